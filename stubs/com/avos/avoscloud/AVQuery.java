// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): a query over one table of the local store.
package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final Map<String, Object> conditions = new LinkedHashMap<>();
    private final List<String> descendingKeys = new ArrayList<>();
    private int skip = 0;
    private int limit = 100;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKeys.clear();
        descendingKeys.add(key);
        return this;
    }

    public AVQuery<T> addDescendingOrder(String key) {
        descendingKeys.add(key);
        return this;
    }

    public AVQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    private static boolean matches(Object actual, Object expected) {
        if (actual instanceof Number && expected instanceof Number) {
            return ((Number) actual).doubleValue() == ((Number) expected).doubleValue();
        }
        return expected == null ? actual == null : expected.equals(actual);
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    @SuppressWarnings("unchecked")
    private List<T> run(int skip, int limit) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (AVOSCloud.LOCK) {
            JSONArray table = AVOSCloud.table(className);
            for (int i = 0; i < table.length(); i++) {
                JSONObject row = table.optJSONObject(i);
                boolean ok = true;
                for (Map.Entry<String, Object> c : conditions.entrySet()) {
                    Object actual = row.isNull(c.getKey()) ? null : row.opt(c.getKey());
                    ok &= matches(actual, c.getValue());
                }
                if (ok) {
                    rows.add(AVObject.copy(row));
                }
            }
        }
        if (!descendingKeys.isEmpty()) {
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    for (String key : descendingKeys) {
                        int c = AVQuery.compare(b.opt(key), a.opt(key));
                        if (c == 0 && ("createdAt".equals(key) || "updatedAt".equals(key))) {
                            // Same millisecond: the later insert is the newer row.
                            c = Long.compare(b.optLong("_seq"), a.optLong("_seq"));
                        }
                        if (c != 0) {
                            return c;
                        }
                    }
                    return 0;
                }
            });
        }
        List<T> result = new ArrayList<>();
        for (int i = skip; i < rows.size() && result.size() < limit; i++) {
            result.add((T) AVObject.fromRow(className, rows.get(i)));
        }
        return result;
    }

    public void findInBackground(final FindCallback<T> callback) {
        // The query runs at once on the calling thread while holding AVOSCloud.LOCK, and only the
        // callback is posted. It never reports an error. The LeanCloud SDK instead runs the query
        // on its server, off the calling thread.
        final List<T> list = run(skip, limit);
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(list, null);
            }
        });
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        deliver(run(skip, 1), callback);
    }

    public void getInBackground(String objectId, final GetCallback<T> callback) {
        whereEqualTo("objectId", objectId);
        deliver(run(0, 1), callback);
    }

    private void deliver(List<T> list, final GetCallback<T> callback) {
        final T object = list.isEmpty() ? null : list.get(0);
        final AVException error = object == null ? new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.") : null;
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(object, error);
            }
        });
    }
}
