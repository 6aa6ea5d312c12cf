/*
 * Stores the owning AiPlayer and replaces its default log tag with that player's.
 */
package app.ai;

public class TrumpStrategy {
   String logTag = "AILevel3_AiTrump";
   boolean enabled = true;
   AiPlayer ai;

   TrumpStrategy(AiPlayer ai) {
      this.ai = ai;
      this.logTag = ai.logTag;
   }

}
