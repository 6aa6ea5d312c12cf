/*
 * Sets up stored preferences at launch on top of the AppPreferences instance. initializeOnLaunch
 * bumps the session counter, then makes sure a user UUID and a sound setting exist.
 * initNewFeatureLabels writes a starting RuleValue for each rule key not yet stored. Both treat a
 * session counter of 0 as a first install, which holds only after the counter has been incremented
 * from its -1 default earlier in the same launch.
 */
package app.prefs;

import java.util.Calendar;
import java.util.UUID;

import app.logging.AppLogger;
import app.logging.Logging;
import app.rules.RuleKey;
import app.rules.RuleValue;

public class UserPrefsInitializer {
    private static UserPrefsInitializer instance = null;
    /**
     * Captured once when the single instance is built, so AppPreferences.getInstance must have run
     * before this class's getInstance is first called; otherwise prefs stays null.
     */
    AppPreferences prefs = AppPreferences.peekInstance();
    AppLogger logger = Logging.getLogger();

    private UserPrefsInitializer(){}

    public static UserPrefsInitializer getInstance(){
        if(instance == null){
            instance = new UserPrefsInitializer();
        }
        return instance;
    }

    /**
     * Runs after the increment, so a fresh install (counter -1 becomes 0) gets sound on. A key
     * still missing in any later session is written as off, and an existing value is left alone.
     */
    private void initSoundPreference() {
        boolean setSoundTo = false;
        if (!prefs.hasPreference(AppPreferences.SOUND_KEY)) {
            if(prefs.getSessionCounter() == 0 ) {
                setSoundTo = true;
            }
            prefs.setSoundEnabled(setSoundTo);
        }
    }

    private void incrementSessionCounter() {
        int counter = prefs.getSessionCounter();
        prefs.setSessionCounter(counter+1);
    }

    private void initUserUuid() {
        AppPreferences prefs = AppPreferences.peekInstance();
        if (!prefs.hasPreference(AppPreferences.USER_UUID_KEY)) {
            String uuid = java.util.UUID.randomUUID().toString();
            AppPreferences.peekInstance().setUserUuid(uuid);
        }
    }

    public void initializeOnLaunch() {
        incrementSessionCounter();
        initUserUuid();
        initSoundPreference();
    }


    /**
     * Needs loadRuleFlags to have run, because getRuleFlag reads its map. Rules whose flag is
     * false are skipped. Each other missing rule gets a RuleValue stamped with the current time,
     * whose first argument is true only when the session counter is 0.
     */
    public void initNewFeatureLabels() {
        logger.debug("UserPreferenceSetInitialValues","In setNewFeatureLabelInitialValue");
        RuleKey[] ruleKeys = RuleKey.values();
        boolean isFirstInstall = prefs.getSessionCounter() == 0 ;
        logger.debug("UserPreferenceSetInitialValues","isFirstInstall: "+isFirstInstall);

        for(RuleKey ruleKey : ruleKeys) {
            logger.debug("UserPreferenceSetInitialValues","Processing "+ruleKey.toString());
            // if entry is not present, initialise entry in SharedPreferences
            if(!prefs.hasRuleSetting(ruleKey)) {
                Boolean showRuleDetails = prefs.getRuleFlag(ruleKey);
                if(showRuleDetails!=null && !showRuleDetails){
                    //entry should not be added
                    logger.debug("UserPreferenceSetInitialValues","Skipping as remote config not enabled for "+ruleKey);
                } else {
                    logger.debug("UserPreferenceSetInitialValues","Writing "+ruleKey.toString());
                    RuleValue ruleValue = isFirstInstall ? new RuleValue(true, false, Calendar.getInstance().getTimeInMillis(), false) : new RuleValue(false, false, Calendar.getInstance().getTimeInMillis(), false);
                    prefs.saveRuleValue(ruleKey,ruleValue);
                }
             } else {
                // If entry is present, leave as it is
                logger.debug("UserPreferenceSetInitialValues","Skipping as entry already present for "+ruleKey);
            }
        }
    }
}
