/*
 * Protobuf-lite enum for the kind of network player, which maps each constant to its wire number:
 * HUMAN 1, BOT 2, VISITOR 3. forNumber turns a wire number back into a constant. The value map and
 * the verifier both go through forNumber, so decoding and range checks share one mapping.
 */
package com.solsalia.cardgame29.payloads;

import com.google.protobuf.Internal;

public enum NetworkPlayerType
    implements Internal.EnumLite {
  HUMAN(1),
  BOT(2),
  VISITOR(3);
  
  private static final Internal.EnumLiteMap<NetworkPlayerType> internalValueMap = new Internal.EnumLiteMap() {
      public NetworkPlayerType findValueByNumber(int number) {
        return NetworkPlayerType.forNumber(number);
      }
    };
  
  private final int value;
  
  NetworkPlayerType(int number) {
    this.value = number;
  }
  
  /**
   * Any number other than 1, 2 or 3, such as 0 or 4, yields null rather than throwing.
   */
  public static NetworkPlayerType forNumber(int number) {
    if (number != 1) {
      if (number != 2) {
        if (number != 3) {
          return null;
        }
        return VISITOR;
      }
      return BOT;
    }
    return HUMAN;
  }
  
  public static Internal.EnumVerifier internalGetVerifier() {
    return NetworkPlayerTypeVerifier.INSTANCE;
  }
  
  @Override
  public final int getNumber() {
    return this.value;
  }
  
  private static final class NetworkPlayerTypeVerifier
      implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new NetworkPlayerTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      return NetworkPlayerType.forNumber(number) != null;
    }
  }
}
