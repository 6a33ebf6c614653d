package pk.meltatec.models.companiesModel;

import com.google.gson.annotations.SerializedName;

/**
 * One company of the company search list.
 */
public class Companies {
    /**
     * Gson maps the snake_case keys company_id and company_name onto camelCase fields, and both
     * fields are read-only, with no setters.
     */
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("company_name")
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
