/*
 * Lays out and animates the south player's hand: a fixed pool of eight Card views, created once
 * inside one ScaledNode, that are filled with card data as it arrives. updateCards checks that a
 * deal is either a first four cards or a completion to eight. distributeCards then fills the next
 * free slots and moves every held card to its spot, animated or placed at once depending on the
 * theme. Most methods act only on slots whose isSelected() is true. playCard sends one card to the
 * play area and respreads the rest, and rearrangeCards sorts the full hand into one or two lines.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.cards.GameRound;
import app.core.AppContext;
import app.context.Position;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.ValueComparator;
import app.game.session.BidAnimator;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import y6.SoundEffect;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.Card;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import events.SouthCardPlacedEvent;

public class SouthCardHolder extends TableElement {
    private static final String logTag = "t";
	private static final AppLogger logger = Logging.getLogger();
    private ScaledNode container;
    /**
     * List of Card views, exactly maxCards long after initCards; slot order is the order in which
     * cards are filled and laid out.
     */
    List cards;
    GameRound listener;
    private int maxCards = 8;
    /**
     * When fewer held cards than this remain after a play, playCard leaves them where they are.
     */
    private int minCardsToSpread = 4;

    private Card selectedCard = null;
    private int biddingWidth;
    private int biddingCardWidth;
    private int gameplayWidth;
    private int gameplayCardWidth;

    public SouthCardHolder(BaseScene scene) {
        super(scene);
        initCards();
        biddingWidth = GameUtils.getIntegerRes(R.integer.south_card_holder_bidding_width);
        // Card widths are the resource scale times 219, cut to int, so a scale of 0.5 gives 109.
        biddingCardWidth = (int) (GameUtils.getFloatRes(R.dimen.default_card_scale_bidding) * 219.0F);
        gameplayWidth = GameUtils.getIntegerRes(R.integer.south_card_holder_gameplay_width);
        gameplayCardWidth = (int) (GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay) * 219.0F);
    }

    /**
     * Counts slots whose isSelected() is true; the other methods use this count as the number of
     * held cards.
     */
    private int countVisibleCards() {
        int cnt = 0;
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Returns the card data of held slots in slot order, not the views.
     */
    private List getVisibleCards() {
        List ret = new ArrayList();
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                ret.add(c.getCard());
            }
        }
        return ret;
    }

    private List calculateBiddingPositions() {

        int visibleCards = countVisibleCards();
        logger.debug(logTag, "Width of Holder: " + biddingWidth + "; Width of Each Card: " + biddingCardWidth);
        // Only playCard calls this, and only when at least minCardsToSpread cards remain, so the
        // divisor is at least 3. Example: a holder of 700, a card of 200 and five held cards give
        // an offset of 500 / 4 = 125 and positions 0, 125, 250, 375, 500 before scaling.
        int offset = (biddingWidth - biddingCardWidth) / (visibleCards - 1);
        List ret = new ArrayList();
        for (int i = 0; i < visibleCards; i++) {
            int position = offset * i;
            ret.add((int) ScreenSizeManager.getInstance().scaledHeight(position));
            logger.debug(logTag, "Position of " + i + "th card: " + position);
        }
        return ret;
    }


    private List calculateGameplayPositions() {

        int visibleCards = countVisibleCards();
        logger.debug(logTag, "Width of Holder: " + biddingWidth + "; Width of Each Card: " + biddingCardWidth);
        // Uses a fixed step of one seventh of the scaled free width, so the positions do not
        // depend on how many cards are held. A first deal of four takes the first four steps, and
        // a later deal extends the row without moving them. Example: a scaled free width of 500
        // gives a step of 71 and positions 0, 71, 142, 213.
        int currentWidth = biddingWidth - biddingCardWidth;
        currentWidth = (int) ScreenSizeManager.getInstance().scaledHeight(currentWidth);
        int offset = currentWidth / 7;
        List ret = new ArrayList();
        for (int i = 0; i < visibleCards; i++) {
            int position = offset * i;
            ret.add(position);
            logger.debug(logTag, "Position of " + i + "th card: " + position);
        }
        return ret;
    }

    private int getPlayerCount() {
        // Returns the south card display lines preference; getGameplayX and getGameplayY treat a
        // value of 2 as two rows.
        return AppPreferences.peekInstance().getSouthCardDisplayLines();
    }

    private void initCards() {
        int x = GameUtils.getIntegerRes(R.integer.south_card_holder_x);
        int y = GameUtils.getIntegerRes(R.integer.south_card_holder_y);
        container = new ScaledNode(x, y);
        cards = new ArrayList();
        for (int i = 0; i < maxCards; i++) {
            Card c = new Card(GameUtils.getIntegerRes(R.integer.south_card_starting_x), GameUtils.getIntegerRes(R.integer.south_card_line_2_starting_y), i);
            c.Q(GameUtils.getFloatRes(R.dimen.default_card_scale_bidding));
            cards.add(c);
            c.clearSelected();
            container.m0(c);
            addItem(c);
        }
    }

    private int getGameplayX(int index) {
        int layoutWidth = gameplayWidth - gameplayCardWidth;
        // Example: with 2 lines, each line holds 8 / 2 = 4 cards, the step is the free width
        // divided by 3, and index 5 becomes column 1 of the second line. With 1 line, the step is
        // the free width divided by 7.
        int maxCardsInLayout = maxCards / getPlayerCount();
        int offset = layoutWidth / (maxCardsInLayout - 1);
        int normalizedIndex = index % maxCardsInLayout;
        return GameUtils.getIntegerRes(R.integer.south_card_holder_gameplay_offset_x) + (normalizedIndex * offset);
    }

    private int getGameplayY(int index) {
        //Two lines
        int lineIndex;
        if (getPlayerCount() == 2) {
            lineIndex = index / (maxCards / 2);
            if (lineIndex == 0) {
                return GameUtils.getIntegerRes(R.integer.south_card_line_1_starting_y);
            } else {
                return GameUtils.getIntegerRes(R.integer.south_card_line_3_starting_y);
            }
        } else {
            return GameUtils.getIntegerRes(R.integer.south_card_line_2_starting_y);
        }
    }

    /**
     * Matches by equals on the card data, among held slots only, and returns null when the card is
     * not held.
     */
    public Card findCardHolder(app.cards.Card card) {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected() && c.getCard().equals(card)) {
                return c;
            }
        }
        return null;
    }

    public void hideCards() {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                c.setVisible(false);
            }
        }
    }

    public void selectCard(app.cards.Card card) {
        // The card must be held, because findCardHolder's result is used directly.
        // resetSelectedCard later acts on the slot stored here.
        selectedCard = findCardHolder(card);
        selectedCard.markDragging();
    }

    public void faceUpCards() {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                c.setTouchEnabled(true);
            }
        }
    }

    public void faceDownCards() {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                c.setTouchEnabled(false);
                c.setHighlightIfFree(false);
            }
        }
    }

    public void dimCardsExcept(List cardKeys) {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected() && !cardKeys.contains(c.getCard())) {
                c.setHighlightIfFree(true);
            }
        }
    }

    public void playCard(app.cards.Card card) {
        final Card cardHolder = findCardHolder(card);
        cardHolder.clearSelected();

        // The targets are play-area coordinates minus the holder origin, because the card view is
        // a child of the container placed at the holder position.
        int targetX = (int) GameUtils.getScaledX(R.integer.play_area_x) + (int) GameUtils.getScaledX(R.integer.pa_south_card_x)
                - (int) GameUtils.getScaledX(R.integer.south_card_holder_x);
        int targetY = (int) GameUtils.getScaledY(R.integer.play_area_y) + (int) GameUtils.getScaledY(R.integer.pa_south_card_y)
                - (int) GameUtils.getScaledY(R.integer.south_card_holder_y);

        // The SouthCardPlacedEvent naming this slot is handed to moveTo together with the target.
        SouthCardPlacedEvent payload = new SouthCardPlacedEvent(cardHolder);
        cardHolder.moveTo(targetX, targetY, GameUtils.getFloatRes(R.dimen.pa_card_scale), payload);

        cardHolder.clearSelected();

        //Rearrange Cards
        if (countVisibleCards() >= minCardsToSpread) {
            // Only a single-line layout is respread; with two lines, the remaining cards keep
            // their places. The played card was cleared first, so it is neither counted nor moved
            // here.
            if (getPlayerCount() == 1) {
                List positions = calculateBiddingPositions();
                int i = 0;
                for (Card c : (List<Card>) cards) {
                    if (c.isSelected()) {
                        int targetXPosition = (Integer) positions.get(i);
                        int targetYPosition = (int) GameUtils.getScaledY(R.integer.south_card_line_2_starting_y);
                        c.moveHumanPlayer(targetXPosition, targetYPosition);
                        i++;

                    }
                }
            }
        }
    }

    /**
     * Staggers each held card's entry by 100 ms, so the third card starts at 200 ms. All cards
     * share one Timer, and the animation call runs on that timer's thread.
     */
    public void scheduleCardEvents() {
        int i = 0;
        final Timer timer = new Timer(true);
        for (final Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        BidAnimator.getInstance().animateInQuick(c);
                    }
                }, i * 100);
                i++;
            }
        }
        // The cancel task runs at i * 100 ms, one step after the last card task, or at 0 ms when
        // no card is held. It stops the timer once every entry has been started.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, i * 100);
    }


    public void rearrangeCards() {
        if (cards.size() != maxCards) {
            throw new IllegalStateException("Rearrangement only works when all " + maxCards + " cards are there.");
        }
        Map syntheticKeyToPositionMap = new HashMap();
        List<app.cards.Card> syntheticKeys = new ArrayList();
        for (Card c : (List<Card>) cards) {
            // Each card's current on-screen position is recorded under its card data before
            // anything is sorted.
            syntheticKeyToPositionMap.put(c.getCard(), new Position(c.Z(), c.e0()));
            syntheticKeys.add(c.getCard());
        }
        AppContext.sortCards(syntheticKeys);
        // Data and views are sorted separately: sortCards orders the card data, and
        // ValueComparator orders the view list.
        Collections.sort(cards, new ValueComparator());
        // Assign new positions
        int k = 0;
        int count = 0;
        for (Card c : (List<Card>) cards) {
            // The k-th sorted card data goes into the k-th view, which is snapped to where that
            // card was drawn, so the card looks unmoved before the animation starts.
            c.setCard(syntheticKeys.get(k));
            Position position = (Position) syntheticKeyToPositionMap.get(syntheticKeys.get(k));
            c.u(position.getX(), position.getY());
            k++;
        }
        // Animate to new position
        for (final Card c : (List<Card>) cards) {
            // Each view's index in the sorted list picks its place in the gameplay grid.
            int targetXPosition = (int) ScreenSizeManager.getInstance().scaledHeight(getGameplayX(count));
            int targetYPosition = (int) ScreenSizeManager.getInstance().scaledWidth(getGameplayY(count));
            // CLASSIC places cards at once, so the done event is published through
            // postponePublishEmpty on the first card and listeners still receive it. Other themes
            // animate, and only the first card's move carries CARD_SORTING_ANIMATION_DONE.
            if(AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC){
                c.u((float) targetXPosition, (float) targetYPosition);
                c.setHomePosition((float) targetXPosition, (float) targetYPosition);
                c.Q(GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay));
                if(count == 0){
                    EventManager.getInstance().postponePublishEmpty(EventType.CARD_SORTING_ANIMATION_DONE);
                }
            }else{
                SoundManager.getInstance().playSound(SoundEffect.CARD_DISTRIBUTE);
                if (count == 0) {
                    c.moveTo(targetXPosition, targetYPosition, GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay),EventType.CARD_SORTING_ANIMATION_DONE);
                } else {
                    c.moveTo(targetXPosition, targetYPosition, GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay));
                }
            }
            count++;
        }
    }

    public void resetSelectedCard() {
        // Needs a prior selectCard, since selectedCard starts as null.
        selectedCard.resetFace();
    }

    public void updateCards(List addedCards) throws Exception {
        int validCards = countVisibleCards();
        List existingCards;
        // Only two transitions are accepted: an empty hand receiving 4 cards, or 4 held cards with
        // an incoming full hand of 8. Anything else throws.
        if (validCards == 0 && addedCards.size() == 4) {
            existingCards = new ArrayList();
        } else if (validCards == 4 && addedCards.size() == 8) {
            existingCards = getVisibleCards();
            if (existingCards.size() != 4) {
                throw new Exception("valid cards are 4 but existing cards != 4");
            } else {
                List newCards = new ArrayList();
                // Example: holding A, B, C, D and receiving A to H leaves E, F, G, H to add. If
                // the 8 do not contain all 4 held cards, the count differs from 4 and the method
                // throws.
                for (app.cards.Card id : (List<app.cards.Card>) addedCards) {
                    if (!existingCards.contains(id)) {
                        newCards.add(id);
                    }
                }
                if (newCards.size() != 4) {
                    throw new Exception("new cards are != 4");
                } else {
                    addedCards = newCards;
                }
            }
        } else {
            throw new Exception("Existing UI cards and incoming cards mismatch. ValidCards: " + validCards + "; incoming cards count: " + addedCards.size());
        }
        // CLASSIC places cards without animation; other themes animate.
        if(AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC){
            distributeCards(existingCards, addedCards,false);
        }else{
            distributeCards(existingCards, addedCards,true);
        }
    }

    public void setListener(GameRound listener) {
        this.listener = listener;
    }

    public void setGameMode(ScoreMode mode) {
        for (Card c : (List<Card>) cards) {
            if (c.isSelected()) {
                // Example: in CLASSIC an index of 12 becomes 77, and switching to another mode
                // brings it back to 12. The range checks stop repeated calls from shifting twice.
                int currentIndex = c.l1();
                if (mode == ScoreMode.CLASSIC) {
                    if (currentIndex < 65) {
                        c.p1(c.l1() + 65);
                    }
                } else {
                    if (currentIndex >= 65) {
                        c.p1(c.l1() - 65);
                    }
                }
            }
        }
    }

    public void distributeCards(List current, List addedCards,boolean animate) throws Exception {
        int existing = countVisibleCards();
        int added = addedCards.size();
        // current must list exactly the held cards, and the total may not exceed maxCards.
        if (existing != current.size()) {
            throw new Exception("Valid cards and existing cards count mismatch");
        }
        if ((existing + added) > maxCards) {
            throw new Exception("Too many cards for holder. Current: " + existing + "; Sent: " + added);
        }
        int x = GameUtils.getIntegerRes(R.integer.south_card_holder_x);
        // Puts the container back at the holder's resource x before laying out.
        container.Y(x);
        // Initialize cards
        for (int i = 0; i < addedCards.size(); i++) {
            ((Card) cards.get(existing + i)).setCard((app.cards.Card) addedCards.get(i));
            ((Card) cards.get(existing + i)).Y(GameUtils.getIntegerRes(R.integer.south_card_starting_x));
            ((Card) cards.get(existing + i)).setTouchEnabled(false);
        }
        // Positions are computed for as many slots as countVisibleCards reports after filling, and
        // they are applied from slot 0, so existing cards move too.
        List targetPositions = calculateGameplayPositions();
        int i = 0;
        for (Integer position : (List<Integer>) targetPositions) {
            Card card = (Card) cards.get(i);
            logger.debug(logTag, i + ") Card: " + card.getCard() + "; Position: " + position + "; zIndex: " + card.W() + "; startingIndex: " + card.getIndex());
            int yPosition = (int) GameUtils.getScaledY(R.integer.south_card_line_2_starting_y);
            if(animate) {
                SoundManager.getInstance().playSound(SoundEffect.CARD_DISTRIBUTE);
                // Only the first card of an initial deal carries FOUR_CARDS_ADDED_ANIMATION_DONE;
                // a completion to eight sends no such event here.
                if (current.size() == 0 && i == 0) {
                    card.moveHumanPlayer(position, yPosition, EventType.FOUR_CARDS_ADDED_ANIMATION_DONE);
                } else {
                    card.moveHumanPlayer(position, yPosition);
                }
            }else{
                card.u(position.intValue(),yPosition);
                card.setHomePosition(position.intValue(), yPosition);
                // Without animation, the same event is posted through postponePublishEmpty, so a
                // first deal still signals completion.
                if(current.size() == 0 && i == 0){
                    EventManager.getInstance().postponePublishEmpty(EventType.FOUR_CARDS_ADDED_ANIMATION_DONE);
                }
            }
            card.setVisible(true);
            i++;
        }
    }

    public void resetCards() {
        // Resets every slot, held or not.
        for (Card card : (List<Card>) this.cards) {
            card.reset();
        }
    }

    @Override
    public ScaledNode getRoot() {
        return container;
    }

}
