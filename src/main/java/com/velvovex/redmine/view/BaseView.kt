/*
 * Error callbacks shared by the app's screens, one per kind of failure.
 */
package com.velvovex.redmine.view

interface BaseView {

    fun showError(error: String)

    fun noInternetConnection()

    fun errorUnauthorized()

    fun errorForbidden()

    fun errorNotFound()

    fun errorBadRequest()

    fun errorInternalServer()
}
