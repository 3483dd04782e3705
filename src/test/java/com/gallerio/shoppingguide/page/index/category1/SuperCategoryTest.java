/*
 * Robolectric tests of the super category page inside the index activity, each checked against the
 * server's catalogue: tabs and pages built from "super_categories", a sub-class icon starting a
 * search, the reload layout after a failed request, and an answer that arrives after the activity
 * is destroyed. openPage must run before awaitTabs, which waits for one tab per catalogue
 * category; items binds every list position itself to read its view type and title.
 */
package com.gallerio.shoppingguide.page.index.category1;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.gallerio.shoppingguide.util.common.DimenUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The super category page on the stand-in's "super_categories", opened from IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class SuperCategoryTest extends ApiStub {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;
    /**
     * Set by openPage; null until that runs.
     */
    private VerticalTabLayout tabs;

    /**
     * Builds and sets up the activity, switches to the category page and keeps its root view and
     * vertical tab layout; it does not wait for any request.
     */
    private void openPage() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.selectPage(IndexActivity.PAGE_CATEGORY);
        root = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":" + IndexActivity.PAGE_CATEGORY)
                .getView();
        tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
    }

    private void awaitTabs() throws Exception {
        // Done when the tab count equals the number of categories in the catalogue; the base
        // layout must then be visible.
        ApiStub.idleUntil("categories", () -> tabs.getTabCount() == server.array("super_categories").size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_category_base).getVisibility());
    }

    @Test
    public void tabsAndPagesFollowTheCatalogueAndMoveTogether() throws Exception {
        // The expected data comes from the same catalogue the server answers with.
        JsonArray categories = server.array("super_categories");
        openPage();
        awaitTabs();
        VerticalViewPager pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        // Walking from the last tab to the first makes each click move the pager to a new
        // position.
        for (int i = categories.size() - 1; i >= 0; i--) {
            JsonObject category = categories.get(i).getAsJsonObject();
            assertEquals(category.get("name").getAsString(), tabs.getTabAt(i).getText().toString());
            // Each tab must be 45 dp high, compared in pixels through the same dp2px the app uses.
            assertEquals(DimenUtil.dp2px(45f), tabs.getTabAt(i).getLayoutParams().height);
            // the tab moves the pager; the page shows title, banner if any, then one icon per sub-class
            tabs.getTabAt(i).performClick();
            ApiStub.idleFor(50);
            assertEquals(i, pager.getCurrentItem());
            List<String> expected = new ArrayList<>();
            // Entries use the "type:title" form of items(): type 4 is the category title, 2 the
            // banner, 1 each sub-class icon.
            expected.add("4:" + category.get("name").getAsString());
            // A banner row is expected only when the category's banner string is non-empty; it
            // carries no title text, so its entry is "2:".
            if (!category.get("banner").getAsString().isEmpty()) {
                expected.add("2:");
            }
            for (JsonElement sub : category.getAsJsonArray("sub_class")) {
                expected.add("1:" + sub.getAsJsonObject().get("name").getAsString());
            }
            // instantiateItem gives the fragment for position i, whose view is that category's
            // list.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(expected, items((RecyclerView) page.getView()));
        }
        // The reverse direction: moving the pager directly must select the matching tab.
        pager.setCurrentItem(2);
        ApiStub.idleFor(50);
        assertTrue(tabs.getTabAt(2).isSelected());

        // The search bar must start the search screen with the keyword shown in the bar, passed as
        // a serializable hot-word object.
        root.findViewById(R.id.linear_title_search_bac).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), started.getComponent().getClassName());
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) started.getSerializableExtra("intent_search_data_from");
        assertEquals(((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString(), word.getName());
    }

    @Test
    public void aSubClassIconOpensTheSearchScreenOnItsWord() throws Exception {
        openPage();
        awaitTabs();
        VerticalViewPager pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        RecyclerView list = (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        int icon = 0;
        // Finds the first position of view type 1, the first sub-class icon of category 0.
        while (list.getAdapter().getItemViewType(icon) != 1) {
            icon++;
        }
        // Clicking that icon's row must start the search screen on the sub-class word.
        list.findViewHolderForAdapterPosition(icon).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The word sent is the first sub-class's jump_value, not its name.
        String word = server.array("super_categories").get(0).getAsJsonObject().getAsJsonArray("sub_class")
                .get(0).getAsJsonObject().get("jump_value").getAsString();
        assertEquals(word, ((Goods_Search_Hot_New) started.getSerializableExtra("intent_search_data_from")).getName());

        // the search screen lists the goods whose titles hold the word
        final List<String> expected = new ArrayList<>();
        // Expected results are the catalogue goods whose titles contain the word, kept in
        // catalogue order and compared by id.
        for (JsonElement goods : server.array("goods")) {
            if (goods.getAsJsonObject().get("title").getAsString().contains(word)) {
                expected.add(goods.getAsJsonObject().get("id").getAsString());
            }
        }
        // The search activity is built from the very intent the click started, and its results
        // list is reached through the fragment tagged "search_dtk".
        final RecyclerView results = (RecyclerView) Robolectric.buildActivity(GoodsSearchProActivity.class, started).setup().get()
                .getSupportFragmentManager().findFragmentByTag("search_dtk").getView().findViewById(R.id.recycler_search_result);
        // Passes only when the adapter shows exactly the expected ids in the same order; with no
        // expected goods, an absent or empty adapter also passes.
        ApiStub.idleUntil("the goods of " + word, () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getItemCount(); i++) {
                shown.add(((RecGoodsListAdapter) results.getAdapter()).getItem(i).getId());
            }
            return shown.equals(expected);
        });
    }

    /** "type:title" of each item, bound the way the list binds it. */
    private static List<String> items(RecyclerView list) {
        // Binds every position itself rather than reading on-screen children, so rows outside the
        // visible area are included too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> items = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            int type = adapter.getItemViewType(p);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, p);
            // Title rows (type 4) carry their text in the title view, other rows in the icon-name
            // view; a row with neither gives an empty title.
            TextView title = (TextView) holder.itemView.findViewById(
                    type == 4 ? R.id.tv_category_level2_title : R.id.tv_category_level2_icon_name);
            items.add(type + ":" + (title == null ? "" : title.getText()));
        }
        return items;
    }

    @Test
    public void failedRequestShowsReloadAndTheButtonRecovers() throws Exception {
        // Every request fails from the start, so the first load must end in the error layout.
        ApiStub.fail();
        openPage();
        View error = root.findViewById(R.id.linear_error_reload);
        ApiStub.idleUntil("reload layout", () -> error.getVisibility() == View.VISIBLE);
        // While the error shows, the loading layout must be gone.
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        // Requests point back at the server before the reload, so the button's request can
        // succeed.
        ApiStub.restore(server);
        root.findViewById(R.id.btn_error_reload).performClick();
        awaitTabs();
        // A successful reload hides the error layout again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void anAnswerLandingAfterThePageIsGoneIsDropped() throws Exception {
        openPage();
        // Destroys the activity while the category request may still be in flight.
        controller.pause().stop().destroy();
        // Idling lets any late answer reach the main thread; ApiStub's after-hook fails the test
        // if handling it threw there.
        ApiStub.idleFor(500);
        // Dropping the answer must also not log an HTTP error under the app's log tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            assertFalse(item.msg, item.msg.contains("HTTP_ERROR"));
        }
    }
}
