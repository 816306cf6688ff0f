/*
 * Shows contact names in the layout the caller passes, and can page through more contacts using
 * the load-more module.
 */
package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.contacts.Contact

class ContactsAdapter(layoutResId: Int, data: MutableList<Contact>) :
    BaseQuickAdapter<Contact, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Contact) {
        holder.setText(R.id.name, item.name)
    }
}
