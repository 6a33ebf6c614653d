/*
 * Writes a list of facet child entries as rows of the FacetsChildModel table in the cache
 * database, tagging each row with the parent facet's key and its insert time.
 */
package facets.storage;

import android.content.ContentValues;
import android.util.Log;

import java.util.Date;
import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsChildModel;
import pk.meltatec.seeker.Navigator;
import cache.CacheManager;

public class FacetsChildStore {
    private final static String TAG = "hf.a";

    public FacetsChildStore() {
    }

    public void saveChildren(String facetskey,List<FacetsChildModel> list) {
        try{
            FacetsChildModel childModel = new FacetsChildModel();
            for(int i=0;i<list.size();i++) {
                FacetsChildModel model=list.get(i);
                ContentValues cv = new ContentValues();
                cv.put("id", model.getId());
                cv.put("label",  model.getLabel());
                cv.put("count", model.getCount());
                cv.put("isSelected",model.isSlected());
                cv.put("isSelectedServer",model.getIsSelectedServer());
                cv.put("parent_key", facetskey);
                // Milliseconds since the epoch, read once per row, so rows from one call may carry
                // different times.
                cv.put("created", new Date().getTime());

                CacheManager.getInstance(Navigator.getAppContext(null)).getDatabase()
                        .insertOrThrow("FacetsChildModel", null, cv);
            }

        }catch (Exception ex)
        {
            // Any exception, including one from a null list or a failed insert, is logged and
            // swallowed; rows inserted before the failure stay and the remaining ones are skipped.
            Log.e(TAG, "Error while initalize Ui and messge ="+ ex.getMessage());
        }
    }



}
