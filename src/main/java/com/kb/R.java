package com.kb;

public final class R {

  public static final class mipmap {

    public static final int application_cancel_bg = 0x7f090000;
    public static final int application_ok_bg = 0x7f090001;
    public static final int application_upgrade_bg = 0x7f090002;
    public static final int bga_adapter_divider_bitmap = 0x7f090003;
    public static final int blank = 0x7f090004;
    public static final int launcher_upgrade_bg = 0x7f090005;
    public static final int ok_bg = 0x7f090006;
  }

  public static final class layout {

    public static final int application_customdialog = 0x7f080009;
    public static final int bga_adapter_empty_view = 0x7f08000a;
    public static final int bga_adapter_item_databinding_dummy = 0x7f08000b;
    public static final int dialog_input_password = 0x7f08001f;
    public static final int launcher_customdialog = 0x7f080031;
    public static final int layout_base_dialog = 0x7f080032;
    public static final int layout_error_dialog = 0x7f080034;
    public static final int layout_toast = 0x7f08003a;
    public static final int table_media_info = 0x7f080049;
    public static final int table_media_info_row1 = 0x7f08004a;
    public static final int table_media_info_row2 = 0x7f08004b;
    public static final int table_media_info_section = 0x7f08004c;
    public static final int upush_bar_image_notification = 0x7f080054;
    public static final int upush_notification = 0x7f080055;
  }

  public static final class id {

    public static final int app_appname = 0x7f07003d;
    public static final int app_cancel_btn = 0x7f07003e;
    public static final int app_confirm_btn = 0x7f07003f;
    public static final int app_releasenote = 0x7f070040;
    public static final int base_dialog_root_view = 0x7f070048;
    public static final int custom_toast_layout_id = 0x7f070058;
    public static final int dataBinding = 0x7f07005a;
    public static final int height = 0x7f070087;
    public static final int id_tag_autolayout_margin = 0x7f0700a2;
    public static final int id_tag_autolayout_padding = 0x7f0700a3;
    public static final int id_tag_autolayout_size = 0x7f0700a4;
    public static final int image_tag = 0x7f0700a6;
    public static final int item_touch_helper_previous_elevation = 0x7f0700be;
    public static final int iv_bga_adapter_empty_view_icon = 0x7f0700c0;
    public static final int launcher_appname = 0x7f0700f9;
    public static final int launcher_confirm_btn = 0x7f0700fa;
    public static final int launcher_releasenote = 0x7f0700fb;
    public static final int layout_double_dialog_msg_tv = 0x7f0700fd;
    public static final int ll_bga_adapter_empty_view_root = 0x7f070104;
    public static final int ll_error_msg = 0x7f070105;
    public static final int mButtonCancel = 0x7f07010f;
    public static final int mButtonConfirm = 0x7f070111;
    public static final int mDialogTitle = 0x7f070116;
    public static final int mEditPasswordFirst = 0x7f07011a;
    public static final int mEditPasswordFourth = 0x7f07011b;
    public static final int mEditPasswordSecond = 0x7f07011c;
    public static final int mEditPasswordThird = 0x7f07011d;
    public static final int mLayoutEdit = 0x7f070128;
    public static final int mLayoutPasswordInput = 0x7f07012b;
    public static final int mTextNotify = 0x7f070131;
    public static final int margin = 0x7f07013e;
    public static final int marginBottom = 0x7f07013f;
    public static final int marginLeft = 0x7f070140;
    public static final int marginRight = 0x7f070141;
    public static final int marginTop = 0x7f070142;
    public static final int maxHeight = 0x7f070143;
    public static final int maxWidth = 0x7f070144;
    public static final int minHeight = 0x7f070146;
    public static final int minWidth = 0x7f070147;
    public static final int name = 0x7f070159;
    public static final int notification_bar_image = 0x7f07015d;
    public static final int notification_large_icon1 = 0x7f07015e;
    public static final int notification_large_icon2 = 0x7f07015f;
    public static final int notification_text = 0x7f070160;
    public static final int notification_title = 0x7f070161;
    public static final int onAttachStateChangeListener = 0x7f070163;
    public static final int onDateChanged = 0x7f070164;
    public static final int padding = 0x7f070166;
    public static final int paddingBottom = 0x7f070167;
    public static final int paddingLeft = 0x7f070168;
    public static final int paddingRight = 0x7f070169;
    public static final int paddingTop = 0x7f07016a;
    public static final int table = 0x7f0701dd;
    public static final int textSize = 0x7f0701de;
    public static final int textWatcher = 0x7f0701df;
    public static final int title = 0x7f0701e1;
    public static final int toastpic = 0x7f0701e3;
    public static final int toasttext = 0x7f0701e4;
    public static final int tv_bga_adapter_empty_view_msg = 0x7f070201;
    public static final int tv_error_msg = 0x7f07020f;
    public static final int upush_notification1 = 0x7f070223;
    public static final int upush_notification2 = 0x7f070224;
    public static final int value = 0x7f070226;
    public static final int width = 0x7f070230;
  }

  public static final class dimen {

    public static final int activity_horizontal_margin = 0x7f050000;
    public static final int activity_vertical_margin = 0x7f050001;
    public static final int bga_adapter_divider_size = 0x7f050002;
    public static final int bga_adapter_empty_view_icon_size = 0x7f050003;
    public static final int bga_adapter_empty_view_msg_textSize = 0x7f050004;
    public static final int bga_adapter_empty_view_space = 0x7f050005;
    public static final int bga_adapter_horizontal_margin = 0x7f050006;
    public static final int bga_adapter_line_size = 0x7f050007;
    public static final int bga_adapter_vertical_margin = 0x7f050008;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050009;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f05000a;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f05000b;
    public static final int size_level1 = 0x7f05000c;
    public static final int size_level10 = 0x7f05000d;
    public static final int size_level11 = 0x7f05000e;
    public static final int size_level12 = 0x7f05000f;
    public static final int size_level13 = 0x7f050010;
    public static final int size_level14 = 0x7f050011;
    public static final int size_level15 = 0x7f050012;
    public static final int size_level16 = 0x7f050013;
    public static final int size_level17 = 0x7f050014;
    public static final int size_level18 = 0x7f050015;
    public static final int size_level19 = 0x7f050016;
    public static final int size_level2 = 0x7f050017;
    public static final int size_level20 = 0x7f050018;
    public static final int size_level21 = 0x7f050019;
    public static final int size_level22 = 0x7f05001a;
    public static final int size_level23 = 0x7f05001b;
    public static final int size_level24 = 0x7f05001c;
    public static final int size_level25 = 0x7f05001d;
    public static final int size_level3 = 0x7f05001e;
    public static final int size_level4 = 0x7f05001f;
    public static final int size_level5 = 0x7f050020;
    public static final int size_level6 = 0x7f050021;
    public static final int size_level7 = 0x7f050022;
    public static final int size_level8 = 0x7f050023;
    public static final int size_level9 = 0x7f050024;
    public static final int textSize_10 = 0x7f050026;
    public static final int textSize_12 = 0x7f050027;
    public static final int textSize_14 = 0x7f050028;
    public static final int textSize_16 = 0x7f050029;
    public static final int textSize_18 = 0x7f05002a;
    public static final int textSize_20 = 0x7f05002b;
    public static final int textSize_22 = 0x7f05002c;
    public static final int textSize_24 = 0x7f05002d;
  }

  public static final class color {

    public static final int bga_adapter_divider = 0x7f040001;
    public static final int bga_adapter_empty_view_msg_textColor = 0x7f040002;
    public static final int bga_adapter_item_pressed = 0x7f040003;
    public static final int bga_adapter_line = 0x7f040004;
    public static final int black = 0x7f040005;
    public static final int blue = 0x7f040007;
    public static final int dialog_bg = 0x7f040018;
    public static final int green = 0x7f04001b;
    public static final int pwd_gray = 0x7f040020;
    public static final int pwd_line = 0x7f040021;
    public static final int pwd_red_hint = 0x7f040022;
    public static final int red = 0x7f040023;
    public static final int transparent = 0x7f040027;
    public static final int white = 0x7f040028;
  }

  public static final class drawable {

    public static final int bg_corners_shadow = 0x7f06001f;
    public static final int bga_adapter_divider_shape = 0x7f06003b;
    public static final int bga_adapter_white_gray = 0x7f06003c;
    public static final int btn_pwd_focus = 0x7f060040;
    public static final int btn_pwd_nornal = 0x7f060041;
    public static final int btn_pwd_selector = 0x7f060042;
    public static final int dialog_set_pw_bg = 0x7f06005c;
    public static final int edit_nornal = 0x7f06005e;
    public static final int ic_info = 0x7f06008d;
    public static final int pwd_lock_set_et_selector = 0x7f0600df;
    public static final int shape_edit_cursor = 0x7f0600fe;
    public static final int update_button_bg = 0x7f060124;
    public static final int yw_1222_0335 = 0x7f060134;
  }

  public static final class attr {

    public static final int ad_type = 0x7f030000;
    public static final int layoutManager = 0x7f030004;
    public static final int layout_auto_baseheight = 0x7f030005;
    public static final int layout_auto_basewidth = 0x7f030006;
    public static final int metro_divider = 0x7f030008;
    public static final int reverseLayout = 0x7f030012;
    public static final int spanCount = 0x7f030013;
    public static final int stackFromEnd = 0x7f030014;
  }

  public static final class raw {

    public static final int launcherupdate = 0x7f0a0000;
    public static final int youku = 0x7f0a0001;
  }

  public static final class string {

    public static final int Ignore = 0x7f0b0000;
    public static final int OK = 0x7f0b0001;
    public static final int ad_backup = 0x7f0b0011;
    public static final int ad_main = 0x7f0b0012;
    public static final int adult = 0x7f0b0013;
    public static final int app_name = 0x7f0b0019;
    public static final int cancel = 0x7f0b0022;
    public static final int cdn_ea1 = 0x7f0b0026;
    public static final int cdn_ea10 = 0x7f0b0027;
    public static final int cdn_ea11 = 0x7f0b0028;
    public static final int cdn_ea12 = 0x7f0b0029;
    public static final int cdn_ea13 = 0x7f0b002a;
    public static final int cdn_ea14 = 0x7f0b002b;
    public static final int cdn_ea15 = 0x7f0b002c;
    public static final int cdn_ea16 = 0x7f0b002d;
    public static final int cdn_ea17 = 0x7f0b002e;
    public static final int cdn_ea18 = 0x7f0b002f;
    public static final int cdn_ea19 = 0x7f0b0030;
    public static final int cdn_ea2 = 0x7f0b0031;
    public static final int cdn_ea20 = 0x7f0b0032;
    public static final int cdn_ea3 = 0x7f0b0033;
    public static final int cdn_ea4 = 0x7f0b0034;
    public static final int cdn_ea5 = 0x7f0b0035;
    public static final int cdn_ea6 = 0x7f0b0036;
    public static final int cdn_ea7 = 0x7f0b0037;
    public static final int cdn_ea8 = 0x7f0b0038;
    public static final int cdn_ea9 = 0x7f0b0039;
    public static final int cdn_eb1 = 0x7f0b003a;
    public static final int cdn_eb2 = 0x7f0b003b;
    public static final int cdn_eb3 = 0x7f0b003c;
    public static final int cdn_ec1 = 0x7f0b003d;
    public static final int cdn_ec10 = 0x7f0b003e;
    public static final int cdn_ec12 = 0x7f0b003f;
    public static final int cdn_ec13 = 0x7f0b0040;
    public static final int cdn_ec14 = 0x7f0b0041;
    public static final int cdn_ec15 = 0x7f0b0042;
    public static final int cdn_ec2 = 0x7f0b0043;
    public static final int cdn_ec20 = 0x7f0b0044;
    public static final int cdn_ec21 = 0x7f0b0045;
    public static final int cdn_ec3 = 0x7f0b0046;
    public static final int cdn_ec4 = 0x7f0b0047;
    public static final int cdn_ec5 = 0x7f0b0048;
    public static final int cdn_ec6 = 0x7f0b0049;
    public static final int cdn_ec7 = 0x7f0b004a;
    public static final int cdn_ec8 = 0x7f0b004b;
    public static final int cdn_ec9 = 0x7f0b004c;
    public static final int cdn_ed1 = 0x7f0b004d;
    public static final int cdn_ed2 = 0x7f0b004e;
    public static final int cdn_ed3 = 0x7f0b004f;
    public static final int cdn_ed4 = 0x7f0b0050;
    public static final int cdn_ed5 = 0x7f0b0051;
    public static final int cdn_ed6 = 0x7f0b0052;
    public static final int cdn_ed7 = 0x7f0b0053;
    public static final int cdn_ee1 = 0x7f0b0054;
    public static final int cdn_ee2 = 0x7f0b0055;
    public static final int cdn_ee3 = 0x7f0b0056;
    public static final int cdn_ep1 = 0x7f0b0057;
    public static final int cdn_ep12 = 0x7f0b0058;
    public static final int datacollect_backup = 0x7f0b006d;
    public static final int datacollect_main = 0x7f0b006e;
    public static final int dccore_backup = 0x7f0b0071;
    public static final int dccore_main = 0x7f0b0072;
    public static final int diamond_backup = 0x7f0b0087;
    public static final int diamond_main = 0x7f0b0088;
    public static final int download_ing_notify = 0x7f0b008d;
    public static final int download_over_notify = 0x7f0b008e;
    public static final int download_over_notify1 = 0x7f0b008f;
    public static final int epg4b_data_backup = 0x7f0b0095;
    public static final int epg4b_data_main = 0x7f0b0096;
    public static final int epg4b_sn_backup = 0x7f0b0097;
    public static final int epg4b_sn_main = 0x7f0b0098;
    public static final int epg_backup = 0x7f0b0099;
    public static final int epg_main = 0x7f0b009a;
    public static final int error_auth_app_string = 0x7f0b009c;
    public static final int error_cateory_string = 0x7f0b009d;
    public static final int error_code_app_string = 0x7f0b009e;
    public static final int error_code_cateory_type = 0x7f0b00a0;
    public static final int error_code_fail = 0x7f0b00a1;
    public static final int error_code_net_string = 0x7f0b00a2;
    public static final int error_code_net_type = 0x7f0b00a3;
    public static final int error_code_neterror = 0x7f0b00a4;
    public static final int error_code_pcdn_type = 0x7f0b00a5;
    public static final int error_code_play_exit = 0x7f0b00a6;
    public static final int error_code_play_string = 0x7f0b00a7;
    public static final int error_code_play_type = 0x7f0b00a8;
    public static final int error_code_product_string = 0x7f0b00a9;
    public static final int error_code_product_type = 0x7f0b00aa;
    public static final int error_code_programe_string = 0x7f0b00ab;
    public static final int error_code_sn_string = 0x7f0b00ac;
    public static final int error_code_sn_string2 = 0x7f0b00ad;
    public static final int error_code_sn_type = 0x7f0b00ae;
    public static final int error_code_try_agan = 0x7f0b00af;
    public static final int error_code_try_agan2 = 0x7f0b00b0;
    public static final int error_token_sn_string = 0x7f0b00b1;
    public static final int exit = 0x7f0b00b2;
    public static final int fail_update = 0x7f0b00b7;
    public static final int film_reloading = 0x7f0b00d8;
    public static final int force_update = 0x7f0b00e1;
    public static final int gslb_backup = 0x7f0b00e5;
    public static final int gslb_main = 0x7f0b00e6;
    public static final int incorrect_password = 0x7f0b00fb;
    public static final int input_more_error_tip = 0x7f0b010c;
    public static final int input_password = 0x7f0b010e;
    public static final int install_failed_insufficient_storage = 0x7f0b010f;
    public static final int insufficient_storage = 0x7f0b0110;
    public static final int load_data_error = 0x7f0b0117;
    public static final int login_fail = 0x7f0b0119;
    public static final int market_backup = 0x7f0b011a;
    public static final int market_main = 0x7f0b011b;
    public static final int notice_backup = 0x7f0b012f;
    public static final int notice_main = 0x7f0b0130;
    public static final int ok = 0x7f0b0131;
    public static final int other = 0x7f0b0132;
    public static final int pcdn_bufferTime = 0x7f0b0137;
    public static final int pcdn_code = 0x7f0b0138;
    public static final int pcdn_peerTraffic = 0x7f0b0139;
    public static final int pcdn_peers = 0x7f0b013a;
    public static final int pcdn_peers_rat = 0x7f0b013b;
    public static final int pcdn_sendBytes = 0x7f0b013c;
    public static final int pcdn_serverTraffic = 0x7f0b013d;
    public static final int pcdn_status = 0x7f0b013e;
    public static final int pcdn_sync = 0x7f0b013f;
    public static final int portal_backup = 0x7f0b0158;
    public static final int portal_main = 0x7f0b0159;
    public static final int press_again_to_exits = 0x7f0b015a;
    public static final int update = 0x7f0b019d;
    public static final int update_auto = 0x7f0b019e;
    public static final int upgrade_backup = 0x7f0b01a0;
    public static final int upgrade_main = 0x7f0b01a1;
  }

  public static final class style {

    public static final int AppBaseTheme = 0x7f0c0000;
    public static final int AppTheme = 0x7f0c0001;
    public static final int AutoMatch = 0x7f0c0002;
    public static final int AutoMatch_Horizontal = 0x7f0c0003;
    public static final int AutoMatch_Vertical = 0x7f0c0004;
    public static final int AutoWrap = 0x7f0c0005;
    public static final int AutoWrap_Horizontal = 0x7f0c0006;
    public static final int AutoWrap_Vertical = 0x7f0c0007;
    public static final int HLine = 0x7f0c000a;
    public static final int HLine_BothMargin = 0x7f0c000b;
    public static final int HLine_LeftMargin = 0x7f0c000c;
    public static final int HLine_RightMargin = 0x7f0c000d;
    public static final int InputPasswordDialog = 0x7f0c000e;
    public static final int MatchAuto = 0x7f0c000f;
    public static final int MatchAuto_Horizontal = 0x7f0c0010;
    public static final int MatchAuto_Vertical = 0x7f0c0011;
    public static final int MatchMatch = 0x7f0c0012;
    public static final int MatchMatch_Horizontal = 0x7f0c0013;
    public static final int MatchMatch_Vertical = 0x7f0c0014;
    public static final int MatchOne = 0x7f0c0015;
    public static final int MatchWrap = 0x7f0c0016;
    public static final int MatchWrap_Horizontal = 0x7f0c0017;
    public static final int MatchWrap_Vertical = 0x7f0c0018;
    public static final int OneMatch = 0x7f0c001a;
    public static final int ToastDialog = 0x7f0c001c;
    public static final int VLine = 0x7f0c001d;
    public static final int VLine_BothMargin = 0x7f0c001e;
    public static final int VLine_BottomMargin = 0x7f0c001f;
    public static final int VLine_TopMargin = 0x7f0c0020;
    public static final int WrapAuto = 0x7f0c0021;
    public static final int WrapAuto_Horizontal = 0x7f0c0022;
    public static final int WrapAuto_Vertical = 0x7f0c0023;
    public static final int WrapMatch = 0x7f0c0024;
    public static final int WrapMatch_Horizontal = 0x7f0c0025;
    public static final int WrapMatch_Vertical = 0x7f0c0026;
    public static final int WrapWrap = 0x7f0c0027;
    public static final int WrapWrap_Horizontal = 0x7f0c0028;
    public static final int WrapWrap_Vertical = 0x7f0c0029;
    public static final int btn_pwd = 0x7f0c002e;
    public static final int dialog_style = 0x7f0c0033;
    public static final int et_input_num = 0x7f0c0038;
    public static final int et_pwd_set = 0x7f0c0039;
    public static final int pwd_line = 0x7f0c0069;
    public static final int style_dialog_error = 0x7f0c0074;
  }

  public static final class styleable {

    public static final int[] MetroLayout = new int[] {
      0x7f030008
    };
    public static final int MetroLayout_metro_divider = 0;
    public static final int[] RecyclerView = new int[] {
      0x010100c4,
      0x7f030004,
      0x7f030012,
      0x7f030013,
      0x7f030014
    };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 2;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int[] ad_type_view = new int[] {
      0x7f030000
    };
    public static final int ad_type_view_ad_type = 0;
    public static final int[] AutoLayout_Layout = new int[] {
      0x7f030005,
      0x7f030006
    };
    public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
    public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
  }
}
