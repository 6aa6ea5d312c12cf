/*
 * A single shared registry maps each EventType to a priority-sorted list of handlers and delivers
 * events to them. getInstance creates the instance lazily, and setController or reset must run
 * before subscribe, publish or dispatch, because both maps start out null. Events go out at once
 * through dispatch or publish, or later through the MainController's post queue, optionally after
 * a Timer delay. Events without a payload are cached per type in wrappers, so publish reuses one
 * object per type.
 */
package app.event;

import com.solsalia.cardgame29.ai.exception.Card29GenericException;

import galdano.DebugConfig;
import galdano.Logger2;
import galdano.LoggerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class EventManager {
    private static EventManager instance;
    private Map<EventType, List<EventHandler>> handlers;
    private Map<EventType, Event> wrappers;
    private MainController controller;
    private Logger2 log;

    private EventManager() {
        this.log = LoggerProvider.getLogger();
    }

    public static EventManager getInstance() {
        if(instance == null) {
            instance = new EventManager();
        }

        return instance;
    }

    /**
     * Replacing both maps drops every subscription and every cached payload-free event.
     */
    public synchronized void reset() {
        this.handlers = new HashMap();
        this.wrappers = new HashMap();
    }

    /**
     * Setting a controller also clears all subscriptions through reset, so handlers must subscribe
     * after this call.
     */
    public void setController(MainController controller) {
        this.controller = controller;
        this.reset();
    }

    public synchronized boolean isReady() {
        return this.handlers != null && this.wrappers != null;
    }

    /**
     * Without a controller the event is dropped and an exception is built only to be logged, not
     * thrown.
     */
    public void postponePublishEmpty(final EventType type) {
        if(this.controller == null) {
            Card29GenericException e = new Card29GenericException("Suppressing exception. MainController null in EventManager:postponePublishEmptyEvent(). Event: " + type.name());
            this.log.error("EventManager", "Exception while postponePublishEmptyEvent", e);
        } else {
            this.controller.post(new Runnable() {
                @Override
                public void run() {
                    EventManager.this.publish(type);
                }
            });
        }

    }

    public void postponePublish(final Event event) {
        this.log.debug("EventManager", "postponePublish");
        if(this.controller == null) {
            Card29GenericException e = new Card29GenericException("Suppressing exception. MainController null in EventManager:postponePublishEvent(). Event: " + event.getType().name());
            this.log.error("EventManager", "Exception while postponePublishEvent", e);
        } else {
            this.controller.post(new Runnable() {
                @Override
                public void run() {
                    EventManager.this.dispatch(event);
                }
            });
        }

    }

    /**
     * Builds a payload-free event for the type on first use and caches it; the return value is
     * whether some handler consumed it.
     */
    public boolean publish(final EventType type) {
        Event event = (Event)this.wrappers.get(type);
        if(event == null) {
            event = new Event() {
                @Override
                public Object getPayload() {
                    return null;
                }

                @Override
                public EventType getType() {
                    return type;
                }
            };
            this.wrappers.put(type, event);
        }

        return this.dispatch(event);
    }

    /**
     * In Java test mode no Timer is made: the event is queued on the controller at once and null
     * is returned. Otherwise the Timer thread waits delay ms, queues the event, then cancels its
     * own Timer so the thread ends.
     */
    public Timer publishWithDelay(final EventType type, int delay) {
        boolean isJavaTest = DebugConfig.getInstance().isJavaTest();
        if(isJavaTest) {
            this.postponePublishEmpty(type);
            return null;
        } else {
            this.log.debug("EventManager", "Publish EventType: " + type + " with delay(ms): " + delay);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventManager.this.postponePublishEmpty(type);
                    timer.cancel();
                }
            }, (long)delay);
            return timer;
        }
    }

    // Hands the event to the handlers in priority order until one consumes it
    public boolean dispatch(Event event) {
        this.log.debug("EventManager", "Got publish request for eventtype: " + event.getType());
        List list = (List)this.handlers.get(event.getType());
        // No list or an empty list means nobody is subscribed, so false is returned.
        if(list != null && list.size() != 0) {
            // subscribe and unsubscribe lock the same list, so it cannot change during this loop.
            synchronized(list) {
                Iterator iterator = list.iterator();

                EventHandler handler;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    handler = (EventHandler) iterator.next();
                } while (!handler.handle(event));

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike publishWithDelay, this always uses a Timer, has no test-mode branch and returns
     * nothing, so the caller cannot cancel it.
     */
    public void publishDelayed(final Event event, int delay) {
        this.log.debug("EventManager", "Publish event of EventType: " + event.getType() + " with delay(ms): " + delay);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventManager.this.postponePublish(event);
                timer.cancel();
            }
        }, (long)delay);
    }

    public void subscribe(EventType type, EventHandler handler) {
        List list = (List)this.handlers.get(type);
        // A type's list is created on its first subscription.
        if(list == null) {
            list = new ArrayList();
            this.handlers.put(type, list);
        }

        synchronized(list) {
            list.add(handler);
            this.log.debug("EventManager", "Event type: " + type + "; Handler count: " + list.size());
            // Sorting after each add keeps the highest priority first; Collections.sort is stable,
            // so equal priorities keep their subscription order.
            Collections.sort(list);
        }
    }

    public void unsubscribe(EventType type, EventHandler handler) {
        List list = (List)this.handlers.get(type);
        if(handler != null && list != null) {
            synchronized(list) {
                // Removal matches with equals; a handler that was never subscribed leaves the list
                // unchanged.
                list.remove(handler);
                Collections.sort(list);
            }
        }
    }
}
