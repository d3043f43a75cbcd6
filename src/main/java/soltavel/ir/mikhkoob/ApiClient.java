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
    private final d.F httpClient;
    private Context context;

    public ApiClient(Context cn) {
        this.context = cn;
        this.httpClient = new d.F();
    }

    final ArrayList<News> parseNews(JSONArray response_data) {
        ArrayList<News> news = new ArrayList<>();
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
                item.setRate((float) obj.getDouble("rate"));
                item.setType(obj.getInt("type"));

                if (obj.has("url"))
                    item.setUrl(obj.getString("url"));

                news.add(item);
            } catch (JSONException e) {
                Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            }
        }
        return news;
    }

    private ArrayList<Comment> parseComments(JSONArray response_data) {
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

    public void search(String q, int page, NewsListCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("search", q);
        formBody.a("page", "" + page);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/search");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new ListArrayCallback(this, callback));
    }

    public void loadComments(int itemId, int type, CommentsCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("type", "" + type);
        formBody.a("id", "" + itemId);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getComment/");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new ArrayResponseCallback(this, callback));
    }

    public void addComment(String token, String userid, String itemid, String text, String rate, String type, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("token", token);
        formBody.a("userid", userid);
        formBody.a("itemid", itemid);
        formBody.a("text", text);
        formBody.a("rate", rate);
        formBody.a("type", type);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/addComment");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new AddCommentCallback(this, callback));
    }

    public void loadNews(int page, NewsListCallback callback) {
        d.x formBody = new d.x.a_2().a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getNews/" + page);
        req.a(formBody);
        d.J request = req.a();
        this.httpClient.a(request).a(new NewsPageCallback(this, callback));
    }

    public void loadMoment(int page, MomentCallback callback) {
        d.x formBody = new d.x.a_2().a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getMoment/" + page);
        req.a(formBody);
        d.J request = req.a();
        this.httpClient.a(request).a(new MomentPageCallback(this, callback));
    }

    public void loadVideos(int page, VideosCallback callback) {
        d.x formBody = new d.x.a_2().a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getVideo/" + page);
        req.a(formBody);
        d.J request = req.a();
        this.httpClient.a(request).a(new VideoPageCallback(this, callback));
    }

    public void loadTagNews(int id, NewsListCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("id", "" + id);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getTagNews/");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new NewsResponseCallback(this, callback));
    }

    public void loadItem(String id, String type, NewsItemCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("type", type);
        formBody.a("id", id);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getItem/");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new ItemResponseCallback(this, callback));
    }

    public void chargeOtp(String code, String phone, String pin, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("phone", phone);
        formBody.a("pin", pin);
        formBody.a("code", code);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/otp/chargeotp");
        req.a(body);
        d.J request = req.a();
        d.F.a_2 builder = new d.F.a_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        d.F client = builder.a();
        client.a(request).a(new ListObjectCallback(this, callback));
    }

    public void login(String password, String username, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("username", username);
        formBody.a("password", password);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/login");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new JsonResponseCallback(this, callback));
    }

    public void logUser(String type, String version, String publisher, String device, String uuid, String phone) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("phone", phone);
        formBody.a("device", device);
        formBody.a("publisher", publisher);
        formBody.a("version", version);
        formBody.a("type", type);
        formBody.a("UUID", uuid);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/log/user");
        req.a(body);
        d.J request = req.a();
        d.F.a_2 builder = new d.F.a_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        d.F client = builder.a();
        client.a(request).a(new LogUserCallback(this));
    }

    public void pushOtp(String phone, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("phone", phone);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/otp/pushotp");
        req.a(body);
        d.J request = req.a();
        d.F.a_2 builder = new d.F.a_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        d.F client = builder.a();
        client.a(request).a(new PushOtpCallback(this, callback));
    }

    public void checkCounter(String id) {
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/counter/check/45/" + id);
        d.J request = req.a();
        d.F.a_2 builder = new d.F.a_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        d.F client = builder.a();
        client.a(request).a(new CounterCheckCallback(this));
    }

    public void trackInstall(String UUID, String version) {
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/counter/install/45/" + version + "/" + UUID);
        d.J request = req.a();
        d.F.a_2 builder = new d.F.a_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        d.F client = builder.a();
        client.a(request).a(new InstallCounterCallback(this));
    }

    public void checkOtp(String phone, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("phone", phone);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/sms/otp/check");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new OtpCheckCallback(this, callback, phone));
    }

    public void signup(String password, String username, String phone, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("username", username);
        formBody.a("password", password);
        formBody.a("phone", phone);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/signup");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new SignupCallback(this, callback));
    }

    public void setUser(String token, String userid, String password, JsonCallback callback) {
        d.x.a_2 formBody = new d.x.a_2();
        formBody.a("token", token);
        formBody.a("userid", userid);
        formBody.a("password", password);
        d.x body = formBody.a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/setUser");
        req.a(body);
        d.J request = req.a();
        this.httpClient.a(request).a(new ObjectResponseCallback(this, callback));
    }

    public void loadIndex(IndexCallback callback) {
        d.x formBody = new d.x.a_2().a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/api/getIndex/");
        req.a(formBody);
        d.J request = req.a();
        this.httpClient.a(request).a(new HomeDataCallback(this, callback));
    }

    public void unsubscribe(JsonCallback callback) {
        d.x formBody = new d.x.a_2().a();
        d.J.a_2 req = new d.J.a_2();
        req.b("http://server.example/app/unsub/mikhkoob/" + App.purchaseToken);
        req.a(formBody);
        d.J request = req.a();
        this.httpClient.a(request).a(new JsonObjectCallback(this, callback));
    }

    public interface VideosCallback {
        void onVideos(int statusCode, ArrayList<News> news, JSONArray jsonArray);
    }

    public interface JsonCallback {
        void onResponse(JSONObject jsonObject);
    }

    public interface IndexCallback {
        void onIndex(int statusCode, ArrayList<News> breaking, ArrayList<News> hot, ArrayList<News> review, ArrayList<News> special, JSONObject response);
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
