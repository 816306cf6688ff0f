/*
 * Typed getters and setters over one SharedPreferences file. Every setter writes through apply(),
 * and every getter falls back to a fixed default when its key is missing. Session data and app
 * state use the private key constants, while the two plugin flags take their keys from string
 * resources. Nothing here checks values; strings are stored and returned as they are.
 */
package com.velvovex.redmine.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvovex.redmine.R;

/**
 * The app's settings and session data, kept in the default SharedPreferences
 * (the same file the settings screen's switches write to).
 */
public class AppPreference {

    /**
     * The key names identify the stored values: renaming one leaves the old saved value
     * unreachable.
     */
    private static final String KEY_LOGINED = "pref_logined";
    private static final String KEY_USER_ID = "pref_user_id";
    private static final String KEY_API_KEY = "pref_api_key";
    private static final String KEY_BASIC_AUTH = "pref_basic_auth";
    private static final String KEY_URL = "pref_url";
    private static final String KEY_RUNNING_TIMER_ID = "pref_running_timer_id";
    private static final String KEY_WIDGET_ISSUES_JSON = "pref_widget_issues_json";
    private static final String KEY_HIDE_PROJECT = "pref_hide_project";
    private static final String KEY_LAUNCH_APP_COUNT = "pref_launch_app_count";
    private static final String KEY_USING_SSL = "pref_using_ssl";

    /**
     * Kept only to resolve the plugin keys from string resources on each call.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key gives null; the two-argument form lets a getter choose another default.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so the next get
        // already sees the value; putting null removes the key.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key gives false.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getLogined() {
        return getBoolean(KEY_LOGINED);
    }

    public void setLogined(boolean logined) {
        putBoolean(KEY_LOGINED, logined);
    }

    /**
     * 0 when no user id has been saved.
     */
    public int getUserId() {
        return getInt(KEY_USER_ID);
    }

    public void setUserId(int userId) {
        putInt(KEY_USER_ID, userId);
    }

    /**
     * Defaults to an empty string, not null: after setApiKey(null) removes the key, this returns
     * "".
     */
    public String getApiKey() {
        return getString(KEY_API_KEY, "");
    }

    public void setApiKey(String apiKey) {
        putString(KEY_API_KEY, apiKey);
    }

    /**
     * Same empty-string default as the api key.
     */
    public String getBasicAuth() {
        return getString(KEY_BASIC_AUTH, "");
    }

    public void setBasicAuth(String basicAuth) {
        putString(KEY_BASIC_AUTH, basicAuth);
    }

    /**
     * Null, not empty, when no server URL is stored, unlike the api key and basic auth.
     */
    public String getURL() {
        return getString(KEY_URL);
    }

    public void setURL(String url) {
        putString(KEY_URL, url);
    }

    /**
     * Null when no timer id is stored.
     */
    public String getRunningTimerId() {
        return getString(KEY_RUNNING_TIMER_ID);
    }

    public void setRunningTimerId(String id) {
        putString(KEY_RUNNING_TIMER_ID, id);
    }

    /**
     * Stored as one raw JSON string; nothing here parses it.
     */
    public String getWidgetIssuesJson() {
        return getString(KEY_WIDGET_ISSUES_JSON);
    }

    public void setWidgetIssuesJson(String json) {
        putString(KEY_WIDGET_ISSUES_JSON, json);
    }

    /**
     * Both plugin flags are false until the settings switch or the setter stores true under the
     * resource key.
     */
    public boolean showPluginContact() {
        return getBoolean(context.getString(R.string.key_plugin_contact));
    }

    public void setPluginContact(boolean show) {
        putBoolean(context.getString(R.string.key_plugin_contact), show);
    }

    public boolean showPluginDeal() {
        return getBoolean(context.getString(R.string.key_plugin_deal));
    }

    public void setPluginDeal(boolean show) {
        putBoolean(context.getString(R.string.key_plugin_deal), show);
    }

    /**
     * Reads the pref_hide_project flag, which is false when unset.
     */
    public boolean showHideProject() {
        return getBoolean(KEY_HIDE_PROJECT);
    }

    public void setHideProject(boolean show) {
        putBoolean(KEY_HIDE_PROJECT, show);
    }

    public int getLaunchAppCount() {
        return getInt(KEY_LAUNCH_APP_COUNT);
    }

    /**
     * Reads, adds one and writes back: the first call goes from 0 to 1. Because apply() updates
     * memory at once, the next call sees 1 and stores 2.
     */
    public void addLaunchAppCount() {
        putInt(KEY_LAUNCH_APP_COUNT, getLaunchAppCount() + 1);
    }

    /**
     * Only read in this class; it stays false until something stores true under pref_using_ssl.
     */
    public boolean getUsingSSL() {
        return getBoolean(KEY_USING_SSL);
    }
}
