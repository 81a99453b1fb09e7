/*
 * Presenter for a SettingsView whose model is a PlaceholderListener and whose onAttach does
 * nothing.
 */
package game.live.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.room.manage.SettingsView
import app.lantaren.create.PlaceholderListener

class ProfilePresenter(view: SettingsView) : BasePresenter<SettingsView, BaseModel>(view) {



    override fun createModel(): BaseModel {
        return PlaceholderListener()
    }

    override fun onAttach() {

    }
}
