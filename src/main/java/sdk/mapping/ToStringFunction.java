/*
 * A shared raw Function that casts its argument to String; a non-string throws ClassCastException,
 * while null passes through.
 */
package sdk.mapping;

import java.util.function.Function;

public final class ToStringFunction implements Function {
    public static final ToStringFunction instance = new ToStringFunction();

    @Override
    public Object apply(Object o) {
        return (String) o;
    }
}
