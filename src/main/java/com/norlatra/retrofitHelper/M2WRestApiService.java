/*
 * Builds Retrofit clients for the Mail2WorldApi interface against three base URLs and keeps one
 * client per URL in static fields. Each create method makes its client through prepareApi on the
 * first call and returns the same instance afterwards; only the timeout and base URL differ
 * between services.
 */
package com.norlatra.retrofitHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norlatra.ToolsAndConstants.NetworkConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class M2WRestApiService {

    private static Mail2WorldApi sM2WRestService;

    private static Mail2WorldApi sM2WImapRestService;

    private static Mail2WorldApi sM2WSyncRestService;

    private static Mail2WorldApi sM2WSyncRestServiceF;

    public static Mail2WorldApi createM2WRestService() {
        if (sM2WRestService == null) {
            // The timeout, in milliseconds, applies to both connect and read.
            sM2WRestService = prepareApi(NetworkConstants.REQUEST_TIMEOUT, "https://mailservice.example/restapi");
        }
        return sM2WRestService;
    }

    public static Mail2WorldApi createM2WImapRestService() {
        if (sM2WImapRestService == null) {
            sM2WImapRestService = prepareApi(NetworkConstants.REQUEST_TIMEOUT_IMAP, "https://mailservice.example/imaprestapi/imap");
        }
        return sM2WImapRestService;
    }

    public static Mail2WorldApi createM2WSyncRestService() {
        if (sM2WSyncRestService == null) {
            // 180000 ms is 3 minutes, as for the IMAP service.
            sM2WSyncRestService = prepareApi(180000, "https://mailservice.example/syncrestapi");
        }
        return sM2WSyncRestService;
    }

    private static Mail2WorldApi prepareApi(int timeout, String URL) {
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        OkHttpClient.Builder okhttpClientBuilder = addLogging(new OkHttpClient.Builder());
                OkHttpClient client = okhttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        // The RxJava adapter lets Mail2WorldApi methods return RxJava types. The base URL gets a
        // trailing slash because Retrofit rejects a base URL that does not end in one: a URL
        // ending in /restapi becomes /restapi/, so relative endpoint paths resolve under restapi
        // instead of replacing it.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(URL + "/")
                .client(client)
                .build()
                .create(Mail2WorldApi.class);
    }

    private static OkHttpClient.Builder addLogging(OkHttpClient.Builder okhttpClientBuilder) {
        return okhttpClientBuilder;
    }

}
