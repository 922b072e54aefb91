/*
 * Builds the five fixed rows of a settings list: connect or disconnect, phone ID, contact, share
 * and bug report. Each row's text, icon and tint come from its position and from two stored
 * settings, the connection flag and the user id. Both are read from PreferenceStore on every bind,
 * so notifying the adapter after either changes redraws the rows with the new values.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlato.location.R;

import app.prefs.PreferenceStore;

import java.util.List;

import org.json.JSONObject;

public class SettingsAdapter extends BaseAdapter {

    public Context context;
    public PreferenceStore preferences;

    /**
     * The items list is ignored and not kept; getCount fixes the row count at five.
     */
    public SettingsAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        preferences = PreferenceStore.getInstance(context);
    }

    @Override
    public int getCount() {
        // This must match the position branches in getView, which cover 0 to 4.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps the previous row's icon and text until a position branch below
            // overwrites them.
            convertView = View.inflate(context, R.layout.frag_setting_adapter, null);
        }

        ImageView icon = convertView.findViewById(R.id.imageView);
        TextView title = convertView.findViewById(R.id.tvTitle);
        TextView desc = convertView.findViewById(R.id.tvDesc);
        // Every row starts from its own copy of the round shape background, which each position
        // branch then tints, and from a black title.
        icon.setBackgroundResource(R.drawable.roundshape);
        // mutate gives this view its own drawable state, so the setColor calls below do not tint
        // other views that share the round shape resource.
        GradientDrawable background = (GradientDrawable) icon.getBackground().mutate();
        title.setTextColor(ContextCompat.getColor(context, R.color.black));

        if (position == 0) {
            // Position 0 resets the background again and takes a fresh mutated copy before
            // choosing its colour.
            icon.setBackgroundResource(R.drawable.roundshape);
            background = (GradientDrawable) icon.getBackground().mutate();
            // When connected, the row turns red with a disconnect icon and title; otherwise it
            // uses the accent colour and offers to connect.
            if (preferences.getConnected()) {
                background.setColor(ContextCompat.getColor(context, R.color.red));
                title.setTextColor(ContextCompat.getColor(context, R.color.red));
                icon.setImageResource(R.mipmap.disconnect);
                title.setText("Disconnect to Remote Phone");
                desc.setText("Stop sharing Locations to Remote Phone, All Locations will be automatically remove from Remote's phone");
            } else {
                background.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                title.setTextColor(ContextCompat.getColor(context, R.color.black));
                icon.setImageResource(R.mipmap.ic_phone);
                title.setText("Connect to Remote Phone");
                desc.setText("Connect your phone to Remote(Child/Partner/Other) Phone and see all locations history");
            }
        }
        if (position == 1) {
            background.setColor(ContextCompat.getColor(context, R.color.toolbar_color6));
            icon.setImageResource(R.mipmap.change_user);
            // An empty user id means none has been created yet, so the row offers to create one.
            // For example, id "4821" gives the title "Phone ID (4821)".
            if (preferences.getUserId().length() > 0) {
                title.setText("Phone ID (" + preferences.getUserId() + ")");
                desc.setText("You can share this Phone ID to connect with Remote Phone");
            } else {
                title.setText("Create Phone ID");
                desc.setText("Please request to create Phone ID to connect with Remote Phone");
            }
        }
        if (position == 2) {
            background.setColor(ContextCompat.getColor(context, R.color.toolbar_color22));
            icon.setImageResource(R.mipmap.ic_email);
            title.setText("Contact us");
            desc.setText("For any problem you can ask question or suggest new features");
        }
        if (position == 3) {
            background.setColor(ContextCompat.getColor(context, R.color.toolbar_color4));
            icon.setImageResource(R.mipmap.share_icon);
            title.setText("Share App");
            desc.setText("Share app link to friend/partner to download app from playstore");
        }
        if (position == 4) {
            background.setColor(ContextCompat.getColor(context, R.color.toolbar_color11));
            icon.setImageResource(R.mipmap.bug);
            title.setText("App Bugs Report");
            desc.setText("If you found any issue, you can let us know at our email, we would feel happy to look and fix it");
        }

        return convertView;
    }
}
