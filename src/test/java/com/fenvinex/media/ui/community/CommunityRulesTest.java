/*
 * These tests check the rules under the community screens: the unread mark on the main list,
 * paging in the all-dynamics list, which menu entries each role gets, and blocking comments from
 * someone who has not joined. Like the management tests, they set up store records, open screens,
 * poll with until, and read views or the store. The private menu helper opens a community page,
 * waits until it shows the viewer as joined, and returns the bottom menu's entries as strings, so
 * each role can be compared as a plain list.
 */
package com.fenvinex.media.ui.community;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.community.manager.CmyEditActivity;
import com.fenvinex.media.widget.BottomMenuDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the community jobs rest on: the unread mark, paging in the Kotlin lists, and what a
 * member or an admin may not do that the owner may.
 */
public class CommunityRulesTest extends CommunityTestBase {

    @Test
    public void theUnreadMarkIsClearedOnceTheCommunityIsOpened() throws Exception {
        LocalCommunityMainActivity home = open(LocalCommunityMainActivity.class, new Intent());
        RecyclerView all = home.findViewById(R.id.rvCommunityAll);
        until(() -> count(all) == 2);
        // Row 0 is runners, whose fixture dynamic has not been seen yet, so it starts marked.
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.unRead).getVisibility());

        // Opening the community's page counts as a visit, and the title check waits until the page
        // has loaded.
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, argument(id(runners)));
        until(() -> "Runners".contentEquals(((TextView) page.findViewById(R.id.tvCommunityTitle)).getText()));

        LocalCommunityMainActivity again = open(LocalCommunityMainActivity.class, new Intent());
        RecyclerView list = again.findViewById(R.id.rvCommunityAll);
        until(() -> count(list) == 2);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unRead).getVisibility());
        // The mark is per community: visiting runners leaves painters, row 1, still marked.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.unRead).getVisibility());

        // A new dynamic marks the community again.
        add(server, "dynamics", "communityId", id(runners), "userId", id(ann), "title", "Monday run", "pic", "",
                "createTime", String.valueOf(System.currentTimeMillis() + 1000));
        // The new dynamic's createTime is one second ahead, so it is later than the visit just
        // recorded even when both fall in the same millisecond.
        LocalCommunityMainActivity later = open(LocalCommunityMainActivity.class, new Intent());
        RecyclerView marked = later.findViewById(R.id.rvCommunityAll);
        until(() -> count(marked) == 2);
        assertEquals(View.VISIBLE, row(marked, 0).findViewById(R.id.unRead).getVisibility());
    }

    @Test
    public void theAllDynamicsListLoadsTheNextPageAtItsEnd() throws Exception {
        // Eleven dynamics plus the fixture's one make twelve, which at ten a page needs two pages.
        for (int i = 1; i <= 11; i++) {
            add(server, "dynamics", "communityId", id(painters), "userId", id(ann), "title", "Sketch " + i, "pic", "");
        }
        CommunityAllActivity all = open(CommunityAllActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.rvList);
        until(() -> count(list) == 11);
        // Ten rows and the footer; reaching the footer asks for the second page, the last.
        row(list, 10);
        until(() -> count(list) == 12);
        // The fixture's Sunday run comes last, on the second page.
        assertEquals("Sunday run", text(row(list, 11), R.id.tv_title));
    }

    @Test
    public void onlyTheOwnerMayEditAndDissolveAndOnlyAMemberMayLeave() throws Exception {
        // The owner of runners gets edit, pin and dissolve, but no leave entry.
        assertEquals("[编辑, 置顶社群, 解散社群]", menu(runners).toString());
        add(server, "communityMembers", "communityId", id(painters), "userId", id(me), "roleType", 0, "isTop", 0);
        assertEquals("[置顶社群, 退出社群]", menu(painters).toString());
        // Changing the live store record makes me an admin of painters, which drops leave but
        // keeps no dissolve.
        member(painters, me).addProperty("roleType", 1);
        assertEquals("[编辑, 置顶社群]", menu(painters).toString());

        // An admin's edit page offers neither admins, the hand-over nor dissolving.
        BaseArgument argument = new BaseArgument();
        argument.argInt = Integer.parseInt(id(painters));
        argument.argInt1 = 1;
        argument.argStr = "Painters";
        CmyEditActivity edit = open(CmyEditActivity.class, new Intent().putExtra(BaseActivity.ARGUMENT, argument));
        // The check waits on btnDisband because the role is applied after the page loads.
        until(() -> edit.findViewById(R.id.btnDisband).getVisibility() == View.GONE);
        assertEquals(View.GONE, edit.findViewById(R.id.clManager).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.clLord).getVisibility());
    }

    private List<String> menu(JsonObject community) throws Exception {
        LocalCommunityInfoActivity page = open(LocalCommunityInfoActivity.class, argument(id(community)));
        // The menu is only built after membership is known, and 已加入 shows that it has arrived.
        until(() -> "已加入".contentEquals(((TextView) page.findViewById(R.id.tvJoin)).getText()));
        tapMenu(page);
        // The menu is a BottomMenuDialog whose ListView adapter holds the entries as strings.
        ListView list = shown(page, BottomMenuDialog.class).getView().findViewById(R.id.lv_menu);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add((String) list.getAdapter().getItem(i));
        }
        return entries;
    }

    @Test
    public void someoneWhoHasNotJoinedMayNotComment() throws Exception {
        JsonObject sketch = add(server, "dynamics", "communityId", id(painters), "userId", id(ann),
                "title", "Sketch", "pic", "");
        // The page takes the dynamic's id both as its argument and as the id extra.
        CommunityMineDetailActivity page = open(CommunityMineDetailActivity.class,
                argument(id(sketch)).putExtra("id", id(sketch)));
        until(() -> "Sketch".contentEquals(((TextView) page.findViewById(R.id.tv_title)).getText()));
        // The role comes after the dynamic: wait until every answer is in.
        TestSupport.settle();
        EditText field = page.findViewById(R.id.et_comment);
        field.requestFocus();
        field.setText("Lovely");
        click(page.findViewById(R.id.tv_publish));
        // The refusal reads 加入社群才能进行评论 (join the community to comment), shown in the app's own
        // toast view, and nothing is stored.
        assertEquals("加入社群才能进行评论", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_msg)).getText().toString());
        assertTrue(server.store().all("dynamicAppraises").isEmpty());
    }
}
