/*
 * Walks home with the remote into the films top-10 screen and into topic screens, comparing what
 * their adapters hold with the column contents read straight from
 * stubs/portalserver/catalogue.json. contents() and find() locate a column by code anywhere in
 * that file's nested columns; topic() appends the "more topics" entry that the topic gallery ends
 * with. gallery() and ids() reduce the adapters' AssetList items to ids, so the comparisons are
 * list equality in order. The file path is relative, so the test must run from the directory that
 * holds stubs.
 */
package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.ui.activity.TopicActivity;
import com.quatavia.ui.activity.TopshiActivity;
import com.quatavia.ui.activity.TopticMoreActivity;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.ui.adapter.AssetListAdapter;
import com.quatavia.view.GalleryRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs J4 and J5 from home: the films top 10 shows the data's top-10 shelf in its order and OK on
 * the third opens its detail; a topic shows its programmes, its "more" entry lists the topics
 * and another topic shows its own.
 */
@RunWith(RobolectricTestRunner.class)
public class TopTenAndTopicsTest {

    @Test
    public void topTenInOrderAndTopicsWithTheirProgrammes() throws Exception {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            keys(driver, "DOWN RIGHT RIGHT DOWN OK");
            assertTrue(driver.top() instanceof TopshiActivity);
            GalleryRecyclerView list = (GalleryRecyclerView) driver.top().findViewById(R.id.top_recyclerview);
            // The expected order comes from the catalogue file, so editing that shelf changes both
            // what is served and what is expected.
            List<String> films = contents("chinesevidetopmovie");
            assertEquals(10, films.size());
            // Compares the adapter's whole assets list, not only the children laid out on screen.
            assertEquals(films, ids(((AssetListAdapter) list.getAdapter()).assets));
            // getChildAt(0) is the first laid-out item, the first film of the shelf.
            assertEquals("Gale Pursuit", ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());

            // Two RIGHTs from the first film land on the third, hence films.get(2).
            keys(driver, "RIGHT RIGHT OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertEquals(films.get(2), ((AssetList) driver.top().getIntent().getSerializableExtra("shelveAsset")).getContentId());
            assertTrue(driver.texts().contains("海上明月"));

            // back home, its topic tile: the first topic of the topic column
            keys(driver, "BACK BACK RIGHT RIGHT UP OK");
            assertTrue(driver.top() instanceof TopicActivity);
            assertEquals(topic("zhuantiguoqing"), gallery(driver));

            // the last entry, "more topics", lists the topic column; the second topic opens
            keys(driver, "RIGHT RIGHT RIGHT OK");
            assertTrue(driver.top() instanceof TopticMoreActivity);
            assertTrue(driver.texts().containsAll(Arrays.asList("山河岁月", "周末开心", "自然探索", "动漫精选")));
            keys(driver, "RIGHT OK");
            assertTrue(driver.top() instanceof TopicActivity);
            assertEquals(topic("zhuantixiju"), gallery(driver));

            // OK without moving opens the programme the topic screen focuses first, here 喜从天降.
            keys(driver, "OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertTrue(driver.texts().contains("喜从天降"));
        } finally {
            driver.close();
        }
    }

    private static void keys(AppDriver driver, String keys) {
        for (String key : keys.split(" ")) {
            driver.press(key);
        }
    }

    /** The programmes in the topic screen's gallery, then its "more topics" entry. */
    private static List<String> gallery(AppDriver driver) {
        // getCount() covers every adapter item, drawn or not; the "more topics" item has no
        // content id, so its name is taken, which yields 更多专题 as the last entry.
        AdapterView<?> gallery = (AdapterView<?>) driver.top().findViewById(R.id.topic_detail_gl);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < gallery.getCount(); i++) {
            AssetList item = (AssetList) gallery.getItemAtPosition(i);
            shown.add(item.getContentId() != null ? item.getContentId() : item.getName());
        }
        return shown;
    }

    /**
     * Expected gallery content: the column's programme ids followed by the fixed "more topics"
     * name, matching what gallery() builds.
     */
    private static List<String> topic(String code) throws Exception {
        List<String> expected = contents(code);
        expected.add("更多专题");
        return expected;
    }

    private static List<String> ids(List<AssetList> assets) {
        List<String> ids = new ArrayList<>();
        for (AssetList asset : assets) {
            ids.add(asset.getContentId());
        }
        return ids;
    }

    /** The programme ids of the data's column with this code. */
    private static List<String> contents(String code) throws Exception {
        // Try-with-resources closes the reader even when the column lookup fails.
        try (FileReader in = new FileReader("stubs/portalserver/catalogue.json")) {
            JsonObject column = find(new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("columns"), code);
            List<String> ids = new ArrayList<>();
            for (JsonElement id : column.getAsJsonArray("contents")) {
                ids.add(id.getAsString());
            }
            return ids;
        }
    }

    /**
     * Depth-first: a column's own code is checked before its children, and the first match wins.
     * For "zhuantixiju" the search descends into a parent's children array; an unknown code
     * returns null, and contents() then fails with a NullPointerException.
     */
    private static JsonObject find(Iterable<JsonElement> columns, String code) {
        for (JsonElement element : columns) {
            JsonObject column = element.getAsJsonObject();
            // Every column must have a "code" entry; get() returning null would make getAsString
            // throw.
            JsonObject found = code.equals(column.get("code").getAsString()) ? column
                    : column.has("children") ? find(column.getAsJsonArray("children"), code) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
