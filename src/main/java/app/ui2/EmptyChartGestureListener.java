package app.ui2;

import h.h.a.b.n.b.c;
import h.h.a.b.n.b.f_2;

/**
 * Both overrides are no-ops; subclasses must supply the remaining methods of the interface.
 */
public abstract class EmptyChartGestureListener implements c {

    @Override
    public void a(f_2 e) {
    }

    @Override
    public void c(f_2 e) {
    }

}
