/*
 * Kinds of chat payload that a ChatMessage can be tagged with.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

@Keep
public enum ChatMessageType {
    TEXT, IMAGE, GIF, AUDIO, VIDEO
}
