// Stand-in for the guide callback of the FancyShowCaseView fork the app was built with (not published; the
// package name is the callers'). The close button calls onClose; callers written against the fork's other
// version implement onSkip instead, which onClose hands on to.
package guide;

import androidx.annotation.Nullable;

public interface GuideCallback {

    void onNext(@Nullable String tag);

    default void onClose() {
        onSkip();
    }

    default void onSkip() {
    }
}
