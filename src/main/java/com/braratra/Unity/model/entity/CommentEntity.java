package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * A "comment" row of the backend; shareId is the objectId of the commented share.
 */
public class CommentEntity {
    private String userName;
    private String avatar;
    private String content;
    private String shareId;
    private Date createdAt;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getShareId() {
        return shareId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
