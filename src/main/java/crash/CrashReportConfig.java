package crash;

import android.app.Application;

import org.acra.config.ConfigurationBuilder;

/**
 * The crash reporter's settings for the app: ACRA's defaults.
 */
public class CrashReportConfig extends ConfigurationBuilder {

    public CrashReportConfig(Application application) {
        super(application);
    }
}
