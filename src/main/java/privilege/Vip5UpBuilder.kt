package privilege

/**
 * Sets the badge of the privileges from VIP5 up. Sets only detail and leaves message unchanged.
 */
class Vip5UpBuilder : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP5及以上开通"
    }

    companion object {
        val instance = Vip5UpBuilder()
    }
}
