package app.mvvm.ext

/**
 * @description : 空操作
 */
internal object NoOpAction : () -> Unit {
    /**
     * Shared stateless callback for places that must do nothing.
     */
    override fun invoke() {
        // NO-OP
    }
}
