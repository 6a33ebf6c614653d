/*
 * Replays queued offline news feed actions by sending each to the server one at a time. The
 * actions are stored as log rows in NewsFeedDatabase and include likes, comments, new posts,
 * company follows and friend requests. onHandleIntent takes the first log, builds its POST
 * parameters and starts a request through sendRequest. It then blocks on a one-count
 * CountDownLatch until onRequestSucceeded or onRequestFailed applies the result to the database,
 * the content provider or EventBus, and calls releaseLatch. Likes of one type and comments go as
 * one batched request covering every pending log of that kind, while other methods send a single
 * log. The fields logId, feedId, localId, likeType and pendingIds carry the current log from the
 * loop into those callbacks, which is why only one request is outstanding at a time.
 */
package pk.meltatec.seeker_network;

import params.RequestParam;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.models.AddNewsFeedComments.AddNewsFeedComment;
import pk.meltatec.models.AddNewsFeedComments.AddNewsFeedCommentsModel;
import pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel.FeedDetailResponse;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.LikesUnlikeNewsFeed.LikesUnlikeModel;
import pk.meltatec.models.LikesUnlikeNewsFeed.LikesUnlikeNewsFeed;
import pk.meltatec.models.followunfollowCompanies.FollowUnfollowCompanies;
import pk.meltatec.models.database.NewsFeedLog;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

public class NewsFeedService extends IntentService implements ResponseListener {

    /**
     * Set to the service itself in onCreate and passed to every database, toast and network check.
     */
    Context context;
    /**
     * Read by sendRequest to add user_id to the query parameters.
     */
    UserSession session;
    /**
     * Replaced with a count of one before each request. onHandleIntent awaits it, and releaseLatch
     * counts it down from the callbacks or from sendRequest.
     */
    private CountDownLatch latch;
    private final static String TAG = NewsFeedService.class.getSimpleName();

    /**
     * Database id of the log being sent. The callbacks for single-log requests (posts, follows,
     * friend requests and any other method) count failures against this id or delete its log.
     */
    private Long logId;
    /**
     * Feed id of the current log; onRequestSucceeded passes it with logId when a comment batch
     * returns.
     */
    private String feedId;
    /**
     * Local id of the current log. A successful post sends it as localAutoID so the provider can
     * map the local post to the server's auto id.
     */
    private String localId;

    private Handler handler;

    public NewsFeedService() {
        super("NewsFeedService");
    }

    /**
     * For a comment request this holds one entry per comment sent, "feedId_localId", and
     * handleCommentResults reads it by response index.
     */
    List<String> pendingIds = new ArrayList<>();
    /**
     * Like type of the current log, "status" or "comment". onRequestFailed uses it to find which
     * like logs the failed batch covered.
     */
    String likeType="";

    /**
     * Processing News Feed Likes Un-Likes request response
     */
    private List<String> handleLikeResults(List<LikesUnlikeModel> listLikes, String method_name) {

        JSONObject responseObj = new JSONObject();
        List<String> updatedFeedIDs = new ArrayList<String>();


        // Each result first writes its like state, self flag and net like count to the database,
        // whatever its success flag. It then settles the log matched by status id, method and like
        // type.
        for (int pos = 0; pos < listLikes.size(); pos++) {

            NewsFeedDatabase.updateLikeStatus(context, listLikes.get(pos).getStatus_id()
                    , listLikes.get(pos).getType(), listLikes.get(pos).getSelf()
                    , listLikes.get(pos).getNetLikes());


            // An "N" result adds a failure to its log. The status id is returned only if
            // getApiFailureCount reads zero after that increment, and then
            // deleteNewsFeedLogWithoutFailures applies its own removal rule.
            if (listLikes.get(pos).getSuccess().equalsIgnoreCase("N")) {
                String currentFeedID = listLikes.get(pos).getStatus_id();
                String type = listLikes.get(pos).getType();

                long id = NewsFeedDatabase.getNewsFeedLogId(context, currentFeedID, method_name,type);
                NewsFeedDatabase.incrementApiFailureCount(context, id);


                if (NewsFeedDatabase.getApiFailureCount(context, id) == 0) {
                    updatedFeedIDs.add(currentFeedID);
                }

                NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, id);

            } else {
                // Any flag other than "N" deletes the matching log directly.
                NewsFeedDatabase.deleteNewsFeedLog(context, listLikes.get(pos).getStatus_id(), method_name,listLikes.get(pos).getType());

            }

        }
        // onRequestSucceeded sends these ids to the provider as a JSON array.
        return updatedFeedIDs;
    }

    /**
     * Processing  News Feed Comments Add Comments request response
     */
    private List<String> handleCommentResults(List<AddNewsFeedCommentsModel> listComments, String method_name) {

        JSONObject responseObj = new JSONObject();
        List<String> updatedFeedIDs = new ArrayList<String>();

        // Results are paired with pendingIds by position i. The server's list must therefore be in
        // the same order as the bodies sent and no longer than pendingIds, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < listComments.size(); i++) {

            // Only "Y" results update the stored comment count and produce an entry; any other
            // flag just deletes the log for that feed id.
            if (listComments.get(i).getSuccess().equalsIgnoreCase("Y")) {

                NewsFeedDatabase.setNewsFeedCommentsCount(context, listComments.get(i).getId(), listComments.get(i).getcCount());
                String status_by = listComments.get(i).getDated();
                // Builds the entry key from the pending id, the result's dated value and its auto
                // id. For example, "12_5" with dated "7" and auto id "90" gives "12_5_7_90".
                String feedId = pendingIds.get(i)+"_"+ status_by + "_" + listComments.get(i).getAuto_id();
                long id = NewsFeedDatabase.getNewsFeedLogId(context, listComments.get(i).getId(), method_name,"");

                if (listComments.get(i).getSuccess().equalsIgnoreCase("N")) {

                    NewsFeedDatabase.incrementApiFailureCount(context, id);

                    NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, id);


                } else {
                    if (NewsFeedDatabase.getApiFailureCount(context, id) == 0) {
                        // The success flag, comment count and time-ago text are appended; for a
                        // count of 3 the example becomes "12_5_7_90_Y_3_" followed by that text.
                        updatedFeedIDs.add(feedId + "_" + listComments.get(i).getSuccess() + "_" + listComments.get(i).getcCount()+"_"+listComments.get(i).getTimeAgoAjax());
                    }

                    NewsFeedDatabase.deleteNewsFeedLog(context, listComments.get(i).getId(), method_name,"");


                }
            } else {
                NewsFeedDatabase.deleteNewsFeedLog(context, listComments.get(i).getId(), method_name,"");

            }
        }
        return updatedFeedIDs;
    }

    /**
     * Lets the request loop in onHandleIntent continue with the next log.
     */
    private void releaseLatch() {

        // Counting down lets latch.await in onHandleIntent return. It must run once for each
        // sendRequest call, or the replay loop stays blocked.
        Thread t2 = new Thread() {
            @Override
            public void run() {
                super.run();
                latch.countDown();
            }
        };

        t2.start();

    }

    /**
     * Failure Response Handling
     */
    @Override
    public void onRequestFailed(String errorCode, String requestName, final Navigator.ApiRequest request,
                                String message, String pendingID, int type) {
        Gson parser = new Gson();

        // A batched like request covered every pending like log of the current like type, so each
        // of those logs gets a failure counted, not only logId.
        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_like))) {
            List<Long> idsFailed = NewsFeedDatabase.getNewsFeedLogIds(
                    context,
                    getResources().getString(R.string.rest_post_like),
                    likeType);
            for (int logIndex = 0; logIndex < idsFailed.size(); logIndex++) {
                NewsFeedDatabase.incrementApiFailureCount(context, idsFailed.get(logIndex));
                NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, idsFailed.get(logIndex));
            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_comment))) {
            // Likewise, a comment batch covered every pending comment log, so each one is charged.
            List<Long> idsFailed = NewsFeedDatabase.getNewsFeedLogIds(
                    context,
                    getResources().getString(R.string.rest_post_comment),
                    "");
            for (int logIndex = 0; logIndex < idsFailed.size(); logIndex++) {
                NewsFeedDatabase.incrementApiFailureCount(context, idsFailed.get(logIndex));
                NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, idsFailed.get(logIndex));
            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_follow_unfollow_company))) {

            // Single-log methods charge the failure to logId alone.
            NewsFeedDatabase.incrementApiFailureCount(context, logId);

            // When the count reads zero after the increment, the log's stored body is parsed to
            // find the company to report. Its company_action value is Base64 of a JSON array, and
            // a one-element array's object replaces jsonBody so company_id comes from it.
            if (NewsFeedDatabase.getApiFailureCount(context, logId) == 0) {
                List<NewsFeedLog> newsFeedLogList = NewsFeedDatabase.getNewsFeedLogById(context, logId);
                if (newsFeedLogList != null && newsFeedLogList.size() > 0) {
                    ExtraParamModel extraParamModel = parser.fromJson(newsFeedLogList.get(0).getExtra_params(), ExtraParamModel.class);
                    if (extraParamModel.getBody() != null && !extraParamModel.getBody().equals("")) {
                        JSONObject jsonBody;
                        try {
                            jsonBody = new JSONObject(extraParamModel.getBody().toString());
                            String paramValue = null;
                            if (jsonBody.has("company_action"))
                                paramValue = jsonBody.getString("company_action");
                            String decode64 = new String(Base64.decode(paramValue, Base64.DEFAULT));
                            String json = decode64;
                            JSONArray array = new JSONArray(json);
                            try {
                                if (array.length() == 1) {
                                    jsonBody = array.getJSONObject(0);
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            // With any other array length, company_id is looked up in the outer
                            // body instead.
                            String sharedCompanyId = "";
                            if (jsonBody!=null && jsonBody.has("company_id"))
                                sharedCompanyId = jsonBody.getString("company_id");

                            // The failure event goes to EventBus subscribers only when a company
                            // id was found.
                            if (!sharedCompanyId.equalsIgnoreCase("")) {
                                EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("follow_unfollow_suggested_company_failure", "", "", sharedCompanyId, ""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // Runs whether or not the body could be parsed.
            NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);

        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_send_friend_request))) {

            NewsFeedDatabase.incrementApiFailureCount(context, logId);

            // Same check as for follows. Here request_id is Base64 of a JSON array whose first
            // element, as a string, is posted as the request id, or "" when the array is empty.
            if (NewsFeedDatabase.getApiFailureCount(context, logId) == 0) {
                List<NewsFeedLog> newsFeedLogList = NewsFeedDatabase.getNewsFeedLogById(context, logId);
                if (newsFeedLogList != null && newsFeedLogList.size() > 0) {
                    ExtraParamModel extraParamModel = parser.fromJson(newsFeedLogList.get(0).getExtra_params(), ExtraParamModel.class);
                    if (extraParamModel.getBody() != null && !extraParamModel.getBody().equals("")) {
                        JSONObject jsonBody;
                        try {
                            jsonBody = new JSONObject(extraParamModel.getBody().toString());
                            String paramValue = null;
                            if (jsonBody.has("request_id"))
                                paramValue = jsonBody.getString("request_id");
                            String decode64 = new String(Base64.decode(paramValue, Base64.DEFAULT));
                            String json = decode64;
                            JSONArray array = new JSONArray(json);
                            String requestId = "";
                            try {
                                if (array.length() > 0) {
                                    requestId = ((array.get(0)).toString());
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("send_friend_request_company_failure", "", "", "", requestId));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);

        } else {

            // Any other method, for example a new post, counts one failure on logId.
            NewsFeedDatabase.incrementApiFailureCount(context, logId);
            NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);
        }

        // Releasing here on every branch lets onHandleIntent move to the next log.
        releaseLatch();

    }


    /**
     * call API on the server
     */
    public void sendRequest(JSONObject postParams, String pendingID, String friendlyName, String method) {

        // Without a network the latch is released at once. The loop's own network check then ends
        // the replay instead of waiting forever.
        if (!Navigator.isNetworkConnected(context)) {
            Toast.makeText(context, getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
            releaseLatch();
            return;
        }

        // Query parameters are user_id (only when the session holds a non-empty id), app key, app
        // id and language.
        ArrayList<RequestParam> getParams = new ArrayList<>();
        if (session.getUserId() != null && !session.getUserId().equals("")) {
            getParams.add(new RequestParam("user_id", session.getUserId()));

        }
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));

        try {
            // Perform Request
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            // method is the HTTP action from the log's action type. The log's method name becomes
            // both function and url, and the callbacks compare the request name with the same
            // rest_post_* strings to choose a branch.
            apiRequest.method = method;
            apiRequest.function = friendlyName;
            apiRequest.getParams = getParams;
            apiRequest.postParams = postParams;
            Navigator.pendingGradeName = friendlyName;
            ApiRequestTask thread = new ApiRequestTask();
            // This service is the task's listener, so the outcome reaches onRequestSucceeded or
            // onRequestFailed, which release the latch.
            thread.setListener(this);
            thread.url = friendlyName;
            thread.execute(apiRequest);

        } catch (Exception e) {
            Toast.makeText(context, R.string.server_unreachable, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and session must be set here, before onHandleIntent runs, because every other
        // method reads them.
        context = this;
        handler = new Handler();
        session = new UserSession(context);
    }


    @Override
    protected void onHandleIntent(Intent intent) {


        intent.getExtras();
        new ArrayList<String>();

        // Replaced at the start of each pass, so keys from earlier logs are not sent again.
        JSONObject paramsJson = new JSONObject();

        // The flag is true for the whole replay and is set back to false after the loop.
        Navigator.customerPrefs.edit().putBoolean("isNewsFeedServiceRunninig", true).commit();

        if (Navigator.isNetworkConnected(context)) {

            // Each pass sends the first stored log and waits for its callback. A log that the
            // callbacks leave in place is picked again on a later pass, and the loop stops once
            // the table is empty or the network drops.
            while (NewsFeedDatabase.countAllNewsFeedLogs(context) > 0 && Navigator.isNetworkConnected(context)) {

                List<NewsFeedLog> newsFeedLogList = NewsFeedDatabase.getFirstNewsFeedLog(getApplicationContext());

                if (newsFeedLogList == null && newsFeedLogList.size() > 0) {

                    continue;
                }

                NewsFeedLog newsFeedLog = newsFeedLogList.get(0);
                NewsFeedLog currentLog = new NewsFeedLog();
                paramsJson = new JSONObject();


                // Copied into fields because the callbacks run while this thread is blocked and
                // need to know which log they settle.
                logId = newsFeedLog.get_id();
                currentLog.setAction_type(newsFeedLog.getAction_type());
                currentLog.setExtra_params(newsFeedLog.getExtra_params());
                currentLog.setMethod_name(newsFeedLog.getMethod_name());
                currentLog.setLike_type(newsFeedLog.getLike_type());
                likeType=newsFeedLog.getLike_type();
                feedId = newsFeedLog.getFeedID();
                localId = newsFeedLog.getLocal_id();
                Gson httpParser = new Gson();

                ExtraParamModel extraParamModel = httpParser.fromJson(currentLog.getExtra_params(), ExtraParamModel.class);

                // An empty body leaves paramsJson empty, and the request is still sent.
                if (extraParamModel.getBody() == null || extraParamModel.getBody().equals("")) {

                } else {
                    try {
                        // Status likes are batched: every logged id for this method and like type
                        // goes in status_id, as Base64 of the list's toString.
                        if (currentLog.getMethod_name().equalsIgnoreCase(getResources().getString(R.string.rest_post_like))&& currentLog.getLike_type().equalsIgnoreCase("status")) {
                            if (NewsFeedDatabase.countNewsFeedLogsByMethod(context, currentLog.getMethod_name().toString(),currentLog.getLike_type()) > 0) {
                                byte[] data = NewsFeedDatabase.getLoggedStatusIds(context, currentLog.getMethod_name().toString(),currentLog.getLike_type()).toString().getBytes();
                                paramsJson.put("status_id", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));
                            }

                        }else if(currentLog.getMethod_name().equalsIgnoreCase(getResources().getString(R.string.rest_post_like))&& currentLog.getLike_type().equalsIgnoreCase("comment")){
                            // Comment likes are batched the same way under their own like type, so
                            // one request never mixes the two types.
                            if (NewsFeedDatabase.countNewsFeedLogsByMethod(context, currentLog.getMethod_name().toString(),currentLog.getLike_type()) > 0) {
                                byte[] data = NewsFeedDatabase.getLoggedStatusIds(context, currentLog.getMethod_name().toString(),currentLog.getLike_type()).toString().getBytes();
                                paramsJson.put("status_id", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));
                            }

                        } else if (currentLog.getMethod_name().equalsIgnoreCase(getResources().getString(R.string.rest_post_comment))) {
                            // pendingIds gets one entry per pending comment log, in the order their
                            // bodies are sent, for example feedId "12" and localId "5" give "12_5".
                            pendingIds.clear();
                            for (Long pendingLogId : NewsFeedDatabase.getNewsFeedLogIds(context, currentLog.getMethod_name(), "")) {
                                NewsFeedLog pendingLog = NewsFeedDatabase.getNewsFeedLogById(context, pendingLogId).get(0);
                                pendingIds.add(pendingLog.getFeedID()+"_"+pendingLog.getLocal_id());
                            }

                            // All logged comment bodies go in one Base64 status_message.
                            // handleCommentResults relies on these bodies, pendingIds and the
                            // server's results being in the same order.
                            byte[] data = NewsFeedDatabase.getLoggedRequestBodies(context, currentLog.getMethod_name().toString()).toString().getBytes();
                            paramsJson.put("status_message", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));
                        } else {
                            // Other methods send the logged body JSON as it is.
                            paramsJson = new JSONObject(extraParamModel.getBody());
                        }
                    } catch (JSONException e) {
                    }
                }
                // A new latch is created before sendRequest because a callback may count down
                // before await is reached.
                latch = new CountDownLatch(1);
                sendRequest(paramsJson, "", currentLog.getMethod_name(), currentLog.getAction_type());

                // Wait until the request callback releases the latch
                try {
                    // Blocks this worker thread until releaseLatch runs. An interrupt is only
                    // logged, and the loop goes on.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        Navigator.customerPrefs.edit().putBoolean("isNewsFeedServiceRunninig", false).commit();



    }


    @Override
    public void onRequestSucceeded(String json, String requestName, Navigator.ApiRequest request,
                                   String pendingID) {
        Gson parser = new Gson();

        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_like))) {

            LikesUnlikeNewsFeed likesUnlikeModel = parser.fromJson(
                    json, LikesUnlikeNewsFeed.class);

            // The like type is read from the first result, which fits the batching in
            // onHandleIntent, where one request carries only one like type.
            String type = likesUnlikeModel.getResponse().getLikesUnlikelist().get(0).getType();
            List<String> updatedFeedIds = handleLikeResults(likesUnlikeModel.getResponse().getLikesUnlikelist(), requestName);


            if (updatedFeedIds.size() > 0) {

                for (String id : updatedFeedIds) {
                }

                // Status likes notify newsfeedUri with the ids under deleted_feed_Ids, and comment
                // likes notify updateCommentLikeUri under deleted_comment_Ids.
                if (type.equalsIgnoreCase("status")) {
                    String sourceIds = parser.toJson(updatedFeedIds);
                    ContentValues values = new ContentValues();
                    values.put("deleted_feed_Ids", sourceIds);
                    getContentResolver().update(NewsFeedDatabase.newsfeedUri, values, null, null);
                }else if(type.equalsIgnoreCase("comment")){

                    String sourceIds = parser.toJson(updatedFeedIds);
                    ContentValues values = new ContentValues();
                    values.put("deleted_comment_Ids", sourceIds);
                    getContentResolver().update(NewsFeedDatabase.updateCommentLikeUri, values, null, null);

                }

            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_comment))) {

            AddNewsFeedComment addNewsFeedComment = parser.fromJson(
                    json, AddNewsFeedComment.class);
            NewsFeedDatabase.getNewsFeedLogLocalId(context, logId, feedId);
            // Relies on pendingIds as it was filled when this comment batch was built.
            List<String> updatedFeeds = handleCommentResults(addNewsFeedComment.getResponse().getAddNewsFeedCommentsModelList(), requestName);

            // The composed entries reach updateCommentUri as a JSON array under updatedIDs.
            if (updatedFeeds.size() > 0) {
                String sFeed = parser.toJson(updatedFeeds);
                ContentValues values = new ContentValues();
                values.put("updatedIDs", sFeed);
                getContentResolver().update(NewsFeedDatabase.updateCommentUri, values, null, null);
            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_feeds))) {

            FeedDetailResponse feedDetail = parser.fromJson(
                    json, FeedDetailResponse.class);

            // The provider maps the local post id to the server id only when the server returned
            // an auto id. Otherwise a failure is counted against the log.
            if (feedDetail.getData().getDashboardFeedModel().getAuto_id() != null && !feedDetail.getData().getDashboardFeedModel().getAuto_id().equals("")) {
                ContentValues values = new ContentValues();
                values.put("localAutoID", localId);
                values.put("serverAutoID", feedDetail.getData().getDashboardFeedModel().getAuto_id());
                values.put("statusBy", feedDetail.getData().getDashboardFeedModel().getStatus_by());
                values.put("timeAgoAjax", feedDetail.getData().getDashboardFeedModel().getTimeAgoAjax());
                getContentResolver().update(NewsFeedDatabase.updatePostNewsFeedUri, values, null, null);

                NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);
            } else {
                NewsFeedDatabase.incrementApiFailureCount(context, logId);
                NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);
            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_follow_unfollow_company))) {
            FollowUnfollowCompanies followUnfollowCompanies = parser.fromJson(json, FollowUnfollowCompanies.class);

            // The followed-company total is posted only when the result list is non-empty and the
            // total is present. The log is removed either way.
            if (followUnfollowCompanies.getResponse().getData().getResultList().size() > 0
                    && followUnfollowCompanies.getResponse().getTotFollowComp() != null && !followUnfollowCompanies.getResponse().getTotFollowComp().equals("")) {
                EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", "", followUnfollowCompanies.getResponse().getTotFollowComp(), "", ""));
            }

            NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_send_friend_request))) {

            // Friend requests need no result handling beyond removing their log.
            NewsFeedDatabase.deleteNewsFeedLogWithoutFailures(context, logId);

        }

        // Each branch ends here, so the replay loop resumes after a parsed response.
        releaseLatch();

    }
}
