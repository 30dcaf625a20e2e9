package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * A "sign" row of the backend: the user signed in on the day of createdAt.
 */
public class Sign {
    private String objectId;
    private String userId;
    private Date createdAt;

    public String getObjectId() {
        return objectId;
    }

    public String getUserId() {
        return userId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
