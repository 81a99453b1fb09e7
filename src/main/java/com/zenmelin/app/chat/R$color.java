/*
 * Maps colour names to fixed int identifiers in a holder that cannot be instantiated and has no
 * methods. Callers read the public static fields by name and use the int as a key. Each field gets
 * its value from its initializer when the class is first initialized, so no call order applies.
 * Names are listed in ASCII order and the values rise with that order, but some stretches of the
 * numbering are skipped.
 */
package com.zenmelin.app.chat;

/**
 * The final class and private constructor leave the static fields as the whole surface. Nothing
 * can create an instance or subclass it, so every read goes through the class name, as in
 * R$color.rc_blue.
 */
public final class R$color {
    /**
     * None of these fields is final, so Java does not treat them as compile-time constants. Other
     * classes read each field when they run rather than copying the number in at compile time.
     * Because of this, a field cannot appear as a case label in a switch statement, and code that
     * must branch on one of these ids has to compare with if/else. This first run is contiguous:
     * 25 fields from 0x7f060000 to 0x7f060018, since 0x18 is 24 and 24 plus 1 gives 25.
     */
    public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
    public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
    public static int abc_btn_colored_borderless_text_material = 0x7f060002;
    public static int abc_btn_colored_text_material = 0x7f060003;
    public static int abc_color_highlight_material = 0x7f060004;
    public static int abc_decor_view_status_guard = 0x7f060005;
    public static int abc_decor_view_status_guard_light = 0x7f060006;
    public static int abc_hint_foreground_material_dark = 0x7f060007;
    public static int abc_hint_foreground_material_light = 0x7f060008;
    public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static int abc_primary_text_material_dark = 0x7f06000b;
    public static int abc_primary_text_material_light = 0x7f06000c;
    /**
     * The four abc_search_url_text entries sort by whole name, so the bare name at 0x7f06000d
     * comes before its _normal, _pressed and _selected forms at 0x7f06000e to 0x7f060010. Look up
     * each entry by its own name. None is computed from the base entry.
     */
    public static int abc_search_url_text = 0x7f06000d;
    public static int abc_search_url_text_normal = 0x7f06000e;
    public static int abc_search_url_text_pressed = 0x7f06000f;
    public static int abc_search_url_text_selected = 0x7f060010;
    public static int abc_secondary_text_material_dark = 0x7f060011;
    public static int abc_secondary_text_material_light = 0x7f060012;
    /**
     * Within the abc_tint group, ASCII order puts btn_checkable before default, edittext,
     * seek_thumb, spinner and switch_track. The values climb by one through each step, ending the
     * contiguous run at 0x7f060018.
     */
    public static int abc_tint_btn_checkable = 0x7f060013;
    public static int abc_tint_default = 0x7f060014;
    public static int abc_tint_edittext = 0x7f060015;
    public static int abc_tint_seek_thumb = 0x7f060016;
    public static int abc_tint_spinner = 0x7f060017;
    public static int abc_tint_switch_track = 0x7f060018;
    /**
     * Each _dark entry sorts just before its _light partner, and the pair holds neighbouring
     * values. Here accent_material_dark is 0x7f060019 and accent_material_light is 0x7f06001a.
     * That adjacency comes only from the sort, so do not rely on it to turn a dark id into a light
     * one.
     */
    public static int accent_material_dark = 0x7f060019;
    public static int accent_material_light = 0x7f06001a;
    /**
     * The run carries on without gaps from the abc entries through these two androidx_core entries
     * to 0x7f06001c.
     */
    public static int androidx_core_ripple_material_light = 0x7f06001b;
    public static int androidx_core_secondary_text_default_material_light = 0x7f06001c;
    /**
     * The five app_color entries take 0x7f06001d to 0x7f060021, in name order black, blue, burn,
     * grey, white. Adding a colour whose name falls between them would shift the entries after it
     * only if the numbering were regenerated. The fields themselves do not change on their own.
     */
    public static int app_color_black = 0x7f06001d;
    public static int app_color_blue = 0x7f06001e;
    public static int app_color_burn = 0x7f06001f;
    public static int app_color_grey = 0x7f060020;
    public static int app_color_white = 0x7f060021;
    /**
     * The numbering skips here. app_color_white is 0x7f060021, but this field is 0x7f060023, so no
     * field in the class holds 0x7f060022. Code must never work out an id by adding an offset to a
     * neighbouring field, because app_color_white + 1 would name nothing listed here.
     */
    public static int background_floating_material_dark = 0x7f060023;
    public static int background_floating_material_light = 0x7f060024;
    public static int background_material_dark = 0x7f060025;
    public static int background_material_light = 0x7f060026;
    /**
     * A wider skip comes before this field. background_material_light ends at 0x7f060026, and the
     * next value is 0x7f060031, so the ten values 0x7f060027 to 0x7f060030 belong to no field in
     * this class.
     */
    public static int bright_foreground_disabled_material_dark = 0x7f060031;
    public static int bright_foreground_disabled_material_light = 0x7f060032;
    public static int bright_foreground_inverse_material_dark = 0x7f060033;
    public static int bright_foreground_inverse_material_light = 0x7f060034;
    public static int bright_foreground_material_dark = 0x7f060035;
    public static int bright_foreground_material_light = 0x7f060036;
    /**
     * One value, 0x7f060037, is skipped between bright_foreground_material_light and this pair.
     */
    public static int button_material_dark = 0x7f060038;
    public static int button_material_light = 0x7f060039;
    /**
     * call_notification_answer_color and call_notification_decline_color sit next to each other at
     * 0x7f06003a and 0x7f06003b. Only the names tell them apart.
     */
    public static int call_notification_answer_color = 0x7f06003a;
    public static int call_notification_decline_color = 0x7f06003b;
    /**
     * Four cardview entries run from 0x7f06003c to 0x7f06003f. The two shadow fields sort end
     * before start by name, so end_color has the lower value.
     */
    public static int cardview_dark_background = 0x7f06003c;
    public static int cardview_light_background = 0x7f06003d;
    public static int cardview_shadow_end_color = 0x7f06003e;
    public static int cardview_shadow_start_color = 0x7f06003f;
    /**
     * Names in camelCase come before color_list_item_hover because the capital letter after
     * "color" has a lower ASCII code than the underscore. This explains why colorBackgroundMain
     * through colorTextSubtitleGray all come before the underscore name. The values are not
     * contiguous here: 0x7f06003f jumps to 0x7f060044, and later steps skip again, for example
     * 0x7f060047 to 0x7f06004d and 0x7f06004d to 0x7f060056.
     */
    public static int colorBackgroundMain = 0x7f060044;
    public static int colorButtonGreen = 0x7f060046;
    public static int colorButtonGrey = 0x7f060047;
    public static int colorLabelBackgroundBlack = 0x7f06004d;
    /**
     * The three colorPrimary entries are contiguous at 0x7f060056 to 0x7f060058, in the ASCII
     * order Green, Red, Yellow. colorSelectedItemBackground then jumps to 0x7f06005b.
     */
    public static int colorPrimaryGreen = 0x7f060056;
    public static int colorPrimaryRed = 0x7f060057;
    public static int colorPrimaryYellow = 0x7f060058;
    public static int colorSelectedItemBackground = 0x7f06005b;
    /**
     * The three colorText entries from DarkGray to MainWhite take 0x7f060061 to 0x7f060063.
     * SubtitleGray then skips to 0x7f060066, so an id between these fields cannot be assumed to
     * exist.
     */
    public static int colorTextDarkGray = 0x7f060061;
    public static int colorTextDarkGreen = 0x7f060062;
    public static int colorTextMainWhite = 0x7f060063;
    public static int colorTextSubtitleGray = 0x7f060066;
    /**
     * The largest skip in this part comes after this field: color_list_item_hover is 0x7f06006f
     * and the next field is 0x7f060082, so eighteen values in between belong to no field here.
     */
    public static int color_list_item_hover = 0x7f06006f;
    /**
     * The design entries form one contiguous run of 38 fields, 0x7f060082 to 0x7f0600a7: 0xa7
     * minus 0x82 is 0x25, which is 37, plus one. A maintainer adding or removing a field here
     * should expect every later value in the run to be affected if the numbering is regenerated.
     */
    public static int design_bottom_navigation_shadow_color = 0x7f060082;
    public static int design_box_stroke_color = 0x7f060083;
    /**
     * The dark and default groups below list the same 13 suffixes, background through surface, in
     * the same order. Because both runs are contiguous, each dark entry sits exactly 13 below its
     * default partner. For example, design_dark_default_color_background is 0x7f060084 and
     * design_default_color_background is 0x7f060091, a difference of 0xd. That spacing comes from
     * sorting alone and should not be used to convert between them.
     */
    public static int design_dark_default_color_background = 0x7f060084;
    public static int design_dark_default_color_error = 0x7f060085;
    public static int design_dark_default_color_on_background = 0x7f060086;
    public static int design_dark_default_color_on_error = 0x7f060087;
    public static int design_dark_default_color_on_primary = 0x7f060088;
    public static int design_dark_default_color_on_secondary = 0x7f060089;
    public static int design_dark_default_color_on_surface = 0x7f06008a;
    public static int design_dark_default_color_primary = 0x7f06008b;
    public static int design_dark_default_color_primary_dark = 0x7f06008c;
    public static int design_dark_default_color_primary_variant = 0x7f06008d;
    public static int design_dark_default_color_secondary = 0x7f06008e;
    public static int design_dark_default_color_secondary_variant = 0x7f06008f;
    public static int design_dark_default_color_surface = 0x7f060090;
    /**
     * This is the first of the 13 default entries that mirror the dark group above, running from
     * 0x7f060091 to 0x7f06009d.
     */
    public static int design_default_color_background = 0x7f060091;
    public static int design_default_color_error = 0x7f060092;
    public static int design_default_color_on_background = 0x7f060093;
    public static int design_default_color_on_error = 0x7f060094;
    public static int design_default_color_on_primary = 0x7f060095;
    public static int design_default_color_on_secondary = 0x7f060096;
    public static int design_default_color_on_surface = 0x7f060097;
    public static int design_default_color_primary = 0x7f060098;
    public static int design_default_color_primary_dark = 0x7f060099;
    public static int design_default_color_primary_variant = 0x7f06009a;
    public static int design_default_color_secondary = 0x7f06009b;
    public static int design_default_color_secondary_variant = 0x7f06009c;
    public static int design_default_color_surface = 0x7f06009d;
    public static int design_error = 0x7f06009e;
    /**
     * The three fab_shadow fields sort end, mid, start by name, not by any position in a drawn
     * shadow. The four fab_stroke fields that follow also sort by their text.
     */
    public static int design_fab_shadow_end_color = 0x7f06009f;
    public static int design_fab_shadow_mid_color = 0x7f0600a0;
    public static int design_fab_shadow_start_color = 0x7f0600a1;
    public static int design_fab_stroke_end_inner_color = 0x7f0600a2;
    public static int design_fab_stroke_end_outer_color = 0x7f0600a3;
    public static int design_fab_stroke_top_inner_color = 0x7f0600a4;
    public static int design_fab_stroke_top_outer_color = 0x7f0600a5;
    public static int design_icon_tint = 0x7f0600a6;
    public static int design_snackbar_background_color = 0x7f0600a7;
    /**
     * The four dim_foreground entries take 0x7f0600a8 to 0x7f0600ab. After them, three values,
     * 0x7f0600ac to 0x7f0600ae, are skipped before error_color_material_dark.
     */
    public static int dim_foreground_disabled_material_dark = 0x7f0600a8;
    public static int dim_foreground_disabled_material_light = 0x7f0600a9;
    public static int dim_foreground_material_dark = 0x7f0600aa;
    public static int dim_foreground_material_light = 0x7f0600ab;
    public static int error_color_material_dark = 0x7f0600af;
    public static int error_color_material_light = 0x7f0600b0;
    public static int foreground_material_dark = 0x7f0600b1;
    public static int foreground_material_light = 0x7f0600b2;
    /**
     * A skip of ten values, 0x7f0600b3 to 0x7f0600bc, comes between foreground_material_light and
     * this pair.
     */
    public static int highlighted_text_material_dark = 0x7f0600bd;
    public static int highlighted_text_material_light = 0x7f0600be;
    /**
     * The m3 entries start here at 0x7f0600bf and continue without gaps up to 0x7f06020d at
     * m3_tonal_button_ripple_color_selector. Within the run, related names are grouped by the
     * sort, not by any structure in the values.
     */
    public static int m3_appbar_overlay_color = 0x7f0600bf;
    public static int m3_assist_chip_icon_tint_color = 0x7f0600c0;
    public static int m3_assist_chip_stroke_color = 0x7f0600c1;
    /**
     * The button selectors are split by sort order. background, foreground and outline selectors
     * come before m3_button_ripple_color, which comes before m3_button_ripple_color_selector
     * because the shorter name is a prefix of the longer one.
     */
    public static int m3_button_background_color_selector = 0x7f0600c2;
    public static int m3_button_foreground_color_selector = 0x7f0600c3;
    public static int m3_button_outline_color_selector = 0x7f0600c4;
    public static int m3_button_ripple_color = 0x7f0600c5;
    public static int m3_button_ripple_color_selector = 0x7f0600c6;
    public static int m3_calendar_item_disabled_text = 0x7f0600c7;
    public static int m3_calendar_item_stroke_color = 0x7f0600c8;
    public static int m3_card_foreground_color = 0x7f0600c9;
    public static int m3_card_ripple_color = 0x7f0600ca;
    public static int m3_card_stroke_color = 0x7f0600cb;
    public static int m3_checkbox_button_icon_tint = 0x7f0600cc;
    public static int m3_checkbox_button_tint = 0x7f0600cd;
    public static int m3_chip_assist_text_color = 0x7f0600ce;
    public static int m3_chip_background_color = 0x7f0600cf;
    public static int m3_chip_ripple_color = 0x7f0600d0;
    public static int m3_chip_stroke_color = 0x7f0600d1;
    public static int m3_chip_text_color = 0x7f0600d2;
    /**
     * The m3_dark text entries stand apart from the m3_dynamic_dark entries below because "dark"
     * sorts before "default" and "dynamic". Pick the field by its full name, as similar suffixes
     * repeat across the dark, default and dynamic groups.
     */
    public static int m3_dark_default_color_primary_text = 0x7f0600d3;
    public static int m3_dark_default_color_secondary_text = 0x7f0600d4;
    public static int m3_dark_highlighted_text = 0x7f0600d5;
    public static int m3_dark_hint_foreground = 0x7f0600d6;
    public static int m3_dark_primary_text_disable_only = 0x7f0600d7;
    public static int m3_default_color_primary_text = 0x7f0600d8;
    public static int m3_default_color_secondary_text = 0x7f0600d9;
    /**
     * The ten m3_dynamic text entries at 0x7f0600da to 0x7f0600e3 repeat the suffixes of the
     * non-dynamic entries around them: five under dynamic_dark and five under dynamic.
     */
    public static int m3_dynamic_dark_default_color_primary_text = 0x7f0600da;
    public static int m3_dynamic_dark_default_color_secondary_text = 0x7f0600db;
    public static int m3_dynamic_dark_highlighted_text = 0x7f0600dc;
    public static int m3_dynamic_dark_hint_foreground = 0x7f0600dd;
    public static int m3_dynamic_dark_primary_text_disable_only = 0x7f0600de;
    public static int m3_dynamic_default_color_primary_text = 0x7f0600df;
    public static int m3_dynamic_default_color_secondary_text = 0x7f0600e0;
    public static int m3_dynamic_highlighted_text = 0x7f0600e1;
    public static int m3_dynamic_hint_foreground = 0x7f0600e2;
    public static int m3_dynamic_primary_text_disable_only = 0x7f0600e3;
    public static int m3_efab_ripple_color_selector = 0x7f0600e4;
    public static int m3_elevated_chip_background_color = 0x7f0600e5;
    public static int m3_fab_efab_background_color_selector = 0x7f0600e6;
    public static int m3_fab_efab_foreground_color_selector = 0x7f0600e7;
    public static int m3_fab_ripple_color_selector = 0x7f0600e8;
    public static int m3_filled_icon_button_container_color_selector = 0x7f0600e9;
    public static int m3_highlighted_text = 0x7f0600ea;
    public static int m3_hint_foreground = 0x7f0600eb;
    public static int m3_icon_button_icon_color_selector = 0x7f0600ec;
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0600ed;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0600ee;
    public static int m3_navigation_bar_ripple_color_selector = 0x7f0600ef;
    public static int m3_navigation_item_background_color = 0x7f0600f0;
    public static int m3_navigation_item_icon_tint = 0x7f0600f1;
    public static int m3_navigation_item_ripple_color = 0x7f0600f2;
    public static int m3_navigation_item_text_color = 0x7f0600f3;
    public static int m3_popupmenu_overlay_color = 0x7f0600f4;
    public static int m3_primary_text_disable_only = 0x7f0600f5;
    public static int m3_radiobutton_button_tint = 0x7f0600f6;
    public static int m3_radiobutton_ripple_tint = 0x7f0600f7;
    /**
     * m3_ref_palette_black at 0x7f0600f8 and m3_ref_palette_white at 0x7f060188 bracket 145
     * values. That is black, 65 dynamic palette entries, 78 non-dynamic palette entries and white,
     * matching 0x188 minus 0xf8, which is 144, plus one.
     */
    public static int m3_ref_palette_black = 0x7f0600f8;
    /**
     * Each palette family has 13 tone names: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99.
     * They are sorted as text, so tone 100 sits right after tone 10, as with
     * m3_ref_palette_dynamic_neutral10 at 0x7f0600fa and m3_ref_palette_dynamic_neutral100 at
     * 0x7f0600fb. Code must not find a tone by adding its index to the family's first value,
     * because the tone order is not numeric.
     */
    public static int m3_ref_palette_dynamic_neutral0 = 0x7f0600f9;
    public static int m3_ref_palette_dynamic_neutral10 = 0x7f0600fa;
    public static int m3_ref_palette_dynamic_neutral100 = 0x7f0600fb;
    public static int m3_ref_palette_dynamic_neutral20 = 0x7f0600fc;
    public static int m3_ref_palette_dynamic_neutral30 = 0x7f0600fd;
    public static int m3_ref_palette_dynamic_neutral40 = 0x7f0600fe;
    public static int m3_ref_palette_dynamic_neutral50 = 0x7f0600ff;
    public static int m3_ref_palette_dynamic_neutral60 = 0x7f060100;
    public static int m3_ref_palette_dynamic_neutral70 = 0x7f060101;
    public static int m3_ref_palette_dynamic_neutral80 = 0x7f060102;
    public static int m3_ref_palette_dynamic_neutral90 = 0x7f060103;
    public static int m3_ref_palette_dynamic_neutral95 = 0x7f060104;
    public static int m3_ref_palette_dynamic_neutral99 = 0x7f060105;
    /**
     * neutral_variant sorts after neutral because "neutral" is a prefix of "neutral_variant". Its
     * 13 tones take 0x7f060106 to 0x7f060112, right after neutral99 at 0x7f060105.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060106;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060107;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060108;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060109;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06010a;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06010b;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06010c;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f06010d;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f06010e;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f06010f;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060110;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060111;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060112;
    /**
     * There are five dynamic families, neutral, neutral_variant, primary, secondary and tertiary,
     * with 13 tones each. That gives 65 fields from 0x7f0600f9 to 0x7f060139, since 0x139 minus
     * 0xf9 is 0x40, which is 64, plus one.
     */
    public static int m3_ref_palette_dynamic_primary0 = 0x7f060113;
    public static int m3_ref_palette_dynamic_primary10 = 0x7f060114;
    public static int m3_ref_palette_dynamic_primary100 = 0x7f060115;
    public static int m3_ref_palette_dynamic_primary20 = 0x7f060116;
    public static int m3_ref_palette_dynamic_primary30 = 0x7f060117;
    public static int m3_ref_palette_dynamic_primary40 = 0x7f060118;
    public static int m3_ref_palette_dynamic_primary50 = 0x7f060119;
    public static int m3_ref_palette_dynamic_primary60 = 0x7f06011a;
    public static int m3_ref_palette_dynamic_primary70 = 0x7f06011b;
    public static int m3_ref_palette_dynamic_primary80 = 0x7f06011c;
    public static int m3_ref_palette_dynamic_primary90 = 0x7f06011d;
    public static int m3_ref_palette_dynamic_primary95 = 0x7f06011e;
    public static int m3_ref_palette_dynamic_primary99 = 0x7f06011f;
    public static int m3_ref_palette_dynamic_secondary0 = 0x7f060120;
    public static int m3_ref_palette_dynamic_secondary10 = 0x7f060121;
    public static int m3_ref_palette_dynamic_secondary100 = 0x7f060122;
    public static int m3_ref_palette_dynamic_secondary20 = 0x7f060123;
    public static int m3_ref_palette_dynamic_secondary30 = 0x7f060124;
    public static int m3_ref_palette_dynamic_secondary40 = 0x7f060125;
    public static int m3_ref_palette_dynamic_secondary50 = 0x7f060126;
    public static int m3_ref_palette_dynamic_secondary60 = 0x7f060127;
    public static int m3_ref_palette_dynamic_secondary70 = 0x7f060128;
    public static int m3_ref_palette_dynamic_secondary80 = 0x7f060129;
    public static int m3_ref_palette_dynamic_secondary90 = 0x7f06012a;
    public static int m3_ref_palette_dynamic_secondary95 = 0x7f06012b;
    public static int m3_ref_palette_dynamic_secondary99 = 0x7f06012c;
    public static int m3_ref_palette_dynamic_tertiary0 = 0x7f06012d;
    public static int m3_ref_palette_dynamic_tertiary10 = 0x7f06012e;
    public static int m3_ref_palette_dynamic_tertiary100 = 0x7f06012f;
    public static int m3_ref_palette_dynamic_tertiary20 = 0x7f060130;
    public static int m3_ref_palette_dynamic_tertiary30 = 0x7f060131;
    public static int m3_ref_palette_dynamic_tertiary40 = 0x7f060132;
    public static int m3_ref_palette_dynamic_tertiary50 = 0x7f060133;
    public static int m3_ref_palette_dynamic_tertiary60 = 0x7f060134;
    public static int m3_ref_palette_dynamic_tertiary70 = 0x7f060135;
    public static int m3_ref_palette_dynamic_tertiary80 = 0x7f060136;
    public static int m3_ref_palette_dynamic_tertiary90 = 0x7f060137;
    public static int m3_ref_palette_dynamic_tertiary95 = 0x7f060138;
    public static int m3_ref_palette_dynamic_tertiary99 = 0x7f060139;
    /**
     * The non-dynamic palette adds an error family that the dynamic palette above lacks. That
     * makes six families of 13, or 78 fields, from 0x7f06013a to 0x7f060187.
     */
    public static int m3_ref_palette_error0 = 0x7f06013a;
    public static int m3_ref_palette_error10 = 0x7f06013b;
    public static int m3_ref_palette_error100 = 0x7f06013c;
    public static int m3_ref_palette_error20 = 0x7f06013d;
    public static int m3_ref_palette_error30 = 0x7f06013e;
    public static int m3_ref_palette_error40 = 0x7f06013f;
    public static int m3_ref_palette_error50 = 0x7f060140;
    public static int m3_ref_palette_error60 = 0x7f060141;
    public static int m3_ref_palette_error70 = 0x7f060142;
    public static int m3_ref_palette_error80 = 0x7f060143;
    public static int m3_ref_palette_error90 = 0x7f060144;
    public static int m3_ref_palette_error95 = 0x7f060145;
    public static int m3_ref_palette_error99 = 0x7f060146;
    /**
     * The non-dynamic neutral family repeats the 13 dynamic tone names without the dynamic part.
     * It runs from 0x7f060147 to 0x7f060153, so a dynamic tone and its non-dynamic namesake are
     * separate fields with unrelated values.
     */
    public static int m3_ref_palette_neutral0 = 0x7f060147;
    public static int m3_ref_palette_neutral10 = 0x7f060148;
    public static int m3_ref_palette_neutral100 = 0x7f060149;
    public static int m3_ref_palette_neutral20 = 0x7f06014a;
    public static int m3_ref_palette_neutral30 = 0x7f06014b;
    public static int m3_ref_palette_neutral40 = 0x7f06014c;
    public static int m3_ref_palette_neutral50 = 0x7f06014d;
    public static int m3_ref_palette_neutral60 = 0x7f06014e;
    public static int m3_ref_palette_neutral70 = 0x7f06014f;
    public static int m3_ref_palette_neutral80 = 0x7f060150;
    public static int m3_ref_palette_neutral90 = 0x7f060151;
    public static int m3_ref_palette_neutral95 = 0x7f060152;
    public static int m3_ref_palette_neutral99 = 0x7f060153;
    public static int m3_ref_palette_neutral_variant0 = 0x7f060154;
    public static int m3_ref_palette_neutral_variant10 = 0x7f060155;
    public static int m3_ref_palette_neutral_variant100 = 0x7f060156;
    public static int m3_ref_palette_neutral_variant20 = 0x7f060157;
    public static int m3_ref_palette_neutral_variant30 = 0x7f060158;
    public static int m3_ref_palette_neutral_variant40 = 0x7f060159;
    public static int m3_ref_palette_neutral_variant50 = 0x7f06015a;
    public static int m3_ref_palette_neutral_variant60 = 0x7f06015b;
    public static int m3_ref_palette_neutral_variant70 = 0x7f06015c;
    public static int m3_ref_palette_neutral_variant80 = 0x7f06015d;
    public static int m3_ref_palette_neutral_variant90 = 0x7f06015e;
    public static int m3_ref_palette_neutral_variant95 = 0x7f06015f;
    public static int m3_ref_palette_neutral_variant99 = 0x7f060160;
    /**
     * The primary, secondary and tertiary families follow in that ASCII order, 13 fields each,
     * from 0x7f060161 to 0x7f060187.
     */
    public static int m3_ref_palette_primary0 = 0x7f060161;
    public static int m3_ref_palette_primary10 = 0x7f060162;
    public static int m3_ref_palette_primary100 = 0x7f060163;
    public static int m3_ref_palette_primary20 = 0x7f060164;
    public static int m3_ref_palette_primary30 = 0x7f060165;
    public static int m3_ref_palette_primary40 = 0x7f060166;
    public static int m3_ref_palette_primary50 = 0x7f060167;
    public static int m3_ref_palette_primary60 = 0x7f060168;
    public static int m3_ref_palette_primary70 = 0x7f060169;
    public static int m3_ref_palette_primary80 = 0x7f06016a;
    public static int m3_ref_palette_primary90 = 0x7f06016b;
    public static int m3_ref_palette_primary95 = 0x7f06016c;
    public static int m3_ref_palette_primary99 = 0x7f06016d;
    public static int m3_ref_palette_secondary0 = 0x7f06016e;
    public static int m3_ref_palette_secondary10 = 0x7f06016f;
    public static int m3_ref_palette_secondary100 = 0x7f060170;
    public static int m3_ref_palette_secondary20 = 0x7f060171;
    public static int m3_ref_palette_secondary30 = 0x7f060172;
    public static int m3_ref_palette_secondary40 = 0x7f060173;
    public static int m3_ref_palette_secondary50 = 0x7f060174;
    public static int m3_ref_palette_secondary60 = 0x7f060175;
    public static int m3_ref_palette_secondary70 = 0x7f060176;
    public static int m3_ref_palette_secondary80 = 0x7f060177;
    public static int m3_ref_palette_secondary90 = 0x7f060178;
    public static int m3_ref_palette_secondary95 = 0x7f060179;
    public static int m3_ref_palette_secondary99 = 0x7f06017a;
    public static int m3_ref_palette_tertiary0 = 0x7f06017b;
    public static int m3_ref_palette_tertiary10 = 0x7f06017c;
    public static int m3_ref_palette_tertiary100 = 0x7f06017d;
    public static int m3_ref_palette_tertiary20 = 0x7f06017e;
    public static int m3_ref_palette_tertiary30 = 0x7f06017f;
    public static int m3_ref_palette_tertiary40 = 0x7f060180;
    public static int m3_ref_palette_tertiary50 = 0x7f060181;
    public static int m3_ref_palette_tertiary60 = 0x7f060182;
    public static int m3_ref_palette_tertiary70 = 0x7f060183;
    public static int m3_ref_palette_tertiary80 = 0x7f060184;
    public static int m3_ref_palette_tertiary90 = 0x7f060185;
    public static int m3_ref_palette_tertiary95 = 0x7f060186;
    public static int m3_ref_palette_tertiary99 = 0x7f060187;
    public static int m3_ref_palette_white = 0x7f060188;
    /**
     * After the palette, the m3 run continues with ripple, slider and switch entries from
     * 0x7f060189 to 0x7f060190, in name order.
     */
    public static int m3_selection_control_ripple_color_selector = 0x7f060189;
    public static int m3_simple_item_ripple_color = 0x7f06018a;
    public static int m3_slider_active_track_color = 0x7f06018b;
    public static int m3_slider_halo_color = 0x7f06018c;
    public static int m3_slider_inactive_track_color = 0x7f06018d;
    public static int m3_slider_thumb_color = 0x7f06018e;
    public static int m3_switch_thumb_tint = 0x7f06018f;
    public static int m3_switch_track_tint = 0x7f060190;
    /**
     * The m3_sys_color entries come in four groups: dark (27 fields), dynamic_dark (23),
     * dynamic_light (23) and light (27). The two dynamic groups have no error, error_container,
     * on_error or on_error_container entries, which explains 27 minus 4 giving 23. For error
     * colours, only the dark and light groups have fields.
     */
    public static int m3_sys_color_dark_background = 0x7f060191;
    public static int m3_sys_color_dark_error = 0x7f060192;
    public static int m3_sys_color_dark_error_container = 0x7f060193;
    public static int m3_sys_color_dark_inverse_on_surface = 0x7f060194;
    public static int m3_sys_color_dark_inverse_primary = 0x7f060195;
    public static int m3_sys_color_dark_inverse_surface = 0x7f060196;
    public static int m3_sys_color_dark_on_background = 0x7f060197;
    public static int m3_sys_color_dark_on_error = 0x7f060198;
    public static int m3_sys_color_dark_on_error_container = 0x7f060199;
    public static int m3_sys_color_dark_on_primary = 0x7f06019a;
    public static int m3_sys_color_dark_on_primary_container = 0x7f06019b;
    public static int m3_sys_color_dark_on_secondary = 0x7f06019c;
    public static int m3_sys_color_dark_on_secondary_container = 0x7f06019d;
    public static int m3_sys_color_dark_on_surface = 0x7f06019e;
    public static int m3_sys_color_dark_on_surface_variant = 0x7f06019f;
    public static int m3_sys_color_dark_on_tertiary = 0x7f0601a0;
    public static int m3_sys_color_dark_on_tertiary_container = 0x7f0601a1;
    public static int m3_sys_color_dark_outline = 0x7f0601a2;
    public static int m3_sys_color_dark_outline_variant = 0x7f0601a3;
    public static int m3_sys_color_dark_primary = 0x7f0601a4;
    public static int m3_sys_color_dark_primary_container = 0x7f0601a5;
    public static int m3_sys_color_dark_secondary = 0x7f0601a6;
    public static int m3_sys_color_dark_secondary_container = 0x7f0601a7;
    public static int m3_sys_color_dark_surface = 0x7f0601a8;
    public static int m3_sys_color_dark_surface_variant = 0x7f0601a9;
    public static int m3_sys_color_dark_tertiary = 0x7f0601aa;
    public static int m3_sys_color_dark_tertiary_container = 0x7f0601ab;
    /**
     * The dynamic_dark group runs from 0x7f0601ac to 0x7f0601c2, which is 23 values. Its suffixes
     * match the dark group above minus the four error names, so the entries of the two groups do
     * not line up one for one.
     */
    public static int m3_sys_color_dynamic_dark_background = 0x7f0601ac;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0601ad;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0601ae;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0601af;
    public static int m3_sys_color_dynamic_dark_on_background = 0x7f0601b0;
    public static int m3_sys_color_dynamic_dark_on_primary = 0x7f0601b1;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0601b2;
    public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f0601b3;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0601b4;
    public static int m3_sys_color_dynamic_dark_on_surface = 0x7f0601b5;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0601b6;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0601b7;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0601b8;
    public static int m3_sys_color_dynamic_dark_outline = 0x7f0601b9;
    public static int m3_sys_color_dynamic_dark_outline_variant = 0x7f0601ba;
    public static int m3_sys_color_dynamic_dark_primary = 0x7f0601bb;
    public static int m3_sys_color_dynamic_dark_primary_container = 0x7f0601bc;
    public static int m3_sys_color_dynamic_dark_secondary = 0x7f0601bd;
    public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f0601be;
    public static int m3_sys_color_dynamic_dark_surface = 0x7f0601bf;
    public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f0601c0;
    public static int m3_sys_color_dynamic_dark_tertiary = 0x7f0601c1;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0601c2;
    /**
     * The dynamic_light group mirrors dynamic_dark suffix for suffix, from 0x7f0601c3 to
     * 0x7f0601d9. Because both have 23 contiguous entries in the same order, each light entry is
     * 23 above its dark partner. For example, background goes from 0x7f0601ac to 0x7f0601c3.
     */
    public static int m3_sys_color_dynamic_light_background = 0x7f0601c3;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0601c4;
    public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f0601c5;
    public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f0601c6;
    public static int m3_sys_color_dynamic_light_on_background = 0x7f0601c7;
    public static int m3_sys_color_dynamic_light_on_primary = 0x7f0601c8;
    public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f0601c9;
    public static int m3_sys_color_dynamic_light_on_secondary = 0x7f0601ca;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0601cb;
    public static int m3_sys_color_dynamic_light_on_surface = 0x7f0601cc;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f0601cd;
    public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f0601ce;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f0601cf;
    public static int m3_sys_color_dynamic_light_outline = 0x7f0601d0;
    public static int m3_sys_color_dynamic_light_outline_variant = 0x7f0601d1;
    public static int m3_sys_color_dynamic_light_primary = 0x7f0601d2;
    public static int m3_sys_color_dynamic_light_primary_container = 0x7f0601d3;
    public static int m3_sys_color_dynamic_light_secondary = 0x7f0601d4;
    public static int m3_sys_color_dynamic_light_secondary_container = 0x7f0601d5;
    public static int m3_sys_color_dynamic_light_surface = 0x7f0601d6;
    public static int m3_sys_color_dynamic_light_surface_variant = 0x7f0601d7;
    public static int m3_sys_color_dynamic_light_tertiary = 0x7f0601d8;
    public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f0601d9;
    /**
     * The light group has the same 27 suffixes as the dark group at the top of this section, from
     * 0x7f0601da to 0x7f0601f4. Pairs are 0x49 apart: dark background is 0x7f060191 and light
     * background is 0x7f0601da.
     */
    public static int m3_sys_color_light_background = 0x7f0601da;
    public static int m3_sys_color_light_error = 0x7f0601db;
    public static int m3_sys_color_light_error_container = 0x7f0601dc;
    public static int m3_sys_color_light_inverse_on_surface = 0x7f0601dd;
    public static int m3_sys_color_light_inverse_primary = 0x7f0601de;
    public static int m3_sys_color_light_inverse_surface = 0x7f0601df;
    public static int m3_sys_color_light_on_background = 0x7f0601e0;
    public static int m3_sys_color_light_on_error = 0x7f0601e1;
    public static int m3_sys_color_light_on_error_container = 0x7f0601e2;
    public static int m3_sys_color_light_on_primary = 0x7f0601e3;
    public static int m3_sys_color_light_on_primary_container = 0x7f0601e4;
    public static int m3_sys_color_light_on_secondary = 0x7f0601e5;
    public static int m3_sys_color_light_on_secondary_container = 0x7f0601e6;
    public static int m3_sys_color_light_on_surface = 0x7f0601e7;
    public static int m3_sys_color_light_on_surface_variant = 0x7f0601e8;
    public static int m3_sys_color_light_on_tertiary = 0x7f0601e9;
    public static int m3_sys_color_light_on_tertiary_container = 0x7f0601ea;
    public static int m3_sys_color_light_outline = 0x7f0601eb;
    public static int m3_sys_color_light_outline_variant = 0x7f0601ec;
    public static int m3_sys_color_light_primary = 0x7f0601ed;
    public static int m3_sys_color_light_primary_container = 0x7f0601ee;
    public static int m3_sys_color_light_secondary = 0x7f0601ef;
    public static int m3_sys_color_light_secondary_container = 0x7f0601f0;
    public static int m3_sys_color_light_surface = 0x7f0601f1;
    public static int m3_sys_color_light_surface_variant = 0x7f0601f2;
    public static int m3_sys_color_light_tertiary = 0x7f0601f3;
    public static int m3_sys_color_light_tertiary_container = 0x7f0601f4;
    /**
     * Tab entries come in plain and _secondary pairs, and each pair is adjacent because the suffix
     * only extends the name.
     */
    public static int m3_tabs_icon_color = 0x7f0601f5;
    public static int m3_tabs_icon_color_secondary = 0x7f0601f6;
    public static int m3_tabs_ripple_color = 0x7f0601f7;
    public static int m3_tabs_ripple_color_secondary = 0x7f0601f8;
    public static int m3_tabs_text_color = 0x7f0601f9;
    public static int m3_tabs_text_color_secondary = 0x7f0601fa;
    public static int m3_text_button_background_color_selector = 0x7f0601fb;
    public static int m3_text_button_foreground_color_selector = 0x7f0601fc;
    public static int m3_text_button_ripple_color_selector = 0x7f0601fd;
    public static int m3_textfield_filled_background_color = 0x7f0601fe;
    public static int m3_textfield_indicator_text_color = 0x7f0601ff;
    public static int m3_textfield_input_text_color = 0x7f060200;
    public static int m3_textfield_label_color = 0x7f060201;
    public static int m3_textfield_stroke_color = 0x7f060202;
    /**
     * The timepicker entries run from 0x7f060203 to 0x7f06020c. The two secondary_text_button
     * entries sort last because "secondary" follows "display".
     */
    public static int m3_timepicker_button_background_color = 0x7f060203;
    public static int m3_timepicker_button_ripple_color = 0x7f060204;
    public static int m3_timepicker_button_text_color = 0x7f060205;
    public static int m3_timepicker_clock_text_color = 0x7f060206;
    public static int m3_timepicker_display_background_color = 0x7f060207;
    public static int m3_timepicker_display_ripple_color = 0x7f060208;
    public static int m3_timepicker_display_stroke_color = 0x7f060209;
    public static int m3_timepicker_display_text_color = 0x7f06020a;
    public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f06020b;
    public static int m3_timepicker_secondary_text_button_text_color = 0x7f06020c;
    public static int m3_tonal_button_ripple_color_selector = 0x7f06020d;
    /**
     * The m3 run ends at 0x7f06020d. The values 0x7f06020e and 0x7f06020f are skipped before the
     * material entries begin here.
     */
    public static int material_blue_grey_800 = 0x7f060210;
    public static int material_blue_grey_900 = 0x7f060211;
    public static int material_blue_grey_950 = 0x7f060212;
    public static int material_cursor_color = 0x7f060213;
    public static int material_deep_teal_200 = 0x7f060214;
    public static int material_deep_teal_500 = 0x7f060215;
    public static int material_divider_color = 0x7f060216;
    /**
     * The material_dynamic families repeat the five-family, 13-tone layout of the m3 dynamic
     * palette. That is 65 fields from 0x7f060217 to 0x7f060257, where 0x257 minus 0x217 is 0x40,
     * plus one. They are separate fields from the m3 palette entries with the same suffixes.
     */
    public static int material_dynamic_neutral0 = 0x7f060217;
    public static int material_dynamic_neutral10 = 0x7f060218;
    public static int material_dynamic_neutral100 = 0x7f060219;
    public static int material_dynamic_neutral20 = 0x7f06021a;
    public static int material_dynamic_neutral30 = 0x7f06021b;
    public static int material_dynamic_neutral40 = 0x7f06021c;
    public static int material_dynamic_neutral50 = 0x7f06021d;
    public static int material_dynamic_neutral60 = 0x7f06021e;
    public static int material_dynamic_neutral70 = 0x7f06021f;
    public static int material_dynamic_neutral80 = 0x7f060220;
    public static int material_dynamic_neutral90 = 0x7f060221;
    public static int material_dynamic_neutral95 = 0x7f060222;
    public static int material_dynamic_neutral99 = 0x7f060223;
    public static int material_dynamic_neutral_variant0 = 0x7f060224;
    public static int material_dynamic_neutral_variant10 = 0x7f060225;
    public static int material_dynamic_neutral_variant100 = 0x7f060226;
    public static int material_dynamic_neutral_variant20 = 0x7f060227;
    public static int material_dynamic_neutral_variant30 = 0x7f060228;
    public static int material_dynamic_neutral_variant40 = 0x7f060229;
    public static int material_dynamic_neutral_variant50 = 0x7f06022a;
    public static int material_dynamic_neutral_variant60 = 0x7f06022b;
    public static int material_dynamic_neutral_variant70 = 0x7f06022c;
    public static int material_dynamic_neutral_variant80 = 0x7f06022d;
    public static int material_dynamic_neutral_variant90 = 0x7f06022e;
    public static int material_dynamic_neutral_variant95 = 0x7f06022f;
    public static int material_dynamic_neutral_variant99 = 0x7f060230;
    public static int material_dynamic_primary0 = 0x7f060231;
    public static int material_dynamic_primary10 = 0x7f060232;
    public static int material_dynamic_primary100 = 0x7f060233;
    public static int material_dynamic_primary20 = 0x7f060234;
    public static int material_dynamic_primary30 = 0x7f060235;
    public static int material_dynamic_primary40 = 0x7f060236;
    public static int material_dynamic_primary50 = 0x7f060237;
    public static int material_dynamic_primary60 = 0x7f060238;
    public static int material_dynamic_primary70 = 0x7f060239;
    public static int material_dynamic_primary80 = 0x7f06023a;
    public static int material_dynamic_primary90 = 0x7f06023b;
    public static int material_dynamic_primary95 = 0x7f06023c;
    public static int material_dynamic_primary99 = 0x7f06023d;
    public static int material_dynamic_secondary0 = 0x7f06023e;
    public static int material_dynamic_secondary10 = 0x7f06023f;
    public static int material_dynamic_secondary100 = 0x7f060240;
    public static int material_dynamic_secondary20 = 0x7f060241;
    public static int material_dynamic_secondary30 = 0x7f060242;
    public static int material_dynamic_secondary40 = 0x7f060243;
    public static int material_dynamic_secondary50 = 0x7f060244;
    public static int material_dynamic_secondary60 = 0x7f060245;
    public static int material_dynamic_secondary70 = 0x7f060246;
    public static int material_dynamic_secondary80 = 0x7f060247;
    public static int material_dynamic_secondary90 = 0x7f060248;
    public static int material_dynamic_secondary95 = 0x7f060249;
    public static int material_dynamic_secondary99 = 0x7f06024a;
    public static int material_dynamic_tertiary0 = 0x7f06024b;
    public static int material_dynamic_tertiary10 = 0x7f06024c;
    public static int material_dynamic_tertiary100 = 0x7f06024d;
    public static int material_dynamic_tertiary20 = 0x7f06024e;
    public static int material_dynamic_tertiary30 = 0x7f06024f;
    public static int material_dynamic_tertiary40 = 0x7f060250;
    public static int material_dynamic_tertiary50 = 0x7f060251;
    public static int material_dynamic_tertiary60 = 0x7f060252;
    public static int material_dynamic_tertiary70 = 0x7f060253;
    public static int material_dynamic_tertiary80 = 0x7f060254;
    public static int material_dynamic_tertiary90 = 0x7f060255;
    public static int material_dynamic_tertiary95 = 0x7f060256;
    public static int material_dynamic_tertiary99 = 0x7f060257;
    /**
     * The grey numbers sort as text, not by size: 100, 300, 50, 600, 800, 850, 900. So
     * material_grey_50 at 0x7f06025a comes after material_grey_300 at 0x7f060259.
     */
    public static int material_grey_100 = 0x7f060258;
    public static int material_grey_300 = 0x7f060259;
    public static int material_grey_50 = 0x7f06025a;
    public static int material_grey_600 = 0x7f06025b;
    public static int material_grey_800 = 0x7f06025c;
    public static int material_grey_850 = 0x7f06025d;
    public static int material_grey_900 = 0x7f06025e;
    /**
     * The four harmonized entries cover only error roles, from 0x7f06025f to 0x7f060262.
     */
    public static int material_harmonized_color_error = 0x7f06025f;
    public static int material_harmonized_color_error_container = 0x7f060260;
    public static int material_harmonized_color_on_error = 0x7f060261;
    public static int material_harmonized_color_on_error_container = 0x7f060262;
    /**
     * The nine on_background, on_primary and on_surface entries share disabled, emphasis_high_type
     * and emphasis_medium suffixes, three per base. on_surface has a tenth,
     * material_on_surface_stroke.
     */
    public static int material_on_background_disabled = 0x7f060263;
    public static int material_on_background_emphasis_high_type = 0x7f060264;
    public static int material_on_background_emphasis_medium = 0x7f060265;
    public static int material_on_primary_disabled = 0x7f060266;
    public static int material_on_primary_emphasis_high_type = 0x7f060267;
    public static int material_on_primary_emphasis_medium = 0x7f060268;
    public static int material_on_surface_disabled = 0x7f060269;
    public static int material_on_surface_emphasis_high_type = 0x7f06026a;
    public static int material_on_surface_emphasis_medium = 0x7f06026b;
    public static int material_on_surface_stroke = 0x7f06026c;
    /**
     * The personalized group has 26 fields, from 0x7f06026d to 0x7f060286. Its suffixes differ
     * from the m3_sys_color groups, for example primary_inverse and surface_outline here, so there
     * is no one-to-one match between the two sets.
     */
    public static int material_personalized_color_background = 0x7f06026d;
    public static int material_personalized_color_error = 0x7f06026e;
    public static int material_personalized_color_error_container = 0x7f06026f;
    public static int material_personalized_color_on_background = 0x7f060270;
    public static int material_personalized_color_on_error = 0x7f060271;
    public static int material_personalized_color_on_error_container = 0x7f060272;
    public static int material_personalized_color_on_primary = 0x7f060273;
    public static int material_personalized_color_on_primary_container = 0x7f060274;
    public static int material_personalized_color_on_secondary = 0x7f060275;
    public static int material_personalized_color_on_secondary_container = 0x7f060276;
    public static int material_personalized_color_on_surface = 0x7f060277;
    public static int material_personalized_color_on_surface_inverse = 0x7f060278;
    public static int material_personalized_color_on_surface_variant = 0x7f060279;
    public static int material_personalized_color_on_tertiary = 0x7f06027a;
    public static int material_personalized_color_on_tertiary_container = 0x7f06027b;
    public static int material_personalized_color_primary = 0x7f06027c;
    public static int material_personalized_color_primary_container = 0x7f06027d;
    public static int material_personalized_color_primary_inverse = 0x7f06027e;
    public static int material_personalized_color_secondary = 0x7f06027f;
    public static int material_personalized_color_secondary_container = 0x7f060280;
    public static int material_personalized_color_surface = 0x7f060281;
    public static int material_personalized_color_surface_inverse = 0x7f060282;
    public static int material_personalized_color_surface_outline = 0x7f060283;
    public static int material_personalized_color_surface_variant = 0x7f060284;
    public static int material_personalized_color_tertiary = 0x7f060285;
    public static int material_personalized_color_tertiary_container = 0x7f060286;
    /**
     * The slider and timepicker entries close the material run at 0x7f060291. The four values
     * 0x7f060292 to 0x7f060295 are skipped before mtrl_btn_bg_color_selector.
     */
    public static int material_slider_active_tick_marks_color = 0x7f060287;
    public static int material_slider_active_track_color = 0x7f060288;
    public static int material_slider_halo_color = 0x7f060289;
    public static int material_slider_inactive_tick_marks_color = 0x7f06028a;
    public static int material_slider_inactive_track_color = 0x7f06028b;
    public static int material_slider_thumb_color = 0x7f06028c;
    public static int material_timepicker_button_background = 0x7f06028d;
    public static int material_timepicker_button_stroke = 0x7f06028e;
    public static int material_timepicker_clock_text_color = 0x7f06028f;
    public static int material_timepicker_clockface = 0x7f060290;
    public static int material_timepicker_modebutton_tint = 0x7f060291;
    /**
     * The mtrl entries are contiguous: 55 fields from 0x7f060296 to 0x7f0602cc, since 0x2cc minus
     * 0x296 is 0x36, which is 54, plus one.
     */
    public static int mtrl_btn_bg_color_selector = 0x7f060296;
    public static int mtrl_btn_ripple_color = 0x7f060297;
    public static int mtrl_btn_stroke_color_selector = 0x7f060298;
    public static int mtrl_btn_text_btn_bg_color_selector = 0x7f060299;
    public static int mtrl_btn_text_btn_ripple_color = 0x7f06029a;
    public static int mtrl_btn_text_color_disabled = 0x7f06029b;
    public static int mtrl_btn_text_color_selector = 0x7f06029c;
    public static int mtrl_btn_transparent_bg_color = 0x7f06029d;
    public static int mtrl_calendar_item_stroke_color = 0x7f06029e;
    public static int mtrl_calendar_selected_range = 0x7f06029f;
    public static int mtrl_card_view_foreground = 0x7f0602a0;
    public static int mtrl_card_view_ripple = 0x7f0602a1;
    public static int mtrl_chip_background_color = 0x7f0602a2;
    public static int mtrl_chip_close_icon_tint = 0x7f0602a3;
    public static int mtrl_chip_surface_color = 0x7f0602a4;
    public static int mtrl_chip_text_color = 0x7f0602a5;
    public static int mtrl_choice_chip_background_color = 0x7f0602a6;
    public static int mtrl_choice_chip_ripple_color = 0x7f0602a7;
    public static int mtrl_choice_chip_text_color = 0x7f0602a8;
    public static int mtrl_error = 0x7f0602a9;
    public static int mtrl_fab_bg_color_selector = 0x7f0602aa;
    public static int mtrl_fab_icon_text_color_selector = 0x7f0602ab;
    public static int mtrl_fab_ripple_color = 0x7f0602ac;
    public static int mtrl_filled_background_color = 0x7f0602ad;
    public static int mtrl_filled_icon_tint = 0x7f0602ae;
    public static int mtrl_filled_stroke_color = 0x7f0602af;
    public static int mtrl_indicator_text_color = 0x7f0602b0;
    /**
     * Navigation bar entries with colored in their names sort before the plain item_tint and
     * ripple_color forms, because "colored" sorts before "item" and "ripple".
     */
    public static int mtrl_navigation_bar_colored_item_tint = 0x7f0602b1;
    public static int mtrl_navigation_bar_colored_ripple_color = 0x7f0602b2;
    public static int mtrl_navigation_bar_item_tint = 0x7f0602b3;
    public static int mtrl_navigation_bar_ripple_color = 0x7f0602b4;
    public static int mtrl_navigation_item_background_color = 0x7f0602b5;
    public static int mtrl_navigation_item_icon_tint = 0x7f0602b6;
    public static int mtrl_navigation_item_text_color = 0x7f0602b7;
    public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0602b8;
    public static int mtrl_on_surface_ripple_color = 0x7f0602b9;
    public static int mtrl_outlined_icon_tint = 0x7f0602ba;
    public static int mtrl_outlined_stroke_color = 0x7f0602bb;
    public static int mtrl_popupmenu_overlay_color = 0x7f0602bc;
    public static int mtrl_scrim_color = 0x7f0602bd;
    public static int mtrl_switch_thumb_icon_tint = 0x7f0602be;
    public static int mtrl_switch_thumb_tint = 0x7f0602bf;
    public static int mtrl_switch_track_decoration_tint = 0x7f0602c0;
    public static int mtrl_switch_track_tint = 0x7f0602c1;
    public static int mtrl_tabs_colored_ripple_color = 0x7f0602c2;
    public static int mtrl_tabs_icon_color_selector = 0x7f0602c3;
    public static int mtrl_tabs_icon_color_selector_colored = 0x7f0602c4;
    public static int mtrl_tabs_legacy_text_color_selector = 0x7f0602c5;
    public static int mtrl_tabs_ripple_color = 0x7f0602c6;
    public static int mtrl_text_btn_text_color_selector = 0x7f0602c7;
    /**
     * The five mtrl_textinput entries end the mtrl run at 0x7f0602cc. Three values, 0x7f0602cd to
     * 0x7f0602cf, are skipped before the notification pair.
     */
    public static int mtrl_textinput_default_box_stroke_color = 0x7f0602c8;
    public static int mtrl_textinput_disabled_color = 0x7f0602c9;
    public static int mtrl_textinput_filled_box_default_background_color = 0x7f0602ca;
    public static int mtrl_textinput_focused_box_stroke_color = 0x7f0602cb;
    public static int mtrl_textinput_hovered_box_stroke_color = 0x7f0602cc;
    public static int notification_action_color_filter = 0x7f0602d0;
    public static int notification_icon_bg_color = 0x7f0602d1;
    /**
     * The pickerview entries, 0x7f0602d4 to 0x7f0602dc, come after a two-value skip past
     * notification_icon_bg_color. Because pickerview_bgColor has a capital C, it sorts before
     * pickerview_bg_topbar.
     */
    public static int pickerview_bgColor_default = 0x7f0602d4;
    public static int pickerview_bgColor_overlay = 0x7f0602d5;
    public static int pickerview_bg_topbar = 0x7f0602d6;
    public static int pickerview_timebtn_nor = 0x7f0602d7;
    public static int pickerview_timebtn_pre = 0x7f0602d8;
    public static int pickerview_topbar_title = 0x7f0602d9;
    public static int pickerview_wheelview_textcolor_center = 0x7f0602da;
    public static int pickerview_wheelview_textcolor_divider = 0x7f0602db;
    public static int pickerview_wheelview_textcolor_out = 0x7f0602dc;
    /**
     * The 34 picture_color fields are contiguous, from 0x7f0602dd to 0x7f0602fe: 0x2fe minus 0x2dd
     * is 0x21, which is 33, plus one. The characters after picture_color_ are only part of each
     * name and are sorted as text. Nothing in the int value is derived from them, so always refer
     * to these by field name.
     */
    public static int picture_color_20 = 0x7f0602dd;
    public static int picture_color_20c064 = 0x7f0602de;
    public static int picture_color_394a3e = 0x7f0602df;
    public static int picture_color_4d = 0x7f0602e0;
    public static int picture_color_4e4d4e = 0x7f0602e1;
    public static int picture_color_53575e = 0x7f0602e2;
    public static int picture_color_70 = 0x7f0602e3;
    public static int picture_color_80 = 0x7f0602e4;
    public static int picture_color_9b = 0x7f0602e5;
    public static int picture_color_a83 = 0x7f0602e6;
    public static int picture_color_aab2bd = 0x7f0602e7;
    public static int picture_color_ba3 = 0x7f0602e8;
    public static int picture_color_bfe85d = 0x7f0602e9;
    public static int picture_color_black = 0x7f0602ea;
    public static int picture_color_blue = 0x7f0602eb;
    public static int picture_color_db = 0x7f0602ec;
    public static int picture_color_e = 0x7f0602ed;
    public static int picture_color_e0ff6100 = 0x7f0602ee;
    public static int picture_color_eb = 0x7f0602ef;
    public static int picture_color_ec = 0x7f0602f0;
    public static int picture_color_f0 = 0x7f0602f1;
    public static int picture_color_f2 = 0x7f0602f2;
    public static int picture_color_fa = 0x7f0602f3;
    public static int picture_color_fa632d = 0x7f0602f4;
    public static int picture_color_ffd042 = 0x7f0602f5;
    public static int picture_color_ffe85d = 0x7f0602f6;
    public static int picture_color_grey = 0x7f0602f7;
    public static int picture_color_grey_3e = 0x7f0602f8;
    public static int picture_color_half_grey = 0x7f0602f9;
    public static int picture_color_light_grey = 0x7f0602fa;
    /**
     * The three transparent entries are ordered plain, _e0db, _white by ASCII. picture_color_white
     * at 0x7f0602fe closes this run.
     */
    public static int picture_color_transparent = 0x7f0602fb;
    public static int picture_color_transparent_e0db = 0x7f0602fc;
    public static int picture_color_transparent_white = 0x7f0602fd;
    public static int picture_color_white = 0x7f0602fe;
    /**
     * Six values, 0x7f0602ff to 0x7f060304, are skipped after picture_color_white. The primary
     * entries then take 0x7f060305 to 0x7f06030c in dark and light pairs.
     */
    public static int primary_dark_material_dark = 0x7f060305;
    public static int primary_dark_material_light = 0x7f060306;
    public static int primary_material_dark = 0x7f060307;
    public static int primary_material_light = 0x7f060308;
    public static int primary_text_default_material_dark = 0x7f060309;
    public static int primary_text_default_material_light = 0x7f06030a;
    public static int primary_text_disabled_material_dark = 0x7f06030b;
    public static int primary_text_disabled_material_light = 0x7f06030c;
    /**
     * The next jump is the widest here: 0x7f06030c to 0x7f060339, leaving 44 values with no field.
     * The rc run is 46 contiguous fields up to 0x7f060366. rc_EmoticonTab_bg_select_color comes
     * first because the capital E has a lower ASCII code than any lowercase letter.
     */
    public static int rc_EmoticonTab_bg_select_color = 0x7f060339;
    public static int rc_auxiliary_color = 0x7f06033a;
    public static int rc_background_main_color = 0x7f06033b;
    public static int rc_blue = 0x7f06033c;
    public static int rc_destruct_base_color = 0x7f06033d;
    public static int rc_dialog_bottom_selection_separate_color = 0x7f06033e;
    public static int rc_dialog_bottom_text_color = 0x7f06033f;
    public static int rc_dialog_bottom_text_title_color = 0x7f060340;
    public static int rc_divider_color = 0x7f060341;
    public static int rc_emoji_grid_item_bg = 0x7f060342;
    public static int rc_ext_menu_item_text_color = 0x7f060343;
    public static int rc_extension_normal = 0x7f060344;
    public static int rc_file_preview_name = 0x7f060345;
    public static int rc_gif_item_pre_progress_color = 0x7f060346;
    public static int rc_image_count_down = 0x7f060347;
    public static int rc_item_background_color = 0x7f060348;
    public static int rc_item_space_color = 0x7f060349;
    public static int rc_item_top_color = 0x7f06034a;
    public static int rc_location_text = 0x7f06034b;
    public static int rc_main_theme = 0x7f06034c;
    public static int rc_main_theme_lucency = 0x7f06034d;
    public static int rc_new_message_divider_text_color = 0x7f06034e;
    public static int rc_notice_error_bg = 0x7f06034f;
    public static int rc_notification_bg = 0x7f060350;
    public static int rc_picture_list_text_color = 0x7f060351;
    public static int rc_picture_preview_text_color = 0x7f060352;
    public static int rc_popup_dialog_list_divider_color = 0x7f060353;
    /**
     * The three popup_dialog_prompt entries sort cancel, clear, ok, at 0x7f060354 to 0x7f060356.
     * Choose by name, as their values are only neighbours in the sort.
     */
    public static int rc_popup_dialog_prompt_cancel_color = 0x7f060354;
    public static int rc_popup_dialog_prompt_clear_color = 0x7f060355;
    public static int rc_popup_dialog_prompt_ok_color = 0x7f060356;
    public static int rc_popup_dialog_text_color = 0x7f060357;
    public static int rc_read_receipt_status = 0x7f060358;
    /**
     * The five rc_reference entries run from 0x7f060359 to 0x7f06035d in name order:
     * content_send_color, file_name, sent_mark_bg, text_link_color, title_color.
     */
    public static int rc_reference_content_send_color = 0x7f060359;
    public static int rc_reference_file_name = 0x7f06035a;
    public static int rc_reference_sent_mark_bg = 0x7f06035b;
    public static int rc_reference_text_link_color = 0x7f06035c;
    public static int rc_reference_title_color = 0x7f06035d;
    public static int rc_rich_content = 0x7f06035e;
    public static int rc_rich_title = 0x7f06035f;
    public static int rc_secondary_color = 0x7f060360;
    public static int rc_text_color_primary_inverse = 0x7f060361;
    public static int rc_text_main_color = 0x7f060362;
    public static int rc_unread_message_color = 0x7f060363;
    public static int rc_voice_color = 0x7f060364;
    public static int rc_warning_color = 0x7f060365;
    public static int rc_white_color = 0x7f060366;
    /**
     * After rc_white_color at 0x7f060366, four values are skipped. The ripple and secondary_text
     * entries then run from 0x7f06036b to 0x7f060370.
     */
    public static int ripple_material_dark = 0x7f06036b;
    public static int ripple_material_light = 0x7f06036c;
    public static int secondary_text_default_material_dark = 0x7f06036d;
    public static int secondary_text_default_material_light = 0x7f06036e;
    public static int secondary_text_disabled_material_dark = 0x7f06036f;
    public static int secondary_text_disabled_material_light = 0x7f060370;
    /**
     * The four selector_button entries pair a _bag_color with a _text_color for gold and green, at
     * 0x7f060371 to 0x7f060374. gold sorts before green, and bag before text.
     */
    public static int selector_button_gold_bag_color = 0x7f060371;
    public static int selector_button_gold_text_color = 0x7f060372;
    public static int selector_button_green_bag_color = 0x7f060373;
    public static int selector_button_green_text_color = 0x7f060374;
    /**
     * One value, 0x7f060375, is skipped before the six switch_thumb entries, which run from
     * 0x7f060376 to 0x7f06037b in dark and light pairs.
     */
    public static int switch_thumb_disabled_material_dark = 0x7f060376;
    public static int switch_thumb_disabled_material_light = 0x7f060377;
    public static int switch_thumb_material_dark = 0x7f060378;
    public static int switch_thumb_material_light = 0x7f060379;
    public static int switch_thumb_normal_material_dark = 0x7f06037a;
    public static int switch_thumb_normal_material_light = 0x7f06037b;
    /**
     * Three values, 0x7f06037c to 0x7f06037e, are skipped before these last two fields.
     * tooltip_background_light at 0x7f060380 is the highest value in the class.
     */
    public static int tooltip_background_dark = 0x7f06037f;
    public static int tooltip_background_light = 0x7f060380;

    /**
     * The private constructor stops code outside the class from creating an instance. Together
     * with final, this keeps the static fields as the only way to use the class.
     */
    private R$color() {
    }
}
