/*
 * Runs the bidding phase as a leader-versus-challenger contest, with seats entering in seat order
 * starting after the dealer. applyBidTurn is called once per turn for getCurrentBidder. Each call
 * moves the lead, the challenger and minimumBid until biddingOver is set. After that, setTrump
 * must precede getBidResult or finalizeBidResult, which build and cache the BidResult. The
 * doubling and single-hand setters and isSeventhCardTrump need that result to exist. Trump-reveal
 * validation checks the opponents' and revealer's hands through the Dealer.
 */
package app.cards;

import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.Logger2;
import galdano.LogLevel;
import galdano.LoggerProvider;

public class BiddingStage {
    private final String stageName = "BiddingStage";
    /**
     * The lowest legal bid. getBidWinner also uses it as a floor: only bids above one less than
     * this count.
     */
    private final int startingBid = 16;

    boolean anyBidMade;
    boolean biddingOver;
    BidResult bidResult;
    /**
     * The full history of turns in order, while latestBids keeps only each seat's most recent
     * turn.
     */
    List bidTurns;
    Seat currentBidder;
    Seat bidLeader;
    Seat challenger;
    Seat firstBidder;
    int minimumBid;
    List seatOrder;
    Dictionary players;
    Seat bidWinnerCache = null;
    Trump trump;
    /**
     * Having a key means the seat has entered the bidding. Its value stays null until that seat's
     * turn is applied, then holds its latest BidTurn.
     */
    HashMap latestBids;
    private static final String TAG = "f";
    private Logger2 logger = LoggerProvider.getLogger();

    public BiddingStage(Seat dealer, Dictionary players){

        try {

            firstBidder = BridgeUtils.getNextPlayer(dealer);
            bidLeader = firstBidder;
            this.players = players;
            challenger = BridgeUtils.getNextPlayer(bidLeader);
            currentBidder = bidLeader;
            minimumBid = startingBid;
            bidTurns = new ArrayList();
            biddingOver = false;
            anyBidMade = false;
            latestBids = new HashMap();
            // The opening leader and challenger are entered with null turns, so findNextUnbidSeat
            // moves past them.
            latestBids.put(bidLeader, null);
            latestBids.put(challenger, null);
            initSeatOrder();
            bidResult = null;
        } catch (Exception e) {
            AiLogger.logMessage(stageName, LogLevel.DEBUG, "", "Exception: " + e);
            AiLogger.logException(e);
        }
    }

    private TrumpCheckResult checkTrumpCardHeld(Trump trump, Dealer dealer, List opponents){

        TrumpCheckResult result = new TrumpCheckResult(true, DealOutcome.VALID);
        List trumpCardHolders = new ArrayList();
        // Pools the hands of the first two seats in opponents, so that list must hold at least two
        // seats.
        trumpCardHolders.addAll(dealer.getHand((Seat) opponents.get(0)));
        trumpCardHolders.addAll(dealer.getHand((Seat) opponents.get(1)));

        int trumpsCount =0;
        for( Card card: (List<Card>)trumpCardHolders){

            if(card.getSuit() == trump.getSuit()){
                trumpsCount++;
            }
        }

        // If the opponents hold no card of the trump suit between them, the reveal is rejected as
        // NO_CARD_BID_LOSER.
        if ( trumpsCount == 0) return new TrumpCheckResult(false, DealOutcome.NO_CARD_BID_LOSER);

        return result;
    }

    private TrumpCheckResult checkSeventhCardBid( Seat revealer, Trump trump, Dealer dealer){

        TrumpCheckResult result = new TrumpCheckResult(true, DealOutcome.VALID);

        // A seventh-card trump needs the revealer to hold at least two cards of the suit; holding
        // one or none gives ONE_7TH_CARD_BID_WINNER.
        if(trump.getNature() == TrumpNature.SeventhCard &&BridgeUtils.filterBySuit(dealer.getHand(revealer), trump.getSuit()).size() <=1 )
            return new TrumpCheckResult(false, DealOutcome.ONE_7TH_CARD_BID_WINNER);

        return result;
    }

    /**
     * Returns the first seat in seat order that is not yet a key in latestBids, or null once all
     * four have entered. For example, with the first two seats entered, the third is returned.
     */
    private Seat findNextUnbidSeat() {
        Seat unbidSeat = null;
        int i = 0;
        while(i< 4) {
            unbidSeat = (Seat) seatOrder.get(i);
            if(!latestBids.containsKey(unbidSeat)) break;
            ++i;
        }

        if(i == 4 ) return null;

        return unbidSeat;
    }

    private boolean allPlayersPassed() {

        int passCount = 0;
        for (int i=0; i<4; i++) {
            Seat s = (Seat) seatOrder.get(i);
            BidTurn bidTurn = (BidTurn) latestBids.get(s);
            if (bidTurn != null && bidTurn.getAction() == BidAction.PASS) {
                passCount++;
            }
        }
        // Seats whose entry is missing or null do not count, so this is true only once all four
        // latest turns are passes.
        return (passCount == 4);
    }

    /**
     * Looks only at the first three seats; applyBidTurn uses it to end bidding when the fourth
     * seat bids after three passes.
     */
    private boolean firstThreePassed() {

        int passCount = 0;
        for (int i=0; i<3; i++) {
            Seat s = (Seat) seatOrder.get(i);
            BidTurn bidTurn = (BidTurn) latestBids.get(s);
            if (bidTurn != null && bidTurn.getAction() == BidAction.PASS) {
                passCount++;
            }
        }
        return (passCount == 3);
    }

    private void initSeatOrder() {
        try {
            seatOrder = new ArrayList();
            Seat i = firstBidder;
            // The order is the first bidder followed by three successive getNextPlayer steps, so
            // index 3 is the last seat to enter.
            for (int count = 0; count < 4; ++count) {
                seatOrder.add(i);
                i = BridgeUtils.getNextPlayer(i);
            }

        } catch (Exception e) {
            AiLogger.logException(e);
            AiLogger.logMessage(stageName, LogLevel.DEBUG, "", "Exception: " + e);
        }

    }

    public int getMinimumBid() {
        return minimumBid;
    }

    public BidResult getBidResult() throws Card29AllBidderPassedAt16Exception{
        try {
            // The result is built once and cached. A null trump is reported as the all-passed
            // exception before biddingOver is even checked, so setTrump must come first.
            if (bidResult == null) {
                if (this.trump == null) {
                    throw new Card29AllBidderPassedAt16Exception("All four player have given pass at " + startingBid);
                }
                if(!biddingOver) throw new Exception("Bidding is not over ");
                // The winning bid is stored as both bid and points, with no doubler.
                bidResult = new BidResult(getBidWinner(),
                        trump,
                        ((BidTurn)latestBids.get(getBidWinner())).getBid(),
                        null,
                        ((BidTurn)latestBids.get(getBidWinner())).getBid());
            }
            return bidResult;
        } catch (Throwable t) {
            // The plain Exception for unfinished bidding leaves through sneakyThrow without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    public Seat getBidWinner(){

        // A cached winner is returned before the biddingOver check. A null winner is never cached,
        // so in that case the scan repeats on each call.
        if (this.bidWinnerCache != null) return this.bidWinnerCache;

        if (!this.biddingOver) {
            throw new RuntimeException("get bid winner called even before bidding is over.");
        }

        Seat winner = null;
        int maxBid = this.startingBid-1;
        Iterator it = seatOrder.iterator();
        // Finds the highest BID above 15 in seat order. The strict comparison keeps the earlier
        // seat on a tie: if the first and third seats both hold 17, the first seat wins. A seat
        // whose latest turn is a pass is ignored, even if it bid earlier.
        while(it.hasNext())  {
            Seat p = (Seat)it.next();
            if(latestBids.get(p) != null
                    && ((BidTurn) latestBids.get(p)).getAction() == BidAction.BID
                    && ((BidTurn)latestBids.get(p)).getBid() > maxBid ) {

                maxBid = ((BidTurn)latestBids.get(p)).getBid();
                winner = p;
            }
        }

        this.bidWinnerCache = winner;

        return winner;
    }

    public int getWinningBid(){

        Seat bidWinner = getBidWinner();

        // 0 stands for no winner, as when all four seats passed.
        if(bidWinner == null) return 0;

        return ((BidTurn)latestBids.get(bidWinner)).getBid();
    }

    public boolean decideDouble(Seat seat, ScoreSet score) throws Exception {

        BidResult bidResult = getBidResult();
        int bid = bidResult.getBid();
        Seat bidWinner = bidResult.getBidWinner();

        switch (seat) {
            case North:
            case West:
            case East:
            case South:
                // The seat's player must be a StrategyPlayer, or the cast throws
                // ClassCastException.
                return ((StrategyPlayer)players.get(seat)).shouldDouble( bid, bidWinner,score);
        }

        throw new Exception("getDoubleDecision should not be called for: " + seat);
    }

    public List getSeatOrder(){
        return this.seatOrder;
    }

    public Seat getCurrentBidder(){
        return this.currentBidder;
    }

    public HashMap getLatestBids(){

        return this.latestBids;
    }

    public boolean decideRedouble(Seat seat, ScoreSet score) throws Exception {
        BidResult bidResult = getBidResult();
        int bid = bidResult.getBid();
        Seat bidWinner = bidResult.getBidWinner();
        switch (seat) {
            case North:
            case West:
            case East:
            // Same cast rule as decideDouble; the recorded doubler is passed along so the player
            // can weigh it.
            case South:return ((StrategyPlayer)players.get(seat)).shouldRedouble( bid, bidWinner, bidResult.getDoubleBy() ,score);
        }

        throw new Exception("getReDoubleDecision should not be called for: " + seat);
    }

    public boolean decideSingleHand(Seat  seat) {
        boolean ret = false;
        try {
            StrategyPlayer player = (StrategyPlayer)players.get(seat);
            // Any failure, including a failed cast for a human seat, is logged and read as false.
            ret = player.canRevealTrump();
        } catch(Exception e) {
            AiLogger.logMessage(stageName, LogLevel.DEBUG, "", "Exception while getting single hand decision.");
            AiLogger.logException(e);
        }

        return ret;
    }

    public Trump getTrump(){
        return this.trump;
    }

    public BidTurn getBotBidTurn(Seat seat, boolean forceBid){

        // The strategy player receives the live seat order and latestBids map, not copies made
        // here.
        BidDecision bidDecision = ((StrategyPlayer)this.players.get(seat)).chooseBid(this.minimumBid, this.seatOrder, this.latestBids);
        logger.debug(TAG, "bot actual bidTurn received : " + bidDecision);

        // With forceBid, a pass is rewritten in place to a BID of 16, so the seat always bids.
        if(forceBid && bidDecision.action == BidAction.PASS){ bidDecision.action = BidAction.BID; bidDecision.points=16;}
        return new BidTurn(seat, bidDecision);
    }

    public boolean isSeventhCardTrump(){

        // Needs bidResult to have been built by getBidResult or finalizeBidResult first.
        return this.bidResult.getTrump().getNature() == TrumpNature.SeventhCard;
    }

    public boolean isAnyBidMade(){

        return this.anyBidMade;
    }

    public boolean isBiddingOver(){
        return this.biddingOver;
    }

    public TrumpCheckResult validateTrumpRevealed(Seat revealer,
                                                  Trump trump,
                                                  Dealer dealer){

        List opponents = BridgeUtils.getOpposingTeam(revealer);
        // NoTrump reveals are accepted with no hand checks.
        if(trump.getNature()==TrumpNature.NoTrump){

            TrumpCheckResult result = new TrumpCheckResult(true, DealOutcome.VALID);
            AiLogger.logMessage(stageName, LogLevel.DEBUG, "", "NoTrump game is going on, no trump rule validation required");
            return result;
        }

        TrumpCheckResult result = checkTrumpCardHeld(trump, dealer, opponents);

        // The seventh-card check runs only when the opponents do hold trump, so NO_CARD_BID_LOSER
        // takes precedence.
        if(result.valid) {
            result = checkSeventhCardBid(revealer, trump, dealer);
        }

        return result;
    }

    public void applyBidTurn(BidTurn bidTurn){

        try {

            // Every turn, a pass included, must carry a value of at least minimumBid.
            if(!(bidTurn.getBid() >= minimumBid)){
                throw new Exception(minimumBid + " must have been the bid atleast. Instead " + bidTurn.getBid() + " was given as the bid.");
            }

            bidTurns.add(bidTurn);
            // The turn is stored under currentBidder, not under the turn's own player, so callers
            // must apply turns only for the seat whose turn it is.
            latestBids.put(currentBidder, bidTurn);

            if ( bidTurn.getAction() == BidAction.BID){

                anyBidMade = true;
                // Bidding ends at once when the fourth seat bids after three passes, or when
                // anyone bids 28.
                if(bidTurn.getPlayer() == (Seat) seatOrder.get(3) && firstThreePassed() ){
                    biddingOver = true;
                }
                else if(bidTurn.getBid() == 28){
                    biddingOver = true;
                }
                else if(bidTurn.getPlayer() == bidLeader){
                    currentBidder = challenger;
                    // The challenger must exceed the leader, but the leader may match the
                    // challenger. For example, leader 16 sets the minimum to 17, and challenger 17
                    // keeps it at 17.
                    minimumBid = bidTurn.getBid() + 1;
                }
                else if(bidTurn.getPlayer() == challenger){
                    currentBidder = bidLeader;
                    minimumBid = bidTurn.getBid();
                }
                else{
                    throw new Exception( "This should not happen. Expected one of bidLeader or challenger to be here but found " + bidTurn.getPlayer());
                }
            }
            else{ //i.e. case bidTurn.getAction()is PASS

                Seat nextUnhonoredSeat = findNextUnbidSeat();

                // Bidding ends when every seat has entered and some bid exists, or when all four
                // have passed.
                if ((nextUnhonoredSeat == null &&  anyBidMade == true) || allPlayersPassed()){
                    biddingOver = true;
                }
                else if(currentBidder == bidLeader){ /*the bid leader passed: the challenger takes the lead*/

                    // The challenger becomes leader and the next unentered seat challenges.
                    // Example: A bids 16, B bids 17, then A passes. B now leads, and C challenges
                    // and must bid 18.
                    Seat temp = bidLeader = challenger;
                    challenger = nextUnhonoredSeat;

                    if(anyBidMade){
                        minimumBid++;
                        currentBidder = nextUnhonoredSeat;
                    }
                    else{
                        // With no bid made yet, the new leader speaks first and the minimum stays
                        // unchanged.
                        currentBidder = temp;
                    }

                    // Marks the new challenger as entered, so the next search for an unentered
                    // seat moves past it.
                    latestBids.put(nextUnhonoredSeat, null);

                }
                else{ /*currentBidder is challenger*/

                    // The leader keeps the lead and the minimum; the next seat challenges and is
                    // entered once its own turn is applied.
                    challenger = nextUnhonoredSeat;
                    currentBidder =nextUnhonoredSeat;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void setTrump(Trump trump){
        this.trump = trump;
    }

    public void finalizeBidResult(){
        if (bidResult == null) {
            // Builds the same result as getBidResult, but fails with an unchecked exception when
            // bidding is unfinished or trump is unset.
            if (!biddingOver || trump == null)
                throw new RuntimeException("Either bidding is not over or trump is not set.");
            bidResult = new BidResult(getBidWinner(), trump, ((BidTurn)latestBids.get(getBidWinner())).getBid(), null, ((BidTurn)latestBids.get(getBidWinner())).getBid());
        }
    }

    public void setDoubleBy(Seat doubleBy) {
        if (this.bidResult == null) {
            throw new RuntimeException("Bid not set yet.");
        }
        bidResult.setDoubleBy(doubleBy);
    }

    public void setRedoubleBy(Seat redoubleBy) {
        if (this.bidResult == null) {
            throw new RuntimeException("Bid not set yet.");
        }
        bidResult.setRedoubleBy(redoubleBy);
    }

    public void setSingleHandBy(Seat singleHandBy) {
        // Needs the bid result to exist already, since it is used without the null check the two
        // setters above make.
        bidResult.setSingleHandBy(singleHandBy);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
