package app.dialog2

import app.binding.TitleSettingsBinding2
import com.zenmelin.oao.module.usercenter.TitleSettingsFragment
import app.event2.LoadEvent

class HideProgressAction(private val viewModel: TitleSettingsFragment) : (LoadEvent) -> Unit {

    override fun invoke(it: LoadEvent) {
        // The cast throws if the binding is of another type. The event itself is not read.
        val binding = viewModel.binding as TitleSettingsBinding2
        binding.loadingView.hide()
    }
}
