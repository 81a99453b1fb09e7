package prop

import com.bumptech.glide.load.Option

/** Request options read by prop decoders. */
class PropOptions {
    companion object {
        /** The key used for prop detection (GlideRequest.detectKey). */
        @JvmField
        val DetectKey: Option<String> = Option.memory("prop.PropOptions.DetectKey")
    }
}
