/*
 * Pages through image addresses. A new ImageView is made for each page, filled by ImageLoader, and
 * removed when the pager drops that page.
 */
package com.velvovex.redmine.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.velvovex.redmine.other.image.loader.ImageLoader

/**
 * Pages the images of a gallery, one image view each
 */
class ImageGalleryPagerAdapter(private val context: Context, private val list: List<String>) : PagerAdapter() {

    override fun getCount(): Int = list.size

    /**
     * The key returned by instantiateItem is the view itself, so the match is by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).also {
        ImageLoader.load(it, list[position])
        container.addView(it)
    }

    /**
     * Removes the very view that was returned as the page key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
