/*
 * Sends a local image path through a CallbackRouter source and AvatarUploadMapper. It emits the
 * path paired with the resulting string, or an error when that string is empty.
 */
package com.zenmelin.oao.manager.db.manager

import app.listener.CallbackRouter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.net.AvatarUploadMapper

object PornCheckFlow: Function<String, Observable<Pair<String, String>>> {

    override fun apply(path: String): Observable<Pair<String, String>> {
        // The flag true and the path go to AvatarUploadMapper for each value the router emits.
        val upload = Observable.create(CallbackRouter<String>(path, 0)).flatMap(AvatarUploadMapper(path, true))
        return upload.flatMap {
            // An empty check result means the image was rejected
            if (it.isEmpty()) Observable.error(Throwable("非法图片")) else Observable.just(Pair(path, it))
        }
    }

}
