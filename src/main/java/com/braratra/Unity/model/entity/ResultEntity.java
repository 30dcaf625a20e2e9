package com.braratra.Unity.model.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Envelope of every food service answer. The food endpoints fill resultcode, the switch
 * endpoint fills status; result is kept as raw JSON and mapped by the caller.
 */
public class ResultEntity {
    private Integer resultcode;
    private Integer status;
    private JsonElement result;

    public Integer getResultcode() {
        return resultcode;
    }

    /**
     * -1 when the answer has no status.
     */
    public int getStatus() {
        return status == null ? -1 : status;
    }

    /**
     * result as JSON text, null when absent.
     */
    public String getStringResult() {
        if (result == null || result.isJsonNull()) {
            return null;
        }
        return result.toString();
    }

    public ObjectResult getObjectResult() {
        return new ObjectResult();
    }

    /**
     * The paged form of result: {"data":[...],"totalNum":N,"pn":..,"rn":..}.
     */
    public class ObjectResult {
        /**
         * result.data as JSON text, null when absent.
         */
        public String getDataString() {
            if (result == null || !result.isJsonObject()) {
                return null;
            }
            JsonElement data = ((JsonObject) result).get("data");
            if (data == null || data.isJsonNull()) {
                return null;
            }
            return data.toString();
        }
    }
}
