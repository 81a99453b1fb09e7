package privilege

/**
 * Sets the badge of the privileges from VIP11 up. Sets only detail and leaves message unchanged.
 */
class Vip11UpBuilder : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP11及以上开通"
    }

    companion object {
        val instance = Vip11UpBuilder()
    }
}
