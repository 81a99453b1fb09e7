package app.server

import com.zenmelin.oao.manager.config.LuckySwitch
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import io.reactivex.rxjava3.functions.Consumer

object LuckySwitchSaver : Consumer<LuckySwitch> {

    override fun accept(ls: LuckySwitch) {
        // While lanlavo mode is on, both switches are stored off whatever the server sent.
        if (LanlavoManager.isLanlavoEnabled()) {
            ConfigRepository.relatedConfig.luckySwitch = LuckySwitch(false, false)
        } else {
            ConfigRepository.relatedConfig.luckySwitch = ls
        }
    }
}
