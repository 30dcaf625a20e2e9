/*
 * Models one share post: who posted it (userName, avatar), its text, the recipe it refers to
 * (foodId, foodName, foodImage), when it was created and an attached picture. All fields are read
 * through getters only.
 */
package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * A "share" row of the backend.
 */
public class MomentEntity {
    /**
     * Identifies the share itself; comment rows point back to it through their shareId.
     */
    private String objectId;
    private String userName;
    private String avatar;
    private String content;
    private String foodId;
    private String foodImage;
    private String foodName;
    private Date createdAt;
    private Image image;

    public String getObjectId() {
        return objectId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public String getFoodName() {
        return foodName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The shared picture, a backend file object.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
