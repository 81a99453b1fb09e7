package app.event2;

import com.zenmelin.oao.http.result.UpdateResponse;

/**
 * A version check finished (success with result) or failed.
 */
public class UpdateEvent {
    public boolean success;
    public UpdateResponse.Update result;

    public UpdateEvent() {
    }

    public UpdateEvent(UpdateResponse.Update result) {
        this.success = true;
        this.result = result;
    }
}
