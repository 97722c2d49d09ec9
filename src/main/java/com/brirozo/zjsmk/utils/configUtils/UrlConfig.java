/*
 * Builds every server endpoint as a public static string by appending a fixed path to rootUrl,
 * which is read from the JVM system property zjsmk.rootUrl with a built-in default. Static fields
 * initialize in textual order, and rootUrl must stay declared above the fields that use it; moving
 * it below them is an illegal forward reference and will not compile. The values are computed once
 * when the class loads, so setting the property later changes nothing, and refreshConfig has an
 * empty body. Because the fields are not final, other code can replace any URL at runtime.
 */
package com.brirozo.zjsmk.utils.configUtils;

/**
 * 网络请求地址、图片地址等URL配置文件
 */
public class UrlConfig {

    // 服务器根地址
    private static String rootUrl = System.getProperty("zjsmk.rootUrl", "https://app.citycard.example/app");

    /**
     * 刷新地址
     */
    public static void refreshConfig() {
    }

    /**
     * 登录注册相关地址
     */
    public static String homeUrl = rootUrl + "/home/getData";
    /**
     * Like every URL here, it is concatenated once during static initialization; with
     * zjsmk.rootUrl unset, this is the default root followed by '/login/check'.
     */
    public static String loginUrl = rootUrl + "/login/check";
    /**
     * The device-update endpoint shares the /login prefix with loginUrl but has its own path.
     */
    public static String loginVerifyUrl = rootUrl + "/login/updateDevice";
    /**
     * Address endpoints share the /vmmember prefix; get, save, set-default and delete each have
     * their own path.
     */
    public static String addressUrl = rootUrl + "/vmmember/getAddressData";
    public static String saveAddressUrl = rootUrl + "/vmmember/saveAddress";
    public static String setDefaultAddressUrl = rootUrl + "/vmmember/defaultAddress";
    public static String deleteAddressUrl = rootUrl + "/vmmember/deleteAddress";
    /**
     * Register, find-password and code requests return to the /login prefix.
     */
    public static String registerUrl = rootUrl + "/login/register";
    public static String findPasswordUrl = rootUrl + "/login/findPassword";
    public static String getCodeUrl = rootUrl + "/login/getCode";
    /**
     * 个人中心地址
     */
    public static String getPersonInfo = rootUrl + "/vmmember/getData";
    /**
     * More /vmmember endpoints; modifyPassword is built the same way as the others despite the
     * missing spaces around the plus.
     */
    public static String uploadHeadPicture = rootUrl + "/vmmember/uploadMemberPic";
    public static String modifyPassword = rootUrl+"/vmmember/changePassword";
    public static String modifyNick = rootUrl + "/vmmember/rename";
    /**
     * Settings and update checks live under /ssconfig rather than /vmmember.
     */
    public static String appSetting = rootUrl + "/ssconfig/getConfig";
    public static String checkUpdate = rootUrl + "/ssconfig/checkUpdate";
    /**
     * 我的（银行卡）相关
     */
    public static String mycardlistUrl = rootUrl + "/cmcard/list";
    /**
     * Card endpoints sit under /cmcard, the same prefix as the transaction-query, loss and unbind
     * URLs further down.
     */
    public static String carddetailUrl = rootUrl + "/cmcard/load";
    public static String editcustomnameUrl = rootUrl + "/cmcard/updateName";
    public static String setdefaultcardUrl = rootUrl + "/cmcard/setDefault";
    public static String getdefaultcardUrl = rootUrl + "/cmcard/getDefault";
    public static String bindCardUrl = rootUrl + "/cmcard/binding";

    /**
     * 充值相关
     */
    public static String getPayChannelUrl = rootUrl + "/ssconfig/getPayChannel";
    /**
     * getPaymentUrl, doPayUrl and newPayUrl are three distinct /payment paths; newPayUrl differs
     * from doPayUrl by its capitalised 'NewPayData' segment.
     */
    public static String getPaymentUrl = rootUrl + "/payment/orderDeal";
    public static String doPayUrl = rootUrl + "/payment/payData";
    public static String newPayUrl = rootUrl + "/payment/NewPayData";

    /**
     * 交易相关接口
     */
    //充值
    public static String rechargeUrl = rootUrl + "/ororder/recharge";

    /**
     * 充值金额相关
     */
    public static String rechargeAmountUrl = rootUrl + "/ssconfig/loadDictTree";

    /**
     * 业务信息查询相关接口
     */
    public static String businessInquiryUrl = rootUrl + "/business/trans";
    /**
     * The totals endpoint sits beside businessInquiryUrl under /business, which also holds the
     * back-office login URL below.
     */
    public static String businessTotalUrl = rootUrl + "/business/total";

    /**
     * 充值记录
     */
    public static String rechargeRecordUrl = rootUrl + "/ororder/rechargeList";

    /**
     * 运营后台登录
     */
    public static String businessLoginUrl = rootUrl + "/business/login";

    /**
     * 个人信息查询相关接口
     */
    public static String personalInquiryUrl = rootUrl + "/cmcard/transactionQuery";
    /**
     * Loss and unbind reuse the /cmcard prefix of the card endpoints above.
     */
    public static String reportlossUrl = rootUrl + "/cmcard/loss";
    public static String unbindUrl = rootUrl + "/cmcard/unbind";

    /**
     * 二维码支付相关
     */
    public static String payUrl = rootUrl + "/ororder/qrPay";
    /**
     * The result page path starts with '/Orpayresult', with a capital O, unlike the '/ororder'
     * paths around it.
     */
    public static String paySuccessUrl = rootUrl + "/Orpayresult/qrLoadSuccessPage";
    public static String getQRCodeUrl = rootUrl + "/ororder/cardtoewm";
    public static String setFlagUrl = rootUrl + "/ssuser/UpdateFlag";
    /**
     * Same path as tourConfigUrl, so both fields hold identical strings; a change to this path has
     * to be made in both fields to keep them equal.
     */
    public static String judgeFlagUrl = rootUrl + "/ssconfig/getMmConfig";
    /**
     * 扫码页面地址
     */
    public static String qrCodeAnalysisUrl = rootUrl + "/ororder/qrAnalysis";

    /**
     * 锁控相关
     */
    //获取停车信息
    public static String lockInfoUrl = rootUrl + "/lock/queryOrder";
    //停车支付
    public static String lockPayUrl = rootUrl + "/lock/submitOrder";
    //其他渠道支付
    public static String lockPayByOtherUrl = rootUrl + "/lock/lockPay";
    /**
     * The result query and parking-lot list finish the /lock group and are resolved against
     * rootUrl like the other URLs.
     */
    public static String lockResultUrl = rootUrl + "/lock/queryOrderResult";
    public static String parkingLotUrl = rootUrl + "/lock/parkingList";

    /**
     * 开通助游相关
     */
    //上传证件照片
    public static String uploadPicUrl = rootUrl + "/cmapply/uploadApplyPic";
    //开通助游保存信息
    public static String openTourUrl = rootUrl + "/cmapply/saveapply";
    //扫码开通助游
    public static String tourPayBySMKUrl = rootUrl + "/ororder/qrApplyPay";
    //其他渠道开通助游
    public static String tourPayByOtherUrl = rootUrl + "/cmapply/applypay";
    //获取助游金额、有效期信息
    public static String tourConfigUrl = rootUrl + "/ssconfig/getMmConfig";
    //获取字典树
    public static String dictTreeUrl = rootUrl + "/ssconfig/loadDictTree";
    //其他渠道停车支付
    public static String parkingOtherPayUrl = rootUrl + "/ororder/parkingPay";

    /**
     * 地磁锁控相关
     */
    //获取停车信息Api
    public static String geomagneticInfoUrl =  rootUrl+"/magnetic/queryOrderInfo";
    //地磁锁控支付
    public static String geomagneticPayUrl =  rootUrl+"/magnetic/submitOrder";
    //其他渠道支付
    public static String geomagneticPayByOtherUrl =  rootUrl+"/magnetic/magneticPay";
    //地磁锁控支付结果查询
    public static String geomagneticResultUrl =  rootUrl+"/magnetic/quryPayStatus";

    /**
     * 地磁月票相关
     */
    //月票获取验证码
    public static String parkingTicketCodeUrl = rootUrl + "/lock/sendMonthlyBuyInfo";
    //购买月票
    //扫码支付
    public static String parkingTicketPayBySMKUrl = rootUrl + "/ororder/monthlyBuy";
    //其他渠道支付，生成月票订单
    public static String parkingTicketPayByOtherUrl = rootUrl + "/lock/monthlyBuy";
    //月票验证码校验
    public static String parkingTicketVerifyUrl = rootUrl + "/lock/monthlySmsCheck";
    //月票其他渠道生成二维码
    public static String parkingTicketPayUrl = rootUrl + "/lock/monthlyLockPay";
    //月票查询
    public static String parkingTicketInfoUrl = rootUrl + "/lock/monthlyInfo";

    /**
     * 首页跳转地址
     */
    //主页我的订单
    public static String myorderUrl = rootUrl + "/ororder/loadPage?user_id=-1&token=-1&status=-1";
    //主页我的消息
    public static String mymessageUrl = rootUrl + "/apmessage/loadPage?user_id=-1&token=-1";
    //在线客服
    public static String kf5Url = rootUrl + "/home/customer?user_id=-1&token=-1";
    //发现模块地址
    public static String discoveryModule = rootUrl + "/inarticle/loadPage";
}
