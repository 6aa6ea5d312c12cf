package reflect;

import function.FunctionType;

/**
 * Declaration modifiers of a callable function.
 */
public interface FunctionModifiers extends CallableMember, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
