/*
 * Indexed text item that carries only the index and content from its base.
 */
package app.game.story3

class PlainContentItem(idx: Int, text: String) : IndexedContentItem(idx, text)
