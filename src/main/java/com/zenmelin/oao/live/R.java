package com.zenmelin.oao.live;

public final class R {
  public static final class drawable {
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;

    public static int abc_action_bar_item_background_material = 2131230761;

    public static int abc_btn_borderless_material = 2131230762;

    public static int abc_btn_check_material = 2131230763;

    public static int abc_btn_check_material_anim = 2131230764;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;

    public static int abc_btn_colored_material = 2131230767;

    public static int abc_btn_default_mtrl_shape = 2131230768;

    public static int abc_btn_radio_material = 2131230769;

    public static int abc_btn_radio_material_anim = 2131230770;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;

    public static int abc_cab_background_internal_bg = 2131230775;

    public static int abc_cab_background_top_material = 2131230776;

    public static int abc_cab_background_top_mtrl_alpha = 2131230777;

    public static int abc_control_background_material = 2131230778;

    public static int abc_dialog_material_background = 2131230779;

    public static int abc_edit_text_material = 2131230780;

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

    public static int abc_ratingbar_indicator_material = 2131230814;

    public static int abc_ratingbar_material = 2131230815;

    public static int abc_ratingbar_small_material = 2131230816;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230817;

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

    public static int abc_vector_test = 2131230843;

    public static int abc_vr_sound_effect = 2131230844;

    public static int abc_watch_no1 = 2131230845;

    public static int abc_watch_no2 = 2131230846;

    public static int abc_watch_no3 = 2131230847;

    public static int avd_hide_password = 2131230906;

    public static int avd_show_password = 2131230907;

    public static int bg_biaoqian_voice = 2131230983;

    public static int bg_live_bottom = 2131231095;

    public static int bg_live_bottom_item = 2131231096;

    public static int bg_lovers_token_back = 2131231102;

    public static int bg_red_packet_diamond = 2131231158;

    public static int bg_v_qipao = 2131231207;

    public static int bg_voice_add_photo = 2131231208;

    public static int bg_voice_live_follow_room = 2131231209;

    public static int bg_voice_live_join_room = 2131231210;

    public static int bg_voice_live_text = 2131231211;

    public static int bg_voice_small_item = 2131231212;

    public static int bg_vr_sound_effect_item = 2131231213;

    public static int black_background = 2131231243;

    public static int brvah_sample_footer_loading = 2131231250;

    public static int brvah_sample_footer_loading_progress = 2131231251;

    public static int btn_checkbox_checked_mtrl = 2131231261;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231262;

    public static int btn_checkbox_unchecked_mtrl = 2131231263;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231264;

    public static int btn_geci_h = 2131231292;

    public static int btn_radio_off_mtrl = 2131231370;

    public static int btn_radio_off_to_on_mtrl_animation = 2131231371;

    public static int btn_radio_on_mtrl = 2131231372;

    public static int btn_radio_on_to_off_mtrl_animation = 2131231373;

    public static int btn_v_change_site = 2131231403;

    public static int btn_v_close_voice = 2131231404;

    public static int btn_v_exit = 2131231405;

    public static int btn_v_ktv_h = 2131231406;

    public static int btn_v_ktv_n = 2131231407;

    public static int btn_v_liwu1_h = 2131231408;

    public static int btn_v_liwu1_n = 2131231409;

    public static int btn_v_liwu_h = 2131231410;

    public static int btn_v_liwu_n = 2131231411;

    public static int btn_v_loc_site = 2131231412;

    public static int btn_v_menu = 2131231413;

    public static int btn_v_more = 2131231414;

    public static int btn_v_more_h = 2131231415;

    public static int btn_v_more_n = 2131231416;

    public static int btn_v_pic_h = 2131231417;

    public static int btn_v_pic_n = 2131231418;

    public static int btn_v_voice = 2131231419;

    public static int btn_v_watch_more = 2131231420;

    public static int cb_live_console_lrc = 2131231454;

    public static int design_fab_background = 2131231488;

    public static int design_ic_visibility = 2131231489;

    public static int design_ic_visibility_off = 2131231490;

    public static int design_password_eye = 2131231491;

    public static int design_snackbar_background = 2131231492;

    public static int divider_bottom_sheet = 2131231499;

    public static int gray_radius = 2131231589;

    public static int ic_arrow_back_black_24 = 2131231658;

    public static int ic_call_answer = 2131231663;

    public static int ic_call_answer_low = 2131231664;

    public static int ic_call_answer_video = 2131231665;

    public static int ic_call_answer_video_low = 2131231666;

    public static int ic_call_decline = 2131231667;

    public static int ic_call_decline_low = 2131231668;

    public static int ic_clear_black_24 = 2131231673;

    public static int ic_clock_black_24dp = 2131231674;

    public static int ic_keyboard_black_24dp = 2131231697;

    public static int ic_live_music_playing = 2131231704;

    public static int ic_m3_chip_check = 2131231741;

    public static int ic_m3_chip_checked_circle = 2131231742;

    public static int ic_m3_chip_close = 2131231743;

    public static int ic_mtrl_checked_circle = 2131231744;

    public static int ic_mtrl_chip_checked_black = 2131231745;

    public static int ic_mtrl_chip_checked_circle = 2131231746;

    public static int ic_mtrl_chip_close_circle = 2131231747;

    public static int ic_search_black_24 = 2131231826;

    public static int icon_chuanqing = 2131231914;

    public static int icon_forbid_voice_stop_n = 2131231961;

    public static int icon_music2 = 2131232077;

    public static int icon_music_status = 2131232078;

    public static int icon_playing_1 = 2131232091;

    public static int icon_playing_2 = 2131232092;

    public static int icon_playing_3 = 2131232093;

    public static int icon_yingyue_h = 2131232253;

    public static int icon_yingyue_n = 2131232254;

    public static int line_shang2 = 2131232366;

    public static int live_emoji_bianbian = 2131232367;

    public static int live_ktv_song_play = 2131232368;

    public static int live_ktv_song_play01 = 2131232369;

    public static int live_ktv_song_play02 = 2131232370;

    public static int live_ktv_song_play03 = 2131232371;

    public static int live_menu_hb = 2131232372;

    public static int live_menu_ktv = 2131232374;

    public static int live_menu_pic = 2131232375;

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

    public static int navigation_empty_icon = 2131232499;

    public static int no_banner = 2131232500;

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

    public static int redpack_jinbi_1 = 2131232916;

    public static int redpack_jinbi_2 = 2131232922;

    public static int redpack_jinbi_3 = 2131232923;

    public static int redpack_jinbi_4 = 2131232924;

    public static int redpack_jinbi_5 = 2131232925;

    public static int redpack_jinbi_6 = 2131232926;

    public static int redpack_jinbi_7 = 2131232927;

    public static int redpack_jinbi_8 = 2131232928;

    public static int test_level_drawable = 2131233018;

    public static int tooltip_frame_dark = 2131233057;

    public static int tooltip_frame_light = 2131233058;

    public static int ui_btn_aixin = 2131233253;

    public static int ui_btn_bianlitie = 2131233258;

    public static int ui_btn_biaoqing = 2131233259;

    public static int ui_btn_blind_date_kaishi = 2131233260;

    public static int ui_btn_bofang3 = 2131233262;

    public static int ui_btn_chakan = 2131233264;

    public static int ui_btn_ci = 2131233270;

    public static int ui_btn_close = 2131233272;

    public static int ui_btn_connom_lanse = 2131233293;

    public static int ui_btn_diange = 2131233300;

    public static int ui_btn_gengduo1 = 2131233316;

    public static int ui_btn_gengduo2 = 2131233317;

    public static int ui_btn_gengduo3 = 2131233318;

    public static int ui_btn_gonggao = 2131233320;

    public static int ui_btn_jinmai = 2131233345;

    public static int ui_btn_jinmai2 = 2131233346;

    public static int ui_btn_live_paihang = 2131233352;

    public static int ui_btn_luyin = 2131233353;

    public static int ui_btn_noyinyue = 2131233355;

    public static int ui_btn_paimai = 2131233357;

    public static int ui_btn_shanchu2 = 2131233363;

    public static int ui_btn_shangchuan2 = 2131233365;

    public static int ui_btn_tiaojie = 2131233370;

    public static int ui_btn_tupian = 2131233373;

    public static int ui_btn_vr_connom_lanse = 2131233375;

    public static int ui_btn_xiayishou = 2131233385;

    public static int ui_btn_yinyue = 2131233399;

    public static int ui_btn_yinyue2 = 2131233400;

    public static int ui_btn_yuyin1 = 2131233403;

    public static int ui_btn_yuyin_gengduo = 2131233405;

    public static int ui_btn_zanting3 = 2131233408;

    public static int ui_frame_blind_date_step_bg = 2131233436;

    public static int ui_frame_blind_date_xinxing = 2131233437;

    public static int ui_frame_buzou1 = 2131233439;

    public static int ui_frame_buzou2 = 2131233440;

    public static int ui_frame_fanhui = 2131233479;

    public static int ui_frame_laoban = 2131233514;

    public static int ui_frame_redu = 2131233540;

    public static int ui_frame_wedding_liaotianqu = 2131233581;

    public static int ui_frame_weikaibo = 2131233582;

    public static int ui_frame_xuanfu = 2131233597;

    public static int ui_frame_yinyue = 2131233604;

    public static int ui_frame_zaixian = 2131233606;

    public static int ui_icon_biaobai_mai = 2131233641;

    public static int ui_icon_blind_date_meilimvp = 2131233643;

    public static int ui_icon_blind_date_tuhaomvp = 2131233644;

    public static int ui_icon_blind_date_xindong = 2131233645;

    public static int ui_icon_bofang2 = 2131233647;

    public static int ui_icon_bofang3 = 2131233648;

    public static int ui_icon_bofang4 = 2131233649;

    public static int ui_icon_gonggao = 2131233703;

    public static int ui_icon_hongbao = 2131233712;

    public static int ui_icon_hongbaoyu = 2131233713;

    public static int ui_icon_love_value = 2131233774;

    public static int ui_icon_siyi = 2131233842;

    public static int ui_icon_tuijian = 2131233882;

    public static int ui_icon_vr_at = 2131233883;

    public static int ui_icon_vr_banlang = 2131233884;

    public static int ui_icon_vr_banniang = 2131233885;

    public static int ui_icon_vr_douyixia = 2131233886;

    public static int ui_icon_vr_fangzhu = 2131233887;

    public static int ui_icon_vr_guanli = 2131233888;

    public static int ui_icon_vr_jiaguanzhu = 2131233889;

    public static int ui_icon_vr_maishang = 2131233890;

    public static int ui_icon_vr_mushi = 2131233891;

    public static int ui_icon_vr_siyi = 2131233892;

    public static int ui_icon_vr_songli = 2131233893;

    public static int ui_icon_vr_xinlang = 2131233894;

    public static int ui_icon_vr_xinniang = 2131233895;

    public static int ui_icon_vr_xitong = 2131233896;

    public static int ui_icon_vr_zhuchi = 2131233897;

    public static int ui_picture_blind_date_xindong = 2131233978;

    public static int ui_picture_blind_date_xindong02 = 2131233979;

    public static int ui_picture_blind_date_xindong03 = 2131233980;

    public static int ui_picture_blind_date_xintiao = 2131233981;

    public static int ui_picture_redushuoming02 = 2131233995;

    public static int ui_picture_redushuoming03 = 2131233996;

    public static int ui_picture_redushuoming04 = 2131233997;

    public static int ui_picture_redushuoming05 = 2131233998;

    public static int ui_qipao_yuyinfang = 2131234036;

    public static int ui_redu = 2131234038;

    public static int ui_redu2 = 2131234039;

    public static int ui_redu3 = 2131234040;

    public static int ui_texiao_mai = 2131234069;

    public static int ui_text_blind_date_qianshouchenggong = 2131234075;

    public static int ui_text_blind_date_qisnhoushibai = 2131234076;

    public static int ui_touxiang_mushi = 2131234108;

    public static int ui_touxiang_xitong = 2131234112;

    public static int ui_v_btn_yuyin = 2131234118;

    public static int ui_v_btn_yuyin_disable = 2131234119;

    public static int ui_vr_icon_zhunbei = 2131234126;

    public static int ui_zuanji_changpian = 2131234138;

    public static int uibtn_bianji = 2131234139;

    public static int voice_list_item_bottom_bg = 2131234170;

    public static int voice_list_item_top_bg = 2131234171;

    public static int vr_sound_effect_h = 2131234174;

    public static int vr_sound_effect_n = 2131234175;

    public static int white_radius = 2131234176;

    private drawable() {
    }
  }
}
