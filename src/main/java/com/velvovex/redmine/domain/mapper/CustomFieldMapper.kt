/*
 * Turns each CustomField into a CustomFieldEdit and sets its viewData to a display value. For
 * contact, company, deal and version formats, the matching objects in the field's data are reduced
 * to their names and handed to printList. Every other format copies data through unchanged. The
 * output has one entry per input field, in input order.
 */
package com.velvovex.redmine.domain.mapper

import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.printList

class CustomFieldMapper : BaseMapper<List<CustomField>, List<CustomFieldEdit>>() {
    override fun map(from: List<CustomField>): List<CustomFieldEdit> {
        val out = mutableListOf<CustomFieldEdit>()
        for(item in from) {
            val fieldEdit = CustomFieldEdit(item)
            // The format decides how data is read. Any format not listed here keeps the raw data
            // as viewData.
            when(item.fieldFormat) {
                FieldFormat.CONTACT, FieldFormat.COMPANY -> {
                    val contacts = mutableListOf<Contact>()
                    // Only elements that are actually Contact instances are collected, so an
                    // ArrayList holding other types adds nothing.
                    when(item.data) {
                        is ArrayList<*> -> (item.data as ArrayList<*>).forEach { if (it is Contact) contacts.add(it) }
                        is String -> (item.data as String)
                            .split(", ")
                            .forEach { if (it is Contact) contacts.add(it) }
                    }

                    // contactInfo maps each contact to its name, using "" for a null name, so an
                    // unnamed entry still takes a slot in the list.
                    fieldEdit.viewData = contactInfo(contacts)
                }
                FieldFormat.DEAL ->  {
                    val deals = mutableListOf<Deal>()
                    // This follows the same pattern as the contact branch, but keeps only Deal
                    // elements.
                    when(item.data) {
                        is ArrayList<*> -> (item.data as ArrayList<*>).forEach { if (it is Deal) deals.add(it) }
                        is String -> (item.data as String)
                            .split(", ")
                            .forEach { if (it is Deal) deals.add(it) }
                    }

                    // dealInfo turns the collected deals into a name list, using "" for missing
                    // names, before printList formats it.
                    fieldEdit.viewData = dealInfo(deals)
                }
                FieldFormat.VERSION -> {
                    val versions = mutableListOf<Version>()
                    // This follows the same pattern as the contact branch, but keeps only Version
                    // elements.
                    when(item.data) {
                        is ArrayList<*> -> (item.data as ArrayList<*>).forEach { if (it is Version) versions.add(it) }
                        is String -> (item.data as String)
                            .split(", ")
                            .forEach { if (it is Version) versions.add(it) }
                    }

                    // versionInfo joins version names the same way the contact and deal helpers
                    // do.
                    fieldEdit.viewData = versionInfo(versions)
                }
                else -> fieldEdit.viewData = item.data
            }

            out.add(fieldEdit)
        }
        return out
    }

    private fun dealInfo(deals: List<Deal>?): String? {
        // The null-safe map keeps a null list null, and printList receives that null unchanged.
        val nameList = deals?.map { it.name ?: "" }
        return printList(nameList)
    }

    private fun contactInfo(contacts: List<Contact>?): String? {
        val nameList = contacts?.map { it.name ?: "" }
        return printList(nameList)
    }

    private fun versionInfo(versions: List<Version>?): String? {
        val nameList = versions?.map { it.name ?: "" }
        return printList(nameList)
    }
}
