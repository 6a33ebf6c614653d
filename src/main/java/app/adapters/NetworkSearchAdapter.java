/*
 * Shows network search results as one flat RecyclerView list in which section header rows and
 * result rows are mixed; each model's type field decides which kind a row is. A header carries an
 * icon for its apiType (contact, company or job), a heading, and an arrow that is shown and
 * enabled only when the section total is above NetworkMainSearchFragment2.pageThreshold. A result
 * row shows a title, a subtitle and a photo, whose text and placeholder depend on whether it is a
 * contact, a company or a job. The results list is kept by reference, and every bind reads
 * searchResults at the bound position.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import network.NetworkMainSearchFragment2;
import pk.meltatec.models.UploadAddFeedPhoto.NetworkMainSearchCustomModel;
import pk.meltatec.models.database.ContactRequestDB;
import pk.meltatec.models.database.FollowedCompanyDB;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class NetworkSearchAdapter extends RecyclerView.Adapter {

    boolean isLoaded = false;
    int pendingCount = 0;

    /**
     * These point at whichever header and item holders were bound most recently, and each bind
     * overwrites them.
     */
    ItemViewHolder itemHolder;
    HeaderViewHolder headerHolder;
    Context context;
    List<ContactRequestDB> contactRequests;
    List<FollowedCompanyDB> followedCompanies;
    int lastPosition;
    public List<NetworkMainSearchCustomModel> searchResults;
    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    NetworkMainSearchFragment2 listener;

    /**
     * The empty list created first is replaced by the caller's reference, so edits to the caller's
     * list change what is shown once the adapter is notified.
     */
    public NetworkSearchAdapter(Context context, NetworkMainSearchFragment2 listener, List<NetworkMainSearchCustomModel> searchResults) {
        contactRequests = new ArrayList<ContactRequestDB>();
        followedCompanies = new ArrayList<FollowedCompanyDB>();
        lastPosition = 0;
        itemHolder = null;
        headerHolder = null;
        this.searchResults = new ArrayList<NetworkMainSearchCustomModel>();

        this.context = context;

        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(context);
        this.listener = listener;

        this.searchResults = searchResults;
    }

    @Override
    public int getItemViewType(int position) {
        // The type "header", in any case, maps to view type 0. Anything else, including a null
        // type, maps to 1 and is bound as a result row.
        if(searchResults.get(position).getType()!= null && searchResults.get(position).getType().equalsIgnoreCase("header")){
            return 0;

        }else{
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the header layout and every other value gets the result layout,
        // matching getItemViewType.
        if(viewType==0){
            View rowView = this.inflater.inflate(R.layout.row_network_main_search_header_view, parent, false);
            return new HeaderViewHolder(rowView);
        }else {
            View rowView = this.inflater.inflate(R.layout.row_network_main_search_view, parent, false);
            return new ItemViewHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position) == 0){
            headerHolder = (HeaderViewHolder)holder;
            // The first row has nothing above it, so its separator is hidden. Later headers show
            // one to split the sections.
            if(position == 0){
                headerHolder.separatorView.setVisibility(View.INVISIBLE);
            }else {
                headerHolder.separatorView.setVisibility(View.VISIBLE);
            }
            // The icon follows the apiType. A value other than contact, company or job leaves
            // whatever image the recycled view already had.
            if(searchResults.get(position).getApiType().equalsIgnoreCase("contact")){
                headerHolder.headerPhotoView.setImageResource(R.drawable.people_icon_network_search);
            }else if(searchResults.get(position).getApiType().equalsIgnoreCase("company")){
                headerHolder.headerPhotoView.setImageResource(R.drawable.company_icon_network_search);

            }else if(searchResults.get(position).getApiType().equalsIgnoreCase("job")){
                headerHolder.headerPhotoView.setImageResource(R.drawable.job_icon_network_search);
            }
            // The header model carries its section title in the jobCompany field.
            headerHolder.headingView.setText(searchResults.get(position).getJobCompany());
                // The arrow shows and the header is clickable only when the total is above
                // NetworkMainSearchFragment2.pageThreshold. With a threshold of 3, a total of "5"
                // enables it and "3" disables it. A null or empty total hides the arrow. A
                // non-numeric total makes Integer.valueOf throw NumberFormatException.
                if(searchResults.get(position).getTotalCount()!= null && !searchResults.get(position).getTotalCount().equalsIgnoreCase("")) {
                        if(Integer.valueOf(searchResults.get(position).getTotalCount()) > NetworkMainSearchFragment2.pageThreshold){
                            headerHolder.arrowView.setVisibility(View.VISIBLE);
                            headerHolder.parentLayout.setEnabled(true);
                        }else{
                            headerHolder.arrowView.setVisibility(View.INVISIBLE);
                            headerHolder.parentLayout.setEnabled(false);
                        }

                }else{
                    headerHolder.arrowView.setVisibility(View.INVISIBLE);
                    headerHolder.parentLayout.setEnabled(false);
                }



        }else {
            NetworkMainSearchCustomModel listItem  = searchResults.get(position);
            itemHolder = (ItemViewHolder) holder;
        // The literal is the receiver, so a null type does not throw here: it matches neither
        // contact nor company and is drawn as a job.
        if ("contact".equalsIgnoreCase(listItem.getType())) {
                itemHolder.titleView.setText(listItem.getJobCompany());
                itemHolder.subtitleView.setText(listItem.getJobtitle());
                // The default user picture replaces the previous result's photo at once. Clearing
                // the background then removes the company tile that a recycled company or job row
                // may have set.
                itemHolder.photoView.setImageResource(R.drawable.user_pic_feeds);
                itemHolder.photoView.setBackground(null);
                Navigator.loadPlaceholderImage(listItem.getPhoto(), itemHolder.photoView, 120);

        } else if ("company".equalsIgnoreCase(listItem.getType())) {

            // The company subtitle follows this priority: active jobs other than "0", then
            // followers other than "0", then industry, then empty. For example, activeJobs "" with
            // followers "12" gives "12 Followers". Non-numeric counts make Integer.valueOf throw
            // NumberFormatException.
            itemHolder.titleView.setText(listItem.getJobCompany());
            if(listItem.getActiveJobs()!= null && !listItem.getActiveJobs().equals("") && !listItem.getActiveJobs().equalsIgnoreCase("0")){
                if(Integer.valueOf(listItem.getActiveJobs())==1){
                    itemHolder.subtitleView.setText(listItem.getActiveJobs()+" "+ context.getString(R.string.no_job_opening));
                }else if(Integer.valueOf(listItem.getActiveJobs())>1){
                    itemHolder.subtitleView.setText(listItem.getActiveJobs()+" "+ context.getString(R.string.no_job_openings));
                }

            }else{
                if(listItem.getNo_follower()!= null && !listItem.getNo_follower().equals("") && !listItem.getNo_follower().equalsIgnoreCase("0") ){
                    if(Integer.valueOf(listItem.getNo_follower())==1){
                        itemHolder.subtitleView.setText(listItem.getNo_follower()+" "+"Follower");
                    }else if(Integer.valueOf(listItem.getNo_follower())>1){
                        itemHolder.subtitleView.setText(listItem.getNo_follower()+" "+"Followers");
                    }
                }else{
                    if(listItem.getIndustry()!= null && !listItem.getIndustry().equals("")){
                        itemHolder.subtitleView.setText(listItem.getIndustry());
                    }else{
                        itemHolder.subtitleView.setText("");
                    }

                }



            }
            // Company and job rows share the tile background, and each sets a placeholder image
            // before Navigator loads the photo URL into the view.
            itemHolder.photoView.setBackground(context.getResources().getDrawable(R.drawable.bg_company_icon));
            itemHolder.photoView.setImageResource(R.drawable.job_placeholder_network_search);
            Navigator.loadImageForType(listItem.getPhoto(), itemHolder.photoView, "suggestedCompanies");

        } else { //job
            // Job rows swap the fields: the job title is the title and the company name is the
            // subtitle.
            itemHolder.titleView.setText(listItem.getJobtitle());
            itemHolder.subtitleView.setText(listItem.getJobCompany());
            itemHolder.photoView.setImageResource(R.drawable.company_icon_place_holder);
            itemHolder.photoView.setBackground(context.getResources().getDrawable(R.drawable.bg_company_icon));
            Navigator.loadImageForType(listItem.getPhoto(), itemHolder.photoView, "jobs");
        }
        }


    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Result-row views. Both text lines are right-aligned once at creation in right-to-left
     * locales.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView photoView;

        public ItemViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(pk.meltatec.seeker.R.id.tv_title);
            subtitleView = (TextView) view.findViewById(pk.meltatec.seeker.R.id.tv_company);
            photoView = (ImageView) view.findViewById(pk.meltatec.seeker.R.id.ivPhoto);
            if(Navigator.isRtl()){
                titleView.setGravity(Gravity.RIGHT);
                subtitleView.setGravity(Gravity.RIGHT);
            }

        }
    }

    /**
     * parentLayout is the header container whose enabled state onBindViewHolder keeps in step with
     * the arrow's visibility.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headingView;
        ImageView headerPhotoView;
        ImageView arrowView;
        View separatorView;
        RelativeLayout parentLayout;

        public HeaderViewHolder(View view) {
            super(view);

            headingView = (TextView) view.findViewById(pk.meltatec.seeker.R.id.tv_heading);
            headerPhotoView = (ImageView) view.findViewById(pk.meltatec.seeker.R.id.iv_userPhoto);
            arrowView = (ImageView) view.findViewById(pk.meltatec.seeker.R.id.iv_arrow);
            separatorView = (View) view.findViewById(pk.meltatec.seeker.R.id.seperator);
            parentLayout = (RelativeLayout) view.findViewById(pk.meltatec.seeker.R.id.rl_parent);

        }
    }

}
