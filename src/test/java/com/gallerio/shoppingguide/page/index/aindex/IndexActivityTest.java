/*
 * Robolectric test of the index activity's bottom bar and back key. Clicking each of the six bar
 * children must make its page current and leave that page's fragment as the only one with a
 * visible user hint; then an open pop-up on the home page must take the back key, while the
 * category page lets back finish the activity.
 */
package com.gallerio.shoppingguide.page.index.aindex;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends ApiStub {

    /**
     * Pager fragments are found by the tag FragmentPagerAdapter gives them: "android:switcher:",
     * the pager id, then the position.
     */
    private static Fragment page(IndexActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":" + position);
    }

    /**
     * Dispatches a down event and then an up event of the back key, the pair a real press
     * produces.
     */
    private static void pressBack(IndexActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void bottomBarSwitchesThePagesAndTheBackKeyReachesThePageHandler() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar);
        assertEquals(6, bar.getChildCount());
        // Clicking from last to first means each click moves away from the page the previous step
        // chose.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            // Idling lets the page change and the visibility hints settle before they are checked.
            ApiStub.idleFor(50);
            assertEquals(i, activity.getCurrentPage());
            for (int j = 0; j < 6; j++) {
                assertEquals("page " + j + " visible", i == j, page(activity, j).getUserVisibleHint());
            }
        }

        // home: the open category pop-up takes the back key, the activity stays
        View home = page(activity, IndexActivity.PAGE_HOME).getView();
        // Opening the category pop-up gives the home page something for the back key to close.
        home.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(home.findViewById(R.id.layout_today_pop).isShown());
        // a volume key is left to the activity: Activity.onKeyDown gives false for it
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        pressBack(activity);
        assertFalse(activity.isFinishing());

        // super category: its handler leaves the back key to the activity, which closes
        bar.getChildAt(IndexActivity.PAGE_CATEGORY).performClick();
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
