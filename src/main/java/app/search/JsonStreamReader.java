/*
 * Reads UTF-8 bytes from a stream chunk by chunk until the text gathered so far parses as a JSON
 * object or array, then returns that text. incompleteTail keeps a split multi-byte character out
 * of each decode, and isCompleteJson re-parses all gathered text after every chunk.
 */
package app.search;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStreamReader {
    private StringBuilder buffer;

    /**
     * True when the text parses as an object or, failing that, as an array; if both parses fail
     * the result is false.
     */
    private boolean isCompleteJson(final String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (final JSONException e) {
            try {
                new JSONArray(str);
                return true;
            } catch (final JSONException jsonArrayException) {
                return false;
            }
        }
    }

    /**
     * Number of bytes at the end of the given range that begin a UTF-8 sequence not yet complete.
     */
    private static int incompleteTail(final byte[] bytes, final int length) {
        // Example: when the range ends with 0xE2 0x82, the last byte is a continuation byte and
        // the one before it starts a 3-byte sequence, so 3 > 2 and the result is 2. A trailing
        // ASCII byte gives 0.
        for (int i = 1; i <= 3 && i <= length; i++) {
            final int b = bytes[length - i] & 0xFF;
            if ((b & 0xC0) != 0x80) {
                final int need = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 1;
                return need > i ? i : 0;
            }
        }
        return 0;
    }

    public String readJson(final InputStream inputStream) throws IOException {
        final int bufferSize = 1024;
        final byte[] buffer = new byte[bufferSize];
        // The field is the text accumulator and is separate from the local byte array of the same
        // name; it is reset on every call.
        this.buffer = new StringBuilder();
        int data;
        int pending = 0;
        while ((data = inputStream.read(buffer, pending, buffer.length - pending)) > 0) {
            final int total = pending + data;
            // Carried bytes already sit at the front, so total counts them together with the new
            // read; the tail found here is decoded on the next pass.
            pending = incompleteTail(buffer, total);
            this.buffer.append(new String(buffer, 0, total - pending, "utf-8"));
            System.arraycopy(buffer, total - pending, buffer, 0, pending);
            if (this.isCompleteJson(this.buffer.toString())) {
                break;
            } else if (this.buffer.length() > 0 && this.buffer.charAt(0) != '{' && this.buffer.charAt(0) != '[') {
                this.buffer = new StringBuilder();
            }
        }
        // End of stream raises IOException instead of returning partial text.
        if (data == -1) {
            throw new IOException("Stream closed");
        }
        return this.buffer.toString();
    }

}
