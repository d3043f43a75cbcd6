/*
 * Sends one image file to the upload endpoint as a multipart form POST, along with the bill id and
 * the current user's id and token. upload builds the request and enqueues it on a new
 * OkHttpClient, so it returns before the network call finishes. UploadResponseHandler later parses
 * the reply and reports it through UploadCallback.onUploadResult.
 */
package soltavel.ir.mikhkoob;

import java.io.File;

public class ImageUploader {

    public static void upload(String filePath, String imageType, String billId, UploadCallback callback) throws Exception {
        File imageFile = new File(filePath);
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse(imageType);

        Logger.logInfo("TAG", "File...::::" + imageFile + " : " + imageFile.exists());

        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        // billId is also used as the file name of the uploaded part.
        builder.addFormDataPart("uploaded_file", billId, okhttp3.RequestBody.create(mediaType, imageFile));
        builder.addFormDataPart("bill", billId);
        // App.currentUser must be set before upload is called, because its id and token are read
        // here.
        builder.addFormDataPart("userid", "" + App.currentUser.getId());
        builder.addFormDataPart("token", App.currentUser.getToken());
        okhttp3.MultipartBody requestBody =builder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.header("Authorization", "Client-ID ...");
        requestBuilder.url("https://upload.example/app/api/imageUpload/");
        requestBuilder.post(requestBody);

        okhttp3.Request request = requestBuilder.build();

        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        client.newCall(request).enqueue(new UploadResponseHandler(callback));
    }

    public interface UploadCallback {
        void onUploadResult(int status, String image);
    }
}
