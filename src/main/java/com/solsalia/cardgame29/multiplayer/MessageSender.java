/*
 * Queues outgoing traffic on the shared background executor, so callers do not block on the
 * network connection.
 */
package com.solsalia.cardgame29.multiplayer;

import messaging.DefaultMessageCallback;
import api.AppNetworkManager;
import api.MessageCallback;
import api.MessageOptions;
import network.PresenceTopic;

public class MessageSender {
    private static final MessageCallback defaultCallback = new DefaultMessageCallback();
    private static MessageSender instance;
    private AppNetworkManager connection;
    private MessageSender(AppNetworkManager connection){
            this.connection=connection;
    }

    /**
     * The connection from the first call is kept; the argument to any later call is ignored.
     */
    public static MessageSender getInstance(AppNetworkManager connection){
        if(instance==null){
            instance=new MessageSender(connection);
        }
        return instance;
    }

    /**
     * Passes the callback and raw bytes to the connection's goOnline on a background thread.
     */
    public void send(final MessageCallback callback, final byte[] msg){
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                connection.goOnline(callback, msg);
            }
        });
    }

    public void sendMessage(final Object msg, final PresenceTopic topic, final MessageCallback callback, final MessageOptions options){
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null callback is swapped for the shared default, so the connection always
                // receives one.
                MessageCallback c = callback;
                if(c==null) {
                    c = defaultCallback;
                }
                connection.send(msg, topic, c, options, null,true);
            }
        });
    }
}
