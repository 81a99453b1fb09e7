/*
 * Holds the outcome of publishing a dynamic: the constructor sets all four public fields, and data
 * holds the server's response object.
 */
package app.event2;

import com.zenmelin.oao.http.result.PublishDynamicResponse;

/**
 * The result of publishing a dynamic.
 */
public class PublishDynamicResultEvent {
    public boolean success;
    public int code;
    public String msg;
    public PublishDynamicResponse data;

    public PublishDynamicResultEvent(boolean success, int code, String msg, PublishDynamicResponse data) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
