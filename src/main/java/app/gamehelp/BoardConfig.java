/*
 * Help-list entry with two forms. The two-string constructor makes a titled text row over a fixed
 * frame drawable. The six-argument one leaves title null and fills the board fields, and
 * HelpAdapter checks that null title to pick the board layout.
 */
package app.gamehelp;

import app.common.res.ResourceHelper;

public final class BoardConfig extends HelpItem {
    public String title3;
    public String subtitle;
    public BoardConfig.Reward[] rewards;

    public String ruleText;
    public String skillText;
    public String tacticText;

    public BoardConfig(String detail, String subText) {
        super(detail, ResourceHelper.getDrawableId("ui_frame_fenye_01"), subText);
    }

    public BoardConfig(String name, String level, BoardConfig.Reward[] rewards, String cost, String skill, String method) {
        super(null, 0, null);
        this.title3 = name;
        this.subtitle = level;
        this.rewards = rewards;
        this.ruleText = cost;
        this.skillText = skill;
        this.tacticText = method;
    }

    /**
     * One reward chip: a drawable resource shown to the left of its count, which is rendered as
     * "x" followed by the count.
     */
    public static final class Reward {
        public final int iconRes;
        public final int count;
        
        public Reward(int iconRes, int count) {
            this.iconRes = iconRes;
            this.count = count;
        }
    }
}
