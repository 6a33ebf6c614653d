/*
 * Builds a form in code, then posts a CV to the upload endpoint. Picking a file runs readFile
 * through onActivityResult, which stores the file's name and Base64 content in fields that upload
 * reads later. With no file picked, upload sends only the id, title and type. The reply comes back
 * through onRequestSucceeded or onRequestFailed, and only a reply code of "11" ends the activity.
 */
package pk.meltatec.seeker;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.core.UserSession;

import params.RequestParam;

import pk.meltatec.models.CVManagerModel.CVManagerUploadBO;

/**
 * Uploads a CV file (picked with the system file picker) with a title, or renames the CV given by
 * the "id", "title" and "type" extras. The upload rules from the "rule" extra are listed above the
 * form. On success the server's new CV list is returned under "result".
 */
public class CVUploadActivity extends SimpleHostActivity implements ResponseListener {

    /**
     * Any value works as long as onActivityResult checks the same one.
     */
    private static final int PICK_FILE_REQUEST_CODE = 12;
    private EditText titleField;
    private TextView fileNameText;
    private String fileName = "";
    /**
     * Stays null until a file has been read; upload treats null as no new file.
     */
    private String fileData;

    private void upload() {
        String cvId = getStringExtraOrEmpty(getIntent(), "id");
        // Either a picked file or a CV id is required. With no "id" extra and no file, the user
        // sees invalid_file and nothing is sent.
        if (fileData == null && cvId.equals("")) {
            showSnackBar(getString(R.string.invalid_file));
            return;
        }
        if (!Navigator.isNetworkConnected(this)) {
            showSnackBar(getString(R.string.network_not_available));
            return;
        }
        // If no wait dialog can be shown the upload is abandoned, so no request runs without one.
        Dialog dialog = Navigator.showWaitDialog(this, "");
        if (dialog == null)
            return;
        String userId = UserSession.getInstance(this).getUserId();
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        params.add(new RequestParam("user_id", userId));
        // The JSON body repeats user_id next to the query parameter; id is empty when there is no
        // "id" extra.
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId);
            body.put("id", cvId);
            body.put("title", titleField.getText().toString().trim());
            body.put("type", getStringExtraOrEmpty(getIntent(), "type"));
            // file_name and file are only added when a file was read, so with no file the body
            // carries only user_id, id, title and type.
            if (fileData != null) {
                body.put("file_name", fileName);
                body.put("file", fileData);
            }
        } catch (JSONException e) {
            // On a JSON error the request is still sent with the fields put so far.
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_upload_cv);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "POST";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setDialog(dialog);
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    /**
     * Keeps the picked file's name and its content as Base64.
     */
    private void readFile(Uri uri) throws IOException {
        // Only the display name column is requested. If the provider returns no cursor or no row,
        // fileName keeps its earlier value.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst())
            fileName = cursor.getString(0);
        if (cursor != null)
            cursor.close();
        InputStream in = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk of up to
            // 8192 bytes is appended, so the whole file is held in memory.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // Base64 grows the data by a third, and DEFAULT also inserts line breaks; a 3,000,000-byte
        // file becomes a 4,000,000-character string plus its line breaks.
        fileData = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        fileNameText.setText(fileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.cv_manager));
        // 16 dp is converted to pixels for the current screen; at a density of 2.0 that is 32 px
        // on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        // Each rule string from the "rule" extra becomes its own line above the form; a missing
        // extra shows no rules.
        ArrayList<String> rules = getIntent().getStringArrayListExtra("rule");
        if (rules != null) {
            for (String rule : rules) {
                TextView ruleText = new TextView(this);
                ruleText.setText(rule);
                form.addView(ruleText);
            }
        }

        titleField = new EditText(this);
        titleField.setHint(R.string.cv_title);
        titleField.setText(getStringExtraOrEmpty(getIntent(), "title"));
        form.addView(titleField);

        Button chooseButton = new Button(this);
        chooseButton.setText(R.string.choose_file);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("application/*");
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(chooseFile, PICK_FILE_REQUEST_CODE);
            }
        });
        form.addView(chooseButton);

        fileNameText = new TextView(this);
        form.addView(fileNameText);

        Button uploadButton = new Button(this);
        uploadButton.setText(R.string.submit);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        form.addView(uploadButton);
        fragmentContainer.addView(form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they answer this chooser, were confirmed and carry a URI.
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                readFile(data.getData());
            } catch (IOException e) {
                showSnackBar(getString(R.string.invalid_file));
            }
        }
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        // A reply that arrives after the activity started finishing is dropped instead of touching
        // a closing screen.
        if (isFinishing())
            return;
        CVManagerUploadBO result = new Gson().fromJson(response, CVManagerUploadBO.class);
        // Code "11" is treated as success: the returned CV list goes back to the caller under
        // "result" with RESULT_OK. Any other code shows the server's message and keeps the form
        // open.
        if (result.getData().getCode().equals("11")) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("result", result.getData().getMyCVs());
            setResult(RESULT_OK, data);
            finish();
        } else {
            showSnackBar(result.getData().getMessage());
        }
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (isFinishing())
            return;
        showSnackBar(errorMessage);
    }
}
