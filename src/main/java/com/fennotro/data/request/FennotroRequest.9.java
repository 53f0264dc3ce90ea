package com.fennotro.data.request;

import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ButieAdapter;
import com.fennotro.app.im.adapter.ButieClassAdapter;
import com.fennotro.app.im.adapter.HomeWorkQuestionAdapter;
import com.fennotro.app.im.adapter.StudentButieAdapter;
import com.fennotro.app.im.adapter.VipDataAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.ClassButie;
import com.fennotro.data.bean.ClassButies;
import com.fennotro.data.bean.HomeWorkQuestion;
import com.fennotro.data.bean.HomeWorkQuestions;
import com.fennotro.data.bean.StudentButie;
import com.fennotro.data.bean.StudentButies;
import com.fennotro.data.bean.VipData;
import com.fennotro.data.bean.VipDatas;
import com.fennotro.data.bean.VipInfo;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Static helpers that build network requests for payment, VIP, bind and homework
 * data, and deliver the results to callers through a listener.
 */
public class FennotroRequest {

	//RequestFinishListener 暴露接口的监听器
	public interface RequestFinishListener {
		public void onRequestFinished();
		public void onErrorResponse(VolleyError error);
	}

	//设置支付密码，参数：uid, token, 原支付密码, 新支付密码, 暴露接口的监听器
	public static void requestPayPassword(String uid, String token, final String pay_password, final String new_pay_password, final RequestFinishListener requestFinishListener) {
		String URL = "http://i.app.example/paypassword.json?uid=" + uid + "&token=" + token + "&lang=zh";
		HashMap<String, String> params = new HashMap<String, String>();
		if(pay_password != null) params.put("pay_password", pay_password);
		if(new_pay_password != null) params.put("new_pay_password", new_pay_password);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(1, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int code = reponse.getInt("code");
					ImApp.PayPasswordCode = code;
					reponse.getString("msg"); //JSON的后台报错信息
					if(code == 1) {
						requestFinishListener.onRequestFinished();
					} else {
						requestFinishListener.onErrorResponse(new VolleyError(""+code));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//请求余额，参数：uid，暴露接口的监听器
	public static void requestBlance(String uid, final RequestFinishListener requestFinishListener) {
		String URL = "http://market.app.example/pay/account/balance/" + uid;

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Method.GET, URL, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					reponse.getString("money");
					requestFinishListener.onRequestFinished();
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//购买VIP，参数：invitation_code 邀请码，uid，token，pay_password 支付密码，touid 购买的用户ID，vid，暴露接口的监听器
	public static void requestVip(String invitation_code, String uid, String token, String pay_password, String touid, String vid, final RequestFinishListener requestFinishListener) {
		String URL = "http://i.app.example/buyvip.json?uid=" + uid + "&token=" + token + "&lang=zh";
		HashMap<String, String> params = new HashMap<String, String>();
		if(pay_password != null) params.put("pay_password", pay_password);
		params.put("touid", touid);
		params.put("vid", vid);
		if(!invitation_code.isEmpty()) params.put("invitation_code", invitation_code);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(1, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int status = reponse.getInt("status");
					String msg = reponse.getString("msg");
					if (status == 200) {
						requestFinishListener.onRequestFinished();
					} else {
						Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//绑定手机号，参数：uid，token，mobile，code验证码，暴露接口的监听器
	public static void requestBindMobile(String uid, String token, String mobile, String code, final RequestFinishListener requestFinishListener) {
		String URL = "http://i.app.example/bindmobile.json?uid=" + uid + "&token=" + token + "&lang=zh";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Method.POST, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int status = reponse.getInt("status");
					String msg = reponse.getString("msg");
					if (status == 200) {
						Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_bind_mobile_success), Toast.LENGTH_LONG).show();
						requestFinishListener.onRequestFinished();
					} else {
						Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_bind_mobile_fail), Toast.LENGTH_LONG).show();
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//绑定邮箱，参数：uid，token，email，暴露接口的监听器
	public static void requestBindEmail(String uid, String token, String email, final RequestFinishListener requestFinishListener) {
		String URL = "http://i.app.example/users/mofingbindemail/"+uid+"zh.json?token="+token;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Method.POST, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int status = reponse.getInt("status");
					String msg = reponse.getString("msg");
					if (status == 200) {
						Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_bind_email_success), Toast.LENGTH_LONG).show();
						requestFinishListener.onRequestFinished();
					} else {
						Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_bind_email_fail), Toast.LENGTH_LONG).show();
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//设置支付密码，参数：uid,token,mobile,code,new_pay_password，暴露接口的监听器
	public static void requestSetPayPassword(String uid, String token, String mobile, String code, String new_pay_password, final RequestFinishListener requestFinishListener) {
		String URL = "http://i.app.example/mobileresetpaypassword.json?uid=" + uid + "&token=" + token + "&lang=zh";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("new_pay_password", new_pay_password);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Method.POST, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int status = reponse.getInt("status");
					String msg = reponse.getString("msg");
					if (status == 200) {
						requestFinishListener.onRequestFinished();
					} else {
						Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_set_password_fail), Toast.LENGTH_LONG).show();
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	//请求VIP数据，参数：adapter
	public static void requestVipData(final VipDataAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.app.example/cloud/video/memberdescription/2.json";
		GsonRequest<VipDatas> request = new GsonRequest<VipDatas>(
				url, VipDatas.class, null, new Response.Listener<VipDatas>() {

			@Override
			public void onResponse(VipDatas vipDatas) {

				if (null != vipDatas) {
					try {
						if(vipDatas.status == 200){
							try {
								ArrayList<VipData> data = vipDatas.getVipDatas();
								ImApp.VipDatalist = data;
								ImApp.VipParentData = vipDatas.parent;
								mAdapter.clear();
								mAdapter.addAll(data);
								if(requestFinishListener!=null){
									requestFinishListener.onRequestFinished();
								}
							} catch (Exception e) {
								requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
								return;
							}
						}else{
							Toast.makeText(ImApp.applicationContext, vipDatas.statusText,
									Toast.LENGTH_SHORT).show();
							requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
						}
					} catch (Exception e) {
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);

	}

	//请求高级VIP数据
	public static void requestAdvancedVipData(final VipDataAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.app.example/cloud/video/memberdescription/3.json";
		GsonRequest<VipDatas> request = new GsonRequest<VipDatas>(
				url, VipDatas.class, null, new Response.Listener<VipDatas>() {

			@Override
			public void onResponse(VipDatas vipDatas) {

				if (null != vipDatas) {
					try {
						if(vipDatas.status == 200){
							try {
								ArrayList<VipData> data = vipDatas.getVipDatas();
								ImApp.AdvancedVipDatalist = data;
								ImApp.AdvancedVipParentData = vipDatas.parent;
								mAdapter.clear();
								mAdapter.addAll(data);
								if(requestFinishListener!=null){
									requestFinishListener.onRequestFinished();
								}
							} catch (Exception e) {
								requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
								return;
							}
						}else{
							Toast.makeText(ImApp.applicationContext, vipDatas.statusText,
									Toast.LENGTH_SHORT).show();
							requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
						}
					} catch (Exception e) {
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);

	}

	//请求超级VIP数据
	public static void requestSuperVipData(final VipDataAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.app.example/cloud/video/memberdescription/1.json";
		GsonRequest<VipDatas> request = new GsonRequest<VipDatas>(
				url, VipDatas.class, null, new Response.Listener<VipDatas>() {

			@Override
			public void onResponse(VipDatas vipDatas) {

				if (null != vipDatas) {
					try {
						if(vipDatas.status == 200){
							try {
								ArrayList<VipData> data = vipDatas.getVipDatas();
								ImApp.SuperVipDatalist = data;
								ImApp.SuperVipParentData = vipDatas.parent;
								mAdapter.clear();
								mAdapter.addAll(data);
								if(requestFinishListener!=null){
									requestFinishListener.onRequestFinished();
								}
							} catch (Exception e) {
								requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
								return;
							}
						}else{
							Toast.makeText(ImApp.applicationContext, vipDatas.statusText,
									Toast.LENGTH_SHORT).show();
							requestFinishListener.onErrorResponse(new VolleyError(vipDatas.statusText));
						}
					} catch (Exception e) {
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);

	}

	/**
	 * vip信息
	 * @param uid
	 * @param requestFinishListener
     */
	public static void requestVipInfo(String uid, final RequestFinishListener requestFinishListener) {
		String url = "http://i.app.example/users/vipinfo/" + uid + ".json";
		GsonRequest<VipInfo> request = new GsonRequest<VipInfo>(
				url, VipInfo.class, null, new Response.Listener<VipInfo>() {

			@Override
			public void onResponse(VipInfo vipInfo) {

				if (null != vipInfo) {
					try {
						ImApp.vipInfo = vipInfo;
						if(requestFinishListener!=null){
							requestFinishListener.onRequestFinished();
						}
					} catch (Exception e) {

					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);
	}

	/**
	 * 学生补贴收益
	 * @param page
	 * @param vid
	 * @param uid
	 * @param token
	 * @param mAdapter
	 * @param requestFinishListener
     */
	public static void requestButie(final int page, String vid, String uid, String token, final StudentButieAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.app.example/cloud/video/tsubjectsubscribe2.json?p=" + page + "&id="+vid+"&size=20&uid="+uid+"&token="+token;
		GsonRequest<StudentButies> request = new GsonRequest<StudentButies>(
				url, StudentButies.class, null, new Response.Listener<StudentButies>() {

			@Override
			public void onResponse(StudentButies sets) {

				if (null != sets) {
					try {
						if(sets.status==200){
							ImApp.butie_blance=sets.summoney;
							ArrayList<StudentButie> data = sets.getStudentButies();
							ImApp.ButieStudentListPageManager.setCurrentPage(sets.paging.current);
							ImApp.ButieStudentListPageManager.setDataCount(sets.paging.count);
							ImApp.ButieStudentListPageManager.setPageCount(sets.paging.pageCount);
							if(page==1){
								mAdapter.clear();
							}
							mAdapter.addAll(data);
							if(requestFinishListener!=null){
								requestFinishListener.onRequestFinished();
							}
						}else {
							requestFinishListener.onErrorResponse(new VolleyError(sets.statusText));
						}
					} catch (Exception e) {

					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);
	}

	/**
	 * 课程收益
	 * @param page
	 * @param vid
	 * @param mAdapter
	 * @param requestFinishListener
     */
	public static void requestCourseIncomeButie(final int page, String vid, final ButieAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.app.example/cloud/video/tsubjectsubscribe4.json?p=" + page + "&id="+vid+"&size=20";
		GsonRequest<StudentButies> request = new GsonRequest<StudentButies>(
				url, StudentButies.class, null, new Response.Listener<StudentButies>() {

			@Override
			public void onResponse(StudentButies sets) {

				if (null != sets) {
					try {
						if(sets.status==200){
							ArrayList<StudentButie> data = sets.getStudentButies();
							ImApp.ButieStudentListPageManager.setCurrentPage(sets.paging.current);
							ImApp.ButieStudentListPageManager.setDataCount(sets.paging.count);
							ImApp.ButieStudentListPageManager.setPageCount(sets.paging.pageCount);
							if(page==1){
								mAdapter.clear();
							}
							mAdapter.addAll(data);
							if(requestFinishListener!=null){
								requestFinishListener.onRequestFinished();
							}
						}else {
							requestFinishListener.onErrorResponse(new VolleyError(sets.statusText));
						}
					} catch (Exception e) {

					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);
	}

	/**
	 * 请求作业题目
	 * @param page
	 * @param cid
	 * @param uid
	 * @param token
	 * @param qtype
	 * @param qlevel
     * @param qyear
     * @param mAdapter
     * @param requestFinishListener
     */
	public static void requestHomeWorkQuestions(final int page, String cid, String uid, String token, String qtype, String qlevel, String qyear, final HomeWorkQuestionAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://school.app.example/szschoolapi/getquestionbypagebycid/" + cid + "/zh/" + page + "/20/"+qtype+"/"+qlevel+"/"+qyear+".json?uid=" + uid + "&token=" + token;
		GsonRequest<HomeWorkQuestions> request = new GsonRequest<HomeWorkQuestions>(
				url, HomeWorkQuestions.class, null, new Response.Listener<HomeWorkQuestions>() {

			@Override
			public void onResponse(HomeWorkQuestions sets) {

				if (null != sets) {
					try {
						ArrayList<HomeWorkQuestion> homeworks=sets.getHomeWorkQuestions();
						ImApp.HomeworkQuestionListPageManager.setCurrentPage(page);
						ImApp.HomeworkQuestionListPageManager.setDataCount(sets.count);
						ImApp.HomeworkQuestionListPageManager.setPageCount(sets.pageCount);
						if(page==1){
							mAdapter.clear();
						}
						mAdapter.addAll(homeworks);
						if(requestFinishListener!=null){
							requestFinishListener.onRequestFinished();
						}
					} catch (Exception e) {

					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);
	}

	/**
	 * 提交布置作业
	 * @param uid
	 * @param token
	 * @param qids
	 * @param requestFinishListener
     */
	public static void requestSaveQuestion(String uid, String token, String cid, String qids, final RequestFinishListener requestFinishListener) {
		String URL = "http://school.app.example/szschoolapi/saveplanquestionids.json?uid=" + uid + "&token=" + token + "&lang=zh";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cid", cid);
		params.put("qids", qids);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Method.POST, URL, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				try {
					int status = reponse.getInt("status");
					String msg = reponse.getString("statusText");
					if (status == 200) {
						Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.question_set_success), Toast.LENGTH_LONG).show();
						requestFinishListener.onRequestFinished();
					} else {
						Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
				} catch (JSONException je) {
					Log.e("JSONException", je.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.question_set_fail), Toast.LENGTH_LONG).show();
				requestFinishListener.onErrorResponse(error);
			}
		});
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);

	}

	/**
	 * 获取课程补贴
	 * @param uid
	 * @param token
	 * @param mAdapter
	 * @param requestFinishListener
     */
	public static void requestClassButies(String uid, String token, final ButieClassAdapter mAdapter, final RequestFinishListener requestFinishListener){
		String url = "http://market.app.example/cloud/video/tsubjectsubscribe3.json?uid="+uid+"&token="+token;
		GsonRequest<ClassButies> request = new GsonRequest<ClassButies>(
				url, ClassButies.class, null, new Response.Listener<ClassButies>() {

			@Override
			public void onResponse(ClassButies sets) {

				if (null != sets) {
					try {
						ArrayList<ClassButie> homeworks=sets.getClassButies();
						ImApp.butie_All_blance=sets.money;
						mAdapter.clear();
						mAdapter.addAll(homeworks);
						if(requestFinishListener!=null){
							requestFinishListener.onRequestFinished();
						}
					} catch (Exception e) {

					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(requestFinishListener!=null){
					requestFinishListener.onErrorResponse(error);
				}
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
		ImApp.mRequestQueue.add(request);

	}
}
