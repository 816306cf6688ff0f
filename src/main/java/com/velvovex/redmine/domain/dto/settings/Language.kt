/*
 * One language entry: display name, icon resource, selection flag, locale slug.
 */
package com.velvovex.redmine.domain.dto.settings

data class Language(var language: String,
                    var icon: Int,
                    var isAction: Boolean,
                    var slug: String)
