/*
 * Holds one public static int identifier per named entry, in a final class that cannot be
 * instantiated. Every value shares the high bits 0x7f01 and the values rise in declaration order,
 * so each is distinct within this class and from the 0x7f02 and 0x7f05 values in the other two
 * tables. Callers read a field and pass the number on; nothing here looks values up or changes
 * them.
 */
package com.zenmelin.oao.live;

public final class R$anim {
	/**
	 * The fields are not final, so javac does not inline them into other classes as constants;
	 * each use reads the current value at run time, and a reassignment anywhere is seen by every
	 * reader.
	 */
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
	 * The numbering skips from 0x7f01000b to 0x7f010018 here, and again at later entries, so the
	 * low bits are not a dense index and cannot be used to size an array or loop over the entries.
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
	public static int fragment_fast_out_extra_slow_in = 0x7f010030;
	public static int linear_indeterminate_line1_head_interpolator = 0x7f010035;
	public static int linear_indeterminate_line1_tail_interpolator = 0x7f010036;
	public static int linear_indeterminate_line2_head_interpolator = 0x7f010037;
	public static int linear_indeterminate_line2_tail_interpolator = 0x7f010038;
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
	 * With the class final, this private constructor leaves the table as static fields only; no
	 * instance or subclass can exist.
	 */
	private R$anim() {}
}
