/*
 * A tip that fills only the builder's detail and leaves message unchanged.
 */
package privilege

object CustomizedTip : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.detail = "VIP8用户享受定制一次"
    }
}
