package cn.renvarel.infoplatform.scnu.schtool.fastfood.model;

/**
 * 快餐产品、促销及评论的数据项
 */
public final class FastFoodItem {
	public int status; // 状态
	public int promoType; // 促销活动类别
	/**
	 * Package-private, so only FastFoodLoader in this package fills promoId and stageStartAt.
	 */
	int promoId; // 促销id
	public int promoAllow; // 是否允许参加促销活动
	public float evaluate; // 产品评级
	public float price; // 价格
	public int productId; // 产品id
	public int productSales; // 产品销量
	/**
	 * pageSize and total describe the whole response page and are copied into every item from the
	 * same list.
	 */
	public int pageSize; // 每页的条目数
	public int total; // 总条目数

	public String userNo; // 用户账号
	public String productName; // 产品名称
	public String priceText; // 价格描述
	public String campusId; // 校区id
	public String merchantName; // 商家名称
	public String merchantAddress; // 商家地址
	public String promoNum; // 促销的活动号
	public String promoContent; // 促销的广告数据内容
	public String imageUrl; // 产品图片url
	public String remark; // 备注
	public String addTime; // 添加时间

	String stageStartAt; // 活动开始时间
	public String stageEndAt; // 活动结束时间

}
