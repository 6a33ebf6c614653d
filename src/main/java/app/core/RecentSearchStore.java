package app.core;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.sync.database.RecentSearch;
import pk.meltatec.sync.database.RecentSearchDao;
import sync.DataSyncManager;

/**
 * Stores search JSON by heading and sub-type with type "SocketLocal". Lookups use a cutoff seven
 * days before now.
 */
public class RecentSearchStore {
    private static final String TAG = "u";
    private final g9.h_2<RecentSearch> localQuery;
    private final g9.h_2<RecentSearch> recentQuery;
    private final RecentSearchDao dao;
    private RecentSearch lastSearch;
    private List<RecentSearch> results;

    public RecentSearchStore(Context context) {
        this.dao = DataSyncManager.getDaoSession(context).getRecentSearchDao();
        recentQuery = dao.queryBuilder()
                .v(RecentSearchDao.Properties.Heading.d(""), RecentSearchDao.Properties.Sub_type.d(""), RecentSearchDao.Properties.Date_created.c(weekAgoMillis()), RecentSearchDao.Properties.Type.b("SocketLocal"))
                .c();
        localQuery = dao.queryBuilder()
                .v(RecentSearchDao.Properties.Date_created.c(weekAgoMillis()), RecentSearchDao.Properties.Type.b("SocketLocal"))
                .c();
    }

    /**
     * Counts back seven calendar days, so across a DST change the span is not exactly 7x24 hours.
     */
    private long weekAgoMillis() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        return cal.getTimeInMillis();
    }

    /**
     * The cutoff is recomputed on each call.
     */
    public void clearOld() {
        dao.queryBuilder().v(RecentSearchDao.Properties.Date_created.e(weekAgoMillis())).f().e();
    }

    /**
     * The parameters are rebound on each call: subType is wrapped in % on both sides and the
     * cutoff is recomputed. Returns the first row's JSON, or null when there are no rows. The
     * second query only feeds the log.
     */
    public String getRecentJson(String heading, String subType) {
        recentQuery.i(0, heading);
        recentQuery.i(1, "%" + subType + "%");
        recentQuery.i(2, weekAgoMillis());
        results = recentQuery.h();
        if (results.size() > 0) {
            Navigator.logDebug(TAG, "get recent search " + results.size());
            Navigator.logDebug(TAG, "get recent search total" + localQuery.h().size());
            return results.get(0).getJson();
        }
        return null;
    }

    /**
     * Saves nothing if heading, subType or json is null or empty.
     */
    public void save(String heading, String subType, String json) {
        if (heading != null && !heading.equals("") && subType != null && !subType.equals("") && json != null && !json.equals("")) {
            Navigator.validateJsonLog(TAG, heading, subType);
            lastSearch = new RecentSearch(null, null, heading, null, null, subType, null, "SocketLocal", json, null);
            dao.insertOrReplace(lastSearch);
        }
    }
}
