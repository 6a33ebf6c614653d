/*
 * Turns each string from a UriStringSource into an android.net.Uri, keeping the input order.
 */
package app.uri;

import android.content.Context;
import android.net.Uri;

import source.UriStringSource;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public class DefaultUriLoader implements UriLoader {
    public DefaultUriLoader() {
    }

    @Override
    public List<Uri> loadUris(Context context, UriStringSource uriSource) {
        ArrayList<Uri> results = new ArrayList<>();

        for (String uriString : uriSource.getUriStrings()) {
            // Each string is parsed separately, so a failure is logged through ACRA and skipped
            // rather than aborting the remaining entries.
            try {
                results.add(Uri.parse(uriString));
            } catch (Exception e) {
                ACRA.log.e(ACRA.LOG_TAG, "Failed to parse Uri " + uriString, e);
            }
        }

        return results;
    }
}
