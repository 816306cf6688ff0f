package com.velvovex.redmine.domain.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For requests marked with the {@link #HEADER} header: query values come pre-joined
 * ("1&v[status_id][]=2"), so their '&' and '=' are sent as they are
 */
public class EncodeInterceptor implements Interceptor {

    public static final String HEADER = "X-Pre-Joined-Query";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String query = request.url().encodedQuery();
        if (request.header(HEADER) == null || query == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .encodedQuery(query.replace("%26", "&").replace("%3D", "="))
                .build();
        return chain.proceed(request.newBuilder().url(url).removeHeader(HEADER).build());
    }
}
