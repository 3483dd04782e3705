package com.gallerio.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.search.GoodsSearchProActivity;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page on the API stand-in: category tabs, the pop-up grid, the hot word in the search
 * bar, the float ad, and the reload layout when the categories cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends ApiStub {

    /** The home page of a freshly started IndexActivity. */
    static IndexHomeFragment homePage() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        return (IndexHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":" + IndexActivity.PAGE_HOME);
    }

    /** Waits until the tabs show the pick page, then the catalogue's categories. */
    private void waitForTabs(final CustomTabLayout tabs) throws Exception {
        final List<String> pages = new ArrayList<>();
        pages.add("精选");
        for (JsonElement category : server.array("home_categories")) {
            pages.add(category.getAsJsonObject().get("name").getAsString());
        }
        ApiStub.idleUntil("tabs", () -> {
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                texts.add(tabs.getTitleView(i).getText().toString());
            }
            return texts.equals(pages);
        });
    }

    /** The last hot word that the catalogue assigns to the search bar. */
    private String assignedWord() {
        String assigned = null;
        for (JsonElement word : server.array("hot_words")) {
            if (word.getAsJsonObject().get("assign").getAsInt() == 1) {
                assigned = word.getAsJsonObject().get("name").getAsString();
            }
        }
        return assigned;
    }

    @Test
    public void tabsGridAndSearchBarFollowTheStandIn() throws Exception {
        final IndexHomeFragment home = homePage();
        waitForTabs(home.getTabLayout());
        final String hotWord = assignedWord();
        ApiStub.idleUntil("hot word", () -> home.getSearchKeywordView().getText().toString().equals(hotWord));

        // the catalogue's float ad shows, and its close button hides it
        final View floatAd = home.getDragFloatView();
        ApiStub.idleUntil("float ad", () -> floatAd.getVisibility() == View.VISIBLE);
        home.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, floatAd.getVisibility());

        // the grid lists the pages; the cell of the third category moves the pager to its page
        home.getView().findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = home.getTodayDeployGrid();
        JsonArray categories = server.array("home_categories");
        assertEquals(categories.size() + 1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        ApiStub.idleFor(300);
        assertEquals(3, home.getViewPager().getCurrentItem());
        String shown = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeCategoryFragment && page.getUserVisibleHint()) {
                shown = ((HomeCategoryFragment) page).getPageTag();
            }
        }
        assertEquals(categories.get(2).getAsJsonObject().get("cid").getAsString(), shown);

        // the search bar opens the search page with the assigned word
        home.getView().findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(hotWord, ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void failedLoadShowsReloadAndTheButtonRecovers() throws Exception {
        ApiStub.fail();
        final IndexHomeFragment home = homePage();
        final View reload = home.getErrorReloadLayout();
        ApiStub.idleUntil("reload layout", () -> reload.getVisibility() == View.VISIBLE);
        assertEquals(1, home.getTabLayout().getTabCount());

        ApiStub.restore(server);
        reload.findViewById(R.id.btn_error_reload).performClick();
        waitForTabs(home.getTabLayout());
        assertEquals(View.GONE, reload.getVisibility());
        // the retry loads the hot word and the float ad too
        ApiStub.idleUntil("hot word and float ad", () -> home.getSearchKeywordView().getText().toString().equals(assignedWord())
                && home.getDragFloatView().getVisibility() == View.VISIBLE);
    }
}
