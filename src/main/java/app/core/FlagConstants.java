/*
 * Holds one shared boxed Boolean constant set to true.
 */
package app.core;

public final class FlagConstants {

    public final static Boolean TRUE_FLAG = true;
}
