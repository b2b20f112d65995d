/*
 * Holds one user's profile and login settings as public String fields. Every field starts
 * non-null: most start empty, certified starts as "0", and savePassword and autoLogin start as
 * "false". Equality compares field values, not identity.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

public final class ActivityRecord
{
	public String account = "";
	public String password = "";
	/**
	 * The flags certified, savePassword and autoLogin are text, so any check against them must
	 * compare strings such as "0" or "false", not numbers or booleans.
	 */
	public String certified = "0";
	public String nickname = "";
	public String userName = "";
	public String telLong = "";
	public String telShort = "";
	public String dormitory = "";
	public String signature = "";
	public String gender = "";
	public String birthday = "";
	public String avatarUrl = "";
	public String qq = "";
	public String sinaWeibo = "";
	public String school = "";
	public String stuNo = "";
	public String academy = "";
	public String major = "";
	public String grade = "";
	public String userClass = "";
	public String savePassword = "false";
	public String autoLogin = "false";
	public String avatarPath = "";

	public ActivityRecord()
	{
		super();
	}

	@Override
	public final boolean equals(Object paramObject)
	{
		boolean bool = false;
		// An exact class match is needed, not instanceof, so a record never equals an object of
		// any other class, a subclass included.
		if (paramObject.getClass() == getClass())
		{
			ActivityRecord activityRecord = (ActivityRecord) paramObject;
			// Only this subset of fields takes part. account, password, certified, userName,
			// school, savePassword and autoLogin are ignored. hashCode is not overridden to match.
			if ((nickname.equals(activityRecord.nickname)) && (signature.equals(activityRecord.signature))
					&& (gender.equals(activityRecord.gender)) && (birthday.equals(activityRecord.birthday))
					&& (avatarUrl.equals(activityRecord.avatarUrl)) && (qq.equals(activityRecord.qq))
					&& (sinaWeibo.equals(activityRecord.sinaWeibo)) && (stuNo.equals(activityRecord.stuNo))
					&& (academy.equals(activityRecord.academy)) && (major.equals(activityRecord.major))
					&& (grade.equals(activityRecord.grade)) && (userClass.equals(activityRecord.userClass))
					&& (dormitory.equals(activityRecord.dormitory)) && (telLong.equals(activityRecord.telLong))
					&& (telShort.equals(activityRecord.telShort)) && (avatarPath.equals(activityRecord.avatarPath)))
				bool = true;
		}
		return bool;
	}
}
