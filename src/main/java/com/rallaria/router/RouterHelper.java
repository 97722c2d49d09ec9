/*
 * Hands out router helper objects through static no-argument getters, one getter per helper class.
 * Callers take a helper from here and chain its with... setters where the helper has them; each
 * setter passes its value to the inherited put under a fixed string key and returns the same
 * object. The class holds no fields and caches nothing, so every getter call constructs a new
 * helper. Helpers differ only by their class, their setters and the string each constructor passes
 * to ActivityHelper.
 */
package com.rallaria.router;

/**
 * Router的Activity Helper类集合
 * 内部产生各个Activity的路由辅助类
 */

public class RouterHelper {
    /**
     * A new AddressActivityHelper is built on every call, and nothing is cached. A caller who sets
     * several values must keep and chain the returned reference, because calling the getter again
     * yields a separate object.
     */
    public static AddressActivityHelper getAddressActivityHelper(){
        return new AddressActivityHelper();
    }
    public static AddressAddActivityHelper getAddressAddActivityHelper(){
        return new AddressAddActivityHelper();
    }
    public static AddressChangeActivityHelper getAddressChangeActivityHelper(){
        return new AddressChangeActivityHelper();
    }
    public static BindCardActivityHelper getBindCardActivityHelper(){
        return new BindCardActivityHelper();
    }
    public static BusinessInquiriesActivityHelper getBusinessInquiriesActivityHelper(){
        return new BusinessInquiriesActivityHelper();
    }
    public static BusinessInquiriesListActivityHelper getBusinessInquiriesListActivityHelper(){
        return new BusinessInquiriesListActivityHelper();
    }
    public static BusinessLoginActivityHelper getBusinessLoginActivityHelper(){
        return new BusinessLoginActivityHelper();
    }
    public static CardDetailActivityHelper getCardDetailActivityHelper(){
        return new CardDetailActivityHelper();
    }
    public static FindPasswordActivityHelper getFindPasswordActivityHelper(){
        return new FindPasswordActivityHelper();
    }
    public static GeomagneticActivityHelper getGeomagneticActivityHelper(){
        return new GeomagneticActivityHelper();
    }
    public static GeomagneticPayActivityHelper getGeomagneticPayActivityHelper(){
        return new GeomagneticPayActivityHelper();
    }
    public static GeomagneticStatusActivityHelper getGeomagneticStatusActivityHelper(){
        return new GeomagneticStatusActivityHelper();
    }
    public static HomeActivityHelper getHomeActivityHelper(){
        return new HomeActivityHelper();
    }
    public static InputMoneyActivityHelper getInputMoneyActivityHelper(){
        return new InputMoneyActivityHelper();
    }
    public static LockActivityHelper getLockActivityHelper(){
        return new LockActivityHelper();
    }
    public static LockPayActivityHelper getLockPayActivityHelper(){
        return new LockPayActivityHelper();
    }
    public static LockStatusActivityHelper getLockStatusActivityHelper(){
        return new LockStatusActivityHelper();
    }
    public static LoginActivityHelper getLoginActivityHelper(){
        return new LoginActivityHelper();
    }
    public static MainActivityHelper getMainActivityHelper(){
        return new MainActivityHelper();
    }
    public static MineActivityHelper getMineActivityHelper(){
        return new MineActivityHelper();
    }
    public static ModifyNickActivityHelper getModifyNickActivityHelper(){
        return new ModifyNickActivityHelper();
    }
    public static ModifyPasswordActivityHelper getModifyPasswordActivityHelper(){
        return new ModifyPasswordActivityHelper();
    }
    public static MyCardActivityHelper getMyCardActivityHelper(){
        return new MyCardActivityHelper();
    }
    public static MyQRCodeActivityHelper getMyQRCodeActivityHelper(){
        return new MyQRCodeActivityHelper();
    }
    public static OpenTourActivityHelper getOpenTourActivityHelper(){
        return new OpenTourActivityHelper();
    }
    public static ParkingLotActivityHelper getParkingLotActivityHelper(){
        return new ParkingLotActivityHelper();
    }
    public static ParkingTicketActivityHelper getParkingTicketActivityHelper(){
        return new ParkingTicketActivityHelper();
    }
    public static PayActivityHelper getPayActivityHelper(){
        return new PayActivityHelper();
    }
    public static PayMonthlyByCardActivityHelper getPayMonthlyByCardActivityHelper(){
        return new PayMonthlyByCardActivityHelper();
    }
    public static PaySelectActivityHelper getPaySelectActivityHelper(){
        return new PaySelectActivityHelper();
    }
    public static PayTourByCardActivityHelper getPayTourByCardActivityHelper(){
        return new PayTourByCardActivityHelper();
    }
    public static PersonalQueryActivityHelper getPersonalQueryActivityHelper(){
        return new PersonalQueryActivityHelper();
    }
    public static PersonalQueryListActivityHelper getPersonalQueryListActivityHelper(){
        return new PersonalQueryListActivityHelper();
    }
    public static PlaceActivityHelper getPlaceActivityHelper(){
        return new PlaceActivityHelper();
    }
    public static RechargeActivityHelper getRechargeActivityHelper(){
        return new RechargeActivityHelper();
    }
    public static RechargeRecordActivityHelper getRechargeRecordActivityHelper(){
        return new RechargeRecordActivityHelper();
    }
    public static RegisterActivityHelper getRegisterActivityHelper(){
        return new RegisterActivityHelper();
    }
    /**
     * The returned helper passes "qrcode" to its superclass and offers withType, which puts the
     * given type under the key "type" and returns the same helper for chaining.
     */
    public static ScanQRCodeActivityHelper getScanQRCodeActivityHelper(){
        return new ScanQRCodeActivityHelper();
    }
    /**
     * The returned helper passes "qrPay" to its superclass and exposes withId and withShop_qrcode.
     * Nothing checks that either was called, so a helper can carry one value, both or neither.
     */
    public static ScanQRCodePayActivityHelper getScanQRCodePayActivityHelper(){
        return new ScanQRCodePayActivityHelper();
    }
    /**
     * The five remaining getters build helpers that each pass one fixed string to ActivityHelper:
     * "select_card", "settings", "transactionQuery", "web" and "welcome". Of these, only the web
     * helper adds a setter.
     */
    public static SelectCardActivityHelper getSelectCardActivityHelper(){
        return new SelectCardActivityHelper();
    }
    public static SettingsActivityHelper getSettingsActivityHelper(){
        return new SettingsActivityHelper();
    }
    public static TransactionActivityHelper getTransactionActivityHelper(){
        return new TransactionActivityHelper();
    }
    /**
     * withUrl on the returned helper puts the given url under "url"; nothing here validates or
     * encodes the string before it reaches put.
     */
    public static WebActivityHelper getWebActivityHelper(){
        return new WebActivityHelper();
    }
    /**
     * Like every getter above, this one takes no arguments, so anything the screen needs would
     * have to be set afterwards on the returned helper, and this helper offers no setter for that.
     */
    public static WelcomeActivityHelper getWelcomeActivityHelper(){
        return new WelcomeActivityHelper();
    }
}
