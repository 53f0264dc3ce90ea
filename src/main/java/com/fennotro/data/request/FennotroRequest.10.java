package com.fennotro.data.request;

import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseBookAdapter;
import com.fennotro.app.im.adapter.CourseBookPublishAdapter;
import com.fennotro.app.im.adapter.EasyErrAdapter;
import com.fennotro.app.im.adapter.NewsAdapter;
import com.fennotro.app.im.adapter.NoteAdapter;
import com.fennotro.app.im.adapter.NoteStudentAdapter;
import com.fennotro.app.im.adapter.PublicNumAdapter;
import com.fennotro.app.im.adapter.StudentAnaAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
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
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build network requests for school, exam, note, news and
 * course book data, and deliver their results to adapters or listeners.
 */
public class FennotroRequest {

    public interface RequestFinishListener {
        void onErrorResponse(VolleyError error);
        void onRequestFinished();
    }

    public static void requestContract(String uid, String token, String id, String username, String scard, String mobile, String address, String zipcode, final RequestFinishListener requestFinishListener) {
        String URL = "http://school-api.example/szschoolapi/applycontract.json?uid=" + uid + "&token=" + token;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("username", username);
        params.put("scard", scard);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("zipcode", zipcode);

        FennotroJsonObjectRequest FennotroJsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {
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
        FennotroJsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(FennotroJsonObjectRequest);
    }

    public static void requestFeedBack(String uid, String content, String ftype, final RequestFinishListener requestFinishListener) {
        String URL = "http://market.example/cloud/video/feedback.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("content", content);
        params.put("ftype", ftype);
        FennotroJsonObjectRequest FennotroJsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {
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
        FennotroJsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(FennotroJsonObjectRequest);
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestMusicPath(String uid, String md5, final RequestFinishListener requestFinishListener) {
        String MusicPath_URL = "http://qa.example/online/isupload.json" + "?uid=" + uid + "&md5=" + md5;

        FennotroJsonObjectRequest FennotroJsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.GET, MusicPath_URL, null, new Response.Listener<JSONObject>() {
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
        FennotroJsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(FennotroJsonObjectRequest);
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
                        ArrayList<String> time = news.time;
                        mAdapter.timeList = time;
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestEasyErrs(String studentid, String uid, String exam_cat_id, final EasyErrAdapter mAdapter, final RequestFinishListener requestFinishListener) {
        String CourseBooks_URL = "http://exam.example/plan/geteqcbyuidcid/"+ studentid +"/zh/" + exam_cat_id + ".json" + "?uid=" + uid;

        GsonRequest<EasyErrs> gsonRequest = new GsonRequest<EasyErrs>(CourseBooks_URL, EasyErrs.class, null, new Response.Listener<EasyErrs>() {
            @Override
            public void onResponse(EasyErrs easyErrs) {
                if (easyErrs != null) {
                    try {
                        // flatten each entry followed by its children
                        ArrayList<EasyErr> easyErrList = easyErrs.getEasyErrs();
                        ArrayList<EasyErr> easyErrList_array = new ArrayList<EasyErr>();
                        for (EasyErr easyErr : easyErrList) {
                            easyErrList_array.add(easyErr);
                            ArrayList<EasyErr> childList = easyErr.children;
                            for (EasyErr easyErr_child : childList) {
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
        ImApp.mRequestQueue.add(gsonRequest);
    }

    public static void requestPublishCourseBooks(String uid, String token, String ids, String vid, final RequestFinishListener requestFinishListener) {
        String URL = "http://school-api.example/szschoolapi/savevdaassist.json?ids="+ids+"&vid="+vid+"&uid=" + uid + "&token=" + token;

        FennotroJsonObjectRequest FennotroJsonObjectRequest = new FennotroJsonObjectRequest(Request.Method.POST, URL, null, new Response.Listener<JSONObject>() {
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
        FennotroJsonObjectRequest.setShouldCache(false);
        ImApp.mRequestQueue.add(FennotroJsonObjectRequest);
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
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2));
        ImApp.mRequestQueue.add(gsonRequest);
    }


}
