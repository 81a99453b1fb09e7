package app.event2;

import com.zenmelin.oao.http.result.NoticeResponse;

/**
 * Notices were loaded (success with result) or failed.
 */
public class NoticeEvent {
    public boolean success;
    public NoticeResponse.FinalResult result;

    public NoticeEvent() {
    }

    public NoticeEvent(NoticeResponse.FinalResult result) {
        this.success = true;
        this.result = result;
    }
}
