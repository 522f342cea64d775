package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.quatavia.ui.activity.VodDetailsActivity;
import com.quatavia.ui.activity.VodTypeActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * The home job: after the launcher's chain, home shows the portal stand-in's recommendations,
 * notice and remaining days, its tiles open the screens their handlers name, the heartbeat stores
 * the refreshed token, and BACK exits only when pressed twice within 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeShowsTheServersDataAndItsTilesOpenTheirScreens() throws InterruptedException {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            for (int i = 0; i < 5 && !(driver.top() instanceof HomeActivity); i++) {
                driver.settle();
            }
            assertTrue(driver.top() instanceof HomeActivity);
            assertTrue(MobclickAgent.events().contains("event:CH_HOME"));
            assertTrue(driver.texts().contains("欢迎使用影视点播，新片每周更新。"));
            // the auth SDK shows the remaining days the server computed from the account's expiry
            LocalDate expiry = LocalDate.parse(driver.server.device(0).getAsJsonObject("account").get("expiry").getAsString());
            assertEquals(" (" + ChronoUnit.DAYS.between(LocalDate.now(), expiry) + ")", ShadowToast.getTextOfLatestToast());

            // recommendation belrivia_1 (its first programme) opens its detail page
            driver.press("DOWN");
            driver.press("RIGHT");
            assertTrue(driver.texts().contains("都市情缘"));
            driver.press("OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertTrue(driver.texts().contains("都市情缘"));
            driver.press("BACK");

            // the Movies tile opens the film category
            driver.press("LEFT");
            driver.press("DOWN");
            driver.press("DOWN");
            assertEquals("RelativeLayout #index_sousou", driver.focusDescription());
            driver.press("OK");
            assertTrue(driver.top() instanceof VodTypeActivity);
            assertTrue(driver.texts().contains("Dragon Gate Inn"));
            driver.press("BACK");

            // the hourly heartbeat stores the token the server refreshed
            String token = SessionStore.getUserToken();
            for (int hour = 0; hour < 2; hour++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
                driver.settle();
            }
            assertNotEquals(token, SessionStore.getUserToken());
            assertFalse(SessionStore.getUserToken().isEmpty());

            // a portal with only two topics: home still loads the posters it has
            List<ChildColumnList> topics = SessionStore.columnContentsThird.getData().getChildColumnList();
            topics.subList(2, topics.size()).clear();
            ((HomeActivity) driver.top()).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof IndexFragment).forEach(f -> ((IndexFragment) f).loadSpecialTopicPosters());
            driver.settle();
            assertTrue(driver.top() instanceof HomeActivity);

            // BACK shows the exit toast; a second BACK exits only within 2 s
            driver.press("BACK");
            assertEquals("[Press BACK again to exit]", AppDriver.toastTexts(ShadowToast.getLatestToast().getView()).toString());
            Thread.sleep(2100); // the app reads the wall clock
            driver.press("BACK");
            assertFalse(driver.exited);
            driver.press("BACK");
            assertTrue(driver.exited);
        } finally {
            driver.close();
        }
    }
}
