package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final EditText confirmField;
    final EditText passwordField;
    final Button saveButton;

    ProfileSaveClickListener(ProfileActivity activity, EditText confirmField, EditText passwordField, Button saveButton) {
        this.activity = activity;
        this.confirmField = confirmField;
        this.passwordField = passwordField;
        this.saveButton = saveButton;
    }

    @Override
    public void onClick(View v) {
        String confirm = confirmField.getText().toString();
        String password = passwordField.getText().toString();

        // Both fields must be identical and longer than 5 characters, which also satisfies the
        // confirm field's own rule: "secret1" twice passes, "abc" twice fails.
        if (confirm.length() > 2 && password.length() > 5 && password.equals(confirm)) {
            // Stays disabled until ProfileResultRunnable re-enables it, which blocks duplicate
            // saves.
            saveButton.setEnabled(false);
            // Appending "" turns the user id into a String.
            activity.api.setUser(App.currentUser.getToken(), App.currentUser.getId() + "", password, new ProfileSaveCallback(this));
        } else {
            activity.runOnUiThread(new InvalidPasswordToastRunnable(this));
        }
    }
}
