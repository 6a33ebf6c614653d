/*
 * Holds one message's worth of data: connection and company counts kept as strings, two failure
 * ids, a type, a request id, an action and a network-availability flag. Each constructor fills a
 * different subset of these fields, and whatever it leaves out keeps its default. Any field can
 * also be changed later through its setter.
 */
package pk.meltatec.models.EventBusModels;

public class EventBusConnectionAndCompaniesCountModel {
    /**
     * Every String field starts as "" so a getter returns an empty string, not null, for any field
     * its constructor skipped, unless a caller passes null in explicitly.
     */
    private String type = "";
    private String relConnectionCount = "";
    private String relCompaniesCount = "";
    private String requestId = "";
    private String action = "";
    private String companyFailureId = "";
    private String connectionFailureId = "";
    /**
     * Stays false unless it is set by the (String, boolean) constructor or by setNetwokAvialable.
     */
    private boolean isNetworkAvailable;




    /**
     * Sets only the two counts, so type, requestId, action and both failure ids read back as "".
     */
    public EventBusConnectionAndCompaniesCountModel(String relConnectionCount, String relCompaniesCount) {
        this.relConnectionCount = relConnectionCount;
        this.relCompaniesCount = relCompaniesCount;
    }

    /**
     * Counts plus failure ids, with no type, so getType() returns "".
     */
    public EventBusConnectionAndCompaniesCountModel(String relConnectionCount, String relCompaniesCount,String companyFailureId,String connectionFailureId) {
        this.relConnectionCount = relConnectionCount;
        this.relCompaniesCount = relCompaniesCount;
        this.companyFailureId = companyFailureId;
        this.connectionFailureId = connectionFailureId;
    }

    /**
     * Sets the fields that identify a request, leaving both counts and both failure ids at "".
     */
    public EventBusConnectionAndCompaniesCountModel(String type, String requestId, String action) {
        this.type = type;
        this.requestId = requestId;
        this.action = action;
    }


    /**
     * Same fields as the five-argument constructor plus action, and the assignment order has no
     * effect.
     */
    public EventBusConnectionAndCompaniesCountModel(String type, String relConnectionCount, String relCompaniesCount, String companyFailureId, String connectionFailureId, String action) {
        this.relConnectionCount = relConnectionCount;
        this.relCompaniesCount = relCompaniesCount;
        this.type = type;
        this.companyFailureId = companyFailureId;
        this.connectionFailureId = connectionFailureId;
        this.action = action;
    }

    public EventBusConnectionAndCompaniesCountModel(String type, String relConnectionCount, String relCompaniesCount, String companyFailureId, String connectionFailureId) {
        this.relConnectionCount = relConnectionCount;
        this.relCompaniesCount = relCompaniesCount;
        this.type = type;
        this.companyFailureId = companyFailureId;
        this.connectionFailureId = connectionFailureId;
    }

    /**
     * Only type and the flag are set, so every count, id and action stays "".
     */
    public EventBusConnectionAndCompaniesCountModel(String type, boolean isNetworkAvailable) {
        this.type = type;
        this.isNetworkAvailable = isNetworkAvailable;
    }

    public String getAction() {
        return action;
    }

    public String getCompanyFailureId() {
        return companyFailureId;
    }

    public String getConnectionFailureId() {
        return connectionFailureId;
    }

    public String getRelCompaniesCount() {
        return relCompaniesCount;
    }

    public String getRelConnectionCount() {
        return relConnectionCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads the same field the (String, boolean) constructor writes, and its counterpart setter is
     * setNetwokAvialable.
     */
    public boolean isNetwokAvialable() {
        return isNetworkAvailable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCompanyFailureId(String companyFailureId) {
        this.companyFailureId = companyFailureId;
    }

    public void setConnectionFailureId(String connectionFailureId) {
        this.connectionFailureId = connectionFailureId;
    }

    public void setNetwokAvialable(boolean networkAvialable) {
        this.isNetworkAvailable = networkAvialable;
    }

    public void setRelCompaniesCount(String relCompaniesCount) {
        this.relCompaniesCount = relCompaniesCount;
    }

    public void setRelConnectionCount(String relConnectionCount) {
        this.relConnectionCount = relConnectionCount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
