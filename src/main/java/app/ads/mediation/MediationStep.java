/*
 * Holds the networks of one mediation step in the order they were added; addNetwork returns the
 * step so calls can be chained.
 */
package app.ads.mediation;

import ads.mediation.AdNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediationStep {
    List networks;

    public MediationStep() {
        networks = new ArrayList();
    }

    public MediationStep addNetwork(AdNetwork network) {
        networks.add(network);
        return this;
    }

    /**
     * Returns the field itself, so changes made by the caller alter the step.
     */
    public List getNetworks() {
        return networks;
    }

    @Override
    public String toString() {
        // Each network's toString is followed by a comma, so networks A and B give [A,B,] and an
        // empty step gives [].
        Iterator iterator = networks.iterator();
        String ret = "[";
        while(iterator.hasNext()) {
            AdNetwork network = (AdNetwork) iterator.next();
            ret += network.toString()+",";
        }
        ret += "]";
        return ret;
    }
}
