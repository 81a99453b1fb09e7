// Stand-in for the RongCloud push SDK (not the real library): which push channels are enabled (accepted and kept).
package io.rong.push.pushconfig;

public class PushConfig {

    private final boolean rongPush;
    private final boolean fcm;
    private final boolean gcm;
    private final boolean hwPush;
    private final boolean vivoPush;

    private PushConfig(Builder builder) {
        this.rongPush = builder.rongPush;
        this.fcm = builder.fcm;
        this.gcm = builder.gcm;
        this.hwPush = builder.hwPush;
        this.vivoPush = builder.vivoPush;
    }

    public static class Builder {

        private boolean rongPush = true;
        private boolean fcm;
        private boolean gcm;
        private boolean hwPush;
        private boolean vivoPush;

        public Builder enableRongPush(boolean enable) {
            this.rongPush = enable;
            return this;
        }

        public Builder enableFCM(boolean enable) {
            this.fcm = enable;
            return this;
        }

        public Builder enableGCM(boolean enable) {
            this.gcm = enable;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            this.hwPush = enable;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            this.vivoPush = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
