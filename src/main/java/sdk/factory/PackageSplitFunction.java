/*
 * A shared raw Function that appends a dot to a string, so "com.example" becomes "com.example.".
 */
package sdk.factory;

import java.util.function.Function;

public final class PackageSplitFunction implements Function {

    public static final PackageSplitFunction instance = new PackageSplitFunction();

    @Override
    public Object apply(Object o) {
        return (String) o + ".";
    }
}
