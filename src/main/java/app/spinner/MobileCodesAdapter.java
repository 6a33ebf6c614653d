/*
 * Drives a mobile-code spinner scoped to one country. Collapsed, it shows one row, the chosen code
 * or a placeholder; expandList loads the codes for countryId with the placeholder first. Selection
 * by id or code queries the MobileCodes table, filtered by country when countryId is not empty,
 * then searches the placeholder list. setCountryId collapses the adapter, so the next expandList
 * loads codes for the new country.
 */
package app.spinner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.MobileCodes;
import pk.meltatec.sync.database.MobileCodesDao;
import pk.meltatec.sync.database.NameWrapper;
import sync.DataSyncManager;

public class MobileCodesAdapter extends FilterableSpinnerAdapter<MobileCodes> {

    private List<MobileCodes> selectedItems = new ArrayList<>();
    private int selectedIndex;
    /**
     * Starts at Navigator.defaultCountryId; getCountryId turns null into an empty string, which
     * drops the country clause from the queries.
     */
    private String countryId = Navigator.defaultCountryId;
    private List codes;
    private MobileCodes selectedCode;

    public MobileCodesAdapter(Context context) {
        this(context, R.layout.row_spn_out_of);
    }

    public MobileCodesAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<MobileCodes>());
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
        // Resetting showingAll lets the next expandList load again; selectedCode and the loaded
        // items are kept.
        this.showingAll = false;
        notifyDataSetChanged();
    }

    /**
     * Row count getCount uses while collapsed; always one.
     */
    public int getPlaceholderCount() {
        return 1;
    }

    @Override
    public boolean isPlaceholder(String objId) {
        return objId != null && objId.equals("-100");
    }

    @Override
    public int getCount() {
        if (showingAll)
            return super.getCount();
        else
            return getPlaceholderCount();
    }

    @Override
    public String getText(int position) {
        if (showingAll)
            return super.getItem(position).getCode();
        else {
            // While collapsed, a missing selection is filled lazily with the placeholder from
            // getCodes, so the row shows the placeholder entry.
            if (selectedCode == null)
                selectedCode = getCodes().get(0);
            return selectedCode.getCode();
        }
    }

    @Override
    public String getValueId(int position) {
        if (showingAll)
            return super.getItem(position).get_id().toString();
        else {
            if (selectedCode == null)
                selectedCode = getCodes().get(0);
            return selectedCode.get_id().toString();
        }
    }

    @Override
    public int selectById(String param) {
        if (showingAll) {
            return indexOfItem(param, ID);
        } else {
            // Collapsed: a database hit or a match in the placeholder list returns 0. Otherwise -1
            // is returned and selectedCode stays null, so the next getter falls back to the
            // placeholder.
            selectedCode = findById(getContext(), param);
            if (selectedCode != null) {
                selectedItems.clear();
                selectedItems.add(selectedCode);
                notifyDataSetChanged();
                return 0;
            } else {
                selectedIndex = getCodes().indexOf(new IdWrapper(param));
                if (selectedIndex > -1) {
                    selectedCode = getCodes().get(selectedIndex);
                    selectedItems.clear();
                    selectedItems.add(selectedCode);
                    notifyDataSetChanged();
                    return 0;
                } else
                    return selectedIndex;
            }
        }
    }

    @Override
    public int selectByName(String param) {
        if (showingAll) {
            return indexOfItem(param, NAME);
        } else {
            selectedCode = findByCode(getContext(), param);
            if (selectedCode != null) {
                selectedItems.clear();
                selectedItems.add(selectedCode);
                notifyDataSetChanged();
                return 0;
            } else {
                // Same fallback as selectById, but here NameWrapper decides the match in the
                // placeholder list.
                selectedIndex = getCodes().indexOf(new NameWrapper(param));
                if (selectedIndex > -1) {
                    selectedCode = getCodes().get(selectedIndex);
                    selectedItems.clear();
                    selectedItems.add(selectedCode);
                    notifyDataSetChanged();
                    return 0;
                } else
                    return selectedIndex;
            }
        }
    }

    @Override
    public int expandList(String param) {
        int index = -1;
        if (!showingAll) {
            showingAll = true;
            // The placeholder list is prepended to the returned codes, so row 0 is the
            // placeholder. Once expanded, later calls return -1 without reloading until
            // setCountryId collapses the adapter.
            List<MobileCodes> list = Navigator.getMobileCodesByCountry(getContext(), getCountryId());
            list.addAll(0, getCodes());
            this.setItems(list);
            index = indexOfItem(param, ID);
        }
        this.setDimPlaceholder(true);
        return index;
    }

    public List<MobileCodes> getCodes() {
        // Built lazily with one placeholder entry and cached in codes for later calls.
        if (this.codes != null)
            return this.codes;
        else {
            this.codes = new ArrayList<>();
            this.codes.add(new MobileCodes(-100L, getContext().getString(R.string.mobilecode)));
            return this.codes;
        }
    }

    @Override
    public MobileCodes getItem(int position) {
        if (showingAll)
            return super.getItem(position);
        else {
            if (selectedCode == null)
                selectedCode = getCodes().get(0);
            return selectedCode;
        }
    }

    public MobileCodes findById(final Context mContext, final String _id) {
        MobileCodesDao dao = DataSyncManager.getDaoSession(mContext).getMobileCodesDao();

        // The country clause and its argument are added together, so placeholders and arguments
        // stay aligned. Example: countryId "" gives only the _id clause with args {_id}; countryId
        // "5" adds the Country_id clause with args {_id, "5"}.
        boolean byCountry = !getCountryId().equals("");
        List<MobileCodes> content = dao.queryRawCreate(
                "WHERE " + MobileCodesDao.Properties._id.columnName + " = ? " +
                        (byCountry ? " AND " + MobileCodesDao.Properties.Country_id.columnName + " = ?" : ""),
                byCountry ? new Object[]{_id, getCountryId()} : new Object[]{_id}
        ).list();

        if (content.size() > 0)
            return content.get(0);
        else
            return null;
    }

    public MobileCodes findByCode(final Context mContext, final String code) {
        MobileCodesDao dao = DataSyncManager.getDaoSession(mContext).getMobileCodesDao();

        boolean byCountry = !getCountryId().equals("");
        List<MobileCodes> content = dao.queryRawCreate(
                "WHERE " + MobileCodesDao.Properties.Code.columnName + " = ? " +
                        (byCountry ? " AND " + MobileCodesDao.Properties.Country_id.columnName + " = ?" : ""),
                byCountry ? new Object[]{code, getCountryId()} : new Object[]{code}
        ).list();

        // The first row returned wins; no row yields null.
        if (content.size() > 0)
            return content.get(0);
        else
            return null;
    }

    public String getCountryId() {
        return countryId == null ? "" : countryId;
    }
}
