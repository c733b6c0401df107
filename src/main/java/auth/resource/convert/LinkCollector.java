/*
 * BiConsumer for a map's forEach that turns each raw link entry into a Link built by the given
 * data store and stores it in the caller's map under the same name.
 */
package auth.resource.convert;

import com.okta.authn.sdk.impl.resource.NestedLink;
import com.okta.authn.sdk.resource.Link;
import com.okta.sdk.impl.ds.InternalDataStore;

import java.util.Collections;
import java.util.Map;
import java.util.function.BiConsumer;

public final class LinkCollector implements BiConsumer {
    public final InternalDataStore dataStore;
    public final Map links;

    @Override
    public final void accept(Object name, Object value) {
        // a map is a single link, anything else is wrapped as a nested link's items
        Link link = value instanceof Map
                ? (Link) dataStore.instantiate(Link.class, (Map) value)
                : (Link) dataStore.instantiate(NestedLink.class, Collections.singletonMap("items", value));
        // A repeated name replaces the earlier link, as Map.put does.
        links.put(name, link);
    }

    public LinkCollector(InternalDataStore dataStore, Map links) {
        this.dataStore = dataStore;
        this.links = links;
    }
}
