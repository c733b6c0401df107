/*
 * A shared raw Function that takes a map entry and loads the class named by the entry's string
 * value through Classes.forName, ignoring the key.
 */
package sdk.factory;

import com.okta.commons.lang.Classes;

import java.util.Map;
import java.util.function.Function;

public final class ClassForNameFunction implements Function {

    public static final ClassForNameFunction instance = new ClassForNameFunction();

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public Object apply(Object o) {
        Map.Entry entry = (Map.Entry) o;
        return Classes.forName((String) entry.getValue());
    }
}
