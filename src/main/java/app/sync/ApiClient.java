package app.sync;

import android.os.Handler;
import android.os.Looper;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds SyncApi clients. The base URL is the system property sync.base.url, read on each call.
 */
public class ApiClient {

    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    /**
     * Every request carries the header "Authorization: Bearer token".
     */
    public static SyncApi withToken(final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token)
                        .build()))
                .build();
        return create(client);
    }

    public static SyncApi withoutToken() {
        return create(new OkHttpClient());
    }

    private static SyncApi create(OkHttpClient client) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sync.base.url", DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on Android.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(SyncApi.class);
    }
}
