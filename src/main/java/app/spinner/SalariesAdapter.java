/*
 * Drives a salary-range spinner that shows one row, the current selection or a placeholder, until
 * expandList loads Navigator.getSalaries for Navigator.appType with the placeholder at position 0.
 * While collapsed, selectById and selectByName query the Salaries table for rows whose Web_id
 * equals Navigator.appType and keep the result in selectedItem, falling back to the placeholder.
 * Expanded, the getters read the base list by position. Row text is the Arabic, Urdu or default
 * value_range, chosen by Navigator's current language.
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

public class SalariesAdapter extends FilterableSpinnerAdapter<Salaries> {

    /**
     * Lazily holds the single placeholder entry, used as the fallback selection and as the head of
     * the expanded list.
     */
    private List<Salaries> defaultItems = new ArrayList<>();
    private List<Salaries> selectedItems = new ArrayList<>();
    private String selectedId;
    private Salaries selectedItem;

    public SalariesAdapter(Context context) {
        this(context, R.layout.row_spn);
    }

    public SalariesAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<Salaries>());
    }

    @Override
    public int getCount() {
        // Collapsed, only one row exists, and the getters below ignore position.
        if (showingAll)
            return super.getCount();
        else
            return 1;
    }

    @Override
    public String getText(int position) {
        if (showingAll) {
            if (Navigator.getLanguage().equals("ar")) {
                return super.getItem(position).getValue_range_ar();
            } else if (Navigator.getLanguage().equals("ur")) {
                return super.getItem(position).getValue_range_ur();
            } else
                return super.getItem(position).getValue_range();
        } else {
            // With no selection, the collapsed row shows empty text, not the placeholder label.
            if (selectedItem != null) {
                if (Navigator.getLanguage().equals("ar")) {
                    return selectedItem.getValue_range_ar();
                } else if (Navigator.getLanguage().equals("ur")) {
                    return selectedItem.getValue_range_ur();
                } else
                    return selectedItem.getValue_range();
            } else
                return "";
        }
    }

    @Override
    public String getValueId(int position) {
        if (showingAll)
            return selectedId = super.getItem(position).get_id().toString();
        else {
            if (selectedItem != null)
                return selectedItem.get_id().toString();
            else
                return "";
        }
    }

    @Override
    public int selectById(String param) {
        if (showingAll) {
            // Expanded: returns the row's position in the shown list, or -1, and leaves the
            // selection unchanged.
            return indexOfItem(param, ID);
        } else {
            // Collapsed: always returns 0; an id with no matching row for appType leaves the
            // placeholder selected.
            selectedItem = findById(getContext(), param);
            if (selectedItem != null) {
                selectedItems.clear();
                selectedItems.add(selectedItem);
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
            // Matched against the Value column, not the value_range text that getText displays.
            selectedItem = findByValue(getContext(), param);
            if (selectedItem != null) {
                selectedItems.clear();
                selectedItems.add(selectedItem);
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
            // Loads only once; later calls return -1 but still enable dimming. The placeholder is
            // inserted at index 0 of the list Navigator returns, the row getView dims.
            List<Salaries> list = Navigator.getSalaries(getContext(), Navigator.appType);
            list.addAll(0, getDefaultList());
            this.setItems(list);
            index = indexOfItem(param, ID);
        }
        this.setDimPlaceholder(true);
        return index;
    }

    private int selectFromNameList(String param) {
        int index = getDefaultList().indexOf(new NameWrapper(param));
        // NameWrapper's equals decides the match through List.indexOf; -1 means no match, so the
        // placeholder at 0 is chosen.
        selectedItem = getDefaultList().get(index > -1 ? index : 0);
        selectedItems.clear();
        selectedItems.add(selectedItem);
        notifyDataSetChanged();
        return 0;
    }

    private List<Salaries> getDefaultList() {
        // Created on first use because it needs a string resource; only this line adds to
        // defaultItems, so it keeps one entry.
        if (defaultItems.size() < 1)
            defaultItems.add(new Salaries("-100", getContext().getString(R.string.expected_salary)));
        return defaultItems;
    }

    private int selectFromIdList(String param) {
        int index = getDefaultList().indexOf(new IdWrapper(param));
        selectedItem = getDefaultList().get(index > -1 ? index : 0);
        selectedItems.clear();
        selectedItems.add(selectedItem);
        notifyDataSetChanged();
        return 0;
    }

    @Override
    public Salaries getItem(int position) {
        if (showingAll)
            return super.getItem(position);
        else {
            if (selectedItem == null) {
                // An empty Salaries stands in, so callers never get null while collapsed.
                return new Salaries();
            } else
                return selectedItem;
        }
    }


    private Salaries findById(final Context mContext, final String _id) {
        SalariesDao dao = DataSyncManager.getDaoSession(mContext).getSalariesDao();

        // Both values are bound as parameters. The first row wins, and no row yields null, which
        // sends selectById to selectFromIdList.
        List<Salaries> content = dao.queryRawCreate(
                "WHERE " + SalariesDao.Properties._id.columnName + " = ? AND " + SalariesDao.Properties.Web_id.columnName + " = ?",
                _id, Navigator.appType
        ).list();

        if (content.size() > 0)
            return content.get(0);
        else
            return null;
    }

    private Salaries findByValue(final Context mContext, final String _value) {
        SalariesDao dao = DataSyncManager.getDaoSession(mContext).getSalariesDao();

        // Same lookup as findById, keyed on the Value column; a null result sends selectByName to
        // selectFromNameList.
        List<Salaries> content = dao.queryRawCreate(
                "WHERE " + SalariesDao.Properties.Value.columnName + " = ? AND " + SalariesDao.Properties.Web_id.columnName + " = ?",
                _value, Navigator.appType
        ).list();

        if (content.size() > 0)
            return content.get(0);
        else
            return null;

    }
}
