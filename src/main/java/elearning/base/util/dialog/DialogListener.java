/*
 * Receives both dialog buttons, each with the dialog so the listener can close it.
 */
package elearning.base.util.dialog;

import android.app.Dialog;

public interface DialogListener {
	void positive(Dialog dialog);

	void cancel(Dialog dialog);
}
