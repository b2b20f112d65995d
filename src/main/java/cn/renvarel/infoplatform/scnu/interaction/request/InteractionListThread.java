/*
 * Fetches one page of item titles for a category on a background thread, turns the JSON reply into
 * typed item objects and hands them to a Handler. run fills in defaults for type and keyword, then
 * posts user_no, type, keyword and pageNum to an endpoint built from the category type. For each
 * list entry it builds a LifeItem, ModuleTeamItem, KnowledgeItem or MajorItem, depending on that
 * type. The result is sent as a message code: 40 for a null or ERROR reply, 41 when totalNum is
 * zero, 42 with the item list and total count otherwise, and 2 if any JSON step throws.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.category.Category;
import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;

/**
 * 获得信息列表线程
 * 
 */
public final class InteractionListThread extends Thread {
	private String category, userNo, type, keyword, pageNum;
	/**
	 * Receives exactly one message per run and is used without a null check.
	 */
	private Handler handler;

	public InteractionListThread(String category, String userNo, String type,
			String keyword, String pageNum, Handler handler) {
		this.category = category;
		this.userNo = userNo;
		this.type = type;
		this.keyword = keyword;
		this.pageNum = pageNum;
		this.handler = handler;
	}

	@Override
	public final void run() {
		super.run();
		try {
			// A null type is sent as 0 and a null keyword as an empty string; userNo and pageNum
			// are passed on as given.
			if (this.type == null) {
				this.type = "0";
			}
			if (this.keyword == null) {
				this.keyword = "";
			}
			Category category = new Category(this.category);
			// The type is inserted twice, once raw and once through CategoryLabels.capitalize;
			// e.g. type know gives .../interknow_c/getInter, then the capitalize result, then
			// Title.
			String url = "http://campus.example/index.php/inter"
					+ category.type + "_c/getInter"
					+ CategoryLabels.capitalize(category.type) + "Title";
			String[] names = { "user_no", "type", "keyword", "pageNum" };
			String[] values = { this.userNo, this.type, this.keyword,
					this.pageNum };
			String result = category.client.post(names, values, url);
			HashMap<String, Object> map;
			// A null reply or the literal ERROR skips parsing and leaves map null, which becomes
			// message 40 further down.
			if (result != null && !result.equals("ERROR")) {
				map = new HashMap<String, Object>();
				JSONObject object = new JSONObject(result);
				// getString also accepts numeric JSON values and returns them as text; a missing
				// totalNum or pageSize throws JSONException and ends in message 2.
				map.put("totalNum", object.getString("totalNum"));
				map.put("pageSize", object.getString("pageSize"));
				// Stays null when the reply has no list key, and is stored under list in either
				// case.
				ArrayList<Object> list = null;
				if (object.has("list")) {
					JSONArray jsonArray = object.getJSONArray("list");
					if (jsonArray != null) {
						list = new ArrayList<Object>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Fields are read with getString, which throws on any missing key, so
							// one incomplete entry abandons the whole page and sends message 2.
							JSONObject item = jsonArray.optJSONObject(i);
							// The category type picks one of four mappers; entries for any other
							// type are skipped, which leaves the list empty.
							if (category.type.equals("life")) {
								LifeItem lifeItem = new LifeItem();
								lifeItem.setId(item.getString("il_id"));
								lifeItem.setUserNo(item.getString("user_no"));
								lifeItem.setUserAvatar(item
										.getString("user_avatar"));
								// For life entries the publisher always sees the real nickname,
								// even on an anonymous post; for anyone else an anonymous entry
								// gets a fixed placeholder nickname instead.
								if (item.getString("is_publisher").equals("1")) {
									lifeItem.setPublisher(true);
									if (item.get("is_anonymous").equals("1")) {
										lifeItem.setAnonymous(true);
									} else {
										lifeItem.setAnonymous(false);
									}
									lifeItem.setUserNickname(item
											.getString("user_nickname"));
								} else {
									lifeItem.setPublisher(false);
									if (item.get("is_anonymous").equals("1")) {
										lifeItem.setAnonymous(true);
										lifeItem.setUserNickname("\u533f\u540d\u53d1\u5e03");
									} else {
										lifeItem.setAnonymous(false);
										lifeItem.setUserNickname(item
												.getString("user_nickname"));
									}
								}
								lifeItem.setReleaseTime(item
										.getString("release_time"));
								lifeItem.setTitle(item.getString("title"));
								if (item.getString("is_exist_voice").equals("1")) {
									lifeItem.setVoiceUrl(item
											.getString("voice_url"));
									// Only the life mapper appends a double-quote character to the
									// voice length, e.g. 15 becomes 15"; the other three mappers
									// store the length unchanged.
									lifeItem.setVoiceLength(item
											.getString("voice_length") + "\"");
								} else {
									lifeItem.setVoiceUrl(null);
									lifeItem.setVoiceLength(null);
								}
								lifeItem.setContent(item.getString("content"));
								// Up to three image slots are read and empty slots are skipped, so
								// the thumbnail and full-size lists have the same length and stay
								// index-aligned; both can be empty even when is_exist_image is 1.
								if (item.getString("is_exist_image").equals("1")) {
									ArrayList<String> thumbUrls = new ArrayList<String>();
									ArrayList<String> imageUrls = new ArrayList<String>();
									String[] imageKeys = { "tip_image1_url",
											"tip_image2_url", "tip_image3_url" };
									for (int k = 0; k < imageKeys.length; k++) {
										String imageUrl = item
												.getString(imageKeys[k]);
										if (!imageUrl.equals("")) {
											thumbUrls.add(imageUrl);
											// The full-size URL is the thumbnail URL with every
											// occurrence of _thumb removed, e.g. a/b_thumb.jpg
											// gives a/b.jpg.
											imageUrls.add(imageUrl.replace(
													"_thumb", ""));
										}
									}
									lifeItem.setThumbnailUrls(thumbUrls);
									lifeItem.setImageUrls(imageUrls);
								} else {
									// Without images both lists are null rather than empty, so
									// readers of the item must check for null.
									lifeItem.setThumbnailUrls(null);
									lifeItem.setImageUrls(null);
								}
								lifeItem.setAddress(item.getString("address"));
								lifeItem.setPhoneInfo(item
										.getString("phone_info"));
								// Flags arrive as strings, and only exactly 1 counts as true; any
								// other value, including 0 or an empty string, is false.
								if (item.getString("is_up").equals("1")) {
									lifeItem.setUp(true);
								} else {
									lifeItem.setUp(false);
								}
								lifeItem.setUpCount(item.getString("up_count"));
								if (item.getString("is_read").equals("1")) {
									lifeItem.setRead(true);
								} else {
									lifeItem.setRead(false);
								}
								// Counts such as up_count, browse_count and reply_count are kept
								// as the strings received, with no parsing.
								lifeItem.setBrowseCount(item
										.getString("browse_count"));
								lifeItem.setReplyCount(item
										.getString("reply_count"));
								list.add(lifeItem);
							} else if (category.type.equals("team")) {
								ModuleTeamItem teamItem = new ModuleTeamItem();
								teamItem.setId(item.getString("it_id"));
								teamItem.setUserNo(item.getString("user_no"));
								teamItem.setUserAvatar(item
										.getString("user_avatar"));
								// Unlike life entries, an anonymous team entry always gets the
								// placeholder nickname; is_publisher is read separately further
								// down and does not affect it.
								if (item.get("is_anonymous").equals("1")) {
									teamItem.setAnonymous(true);
									teamItem.setUserNickname("\u533f\u540d\u53d1\u5e03");
								} else {
									teamItem.setAnonymous(false);
									teamItem.setUserNickname(item
											.getString("user_nickname"));
								}
								teamItem.setReleaseTime(item
										.getString("release_time"));
								teamItem.setTitle(item.getString("title"));
								if (item.getString("is_exist_voice").equals("1")) {
									teamItem.setVoiceUrl(item
											.getString("voice_url"));
									teamItem.setVoiceLength(item
											.getString("voice_length"));
								} else {
									teamItem.setVoiceUrl(null);
									teamItem.setVoiceLength(null);
								}
								teamItem.setContent(item.getString("content"));
								if (item.getString("is_exist_image").equals("1")) {
									ArrayList<String> thumbUrls = new ArrayList<String>();
									ArrayList<String> imageUrls = new ArrayList<String>();
									String[] imageKeys = { "tip_image1_url",
											"tip_image2_url", "tip_image3_url" };
									for (int k = 0; k < imageKeys.length; k++) {
										String imageUrl = item
												.getString(imageKeys[k]);
										if (!imageUrl.equals("")) {
											thumbUrls.add(imageUrl);
											imageUrls.add(imageUrl.replace(
													"_thumb", ""));
										}
									}
									teamItem.setThumbnailUrls(thumbUrls);
									teamItem.setImageUrls(imageUrls);
								} else {
									teamItem.setThumbnailUrls(null);
									teamItem.setImageUrls(null);
								}
								// Team entries have no up flag or up count; instead they carry end
								// time, place, limit, joined status and the applicant and attendee
								// counts.
								teamItem.setEndTime(item.getString("end_time"));
								teamItem.setHoldAddress(item
										.getString("hold_addr"));
								teamItem.setLimitCount(item
										.getString("limit_count"));
								teamItem.setJoinedStatus(item
										.getString("joined_status"));
								teamItem.setApplyCount(item
										.getString("apply_count"));
								if (item.getString("is_publisher").equals("1")) {
									teamItem.setPublisher(true);
								} else {
									teamItem.setPublisher(false);
								}
								teamItem.setAttendedCount(item
										.getString("attended_count"));
								if (item.getString("is_read").equals("1")) {
									teamItem.setRead(true);
								} else {
									teamItem.setRead(false);
								}
								teamItem.setBrowseCount(item
										.getString("browse_count"));
								teamItem.setReplyCount(item
										.getString("reply_count"));
								list.add(teamItem);
							} else if (category.type.equals("know")) {
								KnowledgeItem knowledgeItem = new KnowledgeItem();
								knowledgeItem.setId(item.getString("ik_id"));
								knowledgeItem.setUserNo(item
										.getString("user_no"));
								knowledgeItem.setUserAvatar(item
										.getString("user_avatar"));
								// As with team entries, any anonymous knowledge entry gets the
								// placeholder nickname, including for its publisher.
								if (item.get("is_anonymous").equals("1")) {
									knowledgeItem.setAnonymous(true);
									knowledgeItem.setUserNickname("\u533f\u540d\u53d1\u5e03");
								} else {
									knowledgeItem.setAnonymous(false);
									knowledgeItem.setUserNickname(item
											.getString("user_nickname"));
								}
								knowledgeItem.setReleaseTime(item
										.getString("release_time"));
								knowledgeItem.setTitle(item.getString("title"));
								if (item.getString("is_exist_voice").equals("1")) {
									knowledgeItem.setVoiceUrl(item
											.getString("voice_url"));
									knowledgeItem.setVoiceLength(item
											.getString("voice_length"));
								} else {
									knowledgeItem.setVoiceUrl(null);
									knowledgeItem.setVoiceLength(null);
								}
								knowledgeItem.setContent(item
										.getString("content"));
								String typeText = item.getString("ik_type");
								// A non-empty type string becomes a list with one entry per
								// separated part, e.g. X, separator, Y gives two entries;
								// String.split drops trailing empty parts, so a trailing separator
								// adds no empty type. An empty string gives null rather than an
								// empty list.
								if (typeText != null && !typeText.equals("")) {
									// 类型以全角逗号分隔
									String[] typeParts = typeText
											.split("\uff0c");
									ArrayList<String> types = new ArrayList<String>();
									for (int k = 0; k < typeParts.length; k++) {
										types.add(typeParts[k]);
									}
									knowledgeItem.setTypes(types);
								} else {
									knowledgeItem.setTypes(null);
								}
								if (item.getString("is_exist_image").equals("1")) {
									ArrayList<String> thumbUrls = new ArrayList<String>();
									ArrayList<String> imageUrls = new ArrayList<String>();
									String[] imageKeys = { "tip_image1_url",
											"tip_image2_url", "tip_image3_url" };
									for (int k = 0; k < imageKeys.length; k++) {
										String imageUrl = item
												.getString(imageKeys[k]);
										if (!imageUrl.equals("")) {
											thumbUrls.add(imageUrl);
											imageUrls.add(imageUrl.replace(
													"_thumb", ""));
										}
									}
									knowledgeItem.setThumbnailUrls(thumbUrls);
									knowledgeItem.setImageUrls(imageUrls);
								} else {
									knowledgeItem.setThumbnailUrls(null);
									knowledgeItem.setImageUrls(null);
								}
								knowledgeItem.setSoftwareInfo(item
										.getString("software_info"));
								knowledgeItem.setPhoneInfo(item
										.getString("phone_info"));
								if (item.getString("is_up").equals("1")) {
									knowledgeItem.setUp(true);
								} else {
									knowledgeItem.setUp(false);
								}
								knowledgeItem.setUpCount(item
										.getString("up_count"));
								if (item.getString("is_read").equals("1")) {
									knowledgeItem.setRead(true);
								} else {
									knowledgeItem.setRead(false);
								}
								knowledgeItem.setBrowseCount(item
										.getString("browse_count"));
								knowledgeItem.setReplyCount(item
										.getString("reply_count"));
								list.add(knowledgeItem);
							} else if (category.type.equals("major")) {
								MajorItem majorItem = new MajorItem();
								// Major entries follow the same nickname, voice, image, up and
								// read rules as knowledge entries, and split im_type the same way;
								// they add academy and major in place of software and phone info.
								majorItem.setId(item.getString("im_id"));
								majorItem.setUserNo(item.getString("user_no"));
								majorItem.setUserAvatar(item
										.getString("user_avatar"));
								if (item.get("is_anonymous").equals("1")) {
									majorItem.setAnonymous(true);
									majorItem.setUserNickname("\u533f\u540d\u53d1\u5e03");
								} else {
									majorItem.setAnonymous(false);
									majorItem.setUserNickname(item
											.getString("user_nickname"));
								}
								majorItem.setReleaseTime(item
										.getString("release_time"));
								majorItem.setTitle(item.getString("title"));
								if (item.getString("is_exist_voice").equals("1")) {
									majorItem.setVoiceUrl(item
											.getString("voice_url"));
									majorItem.setVoiceLength(item
											.getString("voice_length"));
								} else {
									majorItem.setVoiceUrl(null);
									majorItem.setVoiceLength(null);
								}
								majorItem.setContent(item.getString("content"));
								String typeText = item.getString("im_type");
								if (typeText != null && !typeText.equals("")) {
									// 类型以全角逗号分隔
									String[] typeParts = typeText
											.split("\uff0c");
									ArrayList<String> types = new ArrayList<String>();
									for (int k = 0; k < typeParts.length; k++) {
										types.add(typeParts[k]);
									}
									majorItem.setTypes(types);
								} else {
									majorItem.setTypes(null);
								}
								if (item.getString("is_exist_image").equals("1")) {
									ArrayList<String> thumbUrls = new ArrayList<String>();
									ArrayList<String> imageUrls = new ArrayList<String>();
									String[] imageKeys = { "tip_image1_url",
											"tip_image2_url", "tip_image3_url" };
									for (int k = 0; k < imageKeys.length; k++) {
										String imageUrl = item
												.getString(imageKeys[k]);
										if (!imageUrl.equals("")) {
											thumbUrls.add(imageUrl);
											imageUrls.add(imageUrl.replace(
													"_thumb", ""));
										}
									}
									majorItem.setThumbnailUrls(thumbUrls);
									majorItem.setImageUrls(imageUrls);
								} else {
									majorItem.setThumbnailUrls(null);
									majorItem.setImageUrls(null);
								}
								majorItem.setAcademy(item.getString("academy"));
								majorItem.setMajor(item.getString("major"));
								if (item.getString("is_up").equals("1")) {
									majorItem.setUp(true);
								} else {
									majorItem.setUp(false);
								}
								majorItem.setUpCount(item.getString("up_count"));
								if (item.getString("is_read").equals("1")) {
									majorItem.setRead(true);
								} else {
									majorItem.setRead(false);
								}
								majorItem.setBrowseCount(item
										.getString("browse_count"));
								majorItem.setReplyCount(item
										.getString("reply_count"));
								list.add(majorItem);
							}
						}
					}
				}
				// Stored even when null, so a reply with no list key but a nonzero totalNum still
				// sends 42 with a null obj.
				map.put("list", list);
			} else {
				map = null;
			}
			if (map != null) {
				// Parses the stored text with Integer.valueOf; e.g. totalNum "0" sends 41 with no
				// list, while "37" sends 42 with the parsed list in obj and 37 in arg1.
				int totalNum = Integer.valueOf((String) map.get("totalNum"));
				if (totalNum == 0) {
					Message message = handler.obtainMessage();
					message.what = 41;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.obj = map.get("list");
					message.arg1 = totalNum;
					message.what = 42;
					handler.sendMessage(message);
				}
			} else {
				Message message = handler.obtainMessage();
				message.what = 40;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// Any JSON error, whether at the top level or in a single entry, discards everything
			// parsed so far and sends only code 2.
			Message message = handler.obtainMessage();
			message.what = 2;
			handler.sendMessage(message);
		}
	}
}
