/*
 * Composes a course notice with a title, content and optional link, and POSTs it as form fields to
 * a group-message endpoint, sending as the current ImApp uid and display name. Course id, course
 * name and catid come from the launching intent, with fallbacks, and a NotifyMessage passed as
 * "msg" pre-fills the form. publish validates the input and starts the request. The plain-text
 * reply code chooses between Success, which saves the message locally and closes the screen, and
 * NoStudent.
 */
package com.fennotro.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.NotifyMessage;
import com.fennotro.chat.db.NotifyMessageDao;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroJsonStringRequest;
import com.fennotro.data.request.FennotroRequest;

import java.util.HashMap;

public class NotifyActivity extends BaseActionBarActivity implements FennotroRequest.RequestFinishListener {
	
	public String course_id = "";
	public String course_name = "";
	public String from;
	public String nick;
	/**
	 * Default category, used whenever the intent carries no "catid".
	 */
	public String catid = "11544";
	
	private static final String TAG = NotifyActivity.class.getSimpleName();
	
	private EditText titleEditText;
    private EditText contentEditText;
    private EditText urlEditText;
    private NotifyMessage mMessage;
    
    public ProgressDialog mProgressDialog;
    private NotifyMessageDao notifyMessgeDao;
    
    private final String Path = "http://www.chat.example:8080/ewj_market/userAjax/userAjax_ajaxSendMsgToGroup.action";
    private boolean progressShow;
    private Context mContext;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify);

		mContext = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		
		mMessage = new NotifyMessage();
		
		Intent intent = getIntent();
		course_id = intent.getStringExtra("course_id");
		course_name = intent.getStringExtra("course_name");
		catid = intent.getStringExtra("catid");

		if (course_id == null) {
			course_id = "";
		}
		
		if (course_name == null) {
			course_name = "";
		}
		
		if (catid == null) {
			catid = "11544";
		}

        from = ImApp.uid;//发出消息用户的用户名
    	titleEditText = (EditText)findViewById(R.id.title);
    	contentEditText = (EditText)findViewById(R.id.content);
    	urlEditText = (EditText)findViewById(R.id.url);

    	notifyMessgeDao = new NotifyMessageDao(this);
    	mMessage.courseid = course_id;
    	mMessage.coursename = course_name;
    	mMessage.username = from;
    	// A passed message replaces mMessage as a whole, so the course and sender values set just
    	// above are dropped in favour of the message's own.
    	NotifyMessage msg = intent.getParcelableExtra("msg");
    	
    	if (msg != null) {
    		mMessage = msg;
    		titleEditText.setText(msg.title);
    		contentEditText.setText(msg.msg);
    		urlEditText.setText(msg.url);
		}
    	
    	// Display name sent as fromUserNm: the user's zhName when profile info is loaded,
    	// otherwise the uid.
    	if(ImApp.userInfo!=null){
			   nick = ImApp.userInfo.zhName;
		   }else{
			   nick = from;
		   }
    	
	}

  public void showMessageDialog(int titleId, int messageId)
  {
	  LandingAlertDialogFragment newFragment = LandingAlertDialogFragment.newInstance(titleId, messageId);
	  newFragment.show(getFragmentManager(), "dialog");
  }

  public void publish(View view)
  {
    if (!CommonUtils.isNetWorkConnected(this)) 
    { 
    	Toast.makeText(this, R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
    } else
    {
    // The dialog opens before validation, so each early return must dismiss it; content is checked
    // before title.
    mProgressDialog = ProgressDialog.show(mContext, null, null, true, true);

    String title = this.titleEditText.getText().toString();
    String content = this.contentEditText.getText().toString();
    String url = this.urlEditText.getText().toString();
    
    if (TextUtils.isEmpty(content))
    {
      this.mProgressDialog.dismiss();
      showMessageDialog(R.string.notify, R.string.notify_content_err);
      return;
    }

    if (TextUtils.isEmpty(title))
    {
      this.mProgressDialog.dismiss();
      showMessageDialog(R.string.notify, R.string.notify_title_err);
      return;
    }

    // The request goes out before mMessage is filled in. Success reads these fields only in the
    // reply callback, which Volley delivers on the main thread after this method returns.
    requestPublish(title, content, url);
    mMessage.title = title;
    mMessage.msg = content;
    mMessage.url = url;
    mMessage.time = System.currentTimeMillis();
    
    }
  }

  /**
   * The url parameter is added only when non-empty, and isSendToParent is added only while
   * ImApp.isParentNotify is set.
   */
  public void requestPublish(String title, String content, String url_)
  {
	  String url = Path;
	  
	  HashMap<String,String> params = new HashMap<String, String>();
      params.put("v_id",course_id);
      params.put("v_title",course_name);
      params.put("notify_title",title);
      params.put("msgTxt",content);
      params.put("catid",catid);
      params.put("fromUserNm",nick);
      params.put("fromUser",from);
      if(ImApp.isParentNotify){
    	  params.put("isSendToParent","1");

      }
      if (!url_.isEmpty()) {
    	  params.put("url",url_);
	}
	  FennotroJsonStringRequest request = new FennotroJsonStringRequest(Request.Method.POST, url,params,
      
		  new Response.Listener<String>() {

          @Override
          public void onResponse(String  response) {
              try {
              	// "1" leads to Success and "2" to NoStudent; any other number such as "3" only
              	// ends the request. A non-numeric reply throws NumberFormatException and is
              	// handled as a network error.
              	int resultcode = Integer.parseInt(response);//"1" 成功，"2" 没有学生
              	if (resultcode == 1) {
       			 Success();

				}else if(resultcode == 2) {
					NoStudent();
				}

              	// Runs after every numeric reply, including after Success, so the dialog is
              	// dismissed and the parent flag reset on each of these paths.
              	onRequestFinished();
              } catch (Exception e) {
                  e.printStackTrace();
                  onErrorResponse(new VolleyError(e.getMessage()));

              }
          }
      }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
              NotifyActivity.this.onErrorResponse(error);
          }
      });

	  // 3000 ms timeout with one retry and no caching, the same policy the login request uses.
	  request.setRetryPolicy(new DefaultRetryPolicy(3000 , 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  request.setShouldCache(false);
  ImApp.mRequestQueue.add(request);
  }
  
  public void Success(){
	  Toast.makeText(this, R.string.notify_publish_success, Toast.LENGTH_SHORT).show();
	  // The message is stored locally only after the server reports delivery.
	  notifyMessgeDao.saveMessage(mMessage);
	  finish();
  }

  public void NoStudent(){
		Toast.makeText(this, R.string.notify_publish_nostudent, Toast.LENGTH_SHORT).show();
		mProgressDialog.dismiss();
  }
  public void Fial(){
	mProgressDialog.dismiss();
	Toast.makeText(this, R.string.notify_publish_success, Toast.LENGTH_SHORT).show();
  }
  
  @Override
  protected void onResume() {
      super.onResume();
  }
  @Override
  public void onErrorResponse(VolleyError error) {
	  mProgressDialog.dismiss();
	  Toast.makeText(this, R.string.notify_publish_err, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRequestFinished() {
	  // Clearing the flag keeps the next notice from inheriting parent delivery; the error path
	  // leaves it set.
	  ImApp.isParentNotify=false;
      mProgressDialog.dismiss();
  }
}
