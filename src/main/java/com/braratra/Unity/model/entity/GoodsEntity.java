package com.braratra.Unity.model.entity;

/**
 * A "goods" row of the backend. It is written by fastjson and read back by Gson, so every field
 * has a public getter.
 */
public class GoodsEntity {
    private String name;
    private String desc;
    private int integral;
    private Image image;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIntegral() {
        return integral;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The goods picture, a backend file object.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
