// Stand-in for the RongCloud IM SDK (not the real library): read-receipt state of a message.
package io.rong.imlib.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadReceiptInfo {

    private boolean hasRespond;

    public ReadReceiptInfo() {
    }

    public void setHasRespond(boolean hasRespond) {
        this.hasRespond = hasRespond;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("hasRespond", hasRespond);
        } catch (JSONException e) {
            // put with a boolean value does not throw
        }
        return json;
    }
}
