/*
 * Fixed set of genders, each with a numeric code equal to its declaration order and a display
 * label that getLabel returns.
 */
package app.handlers;

import app.common.NamedItem;

public enum Gender implements NamedItem {
    MALE(0, "男"),
    FEMALE(1,"女"),
    UNKNOWN(2,"--");

    public final int code;
    public final String label;

    Gender(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public  String getLabel() {return label; }

}
