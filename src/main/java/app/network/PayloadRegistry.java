/*
 * Keeps a two-way mapping between numeric payload ids and protobuf message classes, built once by
 * the private constructor. A caller that has a class looks up its id with getIdForClass. A caller
 * that has an id gets the protobuf Parser with getPayload and uses it to decode bytes into that
 * message type. Registration rejects a repeated id or a repeated class with a RuntimeException. A
 * mistake in registerAll therefore fails the first time the class is initialised, not later at
 * lookup time.
 */
package app.network;

import com.google.protobuf.Parser;
import com.solsalia.cardgame29.payloads.BiddingStart;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkCardTurn;
import com.solsalia.cardgame29.payloads.NetworkChatMessage;
import com.solsalia.cardgame29.payloads.NetworkDoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkRedoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkShowAllCardsEvent;
import com.solsalia.cardgame29.payloads.NetworkSingleHandStageOver;
import com.solsalia.cardgame29.payloads.NetworkStartNewGame;
import com.solsalia.cardgame29.payloads.NetworkStartNewSet;
import com.solsalia.cardgame29.payloads.NetworkTrump;
import com.solsalia.cardgame29.payloads.NetworkTrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.NetworkTrumpRevealEvent;
import com.solsalia.cardgame29.payloads.Ping;
import com.solsalia.cardgame29.payloads.Presence;
import com.solsalia.cardgame29.payloads.SingleHandRequest;
import com.solsalia.cardgame29.payloads.SingleHandResponse;
import com.solsalia.cardgame29.payloads.UserProfile;

import java.util.HashMap;

public class PayloadRegistry {

    /**
     * Built when the class loads, so every id is registered before any caller can look one up.
     */
    private static PayloadRegistry INSTANCE = new PayloadRegistry();
    /**
     * Maps each id to the parser for its message type; filled only by register.
     */
    private HashMap<Integer, Parser> payloadsById = new HashMap<Integer, Parser>();
    /**
     * Reverse map from message class to id. Keys match by exact class, so a subclass of a
     * registered type is not found.
     */
    private HashMap<Class, Integer> idsByClass = new HashMap<Class, Integer>();

    public static PayloadRegistry getInstance(){
        return INSTANCE;
    }
    private PayloadRegistry(){
        registerAll();
    }

    /**
     * Each id and each class may appear once. Registering id 3 a second time, or UserProfile.class
     * under another id, throws.
     */
    private void register(int payloadId, Class payloadClass, Parser payloadParser){
        if(payloadsById.containsKey(payloadId)){
            throw new RuntimeException("This Payload type is already used " + payloadId);
        }
        payloadsById.put(payloadId, payloadParser);
        if (idsByClass.containsKey(payloadClass)){
            throw new RuntimeException("This Class is already registered" + payloadClass);
        }
        idsByClass.put(payloadClass, payloadId);
    }
    /**
     * Ids run 1 through 22 with one class each. To add a payload, pick an unused id and a class
     * not yet listed, or construction throws.
     */
    private void registerAll(){
        register(1, Ping.class, Ping.parser());
        register(2, NetworkChatMessage.class, NetworkChatMessage.parser());
        register(3, UserProfile.class, UserProfile.parser());
        register(4, Presence.class, Presence.parser());
        register(5, JoinRequest.class, JoinRequest.parser());
        register(6, JoinResult.class, JoinResult.parser());
        register(7, BiddingStart.class, BiddingStart.parser());
        register(8, NetworkBidPlayerTurn.class, NetworkBidPlayerTurn.parser());
        register(9, NetworkTrump.class, NetworkTrump.parser());
        register(10, NetworkTrumpRejectionEvent.class, NetworkTrumpRejectionEvent.parser());
        register(11, NetworkDoubleEvent.class, NetworkDoubleEvent.parser());
        register(12, NetworkRedoubleEvent.class, NetworkRedoubleEvent.parser());
        register(13, NetworkShowAllCardsEvent.class, NetworkShowAllCardsEvent.parser());
        register(14, SingleHandRequest.class, SingleHandRequest.parser());
        register(15, SingleHandResponse.class, SingleHandResponse.parser());
        register(16, NetworkSingleHandStageOver.class, NetworkSingleHandStageOver.parser());
        register(17, NetworkStartNewGame.class, NetworkStartNewGame.parser());
        register(18, NetworkCardTurn.class, NetworkCardTurn.parser());
        register(19, NetworkTrumpRevealEvent.class, NetworkTrumpRevealEvent.parser());
        register(20, NetworkStartNewSet.class, NetworkStartNewSet.parser());
        register(21, JoinGameRequest.class, JoinGameRequest.parser());
        register(22, JoinGameResult.class, JoinGameResult.parser());
    }
    /**
     * Returns null for an id with no registration, for example 0 or 23.
     */
    public Parser getPayload(int id){
        return payloadsById.get(id);
    }
    /**
     * Returns null, not an id, for a class that was never registered.
     */
    public Integer getIdForClass(Class clazz){
        return idsByClass.get(clazz);
    }
}
