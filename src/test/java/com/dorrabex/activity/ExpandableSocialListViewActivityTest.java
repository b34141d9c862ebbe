/*
 * Checks the commission screen's expandable list: after login it waits for the adapter, checks
 * group titles and one group's child count, expands a group with a click and reads the texts of
 * one of its child rows.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorrabex.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J46: the commission slabs, grouped by provider type. */
public class ExpandableSocialListViewActivityTest extends ReportTestBase {

    @Test
    public void groupsOperatorsWithTheirCommission() {
        login("9000000001", "retail@123");
        ExpandableSocialListViewActivity a = Robolectric.buildActivity(ExpandableSocialListViewActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.expandable_lv_social_list_view);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableSocialListViewActivity.ExampleAdapter adapter = (ExpandableSocialListViewActivity.ExampleAdapter) list.getExpandableListAdapter();
        assertEquals("Prepaid", adapter.getGroup(0).title);
        assertEquals(5, adapter.getRealChildrenCount(0));
        assertEquals("DTH", adapter.getGroup(1).title);

        // The group view is built through the adapter and passed to performItemClick, which
        // expands the group as a tap does.
        View group = adapter.getGroupView(1, false, null, list);
        list.performItemClick(group, 1, adapter.getGroupId(1));
        assertTrue(list.isGroupExpanded(1));
        View child = adapter.getRealChildView(1, 1, true, null, list);
        // The first two texts of the child row are the operator name and its commission rate.
        assertEquals(Arrays.asList("Dish TV", " % 3.2"), texts(child).subList(0, 2));
    }
}
