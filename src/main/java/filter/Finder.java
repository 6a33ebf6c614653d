/*
 * Serializable contract that lists Filter2 implementations of one type, either all of them or
 * those for a single source.
 */
package filter;

import source.UriStringSource;

import java.io.Serializable;
import java.util.List;

public interface Finder extends Serializable {

	<T extends Filter2> List<T> findAll(Class<T> type);

	<T extends Filter2> List<T> findAllWith(UriStringSource source, Class<T> type);
}
