/*
 * A shared raw Function that joins a map entry's key and value with a slash, so key "a" and value
 * "b" give "a/b".
 */
package sdk.factory;

import java.util.Map;
import java.util.function.Function;

public final class EntryToStringFunction implements Function {

    public static final EntryToStringFunction instance = new EntryToStringFunction();

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public Object apply(Object o) {
        Map.Entry entry = (Map.Entry) o;
        return entry.getKey() + "/" + entry.getValue();
    }
}
