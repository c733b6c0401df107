package app.crypto;

import com.okta.authn.sdk.AuthenticationStateHandler;
import com.okta.authn.sdk.resource.AuthenticationResponse;

/**
 * Forwards the MFA challenge, MFA required, MFA enroll, success, locked-out and unknown states to
 * the listener. Every other state, such as password reset, password expiry, recovery or
 * unauthenticated, is silently ignored, so adding one means writing its handler here and a
 * matching method in AuthStateListener.
 */
public class AuthStateHandlerAdapter implements AuthenticationStateHandler {
	public AuthStateListener listener;

	/**
	 * listener must be non-null; a null listener throws NullPointerException on the first
	 * forwarded state.
	 */
	public AuthStateHandlerAdapter(AuthStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback method for the MFA challenge state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleMfaChallenge(AuthenticationResponse authenticationResponse) {
		listener.handleMfaChallenge(authenticationResponse);
	}

	/**
	 * Callback method for the MFA required state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleMfaRequired(AuthenticationResponse authenticationResponse) {
		listener.handleMfaRequired(authenticationResponse);
	}

	/**
	 * Callback method for the MFA enroll state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleMfaEnroll(AuthenticationResponse authenticationResponse) {
		listener.handleMfaEnroll(authenticationResponse);
	}

	/**
	 * Callback method for the MFA enroll activate state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleMfaEnrollActivate(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the password reset state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handlePasswordReset(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the password expired state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handlePasswordExpired(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the password warning state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handlePasswordWarning(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the success state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleSuccess(AuthenticationResponse authenticationResponse) {
		listener.handleSuccess(authenticationResponse);
	}

	/**
	 * Callback method for the locked out state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleLockedOut(AuthenticationResponse authenticationResponse) {
		listener.handleLockedOut(authenticationResponse);
	}

	/**
	 * Callback method for the recovery state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleRecovery(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the recovery challenge state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleRecoveryChallenge(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the unauthenticated state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleUnauthenticated(AuthenticationResponse authenticationResponse) {

	}

	/**
	 * Callback method for the unknown state type.
	 *
	 * @param authenticationResponse
	 */
	@Override
	public void handleUnknown(AuthenticationResponse authenticationResponse) {
		// Unknown states are forwarded rather than dropped, unlike the unhandled named states
		// above.
		listener.handleUnknown(authenticationResponse);
	}

	/**
	 * Declares only the states this adapter forwards; each method matches one non-empty handler
	 * above.
	 */
	public interface AuthStateListener {

		/**
		 * Callback method for the MFA challenge state type.
		 *
		 * @param authenticationResponse
		 */
		void handleMfaChallenge(AuthenticationResponse authenticationResponse);

		/**
		 * Callback method for the MFA required state type.
		 *
		 * @param authenticationResponse
		 */
		void handleMfaRequired(AuthenticationResponse authenticationResponse);

		/**
		 * Callback method for the MFA enroll state type.
		 *
		 * @param authenticationResponse
		 */
		void handleMfaEnroll(AuthenticationResponse authenticationResponse);

		/**
		 * Callback method for the success state type.
		 *
		 * @param authenticationResponse
		 */
		void handleSuccess(AuthenticationResponse authenticationResponse);

		/**
		 * Callback method for the locked out state type.
		 *
		 * @param authenticationResponse
		 */
		void handleLockedOut(AuthenticationResponse authenticationResponse);

		/**
		 * Callback method for the unknown state type.
		 *
		 * @param authenticationResponse
		 */
		void handleUnknown(AuthenticationResponse authenticationResponse);

	}
}
