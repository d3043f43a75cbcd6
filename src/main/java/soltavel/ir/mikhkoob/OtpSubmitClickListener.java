/*
 * Submits the typed OTP code with the stored pending code and phone, showing a progress dialog and
 * blocking repeat sends with smsRequested.
 */
package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Toast;

class OtpSubmitClickListener implements View.OnClickListener {
    final OtpActivity activity;

    OtpSubmitClickListener(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String code = activity.codeInput.getText().toString();
        // Codes of four or more characters are sent; while smsRequested is true, further clicks do
        // nothing until DismissOtpDialogRunnable clears it.
        if (code.length() > 3) {
            if (!activity.smsRequested) {
                activity.smsRequested = true;
                OtpActivity.progressDialog.show();
                Toast.makeText(activity, "لطفا کمی صبر کنید", Toast.LENGTH_SHORT).show();
                activity.api.chargeOtp(activity.pendingCode, activity.phone, code, new OtpSubmitResponseHandler(this));
            }
        } else {
            Toast.makeText(activity, "مقدار صحیح نیست", Toast.LENGTH_SHORT).show();
        }
    }
}
