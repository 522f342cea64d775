/*
 * Holds process-wide settings as public static fields: runtime flags, host names, access URL
 * templates, a storage root path and a set of string keys. Values are set once when the class
 * loads, and any caller can reassign them. The class shares its simple name with
 * com.quatavia.base.AppConfig, so that class is referenced here by its full name.
 */
package com.quatavia.util;

import android.os.Environment;

import com.pridatro.portalmvp.config.UrlConfig;

import java.io.File;

public class AppConfig {
    /**
     * Boolean statics start as false until something assigns them.
     */
    public static boolean debugEnabled;

    public static boolean firstRun;

    public static boolean updateChecked;

    public static boolean adsEnabled;

    public static String primaryHost = "primary.example";

    public static String backupHost = "backup.example";

    /**
     * This is a format template with five %s slots, filled in order: sn, app, version, pkg,
     * vercode. The server part is copied from UrlConfig when this class loads, so changing
     * UrlConfig.primaryServer later does not change this string.
     */
    public static String accessUrlPrimary = "http://" + UrlConfig.primaryServer + "/epg4b/api/access?sn=%s&app=%s&version=%s&pkg=%s&vercode=%s";

    public static String accessUrlBackup = "http://" + UrlConfig.backupServer + "/epg4b/api/access?sn=%s&app=%s&version=%s&pkg=%s&vercode=%s";

    /**
     * Resolved at class load from the external storage root plus the base AppConfig cache
     * directory name. It ends with a separator so that file names can be appended directly.
     */
    public static String storageRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + com.quatavia.base.AppConfig.getCacheDirName()
            + File.separator;

    /**
     * String keys grouped by prefix; because they are not final, each can be reassigned at run
     * time.
     */
    public static String yueMovieCategory = "yuevideoyingyin";
    public static String yueTopicCategory = "yuevideozhuanti";
    public static String yueFilmCategory = "yuevideodianying";
    public static String yueTvCategory = "yuevideodianshiju";
    public static String yueVarietyCategory = "yuevideozongyi";
    public static String yueCartoonCategory = "yuevideokatong";
    public static String yueVideoYanchenghui = "yuevideoyanchenghui";

    public static String yueVideoOne = "yuevideo_1";
    public static String yueVideoTwo = "yuevideo_2";
    public static String yueVideoThree = "yuevideo_3";
    public static String yueVideoFour = "yuevideo_4";
    public static String yueVideoFive = "yuevideo_5";
    public static String yueVideoSix = "yuevideo_6";

    public static String chineseMovieCategory = "chinesevideoyingyin";
    public static String chineseTopicCategory = "chinesevideozhuanti";
    public static String chineseTopCategory = "chinesevideotop";
    public static String chineseFilmCategory = "chinesevideodianying";
    public static String chineseTvCategory = "chinesevideodianshiju";
    public static String chineseVarietyCategory = "chinesevideozongyi";
    public static String chineseDocumentaryCategory = "chinesevideojisji";
    public static String chineseAnimeCategory = "chinesevideodongman";
    public static String chineseKidsCategory = "chinesevideoshaoer";

    public static String belriViaOne = "belrivia_1";
    public static String belriViaTwo = "belrivia_2";
    public static String belriViaThree = "belrivia_3";
    public static String chineseTopTv = "chinesevidetoptv";
    public static String chineseTopMovie = "chinesevidetopmovie";
    public static String chineseTopVariety = "chinesevidetopzongyi";

}
