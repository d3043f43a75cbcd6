// Stand-in for the content side of the app's server (http://server.example/app/api/...): the shipped
// data set in stubs/server/data.json (index texts, sliders, banner, tags, news, videos, moments) and
// the queries on it, answered in the JSON ApiClient.parseNews and HomeDataCallback read; also the
// plain placeholder PNGs its image urls point at.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Content {

    static final String DATA_FILE = "stubs/server/data.json";
    static final String IMAGE_BASE = "http://server.example/img/";
    static final int PAGE_SIZE = 20;

    private static JsonObject data;

    private Content() {
    }

    /** The data set, read once from DATA_FILE (relative to the working directory). */
    static synchronized JsonObject data() {
        if (data == null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        return data;
    }

    private static List<JsonObject> items() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("items")) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** An item as parseNews reads it; lists carry the summary as text, getItem the full body. */
    static JsonObject itemJson(JsonObject item, boolean full) {
        JsonObject o = new JsonObject();
        int id = item.get("id").getAsInt();
        o.addProperty("id", id);
        o.addProperty("image_url", IMAGE_BASE + "item_" + id + ".png");
        o.addProperty("title", item.get("title").getAsString());
        o.addProperty("text", item.get(full ? "body" : "summary").getAsString());
        o.addProperty("date", item.get("date").getAsString());
        o.addProperty("rate", item.get("rate").getAsDouble());
        o.addProperty("type", item.get("type").getAsInt());
        if (item.has("url")) {
            o.addProperty("url", item.get("url").getAsString());
        }
        return o;
    }

    private static JsonArray toArray(List<JsonObject> items, int from, int count) {
        JsonArray array = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i < from + count; i++) {
            array.add(itemJson(items.get(i), false));
        }
        return array;
    }

    private static JsonArray page(List<JsonObject> items, int page) {
        if (page < 1) {
            return new JsonArray();
        }
        return toArray(items, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    private static List<JsonObject> ofType(int type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items()) {
            if (item.get("type").getAsInt() == type) {
                result.add(item);
            }
        }
        return result;
    }

    /** getNews, getVideo, getMoment: type 1, 2, 3, 20 a page, pages from 1. */
    static JsonArray list(int type, int page) {
        return page(ofType(type), page);
    }

    /** The index: the settings of data.json plus the four home lists. */
    static JsonObject index() {
        JsonObject index = data().getAsJsonObject("index").deepCopy();
        index.add("news", toArray(ofType(1), 0, 10));
        index.add("video", toArray(ofType(2), 0, 10));
        index.add("moment", toArray(ofType(3), 0, 10));
        List<JsonObject> top = items();
        top.sort((a, b) -> Double.compare(b.get("rate").getAsDouble(), a.get("rate").getAsDouble()));
        index.add("top", toArray(top, 0, 10));
        return index;
    }

    private static String tagName(int tagId) {
        for (JsonElement e : data().getAsJsonArray("tags")) {
            if (e.getAsJsonObject().get("id").getAsInt() == tagId) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static Set<Integer> tagsOf(JsonObject item) {
        Set<Integer> tags = new HashSet<>();
        for (JsonElement e : item.getAsJsonArray("tags")) {
            tags.add(e.getAsInt());
        }
        return tags;
    }

    /** search: items whose title, text or a tag name holds the query, 20 a page. */
    static JsonArray search(String query, int page) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject item : items()) {
                StringBuilder text = new StringBuilder();
                text.append(item.get("title").getAsString()).append('\n')
                        .append(item.get("summary").getAsString()).append('\n')
                        .append(item.get("body").getAsString());
                for (int tag : tagsOf(item)) {
                    text.append('\n').append(tagName(tag));
                }
                if (text.toString().toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(item);
                }
            }
        }
        return page(found, page);
    }

    static JsonObject find(int id) {
        for (JsonObject item : items()) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /** getItem: type "1" asks for a news item, any other type for a video or moment. */
    static JsonArray item(int id, String type) {
        JsonArray array = new JsonArray();
        JsonObject item = find(id);
        if (item != null && (item.get("type").getAsInt() == 1) == "1".equals(type)) {
            array.add(itemJson(item, true));
        }
        return array;
    }

    /**
     * getTagNews: for a tag id the items with that tag; for an item id (as the news and video
     * screens send it) the related items, those sharing a tag with it. One page at most.
     */
    static JsonArray tagNews(int id) {
        Set<Integer> tags = new HashSet<>();
        JsonObject self = find(id);
        if (self != null) {
            tags.addAll(tagsOf(self));
        } else if (tagName(id) != null) {
            tags.add(id);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items()) {
            Set<Integer> shared = tagsOf(item);
            shared.retainAll(tags);
            if (item != self && !shared.isEmpty()) {
                found.add(item);
            }
        }
        return toArray(found, 0, self != null ? 10 : PAGE_SIZE);
    }

    /** A 64x64 solid PNG whose colour follows the name. */
    static byte[] placeholderPng(String name) throws IOException {
        int rgb = name.hashCode() & 0xffffff;
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
