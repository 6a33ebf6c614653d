/*
 * Callback the facet adapter uses to report selection changes as an int code.
 */
package app.facets;

interface FacetSelectionListener {
    void onSelectionChanged(int selectedCount);
}
