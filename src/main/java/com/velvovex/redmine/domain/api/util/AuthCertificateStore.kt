/*
 * Backs each CertificateStore property directly with its own key in App.preference, so the object
 * caches nothing and every read returns the last stored value. The flag, path, type and password
 * are stored separately, so callers must set all of them to keep them consistent.
 */
package com.velvovex.redmine.domain.api.util

import com.velvovex.redmine.app.App

class AuthCertificateStore : CertificateStore {

    override var isEnable: Boolean
        get() = App.preference.getBoolean("pref_is_used_custom_cert")
        set(value) {
            App.preference.putBoolean("pref_is_used_custom_cert", value)
        }

    override var filePath: String?
        get() = App.preference.getString("pref_cert_file_path")
        set(value) {
            App.preference.putString("pref_cert_file_path", value)
        }

    override var type: String?
        get() = App.preference.getString("pref_cert_type")
        set(value) {
            App.preference.putString("pref_cert_type", value)
        }

    override var password: String?
        get() = App.preference.getString("pref_cert_password")
        set(value) {
            App.preference.putString("pref_cert_password", value)
        }

}
