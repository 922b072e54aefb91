/*
 * Binds a list of location records, held as JSONObjects, to list rows, one row per record, and
 * inflates a row layout when no recycled view is given. Each row shows the feature name with the
 * accuracy in brackets, or the accuracy alone when no feature name is stored, plus the address and
 * creation date. The list is held by reference, so callers clear and refill items and then call
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlato.location.R;

import java.util.List;

import org.json.JSONObject;

public class LocationAdapter extends BaseAdapter {

    public List<JSONObject> items;
    public Context context;

    public LocationAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; the click handler in LocationsFragment works
        // from the row position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.frag_location_adapter, null);
        }


        TextView address = convertView.findViewById(R.id.tvAddress);
        TextView date = convertView.findViewById(R.id.tvDate);
        TextView durationTv = convertView.findViewById(R.id.tvDuraton);
        TextView tvFirstLine = convertView.findViewById(R.id.tvFirstLine);
        TextView tvAccuracy = convertView.findViewById(R.id.tvAccuracy);

        LinearLayout llFeature = convertView.findViewById(R.id.llFirstLine);
        JSONObject obj = items.get(position);
        // optString returns an empty string for a missing key, so a record without featureName
        // takes this branch. For example, accuracy "20" with featureName "Home" shows "Home"
        // followed by " (20)".
        if (obj.optString("featureName").equals("")) {
            tvFirstLine.setText(obj.optString("accuracy"));
            tvAccuracy.setText("");
        } else {
            tvFirstLine.setText(obj.optString("featureName"));
            tvAccuracy.setText(" (" + obj.optString("accuracy") + ")");
        }

        address.setText(obj.optString("address"));
        date.setText(obj.optString("create_date"));

        String duration = "Around Here: " + obj.optString("durations");
        durationTv.setText(duration);
        // The duration text is filled in, but the view is hidden on every bind.
        durationTv.setVisibility(View.GONE);
        return convertView;
    }
}
