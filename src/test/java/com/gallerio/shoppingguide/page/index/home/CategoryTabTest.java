/*
 * Drives a home category page of IndexActivity against the server's catalogue data, comparing the
 * goods ids held by the list adapter with the catalogue goods whose cid matches the category. The
 * first test scrolls until every page has loaded, then picks the price order and expects the list
 * rebuilt cheapest first. The second opens a page while requests fail, checks the reload panel,
 * restores the server and taps reload. Every expected value is computed from server.array data.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A home category page on the API stand-in: its goods page by page in the chosen order, and reload.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest extends ApiStub {

    /**
     * Category pages follow pager position 0, so category index 0 sits at pager position 1, as
     * openCategory relies on.
     */
    private String cid(int index) {
        return server.array("home_categories").get(index).getAsJsonObject().get("cid").getAsString();
    }

    /** The catalogue goods of home category number index. */
    private List<JsonObject> catalogueGoods(int index) {
        // Keeps catalogue order, which the list must match exactly; cid(index) is read again for
        // each goods item.
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(cid(index))) {
                goods.add(element.getAsJsonObject());
            }
        }
        return goods;
    }

    private static List<String> ids(List<JsonObject> goods) {
        List<String> ids = new ArrayList<>();
        for (JsonObject item : goods) {
            ids.add(item.get("id").getAsString());
        }
        return ids;
    }

    /**
     * Lists every item the adapter holds in adapter order, including rows not on screen, so it
     * covers all pages loaded so far.
     */
    private static List<String> shownIds(HomeCategoryFragment page) {
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) page.getRecyclerView().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    /** Starts the app and opens the page of home category number index (requests failing first if asked). */
    private HomeCategoryFragment openCategory(final int index, boolean failing) throws Exception {
        IndexHomeFragment home = HomePageTest.homePage();
        final ViewPager pager = home.getViewPager();
        // Waits for a page at index + 1, since position 0 is not a category page.
        ApiStub.idleUntil("category pages", () -> pager.getAdapter().getCount() > index + 1);
        // Failing is switched on only once the pager's pages exist, after the loads that built
        // them.
        if (failing) {
            ApiStub.fail();
        }
        pager.setCurrentItem(index + 1, false);
        ApiStub.idleFor(50);
        // Matches the page whose tag equals the category cid, not by pager position; throws
        // AssertionError when none matches.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeCategoryFragment && cid(index).equals(((HomeCategoryFragment) fragment).getPageTag())) {
                return (HomeCategoryFragment) fragment;
            }
        }
        throw new AssertionError("no page for category " + cid(index));
    }

    /** Scrolls the list to its end (the next pages load on the way) until it shows these goods. */
    private static void scrollUntil(final HomeCategoryFragment page, List<JsonObject> goods) throws Exception {
        final List<String> expected = ids(goods);
        // Each poll scrolls 10000 pixels down, reaching the list's end so the next page can load,
        // then compares all ids held.
        ApiStub.idleUntil("goods " + expected, () -> {
            page.getRecyclerView().scrollBy(0, 10000);
            return shownIds(page).equals(expected);
        });
    }

    @Test
    public void categoryPageListsItsGoodsPageByPageInTheChosenOrder() throws Exception {
        HomeCategoryFragment page = openCategory(0, false);
        List<JsonObject> goods = catalogueGoods(0);
        scrollUntil(page, goods);

        // the bar offers the API's orders; choosing price reloads cheapest first
        JsonArray orders = server.array("goods_orders");
        // The order bar must hold one child per goods_orders entry.
        assertEquals(orders.size(), page.getOrderByView().getChildCount());
        int price = 0;
        // Finds the index of the order whose sort is price; if none has it, get throws once the
        // index passes the end.
        while (!orders.get(price).getAsJsonObject().get("sort").getAsString().equals("price")) {
            price++;
        }
        // List.sort is stable, so the expected list keeps goods of equal price in catalogue order.
        goods.sort(Comparator.comparingDouble(item -> item.get("price").getAsDouble()));
        page.getOrderByView().getChildAt(price).performClick();
        scrollUntil(page, goods);
    }

    @Test
    public void failedLoadShowsTheReloadPanelAndItsButtonReloads() throws Exception {
        final HomeCategoryFragment page = openCategory(1, true);
        ApiStub.idleUntil("reload panel", () -> page.getFilterLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getHeadLayout().getVisibility());
        // Nothing reached the adapter while requests failed.
        assertEquals(0, page.getRecyclerView().getAdapter().getItemCount());

        ApiStub.restore(server);
        page.getReloadButton().performClick();
        // The reload must fill both the order bar and the goods list before the checks below.
        ApiStub.idleUntil("goods and orders", () -> page.getOrderByView().getChildCount() > 0 && !shownIds(page).isEmpty());
        assertEquals(View.GONE, page.getFilterLayout().getVisibility());
        List<String> expected = ids(catalogueGoods(1));
        List<String> shown = shownIds(page);
        // Only the first page may have loaded, so the shown ids are compared with an equal-length
        // prefix; e.g. 10 shown of 25 compares with ids 0 to 9.
        assertEquals(expected.subList(0, shown.size()), shown);
    }
}
