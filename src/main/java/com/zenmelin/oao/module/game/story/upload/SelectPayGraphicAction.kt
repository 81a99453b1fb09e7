/*
 * Switches the upload type to PAY_GRAPHIC when its option becomes selected. Deselection is
 * ignored.
 */
package com.zenmelin.oao.module.game.story.upload

import app.model4.ItemCategory

class SelectPayGraphicAction(
    private val presenter: ScriptUploadSpecificFragment
) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            presenter.switchType(ItemCategory.PAY_GRAPHIC)
        }
    }

}
