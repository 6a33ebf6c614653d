/*
 * Runs SyncTask on JSON replies built by hand and checks what lands in the local database and in
 * the stored sync time. reply wraps change entries with a code, a last-updated time and a data
 * array, and entry builds one change for a table with its type, extra fields and rows. sync waits
 * on execute(...).get(), so the task has finished before the assertions. db().clear() empties the
 * session's entity cache so that loads and counts read stored rows. AppProcess.reset runs before
 * each test.
 */
package sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.sync.database.DaoSession;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.DataDictionaryDao;
import testsupport.AppProcess;

/** The app fills its local reference database from the server's change set. */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        AppProcess.reset();
    }

    /**
     * Each progress value the listener receives is recorded, in order.
     */
    private final List<Integer> progress = new ArrayList<>();
    /** SyncTask holds its listener weakly; the test keeps this one. */
    private final SyncProgressListener listener = progress::add;

    private void sync(String reply) throws Exception {
        // get() blocks until the task has finished.
        new SyncTask(context, listener).execute(reply).get();
    }

    /**
     * The tests use code 11 for a reply that is applied and 12 for one that is not.
     */
    private static String reply(String code, String entries) {
        return "{\"code\":\"" + code + "\",\"lastUpdatedDate\":\"2026-12-01 10:00:00\",\"data\":[" + entries + "]}";
    }

    /**
     * extra is spliced in raw after change_type, so it must be empty or start with a comma, for
     * example ,"type":"gender".
     */
    private static String entry(String table, String type, String extra, String rows) {
        return "{\"change_in\":\"" + table + "\",\"change_type\":\"" + type + "\"" + extra
                + ",\"change_data_array\":[" + rows + "]}";
    }

    private DaoSession db() {
        // Every call goes through DataSyncManager's session for the same context.
        return DataSyncManager.getDaoSession(context);
    }

    @Test
    public void changeSetInsertsUpdatesAndDeletesRowsAndRecordsTheSyncTime() throws Exception {
        // Inserts countries 1 and 2 and province 10, renames country 2, then deletes country 1.
        // One country is left, named Qatar.
        sync(reply("11",
                entry("countries", "insert", "", "{\"id\":1,\"name\":\"Pakistan\"},{\"id\":2,\"name\":\"Oman\"}") + ","
                + entry("provinces", "insert", "", "{\"id\":10,\"name\":\"Punjab\",\"country_id\":\"1\"}") + ","
                + entry("countries", "update", "", "{\"id\":2,\"name\":\"Qatar\"}") + ","
                + entry("countries", "delete", "", "\"1\"")));

        // The listener receives 1 and then 2 for this change set.
        assertEquals(List.of(1, 2), progress);
        // Without clearing, the loads could return entities cached by the session instead of the
        // rows stored in the database.
        db().clear();
        assertEquals(1, db().getCountriesDao().count());
        assertEquals("Qatar", db().getCountriesDao().load(2L).getName());
        assertEquals("Punjab", db().getProvincesDao().load(10L).getName());
        assertEquals("2026-12-01 10:00:00", DataSyncManager.getLastSyncTime(context));
    }

    @Test
    public void isAllReplacesOnlyTheDictionarySliceOfItsType() throws Exception {
        // The first sync stores one gender entry and one marital entry. The second, marked is_all
        // for gender, replaces the gender entries with the new one and leaves the marital entry
        // alone.
        sync(reply("11", entry("dataDictionary", "insert", "",
                "{\"id\":\"1\",\"name\":\"Male\",\"type\":\"gender\"},{\"id\":\"2\",\"name\":\"Single\",\"type\":\"marital\"}")));
        sync(reply("11", entry("dataDictionary", "insert", ",\"is_all\":\"y\",\"type\":\"gender\"",
                "{\"id\":\"3\",\"name\":\"Female\",\"type\":\"gender\"}")));

        db().clear();
        List<DataDictionary> rows = db().getDataDictionaryDao().queryBuilder()
                .orderAsc(DataDictionaryDao.Properties._id).list();
        // Ordered by _id, the surviving marital entry comes before the newly inserted gender
        // entry.
        assertEquals(2, rows.size());
        assertEquals("Single", rows.get(0).getName());
        assertEquals("Female", rows.get(1).getName());

        // Ids 3 and 2 are listed under type marital, yet the count drops only from 2 to 1, so this
        // delete removes one row.
        sync(reply("11", entry("dataDictionary", "delete", ",\"type\":\"marital\"", "\"3\",\"2\"")));
        db().clear();
        assertEquals(1, db().getDataDictionaryDao().count());
    }

    @Test
    public void replyThatIsNotSuccessChangesNothing() throws Exception {
        String rows = entry("countries", "insert", "", "{\"id\":5,\"name\":\"Oman\"}");
        // A reply with code 12, a code 11 reply without lastUpdatedDate, and an empty string.
        sync(reply("12", rows));
        sync(reply("11", rows).replace("\"lastUpdatedDate\":\"2026-12-01 10:00:00\",", ""));
        sync("");

        // None of the three stores a country or a sync time, and the process_started counter in
        // the SYNC_DATABASE preferences ends at 1.
        assertEquals(0, db().getCountriesDao().count());
        assertEquals("", DataSyncManager.getLastSyncTime(context));
        assertEquals(1, context.getSharedPreferences("SYNC_DATABASE", 0).getInt("process_started", 0));
    }
}
