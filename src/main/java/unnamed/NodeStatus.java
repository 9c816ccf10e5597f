package unnamed;

/**
 * The names a host gives in its NetBIOS node status answer (CommonUtils.parseNodeStatus):
 * its computer and group names, the browser and domain roles it holds, and its MAC address.
 */
public final class NodeStatus {
    public String name;
    public String computerName;
    public String groupName;
    public String serverName;
    public String masterBrowser;
    public String domainMasterBrowser;
    public String domainControllers;
    public String macAddress;
}
