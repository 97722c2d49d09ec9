/*
 * Holds string keys, one per app event, each set to a value equal to its own field name. The
 * fields are public static but not final, so any code can reassign a key at runtime, and code that
 * copied the literal instead of reading the field would then stop matching.
 */
package com.brirozo.zjsmk.utils.configUtils;

/**
 * eventBus的 注册常量
 */
public class EventConfig {

    /**
     * 密码支付发送验证码
     */
    public static String EVENT_CARD_PAY_SEND_PASSWORD = "EVENT_CARD_PAY_SEND_PASSWORD";

    /**
     * Monthly-ticket counterpart of the card-pay password key above; its value is distinct, so
     * code matching one of the two keys never matches the other.
     */
    public static String EVENT_CARD_PAY_MONTHLY_SEND_PASSWORD = "EVENT_CARD_PAY_MONTHLY_SEND_PASSWORD";

    /**
     * Scan-pay variant of the same password-send key, again with its own value so the three
     * password-send cases stay apart.
     */
    public static String EVENT_SCAN_PAY_SEND_PASSWORD = "EVENT_SCAN_PAY_SEND_PASSWORD";

    /**
     * 设置默认卡成功事件
     */
    public static String EVENT_SET_DEFAULT_CARD_SUCCESS = "EVENT_SET_DEFAULT_CARD_SUCCESS";

    /**
     *
     * 绑定卡成功事件
     */
    public static String EVENT_BIND_CARD_SUCCESS = "EVENT_BIND_CARD_SUCCESS";


    /**
     * 登录成功事件
     */
    public static String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";

    public static String EVENT_RELOAD_WEB = "EVENT_RELOAD_WEB";

    /**
     * The card-detail and address refresh keys are separate strings, so matching one never picks
     * up the other.
     */
    public static String EVENT_REFRESH_CARD_DETAIL = "EVENT_REFRESH_CARD_DETAIL";

    public static String EVENT_REFRESH_ADDRESS = "EVENT_REFRESH_ADDRESS";

    /**
     * 注销事件
     */
    public static String EVENT_LOGOUT = "EVENT_LOGOUT";

    /**
     * 支付返回注册
     */
    public static String EVENT_PRESS_BACK = "EVENT_PRESS_BACK";

    /**
     * 生活缴费返回首页注册
     */
    public static String EVENT_MINE = "EVENT_MINE";

    /**
     * 原生支付状态的注册
     */
    public static String EVENT_NATIVE_PAY_STATUS = "EVENT_NATIVE_PAY_STATUS";

    /**
     * 设置其他支付支付的注册
     */
    public static String EVENT_OTHER_PAY_STATUS = "EVENT_OTHER_PAY_STATUS";

    /**
     * 登录验证事件
     */
    public static String EVENT_LOGIN_CODE = "EVENT_LOGIN_CODE";

    /**
     * 修改昵称成功事件
     */
    public static String EVENT_MODIFY_NICK_SUCCESS = "EVENT_MODIFY_NICK_SUCCESS";
    public static String EVENT_HEADPIC_PERMISSION = "EVENT_HEADPIC_PERMISSION";

    /**
     * 设置性别弹框
     */
    public static String EVENT_SEX_INFO = "EVENT_SEX_INFO";


    /**
     * 个人中心信息上传
     */
    public static String EVENT_ACCOUNT_INFO = "EVENT_ACCOUNT_INFO";

    /**
     * 交易记录未登录返回
     */
    public static String EVENT_EXIT_WITHOUT_LOGIN = "EVENT_EXIT_WITHOUT_LOGIN";

    /**
     * 扫码找车取消开门后，需要结束扫码找车界面
     */
    public static String EVENT_FINISH_PARKING_ACTIVITY = "EVENT_FINISH_PARKING_ACTIVITY";

    /**
     * 开通助游
     */
    public static String EVENT_OPEN_TOUR_PAY = "EVENT_OPEN_TOUR_PAY";


    /**
     * 钥匙锁控信息
     */
    public static String EVENT_LOCK_STATUS = "EVENT_LOCK_STATUS";

    /**
     * 地磁锁控信息
     */
    public static String EVENT_GEOMAGNETIC_STATUS = "EVENT_GEOMAGNETIC_STATUS";

    /**
     * 会员状态改变
     */
    public static String EVENT_BOX = "EVENT_BOX";

    /**
     * 充值成功
     */
    public static String EVENT_RECHARGE_RECORD = "EVENT_RECHARGE_RECORD";

    /**
     * 循环任务事件
     */
    public static String EVENT_CYCLE_TASK = "EVENT_CYCLE_TASK";


}
