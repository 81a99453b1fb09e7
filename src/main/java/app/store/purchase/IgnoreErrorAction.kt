/*
 * Error callback that drops every Throwable; ItemDetailDialog passes it to PropUseManager.useProp.
 */
package app.store.purchase

object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
