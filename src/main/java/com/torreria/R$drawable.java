/*
 * Lists named integer ids as public static int fields of a final class with a private constructor,
 * so the class serves only as a namespace for the values. Every value lies in the 0x7f08 range,
 * and the values rise strictly from 0x7f080028 on the first field to 0x7f080d80 on the last, so no
 * two fields share an id. The list is sparse, and large runs of numbers in that range belong to no
 * field here. Because the fields are not final, each read sees the field's current value, and none
 * can be a constant case label.
 */
package com.torreria;

public final class R$drawable {
    /**
     * The first id is 0x7f080028, not 0x7f080000, so the table does not start at the bottom of its
     * range.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
    public static int abc_action_bar_item_background_material = 0x7f080029;
    public static int abc_btn_borderless_material = 0x7f08002a;
    public static int abc_btn_check_material = 0x7f08002b;
    public static int abc_btn_check_material_anim = 0x7f08002c;
    /**
     * Names with suffixes such as _000 and _015 are separate entries with their own ids, here
     * 0x7f08002d and 0x7f08002e, and nothing in this class relates one to the other.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
    public static int abc_btn_colored_material = 0x7f08002f;
    public static int abc_btn_default_mtrl_shape = 0x7f080030;
    public static int abc_btn_radio_material = 0x7f080031;
    public static int abc_btn_radio_material_anim = 0x7f080032;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
    public static int abc_cab_background_internal_bg = 0x7f080037;
    public static int abc_cab_background_top_material = 0x7f080038;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
    public static int abc_control_background_material = 0x7f08003a;
    public static int abc_dialog_material_background = 0x7f08003b;
    public static int abc_edit_text_material = 0x7f08003c;
    /**
     * 0x7f08003d is skipped between abc_edit_text_material and this field, one of several
     * single-number holes in this list.
     */
    public static int abc_ic_ab_back_material = 0x7f08003e;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
    public static int abc_ic_clear_material = 0x7f080040;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
    public static int abc_ic_go_search_api_material = 0x7f080042;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
    public static int abc_ic_menu_overflow_material = 0x7f080045;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
    public static int abc_ic_search_api_material = 0x7f080049;
    public static int abc_ic_voice_search_api_material = 0x7f08004a;
    /**
     * The holo_dark and holo_light variants hold distinct ids, 0x7f08004b and 0x7f08004c. This
     * class holds no logic to choose one over the other.
     */
    public static int abc_item_background_holo_dark = 0x7f08004b;
    public static int abc_item_background_holo_light = 0x7f08004c;
    public static int abc_list_divider_material = 0x7f08004d;
    public static int abc_list_divider_mtrl_alpha = 0x7f08004e;
    public static int abc_list_focused_holo = 0x7f08004f;
    public static int abc_list_longpressed_holo = 0x7f080050;
    public static int abc_list_pressed_holo_dark = 0x7f080051;
    public static int abc_list_pressed_holo_light = 0x7f080052;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f080053;
    public static int abc_list_selector_background_transition_holo_light = 0x7f080054;
    public static int abc_list_selector_disabled_holo_dark = 0x7f080055;
    public static int abc_list_selector_disabled_holo_light = 0x7f080056;
    public static int abc_list_selector_holo_dark = 0x7f080057;
    public static int abc_list_selector_holo_light = 0x7f080058;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
    public static int abc_popup_background_mtrl_mult = 0x7f08005a;
    /**
     * Three numbers, 0x7f08005b through 0x7f08005d, are skipped between the popup background entry
     * and the rating bar entries.
     */
    public static int abc_ratingbar_indicator_material = 0x7f08005e;
    public static int abc_ratingbar_material = 0x7f08005f;
    public static int abc_ratingbar_small_material = 0x7f080060;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080061;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080062;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080063;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f080064;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f080065;
    public static int abc_seekbar_thumb_material = 0x7f080066;
    public static int abc_seekbar_tick_mark_material = 0x7f080067;
    public static int abc_seekbar_track_material = 0x7f080068;
    public static int abc_spinner_mtrl_am_alpha = 0x7f080069;
    public static int abc_spinner_textfield_background_material = 0x7f08006a;
    public static int abc_star_black_48dp = 0x7f08006b;
    public static int abc_star_half_black_48dp = 0x7f08006c;
    public static int abc_switch_thumb_material = 0x7f08006d;
    public static int abc_switch_track_mtrl_alpha = 0x7f08006e;
    public static int abc_tab_indicator_material = 0x7f08006f;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f080070;
    public static int abc_text_cursor_material = 0x7f080071;
    public static int abc_text_select_handle_left_mtrl = 0x7f080072;
    public static int abc_text_select_handle_middle_mtrl = 0x7f080073;
    public static int abc_text_select_handle_right_mtrl = 0x7f080074;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f080075;
    public static int abc_textfield_default_mtrl_alpha = 0x7f080076;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080077;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f080078;
    public static int abc_textfield_search_material = 0x7f080079;
    public static int abc_vector_test = 0x7f08007b;
    /**
     * A wide gap ends here. After 0x7f08007b the next id is 0x7f0800ba, so the 62 numbers in
     * between belong to no field.
     */
    public static int avd_hide_password = 0x7f0800ba;
    public static int avd_show_password = 0x7f0800bb;
    /**
     * The jump from 0x7f0800bb to 0x7f08020b is the largest so far, with 335 numbers unused.
     */
    public static int black_background = 0x7f08020b;
    public static int brvah_sample_footer_loading = 0x7f080212;
    public static int brvah_sample_footer_loading_progress = 0x7f080213;
    /**
     * The checkbox entries run from 0x7f08021d to 0x7f080220 without gaps, while the radio entries
     * that follow start at 0x7f08028a.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f08021d;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08021e;
    public static int btn_checkbox_unchecked_mtrl = 0x7f08021f;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080220;
    public static int btn_radio_off_mtrl = 0x7f08028a;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f08028b;
    public static int btn_radio_on_mtrl = 0x7f08028c;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f08028d;
    public static int design_fab_background = 0x7f080300;
    public static int design_ic_visibility = 0x7f080301;
    public static int design_ic_visibility_off = 0x7f080302;
    public static int design_password_eye = 0x7f080303;
    public static int design_snackbar_background = 0x7f080304;
    public static int gray_radius = 0x7f080365;
    /**
     * The ic_ entries are scattered: 0x7f0803aa, then 0x7f0803af through 0x7f0803b4, then
     * 0x7f0803b9. Even fields with a common prefix are not contiguous.
     */
    public static int ic_arrow_back_black_24 = 0x7f0803aa;
    public static int ic_call_answer = 0x7f0803af;
    public static int ic_call_answer_low = 0x7f0803b0;
    public static int ic_call_answer_video = 0x7f0803b1;
    public static int ic_call_answer_video_low = 0x7f0803b2;
    public static int ic_call_decline = 0x7f0803b3;
    public static int ic_call_decline_low = 0x7f0803b4;
    public static int ic_clear_black_24 = 0x7f0803b9;
    public static int ic_clock_black_24dp = 0x7f0803ba;
    public static int ic_keyboard_black_24dp = 0x7f0803d1;
    public static int ic_m3_chip_check = 0x7f0803fd;
    public static int ic_m3_chip_checked_circle = 0x7f0803fe;
    public static int ic_m3_chip_close = 0x7f0803ff;
    public static int ic_mtrl_checked_circle = 0x7f080400;
    public static int ic_mtrl_chip_checked_black = 0x7f080401;
    public static int ic_mtrl_chip_checked_circle = 0x7f080402;
    public static int ic_mtrl_chip_close_circle = 0x7f080403;
    public static int ic_search_black_24 = 0x7f080452;
    /**
     * The m3_ run from 0x7f080680 to 0x7f08068a is contiguous, eleven ids with no holes and one
     * per field.
     */
    public static int m3_appbar_background = 0x7f080680;
    public static int m3_avd_hide_password = 0x7f080681;
    public static int m3_avd_show_password = 0x7f080682;
    public static int m3_password_eye = 0x7f080683;
    public static int m3_popupmenu_background_overlay = 0x7f080684;
    public static int m3_radiobutton_ripple = 0x7f080685;
    public static int m3_selection_control_ripple = 0x7f080686;
    public static int m3_tabs_background = 0x7f080687;
    public static int m3_tabs_line_indicator = 0x7f080688;
    public static int m3_tabs_rounded_line_indicator = 0x7f080689;
    public static int m3_tabs_transparent_background = 0x7f08068a;
    public static int material_cursor_drawable = 0x7f0806a9;
    public static int material_ic_calendar_black_24dp = 0x7f0806aa;
    public static int material_ic_clear_black_24dp = 0x7f0806ab;
    public static int material_ic_edit_black_24dp = 0x7f0806ac;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0806ad;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0806ae;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0806af;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0806b0;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f0806b1;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f0806b2;
    /**
     * The mtrl_ run from 0x7f0806cc to 0x7f0806f0 is unbroken, 37 consecutive ids with one per
     * field, down to mtrl_tabs_default_indicator.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f0806cc;
    public static int mtrl_checkbox_button = 0x7f0806cd;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f0806ce;
    public static int mtrl_checkbox_button_icon = 0x7f0806cf;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0806d0;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0806d1;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0806d2;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0806d3;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0806d4;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0806d5;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f0806d6;
    public static int mtrl_dialog_background = 0x7f0806d7;
    public static int mtrl_dropdown_arrow = 0x7f0806d8;
    public static int mtrl_ic_arrow_drop_down = 0x7f0806d9;
    public static int mtrl_ic_arrow_drop_up = 0x7f0806da;
    public static int mtrl_ic_cancel = 0x7f0806db;
    public static int mtrl_ic_check_mark = 0x7f0806dc;
    public static int mtrl_ic_checkbox_checked = 0x7f0806dd;
    public static int mtrl_ic_checkbox_unchecked = 0x7f0806de;
    public static int mtrl_ic_error = 0x7f0806df;
    public static int mtrl_ic_indeterminate = 0x7f0806e0;
    public static int mtrl_navigation_bar_item_background = 0x7f0806e1;
    public static int mtrl_popupmenu_background = 0x7f0806e2;
    public static int mtrl_popupmenu_background_overlay = 0x7f0806e3;
    /**
     * Each switch thumb state gets its own id, even where the names only swap word order. For
     * example, checked_pressed holds 0x7f0806e6 and pressed_checked holds 0x7f0806e9, so treat
     * them as unrelated values.
     */
    public static int mtrl_switch_thumb = 0x7f0806e4;
    public static int mtrl_switch_thumb_checked = 0x7f0806e5;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f0806e6;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f0806e7;
    public static int mtrl_switch_thumb_pressed = 0x7f0806e8;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f0806e9;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0806ea;
    public static int mtrl_switch_thumb_unchecked = 0x7f0806eb;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f0806ec;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0806ed;
    public static int mtrl_switch_track = 0x7f0806ee;
    public static int mtrl_switch_track_decoration = 0x7f0806ef;
    public static int mtrl_tabs_default_indicator = 0x7f0806f0;
    /**
     * The ids skip 0x7f0806f1 and 0x7f0806f2 before this field, and 0x7f0806f5 and 0x7f0806f6
     * after no_banner.
     */
    public static int navigation_empty_icon = 0x7f0806f3;
    public static int no_banner = 0x7f0806f4;
    /**
     * The entries from here through notify_panel_notification_icon_bg form a contiguous run from
     * 0x7f0806f7 to 0x7f080702.
     */
    public static int notification_action_background = 0x7f0806f7;
    public static int notification_bg = 0x7f0806f8;
    public static int notification_bg_low = 0x7f0806f9;
    public static int notification_bg_low_normal = 0x7f0806fa;
    public static int notification_bg_low_pressed = 0x7f0806fb;
    public static int notification_bg_normal = 0x7f0806fc;
    public static int notification_bg_normal_pressed = 0x7f0806fd;
    public static int notification_icon_background = 0x7f0806fe;
    public static int notification_template_icon_bg = 0x7f0806ff;
    public static int notification_template_icon_low_bg = 0x7f080700;
    public static int notification_tile_bg = 0x7f080701;
    public static int notify_panel_notification_icon_bg = 0x7f080702;
    /**
     * The jump from 0x7f080702 to 0x7f0808fa leaves 503 numbers unused.
     */
    public static int test_level_drawable = 0x7f0808fa;
    public static int tooltip_frame_dark = 0x7f080921;
    public static int tooltip_frame_light = 0x7f080922;
    /**
     * This is the last and highest id, 0x7f080d80, well past tooltip_frame_light at 0x7f080922. A
     * new field must take a value not already used here, or two names would resolve to the same
     * id.
     */
    public static int white_radius = 0x7f080d80;

    /**
     * The constructor is private and never called, so the class has no instances and its fields
     * are reached only through the class name.
     */
    private R$drawable() {
    }
}
