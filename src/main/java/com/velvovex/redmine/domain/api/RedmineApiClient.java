/*
 * Builds Retrofit RedmineApi instances for a Redmine server. Every getApi and api overload ends in
 * createServiceBasic. That method replaces the shared static OkHttpClient.Builder and sets
 * timeouts, an optional EncodeInterceptor, an AuthenticationInterceptor carrying a basic auth
 * token or an API key, TLS options and certificates from preferences, and a persistent cookie jar.
 * It then sets the built client and a normalized base URL on the shared Retrofit.Builder. Both
 * builders are static, so each call reconfigures them and getClient returns a client from whatever
 * the latest call configured. The api overloads also store the URL and credentials in the
 * preferences.
 */
package com.velvovex.redmine.domain.api;

import android.text.TextUtils;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.GsonBuilder;
import com.velvovex.redmine.app.App;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RedmineApiClient {

    private static final String LOG = "ApiModule";
    private static final boolean ENABLE_LOG = true;

    /**
     * Shared by every call. Its placeholder base URL is replaced in createServiceBasic. Lenient
     * Gson accepts loosely formed JSON, and the RxJava2 adapter lets RedmineApi methods return Rx
     * types.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl("https://redmine.org")
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());


    /**
     * Replaced at the start of each createServiceBasic and read by getClient.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Loads a certificate from the pref_cert_file_path, pref_cert_type and pref_cert_password
     * preferences. The same keystore feeds the trust managers and the key managers. It runs after
     * App's context is applied, so when it succeeds its socket factory replaces App's. Any
     * exception, including a null password, is swallowed and leaves the earlier factory in place.
     */
    private static void addTempCertificate(){
        String certPath = App.getPreference().getString("pref_cert_file_path");
        String certType = App.getPreference().getString("pref_cert_type");
        String certPassword = App.getPreference().getString("pref_cert_password");

        if (certPath != null) {
            try {
                KeyStore trustStore = KeyStore.getInstance(certType == null ? KeyStore.getDefaultType() : certType);
                FileInputStream fis = new FileInputStream(certPath);
                trustStore.load(fis, certPassword.toCharArray());

                TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmFactory.init(trustStore);
                X509TrustManager x509TrustManager = (X509TrustManager) tmFactory.getTrustManagers()[0];
                TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmFactory.getTrustManagers());

                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(trustStore, certPassword.toCharArray());

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(kmf.getKeyManagers(), wrappedTrustManagers, null);

                httpClient.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
            } catch (Exception ignored) {
            }
        }
    }

    private static RedmineApi createServiceBasic(String basicAuth, final String apiKey, String url, boolean isUseEncodeInterceptor) {
        httpClient = new OkHttpClient.Builder();

        httpClient.interceptors().clear();
        if (isUseEncodeInterceptor) {
            Log.i(LOG, "Use url encode");
            // Added before the authentication interceptor, so it runs first among the application
            // interceptors.
            httpClient.addInterceptor(new EncodeInterceptor());
        }

        // Each phase (connect, read, write) gets 20 seconds.
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        httpClient.writeTimeout(20, TimeUnit.SECONDS);
        httpClient.followRedirects(true);
        httpClient.followSslRedirects(true);
        httpClient.retryOnConnectionFailure(true);

        AuthenticationInterceptor interceptor = new AuthenticationInterceptor();

        // The callers never pass both values. An empty string counts as absent, so such a client
        // sends no credentials.
        if (basicAuth != null && !TextUtils.isEmpty(basicAuth)){interceptor.setAuthToken(basicAuth);}
        if (apiKey != null && !TextUtils.isEmpty(apiKey)){interceptor.setApiKey(apiKey);}

        if (!httpClient.interceptors().contains(interceptor)) {
            httpClient.addInterceptor(interceptor);
        }

        // Applied before the custom certificate step, which only changes the socket factory and
        // leaves the connection spec alone.
        initDefaultSSLCertificate();

        // App's context from the stored Certificate is applied first. addTempCertificate then
        // overrides it if its preference path is set and loads.
        if (App.getPreference().getBoolean("pref_is_used_custom_cert")){
            SSLContext sslContext = App.getSslContext();
            if (sslContext != null){
                httpClient.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) App.getTrustManager());
            }
            addTempCertificate();
        }

        // Cookies are persisted in SharedPreferences through the App instance, and each new jar
        // reads them back. Session cookies therefore carry across clients and restarts.
        PersistentCookieJar cookieJar = new PersistentCookieJar(
                new SetCookieCache(),
                new SharedPrefsCookiePersistor(App.getInstance())
        );

        httpClient.cookieJar(cookieJar);

        builder.client(httpClient.build());
        // A null URL falls back to the redmine.org default.
        if (url == null){
            url = "http://www.redmine.org";
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        try {
            // baseUrl throws for a URL it cannot parse. The fallback keeps only the scheme and
            // host, and if that also fails the exception propagates.
            builder.baseUrl(url);
        } catch (Exception ignore){
            builder.baseUrl(getBaseUrlFromLink(url));
        }

        Retrofit retrofit = builder.build();

        return retrofit.create(RedmineApi.class);
    }

    public static RedmineApi getApi(String userName, String password, String url, boolean isUseEncodeInterceptor) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            String basicAuth = Credentials.basic(userName, password);
            // The stored token is replaced only when it is an empty string. A null stored value is
            // left as it is.
            if (App.getPreference().getBasicAuth() != null && App.getPreference().getBasicAuth().isEmpty()){
                App.getPreference().setBasicAuth(basicAuth);
            }
            return createServiceBasic(basicAuth, null, url, isUseEncodeInterceptor);
        } else {
            return createServiceBasic(null, null, url, isUseEncodeInterceptor);
        }
    }

    public static RedmineApi getApi(String url, String apiKey, boolean isUseEncodeInterceptor) {
        // An empty key builds a client that sends no credentials.
        if (!TextUtils.isEmpty(apiKey)) {
            return createServiceBasic(null, apiKey, url, isUseEncodeInterceptor);
        } else {
            return createServiceBasic(null, null, url, isUseEncodeInterceptor);
        }
    }

    public static RedmineApi getApi(boolean isUseEncodeInterceptor) {
        String apiKey = App.getPreference().getApiKey();
        String url = App.getPreference().getURL();
        // An empty stored key passes this check, but createServiceBasic then ignores it.
        if (apiKey != null) {
            return createServiceBasic(null, apiKey, url, isUseEncodeInterceptor);
        } else {
            return createServiceBasic(null, null, url, isUseEncodeInterceptor);
        }
    }

    // The API of the stored session: server URL, API key and basic auth token from the preferences
    public static RedmineApi api() {
        // Passes true, so requests carrying EncodeInterceptor.HEADER have their pre-joined queries
        // decoded.
        return getApi(true);
    }

    // Signs in with an API key; the URL and the key are stored for the session
    public static RedmineApi api(String apiKey, String url) {
        // Stored before the client is built, so later api() calls reuse this URL and key.
        App.getPreference().setURL(url);
        App.getPreference().setApiKey(apiKey);
        return getApi(url, apiKey, true);
    }

    // Signs in with a login and password (basic auth); the URL and the token are stored for the session
    public static RedmineApi api(String userName, String password, String url) {
        App.getPreference().setURL(url);
        // The token is stored only when both the login and the password are non-empty.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            App.getPreference().setBasicAuth(Credentials.basic(userName, password));
        }
        return getApi(userName, password, url, true);
    }

    public static String getBaseUrlFromLink(String link) {
        String baseUrl = "http://www.redmine.org";
        try {
            URL url = new URL(link);
            baseUrl = url.getProtocol() + "://" + url.getHost();
        } catch (MalformedURLException ignore) {}
        return baseUrl;
    }

    public static OkHttpClient getClient() {
        // Built from the builder of the latest createServiceBasic call, or from an unconfigured
        // builder before the first call.
        return httpClient.build();
    }

    //wraps the first trust manager: a non-empty client chain is only checked for the validity period of its first certificate; a server chain must be trusted by the wrapped trust manager or by the platform
    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) throws GeneralSecurityException {
        // Same wrapper as in App. Only the first trust manager is used.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        final X509TrustManager platformTrustManager = platformTrustManager();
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
                            // If the platform also rejects the chain, its exception propagates and
                            // the handshake fails.
                            platformTrustManager.checkServerTrusted(certs, authType);
                        }
                    }
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }

    //the platform trust manager, which checks server chains against the device's trusted certificates
    public static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory platformFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore makes the factory use the system's default trusted certificates.
        platformFactory.init((KeyStore) null);
        return (X509TrustManager) platformFactory.getTrustManagers()[0];
    }

    //by default OkHttp's platform trust store and host name verification apply
    private static void initDefaultSSLCertificate() {
        try {
            // When the using-SSL preference is set, connections are restricted to TLS 1.2 with
            // three AES-128-GCM suites. Because only this spec is listed, OkHttp refuses plain
            // http URLs, and a server offering none of these suites fails the handshake.
            if (App.getPreference().getUsingSSL()){
                ConnectionSpec modernTls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                        .build();

                httpClient.connectionSpecs(Collections.singletonList(modernTls));
            }
        } catch (Exception ignored) {
        }
    }
}
