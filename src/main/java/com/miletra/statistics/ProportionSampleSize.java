/*
 * Shows a dialog for a confidence level, a guessed proportion p̂ and a margin of error, and writes
 * the minimum sample size n ≥ z²p̂(1−p̂)/m² for estimating a proportion to MainActivity.tvResult.
 * The OK handler parses each field, falls back to a default on unparsable text, clears bInput when
 * a value is out of range, and calls doProportionSampleSize. showProportionSampleSize must run
 * prepareForTest before showBasic prints dCritZ, and findSampleSize before showSampleSize reads
 * dSize.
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

public class ProportionSampleSize extends DialogFragment {
    LayoutInflater inflater; // for Dialog from DialogFragment
    View v; // inflated dialog layout
    EditText etConfiLevel, etGuessP, etMEpercent;
    
    private double dConfiLevel;
    private double dCritZ;
    private double dGuessP;
    private double dMEpercent;
    private double dME;
    private double dSize;
    private boolean bInput;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_proportionsamplesize, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
        		etConfiLevel = (EditText) v.findViewById(R.id.proportionsamplesizeconfilevel);
        		etGuessP = (EditText) v.findViewById(R.id.proportionsamplesizep);
        		etMEpercent = (EditText) v.findViewById(R.id.proportionsamplesizeme);
        		// Stripping "%" lets "95%" parse as 95. The margin of error field is handled the
        		// same way.
        		String etConfiContent = etConfiLevel.getText().toString().replace("%", "");
        		String etGuessPContent = etGuessP.getText().toString();
        		String etMEpercentContent = etMEpercent.getText().toString().replace("%", "");
        		String sConfiLevel = Myfu.changeFractionIntoDecimal(etConfiContent);
        		String sGuessP = Myfu.changeFractionIntoDecimal(etGuessPContent);
        		String sMEpercent = Myfu.changeFractionIntoDecimal(etMEpercentContent);
        		// Accept comma as the decimal separator
        		if (Myfu.isCommaAsDecimalSeparator()) {
        			sConfiLevel = sConfiLevel.replace(',', '.');
        			sGuessP = sGuessP.replace(',', '.');
        			sMEpercent = sMEpercent.replace(',', '.');
        		}
        		bInput = true;
        		try {
        			// Empty or unparsable text throws here, so the default of 95 is used.
        			dConfiLevel = Double.valueOf(sConfiLevel);
        		} catch (NumberFormatException e4) {
            		dConfiLevel = 95.0;
        		}
        		// The confidence level must lie strictly between 0 and 100 percent.
        		if ((dConfiLevel <= 0) || (dConfiLevel >= 100.0)) {
            		bInput = false;
				}
        		try {
        			dGuessP = Double.valueOf(sGuessP);
        		} catch (NumberFormatException e4) {
            		dGuessP = 0.5;
        		}
        		// p̂ must lie strictly between 0 and 1; at either end p̂(1−p̂) is 0 and the size
        		// would be 0.
        		if ((dGuessP <= 0) || (dGuessP >= 1.0)) {
            		bInput = false;
				}
        		try {
        			dMEpercent = Double.valueOf(sMEpercent);
        		} catch (NumberFormatException e4) {
            		dMEpercent = 3.0;
        		}
        		// Converts the percentage to a fraction, so 3 becomes 0.03, which is the m used in
        		// the formula.
        		dME = dMEpercent / 100;
        		if (dME <= 0) {
            		bInput = false;
				}
        		
        		doProportionSampleSize();
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();
    }
    
    public void doProportionSampleSize() {
    	String str = "";
	    if (!bInput) {
	    	str = str + showHowTo();
	    }
	    else {
	    	str = str + showProportionSampleSize();
    	}
        MainActivity.tvResult.setText(str);
        MainActivity.mViewPager.setCurrentItem(2);
    }
    
    public String showHowTo() {
    	String str = "";
    	str += "FIND SAMPLE SIZE" + "\r\n";
    	str += "\r\n";
    	str += "It can be used to decide the sample size as a preliminary step for the estimation of a proportion. ";
    	str += "Please check your input. ";
    	str += "\r\n";
    	str += "Confidence Level (default 95%)" + "\r\n";
    	str += "Guessed Proportion (default 0.5)" + "\r\n";
    	str += "Margin of Error (default 3%)" + "\r\n";

    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }

    public String showProportionSampleSize() {
    	prepareForTest();
    	String str = "";
    	str += showTitle();
    	str += showBasic();
    	findSampleSize();
    	str += showSampleSize();
    	return str;
    }

    private void prepareForTest() {
    	// The remaining probability is split between the two tails: 95 gives 2.5, then 0.025,
    	// which is passed to Stat.findZfromRight.
    	double dAl2 = (100.0 - dConfiLevel) / 2;
    	double dAl3 = dAl2 / 100;
    	dCritZ = Stat.findZfromRight(dAl3);
	}

    private String showTitle() {
    	String str = "";
    	str += "FIND SAMPLE SIZE FOR ESTIMATION OF A PROPORTION" + "\r\n";
    	str += "\r\n";
    	return str;
    }
    
    private String showBasic() {
    	String str = "";
    	str += "  Confidence Level: " + Myfu.wDD(dConfiLevel) + "%" + "\r\n";
    	str += "  Critical z-value (z): " + Myfu.wDD(dCritZ) + "\r\n";
    	str += "  Guessed Proportion (p\u0302): " + Myfu.wDD(dGuessP) + "\r\n";
    	str += "  Margin of Error (m): " + Myfu.wDD(dMEpercent) + "%" + "\r\n";
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }

    private void findSampleSize() {
    	
    	// With p̂ = 0.5, m = 0.03 and a z of 1.96, this gives 0.25 · (1.96/0.03)² ≈ 1067.11.
    	dSize = dGuessP * (1 - dGuessP) * Math.pow((dCritZ / dME), 2);
	}

    private String showSampleSize() {  
    	// The result is rounded up, because any smaller n would exceed the margin; 1067.11 becomes
    	// 1068.
    	int jSize = (int) Math.ceil(dSize);
    	String str = "";
    	str += "  From z\u221a[p\u0302(1-p\u0302)/n] \u2264 m, or" + "\r\n";
    	str += "       n \u2265 z\u00B2p(1-p)/m\u00B2" + "\r\n";
    	str += "\r\n";
    	str += "  n \u2265 " + Myfu.wDD(dSize) + "\r\n";
    	str += "\r\n";
    	str += "  Sample size should be " + jSize + " or more." + "\r\n";
		
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }

}
