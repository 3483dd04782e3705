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
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.api.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search screen on the stand-in's catalogue: word lists, search by a tapped word, history,
 * suggestions, a failed search and its reload, an empty box.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private ApiStubServer server;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
    }

    @After
    public void tearDown() {
        ApiStub.stop(server);
    }

    private void open(String word) {
        Goods_Search_Hot_New opened = new Goods_Search_Hot_New();
        opened.setName(word);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", opened);
        GoodsSearchProActivity activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        page = activity.getSupportFragmentManager().findFragmentByTag("search_dtk").getView();
    }

    private <T extends View> T find(int id) {
        return (T) page.findViewById(id);
    }

    private static List<String> tags(TagFlowLayout flow) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private List<String> catalogue(String key, String field, String containing) {
        List<String> values = new ArrayList<>();
        for (JsonElement element : server.array(key)) {
            if (element.getAsJsonObject().get(key.equals("goods") ? "title" : "name").getAsString().contains(containing)) {
                values.add(element.getAsJsonObject().get(field).getAsString());
            }
        }
        return values;
    }

    private List<String> resultIds() {
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) this.<RecyclerView>find(R.id.recycler_search_result).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void showsTheWordsSearchesATappedWordAndKeepsTheHistory() throws Exception {
        List<String> hotWords = catalogue("hot_words", "name", "");
        open(hotWords.get(0));
        final TagFlowLayout hot = find(R.id.flowlayout_search_hot);
        final TagFlowLayout category = find(R.id.flowlayout_search_category);
        ApiStub.idleUntil("the word lists", () -> hot.getChildCount() > 0 && category.getChildCount() > 0);
        assertEquals(hotWords, tags(hot));
        assertEquals(catalogue("search_categories", "name", ""), tags(category));
        assertEquals(hotWords.get(0), this.<EditText>find(R.id.edt_search_keyword).getText().toString());

        String other = tags(category).get(0);
        category.getChildAt(0).performClick();
        String word = hotWords.get(2);
        hot.getChildAt(2).performClick();
        final List<String> expected = catalogue("goods", "id", word);
        ApiStub.idleUntil("the goods of " + word, () -> resultIds().equals(expected));
        assertFalse(expected.isEmpty());
        assertEquals(View.VISIBLE, find(R.id.include_search_result_dtk).getVisibility());
        assertEquals(word, this.<TextView>find(R.id.tv_search_keyword).getText().toString());
        TagFlowLayout history = find(R.id.flowlayout_search_history);
        assertEquals(Arrays.asList(word, other), tags(history));
        history.getChildAt(1).performClick();
        assertEquals(Arrays.asList(other, word), tags(history));

        find(R.id.linear_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, find(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void suggestsTypedWordsReloadsAFailedSearchAndSkipsAnEmptyBox() throws Exception {
        open(null);
        final String typed = catalogue("search_categories", "name", "").get(1);
        EditText box = find(R.id.edt_search_keyword);
        box.setText(typed);
        final View relative = find(R.id.layout_search_word_relative);
        ApiStub.idleUntil("the suggestions", () -> relative.getVisibility() == View.VISIBLE);
        ListView words = find(R.id.list_relative_search_word);
        List<String> expected = catalogue("goods", "title", typed);
        assertTrue(words.getCount() >= expected.size());
        for (int i = 0; i < words.getCount(); i++) {
            assertTrue(((String) words.getItemAtPosition(i)).contains(typed));
        }

        ApiStub.fail();
        int last = words.getCount() - 1;
        words.performItemClick(null, last, last);
        final View error = find(R.id.linear_error_reload);
        ApiStub.idleUntil("the error", () -> error.getVisibility() == View.VISIBLE);
        ApiStub.restore(server);
        find(R.id.btn_error_reload).performClick();
        final List<String> ids = catalogue("goods", "id", expected.get(expected.size() - 1));
        ApiStub.idleUntil("the reloaded goods", () -> error.getVisibility() == View.GONE && resultIds().equals(ids));

        find(R.id.linear_search_keyword_tv_bac).performClick();
        box.setText(" ");
        find(R.id.linear_right_icon_search).performClick();
        assertEquals(View.VISIBLE, find(R.id.linear_search_keyword_bac).getVisibility());
        assertEquals(View.GONE, find(R.id.include_search_result_dtk).getVisibility());
    }
}
