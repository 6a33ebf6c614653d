/*
 * Shows a paged list of events fetched from the events endpoint and opens an event's detail screen
 * when a row is tapped. onActivityCreated asks for the first page. onRequestSucceeded appends each
 * page's rows, builds the adapter on the first reply and refreshes it on later ones, and shows a
 * no-events panel when the server answers code "11" with nothing loaded. The scroll listener
 * installed by showEvents asks for the next page from offset events.size() while fewer rows than
 * the server total are held, and the shared Navigator.isLoadingMore flag keeps it from asking
 * twice. Failures appear as snack bar messages.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

import app.widget.DismissCancelListener;
import params.RequestParam;
import callbacks.EventsPresenter;
import interfaces.TitledFragment;
import pk.meltatec.models.ShowEventsModel.Event;
import pk.meltatec.models.ShowEventsModel.EventsModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;
public class ShowEventsListFragment extends Fragment implements ResponseListener,TitledFragment {

    /**
     * Set in onDestroy. Request callbacks check it first, because events is nulled there and the
     * views may be gone.
     */
    private boolean destroyed;

    private EventsModel eventsResponse;

    EventsPresenter presenter;

    String searchQuery = "";
    String location = "";
    /**
     * Empty by default, so onOptionsItemSelected handles Home and the filter item unless this is
     * set to "mainSearch".
     */
    String searchMode = "";
    /**
     * Total number of events reported by the server; paging stops once events.size() reaches it.
     */
    Integer totalCount = 0;
    /**
     * After the first reply this is the same list object the adapter reads, so rows added here
     * appear after notifyDataSetChanged.
     */
    public List<Event> events = new ArrayList<>();
    boolean loading = false;

    View rootView;
    Context context;
    ListView eventsList;
    TextView noDataText1;
    TextView noDataText2;
    ImageView noDataImage;
    Button retryButton;
    View errorView;
    RelativeLayout errorLayout;
    private EventsAdapter adapter;
    SnackBar snackBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on this fragment's menu and asks the host, which must be a BaseActivity for the
        // cast, to rebuild its menu so onCreateOptionsMenu runs.
        this.setHasOptionsMenu(true);
        ((BaseActivity) this.getActivity()).supportInvalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.show_events_list_layout, container, false);
        Navigator.logScreenView(getActivity(), "ShowEventsListFragment");
        updateTitle();
        // The adapter's inflater is built from this context, so container must not be null here.
        context = container.getContext();

        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        snackBar = (SnackBar)rootView.findViewById(R.id.main_sn);
        errorView = rootView.findViewById(R.id.error_view);
        errorLayout = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataText1 = errorView.findViewById(R.id.noDataFound_Text1);
        noDataText2 = errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = errorView.findViewById(R.id.retry);
        noDataImage = errorView.findViewById(R.id.noDataFound_Image);

        eventsList = (ListView) rootView.findViewById(R.id.lv_search_jobs);
    }

    /**
     * Hides the soft keyboard, then shows the text as a multi-line snack bar without an action
     * button.
     */
    private void showSnack(String formatted) {
        Navigator.hideKeyboard(this.getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(formatted);
        snackBar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Nulling events means any code that reads it after this point must check destroyed first.
        eventsResponse = null;
        events = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            this.getActivity().setTitle(getString(R.string.events));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offset "0" asks for the first page; later pages come only from the scroll listener.
        loadEvents("0", true);
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means items added earlier are replaced rather than duplicated when the
        // main menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home pops back, and the filter item is consumed without any action. Both are skipped
        // when searchMode is "mainSearch", and every other item goes to super.
        if(!this.searchMode.equalsIgnoreCase("mainSearch")) {
            item.getItemId();
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                this.getActivity().onBackPressed();
                return true;
            } else if (itemId == R.id.menu_filter) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Keeps a reference to the given list rather than a copy, so the fragment and the adapter
     * share rows from here on.
     */
    void showEvents(List<Event> eventsList, Integer totalCount) {
        this.events = eventsList;
        this.totalCount = totalCount;
        adapter = new EventsAdapter(context, eventsList);
        this.eventsList.setAdapter(adapter);
        // Rows get their own click listeners in getView, so this list-level listener does nothing.
        this.eventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
            }
        });

        this.eventsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // load the next page once the last row is visible
                if( view.getLastVisiblePosition() == view.getCount() - 1 &&
                        Navigator.isLoadingMore == false &&
                        ShowEventsListFragment.this.events.size() < ShowEventsListFragment.this.totalCount) {
                    // The offset is the number of rows held: with 20 of 45 loaded, this asks for
                    // start "20". The flag is set afterwards so that a second state change does
                    // not request the same page again.
                    loadEvents(String.valueOf(ShowEventsListFragment.this.events.size()), true);
                    Navigator.isLoadingMore = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback clears the shared flag, so it blocks further requests only
                // until the list next scrolls.
                Navigator.isLoadingMore = false;
            }

        });
    }

    /**
     * page is the row offset sent to the server as "start".
     */
    public void loadEvents(String page, final Boolean isPageChanged) {
        if(Navigator.isNetworkConnected(getActivity())) {
            final Dialog loadingBox = Navigator.showWaitDialog(getActivity(), "");
            // Returns quietly when the wait dialog could not be shown.
            if (loadingBox == null) {
                return;
            }

            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();

            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));


            final String url = getResources().getString(R.string.rest_events);
            Navigator.ApiRequest request;

            try {
                request = new Navigator.ApiRequest();
                request.method = "GET";
                request.function = url;
                request.getParams = getParams;
                // The offset travels in postParams as "start", beside the key, app id and language
                // query parameters.
                request.postParams = new JSONObject().put("start", page);
                // Records the endpoint in the shared static field on Navigator, as the other
                // request builders do.
                Navigator.pendingGradeName = url;

                ApiRequestTask rest = new ApiRequestTask();
                rest.setDialog(loadingBox);
                rest.setDismissListener(new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int id) {
                        // When the dialog closes with id 2 before any event is loaded, the
                        // fragment backs out instead of leaving an empty list. The getActivity()
                        // check skips this once the fragment is detached.
                        if (id == 2
                                && ShowEventsListFragment.this.events.size() < 1 &&
                                ShowEventsListFragment.this.getActivity() != null) {
                            ShowEventsListFragment.this.getActivity().onBackPressed();
                        }
                    }
                });
                rest.setListener(this);
                rest.url = url;
                Navigator.runApiTask(rest, request);
            } catch (Exception ex) {
                // Exceptions while building the request are reported as the server being
                // unreachable. With no connection, the branch below reports the network as
                // unavailable.
                showSnack(getResources().getString(R.string.server_unreachable));
            }
        } else {
            showSnack(getResources().getString(R.string.network_not_available));
        }
    }

    @Override
    public void onRequestFailed(String source, String func, Navigator.ApiRequest request,
                               String data, String message, int code)
    {
        if(destroyed) {
            return;
        }
        // Every failure, whatever the function, shows the network-not-available message.
        showSnack(getResources().getString(R.string.network_not_available));
    }

    @Override
    public void onRequestSucceeded(String data, String func, Navigator.ApiRequest request, String exData)
    {
        if(destroyed) {
            return;
        }

        Gson jsonHelper = new Gson();
        // Parsed before the function check, so every reply is read as events JSON.
        eventsResponse = jsonHelper.fromJson(data, EventsModel.class);

        if(data != null && func.equals(getResources().getString(R.string.rest_events))) {

            // On code "11" with rows, the rows are added to events. The first reply to each view (Back makes it anew) builds the
            // adapter and later replies only refresh it. Integer.valueOf throws if the total is
            // not numeric.
            if (eventsResponse.getCode().equals("11") &&
                    eventsResponse.getData().getEvents().size() > 0) {
                // The total is taken again from each reply, so it follows the server if the count
                // changes between pages.
                totalCount = Integer.valueOf(eventsResponse.getData().getTotEvents());
                events.addAll(eventsResponse.getData().getEvents());
                if(adapter != null && this.eventsList.getAdapter() == adapter) {
                    adapter.notifyDataSetChanged();
                } else {
                    showEvents(eventsResponse.getData().getEvents(), Integer.valueOf(eventsResponse.getData().getTotEvents()));
                }
            }

            // Code "11" with no rows held swaps the list for the no-events panel and shows the
            // server message as its second line.
            if(eventsResponse.getCode().equals("11") && events.size() < 1) {
                eventsList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataText1.setVisibility(View.VISIBLE);
                noDataText2.setVisibility(View.VISIBLE);
                // The retry button stays hidden, although it still gets a listener below that
                // reloads from offset "0".
                retryButton.setVisibility(View.GONE);

                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.event_not_found));
                noDataText1.setText(getString(R.string.no_event_found));
                noDataText2.setText(eventsResponse.getMsg());

                retryButton.setText(getString(R.string.no_internet_retry_button));

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadEvents("0", true);
                    }
                });

            }
        }

    }

    public class EventsAdapter extends BaseAdapter {
        private LayoutInflater vi;
        /**
         * Replaced in the constructor by the list it is given, which is the fragment's events
         * list.
         */
        public List<Event> items = new ArrayList<>();

        public EventsAdapter(Context context, List<Event> data) {
            vi = LayoutInflater.from(context);
            items = data;
        }

        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, since nothing here needs distinct ids.
            return 0;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {


            EventsViewHolder holder = null;


            // Child views are looked up only for newly inflated rows; recycled rows reuse the
            // holder stored in the tag. The RTL right alignment is therefore applied once per
            // inflated row.
            if (convertView == null) {

                convertView = vi.inflate(R.layout.row_event, null);
                holder = new EventsViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.city = (TextView) convertView.findViewById(R.id.tv_city);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_sub);
                holder.logo = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);
                holder.cityLayout = (LinearLayout) convertView.findViewById(R.id.ll_city);
                if (Navigator.isRtl()) {
                    holder.cityLayout.setGravity(Gravity.RIGHT);
                    holder.date.setGravity(Gravity.RIGHT);
                    holder.subtitle.setGravity(Gravity.RIGHT);
                    holder.title.setGravity(Gravity.RIGHT);
                    holder.city.setGravity(Gravity.RIGHT);
                }

                convertView.setTag(holder);
            } else {
                // холдер уже был
                holder = (EventsViewHolder)convertView.getTag();
            }

            final Event event = items.get(position);
            holder.date.setText((event.getEvent_venue()));
            holder.title.setText((event.getTitle()));
            holder.city.setText((event.getVenue_address()));
            // The empty case clears the subtitle explicitly, because a recycled row would
            // otherwise keep the previous event's date.
            if (!event.getStart_date_time().equals("")){
                holder.subtitle.setText(Navigator.formatDate(event.getStart_date_time(), "date", 1));
            }else {
                holder.subtitle.setText("");
            }



            // Tapping a row puts the detail fragment for this event into fragment_place under the
            // tag "event_detail". The host must be a BaseActivity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) ShowEventsListFragment.this.getActivity())
                            .replaceSupportFragment(R.id.fragment_place,
                                    EventDetailFragment.newInstance(event),
                                    "event_detail");
                }
            });

            Navigator.loadImageForType(event.getEvent_logo(), holder.logo, "event");

            return convertView;
        }

        /**
         * Holds a row's child views so that getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class EventsViewHolder {
            TextView title;
            TextView date;
            TextView city;
            TextView subtitle;
            ImageView logo;
            LinearLayout cityLayout;
        }
    }
}
