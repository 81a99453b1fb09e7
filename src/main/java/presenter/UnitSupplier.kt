package presenter

import app.common.function.Function0

/**
 * Stateless no-op callback returning Unit, shareable as a single instance.
 */
object UnitSupplier : Function0<Unit> {
    override fun invoke() = Unit
}
