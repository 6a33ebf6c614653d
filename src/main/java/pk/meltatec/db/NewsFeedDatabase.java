/*
 * Caches a social news feed and its queued API actions in a greenDAO SQLite database, and puts a
 * ContentProvider in front of some of the writes. insert and update map the URI to a match code,
 * call one static helper and then notify observers of that URI; query and delete do nothing.
 * saveNewsFeedResponse parses a server response and stores each item and its child rows keyed by
 * the item's auto_id. It then rebuilds a page through getNewsFeedsPage for the listener.
 * logNewsFeedAction queues a NewsFeedLog row and starts NewsFeedService through the handler made
 * in onCreate, so onCreate must run first.
 */
package pk.meltatec.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import de.greenrobot.dao.query.WhereCondition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.CommentsListener;
import listeners.FeedTotalListener;
import listeners.FeedLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.database.AddNewsFeed;
import pk.meltatec.models.database.AddNewsFeedDao;
import pk.meltatec.models.database.CommentInfo;
import pk.meltatec.models.database.CommentInfoDao;
import pk.meltatec.models.database.CommentsInfoHeader;
import pk.meltatec.models.database.CommentsInfoHeaderDao;
import pk.meltatec.models.database.CompanyInfo;
import pk.meltatec.models.database.CompanyInfoDao;
import pk.meltatec.models.database.ContactRequestDB;
import pk.meltatec.models.database.ContactRequestDBDao;
import pk.meltatec.models.database.DaoMaster;
import pk.meltatec.models.database.DaoSession;
import pk.meltatec.models.database.FeedInfo;
import pk.meltatec.models.database.FeedInfoDao;
import pk.meltatec.models.database.FollowedCompanyDB;
import pk.meltatec.models.database.FollowedCompanyDBDao;
import pk.meltatec.models.database.JobInfo;
import pk.meltatec.models.database.JobInfoDao;
import pk.meltatec.models.database.LikesInfo;
import pk.meltatec.models.database.LikesInfoDao;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.database.NewsFeedDao;
import pk.meltatec.models.database.NewsFeedLog;
import pk.meltatec.models.database.NewsFeedLogDao;
import pk.meltatec.models.database.Photos;
import pk.meltatec.models.database.PhotosDao;
import pk.meltatec.models.database.SharedPostInfo;
import pk.meltatec.models.database.SharedPostInfoDao;
import pk.meltatec.models.database.UserExperienceDao;
import pk.meltatec.models.database.UserInfoNewsFeed;
import pk.meltatec.models.database.UserInfoNewsFeedDao;
import pk.meltatec.models.database.WorkInfo;
import pk.meltatec.models.database.WorkInfoDao;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.NewsFeedService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Provider methods and static helpers all share the DaoSession returned by
 * Navigator.getDaoSession. An entity loaded by one call can therefore be handed back from
 * greenDAO's identity scope by a later call until the session is cleared, which is why the bulk
 * deletes clear it.
 */
public class NewsFeedDatabase extends ContentProvider {
    private static final String TAG = NewsFeedDatabase.class.getSimpleName();

    /**
     * Callers pass these to the content resolver. insert, update and getType act only on paths
     * registered in the static block and throw IllegalArgumentException for any other path.
     */
    public static final Uri newsfeedUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/newsfeed");
    public static final Uri likeUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/like");
    public static final Uri commentsUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/comments");
    public static final Uri addNewsfeedUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/addNewsfeed");
    public static final Uri addCommentUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/addComment");
    public static final Uri updateCommentUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/updateComment");
    public static final Uri updateCommentLikeUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/updateCommentLike");
    /**
     * The path is spelled with three e's, both here and in its addURI registration; the two
     * spellings must stay identical or the share URI stops matching.
     */
    public static final Uri shareNewsfeedUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/shareNewsfeeed");
    public static final Uri updatePostNewsFeedUri = Uri.parse("content://pk.meltatec.seeker.contentprovider/updatePostNewsFeed");

    // NewsFeed URIs
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Match codes returned by uriMatcher. The values only need to be distinct, because they are
     * used solely as switch labels in getType, insert and update.
     */
    private static final int ADD_NEWSFEED = 1;
    private static final int ADD_COMMENT = 2;
    private static final int SHARE_NEWSFEED = 3;
    private static final int LIKE_NEWSFEED = 4;
    private static final int UPDATE_COMMENT = 5;
    private static final int NEWSFEED = 6;
    private static final int UPDATE_COMMENT_LIKE = 7;
    private static final int UPDATE_POST = 8;

    /**
     * Static weak references to the last listeners passed to the save helpers. Each save call
     * replaces or nulls its own reference, and the weak hold does not keep a listener from being
     * garbage collected.
     */
    private static WeakReference<CommentsListener> commentsListener;
    private static WeakReference<FeedTotalListener> totalListener;
    private static WeakReference<FeedLoadListener> newsFeedListener;

    /**
     * Set in onCreate and bound to the Looper of the thread running it, which for a provider is
     * the main thread. logNewsFeedAction posts to it, so that method cannot be used before the
     * provider has been created.
     */
    private static Handler serviceHandler;

    static {
        // Registers the eight supported paths under one authority. A path missing from here makes
        // getType, insert and update throw for it.
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "newsfeed", NEWSFEED);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "shareNewsfeeed", SHARE_NEWSFEED);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "addNewsfeed", ADD_NEWSFEED);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "addComment", ADD_COMMENT);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "updateComment", UPDATE_COMMENT);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "updateCommentLike", UPDATE_COMMENT_LIKE);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "like", LIKE_NEWSFEED);
        uriMatcher.addURI("pk.meltatec.seeker.contentprovider", "updatePostNewsFeed", UPDATE_POST);
    }

    /**
     * Wipes every DaoMaster table, including AddNewsFeed, NewsFeedLog and CommentsInfoHeader,
     * which recreateTables leaves alone, so queued actions and pending posts are lost too. The
     * session is cleared first so that no entity loaded from the old tables is returned after they
     * are recreated.
     */
    public static void resetDatabase(Context context) {
        DaoSession daoSession = Navigator.getDaoSession(context);
        daoSession.clear();
        Navigator.logDebug(TAG, "Dropping all tables and recreating them");

        // dropAllTables with true skips tables that do not exist. createAllTables with false
        // issues a plain CREATE TABLE, which only works because the drop has just run.
        DaoMaster.dropAllTables(Navigator.getDaoSession(context).getDatabase(), true);
        DaoMaster.createAllTables(Navigator.getDaoSession(context).getDatabase(), false);
    }

    /**
     * Drops and recreates the thirteen cached feed tables while keeping AddNewsFeed, NewsFeedLog
     * and CommentsInfoHeader, so queued actions survive. saveNewsFeedResponse calls it before
     * storing an updatedIds list. The true flags let each drop tolerate a missing table and each
     * create tolerate an existing one.
     */
    public static void recreateTables(Context context) {
        NewsFeedDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        NewsFeedDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        LikesInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        LikesInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        PhotosDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        PhotosDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        CommentInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        CommentInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        SharedPostInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        SharedPostInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        ContactRequestDBDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        ContactRequestDBDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        FollowedCompanyDBDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        FollowedCompanyDBDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        CompanyInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        CompanyInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        WorkInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        WorkInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        UserExperienceDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        UserExperienceDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        UserInfoNewsFeedDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        UserInfoNewsFeedDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        FeedInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        FeedInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);

        JobInfoDao.dropTable(Navigator.getDaoSession(context).getDatabase(), true);
        JobInfoDao.createTable(Navigator.getDaoSession(context).getDatabase(), true);
    }

    /**
     * Creates serviceHandler on the thread that runs onCreate, which for a provider is the main
     * thread, so the delayed service start posted by logNewsFeedAction runs there.
     */
    @Override
    public boolean onCreate() {
        DaoSession mDaoSession = Navigator.getDaoSession(getContext());
        serviceHandler = new Handler();
        return false;
    }

    /**
     * Maps each registered match code to a fixed type string. An unmatched URI throws
     * IllegalArgumentException instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ADD_NEWSFEED:
                return "pk.seeker_meltatec.newsfeed.addNewsfeed";

            case ADD_COMMENT:
                return "pk.seeker_meltatec.newsfeed.addComment";

            case SHARE_NEWSFEED:
                return "pk.seeker_meltatec.newsfeed.shareNewsfeeed";

            case LIKE_NEWSFEED:
                return "pk.seeker_meltatec.newsfeed.like";

            case UPDATE_COMMENT:
                return "pk.seeker_meltatec.newsfeed.updateComment";

            case NEWSFEED:
                return "pk.seeker_meltatec.newsfeed";

            case UPDATE_POST:
                return "pk.seeker_meltatec.newsfeed.updatePostNewsFeed";

            case UPDATE_COMMENT_LIKE:
                return "pk.seeker_meltatec.newsfeed.updateCommentLike";

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Only two cases store data. ADD_NEWSFEED stores a pending post from the JSON held in the
     * addNewsFeed value, and ADD_COMMENT stores a comment parsed from commentObject under feedID.
     * SHARE_NEWSFEED is accepted but writes nothing. The returned URI is the operation's own URI
     * with the new local row id appended, for example addNewsfeedUri with /7 for row 7. A missing
     * value key makes toString throw NullPointerException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newContentURi = null;
        Long id;
        switch (uriMatcher.match(uri)) {
            case ADD_NEWSFEED:
                // insertAddNewsFeed returns the row id from insertOrReplace. It is unboxed here
                // for withAppendedId, so it must not be null.
                id = insertAddNewsFeed(getContext(), values.get("addNewsFeed").toString());
                newContentURi = ContentUris.withAppendedId(addNewsfeedUri, id);
                break;

            case ADD_COMMENT:
                Gson parser = new Gson();

                String feed_Id = values.get("feedID").toString();
                // The comment arrives as a JSON string whose keys match CommentInfo's fields.
                // insertComment then stamps feed_Id onto it, which replaces any feedID carried in
                // the JSON.
                CommentInfo commentInfo = parser.fromJson(values.get("commentObject").toString(), CommentInfo.class);

                id = insertComment(getContext(), feed_Id, commentInfo);
                newContentURi = ContentUris.withAppendedId(addCommentUri, id);
                break;

            case SHARE_NEWSFEED:
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Notify any observers of the change in the data set.
        getContext().getContentResolver().notifyChange(uri, null);

        // Null for SHARE_NEWSFEED, because that case writes nothing; observers have still been
        // notified by this point.
        return newContentURi;
    }

    /**
     * Dispatches each match code to one static helper, which reads its own named keys from values;
     * a missing key throws NullPointerException. result is never assigned after its declaration,
     * so every call that does not throw reports 0 rows whatever was written. Observers of the same
     * URI are notified in every case that does not throw.
     */
    @Override
    public int update(Uri uri, ContentValues values, String s, String[] strings) {
        int result = 0;
        String autoId = "";
        String statusBy = "";
        String timeAgoAjax = "";
        String updatedIds = "";

        switch (uriMatcher.match(uri)) {
            case SHARE_NEWSFEED:
                // The share count is passed on exactly as sent; setNewsFeedShareCount turns a null
                // or empty value into 0.
                setNewsFeedShareCount(getContext(), values.get("feed_Id").toString(), values.get("newsFeedShareCount").toString());
                break;

            case LIKE_NEWSFEED:
                // Flips the current user's like on one feed and moves its likes_count by one,
                // writing FeedInfo directly.
                toggleNewsFeedLike(getContext(), values.get("feed_Id").toString());
                break;

            case UPDATE_COMMENT:
                // updatedIDs is a JSON array of underscore-joined strings; applyUpdatedComments
                // splits each one into at least seven fields.
                updatedIds = values.get("updatedIDs").toString();
                applyUpdatedComments(getContext(), updatedIds);
                break;

            case NEWSFEED:
                // Despite the key name deleted_feed_Ids, each listed feed has its like state
                // toggled. This is the same flip as LIKE_NEWSFEED, but it applies to many ids and
                // writes through NewsFeed rather than FeedInfo.
                toggleNewsFeedLikes(getContext(), values.get("deleted_feed_Ids").toString());
                break;

            case UPDATE_COMMENT_LIKE:
                // Same pattern for comments: each listed comment auto_id has self flipped between
                // Y and N and its likes_count moved by one.
                toggleCommentLike(getContext(), values.get("deleted_comment_Ids").toString());
                break;

            case UPDATE_POST:
                // Copies the server-side auto_id, statusBy and timeAgoAjax onto the AddNewsFeed
                // row whose local _id is localAutoID.
                String localId = values.get("localAutoID").toString();
                autoId = values.get("serverAutoID").toString();
                statusBy = values.get("statusBy").toString();
                timeAgoAjax = values.get("timeAgoAjax").toString();

                updateAddNewsFeed(getContext(), localId, autoId, statusBy, timeAgoAjax);

                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Notify any observers of the change in the data set.
        getContext().getContentResolver().notifyChange(uri, null);

        return result;
    }

    /**
     * Always returns 0 and deletes nothing. In this class, removals are done by the static delete
     * helpers instead.
     */
    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    /**
     * Always returns null. Reads are done through static helpers such as getNewsFeedsPage and
     * getCommentsPage, which return entity lists rather than cursors.
     */
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    /**
     * Parses a pending post from JSON and sets its time to the current epoch milliseconds as a
     * decimal string. It writes the post with insertOrReplace and returns the row id.
     * getAddNewsFeeds orders by this time, newest first, and the UPDATE_POST path later finds the
     * row by this id to attach the server's auto_id.
     */
    public static Long insertAddNewsFeed(final Context context, String addNewsFeed) {
        long dated = System.currentTimeMillis();
        DaoSession daoSession = Navigator.getDaoSession(context);
        AddNewsFeedDao addNewsFeedDao = daoSession.getAddNewsFeedDao();
        PhotosDao photosDao = daoSession.getPhotosDao();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps JSON keys onto AddNewsFeed fields with the same names; unknown keys are
        // ignored and missing ones stay null.
        AddNewsFeed newsFeed = gson.fromJson(addNewsFeed.toString(), AddNewsFeed.class);

        newsFeed.setTime(String.valueOf(dated));

        Long rowId = addNewsFeedDao.insertOrReplace(newsFeed);

        return rowId;
    }

    /**
     * Adds one to the comments_count of the first NewsFeed whose auto_id equals feedId, then
     * writes that NewsFeed back; when no feed matches, nothing changes. A null or empty count is
     * treated as 0, so null becomes 1 and 4 becomes 5. A non-numeric count throws
     * NumberFormatException.
     */
    public static void incrementCommentCount(final Context context, final String feedId, final String commentId) {
        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ? ", String.valueOf(feedId)))
                .list();

        // Only the first matching row is changed, even if several rows share the auto_id.
        if (newsFeedResults.size() > 0) {
            if (newsFeedResults.get(0).getFeedInfo().getComments_count() == null || newsFeedResults.get(0).getFeedInfo().getComments_count().equals("")) {
                newsFeedResults.get(0).getFeedInfo().setComments_count("0");
            }

            Integer counter = Integer.valueOf(newsFeedResults.get(0).getFeedInfo().getComments_count()) + 1;

            newsFeedResults.get(0).getFeedInfo().setComments_count(String.valueOf(counter));

            newsFeedDao.insertOrReplace(newsFeedResults.get(0));
        }
    }

    /**
     * Deletes approved comment rows (auto_id_status Y) that have this auto_id. The bulk delete
     * bypasses greenDAO's identity scope, so the session is cleared afterwards; without that, a
     * later load could return the deleted entity from memory.
     */
    public static void deleteApprovedCommentByAutoId(Context context, String autoId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.Auto_id.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'Y'", String.valueOf(autoId)))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        Navigator.getDaoSession(context).clear();
    }

    /**
     * Same delete-then-clear, applied to all approved comments of one feed. Pending rows marked N,
     * and rows with any other or a null status, are kept.
     */
    public static void deleteApprovedComments(Context context, String feedId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'Y'", String.valueOf(feedId)))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        Navigator.getDaoSession(context).clear();
    }

    /**
     * Removes every comment row of the feed whatever its status, then clears the session for the
     * same reason as the other bulk deletes.
     */
    public static void deleteComments(Context context, String feedId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        Navigator.getDaoSession(context).clear();
    }

    /**
     * Deletes the queued action with this _id only while its api_fail_count is '0'.
     * incrementApiFailureCount wraps the count from 2 back to 0, so a row at 1 or 2 survives this
     * call, while a row that was just reset is removed.
     */
    public static void deleteNewsFeedLogWithoutFailures(Context context, long newsFeedLogId) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties._id.columnName + " = ? AND "
                        + NewsFeedLogDao.Properties.Api_fail_count.columnName + " = '0'", String.valueOf(newsFeedLogId)))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        Navigator.getDaoSession(context).clear();
    }

    /**
     * Removes queued actions for one feed and method. When methodName equals the rest_post_comment
     * resource string, like_type plays no part in the match. Otherwise the row must also have
     * like_type equal to type, so entries for the same feed and method with another like_type are
     * kept.
     */
    public static void deleteNewsFeedLog(Context context, String feedId, String methodName, String type) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        if (methodName.equals(context.getResources().getString(R.string.rest_post_comment))) {
            newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.FeedID.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Method_name.columnName + " = ? ", String.valueOf(feedId), String.valueOf(methodName)))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            Navigator.getDaoSession(context).clear();
        } else {
            newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.FeedID.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Method_name.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Like_type.columnName + " = ? ", String.valueOf(feedId), String.valueOf(methodName), String.valueOf(type)))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            Navigator.getDaoSession(context).clear();
        }
    }

    /**
     * Deletes rows whose FeedID is the empty string from seven child tables, clearing the session
     * after each bulk delete. Rows whose FeedID is NULL do not satisfy = '' in SQL and are kept.
     */
    public static void deleteOrphanFeedChildren(Context context, String feedId) {
        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
        JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
        CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
        UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
        PhotosDao photosDao = daoSession.getPhotosDao();

        likesInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        photosDao.queryBuilder()
                .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        sharedPostInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        jobInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        companyInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();

        userExperienceDao.queryBuilder()
                .where(new WhereCondition.StringCondition(UserExperienceDao.Properties.FeedID.columnName + " = ''"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    /**
     * Removes one page of feeds of the given type together with all their children. The page is
     * fetched with offset and count, and each item's child rows are deleted by its auto_id. The
     * feed rows are then deleted by the _id range from the first to the last fetched row. For
     * example, a page holding _id 5 to 14 deletes the children of those ten items, then every
     * NewsFeed row with _id from 5 to 14, whatever its type.
     */
    public static void deleteNewsFeedsRange(Context context, int offset, int count, String type) {
        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
        JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
        CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
        UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
        PhotosDao photosDao = daoSession.getPhotosDao();

        // No ordering is requested, so offset and count page over the order in which SQLite
        // returns the rows.
        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(NewsFeedDao.Properties.Type.eq(type))
                .offset(offset)
                .limit(count)
                .list();

        // When the page is empty these stay empty strings, and the range delete after the loop
        // uses them as both bounds.
        String startId = "";
        String endId = "";

        for (int i = 0; i < newsFeedResults.size(); i++) {
            // First and last row ids of the fetched page
            startId = String.valueOf(newsFeedResults.get(0).get_id());
            endId = String.valueOf(newsFeedResults.get(newsFeedResults.size() - 1).get_id());

            // String.valueOf turns a null auto_id into the text null, which is then used as the
            // FeedID to delete.
            String autoId = String.valueOf(newsFeedResults.get(i).getAuto_id());

            likesInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // Each bulk delete is followed by a clear so that no deleted child stays cached in the
            // session.
            daoSession.clear();

            commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();

            photosDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();

            sharedPostInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();

            jobInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();

            companyInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();

            userExperienceDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(UserExperienceDao.Properties.FeedID.columnName + " = ?", autoId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        }

        // Runs once after the loop. between is inclusive at both ends, so the first and last
        // fetched rows are deleted too.
        newsFeedDao.queryBuilder()
                .where(NewsFeedDao.Properties._id.between(startId, endId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    /**
     * Sets comments_count on the feed with this auto_id. Before writing, it loads the feed's job,
     * company, photos, shared post, likes and comments and attaches them to the NewsFeed and its
     * FeedInfo. Single-valued children take the first row and the others take the full list. Each
     * child type is queried once to test for rows and again to fetch them. Nothing is written when
     * no feed matches.
     */
    public static void setNewsFeedCommentsCount(Context context, String feedId, String commentsCount) {
        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedResults.size() > 0) {
            SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
            JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
            CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
            LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
            CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
            UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
            PhotosDao photosDao = daoSession.getPhotosDao();

            List<JobInfo> jobInfoQuery = jobInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CompanyInfo> companyInfoQuery = companyInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<Photos> photosQuery = photosDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<LikesInfo> likesInfoQuery = likesInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CommentInfo> commentInfoQuery = commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<SharedPostInfo> sharedPostInfoQuery = sharedPostInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            if (jobInfoQuery.size() > 0) {
                List<JobInfo> jobInfoResults = jobInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                // Only the first job row is attached; the company and the shared post below follow
                // the same first-row rule.
                newsFeedResults.get(0).setJobInfo(jobInfoResults.get(0));
            }

            if (companyInfoQuery.size() > 0) {
                List<CompanyInfo> companyInfoResults = companyInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setCompanyInfo(companyInfoResults.get(0));
            }

            if (photosQuery.size() > 0) {
                List<Photos> photosResults = photosDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setPhotos(photosResults);
            }

            if (sharedPostInfoQuery.size() > 0) {
                List<SharedPostInfo> sharedPostInfoResults = sharedPostInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setSharedPostInfo(sharedPostInfoResults.get(0));
            }

            if (likesInfoQuery.size() > 0) {
                List<LikesInfo> likesInfoResults = likesInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setLikesInfoList(likesInfoResults);
            }

            if (commentInfoQuery.size() > 0) {
                List<CommentInfo> commentInfoResults = commentInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setCommentInfoList(commentInfoResults);
            }

            if (commentsCount == null || commentsCount.equals("")) {
                newsFeedResults.get(0).getFeedInfo().setComments_count("0");
            }

            newsFeedResults.get(0).getFeedInfo().setComments_count(commentsCount);

            newsFeedDao.insertOrReplace(newsFeedResults.get(0));
        }
    }

    /**
     * Toggles the like state of each feed id in a JSON array. self N becomes Y with likes_count
     * plus one; any other self, null included, becomes N with likes_count minus one. For example,
     * N with 3 gives Y with 4, and Y with 3 gives N with 2. Ids that are not found are skipped,
     * and each changed NewsFeed is written back.
     */
    public static void toggleNewsFeedLikes(Context context, String feedIds) {
        Gson parser = new Gson();
        // Gson fills a raw ArrayList. JSON strings arrive as String, but JSON numbers arrive as
        // Double, so a numeric id 12 would be looked up as 12.0 and match nothing. The array must
        // therefore hold string ids.
        List<String> feedIdsList = parser.fromJson(feedIds, ArrayList.class);

        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        for (int k = 0; k < feedIdsList.size(); k++) {
            List<NewsFeed> newsfeedQuery = newsFeedDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedIdsList.get(k))))
                    .distinct()
                    .list();

            if (newsfeedQuery.size() > 0) {
                // A null or empty likes_count becomes 0 before the arithmetic; a non-numeric value
                // makes Integer.valueOf throw.
                if (newsfeedQuery.get(0).getFeedInfo().getLikes_count() == null || newsfeedQuery.get(0).getFeedInfo().getLikes_count().equals("")) {
                    newsfeedQuery.get(0).getFeedInfo().setLikes_count("0");
                }

                if (newsfeedQuery.get(0).getFeedInfo().getSelf() != null && newsfeedQuery.get(0).getFeedInfo().getSelf().equalsIgnoreCase("N")) {
                    newsfeedQuery.get(0).getFeedInfo().setSelf("Y");

                    Integer counter = Integer.valueOf(newsfeedQuery.get(0).getFeedInfo().getLikes_count()) + 1;

                    newsfeedQuery.get(0).getFeedInfo().setLikes_count(String.valueOf(counter));
                } else {
                    newsfeedQuery.get(0).getFeedInfo().setSelf("N");

                    Integer counter = Integer.valueOf(newsfeedQuery.get(0).getFeedInfo().getLikes_count()) - 1;

                    newsfeedQuery.get(0).getFeedInfo().setLikes_count(String.valueOf(counter));
                }

                // The whole NewsFeed is written back here, whereas toggleNewsFeedLike writes only
                // FeedInfo.
                newsFeedDao.insertOrReplace(newsfeedQuery.get(0));
            }
        }
    }

    /**
     * Same toggle as toggleNewsFeedLikes, applied to CommentInfo rows found by auto_id. N flips to
     * Y with one more like, anything else flips to N with one fewer, and the changed comment is
     * written back. The array must likewise hold string ids.
     */
    public static void toggleCommentLike(Context context, String commentIds) {
        Gson parser = new Gson();
        List<String> commentIdsList = parser.fromJson(commentIds, ArrayList.class);

        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        for (int k = 0; k < commentIdsList.size(); k++) {
            List<CommentInfo> commentInfoQuery = commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.Auto_id.columnName + " = ?", String.valueOf(commentIdsList.get(k))))
                    .distinct()
                    .list();

            if (commentInfoQuery.size() > 0) {
                if (commentInfoQuery.get(0).getLikes_count() == null || commentInfoQuery.get(0).getLikes_count().equals("")) {
                    commentInfoQuery.get(0).setLikes_count("0");
                }

                if (commentInfoQuery.get(0).getSelf() != null && commentInfoQuery.get(0).getSelf().equalsIgnoreCase("N")) {
                    commentInfoQuery.get(0).setSelf("Y");

                    Integer counter = Integer.valueOf(commentInfoQuery.get(0).getLikes_count()) + 1;

                    commentInfoQuery.get(0).setLikes_count(String.valueOf(counter));
                } else {
                    commentInfoQuery.get(0).setSelf("N");

                    Integer counter = Integer.valueOf(commentInfoQuery.get(0).getLikes_count()) - 1;

                    commentInfoQuery.get(0).setLikes_count(String.valueOf(counter));
                }

                commentInfoDao.insertOrReplace(commentInfoQuery.get(0));
            }
        }
    }

    /**
     * Returns all cached feeds of one type, without paging, ordering or attached child rows.
     */
    public static List<NewsFeed> getNewsFeedsByType(Context context, String type) {
        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder().where(NewsFeedDao.Properties.Type.eq(type))
                .list();

        return newsFeedResults;
    }

    /**
     * Loads one feed by auto_id and attaches its FeedInfo, its photos and its first job and
     * company, each found by FeedID. Both a NewsFeed row and a FeedInfo row must exist; if either
     * is missing, get(0) throws IndexOutOfBoundsException. Job and company become null when
     * absent, and photos may be an empty list.
     */
    public static List<NewsFeed> getNewsFeedWithDetails(Context context, String feedId) {
        DaoSession daoSession = Navigator.getDaoSession(context);

        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
        CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
        PhotosDao photosDao = daoSession.getPhotosDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();

        // limit(1) means the returned list holds at most this one feed.
        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .limit(1)
                .distinct()
                .list();

        List<FeedInfo> feedInfoResults = feedInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .list();

        List<Photos> photosResults = photosDao.queryBuilder()
                .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .list();

        // Runs the same query twice, once to test for a row and once to take the first; both
        // return the same rows.
        JobInfo jobInfo = jobInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .build().list().size() > 0
                ? jobInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .build().list().get(0) : null;

        CompanyInfo companyInfo = companyInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .build().list().size() > 0
                ? companyInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                .build().list().get(0) : null;

        newsFeedResults.get(0).setFeedInfo(feedInfoResults.get(0));
        newsFeedResults.get(0).setPhotos(photosResults);
        newsFeedResults.get(0).setJobInfo(jobInfo);
        newsFeedResults.get(0).setCompanyInfo(companyInfo);

        return newsFeedResults;
    }

    /**
     * Parses one feed response, caches it under type and reports to the listeners. The steps run
     * in order: check the envelope and code, read the counters and pass total to
     * feedTotalListener, and store the session counters. Then it may wipe the tables and switch to
     * updatedIds, writes each item and its children, and places related suggestions. Last,
     * feedLoadListener receives a page read back from the database. A JSONException midway is
     * logged and the page is still delivered with whatever was written.
     */
    public static void saveNewsFeedResponse(final Context context, String newsFeedResponse, String offset, String limit, FeedLoadListener feedLoadListener, FeedTotalListener feedTotalListener, String type) {
        long time = System.currentTimeMillis();

        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
        JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
        CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
        CommentsInfoHeaderDao commentsInfoHeaderDao = daoSession.getCommentsInfoHeaderDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
        PhotosDao photosDao = daoSession.getPhotosDao();
        UserInfoNewsFeedDao userInfoNewsFeedDao = daoSession.getUserInfoNewsFeedDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();
        ContactRequestDBDao contactRequestDBDao = daoSession.getContactRequestDBDao();
        FollowedCompanyDBDao followedCompanyDBDao = daoSession.getFollowedCompanyDBDao();
        WorkInfoDao workInfoDao = daoSession.getWorkInfoDao();

        try {
            // Returns before parsing, so neither listener is called and both static listener
            // references keep their previous values.
            if (newsFeedResponse == null || newsFeedResponse.equals("")) {
                Log.w(TAG, String.format("Database sync failed, valid response not found"));

                return;
            }

            JSONObject rootObj = new JSONObject(newsFeedResponse);

            // The payload lives under response. A missing key throws JSONException, which the
            // catch turns into delivery of the page currently cached.
            rootObj = rootObj.getJSONObject("response");

            String successCode = rootObj.has("code") ? rootObj.getString("code") : "";

            // Only the literal code 11 continues. Any other value, including a missing code read
            // as the empty string, is logged and returns without calling feedLoadListener.
            if (!successCode.equals("11")) {
                Log.w(TAG, String.format("Database sync failed, Code (%s)", successCode));

                return;
            }

            // One Gson instance parses every nested object of the response.
            Gson parser = new GsonBuilder().create();

            JSONArray newsFeedArray, updatedIDsArray, relatedContacts, relatedFollowedCompanies;
            String totalFrnd, totalNotif, totalFollowComp, total;

            newsFeedArray = updatedIDsArray = relatedContacts = relatedFollowedCompanies = null;

            totalFrnd = totalNotif = totalFollowComp = total = "";

            // Every field of data is optional. Absent arrays stay null and absent counters stay
            // empty strings, which are later stored as they are.
            if (rootObj.has("data")) {
                JSONObject jsonObject = rootObj.getJSONObject("data");

                relatedContacts = jsonObject.has("relFrnd") ? jsonObject.getJSONArray("relFrnd") : null;
                relatedFollowedCompanies = jsonObject.has("relComp") ? jsonObject.getJSONArray("relComp") : null;
                updatedIDsArray = jsonObject.has("updatedIds") ? jsonObject.getJSONArray("updatedIds") : null;
                totalFrnd = jsonObject.has("totcontacts") ? jsonObject.getString("totcontacts") : "";
                totalNotif = jsonObject.has("totNot") ? jsonObject.getString("totNot") : "";
                totalFollowComp = jsonObject.has("totFollowComp") ? jsonObject.getString("totFollowComp") : "";
                newsFeedArray = jsonObject.has("newsFeed") ? jsonObject.getJSONArray("newsFeed") : null;

                // The total listener fires only when total is present; otherwise totalListener
                // keeps whatever an earlier call left in it.
                if (jsonObject.has("total")) {
                    total = jsonObject.getString("total");

                    if (feedTotalListener != null) {
                        // get() returns the listener here, because feedTotalListener is still held by
                        // the parameter for the whole call.
                        totalListener = new WeakReference<>(feedTotalListener);
                        totalListener.get().onTotalReceived(total);
                    } else {
                        totalListener = null;
                    }
                }
            }

            // Connection, followed-company and notification counters are stored only when type is
            // neither publicProfile nor public_news_feed, ignoring case. The total is stored under
            // its type for every type.
            if (!type.equalsIgnoreCase("publicProfile") && !type.equalsIgnoreCase("public_news_feed")) {
                UserSession.getInstance(context).setConnectionsCount(totalFrnd);

                UserSession.getInstance(context).setCompaniesCount(totalFollowComp);

                UserSession.getInstance(context).setNotificationCount(totalNotif);
            }

            UserSession.getInstance(context).setNewsFeedTotal(total, type);

            // A non-empty updatedIds array wipes the thirteen cached feed tables through
            // recreateTables and is then processed instead of newsFeed. Its entries must therefore
            // be full feed objects of the same shape. An empty array changes nothing.
            if (updatedIDsArray != null) {
                if (updatedIDsArray.length() > 0) {
                    recreateTables(context);

                    newsFeedArray = updatedIDsArray;
                }
            }

            // Random position (away from the last four items) after which related suggestions are inserted
            int upperBoundary = newsFeedArray.length() > 4 ? newsFeedArray.length() - 4 : 0;
            // For example, 10 items give an upper bound of 6 and 3 items give 0.
            // Navigator.randomInRange picks the index, and the related block below is written when
            // the loop index equals it.
            int randNum = Navigator.randomInRange(0, upperBoundary);

            if (newsFeedArray.length() > 0) {
                // Items are handled in array order, and each item's child rows are written before
                // its NewsFeed row.
                for (int count = 0; count < newsFeedArray.length(); count++) {
                    JSONObject newsFeedObj = newsFeedArray.getJSONObject(count);

                    // Gson parses the whole item into NewsFeed. The nested objects are parsed
                    // again below into their own tables, each tagged with the item's auto_id as
                    // FeedID so the read side can find them.
                    NewsFeed newsFeed = parser.fromJson(newsFeedObj.toString(), NewsFeed.class);

                    String autoId = newsFeed.getAuto_id();

                    // Stamping the caller's type is what lets getNewsFeedsPage,
                    // countNewsFeedsByType and deleteNewsFeedsRange keep different feeds apart.
                    newsFeed.setType(type);

                    // Absent keys become empty containers, so the length checks below skip them.
                    // Photos, jobInfo, companyInfo, userInfo and feedInfo are stored from the
                    // item's top level. Likes, comments and the shared post are stored only from
                    // the copies nested in feedInfo, chosen by header_type.
                    JSONArray photos = newsFeedObj.has("photos") ? newsFeedObj.getJSONArray("photos") : new JSONArray();
                    JSONArray likesArray = newsFeedObj.has("likesInfo") ? newsFeedObj.getJSONArray("likesInfo") : new JSONArray();
                    JSONArray commentsArray = newsFeedObj.has("commentsInfo") ? newsFeedObj.getJSONArray("commentsInfo") : new JSONArray();
                    JSONObject jobInfo = newsFeedObj.has("jobInfo") ? newsFeedObj.getJSONObject("jobInfo") : new JSONObject();
                    JSONObject companyInfo = newsFeedObj.has("companyInfo") ? newsFeedObj.getJSONObject("companyInfo") : new JSONObject();
                    JSONObject sharedPostInfo = newsFeedObj.has("sharedPostInfo") ? newsFeedObj.getJSONObject("sharedPostInfo") : new JSONObject();
                    JSONObject userInfo = newsFeedObj.has("userInfo") ? newsFeedObj.getJSONObject("userInfo") : new JSONObject();
                    JSONObject feedInfo = newsFeedObj.has("feedInfo") ? newsFeedObj.getJSONObject("feedInfo") : new JSONObject();

                    // A child object is stored only when it has at least one key; an empty object
                    // writes nothing.
                    if (jobInfo.length() > 0) {
                        JobInfo jobInfoResponse = parser.fromJson(jobInfo.toString(), JobInfo.class);
                        jobInfoResponse.setFeedID(autoId);

                        jobInfoDao.insertOrReplace(jobInfoResponse);
                    }

                    if (companyInfo.length() > 0) {
                        CompanyInfo companyInfoResponse = parser.fromJson(companyInfo.toString(), CompanyInfo.class);
                        companyInfoResponse.setFeedID(autoId);

                        companyInfoDao.insertOrReplace(companyInfoResponse);
                    }

                    if (userInfo != null && userInfo.length() > 0) {
                        UserInfoNewsFeed userInfoNewsFeedResponse = parser.fromJson(userInfo.toString(), UserInfoNewsFeed.class);
                        userInfoNewsFeedResponse.setFeedID(autoId);

                        userInfoNewsFeedDao.insertOrReplace(userInfoNewsFeedResponse);
                    }

                    if (feedInfo != null && feedInfo.length() > 0) {

                        FeedInfo feedInfoResponse = parser.fromJson(feedInfo.toString(), FeedInfo.class);
                        feedInfoResponse.setFeedID(autoId);

                        // header_type decides which nested detail is stored, ignoring case. Shared
                        // stores one SharedPostInfo, Comment stores a CommentsInfoHeader per
                        // comment, and Like stores the LikesInfo rows not already present. Any
                        // other value, or an empty one, stores only the FeedInfo itself.
                        if (feedInfoResponse.getHeader_type() != null && !feedInfoResponse.getHeader_type().equals("")) {
                            if (feedInfoResponse.getHeader_type().equalsIgnoreCase("Shared")) {

                                // For Shared items the shared post is read from feedInfo,
                                // replacing the top-level sharedPostInfo value read earlier.
                                sharedPostInfo = feedInfo.has("sharedPostInfo") ? feedInfo.getJSONObject("sharedPostInfo") : new JSONObject();
                                if (sharedPostInfo != null && sharedPostInfo.length() > 0) {

                                    SharedPostInfo sharedPostInfo1 = parser.fromJson(sharedPostInfo.toString(), SharedPostInfo.class);
                                    sharedPostInfo1.setFeedID(autoId);

                                    sharedPostInfoDao.insertOrReplace(sharedPostInfo1);
                                }
                            } else if (feedInfoResponse.getHeader_type().equalsIgnoreCase("Comment")) {

                                commentsArray = feedInfo.has("commentsInfo") ? feedInfo.getJSONArray("commentsInfo") : new JSONArray();
                                if (commentsArray != null) {

                                    for (int j = 0; j < commentsArray.length(); j++) {
                                        JSONObject commentObj = commentsArray.getJSONObject(j);
                                        // The comment is parsed only to copy its author fields
                                        // into a header row; no CommentInfo row is written here.
                                        // CommentInfo rows come from saveCommentsAndNotify and
                                        // insertComment.
                                        CommentInfo commentInfo = parser.fromJson(commentObj.toString(), CommentInfo.class);
                                        commentInfo.setFeedID(autoId);

                                        // The header row keeps only feed id, first and last name
                                        // and user id; getNewsFeedsPage rebuilds a one-element
                                        // comment list from the first such row.
                                        CommentsInfoHeader commentsInfoHeader = new CommentsInfoHeader();
                                        commentsInfoHeader.setFeedID(commentInfo.getFeedID());
                                        commentsInfoHeader.setFirstname(commentInfo.getFirstname());
                                        commentsInfoHeader.setLastname(commentInfo.getLastname());
                                        commentsInfoHeader.setUser_id(commentInfo.getUser_id());

                                        commentsInfoHeaderDao.insertOrReplace(commentsInfoHeader);
                                    }
                                }
                            } else if (feedInfoResponse.getHeader_type().equalsIgnoreCase("Like")) {

                                likesArray = feedInfo.has("likesInfo") ? feedInfo.getJSONArray("likesInfo") : new JSONArray();
                                if (likesArray != null) {
                                    // The stored likes for this feed are read once before the
                                    // loop. The user_id check therefore compares each incoming
                                    // like with the rows present beforehand, not with rows
                                    // inserted during this loop.
                                    List<LikesInfo> likesInfos = likesInfoDao.queryBuilder()
                                            .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(autoId)))
                                            .list();
                                    String userId = "";

                                    for (int k = 0; k < likesArray.length(); k++) {
                                        JSONObject likeResponse = likesArray.getJSONObject(k);

                                        // An entry without user_id keeps the userId taken from the
                                        // previous entry.
                                        if (likeResponse.has("user_id")) {
                                            userId = likeResponse.getString("user_id");
                                        }

                                        if (likesInfos != null && likesInfos.size() > 0) {
                                            boolean alreadyStored = false;
                                            for (int m = 0; m < likesInfos.size(); m++) {
                                                // The user_id comparison ignores case, and one match
                                                // is enough to skip the insert.
                                                if (userId.equalsIgnoreCase(likesInfos.get(m).getUser_id())) {
                                                    alreadyStored = true;
                                                }
                                            }
                                            if (!alreadyStored) {
                                                LikesInfo likesInfo = parser.fromJson(likeResponse.toString(), LikesInfo.class);
                                                likesInfo.setFeedID(autoId);

                                                likesInfoDao.insertOrReplace(likesInfo);
                                            }
                                        } else {
                                            LikesInfo likesInfo = parser.fromJson(likeResponse.toString(), LikesInfo.class);
                                            likesInfo.setFeedID(autoId);

                                            likesInfoDao.insertOrReplace(likesInfo);
                                        }
                                    }
                                }
                            }
                        }
                        // The FeedInfo row is written for any header_type, after its nested
                        // detail, if any, has been stored.
                        feedInfoDao.insertOrReplace(feedInfoResponse);
                    }

                    Navigator.logDebug("PhotoRes", " count " + count + "\n" + photos.toString());
                    // photosList is declared outside the loop and is reassigned only for photos
                    // with a non-empty path. A photo with an empty path is therefore judged by the
                    // previous photo's lookup.
                    List<Photos> photosList = null;
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject photosResponse = photos.getJSONObject(i);
                        Photos photosResponseDb = parser.fromJson(photosResponse.toString(), Photos.class);
                        photosResponseDb.setFeedID(autoId);
                        // This lookup of the feed row is used only by the debug log below.
                        List<NewsFeed> newsFeedList = newsFeedDao.queryBuilder()
                                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(autoId)))
                                .list();
                        if (photosResponseDb.getStatusPicPath() != null && !photosResponseDb.getStatusPicPath().equalsIgnoreCase("")) {
                            String photosUrl = photosResponseDb.getStatusPicPath();
                            photosList = photosDao.queryBuilder()
                                    .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ? AND "
                                            + PhotosDao.Properties.StatusPicPath.columnName + " = ?", String.valueOf(autoId), photosUrl))
                                    .list();
                        }
                        // As soon as one photo of the item is found stored with the same feed and
                        // path, break ends the loop, so none of the item's remaining photos are
                        // inserted. For example, with photos A and B where A was saved by an
                        // earlier sync, A is not written again, and B is not written even if it is
                        // new.
                        if (photosList != null && photosList.size() >= 1) {
                            Navigator.logDebug("PhotoError", "" + photosList.size());
                            if (newsFeedList != null && newsFeedList.size() > 1) {
                                Navigator.logDebug("newsFeedError", "" + newsFeedList.size());
                            }
                            break;
                        }
                        photosDao.insertOrReplace(photosResponseDb);
                    }
                    // The NewsFeed row is written after its children; the related placeholder
                    // below may share its auto_id.
                    newsFeedDao.insertOrReplace(newsFeed);

                    // Suggestions are placed only while at least one of the two arrays is
                    // non-empty. Each array is nulled once stored, so later items skip the
                    // placement.
                    if (relatedContacts != null && relatedContacts.length() > 0 || relatedFollowedCompanies != null && relatedFollowedCompanies.length() > 0) {
                        String randomNewsFeedId = "";

                        if (randNum >= 0) {
                            // When count equals randNum, this is the current item's auto_id read
                            // directly from the JSON.
                            randomNewsFeedId = newsFeedArray.getJSONObject(randNum).getString("auto_id");
                        }

                        Navigator.logDebug(TAG, "RandNo" + randNum);

                        if (randNum == count) {
                            // Contacts win over companies. When both arrays are present only the
                            // contacts are stored, because the company branch is an else-if and
                            // only one index equals randNum.
                            if (relatedContacts != null && relatedContacts.length() > 0) {
                                // A NewsFeed with status_type related, the current type and the
                                // chosen item's auto_id marks where the suggestions appear.
                                // getNewsFeedsPage finds the contacts through their RelatedFeedID.
                                NewsFeed relatedNewsFeed = new NewsFeed();
                                relatedNewsFeed.setAuto_id(randomNewsFeedId);
                                relatedNewsFeed.setStatus_type("related");
                                relatedNewsFeed.setType(type);

                                newsFeedDao.insertOrReplace(relatedNewsFeed);

                                for (int k = 0; k < relatedContacts.length(); k++) {
                                    JSONObject relatedContactsObj = relatedContacts.getJSONObject(k);

                                    ContactRequestDB contactRequestDB = parser.fromJson(relatedContactsObj.toString(), ContactRequestDB.class);

                                    // WorkInfo is stored with the contact's id in its FeedID
                                    // column; getNewsFeedsPage uses the same key to attach it to
                                    // the contact.
                                    String contactID = contactRequestDB.getId();
                                    contactRequestDB.setRelatedFeedID(randomNewsFeedId);
                                    contactRequestDB.setIsFollow(false);

                                    // workInfo is optional for each contact; without it, the
                                    // contact is stored alone.
                                    if (relatedContactsObj.has("workInfo")) {
                                        WorkInfo workInfo = parser.fromJson(relatedContactsObj.getJSONObject("workInfo").toString(), WorkInfo.class);
                                        workInfo.setFeedID(contactID);

                                        workInfoDao.insertOrReplace(workInfo);
                                    }

                                    contactRequestDBDao.insertOrReplace(contactRequestDB);
                                }

                                // Nulled so that the suggestions are stored once per response.
                                relatedContacts = null;
                            } else if (relatedFollowedCompanies != null && relatedFollowedCompanies.length() > 0) {
                                NewsFeed relatedNewsFeed = new NewsFeed();
                                relatedNewsFeed.setAuto_id(randomNewsFeedId);
                                relatedNewsFeed.setStatus_type("related");
                                relatedNewsFeed.setType(type);

                                newsFeedDao.insertOrReplace(relatedNewsFeed);

                                for (int l = 0; l < relatedFollowedCompanies.length(); l++) {
                                    JSONObject relatedCompanyObj = relatedFollowedCompanies.getJSONObject(l);
                                    FollowedCompanyDB followedCompanyDB = parser.fromJson(relatedCompanyObj.toString(), FollowedCompanyDB.class);
                                    // At this point count equals randNum, so autoId is the id of
                                    // the same item used for the placeholder row.
                                    followedCompanyDB.setRelatedFeedID(autoId);
                                    followedCompanyDB.setIsFollow(false);

                                    followedCompanyDBDao.insertOrReplace(followedCompanyDB);
                                }

                                relatedFollowedCompanies = null;
                            }
                        }
                    }
                }
            } else if (relatedContacts != null && relatedContacts.length() > 0 || relatedFollowedCompanies != null && relatedFollowedCompanies.length() > 0) {
                // No feed items: store the related suggestions under fixed placeholder feed ids
                Navigator.logDebug(TAG, "RandNo" + randNum);

                // Contacts are tied to the fixed id abc and companies to def, and here both kinds
                // can be stored. The placeholder NewsFeed rows get no type, so type-filtered page
                // queries skip them. When a page comes back empty, getNewsFeedsPage reads the abc
                // and def suggestion rows directly instead.
                if (relatedContacts != null && relatedContacts.length() > 0) {
                    NewsFeed relatedNewsFeed = new NewsFeed();
                    relatedNewsFeed.setAuto_id("abc");
                    relatedNewsFeed.setStatus_type("related");

                    for (int k = 0; k < relatedContacts.length(); k++) {
                        JSONObject relatedContactsObj = relatedContacts.getJSONObject(k);

                        ContactRequestDB contactRequestDB = parser.fromJson(relatedContactsObj.toString(), ContactRequestDB.class);

                        String contactID = contactRequestDB.getId();
                        contactRequestDB.setRelatedFeedID("abc");
                        contactRequestDB.setIsFollow(false);

                        if (relatedContactsObj.has("workInfo")) {
                            WorkInfo workInfo = parser.fromJson(relatedContactsObj.getJSONObject("workInfo").toString(), WorkInfo.class);
                            workInfo.setFeedID(contactID);

                            workInfoDao.insertOrReplace(workInfo);
                        }

                        contactRequestDBDao.insertOrReplace(contactRequestDB);
                    }

                    newsFeedDao.insertOrReplace(relatedNewsFeed);
                }

                if (relatedFollowedCompanies != null && relatedFollowedCompanies.length() > 0) {
                    NewsFeed relatedNewsFeed = new NewsFeed();
                    relatedNewsFeed.setAuto_id("def");
                    relatedNewsFeed.setStatus_type("related");

                    newsFeedDao.insertOrReplace(relatedNewsFeed);

                    for (int l = 0; l < relatedFollowedCompanies.length(); l++) {
                        FollowedCompanyDB followedCompanyDB = parser.fromJson(relatedFollowedCompanies.getJSONObject(l).toString(), FollowedCompanyDB.class);
                        followedCompanyDB.setRelatedFeedID("def");
                        followedCompanyDB.setIsFollow(false);

                        followedCompanyDBDao.insertOrReplace(followedCompanyDB);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed response stops processing at the failing element. Rows already written
            // stay, and execution continues to the listener below.
            e.printStackTrace();

            Navigator.logDebug("Insert NewsFeed", e.toString());
        }

        // The page handed to feedLoadListener is read back from the database rather than taken
        // from the response, so it includes rows from earlier syncs. offset and limit must be
        // decimal strings, or Integer.valueOf throws NumberFormatException.
        if (feedLoadListener != null) {
            newsFeedListener = new WeakReference<>(feedLoadListener);
            newsFeedListener.get().onNewsFeedLoaded(getNewsFeedsPage(context, Integer.valueOf(offset), Integer.valueOf(limit), type));
        } else {
            newsFeedListener = null;
        }

        // Reached only for a non-empty response, since a null or empty one has already returned.
        Navigator.logDebug(TAG, "inserNewsFeed end: " + newsFeedResponse.toString());
    }

    /**
     * Tags each comment with feedId and stores it only when feedId is non-empty. A comment that
     * carries a server auto_id is marked approved (Y); one without keeps its own status. The
     * listener then gets the approved page for offset and limit read back from the database, so
     * comments stored without Y are not in it.
     */
    public static void saveCommentsAndNotify(final Context context, String feedId, List<CommentInfo> commentInfoList, String offset, String limit, CommentsListener commentsListener1) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        // The caller's CommentInfo objects are changed in place: FeedID, and possibly
        // auto_id_status, are set on them.
        for (int i = 0; i < commentInfoList.size(); i++) {
            commentInfoList.get(i).setFeedID(feedId);

            if (!feedId.equals("")) {
                if (commentInfoList.get(i).getAuto_id() != null && !commentInfoList.get(i).getAuto_id().equals("")) {
                    commentInfoList.get(i).setAuto_id_status("Y");
                }

                commentInfoDao.insertOrReplace(commentInfoList.get(i));
            }
        }

        // The static reference is replaced with the new listener, or nulled when none is given.
        if (commentsListener1 != null) {
            commentsListener = new WeakReference<>(commentsListener1);
            commentsListener.get().onCommentsLoaded(getCommentsPage(context, feedId, offset, limit));
        } else {
            commentsListener = null;
        }
    }

    /**
     * Joins the auto_ids of all feeds of one type with commas, without a trailing comma. Rows a, b
     * and c give a,b,c, no rows give an empty string, and a null auto_id appears as the text null.
     */
    public static String joinNewsFeedAutoIds(Context context, String type) {
        StringBuilder stringBuilder = new StringBuilder();

        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(NewsFeedDao.Properties.Type.eq(type))
                .list();

        for (int i = 0; i < newsFeedResults.size(); i++) {
            if (i == newsFeedResults.size() - 1) {
                stringBuilder.append(newsFeedResults.get(i).getAuto_id());
            } else {
                stringBuilder.append(newsFeedResults.get(i).getAuto_id() + ",");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Counts every queued action, whatever its method or feed.
     */
    public static long countAllNewsFeedLogs(Context context) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        return newsFeedLogDao.queryBuilder().count();
    }

    /**
     * Counts with SQL COUNT the same rows getNewsFeedsByType would return.
     */
    public static Long countNewsFeedsByType(Context context, String type) {
        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        Long count = newsFeedDao.queryBuilder().where(NewsFeedDao.Properties.Type.eq(type))
                .count();

        return count;
    }

    /**
     * Comments of one feed whose auto_id_status is N. Rows with a null or any other status appear
     * neither here nor among the approved comments.
     */
    public static List<CommentInfo> getPendingComments(Context context, String feedId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        List<CommentInfo> commentInfoResult = null;

        commentInfoResult = commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'N'", String.valueOf(feedId)))
                .distinct()
                .list();

        return commentInfoResult;
    }

    /**
     * Builds one page of feeds of a type. Each row gets its first UserInfoNewsFeed, its FeedInfo
     * with the detail that header_type calls for, its photos, and its first job and company. It
     * also gets related contacts with their work info and related companies, all matched by the
     * row's auto_id. An empty page instead yields synthetic related entries built from the abc and
     * def suggestion rows. No ordering is requested.
     */
    public static List<NewsFeed> getNewsFeedsPage(final Context context, int offset, int count, String type) {
        DaoSession daoSession = Navigator.getDaoSession(context);

        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
        JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
        CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
        CommentsInfoHeaderDao commentsInfoHeaderDao = daoSession.getCommentsInfoHeaderDao();
        UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
        PhotosDao photosDao = daoSession.getPhotosDao();
        ContactRequestDBDao contactRequestDBDao = daoSession.getContactRequestDBDao();
        FollowedCompanyDBDao followedCompanyDBDao = daoSession.getFollowedCompanyDBDao();
        WorkInfoDao workInfoDao = daoSession.getWorkInfoDao();
        UserInfoNewsFeedDao userInfoNewsFeedDao = daoSession.getUserInfoNewsFeedDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder().where(NewsFeedDao.Properties.Type.eq(type))
                .offset(offset)
                .limit(count)
                .list();

        List<CommentInfo> commentsInfoHeaderList;

        if (newsFeedResults.size() > 0) {
            for (int i = 0; i < newsFeedResults.size(); i++) {
                // A null auto_id becomes the text null here and is used as the key for every child
                // lookup.
                String autoId = String.valueOf(newsFeedResults.get(i).getAuto_id());

                // Each single-valued child is queried twice, once to test for a row and once to
                // take the first.
                if (userInfoNewsFeedDao.queryBuilder().where(new WhereCondition.StringCondition(UserInfoNewsFeedDao.Properties.FeedID.columnName + " = ?", autoId)).list().size() > 0) {
                    UserInfoNewsFeed userInfoNewsFeed = userInfoNewsFeedDao.queryBuilder().where(new WhereCondition.StringCondition(UserInfoNewsFeedDao.Properties.FeedID.columnName + " = ?", autoId)).build().list().get(0);
                    newsFeedResults.get(i).setUserInfoNewsFeed(userInfoNewsFeed);
                }

                if (feedInfoDao.queryBuilder().where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", autoId)).list().size() > 0) {
                    FeedInfo feedInfo = feedInfoDao.queryBuilder().where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", autoId)).build().list().get(0);

                    // Reverses the split made when saving. Shared reattaches the stored shared
                    // post, or sets null when none is stored. Like attaches all stored likes.
                    // Comment attaches a one-element list built from the first CommentsInfoHeader,
                    // or an empty list when there is none. Other header types leave FeedInfo as it
                    // was loaded.
                    if ("Shared".equalsIgnoreCase(feedInfo.getHeader_type())) {
                        List<SharedPostInfo> sharedPostInfoList = sharedPostInfoDao.queryBuilder().where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", autoId)).build().list();

                        if (sharedPostInfoList != null && sharedPostInfoList.size() > 0) {
                            List<SharedPostInfo> sharedPostInfoQuery = sharedPostInfoDao.queryBuilder()
                                    .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                                    .build()
                                    .list();

                            feedInfo.setSharedPostInfo(sharedPostInfoQuery.get(0));
                        } else {
                            feedInfo.setSharedPostInfo(null);
                        }
                    } else if ("Like".equalsIgnoreCase(feedInfo.getHeader_type())) {
                        List<LikesInfo> likesInfoQuery = likesInfoDao.queryBuilder()
                                .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                                .list();

                        feedInfo.setLikesInfoList(likesInfoQuery);
                    } else if ("Comment".equalsIgnoreCase(feedInfo.getHeader_type())) {
                        List<CommentsInfoHeader> commentsInfoHeaderQuery = commentsInfoHeaderDao.queryBuilder()
                                .where(new WhereCondition.StringCondition(CommentsInfoHeaderDao.Properties.FeedID.columnName + " = ?", autoId))
                                .list();
                        commentsInfoHeaderList = new ArrayList<>();

                        // Only name, feed id and user id are copied into the CommentInfo, because
                        // only those fields were saved in the header row.
                        CommentInfo commentsInfoHeader = new CommentInfo();
                        if (commentsInfoHeaderQuery != null && commentsInfoHeaderQuery.size() > 0) {
                            commentsInfoHeader.setFirstname(commentsInfoHeaderQuery.get(0).getFirstname());
                            commentsInfoHeader.setLastname(commentsInfoHeaderQuery.get(0).getLastname());
                            commentsInfoHeader.setFeedID(commentsInfoHeaderQuery.get(0).getFeedID());
                            commentsInfoHeader.setUser_id(commentsInfoHeaderQuery.get(0).getUser_id());

                            commentsInfoHeaderList.add(commentsInfoHeader);
                        }

                        feedInfo.setCommentInfoList(commentsInfoHeaderList);
                    }
                    newsFeedResults.get(i).setFeedInfo(feedInfo);
                }

                // Photos are attached only when at least one exists.
                List<Photos> photosQuery = photosDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", autoId))
                        .list();

                if (photosQuery.size() > 0) {
                    newsFeedResults.get(i).setPhotos(photosQuery);
                }

                List<JobInfo> jobInfoQuery = jobInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                        .build()
                        .list();

                if (jobInfoQuery != null && jobInfoQuery.size() > 0) {
                    JobInfo jobInfoResults = jobInfoDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                            .build()
                            .list().get(0);

                    newsFeedResults.get(i).setJobInfo(jobInfoResults);
                }

                List<CompanyInfo> companyInfoQuery = companyInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                        .build()
                        .list();

                if (companyInfoQuery != null && companyInfoQuery.size() > 0) {
                    CompanyInfo companyInfoResults = companyInfoDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", autoId))
                            .build()
                            .list().get(0);

                    newsFeedResults.get(i).setCompanyInfo(companyInfoResults);
                }

                List<ContactRequestDB> contactRequestDBList;

                // The fixed id abc is used for contacts saved from a response with no feed items;
                // other rows find their contacts by their own auto_id.
                if (newsFeedResults.get(i).getAuto_id() != null && newsFeedResults.get(i).getAuto_id().equalsIgnoreCase("abc")) {
                    contactRequestDBList = contactRequestDBDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(ContactRequestDBDao.Properties.RelatedFeedID.columnName + " = 'abc'"))
                            .list();
                } else {
                    contactRequestDBList = contactRequestDBDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(ContactRequestDBDao.Properties.RelatedFeedID.columnName + " = ?", autoId))
                            .list();
                }

                // Work info is found by the contact's id, the key saveNewsFeedResponse used for
                // WorkInfo.FeedID; only the first match is attached.
                for (int k = 0; k < contactRequestDBList.size(); k++) {
                    List<WorkInfo> workInfoList = workInfoDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(WorkInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(contactRequestDBList.get(k).getId())))
                            .list();

                    if (workInfoList != null && workInfoList.size() > 0) {
                        contactRequestDBList.get(k).setWorkInfoDB(workInfoList.get(0));
                    }
                }

                // Contact and company lists are attached only when non-empty.
                if (contactRequestDBList.size() > 0) {
                    newsFeedResults.get(i).setContactRequestDBList(contactRequestDBList);
                }

                List<FollowedCompanyDB> followedCompanyList;

                // def is the fixed id for companies saved from a response with no feed items,
                // matching the abc rule for contacts.
                if (newsFeedResults.get(i).getAuto_id() != null && newsFeedResults.get(i).getAuto_id().equalsIgnoreCase("def")) {
                    followedCompanyList = followedCompanyDBDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(FollowedCompanyDBDao.Properties.RelatedFeedID.columnName + " = 'def'"))
                            .list();
                } else {
                    followedCompanyList = followedCompanyDBDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(FollowedCompanyDBDao.Properties.RelatedFeedID.columnName + " = ?", autoId))
                            .list();
                }

                if (followedCompanyList != null && followedCompanyList.size() > 0) {
                    newsFeedResults.get(i).setFollowedCompanyDBList(followedCompanyList);
                }
            }
        } else {
            // With an empty page, the companies under def are appended before the contacts under
            // abc. Each becomes a NewsFeed with only status_type related and its list set, so a
            // caller can receive up to two entries even when no feed of this type is stored.
            List<FollowedCompanyDB> followedCompanyDBList = followedCompanyDBDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(FollowedCompanyDBDao.Properties.RelatedFeedID.columnName + " = 'def'"))
                    .list();

            List<ContactRequestDB> contactRequestDBList = contactRequestDBDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(ContactRequestDBDao.Properties.RelatedFeedID.columnName + " = 'abc'"))
                    .list();

            if (followedCompanyDBList != null && followedCompanyDBList.size() > 0) {
                NewsFeed newsFeed = new NewsFeed();
                newsFeed.setFollowedCompanyDBList(followedCompanyDBList);
                newsFeed.setStatus_type("related");

                newsFeedResults.add(newsFeed);
            }

            if (contactRequestDBList != null && contactRequestDBList.size() > 0) {
                NewsFeed newsFeed = new NewsFeed();
                newsFeed.setContactRequestDBList(contactRequestDBList);
                newsFeed.setStatus_type("related");

                newsFeedResults.add(newsFeed);
            }
        }

        // Arrays.asList wraps the whole list as one element, and the JSONArray is built only for
        // the debug log.
        JSONArray jsonArray = new JSONArray(Arrays.asList(newsFeedResults));

        Navigator.logDebug(TAG, "getNewsFeed end: " + jsonArray.toString());
        return newsFeedResults;
    }

    /**
     * All queued actions, lowest priority value first and, within one priority, newest time first.
     */
    public static List<NewsFeedLog> getAllNewsFeedLogs(Context context) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogForLikes = newsFeedLogDao.queryBuilder()
                .orderAsc(NewsFeedLogDao.Properties.Priority)
                .orderDesc(NewsFeedLogDao.Properties.Time)
                .list();

        return newsFeedLogForLikes;
    }

    /**
     * Same order as getAllNewsFeedLogs but at most one row; an empty list means nothing is queued.
     */
    public static List<NewsFeedLog> getFirstNewsFeedLog(Context context) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogForLikes = newsFeedLogDao.queryBuilder()
                .orderAsc(NewsFeedLogDao.Properties.Priority)
                .orderDesc(NewsFeedLogDao.Properties.Time)
                .offset(0)
                .limit(1)
                .list();

        return newsFeedLogForLikes;
    }

    /**
     * Finds the _id of the first queued action for this feed and method. like_type must also match
     * unless methodName is the rest_post_comment resource string, the same rule deleteNewsFeedLog
     * uses. Returns 0 both when nothing matches and when the row has no _id.
     */
    public static Long getNewsFeedLogId(Context context, String feedId, String methodName, String type) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogList;

        if (methodName.equals(context.getResources().getString(R.string.rest_post_comment))) {
            newsFeedLogList = newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.FeedID.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Method_name.columnName + " = ?", String.valueOf(feedId), String.valueOf(methodName)))
                    .distinct()
                    .list();
        } else {
            newsFeedLogList = newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.FeedID.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Method_name.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Like_type.columnName + " = ?", String.valueOf(feedId), String.valueOf(methodName), String.valueOf(type)))
                    .distinct()
                    .list();
        }

        if (newsFeedLogList.size() > 0) {
            if (newsFeedLogList.get(0).get_id() == null) {
                return 0L;
            }

            long id = newsFeedLogList.get(0).get_id();

            return id;
        }

        return 0L;
    }

    /**
     * Returns local_id of the action with this _id when it also belongs to feedId, and the empty
     * string otherwise.
     */
    public static String getNewsFeedLogLocalId(Context context, long id, String feedId) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogList = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties._id.columnName + " = ? AND "
                        + NewsFeedLogDao.Properties.FeedID.columnName + " = ?", String.valueOf(id), String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedLogList.size() > 0) {
            return newsFeedLogList.get(0).getLocal_id();
        }

        return "";
    }

    /**
     * Rows whose _id equals id; the list is empty when no such action is queued.
     */
    public static List<NewsFeedLog> getNewsFeedLogById(Context context, long id) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogList = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties._id.columnName + " = ?", String.valueOf(id)))
                .list();

        return newsFeedLogList;
    }

    /**
     * Number of queued actions with this method and like_type. like_type is always part of the
     * filter, even for comment posts.
     */
    public static int countNewsFeedLogsByMethod(Context context, String methodName, String type) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogResults = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.Method_name.columnName + " = ? AND "
                        + NewsFeedLogDao.Properties.Like_type.columnName + " = ?", String.valueOf(methodName), String.valueOf(type)))
                .distinct()
                .list();

        return newsFeedLogResults.size();
    }

    /**
     * Collects the _ids of queued actions for a method. An empty type drops the like_type filter
     * so every action of the method is returned; any other type must match exactly. The list is
     * empty when nothing matches.
     */
    public static List<Long> getNewsFeedLogIds(Context context, String methodName, String type) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        Gson parser = new Gson();

        boolean hasSingleParam = false;

        if (type.equals("")) {
            hasSingleParam = true;
        }

        List<NewsFeedLog> newsFeedLogResults;

        if (!hasSingleParam) {
            newsFeedLogResults = newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.Method_name.columnName + " = ? AND "
                            + NewsFeedLogDao.Properties.Like_type.columnName + " = ?", String.valueOf(methodName), type))
                    .distinct()
                    .list();
        } else {
            newsFeedLogResults = newsFeedLogDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.Method_name.columnName + " = ?", String.valueOf(methodName)))
                    .distinct()
                    .list();
        }

        List<Long> newsFeedLogIds = new ArrayList<Long>();

        if (newsFeedLogResults.size() > 0) {
            for (int i = 0; i < newsFeedLogResults.size(); i++) {
                newsFeedLogIds.add(newsFeedLogResults.get(i).get_id());
            }
        }

        return newsFeedLogIds;
    }

    /**
     * For each queued action with this method and like_type, parses extra_params into
     * ExtraParamModel, parses its body as JSON and collects status_id. A body that is not JSON or
     * lacks status_id is logged and skipped, as is an empty status_id. For example, a body of
     * {"status_id":"42"} adds 42 to the array.
     */
    public static JSONArray getLoggedStatusIds(Context context, String methodName, String type) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();
        Gson parser = new Gson();

        List<NewsFeedLog> newsFeedLogResults = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.Method_name.columnName + " = ? AND "
                        + NewsFeedLogDao.Properties.Like_type.columnName + " = ?", String.valueOf(methodName), String.valueOf(type)))
                .distinct()
                .list();

        new ArrayList<>();
        JSONArray statusIds = new JSONArray();

        if (newsFeedLogResults.size() > 0) {
            String statusId = "";
            for (int i = 0; i < newsFeedLogResults.size(); i++) {
                // extra_params must be present, since Gson returns null for null input and getBody
                // would then be called on null.
                ExtraParamModel extraParamModel = parser.fromJson(newsFeedLogResults.get(i).getExtra_params(), ExtraParamModel.class);
                statusId = "";
                try {
                    statusId = new JSONObject(extraParamModel.getBody()).getString("status_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Empty status ids, whether from a failed parse or an empty value, are left out.
                if (statusId.length() > 0) {
                    statusIds.put(statusId);
                }
            }
        }

        return statusIds;
    }

    /**
     * Returns each queued action's request body for a method as a JSON object, in query order.
     * Bodies that do not parse as JSON are logged and left out.
     */
    public static JSONArray getLoggedRequestBodies(Context context, String methodName) {
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();
        Gson parser = new Gson();

        List<NewsFeedLog> newsFeedLogResults = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties.Method_name.columnName + " = ?", String.valueOf(methodName)))
                .distinct()
                .list();

        new ArrayList<>();
        JSONArray bodies = new JSONArray();

        if (newsFeedLogResults.size() > 0) {
            for (int i = 0; i < newsFeedLogResults.size(); i++) {
                ExtraParamModel extraParamModel = parser.fromJson(newsFeedLogResults.get(i).getExtra_params(), ExtraParamModel.class);
                try {
                    bodies.put(new JSONObject(extraParamModel.getBody()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return bodies;
    }

    /**
     * Approved comments of a feed, newest dated first, paged by offset and limit given as decimal
     * strings. This is the page saveCommentsAndNotify delivers to its listener.
     */
    public static List<CommentInfo> getCommentsPage(Context context, String feedId, String offset, String limit) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        List<CommentInfo> commentInfoResults = commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'Y' ", String.valueOf(feedId)))
                .orderDesc(CommentInfoDao.Properties.Dated)
                .offset(Integer.valueOf(offset))
                .limit(Integer.valueOf(limit))
                .distinct()
                .list();

        return commentInfoResults;
    }

    /**
     * All approved comments of the feed, with no paging or ordering.
     */
    public static List<CommentInfo> getApprovedComments(Context context, String feedId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        List<CommentInfo> commentInfoResult = null;

        commentInfoResult = commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'Y' ", String.valueOf(feedId)))
                .distinct()
                .list();

        return commentInfoResult;
    }

    /**
     * Counts by loading every approved row and taking the list size, rather than issuing SQL
     * COUNT.
     */
    public static int countApprovedComments(Context context, String feedId) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        return commentInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                        + CommentInfoDao.Properties.Auto_id_status.columnName + " = 'Y' ", String.valueOf(feedId)))
                .list()
                .size();
    }

    /**
     * Reads comments_count through the feed's FeedInfo. Returns the empty string when no feed has
     * this auto_id; otherwise it returns whatever FeedInfo holds, null included.
     */
    public static String getNewsFeedCommentsCount(Context context, String feedId) {
        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedResults.size() > 0) {
            return newsFeedResults.get(0).getFeedInfo().getComments_count();
        }

        return "";
    }

    /**
     * Reads likes_count straight from the FeedInfo row with this FeedID, so it reflects
     * toggleNewsFeedLike, which writes FeedInfo directly. Returns the empty string when no
     * FeedInfo exists.
     */
    public static String getFeedLikesCount(Context context, String feedID) {
        DaoSession daoSession = Navigator.getDaoSession(context);

        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();

        List<FeedInfo> feedInfoQuery = feedInfoDao.queryBuilder()
                .where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedID)))
                .list();

        FeedInfo feedInfo = null;

        if (feedInfoQuery.size() > 0) {
            feedInfo = feedInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedID)))
                    .build()
                    .list().get(0);
        }

        if (feedInfoQuery.size() > 0 && feedInfo != null) {
            return feedInfo.getLikes_count();
        }

        return "";
    }

    /**
     * Reads shares_count through the feed's FeedInfo; returns the empty string when the feed is
     * not cached.
     */
    public static String getFeedSharesCount(Context context, String feedId) {
        NewsFeedDao newsFeedDao = Navigator.getDaoSession(context).getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedResults.size() > 0) {
            return newsFeedResults.get(0).getFeedInfo().getShares_count();
        } else {
            return "";
        }
    }

    /**
     * Records one more failed attempt for the queued action with this _id and refreshes its time.
     * The count wraps: 0 becomes 1, 1 becomes 2, and 2 becomes 0 instead of 3. A reset row again
     * satisfies deleteNewsFeedLogWithoutFailures, and the new time puts it first among equal
     * priorities in getAllNewsFeedLogs. A non-numeric count throws NumberFormatException.
     */
    public static void incrementApiFailureCount(Context context, long id) {
        long time = System.currentTimeMillis();

        // Increment the attempts by 1
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogList = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties._id.columnName + " = ?", String.valueOf(id)))
                .distinct()
                .list();

        if (newsFeedLogList.size() > 0) {
            Integer failureCount = Integer.valueOf(newsFeedLogList.get(0).getApi_fail_count()) + 1;

            // Reaching 3 stores 0 rather than 3, so a stored count never goes above 2.
            if (failureCount >= 3) {
                newsFeedLogList.get(0).setApi_fail_count("0");
            } else {
                newsFeedLogList.get(0).setApi_fail_count(String.valueOf(failureCount));
            }

            newsFeedLogList.get(0).setTime(String.valueOf(time));

            newsFeedLogDao.insertOrReplace(newsFeedLogList.get(0));
        }

        // Loads every queued row only to log how many there are.
        List<NewsFeedLog> newsFeedLogQuery = newsFeedLogDao.queryBuilder().build().list();

        Navigator.logDebug(TAG, "updateFailureCountNewsFeedLogRow: total " + newsFeedLogQuery.size());
    }

    /**
     * Current failure count of the action with this _id, or 0 when it is not queued; the stored
     * string must be numeric.
     */
    public static int getApiFailureCount(Context context, long id) {
        long time = System.currentTimeMillis();

        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();

        List<NewsFeedLog> newsFeedLogList = newsFeedLogDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedLogDao.Properties._id.columnName + " = ?", String.valueOf(id)))
                .distinct()
                .list();

        if (newsFeedLogList.size() > 0) {
            int count = Integer.valueOf(newsFeedLogList.get(0).getApi_fail_count());

            return count;
        }

        return 0;
    }

    /**
     * Queues one API action. The row starts with zero failures and the current time, and every
     * other column comes from the arguments. After the write, a Runnable is posted to
     * serviceHandler with a 100 ms delay, so onCreate must already have created the handler.
     */
    public static void logNewsFeedAction(final Context context, String extraParams, String feedID, String localID, String methodName, String actionType, String priority, String likeType) {
        long time = System.currentTimeMillis();
        NewsFeedLogDao newsFeedLogDao = Navigator.getDaoSession(context).getNewsFeedLogDao();
        NewsFeedLog newsFeedLog = new NewsFeedLog();

        newsFeedLog.setFeedID(feedID);
        newsFeedLog.setLocal_id(localID);
        newsFeedLog.setAction_type(actionType);
        newsFeedLog.setExtra_params(extraParams);
        newsFeedLog.setPriority(priority);
        newsFeedLog.setLike_type(likeType);
        newsFeedLog.setTime(String.valueOf(time));
        newsFeedLog.setMethod_name(methodName);
        newsFeedLog.setApi_fail_count("0");

        newsFeedLogDao.insertOrReplace(newsFeedLog);

        // Start the sync service shortly, unless it is already running
        serviceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The running check happens when the Runnable executes, not when it is posted, so
                // a service that has started in the meantime is not started again.
                if (!Navigator.isServiceRunning(NewsFeedService.class)) {
                    Intent i = new Intent(context, NewsFeedService.class);
                    context.startService(i);
                }
            }
        }, 100L);
    }

    /**
     * Sets shares_count on the feed with this auto_id after attaching its job, company, photos,
     * shared post, likes and comments, the same assembly as setNewsFeedCommentsCount. The whole
     * NewsFeed is then written back; nothing happens when the feed is not cached.
     */
    public static void setNewsFeedShareCount(final Context context, String feedId, String counter) {
        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedResults.size() > 0) {
            SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
            JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
            CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
            LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
            CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
            UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
            PhotosDao photosDao = daoSession.getPhotosDao();

            List<JobInfo> jobInfoQuery = jobInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CompanyInfo> companyInfoQuery = companyInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<Photos> photosQuery = photosDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<LikesInfo> likesInfoQuery = likesInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CommentInfo> commentInfoQuery = commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<SharedPostInfo> sharedPostInfoQuery = sharedPostInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            if (jobInfoQuery.size() > 0) {
                List<JobInfo> jobInfoResults = jobInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setJobInfo(jobInfoResults.get(0));
            }

            if (companyInfoQuery.size() > 0) {
                List<CompanyInfo> companyInfoResults = companyInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setCompanyInfo(companyInfoResults.get(0));
            }

            if (photosQuery.size() > 0) {
                List<Photos> photosResults = photosDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setPhotos(photosResults);
            }

            if (sharedPostInfoQuery.size() > 0) {
                List<SharedPostInfo> sharedPostInfoResults = sharedPostInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setSharedPostInfo(sharedPostInfoResults.get(0));
            }

            if (likesInfoQuery.size() > 0) {
                List<LikesInfo> likesInfoResults = likesInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setLikesInfoList(likesInfoResults);
            }

            if (commentInfoQuery.size() > 0) {
                List<CommentInfo> commentInfoResults = commentInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setCommentInfoList(commentInfoResults);
            }

            // A null or empty counter is stored as 0.
            if (counter == null || counter.equals("")) {
                counter = "0";
            }

            newsFeedResults.get(0).getFeedInfo().setShares_count(counter);

            newsFeedDao.insertOrReplace(newsFeedResults.get(0));
        }
    }

    /**
     * Toggles the current user's like on one feed after attaching its children in the same way as
     * setNewsFeedShareCount. self N becomes Y with likes_count plus one; anything else becomes N
     * with likes_count minus one, and an empty count is read as 0. For example, N with 0 gives Y
     * with 1.
     */
    public static void toggleNewsFeedLike(final Context context, String feedId) {
        DaoSession daoSession = Navigator.getDaoSession(context);

        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();

        List<NewsFeed> newsFeedResults = newsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(feedId)))
                .distinct()
                .list();

        if (newsFeedResults.size() > 0) {
            SharedPostInfoDao sharedPostInfoDao = daoSession.getSharedPostInfoDao();
            JobInfoDao jobInfoDao = daoSession.getJobInfoDao();
            CompanyInfoDao companyInfoDao = daoSession.getCompanyInfoDao();
            LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();
            CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
            UserExperienceDao userExperienceDao = daoSession.getUserExperienceDao();
            PhotosDao photosDao = daoSession.getPhotosDao();

            List<JobInfo> jobInfoQuery = jobInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CompanyInfo> companyInfoQuery = companyInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<Photos> photosQuery = photosDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<LikesInfo> likesInfoQuery = likesInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<CommentInfo> commentInfoQuery = commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            List<SharedPostInfo> sharedPostInfoQuery = sharedPostInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                    .distinct()
                    .list();

            if (jobInfoQuery.size() > 0) {
                List<JobInfo> jobInfoResults = jobInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(JobInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setJobInfo(jobInfoResults.get(0));
            }

            if (companyInfoQuery.size() > 0) {
                List<CompanyInfo> companyInfoResults = companyInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CompanyInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setCompanyInfo(companyInfoResults.get(0));
            }

            if (photosQuery.size() > 0) {
                List<Photos> photosResults = photosDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(PhotosDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).setPhotos(photosResults);
            }

            if (sharedPostInfoQuery.size() > 0) {
                List<SharedPostInfo> sharedPostInfoResults = sharedPostInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(SharedPostInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setSharedPostInfo(sharedPostInfoResults.get(0));
            }

            if (likesInfoQuery.size() > 0) {
                List<LikesInfo> likesInfoResults = likesInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setLikesInfoList(likesInfoResults);
            }

            if (commentInfoQuery.size() > 0) {
                List<CommentInfo> commentInfoResults = commentInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(feedId)))
                        .distinct()
                        .list();

                newsFeedResults.get(0).getFeedInfo().setCommentInfoList(commentInfoResults);
            }

            if (newsFeedResults.get(0).getFeedInfo().getLikes_count() == null || newsFeedResults.get(0).getFeedInfo().getLikes_count().equals("")) {
                newsFeedResults.get(0).getFeedInfo().setLikes_count("0");
            }

            if (newsFeedResults.get(0).getFeedInfo().getSelf() != null && newsFeedResults.get(0).getFeedInfo().getSelf().equalsIgnoreCase("N")) {
                newsFeedResults.get(0).getFeedInfo().setSelf("Y");

                Integer counter = Integer.valueOf(newsFeedResults.get(0).getFeedInfo().getLikes_count()) + 1;

                newsFeedResults.get(0).getFeedInfo().setLikes_count(String.valueOf(counter));
            } else {
                newsFeedResults.get(0).getFeedInfo().setSelf("N");

                Integer counter = Integer.valueOf(newsFeedResults.get(0).getFeedInfo().getLikes_count()) - 1;

                newsFeedResults.get(0).getFeedInfo().setLikes_count(String.valueOf(counter));
            }

            // Only FeedInfo is written, through feedInfoDao, and that is the row getFeedLikesCount
            // reads.
            feedInfoDao.insertOrReplace(newsFeedResults.get(0).getFeedInfo());
        }
    }

    /**
     * Applies server results to locally added comments. Each string in the JSON array is split on
     * underscores into feedId, the comment id, dated, server auto_id, status, an unread sixth
     * field and timeAgo, so no field may contain an underscore. Without a server id, or with a
     * status other than Y, the feed's comment count goes up by one and matching comment rows are
     * deleted. Otherwise the local comment receives the server id, status, timeAgo and dated.
     */
    public static void applyUpdatedComments(Context context, String updatedIDs) {
        Gson parser = new Gson();

        List<String> updatedIDList = parser.fromJson(updatedIDs, ArrayList.class);

        DaoSession daoSession = Navigator.getDaoSession(context);
        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();

        String commentId = "";
        String autoId = "";
        String timeAgo = "";
        String autoIdStatus = "";
        String dated = "";
        String feedId = "";

        // Every field is reassigned for each entry, so no value carries over from the previous
        // one.
        for (int i = 0; i < updatedIDList.size(); i++) {
            if (updatedIDs != null && !updatedIDs.equals("")) {
                // feedId_commentId_dated_autoId_status_<unused>_timeAgo
                String[] autoIdArray = updatedIDList.get(i).split("_");

                // Example: 77_12_500_900_Y_x_2h gives feedId 77, commentId 12, dated 500, autoId
                // 900, status Y and timeAgo 2h. A string with fewer than seven parts throws
                // ArrayIndexOutOfBoundsException.
                feedId = autoIdArray[0];
                commentId = autoIdArray[1];
                dated = autoIdArray[2];
                autoId = autoIdArray[3];
                autoIdStatus = autoIdArray[4];
                timeAgo = autoIdArray[6];
            }

            if (autoId.equals("") || !autoIdStatus.equalsIgnoreCase("Y")) {
                incrementCommentCount(context, feedId, "");

                // In this branch commentId is compared with the comment's auto_id column, while
                // the branch below matches it against the local _id.
                commentInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(LikesInfoDao.Properties.FeedID.columnName + " = ? AND "
                                + CommentInfoDao.Properties.Auto_id.columnName + " = ? ", feedId, commentId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                daoSession.clear();
            } else {
                // commentId is matched against the local _id column, the value insertComment
                // returns, so the row is found by feed and _id and then given the server's
                // auto_id.
                List<CommentInfo> commentInfoResults = commentInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.FeedID.columnName + " = ? AND "
                                + CommentInfoDao.Properties._id.columnName + " = ? ", feedId, commentId))
                        .list();

                if (commentInfoResults.size() > 0) {
                    commentInfoResults.get(0).setAuto_id(autoId);

                    if (autoIdStatus.equals("")) {
                        commentInfoResults.get(0).setAuto_id_status("N");
                    } else {
                        commentInfoResults.get(0).setAuto_id_status(autoIdStatus);
                    }

                    // An empty timeAgo is shown as Recently.
                    if (timeAgo == null || timeAgo.equals("")) {
                        commentInfoResults.get(0).setTimeAgo("Recently");
                    } else {
                        commentInfoResults.get(0).setTimeAgo(timeAgo);
                    }

                    // An empty dated falls back to the current epoch milliseconds, so the comment
                    // still has a value for getCommentsPage to order by.
                    if (dated == null || dated.equals("")) {
                        long time = System.currentTimeMillis();
                        commentInfoResults.get(0).setDated(String.valueOf(time));
                    } else {
                        commentInfoResults.get(0).setDated(dated);
                    }

                    commentInfoDao.insertOrReplace(commentInfoResults.get(0));
                }
            }
        }
    }

    /**
     * Writes a like state for a feed or a comment. For type status it updates the FeedInfo of feed
     * autoId, but only when its header_type is Like and a NewsFeed row with that auto_id exists;
     * an empty counter resets it to 0 and N, otherwise counter and status are stored. For type
     * comment it stores counter as the comment's likes_count. Any other type changes nothing.
     */
    public static void updateLikeStatus(Context context, String autoId, String type, String status, String counter) {
        DaoSession daoSession = Navigator.getDaoSession(context);

        NewsFeedDao newsFeedDao = daoSession.getNewsFeedDao();
        CommentInfoDao commentInfoDao = daoSession.getCommentInfoDao();
        FeedInfoDao feedInfoDao = daoSession.getFeedInfoDao();
        LikesInfoDao likesInfoDao = daoSession.getLikesInfoDao();

        if (type.equalsIgnoreCase("status")) {
            List<NewsFeed> newsFeedQuery = newsFeedDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(NewsFeedDao.Properties.Auto_id.columnName + " = ?", String.valueOf(autoId)))
                    .list();

            List<FeedInfo> feedInfoQuery = feedInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(autoId)))
                    .list();

            if (feedInfoQuery.size() > 0) {
                feedInfoQuery = feedInfoDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(FeedInfoDao.Properties.FeedID.columnName + " = ?", String.valueOf(autoId)))
                        .build()
                        .list();

                FeedInfo feedInfoResult = feedInfoQuery.get(0);

                // header_type must be non-null here, because equalsIgnoreCase is called on it.
                if (feedInfoResult.getHeader_type().equalsIgnoreCase("Like")) {
                    if (newsFeedQuery.size() > 0) {
                        if (counter == null || counter.equals("")) {
                            feedInfoResult.setLikes_count("0");
                            feedInfoResult.setSelf("N");
                        } else {
                            feedInfoResult.setLikes_count(counter);
                            feedInfoResult.setSelf(status);
                        }

                        feedInfoDao.insertOrReplace(feedInfoResult);
                    }
                }
            }
        } else if (type.equalsIgnoreCase("comment")) {
            List<CommentInfo> commentInfoQuery = commentInfoDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(CommentInfoDao.Properties.Auto_id.columnName + " = ?", String.valueOf(autoId)))
                    .distinct()
                    .list();

            if (commentInfoQuery.size() > 0) {
                if (counter == null || counter.equals("")) {
                    commentInfoQuery.get(0).setLikes_count("0");
                }

                commentInfoQuery.get(0).setLikes_count(counter);

                commentInfoDao.insertOrReplace(commentInfoQuery.get(0));
            }
        }
    }

    /**
     * Adds a comment to feedId with a plain insert and returns the new local row id. A positive id
     * also raises the feed's comments_count by one through incrementCommentCount. insert appends
     * this id to addCommentUri, and applyUpdatedComments matches its commentId field against this
     * local _id column.
     */
    public static long insertComment(final Context context, String feedId, CommentInfo commentInfo) {
        CommentInfoDao commentInfoDao = Navigator.getDaoSession(context).getCommentInfoDao();

        commentInfo.setFeedID(feedId);

        long rowId = commentInfoDao.insert(commentInfo);

        // Only a positive row id raises the count.
        if (rowId > 0L) {
            incrementCommentCount(context, feedId, String.valueOf(rowId));
        }

        return rowId;
    }

    /**
     * All pending posts, newest Time first, with no filtering.
     */
    public static List<AddNewsFeed> getAddNewsFeeds(Context context) {
        long time = System.currentTimeMillis();

        AddNewsFeedDao addNewsFeedDao = Navigator.getDaoSession(context).getAddNewsFeedDao();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        List<AddNewsFeed> addNewsFeedList;

        addNewsFeedList = addNewsFeedDao.queryBuilder()
                .orderDesc(AddNewsFeedDao.Properties.Time)
                .distinct()
                .list();

        return addNewsFeedList;
    }

    /**
     * Returns the auto_id stored on the pending post with this local _id, or the empty string when
     * no row has that _id.
     */
    public static String getAddNewsFeedAutoId(Context context, String rowId) {
        long time = System.currentTimeMillis();

        AddNewsFeedDao addNewsFeedDao = Navigator.getDaoSession(context).getAddNewsFeedDao();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        List<AddNewsFeed> addNewsFeedList;

        addNewsFeedList = addNewsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(AddNewsFeedDao.Properties._id.columnName + " = ?", String.valueOf(rowId)))
                .build()
                .list();

        if (addNewsFeedList.size() > 0) {
            return addNewsFeedList.get(0).getAuto_id();
        }

        return "";
    }

    /**
     * Returns status_by and timeAgoAjax joined by a single comma, or the empty string when the row
     * is missing. A null field appears as the text null, for example null,5m.
     */
    public static String getAddNewsFeedStatusInfo(Context context, String rowId) {
        long time = System.currentTimeMillis();

        AddNewsFeedDao addNewsFeedDao = Navigator.getDaoSession(context).getAddNewsFeedDao();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        List<AddNewsFeed> addNewsFeedList;

        addNewsFeedList = addNewsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(AddNewsFeedDao.Properties._id.columnName + " = ?", String.valueOf(rowId)))
                .build()
                .list();

        if (addNewsFeedList.size() > 0) {
            return addNewsFeedList.get(0).getStatus_by() + "," + addNewsFeedList.get(0).getTimeAgoAjax();
        }

        return "";
    }

    /**
     * Finds the pending post by its local _id and overwrites auto_id, status_by and timeAgoAjax.
     * The UPDATE_POST branch of update supplies these values from localAutoID, serverAutoID,
     * statusBy and timeAgoAjax. Nothing changes when the row is absent.
     */
    public static void updateAddNewsFeed(Context context, String oldRowId, String autoId, String statusBy, String timeAgo) {
        long time = System.currentTimeMillis();

        DaoSession daoSession = Navigator.getDaoSession(context);
        AddNewsFeedDao addNewsFeedDao = daoSession.getAddNewsFeedDao();
        PhotosDao photosDao = daoSession.getPhotosDao();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        List<AddNewsFeed> addNewsFeedList;

        addNewsFeedList = addNewsFeedDao.queryBuilder()
                .where(new WhereCondition.StringCondition(AddNewsFeedDao.Properties._id.columnName + " = ?", String.valueOf(oldRowId)))
                .build()
                .list();

        // Only the first matching row is updated and written back.
        if (addNewsFeedList.size() > 0) {
            addNewsFeedList.get(0).setAuto_id(autoId);
            addNewsFeedList.get(0).setStatus_by(statusBy);
            addNewsFeedList.get(0).setTimeAgoAjax(timeAgo);

            addNewsFeedDao.insertOrReplace(addNewsFeedList.get(0));
        }
    }

    /**
     * Deletes every pending post in one statement and then clears the whole session, so no deleted
     * AddNewsFeed entity stays cached. The clear also drops cached entities of every other type.
     */
    public static void clearAddNewsFeeds(Context context) {
        AddNewsFeedDao addNewsFeedDao = Navigator.getDaoSession(context).getAddNewsFeedDao();

        addNewsFeedDao.queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        Navigator.getDaoSession(context).clear();
    }

}
