package com.renratro.uca;

public final class R {

    public static final class color {
        public static final int renren_sdk_edittext_bg = 2131099649;
        public static final int renren_sdk_edittext_border = 2131099648;
        public static final int renren_sdk_pay_repair_bg = 2131099655;
        public static final int renren_sdk_pay_repair_btn_text = 2131099654;
        public static final int renren_sdk_pay_repair_item_bg = 2131099657;
        public static final int renren_sdk_pay_repair_list_bg = 2131099656;
        public static final int renren_sdk_status_username_text = 2131099651;
        public static final int renren_sdk_title_bg = 2131099653;
        public static final int renren_sdk_title_border = 2131099652;
        public static final int renren_sdk_title_text = 2131099650;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837554;
        public static final int renren_android_title_bg = 2130837583;
        public static final int renren_android_title_logo = 2130837584;
        public static final int renren_connect = 2130837585;
        public static final int renren_connect_icon = 2130837586;
        public static final int renren_login_button = 2130837587;
        public static final int renren_login_button_down = 2130837588;
        public static final int renren_login_button_up = 2130837589;
        public static final int renren_logout_button = 2130837590;
        public static final int renren_logout_button_down = 2130837591;
        public static final int renren_logout_button_up = 2130837592;
        public static final int renren_sdk_activity_title_bg = 2130837593;
        public static final int renren_sdk_android_title_bg = 2130837594;
        public static final int renren_sdk_android_title_logo = 2130837595;
        public static final int renren_sdk_connect = 2130837596;
        public static final int renren_sdk_connect_icon = 2130837597;
        public static final int renren_sdk_default_button_unselected = 2130837598;
        public static final int renren_sdk_edittext_bg = 2130837599;
        public static final int renren_sdk_line = 2130837600;
        public static final int renren_sdk_login_button = 2130837601;
        public static final int renren_sdk_login_button_down = 2130837602;
        public static final int renren_sdk_login_button_up = 2130837603;
        public static final int renren_sdk_logo = 2130837604;
        public static final int renren_sdk_logout_button = 2130837605;
        public static final int renren_sdk_logout_button_down = 2130837606;
        public static final int renren_sdk_logout_button_up = 2130837607;
        public static final int renren_sdk_pay_repair_btn = 2130837608;
        public static final int renren_sdk_pay_repair_btn_down = 2130837609;
        public static final int renren_sdk_pay_repair_logo = 2130837610;
        public static final int renren_sdk_repair_btn_style = 2130837611;
        public static final int renren_sdk_select_emotion_button_bg = 2130837612;
        public static final int renren_sdk_status_add_postion_bg = 2130837613;
        public static final int renren_sdk_title = 2130837614;
        public static final int renren_sdk_vertical_line = 2130837615;
    }

    public static final class layout {
        public static final int renren_sdk_create_album = 2130903071;
        public static final int renren_sdk_login_entry = 2130903072;
        public static final int renren_sdk_pay_repair = 2130903073;
        public static final int renren_sdk_pay_repair_item = 2130903074;
        public static final int renren_sdk_status_pub = 2130903075;
        public static final int renren_sdk_upload_photo = 2130903076;
    }

    public static final class string {
        public static final int app_name = 2131165220;
        public static final int hello_world = 2131165222;
        public static final int menu_settings = 2131165221;
        public static final int renren_sdk_album_description_hint = 2131165195;
        public static final int renren_sdk_album_description_label = 2131165189;
        public static final int renren_sdk_album_location_hint = 2131165194;
        public static final int renren_sdk_album_location_label = 2131165188;
        public static final int renren_sdk_album_name_hint = 2131165193;
        public static final int renren_sdk_album_name_label = 2131165186;
        public static final int renren_sdk_album_visible_label = 2131165187;
        public static final int renren_sdk_cancel = 2131165191;
        public static final int renren_sdk_login = 2131165209;
        public static final int renren_sdk_long_status = 2131165203;
        public static final int renren_sdk_mobile_album = 2131165197;
        public static final int renren_sdk_object_init_error = 2131165205;
        public static final int renren_sdk_password = 2131165208;
        public static final int renren_sdk_pay_repair_btn_text = 2131165213;
        public static final int renren_sdk_pay_repair_order_amount = 2131165215;
        public static final int renren_sdk_pay_repair_order_bid = 2131165217;
        public static final int renren_sdk_pay_repair_order_des = 2131165218;
        public static final int renren_sdk_pay_repair_order_number = 2131165214;
        public static final int renren_sdk_pay_repair_order_status = 2131165219;
        public static final int renren_sdk_pay_repair_order_time = 2131165216;
        public static final int renren_sdk_pay_repair_overview = 2131165211;
        public static final int renren_sdk_pay_repair_remove_all = 2131165212;
        public static final int renren_sdk_photo_caption_hint = 2131165196;
        public static final int renren_sdk_publish_null_status_alert = 2131165206;
        public static final int renren_sdk_publish_status_hint = 2131165204;
        public static final int renren_sdk_status_cancel = 2131165202;
        public static final int renren_sdk_status_hint = 2131165198;
        public static final int renren_sdk_status_publish = 2131165201;
        public static final int renren_sdk_status_publish_failed = 2131165200;
        public static final int renren_sdk_status_publish_success = 2131165199;
        public static final int renren_sdk_submit = 2131165190;
        public static final int renren_sdk_title_label = 2131165184;
        public static final int renren_sdk_title_upload_label = 2131165185;
        public static final int renren_sdk_upload = 2131165192;
        public static final int renren_sdk_upload_photo_change_user = 2131165210;
        public static final int renren_sdk_username = 2131165207;
    }

    public static final class id {
        public static final int renren_album_name_value = 2131296417;
        public static final int renren_sdk_album_description_label = 2131296413;
        public static final int renren_sdk_album_description_value = 2131296414;
        public static final int renren_sdk_album_location_label = 2131296411;
        public static final int renren_sdk_album_location_value = 2131296412;
        public static final int renren_sdk_album_name_label = 2131296407;
        public static final int renren_sdk_album_name_value = 2131296408;
        public static final int renren_sdk_album_visible_label = 2131296409;
        public static final int renren_sdk_album_visible_value = 2131296410;
        public static final int renren_sdk_create_album_cancel = 2131296416;
        public static final int renren_sdk_create_album_submit = 2131296415;
        public static final int renren_sdk_login_entry_username = 2131296418;
        public static final int renren_sdk_login_entry_password = 2131296419;
        public static final int renren_sdk_login_confirm_button = 2131296420;
        public static final int renren_sdk_pay_repair_logo_image_view = 2131296421;
        public static final int renren_sdk_pay_repair_overview_text_view = 2131296422;
        public static final int renren_sdk_pay_repair_order_list = 2131296423;
        public static final int renren_sdk_pay_repair_remove_all_button = 2131296424;
        public static final int renren_sdk_pay_repair_item = 2131296425;
        public static final int renren_sdk_pay_repair_item_order_num = 2131296426;
        public static final int renren_sdk_pay_repair_item_amount = 2131296427;
        public static final int renren_sdk_pay_repair_item_time = 2131296428;
        public static final int renren_sdk_pay_repair_item_bid = 2131296429;
        public static final int renren_sdk_pay_repair_item_des = 2131296430;
        public static final int renren_sdk_pay_repair_item_status = 2131296431;
        public static final int renren_sdk_pay_repair_item_repair_button = 2131296432;
        public static final int renren_sdk_status_ch_counter = 2131296433;
        public static final int renren_sdk_status_edit_text = 2131296434;
        public static final int renren_sdk_status_publish = 2131296435;
        public static final int renren_sdk_status_cancel = 2131296436;
        public static final int renren_sdk_status_user_info = 2131296437;
        public static final int renren_sdk_title_logo = 2131296438;
        public static final int renren_sdk_title_text = 2131296439;
        public static final int renren_sdk_status_pub_buttons = 2131296440;
        public static final int renren_sdk_photo_caption_counter = 2131296441;
        public static final int renren_sdk_photo_caption_value = 2131296442;
        public static final int renren_sdk_photo_view_image = 2131296443;
        public static final int renren_sdk_upload_photo_submit = 2131296444;
        public static final int renren_sdk_upload_photo_cancel = 2131296445;
        public static final int menu_settings = 2131296530;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
