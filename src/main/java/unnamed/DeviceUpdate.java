package unnamed;

/**
 * Puts one device of the LAN scan into the list, on the main thread. index 0 (this device) and
 * 1 (the router) keep the head of the list; any other index adds the device at the end.
 */
public final class DeviceUpdate implements Runnable {
    public final WifiScanAdapter controller;
    public final DeviceInfo device;
    public final int index;

    public DeviceUpdate(WifiScanAdapter controller, DeviceInfo device, int index) {
        this.controller = controller;
        this.device = device;
        this.index = index;
    }

    @Override
    public void run() {
        controller.addDevice(device, index);
    }
}
