package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.kb.player.KbPlayer;
import com.quatavia.db.Links;
import com.quatavia.db.VodDao;
import com.quatavia.ui.activity.MoviePlayActivity;
import com.quatavia.ui.activity.SettingPlayActivity;
import com.quatavia.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Play settings, then playing an episode from a detail (J8, J9): the aspect ratio chosen in the
 * settings reaches the player, the episode gets its play URL through start-play and plays, BACK
 * stores its position for the history, and the next opening offers to continue from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVodTest {

    @Test
    public void playsAnEpisodeAndStoresItsPosition() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            // Play settings as the settings page opens it (home's pages only turn when drawn): the
            // ratio row steps from Default to 4:3, saved on BACK
            driver.top().startActivity(new Intent(driver.top(), SettingPlayActivity.class));
            driver.settle();
            press(driver, "DOWN DOWN RIGHT BACK");
            assertEquals(0, driver.app().getSharedPreferences("yuevideo", 0).getInt("play_ratio", 3));

            // home's recommended series 都市情缘 (10008) > its detail > play: its first episode, never watched
            press(driver, "DOWN RIGHT OK OK");
            Activity play = driver.top();
            assertEquals(MoviePlayActivity.class, play.getClass());
            assertTrue(driver.texts().contains("00:45:00")); // the length behind the play URL start-play gave
            assertEquals(KbPlayer.AspectRatio.KBPLAYER_4_3, ReflectionHelpers.getField(ReflectionHelpers.getField(play, "player"), "aspectRatio"));
            // the loading ad counts down in real seconds and holds the picture until it ends
            for (int i = 0; i < 15 && (int) ReflectionHelpers.getField(play, "adCountdown") >= 0; i++) {
                driver.press("WAIT");
            }
            press(driver, "WAIT WAIT WAIT");
            assertEquals(1, driver.server.received("playStart").size());

            driver.press("BACK");
            assertEquals(VodDetailsActivity.class, driver.top().getClass());
            VodDao db = new VodDao();
            assertNotNull(db.queryAlbumByTypeAndId("10008", 2)); // the history's entry
            Links episode = db.queryLinkById("10008_1");
            assertTrue(episode.getRecordTime() >= 3000 && episode.getRecordTime() < 20000);

            // opening it again offers to continue; leaving during the loading ad that follows
            // must not bring the app down when the ad's countdown runs out
            driver.press("OK");
            assertTrue(driver.texts().toString().contains("Last watched at 00:00:0"));
            press(driver, "OK BACK");
            for (int i = 0; i < 11; i++) {
                driver.press("WAIT");
            }
            assertEquals(VodDetailsActivity.class, driver.top().getClass());
        } finally {
            driver.close();
        }
    }

    private static void press(AppDriver driver, String keys) {
        for (String key : keys.split(" ")) {
            driver.press(key);
        }
    }
}
