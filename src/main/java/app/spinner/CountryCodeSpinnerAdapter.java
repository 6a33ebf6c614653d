/*
 * Backs a country dialling-code drop-down that shows the current selection until it is expanded.
 * Once expanded, it lists the entries of Navigator's country-code list, with no prompt entry.
 * Collapsed selection by id goes through Navigator.getCountryById, and by code through a DAO query
 * limited to countries that have cities. A miss leaves the selection null and returns -1 rather
 * than falling back. Rows display the country code, and values are the country id.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.CountriesDao;
import sync.DataSyncManager;

public class CountryCodeSpinnerAdapter extends FilterableSpinnerAdapter<Countries>{
    private List<Countries> selectedList = new ArrayList<>();
    private Countries selectedCountry;

    public CountryCodeSpinnerAdapter(Context context){
        this(context, R.layout.row_spn_out_of);
    }

    public CountryCodeSpinnerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<Countries>());
    }

    @Override
    public int getCount() {
        if(showingAll){
            return super.getCount();
        }

        // Collapsed, there is one row showing the selection or an empty entity.
        return getPlaceholderCount();
    }

    @Override
    public Countries getItem(int position) {
        if(showingAll){
            return super.getItem(position);
        }

        // After a failed select, selectedCountry is null, so an empty entity is returned.
        return selectedCountry == null ? new Countries() : selectedCountry;
    }

    @Override
    public String getText(int position) {
        String text = "";

        if(showingAll){
            text = super.getItem(position).getCountry_code();

        } else if(selectedCountry != null){
            text = selectedCountry.getCountry_code();
        }

        return text;
    }

    @Override
    public String getValueId(int position) {
        String id = "";

        if(showingAll){
            id = super.getItem(position).get_id().toString();

        } else if(selectedCountry != null){
            id = selectedCountry.get_id().toString();
        }

        return id;
    }

    @Override
    public int selectById(String id) {
        int position = 0;

        if(showingAll){
            position = indexOfItem(id, 1);

        } else {
            if ((selectedCountry = Navigator.getCountryById(getContext(), id)) != null) {
                selectedList.clear();
                selectedList.add(selectedCountry);
                notifyDataSetChanged();

            } else {
                // The assignment in the condition has already set the selection to null, so the
                // collapsed row shows an empty entity.
                position = -1;
            }
        }

        return position;
    }

    @Override
    public int selectByName(String name) {
        int position = 0;

        if(showingAll){
            // Expanded, the code is only located in the loaded list, and the selection does not
            // change.
            position = indexOfItem(name, 2);

        } else {
            if ((selectedCountry = findCountryByCode(getContext(), name)) != null) {
                selectedList.clear();
                selectedList.add(selectedCountry);
                notifyDataSetChanged();

            } else {
                position = -1;
            }
        }

        return position;
    }

    @Override
    public int expandList(String lastItemId) {
        int position = -1;

        if(!showingAll) {
            showingAll = true;

            // Loaded once per expansion; unlike the city, country and salary adapters, no prompt
            // entry is prepended.
            setItems(Navigator.getCountryCodeList(getContext()));

            position = indexOfItem(lastItemId, 1);
        }

        // Passes false where the city, country and salary adapters pass true.
        setDimPlaceholder(false);

        return position;
    }

    private int getPlaceholderCount() {
        return 1;
    }

    private Countries findCountryByCode(Context context, String countryCode){
        // Only countries with a Cities_count above zero are considered; the first match is
        // returned, or null.
        String whereClause = "WHERE " + CountriesDao.Properties.Cities_count.columnName + " > 0 " +
                "AND " + CountriesDao.Properties.Country_code.columnName + " = ?";

        List<Countries> searchedItems = DataSyncManager.getDaoSession(context).getCountriesDao().queryRawCreate(whereClause, String.valueOf(countryCode)).list();

        return searchedItems.size() > 0 ? searchedItems.get(0) : null;
    }
}
