/*
 * Turns any object into protobuf wire bytes by reflection. encode collects the public getters that
 * carry ProtoField, sorts them by tag, and calls each one. A List value goes to writeElement one
 * element at a time; any other value goes to writeField. Nested objects recurse back into encode.
 * writeBytes and writeVarint write the key, length and varint bytes that every path ends in, all
 * into a stream created fresh for each call.
 */
package encoding;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import annotation.ProtoField;

/**
 * Writes an object in protobuf wire format from its getters marked with ProtoField, in tag order.
 * Numbers are varints, strings and nested objects length-delimited, lists repeated fields. Nulls,
 * zeros, false and empty strings outside lists are left out, as proto3 does for default values.
 */
public final class ProtoEncoder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private ProtoEncoder() {
    }

    public static byte[] encode(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Method> getters = new ArrayList<>();
        // getMethods returns public methods, inherited ones included, so annotated getters on
        // superclasses are encoded too.
        for (Method method : message.getClass().getMethods()) {
            if (method.getAnnotation(ProtoField.class) != null) {
                getters.add(method);
            }
        }
        // Sorts by ascending tag. Getters tagged 3, 1 and 2 are written in the order 1, 2, 3.
        Collections.sort(getters, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                return a.getAnnotation(ProtoField.class).tag() - b.getAnnotation(ProtoField.class).tag();
            }
        });
        for (Method getter : getters) {
            Object value;
            try {
                value = getter.invoke(message);
            } catch (Exception e) {
                // A getter that throws, or that cannot be called, stops the whole encoding.
                throw new IllegalStateException("Cannot read " + getter.getName(), e);
            }
            int tag = getter.getAnnotation(ProtoField.class).tag();
            // Each element becomes its own field under the same tag, as in unpacked repeated
            // fields. An empty list writes nothing.
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    writeElement(out, tag, element);
                }
            } else {
                writeField(out, tag, value);
            }
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int tag, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Number) {
            long number = ((Number) value).longValue();
            if (number != 0) {
                // The key is the tag shifted left three bits with wire type 0 (varint). Tag 1
                // gives the key byte 0x08.
                writeVarint(out, tag << 3);
                writeVarint(out, number);
            }
        } else if (value instanceof Boolean) {
            if ((Boolean) value) {
                writeVarint(out, tag << 3);
                writeVarint(out, 1);
            }
        } else if (value instanceof String) {
            if (!((String) value).isEmpty()) {
                writeBytes(out, tag, ((String) value).getBytes(UTF_8));
            }
        } else {
            // Any other type is encoded as a nested message whose bytes are length-prefixed.
            writeBytes(out, tag, encode(value));
        }
    }

    private static void writeElement(ByteArrayOutputStream out, int tag, Object value) {
        if (value instanceof Number || value instanceof Boolean) {
            writeVarint(out, tag << 3);
            // Unlike writeField, list elements keep zero and false. A false element is written as
            // the varint 0.
            writeVarint(out, value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : ((Number) value).longValue());
        } else if (value instanceof String) {
            writeBytes(out, tag, ((String) value).getBytes(UTF_8));
        } else {
            // Nested objects in a list go through writeField, which skips null elements.
            writeField(out, tag, value);
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, int tag, byte[] bytes) {
        // Wire type 2 marks length-delimited data. Tag 2 gives the key byte 0x12.
        writeVarint(out, (tag << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Writes 7 bits per byte, lowest bits first, and sets the high bit on every byte except
        // the last. For 300, the first byte is 0x2C|0x80 = 0xAC; 300>>>7 = 2 then gives 0x02. The
        // unsigned shift lets negative values end, after 10 bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
