/*
 * Lists recommendations under one header row whose text depends on whether the type is "received"
 * or "given" and, when given, on the person's name. Position 0 is always the header, and position
 * p binds recommendations.get(p - 1), so the row count is the list size plus one. Each card builds
 * its name, job line and relationship line from pairs of fields, joining the two when both are
 * non-empty and showing whichever one is. A flag on the model, isEditRecommendation, switches the
 * card between its menu icon and its hide/show container. The constructor looks for an edit
 * callback through the activity's fragment back stack and notifies it whenever a card in edit mode
 * is bound.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callbacks.RecommendationCallback;
import network.ReceivedRecommendationFragment;
import network.ReceivedRecommendationsFragment;
import pk.meltatec.models.RecommendationModel.RecommendationDataModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import recommendations.RecommendationsFragment;

public class RecommendationAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reassigned on every card bind and read only within that bind; the click handlers index
     * recommendations by position instead.
     */
    private RecommendationDataModel currentRecommendation;

    /**
     * Used only in the header subtitle; a null or empty name hides the subtitle.
     */
    String personName = "";
    /**
     * Matched without regard to case against "received" and "given". Any other value leaves the
     * header text as inflated. A null type throws when the header binds.
     */
    String recommendationType = "";

    private Context context;
    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    RecommendationCallback editCallback;
    List<RecommendationDataModel> recommendations;

    /**
     * context must be a BaseActivity, because it is cast without a check and any other Context
     * type throws ClassCastException.
     */
    public RecommendationAdapter3(Context context, List<RecommendationDataModel> recommendations, String personName, String type){
        this.context=context;
        contextRef = new WeakReference<>(context);
        inflater= LayoutInflater.from(context);

        // The edit callback is the first child of the fragment on top of the back stack
        BaseActivity activity = (BaseActivity) this.context;
        if (activity != null && activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The fragment is found by the name of the top back stack entry, so that entry must
            // have been added with its fragment's tag as its name. With an empty back stack the
            // lookup is skipped.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (fragment instanceof RecommendationsFragment && !((RecommendationsFragment) fragment).getFragments().isEmpty()) {
                // Only a top RecommendationsFragment with at least one child is used. Only
                // a ReceivedRecommendationsFragment child becomes the edit callback; otherwise
                // editCallback stays null and edit-mode notifications are skipped.
                Fragment childFragment = (Fragment) ((RecommendationsFragment) fragment).getFragments().get(0);
                if (childFragment instanceof ReceivedRecommendationsFragment) {
                    // The cast needs a child that implements RecommendationCallback; otherwise it
                    // throws ClassCastException.
                    editCallback = (RecommendationCallback) childFragment;
                }
            }
        }

        this.recommendations=new ArrayList<>();
        // Keeps the caller's list by reference, so changes the caller makes to it appear after a
        // notify call.
        this.recommendations=recommendations;
        this.personName = personName;
        recommendationType = type;

    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder position0, final int position) {
        if (getItemViewType(position) == HEADER) {
            PendingHeaderHolder pendingHeaderHolder = (PendingHeaderHolder) position0;

            if (recommendationType.equalsIgnoreCase("received")){
                pendingHeaderHolder.headerTitle.setText(context.getResources().getString(R.string.pending_public_profile));
                // With a name, the subtitle reads the name, a space, then the localized phrase.
                // Without one, the subtitle is hidden with INVISIBLE, so it still takes its space
                // in the layout.
                if (personName != null && !personName.equalsIgnoreCase("")) {
                    pendingHeaderHolder.headerSubtitle.setText(personName+ " " + context.getResources().getString(R.string.pending_recommendation_public_profile));
                }else{
                    pendingHeaderHolder.headerSubtitle.setVisibility(View.INVISIBLE);
                }

            }else if (recommendationType.equalsIgnoreCase("given")){
                pendingHeaderHolder.headerTitle.setText(context.getResources().getString(R.string.requested_public_profile));
                if (personName != null && !personName.equalsIgnoreCase("")) {
                    pendingHeaderHolder.headerSubtitle.setText(personName + " " + context.getResources().getString(R.string.requested_recommendation_public_profile));
                }else{
                    pendingHeaderHolder.headerSubtitle.setVisibility(View.INVISIBLE);
                }
            }




        }
        else {
            final RecommendationHolder recommendationHolder = (RecommendationHolder) position0;
            // The divider is hidden on every card.
            recommendationHolder.divider.setVisibility(View.GONE);

            // Position 0 is the header, so items are shifted by one
            currentRecommendation = recommendations.get(position-1);
            Navigator.loadPlaceholderImage(currentRecommendation.getPhoto(), recommendationHolder.photoView, 120);


            // The name shows as "first last" when both parts are non-empty, or as whichever part
            // is non-empty. If either part is null or both are empty, the view is left empty.
            recommendationHolder.userNameText.setText("");
            if (currentRecommendation.getFirst_name() != null  && currentRecommendation.getLast_name() != null){

                if (!currentRecommendation.getFirst_name().equalsIgnoreCase("") && !currentRecommendation.getLast_name().equalsIgnoreCase("")){
                    recommendationHolder.userNameText.setText(currentRecommendation.getFirst_name()+" "+currentRecommendation.getLast_name());
                }else if (currentRecommendation.getFirst_name().equalsIgnoreCase("") && !currentRecommendation.getLast_name().equalsIgnoreCase(""))
                {
                    recommendationHolder.userNameText.setText(currentRecommendation.getLast_name());
                }else if (!currentRecommendation.getFirst_name().equalsIgnoreCase("") && currentRecommendation.getLast_name().equalsIgnoreCase("")){
                    recommendationHolder.userNameText.setText(currentRecommendation.getFirst_name());
                }
            }

            // Example: job title T and company C show as T, the localized at_network string and C,
            // joined by single spaces. If only one is non-empty, only that one shows.
            recommendationHolder.designationText.setText("");
            if (currentRecommendation.getJob_title() != null && currentRecommendation.getCompany_name() != null){
                if (!currentRecommendation.getJob_title().equalsIgnoreCase("") && !currentRecommendation.getCompany_name().equalsIgnoreCase("")){
                    recommendationHolder.designationText.setText(currentRecommendation.getJob_title()+" "+context.getResources().getString(R.string.at_network)+" "+currentRecommendation.getCompany_name());
                }else if (currentRecommendation.getJob_title().equalsIgnoreCase("") && !currentRecommendation.getCompany_name().equalsIgnoreCase(""))
                {
                    recommendationHolder.designationText.setText(currentRecommendation.getCompany_name());
                }else if (!currentRecommendation.getJob_title().equalsIgnoreCase("") && currentRecommendation.getCompany_name().equalsIgnoreCase("")){
                    recommendationHolder.designationText.setText(currentRecommendation.getJob_title());
                }
            }
            // Date and relation are joined by a comma and a space: date D and relation R give "D,
            // R". If one is empty, the other shows alone.
            recommendationHolder.relationshipText.setText("");
            if (currentRecommendation.getRecommendation_date() != null && currentRecommendation.getRecommendation_relation() != null){
                if (!currentRecommendation.getRecommendation_date().equalsIgnoreCase("") && !currentRecommendation.getRecommendation_relation().equalsIgnoreCase("")){
                    recommendationHolder.relationshipText.setText(currentRecommendation.getRecommendation_date()+", "+currentRecommendation.getRecommendation_relation());
                }else if (currentRecommendation.getRecommendation_date().equalsIgnoreCase("") && !currentRecommendation.getRecommendation_relation().equalsIgnoreCase(""))
                {
                    recommendationHolder.relationshipText.setText(currentRecommendation.getRecommendation_relation());
                }else if (!currentRecommendation.getRecommendation_date().equalsIgnoreCase("") && currentRecommendation.getRecommendation_relation().equalsIgnoreCase("")){
                    recommendationHolder.relationshipText.setText(currentRecommendation.getRecommendation_date());
                }
            }
            // An empty text is set in the else branch so a recycled card never keeps a previous
            // recommendation's text.
            if (currentRecommendation.getRecommendation_text() != null && !currentRecommendation.getRecommendation_text().equalsIgnoreCase("")){
                recommendationHolder.recommendationText.setText(currentRecommendation.getRecommendation_text());
            } else {
                recommendationHolder.recommendationText.setText("");
            }

            // The edit flag lives on the model, so it survives view recycling. Every bind of a
            // flagged card calls onEditModeEnabled again, so the callback can fire many times for
            // the same card.
            if (recommendations.get(position - 1).isEditRecommendation){
                recommendationHolder.hideContainer.setVisibility(View.VISIBLE);
                recommendationHolder.menuLayout.setVisibility(View.INVISIBLE);
                if (editCallback != null){
                    editCallback.onEditModeEnabled();
                }
            }
            else{
                recommendationHolder.hideContainer.setVisibility(View.GONE);
                recommendationHolder.menuLayout.setVisibility(View.VISIBLE);
            }

            // The handler captures this bind's position. After it sets the model flag,
            // notifyDataSetChanged rebinds every card, which again shows the hide container from
            // the flag and notifies the edit callback.
            recommendationHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendationHolder.hideContainer.setVisibility(View.VISIBLE);
                    recommendationHolder.menuLayout.setVisibility(View.INVISIBLE);
                    recommendations.get(position - 1).isEditRecommendation=true;
                    Toast.makeText(context,recommendations.get(position - 1).getId(),Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            });
            // The listener only changes the label: checked shows the "show" string and unchecked
            // the "hide" string. Nothing is written to the model, and each bind replaces the
            // listener.
            recommendationHolder.visibilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        recommendationHolder.hideText.setText(context.getString(R.string.show));
                    }
                    else{
                        recommendationHolder.hideText.setText(context.getString(R.string.hide));
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than HEADER gets a card holder.
        if (viewType == HEADER)
            return new RecommendationAdapter3.PendingHeaderHolder(inflater.inflate(R.layout.row_received_pending_recommendation_item, viewGroup, false));
        else
            return new RecommendationAdapter3.RecommendationHolder(inflater.inflate(R.layout.card_middle_recommendation_item,viewGroup,false));
    }

    /**
     * View type constants shared by getItemViewType and onCreateViewHolder.
     */
    private static final int HEADER = 0;
    private static final int CELL = 1;
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return HEADER;

        return CELL;
    }

    @Override
    public int getItemCount() {
        // Example: 3 recommendations give 4 rows, and an empty list still shows the header.
        return recommendations.size() + 1;
    }



    /**
     * A new card starts with the menu visible with the edit icon, and with the bottom buttons and
     * hide container gone. Binding then sets the menu and hide container from the edit flag.
     */
    class RecommendationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView recommendationText;
        TextView designationText,userNameText,hideText;
        View divider;
        LinearLayout  menuLayout,bottomButtons,hideContainer;
        TextView  relationshipText;
        SwitchCompat visibilitySwitch;
        ImageView photoView,menuIcon;

        public RecommendationHolder(View itemView) {
            super(itemView);

            //Recommendation Card Holder
            recommendationText=(TextView)itemView.findViewById(R.id.tvRecommendation);
            designationText =(TextView)itemView.findViewById(R.id.tv_designation);
            userNameText =(TextView)itemView.findViewById(R.id.tv_user_name);
            hideText =(TextView)itemView.findViewById(R.id.tv_hide_recommendation);
            divider=(View)itemView.findViewById(R.id.sp_divider);


            menuLayout = (LinearLayout) itemView.findViewById(R.id.ll_menu);
            bottomButtons = (LinearLayout) itemView.findViewById(R.id.ll_bottom_button);
            hideContainer = (LinearLayout) itemView.findViewById(R.id.ll_hide_recommendation);
            relationshipText = (TextView) itemView.findViewById(R.id.tv_recommendation_relationship);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            menuIcon = (ImageView) itemView.findViewById(R.id.iv_menu);
            visibilitySwitch = (SwitchCompat) itemView.findViewById(R.id.sc_hide_visible);


            menuLayout.setVisibility(View.VISIBLE);
            menuIcon.setImageResource(R.drawable.edit_pic_icon);

            itemView.setOnClickListener(this);
            bottomButtons.setVisibility(View.GONE);
            hideContainer.setVisibility(View.GONE);



        }
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Header views; tapping anywhere on the header opens the pending-recommendation list.
     */
    class PendingHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView headerTitle,headerSubtitle;
        ImageView arrowIcon;
        public PendingHeaderHolder(View itemView) {
            super(itemView);
            headerTitle= (TextView) itemView.findViewById(R.id.tvPendingRequestHeading);
            headerSubtitle = (TextView) itemView.findViewById(R.id.tvRecommendationCount);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);

        }

        /**
         * The weak context reference is cast to BaseActivity, so the activity must still be alive
         * when the header is tapped. The fragment is added into R.id.fragment_place under the tag
         * "PendingRecommendationListFragment".
         */
        @Override
        public void onClick(View v) {
                ((BaseActivity)contextRef.get()).addSupportFragment(R.id.fragment_place,new ReceivedRecommendationFragment(),"PendingRecommendationListFragment");

        }
    }
}
