/*
 * Robolectric tests of the community screens, each test walking one job across the screens it
 * opens. They rely on CommunityTestBase for the server, the users me and ann, the communities
 * runners and painters, the dynamic run, and helpers such as open, until, count, row, member,
 * shown and tapMenu. Tests seed extra rows into the server, open an activity, wait on until, then
 * check the rows shown, the started intents with their BaseArgument, and the server's store. page
 * is added here to reach the fragment views behind a ViewPager built from CommonPage.
 */
package com.fenvinex.media.ui.community;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/**
 * The community jobs on the community home, a community's page and a dynamic, each through its screens.
 */
public class CommunityJobsTest extends CommunityTestBase {

    /**
     * The home lists pinned and all communities and opens the notice list, whose row leads to that
     * community's page.
     */
    @Test
    public void browseTheCommunityHome() throws Exception {
        // Marks my membership of runners as pinned, so it is the one row of the pinned list.
        member(runners, me).addProperty("isTop", 1);
        add(server, "communityNotices", "type", 1, "content", "Runners meet at seven", "communityId", id(runners),
                "userId", id(me));
        add(server, "communityBanners", "pic", "", "sectionType", 9, "sectionItem", id(painters));
        LocalCommunityMainActivity home = open(LocalCommunityMainActivity.class, new Intent());
        RecyclerView pinned = home.findViewById(R.id.rv_community);
        RecyclerView all = home.findViewById(R.id.rvCommunityAll);
        // Both lists fill from separate answers, so the wait covers both counts together.
        until(() -> count(all) == 2 && count(pinned) == 1);

        assertEquals("Runners", text(row(pinned, 0), R.id.tvCommunityName));
        assertEquals("Painters", text(row(all, 1), R.id.tvCommunityName));
        // Painters shows 1 member.
        assertEquals("1", text(row(all, 1), R.id.tvCommunityPeopleNum));
        // A community whose last message was never seen here carries the unread mark.
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.unRead).getVisibility());

        click(home.findViewById(R.id.tvAnnouncementMore));
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(AnnouncementListActivity.class.getName(), more.getComponent().getClassName());
        AnnouncementListActivity notices = open(AnnouncementListActivity.class, more);
        RecyclerView list = notices.findViewById(R.id.rvAnnouncementList);
        until(() -> count(list) == 1);
        // The single notice names Runners and its creator.
        assertEquals("user 13900000001创建了社群“Runners”", text(row(list, 0), R.id.tv_content));
        click(row(list, 0));
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(LocalCommunityInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The community page reads the id from the BaseArgument stored under "argument".
        assertEquals(id(runners), ((BaseArgument) opened.getSerializableExtra("argument")).argStr);
    }
    /**
     * A community that needs no approval is joined at once, then pinned and left through the
     * page's menu.
     */
    @Test
    public void joinPinAndLeaveACommunity() throws Exception {
        // needApply 0 lets a tap on join make me a member straight away, unlike painters, which
        // asks for a reason.
        JsonObject other = add(server, "communities", "name", "Readers", "intro", "Books", "suffix", "人",
                "needApply", 0, "applyStatus", 1, "isDissolved", 0, "userId", id(ann));
        // Ann's membership, so after my join the page counts 2.
        add(server, "communityMembers", "communityId", id(other), "userId", id(ann), "roleType", 2, "isTop", 0);
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, argument(id(other)));
        TextView join = page.findViewById(R.id.tvJoin);
        until(() -> "加入".contentEquals(join.getText()));
        assertEquals(View.GONE, page.findViewById(R.id.ibPost).getVisibility());

        click(join);
        until(() -> "已加入".contentEquals(join.getText()));
        // A plain join gives role type 0.
        assertEquals(0, member(other, me).get("roleType").getAsInt());
        // Once joined, the button is disabled so that it cannot join twice.
        assertFalse(join.isEnabled());
        // The count is followed by the community's suffix "人".
        assertEquals("2 人", text(page.getWindow().getDecorView(), R.id.tvCommunityPeopleNum));

        pickMenu(page, "置顶社群");
        until(() -> member(other, me).get("isTop").getAsInt() == 1);

        pickMenu(page, "退出社群");
        // Leaving needs a confirmation first.
        sure(page);
        // My membership row is deleted and the button is back to join.
        until(() -> member(other, me) == null && "加入".contentEquals(join.getText()));
    }
    /**
     * The community page shows the intro with a label and opens the QR card dialog; the intro
     * screen shows the text passed in its "intro" extra.
     */
    @Test
    public void readTheIntroAndShowTheQrCard() throws Exception {
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, argument(id(runners)));
        until(() -> "Runners".contentEquals(((TextView) page.findViewById(R.id.tvCommunityTitle)).getText()));
        assertEquals("小组简介：Runners meet weekly", text(page.getWindow().getDecorView(), R.id.tvCommunityIntro));

        click(page.findViewById(R.id.ivCommunityCode));
        DialogFragment card = shown(page, com.fenvinex.media.widget.dialog.CommunityCodeDialog.class);
        assertNotNull(card);

        CommunityInfoIntroActivity intro = open(CommunityInfoIntroActivity.class,
                new Intent().putExtra("intro", "A long intro"));
        // contains is used because the intro screen may add text around the passed intro.
        assertTrue(text(intro.getWindow().getDecorView(), R.id.tvIntro).contains("A long intro"));
    }
    @Test
    public void commentLikeAndDeleteOwnComment() throws Exception {
        add(server, "dynamicAppraises", "dynamicId", id(run), "content", "Count me in", "userId", id(ann));
        // The page takes the dynamic id both as the BaseArgument and as the "id" extra.
        CommunityMineDetailActivity page = open(CommunityMineDetailActivity.class,
                argument(id(run)).putExtra("id", id(run)));
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        until(() -> count(comments) == 1);
        // The comments load on start and again on resume: both answers are in before a new one.
        TestSupport.settle();
        assertEquals("Sunday run", text(page.getWindow().getDecorView(), R.id.tv_title));

        EditText field = page.findViewById(R.id.et_comment);
        field.requestFocus();
        // Focus is requested first, and the text is set before publish reads the field.
        field.setText("See you there");
        click(page.findViewById(R.id.tv_publish));
        // My comment is the second row in the store, and the list grows to 2.
        until(() -> server.store().all("dynamicAppraises").size() == 2 && count(comments) == 2);
        assertEquals(id(me), server.store().all("dynamicAppraises").get(1).get("userId").getAsString());

        click(page.findViewById(R.id.iv_zan));
        until(() -> server.store().all("dynamicZans").size() == 1);
        assertEquals(id(me), server.store().all("dynamicZans").get(0).get("userId").getAsString());

        // My own comment offers delete.
        assertEquals("See you there", text(row(comments, 0), R.id.tv_content));
        click(row(comments, 0).findViewById(R.id.iv_star));
        // The delete dialog's confirm button has the id tv_report.
        click(shown(page, DeleteDialog.class).getDialog().findViewById(R.id.tv_report));
        until(() -> server.store().all("dynamicAppraises").size() == 1 && count(comments) == 1);
        // The remaining comment is ann's, so only mine was deleted.
        assertEquals("Count me in", server.store().all("dynamicAppraises").get(0).get("content").getAsString());
    }
    /**
     * The like and share counts show as tab titles; another user's dynamic offers a report, and
     * mine offers a delete, which fails while the dynamic is gone and succeeds once it is back.
     */
    @Test
    public void seeLikesAndSharesReportOthersAndDeleteOwnDynamic() throws Exception {
        add(server, "dynamicZans", "dynamicId", id(run), "userId", id(ann));
        add(server, "shares", "dynamicId", id(run), "userId", id(ann));
        CommunityMineDetailActivity page = open(CommunityMineDetailActivity.class,
                argument(id(run)).putExtra("id", id(run)));
        android.support.v4.view.ViewPager tabs = page.findViewById(R.id.viewpager);
        // Page titles 1 and 2 carry the like and share counts, 1 each from ann's rows.
        until(() -> "赞 1".contentEquals(tabs.getAdapter().getPageTitle(1))
                && "分享 1".contentEquals(tabs.getAdapter().getPageTitle(2)));

        // Someone else's dynamic offers a report.
        tapMenu(page);
        click(shown(page, SelectDialog.class).getDialog().findViewById(R.id.tv_report));
        assertNotNull(shown(page, com.fenvinex.media.widget.dialog.ReportDialog.class));

        // My own dynamic in runners, so its menu offers delete instead of report.
        JsonObject mine = add(server, "dynamics", "communityId", id(runners), "userId", id(me), "title", "My run",
                "content", "5 km", "pic", "");
        CommunityMineDetailActivity own = open(CommunityMineDetailActivity.class,
                argument(id(mine)).putExtra("id", id(mine)));
        until(() -> "My run".contentEquals(((TextView) own.findViewById(R.id.tv_title)).getText()));
        // Deleted meanwhile elsewhere: the error shows, the loading dialog goes and the page stays.
        server.store().remove("dynamics", mine);
        tapMenu(own);
        click(shown(own, DeleteDialog.class).getDialog().findViewById(R.id.tv_report));
        until(() -> "记录不存在".equals(TestSupport.lastToast()));
        // The latest dialog is the loading dialog the delete opened; it must close on the error.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(own.isFinishing());
        // Putting the same record back keeps its id, so the page's second delete finds it.
        server.store().insert("dynamics", mine);
        tapMenu(own);
        click(shown(own, DeleteDialog.class).getDialog().findViewById(R.id.tv_report));
        // A successful delete removes the row and closes the page.
        until(() -> server.store().byId("dynamics", id(mine)) == null && own.isFinishing());
    }
    /**
     * The community-wide search suggests titles, then lists matching dynamics and communities; a
     * community's own search keeps to that community's dynamics.
     */
    @Test
    public void browseAndSearchAllDynamicsAndCommunities() throws Exception {
        // A dynamic titled like the painters community, so the search matches both a dynamic and a
        // community.
        add(server, "dynamics", "communityId", id(painters), "userId", id(ann), "title", "Painters", "pic", "");
        CommunityAllActivity all = open(CommunityAllActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.rvList);
        // The list holds run and this new dynamic.
        until(() -> count(list) == 2);
        click(all.findViewById(R.id.tvSearch));
        Intent search = shadowOf(all).getNextStartedActivity();
        CmySearchAllActivity page = open(CmySearchAllActivity.class, search);

        EditText field = page.findViewById(R.id.etSearch);
        field.setText("Paint");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView keys = page.findViewById(R.id.rvList);
        // Only one title contains "Paint".
        until(() -> count(keys) == 1);
        click(row(keys, 0));
        // Picking a title shows the paged results.
        assertEquals(View.VISIBLE, page.findViewById(R.id.clPage).getVisibility());
        android.support.v4.view.ViewPager pages = page.findViewById(R.id.xVpPage);
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        // The adapter is a CommonPage, so getItem gives the fragment of page 0, whose view holds
        // the dynamic results.
        RecyclerView found = ((CmySearchFragment) ((com.fenvinex.media.widget.CommonPage) pages.getAdapter())
                .getItem(0)).getView().findViewById(R.id.rvCommunity);
        until(() -> count(found) == 1);
        assertEquals("Painters", text(row(found, 0), R.id.tv_title));
        // The communities whose name holds the picked title open their page.
        pages.setCurrentItem(1);
        RecyclerView communities = page(pages, 1).findViewById(R.id.rvList);
        until(() -> count(communities) == 1);
        assertEquals("Painters", text(row(communities, 0), R.id.tvName));
        click(row(communities, 0));
        Intent community = shadowOf(page).getNextStartedActivity();
        assertEquals(LocalCommunityInfoActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(id(painters), ((BaseArgument) community.getSerializableExtra("argument")).argStr);

        // Inside one community the search keeps to its dynamics.
        CmySearchActivity inside = open(CmySearchActivity.class, argument(id(runners)));
        EditText box = inside.findViewById(R.id.etSearch);
        box.setText("run");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView titles = inside.findViewById(R.id.rvList);
        until(() -> count(titles) == 1);
        click(row(titles, 0));
        RecyclerView rows = inside.findViewById(R.id.rvCmy);
        until(() -> count(rows) == 1);
        click(row(rows, 0));
        Intent opened = shadowOf(inside).getNextStartedActivity();
        assertEquals(CommunityMineDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The result opens the dynamic's page with its id in the "id" extra.
        assertEquals(id(run), opened.getStringExtra("id"));
    }
    /**
     * My communities list my newest membership first, offers a plain member the pin and leave
     * actions, and shows the pinned one on page 2.
     */
    @Test
    public void seeMyCommunitiesAndPinOneFromTheList() throws Exception {
        // A plain membership (role 0) of painters, added after the one in runners.
        add(server, "communityMembers", "communityId", id(painters), "userId", id(me), "roleType", 0, "isTop", 0);
        CommunityMineActivity mine = open(CommunityMineActivity.class, new Intent());
        android.support.v4.view.ViewPager pages = mine.findViewById(R.id.vpPage);
        RecyclerView list = page(pages, 0).findViewById(R.id.rvCommunity);
        // Two rows: runners and painters.
        until(() -> count(list) == 2);
        // Newest membership first: Painters, where I am a member, offers the quick actions.
        assertEquals("Painters", text(row(list, 0), R.id.tvName));
        click(row(list, 0).findViewById(R.id.ivPoint));
        DialogFragment actions = shown(mine, com.fenvinex.media.widget.CommonListDialog.class);
        // Edit stays hidden for a plain member, and the last action reads leave instead of
        // disband.
        assertEquals(View.GONE, actions.getView().findViewById(R.id.tvEdit).getVisibility());
        assertEquals("退出社群", text(actions.getView(), R.id.tvDisband));
        click(actions.getView().findViewById(R.id.tvTop));
        until(() -> member(painters, me).get("isTop").getAsInt() == 1);

        pages.setCurrentItem(2);
        // Page 2 lists pinned communities, now just painters.
        RecyclerView pinned = page(pages, 2).findViewById(R.id.rvCommunity);
        until(() -> count(pinned) == 1);
        assertEquals("Painters", text(row(pinned, 0), R.id.tvName));
    }

    /**
     * Casts the adapter to CommonPage and returns the view of the fragment at that position; it is
     * null while that fragment has no view.
     */
    protected static View page(android.support.v4.view.ViewPager pages, int position) {
        return ((com.fenvinex.media.widget.CommonPage) pages.getAdapter()).getItem(position).getView();
    }

    /**
     * Each entry of the plus menu starts its screen and closes the menu, so the menu is opened
     * again for every entry.
     */
    @Test
    public void thePlusMenuOpensMyCommunitiesAndAllDynamics() throws Exception {
        LocalCommunityMainActivity home = open(LocalCommunityMainActivity.class, new Intent());
        int[] entries = {R.id.tvMyCommunity, R.id.tvCommunityPost};
        Class<?>[] screens = {CommunityMineActivity.class, CommunityAllActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tapMenu(home);
            // The most recent dialog is the plus menu just opened.
            android.app.Dialog plus = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            click(plus.findViewById(entries[i]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertFalse(plus.isShowing());
        }
    }

    /**
     * Scanning a community's QR card from the plus menu opens its page, where a tap on join makes
     * me a member.
     */
    @Test
    public void joinACommunityByScanningItsCode() throws Exception {
        JsonObject readers = add(server, "communities", "name", "Readers", "intro", "Books", "suffix", "人",
                "needApply", 0, "applyStatus", 1, "isDissolved", 0, "userId", id(ann));
        LocalCommunityMainActivity home = open(LocalCommunityMainActivity.class, new Intent());
        tapMenu(home);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvCommunityCapture));
        // The community's QR card holds its id.
        TestSupport.scan(home, id(readers));
        // The scan result starts the community page for that id.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalCommunityInfoActivity.class.getName(), opened.getComponent().getClassName());
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, opened);
        TextView join = page.findViewById(R.id.tvJoin);
        until(() -> "加入".contentEquals(join.getText()));
        click(join);
        until(() -> "已加入".contentEquals(join.getText()));
        assertEquals(0, member(readers, me).get("roleType").getAsInt());
    }

    /**
     * Painters approves its joiners, so joining asks for a reason and sends a request that waits
     * for approval.
     */
    @Test
    public void askToJoinACommunityThatApprovesItsJoiners() throws Exception {
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, argument(id(painters)));
        TextView join = page.findViewById(R.id.tvJoin);
        until(() -> "加入".contentEquals(join.getText()));
        click(join);
        // The reason dialog opens instead of the direct join.
        android.app.Dialog reason = shown(page, com.fenvinex.media.dialog.NonStopDeleteDialog.class).getDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("I paint on Sundays");
        click(reason.findViewById(R.id.tv_sure));
        // The wait needs both the stored request and the notice dialog, which come with the same
        // answer.
        until(() -> server.store().all("communityApplies").size() == 1
                && shown(page, com.fenvinex.media.dialog.AlertDialog.class) != null);

        JsonObject request = server.store().all("communityApplies").get(0);
        assertEquals("I paint on Sundays", request.get("reason").getAsString());
        // Status 0 means the request is still pending.
        assertEquals(0, request.get("status").getAsInt());
        assertEquals(id(me), request.get("userId").getAsString());
        // The notice dialog's content view is the root from which its text is read.
        assertEquals("请等待管理员审核", text(shown(page, com.fenvinex.media.dialog.AlertDialog.class).getDialog()
                .findViewById(android.R.id.content), R.id.tv_content));
        // Until the request is approved I am not a member.
        assertEquals(null, member(painters, me));
        assertEquals("加入", join.getText().toString());
    }
}
