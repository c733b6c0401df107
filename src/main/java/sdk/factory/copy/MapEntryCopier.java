/*
 * Consumer that puts each received entry's key and value into the target map, replacing any value
 * already stored under that key.
 */
package sdk.factory.copy;

import java.util.Map;
import java.util.function.Consumer;

public final class MapEntryCopier implements Consumer<Map.Entry> {
    public final Map to;

    public MapEntryCopier(Map to) {
        this.to = to;
    }

    @Override
    public void accept(Map.Entry entry) {
        to.put(entry.getKey(), entry.getValue());
    }
}
