package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.device.DeviceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The device list of the scanner and the controller of its LAN scan (DispatchRunnable kind 20,
 * run on the screen's executor). The scan lists this device and the router first, then every
 * host that answers; when it ends, the header shows the count with the network's name and the
 * list is saved as JSON under "device_list_" plus that name. A row opens the device screen
 * ("device_object").
 */
public final class WifiScanAdapter extends RecyclerView.Adapter<WifiScanAdapter.RowHolder> {
    public final FragmentHost context;
    public final ArrayList<DeviceInfo> devices;
    public final WifiScannerViewModel viewModel;
    public final ExecutorService executor;
    public final WifiStateMonitor wifiHelper;
    public final ProgressBar pbLoading;
    public final MaterialTextView mtDevices;
    public final LinearLayout llStartScan;
    public final ImageView ivRefresh;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WifiScanAdapter(FragmentHost context, RecyclerView recyclerView, ArrayList<DeviceInfo> devices,
            WifiScannerViewModel viewModel, ExecutorService executor, WifiStateMonitor wifiHelper,
            ProgressBar pbLoading, MaterialTextView mtDevices, LinearLayout llStartScan, ImageView ivRefresh) {
        this.context = context;
        this.devices = devices;
        this.viewModel = viewModel;
        this.executor = executor;
        this.wifiHelper = wifiHelper;
        this.pbLoading = pbLoading;
        this.mtDevices = mtDevices;
        this.llStartScan = llStartScan;
        this.ivRefresh = ivRefresh;
    }

    /** Shows the given devices, such as the list saved for the network. */
    public void submitList(List<DeviceInfo> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    /** Empties the list and scans the network; the refresh icon hides until the scan ends. */
    public void startScan() {
        viewModel.scanning.setValue(true);
        ivRefresh.setVisibility(View.INVISIBLE);
        devices.clear();
        notifyDataSetChanged();
        executor.execute(new DispatchRunnable(20, this, mainHandler));
    }

    /** index 0 and 1 are the head of the list (this device, the router); others go last. */
    public void addDevice(DeviceInfo device, int index) {
        int position = index < 2 ? Math.min(index, devices.size()) : devices.size();
        devices.add(position, device);
        notifyItemInserted(position);
    }

    /** The scan is over: count, save and let the user scan again. */
    public void finishScan() {
        pbLoading.setVisibility(View.INVISIBLE);
        String ssidName = wifiHelper.getSsidName();
        mtDevices.setText(WifiStateMonitor.devicesLabel(context, ssidName, devices.size()));
        llStartScan.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.VISIBLE);
        String json = new Gson().toJson(devices.toArray(new DeviceInfo[0]));
        AdPreferences.getPreferences(context).edit().putString("device_list_" + ssidName, json).apply();
        // the ARP lookup may have given known devices their MAC addresses
        notifyDataSetChanged();
        viewModel.scanning.setValue(false);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scanner_device, parent, false));
    }

    /** The row's title is the device's name, else its host name, else its address. */
    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DeviceInfo device = devices.get(position);
        holder.icon.setImageResource(device.iconRes != 0 ? device.iconRes : R.drawable.baseline_generic_other_48);
        String title = !TextUtils.isEmpty(device.name) ? device.name
                : !TextUtils.isEmpty(device.hostname) ? device.hostname : device.ipAddress;
        holder.name.setText(title);
        holder.ip.setText(device.ipAddress);
        boolean showMac = !new AdPreferences(context, 4).isMacHidden() && !TextUtils.isEmpty(device.macAddress);
        holder.mac.setText(showMac ? device.macAddress : "");
        holder.mac.setVisibility(showMac ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DeviceActivity.class);
            intent.putExtra("device_object", device);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /** The views of one row (item_scanner_device). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView ip;
        public final TextView mac;

        public RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivDeviceIcon);
            name = itemView.findViewById(R.id.tvDeviceName);
            ip = itemView.findViewById(R.id.tvDeviceIp);
            mac = itemView.findViewById(R.id.tvDeviceMac);
        }
    }
}
