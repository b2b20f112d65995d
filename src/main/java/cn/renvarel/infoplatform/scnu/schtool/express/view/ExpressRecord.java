package cn.renvarel.infoplatform.scnu.schtool.express.view;

import java.io.Serializable;

/**
 * 
 * @ClassName: ExpressRecord
 * @Description: 这个类用于封装单条快递执行查询后的快递信息
 *
 */
public final class ExpressRecord implements Serializable{
	/**
	 * The record is Serializable but declares no serialVersionUID, so renaming or adding fields
	 * can break reading back previously stored instances.
	 */
	private String number;// 对应的订单号
	private String company;// 对应的快递公司

	/**
	 * 获取订单号
	 * 
	 * @return the number
	 */
	public final String getNumber() {
		return number;
	}

	/**
	 * 设置订单号
	 * 
	 * @param number the number to set
	 */
	public final void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 获取快递公司信息
	 * 
	 * @return the company
	 */
	public final String getCompany() {
		return company;
	}

	/**
	 * 设置对应的快递公司信信息
	 * 
	 * @param company the company to set
	 */
	public final void setCompany(String company) {
		this.company = company;
	}
}
