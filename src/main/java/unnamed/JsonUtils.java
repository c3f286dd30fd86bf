/*
 * Compares JSON values by structure and escapes strings for JSON output. Both methods are static
 * and stateless and share only the compiled escape pattern.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static final Pattern ESCAPE_PATTERN;

    static {
        Pattern.compile("\\\\.");
        // The character class holds a backslash, a double quote, a slash and the raw control
        // characters backspace, form feed, newline, carriage return and tab.
        ESCAPE_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    /**
     * Compares two JSON values deeply. Object key order does not matter, but array order does, so
     * {"a":[1,2]} and {"a":[2,1]} are unequal. Because the null checks come first, a Java null and
     * JSONObject.NULL compare unequal.
     */
    public static boolean jsonEquals(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if ((first instanceof JSONObject) && (second instanceof JSONObject)) {
            JSONObject firstObject = (JSONObject) first;
            JSONObject secondObject = (JSONObject) second;
            // Checking the lengths first, together with requiring every key of the first object in
            // the second, shows that both objects have exactly the same key set.
            if (firstObject.length() != secondObject.length()) {
                return false;
            }
            Iterator<String> keys = firstObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!secondObject.has(key)) {
                    return false;
                }
                try {
                    ArgumentChecks.checkNotNull(key);
                    if (!jsonEquals(firstObject.get(key), secondObject.get(key))) {
                        return false;
                    }
                } catch (JSONException e) {
                    // Any JSONException while reading a value counts as unequal instead of being
                    // thrown to the caller.
                    return false;
                }
            }
            return true;
        } else if ((first instanceof JSONArray) && (second instanceof JSONArray)) {
            JSONArray firstArray = (JSONArray) first;
            JSONArray secondArray = (JSONArray) second;
            if (firstArray.length() != secondArray.length()) {
                return false;
            }
            for (int i = 0; i < firstArray.length(); i++) {
                try {
                    if (!jsonEquals(firstArray.get(i), secondArray.get(i))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        } else {
            // Leaf values use equals(), so the same number in different boxed types, such as
            // Integer 1 and Long 1, compares unequal.
            return first.equals(second);
        }
    }

    /**
     * Returns null or empty input unchanged. Each matched character is replaced by a backslash
     * escape, so a"b becomes a\"b and a/b becomes a\/b.
     */
    public static String escapeJson(String value) {
        if (!TextUtils.isEmpty(value)) {
            Matcher matcher = ESCAPE_PATTERN.matcher(value);
            // The buffer is created only when the first match is found. A string with no matches
            // is therefore returned as the same instance without copying.
            StringBuffer stringBuffer = null;
            while (matcher.find()) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                char ch = matcher.group().charAt(0);
                if (ch != '\f') {
                    if (ch != '\r') {
                        if (ch != '\"') {
                            if (ch != '/') {
                                if (ch != '\\') {
                                    // Only backspace, tab and newline can reach this switch,
                                    // because the pattern matches nothing else that the outer
                                    // checks let through.
                                    switch (ch) {
                                        case '\b':
                                            // In an appendReplacement string a doubled backslash
                                            // writes a single literal backslash, so this produces
                                            // the two characters backslash and b.
                                            matcher.appendReplacement(stringBuffer, "\\\\b");
                                            break;
                                        case '\t':
                                            matcher.appendReplacement(stringBuffer, "\\\\t");
                                            break;
                                        case '\n':
                                            matcher.appendReplacement(stringBuffer, "\\\\n");
                                            break;
                                    }
                                } else {
                                    matcher.appendReplacement(stringBuffer, "\\\\\\\\");
                                }
                            } else {
                                matcher.appendReplacement(stringBuffer, "\\\\/");
                            }
                        } else {
                            matcher.appendReplacement(stringBuffer, "\\\\\\\"");
                        }
                    } else {
                        matcher.appendReplacement(stringBuffer, "\\\\r");
                    }
                } else {
                    matcher.appendReplacement(stringBuffer, "\\\\f");
                }
            }
            if (stringBuffer != null) {
                // appendTail copies the text after the last match. Without it, everything after
                // the final escaped character would be lost.
                matcher.appendTail(stringBuffer);
                return stringBuffer.toString();
            }
        }
        return value;
    }
}
