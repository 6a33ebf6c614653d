package app.search;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStreamReader {
    private StringBuilder buffer;

    /**
     * True when the whole text parses as a JSON object or, failing that, as a JSON array.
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

    public String readJson(final InputStream inputStream) throws IOException {
        final int bufferSize = 1024;
        final byte[] buffer = new byte[bufferSize];
        this.buffer = new StringBuilder();
        int data;
        while ((data = inputStream.read(buffer, 0, buffer.length)) > 0) {
            this.buffer.append(new String(buffer, 0, data, "utf-8"));
            // Checked after every chunk, so a message split across several reads keeps
            // accumulating until the whole text parses.
            if (this.isCompleteJson(this.buffer.toString())) {
                break;
            } else if (this.buffer.length() > 0 && this.buffer.charAt(0) != '{' && this.buffer.charAt(0) != '[') {
                this.buffer = new StringBuilder();
            }
        }
        // Reaching the end of the stream before a complete message is reported as an error, never
        // as partial text.
        if (data == -1) {
            throw new IOException("Stream closed");
        }
        return this.buffer.toString();
    }

}
