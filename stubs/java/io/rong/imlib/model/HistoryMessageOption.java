// Stand-in for the RongCloud IM SDK (not the real library): anchor time, page size and direction of a history query.
package io.rong.imlib.model;

public class HistoryMessageOption {

    public enum PullOrder {
        DESCEND, ASCEND
    }

    private long dataTime;
    private int count;
    private PullOrder order = PullOrder.DESCEND;

    public HistoryMessageOption() {
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The order's ordinal, as ChannelClient compares it. */
    public int getOrder() {
        return order.ordinal();
    }

    public void setOrder(PullOrder order) {
        this.order = order;
    }
}
