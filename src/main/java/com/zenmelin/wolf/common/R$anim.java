/*
 * Holds integer identifiers for animation resources, one public static int per name, in a final
 * class whose private constructor blocks instances, so the fields are only read statically. The
 * fields are not final, so they are not compile-time constants: callers read them at run time, and
 * they cannot be used as switch case labels.
 */
package com.zenmelin.wolf.common;

public final class R$anim {
    private R$anim() {
    }

    /**
     * Values climb by one in the alphabetical order of the names, from 2130771968 here to
     * 2130772040 at the end, so abc_fade_out is abc_fade_in plus 1.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;
    public static int abc_popup_enter = 2130771971;
    public static int abc_popup_exit = 2130771972;
    public static int abc_shrink_fade_out_from_bottom = 2130771973;
    public static int abc_slide_in_bottom = 2130771974;
    public static int abc_slide_in_top = 2130771975;
    public static int abc_slide_out_bottom = 2130771976;
    public static int abc_slide_out_top = 2130771977;
    public static int abc_tooltip_enter = 2130771978;
    public static int abc_tooltip_exit = 2130771979;
    /**
     * The sequence is not contiguous: abc_tooltip_exit is 2130771979 and base_dialog_enter is
     * 2130771990, a step of 11, so one identifier cannot be derived from another by adding an
     * offset.
     */
    public static int base_dialog_enter = 2130771990;
    public static int base_dialog_exit = 2130771991;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771992;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771993;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130771994;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771995;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771996;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771997;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771998;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771999;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772000;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130772001;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130772002;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772003;
    public static int design_bottom_sheet_slide_in = 2130772004;
    public static int design_bottom_sheet_slide_out = 2130772005;
    public static int design_snackbar_in = 2130772006;
    public static int design_snackbar_out = 2130772007;
    /**
     * Another jump here, from 2130772007 to 2130772016, a step of 9; the line1 and line2 head and
     * tail entries below do run consecutively, from 2130772021 to 2130772024.
     */
    public static int fragment_fast_out_extra_slow_in = 2130772016;
    public static int linear_indeterminate_line1_head_interpolator = 2130772021;
    public static int linear_indeterminate_line1_tail_interpolator = 2130772022;
    public static int linear_indeterminate_line2_head_interpolator = 2130772023;
    public static int linear_indeterminate_line2_tail_interpolator = 2130772024;
    public static int m3_bottom_sheet_slide_in = 2130772026;
    public static int m3_bottom_sheet_slide_out = 2130772027;
    public static int m3_motion_fade_enter = 2130772028;
    public static int m3_motion_fade_exit = 2130772029;
    public static int m3_side_sheet_slide_in = 2130772030;
    public static int m3_side_sheet_slide_out = 2130772031;
    public static int mtrl_bottom_sheet_slide_in = 2130772032;
    public static int mtrl_bottom_sheet_slide_out = 2130772033;
    public static int mtrl_card_lowers_interpolator = 2130772034;
    /**
     * The four pickerview entries run consecutively from 2130772037 to 2130772040 and close the
     * range of this class.
     */
    public static int pickerview_dialog_scale_in = 2130772037;
    public static int pickerview_dialog_scale_out = 2130772038;
    public static int pickerview_slide_in_bottom = 2130772039;
    public static int pickerview_slide_out_bottom = 2130772040;
}
