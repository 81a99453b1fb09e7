package util.random

import java.util.Random

/**
 * One generator per thread, created on the thread's first read.
 */
internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
