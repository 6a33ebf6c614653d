/*
 * A material Spinner bound to a FilterableSpinnerAdapter that keeps its own record of the selected
 * position, id and name. Code can set the selection by id or by name through a shared lookup, and
 * the user can set it by picking an item. Each item-selected event first updates that record, then
 * reaches the caller's listener unless a click is being handled. A click asks the adapter to
 * expand its list around the current id before the popup opens. Until an adapter of that type is
 * set, the getters return empty or null values and both selects return -1.
 */
package pk.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

import app.spinner.FilterableSpinnerAdapter;

import com.rey.material.widget.Spinner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LazySpinner<T> extends Spinner {

    /**
     * Null until setAdapter receives a FilterableSpinnerAdapter; an adapter of any other type
     * leaves this field unchanged.
     */
    private FilterableSpinnerAdapter adapter;
    private String selectedId;
    private String selectedName;
    private int selectedPosition;
    /**
     * Read once from the adapter's dim flag when the adapter is set, so later changes to that flag
     * don't turn syncing on or off.
     */
    private boolean syncOnSelect;
    /**
     * True only while onClick runs, so selections made while expanding the list update the
     * internal record but do not reach the caller's listener.
     */
    private boolean ignoreSelection;

    public LazySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Installing a no-op listener through the override below is what attaches the internal
        // selection tracking from construction onward.
        initItemSelectedListener();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof FilterableSpinnerAdapter) {
            this.adapter = (FilterableSpinnerAdapter) adapter;
            syncOnSelect = this.adapter.isDimPlaceholder();

            initClickListener();
            // An empty name stands for the placeholder, so a new adapter starts on the
            // placeholder.
            selectByName("");
        }
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LazySpinner.this.onClick(v);
            }
        });
        // This goes through the override, so internal tracking stays attached while any earlier
        // caller listener is replaced by a no-op.
        setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
            }
        });
    }

    private void onClick(View v) {
        ignoreSelection = true;

        int newSelection;
        if (adapter != null) {
            // expandList receives the current id, or an empty string before any selection, and
            // returns the position to reselect, or a negative value to keep the current one.
            newSelection = adapter.expandList((selectedId != null) ? selectedId : "");
            if(newSelection > -1) {
                setSelection(newSelection);
            }
        }

        // Invoke the spinner's private method reflectively
        try {
            // showPopup is not public on Spinner, so it is found by reflection. If it can't be
            // found or invoked, the stack trace is printed and no popup opens.
            Method method = Spinner.class.getDeclaredMethod("showPopup");
            method.setAccessible(true);
            try {
                method.invoke(this);
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        ignoreSelection = false;
    }

    public int selectByName(String name) {
        if (adapter == null) {
            return -1;
        }

        if(name == null || name.equals("")) {
            name = adapter.getPlaceholderId();
        }
        selectedPosition = lookup(name);
        if (selectedPosition > -1) {
            selectedId = adapter.getValueId(selectedPosition);
            selectedName = adapter.getText(selectedPosition);
            setSelection(selectedPosition);
        } else {
            // On a miss, selectedId and selectedName keep their old values, and the returned
            // position falls back to the spinner's current one.
            selectedPosition = getSelectedItemPosition();
        }

        return selectedPosition;
    }

    private void initItemSelectedListener() {
        setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
            }
        });
    }

    @Override
    public void setOnItemSelectedListener(final Spinner.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
                LazySpinner.this.onItemSelected(spinner, view, position, id);

                if (!ignoreSelection) {
                    listener.onItemSelected(spinner, view, position, id);
                }
            }
        });
    }

    private void onItemSelected(Spinner spinner, View view, int position, long id) {
        if (adapter == null) {
            return;
        }

        selectedPosition = position;
        selectedId = adapter.getValueId(position);
        selectedName = adapter.getText(position);
        // When enabled, the dim flag follows isPlaceholderSelected after every selection.
        if (syncOnSelect) {
            if (isPlaceholderSelected()) {
                adapter.setDimPlaceholder(true);
            } else {
                adapter.setDimPlaceholder(false);
            }
        }
    }

    public int selectById(String id) {
        if (adapter == null) {
            return -1;
        }

        selectedPosition = lookup(id);
        if (selectedPosition > -1) {
            selectedId = adapter.getValueId(selectedPosition);
            selectedName = adapter.getText(selectedPosition);
            setSelection(selectedPosition);
        } else {
            selectedPosition = getSelectedItemPosition();
        }

        return selectedPosition;
    }

    /** Callers pass ids and names to both selects: a key that no id matches is looked up as a name. */
    private int lookup(String key) {
        int position = adapter.selectById(key);
        // A match on the placeholder's id is also retried by name, unless the key itself is a
        // placeholder id.
        if (position < 0 || adapter.isPlaceholder(adapter.getValueId(position)) && !adapter.isPlaceholder(key)) {
            position = adapter.selectByName(key);
        }
        return position;
    }

    public String getSelectedId() {
        if (adapter == null) {
            return "";
        }

        return selectedId;
    }

    public String getSelectedName() {
        if (adapter == null) {
            return "";
        }

        return selectedName;
    }

    public T getSelectionObj() {
        if (adapter == null) {
            return null;
        }

        // The bounds check covers a stored position that no longer fits the adapter's item count;
        // in that case the method returns null.
        if (selectedPosition > -1 && selectedPosition < adapter.getCount()) {
            return (T) adapter.getItem(selectedPosition);
        } else {
            return null;
        }
    }

    public boolean isPlaceholderSelected() {
        if (adapter == null) {
            return false;
        }

        return adapter.isPlaceholder(selectedId);
    }
}
