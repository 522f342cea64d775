package com.belrivia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.HiddenPackageInstaller;
import android.net.Uri;

import com.quatavia.ui.activity.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * App self-update at start and from the settings page against the update server of the portal
 * stand-in, and the reports the app sends at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void startReportsThenUpdateOffersNewerVersionAndInstallsIt() throws Exception {
        AppDriver driver = new AppDriver(null);
        try {
            // installed version 1, the data has 2: the launcher offers it at start and home waits; Later goes on to home
            driver.installedVersion(1);
            driver.launch();
            assertEquals(WelcomeActivity.class, driver.top().getClass());
            assertTrue(driver.texts().toString(), driver.texts().contains("*修复播放问题 *新增专题页 "));
            driver.press("RIGHT");
            driver.press("OK");
            assertEquals(HomeActivity.class, driver.top().getClass());
            assertTrue(HiddenPackageInstaller.requests().isEmpty());
            // at start: the launch info (InfoCollector), the apk count (ApkCountReporter), the apk report, home's Umeng event
            assertTrue(driver.server.received("basicInfo").toString().contains("\"box_sn\":\"BLV2024000001\""));
            assertTrue(driver.server.received("access").toString().contains("pkg=com.belrivia.app&vercode=1"));
            assertTrue(driver.server.received("apkReport").toString().contains("\"sn\":\"BLV2024000001\""));
            assertTrue(MobclickAgent.events().contains("event:CH_HOME"));

            // settings -> "Check for update" offers it too
            for (String key : new String[] {"RIGHT", "RIGHT", "RIGHT", "DOWN", "LEFT", "OK"}) {
                driver.press(key);
            }
            assertTrue(driver.texts().toString(), driver.texts().contains("*修复播放问题 *新增专题页 "));
            driver.press("OK");
            List<Uri> installs = HiddenPackageInstaller.requests();
            assertEquals(1, installs.size());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/portalserver/app.apk")),
                    Files.readAllBytes(Paths.get(installs.get(0).getPath())));
            assertFalse(driver.texts().contains("*修复播放问题 *新增专题页 "));

            // the box now runs the data's version: no update is offered, the latest-version message shows
            driver.installedVersion(2);
            driver.press("BACK");
            driver.press("OK");
            assertTrue(driver.texts().toString(), driver.texts().contains("You have the latest version."));
            assertEquals(1, HiddenPackageInstaller.requests().size());
        } finally {
            driver.close();
        }
    }
}
