/*
 * Wraps each primitive in a new wrapper object by calling the wrapper constructor directly, so
 * every call returns a distinct instance and never a cached one such as valueOf could return.
 */
package boxing;

public final class Boxing {
    public static Object boxBoolean(boolean value) {
        return new Boolean(value);
    }

    public static Object boxLong(long value) {
        return new Long(value);
    }

    public static Object boxInt(int value) {
        return new Integer(value);
    }

    public static Object boxShort(short value) {
        return new Short(value);
    }

    public static Object boxByte(byte value) {
        return new Byte(value);
    }

    public static Object boxDouble(double value) {
        return new Double(value);
    }

    public static Object boxFloat(float value) {
        return new Float(value);
    }
}
