/*
 * Shows a ListPopupHelper menu against a real anchor view in a Robolectric activity and checks the
 * rows its MenuAdapter builds and what a tap does. The checked row shows its confirm icon and a
 * disabled row is greyed. Clicking a row passes its index to the callback and dismisses the popup.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.res.ColorRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPopupHelperTest {
    @Test
    public void pickingARowHandsItToTheCallbackAndClosesTheMenu() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Idling the main looper runs pending layout and posted work, so the anchor is attached
        // before the popup is shown against it.
        ShadowLooper.idleMainLooper();

        ArrayList<MenuItemData> items = new ArrayList<>();
        // Only the first row is marked checked and only the last row has its final flag false; the
        // assertions below treat them as the checked row and the disabled row.
        items.add(new MenuItemData("English", 0, true, Color.BLACK, true, null, true));
        items.add(new MenuItemData("Deutsch", 0, false, Color.BLACK, false, null, true));
        items.add(new MenuItemData("Français", 0, false, Color.BLACK, false, null, false));
        List<Integer> picked = new ArrayList<>();
        ListPopupHelper helper = new ListPopupHelper();

        helper.show(activity, anchor, items, (index, item) -> picked.add(index));
        // Idled again so the work posted by show completes before isShowing is read.
        ShadowLooper.idleMainLooper();

        assertTrue(helper.popupWindow.x.isShowing());
        ListView list = helper.popupWindow.c;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        // The checked row shows its check mark, the others do not.
        MenuViewHolder first = (MenuViewHolder) adapter.getView(0, null, list).getTag();
        MenuViewHolder second = (MenuViewHolder) adapter.getView(1, null, list).getTag();
        assertEquals(View.VISIBLE, first.confirmIcon.getVisibility());
        assertEquals(View.GONE, second.confirmIcon.getVisibility());
        // A disabled row is greyed and its container takes the tap instead of the list.
        MenuViewHolder third = (MenuViewHolder) adapter.getView(2, null, list).getTag();
        assertEquals(activity.getColor(ColorRes.magic_color_tertiary), third.title.getCurrentTextColor());
        assertTrue(third.container.isClickable());
        assertFalse(second.container.isClickable());

        // Clicks position 1 with id 1; a null view is enough for the item-click handling to
        // receive the index.
        list.performItemClick(null, 1, 1);

        assertEquals(List.of(1), picked);
        assertFalse(helper.popupWindow.x.isShowing());
    }
}
