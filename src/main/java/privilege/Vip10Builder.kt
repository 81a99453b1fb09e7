package privilege

/**
 * Sets the badge of the VIP10 privileges. Sets only detail and leaves message unchanged.
 */
class Vip10Builder : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP10开通"
    }

    companion object {
        val instance = Vip10Builder()
    }
}
