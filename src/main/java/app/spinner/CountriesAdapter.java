/*
 * Drives a nationality spinner that shows one row, the current selection or a placeholder, until
 * expandList loads every country from Navigator with the placeholder prepended at position 0.
 * While collapsed, selectById and selectByName resolve the choice through Navigator or a database
 * query and keep it in selectedCountry, which getText, getValueId and getItem report. Once
 * showingAll is set, those calls read the base adapter's list by position instead. Row text is the
 * Arabic, Urdu or default nationality field, chosen by Navigator's current language.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.CountriesDao;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.NameWrapper;
import sync.DataSyncManager;

public class CountriesAdapter extends FilterableSpinnerAdapter<Countries> {

    /**
     * Holds the single placeholder entry that getDefaultList builds lazily; it is the fallback
     * selection and the head of the expanded list.
     */
    private List<Countries> defaultItems = new ArrayList<>();
    private List<Countries> selectedItems = new ArrayList<>();
    private String selectedId;
    private Countries selectedCountry;

    public CountriesAdapter(Context context) {
        this(context, R.layout.row_spn);
    }

    public CountriesAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<Countries>());
    }

    @Override
    public int getCount() {
        // Collapsed, exactly one row exists, and the getters below ignore position.
        if (showingAll)
            return super.getCount();
        else
            return 1;
    }

    @Override
    public String getText(int position) {
        if (showingAll) {
            if (Navigator.getLanguage().equals("ar")) {
                return super.getItem(position).getNationality_ar();
            } else if (Navigator.getLanguage().equals("ur")) {
                return super.getItem(position).getNationality_ur();
            } else
                return super.getItem(position).getNationality();
        } else {
            if (selectedCountry != null) {
                if (Navigator.getLanguage().equals("ar")) {
                    return selectedCountry.getNationality_ar();
                } else if (Navigator.getLanguage().equals("ur")) {
                    return selectedCountry.getNationality_ur();
                } else
                    return selectedCountry.getNationality();
            } else
                return "";
        }
    }

    @Override
    public String getValueId(int position) {
        if (showingAll)
            return selectedId = super.getItem(position).get_id().toString();
        else {
            if (selectedCountry != null)
                return selectedCountry.get_id().toString();
            else
                return "";
        }
    }

    @Override
    public int selectById(String param) {
        if (showingAll) {
            // Expanded: returns the matching row's position in the shown list, or -1, and leaves
            // the selection unchanged.
            return indexOfItem(param, ID);
        } else {
            // Collapsed: every path returns 0, the single row; an id that Navigator cannot resolve
            // leaves the placeholder selected through selectFromIdList.
            selectedCountry = Navigator.getCountryById(getContext(), param);
            if (selectedCountry != null) {
                selectedItems.clear();
                selectedItems.add(selectedCountry);
                notifyDataSetChanged();
                return 0;
            } else {
                return selectFromIdList(param);
            }
        }
    }

    @Override
    public int selectByName(String param) {
        if (showingAll) {
            return indexOfItem(param, NAME);
        } else {
            selectedCountry = findByNationality(getContext(), param);
            if (selectedCountry != null) {
                selectedItems.clear();
                selectedItems.add(selectedCountry);
                notifyDataSetChanged();
                return 0;
            } else {
                return selectFromNameList(param);
            }
        }
    }

    @Override
    public int expandList(String param) {
        int index = -1;
        if (!showingAll) {
            showingAll = true;
            // Loads only once: after showingAll is set, later calls skip loading and return -1 but
            // still enable dimming. The placeholder goes into the list Navigator returns at index
            // 0, the row getView dims.
            List<Countries> list = Navigator.getCountries(getContext());
            list.addAll(0, getDefaultList());
            this.setItems(list);
            index = indexOfItem(param, ID);
        }
        this.setDimPlaceholder(true);
        return index;
    }

    private int selectFromNameList(String param) {
        // List.indexOf calls the wrapper's equals on each entry, so NameWrapper decides the match;
        // with no match, index is -1 and the placeholder at 0 is chosen.
        int index = getDefaultList().indexOf(new NameWrapper(param));
        selectedCountry = getDefaultList().get(index > -1 ? index : 0);
        selectedItems.clear();
        selectedItems.add(selectedCountry);
        notifyDataSetChanged();
        return 0;
    }

    private List<Countries> getDefaultList() {
        // Created on first use because it needs a string resource; only this line adds to
        // defaultItems, so it stays at one entry.
        if (defaultItems.size() < 1)
            defaultItems.add(new Countries(-100l, getContext().getString(R.string.select_nationaltiy)));
        return defaultItems;
    }

    private int selectFromIdList(String param) {
        int index = getDefaultList().indexOf(new IdWrapper(param));
        selectedCountry = getDefaultList().get(index > -1 ? index : 0);
        selectedItems.clear();
        selectedItems.add(selectedCountry);
        notifyDataSetChanged();
        return 0;
    }

    @Override
    public Countries getItem(int position) {
        if (showingAll)
            return super.getItem(position);
        else {
            if (selectedCountry == null) {
                // An empty Countries stands in, so callers never receive null while collapsed.
                return new Countries();
            } else
                return selectedCountry;
        }
    }

    private Countries findByNationality(final Context mContext, final String nationality) {

        CountriesDao dao = DataSyncManager.getDaoSession(mContext).getCountriesDao();

        // Only the Nationality column is compared, bound as a parameter, whatever the current
        // language. The first row wins, and no row yields null, which sends selectByName to the
        // placeholder fallback.
        List<Countries> content = dao.queryRawCreate(
                "WHERE " + CountriesDao.Properties.Nationality.columnName + " = ?",
                nationality
        ).list();

        if (content.size() > 0)
            return content.get(0);
        else
            return null;
    }
}
