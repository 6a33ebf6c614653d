/*
 * Holds one row of DATABASE_SYNC_INFO: a nullable numeric id, left null until an insert assigns
 * one, and the last sync time kept as text exactly as received. Gson fills both fields through the
 * JSON keys id and last_sync_time.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class DatabaseSyncInfo {

    @SerializedName("id")
    private Long _id;

    @SerializedName("last_sync_time")
    private String last_sync_time;

    public DatabaseSyncInfo() {
    }

    public DatabaseSyncInfo( Long _id ) {
        this._id = _id;
    }

    public DatabaseSyncInfo( Long _id, String last_sync_time ) {
        this._id = _id;
        this.last_sync_time = last_sync_time;
    }

    public String getLast_sync_time() {
        return last_sync_time;
    }

    public Long get_id() {
        return _id;
    }

    public void setLast_sync_time( String last_sync_time ) {
        this.last_sync_time = last_sync_time;
    }

    public void set_id( Long _id ) {
        this._id = _id;
    }
}
