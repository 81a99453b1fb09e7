/*
 * Defines named int identifiers as public static fields; there are no methods, and callers only
 * read the fields. The values form one unbroken ascending run in hexadecimal, each field exactly
 * one above the field declared before it. The fields are not final, so they are ordinary static
 * variables set when the class is initialized, not compile-time constants. Because of that,
 * callers cannot use them as switch case labels, and the compiler does not copy their numbers into
 * calling code. Any code with access can also reassign a field, and readers then see the new
 * value.
 */
package com.zenmelin.oao;

/**
 * Being final stops subclassing, and the private constructor below stops creating instances, so
 * the class works only as a holder of its static fields. A field is always read through the class
 * name. Reading one causes the class to be initialized first, which assigns every field its listed
 * value.
 */
public final class R$id {
    /**
     * The run starts at 0x7f090b3e. Every later field adds one, so a field's value is this base
     * plus its zero-based position in declaration order. For example, tag_view is second (position
     * 1), giving 0x7f090b3e + 1 = 0x7f090b3f, and tag_window_insets_animation_callback at position
     * 2 gets 0x7f090b40.
     */
    public static int tag_unhandled_key_listeners = 0x7f090b3e;
    public static int tag_view = 0x7f090b3f;
    public static int tag_window_insets_animation_callback = 0x7f090b40;

    /**
     * Blank lines only group names visually; they do not break the numbering. targetView continues
     * at 0x7f090b41, straight after tag_window_insets_animation_callback at 0x7f090b40. The same
     * holds at every later blank line in the file.
     */
    public static int targetView = 0x7f090b41;
    public static int target_avatar_view = 0x7f090b42;
    public static int target_content_view = 0x7f090b43;
    public static int target_guard_value = 0x7f090b44;
    public static int target_text_label = 0x7f090b45;
    public static int target_tips_help = 0x7f090b46;
    public static int target_tips_view = 0x7f090b47;

    /**
     * Every field's value differs from every other field's, so code that compares these ints can
     * tell any two names apart. If two fields shared a value, nothing reading the int could tell
     * which name it came from.
     */
    public static int taskContentView = 0x7f090b48;
    public static int taskHeartBackView = 0x7f090b49;
    public static int taskLabelIconView = 0x7f090b4a;
    public static int taskLabelTextView = 0x7f090b4b;
    public static int taskLayout = 0x7f090b4c;
    public static int task_description = 0x7f090b4d;
    public static int task_goods = 0x7f090b4e;
    public static int task_goods_num = 0x7f090b4f;
    public static int task_list_rv = 0x7f090b50;
    public static int task_progress = 0x7f090b51;
    public static int task_progress_text = 0x7f090b52;

    /**
     * This name sits between the task_ names and the text names yet gets 0x7f090b53, the number
     * right after task_progress_text's 0x7f090b52. Values follow declaration position, not
     * alphabetical spelling, so moving a line elsewhere would shift the numbers it falls between.
     */
    public static int lanlavoModelView = 0x7f090b53;
    public static int text = 0x7f090b54;
    /**
     * text01 and text1 are separate fields with separate values: text01 is 0x7f090b55 and text1,
     * three lines later, is 0x7f090b58. The zero-padded and plain names are not aliases, and code
     * using one will not match the other.
     */
    public static int text01 = 0x7f090b55;
    public static int text02 = 0x7f090b56;
    public static int text03 = 0x7f090b57;
    public static int text1 = 0x7f090b58;
    public static int text2 = 0x7f090b59;
    public static int text3 = 0x7f090b5a;
    public static int text4 = 0x7f090b5b;
    public static int text5 = 0x7f090b5c;

    public static int textEnd = 0x7f090b5d;
    public static int textHintView = 0x7f090b5e;
    public static int textSpacerNoButtons = 0x7f090b5f;
    public static int textSpacerNoTitle = 0x7f090b60;
    public static int textStart = 0x7f090b61;
    public static int textTop = 0x7f090b62;
    /**
     * textView (0x7f090b63) is a different number from tv_text (0x7f090c2e) and from the bare text
     * field (0x7f090b54), even though the names are close.
     */
    public static int textView = 0x7f090b63;
    public static int textView2 = 0x7f090b64;
    public static int text_input_end_icon = 0x7f090b65;
    public static int text_input_error_icon = 0x7f090b66;
    public static int text_input_start_icon = 0x7f090b67;
    public static int text_label = 0x7f090b68;
    public static int text_label1 = 0x7f090b69;
    public static int text_label2 = 0x7f090b6a;
    public static int text_label3 = 0x7f090b6b;
    public static int text_label4 = 0x7f090b6c;
    public static int text_view_crop = 0x7f090b6d;
    public static int text_view_rotate = 0x7f090b6e;
    public static int text_view_scale = 0x7f090b6f;
    public static int text_view_spinner = 0x7f090b70;

    public static int textarea = 0x7f090b71;
    public static int textinput_counter = 0x7f090b72;
    public static int textinput_error = 0x7f090b73;
    public static int textinput_helper_text = 0x7f090b74;
    public static int textinput_placeholder = 0x7f090b75;
    public static int textinput_prefix_text = 0x7f090b76;
    public static int textinput_suffix_text = 0x7f090b77;

    public static int third_recyclerview = 0x7f090b78;
    public static int third_tv = 0x7f090b79;

    public static int threeView = 0x7f090b7a;
    public static int ticketAmountView = 0x7f090b7b;
    public static int ticketIconView = 0x7f090b7c;
    public static int ticketLayout = 0x7f090b7d;
    /**
     * time is 0x7f090b7e and time_stamp four lines later is 0x7f090b82. Like other pairs where one
     * name extends another, the longer name is its own field, not a variant of the shorter one.
     */
    public static int time = 0x7f090b7e;
    public static int timeAddTipView = 0x7f090b7f;
    public static int timeLayout = 0x7f090b80;
    public static int timeView = 0x7f090b81;
    public static int time_stamp = 0x7f090b82;
    public static int timepicker = 0x7f090b83;
    public static int tipLayout = 0x7f090b84;
    public static int tipPressView = 0x7f090b85;
    public static int tipTextView = 0x7f090b86;
    public static int tipView = 0x7f090b87;
    public static int tips = 0x7f090b88;
    public static int tipsGiftLayout = 0x7f090b89;
    public static int tipsGiftView = 0x7f090b8a;
    public static int tipsView = 0x7f090b8b;
    public static int tips_content = 0x7f090b8c;

    /**
     * title (0x7f090b8d), titleView (0x7f090b94), title_bar (0x7f090b95) and later tvTitle
     * (0x7f090bdd) and tv_title (0x7f090c31) are five distinct values. Matching on one of these
     * ints never matches the others.
     */
    public static int title = 0x7f090b8d;
    public static int titleBarView = 0x7f090b8e;
    public static int titleDividerNoCustom = 0x7f090b8f;
    public static int titleImageView = 0x7f090b90;
    public static int titleLabel = 0x7f090b91;
    public static int titleSetView = 0x7f090b92;
    public static int titleTextView = 0x7f090b93;
    public static int titleView = 0x7f090b94;
    /**
     * title_bar follows titleView directly, so camel-case and underscore spellings can sit side by
     * side here. Their values still differ by exactly one (0x7f090b94 and 0x7f090b95).
     */
    public static int title_bar = 0x7f090b95;
    public static int title_bar_line = 0x7f090b96;
    public static int title_center_layout = 0x7f090b97;
    public static int title_container = 0x7f090b98;
    public static int title_content = 0x7f090b99;
    public static int title_content_layout = 0x7f090b9a;
    public static int title_content_view = 0x7f090b9b;
    public static int title_end_layout = 0x7f090b9c;
    public static int title_must_view = 0x7f090b9d;
    public static int title_start_layout = 0x7f090b9e;
    public static int title_template = 0x7f090b9f;
    public static int title_tips = 0x7f090ba0;
    public static int title_tips_view = 0x7f090ba1;

    public static int tittleView = 0x7f090ba2;
    public static int toActorBoxLayout = 0x7f090ba3;
    public static int toActorType = 0x7f090ba4;
    public static int toAvatarView = 0x7f090ba5;
    public static int toNameView = 0x7f090ba6;
    public static int toNickView = 0x7f090ba7;
    public static int toReviewCard = 0x7f090ba8;
    public static int tod_content_view = 0x7f090ba9;
    public static int toggle = 0x7f090baa;
    public static int toggleView = 0x7f090bab;
    public static int tool_bar_left = 0x7f090bac;
    public static int tool_bar_middle = 0x7f090bad;
    public static int tool_bar_middle_typing = 0x7f090bae;
    public static int tool_bar_right = 0x7f090baf;
    /**
     * toolbar, toolbar_left, toolbar_right, toolbar_title and toolbar_title_view take five
     * consecutive values, 0x7f090bb0 through 0x7f090bb4. They are also separate from the tool_bar_
     * names above, which hold 0x7f090bac through 0x7f090baf.
     */
    public static int toolbar = 0x7f090bb0;
    public static int toolbar_left = 0x7f090bb1;
    public static int toolbar_right = 0x7f090bb2;
    public static int toolbar_title = 0x7f090bb3;
    public static int toolbar_title_view = 0x7f090bb4;
    public static int top = 0x7f090bb5;
    public static int topActorView = 0x7f090bb6;
    public static int topBackView = 0x7f090bb7;
    public static int topBidLayout = 0x7f090bb8;
    public static int topDescImageView = 0x7f090bb9;
    public static int topGapView = 0x7f090bba;
    public static int topImage = 0x7f090bbb;
    public static int topLayout = 0x7f090bbc;
    public static int topPanel = 0x7f090bbd;
    public static int topRankLayout = 0x7f090bbe;
    public static int topTextView = 0x7f090bbf;
    public static int topView = 0x7f090bc0;
    public static int top_bid_count_view = 0x7f090bc1;
    public static int top_bid_image_view = 0x7f090bc2;
    public static int top_buttons = 0x7f090bc3;
    public static int top_cover_view = 0x7f090bc4;
    public static int top_label_view = 0x7f090bc5;
    public static int top_last_view = 0x7f090bc6;
    public static int top_left = 0x7f090bc7;
    public static int top_line = 0x7f090bc8;
    public static int top_live_ing = 0x7f090bc9;
    public static int top_name_view = 0x7f090bca;
    public static int top_right = 0x7f090bcb;
    public static int top_status_bar = 0x7f090bcc;
    public static int total = 0x7f090bcd;
    public static int total_num = 0x7f090bce;
    public static int touch_outside = 0x7f090bcf;
    public static int transitionToEnd = 0x7f090bd0;
    public static int transitionToStart = 0x7f090bd1;
    public static int transition_current_scene = 0x7f090bd2;
    public static int transition_layout_save = 0x7f090bd3;
    public static int transition_position = 0x7f090bd4;
    public static int transition_scene_layoutid_cache = 0x7f090bd5;
    public static int transition_transform = 0x7f090bd6;

    public static int triangle = 0x7f090bd7;
    public static int truthLayout = 0x7f090bd8;
    public static int turntableLayout = 0x7f090bd9;
    public static int turntableView = 0x7f090bda;
    /**
     * The tv-prefixed block starts here with camel-case names (tvCamera, tvCheck, tvTitle) and
     * then continues with underscore names from tv_action onward. Both styles share the same
     * running count, from 0x7f090bdb up to tv_volume at 0x7f090c42.
     */
    public static int tvCamera = 0x7f090bdb;
    public static int tvCheck = 0x7f090bdc;
    public static int tvTitle = 0x7f090bdd;
    public static int tv_action = 0x7f090bde;
    public static int tv_action_time = 0x7f090bdf;
    public static int tv_actor = 0x7f090be0;
    public static int tv_actor_num = 0x7f090be1;
    public static int tv_album = 0x7f090be2;
    public static int tv_audio_name = 0x7f090be3;
    public static int tv_auth_prompt = 0x7f090be4;
    public static int tv_brightness = 0x7f090be5;
    public static int tv_buy_visitor = 0x7f090be6;
    public static int tv_cancel = 0x7f090be7;
    public static int tv_circular = 0x7f090be8;
    public static int tv_city = 0x7f090be9;
    public static int tv_commodity = 0x7f090bea;
    public static int tv_complete = 0x7f090beb;
    public static int tv_confirm = 0x7f090bec;
    public static int tv_content = 0x7f090bed;
    public static int tv_current = 0x7f090bee;
    public static int tv_current_data_time = 0x7f090bef;
    public static int tv_current_time = 0x7f090bf0;
    public static int tv_data_empty = 0x7f090bf1;
    public static int tv_debug_tip = 0x7f090bf2;
    public static int tv_delete = 0x7f090bf3;
    public static int tv_desc = 0x7f090bf4;
    public static int tv_detail = 0x7f090bf5;
    public static int tv_discount_01 = 0x7f090bf6;
    public static int tv_distance = 0x7f090bf7;
    public static int tv_divider_message = 0x7f090bf8;
    public static int tv_duration = 0x7f090bf9;
    public static int tv_empty = 0x7f090bfa;
    public static int tv_end = 0x7f090bfb;
    public static int tv_expire = 0x7f090bfc;
    public static int tv_expired = 0x7f090bfd;
    public static int tv_explanation = 0x7f090bfe;
    public static int tv_feedback = 0x7f090bff;
    public static int tv_folder_name = 0x7f090c00;
    public static int tv_friend_visible = 0x7f090c01;
    public static int tv_god_say = 0x7f090c02;
    public static int tv_good_man = 0x7f090c03;
    public static int tv_hint = 0x7f090c04;
    public static int tv_hold_saying = 0x7f090c05;
    public static int tv_info = 0x7f090c06;
    public static int tv_isGif = 0x7f090c07;
    public static int tv_label = 0x7f090c08;
    public static int tv_level_label = 0x7f090c09;
    public static int tv_long_chart = 0x7f090c0a;
    public static int tv_lucky_return = 0x7f090c0b;
    public static int tv_manage = 0x7f090c0c;
    public static int tv_medal_label = 0x7f090c0d;
    public static int tv_medal_value = 0x7f090c0e;
    public static int tv_media_tag = 0x7f090c0f;
    public static int tv_message = 0x7f090c10;
    public static int tv_money_unit = 0x7f090c11;
    public static int tv_msg = 0x7f090c12;
    public static int tv_nickname = 0x7f090c13;
    public static int tv_no_visitor_prompt = 0x7f090c14;
    public static int tv_official = 0x7f090c15;
    public static int tv_ok = 0x7f090c16;
    public static int tv_present_price = 0x7f090c17;
    public static int tv_price = 0x7f090c18;
    public static int tv_progress = 0x7f090c19;
    public static int tv_prompt = 0x7f090c1a;

    /**
     * The blank line before tv_punish_config splits the tv_ block only visually. tv_prompt is
     * 0x7f090c1a and tv_punish_config is 0x7f090c1b, so the numbering continues unbroken.
     */
    public static int tv_punish_config = 0x7f090c1b;
    public static int tv_qq_qun = 0x7f090c1c;
    public static int tv_ready_status = 0x7f090c1d;
    public static int tv_receive = 0x7f090c1e;
    public static int tv_receive_money = 0x7f090c1f;
    public static int tv_receive_nick_name = 0x7f090c20;
    public static int tv_receive_time = 0x7f090c21;
    public static int tv_receiver_fire = 0x7f090c22;
    public static int tv_red_rain = 0x7f090c23;
    public static int tv_select_tag = 0x7f090c24;
    public static int tv_send_message = 0x7f090c25;
    public static int tv_sight = 0x7f090c26;
    public static int tv_sign = 0x7f090c27;
    public static int tv_skill = 0x7f090c28;
    public static int tv_start = 0x7f090c29;
    public static int tv_state = 0x7f090c2a;
    public static int tv_status = 0x7f090c2b;
    public static int tv_tab = 0x7f090c2c;
    public static int tv_target = 0x7f090c2d;
    public static int tv_text = 0x7f090c2e;
    public static int tv_time = 0x7f090c2f;
    public static int tv_tips = 0x7f090c30;
    public static int tv_title = 0x7f090c31;
    public static int tv_total = 0x7f090c32;
    public static int tv_total_card = 0x7f090c33;
    public static int tv_total_duration = 0x7f090c34;
    public static int tv_total_failed = 0x7f090c35;
    public static int tv_total_money = 0x7f090c36;
    public static int tv_total_role = 0x7f090c37;
    public static int tv_total_visitor_prompt = 0x7f090c38;
    public static int tv_total_win = 0x7f090c39;
    public static int tv_total_win_radio = 0x7f090c3a;
    public static int tv_type = 0x7f090c3b;
    public static int tv_unread = 0x7f090c3c;
    public static int tv_user_name = 0x7f090c3d;
    public static int tv_value = 0x7f090c3e;
    public static int tv_vip_visitor = 0x7f090c3f;
    public static int tv_visitor_num = 0x7f090c40;
    public static int tv_visitor_prompt = 0x7f090c41;
    public static int tv_volume = 0x7f090c42;

    /**
     * twoView (0x7f090c43) is the first value after the last tv_ field, tv_volume (0x7f090c42), so
     * the run passes from one name group to the next with no gap.
     */
    public static int twoView = 0x7f090c43;
    public static int typeView = 0x7f090c44;
    public static int type_gridLayout = 0x7f090c45;
    public static int ucrop = 0x7f090c46;
    public static int ucrop_frame = 0x7f090c47;
    public static int ucrop_multiple = 0x7f090c48;
    public static int ucrop_photobox = 0x7f090c49;
    public static int uidCardView = 0x7f090c4a;
    public static int um_interstitial_bottom = 0x7f090c4b;
    public static int um_interstitial_btn_detail = 0x7f090c4c;
    public static int um_interstitial_content = 0x7f090c4d;
    public static int um_interstitial_frame = 0x7f090c4e;
    public static int um_interstitial_iv_close = 0x7f090c4f;
    public static int um_interstitial_iv_logo = 0x7f090c50;
    public static int um_interstitial_mark = 0x7f090c51;
    public static int um_interstitial_tv_content = 0x7f090c52;
    public static int um_interstitial_tv_title = 0x7f090c53;
    public static int umeng_back = 0x7f090c54;
    public static int umeng_del = 0x7f090c55;
    public static int umeng_fi_close = 0x7f090c56;
    public static int umeng_fi_img = 0x7f090c57;
    public static int umeng_fi_mark = 0x7f090c58;
    public static int umeng_image_edge = 0x7f090c59;
    public static int umeng_share_btn = 0x7f090c5a;
    public static int umeng_share_icon = 0x7f090c5b;
    public static int umeng_socialize_follow = 0x7f090c5c;
    public static int umeng_socialize_follow_check = 0x7f090c5d;
    public static int umeng_socialize_share_bottom_area = 0x7f090c5e;
    public static int umeng_socialize_share_edittext = 0x7f090c5f;
    public static int umeng_socialize_share_titlebar = 0x7f090c60;
    public static int umeng_socialize_share_word_num = 0x7f090c61;
    public static int umeng_socialize_titlebar = 0x7f090c62;
    public static int umeng_title = 0x7f090c63;
    public static int umeng_web_title = 0x7f090c64;

    public static int un_complete = 0x7f090c65;
    public static int unchecked = 0x7f090c66;
    public static int unfollow = 0x7f090c67;
    public static int uniform = 0x7f090c68;
    public static int unknown = 0x7f090c69;
    public static int unlabeled = 0x7f090c6a;
    public static int unrelated = 0x7f090c6b;
    public static int unsure = 0x7f090c6c;
    public static int up = 0x7f090c6d;
    public static int upView = 0x7f090c6e;
    public static int update_single_ring = 0x7f090c6f;
    public static int update_song_tips_view = 0x7f090c70;
    public static int uploadScriptView = 0x7f090c71;
    public static int uploadTypeLayout = 0x7f090c72;
    public static int upload_soup = 0x7f090c73;
    public static int uploaderName = 0x7f090c74;
    public static int upush_notification1 = 0x7f090c75;
    public static int upush_notification2 = 0x7f090c76;
    public static int upush_notification_app_name = 0x7f090c77;
    public static int upush_notification_banner = 0x7f090c78;
    public static int upush_notification_content = 0x7f090c79;
    public static int upush_notification_content_layout = 0x7f090c7a;
    public static int upush_notification_date = 0x7f090c7b;
    public static int upush_notification_large_iv = 0x7f090c7c;
    public static int upush_notification_shade_iv = 0x7f090c7d;
    public static int upush_notification_small_icon = 0x7f090c7e;
    public static int upush_notification_title = 0x7f090c7f;
    public static int upush_notification_top_layout = 0x7f090c80;
    public static int useLogo = 0x7f090c81;
    public static int useView = 0x7f090c82;
    public static int used_count = 0x7f090c83;
    public static int userLabel = 0x7f090c84;
    public static int userLayout = 0x7f090c85;
    public static int userRecyclerView = 0x7f090c86;
    public static int userTitleLayout = 0x7f090c87;
    public static int userTitleView = 0x7f090c88;
    public static int user_avatar_rl = 0x7f090c89;
    public static int user_info_content = 0x7f090c8a;
    public static int user_protocol = 0x7f090c8b;
    public static int user_stat = 0x7f090c8c;

    public static int user_volume_adjust = 0x7f090c8d;
    public static int usingView = 0x7f090c8e;
    public static int v_divider = 0x7f090c8f;
    public static int v_line = 0x7f090c90;

    public static int valueText = 0x7f090c91;
    public static int valueView = 0x7f090c92;
    public static int versionDescView = 0x7f090c93;
    public static int versionLabelView = 0x7f090c94;
    public static int versionSelectView = 0x7f090c95;
    public static int versionView = 0x7f090c96;
    public static int vertical = 0x7f090c97;
    public static int vertical_only = 0x7f090c98;
    public static int videoCloseView = 0x7f090c99;
    public static int videoGroup = 0x7f090c9a;
    /**
     * videoView (0x7f090c9b) and video_view (0x7f090ca5) are ten apart and fully independent. Code
     * using one will not match the other even though the names differ only by case and an
     * underscore.
     */
    public static int videoView = 0x7f090c9b;
    public static int video_area = 0x7f090c9c;
    public static int video_content = 0x7f090c9d;
    public static int video_current_time = 0x7f090c9e;
    public static int video_item = 0x7f090c9f;
    public static int video_line = 0x7f090ca0;
    public static int video_play_button = 0x7f090ca1;
    public static int video_quality_wrapper_area = 0x7f090ca2;
    public static int video_small_image = 0x7f090ca3;
    public static int video_title = 0x7f090ca4;
    public static int video_view = 0x7f090ca5;
    public static int view = 0x7f090ca6;
    public static int view01 = 0x7f090ca7;
    public static int view02 = 0x7f090ca8;
    public static int view03 = 0x7f090ca9;
    public static int view1 = 0x7f090caa;
    public static int view2 = 0x7f090cab;
    public static int view3 = 0x7f090cac;
    public static int viewBorder = 0x7f090cad;
    /**
     * viewPager here (0x7f090cae), view_pager (0x7f090cb5) and viewpager (0x7f090cbc) are three
     * distinct numbers for names that differ only in case and underscores. Each one must be
     * referred to by its exact spelling.
     */
    public static int viewPager = 0x7f090cae;
    public static int viewStub = 0x7f090caf;
    public static int view_current_select = 0x7f090cb0;
    public static int view_debounce = 0x7f090cb1;
    public static int view_horizontal = 0x7f090cb2;
    public static int view_offset_helper = 0x7f090cb3;
    public static int view_overlay = 0x7f090cb4;
    public static int view_pager = 0x7f090cb5;
    public static int view_transition = 0x7f090cb6;
    public static int view_tree_lifecycle_owner = 0x7f090cb7;
    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f090cb8;
    public static int view_tree_saved_state_registry_owner = 0x7f090cb9;
    public static int view_tree_view_model_store_owner = 0x7f090cba;
    public static int viewer_count = 0x7f090cbb;
    public static int viewpager = 0x7f090cbc;
    public static int vipContentLayout = 0x7f090cbd;
    public static int vipDiscountCheckView = 0x7f090cbe;
    public static int vipDiscountDescView = 0x7f090cbf;
    public static int vipDiscountInfoView = 0x7f090cc0;
    public static int vipDiscountLayout = 0x7f090cc1;
    public static int vipIconView = 0x7f090cc2;
    public static int vipLimitView = 0x7f090cc3;
    public static int vipLockMaskView = 0x7f090cc4;
    public static int vipMaskView = 0x7f090cc5;
    public static int vipPropNameView = 0x7f090cc6;
    public static int vipStartLayout = 0x7f090cc7;
    public static int vipTagLayout = 0x7f090cc8;
    public static int vipTagView = 0x7f090cc9;
    public static int vipView = 0x7f090cca;
    public static int vipZoneLayout = 0x7f090ccb;
    public static int vip_free_view = 0x7f090ccc;
    public static int visibilityLayout = 0x7f090ccd;
    public static int visibility_text = 0x7f090cce;
    public static int visible = 0x7f090ccf;
    public static int visible_removing_fragment_view_tag = 0x7f090cd0;
    public static int visit_hide_view = 0x7f090cd1;
    public static int visitorView = 0x7f090cd2;
    public static int vocabularyInputView = 0x7f090cd3;
    public static int vocabularyView = 0x7f090cd4;
    public static int voice = 0x7f090cd5;
    public static int voiceInputView = 0x7f090cd6;
    public static int voice_live_push = 0x7f090cd7;
    public static int voice_room_rule = 0x7f090cd8;
    public static int voice_room_theme_gv = 0x7f090cd9;
    public static int voice_room_type = 0x7f090cda;
    public static int volume_animation = 0x7f090cdb;
    public static int volume_control_tv = 0x7f090cdc;
    public static int volume_image_tip = 0x7f090cdd;
    public static int volume_progressbar = 0x7f090cde;
    public static int voteNumView = 0x7f090cdf;
    public static int voteResultView = 0x7f090ce0;
    public static int vote_content_list = 0x7f090ce1;
    public static int vote_list_rv = 0x7f090ce2;
    public static int vote_sub_list_rv = 0x7f090ce3;
    public static int vp_month = 0x7f090ce4;
    public static int vp_week = 0x7f090ce5;
    public static int vs_ph_empty = 0x7f090ce6;
    public static int vs_ph_error = 0x7f090ce7;
    public static int vs_ph_loading = 0x7f090ce8;
    public static int vs_ph_no_net = 0x7f090ce9;
    public static int wait = 0x7f090cea;
    public static int wait_for_start = 0x7f090ceb;
    public static int waiting_operate = 0x7f090cec;
    /**
     * talroto takes 0x7f090ced, the number right after waiting_operate's 0x7f090cec, even though
     * it falls outside the alphabetical flow around it. talrotoSpace then continues at 0x7f090cee,
     * and want resumes at 0x7f090cef.
     */
    public static int talroto = 0x7f090ced;
    public static int talrotoSpace = 0x7f090cee;
    public static int want = 0x7f090cef;
    public static int want_to_play = 0x7f090cf0;
    public static int watchIDView = 0x7f090cf1;
    public static int watcherView = 0x7f090cf2;
    public static int waveView = 0x7f090cf3;
    public static int wealthIconsView = 0x7f090cf4;
    public static int wealthTextView = 0x7f090cf5;
    public static int webView = 0x7f090cf6;
    public static int webViewLayout = 0x7f090cf7;
    public static int web_address_view = 0x7f090cf8;
    public static int weddingBookingView = 0x7f090cf9;
    public static int weddingDayView = 0x7f090cfa;
    public static int weddingTimeView = 0x7f090cfb;
    public static int wedding_btn = 0x7f090cfc;
    public static int wedding_content = 0x7f090cfd;
    public static int wedding_list = 0x7f090cfe;
    public static int wedding_time = 0x7f090cff;
    public static int week_grid = 0x7f090d00;
    public static int week_text = 0x7f090d01;
    public static int west = 0x7f090d02;
    public static int withText = 0x7f090d03;
    public static int with_icon = 0x7f090d04;
    public static int withinBounds = 0x7f090d05;
    public static int witnessViewGroup = 0x7f090d06;
    public static int wolf_content = 0x7f090d07;
    public static int wolf_rl = 0x7f090d08;
    public static int wrap = 0x7f090d09;
    /**
     * wrap (0x7f090d09), wrap_content (0x7f090d0a), wrap_content_constrained (0x7f090d0b) and
     * wrap_reverse (0x7f090d0c) are four consecutive separate values, not one value with variants.
     */
    public static int wrap_content = 0x7f090d0a;
    public static int wrap_content_constrained = 0x7f090d0b;
    public static int wrap_reverse = 0x7f090d0c;
    public static int wrapper_controls = 0x7f090d0d;
    public static int wrapper_reset_rotate = 0x7f090d0e;
    public static int wrapper_rotate_by_angle = 0x7f090d0f;
    public static int wrapper_states = 0x7f090d10;
    public static int writingPaperView = 0x7f090d11;
    public static int wvv_bottom_left = 0x7f090d12;
    public static int wvv_bottom_right = 0x7f090d13;
    public static int wvv_top_left = 0x7f090d14;
    public static int wvv_top_right = 0x7f090d15;
    public static int x_left = 0x7f090d16;
    public static int x_right = 0x7f090d17;
    public static int xz_content = 0x7f090d18;
    public static int year = 0x7f090d19;
    public static int yearMonthLayout = 0x7f090d1a;
    public static int yearMonthView = 0x7f090d1b;
    public static int yellow_point = 0x7f090d1c;
    public static int yes = 0x7f090d1d;
    /**
     * The run ends here at 0x7f090d1e. Since 0x7f090d1e − 0x7f090b3e = 0x1e0 = 480 steps of one
     * from the first field, the class holds 481 fields, matching the count of declarations once
     * blank lines are left out.
     */
    public static int yxrs = 0x7f090d1e;

    /**
     * Private and empty, so no instance can be created from outside; all use goes through the
     * static fields. Without this constructor, Java would add a public no-argument constructor and
     * allow pointless instances.
     */
    private R$id() {
    }
}
