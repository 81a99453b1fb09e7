/*
 * A fold step that compares each element of an emission context with the same key in the owner's
 * collectContext. Matching elements add one to the running total. A non-Job element that differs
 * returns Int.MIN_VALUE, and later additions leave the total far below any real count. The Job is
 * matched by walking up ScopeCoroutine parents from the emitting job, and a mismatch throws
 * IllegalStateException.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine

internal class FlowInvariantChecker(val owner: SafeCollector<*>) : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(total: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val expectedElement = owner.collectContext[key]
        if (key === Job) {
            @Suppress("NAME_SHADOWING")
            val expectedElement = expectedElement as Job?
            var job = element as Job?
            // Walk up through ScopeCoroutine parents until the expected job is reached
            while (true) {
                if (job == null) break
                if (job === expectedElement) break
                // A job that is not a ScopeCoroutine ends the walk, so only scope coroutines are
                // climbed through.
                if (job !is ScopeCoroutine<*>) break
                val parentHandle = job.parentHandle
                job = parentHandle?.parent
            }

            if (job !== expectedElement) {
                error(
                    "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $job, expected child of $expectedElement.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // We've poped everything from this job back to the needed one, all good
            return if (expectedElement == null) total else total + 1
        }

        // For example, a matching Job and the same dispatcher give 2. A different dispatcher gives
        // Int.MIN_VALUE.
        return if (element !== expectedElement) Int.MIN_VALUE else total + 1
    }
}
