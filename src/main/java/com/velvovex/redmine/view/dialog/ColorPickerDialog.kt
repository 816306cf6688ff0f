// SHELL: written for real by a later issue
package com.velvovex.redmine.view.dialog

import android.content.Context

class ColorPickerDialog(context: Context, color: Int, onColor: (Int) -> Unit) {

    fun show() {}
}
