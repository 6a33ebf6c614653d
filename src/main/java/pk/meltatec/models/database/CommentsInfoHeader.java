/*
 * Holds one commenter row of COMMENTS_INFO_HEADER: the feed item id and the commenter's first
 * name, last name and user id, all as strings. CommentsInfoHeaderDao fills it through the
 * four-argument constructor or the setters and reads it through the getters. No field is checked,
 * so any of them may be null.
 */
package pk.meltatec.models.database;

/**
 * Name of someone who commented on a feed item, shown in the item's "Comment" header.
 */
public class CommentsInfoHeader {

    private String feedID;
    private String firstname;
    private String lastname;
    private String user_id;

    public CommentsInfoHeader() {
    }

    public CommentsInfoHeader(String feedID, String firstname, String lastname, String user_id) {
        this.feedID = feedID;
        this.firstname = firstname;
        this.lastname = lastname;
        this.user_id = user_id;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
