package sdk;

/**
 * Which SDK set-up steps have run, and whether this is a development device for crash reports.
 */
public final class SdkInitState {
    public boolean preInitialized;
    public boolean initialized;
    public boolean developmentDevice;
}
