/*
 * Holds MediationStep objects in the order addStep appends them; addStep returns the chain so
 * calls can be chained.
 */
package app.ads.mediation;

import java.util.ArrayList;
import java.util.Iterator;

public class MediationChain {
    ArrayList steps;

    public MediationChain() {
        steps = new ArrayList();
    }

    public MediationChain addStep(MediationStep step) {
        steps.add(step);
        return this;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter the chain.
     */
    public ArrayList getSteps() {
        return steps;
    }

    @Override
    public String toString() {
        // Each step is followed by a comma, so one step printing as [X,] gives [[X,],] and an
        // empty chain gives [].
        Iterator iterator = steps.iterator();
        String ret = "[";
        while(iterator.hasNext()) {
            MediationStep step = (MediationStep) iterator.next();
            ret += step.toString() + ",";
        }
        ret += "]";
        return ret;
    }

}
