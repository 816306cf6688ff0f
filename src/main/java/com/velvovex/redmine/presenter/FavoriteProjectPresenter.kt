/*
 * Shows the favorite projects stored through FavoriteProjectDB, or an empty state when there are
 * none. onCreate loads them through onRefresh. removeItem deletes the favorite at a list position
 * and re-renders the favorites that remain.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.db.FavoriteProjectDB
import com.velvovex.redmine.view.BaseView

class FavoriteProjectPresenter(
    private val mView: IFavoriteProject
) : BasePresenter() {

    companion object {
        private const val TAG = "FavoriteProjectPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() = fetchFavorites()

    fun removeItem(position: Int) {
        // Positions of -1 are skipped.
        if (position != -1) {
            // The returned collection is edited in place with remove. The position must match the
            // order the view received from fetchFavorites.
            val items = FavoriteProjectDB.getAllFavorites()
            val favorite = items[position]
            items.remove(favorite)
            // The stored record is deleted separately from the local list, and the view receives
            // the local list.
            favorite.delete()
            // For example, removing the last remaining project leaves an empty list, so showEmpty
            // is called.
            if (!items.isNullOrEmpty()) {
                mView.showFavorites(items)
            } else {
                mView.showEmpty()
            }
        }
    }

    private fun fetchFavorites() {
        val items = FavoriteProjectDB.getAllFavorites()
        if (!items.isNullOrEmpty()) {
            mView.showFavorites(items)
        } else {
            mView.showEmpty()
        }
    }

    interface IFavoriteProject : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmpty()
        fun showFavorites(list: List<FavoriteProjectDB>)
    }
}
