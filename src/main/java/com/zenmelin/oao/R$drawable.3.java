/*
 * Declares a table of named public static int values, one per field; nothing here computes or
 * calls anything, and other code reads a value by naming its field. The values start at 0x7f08063d
 * and rise by exactly one per field in declaration order, ending at 0x7f0807b6, so no two fields
 * share a value. Declaration order follows a character-by-character sort of the field names. As a
 * result, adding, removing or renaming a field shifts the value of every field after it. Every
 * value shares the upper bits 0x7f08 and differs only in the low 16 bits.
 */
package com.zenmelin.oao;

/**
 * The class is final and holds only static fields, so no subclass can extend it, and an instance
 * made through the implicit public constructor carries no state of its own. Because the fields are
 * not final, their values are not compile-time constants. Code that reads one loads it from this
 * class at run time, none can serve as a case label in a switch, and an assignment anywhere in the
 * program changes the value that every reader sees.
 */
public final class R$drawable {
        /**
         * Base of the sequence: any field here holds 0x7f08063d plus its zero-based position in
         * the list. For example, jz_bottom_bg is the seventh field, at position 6, so 0x7f08063d +
         * 6 = 0x7f080643, which is the value it holds.
         */
        public static int jz_battery_level_10 = 0x7f08063d;
        /**
         * The battery level names sort as text, not as numbers, giving the order _10, _100, _30,
         * _50, _70, _90. So _100 sits right after _10 at 0x7f08063e. Counting positions from a
         * level number would land on the wrong field, so each one has to be picked by its full
         * name.
         */
        public static int jz_battery_level_100 = 0x7f08063e;
        public static int jz_battery_level_30 = 0x7f08063f;
        public static int jz_battery_level_50 = 0x7f080640;
        public static int jz_battery_level_70 = 0x7f080641;
        public static int jz_battery_level_90 = 0x7f080642;
        public static int jz_bottom_bg = 0x7f080643;
        public static int jz_bottom_progress = 0x7f080644;
        public static int jz_bottom_seek_poster = 0x7f080645;
        public static int jz_bottom_seek_progress = 0x7f080646;
        public static int jz_brightness_video = 0x7f080647;
        public static int jz_clarity_popwindow_bg = 0x7f080648;
        public static int jz_click_back_selector = 0x7f080649;
        public static int jz_click_back_tiny_selector = 0x7f08064a;
        public static int jz_click_pause_selector = 0x7f08064b;
        public static int jz_click_play_selector = 0x7f08064c;
        public static int jz_click_replay_selector = 0x7f08064d;
        public static int jz_click_share_selector = 0x7f08064e;
        public static int jz_close_volume = 0x7f08064f;
        public static int jz_dialog_progress = 0x7f080650;
        public static int jz_dialog_progress_bg = 0x7f080651;
        public static int jz_enlarge = 0x7f080652;
        public static int jz_forward_icon = 0x7f080653;
        public static int jz_loading = 0x7f080654;
        public static int jz_loading_bg = 0x7f080655;
        /**
         * Each normal/pressed pair in this stretch is adjacent, with pressed one above normal:
         * pause 0x656/0x657, play 0x658/0x659, restart 0x65a/0x65b, seek_poster 0x65d/0x65e, share
         * 0x65f/0x660. That adjacency comes only from the sort, because "n" comes before "p". A
         * new name that sorts between the two would separate them.
         */
        public static int jz_pause_normal = 0x7f080656;
        public static int jz_pause_pressed = 0x7f080657;
        public static int jz_play_normal = 0x7f080658;
        public static int jz_play_pressed = 0x7f080659;
        public static int jz_restart_normal = 0x7f08065a;
        public static int jz_restart_pressed = 0x7f08065b;
        public static int jz_retry = 0x7f08065c;
        public static int jz_seek_poster_normal = 0x7f08065d;
        public static int jz_seek_poster_pressed = 0x7f08065e;
        public static int jz_share_normal = 0x7f08065f;
        public static int jz_share_pressed = 0x7f080660;
        public static int jz_shrink = 0x7f080661;
        public static int jz_title_bg = 0x7f080662;
        public static int jz_volume_icon = 0x7f080663;
        public static int jz_volume_progress_bg = 0x7f080664;
        /**
         * The jz_ names end at 0x7f080664 after 40 fields (0x664 - 0x63d = 39, plus one). The next
         * name continues at 0x7f080665 with no gap, so moving from one name prefix to another
         * never skips or reserves a value.
         */
        public static int key_background = 0x7f080665;
        public static int key_background_grey = 0x7f080666;
        /**
         * keyboard_ follows key_background_grey because, at the fourth character, "_" (0x5f) sorts
         * before "b" (0x62). Underscores therefore place a shorter word ahead of any longer word
         * that extends it with letters.
         */
        public static int keyboard_horizontal_line = 0x7f080667;
        public static int keyboard_vertical_line = 0x7f080668;
        public static int left_h = 0x7f080669;
        public static int left_n = 0x7f08066a;
        /**
         * A name that is a prefix of another comes first, so "line" takes 0x7f08066b and
         * "line_222c2c" takes the next value, 0x7f08066c. The same rule orders line_shang before
         * line_shang2.
         */
        public static int line = 0x7f08066b;
        public static int line_222c2c = 0x7f08066c;
        public static int line_shang = 0x7f08066d;
        public static int line_shang2 = 0x7f08066e;
        public static int live_emoji_bianbian = 0x7f08066f;
        /**
         * The unsuffixed live_ktv_song_play comes before play01, play02 and play03 by the prefix
         * rule. The four values therefore run 0x670 through 0x673 in that order.
         */
        public static int live_ktv_song_play = 0x7f080670;
        public static int live_ktv_song_play01 = 0x7f080671;
        public static int live_ktv_song_play02 = 0x7f080672;
        public static int live_ktv_song_play03 = 0x7f080673;
        public static int live_menu_hb = 0x7f080674;
        public static int live_menu_huojian = 0x7f080675;
        public static int live_menu_ktv = 0x7f080676;
        public static int live_menu_pic = 0x7f080677;
        public static int live_true_dare = 0x7f080678;
        /**
         * loading_frame_animation (0x679) comes before loding (0x67a) because the names first
         * differ at the third character, where "a" sorts before "d". The spelling alone decides
         * the position.
         */
        public static int loading_frame_animation = 0x7f080679;
        public static int loding = 0x7f08067a;
        public static int login_circle_status_button = 0x7f08067b;
        public static int logo = 0x7f08067c;
        public static int love_bg = 0x7f08067d;
        public static int lucky_ok = 0x7f08067e;
        public static int lucky_part_point = 0x7f08067f;
        /**
         * The m3_ names sort ahead of the m_ names because "3" (0x33) comes before "_" (0x5f).
         * Eleven m3_ fields fill 0x680 through 0x68a, and m_bg_dzlw then follows at 0x68b.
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
        public static int m_bg_dzlw = 0x7f08068b;
        public static int m_bg_dztxk = 0x7f08068c;
        public static int m_bg_fb = 0x7f08068d;
        public static int m_bg_tz = 0x7f08068e;
        public static int m_bg_xxmy = 0x7f08068f;
        public static int m_bg_zsch = 0x7f080690;
        /**
         * The eleven level variants sort as v1, v10, v11, v2 … v9. Adding 1 to m_f_level_v1
         * (0x7f080691) therefore gives m_f_level_v10 (0x7f080692), not v2, which sits at
         * 0x7f080694. Computing a level's value by arithmetic from v1 gives wrong results for
         * every level above 1.
         */
        public static int m_f_level_v1 = 0x7f080691;
        public static int m_f_level_v10 = 0x7f080692;
        public static int m_f_level_v11 = 0x7f080693;
        public static int m_f_level_v2 = 0x7f080694;
        public static int m_f_level_v3 = 0x7f080695;
        public static int m_f_level_v4 = 0x7f080696;
        public static int m_f_level_v5 = 0x7f080697;
        public static int m_f_level_v6 = 0x7f080698;
        public static int m_f_level_v7 = 0x7f080699;
        public static int m_f_level_v8 = 0x7f08069a;
        public static int m_f_level_v9 = 0x7f08069b;
        /**
         * The m_level_ names follow the m_f_level_ names in the same internal order and the same
         * count of eleven. As a result, each m_level_vN equals m_f_level_vN + 11: for v1, 0x691 +
         * 11 = 0x69c, and for v9, 0x69b + 11 = 0x6a6. This offset holds only while no name sorts
         * between or inside the two runs.
         */
        public static int m_level_v1 = 0x7f08069c;
        public static int m_level_v10 = 0x7f08069d;
        public static int m_level_v11 = 0x7f08069e;
        public static int m_level_v2 = 0x7f08069f;
        public static int m_level_v3 = 0x7f0806a0;
        public static int m_level_v4 = 0x7f0806a1;
        public static int m_level_v5 = 0x7f0806a2;
        public static int m_level_v6 = 0x7f0806a3;
        public static int m_level_v7 = 0x7f0806a4;
        public static int m_level_v8 = 0x7f0806a5;
        public static int m_level_v9 = 0x7f0806a6;
        /**
         * mask_party_item comes after all the m_ names because "_" (0x5f) sorts before any
         * lowercase letter, and "a" is the second character of "mask". Its value, 0x7f0806a7, is
         * one past m_level_v9.
         */
        public static int mask_party_item = 0x7f0806a7;
        public static int matching_progress_bar = 0x7f0806a8;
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
        public static int member_check_box_selector = 0x7f0806b3;
        public static int mengban = 0x7f0806b4;
        /**
         * Nine mis_ names occupy 0x6b5 through 0x6bd (0x6bd - 0x6b5 = 8, plus one). The mp_ names
         * that follow sort after them because "i" comes before "p" at the second character.
         */
        public static int mis_action_btn = 0x7f0806b5;
        public static int mis_asv = 0x7f0806b6;
        public static int mis_asy = 0x7f0806b7;
        public static int mis_btn_back = 0x7f0806b8;
        public static int mis_btn_selected = 0x7f0806b9;
        public static int mis_btn_unselected = 0x7f0806ba;
        public static int mis_default_check = 0x7f0806bb;
        public static int mis_default_error = 0x7f0806bc;
        public static int mis_text_indicator = 0x7f0806bd;
        /**
         * mp_icon_bubble comes before mp_icon_bubble2 by the prefix rule. Underscore-separated
         * words after the common mp_icon_ prefix, such as dz_bs and dz_gift, then sort letter by
         * letter.
         */
        public static int mp_icon_bubble = 0x7f0806be;
        public static int mp_icon_bubble2 = 0x7f0806bf;
        public static int mp_icon_color = 0x7f0806c0;
        public static int mp_icon_dz_bs = 0x7f0806c1;
        public static int mp_icon_dz_gift = 0x7f0806c2;
        public static int mp_icon_dz_txk = 0x7f0806c3;
        public static int mp_icon_ft = 0x7f0806c4;
        public static int mp_icon_gift = 0x7f0806c5;
        public static int mp_icon_qiandao = 0x7f0806c6;
        public static int mp_icon_texiao = 0x7f0806c7;
        public static int mp_icon_txk = 0x7f0806c8;
        public static int mp_icon_tzhi = 0x7f0806c9;
        public static int mp_icon_xiaoxi = 0x7f0806ca;
        public static int mp_icon_zsbs = 0x7f0806cb;
        /**
         * The mtrl_ names form the longest run in this stretch: 37 fields from 0x7f0806cc to
         * 0x7f0806f0 (0x6f0 - 0x6cc = 36, plus one). Within it, the checkbox names order their
         * state words as plain text, so checked_indeterminate precedes checked_unchecked.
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
         * The switch thumb names sort the bare mtrl_switch_thumb first, then its checked, pressed
         * and unchecked variants. Each state word comes before its longer combinations, so
         * thumb_pressed (0x6e8) precedes thumb_pressed_checked (0x6e9).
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
         * mvp precedes mvp_no by the prefix rule and follows every mtrl_ name because "v" sorts
         * after "t".
         */
        public static int mvp = 0x7f0806f1;
        public static int mvp_no = 0x7f0806f2;
        public static int navigation_empty_icon = 0x7f0806f3;
        public static int no_banner = 0x7f0806f4;
        public static int normal_app_background = 0x7f0806f5;
        public static int normal_dialog_shape = 0x7f0806f6;
        /**
         * The seven notification_bg names keep the plain name first. Then low and its variants
         * (0x6f9–0x6fb) come before normal and its variant (0x6fc–0x6fd), since "l" sorts before
         * "n".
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
         * Worked position check: num_oval_blue holds 0x7f080703, and 0x703 - 0x63d = 0xc6, or 198.
         * It is therefore the 199th field, counted from jz_battery_level_10 at position zero.
         */
        public static int num_oval_blue = 0x7f080703;
        public static int paipai_bg_gbx = 0x7f080704;
        public static int paipai_bg_ppnr = 0x7f080705;
        public static int paipai_bj_pp = 0x7f080706;
        public static int paipai_btn_pp = 0x7f080707;
        public static int paipai_icon_add = 0x7f080708;
        public static int paipai_icon_gift = 0x7f080709;
        public static int paipai_icon_gift1 = 0x7f08070a;
        public static int paipai_icon_yh_add = 0x7f08070b;
        public static int pen_mode_circle = 0x7f08070c;
        public static int person_record_divider = 0x7f08070d;
        public static int photo_gray_radius = 0x7f08070e;
        public static int photo_white_radius = 0x7f08070f;
        public static int piaoping_shou = 0x7f080710;
        public static int pic_contribute = 0x7f080711;
        public static int pic_fangjian = 0x7f080712;
        public static int pic_hei = 0x7f080713;
        public static int pic_jx = 0x7f080714;
        public static int pic_manager = 0x7f080715;
        public static int pic_mubiao = 0x7f080716;
        public static int player_label_bg = 0x7f080717;
        public static int point_tiaojie_n = 0x7f080718;
        public static int pop_1 = 0x7f080719;
        public static int pops_libao = 0x7f08071a;
        public static int pops_qiandao = 0x7f08071b;
        public static int popup_1 = 0x7f08071c;
        public static int popups_huojiang = 0x7f08071d;
        public static int popups_huojiang_lsit = 0x7f08071e;
        public static int praise_record_bg_shape = 0x7f08071f;
        public static int present_diamond_num_bg = 0x7f080720;
        public static int present_person_list_bg = 0x7f080721;
        public static int progress_credit_horizontal = 0x7f080722;
        public static int progress_talroto_horizonta = 0x7f080723;
        /**
         * The ps_ names span 62 fields, from 0x7f080724 to 0x7f080761 (0x761 - 0x724 = 61, plus
         * one). ps_btn_left_bottom_selector precedes ps_btn_left_normal because "b" sorts before
         * "n".
         */
        public static int ps_album_bg = 0x7f080724;
        public static int ps_anim_progress = 0x7f080725;
        public static int ps_audio_placeholder = 0x7f080726;
        public static int ps_btn_left_bottom_selector = 0x7f080727;
        public static int ps_btn_left_normal = 0x7f080728;
        public static int ps_btn_left_select = 0x7f080729;
        public static int ps_btn_right_bottom_selector = 0x7f08072a;
        public static int ps_btn_right_normal = 0x7f08072b;
        public static int ps_btn_right_select = 0x7f08072c;
        public static int ps_btn_selector = 0x7f08072d;
        public static int ps_cancel_default_bg = 0x7f08072e;
        public static int ps_checkbox_selector = 0x7f08072f;
        /**
         * ps_default_num_oval_normal and _selected come before ps_default_num_selector. The
         * comparison "oval" against "sele" is decided at the first letter, and "o" sorts before
         * "s".
         */
        public static int ps_default_num_oval_normal = 0x7f080730;
        public static int ps_default_num_oval_selected = 0x7f080731;
        public static int ps_default_num_selector = 0x7f080732;
        public static int ps_dialog_loading_bg = 0x7f080733;
        public static int ps_dialog_shadow = 0x7f080734;
        public static int ps_gif_tag = 0x7f080735;
        public static int ps_ic_audio = 0x7f080736;
        public static int ps_ic_audio_placeholder = 0x7f080737;
        public static int ps_ic_audio_play = 0x7f080738;
        public static int ps_ic_audio_play_cover = 0x7f080739;
        public static int ps_ic_audio_stop = 0x7f08073a;
        public static int ps_ic_back = 0x7f08073b;
        public static int ps_ic_black_back = 0x7f08073c;
        public static int ps_ic_camera = 0x7f08073d;
        public static int ps_ic_default_arrow = 0x7f08073e;
        public static int ps_ic_delete = 0x7f08073f;
        public static int ps_ic_editor = 0x7f080740;
        public static int ps_ic_fast_play = 0x7f080741;
        public static int ps_ic_grey_arrow = 0x7f080742;
        public static int ps_ic_no_data = 0x7f080743;
        public static int ps_ic_normal = 0x7f080744;
        public static int ps_ic_normal_back = 0x7f080745;
        public static int ps_ic_placeholder = 0x7f080746;
        public static int ps_ic_preview_selected = 0x7f080747;
        public static int ps_ic_progress = 0x7f080748;
        public static int ps_ic_seek_bar_thumb = 0x7f080749;
        public static int ps_ic_selected = 0x7f08074a;
        public static int ps_ic_shadow_bg = 0x7f08074b;
        public static int ps_ic_slow_audio = 0x7f08074c;
        public static int ps_ic_trans_1px = 0x7f08074d;
        public static int ps_ic_video = 0x7f08074e;
        public static int ps_ic_video_play = 0x7f08074f;
        public static int ps_image_placeholder = 0x7f080750;
        public static int ps_item_select_bg = 0x7f080751;
        public static int ps_layer_progress = 0x7f080752;
        public static int ps_num_oval = 0x7f080753;
        public static int ps_orange_oval = 0x7f080754;
        public static int ps_original_checkbox = 0x7f080755;
        public static int ps_original_wechat_normal = 0x7f080756;
        public static int ps_original_wechat_selected = 0x7f080757;
        public static int ps_preview_checkbox_selector = 0x7f080758;
        public static int ps_preview_gallery_bg = 0x7f080759;
        public static int ps_preview_gallery_frame = 0x7f08075a;
        public static int ps_seek_bar_thumb_normal = 0x7f08075b;
        public static int ps_seek_bar_thumb_pressed = 0x7f08075c;
        public static int ps_select_complete_bg = 0x7f08075d;
        public static int ps_select_complete_normal_bg = 0x7f08075e;
        public static int ps_transparent_space = 0x7f08075f;
        public static int ps_view_normal = 0x7f080760;
        public static int ps_view_press = 0x7f080761;
        public static int qipao_tig = 0x7f080762;
        /**
         * The rc_ names run from here to the end of the list: 84 fields from 0x7f080763 to
         * 0x7f0807b6 (0x7b6 - 0x763 = 83, plus one). Any name added to this run raises the value
         * of every rc_ field that sorts after it.
         */
        public static int rc_ac_btn_file_download_open_button = 0x7f080763;
        public static int rc_ac_btn_file_download_open_uncheck = 0x7f080764;
        public static int rc_action_bar_back_icon = 0x7f080765;
        public static int rc_action_bar_back_press = 0x7f080766;
        public static int rc_action_bar_back_selector = 0x7f080767;
        public static int rc_action_bar_search_icon = 0x7f080768;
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
        public static int rc_conversationlist_notice_connecting_animated = 0x7f080780;
        public static int rc_corner_location_style = 0x7f080781;
        public static int rc_corner_style = 0x7f080782;
        /**
         * Each rc_cs_ base name is followed by its hover and then its selector variant, because
         * "h" sorts before "s". For example, rc_cs_admin takes 0x783, its hover 0x784 and its
         * selector 0x785.
         */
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
        public static int rc_default_portrait = 0x7f0807b5;
        /**
         * Last field and highest value, 0x7f0807b6. Subtracting the first value, 0x7b6 - 0x63d =
         * 0x179 = 377, so the list holds 378 fields with one consecutive value each.
         */
        public static int rc_destruct_ext_panel_cancel_icon = 0x7f0807b6;
}
