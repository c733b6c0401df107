package sdk.error;

import com.okta.sdk.impl.error.DefaultError;
import com.okta.sdk.impl.error.DefaultErrorCause;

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
        // Each property map becomes one cause sharing the error's data store, appended in the
        // order received.
        causes.add(new DefaultErrorCause(error.getDataStore(), prop));
    }
}
