/*
 * A class-level annotation, kept at runtime and inherited by subclasses, that holds the
 * crash-report mail address plus an optional subject resource, body resource, file mode and report
 * file name.
 */
package crashreport;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)

public @interface CrashReportConfig {
    String mailTo();
    int resSubject() default 0;
    int resBody() default 0;
    boolean reportAsFile() default true;
    String reportFileName() default "ACRA-report.stacktrace";
}
