/*
 * Supplies the wedding role list; each call returns a new, empty mutable list.
 */
package com.zenmelin.oao.module.game.live.ui

object WeddingRoleListSupplier : () -> List<WeddingRole> {
    override fun invoke(): List<WeddingRole> {
        return arrayListOf()
    }
}
