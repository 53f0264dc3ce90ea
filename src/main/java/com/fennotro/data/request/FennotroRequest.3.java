package com.fennotro.data.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fennotro.app.im.adapter.AppBucketAdapter;
import com.fennotro.app.im.adapter.ChildDownloadBucketAdapter;
import com.fennotro.app.im.adapter.ParentBucketAdapter;
import com.fennotro.app.im.adapter.ParentBucketNewAdapter;
import com.fennotro.app.im.adapter.StaticCourseBucketAdapter;
import com.fennotro.app.im.adapter.StaticKnowledgeSectionListAdapter;
import com.fennotro.app.im.adapter.TeacherBucketAdapter;
import com.fennotro.app.provider.ReportContent;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.AllSums;
import com.fennotro.data.bean.App;
import com.fennotro.data.bean.AppInfo;
import com.fennotro.data.bean.AppInfos;
import com.fennotro.data.bean.Apps;
import com.fennotro.data.bean.Child;
import com.fennotro.data.bean.GiftData;
import com.fennotro.data.bean.KnowledgeItem;
import com.fennotro.data.bean.KnowledgeItemDatas;
import com.fennotro.data.bean.Parent;
import com.fennotro.data.bean.Parents;
import com.fennotro.data.bean.StaticCourse;
import com.fennotro.data.bean.StaticCourses;
import com.fennotro.data.bean.Teacher;
import com.fennotro.data.bean.Teachers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FennotroRequest{
	public static String language_shorthand = "zh";

	/**
	 * 绑定子女
	 * @param role 用户角色
	 * @param pUid 用户id
	 * @param email 用户邮箱
	 * @param password  密码
	 * @param lan 语言
	 * @param requestFinishListener
	 */
	 public static void requestBindingChildNew(int role,String pUid, String email, String password, int type, String lan, final RequestFinishListener requestFinishListener) {

    		String suburl = "http://i.edu-portal.example/relationship.json?uid="+pUid
    				+"&email="+(email == null ? null : URLEncoder.encode(email))
    				+"&password="+(password == null ? null : URLEncoder.encode(password))
    				+"&type="+type+"&lang="+lan;
        	
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("u_role", role+"");
             FennotroJsonObjectRequest   request = new FennotroJsonObjectRequest(Method.POST,		
                    suburl,
                    params,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                        	
                        	Child children= new Child();
                        	if(response != null && !response.equals("")){
                        		try{
                    				JSONObject bind = response;
                    				try{
                    					if(bind.getString("code") == null){
                    						children.code = -100;
                    						children.msg = "连接服务器出错！";
                    					}else if(bind.getInt("code") == 1){
                    						
                    						  GsonBuilder gsonb = new GsonBuilder();
                    						  Gson gson = gsonb.create();
                    						  children = gson.fromJson(response.toString(), new TypeToken<Child>() {}.getType());
                    					}else{
                    						children.code = bind.getInt("code");
                    						children.msg = bind.getString("msg");
                    					}
                    					
                    				}catch(Exception e){
                    					e.printStackTrace();
                    				}
                    			}catch(Exception e){
                    				e.printStackTrace();
                    			}
                        	}
                        	ImApp.children_new = children;
						requestFinishListener.onRequestFinished();
                        }
                    },
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                        	requestFinishListener.onErrorResponse(error);
                        }
                    });

            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

            ImApp.mRequestQueue.add( request);
	}
	
		public static void requestDelChild(String pUid,int cuid,final RequestFinishListener requestFinishListener) {
			
	    	String suburl = "http://market.edu-portal.example/users/deleterelationship.json?uid="+pUid+"&type=1&lang=zh&fuid="+cuid;
	
	        StringRequest request =  new StringRequest(Method.GET,
	                        suburl,
	                new Response.Listener<String>() {
	                    public void onResponse(String response) {
	        				
	        				if(response != null && !response.equals("")){
	        					
	        			
	        					try{
	        						JSONObject Jso = new JSONObject(response);
	        						if(Jso != null){							
	        							Jso.getString("statusText").equals("OK");
	        						}
	        					}catch(Exception e){
	        						e.printStackTrace();
	        					}
	        					requestFinishListener.onRequestFinished();
	        				}
	                    }
	                },
	                new Response.ErrorListener() {
	                    public void onErrorResponse(VolleyError error) {
	                    	requestFinishListener.onErrorResponse(error);
	                    }
	                });

	        request.setShouldCache(false);
	        request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

	        ImApp.mRequestQueue.add( request);
		}
		
		  public static void requestAppListByChildId(int childUid, final int page,final ChildDownloadBucketAdapter mAdapter,final RequestFinishListener requestFinishListener) {
		        String APIURL = "http://market.edu-portal.example/api/application/mydownload/";
		        int size = 30;
		        	
		        	  String url = APIURL + childUid + "/zh/49/2/0/" + page + "/" + size + ".json";
		        			
		            GsonRequest<AppInfos> request = new GsonRequest<AppInfos>(url, AppInfos.class,
		                    null,
		                    new Response.Listener<AppInfos>() {
		                        public void onResponse(AppInfos infos) {

		                        	if(infos != null){
		                        		try {
		                        			 ArrayList<AppInfo> appList = infos.getData();
		                        			 			
		                        			 	 
			                        			   ImApp.ChildAppListPageManager.setCurrentPage(infos.getNowPage());
			                                	   ImApp.ChildAppListPageManager.setDataCount(infos.getCount());
			                                	   ImApp.ChildAppListPageManager.setPageCount(infos.getAllPage());
			                                	   
											if(mAdapter!= null){
											
												if(page == 1){
													mAdapter.clear();
												}
													mAdapter.addAll(appList);
												
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
		                        		
		                        	}
		                        
		                        	requestFinishListener.onRequestFinished();
								
		                        }
		                    },
		                    new Response.ErrorListener() {
		                        public void onErrorResponse(VolleyError error) {
		                        	requestFinishListener.onErrorResponse(error);
		                        }
		                    });

		            request.setShouldCache(false);
		            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

		            ImApp.mRequestQueue.add( request);
		    }
		  
		  public static void requestNewTopAppList(final String sort, final int page, int ismpk
					,int catId,final int isrecommend, final int ispay, final int isvip,final AppBucketAdapter   mAdapter,final RequestFinishListener requestFinishListener) {
			    String APIURL = "http://market.edu-portal.example/api/application/index/";
			    int size = 60;
			    try {
			    	
			    	  String url = APIURL + catId + "/" + language_shorthand
					    		+ ".json?ismpk=" + ismpk + "&sort=" + sort + "&limit=" + size
			        			+ "&page=" + page + "&device=0&recommend="+isrecommend +"&price="+ispay+"&vip="+isvip;
					     
					
			            GsonRequest<Apps> request = new GsonRequest<Apps>(url, Apps.class,
			                    null,
			                    new Response.Listener<Apps>() {
			                        public void onResponse(Apps apps) {
			                        	if(apps != null){
			                        		try {
												
			                        			 ArrayList<App> appList = apps.getApps();
			                        			 FennotroRequest.setPrice(appList);
			                        			
			                        			   ImApp.AppListAllManager.setCurrentPage(apps.paging.page);
			                                	   ImApp.AppListAllManager.setDataCount(apps.paging.count);
			                                	   ImApp.AppListAllManager.setPageCount(apps.paging.pageCount);
			                                	   
												if (page == 1) {
													mAdapter.clear();
												}
												mAdapter.addAll(appList);

												
												
											} catch (Exception e) {
											}
			                        	
			                        	}
			                        	requestFinishListener.onRequestFinished();
									
			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        	requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            
			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			        
			    } catch (Exception e) {
			       
			    }
			}
		  /**
		     * send   gifts
		     * @param uid   用户id
		     * @param to_uid  赠送给  用户id
		     * @param app_id   礼品 app id
		     * @param remark     备注
		     * @param datas     接收每个用户的结果
		     */
		    
		    public static void requestSendGift(String uid, String to_uid,String app_id, String remark,final ArrayList<GiftData> datas,final RequestFinishListener requestFinishListener) {
		        
		        String url = "http://market.edu-portal.example/api/gifts/handsel/" + uid + "/" + language_shorthand
		                + "/" + to_uid + "/" + app_id + "/" + getRandom()   
		                 + ".json";
		        if(remark!=null && remark.length()>0)
		            url  +="?remark="+URLEncoder.encode(remark);
		        try {
		            
		            FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(url, null,
		                    new Response.Listener<JSONObject>() {
		                        @Override
		                        public void onResponse(JSONObject jsonObj) {

		                        	try {
		                        		int status = jsonObj.getInt("status");
		                        		JSONArray jsonObjs = jsonObj.getJSONArray("data");
		                        		for(int i = 0 ; i < jsonObjs.length(); i++){

		                        			GiftData gift = new  GiftData();
		                        			JSONObject obj = (JSONObject) jsonObjs.get(i);
		                        			gift.result = obj.getInt("result");
		                        			gift.useid = obj.getString("userid");
		                        			gift.msg = obj.getString("msg");
		                        			gift.status = status;
		                        			datas.add(gift);
		                        		}
		                        		
						                requestFinishListener.onRequestFinished();
		                        		
									} catch (Exception e) {
									}
		                            
		                        }
		                    },
		                    new Response.ErrorListener() {
		                        @Override
		                        public void onErrorResponse(VolleyError error) {
		                        }
		                    });
		            
		            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

		            ImApp.mRequestQueue.add( request);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		    
		    
		    public static   String getRandom(){
		        
		        StringBuilder  strRandom = new StringBuilder();
		        Random random = new Random(new Date().getTime());
		        for(int i=0;i<10;i++)
		            strRandom.append(String.valueOf(random.nextInt(20)));
		        strRandom.append(new Date().getTime());
		        return strRandom.toString();
		    }
		    
		    /**
		    * 
		    * @param search  内容
		    */
		    public static void requestSearchAppList(String search, final int page, int ismpk
					,int cid, final AppBucketAdapter   mAdapter,final RequestFinishListener requestFinishListener) {
			    
			    try {
			    	
			    	int limit = 30;
			    	  String url = "http://market.edu-portal.example/api/application/index/" + cid + "/" + language_shorthand
					    		+ ".json?ismpk=" + ismpk + "&name=" + URLEncoder.encode(search)  + "&limit=" + limit
			        			+ "&page=" + page + "&device=0&vip=2";

			            GsonRequest<Apps> request = new GsonRequest<Apps>(url, Apps.class,
								null, new Response.Listener<Apps>() {
			                        public void onResponse(Apps apps) {
			                        	if(apps != null){
			                        		try {
												
			                        			 ArrayList<App> appList = apps.getApps();
			                        			 FennotroRequest.setPrice(appList);
			                        			
			                        			   ImApp.SearchAppListPageManager.setCurrentPage(apps.paging.page);
			                                	   ImApp.SearchAppListPageManager.setDataCount(apps.paging.count);
			                                	   ImApp.SearchAppListPageManager.setPageCount(apps.paging.pageCount);
			                                	   
												if (page == 1) {
													mAdapter.clear();
												}
												mAdapter.addAll(appList);
												
												
											} catch (Exception e) {
											}
			                        	
			                        	}
			                        	requestFinishListener.onRequestFinished();
									
			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        	requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            
			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			        
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			}
		    
		    /**
		     * 静态课程列表
		     */
		    public static void requestStaticCourseList(String id, String module,final StaticCourseBucketAdapter mAdapter,final RequestFinishListener requestFinishListener) {

			        String url = "http://exam.edu-portal.example/examcategory/";
			       url += id + "/1.json?module="+module;
			                	   
			            GsonRequest<StaticCourses> request = new GsonRequest<StaticCourses>(url, StaticCourses.class,
			                    null,
			                    new Response.Listener<StaticCourses>() {
			                        public void onResponse(StaticCourses sets) {

			                        	if(sets !=null){
			                        		try {
			                        			
			                        			
			                        			  ArrayList<StaticCourse> setList = sets.getStaticCourse();
			                        			  
			                        			  mAdapter.clear();
			                                      
			                        			  mAdapter.addAll(setList);
												
											} catch (Exception e) {
											}
			                        	}
			                        	requestFinishListener.onRequestFinished();

			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        	 requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			    }
		    
		    /**
		     * 静态模卷 成果统计
		     */
		    public static void requestStaticKnowledgeList(String id,int uid,int page, final StaticKnowledgeSectionListAdapter mAdapter,final RequestFinishListener requestFinishListener) {

			        String url = "http://exam.edu-portal.example/plan/categorystatistics/";
			       url += id + "/zh/"+uid+"/2.json?page="+page+"&limit="+300;
			                	   
			            GsonRequest<KnowledgeItemDatas> request = new GsonRequest<KnowledgeItemDatas>(url, KnowledgeItemDatas.class,
			                    null,
			                    new Response.Listener<KnowledgeItemDatas>() {
			                        public void onResponse(KnowledgeItemDatas sets) {

			                        	if(sets !=null){
			                        		try {
			                        			
			                        			  ArrayList<KnowledgeItem> setList = sets.getKnowledgeItems();
			                        			  mAdapter.clear();
			                                       
			                        			  mAdapter.addAll(setList);

											} catch (Exception e) {
												e.printStackTrace();
											}
			                        	}
			                        	requestFinishListener.onRequestFinished();

			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        	 requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			    }

		    
		    /**
		     * 历史
		     */
		    public static void requestAllSumList(final Context context,String id,String uid,final String classname, final RequestFinishListener requestFinishListener) {

		    	
			        String url = "http://exam.edu-portal.example/plan/categorystatistics/";
			       url += id + "/zh/"+uid+"/1.json?page=1&limit=200";
			                	   
			            GsonRequest<AllSums> request = new GsonRequest<AllSums>(url, AllSums.class,
			                    null,
			                    new Response.Listener<AllSums>() {
			                        public void onResponse(AllSums allsums) {

			                        	if(allsums !=null){
			                        		try {
			                        			
			                        			AllSum allsum = allsums.getAllSum();
			                        			ImApp.mAllSum.cavg = allsum.cavg;
			                        			if(classname != null){
			                        				 ImApp.mAllSum.classname = classname;
			                        			}
			                        			 insertDb(context, ImApp.mAllSum);

											} catch (Exception e) {
												e.printStackTrace();
											}
			                        	}
			                        	requestFinishListener.onRequestFinished();

			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        	error.printStackTrace();
			                    
			                        	requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			    }
		    
		    
		    public static void  insertDb(Context context, AllSum allsum){
		    	try {
		    	//检测历史表是否存在该科目
		        		String select = " userid = " + ImApp.Student_uid
		        				+ " and classid = " + ImApp.mAllSum.class_id
		        				+ " and bookid = " + ImApp.mAllSum.book_id
		        				+ " and gradeid = " + ImApp.mAllSum.grade_id ;
		        	
		    			Cursor result = context.getContentResolver()
									    	.query(ReportContent.Report.CONTENT_URI,
									    			ReportContent.Report.PROJECTION,
												    select, null, null);
								if (result == null || result.getCount() <= 0 || !result.moveToFirst()) {
		    	        	
		    	        	ContentResolver cr = context.getContentResolver();
				            ContentValues cv = new ContentValues();

				            cv.put(ReportContent.Report.Columns.USERID.getName(), ImApp.Student_uid);
			    			cv.put(ReportContent.Report.Columns.CLASSID.getName(), allsum.class_id);
		    	   			cv.put(ReportContent.Report.Columns.CLASSNAME.getName(), allsum.classname);
				        	cv.put(ReportContent.Report.Columns.BOOKID.getName(),allsum.book_id);
				        	cv.put(ReportContent.Report.Columns.BOOK.getName(),allsum.book);
				        	cv.put(ReportContent.Report.Columns.GRADEID.getName(), allsum.grade_id);
				        	cv.put(ReportContent.Report.Columns.GRADE.getName(), allsum.grade);
				        	
				        	cv.put(ReportContent.Report.Columns.SCORE.getName(), formatScore(allsum));
				        	cr.insert(ReportContent.Report.CONTENT_URI,cv);
		    	        }
								if (result != null) {
									result.close();
								}
		    	} catch (Exception e) {
									e.printStackTrace();
								}
				
		    }	
		    
		    
		    public static String formatScore(AllSum allsum){
		    	
		    	String score = "0%";
		    	try{
		    	
		    		if(!allsum.cavg.substring(0, 1).equals("1")){
		    		
		    			String f = allsum.cavg.substring(2,4);
		    		
		    			 int finish = Integer.parseInt(f);
		    			
		    			 score = finish+"%";
		    		}else{
		    			score = "100%";
		    		}
		    		
		    		
		    	}catch(Exception e){
		    		
		    	}
		    	return score;
		    			
				
		    }

			  public static void requestStudentParentList(final Context context, String userid,int studentId,final ParentBucketAdapter mParentBucketAdapter, final RequestFinishListener requestFinishListener) {

			        String url = "http://i.edu-portal.example/studentparents.json";
			       url += "?uid="+userid+"&p="+1+"&size="+10+"&studentId="+studentId;
			        	
			            GsonRequest<Parents> request = new GsonRequest<Parents>(url, Parents.class,
								null, new Response.Listener<Parents>() {
			                        public void onResponse(Parents parents) {

			                        	if(parents !=null){
			                        		try {
			                        		
			                                    
			                        			  ArrayList<Parent> parentList = parents.getParents();
			                        			  
			                        			  mParentBucketAdapter.clear();
			                                      
			                        			  mParentBucketAdapter.addAll(parentList);
												
											} catch (Exception e) {
											}
			                        	}
			                        	requestFinishListener.onRequestFinished();

			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        
			                        	 requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			            ImApp.mRequestQueue.add( request);
			    }
			  
			  public static void requestParentList(final Context context, 
					  String userid, String classId,final int page,final ParentBucketNewAdapter mParentBucketAdapter, final RequestFinishListener requestFinishListener) {

				        String url = "http://i.edu-portal.example/studentparents.json";
				       url += "?uid="+userid+"&p="+page+"&size="+30+"&classId="+classId;
				      
				           GsonRequest<Parents> request = new GsonRequest<Parents>(url, Parents.class,
									null, new Response.Listener<Parents>() {
				                        public void onResponse(Parents parents) {

				                        	if(parents !=null){
				                        		try {
				                        			 ArrayList<Parent> parentList = parents.getParents();
				                        			
				                        			  
				                        			   ImApp.ParentListPageManager.setCurrentPage(parents.getCurrent());
				                                	   ImApp.ParentListPageManager.setDataCount(parents.getCount());
				                                	   ImApp.ParentListPageManager.setPageCount(parents.getPageCount());
				                        			  
				                        			  if(page==1)
				                        			  	mParentBucketAdapter.clear();
				                                      
				                        			  mParentBucketAdapter.addAll(parentList);
													
												} catch (Exception e) {
												}
				                        	}
				                        	requestFinishListener.onRequestFinished();

				                        }
				                    },
				                    new Response.ErrorListener() {
				                        public void onErrorResponse(VolleyError error) {
				                        
				                        	 requestFinishListener.onErrorResponse(error);
				                        }
				                    });

				            request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

				            ImApp.mRequestQueue.add( request);
				    }

				  
			public static void requestStudentParentList2(final Context context,
					String userid, String studentId, final int page,
					final ParentBucketAdapter mParentBucketAdapter,
					final RequestFinishListener requestFinishListener) {

				String url = "http://i.edu-portal.example/studentparents.json";
				url += "?uid=" + userid + "&p=" + page + "&size=" + 30
						+ "&studentId=" + studentId + "&version=1";

				GsonRequest<Parents> request = new GsonRequest<Parents>(url,
						Parents.class, null,
						new Response.Listener<Parents>() {
							public void onResponse(Parents parents) {

								if (parents != null) {
									try {
										ArrayList<Parent> parentList = parents
												.getParents();

										mParentBucketAdapter.clear();

										mParentBucketAdapter.addAll(parentList);

									} catch (Exception e) {
									}
								}
								requestFinishListener.onRequestFinished();

							}
						}, new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {

								requestFinishListener.onErrorResponse(error);
							}
						});

				request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));

				ImApp.mRequestQueue.add(request);
			}

			  /*
			   *请求老师列表
			   */
			  public static void requestTeacherList(int userid,final int page,final TeacherBucketAdapter mTeacherBucketAdapter, final RequestFinishListener requestFinishListener) {

			        String url = "http://market.edu-portal.example/cloud/video/myteachers.json?uid=";
			       url += userid+"&lan=zh&page="+page+"&limit="+30;
			                	   
			            GsonRequest<Teachers> request = new GsonRequest<Teachers>(url, Teachers.class,
								null, new Response.Listener<Teachers>() {
			                        public void onResponse(Teachers teachers) {

			                        	if(teachers !=null){
			                        		try {
			                        			 ArrayList<Teacher> parentList = teachers.getTeachers();
			                        			
			                        			  
			                        			   ImApp.TeacherListPageManager.setCurrentPage(teachers.getCurrent());
			                                	   ImApp.TeacherListPageManager.setDataCount(teachers.getCount());
			                                	   ImApp.TeacherListPageManager.setPageCount(teachers.getPageCount());
			                        			  
			                        			  if(page==1)
			                        				  mTeacherBucketAdapter.clear();
			                        			  
			                        			  mTeacherBucketAdapter.addAll(parentList);
												
											} catch (Exception e) {
												
											}
			                        	}
			                        	requestFinishListener.onRequestFinished();

			                        }
			                    },
			                    new Response.ErrorListener() {
			                        public void onErrorResponse(VolleyError error) {
			                        
			                        	 requestFinishListener.onErrorResponse(error);
			                        }
			                    });

			          request.setRetryPolicy(new DefaultRetryPolicy(4000,2,2.0f));

			          ImApp.mRequestQueue.add( request);
			    }


	public interface RequestFinishListener {

		public void onErrorResponse(VolleyError error);

		public void onRequestFinished();
	}
}
