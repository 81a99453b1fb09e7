package oppopush;

/**
 * Created when AppInitializer2 registers the Oppo push channel; the registration itself is the
 * vendor register call that follows.
 */
public final class OppoPushRegistrar {
}
