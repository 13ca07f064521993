/*
 * Exercises the government screens against a fresh MediaServer: the two tabs of
 * GovernmentThirdActivity, the level below an organisation, searching for and joining a work
 * group, publishing a notice and being refused, and group chat with read receipts. setUp seeds a
 * small organisation tree under 市政府, where the isWord and isChat flags of each org shape what the
 * screens list and offer. Tests add the group members and read records they need. Each test drives
 * the screens through clicks and editor actions, waits with await for the asynchronous loads, and
 * checks both what the screens show and what the server store holds afterwards.
 */
package com.fenvinex.media.ui.government;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.MessageHub;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.daltelor.widget.tab.XTabLayout;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.fenvinex.media.ui.chat.MessageRecipientListActivity;
import com.fenvinex.media.ui.main.NoticeActivity;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching, joining and chatting in a work group; the organisation tree and my group chats;
 * publishing a notice; chatting in a work group opened from the Org tab too; and who has
 * read a message, against the stand-in server and the IM hub.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentJobsTest {

    private MediaServer server;
    /**
     * The logged-in user; tests compare its id with the userId fields the app writes.
     */
    private JsonObject me;
    /**
     * city is the root the screens open on; office and bureau are its children, and section sits
     * under bureau.
     */
    private JsonObject city;
    private JsonObject office;
    private JsonObject bureau;
    private JsonObject section;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000048");
        city = add(server, "orgs", "label", "市政府", "isWord", 1);
        // office has a chat and no children, while bureau has no chat but has section below it,
        // which does have one.
        office = add(server, "orgs", "label", "办公室", "parentId", id(city), "isWord", 1, "isChat", 1);
        bureau = add(server, "orgs", "label", "交通局", "parentId", id(city), "isWord", 1);
        section = add(server, "orgs", "label", "路政科", "parentId", id(bureau), "isWord", 1, "isChat", 1);
        // Unlike the other children of city this org has isWord 0, and the org tab test expects
        // only two rows, not three.
        add(server, "orgs", "label", "档案室", "parentId", id(city), "isWord", 0, "isChat", 1);
        // Granted up front, so no permission request is pending when the chat screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the latest toast's tv_toast_msg text, or null when no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static View row(RecyclerView list, int position, int id) {
        // The list must already be laid out; otherwise the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private GovernmentThirdActivity openGroups() throws Exception {
        // The screen takes the root org's id in the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovernmentThirdActivity.class).putExtra("id", id(city));
        GovernmentThirdActivity screen = Robolectric.buildActivity(GovernmentThirdActivity.class, intent).setup().get();
        // Idling runs what setup posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The pager's page for the tab (0 my group chats, 1 the organisation list). */
    private static View page(GovernmentThirdActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Selecting the tab makes the pager create that page; instantiateItem then hands back the
        // fragment the adapter holds for that position.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return fragment.getView();
    }

    /** The title of the session list's first row, as it shows. */
    private static String sessionTitle(SessionPanel sessions) {
        // getView with no convertView inflates a fresh row. The title is the first child of the
        // row's second child, which ties this helper to that layout order.
        ViewGroup row = (ViewGroup) sessions.getAdapter().getView(0, null, sessions);
        return text(((ViewGroup) row.getChildAt(1)).getChildAt(0));
    }

    @Test
    public void browseTheOrganisationTreeAndMyGroupChats() throws Exception {
        // Making me a member of office's group means the my-chats tab should list exactly one
        // session.
        add(server, "groupMembers", "groupId", id(office), "userId", id(me));
        GovernmentThirdActivity screen = openGroups();
        XTabLayout tabs = screen.findViewById(R.id.xTabLayout);
        assertEquals("我的群聊", tabs.getTabAt(0).getText().toString());
        // Without isMayor on me, tv_publish stays hidden; theCitySecretaryPublishesANotice covers
        // the other case.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_publish).getVisibility());

        SessionPanel mine = page(screen, 0).findViewById(R.id.session_panel);
        // Waits for both the adapter and its one session, since the adapter is only set once the
        // groups load.
        await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals(View.GONE, page(screen, 0).findViewById(R.id.tv_empty).getVisibility());
        assertEquals("办公室", sessionTitle(mine));

        View orgPage = page(screen, 1);
        RecyclerView orgs = orgPage.findViewById(R.id.rv_data);
        await(() -> orgs.getAdapter().getItemCount() == 2);
        // measure(0, 0) is unspecified in both directions, so the list sizes to its content;
        // layout then binds holders for the rows that fit in 1920 px.
        orgs.measure(0, 0);
        orgs.layout(0, 0, 1080, 1920);
        assertEquals("办公室", text(row(orgs, 0, R.id.tv_name)));
        // office has isChat 1, so its row shows the chat entry, and bureau's row shows the arrow
        // into its children.
        assertEquals(View.VISIBLE, row(orgs, 0, R.id.tv_into_chatGroup).getVisibility());
        assertEquals("交通局", text(row(orgs, 1, R.id.tv_name)));
        assertEquals(View.VISIBLE, row(orgs, 1, R.id.iv_next).getVisibility());

        // Down one level: the bureau's sections, and into the chat of one of them.
        click(orgs.findViewHolderForAdapterPosition(1).itemView);
        // This intent is read at once after the click, with no wait.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(GovernmentAffairs2Activity.class.getName(), started.getComponent().getClassName());
        GovernmentAffairs2Activity level = Robolectric.buildActivity(GovernmentAffairs2Activity.class, started).setup().get();
        RecyclerView sections = level.findViewById(R.id.rv_data);
        // There is one row because section is bureau's only child.
        await(() -> sections.getAdapter().getItemCount() == 1);
        assertEquals("交通局", text(level.findViewById(R.id.tv_title)));
        click(row(sections, 0, R.id.tv_into_chatGroup));
        // Unlike the level change above, the chat intent is awaited rather than read at once.
        await(() -> shadowOf(level).peekNextStartedActivity() != null);
        started = shadowOf(level).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id(section), started.getStringExtra("INTENT_DATA"));
        assertEquals(1, started.getIntExtra("group_type", 0));
    }

    @Test
    public void searchAGroupJoinItAndOpenItsChat() throws Exception {
        View orgPage = page(openGroups(), 1);
        EditText search = orgPage.findViewById(R.id.tv_search);
        SessionPanel found = orgPage.findViewById(R.id.session_panel);
        // The search is fired through the editor's search action, as the soft keyboard would send
        // it.
        search.setText("路政");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results fill the session panel, which replaces the org list while a search is shown.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, orgPage.findViewById(R.id.rv_data).getVisibility());

        // The panel is laid out so its first child view exists to pass to performItemClick.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Tapping a found group adds me to it on the server and opens its chat, and both are
        // awaited together. The chat is started through the application, so its shadow is asked,
        // not the activity's.
        await(() -> !server.store().where("groupMembers", "groupId", id(section)).isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(id(me), server.store().where("groupMembers", "groupId", id(section)).get(0).get("userId").getAsString());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id(section), started.getStringExtra("INTENT_DATA"));

        // No group matches: the empty label replaces the list.
        search.setText("图书馆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is on the empty label, which the search shows when nothing matches.
        await(() -> orgPage.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void theCitySecretaryPublishesANotice() throws Exception {
        // me is changed in place before the screen opens, and the test then expects tv_publish to
        // appear.
        me.addProperty("isMayor", 1);
        GovernmentThirdActivity screen = openGroups();
        await(() -> screen.findViewById(R.id.tv_publish).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.tv_publish));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();

        // The empty-text toast is read right after the click, with no wait.
        click(notice.findViewById(R.id.tv_submit));
        assertEquals("请输入公告内容", toast());
        ((EditText) notice.findViewById(R.id.et_text)).setText("明早九点开会");
        click(notice.findViewById(R.id.tv_submit));
        // The activity finishes only after the notice is accepted, so this wait covers the server
        // call.
        await(notice::isFinishing);
        assertEquals("设置成功", toast());
        assertEquals("明早九点开会", server.store().all("notices").get(0).get("content").getAsString());
        assertEquals(id(me), server.store().all("notices").get(0).get("userId").getAsString());
    }

    @Test
    public void onlyTheCitySecretaryMayPublish() throws Exception {
        // The notice screen is opened without isMayor on me and without GovernmentThirdActivity
        // before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        ((EditText) notice.findViewById(R.id.et_text)).setText("明早九点开会");
        click(notice.findViewById(R.id.tv_submit));
        // The refusal comes asynchronously, so the test waits for the toast and then checks that
        // no notice record was stored.
        await(() -> "没有发布公告的权限".equals(toast()));
        assertEquals("没有发布公告的权限", toast());
        assertTrue(server.store().all("notices").isEmpty());
    }

    @Test
    public void openAWorkGroupFromTheOrgTabWhereMembersShowByName() throws Exception {
        // The section's room: no other test writes in it, and the hub keeps its rooms across tests.
        JsonObject hua = add(server, "users", "mobileNo", "13900000077", "nickName", "Hua Ming");
        // me and hua are both in section's group, so the Org tab should list just that one
        // session.
        add(server, "groupMembers", "groupId", id(section), "userId", id(me));
        add(server, "groupMembers", "groupId", id(section), "userId", id(hua));
        TestSupport.hostTimeService();
        // The main screen opens on its default tab, and clicking tab_organization switches to the
        // work-group list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_organization));
        SessionPanel sessions = main.findViewById(R.id.session_panel);
        await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1);
        assertEquals("路政科", sessionTitle(sessions));

        // hua enters the room on the hub and sends from hua's own client, so the message comes
        // from a member other than me; errors in the callback are ignored.
        MessageHub.enterGroup(id(section), id(hua));
        AVIMTextMessage text = new AVIMTextMessage();
        text.setText("好的");
        AVIMClient.getInstance(id(hua)).getConversation(id(section)).sendMessage(text, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        // The click passes no view, only position 0.
        sessions.performItemClick(null, 0, 0);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView messages = chat.findViewById(R.id.lv_message);
        // The chat opens with hua's one message already in the list.
        await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        View row = messages.getAdapter().getView(0, null, messages);
        // The sender shows by nickname from the user record, not by id.
        assertEquals("Hua Ming", text(row.findViewById(R.id.tv_name)));
        assertEquals("好的", text(row.findViewById(R.id.tv_content)));
    }

    @Test
    public void chatInAWorkGroupAndSeeWhoReadAMessage() throws Exception {
        JsonObject reader = TestSupport.add(server, "users", "mobileNo", "13900000078", "nickName", "Wang");
        JsonObject late = TestSupport.add(server, "users", "mobileNo", "13900000079", "nickName", "Zhao");
        // me, reader and late are all members of office's group.
        for (JsonObject member : new JsonObject[]{me, reader, late}) {
            add(server, "groupMembers", "groupId", id(office), "userId", id(member));
        }
        // reader's read time lies far in the future and late's far in the past, so a message sent
        // now counts as read by reader and unread by late.
        add(server, "groupReads", "groupId", id(office), "userId", id(reader), "readTime", "2099-01-01 00:00:00");
        add(server, "groupReads", "groupId", id(office), "userId", id(late), "readTime", "2000-01-01 00:00:00");

        // IS_GROUP with the group's id as INTENT_DATA opens the group chat directly, and
        // group_notice fills the notice bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("IS_GROUP", true).putExtra("INTENT_DATA", id(office)).putExtra("group_notice", "明早九点开会");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明早九点开会", text(chat.findViewById(R.id.tv_notice)));
        ListView messages = chat.findViewById(R.id.lv_message);

        ((EditText) chat.findViewById(R.id.et_message)).setText("收到");
        click(chat.findViewById(R.id.tv_send));
        // The list holds one row once my message appears in it.
        await(() -> messages.getAdapter().getCount() == 1);
        assertEquals(id(me), MessageHub.messages(id(office)).get(0).getFrom());

        // Another member writes from their own IM client.
        AVIMClient other = AVIMClient.getInstance(id(reader));
        // The message is sent inside the join callback, so it goes out only after the other client
        // is in the room.
        other.getConversation(id(office)).join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                AVIMTextMessage text = new AVIMTextMessage();
                text.setText("好的");
                other.getConversation(id(office)).sendMessage(text, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                    }
                });
            }
        });
        await(() -> messages.getAdapter().getCount() == 2);
        // The list is laid out 1500 px high so both rows are children, and getChildAt follows the
        // message order.
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1500);
        // My own messages show 我 instead of my nickname.
        assertEquals("我", text(messages.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("收到", text(messages.getChildAt(0).findViewById(R.id.tv_content)));
        assertEquals("好的", text(messages.getChildAt(1).findViewById(R.id.tv_content)));

        // Who has read my message.
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageRecipientListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id(office), started.getStringExtra("groupId"));
        MessageRecipientListActivity readers = Robolectric.buildActivity(MessageRecipientListActivity.class, started).setup().get();
        XTabLayout tabs = readers.findViewById(R.id.xTabLayout);
        // The tabs appear once the read data loads: tab 0 holds the unread members and tab 1 the
        // readers.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("未读（1）", tabs.getTabAt(0).getText().toString());
        assertEquals("已读（1）", tabs.getTabAt(1).getText().toString());
        assertEquals("Wang", readers.readList.get(0).getName());
        assertEquals("Zhao", readers.unReadList.get(0).getName());
        // The recipient list was the only activity started from the chat.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
