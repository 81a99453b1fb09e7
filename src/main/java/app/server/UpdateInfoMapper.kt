package app.server

import com.zenmelin.oao.manager.config.ServerConfig
import ii.r_2
import li.o_2

object UpdateInfoMapper : o_2<ServerConfig, r_2<*>> {

    override fun apply(config: ServerConfig) : r_2<*> {
        // A missing version block becomes a stream error rather than an item.
        return if (config.version != null) {
            r_2.just(config.version)
        } else {
            r_2.error(IllegalStateException("update info fetch with null"))
        }
    }
}
