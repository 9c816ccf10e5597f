package unnamed;

import java.util.function.Function;

/**
 * Asks the network's router, as its DNS server, for the name of a host (a reverse query); used
 * by ProtocolHelper.resolveFirstValid. apply gives the name, or "" without an answer.
 */
public final class GatewayNameLookup implements Function<Object, String> {
    public final String ip;
    public final String gateway;

    /** helper is the asking ProtocolHelper; the query needs only the two addresses. */
    public GatewayNameLookup(ProtocolHelper helper, String ip, String gateway) {
        this.ip = ip;
        this.gateway = gateway;
    }

    @Override
    public String apply(Object ignored) {
        return HostNameLookup.queryPtr(gateway, 53, ip, true);
    }
}
