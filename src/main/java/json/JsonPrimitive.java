/*
 * Wraps one JSON scalar: a Number, a String or a Boolean, with a Character stored as a
 * one-character String. setValue checks the type through Preconditions. Equality and hashing treat
 * numbers by value rather than by class: integral types compare as longs and other numbers as
 * doubles. getAsNumber reads a String value through a new LazyNumber.
 */
package json;

import java.math.BigInteger;
import json.internal.LazyNumber;
import json.internal.Preconditions;

public final class JsonPrimitive extends JsonElement {
    /**
     * The classes accepted besides String. A primitive TYPE entry never matches a boxed runtime
     * class, so the boxed entries do the matching.
     */
    private static final Class[] PRIMITIVE_TYPES = new Class[]{Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};
    private Object value;

    public JsonPrimitive(Number number) {
        this.setValue(number);
    }

    public JsonPrimitive(String string) {
        this.setValue(string);
    }

    public JsonPrimitive(Boolean bool) {
        this.setValue(bool);
    }

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte. A BigDecimal, Float, Double, or a
     * String holding digits, is not integral.
     */
    private static boolean isIntegral(JsonPrimitive primitive) {
        Object primitiveValue = primitive.value;
        boolean isNumber = primitiveValue instanceof Number;
        boolean integral = false;
        if (isNumber) {
            Number number = (Number) primitiveValue;
            if (number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
                integral = true;
            }
        }

        return integral;
    }

    /**
     * Checks the target against String, then against each entry of PRIMITIVE_TYPES by
     * isAssignableFrom. A null target throws NullPointerException at getClass.
     */
    private static boolean isPrimitiveOrString(Object target) {
        if (target instanceof String) {
            return true;
        } else {
            Class targetClass = target.getClass();
            Class[] types = PRIMITIVE_TYPES;
            int count = types.length;

            for (int index = 0; index < count; ++index) {
                if (types[index].isAssignableFrom(targetClass)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Only another JsonPrimitive of exactly this class can be equal. Two integral values compare
     * by longValue, so Integer 5 equals Long 5. Other numeric pairs compare by doubleValue, so
     * Integer 5 equals Double 5.0. A number and a String fall through to equals, which gives
     * false.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && JsonPrimitive.class == other.getClass()) {
            JsonPrimitive that = (JsonPrimitive) other;
            if (this.value == null) {
                if (that.value != null) {
                    result = false;
                }

                return result;
            } else {
                if (isIntegral(this) && isIntegral(that)) {
                    if (this.getAsNumber().longValue() != that.getAsNumber().longValue()) {
                        result = false;
                    }

                    return result;
                } else {
                    Object ownValue = this.value;
                    if (ownValue instanceof Number) {
                        Object otherValue = that.value;
                        if (otherValue instanceof Number) {
                            double ownDouble = this.getAsNumber().doubleValue();
                            double otherDouble = that.getAsNumber().doubleValue();
                            // Plain == would make NaN unequal to itself, so the extra check counts
                            // two NaNs as equal.
                            if (ownDouble == otherDouble || Double.isNaN(ownDouble) && Double.isNaN(otherDouble)) {
                                result = true;
                            } else {
                                result = false;
                            }

                            return result;
                        }
                    }

                    return ownValue.equals(that.value);
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Integral values hash their long value and other numbers the bit pattern of their double,
     * folded by XOR of the high and low 32 bits; Long 5 gives bits 5 and hash 5. A null value
     * hashes to 31, and non-numbers use their own hashCode.
     */
    public int hashCode() {
        if (this.value == null) {
            return 31;
        } else {
            long bits;
            if (isIntegral(this)) {
                bits = this.getAsNumber().longValue();
            } else {
                Object ownValue = this.value;
                if (!(ownValue instanceof Number)) {
                    return ownValue.hashCode();
                }

                bits = Double.doubleToLongBits(this.getAsNumber().doubleValue());
            }

            return (int) (bits >>> 32 ^ bits);
        }
    }

    /**
     * A Boolean value is returned as is. Any other value is parsed from its string form, so only
     * "true", in any case, gives true; the number 1 gives false.
     */
    public boolean getAsBoolean() {
        return this.isBoolean() ? this.getAsBooleanWrapper() : Boolean.parseBoolean(this.getAsString());
    }

    Boolean getAsBooleanWrapper() {
        return (Boolean) this.value;
    }

    /**
     * A String value is wrapped in a new LazyNumber on each call. Any other non-Number value, such
     * as a Boolean, fails the cast with ClassCastException.
     */
    public Number getAsNumber() {
        Object ownValue = this.value;
        return (Number) (ownValue instanceof String ? new LazyNumber((String) ownValue) : ownValue);
    }

    /**
     * Numbers render through the Number's toString and Booleans through Boolean's, while Strings
     * are returned as stored.
     */
    public String getAsString() {
        if (this.isNumber()) {
            return this.getAsNumber().toString();
        } else {
            return this.isBoolean() ? this.getAsBooleanWrapper().toString() : (String) this.value;
        }
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    /**
     * A Character becomes a one-character String before the checks. Any other value must be a
     * Number, a String or a match in PRIMITIVE_TYPES, or Preconditions.check fails. A null
     * argument reaches getClass and throws NullPointerException.
     */
    void setValue(Object primitive) {
        if (primitive instanceof Character) {
            primitive = String.valueOf(((Character) primitive).charValue());
        } else {
            boolean allowed;
            if (primitive instanceof Number || isPrimitiveOrString(primitive)) {
                allowed = true;
            } else {
                allowed = false;
            }

            Preconditions.check(allowed);
        }

        this.value = primitive;
    }
}
