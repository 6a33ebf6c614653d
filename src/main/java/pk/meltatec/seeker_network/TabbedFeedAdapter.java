/*
 * Supplies pre-built fragments to a ViewPager2 and builds the custom views for the matching tabs
 * of a TabLayout. Pages and titles sit in two lists filled together by addFragment, so they share
 * indices. createFragment and getItemCount read the fragment list, while createTabView draws a
 * tab's title and icon and, for position 2, a notification count badge. The count is kept in
 * UserSession and is reset to "0" whenever a tab other than position 2 is drawn, or when the count
 * is empty or not above zero.
 */
package pk.meltatec.seeker_network;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import pk.meltatec.seeker.R;

import app.core.UserSession;

public class TabbedFeedAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;
    Context context;
    ViewPager2 viewPager;
    TabLayout tabLayout;
    /**
     * The activity owns the page fragments. context is used to inflate tab views and to read
     * resources and the session; the tab layout gives access to the other tabs' views.
     */
    public TabbedFeedAdapter(FragmentActivity activity, Context context, ViewPager2 viewPager2, TabLayout tabLayout) {
        super(activity);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.context = context;
        this.viewPager = viewPager2;
        this.tabLayout = tabLayout;
    }

    /**
     * The title's index always matches the fragment's, since both lists are appended together.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Pass null to inflate a new tab view, or pass an existing tab to redraw its custom view,
     * which must then be non-null. For example, position 2 with a stored count of "3" shows a
     * badge reading 3, while a stored count of "" hides the badge and stores "0".
     */
    public View createTabView(TabLayout.Tab tabItem, int position, boolean isNewsFeed, boolean isRequestSelected) {
        View view;
        if (tabItem == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_tab_item_network, null);
        } else {
            view = tabItem.getCustomView();
        }

        TextView textView = view.findViewById(R.id.textViewTabItemName);
        ImageView imageView = view.findViewById(R.id.imageViewTabItemAvatar);
        TextView notification = view.findViewById(R.id.tv_notification_count);
        if (position == 2 ) {
            if (!UserSession.getInstance(context).getNotificationCount().equalsIgnoreCase("") && Integer.valueOf(UserSession.getInstance(context).getNotificationCount()) >0) {
                notification.setVisibility(View.VISIBLE);
                notification.setText(UserSession.getInstance(context).getNotificationCount());
            } else {
                notification.setVisibility(View.INVISIBLE);
                UserSession.getInstance(context).setNotificationCount("0");
            }
        }else{
            notification.setVisibility(View.INVISIBLE);
            UserSession.getInstance(context).setNotificationCount("0");
        }

        if (position==2 && notification.getVisibility() != View.VISIBLE){
            notification.setVisibility(View.INVISIBLE);
        }
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Remove","Remove");
            }
        });

        textView.setText(titles.get(position));
        textView.setTextColor(context.getResources().getColor(android.R.color.background_light));
        // With isNewsFeed true, positions 0 to 2 also reset the icons of the other two tabs, so
        // tabs 0 to 2 must already have custom views. Position 0 checks isRequestSelected when
        // isNewsFeed is false, position 3 keeps whatever icon the view already has, and any other
        // position gets the newsfeed icon.
        switch (position) {
            case 0:
                if (isNewsFeed) {
                    imageView.setImageResource(R.drawable.newsfeed);
                    ((ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.contacts_requests);
                    ((ImageView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.notification2);
                } else if (isRequestSelected) {
                    imageView.setImageResource(R.drawable.newsfeed);
                } else {
                    imageView.setImageResource(R.drawable.newsfeed2);
                }
                break;
            case 1:
                if (isNewsFeed) {
                    imageView.setImageResource(R.drawable.contacts_requests2);
                    ((ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.newsfeed2);
                    ((ImageView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.notification2);
                } else {
                    imageView.setImageResource(R.drawable.contacts_requests);
                }
                break;
            case 2:
                if (isNewsFeed) {
                    imageView.setImageResource(R.drawable.notification);
                    ((ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.newsfeed2);
                    ((ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.imageViewTabItemAvatar)).setImageResource(R.drawable.contacts_requests);
                } else {
                    imageView.setImageResource(R.drawable.notification2);
                }
                break;
            case 3:
                break;
            default:
                imageView.setImageResource(R.drawable.newsfeed);
                break;
        }

        return view;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of creating one, so each page is the fragment that
        // was passed to addFragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return  fragments.size();
    }

}
