/*
 * Shows a dialog that reads one or two chi-square values, a percentile and a degree of freedom,
 * then builds a plain-text report and writes it to MainActivity.tvResult before switching
 * MainActivity.mViewPager to page 2. The OK handler parses the inputs into fields and sets flags
 * for which inputs are usable; every find and show method then reads those fields. The report has
 * a title, a 21-row PDF table with star bars, a CDF table, then tail probabilities when x is
 * usable or else a critical value when the percentile is usable, and finally the distribution's
 * properties. findPDF must run before findMaxPDF, graphPDF and findCDF because they read the jX
 * and dPDF arrays it fills.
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

/**
 * Chi Square Distribution
 */
 public class ChiDistribution extends DialogFragment {
	// Member variables
    EditText etChi, etPer, etDF;
    LayoutInflater inflater;
    View v;

	/**
	 * dChi1 and dChi2 hold the sorted inputs, equal when only one x was entered; dSig is the
	 * upper-tail fraction derived from dPer.
	 */
	private double dChi1, dChi2, dPer, dMaxPDF, dSig;
	/**
	 * jSize is the number of table rows and jhigh is the longest star bar; jStep is the x spacing
	 * chosen in findPDF.
	 */
	private int jStep, jDF, jSize=21, jhigh = 20;
	/**
	 * These flags start true and are only set false by the OK handler; the report methods use them
	 * to pick which sections to show.
	 */
	private boolean bElligibleChi = true;
	private boolean bElligibleSig = true;
	private boolean bInput = true;
	private int[] jX;
	private double[] dPDF;
	private double[] dCDF;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_chi, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {         	
                       	// Views are looked up only when OK is pressed, from the inflated dialog
                       	// layout v.
                       	etChi = (EditText)v.findViewById(R.id.chival);
                    	etPer = (EditText)v.findViewById(R.id.chisig);
                    	etDF = (EditText)v.findViewById(R.id.chidf);
    					String sChi = etChi.getText().toString();
    					String sPer = etPer.getText().toString();
    					String sDF = etDF.getText().toString();
    					sChi = Myfu.changeFractionIntoDecimal(sChi);
    					sPer = Myfu.changeFractionIntoDecimal(sPer);
    					sDF = Myfu.changeFractionIntoDecimal(sDF);
    					
    					// Escape from commas
    					boolean bCommaAsDecimal = Myfu.isCommaAsDecimalSeparator();
    					if (bCommaAsDecimal) {
    					    sChi = sChi.replace(',', '.');
        					sPer = sPer.replace(',', '.');
        					sDF = sDF.replace(',', '.');
    					}
    					
    			        // Chi-square values (one or two); a single value is used twice
    					try {
    					    // Appending the text to itself guarantees at least two tokens: "4"
    					    // becomes "4 4", giving dChi1 = dChi2 = 4, while "3 7" becomes "3 7 3
    					    // 7" and only the first two are used. Empty input trims to "", so
    					    // parsing token 0 throws and x is marked unusable.
    					    sChi = sChi + " " + sChi;
    						sChi = sChi.trim().replaceAll("\\s+", " ");
    						String[] sChiangle = sChi.split(" ");
    						dChi1 = Double.parseDouble(sChiangle[0]);					
    						dChi2 = Double.parseDouble(sChiangle[1]);
    					}
    					catch (NumberFormatException ex) {
    						bElligibleChi = false;
    					}
    					
    					// Probability percentage
    					try {
     						dPer = Myfu.rFrac(sPer);
    						// A percentile of 95 gives dSig = 0.05, the upper-tail fraction passed
    						// to Stat.findChiFromP.
    						dSig = 1.0 - dPer/100.0;							
    					}
    					catch (NumberFormatException ex) {
    						bElligibleSig = false;
    					}
    					    					
    					// Get DF
    					double dDF;
    					try {
    					    dDF = Double.valueOf(sDF); 
    					    // The degree of freedom is rounded, so "2.6" becomes 3; unparsable
    					    // text falls back to 1.
    					    jDF = (int) Math.round(dDF);
                            
    					}  
    					catch (NumberFormatException ex) {
    					    jDF = 1;
                        }
               
    					// Elligibility tests
    					if (dChi1 > dChi2) {
    						double temp = dChi1;
    						dChi1 = dChi2;
    						dChi2 = temp;
    					}
    					if (dChi1 < 0 || dChi2 < 0) {
    						bElligibleChi = false;
    					}
    					// This keeps the percentile strictly between 0 and 100.
    					if (dSig <= 0 || dSig >= 1) {
    						bElligibleSig = false;
    					}				
    					// Only a degree of freedom below 1 replaces the report with the input
    					// help; bad x or percentile just hides their sections.
    					if (jDF < 1) {
    						bInput = false;
    					}

						doChiSqCV();
                    }
                })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }
	
	
	public void doChiSqCV() {	
		String str = "";

		if (!bInput) str += showHowTo();
		else str += showChiSqDist();
		
		// Result
		MainActivity.tvResult.setText(str); 
		
		// Go to result page
		int page = 2;
		MainActivity.mViewPager.setCurrentItem(page);
	}
	
	
	// Input help
	private String showHowTo() {
		String str = "Please check your input.\r\n\r\n";
		str += "  x > 0\r\n";
		str += "  0 < percentile < 100\r\n";
		str += "  degree of freedom: 1, 2, 3, ...\r\n";
		str +="\r\n";
		str += "\r\n";
		return str;
	}

	
	// For CV/p calculation	
	private String showChiSqDist() {    
		// Order matters: findPDF fills jX and dPDF, findMaxPDF scales the PDF bars from them, and
		// findCDF reuses jX.
		String str = "";
		str += showTitle();

		findPDF();
		findMaxPDF();
		str += graphPDF();
		if (bElligibleChi) {
			str += showPDF();
		}
		findCDF();
		str += graphCDF();

		if (bElligibleChi) {
			str += showRightTail();
		}
		else if (bElligibleSig) {
			str += showCriticalValue();
		}
		str += showProperties();
		return str;
	}
	
	
	// Title and input summary
	private String showTitle() {    
		String str = "";
		str += "CHI-SQUARE DISTRIBUTION\r\n";
		str += "\r\n";
		str += "Your Input:\r\n";
		str += "\r\n";
		
		if (bElligibleChi) {
			if (dChi1 < dChi2) {
		        str += "  x = " + Myfu.wDD(dChi1) + ", " + Myfu.wDD(dChi2) + "\r\n";				
			}
			else {
				str += "  x = " + Myfu.wDD(dChi1) + "\r\n";				
			}
		}
		else str += "  x = \r\n";
		
		if (bElligibleSig) str += "  percentile = " + Myfu.wDD(dPer) + "%\r\n";
		else str += "  percentile = " + "\r\n";
		str += "  degree of freedom: k = " + jDF +"\r\n";
		str += "\r\n";
		str += "\r\n";
		return str;
	}
	
	
	// PDF
	private void findPDF() {
		jX = new int[jSize];
		dPDF = new double[jSize];
		
		int jStart = 0;
		int jMargin = 1;
		// jSize/2 is integer 10, so the step is floor(k/10 + 1): k = 5 gives 1 (x = 0..20), k = 25
		// gives 3 (x = 0..60).
		jStep = (int) (jDF/((double) (jSize/2)) + jMargin);
		for (int i=0; i<jSize; i++) jX[i] = (jStart + jStep*i);
		double dDF = (double) jDF;
		for (int i=0; i<jSize; i++) {
			// The density is taken as exp of the value from Stat.chiHighLn at each grid point.
			double dLN = Stat.chiHighLn((double) jX[i], dDF);			
			dPDF[i] = Math.abs(Math.exp(dLN));
		}
	}
		
	
	// Find max pdf for formatting timesgraph
	private void findMaxPDF() {
		dMaxPDF = 0.0;
		// The scan starts at index 1, so the x = 0 row does not set the scale.
		for (int i=1; i<jSize; i++) {
			if (dPDF[i] > dMaxPDF) dMaxPDF = dPDF[i];
		}
		
	}
	

	
	// PDF Graph	
	private String graphPDF() {    
		String str = "";
		str += "Probability Density Function (PDF)\r\n";
		str += "\r\n";			
		str += "           x^(k/2-1)·e^(-x/2)\r\n";
		str += "  f(x;k) = ------------------\r\n";
		str += "             2^(k/2)·Γ(k/2)\r\n"; 
		str += "\r\n";
		str += "  where Γ() is the gamma function.\r\n";
		str += "\r\n";	
		
		str +="   x    f(x) = height of the graph\r\n";
		str +=" ------------+-------------------+\r\n";
		
		for (int i=0; i<jSize; i++) {
			// x
			str += Myfu.wJR(4, jX[i]);
			str +="  ";
			// f(x)
			str += Myfu.wDRR(6, dPDF[i]);
			str +=" |";
			// Scale
      		double dGraphHeight = (double) jhigh;
			// Bars are scaled against the largest density: a value half the maximum gets round(10)
			// = 10 stars.
			double dLen = (dPDF[i]/dMaxPDF)*dGraphHeight;
			int j = (int) (dLen + 0.5);
			// The cap keeps any row above dMaxPDF, such as the x = 0 row, from exceeding jhigh
			// stars.
			if (j > jhigh) j =  jhigh;
			for (int k=0; k<j; k++) str += "*";
			str+="\r\n";
		}
		str+=" ------------+-------------------+\r\n";
		str+="\r\n";
		str+="\r\n";
		return str;
	}
	
	
	// Show PDF of x1 and x2 (if x1 != x2)
	private String showPDF() {    
		String str = "";
		double dDF = (double) jDF;
		double dLN1 = Stat.chiHighLn(dChi1, dDF);			
		double dPDF1 = Math.exp(dLN1);
		str += "  f(" + Myfu.wDD(dChi1) + ", " + jDF + ")"+
                " = " + Myfu.wProbDE(dPDF1) + "\r\n";
		if (dChi1 < dChi2) {
			double dLN2 = Stat.chiHighLn(dChi2, dDF);			
			double dPDF2 = Math.exp(dLN2);
			str += "  f(" + Myfu.wDD(dChi2) + ", " + jDF + ")"+
                   " = " + Myfu.wProbDE(dPDF2) + "\r\n";
		}
		str += "\r\n";
		str += "\r\n";
		return str;
	}
	

	// CDF
	private void findCDF() {
		dCDF = new double[jSize];
		for (int i=0; i<jSize; i++) {
			double dX = (double) jX[i];		
			// The CDF is stored as one minus Stat.findRightFromChi at the same x grid as the PDF
			// table.
			dCDF[i] = Math.abs(1.0 - Stat.findRightFromChi(jDF, dX));
		}
	}
	
	
	// CDF Graph	
	private String graphCDF() {    
		String str = "";
		str += "Cumulative Distribution Function (CDF)\r\n";
		str += "\r\n";			
		str += "               1\r\n";
		str += "  F(x;k) = --------·γ(k/2, x/2)\r\n";
		str += "            Γ(k/2)\r\n"; 
		str += "\r\n";
		str += "  where γ() is the incomplete gamma function.\r\n";
		str += "\r\n";	
		
		str +="   x    F(x) = P(< x)\r\n";
		str +=" ------------+-------------------+\r\n";
		
		for (int i=0; i<jSize; i++) {
			// x
			str += Myfu.wJR(4, jX[i]);
			str +="  ";
			// F(x)
			str += Myfu.wDRR(6, dCDF[i]);
			str +=" |";
			// Scale
      		double dGraphHeight = (double) jhigh;
			// The CDF bar needs no max, since F is scaled directly: F = 0.5 gives 10 of 20 stars.
			double dLen = (dCDF[i])*dGraphHeight;
			int j = (int) (dLen + 0.5);
			if (j > jhigh) j =  jhigh;
			for (int k=0; k<j; k++) str += "*";
			str+="\r\n";
		}
		str+=" ------------+-------------------+\r\n";
		str+="\r\n";
		str+="\r\n";
		return str;
	}
	

	// Show Right Tail
	private String showRightTail() {    
		double dP1, dPa, dP2;
		if (dChi1 < dChi2) {
			// For two values the three probabilities below, between and above sum to 1; x1 = 0
			// gives a lower probability of 0 without calling Stat.
			if (dChi1 != 0) dP1 = 1 - Stat.findRightFromChi(jDF, dChi1);
			else dP1 = 0.0;
			
			dP2 = Stat.findRightFromChi(jDF, dChi2);
			dPa = 1 - dP1 - dP2;
		}
		else {
			// With one value only the two tails are shown, and the lower one is 1 minus the upper.
			dP2 = Stat.findRightFromChi(jDF, dChi1);
			dPa = 0.0;
			dP1 = 1 -dP2;
		}
		String str = "";		
		str += "  Degree of Freedom = " + jDF + "\r\n";			
		str += "\r\n";
		if (dChi1 < dChi2) {
			str += "  P(x < " + Myfu.wDD(dChi1) + ")"+
                   " = " + Myfu.wProbDE(dP1) + "\r\n";
			str += "  P(" + Myfu.wDD(dChi1) + " < x < " + 
                    Myfu.wDD(dChi2) + ")"+
                   " = " + Myfu.wProbDE(dPa) + "\r\n";
			str += "  P(x > " + Myfu.wDD(dChi2) + ")"+
                   " = " + Myfu.wProbDE(dP2) + "\r\n";
		}
		else {
			str += "  P(x < " + Myfu.wDD(dChi1) + ")"+
                   " = " + Myfu.wProbDE(dP1) + "\r\n";
			str += "  P(x > " + Myfu.wDD(dChi1) + ")"+
                   " = " + Myfu.wProbDE(dP2) + "\r\n";
		}
		str += "\r\n";	
		str += "\r\n";	
		return str;
	}

	
	// Show Critical Value
	private String showCriticalValue() {	
		// dX is the x whose upper-tail area is dSig; for percentile 95, P1 shows 95% (0.95) and P2
		// shows 5% (0.05).
		double dX = Stat.findChiFromP(jDF, dSig);
		double dP1 = dPer;
		double dP2 = 100.0 - dPer;
		
		String str = "";		
		str += "  |     ___        df = " + jDF + "\r\n";
		str += "  |   --   ---                  \r\n";
		str += "  |  -     |  ----              \r\n";
		str += "  | -  P1  |  P2  ----          \r\n";
		str += "  +--------+--------------------\r\n";
		str += "  0        x\r\n";
		str += "\r\n";
		str += "  P1 = " + Myfu.wDD(dP1) + "%"+
               " (" + Myfu.wDD(dP1/100.0) + ")\r\n";
		str += "  P2 = " + Myfu.wDD(dP2) + "%"+
               " (" + Myfu.wDD(dP2/100.0) + ")\r\n";
		str += "  Critical value: x = " + Myfu.wDD(dX) + "\r\n";
		str += "\r\n";	
		str += "\r\n";	
		return str;
	}
	
	
	// Show Properties
	private String showProperties() {    
		String str = "Properties of the PDF\r\n";
		str +="\r\n";
		str += "  Mean = k = " + jDF + "\r\n";
		str += "\r\n";
		// For k = 9, p = (1 - 2/81)³ ≈ 0.928, so the median shown is about 8.35.
		double p =  Math.pow((1.0-2.0/(9.0*jDF)), 3.0);
		str += "  Median ≈ k(1-2/9k)² = " + 
                Myfu.wDD(jDF*p) + "\r\n";
		str += "\r\n";
		// Mode is clamped at 0, so k = 1 or 2 both give 0.
		int mode = Math.max((jDF-2), 0);
		str += "  Mode = max(k-2, 0) = " + mode + "\r\n";
		str += "\r\n";	
		str += "  Variance = 2k = " + 
                Myfu.wDD((double) 2*jDF) + "\r\n";
		str += "\r\n";	
        // jDF is at least 1 here because bInput gates this section, so these divisions are finite;
        // k = 8 gives skewness 1 and excess kurtosis 1.5.
        double skewness = Math.sqrt(8.0/((double) jDF));
        str += "  Skewness = √(8/k) = " + 
                Myfu.wDD(skewness)+ "\r\n";
		str += "\r\n";	
		double exkurtosis = 12.0/((double) jDF);
		str += "  Ex. kurtosis = 12/k = " + 
				Myfu.wDD(exkurtosis) + "\r\n";
		str += "\r\n";	
		str += "\r\n";	
		return str;
	}

}
