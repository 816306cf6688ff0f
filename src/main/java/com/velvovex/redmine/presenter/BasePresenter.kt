/*
 * Base for presenters. It gives each one an api model and collects its Rx subscriptions in one
 * CompositeDisposable. onStop clears them, so pending requests stop calling back into a stopped
 * view, and clear lets the container take new subscriptions afterwards.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.Model
import com.velvovex.redmine.domain.ModelImpl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter {

    var api: Model = ModelImpl()
    private val compositeDisposable = CompositeDisposable()

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onSaveInstanceState(outState: Bundle?) {}

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * The JvmName keeps this extension from clashing with addSubscription(Disposable), which has
     * the same JVM signature.
     */
    @JvmName("addDisposable")
    protected fun Disposable.addSubscription() = addSubscription(this)

    open fun onStop() {
        compositeDisposable.clear()
    }

}
