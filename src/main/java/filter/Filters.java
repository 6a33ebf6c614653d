/*
 * Static helper whose accept method returns true for any filter and source.
 */
package filter;

import source.UriStringSource;

public final class Filters {

	public static boolean accept(Filter2 filter, UriStringSource resolvable) {
		return true;
	}
}
