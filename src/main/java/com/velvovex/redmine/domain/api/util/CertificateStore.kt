/*
 * Declares read-write settings that describe an optional custom certificate and whether it is
 * used.
 */
package com.velvovex.redmine.domain.api.util

interface CertificateStore {

    var isEnable: Boolean

    var filePath: String?

    var type: String?

    var password: String?

}
