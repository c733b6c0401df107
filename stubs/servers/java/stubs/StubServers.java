/*
 * Starts the stand-ins for the two servers the app talks to, which can't be had here: the app's REST API
 * (stubs.api.ApiStub, 127.0.0.1:8480, -Dstubs.api.port) and the Okta sign-in service (stubs.okta.OktaStub,
 * http on 127.0.0.1:8481 and https on 127.0.0.1:8482).
 * main() runs them until the process is stopped; tests and the start harness call start() and stop() in-process.
 */
package stubs;

import stubs.api.ApiStub;
import stubs.okta.OktaStub;

import java.io.IOException;

public final class StubServers {
    private StubServers() {}

    public static synchronized void start() throws IOException {
        ApiStub.start();
        OktaStub.start();
    }

    public static synchronized void stop() {
        OktaStub.stop();
        ApiStub.stop();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("REST API stand-in on http://127.0.0.1:" + ApiStub.port() + ", sign-in stand-in on http://127.0.0.1:"
                + Integer.getInteger("stubs.okta.port", 8481) + " and https://127.0.0.1:" + Integer.getInteger("stubs.okta.httpsPort", 8482)
                + " (Ctrl-C stops them)");
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        Thread.currentThread().join();
    }
}
