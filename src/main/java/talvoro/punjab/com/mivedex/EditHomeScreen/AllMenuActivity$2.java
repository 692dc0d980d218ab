/*
 * Dismisses the menu dialog passed to the constructor when its view is clicked, and does nothing
 * else.
 */
package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.view.View;

class AllMenuActivity$2 implements View.OnClickListener {
    final MenuDialog dialog;

    AllMenuActivity$2(MenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
