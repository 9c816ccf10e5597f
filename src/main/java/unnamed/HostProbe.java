package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Probes one address of the LAN scan with the scan's ping, called as the ARP lookup calls it. A
 * host that answers, other than this device and the router (listed already), is recorded for the
 * ARP lookup and posted to the list. The host is counted whatever happens, so the scan knows when
 * every address is done.
 */
public final class HostProbe implements Runnable {
    public final WifiScanAdapter controller;
    public final String localIp;
    public final String host;
    public final DeviceInfo gateway;
    public final TokenValue pinger;
    public final List addresses;
    public final ScanContext scan;
    public final Handler handler;
    public final ProgressCounter progress;

    public HostProbe(WifiScanAdapter controller, String localIp, String host, DeviceInfo gateway, TokenValue pinger,
            List addresses, ScanContext scan, Handler handler, ProgressCounter progress) {
        this.controller = controller;
        this.localIp = localIp;
        this.host = host;
        this.gateway = gateway;
        this.pinger = pinger;
        this.addresses = addresses;
        this.scan = scan;
        this.handler = handler;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            if (NetworkValidator.isValidIp(host) && !host.equals(localIp) && !host.equals(gateway.ipAddress)
                    && pinger.pingOnce(5, host)) {
                addresses.add(host);
                handler.post(new DeviceUpdate(controller, scan.createDevice(host), 2));
            }
        } finally {
            progress.increment();
        }
    }
}
