package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;
import sync.DictionaryQuery;

/**
 * Spinner adapter over DataDictionary rows, always expanded: the "-100" placeholder at position 0
 * (unless the placeholder text is null), then the rows. The dictionary adapters are this class with
 * a fixed type or a fixed list.
 */
public class DictionarySpinnerAdapter extends FilterableSpinnerAdapter<DataDictionary> {

    private final String placeholder;

    public DictionarySpinnerAdapter(Context context, String type) {
        this(context, DictionaryQuery.queryByType(context, type), context.getString(R.string.select));
    }

    public DictionarySpinnerAdapter(Context context, List<DataDictionary> items, String placeholder) {
        super(context, R.layout.row_spn, new ArrayList<DataDictionary>());
        this.placeholder = placeholder;
        showingAll = true;
        setDimPlaceholder(placeholder != null);
        setItems(items);
    }

    /**
     * Replaces the rows; the placeholder is put back in front of them.
     */
    @Override
    public void setItems(List items) {
        List<DataDictionary> list = new ArrayList<>();
        if (placeholder != null)
            list.add(new DataDictionary(getPlaceholderId(), placeholder));
        list.addAll(items);
        super.setItems(list);
    }

    @Override
    public String getText(int position) {
        return getItem(position).toString(getLanguageOrDefault());
    }

    @Override
    public String getValueId(int position) {
        return getItem(position).get_id();
    }

    /**
     * An unknown id selects position 0, the placeholder.
     */
    @Override
    public int selectById(String objId) {
        return Math.max(indexOfItem(objId, ID), 0);
    }

    @Override
    public int selectByName(String name) {
        return Math.max(indexOfItem(name, NAME), 0);
    }

    /**
     * The rows are loaded up front, so there is nothing to expand.
     */
    @Override
    public int expandList(String objId) {
        return -1;
    }
}
