/*
 * Withdrawal screen with three buttons: set up or edit the bank account, view withdrawal history,
 * and start a withdrawal. The account is loaded through requestMyAccount when the activity is
 * created, and again on resume if ImApp.MyBankAccountNeedRefresh is set. onRequestFinished shows
 * the balance and uses checkAccount to set isAccountOk and the first button's label. isAccountOk
 * decides whether the withdraw button opens the edit screen or a dialog that leads to bank setup.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.app.BankEditActivity;
import com.fennotro.app.im.app.WithDrawEditActivity;
import com.fennotro.app.im.app.WithdrawListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public final class WithdrawFragment extends Fragment implements FennotroRequest.RequestFinishListener,View.OnClickListener{
	private Button mBtn1,mBtn2,mBtn3;
	/**
	 * False until a response passes checkAccount; it gates the withdraw button.
	 */
	private boolean isAccountOk = false;
	private TextView mMoney;
	private Effectstype effect;
    @Override
    public void onActivityCreated(Bundle bundle){
    	super.onActivityCreated(bundle);
    	FennotroRequest.requestMyAccount(ImApp.uid, ImApp.token, this);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// On first start this runs right after onActivityCreated, so a set flag means two account
		// requests.
		if(ImApp.MyBankAccountNeedRefresh){
	    	FennotroRequest.requestMyAccount(ImApp.uid, ImApp.token, this);
		}
	}  
    
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.withdraw_fragment, container, false);
		
		mMoney = (TextView)view.findViewById(R.id.money);
		mBtn1 = (Button)view.findViewById(R.id.w1);
		mBtn2 = (Button)view.findViewById(R.id.w2);
		mBtn3 = (Button)view.findViewById(R.id.w3);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mBtn3.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.w1:
				Intent intent1= new Intent(getActivity(), BankEditActivity.class);
				startActivity(intent1);
				break;
			case R.id.w2:
				Intent intent= new Intent(getActivity(), WithdrawListActivity.class);
				startActivity(intent);
				// Passing 0 for both animations turns off the transition to the opened screen.
				getActivity().overridePendingTransition(0, 0);
				break;
			case R.id.w3:
				// Before any response arrives, or while the account is incomplete, the dialog
				// appears instead of the withdraw screen.
				if(!isAccountOk) {
					dialogShow(v);
					break;
				}
				Intent intent_withdraw= new Intent(getActivity(), WithDrawEditActivity.class);
				startActivity(intent_withdraw);
				getActivity().overridePendingTransition(0, 0);
				break;
			default:
		}
		
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
	}

	@Override
	public void onRequestFinished() {
		// A null MyAccount leaves the money label unchanged, and checkAccount then returns false.
		if(ImApp.MyAccount!=null)  mMoney.setText(ImApp.MyAccount.money);
		if(checkAccount()){
			mBtn1.setText(R.string.aboutme_accountinfo_modify);
			isAccountOk=true;
		}
		else{
			isAccountOk=false;
			mBtn1.setText(R.string.aboutme_accountinfo);
		}


	}
	
    public boolean checkAccount(){
        // All four of account_bank, account_id, bank_id and bank_name must be non-null, non-empty
        // and not the literal text "null". For example, bank_name "null" makes the whole check
        // false.
        return  (ImApp.MyAccount!=null && ImApp.MyAccount.account_bank!=null && !ImApp.MyAccount.account_bank.isEmpty() && !ImApp.MyAccount.account_bank.equals("null") &&
                ImApp.MyAccount.account_id!=null && !ImApp.MyAccount.account_id.isEmpty() && !ImApp.MyAccount.account_id.equals("null") && 
                ImApp.MyAccount.bank_id!=null && !ImApp.MyAccount.bank_id.isEmpty() && !ImApp.MyAccount.bank_id.equals("null") &&
                ImApp.MyAccount.bank_name!=null && !ImApp.MyAccount.bank_name.isEmpty() && !ImApp.MyAccount.bank_name.equals("null"));
    }

    public void dialogShow(final View v) { 
        // A single-button dialog that sends the user to BankEditActivity to complete the account.
        final NiftyDialogBuilder dialogBuilder= NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.RotateBottom;
        dialogBuilder
                .withTitle(getActivity().getResources().getString(R.string.aboutme_dialog_title))
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage(getActivity().getResources().getString(R.string.aboutme_accountinfo_tip))
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#FFE74C3C")
                .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
                .isCancelable(true)
                .withDuration(700)
                .withEffect(effect)  
                .withButton1Text(getActivity().getResources().getString(R.string.aboutme_accountinfo_ok))

                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        Intent intent= new Intent(getActivity(), BankEditActivity.class);
                        startActivity(intent);                                             
                    }
                })
                .show();
    }
}
