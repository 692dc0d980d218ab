package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the edit screen that its buttons close.
 */
class MenuDialog extends Dialog {

    MenuDialog(Context context) {
        super(context);
    }
}
