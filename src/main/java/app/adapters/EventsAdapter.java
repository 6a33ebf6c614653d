/*
 * Binds a list of Event objects to list rows, caching each row's child views in an EventHolder
 * stored as the view tag. RTL alignment is applied once, when a row is inflated, while text and
 * image are rebound on every call. The city text is the venue city, or a shared "multiple cities"
 * string when the city value holds a comma. The address line is filled only when the event has a
 * start date/time. The context is held weakly, so string lookups are skipped if it is gone.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.ShowEventsModel.Event;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class EventsAdapter extends BaseAdapter {

    /**
     * Weak so the adapter does not keep the context alive; each use checks get() for null first.
     */
    private final WeakReference<Context> contextRef;
    public List<Event> events = new ArrayList<>();
    private LayoutInflater inflater;

    public EventsAdapter(Context context, List<Event> events) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from XML are not applied.
            convertView = inflater.inflate(R.layout.row_companies_event_item_view, null);

            holder = new EventHolder();
            holder.companyView = (TextView) convertView.findViewById(R.id.tv_company);
            holder.titleView =  (TextView) convertView.findViewById(R.id.tv_title);
            holder.cityLayout = (LinearLayout) convertView.findViewById(R.id.ll_city);
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.dateView =  (TextView) convertView.findViewById(R.id.tv_date);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);
            holder.boothButton = (Button) convertView.findViewById(R.id.btn_booth);

            // Applied only on inflation; a recycled row keeps the alignment it got then.
            if (Navigator.isRtl()) {
                holder.cityLayout.setGravity(Gravity.RIGHT);
                holder.cityView.setGravity(Gravity.RIGHT);
                holder.dateView.setGravity(Gravity.RIGHT);
                holder.companyView.setGravity(Gravity.RIGHT);
                holder.titleView.setGravity(Gravity.RIGHT);
            }

            convertView.setTag(holder);
        } else {
            holder = (EventHolder) convertView.getTag();
        }

        Event event = events.get(position);

        holder.companyView.setText(event.getStart_date_time());
        holder.titleView.setText(event.getTitle());
        // Cleared first so a recycled row never keeps an earlier event's city when this event has
        // none or the context is gone.
        holder.cityView.setText("");
        if (!event.getStart_date_time().equals("")) {
            if (!event.getVenue_city().equals("")) {
                // a comma-separated venue list means the event runs in several cities
                int comma = 0;
                // Example: "Lahore, Karachi" has one comma, so the row shows the multiple-cities
                // string; "Lahore" has none and is shown as is.
                for (int j = 0; j < event.getVenue_city().length(); j++) {
                    if (event.getVenue_city().charAt(j) == ',')
                        comma++;
                }
                if (comma > 0) {
                    if (contextRef.get() != null)
                        holder.cityView.setText(contextRef.get().getString(R.string.multiple_cities));
                } else
                    holder.cityView.setText(event.getVenue_city());
            }
            // The date view is written only in this branch; with an empty start date/time it keeps
            // whatever text the recycled row already had.
            holder.dateView.setText(event.getVenue_address());
        } else {
            if (!event.getVenue_city().equals("")) {
                int comma = 0;
                for (int j = 0; j < event.getVenue_city().length(); j++) {
                    if (event.getVenue_city().charAt(j) == ',')
                        comma++;
                }
                if (comma > 0) {
                    if (contextRef.get() != null)
                        holder.cityView.setText(contextRef.get().getString(R.string.multiple_cities));
                } else
                    holder.cityView.setText(event.getVenue_city());
            }
        }
        // Image loading is handed to Navigator with the "event" type key.
        Navigator.loadImageForType(event.getEvent_image(), holder.logoView, "event");

        return convertView;
    }

    class EventHolder {
        TextView titleView, companyView, cityView, dateView;
        ImageView logoView;
        LinearLayout cityLayout;
        Button boothButton;
    }
}
