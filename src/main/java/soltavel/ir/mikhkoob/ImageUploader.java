package soltavel.ir.mikhkoob;

import java.io.File;

public class ImageUploader {

    /**
     * Asynchronous: the result reaches callback through UploadResponseHandler, as 1 with the image
     * on success, else 0 with "".
     */
    public static void upload(String filePath, String imageType, String billId, UploadCallback callback) throws Exception {
        File imageFile = new File(filePath);
        d.C mediaType = d.C.b(imageType);

        // Existence is only logged; a missing file is not rejected here.
        Logger.logInfo("TAG", "File...::::" + imageFile + " : " + imageFile.exists());

        d.D.a_2 builder = new d.D.a_2();
        builder.a(d.D.e_4);
        builder.a("uploaded_file", billId, d.N.a(mediaType, imageFile));
        builder.a("bill", billId);
        // Needs App.currentUser set; its values fill the userid and token fields.
        builder.a("userid", "" + App.currentUser.a());
        builder.a("token", App.currentUser.d());
        d.D requestBody =builder.a();

        d.J.a_2 requestBuilder = new d.J.a_2();
        requestBuilder.b("Authorization", "Client-ID ...");
        requestBuilder.b("https://upload.example/app/api/imageUpload/");
        requestBuilder.a(requestBody);

        d.J request = requestBuilder.a();

        d.F client = new d.F();
        client.a(request).a(new UploadResponseHandler(callback));
    }

    public interface UploadCallback {
        void onUploadResult(int status, String image);
    }
}
