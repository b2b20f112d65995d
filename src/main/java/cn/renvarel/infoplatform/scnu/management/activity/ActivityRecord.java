package cn.renvarel.infoplatform.scnu.management.activity;

/**
 * Every field starts non-null, "" or a string default. equals() calls equals() on fields directly,
 * so it relies on no field ever being set to null.
 */
public final class ActivityRecord
{
	public String activityId = "";
	public String activityName = "";
	public String status = "0";
	public String userNo = "";
	public String location = "";
	public String startTime = "";
	public String endTime = "";
	public String organizer = "";
	public String contact = "";
	public String phone = "";
	public String email = "";
	public String title = "";
	public String content = "";
	public String imageUrl = "";
	public String remark = "";
	public String rawImage = "";
	public String category = "";
	public String capacity = "";
	public String signupCount = "";
	public String deadline = "";
	public String published = "false";
	public String approved = "false";
	public String extra = "";

	public ActivityRecord()
	{
		super();
	}

	@Override
	public final boolean equals(Object paramObject)
	{
		boolean bool = false;
		// A null argument throws NullPointerException here rather than returning false.
		if (paramObject.getClass() == getClass())
		{
			ActivityRecord activityRecord = (ActivityRecord) paramObject;
			// Only this subset of fields takes part. activityId, activityName, status, location,
			// remark, published and approved are ignored. hashCode is not overridden to match.
			if ((userNo.equals(activityRecord.userNo)) && (contact.equals(activityRecord.contact))
					&& (phone.equals(activityRecord.phone)) && (email.equals(activityRecord.email))
					&& (title.equals(activityRecord.title)) && (content.equals(activityRecord.content))
					&& (imageUrl.equals(activityRecord.imageUrl)) && (rawImage.equals(activityRecord.rawImage))
					&& (category.equals(activityRecord.category)) && (capacity.equals(activityRecord.capacity))
					&& (signupCount.equals(activityRecord.signupCount)) && (deadline.equals(activityRecord.deadline))
					&& (organizer.equals(activityRecord.organizer)) && (startTime.equals(activityRecord.startTime))
					&& (endTime.equals(activityRecord.endTime)) && (extra.equals(activityRecord.extra)))
				bool = true;
		}
		return bool;
	}
}
