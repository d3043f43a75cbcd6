/*
 * Wraps the server endpoints as asynchronous form-encoded requests and converts JSON arrays into
 * News and Comment lists. Each public method builds a request, enqueues it and hands the reply to
 * its own okhttp3.Callback class, which is given this client. Most calls share one default
 * OkHttpClient. The OTP, user-log and counter calls each build a fresh client with 30-second
 * connect, write and read timeouts. No method blocks or returns a result: the outcome arrives
 * later, on an OkHttp dispatcher thread rather than the caller's, through the nested callback
 * interfaces.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;

import soltavel.ir.mikhkoob.model.Comment;
import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Used by every request except the ones that build their own timed client; keeping one
     * instance lets those calls share a dispatcher and connection pool.
     */
    private final okhttp3.OkHttpClient httpClient;
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
        this.httpClient = new okhttp3.OkHttpClient();
    }

    /**
     * Each array element must be an object with id, image_url, title, text, date, rate and type;
     * url is optional.
     */
    final ArrayList<News> parseNews(JSONArray response_data) {
        ArrayList<News> news = new ArrayList<>();
        // An empty array yields an empty, non-null list, so callers never see null from this
        // method.
        if (response_data.length() == 0) return news;
        for (int i = 0; i < response_data.length(); i++) {
            try {
                JSONObject obj = response_data.getJSONObject(i);
                News item = new News();

                item.setId(obj.getInt("id"));
                item.setImageUrl(obj.getString("image_url"));
                item.setTitle(obj.getString("title"));
                item.setText(obj.getString("text"));
                item.setDate(obj.getString("date"));
                // The rate is read as a double and narrowed to float, so 3.5 becomes 3.5f.
                item.setRate((float) obj.getDouble("rate"));
                item.setType(obj.getInt("type"));

                // Without a url key the item's url setter is simply not called.
                if (obj.has("url"))
                    item.setUrl(obj.getString("url"));

                news.add(item);
            } catch (JSONException e) {
                Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            }
        }
        return news;
    }

    /**
     * Same per-element rules as parseNews, with the keys id, image, type, text, date, userid,
     * itemid and username, all required.
     */
    ArrayList<Comment> parseComments(JSONArray response_data) {
        ArrayList<Comment> comments = new ArrayList<>();
        if (response_data.length() == 0) return comments;
        for (int i = 0; i < response_data.length(); i++) {
            try {
                JSONObject obj = response_data.getJSONObject(i);
                Comment comment = new Comment();

                comment.setId(obj.getInt("id"));
                comment.setImage(obj.getString("image"));
                comment.setType(obj.getInt("type"));
                comment.setText(obj.getString("text"));
                comment.setDate(obj.getString("date"));
                comment.setUserId(obj.getInt("userid"));
                comment.setItemId(obj.getInt("itemid"));
                comment.setUsername(obj.getString("username"));
                comments.add(comment);
            } catch (JSONException e) {
                Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            }
        }
        return comments;
    }

    /**
     * The page travels as a form field here, whereas the paged loaders put it in the URL path.
     */
    public void search(String q, int page, NewsListCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("search", q);
        // Concatenating with the empty string turns the int into its decimal text, so page 2 is
        // sent as "2".
        formBody.add("page", "" + page);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/search");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new ListArrayCallback(this, callback));
    }

    /**
     * The item id and content type are sent as form fields id and type, and the reply goes to
     * ArrayResponseCallback.
     */
    public void loadComments(int itemId, int type, CommentsCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("type", "" + type);
        formBody.add("id", "" + itemId);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getComment/");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new ArrayResponseCallback(this, callback));
    }

    /**
     * Every field is passed through as the caller's string, so the caller formats the rate, type
     * and ids before calling.
     */
    public void addComment(String token, String userid, String itemid, String text, String rate, String type, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("token", token);
        formBody.add("userid", userid);
        formBody.add("itemid", itemid);
        formBody.add("text", text);
        formBody.add("rate", rate);
        formBody.add("type", type);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/addComment");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new AddCommentCallback(this, callback));
    }

    /**
     * OkHttp requires a body for POST, so an empty form body is built even though no fields are
     * sent; page 3 requests ".../getNews/3".
     */
    public void loadNews(int page, NewsListCallback callback) {
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getNews/" + page);
        req.post(formBody);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new NewsPageCallback(this, callback));
    }

    /**
     * Same empty-body POST pattern as loadNews, with the page appended to the getMoment path.
     */
    public void loadMoment(int page, MomentCallback callback) {
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getMoment/" + page);
        req.post(formBody);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new MomentPageCallback(this, callback));
    }

    /**
     * Same pattern again for getVideo, answered through VideosCallback.
     */
    public void loadVideos(int page, VideosCallback callback) {
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getVideo/" + page);
        req.post(formBody);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new VideoPageCallback(this, callback));
    }

    /**
     * Unlike the paged loaders, the id goes in the form body, and the reply is handled by
     * NewsResponseCallback.
     */
    public void loadTagNews(int id, NewsListCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("id", "" + id);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getTagNews/");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new NewsResponseCallback(this, callback));
    }

    /**
     * Both id and type are strings here, so int ids must be converted by the caller.
     */
    public void loadItem(String id, String type, NewsItemCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("type", type);
        formBody.add("id", id);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getItem/");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new NewsItemResponseCallback(this, callback));
    }

    /**
     * Builds a separate client for this one call, with 30-second limits on connecting, writing and
     * reading.
     */
    public void chargeOtp(String code, String phone, String pin, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("phone", phone);
        formBody.add("pin", pin);
        formBody.add("code", code);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/sms/otp/chargeotp");
        req.post(body);
        okhttp3.Request request = req.build();
        // A new client per call shares no connection pool with httpClient; the 30-second limits
        // apply only to this request.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okhttp3.OkHttpClient client = builder.build();
        client.newCall(request).enqueue(new ListObjectCallback(this, callback));
    }

    public void login(String password, String username, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("username", username);
        formBody.add("password", password);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("https://server.example/app/api/login");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new JsonResponseCallback(this, callback));
    }

    /**
     * Nothing is reported back to the caller; LogUserCallback receives only this client. The uuid
     * is sent under the upper-case key UUID.
     */
    public void logUser(String type, String version, String publisher, String device, String uuid, String phone) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("phone", phone);
        formBody.add("device", device);
        formBody.add("publisher", publisher);
        formBody.add("version", version);
        formBody.add("type", type);
        formBody.add("UUID", uuid);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/sms/log/user");
        req.post(body);
        okhttp3.Request request = req.build();
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okhttp3.OkHttpClient client = builder.build();
        client.newCall(request).enqueue(new LogUserCallback(this));
    }

    /**
     * Sends only the phone number, over its own 30-second client, and reports through
     * JsonObjectCallback.
     */
    public void pushOtp(String phone, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("phone", phone);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/sms/otp/pushotp");
        req.post(body);
        okhttp3.Request request = req.build();
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okhttp3.OkHttpClient client = builder.build();
        client.newCall(request).enqueue(new JsonObjectCallback(this, callback));
    }

    /**
     * No body is set, so OkHttp sends a GET. The id is appended to the path exactly as given.
     */
    public void checkCounter(String id) {
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/sms/counter/check/45/" + id);
        okhttp3.Request request = req.build();
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okhttp3.OkHttpClient client = builder.build();
        client.newCall(request).enqueue(new CounterCheckCallback(this));
    }

    public void trackInstall(String UUID, String version) {
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        // Path order is version first, then UUID, so version "1.2" and UUID "abc" give
        // ".../install/45/1.2/abc".
        req.url("http://server.example/sms/counter/install/45/" + version + "/" + UUID);
        okhttp3.Request request = req.build();
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okhttp3.OkHttpClient client = builder.build();
        client.newCall(request).enqueue(new InstallCounterCallback(this));
    }

    /**
     * Uses the shared client and also hands the phone number to OtpCheckCallback.
     */
    public void checkOtp(String phone, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("phone", phone);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/sms/otp/check");
        req.post(body);
        okhttp3.Request request = req.build();
        // OtpCheckCallback also receives the phone number, not just the callback.
        this.httpClient.newCall(request).enqueue(new OtpCheckCallback(this, callback, phone));
    }

    /**
     * Posts username, password and phone; SignupCallback delivers the parsed object, or null on
     * any failure.
     */
    public void signup(String password, String username, String phone, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("username", username);
        formBody.add("password", password);
        formBody.add("phone", phone);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("https://server.example/app/api/signup");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new SignupCallback(this, callback));
    }

    /**
     * Posts token, userid and password to setUser and reports through ObjectResponseCallback.
     */
    public void setUser(String token, String userid, String password, JsonCallback callback) {
        okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
        formBody.add("token", token);
        formBody.add("userid", userid);
        formBody.add("password", password);
        okhttp3.FormBody body = formBody.build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("https://server.example/app/api/setUser");
        req.post(body);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new ObjectResponseCallback(this, callback));
    }

    /**
     * Fetches the home screen data in one request; HomeDataCallback reports it as the separate
     * news, videos, top and moments lists of IndexCallback.
     */
    public void loadIndex(IndexCallback callback) {
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.url("http://server.example/app/api/getIndex/");
        req.post(formBody);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new HomeDataCallback(this, callback));
    }

    public void unsubscribe(JsonCallback callback) {
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().build();
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        // App.purchaseToken is read when this method runs. A null token is concatenated as the
        // text "null".
        req.url("http://server.example/app/unsub/mikhkoob/" + App.purchaseToken);
        req.post(formBody);
        okhttp3.Request request = req.build();
        this.httpClient.newCall(request).enqueue(new JsonObjectCallback(this, callback));
    }

    /**
     * Each list-style callback gets a status code, the parsed list and the raw JSON array it came
     * from.
     */
    public interface VideosCallback {
        void onVideos(int statusCode, ArrayList<News> news, JSONArray jsonArray);
    }

    /**
     * In the callbacks shown, a null object means a network failure, a non-2xx status or an
     * unparseable body.
     */
    public interface JsonCallback {
        void onResponse(JSONObject jsonObject);
    }

    public interface IndexCallback {
        void onIndex(int statusCode, ArrayList<News> news, ArrayList<News> videos, ArrayList<News> top, ArrayList<News> moments, JSONObject response);
    }

    public interface NewsItemCallback {
        void onItem(int statusCode, News news, JSONArray jsonArray);
    }

    public interface MomentCallback {
        void onMoment(int statusCode, ArrayList<News> news, JSONArray jsonArray);
    }

    public interface NewsListCallback {
        void onNews(int statusCode, ArrayList<News> news, JSONArray jsonArray);
    }

    public interface CommentsCallback {
        void onComments(int statusCode, ArrayList<Comment> comments, JSONArray jsonArray);
    }

}
