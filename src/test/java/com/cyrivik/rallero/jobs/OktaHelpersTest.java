/*
 * Walks a multi-factor sign-in through the Okta authn SDK, using the project's helper classes at
 * each step. AuthenticationClientDefaults performs authenticate and challengeFactor,
 * FactorCollector and LinkCollector turn the response's raw embedded maps into SDK Factor and Link
 * objects, HeaderMapper and QueryParameterMapper build the entries of a RequestContext, and
 * ErrorCauseCollector builds ErrorCause objects from a map. The state token is threaded through
 * the steps: it goes from the MFA response into the challenge, and from the challenge into the
 * verify call. AppHost.boot must run before the client is built.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.okta.authn.sdk.AuthenticationStateHandlerAdapter;
import com.okta.authn.sdk.client.AuthenticationClient;
import com.okta.authn.sdk.client.AuthenticationClients;
import com.okta.authn.sdk.http.Header;
import com.okta.authn.sdk.http.QueryParameter;
import com.okta.authn.sdk.http.RequestContext;
import com.okta.authn.sdk.impl.client.DefaultAuthenticationClient;
import com.okta.authn.sdk.impl.resource.DefaultAuthenticationResponse;
import com.okta.authn.sdk.resource.AuthenticationRequest;
import com.okta.authn.sdk.resource.AuthenticationResponse;
import com.okta.authn.sdk.resource.AuthenticationStatus;
import com.okta.authn.sdk.resource.Factor;
import com.okta.authn.sdk.resource.FactorType;
import com.okta.authn.sdk.resource.Link;
import com.okta.authn.sdk.resource.VerifyPassCodeFactorRequest;
import com.okta.sdk.error.ErrorCause;
import com.okta.sdk.impl.error.DefaultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import auth.client.defaults.AuthenticationClientDefaults;
import auth.http.mapping.HeaderMapper;
import auth.http.mapping.QueryParameterMapper;
import auth.resource.convert.FactorCollector;
import auth.resource.convert.LinkCollector;
import sdk.error.ErrorCauseCollector;

/** The auth.* and sdk.* helpers and RequestContext forward to the real Okta SDK against the sign-in stand-in. */
@RunWith(AppTestRunner.class)
public class OktaHelpersTest {

    @Test
    @SuppressWarnings("unchecked")
    public void helpersForwardToTheSdkAndBuildItsObjects() throws Exception {
        AppHost.boot();
        // The org URL comes from the okta_auth_url resource, so every SDK request goes to
        // whichever server the test build configures there.
        AuthenticationClient client = AuthenticationClients.builder().setOrgUrl(RuntimeEnvironment.getApplication().getString(R.string.okta_auth_url)).build();
        // This handler is passed to every SDK call; only handleUnknown is overridden, and it is
        // left empty.
        AuthenticationStateHandlerAdapter handler = new AuthenticationStateHandlerAdapter() {
            @Override
            public void handleUnknown(AuthenticationResponse response) { }
        };
        // The test account has factors enrolled, so a correct password ends in MFA_REQUIRED rather
        // than SUCCESS.
        AuthenticationResponse mfa = AuthenticationClientDefaults.authenticate(client, client.instantiate(AuthenticationRequest.class)
                .setUsername("ben@rallero.test").setPassword(AppHost.PASSWORD.toCharArray()), handler);
        assertEquals(AuthenticationStatus.MFA_REQUIRED, mfa.getStatus());

        // The embedded "factors" entry is a list of plain maps, which is why the unchecked cast is
        // suppressed on the method.
        List<Map<String, Object>> rawFactors = (List<Map<String, Object>>) mfa.getEmbedded().get("factors");
        List<Factor> factors = new ArrayList<>();
        // FactorCollector adds one Factor per map in list order, so index 0 is the SMS factor and
        // index 1 the TOTP factor, matching their order in the response.
        rawFactors.forEach(new FactorCollector((DefaultAuthenticationResponse) mfa, factors));
        assertEquals(FactorType.SMS, factors.get(0).getType());
        assertEquals(FactorType.TOKEN_SOFTWARE_TOTP, factors.get(1).getType());
        Map<String, Link> links = new HashMap<>();
        ((Map<String, Object>) rawFactors.get(0).get("_links")).forEach(new LinkCollector(((DefaultAuthenticationClient) client).getDataStore(), links));
        assertEquals("https://127.0.0.1:8482/api/v1/authn/factors/sms2benokafor00/verify", links.get("verify").getHref());

        // The challenge needs the SMS factor's id and the state token returned with the MFA
        // response.
        AuthenticationResponse challenge = AuthenticationClientDefaults.challengeFactor(client, factors.get(0).getId(), mfa.getStateToken(), handler);
        assertEquals(AuthenticationStatus.MFA_CHALLENGE, challenge.getStatus());
        // Each mapper turns one SimpleEntry into an SDK object: a header name with its list of
        // values, and a query parameter name with its value.
        RequestContext context = new RequestContext(
                Collections.singletonList((Header) HeaderMapper.INSTANCE.apply(new SimpleEntry<>("Accept-Language", Collections.singletonList("en")))),
                Collections.singletonList((QueryParameter) QueryParameterMapper.INSTANCE.apply(new SimpleEntry<>("rememberDevice", "false"))));
        assertEquals("Accept-Language", context.getHeaders().get(0).getKey());
        assertEquals("false", context.getQueryParams().get(0).getValue());
        // The verify step uses the challenge's state token, not the earlier one, together with the
        // RequestContext built above.
        AuthenticationResponse done = client.verifyFactor(factors.get(0).getId(), client.instantiate(VerifyPassCodeFactorRequest.class)
                .setPassCode("123456").setStateToken(challenge.getStateToken()), context, handler);
        assertEquals(AuthenticationStatus.SUCCESS, done.getStatus());

        List<ErrorCause> causes = new ArrayList<>();
        // Passing a map with errorSummary to accept adds one ErrorCause to the list, carrying that
        // summary.
        new ErrorCauseCollector(new DefaultError(), causes).accept(Collections.singletonMap("errorSummary", "Invalid Passcode/Answer"));
        assertEquals("Invalid Passcode/Answer", causes.get(0).getSummary());
    }
}
