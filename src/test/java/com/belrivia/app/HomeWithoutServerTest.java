package com.belrivia.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the portal down, the launcher's address request fails and home shows the activation-error
 * dialog with the code it was given (EB2) instead of the tiles' data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWithoutServerTest {

    @Test
    public void homeShowsTheErrorDialogWhenThePortalIsDown() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.server.stop();
            driver.launch();
            assertTrue(driver.top() instanceof HomeActivity);
            Application app = driver.app();
            String eb2 = app.getString(com.pridatro.portalmvp.R.string.error_code_cateory_type) + "2"
                    + app.getString(com.pridatro.portalmvp.R.string.cdn_eb2);
            assertTrue(driver.texts().toString(), driver.texts().contains(eb2));
        } finally {
            driver.close();
        }
    }
}
