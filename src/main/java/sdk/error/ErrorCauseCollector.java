package sdk.error;

import com.okta.sdk.impl.error.DefaultError;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class ErrorCauseCollector implements Consumer<Map<String, Object>> {
    public final DefaultError error;
    public final List causes;

    public ErrorCauseCollector(DefaultError error, List causes) {
        this.error = error;
        this.causes = causes;
    }

    @Override
    public void accept(Map<String, Object> prop) {
        // Each property map becomes one cause, built by DefaultError itself (an error's data store
        // is always null), appended in the order received.
        causes.add(new DefaultError(Collections.singletonMap("errorCauses", Collections.singletonList(prop))).getCauses().get(0));
    }
}
