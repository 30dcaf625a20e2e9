/*
 * Holds one top-level category of the food service with its sub-categories. The nested
 * CategoryEntity here has a String id and a name, and is a different class from the top-level
 * CategoryEntity, whose id is an int.
 */
package com.braratra.Unity.model.entity;

import java.util.List;

/**
 * A top-level category of the food service with its sub-categories.
 */
public class AllCategoryEntity {
    private String name;
    private List<CategoryEntity> list;

    public String getName() {
        return name;
    }

    public List<CategoryEntity> getList() {
        return list;
    }

    public static class CategoryEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
