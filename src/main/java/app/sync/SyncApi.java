package app.sync;

import e.b.r;

/**
 * Endpoint paths and parameter names sent to the server. Renaming a key here changes the wire
 * format.
 */
public interface SyncApi {

    @e.b.f_2("/api/sync")
    e.b_2<SyncResponse> getSync(
            @r("last_updated") String lastUpdated);

    /**
     * Registration carries the app id and both tokens. It is called without an access token.
     */
    @e.b.e_2
    @e.b.m("/api/register")
    e.b_2<SyncResponse> register(
            @e.b.c_2("app_id") String appId, @e.b.c_2("email_token") String emailToken, @e.b.c_2("phone_token") String phoneToken);

    @e.b.f_2("/api/transactions")
    e.b_2<SyncResponse> fetchTransactions(
            @r("phone") String phone, @r("first_loaded") String firstLoaded, @r("last_loaded") String lastLoaded);

    @e.b.m("/api/transactions")
    e.b_2<SyncResponse> uploadTransactions(@e.b.a_2 TransactionUploadRequest transactionUploadRequest);

    @e.b.m("/api/messages")
    e.b_2<SyncResponse> uploadMessages(@e.b.a_2 MessageUploadRequest messageUploadRequest);
}
