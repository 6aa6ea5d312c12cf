package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solsalia.cardgame29.TableWalk.record;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import app.game.session.SceneManager;
import app.popup.DrariViaPopup;
import app.popup.SocialMediaPopup;
import app.prefs.AppPreferences;
import app.scene.SceneType;
import app.tabs.TabHolder;
import app.theme.ScoreMode;
import app.ui.popup.BasePopup;
import drarivia.DrariViaController;
import billing.BillingManagerProvider;

/**
 * The screens behind the settings button, as a player reaches them on the started table (the app
 * starts once a run, so one walk visits them in turn): every tap goes through the scene's touch
 * dispatch to the button that a screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabsTest {

    private GamePlayScene table;
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void theSettingsTabsAndTheirPopupsDoTheirWork() throws Exception {
        ShadowChoreographer.setPaused(true);
        MainControllerActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(application, MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        // A browser for the links that the game opens only where one answers.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        for (String link : new String[]{application.getString(R.string.privacy_policy_link), "https://www.facebook.com/examplegames"}) {
            shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        }
        ((BasePopup) field(table, "languageSelectionPopup")).hidePopup();

        // The settings open on the configuration tab; a tab's icon shows its tab instead.
        tap(area(R.id.setting_btn));
        BasePopup settings = (BasePopup) field(table, "settingsPopup");
        assertTrue(settings.isShowing());
        List<?> tabs = (List<?>) field(field(settings, "settingsView"), "tabs");
        assertTrue(view(tabs, 0).isVisible());
        tap(tabs, 1);
        assertFalse(view(tabs, 0).isVisible());
        assertTrue(view(tabs, 1).isVisible());

        // Customize: a theme's icon changes the theme of the table; the classic one also tells
        // that it is old.
        CustomizeTab customize = (CustomizeTab) tabs.get(1);
        List<Event> themes = record(EventType.CHANGE_THEME_EVENT, false);
        tap((ka.c_2) field(customize, "classicIcon"));
        assertEquals(1, themes.size());
        assertEquals(ScoreMode.CLASSIC, AppPreferences.peekInstance().getTheme());
        BasePopup deprecation = (BasePopup) field(table, "messagePopup");
        assertTrue(deprecation.isShowing());
        deprecation.hidePopup();
        tap((ka.c_2) field(customize, "modernIcon"));
        assertEquals(ScoreMode.MODERN, AppPreferences.peekInstance().getTheme());

        // How to play: its help titles switch the help pages.
        tap(tabs, 2);
        List<?> help = (List<?>) field(field(tabs.get(2), "helpTabs"), "tabs2");
        assertTrue(view(help, 0).isVisible());
        tap(help, 1);
        assertFalse(view(help, 0).isVisible());
        assertTrue(view(help, 1).isVisible());

        // Configuration: language, attribution, privacy policy and the premium pass, whose
        // purchase ends unpaid with the billing stand-in.
        tap(tabs, 0);
        tap(area(R.id.language_btn));
        BasePopup language = (BasePopup) field(table, "languageSelectionPopup");
        assertTrue(language.isShowing());
        language.hidePopup();
        tap(area(R.id.attribution_btn));
        BasePopup attribution = (BasePopup) field(table, "attributionPopup");
        assertTrue(attribution.isShowing());
        attribution.hidePopup();
        tap(area(R.id.privacy_policy_btn));
        assertEquals(application.getString(R.string.privacy_policy_link), started().getDataString());
        // Play offers the pass (the billing stand-in knows no product): the test answers with one.
        ((p1.e_2) BillingManagerProvider.getInstance()).b(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(new ProductDetails("{\"productId\":\"premium_pass\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"pp-1-base\","
                        + "\"offerIdToken\":\"offer\",\"pricingPhases\":[{\"billingPeriod\":\"P1M\",\"formattedPrice\":\"1.00\",\"priceAmountMicros\":1000000}]}]}")));
        tap(area(R.id.premium_pass_btn));
        DrariViaPopup premium = DrariViaPopup.getInstance(table);
        assertTrue(premium.isShowing());
        tap(area(R.id.disable_ads_btn));
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("User canceled the purchase")).count());
        assertFalse(DrariViaController.getInstance().isPremiumActive());
        premium.hidePopup();

        // Feedback: rating five stars opens the store, one star the feedback form.
        tap(tabs, 3);
        BasePopup rating = (BasePopup) field(table, "ratingPopup");
        tap(area(R.id.rate_btn));
        assertTrue(rating.isShowing());
        tap(area(9134 + 5));
        tap(area(R.id.rating_submit_button));
        assertEquals("com.android.vending", started().getPackage());
        assertFalse(rating.isShowing());
        tap(area(R.id.rate_btn));
        tap(area(9134 + 1));
        tap(area(R.id.rating_submit_button));
        assertEquals(application.getString(R.string.customer_feedback_form_link), started().getDataString());

        // Customer support: a topic writes an e-mail with the logs.
        tap(area(R.id.customer_support_btn));
        BasePopup support = (BasePopup) field(table, "customerSupportPopup");
        assertTrue(support.isShowing());
        tap(area(R.id.customer_support_other));
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(application.getString(R.string.support_for, application.getString(R.string.other)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        support.hidePopup();
        settings.hidePopup();

        // The social popup, when the game asks for it, opens the page of its button.
        EventManager.getInstance().publish(EventType.SHOW_SOCIAL_MEDIA_POPUP);
        Start.idle(1000);
        assertTrue(SocialMediaPopup.getInstance(table).isShowing());
        tap(area(R.id.social_button_fb));
        assertEquals("https://www.facebook.com/examplegames", started().getDataString());
        assertTrue(AppPreferences.peekInstance().getFacebookClicked());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        return TableWalk.field(owner, name);
    }

    private static ga.a_2 view(List<?> tabs, int index) {
        return ((TabHolder) tabs.get(index)).getView();
    }

    private Intent started() {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private ka.c_2 area(int tag) throws ReflectiveOperationException {
        return TableWalk.area(table, tag);
    }

    private void tap(List<?> tabs, int index) throws ReflectiveOperationException {
        tap(((TabHolder) tabs.get(index)).getTab().getTabView());
    }

    private void tap(ka.c_2 area) throws ReflectiveOperationException {
        TableWalk.tap(table, area);
    }
}
