/*
 * Carries a single network-availability flag, which is false until setNetworkAvailable is called.
 */
package pk.meltatec.models.EventBusModels;

public class EventBusNetworkCallBackModel {
    private boolean isNetworkAvailable;

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        isNetworkAvailable = networkAvailable;
    }
}
