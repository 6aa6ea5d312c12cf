/*
 * Retrofit GET of the base URL's root, sending a key header.
 */
package com.solsalia.cardgame29.multiplayer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LoadBalancerApi{
    @GET("/")
    Call<NetworkDetails> fetchConfig(@Header("key") String key);
}
