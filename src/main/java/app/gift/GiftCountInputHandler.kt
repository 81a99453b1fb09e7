/*
 * Parses typed input as the gift count, using 1 when it is empty or not an integer. It stores the
 * count on the panel's item and selects that item.
 */
package app.gift

class GiftCountInputHandler(private val owner: GiftSendPanel, private val index: Int) : (CharSequence?) -> Boolean {

    override fun invoke(input: CharSequence?): Boolean {
        val count = input?.toString()?.toIntOrNull() ?: 1
        val item = owner.countItems[index]
        item.count = count
        owner.selectCountItem(item)
        return true
    }
}
