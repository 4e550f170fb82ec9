/*
 * Shows a preset message in an editable field inside an alert dialog and reports the user's choice
 * to the host activity, which must implement EditMessageDialogListener. setMessage has to run
 * before the dialog is created, because the text is copied into the field only in onCreateDialog.
 */
package fi.peldevo.iamhere;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Lets the user edit the message; Send hands the edited text to the activity showing the dialog,
 * Cancel tells it nothing is sent.
 */
public class EditMessageDialogFragment extends DialogFragment {

 public interface EditMessageDialogListener {
  void onDialogPositiveClick(DialogFragment dialog, String message);

  void onDialogNegativeClick(DialogFragment dialog);
 }

 private String message = "";

 public void setMessage(String message) {
  this.message = message;
 }

 @Override
 public Dialog onCreateDialog(Bundle savedInstanceState) {
  // The cast runs when the dialog is created, so a host activity that doesn't implement the
  // listener fails there with a ClassCastException.
  final EditMessageDialogListener listener = (EditMessageDialogListener) getActivity();
  final EditText messageText = new EditText(getActivity());
  messageText.setId(android.R.id.edit);
  messageText.setText(message);

  return new AlertDialog.Builder(getActivity())
    .setView(messageText)
    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
     @Override
     public void onClick(DialogInterface dialog, int id) {
      // The field is read at click time, so whatever the user typed is what gets sent.
      listener.onDialogPositiveClick(EditMessageDialogFragment.this, messageText.getText().toString());
     }
    })
    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
     @Override
     public void onClick(DialogInterface dialog, int id) {
      listener.onDialogNegativeClick(EditMessageDialogFragment.this);
     }
    })
    .create();
 }

}
