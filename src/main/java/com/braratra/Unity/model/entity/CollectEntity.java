package com.braratra.Unity.model.entity;

/**
 * A "collect" row of the backend: a recipe the user collected.
 */
public class CollectEntity {
    private String foodId;
    private String foodName;
    private String foodTags;
    private String foodImage;

    public String getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodTags() {
        return foodTags;
    }

    public String getFoodImage() {
        return foodImage;
    }
}
