package com.gallerio.shoppingguide.page.index.nine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 9.9 page through IndexActivity: the stand-in's 9.9 categories as tabs and navigation, each
 * page listing its category's goods priced up to the catalogue's limit, and the reload on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class NinePageTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
    }

    @After
    public void tearDown() {
        ApiStub.stop(server);
    }

    /** The titles of the catalogue goods of cid priced at most nine_price_limit. */
    private List<String> cheapTitles(int cid) {
        double limit = server.catalogue().get("nine_price_limit").getAsDouble();
        List<String> titles = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("cid").getAsInt() == cid && goods.get("price").getAsDouble() <= limit) {
                titles.add(goods.get("title").getAsString());
            }
        }
        return titles;
    }

    private static IndexNineNewFragment ninePage(IndexActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexNineNewFragment) {
                return (IndexNineNewFragment) fragment;
            }
        }
        throw new AssertionError("no 9.9 page");
    }

    private static List<String> shownTitles(IndexNineNewFragment page) {
        int current = page.getViewPager().getCurrentItem();
        Fragment goodsPage = (Fragment) page.getViewPager().getAdapter().instantiateItem(page.getViewPager(), current);
        page.getViewPager().getAdapter().finishUpdate(page.getViewPager());
        RecyclerView list = (RecyclerView) goodsPage.getView().findViewById(com.dataoke.shoppingguide.app48288.R.id.recycler_nine_goods);
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void showsTheNineCategoriesAndTheirCheapGoods() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectPage(IndexActivity.PAGE_NINE);
        final IndexNineNewFragment page = ninePage(activity);

        // the stand-in's 9.9 categories: the home categories holding goods within the limit
        final List<JsonElement> categories = new ArrayList<>();
        for (JsonElement category : server.array("home_categories")) {
            if (!cheapTitles(category.getAsJsonObject().get("cid").getAsInt()).isEmpty()) {
                categories.add(category);
            }
        }
        ApiStub.idleUntil("the 9.9 tabs", () -> page.getCustomTabLayout().getTabCount() == categories.size());
        assertEquals(categories.size(), page.getRecyclerNavigation().getAdapter().getItemCount());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getAsJsonObject().get("name").getAsString(),
                    page.getCustomTabLayout().getTitleView(i).getText().toString());
        }
        final List<String> first = cheapTitles(categories.get(0).getAsJsonObject().get("cid").getAsInt());
        ApiStub.idleUntil("the first page's goods", () -> shownTitles(page).equals(first));

        // a tapped navigation entry shows its category's page
        final int last = categories.size() - 1;
        page.getRecyclerNavigation().findViewHolderForAdapterPosition(last).itemView.performClick();
        assertEquals(last, page.getViewPager().getCurrentItem());
        final List<String> lastTitles = cheapTitles(categories.get(last).getAsJsonObject().get("cid").getAsInt());
        ApiStub.idleUntil("the tapped page's goods", () -> shownTitles(page).equals(lastTitles));

        // with the header expanded and the list at its top, refresh reloads the pages and ends
        assertTrue(page.getSwipeToLoadLayout().isRefreshEnabled());
        page.getSwipeToLoadLayout().setRefreshing(true);
        ApiStub.idleUntil("the refresh to end", () -> !page.getSwipeToLoadLayout().isRefreshing()
                && page.getViewPager().getCurrentItem() == 0 && shownTitles(page).equals(first));
    }

    @Test
    public void failedLoadShowsReloadAndTheButtonRecovers() throws Exception {
        ApiStub.fail();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectPage(IndexActivity.PAGE_NINE);
        final IndexNineNewFragment page = ninePage(activity);
        ApiStub.idleUntil("the reload layout", () -> page.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());

        ApiStub.restore(server);
        page.getBtnErrorReload().performClick();
        ApiStub.idleUntil("the tabs after reload", () -> page.getCustomTabLayout().getTabCount() > 0
                && page.getLinearErrorReload().getVisibility() == View.GONE);
    }
}
