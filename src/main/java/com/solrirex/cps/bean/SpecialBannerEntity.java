/*
 * Layout of a special page: datas holds a state string, a coupon_special string and a list of
 * Special sections. Each section has an item_type, a title, a show_navs string, a list of
 * ItemChild entries and three single tiles, square, rectangle1 and rectangle2. Every tile and
 * every child carries the same trio of image, type and data strings.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class SpecialBannerEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private String state;
        private List<Special> lists;
        private String coupon_special;

        public String getState() {
            return state;
        }

        public List<Special> getLists() {
            return lists;
        }

        public String getCoupon_special() {
            return coupon_special;
        }
    }

    /**
     * Nothing here decides which of item, square, rectangle1 and rectangle2 a section fills, so
     * check each one for null instead of relying on item_type alone.
     */
    public static class Special {
        private String item_type;
        private List<ItemChild> item;
        private String title;
        /**
         * Square, Rectangle1 and Rectangle2 share one shape but use prefixed field names, such as
         * square_image against rectangle1_image, so each needs its own class; any of them may be
         * null in a section.
         */
        private Square square;
        private Rectangle1 rectangle1;
        private Rectangle2 rectangle2;
        private String show_navs;

        public String getItem_type() {
            return item_type;
        }

        public List<ItemChild> getItem() {
            return item;
        }

        public String getTitle() {
            return title;
        }

        public Square getSquare() {
            return square;
        }

        public Rectangle1 getRectangle1() {
            return rectangle1;
        }

        public Rectangle2 getRectangle2() {
            return rectangle2;
        }

        public String getShow_navs() {
            return show_navs;
        }
    }

    public static class ItemChild {
        /**
         * type, data, title and image are read independently, and the class does no checks, so any
         * of them may be null.
         */
        private String type;
        private String data;
        private String title;
        private String tt;
        private String image;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public String getTt() {
            return tt;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Square {
        private String square_image;
        private String square_type;
        private String square_data;

        public String getSquare_image() {
            return square_image;
        }

        public String getSquare_type() {
            return square_type;
        }

        public String getSquare_data() {
            return square_data;
        }
    }

    public static class Rectangle1 {
        private String rectangle1_image;
        private String rectangle1_type;
        private String rectangle1_data;

        public String getRectangle1_image() {
            return rectangle1_image;
        }

        public String getRectangle1_type() {
            return rectangle1_type;
        }

        public String getRectangle1_data() {
            return rectangle1_data;
        }
    }

    public static class Rectangle2 {
        private String rectangle2_image;
        private String rectangle2_type;
        private String rectangle2_data;

        public String getRectangle2_image() {
            return rectangle2_image;
        }

        public String getRectangle2_type() {
            return rectangle2_type;
        }

        public String getRectangle2_data() {
            return rectangle2_data;
        }
    }
}
