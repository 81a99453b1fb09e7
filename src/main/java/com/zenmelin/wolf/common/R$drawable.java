/*
 * Holds integer identifiers for drawable resources, one public static int per name, inside a final
 * class whose private constructor prevents instances. Values run from 2131230760 to 2131234176 in
 * the alphabetical order of the names, with frequent gaps, so an identifier can be compared or
 * passed along but not computed from a neighbour. Because the fields are static and not final,
 * they are read at run time and are not constant expressions, which rules them out as switch case
 * labels.
 */
package com.zenmelin.wolf.common;

public final class R$drawable {
    private R$drawable() {
    }

    /**
     * Consecutive names from abc_ab_share_pack_mtrl_alpha at 2131230760 to abc_edit_text_material
     * at 2131230780 step by one each.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
    public static int abc_action_bar_item_background_material = 2131230761;
    public static int abc_btn_borderless_material = 2131230762;
    public static int abc_btn_check_material = 2131230763;
    public static int abc_btn_check_material_anim = 2131230764;
    /**
     * The numeric suffixes 000 and 015 are only part of the names; the identifiers themselves are
     * simply 2131230765 and 2131230766, one apart.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
    public static int abc_btn_colored_material = 2131230767;
    public static int abc_btn_default_mtrl_shape = 2131230768;
    public static int abc_btn_radio_material = 2131230769;
    public static int abc_btn_radio_material_anim = 2131230770;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
    /**
     * Likewise the suffixes 00001 and 00012 do not show up in the values, which are 2131230773 and
     * 2131230774.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
    public static int abc_cab_background_internal_bg = 2131230775;
    public static int abc_cab_background_top_material = 2131230776;
    public static int abc_cab_background_top_mtrl_alpha = 2131230777;
    public static int abc_control_background_material = 2131230778;
    public static int abc_dialog_material_background = 2131230779;
    public static int abc_edit_text_material = 2131230780;
    /**
     * A step of two here: abc_edit_text_material is 2131230780 and abc_ic_ab_back_material is
     * 2131230782.
     */
    public static int abc_ic_ab_back_material = 2131230782;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static int abc_ic_clear_material = 2131230784;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static int abc_ic_go_search_api_material = 2131230786;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static int abc_ic_menu_overflow_material = 2131230789;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static int abc_ic_search_api_material = 2131230793;
    public static int abc_ic_voice_search_api_material = 2131230794;
    public static int abc_item_background_holo_dark = 2131230795;
    public static int abc_item_background_holo_light = 2131230796;
    public static int abc_list_divider_material = 2131230797;
    public static int abc_list_divider_mtrl_alpha = 2131230798;
    public static int abc_list_focused_holo = 2131230799;
    public static int abc_list_longpressed_holo = 2131230800;
    public static int abc_list_pressed_holo_dark = 2131230801;
    public static int abc_list_pressed_holo_light = 2131230802;
    public static int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static int abc_list_selector_background_transition_holo_light = 2131230804;
    public static int abc_list_selector_disabled_holo_dark = 2131230805;
    public static int abc_list_selector_disabled_holo_light = 2131230806;
    public static int abc_list_selector_holo_dark = 2131230807;
    public static int abc_list_selector_holo_light = 2131230808;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static int abc_popup_background_mtrl_mult = 2131230810;
    /**
     * Another gap, from 2131230810 above to 2131230814, a step of four.
     */
    public static int abc_ratingbar_indicator_material = 2131230814;
    public static int abc_ratingbar_material = 2131230815;
    public static int abc_ratingbar_small_material = 2131230816;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230817;
    /**
     * These two scrubber entries differ only in their 000 and 005 suffixes and sit one apart, at
     * 2131230818 and 2131230819.
     */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230818;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230819;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230820;
    public static int abc_scrubber_track_mtrl_alpha = 2131230821;
    public static int abc_seekbar_thumb_material = 2131230822;
    public static int abc_seekbar_tick_mark_material = 2131230823;
    public static int abc_seekbar_track_material = 2131230824;
    public static int abc_spinner_mtrl_am_alpha = 2131230825;
    public static int abc_spinner_textfield_background_material = 2131230826;
    public static int abc_star_black_48dp = 2131230827;
    public static int abc_star_half_black_48dp = 2131230828;
    public static int abc_switch_thumb_material = 2131230829;
    public static int abc_switch_track_mtrl_alpha = 2131230830;
    public static int abc_tab_indicator_material = 2131230831;
    public static int abc_tab_indicator_mtrl_alpha = 2131230832;
    public static int abc_text_cursor_material = 2131230833;
    public static int abc_text_select_handle_left_mtrl = 2131230834;
    public static int abc_text_select_handle_middle_mtrl = 2131230835;
    public static int abc_text_select_handle_right_mtrl = 2131230836;
    public static int abc_textfield_activated_mtrl_alpha = 2131230837;
    public static int abc_textfield_default_mtrl_alpha = 2131230838;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230839;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230840;
    public static int abc_textfield_search_material = 2131230841;
    /**
     * abc_vector_test at 2131230843 is followed by avd_hide_password at 2131230906, a jump of 63
     * and the first large gap in this class.
     */
    public static int abc_vector_test = 2131230843;
    public static int avd_hide_password = 2131230906;
    public static int avd_show_password = 2131230907;
    /**
     * The bg_common names are not adjacent: bottom_dialog_radius is 2131230992 while dialog_radius
     * is 2131231002, ten further on, and the white variant follows at 2131231003.
     */
    public static int bg_common_bottom_dialog_radius = 2131230992;
    public static int bg_common_dialog_radius = 2131231002;
    public static int bg_common_dialog_radius_white = 2131231003;
    /**
     * black_background at 2131231243 starts after a jump of 240 from 2131231003.
     */
    public static int black_background = 2131231243;
    public static int brvah_sample_footer_loading = 2131231250;
    public static int brvah_sample_footer_loading_progress = 2131231251;
    /**
     * The four checkbox entries run from 2131231261 to 2131231264; the radio group that follows
     * starts at 2131231370, 106 further on.
     */
    public static int btn_checkbox_checked_mtrl = 2131231261;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231262;
    public static int btn_checkbox_unchecked_mtrl = 2131231263;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231264;
    public static int btn_radio_off_mtrl = 2131231370;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231371;
    public static int btn_radio_on_mtrl = 2131231372;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231373;
    /**
     * common_cursor at 2131231467 starts a run through dialog_loading_background at 2131231493,
     * broken only by a gap of 21 before design_fab_background at 2131231488.
     */
    public static int common_cursor = 2131231467;
    public static int design_fab_background = 2131231488;
    public static int design_ic_visibility = 2131231489;
    public static int design_ic_visibility_off = 2131231490;
    public static int design_password_eye = 2131231491;
    public static int design_snackbar_background = 2131231492;
    public static int dialog_loading_background = 2131231493;
    /**
     * gray_radius, head_aotangr and head_portrait are 2131231589, 2131231598 and 2131231600, so
     * even names that sort next to each other can be several apart.
     */
    public static int gray_radius = 2131231589;
    public static int head_aotangr = 2131231598;
    public static int head_portrait = 2131231600;
    public static int ic_arrow_back_black_24 = 2131231658;
    /**
     * The six call icons run consecutively from 2131231663 to 2131231668, each low variant
     * directly after its normal one because its name sorts next.
     */
    public static int ic_call_answer = 2131231663;
    public static int ic_call_answer_low = 2131231664;
    public static int ic_call_answer_video = 2131231665;
    public static int ic_call_answer_video_low = 2131231666;
    public static int ic_call_decline = 2131231667;
    public static int ic_call_decline_low = 2131231668;
    public static int ic_clear_black_24 = 2131231673;
    public static int ic_clock_black_24dp = 2131231674;
    public static int ic_keyboard_black_24dp = 2131231697;
    /**
     * The ic_m3_chip and ic_mtrl entries climb by one from 2131231741 to 2131231747.
     */
    public static int ic_m3_chip_check = 2131231741;
    public static int ic_m3_chip_checked_circle = 2131231742;
    public static int ic_m3_chip_close = 2131231743;
    public static int ic_mtrl_checked_circle = 2131231744;
    public static int ic_mtrl_chip_checked_black = 2131231745;
    public static int ic_mtrl_chip_checked_circle = 2131231746;
    public static int ic_mtrl_chip_close_circle = 2131231747;
    public static int ic_search_black_24 = 2131231826;
    /**
     * loading_frame_animation at 2131232377 comes after a jump of 551 from ic_search_black_24 at
     * 2131231826.
     */
    public static int loading_frame_animation = 2131232377;
    public static int m3_appbar_background = 2131232384;
    public static int m3_avd_hide_password = 2131232385;
    public static int m3_avd_show_password = 2131232386;
    public static int m3_password_eye = 2131232387;
    public static int m3_popupmenu_background_overlay = 2131232388;
    public static int m3_radiobutton_ripple = 2131232389;
    public static int m3_selection_control_ripple = 2131232390;
    public static int m3_tabs_background = 2131232391;
    public static int m3_tabs_line_indicator = 2131232392;
    public static int m3_tabs_rounded_line_indicator = 2131232393;
    public static int m3_tabs_transparent_background = 2131232394;
    /**
     * The material_ic names run from 2131232426 to 2131232434; arrow_left precedes arrow_next and
     * arrow_right follows arrow_previous purely by spelling.
     */
    public static int material_cursor_drawable = 2131232425;
    public static int material_ic_calendar_black_24dp = 2131232426;
    public static int material_ic_clear_black_24dp = 2131232427;
    public static int material_ic_edit_black_24dp = 2131232428;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131232429;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131232430;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232431;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131232432;
    public static int material_ic_menu_arrow_down_black_24dp = 2131232433;
    public static int material_ic_menu_arrow_up_black_24dp = 2131232434;
    public static int mtrl_bottomsheet_drag_handle = 2131232460;
    /**
     * The checkbox button family from 2131232461 to 2131232470 is ordered by the spelling of each
     * state pair, so checked_unchecked at 2131232462 precedes unchecked_checked at 2131232470,
     * with the icon variants between them.
     */
    public static int mtrl_checkbox_button = 2131232461;
    public static int mtrl_checkbox_button_checked_unchecked = 2131232462;
    public static int mtrl_checkbox_button_icon = 2131232463;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131232464;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131232465;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131232466;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232467;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131232468;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232469;
    public static int mtrl_checkbox_button_unchecked_checked = 2131232470;
    public static int mtrl_dialog_background = 2131232471;
    public static int mtrl_dropdown_arrow = 2131232472;
    public static int mtrl_ic_arrow_drop_down = 2131232473;
    public static int mtrl_ic_arrow_drop_up = 2131232474;
    public static int mtrl_ic_cancel = 2131232475;
    public static int mtrl_ic_check_mark = 2131232476;
    public static int mtrl_ic_checkbox_checked = 2131232477;
    public static int mtrl_ic_checkbox_unchecked = 2131232478;
    public static int mtrl_ic_error = 2131232479;
    public static int mtrl_ic_indeterminate = 2131232480;
    public static int mtrl_navigation_bar_item_background = 2131232481;
    public static int mtrl_popupmenu_background = 2131232482;
    public static int mtrl_popupmenu_background_overlay = 2131232483;
    /**
     * Ten thumb entries from 2131232484 to 2131232493, again ordered by name, so the order of
     * values does not follow any sequence of switch states.
     */
    public static int mtrl_switch_thumb = 2131232484;
    public static int mtrl_switch_thumb_checked = 2131232485;
    public static int mtrl_switch_thumb_checked_pressed = 2131232486;
    public static int mtrl_switch_thumb_checked_unchecked = 2131232487;
    public static int mtrl_switch_thumb_pressed = 2131232488;
    public static int mtrl_switch_thumb_pressed_checked = 2131232489;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131232490;
    public static int mtrl_switch_thumb_unchecked = 2131232491;
    public static int mtrl_switch_thumb_unchecked_checked = 2131232492;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131232493;
    public static int mtrl_switch_track = 2131232494;
    public static int mtrl_switch_track_decoration = 2131232495;
    public static int mtrl_tabs_default_indicator = 2131232496;
    /**
     * navigation_empty_icon and no_banner are 2131232499 and 2131232500;
     * notification_action_background then skips to 2131232503.
     */
    public static int navigation_empty_icon = 2131232499;
    public static int no_banner = 2131232500;
    /**
     * The twelve notification entries run consecutively from 2131232503 to 2131232514.
     */
    public static int notification_action_background = 2131232503;
    public static int notification_bg = 2131232504;
    public static int notification_bg_low = 2131232505;
    public static int notification_bg_low_normal = 2131232506;
    public static int notification_bg_low_pressed = 2131232507;
    public static int notification_bg_normal = 2131232508;
    public static int notification_bg_normal_pressed = 2131232509;
    public static int notification_icon_background = 2131232510;
    public static int notification_template_icon_bg = 2131232511;
    public static int notification_template_icon_low_bg = 2131232512;
    public static int notification_tile_bg = 2131232513;
    public static int notify_panel_notification_icon_bg = 2131232514;
    /**
     * selector_pickerview_btn at 2131232975 follows a jump of 461 from 2131232514.
     */
    public static int selector_pickerview_btn = 2131232975;
    /**
     * Sorted as text, spinner_10 and spinner_11 come right after spinner_1, so the values do not
     * follow the number in the name: spinner_0 is 2131232982, spinner_1 is 2131232983, spinner_10
     * is 2131232984 and spinner_2 is 2131232986. Adding an index of 2 to spinner_0 therefore lands
     * on spinner_10, not spinner_2.
     */
    public static int spinner_0 = 2131232982;
    public static int spinner_1 = 2131232983;
    public static int spinner_10 = 2131232984;
    public static int spinner_11 = 2131232985;
    public static int spinner_2 = 2131232986;
    public static int spinner_3 = 2131232987;
    public static int spinner_4 = 2131232988;
    public static int spinner_5 = 2131232989;
    public static int spinner_6 = 2131232990;
    public static int spinner_7 = 2131232991;
    public static int spinner_8 = 2131232992;
    public static int spinner_9 = 2131232993;
    /**
     * test_level_drawable is 2131233018, and the tooltip frames follow at 2131233057 and
     * 2131233058.
     */
    public static int test_level_drawable = 2131233018;
    public static int tooltip_frame_dark = 2131233057;
    public static int tooltip_frame_light = 2131233058;
    /**
     * The last entries are far apart: 2131233490, then 2131233880, then 2131234176 for
     * white_radius, the highest value in this class.
     */
    public static int ui_frame_heise = 2131233490;
    public static int ui_icon_touxiang_zuanshi = 2131233880;
    public static int white_radius = 2131234176;
}
