package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.ui.activity.VodTypeActivity;
import com.quatavia.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J3, browse a category: the child columns of the chosen column, its shelf in pages of 10 (the
 * next page loads on scrolling to the end), the genre filters narrowing the list to exactly the
 * matching programmes of the portal stand-in's data, the empty state, and OK opening the detail.
 * Home's H.265 tile opens the recommend's column the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseCategoryTest {

    private final JsonObject data;

    public BrowseCategoryTest() throws IOException {
        try (FileReader in = new FileReader("stubs/portalserver/catalogue.json")) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Test
    public void filmCategoryPagesFiltersAndOpensDetail() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            driver.top().findViewById(R.id.index_sousou).performClick(); // home's film tile
            driver.settle();
            assertTrue(driver.top() instanceof VodTypeActivity);
            JsonObject film = column(data.getAsJsonArray("columns"), "code", AppConfig.chineseFilmCategory);
            List<JsonObject> children = objects(film, "children");
            List<String> aliases = new ArrayList<>();
            for (JsonObject child : children) {
                aliases.add(child.get("alias").getAsString());
            }
            assertEquals(aliases, buttons(driver));
            assertEquals(strings(children.get(0), "contents"), shown(driver));

            // the first child column with more than one page: 10 shown, the rest on scrolling to the end
            int paged = 0;
            while (strings(children.get(paged), "contents").size() <= 10) {
                paged++;
            }
            for (int i = 0; i < paged; i++) {
                driver.press("DOWN");
            }
            List<String> contents = strings(children.get(paged), "contents");
            assertEquals(contents.subList(0, 10), shown(driver));
            driver.press("RIGHT");
            driver.press("RIGHT");
            assertEquals(contents.subList(0, Math.min(20, contents.size())), shown(driver));

            // area and year narrow the whole category to exactly the matching programmes
            driver.press("MENU");
            choose(driver, R.id.filter_list_area, "内地");
            choose(driver, R.id.filter_list_year, "2019");
            List<String> expected = matching(film, "内地", 2019);
            assertFalse(expected.isEmpty());
            assertEquals(expected, sorted(shown(driver)));

            driver.press("BACK"); // closes the menu, the grid takes focus
            String first = shown(driver).get(0);
            driver.press("OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertEquals(first, ((AssetList) driver.top().getIntent().getSerializableExtra("shelveAsset")).getContentId());
            driver.press("BACK");

            // a filter that matches nothing empties the grid and says so
            driver.press("MENU");
            choose(driver, R.id.filter_list_area, "韩国");
            choose(driver, R.id.filter_list_year, "2017");
            assertTrue(matching(film, "韩国", 2017).isEmpty());
            assertEquals(Collections.emptyList(), shown(driver));
            assertEquals(driver.top().getString(R.string.search_result_hint),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString());
        } finally {
            driver.close();
        }
    }

    @Test
    public void homeH265TileListsTheRecommendColumnAndOpensDetail() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            driver.top().findViewById(R.id.recomand_h265).performClick();
            driver.settle();
            assertTrue(driver.top() instanceof VodTypeActivity);
            // the column of recommend belrivia_3's first content: one "H265" button, the programmes of the column and its children
            JsonObject recommend = column(data.getAsJsonArray("recommends"), "code", AppConfig.belriViaThree);
            JsonObject h265 = column(data.getAsJsonArray("columns"), "id", recommend.getAsJsonArray("contents").get(0).getAsString());
            List<String> ids = new ArrayList<>();
            collect(h265, ids);
            assertEquals(Collections.singletonList("H265"), buttons(driver));
            assertEquals(ids, shown(driver));

            driver.press("RIGHT");
            driver.press("OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertEquals(ids.get(0), ((AssetList) driver.top().getIntent().getSerializableExtra("shelveAsset")).getContentId());
        } finally {
            driver.close();
        }
    }

    /** The texts of the left column buttons. */
    private static List<String> buttons(AppDriver driver) {
        LinearLayout list = (LinearLayout) driver.top().findViewById(R.id.linerlayout_main);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The content ids of the programmes in the grid. */
    private static List<String> shown(AppDriver driver) {
        Adapter grid = ((android.widget.AdapterView<?>) driver.top().findViewById(R.id.movielist_showtime_gridview)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            ids.add(((AssetList) grid.getItem(i)).getContentId());
        }
        return ids;
    }

    /** Clicks the entry with this text in a filter list, as OK on it does. */
    private static void choose(AppDriver driver, int listId, String text) {
        ListView list = (ListView) driver.top().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                driver.settle();
                return;
            }
        }
        throw new AssertionError(text + " is not in the filter list");
    }

    /** Content ids of the programmes under a column (all levels) with the area and (unless 0) the year, sorted. */
    private List<String> matching(JsonObject column, String area, int year) {
        List<String> ids = new ArrayList<>();
        collect(column, ids);
        List<String> hits = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("programmes")) {
            JsonObject programme = p.getAsJsonObject();
            if (ids.contains(programme.get("contentId").getAsString()) && area.equals(programme.get("area").getAsString())
                    && (year == 0 || year == programme.get("year").getAsInt())) {
                hits.add(programme.get("contentId").getAsString());
            }
        }
        return sorted(hits);
    }

    private static void collect(JsonObject column, List<String> ids) {
        ids.addAll(strings(column, "contents"));
        for (JsonObject child : objects(column, "children")) {
            collect(child, ids);
        }
    }

    /** The column (searched at every level) or recommend whose key has this value. */
    private static JsonObject column(com.google.gson.JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(o.get(key).getAsString())) {
                return o;
            }
            JsonObject found = o.has("children") ? column(o.getAsJsonArray("children"), key, value) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
