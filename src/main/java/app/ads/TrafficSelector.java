/*
 * Picks one MediationStep from a MediationChain by weighted random choice, with the weights parsed
 * from a comma-separated integer string. Short or non-positive weight lists fall back to equal
 * weights. newEvent builds the integer-payload events that BannerAdController uses to schedule its
 * next banner request.
 */
package app.ads;

import app.ads.mediation.MediationChain;
import app.ads.mediation.MediationStep;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventType;
import app.logging.AppLogger;
import app.logging.Logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class TrafficSelector {

    private static final AppLogger log = Logging.getCombinedLogger();
    private static String tag = TrafficSelector.class.getSimpleName();

    /**
     * Builds an anonymous Event whose payload is the int boxed as an Integer.
     */
    public static Event newEvent(EventType type, int payload) {
        return new Event() {

            @Override
            public EventType getType() {
                return type;
            }

            @Override
            public Integer getPayload() {
                return payload;
            }
        };
    }

    /**
     * Walks the running sums until one exceeds random. With ratios [50,30,20] and random 65, the
     * sums are 50 and then 80, so index 1 is returned. random must lie in [0, total weight).
     */
    public static int pickIndex(List<Integer> trafficRatios, int random) {
        int sum = 0;
        int index = -1;
        do {
            index++;
            sum += trafficRatios.get(index);
        } while (random >= sum);
        return index;
    }

    public static MediationStep selectTrafficGroup(String trafficRatio, MediationChain trafficDef) {
        if (trafficDef == null || trafficDef.getSteps().size() == 0) {
            log.debug(tag, "TrafficDefinition is null or empty.");
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.AdsTrafficDefinitionMissing);
            return null;
        }
        List<Integer> trafficRatioList = parseRatios(trafficRatio);
        // Both an unparseable first value and an empty string yield an empty list, so no step is
        // chosen.
        if (trafficRatioList == null || trafficRatioList.size() == 0) {
            return null;
        }
        log.debug(tag, "TrafficRatio: " + trafficRatio + "; trafficRatioList count: " + trafficRatioList.size());
        int requiredLength = trafficDef.getSteps().size();
        int foundLength = trafficRatioList.size();
        // Too few ratios means all are discarded in favor of equal weights; "2,1" for three steps
        // becomes [1,1,1]. Extra ratios beyond the step count are ignored when summing.
        if (requiredLength > foundLength) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.AdsTrafficRatioIncorrectCount);
            trafficRatioList = new ArrayList<>(); // Ignoring the traffic ratio supplied.
            for (int i = 0; i < trafficDef.getSteps().size(); i++) {
                trafficRatioList.add(1);
            }

        }

        int sum = 0;
        for (int i = 0; i < trafficDef.getSteps().size(); i++) {
            sum += trafficRatioList.get(i);
        }
        // A zero or negative total, such as "0,0", also falls back to equal weights, so that
        // nextInt gets a positive bound.
        if (sum <= 0) {
            trafficRatioList = new ArrayList<>();
            for (int i = 0; i < trafficDef.getSteps().size(); i++) {
                trafficRatioList.add(1);
            }
            sum = trafficDef.getSteps().size();
        }
        int random = new Random().nextInt(sum);
        log.debug(tag, "Sum: " + sum + "; Random: " + random);

        int index = pickIndex(trafficRatioList, random);

        return (MediationStep) trafficDef.getSteps().get(index);
    }

    private static List<Integer> parseRatios(String trafficRatio) {
        List<Integer> ratios = new ArrayList<>();
        if (trafficRatio == null || trafficRatio.length() == 0) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.AdsTrafficRatioIncorrectFormat);
            return ratios;
        }
        try {
            // No trimming is done, so "50, 30" fails on the second element; the values parsed
            // before the failure, here [50], are still returned.
            String[] elements = trafficRatio.split(",");
            for (String element : elements) {
                ratios.add(Integer.parseInt(element));
            }
        }
        catch (Exception e) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.AdsTrafficRatioIncorrectFormat);
        }
        return ratios;
    }

}
