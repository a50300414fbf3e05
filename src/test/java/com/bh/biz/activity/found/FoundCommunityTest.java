/*
 * Tests the community screens end to end: the circle tab's pager with my groups and the topic tab,
 * the group creation form with its type dialog, the tag picker, and the topic, detail, posting and
 * group type screens. The first test hands each launched Intent straight into the next
 * Robolectric-built activity, so create, labels and tags form one chain. The helper layout gives
 * views real sizes at a 720-pixel width, and texts reads the tag labels back out of a
 * WordWrapView.
 */
package com.bh.biz.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.widget.WordWrapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community: the circle tab (groups and topics), creating a group with its tags, topic replies. */
public class FoundCommunityTest extends BackendTest {

    /**
     * Returns the Intent that Activity a most recently started and removes it from the shadow's
     * queue, so each call yields the next launch and calling twice does not return the same one.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Measures at exactly 720 wide with height at most 4000, then lays out at the measured height.
     * Views that never got a measure pass keep zero sizes, so the position checks and the pager's
     * page creation depend on this call.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /**
     * Joins the mylabel_textview text of each child in order, with '|' after each one. Two tags
     * "a" and "b" give "a|b|" and an empty group gives "". A child without that id would throw.
     */
    private static String texts(ViewGroup g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            sb.append(((TextView) g.getChildAt(i).findViewById(R.id.mylabel_textview)).getText()).append('|');
        }
        return sb.toString();
    }

    /** The circle tab as the host shows it: my groups → create a group → pick its tags; the topic tab. */
    @Test
    public void createAGroupWithTagsFromTheCircleTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        // commitNow makes the fragment's view exist as soon as this line returns, so
        // find.getView() on the next lines is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        ViewPager pager = find.getView().findViewById(R.id.viewpager);
        layout(find.getView());
        View myTeams = null;
        // The pager's child fragments are looked up by type rather than by position. If no
        // MyTeamFragment is attached, myTeams stays null and the next line throws.
        for (android.support.v4.app.Fragment f : find.getChildFragmentManager().getFragments()) {
            if (f instanceof MyTeamFragment) {
                myTeams = f.getView();
            }
        }
        // The groups list already holds 4 rows here, without any wait, so the list is filled
        // during setup.
        assertEquals(4, ((ListView) myTeams.findViewById(R.id.MyListView)).getAdapter().getCount());

        myTeams.findViewById(R.id.creat_group_btn).performClick();
        Intent create = next(host);
        assertEquals(CreateGroup.class.getName(), create.getComponent().getClassName());

        // the topic tab, and back
        find.getView().findViewById(R.id.btn_right).performClick();
        // The right and left buttons switch the pager to page 1 and back to page 0.
        assertEquals(1, pager.getCurrentItem());
        find.getView().findViewById(R.id.btn_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        find.getView().findViewById(R.id.select_group).performClick();
        assertEquals(GroupType.class.getName(), next(host).getComponent().getClassName());

        CreateGroup form = Robolectric.buildActivity(CreateGroup.class, create).setup().get();
        assertEquals("创建小组", ((TextView) form.findViewById(R.id.title_back)).getText().toString());
        form.findViewById(R.id.select_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView typeList = types.findViewById(R.id.select_type_listview);
        assertEquals(10, typeList.getAdapter().getCount());
        assertEquals("美食", typeList.getAdapter().getItem(2));
        typeList.performItemClick(null, 2, 2);
        assertTrue(!types.isShowing());
        form.findViewById(R.id.select_label).performClick();
        Intent labels = next(form);

        // The labels Intent comes from the form's select_label click, so the tag screen gets
        // whatever extras CreateGroup puts on it.
        CreateGroupLabel tags = Robolectric.buildActivity(CreateGroupLabel.class, labels).setup().get();
        WordWrapView common = tags.findViewById(R.id.commonWordWrapView);
        WordWrapView mine = tags.findViewById(R.id.wordWrapView1);
        assertEquals(5, common.getChildCount());
        // Clicking the common tag at index 2 moves it to my tags: mine then reads "sdsd|" and
        // common drops from 5 to 4, so the tag is moved, not copied.
        common.getChildAt(2).performClick();
        assertEquals("sdsd|", texts(mine));
        assertEquals(4, common.getChildCount());
        ((EditText) tags.findViewById(R.id.label_edittext)).setText("  自驾游 ");
        // The text is added trimmed: "  自驾游 " shows as "自驾游" after "sdsd". Typed tags go after the
        // picked ones in the order they are added.
        tags.findViewById(R.id.label_button).performClick();
        assertEquals("sdsd|自驾游|", texts(mine));
        tags.findViewById(R.id.title_select_tv).performClick();
        // The confirm button's toast prints the chosen tags as a map keyed from 1 in the order
        // they were added.
        assertEquals("{1=sdsd, 2=自驾游}", ShadowToast.getTextOfLatestToast());
        // the chosen tags wrap onto rows inside the screen's width
        layout(mine);
        // The second tag starts right of the first tag's right edge and ends inside 720, so both
        // fit on the first row.
        assertTrue(mine.getChildAt(1).getLeft() > mine.getChildAt(0).getRight());
        assertTrue(mine.getChildAt(1).getRight() <= 720);
        // a chosen tag is removed again by a click
        mine.getChildAt(0).performClick();
        assertEquals("自驾游|", texts(mine));
    }

    /** The host takes the circle tab away and shows it again: its view is rebuilt, my groups show in the new pager. */
    @Test
    public void circleTabShowsItsPagesAgainAfterItsViewIsRebuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        layout(find.getView());
        // Detach then attach destroys and recreates the fragment's view while the fragment object
        // stays the same. The new view needs its own layout pass before the pager holds a page to
        // search.
        host.getSupportFragmentManager().beginTransaction().detach(find).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(find).commitNow();
        ViewPager pager = find.getView().findViewById(R.id.viewpager);
        layout(find.getView());
        // The search starts from the new pager, so a list left in the old view hierarchy would not
        // satisfy this check.
        ListView groups = pager.findViewById(R.id.MyListView);
        assertTrue(groups != null);
        assertEquals(4, groups.getAdapter().getCount());
    }

    @Test
    public void tagRulesBlankTextAndAtMostFive() {
        // Built without an Intent, so the tag screen must cope with missing extras.
        CreateGroupLabel tags = Robolectric.buildActivity(CreateGroupLabel.class).setup().get();
        WordWrapView mine = tags.findViewById(R.id.wordWrapView1);
        ((EditText) tags.findViewById(R.id.label_edittext)).setText("   ");
        // Whitespace-only text counts as blank: the add is refused with a toast and no tag is
        // added.
        tags.findViewById(R.id.label_button).performClick();
        assertEquals("请填写标签内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine.getChildCount());

        ((EditText) tags.findViewById(R.id.label_edittext)).setText("标签");
        // The same text "标签" is added five times and all five are kept, so duplicates are not
        // rejected.
        for (int i = 0; i < 5; i++) {
            tags.findViewById(R.id.label_button).performClick();
        }
        assertEquals(5, mine.getChildCount());
        // A sixth add is refused with "最多5个标签".
        tags.findViewById(R.id.label_button).performClick();
        assertEquals("最多5个标签", ShadowToast.getTextOfLatestToast());
        WordWrapView common = tags.findViewById(R.id.commonWordWrapView);
        // At five tags, clicking a common tag adds nothing: mine stays at 5 and common keeps all
        // 5, so the limit also stops moves from the common list.
        common.getChildAt(0).performClick();
        assertEquals(5, mine.getChildCount());
        assertEquals(5, common.getChildCount());
    }

    /** A topic of my groups opens the topic list; a topic's detail shows its hot and new replies. */
    @Test
    public void topicsAndTheirReplies() {
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        ListView list = topics.findViewById(R.id.listView);
        // The count includes the list's header view, so 3 topics give 4.
        assertEquals(4, list.getAdapter().getCount()); // header + 3 topics
        topics.findViewById(R.id.btn_right).performClick();
        // After the click, the right tab's text takes the R.color.ora color. The values are
        // compared as resolved color ints.
        assertEquals(topics.getResources().getColor(R.color.ora), ((TextView) topics.findViewById(R.id.btn_right)).getCurrentTextColor());

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class).setup().get();
        assertEquals("回复", ((TextView) detail.findViewById(R.id.title_select_tv)).getText().toString());
        assertEquals(3, ((ListView) detail.findViewById(R.id.hotList)).getAdapter().getCount());
        assertEquals(3, ((ListView) detail.findViewById(R.id.newList)).getAdapter().getCount());

        PostingActivity post = Robolectric.buildActivity(PostingActivity.class).setup().get();
        assertEquals("发帖", ((TextView) post.findViewById(R.id.title_back)).getText().toString());
        assertEquals("添加图片", ((TextView) post.findViewById(R.id.title_select_tv)).getText().toString());

        GroupType types = Robolectric.buildActivity(GroupType.class).setup().get();
        ListView teams = types.findViewById(R.id.groupteam_listview);
        assertEquals(20, teams.getAdapter().getCount());
        // The adapter's own getView is called for row 3 without laying out the list. The row's
        // team label reads "情感3".
        assertEquals("情感3", ((TextView) teams.getAdapter().getView(3, null, teams).findViewById(R.id.team)).getText().toString());
    }
}
