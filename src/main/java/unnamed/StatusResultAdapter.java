/*
 * Passes a Status to ResultDispatcher with the stored callback. The result data is turned into a
 * ResultValue of its id and value, or into null when no data came.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultAdapter extends ResultStub {
    public final ResultCallback callback;

    public StatusResultAdapter(final ApiClient apiClient, final ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResult(final Status status, final ResultData result) {
        ResultDispatcher.deliver(status, ((result == null) ? null : new ResultValue(result.getId(), result.getValue())), callback);
    }
}
