/*
 * Fetches paged food data from a server URL and turns the JSON reply into lists of FastFoodItem or
 * OrderItem. Each constructor fills only the fields one kind of request uses, so the caller must
 * pair a constructor with its matching method: load(), loadOrders, loadProductDetail or
 * loadComments. Every method sends matching key and value arrays through HttpClient.request, reads
 * the reply's "list" array and copies fields into new items. Network and parse failures are
 * caught, and the method returns the list built up to that point.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.model;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务器加载快餐相关的列表数据
 */
public final class FastFoodLoader {
	private String url;// 数据来源的URL地址
	private String page;
	/**
	 * Only the first and last constructors set this field; the others leave the default 0, so
	 * load() on them runs the promotion query.
	 */
	private int type;// 加载类型，0：促销列表；1：搜索结果
	private int sortType; // 排序种类
	private String keyWord; // 搜索关键字
	private String userNo;
	private int productId;
	/**
	 * Set to 1 by the two-string constructor and to the given value by the search constructor; the
	 * other constructors leave it 0.
	 */
	private int campusId; // 所属校区
	
	/**
	 * Read when the object is built; loadPromos sends the nickname from its user info as user_no.
	 */
	private MyApplication app = MyApplication.getInstance();

	public FastFoodLoader(String url, String page) {
		this.url = url;
		this.page = page;
		type = 0;
		campusId = 1;
	}

	public FastFoodLoader(String url, String page, String userNo) {
		this.url = url;
		this.page = page;
		this.userNo = userNo;
	}

	public FastFoodLoader(String url, String page, int productId) {
		this.url = url;
		this.page = page;
		this.productId = productId;
	}

	public FastFoodLoader(String url, int productId) {
		this.url = url;
		this.productId = productId;
	}

	public FastFoodLoader(String url, String page, String keyWord, int sortType, int campusId) {
		this.url = url;
		this.page = page;
		this.keyWord = keyWord;
		this.sortType = sortType;
		this.campusId = campusId;
		this.type = 1;
	}

	/**
	 * @Description: 用于获取加载单页显示的数据
	 * @return 返回列表对象，List
	 */
	private List loadPromos() {
		List list = new ArrayList();
		try {
			HttpClient hc = new HttpClient();
			String[] key = { "pageNum", "campus_id", "user_no" };
			// Keys and values are paired by index, so both arrays must keep the same order and
			// length.
			String[] value = { this.page, campusId + "", app.getUserInfo().nickname };

			String json = hc.request(key, value, url);
			// A null reply skips parsing and returns an empty list.
			if (json != null) {
				JSONObject mJsonObject = new JSONObject(json);
				JSONArray mJsonarray = mJsonObject.getJSONArray("list");
				for (int i = 0; i < mJsonarray.length(); i++) {
					FastFoodItem item = new FastFoodItem();
					// total and pageSize come from the top-level object and are copied into every
					// item, so paging data can be read from any element.
					item.total = mJsonObject.getInt("total");
					item.pageSize = mJsonObject.getInt("pageSize");

					JSONObject data = mJsonarray.getJSONObject(i);
					item.productId = data.getInt("product_id");
					item.status = data.getInt("status");
					item.imageUrl = data.getString("promo_img");
					item.productName = data.getString("product_name");
					item.evaluate = (float) data.getDouble("product_evaluate");

					// The price text uses Java's double-to-string form, so 12.5 gives "活动价: ￥12.5"
					// and 12 gives "活动价: ￥12.0".
					item.priceText = "活动价: ￥" + data.getDouble("promo_price");
					item.price = (float) data.getDouble("promo_price");

					item.promoType = data.getInt("promo_type");
					item.promoId = data.getInt("promo_id");
					item.promoAllow = data.getInt("promo_allow");
					item.campusId = data.getString("campus_id");
					item.promoNum = data.getString("promo_num");
					item.promoContent = data.getString("promo_content");
					item.merchantName = data.getString("merchant_name");
					item.merchantAddress = data.getString("merchant_addr");

					String stageStartAt = data.getString("stage_price_start_at");
					String stageEndAt = data.getString("stage_price_end_at");
					item.stageStartAt = stageStartAt;
					item.stageEndAt = stageEndAt;
					list.add(item);
				}
			}
		} catch (Exception e) {
		}
		// A missing key or bad JSON throws inside the loop and is caught, so the list holds only
		// the items parsed before the failure.
		return list;
	}

	/**
	 * @Description: 加载搜索结果的数据
	 * @return 返回列表对象，List
	 */
	private List loadSearchResults() {
		List list = new ArrayList();
		try {
			HttpClient hc = new HttpClient();
			String[] key = { "pageNum", "campus_id", "keyWord", "sortType" };
			String[] value = { this.page, this.campusId + "", this.keyWord, this.sortType + "" };

			String json = hc.request(key, value, url);
			if (json != null) {
				JSONObject mJsonObject = new JSONObject(json);
				JSONArray mJsonarray = mJsonObject.getJSONArray("list");
				for (int i = 0; i < mJsonarray.length(); i++) {
					FastFoodItem item = new FastFoodItem();
					item.total = mJsonObject.getInt("total");
					item.pageSize = mJsonObject.getInt("pageSize");

					JSONObject data = mJsonarray.getJSONObject(i);
					item.productId = data.getInt("product_id");
					item.status = data.getInt("status");
					item.productName = data.getString("product_name");
					item.evaluate = (float) data.getDouble("product_evaluate");
					item.productSales = data.getInt("product_sales");

					item.priceText = "￥" + data.getDouble("price");
					item.price = (float) data.getDouble("price");

					// Search rows carry no promotion, so promoType is fixed at 0 and the promotion
					// string fields stay null.
					item.promoType = 0;
					item.campusId = data.getString("campus_id");
					list.add(item);
				}
			}
		} catch (Exception e) {
			// Unlike the other loaders, this one prints the stack trace before returning the
			// partial list.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @Description: 加载列表的数据
	 * @return 返回列表对象，List
	 */
	public final List load() {
		// The constructors set type only to 0 or 1, so the null default is not reached through
		// them.
		switch (type) {
		case 0:
			return loadPromos();
		case 1:
			return loadSearchResults();
		default:
			return null;
		}
	}

	/**
	 * @Description: 加载用户的订单数据
	 * @return 返回列表对象，List
	 */
	public final List loadOrders() {
		List list = new ArrayList();
		try {
			HttpClient hc = new HttpClient();
			String[] key = { "pageNum", "user_no" };
			// userNo is set only by the constructor that takes three strings; with any other
			// constructor it is null.
			String[] value = { this.page, userNo };
			String json = hc.request(key, value, url);
			if (json != null) {
				JSONObject mJsonObject = new JSONObject(json);
				JSONArray mJsonarray = mJsonObject.getJSONArray("list");
				for (int i = 0; i < mJsonarray.length(); i++) {
					OrderItem item = new OrderItem();
					item.total = mJsonObject.getInt("total");
					item.pageSize = mJsonObject.getInt("pageSize");

					JSONObject data = mJsonarray.getJSONObject(i);
					item.productId = data.getInt("product_id");
					item.orderId = data.getString("order_id");
					item.productName = data.getString("product_name");
					item.evaluate = (float) data.getDouble("product_evaluate");
					item.unitPrice = data.getString("order_unitprice");
					item.quantity = data.getString("order_quantity");

					// order_status arrives as a string and is parsed here. Codes 1 to 5 get their
					// own labels, and any other number falls back to the label for 1. A
					// non-numeric value throws, which ends the loop through the catch.
					switch (Integer.parseInt(data.getString("order_status"))) {
					case 1:
						item.statusText = "已下单";
						break;
					case 2:
						item.statusText = "已确认";
						break;
					case 3:
						item.statusText = "已发送";
						break;
					case 4:
						item.statusText = "已成功";
						break;
					case 5:
						item.statusText = "已退单";
						break;
					default:
						item.statusText = "已下单";
						break;
					}
					

					item.addTime = data.getString("add_time");
					item.isEvaluate = data.getString("isevaluate");
					list.add(item);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * @Description: 加载产品的详情数据
	 * @return 返回列表对象，List；服务器返回EMPTY或ERROR时为null
	 */
	public final List loadProductDetail() {
		List list = new ArrayList();
		try {
			HttpClient hc = new HttpClient();
			String[] key = { "product_id" };
			// productId is set only by the two constructors that take it; with any other
			// constructor this sends "0".
			String[] value = { this.productId + "" };

			String json = hc.request(key, value, url);
			if (json != null) {
				// These plain-text replies are checked before JSON parsing and make the method
				// return null instead of a list, so callers must check for null.
				if (json.equals("EMPTY") || json.equals("ERROR")) {
					list = null;
				} else {
					JSONObject mJsonObject = new JSONObject(json);
					JSONArray mJsonarray = mJsonObject.getJSONArray("list");
					for (int i = 0; i < mJsonarray.length(); i++) {
						FastFoodItem item = new FastFoodItem();
						JSONObject data = mJsonarray.getJSONObject(i);
						item.imageUrl = data.getString("img_url");
						item.merchantName = data.getString("merchant_name");
						item.merchantAddress = data.getString("merchant_addr");
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * @Description: 加载产品的评论数据
	 * @return 返回列表对象，List
	 */
	public final List loadComments() {
		List list = new ArrayList();
		try {
			HttpClient hc = new HttpClient();
			String[] key = {"pageNum", "product_id" };
			String[] value = {this.page, this.productId+"" };
			String json = hc.request(key, value, url);
			if (json != null) {
				JSONObject mJsonObject = new JSONObject(json);
				JSONArray mJsonarray = mJsonObject.getJSONArray("list");
				for (int i = 0; i < mJsonarray.length(); i++) {
					FastFoodItem item = new FastFoodItem();
					item.total = mJsonObject.getInt("total");
					item.pageSize = mJsonObject.getInt("pageSize");

					JSONObject data = mJsonarray.getJSONObject(i);
					// Comment rows reuse FastFoodItem: evaluate holds the rating, userNo the
					// commenter, addTime the posting time and remark the comment text.
					item.evaluate = (float) data.getDouble("evaluate");
					item.userNo = data.getString("user_no");
					item.addTime = data.getString("addtime");
					item.remark = data.getString("remark");
					list.add(item);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

}
