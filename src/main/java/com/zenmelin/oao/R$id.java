/*
 * Holds 474 int identifiers, one per name, each in the Android packed resource-id layout: high
 * byte 0x7f for the package, next byte 0x09 for the resource type, and the low 16 bits as the
 * entry index. Entries run from 0x0000 to 0x01d9 with no gap, assigned one by one in ASCII order
 * of the field names. The class has no methods and no instance state, so callers only read these
 * static fields. Because the fields are not final, reads happen at run time instead of being
 * inlined, and none of the fields can be used as a switch case label.
 */
package com.zenmelin.oao;

/**
 * Declared final so it cannot be subclassed, and used only through its static fields, so all 474
 * fields belong to the one class object. The first read of any field triggers class
 * initialization, which assigns every literal below in one go.
 */
public final class R$id {
    /**
     * Entry indices follow the order of the fields, so index = value - 0x7f090000. For example,
     * ALT is entry 0 and BOTTOM_END is entry 1. Inserting a new name anywhere in the sorted order
     * would shift every later value by one. Code and stored data must therefore refer to the
     * field, never to a copied number.
     */
    public static int ALT = 0x7f090000;
    public static int BOTTOM_END = 0x7f090001;
    public static int BOTTOM_START = 0x7f090002;
    public static int Backward = 0x7f090003;
    public static int BaseQuickAdapter_databinding_support = 0x7f090004;
    public static int BaseQuickAdapter_dragging_support = 0x7f090005;
    public static int BaseQuickAdapter_swiping_support = 0x7f090006;
    /**
     * The four BaseQuickAdapter_ names sort by their suffix (databinding, dragging, swiping,
     * viewholder), giving entries 4 through 7. BaseQuickAdapter_viewholder_support is 0x7f090007 -
     * 0x7f090000 = 7.
     */
    public static int BaseQuickAdapter_viewholder_support = 0x7f090007;
    /**
     * Short upper-case names such as C, CE, SC and SCE are distinct fields with distinct values.
     * Each is used as it stands.
     */
    public static int C = 0x7f090008;
    public static int CE = 0x7f090009;
    public static int CTRL = 0x7f09000a;
    public static int Clear = 0x7f09000b;
    public static int Crop = 0x7f09000c;
    public static int FUNCTION = 0x7f09000d;
    public static int FixedBehind = 0x7f09000e;
    public static int FixedFront = 0x7f09000f;
    public static int Forward = 0x7f090010;
    public static int GRAVITY_CENTER = 0x7f090011;
    public static int GRAVITY_END = 0x7f090012;
    public static int GRAVITY_START = 0x7f090013;
    public static int HORIZONTAL = 0x7f090014;
    public static int Heart = 0x7f090015;
    public static int LINE = 0x7f090016;
    public static int LetterBox = 0x7f090017;
    public static int MATCH_PARENT = 0x7f090018;
    public static int META = 0x7f090019;
    public static int MatchLayout = 0x7f09001a;
    public static int MultiWave = 0x7f09001b;
    /**
     * NONE (0x1c) sorts before NO_DEBUG (0x1d) because, after the shared "NO", 'N' (0x4E) is lower
     * than '_' (0x5F). None (0x1e) comes after both because lower-case 'o' (0x6F) is higher than
     * either. NONE, NO_DEBUG and None are therefore three separate ids, since Java field names are
     * case-sensitive.
     */
    public static int NONE = 0x7f09001c;
    public static int NO_DEBUG = 0x7f09001d;
    public static int None = 0x7f09001e;
    /**
     * OVAL (0x1f) and Oval (0x20) differ only in case, yet they are separate fields with adjacent
     * values. Choosing the wrong one compiles without error but points at a different entry.
     */
    public static int OVAL = 0x7f09001f;
    public static int Oval = 0x7f090020;
    public static int PairWave = 0x7f090021;
    /**
     * RECTANGLE (0x22) and Rect (0x24) are not adjacent: RING sits between them because 'I' (0x49)
     * sorts before 'e' (0x65). RoundRect (0x25) follows Rect since 'o' is higher than 'e'.
     */
    public static int RECTANGLE = 0x7f090022;
    public static int RING = 0x7f090023;
    public static int Rect = 0x7f090024;
    public static int RoundRect = 0x7f090025;
    public static int SC = 0x7f090026;
    public static int SCE = 0x7f090027;
    public static int SHIFT = 0x7f090028;
    public static int SHOW_ALL = 0x7f090029;
    /**
     * The three SHOW_DIVIDER_ names sort as BEGINNING, END, MIDDLE, giving 0x2a, 0x2b and 0x2c.
     * Their values follow this alphabetical order, not any start-to-end visual order.
     */
    public static int SHOW_DIVIDER_BEGINNING = 0x7f09002a;
    public static int SHOW_DIVIDER_END = 0x7f09002b;
    public static int SHOW_DIVIDER_MIDDLE = 0x7f09002c;
    public static int SHOW_PATH = 0x7f09002d;
    public static int SHOW_PROGRESS = 0x7f09002e;
    /**
     * The STYLE_ names run 0x2f to 0x33 in the order BOTTOM, CENTER, FOREGROUND, NONE, TOP. A
     * caller cannot treat their values as positions from top to bottom.
     */
    public static int STYLE_BOTTOM = 0x7f09002f;
    public static int STYLE_CENTER = 0x7f090030;
    public static int STYLE_FOREGROUND = 0x7f090031;
    public static int STYLE_NONE = 0x7f090032;
    public static int STYLE_TOP = 0x7f090033;
    public static int SYM = 0x7f090034;
    public static int Scale = 0x7f090035;
    public static int Stretch = 0x7f090036;
    public static int TOP_END = 0x7f090037;
    public static int TOP_START = 0x7f090038;
    public static int TextView = 0x7f090039;
    public static int Translate = 0x7f09003a;
    public static int VERTICAL = 0x7f09003b;
    public static int WRAP_CONTENT = 0x7f09003c;
    public static int WRAP_HEIGHT = 0x7f09003d;
    /**
     * First name starting with a lower-case letter. Every upper-case-initial name above sorts
     * first because 'A'-'Z' (0x41-0x5A) are lower than 'a' (0x61). Its entry is 0x3e, so exactly
     * 62 fields come before it.
     */
    public static int abilityView = 0x7f09003e;
    public static int accelerate = 0x7f09003f;
    public static int accessibility_action_clickable_span = 0x7f090040;
    /**
     * The accessibility_custom_action_N fields are sorted as strings, not numbers. The order is
     * therefore 0, 1, 10-19, 2, 20-29, 3, 30, 31, 4-9. The id for a given N cannot be computed as
     * action_0 + N. For example, action_2 is 0x7f09004d, while 0x7f090041 + 2 = 0x7f090043 is
     * action_10. Code that maps an index N to its id needs an explicit table of these fields.
     */
    public static int accessibility_custom_action_0 = 0x7f090041;
    public static int accessibility_custom_action_1 = 0x7f090042;
    public static int accessibility_custom_action_10 = 0x7f090043;
    public static int accessibility_custom_action_11 = 0x7f090044;
    public static int accessibility_custom_action_12 = 0x7f090045;
    public static int accessibility_custom_action_13 = 0x7f090046;
    public static int accessibility_custom_action_14 = 0x7f090047;
    public static int accessibility_custom_action_15 = 0x7f090048;
    public static int accessibility_custom_action_16 = 0x7f090049;
    public static int accessibility_custom_action_17 = 0x7f09004a;
    public static int accessibility_custom_action_18 = 0x7f09004b;
    public static int accessibility_custom_action_19 = 0x7f09004c;
    /**
     * Comes right after action_19 (0x4c), because "2" sorts after "19" on its first character.
     * This confirms the string order described above.
     */
    public static int accessibility_custom_action_2 = 0x7f09004d;
    public static int accessibility_custom_action_20 = 0x7f09004e;
    public static int accessibility_custom_action_21 = 0x7f09004f;
    public static int accessibility_custom_action_22 = 0x7f090050;
    public static int accessibility_custom_action_23 = 0x7f090051;
    public static int accessibility_custom_action_24 = 0x7f090052;
    public static int accessibility_custom_action_25 = 0x7f090053;
    public static int accessibility_custom_action_26 = 0x7f090054;
    public static int accessibility_custom_action_27 = 0x7f090055;
    public static int accessibility_custom_action_28 = 0x7f090056;
    public static int accessibility_custom_action_29 = 0x7f090057;
    public static int accessibility_custom_action_3 = 0x7f090058;
    /**
     * action_30 and action_31 (0x59, 0x5a) come before action_4 (0x5b). The last entry of the run
     * is action_9 at 0x60, 32 fields after action_0 at 0x41.
     */
    public static int accessibility_custom_action_30 = 0x7f090059;
    public static int accessibility_custom_action_31 = 0x7f09005a;
    public static int accessibility_custom_action_4 = 0x7f09005b;
    public static int accessibility_custom_action_5 = 0x7f09005c;
    public static int accessibility_custom_action_6 = 0x7f09005d;
    public static int accessibility_custom_action_7 = 0x7f09005e;
    public static int accessibility_custom_action_8 = 0x7f09005f;
    public static int accessibility_custom_action_9 = 0x7f090060;
    public static int account = 0x7f090061;
    public static int accountSafetyView = 0x7f090062;
    public static int accumulatedLayout = 0x7f090063;
    public static int accumulatedRewardView = 0x7f090064;
    public static int accumulatedText = 0x7f090065;
    public static int acquiredView = 0x7f090066;
    /**
     * action0 (0x67) leads the "action" names because '0' (0x30) is the lowest character that
     * follows the shared prefix. actionDown through actionView come next, since upper-case letters
     * sort below '_'.
     */
    public static int action0 = 0x7f090067;
    public static int actionDown = 0x7f090068;
    public static int actionDownUp = 0x7f090069;
    public static int actionLayout = 0x7f09006a;
    public static int actionUp = 0x7f09006b;
    public static int actionView = 0x7f09006c;
    /**
     * action_bar (0x6d) comes after actionView (0x6c): on the seventh character, 'V' (0x56) is
     * lower than '_' (0x5F). Every action_ name therefore follows every actionX name whose X is an
     * upper-case letter.
     */
    public static int action_bar = 0x7f09006d;
    public static int action_bar_activity_content = 0x7f09006e;
    public static int action_bar_container = 0x7f09006f;
    public static int action_bar_root = 0x7f090070;
    public static int action_bar_spinner = 0x7f090071;
    public static int action_bar_subtitle = 0x7f090072;
    public static int action_bar_title = 0x7f090073;
    public static int action_container = 0x7f090074;
    public static int action_context_bar = 0x7f090075;
    public static int action_divider = 0x7f090076;
    public static int action_image = 0x7f090077;
    public static int action_menu_divider = 0x7f090078;
    public static int action_menu_presenter = 0x7f090079;
    public static int action_mode_bar = 0x7f09007a;
    public static int action_mode_bar_stub = 0x7f09007b;
    public static int action_mode_close_button = 0x7f09007c;
    public static int action_text = 0x7f09007d;
    public static int actions = 0x7f09007e;
    public static int activeButtonLayout = 0x7f09007f;
    public static int activitiesLayout = 0x7f090080;
    public static int activities_view = 0x7f090081;
    public static int activity_chooser_view_content = 0x7f090082;
    public static int activity_crash = 0x7f090083;
    public static int activity_flag = 0x7f090084;
    public static int activity_review = 0x7f090085;
    public static int activity_reward = 0x7f090086;
    public static int activity_time_view = 0x7f090087;
    public static int activity_title = 0x7f090088;
    public static int actorBoxLayout = 0x7f090089;
    public static int actorDescView = 0x7f09008a;
    public static int actorView = 0x7f09008b;
    public static int adView = 0x7f09008c;
    public static int add = 0x7f09008d;
    /**
     * addIcon1 and addIcon2 are consecutive (0x8e, 0x8f). Only single-digit suffixes under the
     * same prefix keep numeric order like this.
     */
    public static int addIcon1 = 0x7f09008e;
    public static int addIcon2 = 0x7f09008f;
    public static int addRelationIconView = 0x7f090090;
    public static int addRelationLayout = 0x7f090091;
    public static int addRelationTextView = 0x7f090092;
    public static int add_admin_tv = 0x7f090093;
    public static int add_blacklist_view = 0x7f090094;
    public static int add_cover_view = 0x7f090095;
    public static int add_manager_view = 0x7f090096;
    public static int add_report_view = 0x7f090097;
    public static int adoreIndexView = 0x7f090098;
    public static int ageLabel = 0x7f090099;
    public static int ageTipView = 0x7f09009a;
    public static int ageView = 0x7f09009b;
    public static int agreementView = 0x7f09009c;
    /**
     * agreementView2 (0x9d) directly follows agreementView (0x9c). A name that is a prefix of
     * another always sorts first.
     */
    public static int agreementView2 = 0x7f09009d;
    public static int alertInputView = 0x7f09009e;
    public static int alertTitle = 0x7f09009f;
    public static int alert_action_layout = 0x7f0900a0;
    public static int alert_bottom_layout = 0x7f0900a1;
    public static int alert_btn_cancel = 0x7f0900a2;
    public static int alert_btn_ok = 0x7f0900a3;
    public static int alert_content_layout = 0x7f0900a4;
    public static int alert_count_view = 0x7f0900a5;
    public static int alert_input_view = 0x7f0900a6;
    public static int alert_layout = 0x7f0900a7;
    public static int alert_max_view = 0x7f0900a8;
    public static int alert_title = 0x7f0900a9;
    public static int alignBounds = 0x7f0900aa;
    public static int alignMargins = 0x7f0900ab;
    public static int aligned = 0x7f0900ac;
    public static int all = 0x7f0900ad;
    public static int allStates = 0x7f0900ae;
    public static int allowSendGiftView = 0x7f0900af;
    public static int always = 0x7f0900b0;
    public static int amountLayout = 0x7f0900b1;
    public static int amountView = 0x7f0900b2;
    public static int anchorView = 0x7f0900b3;
    /**
     * anchor_seat (0xb4) follows anchorView (0xb3) for the same reason action_bar follows
     * actionView: 'V' is lower than '_'.
     */
    public static int anchor_seat = 0x7f0900b4;
    public static int animLayer = 0x7f0900b5;
    public static int animView = 0x7f0900b6;
    public static int animView2 = 0x7f0900b7;
    public static int anim_render_viewer = 0x7f0900b8;
    public static int anim_view = 0x7f0900b9;
    public static int animateToEnd = 0x7f0900ba;
    public static int animateToStart = 0x7f0900bb;
    public static int animationBG = 0x7f0900bc;
    public static int annex_layout = 0x7f0900bd;
    public static int annex_parent_layout = 0x7f0900be;
    public static int answer = 0x7f0900bf;
    public static int answerLayout = 0x7f0900c0;
    public static int answerView = 0x7f0900c1;
    public static int answer_content_view = 0x7f0900c2;
    public static int answer_help = 0x7f0900c3;
    public static int answer_text_label = 0x7f0900c4;
    public static int answer_tips = 0x7f0900c5;
    public static int answer_tips_view = 0x7f0900c6;
    public static int antiClockwise = 0x7f0900c7;
    public static int anticipate = 0x7f0900c8;
    public static int appBarLayout = 0x7f0900c9;
    public static int appCompatTextView2 = 0x7f0900ca;
    public static int app_recyclerview = 0x7f0900cb;
    public static int apply_reason = 0x7f0900cc;
    public static int arc = 0x7f0900cd;
    public static int arrow = 0x7f0900ce;
    public static int asConfigured = 0x7f0900cf;
    public static int askHintLayout = 0x7f0900d0;
    public static int async = 0x7f0900d1;
    public static int auction_action_layout = 0x7f0900d2;
    public static int auction_action_notify_view = 0x7f0900d3;
    public static int auction_action_view = 0x7f0900d4;
    public static int auction_bid_price_tag = 0x7f0900d5;
    public static int auction_content_image_view = 0x7f0900d6;
    public static int auction_feedback_gift_add = 0x7f0900d7;
    public static int auction_feedback_gift_label = 0x7f0900d8;
    public static int auction_feedback_layout = 0x7f0900d9;
    public static int auction_finish_view = 0x7f0900da;
    public static int auction_gift_count_view = 0x7f0900db;
    public static int auction_gift_set_view = 0x7f0900dc;
    public static int auction_gift_view = 0x7f0900dd;
    public static int auction_recycler_view = 0x7f0900de;
    public static int auction_text_content = 0x7f0900df;
    public static int auction_top_avatar_view = 0x7f0900e0;
    public static int auction_top_name_view = 0x7f0900e1;
    public static int auction_total_price_view = 0x7f0900e2;
    public static int auction_user_bid_anim = 0x7f0900e3;
    public static int auction_vip_seats_image_view = 0x7f0900e4;
    public static int auth_tips = 0x7f0900e5;
    public static int author = 0x7f0900e6;
    public static int authorAvatarView = 0x7f0900e7;
    public static int authorLabelView = 0x7f0900e8;
    public static int authorLayout = 0x7f0900e9;
    public static int authorNickNameVIew = 0x7f0900ea;
    public static int authorRecyclerView = 0x7f0900eb;
    public static int authorView = 0x7f0900ec;
    public static int auto = 0x7f0900ed;
    public static int autoComplete = 0x7f0900ee;
    public static int autoCompleteToEnd = 0x7f0900ef;
    public static int autoCompleteToStart = 0x7f0900f0;
    public static int av_end = 0x7f0900f1;
    public static int av_start = 0x7f0900f2;
    public static int availableLiveTimeLabelView = 0x7f0900f3;
    public static int availableLiveTimeView = 0x7f0900f4;
    public static int avatar = 0x7f0900f5;
    public static int avatarContent = 0x7f0900f6;
    public static int avatarLayout = 0x7f0900f7;
    public static int avatarNumber = 0x7f0900f8;
    public static int avatarView = 0x7f0900f9;
    /**
     * avatarView, avatarView1 and avatarView2 take 0xf9, 0xfa and 0xfb. The 1 and 2 variants are
     * separate ids, not offsets computed from avatarView.
     */
    public static int avatarView1 = 0x7f0900fa;
    public static int avatarView2 = 0x7f0900fb;
    public static int avatar_bg = 0x7f0900fc;
    public static int avatar_content_bg = 0x7f0900fd;
    public static int avatar_frame = 0x7f0900fe;
    public static int avatar_frame_avatar = 0x7f0900ff;
    public static int avatar_frame_frame = 0x7f090100;
    public static int avatar_label = 0x7f090101;
    public static int avatar_layout = 0x7f090102;
    public static int avatar_list_rv = 0x7f090103;
    public static int avatar_locked = 0x7f090104;
    public static int avatar_ring = 0x7f090105;
    public static int avatar_selected = 0x7f090106;
    /**
     * Entry 0x107 = 263, so back is the 264th field. The low 16 bits are not limited to one byte;
     * they continue past 0xff without touching the 0x09 type byte.
     */
    public static int back = 0x7f090107;
    public static int backAnimView = 0x7f090108;
    public static int backLayout = 0x7f090109;
    public static int backSvgAView = 0x7f09010a;
    public static int backView = 0x7f09010b;
    public static int back_add_view = 0x7f09010c;
    public static int back_btn = 0x7f09010d;
    public static int back_gift_layout = 0x7f09010e;
    public static int back_image_count_view = 0x7f09010f;
    public static int back_image_view = 0x7f090110;
    public static int back_layout = 0x7f090111;
    public static int back_name_view = 0x7f090112;
    public static int back_price_view = 0x7f090113;
    public static int back_tiny = 0x7f090114;
    public static int background = 0x7f090115;
    public static int backgroundView = 0x7f090116;
    public static int backpackView = 0x7f090117;
    public static int backpack_gv = 0x7f090118;
    public static int badManGridView = 0x7f090119;
    public static int badge = 0x7f09011a;
    public static int badgeView = 0x7f09011b;
    public static int banViewStub = 0x7f09011c;
    public static int banner = 0x7f09011d;
    public static int bannerContainer = 0x7f09011e;
    public static int bannerDefaultImage = 0x7f09011f;
    public static int bannerLayout = 0x7f090120;
    public static int bannerTitle = 0x7f090121;
    public static int bannerView = 0x7f090122;
    public static int bannerViewPager = 0x7f090123;
    public static int banner_notice = 0x7f090124;
    public static int banner_store = 0x7f090125;
    public static int barrier = 0x7f090126;
    public static int baseline = 0x7f090127;
    public static int battery_level = 0x7f090128;
    public static int battery_time_layout = 0x7f090129;
    public static int beginOnFirstDraw = 0x7f09012a;
    public static int begin_start = 0x7f09012b;
    public static int beginning = 0x7f09012c;
    public static int bestChoice = 0x7f09012d;
    /**
     * bg, bg1 and bg2 (0x12e-0x130) follow the rule that a prefix sorts before its extensions.
     * bgImageView comes after them because 'I' is higher than the digits.
     */
    public static int bg = 0x7f09012e;
    public static int bg1 = 0x7f09012f;
    public static int bg2 = 0x7f090130;
    public static int bgImageView = 0x7f090131;
    public static int bgView = 0x7f090132;
    public static int bg_anim_view = 0x7f090133;
    public static int bg_cp = 0x7f090134;
    public static int bg_divorce = 0x7f090135;
    public static int bg_end = 0x7f090136;
    public static int bg_img = 0x7f090137;
    public static int bg_start = 0x7f090138;
    public static int bgmView = 0x7f090139;
    public static int bidAnimView = 0x7f09013a;
    public static int bidInfoLayout = 0x7f09013b;
    public static int bidLayout = 0x7f09013c;
    public static int bid_count_view = 0x7f09013d;
    public static int bid_image_view = 0x7f09013e;
    public static int bless_content = 0x7f09013f;
    public static int bless_num = 0x7f090140;
    public static int bless_text = 0x7f090141;
    public static int blessingIndexView = 0x7f090142;
    public static int blessingView = 0x7f090143;
    public static int blocking = 0x7f090144;
    public static int blueTeamScoreView = 0x7f090145;
    public static int blur_view = 0x7f090146;
    public static int boardView = 0x7f090147;
    public static int bonusView = 0x7f090148;
    public static int bookBgView = 0x7f090149;
    public static int bookView = 0x7f09014a;
    public static int booked_num = 0x7f09014b;
    public static int booked_status = 0x7f09014c;
    public static int bookingView = 0x7f09014d;
    public static int booking_content = 0x7f09014e;
    public static int booking_time_rv = 0x7f09014f;
    public static int booking_tips = 0x7f090150;
    public static int both_month_week_view = 0x7f090151;
    /**
     * bottom (0x152) sorts before bottomActorView and the other camel-case bottom names, and those
     * sort before bottom_contact_ll because upper-case letters are lower than '_'.
     */
    public static int bottom = 0x7f090152;
    public static int bottomActorView = 0x7f090153;
    public static int bottomButtonView = 0x7f090154;
    public static int bottomExtraLayout = 0x7f090155;
    public static int bottomGapView = 0x7f090156;
    public static int bottomLayout = 0x7f090157;
    public static int bottomOperationBar = 0x7f090158;
    public static int bottomTextView = 0x7f090159;
    public static int bottom_contact_ll = 0x7f09015a;
    public static int bottom_content_view = 0x7f09015b;
    public static int bottom_left = 0x7f09015c;
    public static int bottom_line = 0x7f09015d;
    /**
     * Name used exactly as written. It is its own entry (0x15e), separate from any similarly
     * spelled field.
     */
    public static int bottom_nar_bar = 0x7f09015e;
    public static int bottom_operate = 0x7f09015f;
    public static int bottom_operation_ll = 0x7f090160;
    public static int bottom_progress = 0x7f090161;
    public static int bottom_right = 0x7f090162;
    public static int bottom_seek_progress = 0x7f090163;
    public static int bottom_tips = 0x7f090164;
    public static int bounce = 0x7f090165;
    public static int bounceBoth = 0x7f090166;
    public static int bounceEnd = 0x7f090167;
    public static int bounceStart = 0x7f090168;
    public static int br = 0x7f090169;
    public static int brideView = 0x7f09016a;
    public static int bride_seat = 0x7f09016b;
    public static int brightness_progressbar = 0x7f09016c;
    public static int broActionView = 0x7f09016d;
    public static int broLayout = 0x7f09016e;
    public static int broNumView = 0x7f09016f;
    public static int broTitleView = 0x7f090170;
    public static int bt_by_step = 0x7f090171;
    public static int bt_cancel = 0x7f090172;
    public static int bt_combine = 0x7f090173;
    /**
     * The btn names sort camel-case first (btnAction at 0x174 up to btnWatchVideo at 0x193), then
     * the btn_ names from 0x194. The cause is that upper-case letters sort below '_', which sorts
     * below lower-case letters.
     */
    public static int btnAction = 0x7f090174;
    public static int btnAdjust = 0x7f090175;
    public static int btnAudioEff = 0x7f090176;
    public static int btnCancel = 0x7f090177;
    public static int btnCancelLine = 0x7f090178;
    public static int btnCard = 0x7f090179;
    public static int btnCheck = 0x7f09017a;
    public static int btnCodeView = 0x7f09017b;
    public static int btnDelete = 0x7f09017c;
    public static int btnEmoji = 0x7f09017d;
    public static int btnGift = 0x7f09017e;
    public static int btnIslandEnter = 0x7f09017f;
    public static int btnList = 0x7f090180;
    public static int btnLrc = 0x7f090181;
    public static int btnLuckyEntry = 0x7f090182;
    public static int btnMaxAmount = 0x7f090183;
    public static int btnMenu = 0x7f090184;
    public static int btnMore = 0x7f090185;
    public static int btnNext = 0x7f090186;
    public static int btnOk = 0x7f090187;
    public static int btnPic = 0x7f090188;
    public static int btnPlay = 0x7f090189;
    public static int btnPreview = 0x7f09018a;
    public static int btnSend = 0x7f09018b;
    public static int btnSendSelfGift = 0x7f09018c;
    public static int btnShare = 0x7f09018d;
    public static int btnSubmit = 0x7f09018e;
    public static int btnSure = 0x7f09018f;
    public static int btnSureView = 0x7f090190;
    public static int btnTop = 0x7f090191;
    public static int btnView = 0x7f090192;
    public static int btnWatchVideo = 0x7f090193;
    public static int btn_add = 0x7f090194;
    public static int btn_agree = 0x7f090195;
    public static int btn_appeal = 0x7f090196;
    public static int btn_assassinate = 0x7f090197;
    public static int btn_at = 0x7f090198;
    public static int btn_back = 0x7f090199;
    public static int btn_bank = 0x7f09019a;
    public static int btn_bomb = 0x7f09019b;
    public static int btn_buy = 0x7f09019c;
    /**
     * btn_buy_01 and btn_buy_02 sit right after btn_buy (0x19c). Their zero-padded suffixes keep
     * them in numeric order within this pair.
     */
    public static int btn_buy_01 = 0x7f09019d;
    public static int btn_buy_02 = 0x7f09019e;
    public static int btn_cancel = 0x7f09019f;
    public static int btn_center = 0x7f0901a0;
    /**
     * btn_center (0x1a0), btn_center_2 (0x1a1) and btn_center_3 (0x1a2) come before
     * btn_center_left and btn_center_right, because digits sort below lower-case letters.
     */
    public static int btn_center_2 = 0x7f0901a1;
    public static int btn_center_3 = 0x7f0901a2;
    public static int btn_center_left = 0x7f0901a3;
    public static int btn_center_right = 0x7f0901a4;
    public static int btn_change = 0x7f0901a5;
    public static int btn_chat = 0x7f0901a6;
    public static int btn_clear = 0x7f0901a7;
    public static int btn_close = 0x7f0901a8;
    public static int btn_clue_send = 0x7f0901a9;
    public static int btn_commit = 0x7f0901aa;
    public static int btn_content_view = 0x7f0901ab;
    public static int btn_continue = 0x7f0901ac;
    public static int btn_create = 0x7f0901ad;
    public static int btn_create_type = 0x7f0901ae;
    public static int btn_disagree = 0x7f0901af;
    public static int btn_discuss = 0x7f0901b0;
    public static int btn_display = 0x7f0901b1;
    public static int btn_dou = 0x7f0901b2;
    public static int btn_down = 0x7f0901b3;
    public static int btn_draw = 0x7f0901b4;
    public static int btn_edit = 0x7f0901b5;
    public static int btn_end = 0x7f0901b6;
    public static int btn_enter = 0x7f0901b7;
    public static int btn_exchange = 0x7f0901b8;
    public static int btn_exit = 0x7f0901b9;
    public static int btn_expand_quick_message = 0x7f0901ba;
    public static int btn_fans = 0x7f0901bb;
    public static int btn_female = 0x7f0901bc;
    public static int btn_filter = 0x7f0901bd;
    public static int btn_finish = 0x7f0901be;
    public static int btn_follow = 0x7f0901bf;
    public static int btn_forbid = 0x7f0901c0;
    /**
     * btn_fourteen_day is a single field. No other day-count variants appear near it in the table.
     */
    public static int btn_fourteen_day = 0x7f0901c1;
    public static int btn_game = 0x7f0901c2;
    public static int btn_get_auth_code = 0x7f0901c3;
    public static int btn_go = 0x7f0901c4;
    public static int btn_guest = 0x7f0901c5;
    public static int btn_guide = 0x7f0901c6;
    public static int btn_help = 0x7f0901c7;
    public static int btn_huantang = 0x7f0901c8;
    public static int btn_image = 0x7f0901c9;
    public static int btn_input_voice = 0x7f0901ca;
    public static int btn_invite = 0x7f0901cb;
    public static int btn_island = 0x7f0901cc;
    public static int btn_island_bank = 0x7f0901cd;
    public static int btn_island_notice = 0x7f0901ce;
    public static int btn_join = 0x7f0901cf;
    /**
     * btn_key_0 through btn_key_9 are the only run here whose values match their digit. Each
     * suffix is one character, so string order equals numeric order and btn_key_N = 0x7f0901d0 +
     * N. For example, btn_key_7 = 0x7f0901d0 + 7 = 0x7f0901d7. The rule holds only while no other
     * name sorts between btn_key_0 and btn_key_9.
     */
    public static int btn_key_0 = 0x7f0901d0;
    public static int btn_key_1 = 0x7f0901d1;
    public static int btn_key_2 = 0x7f0901d2;
    public static int btn_key_3 = 0x7f0901d3;
    public static int btn_key_4 = 0x7f0901d4;
    public static int btn_key_5 = 0x7f0901d5;
    public static int btn_key_6 = 0x7f0901d6;
    public static int btn_key_7 = 0x7f0901d7;
    public static int btn_key_8 = 0x7f0901d8;
    /**
     * Last field, entry 0x1d9 = 473. Counting from 0, that makes 474 fields, which matches one
     * value per declared name with no skipped index.
     */
    public static int btn_key_9 = 0x7f0901d9;
}
