/*
 * Manages a dropdown of recent advanced searches attached to a search EditText, and stores new
 * searches in the local RecentSearch table. The caller sets the divider, dropdown button, host,
 * fallback input and listeners first, then calls setSearchInput and attachListeners. When the
 * input is laid out, the dropdown button is sized over it and a ListPopupWindow is anchored to the
 * divider. Tapping the button either opens the popup with rows from the "adv_ser" query or, when
 * skipClick or keyboardDisabled is set, focuses the input. Picking a row fills the input, notifies
 * the selection listener and closes the popup. saveRecentSearch removes duplicates of the same
 * type and trims older rows before it inserts the new one.
 */
package pk.meltatec.seeker;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ListPopupWindow;

import app.adapters.RecentSearchAdapter;
import app.search.SearchTimerController;
import app.widget.GlobalLayoutWatcher;

import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import de.greenrobot.dao.query.Query;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.skyscreamer.jsonassert.JSONAssert;
import org.skyscreamer.jsonassert.JSONCompareMode;

import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.sync.database.RecentSearch;
import pk.meltatec.sync.database.RecentSearchDao;

import sync.DataSyncManager;
import com.google.gson.Gson;

public class RecentSearchBox {
    public interface RecentSearchSelectListener {
        void onSearchSelected(RecentSearch recentSearch, int type);
    }

    /**
     * Tag passed to Navigator.validateJsonLog when saving a search.
     */
    private static final String logTag = "d";

    /**
     * Held weakly so this helper does not keep the activity alive; each use calls get() at that
     * moment.
     */
    private final WeakReference<BaseActivity> activityRef;
    private       SearchTimerController       host;
    private final RecentSearchDao             recentSearchDao;
    /**
     * Built once in the constructor and run again on each call to getRecentSearches, so newly
     * saved rows show up without rebuilding it.
     */
    private       Query<RecentSearch>         recentQuery;

    private EditText fallbackInput;
    private View     divider;

    private ListPopupWindow popup;

    private boolean layoutReady;

    /**
     * Holds the row most recently inserted by saveRecentSearch.
     */
    private RecentSearch pendingSearch;

    /**
     * Set by setRestoreFocus and used up by the next setSearchText, which applies restoreFocus
     * once.
     */
    private boolean pendingRestore;
    private boolean restoreFocus;

    private boolean keepFocus;
    /**
     * When true, the next dropdown button tap focuses the input instead of opening the popup; the
     * popup's dismiss sets it, and the tap handler clears it.
     */
    private boolean skipClick;
    private boolean keyboardDisabled;
    private       View.OnTouchListener touchListener;
    private       boolean              allowEmptySelection = true;
    private       EditText             searchInput;
    private       Spinner              spinner;
    /**
     * True while this class writes text into the input, so text watchers can check isSelecting and
     * ignore changes they did not make.
     */
    private       boolean              selecting;
    private       View                 dropdownButton;
    private       RecentSearchSelectListener selectionListener;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 never selects a search; only later rows load a RecentSearch by the row
            // id.
            if (position == 0) {return;}

            selecting = true;

            // Search is switched off while the heading is written and switched back on after the
            // popup closes, so writing the text does not start a search.
            Navigator.setSearchActive(host, searchInput, false);
            skipClick = true;

            RecentSearch selected = recentSearchDao.load(id);
            Navigator.setSearchText(host, searchInput, selected.getHeading());

            if (selectionListener != null) {
                // Type 1 is reported only when the click comes with a null parent and
                // allowEmptySelection is set; clicks from the popup's own list pass a parent and
                // report 0.
                if (parent == null && allowEmptySelection) {
                    selectionListener.onSearchSelected(selected, 1);
                } else {
                    selectionListener.onSearchSelected(selected, 0);
                }
            }

            popup.dismiss();

            updateDropdownVisibility();
            Navigator.setSearchActive(host, searchInput, true);

            selecting = false;
        }
    };

    public RecentSearchBox(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        recentSearchDao = DataSyncManager.getDaoSession(activity).getRecentSearchDao();
        recentQuery = recentSearchDao
                .queryBuilder()
                .where(RecentSearchDao.Properties.Type.eq("adv_ser"))
                .orderDesc(RecentSearchDao.Properties._id)
                .build();
    }

    /**
     * The popup matches the anchor's width, which is read after layout, so it is called only from
     * the layout callback.
     */
    private void initPopup(View anchor) {
        popup = new ListPopupWindow(activityRef.get());

        popup.setAnchorView(anchor);
        popup.setWidth(anchor.getWidth());
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setForceIgnoreOutsideTouch(false);
        popup.setDropDownAlwaysVisible(false);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismiss, including one from selecting a row, makes the next button tap focus
                // the input rather than reopen the list.
                skipClick = true;

                if (keepFocus) {
                    return;
                }

                // Unless keepFocus is set, focus goes back to the input 100 ms later, after the
                // dismiss has finished.
                searchInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchInput.requestFocus();
                    }
                }, 100);
            }
        });

        popup.setOnItemClickListener(itemClickListener);
    }

    public void setKeyboardDisabled(boolean keyboardDisabled) {
        this.keyboardDisabled = keyboardDisabled;
        // Turning the keyboard back on also clears skipClick, so the next tap opens the popup.
        if (!keyboardDisabled) {
            skipClick = false;
        }
    }

    public void setRestoreFocus(boolean value) {
        pendingRestore = true;
        restoreFocus = value;
    }

    public void updateDropdownVisibility() {
        // Despite its name, hasText is true when the input is not focused and has no text; the
        // button shows only then and only if at least one "adv_ser" search exists.
        boolean hasText = !searchInput.hasFocus() && searchInput.getText().toString().length() == 0;
        if (hasText && getRecentSearches().size() != 0) {
            if (dropdownButton.getVisibility() != View.VISIBLE) {
                dropdownButton.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            if (dropdownButton.getVisibility() != View.INVISIBLE) {
                dropdownButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The divider and dropdown button must be set before layout finishes, because the callback
     * reads both of them.
     */
    public void setSearchInput(final EditText input) {
        searchInput = input;

        new GlobalLayoutWatcher(input, new GlobalLayoutWatcher.LayoutCallback() {
            @Override
            public void onLayoutReady() {
                // A GONE input or divider would measure zero, so the callback fails fast instead
                // of sizing the button from those values.
                if (input.getVisibility() == View.GONE) {
                    throw new RuntimeException("EditText visibility is GONE");
                }

                if (divider.getVisibility() == View.GONE) {
                    throw new RuntimeException("viewLine visibility is GONE");
                }

                int divH = divider.getHeight();
                int mT   = ((RelativeLayout.LayoutParams) divider.getLayoutParams()).topMargin;
                int mB   = ((RelativeLayout.LayoutParams) divider.getLayoutParams()).bottomMargin;

                // The button covers the input plus the divider and its margins; for example, an
                // input of 300 by 48 with a 1 px divider and 4 px top and bottom margins gives 300
                // by 57.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        input.getWidth(), input.getHeight() + divH + mT + mB);

                dropdownButton.setLayoutParams(params);
                initPopup(divider);

                // layoutReady becomes true only after the popup exists.
                layoutReady = true;
            }
        });
    }

    public void setSearchText(String text) {
        selecting = true;

        Navigator.setSearchText(host, searchInput, text);

        selecting = false;

        // A restore queued by setRestoreFocus is applied only after the text is set, then cleared
        // so it runs just once.
        if (pendingRestore) {
            pendingRestore = false;
            Navigator.setSearchActive(host, searchInput, restoreFocus);
        }
    }

    public void setIconView(ImageView iconView) {
    }

    public void attachListeners() {
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // The 50 ms delay lets focus settle before the visibility is recalculated.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDropdownVisibility();
                    }
                }, 50);
            }
        });

        dropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipClick || keyboardDisabled) {
                    dropdownButton.setVisibility(View.INVISIBLE);
                    searchInput.requestFocus();

                    if (!keyboardDisabled) {
                        // The soft keyboard is toggled 100 ms after the focus request, and only
                        // when the keyboard is not disabled.
                        searchInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, 0);
                            }
                        }, 100);
                    }
                } else {
                    // A new adapter is built on each open, so the list reflects rows saved since
                    // the last open.
                    RecentSearchAdapter adp = new RecentSearchAdapter(activityRef.get(), getRecentSearches());
                    adp.setEditable(allowEmptySelection);
                    popup.setAdapter(adp);
                    adp.setOnItemClickListener(itemClickListener);
                    popup.show();
                }

                // Reset after either branch, so a skip affects only one tap.
                skipClick = false;
            }
        });

        updateDropdownVisibility();
    }

    /**
     * @return {@code true}, if back key handled by this
     */
    public boolean handleBackPress() {
        // Closing an open popup consumes the back press; otherwise focus moves to the fallback
        // input and the caller handles the back press.
        if (popup.isShowing()) {
            popup.dismiss();
            return true;
        }

        fallbackInput.requestFocus();
        return false;
    }

    public void saveRecentSearch(Context context, AdvanceSearchJobModel model, String searchFrom) {
        // An empty model or one without a job keyword is not saved.
        if (model.isEmpty()) {return;}

        if (null == model.getJobKeyword() || model.getJobKeyword().equals("")) {return;}

        String newJson = new Gson().toJson(model);
        Navigator.validateJsonLog(logTag, "", newJson);

        // All rows of the same search type, newest first, so the trimming below keeps the most
        // recent.
        List<RecentSearch> sameType = recentSearchDao
                .queryBuilder()
                .where(RecentSearchDao.Properties.Type.eq(searchFrom))
                .orderDesc(RecentSearchDao.Properties.Date_created)
                .list();

        String diffHeading = null;
        for (int i = 0; i < sameType.size(); i++) {
            try {
                // assertNotEquals throws AssertionError when both JSON texts have the same fields
                // and values, which removes the old row; i is stepped back because removal shifts
                // the next row into slot i.
                JSONAssert.assertNotEquals(newJson, sameType.get(i).getJson(), JSONCompareMode.NON_EXTENSIBLE);

                JSONObject obj = new JSONObject(sameType.get(i).getJson());
                // For rows with the same keyword ignoring case, the two searches are compared
                // again without the keyword, so a search that differs only in keyword case also
                // counts as a duplicate.
                if (obj.getString("JobKeyword").equalsIgnoreCase(model.getJobKeyword())) {
                    obj.remove("JobKeyword");
                    String saved = obj.toString();

                    // The keyword-free form of the new search is built once, on first need, and
                    // reused for every later row.
                    if (diffHeading == null) {
                        JSONObject newObj = new JSONObject(newJson);
                        if (newObj.has("JobKeyword")) {
                            newObj.remove("JobKeyword");
                        }
                        diffHeading = newObj.toString();
                    }

                    JSONAssert.assertNotEquals(saved, diffHeading, JSONCompareMode.NON_EXTENSIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (AssertionError e) {
                recentSearchDao.delete(sameType.remove(i));
                i--;
                e.printStackTrace();
            }
        }

        // keep at most the first four entries
        for (int i = sameType.size() - 1; i >= 4; i--) {
            recentSearchDao.delete(sameType.remove(i));
        }

        String tvSearchFromText = "";
        String tvSearchFrom     = "";

        // The subtitle starts with the city name, then adds the salary range after " | "; for
        // example, a city and a salary give "City | Range".
        if (!model.getCityID().equals("")) {
            tvSearchFromText = Navigator.getCityNameById(context, model.getCityID());
        }

        if (!model.getSalary().equals("")) {
            if (tvSearchFromText.equals("")) {
                tvSearchFromText = Navigator.getSalaryRange(context, model.getSalary());
            } else {
                tvSearchFromText += " | " + Navigator.getSalaryRange(context, model.getSalary());
            }

            tvSearchFrom = "advanceSearch";
        }

        // Any of these filters replaces the city and salary subtitle with the generic
        // filter-applied text.
        if (!model.getAreaName().equals("")
                || !model.getCareerLevelID().equals("")
                || !model.getCompanyID().equals("")
                || !model.getExperienceID().equals("")
                || !model.getFunctionalareaID().equals("")
                || !model.getGenderID().equals("")
                || !model.getIndustryID().equals("")
                || !model.getJobType().equals("")
                || !model.getActionKey().equals("")
                || !model.getStartSearchFacet().equals("")
                || !model.getWorkExperience().equals("")) {

            tvSearchFromText = context.getString(R.string.filter_applied);
            tvSearchFrom     = "advanceSearch";
        }

        pendingSearch = new RecentSearch(
                null,
                null,
                model.getJobKeyword(),
                tvSearchFromText,
                null,
                newJson,
                null,
                searchFrom,
                tvSearchFrom,
                null);

        // The server id is the string form of getDate_created on the new row.
        pendingSearch.setServer_id(pendingSearch.getDate_created() + "");
        recentSearchDao.insertOrReplace(pendingSearch);
    }

    /**
     * Returns only "adv_ser" rows, newest id first, whatever type saveRecentSearch was given.
     */
    private List<RecentSearch> getRecentSearches() {
        return recentQuery.list();
    }

    @Deprecated
    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }


    public void setAllowEmptySelection(boolean allowEmptySelection) {
        this.allowEmptySelection = allowEmptySelection;
    }

    public void setFallbackInput(EditText input) {
        fallbackInput = input;
    }

    public void setDivider(View v) {
        divider = v;
    }

    public void setSelectionListener(RecentSearchSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setHost(SearchTimerController host) {
        this.host = host;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void refresh() {
        updateDropdownVisibility();
    }

    public void setDropdownButton(View view) {
        dropdownButton = view;
    }
}
