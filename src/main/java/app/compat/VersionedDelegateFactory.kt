package app.compat

open class VersionedDelegateFactory : vj.a_2() {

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

    final override fun b(): dk.c_2 {
        val sdkInt = BuildVersion.sdkInt
        // With no SDK level, or on level 34 and above, ek.a_2 is returned; only older levels get
        // dk.b_2.
        return if (sdkInt == null || sdkInt >= 34) {
            ek.a_2()
        } else {
            dk.b_2()
        }
    }
}
