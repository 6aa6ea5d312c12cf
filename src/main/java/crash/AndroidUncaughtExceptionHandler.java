/*
 * Forwards exceptions raised in coroutines to the platform's uncaught-exception pre-handler, but
 * only on API levels 26 and 27. As a coroutine context element, it finds a public static Thread
 * method by reflection on each exception, invokes it to get the pre-handler, and passes the
 * current thread and the exception to it. The lookup result is cached after its first run.
 */
package crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Passes coroutine exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 */

public final class AndroidUncaughtExceptionHandler
                            extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public AndroidUncaughtExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets coroutine machinery find this
        // element in a context.
        super(CoroutineExceptionHandler.Key);
    }

    // Holds "this" until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    private Method findPreHandler() {
        Object preHandler = this._preHandler;
        // Any value other than the sentinel means the lookup already ran, so a cached null is
        // returned as well and reflection is not repeated.
        if (preHandler != this) return (Method)preHandler;
        Method found = null;
        try {
            Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method qualifies, since it is invoked with a null receiver; any
            // other shape, or a failed lookup, caches null.
            if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())) {
                found = m;
            }
        } catch (Throwable t) {
        }
        this._preHandler = found;
        return found;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // On API levels below 26 or from 28 onward, the exception is not forwarded here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= 28) return;
        Method preHandlerObtained = findPreHandler();
        Object preHandlerObject;
        try {
            preHandlerObject = (preHandlerObtained != null) ? preHandlerObtained.invoke(null) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        // A null result, or one that is not a handler, means nothing is forwarded.
        Thread.UncaughtExceptionHandler preHandler =
                (preHandlerObject instanceof Thread.UncaughtExceptionHandler) ? (Thread.UncaughtExceptionHandler) preHandlerObject : null;
        if (preHandler != null) preHandler.uncaughtException(Thread.currentThread(), exception);
    }
}
