/*
 * Shows the favorite issues stored through FavoriteIssuesDB, or an empty state when there are
 * none. onCreate loads them through onRefresh. removeItem deletes one stored favorite and
 * re-renders the favorites that remain.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.view.BaseView

class FavoriteIssuePresenter(
    private val view: IFavoriteIssue
) : BasePresenter() {

    companion object {
        private const val TAG = "FavoriteIssuePresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() = fetchFavorites()

    fun removeItem(position: Int) {
        // A position of -1 is ignored, and nothing changes.
        if (position != -1) {
            // The position indexes this freshly loaded list, so it must follow the same order as
            // the displayed list. The copy is made mutable so the removed entry can be dropped
            // without reloading.
            val items = FavoriteIssuesDB.getAllFavorites().toMutableList()
            val favorite = items[position]
            items.remove(favorite)
            favorite.delete()
            // With 3 favorites, removing position 1 shows 2 favorites. Removing the only favorite
            // shows the empty state.
            if (items.isNotEmpty()) {
                view.showFavorites(items)
            } else {
                view.showEmpty()
            }
        }
    }

    private fun fetchFavorites() {
        val items = FavoriteIssuesDB.getAllFavorites()
        if (items.isNotEmpty()) {
            view.showFavorites(items)
        } else {
            view.showEmpty()
        }
    }

    interface IFavoriteIssue : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmpty()
        fun showFavorites(list: List<FavoriteIssuesDB>)
    }
}
