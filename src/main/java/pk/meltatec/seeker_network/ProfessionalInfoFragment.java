/*
 * Shows one user's professional profile as a list that is fetched from the server on demand.
 * reload or loadProfile starts the request with this fragment as listener. onRequestSucceeded
 * parses the reply into profile, then either shows the no-data view through showError or builds
 * the list through showContent and setupList. A section name stored by setPendingSection before
 * the reply is handled is scrolled to and highlighted when the list is built, and
 * addScrollListener then clears that highlight once the user drags the list. The "from" argument
 * picks the endpoint and decides whether the fragment loads itself when its view is created.
 */
package pk.meltatec.seeker_network;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ProfileFeedAdapter;

import network.ProfileBundleBuilder;

import interfaces.TitledFragment;

import com.rey.material.widget.SnackBar;

import params.RequestParam;


import java.util.ArrayList;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.publicProfileModel.PublicProfileModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.utils.SpeedyLinearLayoutManager;

import app.core.UserSession;

public class ProfessionalInfoFragment extends Fragment implements View.OnClickListener,
		ResponseListener,TitledFragment {
	private static final String TAG = ProfessionalInfoFragment.class.getSimpleName();
	private RecyclerView recyclerView;
	private ProfileFeedAdapter adapter;
	View rootView;
	private SnackBar snackBar;
    private UserSession session;
	int initialPosition=0;
	RelativeLayout searchBar;
    /**
     * Source type taken from the arguments. "publicProfile" selects the wall request and leaves
     * loading to the host; any other value uses the own-profile endpoint and loads as soon as the
     * view is created.
     */
    private String from;
    private ProfileModel profile;
    /**
     * Pixels per dp, set in onCreateView. It is used for the 20 dp scroll offset and for the drag
     * threshold in the scroll listener.
     */
    private float dpScale;
	private String lastSearch;
	/**
	 * Section to reveal once the list exists. setupList consumes it and resets it to null, so it
	 * applies to a single list build only.
	 */
	private String pendingSection;
	/**
	 * Kept so that addScrollListener can remove the previous listener before adding a new one.
	 */
	private RecyclerView.OnScrollListener highlightScrollListener;
    private String wallId;
    private String userName;
	View errorView;
	ImageView errorImage;
	TextView errorTitle,errorMessage;
	Button retryButton;
	RelativeLayout noDataParent;
	/**
	 * Used by loadProfile both when the task cannot be started and when there is no network.
	 */
	private void showMessage(String msg) {
		Navigator.hideKeyboard(getActivity());
		snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
		snackBar.text(msg);
		snackBar.show();
	}


	/**
	 * The error widgets and the retry button are looked up inside errorView rather than the root,
	 * so the layout must nest them there. This must run before showError or showContent touch any
	 * of these fields.
	 */
	private void bindViews(View view) {
		snackBar = (SnackBar) view.findViewById(R.id.main_sn);
		recyclerView = (RecyclerView) view.findViewById(R.id.listView);
		searchBar = (RelativeLayout) view.findViewById(R.id.rl_search_bar_container);
		errorView = (View) view.findViewById(R.id.error_view);
		noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
		errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
		errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
		errorMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
		retryButton = (Button) errorView.findViewById(R.id.retry);
	}

    /**
     * Builds a new adapter from the current profile on every call, so a retry replaces the
     * previous list contents instead of adding to them.
     */
    private void setupList() {
		final SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ProfileFeedAdapter((BaseActivity) getActivity(), profile, "tabbed", wallId);
		recyclerView.setAdapter(adapter);

		// Scroll to and highlight the section requested before the list was built
		if(pendingSection != null && !pendingSection.equals("")) {
			lastSearch = pendingSection;
			// sectionOffset gives -1 when the adapter has no such section; nothing is then
			// highlighted or scrolled, but pendingSection is still cleared below.
			final int position = adapter.sectionOffset(pendingSection);
			if(position > -1) {
				adapter.highlightSection(pendingSection, 1);
				// The jump is posted 100 ms after setAdapter. The offset keeps the section 20 dp
				// below the top, for example 40 px when dpScale is 2.
				recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						layoutManager.scrollToPositionWithOffset(position, (int)(20 * dpScale) /* offset */);
						// The listener is attached 50 ms after the jump, so it only observes
						// scrolls that follow it.
						recyclerView.postDelayed(new Runnable() {
							@Override
							public void run() {
								addScrollListener();
							}
						}, 50);
					}
				}, 100);
			}

			pendingSection = null;
		}
	}
    /**
     * Every request carries appKey, appId, lang and user_id as query parameters. The branch only
     * changes the endpoint, the method and the JSON body, which stays empty for GET. With no
     * network it shows a snackbar and sends nothing.
     */
    public void loadProfile() {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            String url ;
            String method;
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject json = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));

            // For a public profile the wall is named in the body as wall_id, with data_type
            // "prof". A JSONException here is ignored, and the request goes out with whatever keys
            // were already put.
            if (from.equals("publicProfile")) {
                url = getResources().getString(R.string.rest_get_user_wall);
                method = "POST";
                try {
                    json.put("wall_id", wallId);
                    json.put("data_type", "prof");
                } catch (JSONException ignored) {
                }
            } else {
                url = getResources().getString(R.string.rest_profile_get);
                method = "GET";
            }
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = method;
                request.function = url;
                request.getParams = params;
                request.postParams = json;
                Navigator.pendingGradeName = url;
                ApiRequestTask apiRequestTask = new ApiRequestTask();
                // The wait dialog opened above is handed to the task, with this fragment as
                // listener, so the reply comes back through onRequestSucceeded or onRequestFailed.
                apiRequestTask.setDialog(waitDialog);
                apiRequestTask.setListener(this);
                apiRequestTask.url = url;
                Navigator.runApiTask(apiRequestTask, request);
            } catch (Exception e) {
                showMessage(getResources().getString(R.string.server_unreachable));
            }
        } else {
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }
	/**
	 * Type "noData" shows the given error and message, each falling back to no_data_found_network
	 * when null or empty, with the profile icon and no retry button. Any other type shows the
	 * network heading, with network_not_available for "networkSetting" and server_unreachable
	 * otherwise. For example, showError("noData","","") shows the fallback text as both title and
	 * message.
	 */
	public void showError(String type, String error, String message) {
		recyclerView.setVisibility(View.GONE);
		noDataParent.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.VISIBLE);
		errorTitle.setVisibility(View.VISIBLE);
		errorMessage.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		errorMessage.setVisibility(View.VISIBLE);
		// The network icon is the default; the noData branch below replaces it.
		errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));

		if (type.equalsIgnoreCase("noData")) {
			if (error != null && !error.equals("")) {
				errorTitle.setText(error);
			} else {
				errorTitle.setText(getResources().getString(R.string.no_data_found_network));
			}

			if (message != null && !message.equals("")) {
				errorMessage.setText(message);
			} else {
				errorMessage.setText(getResources().getString(R.string.no_data_found_network));
			}

			errorImage.setImageDrawable(getResources().getDrawable(R.drawable.profile_icon));
			retryButton.setVisibility(View.GONE);
		} else {
			errorTitle.setText(getString(R.string.network_error_heading));
			if (type.equalsIgnoreCase("networkSetting")) {
				errorMessage.setText(getString(R.string.network_not_available));
			} else {
				errorMessage.setText(getString(R.string.server_unreachable));
			}

			retryButton.setText(getString(R.string.no_internet_retry_button));
		}

		// Retry hides both the error view and the list, so nothing shows until the reply to
		// loadProfile leads to showError or showContent again.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				errorView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
                loadProfile();
			}
		});

	}
	
	@Override
	public void updateTitle() {
		if(getActivity() != null){
            if(!from.equals("publicProfile")) {
                getActivity().setTitle(getString(R.string.public_profile));
            }
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
        session = UserSession.getInstance(getActivity());
		Bundle args = getArguments();
		if(args != null) {
            // from falls back to "publicProfile" when the arguments lack it; wallId and userName
            // are then null.
            from = args.getString("from", "publicProfile");
            wallId = args.getString("wallId");
            userName = args.getString("userName");
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Empties the menu before the default handling, so this fragment leaves no items in it.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_pub_pro_professional_info_layout, container, false);
		
		Navigator.logScreenView(getActivity(), "PublicProfileFragment");
		
		// Converts 1 dp to pixels for this display, for example 3.0 on a display whose density is
		// 3.
		dpScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		
		bindViews(rootView);
		updateTitle();
        // Public-profile pages wait for the host to call reload when their tab is first selected;
        // other sources load straight away.
        if (!from.equals("publicProfile")) {
            reload();
        }
		return rootView;
	}

    @Override
    public void onRequestSucceeded(String result, String tag, Navigator.ApiRequest request, String tag2) {
        // The reply is parsed as a PublicProfileModel, and only its response object is kept as
        // profile; setupList later passes that object to the adapter.
        profile = new Gson().fromJson(result, PublicProfileModel.class).getResponse();
        // The totals must all be present for the empty check; if any of them is null, the content
        // is shown. For example, projects 0, languages 0, education 0 and skills 2 shows the
        // content, while all zeros show the no-data view with its default texts.
        if (profile.getData().getTotalProject() != null && profile.getData().getTotalLanguages() != null
                && profile.getData().getTotEdu() != null && profile.getData().getTotalLanguages() != null
                && profile.getData().getTotalSkills() != null) {

            if (profile.getData().getTotalProject() == 0 && profile.getData().getTotalLanguages() == 0
                    && profile.getData().getTotEdu() == 0 && profile.getData().getTotalLanguages() == 0
                    && profile.getData().getTotalSkills() == 0) {
                showError("noData","","");

            } else {
                showContent();
            }
        }
        else {
            showContent();
        }
        Log.i("GCM_TOKEN", session.getGcmToken());
    }

    @Override
    public void onRequestFailed(String result, String tag, Navigator.ApiRequest request, String tag2, String message, int statusCode) {
    }

	@Override
	public void onDetach() {
		super.onDetach();
		
		// Hides the soft keyboard from the activity's window as the fragment is detached.
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// Only the home (up) button is handled, by passing it to the activity's back press. Other
		// items, or a missing activity, go to the default handling.
		if(id != android.R.id.home || getActivity() == null) {
			return super.onOptionsItemSelected(item);
		}

		getActivity().onBackPressed();
		return true;
	}
	
	// Clears the section highlight once the user drags the list
	private void addScrollListener() {
		// Removing the old listener first keeps one listener on the list even when setupList runs
		// several times.
		if (highlightScrollListener != null) {
			recyclerView.removeOnScrollListener(highlightScrollListener);
		}
		highlightScrollListener = new RecyclerView.OnScrollListener() {
			// Per-listener state: the distance dragged in the current gesture and the last
			// reported scroll state.
			int scrolledDistance;
			int scrollState;
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				
				scrollState = newState;
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				
				// Only movement while the finger drags is summed. Settling and idle states reset
				// the sum to 0, so the programmatic jump in setupList never counts toward it.
				if(scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
					scrolledDistance += dy;
				} else {
					scrolledDistance = 0;
				}
				
				// The threshold in pixels is 2 plus dpScale, for example 5 px on a density-3
				// display. Crossing it clears the highlight, using an empty section and level 0,
				// and redraws every row.
				if(adapter.hasHighlight() && Math.abs(scrolledDistance) > (2 + dpScale)) {
					adapter.highlightSection("", 0);
					adapter.notifyDataSetChanged();
				}
			}
		};
		recyclerView.addOnScrollListener(highlightScrollListener);
	}
	/**
	 * Hides the error view before rebuilding the list, so after a successful retry only the list
	 * is visible.
	 */
	private void showContent() {
		errorView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		setupList();
	}
    /**
     * setupList reads pendingSection only while building the list, so this must be called before
     * the profile reply is handled.
     */
    public void setPendingSection(String section) {
        pendingSection = section;
    }
	public void reload() {
		loadProfile();
	}
	/**
	 * Builds the fragment from ProfileBundleBuilder's bundle. getDefaultType gives
	 * "publicProfile", which is the same value onCreate assumes when from is missing.
	 */
	public static class ProfessionalInfoBuilder extends ProfileBundleBuilder<ProfessionalInfoBuilder> {


        public Fragment build() {
            Bundle bundle = toBundle();
            Fragment fragment = new ProfessionalInfoFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getDefaultType() {
            return "publicProfile";
        }

	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
