/*
 * Sends the user's house publishing and house-management requests to the server, and holds the
 * last parsed results for callers to read once listeners are notified. Each method builds a
 * parameter map, attaches the cached session id as the PHPSESSID cookie and posts through the
 * framework's AQuery instance. Replies go to OnMessageResponse. Manual publishing runs in two
 * stages: handPublishStart compresses large pictures in the background, and when none are pending
 * it calls doHandPublishStart, which uploads the form and files. The shared publish_call callback
 * serves both the voice and the manual publishing paths.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.android.house.protocol.Agent;
import com.android.house.protocol.AgentTrends;
import com.android.house.protocol.AllHouse;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.HandPublishAll;
import com.android.house.protocol.TrendPreson;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.PicAsynTask;
import com.velnono.ring.release.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HosuePublishModel extends BaseModel{

	private Context mContext;
	/**
	 * Endpoint shared by the voice and manual publishing requests; pathBck is the one
	 * PublishCallBack posts to.
	 */
	private String path = "m/user/addSecHouseInfo";
	
	/**
	 * These five fields are filled from oneHouseCallBack's reply and read by callers after
	 * notification; trends is also replaced by seeMoreHouseTrends.
	 */
	public AllHouse house = new AllHouse();
	public TrendPreson preson = new TrendPreson();
	public Agent agent = new Agent();
	public AgentTrends trends = new AgentTrends();
	public List<AgentTrends> trendsList = new ArrayList<AgentTrends>();
	public List<String> imgList = new ArrayList<String>();
	
	public HosuePublishModel(Context context) {
		super(context);
		this.mContext = context;
	}

	private String pathBck = "m/user/getPubHouse";
	/**
	 * Posts a recording as the single "file" parameter together with the publish type and source
	 * code, uncompressed, with the reply going to the shared publish_call.
	 */
	public void voicePublishStart(int pubType,int resource,File file) {

		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("pubType", pubType);
		params.put("resource", resource);
		params.put("file", file);
		
		// publish_call is one field reused by every publish request, so each call overwrites its
		// cookie, url and params on the same object.
		publish_call.cookie("PHPSESSID", cache.getSessionId());
		publish_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		final MyProgressDialog dialog = new MyProgressDialog(mContext, "提交中...");
		// AQuery shows the dialog for as long as the request runs.
		aq.progress(dialog.mDialog).ajax(publish_call);

	}
	
	/**
	 * Notifies listeners first and then empties the image cache, which holds the compressed copies
	 * made by dealWithPic; a JSONException from OnMessageResponse skips the clearing.
	 */
	BeeCallback<JSONObject> publish_call = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.v("this", "发布："+jo);
			try {
				OnMessageResponse(url, jo, status);
				FileUtils.clearImageCatch(mContext);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Sends the manual form: resource is fixed to 1, form fields are copied from the
	 * HandPublishAll model, and each file is added under a 1-based key.
	 */
	public void doHandPublishStart(int pubType,HandPublishAll model,File[] files){

		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("pubType", pubType);
		params.put("resource", 1);
		
		params.put("provinceId", model.getProvince());
		params.put("cityId", model.getCity());
		params.put("areaId", model.getArea());
		params.put("areaName", model.getNeighborhoodName());
		params.put("locationInfo", model.getHouseLocation());
		params.put("apartmentId", model.getUnits());
		params.put("price", model.getPrice());
		params.put("acreage", model.getAcreage());
		params.put("floor", model.getFloor());
		params.put("allFloor", model.getFloorAll());
		// The three parts are joined with dashes, e.g. building 3, unit 2, room 501 gives
		// "3-2-501".
		params.put("roomNo", model.getRoomBuilding()+"-"+model.getRoomUnits()+"-"+model.getRoomNumber());
		params.put("orientation", "未知");  //朝向
		
		publish_call.cookie("PHPSESSID", cache.getSessionId());
		
		params.put("areaId", model.getArea());
		
		// A null array sends the form with no files; three files become keys file1, file2 and
		// file3.
		if(files != null) {

			for(int i = 0; i<files.length;i++) {
				String str = "file" + (i+1);
				
				params.put(str, files[i]);
				Log.v("pux", "files:"+files[i]);
			}
		}
		
		publish_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		final MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(publish_call);
	}
	
	/**
	 * Static, so the count of compressions still running is shared by every instance of this
	 * model; handPublishStart raises it per large file and dealOk lowers it.
	 */
	private static int picCounter = 0;
	/** Shown while pictures are compressed; dismissed when the last compression ends. */
	private MyProgressDialog dialogPic;
	/**
	 * Entry point for manual publishing; files must not be null, since its length is read
	 * directly. Each file of 0.2 MB or more is compressed in the background, and the upload waits
	 * for the last one.
	 */
	public void handPublishStart(final int pubType,final HandPublishAll model,final File[] files){
		
		dialogPic = new MyProgressDialog(mContext, "图片处理中...");
		
		for (int i = 0; i < files.length; i++) {
			
			int fileSize = FileUtils.getFileSize(files[i]);
			
			Log.e("图片处理", "0---size="+fileSize);
			
			// Megabytes here use 1000, not 1024: 250000 bytes gives 0.25 and is compressed, 150000
			// gives 0.15 and is sent unchanged.
			double sizeMb = (double)fileSize / 1000 / 1000;
			if (sizeMb >= 0.2) {
				
				// The dialog is shown once, even when several files need compressing.
				if (!dialogPic.mDialog.isShowing()) {
					dialogPic.show();
				}
				
				// Each counted file must later reach dealOk, which lowers the count; the last one
				// to finish starts the upload.
				picCounter++;
				dealWithPic(files,i,fileSize,pubType,model);
			}
			
			Log.e("图片处理", "1---size="+FileUtils.getFileSize(files[i]));
		}
		
		// With no file counted, nothing will call dealOk, so the upload has to start here.
		if (picCounter<=0) {
			doHandPublishStart(pubType,model,files);
		}
	}
	
	/**
	 * Creates an empty target file in the image cache and hands the original, the target and the
	 * sizes to PicAsynTask; the upload is started from its callback, not from this method.
	 */
	private void dealWithPic(final File[] files,final int i,int fileSize,final int pubType,final HandPublishAll model){
		// The compressed copy goes into the image cache, named after the current time in
		// milliseconds and the file's index, so copies of one form differ.
		String filePath =  FileUtils.getImageCatch(mContext);
		filePath += String.valueOf(System.currentTimeMillis())+"_"+i+".jpg";
		final File newFile = new File(filePath);
		try {
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			
			// 700000 is passed to the task along with the original size; only originals of at
			// least 200000 bytes get this far.
			int sizeCompress = 700*1000;
			PicAsynTask task = new PicAsynTask(files,newFile,sizeCompress,fileSize,i);
			task.setPicCompressCallback(new PicAsynTask.PicCompressCallback() {
				
				@Override
				public void dealOk(File[] files, int index, File file) {
					
					// Puts the compressed copy into the array slot at index, so the upload sends
					// it instead of the original.
					files[index] = file;
					
					picCounter--;
					// Only the compression that finishes last closes the dialog and starts the
					// upload, with every replaced slot already in the array.
					if (picCounter<=0) {
						dialogPic.mDialog.dismiss();
						doHandPublishStart(pubType,model,files);
					}
				}
			});
			
			task.execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the user's published house with only the session cookie; the reply goes to
	 * listeners unparsed.
	 */
	public void PublishCallBack() {
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		
		publish_callBack.cookie("PHPSESSID", cache.getSessionId());
		publish_callBack.url(pathBck).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(publish_callBack);

	}
	
	BeeCallback<JSONObject> publish_callBack = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			try {
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 查看单个发布的二手房
	 */
	public void oneHouseCallBack(int houseId) {
		
		// Unlike the publishing calls, this request shows no progress dialog, and its callback is
		// created per call rather than shared.
		String path = "m/user/getSecHouseDetail";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>(){  
			
					@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "单个发布返回数据："+jo);
				try {
					// The fields are filled only when the body reports status 200.
					// OnMessageResponse is called either way, also with no reply.
					int responseCode = jo == null ? 0 : jo.optInt("status");

					if (responseCode == 200) {
						// entities holds the house itself plus nested trainfo, accomRecor,
						// secAgentInfo and mainpic sections; each section is parsed only when
						// present, so a missing one leaves its field with earlier data.
						JSONObject object = jo.optJSONObject("entities");	
						 JSONObject trainfo = object.optJSONObject("trainfo");
						 JSONObject accomRecor = object.optJSONObject("accomRecor");
						 JSONObject secAgentInfo = object.optJSONObject("secAgentInfo");
						 JSONArray mainpic = object.optJSONArray("mainpic");
						if(trainfo != null) {
							preson.fromJson(trainfo);
						}
						if(object != null) {
							house.fromJson(object);
						}
						if(accomRecor != null) {
							trends.fromJson(accomRecor);
						}
						if(secAgentInfo != null) {
							agent.fromJson(secAgentInfo);
						}
						
						// imgList is refilled on each call, so it holds this house's paths only.
						imgList.clear();
						if(mainpic != null && mainpic.length()>0) {
							for (int j = 0; j < mainpic.length(); j++) {
								// Each picture entry adds its imagepath string, in the order the
								// array gives.
								JSONObject strImg = mainpic.optJSONObject(j);
								String strPic = strImg.optString("imagepath");
								imgList.add(strPic);
							}
							
						}
					}
					
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			};
			
			CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
			Map<String, Object> params = new HashMap<String, Object>();		
			params.put("houseId", houseId);
			
			one_house.cookie("PHPSESSID", cache.getSessionId());
			one_house.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
			aq.ajax(one_house);
	}
	
	/**
	 * Asks the server to cancel the sale of houseId; the reply is passed on unparsed and no dialog
	 * is shown.
	 */
	public void cancelSellHouseCallBack(int houseId) {
		
		String path = "m/user/cancelHouseSale";
		BeeCallback<JSONObject> cancel_call = new BeeCallback<JSONObject>(){    
		
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "取消售房："+jo);
				try {
				OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("houseId", houseId);
		
		cancel_call.cookie("PHPSESSID", cache.getSessionId());
		cancel_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		aq.ajax(cancel_call);
	}
	
	/**
	 * Counterpart of cancelSellHouseCallBack that posts houseId to the resaleHouse endpoint.
	 */
	public void sellHouseCallBack(int houseId) {
		
		String path = "m/user/resaleHouse";
		BeeCallback<JSONObject> resale_call = new BeeCallback<JSONObject>(){   
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "取消售房："+jo);
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("houseId", houseId);
		
		resale_call.cookie("PHPSESSID", cache.getSessionId());
		resale_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		aq.ajax(resale_call);
	}
	
	
	/**
	 * Appends each entry of the reply's entities array to trendsList; the list is not cleared
	 * here, so repeated calls add to earlier entries, and trends ends up holding the last parsed
	 * entry.
	 */
	public void seeMoreHouseTrends(int houseId) {
		
		String path = "m/user/getMoreAccompany";
		BeeCallback<JSONObject> trends_call = new BeeCallback<JSONObject>(){   
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "查看更多动态："+jo);
				try {
					JSONArray array = jo == null ? null : jo.optJSONArray("entities");
					
					// A null reply or a missing array skips the loop, and listeners are still
					// notified.
					for (int j = 0; array != null && j < array.length(); j++) {
						JSONObject object = array.getJSONObject(j);
						// a fresh object per entry, so the list does not hold the same instance repeatedly
						trends = new AgentTrends();
						trends.fromJson(object);
						trendsList.add(trends);
					}
					
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("houseId", houseId);
		
		trends_call.cookie("PHPSESSID", cache.getSessionId());
		trends_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		aq.ajax(trends_call);
	}
	
	/**
	 * Uploads files to saveTopic under keys file1, file2 and so on; listeners are notified only
	 * when the reply's status reads "200", otherwise its msg is shown as a toast.
	 */
	public void handRelease(File[] files) {
		
		String url = "m/user/saveTopic";
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>(){    

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				
				// optString turns a numeric status 200 into "200", so both the number and the
				// string form match.
				if(jo.optString("status").equals("200")) {
					try {
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				} else {
					Toast.makeText(mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		

		for(int i = 0; i<files.length;i++) {
			String str = "file" + (i+1);
			
			params.put(str, files[i]);
		}
		
		bcb.cookie("PHPSESSID", cache.getSessionId());
		bcb.url(url).params(params).type(JSONObject.class).method(AQuery.METHOD_POST);
		final MyProgressDialog dialog = new MyProgressDialog(mContext, "上传中...");
		aq.progress(dialog.mDialog).ajax(bcb);
	
	}

}
