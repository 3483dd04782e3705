/*
 * Tests the home pick tab of IndexActivity against the server data: the title row with its savings
 * total, the super-brand module and its goods, the first goods card, clicks that open goods
 * detail, one module holder bound twice, returning to the tab, and failure followed by reload and
 * refresh. Expected values come from server.array data and server.goods lookups. openPick must run
 * before openedId, since it stores the activity whose started intents openedId reads. List
 * children 0, 1 and 2 are read as the title row, the brand module and the first card.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.model.IntentGoodsDetailBean;
import com.gallerio.shoppingguide.page.detail.GoodsDetailActivity;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.home.adapter.RecHomePickAdapter;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home pick tab on the API stand-in: modules with the savings total, goods cards, reload on failure,
 * and a module holder reused for another module.
 */
@RunWith(RobolectricTestRunner.class)
public class PickTabTest extends ApiStub {

    /**
     * Set by openPick; openedId and the holder test read it.
     */
    private IndexActivity activity;

    /** Starts the app and returns the pick tab's view. */
    private View openPick() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Searches each top-level fragment's child fragments, since the pick tab sits inside
        // another fragment's manager.
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof HomePickFragment) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no pick tab");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the activity's next started intent; null means the click started nothing, otherwise the
     * intent is read for an IntentGoodsDetailBean under EXTRA_GOODS.
     */
    private String openedId() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null
                : ((IntentGoodsDetailBean) started.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId();
    }

    @Test
    public void pickTabShowsModulesSavingsTotalAndGoods() throws Exception {
        final RecyclerView list = (RecyclerView) openPick().findViewById(R.id.swipe_target);
        // Waits for at least three rows (title, brand module, first card), then idles 500 ms more
        // before reading them.
        ApiStub.idleUntil("the pick list", () -> list.getChildCount() > 2);
        ApiStub.idleFor(500);

        // total: per day, claims times (original_price - price), rounded; summed over the days
        Map<Long, Double> byDay = new TreeMap<>();
        // Adds count × (original_price − price) into the day keyed by time; e.g. claims of 2 × 20
        // and 1 × 7.5 on one day give 47.5.
        for (JsonElement e : server.array("coupon_claims")) {
            JsonObject claim = e.getAsJsonObject();
            JsonObject goods = server.goods(claim.get("goods_id").getAsString());
            byDay.merge(claim.get("time").getAsLong(), claim.get("count").getAsInt()
                    * (goods.get("original_price").getAsDouble() - goods.get("price").getAsDouble()), Double::sum);
        }
        // Each day is rounded before adding, so days of 10.4 and 10.4 give 20, where rounding
        // their sum would give 21.
        long total = 0;
        for (double day : byDay.values()) {
            total += Math.round(day);
        }
        JsonArray modules = server.array("home_modules");
        View title = list.getChildAt(0);
        assertEquals(modules.get(0).getAsJsonObject().getAsJsonObject("module_info").get("title").getAsString(),
                text(title, R.id.tv_home_modules_recommend_title));
        // Expects US-style grouping, e.g. 12345 shown as 12,345.
        assertEquals(String.format(Locale.US, "%,d", total), text(title, R.id.tv_modules_home_recommend_title_total));

        // Module 1 is read as the super-brand module; its first module_data entry gives the title
        // and goods_ids.
        JsonObject brandData = modules.get(1).getAsJsonObject().getAsJsonArray("module_data").get(0).getAsJsonObject();
        View brand = list.getChildAt(1);
        assertEquals(brandData.getAsJsonObject("title").get("text").getAsString(), text(brand, R.id.tv_super_brand_title));
        RecyclerView brandGoods = (RecyclerView) brand.findViewById(R.id.recycler_super_bran_goods);
        JsonArray ids = brandData.getAsJsonArray("goods_ids");
        assertEquals(ids.size(), brandGoods.getAdapter().getItemCount());
        // The catalogue price string is shown as is after a yen sign, e.g. 39.9 as ¥39.9.
        assertEquals("¥" + server.goods(ids.get(0).getAsString()).get("price").getAsString(),
                text(brandGoods.getChildAt(0), R.id.tv_super_brand_goods_price));

        // the first card: the goods on sale with the most sales
        JsonObject top = null;
        for (JsonElement e : server.array("goods")) {
            JsonObject goods = e.getAsJsonObject();
            // Only goods with overdue not 0 count; the strict > keeps the earliest of equal sales.
            if (goods.get("overdue").getAsInt() != 0
                    && (top == null || goods.get("sales").getAsInt() > top.get("sales").getAsInt())) {
                top = goods;
            }
        }
        View card = list.getChildAt(2);
        assertEquals(top.get("title").getAsString(), text(card, R.id.tv_goods_title));

        // a super-brand goods opens its detail unless it has expired (overdue 0); so does a card
        for (int c = 0; c < brandGoods.getChildCount(); c++) {
            // Only laid-out children are clicked; the child's adapter position maps it back to its
            // goods id.
            brandGoods.getChildAt(c).performClick();
            String id = ids.get(brandGoods.getChildAdapterPosition(brandGoods.getChildAt(c))).getAsString();
            // Goods with overdue 0 must start nothing; each intent is popped here so the next
            // check sees only its own.
            assertEquals(server.goods(id).get("overdue").getAsInt() == 0 ? null : id, openedId());
        }
        card.performClick();
        assertEquals(top.get("id").getAsString(), openedId());
    }

    @Test
    public void aReusedSuperBrandHolderShowsTheNextModulesSubtitle() throws Exception {
        RecyclerView list = (RecyclerView) openPick().findViewById(R.id.swipe_target);
        JsonObject brand = server.array("home_modules").get(1).getAsJsonObject();
        // The copy without a subtitle is bound first, so the second bind must make the hidden
        // subtitle visible again in the same holder.
        JsonObject withoutSubtitle = brand.deepCopy();
        withoutSubtitle.getAsJsonArray("module_data").get(0).getAsJsonObject().remove("subtitle");
        // A separate adapter from the tab's; the list only serves as parent for the holder. The
        // "0" and the empty list are passed as setData's other arguments.
        RecHomePickAdapter adapter = new RecHomePickAdapter(activity);
        adapter.setData(Arrays.asList(new Gson().fromJson(withoutSubtitle, HomePageModulesListBean.class),
                new Gson().fromJson(brand, HomePageModulesListBean.class)), "0", new ArrayList<>());
        // One holder is created for position 0's view type and bound to both positions, which hold
        // the same module.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        TextView subtitle = (TextView) holder.itemView.findViewById(R.id.tv_super_brand_subtitle);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, subtitle.getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals(brand.getAsJsonArray("module_data").get(0).getAsJsonObject().getAsJsonObject("subtitle")
                .get("text").getAsString(), subtitle.getText().toString());
    }

    @Test
    public void comingBackToThePickTabShowsItsGoodsAgain() throws Exception {
        final IndexHomeFragment home = HomePageTest.homePage();
        // More than three pager pages are needed so position 3 exists.
        ApiStub.idleUntil("the pick goods and the categories", () -> pick(home).getRecyclerView().getChildCount() > 2
                && home.getViewPager().getAdapter().getCount() > 3);
        // Leaves the pick tab without smooth scrolling, then returns to it.
        home.getViewPager().setCurrentItem(3, false);
        ApiStub.idleFor(50);
        home.getViewPager().setCurrentItem(0, false);
        // pick(home) is looked up on each poll, so a replaced fragment is found too; the adapter
        // is checked before counting children.
        ApiStub.idleUntil("the pick goods again", () -> pick(home).getRecyclerView().getAdapter() != null
                && pick(home).getRecyclerView().getChildCount() > 2);
    }

    private static HomePickFragment pick(IndexHomeFragment home) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomePickFragment) {
                return (HomePickFragment) page;
            }
        }
        throw new AssertionError("no pick tab");
    }

    @Test
    public void failedLoadShowsReloadAndReloadAndRefreshLoadTheList() throws Exception {
        ApiStub.fail();
        View pick = openPick();
        final View error = pick.findViewById(R.id.linear_error_reload);
        final RecyclerView list = (RecyclerView) pick.findViewById(R.id.swipe_target);
        ApiStub.idleUntil("the reload layout", () -> error.getVisibility() == View.VISIBLE);
        // The adapter exists but holds nothing while requests fail.
        assertEquals(0, list.getAdapter().getItemCount());

        ApiStub.restore(server);
        error.findViewById(R.id.btn_error_reload).performClick();
        ApiStub.idleUntil("the reloaded list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, error.getVisibility());

        // Refresh must end with the same item count, so a refresh that added the new items to the
        // old ones would fail here.
        final int count = list.getAdapter().getItemCount();
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) pick.findViewById(R.id.swipeToLoadLayout);
        // Starts a refresh as a pull would; the wait ends when the layout reports it stopped.
        swipe.setRefreshing(true);
        ApiStub.idleUntil("the refresh to end", () -> !swipe.isRefreshing());
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
