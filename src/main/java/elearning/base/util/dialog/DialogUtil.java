/*
 * Wraps an AlertDialog.Builder: the setters fill it, showDialog builds and shows a dialog from it,
 * and both buttons call back into onClick here. Call the setters before showDialog, since the
 * builder only shapes dialogs it creates afterwards.
 */
package elearning.base.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a positive and a cancel button, each handed to the DialogListener.
 */
public class DialogUtil implements DialogInterface.OnClickListener {
	private final AlertDialog.Builder builder;
	private DialogListener listener;

	public DialogUtil(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public void setMessage(String message) {
		builder.setMessage(message);
	}

	public void setPositiveButton(String text) {
		// This object handles clicks on both buttons; onClick tells them apart by the which code.
		builder.setPositiveButton(text, this);
	}

	public void setCancelButton(String text) {
		builder.setNegativeButton(text, this);
	}

	/**
	 * Read at click time, so it may be set after showDialog but must be set before any click.
	 */
	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	public Dialog showDialog() {
		return builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one, here the negative, counts as cancel.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.positive((Dialog) dialog);
		} else {
			listener.cancel((Dialog) dialog);
		}
	}
}
