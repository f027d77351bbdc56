/*
 * Screen with one email field and a submit button under a "Forget Password" header; pressing
 * submit checks the trimmed input and, when it is empty, marks the field with an error and moves
 * focus to it.
 */
package com.mitavio.userlogin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitavio.solutionastrology.R;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;

public class Activity_FP extends Comman implements View.OnClickListener{
	
	private EditText textusername;
	private Button btnsubmit;
	private TextView textsetHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the default handler for every thread in the process, replacing whichever handler
		// was installed before.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
		setContentView(R.layout.activity_forget_password);
		
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);	
		textsetHeader.setText("Forget Password");
		
		textusername=(EditText) findViewById(R.id.textusername);
		btnsubmit=(Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
	
		
		switch(v.getId()){
		case R.id.btnsubmit:
		String	username=textusername.getText().toString().trim();
			// Only the empty case has an effect here, and a nonempty value leads to no further
			// action in this method.
			if(username.isEmpty()){
				textusername.setError("Enter User Email Id");
				textusername.requestFocus();
				return;
			}
			
			
		}
		
	}

}
