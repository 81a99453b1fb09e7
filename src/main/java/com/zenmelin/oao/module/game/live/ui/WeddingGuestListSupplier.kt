/*
 * Supplies the wedding guest list; each call returns a new, empty mutable list.
 */
package com.zenmelin.oao.module.game.live.ui

object WeddingGuestListSupplier : () -> List<WeddingGuest> {
    override fun invoke(): List<WeddingGuest> {
        return arrayListOf()
    }
}
