/*
 * Read-only view of the start-new-game protobuf lite message; it declares no field accessors.
 */
package com.solsalia.cardgame29.payloads;

public interface NetworkStartNewGameOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}
