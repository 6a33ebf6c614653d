/*
 * Gson target for a reply carrying code, msg, apiName, a company string and a "totalGoing" value
 * kept as text. Every getter returns the raw field, so any key missing from the JSON comes back as
 * null.
 */
package pk.meltatec.models.going;

import com.google.gson.annotations.SerializedName;

public class Going {
    @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @SerializedName("apiName")
        private String apiName;

        public String getApiName() {
            return apiName;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        @SerializedName("company")
        private String company;
    @SerializedName("totalGoing")
    private String totalGoing;

    /**
     * Stays the String sent in the reply, so numeric use needs parsing and a null check first.
     */
    public String getTotalGoing() {
        return totalGoing;
    }

    public void setTotalGoing(String totalGoing) {
        this.totalGoing = totalGoing;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }
}
