// Stand-in for the RongCloud IM SDK (not the real library): core error codes and media types.
package io.rong.imlib;

public class IRongCoreEnum {

    /**
     * Holds only six of the SDK's codes, so valueOf(int) turns any other SDK code into UNKNOWN.
     */
    public enum CoreErrorCode {
        SUCCESS(0, "success"),
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "IPC is not connected"),
        BIZ_ERROR_DATABASE_ERROR(33002, "database error"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_GROUP_READ_RECEIPT_VERSION_NOT_SUPPORT(34012, "group read receipt version not supported");

        private final int code;
        private final String msg;

        CoreErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static CoreErrorCode valueOf(int code) {
            for (CoreErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public enum MediaType {
        IMAGE(1), AUDIO(2), VIDEO(3), FILE(4);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
