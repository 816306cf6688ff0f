package com.velvovex.redmine.domain.dto

/**
 * A plain [Entity] made of an id and a name.
 */
class DataEntity(private val id: String, private val name: String) : Entity {

    override fun id(): String = id

    override fun name(): String = name
}
