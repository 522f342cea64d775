/*
 * Holds shared state: a category object and lists that start empty and are shared by every caller,
 * a static default type with a getter and setter, and a static Context set through setAppContext.
 * Each new AppState reads the application context, the app type and the SDK check once in its
 * field initializers. An existing instance therefore does not see later changes to those sources.
 */
package com.quatavia.util;

import android.content.Context;

import com.quatavia.base.YueApplication;
import com.quatavia.entity.CategoryBean;
import com.quatavia.entity.ProgrameObjectBean;
import com.quatavia.stubs.StubOne;
import com.quatavia.stubs.StubTwo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppState {
    public static CategoryBean category = new CategoryBean();
    public static List<ProgrameObjectBean> programs = new ArrayList<ProgrameObjectBean>();
    public static List<Map<String, String>> stringMapsOne = new ArrayList<Map<String, String>>();
    public static List<Map<String, Object>> objectMaps = new ArrayList<Map<String, Object>>();
    public static List<Map<String, String>> stringMapsTwo = new ArrayList<Map<String, String>>();
    public static List<Map<String, String>> stringMapsThree = new ArrayList<Map<String, String>>();
    /**
     * Starts at 17 until setDefaultType replaces it, and is shared by every instance.
     */
    private static int defaultType = 17;
    private static Context appContext;
    private String settingsName = "FtvSettings";
    private Context context = YueApplication.appContext2;
    private int settingsVersion = CommonUtils.getAppType();
    private UnusedPlaceholder placeholderHelper = new UnusedPlaceholder();
    private StubTwo helperOne = new StubTwo();
    private StubOne helperTwo = new StubOne();
    private boolean supportsFeature = SdkUtils.isAtLeastKitKat();
    private Boolean autoPlay = true;

    public static int getDefaultType() {
        return defaultType;
    }

    public static void setDefaultType(int newDefaultType) {
        defaultType = newDefaultType;
    }

    public static void setAppContext(Context context) {
        // Stored in a static field, so the given Context stays referenced for the life of the
        // process unless it is replaced.
        appContext = context;
    }

    public void init() {
    }
}
