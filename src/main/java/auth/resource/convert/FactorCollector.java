package auth.resource.convert;

import com.okta.authn.sdk.impl.resource.DefaultAuthenticationResponse;
import com.okta.authn.sdk.impl.resource.DefaultFactor;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class FactorCollector implements Consumer {
    public final DefaultAuthenticationResponse response;
    public final List factors;

    @Override
    public final void accept(Object input) {
        DefaultAuthenticationResponse response = this.response;
        List factors = this.factors;
        Map factorData = (Map) input;
        // Each input map becomes one DefaultFactor sharing the response's data store. It is
        // appended to the list passed to the constructor, which the caller owns.
        factors.add(new DefaultFactor(response.getDataStore(), factorData));
    }

    public FactorCollector(DefaultAuthenticationResponse response, List factors) {
        this.response = response;
        this.factors = factors;
    }
}
