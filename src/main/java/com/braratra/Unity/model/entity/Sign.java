package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * A "sign" row of the backend: the user signed in on the day of createdAt.
 */
public class Sign {
    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }
}
