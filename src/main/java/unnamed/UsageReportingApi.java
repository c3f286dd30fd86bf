/*
 * Holds one static ServiceApi named "UsageReporting.API", built at class load with a new client
 * key.
 */
package unnamed;

public final class UsageReportingApi {
    @Deprecated
    public static final ServiceApi usageReportingApi;

    static {
        ServiceApi.ClientKey clientKey = new ServiceApi.ClientKey<>();
        usageReportingApi = new ServiceApi<>("UsageReporting.API", new UsageReportingClient(), clientKey);
    }
}
