/*
 * Turns a Result of strings into an Observable of environment keys, emitting an empty list instead
 * of an error on failure.
 */
package com.zenmelin.oao.module.index

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.EnvKeys

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ResultMapper : Function<Result<List<String>?>, Observable<List<String>>> {
    override fun apply(t: Result<List<String>?>): Observable<List<String>> {
        if (t.isSuccess) {
            // E.g. successful data of two strings yields two keys; null data yields an empty list.
            val environmentKeys = t.data?.map { EnvKeys.environmentKey(it) }.orEmpty()
            return Observable.just(environmentKeys)
        } else {
            return Observable.just(emptyList())
        }
    }
}
