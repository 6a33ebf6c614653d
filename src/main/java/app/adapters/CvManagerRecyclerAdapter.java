/*
 * Shows a RecyclerView with one header row, then one row per CV, one subheading row and one row
 * per quick-guide entry, in that order. getItemViewType maps a position to a type number from 0 to
 * 3, and onCreateViewHolder turns that number into a layout resource. The view holder uses the
 * layout id to decide which child views to look up. onBindViewHolder fills CV rows and quick-guide
 * rows by turning the adapter position back into a list index, and leaves header and subheading
 * rows as inflated. Taps on a CV row open ShowCVActivity or are passed to CvManagerListener.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.CvManagerListener;
import pk.meltatec.models.CVManagerModel.CVManagerMyCVs;
import pk.meltatec.models.CVManagerModel.CVManagerQuickGuidModel;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ShowCVActivity;

public class CvManagerRecyclerAdapter extends RecyclerView.Adapter<CvManagerRecyclerAdapter.CvManagerViewHolder> {

    private Context context;
    private ArrayList<CVManagerMyCVs> myCvs;
    private ArrayList<CVManagerQuickGuidModel> quickGuides;
    /**
     * Receives options-menu and make-default requests from CV rows, each with the CV and its index
     * in myCvs.
     */
    private CvManagerListener listener;

    public CvManagerRecyclerAdapter(CvManagerListener listener, Context context, ArrayList<CVManagerMyCVs> myCvs, ArrayList<CVManagerQuickGuidModel> quickGuides) {
        this.context = context;
        this.myCvs = myCvs;
        this.quickGuides = quickGuides;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CvManagerViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                break;
            case 1:
                // A null or empty CV list binds nothing here. Position 0 is always the header, so
                // an empty list never produces type 1 anyway.
                if (myCvs == null || myCvs.size() == 0) {
                } else {
                    // The header takes position 0, so the CV index is position minus one; position
                    // 3 binds myCvs.get(2).
                    CVManagerMyCVs myCV = myCvs.get(position - 1);

                    holder.typeText.setText(myCV.getCVTitle());
                    // An upload type of "doc" or "docx", in any letter case, gets the doc icon. A
                    // null type or any other type, such as "pdf", gets the pdf icon.
                    if (myCV.getUploadType() != null
                            && ((myCV.getUploadType().equalsIgnoreCase("doc") || myCV.getUploadType().equalsIgnoreCase("docx")))) {
                        holder.pdfIcon.setImageResource(R.drawable.doc);
                    } else {
                        holder.pdfIcon.setImageResource(R.drawable.pdf);
                    }
                    holder.dateText.setText(myCV.getCVLastModification());
                    // "Y" in any case marks the default CV, and every other value shows the "Make
                    // Default" prompt; getCVIsSearchable must not return null here.
                    if (myCV.getCVIsSearchable().equalsIgnoreCase("Y")) {
                        holder.pdfText.setText("Default CV");
                    } else {
                        holder.pdfText.setText("Make Default");
                    }

                    holder.typeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Only the CV url carries data; the title and downloadable extras are
                            // passed as empty strings.
                            Intent intent = new Intent(context, ShowCVActivity.class);
                            intent.putExtra("url", myCV.getCVUrl());
                            intent.putExtra("tittle", "");
                            intent.putExtra("is_download_able", "");
                            context.startActivity(intent);
                        }
                    });
                    holder.optionMenuIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the position captured when this row was bound, minus one for
                            // the header, as the CV's list index.
                            listener.showOptionsMenu(holder.optionMenuIcon, myCV, position - 1);
                        }
                    });
                    holder.makeDefaultLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is read from the list at click time, not from the captured
                            // model. Only a CV marked "N" reaches the listener, so tapping the
                            // current default does nothing.
                            if (myCvs.get(position - 1).getCVIsSearchable().equalsIgnoreCase("N")) {

                                listener.makeDefaultCv(myCV, position - 1);
                            }
                        }
                    });
                }

                break;
            case 2:
                break;
            case 3:
                if (quickGuides == null || quickGuides.size() == 0) {
                    return;
                }
                // The index skips the header, every CV row and the subheading. With 3 CVs,
                // position 5 gives 5 - (3 + 2) = 0, the first guide.
                int index = position - (myCvs.size() + 2);
                CVManagerQuickGuidModel guid = quickGuides.get(index);

                SpannableString spannableHeading =
                        new SpannableString(guid.getHeading() + ": ");
                // The heading, including its trailing colon and space, is made bold and gray. The
                // guide text gets only the gray color, and both are joined into one TextView.
                spannableHeading.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableHeading.length(), 0);
                spannableHeading.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_seeker)), 0, spannableHeading.length(), 0);


                SpannableString spannableText =
                        new SpannableString(guid.getText());
                spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_seeker)), 0, spannableText.length(), 0);


                CharSequence finalText = TextUtils.concat(spannableHeading, spannableText);
                holder.quickGuideHeading.setText(finalText);


                break;

        }

    }

    @Override
    public CvManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 for a view type outside 0 to 3; getItemViewType only ever returns those four.
        int layoutResId = 0;
        switch (viewType) {
            case 0:
                layoutResId = R.layout.cv_manager_header_layout;
                break;
            case 1:
                layoutResId = R.layout.cv_manager_single_item_view;
                break;

            case 2:
                layoutResId = R.layout.cv_manager_quick_guide_subject;
                break;

            case 3:
                layoutResId = R.layout.cv_manager_quick_guide_layout;
                break;

        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        // The layout resource id, not the type number, goes to the holder, whose switch matches on
        // layout ids.
        return new CvManagerViewHolder(itemView, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0; // Header
        } else if (position < myCvs.size() + 1) {
            return 1; // Item
        } else if (position < myCvs.size() + 2) {
            return 2; // Subheading
        } else {
            return 3; // Quick Guide
        }
    }


    @Override
    public int getItemCount() {
        // The two fixed rows, header and subheading, are added to both list sizes, so both lists
        // must be non-null.
        return myCvs.size() + quickGuides.size() + 2;
    }

    public class CvManagerViewHolder extends RecyclerView.ViewHolder {

        int viewType;
        View itemView;

        // Header views
        TextView headerTitle;

        // Item views
        TextView typeText;
        TextView dateText;
        TextView pdfText;
        ImageView pdfIcon;
        ImageView optionMenuIcon;
        LinearLayout makeDefaultLayout;

        //quick guide views
        TextView quickGuideTitle;
        TextView quickGuideHeading;


        public CvManagerViewHolder(View view, int type) {
            super(view);
            viewType = type;
            itemView = view;

            // Only the views of the inflated layout are looked up. Fields for other row kinds stay
            // null, so binding must match the row's type.
            switch (viewType) {
                case R.layout.cv_manager_header_layout:
                    headerTitle = itemView.findViewById(R.id.tv_tittle);
                    break;
                case R.layout.cv_manager_quick_guide_subject:
                    quickGuideTitle = itemView.findViewById(R.id.tv_quick_guide_tittle);
                    break;
                case R.layout.cv_manager_quick_guide_layout:
                    quickGuideHeading = itemView.findViewById(R.id.tv_qg_heading);
                    break;
                case R.layout.cv_manager_single_item_view:
                    typeText = itemView.findViewById(R.id.tv_type);
                    dateText = itemView.findViewById(R.id.tv_date);
                    pdfText = itemView.findViewById(R.id.tv_pdf);
                    pdfIcon = itemView.findViewById(R.id.pdf_icon);
                    makeDefaultLayout = itemView.findViewById(R.id.ll_make_default_cv);
                    optionMenuIcon = itemView.findViewById(R.id.option_menu_icon);
                    break;

            }
        }
    }
}
