/*
 * An empty service; onBind returns null, so clients cannot bind to it.
 */
package pk.meltatec.seeker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
