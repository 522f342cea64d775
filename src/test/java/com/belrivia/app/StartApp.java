package com.belrivia.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test run): boots the app from the manifest with the portal
 * stand-in running, presses the keys given in -Dkeys (space or comma separated) and reports each
 * step. -Dsn=... starts the box with another serial number, -DversionCode=N with version N of
 * the app installed (the manifest's 1 by default), -Dserver=stopped with the portal stand-in stopped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppDriver driver = new AppDriver(System.getProperty("sn"));
        try {
            driver.installedVersion(Integer.parseInt(System.getProperty("versionCode", "1")));
            if ("stopped".equals(System.getProperty("server"))) {
                driver.server.stop();
            }
            driver.launch();
            driver.report("start");
            for (String key : System.getProperty("keys", "").trim().split("[\\s,]+")) {
                if (!key.isEmpty()) {
                    driver.press(key);
                    driver.report(key);
                }
            }
            for (String kind : new String[] {"basicInfo", "access", "apkReport", "playError", "playStart", "playEnd", "carton"}) {
                System.out.println("server received " + kind + ": " + driver.server.received(kind).size());
            }
            System.out.println("package installer requests: " + android.content.pm.HiddenPackageInstaller.requests());
        } finally {
            driver.close();
        }
    }
}
