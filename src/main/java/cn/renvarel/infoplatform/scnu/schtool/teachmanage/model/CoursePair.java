package cn.renvarel.infoplatform.scnu.schtool.teachmanage.model;

import java.io.Serializable;

/**
 * 名称与值的配对
 */
public final class CoursePair implements Serializable {
	/**
	 * A plain name and value holder that is Serializable so it can travel in a Bundle or an
	 * Intent.
	 */
	private String name;
	private String value;

	/**
	 * @return name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 * 
	 *            要设置的 name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return value
	 */
	public final String getValue() {
		return value;
	}

	/**
	 * @param value
	 * 
	 *            要设置的 value
	 */
	public final void setValue(String value) {
		this.value = value;
	}
}
