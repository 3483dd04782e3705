/*
 * Tests the personal page of IndexActivity: the signed-in user's name and saving, entries that
 * start activities or switch pages, the login screen on a first showing with nobody signed in, and
 * the version rows with a tracked download. open signs the user in through LoginChecker before
 * building the activity, then selects the personal page. The controller is kept so tests can read
 * started intents, pause and resume, and read the current page. Saving and version texts arrive
 * later, so tests wait for them with idleUntil before asserting.
 */
package com.gallerio.shoppingguide.page.index.personal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.page.web.WebViewActivity;
import com.gallerio.shoppingguide.util.common.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal page: account and saving, entries, first sign-in, update rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest extends ApiStub {

    private Context app;
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The application context, used for sign-in, the package manager and the download service.
        app = RuntimeEnvironment.getApplication();
    }

    /** Signs user in (null: nobody) and opens the personal page. */
    private View open(String user) {
        // Sign-in comes before setup, so the page can see the user on its first showing.
        if (user != null) {
            LoginChecker.login(app, user);
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().selectPage(IndexActivity.PAGE_PERSONAL);
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexPersonalFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no personal page");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started, or null when none.
     */
    private Intent clickStarts(View page, int id) {
        page.findViewById(id).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsNameAndSavingAndEntriesOpen() throws Exception {
        // The saving waited for below is 40 + 21 + 60 = 121, shown with a yen sign and two
        // decimals.
        View page = open("alice");
        // alice's orders: g101 (59.9-39.9)x2 + g303 (15.8-8.8)x3 + g403 (129-69)x1
        ApiStub.idleUntil("saving", () -> "¥121.00".equals(text(page, R.id.tv_personal_save_money_value)));
        assertEquals("alice", text(page, R.id.tv_personal_user_name));
        assertEquals(BrowseGoodsActivity.class.getName(), clickStarts(page, R.id.linear_personal_foot).getComponent().getClassName());

        Uri url = Uri.parse(clickStarts(page, R.id.linear_to_my_car).getStringExtra(WebViewActivity.EXTRA_URL));
        assertTrue(url.toString().startsWith(server.baseUrl()));
        // Joins the r and uid query values to check both in one assertion.
        assertEquals("page/cart alice", url.getQueryParameter("r") + " " + url.getQueryParameter("uid"));

        page.findViewById(R.id.linear_personal_favorite).performClick();
        // The favorite entry switches the activity's page instead of starting an activity.
        assertEquals(IndexActivity.PAGE_FAVORITE, controller.get().getCurrentPage());
    }

    @Test
    public void firstShowingSignsInOnceAndComingBackShowsTheUser() throws Exception {
        View page = open(null);
        // With nobody signed in, the page's first showing starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        LoginChecker.login(app, "bob");
        // bob is signed in before pause and resume, so the resumed page must show bob's name and
        // saving.
        controller.pause().resume();
        ApiStub.idleUntil("saving", () -> "¥15.10".equals(text(page, R.id.tv_personal_save_money_value)));
        assertEquals("bob", text(page, R.id.tv_personal_user_name));
        // Coming back starts no further activity, so login is not asked for again.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void newerVersionShowsRemindAndDownloadsWithProgress() throws Exception {
        // The pro app is installed at the stand-in's newest version; this app (versionCode 1) is behind.
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.gallerio.shoppingguide.pro";
        pro.versionCode = 5;
        // Registers the pro package with the shadow package manager so the page finds it installed
        // at versionCode 5.
        shadowOf(app.getPackageManager()).installPackage(pro);
        View page = open("alice");
        ApiStub.idleUntil("versions", () -> "V2.0.1".equals(text(page, R.id.tv_personal_version_name_pro)));
        assertEquals("V1.1.0", text(page, R.id.tv_personal_version_name_old));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_version_name_remind_old).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_version_name_remind_pro).getVisibility());

        page.findViewById(R.id.linear_personal_update_old).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = manager.getRequest(0);
        // Request 0 is the first download enqueued; its URL names app old and code 2.
        assertEquals(server.baseUrl() + "?r=app/download&app=old&code=2", shadowOf(request).getUri().toString());
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(200);
        // 50 of 200 bytes is 25%, which the status text must contain.
        shadowOf(request).setBytesSoFar(50);
        ApiStub.idleUntil("progress", () -> text(page, R.id.tv_personal_app_update_download_status).contains("25%"));
    }
}
