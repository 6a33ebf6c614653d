/*
 * Lets a signed-in user manage their uploaded CVs. It loads the CV list, upload rules and quick
 * guides from the server, shows them in a RecyclerView, and offers view, edit, delete, download
 * and employer-access actions per CV, plus setting a default CV. Every server call follows the
 * same pattern: app and user query params, a wait dialog, then an ApiRequestTask with this
 * activity as listener. Replies come back through onRequestSucceeded or onRequestFailed and are
 * routed by comparing the url with the endpoint string resources. selectedIndex is set before each
 * per-CV request and read again when its reply arrives, to find the entry in myCvs to update.
 */
package pk.meltatec.seeker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.SnackBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.CvManagerAdapter;
import app.adapters.CvManagerRecyclerAdapter;
import app.core.UserSession;

import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;

import params.RequestParam;
import listeners.CvManagerListener;
import analytics.AnalyticsTracker;
import com.google.gson.Gson;
import pk.meltatec.models.CVManagerModel.CVManagerDeleteModelBO;
import pk.meltatec.models.CVManagerModel.CVManagerMessageModelBO;
import pk.meltatec.models.CVManagerModel.CVManagerModel;
import pk.meltatec.models.CVManagerModel.CVManagerModelList;
import pk.meltatec.models.CVManagerModel.CVManagerMyCVs;
import pk.meltatec.models.CVManagerModel.CVManagerQuickGuidModel;
import pk.meltatec.models.CVManagerModel.CVManagerSearchableViewBO;

/**
 * Passes itself to CvManagerRecyclerAdapter as the CvManagerListener, so rows reach
 * showOptionsMenu and makeDefaultCv, and to each ApiRequestTask as the ResponseListener.
 */
public class CVManagerActivity extends BaseActivity implements ResponseListener, CvManagerListener {

  RecyclerView recyclerView;
  ArrayList<CVManagerModel> cvModels;
  CvManagerAdapter cvAdapter;
  /**
   * Recreated by refreshAdapter whenever myCvs is replaced; the delete, default and access reply
   * handlers call notifyDataSetChanged on it, so they rely on a list reply or upload result having
   * built it first.
   */
  CvManagerRecyclerAdapter cvManagerAdapter;
  /**
   * Incremented by each request method only after its wait dialog has been obtained.
   */
  private int requestCount;
  private SnackBar snackBar;
  private UserSession userSession;
  private RelativeLayout errorParent;
  private View errorView;
  private ImageView errorImage;
  private TextView errorText1, errorText2;
  private Button retryButton;
  private CVManagerModelList cvListResponse;
  private CVManagerDeleteModelBO deleteResponse;
  private CVManagerSearchableViewBO searchableResponse;
  /**
   * Entries shown on screen. A list reply or an upload result replaces the whole list, and per-CV
   * replies edit it in place at selectedIndex.
   */
  private ArrayList<CVManagerMyCVs> myCvs;
  private ArrayList<CVManagerQuickGuidModel> quickGuides;
  /**
   * Index into myCvs of the CV the current action targets. If myCvs is replaced before a reply
   * arrives, the index refers to the new list.
   */
  private int selectedIndex;
  /**
   * Default limit, which onCreate may override from a setting. Upload is offered only while
   * myCvs.size() is below it, so with the default 4 and four CVs the limit snackbar appears
   * instead.
   */
  private int maxCvCount = 4;
  private String googleViewUrl;
  /**
   * Upload rules from the list reply, forwarded as the "rule" extra to CVUploadActivity; null
   * until the list has loaded.
   */
  ArrayList<String> instructions;
  /**
   * Starts false, so the upload item stays hidden until a list reply with code "11" sets it and
   * invalidates the menu.
   */
  private boolean uploadVisible;

  /**
   * Access label written into the selected CV once the access-toggle reply has code "11"; the menu
   * click sets it just before the request.
   */
  private String pendingAccess;

  /**
   * Shows msg in a cancelable dialog whose single OK button dismisses it.
   */
  private void showMessageDialog(String title, String msg) {

    final SimpleDialog dialog  = new SimpleDialog(getSelf());
    dialog.message(msg)
        .positiveAction(getSelf().getString(R.string.ok))
        .cancelable(true)
        .positiveActionClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Retry shows the list again and reloads it; if the device is still offline, loadCvList switches
   * straight back to the network error view.
   */
  private void setupRetry() {
    retryButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        showViewState(0);
        loadCvList();
      }
    });
  }

  /**
   * Set from the menu before checkDownloadManager runs, so it is still available when the storage
   * permission callback resumes the download.
   */
  String cvUrl;
  DownloadManager downloadManager;
  /**
   * Only the most recently enqueued download is tracked; the receiver ignores completions for any
   * other id.
   */
  long downloadId;

  /**
   * Starts a download only for a non-empty URL whose extension is doc, docx or pdf, compared
   * case-insensitively. It returns false with a snackbar for anything else, including an empty
   * URL.
   */
  private boolean startCvDownload() {

    if (!cvUrl.equals("")) {
      String cvExt = Navigator.getFileExtension(cvUrl);
      if (cvExt != null && (cvExt.equalsIgnoreCase("doc") || cvExt.equalsIgnoreCase("docx") || cvExt.equalsIgnoreCase("pdf"))) {
        // The file is named after the user, e.g. first "Ana", last "Khan", extension "pdf" gives
        // "Ana Khan.pdf", which downloadFile turns into "Ana_Khan.pdf".
        downloadFile(cvUrl, UserSession.getInstance(this).getFirstName() + " " + UserSession.getInstance(this).getLastName() + "." + cvExt, true);
        showSnackBar(getString(R.string.cv_downloading));
        return true;
      }
    }
    showSnackBar(getString(R.string.unable_to_download_cv));
    return false;
  }

  /**
   * Proceeds only when Navigator.checkPermission returns true. Request code 12 pairs it with
   * onRequestPermissionsResult, which starts the download once the permission is granted.
   */
  private void checkDownloadManager() {

    if (Navigator.checkPermission(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 12, getString(R.string.grant_permission_storage))) {
      int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
      // Any of the three disabled states counts as off; the default and enabled states fall
      // through to the download.
      boolean isDisabled = (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
      if (isDisabled) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

          @Override
          public void onNegativeActionClicked(DialogFragment dialog) {
            super.onNegativeActionClicked(dialog);
            dialog.dismiss();
          }

          @Override
          public void onPositiveActionClicked(DialogFragment dialog) {
            super.onPositiveActionClicked(dialog);
            dialog.dismiss();
            // The detail page for the downloads provider is tried first; if no activity handles
            // it, the general application list opens instead.
            try {
              // Open the settings screen of the download manager app
              Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.parse("package:com.android.providers.downloads"));
              startActivity(intent);
            } catch (ActivityNotFoundException ex) {
              //for all app setting
              Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
              startActivity(intent);
            }
          }
        };

        builder.message(getString(R.string.enable_download_manager_msg)).positiveAction(getString(R.string.yes_enable_it)).negativeAction(getString(R.string.no));

        // Accepting only opens settings; the user has to choose download again after enabling the
        // app.
        showDialog(DialogFragment.newInstance(builder));
      } else {
        startCvDownload();
      }
    }
  }

  /**
   * CVs with canDelete "Y" open CVUploadActivity prefilled with id, title, type and rules. Request
   * code 11 routes its "result" list back through onActivityResult. Any other CV opens
   * ProfileActivity instead.
   */
  private void editCv() {
    if (myCvs.get(selectedIndex).getCanDelete().equalsIgnoreCase("Y")) {
      Intent intent = new Intent(CVManagerActivity.this, CVUploadActivity.class);
      intent.putStringArrayListExtra("rule", instructions);
      intent.putExtra("id", myCvs.get(selectedIndex).getCVId());
      intent.putExtra("title", myCvs.get(selectedIndex).getCVTitle());
      intent.putExtra("type", myCvs.get(selectedIndex).getUploadType());
      startActivityForResult(intent, 11);
    } else {
      Intent intent = new Intent(this, ProfileActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Must run before loadCvList and setupRetry, which use these views. myCvs and quickGuides start
   * empty so size checks work before any reply arrives.
   */
  private void initViews() {
    recyclerView = (RecyclerView) findViewById(R.id.rv_cv_manager_list);
    cvModels = new ArrayList<>();
    cvAdapter = new CvManagerAdapter(this, cvModels);
    snackBar = findViewById(R.id.main_sn);
    userSession = new UserSession(this);
    errorView = findViewById(R.id.error_view);
    errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
    errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
    errorText1 = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
    errorText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
    retryButton = (Button) errorView.findViewById(R.id.retry);
    myCvs = new ArrayList<>();
    quickGuides = new ArrayList<>();
  }

  /**
   * Posts the id of the CV at index; the default_cv branch of onRequestSucceeded marks it. If no
   * wait dialog is returned, nothing is sent; when offline the network error view is shown.
   */
  private void setDefaultCv(int index) {
    if (Navigator.isNetworkConnected(this)) {
      Dialog waitDialog = Navigator.showWaitDialog(getSelf(), "");
      if (waitDialog == null) {
        return;
      }
      requestCount++;

      ArrayList<RequestParam> getParams = new ArrayList<>();
      JSONObject postParams = new JSONObject();

      try {
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        getParams.add(new RequestParam("user_id", userSession.getUserId()));
        // A JSONException is only printed, and the request is still sent with whatever was added.
        postParams.put("id", myCvs.get(index).getCVId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The endpoint string serves as the API function name and as the url the listener compares
      // when the reply is routed.
      String TAG = getResources().getString(R.string.rest_get_cv_manager_default_cv);

      try {
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = TAG;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postParams;
        Navigator.pendingGradeName = TAG;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(waitDialog);
        apiRequestTask.setListener(this);
        // Setting url to the same endpoint string is what lets onRequestSucceeded and
        // onRequestFailed pick the default_cv branch.
        apiRequestTask.url = TAG;

        Navigator.runApiTask(apiRequestTask, apiRequest);
      } catch (Exception ale) {
        showViewState(1);
      }
    } else {
      showViewState(1);
    }
  }

  /**
   * Same request flow as setDefaultCv, targeting selectedIndex. The reply handler applies
   * pendingAccess, which the menu click sets just before calling this.
   */
  private void togglePublicAccess() {
    if (Navigator.isNetworkConnected(this)) {
      Dialog waitDialog = Navigator.showWaitDialog(getSelf(), "");
      if (waitDialog == null) {
        return;
      }
      requestCount++;

      ArrayList<RequestParam> getParams = new ArrayList<>();
      JSONObject postParams = new JSONObject();

      try {
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        getParams.add(new RequestParam("user_id", userSession.getUserId()));

        // "Cannot View" sends public=Y and any other label sends public=N. This must match the
        // same label checks in showOptionsMenu.
        if(myCvs.get(selectedIndex).getEmployerAccess().equalsIgnoreCase("Cannot View")) {
          postParams.put("public", "Y");
        } else {
          postParams.put("public", "N");
        }

        postParams.put("id", myCvs.get(selectedIndex).getCVId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String TAG = getResources().getString(R.string.rest_get_cv_manager_public_cv);

      try {
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = TAG;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postParams;
        Navigator.pendingGradeName = TAG;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(waitDialog);
        apiRequestTask.setListener(this);
        apiRequestTask.url = TAG;

        Navigator.runApiTask(apiRequestTask, apiRequest);
      } catch (Exception ale) {
        showViewState(1);
      }
    } else {
      showViewState(1);
    }
  }

  private void logCvUploadClick() {

    Bundle bundle = new Bundle();

    // Logs the click with an empty parameter bundle.
    AnalyticsTracker.logEvent(bundle, this, "cv_upload_click");
  }

  /**
   * Builds a fresh layout manager and adapter over the current myCvs and quickGuides. It is used
   * whenever myCvs is replaced by a new list object; in-place edits only call
   * notifyDataSetChanged.
   */
  private void refreshAdapter() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getSelf()));
    cvManagerAdapter = new CvManagerRecyclerAdapter(this, getSelf(), myCvs, quickGuides);
    recyclerView.setAdapter(cvManagerAdapter);
  }

  // Makes the popup menu show its item icons through its internal helper
  public static void forceShowMenuIcons(PopupMenu popupMenu) {
    // Finds the private field "mPopup" by reflection and calls setForceShowIcon(true) on it. Any
    // failure is only printed, and the caller still shows the menu.
    try {
      Field[] fields = popupMenu.getClass().getDeclaredFields();
      for (Field field : fields) {
        if ("mPopup".equals(field.getName())) {
          field.setAccessible(true);
          Object menuPopupHelper = field.get(popupMenu);
          Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
          Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
          setForceIcons.invoke(menuPopupHelper, true);
          break;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * State 0 shows the list and hides the error panel (INVISIBLE keeps its layout space); state 1
   * hides the list and fills the panel with network error texts and a retry button. Other values
   * change nothing.
   */
  private void showViewState(int viewState) {

    switch (viewState) {
      case 0: {
        recyclerView.setVisibility(View.VISIBLE);
        errorParent.setVisibility(View.INVISIBLE);
      }
      break;
      case 1: {
        recyclerView.setVisibility(View.GONE);
        errorParent.setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.drawable.network_error_icon);
        errorText1.setText(getString(R.string.network_error_heading));
        errorText2.setText(getString(R.string.network_error_text));
        retryButton.setText(getString(R.string.no_internet_retry_button));
        retryButton.setVisibility(View.VISIBLE);
      }
      break;
    }
  }

  /**
   * Looks up the download by id in DownloadManager. With no row, e.g. after removal, it returns
   * false; only STATUS_SUCCESSFUL yields true, while failed, paused or pending all yield false.
   */
  private boolean isDownloadSuccessful(long id) {
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(id);

    int columnStatus = 0;
    int columnReason = 0;
    Cursor cursor = downloadManager.query(query);
    if (cursor.moveToFirst()) {
      columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
      columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
    } else {                       // download is cancelled
      return false;
    }

    int status = cursor.getInt(columnStatus);
    int reason = cursor.getInt(columnReason);

    switch (status) {
      case DownloadManager.STATUS_SUCCESSFUL: {
        return true;
      }
    }
    return false;
  }

  BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      //Fetching the download id received with the broadcast
      Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
      //Checking if the received broadcast is for our enqueued download by matching download id
      if (downloadId == CVManagerActivity.this.downloadId) {

        // Only reached when the broadcast id matches the last enqueued download.
        Boolean isSuccess = isDownloadSuccessful(downloadId);

        if (isSuccess) {

          CVManagerActivity.this.showSnackBar(CVManagerActivity.this.getString(R.string.cv_downloaded));
        } else {
          CVManagerActivity.this.showSnackBar(CVManagerActivity.this.getString(R.string.cv_not_downloaded));
        }
      }
    }
  };

  /**
   * Opens ShowCVActivity with the selected CV's URL and empty "tittle" and "is_download_able"
   * extras.
   */
  private void viewCv() {
    String cvUrl = myCvs.get(selectedIndex).getCVUrl();

    Intent intent = new Intent(CVManagerActivity.this, ShowCVActivity.class);
    intent.putExtra("url", myCvs.get(selectedIndex).getCVUrl());
    intent.putExtra("tittle", "");
    intent.putExtra("is_download_able", "");
    startActivity(intent);
  }

  /**
   * A GET with only query params; postParams stays empty. Its reply fills instructions, myCvs and
   * quickGuides and reveals the upload item.
   */
  public void loadCvList() {

    if (Navigator.isNetworkConnected(this)) {

      Dialog waitDialog = Navigator.showWaitDialog(getSelf(), "");
      if (waitDialog == null) {
        return;
      }
      requestCount++;

      ArrayList<RequestParam> getParams = new ArrayList<>();

      JSONObject postParams = new JSONObject();

      getParams.add(new RequestParam("appKey", Navigator.clientKey));
      getParams.add(new RequestParam("appId", Navigator.appId));
      getParams.add(new RequestParam("lang", Navigator.getLanguage()));
      getParams.add(new RequestParam("user_id", userSession.getUserId()));

      String TAG = getResources().getString(R.string.rest_get_cv_manager_list);
      try {
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "GET";
        apiRequest.function = TAG;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postParams;
        Navigator.pendingGradeName = TAG;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(waitDialog);
        apiRequestTask.setListener(this);
        apiRequestTask.url = TAG;
        Navigator.runApiTask(apiRequestTask, apiRequest);
      } catch (Exception ale) {
        showViewState(1);
      }
    } else {
      showViewState(1);
    }
  }

  @Override
  public void onRequestFailed(String REQUEST_TAG, String url, Navigator.ApiRequest apiRequest, String requestId, String message, int code) {

    if (url != null && url.equals(getResources().getString(R.string.rest_get_cv_manager_list))) {

      if (message.equals(getString(R.string.server_unreachable))) {
        showViewState(1);
      }
    } else if (url != null && url.equals(getResources().getString(R.string.rest_get_cv_manager_delete))) {

      if (message.equals(getString(R.string.server_unreachable))) {
        showViewState(1);
      }
    } else if (url != null && url.equals(getResources().getString(R.string.rest_get_cv_manager_public_cv))) {
      if (message.equals(getString(R.string.server_unreachable))) {
        showSnackBar(message);
      }
    }

  }

  /**
   * Posts the id at selectedIndex; the row is removed from myCvs only after the reply has code
   * "11".
   */
  public void deleteCv() {
    if (Navigator.isNetworkConnected(this)) {

      Dialog waitDialog = Navigator.showWaitDialog(getSelf(), "");
      if (waitDialog == null) {
        return;
      }
      requestCount++;

      ArrayList<RequestParam> getParams = new ArrayList<>();
      JSONObject postParams = new JSONObject();

      try {
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        getParams.add(new RequestParam("user_id", userSession.getUserId()));
        postParams.put("id", myCvs.get(selectedIndex).getCVId());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      String TAG = getResources().getString(R.string.rest_get_cv_manager_delete);

      try {
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = TAG;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postParams;
        Navigator.pendingGradeName = TAG;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(waitDialog);
        apiRequestTask.setListener(this);
        apiRequestTask.url = TAG;
        Navigator.runApiTask(apiRequestTask, apiRequest);
      } catch (Exception ale) {
        showViewState(1);
      }
    } else {
      showViewState(1);
    }
  }

  public void showSnackBar(String message) {

    // The keyboard is hidden first, then the message is shown in multi-line style without an
    // action.
    Navigator.hideKeyboard(this);

    snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
    snackBar.text(message);
    snackBar.show();
  }

  /**
   * Any character other than letters, digits, dot or hyphen becomes an underscore, so "Ana
   * Khan.pdf" becomes "Ana_Khan.pdf"; a name left empty becomes "cv". Only spaces in the URL are
   * encoded, as %20. The file goes to the public Downloads folder, with a notification after
   * completion.
   */
  public void downloadFile(String url, String fileName, boolean hasAppendix) {
    fileName = fileName.replaceAll("[^a-zA-Z0-9.-]", "_");
    if (fileName.equals("")) {
      fileName = "cv";
    }

    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.replace(" ", "%20")));
    request.setTitle(fileName);

    request.allowScanningByMediaScanner();
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    request.setVisibleInDownloadsUi(false);

    // Overwrites downloadId, so only this latest download is reported by the receiver.
    downloadId = downloadManager.enqueue(request);
  }

  @Override
  public void showOptionsMenu(View view, CVManagerMyCVs myCv, int index) {
    // Recorded first because every menu action, and any reply it triggers, reads selectedIndex.
    selectedIndex = index;

    ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MyPopupMenu);

    PopupMenu popupMenu = new PopupMenu(ctw, view);
    popupMenu.inflate(R.menu.cv_manager_menu);

    // "Cannot View" shows the closed icon with a make-public title; any other label shows the open
    // icon with a make-private title.
    if (myCvs.get(selectedIndex).getEmployerAccess().equalsIgnoreCase("Cannot View")) {
      popupMenu.getMenu().findItem(R.id.menu_public_searc).setIcon(R.drawable.cv_access_closed);
      popupMenu.getMenu().findItem(R.id.menu_public_searc).setTitle(R.string.make_public);
    } else {
      popupMenu.getMenu().findItem(R.id.menu_public_searc).setIcon(R.drawable.cv_access_open);
      popupMenu.getMenu().findItem(R.id.menu_public_searc).setTitle(R.string.make_private);
    }

    // Delete is offered only when canDelete is "Y", the same check editCv uses to allow editing.
    if (myCvs.get(selectedIndex).getCanDelete().equalsIgnoreCase("Y")) {
      popupMenu.getMenu().findItem(R.id.menu_delete).setVisible(true);
    } else {
      popupMenu.getMenu().findItem(R.id.menu_delete).setVisible(false);
    }

    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
          case R.id.menu_view_cv:
            viewCv();
            break;
          case R.id.menu_delete:
            deleteCv();
            break;
          case R.id.menu_download:
            // The URL is stored in the field before the permission check so a later permission
            // callback can still download it.
            cvUrl = myCvs.get(selectedIndex).getCVUrl();
            googleViewUrl = "https://docs.google.com/gview?embedded=true&url=" + cvUrl;
            checkDownloadManager();
            break;
          case R.id.menu_edit_cv:
            editCv();
            break;
          case R.id.menu_public_searc:
            // Only the two known labels set pendingAccess; any other label leaves its earlier
            // value in place.
            if (myCvs.get(selectedIndex).getEmployerAccess().equalsIgnoreCase("Cannot View")) {
              pendingAccess = "Can View";
            } else if (myCvs.get(selectedIndex).getEmployerAccess().equalsIgnoreCase("Can View")) {
              pendingAccess = "Cannot View";
            }

            togglePublicAccess();
            break;
        }
        // Returns true for every item, consuming the click.
        return true;
      }
    });

    forceShowMenuIcons(popupMenu);
    popupMenu.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 11 comes from editCv and the upload item. On RESULT_OK the "result" extra replaces
    // myCvs and the adapter is rebuilt; any other result keeps the current list.
    if (requestCode == 11) {
      if (resultCode == RESULT_OK) {
        myCvs = data.getParcelableArrayListExtra("result");
        refreshAdapter();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // finish is called after super so the activity closes even when opened from the toolbar home
    // button.
    super.onBackPressed();
    finish();
  }

  @Override
  @SuppressLint("WrongConstant")
  protected void onCreate(Bundle bundle) {
    // Order matters: initViews before loadCvList and setupRetry, and downloadManager obtained
    // before any menu action can start a download.
    super.onCreate(bundle);
    setContentView(R.layout.cv_manager_activity);
    setupToolbar((Toolbar) findViewById(R.id.tabanim_toolbar));
    enableBackArrow();
    setTitle(getString(R.string.cv_manager));
    initViews();
    loadCvList();
    setupRetry();
    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    // Registered exported so DownloadManager completion broadcasts reach it; onDestroy unregisters
    // it.
    ContextCompat.registerReceiver(this, downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    // A missing setting keeps the default, and a non-numeric one is logged and also keeps the
    // default.
    String maxCvCountStr = Navigator.getSettingValue(getSelf(), "maxCvCount");
    if (maxCvCountStr != null) {
      try {
        maxCvCount = Integer.parseInt(maxCvCountStr);
      } catch (Exception exp) {
        Navigator.logException("CMA1", "maxCvCount", exp);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.cv_upload, menu);

    MenuItem item = menu.findItem(R.id.menu_cv_upload);
    item.setVisible(uploadVisible);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    // Unregistering is wrapped so a failure is only printed and super.onDestroy still runs.
    if (downloadReceiver != null) {
      try {
        CVManagerActivity.this.unregisterReceiver(downloadReceiver);
      } catch (Exception exp) {
        exp.printStackTrace();
      }
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.menu_cv_upload:
        // With maxCvCount 4, three CVs still allow upload, while four show the limit message with
        // the count filled in.
        if (myCvs.size() < maxCvCount) {
          logCvUploadClick();
          Intent intent = new Intent(CVManagerActivity.this, CVUploadActivity.class);
          intent.putStringArrayListExtra("rule", instructions);
          startActivityForResult(intent, 11);
        } else {
          showSnackBar(getString(R.string.max_cv_limit_count, maxCvCount));
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 12 is the storage permission requested by checkDownloadManager; a grant goes straight
    // to startCvDownload using the stored cvUrl.
    switch (requestCode) {
      case 12: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startCvDownload();
        } else {
          showSnackBar(getString(R.string.permission_denied_storage));
        }
      }
      break;

      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public void makeDefaultCv(CVManagerMyCVs myCv, int index) {
    // Stored so the default_cv reply marks the same entry whose id was sent.
    selectedIndex = index;
    setDefaultCv(index);
  }


  @Override
  public void onRequestSucceeded(String jsonObj, String url, Navigator.ApiRequest apiRequest, String requestId) {

    Gson jsonParser = new Gson();

    if (url.equals(getResources().getString(R.string.rest_get_cv_manager_list))) {
      cvListResponse = jsonParser.fromJson(jsonObj, CVManagerModelList.class);
      if (cvListResponse.getResponseData().getCode().equals("11")) {
        instructions = cvListResponse.getResponseData().getInstructions();
        myCvs = cvListResponse.getResponseData().getMyCVs();
        quickGuides = cvListResponse.getResponseData().getQuickGuide();
        refreshAdapter();
        recyclerView.setVisibility(View.VISIBLE);
        uploadVisible = true;
        invalidateOptionsMenu();
      }
    } else if (url.equals(getResources().getString(R.string.rest_get_cv_manager_delete))) {
      deleteResponse = jsonParser.fromJson(jsonObj, CVManagerDeleteModelBO.class);
      if (deleteResponse.getData().getCode().equals("11")) {
        // Removes by selectedIndex, which is the index whose id deleteCv sent, then refreshes the
        // rows in place.
        myCvs.remove(selectedIndex);
        cvManagerAdapter.notifyDataSetChanged();
        showSnackBar(deleteResponse.getData().getMessage());
      }

    } else if (url.equals(getResources().getString(R.string.rest_get_cv_manager_default_cv))) {
      CVManagerMessageModelBO responseData = jsonParser.fromJson(jsonObj, CVManagerMessageModelBO.class);
      if (responseData.getData().getCode().equals("11")) {
        // Exactly one CV ends up searchable: all are cleared to "N" and the selected one set to
        // "Y". makeDefaultCv set selectedIndex to the index that was sent.
        for (int i = 0; i < myCvs.size(); i++) {
          myCvs.get(i).setCVIsSearchable("N");
        }
        myCvs.get(selectedIndex).setCVIsSearchable("Y");
        cvManagerAdapter.notifyDataSetChanged();
        showSnackBar(responseData.getData().getMessage());
      }
    } else if (url.equals(getResources().getString(R.string.rest_get_cv_manager_public_cv))) {
      searchableResponse = jsonParser.fromJson(jsonObj, CVManagerSearchableViewBO.class);
      if (searchableResponse.getErrCode().equals("11")) {
        // Applies the label chosen when the menu was opened, so the next showOptionsMenu shows the
        // opposite action.
        myCvs.get(selectedIndex).setEmployerAccess(pendingAccess);
        cvManagerAdapter.notifyDataSetChanged();
        showMessageDialog("", searchableResponse.getData().getMessage());
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
