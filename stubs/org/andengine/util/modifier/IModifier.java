// Stand-in for the 2D engine's modifier type (IModifier): the type listeners receive.
package org.andengine.util.modifier;

public interface IModifier<T> {
}
