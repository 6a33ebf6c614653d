/*
 * Backs a country drop-down that shows only the current selection until it is expanded. Once
 * expanded, it lists all countries from Navigator behind a "select country" prompt entry.
 * Collapsed selection by id or name asks Navigator for the country, and on a miss it falls back to
 * the prompt list. Expanded selection only locates a row. Display text follows Navigator's
 * language.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.NameWrapper;

public class CountrySpinnerAdapter extends FilterableSpinnerAdapter<Countries> {
    /**
     * Filled lazily with the single prompt entry, whose id is -100.
     */
    private List<Countries> countryItems = new ArrayList<>();
    private List<Countries> selectedList = new ArrayList<>();
    /**
     * pendingCountry is written only by selectByName while expanded.
     */
    private Countries selectedCountry, pendingCountry;

    public CountrySpinnerAdapter(Context context) {
        this(context, R.layout.row_spn);
    }

    public CountrySpinnerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<Countries>());
    }

    // Placeholder entry shown before any country is chosen
    public List<Countries> getItems(){
        // Built on first use only, so the prompt is never duplicated.
        if(countryItems.size() < 1) {
            countryItems.add(new Countries(-100L, getContext().getString(R.string.select) + " " + getContext().getString(R.string.country)));
        }
        return countryItems;
    }

    @Override
    public int getCount() {
        if(showingAll){
            return super.getCount();
        }

        // The collapsed view is always one row.
        return getPlaceholderCount();
    }

    @Override
    public Countries getItem(int position) {
        if(showingAll){
            return super.getItem(position);
        }

        return selectedCountry == null ? new Countries() : selectedCountry;
    }

    @Override
    public String getText(int position) {
        String text = "";

        if(showingAll){
            text = super.getItem(position).toString(Navigator.getLanguage());

        } else if(selectedCountry != null){
            text = selectedCountry.toString(Navigator.getLanguage());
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
            // Navigator resolves the id; a null result leads to the prompt-list fallback, which
            // returns 0.
            if ((selectedCountry = Navigator.getCountryById(getContext(), id)) != null) {
                selectedList.clear();
                selectedList.add(selectedCountry);
                notifyDataSetChanged();

            } else {
                return selectCountryById(id);
            }
        }

        return position;
    }

    @Override
    public int selectByName(String name) {
        int position = 0;

        if(showingAll){
            // The row is searched by name only when Navigator knows the country; otherwise
            // position stays 0.
            pendingCountry = Navigator.getCountryByName(getContext(), name);

            if(pendingCountry != null){
                position = indexOfItem(name, 2);
            }

        } else {
            if ((selectedCountry = Navigator.getCountryByName(getContext(), name)) != null) {
                selectedList.clear();
                selectedList.add(selectedCountry);
                notifyDataSetChanged();

            } else {
                // An unknown name is matched against the prompt list, selecting its first entry on
                // a miss.
                return selectCountryByName(name);
            }
        }

        return position;
    }

    @Override
    public int expandList(String lastItemId) {
        int position = -1;

        // The list is rebuilt only on the first expansion, and a repeated call returns -1.
        if(!showingAll) {
            showingAll = true;

            List<Countries> items = Navigator.getCountries(getContext());
            // The prompt entry is put at index 0, ahead of the countries.
            items.addAll(0, getItems());
            setItems(items);

            // Finds the previously chosen id so the caller can restore it.
            position = indexOfItem(lastItemId, 1);
        }

        setDimPlaceholder(true);

        return position;
    }

    private int getPlaceholderCount() {
        return 1;
    }

    private int selectCountryById(String id){
        // indexOf compares through IdWrapper.equals. A miss of -1 is clamped to 0, the first
        // entry, and 0 is returned as the single collapsed position.
        int index = getItems().indexOf(new IdWrapper(id));
        if(index <= -1) index = 0;

        selectedCountry = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedCountry);
        notifyDataSetChanged();

        return 0;
    }

    private int selectCountryByName(String name){
        // Works like selectCountryById, but matches through NameWrapper.
        int index = getItems().indexOf(new NameWrapper(name));
        if(index <= -1) index = 0;

        selectedCountry = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedCountry);
        notifyDataSetChanged();

        return 0;
    }
}
