package privilege

/**
 * Sets the badge of the VIP11 privileges. Sets only detail and leaves message unchanged.
 */
class Vip11Builder : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP11开通"
    }

    companion object {
        val instance = Vip11Builder()
    }
}
