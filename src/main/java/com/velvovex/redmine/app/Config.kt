package com.velvovex.redmine.app

import android.app.PendingIntent
import android.os.Build
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.vo.IssueDetailEntity

/**
 * Shared constants for custom fields and pending intents.
 */
object Config {

    // IssueDetailEntity view types whose values are loaded separately: user, version, attachment, deal, contact
    val CUSTOM_FIELDS_TYPE_DEPENDENCY: Collection<Int> = listOf(
        IssueDetailEntity.TYPE_CUSTOM_FIELD_USER,
        IssueDetailEntity.TYPE_CUSTOM_FIELD_VERSION,
        IssueDetailEntity.TYPE_CUSTOM_FIELD_ATTACHMENT,
        IssueDetailEntity.TYPE_CUSTOM_FIELD_DEAL,
        IssueDetailEntity.TYPE_CUSTOM_FIELD_CONTACT
    )

    // Custom field formats whose values are ids of other objects
    val CUSTOM_FIELD_FORMATS_DEPENDENCY: Collection<FieldFormat> = listOf(
        FieldFormat.USER,
        FieldFormat.VERSION,
        FieldFormat.ATTACHMENT,
        FieldFormat.CONTACT,
        FieldFormat.COMPANY,
        FieldFormat.DEAL
    )

    // PendingIntent flags for a template that gets fill-in extras
    val INTENT_FLAGS: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        /**
         * Android 12 (API S) and later require every PendingIntent to declare its mutability.
         * FLAG_MUTABLE lets fill-in extras be merged into the template. Older versions have no
         * such flag.
         */
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    else
        PendingIntent.FLAG_UPDATE_CURRENT
}
