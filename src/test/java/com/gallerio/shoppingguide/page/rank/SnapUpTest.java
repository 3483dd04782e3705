/*
 * Drives SnapUpNewActivity under Robolectric and checks its title, tabs, lists, float button,
 * empty and error layouts against the catalogue arrays held by the inherited server object. setUp
 * starts the activity with a title extra, and its idleUntil condition is that the tab count equals
 * the size of rank_categories. shownList maps the pager's current index to a category cid and
 * picks the SnapUpListFragment with that cid. shownIds reads the goods ids from that list's
 * adapter. Each test computes its expected values from the catalogue first and then hands a
 * condition on the screen to idleUntil.
 */
package com.gallerio.shoppingguide.page.rank;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.rank.adapter.SnapUpListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The snap-up ranking screen: one tab per stand-in ranking, the first list most sold first, the
 * empty ranking and the reload of a failed list.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapUpTest extends ApiStub {

    /**
     * Built fresh for each test by setUp. The float button is reached through a static getter on
     * the activity class, not through this instance.
     */
    private SnapUpNewActivity activity;

    @Before
    public void setUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapUpNewActivity.class);
        intent.putExtra("intent_title", "疯抢榜");
        activity = Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup().get();
        // Tests index tabs 0 and 1, and the categories by tab position, once this count matches
        // rank_categories.
        ApiStub.idleUntil("the ranking tabs", () -> activity.getTabLayout().getTabCount() == server.array("rank_categories").size());
    }

    /**
     * Tab position i and category entry i are the same ranking, as the title loop in the first
     * test asserts.
     */
    private JsonObject category(int index) {
        return server.array("rank_categories").get(index).getAsJsonObject();
    }

    /** The list page of the pager's current ranking. */
    private SnapUpListFragment shownList() {
        // A pager's fragment manager can also hold the pages beside the current one, so the
        // current item's cid picks the list, not the fragment order.
        int cid = category(activity.getViewPager().getCurrentItem()).get("cid").getAsInt();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SnapUpListFragment && ((SnapUpListFragment) fragment).getCid() == cid) {
                return (SnapUpListFragment) fragment;
            }
        }
        // Fails the test rather than returning null when no attached page has that cid.
        throw new AssertionError("no list of " + cid);
    }

    private List<String> shownIds() {
        SnapUpListAdapter adapter = (SnapUpListAdapter) shownList().getRecyclerView().getAdapter();
        List<String> ids = new ArrayList<>();
        // Before a list's first load sets an adapter, a null adapter yields an empty id list
        // instead of throwing, so conditions such as !shownIds().isEmpty() can be checked early.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void tabsAreTheRankingsAndTheFirstListIsRankedBySales() throws Exception {
        // The expected title is the intent_title extra set in setUp.
        assertEquals("疯抢榜", ((TextView) activity.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
        for (int i = 0; i < activity.getTabLayout().getTabCount(); i++) {
            assertEquals(category(i).get("name").getAsString(), activity.getTabLayout().getTitleView(i).getText().toString());
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            // A goods entry belongs to the first ranking when its cid is one of the category's
            // cids; JsonArray.contains compares the JsonElements with equals.
            if (category(0).getAsJsonArray("cids").contains(element.getAsJsonObject().get("cid"))) {
                goods.add(element.getAsJsonObject());
            }
        }
        // Highest sales first: with sales 50, 120 and 80 the order becomes 120, 80, 50.
        Collections.sort(goods, (a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        final List<String> expected = new ArrayList<>();
        // At most ten rows are expected on the first load: with four matching goods all four are
        // expected, with 25 only the first ten.
        for (JsonObject item : goods.subList(0, Math.min(10, goods.size()))) {
            expected.add(item.get("id").getAsString());
        }
        ApiStub.idleUntil("the first ranking", () -> shownIds().equals(expected));
        // Once the rows are in, the empty layout is expected to stay hidden.
        assertEquals(View.GONE, shownList().getEmptyBaseLayout().getVisibility());
    }

    @Test
    public void theFloatButtonScrollsTheShownList() throws Exception {
        // Both rankings are loaded first, so switching back to tab 0 finds an already filled list.
        ApiStub.idleUntil("the first ranking", () -> !shownIds().isEmpty());
        activity.getTabLayout().getTitleView(1).performClick();
        ApiStub.idleUntil("the second ranking", () -> !shownIds().isEmpty());
        activity.getTabLayout().getTitleView(0).performClick();
        // Gives the tab switch time before the list is looked up, so shownList resolves to the
        // first ranking's list.
        ApiStub.idleFor(100);
        final LinearLayoutManager manager = (LinearLayoutManager) shownList().getRecyclerView().getLayoutManager();
        // Putting row 4 at the top needs at least five rows in the first ranking.
        manager.scrollToPositionWithOffset(4, 0);
        ApiStub.idleUntil("the fifth row on top", () -> manager.findFirstVisibleItemPosition() == 4);
        // After the click, the first visible row is expected to become 0 again.
        SnapUpNewActivity.getFloatButton().performClick();
        ApiStub.idleUntil("the first row on top", () -> manager.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void aRankingWithoutGoodsShowsTheEmptyLayout() throws Exception {
        // Picks the first category whose cids array is empty. The loop has no bound of its own, so
        // without such a category category() indexes past the array and throws.
        int empty = 0;
        while (category(empty).getAsJsonArray("cids").size() > 0) {
            empty++;
        }
        activity.getTabLayout().getTitleView(empty).performClick();
        ApiStub.idleUntil("the empty layout", () -> shownList().getEmptyBaseLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void showingARankingCountsOneVisit() throws Exception {
        // The count is read only after the first ranking has loaded, so that visit is already in
        // the baseline.
        ApiStub.idleUntil("the first ranking", () -> !shownIds().isEmpty());
        int visits = visits();
        activity.getTabLayout().getTitleView(1).performClick();
        ApiStub.idleUntil("the second ranking", () -> !shownIds().isEmpty());
        // Showing the second ranking is expected to add exactly one visit.
        assertEquals(visits + 1, visits());
    }

    private int visits() {
        // Reads the page_stat preferences under visits_榜单; 0 when nothing has been stored yet.
        return activity.getSharedPreferences("page_stat", Context.MODE_PRIVATE).getInt("visits_榜单", 0);
    }

    @Test
    public void aFailedListShowsReloadAndTheButtonRecovers() throws Exception {
        // fail is called before the pager moves to tab 1, so that tab's load is the one expected
        // to end in the reload layout.
        ApiStub.fail();
        activity.getViewPager().setCurrentItem(1);
        ApiStub.idleUntil("the reload layout", () -> shownList().getErrorReloadLayout().getVisibility() == View.VISIBLE);
        // The server is restored before the reload tap, so the second load is expected to fill the
        // list.
        ApiStub.restore(server);
        shownList().getErrorReloadButton().performClick();
        ApiStub.idleUntil("the list after reload", () -> !shownIds().isEmpty());
    }
}
