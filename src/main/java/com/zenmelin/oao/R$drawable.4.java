/*
 * Maps each name to a fixed int through public static fields, which are the only members, so other
 * code reads a value as R$drawable.name and passes the int on wherever an ID from this table is
 * expected. The values are consecutive integers: each field holds exactly one more than the field
 * above it, and the fields stand in the character order of their names. Across the 383 fields,
 * every value from 0x7f0807b7 to 0x7f080935 appears once, with no duplicates. No methods read or
 * write the fields, so there is no call order to keep, and the only shared state is one copy of
 * each field per class loader.
 */
package com.zenmelin.oao;

// This file is an excerpt of the R$drawable class. It declares a range of the
// drawable resource ID constants, from rc_destruct_ext_panel_img_icon through
// u1f36b. The other parts of the class hold the remaining constants.
public final class R$drawable {
	/**
	 * Starts the run at 0x7f0807b7, so the next two fields take 0x7f0807b8 and 0x7f0807b9. The
	 * fields are not final, so Java does not treat them as constant expressions: they cannot be
	 * switch case labels or annotation values, and branching on them needs an if-else chain.
	 */
	public static int rc_destruct_ext_panel_img_icon=0x7f0807b7;
	public static int rc_destruct_ext_panel_key_icon=0x7f0807b8;
	public static int rc_destruct_ext_panel_voice_icon=0x7f0807b9;
	public static int rc_destruct_ext_send_btn_shape=0x7f0807ba;
	public static int rc_destruct_ext_voice_btn_shape=0x7f0807bb;
	/**
	 * A name sorts before any longer name it is a prefix of, so rc_edit_text_background gets
	 * 0x7f0807bc and its _hover form gets the next value, 0x7f0807bd.
	 */
	public static int rc_edit_text_background=0x7f0807bc;
	public static int rc_edit_text_background_hover=0x7f0807bd;
	public static int rc_emoji_grid_item_selector=0x7f0807be;
	public static int rc_ext_bg_edit_text_white=0x7f0807bf;
	public static int rc_ext_indicator=0x7f0807c0;
	public static int rc_ext_indicator_hover=0x7f0807c1;
	public static int rc_ext_input_panel_add=0x7f0807c2;
	public static int rc_ext_input_panel_emoji=0x7f0807c3;
	public static int rc_ext_menu_trangle=0x7f0807c4;
	public static int rc_ext_panel_editbox_background=0x7f0807c5;
	/**
	 * The plain, pressed and selector names of one image take three adjacent values, 0x7f0807c6 to
	 * 0x7f0807c8. Code that reaches one of them from another by adding an offset is tied to this
	 * exact ordering and points at a different field once the ordering changes.
	 */
	public static int rc_ext_plugin_fire=0x7f0807c6;
	public static int rc_ext_plugin_fire_pressed=0x7f0807c7;
	public static int rc_ext_plugin_fire_selector=0x7f0807c8;
	public static int rc_ext_plugin_image=0x7f0807c9;
	public static int rc_ext_plugin_image_pressed=0x7f0807ca;
	public static int rc_ext_plugin_image_selector=0x7f0807cb;
	public static int rc_ext_plugin_sight_hover=0x7f0807cc;
	public static int rc_ext_public_service_input_mode=0x7f0807cd;
	public static int rc_ext_public_service_menu_mode=0x7f0807ce;
	public static int rc_ext_search_cancel=0x7f0807cf;
	public static int rc_ext_search_loading=0x7f0807d0;
	public static int rc_ext_tab_add=0x7f0807d1;
	public static int rc_ext_tab_setting=0x7f0807d2;
	public static int rc_ext_toggle_keyboard=0x7f0807d3;
	public static int rc_ext_toggle_keyboard_btn=0x7f0807d4;
	public static int rc_ext_toggle_keyboard_hover=0x7f0807d5;
	public static int rc_ext_toggle_voice=0x7f0807d6;
	public static int rc_ext_toggle_voice_btn=0x7f0807d7;
	public static int rc_ext_toggle_voice_hover=0x7f0807d8;
	public static int rc_ext_voice_btn_hover=0x7f0807d9;
	public static int rc_ext_voice_btn_normal=0x7f0807da;
	public static int rc_ext_voice_idle_button=0x7f0807db;
	public static int rc_ext_voice_input_btn=0x7f0807dc;
	public static int rc_ext_voice_touched_button=0x7f0807dd;
	/**
	 * The fourteen rc_file_icon_ fields, apk through word, run from 0x7f0807de to 0x7f0807eb,
	 * because 0xde plus 13 is 0xeb. Their order follows the characters of each name, not any
	 * grouping by kind.
	 */
	public static int rc_file_icon_apk=0x7f0807de;
	public static int rc_file_icon_audio=0x7f0807df;
	public static int rc_file_icon_cancel=0x7f0807e0;
	public static int rc_file_icon_else=0x7f0807e1;
	public static int rc_file_icon_excel=0x7f0807e2;
	public static int rc_file_icon_file=0x7f0807e3;
	public static int rc_file_icon_key=0x7f0807e4;
	public static int rc_file_icon_numbers=0x7f0807e5;
	public static int rc_file_icon_pages=0x7f0807e6;
	public static int rc_file_icon_pdf=0x7f0807e7;
	public static int rc_file_icon_picture=0x7f0807e8;
	public static int rc_file_icon_ppt=0x7f0807e9;
	public static int rc_file_icon_video=0x7f0807ea;
	public static int rc_file_icon_word=0x7f0807eb;
	/**
	 * rc_fire follows the rc_file_ names because 'l' sorts below 'r'. As a bare prefix it takes
	 * 0x7f0807ec, ahead of rc_fire_bg at 0x7f0807ed.
	 */
	public static int rc_fire=0x7f0807ec;
	public static int rc_fire_bg=0x7f0807ed;
	public static int rc_fire_receiver_album=0x7f0807ee;
	public static int rc_fire_sender_album=0x7f0807ef;
	public static int rc_fire_sender_album_n=0x7f0807f0;
	public static int rc_fire_sender_album_p=0x7f0807f1;
	public static int rc_fire_sender_album_selector=0x7f0807f2;
	public static int rc_hq_voice_message_downloading_style=0x7f0807f3;
	public static int rc_ic_bubble_left=0x7f0807f4;
	public static int rc_ic_bubble_right=0x7f0807f5;
	public static int rc_ic_checkbox_full=0x7f0807f6;
	public static int rc_ic_checkbox_none=0x7f0807f7;
	public static int rc_ic_def_rich_content=0x7f0807f8;
	public static int rc_ic_destruct_video_play_n=0x7f0807f9;
	public static int rc_ic_destruct_video_play_p=0x7f0807fa;
	public static int rc_ic_destruct_video_play_selector=0x7f0807fb;
	public static int rc_ic_error_notice=0x7f0807fc;
	public static int rc_ic_files_normal=0x7f0807fd;
	public static int rc_ic_files_pressed=0x7f0807fe;
	public static int rc_ic_files_selector=0x7f0807ff;
	/**
	 * The value steps from 0x7f0807ff to 0x7f080800 here. That is a plain add of one carrying into
	 * the next hex digit, so range checks must compare whole ints and not only the low byte.
	 */
	public static int rc_ic_location_item_default=0x7f080800;
	public static int rc_ic_multi_delete=0x7f080801;
	public static int rc_ic_multi_delete_enable=0x7f080802;
	public static int rc_ic_notice_process=0x7f080803;
	public static int rc_ic_translation_bubble_left=0x7f080804;
	public static int rc_ic_translation_bubble_right=0x7f080805;
	public static int rc_ic_warning=0x7f080806;
	public static int rc_icon_emoji_delete=0x7f080807;
	public static int rc_icon_fire_video_play=0x7f080808;
	public static int rc_icon_rt_message_left=0x7f080809;
	public static int rc_icon_rt_message_right=0x7f08080a;
	public static int rc_icon_video_play=0x7f08080b;
	public static int rc_image_circle_default_bg=0x7f08080c;
	public static int rc_image_download=0x7f08080d;
	public static int rc_image_download_failed=0x7f08080e;
	public static int rc_image_msg_count_down=0x7f08080f;
	public static int rc_input_sub_menu_bg=0x7f080810;
	public static int rc_item_fire_t=0x7f080811;
	public static int rc_loading=0x7f080812;
	public static int rc_location_white_bg=0x7f080813;
	public static int rc_mention_select_list_item=0x7f080814;
	public static int rc_more_action_multi_delete=0x7f080815;
	public static int rc_multi_forward=0x7f080816;
	public static int rc_multi_forward_enable=0x7f080817;
	public static int rc_no_disturb=0x7f080818;
	/**
	 * The progress-bar name and its _background and _progress forms get 0x7f080819, 0x7f08081a and
	 * 0x7f08081b, again because a bare prefix sorts ahead of its longer forms.
	 */
	public static int rc_pb_file_download_progress=0x7f080819;
	public static int rc_pb_file_download_progress_background=0x7f08081a;
	public static int rc_pb_file_download_progress_progress=0x7f08081b;
	public static int rc_picture_album_bg=0x7f08081c;
	public static int rc_picture_anim_progress=0x7f08081d;
	public static int rc_picture_btn_left_bottom_selector=0x7f08081e;
	public static int rc_picture_btn_left_false=0x7f08081f;
	public static int rc_picture_btn_left_true=0x7f080820;
	public static int rc_picture_btn_music_shape=0x7f080821;
	public static int rc_picture_btn_right_bottom_selector=0x7f080822;
	public static int rc_picture_btn_right_false=0x7f080823;
	public static int rc_picture_btn_right_true=0x7f080824;
	public static int rc_picture_check_green=0x7f080825;
	public static int rc_picture_check_normal=0x7f080826;
	/**
	 * "selected" sorts before "selector" because 'e' is below 'o', so rc_picture_check_selected
	 * holds 0x7f080827 and rc_picture_check_selector holds 0x7f080828.
	 */
	public static int rc_picture_check_selected=0x7f080827;
	public static int rc_picture_check_selector=0x7f080828;
	public static int rc_picture_checkbox_selector=0x7f080829;
	public static int rc_picture_dialog_custom_bg=0x7f08082a;
	public static int rc_picture_dialog_shadow=0x7f08082b;
	public static int rc_picture_gif_tag=0x7f08082c;
	public static int rc_picture_icon_back=0x7f08082d;
	public static int rc_picture_icon_black_delete=0x7f08082e;
	public static int rc_picture_icon_blue_org_normal=0x7f08082f;
	public static int rc_picture_icon_camera=0x7f080830;
	public static int rc_picture_icon_checked=0x7f080831;
	public static int rc_picture_icon_close=0x7f080832;
	public static int rc_picture_icon_data_error=0x7f080833;
	public static int rc_picture_icon_def=0x7f080834;
	public static int rc_picture_icon_def_qq=0x7f080835;
	public static int rc_picture_icon_delete=0x7f080836;
	public static int rc_picture_icon_delete_photo=0x7f080837;
	public static int rc_picture_icon_grey_org_normal=0x7f080838;
	public static int rc_picture_icon_no_data=0x7f080839;
	public static int rc_picture_icon_placeholder=0x7f08083a;
	public static int rc_picture_icon_progress=0x7f08083b;
	public static int rc_picture_icon_sel=0x7f08083c;
	public static int rc_picture_icon_sel_qq=0x7f08083d;
	public static int rc_picture_icon_shadow_bg=0x7f08083e;
	public static int rc_picture_icon_video=0x7f08083f;
	public static int rc_picture_icon_video_play=0x7f080840;
	public static int rc_picture_icon_wechat_check=0x7f080841;
	public static int rc_picture_icon_wechat_down=0x7f080842;
	public static int rc_picture_icon_wechat_up=0x7f080843;
	public static int rc_picture_image_placeholder=0x7f080844;
	public static int rc_picture_item_select_bg=0x7f080845;
	public static int rc_picture_layer_progress=0x7f080846;
	public static int rc_picture_num_oval=0x7f080847;
	public static int rc_picture_orange_oval=0x7f080848;
	public static int rc_picture_original_blue_checkbox=0x7f080849;
	public static int rc_picture_original_checkbox=0x7f08084a;
	public static int rc_picture_original_normal=0x7f08084b;
	public static int rc_picture_original_selected=0x7f08084c;
	public static int rc_picture_original_wechat_checkbox=0x7f08084d;
	public static int rc_picture_original_wechat_normal=0x7f08084e;
	public static int rc_picture_original_wechat_selected=0x7f08084f;
	public static int rc_picture_preview_gallery_border_bg=0x7f080850;
	public static int rc_picture_sb_thumb=0x7f080851;
	public static int rc_picture_seek_bar_thumb_normal=0x7f080852;
	public static int rc_picture_seek_bar_thumb_pressed=0x7f080853;
	public static int rc_picture_send_button_bg=0x7f080854;
	public static int rc_picture_send_button_default_bg=0x7f080855;
	public static int rc_picture_wechat_select_cb=0x7f080856;
	public static int rc_popup_dialog_corner_style=0x7f080857;
	public static int rc_progress_sending_style=0x7f080858;
	/**
	 * rc_read_receipt at 0x7f080859 precedes its _request, _request_button and _request_hover
	 * forms, which hold 0x7f08085a to 0x7f08085c.
	 */
	public static int rc_read_receipt=0x7f080859;
	public static int rc_read_receipt_request=0x7f08085a;
	public static int rc_read_receipt_request_button=0x7f08085b;
	public static int rc_read_receipt_request_hover=0x7f08085c;
	public static int rc_received_thumb_image_broken=0x7f08085d;
	public static int rc_reference_cancel_btn=0x7f08085e;
	public static int rc_refresh=0x7f08085f;
	public static int rc_search_icon=0x7f080860;
	public static int rc_select_conversation_checkbox=0x7f080861;
	public static int rc_selected=0x7f080862;
	public static int rc_selector_item_hover=0x7f080863;
	public static int rc_selector_item_hover_bottom=0x7f080864;
	public static int rc_selector_item_hover_top=0x7f080865;
	public static int rc_selector_multi_forward=0x7f080866;
	public static int rc_selector_selected=0x7f080867;
	public static int rc_selector_title_back_press=0x7f080868;
	public static int rc_selector_title_pic_back_press=0x7f080869;
	public static int rc_send_background=0x7f08086a;
	public static int rc_send_thumb_image_broken=0x7f08086b;
	public static int rc_send_toggle=0x7f08086c;
	public static int rc_send_toggle_hover=0x7f08086d;
	public static int rc_setting_item_selector=0x7f08086e;
	public static int rc_sidebar_letter_popup_bg=0x7f08086f;
	public static int rc_switchbtn_check_selector=0x7f080870;
	public static int rc_switchbtn_thumb=0x7f080871;
	public static int rc_tab_emoji=0x7f080872;
	public static int rc_title_bar_back=0x7f080873;
	public static int rc_title_bar_more=0x7f080874;
	/**
	 * "large" sorts before "normal" ('l' below 'n'), so the large background holds 0x7f080875 and
	 * the normal one holds 0x7f080876.
	 */
	public static int rc_unread_count_bg_large=0x7f080875;
	public static int rc_unread_count_bg_normal=0x7f080876;
	public static int rc_unread_msg_arrow=0x7f080877;
	public static int rc_unread_msg_bg_style=0x7f080878;
	public static int rc_unselected=0x7f080879;
	public static int rc_voice_cancel_background=0x7f08087a;
	public static int rc_voice_hq_loading=0x7f08087b;
	public static int rc_voice_hq_message_download_error=0x7f08087c;
	/**
	 * The three receive frames hold 0x7f08087d to 0x7f08087f. rc_voice_record_popup_bg at
	 * 0x7f080880 falls between them and the send frames, because "receive" sorts below "record"
	 * ('e' below 'o').
	 */
	public static int rc_voice_receive_play1=0x7f08087d;
	public static int rc_voice_receive_play2=0x7f08087e;
	public static int rc_voice_receive_play3=0x7f08087f;
	public static int rc_voice_record_popup_bg=0x7f080880;
	public static int rc_voice_send_play1=0x7f080881;
	public static int rc_voice_send_play2=0x7f080882;
	public static int rc_voice_send_play3=0x7f080883;
	public static int rc_voice_unread=0x7f080884;
	/**
	 * Levels 0 to 6 give 0x7f080885 plus the level, up to 0x7f08088b. An offset of 7 lands on
	 * rc_voice_volume_cancel at 0x7f08088c and 8 on _warning, so an out-of-range level added to
	 * the base raises no error and yields another field's value instead.
	 */
	public static int rc_voice_volume_0=0x7f080885;
	public static int rc_voice_volume_1=0x7f080886;
	public static int rc_voice_volume_2=0x7f080887;
	public static int rc_voice_volume_3=0x7f080888;
	public static int rc_voice_volume_4=0x7f080889;
	public static int rc_voice_volume_5=0x7f08088a;
	public static int rc_voice_volume_6=0x7f08088b;
	public static int rc_voice_volume_cancel=0x7f08088c;
	public static int rc_voice_volume_warning=0x7f08088d;
	public static int rc_web_load_fail=0x7f08088e;
	public static int rc_web_loading=0x7f08088f;
	public static int rc_web_loading_style=0x7f080890;
	/**
	 * rcmd_room_effect follows every rc_ name because '_' (0x5F) sorts below 'm' (0x6D).
	 */
	public static int rcmd_room_effect=0x7f080891;
	/**
	 * red_point comes after rcmd_ because 'c' sorts below 'e', and it comes before redpack_
	 * because '_' sorts below 'p'.
	 */
	public static int red_point=0x7f080892;
	/**
	 * Ordered by character, _0 is 0x7f080893 and _1 is 0x7f080894, then _10 to _14 take 0x7f080895
	 * to 0x7f080899. Only after those does _2 come, at 0x7f08089a, seven above _0. A frame number
	 * n is therefore not the base plus n, and mapping frames past 1 must go through the field
	 * names.
	 */
	public static int redpack_jinbi_0=0x7f080893;
	public static int redpack_jinbi_1=0x7f080894;
	public static int redpack_jinbi_10=0x7f080895;
	public static int redpack_jinbi_11=0x7f080896;
	public static int redpack_jinbi_12=0x7f080897;
	public static int redpack_jinbi_13=0x7f080898;
	public static int redpack_jinbi_14=0x7f080899;
	public static int redpack_jinbi_2=0x7f08089a;
	public static int redpack_jinbi_3=0x7f08089b;
	public static int redpack_jinbi_4=0x7f08089c;
	public static int redpack_jinbi_5=0x7f08089d;
	public static int redpack_jinbi_6=0x7f08089e;
	public static int redpack_jinbi_7=0x7f08089f;
	public static int redpack_jinbi_8=0x7f0808a0;
	public static int redpack_jinbi_9=0x7f0808a1;
	/**
	 * The same character ordering applies here: refresh1 is 0x7f0808a2, refresh10 to refresh12
	 * take 0x7f0808a3 to 0x7f0808a5, and refresh2 is 0x7f0808a6, four above refresh1. refresh9
	 * ends the group at 0x7f0808ad.
	 */
	public static int refresh1=0x7f0808a2;
	public static int refresh10=0x7f0808a3;
	public static int refresh11=0x7f0808a4;
	public static int refresh12=0x7f0808a5;
	public static int refresh2=0x7f0808a6;
	public static int refresh3=0x7f0808a7;
	public static int refresh4=0x7f0808a8;
	public static int refresh5=0x7f0808a9;
	public static int refresh6=0x7f0808aa;
	public static int refresh7=0x7f0808ab;
	public static int refresh8=0x7f0808ac;
	public static int refresh9=0x7f0808ad;
	public static int right_h=0x7f0808ae;
	public static int right_n=0x7f0808af;
	/**
	 * Zero-padded numbers keep character order equal to numeric order here, yet the values are
	 * still not the base plus the number. rmd_room_06 is 0x7f0808b4, only three above rmd_room_01
	 * at 0x7f0808b0, and rmd_room_11 is 0x7f0808b9.
	 */
	public static int rmd_room_01=0x7f0808b0;
	public static int rmd_room_02=0x7f0808b1;
	public static int rmd_room_03=0x7f0808b2;
	public static int rmd_room_04=0x7f0808b3;
	public static int rmd_room_06=0x7f0808b4;
	public static int rmd_room_07=0x7f0808b5;
	public static int rmd_room_08=0x7f0808b6;
	public static int rmd_room_09=0x7f0808b7;
	public static int rmd_room_10=0x7f0808b8;
	public static int rmd_room_11=0x7f0808b9;
	public static int room_list_divider=0x7f0808ba;
	public static int round_talroto_indicator=0x7f0808bb;
	public static int seat_boss=0x7f0808bc;
	public static int seat_close=0x7f0808bd;
	public static int seat_kong=0x7f0808be;
	public static int seek_accumulated_reward=0x7f0808bf;
	public static int seek_adjust_volume_=0x7f0808c0;
	/**
	 * The selecotr_ names, as spelled, sort ahead of selector_ because 'o' (0x6F) is below 't'
	 * (0x74). The four of them hold 0x7f0808c1 to 0x7f0808c4, and the selector_ run starts at
	 * 0x7f0808c5.
	 */
	public static int selecotr_normal_button_blue=0x7f0808c1;
	public static int selecotr_normal_button_red=0x7f0808c2;
	public static int selecotr_sign_in_reward=0x7f0808c3;
	public static int selecotr_sign_in_reward_grand_prize=0x7f0808c4;
	public static int selector_bg_031617_stroke_4da79e_radius_13=0x7f0808c5;
	public static int selector_bg_1f2726_stroke_24b09f_radius_7dp=0x7f0808c6;
	public static int selector_bg_2f2f2f_stroke_57d47b_radius_13=0x7f0808c7;
	public static int selector_draw_vote_continue=0x7f0808c8;
	public static int selector_draw_vote_finish=0x7f0808c9;
	public static int selector_easy_item_present=0x7f0808ca;
	public static int selector_game_draw_review_indicator=0x7f0808cb;
	public static int selector_grey_radius_11dp=0x7f0808cc;
	public static int selector_invite_button_bg=0x7f0808cd;
	public static int selector_invite_button_bg_normal=0x7f0808ce;
	public static int selector_pickerview_btn=0x7f0808cf;
	public static int selector_ui_btn_yaoqing=0x7f0808d0;
	public static int shape_progressbar_mini=0x7f0808d1;
	public static int shape_rating_star=0x7f0808d2;
	public static int shape_spinner_pop_bg=0x7f0808d3;
	public static int shouchongjiangli=0x7f0808d4;
	public static int singer_recording_play=0x7f0808d5;
	/**
	 * spinner_0 is 0x7f0808d6, spinner_10 and spinner_11 follow it, and spinner_2 is 0x7f0808da,
	 * four above spinner_0.
	 */
	public static int spinner_0=0x7f0808d6;
	public static int spinner_1=0x7f0808d7;
	public static int spinner_10=0x7f0808d8;
	public static int spinner_11=0x7f0808d9;
	public static int spinner_2=0x7f0808da;
	public static int spinner_3=0x7f0808db;
	public static int spinner_4=0x7f0808dc;
	public static int spinner_5=0x7f0808dd;
	public static int spinner_6=0x7f0808de;
	public static int spinner_7=0x7f0808df;
	public static int spinner_8=0x7f0808e0;
	public static int spinner_9=0x7f0808e1;
	/**
	 * Letters sort after digits ('d' is 0x64, '9' is 0x39), so spinner_drawable, _selector and
	 * _selector_v2 come after spinner_9 and take 0x7f0808e2 to 0x7f0808e4.
	 */
	public static int spinner_drawable=0x7f0808e2;
	public static int spinner_selector=0x7f0808e3;
	public static int spinner_selector_v2=0x7f0808e4;
	public static int splash=0x7f0808e5;
	public static int state_ui_arrow_end=0x7f0808e6;
	public static int state_ui_arrow_start=0x7f0808e7;
	public static int switch_track=0x7f0808e8;
	public static int system_label_bg=0x7f0808e9;
	public static int tab_help_background=0x7f0808ea;
	public static int tab_help_board_background=0x7f0808eb;
	/**
	 * The six tab_home_ fields hold the adjacent values 0x7f0808ec to 0x7f0808f1, in character
	 * order of their suffixes.
	 */
	public static int tab_home_hgd=0x7f0808ec;
	public static int tab_home_liaotian=0x7f0808ed;
	public static int tab_home_shouye=0x7f0808ee;
	public static int tab_home_square=0x7f0808ef;
	public static int tab_home_tiku=0x7f0808f0;
	public static int tab_home_wode=0x7f0808f1;
	public static int tab_store_background=0x7f0808f2;
	public static int tabs_divider_vertical=0x7f0808f3;
	public static int tag_fangzhu_s=0x7f0808f4;
	public static int tag_guanli_s=0x7f0808f5;
	public static int tag_xitong_s=0x7f0808f6;
	public static int task_progress_high=0x7f0808f7;
	public static int task_progress_normal=0x7f0808f8;
	public static int test_invite_card=0x7f0808f9;
	public static int test_level_drawable=0x7f0808fa;
	/**
	 * Single-digit suffixes make text_n equal to 0x7f0808fb plus n for n from 0 to 9. text_9 works
	 * out to 0xfb + 9 = 0x104, which carries into the next digit and reads 0x7f080904.
	 */
	public static int text_0=0x7f0808fb;
	public static int text_1=0x7f0808fc;
	public static int text_2=0x7f0808fd;
	public static int text_3=0x7f0808fe;
	public static int text_4=0x7f0808ff;
	public static int text_5=0x7f080900;
	public static int text_6=0x7f080901;
	public static int text_7=0x7f080902;
	public static int text_8=0x7f080903;
	public static int text_9=0x7f080904;
	public static int thumb=0x7f080905;
	public static int toast_ship=0x7f080906;
	/**
	 * tod_bg at 0x7f080907 precedes its longer forms as their prefix. tod_bg_01 to _03 (0x7f080908
	 * to 0x7f08090a) then come before tod_bg_da and tod_bg_mingzi, because digits sort below
	 * letters.
	 */
	public static int tod_bg=0x7f080907;
	public static int tod_bg_01=0x7f080908;
	public static int tod_bg_02=0x7f080909;
	public static int tod_bg_03=0x7f08090a;
	public static int tod_bg_da=0x7f08090b;
	public static int tod_bg_mingzi=0x7f08090c;
	public static int tod_bg_txt=0x7f08090d;
	public static int tod_btn_close=0x7f08090e;
	public static int tod_btn_play=0x7f08090f;
	public static int tod_btn_play_n=0x7f080910;
	public static int tod_btn_suofang=0x7f080911;
	public static int tod_guangqun=0x7f080912;
	public static int tod_icon_ad=0x7f080913;
	public static int tod_icon_bianji=0x7f080914;
	public static int tod_icon_chengfa=0x7f080915;
	public static int tod_icon_chuangkou=0x7f080916;
	public static int tod_icon_miaopao=0x7f080917;
	public static int tod_icon_zi=0x7f080918;
	public static int tod_icon_zidingyi=0x7f080919;
	public static int tod_tab_h=0x7f08091a;
	public static int tod_tab_n=0x7f08091b;
	public static int tod_tab_xiao=0x7f08091c;
	public static int tod_tab_xiao_liang=0x7f08091d;
	public static int tod_zhuangshi01=0x7f08091e;
	public static int tod_zhuangshi02=0x7f08091f;
	public static int tod_zhuangshi03=0x7f080920;
	public static int tooltip_frame_dark=0x7f080921;
	public static int tooltip_frame_light=0x7f080922;
	public static int touxiang_tig=0x7f080923;
	/**
	 * txt1 at 0x7f080924 comes before txt_dtz because '1' (0x31) sorts below '_' (0x5F).
	 */
	public static int txt1=0x7f080924;
	public static int txt_dtz=0x7f080925;
	public static int txt_kstw=0x7f080926;
	public static int txt_shangqiguanjun=0x7f080927;
	public static int txt_tig=0x7f080928;
	public static int txt_tljs=0x7f080929;
	/**
	 * The twelve u1f fields span 0x7f08092a to 0x7f080935, since 0x2a plus 11 is 0x35. u1f004
	 * sorts first because '0' is below '1', and u1f12 falls before u1f30f because '1' is below
	 * '3'.
	 */
	public static int u1f004=0x7f08092a;
	public static int u1f12=0x7f08092b;
	public static int u1f30f=0x7f08092c;
	public static int u1f319=0x7f08092d;
	public static int u1f332=0x7f08092e;
	public static int u1f339=0x7f08092f;
	public static int u1f33b=0x7f080930;
	public static int u1f349=0x7f080931;
	public static int u1f356=0x7f080932;
	public static int u1f35a=0x7f080933;
	public static int u1f366=0x7f080934;
	/**
	 * Holds 0x7f080935, the highest value among these fields; 0x935 minus 0x7b7, plus one, gives
	 * the 383 fields counted from the top.
	 */
	public static int u1f36b=0x7f080935;

}
