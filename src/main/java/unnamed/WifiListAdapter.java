package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The rows of the Wi-Fi list: one per network of the last scan, with its name, security, signal
 * and channel, in the chosen order (ScanResultComparator) and narrowed to the names holding the
 * search text. With no row to show, the empty panel takes the list's place. A row opens the
 * password generator with its network ("wifi_object").
 */
public final class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.RowHolder> {
    public final FragmentHost activity;
    public final RecyclerView recyclerView;
    public final WifiStateMonitor wifiHelper;
    public final LinearLayout emptyPanel;

    /** The networks of the last scan, sorted; replaced whole, never changed in place. */
    public volatile ArrayList<WifiNetwork> networks = new ArrayList<>();
    /** The rows shown: the networks whose names hold the search text. */
    public ArrayList<WifiNetwork> items;
    public volatile String query = "";
    public int sortMode = WifiListActivity.DEFAULT_SORT_MODE;

    public WifiListAdapter(FragmentHost activity, RecyclerView recyclerView, ArrayList<WifiNetwork> items,
            WifiStateMonitor wifiHelper, LinearLayout emptyPanel, MaterialTextView emptyText) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
        this.wifiHelper = wifiHelper;
        this.emptyPanel = emptyPanel;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /** Reads the scan results again and shows them in the current order and search. */
    public void refresh() {
        networks = sorted(wifiHelper.scanWifiNetworks(false));
        showItems(filter(query));
    }

    /** Orders the networks by one of ScanResultComparator's modes. */
    public void sortBy(int mode) {
        sortMode = mode;
        networks = sorted(networks);
        showItems(filter(query));
    }

    /**
     * Keeps the search text for later refreshes and returns the networks whose names hold it,
     * ignoring case; an empty text keeps them all. It may run off the main thread.
     */
    public ArrayList<WifiNetwork> filter(String text) {
        query = text == null ? "" : text;
        String needle = query.toLowerCase(Locale.ROOT);
        ArrayList<WifiNetwork> result = new ArrayList<>();
        for (WifiNetwork network : networks) {
            if (network.ssid != null && network.ssid.toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(network);
            }
        }
        return result;
    }

    public void showItems(ArrayList<WifiNetwork> shown) {
        items = shown;
        notifyDataSetChanged();
        boolean empty = shown.isEmpty();
        emptyPanel.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private ArrayList<WifiNetwork> sorted(ArrayList<WifiNetwork> list) {
        ArrayList<WifiNetwork> copy = new ArrayList<>(list);
        copy.sort(new ScanResultComparator(sortMode));
        return copy;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi_network, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        WifiNetwork network = items.get(position);
        holder.ssid.setText(network.ssid);
        holder.security.setText(WifiStateMonitor.securityType(network.capabilities));
        holder.level.setText(WifiStateMonitor.signalQuality(activity, network.level) + " " + network.level + "dB");
        holder.channel.setText(activity.getString(R.string.wifi_list_channel,
                WifiStateMonitor.frequencyToChannel(network.frequency)));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WifiPasswordActivity.class);
            intent.putExtra("wifi_object", network);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The views of one row (item_wifi_network). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView ssid;
        public final MaterialTextView security;
        public final MaterialTextView level;
        public final MaterialTextView channel;

        public RowHolder(View itemView) {
            super(itemView);
            ssid = itemView.findViewById(R.id.tvWifiSsid);
            security = itemView.findViewById(R.id.tvWifiSecurity);
            level = itemView.findViewById(R.id.tvWifiLevel);
            channel = itemView.findViewById(R.id.tvWifiChannel);
        }
    }
}
