package xiaomipush;

/**
 * Created when AppInitializer2 registers the Xiaomi push channel; the registration itself is the
 * vendor register call that follows.
 */
public final class XiaomiPushRegistrar {
}
