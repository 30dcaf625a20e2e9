package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * An "integral" row of the backend: type 0 earned, 1 spent; count points for name.
 */
public class IntegralEntity {
    private int type;
    private int count;
    private String name;
    private Date createdAt;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
