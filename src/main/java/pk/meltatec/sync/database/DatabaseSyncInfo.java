package pk.meltatec.sync.database;

/**
 * The single row (key 1) holding the server's lastUpdatedDate of the last applied change set.
 */
public class DatabaseSyncInfo {

    private Long _id;

    private String last_sync_time;

    public DatabaseSyncInfo() {
    }

    public DatabaseSyncInfo(Long _id, String last_sync_time) {
        this._id = _id;
        this.last_sync_time = last_sync_time;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(String last_sync_time) {
        this.last_sync_time = last_sync_time;
    }
}
