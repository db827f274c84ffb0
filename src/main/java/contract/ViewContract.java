/*
 * Visibility and enabled-state changes a screen applies to one view.
 */
package contract;

import android.view.View;

public interface ViewContract {

    void hideView(View v);

    void showView(View v);

    void makeInvisible(View v);

    void enableView(View v);

    void disableView(View v);
}
