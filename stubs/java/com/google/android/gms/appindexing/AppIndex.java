/*
 * Stand-in for Google App Indexing (com.google.android.gms.appindexing), which Maven Central does
 * not serve. Own code written from the callers; an indexing service, so it records nothing: every
 * call answers success at once. The API adds a client that never connects.
 */
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Proxy;

public final class AppIndex {
    private AppIndex() {
    }

    /**
     * Its client answers every call with a default value and never reports a connection.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(android.content.Context context, android.os.Looper looper,
                        com.google.android.gms.common.internal.ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return (Api.Client) Proxy.newProxyInstance(AppIndex.class.getClassLoader(),
                            new Class<?>[]{Api.Client.class}, (proxy, method, args) -> {
                                Class<?> type = method.getReturnType();
                                if (type == boolean.class) {
                                    return false;
                                } else if (type == int.class) {
                                    return 0;
                                }
                                return null;
                            });
                }
            }, new Api.ClientKey<>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        private AppIndexApi() {
        }

        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        public PendingResult<Status> viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }
}
