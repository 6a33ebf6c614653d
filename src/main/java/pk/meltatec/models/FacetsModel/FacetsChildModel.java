/*
 * Holds one option inside a facet group as parsed by Gson. Its natural ordering is by id. It keeps
 * two separate selection states: the server's string flag and a boolean that is only held on the
 * object.
 */
package pk.meltatec.models.FacetsModel;

import com.google.gson.annotations.SerializedName;

public class FacetsChildModel implements Comparable<FacetsChildModel> {

    @Override
    public int compareTo(FacetsChildModel facetsChildModel) {
        // A receiver with a null id always sorts first, even when the other id is also null.
        if (this.getId() == null) {
            return -1;
        }
        if (facetsChildModel == null || facetsChildModel.getId() == null) {
            return 1;
        }
        // The comparison is lexicographic String order, not numeric, so "10" sorts before "9"
        // because '1' is less than '9'.
        return this.getId().compareTo(facetsChildModel.getId());
    }

    @SerializedName("label")
    public String label = "";
    @SerializedName("count")
    public String count = "";
    @SerializedName("id")
    public String id = "";
    @SerializedName("isSelected")
    public String isSelectedServer = "";
    public boolean isSlected = false;
    @SerializedName("parent_key")
    public String parentKey = "";

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getIsSelectedServer() {
        return isSelectedServer;
    }

    public String getLabel() {
        return label;
    }

    public String getParentKey() {
        return parentKey;
    }

    public boolean isSelectedServer() {
        // Returns true only for "Y" or "y". Any other value, including "" and null, gives false.
        return isSelectedServer != null && isSelectedServer.equalsIgnoreCase("Y");
    }

    public boolean isSlected() {
        return isSlected;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelectedServer(String isSelectedServer) {
        this.isSelectedServer = isSelectedServer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public void setSlected(boolean slected) {
        isSlected = slected;
    }
}
