/*
 * Renders a list of server-defined questionnaire fields as form rows and writes each answer back
 * into its Fields object as the user edits. getView picks one widget per row from the field's view
 * type: plain or date text, text area, single-choice spinner, multi-choice dialog, or attachment
 * picker. It hides the rest of the shared row layout and binds listeners that update userInfoId
 * and userInfo. The fields list is shared state: the willingToRelocate entry is removed from it or
 * put back whenever the job_city answer matches or leaves the seeker's session city, and the
 * listener is told so it can refresh. Attachment selection and deletion are handed to the listener
 * by row position.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.listeners.FieldActionListener;
import pk.meltatec.models.DynamicFieldsModel.AnswerArrays;
import pk.meltatec.models.DynamicFieldsModel.Fields;
import pk.meltatec.models.DynamicFieldsModel.MetaDataModel;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import app.core.BitmapUtils;
import app.core.UserSession;
import app.util.SimpleTextWatcher;

public class DynamicFieldsAdapter extends BaseAdapter {
    /**
     * Seeker's session city turned into its id and kept as a string, so updateRelocateField can
     * compare it with the job_city answer id.
     */
    private final String cityId;
    Context context;
    Activity activity;
    /**
     * Held by reference; updateRelocateField adds and removes entries in this same list, so the
     * caller's list changes too and the positions of later rows shift by one.
     */
    private List<Fields> fields;
    /**
     * Only assigned as a side effect of the adapter check in getView; no other line here reads it.
     */
    private MetaDataAdapter spinnerAdapter;
    /**
     * The relocate field is kept here so it can be put back after it has been removed from fields.
     */
    private Fields jobCityField, relocateField;
    /**
     * Position of willingToRelocate in the list as first passed in, or -1 when absent; used as the
     * index for both removing and reinserting it.
     */
    private int relocateIndex;
    /**
     * True while relocateField is actually in fields; updateRelocateField checks it so the same
     * field is never removed or added twice in a row.
     */
    private boolean relocateAdded;

    /**
     * Must be set through setListener before a user taps an attachment row; relocate changes are
     * only announced when it is non-null.
     */
    private FieldActionListener listener;

    public DynamicFieldsAdapter(Activity activity, List<Fields> fields) {
        this.activity = activity;
        this.context = activity;
        this.fields = fields;

        cityId = Navigator.getCityIdByName(activity, UserSession.getInstance(activity).getCity()) + "";
        relocateField = null;
        jobCityField = null;
        relocateIndex = -1;

        // find the willingToRelocate field with its index and the job_city field
        for (int i = 0; i < fields.size(); i++) {
            // If a question id appears more than once, the last occurrence wins for both fields,
            // and relocateIndex points at that last one.
            if (fields.get(i).getQuestionId().equals("willingToRelocate")) {
                relocateField = fields.get(i);
                relocateIndex = i;
                relocateAdded = true;

            } else if (fields.get(i).getQuestionId().equals("job_city")) {
                jobCityField = fields.get(i);
            }
        }

        // Runs once here so the relocate field starts hidden when job_city is unanswered or equals
        // the session city; the listener is still null at this point, so no change is announced.
        updateRelocateField();
    }

    /**
     * Parses and then formats with the same day-month-year pattern, which pads one-digit parts: a
     * day of 5 and a month of 3 come back as "05-03-" followed by the year. A null input gives an
     * empty string.
     */
    private static String reformatDate(String str) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        String formattedDate = "";
        if (str != null) {
            try {
                date = originalFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            formattedDate = targetFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Prepares a shared EditText for one field in order: length limit, keyboard type, current
     * answer and hint, then a watcher that copies every edit into both userInfoId and userInfo.
     */
    private void bindTextField(final Fields field, EditText et) {
        String userInput = field.getUserInfoId();

        //Set Max length Input
        if (field.getMaxLength() > 0) {
            et.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(field.getMaxLength())
            });
        }

        // set input type belonging to question
        if (field.getInputType().equalsIgnoreCase("number")) {
            // A "number" input type wins over the view type, so a numeric text area gets a
            // single-line numeric keyboard.
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (field.getView_type().equals("text_area")) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // remove the watcher left over from a recycled view
        TextWatcher prevTW = (TextWatcher) et.getTag(R.id.etOpen);
        if (prevTW != null)
            et.removeTextChangedListener(prevTW);

        // The old watcher has to go before setText; otherwise loading this field's text would
        // overwrite the previous row's field through its watcher. The new watcher is added only
        // afterwards, so loading the text is not counted as an edit.
        et.setText(userInput);
        et.setHint(field.getHintText());

        // text watcher for dynamic field change
        TextWatcher tw = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable et) {
                super.afterTextChanged(et);
                field.setUserInfoId(et.toString());
                field.setUserInfo(et.toString());
            }
        };

        et.addTextChangedListener(tw);
        // The watcher is stored under the etOpen id on whichever EditText it is bound to, so the
        // next bind of that view can find and remove it.
        et.setTag(R.id.etOpen, tw);
    }

    /**
     * Rebuilds the label and the stored answer from the checked flags; the flag at index i belongs
     * to the i-th getMetaDataList entry. Example: answers A, B, C with flags true, false, true
     * give the label "A, C" and the ids of entries 0 and 2 joined by a bare comma. Only userInfoId
     * is set here, not userInfo; with nothing checked both the label and the ids are empty.
     */
    final void updateMultiSelectText(Fields field, CharSequence[] answers, boolean[] ansS, TextView mcq) {
        int len = answers.length;
        StringBuilder st = new StringBuilder();
        StringBuilder answerId = new StringBuilder();

        for (int i = 0; i < len; i++) {
            if (ansS[i]) {
                if (st.length() == 0) {
                    st.append(answers[i]);
                    answerId.append(field.getMetaDataList().get(i).getAnswerId());
                } else {
                    st.append(", ").append(answers[i]);
                    answerId.append(",").append(field.getMetaDataList().get(i).getAnswerId());
                }
            }
        }

        // show the selected answers and store their ids
        mcq.setText(st.toString());
        field.setUserInfoId(answerId.toString());
    }

    // adds or removes the willingToRelocate field depending on whether job_city differs from the seeker's own city
    private void updateRelocateField() {

        // 1. relocate field does not exist in fields
        // 2. jobCity field is null
        if (relocateIndex <= -1 || jobCityField == null) return;

        // job city is same as default city or job city userInfoId is not set
        if (jobCityField.getUserInfoId().equals(cityId) || jobCityField.getUserInfoId().equals("")) {

            // willingToRelocate field is currently in fields and must be removed
            if (relocateAdded) {
                // Removes by the remembered index, which expects the relocate field to sit at the
                // same position it had when the adapter was built.
                fields.remove(relocateIndex);

                relocateAdded = false;

                // just to announce view data set change (only when value changes)
                if (listener != null) listener.onFieldsChanged();
            }

            // job city is different from default city
        } else {

            // willingToRelocate field is currently missing and must be added
            if (!relocateAdded) {
                relocateAdded = true;
                // Reinserting at the same index restores the original order. Example: with
                // relocateIndex 4, removal moves rows 5 onward up by one, and this insert moves
                // them back down.
                fields.add(relocateIndex, relocateField);

                // just to announce view data set change (only when value changes)
                if (listener != null) listener.onFieldsChanged();
            }
        }
    }

    @Override
    public int getCount() {
        // A null list shows as a form with no rows.
        if (fields == null) {
            return 0;
        } else return fields.size();
    }

    @Override
    public Object getItem(int i) {
        return fields.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change whenever the relocate row is added or
        // removed.
        return i;
    }

    /**
     * Reuses a recycled row when one is given. Every known view type sets the visibility of all
     * five widget groups, because a recycled row may still show the widget of another type. An
     * unknown view type leaves the recycled row's visibilities as they were.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView =
                    inflater.inflate(R.layout.dynamic_dropdown_view, parent, false);

            holder = new ViewHolder();

            // initialize all views
            holder.title = (TextView) convertView.findViewById(R.id.tv_heading);
            holder.mcqText = (TextView) convertView.findViewById(R.id.tvMcq);
            holder.attachmentLayout = (LinearLayout) convertView.findViewById(R.id.llAttachment);
            holder.selectDocumentLayout = (LinearLayout) convertView.findViewById(R.id.llSelectDocument);
            holder.attachmentUploadLayout = ((LinearLayout) convertView.findViewById(R.id.llAttachmentUpload));
            holder.documentImage = ((ImageView) convertView.findViewById(R.id.ivDocument));
            holder.documentName = ((TextView) convertView.findViewById(R.id.tvDocName));
            holder.deleteButton = ((TextView) convertView.findViewById(R.id.tvDelete));
            holder.spinner = (Spinner) convertView.findViewById(R.id.sp_question);
            holder.textField = (EditText) convertView.findViewById(R.id.etOpen);
            holder.textAreaField = (EditText) convertView.findViewById(R.id.etOpenArea);

            // Alignment is chosen once, when the row is inflated, and is not touched again on
            // later rebinds.
            holder.title.setGravity(Gravity.LEFT);
            holder.spinner.setGravity(Gravity.LEFT);
            holder.textField.setGravity(Gravity.LEFT);
            holder.textAreaField.setGravity(Gravity.LEFT);

            // align to the right for right-to-left languages
            if (Navigator.isRtl()) {
                holder.title.setGravity(Gravity.RIGHT);
                holder.spinner.setGravity(Gravity.RIGHT);
                holder.textField.setGravity(Gravity.RIGHT);
                holder.textAreaField.setGravity(Gravity.RIGHT);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The spinner carries its current row position so the click listener can read it at click
        // time to find which field to update.
        holder.spinner.setTag(position);
        final Fields field = fields.get(position);

        // Only the exact value "Y" marks a question as required. The marker spans start right
        // after the question text: for "Name" (length 4), red bold covers characters 4 to 6, the
        // space and the star.
        if (field.getRequired().equals("Y")) {
            final String MARK = " *";
            final int LEN = MARK.length();
            SpannableStringBuilder text = new SpannableStringBuilder(field.getQuestion() + MARK);
            text.setSpan(new ForegroundColorSpan(Color.RED), field.getQuestion().length(), field.getQuestion().length() + LEN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), field.getQuestion().length(), field.getQuestion().length() + LEN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(text);
        } else {
            holder.title.setText(field.getQuestion());
        }

        // if field is of text-type
        if (field.getView_type().equals("text")) {

            /**
             * date picker field if key is (issuance_date)
             */
            if (field.getQuestionId().equals("issuance_date")) {

                // Issuance date uses the read-only mcqText as a tappable label; DatePickerFragment
                // writes the chosen date straight into the field and this label.
                holder.mcqText.setHint(field.getHintText());
                holder.mcqText.setText(field.getUserInfoId());

                holder.mcqText.setVisibility(View.VISIBLE);
                holder.textField.setVisibility(View.GONE);
                holder.textAreaField.setVisibility(View.GONE);
                holder.spinner.setVisibility(View.GONE);
                holder.attachmentLayout.setVisibility(View.GONE);

                holder.mcqText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogFragment newFragment = DatePickerFragment.newInstance(field, holder.mcqText);
                        newFragment.show(activity.getFragmentManager(), "datePicker");
                    }
                });
            }

            // original text field
            else {
                bindTextField(field, holder.textField);

                holder.mcqText.setVisibility(View.GONE);
                holder.textField.setVisibility(View.VISIBLE);
                holder.textAreaField.setVisibility(View.GONE);
                holder.spinner.setVisibility(View.GONE);
                holder.attachmentLayout.setVisibility(View.GONE);
            }
        }

        // if field is of text-area type
        else if (field.getView_type().equals("text_area")) {
            bindTextField(field, holder.textAreaField);

            holder.mcqText.setVisibility(View.GONE);
            holder.textField.setVisibility(View.GONE);
            holder.textAreaField.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            holder.attachmentLayout.setVisibility(View.GONE);

        }

        // if field is of spinner type
        else if (field.getView_type().equals("dropdown") || field.getView_type().equals("single")) {

            // A new adapter is created only for a spinner that has none yet or was bound to
            // another question. After that, the selection is restored.
            if ((spinnerAdapter = (MetaDataAdapter) holder.spinner.getAdapter()) == null
                    || holder.spinner.getTag(R.id.sp_question) != field) {
                // The spinner's sp_question tag holds the Fields object and is compared by
                // identity, so a recycled spinner keeps its adapter only when it shows the same
                // field again.
                holder.spinner.setAdapter(new MetaDataAdapter(context, fields.get(position).getMetaDataList()));
                holder.spinner.setTag(R.id.sp_question, field);
            }

            // An empty answer selects entry 0. Otherwise the loop has no break, so the last option
            // whose answer id matches wins; with no match, the spinner keeps whatever selection it
            // had.
            if (fields.get(position).getUserInfoId().equals("")) {
                holder.spinner.setSelection(0);

            } else {
                for (int j = 0; j < fields.get(position).getMetaDataList().size(); j++) {
                    if (fields.get(position).getMetaDataList().get(j).getAnswerId().equals(fields.get(position).getUserInfoId())) {
                        holder.spinner.setSelection(j);
                    }
                }
            }

            holder.spinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
                @Override
                public boolean onItemClick(Spinner spinner, View view, int i, long l) {

                    // Position comes from the spinner's tag at click time, while the job_city
                    // check below uses the field captured at bind time; both refer to the same row
                    // as long as the spinner has not been rebound.
                    int position = (int) spinner.getTag();
                    fields.get(position).setUserInfoId(fields.get(position).getMetaDataList().get(i).getAnswerId());
                    fields.get(position).setUserInfo(fields.get(position).getMetaDataList().get(i).getAnswer());

                    // these lines  are specific to job city and willingToRelocate
                    if (field.getQuestionId().equals("job_city")) updateRelocateField();
                    return true;
                }
            });

            holder.mcqText.setVisibility(View.GONE);
            holder.textField.setVisibility(View.GONE);
            holder.textAreaField.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.VISIBLE);
            holder.attachmentLayout.setVisibility(View.GONE);
        }

        // MultiSelect
        else if (field.getView_type().equals("multiple")) {

            CharSequence[] answers;
            boolean[] ansS;

            // create char array and booleans the first time
            if (field.answerArrays == null) {
                // The arrays are cached on the field so the checked flags outlast row recycling
                // and repeated dialog openings; answers holds the option labels in metadata order.
                field.answerArrays = new AnswerArrays();
                int len = field.getMetaDataList().size();
                answers = field.answerArrays.answers = new CharSequence[len];
                ansS = field.answerArrays.answersSelection = new boolean[len];

                for (int i = 0; i < len; i++) {
                    answers[i] = field.getMetaDataList().get(i).getAnswer();
                }
            }
            // avoid recreation of arrays when views are recycled
            else {
                answers = field.answerArrays.answers;
                ansS = field.answerArrays.answersSelection;
            }

            holder.mcqText.setHint(field.getHintText());
            // Called on every bind so the label reflects the cached flags, even on a freshly
            // recycled row.
            updateMultiSelectText(field, answers, ansS, holder.mcqText);

            holder.mcqText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The dialog ticks entries directly into the shared ansS array, so the empty
                    // click listener is enough; the label and ids are rebuilt only when OK is
                    // pressed. With cancelling turned off and no other button, OK is the way the
                    // dialog closes.
                    new AlertDialog.Builder(activity).setTitle(field.getHintText())
                            .setMultiChoiceItems(answers, ansS, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface hi, int pos, boolean isChecked) {
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dg, int i) {
                                    updateMultiSelectText(field, answers, ansS, holder.mcqText);
                                }
                            })
                            .setCancelable(false)
                            .show();

                }
            });

            holder.mcqText.setVisibility(View.VISIBLE);
            holder.textField.setVisibility(View.GONE);
            holder.textAreaField.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            holder.attachmentLayout.setVisibility(View.GONE);
        }
        // image or file upload
        else if (field.getView_type().equals("file") || field.getView_type().equals("imageNfile") || field.getView_type().equals("image")) {

            holder.mcqText.setVisibility(View.GONE);
            holder.textField.setVisibility(View.GONE);
            holder.textAreaField.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            holder.attachmentLayout.setVisibility(View.VISIBLE);

            // A non-empty userInfo means a file is attached, so the preview row with image, name
            // and delete button is shown.
            if (!field.getUserInfo().equalsIgnoreCase("")) {
                holder.attachmentUploadLayout.setVisibility(View.VISIBLE);
                if (field.getView_type().equals("imageNfile") || field.getView_type().equals("image") || field.getView_type().equals("file")) {
                    if (field.getBitmap() != null) {
                        // A bitmap is shown cropped to a square. Otherwise a type icon is picked
                        // from fileType and the image is shrunk to 40 by 40 layout units, which
                        // are pixels. Unknown or null types keep whatever image the recycled view
                        // already had.
                        holder.documentImage.setImageBitmap(BitmapUtils.cropToSquare(field.getBitmap()));
                    } else {
                        if (field.fileType != null && (field.fileType.equalsIgnoreCase("doc") || field.fileType.equalsIgnoreCase("docx"))) {
                            holder.documentImage.setImageResource(R.drawable.ic_attachment_doc);
                        } else if (field.fileType != null && field.fileType.equalsIgnoreCase("pdf")) {
                            holder.documentImage.setImageResource(R.drawable.ic_attachmnet_pdf);
                        } else if (field.fileType != null && field.fileType.equalsIgnoreCase("xlsx")) {
                            holder.documentImage.setImageResource(R.drawable.ic_attachment_xls);
                        }
                        holder.documentImage.getLayoutParams().width = 40;
                        holder.documentImage.getLayoutParams().height = 40;
                        holder.documentImage.requestLayout();
                    }
                    holder.documentName.setText(field.getFileName());
                }
            } else {
                holder.attachmentUploadLayout.setVisibility(View.GONE);
            }

            holder.selectDocumentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is handed to the listener with the position captured for this
                    // bind; the adapter itself does not change the field here.
                    listener.onSelectAttachment(position);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is handed to the listener in the same way, so clearing userInfo and
                    // refreshing the row happen outside this adapter.
                    listener.onDeleteAttachment(position);
                }
            });
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    public void setListener(FieldActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Date dialog for the issuance_date row. The field and label are passed through newInstance
     * rather than through fragment arguments, and onDateSet writes the picked date into both.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        Fields field;
        TextView textView;
        int day, month, year;

        public static DatePickerFragment newInstance(Fields field, TextView tv) {
            DatePickerFragment f = new DatePickerFragment();
            f.field = field;
            f.textView = tv;
            return f;
        }

        public DatePickerFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // get date parameters to display in date picker
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog
            final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Dates after the current moment can't be picked. The dialog always opens on today,
            // not on the previously stored answer.
            dialog.getDatePicker().setMaxDate(new Date().getTime());

            //Negative button
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog_interface, int which) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so the pre-increment turns index 2 into 3; because it
            // changes month itself, the two lines below also store the 1-based month. The label
            // gets zero-padded parts through reformatDate, while the stored answer keeps unpadded
            // ones, e.g. day 5 and month 3 give "5-3-" plus the year.
            textView.setText(reformatDate(day + "-" + ++month + "-" + year));
            field.setUserInfoId(day + "-" + month + "-" + year);
            field.setUserInfo(day + "-" + month + "-" + year);
        }
    }

    /**
     * Cached child views of one row, kept in the row's tag so getView can rebind without searching
     * the layout again.
     */
    public class ViewHolder {
        TextView title, mcqText, documentName, deleteButton;
        Spinner spinner;
        EditText textField, textAreaField;
        LinearLayout attachmentLayout, selectDocumentLayout, attachmentUploadLayout;
        ImageView documentImage;
    }
}
