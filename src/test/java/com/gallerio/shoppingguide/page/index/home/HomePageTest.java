package com.gallerio.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page on the API stand-in: category tabs, the pop-up grid, the hot word in the search
 * bar, and the reload layout when the categories cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
    }

    @After
    public void tearDown() {
        ApiStub.stop(server);
    }

    /** The page names the home page should show: the pick page, then the catalogue's categories. */
    private List<String> expectedPages() {
        List<String> names = new ArrayList<>();
        names.add("精选");
        for (JsonElement category : server.array("home_categories")) {
            names.add(category.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static List<String> tabTexts(CustomTabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(tabs.getTitleView(i).getText().toString());
        }
        return texts;
    }

    private static IndexHomeFragment homePage(IndexActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexHomeFragment) {
                return (IndexHomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void tabsGridAndSearchBarFollowTheStandIn() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The home page's own views (the pages inside its pager reuse some of their ids).
        IndexHomeFragment homePage = homePage(activity);
        View home = homePage.getView();
        final CustomTabLayout tabs = homePage.getTabLayout();
        final TextView keyword = homePage.getSearchKeywordView();
        final List<String> pages = expectedPages();
        String assigned = null;
        for (JsonElement word : server.array("hot_words")) {
            if (word.getAsJsonObject().get("assign").getAsInt() == 1) {
                assigned = word.getAsJsonObject().get("name").getAsString();
            }
        }
        final String hotWord = assigned;
        ApiStub.idleUntil("tabs and hot word", () -> tabTexts(tabs).equals(pages) && keyword.getText().toString().equals(hotWord));

        // The catalogue has a float ad: it shows, and its close button hides it.
        final View floatAd = homePage.getDragFloatView();
        ApiStub.idleUntil("float ad", () -> floatAd.getVisibility() == View.VISIBLE);
        homePage.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, floatAd.getVisibility());

        // The pop-up grid lists the pages in order; a cell moves the pager to its page.
        home.findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = homePage.getTodayDeployGrid();
        assertEquals(pages.size(), grid.getAdapter().getCount());
        int position = pages.size() - 2;
        assertEquals(pages.get(position), grid.getAdapter().getItem(position));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ApiStub.idleFor(300);
        ViewPager pager = homePage.getViewPager();
        assertEquals(position, pager.getCurrentItem());
        JsonObject category = server.array("home_categories").get(position - 1).getAsJsonObject();
        assertEquals(category.get("cid").getAsString(), shownCategoryCid(homePage));

        // The search bar opens the search page with the assigned word.
        home.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(hotWord, ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    /** The cid argument of the category page the pager shows (its primary item). */
    private static String shownCategoryCid(Fragment homePage) {
        for (Fragment page : homePage.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeCategoryFragment && page.getUserVisibleHint()) {
                return page.getArguments().getString("category_id");
            }
        }
        return null;
    }

    @Test
    public void failedLoadShowsReloadAndTheButtonRecovers() throws Exception {
        ApiStub.fail();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexHomeFragment homePage = homePage(activity);
        final View reload = homePage.getErrorReloadLayout();
        final CustomTabLayout tabs = homePage.getTabLayout();
        ApiStub.idleUntil("reload layout", () -> reload.getVisibility() == View.VISIBLE);
        assertEquals(1, tabs.getTabCount());

        ApiStub.restore(server);
        reload.findViewById(R.id.btn_error_reload).performClick();
        final List<String> pages = expectedPages();
        ApiStub.idleUntil("categories after reload", () -> tabTexts(tabs).equals(pages) && reload.getVisibility() == View.GONE);
    }
}
