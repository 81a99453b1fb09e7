package app.compat

open class VersionedDelegateFactory : kotlin.internal.jdk7.JDK7PlatformImplementations() {

    object BuildVersion {
        // Android SDK level, or null when not running on Android
        @JvmField
        val sdkInt: Int? = run {
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                versionClass.getField("SDK_INT").get(null) as? Int
            } catch (t: Throwable) {
                null
            }
        }?.takeIf { it > 0 }
    }

    final override fun defaultPlatformRandom(): kotlin.random.Random {
        val sdkInt = BuildVersion.sdkInt
        // With no SDK level, or on level 34 and above, PlatformThreadLocalRandom is returned; only older levels get
        // FallbackThreadLocalRandom.
        return if (sdkInt == null || sdkInt >= 34) {
            kotlin.random.jdk8.PlatformThreadLocalRandom()
        } else {
            kotlin.random.FallbackThreadLocalRandom()
        }
    }
}
