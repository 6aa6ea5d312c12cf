/*
 * Holds logging defaults and a back-reference to the AILevel3Probability that creates it.
 */
package app.ai.probability;

public class ProbabilityLogSettings {
    String logTag = "AILevel3";
    boolean loggingEnabled = false;
    Boolean enabled = true;

    AILevel3Probability parent;

    ProbabilityLogSettings(AILevel3Probability parent) {
        this.parent = parent;
    }


}
