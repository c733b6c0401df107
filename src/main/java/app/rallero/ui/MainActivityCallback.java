package app.rallero.ui;

import com.cyrivik.rallero.activity.MainActivity;

/**
 * Success marks the token as sent. Failures are ignored and leave tokenSent unchanged.
 */
public class MainActivityCallback implements h.n.a.a.h.k.c {
    private final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object result) {
        activity.tokenSent = true;
    }

    @Override
    public void a(h.n.a.a.f.f.d failure) {
    }
}
