package org.fenrelia.feedback;

public final class R {

    public static final class attr {
        public static final int type = 2130903061;
    }

    public static final class color {
        public static final int feedback_selected = 2130968601;
        public static final int feedback_white = 2130968602;
    }

    public static final class drawable {
        public static final int bg_fb_xc = 2131099691;
        public static final int bg_fb_xc_back = 2131099692;
        public static final int bg_fb_ybf = 2131099693;
        public static final int bg_fb_ybf_back = 2131099694;
        public static final int btn_a1fb_f = 2131099710;
        public static final int btn_a1fd_n = 2131099711;
        public static final int feedback_back_btn = 2131099747;
        public static final int feedback_back_btn_a1 = 2131099748;
        public static final int feedback_back_f = 2131099749;
        public static final int feedback_back_n = 2131099750;
        public static final int feedback_bg = 2131099751;
        public static final int feedback_bg_live = 2131099752;
        public static final int feedback_btn_bg = 2131099753;
        public static final int feedback_btn_bg_fouse = 2131099754;
        public static final int feedback_commit_btn = 2131099755;
        public static final int feedback_commit_btn_a1 = 2131099756;
        public static final int feedback_commit_btn_live = 2131099757;
        public static final int feedback_commit_f = 2131099758;
        public static final int feedback_commit_n = 2131099759;
        public static final int feedback_hint_bg = 2131099760;
        public static final int feedback_qscan = 2131099762;
        public static final int feedback_radio_btn = 2131099763;
        public static final int feedback_radio_btn_a1 = 2131099764;
        public static final int feedback_rb_f = 2131099765;
        public static final int feedback_rb_f_a1 = 2131099766;
        public static final int feedback_rb_n = 2131099767;
        public static final int feedback_rb_n_a1 = 2131099768;
        public static final int feedback_textcolor_selector = 2131099769;
        public static final int feedback_textcolor_selector_a1 = 2131099770;
        public static final int feedback_up_icon = 2131099771;
    }

    public static final class layout {
        public static final int a1xc_feedback_zh = 2131230720;
        public static final int a1ybf_feedback_zh = 2131230721;
        public static final int feedback_live = 2131230754;
        public static final int htv_feedback_vod_en = 2131230763;
        public static final int htv_feedback_vod_zh = 2131230764;
    }

    public static final class id {
        public static final int FB_BUFFERRING = 2131165184;
        public static final int FB_INVALID = 2131165185;
        public static final int FB_MOSAIC = 2131165186;
        public static final int FB_NOT_LOAD = 2131165187;
        public static final int FB_NOT_MATCH = 2131165188;
        public static final int FB_NOT_OTHER = 2131165189;
        public static final int FB_NOT_SMOOTH = 2131165190;
        public static final int FB_NOT_SYNC = 2131165191;
        public static final int feedback_back = 2131165288;
        public static final int feedback_black = 2131165289;
        public static final int feedback_buffer = 2131165290;
        public static final int feedback_grp = 2131165291;
        public static final int feedback_info = 2131165292;
        public static final int feedback_kadun = 2131165293;
        public static final int feedback_mosaic = 2131165294;
        public static final int feedback_nomatch = 2131165295;
        public static final int feedback_nonsyn = 2131165296;
        public static final int feedback_other = 2131165297;
        public static final int feedback_root_view = 2131165298;
        public static final int feedback_submit = 2131165299;
        public static final int feedback_thks = 2131165300;
    }

    public static final class string {
        public static final int feedback_back_a1_vod = 2131427513;
        public static final int feedback_back_btn = 2131427514;
        public static final int feedback_back_no_selete_tip = 2131427515;
        public static final int feedback_black = 2131427516;
        public static final int feedback_black_a1_vod = 2131427517;
        public static final int feedback_buffer = 2131427518;
        public static final int feedback_buffer_a1_vod = 2131427519;
        public static final int feedback_buffer_tip = 2131427520;
        public static final int feedback_hint = 2131427521;
        public static final int feedback_hint_view_right = 2131427522;
        public static final int feedback_kadun = 2131427523;
        public static final int feedback_mosaic = 2131427524;
        public static final int feedback_mosaic_a1_vod = 2131427525;
        public static final int feedback_nomatch = 2131427526;
        public static final int feedback_nomatch_a1_vod = 2131427527;
        public static final int feedback_nonsyn = 2131427528;
        public static final int feedback_nonsyn_a1_vod = 2131427529;
        public static final int feedback_other = 2131427531;
        public static final int feedback_seletip_a1_vod = 2131427532;
        public static final int feedback_submit = 2131427533;
        public static final int feedback_submit_a1_vod = 2131427534;
        public static final int feedback_thanks_a1_vod = 2131427535;
        public static final int feedback_tip_left = 2131427536;
        public static final int feedback_tip_right = 2131427537;
        public static final int feedback_tip_thks = 2131427538;
        public static final int feedback_title = 2131427539;
    }

    public static final class style {
        public static final int feedbackDilog = 2131492922;
        public static final int feedback_app_base_math = 2131492923;
        public static final int feedback_app_base_math_wrap = 2131492924;
        public static final int feedback_app_base_wrap = 2131492925;
        public static final int feedback_app_base_wrap_math = 2131492926;
    }

    public static final class styleable {
        public static final int[] FeedBackOptionView = {2130903061};
        public static final int FeedBackOptionView_type = 0;
    }
}
