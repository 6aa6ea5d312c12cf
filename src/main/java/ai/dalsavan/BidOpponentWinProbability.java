/*
 * Estimates trick-win chances for the seat given at construction, choosing among the base class's
 * trump-round, play-trump and normal-round estimates according to the led suit. It differs from
 * the partner version only in scaling the play-trump estimate down by 0.85.
 */
package ai.dalsavan;

import app.ai.AiCards;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;

import java.util.List;
import java.util.Set;

import ai.WinProbabilityModel;

public class BidOpponentWinProbability extends BaseWinProbability{
	public BidOpponentWinProbability(WinProbabilityModel bridgeGame, Seat opponentBid) {
		super(bridgeGame, opponentBid);
	}
	
	@Override
	double getWinningProbabilityCardsPlayTrump(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuid) {
		// The base value is scaled by 0.85. For example, 0.8 becomes 0.68, and the -1.0 error
		// value becomes -0.85.
		double probab = super.getWinningProbabilityCardsPlayTrump(cardToFollow, runningCurrentRound, trumpSuid)*0.85;
		return probab;
	}
	
	public double getLannoRixFromCards(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuid, int currentRoundNum)
	{
		double lannoRixFromCardLater=0.0;
		Suit suitOfThisRound ;
		String logTag ="getLannoRixFromCards"; 
		int numTurnDone =runningCurrentRound.size();
		Set<Seat> turnRemainingPlayers =AiCards.getPlayersNotPlayed(runningCurrentRound);
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),logTag+" :: "+
		"Card is  "+cardToFollow.toString()+" getWinningProbabilityFronCards:: "+ "Turn remaining of Players : "+turnRemainingPlayers.toString());
		// With no turns played, the card itself sets the suit of the round.
		if (numTurnDone>0)
		{
			suitOfThisRound = runningCurrentRound.get(0).getCard().getSuit();
		}
		else
		{
			suitOfThisRound = cardToFollow.getSuit();
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.INFO, this.currentPlayer.toString(),logTag+" :: "+"LannoRixFromCardsBidOpp :: "+"first turn !!!! ");
		}
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),logTag+" :: "+
				"bid opponent :: "+"numberTurnDone = "+numTurnDone+" trumpSuit = "+((trumpSuid != null)?trumpSuid.toString():"null"));
		// A trump lead, or leading with a trump card, uses the trump-round estimate. A trump
		// played on another led suit uses the play-trump estimate, and every other case uses the
		// normal-round estimate.
		if ((suitOfThisRound == trumpSuid) || ((numTurnDone==0)&& (cardToFollow.getSuit() == trumpSuid)))
	    {
			lannoRixFromCardLater=getWinningProbabilityCardsTrumpRound(cardToFollow,runningCurrentRound,trumpSuid);
	    }
		else if ((suitOfThisRound != cardToFollow.getSuit()) && (cardToFollow.getSuit() == trumpSuid))
		{
			lannoRixFromCardLater=getWinningProbabilityCardsPlayTrump(cardToFollow,runningCurrentRound,trumpSuid);
		}
		else
		{
			lannoRixFromCardLater=getWinningProbabilityCardsNormalRound(cardToFollow,runningCurrentRound,trumpSuid,currentRoundNum);
		}
		return lannoRixFromCardLater;
	}
}
