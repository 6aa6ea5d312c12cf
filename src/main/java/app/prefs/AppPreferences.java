/*
 * Persists the app's settings, per-seat player details, prompt flags and counters in the default
 * SharedPreferences, behind one lazily created instance. Most values are mirrored in boxed fields
 * that stay null until first read. A getter then loads the stored value or a built-in default and
 * caches it, and each setter updates the field and writes through with apply(). Rule entries work
 * differently: they are stored under prefixed keys without caching. Whether they may be written
 * depends on the flags loadRuleFlags builds from remote configuration, so that method must run
 * before getRuleFlag or saveRuleValue.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.HashMap;

import app.cards.Seat;
import app.core.AppContext;
import app.game.session.RemoteConfigManager2;
import app.rules.RuleKey;
import app.rules.RuleValue;
import app.theme.ScoreMode;
import app.settings.AnimationSpeed;
import app.settings.Language;

import imagepicker.FlagStore;

public class AppPreferences implements FlagStore {
    /**
     * Holds the one instance, created on the first getInstance call and never replaced, so
     * contexts passed to later calls are ignored.
     */
    private static AppPreferences instance = null;
    /**
     * Default SharedPreferences of the context given at creation; every read and write in this
     * class goes through it.
     */
    private SharedPreferences preferences = null;

    /**
     * Shared fallbacks: DEFAULT_FALSE for the real-avatar flags, DEFAULT_AVATAR_INDEX (-1) for
     * seats with no stored index, DEFAULT_NAME for seats with no stored name.
     */
    public static Boolean DEFAULT_FALSE = Boolean.FALSE;
    public static int DEFAULT_AVATAR_INDEX = -1;
    private static String DEFAULT_NAME = "";

    // Keys for SharedPreferences
    public static String SOUND_KEY = "sound";
    public static String MUSIC_KEY = "music";
    public static String VIBRATION_KEY = "vibration";
    public static String GAME_SPEED_KEY = "gameSpeed";
    public static String AVATAR_INDEX_SOUTH_KEY = "avatarIconIndexSouth";
    public static String AVATAR_INDEX_EAST_KEY = "avatarIconIndexEast";
    public static String AVATAR_INDEX_NORTH_KEY = "avatarIconIndexNorth";
    public static String AVATAR_INDEX_WEST_KEY = "avatarIconIndexWest";
    public static String SOUTH_CARD_LINES_KEY = "southCardDisplayLines";
    public static String THEME_KEY = "theme";
    public static String LANGUAGE_KEY = "language";

    /**
     * These keys are used only inside this class: the rating popup count, the submitted flag and
     * the random bucket.
     */
    private static String RATING_POPUP_COUNT_KEY = "ratingPopupShownCount";
    private static String RATING_SUBMITTED_KEY = "ratingSubmitted";
    private static String RATING_POPUP_BUCKET_KEY = "ratingPopupBucket";


    private static String NAME_SOUTH_KEY = "nameSouth";
    private static String NAME_EAST_KEY = "nameEast";
    private static String NAME_NORTH_KEY = "nameNorth";
    private static String NAME_WEST_KEY = "nameWest";
    public static String USER_UUID_KEY = "userUuid";
    public static String MP_GLOBAL_ENABLED_KEY = "mpGlobalEnabled";
    public static String REAL_AVATAR_SOUTH_KEY = "realAvatarEnableSouth";
    public static String REAL_AVATAR_NORTH_KEY = "realAvatarEnableNorth";
    public static String REAL_AVATAR_EAST_KEY = "realAvatarEnableEast";
    public static String REAL_AVATAR_WEST_KEY = "realAvatarEnableWest";
    public static String SESSION_COUNTER_KEY = "sessionCounter";
    public static String RULES_LOCKED_COUNTER_KEY = "rulesLockedShownCounterKey";
    public static String RULES_INTERACTED_LOGGED_KEY = "rulesInteractedEventLoggedKey";
    public static String FACEBOOK_CLICKED_KEY = "facebookClicked";
    public static String INSTAGRAM_CLICKED_KEY = "instagramClicked";
    public static String SOCIAL_POPUP_LAST_SHOWN_KEY = "socialMediaPopupLastShownDate";
    public static String CAMERA_SETTINGS_PROMPT_KEY = "showAppSettingsPromptForCamera";
    public static String GALLERY_SETTINGS_PROMPT_KEY = "showAppSettingsPromptForGallery";

    // Cache
    private Boolean facebookClicked;
    /**
     * Like every boxed field here, null means not loaded yet. Once a getter or setter fills it,
     * the getter returns the field without rereading, so later writes to the same key through
     * another SharedPreferences handle are not seen.
     */
    private Boolean instagramClicked;
    /**
     * Maps a rule key to a Boolean and is rebuilt by loadRuleFlags. It stays null until that
     * method runs, so getRuleFlag needs it to have been called first.
     */
    private HashMap ruleFlags;
    private Boolean cameraSettingsPrompted;
    private Boolean gallerySettingsPrompted;

    private Boolean soundEnabled;
    private Boolean musicEnabled;
    private Boolean vibrationEnabled;
    private Integer sessionCounter;
    private AnimationSpeed gameSpeed;
    private Boolean realAvatarSouth;
    private Boolean realAvatarEast;
    private Boolean realAvatarNorth;
    private Boolean realAvatarWest;
    private Integer avatarIndexSouth;
    private Integer avatarIndexEast;
    private Integer avatarIndexNorth;
    private Integer avatarIndexWest;
    private Integer southCardDisplayLines;
    private Integer ratingPopupShownCount;
    private Boolean ratingSubmitted;
    /**
     * Random value in [0, 1), fixed once per install by getRatingPopupBucket.
     */
    private Float ratingPopupBucket;

    private ScoreMode theme;
    private Language language;
    private String nameSouth;
    private String nameEast;
    private String nameNorth;
    private String nameWest;
    private String userUuid;
    private Boolean mpGlobalEnabled;
    private Integer rulesLockedShownCounter;
    private Boolean rulesInteracted;
    private String socialPopupDate;


    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the instance from the first caller's context and returns it on every later call; the
     * null check has no synchronization around it.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run at least once; callers that have no Context use this.
     */
    public static AppPreferences peekInstance() {
        return instance;
    }

    /**
     * Prefixes the lower-cased toString of the key, so a key printing BID_WINNER_RULE is stored
     * under nflll_bid_winner_rule.
     */
    private String buildRuleKey(RuleKey name) {
        String nflll = "nflll_";
        return nflll+name.toString().toLowerCase();
    }

    /**
     * Rebuilds the flag map on each call. An exception while getting the remote config manager is
     * swallowed and leaves rm null, and then every flag is put as false. RULES_SETTING follows the
     * UI rules button switch, and the three other keys follow the IAP switch. Rule keys not put
     * here have no flag, which saveRuleValue and initNewFeatureLabels treat as allowed.
     */
    public void loadRuleFlags() {

        ruleFlags = new HashMap<>();
        RemoteConfigManager2 rm = null;
        try {
            rm = RemoteConfigManager2.getInstance(AppContext.getContext());
        }catch (Exception e){}
        boolean showRulesButton = (rm!=null)?rm.isUiRulesButtonEnabled():false;
        boolean showNewRules = (rm!=null)?rm.isIapEnabled():false;

        ruleFlags.put(RuleKey.RULES_SETTING,showRulesButton);
        ruleFlags.put(RuleKey.AUTO_BID_16_RULE,showNewRules);
        ruleFlags.put(RuleKey.BID_WINNER_RULE,showNewRules);
        ruleFlags.put(RuleKey.PREMIUM_PASS_BUTTON,showNewRules);
    }

    public boolean getFacebookClicked() {
        if (facebookClicked == null) {
            facebookClicked = preferences.getBoolean(FACEBOOK_CLICKED_KEY, false);
        }
        return facebookClicked;
    }

    public boolean getInstagramClicked() {
        if (instagramClicked == null) {
            instagramClicked = preferences.getBoolean(INSTAGRAM_CLICKED_KEY, false);
        }
        return instagramClicked;
    }

    /**
     * The stored global switch wins. When it is true, which is also its default when never set,
     * remote config is not asked; only after it has been set false does the remote multiplayer
     * setting decide.
     */
    public boolean isMpAllowed(MainControllerActivity mCA){
        boolean mpSetting = getMpGlobalEnabled();
        if(mpSetting)
            return true;
        else {
            RemoteConfigManager2 rm = RemoteConfigManager2.getInstance(mCA);
            return (rm.isMultiplayerEnabled());
        }
    }

    public boolean getMusicEnabled() {
        if (musicEnabled == null) {
            musicEnabled = preferences.getBoolean(MUSIC_KEY, false);
        }
        return musicEnabled;
    }

    public boolean getRatingSubmitted(){
        if(ratingSubmitted == null){
            ratingSubmitted = preferences.getBoolean(RATING_SUBMITTED_KEY, false);
        }
        return ratingSubmitted;
    }

    public boolean getRulesInteracted() {
        if (rulesInteracted == null) {
            rulesInteracted = preferences.getBoolean(RULES_INTERACTED_LOGGED_KEY, false);
        }
        return rulesInteracted;
    }

    /**
     * Sound is the one toggle here that defaults to on when never stored;
     * UserPrefsInitializer.initSoundPreference writes it on the first launch where the key is
     * missing.
     */
    public boolean getSoundEnabled() {
        if (soundEnabled == null) {
            soundEnabled = preferences.getBoolean(SOUND_KEY, true);
        }
        return soundEnabled;
    }
    public boolean getVibrationEnabled() {
        if (vibrationEnabled == null) {
            vibrationEnabled = preferences.getBoolean(VIBRATION_KEY, false);
        }
        return vibrationEnabled;
    }

    /**
     * The four mark methods only ever set their flag to true; none offers a way back to false.
     */
    public void markFacebookClicked() {
        facebookClicked = true;
        preferences.edit().putBoolean(FACEBOOK_CLICKED_KEY,true).apply();
    }

    public void markInstagramClicked() {
        instagramClicked = true;
        preferences.edit().putBoolean(INSTAGRAM_CLICKED_KEY,true).apply();
    }

    public void markRatingSubmitted(){
        ratingSubmitted = true;
        preferences.edit().putBoolean(RATING_SUBMITTED_KEY,true).apply();
    }

    public void markRulesInteracted() {
        rulesInteracted = true;
        preferences.edit().putBoolean(RULES_INTERACTED_LOGGED_KEY,true).apply();
    }

    public void setRulesLockedShownCounter(int rulesLockedShownCounter) {
        this.rulesLockedShownCounter = rulesLockedShownCounter;
        preferences.edit().putInt(RULES_LOCKED_COUNTER_KEY,rulesLockedShownCounter).apply();
    }

    public void setSessionCounter(int sessionCounter) {
        this.sessionCounter = sessionCounter;
        preferences.edit().putInt(SESSION_COUNTER_KEY,sessionCounter).apply();
    }

    /**
     * Stores the constant's name, which getGameSpeed turns back into the enum with valueOf.
     * gameSpeed must be non-null because name() is called on it, and setLanguage and setTheme
     * follow the same rule.
     */
    public void setGameSpeed(AnimationSpeed gameSpeed) {
        this.gameSpeed = gameSpeed;
        preferences.edit().putString(GAME_SPEED_KEY, gameSpeed.name()).apply();
    }

    public void setLanguage(Language language) {
        this.language = language;
        preferences.edit().putString(LANGUAGE_KEY, language.name()).apply();
    }

    public void setMpGlobalEnabled(boolean enabled) {
        this.mpGlobalEnabled = enabled;
        preferences.edit().putBoolean(MP_GLOBAL_ENABLED_KEY, enabled).apply();
    }

    public void setMusicEnabled(boolean enabled) {
        this.musicEnabled = enabled;
        preferences.edit().putBoolean(MUSIC_KEY, enabled).apply();
    }

    /**
     * Writes only when the rule's flag is not explicitly false; a missing flag (null) counts as
     * allowed. The value is stored in its toString form and read back by getRuleSetting through
     * RuleValue's String constructor, so the two forms must stay compatible.
     */
    public void saveRuleValue(RuleKey rule, RuleValue value) {
        Boolean settingFlag= getRuleFlag(rule);
        if(settingFlag!=null && settingFlag==false)
            return;
        String valueAsString = value.toString();
        String key = buildRuleKey(rule);
        preferences.edit().putString(key, valueAsString).apply();
    }

    /**
     * Each seat has its own key and cache field; a Seat outside the four cases throws
     * IllegalArgumentException.
     */
    public void setAvatarIndex(Seat seat, int index) {
        switch(seat){
            case East:
                this.avatarIndexEast = index;
                preferences.edit().putInt(AVATAR_INDEX_EAST_KEY, index).apply();
                break;
            case North:
                this.avatarIndexNorth = index;
                preferences.edit().putInt(AVATAR_INDEX_NORTH_KEY, index).apply();
                break;
            case West:
                this.avatarIndexWest = index;
                preferences.edit().putInt(AVATAR_INDEX_WEST_KEY, index).apply();
                break;
            case South:
                this.avatarIndexSouth = index;
                preferences.edit().putInt(AVATAR_INDEX_SOUTH_KEY, index).apply();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void setSeatName(Seat seat, String name) {
        switch(seat){
            case East:
                this.nameEast = name;
                preferences.edit().putString(NAME_EAST_KEY, name).apply();
                break;
            case North:
                this.nameNorth = name;
                preferences.edit().putString(NAME_NORTH_KEY, name).apply();
                break;
            case West:
                this.nameWest = name;
                preferences.edit().putString(NAME_WEST_KEY, name).apply();
                break;
            case South:
                this.nameSouth = name;
                preferences.edit().putString(NAME_SOUTH_KEY, name).apply();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Unlike the avatar and name setters, a seat outside the four cases falls through without
     * error. isEnabled is unboxed by putBoolean, so it must be non-null.
     */
    public void setRealAvatarEnabled(Seat seat, Boolean isEnabled){
        switch(seat){
            case East:
                preferences.edit().putBoolean(REAL_AVATAR_EAST_KEY, isEnabled).apply();
                this.realAvatarEast = isEnabled;
                break;
            case North:
                preferences.edit().putBoolean(REAL_AVATAR_NORTH_KEY, isEnabled).apply();
                this.realAvatarNorth = isEnabled;
                break;
            case West:
                preferences.edit().putBoolean(REAL_AVATAR_WEST_KEY, isEnabled).apply();
                this.realAvatarWest = isEnabled;
                break;
            case South:
                preferences.edit().putBoolean(REAL_AVATAR_SOUTH_KEY, isEnabled).apply();
                this.realAvatarSouth = isEnabled;
                break;
        }
    }

    public void setSocialPopupDate(String socialPopupDate) {
        this.socialPopupDate = socialPopupDate;
        preferences.edit().putString(SOCIAL_POPUP_LAST_SHOWN_KEY, socialPopupDate).apply();
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
        preferences.edit().putBoolean(SOUND_KEY, enabled).apply();
    }


    /**
     * FlagStore's first flag is backed by the camera settings prompt key and defaults to false.
     */
    @Override
    public Boolean getFirstFlag() {
        if (cameraSettingsPrompted == null) {
            this.cameraSettingsPrompted = preferences.getBoolean(CAMERA_SETTINGS_PROMPT_KEY, false);
        }
        return cameraSettingsPrompted;
    }

    public void setTheme(ScoreMode theme) {
        this.theme = theme;
        preferences.edit().putString(THEME_KEY, theme.name()).apply();
    }


    /**
     * requested is unboxed for storage, so it must be non-null.
     */
    @Override
    public void setFirstFlag(Boolean requested) {
        this.cameraSettingsPrompted = requested;
        preferences.edit().putBoolean(CAMERA_SETTINGS_PROMPT_KEY, requested).apply();
    }

    public void setUserUuid(String uuid) {
        this.userUuid = uuid;
        preferences.edit().putString(USER_UUID_KEY, uuid).apply();
    }

    /**
     * FlagStore's second flag is backed by the gallery settings prompt key and defaults to false.
     */
    @Override
    public Boolean getSecondFlag() {
        if (gallerySettingsPrompted == null) {
            this.gallerySettingsPrompted = preferences.getBoolean(GALLERY_SETTINGS_PROMPT_KEY, false);
        }
        return gallerySettingsPrompted;
    }

    public void setVibrationEnabled(boolean enabled) {
        this.vibrationEnabled = enabled;
        preferences.edit().putBoolean(VIBRATION_KEY, enabled).apply();
    }

    @Override
    public void setSecondFlag(Boolean requested) {
        this.gallerySettingsPrompted = requested;
        preferences.edit().putBoolean(GALLERY_SETTINGS_PROMPT_KEY, requested).apply();
    }


    /**
     * Checks storage, not the cache, so a getter that fell back to its default does not make this
     * true.
     */
    public boolean hasPreference(String key) {
        return preferences.contains(key);
    }

    public boolean hasRuleSetting(RuleKey rule) {
        return preferences.contains(buildRuleKey(rule));
    }

    /**
     * Defaults to SLOW when unset. A stored string that is not an AnimationSpeed constant name
     * makes valueOf throw IllegalArgumentException.
     */
    public AnimationSpeed getGameSpeed(){
        if (gameSpeed == null) {
            String speedPref = preferences.getString(GAME_SPEED_KEY, AnimationSpeed.SLOW.name());
            gameSpeed = AnimationSpeed.valueOf(speedPref);
        }
        return gameSpeed;
    }
    /**
     * Same pattern as getGameSpeed, with Language.DEFAULT as the fallback. The local variable
     * shadows the field, so the field is assigned through this and the return reads the field.
     */
    public Language getLanguage(){
        if (language == null) {
            String language = preferences.getString(LANGUAGE_KEY, Language.DEFAULT.name());
            this.language = Language.valueOf(language);
        }
        return language;
    }
    /**
     * Defaults to true when never stored, which makes isMpAllowed skip remote config on a fresh
     * install.
     */
    public boolean getMpGlobalEnabled() {
        if (mpGlobalEnabled == null) {
            mpGlobalEnabled = preferences.getBoolean(MP_GLOBAL_ENABLED_KEY,true);
        }
        return mpGlobalEnabled;
    }


    /**
     * Returns null when nothing has been stored for the rule; otherwise it parses the stored
     * string into a new RuleValue on each call, with no caching.
     */
    public RuleValue getRuleSetting(RuleKey rule) {
        RuleValue value = null;
        if (hasRuleSetting(rule)) {
            String name = buildRuleKey(rule);
            String valueAsString = preferences.getString(name, "");
            value = new RuleValue(valueAsString);
        }
        return value;
    }

    /**
     * Returns null for a rule with no entry in the map, so callers can tell "no flag" from "flag
     * false". ruleFlags is still null until loadRuleFlags runs, and a call before then throws
     * NullPointerException.
     */
    public Boolean getRuleFlag(RuleKey rule){
        Boolean flag = null;
        if(ruleFlags.containsKey(rule))
            flag = (Boolean)ruleFlags.get(rule);
        return flag;
    }

    /**
     * An unset seat yields DEFAULT_AVATAR_INDEX (-1), which stays distinct from any non-negative
     * index; an unlisted seat throws.
     */
    public int getAvatarIndex(Seat seat) {
        int index = 0;
        switch(seat){
            case East:
                if (avatarIndexEast == null) {
                    this.avatarIndexEast = preferences.getInt(AVATAR_INDEX_EAST_KEY, DEFAULT_AVATAR_INDEX);
                }
                index = avatarIndexEast;
                break;
            case North:
                if (avatarIndexNorth == null) {
                    this.avatarIndexNorth = preferences.getInt(AVATAR_INDEX_NORTH_KEY, DEFAULT_AVATAR_INDEX);
                }
                index = avatarIndexNorth;
                break;
            case West:
                if (avatarIndexWest == null) {
                    this.avatarIndexWest = preferences.getInt(AVATAR_INDEX_WEST_KEY, DEFAULT_AVATAR_INDEX);
                }
                index = avatarIndexWest;
                break;
            case South:
                if (avatarIndexSouth == null) {
                    this.avatarIndexSouth = preferences.getInt(AVATAR_INDEX_SOUTH_KEY, DEFAULT_AVATAR_INDEX);
                }
                index = avatarIndexSouth;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return index;
    }

    /**
     * An unset seat yields DEFAULT_NAME, which is cached per seat like the other fields; an
     * unlisted seat throws.
     */
    public String getSeatName(Seat seat) {
        String name = "";
        switch(seat){
            case East:
                if(nameEast == null){
                    nameEast = preferences.getString(NAME_EAST_KEY, DEFAULT_NAME);
                }
                name = nameEast;
                break;
            case North:
                if(nameNorth == null){
                    nameNorth = preferences.getString(NAME_NORTH_KEY, DEFAULT_NAME);
                }
                name = nameNorth;
                break;
            case West:
                if(nameWest == null){
                    nameWest = preferences.getString(NAME_WEST_KEY, DEFAULT_NAME);
                }
                name = nameWest;
                break;
            case South:
                if(nameSouth == null){
                    nameSouth = preferences.getString(NAME_SOUTH_KEY, DEFAULT_NAME);
                }
                name = nameSouth;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return  name;
    }

    /**
     * Unlike the other seat getters, this reads storage on every call and overwrites the cache
     * field instead of returning it; an unlisted seat gives false.
     */
    public boolean getRealAvatarEnabled(Seat seat){
        boolean isEnabled = false;

        switch(seat){
            case East:
                this.realAvatarEast = preferences.getBoolean(REAL_AVATAR_EAST_KEY, DEFAULT_FALSE);
                isEnabled = this.realAvatarEast;
                break;
            case North:
                this.realAvatarNorth = preferences.getBoolean( REAL_AVATAR_NORTH_KEY, DEFAULT_FALSE);
                isEnabled = this.realAvatarNorth;
                break;
            case West:
                this.realAvatarWest = preferences.getBoolean(REAL_AVATAR_WEST_KEY, DEFAULT_FALSE);
                isEnabled = this.realAvatarWest;
                break;
            case South:
                this.realAvatarSouth = preferences.getBoolean( REAL_AVATAR_SOUTH_KEY, DEFAULT_FALSE);
                isEnabled = this.realAvatarSouth;
                break;
        }
        return isEnabled;
    }

    /**
     * Draws a random float the first time it is needed and persists it, so the value survives
     * restarts. For example, a first draw of 0.42 is stored, and every later call, whether cached
     * or reloaded, returns 0.42.
     */
    public float getRatingPopupBucket(){
        if(ratingPopupBucket == null) {
            if(!preferences.contains(RATING_POPUP_BUCKET_KEY)){
                ratingPopupBucket = (float) Math.random();
                preferences.edit().putFloat(RATING_POPUP_BUCKET_KEY, ratingPopupBucket).apply();
            } else {
                ratingPopupBucket = preferences.getFloat(RATING_POPUP_BUCKET_KEY, 0);
            }
        }
        return ratingPopupBucket;
    }

    public int getRatingPopupShownCount(){
        if(ratingPopupShownCount == null){
            ratingPopupShownCount = preferences.getInt(RATING_POPUP_COUNT_KEY, 0);
        }
        return ratingPopupShownCount;
    }

    /**
     * Defaults to -1 when never stored.
     */
    public int getRulesLockedShownCounter() {
        if (rulesLockedShownCounter == null) {
            this.rulesLockedShownCounter = preferences.getInt(RULES_LOCKED_COUNTER_KEY, -1);
        }
        return rulesLockedShownCounter;
    }

    /**
     * Defaults to -1 when never stored, so the increment on the first launch in
     * UserPrefsInitializer yields 0, which that class reads as a first install.
     */
    public int getSessionCounter() {
        if (sessionCounter == null) {
            this.sessionCounter = preferences.getInt(SESSION_COUNTER_KEY, -1);
        }
        return sessionCounter;
    }

    public String getSocialPopupDate() {
        if (socialPopupDate == null) {
            this.socialPopupDate = preferences.getString(SOCIAL_POPUP_LAST_SHOWN_KEY, "2024-01-31T01:15:59Z");
        }
        return socialPopupDate;
    }

    /**
     * Defaults to 2 when unset, and returns the boxed Integer rather than an int.
     */
    public Integer getSouthCardDisplayLines() {
        if (this.southCardDisplayLines == null) {
            southCardDisplayLines = preferences.getInt(SOUTH_CARD_LINES_KEY, 2);
        }
        return southCardDisplayLines;
    }

    /**
     * Falls back to ScoreMode.DUMMY_THEME; an unknown stored name makes valueOf throw.
     */
    public ScoreMode getTheme() {
        if (this.theme == null) {
            String theme = preferences.getString(THEME_KEY, ScoreMode.DUMMY_THEME.name());
            this.theme = ScoreMode.valueOf(theme);
        }
        return theme;
    }

    /**
     * Calls the three seat getters in the order name, index, real-avatar flag. getSeatName throws
     * first for a seat outside the four cases.
     */
    public SeatInfo getSeatInfo(Seat seat){
        String name = getSeatName(seat);
        int index = getAvatarIndex(seat);
        Boolean isEnabled = getRealAvatarEnabled(seat);

        SeatInfo info = new SeatInfo(name, index, isEnabled);
        return  info;
    }

    /**
     * UserPrefsInitializer.initUserUuid writes a value on the first launch where the key is
     * missing.
     */
    public String getUserUuid() {
        if (userUuid == null) {
            this.userUuid = preferences.getString(USER_UUID_KEY, "");
        }
        return userUuid;
    }

    /**
     * Rereads the stored count instead of using the cache, adds one and writes it back, refreshing
     * the cache; a stored 2 becomes 3 in both places.
     */
    public void incrementRatingPopupShownCount(){
        ratingPopupShownCount = preferences.getInt(RATING_POPUP_COUNT_KEY, 0);
        ratingPopupShownCount++;
        preferences.edit().putInt(RATING_POPUP_COUNT_KEY, ratingPopupShownCount).apply();
    }
}
