/*
 * Holds one lazily created Retrofit client for the app and rebuilds it when the API endpoint
 * stored in settings changes. The constructor builds the client at once. getBreakingNewsDataForId
 * compares the stored base URL with the current setting before each request and calls
 * createRestClient again on a mismatch. Every rebuilt client shares the same OkHttp disk cache.
 * Each also gets a Gson whose numeric adapter is registered for int, long and double, in both
 * primitive and boxed form.
 */
package android.de.pelroro.dlf.networking;

import android.content.Context;
import android.de.pelroro.dlf.data.KonsoleDataResponse;
import android.de.pelroro.dlf.data.utils.EmptyStringToNumberTypeAdapter;
import android.de.pelroro.dlf.util.SettingsHelper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RestClient {

    /**
     * Cache size provided to retrofit
     */
    private static final int RETROFIT_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Internal rest client
     */
    private IRestClient mRestClient;
    /**
     * Internal singelton
     */
    private static volatile RestClient sRestClient;

    /**
     * Store the baseUrl so we can detect changes
     */
    private String mBaseUrl;
    /**
     * Store the application context for future use cases
     */
    private final Context mContext;
    /**
     * One HTTP cache for all rebuilt clients, so the cache directory is opened only once
     */
    private Cache mCache;

    private RestClient(final Context context) {
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any activity that first asked for it.
        this.mContext = context.getApplicationContext();
        createRestClient();
    }

    public static RestClient getInstance(@NonNull final Context context) {

        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads, and the second check inside the lock stops two threads from each creating one.
        // Only the first caller's context is ever used.
        if (sRestClient == null) {
            synchronized (RestClient.class) {
                if (sRestClient == null) {
                    sRestClient = new RestClient(context);
                }
            }
        }

        return sRestClient;
    }

    public KonsoleDataResponse getBreakingNewsDataForId(String currentBreakingUrl) throws IOException {

        // The check runs on every call, so a changed endpoint takes effect on the next request
        // without restarting the app.
        if (shouldRecreateRestClient()) {
            createRestClient();
        }

        final Call<KonsoleDataResponse> breakingNewsFeedCall = mRestClient.getBreakingNewsFeed(currentBreakingUrl);
        // Blocks the calling thread until the response arrives. Retrofit's body() is null for a
        // non-success status, so callers must handle a null result; network failures surface as
        // IOException.
        return breakingNewsFeedCall.execute().body();
    }

    private void createRestClient() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (mCache == null) {
            mCache = new Cache(mContext.getCacheDir(), RETROFIT_CACHE_SIZE);
        }

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(mCache)
                .addInterceptor(interceptor)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Integer.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(double.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Double.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(long.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Long.class, new EmptyStringToNumberTypeAdapter())
                .create();

        // Recorded so shouldRecreateRestClient can later compare it with the same setting.
        mBaseUrl = SettingsHelper.getString(mContext, "SETTINGS_KEY_API_ENDPOINT");
        mRestClient = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(IRestClient.class);
    }

    private boolean shouldRecreateRestClient() {
        return !mBaseUrl.equals(SettingsHelper.getString(mContext, "SETTINGS_KEY_API_ENDPOINT"));
    }
}
