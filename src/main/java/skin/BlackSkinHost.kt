package skin

/**
 * A context whose content frame may be swapped for a black-skin frame.
 */
interface BlackSkinHost {
    fun isBlackSkinEnabled(): Boolean
}
