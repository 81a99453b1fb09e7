/*
 * Gives the common package a Java-callable fast-click check that forwards to utils.MessageUtils.
 */
package common

object MessageUtils {
    @JvmStatic
    fun isFastClick(): Boolean = utils.MessageUtils.isFastClick()
}
