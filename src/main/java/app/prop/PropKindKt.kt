/*
 * Maps every PropKind to a fixed string key; the when has no else branch, so each kind needs its
 * own case.
 */
package app.prop

fun PropKind.toKey(): String {
    return when (this) {
        PropKind.Token -> "ring"      // 戒指
        PropKind.TokenBack -> "ring_frame" // 戒框
        PropKind.Card -> "love_card"  // 爱情卡
        PropKind.MicLink -> "mic_link"   // 连麦
    }
}
