/*
 * Launches the app once with the default box, then checks what the launcher's start-up chain left
 * in the static SessionStore and UrlConfig fields and in the requests recorded by driver.server.
 * Every assertion reads global state after launch(), so it relies on launch() returning only when
 * the whole chain has run.
 */
package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.config.UrlConfig;
import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.beanResult.RecommendList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's chain against the portal stand-in: address, activation, SLB, apk report and the
 * column and recommend loads, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void launcherSignsTheBoxInLoadsTheCatalogueAndOpensHome() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();

            assertTrue(driver.top() instanceof HomeActivity);
            // the address answer names the portal core host
            assertNotEquals(UrlConfig.server, UrlConfig.portalCoreHost);
            assertEquals("user0001 belrivia", SessionStore.getUserName() + " " + SessionStore.getPortalCode());
            // The token from activation is 32 characters long.
            assertEquals(32, SessionStore.getUserToken().length());
            assertTrue(SessionStore.liveCode, SessionStore.liveCode.contains("cdn_list"));
            // ids() reduces a column result to its child ids in order, e.g. "[110, 120, 130, 140,
            // 150, 160]" for the second column.
            assertEquals("[110, 120, 130, 140, 150, 160]", ids(SessionStore.columnContentsSecond));
            assertEquals("[210, 220, 230, 240]", ids(SessionStore.columnContentsThird));
            assertEquals("[310, 320, 330]", ids(SessionStore.columnContentsFourth));
            List<String> codes = new ArrayList<>();
            for (RecommendList position : SessionStore.recommendsResult.getData().getRecommendList()) {
                codes.add(position.getRecommendCode());
            }
            assertEquals("[belrivia_1, belrivia_2, belrivia_3]", codes.toString());
            // Exactly one apk report and one access request: a repeated call in the chain fails
            // these counts.
            assertEquals(1, driver.server.received("apkReport").size());
            // The report body carries the default box's serial as a JSON field.
            assertTrue(driver.server.received("apkReport").get(0).contains("\"sn\":\"BLV2024000001\""));
            assertEquals(1, driver.server.received("access").size());
        } finally {
            driver.close();
        }
    }

    /**
     * Would throw if the result or its data were null; the test only calls it after a successful
     * start.
     */
    private static String ids(GetColumnContentsResult result) {
        List<Integer> ids = new ArrayList<>();
        for (ChildColumnList column : result.getData().getChildColumnList()) {
            ids.add(column.getId());
        }
        return ids.toString();
    }
}
