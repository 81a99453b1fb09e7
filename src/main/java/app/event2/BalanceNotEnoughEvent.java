package app.event2;

/**
 * A purchase failed for lack of balance. code is the server code; showTip false asks the receiver not to toast.
 */
public class BalanceNotEnoughEvent {
    public int code;
    public boolean showTip = true;

    public BalanceNotEnoughEvent(int code) {
        this.code = code;
    }

    public BalanceNotEnoughEvent(int code, boolean showTip) {
        this.code = code;
        this.showTip = showTip;
    }
}
