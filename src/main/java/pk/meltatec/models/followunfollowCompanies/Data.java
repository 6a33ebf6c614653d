package pk.meltatec.models.followunfollowCompanies;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One result per company in the follow / unfollow batch; an empty list means nothing changed.
 */
public class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("result")
    @Expose
    private List<Object> resultList;

    public List<Object> getResultList() {
        return resultList;
    }
}
