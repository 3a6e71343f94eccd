/*
 * Runs a sign test on two paired samples from a dialog and writes the report into the main
 * activity's result text view. The OK button reads a Monte Carlo simulation count and clamps it,
 * then calls doSignPairTest. That method prints instructions when the data fail isDataOK, and
 * otherwise builds the report. showSignPairTest fixes the order: startValues sizes the arrays,
 * copyData and findDifference fill them, countPositiveNegative counts signs, and findEachProb
 * builds the binomial tail sums that the show and say methods read from shared fields.
 * doMonteCarlo reruns findDifference and countPositiveNegative on shuffled data, which overwrites
 * the sign counts, so it has to come last.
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

public class SignPair extends DialogFragment {
	private boolean bDataOK;
	private boolean bInput;						// true: dialog input accepted
	/**
	 * Monte Carlo p-values: share of simulations on the positive side, on the negative side, and
	 * for the two counts added together.
	 */
	private double dPosP, dNegP, dSumP;
	private double[] dDiff;
	/**
	 * Indexed by the number of positive signs i, from 0 to jSum. dProbability[i] is P(X = i) and
	 * dProbSumG[i] is P(X ≥ i). dProbSumL[i] is P(X ≤ i), and dProbSumN[i] is twice the smaller
	 * tail, capped at 1. The arrays have jLess + 1 slots, but only the first jSum + 1 are filled.
	 */
	private double[] dProbability, dProbSumN, dProbSumG, dProbSumL;
	/**
	 * data[0] and data[1] hold the two samples; the Monte Carlo loop overwrites them with shuffled
	 * values.
	 */
	private double[][] data;
	private double dSig;		// significance level
	/**
	 * Both samples joined into one array of length 2 * jLess, reshuffled once per simulation.
	 */
	private double[] dataPool;
	/**
	 * Number of pairs, taken from the size of sample 0.
	 */
	private int jLess;
	/**
	 * Number of simulations, kept between 0 and 50000; 0 means no Monte Carlo section.
	 */
	private int jMonte;
	/**
	 * The Old fields keep the observed counts while the loop reuses jPositive and jNegative; the
	 * Success fields count simulations at least as extreme as observed.
	 */
	private int jNegative, jNegativeOld, jNegativeSuccess;
	private int jPositive, jPositiveOld, jPositiveSuccess;
	private int jSimul;
	private int jSuccess;
	/**
	 * Count of nonzero differences, so tied pairs drop out of the binomial; it can be smaller than
	 * jLess.
	 */
	private int jSum;
	EditText etMonteCarlo;
	LayoutInflater inflater;
	View v;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// doSignPairTest calls isDataOK again, so the report reflects the data as they are when OK
    	// is pressed.
    	bDataOK = isDataOK();
		inflater = getActivity().getLayoutInflater();
		// The inflated view is kept in a field so the OK listener can find the input box inside
		// it.
		v = inflater.inflate(R.layout.dialog_signpair, null);
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Reset on every dialog build, so a missing or unparsable entry leaves the Monte Carlo
		// step off.
		jMonte = 0;	// default
        builder.setView(v)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           	@Override
				public void onClick(DialogInterface dialog, int id) {
		        	   String stemp;
		        	   double dTemp;
		        	   etMonteCarlo = (EditText)v.findViewById(R.id.signpairmontecarlo);				// Monte Carlo
		        	   try {			// preventing error
		        		   stemp = etMonteCarlo.getText().toString();		
		        		   stemp = Myfu.changeFractionIntoDecimal(stemp);
		        		   // Replacing ',' with '.' accepts a comma as the decimal separator; for
		        		   // example "1,5" parses to 1.5.
		        		   dTemp = Double.parseDouble(stemp.replace(',', '.'));
		        		   // The cast truncates and the bounds clamp the value: "12.7" gives 12,
		        		   // "-3" gives 0 and "80000" gives 50000.
		        		   jMonte = (int) dTemp;
		        		   if (jMonte < 0)	jMonte = 0;
		        		   if (jMonte > 50000)	jMonte = 50000;
		        	   } catch (NumberFormatException e) {		
		        		   jMonte = 0;		// if no valid number of simulations, then assume 0 (no Monte Carlo simulation)
		        	   }	
		        	   bInput = true;
		        	   doSignPairTest();
		           }
		       })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                   }
               });
        return builder.create();
    }
 
	public  void doSignPairTest() {
		String stemp;
		if(!isDataOK()) {		// instructions
			stemp = showDataError();
			MainActivity.tvResult.setText(stemp);
		} else {
			stemp = showSignPairTest();
			stemp = stemp + "\r\n";
			MainActivity.tvResult.setText(stemp);
		}
		// The page changes whether the instructions or the results were written.
		MainActivity.mViewPager.setCurrentItem(2);							// auto move to the Result tab
	}
	
	private boolean isDataOK() {
		boolean bOK;
		// The raw text is checked first, so the sample-size queries below only run on text that
		// passes.
		bOK = Myread.checkEligibility(MainActivity.etData.getText().toString());		// first check if there is any data
		if(!bOK)	return false;
		try {
			bOK = true;
			// The test needs two groups with equal sizes; any exception from these queries counts
			// as data that is not OK.
			if(Myvar.getGroupSu() < 2)		bOK = false;		// less than 2 samples, does not work
			if(Myvar.getSampleSize(0) != Myvar.getSampleSize(1))	bOK = false;
		} catch (Exception e) {
			bOK = false;		// error
		}
		return bOK;
	}
	
	private String showDataError() {
		String stemp = "";
		stemp = stemp + "SIGN TEST for paired samples\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "It is a nonparametric test used when comparing two related or matched samples. ";
		stemp = stemp + "It can be used as an alternative to the t-test for matched pairs when the population ";
		stemp = stemp + "cannot be assumed to be normally distributed. ";
		// The instruction text ends with two sample rows of 11 values each, showing the input the
		// test accepts.
		stemp = stemp + "Two data sets are needed and they should have the same sample number of elements.\r\n";
		stemp = stemp + "\r\n";
		// example
		stemp = stemp + "( 21 22 21 19 18 25 16 18 21 24 21 )\r\n";
		stemp = stemp + "( 14 21 24 16 18 20 15 20 17 16 18 )\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}
	
	/**
	 * The step order matters: each step reads fields set by the one before it.
	 */
	private String showSignPairTest() {
		String stemp = "";
		startValues();
		copyData();
		findDifference();
		countPositiveNegative();
		findEachProb();
		// show results
		stemp = stemp + Mysu.showPlotsOfPairDifferences();
		stemp = stemp + showDiffTable();
		stemp = stemp + showTitle();
		stemp = stemp + showHypothesisNE();
		stemp = stemp + showProbabilitiesNE();	
		stemp = stemp + sayCommentsNE();
		// The direction of the one-tailed test follows the larger sign count. Equal counts take
		// the else branch; for example, 7 positive and 3 negative gives the GT test.
		if(jPositive > jNegative) {
			stemp = stemp + showHypothesisGT();
			stemp = stemp + showProbabilitiesGT();
			stemp = stemp + sayCommentsGT();
		} else {
			stemp = stemp + showHypothesisLT();
			stemp = stemp + showProbabilitiesLT();
			stemp = stemp + sayCommentsLT();
		}
		if (jMonte > 0)	stemp = stemp + doMonteCarlo();			// do Monte Carlo simulation
		return stemp;
	}

	private void startValues() {
		dSig = Myvar.getdSigLevel();
		// isDataOK has already required sample 1 to have this same size.
		jLess = Myvar.getSampleSize(0);
		jPositive = 0;
		jNegative = 0;
		jSum = 0;
		dDiff = new double[jLess];
		dProbability = new double[jLess + 1];
		dProbSumN = new double[jLess + 1];
		dProbSumG = new double[jLess + 1];
		dProbSumL = new double[jLess + 1];
	}
	
	private void copyData(){
		data = new double[2][jLess];		// two samples but the same lenghth
		for(int i = 0; i < 2; i++) {
			for(int j = 0; j < jLess; j++) {
				data[i][j] = Myvar.getElement(i, j);
			}
		}
	}
	
	private void findDifference() {
		for(int i = 0; i < jLess; i++) {
			// Sign convention: a positive difference means the second sample's value is larger.
			dDiff[i] = data[1][i] - data[0][i];		// X2 - X1
		}
	}
	
	private void countPositiveNegative() {
		jPositive = 0;
		jNegative = 0;
		for(int i = 0; i < jLess; i++) {
			// Zero differences count in neither total; for example, differences {3, 0, -1} give 1
			// positive, 1 negative and jSum 2.
			if(dDiff[i] > 0)		jPositive++;
			else if(dDiff[i] < 0)	jNegative++;
		}
		jSum = jPositive + jNegative;		// total number of positive and negative signs
	}
	
	private String showDiffTable() {
		String stemp = "";
		stemp = stemp + "DATA, DIFFERENCE, and SIGN\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "        X1      X2   X2-X1  SIGN\r\n";
		stemp = stemp + "  ------------------------------\r\n";
		for(int i = 0; i < jLess; i++) {
			stemp = stemp + "   " + Myfu.wDR(7, Myvar.getElement(0, i));
			stemp = stemp + " " + Myfu.wDR(7, Myvar.getElement(1, i));
			stemp = stemp + " " + Myfu.wDR(7, dDiff[i]);
			stemp = stemp + "    ";
			if(dDiff[i] < 0)			stemp = stemp + "- ";
			else if(dDiff[i] > 0)	stemp = stemp + "+ ";
			else					stemp = stemp + "  ";
			stemp = stemp + "\r\n";
		}
		stemp = stemp + "  ------------------------------\r\n";
		stemp = stemp + "   " + Myfu.wDR(7, Myvar.getMedian(0));
		stemp = stemp + " " + Myfu.wDR(7, Myvar.getMedian(1));
		stemp = stemp + "  ← medians" + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  number of positive sign = " + jPositive + "\r\n";
		stemp = stemp + "  number of negative sign = " + jNegative + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}

	/**
	 * Builds every table from jSum trials at p = 0.5. With jSum = 3 the probabilities are 1/8,
	 * 3/8, 3/8, 1/8, and dProbSumG is {1, 7/8, 4/8, 1/8}. dProbSumL is then {1/8, 4/8, 7/8, 1},
	 * and dProbSumN is {0.25, 1, 1, 0.25}.
	 */
	private void findEachProb() {
		int j;
		double dSum;
		dProbSumN[0] = 0;
		dProbSumG[jSum] = 0;
		// initial
		for(int i = 0; i < jSum + 1; i++) {
			j = i;
			dProbability[i] = Myfu.findPfromNPX(jSum, 0.5, j);		// binomial probability of exactly i signs
		}
		// adding from one side to the other
		dSum = 0;
		// Summing from the top index down gives each upper tail P(X ≥ i) in one pass.
		for(int i = jSum; i > -1; i--) {
			dSum = dSum + dProbability[i];		// adding from last to first
			dProbSumG[i] = dSum;
		}
		for(int i = 0; i < jSum+1; i++) {
			// Because p = 0.5 makes the distribution symmetric, P(X ≥ jSum − i) equals P(X ≤ i).
			dProbSumL[i] = dProbSumG[jSum - i];
		}
		// combine from both sides
		for(int i = 0; i < jSum + 1; i++) {
			if(dProbSumL[i] < dProbSumG[i])		dProbSumN[i] = dProbSumL[i] * 2;
			else								dProbSumN[i] = dProbSumG[i] * 2;
			// Near the middle both tails exceed one half. In the jSum = 3 case, index 1 has a
			// smaller tail of 4/8, which doubles to 1.0 before the cap is checked.
			if(dProbSumN[i] > 1)	dProbSumN[i] = 1;		// over 1 corrected
		}
	}

	private String showTitle(){
		String stemp = "";
		stemp = stemp + "SIGN TEST FOR PAIRED SAMPLES\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}	

	private String showHypothesisNE() {
		String stemp = "";
		stemp = stemp + "TWO-TAILED TEST\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  Ho: The distribution of two groups\r\n";
		stemp = stemp + "      is the same.\r\n";
		stemp = stemp + "  Ha: The distribution of two groups\r\n";
		stemp = stemp + "      is not the same.\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}

	private String showProbabilitiesNE() {
		String stemp = "";
		int jTemp;
		// In the Success column, rows strictly between jMin and jMax are left blank, so only the
		// two tails show as counted.
		int jMin = Math.min(jPositive, jNegative);
		int jMax = Math.max(jPositive, jNegative);
		stemp = stemp + "Probabilities from Binomial Distribution\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "  test statistic = " + jMin + ", " + jMax + "\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "    No     Prob.  Success " + "\r\n";
		stemp = stemp + "  ------------------------" + "\r\n";
		for(int i = 0; i < jSum + 1; i++) {
			jTemp = i;
			stemp = stemp + Myfu.wJR(6, jTemp) + "  ";
			stemp = stemp + Myfu.wDRR(8, dProbability[i]) + " ";
			if(i > jMin && i < jMax)	stemp = stemp + "        ";
			else					stemp = stemp + Myfu.wDRR(8, dProbability[i]);
			stemp = stemp + "\r\n";
		}
		stemp = stemp + "  ------------------------" + "\r\n";
		stemp = stemp + "   Sum  " + Myfu.wDRR(8, 1.0);
		// The two-tailed p-value is indexed by jPositive; by symmetry dProbSumN[jPositive] equals
		// dProbSumN[jNegative]. With 8 positive and 2 negative it is 2 * 56/1024, about 0.109.
		stemp = stemp + " " + Myfu.wDRR(8, dProbSumN[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  P(≤" + jMin + " or ≥" + jMax + ") = ";
		stemp = stemp + Myfu.wProbDE(dProbSumN[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";	
		return stemp;
	}

	private String sayCommentsNE() {
		String stemp = "";
		// The comparison is strict, so a p-value equal to the significance level does not reject.
		if(dProbSumN[jPositive] < dSig) {			// reject Ho
			stemp = stemp + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ The distribution of two groups is not the same.\r\n";
		} else {
			stemp = stemp + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}

	private String showHypothesisGT() {
		String stemp = "";
		stemp = stemp + "ONE-TAILED TEST\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  Ho: The distribution of two groups\r\n";
		stemp = stemp + "      is the same.\r\n";
		stemp = stemp + "  Ha: The distribution of group 1\r\n";
		stemp = stemp + "      is less than group 2.\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}

	private String showProbabilitiesGT() {
		String stemp = "";
		// This branch runs only when jPositive > jNegative, so jMax equals jPositive and the
		// shaded rows form the upper tail read from dProbSumG[jPositive].
		int jMax = Math.max(jPositive, jNegative);
		stemp = stemp + "Probabilities from Binomial Distribution\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "  test statistic = " + jPositive + "\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "    No     Prob.  Success " + "\r\n";
		stemp = stemp + "  ------------------------" + "\r\n";
		for(int i = 0; i < jSum + 1; i++) {
			stemp = stemp + Myfu.wJR(6, i) + "  ";
			stemp = stemp + Myfu.wDRR(8, dProbability[i]) + " ";
			if(i >= jMax)	stemp = stemp + Myfu.wDRR(8, dProbability[i]);
			else					stemp = stemp + "        ";
			stemp = stemp + "\r\n";
		}
		stemp = stemp + "  ------------------------" + "\r\n";
		stemp = stemp + "   Sum  " + Myfu.wDRR(8, 1.0);
		stemp = stemp + " " + Myfu.wDRR(8, dProbSumG[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  P(≥" + jMax + ") = ";
		stemp = stemp + Myfu.wProbDE(dProbSumG[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";	
		return stemp;
	}

	private String sayCommentsGT() {
		String stemp = "";
		if(dProbSumG[jPositive] < dSig) {			// reject Ho
			stemp = stemp + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ The distribution of group 1 is less than group 2.\r\n";
		} else {
			stemp = stemp + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}
	
	private String showHypothesisLT() {
		String stemp = "";
		stemp = stemp + "ONE-TAILED TEST\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  Ho: The distribution of two groups\r\n";
		stemp = stemp + "      is the same.\r\n";
		stemp = stemp + "  Ha: The distribution of group 1\r\n";
		stemp = stemp + "      is greater than group 2.\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}

	private String showProbabilitiesLT() {
		String stemp = "";
		// This branch runs when jPositive ≤ jNegative, so jMin equals jPositive and
		// dProbSumL[jPositive] is the lower tail P(X ≤ jPositive).
		int jMin = Math.min(jPositive, jNegative);
		stemp = stemp + "Probabilities from Binomial Distribution\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "  test statistic = " + jPositive + "\r\n";
		stemp = stemp + "\r\n";		
		stemp = stemp + "    No     Prob.  Success " + "\r\n";
		stemp = stemp + "  ------------------------" + "\r\n";
		for(int i = 0; i < jSum + 1; i++) {
			stemp = stemp + Myfu.wJR(6, i) + "  ";
			stemp = stemp + Myfu.wDRR(8, dProbability[i]) + " ";
			if(i <= jMin)	stemp = stemp + Myfu.wDRR(8, dProbability[i]);
			else			stemp = stemp + "        ";
			stemp = stemp + "\r\n";
		}
		stemp = stemp + "  ------------------------" + "\r\n";
		stemp = stemp + "   Sum  " + Myfu.wDRR(8, 1.0);
		stemp = stemp + " " + Myfu.wDRR(8, dProbSumL[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  P(≤ " + jMin + ") = ";
		stemp = stemp + Myfu.wProbDE(dProbSumL[jPositive]) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";	
		return stemp;
	}

	private String sayCommentsLT() {
		String stemp = "";
		if(dProbSumL[jPositive] < dSig) {			// reject Ho
			stemp = stemp + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ The distribution of group 1 is greater than group 2.\r\n";
		} else {
			stemp = stemp + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			stemp = stemp + "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}
	
	/**
	 * Pools both samples and shuffles them, splits the pool back into two halves and recounts the
	 * signs, then compares each count with the observed one. The direction of each comparison
	 * depends on which observed count was smaller. For example, with 2 positive and 8 negative
	 * observed, a run with 1 positive and 7 negative adds to the positive count (1 ≤ 2) but not
	 * the negative one (7 < 8).
	 */
	private String doMonteCarlo() {		// Monte Carlo permutation test
		String stemp = "";
		jSimul = 0;				// counter for the number of simulations
		jPositiveSuccess = 0;		// counter for simulations at least as extreme on the positive side
		jNegativeSuccess = 0;		// counter for simulations at least as extreme on the negative side
		jPositiveOld = jPositive;		// store number of points which fall on positive side
		jNegativeOld = jNegative;		// store number of points which fall on negative side
		combineDataMonte();		// combined data in a pool, dataPool
		for(int i = 0; i < jMonte; i++) {
			dataPool = Myfu.shuffleArray(dataPool);		// shuffle the dataPool array
			// These three calls overwrite data, dDiff, jPositive, jNegative and jSum, so the
			// exact-test output must already be built.
			allocateDataAfterShuffling();	
			findDifference();
			countPositiveNegative();
			if(jPositiveOld < jNegativeOld) {
				if(jPositive <= jPositiveOld)		jPositiveSuccess++;
				if(jNegative >= jNegativeOld)		jNegativeSuccess++;
			} else {
				if(jPositive >= jPositiveOld)		jPositiveSuccess++;
				if(jNegative <= jNegativeOld)		jNegativeSuccess++;
			}
			jSimul++;
		}
		// jSimul ends equal to jMonte, which showSignPairTest checks is above 0 before calling
		// this method.
		dPosP = (double) jPositiveSuccess / (double) jSimul;	// simulated p-value, positive side
		dNegP = (double) jNegativeSuccess / (double) jSimul;	// simulated p-value, negative side
		jSuccess = jPositiveSuccess + jNegativeSuccess;
		// The positive and negative counts are added together, and the sum is divided by the
		// number of simulations.
		dSumP = (double) jSuccess / (double) jSimul;			// simulated p-value, both sides
		// showing result
		stemp = stemp + "MONTE CARLO SIMULATIONS\r\n";
		stemp = stemp + "PERMUTATION TEST\r\n";
		stemp = stemp + "(Shuffling the data)\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "  critical value (+ -) = " + jPositiveOld + "  " + jNegativeOld + "\r\n";
		stemp = stemp + "  simulation: N = " + jSimul + "\r\n";
		if(jPositiveOld < jNegativeOld) {
			stemp = stemp + "  success+: n(Positive ≤ " + jPositiveOld + ") = " + jPositiveSuccess + "\r\n";
			stemp = stemp + "  p-value = " + jPositiveSuccess + " / " + jSimul + "\r\n";
			stemp = stemp + "          = " + Myfu.wProbDE(dPosP) + "\r\n";
			stemp = stemp + "\r\n";
			stemp = stemp + "  success-: n(Negative ≥ " + jNegativeOld + ") = " + jNegativeSuccess + "\r\n";
			stemp = stemp + "  p-value = " + jNegativeSuccess + " / " + jSimul + "\r\n";
			stemp = stemp + "          = " + Myfu.wProbDE(dNegP) + "\r\n";
		} else {
			stemp = stemp + "  success+: n(Positive ≥ " + jPositiveOld + ") = " + jPositiveSuccess + "\r\n";
			stemp = stemp + "  p-value = " + jPositiveSuccess + " / " + jSimul + "\r\n";
			stemp = stemp + "          = " + Myfu.wProbDE(dPosP) + "\r\n";
			stemp = stemp + "\r\n";
			stemp = stemp + "  success-: n(Negative ≤ " + jNegativeOld + ") = " + jNegativeSuccess + "\r\n";
			stemp = stemp + "  p-value = " + jNegativeSuccess + " / " + jSimul + "\r\n";
			stemp = stemp + "          = " + Myfu.wProbDE(dNegP) + "\r\n";
		}
		stemp = stemp + "\r\n";
		stemp = stemp + "  success±: n = " + jPositiveSuccess + " + " + jNegativeSuccess + " = " + jSuccess + "\r\n";
		stemp = stemp + "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
		stemp = stemp + "          = " + Myfu.wProbDE(dSumP) + "\r\n";
		stemp = stemp + "\r\n";
		stemp = stemp + "\r\n";
		return stemp;
	}
	
	private void combineDataMonte() {
		// Sample 0 fills the first jLess slots and sample 1 the rest; allocateDataAfterShuffling
		// splits the pool at the same boundary.
		dataPool = new double[jLess * 2];		// combined array
		for(int i = 0; i < jLess; i++) {
			dataPool[i] = Myvar.getElement(0, i);
		}
		for(int i = 0; i < jLess; i++) {
			dataPool[i + jLess] = Myvar.getElement(1, i);
		}
	}

	private void allocateDataAfterShuffling() {		
		for(int i = 0; i < jLess; i++) {
			data[0][i] = dataPool[i];
		}
		for(int i = 0; i < jLess; i++) {
			data[1][i] = dataPool[i + jLess];
		}
	}
}
