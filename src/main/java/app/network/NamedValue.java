/*
 * A string name and value pair, the element type of request headers.
 */
package app.network;

public interface NamedValue {

    String getName();

    String getValue();

}
