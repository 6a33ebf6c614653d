/*
 * Filter contract that reports whether it is enabled for one URI string source.
 */
package filter;

import source.UriStringSource;

public interface Filter2 {

	boolean enabled(UriStringSource uri);
}
