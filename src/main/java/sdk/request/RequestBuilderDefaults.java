/*
 * A static helper that posts to the given href through the request builder, passing VoidResource
 * as the result type and discarding what the call returns.
 */
package sdk.request;

import com.okta.sdk.ds.RequestBuilder;
import com.okta.sdk.resource.VoidResource;

public final class RequestBuilderDefaults {
    public static void post(RequestBuilder requestBuilder, String resourceHref) {
       requestBuilder.post(resourceHref, VoidResource.class);
    }
}
