// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): a file copied into filesDir/avfiles/,
// its url is "file://" + the copy's absolute path.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AVFile {
    private String objectId;
    private String name;
    private String url;

    private AVFile(String objectId, String name, String url) {
        this.objectId = objectId;
        this.name = name;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws FileNotFoundException {
        File source = new File(absoluteLocalFilePath);
        if (!source.isFile()) {
            throw new FileNotFoundException(absoluteLocalFilePath);
        }
        String id = AVOSCloud.newId();
        File dir = new File(AVOSCloud.context.getFilesDir(), "avfiles");
        dir.mkdirs();
        File copy = new File(dir, id + "_" + name);
        try {
            AVOSCloud.copy(new FileInputStream(source), new FileOutputStream(copy));
        } catch (IOException e) {
            throw e instanceof FileNotFoundException ? (FileNotFoundException) e : new FileNotFoundException(e.toString());
        }
        return new AVFile(id, name, "file://" + copy.getAbsolutePath());
    }

    static AVFile fromJSON(JSONObject json) {
        return new AVFile(json.optString("objectId", null), json.optString("name", null), json.optString("url", null));
    }

    JSONObject toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("__type", "File");
            json.put("objectId", objectId);
            json.put("name", name);
            json.put("url", url);
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String getUrl() {
        return url;
    }
}
