package huaweipush;

/**
 * Created when AppInitializer2 registers the Huawei push channel; the registration itself is the
 * vendor register call that follows.
 */
public final class HuaWeiPushRegistrar {
}
