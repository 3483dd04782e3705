/*
 * Tests the 9.9 page of IndexActivity against the server data: the expected categories are the
 * home_categories that have at least one goods priced at most nine_price_limit, in catalogue
 * order. openPage must run first, since it sets the page field every helper reads. The first test
 * checks tabs and navigation entries, jumps between goods pages through navigation and compares
 * the current page's titles, then refreshes. The second checks the reload layout after failing
 * requests and the recovery after the button.
 */
package com.gallerio.shoppingguide.page.index.nine;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 9.9 page through IndexActivity: the stand-in's 9.9 categories as tabs, navigation and goods
 * pages, refresh, and the reload on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class NinePageTest extends ApiStub {

    private IndexNineNewFragment page;

    private void openPage() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectPage(IndexActivity.PAGE_NINE);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexNineNewFragment) {
                // Keeps the last IndexNineNewFragment found; if there is none, page stays null and
                // later calls throw.
                page = (IndexNineNewFragment) fragment;
            }
        }
    }

    /** The titles of the catalogue goods of cid priced at most nine_price_limit. */
    private List<String> cheapTitles(JsonElement category) {
        double limit = server.catalogue().get("nine_price_limit").getAsDouble();
        List<String> titles = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            JsonObject goods = element.getAsJsonObject();
            // Compares the cid JsonElements by JSON equality, so a numeric cid never equals a
            // string cid; a price equal to the limit counts.
            if (goods.get("cid").equals(category.getAsJsonObject().get("cid")) && goods.get("price").getAsDouble() <= limit) {
                titles.add(goods.get("title").getAsString());
            }
        }
        return titles;
    }

    private List<String> shownTitles() {
        // instantiateItem hands back the pager's fragment for the current position, whose view
        // holds recycler_nine_goods.
        Fragment goodsPage = (Fragment) page.getViewPager().getAdapter().instantiateItem(page.getViewPager(), page.getViewPager().getCurrentItem());
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) ((RecyclerView) goodsPage.getView().findViewById(R.id.recycler_nine_goods)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** Taps a navigation entry and lets the pager's scroll end, as its frames would. */
    private void jumpTo(int position) {
        page.getRecyclerNavigation().findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper one second so delayed work from the tap runs, then drives the
        // pager's scroll by hand as animation frames would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.getViewPager().computeScroll();
        page.getViewPager().computeScroll();
    }

    @Test
    public void showsTheNineCategoriesAndTheirCheapGoods() throws Exception {
        openPage();
        final List<JsonElement> categories = new ArrayList<>();
        for (JsonElement category : server.array("home_categories")) {
            // Only categories with cheap goods are expected as tabs.
            if (!cheapTitles(category).isEmpty()) {
                categories.add(category);
            }
        }
        ApiStub.idleUntil("the 9.9 tabs", () -> page.getCustomTabLayout().getTabCount() == categories.size());
        assertEquals(categories.size(), page.getRecyclerNavigation().getAdapter().getItemCount());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getAsJsonObject().get("name").getAsString(),
                    page.getCustomTabLayout().getTitleView(i).getText().toString());
        }
        // a tapped navigation entry shows its category's goods
        final int last = categories.size() - 1;
        // Jumps to the last entry, which is farthest from the first page.
        jumpTo(last);
        ApiStub.idleUntil("the tapped page's goods", () -> shownTitles().equals(cheapTitles(categories.get(last))));
        // back to the first page, which the pager rebuilds from its saved state: its goods show again
        jumpTo(0);
        ApiStub.idleUntil("the first page's goods", () -> shownTitles().equals(cheapTitles(categories.get(0))));

        // with the header expanded, refresh rebuilds the pages from the first and ends
        assertTrue(page.getSwipeToLoadLayout().isRefreshEnabled());
        // Refresh must be enabled here, with the header expanded.
        page.getSwipeToLoadLayout().setRefreshing(true);
        // Waits for the refresh to stop and for the current page to show category 0's goods again.
        ApiStub.idleUntil("the refresh to end", () -> !page.getSwipeToLoadLayout().isRefreshing()
                && shownTitles().equals(cheapTitles(categories.get(0))));
    }

    @Test
    public void failedLoadShowsReloadAndTheButtonRecovers() throws Exception {
        ApiStub.fail();
        openPage();
        ApiStub.idleUntil("the reload layout", () -> page.getLinearErrorReload().getVisibility() == View.VISIBLE);
        ApiStub.restore(server);
        page.getBtnErrorReload().performClick();
        // Passes once any tab exists and the reload layout is gone.
        ApiStub.idleUntil("the tabs after reload", () -> page.getCustomTabLayout().getTabCount() > 0
                && page.getLinearErrorReload().getVisibility() == View.GONE);
    }
}
