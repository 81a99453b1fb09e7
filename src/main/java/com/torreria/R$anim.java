/*
 * Publishes a table of named integer ids, one public static int field per entry, inside a final
 * class whose private constructor means no instance is ever made, so the fields are read straight
 * off the class. Every value shares the 0x7f01 upper half, and the values rise strictly down the
 * list, so no two fields collide. Because the fields are not final, they are not compile-time
 * constants: each read fetches the field's current value at run time, and none of them can serve
 * as a switch case label.
 */
package com.torreria;

public final class R$anim {
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    /**
     * The numbering jumps here from 0x7f01000b on abc_tooltip_exit to 0x7f010018, so a field's id
     * cannot be derived from its position in the list. Read the field itself.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010018;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010019;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f01001a;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001b;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001c;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001d;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001e;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001f;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010020;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010021;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010022;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010023;
    public static int design_bottom_sheet_slide_in = 0x7f010024;
    public static int design_bottom_sheet_slide_out = 0x7f010025;
    public static int design_snackbar_in = 0x7f010026;
    public static int design_snackbar_out = 0x7f010027;
    /**
     * This is another gap, 0x7f010027 followed by 0x7f010030 and then 0x7f010035, so fields next
     * to each other do not always hold consecutive numbers.
     */
    public static int fragment_fast_out_extra_slow_in = 0x7f010030;
    public static int linear_indeterminate_line1_head_interpolator = 0x7f010035;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f010036;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f010037;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f010038;
    /**
     * The run from here to mtrl_card_lowers_interpolator, 0x7f01003a through 0x7f010042, has no
     * holes, after 0x7f010039 is skipped just before it.
     */
    public static int m3_bottom_sheet_slide_in = 0x7f01003a;
    public static int m3_bottom_sheet_slide_out = 0x7f01003b;
    public static int m3_motion_fade_enter = 0x7f01003c;
    public static int m3_motion_fade_exit = 0x7f01003d;
    public static int m3_side_sheet_slide_in = 0x7f01003e;
    public static int m3_side_sheet_slide_out = 0x7f01003f;
    public static int mtrl_bottom_sheet_slide_in = 0x7f010040;
    public static int mtrl_bottom_sheet_slide_out = 0x7f010041;
    public static int mtrl_card_lowers_interpolator = 0x7f010042;

    /**
     * The constructor is private and empty, so only this class could create an instance and it
     * never does. All access goes through the static fields.
     */
    private R$anim() {
    }
}
