/*
 * Maps each drawable name to an int resource ID held in a static field, so callers read a value
 * such as R$drawable.fire with no object involved. Nothing here computes or calls anything: the
 * only flow is callers reading fields, and the only shared state is the fields themselves, one
 * copy per loaded class. Every value begins 0x7f08, and the values climb as the field names go
 * down in string order, so position in the listing and numeric order agree. Runs of adjacent IDs
 * are broken by gaps in some places, and digits inside a name do not set where its ID falls.
 */
package com.zenmelin.app.chat;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or created from
 * outside and every use goes through the class name. The dollar sign is an ordinary identifier
 * character in Java, so the name is written exactly as R$drawable in references and in an import
 * of com.zenmelin.app.chat.R$drawable.
 */
public final class R$drawable {

  /**
   * Android splits a resource ID into a package byte, a type byte and a 16-bit entry, so
   * 0x7f080028 gives package 0x7f, type 0x08 and entry 0x0028, which is 40. As a decimal int it is
   * 2131230760: 0x7f000000 is 2130706432, 0x080000 is 524288, and 40 more makes the total. The top
   * byte 0x7f is below 0x80, so the sign bit is clear and every value here is positive.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
  /**
   * Each field is public static but not final, so Java does not treat it as a constant variable.
   * Each read fetches the current value at run time, and a switch cannot use a field such as
   * R$drawable.abc_btn_borderless_material as a case label; branching on these IDs has to use
   * if/else or a lookup map.
   */
  public static int abc_action_bar_item_background_material = 0x7f080029;
  /**
   * A single static copy of each field exists per loaded class, so an assignment made anywhere is
   * seen by every later read of that field. Reassigning one changes which ID all its readers pass
   * on.
   */
  public static int abc_btn_borderless_material = 0x7f08002a;
  public static int abc_btn_check_material = 0x7f08002b;
  public static int abc_btn_check_material_anim = 0x7f08002c;
  /**
   * This field and the next sit one apart, 0x7f08002d and 0x7f08002e, only because no other name
   * falls between them in string order; the 000 and 015 in the names have no part in the numbers.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
  public static int abc_btn_colored_material = 0x7f08002f;
  public static int abc_btn_default_mtrl_shape = 0x7f080030;
  public static int abc_btn_radio_material = 0x7f080031;
  public static int abc_btn_radio_material_anim = 0x7f080032;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
  /**
   * The same holds for the 00001 and 00012 suffixes here: 0x7f080035 and 0x7f080036 are adjacent
   * because the names sort next to each other, not because of the digits.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
  public static int abc_cab_background_internal_bg = 0x7f080037;
  public static int abc_cab_background_top_material = 0x7f080038;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
  public static int abc_control_background_material = 0x7f08003a;
  public static int abc_dialog_material_background = 0x7f08003b;
  public static int abc_edit_text_material = 0x7f08003c;
  /**
   * The value skips 0x7f08003d: the field above holds 0x7f08003c and this one holds 0x7f08003e. No
   * field here has 0x3d, so adding one to an ID does not always give the next field.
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
   * The run jumps from 0x7f08005a on the line above to 0x7f08005e here, leaving entries 0x5b, 0x5c
   * and 0x5d without a field in this class.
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
  /**
   * Entry 0x7a is skipped before this field: the line above holds 0x7f080079 and this one
   * 0x7f08007b.
   */
  public static int abc_vector_test = 0x7f08007b;
  /**
   * The values jump here to 0x7f0800ba, which is 63 above 0x7f08007b (0xba minus 0x7b is 0x3f).
   * String order still matches numeric order, since "avd" sorts after "abc".
   */
  public static int avd_hide_password = 0x7f0800ba;
  /**
   * Show follows hide by exactly one, 0x7f0800bb, only because "hide" sorts before "show". Code
   * that switches between the two should name both fields rather than add or subtract one from
   * either.
   */
  public static int avd_show_password = 0x7f0800bb;
  public static int bg_common_bottom_dialog_radius = 0x7f080110;
  /**
   * The gap from 0x7f080110 on the line above to 0x7f08011a here is 10 entries with no field. The
   * _white variant then follows at 0x7f08011b, because a longer name sorts right after its own
   * prefix.
   */
  public static int bg_common_dialog_radius = 0x7f08011a;
  public static int bg_common_dialog_radius_white = 0x7f08011b;
  public static int black_background = 0x7f08020b;
  public static int brvah_sample_footer_loading = 0x7f080212;
  public static int brvah_sample_footer_loading_progress = 0x7f080213;
  public static int btn_checkbox_checked_mtrl = 0x7f08021d;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08021e;
  public static int btn_checkbox_unchecked_mtrl = 0x7f08021f;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080220;
  /**
   * This field lies 62 entries above the one before it (0x25e minus 0x220), and the next field, at
   * 0x7f08028a, is another 44 further on.
   */
  public static int btn_jz_sy = 0x7f08025e;
  public static int btn_radio_off_mtrl = 0x7f08028a;
  /**
   * The four radio fields hold 0x7f08028a to 0x7f08028d in string order, so the off_to_on
   * animation comes before the plain on state. Their order follows the text of the names and not a
   * sequence of states.
   */
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f08028b;
  public static int btn_radio_on_mtrl = 0x7f08028c;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f08028d;
  public static int common_cursor = 0x7f0802eb;
  public static int def_gif_bg = 0x7f0802fe;
  public static int design_fab_background = 0x7f080300;
  public static int design_ic_visibility = 0x7f080301;
  public static int design_ic_visibility_off = 0x7f080302;
  public static int design_password_eye = 0x7f080303;
  public static int design_snackbar_background = 0x7f080304;
  public static int dialog_loading_background = 0x7f080305;
  /**
   * This field, 0x7f080350, and rc_fire further down, 0x7f0807ec, are separate fields with
   * different values. Neither stands for the other, so putting one name in place of the other
   * changes the ID a caller receives.
   */
  public static int fire = 0x7f080350;
  public static int gray_radius = 0x7f080365;
  public static int head_aotangr = 0x7f08036e;
  public static int head_portrait = 0x7f080370;
  public static int ic_arrow_back_black_24 = 0x7f0803aa;
  /**
   * Each _low field here is one above its base, 0x3af then 0x3b0, and 0x3b1 then 0x3b2 for the
   * video pair. That holds only because the suffix sorts right after the base name. The decline
   * pair repeats the pattern at 0x3b3 and 0x3b4.
   */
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
  /**
   * After this field, at 0x7f080406, the values jump to 0x7f080452 on the next line, a gap of 75
   * entries.
   */
  public static int ic_new_message_down = 0x7f080406;
  public static int ic_search_black_24 = 0x7f080452;
  public static int icon_jzxx_xiao = 0x7f080519;
  public static int loading_frame_animation = 0x7f080679;
  public static int m3_appbar_background = 0x7f080680;
  /**
   * This field holds 0x7f080681, a value apart from avd_hide_password at 0x7f0800ba; the shared
   * tail of the two names does not tie their IDs together.
   */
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
  /**
   * The values jump from 0x7f08068a on the line above to 0x7f0806a9 here, so 30 entries between
   * them have no field in this class.
   */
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
  public static int mtrl_bottomsheet_drag_handle = 0x7f0806cc;
  /**
   * The ten checkbox fields from here hold 0x7f0806cd to 0x7f0806d6 with no gaps, ten names for
   * ten values. Within the run, checked_indeterminate (0x6d0) comes before checked_unchecked
   * (0x6d1) purely by string order.
   */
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
   * The ten thumb fields from here fill 0x7f0806e4 to 0x7f0806ed without gaps. checked_pressed
   * (0x6e6) and pressed_checked (0x6e9) are different fields with different values, so the order
   * of the words in a name matters.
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
   * This value, 0x7f0806f3, follows 0x7f0806f0 on the line above, leaving 0x6f1 and 0x6f2 without
   * a field here.
   */
  public static int navigation_empty_icon = 0x7f0806f3;
  public static int no_banner = 0x7f0806f4;
  /**
   * The twelve notification fields from here hold 0x7f0806f7 to 0x7f080702, a run with no gaps
   * (0x702 minus 0x6f7 is 11, plus one gives 12).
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
   * After this value, 0x7f080703, the next field starts at 0x7f080763, 96 entries higher.
   */
  public static int num_oval_blue = 0x7f080703;
  /**
   * From here down to the last field holding 0x7f080890, the 302 fields fill 0x7f080763 to
   * 0x7f080890 without a gap: 0x890 minus 0x763 is 301, plus one is 302. Inside this run only,
   * adding one to an ID gives the field on the next line.
   */
  public static int rc_ac_btn_file_download_open_button = 0x7f080763;
  public static int rc_ac_btn_file_download_open_uncheck = 0x7f080764;
  public static int rc_action_bar_back_icon = 0x7f080765;
  public static int rc_action_bar_back_press = 0x7f080766;
  public static int rc_action_bar_back_selector = 0x7f080767;
  public static int rc_action_bar_search_icon = 0x7f080768;
  /**
   * Receive sorts before send, so this field holds 0x7f080769 and its send partner holds
   * 0x7f08076a.
   */
  public static int rc_an_voice_receive = 0x7f080769;
  public static int rc_an_voice_send = 0x7f08076a;
  public static int rc_bg_black_cover = 0x7f08076b;
  public static int rc_bg_file_message_receive = 0x7f08076c;
  public static int rc_bg_file_message_send = 0x7f08076d;
  public static int rc_bg_item = 0x7f08076e;
  public static int rc_bg_sidebar = 0x7f08076f;
  public static int rc_bg_sight_message = 0x7f080770;
  public static int rc_bg_toast = 0x7f080771;
  public static int rc_bottom_dialog_bg = 0x7f080772;
  public static int rc_bottom_menu_dialog_style = 0x7f080773;
  public static int rc_broken = 0x7f080774;
  public static int rc_btn_pub_service_enter_hover = 0x7f080775;
  public static int rc_btn_pub_service_enter_normal = 0x7f080776;
  public static int rc_btn_pub_service_follow_hover = 0x7f080777;
  public static int rc_btn_pub_service_follow_normal = 0x7f080778;
  public static int rc_btn_public_service_enter_selector = 0x7f080779;
  public static int rc_btn_public_service_unfollow_selector = 0x7f08077a;
  public static int rc_conner_gray_shape = 0x7f08077b;
  public static int rc_conversation_list_empty = 0x7f08077c;
  public static int rc_conversation_list_msg_send_failure = 0x7f08077d;
  public static int rc_conversation_list_msg_sending = 0x7f08077e;
  public static int rc_conversation_newmsg = 0x7f08077f;
  /**
   * This field's value, 0x7f080780, sits between neighbours one below and one above, as the
   * gap-free run requires.
   */
  public static int rc_conversationlist_notice_connecting_animated = 0x7f080780;
  public static int rc_corner_location_style = 0x7f080781;
  public static int rc_corner_style = 0x7f080782;
  public static int rc_cs_admin = 0x7f080783;
  public static int rc_cs_admin_hover = 0x7f080784;
  public static int rc_cs_admin_selector = 0x7f080785;
  public static int rc_cs_back_icon = 0x7f080786;
  public static int rc_cs_back_press = 0x7f080787;
  public static int rc_cs_back_selector = 0x7f080788;
  public static int rc_cs_button_bg = 0x7f080789;
  public static int rc_cs_button_bg_hover = 0x7f08078a;
  public static int rc_cs_close = 0x7f08078b;
  public static int rc_cs_comment_bg = 0x7f08078c;
  public static int rc_cs_default_portrait = 0x7f08078d;
  public static int rc_cs_evaluate_plugin = 0x7f08078e;
  public static int rc_cs_evaluate_plugin_hover = 0x7f08078f;
  public static int rc_cs_evaluate_selector = 0x7f080790;
  public static int rc_cs_follow = 0x7f080791;
  public static int rc_cs_follow_hover = 0x7f080792;
  public static int rc_cs_group_cancel_normal = 0x7f080793;
  public static int rc_cs_group_cancel_pressed = 0x7f080794;
  public static int rc_cs_group_check = 0x7f080795;
  public static int rc_cs_group_checkbox_selector = 0x7f080796;
  public static int rc_cs_group_dialog_cancel_selector = 0x7f080797;
  public static int rc_cs_group_dialog_ok_selector = 0x7f080798;
  public static int rc_cs_group_list_divide_line = 0x7f080799;
  public static int rc_cs_group_ok_disabled = 0x7f08079a;
  public static int rc_cs_group_ok_normal = 0x7f08079b;
  public static int rc_cs_group_ok_pressed = 0x7f08079c;
  public static int rc_cs_group_ok_text_selector = 0x7f08079d;
  public static int rc_cs_group_uncheck = 0x7f08079e;
  public static int rc_cs_leave_message_bg = 0x7f08079f;
  public static int rc_cs_leave_message_bg_hover = 0x7f0807a0;
  public static int rc_cs_leave_message_btn = 0x7f0807a1;
  public static int rc_cs_list_divider_style = 0x7f0807a2;
  public static int rc_cs_no_btn = 0x7f0807a3;
  public static int rc_cs_no_btn_hover = 0x7f0807a4;
  public static int rc_cs_no_selector = 0x7f0807a5;
  public static int rc_cs_ratingbar = 0x7f0807a6;
  public static int rc_cs_resolved = 0x7f0807a7;
  public static int rc_cs_resolved_hover = 0x7f0807a8;
  public static int rc_cs_star = 0x7f0807a9;
  public static int rc_cs_star_hover = 0x7f0807aa;
  public static int rc_cs_star_selector = 0x7f0807ab;
  public static int rc_cs_submit_comment = 0x7f0807ac;
  public static int rc_cs_unresolved = 0x7f0807ad;
  public static int rc_cs_unresolved_hover = 0x7f0807ae;
  public static int rc_cs_yes_btn = 0x7f0807af;
  public static int rc_cs_yes_btn_hover = 0x7f0807b0;
  public static int rc_cs_yes_selector = 0x7f0807b1;
  public static int rc_default_chatroom_portrait = 0x7f0807b2;
  public static int rc_default_cs_portrait = 0x7f0807b3;
  public static int rc_default_group_portrait = 0x7f0807b4;
  /**
   * The four default portrait fields hold 0x7f0807b2 to 0x7f0807b5 in string order: chatroom, cs,
   * group, then the plain name. The plain name sorts last because "rc_default_portrait" compares
   * greater than "rc_default_group_portrait" at the letter after "default_".
   */
  public static int rc_default_portrait = 0x7f0807b5;
  public static int rc_destruct_ext_panel_cancel_icon = 0x7f0807b6;
  public static int rc_destruct_ext_panel_img_icon = 0x7f0807b7;
  public static int rc_destruct_ext_panel_key_icon = 0x7f0807b8;
  public static int rc_destruct_ext_panel_voice_icon = 0x7f0807b9;
  public static int rc_destruct_ext_send_btn_shape = 0x7f0807ba;
  public static int rc_destruct_ext_voice_btn_shape = 0x7f0807bb;
  public static int rc_edit_text_background = 0x7f0807bc;
  public static int rc_edit_text_background_hover = 0x7f0807bd;
  public static int rc_emoji_grid_item_selector = 0x7f0807be;
  public static int rc_ext_bg_edit_text_white = 0x7f0807bf;
  public static int rc_ext_indicator = 0x7f0807c0;
  public static int rc_ext_indicator_hover = 0x7f0807c1;
  public static int rc_ext_input_panel_add = 0x7f0807c2;
  public static int rc_ext_input_panel_emoji = 0x7f0807c3;
  public static int rc_ext_menu_trangle = 0x7f0807c4;
  public static int rc_ext_panel_editbox_background = 0x7f0807c5;
  public static int rc_ext_plugin_fire = 0x7f0807c6;
  public static int rc_ext_plugin_fire_pressed = 0x7f0807c7;
  public static int rc_ext_plugin_fire_selector = 0x7f0807c8;
  public static int rc_ext_plugin_image = 0x7f0807c9;
  public static int rc_ext_plugin_image_pressed = 0x7f0807ca;
  public static int rc_ext_plugin_image_selector = 0x7f0807cb;
  public static int rc_ext_plugin_sight_hover = 0x7f0807cc;
  public static int rc_ext_public_service_input_mode = 0x7f0807cd;
  public static int rc_ext_public_service_menu_mode = 0x7f0807ce;
  public static int rc_ext_search_cancel = 0x7f0807cf;
  public static int rc_ext_search_loading = 0x7f0807d0;
  public static int rc_ext_tab_add = 0x7f0807d1;
  public static int rc_ext_tab_setting = 0x7f0807d2;
  public static int rc_ext_toggle_keyboard = 0x7f0807d3;
  public static int rc_ext_toggle_keyboard_btn = 0x7f0807d4;
  public static int rc_ext_toggle_keyboard_hover = 0x7f0807d5;
  public static int rc_ext_toggle_voice = 0x7f0807d6;
  public static int rc_ext_toggle_voice_btn = 0x7f0807d7;
  public static int rc_ext_toggle_voice_hover = 0x7f0807d8;
  public static int rc_ext_voice_btn_hover = 0x7f0807d9;
  public static int rc_ext_voice_btn_normal = 0x7f0807da;
  public static int rc_ext_voice_idle_button = 0x7f0807db;
  public static int rc_ext_voice_input_btn = 0x7f0807dc;
  public static int rc_ext_voice_touched_button = 0x7f0807dd;
  public static int rc_file_icon_apk = 0x7f0807de;
  public static int rc_file_icon_audio = 0x7f0807df;
  public static int rc_file_icon_cancel = 0x7f0807e0;
  public static int rc_file_icon_else = 0x7f0807e1;
  public static int rc_file_icon_excel = 0x7f0807e2;
  public static int rc_file_icon_file = 0x7f0807e3;
  public static int rc_file_icon_key = 0x7f0807e4;
  public static int rc_file_icon_numbers = 0x7f0807e5;
  public static int rc_file_icon_pages = 0x7f0807e6;
  public static int rc_file_icon_pdf = 0x7f0807e7;
  public static int rc_file_icon_picture = 0x7f0807e8;
  public static int rc_file_icon_ppt = 0x7f0807e9;
  public static int rc_file_icon_video = 0x7f0807ea;
  public static int rc_file_icon_word = 0x7f0807eb;
  /**
   * This field, 0x7f0807ec, is separate from the top-level fire field at 0x7f080350. The two sit
   * far apart because the "rc_" prefix sorts after "fire".
   */
  public static int rc_fire = 0x7f0807ec;
  public static int rc_fire_bg = 0x7f0807ed;
  public static int rc_fire_receiver_album = 0x7f0807ee;
  public static int rc_fire_sender_album = 0x7f0807ef;
  public static int rc_fire_sender_album_n = 0x7f0807f0;
  public static int rc_fire_sender_album_p = 0x7f0807f1;
  public static int rc_fire_sender_album_selector = 0x7f0807f2;
  public static int rc_hq_voice_message_downloading_style = 0x7f0807f3;
  /**
   * Left and right sit one apart, 0x7f0807f4 and 0x7f0807f5, because "left" sorts before "right".
   */
  public static int rc_ic_bubble_left = 0x7f0807f4;
  public static int rc_ic_bubble_right = 0x7f0807f5;
  public static int rc_ic_checkbox_full = 0x7f0807f6;
  public static int rc_ic_checkbox_none = 0x7f0807f7;
  public static int rc_ic_def_rich_content = 0x7f0807f8;
  public static int rc_ic_destruct_video_play_n = 0x7f0807f9;
  public static int rc_ic_destruct_video_play_p = 0x7f0807fa;
  public static int rc_ic_destruct_video_play_selector = 0x7f0807fb;
  public static int rc_ic_error_notice = 0x7f0807fc;
  public static int rc_ic_files_normal = 0x7f0807fd;
  public static int rc_ic_files_pressed = 0x7f0807fe;
  public static int rc_ic_files_selector = 0x7f0807ff;
  public static int rc_ic_location_item_default = 0x7f080800;
  public static int rc_ic_multi_delete = 0x7f080801;
  public static int rc_ic_multi_delete_enable = 0x7f080802;
  public static int rc_ic_notice_process = 0x7f080803;
  public static int rc_ic_translation_bubble_left = 0x7f080804;
  public static int rc_ic_translation_bubble_right = 0x7f080805;
  public static int rc_ic_warning = 0x7f080806;
  public static int rc_icon_emoji_delete = 0x7f080807;
  public static int rc_icon_fire_video_play = 0x7f080808;
  public static int rc_icon_rt_message_left = 0x7f080809;
  public static int rc_icon_rt_message_right = 0x7f08080a;
  public static int rc_icon_video_play = 0x7f08080b;
  public static int rc_image_circle_default_bg = 0x7f08080c;
  public static int rc_image_download = 0x7f08080d;
  public static int rc_image_download_failed = 0x7f08080e;
  public static int rc_image_msg_count_down = 0x7f08080f;
  public static int rc_input_sub_menu_bg = 0x7f080810;
  public static int rc_item_fire_t = 0x7f080811;
  public static int rc_loading = 0x7f080812;
  public static int rc_location_white_bg = 0x7f080813;
  public static int rc_mention_select_list_item = 0x7f080814;
  public static int rc_more_action_multi_delete = 0x7f080815;
  public static int rc_multi_forward = 0x7f080816;
  public static int rc_multi_forward_enable = 0x7f080817;
  public static int rc_no_disturb = 0x7f080818;
  public static int rc_pb_file_download_progress = 0x7f080819;
  public static int rc_pb_file_download_progress_background = 0x7f08081a;
  public static int rc_pb_file_download_progress_progress = 0x7f08081b;
  public static int rc_picture_album_bg = 0x7f08081c;
  public static int rc_picture_anim_progress = 0x7f08081d;
  public static int rc_picture_btn_left_bottom_selector = 0x7f08081e;
  public static int rc_picture_btn_left_false = 0x7f08081f;
  public static int rc_picture_btn_left_true = 0x7f080820;
  public static int rc_picture_btn_music_shape = 0x7f080821;
  public static int rc_picture_btn_right_bottom_selector = 0x7f080822;
  public static int rc_picture_btn_right_false = 0x7f080823;
  public static int rc_picture_btn_right_true = 0x7f080824;
  public static int rc_picture_check_green = 0x7f080825;
  public static int rc_picture_check_normal = 0x7f080826;
  public static int rc_picture_check_selected = 0x7f080827;
  public static int rc_picture_check_selector = 0x7f080828;
  public static int rc_picture_checkbox_selector = 0x7f080829;
  public static int rc_picture_dialog_custom_bg = 0x7f08082a;
  public static int rc_picture_dialog_shadow = 0x7f08082b;
  public static int rc_picture_gif_tag = 0x7f08082c;
  public static int rc_picture_icon_back = 0x7f08082d;
  public static int rc_picture_icon_black_delete = 0x7f08082e;
  public static int rc_picture_icon_blue_org_normal = 0x7f08082f;
  public static int rc_picture_icon_camera = 0x7f080830;
  public static int rc_picture_icon_checked = 0x7f080831;
  public static int rc_picture_icon_close = 0x7f080832;
  public static int rc_picture_icon_data_error = 0x7f080833;
  public static int rc_picture_icon_def = 0x7f080834;
  public static int rc_picture_icon_def_qq = 0x7f080835;
  public static int rc_picture_icon_delete = 0x7f080836;
  public static int rc_picture_icon_delete_photo = 0x7f080837;
  public static int rc_picture_icon_grey_org_normal = 0x7f080838;
  public static int rc_picture_icon_no_data = 0x7f080839;
  public static int rc_picture_icon_placeholder = 0x7f08083a;
  public static int rc_picture_icon_progress = 0x7f08083b;
  public static int rc_picture_icon_sel = 0x7f08083c;
  public static int rc_picture_icon_sel_qq = 0x7f08083d;
  public static int rc_picture_icon_shadow_bg = 0x7f08083e;
  public static int rc_picture_icon_video = 0x7f08083f;
  public static int rc_picture_icon_video_play = 0x7f080840;
  public static int rc_picture_icon_wechat_check = 0x7f080841;
  public static int rc_picture_icon_wechat_down = 0x7f080842;
  public static int rc_picture_icon_wechat_up = 0x7f080843;
  public static int rc_picture_image_placeholder = 0x7f080844;
  public static int rc_picture_item_select_bg = 0x7f080845;
  public static int rc_picture_layer_progress = 0x7f080846;
  public static int rc_picture_num_oval = 0x7f080847;
  public static int rc_picture_orange_oval = 0x7f080848;
  public static int rc_picture_original_blue_checkbox = 0x7f080849;
  public static int rc_picture_original_checkbox = 0x7f08084a;
  public static int rc_picture_original_normal = 0x7f08084b;
  public static int rc_picture_original_selected = 0x7f08084c;
  public static int rc_picture_original_wechat_checkbox = 0x7f08084d;
  public static int rc_picture_original_wechat_normal = 0x7f08084e;
  public static int rc_picture_original_wechat_selected = 0x7f08084f;
  public static int rc_picture_preview_gallery_border_bg = 0x7f080850;
  public static int rc_picture_sb_thumb = 0x7f080851;
  public static int rc_picture_seek_bar_thumb_normal = 0x7f080852;
  public static int rc_picture_seek_bar_thumb_pressed = 0x7f080853;
  public static int rc_picture_send_button_bg = 0x7f080854;
  public static int rc_picture_send_button_default_bg = 0x7f080855;
  public static int rc_picture_wechat_select_cb = 0x7f080856;
  public static int rc_popup_dialog_corner_style = 0x7f080857;
  public static int rc_progress_sending_style = 0x7f080858;
  /**
   * The four read receipt fields fill 0x7f080859 to 0x7f08085c; the _hover field comes last
   * because "request_h" sorts after "request_b".
   */
  public static int rc_read_receipt = 0x7f080859;
  public static int rc_read_receipt_request = 0x7f08085a;
  public static int rc_read_receipt_request_button = 0x7f08085b;
  public static int rc_read_receipt_request_hover = 0x7f08085c;
  public static int rc_received_thumb_image_broken = 0x7f08085d;
  public static int rc_reference_cancel_btn = 0x7f08085e;
  public static int rc_refresh = 0x7f08085f;
  public static int rc_search_icon = 0x7f080860;
  public static int rc_select_conversation_checkbox = 0x7f080861;
  public static int rc_selected = 0x7f080862;
  public static int rc_selector_item_hover = 0x7f080863;
  public static int rc_selector_item_hover_bottom = 0x7f080864;
  public static int rc_selector_item_hover_top = 0x7f080865;
  public static int rc_selector_multi_forward = 0x7f080866;
  public static int rc_selector_selected = 0x7f080867;
  public static int rc_selector_title_back_press = 0x7f080868;
  public static int rc_selector_title_pic_back_press = 0x7f080869;
  public static int rc_send_background = 0x7f08086a;
  public static int rc_send_thumb_image_broken = 0x7f08086b;
  public static int rc_send_toggle = 0x7f08086c;
  public static int rc_send_toggle_hover = 0x7f08086d;
  public static int rc_setting_item_selector = 0x7f08086e;
  public static int rc_sidebar_letter_popup_bg = 0x7f08086f;
  public static int rc_switchbtn_check_selector = 0x7f080870;
  public static int rc_switchbtn_thumb = 0x7f080871;
  public static int rc_tab_emoji = 0x7f080872;
  public static int rc_title_bar_back = 0x7f080873;
  public static int rc_title_bar_more = 0x7f080874;
  /**
   * The large variant, 0x7f080875, comes before the normal one, 0x7f080876, because "large" sorts
   * before "normal"; the size words play no part in the numbers.
   */
  public static int rc_unread_count_bg_large = 0x7f080875;
  public static int rc_unread_count_bg_normal = 0x7f080876;
  public static int rc_unread_msg_arrow = 0x7f080877;
  public static int rc_unread_msg_bg_style = 0x7f080878;
  public static int rc_unselected = 0x7f080879;
  public static int rc_voice_cancel_background = 0x7f08087a;
  public static int rc_voice_hq_loading = 0x7f08087b;
  public static int rc_voice_hq_message_download_error = 0x7f08087c;
  /**
   * The three receive frames hold 0x7f08087d, 0x7f08087e and 0x7f08087f in step with their digits.
   * The next value, 0x7f080880, belongs to the record popup field, so stepping one past
   * receive_play3 does not reach send_play1.
   */
  public static int rc_voice_receive_play1 = 0x7f08087d;
  public static int rc_voice_receive_play2 = 0x7f08087e;
  public static int rc_voice_receive_play3 = 0x7f08087f;
  public static int rc_voice_record_popup_bg = 0x7f080880;
  /**
   * The send frames hold 0x7f080881 to 0x7f080883; send_play1 is four above receive_play1 (0x881
   * minus 0x87d), not three.
   */
  public static int rc_voice_send_play1 = 0x7f080881;
  public static int rc_voice_send_play2 = 0x7f080882;
  public static int rc_voice_send_play3 = 0x7f080883;
  public static int rc_voice_unread = 0x7f080884;
  /**
   * volume_0 to volume_6 hold 0x7f080885 to 0x7f08088b, so volume_0 plus n gives volume_n for n
   * from 0 to 6. With n equal to 7 the sum is 0x7f08088c, which is rc_voice_volume_cancel and not
   * another level.
   */
  public static int rc_voice_volume_0 = 0x7f080885;
  public static int rc_voice_volume_1 = 0x7f080886;
  public static int rc_voice_volume_2 = 0x7f080887;
  public static int rc_voice_volume_3 = 0x7f080888;
  public static int rc_voice_volume_4 = 0x7f080889;
  public static int rc_voice_volume_5 = 0x7f08088a;
  public static int rc_voice_volume_6 = 0x7f08088b;
  public static int rc_voice_volume_cancel = 0x7f08088c;
  public static int rc_voice_volume_warning = 0x7f08088d;
  public static int rc_web_load_fail = 0x7f08088e;
  public static int rc_web_loading = 0x7f08088f;
  /**
   * This is the last field of the gap-free run, at 0x7f080890; the next field starts at
   * 0x7f0808a2, 18 entries higher.
   */
  public static int rc_web_loading_style = 0x7f080890;
  /**
   * The twelve refresh fields fill 0x7f0808a2 to 0x7f0808ad, but in string order, so refresh10 is
   * 0x7f0808a3, directly after refresh1. Taking refresh1 plus one gives refresh10, and refresh2 is
   * refresh1 plus four (0x8a6). Frame N has to be read from its named field, not from refresh1
   * plus N minus 1.
   */
  public static int refresh1 = 0x7f0808a2;
  public static int refresh10 = 0x7f0808a3;
  public static int refresh11 = 0x7f0808a4;
  public static int refresh12 = 0x7f0808a5;
  public static int refresh2 = 0x7f0808a6;
  public static int refresh3 = 0x7f0808a7;
  public static int refresh4 = 0x7f0808a8;
  public static int refresh5 = 0x7f0808a9;
  public static int refresh6 = 0x7f0808aa;
  public static int refresh7 = 0x7f0808ab;
  public static int refresh8 = 0x7f0808ac;
  public static int refresh9 = 0x7f0808ad;
  /**
   * This value, 0x7f0808cf, is 33 entries above refresh9 at 0x7f0808ad.
   */
  public static int selector_pickerview_btn = 0x7f0808cf;
  /**
   * spinner_0 to spinner_11 fill 0x7f0808d6 to 0x7f0808e1 in string order, so spinner_10 is
   * spinner_0 plus two (0x8d8), and spinner_2 is spinner_0 plus four (0x8da). Index arithmetic
   * from spinner_0 matches the digit only for spinner_0 and spinner_1.
   */
  public static int spinner_0 = 0x7f0808d6;
  public static int spinner_1 = 0x7f0808d7;
  public static int spinner_10 = 0x7f0808d8;
  public static int spinner_11 = 0x7f0808d9;
  public static int spinner_2 = 0x7f0808da;
  public static int spinner_3 = 0x7f0808db;
  public static int spinner_4 = 0x7f0808dc;
  public static int spinner_5 = 0x7f0808dd;
  public static int spinner_6 = 0x7f0808de;
  public static int spinner_7 = 0x7f0808df;
  public static int spinner_8 = 0x7f0808e0;
  public static int spinner_9 = 0x7f0808e1;
  /**
   * This value, 0x7f0808fa, is 25 above spinner_9 at 0x7f0808e1.
   */
  public static int test_level_drawable = 0x7f0808fa;
  /**
   * dark and light sit at 0x7f080921 and 0x7f080922; dark comes first only because "dark" sorts
   * before "light".
   */
  public static int tooltip_frame_dark = 0x7f080921;
  public static int tooltip_frame_light = 0x7f080922;
  /**
   * From here to the field holding 0x7f0809ae, the 133 fields fill 0x7f08092a to 0x7f0809ae with
   * no gap: 0x9ae minus 0x92a is 132, plus one is 133. The names take part only as text: their
   * order is string order, not the numeric value of the letters after "u".
   */
  public static int u1f004 = 0x7f08092a;
  public static int u1f12 = 0x7f08092b;
  /**
   * u1f12 sits between u1f004 and u1f30f because the character after "u1f" is '1', which sorts
   * between '0' and '3'. Its length makes no difference to its place.
   */
  public static int u1f30f = 0x7f08092c;
  public static int u1f319 = 0x7f08092d;
  public static int u1f332 = 0x7f08092e;
  public static int u1f339 = 0x7f08092f;
  public static int u1f33b = 0x7f080930;
  public static int u1f349 = 0x7f080931;
  public static int u1f356 = 0x7f080932;
  public static int u1f35a = 0x7f080933;
  public static int u1f366 = 0x7f080934;
  public static int u1f36b = 0x7f080935;
  public static int u1f377 = 0x7f080936;
  public static int u1f37b = 0x7f080937;
  public static int u1f381 = 0x7f080938;
  public static int u1f382 = 0x7f080939;
  public static int u1f384 = 0x7f08093a;
  public static int u1f389 = 0x7f08093b;
  public static int u1f393 = 0x7f08093c;
  public static int u1f3a4 = 0x7f08093d;
  public static int u1f3b2 = 0x7f08093e;
  public static int u1f3b5 = 0x7f08093f;
  public static int u1f3c0 = 0x7f080940;
  public static int u1f3c2 = 0x7f080941;
  public static int u1f3e1 = 0x7f080942;
  public static int u1f434 = 0x7f080943;
  public static int u1f436 = 0x7f080944;
  public static int u1f437 = 0x7f080945;
  public static int u1f44a = 0x7f080946;
  public static int u1f44c = 0x7f080947;
  public static int u1f44d = 0x7f080948;
  public static int u1f44e = 0x7f080949;
  public static int u1f44f = 0x7f08094a;
  public static int u1f451 = 0x7f08094b;
  public static int u1f46a = 0x7f08094c;
  public static int u1f46b = 0x7f08094d;
  public static int u1f47b = 0x7f08094e;
  public static int u1f47c = 0x7f08094f;
  public static int u1f47d = 0x7f080950;
  public static int u1f47f = 0x7f080951;
  public static int u1f484 = 0x7f080952;
  public static int u1f48a = 0x7f080953;
  public static int u1f48b = 0x7f080954;
  public static int u1f48d = 0x7f080955;
  public static int u1f494 = 0x7f080956;
  public static int u1f4a1 = 0x7f080957;
  public static int u1f4a2 = 0x7f080958;
  public static int u1f4a3 = 0x7f080959;
  public static int u1f4a4 = 0x7f08095a;
  public static int u1f4a9 = 0x7f08095b;
  public static int u1f4aa = 0x7f08095c;
  public static int u1f4b0 = 0x7f08095d;
  public static int u1f4da = 0x7f08095e;
  public static int u1f4de = 0x7f08095f;
  public static int u1f4e2 = 0x7f080960;
  public static int u1f525 = 0x7f080961;
  public static int u1f52b = 0x7f080962;
  public static int u1f556 = 0x7f080963;
  /**
   * u1f600 to u1f603 hold 0x7f080964 to 0x7f080967, but the next field is u1f605 at 0x7f080968,
   * since no u1f604 field exists here. An ID found by taking the hex text of the name as an offset
   * would be off by one from here on.
   */
  public static int u1f600 = 0x7f080964;
  public static int u1f601 = 0x7f080965;
  public static int u1f602 = 0x7f080966;
  public static int u1f603 = 0x7f080967;
  public static int u1f605 = 0x7f080968;
  public static int u1f606 = 0x7f080969;
  public static int u1f607 = 0x7f08096a;
  public static int u1f608 = 0x7f08096b;
  public static int u1f609 = 0x7f08096c;
  public static int u1f60a = 0x7f08096d;
  public static int u1f60b = 0x7f08096e;
  public static int u1f60c = 0x7f08096f;
  public static int u1f60d = 0x7f080970;
  public static int u1f60e = 0x7f080971;
  public static int u1f60f = 0x7f080972;
  public static int u1f611 = 0x7f080973;
  public static int u1f612 = 0x7f080974;
  public static int u1f613 = 0x7f080975;
  public static int u1f614 = 0x7f080976;
  public static int u1f615 = 0x7f080977;
  public static int u1f616 = 0x7f080978;
  public static int u1f618 = 0x7f080979;
  public static int u1f61a = 0x7f08097a;
  public static int u1f61c = 0x7f08097b;
  public static int u1f61d = 0x7f08097c;
  public static int u1f61e = 0x7f08097d;
  public static int u1f61f = 0x7f08097e;
  public static int u1f621 = 0x7f08097f;
  public static int u1f622 = 0x7f080980;
  public static int u1f623 = 0x7f080981;
  public static int u1f624 = 0x7f080982;
  public static int u1f628 = 0x7f080983;
  public static int u1f629 = 0x7f080984;
  public static int u1f62a = 0x7f080985;
  public static int u1f62b = 0x7f080986;
  public static int u1f62c = 0x7f080987;
  public static int u1f62d = 0x7f080988;
  public static int u1f62e = 0x7f080989;
  public static int u1f62f = 0x7f08098a;
  public static int u1f630 = 0x7f08098b;
  public static int u1f631 = 0x7f08098c;
  public static int u1f632 = 0x7f08098d;
  public static int u1f633 = 0x7f08098e;
  public static int u1f634 = 0x7f08098f;
  public static int u1f635 = 0x7f080990;
  public static int u1f636 = 0x7f080991;
  public static int u1f637 = 0x7f080992;
  public static int u1f648 = 0x7f080993;
  public static int u1f649 = 0x7f080994;
  public static int u1f64a = 0x7f080995;
  public static int u1f64f = 0x7f080996;
  public static int u1f680 = 0x7f080997;
  public static int u1f6ab = 0x7f080998;
  public static int u1f6b2 = 0x7f080999;
  public static int u1f6bf = 0x7f08099a;
  public static int u1f91d = 0x7f08099b;
  /**
   * u23f0 follows u1f91d because '2' sorts after '1' at the second character, so the value goes on
   * rising by one, to 0x7f08099c.
   */
  public static int u23f0 = 0x7f08099c;
  public static int u23f3 = 0x7f08099d;
  public static int u2600 = 0x7f08099e;
  public static int u2601 = 0x7f08099f;
  public static int u2614 = 0x7f0809a0;
  public static int u2615 = 0x7f0809a1;
  public static int u261d = 0x7f0809a2;
  public static int u263a = 0x7f0809a3;
  public static int u26a1 = 0x7f0809a4;
  public static int u26bd = 0x7f0809a5;
  public static int u26c4 = 0x7f0809a6;
  public static int u26c5 = 0x7f0809a7;
  public static int u270a = 0x7f0809a8;
  public static int u270b = 0x7f0809a9;
  public static int u270c = 0x7f0809aa;
  public static int u270f = 0x7f0809ab;
  public static int u2744 = 0x7f0809ac;
  public static int u2764 = 0x7f0809ad;
  /**
   * u2b50 holds 0x7f0809ae, the last value of the gap-free run that began at u1f004.
   */
  public static int u2b50 = 0x7f0809ae;
  /**
   * The values jump here to 0x7f080ad2, which is 292 entries above 0x7f0809ae (0xad2 is 2770,
   * 0x9ae is 2478).
   */
  public static int ui_frame_heise = 0x7f080ad2;
  /**
   * This field and the next, 0x7f080b34 and 0x7f080b35, are adjacent because the 02 suffix sorts
   * right after the bare name. The field above is 98 entries lower.
   */
  public static int ui_frame_xiaoxi = 0x7f080b34;
  public static int ui_frame_xiaoxi02 = 0x7f080b35;
  /**
   * The three ui_icon fields hold 0x7f080c58, 0x7f080c95 and 0x7f080ca2, with gaps of 61 and 13
   * between them.
   */
  public static int ui_icon_touxiang_zuanshi = 0x7f080c58;
  public static int ui_icon_zhanglao02 = 0x7f080c95;
  public static int ui_icon_zuzhang02 = 0x7f080ca2;
  /**
   * This is the highest value here, 0x7f080d80, with entry 0x0d80, which is 3456; its name sorts
   * last of all the fields, as the ordering rule requires.
   */
  public static int white_radius = 0x7f080d80;

  /**
   * The private constructor stops any code outside this class from writing new R$drawable(). It
   * takes no arguments and does nothing, and the fields are static, so reading them never requires
   * an instance.
   */
  private R$drawable() {}
}
