package util.random

import java.util.Random

/*
 * Wrapper for default random number generator.
 */
internal abstract class AbstractPlatformRandom : Random2() {

    abstract fun getRandom(): Random

    /**
     * Keeps the top bitCount bits of a full Int: for 24 it shifts right by 8, giving 0 until 1 shl
     * 24.
     */
    final override fun nextBits(bitCount: Int): Int {
        // The mask yields 0 when no bits are requested.
        return getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    final override fun nextInt(): Int =
        getRandom().nextInt()

    final override fun nextIntBelow1000(): Int =
        getRandom().nextInt(1000)

    final override fun nextBoolean(): Boolean =
        getRandom().nextBoolean()

    final override fun nextFloat(): Float =
        getRandom().nextFloat()
}
