/*
 * Binds a RecyclerView of recommendation cards, one per item, all from a single card layout. Each
 * card shows a photo, name, designation, relationship line and recommendation text. Every text
 * field is cleared before its rules run, so a recycled card never keeps a previous item's text.
 * The card's menu area carries its position as a tag. Tapping it opens a popup that records that
 * position in selectedPosition, then either replaces the current fragment with
 * AskForChangesFragment or shows a toast naming the position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import network.AskForChangesFragment;
import pk.meltatec.models.RecommendationModel.RecommendationDataModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class RecommendationAdapter2 extends RecyclerView.Adapter {


    private Context context;
    private LayoutInflater inflater;
    List<RecommendationDataModel> recommendations;

    String title = "";
    String subtitle = "";
    /**
     * Starts at 0 and is overwritten from the tapped view's tag each time a popup opens, before
     * any menu item is chosen.
     */
    int selectedPosition = 0;
    private WeakReference<Context> contextRef;


    public RecommendationAdapter2(Context context, List<RecommendationDataModel> recommendations, String title, String subtitle) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        // The caller's list is what gets kept, so getItemCount follows that list and it must not
        // be null.
        this.recommendations = new ArrayList<>();
        this.recommendations = recommendations;
        this.title = title;
        this.subtitle = subtitle;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_middle_recommendation_item, parent, false);
        RecommendationViewHolder holder = new RecommendationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int Position) {
        RecommendationViewHolder holder = (RecommendationViewHolder) viewHolder;
        // The divider is hidden on every bind, for every card.
        holder.divider.setVisibility(View.GONE);


        // The photo is loaded through Navigator into the card's image view before any text is set.
        RecommendationDataModel model = recommendations.get(Position);
        Navigator.loadPlaceholderImage(model.getPhoto(), holder.photo, 120);

        // The name is shown as both parts joined by a space (first "A", last "B" gives "A B"), or
        // as whichever part is non-empty. If either part is null, or both are empty, the name is
        // left blank.
        holder.userName.setText("");
        if (model.getFirst_name() != null && model.getLast_name() !=null) {
            if (!model.getFirst_name().equalsIgnoreCase("") && !model.getLast_name().equalsIgnoreCase(""))
                holder.userName.setText(model.getFirst_name() + " " + model.getLast_name());
            else if (model.getFirst_name().equalsIgnoreCase("") && !model.getLast_name().equalsIgnoreCase("")) {
                holder.userName.setText(model.getLast_name());
            } else  if (!model.getFirst_name().equalsIgnoreCase("") && model.getLast_name().equalsIgnoreCase("")) {
                holder.userName.setText(model.getFirst_name());
            }
        }

        holder.designation.setText("");
        // Same shape as the name rule: job and company both present give job, the at_network
        // string and company joined by spaces. A single non-empty part is shown alone, and nulls
        // or two empty parts leave the text blank.
        if (model.getJob_title() != null && model.getCompany_name() != null) {
            if (!model.getJob_title().equalsIgnoreCase("") && !model.getCompany_name().equalsIgnoreCase("")) {
                holder.designation.setText(model.getJob_title() + " " + context.getResources().getString(R.string.at_network) + " " + model.getCompany_name());
            } else if (model.getJob_title().equalsIgnoreCase("") && !model.getCompany_name().equalsIgnoreCase("")) {
                holder.designation.setText(model.getCompany_name());
            } else if (!model.getJob_title().equalsIgnoreCase("") && model.getCompany_name().equalsIgnoreCase("")) {
                holder.designation.setText(model.getJob_title());
            }
        }

        // Both parts give "date, relation"; otherwise the single non-empty part is shown. Nulls,
        // or two empty parts, leave the text blank.
        holder.relationship.setText("");
        if (model.getRecommendation_date() != null && model.getRecommendation_relation()!=null) {
            if (!model.getRecommendation_date().equalsIgnoreCase("") && !model.getRecommendation_relation().equalsIgnoreCase("")) {
                holder.relationship.setText(model.getRecommendation_date()+", " + model.getRecommendation_relation());
            }
            else if (model.getRecommendation_date().equalsIgnoreCase("") && !model.getRecommendation_relation().equalsIgnoreCase("")){
                holder.relationship.setText(model.getRecommendation_relation());
            }
            else if (!model.getRecommendation_date().equalsIgnoreCase("") && model.getRecommendation_relation().equalsIgnoreCase("")){
                holder.relationship.setText(model.getRecommendation_date());
            }

        }

        // Null or empty text clears the view.
        if (model.getRecommendation_text()!=null && !model.getRecommendation_text().equalsIgnoreCase("")) {
            holder.recommendationText.setText(model.getRecommendation_text());
        } else {
            holder.recommendationText.setText("");
        }

        // The position goes into the tag so showPopupMenu can tell which card was tapped.
        holder.menuLayout.setTag(Position);
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(context, v);
            }
        });


        holder.menuLayout.setTag(Position);
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(context, v);
            }
        });
        // The position is tagged on the add-to-profile button the same way as on the menu area.
        holder.addToProfileButton.setTag(Position);
        holder.addToProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }

    @Override
    public int getItemCount() {
        // One card per recommendation, with no header or footer rows.
        return recommendations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same view type, so onCreateViewHolder ignores viewType.
        return 0;
    }

    class RecommendationViewHolder extends RecyclerView.ViewHolder {

        TextView recommendationText,designation,userName,relationship;
        View divider;
        LinearLayout menuLayout,bottomButtons;
        Button addToProfileButton;
        ImageView photo;
        /**
         * All card views are looked up once when the holder is created, and onBindViewHolder
         * reuses them on every bind.
         */
        public RecommendationViewHolder(View view) {
            super(view);
                recommendationText = view.findViewById(R.id.tvRecommendation);
                designation = view.findViewById(R.id.tv_designation);
                userName = view.findViewById(R.id.tv_user_name);
                divider = view.findViewById(R.id.sp_divider);
                menuLayout = view.findViewById(R.id.ll_menu);
                addToProfileButton = view.findViewById(R.id.btn_add_to_profile);
                bottomButtons = view.findViewById(R.id.ll_bottom_button);
                relationship = view.findViewById(R.id.tv_recommendation_relationship);
                photo = view.findViewById(R.id.iv_photo);

        }
    }

    /**
     * Builds a popup anchored to the tapped menu view from the recommendation menu resource and
     * handles its two options.
     */
    private void showPopupMenu(Context context, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.recommendation_popup_menu, popup.getMenu());
        // The tag must be an Integer position, as set in onBindViewHolder; the value is kept in a
        // field for the click handler.
        selectedPosition = (int) v.getTag();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Ask-for-change casts the adapter's context to BaseActivity and swaps a new
                    // AskForChangesFragment into fragment_place, so the context must be that
                    // activity type.
                    case R.id.option_ask_for_change:
                        ((BaseActivity) RecommendationAdapter2.this.context).replaceSupportFragment(R.id.fragment_place, new AskForChangesFragment(), "AskForChangeRecommendationFragment");


                        break;
                    case R.id.option_delete:

                        // Shows the recorded index followed by " Delete", so the third card gives
                        // "2 Delete".
                        Toast.makeText(context, selectedPosition + " Delete", Toast.LENGTH_LONG).show();
                        break;

                }
                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
        popup.show();
    }


}
