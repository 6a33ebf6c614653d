package network;

import android.os.Bundle;

/**
 * T should be the concrete subclass: each setter returns this cast to T for chaining.
 */
public abstract class ProfileBundleBuilder<T> {
    public abstract String getDefaultType();


    private String from;
    private String wallId;

    public String getWallId() {
        return (wallId == null) ? "" : wallId;
    }

    public T setWallId(String wallId) {
        this.wallId = wallId;
        return (T) this;

    }

    public String getFrom() {
        return (from == null) ? "publicProfile" : from;
    }

    public T setFrom(String from) {
        this.from = from;
        return (T) this;
    }

    private String type;

    private String userName;

    public String getType() {
        return (type == null) ? getDefaultType() : type;
    }

    public T setType(String type) {
        this.type = type;
        return (T) this;
    }

    public String getUserName() {
        return (userName == null) ? "" : userName;
    }

    public T setUserName(String userName) {
        this.userName = userName;
        return (T) this;

    }

    /**
     * Every key is always written: unset userName and wallId become "", from becomes
     * "publicProfile", and type falls back to getDefaultType().
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("from", getFrom());
        bundle.putString("wallId", getWallId());
        bundle.putString("type", getType());
        bundle.putString("userName", getUserName());
        return bundle;
    }


}
