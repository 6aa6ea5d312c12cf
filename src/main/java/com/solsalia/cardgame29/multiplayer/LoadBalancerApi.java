package com.solsalia.cardgame29.multiplayer;

import mc.b_2;

import oc.f_2;

public interface LoadBalancerApi{
    /**
     * Called with the room code as key; returns NetworkDetails.
     */
    @f_2("/")
    b_2<NetworkDetails> fetchConfig(@oc.i_2("key") String key);
}
