/*
 * Groups 809 integer identifiers into eight nested holder classes by category (color, dimen,
 * drawable, id, layout, string, style, xml). Callers read them by qualified name, such as
 * R_2.layout.sdm_confirm. No method here computes anything, so the whole file is static data. The
 * JVM initializes each nested class on first use of one of its fields, independently of the
 * others. Within a block the numbers rise by one per field in declaration order. The blocks'
 * ranges do not overlap, so no two fields in the file share a value.
 */
package com.belrenor.sdk;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a namespace. All data is reached through the static nested classes, so no R_2
 * instance is ever needed.
 */
public final class R_2 {

    /**
     * Without this private constructor the compiler would supply a public no-argument one, since
     * the class is public, and outside code could create useless R_2 instances.
     */
    private R_2() {
    }

    /**
     * Holds 21 color identifiers, 2131034372 for the first field through 2131034392 for the last.
     * Since 2131034392 − 2131034372 = 20, which is the field count minus one, the block is
     * contiguous with no gaps.
     */
    public static final class color {
        /**
         * Private for the same reason as the outer constructor; combined with final, color has
         * neither instances nor subclasses, only its static fields.
         */
        private color() {
        }

        /**
         * Not declared final, so its initializer is not a constant expression. The field cannot be
         * a switch case label or an annotation element value, and callers read its current value
         * at run time. Any code that can reach this public field may also reassign it, which
         * changes what every later reader sees. All fields in the file share this declaration
         * pattern.
         */
        public static int sdm_color_40000000 = 2131034372;
        public static int sdm_color_73000000 = 2131034373;
        public static int sdm_color_99000000 = 2131034374;
        public static int sdm_color_999999 = 2131034375;
        public static int sdm_color_cccccc = 2131034376;
        /**
         * Position in a block follows from simple subtraction: 2131034377 − 2131034372 = 5, the
         * sixth field, which is this one. That lets a number seen at run time be mapped back to
         * its name, and it works only because the values step by exactly one.
         */
        public static int sdm_color_confirm_dialog_continue = 2131034377;
        public static int sdm_color_confirm_dialog_line = 2131034378;
        public static int sdm_color_cta_text = 2131034379;
        public static int sdm_color_d9ffffff = 2131034380;
        public static int sdm_color_ff000000 = 2131034381;
        public static int sdm_color_red_packet_glod = 2131034382;
        public static int sdm_color_red_packet_glod2 = 2131034383;
        public static int sdm_color_reload_button = 2131034384;
        public static int sdm_color_spread = 2131034385;
        /**
         * Names here start with sdm_confirm_dialog rather than sdm_color, but the numbering simply
         * continues from the previous field (2131034385 to 2131034386). The block's order does not
         * depend on the name prefix.
         */
        public static int sdm_confirm_dialog_0244e5 = 2131034386;
        public static int sdm_confirm_dialog_cccccc = 2131034387;
        public static int sdm_confirm_dialog_d8d8d8 = 2131034388;
        public static int sdm_confirm_dialog_d9000000 = 2131034389;
        public static int sdm_dailog_background_color = 2131034390;
        public static int sdm_splash_background_color = 2131034391;
        /**
         * Last color value. The dimen block starts at 2131100020, which is 2131100020 − 2131034392
         * = 65628 higher, so a color value can never equal a dimen value.
         */
        public static int sdm_splash_cta_color_single = 2131034392;
    }

    /**
     * Holds 41 dimension identifiers, 2131100020 through 2131100060. The 40 steps between them
     * match 41 fields, so this block is also gap-free.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * Worked lookup for this block: 2131100047 − 2131100020 = 27, so that value belongs to the
         * twenty-eighth field, sdm_myoffer_panel_text_size_large.
         */
        public static int sdm_confirm_dialog_btn_height = 2131100020;
        public static int sdm_confirm_dialog_margin = 2131100021;
        public static int sdm_confirm_dialog_text_size_large = 2131100022;
        public static int sdm_confirm_dialog_text_size_normal = 2131100023;
        public static int sdm_myoffer_ad_choice_margin_bottom = 2131100024;
        public static int sdm_myoffer_ad_choice_margin_right = 2131100025;
        public static int sdm_myoffer_ad_choice_margin_right_media_view = 2131100026;
        /**
         * The four logo-height variants and the four logo-width variants that follow are separate
         * fields with consecutive numbers. Choosing the wrong suffix still compiles but yields a
         * different identifier.
         */
        public static int sdm_myoffer_banner_ad_logo_height = 2131100027;
        public static int sdm_myoffer_banner_ad_logo_height_l = 2131100028;
        public static int sdm_myoffer_banner_ad_logo_height_s = 2131100029;
        public static int sdm_myoffer_banner_ad_logo_height_xs = 2131100030;
        public static int sdm_myoffer_banner_ad_logo_width = 2131100031;
        public static int sdm_myoffer_banner_ad_logo_width_l = 2131100032;
        public static int sdm_myoffer_banner_ad_logo_width_s = 2131100033;
        public static int sdm_myoffer_banner_ad_logo_width_xs = 2131100034;
        public static int sdm_myoffer_half_screen_button_size = 2131100035;
        public static int sdm_myoffer_half_screen_desc_size_landscape = 2131100036;
        public static int sdm_myoffer_half_screen_desc_size_portrait = 2131100037;
        public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131100038;
        public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131100039;
        public static int sdm_myoffer_half_screen_icon_size = 2131100040;
        public static int sdm_myoffer_half_screen_title_size_landscape = 2131100041;
        public static int sdm_myoffer_half_screen_title_size_portrait = 2131100042;
        public static int sdm_myoffer_landscape_banner_cta_max_width = 2131100043;
        public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131100044;
        public static int sdm_myoffer_normal_ad_logo_height = 2131100045;
        public static int sdm_myoffer_normal_ad_logo_width = 2131100046;
        public static int sdm_myoffer_panel_text_size_large = 2131100047;
        public static int sdm_myoffer_panel_text_size_middle = 2131100048;
        public static int sdm_myoffer_panel_text_size_small = 2131100049;
        public static int sdm_myoffer_splash_cta_height = 2131100050;
        public static int sdm_myoffer_splash_cta_padding_horizontal = 2131100051;
        public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131100052;
        public static int sdm_myoffer_splash_cta_text_size = 2131100053;
        public static int sdm_myoffer_spread_max_distance_large = 2131100054;
        public static int sdm_myoffer_spread_max_distance_normal = 2131100055;
        public static int sdm_myoffer_template_margin_bottom = 2131100056;
        public static int sdm_myoffer_template_margin_white = 2131100057;
        public static int sdm_splash_1001_assembly_land_content_inset_top = 2131100058;
        public static int sdm_splash_1001_top_chrome_margin_land = 2131100059;
        /**
         * Closes the dimen block at 2131100060. The drawable block begins above it at 2131165471,
         * keeping the two ranges disjoint.
         */
        public static int sdm_splash_1001_top_chrome_margin_port = 2131100060;
    }

    /**
     * Holds 141 drawable identifiers, 2131165471 through 2131165611. These are contiguous because
     * 2131165611 − 2131165471 = 140.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * Worked lookup: 2131165530 − 2131165471 = 59, so that value belongs to the sixtieth
         * field, sdm_myoffer_bg_white_radius_14.
         */
        public static int sdm_browser_close_icon = 2131165471;
        public static int sdm_browser_left_icon = 2131165472;
        public static int sdm_browser_refresh_icon = 2131165473;
        public static int sdm_browser_right_icon = 2131165474;
        public static int sdm_browser_unleft_icon = 2131165475;
        public static int sdm_browser_unright_icon = 2131165476;
        public static int sdm_confirm_dialog_btn_cta = 2131165477;
        public static int sdm_core_blue_corner_button_bg = 2131165478;
        public static int sdm_core_icon_close = 2131165479;
        public static int sdm_core_loading = 2131165480;
        public static int sdm_core_warn_icon = 2131165481;
        public static int sdm_interaction_arrow_hor = 2131165482;
        public static int sdm_interaction_arrow_up = 2131165483;
        public static int sdm_interaction_arrow_vert = 2131165484;
        public static int sdm_interaction_gesture = 2131165485;
        public static int sdm_interaction_swipe_tv_bg = 2131165486;
        public static int sdm_interaction_twist_icon = 2131165487;
        public static int sdm_interaction_twist_left_arrow = 2131165488;
        public static int sdm_interaction_twist_right_arrow = 2131165489;
        /**
         * The simple name sdm_myoffer_ad_logo also appears in id, as R_2.id.sdm_myoffer_ad_logo =
         * 2131296892, while here it is 2131165490. They are unrelated fields. Writing R_2.id where
         * R_2.drawable was meant still compiles, but it passes a number from another category.
         */
        public static int sdm_myoffer_ad_logo = 2131165490;
        public static int sdm_myoffer_ad_logo_default = 2131165491;
        public static int sdm_myoffer_arrow_down_v2 = 2131165492;
        public static int sdm_myoffer_arrow_up = 2131165493;
        /**
         * sdm_myoffer_banner_close is 2131165494 here and 2131296902 in id. Each caller must name
         * the nested class that matches how the number is used.
         */
        public static int sdm_myoffer_banner_close = 2131165494;
        public static int sdm_myoffer_base_close_icon = 2131165495;
        public static int sdm_myoffer_base_skip_icon = 2131165496;
        public static int sdm_myoffer_bg_ambience_border = 2131165497;
        public static int sdm_myoffer_bg_banner = 2131165498;
        public static int sdm_myoffer_bg_banner_ad_choice = 2131165499;
        public static int sdm_myoffer_bg_banner_native = 2131165500;
        public static int sdm_myoffer_bg_bottom_banner = 2131165501;
        public static int sdm_myoffer_bg_btn_cta_banner = 2131165502;
        public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131165503;
        public static int sdm_myoffer_bg_btn_player_action_36 = 2131165504;
        public static int sdm_myoffer_bg_button_radius_12 = 2131165505;
        public static int sdm_myoffer_bg_button_round_border_white = 2131165506;
        public static int sdm_myoffer_bg_circle_white = 2131165507;
        public static int sdm_myoffer_bg_feedback_button = 2131165508;
        public static int sdm_myoffer_bg_feedback_dialog = 2131165509;
        public static int sdm_myoffer_bg_feedback_submit = 2131165510;
        public static int sdm_myoffer_bg_feedback_submit_normal = 2131165511;
        public static int sdm_myoffer_bg_feedback_submit_pressed = 2131165512;
        public static int sdm_myoffer_bg_feedback_textview = 2131165513;
        public static int sdm_myoffer_bg_feedback_textview_color = 2131165514;
        public static int sdm_myoffer_bg_feedback_textview_cta_color = 2131165515;
        public static int sdm_myoffer_bg_feedback_textview_normal = 2131165516;
        public static int sdm_myoffer_bg_feedback_textview_pressed = 2131165517;
        public static int sdm_myoffer_bg_red_radius_4 = 2131165518;
        public static int sdm_myoffer_bg_rv_double_retention_card = 2131165519;
        public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 2131165520;
        public static int sdm_myoffer_bg_shake_border_thumb = 2131165521;
        public static int sdm_myoffer_bg_shake_native_border_thumb = 2131165522;
        public static int sdm_myoffer_bg_shake_thumb_hint = 2131165523;
        public static int sdm_myoffer_bg_single_pic_splash_shake = 2131165524;
        public static int sdm_myoffer_bg_splash_bottom = 2131165525;
        public static int sdm_myoffer_bg_splash_card_bottom = 2131165526;
        public static int sdm_myoffer_bg_splash_card_cta = 2131165527;
        public static int sdm_myoffer_bg_splash_card_top = 2131165528;
        public static int sdm_myoffer_bg_splash_enter_immediately = 2131165529;
        public static int sdm_myoffer_bg_white_radius_14 = 2131165530;
        public static int sdm_myoffer_bubble_vibration_fallback_icon = 2131165531;
        public static int sdm_myoffer_close_icon = 2131165532;
        public static int sdm_myoffer_dash_white_line = 2131165533;
        public static int sdm_myoffer_feedback_dialog_close = 2131165534;
        public static int sdm_myoffer_feedback_icon = 2131165535;
        public static int sdm_myoffer_finger_white_v1 = 2131165536;
        /**
         * Several g2c names in this stretch are reused in id with other values:
         * sdm_myoffer_g2c_fullori_bg (2131165537 here, 2131296970 there),
         * sdm_myoffer_g2c_fullori_finger, sdm_myoffer_g2c_gift_chop, sdm_myoffer_g2c_slide_finger
         * and sdm_myoffer_g2c_white_line.
         */
        public static int sdm_myoffer_g2c_fullori_bg = 2131165537;
        public static int sdm_myoffer_g2c_fullori_corner_bg = 2131165538;
        public static int sdm_myoffer_g2c_fullori_finger = 2131165539;
        public static int sdm_myoffer_g2c_gesture_arrow = 2131165540;
        public static int sdm_myoffer_g2c_gesture_bg = 2131165541;
        public static int sdm_myoffer_g2c_gift_chop = 2131165542;
        public static int sdm_myoffer_g2c_jump_confirm_bg = 2131165543;
        public static int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131165544;
        public static int sdm_myoffer_g2c_lucky_bag_arrow = 2131165545;
        public static int sdm_myoffer_g2c_lucky_bag_mask = 2131165546;
        public static int sdm_myoffer_g2c_question_dialog_bg = 2131165547;
        public static int sdm_myoffer_g2c_question_dialog_cta_bg = 2131165548;
        public static int sdm_myoffer_g2c_seek_bar_bg = 2131165549;
        public static int sdm_myoffer_g2c_slide_finger = 2131165550;
        public static int sdm_myoffer_g2c_white_line = 2131165551;
        public static int sdm_myoffer_g2c_white_line_2 = 2131165552;
        public static int sdm_myoffer_g2c_white_point = 2131165553;
        public static int sdm_myoffer_half_screen_bg_feedback_normal = 2131165554;
        public static int sdm_myoffer_half_screen_bg_feedback_pressed = 2131165555;
        public static int sdm_myoffer_icon_close_with_border = 2131165556;
        public static int sdm_myoffer_icon_red_packet = 2131165557;
        public static int sdm_myoffer_invalid_button_shape = 2131165558;
        public static int sdm_myoffer_invalid_button_shape_radius_24 = 2131165559;
        public static int sdm_myoffer_left_white_arrow = 2131165560;
        public static int sdm_myoffer_letter_bottom = 2131165561;
        public static int sdm_myoffer_loading = 2131165562;
        public static int sdm_myoffer_mask_half_shadow_bg = 2131165563;
        public static int sdm_myoffer_native_bg_desc = 2131165564;
        public static int sdm_myoffer_open_icon_gold = 2131165565;
        public static int sdm_myoffer_panel_textview_2 = 2131165566;
        public static int sdm_myoffer_panel_textview_banner = 2131165567;
        public static int sdm_myoffer_player_fail = 2131165568;
        public static int sdm_myoffer_player_replay = 2131165569;
        public static int sdm_myoffer_player_resume = 2131165570;
        public static int sdm_myoffer_red_packet_bottom_half = 2131165571;
        public static int sdm_myoffer_red_packet_cta_button = 2131165572;
        public static int sdm_myoffer_red_packet_ec_bottom = 2131165573;
        public static int sdm_myoffer_red_packet_ec_icon = 2131165574;
        /**
         * The six red_packet_frame fields carry consecutive values, 2131165575 to 2131165580. Code
         * that steps from frame1 by adding 1 would land on the next frame field only while this
         * ordering and spacing hold.
         */
        public static int sdm_myoffer_red_packet_frame1 = 2131165575;
        public static int sdm_myoffer_red_packet_frame2 = 2131165576;
        public static int sdm_myoffer_red_packet_frame3 = 2131165577;
        public static int sdm_myoffer_red_packet_frame4 = 2131165578;
        public static int sdm_myoffer_red_packet_frame5 = 2131165579;
        public static int sdm_myoffer_red_packet_frame6 = 2131165580;
        public static int sdm_myoffer_red_packet_receive_page_top = 2131165581;
        public static int sdm_myoffer_reward_icon = 2131165582;
        public static int sdm_myoffer_right_arrow = 2131165583;
        public static int sdm_myoffer_rp_second_endcard_bg = 2131165584;
        public static int sdm_myoffer_second_endcard_bg = 2131165585;
        public static int sdm_myoffer_seek_bar_icon = 2131165586;
        public static int sdm_myoffer_shake_icon = 2131165587;
        public static int sdm_myoffer_skip_icon = 2131165588;
        public static int sdm_myoffer_slide_up_arrow_1 = 2131165589;
        public static int sdm_myoffer_slide_up_arrow_2 = 2131165590;
        public static int sdm_myoffer_slide_up_arrow_3 = 2131165591;
        public static int sdm_myoffer_splash_ad_label_bg = 2131165592;
        public static int sdm_myoffer_splash_bg_info = 2131165593;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131165594;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131165595;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131165596;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131165597;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131165598;
        public static int sdm_myoffer_splash_bg_shake_hint_text = 2131165599;
        public static int sdm_myoffer_splash_bg_skip = 2131165600;
        public static int sdm_myoffer_splash_star = 2131165601;
        public static int sdm_myoffer_splash_star_gray = 2131165602;
        public static int sdm_myoffer_video_mute_icon = 2131165603;
        public static int sdm_myoffer_video_mute_icon_s = 2131165604;
        public static int sdm_myoffer_video_mute_v2 = 2131165605;
        public static int sdm_myoffer_video_no_mute_v2 = 2131165606;
        public static int sdm_myoffer_webview_bg_reload_button = 2131165607;
        public static int sdm_myoffer_webview_reload_icon = 2131165608;
        public static int sdm_player_view_placeholder_icon = 2131165609;
        public static int sdm_reward_tips_icon = 2131165610;
        /**
         * Last drawable value, 2131165611. The id block starts at 2131296861, well above it.
         */
        public static int sdm_reward_tips_icon_check = 2131165611;
    }

    /**
     * Holds 296 identifiers. The first 295 run contiguously from 2131296861 to 2131297155. The
     * last field, view_main, breaks that run, so offset arithmetic for this block is valid only up
     * to sdm_web_load_fail_refresh.
     */
    public static final class id {
        /**
         * Every member of id is static, so an instance would carry no state; keeping the
         * constructor private stops callers from creating one.
         */
        private id() {
        }

        /**
         * Worked lookup: 2131296869 − 2131296861 = 8, so that value belongs to the ninth field,
         * sdm_confirm_dialog_download_now.
         */
        public static int sdm_base_media_ad_close = 2131296861;
        public static int sdm_base_media_view_content = 2131296862;
        public static int sdm_bubble_delay_runnable_tag = 2131296863;
        public static int sdm_bubble_vm_pending_runnables = 2131296864;
        public static int sdm_confirm_dialog_center_line = 2131296865;
        public static int sdm_confirm_dialog_center_line2 = 2131296866;
        public static int sdm_confirm_dialog_container = 2131296867;
        public static int sdm_confirm_dialog_desc = 2131296868;
        /**
         * This name also exists in string as R_2.string.sdm_confirm_dialog_download_now =
         * 2131886364. Likewise sdm_confirm_dialog_give_up and sdm_confirm_dialog_privacy_agreement
         * appear in both id and string. In each pair the two values differ and cannot be swapped.
         */
        public static int sdm_confirm_dialog_download_now = 2131296869;
        public static int sdm_confirm_dialog_give_up = 2131296870;
        public static int sdm_confirm_dialog_icon = 2131296871;
        public static int sdm_confirm_dialog_permission_manage = 2131296872;
        public static int sdm_confirm_dialog_privacy_agreement = 2131296873;
        public static int sdm_confirm_dialog_publisher_name = 2131296874;
        public static int sdm_confirm_dialog_title = 2131296875;
        public static int sdm_confirm_dialog_version_name = 2131296876;
        /**
         * sdm_iv_left is followed by sdm_iv_left_01 through _04 and then by the bottom and top
         * variants, all with consecutive numbers. The unsuffixed name is its own field, not an
         * alias for _01.
         */
        public static int sdm_iv_left = 2131296877;
        public static int sdm_iv_left_01 = 2131296878;
        public static int sdm_iv_left_02 = 2131296879;
        public static int sdm_iv_left_03 = 2131296880;
        public static int sdm_iv_left_04 = 2131296881;
        public static int sdm_iv_left_bottom = 2131296882;
        public static int sdm_iv_left_top = 2131296883;
        public static int sdm_iv_right_01 = 2131296884;
        public static int sdm_iv_right_02 = 2131296885;
        public static int sdm_iv_right_03 = 2131296886;
        public static int sdm_iv_right_bottom = 2131296887;
        public static int sdm_iv_right_top = 2131296888;
        public static int sdm_ll_title_desc = 2131296889;
        public static int sdm_myoffer_ad_lable = 2131296890;
        public static int sdm_myoffer_ad_local_logo = 2131296891;
        public static int sdm_myoffer_ad_logo = 2131296892;
        public static int sdm_myoffer_ad_logo_container = 2131296893;
        public static int sdm_myoffer_banner_ad_desc = 2131296894;
        public static int sdm_myoffer_banner_ad_from = 2131296895;
        public static int sdm_myoffer_banner_ad_install_btn = 2131296896;
        public static int sdm_myoffer_banner_ad_install_btn_container = 2131296897;
        public static int sdm_myoffer_banner_ad_logo_container = 2131296898;
        public static int sdm_myoffer_banner_ad_title = 2131296899;
        public static int sdm_myoffer_banner_center_line = 2131296900;
        public static int sdm_myoffer_banner_center_line2 = 2131296901;
        public static int sdm_myoffer_banner_close = 2131296902;
        public static int sdm_myoffer_banner_desc = 2131296903;
        public static int sdm_myoffer_banner_icon = 2131296904;
        public static int sdm_myoffer_banner_icon_container = 2131296905;
        public static int sdm_myoffer_banner_root = 2131296906;
        public static int sdm_myoffer_banner_self_ad_logo = 2131296907;
        public static int sdm_myoffer_banner_self_ad_logo_label = 2131296908;
        public static int sdm_myoffer_banner_template_view = 2131296909;
        public static int sdm_myoffer_banner_view_for_anim_player_id = 2131296910;
        public static int sdm_myoffer_banner_view_id = 2131296911;
        public static int sdm_myoffer_banner_web = 2131296912;
        public static int sdm_myoffer_btn_close_ch_id = 2131296913;
        public static int sdm_myoffer_btn_close_header_view_id = 2131296914;
        public static int sdm_myoffer_btn_close_id = 2131296915;
        public static int sdm_myoffer_btn_countdown_close_id = 2131296916;
        public static int sdm_myoffer_btn_mute_id = 2131296917;
        public static int sdm_myoffer_button_group = 2131296918;
        public static int sdm_myoffer_center_line = 2131296919;
        public static int sdm_myoffer_center_line1 = 2131296920;
        public static int sdm_myoffer_center_line2 = 2131296921;
        public static int sdm_myoffer_center_line3 = 2131296922;
        public static int sdm_myoffer_confirm_continue = 2131296923;
        public static int sdm_myoffer_confirm_give_up = 2131296924;
        public static int sdm_myoffer_confirm_line_1 = 2131296925;
        public static int sdm_myoffer_confirm_line_2 = 2131296926;
        /**
         * Shares its simple name with R_2.string.sdm_myoffer_confirm_msg (2131886383). Because the
         * id and string ranges are disjoint, this value, 2131296927, can never equal that one.
         */
        public static int sdm_myoffer_confirm_msg = 2131296927;
        public static int sdm_myoffer_count_down_view_id = 2131296928;
        public static int sdm_myoffer_cta_button_major = 2131296929;
        public static int sdm_myoffer_cta_button_minor = 2131296930;
        public static int sdm_myoffer_disclaimer = 2131296931;
        public static int sdm_myoffer_end_card_id = 2131296932;
        public static int sdm_myoffer_feedback_container = 2131296933;
        public static int sdm_myoffer_feedback_et = 2131296934;
        public static int sdm_myoffer_feedback_iv_close = 2131296935;
        public static int sdm_myoffer_feedback_ll_abnormal = 2131296936;
        public static int sdm_myoffer_feedback_ll_id = 2131296937;
        public static int sdm_myoffer_feedback_ll_nobg_id = 2131296938;
        public static int sdm_myoffer_feedback_ll_report_ad_1 = 2131296939;
        public static int sdm_myoffer_feedback_ll_report_ad_2 = 2131296940;
        public static int sdm_myoffer_feedback_privacy_web_container = 2131296941;
        public static int sdm_myoffer_feedback_tv_1 = 2131296942;
        public static int sdm_myoffer_feedback_tv_2 = 2131296943;
        public static int sdm_myoffer_feedback_tv_3 = 2131296944;
        public static int sdm_myoffer_feedback_tv_4 = 2131296945;
        public static int sdm_myoffer_feedback_tv_5 = 2131296946;
        public static int sdm_myoffer_feedback_tv_6 = 2131296947;
        public static int sdm_myoffer_feedback_tv_7 = 2131296948;
        public static int sdm_myoffer_feedback_tv_8 = 2131296949;
        public static int sdm_myoffer_feedback_tv_9 = 2131296950;
        public static int sdm_myoffer_feedback_tv_abnormal = 2131296951;
        public static int sdm_myoffer_feedback_tv_commit = 2131296952;
        public static int sdm_myoffer_feedback_tv_other_suggestion = 2131296953;
        public static int sdm_myoffer_feedback_tv_report_ad = 2131296954;
        public static int sdm_myoffer_feedback_tv_title = 2131296955;
        public static int sdm_myoffer_fl_invalid_btn = 2131296956;
        public static int sdm_myoffer_four_element_container = 2131296957;
        public static int sdm_myoffer_four_element_container_bg = 2131296958;
        public static int sdm_myoffer_four_element_container_subinfo = 2131296959;
        public static int sdm_myoffer_full_screen_top_banner_cta = 2131296960;
        public static int sdm_myoffer_full_screen_top_banner_desc = 2131296961;
        public static int sdm_myoffer_full_screen_top_banner_icon = 2131296962;
        public static int sdm_myoffer_full_screen_top_banner_title = 2131296963;
        public static int sdm_myoffer_full_screen_view_id = 2131296964;
        public static int sdm_myoffer_function_manage = 2131296965;
        public static int sdm_myoffer_g2c_click_text = 2131296966;
        public static int sdm_myoffer_g2c_ct_cta = 2131296967;
        public static int sdm_myoffer_g2c_ct_min = 2131296968;
        public static int sdm_myoffer_g2c_ct_sec = 2131296969;
        public static int sdm_myoffer_g2c_fullori_bg = 2131296970;
        public static int sdm_myoffer_g2c_fullori_container = 2131296971;
        public static int sdm_myoffer_g2c_fullori_finger = 2131296972;
        public static int sdm_myoffer_g2c_fullori_text = 2131296973;
        public static int sdm_myoffer_g2c_gift_chop = 2131296974;
        public static int sdm_myoffer_g2c_gift_group = 2131296975;
        /**
         * Also present in string as sdm_myoffer_g2c_hint_text = 2131886408. Here it is 2131296976.
         */
        public static int sdm_myoffer_g2c_hint_text = 2131296976;
        public static int sdm_myoffer_g2c_item_close_iv = 2131296977;
        public static int sdm_myoffer_g2c_item_container = 2131296978;
        public static int sdm_myoffer_g2c_item_finger = 2131296979;
        public static int sdm_myoffer_g2c_item_g2c_finger = 2131296980;
        public static int sdm_myoffer_g2c_item_g2c_fingerview = 2131296981;
        public static int sdm_myoffer_g2c_item_gift_icon = 2131296982;
        public static int sdm_myoffer_g2c_item_line = 2131296983;
        public static int sdm_myoffer_g2c_item_lucky_bag_icon = 2131296984;
        public static int sdm_myoffer_g2c_item_lucky_bag_iv = 2131296985;
        public static int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131296986;
        public static int sdm_myoffer_g2c_item_point = 2131296987;
        public static int sdm_myoffer_g2c_item_ribbon = 2131296988;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131296989;
        public static int sdm_myoffer_g2c_picvertify = 2131296990;
        public static int sdm_myoffer_g2c_picvertify_seekbar = 2131296991;
        public static int sdm_myoffer_g2c_question_answer1 = 2131296992;
        public static int sdm_myoffer_g2c_question_answer2 = 2131296993;
        public static int sdm_myoffer_g2c_question_title = 2131296994;
        public static int sdm_myoffer_g2c_slide_finger = 2131296995;
        public static int sdm_myoffer_g2c_slide_hint = 2131296996;
        public static int sdm_myoffer_g2c_white_line = 2131296997;
        public static int sdm_myoffer_guide2click_container = 2131296998;
        public static int sdm_myoffer_guide2click_mask = 2131296999;
        public static int sdm_myoffer_guide_to_click_finger = 2131297000;
        public static int sdm_myoffer_guide_to_click_hint = 2131297001;
        public static int sdm_myoffer_half_screen_view_id = 2131297002;
        public static int sdm_myoffer_header_panel_view_id = 2131297003;
        public static int sdm_myoffer_img_red_packet_header = 2131297004;
        /**
         * Same simple name as R_2.layout.sdm_myoffer_include_4_element (2131493102). Here it is
         * 2131297005; the layout field and this id field are separate numbers.
         */
        public static int sdm_myoffer_include_4_element = 2131297005;
        public static int sdm_myoffer_include_invalid_button_full_screen = 2131297006;
        public static int sdm_myoffer_inctask_answer_hint = 2131297007;
        public static int sdm_myoffer_inctask_answer_right = 2131297008;
        public static int sdm_myoffer_inctask_answer_wrong = 2131297009;
        public static int sdm_myoffer_inctask_close_view = 2131297010;
        public static int sdm_myoffer_inctask_container = 2131297011;
        public static int sdm_myoffer_inctask_cta = 2131297012;
        public static int sdm_myoffer_inctask_desc = 2131297013;
        public static int sdm_myoffer_inctask_double_second_reward_text = 2131297014;
        public static int sdm_myoffer_inctask_icon = 2131297015;
        public static int sdm_myoffer_inctask_overlay_subtitle = 2131297016;
        public static int sdm_myoffer_inctask_overlay_title = 2131297017;
        public static int sdm_myoffer_inctask_right_hint = 2131297018;
        public static int sdm_myoffer_inctask_subtitle = 2131297019;
        public static int sdm_myoffer_inctask_title = 2131297020;
        public static int sdm_myoffer_invalid_btn = 2131297021;
        public static int sdm_myoffer_iv_banner_icon = 2131297022;
        public static int sdm_myoffer_letter_icon = 2131297023;
        public static int sdm_myoffer_letter_top = 2131297024;
        public static int sdm_myoffer_ll_ad_mute = 2131297025;
        public static int sdm_myoffer_ll_jump_confirm_container = 2131297026;
        public static int sdm_myoffer_ll_red_packet_price = 2131297027;
        public static int sdm_myoffer_ll_title_desc_container = 2131297028;
        public static int sdm_myoffer_ll_top_content = 2131297029;
        public static int sdm_myoffer_loading_id = 2131297030;
        public static int sdm_myoffer_main_resouce_container = 2131297031;
        public static int sdm_myoffer_media_ad_bg_blur = 2131297032;
        public static int sdm_myoffer_media_ad_container = 2131297033;
        public static int sdm_myoffer_media_ad_cta = 2131297034;
        public static int sdm_myoffer_media_ad_cta_container = 2131297035;
        public static int sdm_myoffer_media_ad_icon = 2131297036;
        public static int sdm_myoffer_media_ad_main_image = 2131297037;
        public static int sdm_myoffer_media_ad_main_image_container = 2131297038;
        public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131297039;
        public static int sdm_myoffer_media_ad_video_player = 2131297040;
        public static int sdm_myoffer_panel_cta_layout = 2131297041;
        public static int sdm_myoffer_panel_view_blank = 2131297042;
        public static int sdm_myoffer_permission_manage = 2131297043;
        public static int sdm_myoffer_player_view_container_id = 2131297044;
        public static int sdm_myoffer_player_view_cover_icon_id = 2131297045;
        public static int sdm_myoffer_player_view_cover_img_id = 2131297046;
        public static int sdm_myoffer_player_view_fail_id = 2131297047;
        public static int sdm_myoffer_player_view_id = 2131297048;
        public static int sdm_myoffer_player_view_progress_bar_id = 2131297049;
        public static int sdm_myoffer_player_view_replay_img_id = 2131297050;
        public static int sdm_myoffer_player_view_resume_img_id = 2131297051;
        public static int sdm_myoffer_privacy_agreement = 2131297052;
        public static int sdm_myoffer_publisher_name = 2131297053;
        public static int sdm_myoffer_red_packet_ad_bless = 2131297054;
        public static int sdm_myoffer_red_packet_ad_bless_2 = 2131297055;
        public static int sdm_myoffer_red_packet_ad_hint_link = 2131297056;
        public static int sdm_myoffer_red_packet_ad_icon = 2131297057;
        public static int sdm_myoffer_red_packet_ad_icon_2 = 2131297058;
        public static int sdm_myoffer_red_packet_ad_title = 2131297059;
        public static int sdm_myoffer_red_packet_ad_title_2 = 2131297060;
        public static int sdm_myoffer_red_packet_anim_open_icon = 2131297061;
        public static int sdm_myoffer_red_packet_cover = 2131297062;
        public static int sdm_myoffer_red_packet_cta = 2131297063;
        public static int sdm_myoffer_red_packet_half_bottombg = 2131297064;
        public static int sdm_myoffer_red_packet_half_topbg = 2131297065;
        public static int sdm_myoffer_red_packet_open_icon = 2131297066;
        public static int sdm_myoffer_red_packet_receive_page = 2131297067;
        public static int sdm_myoffer_rl = 2131297068;
        public static int sdm_myoffer_rl_root = 2131297069;
        public static int sdm_myoffer_rl_title = 2131297070;
        public static int sdm_myoffer_rv_double_retention_btn_accept = 2131297071;
        public static int sdm_myoffer_rv_double_retention_tv_message = 2131297072;
        public static int sdm_myoffer_rv_double_retention_tv_reject = 2131297073;
        public static int sdm_myoffer_second_ec_ad_desc = 2131297074;
        public static int sdm_myoffer_second_ec_ad_icon = 2131297075;
        public static int sdm_myoffer_second_ec_ad_poster = 2131297076;
        public static int sdm_myoffer_second_ec_ad_title = 2131297077;
        public static int sdm_myoffer_second_ec_container = 2131297078;
        public static int sdm_myoffer_second_ec_cta = 2131297079;
        public static int sdm_myoffer_shake_border_view = 2131297080;
        public static int sdm_myoffer_shake_hint_text = 2131297081;
        public static int sdm_myoffer_shake_text_hint_img = 2131297082;
        public static int sdm_myoffer_shake_text_hint_title = 2131297083;
        public static int sdm_myoffer_simple_background = 2131297084;
        public static int sdm_myoffer_simple_main_image = 2131297085;
        public static int sdm_myoffer_special_cancel_text = 2131297086;
        public static int sdm_myoffer_special_countdown_text = 2131297087;
        public static int sdm_myoffer_splash_ad_bottom_bg = 2131297088;
        public static int sdm_myoffer_splash_ad_bottom_container = 2131297089;
        public static int sdm_myoffer_splash_ad_bottom_slide_hint = 2131297090;
        public static int sdm_myoffer_splash_ad_bottom_slide_icon = 2131297091;
        public static int sdm_myoffer_splash_ad_bottom_slide_title = 2131297092;
        public static int sdm_myoffer_splash_ad_content_image_area = 2131297093;
        public static int sdm_myoffer_splash_ad_cta_layout = 2131297094;
        public static int sdm_myoffer_splash_ad_lable = 2131297095;
        public static int sdm_myoffer_splash_ad_lable_area = 2131297096;
        public static int sdm_myoffer_splash_ad_title = 2131297097;
        public static int sdm_myoffer_splash_ambience_bg = 2131297098;
        public static int sdm_myoffer_splash_bg = 2131297099;
        public static int sdm_myoffer_splash_cta_shake = 2131297100;
        public static int sdm_myoffer_splash_cta_text = 2131297101;
        public static int sdm_myoffer_splash_desc = 2131297102;
        public static int sdm_myoffer_splash_endcard_count_down_text = 2131297103;
        public static int sdm_myoffer_splash_endcard_cta = 2131297104;
        public static int sdm_myoffer_splash_endcard_desc = 2131297105;
        public static int sdm_myoffer_splash_endcard_header_container = 2131297106;
        public static int sdm_myoffer_splash_endcard_icon = 2131297107;
        public static int sdm_myoffer_splash_endcard_shake_hint_text = 2131297108;
        public static int sdm_myoffer_splash_endcard_title = 2131297109;
        public static int sdm_myoffer_splash_endcard_top_bg = 2131297110;
        /**
         * Also present in string as sdm_myoffer_splash_enter_immediately = 2131886495. The three
         * neighbouring _area, _icon and _row fields exist only in id.
         */
        public static int sdm_myoffer_splash_enter_immediately = 2131297111;
        public static int sdm_myoffer_splash_enter_immediately_area = 2131297112;
        public static int sdm_myoffer_splash_enter_immediately_icon = 2131297113;
        public static int sdm_myoffer_splash_enter_immediately_row = 2131297114;
        public static int sdm_myoffer_splash_icon = 2131297115;
        public static int sdm_myoffer_splash_root = 2131297116;
        public static int sdm_myoffer_splash_shake_border_img = 2131297117;
        /**
         * Also present in layout as sdm_myoffer_splash_shake_hint_text = 2131493168. Here it is
         * 2131297118.
         */
        public static int sdm_myoffer_splash_shake_hint_text = 2131297118;
        public static int sdm_myoffer_splash_skip = 2131297119;
        public static int sdm_myoffer_splash_skip_area = 2131297120;
        public static int sdm_myoffer_splash_web = 2131297121;
        public static int sdm_myoffer_template_bg_desc = 2131297122;
        public static int sdm_myoffer_title_desc = 2131297123;
        public static int sdm_myoffer_tv_banner_desc = 2131297124;
        public static int sdm_myoffer_tv_banner_desc2 = 2131297125;
        public static int sdm_myoffer_tv_banner_title = 2131297126;
        public static int sdm_myoffer_tv_countdown_text = 2131297127;
        public static int sdm_myoffer_tv_red_packet_number = 2131297128;
        public static int sdm_myoffer_tv_reward_tips_icon_id = 2131297129;
        public static int sdm_myoffer_tv_reward_tips_id = 2131297130;
        public static int sdm_myoffer_tv_reward_tips_ll_id = 2131297131;
        public static int sdm_myoffer_version_name = 2131297132;
        public static int sdm_myoffer_wave_anim_image = 2131297133;
        public static int sdm_myoffer_wave_anim_image2 = 2131297134;
        public static int sdm_swipe_arrow_horizontal_full = 2131297135;
        public static int sdm_swipe_arrow_vertical_full = 2131297136;
        public static int sdm_swipe_cross_horizontal_full = 2131297137;
        public static int sdm_swipe_cross_vertical_full = 2131297138;
        public static int sdm_swipe_finger_cross = 2131297139;
        public static int sdm_swipe_finger_horizontal = 2131297140;
        public static int sdm_swipe_finger_vertical = 2131297141;
        public static int sdm_swipe_hint_text = 2131297142;
        public static int sdm_swipe_interaction_host = 2131297143;
        public static int sdm_swipe_stack_cross = 2131297144;
        public static int sdm_swipe_stack_horizontal = 2131297145;
        public static int sdm_swipe_stack_vertical = 2131297146;
        public static int sdm_tv_splash_shake_hint_icon = 2131297147;
        public static int sdm_tv_splash_shake_hint_text = 2131297148;
        public static int sdm_tv_splash_shake_view_hint_text = 2131297149;
        public static int sdm_tv_splash_shake_view_icon = 2131297150;
        public static int sdm_twist_bottom_guide_container = 2131297151;
        public static int sdm_twist_main_title = 2131297152;
        public static int sdm_twist_phone_icon = 2131297153;
        public static int sdm_twist_subtitle = 2131297154;
        /**
         * Last contiguous id value, 2131297155. The same simple name exists in layout (2131493179)
         * and string (2131886524), making three distinct fields. Statically importing more than
         * one of them would make the bare name ambiguous, which fails to compile where it is used,
         * so reference it qualified.
         */
        public static int sdm_web_load_fail_refresh = 2131297155;
        /**
         * Sits 2131297352 − 2131297155 = 197 above the preceding value, and it is the only name in
         * the file without the sdm_ prefix. Its offset from the block start is 491, yet it is the
         * 296th field, so position lookups by subtraction must treat it separately.
         */
        public static int view_main = 2131297352;
    }

    /**
     * Holds 125 layout identifiers, 2131493055 through 2131493179, contiguous across 124 steps.
     */
    public static final class layout {
        private layout() {
        }

        /**
         * Worked lookup: 2131493100 − 2131493055 = 45, so that value belongs to the forty-sixth
         * field, sdm_myoffer_half_screen_letter_vertical.
         */
        public static int sdm_base_myoffer_media_ad_view = 2131493055;
        public static int sdm_confirm = 2131493056;
        /**
         * The banner layouts come in two families, one plain and one with native in its name, each
         * with the same size suffixes. Each of these fields has its own number, so picking a
         * layout by size means choosing the matching field from the intended family.
         */
        public static int sdm_myoffer_banner_ad_layout_300x250 = 2131493057;
        public static int sdm_myoffer_banner_ad_layout_320x50 = 2131493058;
        public static int sdm_myoffer_banner_ad_layout_320x90 = 2131493059;
        public static int sdm_myoffer_banner_ad_layout_728x90 = 2131493060;
        public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131493061;
        public static int sdm_myoffer_banner_ad_layout_pure_picture = 2131493062;
        public static int sdm_myoffer_banner_ad_layout_template = 2131493063;
        public static int sdm_myoffer_banner_native_ad_layout_300x250 = 2131493064;
        public static int sdm_myoffer_banner_native_ad_layout_320x50 = 2131493065;
        public static int sdm_myoffer_banner_native_ad_layout_320x90 = 2131493066;
        public static int sdm_myoffer_banner_native_ad_layout_728x90 = 2131493067;
        public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131493068;
        public static int sdm_myoffer_close_cta_button_layout = 2131493069;
        public static int sdm_myoffer_close_header_view = 2131493070;
        public static int sdm_myoffer_confirm_dialog = 2131493071;
        public static int sdm_myoffer_cta_button_layout = 2131493072;
        public static int sdm_myoffer_endcard_improve_red_packet = 2131493073;
        public static int sdm_myoffer_endcard_improve_rp_second_endcard = 2131493074;
        public static int sdm_myoffer_endcard_improve_second_endcard = 2131493075;
        public static int sdm_myoffer_feedback = 2131493076;
        public static int sdm_myoffer_feedback_button = 2131493077;
        public static int sdm_myoffer_feedback_land = 2131493078;
        public static int sdm_myoffer_full_screen = 2131493079;
        public static int sdm_myoffer_full_screen_top_panel = 2131493080;
        public static int sdm_myoffer_g2c_inner_count_down_view = 2131493081;
        public static int sdm_myoffer_g2c_v2_chop_once = 2131493082;
        public static int sdm_myoffer_g2c_v2_finger_slide_up = 2131493083;
        public static int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131493084;
        public static int sdm_myoffer_g2c_v2_full_orientation = 2131493085;
        public static int sdm_myoffer_g2c_v2_gesture = 2131493086;
        public static int sdm_myoffer_g2c_v2_gesture_v2 = 2131493087;
        public static int sdm_myoffer_g2c_v2_hint_text = 2131493088;
        public static int sdm_myoffer_g2c_v2_jump_confirm = 2131493089;
        public static int sdm_myoffer_g2c_v2_lucky_bag = 2131493090;
        public static int sdm_myoffer_g2c_v2_pic_vertify = 2131493091;
        public static int sdm_myoffer_g2c_v2_puzzle_v2 = 2131493092;
        public static int sdm_myoffer_g2c_v2_question_dialog = 2131493093;
        public static int sdm_myoffer_guide_to_click = 2131493094;
        public static int sdm_myoffer_guide_to_click_v2 = 2131493095;
        public static int sdm_myoffer_h5_template_half_screen = 2131493096;
        public static int sdm_myoffer_h5_template_splash = 2131493097;
        public static int sdm_myoffer_half_screen_empty_info = 2131493098;
        public static int sdm_myoffer_half_screen_horizontal = 2131493099;
        public static int sdm_myoffer_half_screen_letter_vertical = 2131493100;
        public static int sdm_myoffer_half_screen_vertical = 2131493101;
        public static int sdm_myoffer_include_4_element = 2131493102;
        public static int sdm_myoffer_include_4_element_banner = 2131493103;
        public static int sdm_myoffer_include_4_element_with_disclaimer = 2131493104;
        public static int sdm_myoffer_include_4_element_with_feedback = 2131493105;
        public static int sdm_myoffer_include_4_element_withbg = 2131493106;
        public static int sdm_myoffer_include_banner_video_play_fail = 2131493107;
        public static int sdm_myoffer_include_guide2click_container = 2131493108;
        public static int sdm_myoffer_include_guide2click_mask = 2131493109;
        public static int sdm_myoffer_include_invalid_button = 2131493110;
        public static int sdm_myoffer_include_splash_ad_layout_ad_label = 2131493111;
        public static int sdm_myoffer_include_splash_ad_layout_skip_area = 2131493112;
        public static int sdm_myoffer_include_video_play_fail = 2131493113;
        public static int sdm_myoffer_inctask_count_down_skip = 2131493114;
        public static int sdm_myoffer_inctask_count_down_skip_double = 2131493115;
        public static int sdm_myoffer_inctask_qa = 2131493116;
        public static int sdm_myoffer_large_cta_button_layout = 2131493117;
        public static int sdm_myoffer_letter_full_screen = 2131493118;
        public static int sdm_myoffer_letter_top_layout = 2131493119;
        public static int sdm_myoffer_media_ad_view = 2131493120;
        public static int sdm_myoffer_native_player_view = 2131493121;
        public static int sdm_myoffer_panel_view_bottom_banner = 2131493122;
        public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131493123;
        public static int sdm_myoffer_panel_view_empty_info = 2131493124;
        public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131493125;
        public static int sdm_myoffer_panel_view_endcard_landscape = 2131493126;
        public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131493127;
        public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131493128;
        public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131493129;
        public static int sdm_myoffer_panel_view_full_screen_empty_info = 2131493130;
        public static int sdm_myoffer_panel_view_horizontal = 2131493131;
        public static int sdm_myoffer_panel_view_horizontal_without_icon = 2131493132;
        public static int sdm_myoffer_panel_view_letter = 2131493133;
        public static int sdm_myoffer_panel_view_vertical = 2131493134;
        public static int sdm_myoffer_panel_view_vertical_without_icon = 2131493135;
        public static int sdm_myoffer_rv_double_task_retention_dialog = 2131493136;
        /**
         * The three scale fields take consecutive values, 2131493137 to 2131493139, in first,
         * second, third order.
         */
        public static int sdm_myoffer_scale_first = 2131493137;
        public static int sdm_myoffer_scale_second = 2131493138;
        public static int sdm_myoffer_scale_third = 2131493139;
        public static int sdm_myoffer_shake_border_thumb = 2131493140;
        public static int sdm_myoffer_shake_native_border_thumb = 2131493141;
        public static int sdm_myoffer_shake_text_hint = 2131493142;
        public static int sdm_myoffer_shake_text_hint_splash = 2131493143;
        public static int sdm_myoffer_shake_text_hint_splash_bottom = 2131493144;
        public static int sdm_myoffer_shake_text_hint_white = 2131493145;
        public static int sdm_myoffer_simple_guide_to_click = 2131493146;
        public static int sdm_myoffer_simple_guide_to_click_cta = 2131493147;
        public static int sdm_myoffer_simple_guide_to_click_s = 2131493148;
        public static int sdm_myoffer_simple_media_ad_view = 2131493149;
        public static int sdm_myoffer_simple_player_banner_media_ad_view = 2131493150;
        public static int sdm_myoffer_simple_player_media_ad_view = 2131493151;
        public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131493152;
        public static int sdm_myoffer_special_note = 2131493153;
        public static int sdm_myoffer_special_note_simple = 2131493154;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131493155;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131493156;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131493157;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land_left_skip = 2131493158;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131493159;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port_left_skip = 2131493160;
        public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131493161;
        public static int sdm_myoffer_splash_ad_layout_single_land = 2131493162;
        public static int sdm_myoffer_splash_ad_layout_single_land_left_skip = 2131493163;
        public static int sdm_myoffer_splash_ad_layout_single_port = 2131493164;
        public static int sdm_myoffer_splash_ad_layout_single_port_left_skip = 2131493165;
        public static int sdm_myoffer_splash_endcard = 2131493166;
        public static int sdm_myoffer_splash_shake_button = 2131493167;
        public static int sdm_myoffer_splash_shake_hint_text = 2131493168;
        public static int sdm_myoffer_template_left_image = 2131493169;
        public static int sdm_myoffer_template_left_text = 2131493170;
        public static int sdm_myoffer_template_text_float = 2131493171;
        public static int sdm_myoffer_template_top_image = 2131493172;
        public static int sdm_myoffer_template_top_text = 2131493173;
        public static int sdm_myoffer_thirdparty_full_screen = 2131493174;
        public static int sdm_myoffer_web_banner_ad_layout = 2131493175;
        public static int sdm_myoffer_web_splash_ad_layout = 2131493176;
        public static int sdm_swipe_g2c_v2_guide = 2131493177;
        public static int sdm_twist_g2c_v2_guide = 2131493178;
        /**
         * Last layout value. The string block starts above it at 2131886354.
         */
        public static int sdm_web_load_fail_refresh = 2131493179;
    }

    /**
     * Holds 171 string identifiers, 2131886354 through 2131886524, contiguous across 170 steps.
     * Java names are case-sensitive, so this nested class string is a different type from
     * java.lang.String. It is referred to as R_2.string.
     */
    public static final class string {
        private string() {
        }

        /**
         * Worked lookup: 2131886400 − 2131886354 = 46, so that value belongs to the forty-seventh
         * field, sdm_myoffer_feedback_text.
         */
        public static int sdm_basead_ad_text = 2131886354;
        public static int sdm_basead_click_empty = 2131886355;
        public static int sdm_basead_click_fail = 2131886356;
        public static int sdm_btn_cancel = 2131886357;
        public static int sdm_btn_install = 2131886358;
        public static int sdm_btn_install_tip = 2131886359;
        public static int sdm_btn_open = 2131886360;
        public static int sdm_btn_open_tip = 2131886361;
        public static int sdm_confirm_dialog_application_desc = 2131886362;
        public static int sdm_confirm_dialog_application_permission = 2131886363;
        public static int sdm_confirm_dialog_download_now = 2131886364;
        public static int sdm_confirm_dialog_give_up = 2131886365;
        public static int sdm_confirm_dialog_install_give_up = 2131886366;
        public static int sdm_confirm_dialog_privacy_agreement = 2131886367;
        public static int sdm_confirm_dialog_publisher = 2131886368;
        public static int sdm_confirm_dialog_version = 2131886369;
        public static int sdm_cta_download_finished = 2131886370;
        public static int sdm_cta_download_installed = 2131886371;
        public static int sdm_cta_download_paused = 2131886372;
        public static int sdm_cta_downloading = 2131886373;
        public static int sdm_g2c_swipe_hint_text = 2131886374;
        public static int sdm_g2c_twist_main_title = 2131886375;
        public static int sdm_g2c_twist_subtitle = 2131886376;
        public static int sdm_location_allow = 2131886377;
        public static int sdm_location_ask_title = 2131886378;
        public static int sdm_location_deny = 2131886379;
        /**
         * The anim_reward and plain reward exit-confirm fields are separate entries with unrelated
         * positions in the block (2131886380 and 2131886381 here, 2131886466 to 2131886468 later).
         * Code choosing between them must name each explicitly.
         */
        public static int sdm_myoffer_anim_reward_exit_confirm_continue = 2131886380;
        public static int sdm_myoffer_anim_reward_exit_confirm_msg = 2131886381;
        public static int sdm_myoffer_click_no_response = 2131886382;
        public static int sdm_myoffer_confirm_msg = 2131886383;
        public static int sdm_myoffer_continue = 2131886384;
        public static int sdm_myoffer_count_down_finish_rewarded = 2131886385;
        public static int sdm_myoffer_count_down_to_rewarded = 2131886386;
        public static int sdm_myoffer_cta_install_now = 2131886387;
        public static int sdm_myoffer_cta_learn_more = 2131886388;
        public static int sdm_myoffer_feedback_abnormal = 2131886389;
        public static int sdm_myoffer_feedback_black_white_screen = 2131886390;
        public static int sdm_myoffer_feedback_can_not_close = 2131886391;
        public static int sdm_myoffer_feedback_fraud_ads = 2131886392;
        public static int sdm_myoffer_feedback_hint = 2131886393;
        public static int sdm_myoffer_feedback_induce_click = 2131886394;
        public static int sdm_myoffer_feedback_not_interesting = 2131886395;
        public static int sdm_myoffer_feedback_plagiarism = 2131886396;
        public static int sdm_myoffer_feedback_report = 2131886397;
        public static int sdm_myoffer_feedback_submit = 2131886398;
        public static int sdm_myoffer_feedback_suggestion = 2131886399;
        public static int sdm_myoffer_feedback_text = 2131886400;
        public static int sdm_myoffer_feedback_video_freeze = 2131886401;
        public static int sdm_myoffer_feedback_violation_of_laws = 2131886402;
        public static int sdm_myoffer_feedback_vulgar_porn = 2131886403;
        public static int sdm_myoffer_g2c_chop_once_subtitle = 2131886404;
        public static int sdm_myoffer_g2c_chop_once_title = 2131886405;
        public static int sdm_myoffer_g2c_fuu_ori_hint = 2131886406;
        public static int sdm_myoffer_g2c_fuu_ori_hint_small = 2131886407;
        public static int sdm_myoffer_g2c_hint_text = 2131886408;
        public static int sdm_myoffer_g2c_inner_ct_cta = 2131886409;
        public static int sdm_myoffer_g2c_inner_ct_hint = 2131886410;
        public static int sdm_myoffer_g2c_inner_ct_subtitle = 2131886411;
        public static int sdm_myoffer_g2c_inner_ct_tile_end = 2131886412;
        public static int sdm_myoffer_g2c_inner_ct_tile_start = 2131886413;
        public static int sdm_myoffer_g2c_inner_ct_title = 2131886414;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2131886415;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2131886416;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131886417;
        public static int sdm_myoffer_g2c_lucky_bag_subtitle = 2131886418;
        public static int sdm_myoffer_g2c_lucky_bag_title = 2131886419;
        public static int sdm_myoffer_g2c_puzzle_v2_hint = 2131886420;
        public static int sdm_myoffer_g2c_puzzle_v2_subtitle = 2131886421;
        public static int sdm_myoffer_g2c_puzzle_v2_title = 2131886422;
        public static int sdm_myoffer_g2c_question_dialog_default_answer = 2131886423;
        public static int sdm_myoffer_g2c_question_dialog_hint = 2131886424;
        public static int sdm_myoffer_g2c_question_dialog_title = 2131886425;
        public static int sdm_myoffer_g2c_seek_to_click = 2131886426;
        public static int sdm_myoffer_g2c_slide_to_click = 2131886427;
        public static int sdm_myoffer_g2c_slide_to_click2 = 2131886428;
        public static int sdm_myoffer_give_up = 2131886429;
        public static int sdm_myoffer_inctask_cts_completed = 2131886430;
        public static int sdm_myoffer_inctask_cts_completed_cta = 2131886431;
        public static int sdm_myoffer_inctask_cts_cta_text = 2131886432;
        public static int sdm_myoffer_inctask_cts_hint = 2131886433;
        public static int sdm_myoffer_inctask_cts_hint2 = 2131886434;
        public static int sdm_myoffer_inctask_cts_subtitle = 2131886435;
        public static int sdm_myoffer_inctask_cts_time = 2131886436;
        public static int sdm_myoffer_inctask_cts_title = 2131886437;
        public static int sdm_myoffer_inctask_double_completed_cta = 2131886438;
        public static int sdm_myoffer_inctask_double_completed_title = 2131886439;
        public static int sdm_myoffer_inctask_double_cta_continue = 2131886440;
        public static int sdm_myoffer_inctask_double_cta_continue_experience = 2131886441;
        public static int sdm_myoffer_inctask_double_cta_initial = 2131886442;
        public static int sdm_myoffer_inctask_double_overlay_subtitle = 2131886443;
        public static int sdm_myoffer_inctask_double_overlay_title = 2131886444;
        public static int sdm_myoffer_inctask_double_second_reward_hint = 2131886445;
        public static int sdm_myoffer_inctask_double_task_title_link14 = 2131886446;
        public static int sdm_myoffer_inctask_qa_default_wrong = 2131886447;
        public static int sdm_myoffer_inctask_qa_subtitle = 2131886448;
        public static int sdm_myoffer_inctask_qa_title = 2131886449;
        public static int sdm_myoffer_inctask_qa_toast_right = 2131886450;
        public static int sdm_myoffer_inctask_qa_toast_wrong = 2131886451;
        public static int sdm_myoffer_intercept_web_file_download = 2131886452;
        public static int sdm_myoffer_minor_cta_text = 2131886453;
        public static int sdm_myoffer_next_step = 2131886454;
        public static int sdm_myoffer_panel_disclaimer = 2131886455;
        public static int sdm_myoffer_panel_funtion = 2131886456;
        public static int sdm_myoffer_panel_permission = 2131886457;
        public static int sdm_myoffer_panel_privacy = 2131886458;
        public static int sdm_myoffer_panel_version = 2131886459;
        public static int sdm_myoffer_red_packet_bless_text = 2131886460;
        public static int sdm_myoffer_red_packet_cta_text = 2131886461;
        public static int sdm_myoffer_red_packet_currency = 2131886462;
        public static int sdm_myoffer_red_packet_hint_link4_text = 2131886463;
        public static int sdm_myoffer_red_packet_hint_linkother_text = 2131886464;
        public static int sdm_myoffer_red_packet_title_text = 2131886465;
        public static int sdm_myoffer_reward_exit_confirm_continue = 2131886466;
        public static int sdm_myoffer_reward_exit_confirm_give_up = 2131886467;
        public static int sdm_myoffer_reward_exit_confirm_msg = 2131886468;
        public static int sdm_myoffer_reward_exit_tips_msg = 2131886469;
        public static int sdm_myoffer_reward_tips = 2131886470;
        public static int sdm_myoffer_reward_tips_rewarded = 2131886471;
        public static int sdm_myoffer_rp_second_endcard_title = 2131886472;
        public static int sdm_myoffer_rp_second_hint_link4_text = 2131886473;
        public static int sdm_myoffer_rp_second_hint_linkother_text = 2131886474;
        public static int sdm_myoffer_rv_double_retention_leave = 2131886475;
        public static int sdm_myoffer_rv_double_retention_main_allow = 2131886476;
        public static int sdm_myoffer_rv_double_retention_main_disallow = 2131886477;
        public static int sdm_myoffer_rv_double_retention_stay = 2131886478;
        public static int sdm_myoffer_second_endcard_title = 2131886479;
        public static int sdm_myoffer_shake_desc = 2131886480;
        public static int sdm_myoffer_shake_full_title = 2131886481;
        public static int sdm_myoffer_shake_full_title_download_type = 2131886482;
        public static int sdm_myoffer_shake_simple_title = 2131886483;
        public static int sdm_myoffer_shake_simple_title2 = 2131886484;
        public static int sdm_myoffer_shake_splash_line1_short = 2131886485;
        public static int sdm_myoffer_shake_title = 2131886486;
        public static int sdm_myoffer_slide_hint = 2131886487;
        public static int sdm_myoffer_special_note_cancel = 2131886488;
        public static int sdm_myoffer_special_note_delay_click = 2131886489;
        public static int sdm_myoffer_special_note_delay_click_simple = 2131886490;
        public static int sdm_myoffer_splash_asseblem_card_cta_text = 2131886491;
        public static int sdm_myoffer_splash_asseblem_card_title = 2131886492;
        public static int sdm_myoffer_splash_bottom_hint = 2131886493;
        public static int sdm_myoffer_splash_bottom_hint2 = 2131886494;
        public static int sdm_myoffer_splash_enter_immediately = 2131886495;
        public static int sdm_myoffer_splash_left_count_hot_hint = 2131886496;
        public static int sdm_myoffer_splash_skip_text = 2131886497;
        public static int sdm_myoffer_sub_close_default_skip_text = 2131886498;
        public static int sdm_myoffer_sub_close_default_text = 2131886499;
        public static int sdm_myoffer_sub_close_default_title = 2131886500;
        public static int sdm_myoffer_tap_for_detail = 2131886501;
        public static int sdm_myoffer_tap_for_detail2 = 2131886502;
        public static int sdm_myoffer_video_paly_fail_tips = 2131886503;
        public static int sdm_myoffer_webview_reload = 2131886504;
        /**
         * The eight notification fields run consecutively from 2131886505 to 2131886512. The
         * _or_pause variants sit directly after their base names.
         */
        public static int sdm_notification_click_to_install = 2131886505;
        public static int sdm_notification_click_to_open = 2131886506;
        public static int sdm_notification_click_to_retry = 2131886507;
        public static int sdm_notification_continue_to_download = 2131886508;
        public static int sdm_notification_in_download = 2131886509;
        public static int sdm_notification_in_download_or_pause = 2131886510;
        public static int sdm_notification_waiting_for_download = 2131886511;
        public static int sdm_notification_waiting_for_download_or_pause = 2131886512;
        public static int sdm_sample_dialog_confirm = 2131886513;
        public static int sdm_sample_dialog_download_app = 2131886514;
        public static int sdm_sample_dialog_give_up = 2131886515;
        public static int sdm_sample_dialog_install_app = 2131886516;
        public static int sdm_web_download_file_cancel = 2131886517;
        public static int sdm_web_download_file_confirm = 2131886518;
        public static int sdm_web_download_file_confirm_title = 2131886519;
        public static int sdm_web_land_page_dialog_stay = 2131886520;
        public static int sdm_web_land_page_dialog_title = 2131886521;
        public static int sdm_web_land_page_dialog_yes = 2131886522;
        public static int sdm_web_load_fail_hint = 2131886523;
        /**
         * Last string value, and the third field named sdm_web_load_fail_refresh alongside the id
         * and layout ones.
         */
        public static int sdm_web_load_fail_refresh = 2131886524;
    }

    /**
     * Holds 13 style identifiers, 2131952401 through 2131952413, contiguous across 12 steps.
     */
    public static final class style {
        private style() {
        }

        /**
         * Worked lookup: 2131952405 − 2131952401 = 4, so that value belongs to the fifth field,
         * sdm_myoffer_feedback_textview_style.
         */
        public static int sdm_myoffer_banner_close_view = 2131952401;
        public static int sdm_myoffer_banner_privacy_text_style = 2131952402;
        public static int sdm_myoffer_banner_versionname_text_style = 2131952403;
        public static int sdm_myoffer_feedback_dialog = 2131952404;
        public static int sdm_myoffer_feedback_textview_style = 2131952405;
        public static int sdm_myoffer_feedback_textview_style_land = 2131952406;
        public static int sdm_myoffer_feedback_title = 2131952407;
        public static int sdm_myoffer_half_screen = 2131952408;
        public static int sdm_myoffer_half_screen_fit_by_o = 2131952409;
        public static int sdm_myoffer_single_line = 2131952410;
        public static int sdm_myoffer_single_line_nofontpadding = 2131952411;
        public static int sdm_style_full_screen_translucent_dialog = 2131952412;
        /**
         * Last style value. The only remaining block, xml, is higher still.
         */
        public static int sdm_system_dialog = 2131952413;
    }

    /**
     * A single-field holder. The block ranges ascend in the order the nested classes are declared,
     * color lowest and xml highest, with no overlap between any two.
     */
    public static final class xml {
        private xml() {
        }

        /**
         * The largest number in the file. It still fits in an int, with 2147483647 − 2132082699 =
         * 15400948 to spare. The smallest value, 2131034372, is positive, so subtracting any two
         * values here cannot overflow.
         */
        public static int sdm_file_paths = 2132082699;
    }
}
