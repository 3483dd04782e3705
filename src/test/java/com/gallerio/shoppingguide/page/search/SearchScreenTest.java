/*
 * Opens GoodsSearchProActivity under Robolectric, keeps the view of its search_dtk fragment and
 * drives the search screen through it. Each list on screen is checked against values computed from
 * the server object's catalogue arrays. open must run before find, since find looks up ids in the
 * view open stores. catalogue filters an array by name (by title for goods) and returns one field
 * of each match, which gives the expected hot words, categories, suggestions and result ids. The
 * first test covers tag taps and the history; the second covers typed suggestions, a failed search
 * with its reload, and a blank query.
 */
package com.gallerio.shoppingguide.page.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The search screen on the stand-in's catalogue: word lists, search, history, suggestions, a failed search, an empty box. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends ApiStub {

    /**
     * Root view of the search fragment, set by open and null until then.
     */
    private View page;

    private void open(String word) {
        // The word travels as the name of a Goods_Search_Hot_New under intent_search_data_from;
        // the first test expects it in the keyword box.
        Goods_Search_Hot_New opened = new Goods_Search_Hot_New();
        opened.setName(word);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", opened);
        // The fragment is looked up by the tag search_dtk right after setup; if no fragment has
        // that tag, getView is called on null and throws a NullPointerException.
        page = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentByTag("search_dtk").getView();
    }

    private <T extends View> T find(int id) {
        // Unchecked cast: the caller's declared type decides T, so a view of the wrong type only
        // fails with ClassCastException where the result is used.
        return (T) page.findViewById(id);
    }

    private static List<String> tags(TagFlowLayout flow) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each child is cast to TextView, and its text is what the tests compare.
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /** field of the catalogue's key entries whose name (goods: title) contains the text. */
    private List<String> catalogue(String key, String field, String containing) {
        List<String> values = new ArrayList<>();
        for (JsonElement element : server.array(key)) {
            JsonObject entry = element.getAsJsonObject();
            // Goods match by title, other arrays by name. An empty containing string matches every
            // entry, so catalogue(key, "name", "") lists the whole array in order.
            if (entry.get(key.equals("goods") ? "title" : "name").getAsString().contains(containing)) {
                values.add(entry.get(field).getAsString());
            }
        }
        return values;
    }

    private List<String> resultIds() {
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) this.<RecyclerView>find(R.id.recycler_search_result).getAdapter();
        List<String> ids = new ArrayList<>();
        // There is no null check, so the result adapter must already be set when this runs.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void showsTheWordsSearchesATappedWordAndKeepsTheHistory() throws Exception {
        // An empty filter gives every hot word in catalogue order.
        List<String> hotWords = catalogue("hot_words", "name", "");
        open(hotWords.get(0));
        TagFlowLayout hot = find(R.id.flowlayout_search_hot);
        TagFlowLayout category = find(R.id.flowlayout_search_category);
        ApiStub.idleUntil("the word lists", () -> hot.getChildCount() > 0 && category.getChildCount() > 0);
        // Tags are expected in the same order as the catalogue.
        assertEquals(hotWords, tags(hot));
        assertEquals(catalogue("search_categories", "name", ""), tags(category));
        assertEquals(hotWords.get(0), this.<EditText>find(R.id.edt_search_keyword).getText().toString());

        String other = tags(category).get(0);
        category.getChildAt(0).performClick();
        String word = hotWords.get(2);
        // Taps the third hot word, so the catalogue needs at least three hot words.
        hot.getChildAt(2).performClick();
        List<String> expected = catalogue("goods", "id", word);
        // An empty expectation would also be met by an empty result list, so it is ruled out
        // first.
        assertFalse(expected.isEmpty());
        ApiStub.idleUntil("the goods of " + word, () -> resultIds().equals(expected));
        assertEquals(word, this.<TextView>find(R.id.tv_search_keyword).getText().toString());
        TagFlowLayout history = find(R.id.flowlayout_search_history);
        // The history lists the newest word first: tapping other and then word gives word, other.
        assertEquals(Arrays.asList(word, other), tags(history));
        history.getChildAt(1).performClick();
        // Tapping the second history entry moves it to the front, giving other, word.
        assertEquals(Arrays.asList(other, word), tags(history));

        find(R.id.linear_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, find(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void suggestsTypedWordsReloadsAFailedSearchAndSkipsAnEmptyBox() throws Exception {
        open(null);
        // The second search category's name is typed, and the same text filters the expected
        // suggestions.
        String typed = catalogue("search_categories", "name", "").get(1);
        EditText box = find(R.id.edt_search_keyword);
        box.setText(typed);
        ListView words = find(R.id.list_relative_search_word);
        ApiStub.idleUntil("the suggestions", () -> find(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        // The suggestions are expected to equal the goods titles containing the typed text, in
        // catalogue order.
        List<String> titles = catalogue("goods", "title", typed);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < words.getCount(); i++) {
            shown.add(words.getItemAtPosition(i));
        }
        assertEquals(titles, shown);

        // From here searches are set to fail, so tapping a suggestion is expected to show the
        // error layout.
        ApiStub.fail();
        // Taps the last suggestion; with no titles, last would be -1.
        int last = titles.size() - 1;
        // With a null view, this passes the position and an id equal to it.
        words.performItemClick(null, last, last);
        View error = find(R.id.linear_error_reload);
        ApiStub.idleUntil("the error", () -> error.getVisibility() == View.VISIBLE);
        ApiStub.restore(server);
        find(R.id.btn_error_reload).performClick();
        // The expected results are the goods whose title contains the tapped suggestion, which
        // includes that title's own entry.
        List<String> ids = catalogue("goods", "id", titles.get(last));
        // Both must hold together: the error layout hidden and the results matching.
        ApiStub.idleUntil("the reloaded goods", () -> error.getVisibility() == View.GONE && resultIds().equals(ids));

        find(R.id.linear_search_keyword_tv_bac).performClick();
        // With a single space in the box and the search icon tapped, the keyword view is expected
        // to stay visible with the results hidden, so whitespace is treated like an empty box.
        box.setText(" ");
        find(R.id.linear_right_icon_search).performClick();
        assertEquals(View.VISIBLE, find(R.id.linear_search_keyword_bac).getVisibility());
        assertEquals(View.GONE, find(R.id.include_search_result_dtk).getVisibility());
    }
}
