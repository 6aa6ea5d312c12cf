/*
 * A Kotlin property usable as a one-argument function, with get reading it from a receiver and a
 * getter that is also a Function1.
 */
package reflect;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface PropertyDescriptor extends KProperty, Function1 {
  Object get(Object o);

  PropertyGetter getGetter();

  interface PropertyGetter extends KProperty.Getter, Function1 {}
}
