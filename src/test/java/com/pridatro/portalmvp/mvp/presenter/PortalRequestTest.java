package com.pridatro.portalmvp.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.belrivia.app.AppDriver;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.bean.GetItemDataBean;
import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;
import com.pridatro.portalmvp.mvp.view.GetItemDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * One portal request as the app joins it (GetItemDataPresenter, GetItemDataModel, ApiFactory,
 * Retrofit and the result converter) against the portal stand-in, with the box signed in by the
 * launcher: the programme reaches the view, and an unknown id reaches its error method.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalRequestTest {

    @Test
    public void itemDataReachesTheViewAndAnUnknownIdTheErrorMethod() {
        AppDriver driver = new AppDriver(null);
        try {
            driver.launch();
            final List<String> seen = new ArrayList<>();
            GetItemDataPresenter presenter = new GetItemDataPresenter(new GetItemDataView() {
                @Override
                public void onItemDataResult(GetItemDataResult result) {
                    seen.add(result.getData().getAssetData().getContentId() + " " + result.getData().getAssetData().getName());
                }

                @Override
                public void onTextResult(String errorString) {
                    seen.add(errorString);
                }
            });

            presenter.getItemData(bean("10001"));
            driver.settle();
            presenter.getItemData(bean("99999"));
            driver.settle();

            assertEquals("[10001 长城之歌, portal100041]", seen.toString());
        } finally {
            driver.close();
        }
    }

    /** As VodDetailsActivity asks for a programme. */
    private static GetItemDataBean bean(String contentId) {
        return new GetItemDataBean(SessionStore.getUserToken(), SessionStore.getUserName(), SessionStore.getPortalCode(),
                contentId, "vod", "1", "zh");
    }
}
