/*
 * Level reward with an optional left stack, right stacks and tip.
 */
package app.reward

data class RewardData(val level: Int, val left: PropStack?, val right: List<PropStack>?, val tip: CharSequence? = null)
