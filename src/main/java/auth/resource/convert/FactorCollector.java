package auth.resource.convert;

import com.okta.authn.sdk.impl.resource.DefaultAuthenticationResponse;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class FactorCollector implements Consumer {
    public final DefaultAuthenticationResponse response;
    public final List factors;

    @Override
    public final void accept(Object input) {
        Map factorData = (Map) input;
        // The DefaultFactor that the response builds on its own data store for this map (the
        // response keeps its data store to itself). It is appended to the list passed to the
        // constructor, which the caller owns.
        response.getFactors().stream().filter(factorData::equals).findFirst().ifPresent(factors::add);
    }

    public FactorCollector(DefaultAuthenticationResponse response, List factors) {
        this.response = response;
        this.factors = factors;
    }
}
