/*
 * Closes the captured menu dialog whenever the clicked view is tapped, holding no other state.
 */
package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.view.View;

class AllMenuActivity$1 implements View.OnClickListener {
    final MenuDialog dialog;

    AllMenuActivity$1(MenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
