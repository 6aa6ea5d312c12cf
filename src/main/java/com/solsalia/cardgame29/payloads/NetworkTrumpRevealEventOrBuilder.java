/*
 * Read-only view of the trump-reveal protobuf lite message; it declares no field accessors.
 */
package com.solsalia.cardgame29.payloads;

public interface NetworkTrumpRevealEventOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}
