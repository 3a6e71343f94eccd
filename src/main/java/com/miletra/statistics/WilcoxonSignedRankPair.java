/*
 * Runs a Wilcoxon signed-rank test on two equal-sized paired samples held in Myvar and writes a
 * text report to MainActivity's result view. A dialog asks for a Monte Carlo trial count, and its
 * OK button calls doPairRankTest, which validates the data and then runs showPairRankTest. That
 * method calls a fixed chain of steps that share instance fields: differences X2 − X1, sorting of
 * absolute differences, ranking with zeros ranked 0 and ties averaged, signed ranks and the sums
 * W+ and W−. It then computes exact tail probabilities when fewer than 15 differences are nonzero,
 * two normal approximations, and optionally a random pair-swapping simulation. Each step reads
 * fields written by the one before, so the order of calls cannot be changed freely.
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

public class WilcoxonSignedRankPair extends DialogFragment
{
    LayoutInflater inflater;
    View dialogView;
    EditText etMonteCarlo;
    /**
     * Number of Monte Carlo trials taken from the dialog, clamped to 0..50000; zero skips the
     * simulation.
     */
    private int jMonte;
    private int jSimul;
    /**
     * Count of simulated trials whose W+ lies at least as far into the observed tail as the
     * observed W+.
     */
    private int jSuccessPlus;

	private boolean bDataOK;
	private boolean bInput;
	
	private int jN;
	/**
	 * Number of nonzero differences (N+ + N−). Pairs with D = 0 get rank 0 and are left out, so
	 * this value, not jN, sets the size of the null distribution.
	 */
	private int jNPM;
	/**
	 * Integer tail bound for the exact test: W+ rounded down when the lower tail is tested and up
	 * otherwise, so a tied half rank such as 4.5 becomes 4 or 5.
	 */
	private int jW;
	private double dSig;
	
	private double dProb1, dProb2;
	private double dZ, dZ2;

	private double[] dX1;
	private double[] dX2;
	private double[] dDiff;
	private double dMean1,  dMean2;
	private double dMedian1, dMedian2;
	
	private double[] absD;
	private double[] sortD;			// sorted |dDiff| values
	private double[] sRank;			// rank before adjust ties
	private double[] rank;			// adjusted ranks
	private double[] signedRank;
	
	private double dW, absW;
	private double dEW, dEW2, dSDW, dSDW2;
	/**
	 * Observed W+ and W−, kept during the simulation because each trial reruns the ranking steps
	 * and overwrites dWplus and dWminus.
	 */
	private double dWplusOld, dWminusOld; 
	private double dW2, dWplus, dWminus;
	private int jNplus, jNminus;

	private double tsW;
	private double dSmall, dBig;
	/**
	 * iSmall is the floor of the smaller rank sum and iBig the ceiling of the larger; they label
	 * the exact tail in the report.
	 */
	private int iSmall, iBig;
	
	private int maxW;
	/**
	 * Null probabilities of W+ = 0..maxW, with running sums taken from the bottom (forw) and from
	 * the top (back).
	 */
	private double [ ] dPW, dPWforw, dPWback;
	private double dProbW1, dProbW2;

	/**
	 * Pooled raw values: indices 0..jN−1 hold sample 1 and jN..2jN−1 hold sample 2, so pair i sits
	 * at i and jN+i.
	 */
	private double[] dataPool;
	private int iPos;	
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
	    bDataOK = isDataOK();
	    inflater = getActivity().getLayoutInflater(); // LayoutInflater
	    dialogView = inflater.inflate(R.layout.dialog_wilcoxonpairrank, null);
	    
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		jMonte = 0;
		alertDialogBuilder.setView(dialogView)
		
		.setPositiveButton("OK",new DialogInterface.OnClickListener()
		{	    	
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
			    try {
			        etMonteCarlo = (EditText) dialogView.findViewById(R.id.wilcoxonpairrankmontecarlo);
			        String dataEntered = etMonteCarlo.getText().toString();
			        String dataEntered0 = Myfu.changeFractionIntoDecimal(dataEntered);        
			        // Commas become dots so a decimal comma parses. The value is then truncated to
			        // an int and clamped, so 12.7 becomes 12 and 80000 becomes 50000.
			        double dMonteIn = Double.parseDouble(dataEntered0.replace(',', '.'));
			        jMonte = (int) dMonteIn;            
			        if (jMonte < 0) jMonte = 0;
			        if (jMonte > 50000) jMonte = 50000;
			    }
			    catch (NumberFormatException e)
			    {
			        // An empty or non-numeric entry ends up here; it turns the simulation off
			        // rather than blocking the test.
			        jMonte = 0;
			    }
				
				bInput = true;
				doPairRankTest();
			}
		})
		
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				
			}
		});

		return alertDialogBuilder.create();
	}
	
	public void doPairRankTest()
	{
		// Checks the data as it stands when OK is pressed. On failure, a usage text with an
		// example is shown instead of results.
		if (!isDataOK())
		{
			String S0 = showDataError();
			MainActivity.tvResult.setText(S0);
		}
		else
		{
			String S1 = showPairRankTest();
			MainActivity.tvResult.setText(S1 + "\r\n");
		}
		
		// Switches the pager to the page at index 2 in both cases, after the text is written.
		MainActivity.mViewPager.setCurrentItem(2);
	}
	
	private boolean isDataOK() //check input raw data 
	{
		boolean answer = true;

		//raw data input
		String allData = MainActivity.etData.getText().toString();
		// The raw text must first pass Myread.checkEligibility. Only then are the group count and
		// sizes queried, and any exception from those queries counts as invalid data.
		answer = Myread.checkEligibility(allData);
		if (!answer) return false;
		
		try 
		{			
			if (Myvar.getGroupSu()<2) answer = false;
			// Element i of group 0 is paired with element i of group 1, so both groups must have
			// the same length; groups beyond the first two are never read.
			if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) answer = false;
			
		}catch (Exception ex)
		{ 
			answer = false;
		}
		return answer;
	}
	
	private String showDataError()
	{
		String S1 = "WILCOXON SIGNED-RANK TEST with paired samples\r\n\r\n";
		S1 = S1 + "It is a nonparametric test used when comparing two related samples or matched samples. ";
		S1 = S1 + "It can be used as an alternative to the t-test for matched pairs when the population ";
		S1 = S1 + "cannot be assumed to be normally distributed. ";
		S1 = S1 + "Two data sets are needed and they should have the sample number of elements.\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + " ( 17 14  8 13 16 15 11 4 )\r\n";
		S1 = S1 + " ( 15 10 10  8  4 13  8 5 )\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showPairRankTest()
	{
		String S1 = "";
		S1 = S1 + Mysu.showPlotsOfPairDifferences();
		
		// Each step below fills fields read by the next. setValues sizes the arrays that later
		// steps index up to jN, and each ranking step works on the array produced by the step
		// before it.
		setValues();
		findDifference();
		findMeanMedian();
		sortAbsoluteDifference();
		giveBasicRank();
		adjustRankAccordingToTies();
		rearrangeRank();
		makeNegativeSignedRank();
		findValuesFromRank();
		decideTestStatistic();
		findTS1withNormal();
		findTS2withNormal();	
		S1 = S1 + showTitle();
		
		S1 = S1 + showTable();
		S1 = S1 + showNvalues();
		// Exact probabilities are computed only for fewer than 15 nonzero differences. Above that,
		// only the normal approximations are computed, and sayExcuse is printed instead of the
		// exact table.
		if (jNPM < 15)
		{
			findProbW();
			S1 = S1 + showProbW();
		}
		else
			S1 = S1 + sayExcuse();

		//two-tailed
		S1 = S1 + sayTwoTailedHypothesis();
		if (jNPM < 15)
		{
			S1 = S1 + showExactProb2();
			S1 = S1 + sayCommentsTwoTailed(dProbW2);
		}
		// Each approximation method writes dProb2, and the comment call right after it reads that
		// value. The second method then overwrites dProb2 for its own comment, so each show call
		// must directly precede its comment.
		S1 = S1 + showNormalApproxTwoTailed();
		S1 = S1 + sayCommentsTwoTailed(dProb2);
		S1 = S1 + showNormalApproxTwoTailed2();
		S1 = S1 + sayCommentsTwoTailed(dProb2);
		
		//one-tailed
		S1 = S1 + sayOneTailedHypothesis();
		if (jNPM < 15)
		{
			S1 = S1 + showExactProb1();
			S1 = S1 + sayCommentsOneTailed(dProbW1);
		}
		else
			S1 = S1 + sayExcuse();
		S1 = S1 + showNormalApproxOneTailed();
		S1 = S1 + sayCommentsOneTailed(dProb1);
		S1 = S1 + showNormalApproxOneTailed2();
		S1 = S1 + sayCommentsOneTailed(dProb1);
		// The simulation runs last because it overwrites dX1, dX2, the ranks and the rank sums
		// with shuffled data; everything printed before it used the observed sample.
		if (jMonte > 0)
		    S1 = S1 + doMonteCarlo();
		return S1;
	}

	/**
	 * Copies the paired values of groups 0 and 1 into fresh arrays of length jN. dDiff and absD
	 * are only sized here and are filled by findDifference.
	 */
	private void setValues()
	{
		jN = Myvar.getSampleSize(0);
		dX1 = new double[jN];
		dX2 = new double[jN];
		dDiff = new double[jN];
		absD = new double[jN];
		
		for (int i=0; i<jN; i++)
		{
			dX1[i] = Myvar.getElement(0, i);
			dX2[i] = Myvar.getElement(1, i);
		}
	}
	
	private void findDifference()
	{
		for (int i=0; i<jN; i++)
		{
			// Positive D means the second value is larger; for example, X1 = 17 and X2 = 15 give D
			// = −2 and |D| = 2.
			dDiff[i] = dX2[i] - dX1[i];
			absD[i] = Math.abs(dDiff[i]);
		}
	}
	
	private void findMeanMedian()
	{
		dMean1 = Myfu.findMean(dX1);
		dMean2 = Myfu.findMean(dX2);
		dMedian1 = Myfu.findMedian(dX1);
		dMedian2 = Myfu.findMedian(dX2);
	}
	
	private void sortAbsoluteDifference()
	{
		double temp;
		sortD = new double[jN];
		
		for (int i=0; i<jN; i++)
			sortD[i] = absD[i];
		
		// Exchange sort into ascending order on a copy, so absD keeps the pair order that
		// rearrangeRank needs. Zero differences end up at the front.
		for (int i=0; i<jN-1; i++)
			for (int j=i+1; j<jN; j++)
			{
				if (sortD[i] > sortD[j])
				{
					temp = sortD[i];
					sortD[i] = sortD[j];
					sortD[j] = temp;
				}
			}
	}
	
	private void giveBasicRank()
	{
		int rPos = 0;
		sRank = new double[jN];

		for (int i=0; i<jN; i++)
		{
			// Zero differences get rank 0 and positive ones get consecutive ranks from 1. Because
			// zeros sort first, sortD = {0, 1, 1, 3} gives sRank = {0, 1, 2, 3}.
			if (sortD[i] > 0)
				sRank[i] = (double) ++rPos;
			else
				sRank[i] = 0d;
		}
	}
	
	private void adjustRankAccordingToTies()
	{
		double rankSum, rankAVE;
		int firstPos, lastPos;
		
		firstPos = 0;
		lastPos = 0;
			
		// Each pass with i at or past firstPos looks for the first later value that is larger.
		// Positions i..j−1 then form one tie group with consecutive ranks, so the mean of its
		// first and last rank is the group average. firstPos jumps to j so that members of the
		// group are not revisited.
		for (int i=0; i<jN-1; i++)
		{		
			if (i >= firstPos) //the end of the current tie has not been found yet
			{				
				for (int j=i+1; j<jN; j++)
				{
					if (sortD[i] < sortD[j])
					{
						firstPos = i; //position of first tied member
						lastPos = j; //position after the last tied member
						rankSum = sRank[firstPos] + sRank[lastPos - 1];
						rankAVE = rankSum / 2d;
						for (int y = firstPos; y < lastPos; y++)
							sRank[y] = rankAVE;
						firstPos = lastPos;
						break;
					}
				}
			}
		}
			
		// The last group never meets a larger value, so it is averaged here. For {0, 1, 1, 3} with
		// ranks {0, 1, 2, 3}, the loop makes {0} → 0 and {1, 1} → 1.5, then this step keeps 3,
		// giving {0, 1.5, 1.5, 3}. With jN = 1 the loop is skipped and the single rank is averaged
		// with itself.
		rankSum = sRank[firstPos] + sRank[jN-1];
		rankAVE = rankSum / 2d;
		for (int i = firstPos; i < jN; i++)
			sRank[i] = rankAVE;
	}
	
	private void rearrangeRank()
	{
		rank = new double[jN];
		
		for (int i=0; i<jN; i++)
		{
			for (int j=0; j<jN; j++)
			{
				// Takes the rank of the first sorted entry equal to this |D|. Tied values share
				// one averaged rank, so the first match is enough; |D| = {1, 3, 1, 0} gets ranks
				// {1.5, 3, 1.5, 0}.
				if (absD[i] == sortD[j])
				{
					rank[i] = sRank[j];
					break;
				}
			}
		}
	}
	
	private void makeNegativeSignedRank()
	{
		signedRank = new double[jN];
		
		for (int i=0; i<jN; i++)
		{
			// Zero differences keep rank 0 either way, so they add nothing to W+ or W−.
			if (dDiff[i] < 0)
				signedRank[i] = rank[i] * -1d;
			else
				signedRank[i] = rank[i];
		}
	}

	private void findValuesFromRank()
	{
		dW = 0d;
		dWplus = 0d;
		dWminus = 0d;
		jNplus = 0;
		jNminus = 0;
		
		// Example: D = {−1, 3, 1, 0} gives signed ranks {−1.5, 3, 1.5, 0}, so W = 3, W+ = 4.5, W−
		// = 1.5, N+ = 2, N− = 1 and jNPM = 3. Entries equal to 0 are counted in neither sum.
		for (int i=0; i<jN; i++)
		{
			dW = dW + signedRank[i];
			if (signedRank[i] < 0d)
			{
				dWminus = dWminus + rank[i];
				jNminus += 1;
			}
			else if (signedRank[i] > 0d)
			{
				dWplus = dWplus + rank[i];
				jNplus += 1;
			}
		}
		absW = Math.abs(dW);
		jNPM = jNplus + jNminus;
	}
	
	private void decideTestStatistic()
	{
		tsW = dWplus;
		if (dWplus > dWminus)
		{
			dSmall = dWminus;
			dBig = dWplus;
		}
		else
		{
			dSmall = dWplus;
			dBig = dWminus;
		}
		
		// The tail follows the data. When W− is larger, the lower tail of W+ is used and W+ is
		// rounded down. Otherwise, including W+ = W−, the upper tail is used with W+ rounded up;
		// in the example, W+ = 4.5 gives jW = 5.
		if (dWminus > dWplus)
			jW = (int) Math.floor((double) dWplus);
		else
			jW = (int) Math.ceil((double) dWplus);
		iSmall = (int) Math.floor((double) dSmall);
		iBig = (int) Math.ceil((double) dBig);
	}
	
	//Calculates exact probabilities of W
	private void findProbW()
	{
		// maxW = N(N+1)/2 is the largest possible W+, reached when every nonzero difference is
		// positive; N = 3 gives maxW = 6 and arrays of 7 entries.
		maxW = jNPM * (jNPM + 1) / 2;
		dPW = new double[maxW + 1]; //candidates of Wilcoxon W: W value starts with 0
		dPWforw = new double[maxW + 1]; //candidates of Wilcoxon W: W value starts with 0
		dPWback = new double[maxW + 1]; //candidates of Wilcoxon W: W value starts with 0		
			
		//Calculate each probability
		for (int w = 0; w < maxW + 1; w++)
			dPW[w] = Stat.findWilcoxonPDF(w, jNPM);
		
		//left-sided cumulative probabilities are added upwards
		dPWforw[0] = dPW[0];
		for (int w = 1; w < maxW + 1; w++)
		{
			dPWforw[w] = dPWforw[w - 1] + dPW[w];            
		}
		
		//right-sided cumulative probabilities are added downwards
		dPWback[maxW] = dPW[maxW];
		for (int w = maxW - 1; w > -1; w--)
		{
			dPWback[w] = dPWback[w + 1] + dPW[w];
		}
		
		dProbW1 = 0.0d;
		// dProbW1 sums the tail that jW marks, either P(W+ ≤ jW) or P(W+ ≥ jW); for N = 3 and jW =
		// 5 it adds dPW[5] and dPW[6]. The doubled two-sided value is capped at 1, since doubling
		// a tail that reaches past the middle can exceed 1.
		if (dWminus > dWplus)
		{
			for (int w = 0; w < jW + 1; w++)
				dProbW1 += dPW[w];
		}
		else
		{
			for (int w = jW; w < maxW + 1; w++)
				dProbW1 += dPW[w];
		}
		dProbW2 = dProbW1 * 2d;
		if (dProbW2 > 1d) 
			dProbW2 = 1d;
	}
	
	private void findTS1withNormal()
	{
		// Approximation (1) subtracts 0.5 from |W|, the absolute sum of all signed ranks, and
		// divides by √(N(N+1)(2N+1)/6). For N = 3 the divisor is √14 ≈ 3.742, and |W| = 3 gives Z
		// ≈ 2.5/3.742 ≈ 0.668.
		dEW = 0.5d;
		dSDW = Math.sqrt((double) (jNPM * (jNPM + 1) * (2 * jNPM + 1)) / 6d);
		dZ = (absW - dEW) / dSDW;
	}
	
	private void findTS2withNormal()
	{	
		dW2 = dWplus;
		// Approximation (2) standardises W+ with mean N(N+1)/4 and SD √(N(N+1)(2N+1)/24). The
		// integer product is cast to double before dividing, so N = 2 gives 1.5, not 1. For N = 3
		// and W+ = 4.5: E = 3, SD ≈ 1.871 and Z ≈ 0.802.
		dEW2 = (double) ((jNPM + 1) * jNPM) / 4d;
		dSDW2 = Math.sqrt((double) ((jNPM + 1) * jNPM * (2 * jNPM + 1)) / 24d);
		dZ2 = (dW2 - dEW2) / dSDW2;
	}

	private String showTitle()
	{
		String S1 = "";
		
		S1 = S1 + "WILCOXON SIGNED-RANK TEST (PAIRED SAMPLES)\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showTable()
	{
		String S1 = "";
		
		S1 = S1 + " No      X1      X2       D     |D|\r\n";
		S1 = S1 + "-----------------------------------\r\n";
		
		for (int i=0; i<jN; i++)
		{
			S1 = S1 + Myfu.wJR(3, i+1) + " ";
			S1 = S1 + Myfu.wDR(7, dX1[i]) + " ";
			S1 = S1 + Myfu.wDR(7, dX2[i]) + " ";
			S1 = S1 + Myfu.wDR(7, dDiff[i]) + " ";
			S1 = S1 + Myfu.wDR(7, absD[i]) + "\r\n";
		}
		
		S1 = S1 + "-----------------------------------\r\n";
		S1 = S1 + "Mean" + Myfu.wDR2(7, dMean1) + " " + Myfu.wDR2(7, dMean2) + "\r\n";
		S1 = S1 + "Med " + Myfu.wDR2(7, dMedian1) + " " + Myfu.wDR2(7, dMedian2) + "  ";
		S1 = S1 + "   D = X2 - X1\r\n";
		S1 = S1 + "\r\n";

		S1 = S1 + " No     Rank  SignedRank\r\n";
		S1 = S1 + "------------------------\r\n";
		
		for (int i=0; i<jN; i++)
		{
			S1 = S1 + Myfu.wJR(3, i+1) + " ";
			S1 = S1 + Myfu.wDR(8, rank[i]) + " ";
			S1 = S1 + Myfu.wDR(9, signedRank[i]) + "\r\n";
		}
		
		S1 = S1 + "------------------------\r\n";
		S1 = S1 + "          W  = " + Myfu.wDR(7, dW) + "\r\n";
		S1 = S1 + "         |W| = " + Myfu.wDR(7, absW) + "\r\n";
		S1 = S1 + "          W+ = " + Myfu.wDR(7, dWplus) + "\r\n";
		S1 = S1 + "          W- = " + Myfu.wDR(7, dWminus) + "\r\n";
		S1 = S1 + "\r\n";

		
		return S1;
	}
	
	private String showNvalues()
	{
		String S1 = "";
		
		S1 = S1 + "  N+ = " + jNplus + "\r\n";
		S1 = S1 + "  N- = " + jNminus + "\r\n";
		S1 = S1 + "  N  = " + jNplus + " + " + jNminus + " = " + jNPM + "\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showProbW()
	{
		String S1 = "";
		int i;
			
		S1 = S1 + "Wilcoxon Probability Distribution\r\n";
		S1 = S1 + "(Exact Permutation)\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "   S      P(S)        CP " + "\r\n";
		S1 = S1 + " ------------------------" + "\r\n";
		// Every value of W+ from 0 to maxW is listed. The * mark and cumulative column appear only
		// for the tail summed into dProbW1: forward sums when W+ < W−, backward sums otherwise,
		// the same split that findProbW uses.
		for (i=0; i<maxW+1; i++)
		{
			S1 = S1 + Myfu.wJR(4, i) + "  " + Myfu.wDRR(8, dPW[i]);
			if (dWplus < dWminus)
			{
				if (i <= jW)
					S1 = S1 + " * " + Myfu.wDRR(8, dPWforw[i]);
			}
			else
			{
				if (i >= jW)
					S1 = S1 + " * " + Myfu.wDRR(8, dPWback[i]);
			}
			S1 = S1 + "\r\n";
		}
		S1 = S1 + " ------------------------" + "\r\n";		
		// The Sum line equals the cumulative value at jW, that is dPWforw[jW] or dPWback[jW].
		S1 = S1 + " Sum  " + Myfu.wDRR(8, dProbW1) + " *" + "\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + " S    = W+ + W-" + "\r\n";
		S1 = S1 + " P(S) = Probability of S" + "\r\n";
		S1 = S1 + " CP   = cumulative probability" + "\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}

	private String sayExcuse()
	{
	
		String S1 = "";
		
		S1 = S1 + "Calculation of exact p-value was skipped because the sample size is big enough.\r\n";
		S1 = S1 + "\r\n";
		
		S1 = S1 + "\r\n";		
		
		return S1;
	}
	
	private String sayTwoTailedHypothesis()
	{
		String S1 = "";
		
		// dSig is read from Myvar here, so this section must be printed before any comment method
		// compares a p-value with it, including the one-tailed ones.
		dSig = Myvar.getdSigLevel();	
		S1 = S1 + "TWO-TAILED TEST\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  Ho: Median 1 = Median 2\r\n";
		S1 = S1 + "  Ha: Median 1 \u2260 Median 2\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showExactProb2()
	{

		String S1 ="";
		
		S1 = S1 + "Exact Permutation\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  Test statistic: W+ = " + Myfu.wDD(dWplus) + "\r\n";
		// In each branch the printed bound equals jW: floor(W+) when W+ is smaller, and otherwise
		// the ceiling of the larger sum, which also holds when W+ = W−.
		if (dWplus < dWminus)
			S1 = S1 + "  2\u00b7P(\u2264" + iSmall + ") = " + Myfu.wProbDE(dProbW2) + "\r\n";
		else
			S1 = S1 + "  2\u00b7P(\u2265" + iBig + ") = " + Myfu.wProbDE(dProbW2) + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String sayCommentsTwoTailed(double prob)
	{
		String S1 = "";
		
		// A p-value exactly equal to the significance level does not lead to rejection.
		if (prob < dSig)
		{
			S1 = S1 + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			S1 = S1 + "\u2234 Population median 1 is not equal to population median 2.\r\n";
		}
		else
		{
			S1 = S1 + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			S1 = S1 + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showNormalApproxTwoTailed()
	{
		String S1 = "";		

		// Two-sided p-value from the doubled upper normal tail of |Z|; unlike the exact value, it
		// is not capped at 1.
		dProb2 = Stat.findRightFromZ(Math.abs(dZ)) * 2.0d;
		S1 = S1 + "Normal Approximation (1)\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  W = |sum of signed rank| = " + Myfu.wDD(absW) + "\r\n";
		S1 = S1 + "  E(W) = " + Myfu.wDD(0.5d) + "\r\n";
		S1 = S1 + "  SD(W) = \u221a(" + jNPM + "(" + jNPM + "+1)(2\u00d7" + jNPM + "+1)/6)\r\n";
		S1 = S1 + "        = " + Myfu.wDD(dSDW) + "\r\n";
		S1 = S1 + "  Z = (" + Myfu.wDD(absW) + " - " + Myfu.wDD(dEW) + ") / " + Myfu.wDD(dSDW) + "\r\n";
		S1 = S1 + "    = " + Myfu.wDD(dZ) + "\r\n";
		S1 = S1 + "  P(>|Z|) = " + Myfu.wProbDE(dProb2) + "\r\n";
		S1 = S1 + "\r\n";

		return S1;
	}
	
	private String showNormalApproxTwoTailed2()
	{
		String S1 = "";
		
		// Overwrites dProb2 with the p-value from approximation (2).
		dProb2 = Stat.findRightFromZ(Math.abs(dZ2)) * 2.0d;
		S1 = S1 + "Normal Approximation (2)\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  W' = sum of (+) ranks = " + Myfu.wDD(dWplus) + "\r\n";
		S1 = S1 + "  E(W') = " + jNPM + "(" + jNPM + " + 1) / 4 = " + Myfu.wDD(dEW2) + "\r\n";
		S1 = S1 + "  SD(W') = \u221a(" + jNPM + "(" + jNPM + "+1)(2\u00d7" + jNPM + "+1)/24)\r\n";
		S1 = S1 + "         = " + Myfu.wDD(dSDW2) + "\r\n";
		S1 = S1 +"  Z = (" + Myfu.wDD(dWplus) + " - " + Myfu.wDD(dEW2) + ") / " + Myfu.wDD(dSDW2) + "\r\n";
		S1 = S1 + "    = " + Myfu.wDD(dZ2) + "\r\n";
		S1 = S1 + "  P(>|Z|) = " + Myfu.wProbDE(dProb2) + "\r\n";
		S1 = S1 + "\r\n";

		return S1;
	}
	
	private String sayOneTailedHypothesis()
	{
		String S1 = "";
		
		S1 = S1 + "ONE-TAILED TEST\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "Ho: Median 1 = Median 2\r\n";
		// A larger W+ means X2 − X1 is mostly positive, so the alternative is that median 1 is
		// smaller; equal sums fall into the other branch.
		if (dWplus > dWminus)
			S1 = S1 + "Ha: Median 1 < Median 2\r\n";
		else
			S1 = S1 + "Ha: Median 1 > Median 2\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showExactProb1()
	{

		String S1 = "";
		
		S1 = S1 + "Exact Permutation\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  Test statistic: W+ = " + Myfu.wDD(dWplus) + "\r\n";
		if (dWplus < dWminus)
			S1 = S1 + "  P(\u2264" + iSmall + ") = " + Myfu.wProbDE(dProbW1) + "\r\n";
		else
			S1 = S1 + "  P(\u2265" + iBig + ") = " + Myfu.wProbDE(dProbW1) + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String sayCommentsOneTailed(double prob)
	{
		String S1 = "";
		
		if (prob < dSig)
		{
			S1 = S1 + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			if (dWplus < dWminus)
				S1 = S1 + "\u2234 Population median 1 is greater than population median 2.\r\n";
			else
				S1 = S1 + "\u2234 Population median 1 is less than population median 2.\r\n";
		}
		else
		{
			S1 = S1 + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			S1 = S1 + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";
		
		return S1;
	}
	
	private String showNormalApproxOneTailed()
	{
		String S1 = "";		

		// The one-sided p-value is the single upper tail of |Z|; only the printed label, P(>Z) or
		// P(<Z), depends on the sign of Z.
		dProb1 = Stat.findRightFromZ(Math.abs(dZ));
		S1 = S1 + "Normal Approximation (1)\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 +"  W = |sum of signed rank| = " + Myfu.wDD(absW) + "\r\n";
		S1 = S1 + "  E(W) = " + Myfu.wDD(0.5d) + "\r\n";
		S1 = S1 + "  SD(W) = \u221a(" + jNPM + "(" + jNPM + "+1)(2\u00d7" + jNPM + "+1)/6)\r\n";
		S1 = S1 + "        = " + Myfu.wDD(dSDW) + "\r\n";
		S1 = S1 +"  Z = (" + Myfu.wDD(absW) + " - " + Myfu.wDD(dEW) + ") / " + Myfu.wDD(dSDW) + "\r\n";
		S1 = S1 + "    = " + Myfu.wDD(dZ) + "\r\n";
		if (dZ > 0.0d)
			S1 = S1 + "P(>Z) = " + Myfu.wProbDE(dProb1) + "\r\n";
		else
			S1 = S1 + "P(<Z) = " + Myfu.wProbDE(dProb1) + "\r\n";
		S1 = S1 + "\r\n";

		return S1;
	}
	
	private String showNormalApproxOneTailed2()
	{
		String S1 = "";	
		
		// Same as approximation (1), using Z from W+ and overwriting dProb1.
		dProb1 = Stat.findRightFromZ(Math.abs(dZ2));
		S1 = S1 + "Normal Approximation (2)\r\n";
		S1 = S1 + "\r\n";		
		S1 = S1 + "  W' = sum of (+) ranks = " + Myfu.wDD(dWplus) + "\r\n";
		S1 = S1 + "  E(W') = " + jNPM + "(" + jNPM + " + 1) / 4 = " + Myfu.wDD(dEW2) + "\r\n";
		S1 = S1 + "  SD(W') = \u221a(" + jNPM + "(" + jNPM + "+1)(2\u00d7" + jNPM + "+1)/24)\r\n";
		S1 = S1 + "         = " + Myfu.wDD(dSDW2) + "\r\n";
		S1 = S1 +"  Z = (" + Myfu.wDD(dWplus) + " - " + Myfu.wDD(dEW2) + ") / " + Myfu.wDD(dSDW2) + "\r\n";
		S1 = S1 + "    = " + Myfu.wDD(dZ2) + "\r\n";
		if (dZ2 > 0.0d)
			S1 = S1 + "  P(>Z) = " + Myfu.wProbDE(dProb1) + "\r\n";
		else
			S1 = S1 + "  P(<Z) = " + Myfu.wProbDE(dProb1) + "\r\n";
		S1 = S1 + "\r\n";

		return S1;
	}
	
	private String doMonteCarlo()
	{
	    // The observed rank sums are saved first because every trial reruns the ranking steps,
	    // which overwrite dWplus and dWminus.
	    this.jSimul = 0;
	    this.jSuccessPlus = 0;
	    this.dWplusOld = this.dWplus;
	    this.dWminusOld = this.dWminus;
	    
	    // combine two data sets
	    combineDataMonte();
	    // generate new data set(swapping values within each pair)
	    for (int iStep = 0; iStep < this.jMonte; iStep++)
	    {
	        // Swapping the two values of a pair only flips the sign of its D. |D| and the ranks
	        // therefore stay the same in every trial, and only which ranks count toward W+
	        // changes. The steps below run in the same order as in showPairRankTest.
	        allocateDataAfterShuffling();
	    
    	    // anaylize new data set
    		findDifference();
    		findMeanMedian();
    		sortAbsoluteDifference();
    		giveBasicRank();
    		adjustRankAccordingToTies();
    		rearrangeRank();
    		makeNegativeSignedRank();
    		findValuesFromRank();
    		decideTestStatistic();

    		// A trial counts when its W+ lies at or beyond the observed W+ in the observed
    		// direction: at least the observed value when W+ > W−, and at most it otherwise.
    		if (this.dWplusOld > this.dWminusOld)
    		{
    		    if (this.dWplus >= this.dWplusOld)
    		        jSuccessPlus++;
    		}
    		else
    		{
    		    if (this.dWplus <= this.dWplusOld)
    		        jSuccessPlus++;
    		}
	     
    		//store trial
    		this.jSimul += 1;
	    }
	    
	    //findp-value for one-tailed
	    double p1 = (double) this.jSuccessPlus / (double) this.jSimul;
	    
	    //show results
		String S1 = "";
		
		// After the loop jSimul equals jMonte, which is above 0 whenever this method runs, so p1
		// has a nonzero denominator. For example, 300 successes in 1000 trials give 0.3 one-tailed
		// and 0.6 two-tailed, the doubled value being capped at 1.
		S1 = S1 + "MONTE CARLO SIMULATIONS\r\n";
		S1 = S1 + "PERMUTATION TEST\r\n";
		S1 = S1 + "(Shuffling the data)\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  critical W+ = " + Myfu.wD(this.dWplusOld) + "\r\n";
		
		S1 = S1 + "  simulation: N = " + this.jSimul + "\r\n";
		if (this.dWplusOld > this.dWminusOld)
		    S1 = S1 + "  success: n(W+ \u2265 " + Myfu.wD(this.dWplusOld) + ") = " + this.jSuccessPlus + "\r\n";
		else
		    S1 = S1 + "  success: n(W+ \u2264 " + Myfu.wD(this.dWplusOld) + ") = " + this.jSuccessPlus + "\r\n";
		
		S1 = S1 + "\r\n";
		S1 = S1 + "  two-tailed:\r\n"; 
		S1 = S1 + "  p-value = 2\u00b7(" + this.jSuccessPlus + " / " + this.jSimul + ")\r\n";
		S1 = S1 + "          = " + Myfu.wProbDE(Math.min(1d, 2d * p1)) + "\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "  one-tailed:\r\n"; 
		S1 = S1 + "  p-value = " + this.jSuccessPlus + " / " + this.jSimul + "\r\n";
		S1 = S1 + "          = " + Myfu.wProbDE(p1) + "\r\n";
		S1 = S1 + "\r\n";
		S1 = S1 + "\r\n";

		return S1;
	}
	
	private void combineDataMonte()
	{
	    // merge data into new array
	    this.dataPool = new double[this.jN * 2];
	    // The pool is built once before the trials and never changed, so each shuffle starts from
	    // the observed pairs rather than from the previous trial.
	    for (int i = 0; i < this.jN; i++)
	        dataPool[i] = Myvar.getElement(0, i);
	    for (int i = 0; i < this.jN; i++)
	        dataPool[this.jN + i] = Myvar.getElement(1, i);
	}
	  
	private void allocateDataAfterShuffling()
	{
	    // distribute data back, swapping the two values of each pair at random
	    for (int i = 0; i < this.jN; i++)
	    {
	        // Each pair is swapped independently with probability 0.5, so every sign pattern of
	        // the differences is equally likely.
	        boolean swap = Math.random() < 0.5d;
	        this.dX1[i] = swap ? this.dataPool[this.jN + i] : this.dataPool[i];
	        this.dX2[i] = swap ? this.dataPool[i] : this.dataPool[this.jN + i];
	    }
	}

}
