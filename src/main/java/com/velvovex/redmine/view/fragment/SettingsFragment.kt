/*
 * Shows the app's settings screen from the pref_main XML resource and routes taps on its items to
 * other activities, the browser, a home-config activity-result launcher or SettingPresenter. The
 * presenter reports back through the ISetting callbacks here. Errors become toasts, and an
 * unauthorized error also logs out. Loading shows a dialog and locks orientation. Plugin
 * availability results set the matching switches. The switch listeners set up in onCreate ask the
 * presenter only when a switch turns on; the push switch first fetches the Firebase messaging
 * token.
 */
package com.velvovex.redmine.view.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.firebase.messaging.FirebaseMessaging
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.other.ThemeUtils
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.contract.ConfigHomeContract
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.crm.SettingPresenter
import com.velvovex.redmine.view.activity.ChangePriorityColorActivity
import com.velvovex.redmine.view.activity.FaqActivity
import com.velvovex.redmine.view.activity.ProjectPushSettingsActivity
import com.velvovex.redmine.view.custom.LoaderViewDialog

/**
 * Настройка приложения
 */
class SettingsFragment : PreferenceFragmentCompat(), SettingPresenter.ISetting {

    /**
     * Built when the fragment object is constructed, with this fragment as its view, so it exists
     * before onCreate runs.
     */
    val presenter = SettingPresenter(this)
    /**
     * Assigned in onCreate; calling showLoading or hideLoading before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: LoaderViewDialog

    /**
     * Left empty because the hierarchy is added in onCreate instead.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the init calls below, which look preferences up by key; without it every
        // findPreference returns null and the ?.let blocks skip silently.
        addPreferencesFromResource(R.xml.pref_main)

        loadingDialog = LoaderViewDialog(requireContext())

        initAppVersion()
        initChangeTheme()
        initContacts()
        initDeal()
        initPushMessage()
    }

    /**
     * Matches the tapped key against string resources in order. Every path returns true, including
     * unmatched keys and the feedback item, so every click is reported as handled.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when {

            preference.key == getString(R.string.key_send_feedback) -> {
                return true
            }

            preference.key == getString(R.string.key_change_priority_color) -> {
                ChangePriorityColorActivity.start(requireActivity())
            }

            preference.key == getString(R.string.key_main_menu) -> {
                // The launcher's result callback below is empty, so nothing on this screen changes
                // when the launched screen returns.
                homeConfigContract.launch("")
            }

            preference.key == getString(R.string.key_update_params) -> {
                presenter.updateMetadata()
            }

            preference.key == getString(R.string.key_faq) -> {
                FaqActivity.start(requireActivity())
            }

            preference.key == getString(R.string.key_privacy_policy) -> {
                // The URL comes from App.preference under pref_privacy_policy, not from the
                // preference item itself.
                Utils.openUrlInBrowser(
                    requireContext(),
                    App.preference.getString("pref_privacy_policy")
                )
            }

            preference.key == getString(R.string.key_term_service) -> {
                Utils.openUrlInBrowser(
                    requireContext(),
                    App.preference.getString("pref_term_service")
                )
            }

        }
        return true
    }

    override fun showError(error: String) {

    }

    override fun noInternetConnection() {
        toast(R.string.error_no_internet_connection)
    }

    /**
     * Shows the toast first, then logs out using the hosting activity.
     */
    override fun errorUnauthorized() {
        toast(R.string.error_authentication)
        App.getLogout(requireActivity())
    }

    override fun errorInternalServer() {
        toast(R.string.error_internal_server_error)
    }

    override fun errorNotFound() {
        toast(R.string.error_not_found)
    }

    override fun errorBadRequest() {
        toast(R.string.error_bad_request)
    }

    override fun errorForbidden() {
        toast(R.string.error_forbidden)
    }

    /**
     * Orientation is locked while the dialog shows and unlocked in hideLoading, so the two calls
     * must stay paired.
     */
    override fun showLoading() {
        Utils.disableChangeOrientation(requireActivity(), true)
        loadingDialog.show()
    }

    override fun hideLoading() {
        Utils.disableChangeOrientation(requireActivity(), false)
        loadingDialog.cancel()
    }

    override fun showUpdatedMetaData() {}

    /**
     * The event is tracked for both true and false results. A false result unchecks the switch the
     * user just turned on.
     */
    override fun showAvailableContact(available: Boolean) {
        AnalitycsTracker.trackEvent("enable_plugins_contacts")
        findPreference<SwitchPreference>(getString(R.string.key_plugin_contact))?.isChecked =
            available
    }

    override fun showAvailableDeal(available: Boolean) {
        AnalitycsTracker.trackEvent("enable_plugins_deals")
        findPreference<SwitchPreference>(getString(R.string.key_plugin_deal))?.isChecked = available
    }

    override fun showAvailablePushMessage(available: Boolean) {
        AnalitycsTracker.trackEvent("enable_plugins_push_message")
        findPreference<SwitchPreference>(getString(R.string.key_plugin_push_message))?.isChecked =
            available
        // The push project settings screen opens only when the plugin is reported available.
        if (available) {
            val intent = Intent(requireContext(), ProjectPushSettingsActivity::class.java)
            startActivity(intent)
        }

    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Включение/выключение темы
     */
    private fun changeTheme(isDarkMode: Boolean) {
        // true selects THEME_DARK and false selects THEME_LIGHT.
        ThemeUtils.changeTheme(requireActivity(), if (isDarkMode) ThemeUtils.THEME_DARK else ThemeUtils.THEME_LIGHT)
    }

    /**
     * Версия приложения
     */
    private fun initAppVersion() {
        findPreference<Preference>(getString(R.string.key_app_version))?.let {
            it.summary = Utils.getAppVersion(requireContext())
        }
    }

    /**
     * Изменение темы приложения
     */
    private fun initChangeTheme() {
        findPreference<SwitchPreference>(getString(R.string.key_theme_change))?.let { theme ->
            theme.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                changeTheme((it as SwitchPreference).isChecked)
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Управление плагином клиенты
     */
    private fun initContacts() {
        findPreference<SwitchPreference>(getString(R.string.key_plugin_contact))?.let { contactsSwitch ->
            contactsSwitch.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Only turning the switch on triggers the server check. Turning it off sends
                // nothing, so the off state is never reported to the presenter.
                if ((it as SwitchPreference).isChecked) {
                    presenter.checkAvailableContacts()
                }
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Управление плагином Сделки
     */
    private fun initDeal() {
        findPreference<SwitchPreference>(getString(R.string.key_plugin_deal))?.let { dealSwitch ->
            dealSwitch.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                if ((it as SwitchPreference).isChecked) {
                    presenter.checkAvailableDeals()
                }
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Управление плагином уведомления
     */
    private fun initPushMessage() {
        findPreference<SwitchPreference>(getString(R.string.key_plugin_push_message))?.let { notify ->
            notify.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                if ((it as SwitchPreference).isChecked) {
                    // The token arrives asynchronously, and the presenter is called only on
                    // success with a non-null token. With no failure listener, a failed fetch
                    // leaves the switch checked and nothing reported.
                    FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                        if (token != null) {
                            presenter.checkAvailablePushPlugin(token)
                        }
                    }
                }
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment is created, as registerForActivityResult requires.
     */
    private val homeConfigContract: ActivityResultLauncher<String> =
        registerForActivityResult(ConfigHomeContract()) {

        }
}
