package cn.renvarel.infoplatform.scnu.schtool.teachmanage.model;

import java.io.Serializable;

/**
 * 调课信息项
 */
public final class SwitchCourseItem implements Serializable {
	/**
	 * Serializable so that a list of these can be put into a Bundle and passed to the UI thread.
	 */
	private String seq;
	private String courseName;
	private String oldAddr;
	private String newAddr;
	private String applyTime;

	/**
	 * @return seq
	 */
	public final String getSeq() {
		return seq;
	}

	/**
	 * @param seq
	 * 
	 *            要设置的 seq
	 */
	public final void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * @return courseName
	 */
	public final String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName
	 * 
	 *            要设置的 courseName
	 */
	public final void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return oldAddr
	 */
	public final String getOldAddr() {
		return oldAddr;
	}

	/**
	 * @param oldAddr
	 * 
	 *            要设置的 oldAddr
	 */
	public final void setOldAddr(String oldAddr) {
		this.oldAddr = oldAddr;
	}

	/**
	 * @return newAddr
	 */
	public final String getNewAddr() {
		return newAddr;
	}

	/**
	 * @param newAddr
	 * 
	 *            要设置的 newAddr
	 */
	public final void setNewAddr(String newAddr) {
		this.newAddr = newAddr;
	}

	/**
	 * @return applyTime
	 */
	public final String getApplyTime() {
		return applyTime;
	}

	/**
	 * @param applyTime
	 * 
	 *            要设置的 applyTime
	 */
	public final void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
}
