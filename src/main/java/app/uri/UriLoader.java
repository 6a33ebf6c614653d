/*
 * Contract for turning a source of URI strings into parsed Uri objects.
 */
package app.uri;

import android.content.Context;
import android.net.Uri;

import source.UriStringSource;

import java.util.List;

public interface UriLoader {
    List<Uri> loadUris(Context context, UriStringSource uriSource);
}
