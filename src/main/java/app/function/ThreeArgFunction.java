/*
 * Three-argument function type over Object values, marked as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface ThreeArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);

}
