/*
 * Shows a dialog that reads a count k (or a pair k1 k2) and a rate λ, then writes a text report on
 * a Poisson distribution to MainActivity.tvResult and switches the pager to page 2. The OK handler
 * parses and normalises the inputs into jLower, jUpper and dRate and sets the flags bInput and
 * bElligibleK. doPoisson then picks either the help text or the report. The report steps share
 * state through fields and must run in order: setDomain fills jK, findPMF fills dPMF from jK,
 * findMaxPMF scales the PMF chart, and findCDF fills dCDF before graphCDF reads it.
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

public class PoissonDistribution extends DialogFragment {
    LayoutInflater inflater; // for Dialog from DialogFragment
    View v; // inflated dialog layout
    EditText etLower, etRate, etSig;
    
    private double[] dPMF;
    private double[] dCDF;
    private int jLower, jUpper;
    /**
     * Filled by setDomain with jgraph evenly spaced k values starting at 0; dPMF and dCDF hold
     * values at the same indexes.
     */
    private int[] jK; // k values shown in the graphs
    private double dRate;
    private int jgraph = 21; // number of rows in the graphs
    private int jhigh = 20; // maximum number of stars in a row
    private double dMax; // Largest Y
    /**
     * Cleared when k cannot be parsed or is negative; the title then omits k, and the probability
     * and normal approximation sections are skipped. Nothing in this class sets it back to true.
     */
    private boolean bElligibleK = true;
    /**
     * False when the rate is not positive, which makes doPoisson show the help text instead of the
     * report.
     */
    private boolean bInput = true;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_poisson, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
        		// The fields are looked up at click time from the layout inflated in
        		// onCreateDialog.
        		etLower = (EditText) v.findViewById(R.id.poissonk);
        		etRate = (EditText) v.findViewById(R.id.poissonrate);
        		String etLowerContent = etLower.getText().toString();
        		String etRateContent = etRate.getText().toString();
        		String sLower = Myfu.changeFractionIntoDecimal(etLowerContent);
        		String sRate = Myfu.changeFractionIntoDecimal(etRateContent);
        		// Accept comma as the decimal separator
        		if (Myfu.isCommaAsDecimalSeparator()) {
        			sLower = sLower.replace(',', '.');
        			sRate = sRate.replace(',', '.');
        		}
        		
        		bInput = true;
        		try {
        			// A single k is repeated so that both k1 and k2 are present
        			String temp = sLower + " " + sLower;
        			// Collapsing runs of whitespace turns "2 5" into "2 5 2 5", so temp2[0] and
        			// temp2[1] are k1 and k2, while "3" becomes "3 3", giving k1 = k2 = 3. An
        			// empty field leaves only an empty string, whose parse throws.
        			String temp1 = temp.trim().replaceAll("\\s+", " ");
        			String[] temp2 = temp1.split(" ");
        			double dLower = Double.parseDouble(temp2[0]);
        			// Decimal input is rounded to the nearest integer, so 2.6 becomes k = 3.
        			jLower = (int)Math.round(dLower);
        			double dUpper = Double.parseDouble(temp2[1]);
        			jUpper = (int)Math.round(dUpper);
        		} catch (NumberFormatException ex) {
        			bElligibleK = false;
        		}
        		try {
        			// An empty rate defaults to 1. If parsing fails, dRate keeps its previous
        			// value, which is 0.0 on first use and then fails the positivity check below.
        			if (sRate.trim().length() < 1)
        				sRate = "1";
        			dRate = Myfu.rFrac(sRate);
        		} catch (NumberFormatException ex2) {
        			bElligibleK = false;
        		}
        		if (jLower > jUpper) { // Detect and correct swap error
        			int j = jLower;
        			jLower = jUpper;
        			jUpper = j;
        		}
        		if (jLower < 0) { // This covers jUpper < 0, too.
        			bElligibleK = false;
        		}
        		// A positive λ is required because the report takes √λ and 1/λ.
        		if (dRate <= 0.0) {
        			bInput = false;
        		}
        		
        		doPoisson();
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();
    }
    
    public void doPoisson() {
    	String str = "";
	    if (!bInput) {
	    	str = str + showHowTo();
	    }
	    else {
	    	str = str + showPoisson();
    	}
        MainActivity.tvResult.setText(str);
        MainActivity.mViewPager.setCurrentItem(2);
    }
    
    private String showHowTo() {
    	String str = "";
    	str += "POISSON DISTRIBUTION" + "\r\n";
    	str += "\r\n";
    	str += "It gives a probability of a Poisson distribution." + "\r\n";
    	str += "\r\n";
    	str += "  Number of successes k (or k1 < k2)  or" + "\r\n";
    	str += "  Significance level (0< sig \u2264 " + Myfu.wDD(0.5) + ")" + "\r\n";
    	str += "  Parameter rate \u03bb (average number of events)" + "\r\n";
    	str += "\r\n";
    	str += "Please check your input." + "\r\n";
    	
    	str += "\r\n";
    	str += "The following can be the questions you can solve with Poisson distribution:" + "\r\n";
    	str += "\r\n";
    	str += "1. Suppose accidents occur at an intersection at the rate of " + Myfu.wDD(1.15) + " per week."
    			+ " Determine the probability that there is more than a single accident in a week."
    			+ " (k=1, \u03bb=" + Myfu.wDD(1.15) + ")"
    			+ "\r\n";
    	str += "\r\n";
    	str += "2. The number of calls coming per minute into a hotel reservation center is Poisson random variable"
    			+ " with mean " + Myfu.wDD(2.4) 
    			+ "per minute. Find the probability that no calls come in a given one minute period."
    			+ " (k=0, \u03bb=" + Myfu.wDD(2.4) + ")"  
    			+ "\r\n";
    	str += "\r\n";
    	str += "\r\n";

    	return str;
    }
    
    private String showPoisson() {
    	String str="";
    	str += showTitle();
    	// The order matters: findPMF reads jK from setDomain, graphPMF divides by dMax from
    	// findMaxPMF, and graphCDF reads dCDF from findCDF.
    	setDomain();
    	findPMF();
    	findMaxPMF();
    	str += graphPMF();
    	findCDF();
    	str += graphCDF();
    	// Each findOneCDF call sums k+1 PMF terms, so these sections run only for a valid k with
    	// k2 ≤ 500.
    	if ((jUpper < 501) && bElligibleK) {
        	str += showProbability();
        	str += showNormalApproximation();
    	}
    	str += showProperties();
    	return str;
    }
    
    private String showTitle() {
    	String str = "";
    	str += "POISSON DISTRIBUTION PROBABILITY" + "\r\n";
    	str += "\r\n";
    	if (!bElligibleK) { str += "  Random variable k = " + "\r\n"; }
    	else if (jLower < jUpper) {
    		str += "  Lower bound k1 = " + jLower + "\r\n";
    		str += "  Upper bound k2 = " + jUpper + "\r\n";
    	}
    	else
    		str += "  Random variable k = " + jLower + "\r\n";
    	str += "  Parameter rate \u03bb = " + Myfu.wDD(dRate) + "\r\n";
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }

    private void setDomain() {
    	jK = new int[jgraph];
    	// For λ = 2.4, dMaxK is 9.6, raised to 21, so the step is floor(21/20) = 1 and k runs
    	// 0..20. For λ = 10 it is 40, the step is 2 and k runs 0, 2, …, 40.
    	double dMaxK = dRate * 4.0;  // graph domain spans four times the rate
    	if (dMaxK < jgraph) {
    		dMaxK = (double)jgraph;
    	}
    	int jInterval = (int)Math.floor(dMaxK / (jgraph - 1));
    	if (jInterval < 1) {
    		jInterval = 1;
    	}
    	for (int i = 0; i < jgraph; i++) {
    		jK[i] = i * jInterval;
    	}
    }
    
    private void findPMF() {
    	dPMF = new double[jgraph];
    	for (int i = 0; i < jgraph; i++) {
    		dPMF[i] = findOnePMF(jK[i], dRate);
    	}
    }

	/**
	 * Returns whatever Stat.findPoissonP2 gives; note that its arguments are passed in the order
	 * (mean, x).
	 */
	private double findOnePMF(int x, double mean) {
    	double dY;
    	dY = Stat.findPoissonP2(mean, x);
    	return dY;
    }

	/**
	 * dMax becomes the divisor that scales the PMF bars, so the tallest bar gets jhigh stars.
	 */
	private void findMaxPMF() {
    	dMax = dPMF[0];
    	for (int i = 1; i < jgraph; i++) {
    		if (dPMF[i] > dMax)
    			dMax = dPMF[i];
    	}
	}
	
    private String graphPMF() {
    	String str = "Probability Mass Function (PMF)";
    	str += "\r\n";
    	str += "\r\n";
    	str += "  f(k,\u03bb) = \u03bb^k\u00b7exp(-\u03bb) / k!" + "\r\n";
    	str += "\r\n";
    	str += "     k    f(k) = P(k)" + "\r\n";
    	str += "  -------------+-------------------+" + "\r\n";
    	int k;
    	double dY;
    	for (int i = 0; i < jgraph; i++)
    	{
    		k = jK[i];
    		str += Myfu.wJR(6, k) + " ";
    		str += Myfu.wDRR(7, dPMF[i]) + " |";
    		// Bars are relative to the largest PMF value: a value half of dMax gives (int)(0.5·20
    		// + 0.5) = 10 stars.
    		dY = dPMF[i] / dMax;
    		int jStars = (int)(dY * jhigh + 0.5);
    		if (jStars > jhigh)
    			jStars = jhigh;
    		for (int j = 0; j < jStars; j++) {
    			str += "*";
    		}
    		str += "\r\n";
    	}
    	str += "  -------------+-------------------+" + "\r\n";
    	str += "  k: Number of successes" + "\r\n";
    	str += "\r\n";
    	// Lists P(i) for every integer from k1 to k2 inclusive. These are computed afresh because
    	// such k values need not lie on the jK grid.
    	for (int i = jLower; i < jUpper+1; i++) {
    		str += "  P(" + i + ") = " + Myfu.wProbDE(findOnePMF(i, dRate)) + "\r\n";
    	}
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }
    
    private void findCDF() {
    	int k;
    	dCDF = new double[jgraph];
    	for (int i = 0; i < jgraph; i++)
    	{
    		k = jK[i];
    		dCDF[i] = findOneCDF(k, dRate);
    	}
    }

    /**
     * Adds the PMF terms from 0 through k, so k = 2 gives P(0) + P(1) + P(2).
     */
    private double findOneCDF(int k, double mean) {
    	double dY = 0.0;
    	int jk1 = k + 1;
    	for (int i = 0; i < jk1; i++) {
    		dY += findOnePMF(i, mean);
    	}
    	return dY;
    }
    
    private String graphCDF() {
    	String str = "";
    	str += "Cumulative Distribution Function (CDF)" + "\r\n";
    	str += "\r\n";
    	str += "  F(k;\u03bb) = \u03A3f(k;\u03bb)" + "\r\n";
    	str += "\r\n";
    	str += "     k   F(k) = P(\u2264k)" + "\r\n";
    	str += "  -------------+-------------------+" + "\r\n";
    	double dY;
      	for (int i = 0; i < jgraph; i++)
    	{
    		str += Myfu.wJR(6, jK[i]) + " ";
    		str += Myfu.wDRR(7, dCDF[i]) + " |";
    		// The CDF is not rescaled because it already lies in [0, 1]: F = 0.5 gives 10 stars,
    		// and the cap stops a rounded sum just above 1 from exceeding jhigh.
    		dY = dCDF[i];
    		int jStars = (int)(dY * jhigh + 0.5);
    		if (jStars > jhigh)
    			jStars = jhigh;
    		for (int j = 0; j < jStars; j++) {
    			str += "*";
    		}
    		str += "\r\n";
    	}
    	str += "  -------------+-------------------+" + "\r\n";
    	str += "  k: Number of successes" + "\r\n";
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }

    
    private String showProbability() {
    	String str = "";
    	str += "Probabilities with Poisson Distribution" + "\r\n";
    	str += "\r\n";
    	// Subtracting P(k1) from F(k1) leaves P(k < k1). With k1 = k2 = 1 this is P(0).
    	double dl2 = findOneCDF(jLower, dRate) - findOnePMF(jLower, dRate);
    	// F(k2) − F(k1) + P(k1) equals P(k1 ≤ k ≤ k2). When k1 = k2 it reduces to P(k1).
    	double dl1 = findOneCDF(jUpper, dRate) - findOneCDF(jLower, dRate) + findOnePMF(jLower, dRate);
    	// Whatever is left of the total is P(k > k2). For k = 1 and λ = 1.15 this answers the help
    	// text's "more than a single accident" question.
    	double dr = 1.0 - dl2 - dl1;
    	str += "  P(k < " + jLower + ") = " + Myfu.wProbDE(dl2) + "\r\n";
    	if (jLower < jUpper) {  // Range
        	str += "  P(" + jLower + " \u2264 k \u2264 " + jUpper + ") = " 
        		+ Myfu.wProbDE(dl1) + "\r\n";
    	}
    	else {  // single random variable, k
        	str += "  P(k = " + jLower + ") = " + Myfu.wProbDE(dl1) + "\r\n";  
    	}
    	str += "  P(k > " + jUpper + ") = " + Myfu.wProbDE(dr) + "\r\n";
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }
    
    private String showNormalApproximation() {
    	String str = "";
    	double dSD = Math.pow(dRate, 0.5);  // standard deviation
    	// This continuity correction widens the integer range by half a unit on each side. For λ =
    	// 4 and k = 3 the interval is 2.5..3.5, giving z values (2.5−4)/2 = −0.75 and (3.5−4)/2 =
    	// −0.25.
    	double dLb = jLower - 0.5;  // lower bound of k1
    	double dUb = jUpper + 0.5;  // upper bound of k2
    	double dZ1 = (dLb - dRate) / dSD;
    	double dZ2 = (dUb - dRate) / dSD;
    	
        double dl2 = Stat.findLeftFromZ(dZ1);// Case y < jLower
        double dl1 = Stat.findLeftFromZ(dZ2);// Case y <= jUpper
        // The approximate probability is the difference between the two findLeftFromZ values at
        // the upper and lower z.
        double dL = dl1 - dl2;  // Case jLower <= y <= jUpper
        str += "Probability Calculation with Normal Approximation" + "\r\n";
        str += "\r\n";
        str += "  mean = " + Myfu.wDD(dRate) + "\r\n";
        str += "  st dev = " + Myfu.wDD(dSD) + "\r\n";
        str += "\r\n";
        
        // Show sequence
        str += "  P(" + jLower + " \u2264 k \u2264 " + jUpper + ")" + "\r\n";
        str += "  = P(" + Myfu.wDD(dLb) 
        		+ " < X < " + Myfu.wDD(dUb) + ")" + "\r\n";
        str += "  = P((" + Myfu.wDD(dLb) + "-" + Myfu.wDD(dRate) 
        		+ ")/" + Myfu.wDD(dSD) + " < X < " 
         		+ "\r\n";
        str += "      (" + Myfu.wDD(dUb) + "-" + Myfu.wDD(dRate) 
        		+ ")/" + Myfu.wDD(dSD) + ")" 
        		+ "\r\n";
        str += "  = P(" + Myfu.wDD(dZ1)
        		+ " < Z < " + Myfu.wDD(dZ2) + ")" + "\r\n";
        str += "  = " + Myfu.wProbDE(dL) + "\r\n";
        str += "\r\n";
    	str += "\r\n";
    	return str;
    }
    
    private String showProperties() {
    	String str = "";
    	str += "Properties of the PMF" + "\r\n";
    	str += "\r\n";
    	str += "  Expected mean = \u03bb = " + Myfu.wDD(dRate) + "\r\n";
    	str += "\r\n";
    	str += "  Variance (v) = \u03bb = " + Myfu.wDD(dRate) + "\r\n";
    	str += "\r\n";
    	str += "  Standard deviation (s) = \u221av = " + Myfu.wDD(Math.pow(dRate, 0.5)) + "\r\n";
    	str += "\r\n";
    	// These use λ^−0.5 for the skewness and λ^−1 for the excess kurtosis.
    	str += "  Skewness = 1 / \u221a\u03bb = " + Myfu.wDD(Math.pow(dRate, -0.5)) + "\r\n";
    	str += "\r\n";
    	str += "  Ex. Kurtosis = 1 / \u03bb = " + Myfu.wDD(Math.pow(dRate, -1.0)) + "\r\n";
    	str += "\r\n";
    	str += "\r\n";
    	return str;
    }
   
}
