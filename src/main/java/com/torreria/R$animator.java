/*
 * Holds named integer ids as public static int fields of a final, non-instantiable class, in the
 * same shape as the other id tables but with every value in the 0x7f02 range. That keeps these
 * values apart from the 0x7f01 values of the anim table. Values increase strictly down the list,
 * so each is unique within the class. The fields are not final, so a reader gets whatever value
 * the field holds when read, and the ids cannot be used as switch case labels.
 */
package com.torreria;

public final class R$animator {
    public static int alpha = 0x7f020000;
    /**
     * The list skips 0x7f020001 between alpha and this field, so the ids are not a dense run.
     */
    public static int design_appbar_state_list_animator = 0x7f020002;
    public static int design_fab_hide_motion_spec = 0x7f020003;
    public static int design_fab_show_motion_spec = 0x7f020004;
    public static int fragment_close_enter = 0x7f020005;
    public static int fragment_close_exit = 0x7f020006;
    public static int fragment_fade_enter = 0x7f020007;
    public static int fragment_fade_exit = 0x7f020008;
    public static int fragment_open_enter = 0x7f020009;
    public static int fragment_open_exit = 0x7f02000a;
    /**
     * Another skip, from 0x7f02000a to 0x7f02000d. Counting up from one id lands on values that no
     * field in this class holds.
     */
    public static int m3_btn_elevated_btn_state_list_anim = 0x7f02000d;
    public static int m3_btn_state_list_anim = 0x7f02000e;
    public static int m3_card_elevated_state_list_anim = 0x7f02000f;
    public static int m3_card_state_list_anim = 0x7f020010;
    public static int m3_chip_state_list_anim = 0x7f020011;
    public static int m3_elevated_chip_state_list_anim = 0x7f020012;
    public static int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020013;
    public static int m3_extended_fab_change_size_expand_motion_spec = 0x7f020014;
    public static int m3_extended_fab_hide_motion_spec = 0x7f020015;
    public static int m3_extended_fab_show_motion_spec = 0x7f020016;
    public static int m3_extended_fab_state_list_animator = 0x7f020017;
    public static int mtrl_btn_state_list_anim = 0x7f020018;
    public static int mtrl_btn_unelevated_state_list_anim = 0x7f020019;
    public static int mtrl_card_state_list_anim = 0x7f02001a;
    public static int mtrl_chip_state_list_anim = 0x7f02001b;
    public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02001c;
    public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001d;
    public static int mtrl_extended_fab_hide_motion_spec = 0x7f02001e;
    public static int mtrl_extended_fab_show_motion_spec = 0x7f02001f;
    public static int mtrl_extended_fab_state_list_animator = 0x7f020020;
    public static int mtrl_fab_hide_motion_spec = 0x7f020021;
    public static int mtrl_fab_show_motion_spec = 0x7f020022;
    public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020023;
    public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020024;
    public static int raise = 0x7f020025;
    public static int scale = 0x7f020026;
    public static int scale_with_alpha = 0x7f020027;

    /**
     * The constructor is private, so no instance is ever made and callers use only the static
     * fields.
     */
    private R$animator() {
    }
}
