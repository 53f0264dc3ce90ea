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
import java.util.Collections;
import java.util.Comparator;
import android.content.Context;
import com.fennotro.chat.bean.Contacts;
import com.fennotro.data.bean.SingleApps;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fennotro.app.im.adapter.ChildBucketAdapter;
import com.fennotro.app.im.adapter.ExamBucketAdapter;
import com.fennotro.app.im.adapter.MgIncomeBucketAdapter;
import com.fennotro.app.im.adapter.StaticExamBucketAdapter;
import com.fennotro.app.im.adapter.StaticIncomeBucketAdapter;
import com.fennotro.app.im.adapter.StaticIncomeDeviceBucketAdapter;
import com.fennotro.app.im.adapter.StaticStudentBucketAdapter;
import com.fennotro.app.im.adapter.WrongListAdapter;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Child;
import com.fennotro.data.bean.CourseDetail;
import com.fennotro.data.bean.CourseDetails;
import com.fennotro.data.bean.Exam;
import com.fennotro.data.bean.Exams;
import com.fennotro.data.bean.Income;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.bean.StaticExam;
import com.fennotro.data.bean.StaticExams;
import com.fennotro.data.bean.StaticStudent;
import com.fennotro.data.bean.StaticStudents;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.data.bean.Wrong;
import com.fennotro.data.bean.WrongBase;
import com.fennotro.data.bean.Wrongs;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import com.android.volley.Request.Method;
import com.fennotro.app.im.adapter.AppBucketAdapter;
import com.fennotro.app.im.adapter.ChildDownloadBucketAdapter;
import com.fennotro.app.im.adapter.ParentBucketAdapter;
import com.fennotro.app.im.adapter.ParentBucketNewAdapter;
import com.fennotro.app.im.adapter.StaticCourseBucketAdapter;
import com.fennotro.app.im.adapter.StaticKnowledgeSectionListAdapter;
import com.fennotro.app.im.adapter.TeacherBucketAdapter;
import com.fennotro.app.provider.ReportContent;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.AllSums;
import com.fennotro.data.bean.AppInfo;
import com.fennotro.data.bean.AppInfos;
import com.fennotro.data.bean.Apps;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.fennotro.app.im.adapter.SchoolTeacherAdapter;
import com.fennotro.app.im.adapter.SearchStudentAdapter;
import com.fennotro.app.im.adapter.SearchUserBucketAdapter;
import com.fennotro.app.im.adapter.WithdrawBucketAdapter;
import com.fennotro.data.bean.AccountWithdraw;
import com.fennotro.data.bean.AccountWithdraws;
import com.fennotro.data.bean.Friend;
import com.fennotro.data.bean.Friends;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.bean.SchoolTeacherData;
import com.fennotro.data.bean.SchoolTeachers;
import java.util.Map;
import org.json.JSONException;
import com.fennotro.app.im.adapter.AppIncomeBucketAdapter;
import com.fennotro.app.im.adapter.LocationAdapter;
import com.fennotro.app.im.adapter.SchoolAdapter;
import com.fennotro.data.bean.AppIncome;
import com.fennotro.data.bean.AppIncomes;
import com.fennotro.data.bean.BookSubject;
import com.fennotro.data.bean.Location;
import com.fennotro.data.bean.School;
import com.fennotro.data.bean.Schools;
import com.fennotro.data.bean.Subject;
import com.fennotro.app.im.adapter.AnswerCourseForTeacherDetailAdapter;
import com.fennotro.app.im.adapter.HomeWorkAdapter;
import com.fennotro.app.im.adapter.HomeWorkSpAdapter;
import com.fennotro.app.im.adapter.HomeWorkSpLevelAdapter;
import com.fennotro.app.im.adapter.QuestionAdapter;
import com.fennotro.app.im.adapter.SchoolClassAdapter;
import com.fennotro.app.im.adapter.StudentAddAdapter;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.data.bean.AnswerCourses;
import com.fennotro.data.bean.HomeWork;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.bean.HomeWorkSpLevel;
import com.fennotro.data.bean.HomeWorkSpLevels;
import com.fennotro.data.bean.HomeWorkSps;
import com.fennotro.data.bean.HomeWorks;
import com.fennotro.data.bean.Question;
import com.fennotro.data.bean.Questions;
import com.fennotro.data.bean.SchoolClass;
import com.fennotro.data.bean.SchoolClasses;
import com.fennotro.data.bean.SchoolStudent;
import com.fennotro.data.bean.SchoolStudents;
import com.fennotro.app.im.adapter.CommentsAdapter;
import com.fennotro.app.im.adapter.ErrQuestionAdapter;
import com.fennotro.app.im.adapter.OutlineAdapter;
import com.fennotro.app.im.adapter.StudentHomeWorkCheckAdapter;
import com.fennotro.data.bean.AnswerInfos;
import com.fennotro.data.bean.Comment;
import com.fennotro.data.bean.Comments;
import com.fennotro.data.bean.HomeWorkCheck;
import com.fennotro.data.bean.HomeWorkChecks;
import com.fennotro.data.bean.Outline;
import com.fennotro.data.bean.Outlines;
import com.fennotro.app.im.adapter.HomeWorkSpOneAdapter;
import com.fennotro.app.im.adapter.SchoolPartenerAdapter;
import com.fennotro.app.im.adapter.SearchCourseAdapter;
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
import com.fennotro.app.im.adapter.ButieAdapter;
import com.fennotro.app.im.adapter.ButieClassAdapter;
import com.fennotro.app.im.adapter.HomeWorkQuestionAdapter;
import com.fennotro.app.im.adapter.StudentButieAdapter;
import com.fennotro.app.im.adapter.VipDataAdapter;
import com.fennotro.data.bean.ClassButie;
import com.fennotro.data.bean.ClassButies;
import com.fennotro.data.bean.HomeWorkQuestion;
import com.fennotro.data.bean.HomeWorkQuestions;
import com.fennotro.data.bean.StudentButie;
import com.fennotro.data.bean.StudentButies;
import com.fennotro.data.bean.VipData;
import com.fennotro.data.bean.VipDatas;
import com.fennotro.data.bean.VipInfo;
import com.fennotro.app.im.adapter.CourseBookAdapter;
import com.fennotro.app.im.adapter.CourseBookPublishAdapter;
import com.fennotro.app.im.adapter.EasyErrAdapter;
import com.fennotro.app.im.adapter.NewsAdapter;
import com.fennotro.app.im.adapter.NoteAdapter;
import com.fennotro.app.im.adapter.NoteStudentAdapter;
import com.fennotro.app.im.adapter.PublicNumAdapter;
import com.fennotro.app.im.adapter.StudentAnaAdapter;
import com.fennotro.data.bean.CourseBook;
import com.fennotro.data.bean.CourseBookPublish;
import com.fennotro.data.bean.CourseBookPublishs;
import com.fennotro.data.bean.CourseBooks;
import com.fennotro.data.bean.EasyErr;
import com.fennotro.data.bean.EasyErrs;
import com.fennotro.data.bean.New;
import com.fennotro.data.bean.News;
import com.fennotro.data.bean.Note;
import com.fennotro.data.bean.NoteStudent;
import com.fennotro.data.bean.NoteStudents;
import com.fennotro.data.bean.Notes;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.bean.PublicNums;
import com.fennotro.data.bean.StudentAna;
import com.fennotro.data.bean.StudentAnas;
import com.fennotro.m.app.adapter.MPublicNumAdapter;
import com.fennotro.app.im.adapter.CourseExamAdapter;
import com.fennotro.app.im.adapter.CourseExamPublishAdapter;
import com.fennotro.app.im.adapter.EveryDayUpBucketAdapter;
import com.fennotro.app.im.adapter.ModelListAdapter;
import com.fennotro.app.im.adapter.RunFilterItemAdapter;
import com.fennotro.app.im.adapter.RunStudentBucketAdapter;
import com.fennotro.app.im.adapter.StaticIncomeAdAdapter;
import com.fennotro.app.im.adapter.YazouFilterItemAdapter;
import com.fennotro.data.bean.AdIncome;
import com.fennotro.data.bean.AdIncomeData;
import com.fennotro.data.bean.AdIncomes;
import com.fennotro.data.bean.AdNums;
import com.fennotro.data.bean.CourseExam;
import com.fennotro.data.bean.CourseExams;
import com.fennotro.data.bean.EveryDayUp;
import com.fennotro.data.bean.EveryDayUps;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.bean.FilterItem;
import com.fennotro.data.bean.FilterItems;
import com.fennotro.data.bean.RunStudent;
import com.fennotro.data.bean.RunStudents;
import com.fennotro.data.bean.Subject_Courses;
import com.fennotro.data.bean.Templet;
import com.fennotro.data.bean.Templets;
import com.fennotro.data.bean.YazouFilter;
import com.fennotro.data.bean.YazouFilters;
import com.fennotro.data.bean.module;
import com.fennotro.data.bean.modules;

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

	private static final int REQUEST_TIMEOUT_MS = 4000;
	private static final int REQUEST_MAX_RETRIES = 2;
	private static final float REQUEST_BACKOFF_MULT = 2f;

	/**
	 * 回调接口，无数据不解析
	 */
	public interface RequestFinishListener {
		/**
		 * 解析全部完成，可以进行数据同步了
		 */
		void onRequestFinished() ;		
		/**
		 * 请求失败调用
		 * @param error
		 */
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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
								ArrayList<Student> studentList = students.getStudents();								
								ImApp.StudentListPageManager.setCurrentPage(students.getCurrent());
								ImApp.StudentListPageManager.setDataCount(students.getCount());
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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
								for (Student student : studentList) {
									setNameHeader(student);
								}
								Collections.sort(studentList, new Comparator<Student>() {
									@Override
									public int compare(Student lhs, Student rhs) {
										return lhs.header.compareTo(rhs.header);
									}
								});
								int count = studentList.size();
								ImApp.SchoolStudentListPageManager.setCurrentPage(students.getCurrent());								
								ImApp.SchoolStudentListPageManager.setDataCount(count);					
								ImApp.SchoolStudentListPageManager.setPageCount(students.getPageCount());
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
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

		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);
	}

	// Sets the index header from the first pinyin letter of the name; digits and non-letters go under "#"
	public static void setNameHeader(Student student) {
		String headerName = student.getZhName();
		if (Character.isDigit(headerName.charAt(0))) {
			student.header = "#";
		} else {
			ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
			student.header = tokens.get(0).target.substring(0, 1).toUpperCase();
			char header = student.header.toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				student.header = "#";
			}
		}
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

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
		ImApp.mRequestQueue.add(gsonRequest);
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

    // Static helpers that build network requests for wrong-question lists, income lists, exams,
    // course details, student and exam statistics, user info, and child relationships, and deliver
    // the results to adapters or listeners.
    public static void requestSchoolWrongListById(String uid, String lang, String cid,
                                                  final int pagInex,final int page,
                                                  final WrongListAdapter adapter,
                                                  final RequestFinishListener requestFinishListener ){

        String url = "http://exam.service.example/wrongs/" + uid + "/"+ lang +"/" + 0 +"/" + pagInex + "/" + page + "/" + cid +".json";

        System.out.println("wrong url = " + url);

        GsonRequest<WrongBase> wrongBaseRequest = new GsonRequest<WrongBase>(url, WrongBase.class, null,
                new Response.Listener<WrongBase>() {
                    @Override
                    public void onResponse(WrongBase wrongs) {

                        if (wrongs != null) {
                            try {
                                ArrayList<Wrong> wrongList = wrongs.getData().getWrongs();
                                Wrongs data = wrongs.getData();
                                ImApp.WrongListPageManager.setCurrentPage(data.getNowPage());
                                ImApp.WrongListPageManager.setPageCount(data.getTotalPage());
                                if(page == 1){
                                    adapter.clear();
                                }
                                if (wrongList != null) {
                                    adapter.addAll(wrongList);
                                }
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        wrongBaseRequest.setShouldCache(false);
        wrongBaseRequest
                .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2f));
        ImApp.mRequestQueue.add(wrongBaseRequest);
    }

    public static void requestMyIncomeList(final int page, String ul, final StaticIncomeBucketAdapter mAdapter,
                                           final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=0" +
                "&p=" + page;

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
                    @Override
                    public void onResponse(Incomes incomes) {
                        if (incomes != null) {
                            try {
                                ArrayList<Income> incomeList = incomes.getIncomes();
                                ImApp.MyIncomeListPageManager.setCurrentPage(incomes.paging.current);
                                ImApp.MyIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                                if(page == 1){

                                    mAdapter.clear();
                                    Income allincome = new Income();
                                    allincome.course_name = ImApp.getInstance().getString(R.string.allincome);
                                    allincome.unit_income = incomes.all_income + "";
                                    allincome.regist_num = incomes.all_num + "";
                                    incomeList.add(0,allincome);
                                }
                                mAdapter.addAll(incomeList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    public static void requestMgIncomeList(final int page, String ul,
                                           final MgIncomeBucketAdapter mAdapter,
                                           final RequestFinishListener
            requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=0" +
                "&p=" + page+"&module=803";

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
            @Override
            public void onResponse(Incomes incomes) {
                if (incomes != null) {
                    try {
                        ArrayList<Income> incomeList = incomes.getIncomes();
                        ImApp.MgIncomeListPageManager.setCurrentPage(incomes.paging.current);
                        ImApp.MgIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                        if(page == 1){
                            mAdapter.clear();
                        }
                        mAdapter.allincome = incomes.all_income;
                        mAdapter.addAll(incomeList);
                    }catch (Exception e){

                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    public static void requestConsultantIncomeList(final int page, String ul,
                                                   final StaticIncomeBucketAdapter mAdapter,
                                                   final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=1" +
                "&p=" + page;

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
                    @Override
                    public void onResponse(Incomes incomes) {
                        if (incomes != null) {
                            try {
                                ArrayList<Income> incomeList = incomes.getIncomes();
                                ImApp.ConsultantIncomeListPageManager.setCurrentPage(incomes.paging.current);
                                ImApp.ConsultantIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                                if(page == 1){

                                    mAdapter.clear();
                                    Income allincome = new Income();
                                    allincome.course_name = ImApp.getInstance().getString(R.string.allincome);
                                    allincome.unit_income = incomes.all_income + "";
                                    allincome.regist_num = incomes.all_num + "";
                                    incomeList.add(0,allincome);
                                }
                                mAdapter.addAll(incomeList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    public static void requestInviteIncomeList(final int page, String ul, final StaticIncomeBucketAdapter mAdapter,
                                               final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=1" +
                "&p=" + page;

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
            @Override
            public void onResponse(Incomes incomes) {
                if (incomes != null) {
                    try
                    {
                        ArrayList<Income> incomeList = incomes.getIncomes();
                        int countInvite = incomeList.size();
                        ImApp.InviteIncomeListPageManager.setDataCount(countInvite);
                        ImApp.InviteIncomeListPageManager.setCurrentPage(incomes.paging.current);
                        ImApp.InviteIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                        if(page == 1){
                            mAdapter.clear();
                            mAdapter.allincome = incomes.all_income;
                        }
                        mAdapter.addAll(incomeList);
                    }catch (Exception e){

                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    public static void requestAnswerIncomeList(final int page, String ul, final StaticIncomeBucketAdapter mAdapter,
                                               final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=2" +
                "&p=" + page;

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
                    @Override
                    public void onResponse(Incomes incomes) {
                        if (incomes != null) {
                            try {
                                ArrayList<Income> incomeList = incomes.getIncomes();

                                int countInvite = incomeList.size();

                                ImApp.AnswerIncomeListPageManager.setDataCount(countInvite);
                                ImApp.AnswerIncomeListPageManager.setCurrentPage(incomes.paging.current);
                                ImApp.AnswerIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                                if(page == 1){
                                    mAdapter.clear();
                                    mAdapter.allincome = incomes.all_income;
                                }

                                mAdapter.addAll(incomeList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    /**
     * 设备分享列表
     */
    public static void requestDeviceIncomeList(final int page, String ul, final StaticIncomeDeviceBucketAdapter mAdapter,
                                               final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/cloud/video/coursestatistics.json?lan=zh&" + "uid=" + ul + "&openid=" + ImApp.sMacAddress + "&invite=3" +
                "&p=" + page;

        GsonRequest<Incomes> incomeRequest = new GsonRequest<Incomes>(url, Incomes.class, null,
                new Response.Listener<Incomes>() {
                    @Override
                    public void onResponse(Incomes incomes) {
                        if (incomes != null) {
                            try {
                                ArrayList<Income> incomeList = incomes.getIncomes();

                                int countInvite = incomeList.size();

                                ImApp.DeviceIncomeListPageManager.setDataCount(countInvite);
                                ImApp.DeviceIncomeListPageManager.setCurrentPage(incomes.paging.current);
                                ImApp.DeviceIncomeListPageManager.setPageCount(incomes.paging.pageCount);
                                if(page == 1){
                                    mAdapter.clear();
                                    mAdapter.allincome = incomes.all_income;
                                }

                                mAdapter.addAll(incomeList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        incomeRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(incomeRequest);
    }

    public static void requestExamList(String course_id, final ExamBucketAdapter mAdapter,
                                       final RequestFinishListener requestFinishListener) {

        final String url = "http://exam.service.example/plan/learnplanbycloudid/" + course_id + "/zh.json";

        GsonRequest<Exams> EamRequest = new GsonRequest<Exams>(url, Exams.class, null,
                new Response.Listener<Exams>() {
                    @Override
                    public void onResponse(Exams exams) {
                        if (exams != null) {
                            try {
                                ArrayList<Exam> examList = exams.getExams();
                                mAdapter.clear();
                                mAdapter.addAll(examList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        EamRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(EamRequest);
    }

    public static void requestCourseDetail(String course_id, final ArrayList<CourseDetail> courses,
                                           final RequestFinishListener requestFinishListener) {

        final String url = "http://market.service.example/cloud/video/classinfo/" + course_id +".json";
        GsonRequest<CourseDetails> courseDetailsRequest = new GsonRequest<CourseDetails>(url, CourseDetails.class, null,
                new Response.Listener<CourseDetails>() {
                    @Override
                    public void onResponse(CourseDetails courseDetails) {
                        if (courseDetails != null) {
                            try {
                                CourseDetail course = courseDetails.getCourseDetail();
                                if(course != null){
                                    courses.add(course);
                                }
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        courseDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(courseDetailsRequest);
    }

    public static void requestStaticStudentList(String exam_id, int page,
                                                final StaticStudentBucketAdapter mAdapter,
                                                final RequestFinishListener requestFinishListener) {
        String url = "http://exam.service.example/plan/teststatistics/" + "1/zh.json?id=" + exam_id + "&page=" + page + "&limit=200";
        GsonRequest<StaticStudents> staticStudentsGsonRequest = new GsonRequest<StaticStudents>(url
                , StaticStudents.class, null,
                new Response.Listener<StaticStudents>() {
                    @Override
                    public void onResponse(StaticStudents staticStudents) {
                        if (staticStudents != null) {
                            try {
                                ArrayList<StaticStudent> studentList = staticStudents.getStaticStudents();
                                mAdapter.clear();
                                mAdapter.addAll(studentList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        staticStudentsGsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(staticStudentsGsonRequest);
    }

    public static void requestStaticExamList(String exam_id, int page,
                                             final StaticExamBucketAdapter mAdapter,
                                             final RequestFinishListener requestFinishListener) {
        String url = "http://exam.service.example/plan/teststatistics/" + "2/zh.json?id=" + exam_id + "&page=" + page + "&limit=200";
        GsonRequest<StaticExams> staticExamsGsonRequest = new GsonRequest<StaticExams>(url,
                StaticExams.class, null,
                new Response.Listener<StaticExams>() {
                    @Override
                    public void onResponse(StaticExams staticExams) {
                        if (staticExams != null) {
                            try {
                                ArrayList<StaticExam> examList = staticExams.getStaticExams();
                                mAdapter.clear();
                                mAdapter.addAll(examList);
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        staticExamsGsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(staticExamsGsonRequest);
    }

    public static void requestUserInfo(String user_id, final ArrayList<UserInfo> userInfos,
                                       final RequestFinishListener requestFinishListener) {
        String url = "http://i.service.example/users/userinfo/" + user_id + ".json";
        GsonRequest<UserInfo> userInfoGsonRequest = new GsonRequest<UserInfo>(url,
                UserInfo.class, null,
                new Response.Listener<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo userInfo) {
                        if (userInfo != null) {
                            try {
                                // Fall back to the part of the e-mail before "@" when no name is set
                                if(userInfo.zhName != null && userInfo.zhName.isEmpty() && userInfo.email != null && !userInfo.email.isEmpty() ){
                                    int index = userInfo.email.indexOf("@");
                                    userInfo.zhName = userInfo.email.substring(0,index);
                                }
                                userInfos.add(userInfo);

                                ImApp.userInfo = userInfo;
                            }catch (Exception e){

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        userInfoGsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(userInfoGsonRequest);
    }

    public static void requestChildList(String pUid,
                                        final ChildBucketAdapter mAdapter,
                                        final RequestFinishListener requestFinishListener) {
        String url = "http://market.service.example/users/relationship.json?uid=" + pUid + "&type=1&lang=zh";
        StringRequest childrenRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<Child> childrenList = new ArrayList<>();
                        if (response != null && !response.equals("")) {
                            try {
                                JSONArray childrenAll = new JSONArray(response);
                                if(childrenAll != null && childrenAll.length() > 0){

                                    GsonBuilder gsonb = new GsonBuilder();
                                    Gson gson = gsonb.create();
                                    childrenList = gson.fromJson(response, new TypeToken<ArrayList<Child>>() {}.getType());
                                    try {
                                        if(childrenList.size() > 0){
                                            Child child = childrenList.get(0);
                                            ImApp.childrenList = childrenList;
                                            ImApp.children_new = child;
                                        }
                                    }catch (Exception e){

                                    }

                                    if(mAdapter != null){
                                        mAdapter.clear();
                                        mAdapter.addAll(childrenList);
                                    }
                                }else {
                                    ImApp.childrenList = new ArrayList<Child>();
                                    ImApp.children_new = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        childrenRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(childrenRequest);
    }

    public static void requestBindingChild(String pUid, String email, String password, int type,
                                           String lan,
                                           final RequestFinishListener requestFinishListener) {
        String url = "http://i.service.example/relationship.json?uid=" + pUid + "&email=" + (email == null ? null : URLEncoder.encode(email)) + "&password="
                + (password == null ? null : URLEncoder.encode(password)) + "&type="+ type +"&lang="+ lan;
        StringRequest childrenRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Child children = new Child();
                        if (response != null)  {
                            try {
                                if(!response.equals("")){
                                    try {
                                        JSONObject bind = new JSONObject(response);
                                        if(bind.getString("code") == null){
                                            children.code = -100;
                                            children.msg = "连接服务器出错！";
                                        }else if(bind.getInt("code") == 1){
                                            GsonBuilder gsonb = new GsonBuilder();
                                            Gson gson = gsonb.create();
                                            children = gson.fromJson(response, new TypeToken<Child>() {}.getType());
                                        }else{
                                            children.code = bind.getInt("code");
                                            children.msg = bind.getString("msg");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ImApp.children_new = children;
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFinishListener.onErrorResponse(error);
            }
        });
        childrenRequest.setShouldCache(false);
        childrenRequest.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(childrenRequest);
    }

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
    				+"&type="+type+"&lang="+lan;
        	
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("u_role", role+"");
            params.put("email", email);
            params.put("password", password);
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
            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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
	        							if(Jso.getString("statusText").equals("OK")){
	        								requestFinishListener.onRequestFinished();
	        							}else{
	        								requestFinishListener.onErrorResponse(new VolleyError(Jso.getString("statusText")));
	        							}
	        						}
	        					}catch(Exception e){
	        						e.printStackTrace();
	        						requestFinishListener.onErrorResponse(new VolleyError(e.getMessage()));
	        					}
	        				}else{
	        					requestFinishListener.onErrorResponse(new VolleyError("err"));
	        				}
	                    }
	                },
	                new Response.ErrorListener() {
	                    public void onErrorResponse(VolleyError error) {
	                    	requestFinishListener.onErrorResponse(error);
	                    }
	                });

	        request.setShouldCache(false);
	        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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
		            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

			            
			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

			            
			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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
		    		
		    			 int finish = Integer.parseInt((allsum.cavg + "0").substring(2,4));
		    			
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

			            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

				            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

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

				request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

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
			                        			 ArrayList<Teacher> teacherList = teachers.getTeachers();
			                        			
			                        			  
			                        			   ImApp.TeacherListPageManager.setCurrentPage(teachers.getCurrent());
			                                	   ImApp.TeacherListPageManager.setDataCount(teachers.getCount());
			                                	   ImApp.TeacherListPageManager.setPageCount(teachers.getPageCount());
			                        			  
			                        			  if(page==1)
			                        				  mTeacherBucketAdapter.clear();
			                        			  
			                        			  mTeacherBucketAdapter.addAll(teacherList);
												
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

			          request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,REQUEST_MAX_RETRIES,REQUEST_BACKOFF_MULT));

			          ImApp.mRequestQueue.add( request);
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

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
		StringRequest stringRequest = new StringRequest(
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

		stringRequest.setShouldCache(false);
		ImApp.mRequestQueue.add(stringRequest);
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
							int status = Integer.parseInt(response.getString("status"));
							if (status != -1) {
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
							int status = Integer.parseInt(response.getString("status"));
							if (status == 200) {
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
							int status = Integer.parseInt(response.getString("status"));
							if (status != -1) {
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
							int status = response.getInt("status");
							if ((status == 200)) {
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

    public static void requestAppIncomeList(final int page, String userid,
            final AppIncomeBucketAdapter mAdapter,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://market.vendor.example/cloud/video/appstatistics.json?lan=zh&uid=";
        url += userid + "&openid=" + ImApp.sMacAddress + "&p="
                + page ;
        GsonRequest<AppIncomes> request = new GsonRequest<AppIncomes>(url,
                AppIncomes.class, null,
                new Response.Listener<AppIncomes>() {

                    @Override
                    public void onResponse(AppIncomes appIncomes) {
                        try {

                            if (appIncomes != null) {
                                ArrayList<AppIncome> incomeList = appIncomes
                                        .getIncomes();
                                ImApp.AppIncomeListPageManager
                                        .setCurrentPage(appIncomes.paging.current);
                                ImApp.AppIncomeListPageManager
                                        .setPageCount(appIncomes.paging.pageCount);
                                if (page == 1) {

                                    mAdapter.clear();
                                    mAdapter.allincome = appIncomes.all_income;
                                    mAdapter.sum_data = appIncomes.sum_data;
                                }
                                mAdapter.addAll(incomeList);

                            }
                        } catch (Exception e) {
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);


    }

    public static void requestHeadInfo(String uid,
            final String token,
            final FennotroRequest.RequestFinishListener requestFinishListener) {

        String url = "http://i.vendor.example/users/avatar/" + uid + ".json?token="
                + token;

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String url = response.getString("avatar_url");
                            String var = response.getString("avatar_var");

                            if (url != null) {
                                ImApp.upload_face_url = url + "&" + var;
                                requestFinishListener.onRequestFinished();
                            } else {
                                ImApp.upload_face_url = "";
                                requestFinishListener
                                        .onErrorResponse(new VolleyError(
                                                "return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            ImApp.upload_face_url = "";

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ImApp.upload_face_url = "";
                        requestFinishListener.onErrorResponse(error);
                    }
                }) {

            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept-Language", "zh-CN");
                return mHeaders;
            }
        };
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestModifyUserInfo(String uid,
            final String token,
            final String nickname,
            final String sex, final String birthday,
            final String address,
            final FennotroRequest.RequestFinishListener requestFinishListener) {

        String url = "http://i.vendor.example/users/modifymofinguserinfo/" + uid
                + ".json?token=" + token;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nikename", nickname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("address", address);
        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            int err_code = response.getInt("code");

                            if (err_code == 1) {
                                Toast.makeText(
                                        ImApp.applicationContext,
                                        ImApp.applicationContext.getString(R.string.modify_userinfo_ok),
                                        Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            } else {
                                Toast.makeText(
                                        ImApp.applicationContext,
                                        ImApp.applicationContext.getString(R.string.modify_userinfo_err),
                                        Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError(
                                        "return err"));
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(
                                ImApp.applicationContext,
                                ImApp.applicationContext.getString(R.string.modify_userinfo_err),
                                Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setShouldCache(false);

        ImApp.mRequestQueue.add(request);
    }

    public static void requestLocationList(String id,
            final LocationAdapter mAdapter,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://szxy.vendor.example/mapnodes/";
        url += id + "/zh.json";

        final ArrayList<Location> locations = new ArrayList<Location>();
        FennotroJsonArrayRequest request = new FennotroJsonArrayRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray sets) {
                        if (sets != null) {
                            try {
                                for (int i = 0; i < sets.length(); i++) {
                                    JSONObject jsonobject = sets
                                            .getJSONObject(i);
                                    Location loc = new Location();
                                    loc.id = jsonobject.getString("id");
                                    loc.text = jsonobject.getString("text");
                                    loc.state = jsonobject.getString("state");
                                    loc.checked = jsonobject
                                            .getString("checked");
                                    locations.add(loc);
                                }
                                mAdapter.clear();
                                mAdapter.addAll(locations);
                            } catch (Exception e) {
                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestSchoolList(String id, String lever,
            final SchoolAdapter mAdapter,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://szxy.vendor.example/schoolnodes/";
        url += id + "/" + lever + ".json";
        GsonRequest<Schools> request = new GsonRequest<Schools>(url,
                Schools.class, null,
                new Response.Listener<Schools>() {

                    @Override
                    public void onResponse(Schools sets) {
                        if (sets != null) {
                            try {
                                ArrayList<School> rows = sets.getSchools();
                                mAdapter.clear();
                                mAdapter.addAll(rows);
                            } catch (Exception e) {
                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestSearchSchoolList(String id, String lever,
            String name,
            final SchoolAdapter mAdapter,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://szxy.vendor.example/schoolnodes/";
        url += id + "/" + lever + ".json";

        if (name != null) {
            url += "?name=" + URLEncoder.encode(name);
        }

        GsonRequest<Schools> request = new GsonRequest<Schools>(url,
                Schools.class, null,
                new Response.Listener<Schools>() {

                    @Override
                    public void onResponse(Schools sets) {
                        if (sets != null) {
                            try {
                                ArrayList<School> rows = sets.getSchools();
                                mAdapter.clear();
                                mAdapter.addAll(rows);
                            } catch (Exception e) {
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
        request.setRetryPolicy(new DefaultRetryPolicy(
                REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestCreatClass(String uid,
            final String token,
            final String addr,
            final String addr_prefix,
            final String id_card,
            final String tel,
            final String name,
            final String schoolname,
            final FennotroRequest.RequestFinishListener requestFinishListener) {

        String url = "http://szxy.vendor.example/szschoolapi/user_regist_submit.json?uid="
                + uid + "&token=" + token;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("addr", addr);
        params.put("addr_prefix", addr_prefix);
        params.put("id_card", id_card);
        params.put("tel", tel);
        params.put("name", name);
        params.put("schoolname", schoolname);

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            int err_code = response.getInt("status");

                            if (err_code == 200) // ok
                            {
                                ImApp.isdeveloper = true;
                                ImApp.getInstance().setDeveloper(true);
                                requestFinishListener.onRequestFinished();

                            } else {
                                Toast.makeText(
                                        ImApp.applicationContext,
                                        ImApp.applicationContext.getString(R.string.create_school_class_fail),
                                        Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError(
                                        "return err"));
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(
                                ImApp.applicationContext,
                                ImApp.applicationContext
                                        .getString(R.string.create_school_class_fail),
                                Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(
                4000,
                0, 2.0F));
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestSubject(String uid,
            final String token,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://szxy.vendor.example/szschoolapi/getszsubjects.json?uid="
                + uid + "&token=" + token;

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String sub_data;

                            ImApp.mSubject.clear();
                            // subjects are keyed "1", "2", ... in the response
                            for (int i = 0; i < response.length(); i++) {

                                sub_data = "" + (i + 1);

                                String name = response.getString(sub_data);
                                Subject subject = new Subject();
                                subject.id = sub_data;
                                subject.name = name;
                                ImApp.mSubject.add(subject);

                            }
                            if (requestFinishListener != null)
                                requestFinishListener.onRequestFinished();

                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (requestFinishListener != null)
                            requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);

    }

    public static void requestSchoolInfo(String school_id, String uid,
            String token) {
        String url = "http://szxy.vendor.example/szschoolapi/getschoolinfo/"
                + school_id + ".json?uid=" + uid + "&token=" + token;

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            ImApp.mSchoolInfo.id = response.getString("id");
                            ImApp.mSchoolInfo.cname = response
                                    .getString("cname");
                            ImApp.mSchoolInfo.level = response
                                    .getString("level");
                            ImApp.mSchoolInfo.excerpt = response
                                    .getString("excerpt");

                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);

    }

    public static void requestBookInfo(int gradeLevel,
            String uid,
            final String token,
            final FennotroRequest.RequestFinishListener requestFinishListener) {
        String url = "http://szxy.vendor.example/szschoolapi/getclasstaginfo.json?gradeLevel="
                + gradeLevel
                + "&uid="
                + uid
                + "&token="
                + token;

        final int lever = gradeLevel - 1;

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            ImApp.tag_Map.clear();
                            JSONObject tag_tag = response.getJSONObject("tag_tag_relation");
                            JSONArray names = tag_tag.names();
                            for (int i = 0; i < names.length(); i++) {
                                String name = names.getString(i);
                                String tag_str = tag_tag.getString(name);
                                String[] tags = tag_str.split("\\,");
                                ImApp.tag_Map.put(name, tags);
                            }

                            //tag_teacher
                            JSONObject tag_teacher_obj = response.getJSONObject("tag_teacher");
                            // subject
                            JSONObject tag_teacher_obj_0 = tag_teacher_obj.getJSONObject("0");
                            JSONArray subject_array_data = tag_teacher_obj_0.getJSONArray("data");

                            JSONObject obj = subject_array_data.getJSONObject(0);

                            ImApp.mBookSubject.id = obj.getString("id");
                            ImApp.mBookSubject.pid = obj.getString("pid");
                            ImApp.mBookSubject.grade_level = obj.getString("grade_level");
                            ImApp.mBookSubject.tag_name = obj.getString("tag_name");

                            // edition
                            JSONObject tag_teacher_obj_1 = tag_teacher_obj.getJSONObject("1");
                            JSONArray subject_array_data_1 = tag_teacher_obj_1.getJSONArray("data");

                            obj = subject_array_data_1.getJSONObject(0);

                            ImApp.mBookSubject_ver.id = obj.getString("id");
                            ImApp.mBookSubject_ver.pid = obj.getString("pid");
                            ImApp.mBookSubject_ver.grade_level = obj.getString("grade_level");
                            ImApp.mBookSubject_ver.tag_name = obj.getString("tag_name");

                            JSONObject tag_teacher_obj_2 = tag_teacher_obj.getJSONObject("2");
                            JSONArray subject_array_data_2 = tag_teacher_obj_2.getJSONArray("data");

                            obj = subject_array_data_2.getJSONObject(0);

                            ImApp.mBookSubject_lever.id = obj.getString("id");
                            ImApp.mBookSubject_lever.pid = obj.getString("pid");
                            ImApp.mBookSubject_lever.grade_level = obj.getString("grade_level");
                            ImApp.mBookSubject_lever.tag_name = obj.getString("tag_name");


                            // subject
                            JSONArray subject_array_children_0 = tag_teacher_obj_0.getJSONArray("children");

                            ImApp.BookSubject_Map.clear();
                            ImApp.BookSubject_List.clear();
                            for (int i = 0; i < subject_array_children_0.length(); i++) {

                                JSONArray subject_array_children_sub_0 = subject_array_children_0.getJSONArray(i);
                                JSONObject obj_child_0 = subject_array_children_sub_0.getJSONObject(0);

                                BookSubject booksubject = new BookSubject();
                                booksubject.id = obj_child_0.getString("id");
                                booksubject.pid = obj_child_0.getString("pid");
                                booksubject.grade_level = obj_child_0.getString("grade_level");
                                booksubject.tag_name = obj_child_0.getString("tag_name");
                                booksubject.tag_children = obj_child_0.getString("tag_children");
                                ImApp.BookSubject_Map.put(booksubject.tag_name, booksubject);
                                ImApp.BookSubject_List.add(booksubject);
                            }

                            // edition
                            JSONArray subject_array_children_1 = tag_teacher_obj_1.getJSONArray("children");

                            ImApp.BookSubject_Ver_Map.clear();
                            ImApp.BookSubject_Ver_List.clear();
                            for (int i = 0; i < subject_array_children_1.length(); i++) {

                                JSONArray subject_array_children_sub_1 = subject_array_children_1.getJSONArray(i);
                                JSONObject obj_child_1 = subject_array_children_sub_1.getJSONObject(0);

                                BookSubject booksubject = new BookSubject();
                                booksubject.id = obj_child_1.getString("id");
                                booksubject.pid = obj_child_1.getString("pid");
                                booksubject.grade_level = obj_child_1.getString("grade_level");
                                booksubject.tag_name = obj_child_1.getString("tag_name");
                                ImApp.BookSubject_Ver_Map.put(booksubject.id, booksubject);
                                ImApp.BookSubject_Ver_List.add(booksubject);
                            }

                            JSONArray subject_array_children_2 = tag_teacher_obj_2.getJSONArray("children");

                            ImApp.BookSubject_Lever_Map.clear();
                            ImApp.BookSubject_Lever_List.clear();
                            for (int i = 0; i < subject_array_children_2.length(); i++) {

                                JSONArray subject_array_children_sub_2 = subject_array_children_2.getJSONArray(i);
                                JSONObject obj_child_2 = subject_array_children_sub_2.getJSONObject(0);

                                BookSubject booksubject = new BookSubject();
                                booksubject.id = obj_child_2.getString("id");
                                booksubject.pid = obj_child_2.getString("pid");
                                booksubject.grade_level = obj_child_2.getString("grade_level");
                                booksubject.tag_name = obj_child_2.getString("tag_name");
                                ImApp.BookSubject_Lever_Map.put(booksubject.id, booksubject);
                                ImApp.BookSubject_Lever_List.add(booksubject);
                            }

                            requestFinishListener.onRequestFinished();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }) {

            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept-Language", "zh-CN");
                return mHeaders;
            }
        };
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestCreateClazz(String uid,
            final String token,
            final String stags,
            final String subjectId,
            final String classLevel,
            final String className,
            final String gradename,
            final FennotroRequest.RequestFinishListener requestFinishListener) {

        String url = "http://szxy.vendor.example/szschoolapi/createclazz.json?uid="
                + uid + "&token=" + token;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classLevel", classLevel);
        params.put("className", className);
        params.put("gradename", gradename);
        params.put("subjectId", subjectId);
        params.put("addStudentType", "only");
        params.put("stags", stags);

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            int err_code = response.getInt("status");

                            if (err_code == 200) // ok
                            {
                                ImApp.ClazzId = response.getString("vid");
                                requestFinishListener.onRequestFinished();

                            } else {
                                Toast.makeText(
                                        ImApp.applicationContext,
                                        ImApp.applicationContext.getString(R.string.creat_clazz_fail),
                                        Toast.LENGTH_LONG).show();

                                requestFinishListener.onErrorResponse(new VolleyError(
                                        "return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(
                                ImApp.applicationContext,
                                ImApp.applicationContext
                                        .getString(R.string.creat_clazz_fail),
                                Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                4000,
                0, 2.0F));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestChangeClazz(final String function,
            String uid,
            final String token,
            final String clazzId,
            final String classLevel,
            final String className,
            final String gradename,
            final String stags,
            final FennotroRequest.RequestFinishListener requestFinishListener) {

        String url = "http://szxy.vendor.example/szschoolapi/editclassinfo.json?uid="
                + uid + "&token=" + token + "&lang=zh";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clazzId", clazzId);
        if (!function.equals("delete")) {
            params.put("classLevel", classLevel);
            params.put("className", className);
            params.put("gradename", gradename);
            params.put("stags", stags);
        } else
            params.put("function", function);

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
                Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            int err_code = response.getInt("status");

                            if (err_code == 200) // ok
                            {
                                if (function.equals("delete")) {
                                    Toast.makeText(
                                            ImApp.applicationContext,
                                            ImApp.applicationContext
                                                    .getString(R.string.clazz_delete_sucess),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(
                                            ImApp.applicationContext,
                                            ImApp.applicationContext
                                                    .getString(R.string.clazz_change_sucess),
                                            Toast.LENGTH_LONG).show();
                                }
                                requestFinishListener.onRequestFinished();

                            } else {
                                if (function.equals("delete")) {
                                    Toast.makeText(
                                            ImApp.applicationContext,
                                            ImApp.applicationContext
                                                    .getString(R.string.clazz_delete_fail),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(
                                            ImApp.applicationContext,
                                            ImApp.applicationContext
                                                    .getString(R.string.clazz_change_fail),
                                            Toast.LENGTH_LONG).show();
                                }
                                requestFinishListener.onErrorResponse(new VolleyError(
                                        "return err"));

                            }

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (function.equals("delete")) {
                            Toast.makeText(
                                    ImApp.applicationContext,
                                    ImApp.applicationContext
                                            .getString(R.string.clazz_delete_fail),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    ImApp.applicationContext,
                                    ImApp.applicationContext
                                            .getString(R.string.clazz_change_fail),
                                    Toast.LENGTH_LONG).show();
                        }
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    // Static request helpers that call the school and homework web endpoints, parse their
    // responses, update the adapters and shared state, and report completion through a listener.
    public static void requestAddTeacher(String uid, String token,  
                String subjectId,String gradeLevel, String sTags, String clazzId,
                final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/createclazz.json?uid=" + uid
                + "&token=" + token;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("subject", subjectId);
        params.put("teacherId", "0");
        params.put("gradeLevel", gradeLevel);
        params.put("sTags", sTags);
        params.put("clazzId", clazzId);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                ImApp.ClazzId = jsonObject.getString("vid");
                                requestFinishListener.onRequestFinished();
                            }else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.creat_clazz_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.creat_clazz_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }

                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

 /* 
 *  查询班级信息
 */
    public static void requestMyClassInfo(String uid, String token,final SchoolClassAdapter mAdapter,
                final RequestFinishListener requestFinishListener) {
        String url = "http://school-api.example/szschoolapi/myclasslist.json?uid=" + uid
                                    + "&token=" + token + "&lang=zh";
        GsonRequest<SchoolClasses> queryRequest = new GsonRequest<SchoolClasses>(
                url,
                SchoolClasses.class,
                null,
                new Response.Listener<SchoolClasses>() {
                    @Override
                    public void onResponse(SchoolClasses sets) {
                        try{
                            if (sets != null) {
                                ArrayList<SchoolClass> rows = sets.getSchoolClasses();
                                String subject = "";
                                if(rows.size() > 0 ){
                                    ImApp.isclass_created = true;
                                    SchoolClass sc = rows.get(0);
                                    subject = sc.subject;
                                    ImApp.Subject_select = subject;
                                } else {
                                    ImApp.isclass_created = false;
                                    ImApp.Subject_select = "";
                                }
                                if(mAdapter    != null ){
                                    mAdapter.clear();
                                    mAdapter.addAll(rows);
                                }
                            }
                        }catch (Exception e){
                        }
                        if (requestFinishListener != null) {
                            requestFinishListener.onRequestFinished();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (requestFinishListener != null) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }

                });
                        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                                REQUEST_MAX_RETRIES,
                                REQUEST_BACKOFF_MULT));
                        ImApp.mRequestQueue.add(queryRequest);
                    }

 /* 
 *  老师端查询答疑课程
 */
    public static void requestTeacherClassInfo(String teacher_id, String uid,
            String token, int page, final AnswerCourseForTeacherDetailAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {
        String url = "http://school-api.example/szschoolapi/teacheranswerclasslist/" + teacher_id
                + "/zh/" + page + "/20" + ".json?uid=" + uid + "&token="
                + token;
        GsonRequest<AnswerCourses> queryRequest = new GsonRequest<AnswerCourses>(
                url,
                AnswerCourses.class,
                null,
                new Response.Listener<AnswerCourses>() {
                    @Override
                    public void onResponse(AnswerCourses sets) {
                        try{
                            if (sets != null) {
                                ArrayList<AnswerCourse> rows = sets.getAnswerCourses();
                                mAdapter.clear(); // clear every time to reload
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

 /* 
 *  查询学生信息
 */
    public static void requestMyStudentInfo(String class_id, String uid,
            String token, int page, final StudentAddAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {

        String url = "http://school-api.example/szschoolapi/admissions/" + class_id
                + "/zh/" + page + "/20" + ".json?uid=" + uid + "&token="
                + token;
        GsonRequest<SchoolStudents> queryRequest = new GsonRequest<SchoolStudents>(
                url,
                SchoolStudents.class,
                null,
                new Response.Listener<SchoolStudents>() {
                    @Override
                    public void onResponse(SchoolStudents sets) {

                        try{
                            if (sets != null) {
                                ArrayList<SchoolStudent> rows = sets
                                        .getSchoolStudents();
                                if (mAdapter != null) {
                                    mAdapter.clear(); // clear every time to reload
                                    mAdapter.addAll(rows);
                                }
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

 /* 
 *  转班
 */
    public static void requestPutinStudent(String uid,String token,String vid,String studentId,String func,
                final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/updatestudenttransfer/" + vid
                + ".json?" + "studentId=" + studentId + "&func=" + func 
                + "&uid=" + uid + "&token="+ token;
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_input_student_add_success),Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            } else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_input_student_add_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_input_student_add_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }

                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

 /* 
 *  添加学生
 */
    public static void requestStudentAdd(String uid,String token,String classid,String studentId,
                final RequestFinishListener requestFinishListener){

        String url = "http://school-api.example/szschoolapi/addstudenttoclass/" + classid
                + ".json?" + "uid=" + uid + "&token=" + token;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("studentId", studentId);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_add_success),Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_add_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_add_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }

                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

 /* 
 *  删除学生
 */
    public static void requestStudentDel(String uid,String token,String classid,String studentId,
                final RequestFinishListener requestFinishListener){

        String url = "http://school-api.example/szschoolapi/deletestudent" +  ".json?" + "uid=" + uid + "&token=" + token;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", studentId);
        params.put("vid", classid);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                ImApp.isStudentNeedRefresh = true;
                                ImApp.isclass_needrefresh = true;
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.student_del_success),Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.student_del_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.student_del_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestStudentReject(String uid,String token,String rid,String statu,String msg,
                final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/refuseapply/" + rid
                                + ".json?" + "uid=" + uid + "&token=" + token ;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("statu", statu);
        params.put("msg", msg);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_reject_success),Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_reject_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.school_student_reject_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }

                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    /* 
     *  查询作业列表 status=0
     */
        public static void requestHomeworkList(String class_id, String uid,
                String token, int page, final HomeWorkAdapter mAdapter,
                final RequestFinishListener requestFinishListener) {

            String url = "http://school-api.example/szschoolapi/homeworklist/" + class_id
                    + "/zh/" + "0/" + page + "/20" + ".json?uid=" + uid + "&token="
                    + token;
            GsonRequest<HomeWorks> queryRequest = new GsonRequest<HomeWorks>(
                    url,
                    HomeWorks.class,
                    null,
                    new Response.Listener<HomeWorks>() {
                        @Override
                        public void onResponse(HomeWorks sets) {

                            try{
                                if (sets != null) {
                                    ArrayList<HomeWork> rows = sets
                                            .getHomeWorks();

                                    int currentPage = Integer.parseInt(sets.current);
                                    ImApp.HomeworkListPageManager.setCurrentPage(currentPage);
                                    ImApp.HomeworkListPageManager.setDataCount(sets.count);
                                    ImApp.HomeworkListPageManager.setPageCount(sets.pageCount);
                                    if(page == 1){
                                        mAdapter.clear(); // first page replaces the list
                                    }
                                    mAdapter.addAll(rows);
                                }
                            } catch (Exception e ){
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
            queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                    REQUEST_MAX_RETRIES,
                    REQUEST_BACKOFF_MULT));
            ImApp.mRequestQueue.add(queryRequest);
        }

 /* 
 *  查询待布置作业 status=2
 */
    public static void requestHomeworkNoPublishList(String class_id,
            String uid, String token, int page,
            final HomeWorkAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {

        String url = "http://school-api.example/szschoolapi/homeworklist/" + class_id
                + "/zh/" + "2"  + "/" + page + "/20" + ".json?uid=" + uid + "&token="
                + token;
        GsonRequest<HomeWorks> queryRequest = new GsonRequest<HomeWorks>(
                url,
                HomeWorks.class,
                null,
                new Response.Listener<HomeWorks>() {
                    @Override
                    public void onResponse(HomeWorks sets) {

                        try{
                            if (sets != null) {
                                ArrayList<HomeWork> rows = sets
                                        .getHomeWorks();

                                int currentPage = Integer.parseInt(sets.current);
                                ImApp.HomeworkNoPublishListPageManager.setCurrentPage(currentPage);
                                ImApp.HomeworkNoPublishListPageManager.setDataCount(sets.count);
                                ImApp.HomeworkNoPublishListPageManager.setPageCount(sets.pageCount);
                                if(page == 1){
                                    mAdapter.clear(); // first page replaces the list
                                }
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

/*
 * 查询已布置作业 status=1
 */                
                public static void requestHomeworkPublishList(String class_id,
            String uid, String token, int page,
            final HomeWorkAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {
        String url = "http://school-api.example/szschoolapi/homeworklist/" + class_id
                + "/zh/" + "1"  + "/" + page + "/20" + ".json?uid=" + uid + "&token="
                + token;
        GsonRequest<HomeWorks> queryRequest = new GsonRequest<HomeWorks>(
                url,
                HomeWorks.class,
                null,
                new Response.Listener<HomeWorks>() {
                    @Override
                    public void onResponse(HomeWorks sets) {

                        try{
                            if (sets != null) {
                                ArrayList<HomeWork> rows = sets
                                        .getHomeWorks();

                                int currentPage = Integer.parseInt(sets.current);
                                ImApp.HomeworkPublishListPageManager.setCurrentPage(currentPage);
                                ImApp.HomeworkPublishListPageManager.setDataCount(sets.count);
                                ImApp.HomeworkPublishListPageManager.setPageCount(sets.pageCount);
                                if(page == 1){
                                    mAdapter.clear(); // first page replaces the list
                                }
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

// 布置作业
    public static void requestPutHomework(String uid,String token,String classid,String ids,String func,String ptime,String seq,
            final RequestFinishListener requestFinishListener){
        String url = "http://school-api.example/szschoolapi/publishhomework/" + classid + ".json?" + "uid=" + uid +
                        "&token=" + token + "&lang=" + "zh";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);
        params.put("func", func);
        params.put("ptime", ptime);
        params.put("seq", seq);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("status") == 200) {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.homework_task_success),Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            } else {
                                Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.homework_task_fail),Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("return err"));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.homework_task_fail),Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestQuestionList(String homework_id, String uid,
            final QuestionAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {

        String url = "http://quiz.example/plan/planpreview/" + homework_id
                + "/zh/" + uid  + ".json?openid=" + ImApp.sMacAddress;
        GsonRequest<Questions> queryRequest = new GsonRequest<Questions>(
                url,
                Questions.class,
                null,
                new Response.Listener<Questions>() {
                    @Override
                    public void onResponse(Questions sets) {

                        try{
                            if (sets != null) {
                                ArrayList<Question> rows = sets
                                        .getQuestions();
                                mAdapter.clear(); // clear every time to reload
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

    public static void requestHomeworkSpList(int etype, String vid,
            String pid, String uid, String token, int type,
            final HomeWorkSpAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {
        String url = "http://school-api.example/szschoolapi/experthomeworklist2/" + vid + "/zh/" + type + "/"+ pid + "/"
                + etype + ".json?uid=" + uid
                + "&token=" + token;
        GsonRequest<HomeWorkSps> queryRequest = new GsonRequest<HomeWorkSps>(
                url,
                HomeWorkSps.class,
                null,
                new Response.Listener<HomeWorkSps>() {
                    @Override
                    public void onResponse(HomeWorkSps sets) {
                        try{
                            if (sets != null) {
                                ArrayList<HomeWorkSp> rows = sets
                                        .getHomeWorks();
                                mAdapter.clear(); // clear every time to reload
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

// 练习, 考试
    public static void requestHomeworkSpLevelList(String cid, String uid,
            String token, final HomeWorkSpLevelAdapter mAdapter,
            final RequestFinishListener requestFinishListener) {

        String url = "http://school-api.example/szschoolapi/experthomework/" + cid
                + "/zh"   + ".json?uid=" + uid + "&token="
                + token;

        GsonRequest<HomeWorkSpLevels> queryRequest = new GsonRequest<HomeWorkSpLevels>(
                url,
                HomeWorkSpLevels.class,
                null,
                new Response.Listener<HomeWorkSpLevels>() {
                    @Override
                    public void onResponse(HomeWorkSpLevels sets) {
                        try{
                            if (sets != null) {
                                ArrayList<HomeWorkSpLevel> rows = sets
                                        .getHomeWorks();
                                mAdapter.clear(); // clear every time to reload
                                mAdapter.addAll(rows);
                            }
                        } catch (Exception e ){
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(queryRequest);
    }

	/**
	 * Static helpers that build network requests for homework, course, comment,
	 * verification and answer information, and deliver the results to adapters or listeners.
	 */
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
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
   mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

                            }catch(Exception e){
                                requestFinishListener.onErrorResponse(new VolleyError(e.getMessage()));
                            }
                        } else {
                            requestFinishListener.onRequestFinished();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

                            }catch(Exception e){
                                requestFinishListener.onErrorResponse(new VolleyError(e.getMessage()));
                            }
                        } else {
                            requestFinishListener.onRequestFinished();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }
        );
        mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(mGsonRequest);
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
			courseTags.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
			ImApp.mRequestQueue.add(courseTags);
		  
		}

		public static void requestSearchCourseList(String tag_p, String tag_1, String tag_2, String tag_3, final int page, final PageManager pageManager, String type, String key, final SearchCourseAdapter mAdapter, final RequestFinishListener requestFinishListener){
			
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
		                pageManager.setCurrentPage(selectcoursesS.paging.current);
		                pageManager.setDataCount(selectcoursesS.paging.count);
		                pageManager.setPageCount(selectcoursesS.paging.pageCount);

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
			selectCourses.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
	  					ArrayList<ArrayList<SearchCourse>> courseGroups = selectcoursesS.getSearchCourseUps();
	  					
			            ArrayList<SearchCourse> data= new ArrayList<SearchCourse>();
	  					
			            // keep only the first course of each group
			            for (ArrayList<SearchCourse> searchCourses : courseGroups) {
			            	if (searchCourses!=null) {
								if (searchCourses.size()>0) {
									data.add(searchCourses.get(0));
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
			selectCourses.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
		                mAdapter.addAll(homeworks);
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
			homeworks.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
		  					
		  					if (data.size() > 0) {
		  						ImApp.MySchoolPartener = data.get(0);
		  					}
			  							  									  			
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
		   	schoolparteners.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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

	/*
	 * Static helpers that build network requests for payment, VIP, bind and homework
	 * data, and deliver the results to callers through a listener.
	 */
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
		String URL = "http://i.app.example/users/mofingbindemail/"+uid+"/zh.json?token="+token;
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
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
						ArrayList<HomeWorkQuestion> questions=sets.getHomeWorkQuestions();
						ImApp.HomeworkQuestionListPageManager.setCurrentPage(page);
						ImApp.HomeworkQuestionListPageManager.setDataCount(sets.count);
						ImApp.HomeworkQuestionListPageManager.setPageCount(sets.pageCount);
						if(page==1){
							mAdapter.clear();
						}
						mAdapter.addAll(questions);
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
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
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
						ArrayList<ClassButie> classButies=sets.getClassButies();
						ImApp.butie_All_blance=sets.money;
						mAdapter.clear();
						mAdapter.addAll(classButies);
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
		request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
		ImApp.mRequestQueue.add(request);

	}

    /**
     * Static helpers that build network requests for school, exam, note, news and
     * course book data, and deliver their results to adapters or listeners.
     */
    public static void requestContract(String uid, String token, String id, String username, String scard, String mobile, String address, String zipcode, final RequestFinishListener requestFinishListener) {
        String URL = "http://school-api.example/szschoolapi/applycontract.json?uid=" + uid + "&token=" + token;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("username", username);
        params.put("scard", scard);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("zipcode", zipcode);

        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("statusText");
                    if (status == 200) {
                        Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.get_contract_success), Toast.LENGTH_LONG).show();
                        requestFinishListener.onRequestFinished();
                    } else {
                        Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(new VolleyError("err"));
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.get_contract_fail), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestFeedBack(String uid, String content, String ftype, final RequestFinishListener requestFinishListener) {
        String URL = "http://market.example/cloud/video/feedback.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("content", content);
        params.put("ftype", ftype);
        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("statusText");
                    if (status == 200) {
                        Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.school_feedback_success), Toast.LENGTH_LONG).show();
                        requestFinishListener.onRequestFinished();
                    } else {
                        Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(new VolleyError("err"));
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.school_feedback_fail), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestNoteStudentsList(String uid, String token, final String classid, final NoteStudentAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String NoteStudentsList_URL = "http://school-api.example/szschoolapi/findnotesbyclassid/" + classid + "/" + "zh.json" +"?uid=" + uid + "&token=" + token;

        GsonRequest<NoteStudents> gsonRequest = new GsonRequest<NoteStudents>(NoteStudentsList_URL, NoteStudents.class, null, new Response.Listener<NoteStudents>() {
            @Override
            public void onResponse(NoteStudents noteStudents) {
                if (noteStudents != null) {
                    try {
                        ArrayList<NoteStudent> noteStudentList = noteStudents.getStudents();
                        mAdapter.clear();
                        mAdapter.addAll(noteStudentList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestNoteList(String uid, String token, final String classid, String student_id, final NoteAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String NoteList_URL = "http://school-api.example/szschoolapi/findnotesbyuidclassid/" + classid + "/" + "zh" + "/"+student_id+"/1/20.json" + "?uid=" + uid + "&token=" + token;

        GsonRequest<Notes> gsonRequest = new GsonRequest<Notes>(NoteList_URL, Notes.class, null, new Response.Listener<Notes>() {
            @Override
            public void onResponse(Notes notes) {
                if (notes != null) {
                    try {
                        ArrayList<Note> noteList = notes.getNotes();
                        mAdapter.clear();
                        mAdapter.addAll(noteList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestChildNoteList(String uid, int page, final String classid, final NoteAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String NoteList_URL = "http://portal.example/users/notes2/cloud/zh/" + classid + "/page:" +page+ "/limit:11.json" + "?uid=" + uid;

        GsonRequest<Notes> gsonRequest = new GsonRequest<Notes>(NoteList_URL, Notes.class, null, new Response.Listener<Notes>() {
            @Override
            public void onResponse(Notes notes) {
                if (notes != null) {
                    try {
                        ArrayList<Note> noteList = notes.getNotes();
                        mAdapter.clear();
                        mAdapter.addAll(noteList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestMusicPath(String uid, String md5, final RequestFinishListener requestFinishListener) {
        String MusicPath_URL = "http://qa.example/online/isupload.json" + "?uid=" + uid + "&md5=" + md5;

        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.GET, MusicPath_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ImApp.MusicPath = data.getString("url");
                    requestFinishListener.onRequestFinished();
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestPublicNums(String uid, String token, final int page, final PublicNumAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String publicNum_URL = "http://school-api.example/szschoolapi/findpublicuser/" + page+ "/30.json?uid=" + uid + "&token=" + token;

        GsonRequest<PublicNums> gsonRequest = new GsonRequest<PublicNums>(publicNum_URL, PublicNums.class, null, new Response.Listener<PublicNums>() {
            @Override
            public void onResponse(PublicNums publicNums) {
                if (publicNums != null) {
                    try {
                        ArrayList<PublicNum> publicNumList = publicNums.getPublicNums();
                        ImApp.PublicNumListManager.setCurrentPage(publicNums.paging.page);
                        ImApp.PublicNumListManager.setDataCount(publicNums.paging.count);
                        ImApp.PublicNumListManager.setPageCount(publicNums.paging.pageCount);
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(publicNumList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestPublicNums(String uid, String token, final int page, final MPublicNumAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String publicNum_URL = "http://school-api.example/szschoolapi/findpublicuser/" + page+ "/30.json?uid=" + uid + "&token=" + token;

        GsonRequest<PublicNums> gsonRequest = new GsonRequest<PublicNums>(publicNum_URL, PublicNums.class, null, new Response.Listener<PublicNums>() {
            @Override
            public void onResponse(PublicNums publicNums) {
                if (publicNums != null) {
                    try {
                        ArrayList<PublicNum> publicNumList = publicNums.getPublicNums();
                        ImApp.PublicNumListManager.setCurrentPage(publicNums.paging.page);
                        ImApp.PublicNumListManager.setDataCount(publicNums.paging.count);
                        ImApp.PublicNumListManager.setPageCount(publicNums.paging.pageCount);
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(publicNumList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestMyPublicNums(String uid, String token, final PublicNumAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String publicNum_URL = "http://school-api.example/szschoolapi/findmypublicuser.json?uid=" + uid + "&token=" + token;

        GsonRequest<PublicNums> gsonRequest = new GsonRequest<PublicNums>(publicNum_URL, PublicNums.class, null, new Response.Listener<PublicNums>() {
            @Override
            public void onResponse(PublicNums publicNums) {
                if (publicNums != null) {
                    try {
                        ArrayList<PublicNum> publicNumList = publicNums.getPublicNums();
                        mAdapter.clear();
                        mAdapter.addAll(publicNumList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestMyPublicNums(String uid, String token, final MPublicNumAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String publicNum_URL = "http://school-api.example/szschoolapi/findmypublicuser.json?uid=" + uid + "&token=" + token;

        GsonRequest<PublicNums> gsonRequest = new GsonRequest<PublicNums>(publicNum_URL, PublicNums.class, null, new Response.Listener<PublicNums>() {
            @Override
            public void onResponse(PublicNums publicNums) {
                if (publicNums != null) {
                    try {
                        ArrayList<PublicNum> publicNumList = publicNums.getPublicNums();
                        mAdapter.clear();
                        mAdapter.addAll(publicNumList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    /**
     *
     * 获取文章列表
     * 20文章一页
     * @param token 用户token
     * @param page 文章页码
     */
    public static void requestNews(String uid, String token, String tuid, final int page, final NewsAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String News_URL = "http://school-api.example/szschoolapi/findpublicarticle/" + tuid + "/zh/0/"+page+"/20.json?uid=" + uid + "&token=" + token;

        GsonRequest<News> gsonRequest = new GsonRequest<News>(News_URL, News.class, null, new Response.Listener<News>() {
            @Override
            public void onResponse(News news) {
                if (news != null) {
                    try {

                        ArrayList<ArrayList<New>> newList = news.data;
                        mAdapter.timeList = news.time;
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(newList);

                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestStudentAna(String cid, String vid, final StudentAnaAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String StudentAna_URL = "http://exam.example/plan/categorystatistics/"+ cid + "/zh/" + vid + "/3.json";

        GsonRequest<StudentAnas> gsonRequest = new GsonRequest<StudentAnas>(StudentAna_URL, StudentAnas.class, null, new Response.Listener<StudentAnas>() {
            @Override
            public void onResponse(StudentAnas studentAnas) {
                if (studentAnas != null) {
                    try {
                        ArrayList<StudentAna> studentAnaList = studentAnas.getStudents();
                        mAdapter.clear();
                        mAdapter.addAll(studentAnaList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestEasyErrs(String studentid, String uid, String exam_cat_id, final EasyErrAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String EasyErrs_URL = "http://exam.example/plan/geteqcbyuidcid/"+ studentid +"/zh/" + exam_cat_id + ".json" + "?uid=" + uid;

        GsonRequest<EasyErrs> gsonRequest = new GsonRequest<EasyErrs>(EasyErrs_URL, EasyErrs.class, null, new Response.Listener<EasyErrs>() {
            @Override
            public void onResponse(EasyErrs easyErrs) {
                if (easyErrs != null) {
                    try {
                        // flatten each entry followed by its children
                        ArrayList<EasyErr> easyErrList = easyErrs.getEasyErrs();
                        ArrayList<EasyErr> easyErrList_array = new ArrayList<EasyErr>();
                        for (EasyErr easyErr : easyErrList) {
                            easyErrList_array.add(easyErr);
                            for (EasyErr easyErr_child : easyErr.children) {
                                easyErrList_array.add(easyErr_child);
                            }
                        }
                        mAdapter.clear();
                        mAdapter.addAll(easyErrList_array);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    /**
     * 获取相关材料列表
     * @param exam_cat_id 考试分类id
     * @param uid 用户uid
     * @param token 用户token
     */
    public static void requestCourseBooks(String exam_cat_id, String vid, int type, String uid, String token, final CourseBookAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String CourseBooks_URL = "http://school-api.example/szschoolapi/vdoassistbyecid.json?id=" + exam_cat_id + "&vid="+vid+"&type="+type+"&uid=" + uid + "&token=" + token;

        GsonRequest<CourseBooks> gsonRequest = new GsonRequest<CourseBooks>(CourseBooks_URL, CourseBooks.class, null, new Response.Listener<CourseBooks>() {
            @Override
            public void onResponse(CourseBooks courseBooks) {
                if (courseBooks != null) {
                    try {
                        ArrayList<CourseBook> courseBooksList = courseBooks.getCourseBooks();
                        mAdapter.clear();
                        mAdapter.addAll(courseBooksList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestPublishCourseBooks(String uid, String token, String ids, String vid, final RequestFinishListener requestFinishListener) {
        String URL = "http://school-api.example/szschoolapi/savevdaassist.json?ids="+ids+"&vid="+vid+"&uid=" + uid + "&token=" + token;

        FennotroJsonObjectRequest jsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("statusText");
                    if (status == 200) {
                        requestFinishListener.onRequestFinished();
                    } else {
                        Toast.makeText(ImApp.applicationContext, msg, Toast.LENGTH_LONG).show();
                        requestFinishListener.onErrorResponse(new VolleyError("err"));
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.publish_course_book_error), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        jsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(jsonObjectRequest);
    }

    public static void requestCourseBooksPublish(String vid, int page, String uid, String token, final CourseBookPublishAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String CourseBooksPublish_URL = "http://school-api.example/szschoolapi/vdoothersubject/" + vid+"/zh/"+page+"/20.json?uid=" + uid + "&token=" + token;

        GsonRequest<CourseBookPublishs> gsonRequest = new GsonRequest<CourseBookPublishs>(CourseBooksPublish_URL, CourseBookPublishs.class, null, new Response.Listener<CourseBookPublishs>() {
            @Override
            public void onResponse(CourseBookPublishs courseBooks) {
                if (courseBooks != null) {
                    try {
                        ArrayList<CourseBookPublish> courseBooksList = courseBooks.getCourseBookPublishs();
                        ImApp.CourseBookPublishListPageManager.setCurrentPage(Integer.parseInt(courseBooks.current));
                        ImApp.CourseBookPublishListPageManager.setDataCount(courseBooks.count);
                        ImApp.CourseBookPublishListPageManager.setPageCount(courseBooks.pageCount);
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(courseBooksList);
                    } catch (Exception e) {
                    }
                }
                requestFinishListener.onRequestFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestFinishListener.onErrorResponse(volleyError);
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestCourseExams(final int page, String exam_cat_id, String vid, int is_recommend,
                                          String uid, String token,final CourseExamAdapter mAdapter,
                                          final RequestFinishListener requestFinishListener)
    {
        String url = "http://szxy.vendor.example/szschoolapi/exammpk/" + vid  +"/" + "zh/"+ exam_cat_id+ "/" +
                is_recommend+"/" + page  + "/20.json"+"?uid="+uid+ "&token="+token;
        GsonRequest<CourseExams> request = new GsonRequest<CourseExams>(url, CourseExams.class, null,
                new Response.Listener<CourseExams>()
                {
                    @Override
                    public void onResponse(final CourseExams courseExams)
                    {
                        if (courseExams != null) {
                            try {
                                ArrayList<CourseExam> courseExamsList = courseExams.getCourseExams();
                                ImApp.CourseExamListPageManager.setCurrentPage(courseExams.current);
                                ImApp.CourseExamListPageManager.setDataCount(courseExams.count);
                                ImApp.CourseExamListPageManager.setPageCount(courseExams.pageCount);

                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(courseExamsList);
                            } catch (Exception e) {
                            }
                        }
                        requestFinishListener.onRequestFinished();

                    }
                },
                new Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError error)
                    {
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestPublishCourseExams(String uid, String token, String ids, String vid,
                                                 String func,final RequestFinishListener requestFinishListener)
    {
        final String URL = "http://szxy.vendor.example/szschoolapi/createvdoexammpk.json"+ "?uid="+uid+"&token="+token  ;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        params.put("ids", ids);

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(com.android.volley.Request.Method.POST, URL,  params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            int status = response.getInt("status");
                            String msg = response.getString("statusText");
                            if(status == 200)
                            {
                                requestFinishListener.onRequestFinished();
                            }else
                            {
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
                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.publish_course_exam_error), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);


            }

        });

        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestCourseExamsPublish(String vid, final int page, String uid, String token,
                                                 final CourseExamPublishAdapter mAdapter,
                                                 final RequestFinishListener requestFinishListener)
    {
        String url = "http://szxy.vendor.example/szschoolapi/tsubjectshijuan/" + vid  +"/" + "zh/"+ page + "/20.json"+"?uid="+uid+ "&token="+token;
        GsonRequest<CourseExams> request = new GsonRequest<CourseExams>(url, CourseExams.class, null,
                new Response.Listener<CourseExams>()
                {
                    @Override
                    public void onResponse(final CourseExams courseExams)
                    {
                        if (courseExams != null) {
                            try {
                                ArrayList<CourseExam> CourseExamsList = courseExams.getCourseExams();
                                ImApp.CourseExamPublishListPageManager.setCurrentPage(courseExams.current);
                                ImApp.CourseExamPublishListPageManager.setDataCount(courseExams.count);
                                ImApp.CourseExamPublishListPageManager.setPageCount(courseExams.pageCount);

                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(CourseExamsList);
                            } catch (Exception e) {

                            }
                        }

                        requestFinishListener.onRequestFinished();

                    }
                },
                new Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError error)
                    {
                        requestFinishListener.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestRunStudentList(final String sort, final int page, String catId,
                                             String uid, String openid, final RunStudentBucketAdapter mAdapter,
                                             final RequestFinishListener requestFinishListener) {
        String APIURL = "http://exam.vendor.example/plan/tagapp/0/zh/";
        try {
            String url = "";
            url = APIURL + catId + "/page:" + page + "/limit:24.json" + "?uid=" + uid + "&openid=" + openid
                    + "&order=" + sort;
            GsonRequest<RunStudents> request = new GsonRequest<RunStudents>(
                    url,
                    RunStudents.class,
                    null,
                    new com.android.volley.Response.Listener<RunStudents>() {
                        @Override
                        public void onResponse(RunStudents runStudents) {

                            if (runStudents != null) {
                                try {
                                    ArrayList<RunStudent> runStudentList = runStudents.getRunStudents();
                                    ImApp.RunStudentPageManager.setCurrentPage(runStudents.page);
                                    ImApp.RunStudentPageManager.setDataCount(runStudents.count);
                                    ImApp.RunStudentPageManager.setPageCount(runStudents.pageCount);
                                    if (page == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(runStudentList);
                                } catch (Exception e) {

                                }
                            }
                            requestFinishListener.onRequestFinished();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }

            );

            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

            ImApp.mRequestQueue.add(request);
        } catch (Exception e) {

        }

    }

    public static void requestRunFilterList( final String id,final RunFilterItemAdapter mAdapter,
                                             final RequestFinishListener requestFinishListener)
    {
        String url  = "http://exam.vendor.example/plan/tag/";
        url = url + id + "/zh/1/100" + ".json";
        GsonRequest<FilterItems> request = new GsonRequest<FilterItems>(
                url,
                FilterItems.class,
                null,
                new com.android.volley.Response.Listener<FilterItems>() {
                    @Override
                    public void onResponse(FilterItems sets) {

                        if (sets != null) {
                            try {
                                ArrayList<FilterItem> setList = sets.getFilterItems();
                                mAdapter.clear();
                                mAdapter.addAll(setList);
                            } catch (Exception e) {

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

        ImApp.mRequestQueue.add(request);
    }

    public static void requestReaderFilterList( final String id )
    {
        String url  = "http://market.vendor.example/cloud/video/tag/";
        url = url + id + "/lan:zh/page:1/limit:100" + ".json?child=1";
        GsonRequest<YazouFilters> request = new GsonRequest<YazouFilters>(
                url,
                YazouFilters.class,
                null,
                new com.android.volley.Response.Listener<YazouFilters>() {
                    @Override
                    public void onResponse(YazouFilters sets) {

                        try {
                            if (sets != null) {
                                ArrayList<YazouFilter> setList = sets.getFilterItems();
                                if(id.equals("12689"))
                                {
                                    ImApp.ReaderFilter_c=setList;
                                }
                                else if(id.equals("12735"))
                                {
                                    ImApp.ReaderFilter_g=setList;
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

        ImApp.mRequestQueue.add(request);
    }

    public static void requestYazouFilterList( final String id,final YazouFilterItemAdapter mAdapter,
                                               final RequestFinishListener requestFinishListener)
    {
        String url  = "http://market.vendor.example/cloud/video/tag/";
        url = url + id + "/lan:zh/page:1/limit:100" + ".json?child=1";
        GsonRequest<YazouFilters> request = new GsonRequest<YazouFilters>(
                url,
                YazouFilters.class,
                null,
                new com.android.volley.Response.Listener<YazouFilters>() {
                    @Override
                    public void onResponse(YazouFilters sets) {

                        if (sets != null) {
                            try {
                                ArrayList<YazouFilter> setList = sets.getFilterItems();
                                mAdapter.clear();
                                mAdapter.addAll(setList);
                            } catch (Exception e) {

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

        ImApp.mRequestQueue.add(request);
    }

    public static void requestEveryDayUpList(final String sort, final int page, final PageManager pageManager,
                                             String uid, String openid, final EveryDayUpBucketAdapter mAdapter,
                                             final RequestFinishListener requestFinishListener) {
        String APIURL = "http://market.vendor.example/cloud/video/tagapp/";
        APIURL=APIURL+"12389"+"/lan:zh/version:3/page:";
        try {
            String url = "";
            url = APIURL + page + "/limit:24/local:0/ispromotions:0.json" + "?&uid=" + uid + "&openid=" + openid
                    + "&order=" + sort;
            GsonRequest<EveryDayUps> request = new GsonRequest<EveryDayUps>(
                    url,
                    EveryDayUps.class,
                    null,
                    new com.android.volley.Response.Listener<EveryDayUps>() {
                        @Override
                        public void onResponse(EveryDayUps everyDayUps) {

                            if (everyDayUps != null) {
                                try {
                                    // Only the first item of each non-empty group is listed.
                                    ArrayList<EveryDayUp> everyDayUpList = new ArrayList<EveryDayUp>();
                                    for(ArrayList<EveryDayUp>data:everyDayUps.getEveryDayUps())
                                    {
                                        if(data != null && data.size()>0) {
                                            everyDayUpList.add(data.get(0));
                                        }
                                    }
                                    pageManager.setCurrentPage(everyDayUps.page);
                                    pageManager.setDataCount(everyDayUps.count);
                                    pageManager.setPageCount(everyDayUps.pageCount);
                                    if (page == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(everyDayUpList);
                                } catch (Exception e) {

                                }
                            }
                            requestFinishListener.onRequestFinished();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }

            );

            request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

            ImApp.mRequestQueue.add(request);
        } catch (Exception e) {

        }

    }

    public static void requestModule( String childid, String uid, String token, final RequestFinishListener requestFinishListener)
    {
        String url  = "http://i.vendor.example/users/mofinguserusemodules/";
        url += childid+".json"+ "?uid="+uid+ "&token="+token;

        GsonRequest<modules> request = new GsonRequest<modules>(
                url,
                modules.class,
                null,
                new com.android.volley.Response.Listener<modules>() {
                    @Override
                    public void onResponse(modules sets) {

                        if (sets != null) {
                            try {
                                module m =sets.data;
                                if(sets.status == 200)
                                {
                                    ImApp.mModule = m;
                                }else
                                {
                                    ImApp.mModule = null;
                                }
                            } catch (Exception e) {

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

        ImApp.mRequestQueue.add(request);
    }

    public static void requestAdIncome( String uid, String token, final StaticIncomeAdAdapter mAdapter,
                                        final RequestFinishListener requestFinishListener) {
        String url  = "http://szxy.vendor.example/szschoolapi/myinvite.json?uid=";
        url   = url + uid+ "&token="+token;
        GsonRequest<AdIncomes> request = new GsonRequest<AdIncomes>(
                url,
                AdIncomes.class,
                null,
                new com.android.volley.Response.Listener<AdIncomes>() {
                    @Override
                    public void onResponse(AdIncomes sets) {

                        if (sets != null) {
                            try {
                                AdIncomeData adIncomeData = sets.data;
                                ArrayList<AdIncome> data = adIncomeData.getIncomes();
                                mAdapter.clear();
                                mAdapter.addAll(data);
                                mAdapter.sumcount = adIncomeData.sumcount;
                                mAdapter.summoney = adIncomeData.summoney;
                            } catch (Exception e) {

                            }
                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestAdNum( final RequestFinishListener requestFinishListener) {
        String url  = "http://i.vendor.example/getinviter.json";
        GsonRequest<AdNums> request = new GsonRequest<AdNums>(
                url,
                AdNums.class,
                null,
                new com.android.volley.Response.Listener<AdNums>() {
                    @Override
                    public void onResponse(AdNums sets) {

                        try {
                            if (sets != null && sets.status == 200) {
                                ImApp.AdNumList = sets.getDatas();
                            }
                        } catch (Exception e) {

                        }
                        requestFinishListener.onRequestFinished();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);
    }

    public static void requestModelList( final int page, final ModelListAdapter mAdapter,
                                         final RequestFinishListener requestFinishListener)
    {
        String url = "http://file1.vendor.example/material/index/64/zh/page:"+ page+"/limit:"+"10.json";
        GsonRequest<Templets> request = new GsonRequest<Templets>(
                url,
                Templets.class,
                null,
                new com.android.volley.Response.Listener<Templets>() {
                    @Override
                    public void onResponse(Templets templets) {

                        if (templets != null) {
                            try {
                                ArrayList<Templet> templetList = templets.getTemplets();
                                ImApp.TempletListPageManager.setCurrentPage(templets.paging.page);
                                ImApp.TempletListPageManager.setDataCount(templets.paging.count);
                                ImApp.TempletListPageManager.setPageCount(templets.paging.pageCount);

                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(templetList);

                            } catch (Exception e) {

                            }
                        }

                        requestFinishListener.onRequestFinished();

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestFinishListener.onErrorResponse(error);
                    }
                }

        );

        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));

        ImApp.mRequestQueue.add(request);
    }

    public static void requestAddPublishNums(String uid, String token, String id,final String func,
                                             final RequestFinishListener requestFinishListener)
    {
        final String URL = "http://szxy.vendor.example/szschoolapi/publicusersubscribe.json"+ "?uid="+uid+"&token="+token  ;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("func", func);

        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(com.android.volley.Request.Method.POST, URL,  params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            int status = response.getInt("status");
                            String msg = response.getString("statusText");
                            if(status == 200)
                            {
                                if(func.equals("add"))
                                {
                                    Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.see_public_success), Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.del_public_success), Toast.LENGTH_LONG).show();
                                }
                                requestFinishListener.onRequestFinished();
                            }else
                            {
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
                Toast.makeText(ImApp.applicationContext, error.toString(), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);
            }

        });

        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestFudaoAllIncome(String uid,
                                             final RequestFinishListener requestFinishListener)
    {
        final String URL = "http://market.vendor.example/cloud/video/allanswermoney.json"  + "?uid="+uid ;
        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(com.android.volley.Request.Method.GET, URL,  null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            int status = response.getInt("status");
                            if(status == 200)
                            {
                                JSONObject data= response.getJSONObject("data");
                                ImApp.fudao_summoney = data.getDouble("summoney");
                                ImApp.fudao_sum_clearn_money = data.getDouble("sum_clearn_money");
                                ImApp.fudao_sum_not_clearn_money = data.getDouble("sum_not_clearn_money");

                                requestFinishListener.onRequestFinished();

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

        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }

    public static void requestSubjectCourse(String uid, String token,
                                            final RequestFinishListener requestFinishListener) {
        String url = "http://market.vendor.example/cloud/video/getsubject.json?uid=";
        url += uid + "&token=" + token + "&from=phone";
        GsonRequest<Subject_Courses> request = new GsonRequest<Subject_Courses>(
                url,
                Subject_Courses.class,
                null,
                new Response.Listener<Subject_Courses>() {
                    @Override
                    public void onResponse(Subject_Courses sets) {

                        try {
                            if (sets != null) {
                                if (sets.status == 200) {
                                    ImApp.mSubject_Courses = sets;
                                    if(requestFinishListener != null) {
                                        requestFinishListener.onRequestFinished();
                                    }
                                } else {
                                    ImApp.mSubject_Courses = null;
                                    requestFinishListener.onErrorResponse(new VolleyError(sets.statusText));
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(requestFinishListener != null) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }
                }

        );
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
        ImApp.mRequestQueue.add(request);

    }

    public static void requestDescribeSubject(String touid, String uid, String token, String sid,
                                              String month, final RequestFinishListener requestFinishListener)
    {
        final String URL = "http://market.vendor.example/cloud/video/subscribesubject.json"+ "?uid="+uid+"&token="+token+ "&lan=zh";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("touid", touid);
        params.put("sid",sid);
        params.put("month" ,month);
        FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(com.android.volley.Request.Method.POST, URL,  params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            int status = response.getInt("status");
                            if(status == 200)
                            {
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.subscribe_success), Toast.LENGTH_LONG).show();
                                requestFinishListener.onRequestFinished();
                            }
                            else
                            {
                                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.subscribe_fail), Toast.LENGTH_LONG).show();
                                requestFinishListener.onErrorResponse(new VolleyError("err"));
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }

                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {


                Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.subscribe_fail), Toast.LENGTH_LONG).show();
                requestFinishListener.onErrorResponse(error);

            }

        });
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                0,
                1f));

        request.setShouldCache(false);
        ImApp.mRequestQueue.add(request);
    }
}
