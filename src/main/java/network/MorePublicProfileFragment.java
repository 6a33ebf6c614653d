/*
 * Shows a screen of extra actions for another user's public profile: reporting the profile or its
 * image, blocking or unblocking, removing the connection, and opening recommendation screens.
 * Which rows appear depends on the block flag, profile image and friend status passed to
 * newInstance. onCreate reads them back from the argument bundle, and onCreateView then binds
 * views, sets row visibility and the toolbar title, and wires the click handlers. Block, unblock,
 * report and remove actions each build a POST request and run it on an ApiRequestTask with this
 * fragment as listener. onRequestSucceeded picks its branch by matching the calling name against
 * the request path resources, then updates the block label, shows the server message, or posts a
 * count event and leaves the screen.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import com.rey.material.app.SimpleDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;

import params.RequestParam;


import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowCompanies;
import pk.meltatec.models.NotificationDataModel.UserInfo;
import pk.meltatec.models.ReportOptions.ReportOption;
import pk.meltatec.models.unfriend.UnfriendConnection;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.seeker_network.publicProfile.SettingsActivity;

import recommendations.RecommendationsFragment;

import report.ReportDialog;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
/**
 * Acts as its own request listener, so every ApiRequestTask started here reports back to
 * onRequestSucceeded or onRequestFailed. onBackPressed returning false leaves back handling to the
 * host.
 */
public class MorePublicProfileFragment extends Fragment implements TitledFragment, BackHandler, ResponseListener {
    public boolean isVisible = false;
    List<UserInfo> userInfoList = new ArrayList<>();
    int pageIndex = 0;
    /**
     * Parsed once at construction; Navigator.pageSizeMedium must hold a decimal integer string or
     * construction throws NumberFormatException.
     */
    int pageLimit = Integer.parseInt(Navigator.pageSizeMedium);
    boolean isFromPush;
    /**
     * Action rows bound in bindViews; their visibility is decided there from isFblocked, imageUrl
     * and friendStatus.
     */
    LinearLayout reportProfileLayout, reportImageLayout, shareLayout, removeConnectionLayout, reportBlockLayout, blockLayout, unfollowLayout, requestRecommendationLayout, recommendationLayout;
    TextView recommendationText;
    /**
     * Only the exact value "frnd" (case-sensitive) shows the remove-connection row.
     */
    String friendStatus;
    SnackBar snackBar;
    MainActivity mainActivity;
    private Toolbar toolbar;
    private Menu menu;
    private UserSession userSession;
    private ArrayList<String> pendingOptions = new ArrayList<>();
    private boolean destroyed;
    private String type;
    private Dialog reportDialog;
    private TextView reportBlockText, blockText;

    /**
     * isFblocked is "Y" (any case) for a blocked user; block and unblock responses set it to "Y"
     * or "N" so the next tap on the block row picks the other action.
     */
    String userName = "", userId = "", imageUrl = "", isFblocked = "";
    /**
     * Set by the report row clicks and passed to showReportDialog as the report type when a
     * report-options response arrives.
     */
    String reportSource = "";
    /**
     * Sent as the contactCount body field of the remove-connection request, in its String.valueOf
     * form.
     */
    private Integer contactCount;

    /**
     * Sets up listener on UI buttons.
     */
    private void setupClickListeners() {
        // Reporting the profile goes through ReportDialog with type "profile" and the shown user's
        // id; its inactive callback does nothing.
        reportProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so that a later report-options response builds its dialog for this
                // source.
                reportSource = "profile";
                new ReportDialog.Builder().activity(getActivity()).sourceId(userId).source("SettingsFragment").type("profile").listener(new ReportDialog.ReportListener() {
                    @Override
                    public void onInactive() {

                    }
                }).start();
            }
        });

        // Same flow as the profile report, but with type "image"; this row is hidden when the
        // profile has the default image.
        reportImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportSource = "image";
                new ReportDialog.Builder().activity(getActivity()).sourceId(userId).source("SettingsFragment").type("image").listener(new ReportDialog.ReportListener() {
                    @Override
                    public void onInactive() {

                    }
                }).start();
            }
        });

        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already blocked user is unblocked at once, with no confirmation; blocking
                // always goes through showBlockDialog first.
                if (isFblocked!=null&&isFblocked.equalsIgnoreCase("Y")){
                    unblockUser(userId);
                }else {
                    // formatMessage puts the user name into each string that has a %s; the
                    // formatted title text is then passed as the part of the message to show in
                    // bold.
                    String msg = formatMessage(userName, getResources().getString(R.string.block_profile_msg));
                    String title = getResources().getString(R.string.block);
                    String name = formatMessage(userName, getResources().getString(R.string.block_title));
                    showBlockDialog(userId, title, msg, name);
                }


            }
        });

        // The label is filled even though bindViews hides both recommendation rows; it reads
        // "<recommends text> <userName>".
        recommendationText.setText(getActivity().getResources().getString(R.string.recommends_public_profile) + " " + userName);

        requestRecommendationLayout.setOnClickListener(new View.OnClickListener() {
            // Casts the host to both BaseActivity and SettingsActivity, so this fragment must sit
            // in a SettingsActivity or a ClassCastException is thrown. The new fragment is added
            // to that activity's fragmentContainer.
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).addSupportFragment(((SettingsActivity) getActivity()).fragmentContainer.getId(), AskRecommendationFragment.newInstance("", userName, false), "SendRecommendationFragment");
            }
        });

        // Opens the recommendations list for this user in the same container and under the same
        // tag as the request screen above.
        recommendationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).addSupportFragment(((SettingsActivity) getActivity()).fragmentContainer.getId(), RecommendationsFragment.newInstance("", userName, "", false), "SendRecommendationFragment");
            }
        });

        // Starts the removal request at once; only users with friendStatus "frnd" see this row.
        removeConnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeConnection(userId);
            }
        });


    }


    /**
     * Shows a message on the snack bar.
     *
     * @param msg to show in snackbar.
     */
    private void showSnackBar(String msg) {
        // Hides the soft keyboard before showing the message; the snack bar belongs to the host
        // activity and is fetched in bindViews.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }


    /**
     * Builds a confirmation dialog whose message has boldText in bold black, and starts blockUser
     * only on the positive action.
     */
    private void showBlockDialog(final String id, String title, String msg, String boldText) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.black));
        SpannableStringBuilder sb = new SpannableStringBuilder(msg);
        // indexOf gives -1 when boldText is absent, and then no span is set. Example: msg "Block
        // user42?" and boldText "user42" give idx1 6 and idx2 12, spanning exactly the name.
        int idx1 = msg.indexOf(boldText);
        int idx2 = idx1 + boldText.length();
        if (idx1 >= 0) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), idx1, idx2, 0);
            // A relative size of 1 leaves the text size unchanged.
            sb.setSpan(new RelativeSizeSpan(1f), idx1, idx2, 0);
            // The colour span uses SPAN_INCLUSIVE_EXCLUSIVE, while the style and size spans pass 0
            // as their flags.
            sb.setSpan(fcs, idx1, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        // The listeners below use this same dialog to dismiss it.
        SimpleDialog dialog = new SimpleDialog(getActivity());
        dialog.message(sb)
                .title(title)
                .positiveAction(getActivity().getString(R.string.block_upper_case))
                .negativeAction(getActivity().getString(R.string.cancel))
                .cancelable(true)
                .negativeActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // blockUser only starts the request, so the dialog closes at once and the
                        // result arrives later through onRequestSucceeded.
                        blockUser(id);
                        dialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * Stores the profile data both in the argument bundle and straight into fields. The bundle
     * keys must match those read in onCreate ("userID", "type", "userName", "imageUrl",
     * "isFromPush", "is_fblocked", "frnd_status"), which reloads them when the fragment is
     * recreated.
     */
    public static MorePublicProfileFragment newInstance(String type, String user_id, String userName, String profImg, boolean isFromPush, String is_fblocked, String frnd_status) {
        Bundle args = new Bundle();
        args.putString("userID", user_id);
        args.putString("type", type);
        args.putString("userName", userName);
        args.putString("imageUrl", profImg);
        args.putBoolean("isFromPush", isFromPush);
        args.putString("is_fblocked", is_fblocked);
        args.putString("frnd_status", frnd_status);
        MorePublicProfileFragment fragment = new MorePublicProfileFragment();
        fragment.setArguments(args);
        fragment.isFromPush = isFromPush;
        fragment.type = type;
        fragment.userName = userName;
        fragment.imageUrl = profImg;
        fragment.userId = user_id;
        fragment.isFblocked = is_fblocked;
        fragment.friendStatus = frnd_status;

        return fragment;
    }

    /**
     * Initializes the binding of view objects from XML layout to java.
     *
     * @param root view (main parent container of layout).
     */
    private void bindViews(View root) {
        toolbar = root.findViewById(R.id.anim_toolbar);
        // The host activity must implement SnackBarProvider, or this cast throws
        // ClassCastException.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        reportProfileLayout = root.findViewById(R.id.ll_report_public_profile);
        reportImageLayout = root.findViewById(R.id.ll_report_image_public_profile);
        shareLayout = root.findViewById(R.id.ll_share_public_profile);
        removeConnectionLayout = root.findViewById(R.id.ll_remove_connection_public_profile);
        reportBlockLayout = root.findViewById(R.id.ll_report_block_public_profile);
        blockLayout = root.findViewById(R.id.ll_block_public_profile);
        unfollowLayout = root.findViewById(R.id.ll_unfollow_public_profile);
        requestRecommendationLayout = root.findViewById(R.id.ll_request_recommendation_public_profile);
        recommendationLayout = root.findViewById(R.id.ll_recommendation_public_profile);
        recommendationText = root.findViewById(R.id.tv_recommendation_public_profile);
        reportBlockText = root.findViewById(R.id.tv_report_block_public_profile);
        blockText = root.findViewById(R.id.tv_block_public_profile);

        // These five rows start hidden; only removeConnectionLayout can be shown again below.
        unfollowLayout.setVisibility(View.GONE);
        requestRecommendationLayout.setVisibility(View.GONE);
        recommendationLayout.setVisibility(View.GONE);
        removeConnectionLayout.setVisibility(View.GONE);
        reportBlockLayout.setVisibility(View.GONE);

        // For a blocked user only the block row stays visible, relabelled to unblock; every other
        // action row is hidden.
        if (isFblocked!=null&&isFblocked.equalsIgnoreCase("Y")) {
            blockLayout.setVisibility(View.VISIBLE);
            blockText.setText("Unblock Connection");
            unfollowLayout.setVisibility(View.GONE);
            requestRecommendationLayout.setVisibility(View.GONE);
            recommendationLayout.setVisibility(View.GONE);
            removeConnectionLayout.setVisibility(View.GONE);
            reportBlockLayout.setVisibility(View.GONE);
            reportProfileLayout.setVisibility(View.GONE);
            reportImageLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }else {
            // When imageUrl equals the fixed default placeholder image address, the report-image
            // row is hidden; any other non-null value shows it.
            if (imageUrl!=null&&imageUrl.equals("https://cdn.example/demo45/c/i/user-placeholder-app.png")){
                reportImageLayout.setVisibility(View.GONE);

            }else {
                reportImageLayout.setVisibility(View.VISIBLE);
            }

            // Any other status, including null, hides the remove-connection row.
            if (friendStatus!=null&&friendStatus.equals("frnd")) {
                removeConnectionLayout.setVisibility(View.VISIBLE);
            } else {
                removeConnectionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Format message string with params.
     *
     * @param param as parameter.
     * @param msg   as message to format
     * @return formatted string.
     */
    private String formatMessage(String param, String msg) {
        // Formats only when the message has a %s. Example: "Block %s?" with "user42" gives "Block
        // user42?", while a message with no %s comes back unchanged.
        if (msg.contains("%s")) {
            return String.format(msg, param);
        }
        return msg;
    }


    /**
     * Creates report dialog
     *
     * @param mContext       activity.
     * @param source         type.
     * @param reportResponse list.
     */

    private void showReportDialog(final Context mContext, final String source, List<String> reportResponse) {
        // The dialog is kept in the reportDialog field so that submit and cancel can dismiss it.
        reportDialog = new Dialog(mContext);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogView = inflater.inflate(R.layout.report_view, null);
        final LinearLayout rgLayout = dialogView.findViewById(R.id.llRadioGroup);
        reportDialog.setContentView(dialogView);
        // One radio button per option string; an empty list gives an empty group.
        final RadioButton[] rb = new RadioButton[reportResponse.size()];
        final RadioGroup rg = new RadioGroup(mContext);
        rg.setOrientation(RadioGroup.VERTICAL);

        // Each button is added to the group before its text is set. RadioGroup gives each added
        // child that has no id a generated id, and the checked-id lookups below depend on that.
        for (int i = 0; i < reportResponse.size(); i++) {
            rb[i] = new RadioButton(mContext);
            rg.addView(rb[i]);
            rb[i].setText(reportResponse.get(i));
        }
        rgLayout.addView(rg);
        TextView tv_heading = dialogView.findViewById(R.id.tv_heading);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_submit = dialogView.findViewById(R.id.tv_submit);


        final EditText et_comments = (EditText) dialogView.findViewById(R.id.et_comments);
        // Shows the comments field only while the checked option's text is "other" (any case).
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Gets the id of the checked radio button
                int selectedId = rg.getCheckedRadioButtonId();

                // dialogView contains the group, so findViewById on it reaches the checked button.
                RadioButton rb = null;

                // This checks if a radio button has been selected
                if (selectedId != -1) {
                    rb = dialogView.findViewById(selectedId);
                }
                // The comments field is only shown for the "other" option
                if (rb != null && rb.getText().toString().equalsIgnoreCase("other"))
                    et_comments.setVisibility(View.VISIBLE);
                else
                    et_comments.setVisibility(View.GONE);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text to report is the checked option's label, or the trimmed comments when
                // "other" is checked. Example: "Other" with blank comments gives "", so a snack
                // bar asks for a choice and the dialog stays open.
                int selectedId = rg.getCheckedRadioButtonId();

                RadioButton rb = null;

                // This checks if a radio button has been selected
                if (selectedId != -1) {
                    rb = dialogView.findViewById(selectedId);
                }

                String text = "";
                if (rb != null) {
                    if (rb.getText().toString().equalsIgnoreCase("other"))
                        text = et_comments.getText().toString().trim();
                    else
                        text = rb.getText().toString();
                }
                if (!text.equals("")) {
                    // mContext must be a BaseActivity. The option source goes as the report type,
                    // "MoreOptionScreen" as the source, and userId as the profile id.
                    reportIssue((BaseActivity) mContext, source, userId, "MoreOptionScreen", text);
                    reportDialog.dismiss();
                } else {
                    showSnackBar(getActivity().getResources().getString(R.string.choose_any_one));
                }


            }
        });

        // Returns true, so the touch is consumed and the field's own touch handling does not run;
        // the keyboard is shown through InputMethodManager here.
        et_comments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_comments, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });

        // Cancel only closes the dialog; nothing is sent.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });

        if (reportDialog != null)
            reportDialog.show();

    }


    @Override
    public void onRequestFailed(String response, String callingName, Navigator.ApiRequest request, String apiCallType, String message, int errorId) {

        // A failed response is parsed as FollowCompanies to find a server message. Gson returns
        // null for a null or empty response, and then the fallback message passed in is shown. A
        // response that is not valid JSON makes Gson throw.
        Gson parser = new Gson();
        FollowCompanies followCompanies = parser.fromJson(response, FollowCompanies.class);
        if (followCompanies != null && followCompanies.getResponse() != null && followCompanies.getResponse().getData() != null && followCompanies.getResponse().getData().getMsg() != null) {
            showSnackBar(followCompanies.getResponse().getData().getMsg());
        } else {
            showSnackBar(message);
        }

    }

    /**
     * Posts block_id to the block path, with the session user, app key, app id and language as
     * query parameters. On success the response branch sets isFblocked to "Y".
     */
    public void blockUser(String id) {
        // With no network connection, only a snack bar is shown and no request is made.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog pDialog = Navigator.showWaitDialog(getActivity(), "");
            // The wait dialog cannot be cancelled and is handed to the request task.
            pDialog.setCancelable(false);
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postData = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                params.add(new RequestParam("user_id", userSession.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                postData.put("block_id", id);

            } catch (JSONException e) {
                // A JSONException is only printed; the request is still sent with whatever was put
                // before it.
                e.printStackTrace();
            }
            // The path string resource serves as the API function, the task url and the calling
            // name that onRequestSucceeded matches against.
            String path = getResources().getString(R.string.rest_post_block_connection);
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "POST";
            apiRequest.function = path;
            apiRequest.getParams = params;
            apiRequest.postParams = postData;

            // Stores the path in the shared static Navigator.pendingGradeName before the task
            // runs.
            Navigator.pendingGradeName = path;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(pDialog);
            // Results come back to this fragment's onRequestSucceeded or onRequestFailed.
            apiRequestTask.setListener(this);
            apiRequestTask.url = path;
            apiRequestTask.execute(apiRequest);
        } else {
            showSnackBar(getActivity().getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Sends a report about the given profile to the server.
     *
     * @param activity    activity.
     * @param reportType  type.
     * @param profId      id.
     * @param source      screen the report comes from.
     * @param description comments.
     */
    public void reportIssue(Activity activity, String reportType, String profId, String source, String description) {
        // Uses the activity passed in for the network check, dialog, session user id and
        // resources, not this fragment's own activity or userSession.
        if (Navigator.isNetworkConnected(activity)) {
            Dialog pDialog = Navigator.showWaitDialog(activity, "");
            pDialog.setCancelable(false);
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postData = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                params.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                // The report body carries the reported profile id, report type, source screen, an
                // empty source_id and the comments.
                postData.put("profile_id", profId);
                postData.put("type", reportType);
                postData.put("source", source);
                postData.put("source_id", "");
                postData.put("comments", description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String path = activity.getResources().getString(R.string.rest_post_report_issue);
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "POST";
            apiRequest.function = path;
            apiRequest.getParams = params;
            apiRequest.postParams = postData;

            Navigator.pendingGradeName = path;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(pDialog);
            apiRequestTask.setListener(this);
            apiRequestTask.url = path;
            apiRequestTask.execute(apiRequest);
        } else {
            showSnackBar(activity.getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Same request shape as blockUser but to the unblock path; on success the response branch sets
     * isFblocked to "N" and restores the block label.
     */
    public void unblockUser(String id) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog pDialog = Navigator.showWaitDialog(getActivity(), "");
            pDialog.setCancelable(false);
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postData = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                params.add(new RequestParam("user_id", userSession.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                postData.put("block_id", id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String path = getResources().getString(R.string.rest_post_un_block_connection);
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "POST";
            apiRequest.function = path;
            apiRequest.getParams = params;
            apiRequest.postParams = postData;

            Navigator.pendingGradeName = path;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(pDialog);
            apiRequestTask.setListener(this);
            apiRequestTask.url = path;
            apiRequestTask.execute(apiRequest);
        } else {
            showSnackBar(getActivity().getResources().getString(R.string.network_not_available));
        }
    }


    /**
     * Sends the connection to remove as a Base64-encoded JSON array of ids. The response branch
     * then reports the new contact count and leaves the screen.
     */
    public void removeConnection(String id) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog pDialog = Navigator.showWaitDialog(getActivity(), "");
            pDialog.setCancelable(false);
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postData = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                params.add(new RequestParam("user_id", userSession.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));
                // The id comes Base64-encoded; the ids are sent as a Base64-encoded JSON array
                array.put(new String(Base64.decode(id, Base64.DEFAULT), "UTF-8"));
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] data = array.toString().getBytes();
                String base64 = Base64.encodeToString(data, 0, data.length, Base64.DEFAULT);
                postData.put("connection_ids", base64);
                postData.put("contactCount", String.valueOf(contactCount));
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String path = getResources().getString(R.string.rest_post_un_friend_request);
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "POST";
            apiRequest.function = path;
            apiRequest.getParams = params;
            apiRequest.postParams = postData;

            Navigator.pendingGradeName = path;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(pDialog);
            apiRequestTask.setListener(this);
            apiRequestTask.url = path;
            apiRequestTask.execute(apiRequest);
        } else {
            showSnackBar(getActivity().getResources().getString(R.string.network_not_available));
        }
    }


    @Override
    public void updateTitle() {
        // Returns when the fragment has no activity, because every step below goes through the
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getActionBarCompat().setHomeAsUpIndicator(R.drawable.back_arrow);
        // Sets up the bound toolbar as the action bar with a back-arrow home indicator before
        // setting the screen title.
        getActivity().setTitle(getString(R.string.more_public_profile));
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // mainActivity is set only when the host is a MainActivity; otherwise it stays null.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Reloads the fields from the bundle; without arguments the values set by newInstance are
        // kept.
        if (args != null) {
            isFromPush = args.getBoolean("isFromPush");
            type = args.getString("type");
            userName = args.getString("userName");
            imageUrl = args.getString("imageUrl");
            userId = args.getString("userID");
            isFblocked = args.getString("is_fblocked");
            friendStatus = args.getString("frnd_status");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Clears the menu, so this screen shows none of the host's options items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_setting_layout, container, false);
        Navigator.logScreenView(getActivity(), this.getClass().getSimpleName());
        // Creates a new session here; blockUser, unblockUser and removeConnection read the user id
        // from it.
        userSession = new UserSession(getActivity());

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        // Order matters: bindViews sets the toolbar that updateTitle installs and the views that
        // setupClickListeners wires and labels.
        bindViews(view);
        updateTitle();
        setupClickListeners();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as destroyed.
        destroyed = true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home pops back only when the fragment back stack has entries; otherwise the item
                // goes to the superclass.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String response, String callingName, Navigator.ApiRequest request, String apiCallType) {

        Gson parser = new Gson();

        // Picks a branch by matching callingName against the request path resources; the first
        // four matches are exact and case-sensitive.
        if (callingName.equals(getActivity().getResources().getString(R.string.rest_get_report_options))) {
            ReportOption issueReportOptions = new Gson().fromJson(response, ReportOption.class);
            // Report options arriving here open the custom report dialog for the source remembered
            // in reportSource.
            List<String> reportResponse = issueReportOptions.getResponse().getList();
            showReportDialog(getActivity(), reportSource, reportResponse);
        } else if (callingName.equals(getActivity().getResources().getString(R.string.rest_post_report_issue))) {
            FollowCompanies followCompanies = new Gson().fromJson(response, FollowCompanies.class);
            // Shows the report confirmation message only when the response carries one.
            if (followCompanies.getResponse().getData() != null && followCompanies.getResponse().getData().getMsg() != null) {
                showSnackBar(followCompanies.getResponse().getData().getMsg());
            }
        } else if (callingName.equals(getResources().getString(R.string.rest_post_block_connection))) {
            // After a block, the row becomes an unblock action, but the other rows keep their
            // current visibility.
            isFblocked = "Y";
            blockText.setText("Unblock Connection");
            UnfriendConnection unriedFriendRequest = parser.fromJson(response, UnfriendConnection.class);
            if (unriedFriendRequest.getResponse() != null && unriedFriendRequest.getResponse().getMsg() != null && !unriedFriendRequest.getResponse().getMsg().equals("")) {
                showSnackBar(unriedFriendRequest.getResponse().getMsg());
            }
        } else if (callingName.equals(getResources().getString(R.string.rest_post_un_block_connection))) {
            // After an unblock, the next tap on the row shows the block confirmation again.
            isFblocked = "N";
            blockText.setText(getResources().getString(R.string.block));
            UnfriendConnection unriedFriendRequest = parser.fromJson(response, UnfriendConnection.class);
            if (unriedFriendRequest.getResponse() != null && unriedFriendRequest.getResponse().getMsg() != null && !unriedFriendRequest.getResponse().getMsg().equals("")) {
                showSnackBar(unriedFriendRequest.getResponse().getMsg());
            }
        } else if (callingName.equalsIgnoreCase(getResources().getString(R.string.rest_post_un_friend_request))) {
            UnfriendConnection unriedFriendRequest = parser.fromJson(response, UnfriendConnection.class);
            // Shows the server message only when the response has a contact count and a non-empty
            // message.
            if (unriedFriendRequest.getResponse().getData().getContactCount() != null && unriedFriendRequest.getResponse().getData().getMsg() != null && !unriedFriendRequest.getResponse().getData().getMsg().equalsIgnoreCase(""))
                showSnackBar(unriedFriendRequest.getResponse().getData().getMsg());
            // Takes the first removed id, if any; it stays "" when the list is missing or empty.
            String unfriendId = "";
            if (unriedFriendRequest.getResponse().getData().getUnfriend() != null && unriedFriendRequest.getResponse().getData().getUnfriend().size() > 0) {
                unfriendId = unriedFriendRequest.getResponse().getData().getUnfriend().get(0);
            }
            // The count event is posted only when both the new contact count and a removed id are
            // non-empty.
            if (unriedFriendRequest.getResponse().getData().getContactCount() != null && !unriedFriendRequest.getResponse().getData().getContactCount().equalsIgnoreCase("") && !unfriendId.equalsIgnoreCase(""))
                EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("remove_connection_from_setting", unriedFriendRequest.getResponse().getData().getContactCount(), "", "", unfriendId));
            // Leaves the screen after any remove-connection response, whether or not the event was
            // posted.
            getActivity().onBackPressed();


        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press, so the host performs its default back handling.
        return false;
    }
}
