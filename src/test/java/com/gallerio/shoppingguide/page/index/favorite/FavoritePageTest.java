/*
 * Robolectric tests of the favourites page inside the index activity against one user's favourites
 * in the server catalogue: counts, deleting the invalid items, the login screen opened once when
 * logged out, loading after sign-in, and reloading after a failed request. Expected ids come from
 * aliceGoods, which joins the user's favourite ids with each goods' overdue flag; the login is set
 * through LoginChecker and cleared after every test.
 */
package com.gallerio.shoppingguide.page.index.favorite;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.util.common.LoginChecker;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The favourites page on the stand-in's "favorites" of user alice, opened from IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePageTest extends ApiStub {

    private Context context;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The same application context is handed to LoginChecker for both login and logout.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps one test's sign-in from carrying into the next.
        LoginChecker.logout(context);
    }

    /** alice's favourite ids in the catalogue; valid true: those on sale, false: the expired ones. */
    private List<String> aliceGoods(Boolean valid) throws Exception {
        // Scans every favourites entry of the user, so ids from more than one entry are all
        // collected in order; a null filter keeps every id.
        List<String> ids = new ArrayList<>();
        for (JsonElement entry : server.array("favorites")) {
            if (entry.getAsJsonObject().get("uid").getAsString().equals("alice")) {
                for (JsonElement id : entry.getAsJsonObject().getAsJsonArray("goods")) {
                    // Looks the goods up in the catalogue by id to read its overdue flag.
                    int overdue = server.goods(id.getAsString()).get("overdue").getAsInt();
                    if (valid == null || valid == (overdue == 1)) {
                        ids.add(id.getAsString());
                    }
                }
            }
        }
        return ids;
    }

    /** Shows the favourites page of an activity the controller made. */
    private void open(ActivityController<IndexActivity> controller) {
        IndexActivity activity = controller.get();
        activity.selectPage(IndexActivity.PAGE_FAVORITE);
        // Finds the favourites fragment by class among all fragments rather than by the pager tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexCollectFragment) {
                page = fragment.getView();
            }
        }
        list = (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    private void awaitItems(int count) throws Exception {
        // Waits until the adapter's count equals the given number; a count the page never reaches
        // fails after the timeout.
        ApiStub.idleUntil("favourites", () -> list.getAdapter().getItemCount() == count);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFavouritesWithCountsAndDeletesTheInvalidOnes() throws Exception {
        LoginChecker.login(context, "alice");
        // Both counts are taken from the catalogue before the page loads anything.
        int all = aliceGoods(null).size();
        int valid = aliceGoods(true).size();
        open(Robolectric.buildActivity(IndexActivity.class).setup());
        awaitItems(all);
        assertEquals(String.valueOf(all), text(page, R.id.tv_collect_all_num));
        // The invalid count is all minus valid; e.g. 5 favourites with 3 valid must show "2".
        assertEquals(String.valueOf(all - valid), text(page, R.id.tv_collect_invalid_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_invalid_base).getVisibility());
        // Rows exist only after layout, so waiting for children lets the first row's title be
        // read.
        ApiStub.idleUntil("rows", () -> list.getChildCount() > 0);
        assertEquals(server.goods(aliceGoods(null).get(0)).get("title").getAsString(),
                text(list.getChildAt(0), R.id.tv_goods_title));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // Pull-to-refresh must load again and then leave the refreshing state.
        swipe.setRefreshing(true);
        ApiStub.idleUntil("refresh ended", () -> !swipe.isRefreshing());

        // Manage mode shows the delete bar; checking the invalid box and then deleting removes the
        // invalid items.
        page.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_collect_delete).getVisibility());
        page.findViewById(R.id.checkbox_collect_invalid).performClick();
        page.findViewById(R.id.linear_collect_delete).performClick();
        // Afterwards only the valid items remain and the invalid section is hidden.
        awaitItems(valid);
        assertEquals(String.valueOf(valid), text(page, R.id.tv_collect_all_num));
        assertEquals(View.GONE, page.findViewById(R.id.linear_invalid_base).getVisibility());
        // Re-reading the server's favourites shows the deletion reached it: the full list now
        // equals the valid subset.
        assertEquals(aliceGoods(null), aliceGoods(true));
    }

    @Test
    public void notLoggedInOpensLoginOnceAndLoadsAfterSignIn() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // Drains activities already started by other pages, so the next check sees only the
        // favourites page's.
        while (shadow.getNextStartedActivity() != null) {
            // drop what other pages started
        }
        open(controller);
        assertEquals(UserLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second null proves the login screen was started only once.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_login).getVisibility());

        LoginChecker.login(context, "alice");
        // Pause then resume gives the page a resume callback with the user now signed in; it must
        // load without starting the login screen again.
        controller.pause().resume();
        awaitItems(aliceGoods(null).size());
        assertEquals(View.GONE, page.findViewById(R.id.linear_not_login).getVisibility());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void failureShowsReloadAndTheButtonRecovers() throws Exception {
        // Logged in first, so the failure comes from the request rather than the login check.
        LoginChecker.login(context, "alice");
        ApiStub.fail();
        open(Robolectric.buildActivity(IndexActivity.class).setup());
        View error = page.findViewById(R.id.linear_error_reload);
        ApiStub.idleUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        // Idles a little longer so any further answers of the failed load are handled before the
        // server is restored.
        ApiStub.idleFor(300);
        ApiStub.restore(server);
        // The reload button must fetch again and hide the error layout once the items arrive.
        page.findViewById(R.id.btn_error_reload).performClick();
        awaitItems(aliceGoods(null).size());
        assertEquals(View.GONE, error.getVisibility());
    }
}
