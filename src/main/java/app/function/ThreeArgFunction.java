package app.function;

import functions.BaseFunction;

/**
 * Callback taking three untyped arguments; callers cast the returned Object.
 */
public interface ThreeArgFunction extends BaseFunction {
    Object invoke(Object arg1, Object arg2, Object arg3);

}
