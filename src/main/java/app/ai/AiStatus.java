package app.ai;

/**
 * These enums represent various status reported by the AI module     .
 */
public enum AiStatus {

    // Success Status
    AI_SUCCESS,
    /**
     * Internal status code indicating a general failure.
     */
    AI_FAILURE,
    /**
     * Input provided round number is out of range.
     */
    AI_ERROR_ROUND_NUMBER_OUT_OF_RANGE,
    /**
     * A move may not be allowed by BE as the current trick situation .. AI Move may not be correct
     */
     AI_ERROR_RETRY_DUE_TO_INVALID_MOVE,

    /**
     * No constant has an explicit code. Adding or reordering one shifts ordinal() for every later
     * constant and changes the order returned by values(). Anything that stores or compares
     * ordinals would then read different statuses.
     */
    AI_ERROR_INVAID_TURN_OF_PREV_ROUND,
    /**
     * This is due to incorrect card received in first round
     */
    AI_ERROR_INCORRECT_CARD_IN_HAND_FIRST_ROUND,
    /**
     * This is due to incorrect card received in hand
     */
    AI_ERROR_INCORRECT_CARD_IN_HAND,

    /**
     * This is because the complete intial hand has zero point card
     */
    AI_ERROR_ZERO_POINT_INITIAL_HAND,
    AI_ERROR_INITIAL_FOUR_CARD_NOT_FOUND_FIRST_ROUND,
    /**
     * This is due to missing cards from prev AllCardsList
     */
    AI_ERROR_INCONSISTENT_ALL_CARD_LIST,
    /**
     * This is due to trump reveal structure set and valid is inconsistent
     */
    AI_ERROR_TRUMP_REVEAL_MISMATCH,
    /**
     * This is due to trump suit does not match with initial cards for first round
     */
    AI_ERROR_TRUMP_SUIT_MISMATCH,
    /**
     * This is due to trump natire does not match with initial cards for first round
     */
    AI_ERROR_TRUMP_NATURE_MISMATCH,
    AI_ERROR_TRUMP_SET_BY_BE_MISMATCH,
    /**
     * This is due to  trump has not become valid after suit is reveal ,  mismatch in data structure
     */
    AI_ERROR_TRUMP_NULL_AFTER_TRUMP_REVEAL,
    // if trump suit is set but trump becomes valid due to suit reveal
    AI_ERROR_TRUMP_NOT_NULL_BEFORE_TRUMP_REVEAL,
    /**
     * Allocating memory failed as run out of memory.
     */
    AI_ERROR_MEMORY_ALLOCATION_FAILED,

    /**
     * Required variable is NULL.
     */
    AI_ERROR_NULL_VARIABLE,
    /**
     * Data structure have invalid values or set in incorrect fashion.
     */
    AI_ERROR_INVALID_DATA_STRUCTURE,
    /**
     * Internal error status indicating an invalid code/function flow. If this happens, it should be reported as a bug in
     * the solution.
     */

    AI_ERROR_INVALID_CODE_FLOW  // this should not happen


}
