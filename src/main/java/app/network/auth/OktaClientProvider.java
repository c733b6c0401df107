/*
 * Lazily builds one OIDC AuthClient per provider from string resources: client id, redirect URIs
 * and discovery URI. It requests the openid and offline_access scopes and keeps session data in
 * SharedPreferences. getAuthClient uses double-checked locking, so concurrent first callers create
 * only one client and later callers skip the lock.
 */
package app.network.auth;

import android.content.Context;

import com.cyrivik.rallero.R;
import com.okta.oidc.OIDCConfig;
import com.okta.oidc.Okta;
import com.okta.oidc.clients.AuthClient;
import com.okta.oidc.storage.SharedPreferenceStorage;

public class OktaClientProvider {
    /**
     * The field is volatile so that a thread seeing a non-null value also sees a fully built
     * client.
     */
    public volatile AuthClient authClient;

    public final Context context;

    public OktaClientProvider(Context context) {
        this.context = context;
    }

    public AuthClient getAuthClient() {
        if (this.authClient == null) {
            synchronized(this) {
                // The second check covers a thread that waited on the lock while another thread
                // built the client.
                if (this.authClient == null) {
                    OIDCConfig config = new OIDCConfig.Builder()
                            .clientId(context.getString(R.string.okta_clientId))
                            .redirectUri(context.getString(R.string.okta_redirectUri))
                            .endSessionRedirectUri(context.getString(R.string.okta_endSessionRedirectUrl))
                            .scopes("openid", "offline_access")
                            .discoveryUri(context.getString(R.string.okta_discoveryUri))
                            .create();

                    // The client is given the application context, while the storage receives the
                    // context exactly as it was passed to the constructor.
                    this.authClient = new Okta.AuthBuilder()
                            .withConfig(config)
                            .withContext(context.getApplicationContext())
                            .withStorage(new SharedPreferenceStorage(context))
                            .setRequireHardwareBackedKeyStore(false)
                            .create();
                }
            }
        }

        return authClient;
    }
}
