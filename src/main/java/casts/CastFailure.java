/*
 * Throws ClassCastException naming the value's class; a null value throws NullPointerException
 * instead.
 */
package casts;

public final class CastFailure {
    public static void fail(Object value) {
        throw new ClassCastException(value.getClass().getName() + " is not the expected type");
    }
}
