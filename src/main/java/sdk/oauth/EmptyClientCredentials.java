/*
 * Shared ClientCredentials whose getCredentials returns an empty Optional, rather than null, as
 * the credentials object.
 */
package sdk.oauth;

import com.okta.sdk.authc.credentials.ClientCredentials;

import java.util.Optional;

public final class EmptyClientCredentials implements ClientCredentials {

    public static final EmptyClientCredentials instance = new EmptyClientCredentials();

    @Override
    public Object getCredentials() {
        return Optional.empty();
    }
}
