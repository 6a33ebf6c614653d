package pk.meltatec.models;

/**
 * One row of the "ask for recommendation" association spinner: a header ("header") or an
 * experience / education entry. type is 0 for a header row and 1 otherwise.
 */
public class AssociationRecommendationItem {
    private String id;
    public String name;
    private String headerType;
    public int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderType() {
        return headerType;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
