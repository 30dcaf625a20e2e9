/*
 * Models one recipe as returned by the food service: id, title, tags, imtro text, a list of album
 * picture strings, the Metarial lines (name and count) and the ordered Step entries (picture and
 * text). Only collect has a setter; every other field is read through getters only.
 */
package com.braratra.Unity.model.entity;

import java.util.List;

/**
 * A recipe of the food service. collect is not part of the answer; the app sets it from the
 * user's collect rows.
 */
public class FoodEntity {
    private String id;
    private String title;
    private String tags;
    private String imtro;
    private List<String> albums;
    private List<Metarial> metarials;
    private List<Step> steps;
    /**
     * Boxed Boolean, so null means the collected state has not been set yet, as distinct from true
     * or false.
     */
    private Boolean collect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    public String getImtro() {
        return imtro;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public List<Metarial> getMetarials() {
        return metarials;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public Boolean getCollect() {
        return collect;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public static class Metarial {
        private String name;
        private String count;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }

    public static class Step {
        private String img;
        private String step;

        public String getImg() {
            return img;
        }

        public String getStep() {
            return step;
        }
    }
}
