/*
 * Pairs a RequestTracker with a possibly null ViewFragment and builds ExecutorTask objects from
 * several kinds of source. The static wrappers and the singleton-set helpers bind their source to
 * AppExecutors.DEFAULT, while onExecutor lets the caller choose the executor and wraps the held
 * fragment in a ViewCallable. Both view getters read the fragment's view only when the fragment is
 * non-null.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class ViewTaskHolder {
    public final RequestTracker tracker;
    public final ViewFragment fragment;

    public ViewTaskHolder(RequestTracker requestTracker, ViewFragment viewFragment) {
        this.tracker = requestTracker;
        this.fragment = viewFragment;
    }

    public static final ExecutorTask wrapTask(TaskSource taskSource) {
        return new ExecutorTask(taskSource, AppExecutors.DEFAULT);
    }

    public static final ExecutorTask wrapCall(CallableSource callableSource) {
        return new ExecutorTask(callableSource, AppExecutors.DEFAULT);
    }

    /**
     * The fragment field is read when this is called, so a null fragment reaches ViewCallable as
     * null.
     */
    public final ExecutorTask onExecutor(Executor executor) {
        return new ExecutorTask(new ViewCallable(this.fragment), executor);
    }

    public final View getViewOrNull() {
        ViewFragment viewFragment = this.fragment;
        return viewFragment == null ? null : viewFragment.getView();
    }

    public final View getViewIfPresent() {
        ViewFragment viewFragment = this.fragment;
        return viewFragment != null ? viewFragment.getView() : null;
    }

    public final ViewFragment getFragment() {
        return this.fragment;
    }

    public final RequestTracker getTracker() {
        return this.tracker;
    }

    /**
     * Each call wraps the provider in a new task and returns an immutable one-element set holding
     * it; singletonCallbacks does the same.
     */
    public Set singletonListeners(SourceProvider provider) {
        ExecutorTask task = new ExecutorTask(provider, AppExecutors.DEFAULT);
        return Collections.singleton(task);
    }

    public Set singletonCallbacks(SourceProvider provider) {
        ExecutorTask task = new ExecutorTask(provider, AppExecutors.DEFAULT);
        return Collections.singleton(task);
    }

}
