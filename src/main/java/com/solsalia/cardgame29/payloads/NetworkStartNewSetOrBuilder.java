/*
 * Read-only view of the start-new-set protobuf lite message; it declares no field accessors.
 */
package com.solsalia.cardgame29.payloads;

public interface NetworkStartNewSetOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}
