/*
 * Shows a dialog that asks for a count and a range, then fills MainActivity's shared result text
 * with uniformly distributed random numbers. On OK, the three fields are parsed with fallback
 * values and the count and bounds are normalised before makeRandomNumbers builds the report. It
 * then switches the pager to page 2; Cancel does nothing.
 */
package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;
import java.util.Random;

//
//random number dialog
//

public class RandomNumbers extends DialogFragment {
	EditText etN, etMin, etMax;
	private int jN, jMin, jMax;
	private double dN, dMin, dMax;
	LayoutInflater inflater; View v;

	@Override
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
	  inflater = getActivity().getLayoutInflater();
	  v = inflater.inflate(R.layout.dialog_randomnumbers, null);
	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	  builder.setView(v)
	   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int id) {
	 	  etN = (EditText) v.findViewById(R.id.randomsize);
	 	  etMin = (EditText) v.findViewById(R.id.randommin);
	 	  etMax=(EditText) v.findViewById(R.id.randommax);

	 	// Parsing as a double and then truncating turns input such as 12.7 into 12. Text that
	 	// fails to parse falls back to 30 here, 1 for min and 6 for max.
	 	try {dN = Double.valueOf(etN.getText().toString());
	 	 jN = (int)dN;
	 	} catch (NumberFormatException e) { jN = 30;}
	 	
	 	try {dMin = Double.valueOf(etMin.getText().toString());
	 	 jMin = (int)dMin;
	 	} catch (NumberFormatException e) { jMin = 1;}

	 	try {dMax = Double.valueOf(etMax.getText().toString());
	 	 jMax = (int)dMax;
	 	} catch (NumberFormatException e) { jMax = 6;}
	 	
	 	 //limit the count and order min/max
	 	 if ((jN < 1) || (jN > 500)) jN = 30;
	 	 // Swapping keeps the range width jMax-jMin+1 positive, so entering 6 and 1 behaves like 1
	 	 // and 6.
	 	 if (jMin > jMax) {int jTemp = jMin; jMin = jMax; jMax = jTemp; }

	 	 makeRandomNumbers(jN, jMin, jMax );
		 }})
	   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    }});
	  return builder.create();
	 }
	 
	private void makeRandomNumbers(int jN, int jMin, int jMax) {
		 Random r = new Random();
		 String sResult = "RANDOM NUMBERS" + "\r\n" + "\r\n";
		 sResult = sResult + "  N   = " + jN + "\r\n";
		 sResult = sResult + "  Min = " + jMin + ".0000" + "\r\n";
		 // The maximum is shown as jMax+0.9999 because the decimal draws cover [jMin, jMax+1).
		 sResult = sResult + "  Max = " + String.format(Locale.US, "%.4f", jMax + 0.9999) + "\r\n";
		 sResult = sResult + "\r\n" + "( ";
		 String sN = "  N   = " + jN + "\r\n";
		 sN = sN + "  Min = " + jMin + "\r\n";
		 sN = sN + "  Max = " + jMax + "\r\n";
		 sN = sN + "\r\n" + "( ";
		 for (int i=0; i<jN; i++) {
		  // With jMin 1 and jMax 6, the width is 6 and d lies in [1, 7), so floor(d) gives each
		  // integer 1..6 with equal chance.
		  double d = (((double)jMax-jMin+1)*Math.random()) + (double)jMin; //uniformly distributed
		  sResult = sResult + Myfu.wDD(d) + " ";
		  sN = sN + (int)Math.floor(d) + " ";
		 } 
		 sResult = sResult + ")" + "\r\n" + "\r\n";
		 sN = sN + ")" + "\r\n";
		 // The decimal list comes first, followed by the integer summary built in sN.
		 sResult = sResult + "\r\n" + "\r\n" + sN;
		 MainActivity.tvResult.setText(sResult);
		 MainActivity.mViewPager.setCurrentItem(2); 
	}
	
	
}
