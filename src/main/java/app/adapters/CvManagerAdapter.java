/*
 * Fills a list with one row per CV model. Each row uses a single layout and gets the model's name,
 * date, file name and two icon resources. A row passed back for reuse is not inflated again; its
 * views are only looked up and refilled.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pk.meltatec.models.CVManagerModel.CVManagerModel;
import pk.meltatec.seeker.R;

public class CvManagerAdapter extends BaseAdapter {
    ArrayList<CVManagerModel> cvs;
    Context context;
    LayoutInflater inflater;

    public CvManagerAdapter(Context context, ArrayList<CVManagerModel> cvs) {
        this.context = context;
        this.cvs = cvs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list given to the constructor, so that list must not be null.
        return cvs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The model is read before any view work, so a position outside the list fails here,
        // before anything is inflated.
        CVManagerModel model = cvs.get(i);

        if (view == null) {
            // The row is inflated with no parent, so layout parameters on the root of the row
            // layout are not applied.
            view = inflater.inflate(R.layout.cv_manager_single_item_view, null);
        }
        TextView typeText = (TextView) view.findViewById(R.id.tv_type);
        ImageView calnderIcon = (ImageView) view.findViewById(R.id.calndr_icon);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvPdf = (TextView) view.findViewById(R.id.tv_pdf);
        ImageView pdfIcon = (ImageView) view.findViewById(R.id.pdf_icon);
        ImageView optionMenuIcon = (ImageView) view.findViewById(R.id.option_menu_icon);
        typeText.setText(model.getName());
        calnderIcon.setImageResource(model.getCalnderResource());
        tvDate.setText(model.getDate());
        tvPdf.setText(model.getPdfName());
        pdfIcon.setImageResource(model.getPdficon());
        return view;
    }
}
