package pk.meltatec.sync.database;

/**
 * Base of the reference-data rows that DataSyncManager fills from the server's change sets.
 * Spinners show a row through toString(lang) in the app language.
 */
public abstract class SyncTable {

    public abstract String toString(String lang);
}
