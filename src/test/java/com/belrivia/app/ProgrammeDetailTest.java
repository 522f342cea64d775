/*
 * Drives the app through remote keys with AppDriver, from home into the programme detail and on
 * into its similar titles, its episodes, the favourite store and the player. Each step checks the
 * shown texts, the VodDao rows, or the AssetData that reaches MoviePlayActivity in its intent. The
 * single test assigns the driver field that the keys, open and string helpers read, so the helpers
 * only work once the test has built it. The sections depend on each other in order: each one
 * starts from the screen that the previous BACK presses leave on top.
 */
package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatro.portalmvp.mvp.beanResult.AssetData;
import com.quatavia.db.Album;
import com.quatavia.db.Links;
import com.quatavia.db.VodDao;
import com.quatavia.ui.activity.MoviePlayActivity;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The programme detail job: VodDetailsActivity as home, the user centre and its own similar row open it. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeDetailTest {

    /**
     * Assigned at the start of the test; open, keys and string all read it, so none of them may
     * run before that.
     */
    private AppDriver driver;

    @Test
    public void detailShowsProgrammeEpisodesFavouriteSimilarAndPlaysTheChosenEpisode() {
        // A null serial number gives the driver's default box, the one the portal signs in; the
        // later portal requests need that sign-in.
        driver = new AppDriver(null);
        try {
            driver.launch();
            // home's first recommendation: 都市情缘 (10008), four episodes
            keys("DOWN", "RIGHT", "OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertTrue(driver.texts().containsAll(List.of("都市情缘", "7.2 pts", "黄蓉", "许晴 / 高远",
                    "Introduction: 写字楼里的两个人，从对手变成恋人。")));

            // the favourite key stores the programme (a series: type 0) and removes it again
            keys("RIGHT", "RIGHT", "OK");
            // A fresh VodDao reads the store as it stands after the key press; type 0 is the
            // series kind the comment above names.
            Album favourite = new VodDao().queryAlbumByTypeAndId("10008", 0);
            assertNotNull(favourite);
            assertEquals("都市情缘", favourite.getAlbumTitle());
            // The favourite key toggles: after storing, its label becomes remove_from_favorite,
            // and after the second OK it is detail_collect again and the row is gone.
            assertTrue(driver.texts().contains(string(com.quatavia.ui.R.string.remove_from_favorite)));
            keys("OK");
            assertNull(new VodDao().queryAlbumByTypeAndId("10008", 0));
            assertTrue(driver.texts().contains(string(com.quatavia.ui.R.string.detail_collect)));

            // a similar title opens its own detail: 港湾风云 (10009), five episodes
            keys("LEFT", "LEFT", "DOWN", "OK");
            assertTrue(driver.texts().contains("港湾风云"));

            // the episode list, newest first; the second one plays
            keys("RIGHT", "OK");
            List<String> texts = driver.texts();
            // Indices into the flattened screen texts: for the order 第5集…第1集, index of 第5集 is
            // below that of 第4集 and index of 第2集 is below that of 第1集.
            assertTrue(texts.indexOf("第5集") < texts.indexOf("第4集") && texts.indexOf("第2集") < texts.indexOf("第1集"));
            keys("RIGHT", "OK");
            // getPlayBlues() is the index into getSimpleProgramList() that the player starts with;
            // the second entry of the newest-first list must resolve to 第4集.
            AssetData played = (AssetData) driver.top().getIntent().getSerializableExtra("itemAssetData");
            assertTrue(driver.top() instanceof MoviePlayActivity);
            assertEquals("10009", played.getContentId());
            assertEquals("第4集", played.getSimpleProgramList().get(played.getPlayBlues()).getName());
            // These leave the player, the similar title's detail and the first detail, so open()
            // starts from home.
            keys("BACK", "BACK", "BACK");

            // opened from the play history (UserActivity's extras): Play continues the episode watched last
            Album watched = new Album();
            watched.setTypeId(2);
            watched.setContentId("10008");
            watched.setAlbumTitle("都市情缘");
            watched.setAlbumType("teleplay");
            watched.setShelveType("0");
            watched.setPlayIndexTitle("第2集");
            watched.setDecplayIndex(2);
            watched.setPostiveplayIndex(1);
            watched.setStreamNumber(4);
            watched.setTime(CommonUtils.getCurrentDate());
            new VodDao().addAlbums(watched);
            Links link = new Links();
            link.setContentId("10008_2");
            link.setAlbumId("10008");
            link.setRecordTime(95000);
            new VodDao().addLinks(link);
            open("10008");
            assertTrue(driver.texts().contains("第2集"));
            // The shown position is derived from recordTime: 95000 ms is 95 s, that is 00:01:35.
            keys("RIGHT", "OK", "RIGHT", "RIGHT");
            assertTrue(driver.texts().contains(string(com.quatavia.ui.R.string.last_play) + "00:01:35"));
            keys("BACK", "OK");
            // Play resumes the episode stored as watched last, not the first episode.
            played = (AssetData) driver.top().getIntent().getSerializableExtra("itemAssetData");
            assertEquals("第2集", played.getSimpleProgramList().get(played.getPlayBlues()).getName());
            keys("BACK", "BACK");

            // a content id the portal does not know: its error answer, the search's hint, no programme
            int toasts = shadowOf(driver.app()).getShownToasts().size();
            open("99999");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            // An empty name field means no programme data was bound for the unknown id.
            assertEquals("", ((TextView) driver.top().findViewById(com.quatavia.ui.R.id.tv_details_name)).getText().toString());
            List<Toast> shown = shadowOf(driver.app()).getShownToasts();
            assertTrue(shown.subList(toasts, shown.size()).stream()
                    .anyMatch(t -> string(com.quatavia.ui.R.string.search_result_hint).equals(AppDriver.toastText(t))));
            // The failure is reported only as the hint toast; no dialog may be left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            driver.close();
        }
    }

    /** Opens the detail as the user centre does for a stored entry. */
    private void open(String contentId) {
        // Extras as UserActivity sends for a stored entry; settle() lets the new activity and its
        // portal request finish before the caller asserts.
        Intent intent = new Intent(driver.top(), VodDetailsActivity.class);
        intent.putExtra("vodtype", "teleplay");
        intent.putExtra("shelveType", "0");
        intent.putExtra("vodstate", "collect");
        intent.putExtra("type", "1");
        intent.putExtra("contentId", contentId);
        driver.top().startActivityForResult(intent, 0);
        driver.settle();
    }

    private void keys(String... keys) {
        for (String key : keys) {
            driver.press(key);
        }
    }

    /**
     * Resolves through the running application, so resource strings follow the app's own
     * configuration.
     */
    private String string(int id) {
        return driver.app().getString(id);
    }
}
