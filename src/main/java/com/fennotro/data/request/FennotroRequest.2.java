package com.fennotro.data.request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.fennotro.chat.ImApp;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Static helpers that build network requests for wrong-question lists, income lists, exams,
// course details, student and exam statistics, user info, and child relationships, and deliver
// the results to adapters or listeners.
public class FennotroRequest {

    public interface RequestFinishListener{
        void onRequestFinished();
        void onErrorResponse(VolleyError error);
    }

    public static void requestSchoolWrongListById(String uid, String type, String cid,
                                                  final int pagInex,final int page,
                                                  final WrongListAdapter adapter,
                                                  final RequestFinishListener requestFinishListener ){

        String user = uid;
        String lang = type;
        String course_id = cid;
        String url = "http://exam.service.example/wrongs/" + user + "/"+ lang +"/" + 0 +"/" + pagInex + "/" + page + "/" + course_id +".json";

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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                                ArrayList<Exam> incomeList = exams.getExams();
                                mAdapter.clear();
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
        EamRequest.setRetryPolicy(new DefaultRetryPolicy(
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                4000, 2, 2f));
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
                            requestFinishListener.onRequestFinished();
                        }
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
        String url = "http://i.service.example/relationship.json?uid=" + pUid + "&email=" + email + "&password="
                + password + "&type="+ type +"&lang="+ lan;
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
                                            int code = bind.getInt("code");
                                            children.code = code;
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
                4000, 2, 2f));
        ImApp.mRequestQueue.add(childrenRequest);
    }
}
