/*
 * Login form handler: it reads the name and password, and if both are long enough it disables the
 * submit button and sends a login request that ProfileUpdateCallback answers; otherwise it posts
 * an InvalidValueRunnable toast.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    final MainActivity owner;
    final EditText nameField;
    final EditText passwordField;
    final Button submitButton;
    final Context context;

    SubmitClickListener(MainActivity owner, EditText nameField, EditText passwordField, Button submitButton, Context context) {
        this.owner = owner;
        this.nameField = nameField;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String name = nameField.getText().toString();
        String password = passwordField.getText().toString();
        // The name must exceed 2 characters and the password 5: "abc" with "secret" passes, "ab"
        // fails.
        if (name.length() > 2 && password.length() > 5) {
            // Disabled to stop repeated submits; ProfileUpdateRunnable enables it again once the
            // response is handled.
            submitButton.setEnabled(false);
            // login takes the password before the name.
            owner.client.login(password, name, new ProfileUpdateCallback(this));
        } else {
            ((Activity) context).runOnUiThread(new InvalidValueRunnable(this));
        }
    }
}
