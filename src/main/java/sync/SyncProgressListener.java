/*
 * Receives sync progress: 1 when a sync begins and 2 after its data is processed.
 */
package sync;

public interface SyncProgressListener {
    void onProgress(int syncState);
}
