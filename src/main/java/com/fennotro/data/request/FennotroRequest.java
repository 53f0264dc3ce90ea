package com.fennotro.data.request;

import android.util.Log;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.util.HanziToPinyin;
import com.fennotro.app.im.adapter.CourseBucketAdapter;
import com.fennotro.app.im.adapter.FudaoAdapter;
import com.fennotro.app.im.adapter.StudentBucketAdapter;
import com.fennotro.app.im.adapter.StudentCourseAdapter;
import com.fennotro.app.im.adapter.StudentDoAnaAdapter;
import com.fennotro.app.im.adapter.StudentExamDoAnaAdapter;
import com.fennotro.app.im.adapter.StudentManagerAdapter;
import com.fennotro.app.im.adapter.UpScoreAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.App;
import com.fennotro.data.bean.ChildCourse;
import com.fennotro.data.bean.ChildCourses;
import com.fennotro.data.bean.Course;
import com.fennotro.data.bean.Courses;
import com.fennotro.data.bean.Student;
import com.fennotro.data.bean.StudentCourses;
import com.fennotro.data.bean.Students;
import java.util.ArrayList;

public class FennotroRequest {

	private static final String APIURL = "http://market.learnhub.example/api/application/index/";		
	public static String language_shorthand = "zh";	

	
	public static void setPrice(App app) {
		if (app != null) {
			if (language_shorthand != null && language_shorthand.toLowerCase().equals("zh")) {
				app.price = app.rmb_price;
			} else if (language_shorthand != null && language_shorthand.toLowerCase().equals("en")) {
				app.price = app.usd_price;
			} else {
				app.price = app.eur_price;
			}
			
			// Drop the fractional part of the price
			try {
				int k = app.price.indexOf(".");
				if(k != -1) {
					app.price = app.price.substring(0, k);
				}
			}catch(Exception e) {}
			
		}
	}
	
	
	public static void setPrice(ArrayList<App> appList) {		
		for (App app : appList) {
			setPrice(app);
		}
	}

	private static final int IMAGE_TIMEOUT_MS = 4000;
	private static final int IMAGE_MAX_RETRIES = 2;
	private static final float IMAGE_BACKOFF_MULT = 2f;

	public interface RequestFinishListener {
		void onRequestFinished() ;		
		void onErrorResponse(VolleyError error)  ;
	}


	public static void requestCourseList_new(String userid, final int page, final UpScoreAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/curriculum/lan:zh/limit:20/page:";
		url += page + ".json?uid=" + userid + "&openid=" + ImApp.sMacAddress;
		GsonRequest<Courses> request = new GsonRequest<Courses>(url,
				Courses.class, null, new Response.Listener<Courses>() {
					
					@Override
					public void onResponse(final Courses courses) {
						if (courses != null) {
							try {
								ArrayList<Course> courseList = courses.getCourses();
								ImApp.Answer_Course_Count = courseList.size();
								ImApp.CourseListPageManager.setCurrentPage(courses.paging.current);
								ImApp.CourseListPageManager.setDataCount(courses.paging.count);
								ImApp.CourseListPageManager.setPageCount(courses.paging.pageCount);
								if(mAdapter != null) {
									if (page == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(courseList);
								}
							} catch (Exception e) {}						
						}

						if (requestFinishListener != null) {
							requestFinishListener.onRequestFinished();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						if (requestFinishListener != null) {
							requestFinishListener.onErrorResponse(error);	
						}
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}


	public static void requestCourseList_new(String userid, final int page, final FudaoAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/curriculum/lan:zh/limit:20/page:";
		url += page + ".json?uid=" + userid + "&openid=" + ImApp.sMacAddress;
		GsonRequest<Courses> request = new GsonRequest<Courses>(url,
				Courses.class, null, new Response.Listener<Courses>() {
					
					@Override
					public void onResponse(final Courses courses) {
						if (courses != null) {
							try {
								ArrayList<Course> courseList = courses.getCourses();
								ImApp.Answer_Course_Count = courseList.size();
								ImApp.CourseListPageManager.setCurrentPage(courses.paging.current);
								ImApp.CourseListPageManager.setDataCount(courses.paging.count);
								ImApp.CourseListPageManager.setPageCount(courses.paging.pageCount);
								if(mAdapter != null) {
									if (page == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(courseList);
								}
							} catch (Exception e) {}						
						}

						if (requestFinishListener != null) {
							requestFinishListener.onRequestFinished();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						if (requestFinishListener != null) {
							requestFinishListener.onErrorResponse(error);	
						}
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestCourseList(String userid, final int page, final CourseBucketAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/curriculum/lan:zh/limit:20/page:";
		url += page + ".json?uid=" + userid + "&openid=" + ImApp.sMacAddress;
		GsonRequest<Courses> request = new GsonRequest<Courses>(url,
				Courses.class, null, new Response.Listener<Courses>() {
					
					@Override
					public void onResponse(final Courses courses) {
						if (courses != null) {
							try {
								ArrayList<Course> courseList = courses.getCourses();
								ImApp.Answer_Course_Count = courseList.size();
								ImApp.CourseListPageManager.setCurrentPage(courses.paging.current);
								ImApp.CourseListPageManager.setDataCount(courses.paging.count);
								ImApp.CourseListPageManager.setPageCount(courses.paging.pageCount);
								if(mAdapter != null) {
									if (page == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(courseList);
								}
							} catch (Exception e) {}						
						}

						if (requestFinishListener != null) {
							requestFinishListener.onRequestFinished();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						if (requestFinishListener != null) {
							requestFinishListener.onErrorResponse(error);	
						}
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestStudentCourseList(int userid, final int page, final CourseBucketAdapter mAdapter, final RequestFinishListener requestFinishListener, final int index) {
		 String url = "http://i.learnhub.example/users/subscription/" + userid+"/zh.json?market=1";
	     GsonRequest<StudentCourses> request = new GsonRequest<StudentCourses>(url, StudentCourses.class, null, new Response.Listener<StudentCourses>() {
					
					@Override
					public void onResponse(final StudentCourses course) {
						if (course != null) {
							try {
								ArrayList<Course> courseList = course.getCourses();
								ImApp.StudentCourseListPageManager.setCurrentPage(course.getCurrent());
								ImApp.StudentCourseListPageManager.setDataCount(course.getCount());
								ImApp.StudentCourseListPageManager.setPageCount(course.getPageCount());
								if(page==1) {
									mAdapter.clear();
								}
								if(index == 0) {
									mAdapter.addAll(course.getOnlinetest());
								} else if(index == 1) {
									mAdapter.addAll(course.getVideo());
								} else {
								    mAdapter.addAll(courseList);
								}
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		
		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestCourseList_test(int userid, final int page, final CourseBucketAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/curriculum/lan:zh/limit:20/page:";
		url += page + ".json?uid=" + userid + "&openid=" + ImApp.sMacAddress;
	    GsonRequest<StudentCourses> request = new GsonRequest<StudentCourses>(url, 
				StudentCourses.class, null, new Response.Listener<StudentCourses>() {
					
					@Override
					public void onResponse(final StudentCourses course) {
						if (course != null) {
							try {
								ArrayList<Course> courseList = course.getCourses();
								ImApp.StudentCourseListPageManager.setCurrentPage(course.getCurrent());
								ImApp.StudentCourseListPageManager.setDataCount(course.getCount());
								ImApp.StudentCourseListPageManager.setPageCount(course.getPageCount());
								if (page == 1) {
									mAdapter.clear();
								}
								mAdapter.addAll(courseList);
							} catch (Exception e) {}						
						}

						if (requestFinishListener != null) {
							requestFinishListener.onRequestFinished();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						if (requestFinishListener != null) {
							requestFinishListener.onErrorResponse(error);	
						}
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestStudentCourseList_new(int userid, final int page, final CourseBucketAdapter mAdapter, final RequestFinishListener requestFinishListener, final int index) {
		String url = "http://i.learnhub.example/users/subscriptiononlinetestbypage/" + userid+"/zh.json?p="+page;
		GsonRequest<StudentCourses> request = new GsonRequest<StudentCourses>(url, StudentCourses.class, null, new Response.Listener<StudentCourses>() {
					
					@Override
					public void onResponse(final StudentCourses course) {
						if (course != null) {
							try {
								ArrayList<Course> courseList = course.getCourses();
								ImApp.StudentCourseListPageManager.setCurrentPage(course.getCurrent());
								ImApp.StudentCourseListPageManager.setDataCount(course.getCount());
								ImApp.StudentCourseListPageManager.setPageCount(course.getPageCount());
								if(page==1) {
									mAdapter.clear();
								}
								if(index == 0) {
									mAdapter.addAll(course.getOnlinetest());
								} else if(index == 1) {
									mAdapter.addAll(course.getVideo());
								} else {
								    mAdapter.addAll(courseList);
								}
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}
	
	
	public static void requestChildCourseList(String userid, final int page, final StudentCourseAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://i.learnhub.example/users/notes2/cloud/page:";
		url+= page + "/limit:50/zh.json?uid=" + userid+"&s_time=0&is_group=1";
		GsonRequest<ChildCourses> request = new GsonRequest<ChildCourses>(url,
				ChildCourses.class, null, new Response.Listener<ChildCourses>() {
					
					@Override
					public void onResponse(final ChildCourses course) {
						if (course != null) {
							try {
								ArrayList<ChildCourse> courseList = course.getCourses();
								ImApp.ChildCourseListPageManager.setCurrentPage(course.pid);
								if(page==1) {
									mAdapter.clear();
								}
								mAdapter.addAll(courseList);
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestStudentList(String userid, final int page, final StudentBucketAdapter mAdapter, final RequestFinishListener requestFinishListener) {				
		String url = "http://market.learnhub.example/" + "cloud/video/tsubjectsubscribe.json?p="+page+"&id=0&size=200&uid=";
		url+= userid+"&openid="+ImApp.sMacAddress;
		Log.e("requestStudentList", "requestStudentList url = "+url);
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> studentList = students.getStudents();
								ImApp.StudentListPageManager.setCurrentPage(students.getCurrent());
								ImApp.StudentListPageManager.setDataCount(students.getCount());
								ImApp.StudentListPageManager.setPageCount(students.getPageCount());
								
								if(mAdapter != null) {
									if (page == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(studentList);								
								}	
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						requestFinishListener.onRequestFinished();						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		
		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestLocalStudentList(int type,String userid, final int page, final StudentBucketAdapter mAdapter, final RequestFinishListener requestFinishListener) {				
		String url = "http://market.learnhub.example/" + "cloud/video/tsubjectsubscribe.json?p="+page+"&id=0&size=200&uid=";
		url+= userid+"&type="+type+"&openid="+ImApp.sMacAddress;
		Log.e("requestStudentList", "requestStudentList url = "+url);
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> studentList = students.getStudents();
								ImApp.LocalStudentListPageManager.setCurrentPage(students.getCurrent());
								ImApp.LocalStudentListPageManager.setDataCount(students.getCount());
								ImApp.LocalStudentListPageManager.setPageCount(students.getPageCount());
								
								if(mAdapter != null) {
									if (page == 1) {
										mAdapter.clear();
									}
									mAdapter.addAll(studentList);								
								}	
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						requestFinishListener.onRequestFinished();						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);
					}
				});

		
		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestCourseStudentsList(String userid, final int page, String classId, final StudentBucketAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/tsubjectsubscribe.json?p="+page+"&id="+classId+"&size=200&uid=";
		url+= userid+"&openid="+ImApp.sMacAddress;
		Log.e("requestCourseStudentsList", "requestCourseStudentsList url = "+url);
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> courseList = students.getStudents();								
								ImApp.StudentListPageManager.setCurrentPage(students.getCurrent());
								ImApp.StudentListPageManager.setDataCount(students.getCount());
								ImApp.StudentListPageManager.setPageCount(students.getPageCount());
								if (page == 1) {
									mAdapter.clear();
								}
								mAdapter.addAll(courseList);
							} catch (Exception e) {}
						}
						requestFinishListener.onRequestFinished();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);	
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}
	
	public static void requestSchoolStudentsList(String userid, final int page, String classId, final StudentManagerAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/tsubjectsubscribe.json?p="+page+"&id="+classId+"&size=200&uid=";
		url+= userid+"&openid="+ImApp.sMacAddress;
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> studentList = students.getStudents();
								int count = studentList.size();
								ImApp.StudentListPageManager.setCurrentPage(students.getCurrent());								
								ImApp.StudentListPageManager.setDataCount(count);					
								ImApp.StudentListPageManager.setPageCount(students.getPageCount());
								if (page == 1) {
									mAdapter.clear();
								}
								mAdapter.addAll(studentList);
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);	
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	public static void requestSchoolStudentsList1(String userid, final int page, String classId, final StudentDoAnaAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://market.learnhub.example/" + "cloud/video/tsubjectsubscribe.json?p="+page+"&id="+classId+"&size=200&uid=";
		url+= userid+"&openid="+ImApp.sMacAddress;
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> studentList = students.getStudents();
								int count = studentList.size();
								ImApp.StudentDoAnaListPageManager.setCurrentPage(students.getCurrent());								
								ImApp.StudentDoAnaListPageManager.setDataCount(count);					
								ImApp.StudentDoAnaListPageManager.setPageCount(students.getPageCount());
								if (page == 1) {
									mAdapter.clear();
								}
								mAdapter.addAll(studentList);
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);	
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}
	
	public static void requestSchoolStudentsListNew(final int page, String classId, int tfid, final StudentExamDoAnaAdapter mAdapter, final RequestFinishListener requestFinishListener) {
		String url = "http://szxy.learnhub.example/" + "szschoolapi/tsubjectsubscribe4.json?p="+page+"&id="+classId+"&size=200&tfid="+tfid+"&uid=" + ImApp.uid+"&token="+ImApp.token;
		GsonRequest<Students> request = new GsonRequest<Students>(url,
				Students.class, null, new Response.Listener<Students>() {
					
					@Override
					public void onResponse(final Students students) {
						if (students != null) {
							try {
								ArrayList<Student> studentList = students.getStudents();
								int count = studentList.size();
								ImApp.StudentExamDoAnaListPageManager.setCurrentPage(students.getCurrent());								
								ImApp.StudentExamDoAnaListPageManager.setDataCount(count);					
								ImApp.StudentExamDoAnaListPageManager.setPageCount(students.getPageCount());
								if (page == 1) {
									mAdapter.clear();
								}
								mAdapter.addAll(studentList);
							} catch (Exception e) {}						
						}

						requestFinishListener.onRequestFinished();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						requestFinishListener.onErrorResponse(error);	
					}
				});

		request.setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,IMAGE_MAX_RETRIES,IMAGE_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	// Sets the index header from the first pinyin letter of the name; digits and non-letters go under "#"
	public static void setNameHeader(Student schoolStudent) {
		String headerName = schoolStudent.getZhName();
		if (Character.isDigit(headerName.charAt(0))) {
			schoolStudent.header = "#";
		} else {
			ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
			schoolStudent.header = tokens.get(0).target.substring(0, 1).toUpperCase();
			char header = schoolStudent.header.toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				schoolStudent.header = "#";
			}
		}
	}
	
}
