/*
 * Predicate for DialogQueue's removeAll, true for tasks already chosen.
 */
package dialog

internal object TaskUsedSelector : (DialogTask) -> Boolean {
    override fun invoke(task: DialogTask): Boolean {
        return task.used
    }
}
