/*
 * Defines what the profile presenter can ask its view to do: show user info from raw JSON, swap
 * the avatar URL, or send the user to log in.
 */
package com.spark.huabang.ui.main.my;

import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

import org.json.JSONObject;

public interface MyFragContact {

    interface View extends BaseView {

        /**
         * 显示用户信息
         *
         * @param result member/get_user_info 返回的 res：mobile_phone, user_name, pay_points, user_pic
         */
        void showUserInfo(JSONObject result);

        /**
         * 头像修改成功
         *
         * @param headUrl 新头像地址
         */
        void updateUserHead(String headUrl);

        /**
         * 登录失效或退出登录，前往登录页
         */
        void goLoginActivity();
    }

    abstract class Presenter extends BasePresenter {
    }
}
