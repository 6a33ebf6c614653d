/*
 * Callback that receives the loaded CommentInfo list in one call.
 */
package callbacks;

import java.util.List;

import pk.meltatec.models.database.CommentInfo;

public interface CommentsListener {
    void onCommentsLoaded(List<CommentInfo> comments);
}
