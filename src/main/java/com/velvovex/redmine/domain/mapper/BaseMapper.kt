/*
 * Base for converters that turn one F value into a T.
 */
package com.velvovex.redmine.domain.mapper

abstract class BaseMapper<F, T> {
    abstract fun map(from: F): T
}
