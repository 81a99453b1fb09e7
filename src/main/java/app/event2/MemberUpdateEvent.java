package app.event2;

import com.zenmelin.oao.http.result.VipInfo;

/**
 * The membership (VIP) info changed.
 */
public class MemberUpdateEvent {
    public VipInfo info;

    public MemberUpdateEvent(VipInfo info) {
        this.info = info;
    }
}
