package app.sync;

import retrofit2.http.Query;

/**
 * Endpoint paths and parameter names sent to the server. Renaming a key here changes the wire
 * format.
 */
public interface SyncApi {

    @retrofit2.http.GET("/api/sync")
    retrofit2.Call<SyncResponse> getSync(
            @Query("last_updated") String lastUpdated);

    /**
     * Registration carries the app id and both tokens. It is called without an access token.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/register")
    retrofit2.Call<SyncResponse> register(
            @retrofit2.http.Field("app_id") String appId, @retrofit2.http.Field("email_token") String emailToken, @retrofit2.http.Field("phone_token") String phoneToken);

    @retrofit2.http.GET("/api/transactions")
    retrofit2.Call<SyncResponse> fetchTransactions(
            @Query("phone") String phone, @Query("first_loaded") String firstLoaded, @Query("last_loaded") String lastLoaded);

    @retrofit2.http.POST("/api/transactions")
    retrofit2.Call<SyncResponse> uploadTransactions(@retrofit2.http.Body TransactionUploadRequest transactionUploadRequest);

    @retrofit2.http.POST("/api/messages")
    retrofit2.Call<SyncResponse> uploadMessages(@retrofit2.http.Body MessageUploadRequest messageUploadRequest);
}
