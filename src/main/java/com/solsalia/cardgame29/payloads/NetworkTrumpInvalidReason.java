/*
 * Protobuf-lite enum for whether a trump is accepted, with wire numbers NO_CARD_BID_LOSER 1,
 * ONE_7TH_CARD_BID_WINNER 2 and VALID 3. forNumber decodes a number into a constant. The value map
 * and the verifier both call forNumber, so they agree on which numbers exist.
 */
package com.solsalia.cardgame29.payloads;

import com.google.protobuf.Internal;

public enum NetworkTrumpInvalidReason
    implements Internal.EnumLite {
  NO_CARD_BID_LOSER(1),
  ONE_7TH_CARD_BID_WINNER(2),
  VALID(3);
  
  private static final Internal.EnumLiteMap<NetworkTrumpInvalidReason> internalValueMap = new Internal.EnumLiteMap() {
      public NetworkTrumpInvalidReason findValueByNumber(int number) {
        return NetworkTrumpInvalidReason.forNumber(number);
      }
    };
  
  private final int value;
  
  NetworkTrumpInvalidReason(int number) {
    this.value = number;
  }
  
  /**
   * Unknown numbers return null instead of throwing; for example, 2 gives ONE_7TH_CARD_BID_WINNER,
   * while 0 gives null.
   */
  public static NetworkTrumpInvalidReason forNumber(int number) {
    if (number != 1) {
      if (number != 2) {
        if (number != 3) {
          return null;
        }
        return VALID;
      }
      return ONE_7TH_CARD_BID_WINNER;
    }
    return NO_CARD_BID_LOSER;
  }
  
  public static Internal.EnumVerifier internalGetVerifier() {
    return NetworkTrumpInvalidReasonVerifier.INSTANCE;
  }
  
  @Override
  public final int getNumber() {
    return this.value;
  }
  
  private static final class NetworkTrumpInvalidReasonVerifier
      implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new NetworkTrumpInvalidReasonVerifier();

    @Override
    public boolean isInRange(int number) {
      return NetworkTrumpInvalidReason.forNumber(number) != null;
    }
  }
}
