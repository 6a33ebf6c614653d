package pk.meltatec.models.SendFriendRequestModel;

import java.io.Serializable;

/**
 * The "data" object of the send friend request reply; nothing in it is read.
 */
public class SendFriendRequestDataModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
