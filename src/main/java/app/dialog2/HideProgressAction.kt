/*
 * Refresh callback for the title settings fragment that hides the loading view; it requires the
 * fragment's binding to be a TitleSettingsBinding2.
 */
package app.dialog2

import app.binding.TitleSettingsBinding2
import com.zenmelin.oao.module.usercenter.TitleSettingsFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HideProgressAction(private val viewModel: TitleSettingsFragment) : (RefreshLayout) -> Unit {

    override fun invoke(it: RefreshLayout) {
        val binding = viewModel.binding as TitleSettingsBinding2
        binding.loadingView.hide()
    }
}
