/*
 * Defines two Api descriptors, each built once at class load from a name, a ClientBuilder and a
 * ClientFactory, and a GoogleApi subclass that passes its constructor arguments straight to the
 * superclass.
 */
package unnamed;

import android.content.Context;

public final class LicensingApiClient extends GoogleApi {

    public static final Api OSS_LICENSES_API;
    public static final Api CLIENT_TELEMETRY_API;
    static {
        ClientFactory factory1 = new ClientFactory(25);
        ClientBuilder builder1 = new ClientBuilder(2);
        CLIENT_TELEMETRY_API = new Api("ClientTelemetry.API", builder1, factory1);
        ClientFactory factory2 = new ClientFactory(25);
        ClientBuilder builder2 = new ClientBuilder(3);
        OSS_LICENSES_API = new Api("OssLicensesService.API", builder2, factory2);
    }

    public LicensingApiClient(Context context, Api api, ClientSettings clientSettings, ApiOptions apiOptions) {
        super(context, api, clientSettings, apiOptions);
    }
}
