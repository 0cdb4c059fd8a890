/*
 * Declares the Retrofit endpoints that RestClient binds to the base URL from settings. Each method
 * returns a Call, which the caller runs synchronously or enqueues. Methods taking an eTag send it
 * as If-None-Match, so the server can answer a conditional request.
 */
package android.de.pelroro.dlf.networking;

import android.de.pelroro.dlf.data.KonsoleDataResponse;
import android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IRestClient {

    static final String HEADER_IF_NONE_MATCH = "If-None-Match";

    @GET("config")
    Call<ConfigDataModel> getConfigFeed(@Header(IRestClient.HEADER_IF_NONE_MATCH) String eTag);

    /**
     * Takes the full or relative address at call time instead of a fixed path, so one method can
     * serve any feed address.
     */
    @GET
    Call<KonsoleDataResponse> getBreakingNewsFeed(@Url String currentUrl);

    @GET(".")
    Call<KonsoleDataResponse> getDataDebug(@Header(IRestClient.HEADER_IF_NONE_MATCH) String eTag, @Query("typ") String type, @Query("subtyp") String subtype);

    @GET("get")
    Call<KonsoleDataResponse> getData(@Query("typ") String type, @Query("subtyp") String subtype, @Query("ver") long version);

    @GET("legal")
    Call<KonsoleDataResponse> getLegalFeed(@Header(IRestClient.HEADER_IF_NONE_MATCH) String eTag);
}
