/*
 * Shows a pull-to-refresh list of stored locations: either the partner's received history or this
 * phone's own, chosen from the display view type and the connection flag in PreferenceStore.
 * onCreateView wires up the list and calls refreshLocations. That call reloads the chosen source
 * from a stored JSON array string, reverses it so the last stored entry comes first, and copies it
 * into the adapter and the static locations list. It then re-posts itself on a Handler after 5
 * seconds, or after 1 second while the local array is empty or unreadable. onDestroyView stops
 * that loop, and tapping a row opens the map screen with the row's position.
 */
package app.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.LocationAdapter;
import app.prefs.PreferenceStore;
import app.device.DeviceInfo;

import com.evlato.location.R;
import com.evlato.location.activty.LocationsMapActivity;
import com.evlato.location.activty.MainActivity;
import com.evlato.location.utils.service.NotificationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationsFragment extends Fragment {

    /**
     * Static, so it is shared by all instances; each load replaces it with a new list in reversed
     * stored order. Empty until the first load, e.g. when the day map is the first screen of a
     * restarted process.
     */
    public static List<JSONObject> locations = new ArrayList<>();
    public LocationAdapter adapter;
    public MainActivity activity;
    public TextView emptyText, lastUpdateText, countText;
    public SwipeRefreshLayout refreshLayout;
    public PreferenceStore preferences;
    public Handler handler;
    /**
     * Each run of refreshLocations posts this task again, which makes a self-renewing poll that
     * only removeCallbacks in onDestroyView ends.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshLocations();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The poll uses this view's widgets; onCreateView starts it again with the next view.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is visible in the pager refreshes the sync text; setUserVisibleHint
        // covers the case where it becomes visible after resuming.
        if (!getUserVisibleHint())
            return;
        updateLastSyncText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // activity is assigned in onCreateView, which runs before onStart.
        activity.toolbarTitle.setText("Locations");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Nothing happens while the fragment is hidden or not yet resumed; a later onResume
        // handles that case.
        if (!isVisibleToUser || !isResumed()) {
            return;
        }

        // This calls Fragment.onResume directly rather than this class's override, then refreshes
        // the sync text itself.
        super.onResume();
        if (!getUserVisibleHint())
            return;

        updateLastSyncText();
    }

    /**
     * Rebuilds the list from the partner's stored locations array. An empty array leaves the
     * adapter's previous rows in place and shows the empty message. That message names the missing
     * permission only when hasPartnerLocation is stored as false; a missing key counts as true.
     */
    public void loadPartnerLocations() {
        refreshLayout.setRefreshing(false);
        updateLastSyncText();
        locations = new ArrayList<>();
        try {
            // A parse failure, such as an empty or malformed stored string, jumps to the catch.
            // locations is still the new empty list at that point unless the failure happened
            // partway through the loop.
            JSONArray jsonArray = new JSONArray(preferences.getPartnerLocationsArray());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    locations.add(obj);
                }

                // The list is reversed so the last stored element shows first: stored [A, B, C]
                // lists as C, B, A. Row positions sent to the map screen follow this order.
                Collections.reverse(locations);
                adapter.items.clear();
                adapter.items.addAll(locations);
                adapter.notifyDataSetChanged();
            }
            if (locations.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                if (!preferences.prefs.getBoolean("hasPartnerLocation", true))
                    emptyText.setText("Partner has not given permission to see Location History");
                else
                    emptyText.setText("Locations Not Available, Say to partner to Turn on GPS");
            } else {
                // countText receives the total but stays hidden.
                countText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                countText.setText("All Locations: " + locations.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (locations.size() == 0) {
                countText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                if (!preferences.prefs.getBoolean("hasPartnerLocation", true))
                    emptyText.setText("Partner has not given permission to see Location History");
                else
                    emptyText.setText("Location history empty in partner phone, Say to partner to turn on GPS");
            } else {
                countText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                countText.setText("All Locations: " + locations.size());
            }
        } finally {
            // This runs on both paths, so the spinner stops even after a parse error.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Performs the same load as the partner version, but from this phone's own array. The one
     * difference is that an empty array shows no message. Instead it starts NotificationService
     * and leaves the adapter's previous rows untouched.
     */
    public final void loadLocalLocations() {
        locations = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(preferences.getLocationsArray());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    locations.add(obj);
                }

                Collections.reverse(locations);
                adapter.items.clear();
                adapter.items.addAll(locations);
                adapter.notifyDataSetChanged();
                if (locations.size() == 0) {
                    countText.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("Locations not available ");
                } else {
                    countText.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    countText.setText("All Locations: " + locations.size());
                }
            } else {
                Intent serviceIntent = new Intent(activity, NotificationService.class);
                // From API 26 an app must use startForegroundService to start a service from the
                // background, and the service then has to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(serviceIntent);
                } else {
                    activity.startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This compares against the exact message that JSONArray gives for an empty input
            // string, so an array that is not yet stored shows a wait text instead of the empty
            // message.
            if (e.getMessage().equals("End of input at character 0 of ")) {
                countText.setText("Please wait a minute....");
                // The wait text is set, but the view is hidden.
                countText.setVisibility(View.GONE);
            } else if (locations.size() == 0) {
                countText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Locations not available ");
            } else {
                countText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                countText.setText("All Locations: " + locations.size());
            }
        } finally {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The source is picked again on each run, so a change of view type or connection takes effect
     * within one poll interval. A view type matching neither known string changes nothing, but the
     * next run is still scheduled.
     */
    public void refreshLocations() {
        if (preferences.getDisplayViewType().equals("Partner View") && preferences.getConnected()) {
            lastUpdateText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            updateLastSyncText();
            loadPartnerLocations();
        } else if (preferences.getDisplayViewType().equals("Partner View") && !preferences.getConnected()) {
            emptyText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.GONE);
            emptyText.setText("You are not Connected \nWith Partner");
        } else if (preferences.getDisplayViewType().equals("My View")) {
            lastUpdateText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            loadLocalLocations();
        }

        // poll again, faster while no local locations are stored yet
        try {
            // The delay always follows the local array, even in Partner View.
            JSONArray jsonArray = new JSONArray(preferences.getLocationsArray());
            if (jsonArray.length() > 0) {
                handler.postDelayed(refreshTask, 5000L);
            } else
                handler.postDelayed(refreshTask, 1000L);
        } catch (Exception e) {
            // An unreadable array counts as empty, so the poll retries after 1 second.
            handler.postDelayed(refreshTask, 1000L);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_location, container, false);
        preferences = PreferenceStore.getInstance(getActivity());
        activity = (MainActivity) getActivity();
        // new Handler() binds to the calling thread's looper, here the main thread, so the poll's
        // view updates run on the UI thread.
        handler = new Handler();
        ListView listView = view.findViewById(R.id.listView);
        countText = view.findViewById(R.id.tvCount);
        // The adapter starts empty and is filled in place by the load methods.
        adapter = new LocationAdapter(getActivity(), new ArrayList<JSONObject>());
        listView.setAdapter(adapter);
        emptyText = view.findViewById(R.id.tvNothing);
        lastUpdateText = view.findViewById(R.id.tvLastUpdate);

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes the reversed order shown in the list.
                bundle.putInt("position", position);
                Intent intent = new Intent(getActivity(), LocationsMapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The refresh gesture does nothing by itself; a later load clears the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        refreshLayout.setColorSchemeResources(R.color.toolbar_color3);
        // This loads at once and starts the polling chain, so every view field above must already
        // be set.
        refreshLocations();
        return view;
    }

    public final void updateLastSyncText() {
        // The stored receive time is read on each call.
        String syncTimeText = "Last sync " + DeviceInfo.formatTime(preferences.getReceiveDataTime());
        lastUpdateText.setText(syncTimeText);
    }
}
