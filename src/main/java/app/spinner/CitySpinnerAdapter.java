/*
 * Backs a city drop-down that shows only the current selection until it is expanded. Once
 * expanded, it lists every city of the chosen country behind a "select city" prompt entry.
 * Selection by id or name first queries the Cities table through the DAO session, limited to the
 * current country. When nothing matches, it falls back to the prompt list. expandList loads the
 * full list once per collapse, and setCountryId collapses again so the next expansion reloads for
 * the new country. Display text is localised through Navigator's language.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.CitiesDao;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.NameWrapper;
import sync.DataSyncManager;

public class CitySpinnerAdapter extends FilterableSpinnerAdapter<Cities>{
    /**
     * Filled lazily by getItems with the single prompt entry, which is also prepended to the full
     * list on expansion.
     */
    private List<Cities> cityItems = new ArrayList<>();
    /**
     * Holds at most one entity, the current selection, and is replaced on every successful select.
     */
    private List<Cities> selectedList = new ArrayList<>();
    /**
     * pendingCity is written only by selectByName while expanded; selectedCity drives the
     * collapsed row.
     */
    private Cities selectedCity, pendingCity;
    private String countryId, lastItemId;

    public CitySpinnerAdapter(Context context){
        this(context, R.layout.row_spn);
    }

    public CitySpinnerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<Cities>());

        countryId = Navigator.defaultCountryId;
    }

    // Placeholder entry shown before any city is chosen
    public List<Cities> getItems(){
        // Built only on first use, so repeated calls return the same one-entry list instead of
        // stacking prompts.
        if(cityItems.size() < 1) {
            cityItems.add(new Cities(-100L, getContext().getString(R.string.select) + " " + getContext().getString(R.string.city)));
        }
        return cityItems;
    }

    @Override
    public long getItemId(int position) {
        Long id = getItem(position).get_id();
        // Falls back to the row position when the entity's id is null.
        return id == null ? position : id;
    }

    @Override
    public int getCount() {
        if(showingAll){
            return super.getCount();
        }

        // Collapsed, the spinner shows a single row: the selection, or an empty entity before
        // anything is chosen.
        return 1;
    }

    @Override
    public Cities getItem(int position) {
        if(showingAll){
            return super.getItem(position);
        }

        return selectedCity == null ? new Cities() : selectedCity;
    }

    @Override
    public String getText(int position) {
        String text = "";

        if(showingAll){
            text = super.getItem(position).toString(Navigator.getLanguage());

        } else if(selectedCity != null){
            text = selectedCity.toString(Navigator.getLanguage());
        }

        return text;
    }

    @Override
    public String getValueId(int position) {
        String id = "";

        if(showingAll){
            lastItemId = super.getItem(position).get_id().toString();
            id = lastItemId;

        } else if(selectedCity != null){
            id = selectedCity.get_id().toString();
        }

        return id;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;

        // Collapsing here makes the next expandList reload cities for the new country; the current
        // selection is left in place.
        showingAll = false;

        notifyDataSetChanged();
    }

    @Override
    public int selectById(String id) {
        int position = 0;

        if(showingAll){
            // Expanded, the id is only located in the loaded list, and no selection state changes.
            position = indexOfItem(id, 1);

        } else {
            // The lookup is restricted to the current country, so a city of another country falls
            // through to the prompt fallback.
            if ((selectedCity = findCityById(getContext(), id)) != null) {
                selectedList.clear();
                selectedList.add(selectedCity);

                notifyDataSetChanged();

            } else {
                // Unmatched ids are resolved against the prompt list, which selects its first
                // entry when nothing matches.
                return selectCityById(id);
            }
        }

        return position;
    }

    @Override
    public int selectByName(String name) {
        int position = 0;

        if(showingAll){
            // The name lookup is language-dependent, and the found city's id is then used to
            // locate its row.
            pendingCity = findCityByName(getContext(), name);

            if(pendingCity != null){
                position = indexOfItem(pendingCity.get_id(), 1);
            }

        } else {
            if ((selectedCity = findCityByName(getContext(), name)) != null) {
                selectedList.clear();
                selectedList.add(selectedCity);

                notifyDataSetChanged();

            } else {
                return selectCityByName(name);
            }
        }

        return position;
    }

    private int selectCityById(String id){
        // List.indexOf calls IdWrapper.equals on each entry. A miss (-1) is clamped to 0, the
        // first entry, and collapsed mode always reports position 0.
        int index = getItems().indexOf(new IdWrapper(id));
        if(index <= -1) index = 0;

        selectedCity = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedCity);
        notifyDataSetChanged();

        return 0;
    }

    private int selectCityByName(String name){
        int index = getItems().indexOf(new NameWrapper(name));
        if(index <= -1) index = 0;

        selectedCity = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedCity);
        notifyDataSetChanged();

        return 0;
    }

    @Override
    public int expandList(String lastItemId) {
        int position = -1;

        // Only the first expansion after a collapse loads data; later calls return -1 and leave
        // the list as it is.
        if(!showingAll) {
            showingAll = true;

            List<Cities> items = Navigator.getCitiesList(getContext(), getCountryId());
            // The prompt entry goes to index 0, ahead of the country's cities.
            items.addAll(0, getItems());
            setItems(items);

            // Finds the position of the previously chosen id in the new list, so the caller can
            // reselect it.
            position = indexOfItem(lastItemId, 1);
        }

        // Called on every expansion, including repeated ones.
        setDimPlaceholder(true);

        return position;
    }

    private Cities findCityByName(Context context, String name){

        String selectedNameColumn;

        // The column follows the UI language: "ar" and "ur" use their own name columns, and any
        // other language uses the default Name column.
        if(Navigator.getLanguage().equals("ar")){
            selectedNameColumn = CitiesDao.Properties.Name_ar.columnName;

        } else if(Navigator.getLanguage().equals("ur")){
            selectedNameColumn = CitiesDao.Properties.Name_ur.columnName;

        } else {
            selectedNameColumn = CitiesDao.Properties.Name.columnName;
        }

        String whereClause = "WHERE " + selectedNameColumn + " = ? " +
                "AND " + CitiesDao.Properties.Country_id.columnName + " = ?";

        // Values are bound as query parameters, and only the first match is returned, or null when
        // there is none.
        List<Cities> searchedItems = DataSyncManager.getDaoSession(context).getCitiesDao().queryRawCreate(whereClause, String.valueOf(name), getCountryId()).list();

        return searchedItems.size() > 0 ? searchedItems.get(0) : null;
    }

    public Cities findCityById(Context context, String id){
        String whereClause = "WHERE " + CitiesDao.Properties._id.columnName + " = ? " +
                "AND " + CitiesDao.Properties.Country_id.columnName + " = ?";

        List<Cities> searchedItems = DataSyncManager.getDaoSession(context).getCitiesDao().queryRawCreate(whereClause, String.valueOf(id), getCountryId()).list();

        return searchedItems.size() > 0 ? searchedItems.get(0) : null;
    }

    public String getCountryId() {
        // Never returns null, so it can be bound as a query argument; an unset country binds as an
        // empty string.
        return countryId == null ? "" : countryId;
    }
}
