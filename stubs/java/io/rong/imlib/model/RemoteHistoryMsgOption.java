// Stand-in for the RongCloud IM SDK (not the real library): options of a server history query (no server here).
package io.rong.imlib.model;

public class RemoteHistoryMsgOption {

    public enum PullOrder {
        DESCEND, ASCEND
    }

    private long dataTime;
    private int count;
    private PullOrder order = PullOrder.DESCEND;
    private boolean includeLocalExistMessage;

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrder(PullOrder order) {
        this.order = order;
    }

    public void setIncludeLocalExistMessage(boolean includeLocalExistMessage) {
        this.includeLocalExistMessage = includeLocalExistMessage;
    }
}
