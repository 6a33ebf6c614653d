/*
 * Read-only Gson model of a verification reply: the package name, challenge timestamp, error codes
 * and success flag are filled from their JSON keys, and callers can only read them, since the
 * class has no setters.
 */
package pk.meltatec.models.SaftyNetApiModel;

import com.google.gson.annotations.SerializedName;

public class SafetyNetApiModel {

    @SerializedName("apk_package_name")
    private String apk_package_name;
    @SerializedName("challenge_ts")
    private String challenge_ts;
    /**
     * The JSON key contains a hyphen, which a Java field name cannot, so the annotation carries
     * the real key.
     */
    @SerializedName("error-codes")
    private String error_codes;
    @SerializedName("success")
    private boolean success;

    public String getApk_package_name() {
        return apk_package_name;
    }

    public String getChallenge_ts() {
        return challenge_ts;
    }

    public String getError_codes() {
        return error_codes;
    }

    /**
     * A primitive boolean, so it reads false both when the reply says false and when the key is
     * missing.
     */
    public boolean getSuccess() {
        return success;
    }
}
