package source;

import java.util.List;

/**
 * Supplies URIs as strings, for example of the files to attach to a report.
 */
public interface UriStringSource {
    List<String> getUriStrings();
}
