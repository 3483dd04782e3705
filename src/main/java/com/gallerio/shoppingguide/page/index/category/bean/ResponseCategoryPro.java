/*
 * Holds the category tree answer as nested read-only beans. The answer carries a status and one
 * entry per top category with its id, name, banner and jump. Each entry also holds a list of
 * sub-classes, each with its own name, icon and jump. These classes have getters only, so they
 * offer no way to set fields from code.
 */
package com.gallerio.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * Answer of "home/agg-class": the super category tree, one entry per top category with its
 * banner and sub-classes.
 */
public class ResponseCategoryPro {

    private int status;
    /**
     * getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One top category. */
    public static class DataBean {

        private String cid;
        private String name;
        private String banner;
        private int jump_type;
        private String jump_value;
        /**
         * Sub-classes in the order held; getSub_class returns this list itself.
         */
        private List<SubClassBean> sub_class;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        /** One sub-class of a top category, shown as an icon. */
        public static class SubClassBean {

            private String name;
            private String icon;
            private int jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
