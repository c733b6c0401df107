/*
 * A shared raw Function that returns its argument cast to Enum; a non-enum argument throws
 * ClassCastException.
 */
package sdk.enums;

import java.util.function.Function;

public final class EnumCastFunction implements Function {

    public static final EnumCastFunction instance = new EnumCastFunction();

    @Override
    public Object apply(Object o) {
        return (Enum) o;
    }
}
