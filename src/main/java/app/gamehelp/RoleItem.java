/*
 * Role entry for the help list with no title or detail; HelpAdapter shows backgroundRes as the
 * role's icon.
 */
package app.gamehelp;

import androidx.annotation.DrawableRes;

public final class RoleItem extends HelpItem {
    public final String name;
    public final String skill;

    public RoleItem(@DrawableRes int backgroundRes, String name, String skill) {
        super(null, backgroundRes, null);
        this.name = name;
        this.skill = skill;
    }
}
