/*
 * Protobuf-lite enum for the nature of a trump, with wire numbers NormalTrump 1, SeventhCard 2 and
 * NoTrump 3. forNumber decodes a number into a constant. The value map and the verifier both call
 * forNumber, so decoding and range checks always agree.
 */
package com.solsalia.cardgame29.payloads;

import com.google.protobuf.Internal;

public enum NetworkTrumpNature
    implements Internal.EnumLite {
  NormalTrump(1),
  SeventhCard(2),
  NoTrump(3);
  
  private static final Internal.EnumLiteMap<NetworkTrumpNature> internalValueMap = new Internal.EnumLiteMap() {
      public NetworkTrumpNature findValueByNumber(int number) {
        return NetworkTrumpNature.forNumber(number);
      }
    };
  
  private final int value;
  
  NetworkTrumpNature(int number) {
    this.value = number;
  }
  
  /**
   * Unknown numbers return null instead of throwing; for example, 3 gives NoTrump, while 4 gives
   * null.
   */
  public static NetworkTrumpNature forNumber(int number) {
    if (number != 1) {
      if (number != 2) {
        if (number != 3) {
          return null;
        }
        return NoTrump;
      }
      return SeventhCard;
    }
    return NormalTrump;
  }
  
  public static Internal.EnumVerifier internalGetVerifier() {
    return NetworkTrumpNatureVerifier.INSTANCE;
  }
  
  @Override
  public final int getNumber() {
    return this.value;
  }
  
  private static final class NetworkTrumpNatureVerifier
      implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new NetworkTrumpNatureVerifier();

    @Override
    public boolean isInRange(int number) {
      return NetworkTrumpNature.forNumber(number) != null;
    }
  }
}
