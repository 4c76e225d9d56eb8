package remote;

import client.BaseClient;

/** A client whose service is a proxy. */
public class ServiceClient extends BaseClient {
    public final ServiceProxy service;

    public ServiceClient(ServiceProxy service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
