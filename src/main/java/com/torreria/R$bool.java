/*
 * Holds three named integer ids in the 0x7f05 range as mutable static fields of a class that
 * cannot be instantiated, with 0x7f050002 unused between the second and third.
 */
package com.torreria;

public final class R$bool {
    public static int abc_action_bar_embed_tabs = 0x7f050000;
    public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static int mtrl_btn_textappearance_all_caps = 0x7f050003;

    private R$bool() {
    }
}
