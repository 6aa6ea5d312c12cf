/*
 * Card-comparison and hand-statistics helpers for the AI, all static, so callers use them without
 * an instance. Strength within a suit is always read from getRank().getOrder(), where a higher
 * order means a stronger card. getStrongestCardIndex folds compareCardsPlayedAlready over a trick,
 * starting from its first turn, to find the winning turn, and getStrongestCard returns that turn's
 * card. compareCards instead decides between two cards using a RoundState's trump data and a given
 * lead suit. The other methods derive seat sets, per-suit counts and point totals from turn or
 * card lists, and the only shared state is TAG and verboseLogging, which shape logging.
 */
package app.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.TrumpNature;
import galdano.AiLogger;
import galdano.LogLevel;
import game.ai.RoundState;

public abstract class AiCards {
   public static String TAG = "AiHelper";
   /**
    * When true, the debug messages in compareCards, compareCardsPlayedAlready,
    * getRemainingOpponents and getStrongestCardIndex are written; error messages are logged
    * regardless of this flag.
    */
   public static boolean verboseLogging = true;


   /**
    * Returns 1 when b outranks a and -1 when a outranks b. It returns 0 both for cards of
    * different suits and for equal orders, logging an error in each case, so callers cannot tell
    * an invalid pair from a tie. For example, a of order 3 and b of order 5 gives 1, which
    * getStrongestTrumpCard reads as "b is stronger".
    */
   public static int compareSameSuit(Card a, Card b) {
      if (a.getSuit() != b.getSuit()) {
         AiLogger.logMessage(TAG, LogLevel.ERROR, "",
               "compareCardOfSameSuit ::Invalid card for comparison");
         return 0;
      }
      if (a.getRank().getOrder() < b.getRank().getOrder()) {
         return 1;
      } else if (a.getRank().getOrder() > b.getRank().getOrder()) {
         return -1;
      } else {
         AiLogger.logMessage(TAG, LogLevel.ERROR, "",
               "compareCardOfSameSuit :: two cards are equal");
         return 0;
      }
   }

   public static Card compareCards(Card a, Card b, Suit leadSuitCurrentRound,
         RoundState round) {
      // Same suit: the higher order wins, and an equal order returns b because the test is strict.
      if (a.getSuit() == b.getSuit()) {
         return a.getRank().getOrder() > b.getRank().getOrder() ? a : b;
      }

      // Once the round is marked over and its stored lead card, where AiPlayer keeps the revealed
      // Trump, is not NoTrump, a card of that suit beats a card of any other suit, lead suit
      // included. getLeadCard() is dereferenced whenever getRoundOver() is true, so it must be set
      // by then.
      if (round.getRoundOver()
            && round.getLeadCard().getNature() != TrumpNature.NoTrump) {
         if (a.getSuit() == round.getLeadCard().getSuit()) {
            return a;
         }
         if (b.getSuit() == round.getLeadCard().getSuit()) {
            return b;
         }
      }

      // Without a trump decision, a card following leadSuitCurrentRound beats one that does not;
      // e.g. with hearts led, a = 9 of hearts and b = Ace of clubs returns a.
      if (a.getSuit() == leadSuitCurrentRound) {
         return a;
      }
      if (b.getSuit() == leadSuitCurrentRound) {
         return b;
      }

      // Null means neither card is of the trump or the lead suit, so the pair has no winner under
      // these rules.
      AiLogger.logIfEnabled(TAG, AiCards.verboseLogging, LogLevel.DEBUG, "",
            "compareCards :: returning null" + " card1 = " + a.toString()
                  + " card2 = " + b.toString() + " leadSuitCurrentRound = "
                  + leadSuitCurrentRound);
      return null;
   }

   /**
    * Decides whether dsCard1, played later in the trick, takes over from the current winner. With
    * the same suit, dsCard1 wins on an equal or higher order, so ties go to the later card. With a
    * different suit, dsCard1 wins only when isTrumpSuitPlayedForSure is true and its suit equals
    * bidSuit; otherwise the current winner stays. The Boolean is unboxed, so it must not be null.
    */
   public static Card compareCardsPlayedAlready(Card dsCurrentMostPowerfullCard,
         Card dsCard1, Boolean isTrumpSuitPlayedForSure,
         Suit bidSuit) {
      Card returnCard = null;
      if (dsCard1.getSuit() == dsCurrentMostPowerfullCard.getSuit()) {
         if (dsCard1.getRank().getOrder() >= dsCurrentMostPowerfullCard.getRank()
               .getOrder()) {
            returnCard = dsCard1;
         } else {
            returnCard = dsCurrentMostPowerfullCard;
         }
      } else if (isTrumpSuitPlayedForSure
            && (dsCard1.getSuit() == bidSuit)) {
         returnCard = dsCard1;
      } else {
         returnCard = dsCurrentMostPowerfullCard;
      }

      AiLogger.logIfEnabled(TAG, AiCards.verboseLogging, LogLevel.DEBUG, " ",
            "compareCardsPlayedAlready :: " + "getStrongestCardCurrentRound :: "
                  + "comaparing :: " + dsCurrentMostPowerfullCard.toString() + "  "
                  + dsCard1.toString() + " trumpsuit is :: "
                  + (bidSuit == null ? " null" : bidSuit));
      return returnCard;
   }

   //  Method will return null if trumpSuit is null else it will search in listPlayedCard for the strongest card of that suit
   public static Card getStrongestTrumpCard(Suit trumpSuit,
         List<Turn> listPlayedCard) {
      Card dsBestCardLeadSuit = null;

      if (trumpSuit == null) {
         AiLogger.logMessage(TAG, LogLevel.ERROR, " ", " TrumpSuit is null  ");
         return null;
      }
      // Besides a null trumpSuit, the result is also null when no turn holds a card of that suit.
      // A later card replaces the best only when compareSameSuit returns 1, so of two equal orders
      // the earlier card is kept.
      for (Turn playedCard : listPlayedCard) {
         if (playedCard.getCard().getSuit() == trumpSuit) {
            if (dsBestCardLeadSuit == null) {
               dsBestCardLeadSuit = playedCard.getCard();
            } else {

               if (compareSameSuit(dsBestCardLeadSuit,
                     playedCard.getCard()) == 1) {
                  dsBestCardLeadSuit = playedCard.getCard();
               }
            }
         }
      }

      return dsBestCardLeadSuit;
   }

   /**
    * Returns every Seat absent from the turns in a HashSet, so the order is unspecified; an empty
    * list yields all seats, and a seat appearing twice counts once.
    */
   public static Set<Seat> getPlayersNotPlayed(
         List<Turn> listPlayedCard) {
      Set<Seat> listPlayersNotPlayed = new HashSet<Seat>();
      Set<Seat> listPlayedPlayer = new HashSet<Seat>();
      for (Turn playedCard : listPlayedCard) {
         listPlayedPlayer.add(playedCard.getPlayer());
      }
      for (Seat dsPlayer : Seat.values()) {
         if (!listPlayedPlayer.contains(dsPlayer)) {
            listPlayersNotPlayed.add(dsPlayer);
         }
      }
      return listPlayersNotPlayed;
   }

   /**
    * Starts from all seats except myPlayer and the seat returned by myPlayer.previousOf(myPlayer),
    * in Seat.values() order. It then removes each seat found in listPlayedCard, and a null list
    * skips the removal.
    */
   public static List<Seat> getRemainingOpponents(Seat myPlayer,
         List<Turn> listPlayedCard) {

      List<Seat> remainingPlayersOpponent = new ArrayList<Seat>();
      for (Seat player : Seat.values()) {
         if ((player != myPlayer.previousOf(myPlayer))
               && (player != myPlayer)) {
            remainingPlayersOpponent.add(player);
         }
      }

      if (listPlayedCard != null) {
         for (Turn playedCard : listPlayedCard) {
            // getPlayer() returns a Seat, so List.remove(Object) is chosen rather than
            // remove(int); it drops the first match and does nothing for seats already excluded.
            remainingPlayersOpponent.remove(playedCard.getPlayer());
         }
      }
      AiLogger.logIfEnabled(TAG, AiCards.verboseLogging, LogLevel.DEBUG, "",
            " getRemainingPlayersOpponent :: for player = " + myPlayer + " "
                  + "remainingPlayersOpponent = " + remainingPlayersOpponent);

      return remainingPlayersOpponent;
   }

   /**
    * Delegates to getStrongestCardIndex, so the card returned is the one at the winning turn's
    * position and both methods agree on ties and trumps.
    */
   public static Card getStrongestCard(List<Turn> cardsPlayedInRound,
         Suit trumpSuit) {
      Card strongest = new Card(null, null);

      if (cardsPlayedInRound.size() <= 0) {
         AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardCurrentRound :: Round size == 0 , should not enter "
               + "getStrongestCardLeadSuitCuentRound ");
      }

      int index = getStrongestCardIndex(cardsPlayedInRound, trumpSuit);

      strongest = cardsPlayedInRound.get(index).getCard();

      return strongest;
   }

   /**
    * Ignores trumps: only cards of the first turn's suit are compared. A card replaces the current
    * best only with a strictly higher order, so the first of equal orders stays. For example,
    * King, 9 and Ace of the lead suit, with the Ace ordered highest, return the Ace, while a
    * higher off-suit card is never returned.
    */
   public static Card getStrongestCardOfLeadSuit(
         List<Turn> cardsPlayedInRound) {
      Card strongest = new Card(null, null);
      Suit leadSuit;

      if (cardsPlayedInRound.size() <= 0) {
         AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardCurrentRound :: Round size == 0 , should not enter "
               + "getStrongestCardLeadSuitCuentRound ");
      }

      leadSuit = cardsPlayedInRound.get(0).getCard().getSuit();
      strongest = cardsPlayedInRound.get(0).getCard();

      for (Turn dsCard : cardsPlayedInRound) {
         if (dsCard.getCard().getSuit() == leadSuit) {
            if (dsCard.getCard().getRank()
                  .getOrder() > strongest.getRank().getOrder()) {
               strongest = dsCard.getCard();
            }
         }
      }

      return strongest;
   }

   /**
    * Returns -1 for an empty list. Otherwise it folds compareCardsPlayedAlready from the first
    * turn, passing each turn's own isTrumpRevealed flag, so an off-suit card counts as trump only
    * on a turn where trump was revealed.
    */
   public static int getStrongestCardIndex(List<Turn> moveList,
         Suit trumpSuit) {
      int index = 0;
      Card strongest = new Card(null, null);
      int i;

      if (moveList.size() <= 0) {
         AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardIndexCurrentRound ::  Round size == 0 , should not "
               + "enter " + "getStrongestCardLeadSuitCuentRound ");
         return -1;
      } else {
         strongest = moveList.get(0).getCard();
         index = 0;
         for (i = 1; i < moveList.size(); i++) {

            Turn dsCardTemp = moveList.get(i);
            strongest = compareCardsPlayedAlready(strongest,
                  dsCardTemp.getCard(), dsCardTemp.isTrumpRevealed(), trumpSuit);
            if (strongest == null) {
               AiLogger.logMessage(TAG, LogLevel.ERROR, " ", " An error occured"
                     + " currentMostPowerfullCard = nil");
            } else {
               // A reference comparison: the index moves to i only when the winner returned is
               // this turn's own Card object. Example with hearts as trump: the 9 of spades leads
               // (index 0); the Ace of spades, if higher in order, takes over (index 1); the 7 of
               // hearts on a trump-revealed turn takes over (index 2); the King of spades differs
               // from hearts, so the result stays 2.
               if (strongest == dsCardTemp.getCard()) {
                  index = i;
               }
               AiLogger.logIfEnabled(TAG, AiCards.verboseLogging, LogLevel.DEBUG, " ", "getStrongestCardCurrentRound :: " + "comaparing :: " + dsCardTemp
                     .getCard().toString() + "  " + strongest.toString() + " stronger is :: " + strongest
                     .toString());
            }
         }
      }

      return index;
   }

   /**
    * An empty list gives 0.
    */
   public static int sumCardPoints(List<Card> cards) {
      int points = 0;
      for (Card dsCard : cards) {
         points = points + dsCard.getPoints();
      }
      return points;
   }

   /**
    * Stops at the first card of trumpSuit with Rank.Jack; an empty list returns false.
    */
   public static boolean hasTrumpJack(Suit trumpSuit, List<Card> cards) {
      boolean hasJack = false;
      for (Card dsCard : cards) {
         if ((dsCard.getSuit() == trumpSuit)
               && (dsCard.getRank() == Rank.Jack)) {
            hasJack = true;
            break;
         }
      }
      return hasJack;
   }

   /**
    * Maps each suit present to its card count, and absent suits have no key rather than 0; e.g.
    * spades, spades, hearts gives {spades=2, hearts=1}. The remove before put gives the same
    * result as a plain put.
    */
   public static Map<Suit, Integer> countCardsPerSuit(List<Card> cards) {
      Map<Suit, Integer> cardsPerSuit = new HashMap<Suit, Integer>();
      for (Card dsCard : cards) {
         if (cardsPerSuit.containsKey(dsCard.getSuit())) {
            int newValue = cardsPerSuit.get(dsCard.getSuit()) + 1;
            cardsPerSuit.remove(dsCard.getSuit());
            cardsPerSuit.put(dsCard.getSuit(), newValue);
         } else {
            cardsPerSuit.put(dsCard.getSuit(), 1);
         }
      }
      return cardsPerSuit;
   }

   /**
    * Maps each suit present to the sum of its cards' getPoints(); a suit whose cards score nothing
    * still appears, with 0.
    */
   public static Map<Suit, Integer> sumPointsPerSuit(List<Card> cards) {
      Map<Suit, Integer> pointsPerSuit = new HashMap<Suit, Integer>();
      for (Card dsCard : cards) {
         if (pointsPerSuit.containsKey(dsCard.getSuit())) {
            int newValue = pointsPerSuit.get(dsCard.getSuit()) + dsCard
                  .getPoints();
            pointsPerSuit.remove(dsCard.getSuit());
            pointsPerSuit.put(dsCard.getSuit(), newValue);
         } else {
            pointsPerSuit.put(dsCard.getSuit(), dsCard.getPoints());
         }
      }
      return pointsPerSuit;
   }

}
