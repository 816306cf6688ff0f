/*
 * Binds checklist items to checkbox rows and leaves toggling, deleting and long presses to the
 * screen's child listeners.
 */
package com.velvovex.redmine.view.adapter.crm

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.checklists.CheckItem

class ChecklistAdapter(data: MutableList<CheckItem>) :
    BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.item_list_checklist_plugin, data) {

    init {
        // The checkbox reports both taps and long presses, and the delete button reports taps, so
        // the screen decides what each one does to the item.
        addChildClickViewIds(R.id.check_item, R.id.btn_check_delete)
        addChildLongClickViewIds(R.id.check_item)
    }

    override fun convert(holder: BaseViewHolder, item: CheckItem) {
        with(holder.getView<CheckBox>(R.id.check_item)) {
            text = item.subject
            // A null done counts as unchecked.
            isChecked = item.done == true
        }
    }
}
