package com.velvovex.redmine.domain.dto.crm

import androidx.annotation.DrawableRes

/**
 * One line of a contact's profile (phone, e-mail, web site, ...).
 */
data class ProfileInfo(
        var title: String?,
        @DrawableRes var resId: Int = 0,
        var type: Type) {

    enum class Type {
        PHONE,
        EMAIL,
        WEB,
        BIRTHDAY,
        SKYPE,
        ADDRESS
    }
}
