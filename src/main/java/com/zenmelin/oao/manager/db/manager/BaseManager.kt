/*
 * Base for managers: holds a CompositeDisposable for their subscriptions and an adapter that wraps
 * a Kotlin lambda as an RxJava Consumer.
 */
package com.zenmelin.oao.manager.db.manager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

open class BaseManager {

    val disposables = CompositeDisposable()

    class FunctionConsumer<T : Any>(private val function: (T) -> Unit): Consumer<T> {
        override fun accept(t: T) {
            function(t)
        }
    }

}
