/*
 * Receives an image upload result and moves it to MainActivity's UI thread as a ShowResultRunnable
 * carrying the code and message.
 */
package soltavel.ir.mikhkoob;

class ResultCallback implements ImageUploader.UploadCallback {
    final MainActivity activity;

    ResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int resultCode, String message) {
        activity.runOnUiThread(new ShowResultRunnable(this, resultCode, message));
    }
}
