package app.task

/**
 * Runs a task on the calling thread.
 */
object TaskRunner {
    @JvmStatic
    fun run(task: Runnable) {
        task.run()
    }
}
