/*
 * Adds authentication and JSON content-type headers to every outgoing OkHttp request, then passes
 * it on down the chain.
 */
package com.velvovex.redmine.domain.api;

import com.velvovex.redmine.app.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private String authToken;
    private String apiKey;

    AuthenticationInterceptor() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();

        // A non-empty token set through setAuthToken wins, and the stored basic-auth preference is
        // read only otherwise, so at most one Authorization value is sent.
        if (authToken != null && !authToken.isEmpty()){
            builder.header("Authorization", authToken);
        } else
        if (App.getPreference().getBasicAuth() != null && !App.getPreference().getBasicAuth().isEmpty()){
            builder.header("Authorization", App.getPreference().getBasicAuth());
        }

        // The API key header is independent of Authorization and may accompany either.
        if (apiKey != null && !apiKey.isEmpty()){
            builder.header("X-Redmine-API-Key", apiKey);
        }

        // header() replaces any Content-Type the caller already set.
        builder.header("Content-Type", "application/json");
        request = builder.build();
        return chain.proceed(request);
    }

    void setApiKey(String apiKey){
        this.apiKey = apiKey;
    }

    void setAuthToken(String authToken){
        this.authToken = authToken;
    }
}
