package com.velvovex.redmine.domain.dto

/**
 * An item that can be selected in a list: its server id and its name.
 */
interface Entity {
    fun id(): String?
    fun name(): String?
}

/** Server ids of the items (items without an id are left out). */
fun List<Entity>?.ids(): List<String> = this?.mapNotNull { it.id() } ?: emptyList()
