/*
 * Raw Function that turns a map entry of parameter name to a single String value into an SDK
 * QueryParameter; it has no fields, so the shared INSTANCE can be reused.
 */
package auth.http.mapping;

import com.okta.authn.sdk.http.QueryParameter;

import java.util.Map;
import java.util.function.Function;

public final class QueryParameterMapper implements Function {
    public static final QueryParameterMapper INSTANCE = new QueryParameterMapper();

    public QueryParameterMapper() {
    }

    @Override
    public final Object apply(Object input) {
        Map.Entry entry = (Map.Entry) input;
        String name = (String) entry.getKey();
        // Unlike HeaderMapper the value must be one String; a list or other type throws
        // ClassCastException.
        String value = (String) entry.getValue();
        return new QueryParameter(name, value);
    }
}
