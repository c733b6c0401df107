/*
 * Static shortcuts over AuthenticationClient: each method forwards its arguments in order to the
 * client method of the same name and adds a null RequestContext, placed just before the state
 * handler, or last in cancel, which takes no handler. Results and any AuthenticationException come
 * straight back from the client, so each method behaves as the client does for a null context. The
 * class holds no state.
 */
package auth.client.defaults;

import com.okta.authn.sdk.AuthenticationException;
import com.okta.authn.sdk.AuthenticationStateHandler;
import com.okta.authn.sdk.client.AuthenticationClient;
import com.okta.authn.sdk.http.RequestContext;
import com.okta.authn.sdk.resource.ActivateFactorRequest;
import com.okta.authn.sdk.resource.AuthenticationRequest;
import com.okta.authn.sdk.resource.AuthenticationResponse;
import com.okta.authn.sdk.resource.ChangePasswordRequest;
import com.okta.authn.sdk.resource.FactorEnrollRequest;
import com.okta.authn.sdk.resource.FactorType;
import com.okta.authn.sdk.resource.RecoverPasswordRequest;
import com.okta.authn.sdk.resource.RecoveryQuestionAnswerRequest;
import com.okta.authn.sdk.resource.UnlockAccountRequest;
import com.okta.authn.sdk.resource.VerifyFactorRequest;
import com.okta.authn.sdk.resource.VerifyRecoveryRequest;

/**
 * 生成的默认方法
 */
public final class AuthenticationClientDefaults {

    /**
     * The factor id comes before the activation request, matching the client's parameter order.
     */
    public static AuthenticationResponse activateFactor(AuthenticationClient client, String factorId, ActivateFactorRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        // The cast gives null the RequestContext type, so overload resolution only considers
        // client methods with a RequestContext in that position.
        return client.activateFactor(factorId, request, (RequestContext)null, handler);
    }

    /**
     * Like recoverPassword and unlockAccount, this forwards just a request and a handler.
     */
    public static AuthenticationResponse answerRecoveryQuestion(AuthenticationClient client, RecoveryQuestionAnswerRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.answerRecoveryQuestion(request, (RequestContext)null, handler);
    }

    public static AuthenticationResponse authenticate(AuthenticationClient client, AuthenticationRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.authenticate(request, (RequestContext)null, handler);
    }

    /**
     * Unlike the other methods this one takes no handler, so the caller reads the state only from
     * the returned response.
     */
    public static AuthenticationResponse cancel(AuthenticationClient client, String stateToken) throws AuthenticationException {
        return client.cancel(stateToken, (RequestContext)null);
    }

    /**
     * factorId and stateToken are both Strings, so swapping them still compiles; the same order,
     * factor id first, holds in resendActivateFactor, resendVerifyFactor, verifyActivation and the
     * string overload of verifyFactor.
     */
    public static AuthenticationResponse challengeFactor(AuthenticationClient client, String factorId, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.challengeFactor(factorId, stateToken, (RequestContext)null, handler);
    }

    public static AuthenticationResponse changePassword(AuthenticationClient client, ChangePasswordRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.changePassword(request, (RequestContext)null, handler);
    }

    /**
     * There is no factor id argument; only the request and handler are forwarded.
     */
    public static AuthenticationResponse enrollFactor(AuthenticationClient client, FactorEnrollRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.enrollFactor(request, (RequestContext)null, handler);
    }

    /**
     * Needs only the state token; skip has the same shape.
     */
    public static AuthenticationResponse previous(AuthenticationClient client, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.previous(stateToken, (RequestContext)null, handler);
    }

    /**
     * Receives the request only; no factor id or state token is passed separately.
     */
    public static AuthenticationResponse recoverPassword(AuthenticationClient client, RecoverPasswordRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.recoverPassword(request, (RequestContext)null, handler);
    }

    public static AuthenticationResponse resendActivateFactor(AuthenticationClient client, String factorId, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.resendActivateFactor(factorId, stateToken, (RequestContext)null, handler);
    }

    public static AuthenticationResponse resendVerifyFactor(AuthenticationClient client, String factorId, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.resendVerifyFactor(factorId, stateToken, (RequestContext)null, handler);
    }

    /**
     * Takes the same ChangePasswordRequest type as changePassword; only the client method called
     * differs.
     */
    public static AuthenticationResponse resetPassword(AuthenticationClient client, ChangePasswordRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.resetPassword(request, (RequestContext)null, handler);
    }

    public static AuthenticationResponse skip(AuthenticationClient client, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.skip(stateToken, (RequestContext)null, handler);
    }


    public static AuthenticationResponse unlockAccount(AuthenticationClient client, UnlockAccountRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.unlockAccount(request, (RequestContext)null, handler);
    }

    public static AuthenticationResponse verifyActivation(AuthenticationClient client, String factorId, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.verifyActivation(factorId, stateToken, (RequestContext)null, handler);
    }

    /**
     * Overloaded with the stateToken version below; a literal null as the third argument matches
     * both and fails to compile, so cast it to the intended type.
     */
    public static AuthenticationResponse verifyFactor(AuthenticationClient client, String factorId, VerifyFactorRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.verifyFactor(factorId, request, (RequestContext)null, handler);
    }

    /**
     * Takes the recovery token itself rather than a state token.
     */
    public static AuthenticationResponse verifyRecoveryToken(AuthenticationClient client, String recoveryToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.verifyRecoveryToken(recoveryToken, (RequestContext)null, handler);
    }

    /**
     * The factor type is forwarded unchanged alongside the recovery request.
     */
    public static AuthenticationResponse verifyUnlockAccount(AuthenticationClient client, FactorType factorType, VerifyRecoveryRequest request, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.verifyUnlockAccount(factorType, request, (RequestContext)null, handler);
    }

    /**
     * Sends only the state token, with no request body.
     */
    public static AuthenticationResponse verifyFactor(AuthenticationClient client, String factorId, String stateToken, AuthenticationStateHandler handler) throws AuthenticationException {
        return client.verifyFactor(factorId, stateToken, (RequestContext)null, handler);
    }
}
