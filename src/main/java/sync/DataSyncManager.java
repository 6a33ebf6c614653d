/*
 * Applies a JSON change set from the server to the local greenDAO database and records when it was
 * last applied. performSync parses the response and maps each entry's change_in name to an entity
 * class and DAO. It then inserts, replaces or deletes rows, stores lastUpdatedDate as the single
 * DatabaseSyncInfo row and sets the process_started preference. Each sync runs on its own database
 * session, which is closed when the sync ends, while getDaoSession and the sync-time methods share
 * one cached session. A listener, held weakly in a static field, hears progress 1 at the start and
 * 2 once the data has been processed.
 */
package sync;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.DaoMaster;
import pk.meltatec.sync.database.DaoSession;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.DataDictionaryCustom;
import pk.meltatec.sync.database.DataDictionaryCustomDao;
import pk.meltatec.sync.database.DataDictionaryDao;
import pk.meltatec.sync.database.DatabaseSyncInfo;
import pk.meltatec.sync.database.DatabaseSyncInfoDao;
import pk.meltatec.sync.database.MobileCodes;
import pk.meltatec.sync.database.Provinces;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.sync.database.SalariesDao;
import pk.meltatec.sync.database.SyncTable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DataSyncManager {
    /**
     * Created by openSession(context, true) on its first call and returned unchanged by every
     * later call.
     */
    private static DaoSession daoSession;
    /**
     * Taken once from the shared session and reused for every read and write of the sync-time row.
     */
    private static DatabaseSyncInfoDao syncInfoDao;
    /**
     * Held weakly so the static field does not keep the listener alive. performSync replaces it on
     * each call and sends the closing progress only if the listener has not been collected.
     */
    private static WeakReference<SyncProgressListener> listener;

    /**
     * Writes 1 under process_started in the SYNC_DATABASE preferences; commit() writes
     * synchronously. performSync calls this on every normal exit, whether the response was applied
     * or rejected.
     */
    public static void markSyncStarted(Context context) {
        getPreferences(context).edit().putInt("process_started", 1).commit();
    }

    /**
     * Expects a JSON object with code "11", a lastUpdatedDate string and a data array of change
     * entries. Any other shape is logged and rejected before the database is touched. Entries are
     * applied in array order, so a later entry for the same rows wins.
     */
    protected static void performSync(Context context, String response, SyncProgressListener listener) {

        if(listener != null)
        {
            // Only a weak reference is stored; the first progress call is made at once, while the
            // caller still holds the listener.
            DataSyncManager.listener = new WeakReference<>(listener);
            DataSyncManager.listener.get().onProgress(1);
        } else {
            // Clears any listener left from an earlier sync so that it does not hear this one.
            DataSyncManager.listener = null;
        }
        long start = System.currentTimeMillis();

        // A fresh session with its own database connection, not the shared one, so closing it at
        // the end leaves getDaoSession's session usable.
        DaoSession thisSession = openSession(context, false);
        try {

        // Raw AbstractDao types let the loop below pass whichever entity class the current entry
        // names to insertOrReplace.
        de.greenrobot.dao.AbstractDao citiesDao = thisSession.getCitiesDao();
        de.greenrobot.dao.AbstractDao countriesDao = thisSession.getCountriesDao();
        de.greenrobot.dao.AbstractDao dataDictionaryDao = thisSession.getDataDictionaryDao();
        de.greenrobot.dao.AbstractDao dataDictionaryCustomDao = thisSession.getDataDictionaryCustomDao();
        de.greenrobot.dao.AbstractDao mobileCodesDao = thisSession.getMobileCodesDao();
        de.greenrobot.dao.AbstractDao provincesDao = thisSession.getProvincesDao();
        de.greenrobot.dao.AbstractDao salariesDao = thisSession.getSalariesDao();

        // Set for each entry from change_in and used both as the Gson target type and to choose
        // the DAO.
        Class currentClass = null;

        Gson jsonMapper = new GsonBuilder().create();
        try {

            // A null or empty response is rejected before any JSON parsing.
            if(response != null && !response.equals("")) {
                String lastSyncTime = "";
                String logString = "";
                JSONObject jsonObject = new JSONObject(response);

                // A missing code leaves logString empty, which fails the "11" check and is logged
                // as Code ().
                if(jsonObject.has("code")) {
                    logString = jsonObject.getString("code");
                }

                if(logString.equals("11")) {
                    if(jsonObject.has("lastUpdatedDate")) {
                        // Only lastUpdatedDate is checked first; a missing data array throws
                        // JSONException, which is caught below, and then no sync time is saved.
                        JSONArray dataSet = jsonObject.getJSONArray("data");
                        for(int x = 0; x < dataSet.length(); x++) {
                            JSONObject tempObject = dataSet.getJSONObject(x);

                            // A change_in name outside these seven skips just that entry, but a
                            // missing change_in key throws JSONException and ends the whole loop.
                            if (tempObject.get("change_in").equals("cities")) {
                                currentClass = Cities.class;
                            } else if (tempObject.get("change_in").equals("countries")) {
                                currentClass = Countries.class;
                            } else if (tempObject.get("change_in").equals("dataDictionary")) {
                                currentClass = DataDictionary.class;
                            } else if (tempObject.get("change_in").equals("dataDictionaryCustom")) {
                                currentClass = DataDictionaryCustom.class;
                            } else if (tempObject.get("change_in").equals("mobileCodes")) {
                                currentClass = MobileCodes.class;
                            } else if (tempObject.get("change_in").equals("provinces")) {
                                currentClass = Provinces.class;
                            } else if (tempObject.get("change_in").equals("salaries")) {
                                currentClass = Salaries.class;
                            } else {
                                currentClass = null;
                                continue;
                            }

                            // A missing change_type throws JSONException, which ends the loop
                            // before lastUpdatedDate is saved.
                            String changeType = tempObject.get("change_type").toString();
                            String type = "";
                            String webId = "";
                            boolean isAll = false;
                            // is_all counts only for Y or y; if it is absent or has any other
                            // value, existing rows are kept.
                            if(tempObject.has("is_all") && tempObject.getString("is_all").equalsIgnoreCase("Y")) {
                                isAll = true;
                            }
                            // type and web_id default to empty strings; in the scoped deletes
                            // below these then match only rows whose column is empty.
                            if(tempObject.has("type")) {
                                type = tempObject.getString("type");
                            }
                            if(tempObject.has("web_id")) {
                                webId = tempObject.getString("web_id");
                            }

                            JSONArray changeDataArray = tempObject.getJSONArray("change_data_array");

                            // Any change type other than "delete" inserts or replaces the given rows,
                            // clearing the matching rows first when is_all is set
                            if(!changeType.equals("delete")) {
                                // Cities, countries, mobile codes, provinces and salaries empty
                                // the whole table. The two dictionary tables clear only the rows
                                // of this entry's type (and web_id for the custom table). For
                                // example, is_all on a dataDictionary entry with type Gender
                                // removes only the Gender rows before reinserting.
                                if(isAll) {

                                    if (currentClass == Cities.class) {
                                        citiesDao.deleteAll();
                                    } else if (currentClass == Countries.class) {
                                        countriesDao.deleteAll();
                                    } else if (currentClass == DataDictionary.class) {

                                        QueryBuilder queryBuilder = dataDictionaryDao.queryBuilder();
                                        // The query delete goes around greenDAO's entity cache, so
                                        // the session is cleared next; this stops cached objects
                                        // for deleted rows from being returned by later loads in
                                        // this session.
                                        queryBuilder.where(DataDictionaryDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();

                                        thisSession.clear();

                                    } else if (currentClass == DataDictionaryCustom.class) {

                                        QueryBuilder queryBuilder = dataDictionaryCustomDao.queryBuilder();
                                        // A raw condition with both values escaped, so only rows
                                        // that match type and web_id together are removed.
                                        queryBuilder.where(new WhereCondition.StringCondition(DataDictionaryCustomDao.Properties.Type.columnName + " = '" + escapeSql(type) + "' AND " + DataDictionaryCustomDao.Properties.Web_id.columnName + " = '" + escapeSql(webId) + "' ")).buildDelete().executeDeleteWithoutDetachingEntities();

                                        thisSession.clear();

                                    } else if (currentClass == MobileCodes.class) {
                                        mobileCodesDao.deleteAll();
                                    } else if (currentClass == Provinces.class) {

                                        provincesDao.deleteAll();

                                    } else if (currentClass == Salaries.class) {

                                        salariesDao.deleteAll();

                                    }

                                }
                                // Gson maps each element to the entity class and insertOrReplace
                                // writes it, so a row whose key already exists is overwritten
                                // rather than duplicated.
                                for (int i = 0; i < changeDataArray.length(); i++) {
                                    SyncTable object = null;

                                    try {
                                        // An element that is not a JSON object makes getJSONObject
                                        // throw, and that element is skipped; errors raised by
                                        // Gson itself are not caught here.
                                        object = (SyncTable) jsonMapper.fromJson(changeDataArray.getJSONObject(i).toString(), currentClass);
                                    } catch (JSONException e) {
                                        continue;
                                    }
                                    if(currentClass == Cities.class) {
                                        citiesDao.insertOrReplace((Cities)object);
                                    } else if (currentClass == Countries.class) {
                                        countriesDao.insertOrReplace((Countries) object);
                                    } else if (currentClass == DataDictionary.class) {
                                        dataDictionaryDao.insertOrReplace((DataDictionary) object);
                                    }else if (currentClass == DataDictionaryCustom.class) {
                                        dataDictionaryCustomDao.insertOrReplace((DataDictionaryCustom) object);
                                    }else if (currentClass == MobileCodes.class) {
                                        mobileCodesDao.insertOrReplace((MobileCodes) object);
                                    } else if (currentClass == Provinces.class) {
                                        provincesDao.insertOrReplace((Provinces) object);
                                    } else if (currentClass == Salaries.class) {
                                        salariesDao.insertOrReplace((Salaries) object);
                                    }
                                }
                            } else {
                                // A "delete" change lists the ids of the rows to remove
                                for (int i = 0; i < changeDataArray.length(); i++) {
                                    String id;
                                    try {
                                        // Ids are read as strings so the same value serves both
                                        // the Long keys and the quoted SQL conditions; an element
                                        // that cannot be read is skipped.
                                        id = changeDataArray.getString(i);
                                    } catch (JSONException e) {
                                        continue;
                                    }
                                    if (currentClass == Cities.class) {
                                        // Tables keyed by a numeric id delete by primary key, so
                                        // the id must parse as a long; only JSONException is
                                        // caught in this method.
                                        citiesDao.deleteByKey(Long.parseLong(id));
                                    } else if (currentClass == Countries.class) {
                                        countriesDao.deleteByKey(Long.parseLong(id));
                                    } else if (currentClass == DataDictionary.class) {
                                        QueryBuilder queryBuilder = dataDictionaryDao.queryBuilder();

                                        StringBuilder selection = new StringBuilder("");
                                        // Dictionary rows are removed only where both _id and this
                                        // entry's type match, so the same id under another type is
                                        // kept.
                                        selection.append(DataDictionaryDao.Properties._id.columnName + " = '" + escapeSql(id) + "' AND " + DataDictionaryDao.Properties.Type.columnName + " = '" + escapeSql(type) + "'");

                                        queryBuilder.where(new WhereCondition.StringCondition(selection.toString())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    } else if (currentClass == DataDictionaryCustom.class) {
                                        QueryBuilder queryBuilder = dataDictionaryCustomDao.queryBuilder();

                                        StringBuilder selection = new StringBuilder("");
                                        // Custom dictionary deletes must also match web_id, so
                                        // equal ids under another type or web_id survive.
                                        selection.append(DataDictionaryCustomDao.Properties._id.columnName + " = '" + escapeSql(id) + "' AND " + DataDictionaryCustomDao.Properties.Type.columnName + " = '" + escapeSql(type) + "' AND " + DataDictionaryCustomDao.Properties.Web_id.columnName + " = '" + escapeSql(webId) + "' ");

                                        queryBuilder.where(new WhereCondition.StringCondition(selection.toString())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    } else if (currentClass == MobileCodes.class) {
                                        mobileCodesDao.deleteByKey(Long.parseLong(id));
                                    } else if (currentClass == Provinces.class) {
                                        provincesDao.deleteByKey(Long.parseLong(id));
                                    } else if (currentClass == Salaries.class) {
                                        QueryBuilder queryBuilder = salariesDao.queryBuilder();

                                        StringBuilder selection = new StringBuilder("");
                                        // Salaries rows must match both _id and web_id. For
                                        // example, change_data_array ["12","15"] with web_id 7
                                        // removes only the rows (12, 7) and (15, 7).
                                        selection.append(SalariesDao.Properties._id.columnName + " = '" + escapeSql(id) + "' AND " + SalariesDao.Properties.Web_id.columnName + " = '" + escapeSql(webId) + "' ");

                                        queryBuilder.where(new WhereCondition.StringCondition(selection.toString())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    }
                                }

                                // Only the three tables deleted through query builders need the
                                // session cleared; deleteByKey goes through the DAO, which updates
                                // its own cache.
                                if(currentClass == DataDictionary.class) {
                                    thisSession.clear();
                                } else if(currentClass == DataDictionaryCustom.class) {
                                    thisSession.clear();
                                } else if (currentClass == Salaries.class) {
                                    thisSession.clear();
                                }

                            }
                        }
                        // Saved only after every entry has been applied; an exception in the loop
                        // skips this, so the stored time keeps its previous value.
                        lastSyncTime = jsonObject.getString("lastUpdatedDate");
                        saveLastSyncTime(context, lastSyncTime);
                    } else {
                        // A code 11 response without lastUpdatedDate is rejected before any entry
                        // is applied.
                        markSyncStarted(context);
                        logString = String.format("Database sync failed, lastUpdate ", logString);
                        Log.w(TAG, logString);
                        return;
                    }

                } else {
                    // Any code other than 11 counts as a failure, and the code is written into the
                    // log.
                    markSyncStarted(context);
                    logString = String.format("Database sync failed, Code (%s)", logString);
                    Log.w(TAG, logString);
                    return;
                }
            } else {
                // None of the rejection paths sends progress 2.
                markSyncStarted(context);
                Log.w(TAG, String.format("Database sync failed, valid response not found"));
                return;
            }
        } catch (JSONException e) {
            // Entries applied before the failing one stay applied, no sync time is saved, and
            // execution goes on to the final progress call and flag write.
            e.printStackTrace();
        }

        // Progress 2 is reached only after a full pass or a JSONException, not after the early
        // returns for rejected responses.
        if(DataSyncManager.listener != null &&  DataSyncManager.listener.get() !=null)
        {
            DataSyncManager.listener.get().onProgress(2);
        } else {
            // A collected listener is dropped so the field holds null rather than an empty
            // reference.
            DataSyncManager.listener = null;
        }
        long end = System.currentTimeMillis();
        // Time in milliseconds from the first progress call to this point; for example, start 1000
        // and end 3500 logs 2500.
        Log.d(TAG, "insertion end: " + (end - start));
        markSyncStarted(context);
        } finally {
            // Runs on every exit, including the early returns and exceptions that are not caught,
            // so this sync's own connection is always released.
            thisSession.getDatabase().close();
        }
    }

    /**
     * Returns the cached shared session, building it on the first call.
     */
    public static DaoSession getDaoSession(Context context) {
        return openSession(context, true);
    }

    /**
     * singleton true returns the static session and builds it on first use. false builds a new
     * DevOpenHelper and session on every call, and the caller must close its database. Both open
     * saib.db through the application context, so no Activity is retained.
     */
    protected static DaoSession openSession(Context context,boolean singleton) {

        if(singleton)
        {
            if(daoSession == null)
                daoSession  =  new DaoMaster(new DaoMaster.DevOpenHelper(context.getApplicationContext(), "saib.db", null).getWritableDatabase()).newSession();

            return daoSession;
        }
        else
            return new DaoMaster(new DaoMaster.DevOpenHelper(context.getApplicationContext(), "saib.db", null).getWritableDatabase()).newSession();
    }

    /**
     * Private SYNC_DATABASE preferences holding the process_started flag.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SYNC_DATABASE", Context.MODE_PRIVATE);
    }

    /**
     * Takes the DAO from the shared session on first use, so saveLastSyncTime and getLastSyncTime
     * work through that session and not through performSync's own.
     */
    private static DatabaseSyncInfoDao getSyncInfoDao(Context context) {
        if(syncInfoDao == null) {
            DaoSession daoSession = getDaoSession(context);
            syncInfoDao = daoSession.getDatabaseSyncInfoDao();
        }
        return syncInfoDao;
    }

    /**
     * The key is fixed at 1L, so insertOrReplace keeps a single row and each save overwrites the
     * previous time; a null time is ignored.
     */
    private static void saveLastSyncTime(Context context, String lastSyncTime) {
        if(lastSyncTime == null)
            return;

        DatabaseSyncInfoDao infoDao = getSyncInfoDao(context);
        DatabaseSyncInfo info = new DatabaseSyncInfo(1L, lastSyncTime);
        infoDao.insertOrReplace(info);
    }

    /**
     * Returns "" when the row was never saved or holds a null time, so callers need no null check.
     */
    public static String getLastSyncTime(Context context) {
        DatabaseSyncInfoDao infoDao = getSyncInfoDao(context);
        DatabaseSyncInfo info = infoDao.load(1L);


        if(info != null && info.getLast_sync_time() != null) {
            return info.getLast_sync_time();
        }

        return "";
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil, which SQLite reads back as O'Neil.
        return value.replace("'", "''");
    }

}
