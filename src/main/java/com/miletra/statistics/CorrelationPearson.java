/*
 * Shows a Pearson correlation analysis as text inside a dialog, either from data groups held by
 * Myvar or from a sample r and size N typed into the dialog. Pressing OK reads and checks the
 * typed values, then startPearsonCorrelation either writes help text or has makePearsonCorrelation
 * build the full report. That report runs in a fixed order: means, sums of squares, r by three
 * equivalent formulas, a t-test and a Fisher z-test, then pairwise correlations when there are
 * more than two groups. Most steps pass their results through shared fields, so a later step reads
 * values set by an earlier one.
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

public class CorrelationPearson extends DialogFragment{
	/**
	 * Inflated dialog layout, kept so the OK handler can find the three input fields after the
	 * dialog is built.
	 */
	View v;
	/**
	 * bInput is true only when the typed r and N both parse and pass the range check; it picks
	 * typed values over computed ones.
	 */
	private boolean bInput, bDataOK;
	/**
	 * Values typed in the dialog; dRho falls back to 0 when its field is empty or unparseable.
	 */
	private double dRho, dSampleR, dN;
	EditText etRho, etSampleR, etN;
	LayoutInflater inflater;
	
	/**
	 * Tolerance for treating the typed rho as zero, which is the only case where the t-test is
	 * shown.
	 */
	private static final double EPSILON = 0.00000001;
	
	/**
	 * Sample size used by the tests, set either from the first group's size or from the rounded
	 * typed N.
	 */
	private int jN;
	/**
	 * dR is the r used by both tests; it is set by showRwithSS from data or copied from the typed
	 * sample r.
	 */
	private double Sxx, Syy, Sxy, dR;
	private double dRSq;
	
	/**
	 * Number of data groups, refreshed from Myvar by isDataOK and again by prepareTest.
	 */
	private int jGr;
	private int jsize;
	/**
	 * Work arrays for the multiple correlation: data is indexed [group][element], and
	 * dProductSum[j][i] holds the sum of products of groups j and i, so its diagonal holds sums of
	 * squares.
	 */
	private double[][] data;
	private double[] dSum;
	private double[][] dProductSum;
	/**
	 * Deviation sums filled by makeTable2 and read by findPearsonR2.
	 */
	private double xmymSum, xm2Sum, ym2Sum;
	private double[][] dCorrCoef;

	private double dSig;
	private int jDF;
	private double dCrit;
	/**
	 * dProb is shared by both tests, so each test's p-value must be judged before the next test
	 * overwrites it.
	 */
	private double dT, dProb, dZ;
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Checked here and again in startPearsonCorrelation, which is the value that decides the
        // output.
        bDataOK = isDataOK();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_correlationpearson, null);
		builder.setView(v)
		   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		    		// Fields are looked up only when OK is pressed, so they read whatever the user
		    		// typed last.
		    		etRho = (EditText)v.findViewById(R.id.correlationrho);
		    		etSampleR = (EditText)v.findViewById(R.id.correlationr);
		    		etN = (EditText)v.findViewById(R.id.correlationn);
		    		
		    		String sRho, sSampleR, sN;
		    		sRho = etRho.getText().toString();
		    		sSampleR = etSampleR.getText().toString();
		    		sN = etN.getText().toString();
		    		
		    		sRho = Myfu.changeFractionIntoDecimal(sRho);	    		
		    		sSampleR = Myfu.changeFractionIntoDecimal(sSampleR);
		    		sN = Myfu.changeFractionIntoDecimal(sN);
		    		
		    		// Commas become dots so Double.valueOf can parse numbers written with a comma
		    		// as the decimal separator.
		    		if (Myfu.isCommaAsDecimalSeparator()) {
		    			sRho = sRho.replace(',', '.');
		    			sSampleR = sSampleR.replace(',', '.');
		    			sN = sN.replace(',', '.');
		    		}
		    		
		    		bInput = true;
		    		// An empty or bad rho does not block the test; it becomes 0, the default named
		    		// in the help text.
		    		try {
		    			dRho = Double.valueOf(sRho); 
		    		}
		    		catch (NumberFormatException nfe) {
		    			dRho = 0.0;
		    		}
		    		
		    		// Unlike rho, a bad r or N clears bInput, which sends the analysis back to the
		    		// data groups.
		    		try {
		    			dSampleR = Double.valueOf(sSampleR); 
		    		}
		    		catch (NumberFormatException nfe) {
		    			bInput = false;	    				
		    		}
		    		
		    		try {
		    			dN = Double.valueOf(sN); 
		    		}
		    		catch (NumberFormatException nfe) {
		    			bInput = false;	    				
		    		}
		    		
		    		// A correlation must lie in [-1, 1] and N must be at least 2; anything outside
		    		// clears bInput even if it parsed.
		    		if (Math.abs(dRho) > 1 || Math.abs(dSampleR) > 1 || dN < 2)
		    				bInput = false;
		    		
					startPearsonCorrelation();
		        }
		    })
		   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        }
		    });
		return builder.create();
    }
	
	/**
	 * Writes the report to MainActivity.tvResult and moves the pager to page index 2.
	 */
	public void startPearsonCorrelation() {
		String tempResult = "";
		
		bDataOK = isDataOK();
		// Help text is shown only when neither the data groups nor the typed values can be used;
		// either one alone is enough to proceed.
		if (!bDataOK && !bInput) {
			tempResult += showDataError();
			MainActivity.tvResult.setText(tempResult);
		}			
		else {
			tempResult += makePearsonCorrelation(); 
			MainActivity.tvResult.setText(tempResult + "\r\n");
		}

		MainActivity.mViewPager.setCurrentItem(2);
	}
	
	/**
	 * Data is usable only when Myread.checkEligibility accepts the text and there are at least two
	 * groups whose first two sizes match; jGr is set even when the check fails.
	 */
	private boolean isDataOK() {
		boolean result = true;
		String sData = MainActivity.etData.getText().toString();
		result = Myread.checkEligibility(sData);
		jGr =  Myvar.getGroupSu();
		if (result == false)
			return false;

		if (jGr < 2 || Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {
			result = false;
		}
		return result;	
	}	
	
	private String showDataError() {
		String result = "";
		result += "PEARSON CORRELATION\r\n";
		result += "\r\n";
		result += "It gives Pearson correlation. Each data set must be enclosed by ";
		result += "a pair of parentheses and each group should have the same number of elements:\r\n";
		result += "\r\n";
		result += " ( 1 2 3 4 6 7 9 ) \r\n";
		result += " ( 4 5 6 5 6 7 9 ) \r\n";
		result += "\r\n";
		
		result += "\r\n";
		result += "To test the population correlation coefficient, rho, the following input may be necessary.\r\n";
		result += "\r\n";
		result += "  Rho for test; default: rho = 0\r\n";
		result += "  Sample r or leave empty\r\n";
		result += "  Sample size N or leave empty\r\n";
		result += "\r\n";
		result += "\r\n";
		return result;
	}

	/**
	 * When no valid r and N were typed, r is computed from groups 0 and 1 and each step is shown;
	 * otherwise the typed r and rounded N are used directly (N = 9.6 gives 10).
	 */
	public String makePearsonCorrelation() {
		String result = "";
		
		if (bInput == false) {
			// Order matters here: showMeans sets jN before findSS divides by it, and showRwithSS
			// sets dR before showCoefDet squares it.
			result += showTitle();
			result += Mysu.showDataTableTwoXYWithSum(0, 1);
			result += showMeans();
			result += makeTable();
			findSS();
			
			result += showSS(); 

			result += showRwithSS();
			
			result += findPearsonR(); 

			result += showCoefDet();
			
			result += makeTable2();
			result += findPearsonR2(); 			
		}
		else {
			dR = dSampleR;
			jN = (int) Math.round(dN);
		}
	
		prepareTest();
		// The t-test covers only Ho: rho = 0 and needs at least one degree of freedom (n > 2).
		if (jN > 2 && Math.abs(dRho) < EPSILON) {
			result += showTtest();
			// addComments must run straight after showTtest, since showZtest replaces dProb.
			result += addComments(dProb);
		}
		
		// The z-test needs n - 3 > 0 for its standard error 1/√(n-3).
		if (jN > 3) {
			result += showZtest();
			result += addComments2(dProb);
		}
		
		// With three or more groups every pair is correlated as well, but only if all groups have
		// the same size.
		if (jGr > 2) {
			result += showMultiCorTitle();
			boolean isSameSize = isSameSize();
			if (!isSameSize)
				result += showDifferentSize();
			else {
				prepareMultiple();
				findVariousSum();
				findCorrelationCoefficients();

				result += showVariousSum();
				result += showCorrelationCoefficients();
			}
		}
		
		
		return result;
	}
	
	private String showTitle() {
        String result = "";
		result += "PEARSON CORRELATION\r\n";
		result += "\r\n";
		result += "X: the first data set\r\n";
		result += "Y: the second data set\r\n";
		result += "\r\n";
		return result;
	}
	
	private String showMeans() {
		String result = "";
    		// Sets the shared jN that findSS, the tests and the printed divisor all use.
    		jN = Myvar.getSampleSize(0);
    		double dMean;
    		
    		result += "Sample Means\r\n";
    		result += "  x\u0305 = \u03A3X / n = ";
    		result += Myfu.wDD(Myvar.getSampleSum(0)) + " / ";
    		result += jN + " = ";
    		dMean = Myvar.getSampleMean(0);
    		result += Myfu.wDD(dMean) + "\r\n";

		result += "  y\u0305 = \u03A3Y / n = ";
		result += Myfu.wDD(Myvar.getSampleSum(1)) + " / ";
		result += jN + " = ";
    		dMean = Myvar.getSampleMean(1);
    		result += Myfu.wDD(dMean) + "\r\n";  
    		result += "\r\n";
		return result + "\r\n";
	}
	
	/**
	 * Lists X², Y² and XY for each pair, then the column sums taken from Myvar, which feed both
	 * findSS and findPearsonR.
	 */
	private String makeTable() {
	    	String result = "";
	    	int j;
	    	
	    	result += "Method 1\r\n";
	    	result += "\r\n";
	
	    	result += " No         X\u00B2         ";
	    	result += "Y\u00B2         XY";
	    	result += "\r\n";
	    	
	    	result += "------------------------------------\r\n";
	    	for (j = 0; j < Myvar.getSampleSize(0); j++) {
		    	result += Myfu.wJR(3, j + 1) + " ";
		    	
		    	result += Myfu.wDR2(10, Math.pow(Myvar.getElement(0, j), 2)) + " ";
		    	result += Myfu.wDR2(10, Math.pow(Myvar.getElement(1, j), 2)) + " ";
		    	
		    	result += Myfu.wDR2(10, (Myvar.getElement(0, j) * Myvar.getElement(1, j))) + "\r\n"; 	
	    	}
	    	result += "------------------------------------\r\n";
	    	result += "Sum ";
	    	result += Myfu.wDR2(10, Myvar.getdX2Sum()) + " ";
	    	result += Myfu.wDR2(10, Myvar.getdY2Sum()) + " ";
	    	result += Myfu.wDR2(10, Myvar.getdXYSum()) + "\r\n";
	    	return result + "\r\n";
	}
	
	/**
	 * Uses the shortcut form of each sum of squares; for X = 1, 2, 3: ΣX² = 14, ΣX = 6, n = 3, so
	 * Sxx = 14 - 36/3 = 2.
	 */
	private void findSS() {
		double dXSum, dYSum, dXYSum, dX2Sum, dY2Sum;
		dXSum = Myvar.getdXSum();
		dYSum = Myvar.getdYSum();
		dXYSum = Myvar.getdXYSum();			
		dX2Sum = Myvar.getdX2Sum();			
		dY2Sum = Myvar.getdY2Sum();
		
	        double dRight = Math.pow(dXSum, 2) / jN;
	        Sxx = dX2Sum - dRight;
    	
	        dRight = Math.pow(dYSum, 2) / jN;
	        Syy = dY2Sum - dRight;
    	
	        dRight = dXSum * dYSum / jN;
		Sxy = dXYSum - dRight;
	}
	
	/**
	 * Only formats the values that findSS already stored; it must be called after findSS.
	 */
	private String showSS() {	
		String result = "";
		int n;
		double dXSum, dYSum, dXYSum, dX2Sum, dY2Sum;
		
		n = Myvar.getSampleSize(0);

		dXSum = Myvar.getdXSum();
		dYSum = Myvar.getdYSum();
		dXYSum = Myvar.getdXYSum();			
		dX2Sum = Myvar.getdX2Sum();			
		dY2Sum = Myvar.getdY2Sum();
		
		result += "Sxx = \u03A3X\u00B2 - (\u03A3X)\u00B2 / n\r\n";
		result += "    = " + Myfu.wDD(dX2Sum)+ " - "; 
		result += "("+ Myfu.wDD(dXSum) + ")" + "\u00B2"; 
		result += " / "+ String.valueOf(n) + "\r\n";
		result += "    = " + Myfu.wDD(Sxx)+ "\r\n";
		
		
		result += "\r\n";
		
		result += "Syy = \u03A3Y\u00B2 - (\u03A3Y)\u00B2 / n\r\n";
		result += "    = " + Myfu.wDD(dY2Sum)+ " - "; 
		result += "("+ Myfu.wDD(dYSum) + ")" + "\u00B2"; 
		result += " / "+ String.valueOf(n) +"\r\n";
		result += "    = " + Myfu.wDD(Syy)+ "\r\n";

		result += "\r\n";

		result += "Sxy = \u03A3XY - (\u03A3X)(\u03A3Y) / n\r\n";				
		result += "    = " + Myfu.wDD(dXYSum)+ " - "; 
		result += "("+ Myfu.wDD(dXSum) + " \u00D7 ";
		result += Myfu.wDD(dYSum) + ")" +" / "+ String.valueOf(n) + "\r\n";
		result += "    = " + Myfu.wDD(Sxy)+ "\r\n";		
		
		return result + "\r\n";
	}		

	private String showRwithSS() {
		String result = "";

	    	// For example, Sxx = 2, Syy = 8 and Sxy = 3 give r = 3 / √16 = 0.75; this field value
	    	// is what the tests use.
	    	dR = Sxy / Math.pow(Sxx * Syy, 0.5);
	    	
		result += "Linear Correlation Coefficient(r)\r\n"; 
		result += "= Sxy / \u221A(Sxx \u00D7 Syy)\r\n"; 
		result += "= "; 
	    	result += Myfu.wDD(Sxy) + " / ";
		result += "\u221A(" + Myfu.wDD(Sxx) + " \u00D7 ";
		result += Myfu.wDD(Syy) + ") = ";
		result += Myfu.wDD(dR) + "\r\n";
		
		return result + "\r\n";
	}
	

	/**
	 * Same r through the raw-sum formula: numerator and denominator are both the Sxy form scaled
	 * by n, so n cancels out.
	 */
	private String findPearsonR() {
		String result = "";
    	// These locals shadow the fields, so the r found here is only printed and does not replace
    	// the field dR.
    	int jN;
	    	double dXSum, dYSum, dXYSum, dX2Sum, dY2Sum;
	    	
	    	jN = Myvar.getSampleSize(0);
	    	dXSum = Myvar.getdXSum();
	    	dYSum = Myvar.getdYSum();
	    	dXYSum = Myvar.getdXYSum();			
	    	dX2Sum = Myvar.getdX2Sum();			
	    	dY2Sum = Myvar.getdY2Sum();
	    	
		double dRight = jN * dXYSum - dXSum * dYSum;
		double dLeft = jN * dX2Sum - Math.pow(dXSum, 2);
		double rx = dRight / Math.sqrt(dLeft);
		double ry = jN * dY2Sum - Math.pow(dYSum, 2);
		double dR = rx / Math.sqrt(ry);
		
		result += " or \r\n";
		result += "\r\n";
		
		result += "r = " +  "(" + String.valueOf(jN);
    		result += " \u00D7 " + Myfu.wDD(dXYSum) + " - " +  Myfu.wDD(dXSum);
    		result += " \u00D7 " + Myfu.wDD(dYSum) + ")" +  " / ";
		result += "\u221A" + "(";
		result += "(" + String.valueOf(jN) + " \u00D7 " + Myfu.wDD(dX2Sum);
		result += " - " + Myfu.wDD(dXSum) + "\u00B2) \u00D7 "; 
		result += "\u221A" + "(" + String.valueOf(jN)+ " \u00D7 " + Myfu.wDD(dY2Sum);
		result += " - " + Myfu.wDD(dYSum) + "\u00B2))"; 
		result += " = " + Myfu.wDD(dR);
    		
		return result + "\r\n\r\n";
	}

	private String showCoefDet() {
		String result = "";
		
		dRSq = Math.pow(dR, 2);
		result += "Coefficient of Determination\r\n";
		result += "r\u00B2 = "; 
	        result += "(" + Myfu.wDD(dR) + ")\u00B2 = "; 
		result += Myfu.wDD(dRSq)+ "\r\n";
		
		return result + "\r\n\r\n";
	}
	
	/**
	 * Shows each point's distance from its group mean and, in the second table, their products and
	 * squares.
	 */
	private String makeTable2() {
		String result = "";
	        int n;
	
	        n = Myvar.getSampleSize(0);
	        
	        result += "Method 2\r\n";
	        result += "\r\n";     
	        
	        result += " No     X     Y       X-x\u0305";
	        result += "       Y-y\u0305\r\n";
	        
	        result += "-----------------------------------\r\n"; 
        	for (int j = 0; j < n; j++) {
        		double dX, dY, dEX, dEY;
        		dX = Myvar.getElement(0, j);
        		dY = Myvar.getElement(1, j);
        		dEX = dX - Myvar.getSampleMean(0);
        		dEY = dY - Myvar.getSampleMean(1);
        		
        		result += Myfu.wJR(3, j + 1);
        		result += Myfu.wDR(6, dX);
        		result += Myfu.wDR(6, dY);
        		result += Myfu.wDR(10, dEX);
        		result += Myfu.wDR(10, dEY);
        		result += "\r\n";
	        }
            result += "-----------------------------------\r\n"; 
	        result += "Sum";
	        result += Myfu.wDR(6, Myvar.getdXSum());
	        result += Myfu.wDR(6, Myvar.getdYSum());
	        result += "\r\n";
	        result += "\r\n";
	        
	        result += " No  (X-x\u0305)(Y-y\u0305)     (X-x\u0305)\u00B2";
	        result += "     (Y-y\u0305)\u00B2\r\n";
	        result += "-------------------------------------\r\n";
	        
	        // Reset before summing so that building the report again does not add to the totals
	        // from an earlier run.
	        xmymSum = 0;
	        xm2Sum = 0;
	        ym2Sum = 0;
	        for (int j=0; j<n; j++) {	        	
        		double dXi, dYi;	        		
        		dXi = Myvar.getElement(0, j);
        		dYi = Myvar.getElement(1, j);
        		dXi = dXi - Myvar.getSampleMean(0);
        		dYi = dYi - Myvar.getSampleMean(1);
        		
        		xmymSum += dXi * dYi;
              xm2Sum += Math.pow(dXi, 2);
        		ym2Sum += Math.pow(dYi, 2);
        		
        		result += Myfu.wJR(3, j + 1);
        		result += Myfu.wDR(12, dXi*dYi) + " ";
        		result += Myfu.wDR(10, Math.pow(dXi, 2)) + " ";
        		result += Myfu.wDR(10, Math.pow(dYi, 2));
        		result += "\r\n";
	        }
	        result += "-------------------------------------\r\n";
	        result += "Sum";
	        result += Myfu.wDR(12, xmymSum) + " ";
	        result += Myfu.wDR(10, xm2Sum) + " ";
	        result += Myfu.wDR(10, ym2Sum); 
	        result += "\r\n";
			
		return result + "\r\n";
	}
	
	/**
	 * A third route to r from deviation sums; it needs makeTable2 to have filled xmymSum, xm2Sum
	 * and ym2Sum first.
	 */
	private String findPearsonR2() {
		String result = "";
		
		double dR2 = xmymSum / Math.sqrt(xm2Sum) / Math.sqrt(ym2Sum);
		result += "r = \u03A3(X-x\u0305)(Y-y\u0305) / (\u221A[(X-x\u0305)\u00B2]\u221A[(Y-y\u0305)\u00B2])\r\n";
		result += "r = ";
		result += Myfu.wDD(xmymSum) + " / (\u221A"; 
		result += Myfu.wDD(xm2Sum) + " \u00D7 \u221A"; 
		result += Myfu.wDD(ym2Sum) + ") = "; 
		result += Myfu.wDD(dR2) + "\r\n";
		result += "\r\n";
		
	        double dRSq2 = Math.pow(dR2, 2);
		result += "r\u00B2 = "; 
	        result += "(" + Myfu.wDD(dR2) + ")\u00B2 = "; 
		result += Myfu.wDD(dRSq2)+ "\r\n"; 
		result += "\r\n";
		result += "\r\n";
		return result + "\r\n";
	}
	
	/**
	 * Reads the group count and significance level from Myvar; this also runs when typed r and N
	 * are used.
	 */
	private void prepareTest() {
		jGr = Myvar.getGroupSu();
		dSig = Myvar.getdSigLevel();
	}
	
	private String showTtest() {
		String result = "";
		
		// Two-tailed test: the critical t uses alpha/2 in one tail and the p-value doubles the
		// right tail of |t|; e.g. r = 0.6, n = 10 gives 0.6/0.8 × √8 ≈ 2.121 with 8 degrees of
		// freedom.
		jDF = jN - 2;
		dCrit = Stat.findTfromRight(jDF, dSig/2.0);
		// When |r| = 1, 1 - r² is 0 and, in double arithmetic, t becomes infinite.
		double dRightHand = dR / Math.sqrt(1 - Math.pow(dR, 2));
		dT = dRightHand * Math.sqrt(jN - 2);
		dProb = Stat.findRightFromT(jDF, Math.abs(dT))*2;
		
		result += "TEST FOR THE POPULATION CORRELATION COEFFICIENT (t-Test)\r\n"; 
		result += "\r\n";
		result += "  Ho: \u03C1 = 0\r\n";
		result += "  Ha: \u03C1 \u2260 0\r\n";
		result += "\r\n";
		result += "  Significance level = " + Myfu.wDD(dSig)+"\r\n";
		result += "\r\n";
		result += "  Degree of freedom = "+jN+" - 2 = "+jDF+"\r\n"; 
		result += "\r\n";
		result += "  Critical values: t = \u00B1" + Myfu.wDD(dCrit)+"\r\n";
		result += "\r\n";
		result += "  Test statistic\r\n";
		result += "  t = r/\u221A(1-r\u00B2) \u00B7 \u221A(n-2)\r\n";
		result += "    = " + Myfu.wDD(dR)+ "/\u221A(1-"; 
		result += Myfu.wDD(dR)+ "\u00B2) \u00B7 \u221A("; 
		result += String.valueOf(jN)+ "-2)\r\n";
		result += "    = " + Myfu.wDD(dT) +"\r\n";
		result += "\r\n";

		result += "  where\r\n";
		result += "  r = " + Myfu.wDD(dR)+"\r\n";
		result += "  n = "+jN+"\r\n"; 
		result += "\r\n";
		
		result += "  P(>|t|) = " + Myfu.wProbDE(dProb) + "\r\n";
		return result + "\r\n";
	}
	
	/**
	 * Rejects only when p is strictly below alpha, so p equal to alpha fails to reject.
	 */
	private String addComments(double dPR) {
		String result = "";

		if (dPR < dSig) {
			result += "Reject Ho at \u03B1 = " + Myfu.wDD(dSig) + " ";
			result += "\u2234 \u03C1 \u2260 0\r\n";
		}
		else {
			result += "Fail to reject Ho at \u03B1 = " + Myfu.wDD(dSig) + " ";
			result += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		result += "\r\n";
		return result + "\r\n";
	}
	
	private String showZtest() {
		String result = "";
		
		// Fisher transform: z1 and z0 map r and rho onto a scale with standard error 1/√(n-3), and
		// dividing by that is the same as multiplying by √(n-3); e.g. r = 0.5, rho = 0, n = 12
		// gives z = 0.5493 × 3 ≈ 1.648.
		dCrit = Stat.findZfromRight(dSig/2.0);
		double dZ1 = 0.5 * Math.log((1 + dR)/(1 - dR));
		double dZ0 = 0.5 * Math.log((1 + dRho)/(1 - dRho));
		dZ = (dZ1 - dZ0) / (1 / Math.sqrt(jN - 3));
		dProb = Stat.findRightFromZ(Math.abs(dZ))*2;
		
		result += "TEST FOR THE POPULATION CORRELATION COEFFICIENT (z-Test)\r\n"; 
		result += "\r\n";
		result += "  Ho: \u03C1 = "+ Myfu.wDD(dRho) + "\r\n";
		result += "  Ha: \u03C1 \u2260 "+ Myfu.wDD(dRho) + "\r\n";
		result += "\r\n";
		result += "  Critical values: z = \u00B1" + Myfu.wDD(dCrit) + "\r\n";
		result += "\r\n";
		
		result += "  Test statistic\r\n";
		result += "  z = (z1 - muz1) / sigmaz1\r\n";
		result += "    = " + Myfu.wDD(dZ)+ "\r\n"; 
		result += "\r\n"; 
		result += "  where\r\n";
		result += "  z1 = 1/2 ln((1+r)/(1-r))\r\n";		
		result += "  muz1 = 1/2 ln((1+rho)/(1-rho))\r\n";		
		result += "  sigmaz1 = 1/\u221A(n-3)\r\n";
		result += "  r = " + Myfu.wDD(dR)+"\r\n";
		result += "  rho = " + Myfu.wDD(dRho)+"\r\n";
		result += "  n = "+jN+"\r\n"; 
		result += "\r\n";
		
		result += "  P(>|z|) = " + Myfu.wProbDE(dProb) + "\r\n";
		return result + "\r\n";
	}

	/**
	 * Same rule as addComments, but the conclusion names the tested rho rather than 0.
	 */
	private String addComments2(double dPZ) {
		String result = "";

		if (dPZ < dSig) {
			result += "Reject Ho at \u03B1 = " + Myfu.wDD(dSig) + " ";
			result += "\u2234 \u03C1 \u2260 " + Myfu.wDD(dRho) + "\r\n";
		}
		else {
			result += "Fail to reject Ho at \u03B1 = " + Myfu.wDD(dSig) + " ";
			result += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		result += "\r\n"; 
		return result + "\r\n";
	}	

	private String showMultiCorTitle() {
		String result = "";
        result += "MULTIPLE CORRELATION\r\n";
        result += "\r\n";
        return result;
	}
	
	/**
	 * Returns false at the first group whose size differs from group 0, and true otherwise.
	 */
	private boolean isSameSize() {
		boolean result = false;
		int ns = Myvar.getSampleSize(0);
		for (int j=0; j<jGr; j++) {
			if (ns != Myvar.getSampleSize(j))
				return result;
		}
		return !result;
	}
	
	private String showDifferentSize() {
		String result = "";
		result += "Each group does not have the same sample size. We cannot proceed!\r\n";
		result += "\r\n";
		for (int j=0; j<jGr; j++) {
			result += "  n(X" + (j+1) + ") = " + Myvar.getSampleSize(j) + "\r\n";
		}
		result += "\r\n";
		return result + "\r\n";
	}
	
	/**
	 * Copies every group into data and allocates fresh sum arrays; it must run before
	 * findVariousSum, which adds into those arrays.
	 */
	private void prepareMultiple() {
		int i, j;
		jsize = Myvar.getSampleSize(0);
		data = new double[jGr][jsize];
		dSum = new double[jGr];
		dProductSum = new double[jGr][jGr];
		for (j=0; j<jGr; j++)
			for (i=0; i<jsize; i++) {
				data[j][i] = Myvar.getElement(j, i);
			}
 
		for (j=0; j<jGr; j++) {
			dSum[j] = 0;
			for (i=0; i<jGr; i++) {
				dProductSum[j][i] = 0;
			}
		}
	}

    /**
     * Adds up each group and every group pair; the product table is symmetric and is filled in
     * full, both triangles.
     */
    private void findVariousSum() {                
		int i, j;

		for (j=0; j<jGr; j++) {
			for (i=0; i<jsize; i++) {
				dSum[j] += data[j][i];
			}
		}
		
		for (j=0; j<jGr; j++) {
			for (i=0; i<jGr; i++) {
				for (int k=0; k<jsize; k++) {
					dProductSum[j][i] += data[j][k] * data[i][k];
				}
			}
		}		
	}		
	
	/**
	 * Each entry uses the raw-sum formula (nΣXjXi - ΣXjΣXi) / √((nΣXj² - (ΣXj)²)(nΣXi² - (ΣXi)²));
	 * diagonal entries come out as 1 when the group varies.
	 */
	private void findCorrelationCoefficients() {
		int i, j;
		dCorrCoef = new double[jGr][jGr];
		for (j=0; j<jGr; j++) {
			for (i=0; i<jGr; i++) {
				double dRight, dLeft;
				dRight = dProductSum[j][i] * jsize - dSum[j] * dSum[i];
				dLeft = dProductSum[j][j] * jsize - Math.pow(dSum[j], 2);
				dLeft = dLeft * (dProductSum[i][i] * jsize - Math.pow(dSum[i], 2));
				dCorrCoef[j][i] = dRight / Math.sqrt(dLeft);
			}
		}		
	}
	
	/**
	 * Labels are 1-based, and each cross product is printed once, from the upper triangle.
	 */
	private String showVariousSum() {
	    	String result = "";

	    	result += "Sum\r\n";
	    	result += "\r\n";
	    	
	    	for (int j = 0; j < jGr; j++) {
	    		result += "  \u03A3X" + (j+1) + " = ";
	    		result += Myfu.wD(dSum[j]) + "\r\n";    	
	    	}      

	    	result += "\r\n";	    	
	    	for (int j = 0; j < jGr; j++) { 
	    		result += "  \u03A3X" + (j+1) + "\u00B2 = ";
	    		result += Myfu.wD(dProductSum[j][j]) + "\r\n";	    		
	    	} 
	    	
	    	result += "\r\n";
	    	for (int i=0; i<jGr-1; i++) 
	    		for (int j=i+1; j<jGr; j++)	{
	    			result += "  \u03A3X" + (i+1) + "X" + (j+1) + " = ";
	    			result += Myfu.wD(dProductSum[i][j]) + "\r\n";	    				
	    		}			

	    	result += "\r\n";
		return result + "\r\n";
	}
	
	/**
	 * Only pairs with i < j are printed, because dCorrCoef is symmetric and its diagonal is 1.
	 */
	private String showCorrelationCoefficients() {
    	String result = "";

    	result += "Correlation Coefficient\r\n";
    	result += "\r\n";
    	
    	for (int i=0; i<jGr-1; i++) 
    		for (int j=i+1; j<jGr; j++)	{
    			result += "  r" +  (i+1) + (j+1) + " = ";
    			result += Myfu.wD(dCorrCoef[i][j]) + "\r\n";
    	}			
    	result += "\r\n";
		return result + "\r\n";
	}
}
