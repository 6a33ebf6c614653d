package app.widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;

/**
 * One multipart/form-data POST for the video upload: form fields and text chunks are added in
 * order, and finish sends them and returns the reply's lines. The user id and the app's keys go
 * as headers, as with every other call.
 */
public class MultipartUploader {

    private static final String LINE_END = "\r\n";

    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final PrintWriter writer;

    public MultipartUploader(String url, String charset, String userId) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("appKey", Navigator.clientKey);
        connection.setRequestProperty("appId", Navigator.appId);
        connection.setRequestProperty("lang", Navigator.getLanguage());
        connection.setRequestProperty("user_id", userId);
        OutputStream output = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(output, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_END)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_END)
                .append(LINE_END).append(value).append(LINE_END);
    }

    /**
     * A part sent as a file named after the field, holding the chunk's text.
     */
    public void addChunk(String name, String chunk) {
        writer.append("--").append(boundary).append(LINE_END)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"; filename=\"").append(name).append("\"")
                .append(LINE_END).append("Content-Type: application/octet-stream").append(LINE_END)
                .append(LINE_END).append(chunk).append(LINE_END);
    }

    /**
     * Sends the request; a reply other than 200 throws.
     */
    public List<String> finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_END);
        writer.close();
        List<String> lines = new ArrayList<>();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status: " + status);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            }
        } finally {
            connection.disconnect();
        }
        return lines;
    }
}
