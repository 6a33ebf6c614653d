/*
 * Keeps request parameters as a TreeMap from each name to a sorted set of its values, so names and
 * values both come out in sorted order. Names and values can be percent-encoded on the way in
 * through signpost's OAuth helper, and toFormString and toQuotedPair render entries as text.
 */
package http.oauth;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import oauth.signpost.OAuth;

public class QueryParams implements Map<String, SortedSet<String>>, Serializable {

    private TreeMap<String, SortedSet<String>> params;

    public QueryParams() {
        params = new TreeMap<String, SortedSet<String>>();
    }

    public String getFirst(Object key) {
        return getFirstValue(key, false);
    }

    /**
     * Duplicate values collapse, and first() gives the smallest value in string order, not the
     * first one added; a missing key or an empty set gives null.
     */
    public String getFirstValue(Object key, boolean decoded) {
        SortedSet<String> values = params.get(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        String firstValue = values.first();
        return decoded ? OAuth.percentDecode(firstValue) : firstValue;
    }

    /**
     * For example, a stored value abc under token gives token="abc"; the value is used exactly as
     * stored.
     */
    public String toQuotedPair(String param) {
        String value = getFirst(param);
        if (value == null) {
            return null;
        } else {
            return param + "=\"" + value + "\"";
        }
    }

    /**
     * The lookup uses the encoded key when encode is true, so a raw key finds a set stored under
     * its encoded form. A null value still creates an empty set for a new key and returns null;
     * otherwise the stored, possibly encoded, value is returned.
     */
    public String addValue(String key, String value, boolean encode) {
        SortedSet<String> values = params.get(encode ? OAuth.percentEncode(key) : key);
        if (values == null) {
            values = new TreeSet<String>();
            if (encode) {
                key = OAuth.percentEncode(key);
            }
            params.put(key, values);
        }
        if (value != null) {
            if (encode) {
                value = OAuth.percentEncode(value);
            }
            values.add(value);
        }
        return value;
    }

    public String add(String key, String value) {
        return addValue(key, value, false);
    }

    /**
     * With encode true, the encoded key's old values are dropped, each value is re-added encoded,
     * and the new set is returned; with false, the given set is stored as is and the previous set
     * is returned.
     */
    public SortedSet<String> setValues(String key, SortedSet<String> values, boolean encode) {
        if (encode) {
            remove(OAuth.percentEncode(key));
            for (String value : values) {
                addValue(key, value, true);
            }
            return get(OAuth.percentEncode(key));
        } else {
            return params.put(key, values);
        }
    }

    public SortedSet<String> put(String key, SortedSet<String> value) {
        return setValues(key, value, false);
    }

    public void addAllValues(Map<? extends String, ? extends SortedSet<String>> map, boolean encode) {
        if (encode) {
            for (String key : map.keySet()) {
                setValues(key, map.get(key), true);
            }
        } else {
            params.putAll(map);
        }
    }

    /**
     * Values are written as stored, so they must be encoded beforehand; key a with values 1 and 2
     * gives a=1&a=2, and a missing key gives a= .
     */
    public String toFormString(Object key) {
        StringBuilder s = new StringBuilder();

        key = OAuth.percentEncode((String) key);
        SortedSet<String> keyValues = params.get(key);
        if (keyValues == null) {
            return key + "=";
        }

        for (Iterator<String> i = keyValues.iterator(); i.hasNext(); ) {
            String val = i.next();
            s.append(key + "=" + val);
            if (i.hasNext()) {
                s.append("&");
            }
        }

        return s.toString();
    }

    /**
     * Counts values, not names: names holding two values and one value give 3, and a name whose
     * set is empty adds 0.
     */
    public int size() {
        int size = 0;
        for (String key : params.keySet()) {
            size += params.get(key).size();
        }
        return size;
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    public boolean containsKey(Object key) {
        return params.containsKey(key);
    }

    public boolean containsValue(Object value) {
        for (SortedSet<String> v : params.values()) {
            if (v.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public SortedSet<String> get(Object key) {
        return params.get(key);
    }

    public SortedSet<String> remove(Object key) {
        return params.remove(key);
    }

    public void putAll(Map<? extends String, ? extends SortedSet<String>> m) {
        params.putAll(m);
    }

    public void clear() {
        params.clear();
    }

    public Set<String> keySet() {
        return params.keySet();
    }

    public Collection<SortedSet<String>> values() {
        return params.values();
    }

    public Set<Map.Entry<String, SortedSet<String>>> entrySet() {
        return params.entrySet();
    }
}
