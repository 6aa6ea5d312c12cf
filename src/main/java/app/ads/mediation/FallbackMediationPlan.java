/*
 * Builds a fixed three-step MediationChain in which INMOBI is the last network of every step:
 * ADMOB and INMOBI; then ADMOB, IRONSOURCE and INMOBI; then IRONSOURCE, ADMOB and INMOBI. Each
 * call returns a newly built chain.
 */
package app.ads.mediation;

import ads.mediation.AdNetwork;

public abstract class FallbackMediationPlan {
    public static MediationChain createDefaultMediationPlan() {
        MediationChain plan = new MediationChain();
        //ADMOB & INMOBI
        MediationStep step1 = new MediationStep();
        step1.addNetwork(AdNetwork.ADMOB).addNetwork(AdNetwork.INMOBI);
        plan.addStep(step1);

        //ADMOB, IRONSOURCE, INMOBI
        MediationStep step2 = new MediationStep();
        step2.addNetwork(AdNetwork.ADMOB).addNetwork(AdNetwork.IRONSOURCE).addNetwork(AdNetwork.INMOBI);
        plan.addStep(step2);

        //IRONSOURCE, ADMOB, INMOBI
        MediationStep step3 = new MediationStep();
        step3.addNetwork(AdNetwork.IRONSOURCE).addNetwork(AdNetwork.ADMOB).addNetwork(AdNetwork.INMOBI);
        plan.addStep(step3);

        return plan;
    }

}
