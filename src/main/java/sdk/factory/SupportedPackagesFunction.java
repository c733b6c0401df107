/*
 * Maps a ResourceFactoryConfig to a set built from its supported packages after each passes
 * through PackageSplitFunction, so a repeated package name appears only once in the result.
 */
package sdk.factory;

import com.okta.sdk.impl.ds.ResourceFactoryConfig;

import java.util.function.Function;
import java.util.stream.Collectors;

public final class SupportedPackagesFunction implements Function {

    public static final SupportedPackagesFunction instance = new SupportedPackagesFunction();

    @Override
    public Object apply(Object o) {
        return ((ResourceFactoryConfig) o)
            .getSupportedPackages()
            .stream()
            .map(PackageSplitFunction.instance)
            .collect(Collectors.toSet()); // package names, each ending with "."
    }
}
