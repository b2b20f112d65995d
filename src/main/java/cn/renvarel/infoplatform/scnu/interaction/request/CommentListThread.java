/*
 * Fetches one page of comments for an item in one of four categories on a background thread and
 * reports the parsed result through a Handler. The category type selects both the URL and the name
 * of the item id parameter. The JSON reply is parsed into a map holding totalNum, pageSize and a
 * list of CommentItem objects. The total decides which message code is sent. Each handled path
 * ends in one message: 50 for a failed or unmatched request, 51 for zero comments, 52 with the
 * list, and 2 for a JSON parse error.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.category.Category;

// 通过HTTP请求评论列表的线程
public final class CommentListThread extends Thread {

    private Handler handler;
    private String categoryType;
    private String userNo;
    private String itemId;
    /**
     * pageNum and readType are forwarded unchanged in the post, so the server decides paging and
     * read mode.
     */
    private String pageNum;
    private String readType;

    public CommentListThread(String categoryType, String userNo, String itemId, String pageNum, String readType, Handler handler) {
        this.categoryType = categoryType;
        this.userNo = userNo;
        this.itemId = itemId;
        this.pageNum = pageNum;
        this.readType = readType;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        try {

            // A plain Category is built here, so type is whatever string the caller passed, and
            // each run creates a new HttpClient.
            Category category = new Category(categoryType);
            String type = category.type;
            // For type "life" the path becomes interlife_c/getInter, then
            // CategoryLabels.capitalize("life"), then CommentList.
            String url = "http://api.campus.example/index.php/inter" + type + "_c/getInter" + CategoryLabels.capitalize(type) + "CommentList";
            String reSultJson = null;

            // 又是你，再一次模拟HTTP请求
            if (category.type.equals("life")) {
                // Only the id parameter name differs per type: il_id, it_id, ik_id or im_id. A
                // type outside these four leaves reSultJson null and ends in message 50.
                String[] paramNames = {"user_no", "il_id", "pageNum", "read_type"};
                String[] paramValues = {userNo, itemId, pageNum, readType};
                reSultJson = category.client.post(paramNames, paramValues, url);
            } else if (category.type.equals("team")) {
                String[] paramNames = {"user_no", "it_id", "pageNum", "read_type"};
                String[] paramValues = {userNo, itemId, pageNum, readType};
                reSultJson = category.client.post(paramNames, paramValues, url);
            } else if (category.type.equals("know")) {
                String[] paramNames = {"user_no", "ik_id", "pageNum", "read_type"};
                String[] paramValues = {userNo, itemId, pageNum, readType};
                reSultJson = category.client.post(paramNames, paramValues, url);
            } else if (category.type.equals("major")) {
                String[] paramNames = {"user_no", "im_id", "pageNum", "read_type"};
                String[] paramValues = {userNo, itemId, pageNum, readType};
                reSultJson = category.client.post(paramNames, paramValues, url);
            }

            // result stays null unless a reply other than "ERROR" arrives. That null is the only
            // switch between the failure message and the parsed ones.
            HashMap result = null;

            if (reSultJson != null && !reSultJson.equals("ERROR")) {

                result = new HashMap();

                // A reply that is not valid JSON, or that lacks totalNum or pageSize, throws
                // JSONException and jumps to the catch below.
                JSONObject jsonObj = new JSONObject(reSultJson);

                // 总数，分页的页码
                String open_statu = jsonObj.getString("totalNum");
                result.put("totalNum", open_statu);
                String pageSize = jsonObj.getString("pageSize");
                result.put("pageSize", pageSize);

                // remarkList stays null when the reply has no list key, and that null is still
                // stored under "list".
                ArrayList remarkList = null;

                if (jsonObj.has("list")) {

                    JSONArray jsonArray = jsonObj.getJSONArray("list");

                    if (jsonArray != null) {

                        remarkList = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);

                            CommentItem remarkItem = new CommentItem();

                            // This local userNo shadows the field of the same name, but only
                            // inside the loop body.
                            String userNo = jsonObject.getString("user_no");
                            remarkItem.setUserNo(userNo);

                            String userAvatarUrl = jsonObject.getString("user_avatar");
                            remarkItem.setUserAvatar(userAvatarUrl);

                            String userNickname = jsonObject.getString("user_nickname");
                            remarkItem.setUserNickname(userNickname);

                            String remarkTime = jsonObject.getString("reply_time");
                            remarkItem.setReplyTime(remarkTime);

                            // 是否有评论的语音
                            String isExistVoice = jsonObject.getString("is_exist_voice");
                            // Only the exact string "1" counts as having voice; any other value
                            // sets both voice fields to null.
                            if (isExistVoice.equals("1")) {
                                String voiceUrl = jsonObject.getString("voice_url");
                                remarkItem.setVoiceUrl(voiceUrl);
                                // A double quote character is appended, so a voice_length of "12"
                                // is stored as 12 followed by a quote.
                                String voiceLength = jsonObject.getString("voice_length") + "\"";
                                remarkItem.setVoiceLength(voiceLength);
                            } else {
                                remarkItem.setVoiceUrl(null);
                                remarkItem.setVoiceLength(null);
                            }

                            // 评论的正文
                            String remarkContent = jsonObject.getString("content");
                            remarkItem.setContent(remarkContent);

                            // 是否有评论的图片
                            String isExistImage = jsonObject.getString("is_exist_image");

                            // As with voice, only "1" turns on images. Otherwise both image lists
                            // are set to null rather than left empty.
                            if (isExistImage.equals("1")) {

                                ArrayList<String> imageUrls = new ArrayList();
                                ArrayList<String> thumbUrls = new ArrayList();

                                // Each of the three image slots is optional and an empty string is
                                // skipped, so the lists hold zero to three entries and keep slot
                                // order.
                                String image1Url = jsonObject.getString("tip_image1_url");
                                if (!image1Url.equals("")) {
                                    imageUrls.add(image1Url);
                                    // The second list gets the same URL with every "_thumb"
                                    // removed, so a/b_thumb.jpg becomes a/b.jpg. Both lists stay
                                    // the same length and line up by index.
                                    String thumb = image1Url.replace("_thumb", "");
                                    thumbUrls.add(thumb);
                                }
                                String image2Url = jsonObject.getString("tip_image2_url");
                                if (!image2Url.equals("")) {
                                    imageUrls.add(image2Url);
                                    String thumb = image2Url.replace("_thumb", "");
                                    thumbUrls.add(thumb);

                                }
                                String image3Url = jsonObject.getString("tip_image3_url");
                                if (!image3Url.equals("")) {
                                    imageUrls.add(image3Url);
                                    String thumb = image3Url.replace("_thumb", "");
                                    thumbUrls.add(thumb);

                                }
                                // 设置缩略图的Url
                                remarkItem.setImages(imageUrls);
                                // 设置大图的Url
                                remarkItem.setThumbs(thumbUrls);
                            } else {
                                remarkItem.setImages(null);
                                remarkItem.setThumbs(null);
                            }

                            // Items are appended in the order the server listed them.
                            remarkList.add(remarkItem);
                        }
                    }
                }

                // "list" is stored even when it is null, so a reader of the map must expect a null
                // list.
                result.put("list", remarkList);
            }

            // 这部分是对HTTP请求以成功，而返回的JSON进行解析，用来异步更新UI
            if (result != null) {
                // totalNum was kept as a string, so it is parsed here. The total, not the list
                // size, decides between 51 and 52.
                String totalNum = (String) result.get("totalNum");
                int total = Integer.valueOf(totalNum);
                if (total == 0) {
                    // 用来告诉 handler 我这里没有评论
                    Message msg = handler.obtainMessage();
                    msg.what = 51;
                    handler.sendMessage(msg);
                } else {
                    // 评论不为空，将评论记录发送给handler去渲染
                    Message msg = handler.obtainMessage();
                    // obj carries the list and arg1 carries the server total, which can be larger
                    // than the number of items on this page.
                    msg.obj = result.get("list");
                    msg.arg1 = total;
                    msg.what = 52;
                    handler.sendMessage(msg);
                }
            } else {
                // 可能是HTTP请求FAILED了
                Message msg = handler.obtainMessage();
                // Reached when the post returned null or "ERROR", or when the type matched none of
                // the four branches.
                msg.what = 50;
                handler.sendMessage(msg);
            }


        } catch (JSONException err) {
            // Code 2 marks a reply that could not be parsed, which is different from 50 for a
            // failed request.
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
}
