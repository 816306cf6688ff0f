/*
 * Observes for the owner's lifecycle and passes only non-null values to onChanged, skipping null
 * emissions.
 */
package com.velvovex.redmine.other.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeWith(lifecycleOwner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(lifecycleOwner, Observer { value -> value?.let { onChanged(it) } })
}
