/*
 * Holds the fields of one popup entry and builds it from a JSON object through fromJson. The
 * dialog, navigator and queue read it only through its getters. action_type and action_params
 * together form the navigation target. expire_timestamp is an Integer, so a missing expiry stays
 * null instead of becoming 0.
 */
package com.spark.huabang.popup;

import org.json.JSONObject;

/**
 * 弹窗数据模型
 *  1. 支持多种弹窗类型（如通知）
 *  2. 使用 JSONObject 存储动态字段
 *  3. 提供数据解析辅助方法
 */
public class PopupModel {
    private int id;
    private int config_id;
    private String popup_type; // 弹窗类型，如 notice: 通知
    private String title;
    private String content_template;
    private String content;
    private String image;
    private String action_text;
    private String action_type; // product_detail: 商品详情页, bonus_module: 红包模块, coupon_module: 优惠券模块, etc.
    /**
     * Together with action_type, this decides whether and where a popup navigates; null means the
     * popup has no target.
     */
    private JSONObject action_params; // 导航参数
    /**
     * Seconds since the epoch, which the dialog compares with the current time in seconds; null
     * when the JSON has no usable value.
     */
    private Integer expire_timestamp; // 过期时间（时间戳）
    private JSONObject dynamic_data; // 动态数据
    private int priority; // 优先级
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getConfig_id() {
        return config_id;
    }
    
    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }
    
    public String getPopup_type() {
        return popup_type;
    }
    
    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getContent_template() {
        return content_template;
    }
    
    public void setContent_template(String content_template) {
        this.content_template = content_template;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getImage() {
        return image;
    }
    
    public void setImage(String image) {
        this.image = image;
    }
    
    public String getAction_text() {
        return action_text;
    }
    
    public void setAction_text(String action_text) {
        this.action_text = action_text;
    }
    
    public String getAction_type() {
        return action_type;
    }
    
    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }
    
    public JSONObject getAction_params() {
        return action_params;
    }
    
    public void setAction_params(JSONObject action_params) {
        this.action_params = action_params;
    }
    
    public Integer getExpire_timestamp() {
        return expire_timestamp;
    }
    
    public void setExpire_timestamp(Integer expire_timestamp) {
        this.expire_timestamp = expire_timestamp;
    }
    
    public JSONObject getDynamic_data() {
        return dynamic_data;
    }
    
    public void setDynamic_data(JSONObject dynamic_data) {
        this.dynamic_data = dynamic_data;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    /**
     * 从 JSONObject 解析 PopupModel
     * 适配后台API返回的字段格式
     */
    public static PopupModel fromJson(JSONObject json) {
        // Every field is optional. Keys missing from the JSON leave the Java defaults in place:
        // null for objects and 0 for ints.
        PopupModel model = new PopupModel();
        // A single try covers all fields. The first failing read, such as a non-numeric id or a
        // null json argument, stops parsing, and the model is returned with only the fields read
        // so far.
        try {
            if (json.has("id")) {
                model.setId(json.getInt("id"));
            }
            // config_id 从配置ID获取，如果API返回中没有，可以使用id作为fallback
            if (json.has("config_id")) {
                // Example: {"id": 7} with no config_id gives both id and config_id the value 7;
                // reports and the notice page both use config_id.
                model.setConfig_id(json.getInt("config_id"));
            } else if (json.has("id")) {
                // 如果后台没有返回config_id，使用id作为config_id
                model.setConfig_id(json.getInt("id"));
            }
            if (json.has("popup_type")) {
                model.setPopup_type(json.getString("popup_type"));
            }
            // title可能为null
            if (json.has("title") && !json.isNull("title")) {
                // An explicit JSON null is skipped for title, image, action_params,
                // expire_timestamp and dynamic_data, so those fields stay null.
                model.setTitle(json.getString("title"));
            }
            if (json.has("content_template")) {
                model.setContent_template(json.getString("content_template"));
            }
            if (json.has("content")) {
                model.setContent(json.getString("content"));
            }
            // image可能为null
            if (json.has("image") && !json.isNull("image")) {
                model.setImage(json.getString("image"));
            }
            if (json.has("action_text")) {
                model.setAction_text(json.getString("action_text"));
            }
            if (json.has("action_type")) {
                model.setAction_type(json.getString("action_type"));
            }
            // action_params可能为null
            if (json.has("action_params") && !json.isNull("action_params")) {
                model.setAction_params(json.getJSONObject("action_params"));
            }
            // expire_timestamp可能为null
            if (json.has("expire_timestamp") && !json.isNull("expire_timestamp")) {
                model.setExpire_timestamp(json.getInt("expire_timestamp"));
            }
            // dynamic_data可能为null
            if (json.has("dynamic_data") && !json.isNull("dynamic_data")) {
                model.setDynamic_data(json.getJSONObject("dynamic_data"));
            }
            if (json.has("priority")) {
                model.setPriority(json.getInt("priority"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: callers get a model even when parsing fails partway.
        return model;
    }
}
