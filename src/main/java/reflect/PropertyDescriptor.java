package reflect;

import lambda.UnaryFunction;

/**
 * A property member usable as a one-argument function, with its getter exposed separately.
 */
public interface PropertyDescriptor extends PropertyMember, UnaryFunction {
  Object get(Object o);

  PropertyGetter getGetter();

  interface PropertyGetter extends PropertyMember.Accessor, UnaryFunction {}
}
