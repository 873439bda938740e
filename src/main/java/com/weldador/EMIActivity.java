/*
 * Computes a fixed monthly loan instalment from the loan amount, the interest rate and the tenure
 * in years. Three TextWatchers keep loanAmount, interestRate and tenure in step with their fields
 * as the user types. onClick then only checks these cached numbers for zero, passes them to
 * calculateEMI and shows the result in monthlyPaymentTextView.
 */
package com.weldador;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

import com.iauro.util.CustomButton;
import com.iauro.util.CustomEditText;
import com.iauro.util.CustomTextView;

public class EMIActivity extends Activity implements View.OnClickListener {
	
	CustomEditText loanAmountEditText,interestRateEditText,tenureEditText;
	CustomTextView monthlyPaymentTextView;
	double monthlyPayment;
	CustomButton calculate;
	CustomButton back;
	/**
	 * Cached parsed inputs, updated on every edit; 0 means the field is empty, and text that fails
	 * to parse leaves the previous value in place.
	 */
	double loanAmount =0,interestRate=0,tenure=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_emi);
		
		loanAmountEditText = (CustomEditText) findViewById(R.id.loanAmountEditText);
		interestRateEditText = (CustomEditText) findViewById(R.id.interestRateEditText);
		tenureEditText = (CustomEditText) findViewById(R.id.tenureEditText);
		
		calculate = (CustomButton) findViewById(R.id.calculate);
		calculate.setOnClickListener(this);
		back = (CustomButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		monthlyPaymentTextView = (CustomTextView) findViewById(R.id.monthlyPayment);
		setAllListeners();
	}
	
	/**
	 * To validate as per the expected inputs from the user.
	 * @param P is the loan amount
	 * @param annualInterestRate interest rate per year
	 * @param years period for the loan pay-off
	 * @return calculated emi
	 */
	public double calculateEMI(double P, double annualInterestRate, double years){
		double emi=0;
		
		// Any non-positive input, or a period under one month, skips the calculation, and 0 is
		// returned.
		if (P > 0 && annualInterestRate > 0 && years*12 >= 1){
			// to check whether user as entered interest rate in % style, not in decimal value
			 if(annualInterestRate >  1){
		        	// Rates above 1 are read as percentages, so 12 becomes 0.12; a rate of 1 or
		        	// below is used as a decimal fraction as given.
		        	annualInterestRate = annualInterestRate/100;
		        }
			 
			 // to get the emi amount
			    int n=(int) (years*12);
		        // Amortisation with monthly rate r = annual/12 over n months, where n is years*12
		        // truncated (1.5 years gives 18): P·r·(1+r)^n / ((1+r)^n − 1). For example,
		        // P=100000, rate 12 and 1 year give r=0.01 and n=12, (1.01)^12≈1.126825, so
		        // 1126.825/0.126825≈8884.88.
		        emi = (Math.pow((1+((annualInterestRate)/12)),n)*P*(annualInterestRate/12))/(Math.pow((1+((annualInterestRate)/12)),n)-1);
		        // Continuing the example, 8884.88 becomes 8885.0.
		        emi = Math.ceil(emi);	// ceil upper nearest integer value to avoid any decimal value
		        			
		}
		return emi;
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
	}
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		switch (id) {

		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
			break;
			
		case R.id.calculate:
			// Cleared first so a stale result does not stay on screen when validation fails.
			if(monthlyPaymentTextView != null) {
				monthlyPaymentTextView.setText(" ");
			}
			
			// These checks test only for zero, so a negative entry passes here and calculateEMI
			// then returns 0.
			if(loanAmount == 0) {
				loanAmountEditText.setError("Please enter proper loan ammount");
				return;
			}

			if(interestRate == 0) {
				interestRateEditText.setError("Please enter proper interest rate");
				return;
			}
			
			if(tenure == 0) {
				tenureEditText.setError("Please enter proper period");
				return;
			}
			
			if(monthlyPaymentTextView != null) {
				// The double is concatenated into text, so a result appears as, for example,
				// "8885.0".
				monthlyPaymentTextView.setText(""+calculateEMI(loanAmount,interestRate,tenure));
			}
			break;
		}
	}
	
	/**
	 * Each watcher reacts after a change and re-reads its whole field. An emptied field resets its
	 * value to 0 and flags the field. A parse failure, such as a lone ".", is printed and ignored.
	 */
	private void setAllListeners() {
		
		loanAmountEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editText) {
				String loanA = loanAmountEditText.getText().toString();
				try{
					if(loanA != null && loanA.length() != 0) {
						loanAmount = Double.parseDouble(loanA);
					}else {
						loanAmount = 0;
						loanAmountEditText.setError("Please enter some value");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		interestRateEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editText) {
				String interest = interestRateEditText.getText().toString();
				try{
					if(interest != null && interest.length() != 0) {
						interestRate = Double.parseDouble(interest);
					}else {
						interestRate = 0;
						interestRateEditText.setError("Please enter some value");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		tenureEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editText) {
				String period = tenureEditText.getText().toString();
				try{
					if(period != null && period.length() != 0) {
						tenure = Double.parseDouble(period);
					}else {
						tenure = 0;
						tenureEditText.setError("Please enter some value");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
}
