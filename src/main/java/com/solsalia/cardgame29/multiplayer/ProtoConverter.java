/*
 * Static converters between the protobuf payloads sent over the network and the game's own card,
 * seat, bid, trump and chat types. Seats travel as numbers 1 to 4, meaning South, East, North and
 * West, through toSeat and toSeatNumber, which the bid and single-hand converters reuse. Trumps
 * pass through toNetworkTrump and toTrump, which the rejection-event converters reuse. Values with
 * no matching case mostly come back as null rather than throwing, and toCard turns any failure
 * into null. mapList with the Mapper interface applies a conversion across a whole list.
 */
package com.solsalia.cardgame29.multiplayer;

import com.solsalia.cardgame29.multiplayer.apis.ChatMessageType;
import com.solsalia.cardgame29.multiplayer.apis.SingleHandStageOver;
import com.solsalia.cardgame29.multiplayer.apis.TrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkCard29;
import com.solsalia.cardgame29.payloads.NetworkCardNumber29;
import com.solsalia.cardgame29.payloads.NetworkChatMessageType;
import com.solsalia.cardgame29.payloads.NetworkSingleHandStageOver;
import com.solsalia.cardgame29.payloads.NetworkSuit;
import com.solsalia.cardgame29.payloads.NetworkTrump;
import com.solsalia.cardgame29.payloads.NetworkTrumpInvalidReason;
import com.solsalia.cardgame29.payloads.NetworkTrumpNature;
import com.solsalia.cardgame29.payloads.NetworkTrumpRejectionEvent;

import java.util.List;
import java.util.stream.Collectors;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.Rank;
import app.cards.DealOutcome;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;

public abstract class ProtoConverter {
    /**
     * Only the three listed reasons are mapped. Any other reason leaves it null in the returned
     * event.
     */
    public static TrumpRejectionEvent toTrumpRejectionEvent(NetworkTrumpRejectionEvent trumpRejection) {
        DealOutcome invalidReason = null;
        switch (trumpRejection.getTrumpInvalidReason()) {
            case NO_CARD_BID_LOSER: invalidReason = DealOutcome.NO_CARD_BID_LOSER; break;
            case ONE_7TH_CARD_BID_WINNER: invalidReason = DealOutcome.ONE_7TH_CARD_BID_WINNER; break;
            case VALID: invalidReason = DealOutcome.VALID; break;
        }
        return new TrumpRejectionEvent(toTrump(trumpRejection.getTrump()), invalidReason);
    }

    public static SingleHandStageOver toSingleHandStageOver(NetworkSingleHandStageOver singleHandGameInfo) {
        boolean isSingleHand = singleHandGameInfo.getIsSingleHandGame();
        // The solo seat is read only when the game is single-handed. Otherwise it stays null even
        // if the payload carries a position.
        Seat soloSeat = isSingleHand ? toSeat(singleHandGameInfo.getSingleHandPlayerPosition()) : null;
        return new SingleHandStageOver(isSingleHand, soloSeat);
    }

    /**
     * Maps the five kinds one to one. Any other value returns null.
     */
    public static ChatMessageType toChatMessageType(NetworkChatMessageType messageType) {
        switch (messageType) {
            case TEXT: return ChatMessageType.TEXT;
            case IMAGE: return ChatMessageType.IMAGE;
            case GIF: return ChatMessageType.GIF;
            case AUDIO: return ChatMessageType.AUDIO;
            case VIDEO: return ChatMessageType.VIDEO;
        }
        return null;
    }

    public static NetworkTrump toNetworkTrump(Trump trump) {
        NetworkTrump.Builder builder = NetworkTrump.newBuilder();

        // Only NormalTrump and SeventhCard carry a suit, and a null suit leaves the suit field at
        // its default. NoTrump sets only the nature. Any other nature leaves the builder empty.
        if(trump.getNature() == TrumpNature.NormalTrump || trump.getNature() == TrumpNature.SeventhCard) {
            // Set Suit
            if(trump.getSuit() != null) {
                switch (trump.getSuit()) {
                    case Heart: builder.setTrumpSuit(NetworkSuit.HEART); break;
                    case Spade: builder.setTrumpSuit(NetworkSuit.SPADE); break;
                    case Club: builder.setTrumpSuit(NetworkSuit.CLUB); break;
                    case Diamond: builder.setTrumpSuit(NetworkSuit.DIAMOND); break;
                }
            }
            if(trump.getNature() == TrumpNature.NormalTrump) {
                builder.setTrumpNature(NetworkTrumpNature.NormalTrump);
            }
            else {
                builder.setTrumpNature(NetworkTrumpNature.SeventhCard);
            }
        }
        else if(trump.getNature() == TrumpNature.NoTrump) {
            builder.setTrumpNature(NetworkTrumpNature.NoTrump);
        }
        return (NetworkTrump)builder.build();
    }

    /**
     * The reason must be one of the three listed values. Otherwise null reaches
     * setTrumpInvalidReason, and protobuf builders reject null for enum fields.
     */
    public static NetworkTrumpRejectionEvent toNetworkTrumpRejectionEvent(TrumpRejectionEvent trumpRejection) {
        NetworkTrumpInvalidReason invalidReason = null;
        switch (trumpRejection.trumpInvalidReason) {
            case NO_CARD_BID_LOSER: invalidReason = NetworkTrumpInvalidReason.NO_CARD_BID_LOSER; break;
            case ONE_7TH_CARD_BID_WINNER: invalidReason = NetworkTrumpInvalidReason.ONE_7TH_CARD_BID_WINNER; break;
            case VALID: invalidReason = NetworkTrumpInvalidReason.VALID; break;
        }
        NetworkTrump trumpInRequest = toNetworkTrump(trumpRejection.trump);

        NetworkTrumpRejectionEvent.Builder builder = NetworkTrumpRejectionEvent.newBuilder()
                .setTrump(trumpInRequest)
                .setTrumpInvalidReason(invalidReason);
        return (NetworkTrumpRejectionEvent)builder.build();
    }

    public static NetworkChatMessageType toNetworkChatMessageType(ChatMessageType messageType) {
        switch (messageType) {
            case TEXT: return NetworkChatMessageType.TEXT;
            case IMAGE: return NetworkChatMessageType.IMAGE;
            case GIF: return NetworkChatMessageType.GIF;
            case AUDIO: return NetworkChatMessageType.AUDIO;
            case VIDEO: return NetworkChatMessageType.VIDEO;
        }
        return null;
    }

    /**
     * The suit is set by four separate checks, so an unmatched suit leaves the default. The rank
     * is looked up by its number in NetworkCardNumber29. A number with no matching constant gives
     * null, which the setter rejects.
     */
    public static NetworkCard29 toNetworkCard(Card card) {
        NetworkCard29.Builder cardBuilder = NetworkCard29.newBuilder();
        if(card.suit == Suit.Heart) cardBuilder.setSuit(NetworkSuit.HEART);
        if(card.suit == Suit.Club) cardBuilder.setSuit(NetworkSuit.CLUB);
        if(card.suit == Suit.Spade) cardBuilder.setSuit(NetworkSuit.SPADE);
        if(card.suit == Suit.Diamond) cardBuilder.setSuit(NetworkSuit.DIAMOND);
        cardBuilder.setCardNumber29(NetworkCardNumber29.forNumber(card.rank.getNumber()));
        return (NetworkCard29)cardBuilder.build();
    }

    /**
     * Any action other than PASS is sent as BID. The player is encoded as a seat number in the
     * playerId field, for example East as 2, not as a network player id.
     */
    public static NetworkBidPlayerTurn toNetworkBidTurn(BidTurn bidTurn) {
        NetworkBidPlayerTurn.BidTurnCommand command;
        if(bidTurn.getAction() == BidAction.PASS) {
            command = NetworkBidPlayerTurn.BidTurnCommand.PASS;
        }
        else {
            command = NetworkBidPlayerTurn.BidTurnCommand.BID;
        }
        NetworkBidPlayerTurn.Builder builder = NetworkBidPlayerTurn.newBuilder()
                .setBidTurnCommand(command)
                .setBidAmount(bidTurn.getBid())
                .setPlayerId(toSeatNumber(bidTurn.getPlayer()));
        return (NetworkBidPlayerTurn)builder.build();
    }

    /**
     * Suit and rank are rebuilt from the enum numbers, the reverse of toNetworkCard. Any exception
     * while decoding returns null, so callers must check for null instead of catching.
     */
    public static Card toCard(NetworkCard29 networkCard) {
        try {
            Suit suit = Suit.fromIndex(networkCard.getSuit().getNumber());
            Rank rank = Rank.fromNumber(networkCard.getCardNumber29().getNumber());
            return new Card(suit, rank);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The reverse of toNetworkBidTurn: PASS stays a pass and everything else becomes BID. The
     * playerId field is read as a seat number, so 4 becomes West, and a number outside 1 to 4
     * gives a null seat.
     */
    public static BidTurn toBidTurn(NetworkBidPlayerTurn networkBidTurn) {
        BidAction action = networkBidTurn.getBidTurnCommand() == NetworkBidPlayerTurn.BidTurnCommand.PASS
                ? BidAction.PASS : BidAction.BID;
        BidTurn bidTurn = new BidTurn(toSeat(networkBidTurn.getPlayerId()),
                new BidDecision(action, networkBidTurn.getBidAmount()));
        return bidTurn;
    }

    /**
     * True only for 1, the South seat number. A null argument fails when it is unboxed.
     */
    public static boolean isSouthSeat(Integer seatNumber) {
        return seatNumber == 1;
    }

    /**
     * Numbers outside 1 to 4 return null. For example, 3 gives North, and toSeatNumber(North)
     * gives 3 back. A null argument fails when it is unboxed in the range check.
     */
    public static Seat toSeat(Integer seatNumber) {
        if(seatNumber < 1 || seatNumber > 4) return null;
        switch (seatNumber) {
            case 1 : return Seat.South;
            case 2: return Seat.East;
            case 3: return Seat.North;
            case 4: return Seat.West;
        }
        return null;
    }

    /**
     * A null seat returns -1, which toSeat turns back into null.
     */
    public static Integer toSeatNumber(Seat seat) {
        int seatNumber = -1;
        if(seat == null) return seatNumber;
        switch (seat) {
            case South: return 1;
            case East : return 2;
            case North: return 3;
            case West: return 4;
        }
        return seatNumber;
    }

    /**
     * The nature is mapped first. The suit is read only when the nature is not NoTrump, so a
     * NoTrump result always has a null suit. Unmatched natures or suits stay null in the Trump.
     */
    public static Trump toTrump(NetworkTrump networkTrump) {
        TrumpNature nature = null;
        Suit suit = null;

        switch (networkTrump.getTrumpNature()) {
            case NormalTrump: nature = TrumpNature.NormalTrump; break;
            case NoTrump: nature = TrumpNature.NoTrump; break;
            case SeventhCard: nature = TrumpNature.SeventhCard; break;
        }
        if(networkTrump.getTrumpNature() != NetworkTrumpNature.NoTrump) {
            switch (networkTrump.getTrumpSuit()) {
                case HEART: suit = Suit.Heart; break;
                case CLUB: suit = Suit.Club; break;
                case DIAMOND: suit = Suit.Diamond; break;
                case SPADE: suit = Suit.Spade; break;
            }
        }
        Trump trump = new Trump(nature, suit);
        return trump;
    }

    /**
     * Applies the mapper to each element in list order and collects the results into a new list.
     * The input list is left as it is.
     */
    public static List mapList(List list, Mapper mapper) {
        return (List) list.stream().map(x -> mapper.apply(x)).collect(Collectors.toList());
    }

    /**
     * Has one abstract method, so a lambda such as x -> toCard((NetworkCard29) x) can be passed to
     * mapList.
     */
    public interface Mapper {
        public Object apply(Object x);
    }
}
