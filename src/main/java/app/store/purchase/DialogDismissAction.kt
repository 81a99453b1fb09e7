/*
 * Wraps dismissing a LuckyDrawSuccessDialog as a no-argument callback.
 */
package app.store.purchase

class DialogDismissAction(val dialog: LuckyDrawSuccessDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }

}
