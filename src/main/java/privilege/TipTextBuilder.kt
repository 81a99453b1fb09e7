/*
 * Mutable holder whose message and detail are filled in by tip functions such as ChatRetainTip.
 */
package privilege

class TipTextBuilder {
    var message: CharSequence? = null
    var detail: CharSequence? = null
}
