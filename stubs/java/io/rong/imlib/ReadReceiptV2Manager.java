// Stand-in for the RongCloud IM SDK (not the real library): group read-receipt versions.
package io.rong.imlib;

public class ReadReceiptV2Manager {

    public enum GroupReadReceiptVersion {
        UNKNOWN, GROUP_READ_RECEIPT_V1, GROUP_READ_RECEIPT_V2;

        public static GroupReadReceiptVersion valueOf(int ordinal) {
            GroupReadReceiptVersion[] all = values();
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : UNKNOWN;
        }
    }
}
