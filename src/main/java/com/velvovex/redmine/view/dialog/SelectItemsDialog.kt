// SHELL: written for real by a later issue
package com.velvovex.redmine.view.dialog

import android.content.Context

class SelectItemsDialog(
    context: Context,
    items: List<String>,
    selected: List<String>,
    isMultiChoice: Boolean,
    title: String,
    action: (List<String>) -> Unit
) {

    fun show() {}
}
