/*
 * Estimates trick-win chances for the seat given at construction, choosing among the base class's
 * trump-round, play-trump and normal-round estimates according to the led suit. It differs from
 * the opponent version only in scaling the play-trump estimate up by 1.15.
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

public class BidPartnerWinProbability extends BaseWinProbability{
	
	public BidPartnerWinProbability(WinProbabilityModel bridgeGame, Seat player) {
		super(bridgeGame, player);
	}

	@Override
	double getWinningProbabilityCardsPlayTrump(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuid) {
		// The base value is scaled by 1.15 with no cap, so 0.9 becomes 1.035 and the -1.0 error
		// value becomes -1.15.
		double probab = super.getWinningProbabilityCardsPlayTrump(cardToFollow, runningCurrentRound, trumpSuid)*1.15;
		return probab;
	}

	public double getLannoRixFromCards(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuid, int currentRoundNum) {
		double lannoRixFromCardLater=0.0;
		Suit suitOfThisRound ;
		String logTag ="getLannoRixFromCards"; 
		int numTurnDone =runningCurrentRound.size();
		Set<Seat> turnRemainingPlayers =AiCards.getPlayersNotPlayed(runningCurrentRound);
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),logTag+" :: "+
		"Card is  "+cardToFollow.toString()+" Turn remaining of Players : "+turnRemainingPlayers.toString());
		if (numTurnDone>0)
		{
			suitOfThisRound = runningCurrentRound.get(0).getCard().getSuit();
		}
		else
		{
			suitOfThisRound = cardToFollow.getSuit();
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.INFO, this.currentPlayer.toString(),logTag+" :: "+"LannoRixFromCardsBidPartner :: "+"first turn !!!! ");
		}
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),logTag+" :: "+
				"bid partner :: "+"numberTurnDone = "+numTurnDone+" trumpSuit = "+((trumpSuid != null)?trumpSuid.toString():"null"));
		// The branch order matches the opponent version: trump round first, then trump played on
		// another suit, then the normal round.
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
