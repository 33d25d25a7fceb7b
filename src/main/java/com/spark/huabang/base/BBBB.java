/*
 * Maps a JSON object with keys camera_0, camera_1 and camera_2 onto fields through fastjson's
 * JSONField names. Each camera holds an imgArr object and a thumbArr object, and each of those
 * carries an image name, a temp_url and an add_time, all kept as strings. The three camera classes
 * and their inner classes have the same fields and differ only in their type names.
 */
package com.spark.huabang.base;

import com.alibaba.fastjson.annotation.JSONField;

public class BBBB {

    /**
     * The JSONField name ties the snake_case key to the camelCase field, so the field can be
     * renamed without changing the mapping as long as the annotation stays.
     */
    @JSONField(name = "camera_0")
    public Camera0Bean camera0;
    @JSONField(name = "camera_1")
    public Camera1Bean camera1;
    @JSONField(name = "camera_2")
    public Camera2Bean camera2;


    public static class Camera0Bean {

        @JSONField(name = "imgArr")
        public ImgArrBeanX imgArr;
        @JSONField(name = "thumbArr")
        public ThumbArrBeanX thumbArr;

        public static class ImgArrBeanX {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            /**
             * add_time is kept as raw text, and no date parsing happens here.
             */
            @JSONField(name = "add_time")
            public String addTime;
        }

        public static class ThumbArrBeanX {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            @JSONField(name = "add_time")
            public String addTime;
        }
    }

    public static class Camera1Bean {

        @JSONField(name = "imgArr")
        public ImgArrBean imgArr;
        @JSONField(name = "thumbArr")
        public ThumbArrBean thumbArr;

        public static class ImgArrBean {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            @JSONField(name = "add_time")
            public String addTime;
        }

        public static class ThumbArrBean {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            @JSONField(name = "add_time")
            public String addTime;
        }
    }

    public static class Camera2Bean {

        @JSONField(name = "imgArr")
        public ImgArrBeanXX imgArr;
        @JSONField(name = "thumbArr")
        public ThumbArrBeanXX thumbArr;

        public static class ImgArrBeanXX {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            @JSONField(name = "add_time")
            public String addTime;
        }

        public static class ThumbArrBeanXX {

            @JSONField(name = "imgName")
            public String imgName;
            @JSONField(name = "temp_url")
            public String tempUrl;
            @JSONField(name = "add_time")
            public String addTime;
        }
    }
}
