/*
 * Builds the fixed list of languages offered by the app, pairing each localized display name and
 * flag drawable with a locale slug. Each call reads strings from the given Context, so names
 * follow its current resources, and returns sixteen new entries in a fixed order with isAction
 * false.
 */
package com.velvovex.redmine.domain.dto.settings

import android.content.Context
import com.velvovex.redmine.R
import java.util.Locale

/**
 * Has no instance members; only the companion's list function is used.
 */
class LanguageHelper {

  companion object {
    /**
     * JvmStatic lets Java call this as LanguageHelper.list(context). Adding the entries to an
     * empty ArrayList yields a new list typed as List on each call, and every entry is a fresh
     * data object, so setting isAction on one result does not change later results. English takes
     * its slug from Locale.ENGLISH, which is "en"; the two Chinese entries share one flag
     * drawable, and the Brazil-flag entry uses "pt".
     */
    @JvmStatic
    fun list(context: Context): List<Language> =
        ArrayList<Language>() + listOf(
            Language(
                context.resources.getString(R.string.language_eng), R.drawable.ic_flag_gbp,
                isAction = false, slug = Locale.ENGLISH.toString()),
            Language(
                context.resources.getString(R.string.language_ua), R.drawable.ic_flag_ua,
                isAction = false, slug = "uk"),
            Language(
                context.resources.getString(R.string.language_rus), R.drawable.ic_flag_rus,
                isAction = false, slug = "ru"),
            Language(
                context.resources.getString(R.string.language_de), R.drawable.ic_flag_de,
                isAction = false, slug = "de"),
            Language(
                context.resources.getString(R.string.language_es), R.drawable.ic_flag_es,
                isAction = false, slug = "es"),
            Language(
                context.resources.getString(R.string.language_fr), R.drawable.ic_flag_fr,
                isAction = false, slug = "fr"),
            Language(
                context.resources.getString(R.string.language_pl), R.drawable.ic_flag_pl,
                isAction = false, slug = "pl"),
            Language(
                context.resources.getString(R.string.language_cz), R.drawable.ic_flag_cz,
                isAction = false, slug = "cs"),
            Language(
                context.resources.getString(R.string.language_hu), R.drawable.ic_flag_hu,
                isAction = false, slug = "hu"),
            Language(
                context.resources.getString(R.string.language_tr), R.drawable.ic_flag_tr,
                isAction = false, slug = "tr"),
            Language(
                context.resources.getString(R.string.language_br), R.drawable.ic_flag_br,
                isAction = false, slug = "pt"),
            Language(
                context.resources.getString(R.string.language_ir), R.drawable.ic_flag_ir,
                isAction = false, slug = "fa"),
            Language(
                context.resources.getString(R.string.language_ko), R.drawable.ic_flag_ko,
                isAction = false, slug = "ko"),
            Language(
                context.resources.getString(R.string.language_cn), R.drawable.ic_flag_cn,
                isAction = false, slug = "zh"),
            Language(
                context.resources.getString(R.string.language_cn_tw), R.drawable.ic_flag_cn,
                isAction = false, slug = "za"),
            Language(
                context.resources.getString(R.string.language_vn), R.drawable.ic_flag_vn,
                isAction = false, slug = "vi")
        )
  }
}
