package app.cards;

import galdano.AnalyticsProvider;
import galdano.AnalyticsTracker;
import galdano.Logger2;
import galdano.LoggerProvider;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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
}
