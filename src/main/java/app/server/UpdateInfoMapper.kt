/*
 * Emits the config's version info as a single item. When that info is null, it fails the stream
 * with IllegalStateException instead, so the missing update section reaches downstream error
 * handling.
 */
package app.server

import com.zenmelin.oao.manager.config.ServerConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object UpdateInfoMapper : Function<ServerConfig, Observable<*>> {

    override fun apply(config: ServerConfig) : Observable<*> {
        return if (config.version != null) {
            Observable.just(config.version)
        } else {
            Observable.error<Any>(IllegalStateException("update info fetch with null"))
        }
    }
}
