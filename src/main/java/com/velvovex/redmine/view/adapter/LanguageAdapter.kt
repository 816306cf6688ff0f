// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.settings.Language

class LanguageAdapter(data: MutableList<Language>) :
    BaseQuickAdapter<Language, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    fun setLocale(lang: String) {}

    override fun convert(holder: BaseViewHolder, item: Language) {}
}
