package billing;

/**
 * Features tied to premium access.
 */
public enum PremiumFeature {
    CROWN_ON_PROFILE_PIC,  // Crown signifying premium access
    ACCESS_PREMIUM_RULES,
    NO_ADS
}
