package com.gallerio.shoppingguide.page.index.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app48288.R;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stub.api.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
    }

    @After
    public void tearDown() {
        ApiStub.stop(server);
    }

    /** The catalogue goods of category number index of the home categories. */
    private List<JsonObject> catalogueGoods(int index) {
        String cid = server.array("home_categories").get(index).getAsJsonObject().get("cid").getAsString();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.array("goods")) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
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

    private static List<String> shownIds(HomeCategoryFragment page) {
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) page.getRecyclerView().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    private static Fragment home(IndexActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":" + IndexActivity.PAGE_HOME);
    }

    /** Waits until the home pager has the page of category number index (page 0 is the pick tab). */
    private static ViewPager homePager(IndexActivity activity, final int index) throws Exception {
        final ViewPager pager = (ViewPager) home(activity).getView().findViewById(R.id.viewpager);
        ApiStub.idleUntil("category pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > index + 1);
        return pager;
    }

    /** Selects the page of category number index and returns it. */
    private HomeCategoryFragment openCategory(IndexActivity activity, int index) throws Exception {
        homePager(activity, index).setCurrentItem(index + 1, false);
        ApiStub.idleFor(50);
        String cid = server.array("home_categories").get(index).getAsJsonObject().get("cid").getAsString();
        for (Fragment fragment : home(activity).getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeCategoryFragment && cid.equals(((HomeCategoryFragment) fragment).getPageTag())) {
                return (HomeCategoryFragment) fragment;
            }
        }
        throw new AssertionError("no page for category " + cid);
    }

    /** Scrolls the list to its end until it holds count goods (the next pages load on the way). */
    private static void scrollUntil(final HomeCategoryFragment page, final int count) throws Exception {
        ApiStub.idleUntil(count + " goods", () -> {
            page.getRecyclerView().scrollBy(0, 10000);
            return page.getRecyclerView().getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void categoryPageListsItsGoodsPageByPageInTheChosenOrder() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final HomeCategoryFragment page = openCategory(activity, 0);
        List<JsonObject> goods = catalogueGoods(0);

        // catalogue order, more than one page, all of it after scrolling
        ApiStub.idleUntil("first page", () -> page.getRecyclerView().getAdapter().getItemCount() > 0);
        scrollUntil(page, goods.size());
        assertEquals(ids(goods), shownIds(page));

        // the bar offers the API's orders; choosing price reloads cheapest first
        List<JsonElement> orders = ApiStubServer.list(server.array("goods_orders"));
        assertEquals(orders.size(), page.getOrderByView().getChildCount());
        int price = -1;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getAsJsonObject().get("sort").getAsString().equals("price")) {
                price = i;
            }
        }
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble());
            }
        });
        final String cheapest = goods.get(0).get("id").getAsString();
        page.getOrderByView().getChildAt(price).performClick();
        ApiStub.idleUntil("price order", () -> page.getRecyclerView().getAdapter().getItemCount() > 0
                && shownIds(page).get(0).equals(cheapest));
        scrollUntil(page, goods.size());
        assertEquals(ids(goods), shownIds(page));
    }

    @Test
    public void failedLoadShowsTheReloadPanelAndItsButtonReloads() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        homePager(activity, 1);
        ApiStub.fail();
        final HomeCategoryFragment page = openCategory(activity, 1);
        ApiStub.idleUntil("reload panel", () -> page.getFilterLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getHeadLayout().getVisibility());
        assertEquals(0, page.getRecyclerView().getAdapter().getItemCount());

        ApiStub.restore(server);
        page.getReloadButton().performClick();
        ApiStub.idleUntil("goods and orders", () -> page.getRecyclerView().getAdapter().getItemCount() > 0
                && page.getOrderByView().getChildCount() > 0);
        assertEquals(View.GONE, page.getFilterLayout().getVisibility());
        List<String> expected = ids(catalogueGoods(1));
        List<String> shown = shownIds(page);
        assertFalse(shown.isEmpty());
        assertEquals(expected.subList(0, shown.size()), shown);
    }
}
