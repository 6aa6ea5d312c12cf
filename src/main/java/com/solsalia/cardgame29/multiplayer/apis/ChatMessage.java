/*
 * Chat message whose payload is raw bytes tagged with a ChatMessageType; the constructor leaves
 * the sender, timestamp and self flag for the caller to set.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import com.solsalia.cardgame29.payloads.UserProfile;

@Keep
public class ChatMessage {
    public UserProfile senderUserProfile;
    public long currentTimeInnMillis;
    public boolean isSelf;
    public ChatMessageType chatMessageType;

    public byte[] message;


    /**
     * Stores the array reference itself, so later changes to dataLoad show up in message.
     */
    public ChatMessage(byte[] dataLoad, ChatMessageType chatMessageType) {
        this.message = dataLoad;
        this.chatMessageType = chatMessageType;

    }

}
