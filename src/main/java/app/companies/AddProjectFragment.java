/*
 * Runs the form for adding, editing or deleting one profile project, then reports the result to
 * the hosting ProfileActivity. newInstance stores the project and its list position in static
 * fields, and the view setup reads them to pick edit or add mode, fill the association spinner,
 * wire listeners and prefill the fields. Chosen dates live as DateSelection tags on the two date
 * views, where the picker, validation and the save request all read them. The image comes from the
 * gallery, under code 2 after a permission check, and the description comes from a rich text
 * editor, under code 109; both return through onActivityResult. Save and delete build an
 * ApiRequestTask with this fragment as listener, and the success callback parses the reply,
 * notifies the activity and leaves the screen.
 */
package app.companies;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.AssociationAdapter;
import analytics.AnalyticsTracker;
import app.core.BitmapUtils;
import app.core.FieldListener;
import app.core.UserSession;
import com.google.gson.Gson;
import params.RequestParam;
import interfaces.SnackBarProvider;
import pk.meltatec.editor.RTEditorActivity;
import pk.meltatec.models.AddDeleteProject.AddDeleteProjectModel;
import pk.meltatec.models.AddDeleteProject.AddDeleteProjectModelWrapper;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.models.profileModel.UserProject;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

/**
 * Takes the API callbacks, date picker results, touches on the description WebView and delayed
 * Handler messages, all in this one class.
 */
public class AddProjectFragment extends Fragment
        implements ResponseListener,
        FieldListener,
        DatePickerDialog.OnDateSetListener, View.OnTouchListener, Handler.Callback {

    private static final String className = AddProjectFragment.class.getSimpleName();
    /**
     * Set by newInstance and null in add mode; being static, it is shared by every instance, and
     * onRequestSucceeded replaces it with the project the server returns after a save.
     */
    private static UserProject selectedProject;
    /**
     * True only when newInstance received a non-null project; it selects the title, adds
     * project_id to the save body and chooses "edit" or "add" in the success callback.
     */
    private static boolean isEditing = false;
    /**
     * Image URL of the edited project, or "" in add mode; the remove button clears it, and once it
     * is empty saveProject no longer resends the existing image and loadProjectData hides the
     * preview.
     */
    private static String projectImageUrl;
    /**
     * Passed unchanged to profileActivity.onProjectChanged for add, edit and delete.
     */
    private static int projectPosition;
    /**
     * A constant, so it can serve as a switch case label; it is the request code given to
     * Navigator.checkPermission and matched in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 123;
    private final int readPermissionCode = 123;
    /**
     * Only "image" is assigned here; displayImagePreview and the gallery result store or show a
     * file only while this contains "image".
     */
    protected String mediaType = "image";
    String imageLink = "";
    /**
     * File path from the MediaStore DATA column; null or "" means no file, and saveProject falls
     * back to it only when selectedBitmap is null.
     */
    String imageFilePath = "";
    /**
     * Holds the ORIENTATION column value from the gallery query, then the result of
     * BitmapUtils.readOrientationDegrees once the preview is drawn.
     */
    String imageSize = "0";
    String placeholder = "";
    Integer changeCount = 0;
    /**
     * Formats both dates for the request at month precision, e.g. the third month of a year Y
     * becomes "Y-03".
     */
    private DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Last description returned by the editor; newlines are stripped before it becomes
     * projectDescription.
     */
    private String pendingDescription = "";
    /**
     * Bound to this fragment as Handler.Callback, so message 1 reaches handleMessage; onTouch
     * schedules it and onDestroy removes it.
     */
    private final Handler handler = new Handler(this);
    private ProfileActivity profileActivity;
    /**
     * deleteProject sets this to "DELETE", and the delete branch of onRequestSucceeded acts only
     * when it still holds that value.
     */
    private String requestMethod;
    private boolean isDataLoaded;
    /**
     * Set in onDestroy; both request callbacks return at once when it is true, so late replies do
     * not touch released views.
     */
    private boolean isDestroyed;
    private ApiRequestTask activeRequest;
    private TextView startYearText, endYearText;
    private DateSelection startDate, endDate;
    private EditText projectNameInput;
    private EditText projectUrlInput;
    private WebView descriptionView;
    private SwitchCompat onGoingSwitch;
    private Button chooseFileButton;
    private TextView chosenFileName;
    private ImageView imagePreview;
    private ImageButton removeImageButton;
    private Spinner associationSpinner;
    private AssociationAdapter associationAdapter;
    private LinearLayout mainContainer;
    private View progressView;
    /**
     * Takes focus when the spinner or a date field is pressed, so the soft keyboard can be hidden
     * against its window token.
     */
    private EditText hiddenEditText;
    private SnackBar snackBar;
    private UserSession userSession;
    /**
     * Decoded from a content stream when the picked image has no file path; saveProject prefers it
     * over imageFilePath.
     */
    private Bitmap selectedBitmap;
    /**
     * True while a storage permission request is pending; onRequestPermissionsResult resets it
     * whatever the outcome.
     */
    private boolean awaitingPermission;
    private RelativeLayout endYearContainer, startYearContainer;
    /**
     * todayCalendar gives the picker's default day; selectedCalendar is a shared scratch calendar
     * that turns tag millis into fields or a Date.
     */
    private Calendar todayCalendar, selectedCalendar;
    /**
     * HTML of the description; "" means none, which validateForm rejects; saveProject sends it
     * Base64 encoded.
     */
    private String projectDescription;
    /**
     * "start" or "end", set just before a picker opens; onDateSet sends any value other than
     * "start" to the end date.
     */
    private String dateTarget;
    private AddDeleteProjectModel responseModel;

    /*
     *  Shows snackBar with given message
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        // The SnackBar belongs to the activity via SnackBarProvider, so the style and text are set
        // again on every call.
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /*
     *  Sets listeners on Views
     */
    private void setupListeners() {
        // While the ongoing switch is on, the end date row is hidden; validateForm then skips its
        // checks and saveProject sends onGoing "Y" in place of endDate.
        onGoingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen)
                    endYearContainer.setVisibility(View.GONE);
                else
                    endYearContainer.setVisibility(View.VISIBLE);
            }
        });
        // Returns true only for adapter items whose type is 0; this Spinner uses the return value
        // to decide whether the clicked row is taken as the selection.
        associationSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int position, long id) {
                return associationAdapter.getItem(position).type == 0;
            }
        });

        // On a press the keyboard is hidden through the hidden field; returning false leaves the
        // spinner's own touch handling to open the list.
        associationSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
                return false;
            }
        });

        chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showImageSourceDialog offers only the gallery choice.
                showImageSourceDialog("image", 0);
            }
        });

        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both the bitmap and the path makes saveProject send no new image; in
                // edit mode the emptied projectImageUrl also stops it from resending the old one.
                selectedBitmap = null;
                imageFilePath = null;
                if (isEditing) {
                    projectImageUrl = "";
                }
                removeImageButton.setVisibility(View.INVISIBLE);
                chosenFileName.setVisibility(View.VISIBLE);
                imagePreview.setVisibility(View.GONE);
            }
        });

        // The same keyboard hiding as for the spinner, so the date picker is not covered by the
        // keyboard.
        endYearText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
                return false;
            }
        });
        startYearText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
                return false;
            }
        });
        startYearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year;
                int month;
                int day;

                // The picker opens on the month already chosen, read back from the tag's millis,
                // or on today when no tag or a non-positive time is stored.
                if (startYearText.getTag() != null && ((DateSelection) startYearText.getTag()).timeMillis > 0) {
                    selectedCalendar.setTimeInMillis(((DateSelection) startYearText.getTag()).timeMillis);
                    year = selectedCalendar.get(Calendar.YEAR);
                    month = selectedCalendar.get(Calendar.MONTH);
                    day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = todayCalendar.get(Calendar.YEAR);
                    month = todayCalendar.get(Calendar.MONTH);
                    day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddProjectFragment.this, year, month, day);
                // Set before show so that onDateSet stores the picked month as the start date.
                dateTarget = "start";

                datePickerDialog.setAccentColor(Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary));
                datePickerDialog.setTitle(getString(R.string.start_date));
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            }
        });

        endYearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year;
                int month;
                int day;

                // The same default rule as the start field: the stored month if its millis are
                // positive, otherwise today.
                if (endYearText.getTag() != null && ((DateSelection) endYearText.getTag()).timeMillis > 0) {
                    selectedCalendar.setTimeInMillis(((DateSelection) endYearText.getTag()).timeMillis);
                    year = selectedCalendar.get(Calendar.YEAR);
                    month = selectedCalendar.get(Calendar.MONTH);
                    day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = todayCalendar.get(Calendar.YEAR);
                    month = todayCalendar.get(Calendar.MONTH);
                    day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddProjectFragment.this, year, month, day);
                // Any value other than "start" makes onDateSet write the end date.
                dateTarget = "end";
                datePickerDialog.setAccentColor(Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary));
                datePickerDialog.setTitle(getString(R.string.end_date));
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            }
        });

    }

    /*
     *  Performs Api request to delete project
     */
    private void deleteProject() {
        // Without a network connection only a message is shown and no request is made.
        if (!Navigator.isNetworkConnected(getActivity())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }
        // The wait dialog is passed to the task; a null dialog ends the method with nothing sent.
        final Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
        if (dialog == null)
            return;
        dialog.setCancelable(false);
        requestMethod = "";
        ArrayList<RequestParam> getParams = new ArrayList<>();
        JSONObject postParams = new JSONObject();
        // Exceptions while filling the parameters are swallowed, so the request goes out with
        // whatever was added before the failure.
        try {
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("user_id", userSession.getUserId()));
            postParams.put("lang", Navigator.getLanguage());
            postParams.put("project_id", selectedProject.getProjectID());
        } catch (Exception ignored) {
        }
        // The endpoint string is also the key onRequestSucceeded compares its function argument
        // against to pick the delete branch.
        String url = getResources().getString(R.string.rest_delete_project);
        // Set after the parameters are built; the delete branch of onRequestSucceeded requires
        // this exact value.
        requestMethod = "DELETE";
        try {
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = requestMethod;
            apiRequest.function = url;
            apiRequest.getParams = getParams;
            apiRequest.postParams = postParams;
            Navigator.pendingGradeName = url;
            ApiRequestTask newRequestTask = new ApiRequestTask();
            newRequestTask.setDialog(dialog);
            // Replies come back to this fragment's onRequestSucceeded or onRequestFailed.
            newRequestTask.setListener(AddProjectFragment.this);
            newRequestTask.url = url;
            Navigator.runApiTask(newRequestTask, apiRequest);
        } catch (Exception exc) {
            // Only exceptions thrown while building or launching the task reach this message.
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /*
     *  Preforms Api Request to add new project or edit existing project
     */
    private void saveProject() {
        // Called only after validateForm succeeds, which ensures the start tag exists and, unless
        // ongoing, the end tag too; the casts below rely on that.
        if (!Navigator.isNetworkConnected(getActivity())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }
        final Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
        if (dialog == null)
            return;
        dialog.setCancelable(false);
        requestMethod = "";
        ArrayList<RequestParam> getParams = new ArrayList<>();
        JSONObject postParams = new JSONObject();

        try {
            getParams.add(new RequestParam("user_id", userSession.getUserId()));
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));

            // The same endpoint serves both add and edit, and only edit mode puts project_id in
            // the body.
            if (isEditing) {
                postParams.put("project_id", selectedProject.getProjectID());
            }
            postParams.put("lang", Navigator.getLanguage());
            postParams.put("projectName", projectNameInput.getText().toString());
            postParams.put("user_id", userSession.getUserId());

            // Because && binds tighter than ||, this reads: a bitmap exists, or the path is
            // non-null and non-empty.
            if (selectedBitmap != null || imageFilePath != null && !imageFilePath.equals("")) {
                try {
                    Bitmap img;
                    // A bitmap from a content stream goes through BitmapUtils.scaleToFit with
                    // 1536; a file path is loaded with its orientation applied.
                    if (selectedBitmap != null) {
                        img = BitmapUtils.scaleToFit(selectedBitmap, 1536);
                    } else {
                        img = BitmapUtils.loadImageOriented(getActivity(), imageFilePath);
                    }
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    // Encoded as JPEG at quality 100, then Base64 DEFAULT, which inserts line
                    // breaks; any failure leaves the image out without a message.
                    img.compress(Bitmap.CompressFormat.JPEG, 100, bo);
                    String image = Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT);
                    postParams.put("image", image);
                } catch (Exception ignored) {
                }
            } else {
                // With no new image in edit mode, the existing image URL is sent back as
                // project_image, but only when both projectImageUrl and the project's
                // getProjectImgUrl are non-empty.
                if (isEditing && !projectImageUrl.equals("") && selectedProject != null && !selectedProject.getProjectImgUrl().equals("")) {
                    postParams.put("project_image", selectedProject.getProjectImgUrl());
                }
            }

            postParams.put("projectUrl", projectUrlInput.getText().toString());
            // The selected item's class picks the prefix, e.g. an experience item with id 42
            // yields "exp_42"; items of any other class add no association field.
            AssociationAdapter.Item item = associationAdapter.getItem(associationSpinner.getSelectedItemPosition());

            if(item.itemClass == UserExp.class) {
                postParams.put("association", "exp_" + item.id);
            }
            else if(item.itemClass == UserEdu.class) {
                postParams.put("association", "edu_" + item.id);
            }

            // The start tag's millis become a "yyyy-MM" string; for language "ar" the string also
            // passes through Navigator.fromArabicNumerals.
            selectedCalendar.setTimeInMillis(((DateSelection) startYearText.getTag()).timeMillis);
            if(Navigator.getLanguage().equals("ar")) {
                postParams.put("startDate", Navigator.fromArabicNumerals(monthFormat.format(selectedCalendar.getTime())));
            }
            else {
                postParams.put("startDate", monthFormat.format(selectedCalendar.getTime()));
            }

            // Exactly one of endDate and onGoing is sent, depending on the switch.
            if (!onGoingSwitch.isChecked()) {
                selectedCalendar.setTimeInMillis(((DateSelection) endYearText.getTag()).timeMillis);
                if(Navigator.getLanguage().equals("ar")) {
                    postParams.put("endDate", Navigator.fromArabicNumerals(monthFormat.format(selectedCalendar.getTime())));
                }
                else {
                    postParams.put("endDate", monthFormat.format(selectedCalendar.getTime()));
                }
            } else {
                postParams.put("onGoing", "Y");
            }
            // Encoded from the platform default charset bytes; loadProjectData reverses this with
            // Base64.decode and new String.
            postParams.put("description", Base64.encodeToString(projectDescription.getBytes(), Base64.DEFAULT));
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }

        String url = getResources().getString(R.string.rest_add_edit_project);
        requestMethod = "POST";
        try {
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = requestMethod;
            apiRequest.function = url;
            apiRequest.getParams = getParams;
            apiRequest.postParams = postParams;
            Navigator.pendingGradeName = url;
            ApiRequestTask newRequestTask = new ApiRequestTask();
            newRequestTask.setDialog(dialog);
            newRequestTask.setListener(AddProjectFragment.this);
            newRequestTask.url = url;
            Navigator.runApiTask(newRequestTask, apiRequest);
        } catch (Exception exc) {
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    private void showImageSourceDialog(String mediaType, final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.upload_photo));
        builder.setMessage(getString(R.string.how_to_set_your_photo));

        builder.setPositiveButton(getString(R.string.gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // On API 33 (TIRAMISU) and later the permission checked is READ_MEDIA_IMAGES,
                // earlier it is READ_EXTERNAL_STORAGE; when the check returns false,
                // onRequestPermissionsResult opens the gallery later if access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean result = Navigator.checkPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES, permissionRequestCode, getString(R.string.grant_permission_storage));
                    if (result) {
                        openGallery();
                    } else {
                        awaitingPermission = true;
                    }
                } else {
                    boolean result = Navigator.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, permissionRequestCode, getString(R.string.grant_permission_storage));
                    if (result) {
                        openGallery();
                    } else {
                        awaitingPermission = true;
                    }
                }
            }

        });

        builder.show();
    }

    /**
     * Null or empty gives false; otherwise a Patterns.WEB_URL match is enough, and failing that,
     * the text is accepted when URLUtil.isNetworkUrl holds and java.net.URL parses it without an
     * exception.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isValid = Patterns.WEB_URL.matcher(url).matches();
        if (!isValid) {
            String urlString = "" + url;
            if (URLUtil.isNetworkUrl(urlString)) {
                try {
                    new URL(urlString);
                    isValid = true;
                } catch (Exception ignored) {
                }
            }
        }
        return isValid;
    }


    private void openGallery() {
        // Request code 2 sends the pick result to the image branch of onActivityResult.
        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picIntent.setType("image/*");
        picIntent.putExtra("image-data", true);
        try {
            startActivityForResult(picIntent, 2);
        } catch (ActivityNotFoundException e) {
            // When no app handles the pick intent, the exception text is shown.
            showSnackBar(String.valueOf(e));
        }

    }

    /**
     * Writes the static fields before creating the fragment, so the last call decides what every
     * instance sees; a non-null project selects edit mode and its image URL, while null selects
     * add mode with an empty URL.
     */
    public static AddProjectFragment newInstance(UserProject project, int position) {
        AddProjectFragment.selectedProject = project;
        AddProjectFragment.projectImageUrl = project != null ? project.getImageUrl() : "";
        AddProjectFragment.projectPosition = position;
        if (project != null)
            isEditing = true;
        else
            isEditing = false;
        AddProjectFragment fragment = new AddProjectFragment();
        return fragment;
    }

    /*
     *  Binds View components
     */
    private void bindViews(View fragmentView) {
        // Must run before applyGravity and setupListeners, which use the fields bound here; the
        // host activity must implement SnackBarProvider, or the cast fails.
        if (Navigator.getAppContext(null) == null && getActivity() != null) {
            Navigator.initAppContext(getActivity());
        }
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        if (isEditing) {
            getActivity().setTitle(getString(R.string.edit_project));
        } else {
            getActivity().setTitle(getString(R.string.add_project));
        }
        startYearContainer = (RelativeLayout) fragmentView.findViewById(R.id.sp_start_year_container);
        endYearContainer = (RelativeLayout) fragmentView.findViewById(R.id.sp_end_year_container);
        todayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        userSession = new UserSession(getActivity());
        mainContainer = (LinearLayout) fragmentView.findViewById(R.id.main_container);
        associationSpinner = (Spinner) fragmentView.findViewById(R.id.spAssociatedWith);
        chooseFileButton = (Button) fragmentView.findViewById(R.id.btnChooseFile);
        chosenFileName = (TextView) fragmentView.findViewById(R.id.tvChosenFileName);
        projectNameInput = (EditText) fragmentView.findViewById(R.id.etProjectName);
        projectUrlInput = (EditText) fragmentView.findViewById(R.id.etProjectUrl);
        descriptionView = (WebView) fragmentView.findViewById(R.id.wv_project_detail);
        // Single column layout with both scrollbars off; touches go to this fragment's onTouch.
        descriptionView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        descriptionView.setVerticalScrollBarEnabled(false);
        descriptionView.setHorizontalScrollBarEnabled(false);
        descriptionView.setOnTouchListener(this);
        // The description starts empty, with this resource text shown in its place, until the
        // editor or loaded data replaces it.
        projectDescription = "";
        descriptionView.loadData(getResources().getString(R.string.project_dec), "text/html; charset=UTF-8", "utf-8");
        onGoingSwitch = (SwitchCompat) fragmentView.findViewById(R.id.shOnGoing);
        imagePreview = (ImageView) fragmentView.findViewById(R.id.IV_preview);
        hiddenEditText = (EditText) fragmentView.findViewById(R.id.et_hiddenEditText);
        startYearText = (TextView) fragmentView.findViewById(R.id.sp_start_year);
        removeImageButton = (ImageButton) fragmentView.findViewById(R.id.ibRemoveImage);
        // The remove button icon is tinted white with SRC_IN.
        removeImageButton.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        startYearText.setFocusable(false);
        endYearText = (TextView) fragmentView.findViewById(R.id.sp_end_year);
        progressView = fragmentView.findViewById(R.id.progressview);
    }

    /*
     *  Returns true if all required fields validation succeeds
     */
    private boolean validateForm() {
        // Checks run in this order and stop at the first failure with its message: name, URL,
        // start set, start strictly before now, end set unless ongoing, end not before start
        // (equal is allowed), description not empty.
        if (projectNameInput.length() <= 0) {
            showSnackBar(getResources().getString(R.string.please_enter_project_name));
        } else if (!validateWebsiteUrl())
            showSnackBar(getResources().getString(R.string.validProjectUrl));
        else if (startYearText.getTag() == null || ((DateSelection) startYearText.getTag()).timeMillis <= 0)
            showSnackBar(getResources().getString(R.string.please_select_start_year_project));
        else if (((DateSelection) startYearText.getTag()).timeMillis >= System.currentTimeMillis())
            showSnackBar(getResources().getString(R.string.please_select_valid_start_year_project));
        else if (!onGoingSwitch.isChecked() && (endYearText.getTag() == null || ((DateSelection) endYearText.getTag()).timeMillis <= 0))
            showSnackBar(getResources().getString(R.string.please_select_end_year_project));
        else if (!onGoingSwitch.isChecked() && ((DateSelection) endYearText.getTag()).timeMillis < ((DateSelection) startYearText.getTag()).timeMillis)
            showSnackBar(getResources().getString(R.string.please_select_valid_end_year_project));
        else if (projectDescription.length() <= 0)
            showSnackBar(getResources().getString(R.string.please_select_project_description));
        else {
            return true;
        }
        return false;
    }

    private boolean validateWebsiteUrl() {
        // An empty URL passes, so the field is optional; a non-empty one must satisfy isValidUrl,
        // and otherwise a message is shown here.
        if (projectUrlInput.length() > 0) {
            if (projectUrlInput.getText().length() > 0 && isValidUrl(projectUrlInput.getText().toString())) {
                return true;
            } else {
                showSnackBar(getResources().getString(R.string.validWebsiteUrl));
                return false;
            }
        }
        return true;
    }

    private void displayImagePreview() {
        if (mediaType.contains("image")) {
            // imageSize is overwritten with the orientation read from the file, and the preview is
            // decoded with that orientation applied.
            imageSize = BitmapUtils.readOrientationDegrees(imageFilePath);
            chosenFileName.setVisibility(View.INVISIBLE);
            imagePreview.setVisibility(View.VISIBLE);
            removeImageButton.setVisibility(View.VISIBLE);
            changeCount++;
            imagePreview.setImageBitmap(BitmapUtils.loadImageOriented(getActivity(), imageFilePath));
        }
    }

    /*
     *  Logs projects events
     */
    private void logProjectEvent(String eventName) {
        // Only "add_project" and "edit_project" log the whole form; any other string is taken as
        // the project name and logged under "delete_project", which is how the delete branch calls
        // it.
        if (eventName.equalsIgnoreCase("add_project") || eventName.equalsIgnoreCase("edit_project")) {
            Bundle bundle = new Bundle();
            bundle.putString("project_name", projectNameInput.getText().toString());
            bundle.putString("project_url", projectUrlInput.getText().toString());
            bundle.putString("start_year", startYearText.getText().toString());

            // For an ongoing project, end_year is logged as the current month, formatted as full
            // month name and year.
            if (onGoingSwitch.isChecked()) {
                SimpleDateFormat format1 = new SimpleDateFormat("MMMM yyyy");
                Date date = new Date();
                String myDate = format1.format(date);
                bundle.putString("end_year", myDate);
            } else
                bundle.putString("end_year", endYearText.getText().toString());
            bundle.putString("associated_with", associationAdapter.getItem(associationSpinner.getSelectedItemPosition()).label);
            bundle.putString("description", projectDescription);
            AnalyticsTracker.logEvent(bundle, getActivity(), eventName);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("project_name", eventName);
            AnalyticsTracker.logEvent(bundle, getActivity(), "delete_project");
        }
    }

    /*
     *  Populates Experience / Education Spinner
     */
    private void populateAssociations() {
        // Needs profileActivity.profileModel with data loaded; it runs in onViewCreated before
        // loadProjectData, which searches this adapter.
        associationAdapter = new AssociationAdapter(getActivity(), profileActivity.profileModel.getData().getUserExp(), profileActivity.profileModel.getData().getUserEdu());
        associationSpinner.setAdapter(associationAdapter);
    }

    private void applyGravity() {
        // Only right-to-left layouts are changed; in other layouts the layout file's gravity
        // stays.
        if (Navigator.isRtl()) {
            projectNameInput.setGravity(Gravity.RIGHT);
            projectUrlInput.setGravity(Gravity.RIGHT);
            startYearText.setGravity(Gravity.RIGHT);
            endYearText.setGravity(Gravity.RIGHT);
        }
    }

    private void setStartDate(DateSelection startDate) {

        if (startDate.equals(""))
            return;
        // The tag is what validation, save and the picker read; the text is only for display.
        startYearText.setText(Navigator.formatMonthYear(startDate.displayDate));
        startYearText.setTag(startDate);
    }

    public void setEndDate(DateSelection endDate) {
        if (endDate.equals(""))
            return;
        // The tag is set even when the ongoing switch hides this row, so the value survives if the
        // switch is turned off again.
        endYearText.setTag(endDate);
        endYearText.setText(Navigator.formatMonthYear(endDate.displayDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Code 109 is the editor launched in handleMessage; resultCode is not checked, and any
            // exception, including a null data, ends the method quietly through the outer catch.
            if (requestCode == 109) {
                if (data.getStringExtra("project_dec") != null) {
                    pendingDescription = data.getStringExtra("project_dec");
                }
                // A non-empty result replaces the description; an empty one keeps any existing
                // description and shows the enter_summary text only when none exists.
                if (pendingDescription != null && !pendingDescription.equalsIgnoreCase("")) {
                    pendingDescription = pendingDescription.replaceAll("\n", "");
                    projectDescription = pendingDescription;
                    if (descriptionView != null && !projectDescription.equalsIgnoreCase(
                            "")) {
                        descriptionView.loadData(projectDescription, "text/html; charset=UTF-8", "utf-8");
                    }
                } else {
                    if (projectDescription.equalsIgnoreCase("")) {
                        projectDescription = "";
                        descriptionView.loadData(getResources().getString(R.string.enter_summary),
                                "text/html; charset=UTF-8", "utf-8");
                    }

                }
            }
            // Because this check is separate from the one above, code 109 also reaches the else
            // branch at the end and is forwarded.
            if (requestCode == 2) {
                try {
                    boolean fileSelected = requestCode == 2;
                    Uri selectedImageUri = (data == null) ? null : data.getData();
                    if (fileSelected) {
                        if (selectedImageUri != null) {
                            // Reads the DATA and ORIENTATION columns and uses the first row.
                            Cursor c = getActivity().getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
                            c.moveToFirst();
                            final String imageFilePath = c.getString(0);
                            final String imageSize = c.getString(1);
                            c.close();
                            // When the provider gives no file path, the stream is decoded into
                            // selectedBitmap and shown, and the method returns with imageFilePath
                            // unchanged.
                            if (imageFilePath == null) {
                                if (selectedImageUri.getAuthority() != null) {
                                    InputStream istream = null;
                                    try {
                                        chosenFileName.setVisibility(View.INVISIBLE);
                                        imagePreview.setVisibility(View.VISIBLE);
                                        removeImageButton.setVisibility(View.VISIBLE);
                                        istream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                                        selectedBitmap = BitmapUtils.decodeStreamLimited(istream);
                                        imagePreview.setImageBitmap(selectedBitmap);
                                        changeCount++;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            istream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return;
                            }
                            // A path that is itself a URL is refused and the stored path and
                            // orientation are cleared.
                            boolean isUrl = URLUtil.isValidUrl(imageFilePath);
                            if (isUrl) {
                                this.imageFilePath = "";
                                this.imageSize = "";
                                showSnackBar(getString(R.string.unable_to_pic));
                                return;
                            }
                            // A real file path is stored and previewed, and selectedBitmap is
                            // cleared so saveProject uses the file.
                            if (mediaType.contains("image")) {
                                this.imageFilePath = imageFilePath;
                                this.imageSize = imageSize;
                                changeCount++;
                                displayImagePreview();
                            }
                            selectedBitmap = null;
                        } else {
                            showSnackBar(getString(R.string.image_not_selected));
                        }
                    } else {
                        showSnackBar(getString(R.string.image_not_selected));
                    }
                } catch (Exception exc) {
                    showSnackBar(getString(R.string.facing_issues_pic));
                }
            } else {
                // Every code other than 2 is passed on to the fragment tagged "editIntro" when the
                // activity holds one.
                Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("editIntro");
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ProfileActivity, which supplies the profile model and receives
        // onProjectChanged.
        profileActivity = (ProfileActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not run and neither save nor delete would
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_info, menu);
        // Every item is hidden first; save is always shown, and delete only when a project is
        // being edited.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        if (selectedProject != null)
            menu.findItem(R.id.menu_delete).setVisible(true);
        menu.findItem(R.id.menu_save).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.add_project_layout, container, false);
        Navigator.logScreenView(getActivity(), "AddProjectFragment");
        bindViews(fragmentView);
        applyGravity();
        // Clearing the tags makes validation treat both dates as unset until they are picked or
        // loaded.
        startYearText.setTag(null);
        endYearText.setTag(null);
        // Hides the progress view and shows the form.
        showContent();
        ((BaseActivity) getActivity()).enableBackArrow();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Dropping message 1 stops the editor from opening after the fragment is gone.
        handler.removeMessages(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activeRequest != null) {
            // An unfinished request is stopped when the fragment leaves its activity.
            activeRequest.stopExecution();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            Navigator.hideKeyboard(getActivity());
            // A failed validation consumes the click and nothing is sent; the message was already
            // shown.
            if (!validateForm()) {
                return true;
            }
            saveProject();
        } else if (id == R.id.menu_delete) {
            showDeleteConfirmation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // A grant opens the gallery the user asked for; a denial shows a message, and
                // either way the pending flag is cleared.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    showSnackBar(getString(R.string.permission_denied_gallery));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        awaitingPermission = false;
    }

    // Schedules opening the description editor when the description view is touched.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == R.id.wv_project_detail) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press cancels the pending message and schedules a new one 500 ms later,
                    // so rapid presses open the editor once; returning false lets the WebView
                    // handle the touch too.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateAssociations();
        setupListeners();
        // Runs after populateAssociations and setupListeners, so the association search and the
        // date tags find a ready spinner and views.
        if (selectedProject != null && !isDataLoaded)
            loadProjectData();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DateSelection obj = new DateSelection();
        // monthOfYear counts from 0, so month index 2 gives "<year>-3"; the day picked is
        // discarded, so both dates are month precision.
        obj.displayDate = Navigator.formatMonthYear(year + "-" + (monthOfYear + 1));
        obj.timeMillis = Navigator.parseDateMillis(year + "-" + (monthOfYear + 1));

        if (dateTarget.equalsIgnoreCase("start")) {
            setStartDate(obj);
        } else {
            setEndDate(obj);
        }
    }

    @Override
    public void onRequestSucceeded(String swipeId, String function,
                                   Navigator.ApiRequest apiRequest, String swipeKey) {
        // Replies that arrive after onDestroy are ignored.
        if (isDestroyed)
            return;
        Gson parser = new Gson();
        showContent();
        // The first argument is the JSON body; the add/edit branch replaces the static
        // selectedProject with the returned data before logging and notifying the activity.
        if (function.equalsIgnoreCase(getResources().getString(pk.meltatec.seeker.R.string.rest_add_edit_project))) {
            responseModel = parser.fromJson(swipeId, AddDeleteProjectModelWrapper.class).getResponse();
            selectedProject = responseModel.getData();
            if (isEditing){
                logProjectEvent("edit_project");
                profileActivity.onProjectChanged(selectedProject, projectPosition, "edit");
            }
            else{
                logProjectEvent("add_project");
                profileActivity.onProjectChanged(selectedProject, projectPosition, "add");
            }
            showSnackBar(responseModel.getMsg());
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (function.equalsIgnoreCase(getResources().getString(pk.meltatec.seeker.R.string.rest_delete_project)) &&
                requestMethod.equalsIgnoreCase("DELETE")) {
            // Logged with the title before the activity is told to remove the project.
            logProjectEvent(selectedProject.getProjectTitle());
            responseModel = new AddDeleteProjectModel();
            responseModel = parser.fromJson(swipeId, AddDeleteProjectModelWrapper.class).getResponse();
            profileActivity.onProjectChanged(selectedProject, projectPosition, "delete");
            showSnackBar(responseModel.getMsg());
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    public void showContent(){
        // Posted to the UI thread because it is also called from request callbacks; it needs a
        // non-null activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestFailed(String swipeId, String function, Navigator.ApiRequest apiRequest, String swipeKey,
                                String responseMessage, int failureStatusCode) {
        if (isDestroyed) {
            return;
        }
        // Only the message is shown; the form stays so the user can retry.
        showSnackBar(responseMessage);
    }

    /**
     * Opens the Rich Text Editor Activity for the project description.
     *
     * @param msg the message
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The editor gets the current HTML and a source marker, and returns its text in
                // the "project_dec" extra under code 109.
                Intent intent = new Intent(getActivity(), RTEditorActivity.class);
                intent.putExtra("project_dec", projectDescription);
                intent.putExtra("is_from", "AddProjectFragment");
                startActivityForResult(intent, 109);
                return true;
        }
        return false;
    }

    /*
     *  Prepopulates project values to view components
     */
    public void loadProjectData() {
        int i = 0;
        projectNameInput.setText(selectedProject.getProjectTitle());
        projectUrlInput.setText(selectedProject.getProjectURL());
        // The stored description is Base64; it is decoded with the platform default charset,
        // mirroring saveProject.
        projectDescription = new String(Base64.decode(
                selectedProject.getProjectDescription(), Base64.DEFAULT));
        descriptionView.loadData(projectDescription, "text/html; charset=UTF-8", "utf-8");
        // A non-empty static image URL shows the remote image with the remove button; otherwise
        // the file name label shows.
        if (!projectImageUrl.equals("")) {
            chosenFileName.setVisibility(View.INVISIBLE);
            imagePreview.setVisibility(View.VISIBLE);
            removeImageButton.setVisibility(View.VISIBLE);
            Navigator.loadImageForType(projectImageUrl, imagePreview, "project");
        } else {
            chosenFileName.setVisibility(View.VISIBLE);
            imagePreview.setVisibility(View.GONE);
            removeImageButton.setVisibility(View.GONE);
        }
        // The spinner is set to the first item whose class matches the type ("exp" or "edu") and
        // whose id equals the stored association; any other type, or no match, keeps the default
        // selection.
        if (selectedProject.getProjAssocType().equals("exp")) {
            for (i = 0; i < associationAdapter.getCount(); ++i) {
                AssociationAdapter.Item item = associationAdapter.getItem(i);
                if (item.itemClass == UserExp.class) {
                    if (item.id.equals(selectedProject.getProjAssocWith())) {
                        associationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else if (selectedProject.getProjAssocType().equals("edu")) {
            for (i = 0; i < associationAdapter.getCount(); ++i) {
                AssociationAdapter.Item item = associationAdapter.getItem(i);
                if (item.itemClass == UserEdu.class) {
                    if (item.id.equals(selectedProject.getProjAssocWith())) {
                        associationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        // Setting the switch runs its listener, so an ongoing project hides the end date row.
        onGoingSwitch.setChecked(selectedProject.isPresent());
        startDate = new DateSelection();
        startDate.displayDate = Navigator.formatMonthYear(selectedProject.getStartDate());
        startDate.timeMillis = Navigator.parseDateMillis(selectedProject.getStartDate());
        // The end date is built and tagged even for ongoing projects; validation and save ignore
        // it while the switch is on.
        endDate = new DateSelection();
        endDate.displayDate = Navigator.formatMonthYear(selectedProject.getEndDate());
        endDate.timeMillis = Navigator.parseDateMillis(selectedProject.getEndDate());
        setStartDate(startDate);
        setEndDate(endDate);
    }

    private void showDeleteConfirmation() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = dialogBuilder.create();
        dialogBuilder.setTitle(getResources().getString(R.string.delete_project));
        dialogBuilder.setMessage(getResources().getString(R.string.delete_project_msg));
        // Only the yes button starts the delete request; the no button does nothing else.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                deleteProject();
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Stored as the tag of a date view: displayDate is the shown text and timeMillis the parsed
     * time, where a value of 0 or less counts as unset.
     */
    private class DateSelection {
        String displayDate;
        long timeMillis;
    }
}
