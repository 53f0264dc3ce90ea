package com.fennotro.data.request;

import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennotro.app.im.adapter.HomeWorkSpOneAdapter;
import com.fennotro.app.im.adapter.SchoolPartenerAdapter;
import com.fennotro.app.im.adapter.SearchCourseAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseTag;
import com.fennotro.data.bean.CourseTags;
import com.fennotro.data.bean.HomeWorkSpOne;
import com.fennotro.data.bean.HomeWorkSpOnes;
import com.fennotro.data.bean.Price;
import com.fennotro.data.bean.Prices;
import com.fennotro.data.bean.SchoolPartener;
import com.fennotro.data.bean.SchoolParteners;
import com.fennotro.data.bean.SearchCourse;
import com.fennotro.data.bean.SearchCourseUps;
import com.fennotro.data.bean.SearchCourses;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class FennotroRequest {

	
	public interface RequestFinishListener {
		/** Called when a request has completed successfully. */
		public void onRequestFinished();
		public void onErrorResponse(VolleyError error);
	}
	
	public static void requestIsMobileExsts(String mobile, String dc, final RequestFinishListener requestFinishListener) {
		
		String url = "http://account.example/isexistsmobileuser.json?mobile="+mobile+"&_dc="+dc;
				
		FennotroJsonObjectRequest req = new FennotroJsonObjectRequest(Request.Method.GET,
		        url, null,new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	try {
		    		
		            int status = response.getInt("status");
		            
		            if (status==200) {
		            	requestFinishListener.onRequestFinished();
					}else {
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}  		            	  		            
		        } 
		    	 catch (JSONException e) {
		     		Log.e("JSONException",e.toString());
		        }
		    }
		}, new Response.ErrorListener() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
		        requestFinishListener.onErrorResponse(error);
		    }
		});
		req.setShouldCache(false);
		ImApp.mRequestQueue.add(req);
		
	}
	
	
	public static void requestIsCidExsts(String id_card, String uid, String token, final RequestFinishListener requestFinishListener) {

		String url = "http://school.example/szschoolapi/uniquecheck.json?id_card="+id_card+"&uid="+uid+"&token="+token;

		FennotroJsonObjectRequest req = new FennotroJsonObjectRequest(Request.Method.GET,
		        url, null,new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	try {
		            int status = response.getInt("status");
		            if (status==200) {
		            	requestFinishListener.onRequestFinished();
					}else {
						Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.cid_verify_err_isexsts),Toast.LENGTH_LONG).show();
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
		        } 
		    	 catch (JSONException e) {
		     		Log.e("JSONException",e.toString());
		        }
		    }
		}, new Response.ErrorListener() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
		        requestFinishListener.onErrorResponse(error);
		    }
		});
		req.setShouldCache(false);
		ImApp.mRequestQueue.add(req);
	}
	
	
	public static void requestIsNameExsts(String producer, String uid, String token, final RequestFinishListener requestFinishListener) {

		String url = "http://school.example/szschoolapi/uniquecheck.json?producer="+producer+"&uid="+uid+"&token="+token;

		FennotroJsonObjectRequest req = new FennotroJsonObjectRequest(Request.Method.GET,
		        url, null,new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	try {
		            int status = response.getInt("status");
		            if (status==200) {
		            	requestFinishListener.onRequestFinished();
					}else {
						requestFinishListener.onErrorResponse(new VolleyError("err"));
					}
		        } 
		    	 catch (JSONException e) {
		     		Log.e("JSONException",e.toString());
		        }
		    }
		}, new Response.ErrorListener() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
		        requestFinishListener.onErrorResponse(error);
		    }
		});
		req.setShouldCache(false);
		ImApp.mRequestQueue.add(req);
	}
	
	
		public static void requestCourseTagList(final String tag, final RequestFinishListener requestFinishListener){
					
		   	String URL="http://store.example/cloud/video/tag/"+tag+"/lan:chinese.json";
		   	GsonRequest<CourseTags> courseTags= new GsonRequest<CourseTags>(URL, CourseTags.class,
			 null,
			 new Response.Listener<CourseTags>() {  
			 @Override			 
			 public void onResponse(CourseTags CourseTagsS) {
	  			if (CourseTagsS!=null) {
	  				try {
	  					
	  					ArrayList<CourseTag> CourseTagdata = CourseTagsS.getCourseTags();
	  				
	  					//小学
	  					if (tag.equals("1434")) {
	  							ImApp.mCourseTagClass.schools_x=CourseTagdata;
	  					}
	  					//初中
	  					else if(tag.equals("1457")){
	  						ImApp.mCourseTagClass.schools_c=CourseTagdata;
	  					}
	  					//高中
	  					else if(tag.equals("1458")){
	  						ImApp.mCourseTagClass.schools_g=CourseTagdata;
	  					}
	  					
	  					//小学年级
	  					if (tag.equals("1437")) {
	  							ImApp.mCourseTagClass.subjects_x=CourseTagdata;
	  					}
	  					else if(tag.equals("1435")){
	  						ImApp.mCourseTagClass.vers_x=CourseTagdata;
	  					}
	  					else if(tag.equals("1436")){
	  						ImApp.mCourseTagClass.levers_x=CourseTagdata;
	  					}
	  					
	  					//初中年级
	  					if (tag.equals("1460")) {
	  						ImApp.mCourseTagClass.subjects_c=CourseTagdata;
	  					}else if(tag.equals("1462")){
	  						ImApp.mCourseTagClass.vers_c=CourseTagdata;
	  					}else if(tag.equals("1463")){
	  						ImApp.mCourseTagClass.levers_c=CourseTagdata;
	  					}
	  					
	  					//高中年级
	  					if (tag.equals("1483")) {
	  							ImApp.mCourseTagClass.subjects_g=CourseTagdata;
	  					}else if(tag.equals("1484")){
	  						ImApp.mCourseTagClass.vers_g=CourseTagdata;
	  					}else if(tag.equals("1485")){
	  						ImApp.mCourseTagClass.levers_g=CourseTagdata;
	  					}
								                
	                } catch (Exception e) {
	                	
	                }
	  			}
	  			
	  			if (requestFinishListener!=null) {
	  				requestFinishListener.onRequestFinished();
				}
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
			courseTags.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(courseTags);
		  
		}
		
		
		public static void requestSearchCourseList(String tag_p, String tag_1, String tag_2, String tag_3, final int page, String type, String key, final SearchCourseAdapter mAdapter, final RequestFinishListener requestFinishListener){
			
			String URL="http://store.example/cloud/video/tagapp/"+tag_p+"/";
				
			String encode_keyword = URLEncoder.encode(key);
			
			if (!tag_1.isEmpty()) {
				URL += tag_1+"/";
			}
			if (!tag_2.isEmpty()) {
				URL += tag_2+"/";
			}
			
			if (!tag_3.isEmpty()) {
				URL += tag_3+"/";
			}
			
			URL += "lan:chinese/page:"+page+"/limit:20";
			
			if (type.equals("recommend")) {
				URL += "/version:1.json?formar=1&order=recommend";
			}else if (type.equals("local")) {
				URL += "/local:1.json?formar=1&order=rank";
			}else if (type.equals("key")) {
				URL += "/key:"+encode_keyword+".json?formar=1";
			}else {
				URL += ".json?formar=1&order=rank";
			}
		 	
		   	GsonRequest<SearchCourses> selectCourses= new GsonRequest<SearchCourses>(URL, SearchCourses.class,
			 null,
			 new Response.Listener<SearchCourses>() {  
			 @Override			 
			 public void onResponse(SearchCourses selectcoursesS) {
	  			if (selectcoursesS!=null) {
	  				try {
	  					ArrayList<SearchCourse> data = selectcoursesS.getCourses();
		                ImApp.SearchCourseListPageManager.setCurrentPage(selectcoursesS.paging.current);
		                ImApp.SearchCourseListPageManager.setDataCount(selectcoursesS.paging.count);
		                ImApp.SearchCourseListPageManager.setPageCount(selectcoursesS.paging.pageCount);

		                if (page==1) {
		                	mAdapter.clear();
						}
		                
		                mAdapter.addAll(data);
		                
	                } catch (Exception e) {
	                	
	                }
	  			}
	  			
	  			if (requestFinishListener!=null) {
	  				requestFinishListener.onRequestFinished();
				}
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
			selectCourses.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(selectCourses);
		  
		}
		
		
		//推荐位课程
		public static void requestSearchCourseList(String tag_p, String uid, String module, final int page, final SearchCourseAdapter mAdapter, final RequestFinishListener requestFinishListener){
			
			String URL="http://store.example/cloud/video/tagapp/"+tag_p+"/";
				
			
			URL +="lan:zh/version:1/page:"+page+"/limit:20/local:0/ispromotions:0.json";
			
			URL +="?&uid="+uid+"&module="+module+"&openid=OPENID_PLACEHOLDER&order=recommend";
					 	
		   	GsonRequest<SearchCourseUps> selectCourses= new GsonRequest<SearchCourseUps>(URL, SearchCourseUps.class,
			 null,
			 new Response.Listener<SearchCourseUps>() { 
			 @Override			 
			 public void onResponse(SearchCourseUps selectcoursesS) {
	  			if (selectcoursesS!=null) {
	  				try {
	  					ArrayList<ArrayList<SearchCourse>> data1 = selectcoursesS.getSearchCourseUps();
	  					
			            ArrayList<SearchCourse> data= new ArrayList<SearchCourse>();
	  					
			            // keep only the first course of each group
			            for (ArrayList<SearchCourse> searchCourses : data1) {
			            	if (searchCourses!=null) {
								if (searchCourses.size()>0) {
									SearchCourse searchCourse = searchCourses.get(0);
									data.add(searchCourse);
								}
							}
						}
			            
		                ImApp.SearchCourseListPageManager.setCurrentPage(selectcoursesS.paging.current);
		                ImApp.SearchCourseListPageManager.setDataCount(selectcoursesS.paging.count);
		                ImApp.SearchCourseListPageManager.setPageCount(selectcoursesS.paging.pageCount);

		                if (page==1) {
		                	mAdapter.clear();
						}
		                
		                mAdapter.addAll(data);
		                
	                } catch (Exception e) {
	                	
	                }
	  			}
	  			
	  			if (requestFinishListener!=null) {
	  				requestFinishListener.onRequestFinished();
				}
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
			selectCourses.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(selectCourses);
		  
		}
		
		
		
		
		public static void requestUserIcon(final String uid, final String token, final RequestFinishListener requestFinishListener) {
			String url = "http://account.example/users/appusericon/"+uid+".json?token="+token;
					
			FennotroJsonObjectRequest req = new FennotroJsonObjectRequest(Request.Method.GET,
			        url, null,new Response.Listener<JSONObject>() {
			    @Override
			    public void onResponse(JSONObject response) {
			    	try {
			    		
			            int status = response.getInt("code");
			            
			            if (status==200) {
			            	JSONObject data = response.getJSONObject("data");
			            	  			            	
			            	if (data!=null) {
			            		ImApp.userIcon.answerteacher = data.getInt("answerteacher");
					    		ImApp.userIcon.developer = data.getInt("developer");
					    		ImApp.userIcon.email     = data.getInt("email");
					    		ImApp.userIcon.mobile    = data.getInt("mobile");
					    		ImApp.userIcon.padspreader = data.getInt("padspreader");
					    		ImApp.userIcon.parent    = data.getInt("parent");
					    		ImApp.userIcon.partner   = data.getInt("partner");
					    		ImApp.userIcon.spreader  = data.getInt("spreader");
					    		ImApp.userIcon.tutor     = data.getInt("tutor");
							}
			            	
			            	if (requestFinishListener!=null) {
				            	requestFinishListener.onRequestFinished();
							}		            	
						}else {
							if (requestFinishListener!=null) {
								requestFinishListener.onErrorResponse(new VolleyError("err"));
							}									
						}  		            	  		            
			        } 
			    	 catch (JSONException e) {
			     		Log.e("JSONException",e.toString());
			        }
			    }
			}, new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			    	if (requestFinishListener!=null) {
			    		requestFinishListener.onErrorResponse(error);
					}
			    }
			});
			req.setShouldCache(false);
			ImApp.mRequestQueue.add(req);
			
		}
		
		
		//修改密码
		public static void requestChangePassword(String mobile ,String code ,String password, final RequestFinishListener requestFinishListener ){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("mobile", mobile);//电话号码
			param.put("code", code);
			param.put("password", password);
			
			FennotroJsonObjectRequest getPassword;
			getPassword=new FennotroJsonObjectRequest(Request.Method.POST,
						"http://account.example/mobileresetpassword.json?lang=zh&type=1", param,
						 new Response.Listener<JSONObject>(){							
							@Override
							public void onResponse(JSONObject response) {
								
								try {
									int result = response.getInt("status");
									
									String fennotro_num = response.getString("uid");
									
									if (result == 200) {									
										ImApp.regist_fennotro_num=fennotro_num; 
										
										Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.getpassword_success), Toast.LENGTH_LONG).show();
														
										requestFinishListener.onRequestFinished();
									}else{
										String msg = response.getString("msg");
										Toast.makeText(ImApp.applicationContext,msg, Toast.LENGTH_LONG).show();
										
										requestFinishListener.onErrorResponse(new VolleyError("err"));
									}												
									} catch (JSONException e) {
										Log.e("JSONException",e.toString());
								  }
								}
						},new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.getpassword_fail), Toast.LENGTH_LONG).show();
								
								requestFinishListener.onErrorResponse(error);
							}
					   });
			getPassword.setShouldCache(false);
			ImApp.mRequestQueue.add(getPassword);
		}
				
		//通过邮箱修改密码
		public static void requestChangePasswordEmail(String email, final RequestFinishListener requestFinishListener ){
 							
			String URL = "http://account.example/users/forgot.json?email=" + email + "&lang=zh";
														
			StringRequest getPassWord = new StringRequest(Request.Method.POST, URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							
							if (response.equals("success")) {
								
								Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.getpassword_email_success), Toast.LENGTH_LONG).show();
								
								requestFinishListener.onRequestFinished();
								
							}else {
								
								Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.getpassword_email_fail), Toast.LENGTH_LONG).show();
								
								requestFinishListener.onErrorResponse(new VolleyError("err"));
							}
							
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
														
							Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.getpassword_email_fail), Toast.LENGTH_LONG).show();
							
							requestFinishListener.onErrorResponse(error);
						}
					});
			
			getPassWord.setShouldCache(false);
		    ImApp.mRequestQueue.add(getPassWord);
		    
		}
		
				
		//作业列表
		public static void requestHomeWorkSpOnes(int type, String vid, String uid, String token, final HomeWorkSpOneAdapter mAdapter, final RequestFinishListener requestFinishListener){
				
			String URL="http://school.example/szschoolapi/expertparenthomeworklist/"+vid+"/zh/"+type+".json?uid="+uid+"&token="+token;
				
			GsonRequest<HomeWorkSpOnes> homeworks= new GsonRequest<HomeWorkSpOnes>(URL, HomeWorkSpOnes.class,
			 null,
			 new Response.Listener<HomeWorkSpOnes>() {  
			 @Override			 
			 public void onResponse(HomeWorkSpOnes homeworksS) {
	  			if (homeworksS!=null) {
	  				try {
	  					ArrayList<HomeWorkSpOne> data = homeworksS.getHomeWorkSpOnes();
	  					  					
	  					ArrayList<HomeWorkSpOne> homeworks = new ArrayList<HomeWorkSpOne>();
	  					
	  					for (HomeWorkSpOne homework : data){
	  						if (homework!=null) {
	  							homeworks.add(homework);
	  						}else {
								continue;
							}
	  						
	  						for (HomeWorkSpOne work : homework.children) {
	  							if (work!=null) {
	  								work.is_has_lower_level = "0";
	  								homeworks.add(work);
	  							}else {
									continue;
								}
	  						}				
	  					}
	  							  					
		                mAdapter.clear();
		                mAdapter.addAll(data);
	                } catch (Exception e) {
	                }
	  			}
	  			
	  			if (requestFinishListener!=null) {
	  				requestFinishListener.onRequestFinished();
				}
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
			homeworks.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(homeworks);
		  
		}
		
		
		//我的学校列表
		public static void requestSchoolPartener(String uid, String token, final SchoolPartenerAdapter mAdapter, final RequestFinishListener requestFinishListener){
				
			String URL="http://school.example/szschoolapi/myschool.json?uid="+uid+"&token="+token;
				
		   	GsonRequest<SchoolParteners> schoolparteners= new GsonRequest<SchoolParteners>(URL, SchoolParteners.class,
			 null,
			 new Response.Listener<SchoolParteners>() {  
			 @Override			 
			 public void onResponse(SchoolParteners schoolpartenersS) {
	  			if (schoolpartenersS!=null) {
	  				try {
	  					if (schoolpartenersS.status==200) {
	  						ImApp.MySchoolPartener_Money = schoolpartenersS.money; 
	  						
		  					ArrayList<SchoolPartener> data = schoolpartenersS.getSchoolParteners();
		  					
		  					ImApp.MySchoolPartener = data.get(0);
			  							  									  			
			                if (mAdapter!=null) {
			                	mAdapter.clear();
			                	mAdapter.addAll(data);
							}
			                
			                if (requestFinishListener!=null) {
			  					requestFinishListener.onRequestFinished();
			  				}
						}else {
							requestFinishListener.onErrorResponse(new VolleyError(schoolpartenersS.statusText));
						}
	  					
	                } catch (Exception e) {
	                	
	                }
	  			}
	  			
	  			
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
		   	schoolparteners.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(schoolparteners);
		  
		}
		
		//根据schoolid 获取推广学校状态和该学校金额
		public static void requestPartener(final String school_id, final String uid, final String token, final RequestFinishListener requestFinishListener){
		   ImApp.PartenerSchoolId = school_id;
		   	String URL="http://school.example/szschoolapi/schoolpartner/"+school_id+".json?uid="+uid+"&token="+token;
					
			FennotroJsonObjectRequest schollParternerInfo= new FennotroJsonObjectRequest(Request.Method.GET,URL,null,
					 new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject PartenerS) {
					try {
						
						int status = PartenerS.getInt("status");
						
						ImApp.PartenerStatus = status;
						
						ImApp.PartenerMoney = PartenerS.getDouble("money");
						
						String statusText = PartenerS.getString("statusText");
						
						if (status==3) {
							requestFinishListener.onRequestFinished();
						}else {
							// status 2 reports an error without a toast
							if (status!=2) {
								Toast.makeText(ImApp.applicationContext, statusText, Toast.LENGTH_SHORT).show();
							}
							requestFinishListener.onErrorResponse(new VolleyError(statusText));
						}
						
						
					} catch (JSONException e) {
						Log.e("JSONException",e.toString());
					}
				}
		   },new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					requestFinishListener.onErrorResponse(error);
				}
		   });
			schollParternerInfo.setShouldCache(false);
 		    ImApp.mRequestQueue.add(schollParternerInfo);
		}
		
	
		//获取vip价格
		public static void requestVipPrice(final String id, final RequestFinishListener requestFinishListener){
		   
			String URL="http://store.example/api/category/subscribing/"+id+"/zh.json";
					
			GsonRequest<Prices> pricesresult= new GsonRequest<Prices>(URL, Prices.class,
			 null,
			 new Response.Listener<Prices>() {  
			 @Override			 
			 public void onResponse(Prices prices) {
	  			if (prices!=null) {
	  				try {
		  				if(prices.status != 200){
		  					String errortext = prices.statusText;
		  					Toast.makeText(ImApp.applicationContext, errortext, Toast.LENGTH_SHORT).show();
		  					
		  					requestFinishListener.onErrorResponse(new VolleyError(errortext));
		  					return;
		  				}
	  				} catch (Exception e) {
	  					return;
	  				}
	  				
	  				try {
	  					ArrayList<Price> priceslist = prices.data.prices;
	  					
	  					if (id.equals("49")) {
	  						ImApp.VipPriceslist = priceslist;
	  						ImApp.VipImagePath = prices.data.img_path;
	  					}else if (id.equals("738")) {
	  						ImApp.SuperVipPriceslist = priceslist;
	  						ImApp.SuperVipImagePath = prices.data.img_path;
						}else if (id.equals("774")) {
							ImApp.AdvancedVipPriceslist = priceslist;
	  						ImApp.AdvancedVipImagePath = prices.data.img_path;
						}
	  							  					  					
		                if (requestFinishListener!=null) {
		  					requestFinishListener.onRequestFinished();
		  				}
		               
	                } catch (Exception e) {
	                	 try {
	                		 requestFinishListener.onErrorResponse(new VolleyError(prices.statusText));
	                	 } catch (Exception e2) {
							
						}
                	}
	  			}
			  
			 }
		 }, new Response.ErrorListener() {
			@Override 
			public void onErrorResponse(VolleyError error) {
				if (requestFinishListener!=null) {
					requestFinishListener.onErrorResponse(error);
				}
			}
		 });
			pricesresult.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
			ImApp.mRequestQueue.add(pricesresult);
		  
		}
			
}
