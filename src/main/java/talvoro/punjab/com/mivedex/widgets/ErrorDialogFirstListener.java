/*
 * Dialog button listener that takes no action of its own when clicked.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.DialogInterface;

final class ErrorDialogFirstListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
