/*
 * Gives each string resource a name that Java code can use, storing the int id that the Android
 * resource system expects, so code can pass a field such as R$string.app_name to Context.getString
 * or Resources.getString to obtain the text. No text and no behaviour live here: every field is a
 * static int assigned when the class is first initialized, and the private constructor means the
 * fields are reached only through the class name. The ids are all distinct and rise in the same
 * order as the field names.
 */
package com.zenmelin.share;

/**
 * Final with only a private constructor, so it acts as a namespace: it cannot be subclassed or
 * instantiated, and its fields carry all of its meaning.
 */
public final class R$string {
  /**
   * Fields are static but not final, so they are not compile-time constants. Java reads each value
   * from this class at run time instead of copying it into the calling code, and none of them may
   * be used as a case label in a switch statement. In decimal 0x7f12000a is 2131886090, which is
   * how a log or debugger prints this id.
   */
  public static int abc_action_bar_home_description = 0x7f12000a;

  /**
   * Neighbouring names in this run differ by one, 0x7f12000a above and 0x7f12000b here, and no two
   * fields share a value, so each name reaches exactly one resource.
   */
  public static int abc_action_bar_up_description = 0x7f12000b;

  public static int abc_action_menu_overflow_description = 0x7f12000c;

  public static int abc_action_mode_done = 0x7f12000d;

  public static int abc_activity_chooser_view_see_all = 0x7f12000e;

  public static int abc_activitychooserview_choose_application = 0x7f12000f;

  public static int abc_capital_off = 0x7f120010;

  public static int abc_capital_on = 0x7f120011;

  /**
   * Only the int value takes part in a lookup; the field name matters solely to Java code that
   * refers to it, and nothing in this class maps an id back to its name.
   */
  public static int abc_menu_alt_shortcut_label = 0x7f120012;

  public static int abc_menu_ctrl_shortcut_label = 0x7f120013;

  public static int abc_menu_delete_shortcut_label = 0x7f120014;

  public static int abc_menu_enter_shortcut_label = 0x7f120015;

  public static int abc_menu_function_shortcut_label = 0x7f120016;

  public static int abc_menu_meta_shortcut_label = 0x7f120017;

  public static int abc_menu_shift_shortcut_label = 0x7f120018;

  public static int abc_menu_space_shortcut_label = 0x7f120019;

  public static int abc_menu_sym_shortcut_label = 0x7f12001a;

  public static int abc_prepend_shortcut_label = 0x7f12001b;

  /**
   * Resources.getString throws Resources.NotFoundException when an id has no entry in the package
   * it is asked about, rather than returning null, so a caller sees a failure instead of silently
   * missing text.
   */
  public static int abc_search_hint = 0x7f12001c;

  public static int abc_searchview_description_clear = 0x7f12001d;

  public static int abc_searchview_description_query = 0x7f12001e;

  public static int abc_searchview_description_search = 0x7f12001f;

  public static int abc_searchview_description_submit = 0x7f120020;

  public static int abc_searchview_description_voice = 0x7f120021;

  public static int abc_shareactionprovider_share_with = 0x7f120022;

  public static int abc_shareactionprovider_share_with_application = 0x7f120023;

  public static int abc_toolbar_collapse_description = 0x7f120024;

  /**
   * All values share the upper sixteen bits 0x7f12 and differ only in the lower sixteen. Every one
   * is below 0x80000000, so each is a positive Java int and sorts the same way whether read as
   * signed or unsigned.
   */
  public static int alipay_standard_sdk_loading = 0x7f120028;

  public static int alipay_standard_sdk_loading_go_auth = 0x7f120029;

  public static int alipay_standard_sdk_loading_go_pay = 0x7f12002a;

  /**
   * The text behind an id is chosen for the current configuration, so one unchanged int can yield
   * different strings in different locales; the int stays valid, while a string fetched earlier
   * may no longer match after a configuration change.
   */
  public static int app_name = 0x7f12002c;

  public static int appbar_scrolling_view_behavior = 0x7f12002d;

  public static int bottom_sheet_behavior = 0x7f12003c;

  public static int bottomsheet_action_collapse = 0x7f12003d;

  public static int bottomsheet_action_expand = 0x7f12003e;

  public static int bottomsheet_action_expand_halfway = 0x7f12003f;

  public static int bottomsheet_drag_handle_clicked = 0x7f120040;

  public static int bottomsheet_drag_handle_content_description = 0x7f120041;

  public static int brvah_app_name = 0x7f120042;

  public static int brvah_load_end = 0x7f120043;

  public static int brvah_load_failed = 0x7f120044;

  public static int brvah_loading = 0x7f120045;

  /**
   * Context.getString(int, Object...) passes the looked-up text through String.format, so whether
   * a call needs extra arguments depends on the stored text, not on anything recorded in this
   * field.
   */
  public static int call_notification_answer_action = 0x7f120046;

  public static int call_notification_answer_video_action = 0x7f120047;

  public static int call_notification_decline_action = 0x7f120048;

  public static int call_notification_hang_up_action = 0x7f120049;

  public static int call_notification_incoming_text = 0x7f12004a;

  public static int call_notification_ongoing_text = 0x7f12004b;

  public static int call_notification_screening_text = 0x7f12004c;

  public static int character_counter_content_description = 0x7f12004f;

  public static int character_counter_overflowed_content_description = 0x7f120050;

  public static int character_counter_pattern = 0x7f120051;

  public static int clear_text_end_icon_content_description = 0x7f120053;

  /**
   * None of these values is 0, which Android reserves as Resources.ID_NULL to mean no resource, so
   * a variable left at its default of 0 can be told apart from any id declared here.
   */
  public static int data_load_error = 0x7f12005c;

  public static int data_load_failed = 0x7f12005d;

  public static int define_roundedimageview = 0x7f12005e;

  public static int error_a11y_label = 0x7f120064;

  public static int error_icon_content_description = 0x7f120065;

  public static int exposed_dropdown_menu_content_description = 0x7f120067;

  public static int fab_transformation_scrim_behavior = 0x7f120068;

  public static int fab_transformation_sheet_behavior = 0x7f120069;

  public static int fetching = 0x7f12006d;

  public static int hide_bottom_view_on_scroll_behavior = 0x7f120083;

  public static int icon_content_description = 0x7f120088;

  public static int item_view_role_description = 0x7f120091;

  public static int library_roundedimageview_author = 0x7f120094;

  public static int library_roundedimageview_authorWebsite = 0x7f120095;

  public static int library_roundedimageview_isOpenSource = 0x7f120096;

  public static int library_roundedimageview_libraryDescription = 0x7f120097;

  public static int library_roundedimageview_libraryName = 0x7f120098;

  public static int library_roundedimageview_libraryVersion = 0x7f120099;

  public static int library_roundedimageview_libraryWebsite = 0x7f12009a;

  public static int library_roundedimageview_licenseId = 0x7f12009b;

  public static int library_roundedimageview_repositoryLink = 0x7f12009c;

  /**
   * Reading any field first runs this class's static initializer, which sets every field in
   * declaration order, so an ordinary read sees the value shown here and not Java's default of 0.
   */
  public static int loading = 0x7f12009d;

  public static int m3_sys_motion_easing_emphasized = 0x7f1200a1;

  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200a2;

  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200a3;

  public static int m3_sys_motion_easing_emphasized_path_data = 0x7f1200a4;

  public static int m3_sys_motion_easing_legacy = 0x7f1200a5;

  public static int m3_sys_motion_easing_legacy_accelerate = 0x7f1200a6;

  public static int m3_sys_motion_easing_legacy_decelerate = 0x7f1200a7;

  public static int m3_sys_motion_easing_linear = 0x7f1200a8;

  public static int m3_sys_motion_easing_standard = 0x7f1200a9;

  public static int m3_sys_motion_easing_standard_accelerate = 0x7f1200aa;

  public static int m3_sys_motion_easing_standard_decelerate = 0x7f1200ab;

  /**
   * Ids keep climbing across a change of prefix: this field at 0x7f1200af follows
   * m3_sys_motion_easing_standard_decelerate at 0x7f1200ab, in step with the alphabetical order of
   * the names.
   */
  public static int material_clock_display_divider = 0x7f1200af;

  public static int material_clock_toggle_content_description = 0x7f1200b0;

  public static int material_hour_24h_suffix = 0x7f1200b1;

  public static int material_hour_selection = 0x7f1200b2;

  public static int material_hour_suffix = 0x7f1200b3;

  public static int material_minute_selection = 0x7f1200b4;

  public static int material_minute_suffix = 0x7f1200b5;

  public static int material_motion_easing_accelerated = 0x7f1200b6;

  public static int material_motion_easing_decelerated = 0x7f1200b7;

  public static int material_motion_easing_emphasized = 0x7f1200b8;

  public static int material_motion_easing_linear = 0x7f1200b9;

  public static int material_motion_easing_standard = 0x7f1200ba;

  public static int material_slider_range_end = 0x7f1200bb;

  public static int material_slider_range_start = 0x7f1200bc;

  public static int material_slider_value = 0x7f1200bd;

  public static int material_timepicker_am = 0x7f1200be;

  public static int material_timepicker_clock_mode_description = 0x7f1200bf;

  public static int material_timepicker_hour = 0x7f1200c0;

  public static int material_timepicker_minute = 0x7f1200c1;

  public static int material_timepicker_pm = 0x7f1200c2;

  public static int material_timepicker_select_time = 0x7f1200c3;

  public static int material_timepicker_text_input_mode_description = 0x7f1200c4;

  public static int mcui_bottom_sheet_lockable_behavior = 0x7f1200c5;

  public static int mcui_titlebar_color_behavior = 0x7f1200c6;

  public static int mcui_viewpager_bottomsheet_behavior = 0x7f1200c7;

  /**
   * Between mcui_viewpager_bottomsheet_behavior at 0x7f1200c7 and this field at 0x7f1200d8 the
   * step is 17 rather than one; lookups use each exact value, so the size of a step has no effect
   * on them.
   */
  public static int mtrl_badge_numberless_content_description = 0x7f1200d8;

  public static int mtrl_checkbox_button_icon_path_checked = 0x7f1200d9;

  public static int mtrl_checkbox_button_icon_path_group_name = 0x7f1200da;

  public static int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1200db;

  public static int mtrl_checkbox_button_icon_path_name = 0x7f1200dc;

  public static int mtrl_checkbox_button_path_checked = 0x7f1200dd;

  public static int mtrl_checkbox_button_path_group_name = 0x7f1200de;

  public static int mtrl_checkbox_button_path_name = 0x7f1200df;

  public static int mtrl_checkbox_button_path_unchecked = 0x7f1200e0;

  public static int mtrl_checkbox_state_description_checked = 0x7f1200e1;

  public static int mtrl_checkbox_state_description_indeterminate = 0x7f1200e2;

  public static int mtrl_checkbox_state_description_unchecked = 0x7f1200e3;

  public static int mtrl_chip_close_icon_content_description = 0x7f1200e4;

  public static int mtrl_exceed_max_badge_number_content_description = 0x7f1200e5;

  public static int mtrl_exceed_max_badge_number_suffix = 0x7f1200e6;

  public static int mtrl_picker_a11y_next_month = 0x7f1200e7;

  public static int mtrl_picker_a11y_prev_month = 0x7f1200e8;

  public static int mtrl_picker_announce_current_range_selection = 0x7f1200e9;

  public static int mtrl_picker_announce_current_selection = 0x7f1200ea;

  public static int mtrl_picker_announce_current_selection_none = 0x7f1200eb;

  /**
   * An id from this class can also be handed to platform methods that take a string resource int,
   * such as TextView.setText(int), which perform the same lookup themselves.
   */
  public static int mtrl_picker_cancel = 0x7f1200ec;

  public static int mtrl_picker_confirm = 0x7f1200ed;

  public static int mtrl_picker_date_header_selected = 0x7f1200ee;

  public static int mtrl_picker_date_header_title = 0x7f1200ef;

  public static int mtrl_picker_date_header_unselected = 0x7f1200f0;

  public static int mtrl_picker_day_of_week_column_header = 0x7f1200f1;

  public static int mtrl_picker_end_date_description = 0x7f1200f2;

  public static int mtrl_picker_invalid_format = 0x7f1200f3;

  public static int mtrl_picker_invalid_format_example = 0x7f1200f4;

  public static int mtrl_picker_invalid_format_use = 0x7f1200f5;

  public static int mtrl_picker_invalid_range = 0x7f1200f6;

  public static int mtrl_picker_navigate_to_current_year_description = 0x7f1200f7;

  public static int mtrl_picker_navigate_to_year_description = 0x7f1200f8;

  public static int mtrl_picker_out_of_range = 0x7f1200f9;

  public static int mtrl_picker_range_header_only_end_selected = 0x7f1200fa;

  public static int mtrl_picker_range_header_only_start_selected = 0x7f1200fb;

  public static int mtrl_picker_range_header_selected = 0x7f1200fc;

  public static int mtrl_picker_range_header_title = 0x7f1200fd;

  public static int mtrl_picker_range_header_unselected = 0x7f1200fe;

  public static int mtrl_picker_save = 0x7f1200ff;

  public static int mtrl_picker_start_date_description = 0x7f120100;

  public static int mtrl_picker_text_input_date_hint = 0x7f120101;

  public static int mtrl_picker_text_input_date_range_end_hint = 0x7f120102;

  public static int mtrl_picker_text_input_date_range_start_hint = 0x7f120103;

  public static int mtrl_picker_text_input_day_abbr = 0x7f120104;

  public static int mtrl_picker_text_input_month_abbr = 0x7f120105;

  public static int mtrl_picker_text_input_year_abbr = 0x7f120106;

  public static int mtrl_picker_today_description = 0x7f120107;

  public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120108;

  public static int mtrl_picker_toggle_to_day_selection = 0x7f120109;

  public static int mtrl_picker_toggle_to_text_input_mode = 0x7f12010a;

  public static int mtrl_picker_toggle_to_year_selection = 0x7f12010b;

  public static int mtrl_switch_thumb_group_name = 0x7f12010c;

  public static int mtrl_switch_thumb_path_checked = 0x7f12010d;

  public static int mtrl_switch_thumb_path_morphing = 0x7f12010e;

  public static int mtrl_switch_thumb_path_name = 0x7f12010f;

  public static int mtrl_switch_thumb_path_pressed = 0x7f120110;

  public static int mtrl_switch_thumb_path_unchecked = 0x7f120111;

  public static int mtrl_switch_track_decoration_path = 0x7f120112;

  public static int mtrl_switch_track_path = 0x7f120113;

  public static int mtrl_timepicker_cancel = 0x7f120114;

  public static int mtrl_timepicker_confirm = 0x7f120115;

  /**
   * Worked lookup: getString(R$string.no_find_data) passes 0x7f12011d, decimal 2131886365, and
   * receives whatever text the current configuration stores under that id.
   */
  public static int no_find_data = 0x7f12011d;

  public static int no_net = 0x7f12011f;

  public static int password_toggle_content_description = 0x7f120125;

  public static int path_password_eye = 0x7f120126;

  public static int path_password_eye_mask_strike_through = 0x7f120127;

  public static int path_password_eye_mask_visible = 0x7f120128;

  public static int path_password_strike_through = 0x7f120129;

  public static int pickerview_cancel = 0x7f12012a;

  public static int pickerview_day = 0x7f12012b;

  public static int pickerview_hours = 0x7f12012c;

  public static int pickerview_minutes = 0x7f12012d;

  public static int pickerview_month = 0x7f12012e;

  public static int pickerview_seconds = 0x7f12012f;

  public static int pickerview_submit = 0x7f120130;

  public static int pickerview_year = 0x7f120131;

  /**
   * The ids jump from 0x7f120131 on the previous field to 0x7f120368 here, a step of 567; as with
   * the smaller steps, only each exact value matters to a lookup.
   */
  public static int search_menu_title = 0x7f120368;

  public static int searchbar_scrolling_view_behavior = 0x7f12036a;

  public static int searchview_clear_text_content_description = 0x7f12036b;

  public static int searchview_navigation_content_description = 0x7f12036c;

  public static int side_sheet_accessibility_pane_title = 0x7f120373;

  public static int side_sheet_behavior = 0x7f120374;

  /**
   * Fields starting with srl_ run consecutively from 0x7f120376 to 0x7f120386, seventeen ids with
   * no step larger than one between neighbours.
   */
  public static int srl_component_falsify = 0x7f120376;

  public static int srl_content_empty = 0x7f120377;

  public static int srl_footer_failed = 0x7f120378;

  public static int srl_footer_finish = 0x7f120379;

  public static int srl_footer_loading = 0x7f12037a;

  public static int srl_footer_nothing = 0x7f12037b;

  public static int srl_footer_pulling = 0x7f12037c;

  public static int srl_footer_refreshing = 0x7f12037d;

  public static int srl_footer_release = 0x7f12037e;

  public static int srl_header_failed = 0x7f12037f;

  public static int srl_header_finish = 0x7f120380;

  public static int srl_header_loading = 0x7f120381;

  public static int srl_header_pulling = 0x7f120382;

  public static int srl_header_refreshing = 0x7f120383;

  public static int srl_header_release = 0x7f120384;

  public static int srl_header_secondary = 0x7f120385;

  public static int srl_header_update = 0x7f120386;

  public static int status_bar_notification_info_overflow = 0x7f120388;

  /**
   * The final six ids run from 0x7f1203b5 to 0x7f1203ba, and 0x7f1203ba is the largest value in
   * the class, 944 above the first id 0x7f12000a.
   */
  public static int umeng_socialize_sharetodouban = 0x7f1203b5;

  public static int umeng_socialize_sharetolinkin = 0x7f1203b6;

  public static int umeng_socialize_sharetorenren = 0x7f1203b7;

  public static int umeng_socialize_sharetosina = 0x7f1203b8;

  public static int umeng_socialize_sharetotencent = 0x7f1203b9;

  public static int umeng_socialize_sharetotwitter = 0x7f1203ba;

  /**
   * Private and empty, this constructor exists only so that no instance of the class can be
   * created from outside; all use goes through the static fields.
   */
  private R$string() {
  }
}
