/*
 * Chooses a card during a single-hand round. getSingleHandTurn sends the player at the single-hand
 * seat to playAsSingleHandGiver, which leads by the strategy given through setStrategy. Every
 * other player goes to giveTurnAsOpponent, which follows suit and plays the first card beating the
 * lead card, or else its lowest card. Results come back as MOVE BotTurns; the giver path returns
 * null when the strategy is NONE or has no branch.
 */
package ai2;

import java.util.ArrayList;
import java.util.List;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.Rank;
import app.cards.GameType;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.Turn;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

public class SingleHandTurnPlayer {

    String logTag = "SingleHandStrategies";

    boolean debug = false;
    AiPlayer game;
    /**
     * Starts as NONE until setStrategy is called; the giver path depends on it.
     */
    WinnerStatus strategy;
    Seat playerId;

    SingleHandTurnPlayer(AiPlayer game) {
        this.game = game;
        this.strategy = WinnerStatus.NONE;
        this.playerId = game.seat;
    }


    /**
     * At least one turn is required: with none, the error is only logged, and cardTurns.get(0)
     * then throws.
     */
    Card winningOpponentCard(List<Turn> cardTurns, List<Card> possibleCards) {

        if( cardTurns.size() < 1) {
            AiLogger.logMessage(logTag,LogLevel.ERROR,playerId.toString(),"\first turn came to opponent in a single hand game");
            AiLogger.logException(new Exception("first turn came to opponent in a single hand game"));

        }



        Card leadCard = cardTurns.get(0).getCard();
        Suit suit = leadCard.getSuit();

        for (Card card : possibleCards) {

            // getPossibleCards returns either only lead-suit cards or the whole hand, so an
            // off-suit card means nothing can follow suit.
            if (card.getSuit() != suit) {
                return null;
            }

            // Only the lead card is compared, by Rank.getOrder; the first higher card in list
            // order is returned, not the highest.
            if (card.getRank().getOrder() > leadCard.getRank().getOrder()) {
                AiLogger.logIfEnabled(logTag, debug, LogLevel.DEBUG, playerId.toString(), " Got a card " + card.toString() + " better than lead card " + leadCard.toString() + " Winning this round and game !!!");
                return card;
            }
        }
        return null;
    }

    Card getHighestCardOfSuit(Suit suit, List<Card> cardsInMyHand) {
        // Seeded with the suit's Seven as a floor; the flag tells a real match from the seed. With
        // >=, a later card of equal order replaces an earlier one.
        Card greatestCard = new Card(suit, Rank.Seven);

        boolean flag = false;
        for (Card card : cardsInMyHand) {
            if (card.getSuit() == suit&& card.getRank().getOrder() >= greatestCard.getRank().getOrder()) {
                greatestCard = card;
                flag = true;
            }
        }

        if (!flag) {
            return null;
        } else {
            return greatestCard;
        }
    }


    /**
     * Ignores suit; the first card of lowest rank order wins ties. An empty list throws from
     * get(0).
     */
    Card getLowestCard(List<Card> cardsInMyHand) {
        Card smallestCard = cardsInMyHand.get(0);

        for (Card card : cardsInMyHand) {
            if (card.getRank().getOrder() < smallestCard.getRank().getOrder()) {
                smallestCard = card;
            }
        }

        return smallestCard;
    }


    List<Card> getPossibleCards(List<Card> cardsInMyHand, List<Turn> cardTurns) {
        List<Card> possibleCards = new ArrayList<>();
        // Follow-suit rule: the lead suit's cards when any are held, otherwise the whole hand.
        possibleCards = BridgeUtils.filterBySuit(cardsInMyHand, cardTurns.get(0).getCard().getSuit());
        if (!possibleCards.isEmpty()) {
            return possibleCards;
        }
        possibleCards.addAll(cardsInMyHand);
        return possibleCards;
    }

    public BotTurn getSingleHandTurn(GameType gameType,List<Card> cardsInMyHand, List<Card> cardsOnPlayGround, List<Turn> cardTurns, Seat bidWinner, Trump trumpCard, Seat singleHandSeat, int retryNumber, String retryReason) {
        // When the single-hand seat is this player's own seat, it plays as the single-hand giver;
        // otherwise it plays against the single hand.
        if (playerId == singleHandSeat) {
            return (playAsSingleHandGiver(gameType,cardsInMyHand, cardsOnPlayGround, cardTurns, bidWinner, trumpCard, singleHandSeat, retryNumber, retryReason));
        } else {
            return (giveTurnAsOpponent(gameType,cardsInMyHand, cardsOnPlayGround, cardTurns, bidWinner, trumpCard, singleHandSeat, retryNumber, retryReason));
        }
    }


    /**
     * Only the strategy field and cardsInMyHand decide the card; the other parameters are not read
     * here.
     */
    public BotTurn playAsSingleHandGiver(GameType gameType,List<Card> cardsInMyHand, List<Card> cardsOnPlayGround, List<Turn> cardTurns, Seat bidWinner, Trump trumpCard, Seat singleHandSeat, int retryNumber, String retryReason) {
        BotTurn botTurn = null;

        AiLogger.logMessage(logTag,LogLevel.DEBUG,playerId.toString()," playing as single hand giver  ");

        Card card = null;

        if (strategy == WinnerStatus.NONE) {
            AiLogger.logMessage(logTag,LogLevel.ERROR,playerId.toString()," SingleHandStrategiesEnum is not set  ");

            AiLogger.logException(new Exception("SingleHandStrategiesEnum is not set in getSingleHandTurnSingleHandGiver"));
        } else if (strategy == WinnerStatus.SET_SINGLE || strategy == WinnerStatus.SINGLE_HAND_CONFIRM || strategy == WinnerStatus.SINGLE_HAND_STRATEGY1 || strategy == WinnerStatus.SINGLE_HAND_STRATEGY2) {
            // Leads the top card of the shortest suit held; getHighestCardOfSuit cannot return
            // null here, because the suit comes from a card in hand.
            Suit suit = getSparsestSuit(cardsInMyHand);
            card = getHighestCardOfSuit(suit, cardsInMyHand);
            return new BotTurn(TurnCommand.MOVE , card);
        } else if (strategy == WinnerStatus.SINGLE_HAND_STRATEGY4) {
            // Highest rank order across the whole hand, keeping the first card on ties.
            card = cardsInMyHand.get(0);

            for(Card c: cardsInMyHand)
            {
                if(c.getRank().getOrder() > card.getRank().getOrder())
                {
                    card = c;
                }
            }

            return new BotTurn(TurnCommand.MOVE , card);
        }


        return botTurn;
    }

    /**
     * Example: lead card Nine, and held lead-suit cards ranked below it, means no winner is found,
     * so the lowest of those cards is played.
     */
    public BotTurn giveTurnAsOpponent(GameType gameType,List<Card> cardsInMyHand, List<Card> cardsOnPlayGround, List<Turn> cardTurns, Seat bidWinner, Trump trumpCard, Seat singleHandSeat, int retryNumber, String retryReason) {

        AiLogger.logIfEnabled(logTag,debug,LogLevel.INFO,playerId.toString(),"giving turn as opponent");

        BotTurn botTurn = null;
        List<Card> possibleCards = new ArrayList<>();


        possibleCards = getPossibleCards(cardsInMyHand, cardTurns);

        AiLogger.logIfEnabled(logTag,debug,LogLevel.INFO,playerId.toString()," Possible Card to Play : " + possibleCards.toString());


        Card card = winningOpponentCard(cardTurns, possibleCards);
        if (card != null) {
            return new BotTurn(TurnCommand.MOVE , card);
        } else {
            card = getLowestCard(possibleCards);
            return new BotTurn(TurnCommand.MOVE , card);
        }

    }


    /**
     * Picks the suit with the fewest held cards, skipping empty suits. min starts at 10, above any
     * count an eight-card hand allows. Ties keep the earlier suit in Suit.all order, so counts 5,
     * 2, 1 pick the suit holding one card. An empty hand throws from get(0).
     */
    Suit getSparsestSuit(List<Card> cardsInMyHand) {
        Card greatestCard = cardsInMyHand.get(0);
        Suit suit = greatestCard.getSuit();
        int min = 10;

        for (Suit suitIter : Suit.Club.all()) {
            int cnt = 0;
            for (Card card : cardsInMyHand) {
                if (card.getSuit() == suitIter) {
                    cnt++;
                }
            }

            if (cnt > 0) {
                if (cnt < min) {
                    min = cnt;
                    suit = suitIter;
                }
            }

        }

        return suit;
    }

    public void setStrategy(WinnerStatus strategy) {
        this.strategy = strategy;
    }

}
