/*
 * Shows battery level, charging state, ringer mode, mobile data and Wi-Fi, either for this phone
 * or as last received from the partner. onCreateView picks the source once, from the display view
 * type and the connection flag. In My View each value is read from system services and written
 * both to its text view and to the status JSON object under fixed keys; the object is then stored
 * under phoneStatus. In Partner View with a connection, loadPartnerStatus reads the same keys back
 * from the stored PartnerPhoneStatus string. Nothing refreshes after the view is created.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.PreferenceStore;
import app.util.AppUtils;
import app.device.DeviceInfo;

import com.evlato.location.R;
import com.evlato.location.activty.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneStatusFragment extends Fragment {


    public TextView mobileDataText, wifiText, ringingModeText, batteryText, chargingText;
    public TextView countText;
    public TextView emptyText, lastUpdateText;
    public PreferenceStore preferences;
    public LinearLayout contentLayout;
    /**
     * Uses the keys battry, ringing_mode, charging, mobile_data and WiFi, the same keys that
     * loadPartnerStatus reads back from the partner's status.
     */
    public JSONObject status = new JSONObject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_phone_status, container, false);

        batteryText = view.findViewById(R.id.tv_percentage);
        chargingText = view.findViewById(R.id.tv_state);
        wifiText = view.findViewById(R.id.tv_wifiData);
        mobileDataText = view.findViewById(R.id.tv_mobileData);
        ringingModeText = view.findViewById(R.id.tv_RingingMode);

        contentLayout = view.findViewById(R.id.linerMain);
        preferences = PreferenceStore.getInstance(getActivity());

        // The content stays hidden until a branch below finds something to show.
        contentLayout.setVisibility(View.GONE);
        emptyText = view.findViewById(R.id.tvNothing);
        countText = view.findViewById(R.id.tvCount);
        lastUpdateText = view.findViewById(R.id.tvLastUpdate);

        MainActivity activity = (MainActivity) getActivity();
        // A view type matching neither string leaves the content hidden.
        if (preferences.getDisplayViewType().equals("Partner View") && preferences.getConnected()) {
            loadPartnerStatus();
        } else if (preferences.getDisplayViewType().equals("Partner View") && !preferences.getConnected()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("You are not Connected \nWith Partner");
            lastUpdateText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        } else if (preferences.getDisplayViewType().equals("My View")) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.GONE);

            // *** battery percentage ***
            try {
                // Calling registerReceiver with a null receiver registers nothing and returns the
                // last sticky battery broadcast, or null if there is none.
                Intent batteryStatus = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                // The percentage comes from level divided by scale. For example, level 45 with
                // scale 50 gives 90. With no broadcast both fall back to -1, so -1 / -1 * 100
                // gives 100.
                float batteryPct = level / (float) (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1) * 100;
                // The cast truncates, so 89.9 becomes 89.
                int batteryInt = (int) batteryPct;
                status.put("battry", batteryInt + "%");
                batteryText.setText(batteryInt + "%");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // *** ringing mode ***
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int ringMode = audioManager.getRingerMode();
            // mode stays empty for any ringer mode other than the three handled below.
            String mode = "";
            switch (ringMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    mode = "Silent mode";
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    mode = "Vibrate mode";
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    mode = "Normal mode";
                    break;
            }
            try {
                status.put("ringing_mode", mode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ringingModeText.setText(mode);

            // *** battery state ***
            Intent intent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // This local int status shadows the status field, which is why the puts below go
            // through this.status.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // The phone counts as charging when the status says so or when it is plugged into USB
            // or AC. Other plug types, such as wireless, count only through the status.
            isCharging = isCharging || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            isCharging = isCharging || plugged == BatteryManager.BATTERY_PLUGGED_AC;

            String state = "No";
            if (isCharging)
                state = "Yes";
            // The row shows lowercase "yes", while the stored value is "Yes".
            if (state.compareToIgnoreCase("yes") == 0) {
                chargingText.setText("yes");
                try {
                    this.status.put("charging", "Yes");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.status.put("charging", "No");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                chargingText.setText("No");
            }

            // *** mobile data info ***
            ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is checked. Mobile data therefore shows Disabled whenever
            // Wi-Fi is active or no network is active, even if mobile data is switched on.
            NetworkInfo mWifi = connManager.getActiveNetworkInfo();
            boolean isMobileData = false;
            if (mWifi != null) {
                if (mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isMobileData = true;
                }
            }

            if (isMobileData) {
                try {
                    this.status.put("mobile_data", "Connected");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mobileDataText.setText("Connected");
            } else {
                try {
                    this.status.put("mobile_data", "Disabled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mobileDataText.setText("Disabled");
            }

            // *** wifi info ***
            connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The same active-network check is applied for Wi-Fi, so at most one of the two rows
            // can show Connected.
            mWifi = connManager.getActiveNetworkInfo();
            boolean isWifi = false;
            if (mWifi != null) {
                if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
            }

            if (isWifi) {
                try {
                    this.status.put("WiFi", "Connected");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wifiText.setText("Connected");
            } else {
                try {
                    this.status.put("WiFi", "Disabled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wifiText.setText("Disabled");
            }

            // Passes the collected snapshot as a JSON string to AppUtils.putString under
            // phoneStatus. Any value whose put failed is simply missing.
            AppUtils.putString(preferences.prefs, "phoneStatus", this.status.toString());
        }
        return view;
    }

    /**
     * Fills the rows from the partner's stored status JSON. The charging key decides whether a
     * status is present at all. Any other missing key shows as empty text, because optString
     * defaults to an empty string.
     */
    public void loadPartnerStatus() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        String time = preferences.getReceiveDataTime();
        String lastSyncTime = "Last sync " + DeviceInfo.formatTime(time);
        lastUpdateText.setText(lastSyncTime);
        lastUpdateText.setVisibility(View.VISIBLE);
        try {
            // A missing PartnerPhoneStatus gives an empty string, which fails to parse and lands
            // in the catch with the same empty message.
            JSONObject jsonObject = new JSONObject(preferences.prefs.getString("PartnerPhoneStatus", ""));
            if (jsonObject.has("charging")) {
                countText.setVisibility(View.GONE);
                chargingText.setText(jsonObject.optString("charging"));
                mobileDataText.setText(jsonObject.optString("mobile_data"));
                wifiText.setText(jsonObject.optString("WiFi"));
                ringingModeText.setText(jsonObject.optString("ringing_mode"));
                batteryText.setText(jsonObject.optString("battry"));
            } else {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // hasPartnerPhoneStatus defaults to true, so the permission message shows only
                // when it is stored as false.
                if (preferences.prefs.getBoolean("hasPartnerPhoneStatus", true))
                    emptyText.setText("No phone status");
                else
                    emptyText.setText("Partner has not given permission to see Phone Status");
                countText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if (preferences.prefs.getBoolean("hasPartnerPhoneStatus", true))
                emptyText.setText("No phone status");
            else
                emptyText.setText("Partner has not given permission to see Phone Status");
            countText.setVisibility(View.GONE);
        }
    }
}
