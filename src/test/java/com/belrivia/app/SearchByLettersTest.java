package com.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.ui.activity.SearchActivity;
import com.quatavia.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job J6 from the films category: the search key, initial letters typed on the remote narrow the
 * data's films to those whose initials start with them, a keyword that matches nothing shows the
 * empty state, the on-screen Delete key searches again and OK on a result opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchByLettersTest {

    @Test
    public void lettersShowTheMatchingFilmsAndNoMatchShowsTheEmptyState() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            keys(driver, "DOWN DOWN DOWN OK UP UP OK");
            assertTrue(driver.top() instanceof SearchActivity);

            // the page starts on Clear, below the keys; UP leads up to the input
            keys(driver, "UP UP UP UP UP UP UP X C");
            assertEquals(Arrays.asList("喜从天降", "喜出望外"), results(driver));
            assertTrue(driver.texts().contains("Total: 2"));
            keys(driver, "T");
            assertEquals(Arrays.asList("喜从天降"), results(driver));

            keys(driver, "Q");
            assertEquals(new ArrayList<String>(), results(driver));
            assertEquals("No results", driver.toastText());

            // the on-screen Delete key (below the letters), then the result and OK
            keys(driver, "DOWN DOWN DOWN DOWN DOWN DOWN DOWN RIGHT OK");
            assertEquals(Arrays.asList("喜从天降"), results(driver));
            keys(driver, "RIGHT OK");
            assertTrue(driver.top() instanceof VodDetailsActivity);
            assertEquals("10005", ((AssetList) driver.top().getIntent().getSerializableExtra("shelveAsset")).getContentId());
        } finally {
            driver.close();
        }
    }

    private static void keys(AppDriver driver, String keys) {
        for (String key : keys.split(" ")) {
            driver.press(key);
        }
    }

    /** The names in the result grid, as shown. */
    private static List<String> results(AppDriver driver) {
        GridView grid = (GridView) driver.top().findViewById(R.id.search_result);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.video_name)).getText().toString());
        }
        return names;
    }
}
