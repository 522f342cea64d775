package org.valrilio.swlnotice;

public final class R {
    public static final class layout {
        public static final int upush_bar_image_notification = 2131230804;
        public static final int upush_notification = 2131230805;
    }

    public static final class string {
        public static final int ad_backup = 2131427345;
        public static final int ad_main = 2131427346;
        public static final int app_name = 2131427353;
        public static final int datacollect_backup = 2131427437;
        public static final int datacollect_main = 2131427438;
        public static final int dccore_backup = 2131427441;
        public static final int dccore_main = 2131427442;
        public static final int diamond_backup = 2131427463;
        public static final int diamond_main = 2131427464;
        public static final int epg4b_data_backup = 2131427477;
        public static final int epg4b_data_main = 2131427478;
        public static final int epg4b_sn_backup = 2131427479;
        public static final int epg4b_sn_main = 2131427480;
        public static final int epg_backup = 2131427481;
        public static final int epg_main = 2131427482;
        public static final int gslb_backup = 2131427557;
        public static final int gslb_main = 2131427558;
        public static final int market_backup = 2131427610;
        public static final int market_main = 2131427611;
        public static final int notice_backup = 2131427631;
        public static final int notice_main = 2131427632;
        public static final int portal_backup = 2131427672;
        public static final int portal_main = 2131427673;
        public static final int upgrade_backup = 2131427744;
        public static final int upgrade_main = 2131427745;
    }

    public static final class id {
        public static final int notification_bar_image = 2131165533;
        public static final int notification_large_icon1 = 2131165534;
        public static final int notification_large_icon2 = 2131165535;
        public static final int notification_text = 2131165536;
        public static final int notification_title = 2131165537;
        public static final int upush_notification1 = 2131165731;
        public static final int upush_notification2 = 2131165732;
    }
}
