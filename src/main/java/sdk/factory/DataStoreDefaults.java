/*
 * Static helpers that forward to the internal data store's save and create methods, passing null
 * for the extra argument each time.
 */
package sdk.factory;

import com.okta.sdk.impl.ds.InternalDataStore;
import com.okta.sdk.resource.Resource;

public final class DataStoreDefaults {

    public static void save(InternalDataStore internalDataStore, String href, Resource resource) {
        internalDataStore.save(href, resource, null);
    }

    public static Resource create(InternalDataStore internalDataStore, String parentHref, Resource resource) {
        // Casting null to Resource selects the create overload whose third parameter accepts a
        // Resource; the cast has no other effect.
        return internalDataStore.create(parentHref, resource, (Resource) null);
    }

    public static Resource create(InternalDataStore internalDataStore, String parentHref, Resource resource, Class clazz) {
        return internalDataStore.create(parentHref, resource, null, clazz);
    }
}
