/*
 * Backs a salary drop-down that shows the current selection until it is expanded. Once expanded,
 * it lists Navigator's salaries for Navigator.appType behind two fixed entries: a "current salary"
 * prompt and a "not applicable" option. Collapsed selection queries the Salaries table through the
 * DAO session, restricted to rows whose Web_id equals appType. On a miss, it falls back to
 * matching the two fixed entries. Text is the value range in the UI language's column, and the
 * value id is the entity id as a string.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.NameWrapper;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.sync.database.SalariesDao;
import sync.DataSyncManager;

public class SalarySpinnerAdapter extends FilterableSpinnerAdapter<Salaries> {
    private List<Salaries> selectedList = new ArrayList<>();
    /**
     * Lazily holds the two fixed entries: the prompt first, then not applicable.
     */
    private List<Salaries> salaryItems = new ArrayList<>();
    /**
     * Drives the single collapsed row, and is null until a select assigns it.
     */
    private Salaries selectedSalary;
    private String lastValueId;

    public SalarySpinnerAdapter(Context context){
        this(context, R.layout.row_spn);
    }

    public SalarySpinnerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<Salaries>());
    }

    // Placeholder and "not applicable" entries shown ahead of the real salaries
    private List<Salaries> getItems(){
        // Built once. Index 0 is the prompt with id "-100", and index 1 is the not-applicable
        // entry, whose id comes from a string resource.
        if(salaryItems.size() < 1) {
            salaryItems.add(new Salaries("-100", getContext().getString(R.string.current_salary)));
            salaryItems.add(new Salaries(getContext().getString(R.string.not_applicable_id), getContext().getString(R.string.not_applicable)));
        }
        return salaryItems;
    }

    @Override
    public int getCount() {
        if(showingAll){
            return super.getCount();
        }

        // Collapsed, only the selection is shown.
        return 1;
    }

    @Override
    public Salaries getItem(int position) {
        if(showingAll){
            return super.getItem(position);
        }

        return selectedSalary == null ? new Salaries() : selectedSalary;
    }

    @Override
    public String getText(int position) {
        String text = "";

        if(showingAll){
            // "ar" and "ur" get their own range columns, and any other language uses the default
            // range.
            if(Navigator.getLanguage().equals("ar")){
                text = super.getItem(position).getValue_range_ar();

            } else if(Navigator.getLanguage().equals("ur")){
                text = super.getItem(position).getValue_range_ur();

            } else {
                text = super.getItem(position).getValue_range();
            }

        } else if(selectedSalary != null){
            // The same language choice is applied to the collapsed selection.
            if(Navigator.getLanguage().equals("ar")){
                text = selectedSalary.getValue_range_ar();

            } else if(Navigator.getLanguage().equals("ur")){
                text = selectedSalary.getValue_range_ur();

            } else {
                text = selectedSalary.getValue_range();
            }

        }

        return text;
    }

    @Override
    public String getValueId(int position) {
        String id = "";

        if(showingAll){
            lastValueId = super.getItem(position).get_id().toString();
            id = lastValueId;

        } else if(selectedSalary != null){
            id = selectedSalary.get_id().toString();
        }

        return id;
    }

    @Override
    public int selectById(String id) {
        int position = 0;

        if(showingAll){
            // Expanded, the id is only located in the list.
            position = indexOfItem(id, 1);

        } else {
            // Matches by id among salaries of the current appType; a miss goes to the fixed-entry
            // fallback.
            if ((selectedSalary = findSalaryById(getContext(), id)) != null) {
                selectedList.clear();
                selectedList.add(selectedSalary);

                notifyDataSetChanged();

            } else {
                return selectSalaryById(id);
            }
        }

        return position;
    }

    @Override
    public int selectByName(String name) {
        int position = 0;

        if(showingAll){
            // Expanded, the value is located through indexOfItem without touching the selection.
            position = indexOfItem(name, 2);

        } else {
            // Looks up by the Value column, not by the displayed range text.
            if ((selectedSalary = findSalaryByValue(getContext(), name)) != null) {
                selectedList.clear();
                selectedList.add(selectedSalary);

                notifyDataSetChanged();

            } else {
                return selectSalaryByName(name);
            }
        }

        return position;
    }

    @Override
    public int expandList(String lastItemId) {
        int position = -1;

        // Only the first expansion loads salaries; later calls return -1 without reloading.
        if(!showingAll) {
            showingAll = true;

            List<Salaries> items = Navigator.getSalaries(getContext(), Navigator.appType);
            // The fixed entries go first, so the prompt sits at index 0 and not applicable at
            // index 1.
            items.addAll(0, getItems());
            setItems(items);

            position = indexOfItem(lastItemId, 1);
        }

        setDimPlaceholder(true);

        return position;
    }

    private int selectSalaryById(String id){
        // indexOf uses IdWrapper.equals against each fixed entry. For example, the not-applicable
        // id can match index 1, while any miss is clamped to 0, the prompt.
        int index = getItems().indexOf(new IdWrapper(id));
        if(index <= -1) index = 0;

        selectedSalary = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedSalary);
        notifyDataSetChanged();

        return 0;
    }

    private int selectSalaryByName(String name){
        // Uses the same fallback, but matches by name through NameWrapper.
        int index = getItems().indexOf(new NameWrapper(name));
        if(index <= -1) index = 0;

        selectedSalary = getItems().get(index);

        selectedList.clear();
        selectedList.add(selectedSalary);
        notifyDataSetChanged();

        return 0;
    }

    private Salaries findSalaryByValue(Context context, String value){
        String whereClause = "WHERE " + SalariesDao.Properties.Value.columnName + " = ? " +
                "AND " + SalariesDao.Properties.Web_id.columnName + " = ?";

        // appType is bound as a string for the Web_id comparison, and the first match is returned,
        // or null.
        List<Salaries> searchedItems = DataSyncManager.getDaoSession(context).getSalariesDao().queryRawCreate(whereClause, String.valueOf(value), String.valueOf(Navigator.appType)).list();

        return searchedItems.size() > 0 ? searchedItems.get(0) : null;
    }

    private Salaries findSalaryById(Context context, String id){
        String whereClause = "WHERE " + SalariesDao.Properties._id.columnName + " = ? " +
                "AND " + SalariesDao.Properties.Web_id.columnName + " = ?";

        List<Salaries> searchedItems = DataSyncManager.getDaoSession(context).getSalariesDao().queryRawCreate(whereClause, String.valueOf(id), String.valueOf(Navigator.appType)).list();

        return searchedItems.size() > 0 ? searchedItems.get(0) : null;
    }
}
