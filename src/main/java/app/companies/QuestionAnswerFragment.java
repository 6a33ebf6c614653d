/*
 * Shows a list of dynamic question fields for a job application or a survey, lets the user answer
 * them, including image and document attachments, and posts the answers to the server. The static
 * factories pack the job or survey data into the arguments Bundle. onCreate reads those arguments
 * back, and onCreateView builds the layout and then shows the questions at once, requests them
 * with fetchQuestions, or submits a survey opt-out straight away. Both network calls report back
 * through onRequestSucceeded and onRequestFailed, which tell the calls apart by comparing the URL
 * with string resources. Answers live in the shared questionList that the DynamicFieldsAdapter
 * renders: for attachments, onSelectAttachment saves the row in fieldIndex, and the later activity
 * or permission result writes the Base64 content into that row.
 */
package app.companies;

import params.RequestParam;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.ApplyJobModel.ApplyJobModel;
import pk.meltatec.models.DynamicFieldsModel.Fields;
import pk.meltatec.models.DynamicFieldsModel.MetaDataModel;
import pk.meltatec.models.DynamicFieldsModel.QuestionAwnserModel;
import pk.meltatec.models.DynamicFieldsModel.QuestionAwnserModelResp;
import pk.meltatec.models.JobDetailModel.City;
import pk.meltatec.navigationDrawer.NavigationDrawerFragment;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.Navigator.ApiRequest;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

import app.adapters.DynamicFieldsAdapter;
import app.core.BitmapUtils;
import app.core.FieldListener;
import app.core.UserSession;
import app.listeners.ApplyCallback;
import app.listeners.FieldActionListener;
import interfaces.SnackBarProvider;
import app.widget.TempPictureStore;
import app.widget.UriPathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Implements its listener interfaces itself: showQuestions passes this to the adapter and both
 * request methods pass this to ApiRequestTask, so the callbacks below run on this instance.
 */
public class QuestionAnswerFragment extends Fragment implements ResponseListener, FieldActionListener, FieldListener {
    private View errorView;
    private Button retryButton;
    private TextView errorSubText, errorHeadingText;
    private ImageView errorIcon, errorImage;
    private ListView listView;
    private LinearLayout listLayout;
    private TextView subHeadingText;
    private Button applyButton, applyDialogButton, cancelDialogButton;
    private RelativeLayout rootLayout, noDataParent;
    /**
     * Last parsed response model. onRequestSucceeded overwrites it for every reply, including
     * apply and survey-post replies, and its final branch reads the message from it.
     */
    QuestionAwnserModel questionModel;
    /**
     * Rows shown by the adapter, in display order. Server or survey questions come first and
     * showQuestions appends the local city and relocation rows after them; attachment results
     * write back into the row at fieldIndex.
     */
    List<Fields> questionList = new ArrayList<>();
    private List<City> cities;
    DynamicFieldsAdapter questionAdapter;
    private Dialog applyPopupDialog, attachmentDialog;
    private String companyId, jobId, jobCity;
    private String skillList;
    private String relocateCities;
    private String emptyText = "";
    private boolean isRtl;
    private float density;
    private UserSession loadingHelper;
    private ViewGroup questionContainer;
    private int defaultPage = 1;
    private CardView emptyCard;
    /**
     * Width in pixels, 280dp times density, at which rows and buttons are measured; set in
     * onCreateView before the first updateHeights call.
     */
    private int listMaxWidth;
    private int extraHeight;
    private String action = "add";
    private String cityFilterExtra;
    /**
     * Only "Y", in any case, selects the server question list and the single apply button; null or
     * any other value means only the local city and relocation rows with the dialog button pair.
     */
    private String hasQuestions;
    /**
     * Tag of the form source##jobId, optionally followed by ##time, split apart in
     * submitApplication.
     */
    private String sourceTag;
    /**
     * isSurvey switches URLs and opt-in handling; isSurveyCanceled makes onCreateView submit an
     * opt-out at once and hides the question container.
     */
    private boolean isSurvey, isSurveyCanceled;
    private String surveyTitle;
    /**
     * surveyQuestionsJson, when passed, is parsed in onCreate so onCreateView can show the survey
     * without a request.
     */
    private String surveyId, surveyQuestionsJson;
    Boolean boolFalse = false;
    SnackBar snackBar;

    /**
     * Only tested with contains("image"); camera capture and the gallery file branch act only
     * while it holds that word.
     */
    protected String fileTypeFilter = "image";
    /**
     * Absolute path of the image being attached: the camera's temp file set by launchCamera, or
     * the gallery file's path. onActivityResult reads it back.
     */
    private String imagePath = "";
    /**
     * Activity request codes for camera and gallery results, matched in onActivityResult; the
     * document picker uses the literal 8.
     */
    protected int cameraCode = 1;
    protected int galleryCode = 2;
    /**
     * Permission request codes matched in onRequestPermissionsResult; the storage check for the
     * document picker uses the literal 125.
     */
    private final int galleryRequestCode = 123, cameraRequestCode = 124;
    /**
     * Rotation in degrees as text, from the gallery's ORIENTATION column or read from the camera
     * file, and passed to BitmapUtils.applyOrientation.
     */
    private String imageOrientation = "0";

    /**
     * Row of questionList that the next attachment result writes to. It is set in
     * onSelectAttachment and read by setFileName, attachImage and the file-reading thread.
     */
    private int fieldIndex;
    /**
     * encodedFile holds the Base64 text of the last picked document, fileExtension its extension,
     * and filePath the resolved path when the content is read from disk.
     */
    private String encodedFile, fileExtension, filePath;

    /**
     * Host activity when it implements ApplyCallback; it is told false on attach and true after a
     * submission reply with a message.
     */
    private ApplyCallback applyCallback;

    private boolean permissionPending;

    /**
     * Bitmap decoded from a content stream; while non-null, the next camera or gallery file result
     * attaches it instead of decoding the file.
     */
    private Bitmap pendingBitmap;

    /**
     * Stores only the values that are present: a null or empty source, a null or empty city list
     * and null strings leave their keys out, and onCreate then reads null. Cities go in as a Gson
     * JSON string that onCreate turns back into a list.
     */
    public static Fragment newInstance(String company_id, String jid, String jobCity, List<City> cities, String cityFilterExtra, String hasQuestions, String source) {
        Bundle args = new Bundle();
        args.putString("company_id", company_id);
        args.putString("jid", jid);
        if (cities != null && cities.size() > 0)
            args.putString("cities", new Gson().toJson(cities));
        if (jobCity != null)
            args.putString("jobCity", jobCity);
        if (source != null && !source.equals(""))
            args.putString("source", source);
        if (cityFilterExtra != null)
            args.putString("cityFilterExtraChk", cityFilterExtra);
        if (hasQuestions != null)
            args.putString("hasQuestions", hasQuestions);
        Fragment fragment = new QuestionAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the seven-argument form with a null source, so no source key is written and
     * submitApplication tracks the application as AppSearch.
     */
    public static Fragment newInstance(String company_id, String jid, String jobCity, List<City> cities, String cityFilterExtra, String hasQuestions) {
        return newInstance(company_id, jid, jobCity, cities, cityFilterExtra, hasQuestions, null);
    }

    /**
     * Same as newInstance plus the user's skills, which submitApplication sends as user_skills
     * when non-empty.
     */
    public static Fragment newInstanceWithSkills(String company_id, String jid, String jobCity, List<City> cities, String cityFilterExtra, String hasQuestions, String source, String userSkills) {
        Bundle args = new Bundle();
        args.putString("company_id", company_id);
        args.putString("jid", jid);
        if (cities != null && cities.size() > 0)
            args.putString("cities", new Gson().toJson(cities));
        if (jobCity != null)
            args.putString("jobCity", jobCity);
        if (source != null && !source.equals(""))
            args.putString("source", source);
        if (cityFilterExtra != null)
            args.putString("cityFilterExtraChk", cityFilterExtra);
        if (hasQuestions != null)
            args.putString("hasQuestions", hasQuestions);
        if (userSkills != null)
            args.putString("skillList", userSkills);
        Fragment fragment = new QuestionAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets isSurvey and the cancel flag. No company or job id is stored, so onCreate turns both
     * into empty strings; the optional questions JSON lets onCreate build the list without a
     * request.
     */
    public static QuestionAnswerFragment newSurveyInstance(String id, String jobTitle, String surveyQuestions, boolean isCanceled) {
        QuestionAnswerFragment fragment = new QuestionAnswerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSurvey", true);
        args.putString("surveyTitle", jobTitle);
        args.putBoolean("isSurveyCanceled", isCanceled);
        if (id != null)
            args.putString("surveyID", id);
        if (surveyQuestions != null)
            args.putString("surveyQuestions", surveyQuestions);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Non-cancelable message dialog sized to 90% of the screen width, e.g. 972 of 1080 pixels. Its
     * one button dismisses it and calls onBackPressed, so the user leaves this screen through it.
     * Shown when the apply reply has code 11 and tbRequired Y.
     */
    private void showVerifyPopup(String strMessage) {
        applyPopupDialog = new Dialog(getActivity());
        applyPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyPopupDialog.setCancelable(false);
        applyPopupDialog.setContentView(R.layout.apply_job_popup);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(applyPopupDialog.getWindow().getAttributes());
        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        applyPopupDialog.getWindow().setAttributes(lp);

        ImageView ivVerify = (ImageView) applyPopupDialog.findViewById(R.id.iv_verify);
        TextView tvMessage = (TextView) applyPopupDialog.findViewById(R.id.tv_message);

        tvMessage.setText(strMessage);

        Button btnAction = (Button) applyPopupDialog.findViewById(R.id.btn_action);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPopupDialog.dismiss();
                getActivity().onBackPressed();
            }
        });

        applyPopupDialog.show();
    }

    /**
     * Hides the keyboard, then shows the text in the multi-line style. snackBar is taken from the
     * host activity in bindViews, so this works only after bindViews has run.
     */
    private void showSnackBar(String strMessage) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutActionWithDelay);
        snackBar.text(strMessage);
        snackBar.show();
    }

    /**
     * Appends up to two local dropdown rows after the questions already in the list. The
     * relocation row is added only when cityFilterExtra is willingToRelocate; its answers are Y
     * and N, and validateAnswers accepts only Y although the row is marked not required.
     */
    private void addCityAndRelocateQuestions() {
        if (cities != null && cities.size() > 0) {
            Fields field = new Fields();
            field.questionId = "job_city";
            field.question = getString(R.string.select_a_city_to_apply);
            field.isRequired = "N";
            field.view_type = "dropdown";
            field.inputType = "number";
            field.validationMsg = getString(R.string.please_choose_city);
            field.hintText = getString(R.string.please_choose_one);

            // Each city becomes one option whose answer id is the city id, so the job_city value
            // submitted is that id.
            for (City city : cities) {
                MetaDataModel meta = new MetaDataModel();
                meta.setAnswerId(city.getId());
                meta.setAnswer(city.getName());
                field.metaDataList.add(meta);
            }

            questionList.add(field);
        }

        if (cityFilterExtra != null && cityFilterExtra.equals("willingToRelocate")) {
            // Names are joined with commas, e.g. cities A and B give "A, B"; with no cities the
            // job city is used. The text feeds both the question and the validation message in
            // validateAnswers.
            relocateCities = "";
            if (cities != null && cities.size() > 0) {
                relocateCities = cities.get(0).getName();
                for (int i = 1; i < cities.size(); i++) {
                    relocateCities += ", " + cities.get(i).getName();
                }
            }

            if (relocateCities.equals("") && jobCity != null)
                relocateCities = jobCity;

            Fields field = new Fields();
            field.questionId = "willingToRelocate";
            field.question = getString(R.string.are_you_willing_to_relocate, relocateCities);
            field.isRequired = "N";
            field.view_type = "dropdown";
            field.inputType = "number";
            field.validationMsg = getString(R.string.are_you_willing);
            field.hintText = getString(R.string.please_choose_one);

            MetaDataModel meta = new MetaDataModel();
            meta.setAnswerId("Y");
            meta.setAnswer(getString(R.string.yes));
            field.metaDataList.add(meta);

            MetaDataModel meta1 = new MetaDataModel();
            meta1.setAnswerId("N");
            meta1.setAnswer(getString(R.string.no));
            field.metaDataList.add(meta1);

            questionList.add(field);
        }
    }

    /**
     * Picks one of two layouts. The card layout is used for a job when hasQuestions is not Y, or
     * for a survey whose parsed list has exactly one row; the card sits on a translucent dark
     * background and onFieldsChanged later sets its height. Otherwise the main layout fills the
     * container as its first child.
     */
    private View createQuestionView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        questionContainer = (ViewGroup) inflater.inflate(R.layout.question_awnsers_dynamic_layout, container, false);

        boolean hasEmpty = false;
        // For surveys this reads the list parsed in onCreate; e.g. a survey with three rows keeps
        // hasEmpty false and gets the full layout.
        if (!isSurvey || questionList.size() == 1) {
            if (hasQuestions == null || !hasQuestions.equalsIgnoreCase("Y")) {
                hasEmpty = true;
            } else {
                hasEmpty = false;
            }
        }

        if (hasEmpty) {
            questionContainer.setBackgroundColor(getResources().getColor(R.color.translucent_dark));

            emptyCard = (CardView) inflater.inflate(R.layout.empty_card_layout, questionContainer, false);
            questionContainer.addView(emptyCard);

            // attachToRoot is true, so the main layout is placed inside the card.
            inflater.inflate(R.layout.questions_dynamic_main_layout, emptyCard, true);
        } else {
            // Inflated against container for its layout params but added by hand at index 0, ahead
            // of any views the container layout already has.
            View layout = inflater.inflate(R.layout.questions_dynamic_main_layout, container, false);
            questionContainer.addView(layout, 0);
        }

        return questionContainer;
    }

    /**
     * extraHeight is 50dp plus the measured subheading and apply button, for example 100px plus
     * both at density 2. Card height in onFieldsChanged adds it to the list height.
     */
    private void updateHeights() {
        extraHeight = (int) (50 * density);
        // Both measurements use listMaxWidth, so onCreateView sets that width before the first
        // call.
        extraHeight += Navigator.measureViewHeight(subHeadingText, listMaxWidth);
        extraHeight += Navigator.measureViewHeight(applyButton, listMaxWidth);
    }

    /**
     * Sends a GET for the question list: the survey URL when isSurvey, else the job questions URL.
     * App key, app id, language and user id go as query params, and for a job the job and company
     * ids go in the JSON body object. Without a network only a snackbar is shown.
     */
    private void fetchQuestions() {
        if (Navigator.isNetworkConnected(getActivity())) {
            String url;
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject dataToSend = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", loadingHelper.getUserId()));
            if (!isSurvey) {
                try {
                    dataToSend.put("jid", jobId);
                    dataToSend.put("company_id", companyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null wait dialog ends the call without a request or a message.
            Dialog customDialog = Navigator.showWaitDialog(getActivity(), "");
            if (customDialog == null) return;

            if (isSurvey) {
                String beautifyUrl = getResources().getString(R.string.rest_get_survey);
                Uri.Builder builder = new Uri.Builder();
                builder.appendQueryParameter("survey_id", surveyId);
                // A Uri.Builder holding only a query renders as ?survey_id=..., so e.g. survey id
                // 42 gives the survey URL followed by ?survey_id=42.
                url = beautifyUrl + builder.build().toString();
            } else
                url = getResources().getString(R.string.rest_jobQuestions);

            try {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.method = "GET";
                apiRequest.function = url;
                apiRequest.getParams = params;
                apiRequest.postParams = dataToSend;

                Navigator.pendingGradeName = url;

                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.setDialog(customDialog);
                // Results come back to this fragment's onRequestSucceeded or onRequestFailed,
                // which match the URL to decide what the reply is.
                apiRequestTask.setListener(this);
                apiRequestTask.url = url;
                Navigator.runApiTask(apiRequestTask, apiRequest);
            } catch (Exception ignore) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }

        } else
            showSnackBar(getResources().getString(R.string.network_not_available));
    }

    /**
     * Posts the answers. isVisible false is a survey opt-out: the body gets opIn 0 and no answers.
     * A survey with isVisible true sends opIn 1 and the answers, and a job sends the answers with
     * no opIn. The app params go both as query params and inside the JSON body.
     */
    private void submitApplication(boolean isVisible) {
        if (Navigator.isNetworkConnected(getActivity())) {
            String url;
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject dataToSend = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", loadingHelper.getUserId()));

            Dialog customDialog = Navigator.showWaitDialog(getActivity(), "");
            if (customDialog == null) return;
            try {
                dataToSend.put("appKey", Navigator.clientKey);
                dataToSend.put("appId", Navigator.appId);
                dataToSend.put("lang", Navigator.getLanguage());
                if (skillList != null && !skillList.equalsIgnoreCase("")) {
                    dataToSend.put("user_skills", skillList);
                }
                dataToSend.put("user_id", loadingHelper.getUserId());
                if (isSurvey)
                    dataToSend.put("survey_id", surveyId);
                else
                    dataToSend.put("job_id", jobId);

                // The source tag counts only when its second part equals this job id; e.g.
                // PushNotification##77##t1 for job 77 sends source PushNotification and push_time
                // t1 and tracks that source. Any other case tracks AppSearch and sends no source.
                boolean isSourceSent = false;
                if (sourceTag != null && !sourceTag.equals("")) {
                    String[] token2 = sourceTag.split("##");
                    if (token2.length > 1 && token2[1].equals(jobId)) {
                        isSourceSent = true;
                        dataToSend.put("source", token2[0]);
                        if (token2[0].equals("PushNotification") && token2.length > 2)
                            dataToSend.put("push_time", token2[2]);

                        Navigator.trackEvent(getActivity(), "ApplyJobSource", token2[0], "", 0L);
                    }
                }
                if (!isSourceSent) {
                    Navigator.trackEvent(getActivity(), "ApplyJobSource", "AppSearch", "", 0L);
                }

                if (isSurvey && !isVisible) {
                    dataToSend.put("opIn", 0);
                } else {
                    if (isSurvey)
                        dataToSend.put("opIn", 1);
                    if (questionList.size() > 0) {
                        // Each row is keyed by its question id with its answer id as value,
                        // including the local job_city and willingToRelocate rows. Attachment rows
                        // add a second key, the id plus _e, with the file type, e.g. q5 and q5_e
                        // holding pdf.
                        for (Fields field : questionList) {
                            if (field.getView_type().equalsIgnoreCase("file") || field.getView_type().equalsIgnoreCase("imageNfile") || field.getView_type().equalsIgnoreCase("image")) {
                                dataToSend.put(field.getQuestionId(), field.getUserInfoId());
                                dataToSend.put(field.getQuestionId() + "_e", field.getFileType());
                            } else
                                dataToSend.put(field.getQuestionId(), field.getUserInfoId());
                        }

                    }
                }
            } catch (JSONException e) {
                // The request below is still sent with whatever the body held before the failure.
                e.printStackTrace();
            }

            // Survey and job answers go to different endpoints; onRequestSucceeded tells the two
            // replies apart by this URL.
            if (isSurvey) {
                url = getResources().getString(R.string.rest_post_survey);
            } else
                url = getResources().getString(R.string.rest_applyJob);

            try {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.method = "POST";
                apiRequest.function = url;
                apiRequest.getParams = params;
                apiRequest.postParams = dataToSend;

                Navigator.pendingGradeName = url;

                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.setDialog(customDialog);
                apiRequestTask.setListener(this);
                apiRequestTask.url = url;
                Navigator.runApiTask(apiRequestTask, apiRequest);
            } catch (Exception ignore) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }

        } else
            showSnackBar(getResources().getString(R.string.network_not_available));
    }

    /**
     * Chooses the reaction by URL: a failed submission only shows the error and keeps the form, a
     * failed survey load shows it and leaves the screen, and any other failure, such as the job
     * questions load, replaces the form with the retry view. The getActivity check skips callbacks
     * that arrive after the fragment has left its activity.
     */
    @Override
    public void onRequestFailed(String gradeName, String webServiceUrl, ApiRequest req, String responseAsString, String errorMessage, int httpErrorCode) {
        if (getActivity() != null) {
            if (webServiceUrl.equals(getResources().getString(R.string.rest_applyJob)) || webServiceUrl.equals(getResources().getString(R.string.rest_post_survey))) {
                showSnackBar(errorMessage);
            } else if (webServiceUrl.equals(getResources().getString(R.string.rest_get_survey))) {
                showSnackBar(errorMessage);
                getActivity().onBackPressed();
            } else {
                showNetworkError();
            }
        }
    }

    /**
     * Parses every reply into questionModel first; survey URLs arrive wrapped, so their model
     * comes from getResponse. Then the URL picks the branch: apply reply, question list, or any
     * other reply such as a survey post.
     */
    @Override
    public void onRequestSucceeded(String responseAsString, String responseURl, ApiRequest req, String responseObject) {
        if (getActivity() == null) return;
        Gson jsonParser = new Gson();
        if (responseURl.equals(getResources().getString(R.string.rest_get_survey)) || responseURl.equals(getResources().getString(R.string.rest_post_survey))) {
            QuestionAwnserModelResp qa = jsonParser.fromJson(responseAsString, QuestionAwnserModelResp.class);
            questionModel = qa.getResponse();
        } else
            questionModel = jsonParser.fromJson(responseAsString, QuestionAwnserModel.class);

        if (responseURl.equals(getResources().getString(R.string.rest_applyJob))) {
            // The same text is parsed again as ApplyJobModel. Code 11 broadcasts updateApplyButton
            // and then shows the popup when tbRequired is Y, which leaves the screen from its
            // button, or a snackbar otherwise; other codes only show the message and keep the
            // form.
            ApplyJobModel model = jsonParser.fromJson(responseAsString, ApplyJobModel.class);
            if (model.getCode().equalsIgnoreCase("11")) {
                getActivity().sendBroadcast(new Intent("updateApplyButton"));
                if (model.getTbRequired().equalsIgnoreCase("Y"))
                    showVerifyPopup(model.getMsg());
                else
                    showSnackBar(model.getMsg());
            } else {
                showSnackBar(model.getMsg());
            }
        } else if (responseURl.equals(getResources().getString(R.string.rest_jobQuestions)) || responseURl.equals(getResources().getString(R.string.rest_get_survey))) {

            if (questionModel != null) {
                // The heading goes to the activity title and the subheading to the form.
                subHeadingText.setText(questionModel.getData().getSubHeading());
                getActivity().setTitle(questionModel.getData().getHeading());
            }

            // Replaces the whole list with the server rows; showQuestions then appends the local
            // rows and the hint options.
            questionList = questionModel.getData().getJobsQuestionsList();
            removeUnsupportedQuestions();
            showQuestions();
        } else {
            // Remaining replies, e.g. a survey post. A job also broadcasts updateApplyButton. A
            // non-empty message marks the host as applied, shows it and leaves; an empty one
            // leaves the form on screen.
            if (!isSurvey) {
                Intent intent = new Intent("updateApplyButton");
                getActivity().sendBroadcast(intent);
            }

            if (questionModel.getMsg() != null && !questionModel.getMsg().equals("")) {
                if (applyCallback != null)
                    applyCallback.setApplied(true);

                showSnackBar(questionModel.getMsg());
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Hides the form and shows the error image, texts and retry button. Retry hides the error view
     * and calls fetchQuestions again, which on success makes rootLayout visible through
     * showQuestions.
     */
    public void showNetworkError() {
        rootLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorHeadingText.setVisibility(View.VISIBLE);
        errorSubText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorSubText.setVisibility(View.VISIBLE);

        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        errorHeadingText.setText(getString(R.string.network_error_heading));
        errorSubText.setText(getString(R.string.unable_to_load_profile));
        retryButton.setText(getString(R.string.no_internet_retry_button));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                fetchQuestions();
            }
        });
    }

    /**
     * Reads the TITLE column when the cursor has one, else returns null; used as a fallback when
     * the display name is null.
     */
    private String getTitleColumn(Cursor cursor, String columnName) {
        if (cursor.getColumnIndex(MediaStore.Images.Media.TITLE) > -1)
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
        else
            return null;
    }

    /**
     * Prefers the cursor's MIME column; without it, the extension after the last dot is looked up,
     * e.g. cv.pdf gives pdf and then application/pdf. An unknown or missing value returns an empty
     * string rather than null.
     */
    private String getMimeType(Cursor cursor, String columnName, String fileName) {
        String mimeType = null;
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex > -1)
            mimeType = cursor.getString(columnIndex);
        else {
            int lastDotPosition = fileName.lastIndexOf(".");
            if (lastDotPosition > -1) {
                String extension = fileName.substring(lastDotPosition).substring(1);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                if (mimeTypeMap.hasExtension(extension))
                    mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
            }
        }
        return mimeType == null ? "" : mimeType;
    }

    /**
     * Creates a temp image file, keeps its path in imagePath for onActivityResult, and asks the
     * camera app to write the photo there. Before Android N a file URI is passed; from N on a
     * FileProvider content URI with authority package name plus .provider is used, since file URIs
     * may no longer be shared with other apps.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;

        if (fileTypeFilter.contains("image")) {
            TempPictureStore store = new TempPictureStore();
            file = store.createTempImageFile(getActivity(), "tempFile");
            file = file.getAbsoluteFile();
            imagePath = file.getAbsolutePath();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        else {
            File newFile = new File(Uri.fromFile(file).getPath());
            Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getApplicationContext().getPackageName() + ".provider", newFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }

        // Lets the camera app access the URI passed in EXTRA_OUTPUT.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Started from the host activity rather than this fragment, under cameraCode; with no
        // camera app a snackbar is shown instead.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null)
            getActivity().startActivityForResult(cameraIntent, cameraCode);
        else
            showSnackBar(getString(R.string.no_application_found_to_capture_image));
    }

    /**
     * Opens the picker for external images. It is started from the fragment, so the pick returns
     * to this onActivityResult under galleryCode; if no app can handle it, the exception text is
     * shown.
     */
    private void launchGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra("image-data", true);
        try {
            startActivityForResult(galleryIntent, galleryCode);
        } catch (ActivityNotFoundException e) {
            showSnackBar(String.valueOf(e));
        }
    }

    /**
     * Looks up the views of the layout built by createQuestionView, so it runs after that and
     * before any method that touches them. The host activity must implement SnackBarProvider. The
     * form stays invisible until showQuestions reveals it.
     */
    private void bindViews(View view) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        loadingHelper = new UserSession(getActivity());

        listView = (ListView) view.findViewById(R.id.lv_job_question);
        listLayout = (LinearLayout) view.findViewById(R.id.ll_lv_job_question);
        subHeadingText = (TextView) view.findViewById(R.id.tv_subHeading);
        applyButton = (Button) view.findViewById(R.id.btnApply);
        applyDialogButton = (Button) view.findViewById(R.id.btnApplyDialog);
        cancelDialogButton = (Button) view.findViewById(R.id.btnCancelDialog);
        rootLayout.setVisibility(View.INVISIBLE);

        // A canceled survey hides the whole container, since onCreateView submits the opt-out
        // without showing questions.
        if (isSurveyCanceled)
            questionContainer.setVisibility(View.INVISIBLE);

        //ERROR HANDLING
        errorView = view.findViewById(R.id.error);
        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorSubText = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        errorHeadingText = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorIcon = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        retryButton = (Button) errorView.findViewById(R.id.retry);

        // Surveys relabel the dialog pair as Submit and Cancel; the cancel then sends an opt-out.
        if (isSurvey) {
            applyDialogButton.setText(R.string.submit);
            cancelDialogButton.setText(R.string.cancel);
        }
    }

    /**
     * Checks rows in display order and stops at the first failure with one snackbar.
     * willingToRelocate must hold Y, so the empty hint choice fails. Another row fails when empty
     * and isRequired is exactly Y, or when it is a text row shorter than its minimum; e.g. a
     * minimum of 10 with hello fails. Any other answer, and an empty list, passes.
     */
    private boolean validateAnswers() {
        if (questionList.size() > 0) {
            for (Fields field : questionList) {
                if (field.getQuestionId().equals("willingToRelocate")) {
                    if (!field.getUserInfoId().equals("Y")) {
                        showSnackBar(getString(R.string.are_you_willing_to_relocate_msg, relocateCities));
                        return false;
                    }
                } else {
                    if (field.getUserInfoId().equals("")) {
                        if (field.isRequired.equals("Y")) {
                            showSnackBar(field.getValidationMsg());
                            return false;
                        }
                    } else {
                        if (field.getView_type().equals("text") && field.getUserInfoId().length() < field.getMinLength()) {
                            showSnackBar(getString(R.string.min_char_required, field.getMinLength()));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes the chosen document's name into the row at fieldIndex before its bytes are read;
     * onActivityResult stores the extension separately.
     */
    public void setFileName(String fileName, String extension) {
        Fields field = questionList.get(fieldIndex);
        field.setFileName(fileName);
        questionList.set(fieldIndex, field);
    }

    /**
     * Returns null when the file cannot be opened or reading it fails, and the caller then calls
     * onFileError.
     */
    private byte[] readFileBytes(String filePath) {
        byte[] data = null;
        File file = new File(filePath);
        FileInputStream input;
        try {
            input = new FileInputStream(file);
        } catch (FileNotFoundException ignore) {
            return data;
        }
        try {
            data = readAllBytes(input);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; e.g. a 2500-byte file stream is
     * usually read as 1024, 1024 and 452 bytes. The whole content is held in memory.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);

        return outputStream.toByteArray();
    }

    /**
     * Builds questionModel and questionList from the survey JSON in the arguments, which, unlike
     * the survey reply, is not wrapped, then drops unsupported rows.
     */
    private void parseSurveyQuestions() {
        Gson parser = new Gson();
        questionModel = parser.fromJson(surveyQuestionsJson, QuestionAwnserModel.class);
        questionList = questionModel.getData().getJobsQuestionsList();

        removeUnsupportedQuestions();
    }

    /**
     * Builds the adapter for the current list. A survey with fewer than two rows shows its heading
     * as subheading, and a longer one hides the subheading. Local rows are appended first, then
     * each row other than multiple gets a hint option at position 0, and finally heights and the
     * card size are updated.
     */
    private void showQuestions() {
        if (isSurvey) {
            if (questionList != null && questionList.size() < 2) {
                subHeadingText.setText(questionModel.getData().getHeading());
            } else
                subHeadingText.setVisibility(View.GONE);
        }

        rootLayout.setVisibility(View.VISIBLE);

        addCityAndRelocateQuestions();

        if (questionList.size() > 0) {
            for (int i = 0; i < questionList.size(); i++) {
                Fields field = questionList.get(i);
                if (!field.getView_type().equals("multiple")) {
                    // The hint option has an empty answer id, so a row left on it counts as
                    // unanswered in validateAnswers.
                    MetaDataModel meta = new MetaDataModel();
                    meta.setAnswerId("");
                    meta.setAnswer(field.getHintText());

                    field.getMetaDataList().add(0, meta);
                }
            }
        }

        questionAdapter = new DynamicFieldsAdapter(getActivity(), questionList);
        // The adapter reports attachment and field events back to this fragment.
        questionAdapter.setListener(this);

        listView.setAdapter(questionAdapter);
        updateHeights();
        onFieldsChanged();
    }

    private void setupEmpty() {
    }

    /**
     * Keeps only the eight view types listed and drops the rest in place. E.g. text, video,
     * dropdown: at index 1 video is removed, the index steps back to 0 and moves on to 1, where
     * dropdown is then checked.
     */
    private void removeUnsupportedQuestions() {
        for (int i = 0; i < questionList.size(); i++) {
            Fields field = questionList.get(i);
            if (!field.getView_type().equals("text") && !field.getView_type().equals("text_area") && !field.getView_type().equals("dropdown") && !field.getView_type().equals("multiple") && !field.getView_type().equals("single") && !field.getView_type().equals("file") && !field.getView_type().equals("imageNfile") && !field.getView_type().equals("image")) {
                questionList.remove(i);
                // step back so the element shifted into this index is checked too
                i--;
            }
        }
    }

    /**
     * Decided only by hasQuestions: Y shows the single apply button, and anything else shows the
     * apply and cancel pair. Surveys never pass hasQuestions, so they always get the pair.
     */
    private void toggleSurveyButtons(View view) {
        if (hasQuestions != null && hasQuestions.equalsIgnoreCase("Y")) {
            (view.findViewById(R.id.vgDialogButtons)).setVisibility(View.INVISIBLE);
            applyButton.setVisibility(View.VISIBLE);
        } else {
            (view.findViewById(R.id.vgDialogButtons)).setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Apply validates, then submits a visible answer set. The dialog apply button clicks it, so
     * both share the same check. Cancel sends a survey opt-out without validation, or for a job
     * just leaves the screen.
     */
    private void setClickListeners() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAnswers())
                    submitApplication(true);
            }
        });

        applyDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyButton.performClick();
            }
        });

        cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSurvey)
                    submitApplication(false);
                else
                    getActivity().onBackPressed();
            }
        });
    }

    /**
     * Offers camera, gallery and, unless the row type is image, a document. Each option checks its
     * permissions first. When they are held, it dismisses the dialog and starts at once; otherwise
     * the result arrives in onRequestPermissionsResult, which finishes the same step. The width is
     * 90% of the screen, as in showVerifyPopup.
     */
    private void showAttachmentDialog(String inputType) {
        attachmentDialog = new Dialog(getActivity());
        attachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachmentDialog.setCancelable(true);
        attachmentDialog.setContentView(R.layout.select_attachment_pop_up);
        attachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(attachmentDialog.getWindow().getAttributes());
        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LinearLayout llCamera = (LinearLayout) attachmentDialog.findViewById(R.id.llCamera);
        LinearLayout llGallery = (LinearLayout) attachmentDialog.findViewById(R.id.llGallery);
        LinearLayout llFile = (LinearLayout) attachmentDialog.findViewById(R.id.llFile);

        if (inputType.equalsIgnoreCase("image")) {
            llFile.setVisibility(View.GONE);
        }

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 13 image storage access is READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE. The order camera then storage matters, because
                // onRequestPermissionsResult reads the results at indexes 0 and 1 in that order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (Navigator.checkPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, cameraRequestCode, new String[]{getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)})) {
                        attachmentDialog.dismiss();
                        launchCamera();
                    } else
                        permissionPending = true;
                } else {
                    if (Navigator.checkPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, cameraRequestCode, new String[]{getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)})) {
                        attachmentDialog.dismiss();
                        launchCamera();
                    } else
                        permissionPending = true;
                }
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Navigator.checkPermission(getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, galleryRequestCode, getString(R.string.grant_permission_storage))) {
                    attachmentDialog.dismiss();
                    launchGallery();
                } else
                    permissionPending = true;
            }
        });

        llFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 13 the document picker opens without a permission check; before
                // that, READ_EXTERNAL_STORAGE is requested under code 125.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Navigator.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 125, getString(R.string.grant_permission_storage))) {
                    attachmentDialog.dismiss();
                    openFilePicker();
                } else
                    permissionPending = true;
            }
        });

        attachmentDialog.getWindow().setAttributes(lp);
        attachmentDialog.show();
    }

    private void openFilePicker() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("application/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        startChooser(chooseFile, 8);
    }

    /**
     * Handles the three pickers. Camera and gallery results become a bitmap passed to attachImage,
     * and any exception there shows one snackbar. Code 8 reads document metadata, checks type and
     * size, and encodes the file on a worker thread.
     */
    @Override
    public void onActivityResult(final int uploadCode, int resultCode, Intent data) {
        super.onActivityResult(uploadCode, resultCode, data);
        if (uploadCode == galleryCode || uploadCode == cameraCode) {
            TempPictureStore store = new TempPictureStore();
            try {
                if (uploadCode == galleryCode) {
                    Uri uri = (data == null ? null : data.getData());

                    if (uri != null) {
                        // Asks for the file path and orientation columns. A gallery row with a
                        // path is decoded from that file, and one without a path is read as a
                        // stream.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
                        Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        String imageMainPath = cursor.getString(0);
                        String imageOriAngle = cursor.getString(1);

                        cursor.close();

                        if (imageMainPath != null) {
                            // A path that is a valid URL is rejected, and imagePath and
                            // imageOrientation are cleared.
                            if (URLUtil.isValidUrl(imageMainPath)) {
                                imagePath = "";
                                imageOrientation = "";
                                showSnackBar(getString(R.string.unable_to_pic));
                            } else {
                                if (fileTypeFilter.contains("image")) {
                                    imagePath = imageMainPath;
                                    imageOrientation = imageOriAngle;

                                    // The name is the text after the last slash and the extension
                                    // the text after the last dot; e.g. /pics/a.b/photo.jpg gives
                                    // photo.jpg and jpg.
                                    String fileName = imageMainPath.substring(imageMainPath.lastIndexOf("/")).substring(1);
                                    String fileExtension = imagePath.substring(imagePath.lastIndexOf(".") + 1);

                                    try {
                                        // pendingBitmap, when left by a stream-decoded result
                                        // that failed to attach, takes precedence over the file
                                        // at imagePath. This branch clears it afterwards.
                                        Bitmap bitmap = pendingBitmap != null ? pendingBitmap : BitmapUtils.applyOrientation(getActivity(), imagePath, imageOrientation);

                                        attachImage(bitmap, fileExtension, fileName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    pendingBitmap = null;
                                }
                            }
                        } else if (uri.getAuthority() != null) {
                            // With no file path but a content authority, the image is decoded from
                            // the stream and attached as jpg under a new temp file's name.
                            // pendingBitmap is cleared only after attachImage returns, so if
                            // attaching throws, the decoded image is kept.
                            InputStream inputStream = null;
                            try {
                                inputStream = getActivity().getContentResolver().openInputStream(uri);
                                pendingBitmap = BitmapUtils.decodeStreamLimited(inputStream);
                                attachImage(pendingBitmap, "jpg", store.createTempImageFile(getActivity(), "tempFile").getName());
                                pendingBitmap = null;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (uploadCode == cameraCode) {
                    // Only a successful capture is used; the photo is the temp file whose path
                    // launchCamera stored, with its rotation read from that file.
                    if (resultCode == Activity.RESULT_OK) {
                        imageOrientation = BitmapUtils.readOrientationDegrees(imagePath);
                        String fileName = imagePath.substring(imagePath.lastIndexOf("/")).substring(1);
                        String fileExtension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                        try {
                            Bitmap bitmap = pendingBitmap != null ? pendingBitmap : BitmapUtils.applyOrientation(getActivity(), imagePath, imageOrientation);

                            attachImage(bitmap, fileExtension, fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.facing_issues_pic));
            }
        } else if (uploadCode == 8) {
            // A result without data returns silently; a result without a URI reports an invalid
            // file.
            if (data == null) return;
            Uri uri = data.getData();

            if (uri == null) {
                showMessage(getString(R.string.invalid_file));
                return;
            }

            float contentSize = 0;
            String actualFileName = "";
            String fileType = "";
            boolean readFromUri = false;
            Cursor cursor = null;
            try {
                String[] columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.MIME_TYPE, OpenableColumns.SIZE};
                cursor = getActivity().getContentResolver().query(uri, columns, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // Display name first, then the title column; with no name at all, it becomes
                    // empty after the MIME lookup.
                    actualFileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    if (actualFileName == null)
                        actualFileName = getTitleColumn(cursor, MediaStore.MediaColumns.TITLE);
                    if (actualFileName == null)
                        actualFileName = getTitleColumn(cursor, OpenableColumns.DISPLAY_NAME);
                    fileType = getMimeType(cursor, MediaStore.MediaColumns.MIME_TYPE, actualFileName);
                    contentSize = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));

                    if (actualFileName == null) {
                        Navigator.logMessage("CUA1", "fileName is null");
                        actualFileName = "";
                    }

                    // The MIME type is turned into an extension, e.g. application/pdf gives pdf;
                    // an unknown type leaves it empty.
                    fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType);
                    if (fileType == null)
                        fileType = "";
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            // When the provider gave no name, type or size, the real path is resolved, and name,
            // type and size come from that file, which is later read from disk. Otherwise the name
            // is made to end with the type and the bytes are read from the URI.
            if (actualFileName.equals("") && fileType.equals("") && contentSize == 0) {
                filePath = UriPathUtils.getPath(getActivity(), uri);
                if (filePath == null) {
                    showMessage(getString(R.string.invalid_file));
                    return;
                }

                actualFileName = filePath.substring(filePath.lastIndexOf("/")).substring(1);
                fileType = filePath.substring(filePath.lastIndexOf(".")).substring(1);
                contentSize = new File(filePath).length();
            } else {
                // The extension check is case-sensitive: resume with pdf becomes resume.pdf,
                // cv.pdf stays as it is, and cv.PDF with pdf becomes cv.PDF.pdf.
                if (actualFileName.lastIndexOf(".") > -1) {
                    String fileExtension = actualFileName.substring(actualFileName.lastIndexOf(".")).substring(1);
                    if (!fileExtension.equals(fileType))
                        actualFileName += "." + fileType;
                } else
                    actualFileName += "." + fileType;
                readFromUri = true;
            }

            if (actualFileName.equals("") && fileType.equals("") && contentSize == 0) {
                showMessage(getString(R.string.invalid_file));
                return;
            }

            // Only these four extensions, in any case, go on; any other type is rejected with a
            // message.
            if (fileType.equalsIgnoreCase("pdf") || fileType.equalsIgnoreCase("docx") || fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("xlsx")) {

            } else {
                showMessage(getString(R.string.select_only_pdf_or_doc));
                return;
            }

            // Bytes become megabytes by dividing by 1048576; e.g. 3,500,000 bytes is about 3.34 MB
            // and is rejected, while 3,145,728 bytes is exactly 3 and passes.
            float fileSizeInMB = contentSize / 1048576f;
            if (fileSizeInMB > 3) {
                showMessage(getString(R.string.error_msg_max_cv_size));
            } else {
                setFileName(actualFileName, fileType);
                fileExtension = fileType;
                // Copied to an effectively final local so the anonymous thread can read it.
                boolean finalReadFromUri = readFromUri;
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Runs off the main thread, reads the whole document, Base64-encodes it
                        // and stores it as answer id, answer and file type of the row at
                        // fieldIndex; an unreadable file calls onFileError instead.
                        byte[] filedata = null;
                        if (finalReadFromUri) {
                            try {
                                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                                filedata = readAllBytes(inputStream);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            filedata = readFileBytes(filePath);

                        if (filedata != null) {
                            encodedFile = Base64.encodeToString(filedata, Base64.DEFAULT);

                            Fields field = questionList.get(fieldIndex);
                            field.setUserInfoId(encodedFile);
                            field.setUserInfo(encodedFile);
                            field.setFileType(fileExtension);
                            questionList.set(fieldIndex, field);
                        } else {
                            onFileError();
                        }
                    }

                };
                thread.start();
                if (thread.isAlive())
                    questionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The image is cropped square and compressed as JPEG at quality 70. Its Base64 text is stored
     * as both userInfoId and userInfo of the field at fieldIndex, which is the value submitted.
     */
    private void attachImage(Bitmap bitmap, String fileType, String fileName) {
        // The square crop is both compressed for the answer and kept on the row through setBitmap,
        // which onDeleteAttachment clears.
        Bitmap immutableBpm = BitmapUtils.cropToSquare(bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immutableBpm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        Fields field = questionList.get(fieldIndex);
        field.setUserInfoId(encodedImage);
        field.setUserInfo(encodedImage);
        field.setFileType(fileType);
        field.setFileName(fileName);
        field.setBitmap(immutableBpm);
        questionList.set(fieldIndex, field);

        questionAdapter.notifyDataSetChanged();
    }

    public void onFileError() {
    }

    /**
     * Reads the arguments each factory sets. density is pixels per dp, e.g. 2 where 50dp is 100
     * pixels. Missing company, job and survey ids become empty strings, so later equals calls and
     * JSON puts get a value. A passed survey JSON is parsed here, before onCreateView checks its
     * size, and its heading replaces the title argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        setHasOptionsMenu(true);
        companyId = getArguments().getString("company_id");
        jobId = getArguments().getString("jid");

        String citiesJson = getArguments().getString("cities");
        if (citiesJson != null) {
            Type menuType = new TypeToken<ArrayList<City>>() {
            }.getType();
            // Decodes the JSON written by the factory back into a list of City through a
            // TypeToken, because Gson needs the element type.
            cities = (List<City>) new Gson().fromJson(citiesJson, menuType);
        }

        jobCity = getArguments().getString("jobCity");
        cityFilterExtra = getArguments().getString("cityFilterExtraChk");
        hasQuestions = getArguments().getString("hasQuestions");
        skillList = getArguments().getString("skillList");
        sourceTag = getArguments().getString("source");

        isSurvey = getArguments().getBoolean("isSurvey");
        isSurveyCanceled = getArguments().getBoolean("isSurveyCanceled");
        surveyTitle = getArguments().getString("surveyTitle");
        surveyId = getArguments().getString("surveyID");
        surveyQuestionsJson = getArguments().getString("surveyQuestions");
        if (companyId == null)
            companyId = "";

        if (jobId == null)
            jobId = "";

        if (surveyId == null)
            surveyId = "";

        if (isSurvey) {
            if (surveyQuestionsJson != null) {
                parseSurveyQuestions();
                surveyTitle = questionModel.getData().getHeading();
            }
        }
    }

    /**
     * Removes all items present in the menu when this runs; nothing is inflated here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters: the layout is built first, listMaxWidth is set before updateHeights measures
     * with it, and bindViews runs before the branches that touch views. A survey with parsed rows
     * is shown at once; one without rows is fetched or, when canceled, answered with an opt-out. A
     * job with hasQuestions Y fetches its questions, and any other job shows only the local rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View inflated = createQuestionView(inflater, container, savedInstanceState);

        getActivity().getWindowManager().getDefaultDisplay();

        listMaxWidth = (int) (280 * density);

        Navigator.logScreenView(getActivity(), "QuestionAwnserDynamicFragment");
        boolean isShowToolbar;
        String lang = Navigator.getLanguage();

        isRtl = Navigator.isArabic(lang);

        bindViews(inflated);
        toggleSurveyButtons(inflated);

        updateHeights();
        setupEmpty();
        setClickListeners();

        if (isSurvey) {
            if (questionModel.getData().getJobsQuestionsList().size() == 1) {
                // isShowToolbar is false only here, for a single-row survey; then neither the
                // drawer nor the options menu is touched below.
                if (questionList != null && questionList.size() < 2) {
                    isShowToolbar = false;
                } else
                    isShowToolbar = true;
                showQuestions();
            } else if (questionModel.getData().getJobsQuestionsList().size() > 1) {
                isShowToolbar = true;
                showQuestions();
            } else if (!isSurveyCanceled) {
                isShowToolbar = true;
                fetchQuestions();
            } else {
                isShowToolbar = true;
                submitApplication(false);
            }
        } else {
            if (hasQuestions != null && hasQuestions.equalsIgnoreCase("Y")) {
                isShowToolbar = true;
                fetchQuestions();
                getActivity().setTitle(getString(R.string.add_job_questions));
            } else {
                subHeadingText.setText(getString(R.string.questions_dialog_heading));
                // Uses an empty list, so showQuestions displays only the city and relocation rows
                // built from the arguments.
                questionList = new ArrayList<>();
                isShowToolbar = true;
                showQuestions();
            }
        }

        // Only a survey that is not canceled disables the navigation drawer and takes the survey
        // title, and only when the drawer fragment is found.
        if (isShowToolbar) {
            if (isSurvey && !isSurveyCanceled) {
                NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
                if (drawerFragment != null) {
                    drawerFragment.setDrawerEnabled(false);
                    getActivity().setTitle(surveyTitle);
                }
            }

            if (!isSurveyCanceled)
                ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        }

        return inflated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The menu_save item reloads the question list; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //save
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            fetchQuestions();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    public void showMessage(String msg) {
        showSnackBar(msg);
    }

    /**
     * Wraps the intent in a system chooser. It is started from the fragment, so the result returns
     * to this onActivityResult under the given code.
     */
    public void startChooser(Intent intent, int code) {
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), code);
    }

    /**
     * Acts in card mode only: when the card layout was chosen, the card height becomes the list
     * height measured at listMaxWidth plus extraHeight, e.g. 400 plus 260 gives 660 pixels. In the
     * full layout it does nothing.
     */
    @Override
    public void onFieldsChanged() {
        if (emptyCard != null) {
            int totalHeight = Navigator.resizeListView(listView, 0, null, listMaxWidth);
            totalHeight += extraHeight;
            ViewGroup.LayoutParams params = emptyCard.getLayoutParams();
            params.height = totalHeight;
            emptyCard.setLayoutParams(params);
            emptyCard.requestLayout();
        }
    }

    /**
     * Clears the row's answer, name, type and bitmap, so validateAnswers sees it as empty and the
     * next submission sends an empty value, then redraws the list.
     */
    @Override
    public void onDeleteAttachment(int pos) {
        Fields field = questionList.get(pos);
        field = questionList.get(pos);
        field.setUserInfo("");
        field.setUserInfoId("");
        field.setFileName("");
        field.setFileType("");
        field.setBitmap(null);
        questionList.set(pos, field);
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the row index for the coming result. A file row opens the document picker: from
     * Android 11 without a permission check, and before that after READ_EXTERNAL_STORAGE is
     * granted under code 125. Any other row type opens the attachment dialog with that type.
     */
    @Override
    public void onSelectAttachment(int pos) {
        fieldIndex = pos;
        if (questionList.get(pos).getView_type().equalsIgnoreCase("file")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                openFilePicker();
            } else {
                if (Navigator.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 125, getString(R.string.grant_permission_storage))) {
                    openFilePicker();
                } else
                    permissionPending = true;
            }
        } else {
            showAttachmentDialog(questionList.get(pos).getView_type());
        }
    }

    /**
     * Uses the Activity overload of onAttach. A host implementing ApplyCallback is marked not
     * applied on every attach, and onRequestSucceeded marks it applied after a submission message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ApplyCallback) {
            applyCallback = (ApplyCallback) activity;
            applyCallback.setApplied(false);
        }
    }

    /**
     * Continues the step that asked for permission. The gallery launches when its one permission
     * is granted. The camera needs both results, camera at index 0 and storage at index 1, and
     * lists each denial on its own line, so both denied gives two lines. Code 125 opens the
     * document picker. permissionPending is cleared for any code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case galleryRequestCode: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (attachmentDialog != null && attachmentDialog.isShowing())
                        attachmentDialog.dismiss();

                    launchGallery();
                } else
                    showSnackBar(getString(R.string.permission_denied_gallery));
            }
            break;

            case cameraRequestCode: {
                if (attachmentDialog != null && attachmentDialog.isShowing())
                    attachmentDialog.dismiss();

                String permissionNotGranted = "";
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    permissionNotGranted += getString(R.string.permission_denied_camera) + "\n";

                if (grantResults[1] != PackageManager.PERMISSION_GRANTED)
                    permissionNotGranted += getString(R.string.permission_denied_gallery) + "\n";

                // Trimming makes an empty string mean that nothing was denied, and drops the
                // trailing newline from the message.
                if (permissionNotGranted.trim().equals(""))
                    launchCamera();
                else
                    showSnackBar(permissionNotGranted.trim());
            }
            break;

            case 125: {
                if (attachmentDialog != null && attachmentDialog.isShowing())
                    attachmentDialog.dismiss();

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openFilePicker();
                else
                    showSnackBar(getString(R.string.permission_denied_gallery));
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        permissionPending = false;
    }
}
