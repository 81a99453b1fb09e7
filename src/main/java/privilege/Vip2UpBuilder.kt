package privilege

/**
 * Sets the badge of the privileges from VIP2 up. Sets only detail and leaves message unchanged.
 */
class Vip2UpBuilder : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP2及以上开通"
    }

    companion object {
        val instance = Vip2UpBuilder()
    }
}
