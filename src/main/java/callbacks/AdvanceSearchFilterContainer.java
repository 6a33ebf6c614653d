/*
 * A host hands out its AdvanceSearchJobModel through one getter.
 */
package callbacks;

import pk.meltatec.models.AdvanceSearchJobModel;

public interface AdvanceSearchFilterContainer {
    AdvanceSearchJobModel getSearchModel();
}
