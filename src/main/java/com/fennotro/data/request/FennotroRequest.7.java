package com.fennotro.data.request;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CommentsAdapter;
import com.fennotro.app.im.adapter.ErrQuestionAdapter;
import com.fennotro.app.im.adapter.OutlineAdapter;
import com.fennotro.app.im.adapter.QuestionAdapter;
import com.fennotro.app.im.adapter.StudentHomeWorkCheckAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerInfos;
import com.fennotro.data.bean.Comment;
import com.fennotro.data.bean.Comments;
import com.fennotro.data.bean.HomeWorkCheck;
import com.fennotro.data.bean.HomeWorkChecks;
import com.fennotro.data.bean.Outline;
import com.fennotro.data.bean.Outlines;
import com.fennotro.data.bean.Question;
import com.fennotro.data.bean.Questions;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build network requests for homework, course, comment,
 * verification and answer information, and deliver the results to adapters or listeners.
 */
public class FennotroRequest {
    public interface RequestFinishListener{
        public abstract void onRequestFinished();
        public abstract void onErrorResponse(VolleyError error);
    }

	public static void requestPutHomeworkSp(int etype,String uid,String token,String classid,String cid,String func,String ptime,String seq,String pid,final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/publishhomework/"+classid+".json?uid="+uid+"&token="+token+"&lang=zh";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ids", "");
        params.put("func", func);
        params.put("ptime",ptime);
        params.put("seq", seq);
        params.put("cid", cid);
        params.put("etype", etype+"");
        if(!pid.isEmpty())
            params.put("pid", pid);

        FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params, 
			    new Response.Listener<JSONObject>() {
			    	
			        @Override
			        public void onResponse(JSONObject response) {
			        	 try {
		                     int rc = response.getInt("status");
	                    	 if (rc == 200) {
	                    	   requestFinishListener.onRequestFinished();
	                    	 }
	                    	 else{
	                    		 Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.homework_task_fail), Toast.LENGTH_LONG).show();
	                    		 requestFinishListener.onErrorResponse(new VolleyError("return err"));
	                    	 }
		                 } catch (JSONException e) {
		                     Log.e("JSONException", e.toString());
		                 }
			        }
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
			        	Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.homework_task_fail), Toast.LENGTH_LONG).show();
				        requestFinishListener.onErrorResponse(error);
			        }
			    });
        mJsonRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(mJsonRequest);
	}

    public static void requestQuestionSpList(String homework_id,String uid,final QuestionAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://quiz.example/plan/planpreview/"+homework_id+"/zh/"+uid+".json?openid="+ImApp.sMacAddress;

        GsonRequest<Questions> mGsonRequest = new GsonRequest<Questions>(
                url,
                Questions.class,
                null,
                new Response.Listener<Questions>() {
                    @Override
                    public void onResponse(Questions sets) {
                        if (sets != null) {
                            try{
                                ArrayList<Question> rows = sets.getQuestions();
                                mAdapter.clear();
                                mAdapter.addAll(rows);
                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

    public static void requestZizhuQuestionSpList(String homework_id,String uid,String token,final QuestionAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/categoryselectreview/"+homework_id+"/zh.json?uid="+uid+"&token="+token;

        GsonRequest<Questions> mGsonRequest = new GsonRequest<Questions>(
                url,
                Questions.class,
                null,
                new Response.Listener<Questions>() {
                    @Override
                    public void onResponse(Questions sets) {
                        if (sets != null) {
                            try{
                                ArrayList<Question> rows = sets.getQuestions();
                                mAdapter.clear();
                                mAdapter.addAll(rows);
                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

    public static void requestOutlineList(String vid,String uid,final int page,final OutlineAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://store.example/cloud/video/index/"+vid+"/11703/page:"+page+"/limit:20/lan:zh.json?uid="+uid+"&module=738&openid="+ImApp.sMacAddress+"&tag_id=0&android=1";

        GsonRequest<Outlines> mGsonRequest = new GsonRequest<Outlines>(
                url,
                Outlines.class,
                null,
                new Response.Listener<Outlines>() {
                    @Override
                    public void onResponse(Outlines sets) {
                        if (sets != null) {
                            try{
                                ArrayList<Outline> rows = sets.getOutlines();
                                ImApp.OutlineListPageManager.setCurrentPage(sets.paging.current);
                                ImApp.OutlineListPageManager.setDataCount(sets.paging.count);
                                ImApp.OutlineListPageManager.setPageCount(sets.paging.pageCount);
                                if(page==1){
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(rows);
                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

    public static void requestCommentList(String comment_uid,String uid,String token,final int page,final CommentsAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/answerteachercomment/"+comment_uid+"/zh/"+page+"/20.json?uid="+uid+"&token="+token;

        GsonRequest<Comments> mGsonRequest = new GsonRequest<Comments>(
                url,
                Comments.class,
                null,
                new Response.Listener<Comments>() {
                    @Override
                    public void onResponse(Comments sets) {
                        if (sets != null) {
                            try{
                                ArrayList<Comment> rows = sets.getComments();
                                ImApp.CommentsListPageManager.setCurrentPage(sets.current);
                                ImApp.CommentsListPageManager.setDataCount(sets.count);
                                ImApp.CommentsListPageManager.setPageCount(sets.pageCount);
                                if(page==1){
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(rows);
                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

    // 赠送云课程
	public static void requestSendCourseGift(String uid,String classid,String guid,String gmsg,final RequestFinishListener requestFinishListener){
		String url = "http://store.example/cloud/video/subscribeclass.json?uid="+uid+"&lan=zh&openid="+ImApp.sMacAddress;
		
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", classid);
        params.put("guid", guid);
        params.put("gmsg", gmsg);
        
		FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params, 
			    new Response.Listener<JSONObject>() {
			    	
			        @Override
			        public void onResponse(JSONObject response) {
			        	 try {
		                     int result = response.getInt("status");
		                     String retmsg = response.getString("message");
		                     if(result==200){
		                    	 Toast.makeText(ImApp.applicationContext, retmsg, Toast.LENGTH_LONG).show();
		                    	 requestFinishListener.onRequestFinished();
		                     }
		                     else{
                                 Toast.makeText(ImApp.applicationContext, retmsg, Toast.LENGTH_LONG).show();
                                 requestFinishListener.onErrorResponse(new VolleyError(retmsg));
		                     }
		                 } catch (JSONException e) {
		                     Log.e("JSONException", e.toString());
		                 }
			        }
			        
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        requestFinishListener.onErrorResponse(error);
			        }
			    });
		mJsonRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(mJsonRequest);
	}
	
	// 开通智慧中心
	public static void requestBuySmart(String uid,String classid,final RequestFinishListener requestFinishListener){
		String url = "http://store.example/cloud/video/subscribeclass.json?uid="+uid+"&lan=zh&openid="+ImApp.sMacAddress+"&module=803";
		
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", classid);

		FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params, 
			    new Response.Listener<JSONObject>() {
			    	
			        @Override
			        public void onResponse(JSONObject response) {
			        	 try {
		                     int result = response.getInt("status");
		                     String retmsg = response.getString("message");
		                     if(result==200){
		                    	 requestFinishListener.onRequestFinished();
		                     }
		                     else{
		                    	 Toast.makeText(ImApp.applicationContext, retmsg, Toast.LENGTH_LONG).show();
		                    	 requestFinishListener.onErrorResponse(new VolleyError(retmsg));
		                     }
		                 } catch (JSONException e) {
		                     Log.e("JSONException", e.toString());
		                 }
			        }
			        
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
        		        requestFinishListener.onErrorResponse(error);
			        }
			    });
		mJsonRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(mJsonRequest);
	}
	
	// 云课程详情
	public static void requestDetailSmart(String classid,final RequestFinishListener requestFinishListener){
		String url = "http://store.example/cloud/video/view/"+classid+".json?uid="+ImApp.uid+"&module=803&openid="+ImApp.token;
		FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.GET, url, null, 
			    new Response.Listener<JSONObject>() {
			    	
			        @Override
			        public void onResponse(JSONObject response) {
			        	String retmsg="";
			        	 try {
		                     int result = response.getInt("status");
		                     if(result==200){  
		                       JSONArray json_array = response.getJSONArray("data");
				               JSONObject data_obj = json_array.getJSONObject(0);
				               ImApp.Smart_detail_issubscribe = data_obj.getBoolean("subscribe");
				               ImApp.Smart_detail_id = data_obj.getString("id");
				               requestFinishListener.onRequestFinished();
		                     }
		                     else{
		                    	 requestFinishListener.onErrorResponse(new VolleyError(retmsg));
		                     }
		                 } catch (JSONException e) {
		                     Log.e("JSONException", e.toString());
		                 }
			        }
			        
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
        		        requestFinishListener.onErrorResponse(error);
			        }
			    });
		mJsonRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(mJsonRequest);
	}

    public static void requestCoursePublish(String uid,String vid,final RequestFinishListener requestFinishListener){
        String url = "http://store.example/cloud/video/appleyvideoextend.json?uid="+uid;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);

        FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int result = response.getInt("status");
                            if(result==200){
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.about_teacher_tui_ok), Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }
                            else{
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.about_teacher_tui_err), Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.about_teacher_tui_err), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);
            }
        });
        mJsonRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(mJsonRequest);
    }

	public static void requestHomeWorkCheckList(String uid,String token,String planid,String vid,final int page,final StudentHomeWorkCheckAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/checkhomework/"+planid+"/1/"+vid+"/0/"+page+"/20.json?uid="+uid+"&token="+token+"&lang=zh";
   GsonRequest<HomeWorkChecks> mGsonRequest = new GsonRequest<HomeWorkChecks>(
           url,
           HomeWorkChecks.class,
           null,
           new Response.Listener<HomeWorkChecks>() {
               @Override
               public void onResponse(HomeWorkChecks homeWorkChecks) {
                   if (homeWorkChecks != null) {
                       try{
                           ArrayList<HomeWorkCheck> homeWorkCheckList = homeWorkChecks.getHomeWorkChecks();
                           if(page==1)
                               mAdapter.clear();
                           mAdapter.addAll(homeWorkCheckList);
                       }catch(Exception e){}
                   }
                   requestFinishListener.onRequestFinished();
               }
           },
           new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   requestFinishListener.onErrorResponse(error);
               }
           }
   );
   mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
   ImApp.mRequestQueue.add(mGsonRequest);
	}

    // 作业检查错题列表
    public static void requestHomeWorkCheckErrList(String uid,String token,String planid,String vid,final int page,final ErrQuestionAdapter mAdapter,final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/checkhomework/"+planid+"/1/"+vid+"/1/"+page+"/20.json?uid="+uid+"&token="+token;
        GsonRequest<HomeWorkChecks> mGsonRequest = new GsonRequest<HomeWorkChecks>(
                url,
                HomeWorkChecks.class,
                null,
                new Response.Listener<HomeWorkChecks>() {
                    @Override
                    public void onResponse(HomeWorkChecks homeWorkChecks) {
                        if (homeWorkChecks != null) {
                            try{
                                ArrayList<HomeWorkCheck> homeWorkCheckList = homeWorkChecks.getHomeWorkChecks();
                                if(page==1)
                                    mAdapter.clear();
                                mAdapter.addAll(homeWorkCheckList);
                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

    public static void requestSendVerify(String mobile,String dc,int type,final RequestFinishListener requestFinishListener){
        String url = "http://auth.example/sendsmscode.json?mobile="+mobile+"&_dc="+dc+"&type="+type;
        FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int result = response.getInt("status");
                            String msg = response.getString("msg");
                            if(result==200){
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_sendverify_success), Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }
                            else{
                                Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_sendverify_err), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);
            }
        });
        mJsonRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(mJsonRequest);
    }

    public static void requestMobileVerify(String mobile,String code,String dc,int type,final RequestFinishListener requestFinishListener){
        String url = "http://auth.example/checksmscode.json?mobile="+mobile+"&code="+code+"&_dc="+dc+"&type="+type;
        FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int result = response.getInt("status");
                            if(result==200){
                                requestFinishListener.onRequestFinished();
                            }
                            else{
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_verify_err), Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_verify_err), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);
            }
        });
        mJsonRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(mJsonRequest);
    }

    public static void requestRegistFromMobile(String invitation_code,String mobile,String code,String nickname,String password,
                                               final RequestFinishListener requestFinishListener){
        String url = "http://auth.example/registfrommobilenumber.json?lang=zh";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("nickname",nickname);
        params.put("password", password);
        params.put("invitation_code", invitation_code);
        FennotroJsonObjectRequest mJsonRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params, 
			    new Response.Listener<JSONObject>() {
			    	
			        @Override
			        public void onResponse(JSONObject response) {
			        	 try {
		                     int result = response.getInt("status");
		                     String fennotro_num = response.getString("uid");
		                     if(result==200){
		                    	 ImApp.regist_fennotro_num = fennotro_num;
		                    	 requestFinishListener.onRequestFinished();
		                     }
		                     else{
                                 String msg = response.getString("msg");
		                    	 Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
				                 requestFinishListener.onErrorResponse(new VolleyError("err"));
		                     }
		                 } catch (JSONException e) {
		                     Log.e("JSONException", e.toString());
		                 }
			        }
			        
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
			        	Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.regist_fail), Toast.LENGTH_LONG).show();
				        requestFinishListener.onErrorResponse(error);
			        }
			    });
		mJsonRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(mJsonRequest);
	}

    public static void requestAnswerInfo(String uid,String token, final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/getanswerteacherinfo.json?uid="+uid+"&token="+token;

        GsonRequest<AnswerInfos> mGsonRequest = new GsonRequest<AnswerInfos>(
                url,
                AnswerInfos.class,
                null,
                new Response.Listener<AnswerInfos>() {
                    @Override
                    public void onResponse(AnswerInfos answerInfos) {
                        if (answerInfos != null) {
                            try{
                                if(answerInfos.status == 200){
                                    ImApp.Answer_State = answerInfos.data.state;
                                    ImApp.mAnswerInfo = answerInfos.data;
                                    requestFinishListener.onRequestFinished();
                                }
                                else{
                                    requestFinishListener.onErrorResponse(new VolleyError("err"));
                                }

                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }


    public static void requestAnswerInfo_Reader(String uid,String token, final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/getpromoterinfo.json?uid="+uid+"&token="+token;

        GsonRequest<AnswerInfos> mGsonRequest = new GsonRequest<AnswerInfos>(
                url,
                AnswerInfos.class,
                null,
                new Response.Listener<AnswerInfos>() {
                    @Override
                    public void onResponse(AnswerInfos answerInfos) {
                        if (answerInfos != null) {
                            try{
                                if(answerInfos.status == 200){
                                    ImApp.Answer_State_reader = answerInfos.data.state;
                                    ImApp.mAnswerInfo_reader = answerInfos.data;
                                    requestFinishListener.onRequestFinished();
                                }
                                else{
                                    requestFinishListener.onErrorResponse(new VolleyError("err"));
                                }

                            }catch(Exception e){}
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2f));
        ImApp.mRequestQueue.add(mGsonRequest);
    }

}
