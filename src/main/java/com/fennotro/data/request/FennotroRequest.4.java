package com.fennotro.data.request;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennotro.app.im.adapter.SchoolTeacherAdapter;
import com.fennotro.app.im.adapter.SearchStudentAdapter;
import com.fennotro.app.im.adapter.SearchUserBucketAdapter;
import com.fennotro.app.im.adapter.WithdrawBucketAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.Contacts;
import com.fennotro.data.bean.AccountWithdraw;
import com.fennotro.data.bean.AccountWithdraws;
import com.fennotro.data.bean.App;
import com.fennotro.data.bean.Friend;
import com.fennotro.data.bean.Friends;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.bean.SchoolTeacherData;
import com.fennotro.data.bean.SchoolTeachers;
import com.fennotro.data.bean.SingleApps;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FennotroRequest {

	/**
	 * 回调接口，无数据不解析
	 */
	public interface RequestFinishListener {
		/**
		 * 解析全部完成，可以进行数据同步了
		 */
		public void onRequestFinished();

		/**
		 * 请求失败调用
		 * @param error
		 */
		public void onErrorResponse(VolleyError error);
	}

	/**
	 * 根据名字搜索用户
	 * @param userid
	 * @param keyname
	 * @param page
	 * @param mSearchUserBucketAdapter
	 * @param requestFinishListener
	 */
	public static void requestSearchUser(String userid, String keyname, final int page, final SearchUserBucketAdapter mSearchUserBucketAdapter, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/users/search/" + userid + ".json?name=" + URLEncoder.encode(keyname) + "&p=" + page + "&size=30&formart=1";
		GsonRequest<Friends> gsonRequest = new GsonRequest<>(
				url,
				Friends.class,
				null,
				new Response.Listener<Friends>() {
					@Override
					public void onResponse(Friends response) {
						if (response != null) {
							try {
								ArrayList<Friend> friends = response.getFriends();

								ImApp.FriendUserListPageManager.setCurrentPage(response.getCurrent());
								ImApp.FriendUserListPageManager.setDataCount(response.getCount());
								ImApp.FriendUserListPageManager.setPageCount(response.getPageCount());

								if (page == 1) {
									mSearchUserBucketAdapter.clear();
								}
								mSearchUserBucketAdapter.addAll(friends);

							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 根据名字搜索用户
	 * @param userid
	 * @param keyname
	 * @param page
	 * @param mSearchUserBucketAdapter
	 * @param requestFinishListener
	 */
	public static void requestSearchStudent(String userid, String keyname, final int page, final SearchStudentAdapter mSearchUserBucketAdapter, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/users/search/" + userid + ".json?name=" + URLEncoder.encode(keyname) + "&p=" + page + "&size=30&formart=1";
		GsonRequest<Friends> gsonRequest = new GsonRequest<>(
				url,
				Friends.class,
				null,
				new Response.Listener<Friends>() {
					@Override
					public void onResponse(Friends response) {
						if (response != null) {
							try {
								ArrayList<Friend> friends = response.getFriends();

								ImApp.SearchStudentListPageManager.setCurrentPage(response.getCurrent());
								ImApp.SearchStudentListPageManager.setDataCount(response.getCount());
								ImApp.SearchStudentListPageManager.setPageCount(response.getPageCount());

								if (page == 1) {
									mSearchUserBucketAdapter.clear();
								}
								mSearchUserBucketAdapter.addAll(friends);

							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 搜索教师
	 * @param userid
	 * @param token
	 * @param keyword
	 * @param subject_id
	 * @param region
	 * @param university
	 * @param is_recommend
	 * @param page
	 * @param mSchoolTeacherAdapter
	 * @param requestFinishListener
	 */
	public static void requestSearchTeacher(String userid, String token, String keyword,
											String subject_id,String region,String university,int is_recommend,
											final int page,
											final SchoolTeacherAdapter mSchoolTeacherAdapter,
											final RequestFinishListener requestFinishListener) {

		final String url="http://school.example/szschoolapi/answerteacherlist/0/zh/" + page + "/20.json?uid=" + userid + "&token=" +token;

		HashMap<String, String> params = new HashMap<String, String>();
		if(keyword==null){
			keyword="";
		}
		params.put("key", keyword);

		if(!subject_id.isEmpty()){
			params.put("subject_id", subject_id);
		}
		if(!region.isEmpty()){
			params.put("region", region);
		}
		if(!university.isEmpty()){
			params.put("university", university);
		}
		params.put("is_recommend", "" + is_recommend);



		GsonRequest<SchoolTeachers> gsonRequest = new GsonRequest<>(
				Request.Method.POST,
				url,
				SchoolTeachers.class,
				params,
				new Response.Listener<SchoolTeachers>() {
					@Override
					public void onResponse(SchoolTeachers response) {
						if (response != null) {
							try {
								ArrayList<SchoolTeacher> schoolTeachers = response.getTeachers();

								ImApp.SearchTeacherListPageManager.setCurrentPage(response.getCurrent());
								ImApp.SearchTeacherListPageManager.setDataCount(response.getCount());
								ImApp.SearchTeacherListPageManager.setPageCount(response.getPageCount());

								if (page == 1) {
									mSchoolTeacherAdapter.clear();
								}
								mSchoolTeacherAdapter.addAll(schoolTeachers);

							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 老师详细资料
	 * @param userid
	 * @param teacherid
	 * @param requestFinishListener
	 */
	public static void requestSearchTeacherDetail(String userid,
												  String teacherid,
												  final RequestFinishListener requestFinishListener) {
		final String url = "http://market.example/cloud/video/answerteacherinfo.json?uid=" + userid+"&teacherid="+teacherid;
		GsonRequest<SchoolTeacherData> gsonRequest = new GsonRequest<>(
				url,
				SchoolTeacherData.class,
				null,
				new Response.Listener<SchoolTeacherData>() {
					@Override
					public void onResponse(SchoolTeacherData response) {
						ImApp.mSchoolTeacher = null;
						if (response != null) {
							try {
								ImApp.mSchoolTeacher = response.getTeacher();
							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ImApp.mSchoolTeacher = null;
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 获取好友列表
	 * @param context
	 * @param userid
	 * @param requestFinishListener
	 */
	public static void requestFriendsList(Context context, String userid, final RequestFinishListener requestFinishListener) {
		int status = 3;
		int page = 1;
		int pagesize = 300;
		String url = "http://user.example/friends.json";
		url = url + "?uid=" + userid + "&p=" + page + "&size=" + pagesize + "&status=" + status;
		GsonRequest<Contacts> gsonRequest = new GsonRequest<>(
				url,
				Contacts.class,
				null,
				new Response.Listener<Contacts>() {
					@Override
					public void onResponse(Contacts response) {
						if (response != null) {
							try {
								ImApp.getInstance().setContactListFrom(response);
							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 添加好友
	 * @param uid
	 * @param fuid
	 * @param remark
	 * @param results
	 * @param requestFinishListener
	 */
	public static void requestAddFriend(String uid, String fuid, String remark, final ArrayList<String> results, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/addfriend.json?uid=" + uid + "&fuid=" + fuid + "&remark=" + URLEncoder.encode(remark);
		StringRequest gsonRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							int timestamp = Integer.parseInt(response);
							results.add(timestamp + "");
							requestFinishListener.onRequestFinished();
						} catch (Exception e) {
							e.printStackTrace();
							requestFinishListener.onErrorResponse(new VolleyError(e.getMessage()));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 同意好友请求
	 * @param uid
	 * @param friend_id
	 * @param requestFinishListener
	 */
	public static void requestAgreeAddContact(String uid, String friend_id, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/feedbackfrequest.json?uid=" + uid + "&id=" + friend_id + "&status=1";
		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(
				Request.Method.POST,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = Integer.parseInt(response.getString("status"));
							if (timestamp != -1) {
								requestFinishListener.onRequestFinished();
							} else {
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 删除好友
	 * @param uid
	 * @param fuid
	 * @param requestFinishListener
	 */
	public static void requestDelFriend(String uid, String fuid, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/deletefriend.json?uid=" + uid + "&fuid=" + fuid + "&double=1";
		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = Integer.parseInt(response.getString("status"));
							if (timestamp == 200) {
								requestFinishListener.onRequestFinished();
							} else {
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							requestFinishListener.onErrorResponse(new VolleyError(e.getMessage()));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 更新时检查版本
	 * @param version
	 * @param apps
	 * @param requestFinishListener
	 */
	public static void requestDetailByIdForUpdate(final String version, final ArrayList<App> apps, final RequestFinishListener requestFinishListener) {
		try {
			String url = "http://market.example/api/application/sysversion/1/" + version + "/" + ImApp.update_versionkey + ".json?lang=zh";
			System.out.println("URL=" + url);
			GsonRequest<SingleApps> gsonRequest = new GsonRequest<>(
					url,
					SingleApps.class,
					null,
					new Response.Listener<SingleApps>() {
						@Override
						public void onResponse(SingleApps response) {
							if (response != null) {
								App app = response.data;
								if (app != null) {
									if (response.status == 1) {
										app.before_path = app.download_path;
										app.setVersion_key(ImApp.update_versionkey);
									} else {
										app.id = "-1";
									}
									apps.add(app);
								}
							}
							requestFinishListener.onRequestFinished();
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							requestFinishListener.onErrorResponse(error);
						}
					});

			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
			ImApp.mRequestQueue.add(gsonRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加新的md5
	 * @param uid
	 * @param md5
	 * @param requestFinishListener
	 */
	public static void requestAddMyVideo(String uid, String md5, final RequestFinishListener requestFinishListener) {
		final String url = "http://market.example/cloud/video/answervideo.json?uid=" + uid;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("md5", md5);

		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.POST,
				url,
				params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = Integer.parseInt(response.getString("status"));
							if (timestamp != -1) {
								requestFinishListener.onRequestFinished();
							} else {
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 我的视频
	 * @param uid
	 * @param requestFinishListener
	 */
	public static void requestMyVideo(String uid, final RequestFinishListener requestFinishListener) {
		final String url = "http://market.example/cloud/video/answervideo.json?uid=" + uid;

		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(
				Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = response.getInt("status");
							if ((timestamp == 200)) {
								JSONObject jsonObject = response.getJSONObject("data");
								if (jsonObject != null) {
									String broadcast_url_2 = jsonObject.getString("broadcast_url_2");
									String broadcast_url = jsonObject.getString("broadcast_url");
									ImApp.bro_state = jsonObject.getString("bro_state");
									if (!broadcast_url_2.isEmpty()) {
                                        ImApp.bro_state = "-2";
									}

									ImApp.bro_message = jsonObject.getString("bro_message");

									if (ImApp.bro_state.equals("1")) {
										if (!broadcast_url.isEmpty()) {
                                            ImApp.MyVideoUrl = broadcast_url;
										}
									} else {
										if (!broadcast_url_2.isEmpty()) {
                                            ImApp.MyVideoUrl = broadcast_url_2;
										}
									}
								}
								requestFinishListener.onRequestFinished();

							} else {
                                ImApp.bro_state = "";
                                ImApp.bro_message = "";
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 我的收款账号
	 * @param uid
	 * @param token
	 * @param requestFinishListener
	 */
	public static void requestMyAccount(String uid, String token, final RequestFinishListener requestFinishListener) {
        ImApp.MyBankAccountNeedRefresh = false;
		final String url = "http://user.example/userappcpay.json?uid=" + uid + "&token=" + token;
		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = response.getInt("status");
							if ((timestamp == 200)) {
								JSONObject jsonObject = response.getJSONObject("data");
								if (jsonObject != null) {
                                    ImApp.MyAccount.account_name = jsonObject.getString("account_name");
                                    ImApp.MyAccount.bank_id = jsonObject.getString("bank_id");
                                    ImApp.MyAccount.bank_name = jsonObject.getString("bank_name");
                                    ImApp.MyAccount.account_bank = jsonObject.getString("account_bank");
                                    ImApp.MyAccount.account_id = jsonObject.getString("account_id");
                                    ImApp.MyAccount.province_id = jsonObject.getString("province_id");
                                    ImApp.MyAccount.city_id = jsonObject.getString("city_id");
                                    ImApp.MyAccount.province_name = jsonObject.getString("province_name");
                                    ImApp.MyAccount.city_name = jsonObject.getString("city_name");
                                    ImApp.MyAccount.account_flag = jsonObject.getString("account_flag");

                                    ImApp.MyAccount.money = jsonObject.getString("money");
									requestFinishListener.onRequestFinished();
								}
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 请求失败时不通知
					}
				}) {

			@Override
			public Map getHeaders() throws AuthFailureError {
				HashMap headers = new HashMap();
				headers.put("Accept-Language", "zh-CN");
				return headers;
			}

		};

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 获取提现列表
	 * @param uid
	 * @param token
	 * @param page
	 * @param mWithdrawBucketAdapter
	 * @param requestFinishListener
	 */
	public static void requestWithdrawList(String uid, String token, final int page, final WithdrawBucketAdapter mWithdrawBucketAdapter, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/userappcpaylist.json?uid=" + uid + "&p=" + page + "&token=" + token;
		GsonRequest<AccountWithdraws> gsonRequest = new GsonRequest<>(
				url,
				AccountWithdraws.class,
				null,
				new Response.Listener<AccountWithdraws>() {
					@Override
					public void onResponse(AccountWithdraws response) {
						if (response != null) {
							try {
								ArrayList<AccountWithdraw> WithdrawList = response.getAccountWithdraws();

								ImApp.WithdrawListPageManager.setCurrentPage(response.current);
								ImApp.WithdrawListPageManager.setDataCount(response.count);
								ImApp.WithdrawListPageManager.setPageCount(response.pageCount);

								if (page == 1) {
									mWithdrawBucketAdapter.clear();
								}
								mWithdrawBucketAdapter.addAll(WithdrawList);

							} catch (Exception exception) {
							}
						}
						requestFinishListener.onRequestFinished();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
		ImApp.mRequestQueue.add(gsonRequest);
	}

	/**
	 * 申请提现
	 * @param uid
	 * @param token
	 * @param amount
	 * @param requestFinishListener
	 */
	public static void requestApplyWithdraw(String uid, String token, double amount, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/applyuserappcpay.json?uid=" + uid + "&token=" + token;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", "" + amount);
		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.POST,
				url,
				params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = response.getInt("status");
							if ((timestamp == 200)) {
								requestFinishListener.onRequestFinished();
							} else {
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				}) {

			@Override
			public Map getHeaders() throws AuthFailureError {
				HashMap headers = new HashMap();
				headers.put("Accept-Language", "zh-CN");
				return headers;
			}

		};

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 申请提现 支付宝
	 * @param uid
	 * @param token
	 * @param amount
	 * @param pay_password
	 * @param name
	 * @param openid
	 * @param requestFinishListener
	 */
	public static void requestApplyWithdrawZhifubao(String uid, String token, double amount, String pay_password, String name, String openid, final RequestFinishListener requestFinishListener) {
		final String url = "http://user.example/applyuserappcpay.json?uid=" + uid + "&token=" + token;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", "" + amount);
		params.put("pay_password", pay_password);
		params.put("name", name);
		params.put("openid", openid);

		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.POST,
				url,
				params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = response.getInt("status");
							if ((timestamp == 200)) {
								requestFinishListener.onRequestFinished();
							} else {
								requestFinishListener.onErrorResponse(new VolleyError("return err"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				}) {

			@Override
			public Map getHeaders() throws AuthFailureError {
				HashMap headers = new HashMap();
				headers.put("Accept-Language", "zh-CN");
				return headers;
			}

		};

		gsonObjRequest.setShouldCache(false);
		gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 2f));
		ImApp.mRequestQueue.add(gsonObjRequest);
	}

	/**
	 * 银行信息修改
	 * @param uid
	 * @param token
	 * @param account_name
	 * @param province_name
	 * @param city_name
	 * @param bank_id
	 * @param bank_name
	 * @param account_bank
	 * @param account_id
	 */
	public static void requestEditBankInfo(String uid, String token, String account_name, String province_name, String city_name, String bank_id, String bank_name, String account_bank, String account_id) {
		final String url = "http://user.example/users/modifybankinfo/" + uid + ".json?token=" + token;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account_name", account_name);
		params.put("province_name", province_name);
		params.put("city_name", city_name);
		params.put("bank_id", bank_id);
		params.put("bank_name", bank_name);
		params.put("account_bank", account_bank);
		params.put("account_id", account_id);

		FennotroJsonObjectRequest gsonObjRequest = new FennotroJsonObjectRequest(Request.Method.POST,
				url,
				params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int timestamp = response.getInt("status");
							if ((timestamp == 200)) {
								Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.modify_bankinfo_ok), Toast.LENGTH_LONG).show();
                                ImApp.MyBankAccountNeedRefresh = true;
							} else {
								Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.modify_bankinfo_err), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.modify_bankinfo_err), Toast.LENGTH_LONG).show();
					}
				});

		gsonObjRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(gsonObjRequest);
	}
}
