package usercenter

/**
 * Errors reach only onGuardianResult; onGuardianInfo is not called.
 */
class GuardianErrorConsumer(private val presenter: GuardianPresenter) :
    li.g_2<Throwable> {
    override fun accept(throwable: Throwable) {
        GuardianPresenter.currentView(presenter)?.onGuardianResult(false, null, null)
    }
}
