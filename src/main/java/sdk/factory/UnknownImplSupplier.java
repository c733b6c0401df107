/*
 * Supplies a new IllegalArgumentException, without throwing it, whose message names the given
 * class and says its implementation could not be determined.
 */
package sdk.factory;

import java.util.function.Supplier;

public final class UnknownImplSupplier implements Supplier {

    public final String clazzName;

    public UnknownImplSupplier(String clazzName) {
        this.clazzName = clazzName;
    }

    @Override
    public Object get() {
        return new IllegalArgumentException("Could not determine impl for class: '" + clazzName + "'");
    }
}
