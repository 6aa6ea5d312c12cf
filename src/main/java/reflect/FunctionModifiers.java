/*
 * Adds Kotlin modifier checks (external, infix, inline, operator, suspend) to a type that is both
 * KCallable and Function.
 */
package reflect;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionModifiers extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
