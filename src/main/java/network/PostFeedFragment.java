/*
 * Builds the screen for writing a new feed post or sharing an existing one, and sends the result
 * to the server or, when offline, to a local queue. newInstance sets feedAction, statusId and
 * sharePosition, and onCreateView then binds the views, wires the listeners and, in share mode,
 * loads the shared post from NewsFeedDatabase to show as a preview. Photos picked from the camera
 * or gallery are appended to selectedImages and uploaded one at a time as base64 PNG. Each
 * upload's list index travels as pic_number, so the success callback can store the returned asset
 * id in the same entry. The send action posts the message together with the collected asset ids,
 * and pendingUploads/uploadInProgress hold it back behind a warning while uploads are still
 * running. Every network reply comes back through one pair of callbacks that branch on the
 * endpoint's tagname.
 */
package network;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import listeners.FeedActionListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.spinner.FilterableSpinnerAdapter;
import app.spinner.ShareSpinnerAdapter;
import params.RequestParam;
import app.core.BitmapUtils;
import app.core.FieldListener;
import app.core.UserSession;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.PostFeeduploadImagesModel;
import pk.meltatec.models.SharePostNewsFeed.ShareNewsFeed;
import pk.meltatec.models.UploadAddFeedPhoto.UploadFeedPhoto;
import pk.meltatec.models.database.AddNewsFeed;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.database.Photos;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.seeker_network.MainActivityMatchJob;
import pk.meltatec.seeker_network.PostFeedActivity;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.widget.LazySpinner;

import analytics.AnalyticsTracker;
import app.adapters.ImageUploadAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rey.material.app.SimpleDialog;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Serves as the listener for every request it starts: the ResponseListener callbacks
 * onRequestSucceeded and onRequestFailed forward to onFeedRequestSucceeded and
 * onFeedRequestFailed, which pick a branch by comparing tagname with the endpoint string
 * resources.
 */
public class PostFeedFragment extends Fragment implements ResponseListener, FeedActionListener, FieldListener, TitledFragment {
    public ImageView emotionsButton;
    public ImageView keyboardButton;
    public LinearLayout addFrameLayout;
    public FrameLayout emojiconContainer;
    /**
     * Set by the global layout listener from addKeyboardListener: true when the visible window
     * area is at least 15% shorter than the root view.
     */
    public boolean keyboardVisible;
    /**
     * Becomes true only at the end of onCreateView, after the views have been bound and the
     * listeners attached.
     */
    public boolean viewCreated;
    /**
     * Taken from the host activity in bindViews, so the host must implement SnackBarProvider or
     * the cast throws.
     */
    SnackBar snackBar;
    private UserSession userSession;
    private EmojiconEditText messageEditText;
    private Menu optionsMenu;
    private RelativeLayout rootLayout;
    private RelativeLayout parentLayout;
    private RelativeLayout bottomContainer;
    private TextView postButton;
    private TextView headerUsername;
    private ImageView headerUserPhoto;
    private ImageView galleryButton;
    private ImageView cameraButton;
    private ImageView postFeedButton;
    private GridView photoGrid;
    private ImageUploadAdapter photoAdapter;
    /**
     * Set to this in onCreate and handed to each new ImageUploadAdapter, giving the adapter a
     * reference back to the fragment.
     */
    private PostFeedFragment fragmentInstance;
    List<String> imageTags = new ArrayList<>();
    /**
     * Path or URI string of the image being added. launchCamera sets it before the camera opens
     * because the camera result carries no path, and onActivityResult sets it for gallery picks;
     * addPickedImage, addBitmapImage and uploadImage all read it afterwards.
     */
    private String imagePath = "";
    /**
     * Orientation passed to BitmapUtils.applyOrientation. It comes from the media store
     * ORIENTATION column for gallery picks and from BitmapUtils.readOrientationDegrees for camera
     * shots.
     */
    private String imageOrientation = "0";
    /**
     * Only values containing "image" create a camera file or add a picked image; the value is also
     * the prefix of the camera file name.
     */
    protected String mediaType = "image";
    /**
     * Counts images added so far and numbers the camera output file. The first capture writes
     * image_0.jpg and the next image_1.jpg; a cancelled capture does not increment it, so the same
     * name is reused.
     */
    Integer imageCounter = 0;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera shot
     * from a gallery pick.
     */
    protected int cameraRequestCode = 1;
    protected int galleryRequestCode = 2;
    private SimpleDialog confirmDialog;
    private boolean permissionPending;
    /**
     * True while pendingUploads is above zero; both send actions check it and show the upload
     * warning dialog instead of posting.
     */
    private boolean uploadInProgress;
    /**
     * Number of photo uploads started and not yet finished. It is incremented in uploadImage and
     * decremented, never below zero, by finishUpload.
     */
    private int pendingUploads;
    /**
     * These two are constant variables (final with a literal initializer), which is what lets them
     * be case labels in onRequestPermissionsResult.
     */
    private final int galleryPermissionRequest = 123;
    private final int cameraPermissionRequest = 124;

    private FilterableSpinnerAdapter<DataDictionary> shareAdapter;
    /**
     * Its selected id decides visibility: "Share with public" sends isPublic=Y, and any other id
     * sends N.
     */
    LazySpinner shareSpinner;

    /**
     * Counts shown in the preview's like/comment/share line; bindNewsFeed turns an empty count
     * into "0".
     */
    private String likesCount = "";
    private String commentsCount = "";
    private String sharesCount = "";

    /**
     * "shareFeed" (case ignored) selects share mode, and together with a non-empty statusId it
     * shows the shared post's preview. Both are assigned by newInstance directly on the instance,
     * not through the arguments bundle.
     */
    String feedAction = "";
    String statusId = "";
    /**
     * Images chosen for the post, in the order they were added. An entry's index is the pic_number
     * sent with its upload and used by the success callback to find it again, so entries must not
     * be reordered or removed while uploads run.
     */
    List<PostFeeduploadImagesModel> selectedImages = new ArrayList<>();

    List<NewsFeed> newsFeeds = new ArrayList<>();
    /**
     * Preview card of the post being shared; it is visible only in share mode with a statusId.
     */
    private View feedView;
    ImageView banner1View;
    ImageView banner2View;
    ImageView banner3View;
    ImageView banner4View;
    RelativeLayout bannerCounterLayout;
    LinearLayout banner1Layout;
    LinearLayout banner3Layout;
    TextView bannerCounterView;
    ImageView feedUserPhoto;
    TextView descriptionView;
    TextView activeTimeView;
    TextView likeCommentView;
    TextView usernameView;
    TextView designationView;
    private View separatorView;
    /**
     * Created in onCreate on the main thread; it delays the emoji panel and closes the screen
     * after a successful post.
     */
    Handler handler;
    /**
     * The window's android.R.id.content view, observed for layout changes to detect the soft
     * keyboard. It must be set before setupListeners runs.
     */
    private View contentView;
    private Window window;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ArrayList<String> tagList = new ArrayList<>();
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Next value used as an image's tag; it only increases, so tags stay distinct even as entries
     * are replaced.
     */
    int imageTagIndex = 0;
    /**
     * Position of the shared post in the caller's list, returned with result code 110 after a
     * successful share.
     */
    private int sharePosition = 0;
    MainActivity mainActivity;
    /**
     * Only one of mainActivity and postFeedActivity is set, by onAttach, depending on the host.
     * The request callbacks read resources through postFeedActivity, so they need a
     * PostFeedActivity host.
     */
    PostFeedActivity postFeedActivity;
    ArrayList<Object> extraList = new ArrayList<>();
    /**
     * Set in onDestroy so that request callbacks arriving after destruction return without
     * touching the views.
     */
    private boolean destroyed;
    ImageView tempImageView = null;
    ImageView tempImageView2 = null;
    LinearLayout addPhoto1Layout;
    LinearLayout addPhoto2Layout;
    /**
     * Bitmap decoded straight from a gallery content stream when the pick has no file path.
     * uploadImage uses it before decoding from a path, so file-based picks and camera shots reset
     * it to null.
     */
    private Bitmap selectedBitmap;

    /**
     * Hides the soft keyboard, then shows the message on the host's snack bar in the multi-line
     * style with no action button.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Needs bindViews to have run first, because every view touched here comes from there. It also
     * needs window and contentView set, because addKeyboardListener reads them.
     */
    private void setupListeners() {
        // Share mode with a statusId shows the preview and hides the bottom container; every other
        // case does the reverse.
        if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
            feedView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            feedView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
        // While a touch inside the message field is in progress, the parent is asked not to
        // intercept it, so the text area can scroll by itself; ACTION_UP hands control back.
        // Returning false leaves normal text handling to the field.
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_emoji_messages) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        // The adapter is kept in shareAdapter as well as set on the spinner.
        ShareSpinnerAdapter spinnerAdapter = new ShareSpinnerAdapter(getActivity());
        shareAdapter = spinnerAdapter;
        shareSpinner.setAdapter(spinnerAdapter);

        // The emoji button starts hidden, so the emoji panel can only open after the keyboard
        // button makes it visible again.
        emotionsButton.setVisibility(View.GONE);
        addKeyboardListener();

        // Any non-empty text enables the menu post button and clearing the text disables it. This
        // relies on postButton having been found in onPrepareOptionsMenu.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPostButtonEnabled(true);
                } else {
                    setPostButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sends the post as soon as the text is non-empty. Unlike the menu send actions, it does
        // not check uploadInProgress.
        postFeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!messageEditText.getText().toString().equalsIgnoreCase("")) {
                    submitPost();
                } else {
                    showSnackBar(getResources().getString(R.string.post_news_feed_network_error));
                }
            }
        });
        // Navigator.currentPage is used as the maximum photo count. With 2 photos selected and a
        // limit of 3 the source dialog opens; with 3 selected the snack bar says "You can post
        // maximum 3 photos", and with a limit of 1 the singular "photo" is used.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Navigator.isNetworkConnected(getActivity())) {
                    if(selectedImages.size() < Navigator.currentPage){
                        showPhotoSourceDialog("camera", 0);
                        return;
                    }
                    if(Navigator.currentPage > 1){
                        showSnackBar("You can post maximum " + String.valueOf(Navigator.currentPage) + " photos");
                    } else {
                        showSnackBar("You can post maximum " + String.valueOf(Navigator.currentPage) + " photo");
                    }

                } else {
                    showSnackBar(getResources().getString(R.string.network_not_available));
                }
            }
        });
        // Applies the same network check and photo limit as the camera button, but opens the
        // dialog for the gallery.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Navigator.isNetworkConnected(getActivity())) {
                    if(selectedImages.size() < Navigator.currentPage){
                        showPhotoSourceDialog("gallery", 0);
                        return;
                    }
                    if(Navigator.currentPage > 1){
                        showSnackBar("You can post maximum " + String.valueOf(Navigator.currentPage) + " photos");
                    } else {
                        showSnackBar("You can post maximum " + String.valueOf(Navigator.currentPage) + " photo");
                    }
                } else {
                    showSnackBar(getResources().getString(R.string.network_not_available));
                }
            }
        });
        // Hides the keyboard and swaps the emoji button for the keyboard button. The emoji panel
        // is shown 100 ms later from the handler, with showEmojiconFragment(false) passing false
        // for useSystemDefault.
        emotionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(contentView);
                emotionsButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiconContainer.setVisibility(View.VISIBLE);
                        showEmojiconFragment(false);
                    }
                }, 100);
            }
        });
        // Switches the window back to resize mode, forces the soft keyboard open with SHOW_FORCED,
        // swaps the buttons back and hides the emoji panel.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                emotionsButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                emojiconContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends a model holding the bitmap, the next tag and the current imagePath, which is the key
     * markImageFailed later matches on. A new ImageUploadAdapter over the same list is set on the
     * grid each time, and the new entry's index is size() - 1.
     */
    private void addBitmapImage(Bitmap bitmap) {
        PostFeeduploadImagesModel pictureModal = new PostFeeduploadImagesModel();
        pictureModal.setBitmap(bitmap);
        pictureModal.setTag(String.valueOf(imageTagIndex));
        pictureModal.setImageLocalpath(imagePath);
        selectedImages.add(pictureModal);
        photoAdapter = new ImageUploadAdapter(getActivity(), fragmentInstance, selectedImages);
        photoGrid.setAdapter(photoAdapter);
        imageTagIndex++;
    }

    /**
     * Gallery requests get a positive button and camera requests a negative one. The camera button
     * is added only when the device reports FEATURE_CAMERA; without a camera the dialog has just
     * its title and message. The type argument is not read.
     */
    private void showPhotoSourceDialog(final String source, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.upload_photo));
        if (source.equalsIgnoreCase("gallery")) {
            builder.setMessage(getString(R.string.gallery_set_your_photo_network));
            builder.setPositiveButton(getString(R.string.gallery), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // From API 33 (TIRAMISU) gallery access asks for READ_MEDIA_IMAGES, and before
                    // that for READ_EXTERNAL_STORAGE. When checkPermissions returns true the
                    // picker opens at once; otherwise a later grant arrives under
                    // galleryPermissionRequest in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};  // array of permissions
                        int requestCode = galleryPermissionRequest;
                        String[] messages = new String[]{getString(R.string.grant_permission_storage)};  // array of messages
                        if (Navigator.checkPermissions(getActivity(), permissions, requestCode, messages)) {
                            launchGallery();
                        } else {
                            permissionPending = false;
                        }
                    } else {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};  // array of permissions
                        int requestCode = galleryPermissionRequest;
                        String[] messages = new String[]{getString(R.string.grant_permission_storage)};  // array of messages
                        if (Navigator.checkPermissions(getActivity(), permissions, requestCode, messages)) {
                            launchGallery();
                        } else {
                            permissionPending = false;
                        }
                    }

                }
            });
        } else {
            builder.setMessage(getString(R.string.camera_set_your_photo_network));
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                builder.setNegativeButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The order of the permissions matters: onRequestPermissionsResult
                            // reads grantResults[0] as the camera result and grantResults[1] as
                            // the storage result.
                            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};  // array of permissions
                            int requestCode = cameraPermissionRequest;
                            String[] messages = new String[]{getString(R.string.grant_permission_storage), getString(R.string.grant_permission_storage)};  // array of messages
                            if (Navigator.checkPermissions(getActivity(), permissions, requestCode, messages)) {
                                launchCamera();
                            } else {
                                permissionPending = false;
                            }
                        } else {
                            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};  // array of permissions
                            int requestCode = cameraPermissionRequest;
                            String[] messages = new String[]{getString(R.string.grant_permission_storage), getString(R.string.grant_permission_storage)};  // array of messages
                            if (Navigator.checkPermissions(getActivity(), permissions, requestCode, messages)) {
                                launchCamera();
                            } else {
                                permissionPending = false;
                            }
                        }


                    }
                });
            }
        }
        builder.show();
    }

    /**
     * Creates the output file in the external storage root and saves its absolute path in
     * imagePath, because onActivityResult finds the photo through that field rather than through
     * the result intent.
     */
    private void launchCamera() {
        File file = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mediaType.contains("image")) {
            file = new File(Environment.getExternalStorageDirectory(), mediaType + "_" + imageCounter + ".jpg");
            imagePath = file.getAbsolutePath();
        }
        // Below Android N the camera gets a plain file URI. From N on a file URI cannot be shared
        // with another app, so a FileProvider content URI is used, with the authority "<package
        // name>.provider" that the manifest must declare.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            File newFile = new File(Uri.fromFile(file).getPath());
            Uri uriFile = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getApplicationContext().getPackageName() + ".provider", newFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
        }
        // Grants the receiving camera app access to the URI; resolveActivity then checks that some
        // app handles the capture before it is started.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, cameraRequestCode);

        } else {
            showSnackBar(getString(R.string.no_application_found_to_capture_image));
        }
    }

    /**
     * The picked image comes back in onActivityResult under galleryRequestCode. If no app handles
     * the intent, the exception's text is shown in the snack bar.
     */
    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("image-data", true);
        try {
            startActivityForResult(intent, galleryRequestCode);
        } catch (ActivityNotFoundException e) {
            showSnackBar(String.valueOf(e));
        }
    }


    /**
     * message becomes feedAction ("shareFeed" for share mode), id becomes statusId (empty for a
     * new post), and pos is the list position returned after a share. The arguments bundle is
     * attached but left empty.
     */
    public static PostFeedFragment newInstance(String message, String id, int pos) {
        Bundle args = new Bundle();
        PostFeedFragment fragment = new PostFeedFragment();
        fragment.setArguments(args);
        fragment.feedAction = message;
        fragment.statusId = id;
        fragment.sharePosition = pos;
        return fragment;
    }

    private void bindViews(final View rootView) {
        // The casts here need the layout to contain these ids with these view types; a mismatch
        // throws ClassCastException.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        feedView = rootView.findViewById(R.id.feed_view);
        usernameView = (TextView) feedView.findViewById(R.id.tv_username);
        designationView = (TextView) feedView.findViewById(R.id.tv_desingnation);
        separatorView = feedView.findViewById(R.id.view_Seprator);
        activeTimeView = (TextView) feedView.findViewById(R.id.tv_active_time);
        descriptionView = (TextView) feedView.findViewById(R.id.tv_feed_description);
        likeCommentView = (TextView) feedView.findViewById(R.id.tv_like_comment);
        banner1View = (ImageView) feedView.findViewById(R.id.iv_banner1);
        banner2View = (ImageView) feedView.findViewById(R.id.iv_banner2);
        banner3View = (ImageView) feedView.findViewById(R.id.iv_banner3);
        banner4View = (ImageView) feedView.findViewById(R.id.iv_banner4);
        banner1Layout = (LinearLayout) feedView.findViewById(R.id.ll_banner1View);
        banner3Layout = (LinearLayout) feedView.findViewById(R.id.ll_banner3View);
        bannerCounterLayout = (RelativeLayout) feedView.findViewById(R.id.rl_bannerWithCounterView);
        bannerCounterView = (TextView) feedView.findViewById(R.id.tv_bannerCounter);
        feedUserPhoto = (ImageView) feedView.findViewById(R.id.iv_userPhoto);
        shareSpinner = (LazySpinner) rootView.findViewById(R.id.sp_share_feed);
        messageEditText = (EmojiconEditText) rootView.findViewById(R.id.et_emoji_messages);
        emotionsButton = (ImageView) rootView.findViewById(R.id.iv_emotions);
        galleryButton = (ImageView) rootView.findViewById(R.id.iv_gallary);
        cameraButton = (ImageView) rootView.findViewById(R.id.iv_camera);
        postFeedButton = (ImageView) rootView.findViewById(R.id.iv_post_feed);
        keyboardButton = (ImageView) rootView.findViewById(R.id.iv_keyboard);
        addFrameLayout = (LinearLayout) rootView.findViewById(R.id.ll_addFrame);
        addPhoto1Layout = (LinearLayout) rootView.findViewById(R.id.ll_1_add_photo);
        addPhoto2Layout = (LinearLayout) rootView.findViewById(R.id.ll_2_add_photo);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        bottomContainer = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_container);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        emojiconContainer = (FrameLayout) rootView.findViewById(R.id.fl_emojicons);
        photoGrid = (GridView) rootView.findViewById(R.id.projectListView);

        // The header uses the same ids as the preview card, tv_username and iv_userPhoto, but is
        // looked up from the whole root view instead of from feedView.
        headerUsername = (TextView) rootView.findViewById(R.id.tv_username);
        headerUserPhoto = (ImageView) rootView.findViewById(R.id.iv_userPhoto);

        // Stays unclickable unless bindNewsFeed finds a job title in a company post and attaches
        // the job link.
        descriptionView.setClickable(false);

        postFeedButton.setEnabled(false);
        // Share mode hides the camera and gallery buttons with INVISIBLE, which keeps their space
        // in the layout. parentLayout is made visible in both branches.
        if (feedAction.equalsIgnoreCase("shareFeed")) {
            galleryButton.setVisibility(View.INVISIBLE);
            cameraButton.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
        } else {
            galleryButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
        }
        // In share mode with a statusId the message field gets a transparent background. Otherwise
        // it gets the bordered feed background, margins of 40, 0, 40 and 45 pixels, and at least
        // five lines.
        if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
            messageEditText.setBackground(getResources().getDrawable(R.color.transparent));
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int left = 40;
            int top = 0;
            int right = 40;
            int bottom = 45;
            params.setMargins(left, top, right, bottom);
            messageEditText.setLayoutParams(params);
            messageEditText.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_feed));
            messageEditText.setMinLines(5);
        }
        showUserInfo();
    }

    /**
     * Uses imagePath and imageOrientation exactly as the caller left them, so both must be set
     * before the call. The image counter is incremented and the oriented bitmap is appended
     * through addBitmapImage.
     */
    private void addPickedImage() {
        if (mediaType.contains("image")) {
            String path = imagePath;
            imageCounter++;
            addBitmapImage(BitmapUtils.applyOrientation(getActivity(), path, imageOrientation));
        }
    }

    /**
     * Offline path for a new post. A placeholder feed item built from the session user (time text
     * "Just Now", status_by "offline", all counts "0") is inserted through the content resolver,
     * and the POST itself is logged with logNewsFeedAction. Selected photos are not part of either
     * record.
     */
    private void savePostLocally() {
        AddNewsFeed newsFeed = new AddNewsFeed();
        JSONObject body = new JSONObject();
        try {
            body.put("message",
                    messageEditText.getText().toString()
            );
            newsFeed.setStatus_text(messageEditText.getText().toString());
            newsFeed.setFirstname(userSession.getFirstName());
            newsFeed.setLastname(userSession.getLastName());
            newsFeed.setJobTitle(userSession.getJobTitle());
            newsFeed.setJobCompany(userSession.getJobCompany());
            newsFeed.setPicUrl(userSession.getPhotoUrl());
            newsFeed.setTimeAgoAjax("Just Now");
            newsFeed.setStatus_by("offline");
            newsFeed.setSelf("N");
            newsFeed.setAuto_id("");
            newsFeed.setLikes_count("0");
            newsFeed.setComments_count("0");
            newsFeed.setShares_count("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tagname = getResources().getString(R.string.rest_post_feeds);
        String json = new GsonBuilder().create().toJson(newsFeed);
        ContentValues values = new ContentValues();
        values.put("addNewsFeed", json);
        Uri uri = getActivity().getContentResolver().insert(NewsFeedDatabase.addNewsfeedUri, values);
        // The new row id is taken from the third part of the returned URI path. For example,
        // "/table/42" splits into "", "table" and "42", giving autoId "42"; a shorter path leaves
        // autoId empty.
        String path = uri.getPath();
        String autoId = "";
        String[] parts = path.split("/");
        if (parts.length > 2) {
            autoId = parts[2];
        }

        // The logged action carries the JSON body and the endpoint name, so the request can be
        // rebuilt from the stored record. The row id links the action to the placeholder item.
        ExtraParamModel extraParamModel = new ExtraParamModel();
        extraParamModel.setBody(body.toString());
        extraParamModel.setMethodName(tagname);
        String extra = new Gson().toJson(extraParamModel);
        NewsFeedDatabase.logNewsFeedAction(getActivity(), extra, "", autoId, tagname, "POST", "1", "post_news_feed");
        // Leaves the screen right after queuing, without waiting for any upload.
        getActivity().onBackPressed();

    }

    /**
     * Loads the session user's photo into the header only when its URL is non-empty. The name is
     * set when either the first or the last name is non-empty.
     */
    private void showUserInfo() {
        if (userSession.getPhotoUrl() != null && !userSession.getPhotoUrl().equals("")) {
            Navigator.loadPlaceholderImage(userSession.getPhotoUrl(), headerUserPhoto, 120);
        }
        if ((userSession.getFirstName() != null && !userSession.getFirstName().equals("")) || (userSession.getLastName() != null && !userSession.getLastName().equals(""))) {
            headerUsername.setText(userSession.getFirstName() + " " + userSession.getLastName());
        }
    }

    /**
     * The network request carries user_id, appKey, appId and lang as query parameters and the
     * message, asset ids and visibility in the JSON body. Without a network connection the post
     * goes to savePostLocally instead.
     */
    private void submitPost() {

        // Html.fromHtml turns markup and entities in the typed text into plain text. Example: "a
        // &amp; b" is sent as "a & b".
        String postText = Html.fromHtml(messageEditText.getText().toString()).toString();
        Navigator.logDebug("PostFeedFragment", postText);
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject body = new JSONObject();
            try {
                params.add(new RequestParam("user_id", userSession.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));
                body.put("message", postText);
                JSONArray jsonArray = new JSONArray();
                // Collects every selected image's asset id, in list order, into a JSON array. The
                // array's text is then base64-encoded with DEFAULT flags; an empty list sends "[]"
                // encoded.
                for (int i = 0; i < selectedImages.size(); i++) {
                    jsonArray.put(selectedImages.get(i).getAssetId());
                }
                byte[] targetBytes = jsonArray.toString().getBytes();
                String base64Data = Base64.encodeToString(targetBytes, 0, targetBytes.length, Base64.DEFAULT);
                body.put("asset_id", base64Data);
                if (shareSpinner.getSelectedId().equalsIgnoreCase("Share with public")) {
                    body.put("isPublic", "Y");
                } else {
                    body.put("isPublic", "N");
                }
                // status_type=photo is added only when at least one image is selected; text-only
                // posts leave the field out.
                if(selectedImages != null && selectedImages.size() > 0){
                    body.put("status_type", "photo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String tagname = getResources().getString(R.string.rest_post_feeds);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = tagname;
            request.getParams = params;
            request.postParams = body;
            // Navigator.pendingGradeName is set to the endpoint name before each request in this
            // class.
            Navigator.pendingGradeName = tagname;

            // The wait dialog is handed to the task and is not cancelable. The reply comes back to
            // this fragment and is routed by tagname to the rest_post_feeds branches of the
            // callbacks.
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = tagname;
            task.execute(request);
        } else {
            savePostLocally();
        }
    }


    /**
     * Proceed calls submitPost at once without waiting for pendingUploads to reach zero, so images
     * still uploading are sent with whatever asset id their entries hold. A later successful
     * upload also dismisses this dialog.
     */
    private void showUploadWarningDialog(String title, String message) {
        confirmDialog = new SimpleDialog(getActivity());
        confirmDialog
                .message(message)
                .title(title)
                .positiveAction(getActivity().getString(R.string.proceed))
                .negativeAction(getActivity().getString(R.string.cancel))
                .cancelable(true)
                .negativeActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPost();
                        confirmDialog.dismiss();

                    }
                })
                .show();
    }


    /**
     * Flags every entry whose local path equals imagePath as failed; picking the same file twice
     * flags both entries. The adapter is refreshed only if it exists.
     */
    private void markImageFailed(String imagePath) {
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).getImageLocalpath().equals(imagePath)) {
                    selectedImages.get(i).setPostedFailure(true);
                }
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Decrements the upload count without going below zero and recomputes the flag. With 2 uploads
     * running, one call leaves 1 and the flag stays true; the next leaves 0 and clears it; further
     * calls keep 0.
     */
    private void finishUpload() {
        if (pendingUploads > 0) {
            pendingUploads--;
        }
        uploadInProgress = pendingUploads > 0;
    }

    /**
     * Logs postType as the event name with an empty parameter bundle.
     */
    private void trackEvent(String postType) {
        AnalyticsTracker.logEvent(new Bundle(), getActivity(), postType);
    }

    /**
     * Puts a new emoji picker into fl_emojicons through the activity's fragment manager, replacing
     * any picker already there.
     */
    private void showEmojiconFragment(boolean useSystemDefault) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    /**
     * Right-aligns the message text only for right-to-left languages; otherwise the layout's
     * gravity is left unchanged.
     */
    private void applyTextDirection() {
        if (Navigator.isRtl()) {
            messageEditText.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * pictureNumber is the entry's index in selectedImages as a decimal string; it is parsed here
     * and sent as pic_number. The entry is first marked as not posted and the grid refreshed, so
     * it shows as pending.
     */
    public void uploadImage(String image_path, String pictureNumber) {
        if (Navigator.isNetworkConnected(getActivity())) {

            if (selectedImages != null) {
                Integer position = Integer.valueOf(pictureNumber);
                selectedImages.get(position).setPosted(false);
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }

            ArrayList<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("user_id", userSession.getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            JSONObject body = new JSONObject();
            Bitmap bitmap;

            String base64;
            try {
                // A bitmap decoded from a gallery stream is reused; otherwise the image is decoded
                // from image_path with the saved orientation. PNG is lossless, so the quality
                // value 70 has no effect on the output.
                bitmap = selectedBitmap;

                if (bitmap == null)
                    bitmap = BitmapUtils.applyOrientation(getActivity(), image_path, imageOrientation);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                byte[] b = baos.toByteArray();
                base64 = Base64.encodeToString(b, 0);

                body.put("type", "file");
                // The extension is the text after the last dot: "/dir/image_0.jpg" gives "jpg",
                // while a path with no dot gives the whole string.
                body.put("ext", image_path.substring(image_path.lastIndexOf(".") + 1));
                body.put("pic_number", pictureNumber);
                body.put("file", base64);

            } catch (Exception e) {
                e.printStackTrace();
                markImageFailed(image_path);
                return;
            }
            // This flag stays set while any photo upload is still running. While it is set, the send
            // actions show the upload warning instead of posting at once.
            pendingUploads++;
            uploadInProgress = true;
            String tagname = getResources().getString(R.string.rest_post_feed_photo);
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "POST";
                request.function = tagname;
                request.getParams = params;
                request.postParams = body;
                Navigator.pendingGradeName = tagname;

                ApiRequestTask task = new ApiRequestTask();
                // The task is stored on the image's model. image_path is set as the task's
                // apiName, and the failure callback passes the imagePath it receives to
                // markImageFailed.
                selectedImages.get(Integer.valueOf(pictureNumber)).setAsyncTask(task);
                task.setListener(this);
                task.url = tagname;
                task.apiName = image_path;
                Navigator.runApiTask(task, request);
            } catch (Exception e) {
                // Undoes the increment above when the request cannot be started, so the upload
                // warning is not left on.
                finishUpload();
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }

        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Hides the soft keyboard that belongs to the window of the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts on the menu's action-view title, so it must run after onPrepareOptionsMenu. Enabled
     * uses the white color and disabled uses salary_bar_background_border.
     */
    public void setPostButtonEnabled(boolean enabled) {
        if (enabled) {
            postButton.setEnabled(enabled);
            postButton.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else {
            postButton.setEnabled(enabled);
            postButton.setTextColor(getActivity().getResources().getColor(R.color.salary_bar_background_border));

        }
    }

    /**
     * Branches by comparing tagname, ignoring case, with the share, photo upload and post endpoint
     * names. Each branch shows the server's error text, or server_unreachable when that text is
     * empty, and unknown tagnames are ignored. A failed photo upload also lowers the upload count
     * and flags the image by its path.
     */
    @Override
    public void onFeedRequestFailed(String url, String tagname, String imagePath,
                           String response, String error, int errorCode, Object extra) {
        if (destroyed) {
            return;
        }
        if (tagname.equalsIgnoreCase(postFeedActivity.getResources().getString(R.string.rest_share_feeds))) {
            if (!error.equals("")) {
                showSnackBar(error);
            } else {
                showSnackBar(postFeedActivity.getResources().getString(R.string.server_unreachable));
            }
        } else if (tagname.equalsIgnoreCase(postFeedActivity.getResources().getString(R.string.rest_post_feed_photo))) {
            if (!error.equals("")) {
                showSnackBar(error);
            } else {
                showSnackBar(postFeedActivity.getResources().getString(R.string.server_unreachable));
            }
            finishUpload();
            markImageFailed(imagePath);
        } else if (tagname.equalsIgnoreCase(postFeedActivity.getResources().getString(R.string.rest_post_feeds))) {
            if (!error.equals("")) {
                showSnackBar(error);
            } else {
                showSnackBar(postFeedActivity.getResources().getString(R.string.server_unreachable));
            }
        }
    }

    /**
     * A drop of more than 15% of the root height in the visible frame is taken as the keyboard
     * being open. For example, with a root 2000 px tall and a visible frame 1200 px tall the
     * difference is 800, above the 300 threshold, so keyboardVisible becomes true and the emoji
     * panel is sized to 800 - 170 = 630 px. A difference of 100 from system bars stays below 300.
     */
    public void addKeyboardListener() {
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 170;
                final double SOFT_KEYBOARD_HEIGHT_PERCENTAGE_THRESHOLD = 0.15;
                Rect r = new Rect();
                View view = window.getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom - r.top);
                if (heightDiff > screenHeight * SOFT_KEYBOARD_HEIGHT_PERCENTAGE_THRESHOLD) { // if more than 15% of the screen
                    ViewGroup.LayoutParams params = emojiconContainer.getLayoutParams();
                    // keyboard height minus a fixed offset
                    params.height = heightDiff - SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD;
                    // The panel keeps its current width and is hidden while the keyboard is up;
                    // only its height follows the keyboard.
                    params.width = emojiconContainer.getWidth();
                    emojiconContainer.setLayoutParams(params);
                    emojiconContainer.setVisibility(View.GONE);
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                }
            }
        };

        // Registered on contentView, so every layout pass of the activity content runs this check.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Branches on tagname: the share endpoint, the photo upload endpoint, and everything else,
     * which is treated as a completed post. Nothing runs after onDestroy.
     */
    @Override
    public void onFeedRequestSucceeded(String response, String tagname, String imagePath,
                             String url, Object extra) {
        if (destroyed) {
            return;
        }
        Gson parser = new Gson();
        if (tagname.equalsIgnoreCase(postFeedActivity.getResources().getString(R.string.rest_share_feeds))) {
            // After a share, the stored share count of the feed is updated through
            // shareNewsfeedUri. The activity then finishes with result code 110 and returns
            // statusId and shareFeedPosition so the caller can update its list row.
            Navigator.trackEvent(getActivity(), "Newsfeed", "ShareNewsFeed", "", 0L);
            ShareNewsFeed shareFeed = parser.fromJson(response, ShareNewsFeed.class);
            if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
                trackEvent("share_post");
                ContentValues values = new ContentValues();
                values.put("feed_Id", statusId);
                values.put("newsFeedShareCount", shareFeed.getResponse().getData().getSharedInfo().getShares_count());
                getActivity().getContentResolver().update(NewsFeedDatabase.shareNewsfeedUri, values, null, null);
            }
            showSnackBar(shareFeed.getResponse().getMsg());
            Intent intent = new Intent();
            intent.putExtra("statusId", statusId);
            intent.putExtra("shareFeedPosition", sharePosition);
            getActivity().setResult(110, intent);
            getActivity().finish();

        } else if (tagname.equalsIgnoreCase(postFeedActivity.getResources().getString(R.string.rest_post_feed_photo))) {
            // The server echoes pic_number, which selects the entry to update and defaults to
            // index 0 when it is absent. For example, with two uploads running and pic_number "1",
            // entry 1 is replaced and pendingUploads drops from 2 to 1.
            UploadFeedPhoto uploadFeedPhotomodal = parser.fromJson(response, UploadFeedPhoto.class);
            int pictureNumber = 0;
            if (uploadFeedPhotomodal.getData().getResponse().getPic_number() != null) {
                pictureNumber = Integer.valueOf(uploadFeedPhotomodal.getData().getResponse().getPic_number());
            }
            if (selectedImages != null && selectedImages.size() > 0) {
                setPostButtonEnabled(true);
            }
            // A new model copies the old entry's tag, bitmap, task and local path, adds the
            // returned asset id with posted=true and failure=false, and replaces the entry at the
            // same index, so later sends include the id.
            PostFeeduploadImagesModel imagesModel = new PostFeeduploadImagesModel();
            imagesModel.setAssetId(String.valueOf(uploadFeedPhotomodal.getData().getResponse().getAssetId()));
            imagesModel.setPosted(true);
            imagesModel.setPostedFailure(false);
            imagesModel.setTag(selectedImages.get(pictureNumber).getTag());
            imagesModel.setBitmap(selectedImages.get(pictureNumber).getBitmap());
            imagesModel.setAsyncTask(selectedImages.get(pictureNumber).getAsyncTask());
            imagesModel.setImageLocalpath(selectedImages.get(pictureNumber).getImageLocalpath());
            selectedImages.set(pictureNumber, imagesModel);
            finishUpload();
            if(confirmDialog != null){
                confirmDialog.dismiss();
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other successful tagname counts as a finished post. The server message is shown
            // if present, and the activity finishes after 800 ms.
            Navigator.trackEvent(getActivity(), "Newsfeed", "PostNewsFeed", "", 0L);
            trackEvent("post");
            ShareNewsFeed shareFeed = parser.fromJson(response, ShareNewsFeed.class);
            if (shareFeed != null) {
                if (shareFeed.getResponse().getData().getMsg() != null) {
                    showSnackBar(shareFeed.getResponse().getData().getMsg());
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 800);

        }
    }

    /**
     * Share mode, checked on feedAction alone, titles the activity share_post_network; otherwise
     * it is titled post_new_feed_network. Nothing happens when the fragment is not attached.
     */
    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            if (feedAction.equalsIgnoreCase("shareFeed")) {
                getActivity().setTitle(getActivity().getResources().getString(R.string.share_post_network));
            } else {
                getActivity().setTitle(getActivity().getResources().getString(R.string.post_new_feed_network));
            }
        }
    }

    /**
     * Fills the preview card from a stored feed item. Posts with status_by "user" show the
     * author's name and "title at company" line; other posts show the company name and hide the
     * designation. The photos, counts and avatar are filled in after that.
     */
    public void bindNewsFeed(final NewsFeed feed) {

        showPhotos(feed.getPhotos().size(), feed);

        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("user")) {
            if (feed.getUserInfoNewsFeed().getFirstname() != null && feed.getUserInfoNewsFeed().getLastname() != null) {
                usernameView.setText(feed.getUserInfoNewsFeed().getFirstname() + " " + feed.getUserInfoNewsFeed().getLastname());
            }
        } else {
            if (feed.getCompanyInfo() != null && feed.getCompanyInfo().getCompany_name() != null) {
                usernameView.setText(feed.getCompanyInfo().getCompany_name());
            }
        }
        // The designation shows "title <at_network> company" when both are present, otherwise
        // whichever one is non-empty, and is hidden when neither is.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("user")) {
            if (feed.getUserInfoNewsFeed().getJobTitle() != null && feed.getUserInfoNewsFeed().getJobCompany() != null && !feed.getUserInfoNewsFeed().getJobCompany().equals("") && !feed.getUserInfoNewsFeed().getJobTitle().equals("")) {
                designationView.setText(feed.getUserInfoNewsFeed().getJobTitle() + " " + getResources().getString(R.string.at_network) + " " + feed.getUserInfoNewsFeed().getJobCompany());
            } else if (feed.getUserInfoNewsFeed().getJobTitle() != null && !feed.getUserInfoNewsFeed().getJobTitle().equals("")) {
                designationView.setText(feed.getUserInfoNewsFeed().getJobTitle());
            } else if (feed.getUserInfoNewsFeed().getJobCompany() != null && !feed.getUserInfoNewsFeed().getJobCompany().equals("")) {
                designationView.setText(feed.getUserInfoNewsFeed().getJobCompany());
            } else {
                designationView.setVisibility(View.GONE);
            }
        } else {
            designationView.setVisibility(View.GONE);
        }
        if (feed.getStatus_text() == null || feed.getStatus_text().equalsIgnoreCase("")) {
            descriptionView.setVisibility(View.GONE);
        }

        separatorView.setVisibility(View.VISIBLE);
        likeCommentView.setVisibility(View.GONE);
        activeTimeView.setText(feed.getTimeAgoAjax());
        // For company posts whose text contains the job title, that title is colored and the
        // description opens MainActivityMatchJob with the job id. For example, "We are hiring
        // Android Developer now" with title "Android Developer" gives a span from 14 to 31. If
        // indexOf returns -1, nothing is set on the description in this branch.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            if (feed.getStatus_text() != null && feed.getStatus_text().length() > 0) {
                if (feed.getJobInfo() != null && feed.getJobInfo().getJobTitle() != null && feed.getJobInfo().getJobTitle().length() > 0) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary));
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(feed.getStatus_text());
                    int startIndex = feed.getStatus_text().indexOf(feed.getJobInfo().getJobTitle());
                    int endIndex = startIndex + feed.getJobInfo().getJobTitle().length();
                    if (startIndex >= 0) {
                        spannableString.setSpan(foregroundColorSpan,
                                startIndex,
                                endIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        descriptionView.setText(spannableString);
                        descriptionView.setClickable(true);
                        descriptionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MainActivityMatchJob.class);
                                intent.putExtra("id", feed.getJobInfo().getJid());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    descriptionView.setText(feed.getStatus_text());
                }
            }
        } else {
            descriptionView.setText(feed.getStatus_text());
        }

        // A null count leaves the field at its earlier value and an empty one becomes "0". The
        // line reads "<likes> <like_network> . <comments> <comment_network> . <shares>
        // <share_network>", even though the view was hidden above.
        if (feed.getFeedInfo().getLikes_count() != null) {
            likesCount = feed.getFeedInfo().getLikes_count().equals("") ? "0" : feed.getFeedInfo().getLikes_count();
        }
        if (feed.getFeedInfo().getComments_count() != null) {
            commentsCount = feed.getFeedInfo().getComments_count().equals("") ? "0" : feed.getFeedInfo().getComments_count();
        }
        if (feed.getFeedInfo().getShares_count() != null) {
            sharesCount = feed.getFeedInfo().getShares_count().equals("") ? "0" : feed.getFeedInfo().getShares_count();
        }
        likeCommentView.setText(likesCount + " " + getActivity().getResources().getString(R.string.like_network) + " . " + commentsCount + " " + getActivity().getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + getActivity().getResources().getString(R.string.share_network));

        // Company posts with a logo show the company image; otherwise the author's photo is used
        // when its URL is non-empty.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company") && feed.getCompanyInfo() != null && feed.getCompanyInfo().getImage() != null) {
            Navigator.loadPlaceholderImage(feed.getCompanyInfo().getImage().toString(), feedUserPhoto, 120);
        } else if (feed.getUserInfoNewsFeed() != null && feed.getUserInfoNewsFeed().getPicUrl() != null && !feed.getUserInfoNewsFeed().getPicUrl().toString().equals("")) {
            Navigator.loadPlaceholderImage(feed.getUserInfoNewsFeed().getPicUrl().toString(), feedUserPhoto, 120);
        }
    }

    /**
     * Handles both picker results. Any exception inside, such as an empty cursor, ends in the
     * facing_issues_pic snack bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == galleryRequestCode || requestCode == cameraRequestCode) {

            InputStream iStream = null;
            try {
                if (requestCode == galleryRequestCode) {

                    // A cancelled gallery pick returns no data, so targetUri is null and nothing
                    // happens; resultCode is not checked for the gallery.
                    Uri targetUri = data == null ? null : data.getData();
                    if (targetUri != null) {
                        // Reads the file path (DATA) and the ORIENTATION column of the first row;
                        // column 0 is the path and column 1 the orientation.
                        Cursor cursor = getActivity().getContentResolver().query(targetUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
                        cursor.moveToFirst();
                        String pickedPath = cursor.getString(0);
                        String pickedOrientation = cursor.getString(1);
                        cursor.close();

                        if (pickedPath == null) {
                            // no local file path: decode the picked content directly
                            if (targetUri.getAuthority() != null) {
                                // The picked content is decoded from its stream and kept in
                                // selectedBitmap so uploadImage skips decoding from a path. The
                                // URI string stands in as imagePath, so it is also the key
                                // markImageFailed matches.
                                Bitmap bitmap;
                                try {
                                    iStream = getActivity().getContentResolver().openInputStream(targetUri);
                                    bitmap = BitmapFactory.decodeStream(iStream);
                                    selectedBitmap = bitmap;
                                    imageCounter++;
                                    imagePath = targetUri.toString();
                                    addBitmapImage(bitmap);
                                    uploadImage(imagePath, String.valueOf(selectedImages.size() - 1));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        iStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return;
                        }
                        // A path that is a URL rather than a local file is refused: the saved path
                        // and orientation are cleared and no image is added.
                        if (URLUtil.isValidUrl(pickedPath)) {
                            imagePath = "";
                            imageOrientation = "";
                            showSnackBar(getString(R.string.unable_to_pic));
                            return;
                        }
                        //if image from gallery
                        if (mediaType.contains("image")) {
                            // Clearing selectedBitmap makes uploadImage decode this file instead
                            // of a bitmap left over from an earlier stream pick.
                            imagePath = pickedPath;
                            imageOrientation = pickedOrientation;
                            selectedBitmap = null;
                        }
                        BitmapUtils.loadImageOriented(getActivity(), imagePath);
                        addPickedImage();
                        // addPickedImage has just appended the image, so size() - 1 is its index.
                        // It is sent as pic_number and comes back in onFeedRequestSucceeded to find the same
                        // entry, so the append must happen before this call.
                        uploadImage(imagePath, String.valueOf(selectedImages.size() - 1));
                    }
                } else if (requestCode == cameraRequestCode) {
                    // A camera shot is handled only on RESULT_OK. The file path comes from
                    // imagePath saved in launchCamera, and the orientation is read from the file
                    // itself.
                    if (resultCode == Activity.RESULT_OK) {
                        BitmapUtils.loadImageOriented(getActivity(), imagePath);
                        imageOrientation = BitmapUtils.readOrientationDegrees(imagePath);
                        selectedBitmap = null;
                        addPickedImage();
                        uploadImage(imagePath, String.valueOf(selectedImages.size() - 1));
                    }
                }
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.facing_issues_pic));
            }
        }
    }

    /**
     * Keeps a typed reference to the host: MainActivity or PostFeedActivity, checked in that
     * order, with at most one of the two fields set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else if (getActivity() instanceof PostFeedActivity) {
            postFeedActivity = (PostFeedActivity) activity;
        }
    }

    /**
     * The handler is created without a looper argument on the main thread, so its delayed tasks
     * run on the UI thread. setHasOptionsMenu(true) makes the send menu appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserSession.getInstance(getActivity());
        handler = new Handler();
        setHasOptionsMenu(true);
        fragmentInstance = this;
    }

    /**
     * Clears any items already in the menu before inflating the send menu, so they are not
     * duplicated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.optionsMenu = menu;
        optionsMenu.clear();
        inflater.inflate(R.menu.send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The order matters: window and contentView are set before setupListeners registers the
     * keyboard listener, and bindViews runs before setupListeners. The shared post is read from
     * the database only for a non-empty statusId, and only the first result is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.post_feeds_network_fragment, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        this.window = getActivity().getWindow();
        this.contentView = this.window.getDecorView().findViewById(android.R.id.content);
        updateTitle();
        bindViews(rootView);
        setupListeners();
        applyTextDirection();
        if (statusId != null) {
            if (!statusId.equals("")) {
                newsFeeds = NewsFeedDatabase.getNewsFeedWithDetails(getActivity(), statusId);
            }
        }
        if (newsFeeds.size() > 0) {
            bindNewsFeed(newsFeeds.get(0));
        }
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes later request callbacks return early instead of touching views that are gone.
        destroyed = true;
    }

    /**
     * In share mode with a statusId the post is shared. Otherwise running uploads show the warning
     * dialog and empty text shows post_news_feed_network_error. The action view's click listener
     * in onPrepareOptionsMenu applies the same rules.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
                shareFeed();
            } else {
                if (!uploadInProgress) {
                    if (!messageEditText.getText().toString().equalsIgnoreCase("")) {
                        submitPost();
                    } else {
                        showSnackBar(getResources().getString(R.string.post_news_feed_network_error));
                    }
                } else {
                    showUploadWarningDialog("", getResources().getString(R.string.post_new_feed_on_upload_image_msg_network));
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The send item's action view is a FrameLayout whose tv_title becomes postButton. This runs
     * each time the menu is prepared, and outside share mode it disables the button again whatever
     * text is present, until the text watcher sees the next change.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_send);
        FrameLayout rootView = (FrameLayout) menuItem.getActionView();
        postButton = (TextView) rootView.findViewById(R.id.tv_title);
        if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
            postButton.setText(getActivity().getResources().getString(R.string.share));
            setPostButtonEnabled(true);
        } else {
            setPostButtonEnabled(false);
        }
        postButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
                    shareFeed();
                } else {
                    if (!uploadInProgress) {
                        if (!messageEditText.getText().toString().equalsIgnoreCase("")) {
                            submitPost();
                        } else {
                            showSnackBar(getResources().getString(R.string.post_news_feed_network_error));
                        }
                    } else {
                        showUploadWarningDialog("", getResources().getString(R.string.post_new_feed_on_upload_image_msg_network));
                    }
                }
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The gallery request checks grantResults[0]. The camera request checks [0] for the camera and
     * [1] for storage, in the order asked in showPhotoSourceDialog. Denial messages are joined
     * with newlines and shown in a toast; if none were collected, the picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case galleryPermissionRequest:
                String message = "";
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    message += getString(R.string.permission_denied_gallery) + "\n";
                }
                if (message.trim().equals("")) {
                    launchGallery();
                } else {
                    Toast.makeText(getActivity(), message.trim(), Toast.LENGTH_SHORT).show();
                }
                break;
            case cameraPermissionRequest:
                String errorMessage = "";
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    errorMessage += getString(R.string.permission_denied_camera) + "\n";
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    errorMessage += getString(R.string.permission_denied_storage) + "\n";
                }
                if (errorMessage.trim().equals("")) {
                    launchCamera();
                } else {
                    Toast.makeText(getActivity(), errorMessage.trim(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Cleared after every outcome, including request codes handled by the superclass.
        permissionPending = false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }

    /**
     * The message, status_id and visibility go into the body only in share mode with a statusId;
     * otherwise the body is sent empty. The message is sent as typed, without the Html.fromHtml
     * step of submitPost. Offline, a toast is shown and nothing is queued.
     */
    public void shareFeed() {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject body = new JSONObject();
            try {
                params.add(new RequestParam("user_id", userSession.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));
                if (feedAction.equalsIgnoreCase("shareFeed") && !statusId.equals("")) {
                    body.put("message",
                            messageEditText.getText().toString()
                    );
                    body.put("status_id", statusId);

                    if (shareSpinner.getSelectedId().equalsIgnoreCase("Share with public")) {
                        body.put("isPublic", "Y");
                    } else {
                        body.put("isPublic", "N");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String tagname = getResources().getString(R.string.rest_share_feeds);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = tagname;
            request.getParams = params;
            request.postParams = body;
            Navigator.pendingGradeName = tagname;

            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = tagname;
            task.execute(request);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.server_unreachable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each pass of the loop applies the same layout for imageCount, so the result depends only on
     * the count. One photo fills banner1 alone. Two fill banner1 and banner2. Three or more fill
     * banner1, banner3 and banner4 and show the counter layout, whose text appears only above
     * three: for example, 5 photos shows "5". No photos hides both rows.
     */
    public void showPhotos(int imageCount, NewsFeed feed) {
        if (imageCount > 0) {
            for (int i = 0; i < imageCount; i++) {
                if (imageCount > 1 && imageCount < 3) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner1View.setVisibility(View.VISIBLE);
                    banner2View.setVisibility(View.VISIBLE);
                    bannerCounterView.setVisibility(View.GONE);
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1View, "");
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(1)).getStatusPicPath(), banner2View, "");
                } else if (imageCount > 2) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.VISIBLE);
                    bannerCounterLayout.setVisibility(View.VISIBLE);
                    banner2View.setVisibility(View.GONE);
                    banner1View.setVisibility(View.VISIBLE);
                    banner3View.setVisibility(View.VISIBLE);
                    banner4View.setVisibility(View.VISIBLE);
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1View, "");
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(1)).getStatusPicPath(), banner3View, "");
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(2)).getStatusPicPath(), banner4View, "");
                    if (imageCount > 3) {
                        bannerCounterView.setVisibility(View.VISIBLE);
                        bannerCounterView.setText(Integer.toString(imageCount));
                    }
                } else {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner2View.setVisibility(View.GONE);
                    banner1View.setVisibility(View.VISIBLE);
                    bannerCounterView.setVisibility(View.GONE);
                    Navigator.loadImageForType(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1View, "");
                }
            }
        } else {
            banner1Layout.setVisibility(View.GONE);
            banner3Layout.setVisibility(View.GONE);
        }
    }

    private void afterViewCreated() {
    }


    @Override
    public void onRequestFailed(String url, String tagname, Navigator.ApiRequest request,
                                String extra, String error, int responseCode) {
        // Forwards to onFeedRequestFailed with no image path. extra is passed in the response position.
        onFeedRequestFailed(url, tagname, "", extra, error, responseCode, null);
    }

    /**
     * Deletes the character before the cursor in the message field through the emoji library.
     */
    public void onEmojiBackspaceClick(View v) {
        EmojiconsFragment.backspace(messageEditText);
    }

    /**
     * Inserts the chosen emoji into the message field at the cursor.
     */
    public void onEmojiconSelected(Emojicon emojicon) {
        EmojiconsFragment.input(messageEditText, emojicon);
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
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onRequestSucceeded(String extra, String tagname, Navigator.ApiRequest request,
                                   String url) {
        // Forwards to onFeedRequestSucceeded, with extra passed as the response body.
        onFeedRequestSucceeded(extra, tagname, "", url, null);
    }
}
