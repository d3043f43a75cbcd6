/*
 * Posts JSON-encoded request objects to an analytics server and turns each reply into a typed
 * result object. The public send methods fill a request DTO and pass it to request, which calls
 * requestBytes; requestBytes runs send to collect the response body, and request then parses that
 * body with the shared Gson. When classOfT can be instantiated, failures inside request come back
 * as a result object carrying an error code rather than as an exception.
 */
package net.melsafen.amaroid.api;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import c.a.c.FormValue;
import c.a.c.HttpRequest;
import c.a.c.PostTask;
import c.a.c.Task;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.melsafen.amaroid.dto.ReqEvent;
import net.melsafen.amaroid.dto.ReqSession;
import net.melsafen.amaroid.dto.SonSession;
import net.melsafen.amaroidsdk.dto.SonSuccess;

/**
 * Single shared instance; Gson and the date format are built lazily and then reused.
 */
public class AmaroidWebService {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static AmaroidWebService instance;
    private static Gson gson;
    private static SimpleDateFormat dateFormat;

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private AmaroidWebService() {
    }

    public static AmaroidWebService getInstance() {
        if (instance == null) {
            instance = new AmaroidWebService();
        }
        return instance;
    }

    /**
     * Serializes object to JSON and sends it as one form value named param in a POST, with
     * accountId as a header; the response body is written to output. With a null object no form
     * parameters are built and params stays null.
     */
    private void send(String serverUrl, String url, Object object,
                      OutputStream output, String accountId) throws c.a.b.a.HttpException {
        HashMap<String, FormValue> params = null;
        if (object != null) {
            params = new HashMap<>();
            params.put("param", new FormValue(null, gson().toJson(object)));
        }
        // The URL is plain concatenation, so the slash must come from one side: a base URL ending
        // in / plus ws/analytics/event gives the full event path.
        final HttpRequest r = new HttpRequest(serverUrl + url, params, HttpRequest.Method.POST);
        r.headers = new HashMap<>();
        r.headers.put("accountId", accountId);

        // The request writes its response into the caller's stream, which is how requestBytes gets
        // the body.
        r.setOutput(output);
        // isEnabled returns true, so each request is marked enabled.
        r.enabled = isEnabled();

        // ApiErrorListener throws on a FAILURE outcome, so failures reported to it surface as
        // exceptions that the catch below converts.
        final Task task = new PostTask(r, new ApiErrorListener(this));
        try {
            // Any exception from the task becomes an HttpException code: r.errorCode when nonzero
            // (7 stays 7), otherwise 98.
            task.execute();
        } catch (Exception e) {
            throw new c.a.b.a.HttpException(r.errorCode == 0 ? 98 : r.errorCode);
        }
    }

    /**
     * Buffers the whole response in memory and returns it; an HttpException from send passes
     * through unchanged.
     */
    private byte[] requestBytes(String serverUrl, String url, Object object,
                                String accountId) throws c.a.b.a.HttpException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        send(serverUrl, url, object, output, accountId);
        return output.toByteArray();
    }

    /**
     * Locale.US keeps digits and separators independent of the device locale, so the reader and
     * the writer agree on the text.
     */
    private static SimpleDateFormat dateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        }
        return dateFormat;
    }

    /**
     * Builds Gson once with a reader and a writer for Date, both using dateFormat().
     */
    private static Gson gson() {
        if (gson == null) {
            final GsonBuilder builder = new GsonBuilder();
            // Reads Date fields from responses with the shared pattern.
            builder.registerTypeAdapter(Date.class, new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
                    try {
                        // A string that does not match the pattern yields null instead of an
                        // error, so the field is left null.
                        return dateFormat().parse(json.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            builder.registerTypeAdapter(Date.class, new JsonSerializer() {
                @Override
                public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext ctx) {
                    // A null src gives null; other dates use the same pattern the reader expects,
                    // so values round-trip.
                    return src == null ? null : new JsonPrimitive(dateFormat().format((Date) src));
                }
            });
            // Built once; later calls return this instance with both adapters already registered.
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Failures inside the call do not escape: the result is a classOfT instance carrying the
     * HttpException code, or 99 for an empty body or any other Throwable. classOfT must be a
     * SonSuccess with an accessible no-arg constructor, or those paths end in RuntimeException.
     */
    public Object request(String serverUrl, String url, Object object,
                          Class classOfT, String packageId) {
        // Set only by the HttpException catch; the code after the try runs only on that path,
        // because every other path returns or throws inside it.
        c.a.b.a.HttpException amaroidError;
        Object result = null;
        try {
            byte[] resBytes = requestBytes(serverUrl, url, object, packageId);
            String res = null;
            try {
                // UTF-8 is a charset the JVM must support, so this catch is not expected to run
                // and res holds the decoded body.
                res = new String(resBytes, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            // A zero-byte body decodes to an empty string and falls through to the code 99 result;
            // any non-empty text goes to Gson.
            if (res != null && res.length() != 0) {
                // Malformed JSON throws here and reaches the Throwable handler; a body that is the
                // JSON literal null yields a null result.
                result = gson().fromJson(res, classOfT);
                return result;
            }
            // An empty response is reported with error code 99
            try {
                result = classOfT.newInstance();
                ((SonSuccess) result).setErrorCode(99);
            } catch (Exception e) {
                // This RuntimeException is still inside the outer try, so the Throwable handler
                // catches it, logs it and tries newInstance once more.
                throw new RuntimeException(e);
            }
            return result;
        } catch (c.a.b.a.HttpException e) {
            // HTTP failures skip the log and fall through to build a result carrying the
            // exception's code.
            amaroidError = e;
        } catch (Throwable e) {
            Log.e("Amaroid", "JsonSyntaxException and other unknown exception",
                    e);
            try {
                result = classOfT.newInstance();
                ((SonSuccess) result).setErrorCode(99);
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
            return result;
        }

        try {
            // Same construction as the other error paths, but with the code from the caught
            // HttpException, for example 98 when send saw an errorCode of 0.
            result = classOfT.newInstance();
            ((SonSuccess) result).setErrorCode(amaroidError.getCode());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Copies every argument except packageId into a ReqSession and posts it to the session
     * endpoint, with packageId becoming the accountId header; versionCode is widened to long.
     */
    public SonSession sendSession(String packageName, String versionName,
            int versionCode, String tag, String tag2, String tag3, String hostBrand, String hostModel,
            Integer hostApiLevel, String hostLayout, Integer hostDensity, Long hostFeatureMask,
            Long hostNativeMask, String deviceIdent, String imei, String imsi, String packageId) {
        ReqSession p = new ReqSession();
        p.setPackageName(packageName);
        p.setVersionName(versionName);
        p.setVersionCode((long) versionCode);
        p.setTag(tag);
        p.setTag2(tag2);
        p.setTag3(tag3);
        p.setHostBrand(hostBrand);
        p.setHostModel(hostModel);
        p.setHostLayout(hostLayout);
        p.setHostApiLevel(hostApiLevel);
        p.setHostDensity(hostDensity);
        p.setHostFeatureMask(hostFeatureMask);
        p.setHostNativeMask(hostNativeMask);
        p.setDeviceIdent(deviceIdent);
        p.setImei(imei);
        p.setImsi(imsi);

        return (SonSession) request("https://ws.analytics.example/",
                "ws/analytics/session", p, SonSession.class, packageId);
    }

    /**
     * Posts a ReqEvent of type Push with the session id and push fields to the event endpoint; a
     * null sessionId is passed through as is.
     */
    public SonSuccess sendPushEvent(Long sessionId, Long pushId,
            String pushAction, String pushTarget, String userAction, String packageId) {
        ReqEvent p = new ReqEvent();
        p.setType("Push");
        p.setSessionId(sessionId);
        p.setPushId(pushId);
        p.setPushAction(pushAction);
        p.setPushTarget(pushTarget);
        p.setUserAction(userAction);

        return (SonSuccess) request("https://ws.analytics.example/",
                "ws/analytics/event", p, SonSuccess.class, packageId);
    }

    /**
     * Same endpoint as sendPushEvent, but with type PageView and a page name in place of the push
     * fields.
     */
    public SonSuccess sendPageView(Long sessionId, String pageName, String packageId) {
        ReqEvent p = new ReqEvent();
        p.setType("PageView");
        p.setSessionId(sessionId);
        p.setPageName(pageName);

        return (SonSuccess) request("https://ws.analytics.example/",
                "ws/analytics/event", p, SonSuccess.class, packageId);
    }

    /**
     * Read by send for each request; it returns true under every condition.
     */
    public boolean isEnabled() {
        return true;
    }
}
