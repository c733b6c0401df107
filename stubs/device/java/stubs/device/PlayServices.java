/*
 * Stand-in for the device's Google Play services (a device part that can't be had here), as far as the app uses them:
 * the registration that gives Firebase its push token. Firebase's own code (firebase-iid 20.1.5, for Play services 12
 * and later) binds to Play services' registration service (action com.google.android.c2dm.intent.REGISTER, package
 * com.google.android.gms) and sends it a Message: arg1 the request's number, replyTo its Messenger, data {"data": the
 * request: "appid" (the app instance), "sender", "scope", ...}. This answers as Play services does: a Message with the
 * same arg1 and data {"data": {"registration_id": the token}}. Each app instance, sender and scope get one token, made
 * here at random where the push service would make it, and keep it while this device runs.
 * install() sets it up the way a phone has it: the package installed, holding the permission to send push messages, and
 * its service taking binds. Without it Firebase finds no Play services and the app gets no token.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class PlayServices {
    static final String PACKAGE = "com.google.android.gms";
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private PlayServices() {}

    /** Installs Play services on the device that runs the app. */
    public static void install(Application app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = PACKAGE;
        gms.versionCode = 244337000;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = PACKAGE;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), new PlayServices()::register));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(PACKAGE),
                new ComponentName(PACKAGE, "com.google.android.gms.iid.RegistrationService"), service.getBinder());
    }

    /** Answers one registration request with the token of its app instance, sender and scope. */
    private boolean register(Message request) {
        Bundle asked = request.getData().getBundle("data");
        String instance = asked.getString("appid");
        String token = tokens.computeIfAbsent(instance + "|" + asked.getString("sender") + "|" + asked.getString("scope"), key -> {
            byte[] bytes = new byte[96];
            random.nextBytes(bytes);
            return instance + ":APA91b" + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        });
        Bundle answer = new Bundle();
        answer.putString("registration_id", token);
        Bundle data = new Bundle();
        data.putBundle("data", answer);
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        reply.setData(data);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
