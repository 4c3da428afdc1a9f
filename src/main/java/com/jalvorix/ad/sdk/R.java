package com.jalvorix.ad.sdk;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0d0028;
    }
    public static final class layout {
        public static final int zc_activity_base = 0x7f0b0073;
        public static final int zc_activity_native_media = 0x7f0b0074;
        public static final int zc_ad_player_video_view = 0x7f0b0075;
        public static final int zc_fragment_channel = 0x7f0b0076;
        public static final int zc_fragment_content = 0x7f0b0077;
        public static final int zc_item_list_channel = 0x7f0b0078;
        public static final int zc_item_list_content_ad = 0x7f0b0079;
        public static final int zc_item_list_content_image = 0x7f0b007a;
        public static final int zc_item_list_content_news = 0x7f0b007b;
        public static final int zc_item_list_content_none = 0x7f0b007c;
        public static final int zc_item_list_content_video = 0x7f0b007d;
        public static final int zc_listitem_ad_group_pic = 0x7f0b007e;
        public static final int zc_listitem_ad_large_pic = 0x7f0b007f;
        public static final int zc_listitem_ad_small_pic = 0x7f0b0080;
        public static final int zc_listitem_normal = 0x7f0b0081;
        public static final int zc_notification_layout_small = 0x7f0b0082;
        public static final int zc_page_adapter_item = 0x7f0b0083;
        public static final int zc_template_big_img_landscape = 0x7f0b0084;
        public static final int zc_template_bottom_txt_xuanfu = 0x7f0b0085;
        public static final int zc_template_left_img_right_txt = 0x7f0b0086;
        public static final int zc_template_left_txt_right_img = 0x7f0b0087;
        public static final int zc_template_lunbo = 0x7f0b0088;
        public static final int zc_template_multi_img = 0x7f0b0089;
        public static final int zc_template_top_img_bottom_txt = 0x7f0b008a;
        public static final int zc_template_top_txt_bottom_img = 0x7f0b008b;
    }
    public static final class id {
        public static final int back = 0x7f09002b;
        public static final int btn_listitem_creative = 0x7f090032;
        public static final int content_container = 0x7f090051;
        public static final int desc = 0x7f09005a;
        public static final int duration = 0x7f090061;
        public static final int fl_texture_view = 0x7f09007b;
        public static final int grid = 0x7f09007e;
        public static final int img = 0x7f09008a;
        public static final int img1 = 0x7f09008b;
        public static final int img2 = 0x7f09008c;
        public static final int img3 = 0x7f09008d;
        public static final int iv_ad_logo = 0x7f09009a;
        public static final int iv_ad_txt = 0x7f09009b;
        public static final int iv_img = 0x7f09009c;
        public static final int iv_img_1 = 0x7f09009d;
        public static final int iv_img_2 = 0x7f09009e;
        public static final int iv_img_3 = 0x7f09009f;
        public static final int iv_listitem_icon = 0x7f0900a0;
        public static final int iv_listitem_image = 0x7f0900a1;
        public static final int iv_listitem_image1 = 0x7f0900a2;
        public static final int iv_listitem_image2 = 0x7f0900a3;
        public static final int iv_listitem_image3 = 0x7f0900a4;
        public static final int iv_muted = 0x7f0900a5;
        public static final int layout_image_group = 0x7f0900a7;
        public static final int list = 0x7f0900b9;
        public static final int ll_img_layout = 0x7f0900bd;
        public static final int ll_main_layout = 0x7f0900be;
        public static final int ll_time_close_layout = 0x7f0900bf;
        public static final int name = 0x7f0900db;
        public static final int nvp_video_player = 0x7f0900e8;
        public static final int progressbar_layout = 0x7f0900fd;
        public static final int rl_main_layout = 0x7f090112;
        public static final int text_idle = 0x7f090154;
        public static final int title = 0x7f090159;
        public static final int tv_close = 0x7f090170;
        public static final int tv_desc = 0x7f090171;
        public static final int tv_download = 0x7f090172;
        public static final int tv_listitem_ad_desc = 0x7f090174;
        public static final int tv_listitem_ad_source = 0x7f090175;
        public static final int tv_listitem_ad_title = 0x7f090176;
        public static final int tv_source_desc_layout = 0x7f09017c;
        public static final int tv_timer = 0x7f09017d;
        public static final int tv_title = 0x7f09017e;
        public static final int video_inner_container = 0x7f0901ba;
        public static final int view_indicator = 0x7f0901c0;
        public static final int view_pager = 0x7f0901c3;
        public static final int zc_noti_desc = 0x7f0901d3;
        public static final int zc_noti_logo = 0x7f0901d4;
        public static final int zc_noti_title = 0x7f0901d5;
    }
    public static final class drawable {
        public static final int bg_duration = 0x7f080067;
        public static final int corner_white = 0x7f080068;
        public static final int ic_back = 0x7f08006f;
        public static final int ic_play = 0x7f080073;
        public static final int logo_zc_ad = 0x7f0800c5;
        public static final int lunbo_point_select_false = 0x7f0800c6;
        public static final int lunbo_point_select_true = 0x7f0800c7;
        public static final int zc_ad_close = 0x7f080115;
        public static final int zc_adlogo_notification = 0x7f080116;
        public static final int zc_bkg_tick = 0x7f080117;
        public static final int zc_bkg_video_close = 0x7f080118;
        public static final int zc_video_close = 0x7f080119;
        public static final int zc_video_noice = 0x7f08011a;
        public static final int zc_video_unnoice = 0x7f08011b;
    }
    public static final class dimen {
        public static final int logo_height = 0x7f070089;
    }
    public static final class color {
        public static final int color_template_title = 0x7f060042;
    }
}
