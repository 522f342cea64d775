/*
 * Starts the box with a serial the portal rejects and checks that the chain stops at activation:
 * home still opens, showing the EA1 text, while no token, no column data and no apk report follow.
 */
package com.belrivia.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridatro.portalmvp.config.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A box whose serial number the portal does not know: home opens with the activation error. */
@RunWith(RobolectricTestRunner.class)
public class StartUpUnknownBoxTest {

    @Test
    public void homeShowsTheActivationError() {
        AppDriver driver = new AppDriver("BLV2024999999");
        try {
            driver.launch();

            assertTrue(driver.top() instanceof HomeActivity);
            assertTrue(driver.texts().toString(), driver.texts().contains("EA1: Account check failed."));
            assertTrue(android.text.TextUtils.isEmpty(SessionStore.getUserToken()));
            assertNull(SessionStore.columnContentsSecond);
            assertTrue(driver.server.received("apkReport").isEmpty());
        } finally {
            driver.close();
        }
    }
}
