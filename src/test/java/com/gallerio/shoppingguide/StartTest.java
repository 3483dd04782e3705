/*
 * Robolectric test that builds the index activity against the ApiStub server with native graphics,
 * waits until the first home category name is on screen, and then checks that every hot word
 * flagged assign 1 is among the visible texts. shownTexts walks the view tree depth first, so
 * texts come out in layout order. The decor view is then drawn into a bitmap and written out as a
 * PNG.
 */
package com.gallerio.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): the API stand-in on the sample catalogue, IndexActivity opened on it; prints
 * the texts the first screen shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ApiStub {

    @Test
    public void startShowsTheHomePageWithTheStandInData() throws Exception {
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The expected name is read from the server's own catalogue, so the test follows whatever
        // the sample file holds.
        final String firstCategory = server.array("home_categories").get(0).getAsJsonObject().get("name").getAsString();
        // Answers arrive on other threads; idling the main looper until the name shows lets their
        // callbacks reach the views.
        ApiStub.idleUntil("the home categories", () -> shownTexts(activity.getWindow().getDecorView()).contains(firstCategory));
        // Gives the other requests of the first screen time to land before the texts are read once
        // below.
        ApiStub.idleFor(500);

        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        System.out.println("The first screen shows: " + texts);
        for (com.google.gson.JsonElement word : server.array("hot_words")) {
            // Only hot words with assign 1 are required on screen; the others are not checked
            // either way.
            if (word.getAsJsonObject().get("assign").getAsInt() == 1) {
                assertTrue(texts.contains(word.getAsJsonObject().get("name").getAsString()));
            }
        }

        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap takes the decor's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates the target directory if it is missing so the stream can open.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The texts of the text views that are on screen, in layout order. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not shown or has no visible rectangle adds nothing, and its children are
        // skipped with it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
