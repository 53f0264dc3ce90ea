package com.fennotro.data.request;

import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AnswerCourseForTeacherDetailAdapter;
import com.fennotro.app.im.adapter.HomeWorkAdapter;
import com.fennotro.app.im.adapter.HomeWorkSpAdapter;
import com.fennotro.app.im.adapter.HomeWorkSpLevelAdapter;
import com.fennotro.app.im.adapter.QuestionAdapter;
import com.fennotro.app.im.adapter.SchoolClassAdapter;
import com.fennotro.app.im.adapter.StudentAddAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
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
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

// Static request helpers that call the school and homework web endpoints, parse their
// responses, update the adapters and shared state, and report completion through a listener.
public class FennotroRequest {
    public interface RequestFinishListener {
        void onRequestFinished();
        void onErrorResponse(VolleyError volleyError);
    }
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
                        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                                2,
                                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
            queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                    2,
                    2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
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
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                2f));
        ImApp.mRequestQueue.add(queryRequest);
    }

}
