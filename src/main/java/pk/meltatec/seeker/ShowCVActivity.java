/*
 * Shows a CV or review document from a URL in a WebView through an embedded online viewer, and
 * lets the user download the original file with the system DownloadManager. onCreate reads the
 * title and url extras, loads the viewer and watches page events. onPageStarted hides the page and
 * clears errorType, onReceivedError marks a network error, and onPageFinished either reveals the
 * page or shows an error panel with a retry button. The download menu action checks that the
 * download manager app is enabled and, below Android 13, asks for storage permission. It then
 * calls downloadCv, which queues the file and disables the menu item. A receiver registered in
 * onCreate matches completion broadcasts against downloadId, re-enables the item and reports the
 * outcome. A non-empty title switches menus and messages to review wording.
 */
package pk.meltatec.seeker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.SnackBar;

import app.core.UserSession;

public class ShowCVActivity extends BaseActivity {

    private String title;
    private WebView webView;
    private View progressView;
    /**
     * Viewer address with the CV url encoded as a query value; the retry button reloads it.
     */
    private String viewerUrl;
    /**
     * Raw url extra, used unchanged for the download and for finding the file extension.
     */
    String cvUrl;
    private SnackBar snackBar;
    private MenuItem downloadMenuItem;

    DownloadManager downloadManager;
    /**
     * Id of the last queued download. It stays 0 until the first enqueue, and the receiver ignores
     * completion broadcasts for any other id.
     */
    long downloadId;

    View errorView;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorText;
    Button retryButton;
    RelativeLayout errorParent;
    /**
     * Empty while a load is going normally and set to "networkError" by onReceivedError.
     * onPageFinished reads it to choose between the page and the error panel.
     */
    String errorType = "";

    /**
     * Makes the whole error panel visible and fills in its texts. The heading is chosen from
     * errorType and left unchanged for any other value. It is called from onPageFinished after the
     * WebView has been hidden.
     */
    public void showErrorView() {
        errorParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        if (errorType.equalsIgnoreCase("networkError")) {
            errorTitle.setText(getString(R.string.network_error_heading));
        } else if (errorType.equalsIgnoreCase("loadingError")) {
            errorTitle.setText(getString(R.string.loading_error_heading));
        }
        errorText.setText(getString(R.string.unable_to_load_cv));
        retryButton.setText(getString(R.string.no_internet_retry_button));
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry hides the panel, shows the spinner and clears errorType before reloading,
                // so onPageFinished judges only the new attempt.
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                errorType = "";
                webView.loadUrl(viewerUrl);
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Recreated from saved state: hand off to the navigator and close this screen
        if (savedInstanceState != null) {
            // super.onCreate gets null so no saved state is restored before restartApp runs and
            // this activity finishes.
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_cv);


        Toolbar toolbarActionBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        this.setSupportActionBar(toolbarActionBar);
        errorView = findViewById(R.id.error_view);
        errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorText = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

        // The extra key is spelled "tittle" and callers must use the same key. title must be
        // non-null because equals is called on it, and an empty title selects the CV wording.
        this.title = this.getIntent().getStringExtra("tittle");
        if (!title.equals(""))
            this.setTitle(title);
        else
            this.setTitle(this.getString(R.string.preview_cv));
        this.enableBackArrow();

        snackBar = (SnackBar) findViewById(R.id.main_sn);

        this.cvUrl = this.getIntent().getStringExtra("url");
        // Uri.encode keeps characters such as & and ? inside the CV url as part of the url
        // parameter instead of letting them end it.
        this.viewerUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(this.getIntent().getStringExtra("url"));
        webView = ((WebView) findViewById(R.id.fullscreen_content));
        progressView = findViewById(R.id.progressview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.viewerUrl);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String
                    url) {
                progressView.setVisibility(View.GONE);
                // An error reported during the load leaves errorType set, so the page stays hidden
                // and the error panel is shown instead.
                if (errorType.equalsIgnoreCase("networkError") || errorType.equalsIgnoreCase("loadingError")) {
                    webView.setVisibility(View.GONE);
                    showErrorView();
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            public void onPageStarted(WebView view, String
                    url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden until onPageFinished decides whether it loaded correctly.
                webView.setVisibility(View.GONE);
                errorType = "";
            }

            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only records the error; the screen changes when onPageFinished fires.
                errorType = "networkError";
            }

            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            }
        });


        this.downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver gets every download-complete broadcast and filters by downloadId inside
        // onReceive.
        ContextCompat.registerReceiver(this, this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), 2);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds a flag so any recreation passes a non-null bundle and takes the restart path in
        // onCreate.
        outState.putBoolean("Boolean", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A non-empty title inflates the PDF menu and an empty one the CV menu. downloadMenuItem
        // points at whichever item was inflated, so the download code can disable and re-enable
        // it.
        if (!title.equals("")) {
            getMenuInflater().inflate(R.menu.download_pdf, menu);
            downloadMenuItem = menu.findItem(R.id.menu_download_pdf);
        } else {
            getMenuInflater().inflate(R.menu.download_cv, menu);
            downloadMenuItem = menu.findItem(R.id.menu_download_cv);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (this.downloadReceiver != null) {
            try {
                // Wrapped because unregisterReceiver throws for a receiver that was never
                // registered, as on the restart path where onCreate returns before registering.
                this.unregisterReceiver(this.downloadReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_download_cv:
            case R.id.menu_download_pdf:

                // The system download manager app must be enabled before a download can be queued
                int dmStatus = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                // Any of the three disabled states shows a prompt instead of downloading; enabled
                // and default states go on to the download checks.
                if (dmStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || dmStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        || dmStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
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
                            try {
                                // Opens the details page of the download manager app, and falls
                                // back to the general application list when no activity handles
                                // that page.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                                ShowCVActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                ShowCVActivity.this.startActivity(intent);
                            }
                        }

                    };
                    builder.message(this.getString(R.string.enable_download_manager_msg)).positiveAction(this.getString(R.string.yes_enable_it)).negativeAction(this.getString(R.string.no));
                    this.showDialog(DialogFragment.newInstance(builder));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    downloadCv();
                else if (Navigator.checkPermissions(this.getSelf(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12, new String[]{this.getString(R.string.grant_permission_storage)}))
                    downloadCv();
                else {
                    showMessage(getString(R.string.grant_permission_storage));
                }
                return true;
            case android.R.id.home:
                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 12:
                // An empty grantResults array, as after a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    downloadCv();
                else
                    this.showMessage(this.getString(R.string.permission_denied_storage));
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Queues only doc, docx and pdf urls. An empty url, a missing extension or any other extension
     * shows the unable-to-download message and returns false. The saved name is the session's
     * first and last name plus the extension: first "A", last "B" and a .pdf url give "A B.pdf",
     * which enqueueDownload turns into "A_B.pdf".
     */
    private boolean downloadCv() {
        if (!cvUrl.equals("")) {
            String extension = Navigator.getFileExtension(cvUrl);
            if (extension != null && (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("pdf"))) {
                this.enqueueDownload(cvUrl, UserSession.getInstance(this).getFirstName() + " " + UserSession.getInstance(this).getLastName() + "." + extension, true);
                if (!title.equals(""))
                    showMessage(getString(R.string.review_download));
                else
                    showMessage(getString(R.string.cv_downloading));
                return true;
            }
        }
        if (!title.equals(""))
            showMessage(getString(R.string.unable_to_download_review));
        else
            showMessage(getString(R.string.unable_to_download_cv));
        return false;
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the extra is missing; the Long is unboxed for the comparison with
            // downloadId.
            Long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (id == downloadId) {
                // Re-enabled for every finished download with the matching id, whether it
                // succeeded or not.
                downloadMenuItem.setEnabled(true);
                Boolean result = isDownloadComplete(id);
                if (result.booleanValue()) {
                    if (!title.equals(""))
                        showMessage(getString(R.string.review_downloaded));
                    else
                        showMessage(getString(R.string.cv_downloaded));
                    Bundle extras = intent.getExtras();
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    Cursor c = downloadManager.query(q);
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            if (!title.equals(""))
                                showMessage(getString(R.string.review_downloaded));
                            else
                                showMessage(getString(R.string.cv_downloaded));
                        }
                    }
                    c.close();
                } else {
                    if (!title.equals(""))
                        showMessage(getString(R.string.review_not_downloaded));
                    else
                        showMessage(getString(R.string.cv_not_downloaded));
                }
            }
        }
    };

    /**
     * Reads the status row for the id. It returns true only for STATUS_SUCCESSFUL, and false for
     * any other status or when the download manager has no row. The cursor is closed in finally on
     * every path.
     */
    private boolean isDownloadComplete(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        try {
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL)
                    return true;
                else {
                    int i = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                }
                return false;
            }
            return false;
        } finally {
            c.close();
        }
    }

    private void showMessage(String msg) {
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }

    public void enqueueDownload(String fileUrl, String fileName, boolean allowOverWrite) {
        // Every character other than ASCII letters, digits, dot and hyphen becomes an underscore,
        // so spaces and non-Latin names become underscores.
        String fixedFileName = fileName.replaceAll("[^a-zA-Z0-9.-]", "_");
        // Falls back to "cv" only for an empty input, since the replacement never shortens the
        // string.
        fixedFileName = (fixedFileName.equals("")) ? "cv" : fixedFileName;

        // Only spaces are escaped here; other characters pass to Uri.parse unchanged.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl.replace(" ", "%20")));
        request.setTitle(fixedFileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fixedFileName);
        request.setVisibleInDownloadsUi(false);
        // The id is kept for the completion receiver, and the menu item stays disabled until that
        // receiver sees this id.
        downloadId = this.downloadManager.enqueue(request);
        downloadMenuItem.setEnabled(false);
    }
}
