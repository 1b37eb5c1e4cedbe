/*
 * Builds the Lua table constructor that the game's scripts load from an SDK callback. Pairs keep
 * the order they were set in; strings are quoted and escaped, numbers stay bare, null is nil.
 */
package tools;

import java.util.LinkedHashMap;
import java.util.Map;

public class LuaTable {
    private final Map<String, Object> pairs = new LinkedHashMap<>();

    public void Set(String key, String value) {
        pairs.put(key, value);
    }

    public void Set(String key, int value) {
        pairs.put(key, value);
    }

    public String GetTableString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> pair : pairs.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(pair.getKey()).append('=');
            Object value = pair.getValue();
            if (value == null) {
                sb.append("nil");
            } else if (value instanceof String) {
                sb.append('"').append(((String) value).replace("\\", "\\\\")
                        .replace("\"", "\\\"").replace("\n", "\\n")).append('"');
            } else {
                sb.append(value);
            }
        }
        return sb.append('}').toString();
    }
}
