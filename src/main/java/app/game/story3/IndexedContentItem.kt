/*
 * Closed base for indexed text items, which only this package's subclasses extend.
 */
package app.game.story3

sealed class IndexedContentItem(val index: Int, val content: String)
