/*
 * Selection handler for the title settings fragment that reloads titles by launching a coroutine
 * on the fragment's view model. The coroutine class is picked by the fragment's type.
 */
package app.dialog2

import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.usertitle.UserTitleListCoroutine
import app.usertitle.UserTitlesCoroutine
import com.zenmelin.oao.module.usercenter.TitleSettingsFragment

class UserCenterTypeAction(private val viewModel: TitleSettingsFragment) : (String?, Int) -> Unit {

    override fun invoke(label: String?, index: Int) {
        // Any other type does nothing, and the label and index arguments never affect the choice.
        when (viewModel.type) {
            1 -> {
                val model = viewModel.getViewModel()
                model.launchScoped(UserTitleListCoroutine(model))
            }
            0 -> {
                val model = viewModel.getViewModel()
                model.launchScoped(UserTitlesCoroutine(model))
            }
            else -> { }
        }
    }
}
