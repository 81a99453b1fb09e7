/*
 * A single string key and value, the element type of request parameters.
 */
package app.network;

public interface KeyValue {

    String getKey();

    String getValue();

}
