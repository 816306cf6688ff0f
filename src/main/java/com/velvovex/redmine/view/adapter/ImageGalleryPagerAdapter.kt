// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import android.content.Context
import android.view.View
import androidx.viewpager.widget.PagerAdapter

class ImageGalleryPagerAdapter(context: Context, list: List<String>) : PagerAdapter() {

    override fun getCount(): Int = 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
