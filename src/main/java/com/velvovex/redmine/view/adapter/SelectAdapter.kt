/*
 * Binds strings to checkbox rows and records which positions are ticked. In single-choice mode the
 * selection map clears itself whenever a position is ticked, so at most one true entry remains.
 * selectedItems reads the ticked positions back in sorted order.
 */
package com.velvovex.redmine.view.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R

/** Rows of a Select*Dialog: several may be ticked when [isMultiChoice], otherwise one. */
class SelectAdapter(private val isMultiChoice: Boolean) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_select) {

    /**
     * In single choice, ticking 3 after 1 leaves only {3=true}. Unticking never clears the map.
     */
    private val selectedStateMap = object : HashMap<Int, Boolean>() {
        override fun put(key: Int, value: Boolean): Boolean? {
            if (value && !isMultiChoice) clear()
            return super.put(key, value)
        }
    }

    fun getSelectedStateMap(): MutableMap<Int, Boolean> = selectedStateMap

    /**
     * Drops positions beyond the current data: {0=true, 5=true} with 3 rows gives [0].
     */
    fun selectedItems(): List<Int> = selectedStateMap.filter { it.value && it.key in data.indices }.keys.sorted()

    override fun convert(holder: BaseViewHolder, item: String) {
        // Header rows are subtracted so the position matches the data index.
        val position = holder.layoutPosition - headerLayoutCount
        holder.getView<CheckBox>(R.id.check).apply {
            // Detached first, so setting isChecked on a recycled row does not write into the map.
            setOnCheckedChangeListener(null)
            text = item
            isChecked = selectedStateMap[position] == true
            // In single choice the checkbox itself does not take taps.
            isClickable = isMultiChoice
            setOnCheckedChangeListener { _, checked -> selectedStateMap[position] = checked }
        }
    }
}
