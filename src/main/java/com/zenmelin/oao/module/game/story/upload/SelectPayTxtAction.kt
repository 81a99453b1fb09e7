package com.zenmelin.oao.module.game.story.upload

import app.model4.StoryUploadType

class SelectPayTxtAction(
    private val presenter: ScriptUploadSpecificFragment
) : (Boolean) -> Unit {

    /**
     * Deselection is ignored; only selecting switches to PAY_TXT.
     */
    override fun invoke(selected: Boolean) {
        if (selected) {
            presenter.switchType(StoryUploadType.PAY_TXT)
        }
    }

}
