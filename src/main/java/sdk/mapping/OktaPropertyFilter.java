/*
 * Property filter that keeps only keys starting with "okta.", returning the key and value
 * unchanged, and returns null for every other key.
 */
package sdk.mapping;

import com.okta.sdk.impl.config.FilteredPropertiesSource;

public final class OktaPropertyFilter implements FilteredPropertiesSource.Filter {

    public static final OktaPropertyFilter instance = new OktaPropertyFilter();

    @Override
    public String[] map(String key, String value) {
        // The prefix check is case-sensitive, so a key such as "OKTA.x" is dropped.
        if (key.startsWith("okta.")) {
            return new String[] { key, value };
        }

        // doesn't match a prefix: skip it
        return null;
    }
}
