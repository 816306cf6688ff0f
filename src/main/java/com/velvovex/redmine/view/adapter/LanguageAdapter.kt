/*
 * Binds languages to single-choice rows with a flag icon, and checks the row whose slug equals the
 * locale the owner sets.
 */
package com.velvovex.redmine.view.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.settings.Language

/** The app's languages with their flags; the current one is checked. */
class LanguageAdapter(data: MutableList<Language>) :
    BaseQuickAdapter<Language, BaseViewHolder>(android.R.layout.simple_list_item_single_choice, data) {

    private var locale = ""

    /**
     * Only stores the value, so rows already shown change when they next bind.
     */
    fun setLocale(lang: String) {
        locale = lang
    }

    override fun convert(holder: BaseViewHolder, item: Language) {
        holder.getView<CheckedTextView>(android.R.id.text1).apply {
            text = item.language
            setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
            isChecked = item.slug == locale
        }
    }
}
