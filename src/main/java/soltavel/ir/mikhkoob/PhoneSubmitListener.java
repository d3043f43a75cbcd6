/*
 * Checks the phone number typed into the splash dialog and routes it by prefix. Numbers whose
 * characters at indices 2 and 3 are in App.mciPrefixes go to OtpActivity, and those in
 * App.irancellPrefixes go to IntroActivity. Both routes go through
 * SplashActivity.navigateAfterLoad, after which the static SplashActivity.dialog is dismissed. The
 * type field restricts the routes: type 2 refuses the first set, type 1 refuses the second, and
 * any other type accepts both.
 */
package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PhoneSubmitListener implements View.OnClickListener {
    final SplashActivity activity;
    final EditText text;
    final int type;

    PhoneSubmitListener(SplashActivity activity, EditText text, int type) {
        this.activity = activity;
        this.text = text;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String number = this.text.getText().toString();
        Toast results;
        if (App.isValidPhone(number)) {
            // Example: for "09123456789", substring(2, 4) checks "12". isValidPhone is relied on
            // to guarantee at least four characters.
            if (App.mciPrefixes.contains(number.substring(2, 4))) {
                if (this.type != 2) {
                    Toast.makeText(this.activity, "لطفا کمی صبر کنید ...", Toast.LENGTH_SHORT).show();
                    this.activity.navigateAfterLoad(OtpActivity.class, number);
                    SplashActivity.dialog.dismiss();
                    return;
                }
                results = Toast.makeText(this.activity, "شماره مورد نظر ایرانسل نمی باشد لطفا از قسمت همراه اول وارد شوید", Toast.LENGTH_SHORT);
            } else if (App.irancellPrefixes.contains(number.substring(2, 4))) {
                if (this.type != 1) {
                    Toast.makeText(this.activity, "لطفا کمی صبر کنید ...", Toast.LENGTH_SHORT).show();
                    this.activity.navigateAfterLoad(IntroActivity.class, number);
                    SplashActivity.dialog.dismiss();
                    return;
                }
                results = Toast.makeText(this.activity, "شماره مورد نظر همراه اول نمی باشد لطفا از قسمت ایرانسل وارد شوید", Toast.LENGTH_SHORT);
            } else {
                results = Toast.makeText(this.activity, "شماره صحیح نیست", Toast.LENGTH_SHORT);
            }
        } else {
            results = Toast.makeText(this.activity, "شماره صحیح نیست", Toast.LENGTH_SHORT);
        }
        // Every rejecting path reaches this line and shows exactly one toast. Accepting paths
        // return early instead.
        results.show();
    }
}
