package com.solsalia.cardgame29.multiplayer;

import h9.z_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.log.TaggedLogger;

import mc.c0_2;
import mc.d0_2;

import json.f_2;

public class UpConfigFetcher {

    private static final UpConfigFetcher instance = new UpConfigFetcher();
    private final AtomicReference<FetchStatus> status = new AtomicReference<FetchStatus>(FetchStatus.NONE);
    private final AtomicReference<c0_2<NetworkDetails>> config = new AtomicReference<>();
    final private AtomicReference<mc.d_2<NetworkDetails>> callback = new AtomicReference<>();
    private static final TaggedLogger logger= TaggedLogger.getInstance("MultiplayerManager");

    private UpConfigFetcher(){

    }
    public static UpConfigFetcher getInstance(){
        return instance;
    }
    /**
     * After a success, every later call is answered at once from the cached response, with a null
     * call and no request, and sessionInfo is ignored. A failure leaves FAILURE, so the next call
     * fetches again.
     */
    public void fetch(SessionInfo sessionInfo, mc.d_2<NetworkDetails> listener) {
        if(status.get()== FetchStatus.SUCCESS){
            logger.info("UpEndpointConnectionManager", "UpConfig Already fetched returning");
            if(listener!=null){
                listener.b(null, config.get());
            }
            return;
        }
        // Only the latest listener is told about the result of a fetch in progress
        callback.set(listener);
        // A caller arriving during a fetch only replaces the listener. The earlier listener is
        // never told.
        if(status.get()==FetchStatus.IN_PROGRESS){
            logger.info("UpEndpointConnectionManager", "UpConfig in progress. Lets wait");

            return;
        }
        status.set(FetchStatus.IN_PROGRESS);

        z_2.a_2 builder=new  z_2.a_2();
        z_2 defaultHttpClient = builder.c(60, TimeUnit.SECONDS).I(60, TimeUnit.SECONDS).H(60, TimeUnit.SECONDS).a();

        d0_2 retrofit = new d0_2.b_2()
                .c(sessionInfo.address)
                .a(nc.a_2.f(new f_2().c().b())).f(defaultHttpClient)
                .d();

        LoadBalancerApi api = retrofit.b(LoadBalancerApi.class);
         // The room code is sent to fetchConfig as key.
         api.fetchConfig(sessionInfo.roomCode)
                 .N(new mc.d_2<NetworkDetails>() {
                    @Override
                    public void a(mc.b_2<NetworkDetails> call, Throwable t) {
                        status.set(FetchStatus.FAILURE);
                        logger.info("UpEndpointConnectionManager", "Failed to Fetch Upconfig");
                        if(callback.get()!=null) {
                            callback.get().a(call, t);
                        }
                    }

                    @Override
                    public void b(mc.b_2<NetworkDetails> call, c0_2<NetworkDetails> response) {
                        // Any response, whatever its status, is cached as SUCCESS and replayed to
                        // later calls.
                        status.set(FetchStatus.SUCCESS);
                        logger.info("UpEndpointConnectionManager", "Fetched UpConfig successfully");
                        config.set(response);
                        if(callback.get()!=null){
                            callback.get().b(call, response);
                        }
                    }
                });
    }

    /**
     * Starts a fetch with no listener. A caller arriving while it runs takes over the result.
     */
    public void fetchDefault(SessionInfo sessionInfo){
        fetch(sessionInfo, null);
    }

    private enum FetchStatus{
        NONE,
        IN_PROGRESS,
        SUCCESS,
        FAILURE   
    }
}
