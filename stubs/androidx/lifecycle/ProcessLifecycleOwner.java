// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, an AAR): the process is started
// while any activity is started; observers' @OnLifecycleEvent methods hear ON_START and ON_STOP.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    public static synchronized ProcessLifecycleOwner get() {
        if (instance == null) {
            instance = new ProcessLifecycleOwner();
            // Registers on the first get(), so activities started earlier go uncounted, unlike
            // androidx, which registers at process startup.
            ActivityThread.currentApplication().registerActivityLifecycleCallbacks(instance.lifecycle);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    static class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private State state = State.CREATED;
        private int startedActivities;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
            dispatch(observer, Event.ON_CREATE);
            if (state == State.STARTED) {
                dispatch(observer, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        /**
         * The state never reaches RESUMED here, unlike androidx, which also follows resumed
         * activities.
         */
        private void moveTo(State next, Event event) {
            state = next;
            for (LifecycleObserver observer : observers) {
                dispatch(observer, event);
            }
        }

        private static void dispatch(LifecycleObserver observer, Event event) {
            for (Class<?> type = observer.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                    if (annotation != null && (annotation.value() == event || annotation.value() == Event.ON_ANY)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(observer);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                moveTo(State.STARTED, Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // ON_STOP comes as soon as the count reaches zero, unlike androidx, which delays it
            // briefly so a configuration change does not stop the process.
            if (--startedActivities == 0) {
                moveTo(State.CREATED, Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
