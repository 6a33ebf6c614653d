/*
 * Caches search response JSON in a greenDAO RecentSearch table, tagged with one type string. save
 * inserts a row when heading, subtype and JSON are all non-empty. getRecentJson returns the JSON
 * of the first row matching a heading and subtype from the past seven days, or null, and clearOld
 * deletes rows older than that.
 */
package app.core;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.sync.database.RecentSearch;
import pk.meltatec.sync.database.RecentSearchDao;
import sync.DataSyncManager;
import de.greenrobot.dao.query.Query;

public class RecentSearchStore {
    private static final String TAG = "u";
    private final Query<RecentSearch> localQuery;
    private final Query<RecentSearch> recentQuery;
    private final RecentSearchDao dao;
    private RecentSearch lastSearch;
    private List<RecentSearch> results;

    public RecentSearchStore(Context context) {
        this.dao = DataSyncManager.getDaoSession(context).getRecentSearchDao();
        // The empty patterns are placeholders that getRecentJson replaces through parameter
        // indexes 0 to 2; the type condition at index 3 stays fixed.
        recentQuery = dao.queryBuilder()
                .where(RecentSearchDao.Properties.Heading.like(""), RecentSearchDao.Properties.Sub_type.like(""), RecentSearchDao.Properties.Date_created.gt(weekAgoMillis()), RecentSearchDao.Properties.Type.eq("SocketLocal"))
                .build();
        localQuery = dao.queryBuilder()
                .where(RecentSearchDao.Properties.Date_created.gt(weekAgoMillis()), RecentSearchDao.Properties.Type.eq("SocketLocal"))
                .build();
    }

    private long weekAgoMillis() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        return cal.getTimeInMillis();
    }

    public void clearOld() {
        // Deletes in SQL without detaching, so entities already loaded in the DAO session are left
        // as they were.
        dao.queryBuilder().where(RecentSearchDao.Properties.Date_created.lt(weekAgoMillis())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public String getRecentJson(String heading, String subType) {
        recentQuery.setParameter(0, heading);
        // Wrapping the subtype in % makes it a substring match, so food also matches fast food;
        // the heading gets no wildcards.
        recentQuery.setParameter(1, "%" + subType + "%");
        // The cutoff is recomputed on each call, keeping the window at seven days back from now.
        recentQuery.setParameter(2, weekAgoMillis());
        results = recentQuery.list();
        if (results.size() > 0) {
            Navigator.logDebug(TAG, "get recent search " + results.size());
            Navigator.logDebug(TAG, "get recent search total" + localQuery.list().size());
            return results.get(0).getJson();
        }
        return null;
    }

    public void save(String heading, String subType, String json) {
        if (heading != null && !heading.equals("") && subType != null && !subType.equals("") && json != null && !json.equals("")) {
            Navigator.validateJsonLog(TAG, heading, subType);
            lastSearch = new RecentSearch(null, null, heading, null, null, subType, null, "SocketLocal", json, null);
            dao.insertOrReplace(lastSearch);
        }
    }
}
