/*
 * Shows a continuous QR scanner and routes each decoded text to a screen: job and check-in codes
 * open detail fragments, web addresses open a company page or the browser, and anything else
 * raises a snack bar. The scanning flag, set by startScanner and cleared by stopScanner, gates the
 * barcode callback, and the lifecycle and back-stack handlers pair those calls so the camera runs
 * only while no fragment covers it. Camera views exist only after the permission is granted. A job
 * application request reports through the ResponseListener methods, which use setViewState to swap
 * layouts.
 */
package pk.meltatec.seeker;

import params.RequestParam;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.companies.CompanyDetailFragment;
import app.companies.EventDetailFragment;
import app.companies.MatchJobFragment;
import app.core.UserSession;
import app.widget.DismissCancelListener;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.SnackBar;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.json.JSONObject;

import pk.meltatec.models.ApplyJobModel.ApplyJobModel;
import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.ShowEventsModel.Event;
import com.google.gson.Gson;

public class QrActivityNew extends BaseActivity implements ResponseListener, SnackBarProvider {

    private int qrSize;
    /**
     * Set true on the same paths that call initViews; every method touching barcodeView or
     * barcodeManager checks it first.
     */
    private boolean cameraAvailable;
    /**
     * Bundle handed to initViews after a late permission grant; onCreate returns early for any
     * non-null bundle, so the stored value is null.
     */
    private Bundle savedState;
    private CaptureManager barcodeManager;
    private CompoundBarcodeView barcodeView;
    /**
     * Gates barcodeResult: decodeContinuous keeps delivering results, and only those arriving
     * while this is true are acted on.
     */
    private boolean scanning;

    private SnackBar snackBar;

    private ViewGroup container;
    private View errorView;

    /**
     * Lets the response and dialog callbacks skip restarting the camera while the activity is in
     * the background.
     */
    private boolean isPaused;
    private Dialog popupDialog;

    private ImageView logoView;
    private ImageView noDataImage;
    private TextView noDataText1;
    private TextView noDataText2;
    private Button retryButton;
    /**
     * Job id of the last application attempt, re-sent when the network-error retry button is
     * pressed.
     */
    private String pendingJobId;

    private Handler handler;

    private boolean loaded = false;

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            applyForJob(pendingJobId);
        }
    };

    private BarcodeCallback barcodeCallback = new BarcodeCallback() {

        @Override
        public void possibleResultPoints(List<ResultPoint> possibleResults) {
        }

        @Override
        public void barcodeResult(BarcodeResult result) {
            // Results delivered after stopScanner or before startScanner are ignored.
            if (!scanning) {
                return;
            }

            String prefix = "";
            int id = -1;

            // Expects key=value: "JobId=42" gives prefix "JobId" and id 42. Text without "=", or
            // with a non-numeric value, throws after the prefix is set, so the prefix is the whole
            // first piece and id stays -1, sending it to the later branches.
            try {
                prefix = result.getText().split("=")[0];
                id = Integer.parseInt(result.getText().split("=")[1]);
            } catch (Exception e) {
                // not in key=value form
            }

            // Scanning stops before navigation so later frames are ignored; without a complete
            // profile, the id goes to a dialog instead of the job screen.
            if (prefix.equals("JobId") && id > -1) {
                stopScanner();
                if (Navigator.isProfileComplete()) {
                    Job j = new Job();
                    j.setJid(id + "");
                    j.setTitle(getString(R.string.job));
                    getSelf().addSupportFragment(
                            R.id.fragment_place,
                            MatchJobFragment.newInstance(j, "", "", true, true),
                            "JobDetail");
                } else {
                    showCompleteProfileDialog(id + "");
                }
            } else if (prefix.equals("CheckIn") && id > -1) {
                stopScanner();
                Event event = new Event(id + "");
                getSelf().addSupportFragment(
                        R.id.fragment_place,
                        EventDetailFragment.newInstanceWithCheckIn(event, true),
                        getString(R.string.event_detail));
            } else if (prefix.equals("DropCV")) {
                // nothing to do for this code
            } else if (URLUtil.isValidUrl(result.getText())) {
                String[] splitSlash = result.getText().split("/");
                String[] splitDash = result.getText().split("-");
                if (splitSlash.length > 4 && splitDash.length > 1) {
                    try {
                        long eventId = Long.parseLong(splitDash[splitDash.length - 1]);
                        stopScanner();
                        getSelf().addSupportFragment(
                                R.id.fragment_place,
                                CompanyDetailFragment.newInstanceWithAutoDrop(
                                        splitDash[splitDash.length - 1],
                                        splitSlash[splitSlash.length - 2],
                                        true
                                ),
                                getString(R.string.event_detail));
                        return;
                    } catch (Exception e) {
                    }
                }
                // Any other valid URL is opened with an ACTION_VIEW intent after the scanner
                // stops.
                stopScanner();

                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(result.getText()));
                startActivity(webIntent);
            } else {
                showSnackBar(getString(R.string.not_valid_job_qr_code));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A recreated activity is not restored: super gets a null bundle, the app restarts, and
        // this instance finishes.
        if (savedInstanceState != null) {
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        setContentView(R.layout.camera_scan);
        // 300 dp converted to pixels for the current screen density.
        qrSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());

        setupToolbar((Toolbar) findViewById(R.id.toolbar_actionbar));
        enableBackArrow();

        setTitle(getString(R.string.scan_qr));

        // Request code 11 matches the case in onRequestPermissionsResult; the listener passed here
        // shows a denial toast and closes the screen. When this returns false, the views stay
        // uninitialised until a grant arrives.
        if (Navigator.checkPermissionsWithDialog(getSelf(), new String[]{Manifest.permission.CAMERA}, 11,
                new String[]{getString(R.string.grant_permission_camera)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getSelf(), getString(R.string.permission_denied_camera), Toast.LENGTH_LONG).show();
                        finish();
                    }
                })) {
            cameraAvailable = true;
            handler = new Handler();
            initViews(savedInstanceState);
            setViewState(1);
        } else {
            cameraAvailable = false;
        }
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if none; with cameras [front, back]
     * it returns 1.
     */
    public static int findBackCameraId() {
        int result = -1;

        {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // barcodeManager exists only if initViews ran, hence the null check.
        if(cameraAvailable && barcodeManager != null){
            barcodeManager.onDestroy();
        }
    }

    /**
     * Sets the flag before resuming so results are accepted as soon as frames arrive; does nothing
     * without the camera.
     */
    private void startScanner(boolean responseReceived) {
        if (!cameraAvailable) {
            return;
        }

        scanning = true;
        barcodeView.resume();
        barcodeManager.onResume();
    }

    private void stopScanner() {
        if (!cameraAvailable) {
            return;
        }

        // Clears the flag first so results delivered while the view is pausing are ignored.
        scanning = false;
        barcodeView.pause();
        barcodeManager.onPause();
    }

    private void showCompleteProfileDialog(final String jId) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                dialog.dismiss();
                Intent intent = new Intent(getSelf(), ProfileActivity.class);
                // The new-task flags clear the current task, so this scanner is not kept behind
                // the profile screen; the job id waits in UserSession.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                UserSession.getInstance(getSelf()).setPendingJobId(jId);
                intent.putExtra("show_complete_profile_instruction", true);
                startActivity(intent);
            }
        };

        builder.message(getString(R.string.complete_your_profile_message))
                .title(getString(R.string.complete_your_profile_title))
                .positiveAction(getString(R.string.complete_profile));

        // Not cancelable, so the positive action is the only way out of the dialog.
        DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        dialog.setCancelable(false);
        dialog.show(((QrActivityNew) getSelf()).getSupportFragmentManager(), null);
    }

    private void initViews(Bundle savedInstanceState) {
        this.snackBar = (SnackBar) findViewById(R.id.main_sn);
        this.container = findViewById(R.id.container);
        this.logoView = findViewById(R.id.img_logo);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeManager = new CaptureManager(this, barcodeView);
        // The CaptureManager wraps the same view and reads its settings from the launching intent
        // and bundle before continuous decoding is attached.
        barcodeManager.initializeFromIntent(getIntent(), savedInstanceState);
        barcodeView.decodeContinuous(barcodeCallback);

        ViewGroup errorLayout = findViewById(R.id.error_view);
        // The error view is the first child of the error_view layout; setViewState toggles it.
        errorView = errorLayout.getChildAt(0);
        noDataImage = findViewById(R.id.noDataFound_Image);
        noDataText1 = findViewById(R.id.noDataFound_Text1);
        noDataText2 = findViewById(R.id.noDataFound_Text2);
        retryButton = findViewById(R.id.retry);
    }

    @Override
    public void onBackPressed() {
        // With more than one fragment stacked, the top one, looked up by its back-stack name used
        // as a tag, may handle back itself. The one beneath gets its title refreshed, the top is
        // popped, and the scanner stays stopped. If the top cannot be found, nothing is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Fragment l = getSupportFragmentManager()
                    .findFragmentByTag(getSupportFragmentManager()
                            .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                            .getName());
            if (l != null) {
                if (l instanceof BackHandler) {
                    ((BackHandler) l).onBackPressed();
                }

                l = getSupportFragmentManager()
                        .findFragmentByTag(getSupportFragmentManager()
                                .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2)
                                .getName());
                if (l instanceof TitledFragment) {
                    ((TitledFragment) l).updateTitle();
                } else {
                    Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + l);
                }
                popSupportBackStackSafely();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Exactly one fragment: popping it reveals the scanner again, so the title is restored
            // and scanning resumes.
            setTitle(getString(R.string.scan_qr));
            popSupportBackStackSafely();
            startScanner(true);
        } else {
            // Nothing stacked: the camera stops and the default back handling runs.
            stopScanner();
            super.onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 11: {
                // A grant repeats onCreate's setup and starts scanning directly; a denial or an
                // empty result array shows a toast and finishes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraAvailable = true;
                    initViews(savedState);
                    setViewState(1);
                    startScanner(false);
                } else {
                    Toast.makeText(getSelf(), getString(R.string.permission_denied_camera), Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!cameraAvailable) {
            return super.onKeyDown(keyCode, event);
        }

        // The barcode view gets the key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Stopping first keeps the camera off if onBackPressed leaves the activity;
                // onBackPressed restarts it when it pops the last fragment.
                if (cameraAvailable) {
                    stopScanner();
                }
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;

        if (cameraAvailable) {
            stopScanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // The scanner restarts only when no fragment covers it.
        if (cameraAvailable && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            startScanner(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded only when the capture manager exists.
        if (cameraAvailable) {
            barcodeManager.onSaveInstanceState(outState);
        }
    }

    private void showApplyJobPopup(String msg) {
        popupDialog = new Dialog(getSelf());
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setCancelable(false);

        popupDialog.setContentView(R.layout.apply_job_popup);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getSelf().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int displayWidth = displayMetrics.widthPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(popupDialog.getWindow().getAttributes());
        // The popup takes 90% of the screen width, e.g. 1080 px gives 972 px, and its height wraps
        // the content.
        params.width = (int) (displayWidth * 0.9f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        popupDialog.getWindow().setAttributes(params);

        ImageView iv = popupDialog.findViewById(R.id.iv_verify);
        TextView tv = popupDialog.findViewById(R.id.tv_message);

        tv.setText(msg);

        Button bt = popupDialog.findViewById(R.id.btn_action);
        // The dialog is not cancelable, so this button is the only way to close it.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        popupDialog.show();
    }

    @Override
    public void onRequestSucceeded(String result, String apiName, Navigator.ApiRequest inputData, String url) {
        if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_applyJob))) {
            Gson parser = new Gson();
            ApplyJobModel model = parser.fromJson(result, ApplyJobModel.class);

            String jCode = model.getCode();

            // Only code "11" shows feedback: a popup when the required flag is "Y", otherwise a
            // snack bar, and any other code shows nothing. Every success, for any API name, then
            // returns to the scanner view and resumes scanning unless the activity is paused.
            if (jCode.equalsIgnoreCase("11")) {
                String tbReq = model.getTbRequired();

                if (tbReq.equalsIgnoreCase("Y")) {
                    showApplyJobPopup(model.getMsg());
                } else {
                    showSnackBar(model.getMsg());
                }
            }
        }
        setViewState(1);

        if (!isPaused) {
            startScanner(true);
        }
    }

    @Override
    public void onRequestFailed(String result, String apiName, Navigator.ApiRequest inputData, String url, String message, int code) {
        // Only code 0 with exactly the server_unreachable message shows the network-error view,
        // whose retry re-sends the pending job; other failures show the message and go back to
        // scanning.
        if (code == 0 && message.equals(Navigator.applicationContext.getString(R.string.server_unreachable))) {
            setViewState(2);
        } else {
            showSnackBar(message);
            setViewState(1);

            startScanner(true);
        }
    }

    // 0: everything hidden, 1: scanner shown, 2: network error shown
    private void setViewState(int state) {
        switch (state) {
            case 1:
                logoView.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                logoView.setVisibility(View.INVISIBLE);
                container.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
            // The error state also fills the shared no-data views with network-error text and
            // binds retry to retryClickListener; states 0 and 1 leave those views as they are, and
            // other values change nothing.
            case 2:
                logoView.setVisibility(View.INVISIBLE);
                container.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.network_error_icon);
                noDataText1.setText(getString(R.string.network_error_heading));
                noDataText2.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(retryClickListener);
                break;
        }
    }

    private void applyForJob(String jid) {
        // The id is stored first so retry can resend it even when the request never leaves the
        // device.
        pendingJobId = jid;

        // Everything is hidden while the request runs; the success, failure and dismiss paths
        // bring a view back.
        setViewState(0);

        if (Navigator.isNetworkConnected(getSelf())) {
            Dialog dialog = Navigator.showWaitDialog(getSelf(), "");
            if (dialog == null) {
                return;
            }

            // App key, app id and language go both as query parameters and in the JSON body, which
            // also carries the user and job ids.
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject jDataParam = new JSONObject();

            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));

            String url = getResources().getString(R.string.rest_applyJob);
            try {
                jDataParam.put("appKey", Navigator.clientKey);
                jDataParam.put("appId", Navigator.appId);
                jDataParam.put("lang", Navigator.getLanguage());
                jDataParam.put("user_id", UserSession.getInstance(getSelf()).getUserId());
                jDataParam.put("job_id", jid);

                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = "POST";
                apiRequest.function = url;
                apiRequest.getParams = params;
                apiRequest.postParams = jDataParam;

                Navigator.pendingGradeName = url;

                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(dialog);
                // Closing the wait dialog returns to scanning unless the activity is paused.
                task.setDismissListener(new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int id) {
                        if (!isPaused) {
                            setViewState(1);
                            startScanner(true);
                        }
                    }
                });
                task.setListener(this);
                task.url = url;
                Navigator.runApiTask(task, apiRequest);
            } catch (Exception e) {
                // A JSON error while building the body shows the network-error view.
                setViewState(2);
            }
        } else {
            setViewState(2);
        }
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override
    public void showSnackBar(String msg) {
        // The keyboard is hidden before the multi-line message, which has no action button, is
        // shown.
        Navigator.hideKeyboard(this);

        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show(getSelf());
    }
}
