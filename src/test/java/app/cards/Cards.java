package app.cards;

import galdano.AnalyticsProvider;
import galdano.AnalyticsTracker;
import galdano.Logger2;
import galdano.LoggerProvider;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.play.PlayController;

/** Test helpers: silent logs and analytics, and cards written as "SJ H9 D10". */
public class Cards {

    public static void quiet() {
        Logger2 log = (Logger2) Proxy.newProxyInstance(Cards.class.getClassLoader(), new Class[]{Logger2.class}, (p, m, a) -> null);
        LoggerProvider.setLoggers(log, log);
        AnalyticsProvider.setAnalytics((AnalyticsTracker) Proxy.newProxyInstance(Cards.class.getClassLoader(),
                new Class[]{AnalyticsTracker.class}, (p, m, a) -> null));
    }

    public static Card card(String s) {
        Suit suit = null;
        for (Suit each : Suit.values())
            if (each.name().charAt(0) == s.charAt(0)) suit = each;
        for (Rank rank : Rank.values())
            if (rank.getSymbol().equals(s.substring(1))) return new Card(suit, rank);
        throw new IllegalArgumentException(s);
    }

    public static List cards(String s) {
        List list = new ArrayList();
        for (String each : s.split(" ")) list.add(card(each));
        return list;
    }

    /** A fixed deal, West dealing, where East and West hold no heart and South one spade. */
    public static Dealer heartlessOpponents() {
        return deal(Seat.West, "SJ HJ H9 HA H10 D7 D8 C7", "S10 SK SQ DA D10 CJ CA C10",
                "S9 SA HK HQ H7 H8 DJ D9", "S7 S8 DK DQ CK CQ C8 C9");
    }

    /** A dealer that hands out these hands, each hand's first four cards first. */
    public static Dealer deal(Seat dealer, String south, String east, String north, String west) {
        return new Dealer(dealer) {
            {
                southHand = cards(south);
                eastHand = cards(east);
                northHand = cards(north);
                westHand = cards(west);
            }

            @Override
            public void dealCards() {
            }
        };
    }

    /** The app's PlayController, set before the start, deals what the supplier gives. */
    public static void dealNext(Supplier<Dealer> deals) throws ReflectiveOperationException {
        Field instance = PlayController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new PlayController() {
            @Override
            protected void dealCards() {
                dealer = deals.get();
                dealer.dealUntilValid();
            }
        });
    }
}
