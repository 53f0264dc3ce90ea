package com.fennotro.data.request;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseExamAdapter;
import com.fennotro.app.im.adapter.CourseExamPublishAdapter;
import com.fennotro.app.im.adapter.EveryDayUpBucketAdapter;
import com.fennotro.app.im.adapter.ModelListAdapter;
import com.fennotro.app.im.adapter.RunFilterItemAdapter;
import com.fennotro.app.im.adapter.RunStudentBucketAdapter;
import com.fennotro.app.im.adapter.StaticIncomeAdAdapter;
import com.fennotro.app.im.adapter.YazouFilterItemAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AdIncome;
import com.fennotro.data.bean.AdIncomeData;
import com.fennotro.data.bean.AdIncomes;
import com.fennotro.data.bean.AdNums;
import com.fennotro.data.bean.CourseExam;
import com.fennotro.data.bean.CourseExams;
import com.fennotro.data.bean.EveryDayUp;
import com.fennotro.data.bean.EveryDayUps;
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
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class FennotroRequest{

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
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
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
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
        ImApp.mRequestQueue.add(request);
    }




    public interface RequestFinishListener {
        public void onRequestFinished();
        public void onErrorResponse(VolleyError error);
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
                                    ArrayList<RunStudent> appList = runStudents.getRunStudents();
                                    ImApp.RunStudentPageManager.setCurrentPage(runStudents.page);
                                    ImApp.RunStudentPageManager.setDataCount(runStudents.count);
                                    ImApp.RunStudentPageManager.setPageCount(runStudents.pageCount);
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
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }

            );

            request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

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

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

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

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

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

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

        ImApp.mRequestQueue.add(request);
    }


    public static void requestEveryDayUpList(final String sort, final int page,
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
                                    ArrayList<EveryDayUp> appList = new ArrayList<EveryDayUp>();
                                    for(ArrayList<EveryDayUp>data:everyDayUps.getEveryDayUps())
                                    {
                                        if(data != null && data.size()>0) {
                                            appList.add(data.get(0));
                                        }
                                    }
                                    ImApp.EveryDayUpPageManager.setCurrentPage(everyDayUps.page);
                                    ImApp.EveryDayUpPageManager.setDataCount(everyDayUps.count);
                                    ImApp.EveryDayUpPageManager.setPageCount(everyDayUps.pageCount);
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
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestFinishListener.onErrorResponse(error);
                        }
                    }

            );

            request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));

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

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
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

        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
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
                                ArrayList<Templet> numList = templets.getTemplets();
                                ImApp.TempletListPageManager.setCurrentPage(templets.paging.page);
                                ImApp.TempletListPageManager.setDataCount(templets.paging.count);
                                ImApp.TempletListPageManager.setPageCount(templets.paging.pageCount);

                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(numList);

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
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0F));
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
