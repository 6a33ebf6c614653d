/*
 * Lists a profile's websites, each row showing a title rendered from HTML, the URL and a cancel
 * button. Tapping cancel opens a yes or no dialog. Yes saves the title and position and calls
 * deleteWebsite, which sends a DELETE request with the adapter as the response listener.
 * onRequestSucceeded then removes the saved position when the response code is "11", logs an
 * analytics event, tells ProfileActivity and refreshes the list. The context must be a
 * ProfileActivity, whose snack bar shows every message. Only one pending delete is tracked,
 * because a second one started before the first responds overwrites pendingPosition and
 * deletedWebsiteTitle.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.UserSession;
import com.google.gson.Gson;
import params.RequestParam;
import pk.meltatec.models.AddWebsite.AddWebsiteModel;
import pk.meltatec.models.profileModel.Website;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

public class WebsiteAdapter extends BaseAdapter implements ResponseListener {
    private final List<Website> websites;
    private Activity context;
    private String yearsSuffix;
    private String yearSuffix;
    private final UserSession userSession;
    private AddWebsiteModel addWebsiteResponse;
    /**
     * Index of the website whose delete request is in flight, read in onRequestSucceeded.
     */
    private int pendingPosition;
    private String deletedWebsiteTitle;
    private String requestMethod;
    SnackBar snackBar;
    ProfileActivity profileActivity;

    public WebsiteAdapter(Activity context, List<Website> websites) {
        this.context = context;
        this.websites = websites;
        userSession = UserSession.getInstance(context);
        yearSuffix = " " + this.context.getString(R.string.year);
        yearsSuffix = " " + this.context.getString(R.string.years);
        profileActivity = (ProfileActivity) context;
        snackBar = profileActivity.getSnackBar();
    }

    private void deleteWebsite(int position) {
        // Without a network connection no request is made and a snack bar message is shown
        // instead.
        if (Navigator.isNetworkConnected(context)) {
            this.pendingPosition = position;
            Dialog dialog = Navigator.showWaitDialog(context, "");

            // If no wait dialog can be shown, the delete stops here with no message.
            if (dialog == null)
                return;
            dialog.setCancelable(false);
            String url;
            requestMethod = "";

            ArrayList<RequestParam> getRequest = new ArrayList<>();
            JSONObject postRequest = new JSONObject();
            // The app key, app id, language and user id go as query parameters. The website id
            // goes in a JSON body.
            getRequest.add(new RequestParam("appKey", Navigator.clientKey));
            getRequest.add(new RequestParam("appId", Navigator.appId));
            getRequest.add(new RequestParam("lang", Navigator.getLanguage()));
            getRequest.add(new RequestParam("user_id", userSession.getUserId()));
            try {
                // If the put fails, the trace is printed and the request is still sent without a
                // websiteId.
                postRequest.put("websiteId", websites.get(position).getWebsiteId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            url = context.getResources().getString(R.string.rest_add_website);
            requestMethod = "DELETE";

            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = requestMethod;
                apiRequest.function = url;
                apiRequest.getParams = getRequest;
                apiRequest.postParams = postRequest;
                Navigator.pendingGradeName = url;

                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(dialog);
                // Registering the adapter routes the result to onRequestSucceeded or
                // onRequestFailed below.
                task.setListener(this);
                task.url = url;
                Navigator.runApiTask(task, apiRequest);
            } catch (Exception e) {
                showError(context.getResources().getString(R.string.server_unreachable));
            }
        } else {
            showError(context.getResources().getString(R.string.network_not_available));
        }
    }

    private ViewHolder createHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.tvLeft = (TextView) view.findViewById(R.id.tv_left);
        holder.tvRight = (TextView) view.findViewById(R.id.tv_right);
        holder.ibCancel = (ImageButton) view.findViewById(R.id.ib_cancel);
        return holder;
    }

    private void logDeleteEvent(String websiteTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("website_name", websiteTitle);
        AnalyticsTracker.logEvent(bundle, context, "delete_website");
    }

    private void showDeleteDialog(final int position) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        final AlertDialog dialog = alert.create();
        alert.setTitle(context.getResources()
                .getString(R.string.delete_website));
        alert.setMessage(context.getResources()
                .getString(R.string.delete_website_msg));

        alert.setPositiveButton(context.getResources()
                        .getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The title is read before the request because the entry is removed on
                        // success, and logDeleteEvent still needs it.
                        deletedWebsiteTitle = websites.get(position).websiteTitle;
                        deleteWebsite(position);
                        dialog.dismiss();
                    }
                });
        alert.setNegativeButton(context.getResources()
                        .getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });

        alert.show();
    }

    /**
     * Used for server messages as well as errors. It hides the keyboard so the snack bar is not
     * covered.
     */
    private void showError(String message) {
        Navigator.hideKeyboard(context);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * The new entry goes to index 0, which moves every other entry down one position.
     */
    public void prependWebsite(Website website) {
        websites.add(0, website);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return websites != null ? websites.size() : 0;
    }

    @Override
    public Website getItem(int position) {
        // Returns null for a null list, although getCount reports no rows then.
        return websites != null ? websites.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Website website = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.skill_item_layout, null);
            viewHolder = createHolder(convertView);
            convertView.setTag(viewHolder);

            // RTL backgrounds are set only when a row is first inflated, and recycled rows keep
            // them.
            if (Navigator.isRtl()) {
                convertView.findViewById(R.id.tv_blue_container)
                        .setBackgroundResource(R.drawable.skill_item_left_text_background_rtl);
                convertView.findViewById(R.id.tv_right)
                        .setBackgroundResource(R.drawable.skill_item_right_text_background_rtl);
            }
        } else viewHolder = (ViewHolder) convertView.getTag();

        // The title is parsed as HTML, so tags in it are rendered rather than shown as text.
        viewHolder.tvLeft.setText(Html.fromHtml(website.getWebsites()));
        viewHolder.tvRight.setText(website.getWebUrl());
        // A new listener is attached on each bind so that it holds the row's current position, and
        // a recycled view deletes the right entry.
        viewHolder.ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucceeded(String response, String requestUrl, Navigator.ApiRequest apiRequest, String requestMethod) {
        // Only responses for the add-website endpoint are handled here. It is matched against the
        // same resource string deleteWebsite used as its URL.
        if (requestUrl.equals(this.context.getResources().getString(R.string.rest_add_website))) {

            Gson jsonParser = new Gson();
            addWebsiteResponse = new AddWebsiteModel();
            addWebsiteResponse = jsonParser.fromJson(response, AddWebsiteModel.class);

            // Any non-empty server message is shown, whatever the code.
            if (addWebsiteResponse.getMsg() != null && !addWebsiteResponse.getMsg().equals("")) {
                showError(addWebsiteResponse.getMsg());
            }

            // Code "11" counts as a successful delete. For example, deleting position 2 of 4
            // removes it, leaving 3 entries, before the list is refreshed.
            if (addWebsiteResponse.getCode().equals("11")) {
                websites.remove(pendingPosition);
                logDeleteEvent(deletedWebsiteTitle);
                ((ProfileActivity) context).onWebsiteChanged("delete");
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestFailed(String response, String requestUrl, Navigator.ApiRequest apiRequest, String requestMethod, String message, int statusCode) {
        // A failure only shows a toast. The list and the pending fields stay as they were.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static class ViewHolder {
        public ImageButton ibCancel;
        public TextView tvLeft;
        public TextView tvRight;
    }
}
