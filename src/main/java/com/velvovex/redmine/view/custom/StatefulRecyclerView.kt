/*
 * Saves the layout manager's scroll state with the view's own state, then holds it on restore
 * until the adapter reports items. At restore time the list is usually still empty and applying
 * the position would be lost. The observer registered in setAdapter applies the saved state once,
 * on the first change or insertion that leaves items in the list.
 */
package com.velvovex.redmine.view.custom

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that keeps its scroll position over a re-created screen until its list is loaded again. */
class StatefulRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * The pending scroll state. It is null once applied, or when nothing was restored.
     */
    private var layoutState: Parcelable? = null

    /**
     * Only full changes and insertions trigger the restore. Removals and item updates do not.
     */
    private val restorer = object : AdapterDataObserver() {
        override fun onChanged() = restore()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = restore()
    }

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(SUPER_STATE, super.onSaveInstanceState())
        putParcelable(LAYOUT_STATE, layoutManager?.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State in any other form goes unchanged to the base class.
        if (state !is Bundle) return super.onRestoreInstanceState(state)
        state.classLoader = javaClass.classLoader // after the process was gone, to read the states back
        // Kept for later instead of applied now, because the items may not be loaded yet.
        layoutState = state.getParcelable(LAYOUT_STATE)
        super.onRestoreInstanceState(state.getParcelable(SUPER_STATE))
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detaches from the previous adapter so its later loads cannot restore into this view.
        this.adapter?.unregisterAdapterDataObserver(restorer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(restorer)
    }

    private fun restore() {
        // An empty load keeps the state pending for the next insertion.
        if ((adapter?.itemCount ?: 0) == 0) return
        layoutState?.let { layoutManager?.onRestoreInstanceState(it) }
        // Cleared so later loads, such as a refresh or the next page, don't jump back to the old
        // position.
        layoutState = null
    }

    private companion object {
        const val SUPER_STATE = "super_state"
        const val LAYOUT_STATE = "layout_state"
    }
}
