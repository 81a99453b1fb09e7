/*
 * Value type for a meta id, url and version number, with equality, hashing and text form all
 * covering those three fields.
 */
package app.prop2

/**
 * Defaults are empty strings and zero, and JvmOverloads gives Java callers the shorter
 * constructors.
 */
class PropUrl @JvmOverloads constructor(val metaId: String = "", val url: String = "", val verId: Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a PropUrl.
        if (javaClass != other?.javaClass) return false
        other as PropUrl
        if (metaId != other.metaId) return false
        if (url != other.url) return false
        return verId == other.verId
    }

    override fun hashCode(): Int {
        var result = metaId.hashCode()
        result = 31 * result + url.hashCode()
        return 31 * result + verId
    }

    override fun toString(): String = "PropUrl(metaId='$metaId', url='$url', verId=$verId)"
}
