package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

//
//normally distributed random number generator dialog
//

public class RandomNumbersNormal extends DialogFragment {
	EditText etN, etMean, etSD;
	private int jN;
	private double dN, dMean, dSD;
	LayoutInflater inflater; View v;

	@Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
	  inflater = getActivity().getLayoutInflater();
	  v = inflater.inflate(R.layout.dialog_randomnumbersnormal, null);
	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	  builder.setView(v)
	   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int id) {
	 	  etN = (EditText) v.findViewById(R.id.randomnormalsize);
	 	  etMean = (EditText) v.findViewById(R.id.randommean);
	 	  etSD=(EditText) v.findViewById(R.id.randomsd);

	 	try {dN = Double.valueOf(etN.getText().toString());
	 	 // The cast truncates, so "10.9" becomes 10 before the count limit is checked.
	 	 jN = (int)dN;
	 	} catch (NumberFormatException e) { jN = 30;}

	 	try {dMean = Double.valueOf(etMean.getText().toString());
	 	} catch (NumberFormatException e) { dMean = 100;}

	 	try {dSD = Double.valueOf(etSD.getText().toString());
	 	} catch (NumberFormatException e) { dSD = 16;}
	 	
	 	 //limit the count and make the SD positive
	 	 if ((jN < 1) || (jN > 500)) jN = 30;
	 	 // Only a negative SD is flipped. An SD of zero passes through, and then every value
	 	 // equals the mean.
	 	 if (dSD < 0) dSD = Math.abs(dSD);

	 	 makeRandomNumbersNormal(jN, dMean, dSD);
		 }})
	   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    }});
	  return builder.create();
	 }
	 
	private void makeRandomNumbersNormal(int jN, double dMean, double dSD) {
		//rejection sampling: uniformly distributed random Z's between -6 and 7
		//are accepted when a uniform random y falls under the curve at Z
		 new Random();
		 int j = 0;
		 String sN = "";
		 String sResult = "RANDOM NUMBERS FROM A NORMAL DISTRIBUTION" + "\r\n" + "\r\n";
		 sResult = sResult + "  N    = " + jN + "\r\n";
		 sResult = sResult + "  Mean = " + Myfu.wDD(dMean) + "\r\n";
		 sResult = sResult + "  SD   = " + Myfu.wDD(dSD) + "\r\n";
		 sResult = sResult + "\r\n" + "( ";
		 String sN2 = "Rounded Result" + "\r\n" + "\r\n" + "( ";
		 String sNotRounded = "";
		 double dZ, dY, dZ1, dY1;
		 double dRnd;
		 // Each try may be rejected, so the number of passes varies. The loop ends only after jN
		 // accepted values.
		 while (j < jN)  {
		 dRnd = Math.random();
		 dRnd = dRnd * 13.0;
		 // A z outside [-6, 7) is never drawn, so values stay between mean-6*SD and mean+7*SD.
		 // With the defaults of 100 and 16, that is 4 to 212.
		 dZ = dRnd - 6.0; //this is the z associated with dRnd location
		 dY = Stat.findYfromZ(dZ); //height of the curve at this z
		 //peg a uniformly distributed random y-value between 0 and 0.5
		 dRnd = Math.random(); //uniform random number distribution
		 // The 0.5 cap must be no lower than the largest value Stat.findYfromZ returns, or the
		 // curve would be flattened near its top.
		 dZ1 = dRnd/2.0;
		 //if low enough, this falls under the curve
		 if (dZ1 < dY) { //accept this as a random number
		  dY1 = dZ*dSD+dMean; //find the actual value corresponding to random z
		  sResult = sResult + Myfu.wDD(dY1) + " ";
		  sNotRounded = sNotRounded + Myfu.wDD2(dY1) + " ";
		  // Adding 0.5 before flooring rounds halves upward: 99.5 gives 100, and -2.5 gives -2.
		  sN2 = sN2 + (int)Math.floor(dY1+.5) + " ";
		  j=j+1;
		 }
		 }//while
		 sResult = sResult + ")" + "\r\n" + "\r\n" + "\r\n";
		 sNotRounded = "( " + sNotRounded + ")" + "\r\n\r\n\r\n";
		 sResult = sResult + sNotRounded;
		 sN2 = sN2 + ")" + "\r\n" + "\r\n" + "\r\n";
		 sResult = sResult + sN2;
		 sN = sResult;
		 MainActivity.tvResult.setText(sN);
		 MainActivity.mViewPager.setCurrentItem(2); 
	}
	
}
