/*
 * Runs a three-step flow for sending an app as a gift: a form for recipients and a message, an
 * order check, and a finish step. Each step is shown by switching the visibility of three panels,
 * the step title markers and the buttons. gotoCheckOrder reads the recipient ids and works out
 * total_fee from the number of ids times the app's price. The buy button either sends the gift
 * through FennotroRequest, when the balance is more than the total, or opens PaymentMainActivity.
 * onRequestFinished checks each result in RetDatas and moves to the finish step only if all of
 * them succeeded.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;
import com.fennotro.data.bean.GiftData;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.paylibrary.PaymentMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GiftActivity extends Activity implements FennotroRequest.RequestFinishListener{
    private NetworkImageView mImageView;
    private NetworkImageView mImageView1;
    private TextView TitleText, CreatorText, PriceText;
    private TextView recv_textview, send_textview, fuyan_textview, prj_textview;
    private TextView price_textview, sendtime_textview, total_textview;

    private TextView TitleText1, CreatorText1, PriceText1;

    private EditText RecvEdit, FuyanEdit;

    public App mApp;

    private Button CancelBtn, NextStepBtn, BackBtn, BuyBtn, FinishBtn;

    private TextView gift_title1_nor, gift_title2_nor,gift_title3_nor;
    private TextView gift_title1_press, gift_title2_press,gift_title3_press;

    private LinearLayout send_gift, check_order, finish_gift;

    /**
     * remark and recvIds hold the form text as read by gotoCheckOrder. total_fee is worked out
     * there and then compared with the balance when Buy is pressed.
     */
    public String remark = "";
    public float total_fee = 0;
    public String recvIds;
    /**
     * This list is passed to the send-gift request and read in onRequestFinished.
     */
    public ArrayList<GiftData> RetDatas = new ArrayList<GiftData>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.gift);

        gift_title1_nor = (TextView)findViewById(R.id.gift_title1_nor);
        gift_title2_nor = (TextView)findViewById(R.id.gift_title2_nor);
        gift_title3_nor = (TextView)findViewById(R.id.gift_title3_nor);

        gift_title1_press = (TextView)findViewById(R.id.gift_title1_press);
        gift_title2_press = (TextView)findViewById(R.id.gift_title2_press);
        gift_title3_press = (TextView)findViewById(R.id.gift_title3_press);

        mImageView = (NetworkImageView)findViewById(R.id.thumbnail);
        mImageView1 = (NetworkImageView)findViewById(R.id.thumbnail1);

        send_gift = (LinearLayout)findViewById(R.id.send_gift);
        check_order = (LinearLayout)findViewById(R.id.check_order);
        finish_gift = (LinearLayout)findViewById(R.id.finish_gift);

        CancelBtn = (Button)findViewById(R.id.cancel_btn);
        NextStepBtn = (Button)findViewById(R.id.next_step_btn);
        BackBtn = (Button)findViewById(R.id.back_btn);
        BuyBtn = (Button)findViewById(R.id.buy_btn);
        FinishBtn  = (Button)findViewById(R.id.finish_btn);

        RecvEdit = (EditText)findViewById(R.id.recv_edit);
        FuyanEdit = (EditText)findViewById(R.id.fuyan_edit);

        TitleText = (TextView)findViewById(R.id.title);
        CreatorText = (TextView)findViewById(R.id.creator);
        PriceText = (TextView)findViewById(R.id.price);

        TitleText1 = (TextView)findViewById(R.id.title1);
        CreatorText1 = (TextView)findViewById(R.id.creator1);
        PriceText1 = (TextView)findViewById(R.id.price1);

        recv_textview = (TextView)findViewById(R.id.recv_textview);
        send_textview = (TextView)findViewById(R.id.send_textview);
        fuyan_textview = (TextView)findViewById(R.id.fuyan_textview);
        prj_textview = (TextView)findViewById(R.id.prj_textview);

        price_textview = (TextView)findViewById(R.id.price_textview);
        sendtime_textview = (TextView)findViewById(R.id.sendtime_textview);
        total_textview = (TextView)findViewById(R.id.total_textview);


        // The views are filled only when an "app" extra is present. Later steps read mApp without
        // checking it.
        mApp = (App)getIntent().getParcelableExtra("app");
        if (mApp != null) {
            populateView();
        }

    }

    private void populateView(){

        TitleText.setText(mApp.title);
        PriceText.setText(mApp.price);

        String imguri = mApp.face_path;
        if (imguri!=null && !imguri.equals(""))
            mImageView.setImageUrl(imguri, ImApp.mImageLoader);

        // The recipient field is filled in ahead of time with children_new's uid when that uid is
        // nonzero.
        if (ImApp.children_new!=null && ImApp.children_new.uid!=0)
            RecvEdit.setText(""+ImApp.children_new.uid);

    }

    /**
     * This dispatches by view id for the five step buttons: cancel, next, back, buy and finish.
     */
    public void buttonOnClick(final View view){


        if (view.getId() == R.id.cancel_btn)
        {
            finish();
        }else if (view.getId() == R.id.next_step_btn){
          gotoCheckOrder();
        } else if (view.getId() == R.id.back_btn){

            // Back returns to the first step: the form is shown again, title marker 1 is
            // highlighted, and Cancel and Next replace Back and Buy.
            send_gift.setVisibility(View.VISIBLE);
            check_order.setVisibility(View.GONE);

            gift_title1_press.setVisibility(View.VISIBLE);
            gift_title2_press.setVisibility(View.GONE);

            gift_title1_nor.setVisibility(View.GONE);
            gift_title2_nor.setVisibility(View.VISIBLE);

            CancelBtn.setVisibility(View.VISIBLE);
            NextStepBtn.setVisibility(View.VISIBLE);
            BackBtn.setVisibility(View.GONE);
            BuyBtn.setVisibility(View.GONE);

        } else if (view.getId() == R.id.buy_btn){
            // 到这里购买应用就ok了
            try {
                // The balance must be strictly greater than the total. For example, a balance of
                // 10 against a total of 10 goes to payment. A gift is sent only when recipient ids
                // were entered.
                if (ImApp.FennotroBean_Blance > total_fee){
                    if (recvIds != null && recvIds.length() > 0){
                        RequestSendGift(recvIds,remark);
                    }
                }else {
                    RequestPay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // buyFinish runs straight away, whether a gift was sent, a payment was opened or an
            // exception was caught. onRequestFinished may then run it again.
            buyFinish();
        } else if (view.getId() == R.id.finish_btn){
            finish();
        }


    }

    private void buyFinish(){
        BackBtn.setVisibility(View.GONE);
        BuyBtn.setVisibility(View.GONE);
        FinishBtn.setVisibility(View.VISIBLE);

        send_gift.setVisibility(View.GONE);
        check_order.setVisibility(View.GONE);
        finish_gift.setVisibility(View.VISIBLE);


        gift_title2_press.setVisibility(View.GONE);
        gift_title3_press.setVisibility(View.VISIBLE);
        gift_title2_nor.setVisibility(View.VISIBLE);
        gift_title3_nor.setVisibility(View.GONE);


        String imguri = mApp.face_path;
        if (imguri!=null && !imguri.equals(""))
            mImageView1.setImageUrl(imguri, ImApp.mImageLoader);


        TitleText1.setText(mApp.title);
        CreatorText1.setText(mApp.addTime);
        PriceText1.setText(mApp.price);

    }
    private void gotoCheckOrder(){
            // The text is read exactly as typed, with no trimming.
            recvIds = RecvEdit.getText().toString();
            remark = FuyanEdit.getText().toString();
        // 下一步先对接收人进行检查
        //1.找出id有多少个
        if (recvIds == null || recvIds.length() <=0 ){
            Toast.makeText(this,getString(R.string.gift_tip),Toast.LENGTH_SHORT).show();

        }else{
            //2. 如果存在就把赠送清单显示出来
            String[] aa = recvIds.split("\\,");
            int len = aa.length;

            send_gift.setVisibility(View.GONE);
            check_order.setVisibility(View.VISIBLE);

            gift_title1_press.setVisibility(View.GONE);
            gift_title2_press.setVisibility(View.VISIBLE);

            gift_title1_nor.setVisibility(View.VISIBLE);
            gift_title2_nor.setVisibility(View.GONE);

            CancelBtn.setVisibility(View.GONE);
            NextStepBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.VISIBLE);
            BuyBtn.setVisibility(View.VISIBLE);

            recv_textview.setText(recvIds);
            send_textview.setText(""+ImApp.uid);
            fuyan_textview.setText(FuyanEdit.getText().toString());
            prj_textview.setText(mApp.title);
            price_textview.setText(mApp.price);

            Date today = new Date();
            // Today's date is formatted as year/month/day with a slash at the end.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/");
            sendtime_textview.setText(df.format(today));

            try
            {
                // The total is the number of recipients times the price. For example, 2 recipients
                // at "1.5" gives 3.0. If the price does not parse, total_fee keeps its earlier
                // value, which is 0 unless an earlier pass set it.
                float price = Float.parseFloat(mApp.price);
                 total_fee = len * price;
                total_textview.setText(""+total_fee);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    public void RequestPay(){
            // This fixed request code marks the payment screen's result.
            int requestCodeTemp = 12345654;
            Intent intentPayment = new Intent(this, PaymentMainActivity.class);
            try{
                // If ImApp.uid does not parse as an int, the exception is swallowed and the
                // payment screen is not started.
                int uid = Integer.parseInt(ImApp.uid);
                intentPayment.putExtra("uid",uid);
                startActivityForResult(intentPayment, requestCodeTemp);
            } catch(Exception e){}
    }

    public void RequestSendGift(String to_uid,String remark)
    {

        // The request is sent only when the current uid is not empty.
        if(!ImApp.uid.isEmpty()){
            FennotroRequest.requestSendGift(ImApp.uid,to_uid,mApp.id,remark,RetDatas,this);
        }
    }


    /**
     * A failed send-gift request leaves the screen unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onRequestFinished() {
        // Every result must have status 200. The toast text grows with each success and is shown
        // after each one. The first status that is not 200 stops the loop and skips buyFinish. An
        // empty result list counts as all succeeded.
        boolean allsuccess = true;
        String temp = "";
        for (GiftData data: RetDatas){
            if (data.status != 200) {
                allsuccess = false;
                break;
            }else{
                temp = temp + " " + data.useid + ":" + data.msg;
                Toast.makeText(this,temp,Toast.LENGTH_LONG).show();

            }
        }
        if (allsuccess) {
            buyFinish();
        }
    }
}
