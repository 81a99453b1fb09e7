// Stand-in for the RongCloud IM SDK (not the real library): init options (accepted and kept).
package io.rong.imlib.model;

public class InitOption {

    private final boolean mainProcess;
    private final boolean enablePush;

    private InitOption(Builder builder) {
        this.mainProcess = builder.mainProcess;
        this.enablePush = builder.enablePush;
    }

    public static class Builder {

        private boolean mainProcess;
        private boolean enablePush = true;

        public Builder setMainProcess(boolean mainProcess) {
            this.mainProcess = mainProcess;
            return this;
        }

        public Builder enablePush(boolean enablePush) {
            this.enablePush = enablePush;
            return this;
        }

        public InitOption build() {
            return new InitOption(this);
        }
    }
}
