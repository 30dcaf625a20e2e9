package com.braratra.Unity.model.entity;

/**
 * A fixed sub-category tab: its title and the food service category id.
 */
public class CategoryEntity {
    private String title;
    private int id;

    public CategoryEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
