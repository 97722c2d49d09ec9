/*
 * Supplies the table that maps each URL host string to the Activity class it opens, and registers
 * itself with Router when the class is initialized. The hosts passed by the ActivityHelper
 * subclasses are keys here. For example, PayActivityHelper builds a URL with host pay, and this
 * table maps pay to PayActivity. init only writes into the map it is given.
 */
package com.rallaria.router;

import android.app.Activity;

import com.brirozo.zjsmk.activity.AddressActivity;
import com.brirozo.zjsmk.activity.AddressAddActivity;
import com.brirozo.zjsmk.activity.AddressChangeActivity;
import com.brirozo.zjsmk.activity.BindCardActivity;
import com.brirozo.zjsmk.activity.BusinessInquiriesActivity;
import com.brirozo.zjsmk.activity.BusinessInquiriesListActivity;
import com.brirozo.zjsmk.activity.BusinessLoginActivity;
import com.brirozo.zjsmk.activity.CardDetailActivity;
import com.brirozo.zjsmk.activity.FindPasswordActivity;
import com.brirozo.zjsmk.activity.GeomagneticActivity;
import com.brirozo.zjsmk.activity.GeomagneticPayActivity;
import com.brirozo.zjsmk.activity.GeomagneticStatusActivity;
import com.brirozo.zjsmk.activity.HomeActivity;
import com.brirozo.zjsmk.activity.InputMoneyActivity;
import com.brirozo.zjsmk.activity.LockActivity;
import com.brirozo.zjsmk.activity.LockPayActivity;
import com.brirozo.zjsmk.activity.LockStatusActivity;
import com.brirozo.zjsmk.activity.LoginActivity;
import com.brirozo.zjsmk.activity.MainActivity;
import com.brirozo.zjsmk.activity.MineActivity;
import com.brirozo.zjsmk.activity.ModifyNickActivity;
import com.brirozo.zjsmk.activity.ModifyPasswordActivity;
import com.brirozo.zjsmk.activity.MyCardActivity;
import com.brirozo.zjsmk.activity.MyQRCodeActivity;
import com.brirozo.zjsmk.activity.OpenTourActivity;
import com.brirozo.zjsmk.activity.ParkingLotActivity;
import com.brirozo.zjsmk.activity.ParkingTicketActivity;
import com.brirozo.zjsmk.activity.PayActivity;
import com.brirozo.zjsmk.activity.PayMonthlyByCardActivity;
import com.brirozo.zjsmk.activity.PaySelectActivity;
import com.brirozo.zjsmk.activity.PayTourByCardActivity;
import com.brirozo.zjsmk.activity.PersonalQueryActivity;
import com.brirozo.zjsmk.activity.PersonalQueryListActivity;
import com.brirozo.zjsmk.activity.PlaceActivity;
import com.brirozo.zjsmk.activity.RechargeActivity;
import com.brirozo.zjsmk.activity.RechargeRecordActivity;
import com.brirozo.zjsmk.activity.RegisterActivity;
import com.brirozo.zjsmk.activity.ScanQRCodeActivity;
import com.brirozo.zjsmk.activity.ScanQRCodePayActivity;
import com.brirozo.zjsmk.activity.SelectCardActivity;
import com.brirozo.zjsmk.activity.SettingsActivity;
import com.brirozo.zjsmk.activity.TransactionActivity;
import com.brirozo.zjsmk.activity.WebActivity;
import com.brirozo.zjsmk.activity.WelcomeActivity;

import java.util.Map;

public class AptRouterInitializer implements RouterInitializer {

    static {
        Router.register(new AptRouterInitializer());
    }

    /**
     * Adds 44 distinct host keys. Map.put replaces any class already stored under the same host,
     * so these entries win over earlier ones in the given map.
     */
    @Override
    public void init(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("address", AddressActivity.class);
        routeTable.put("addaddress", AddressAddActivity.class);
        routeTable.put("changeaddress", AddressChangeActivity.class);
        routeTable.put("bind_card", BindCardActivity.class);
        routeTable.put("businessinquiries", BusinessInquiriesActivity.class);
        routeTable.put("businessinquirieslist", BusinessInquiriesListActivity.class);
        routeTable.put("business_login", BusinessLoginActivity.class);
        routeTable.put("carddetail", CardDetailActivity.class);
        routeTable.put("findpwd", FindPasswordActivity.class);
        // Several hosts differ from their class names: magnetic opens GeomagneticActivity, input
        // opens InputMoneyActivity, tour opens OpenTourActivity, monthly opens
        // ParkingTicketActivity, select opens PaySelectActivity, smk_pay opens
        // PayTourByCardActivity and qrcode opens ScanQRCodeActivity. Renaming a class therefore
        // leaves its host alone, but changing a host here also requires changing the matching
        // helper's super call.
        routeTable.put("magnetic", GeomagneticActivity.class);
        routeTable.put("geomagnetic_pay", GeomagneticPayActivity.class);
        routeTable.put("geomagnetic_status", GeomagneticStatusActivity.class);
        routeTable.put("home", HomeActivity.class);
        routeTable.put("input", InputMoneyActivity.class);
        routeTable.put("lock", LockActivity.class);
        routeTable.put("lock_pay", LockPayActivity.class);
        routeTable.put("lock_status", LockStatusActivity.class);
        routeTable.put("login", LoginActivity.class);
        routeTable.put("main", MainActivity.class);
        routeTable.put("mine", MineActivity.class);
        routeTable.put("modify_nick", ModifyNickActivity.class);
        routeTable.put("modify_password", ModifyPasswordActivity.class);
        routeTable.put("mycard", MyCardActivity.class);
        routeTable.put("myqrcode", MyQRCodeActivity.class);
        routeTable.put("tour", OpenTourActivity.class);
        // Keys mix styles: parkingLot, qrPay and transactionQuery contain capitals, while others
        // use underscores or run words together. A helper's host must therefore be copied exactly
        // as written here.
        routeTable.put("parkingLot", ParkingLotActivity.class);
        routeTable.put("monthly", ParkingTicketActivity.class);
        // Example: new PayActivityHelper().withBase_no("B1").start(ctx) builds a URL whose host is
        // pay, the key of this entry.
        routeTable.put("pay", PayActivity.class);
        routeTable.put("pay_monthly", PayMonthlyByCardActivity.class);
        routeTable.put("select", PaySelectActivity.class);
        routeTable.put("smk_pay", PayTourByCardActivity.class);
        routeTable.put("personal_query", PersonalQueryActivity.class);
        routeTable.put("personalquerylist", PersonalQueryListActivity.class);
        routeTable.put("place", PlaceActivity.class);
        routeTable.put("recharge", RechargeActivity.class);
        routeTable.put("recharge_record", RechargeRecordActivity.class);
        routeTable.put("register", RegisterActivity.class);
        routeTable.put("qrcode", ScanQRCodeActivity.class);
        routeTable.put("qrPay", ScanQRCodePayActivity.class);
        routeTable.put("select_card", SelectCardActivity.class);
        routeTable.put("settings", SettingsActivity.class);
        routeTable.put("transactionQuery", TransactionActivity.class);
        routeTable.put("web", WebActivity.class);
        routeTable.put("welcome", WelcomeActivity.class);
    }

}
