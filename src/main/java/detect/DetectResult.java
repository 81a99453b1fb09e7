package detect;

/** Outcome of one emulator check; Emulator, NotEmulator and Unknown carry the reason text. */
public abstract class DetectResult {

    public static final class Emulator extends DetectResult {
        public final String reason;

        public Emulator(String reason) {
            this.reason = reason;
        }
    }

    public static final class NotEmulator extends DetectResult {
        public final String reason;

        public NotEmulator(String reason) {
            this.reason = reason;
        }
    }

    public static final class Unknown extends DetectResult {
        public final String reason;

        public Unknown(String reason) {
            this.reason = reason;
        }
    }

    /** No single check decided and the suspect count stayed at 3 or below. */
    public static final class Undetermined extends DetectResult {
        public static final Undetermined INSTANCE = new Undetermined();

        private Undetermined() {
        }
    }
}
