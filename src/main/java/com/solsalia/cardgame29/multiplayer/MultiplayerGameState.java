/*
 * Base class for the multiplayer state-machine states. enter stores the shared MultiplayerState,
 * the machine and the messaging context, and most other methods read these fields, so enter must
 * run first. It tracks peers joining and leaving by player id, keeps their parsed profiles and
 * seat mapping in the shared state, and reports presence to the UI. Doubles and redoubles, whether
 * from local calls or from network messages through the two MessageReceiver handlers, are checked
 * against the bid winner's team before being written into the current GameRound. startNewSet and
 * startNewGame broadcast to all peers and switch the machine to bidding.
 */
package com.solsalia.cardgame29.multiplayer;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkDoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkRedoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkStartNewGame;
import com.solsalia.cardgame29.payloads.NetworkStartNewSet;
import com.solsalia.cardgame29.payloads.UserProfile;

import app.cards.GameRound;
import app.cards.Seat;
import app.log.TaggedLogger;

import statemachine.StateContext;
import statemachine.State;
import statemachine.StateMachine;

import java.util.HashSet;

import api.MessageReceiver;
import api.MessageOptions;

public abstract class MultiplayerGameState implements State {
    private static final TaggedLogger log = TaggedLogger.getInstance("MultiplayerManager");

    protected StateMachine stateMachine;
    protected StateContext multiplayerApi;
    protected MultiplayerState gameState;
    protected String sessionId;
    /**
     * Number of applyDouble calls on this state object. applyDouble rejects any call past the
     * second.
     */
    protected int doubleCount = 0;
    protected int redoubleCount = 0;
    /**
     * Holds the player ids whose profiles are kept after they left. peerJoined accepts a known id
     * again only while it is in this set.
     */
    private HashSet disconnectedPlayers = new HashSet();
    /**
     * Casts the incoming payload and forwards only its set flag and source player id. The late
     * flag and event id are not used.
     */
    protected MessageReceiver doubleHandler = (event, eventSrcPlayerId, isLate, eventId) -> {
        onDoubleEvent((NetworkDoubleEvent) event, eventSrcPlayerId, isLate, eventId);
    };

    protected MessageReceiver redoubleHandler = (event, eventSrcPlayerId, isLate, eventId) -> {
        onRedoubleEvent((NetworkRedoubleEvent) event, eventSrcPlayerId, isLate, eventId);
    };

    public MultiplayerGameState(String stateName) {
        this.sessionId = stateName;
    }

    private void onDoubleEvent(NetworkDoubleEvent event, int eventSrcPlayerId, boolean isLate, String eventId){
        applyDoubleFromOther(event.getSetDouble(), eventSrcPlayerId);
    }

    private void onRedoubleEvent(NetworkRedoubleEvent event, int eventSrcPlayerId, boolean isLate, String eventId) {
        applyRedoubleFromOther(event.getSetRedouble(), eventSrcPlayerId);
    }

    /**
     * Replaces the round with a fresh GameRound built from the stored rules. It then tells all
     * peers and moves to bidding. In that order, the new round exists before the bidding state
     * starts.
     */
    protected void startNewSet() {
        log.info("BaseGameState","Creating new Play State object for Player");
        gameState.playState = new GameRound(gameState.rules);
        NetworkStartNewSet msg = (NetworkStartNewSet)NetworkStartNewSet.newBuilder().build();
        multiplayerApi.sendMessage(msg, new MessageOptions(MessageOptions.TargetType.ALL));
        stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
    }

    /**
     * Unlike startNewSet, this keeps the current playState object and only broadcasts and changes
     * state.
     */
    protected void startNewGame() {
        NetworkStartNewGame msg = (NetworkStartNewGame)NetworkStartNewGame.newBuilder().build();
        multiplayerApi.sendMessage(msg, new MessageOptions(MessageOptions.TargetType.ALL));
        stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
    }

    @Override
    public void exit() {

    }

    /**
     * Accepts player ids 1 to 4 only. A known id that has not disconnected is ignored, which makes
     * repeated join notices harmless. The buffer must be a serialized UserProfile. If it cannot be
     * parsed, a RuntimeException is thrown and nothing is recorded.
     */
    @Override
    public void peerJoined(int playerId, boolean isForceResync, byte[] buffer) {
        log.info("BaseGameState","Player ID joined " + playerId);
        if(playerId < 1 || playerId > 4) {
            return;
        }
        // Known players are only accepted again after they disconnected
        if(gameState.playerProfiles.get(playerId) != null && !disconnectedPlayers.contains(playerId)) return;

        UserProfile userProfile = null;
        try {
            userProfile = UserProfile.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException("Inavlid Protofobuf");
        }
        gameState.playerProfiles.put(playerId, userProfile);
        // The seat index is keyed by the profile's own position number, so a rejoining player with
        // a new position adds a new entry. For example, position 3 maps North to this player id.
        gameState.playerIdsBySeat.put(userProfile.getPosition(), playerId);
        // Clearing the flag means a later duplicate join for this id is ignored again.
        disconnectedPlayers.remove(playerId);
        PeerPresence presence = new PeerPresence();
        presence.isOnline = true;
        presence.userProfile = userProfile;
        multiplayerApi.triggerUiEvent(presence);
    }

    /**
     * Unknown ids are ignored. The profile is kept and the id is marked disconnected, so
     * peerJoined can later accept the same id again.
     */
    @Override
    public void peerLeft(int playerId, boolean kick) {
        log.info("BaseGameState","Player ID left " + playerId);
        if(gameState.playerProfiles.get(playerId) == null) return;
        UserProfile userProfile = (UserProfile)gameState.playerProfiles.get(playerId);
        disconnectedPlayers.add(playerId);
        PeerPresence presence = new PeerPresence();
        presence.isOnline = false;
        presence.userProfile = userProfile;
        multiplayerApi.triggerUiEvent(presence);
    }

    @Override
    public void enter(MultiplayerState state, StateMachine stateMachine, StateContext multiplayerApi) {
        this.stateMachine = stateMachine;
        this.multiplayerApi = multiplayerApi;
        this.gameState = state;
    }

    /**
     * Gives the partner seat across the table: East and West pair, and North and South pair.
     */
    protected Seat opposite(Seat seat) {
        switch (seat) {
            case East: return Seat.West;
            case West: return Seat.East;
            case North: return Seat.South;
            case South: return Seat.North;
        }
        return null;
    }

    protected Seat getSeat(int playerId) {
        return ProtoConverter.toSeat(((UserProfile)gameState.playerProfiles.get(playerId)).getPosition());
    }

    /**
     * Takes two lookups: seat, then seat number from toSeatNumber, then player id from
     * playerIdsBySeat, then profile name. For example, East becomes 2, then the id stored at 2. An
     * empty seat makes the Integer unboxing fail.
     */
    protected String getSeatPlayerName(Seat seat) {
        int position = ProtoConverter.toSeatNumber(seat);
        return ((UserProfile)gameState.playerProfiles.get(
                ((Integer)gameState.playerIdsBySeat.get(position)).intValue())
        ).getName();
    }

    /**
     * The counter rises before the team check, so a call rejected below still uses up one of the
     * two allowed. Only the defending team may double. With North as bid winner, only East or West
     * pass. A double is recorded only when set is true, and only the first one is kept.
     */
    protected void applyDouble(boolean set, int playerId) {
        ++doubleCount;
        if(doubleCount > 2) {
            throw new RuntimeException("Double count should never exceed 2");
        }

        Seat bidWinner = gameState.playState.getBiddingStage().getBidWinner();
        Seat source = ProtoConverter.toSeat(((UserProfile)gameState.playerProfiles.get(playerId)).getPosition());
        // The bid winner and the partner from opposite() form the bidding team.
        if(source == bidWinner || source == opposite(bidWinner)) {
            throw new RuntimeException("Bid Winning team cant set Double");
        }

        if(set) {
            if(gameState.playState.getDoubledBy() == null) {
                gameState.playState.setDoubleBy(source);
            }
        }
    }

    /**
     * Events whose source is the local player id from multiplayerApi are skipped, so only other
     * players' doubles are applied through this path.
     */
    protected void applyDoubleFromOther(boolean set, int eventSrcPlayerId) {
        if(eventSrcPlayerId == multiplayerApi.getPlayerId()) return;
        applyDouble(set, eventSrcPlayerId);
    }

    protected void applyBidTurn(NetworkBidPlayerTurn bidTurnFromPlayer) {
        // Any failure while placing the bid is logged and passed on to the caller.
        try {
            gameState.playState.getBiddingStage().applyBidTurn(ProtoConverter.toBidTurn(bidTurnFromPlayer));
        }
        catch (Exception e) {
            log.error("BaseGameState", "Error in handlePlayerBidTurn");
            throw new RuntimeException("Bid turn could not be applied", e);
        }
    }

    /**
     * Works like applyDouble with the team rule reversed. A double must already exist, and only
     * the bid winner or the partner may redouble. The counter is raised before either check. Only
     * the first redouble with set true is recorded, through GameRound.redouble.
     */
    protected void applyRedouble(boolean set, int eventSrcPlayerId) {
        ++redoubleCount;
        if(redoubleCount > 2) {
            throw new RuntimeException("Double count should never exceed 2");
        }
        if(gameState.playState.getDoubledBy() == null) {
            throw new RuntimeException("No one has set Double yet !!");
        }
        Seat bidWinner = gameState.playState.getBiddingStage().getBidWinner();
        Seat source = ProtoConverter.toSeat(((UserProfile)gameState.playerProfiles.get(eventSrcPlayerId)).getPosition());
        if(source != bidWinner && source != opposite(bidWinner)) {
            throw new RuntimeException("Bid Winning team can only set double");
        }

        if(set) {
            if(gameState.playState.getRedoubledBy() == null) {
                gameState.playState.redouble(source);
            }
        }
    }

    /**
     * Skips messages whose source is the local player id, just as applyDoubleFromOther does.
     */
    protected void applyRedoubleFromOther(boolean isSet, int eventSrcPlayerId) {
        if(eventSrcPlayerId == multiplayerApi.getPlayerId()) return;
        applyRedouble(isSet, eventSrcPlayerId);
    }
}
