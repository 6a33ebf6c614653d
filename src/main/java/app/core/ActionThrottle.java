/*
 * Rate-limits actions per integer code: isThrottled reports true while that code was last accepted
 * less than 600 ms ago.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class ActionThrottle {
    private Long lastTime;
    private Map<Integer, Long> timestamps;

    public ActionThrottle() {
        timestamps = new HashMap<>();
    }

    public boolean isThrottled(int code) {
        lastTime = timestamps.get(code);
        if (lastTime != null && (lastTime + 600) > System.currentTimeMillis())
            return true;
        // Only accepted calls record a time, so blocked calls do not extend the window.
        timestamps.put(code, System.currentTimeMillis());
        return false;
    }
}
