/*
 * Maps drawable resource names to int identifiers, one public static field per name, with no
 * methods and no instance state. The 346 values run consecutively from 0x7f080028 to 0x7f080181,
 * so each id equals 0x7f080028 plus the field's zero-based position. For example, abc_rank_no1 is
 * field 51 (0x33), and 0x28 + 0x33 gives 0x7f08005b. Because no field is final, every reader
 * fetches the current value at run time instead of having it inlined at compile time.
 */
package com.zenmelin.oao;

/**
 * All fields share the upper sixteen bits 0x7f08, so only the lower half tells them apart, ranging
 * from 0x0028 to 0x0181; any added entry must keep a lower half not already taken or two names
 * would yield the same id.
 */
public final class R$drawable {
  /**
   * This is the lowest id in the class, 0x7f080028, which is 2131230760 in decimal; each following
   * field is exactly one higher. These fields are static but not final, so they are not constant
   * expressions: they cannot appear as case labels in a switch, and an assignment anywhere in the
   * program would change what every later reader sees.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;

  public static int abc_action_bar_item_background_material = 0x7f080029;

  public static int abc_btn_borderless_material = 0x7f08002a;

  public static int abc_btn_check_material = 0x7f08002b;

  /**
   * The base name on the line above and this _anim variant are separate entries with adjacent ids,
   * 0x2b and 0x2c; code that picks one by name gets a different drawable from the other.
   */
  public static int abc_btn_check_material_anim = 0x7f08002c;

  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;

  public static int abc_btn_colored_material = 0x7f08002f;

  public static int abc_btn_default_mtrl_shape = 0x7f080030;

  public static int abc_btn_radio_material = 0x7f080031;

  public static int abc_btn_radio_material_anim = 0x7f080032;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;

  /**
   * The numeric suffixes in the names play no part in the id arithmetic. This field is position 13
   * (0xd), so its id is 0x28 + 0xd = 0x35, independent of the 00001 in the name.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;

  public static int abc_cab_background_internal_bg = 0x7f080037;

  public static int abc_cab_background_top_material = 0x7f080038;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;

  public static int abc_control_background_material = 0x7f08003a;

  public static int abc_dialog_material_background = 0x7f08003b;

  public static int abc_edit_text_material = 0x7f08003c;

  public static int abc_home_found_bg = 0x7f08003d;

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
   * Worked example of the position rule: this is field 51, 0x33 in hex, and 0x7f080028 + 0x33 =
   * 0x7f08005b, which matches the literal.
   */
  public static int abc_rank_no1 = 0x7f08005b;

  public static int abc_rank_no2 = 0x7f08005c;

  public static int abc_rank_no3 = 0x7f08005d;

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

  public static int abc_user_id_splite = 0x7f08007a;

  public static int abc_vector_test = 0x7f08007b;

  public static int abc_vr_sound_effect = 0x7f08007c;

  public static int abc_watch_no1 = 0x7f08007d;

  public static int abc_watch_no2 = 0x7f08007e;

  public static int abc_watch_no3 = 0x7f08007f;

  /**
   * Position 88 (0x58) in the sequence; 0x28 + 0x58 = 0x80, so this id is 0x7f080080, the first
   * value whose low byte reaches 0x80.
   */
  public static int accumulated_progress_high = 0x7f080080;

  public static int accumulated_progress_normal = 0x7f080081;

  public static int ad_tig_touxinag = 0x7f080082;

  public static int add_time_image = 0x7f080083;

  public static int af_vip = 0x7f080084;

  public static int anim_normal_loading = 0x7f080085;

  public static int anim_open_red_pack = 0x7f080086;

  public static int anim_room_bg_v2 = 0x7f080087;

  public static int arrow = 0x7f080088;

  public static int astral_1 = 0x7f080089;

  public static int astral_2 = 0x7f08008a;

  public static int astral_3 = 0x7f08008b;

  /**
   * Position 100 (0x64): 0x28 + 0x64 = 0x8c, giving 0x7f08008c. Nearby astral_ entries fill the
   * consecutive range 0x89 to 0xb2 without gaps.
   */
  public static int astral_bg = 0x7f08008c;

  public static int astral_bg_gift_xuanze_h = 0x7f08008d;

  public static int astral_bg_gift_xuanze_n = 0x7f08008e;

  public static int astral_bg_prop_xuanze_n = 0x7f08008f;

  public static int astral_bg_songli = 0x7f080090;

  public static int astral_bg_wanfa = 0x7f080091;

  public static int astral_btn_cishu = 0x7f080092;

  public static int astral_btn_gailu = 0x7f080093;

  public static int astral_btn_goumai = 0x7f080094;

  public static int astral_btn_jiangchiyulan_more = 0x7f080095;

  public static int astral_btn_queding = 0x7f080096;

  public static int astral_btn_zengsong = 0x7f080097;

  public static int astral_gift_01 = 0x7f080098;

  public static int astral_gift_02 = 0x7f080099;

  public static int astral_gift_03 = 0x7f08009a;

  public static int astral_gift_04 = 0x7f08009b;

  public static int astral_gift_icon = 0x7f08009c;

  public static int astral_guangbo_bg = 0x7f08009d;

  public static int astral_guangbo_btn = 0x7f08009e;

  public static int astral_huojian_icon_tanchuang = 0x7f08009f;

  public static int astral_ic_gift_starship_btn_jiangchiyulan = 0x7f0800a0;

  public static int astral_icon_ad = 0x7f0800a1;

  public static int astral_icon_fanhui = 0x7f0800a2;

  public static int astral_icon_gailu = 0x7f0800a3;

  public static int astral_icon_ranliao01 = 0x7f0800a4;

  public static int astral_icon_ranliao02 = 0x7f0800a5;

  public static int astral_icon_ranliao03 = 0x7f0800a6;

  public static int astral_icon_ranliao04 = 0x7f0800a7;

  public static int astral_jindutiao01 = 0x7f0800a8;

  public static int astral_jindutiao02 = 0x7f0800a9;

  public static int astral_jindutiao03 = 0x7f0800aa;

  public static int astral_piaoping = 0x7f0800ab;

  public static int astral_piaoping_btn = 0x7f0800ac;

  public static int astral_shixian = 0x7f0800ad;

  public static int astral_title_desc = 0x7f0800ae;

  public static int astral_toast = 0x7f0800af;

  public static int astral_xuxian = 0x7f0800b0;

  public static int astral_zengsongkaiqi = 0x7f0800b1;

  public static int astral_zhanshitai = 0x7f0800b2;

  public static int auction_bid_psd_30 = 0x7f0800b3;

  public static int auction_bid_psd_36 = 0x7f0800b4;

  public static int avalon_gaming_ui_yindao_03_01 = 0x7f0800b5;

  public static int avalon_gaming_ui_yindao_04_01 = 0x7f0800b6;

  public static int avatar_grey_shape = 0x7f0800b7;

  public static int avatar_mask = 0x7f0800b8;

  public static int avatar_white_ring = 0x7f0800b9;

  public static int avd_hide_password = 0x7f0800ba;

  public static int avd_show_password = 0x7f0800bb;

  /**
   * Position 148 (0x94): 0x28 + 0x94 = 0xbc, which matches 0x7f0800bc. The unselected entry two
   * lines below follows directly at 0xbd.
   */
  public static int banner_selected_oval = 0x7f0800bc;

  public static int banner_unselected_oval = 0x7f0800bd;

  public static int banner_vip = 0x7f0800be;

  public static int base_identify_gap = 0x7f0800bf;

  /**
   * From here the names carry colour-like hex strings, but those digits are plain name text. The
   * id is still derived only from position: field 152 (0x98) gives 0x28 + 0x98 = 0xc0.
   */
  public static int bg_000000_bottom_radius_13dp = 0x7f0800c0;

  public static int bg_000000_circle = 0x7f0800c1;

  public static int bg_000000_top_radius_13dp = 0x7f0800c2;

  public static int bg_031218_to_051921_radius_3dp = 0x7f0800c3;

  public static int bg_031617_radius_13dp = 0x7f0800c4;

  public static int bg_031671_stroke_4da79e_radius_13dp = 0x7f0800c5;

  public static int bg_092b2d_radius_20dp = 0x7f0800c6;

  public static int bg_0a454a_start_radius_20dp = 0x7f0800c7;

  public static int bg_101843_stroke_ffe364_top_radius_13dp = 0x7f0800c8;

  public static int bg_10313f_stroke_4da79e_radius_20dp = 0x7f0800c9;

  public static int bg_121212_radius_13dp = 0x7f0800ca;

  public static int bg_121614_stroke_1c2221_radius_6dp = 0x7f0800cb;

  public static int bg_141414_radius_13dp = 0x7f0800cc;

  public static int bg_141414_stroke_radius_13dp = 0x7f0800cd;

  public static int bg_141414_top_radius_13dp = 0x7f0800ce;

  public static int bg_161616_radius_13dp = 0x7f0800cf;

  /**
   * Names such as this one contain hex digits that play no part in the id; its value, 0x7f0800d0,
   * comes only from its position, 168 (0xa8), plus 0x28.
   */
  public static int bg_1affffff_bottom_radius_10dp = 0x7f0800d0;

  public static int bg_1affffff_radius_10dp = 0x7f0800d1;

  public static int bg_1affffff_radius_7dp = 0x7f0800d2;

  public static int bg_1affffff_top_radius_10dp = 0x7f0800d3;

  public static int bg_1e1e1e_radius_3dp = 0x7f0800d4;

  public static int bg_1e1e1e_radius_6dp = 0x7f0800d5;

  public static int bg_1f1f1f_bottom_radius_13dp = 0x7f0800d6;

  public static int bg_1f1f1f_radius_13dp = 0x7f0800d7;

  public static int bg_1f1f1f_radius_6dp = 0x7f0800d8;

  public static int bg_1f1f1f_stroke_926f50_radius_13dp = 0x7f0800d9;

  public static int bg_1f1f1f_to_1c116c_radius_13dp = 0x7f0800da;

  public static int bg_1f1f1f_to_1c116c_top_radius_20dp = 0x7f0800db;

  public static int bg_1f1f1f_top_radius_20dp = 0x7f0800dc;

  public static int bg_1f2726_radius_6dp = 0x7f0800dd;

  public static int bg_1f2726_stroke_24b09f_radius_7dp = 0x7f0800de;

  public static int bg_1fefc964_stroke_f7cf66_radius_13dp = 0x7f0800df;

  public static int bg_232323_radius_13dp = 0x7f0800e0;

  public static int bg_262626_radius_7dp = 0x7f0800e1;

  public static int bg_262a2a_radius_15dp = 0x7f0800e2;

  public static int bg_2d2d2d_radius = 0x7f0800e3;

  public static int bg_2d2d2d_radius_13dp = 0x7f0800e4;

  public static int bg_2d2d2d_radius_6dp = 0x7f0800e5;

  public static int bg_2d2d2d_rop_radius_13dp = 0x7f0800e6;

  public static int bg_2d2d2d_stroke_57d47b_13_radius = 0x7f0800e7;

  public static int bg_2d2d2d_stroke_57d47b_radius = 0x7f0800e8;

  public static int bg_2d2d2d_stroke_fff8e155_radius = 0x7f0800e9;

  public static int bg_2f2f2f_radius_10dp = 0x7f0800ea;

  public static int bg_2f2f2f_radius_13dp = 0x7f0800eb;

  public static int bg_2f2f2f_round = 0x7f0800ec;

  public static int bg_2f2f2f_stroke_57d47b_radius_13dp = 0x7f0800ed;

  /**
   * Position 198 (0xc6): 0x28 + 0xc6 = 0xee, giving 0x7f0800ee. A name that looks similar to its
   * neighbours still gets its own distinct id.
   */
  public static int bg_313a3a_top_radius_11dp = 0x7f0800ee;

  public static int bg_33ffffff_round = 0x7f0800ef;

  public static int bg_353535_bottom_radius_10dp = 0x7f0800f0;

  public static int bg_374444_stroke_495653_radius_13dp = 0x7f0800f1;

  public static int bg_374444_stroke_495653_radius_top_20dp = 0x7f0800f2;

  public static int bg_40d26d_radius = 0x7f0800f3;

  public static int bg_475454_circle = 0x7f0800f4;

  public static int bg_4dffffff_stroke_ffffff_radius_13dp = 0x7f0800f5;

  public static int bg_57d47b_radius = 0x7f0800f6;

  public static int bg_66101010_radius = 0x7f0800f7;

  public static int bg_6b8373_radius_3dp = 0x7f0800f8;

  public static int bg_9430365d_round = 0x7f0800f9;

  public static int bg_a16981_ot_927373_radius_10dp = 0x7f0800fa;

  public static int bg_a16981_ot_927373_radius_7dp = 0x7f0800fb;

  public static int bg_alats_bangdan = 0x7f0800fc;

  public static int bg_aotang = 0x7f0800fd;

  public static int bg_atlas_gift_wall_chu = 0x7f0800fe;

  public static int bg_atlas_gift_wall_gao = 0x7f0800ff;

  /**
   * The id crosses from 0x7f0800ff on the line above to 0x7f080100 here, carrying into the third
   * hex digit; the lower sixteen bits keep the whole sequence inside the 0x7f08 block.
   */
  public static int bg_atlas_gift_wall_none = 0x7f080100;

  public static int bg_atlas_gift_wall_zhong = 0x7f080101;

  public static int bg_bangdan = 0x7f080102;

  public static int bg_bangdan_ds = 0x7f080103;

  public static int bg_bc80d3_ot_6086da = 0x7f080104;

  public static int bg_best_story_selected = 0x7f080105;

  public static int bg_best_story_unselected = 0x7f080106;

  public static int bg_biaoqian_voice = 0x7f080107;

  public static int bg_caifu = 0x7f080108;

  public static int bg_cf93bb_stroke_f275b2_radius_13dp = 0x7f080109;

  public static int bg_chat_edit_grey_13_radius = 0x7f08010a;

  public static int bg_chat_tips_4_radius = 0x7f08010b;

  public static int bg_chenggong = 0x7f08010c;

  public static int bg_chouse = 0x7f08010d;

  public static int bg_common_boarder_green_13_radius = 0x7f08010e;

  public static int bg_common_bottom_board = 0x7f08010f;

  public static int bg_common_bottom_dialog_radius = 0x7f080110;

  public static int bg_common_bottom_down_13dp = 0x7f080111;

  public static int bg_common_bottom_down_16_13dp = 0x7f080112;

  public static int bg_common_bottom_up_13dp = 0x7f080113;

  public static int bg_common_bottom_up_16_13dp = 0x7f080114;

  public static int bg_common_bottom_up_20dp = 0x7f080115;

  public static int bg_common_btn_cancel = 0x7f080116;

  public static int bg_common_btn_sure = 0x7f080117;

  public static int bg_common_deep_green = 0x7f080118;

  public static int bg_common_dialog = 0x7f080119;

  public static int bg_common_dialog_radius = 0x7f08011a;

  public static int bg_common_dialog_radius_white = 0x7f08011b;

  public static int bg_common_enable_selector = 0x7f08011c;

  /**
   * Position 245 (0xf5): 0x28 + 0xf5 = 0x11d, which gives 0x7f08011d. The _v2 entry on the next
   * field is a separate id, 0x11e.
   */
  public static int bg_common_gray = 0x7f08011d;

  public static int bg_common_gray_v2 = 0x7f08011e;

  public static int bg_common_green_stroke_13_radius = 0x7f08011f;

  public static int bg_common_green_stroke_13_radius_v2 = 0x7f080120;

  public static int bg_common_green_stroke_6_radius = 0x7f080121;

  public static int bg_common_loading = 0x7f080122;

  public static int bg_common_solid_grey_5_radius = 0x7f080123;

  public static int bg_common_store_item_bottom_radius = 0x7f080124;

  /**
   * This entry and its _v2 and _v3 variants on the following lines hold 0x125, 0x126 and 0x127;
   * each suffix selects a different resource, not an alias.
   */
  public static int bg_common_stroke_green_13_radius = 0x7f080125;

  public static int bg_common_stroke_green_13_radius_v2 = 0x7f080126;

  public static int bg_common_stroke_green_13_radius_v3 = 0x7f080127;

  public static int bg_common_stroke_grey_15_radius = 0x7f080128;

  public static int bg_common_turntable_bottom = 0x7f080129;

  public static int bg_common_turntable_center = 0x7f08012a;

  public static int bg_cp = 0x7f08012b;

  public static int bg_cp_popup = 0x7f08012c;

  public static int bg_cp_popup_cp = 0x7f08012d;

  public static int bg_cp_popup_xz = 0x7f08012e;

  public static int bg_cpbang = 0x7f08012f;

  public static int bg_cpdk = 0x7f080130;

  public static int bg_cpdk_calendar = 0x7f080131;

  public static int bg_cpdk_reward = 0x7f080132;

  public static int bg_cproom = 0x7f080133;

  public static int bg_cproom2 = 0x7f080134;

  public static int bg_danshen = 0x7f080135;

  public static int bg_dao = 0x7f080136;

  public static int bg_dc9fff_stroke_ffffff_radius_top_6dp = 0x7f080137;

  public static int bg_deep_green_13_radius = 0x7f080138;

  public static int bg_deep_grey_shape_radius_13dp = 0x7f080139;

  public static int bg_dizuo = 0x7f08013a;

  public static int bg_draw_game_vote = 0x7f08013b;

  public static int bg_draw_main = 0x7f08013c;

  public static int bg_e6ffffff_bottom_radius_6dp = 0x7f08013d;

  public static int bg_easy_recharge_item = 0x7f08013e;

  public static int bg_easy_recharge_item_price = 0x7f08013f;

  public static int bg_edit_text_guide = 0x7f080140;

  public static int bg_edit_text_guide1 = 0x7f080141;

  public static int bg_email_list_page = 0x7f080142;

  public static int bg_family = 0x7f080143;

  public static int bg_fangke = 0x7f080144;

  public static int bg_ffd461_to_fffad1_radius = 0x7f080145;

  public static int bg_ffffff_bottom_radius_13dp = 0x7f080146;

  public static int bg_ffffff_bottom_radius_6dp = 0x7f080147;

  public static int bg_fjgx = 0x7f080148;

  public static int bg_fjml = 0x7f080149;

  public static int bg_fkjl = 0x7f08014a;

  public static int bg_friend_visible = 0x7f08014b;

  public static int bg_gaming_chatting = 0x7f08014c;

  public static int bg_gangs = 0x7f08014d;

  public static int bg_gender_selector = 0x7f08014e;

  public static int bg_gift_amount_selection = 0x7f08014f;

  public static int bg_gift_count_selection = 0x7f080150;

  public static int bg_gjd = 0x7f080151;

  /**
   * This field and bg_gjd_02 on the next line differ only by an underscore, yet they resolve to
   * different ids, 0x152 and 0x153. A typo between them would compile without error and silently
   * load the other drawable.
   */
  public static int bg_gjd02 = 0x7f080152;

  /**
   * Position 299 (0x12b): 0x28 + 0x12b = 0x153, giving 0x7f080153.
   */
  public static int bg_gjd_02 = 0x7f080153;

  public static int bg_grey_selected_shape_radius_11dp = 0x7f080154;

  public static int bg_grey_shape_radius_11dp = 0x7f080155;

  public static int bg_group_member_count = 0x7f080156;

  public static int bg_group_share_card = 0x7f080157;

  public static int bg_guangbo = 0x7f080158;

  public static int bg_guanjun = 0x7f080159;

  public static int bg_guanzhong_qipao = 0x7f08015a;

  public static int bg_hb = 0x7f08015b;

  public static int bg_highlight_red_unselected = 0x7f08015c;

  public static int bg_home_bar_yingdao = 0x7f08015d;

  public static int bg_hunli = 0x7f08015e;

  public static int bg_hunliroom = 0x7f08015f;

  public static int bg_hyzk = 0x7f080160;

  public static int bg_island_main = 0x7f080161;

  public static int bg_island_zhuangshi = 0x7f080162;

  public static int bg_jiantou = 0x7f080163;

  public static int bg_jiehun = 0x7f080164;

  public static int bg_jieshi = 0x7f080165;

  public static int bg_jieshu = 0x7f080166;

  public static int bg_jinchangtexiao = 0x7f080167;

  public static int bg_level_yellow = 0x7f080168;

  public static int bg_liaotian_t = 0x7f080169;

  public static int bg_liaotian_w1 = 0x7f08016a;

  public static int bg_liaotian_w2 = 0x7f08016b;

  public static int bg_liaotian_w3 = 0x7f08016c;

  public static int bg_liaotian_z = 0x7f08016d;

  public static int bg_liaotian_z2 = 0x7f08016e;

  public static int bg_lig_fjzx = 0x7f08016f;

  public static int bg_lig_gxzx = 0x7f080170;

  public static int bg_lig_mlzx = 0x7f080171;

  public static int bg_light_grey_shape_radius_10dp = 0x7f080172;

  public static int bg_light_grey_shape_radius_3dp = 0x7f080173;

  public static int bg_liguan_top = 0x7f080174;

  public static int bg_lihun = 0x7f080175;

  /**
   * Two related-looking names, this one and bg_lihun on the line above, sit at adjacent ids 0x175
   * and 0x176; the trailing digit in the name is unrelated to the id.
   */
  public static int bg_lihun2 = 0x7f080176;

  public static int bg_live_bottom = 0x7f080177;

  public static int bg_live_bottom_item = 0x7f080178;

  public static int bg_live_cproom = 0x7f080179;

  public static int bg_live_data_item_grey_top_radius = 0x7f08017a;

  public static int bg_live_data_item_white_bottom_radius = 0x7f08017b;

  public static int bg_live_data_shape = 0x7f08017c;

  public static int bg_lovers_decor = 0x7f08017d;

  public static int bg_lovers_token_back = 0x7f08017e;

  public static int bg_lucky_common_turntable_bottom_jiangli = 0x7f08017f;

  public static int bg_lucky_lottery = 0x7f080180;

  /**
   * This is the last and highest id, 0x7f080181 or 2131231105 in decimal. That is position 345, so
   * the class holds 346 fields, and the value stays below Integer.MAX_VALUE (2147483647), so every
   * id here is a positive int.
   */
  public static int bg_lucky_senior_turntable_bottom_jiangli = 0x7f080181;
}
