// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): one row of a table in the local store.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AVObject {
    final String className;
    /** Every field of the row as stored (files as {"__type":"File",...}), plus objectId/createdAt/updatedAt. */
    JSONObject data = new JSONObject();
    /** Keys put since the last save; only these are written into an existing row. */
    final Set<String> dirty = new HashSet<>();

    public AVObject(String className) {
        this.className = className;
    }

    static AVObject fromRow(String className, JSONObject row) {
        AVObject object = new AVObject(className);
        object.data = copy(row);
        return object;
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object = new AVObject(className);
        object.putRaw("objectId", objectId);
        return object;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    void putRaw(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void put(String key, Object value) {
        // A null value removes the key (org.json semantics).
        putRaw(key, value instanceof AVFile ? ((AVFile) value).toJSON() : value);
        dirty.add(key);
    }

    public Object get(String key) {
        Object value = data.opt(key);
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject && "File".equals(((JSONObject) value).optString("__type"))) {
            return AVFile.fromJSON((JSONObject) value);
        }
        return value;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getObjectId() {
        return data.optString("objectId", null);
    }

    public Date getCreatedAt() {
        return AVOSCloud.parseDate(data.optString("createdAt", null));
    }

    public JSONObject toJSONObject() {
        JSONObject json = copy(data);
        json.remove("_seq");
        json.remove("password");
        return json;
    }

    /** Writes this object into its row (or a new row); called under AVOSCloud.LOCK. */
    void saveNow() throws JSONException {
        JSONObject row = AVOSCloud.findRow(className, "objectId", getObjectId());
        if (row == null) {
            JSONObject fields = copy(data);
            fields.remove("createdAt");
            fields.remove("updatedAt");
            fields.remove("_seq");
            row = AVOSCloud.insert(className, fields);
        } else {
            for (String key : dirty) {
                if (data.has(key)) {
                    row.put(key, data.get(key));
                } else {
                    row.remove(key);
                }
            }
            row.put("updatedAt", AVOSCloud.formatDate(new Date()));
        }
        dirty.clear();
        // Pick up the stored state, keeping local values for keys the row does not have.
        for (Iterator<String> it = row.keys(); it.hasNext(); ) {
            String key = it.next();
            data.put(key, row.get(key));
        }
        AVOSCloud.persist();
    }

    /**
     * The save runs at once on the calling thread while holding AVOSCloud.LOCK, and only the
     * callback is posted. This differs from the LeanCloud SDK, which sends the save over the
     * network on a background thread and reports back later.
     */
    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        synchronized (AVOSCloud.LOCK) {
            try {
                saveNow();
            } catch (JSONException e) {
                error = new AVException(1, e.getMessage());
            }
        }
        final AVException result = error;
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(result);
                }
            }
        });
    }

    public void deleteInBackground(final DeleteCallback callback) {
        synchronized (AVOSCloud.LOCK) {
            AVOSCloud.removeRow(className, getObjectId());
            AVOSCloud.persist();
        }
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(null);
                }
            }
        });
    }
}
