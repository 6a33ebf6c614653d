package pk.meltatec.models.DeleteNewsFeedDataModel;

import java.io.Serializable;

/**
 * One entry of the "post_status" list of the delete feed reply; nothing in it is read.
 */
public class DeleteNewsFeedDataModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
