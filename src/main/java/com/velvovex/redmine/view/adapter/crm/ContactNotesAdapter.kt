/*
 * Fills note rows with the author, the creation time and the note text.
 */
package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.deals.Note
import com.velvovex.redmine.other.extensions.dateRelative

class ContactNotesAdapter(data: MutableList<Note>) :
    BaseQuickAdapter<Note, BaseViewHolder>(R.layout.item_list_contact_notes, data) {

    override fun convert(holder: BaseViewHolder, item: Note) {
        // createdOn is read with this UTC ISO pattern by dateRelative. A note with no author
        // leaves the name blank.
        holder.setText(R.id.name, item.author?.name)
            .setText(R.id.date, item.createdOn.dateRelative("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            .setText(R.id.notes, item.content)
    }
}
