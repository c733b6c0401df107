/*
 * Raw Function that turns a map entry of header name to a list of values into an SDK Header; it
 * has no fields, so the shared INSTANCE can be reused anywhere.
 */
package auth.http.mapping;

import com.okta.authn.sdk.http.Header;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class HeaderMapper implements Function {
    public static final HeaderMapper INSTANCE = new HeaderMapper();

    public HeaderMapper() {
    }

    @Override
    public final Object apply(Object input) {
        // Any other input shape fails here or below with ClassCastException.
        Map.Entry entry = (Map.Entry) input;
        String name = (String) entry.getKey();
        List values = (List) entry.getValue();
        return new Header(name, values);
    }
}
