/*
 * A singleton that does nothing, passed where a () -> Unit callback is required.
 */
package presenter

object UnitSupplier : () -> Unit {
    override fun invoke() = Unit
}
