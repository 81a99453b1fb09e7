package vivopush;

/**
 * Created when AppInitializer2 registers the Vivo push channel; the registration itself is the
 * vendor register call that follows.
 */
public final class VivoPushRegistrar {
}
