/*
 * Holds one player's bid: an accept, a pass, or a specific amount. The type is fixed when the bid
 * is built, and only a specific bid carries a readable amount.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

@Keep
public class Bid {
    private BidType mType ;
    private int mBidAmount;


    public Bid(BidType type) {
        if(type==BidType.SPECIFIC){
            throw new RuntimeException("You the other constructor for Setting Specific Bid");
        }
        this.mType = type;
    }
    /**
     * Throws unless the bid was built with the int constructor, so callers must check that
     * getType() is SPECIFIC first.
     */
    public int getBid(){
        if(mType!=BidType.SPECIFIC){
            throw new RuntimeException("You should be invoking this only if you set specific Bid");
        }
        return mBidAmount;
    }
    public Bid(int amount){
        mType = BidType.SPECIFIC;
        this.mBidAmount = amount;
    }
    public BidType getType(){
        return mType;
    }

    public enum BidType {
        ACCEPT, PASS,
        SPECIFIC//will use getBid Method.
    }
}
