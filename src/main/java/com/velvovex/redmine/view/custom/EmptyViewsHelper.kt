package com.velvovex.redmine.view.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.velvovex.redmine.databinding.ElEmptyStateBinding
import com.velvovex.redmine.other.extensions.gone

/** The view a list shows when it has nothing to show: an icon, a title, a description and a refresh button. */
object EmptyViewsHelper {

    fun getEmptyView(context: Context?, @DrawableRes icon: Int, title: String?, description: String?): View =
        ElEmptyStateBinding.inflate(LayoutInflater.from(context)).apply {
            emptyIcon.setImageResource(icon)
            emptyTitle.text = title
            emptyMessage.text = description
            emptyMessage.gone(description.isNullOrEmpty())
        }.root
}
