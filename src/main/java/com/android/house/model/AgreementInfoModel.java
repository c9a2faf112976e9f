/*
 * Loads one record by id and source through a POST with the session cookie, and shows a progress
 * dialog while the request runs. The shared callback parses the reply's entities object into
 * agreementInfo. When the stored source is 1, it also appends each image path from entities.images
 * to imagePath. A reply with status 300 shows the server's msg as a toast instead.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.android.house.protocol.AgreementInfo;
import com.android.house.protocol.CacheInfo;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementInfoModel extends BaseModel {
    private Context mContext;

    private String url = "m/user/getViewedHouseListDetail";
    public AgreementInfo agreementInfo= new AgreementInfo();
    public List<String> imagePath= new ArrayList<String>();
    /**
     * Saved by each request so that the shared callback can decide whether to read images from the
     * reply.
     */
    private int source;

    public AgreementInfoModel(Context context) {
        super(context);
        mContext = context;
    }
    /**
     *
     * @param id     记录id
     * @param source  房产属性，为1时同时读取图片列表
     */
    public void getAgreementInfoFormInternet(int id , int source){
        this.source=source;
        CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
        Map<String, String> param = new HashMap<>();
        param.put("id", id+"");
        param.put("source", source+"");
        // A single callback field serves every request, so its cookie, url and params are reset
        // here on each call.
        bcb.cookie("PHPSESSID", cache.getSessionId());

        bcb.url(url).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);

        final MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");

        // The dialog is handed to AQuery, which shows it while the ajax call runs.
        aq.progress(dialog.mDialog).ajax(bcb);
    }

    BeeCallback<JSONObject> bcb=new BeeCallback<JSONObject>(){
        @Override
        public void callback(String url, JSONObject jo, AjaxStatus status) {
            Log.i("rrr", "单个信息：" + jo);
            // Status is compared as text, so a numeric 200 in the reply matches because optString
            // turns it into "200".
            if (jo != null && jo.optString("status").equals("200")) {
                try {
                    JSONObject entities = jo.optJSONObject("entities");
                    agreementInfo.fromJson(entities);
                    if (AgreementInfoModel.this.source==1){
                        // Each element's imagepath string is appended in reply order, so two
                        // images add two paths to the list.
                        JSONArray array=entities.optJSONArray("images");
                        for (int i=0;i<array.length();i++){
                            JSONObject obj=array.optJSONObject(i);
                            imagePath.add(obj.optString("imagepath"));
                        }
                    }

                    // Reached only if entities parsed without a JSONException; if one occurs it is
                    // printed and the response is not reported.
                    OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (jo.optString("status").equals("300")){
                Toast.makeText(AgreementInfoModel.this.mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
