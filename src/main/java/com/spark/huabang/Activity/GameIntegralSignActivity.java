package com.spark.huabang.Activity;

/**
 * 签到积分 (HomeFragment "#1", MyFragment "签到积分"): the sign-in screen of NewIntegralSignActivity, the newer
 * form of IntegralSignActivity on the same points/get_sign_message and points/get_sign_points.
 */
public class GameIntegralSignActivity extends NewIntegralSignActivity {
}
