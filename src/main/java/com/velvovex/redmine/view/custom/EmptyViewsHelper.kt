// SHELL: written for real by a later issue
package com.velvovex.redmine.view.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.velvovex.redmine.databinding.ElEmptyStateBinding

object EmptyViewsHelper {

    fun getEmptyView(context: Context?, @DrawableRes icon: Int, title: String?, description: String?): View =
        ElEmptyStateBinding.inflate(LayoutInflater.from(context)).root
}
