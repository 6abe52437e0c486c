package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.lantalio.shoppingguide.ui.index.nine.NineGatherGoodsListActivity;
import com.lantalio.shoppingguide.util.JumpUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTestBase {
    private GoodsSearchProActivity activity;

    private GoodsSearchProActivity open(String extra, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
    }

    private EditText edit() {
        return activity.findViewById(R.id.edt_search_keyword);
    }

    private TagFlowLayout tags(int id) {
        return activity.findViewById(id);
    }

    private String tagText(int id, int i) {
        return ((TextView) tags(id).getChildAt(i)).getText().toString();
    }

    private void search(String word) {
        edit().setText(word);
        activity.findViewById(R.id.linear_right_icon_search).performClick();
    }

    /** The goods list page the last search opened, with the word it searches. */
    private Intent openedList(String word) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra(JumpUtil.INTENT_KEYWORD));
        assertEquals(word, next.getStringExtra("intent_title"));
        return next;
    }

    @Test
    public void hintShowsHotWordAndEmptyBoxSearchesIt() {
        Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
        hot.setName("连衣裙");
        open("intent_search_data_from", hot);
        assertEquals("连衣裙", edit().getHint().toString());

        activity.findViewById(R.id.linear_right_icon_search).performClick();
        openedList("连衣裙");
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void hotWordsAndCategoriesFillTagsAndTappedTagSearches() {
        open(null, null);
        waitUntil("hot words and categories", () -> tags(R.id.flowlayout_search_hot).getChildCount() == 5
                && tags(R.id.flowlayout_search_category).getChildCount() == 6);
        assertEquals("口红", tagText(R.id.flowlayout_search_hot, 1));
        assertEquals("美食", tagText(R.id.flowlayout_search_category, 2));

        tags(R.id.flowlayout_search_hot).getChildAt(1).performClick();
        openedList("口红");
        tags(R.id.flowlayout_search_category).getChildAt(2).performClick();
        openedList("美食");
    }

    @Test
    public void historyIsNewestFirstOnceAndKeptUntilCleared() {
        open(null, null);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        search("耳机");
        search("坚果");
        search("耳机");

        open(null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_history_list).getVisibility());
        assertEquals(2, tags(R.id.flowlayout_search_history).getChildCount());
        assertEquals("耳机", tagText(R.id.flowlayout_search_history, 0));
        assertEquals("坚果", tagText(R.id.flowlayout_search_history, 1));
        tags(R.id.flowlayout_search_history).getChildAt(1).performClick();
        openedList("坚果");

        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        assertEquals(0, tags(R.id.flowlayout_search_history).getChildCount());
        open(null, null);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void typingShowsRelatedWordsAndClearingHidesThem() {
        open(null, null);
        View layout = activity.findViewById(R.id.layout_search_word_relative);
        ListView list = activity.findViewById(R.id.list_relative_search_word);
        edit().setText("连衣");
        waitUntil("related words", () -> layout.getVisibility() == View.VISIBLE);
        assertEquals("连衣裙", list.getAdapter().getItem(0));
        assertEquals("网红爆款连衣裙 女装1号", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        openedList("网红爆款连衣裙 女装1号");
        edit().setText("");
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void hostKeywordIsSearched() {
        open("intent_search_keyword", "耳机");
        openedList("耳机");
        assertEquals("耳机", edit().getText().toString());
    }

    @Test
    public void wordWithoutGoodsOpensEmptyGoodsList() {
        open(null, null);
        edit().setText("无此商品");
        edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NineGatherGoodsListActivity list = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                openedList("无此商品")).setup().get();
        waitUntil("the answer", () -> list.findViewById(R.id.linear_loading).getVisibility() == View.GONE);
        assertEquals("无此商品", ((TextView) list.findViewById(R.id.tv_goods_list_title)).getText().toString());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void backFinishesThePage() {
        open(null, null);
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
