package com.fennotro.data.request;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AppIncomeBucketAdapter;
import com.fennotro.app.im.adapter.LocationAdapter;
import com.fennotro.app.im.adapter.SchoolAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AppIncome;
import com.fennotro.data.bean.AppIncomes;
import com.fennotro.data.bean.BookSubject;
import com.fennotro.data.bean.Location;
import com.fennotro.data.bean.School;
import com.fennotro.data.bean.Schools;
import com.fennotro.data.bean.Subject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FennotroRequest {

    public interface RequestFinishListener {
        void onRequestFinished();

        void onErrorResponse(VolleyError error);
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
                4000,
                2,
                2.0F));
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
                4000,
                2,
                2.0F));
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
                4000,
                2,
                2.0F));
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
                4000,
                2,
                2.0F));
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

}
