package util.random

import java.io.Serializable

abstract class Random2 {

    /**
     * Generates a number of random bits from this random number generator.
     *
     * This is the underlying source of randomness for the other functions of this class.
     *
     * If `bitCount` is not in `0..32` range, the behavior of this method is unspecified.
     *
     * @return an `Int` value in the `0 until (1 shl bitCount)` range.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns the next random `Int` number from this random number generator.
     *
     * All 32 bits of the `Int` type are produced with equal probability.
     */
    open fun nextInt(): Int {
        return nextBits(32)
    }

    /**
     * Returns a random `Int` number between [from] (inclusive) and [until] (exclusive).
     *
     * @throws IllegalArgumentException if [until] is not greater than [from].
     */
    open fun nextIntInRange(from: Int, until: Int): Int {
        // Equal bounds count as empty, so from == until throws too.
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }

        return when {
            // The span fits in an Int here; MIN_VALUE stands for a span of exactly 2^31, which
            // overflowed.
            until - from > 0 || until - from == Int.MIN_VALUE -> {
                val n = until - from
                // Power-of-two span: takes log2(n) bits directly, e.g. n = 8 has 28 leading zeros,
                // so nextBits(3).
                val rnd = if ((n and -n) == n) {
                    nextBits(31 - n.countLeadingZeroBits())
                } else {
                    // Rejects values from the incomplete last block so the result stays uniform.
                    var bits: Int
                    var v: Int
                    do {
                        // Drops the sign bit, so bits is non-negative; the loop test overflows
                        // negative only inside the last partial block.
                        bits = nextInt() ushr 1
                        v = bits % n
                    } while (bits - v + (n - 1) < 0)
                    v
                }
                from + rnd
            }
            else -> { var r = 0
                // Span exceeds Int.MAX_VALUE, so any full Int lands in range with probability
                // above one half per try.
                do {
                    r = nextInt()
                } while (r !in from..<until)
                r
            }
        }
    }


    open fun nextIntBelow1000(): Int {
        // Yields 0..999 inclusive.
        return nextIntInRange(0, 1000)
    }

    open fun nextBoolean() = nextBits(1) != 0

    /**
     * 24 bits over 2^24 gives a Float in [0, 1) with steps of 2^-24.
     */
    open fun nextFloat() = nextBits(24) / (1 shl 24).toFloat()

    /**
     * Every call delegates to PLATFORM_RANDOM; serialization writes DefaultSerialized, which
     * resolves back to this same object.
     */
    companion object Default : Random2(), Serializable {
        internal val PLATFORM_RANDOM: Random2 = ThreadLocalPlatformRandom()

        private object DefaultSerialized : Serializable {
            private const val serialVersionUID = 0L
            private fun readResolve(): Any = Random2.Default
        }
        private fun writeReplace(): Any = DefaultSerialized
        override fun nextBits(bitCount: Int): Int = PLATFORM_RANDOM.nextBits(bitCount)
        override fun nextInt(): Int = PLATFORM_RANDOM.nextInt()
        override fun nextIntInRange(from: Int, until: Int) = PLATFORM_RANDOM.nextIntInRange(from, until)
        override fun nextIntBelow1000(): Int = PLATFORM_RANDOM.nextIntBelow1000()
        override fun nextBoolean(): Boolean = PLATFORM_RANDOM.nextBoolean()
        override fun nextFloat(): Float = PLATFORM_RANDOM.nextFloat()
    }
}
