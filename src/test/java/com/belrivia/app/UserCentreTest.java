package com.belrivia.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quatavia.db.Album;
import com.quatavia.db.VodDao;
import com.quatavia.ui.activity.ClearActivity;
import com.quatavia.ui.activity.UserActivity;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The user centre job: history in time buckets, favourites by kind, deleting an entry; clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private AppDriver driver;

    @Test
    public void historyShowsInTimeBucketsFavouritesByKindAndDeletingRemovesFromTheStore() {
        driver = new AppDriver(null);
        try {
            driver.launch();
            String today = CommonUtils.getCurrentDate();
            store(2, "10008", "都市情缘", "City Romance", "teleplay", today);
            store(2, "10003", "疾风追击", "Gale Pursuit", "movie", today);
            store(2, "10001", "长城之歌", "Song of the Great Wall", "movie", "2020-01-01");
            store(0, "10010", "首尔日记", "Seoul Diary", "teleplay", today);

            // home's History tile: today's two entries under "Today", newest first, then the "Earlier" bucket
            keys("DOWN", "OK");
            assertTrue(driver.top() instanceof UserActivity);
            String[] buckets = driver.app().getResources().getStringArray(com.quatavia.ui.R.array.collect_time);
            List<String> texts = driver.texts();
            assertTrue(texts.indexOf(buckets[0]) >= 0);
            assertTrue(texts.indexOf(buckets[0]) < texts.indexOf("Gale Pursuit") && texts.indexOf("Gale Pursuit") < texts.indexOf("City Romance"));
            assertTrue(texts.indexOf("City Romance") < texts.indexOf(buckets[3]));

            // MENU (edit), into the list, OK deletes the newest entry from the store; reopened, it is gone
            keys("MENU", "RIGHT", "OK");
            assertNull(new VodDao().queryAlbumByTypeAndId("10003", 2));
            assertNotNull(new VodDao().queryAlbumByTypeAndId("10008", 2));
            keys("BACK", "BACK", "OK");
            assertTrue(driver.top() instanceof UserActivity);
            assertFalse(driver.texts().contains("Gale Pursuit"));
            assertTrue(driver.texts().contains("City Romance"));

            // down the list: the older entry under "Earlier"
            keys("RIGHT", "DOWN");
            texts = driver.texts();
            assertTrue(texts.indexOf(buckets[3]) >= 0 && texts.indexOf(buckets[3]) < texts.indexOf("Song of the Great Wall"));

            // favourites by kind: the followed series tab lists the series, OK opens its detail
            keys("LEFT", "DOWN", "DOWN");
            assertTrue(driver.texts().contains("Seoul Diary"));
            assertFalse(driver.texts().contains("City Romance"));
            keys("RIGHT", "OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertTrue(driver.texts().contains("首尔日记"));

            // settings, clear data (opened as the settings page does): "clear play history" empties the
            // history and keeps the favourites
            keys("BACK", "BACK");
            driver.top().startActivity(new Intent(driver.top(), ClearActivity.class));
            driver.settle();
            assertTrue(driver.top() instanceof ClearActivity);
            keys("DOWN", "DOWN", "OK");
            assertTrue(new VodDao().queryAlbumByType(2).isEmpty());
            assertNotNull(new VodDao().queryAlbumByTypeAndId("10010", 0));
        } finally {
            driver.close();
        }
    }

    /** An entry as the player (history, type 2) or the detail's favourite key (type by kind) stores it. */
    private static void store(int typeId, String contentId, String title, String alias, String programType, String day) {
        Album album = new Album();
        album.setTypeId(typeId);
        album.setContentId(contentId);
        album.setAlbumTitle(title);
        album.setAlias(alias);
        album.setAlbumType(programType);
        album.setShelveType("0");
        album.setTime(day);
        new VodDao().addAlbums(album);
    }

    private void keys(String... keys) {
        for (String key : keys) {
            driver.press(key);
        }
    }
}
