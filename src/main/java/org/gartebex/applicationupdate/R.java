package org.gartebex.applicationupdate;

public final class R {

    public static final class attr {
        public static final int layout_auto_baseheight = 2130903045;
        public static final int layout_auto_basewidth = 2130903046;
        public static final int metro_divider = 2130903048;
    }

    public static final class color {
        public static final int dialog_bg = 2130968600;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int bg_corners_shadow = 2131099679;
        public static final int ic_info = 2131099789;
        public static final int update_button_bg = 2131099940;
    }

    public static final class id {
        public static final int custom_toast_layout_id = 2131165272;
        public static final int height = 2131165319;
        public static final int id_tag_autolayout_margin = 2131165346;
        public static final int id_tag_autolayout_padding = 2131165347;
        public static final int id_tag_autolayout_size = 2131165348;
        public static final int margin = 2131165502;
        public static final int marginBottom = 2131165503;
        public static final int marginLeft = 2131165504;
        public static final int marginRight = 2131165505;
        public static final int marginTop = 2131165506;
        public static final int maxHeight = 2131165507;
        public static final int maxWidth = 2131165508;
        public static final int minHeight = 2131165510;
        public static final int minWidth = 2131165511;
        public static final int notification_bar_image = 2131165533;
        public static final int notification_large_icon1 = 2131165534;
        public static final int notification_large_icon2 = 2131165535;
        public static final int notification_text = 2131165536;
        public static final int notification_title = 2131165537;
        public static final int padding = 2131165542;
        public static final int paddingBottom = 2131165543;
        public static final int paddingLeft = 2131165544;
        public static final int paddingRight = 2131165545;
        public static final int paddingTop = 2131165546;
        public static final int textSize = 2131165662;
        public static final int title = 2131165665;
        public static final int upush_notification1 = 2131165731;
        public static final int upush_notification2 = 2131165732;
        public static final int width = 2131165744;
        public static final int app_appname = 2131165245;
        public static final int app_cancel_btn = 2131165246;
        public static final int app_confirm_btn = 2131165247;
        public static final int app_releasenote = 2131165248;
        public static final int launcher_appname = 2131165433;
        public static final int launcher_confirm_btn = 2131165434;
        public static final int launcher_releasenote = 2131165435;
        public static final int toastpic = 2131165667;
        public static final int toasttext = 2131165668;
    }

    public static final class layout {
        public static final int launcher_customdialog = 2131230769;
        public static final int upush_bar_image_notification = 2131230804;
        public static final int upush_notification = 2131230805;
        public static final int application_customdialog = 2131230729;
        public static final int layout_toast = 2131230778;
    }

    public static final class mipmap {
        public static final int application_cancel_bg = 2131296256;
        public static final int application_ok_bg = 2131296257;
        public static final int application_upgrade_bg = 2131296258;
        public static final int blank = 2131296260;
        public static final int launcher_upgrade_bg = 2131296261;
        public static final int ok_bg = 2131296262;
    }

    public static final class raw {
        public static final int launcherupdate = 2131361792;
        public static final int youku = 2131361793;
    }

    public static final class string {
        public static final int Ignore = 2131427328;
        public static final int ad_backup = 2131427345;
        public static final int ad_main = 2131427346;
        public static final int app_name = 2131427353;
        public static final int cancel = 2131427362;
        public static final int datacollect_backup = 2131427437;
        public static final int datacollect_main = 2131427438;
        public static final int dccore_backup = 2131427441;
        public static final int dccore_main = 2131427442;
        public static final int diamond_backup = 2131427463;
        public static final int diamond_main = 2131427464;
        public static final int download_ing_notify = 2131427469;
        public static final int download_over_notify = 2131427470;
        public static final int download_over_notify1 = 2131427471;
        public static final int epg4b_data_backup = 2131427477;
        public static final int epg4b_data_main = 2131427478;
        public static final int epg4b_sn_backup = 2131427479;
        public static final int epg4b_sn_main = 2131427480;
        public static final int epg_backup = 2131427481;
        public static final int epg_main = 2131427482;
        public static final int fail_update = 2131427511;
        public static final int force_update = 2131427553;
        public static final int gslb_backup = 2131427557;
        public static final int gslb_main = 2131427558;
        public static final int install_failed_insufficient_storage = 2131427599;
        public static final int insufficient_storage = 2131427600;
        public static final int market_backup = 2131427610;
        public static final int market_main = 2131427611;
        public static final int notice_backup = 2131427631;
        public static final int notice_main = 2131427632;
        public static final int ok = 2131427633;
        public static final int portal_backup = 2131427672;
        public static final int portal_main = 2131427673;
        public static final int update = 2131427741;
        public static final int update_auto = 2131427742;
        public static final int upgrade_backup = 2131427744;
        public static final int upgrade_main = 2131427745;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int dialog_style = 2131492915;
    }

    public static final class styleable {
        public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
        public static final int MetroLayout_metro_divider = 0;
        public static final int[] MetroLayout = {2130903048};
        public static final int[] AutoLayout_Layout = {2130903045, 2130903046};
    }
}
