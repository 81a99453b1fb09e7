/*
 * Switches the upload type to COMMON when its option becomes selected. Deselection is ignored.
 */
package com.zenmelin.oao.module.game.story.upload

import app.model4.ItemCategory

class SelectCommonTypeAction(
    private val presenter: ScriptUploadSpecificFragment
): (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            presenter.switchType(ItemCategory.COMMON)
        }
    }

}
