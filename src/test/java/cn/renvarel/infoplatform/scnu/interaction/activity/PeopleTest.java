/*
 * Drives the interaction screens under Robolectric against the InteractionRoutes server maps. A
 * user logged in with Login.as opens profiles, the attention list and chats, and each step is
 * checked both on screen and in the follows and messages maps. Loads and clicks finish off the
 * main thread, so each assertion after one first polls with waitFor, using the conditions that
 * text and loaded build. Incoming messages are planted by posting straight to the sendChatMessage
 * endpoint through HttpClient. They are then announced with InteractionHomeTest.push, the same
 * order in which the app sees a delivery.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.common.zoomimgview.GalleryUrlActivity;
import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.model.ChatMessage;
import stubs.server.InteractionRoutes;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Reads the shown text of a TextView by id. It throws ClassCastException if the id names
     * another kind of view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A profile counts as loaded only when its info layout is visible and its loading dialog is
     * gone. Checking just one would let an assertion run while a relation request after a follow
     * click is still pending.
     */
    static boolean loaded(PersonalInformationActivity profile) {
        return profile.infoLayout.getVisibility() == View.VISIBLE && !profile.loadingDialog.isShowing();
    }

    @Test
    public void profileFromAnAvatarFollowsByRelation() throws Exception {
        Login.as("20120001", "小明");
        Intent know = new Intent(RuntimeEnvironment.getApplication(), ModuleKnowledgeActivity.class).putExtra("title", "华师知道");
        ModuleKnowledgeActivity list = Robolectric.buildActivity(ModuleKnowledgeActivity.class, know).setup().get();
        assertTrue(waitFor(() -> list.topics.size() > 0));
        // The row is found by title rather than by position, because the list order comes from the
        // server. If the title is absent, the loop runs past the end and get throws.
        int row = 0;
        while (!"选课系统什么时候开放？".equals(((cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem) list.topics.get(row)).getTitle())) {
            row++;
        }
        // The row view is built straight from the adapter and its avatar clicked. That click must
        // start the author's profile with the author's id in toUserId.
        list.adapter.getView(row, null, list.listView).findViewById(R.id.iv_module_detail_knowledge_item_head_image).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("20120003", opened.getStringExtra("toUserId"));
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> loaded(profile)));
        assertEquals("小刚", text(profile, R.id.tv_personal_information_user_name));
        assertEquals("物理学院", text(profile, R.id.tv_personal_information_academy));
        assertEquals("4", profile.relation); // 小刚 follows 小明
        assertEquals("公开关注", profile.publicAttentionButton.getText().toString());

        // Private follow from the starting relation 4: relation moves to 5 and the server stores
        // the pair, keyed follower>followee, with the value secret.
        profile.privateAttentionButton.performClick();
        assertTrue(waitFor(() -> "5".equals(profile.relation) && loaded(profile)));
        assertEquals("secret", InteractionRoutes.follows.get("20120001>20120003"));
        assertEquals("取消悄悄关注", profile.privateAttentionButton.getText().toString());
        // A public follow after the private one moves relation to 1 and disables the private
        // button. It also makes the refresh action the most recent broadcast, so an open attention
        // list can reload.
        profile.publicAttentionButton.performClick();
        assertTrue(waitFor(() -> "1".equals(profile.relation) && loaded(profile)));
        assertEquals("取消关注", profile.publicAttentionButton.getText().toString());
        assertFalse(profile.privateAttentionButton.isEnabled());
        assertEquals("com.example.action.ACTION_REFRESH_ATTENTION_USER_LIST",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                        shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());

        // The avatar opens the gallery with the user's avatar URL as its first entry, and the chat
        // button passes the user's name on to the chat.
        profile.headImage.performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(GalleryUrlActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://campus.example/interaction/avatar/20120003.png", gallery.getStringArrayListExtra("urls").get(0));
        profile.chatButton.performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals("小刚", chat.getStringExtra("userName"));

        profile.publicAttentionButton.performClick(); // cancel: back to being followed only
        assertTrue(waitFor(() -> "4".equals(profile.relation) && loaded(profile)));
        // Cancelling removes the follows entry entirely, so get returns null rather than an empty
        // value.
        assertEquals(null, InteractionRoutes.follows.get("20120001>20120003"));
    }

    @Test
    public void attentionListShowsRelationsAndNewMessagesAndOpensChatOrProfile() throws Exception {
        Login.as("20120001", "小明");
        // The message is planted before the attention list loads, so the row for 20120003 arrives
        // already flagged as having a new message.
        new HttpClient().post(new String[] {"from_user_no", "to_user_no", "send_time", "content"},
                new String[] {"20120003", "20120001", "0", "在吗"}, "http://campus-api.example/index.php/inter_c/sendChatMessage");
        InteractionHomeTest.Home home = Robolectric.buildActivity(InteractionHomeTest.Home.class).setup().get();
        home.tab.rootView.findViewById(R.id.btn_interaction_attention_list).performClick();
        // The intent Home started is replayed into a built AttentionListActivity, since
        // Robolectric records the start but does not perform it.
        AttentionListActivity list = Robolectric.buildActivity(AttentionListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The server returns two rows: index 0 is shown as a mutual follow, index 1 as followed
        // only.
        assertTrue(waitFor(() -> list.items.size() == 2));
        AttentionUser hong = (AttentionUser) list.items.get(0);
        AttentionUser gang = (AttentionUser) list.items.get(1);
        assertEquals("小红", hong.userName);
        View gangRow = list.adapter.getView(1, null, list.listView);
        assertEquals("[被关注]", ((TextView) gangRow.findViewById(R.id.tv_attention_list_item_attention_type)).getText().toString());
        assertEquals(View.VISIBLE, gangRow.findViewById(R.id.iv_attention_list_item_new_msg_remind).getVisibility());
        assertEquals("[互相关注]", ((TextView) list.adapter.getView(0, null, list.listView)
                .findViewById(R.id.tv_attention_list_item_attention_type)).getText().toString());

        // A push of type 3 from 20120002 must set that user's flag. There is no waitFor here, so
        // the test relies on push setting it before it returns.
        InteractionHomeTest.push("{\"msg_type\":\"3\",\"from_user_no\":\"20120002\"}");
        assertTrue(hong.hasNewMsg);
        // ListView position 1 opens the chat with 20120002, the item at index 0. Adapter row 1,
        // used next, belongs to 20120003, so the two counts differ by one.
        list.listView.performItemClick(list.listView, 1, 1);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20120002", chat.getStringExtra("userId"));
        // The avatar on a row opens the profile instead of the chat.
        list.adapter.getView(1, null, list.listView).findViewById(R.id.iv_attention_list_item_user_head).performClick();
        assertEquals("20120003", shadowOf(list).getNextStartedActivity().getStringExtra("toUserId"));
    }

    @Test
    public void chatShowsTheHistorySendsAndTakesPushedMessages() throws Exception {
        Login.as("20120001", "小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("userId", "20120002").putExtra("userName", "小红");
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        // History loads asynchronously. The first message is the incoming one, with type 0; a
        // message sent from this screen gets type 1, as checked below.
        assertTrue(waitFor(() -> chat.messageAdapter.getCount() > 0));
        assertEquals("小红", text(chat, R.id.tv_chatting_title));
        ChatMessage first = (ChatMessage) chat.messageAdapter.getItem(0);
        assertEquals("在吗？", first.getContent());
        assertEquals("0", first.getType());
        // The count is kept so that later checks are relative to whatever history the server
        // already holds.
        int shown = chat.messageAdapter.getCount();

        chat.inputEdit.setText("你好");
        ((Button) chat.findViewById(R.id.btn_chatting_send)).performClick();
        // Sending appends exactly one message, clears the input, and adds an entry at the end of
        // the server's messages list.
        assertTrue(waitFor(() -> chat.messageAdapter.getCount() == shown + 1));
        assertEquals("1", ((ChatMessage) chat.messageAdapter.getItem(shown)).getType());
        assertEquals("", chat.inputEdit.getText().toString());
        Map<String, String> sent = InteractionRoutes.messages.get(InteractionRoutes.messages.size() - 1);
        // Sender, receiver and content are joined so that one assertion checks all three.
        assertEquals("20120001>20120002 你好", sent.get("from") + ">" + sent.get("to") + " " + sent.get("content"));

        new HttpClient().post(new String[] {"from_user_no", "to_user_no", "send_time", "content"},
                new String[] {"20120002", "20120001", "0", "晚上见"}, "http://campus-api.example/index.php/inter_c/sendChatMessage");
        // The reply is stored on the server first and then pushed. The open chat fetches it and
        // appends it as incoming, after the sent message.
        InteractionHomeTest.push("{\"msg_type\":\"3\",\"from_user_no\":\"20120002\"}");
        assertTrue(waitFor(() -> chat.messageAdapter.getCount() == shown + 2));
        ChatMessage pushed = (ChatMessage) chat.messageAdapter.getItem(shown + 1);
        assertEquals("晚上见 0", pushed.getContent() + " " + pushed.getType());
    }

    @Test
    public void theAppsOwnAccountHasAProfileAndTakesMessages() throws Exception {
        // Logs in with the app's own non-numeric account id, so the profile lookup and chat
        // delivery must both accept an id that is not a student number.
        Login.as("student@scnu.edu.cn", "小华");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)
                .putExtra("toUserId", "student@scnu.edu.cn");
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class, own).setup().get();
        assertTrue(waitFor(() -> loaded(profile)));
        assertEquals("小华", text(profile, R.id.tv_personal_information_user_name));

        new HttpClient().post(new String[] {"from_user_no", "to_user_no", "send_time", "content"},
                new String[] {"20120002", "student@scnu.edu.cn", "0", "你好小华"}, "http://campus-api.example/index.php/inter_c/sendChatMessage");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("userId", "20120002").putExtra("userName", "小红");
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> chat.messageAdapter.getCount() > 0));
        assertEquals("你好小华", ((ChatMessage) chat.messageAdapter.getItem(0)).getContent());
    }
}
