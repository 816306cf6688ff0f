/*
 * Collects Rx subscriptions so they can be disposed together. Clear disposes the current ones and
 * still accepts later additions.
 */
package com.velvovex.redmine.domain.repository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseRepository {

    private val compositeDisposable = CompositeDisposable()

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun clearSubscriptions() = compositeDisposable.clear()
}
