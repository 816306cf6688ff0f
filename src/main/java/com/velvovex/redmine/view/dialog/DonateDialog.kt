// SHELL: written for real by a later issue
package com.velvovex.redmine.view.dialog

import android.app.Activity

class DonateDialog(activity: Activity) {

    fun show() {}
}
