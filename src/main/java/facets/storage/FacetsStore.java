/*
 * Stores facet models as rows of the FacetsModel table in the cache database and makes saved
 * copies of facet lists. copyFacets builds a fresh model from each source's fields, passes it
 * through saveFacet, and collects what saveFacet returns.
 */
package facets.storage;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.seeker.Navigator;
import cache.CacheManager;

public class FacetsStore {
    private final static String TAG = "hf.b";

    public FacetsStore() {

    }

    /**
     * Returns the object it was given whether or not the insert succeeded, so the result does not
     * show that a row was written.
     */
    public FacetsModel saveFacet(FacetsModel facet) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("title", facet.getTitle());
            cv.put("action", facet.getAction());
            cv.put("key", facet.getKey());
            cv.put("isMaximized", facet.isMaximized());
            cv.put("bgColor", facet.getBgColor());
            cv.put("fgColor", facet.getFgColor());
            cv.put("caption", facet.getCaption());
            cv.put("url", facet.getUrl());
            cv.put("can_download", facet.getCan_downlaod());

            CacheManager.getInstance(Navigator.getAppContext(null)).getDatabase()
                    .insertOrThrow("FacetsModel", null, cv);

        } catch (Exception ex) {
            Log.e(TAG, "Error while initalize Ui and messge =" + ex.getMessage());
        }
        return facet;
    }
    /**
     * If an element fails partway, the list built so far is returned; a null source list gives an
     * empty list, because the ArrayList exists before size() is read.
     */
    public List<FacetsModel> copyFacets(List<FacetsModel> oldFacetslist) {
        List<FacetsModel> copyFacet=null;
        try{
            copyFacet=new ArrayList<>();
            for(int i=0;i<oldFacetslist.size();i++)
            {
                // Only the nine fields set below carry over to the copy; any other state on the
                // source model is not copied.
                FacetsModel model=new FacetsModel();
                model.setKey(oldFacetslist.get(i).getKey());
                model.setTitle(oldFacetslist.get(i).getTitle());
                model.setAction(oldFacetslist.get(i).getAction());
                model.setMaximized(oldFacetslist.get(i).isMaximized());
                model.setFgColor(oldFacetslist.get(i).getFgColor());
                model.setBgColor(oldFacetslist.get(i).getBgColor());
                model.setUrl(oldFacetslist.get(i).getUrl());
                model.setCaption(oldFacetslist.get(i).getCaption());
                model.setCan_downlaod(oldFacetslist.get(i).getCan_downlaod());
                copyFacet.add(saveFacet(model));
            }
        }catch (Exception ex)
        {
            Log.e(TAG, "Error while initalize Ui and messge =" + ex.getMessage());
        }
        return copyFacet;
    }

}
