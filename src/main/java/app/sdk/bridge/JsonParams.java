/*
 * Immutable ad event record: the constructor sets ten final fields once, getters read them back,
 * and toString renders all ten as a JSON object whose keys equal the field names. Nothing
 * validates the arguments, so any string field may be null.
 */
package app.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad event for the game, posted on EventBus: count 0 is a click, 3 a result (level 0 = success).
 */
public class JsonParams {

    private final String name;
    private final String type;
    private final int level;
    private final int count;
    private final int index;
    private final String url;
    private final String cover;
    private final String path;
    private final String summary;
    private final boolean visible;

    /**
     * Argument order matches field order and nothing is checked, so swapping two adjacent ints
     * such as level and count still compiles.
     */
    public JsonParams(String name, String type, int level, int count, int index, String url, String cover,
                      String path, String summary, boolean visible) {
        this.name = name;
        this.type = type;
        this.level = level;
        this.count = count;
        this.index = index;
        this.url = url;
        this.cover = cover;
        this.path = path;
        this.summary = summary;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public String getSummary() {
        return summary;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        // Built fresh on each call, so the text always reflects the fields; with org.json, a null
        // string field removes its key instead of writing null.
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("type", type).put("level", level).put("count", count).put("index", index)
                    .put("url", url).put("cover", cover).put("path", path).put("summary", summary).put("visible", visible);
        } catch (JSONException e) {
            // Any JSONException yields "{}", so toString never throws.
            return "{}";
        }
        return json.toString();
    }
}
