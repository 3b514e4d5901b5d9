/*
 * Plain data holders for a parsed config list. Each group holds its numeric id and type, a name,
 * its entry list and the JSON object it was read from. Each nested entry holds its own scalar
 * fields plus references to other entries, grouped by kind and by category. All fields are public
 * and every setter only assigns, so whatever parses the JSON fills these objects and nothing here
 * validates them.
 */
package app.sdk.ad.core.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One config group of the config list (events.CDKeyDialog): its id, type, name and entries, and the
 * JSON it came from.
 */
public class EmptyMarker {

    public int id;
    public int type;
    public String name;
    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * here.
     */
    public List<CDKeyEntry> entries;
    public JSONObject source;

    public void setId(int id) { this.id = id; }

    public void setType(int type) { this.type = type; }

    public void setName(String name) { this.name = name; }

    public void setEntries(List<CDKeyEntry> entries) { this.entries = entries; }

    public void setSource(JSONObject source) { this.source = source; }

    /** One entry of a config group, with the entries of its group by kind and category. */
    public static class CDKeyEntry {
        public String title, description, key, label, extra, category, value;
        public int weight, interval, limit, kind, priority, minCount, maxCount, delay, timeout;
        /**
         * These hold references to other entry objects, not copies, so one entry can sit in
         * several of these collections at once.
         */
        public List<CDKeyEntry> kindOneEntries;
        public Map<String, CDKeyEntry> matchedEntries, otherEntries, cachedEntries, extraEntries;
        /**
         * keys is a plain string list kept beside the maps; nothing here ties it to their key
         * sets.
         */
        public List<String> keys;

        public void setTitle(String title) { this.title = title; }

        public void setWeight(int weight) { this.weight = weight; }

        public void setInterval(int interval) { this.interval = interval; }

        public void setLimit(int limit) { this.limit = limit; }

        public void setDescription(String description) { this.description = description; }

        public void setKind(int kind) { this.kind = kind; }

        public void setKey(String key) { this.key = key; }

        public void setLabel(String label) { this.label = label; }

        public void setPriority(int priority) { this.priority = priority; }

        public void setExtra(String extra) { this.extra = extra; }

        public void setCategory(String category) { this.category = category; }

        public void setValue(String value) { this.value = value; }

        public void setMinCount(int minCount) { this.minCount = minCount; }

        public void setMaxCount(int maxCount) { this.maxCount = maxCount; }

        public void setDelay(int delay) { this.delay = delay; }

        public void setTimeout(int timeout) { this.timeout = timeout; }

        public void setKindOneEntries(List<CDKeyEntry> entries) { this.kindOneEntries = entries; }

        public void setMatchedEntries(Map<String, CDKeyEntry> entries) { this.matchedEntries = entries; }

        public void setOtherEntries(Map<String, CDKeyEntry> entries) { this.otherEntries = entries; }

        public void setCachedEntries(Map<String, CDKeyEntry> entries) { this.cachedEntries = entries; }

        public void setExtraEntries(Map<String, CDKeyEntry> entries) { this.extraEntries = entries; }

        public void setKeys(List<String> keys) { this.keys = keys; }
    }
}
