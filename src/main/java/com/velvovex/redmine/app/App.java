/*
 * Sets up process-wide state for the app when it starts. onCreate stores the instance and an
 * AppPreference in static fields, and loads an optional client certificate into a static
 * SSLContext and trust manager. RedmineApiClient later reads that context and trust manager
 * through getSslContext and getTrustManager. The base context, getApplicationContext and
 * configuration changes all pass through a localization delegate. Logout runs in a fixed order:
 * getLogout removes the stored account, clearAppData wipes session preferences and cached tables,
 * and then LoginActivity starts in a new task. The static accessors return null until onCreate has
 * run, so nothing may call them earlier.
 */
package com.velvovex.redmine.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.velvovex.redmine.domain.api.RedmineApiClient;
import com.velvovex.redmine.domain.db.Account;
import com.velvovex.redmine.domain.db.Certificate;
import com.velvovex.redmine.domain.db.FavoriteIssuesDB;
import com.velvovex.redmine.domain.db.FavoriteProjectDB;
import com.velvovex.redmine.domain.db.WidgetConfiguration;
import com.velvovex.redmine.domain.vo.HomeMenuItem;
import com.velvovex.redmine.domain.dto.issues.priority.Priority;
import com.velvovex.redmine.domain.dto.issues.Status;
import com.velvovex.redmine.domain.dto.issues.Tracker;
import com.velvovex.redmine.domain.dto.time_entry.TimeEntryActivity;
import com.velvovex.redmine.other.AppPreference;
import com.velvovex.redmine.other.UploadFileHelper;
import com.velvovex.redmine.view.activity.LoginActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.orm.SugarApp;
import com.orm.SugarRecord;

import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.danlew.android.joda.JodaTimeAndroid;

import unnamed.CustomizedExceptionHandler;

public class App extends SugarApp {

    // public so that Kotlin reads them as App.instance / App.preference
    public static App instance;
    /**
     * Set once in onCreate and returned by getPreference. Every static helper here reads it, so
     * they all depend on onCreate having run first.
     */
    public static AppPreference preference;
    /**
     * Stays null when no Certificate is stored or loading it throws. RedmineApiClient only applies
     * it when pref_is_used_custom_cert is true.
     */
    private static SSLContext sslContext;
    /**
     * The unwrapped first trust manager from the certificate's keystore, not the wrapper that is
     * installed in sslContext. RedmineApiClient passes it to OkHttp together with sslContext's
     * socket factory.
     */
    private static TrustManager trustManager;

    /**
     * attachBaseContext, getApplicationContext and onConfigurationChanged all go through this
     * delegate, so every context the app hands out carries the locale it chose.
     */
    private LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

    /**
     * Resets the signed-in session. It clears the push token and custom certificate flags, the
     * plugin and hide-project switches, the login flag, the API key and the basic auth token. It
     * also deletes the cached priorities, statuses, trackers, time entry activities, favorite
     * issues and projects, home menu items and the current widget configuration. It reads
     * preferences through getPreference, so it needs onCreate to have run.
     */
    public static void clearAppData(){
        App.getPreference().putString("pref_push_token", null);
        App.getPreference().putBoolean("pref_is_used_custom_cert", false);
        App.getPreference().putBoolean("pref_is_sended_push_token", false);
        SugarRecord.deleteAll(Priority.class);
        SugarRecord.deleteAll(Status.class);
        FavoriteIssuesDB.deleteAll(FavoriteIssuesDB.class);
        FavoriteProjectDB.deleteAll(FavoriteProjectDB.class);
        App.getPreference().setPluginContact(false);
        App.getPreference().setPluginDeal(false);
        App.getPreference().setHideProject(false);
        SugarRecord.deleteAll(Tracker.class);
        SugarRecord.deleteAll(TimeEntryActivity.class);
        App.getPreference().setLogined(false);
        App.getPreference().setApiKey(null);
        App.getPreference().setBasicAuth(null);
        HomeMenuItem.deleteAll(HomeMenuItem.class);
        WidgetConfiguration.Companion.getConfig().delete();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before it reaches super, so the application context already
        // has the chosen locale. MultiDex.install runs here, before onCreate, so classes in
        // secondary dex files can be loaded during startup.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
        MultiDex.install(this);
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localizationDelegate.onConfigurationChanged(this);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The account is deleted by the user id and URL that are still stored. This must happen before
     * clearAppData resets the session.
     */
    public static void getLogout(Context context){
        WidgetConfiguration.Companion.clearConfig();
        App.getInstance().trackEvent("sign in", "logout", "Click");
        Account.deleteAccount(App.getPreference().getUserId(), App.getPreference().getURL());
        clearAppData();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK together with
        // CLEAR_TOP drops the existing back stack, so Back cannot return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static synchronized AppPreference getPreference() {
        return preference;
    }

    public static SSLContext getSslContext() {
        return sslContext;
    }

    public static TrustManager getTrustManager() {
        return trustManager;
    }

    //wraps the first trust manager: a non-empty client chain is only checked for the validity period of its first certificate; a server chain must be trusted by the wrapped trust manager or by the platform
    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) throws GeneralSecurityException {
        // Only the first trust manager from the factory is used, and it is cast to
        // X509TrustManager.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        final X509TrustManager platformTrustManager = RedmineApiClient.platformTrustManager();
        return new TrustManager[]{
                new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0) {
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        try {
                            originalTrustManager.checkServerTrusted(certs, authType);
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                            // If the platform also rejects the chain, its CertificateException
                            // propagates and the handshake fails.
                            platformTrustManager.checkServerTrusted(certs, authType);
                        }
                    }
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }

    /**
     * Loads the current Certificate's file as a keystore, using its stored type or
     * KeyStore.getDefaultType() when the type is null. The same store feeds both the trust
     * managers and the key managers, so one file supplies both the trusted issuers and the client
     * key. Any exception, including a null password, is caught and returns whatever sslContext
     * already holds, which is null on a fresh start.
     */
    private SSLContext initCertificate() {
        Certificate certificate = Certificate.getCurrent();
        if (certificate != null) {
            try {
                String type = certificate.getType() == null ? KeyStore.getDefaultType() : certificate.getType();
                FileInputStream fis = new FileInputStream(certificate.getFilePath());
                KeyStore trustStore = KeyStore.getInstance(type);
                String pass = certificate.getPassword();
                trustStore.load(fis, pass.toCharArray());

                TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmFactory.init(trustStore);
                X509TrustManager x509TrustManager = (X509TrustManager) tmFactory.getTrustManagers()[0];
                TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmFactory.getTrustManagers());

                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(trustStore, pass.toCharArray());

                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(kmf.getKeyManagers(), wrappedTrustManagers, null);
                // The trust manager is only assigned once the context has been initialized.
                trustManager = x509TrustManager;
            } catch (Exception ignored) {}
        }
        return sslContext;
    }

    private void initFabric() {
    }

    private void initInstabug() {
    }

    @Override
    public void onCreate() {

        // Installed before super.onCreate, so crashes in the rest of startup, including the base
        // class setup, also reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/storage/emulated/0/"));
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // instance and preference must be set before initCertificate and the library setups below,
        // because the static helpers read them.
        App.instance = this;
        preference = new AppPreference(this);
        preference.addLaunchAppCount();

        // initCertificate assigns sslContext itself and returns it, so this line stores the same
        // value.
        sslContext = initCertificate();

        // A VmPolicy built from an empty builder turns on no checks and replaces any VM policy
        // that was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        initInstabug();
        initFabric();
        // Receives the localized application context from getApplicationContext.
        FileDownloader.setup(this.getApplicationContext());
        JodaTimeAndroid.init(this);
        UploadFileHelper.init(this);
    }

    public void trackEvent(String category, String action, String label) {
    }

    public void trackScreenView(String screenName) {

    }
}
