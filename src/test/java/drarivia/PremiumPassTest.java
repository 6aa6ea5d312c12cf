/*
 * Runs the premium pass purchase path inside the launched app under AppProcessRunner. A purchase
 * started from the gameplay popup must end cancelled, and a purchase reported as paid but carrying
 * a bad signature must be refused. Starting every premium benefit handler must send one ads-off
 * event and leave every rule inactive. Each test launches MainControllerActivity first and reads
 * the outcome from log lines, DrariViaController and DrariViaPreferences.
 */
package drarivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bidding.data.Achievement;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.RulesManager;
import app.game.session.SceneManager;
import app.popup.DrariViaPopup;
import app.scene.SceneType;
import app.ui.popup.BaseScene;
import billing.BillingManagerProvider;
import billing.PremiumFeature;

@RunWith(AppProcessRunner.class)
public class PremiumPassTest {

    private static MainControllerActivity start() {
        return Start.launch(new Intent().setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
    }

    private static long logCount(String message) {
        // Lines logged under the FirebaseCrashlytics tag are excluded, so a message that is also
        // logged there is counted once.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message) && !log.tag.equals("FirebaseCrashlytics")).count();
    }

    @Test
    public void thePremiumPopupsPurchaseEndsUnpaid() {
        MainControllerActivity activity = start();
        BaseScene table = (BaseScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);

        DrariViaPopup.getInstance(table).launchBilling();
        Start.idle(1000);

        // A cancelled purchase must leave the pass inactive and the stored status at NOT_STARTED,
        // as if no purchase had begun.
        assertEquals(1, logCount("onPurchasesUpdated: User canceled the purchase"));
        assertFalse(DrariViaController.getInstance().isPremiumActive());
        assertEquals(PurchaseStatus.NOT_STARTED, DrariViaPreferences.getInstance().getStatus());
    }

    /** Play answering "paid" is played here by the test: the app's own checks still refuse it. */
    @Test
    public void aPaidPurchaseThatFailsTheSignatureCheckLeavesPremiumOff() throws JSONException {
        start();
        // Built with the app's own product id, the current time and an acknowledged, paid state.
        // The single "Invalid signature" log expected below shows the signature is what the app
        // rejects.
        Purchase paid = new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"" + DrariViaController.getInstance().getProductId()
                + "\"],\"purchaseState\":1,\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2lnbmF0dXJl");

        ((p1.h_2) BillingManagerProvider.getInstance()).c(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(paid));
        Start.idle(1000);

        assertEquals(1, logCount("Invalid signature"));
        assertFalse(DrariViaController.getInstance().isPremiumActive());
        assertEquals(PurchaseStatus.NOT_STARTED, DrariViaPreferences.getInstance().getStatus());
    }

    @Test
    public void thePassesBenefitsStopTheAdsAndUnlockThePremiumRules() {
        start();
        List<Event> disableAds = new ArrayList<>();
        // The handler only records DISABLE_ADS events so the test can count them once the benefits
        // have started.
        EventManager.getInstance().subscribe(EventType.DISABLE_ADS, new EventHandler(100) {
            @Override
            public boolean handle(Event event) {
                disableAds.add(event);
                return false;
            }
        });
        // The pass was bought now: its time starts the rules' unlock.
        DrariViaPreferences.getInstance().setPurchaseTime(System.currentTimeMillis());

        for (PremiumFeature feature : PremiumFeature.values()) {
            PremiumBenefits.getBenefitHandler(feature).start();
        }

        // Across all premium features together, exactly one ads-off event is expected.
        assertEquals(1, disableAds.size());
        for (Achievement rule : Achievement.values()) {
            // With the purchase time set to now, every rule must still be inactive; the rule's
            // name labels a failing assertion.
            assertFalse(rule.name(), RulesManager.getInstance().getRuleSetting(rule).active);
        }
    }
}
