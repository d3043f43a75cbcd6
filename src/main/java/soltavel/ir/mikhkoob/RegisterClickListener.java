/*
 * Validates the signup form on click and, if it passes, disables the submit button and sends the
 * name, password and phone to the signup API; RegisterResponseHandler handles the reply.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class RegisterClickListener implements View.OnClickListener {
    final MainActivity activity;
    final EditText nameInput;
    final EditText passwordInput;
    final EditText phoneInput;
    final Button submitButton;
    final Context context;

    RegisterClickListener(MainActivity activity, EditText nameInput,
                          EditText passwordInput, EditText phoneInput, Button submitButton, Context context) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.submitButton = submitButton;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String username = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String phone = phoneInput.getText().toString();
        // Names need at least 3 characters, passwords at least 6, and the phone must pass
        // App.isValidPhone; a 5-character password, for example, gets a toast and no request.
        if (username.length() > 2 && password.length() > 5 && App.isValidPhone(phone)) {
            // Stays disabled until LoginResponseRunnable re-enables it, blocking duplicate signups
            // meanwhile.
            submitButton.setEnabled(false);
            activity.client.signup(password, username, phone,
                    new RegisterResponseHandler(this));
        } else {
            ((Activity) context).runOnUiThread(new InvalidSignupToastRunnable(this));
        }
    }
}
