/*
 * Maps names to int identifiers through public static fields on a final class that cannot be
 * instantiated, so other code can refer to an id by field name instead of a literal. All 882
 * values share the upper half 0x7f09. Their lower halves rise strictly in declaration order, from
 * 0x7f090001 at BOTTOM_END to 0x7f090d19 at year. Declaration order follows the character codes of
 * the names: uppercase-initial names come first, '_' sorts between uppercase and lowercase
 * letters, and a name comes before any longer name it is a prefix of. Callers only read fields, so
 * no call order or shared logic is involved.
 */
package com.zenmelin.app.chat;

/**
 * Being final, and paired with the private constructor at the end, the class can be neither
 * subclassed nor instantiated, so fields are reached as R$id.name. None of the fields is final, so
 * none is a compile-time constant. javac does not inline them into callers, and each read loads
 * the field's current value. They also cannot appear as case labels in a switch, so dispatch on
 * these ids has to use if/else comparisons.
 */
public final class R$id {
    /**
     * Smallest value in the class, 0x7f090001, which is decimal 2,131,296,257. The leading hex
     * digit 7 leaves the sign bit clear, so this value and every later one is a positive int, and
     * comparing or sorting by value needs no unsigned handling.
     */
    public static int BOTTOM_END = 0x7f090001;
    public static int BOTTOM_START = 0x7f090002;
    /**
     * Backward comes after BOTTOM_START because its second letter 'a' has a higher character code
     * than 'O'. Ordering is case-sensitive by character code, not case-insensitive, which is why
     * every uppercase-initial name sits in this opening run.
     */
    public static int Backward = 0x7f090003;
    /**
     * The four BaseQuickAdapter_ ids occupy 0x7f090004 through 0x7f090007 with no gap, in suffix
     * order databinding, dragging, swiping, viewholder.
     */
    public static int BaseQuickAdapter_databinding_support = 0x7f090004;
    public static int BaseQuickAdapter_dragging_support = 0x7f090005;
    public static int BaseQuickAdapter_swiping_support = 0x7f090006;
    public static int BaseQuickAdapter_viewholder_support = 0x7f090007;
    public static int C = 0x7f090008;
    public static int CE = 0x7f090009;
    /**
     * The step from CE at 0x7f090009 to Clear at 0x7f09000b is two, so neighbouring fields can
     * differ by more than one. Never compute an id by adding an offset to another field, because
     * the next declared field need not hold the next integer.
     */
    public static int Clear = 0x7f09000b;
    public static int Crop = 0x7f09000c;
    public static int FixedBehind = 0x7f09000e;
    public static int FixedFront = 0x7f09000f;
    public static int Forward = 0x7f090010;
    /**
     * The three GRAVITY_ ids are consecutive, 0x7f090011 to 0x7f090013, in suffix order CENTER,
     * END, START.
     */
    public static int GRAVITY_CENTER = 0x7f090011;
    public static int GRAVITY_END = 0x7f090012;
    public static int GRAVITY_START = 0x7f090013;
    /**
     * HORIZONTAL, at 0x7f090014, and horizontal, at 0x7f090515, are separate fields with different
     * values because Java names are case-sensitive. Picking the wrong spelling compiles without
     * error but yields an unrelated id. The same holds for VERTICAL and vertical, LINE and line,
     * None and none, Scale and scale, and Stretch and stretch.
     */
    public static int HORIZONTAL = 0x7f090014;
    public static int LINE = 0x7f090016;
    public static int LetterBox = 0x7f090017;
    public static int MatchLayout = 0x7f09001a;
    public static int NO_DEBUG = 0x7f09001d;
    public static int None = 0x7f09001e;
    public static int OVAL = 0x7f09001f;
    public static int RECTANGLE = 0x7f090022;
    public static int RING = 0x7f090023;
    public static int SC = 0x7f090026;
    public static int SCE = 0x7f090027;
    /**
     * SHOW_PATH and SHOW_PROGRESS are adjacent at 0x7f09002d and 0x7f09002e, but SHOW_ALL at
     * 0x7f090029 is four below SHOW_PATH, so ids that share a prefix are not necessarily a dense
     * block.
     */
    public static int SHOW_ALL = 0x7f090029;
    public static int SHOW_PATH = 0x7f09002d;
    public static int SHOW_PROGRESS = 0x7f09002e;
    public static int Scale = 0x7f090035;
    public static int Stretch = 0x7f090036;
    /**
     * TOP_END and TOP_START, at 0x7f090037 and 0x7f090038, mirror BOTTOM_END and BOTTOM_START, at
     * 0x7f090001 and 0x7f090002, in suffix order. The pairs are 0x36 apart, a distance that comes
     * from the names between them, not from any rule relating the two pairs.
     */
    public static int TOP_END = 0x7f090037;
    public static int TOP_START = 0x7f090038;
    public static int Translate = 0x7f09003a;
    public static int VERTICAL = 0x7f09003b;
    /**
     * First lowercase-initial name, at 0x7f09003f, right after VERTICAL at 0x7f09003b. Every name
     * from here to the end starts with a lowercase letter, so the uppercase run 0x7f090001 to
     * 0x7f09003b never interleaves with the rest.
     */
    public static int accelerate = 0x7f09003f;
    public static int accessibility_action_clickable_span = 0x7f090040;
    /**
     * The 32 accessibility_custom_action_ ids fill 0x7f090041 to 0x7f090060 in string order of
     * their suffixes, not numeric order. _1 is 0x7f090042, _10 through _19 take 0x7f090043 to
     * 0x7f09004c, and _2 comes only at 0x7f09004d. Computing the id for action n as 0x7f090041 + n
     * is therefore right only for n of 0 or 1; for n = 2 it lands on _10.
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
    public static int accessibility_custom_action_30 = 0x7f090059;
    public static int accessibility_custom_action_31 = 0x7f09005a;
    public static int accessibility_custom_action_4 = 0x7f09005b;
    public static int accessibility_custom_action_5 = 0x7f09005c;
    public static int accessibility_custom_action_6 = 0x7f09005d;
    public static int accessibility_custom_action_7 = 0x7f09005e;
    public static int accessibility_custom_action_8 = 0x7f09005f;
    public static int accessibility_custom_action_9 = 0x7f090060;
    public static int account = 0x7f090061;
    /**
     * actionDown, actionDownUp and actionUp (0x7f090068, 0x7f090069, 0x7f09006b) sort before
     * action_bar because 'D' and 'U' have lower character codes than '_'. actions, at 0x7f09007e,
     * sorts after the whole action_ group because 's' is above '_'.
     */
    public static int actionDown = 0x7f090068;
    public static int actionDownUp = 0x7f090069;
    public static int actionUp = 0x7f09006b;
    /**
     * From action_bar through actions the values run 0x7f09006d to 0x7f09007e with no gap: 18
     * fields on 18 consecutive integers.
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
    public static int activity_chooser_view_content = 0x7f090082;
    public static int add = 0x7f09008d;
    /**
     * alertTitle, at 0x7f09009f, and alert_title, at 0x7f0900a9, are distinct ids that differ only
     * in case and underscore. The camelCase form sorts first because 'T' is below '_'.
     */
    public static int alertTitle = 0x7f09009f;
    /**
     * The nine alert_ ids span 0x7f0900a0 to 0x7f0900a9, a range of ten integers. alert_max_view,
     * at 0x7f0900a8, is two above alert_input_view, so position within the group does not give the
     * value.
     */
    public static int alert_action_layout = 0x7f0900a0;
    public static int alert_bottom_layout = 0x7f0900a1;
    public static int alert_btn_cancel = 0x7f0900a2;
    public static int alert_btn_ok = 0x7f0900a3;
    public static int alert_content_layout = 0x7f0900a4;
    public static int alert_count_view = 0x7f0900a5;
    public static int alert_input_view = 0x7f0900a6;
    public static int alert_max_view = 0x7f0900a8;
    public static int alert_title = 0x7f0900a9;
    public static int alignBounds = 0x7f0900aa;
    public static int alignMargins = 0x7f0900ab;
    public static int aligned = 0x7f0900ac;
    public static int allStates = 0x7f0900ae;
    public static int always = 0x7f0900b0;
    public static int anim_render_viewer = 0x7f0900b8;
    public static int animateToEnd = 0x7f0900ba;
    public static int animateToStart = 0x7f0900bb;
    public static int antiClockwise = 0x7f0900c7;
    public static int anticipate = 0x7f0900c8;
    public static int arc = 0x7f0900cd;
    public static int asConfigured = 0x7f0900cf;
    public static int async = 0x7f0900d1;
    public static int auto = 0x7f0900ed;
    public static int autoComplete = 0x7f0900ee;
    public static int autoCompleteToEnd = 0x7f0900ef;
    public static int autoCompleteToStart = 0x7f0900f0;
    /**
     * The two avatar_frame_ ids, 0x7f0900ff and 0x7f090100, are consecutive even though the low
     * byte wraps from 0xff to 0x00. Treat each id as a whole int rather than splitting it into
     * bytes.
     */
    public static int avatar_frame_avatar = 0x7f0900ff;
    public static int avatar_frame_frame = 0x7f090100;
    public static int bannerContainer = 0x7f09011e;
    public static int bannerDefaultImage = 0x7f09011f;
    public static int bannerTitle = 0x7f090121;
    public static int bannerViewPager = 0x7f090123;
    public static int barrier = 0x7f090126;
    public static int baseline = 0x7f090127;
    public static int bestChoice = 0x7f09012d;
    public static int blocking = 0x7f090144;
    public static int bottom = 0x7f090152;
    public static int bounce = 0x7f090165;
    /**
     * bt_cancel (0x7f090172), btnCancel (0x7f090177), btn_cancel (0x7f09019f) and cancel_button
     * (0x7f090255) are four different values. The exact spelling decides which id a reference
     * gets, so a mismatch gives a different id instead of a compile error.
     */
    public static int bt_by_step = 0x7f090171;
    public static int bt_cancel = 0x7f090172;
    public static int bt_combine = 0x7f090173;
    public static int btnCancel = 0x7f090177;
    public static int btnCheck = 0x7f09017a;
    public static int btnSubmit = 0x7f09018e;
    public static int btn_cancel = 0x7f09019f;
    public static int btn_commit = 0x7f0901aa;
    public static int btn_ok = 0x7f0901f0;
    public static int btn_sure = 0x7f090226;
    public static int buttonPanel = 0x7f090241;
    public static int callMeasure = 0x7f090251;
    public static int cancel_button = 0x7f090255;
    public static int carryVelocity = 0x7f09025b;
    public static int cb_original = 0x7f09025d;
    /**
     * center, centerCrop and centerInside sit at 0x7f09025e to 0x7f090260. center_crop and
     * center_inside come later, at 0x7f090264 and 0x7f090266, because uppercase 'C' and 'I' sort
     * below '_'. The camelCase and underscore forms never share a value.
     */
    public static int center = 0x7f09025e;
    public static int centerCrop = 0x7f09025f;
    public static int centerInside = 0x7f090260;
    public static int center_crop = 0x7f090264;
    public static int center_inside = 0x7f090266;
    /**
     * chain, at 0x7f09026d, comes directly before chain2, at 0x7f09026e, because a name sorts
     * before any longer name it is a prefix of. line, line1 and line3 follow the same rule at
     * 0x7f090622, 0x7f090623 and 0x7f090625.
     */
    public static int chain = 0x7f09026d;
    public static int chain2 = 0x7f09026e;
    public static int changing = 0x7f090274;
    /**
     * check, checkbox and checked (0x7f09028e, 0x7f090290, 0x7f090293) are unrelated ids despite
     * the shared stem. unchecked lies far away at 0x7f090c66 because ordering depends only on the
     * first character that differs.
     */
    public static int check = 0x7f09028e;
    public static int checkbox = 0x7f090290;
    public static int checked = 0x7f090293;
    public static int chronometer = 0x7f09029b;
    public static int circle = 0x7f09029c;
    public static int circleIndicator = 0x7f09029f;
    public static int circle_center = 0x7f0902a1;
    public static int clamp = 0x7f0902a6;
    public static int clear_text = 0x7f0902a9;
    public static int clockwise = 0x7f0902b6;
    public static int closest = 0x7f0902bb;
    public static int column = 0x7f0902ca;
    public static int column_reverse = 0x7f0902cb;
    public static int compress = 0x7f0902da;
    /**
     * compress, at 0x7f0902da, comes directly before compressVideoBar, at 0x7f0902db, under the
     * prefix-first rule.
     */
    public static int compressVideoBar = 0x7f0902db;
    public static int confirm = 0x7f0902dd;
    public static int confirm_button = 0x7f0902e0;
    public static int constraint = 0x7f0902e1;
    public static int container = 0x7f0902e2;
    public static int content = 0x7f0902e3;
    public static int contentPanel = 0x7f0902e7;
    public static int content_container = 0x7f0902ec;
    public static int content_layout = 0x7f0902ee;
    public static int contiguous = 0x7f0902f5;
    public static int continuousVelocity = 0x7f0902f7;
    /**
     * conversation, at 0x7f0902fc, and conversationlist, at 0x7f0902fe, differ from
     * rc_conversation_list at 0x7f0908cb. Similar names carry unrelated values, so each reference
     * must use the exact field.
     */
    public static int conversation = 0x7f0902fc;
    public static int conversationlist = 0x7f0902fe;
    public static int coordinator = 0x7f0902ff;
    public static int cos = 0x7f090303;
    public static int counterclockwise = 0x7f09030c;
    public static int cradle = 0x7f090320;
    public static int currentState = 0x7f090339;
    public static int custom = 0x7f090341;
    public static int customPanel = 0x7f090342;
    public static int cut = 0x7f090344;
    public static int dash = 0x7f090345;
    public static int date_picker_actions = 0x7f09034c;
    public static int day = 0x7f09034d;
    public static int decelerate = 0x7f09035b;
    public static int decelerateAndComplete = 0x7f09035c;
    public static int decor_content_parent = 0x7f09035d;
    public static int default_activity_button = 0x7f090367;
    public static int deltaRelative = 0x7f09036b;
    public static int description = 0x7f090376;
    /**
     * The five design_ ids are consecutive, 0x7f090377 to 0x7f09037b. design_menu_item_action_area
     * comes before design_menu_item_action_area_stub by the prefix rule.
     */
    public static int design_bottom_sheet = 0x7f090377;
    public static int design_menu_item_action_area = 0x7f090378;
    public static int design_menu_item_action_area_stub = 0x7f090379;
    public static int design_menu_item_text = 0x7f09037a;
    public static int design_navigation_view = 0x7f09037b;
    public static int dialog_button = 0x7f09037e;
    public static int disjoint = 0x7f090392;
    public static int divider = 0x7f090394;
    /**
     * The eight drag ids run 0x7f09039b to 0x7f0903a3 in name order. dragEnd, at 0x7f09039e, and
     * dragLeft, at 0x7f0903a0, are two apart, so the group is not fully contiguous.
     */
    public static int dragAnticlockwise = 0x7f09039b;
    public static int dragClockwise = 0x7f09039c;
    public static int dragDown = 0x7f09039d;
    public static int dragEnd = 0x7f09039e;
    public static int dragLeft = 0x7f0903a0;
    public static int dragRight = 0x7f0903a1;
    public static int dragStart = 0x7f0903a2;
    public static int dragUp = 0x7f0903a3;
    public static int dropdown_menu = 0x7f0903a8;
    /**
     * easeIn, easeInOut and easeOut (0x7f0903b4 to 0x7f0903b6) come before the ease_ ids, which
     * start at 0x7f0903b7, because 'I' and 'O' sort below '_'. east, at 0x7f0903c4, follows all of
     * them because its fourth letter 't' is above 'e'.
     */
    public static int easeIn = 0x7f0903b4;
    public static int easeInOut = 0x7f0903b5;
    public static int easeOut = 0x7f0903b6;
    public static int ease_conversation_redpoint = 0x7f0903b7;
    public static int ease_conversation_txt_content = 0x7f0903b8;
    public static int ease_conversation_unread = 0x7f0903b9;
    public static int ease_msg_avatar = 0x7f0903bf;
    public static int ease_msg_bubble_view = 0x7f0903c0;
    public static int ease_msg_nickname = 0x7f0903c1;
    public static int ease_msg_send_status = 0x7f0903c2;
    public static int ease_msg_timestamp = 0x7f0903c3;
    public static int east = 0x7f0903c4;
    public static int edit_btn = 0x7f0903c5;
    public static int edit_query = 0x7f0903c6;
    public static int elastic = 0x7f0903cd;
    public static int embed = 0x7f0903d0;
    public static int end = 0x7f0903d4;
    public static int endToStart = 0x7f0903d8;
    public static int enter = 0x7f0903dc;
    public static int errorView = 0x7f0903df;
    public static int expand_activities_button = 0x7f0903ed;
    public static int expanded_menu = 0x7f0903ee;
    public static int ext_common_phrases = 0x7f0903f6;
    public static int fade = 0x7f0903fa;
    public static int fill = 0x7f09040f;
    public static int filled = 0x7f090412;
    public static int first_image = 0x7f090420;
    /**
     * The camelCase fit ids (fitCenter at 0x7f090423 to fitXY at 0x7f090427) and the underscore
     * ones (fit_center at 0x7f090428 to fit_xy at 0x7f09042b) are two disjoint sets. fitXY and
     * fit_xy, for example, differ by four.
     */
    public static int fitCenter = 0x7f090423;
    public static int fitEnd = 0x7f090424;
    public static int fitStart = 0x7f090425;
    public static int fitXY = 0x7f090427;
    public static int fit_center = 0x7f090428;
    public static int fit_end = 0x7f090429;
    public static int fit_start = 0x7f09042a;
    public static int fit_xy = 0x7f09042b;
    public static int fixed = 0x7f09042c;
    /**
     * The six fl_ ids climb from 0x7f09042f to 0x7f090436, with a step of three between fl_content
     * (0x7f090431) and fl_receiver_fire (0x7f090434).
     */
    public static int fl_bottom = 0x7f09042f;
    public static int fl_bubble = 0x7f090430;
    public static int fl_content = 0x7f090431;
    public static int fl_receiver_fire = 0x7f090434;
    public static int fl_send_fire = 0x7f090435;
    public static int fl_top = 0x7f090436;
    public static int flex_end = 0x7f090439;
    public static int flex_start = 0x7f09043a;
    public static int flip = 0x7f09043c;
    public static int floating = 0x7f09043d;
    public static int folder_list = 0x7f090443;
    public static int follow = 0x7f090444;
    public static int forever = 0x7f090449;
    public static int fragment_container_view_tag = 0x7f09044d;
    public static int frost = 0x7f09045c;
    public static int fullscreen_header = 0x7f09045f;
    public static int func = 0x7f090460;
    public static int ghost_view = 0x7f090478;
    public static int ghost_view_holder = 0x7f090479;
    public static int glide_custom_view_target_tag = 0x7f090496;
    public static int gone = 0x7f090498;
    public static int group_divider = 0x7f0904c1;
    public static int header_title = 0x7f0904fe;
    public static int home = 0x7f090509;
    public static int honorRequest = 0x7f090514;
    public static int horizontal = 0x7f090515;
    public static int horizontal_only = 0x7f090517;
    public static int hour = 0x7f09051f;
    public static int icon = 0x7f090522;
    public static int icon_group = 0x7f090529;
    public static int ignore = 0x7f090536;
    public static int ignoreRequest = 0x7f090537;
    public static int image = 0x7f090539;
    public static int immediateStop = 0x7f090552;
    public static int included = 0x7f090559;
    public static int indeterminate = 0x7f09055a;
    public static int indicatorInside = 0x7f09055c;
    /**
     * The four inflated_id_ph_ ids are consecutive, 0x7f090560 to 0x7f090563, in suffix order
     * empty, error, loading, no_net. The vs_ph_ ids near the end carry the same four suffixes at
     * 0x7f090ce6 to 0x7f090ce9. No value from one group equals one from the other, so they cannot
     * stand in for each other.
     */
    public static int inflated_id_ph_empty = 0x7f090560;
    public static int inflated_id_ph_error = 0x7f090561;
    public static int inflated_id_ph_loading = 0x7f090562;
    public static int inflated_id_ph_no_net = 0x7f090563;
    public static int info = 0x7f090564;
    /**
     * The seven input_panel_ ids run 0x7f09056c to 0x7f090572 with no gap. input_panel_add_btn
     * comes before input_panel_add_or_send because 'b' is below 'o'.
     */
    public static int input_panel_add_btn = 0x7f09056c;
    public static int input_panel_add_or_send = 0x7f09056d;
    public static int input_panel_cancel_btn = 0x7f09056e;
    public static int input_panel_emoji_btn = 0x7f09056f;
    public static int input_panel_img_btn = 0x7f090570;
    public static int input_panel_send_btn = 0x7f090571;
    public static int input_panel_voice_toggle = 0x7f090572;
    public static int introduction = 0x7f090575;
    public static int invisible = 0x7f090576;
    public static int inward = 0x7f090580;
    public static int italic = 0x7f090583;
    public static int item_touch_helper_previous_elevation = 0x7f09058e;
    public static int ivArrow = 0x7f09058f;
    public static int ivPicture = 0x7f090593;
    public static int iv_image = 0x7f0905a3;
    public static int iv_play = 0x7f0905b0;
    public static int iv_receiver_fire = 0x7f0905b8;
    public static int iv_right_image = 0x7f0905bc;
    public static int iv_select_image = 0x7f0905be;
    public static int iv_send_fire = 0x7f0905c0;
    public static int iv_tag_image = 0x7f0905c5;
    public static int jumpToEnd = 0x7f0905cb;
    public static int jumpToStart = 0x7f0905cc;
    public static int labeled = 0x7f0905e3;
    public static int layout = 0x7f0905ed;
    public static int layout_head = 0x7f0905f0;
    public static int left = 0x7f0905f7;
    public static int leftToRight = 0x7f0905ff;
    public static int letter = 0x7f090606;
    public static int line = 0x7f090622;
    public static int line1 = 0x7f090623;
    public static int line3 = 0x7f090625;
    public static int linear = 0x7f09062a;
    public static int listMode = 0x7f09062d;
    public static int list_item = 0x7f090630;
    /**
     * ll_Album, at 0x7f090646, keeps its capital A, which sorts below every lowercase letter and
     * puts it ahead of ll_content at 0x7f090648. Field names are case-sensitive, so only the exact
     * spelling ll_Album resolves.
     */
    public static int ll_Album = 0x7f090646;
    public static int ll_content = 0x7f090648;
    public static int ll_root = 0x7f090658;
    /**
     * The three load_more_ ids (0x7f09065c to 0x7f09065e) come before loading at 0x7f09065f
     * because '_' is below 'i'. loading_image is then two above loading.
     */
    public static int load_more_load_end_view = 0x7f09065c;
    public static int load_more_load_fail_view = 0x7f09065d;
    public static int load_more_loading_view = 0x7f09065e;
    public static int loading = 0x7f09065f;
    public static int loading_image = 0x7f090661;
    public static int loading_progress = 0x7f090662;
    public static int loading_text = 0x7f090663;
    public static int longImg = 0x7f090671;
    public static int m3_side_sheet = 0x7f09068e;
    public static int main_bg = 0x7f09069a;
    public static int marquee = 0x7f09069f;
    public static int masked = 0x7f0906a5;
    public static int match_constraint = 0x7f0906a6;
    public static int match_parent = 0x7f0906a7;
    /**
     * The 20 material_ ids occupy 0x7f0906a9 through 0x7f0906bc with no gap, and matrix continues
     * the run at 0x7f0906bd.
     */
    public static int material_clock_display = 0x7f0906a9;
    public static int material_clock_display_and_toggle = 0x7f0906aa;
    public static int material_clock_face = 0x7f0906ab;
    public static int material_clock_hand = 0x7f0906ac;
    public static int material_clock_level = 0x7f0906ad;
    public static int material_clock_period_am_button = 0x7f0906ae;
    public static int material_clock_period_pm_button = 0x7f0906af;
    public static int material_clock_period_toggle = 0x7f0906b0;
    public static int material_hour_text_input = 0x7f0906b1;
    public static int material_hour_tv = 0x7f0906b2;
    public static int material_label = 0x7f0906b3;
    public static int material_minute_text_input = 0x7f0906b4;
    public static int material_minute_tv = 0x7f0906b5;
    public static int material_textinput_timepicker = 0x7f0906b6;
    public static int material_timepicker_cancel_button = 0x7f0906b7;
    public static int material_timepicker_container = 0x7f0906b8;
    public static int material_timepicker_mode_button = 0x7f0906b9;
    public static int material_timepicker_ok_button = 0x7f0906ba;
    public static int material_timepicker_view = 0x7f0906bb;
    public static int material_value_index = 0x7f0906bc;
    public static int matrix = 0x7f0906bd;
    public static int memberItem = 0x7f0906c3;
    public static int message = 0x7f0906d2;
    public static int middle = 0x7f0906e1;
    public static int min = 0x7f0906e4;
    public static int mini = 0x7f0906e6;
    public static int mirror = 0x7f0906e7;
    public static int month = 0x7f0906ef;
    /**
     * month, at 0x7f0906ef, is two below month_grid, at 0x7f0906f1. month_navigation_bar through
     * month_title then run consecutively from 0x7f0906f2 to 0x7f0906f6.
     */
    public static int month_grid = 0x7f0906f1;
    public static int month_navigation_bar = 0x7f0906f2;
    public static int month_navigation_fragment_toggle = 0x7f0906f3;
    public static int month_navigation_next = 0x7f0906f4;
    public static int month_navigation_previous = 0x7f0906f5;
    public static int month_title = 0x7f0906f6;
    /**
     * motion_base, at 0x7f0906fd, and the 23 mtrl_ ids from 0x7f0906fe to 0x7f090714 form an
     * unbroken run of 24 integers. multiply then jumps to 0x7f090716.
     */
    public static int motion_base = 0x7f0906fd;
    public static int mtrl_anchor_parent = 0x7f0906fe;
    public static int mtrl_calendar_day_selector_frame = 0x7f0906ff;
    public static int mtrl_calendar_days_of_week = 0x7f090700;
    public static int mtrl_calendar_frame = 0x7f090701;
    public static int mtrl_calendar_main_pane = 0x7f090702;
    public static int mtrl_calendar_months = 0x7f090703;
    public static int mtrl_calendar_selection_frame = 0x7f090704;
    public static int mtrl_calendar_text_input_frame = 0x7f090705;
    public static int mtrl_calendar_year_selector_frame = 0x7f090706;
    public static int mtrl_card_checked_layer_id = 0x7f090707;
    public static int mtrl_child_content_container = 0x7f090708;
    public static int mtrl_internal_children_alpha_tag = 0x7f090709;
    public static int mtrl_motion_snapshot_view = 0x7f09070a;
    public static int mtrl_picker_fullscreen = 0x7f09070b;
    public static int mtrl_picker_header = 0x7f09070c;
    public static int mtrl_picker_header_selection_text = 0x7f09070d;
    public static int mtrl_picker_header_title_and_selection = 0x7f09070e;
    public static int mtrl_picker_header_toggle = 0x7f09070f;
    public static int mtrl_picker_text_input_date = 0x7f090710;
    public static int mtrl_picker_text_input_range_end = 0x7f090711;
    public static int mtrl_picker_text_input_range_start = 0x7f090712;
    public static int mtrl_picker_title_text = 0x7f090713;
    public static int mtrl_view_tag_bottom_padding = 0x7f090714;
    public static int multiply = 0x7f090716;
    public static int name = 0x7f09072b;
    /**
     * The six navigation_bar_item_ ids run 0x7f090735 to 0x7f09073a, followed directly by
     * navigation_header_container at 0x7f09073b.
     */
    public static int navigation_bar_item_active_indicator_view = 0x7f090735;
    public static int navigation_bar_item_icon_container = 0x7f090736;
    public static int navigation_bar_item_icon_view = 0x7f090737;
    public static int navigation_bar_item_labels_group = 0x7f090738;
    public static int navigation_bar_item_large_label_view = 0x7f090739;
    public static int navigation_bar_item_small_label_view = 0x7f09073a;
    public static int navigation_header_container = 0x7f09073b;
    public static int never = 0x7f090740;
    public static int neverCompleteToEnd = 0x7f090741;
    public static int neverCompleteToStart = 0x7f090742;
    public static int new_message = 0x7f090744;
    public static int noState = 0x7f090751;
    public static int none = 0x7f090754;
    public static int normal = 0x7f090755;
    public static int north = 0x7f090756;
    public static int notification = 0x7f09075a;
    public static int notification_background = 0x7f09075b;
    public static int notification_main_column = 0x7f09075f;
    public static int notification_main_column_container = 0x7f090760;
    public static int nowrap = 0x7f090763;
    public static int numIndicator = 0x7f090764;
    public static int numIndicatorInside = 0x7f090765;
    public static int off = 0x7f09076f;
    public static int on = 0x7f090778;
    /**
     * options1 to options3 are 0x7f090796 to 0x7f090798, but optionspicker is 0x7f09079a, two
     * above options3. The digit in a name is not an arithmetic step that holds beyond this run.
     */
    public static int options1 = 0x7f090796;
    public static int options2 = 0x7f090797;
    public static int options3 = 0x7f090798;
    public static int optionspicker = 0x7f09079a;
    public static int outline = 0x7f0907a9;
    public static int outmost_container = 0x7f0907aa;
    public static int outward = 0x7f0907ab;
    public static int overshoot = 0x7f0907ad;
    public static int packed = 0x7f0907b2;
    public static int parallax = 0x7f0907c9;
    public static int parent = 0x7f0907ca;
    public static int parentPanel = 0x7f0907cb;
    public static int parentRelative = 0x7f0907cc;
    public static int parent_matrix = 0x7f0907cd;
    public static int password_toggle = 0x7f0907d4;
    public static int path = 0x7f0907d5;
    public static int pathRelative = 0x7f0907d6;
    public static int percent = 0x7f0907dc;
    /**
     * The four ph_tv_ ids, 0x7f0907e0 to 0x7f0907e3, use the suffixes error, loading, no_data and
     * no_network. These do not match the empty and no_net suffixes of the inflated_id_ph_ and
     * vs_ph_ groups, so the three groups do not pair up one-to-one by name.
     */
    public static int ph_tv_error = 0x7f0907e0;
    public static int ph_tv_loading = 0x7f0907e1;
    public static int ph_tv_no_data = 0x7f0907e2;
    public static int ph_tv_no_network = 0x7f0907e3;
    /**
     * The nine picture_ ids fill 0x7f0907e8 to 0x7f0907f0 with no gap, and pin follows at
     * 0x7f0907f1.
     */
    public static int picture_cancel = 0x7f0907e8;
    public static int picture_id_preview = 0x7f0907e9;
    public static int picture_left_back = 0x7f0907ea;
    public static int picture_recycler = 0x7f0907eb;
    public static int picture_title = 0x7f0907ec;
    public static int picture_tv_cancel = 0x7f0907ed;
    public static int picture_tv_ok = 0x7f0907ee;
    public static int picture_tv_photo = 0x7f0907ef;
    public static int picture_tv_video = 0x7f0907f0;
    public static int pin = 0x7f0907f1;
    /**
     * The popup_dialog_ ids take 0x7f090803 to 0x7f090807. popuplayout, at 0x7f090808, sorts after
     * them because 'l' is above '_'. portrait, position and postLayout extend the unbroken run to
     * 0x7f09080b.
     */
    public static int popup_dialog_button_cancel = 0x7f090803;
    public static int popup_dialog_button_ok = 0x7f090804;
    public static int popup_dialog_message = 0x7f090805;
    public static int popup_dialog_prompt_button = 0x7f090806;
    public static int popup_dialog_title = 0x7f090807;
    public static int popuplayout = 0x7f090808;
    public static int portrait = 0x7f090809;
    public static int position = 0x7f09080a;
    public static int postLayout = 0x7f09080b;
    public static int press_to_speech_btn = 0x7f09081b;
    public static int pressed = 0x7f09081c;
    public static int preview_image = 0x7f09081f;
    public static int preview_pager = 0x7f090820;
    public static int progress_circular = 0x7f090841;
    public static int progress_horizontal = 0x7f090842;
    public static int progressbar = 0x7f090845;
    public static int radio = 0x7f09089e;
    /**
     * The rc_ ids from rc_ac_btn_download_button to rc_webview span 0x7f0908b3 to 0x7f090962: 176
     * fields on 176 consecutive integers. Within this run, the field n places after the first
     * equals 0x7f0908b3 + n. For example, rc_base_container is 14 places on and equals 0x7f0908c1.
     */
    public static int rc_ac_btn_download_button = 0x7f0908b3;
    public static int rc_ac_iv_file_type_image = 0x7f0908b4;
    public static int rc_ac_layout_preview_container = 0x7f0908b5;
    public static int rc_ac_ll_base_title = 0x7f0908b6;
    public static int rc_ac_ll_content_container = 0x7f0908b7;
    public static int rc_ac_ll_download_file_detail_info = 0x7f0908b8;
    public static int rc_ac_tv_file_name = 0x7f0908b9;
    public static int rc_ac_tv_file_size = 0x7f0908ba;
    public static int rc_action_bar_back = 0x7f0908bb;
    public static int rc_action_bar_ok = 0x7f0908bc;
    public static int rc_action_bar_title = 0x7f0908bd;
    public static int rc_audio_state_image = 0x7f0908be;
    public static int rc_audio_state_text = 0x7f0908bf;
    public static int rc_audio_timer = 0x7f0908c0;
    public static int rc_base_container = 0x7f0908c1;
    public static int rc_btn_cancel = 0x7f0908c2;
    public static int rc_btn_ok = 0x7f0908c3;
    public static int rc_checkbox = 0x7f0908c4;
    public static int rc_cl_content = 0x7f0908c5;
    public static int rc_close_button = 0x7f0908c6;
    public static int rc_content = 0x7f0908c7;
    /**
     * The twelve rc_conversation_ ids run 0x7f0908c8 to 0x7f0908d3.
     * rc_conversationlist_notice_container follows at 0x7f0908d4 because 'l' sorts above '_'.
     */
    public static int rc_conversation_content = 0x7f0908c8;
    public static int rc_conversation_date = 0x7f0908c9;
    public static int rc_conversation_item = 0x7f0908ca;
    public static int rc_conversation_list = 0x7f0908cb;
    public static int rc_conversation_no_disturb = 0x7f0908cc;
    public static int rc_conversation_portrait = 0x7f0908cd;
    public static int rc_conversation_portrait_rl = 0x7f0908ce;
    public static int rc_conversation_read_receipt = 0x7f0908cf;
    public static int rc_conversation_title = 0x7f0908d0;
    public static int rc_conversation_unread = 0x7f0908d1;
    public static int rc_conversation_unread_bg = 0x7f0908d2;
    public static int rc_conversation_unread_count = 0x7f0908d3;
    public static int rc_conversationlist_notice_container = 0x7f0908d4;
    public static int rc_conversationlist_notice_icon_iv = 0x7f0908d5;
    public static int rc_conversationlist_notice_tv = 0x7f0908d6;
    public static int rc_count_down = 0x7f0908d7;
    /**
     * The seventeen rc_cs_ ids run 0x7f0908d8 to 0x7f0908e8. The capital B in rc_cs_group_checkBox
     * does not affect its place, since the names already differ at 'c' versus 'd' against
     * rc_cs_group_dialog_listView.
     */
    public static int rc_cs_btn_cancel = 0x7f0908d8;
    public static int rc_cs_btn_ok = 0x7f0908d9;
    public static int rc_cs_btn_select = 0x7f0908da;
    public static int rc_cs_evaluate_content = 0x7f0908db;
    public static int rc_cs_group_checkBox = 0x7f0908dc;
    public static int rc_cs_group_dialog_listView = 0x7f0908dd;
    public static int rc_cs_msg = 0x7f0908de;
    public static int rc_cs_resolved = 0x7f0908df;
    public static int rc_cs_resolved_or_not = 0x7f0908e0;
    public static int rc_cs_resolving = 0x7f0908e1;
    public static int rc_cs_rootView = 0x7f0908e2;
    public static int rc_cs_stars = 0x7f0908e3;
    public static int rc_cs_tv_divide = 0x7f0908e4;
    public static int rc_cs_tv_group_name = 0x7f0908e5;
    public static int rc_cs_tv_title = 0x7f0908e6;
    public static int rc_cs_unresolved = 0x7f0908e7;
    public static int rc_cs_yes_no = 0x7f0908e8;
    public static int rc_destruct_click = 0x7f0908e9;
    public static int rc_destruct_click_hint = 0x7f0908ea;
    public static int rc_dialog_bottom_container = 0x7f0908eb;
    public static int rc_dialog_bottom_item_cancel = 0x7f0908ec;
    public static int rc_dialog_popup_item_name = 0x7f0908ed;
    public static int rc_divider = 0x7f0908ee;
    public static int rc_download_failed = 0x7f0908ef;
    public static int rc_download_progress = 0x7f0908f0;
    public static int rc_duration = 0x7f0908f1;
    public static int rc_edit = 0x7f0908f2;
    public static int rc_edit_text = 0x7f0908f3;
    /**
     * The rc_emoticon_ ids (0x7f0908f4 to 0x7f0908f7) come before the rc_emotion_ ids (0x7f0908f8
     * and 0x7f0908f9) because the names first differ at 'c' versus 'o'.
     */
    public static int rc_emoticon_pager_container = 0x7f0908f4;
    public static int rc_emoticon_tab_add = 0x7f0908f5;
    public static int rc_emoticon_tab_iv = 0x7f0908f6;
    public static int rc_emoticon_tab_setting = 0x7f0908f7;
    public static int rc_emotion_scroll_tab = 0x7f0908f8;
    public static int rc_emotion_tab_bar = 0x7f0908f9;
    public static int rc_empty_tv = 0x7f0908fa;
    public static int rc_evaluate_level = 0x7f0908fb;
    public static int rc_ext_attached_info_container = 0x7f0908fc;
    public static int rc_ext_board_container = 0x7f0908fd;
    public static int rc_ext_emoji_item = 0x7f0908fe;
    public static int rc_ext_input_container = 0x7f0908ff;
    public static int rc_ext_plugin_icon = 0x7f090900;
    public static int rc_ext_plugin_title = 0x7f090901;
    public static int rc_extension = 0x7f090902;
    public static int rc_fail_image = 0x7f090903;
    public static int rc_gif_preview = 0x7f090904;
    public static int rc_gif_progress = 0x7f090905;
    public static int rc_gif_txt = 0x7f090906;
    public static int rc_image = 0x7f090907;
    public static int rc_img = 0x7f090908;
    public static int rc_indicator = 0x7f090909;
    public static int rc_layout = 0x7f09090a;
    public static int rc_left_portrait = 0x7f09090b;
    public static int rc_length = 0x7f09090c;
    public static int rc_list = 0x7f09090d;
    public static int rc_list_dialog_popup_options = 0x7f09090e;
    public static int rc_location = 0x7f09090f;
    public static int rc_location_content = 0x7f090910;
    public static int rc_main = 0x7f090911;
    public static int rc_mention_message_count = 0x7f090912;
    public static int rc_menu_bar = 0x7f090913;
    public static int rc_menu_container = 0x7f090914;
    public static int rc_menu_icon = 0x7f090915;
    public static int rc_menu_title = 0x7f090916;
    public static int rc_message = 0x7f090917;
    public static int rc_message_list = 0x7f090918;
    /**
     * rc_msg, at 0x7f090919, comes before rc_msg_canceled and the other rc_msg_ ids, which end at
     * 0x7f090923, under the prefix-first rule.
     */
    public static int rc_msg = 0x7f090919;
    public static int rc_msg_canceled = 0x7f09091a;
    public static int rc_msg_iv_file_type_image = 0x7f09091b;
    public static int rc_msg_iv_reference = 0x7f09091c;
    public static int rc_msg_pb_file_upload_progress = 0x7f09091d;
    public static int rc_msg_tv_file_name = 0x7f09091e;
    public static int rc_msg_tv_file_size = 0x7f09091f;
    public static int rc_msg_tv_reference_content = 0x7f090920;
    public static int rc_msg_tv_reference_file_name = 0x7f090921;
    public static int rc_msg_tv_reference_name = 0x7f090922;
    public static int rc_msg_tv_reference_send_content = 0x7f090923;
    public static int rc_new_message_number = 0x7f090924;
    public static int rc_notification_container = 0x7f090925;
    public static int rc_pb_translating = 0x7f090926;
    public static int rc_photoView = 0x7f090927;
    public static int rc_phrases_tv = 0x7f090928;
    public static int rc_popup_bg = 0x7f090929;
    public static int rc_pre_progress = 0x7f09092a;
    public static int rc_progress = 0x7f09092b;
    public static int rc_rating_bar = 0x7f09092c;
    public static int rc_read_receipt = 0x7f09092d;
    public static int rc_read_receipt_request = 0x7f09092e;
    public static int rc_read_receipt_status = 0x7f09092f;
    public static int rc_reference_cancel = 0x7f090930;
    public static int rc_reference_content = 0x7f090931;
    public static int rc_reference_root_view = 0x7f090932;
    public static int rc_reference_sender_name = 0x7f090933;
    public static int rc_reference_vertical_mark = 0x7f090934;
    public static int rc_reference_window_text = 0x7f090935;
    public static int rc_refresh = 0x7f090936;
    public static int rc_refresh_progress = 0x7f090937;
    public static int rc_resolve_progress = 0x7f090938;
    public static int rc_right_portrait = 0x7f090939;
    public static int rc_scroll = 0x7f09093a;
    public static int rc_scroll_item = 0x7f09093b;
    public static int rc_search = 0x7f09093c;
    public static int rc_selected = 0x7f09093d;
    public static int rc_sidebar = 0x7f09093e;
    /**
     * The six rc_sight_ ids sit consecutively on 0x7f09093f to 0x7f090944.
     */
    public static int rc_sight_duration = 0x7f09093f;
    public static int rc_sight_operation = 0x7f090940;
    public static int rc_sight_operation_icon = 0x7f090941;
    public static int rc_sight_progress = 0x7f090942;
    public static int rc_sight_tag = 0x7f090943;
    public static int rc_sight_thumb = 0x7f090944;
    public static int rc_start_download = 0x7f090945;
    public static int rc_sub_menu_divider_line = 0x7f090946;
    public static int rc_sub_menu_title = 0x7f090947;
    public static int rc_submit_button = 0x7f090948;
    public static int rc_submit_message = 0x7f090949;
    public static int rc_switch_button = 0x7f09094a;
    public static int rc_switch_divider = 0x7f09094b;
    public static int rc_text = 0x7f09094c;
    public static int rc_time = 0x7f09094d;
    public static int rc_title = 0x7f09094e;
    public static int rc_title_bar = 0x7f09094f;
    public static int rc_title_layout = 0x7f090950;
    public static int rc_translated_text = 0x7f090951;
    public static int rc_txt = 0x7f090952;
    public static int rc_unread_message_count = 0x7f090953;
    public static int rc_user_name = 0x7f090954;
    public static int rc_user_portrait = 0x7f090955;
    public static int rc_v_edit = 0x7f090956;
    public static int rc_view_pager = 0x7f090957;
    /**
     * rc_voice, at 0x7f090958, and the four rc_voice_ ids after it run consecutively to
     * 0x7f09095c.
     */
    public static int rc_voice = 0x7f090958;
    public static int rc_voice_bg = 0x7f090959;
    public static int rc_voice_download_error = 0x7f09095a;
    public static int rc_voice_send = 0x7f09095b;
    public static int rc_voice_unread = 0x7f09095c;
    public static int rc_warning = 0x7f09095d;
    public static int rc_web_download_failed = 0x7f09095e;
    public static int rc_web_download_text = 0x7f09095f;
    public static int rc_web_progress = 0x7f090960;
    public static int rc_web_progressbar = 0x7f090961;
    /**
     * Last of the consecutive rc_ run, at 0x7f090962. The next field, rectangles, jumps to
     * 0x7f090974, so the 0x7f0908b3 + n relation ends here.
     */
    public static int rc_webview = 0x7f090962;
    public static int rectangles = 0x7f090974;
    public static int recyclerView = 0x7f09097b;
    public static int rel_group_intro = 0x7f090985;
    public static int repeat = 0x7f090995;
    public static int report_drawn = 0x7f09099d;
    public static int reverseSawtooth = 0x7f0909a6;
    public static int right = 0x7f0909b7;
    public static int rightToLeft = 0x7f0909bf;
    public static int right_icon = 0x7f0909c5;
    public static int right_side = 0x7f0909c7;
    public static int rl_content = 0x7f0909d9;
    public static int rl_popup_dialog_prompt_message = 0x7f0909db;
    public static int rl_popup_dialog_title = 0x7f0909dc;
    public static int rl_progress = 0x7f0909dd;
    /**
     * rootView, at 0x7f0909fe, and rootViewBg, at 0x7f0909ff, are consecutive. ll_root and
     * rc_cs_rootView are separate ids despite their similar names.
     */
    public static int rootView = 0x7f0909fe;
    public static int rootViewBg = 0x7f0909ff;
    public static int round = 0x7f090a01;
    public static int rounded = 0x7f090a03;
    public static int row = 0x7f090a04;
    public static int row_index_key = 0x7f090a05;
    public static int row_reverse = 0x7f090a07;
    public static int rv_topbar = 0x7f090a0b;
    public static int save_non_transition_alpha = 0x7f090a0d;
    public static int save_overlay_view = 0x7f090a0e;
    public static int sawtooth = 0x7f090a0f;
    public static int sb_switch = 0x7f090a10;
    public static int scale = 0x7f090a13;
    public static int screen = 0x7f090a1f;
    public static int scrollIndicatorDown = 0x7f090a2a;
    public static int scrollIndicatorUp = 0x7f090a2b;
    public static int scrollView = 0x7f090a2c;
    public static int scrollable = 0x7f090a2e;
    /**
     * The search_ ids run from 0x7f090a32 to 0x7f090a4c. Within them, the 13 search_view_ ids sit
     * consecutively on 0x7f090a3f to 0x7f090a4b. search_voice_btn closes the group because 'o' is
     * above 'i'.
     */
    public static int search_badge = 0x7f090a32;
    public static int search_bar = 0x7f090a33;
    public static int search_bar_text_view = 0x7f090a34;
    public static int search_button = 0x7f090a35;
    public static int search_close_btn = 0x7f090a36;
    public static int search_edit_frame = 0x7f090a37;
    public static int search_go_btn = 0x7f090a38;
    public static int search_mag_icon = 0x7f090a39;
    public static int search_plate = 0x7f090a3a;
    public static int search_src_text = 0x7f090a3e;
    public static int search_view_background = 0x7f090a3f;
    public static int search_view_clear_button = 0x7f090a40;
    public static int search_view_content_container = 0x7f090a41;
    public static int search_view_divider = 0x7f090a42;
    public static int search_view_dummy_toolbar = 0x7f090a43;
    public static int search_view_edit_text = 0x7f090a44;
    public static int search_view_header_container = 0x7f090a45;
    public static int search_view_root = 0x7f090a46;
    public static int search_view_scrim = 0x7f090a47;
    public static int search_view_search_prefix = 0x7f090a48;
    public static int search_view_status_bar_spacer = 0x7f090a49;
    public static int search_view_toolbar = 0x7f090a4a;
    public static int search_view_toolbar_container = 0x7f090a4b;
    public static int search_voice_btn = 0x7f090a4c;
    public static int second = 0x7f090a56;
    public static int select_bar_layout = 0x7f090a61;
    public static int select_dialog_listview = 0x7f090a63;
    public static int selected = 0x7f090a64;
    public static int selection_type = 0x7f090a69;
    public static int sharedValueSet = 0x7f090a80;
    public static int sharedValueUnset = 0x7f090a81;
    public static int shortcut = 0x7f090a83;
    /**
     * The fourteen sil_ ids run 0x7f090a8e to 0x7f090a9b with no gap, in name order from
     * sil_arrow_view to sil_title_view.
     */
    public static int sil_arrow_view = 0x7f090a8e;
    public static int sil_button_view = 0x7f090a8f;
    public static int sil_checkbox_view = 0x7f090a90;
    public static int sil_end_layout_view = 0x7f090a91;
    public static int sil_icon_view = 0x7f090a92;
    public static int sil_image_view = 0x7f090a93;
    public static int sil_progress_view = 0x7f090a94;
    public static int sil_start_layout_view = 0x7f090a95;
    public static int sil_subtitle_view = 0x7f090a96;
    public static int sil_switch_view = 0x7f090a97;
    public static int sil_text_view = 0x7f090a98;
    public static int sil_textarea_view = 0x7f090a99;
    public static int sil_title_icon_view = 0x7f090a9a;
    public static int sil_title_view = 0x7f090a9b;
    public static int sin = 0x7f090a9d;
    public static int skipped = 0x7f090aa6;
    public static int slide = 0x7f090aa7;
    public static int smart_header_image = 0x7f090aab;
    public static int snackbar_action = 0x7f090aac;
    public static int snackbar_text = 0x7f090aad;
    public static int snake = 0x7f090aae;
    public static int south = 0x7f090abc;
    public static int space_around = 0x7f090abe;
    public static int space_between = 0x7f090abf;
    public static int space_evenly = 0x7f090ac0;
    public static int spacer = 0x7f090ac1;
    public static int special_effects_controller_view_tag = 0x7f090ac4;
    public static int spline = 0x7f090ac5;
    public static int split_action_bar = 0x7f090ac6;
    public static int spread = 0x7f090ac7;
    public static int spread_inside = 0x7f090ac8;
    public static int spring = 0x7f090ac9;
    public static int square = 0x7f090aca;
    /**
     * src_atop, src_in and src_over take 0x7f090acb to 0x7f090acd. The six srl_ ids follow
     * directly on 0x7f090ace to 0x7f090ad3, because 'c' is below 'l'.
     */
    public static int src_atop = 0x7f090acb;
    public static int src_in = 0x7f090acc;
    public static int src_over = 0x7f090acd;
    public static int srl_classics_arrow = 0x7f090ace;
    public static int srl_classics_center = 0x7f090acf;
    public static int srl_classics_progress = 0x7f090ad0;
    public static int srl_classics_title = 0x7f090ad1;
    public static int srl_classics_update = 0x7f090ad2;
    public static int srl_tag = 0x7f090ad3;
    public static int standard = 0x7f090ad4;
    public static int start = 0x7f090ada;
    public static int startHorizontal = 0x7f090adb;
    public static int startToEnd = 0x7f090adf;
    public static int startVertical = 0x7f090ae0;
    public static int staticLayout = 0x7f090ae6;
    public static int staticPostLayout = 0x7f090ae7;
    public static int stop = 0x7f090af6;
    public static int stretch = 0x7f090b04;
    public static int submenuarrow = 0x7f090b06;
    public static int submit_area = 0x7f090b07;
    public static int summary = 0x7f090b09;
    public static int tabMode = 0x7f090b2d;
    /**
     * The thirteen tag_ ids run from 0x7f090b30 to 0x7f090b40, but not contiguously.
     * tag_accessibility_pane_title is 0x7f090b33 and the next, tag_on_apply_window_listener, is
     * 0x7f090b37. tag_window_insets_animation_callback is two above tag_unhandled_key_listeners.
     */
    public static int tag_accessibility_actions = 0x7f090b30;
    public static int tag_accessibility_clickable_spans = 0x7f090b31;
    public static int tag_accessibility_heading = 0x7f090b32;
    public static int tag_accessibility_pane_title = 0x7f090b33;
    public static int tag_on_apply_window_listener = 0x7f090b37;
    public static int tag_on_receive_content_listener = 0x7f090b38;
    public static int tag_on_receive_content_mime_types = 0x7f090b39;
    public static int tag_screen_reader_focusable = 0x7f090b3a;
    public static int tag_state_description = 0x7f090b3b;
    public static int tag_transition_group = 0x7f090b3c;
    public static int tag_unhandled_key_event_manager = 0x7f090b3d;
    public static int tag_unhandled_key_listeners = 0x7f090b3e;
    public static int tag_window_insets_animation_callback = 0x7f090b40;
    /**
     * text (0x7f090b54) comes before text2 (0x7f090b59), which comes before textSpacerNoButtons
     * (0x7f090b5f). A prefix sorts first, and '2' is below 'S'.
     */
    public static int text = 0x7f090b54;
    public static int text2 = 0x7f090b59;
    public static int textSpacerNoButtons = 0x7f090b5f;
    public static int textSpacerNoTitle = 0x7f090b60;
    /**
     * The text_input_ ids (0x7f090b65 to 0x7f090b67) and textinput_ ids (0x7f090b72 to 0x7f090b77)
     * are separate groups. The underscore spelling sorts first because '_' is below 'i', and no
     * name in one group shares a value with the other.
     */
    public static int text_input_end_icon = 0x7f090b65;
    public static int text_input_error_icon = 0x7f090b66;
    public static int text_input_start_icon = 0x7f090b67;
    public static int textinput_counter = 0x7f090b72;
    public static int textinput_error = 0x7f090b73;
    public static int textinput_helper_text = 0x7f090b74;
    public static int textinput_placeholder = 0x7f090b75;
    public static int textinput_prefix_text = 0x7f090b76;
    public static int textinput_suffix_text = 0x7f090b77;
    public static int time = 0x7f090b7e;
    public static int timepicker = 0x7f090b83;
    /**
     * title is 0x7f090b8d, and title_center_layout starts the underscore forms at 0x7f090b97.
     * tvTitle (0x7f090bdd), tv_title (0x7f090c31), rc_title and alert_title are all different
     * values.
     */
    public static int title = 0x7f090b8d;
    public static int titleBarView = 0x7f090b8e;
    public static int titleDividerNoCustom = 0x7f090b8f;
    public static int titleView = 0x7f090b94;
    public static int title_center_layout = 0x7f090b97;
    public static int title_end_layout = 0x7f090b9c;
    public static int title_start_layout = 0x7f090b9e;
    public static int title_template = 0x7f090b9f;
    /**
     * The four tool_bar_ ids run 0x7f090bac to 0x7f090baf. tool_bar_middle comes before
     * tool_bar_middle_typing by the prefix rule.
     */
    public static int tool_bar_left = 0x7f090bac;
    public static int tool_bar_middle = 0x7f090bad;
    public static int tool_bar_middle_typing = 0x7f090bae;
    public static int tool_bar_right = 0x7f090baf;
    public static int top = 0x7f090bb5;
    public static int topPanel = 0x7f090bbd;
    public static int touch_outside = 0x7f090bcf;
    /**
     * The five transition_ ids sit consecutively on 0x7f090bd2 to 0x7f090bd6, followed by triangle
     * at 0x7f090bd7.
     */
    public static int transition_current_scene = 0x7f090bd2;
    public static int transition_layout_save = 0x7f090bd3;
    public static int transition_position = 0x7f090bd4;
    public static int transition_scene_layoutid_cache = 0x7f090bd5;
    public static int transition_transform = 0x7f090bd6;
    public static int triangle = 0x7f090bd7;
    /**
     * tvCamera, tvCheck and tvTitle (0x7f090bdb to 0x7f090bdd) come before the tv_ ids, which
     * start at tv_album (0x7f090be2), because uppercase letters sort below '_'.
     */
    public static int tvCamera = 0x7f090bdb;
    public static int tvCheck = 0x7f090bdc;
    public static int tvTitle = 0x7f090bdd;
    public static int tv_album = 0x7f090be2;
    public static int tv_cancel = 0x7f090be7;
    public static int tv_confirm = 0x7f090bec;
    public static int tv_content = 0x7f090bed;
    public static int tv_divider_message = 0x7f090bf8;
    public static int tv_duration = 0x7f090bf9;
    public static int tv_empty = 0x7f090bfa;
    public static int tv_folder_name = 0x7f090c00;
    public static int tv_isGif = 0x7f090c07;
    public static int tv_long_chart = 0x7f090c0a;
    public static int tv_ok = 0x7f090c16;
    public static int tv_progress = 0x7f090c19;
    public static int tv_prompt = 0x7f090c1a;
    public static int tv_receiver_fire = 0x7f090c22;
    public static int tv_sight = 0x7f090c26;
    public static int tv_sign = 0x7f090c27;
    public static int tv_title = 0x7f090c31;
    public static int tv_unread = 0x7f090c3c;
    public static int tv_value = 0x7f090c3e;
    public static int unchecked = 0x7f090c66;
    public static int unfollow = 0x7f090c67;
    public static int uniform = 0x7f090c68;
    public static int unlabeled = 0x7f090c6a;
    public static int up = 0x7f090c6d;
    /**
     * v_divider (0x7f090c8f), divider (0x7f090394), group_divider (0x7f0904c1) and rc_divider
     * (0x7f0908ee) are four separate values. The prefix alone selects among them.
     */
    public static int v_divider = 0x7f090c8f;
    public static int vertical = 0x7f090c97;
    public static int vertical_only = 0x7f090c98;
    public static int video_view = 0x7f090ca5;
    public static int view_debounce = 0x7f090cb1;
    public static int view_horizontal = 0x7f090cb2;
    public static int view_offset_helper = 0x7f090cb3;
    public static int view_transition = 0x7f090cb6;
    /**
     * The four view_tree_ ids run 0x7f090cb7 to 0x7f090cba. view_transition, at 0x7f090cb6, comes
     * before them because 'a' in transition is below 'e' in tree.
     */
    public static int view_tree_lifecycle_owner = 0x7f090cb7;
    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f090cb8;
    public static int view_tree_saved_state_registry_owner = 0x7f090cb9;
    public static int view_tree_view_model_store_owner = 0x7f090cba;
    public static int viewpager = 0x7f090cbc;
    public static int visible = 0x7f090ccf;
    public static int visible_removing_fragment_view_tag = 0x7f090cd0;
    public static int volume_animation = 0x7f090cdb;
    /**
     * The four vs_ph_ ids are consecutive, 0x7f090ce6 to 0x7f090ce9. Their values are distinct
     * from the same-suffixed inflated_id_ph_ ids at 0x7f090560 to 0x7f090563.
     */
    public static int vs_ph_empty = 0x7f090ce6;
    public static int vs_ph_error = 0x7f090ce7;
    public static int vs_ph_loading = 0x7f090ce8;
    public static int vs_ph_no_net = 0x7f090ce9;
    public static int west = 0x7f090d02;
    public static int with_icon = 0x7f090d04;
    public static int withinBounds = 0x7f090d05;
    public static int wrap = 0x7f090d09;
    public static int wrap_content = 0x7f090d0a;
    public static int wrap_content_constrained = 0x7f090d0b;
    public static int wrap_reverse = 0x7f090d0c;
    /**
     * x_left and x_right are consecutive, at 0x7f090d16 and 0x7f090d17.
     */
    public static int x_left = 0x7f090d16;
    public static int x_right = 0x7f090d17;
    /**
     * Largest value in the class, 0x7f090d19 (decimal 2,131,299,609), well below
     * Integer.MAX_VALUE. The span from 0x7f090001 covers 3,353 integers but holds only 882 fields.
     * The ids are therefore sparse and cannot serve as dense array indices without subtracting a
     * base and handling holes.
     */
    public static int year = 0x7f090d19;

    /**
     * The constructor is private and empty, so no instance can be made, not even from the same
     * package. With the final class modifier, this leaves the static fields as the only way to use
     * the class.
     */
    private R$id() {
    }
}
