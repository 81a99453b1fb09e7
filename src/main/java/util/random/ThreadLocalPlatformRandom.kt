/*
 * Supplies AbstractPlatformRandom with the java.util.Random taken from its own RandomStorage.
 */
package util.random

import java.util.Random

internal class ThreadLocalPlatformRandom : AbstractPlatformRandom() {
    private val storage = RandomStorage()
    override fun getRandom(): Random = storage.get()
}
