/*
 * Turns an issue's custom field entries into display-ready CustomField objects. transform loads
 * every field definition from the api, listMap pairs the issue's entries with their definitions by
 * id, and checkCustomFieldsDependencies fills each field's data by format. Booleans are matched to
 * a possible value and dates are reformatted. Formats listed in
 * Config.CUSTOM_FIELD_FORMATS_DEPENDENCY are resolved by looking up each referenced id over the
 * network. Fields are mutated in place and results arrive through callbacks, with every
 * subscription registered through addSubscription.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.app.Config
import com.velvovex.redmine.domain.Model
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.other.extensions.clean
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.logE
import com.velvovex.redmine.other.extensions.logI

class CustomFieldRepository(private val api: Model) : BaseRepository() {

    /**
     * When the issue is null or has no custom fields, action is never invoked, so callers get no
     * callback at all.
     */
    fun transform(issue: Issue?, action: (List<CustomField>) -> Unit) {
        if (!issue?.customFields.isNullOrEmpty()) {
            fetchCustomFields { allCustomFields ->
                val list = listMap(issue, allCustomFields)
                checkCustomFieldsDependencies(list, action)
            }
        }
    }

    /**
     * Output follows the issue's entry order. Entries with no matching definition are dropped, and
     * the issue's value is written onto the shared definition object itself.
     */
    private fun listMap(issue: Issue?, list: List<CustomField>?): List<CustomField> {
        val res = mutableListOf<CustomField>()
        issue?.customFields?.forEach { cf ->
            val field = list?.find { it.id == cf.id }
            field?.value = cf.value
            field?.let { res.add(it) }
        }
        return res
    }

    private fun fetchCustomFields(action: (List<CustomField>) -> Unit) {
        addSubscription(
            api.customFields()
                .subscribe(
                    { result ->
                        action(result.customFields!!)
                    },
                    {
                        // A failed definitions request yields an empty list, so listMap then
                        // returns no fields.
                        action(mutableListOf())
                    }
                )
        )
    }

    /**
     * Fields of other formats are added at once, while dependency fields are added only when their
     * lookup returns. actionResult fires when updatedList reaches the input size, e.g. with three
     * fields of which one is USER, two are added here and the user callback adds the third, making
     * 3 == 3. The output order follows completion order, not input order.
     */
    private fun checkCustomFieldsDependencies(list: List<CustomField>, actionResult: (List<CustomField>) -> Unit) {
        val updatedList = mutableListOf<CustomField>()
        list.forEach { cf ->
            when {
                Config.CUSTOM_FIELD_FORMATS_DEPENDENCY.contains(cf.fieldFormat) -> {
                    fetchCustomFieldExternalValue(cf) { field ->
                        updatedList.add(field)
                        if (updatedList.size == list.size)
                            actionResult(updatedList)
                    }
                }
                cf.fieldFormat == FieldFormat.BOOLEAN -> updatedList.add(customBoolField(cf))
                cf.fieldFormat == FieldFormat.DATE -> updatedList.add(customDateField(cf))
                else -> {
                    // Formats without special handling display their raw value.
                    cf.data = cf.value
                    updatedList.add(cf)
                }
            }
        }
        // Without external values to wait for, the list is complete right away
        if (list.none { Config.CUSTOM_FIELD_FORMATS_DEPENDENCY.contains(it.fieldFormat) })
            actionResult(updatedList)
    }

    private fun fetchCustomFieldExternalValue(item: CustomField, resultAction: (CustomField) -> Unit) {
        // The field value may be a single id string or a list of ids, and both are normalised
        // here.
        val valueIds = valueIds(item.value)
        logI(this, "Custom field data value: ${item.data}")
        if (!valueIds.isNullOrEmpty()) {
            val response = HashMap<String, Any?>()
            // Each lookup reports under its own id. Once the map holds one key per id, null
            // results from failed lookups are dropped and the rest become data. For example, with
            // ids "5" and "7" where 7 fails, data becomes a list containing only user 5.
            val action: (key: String, value: Any?) -> Unit = { key: String, value: Any? ->
                response[key] = value
                if (response.size == valueIds.size) {
                    val list = response.values.filterNotNull()
                    item.data = list
                    resultAction(item)
                }
            }
            valueIds.forEach { id ->
                when (item.fieldFormat) {
                    FieldFormat.USER -> fetchUser(id, action)
                    FieldFormat.VERSION -> fetchVersion(id, action)
                    FieldFormat.ATTACHMENT -> fetchAttachment(id, action)
                    FieldFormat.CONTACT, FieldFormat.COMPANY -> fetchContact(id, action)
                    FieldFormat.DEAL -> fetchDeal(id, action)
                    else -> {}
                }
            }
        } else {
            // With no numeric ids, the field is passed on unchanged, keeping whatever data it
            // already had.
            resultAction(item)
            logE(this, "Custom field dependency value is null or empty")
        }
    }

    /**
     * Only strings that parse as an Int are kept, so "12" is kept and "abc" is dropped. List
     * elements are cast to String before parsing, and any other value type gives an empty list.
     */
    private fun valueIds(data: Any?): ArrayList<String> {
        val output = arrayListOf<String>()
        if (data is String) {
            data.toIntOrNull()?.let {
                output.add(data)
            }
        } else {
            if (data is ArrayList<*>) {
                data.forEach { id ->
                    (id as String).toIntOrNull()?.let {
                        output.add(id)
                    }
                }
            }
        }
        return output
    }

    private fun fetchUser(id: String, action: (String, User?) -> Unit) {
        api.getUser(id)
            .subscribe(CustomFieldRepositoryFetchUserSubscriptionClosure(action, id), CustomFieldRepositoryFetchUserSubscriptionClosure2(action, id))
            .apply { addSubscription(this) }
    }

    private fun fetchVersion(id: String, action: (String, Version?) -> Unit) {
        api.getIssueVersionDetail(id)
            .subscribe(CustomFieldRepositoryFetchVersionSubscriptionClosure(action, id), CustomFieldRepositoryFetchVersionSubscriptionClosure2(action, id))
            .apply { addSubscription(this) }
    }

    private fun fetchAttachment(id: String, action: (String, Attachment?) -> Unit) {
        api.getAttachment(id)
            .subscribe({ action(id, it.attachment) }, { action(id, null) })
            .apply { addSubscription(this) }
    }

    private fun fetchDeal(id: String, action: (String, Deal?) -> Unit) {
        api.getDealDetail(id)
            .subscribe({ action(id, it.deal) }, CustomFieldRepositoryFetchDealSubscriptionClosure2(action, id))
            .apply { addSubscription(this) }
    }

    private fun fetchContact(id: String, action: (String, Contact?) -> Unit){
        api.getContactDetail(id)
            .subscribe({ action(id, it.contact) },{ action(id, null) })
            .apply { addSubscription(this) }
    }

    private fun customBoolField(field: CustomField) : CustomField {
        // data becomes the possible-value entry whose value equals the field value, or null when
        // none matches.
        field.data = field.possibleValues?.find { it.value == field.value }
        return field
    }

    private fun customDateField(field: CustomField) : CustomField {
        // The value is cast to String and converted from yyyy-MM-dd to the dd.MM.yyyy display
        // pattern.
        val rawDate = field.value as String
        val date = dateFormatted(rawDate, "yyyy-MM-dd", "dd.MM.yyyy")
        field.data = date
        return field
    }

    /**
     * A string counts as empty when nothing remains after clean. A list counts as empty when no
     * element is non-empty after clean, and any other type is always treated as empty.
     */
    private fun isEmptyField(value: Any) : Boolean {
        if (value is String) {
            return value.clean().isEmpty()
        } else {
            if (value is ArrayList<*>) {
                return value.map { it.toString().clean() }
                    .filter { it.isNotEmpty() }
                    .isEmpty()
            }
        }
        return true
    }
}
