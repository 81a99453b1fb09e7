/*
 * Adapts a stored no-argument function to a callable whose invoke simply forwards to it.
 */
package app.config

import kotlin.jvm.internal.Lambda

class ErrorHandler(private val function: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        function.invoke()
    }
}
