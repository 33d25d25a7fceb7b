/*
 * Models the left category tree of the category page in three levels: each res entry holds an
 * object list of ObjectBeanX categories, and each of those holds its own object list of ObjectBean
 * subcategories.
 */
package com.spark.huabang.entity;

import java.util.List;

//分类页左侧分类（cats/get_cats）
public class ShopLeftBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private List<ObjectBeanX> object;

        public List<ObjectBeanX> getObject() {
            return object;
        }

        public static class ObjectBeanX {
            private String cat_id;
            private String parent_id;
            private String cat_name;
            /**
             * Same JSON key as the outer list but a different element type; the nesting class
             * decides which type is parsed.
             */
            private List<ObjectBean> object;

            public String getCat_id() {
                return cat_id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<ObjectBean> getObject() {
                return object;
            }

            /**
             * Leaf level: only id and name, no parent_id.
             */
            public static class ObjectBean {
                private String cat_id;
                private String cat_name;

                public String getCat_id() {
                    return cat_id;
                }

                public String getCat_name() {
                    return cat_name;
                }
            }
        }
    }
}
