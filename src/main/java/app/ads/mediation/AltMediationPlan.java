/*
 * Builds a fixed three-step MediationChain: ADMOB alone, then ADMOB followed by IRONSOURCE, then
 * the same two networks in reverse order. Each call builds a new chain, so a caller's changes
 * never reach another caller.
 */
package app.ads.mediation;

import ads.mediation.AdNetwork;

public abstract class AltMediationPlan {
    public static MediationChain createAltMediationPlan() {
        MediationChain plan = new MediationChain();

        //ADMOB
        MediationStep step1 = new MediationStep();
        step1.addNetwork(AdNetwork.ADMOB);
        plan.addStep(step1);

        //ADMOB, IRONSOURCE
        MediationStep step2 = new MediationStep();
        step2.addNetwork(AdNetwork.ADMOB).addNetwork(AdNetwork.IRONSOURCE);
        plan.addStep(step2);

        //IRONSOURCE, ADMOB
        MediationStep step3 = new MediationStep();
        step3.addNetwork(AdNetwork.IRONSOURCE).addNetwork(AdNetwork.ADMOB);
        plan.addStep(step3);

        return plan;
    }


}
