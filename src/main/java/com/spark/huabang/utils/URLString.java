/*
 * Constants for server hosts and request paths: three base hosts, one full API URL, and many
 * relative paths, most under "/index.php/". Paths are grouped by server module, such as cart,
 * member, points and change. Some fields are not final and can be reassigned at runtime. Several
 * routes appear under two names, so changing one constant leaves its twin unchanged.
 */
package com.spark.huabang.utils;

/**
 * 集中所有的接口地址
 */

public class URLString {
    public static final String hostUrl1 = "http://img.shop.example";//图片服务器
    /**
     * Unlike the other entries, this is a complete URL with its own host and script, not a path
     * meant to be added to hostUrl.
     */
    public static final String apiUrl = "https://wx.shop.example/zhushou/public/index.php";
    public static final String hostUrl = "http://hbapp.shop.example/server";
    /**
     * This is a file-system-style path rather than a request route. It is not final, so code
     * elsewhere may replace it.
     */
    public static String downFile = "/data/appfile/yijia.apatch";
    public static final String versionNumber = "/index.php/user/get_last_app";
    public static final String Main = "/index.php/main";
    public static final String homeBns = "/index.php/index/index";
    /**
     * Not final, unlike most neighbouring paths, so its value can change at runtime.
     */
    public static String Ads = "/index.php/index/getad";
    public static final String RecommendGoods = "/index.php/main/getRecommendGoods";
    /**
     * This is the same route as NoticeRead; the two names point to one server path.
     */
    public static final String homeCloseDialog = "/index.php/notice/notice_read";
    public static final String homeDialog = "/index.php/main/member_notice";
    public static final String BrandIcon = "/index.php/index/get_banner_pic";
    public static final String setCode = "/index.php/user/verify";
    public static final String register = "/index.php/user/register";
    public static final String login = "/index.php/user/is_login";

    /**
     * Android-specific login and register routes, kept alongside the plain login and register
     * paths above.
     */
    public static final String login_new = "/index.php/user/is_login_android";
    public static final String register_new = "/index.php/user/register_android";

    public static final String search = "/index.php/search/search_goods";
    public static final String homeInfo = "/index.php/index/get_floor_goods";
    public static final String logout = "/index.php/index/logout";
    public static final String goodlist = "/index.php/index/activity_category_goodslist";
    public static final String islogin = "/index.php/index/user_is_login";
    //商品信息
    public static final String getGoodsPro = "/index.php/goods/get_goods_product";
    public static final String goodsInfo = "/index.php/goods/get_good_info";
    public static final String goodsSize = "/index.php/goods/get_goods_properties";
    public static final String serviceExplain = "/index.php/goods/service_explain";
    public static final String RELATER_GOODS = "/index.php/goods/related_goods";
    public static final String gift_mesage = "/index.php/goods/gift_message";
    public static final String nowBuy = "/index.php/goods/buy_now";

    //购物车
    public static final String addShopCart = "/index.php/cart/add_to_cart";
    public static final String shopCart = "/index.php/cart/get_cart_goods";
    public static final String updateCart = "/index.php/cart/update_cart_goods";
    public static final String deleteCart = "/index.php/cart/del_cart_goods";
    public static final String usableRed = "/index.php/cart/get_unuse_packet";

    /**
     * These two cart paths are not final, so they can be reassigned.
     */
    public static String myCanUseCoupon = "/index.php/cart/get_unuse_coupon";
    public static String couponInfo = "/index.php/cart/cart_activity_info";

    public static final String isXianGou = "/index.php/cart/limit_buy";

    public static final String getCarouselTime = "/index.php/main/getCarouselTime";
    /**
     * These two paths sit under "/web/search/" and not "/index.php/". The host they are added to
     * decides which server answers.
     */
    public static final String apiSuggestions = "/web/search/apiGetSuggestions";
    public static final String apiGetGoodsInfo = "/web/search/apiGetGoodsInfo";
    //我的
    public static final String myIntegral = "/index.php/member/get_user_point";
    public static final String myAttention = "/index.php/member/get_attention_goods";
    public static final String cancelAttention = "/index.php/member/cancel_attention_goods";
    public static final String myAddress = "/index.php/member/get_user_adderss";
    public static final String addAddress = "/index.php/member/add_user_address";
    public static final String changePwk = "/index.php/member/change_pass";
    public static final String changePhone = "/index.php/member/change_phone";
    public static final String deleteAddress = "/index.php/member/del_user_address";
    public static final String setDefault = "/index.php/member/default_user_address";
    public static final String getDefault = "/index.php/member/get_user_default_address";
    public static final String addAttention = "/index.php/member/add_attention_goods";
    public static final String reAddress = "/index.php/member/edit_user_address";
    public static final String BuyHistory = "/index.php/member/get_recent_buy_goods_history";

    public static final String myRed = "/index.php/member/get_user_packet";
    /**
     * Part of the "/index.php/change/" group with priceInfo, GAIN_PRICE_POINT, startRaffle,
     * raffleRules and priceHistory. Most of that group is not final.
     */
    public static String myPrice ="/index.php/change/my_prize";

    public static final String BATCH_ADD = "/index.php/cart/batch_add";


    public static final String getArea = "/index.php/member/get_area_info"; // 配送商圈

    public static final String getOrder = "/index.php/member/get_user_order";
    /**
     * The route is the same as payParams, and buySuccess below is the same as payResult. An edit
     * to one name does not change its twin.
     */
    public static final String confirmOrder = "/index.php/cart/check_order";
    public static final String getUseInfo = "/index.php/member/get_user_info";
    public static final String changeIcon = "/index.php/member/change_user_pic";
    public static final String changeName = "/index.php/member/edit_user_name";
    public static final String orderInfo = "/index.php/member/order_goods_info";
    public static final String makeOrder = "/index.php/cart/make_order";
    public static final String buySuccess = "/index.php/cart/buy_success";
    public static final String getAreaTime = "/index.php/user/get_area_time";
    public static String activity_url = "/index.php/index/activity_module_detail";
    /**
     * A full URL ending in a slash, so a file name can be added directly without a separator.
     */
    public static String actvityIcon = "http://www.shop.example/data/apgeCate/";
    public static final String selectInfo = "/index.php/category/get_goods_info";
    public static final String select = "/index.php/category/category";
    public static final String imgUpload = "/index.php/user/imgUpload";

    public static final String NoticeList = "/index.php/notice/notice_list";
    /**
     * This is the same path as homeCloseDialog.
     */
    public static final String NoticeRead = "/index.php/notice/notice_read";
    public static final String NoticeDel = "/index.php/notice/notice_del";


    public static final String SHOP_LEFT = "/index.php/cats/get_cats";
    public static final String GET_GOODS = "/index.php/cats/get_cats_goods";

    public static final String NEW_SHOP_CART = "/index.php/cart/cart";
    public static final String FINAL_ACTIVITY_IFFO = "/index.php/cart/final_activity_info";
    public static final String BRAND_DISCOUNT_COUPON = "/index.php/cart/get_category_coupon";

    public static final String allGoods = "/index.php/index/get_all_goods";
    public static final String JIUDIAN_SALE = "/index.php/index/jd_module_detail";

    public static final String SAVE_ADVICE = "/index.php/advice/save_advice";
    public static final String ADVICE_LIST = "/index.php/advice/advice_list";



    public static final String AddBooking = "/index.php/member/add_booking";

    public static final String integralStore = "/index.php/points/get_point_goods";
    public static final String integralInfo = "/index.php/points/get_point_good_info";
    public static final String integralConfirm = "/index.php/points/exchange_goods";
    //签到

    public static final String sign ="/index.php/points/get_sign_message";
    public static final String signn ="/index.php/points/get_sign_points";

    public static final String SPEICAL_GIFT ="/index.php/points/get_gifs";
    public static final String NEW_INTREGRAL_GIFT= "/index.php/points/get_exchange_page";

    public static final String GET_SHOP_TYPE ="/index.php/user/get_shop_type";
    /**
     * The trailing slash lets an extra path segment be added directly. judge_downFile ends the
     * same way.
     */
    public static final String MoreFloorGoods = "/index.php/main/more_floor_goods/";

    public static String priceInfo ="/index.php/change/gain_prize_img";

    public static String judge_downFile = "/index.php/upgrade/check/";

    public static final String GAIN_PRICE_POINT = "/index.php/change/gain_prize_times";

//    抽奖

    public static String startRaffle = "/index.php/change/find_prize";

//    规则
    public static String raffleRules ="/index.php/change/prize_rule";


    public static final String UserPrivate = "/index.php/member/user_private";

    /**
     * This holds an identifier value, not a request path. It is not final.
     */
    public static String xunfei_ID = "=XUNFEI_APP_ID";

    public static String vip = "/index.php/vip/vip";

    public static String usableCoupon = "/index.php/goods/goods_activity_info";

    public static String priceHistory = "/index.php/change/prize_sroll_history";

    public static String vip_progress = "/index.php/vip/get_sale_info";


//获取日程表,评论

    public static final String CHECK_HAS_NO_COMMENT_ORDER = "/index.php/member/new_clientlist";

//    获取日程表商品

    public static final String COMMBER_CENTER_GOODS = "/index.php/member/clientlist_info";

    /**
     * This is the same route as LOOK_COMMENT_ORDER.
     */
    public static final String COMMENT_OPTIONS = "/index.php/member/look_clientlist_comment";

//    获取日程表评论列表

    public static final String LOOK_COMMENT_ORDER = "/index.php/member/look_clientlist_comment";

//    日程表详情

    public static final String  DEFAULT_COMMENT_PREVIEW= "/index.php/member/clientlist_comment_preview";


    public static final String SUBMIT_COMMENT_ORDER = "/index.php/member/refer_clientlist_comment";


    public static final String DETAIL_GOODS_INFO = "/index.php/index/ph_module_detail";

    public static final String RETURN_GOODS = "/index.php/user/retreat_user_orders";

    public static final String GET_EXPIRE_DAY = "/index.php/user/get_expire_day";

    public static final String COMMENT_CENTER_LIST = "/index.php/member/clientlist";

    public static final String DETAIL_RETURN_GOOODS = "/index.php/user/retreat_detail_orders";

    /**
     * payParams and payResult repeat confirmOrder and buySuccess. onLinePAY and myCoupon are
     * likewise not final.
     */
    public static String payParams = "/index.php/cart/check_order";
    public static String payResult= "/index.php/cart/buy_success";
    public static String onLinePAY = "/index.php/cart/onlinePay";
    public static String myCoupon = "/index.php/member/get_user_coupon";

    /**
     * This bonus check lives under the member module, while usableRed lives under cart.
     */
    public static final String isUseRed = "/index.php/member/user_unuse_bonus";
}
