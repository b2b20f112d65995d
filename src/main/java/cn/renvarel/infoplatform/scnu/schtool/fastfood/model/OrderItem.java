/*
 * Plain record of one order as parsed from a reply. total and pageSize describe the whole paged
 * result rather than this order, and prices and quantity stay as text.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.model;

/**
 * 快餐订单的数据项
 */
public final class OrderItem {
	public int total; // 总条目数
	public int pageSize; // 每页的条目数
	public int productId; // 产品id
	public String orderId; // 订单号
	public String productName; // 产品名称
	public float evaluate; // 产品评级
	public String unitPrice; // 单价
	public String quantity; // 数量
	public String statusText; // 订单状态
	public String addTime; // 下单时间
	public String isEvaluate; // 是否已评价，"1"为已评价
}
