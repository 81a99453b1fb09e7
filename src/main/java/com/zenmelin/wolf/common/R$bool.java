/*
 * Holds int identifiers, not boolean values, for three bool resources in non-final static fields.
 */
package com.zenmelin.wolf.common;

public final class R$bool {
    private R$bool() {
    }

    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int mtrl_btn_textappearance_all_caps = 2131034115;
}
