package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final EditText nameField;
    final EditText confirmField;
    final Button saveButton;

    ProfileSaveClickListener(ProfileActivity activity, EditText nameField, EditText confirmField, Button saveButton) {
        this.activity = activity;
        this.nameField = nameField;
        this.confirmField = confirmField;
        this.saveButton = saveButton;
    }

    @Override
    public void onClick(View v) {
        String name = nameField.getText().toString();
        String password = confirmField.getText().toString();

        // Both fields must be identical and longer than 5 characters, which also satisfies the
        // name rule: "secret1" twice passes, "abc" twice fails.
        if (name.length() > 2 && password.length() > 5 && password.equals(name)) {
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
