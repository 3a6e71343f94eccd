/*
 * Collects a draw count or draw range x, a population size N, a count M of marked elements and a
 * goal k from a dialog, and turns them into a plain-text report on the negative hypergeometric
 * distribution of the number of draws needed to reach k marked elements. Pressing OK parses and
 * clamps the four fields into instance fields, sets the validity flag and calls doNegHypergeoDist,
 * which prints either a how-to page or the full report into MainActivity's result view. The report
 * methods pass data through shared fields. setArray must run before findAllPMF and findOnePMF, and
 * the PMF array must be filled before the CDF and maximum are taken. showProperties must run
 * before showNormalApproximation, which reuses its mean and standard deviation.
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
 * Dialog fragment whose fields carry the parsed input and every intermediate result from one
 * report step to the next.
 */
public class NegativeHypergeoDist extends DialogFragment {
	
	private int jgraph;
	private int jPopSize;
	private int jPopSuccess;
	private int jSuccessGoal;
	/**
	 * Lower and upper ends of the requested draw range; both hold the same value when a single x
	 * was entered, and the OK handler keeps jDraw no greater than jDraw2.
	 */
	private int jDraw;
	private int jDraw2;
	private int jStart;
	private int jEnd;
	private double dVar;
	private double dSD;
	/**
	 * Sum of the PMF over jDraw..jDraw2, filled by findAllPMF and printed by showOnePMF when a
	 * range was entered.
	 */
	private double dPhap;
	private double dOnePMF;
	
	private double dMeanX;
	private double dMeanY;
	
	LayoutInflater inflater;
	View v;
	EditText etPopSize;
	EditText etPopSuccess;
	EditText etSuccessGoal;
	EditText etDraw;
	
	/**
	 * Scratch (n, r) pairs for the three binomial coefficients handed to
	 * Stat.findHypergeoPfromThreeCombination; findAllPMF and findOnePMF both overwrite them.
	 */
	private int[] jN1; 
	private int[] jN2; 
	private int[] jD;
	/**
	 * Indexed directly by x from 0 to N, so entries below k stay zero.
	 */
	private double[] dPMF;
	private double[] dCDF;
	private double dMax; // max PMF
	
	/**
	 * Cleared by the OK handler when the inputs cannot form a distribution, which routes the
	 * output to showHowTo instead of the report.
	 */
	private boolean bInput = true;

	/**
	 * Builds the dialog from R.layout.dialog_neghyper; all parsing and computation happens in the
	 * OK listener, while Cancel does nothing.
	 */
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_neghyper, null);
        
        builder.setView(v)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   // Reads the four fields from the inflated view v, normalises fractions and
                   // decimal commas, parses them with fallback defaults, clamps the draw range
                   // into the support and then produces the report.
                   public void onClick(DialogInterface dialog, int id) {
                       // Get the user's input
                       etDraw = (EditText)v.findViewById(R.id.neghyperdraw);	
                       etPopSize = (EditText)v.findViewById(R.id.neghyperpopsize);	
                       etPopSuccess = (EditText)v.findViewById(R.id.neghyperpopsuccess);	
                       etSuccessGoal = (EditText)v.findViewById(R.id.neghypersuccessgoal);		
       				
                       String result1 = etDraw.getText().toString();
       				   String result2 = etPopSize.getText().toString();
       				   String result3 = etPopSuccess.getText().toString();
       				   String result4 = etSuccessGoal.getText().toString();

       				   // convert to decimal 
       				   result1 = Myfu.changeFractionIntoDecimal(result1);
           			   result2 = Myfu.changeFractionIntoDecimal(result2);
           			   result3 = Myfu.changeFractionIntoDecimal(result3);
           			   result4 = Myfu.changeFractionIntoDecimal(result4);
           			   // With a comma decimal separator, commas become dots in the draw, N, M and k
           			   // fields before parsing.
           			   if (Myfu.isCommaAsDecimalSeparator()) {
           	       			result1 = result1.replace(',', '.');
           	       			result2 = result2.replace(',', '.');
           	       			result3 = result3.replace(',', '.');
           	       			result4 = result4.replace(',', '.');
           	       	   }

       				   // parsing input to double

       				   result1 = result1 + " " + result1;
       				   // The draw text has just been joined to itself, so a single entry such as
       				   // "12" becomes "12 12" and yields jDraw = jDraw2 = 12, while "15 8" becomes
       				   // "15 8 15 8" and yields 15 and 8, later swapped; values are rounded, so
       				   // 3.6 counts as 4.
       				   try {
       				     	result1 = result1.trim().replaceAll("\\s+", " ");
       				     	String[] s = result1.split(" ");
       				     	double d1 = Double.parseDouble(s[0]);
       						jDraw = (int)Math.round(d1);
       						d1 = Double.parseDouble(s[1]);
       						jDraw2 = (int)Math.round(d1);
       				   } 
       				    catch(NumberFormatException nfe) {
       					   // Draw text that does not parse falls back to the range 10 to 20.
       					   jDraw = 10;
       					   jDraw2 = 20;
       				   }
       				   // Swap so the range always runs from the smaller to the larger draw count.
       				   if (jDraw > jDraw2) {
       					   int jtmp = jDraw;
       					   jDraw = jDraw2;
       					   jDraw2 = jtmp; 
       				   }
       				   // Each of N, M and k is rounded to an int, with defaults 52, 4 and 2 when
       				   // its text does not parse.
       				   try {
       					   double d1 = Double.valueOf(result2);
       					   jPopSize = (int)Math.round(d1);
       				   } catch(NumberFormatException nfe) {
       					   		jPopSize = 52;
       				   }
       				   try {
       					   double d1 = Double.valueOf(result3);
       					   jPopSuccess = (int)Math.round(d1);
       				   } catch(NumberFormatException nfe) {
    					   		jPopSuccess = 4;
    				   }
       				   try {
       					   double d1 = Double.valueOf(result4);
       					   jSuccessGoal = (int)Math.round(d1);
       				   } catch(NumberFormatException nfe) {
    					   		jSuccessGoal = 2;
    				   }
       				   // k must be at least 1, since at least one marked element has to be drawn.
       				   if (jSuccessGoal < 1) bInput = false;
       				   
       				   // checkInput
       				   if (jDraw < jSuccessGoal) jDraw = jSuccessGoal;
       				   if (jDraw2 < jSuccessGoal) jDraw2 = jSuccessGoal;
       				   
       				   // The most draws ever needed is N-M+k, all unmarked elements plus k marked
       				   // ones; with N=52, M=4, k=2 a draw count of 60 is cut to 50.
       				   if (jDraw > jPopSize - jPopSuccess + jSuccessGoal) {
       					   jDraw = jPopSize - jPopSuccess + jSuccessGoal;
       				   }
       				   if (jDraw2 > jPopSize - jPopSuccess + jSuccessGoal) {
      					   jDraw2 = jPopSize - jPopSuccess + jSuccessGoal;
      				   }
       				   
       				   // M larger than N, or k larger than M, leaves no valid distribution.
       				   if (jPopSize < jPopSuccess) bInput = false;
       				   if (jSuccessGoal > jPopSuccess) bInput = false;
       				   
       				   // do negative hypergeometric distribution
       				 
       				   doNegHypergeoDist();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   }
               });

        return builder.create();
    }

	/**
	 * Chooses between the how-to text and the full report, writes it into MainActivity's static
	 * tvResult and moves MainActivity's mViewPager to page index 2.
	 */
	public void doNegHypergeoDist(){
		
		String results = "";
		if (!bInput) {
			results = results + showHowTo();
		} else {
			results = results + showNegHypergeoDist();
		}
		
		MainActivity.tvResult.setText(results);

		MainActivity.mViewPager.setCurrentItem(2);

	}
	//-----------------------------------------------------------------------
	private String showHowTo() {	
		// Repeats the formula and the already clamped input, then prints the support condition 1 ≤
		// k ≤ x ≤ k+N-M filled with the user's numbers so the failing part can be seen.
		String results="";
		
		results = results +
				"NEGATIVE HYPERGEOMETRIC DISTRIBUTION\r\n";
		results = results +
				"\r\n";
		results = results +
				"Let X denote the number of balls that must be drawn to obtain k red ones, from an urn containing N balls, of which M are red. The distribution of X will be the negative hypergeometric distribution.\r\n";
		results = results +
				"\r\n";
		results = results +
				"The probability mass function (PMF) will be found using the following equation:\r\n";
		results = results +
				"\r\n";
		
		results += "        C(x-1, k-1) \u00b7 C(N-x, M-k)\r\n";
		results +="  PMF = -------------------------\r\n";
		results +="                 C(N, M)          \r\n";
		results += "\r\n";
		results +="  where C(n, r) is the binomial coefficient,\r\n";
		results +="  and 1 \u2264 k \u2264 x \u2264 k+N-M\r\n";				
		results = results +
				"\r\n";
		results = results +
				"  Your Input:\r\n";
		results = results +
				"    x = " + jDraw ;
		// The second draw value is printed only when a range was entered.
		if (jDraw < jDraw2)  results = results +
				"  " + jDraw2 + "\r\n";
		else results = results +
				"\r\n";		
		results = results +
				"    N = " + jPopSize + "\r\n";
		results = results +
				"    M = " + jPopSuccess + "\r\n";
		results = results +
				"    k = " + jSuccessGoal + "\r\n";
		results = results +
				"\r\n";
		results = results +
				"  Check the following:\r\n";
		results = results +
				"\r\n";
		results = results +
				"  1 \u2264 " + jSuccessGoal + " \u2264 " + jDraw + " \u2264 " + jSuccessGoal + "+" + jPopSize + "-" + jPopSuccess + "\r\n";	
		results = results +
				"\r\n";
		results = results +
				"\r\n";
		
		return results;	
	}
	//---------------------------------------------------------
    private String showNegHypergeoDist() {
		// Assembles the report in a fixed order; each find method must run before the show methods
		// that read the fields it sets.
		String results="";
			
		setArray();
		
		// show data
		results = results +
				showTitle();		
		// The PMF/CDF arrays and dPhap are filled only when jDraw < 1001 or a range is requested.
		// The tables below are printed only when N < 201.
		if (jDraw < 1001 || jDraw < jDraw2) {
			setArrayDimension();  // dPMF , dCDF
			findAllPMF(); // PMF
			findCDF();	  // CDF
			findMaxPMF(); // max PMF
		}	
		results = results +
				showPMFtitle();
		if (jPopSize < 201) {
			results = results +
					showPMFtable();
		}	
		// Computed even for a range, but showOnePMF prints it only when jDraw equals jDraw2.
		findOnePMF();
		results = results +
				showOnePMF();		
		if (jPopSize < 201) {
			results = results +
					showCDFtable();
		}
		results = results +
				showProperties();
		results = results +
				showNormalApproximation();
		results = results +
				showNegBinomialApproximation();
		results = results +
				showGammaApproximation();
		results = results +
				showGammaApproximation2();
		results = results +
				showPoissonApproximation();
		
		return results;
	}
	//---------------------------------------------------------
	private void setArray() {
		// Allocates the two-element (n, r) holders used by both PMF routines; each call overwrites
		// them.
		jN1 = new int[2];
		jN2 = new int[2];
		jD = new int[2];
	}
	//---------------------------------------------------------
	private String showTitle() {	
		String results="";
		
		results = results +
				"NEGATIVE HYPERGEOMETRIC DISTRIBUTION\r\n";
		results = results +
				"\r\n";
		results = results +
				"Your Input:\r\n";
		results = results +
				"\r\n";
		results = results +
				"  Number of draws, or the size of sample(x): " + jDraw ;
		if (jDraw < jDraw2)  results = results +
				"  " + jDraw2 + "\r\n";
		else results = results +
				"\r\n";		
		results = results +
				"  Population size(N): " + jPopSize + "\r\n";
		results = results +
				"  Number of marked elements in the population(M): " + jPopSuccess + "\r\n";
		results = results +
				"  Number of marked elements drawn(k): " + jSuccessGoal + "\r\n";
		results = results +
				"\r\n";
		results = results +
				"\r\n";

		return results;
	}
	//-------------------------------------------------------------------
	private void setArrayDimension() {
		// One slot per x from 0 to N, which covers the largest support value k+N-M because k ≤ M.
		jgraph = jPopSize + 1;
   	    //x = 0 to jgraph-1
		dPMF = new double[jgraph];
		dCDF = new double[jgraph];
	    for (int i = 0; i< jgraph; i++){
	    	dPMF[i] = 0;
	    	dCDF[i] = 0;
	    }	
	}
	//-----------------------------------------------------------------
	private void findAllPMF() {
		// Walks x from k to k+N-M inclusive, which is x = 2..50 (49 values) for the defaults. For
		// each x the pairs are set to (x-1, k-1), (N-x, M-k) and (N, M), matching the formula
		// shown by showPMFtitle, and values inside the requested range are added to dPhap.
		dPhap = 0;
		jStart = jSuccessGoal;
		jEnd = jSuccessGoal + jPopSize - jPopSuccess + 1;
		for (int i = jStart; i < jEnd; i++) {
			jN1[0] = i-1;
			jN1[1] = jSuccessGoal-1;
			jN2[0] = jPopSize - i;
			jN2[1] = jPopSuccess - jSuccessGoal;
			jD[0] = jPopSize;
			jD[1] = jPopSuccess;
			dPMF[i] = Stat.findHypergeoPfromThreeCombination(jN1, jN2, jD);
			if (i >= jDraw && i <= jDraw2) dPhap = dPhap + dPMF[i];		
		}
	}	
	//-----------------------------------------------------------------
	private void findCDF() {
		// Running sum of dPMF; dPMF[0] is zero because k ≥ 1, so the CDF stays zero until x
		// reaches k and then climbs toward 1 at x = k+N-M.
		dCDF[0] = dPMF[0];
		for (int i = 1; i < jgraph; i++) {
	    	dCDF[i] = dCDF[i-1] + dPMF[i];
		}
	}	
	//-----------------------------------------------------------------
	private void findMaxPMF() {
		// The largest PMF value scales the bar chart in showPMFtable so its tallest bar is 20
		// stars.
		dMax = 0;
		for (int i = 0; i < jgraph; i++) {
	    	if (dPMF[i] > dMax) {
	    		dMax = dPMF[i];
	    	}
		}
	}
	//-----------------------------------------------------------------
	private void findOnePMF() {
		// Evaluates the same formula as findAllPMF at the single value x = jDraw, independent of
		// the arrays.
		jN1[0] = jDraw-1;
		jN1[1] = jSuccessGoal-1;
		jN2[0] = jPopSize - jDraw;
		jN2[1] = jPopSuccess - jSuccessGoal;
		jD[0] = jPopSize;
		jD[1] = jPopSuccess;
		dOnePMF = Stat.findHypergeoPfromThreeCombination(jN1, jN2, jD);
	}	
	//-----------------------------------------------------------------
	private String showPMFtitle() {	
		String results="";
		
		results = results +
				"Probability Mass Function (PMF)\r\n";
		results = results +
				"\r\n";
		results +="               C(x-1,k-1)\u00b7C(N-x,M-k)\r\n";
		results +="  f(x;N,M,k) = ---------------------\r\n";
		results +="                       C(N,M)       \r\n";
		results +="\r\n";
		results = results +
				"  where C(a,b) is a binomial coefficient\r\n";

		results = results +
				"\r\n";
		return results;	
	}
	//-----------------------------------------------------------------
	private String showPMFtable() {	
		String results="";
		int x;
		int y;
		String t;
		double d;
		
		// Rows cover the support k..k+N-M; y = x-k is the number of unmarked elements drawn.
		int imax = jSuccessGoal + jPopSize - jPopSuccess;
		int imin = jSuccessGoal;
		
		results = results +
				"     x   y    f(x) = P(x)\r\n";
		results = results +
				"  -----------------+-------------------+\r\n";
		for (int i = imin; i < imax + 1; i++) {
			x = i;
			y = i - jSuccessGoal;
			// Rows inside the requested range are flagged with a leading star.
			if (x >= jDraw && x <= jDraw2) { 
				results = results +
						" *";
			} else {
				results = results +
						"  ";
			}
			t = Myfu.wJR(4, x);
			results = results +
					t;
			t = Myfu.wJR(4, y);
			results = results +
					t;
	    	t = Myfu.wDRR(8, dPMF[i]);
			results = results +
					t + " |";
			//print graph
			d = dPMF[i] / dMax;
			// Bar length is the PMF relative to the peak times 20, plus .5 and then truncated: the
			// peak gets 20 stars and a value at 43% of the peak gives 8.6+.5 = 9.1, so 9 stars.
			d = 20d * d + .5;
			int j = (int)d;
			for (int k = 0; k< j; k++){
				results = results +
						"*";
			}
			results = results +
					"\r\n";
		}
		results = results +
				"  -----------------+-------------------+\r\n";
		results = results +
				"  x = Number of draws\r\n";
		results = results +
				"  y = x - k\r\n";
		results = results +
				"\r\n";
		return results;
		
	}	
	//-----------------------------------------------------------------
	private String showOnePMF() {	
		// For a range prints dPhap, otherwise dOnePMF; each probability is given both for x and
		// for y = x-k, so x1 and x2 are the range shifted down by k.
		String results="";
		
		int x1 = jDraw - jSuccessGoal;
		int x2 = jDraw2 - jSuccessGoal;
		

		if (jDraw < jDraw2){
			results = results +
					"    P(" + jDraw + " \u2264 x \u2264 " + jDraw2 + ")" +
					" = " + Myfu.wProbDE(dPhap) +  
					" or \r\n";
			results = results +
					"    P(" + x1 + " \u2264 y \u2264 " + x2 + ")" +
					" = " +	Myfu.wProbDE(dPhap) + "\r\n";

		} else {
			results = results +
					"    P(x = " + jDraw + ")" + 
					" = " + Myfu.wProbDE(dOnePMF) +  
					" or \r\n";	
			results = results +
					"    P(y = " + x1 + ")" + 
					" = " + Myfu.wProbDE(dOnePMF) + "\r\n";	
		}
		results = results +
				"\r\n";
		results = results +
				"\r\n";
		
		return results;
		
	}
	//-----------------------------------------------------------------
	private String showCDFtable() {	
		String results="";
		int x;
		int y;
		String t;
		double d;
		
		// Same support rows as the PMF table, showing cumulative values instead.
		int imax = jSuccessGoal + jPopSize - jPopSuccess;
		int imin = jSuccessGoal;
		
		results = results +
				"Cumulative Distribution Function (CDF)\r\n";
		results = results +
				"\r\n";
		results = results +
				"  F(k) = \u03a3f(k)\r\n";
		results = results +
				"\r\n";
		
		results = results +
				"     x   y  F(x) = P(\u2264x)\r\n";
		results = results +
				"  -----------------+-------------------+\r\n";
		
		for (int i = imin; i < imax + 1; i++) {
			x = i;
			y = i - jSuccessGoal;
			t = Myfu.wJR(6, x);
			results = results +
					t;
			t = Myfu.wJR(4, y);
			results = results +
					t;
	    	t = Myfu.wDRR(8, dCDF[i]);
			results = results +
					t + " |";
			//print graph
			d = dCDF[i];
			// The CDF already lies between 0 and 1, so no scaling by a maximum is needed: F = 1
			// gives 20 stars and F = 0.5 gives 10.
			d = 20d * d + .5;
			int j = (int)d;
			for (int k = 0; k< j; k++){
				results = results +
						"*";
			}
			results = results +
					"\r\n";
		}
		results = results +
				"  -----------------+-------------------+\r\n";
		results = results +
				"  x = Number of draws\r\n";
		results = results +
				"  y = x - k\r\n";
		results = results +
				"\r\n";
		results = results +
				"\r\n";
		
		return results;
		
	}
	//---------------------------------------------------------------------------------------------------------
	private String showProperties() {
		String results = "";
		
		// With the defaults N=52, M=4, k=2 the mean of x is 2·53/5 = 21.2 and that of y is 19.2.
		// The variance is 2·53·48·3/(25·6) = 101.76, so the SD is about 10.09. dMeanX and dSD are
		// reused by showNormalApproximation.
		dMeanX = (jPopSize + 1d) * jSuccessGoal / (jPopSuccess + 1d) ;
		dMeanY = dMeanX - jSuccessGoal;
		dVar = (jSuccessGoal * 1d) * (jPopSize + 1d) * (jPopSize * 1d - jPopSuccess) * (jPopSuccess + 1d - jSuccessGoal);
		dVar = dVar / Math.pow((jPopSuccess + 1d), 2d) ;
		dVar = dVar / (jPopSuccess + 2d) ;
		dSD = Math.sqrt(dVar);
		
		results = results +
				"Properties of the PMF\r\n";
		results = results +
				"\r\n";
		results +="         k(N+1)   \r\n";
		results +="  E(x) = ------ = " + Myfu.wD(dMeanX) + "\r\n";
		results +="          (M+1)\r\n";
		results = results +
				"\r\n";
		results +="  E(y) = " + Myfu.wD(dMeanY)+ "\r\n";
		results = results +
				"\r\n";
		results +="             k(N+1)(N-M)(M+1-k) \r\n";
		results +="  Variance = ------------------ = " + Myfu.wD(dVar) + "\r\n";
		results +="                 (M+1)\u00b2(M+2)\r\n";
		results = results +
				"\r\n";
		results +="  SD = \u221a" + Myfu.wD(dVar) + " = " + Myfu.wD(dSD)+ "\r\n";

		
		results = results +
				"\r\n";
		results = results +
				"\r\n";
		
		return results;
		
	}
	//--------------------------------------------------------------------------------------------------------------
	private String showNormalApproximation() {
		String results = "";
		
		// Normal Approximation
		/*
		 Z = (X-mean)/standard deviation  -- formula used (continuity correction used)
		 */
		
		double dZ1; 
		double dZ2; 
		// The continuity correction widens the integer range by half a unit on each side. The
		// defaults give 9.5 and 20.5, with z-scores of about -1.16 and -0.07. The result is the
		// difference of Stat.findLeftFromZ at the two z-scores.
		double da = (double)jDraw - .5d;
		double db = (double)jDraw2 + .5d;
		dZ1 = (da - dMeanX) / dSD; 
 	    dZ2 = (db - dMeanX) / dSD; 
 	   
 	    double dprobA = Stat.findLeftFromZ(dZ1);
		double dprobB = Stat.findLeftFromZ(dZ2);
		double dProb = dprobB - dprobA;
		
		// k/(M+1) is printed as one of the two conditions for this approximation, alongside N-M.
		double dkm = (jSuccessGoal * 1d) / (jPopSuccess + 1d);
		
		results +="Normal Approximation\r\n";
		results +="\r\n";
		results +="  where k/(m+1) = " + Myfu.wD(dkm) + " is not small,\r\n";
		results +="  and N-M = " + (jPopSize - jPopSuccess) + " is large.\r\n";
		results +="\r\n";
		results +="  X ~ N(" + Myfu.wD(dMeanX) + ", " + Myfu.wD(dSD) + ")  or\r\n";
		results +="  Y ~ N(" + Myfu.wD(dMeanY) + ", " + Myfu.wD(dSD) + ")\r\n";
		results +="\r\n";
				
		results +="  P(" + Myfu.wD(da) + " < X < " + Myfu.wD(db) + ") = " + Myfu.wProbDE(dProb) + "  or\r\n";	
		// The Y bounds are the same interval shifted down by k, so the probability printed for Y
		// equals the one for X.
		da = da - (double)jSuccessGoal;
		results +="  P(" + Myfu.wD(da) + " < " + "Y < " + Myfu.wD(db-jSuccessGoal) + ") = " + Myfu.wProbDE(dProb) + "\r\n";
		results +="\r\n";
		results +="\r\n";
		
		return results;
	}
	//--------------------------------------------------------------------------------------------------------------
	private String showNegBinomialApproximation() {
		String results = "";
		
		// Works on y = x-k with p = M/N, summing Stat.findBiProb(y, p, k-1) times p over each
		// integer y in the range; the defaults give p = 4/52 ≈ 0.0769 and y = 8..18.
		int x1 = jDraw - jSuccessGoal;
		int x2 = jDraw2 - jSuccessGoal;
		
		double dp = (jPopSuccess * 1d) / (jPopSize * 1d);
		double dpy;
		double dProb = 0; 
		
		results +="Negative Binomial Approximation\r\n";
		results +="\r\n";
		
		   for (int i = x1; i < x2 + 1; i++) {
		    	dpy = Stat.findBiProb(i, dp, jSuccessGoal-1) * dp;
		    	dProb = dProb + dpy;
		   }
			// A one-value range is printed as a point probability rather than an interval.
			if (x1 < x2) {
				results +="  P(" + x1 + " \u2264 y \u2264 " + x2 + ") = " + Myfu.wProbDE(dProb) + "\r\n";
			} else {
				results +="  P(y = " + x1 + ") = " + Myfu.wProbDE(dProb) + "\r\n";
			}
			results +="\r\n";
			results +="\r\n";		

		
		return results;
	}
	//--------------------------------------------------------------------------------------------------------------
	private String showPoissonApproximation() {
		String results = "";
		
		double dProb = 0; 
		double dPo=0;
		// The Poisson mean k(N-M)/(M+1) equals E(y) from showProperties, 2·48/5 = 19.2 with the
		// defaults; Stat.findPoissonP is summed over each integer y in the range.
		int x1 = jDraw - jSuccessGoal;
		int x2 = jDraw2 - jSuccessGoal;
		double dMean = jSuccessGoal * (double)(jPopSize-jPopSuccess) / (jPopSuccess+1d);
		
		results +="Poisson Approximation\r\n";
		results +="\r\n";
		results +="  Mean: E(y) = k(N-M)/(M+1) = " + Myfu.wD(dMean) + "\r\n";
		results +="\r\n";

		for (int i = x1; i < x2 + 1; i++) {
			dPo = Stat.findPoissonP(dMean, i);
			dProb = dProb + dPo;
		 }
		
		if ( x1 < x2) {
			results +="  P(" + x1 + " \u2264 y \u2264 " + x2 + ") = " + Myfu.wProbDE(dProb) + "\r\n";
		} else {
			results +="  P(y = " + x1 + ") = " + Myfu.wProbDE(dProb) + "\r\n";	
		}
		results +="\r\n";
		results +="\r\n";		
		
		
		return results;
	}
	//--------------------------------------------------------------------------------------------------------------
	private String showGammaApproximation() {
		String results = "";
		
        double dpMN;
		double dProb; 
		double dy1;
        double dy2;    
		// The y bounds get the same half-unit continuity correction as the normal case, giving 7.5
		// and 18.5 for the defaults. They are divided by the scale (N+1)/(M+1) = 10.6, giving
		// about 0.708 and 1.745, before Stat.findIncGamma is called with shape k.
		dy1 = (double)jDraw - jSuccessGoal - .5d;
		dy2 = (double)jDraw2 - jSuccessGoal + .5d;
		double dShape = jSuccessGoal * 1d;
		double dScale = (jPopSize + 1d) / (jPopSuccess + 1d);
		
		double dX1 = dy1 / dScale;
		double dX2 = dy2 / dScale;
		results +="Gamma Approximation\r\n";
		results +="\r\n";
		dpMN = (jPopSuccess * 1d) / jPopSize;
		
		results +="  where M/N = " + Myfu.wD(dpMN)+ " is small\r\n";
		
		results +="\r\n";
		results +="  y1 = " + Myfu.wD(dy1) + "\r\n";
		results +="  y2 = " + Myfu.wD(dy2) + "\r\n";
		results +="  shape = k = " + jSuccessGoal + "\r\n";
		results +="  scale = (N+1)/(M+1) = " + Myfu.wD(dScale) + "\r\n";
		results +="\r\n";
		
		double da = Stat.findIncGamma(dX1, dShape);			 				   								
		double db = Stat.findIncGamma(dX2, dShape);
		// The probability is the difference of the two Stat.findIncGamma values at the scaled
		// bounds.
		dProb = db - da;
				
		results +="  P(" + Myfu.wD(dy1) + " < y < " + Myfu.wD(dy2) + ") = " + Myfu.wProbDE(dProb) + "\r\n";
		results +="\r\n";
		results +="\r\n";
		
		return results;
	}
	//--------------------------------------------------------------------------------------------------------------
	private String showGammaApproximation2() {
		String results = "";
		
        double dpMN;
		double dProb; 
		double dy1;
        double dy2;
		// Same steps as showGammaApproximation except that the scale is N/M; the defaults give 13,
		// so the bounds 7.5 and 18.5 become about 0.577 and 1.423.
		dy1 = (double)jDraw - jSuccessGoal - .5d;
		dy2 = (double)jDraw2 - jSuccessGoal + .5d;
		double dShape = jSuccessGoal * 1d;
		double dScale = (jPopSize * 1d) / jPopSuccess;
		dpMN = (jPopSuccess * 1d) / jPopSize;
		
		double dX1 = dy1 / dScale;
		double dX2 = dy2 / dScale;
		results +="Gamma Approximation(2)\r\n";
		results +="\r\n";
		
		results +="  where M/N = " + Myfu.wD(dpMN)+ " is small\r\n";
		results +="\r\n";
		results +="  y1 = " + Myfu.wD(dy1) + "\r\n";		
		results +="  y2 = " + Myfu.wD(dy2) + "\r\n";
		results +="  shape = k = " + jSuccessGoal + "\r\n";
		results +="  scale = N/M = " + Myfu.wD(dScale) + "\r\n";
		results +="\r\n";		
		double da = Stat.findIncGamma(dX1, dShape);			 				   								
		double db = Stat.findIncGamma(dX2, dShape);
		dProb = db - da;
		results +="  P(" + Myfu.wD(dy1) + " < y < " + Myfu.wD(dy2) + ") = " +
				Myfu.wProbDE(dProb) + "\r\n";
		results +="\r\n";
		results +="\r\n";
		
		return results;
	}
}
