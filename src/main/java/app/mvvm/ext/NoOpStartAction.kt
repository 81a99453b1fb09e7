package app.mvvm.ext

/**
 * A function object that takes no arguments and does nothing.
 */
internal object NoOpStartAction : () -> Unit {
    override fun invoke() {
        //NO-OP
    }
}
