/*
 * Lists parking lots by name and turns a tap on a row into a lookup. The row's qrCode is sent,
 * together with the stored user id and token, to the QR-code analysis endpoint on a background
 * thread, and the reply decides which page to open. getView binds the name and a per-row click
 * listener. runParseCode builds the request parameters and starts ParseCodeTask, which posts off
 * the main thread and then routes or shows a toast on the main thread. The Activity is held so the
 * adapter can inflate rows, read storage, make the request and start the next page.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

public class ParkingLotAdapter extends BaseAdapter {
    private JSONArray mArrayList;
    private Activity mActivity;
    public ParkingLotAdapter(Activity activity,JSONArray arrayList){
        this.mActivity = activity;
        this.mArrayList = arrayList;
    }

    /**
     * 刷新数据
     */
    public void updateData(JSONArray arrayList){
        this.mArrayList=arrayList ;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array yields zero rows.
        if(mArrayList == null){
            return 0;
        }
        return mArrayList.length();
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        // An out-of-range index makes JSONArray.get throw; the exception is swallowed and null is
        // returned.
        try{
            if(mArrayList != null){
                obj = mArrayList.get(i);
            }
        }catch (Exception ex){

        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder ;
        // ViewHolder binds its views once through ButterKnife, and recycled rows reuse it from the
        // tag.
        if(view == null){
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_parking, viewGroup, false);
            mHolder = new ViewHolder(view) ;
            view.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) view.getTag();
        }
        try {
            JSONObject obj = mArrayList.getJSONObject(i);
            if(obj != null){
                // Shows placeholder text when paringName is absent or JSON null; the key is read
                // exactly as it appears in the data.
                mHolder.tvParkingName.setText(obj.isNull("paringName")?"未知停车场信息":obj
                        .getString("paringName"));
                // Copied into a final local so the listener keeps this row's code. An absent or
                // null qrCode becomes null and is still sent as shop_qrcode.
                final String finalCode = obj.isNull("qrCode") ? null : obj.getString("qrCode");
                // The listener is set on every bind, so a recycled row opens the lot it now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runParseCode(finalCode);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * 根据二维码获取真实地址，并跳转页面
     */
    private void runParseCode(String shopQrCode) {

        // 获取用户信息
        HashMap<String, String> user_params = new HashMap<>();
        // 获取user_id和token
        User user = DataStorageFactory.getInstance(mActivity.getApplicationContext(), 0).load(User.class, "User");
        // If userInfo lacks id or token, the error is printed and the request goes out without
        // those parameters.
        try {
            JSONObject jUserInfo = new JSONObject(user.userInfo);
            user_params.put("user_id", jUserInfo.getString("id"));
            user_params.put("token", jUserInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        user_params.put("shop_qrcode", shopQrCode);

        // AsyncTask.execute must be called on the main thread; the post itself runs on a
        // background thread.
        new ParseCodeTask().execute(user_params);
    }

    /**
     * Takes one parameter map and returns the Object[] from HttpUtil.postHttp. The array is read
     * as: [0] success flag, [1] message, [2] reply JSON.
     */
    private class ParseCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            Object[] result = null;

            try {
                // The arguments "TYPE_FORCE_NETWORK" and 0 are passed to HttpUtil unchanged. If
                // the call throws, the exception is printed and the task yields null.
                result = HttpUtil.postHttp(mActivity, UrlConfig.qrCodeAnalysisUrl,
                        hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Runs on the main thread, so it can start activities and show toasts.
            if((boolean)result[0]){
                JSONObject jRet = (JSONObject) result[2];
                try {
                    String parkingType = jRet.isNull("parkingType") ? null : jRet.getString("parkingType");
                    // payUrl is read before branching, so a reply without it throws and opens
                    // nothing, even when parkingType is "1".
                    String ewmUrl = jRet.getString("payUrl");
                    if(parkingType == null || parkingType.equals("0")){
                        Router.startActivity(mActivity,ewmUrl);
                        return;
                    }
                    else if(parkingType.equals("1")){
                        String ewmCode = jRet.getString("ewm");
                        Router.startActivity(mActivity, "zjsmk://select?shop_qrcode=" + ewmCode + "&page_type=1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                // On failure, the message in result[1] is shown as a short toast.
                ToastUtil.showShortToast(mActivity,result[1].toString());
            }
        }
    }

    /**
     * Holds the row's name view, which its constructor fills through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_parking_name)
        TextView tvParkingName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
