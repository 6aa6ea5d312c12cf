package com.solsalia.cardgame29.multiplayer;

import messaging.DefaultMessageCallback;
import messaging.MessageCallback;
import messaging.MessageOptions;
import messaging.MessagingConnection;
import network.PresenceTopic;

public class MessageSender {
    private static final MessageCallback defaultCallback = new DefaultMessageCallback();
    private static MessageSender instance;
    private MessagingConnection connection;
    private MessageSender(MessagingConnection connection){
            this.connection=connection;
    }

    /**
     * The connection is used only on the first call. Later calls return that first instance,
     * whatever they pass.
     */
    public static MessageSender getInstance(MessagingConnection connection){
        if(instance==null){
            instance=new MessageSender(connection);
        }
        return instance;
    }

    /**
     * Both send methods hand the work to the background executor and return at once.
     */
    public void send(final MessageCallback callback, final byte[] msg){
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                connection.send(callback, msg);
            }
        });
    }

    public void sendMessage(final Object msg, final PresenceTopic topic, final MessageCallback callback, final MessageOptions options){
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MessageCallback c = callback;
                // A null callback falls back to the shared DefaultMessageCallback.
                if(c==null) {
                    c = defaultCallback;
                }
                connection.publish(msg, topic, c, options, null,true);
            }
        });
    }
}
