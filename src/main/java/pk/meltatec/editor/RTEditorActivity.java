/*
 * Hosts a rich-text editor for writing a project, experience or job description and returning it
 * as HTML. onCreate first reads which screen launched it, then wires RTManager with toolbars
 * before editors. It moves the individually bound buttons into the character and paragraph
 * toolbars and loads the passed-in description into the message editor. The Done item sends the
 * editor's HTML back with result code 109, 110 or 108, chosen from the two mode flags.
 * onActivityResult saves or loads subject, message and signature as three files whose names differ
 * only by prefix.
 */
package pk.meltatec.editor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTText;
import com.onegravity.rteditor.media.MediaUtils;
import com.onegravity.rteditor.toolbar.HorizontalRTToolbar;
import com.onegravity.rteditor.toolbar.RTToolbarImageButton;

import java.io.File;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.R;

public class RTEditorActivity extends BaseActivity {
    private RTManager rteManager;
    private EditText subjectEdit;
    private RTEditText messageEditor;
    private RTEditText signatureEditor;
    private boolean useDarkTheme;
    private boolean splitToolbar;
    private HorizontalRTToolbar characterToolbar;
    private HorizontalRTToolbar paragraphToolbar;
    private RTToolbarImageButton boldButton;
    private RTToolbarImageButton italicButton;
    private RTToolbarImageButton underlineButton;
    private RTToolbarImageButton numberButton;
    private RTToolbarImageButton bulletButton;
    private RTToolbarImageButton undoButton;
    private RTToolbarImageButton redoButton;
    /**
     * isProjectMode is set for both project and experience sources; isExperienceMode separates
     * experience from project, which is the order onOptionsItemSelected checks them in.
     */
    private boolean isProjectMode=false,isExperienceMode=false;
    String sampleDescription="<p><strong>Job Responsibilities:</strong></p>\n" +
            "<ul><li>Describe Features of technical service/products to satisfy the customer.</li><li>Ability to manage ticketing system properly as per SLA.</li><li>Create/Update tickets and in a proper manner.</li><li>Liaison with other departments for timely delivery of products.</li><li>Call customers for queries/verification</li><li>Communication Skills: You will need to write and speak clearly, easily communicating complex ideas.</li></ul>\n" +
            "<p><strong>We are looking for sharp and energetic Technical CSR's who can work in a challenging and yet compatible environment</strong><strong>.</strong></p>\n" +
            "<p>&nbsp;<strong>The ideal Candidate must possess:</strong></p>\n" +
            "<ul><li>Experience of handling number of calls/complaints from the customers and updating tickets</li><li>Must have the ability to provide right technical solutions to the customer's request.</li><li>Proficiency in Problem resolution techniques with strong voice and accent</li></ul>\n" +
            "<p><strong>Skills</strong></p>\n" +
            "<p>Strong Communication, Ability to use software, Team Player,&nbsp;Time management,&nbsp;Confident,&nbsp;flexible &amp; &nbsp;have sound knowledge in Computer systems.</p>\n" +
            "<p><strong>Note: This is a Hyderabad based position please do not apply if you are not form Hyderabad or not willing to relocate</strong>.</p>";
    /**
     * Set by readIntentExtras from the caller's extra and later loaded into messageEditor; empty
     * when that extra is absent.
     */
    private String initialDescription="";
    /**
     * Chooses the mode from the is_from extra, compared case-insensitively. AddProjectFragment
     * sets project mode and reads project_dec, AddExperienceFragment sets both flags and reads
     * experience_dec, and any other value reads jobdecs. Without is_from nothing changes, so both
     * flags stay false and the description stays empty.
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        if (extras.getString("is_from")!=null){
            if (extras.getString("is_from").equalsIgnoreCase("AddProjectFragment")){
                isProjectMode=true;
                if (extras.getString("project_dec")!=null){
                    initialDescription=extras.getString("project_dec");
                }else {
                    initialDescription="";
                }
            }else if (extras.getString("is_from").equalsIgnoreCase("AddExperienceFragment")){
                isExperienceMode=true;
                isProjectMode=true;
                if (extras.getString("experience_dec")!=null){
                    initialDescription=extras.getString("experience_dec");
                }else {
                    initialDescription="";
                }
            }else{

                isProjectMode=false;
                if (extras.getString("jobdecs")!=null){
                    initialDescription=extras.getString("jobdecs");
                }else {
                    initialDescription="";
                }
            }
        }
    }
    /**
     * Caches the seven buttons by id so onCreate can move them into the character and paragraph
     * toolbars; it must run after setContentView, or findViewById finds nothing.
     */
    private void bindToolbarButtons(){
        //character toolbar...............................................
        boldButton = (RTToolbarImageButton) findViewById(R.id.toolbar_bold);
        italicButton = (RTToolbarImageButton) findViewById(R.id.toolbar_italic);
        underlineButton = (RTToolbarImageButton) findViewById(R.id.toolbar_underline);
        //paragraph toolbar...............................................
        numberButton = (RTToolbarImageButton) findViewById(R.id.toolbar_number);
        bulletButton = (RTToolbarImageButton) findViewById(R.id.toolbar_bullet);
        undoButton = (RTToolbarImageButton) findViewById(R.id.toolbar_undo);
        redoButton = (RTToolbarImageButton) findViewById(R.id.toolbar_redo);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = uri.getPath();
                if (path != null) {
                    // Request code 2 saves. The subject text goes to a unique file derived from
                    // subject.html in the chosen location. The message and signature paths are
                    // derived by swapping subject_ for message_, then message_ for signature_. For
                    // example, /x/subject_3.html gives /x/message_3.html and /x/signature_3.html.
                    if (requestCode == 2) {
                        //	saveAs
                        File subject = MediaUtils.createUniqueFile(new File(path), "subject.html", true);
                        String subjectText=subjectEdit.getText().toString();
                        String savedFilePath = FileStorage.write(this, subject, subjectText);
                        File message = new File(subject.getAbsolutePath().replace("subject_", "message_"));
                        String messageText = messageEditor.getText(RTFormat.HTML);
                        FileStorage.write(this, message, messageText);
                        File signature = new File(message.getAbsolutePath().replace("message_", "signature_"));
                        String signatureText = signatureEditor.getText(RTFormat.HTML);
                        FileStorage.write(this, signature, signatureText);
                        // Success is reported from the subject write's returned path alone.
                        if (savedFilePath != null) {
                            Toast.makeText(this, getString(R.string.save_as_success, savedFilePath), Toast.LENGTH_LONG).show();
                        }
                    } else  if (requestCode == 1) {
                        //	load
                        if (path.contains("message_")) {
                            path = path.replace("message_", "subject_");
                        } else if (path.contains("signature_")) {
                            path = path.replace("signature_", "subject_");
                        }
                        if (path.contains("subject_")) {
                            String subjectText = FileStorage.read(this, path);
                            subjectEdit.setText(subjectText);
                            path = path.replace("subject_", "message_");
                            String messageText = FileStorage.read(this, path);
                            messageEditor.setRichTextEditing(true, messageText);

                            path = path.replace("message_", "signature_");
                            String signatureText = FileStorage.read(this, path);
                            signatureEditor.setRichTextEditing(true, signatureText);
                        } else {
                            Toast.makeText(this, R.string.load_failure_1,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // message and signature stay null when restoring from saved state, so the
        // setRichTextEditing calls for them further down are skipped in that case.
        String subject, message = null, signature = null;
        // Runs before anything else so that the mode flags are set before the title and hint are
        // chosen.
        readIntentExtras();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            subject = getStringExtraOrEmpty(intent, "subject");
            message = getStringExtraOrEmpty(intent, "message");
            signature = getStringExtraOrEmpty(intent, "signature");
            useDarkTheme = intent.getBooleanExtra("useDarkTheme", false);
            splitToolbar = intent.getBooleanExtra("splitToolbar", false);
        } else {
            // On recreation the subject and flags come from the bundle written by
            // onSaveInstanceState, not from the intent.
            subject = savedInstanceState.getString("subject", "");
            useDarkTheme = savedInstanceState.getBoolean("useDarkTheme", false);
            splitToolbar = savedInstanceState.getBoolean("splitToolbar", false);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup rteToolbarContainer;
        setContentView(R.layout.rte_demo_2);
        if(isProjectMode){
            setTitle(getResources().getString(R.string.description));
        }else {
            setTitle(getResources().getString(R.string.summary));
        }

        RTApi factory;
        factory =  new RTApi(this, new RTProxyImpl(this),
                new RTMediaFactoryImpl(this, true));

        // RTManager receives the same bundle that its onSaveInstanceState call writes into.
        rteManager = new RTManager(factory, savedInstanceState);
        rteToolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
        findViewById(R.id.toolbar_animate);
        Toolbar toolbar= (Toolbar) findViewById(R.id.anim_toolbar);
         setSupportActionBar(toolbar);
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setDisplayShowTitleEnabled(true);
          getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
          toolbar.setNavigationOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
              }
          });

        bindToolbarButtons();
        RTToolbar toolbar1 = (RTToolbar) findViewById(R.id.rte_toolbar);
        // The combined toolbar is registered only if the layout contains it.
        if (toolbar1 != null) {
            rteManager.registerToolbar(rteToolbarContainer, toolbar1);
        }
        characterToolbar = (HorizontalRTToolbar) findViewById(R.id.rte_toolbar_character);
        // If the bound buttons sit inside this toolbar, clearing it detaches them so the addView
        // calls below succeed, because addView rejects a child that still has a parent.
        if (characterToolbar.getChildCount() > 0) {
            characterToolbar.removeAllViews();
        }
        paragraphToolbar = (HorizontalRTToolbar) findViewById(R.id.rte_toolbar_paragraph);
        if (paragraphToolbar.getChildCount() > 0) {
            paragraphToolbar.removeAllViews();
        }
        // The order of the addView calls is the left-to-right order of the buttons.
        characterToolbar.addView(boldButton);
        characterToolbar.addView(italicButton);
        characterToolbar.addView(underlineButton);
        paragraphToolbar.addView(numberButton);
        paragraphToolbar.addView(bulletButton);
        paragraphToolbar.addView(undoButton);
        paragraphToolbar.addView(redoButton);

        // Both toolbars are fetched again as RTToolbar and registered after their buttons were
        // added back.
        RTToolbar toolbar2 = (RTToolbar) findViewById(R.id.rte_toolbar_character);
        if (toolbar2 != null) {
            rteManager.registerToolbar(rteToolbarContainer, toolbar2);
        }
        RTToolbar toolbar3 = (RTToolbar) findViewById(R.id.rte_toolbar_paragraph);
        if (toolbar3 != null) {
            rteManager.registerToolbar(rteToolbarContainer, toolbar3);
        }
        // register the editors after the toolbars
        subjectEdit = (EditText) findViewById(R.id.subject);
        subjectEdit.setText(subject);
        messageEditor = (RTEditText) findViewById(R.id.rtEditText_1);
        // The second argument turns on rich-text editing for this editor.
        rteManager.registerEditor(messageEditor, true);
        if (message != null) {
            messageEditor.setRichTextEditing(true, message);
        }
        signatureEditor =(RTEditText) findViewById(R.id.rtEditText_2);
        rteManager.registerEditor(signatureEditor, true);
        if (signature != null) {
            signatureEditor.setRichTextEditing(true, signature);
        }
        // A description equal to the project or summary placeholder counts as empty, so the
        // placeholder is shown as the hint below rather than loaded as text.
        if (initialDescription!=null){
            if (initialDescription.equalsIgnoreCase(getResources().getString(R.string.project_dec))||initialDescription.equalsIgnoreCase(getResources().getString(R.string.enter_summary))){
                initialDescription="";
            }

        }

        // Runs after the message extra is applied, so initialDescription replaces any message set
        // above.
        messageEditor.setRichTextEditing(true, initialDescription);
        messageEditor.requestFocus();
        if (isProjectMode){
            messageEditor.setHint(getResources().getString(R.string.project_dec));
        }else{
            messageEditor.setHint(getResources().getString(R.string.enter_summary));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rteManager != null) {
            rteManager.onDestroy(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // 109 for project, 110 for experience, 108 for jobdecs.
           if(isProjectMode && !isExperienceMode){
                Intent returnIntent = new Intent();
                // The editor is reloaded with its own HTML and then read again, so the returned
                // string is that HTML as the editor parses it back.
                RTText richText =  messageEditor.getRichText(RTFormat.HTML);
                messageEditor.setRichTextEditing(true, richText.getText().toString());
                returnIntent.putExtra("project_dec",messageEditor.getText(RTFormat.HTML).toString());
                setResult(109,returnIntent);
                finish();
                return true;
            }else if(isExperienceMode){
               Intent returnIntent = new Intent();
               RTText richText =  messageEditor.getRichText(RTFormat.HTML);
               messageEditor.setRichTextEditing(true, richText.getText().toString());
               // Experience text goes under the project_dec key, like project text; only result
               // code 110 tells the caller it came from experience mode.
               returnIntent.putExtra("project_dec",messageEditor.getText(RTFormat.HTML).toString());
               setResult(110,returnIntent);
               finish();
               return true;
           }else {
               Intent returnIntent = new Intent();
               RTText richText =  messageEditor.getRichText(RTFormat.HTML);
               messageEditor.setRichTextEditing(true, richText.getText().toString());
               // Job descriptions go back under the jobdecs key with result code 108.
               returnIntent.putExtra("jobdecs",messageEditor.getText(RTFormat.HTML).toString());
               setResult(108,returnIntent);
               finish();
               return true;
           }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // RTManager adds its own state to the bundle that onCreate later passes to its
        // constructor.
        rteManager.onSaveInstanceState(outState);
        String subjectText = subjectEdit.getText().toString();
        if (subjectText != null) {
            outState.putString("subject", subjectText);
        }
        // The flags are kept so that onCreate's restore branch reads them instead of the intent
        // extras.
        outState.putBoolean("useDarkTheme", useDarkTheme);
        outState.putBoolean("splitToolbar", splitToolbar);
    }
}
