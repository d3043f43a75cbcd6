package soltavel.ir.mikhkoob;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class NewsResponseCallback implements d.g {
    final ApiClient owner;
    final ApiClient.NewsListCallback callback;

    NewsResponseCallback(ApiClient apiClient, ApiClient.NewsListCallback newsListCallback) {
        this.owner = apiClient;
        this.callback = newsListCallback;
    }

    @Override
    public void a(d.f_2 call, d.O response) throws IOException {
        String string = response.a().n().toString();
        if (response.o()) {
            if (this.callback != null) {
                for (int i = response.n().b() - 1; i >= 0; i--) {
                }
                try {
                    Logger.logInfo("aaa", string);
                    JSONArray jSONArray = new JSONArray(string);
                    if (jSONArray.length() == 0) {
                        this.callback.onNewsList(1, null, null);
                    } else {
                        this.callback.onNewsList(0, this.owner.parseNews(jSONArray), jSONArray);
                    }
                } catch (JSONException e) {
                    this.callback.onNewsList(-2, null, null);
                    Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                }
            }
            return;
        }
        throw new IOException("Unexpected code " + response);
    }

    @Override
    public void a(d.f_2 call, IOException iOException) {
        this.callback.onNewsList(-1, null, null);
        Logger.logError("printStackTrace()", Logger.stackTraceOf(iOException));
    }
}
