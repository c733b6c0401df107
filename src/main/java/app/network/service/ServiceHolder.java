/*
 * A SpiceRequest that also carries a second interface type and a settable instance of it; the
 * constructor records the second class, and callers inject the instance through setService before
 * reading it with getService.
 */
package app.network.service;

import com.octo.android.robospice.request.SpiceRequest;

public abstract class ServiceHolder<T, R> extends SpiceRequest<T> {
    public ServiceHolder(Class<T> serviceInterfaceClass, Class<R> retrofitedInterfaceClass) {
        super(serviceInterfaceClass);
        this.serviceClass = retrofitedInterfaceClass;
    }

    public Class<R> getRetrofitedInterfaceClass() {
        return serviceClass;
    }

    public R getService() {
        return service;
    }
    public void setService(R service) {
        this.service = service;
    }


    public R service;
    public Class<R> serviceClass;
}
