/*
 * Fetches the network details once per process and shares the result: a successful response is
 * cached and replayed to every later caller, a fetch already running absorbs new callers, and a
 * failure lets the next call try again. Status, the cached response and the waiting callback live
 * in atomic references read by both fetch and the Retrofit callbacks.
 */
package com.solsalia.cardgame29.multiplayer;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.log.TaggedLogger;

import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpConfigFetcher {

    private static final UpConfigFetcher instance = new UpConfigFetcher();
    /**
     * NONE until the first fetch; only SUCCESS short-circuits fetch.
     */
    private final AtomicReference<FetchStatus> status = new AtomicReference<FetchStatus>(FetchStatus.NONE);
    private final AtomicReference<Response<NetworkDetails>> config = new AtomicReference<>();
    final private AtomicReference<Callback<NetworkDetails>> callback = new AtomicReference<>();
    private static final TaggedLogger logger= TaggedLogger.getInstance("MultiplayerManager");

    private UpConfigFetcher(){

    }
    public static UpConfigFetcher getInstance(){
        return instance;
    }
    public void fetch(SessionInfo sessionInfo, Callback<NetworkDetails> listener) {
        // The cached response is handed over synchronously with a null Call, so listeners must not
        // rely on the Call argument.
        if(status.get()== FetchStatus.SUCCESS){
            logger.info("UpEndpointConnectionManager", "UpConfig Already fetched returning");
            if(listener!=null){
                listener.onResponse(null, config.get());
            }
            return;
        }
        // Only the latest listener is told about the result of a fetch in progress
        callback.set(listener);
        // Returning here avoids a second request; the stored listener is served by the request
        // already running.
        if(status.get()==FetchStatus.IN_PROGRESS){
            logger.info("UpEndpointConnectionManager", "UpConfig in progress. Lets wait");

            return;
        }
        status.set(FetchStatus.IN_PROGRESS);

        OkHttpClient.Builder builder=new  OkHttpClient.Builder();
        // Each new request builds its own client with 60 second connect, read and write timeouts.
        OkHttpClient defaultHttpClient = builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        // Gson fills only fields marked with @Expose; the address becomes the base URL and the
        // room code the key header of a GET on its root.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sessionInfo.address)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())).client(defaultHttpClient)
                .build();

        LoadBalancerApi api = retrofit.create(LoadBalancerApi.class);
         api.fetchConfig(sessionInfo.roomCode)
                 .enqueue(new Callback<NetworkDetails>() {
                    @Override
                    public void onFailure(Call<NetworkDetails> call, Throwable t) {
                        // Transport failures go to the waiting listener, if any; after a
                        // fetchDefault with no later caller there is none.
                        status.set(FetchStatus.FAILURE);
                        logger.info("UpEndpointConnectionManager", "Failed to Fetch Upconfig");
                        if(callback.get()!=null) {
                            callback.get().onFailure(call, t);
                        }
                    }

                    @Override
                    public void onResponse(Call<NetworkDetails> call, Response<NetworkDetails> response) {
                        // Only a successful response is cached and replayed to later calls; an
                        // error response leaves FAILURE, so the next call fetches again.
                        status.set(response.isSuccessful() ? FetchStatus.SUCCESS : FetchStatus.FAILURE);
                        logger.info("UpEndpointConnectionManager", "Fetched UpConfig successfully");
                        config.set(response);
                        if(callback.get()!=null){
                            callback.get().onResponse(call, response);
                        }
                    }
                });
    }

    /**
     * Starts a fetch with no listener, for example to warm the cache; a later fetch call while it
     * runs becomes the listener for its result.
     */
    public void fetchDefault(SessionInfo sessionInfo){
        fetch(sessionInfo, null);
    }

    /**
     * IN_PROGRESS blocks duplicate requests; FAILURE acts like NONE for the next call.
     */
    private enum FetchStatus{
        NONE,
        IN_PROGRESS,
        SUCCESS,
        FAILURE   
    }
}
