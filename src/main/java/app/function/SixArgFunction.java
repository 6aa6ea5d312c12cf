/*
 * Six-argument function type over Object values, marked as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface SixArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);

}
