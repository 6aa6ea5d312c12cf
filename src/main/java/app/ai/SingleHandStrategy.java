package app.ai;

import java.util.ArrayList;
import java.util.List;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.Rank;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.TurnCommand;
import app.cards.Trump;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

/**
 * Chooses the card to play in a single hand game, either as the single hand
 * giver or as one of the other players.
 */
public class SingleHandStrategy {
    SingleHandType startegy;
    String tag = "SingleHandStrategies";
    AiPlayer state;
    Seat player;
    boolean debug;

    SingleHandStrategy(AiPlayer state) {
        this.debug = false;
        this.state = state;
        startegy = SingleHandType.NONE;
        player = state.player;
    }

    // Return the card thats can be used to Win this round and game
    Card playWinningCard(List playedCards, List cards) {

        if (playedCards.size() < 1) {
            AiLogger.logMessage(tag, LogLevel.ERROR , player.toString(),
                    "\first turn came to opponent in a single hand game");
            AiLogger.logException(new Exception("first turn came to opponent in a single hand game"));
        }
        // The first played card sets the suit to follow, so playedCards must not be empty here.
        Card leadCard = ((Turn) playedCards.get(0)).getCard();
        Suit leadSuit = leadCard.getSuit();
        for (Object eachCard : cards) {
            Card card = (Card) eachCard;
            // do not continue if current card is not same as lead suit, cant be better card
            if(card.getSuit()!=leadSuit) return null;
            // A higher card only wins because nothing can overtake it in this game. With no trump
            // checked, only rank order decides.
            if (card.getRank().getOrder() > leadCard.getRank().getOrder()) {
                AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, player.toString(),
                        " Got a card " + card.toString()
                                + " better than lead card " + leadCard.toString()
                                + " Winning this round and game !!!");
                return card;
            }
        }
        return null;
    }

    // Highest card of the given suit, or null if there is none
    Card highestCardOfSuit( Suit leadSuit, List cards) {
        boolean foundMyCard = false;
        Card myCard = new Card(leadSuit, Rank.Seven);
        for (Object eachCard : cards) {
            Card card = (Card) eachCard;
            if (card.getSuit()==leadSuit && card.getRank().getOrder() >= myCard.getRank().getOrder()) {
                myCard = card;
                foundMyCard = true;
            }
        }
        // foundMyCard tells a real match from the Seven used as the starting value.
        if (foundMyCard != true) return null;
        return myCard;
    }

    // find the lowest card
    Card lowestCard(List cards) {

        Card card = (Card) cards.get(0);
        for (Object eachCard : cards) {
            Card myCard = (Card) eachCard;
            if (myCard.getRank().getOrder() < card.getRank().getOrder()) {
                card = myCard;
            }
        }
        return card;
    }

    // based on played card find a playable card
    List getPlayableCards(List hand, List playedCards) {

        List cards = new ArrayList();
        // playedCards must not be empty; the first played card fixes the suit to follow.
        Card leadCard = ((Turn) playedCards.get(0)).getCard();
        Suit leadSuit = leadCard.getSuit();
        cards = BridgeUtils.filterBySuit(hand, leadSuit);
        if (!cards.isEmpty()) return cards;
        // With no card of the lead suit held, any card of the hand may be played.
        cards.addAll(hand);
        return cards;
    }

    // The giver plays its own strategy, every other player plays as opponent
    public BotTurn getSingleHandTurn(GameType GameType, List myHand, List effectiveCards, List playedCards, Seat elderIndex, Trump trump, Seat singleHandSeat, int roundCount, String requestStr) {
        // Seat values are compared by identity. Only the single-hand seat plays as giver.
        if (player == singleHandSeat)
            return getSingleHandGiverTurn(GameType, myHand, effectiveCards, playedCards, elderIndex, trump, singleHandSeat, roundCount, requestStr);
        else
            return getSingleHandOpponentTurn(GameType, myHand, effectiveCards, playedCards, elderIndex, trump, singleHandSeat, roundCount, requestStr);
    }

    public BotTurn getSingleHandGiverTurn(GameType GameType,
                                          List myHand, List effectiveCards, List playedCards,
                                          Seat elderIndex, Trump trump,
                                          Seat singleHandSeat, int roundCount, String requestStr) {
        AiLogger.logMessage(tag, LogLevel.DEBUG , player.toString(),
                "getSingleHandTurnSingleHandGiver :: playing as single hand giver  ");
        // A giver turn needs setStrategy to have been called first. Otherwise it logs an error and
        // returns null instead of a turn.
        if (startegy == SingleHandType.NONE) {
            AiLogger.logMessage(tag, LogLevel.ERROR , player.toString(),
                    "getSingleHandTurnSingleHandGiver :: SingleHandStrategiesEnum is not set  ");
            AiLogger.logException(new Exception("getSingleHandTurnSingleHandGiver :: is not set in getSingleHandTurnSingleHandGiver"));
            return null;
        }
        Card myCard = null;
        // These four strategies all lead the highest card of the shortest held suit. For example,
        // with two Hearts and three Spades the higher Heart is led.
        if (startegy == SingleHandType.SET_SINGLE || startegy == SingleHandType.SINGLE_HAND_CONFIRM ||
                startegy == SingleHandType.SINGLE_HAND_STRATEGY1 || startegy == SingleHandType.SINGLE_HAND_STRATEGY2) {
            // Go with risk, playing our highest card on each suit
            Suit suit = suitWithFewestCards(effectiveCards);
            myCard = highestCardOfSuit( suit, effectiveCards);
        } else if (startegy == SingleHandType.SINGLE_HAND_STRATEGY4) {
            // STRATEGY4 leads the highest card in hand whatever its suit. On a tie in rank the
            // first card found is kept.
            Card card = (Card) effectiveCards.get(0);
            for (Object aHand : effectiveCards) {
                Card myCard1 = (Card) aHand;
                if (myCard1.getRank().getOrder() > card.getRank().getOrder()) {
                    card = myCard1;
                }
            }
            myCard = card;
        } else {
            // Any other strategy value gives no turn.
            return null;
        }
        // play your card

        return new BotTurn(TurnCommand.MOVE, myCard);
    }

    // Beat the lead card if possible, otherwise play the lowest playable card
    public BotTurn getSingleHandOpponentTurn(GameType GameType,
                                             List myHand, List effectiveCards, List playedCard,
                                             Seat elderIndex, Trump trump,
                                             Seat singleHandSeat, int roundCount, String requestStr) {
        AiLogger.logIfEnabled(tag, debug, LogLevel.INFO , player.toString(),
                "getSingleHandTurnSingleHandOpponent :: giving turn as opponent");
        Card myCard;
        List possibleCards = getPlayableCards(effectiveCards, playedCard);
        AiLogger.logIfEnabled(tag, debug, LogLevel.INFO , player.toString(),
                "getSingleHandTurnSingleHandOpponent Possible Card to Play : " + possibleCards.toString());

        // Tries to take the trick first. If that fails it discards the lowest playable card.
        myCard = playWinningCard(playedCard, possibleCards);
        if (myCard != null)  return new BotTurn(TurnCommand.MOVE, myCard);

        myCard = lowestCard(possibleCards);
        return new BotTurn(TurnCommand.MOVE, myCard);
    }

    // Suit with the fewest cards in hand, ignoring suits that are not held
    Suit suitWithFewestCards(List effectiveCards) {
        // effectiveCards must not be empty. The first card's suit is the fallback if no suit count
        // falls below min.
        Suit suit = ((Card) effectiveCards.get(0)).getSuit();
        // A suit holding 10 or more cards can never be picked. Suits with no cards are skipped by
        // the count>0 test.
        int min = 10;
        for (Suit item : (List<Suit>) Suit.Club.all()) {
            int count = 0;
            for (Object aHand : effectiveCards)
                if (((Card) aHand).getSuit() == item)
                    count++;
            // The strict < keeps the earlier suit of all() on equal counts.
            if (count>0 && count < min) {
                min = count;
                suit = item;
            }
        }
        return suit;
    }

    public void setStrategy(SingleHandType strategy) {
        this.startegy = strategy;
    }
}
