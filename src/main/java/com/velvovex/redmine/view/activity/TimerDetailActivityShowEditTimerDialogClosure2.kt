package com.velvovex.redmine.view.activity

import android.widget.EditText

// Limits the seconds field to a maximum of 59
internal class TimerDetailActivityShowEditTimerDialogClosure2(private val edtSecond: EditText) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isNotEmpty() && it.toLong() > 59) {
            edtSecond.setText("59")
        }
    }
}
