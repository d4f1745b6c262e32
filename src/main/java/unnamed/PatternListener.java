package unnamed;

import java.util.List;

/**
 * Callbacks of PatternLockView (the patternlockview library's PatternLockViewListener under the
 * names the lock screen uses). The lists hold PatternLockView.Dot items in drawing order.
 */
public interface PatternListener {
    void onStart();

    void onProgress(List progressPattern);

    void onComplete(List pattern);

    void onCleared();
}
