/*
 * Performs a two-sample runs test on the first two data groups held by Myvar and writes a text
 * report into MainActivity.tvResult. The dialog's OK handler reads an optional Monte Carlo count
 * and calls doRandomTwo, which checks the input and then lets showRandomTwo drive a fixed chain of
 * steps. The chain copies the groups, merges them while dropping values shared by both groups,
 * sorts the merged values, and counts group sizes and runs. It then reports an exact run-count
 * table, a normal approximation and, if requested, a shuffling permutation test. The steps pass
 * data only through instance fields, so each step needs the fields set by the ones before it, and
 * the permutation test overwrites those same fields.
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

public class RandomTwoTest extends DialogFragment {
	
	LayoutInflater inflater;
	View v;

	private boolean bDataOK;
	private boolean bInput;

	/**
	 * kDel counts entries written to dDeletedData. kTotal counts the leading entries of
	 * dCombinedData and iWhichSample in use, since both arrays are sized for every value but
	 * combineData may keep fewer.
	 */
	private int kDel;
	private int kTotal;
	private double[] dCombinedData;
	private double[] dDeletedData;
	/**
	 * Parallel to dCombinedData: 1 or 2 names the sample each merged value came from, and sorting
	 * moves both arrays together.
	 */
	private int[] iWhichSample;

	private double dVar;
	private double dExpRun;
	private double dZ;
	/**
	 * Exact tail sums P(Run ≤ observed) and P(Run ≥ observed), built up row by row in
	 * showProbability; the smaller one becomes the exact p-value.
	 */
	private double dLeft;
	private double dRight;
	private double dSD;
	private double dSig;
	private double dProb;
	private int jN1;
	private int jN2;
	private int jN;
	private int jRun;
	/**
	 * Row 0 holds group 0 and row 1 holds group 1, each row sized to the larger group; cells past
	 * a group's size stay 0.0 and are skipped because loops stop at jsize.
	 */
	private double[][] data;
	private int[] jsize;
	private int jsizemax;
	/**
	 * Number of permutation simulations, set from the dialog and kept within 0..50000; 0 skips the
	 * Monte Carlo section.
	 */
	private int jMonte;
	EditText etMonteCarlo;
	private int jSimul;
	/**
	 * Observed run count saved before simulating, because every simulation recomputes jRun.
	 */
	private int jRunOld;
	private int jSuccess;
	private double permuP;
	private int jn1n2;
	private double[] dataPool;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		bDataOK = isDataOK();

		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_runs2, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		jMonte = 0;

		builder
		.setView(v)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				try {

					etMonteCarlo = (EditText) v.findViewById(R.id.runs2montecarlo);
					// Fractions go through Myfu.changeFractionIntoDecimal, and a comma is accepted
					// as the decimal separator. The value is truncated, so 12.9 gives 12, then
					// clamped, so -5 gives 0 and 80000 gives 50000.
					double dMonteCarlo = Double.parseDouble(Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString()).replace(',', '.'));
					jMonte = (int) dMonteCarlo;
					if (jMonte < 0) {
						jMonte = 0;
					}
					if (jMonte > 50000) {
						jMonte = 50000;
					}

				} catch (NumberFormatException e) {
					// Unparsable text turns the simulation off instead of stopping the test.
					jMonte = 0;
				}

				bInput = true;
				doRandomTwo();
			}
		})
		.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		return builder.create();
	}

	/**
	 * Shows either the report or the usage text, then switches the pager to page index 2 in both
	 * cases.
	 */
	public void doRandomTwo () {

		if (isDataOK()) {
			String textResult = showRandomTwo();
			MainActivity.tvResult.setText(textResult+"\r\n");
		} else {
			String textError = showDataError();
			MainActivity.tvResult.setText(textError);
		}

		MainActivity.mViewPager.setCurrentItem(2);
	}

	/**
	 * Passes only when Myread accepts the raw data text and Myvar reports at least two groups;
	 * copyData reads only the first two.
	 */
	private boolean isDataOK() {
		boolean bData = Myread.checkEligibility(MainActivity.etData.getText().toString());
		if (!bData) {
			return false;
		} else {
			if (Myvar.getGroupSu() < 2) {
				return false;
			} else {
				return bData;
			}
		}
	}

	private String showDataError () {
		String text = "";
		text = text + "RANDOMNESS TEST FOR TWO SAMPLES"+"\r\n";
		text = text + "\r\n";
		text = text + "Randomness test for two samples tests the null hypothesis that data are randomly allocated into two samples."+"\r\n";
		text = text + "The following can be two samples:"+"\r\n";
		text = text + "( 168 193 220 205 225 155 173 208 )"+"\r\n";
		text = text + "( 248 215 197 175 228 235 190 )"+"\r\n";
		text = text + "\r\n";
		return text;
	}

	/**
	 * Order matters: copyData must come before combineData, and countRuns needs the sorted labels.
	 * findExpRunVarSD always replaces dProb, so the second verdict uses the two-sided normal
	 * p-value even when the exact table was shown.
	 */
	private String showRandomTwo() {
		String text = "";
		text = text + Mysu.showDataTableAllWithMedian();
		readSigLevel();
		copyData();
		text = text + showTitle();
		text = text + showHypothesis();
		combineData();
		text = text + showDeletedData();
		sortCombinedData();
		sortSampleNumber();
		countN1N2();
		countRuns();


		text = text + showCombinedData();
		
		// The exact table is built only when fewer than 101 values remain after merging. Its
		// p-value is the smaller tail, e.g. P(≤) = 0.03 and P(≥) = 0.99 give 0.03.
		if (jN1+jN2 < 101) {
			text = text + showProbability();
			dProb = Math.min(dLeft, dRight);
			text = text + sayComments(dProb);
		} else {
			text = text + showTooBigSize();
		}
	
		findExpRunVarSD();
		text = text + showNormalApproximation();
		text = text + sayComments(dProb);

		if (jMonte > 0) {
			text = text + doMonteCarlo();
		}
		return text;
	}

	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();
	}

	private void copyData() {
		jsize = new int[2];
		jsize[0] = Myvar.getSampleSize(0);
		jsize[1] = Myvar.getSampleSize(1);
		if (jsize[0] > jsize[1]) {
			jsizemax = jsize[0];
		} else {
			jsizemax = jsize[1];
		}

		data = new double [2][jsizemax];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < jsize[i]; j++) {
				data[i][j] = Myvar.getElement(i, j);
			}
		}
	}

	private String showTitle() {
		String text = "";
		text = text + "RANDOMNESS TEST OF TWO SAMPLES"+"\r\n";
		text = text + "(RUNS TEST)"+"\r\n";
		text = text + "\r\n";
		return text;
	}

	private String showHypothesis() {
		String text = "";
		text = text + "Ho: Data are randomly allocated into two samples."+"\r\n";
		text = text + "Ha: Data are not randomly allocated into two samples."+"\r\n";
		text = text + "\r\n";
		text = text + "    (Significance Level = "+Myfu.wDD(dSig)+")"+"\r\n";
		text = text + "\r\n";
		text = text + "\r\n";
		return text;
	}

	/**
	 * Builds the merged list with sample labels and leaves out every value that appears in both
	 * samples.
	 */
	private void combineData() {
		int[] j1j2 = new int[2];
		j1j2[0] = jsize[0];
		j1j2[1] = jsize[1];
		
		dCombinedData = new double[j1j2[0]+j1j2[1]];
		iWhichSample = new int[j1j2[0]+j1j2[1]];
		
		kDel = 0;
		dDeletedData = new double[j1j2[0]+j1j2[1]];
		kTotal = 0;
		
		// Sample 1
		int j1 = j1j2[0];
		int j2 = j1j2[1];
		int n1 = j1;
		int n2 = j2;
		double dNothing = 0;

		for (int i = 0;  i < n1; i++) {
			boolean bRepeated = false;
			for (int j = 0; j < n2; j++) {
				// A sample-1 value equal to any sample-2 value is recorded once for each of its
				// occurrences in sample 1 and left out.
				if ( data[0][i] == data[1][j] ) {
					bRepeated = true; 
					dNothing = data[0][i];
					dDeletedData[kDel] = dNothing;
					kDel++;
					break;
				}
			}
			if (!bRepeated) {
				dCombinedData[kTotal] = data[0][i];
				iWhichSample[kTotal] = 1;
				kTotal++;
			}
		}
		
		// Sample 2
		for (int j = 0;  j < n2; j++) {
			boolean bRepeated2 = false;
			for (int i = 0; i < n1; i++) {
				// Sample-2 values matching sample 1 are left out without being recorded again.
				// Example: sample 1 {3, 5, 5} and sample 2 {5, 7} give kDel = 2 (5, 5) and a
				// merged list {3, 7} with labels 1, 2.
				if ( data[1][j] == data[0][i] ) {
					bRepeated2 = true;
					break;
				}
			}
			if (!bRepeated2) {
				dCombinedData[kTotal] = data[1][j];
				iWhichSample[kTotal] = 2;
				kTotal++;
			}

		}

	}

	private String showDeletedData() {
		String text = "";
		if (kDel > 0) {
			if (kDel == 1) {
				text = text + "The following 1 element is removed in the combined table because it appears in both groups."+"\r\n";
			} else {
				text = text + "The following "+kDel+ " elements are removed in the combined table because they appear in both groups."+"\r\n";
			}
			for (int i = 0; i < kDel; i++) {
				text = text + "    "+Myfu.wDD(dDeletedData[i])+"\r\n"; 
			}
			text = text + "\r\n";
			text = text + "\r\n";
		}
		return text;
	}
	
	/**
	 * Exchange sort by value that swaps labels alongside, so each value keeps its sample number.
	 */
	private void sortCombinedData() {
		for (int i = 0; i <kTotal-1; i++) {
			for (int j = i+1; j <kTotal; j++) {
				if (dCombinedData[i] > dCombinedData[j]) {
					double dHold = dCombinedData[i];
					dCombinedData[i] = dCombinedData[j];
					dCombinedData[j] = dHold;
					int iHold = iWhichSample[i];
					iWhichSample[i] = iWhichSample[j];
					iWhichSample[j] = iHold;
				}
			}
		}
	}

	/**
	 * Inside each block of equal values, exchange-sorts the labels in ascending order over the
	 * index ranges below. iBottom marks where the current block starts.
	 */
	private void sortSampleNumber() {
		int iBottom = 0;
		for (int i = 1; i < kTotal; i++) {
			// check for rank ties
			if (dCombinedData[i-1] < dCombinedData[i]) {
				if ( iBottom < i-1) {
					for (int ip = iBottom; ip < (i-1)-1; ip++) {
						for (int j = ip+1; j < i-1; j++) {
							if (iWhichSample[ip] > iWhichSample[j]) {
								int iHold = iWhichSample[ip];
								iWhichSample[ip] = iWhichSample[j];
								iWhichSample[j] = iHold;
							}
						}
					}
				}
				iBottom = i;
			}
		}
		// modify for the last iBottom
		if (iBottom < kTotal) {
			for (int i = iBottom; i < kTotal -1; i++) {
				for (int j = i+1; j < kTotal; j++) {
					if (iWhichSample[i] > iWhichSample[j]) {
						int iHold = iWhichSample[i];
						iWhichSample[i] = iWhichSample[j];
						iWhichSample[j] = iHold;
					}
				}
			}
		}
	}

	private void countN1N2() {
		jN1 = 0;
		jN2 = 0;
		for (int i = 0; i < kTotal; i++) {
			if (iWhichSample[i] == 1) {
				jN1++;
			} else {
				jN2++;
			}
		}
	}

	/**
	 * A run is a maximal stretch of equal labels, so the count is 1 plus the number of label
	 * changes; labels 1,1,2,1,2 give 4. With kTotal 0 the result is still 1.
	 */
	private void countRuns() {
		jRun = 1;
		for (int i = 1; i < kTotal; i++) {
			if (iWhichSample[i-1] != iWhichSample[i]) {
				jRun++;
			}
		}
	}

	private String showCombinedData() {
		String text = "";
		text = text + "Combined Data Table (sorted)"+"\r\n";
		text = text + "\r\n";
		text = text + "   No      Data     Sample   Run "+"\r\n";
		text = text + "  -------------------------------"+"\r\n";
		int jRunCount = 1;
		for (int i = 0; i < kTotal; i++) {
			text = text + Myfu.wJR(5, i+1);
			text = text + Myfu.wDR(10, dCombinedData[i]);
			if (iWhichSample[i] == 1) {
				text = text + "     1     ";
			} else {
				text = text + "          2";
			}
				if (i == 0) {
					text = text + Myfu.wJR(6, jRunCount);
				jRunCount++;
				} else {
					// Adjacent labels multiply to 2 only when a 1 sits next to a 2 (1·1 = 1, 2·2 =
					// 4), so a run number is printed only where a new run begins.
					if ((iWhichSample[i-1]*iWhichSample[i]) != 2) {
						text = text + "      ";
					} else {
						text = text + Myfu.wJR(6, jRunCount);
					jRunCount++;
					}
				}
			text = text + "\r\n";
		}
		text = text + "  -------------------------------"+"\r\n";
		text = text + Myfu.wJR(21, jN1);
		text = text + Myfu.wJR(5, jN2);
		text = text + Myfu.wJR(6, jRun) + "\r\n";
		text = text + "  Runs = "+jRun+"\r\n";
		text = text + "\r\n";
		text = text + "\r\n";
		return text;
	}

	private String showProbability() {
		String text = "";

		// Rows stop at the largest possible run count: 2·min(m,n)+1 when the sizes differ, and m+n
		// when they are equal. For example, m=3, n=5 gives rows 1..7, while m=n=4 gives rows 1..8.
		int jN1MinusN2 = Math.min(jN1, jN2);
		jN = jN1+jN2;
		int jEnd = jN;
		if (2*jN1MinusN2+1 < jN) {
			jEnd = 2*Math.min(jN1, jN2)+1;
		}
		text = text + "PROBABILITY TABLE"+"\r\n";
		text = text + "(using binomial distribution)"+"\r\n";
		text = text + "\r\n";
		text = text + "Sample1(m) = "+jN1+", Sample2(n) = "+jN2+"\r\n";
		text = text + "\r\n";

		text = text + Myfu.howToFindProbOfRuns(jN1, jN2);

		text = text + "  Run    Prob      FCP      BCP  "+"\r\n";
		text = text + " --------------------------------"+"\r\n";
		
		double dTemp = 0;
		double dBCP = 1;
		
		for (int i = 0; i < jEnd; i++) {
			// Row i+1 is for a run count of i+1. dTemp, the FCP column, is P(Run ≤ r).
			double pProb = Myfu.findProbOfRuns(jN1, jN2, i + 1);
			dTemp = dTemp + pProb;
			
			text = text + Myfu.wJR(4, i+1);
			text = text + Myfu.wDRR(9, pProb);
			text = text + Myfu.wDRR(9, dTemp);

			if (i+1 == jRun) {
				text = text + "*";
			} else {
				text = text + " ";
			}
			
			
			// BCP is printed before this row's probability is subtracted, so it shows P(Run ≥ r)
			// as 1 minus the earlier rows.
			text = text + Myfu.wDRR(8, dBCP);
			
			
			if (i+1 == jRun) {
				text = text + "*"+"\r\n";
			} else {
				text = text + " "+"\r\n";
			}
			
			dBCP = dBCP - pProb;
			
			// The observed run count falls in both tails, so dLeft plus dRight exceeds the table
			// total by that row's probability.
			if ( i+1 < jRun) {
				dLeft += pProb;
			} else if (i+1 > jRun) {
					dRight += pProb;
			} else {
				dLeft += pProb;
				dRight += pProb;
			}
			
		}

		text = text + " --------------------------------"+"\r\n";
		text = text + "\r\n";
		
		text = text + " Prob: probability of each run"+"\r\n";
		text = text + " FCP : forward cumulative probability"+"\r\n";
		text = text + " BCP : backward cumulative probability"+"\r\n";
		text = text + "\r\n";
		
		text = text + "  P(Run \u2264 "+jRun+") = "+Myfu.wProbDE(dLeft)+"\r\n";
		text = text + "  P(Run \u2265 "+jRun+") = "+Myfu.wProbDE(dRight)+"\r\n";
		text = text + "\r\n";
		
		return text;
	}
	
	/**
	 * Rejects only when p is strictly below the significance level, so p equal to it fails to
	 * reject.
	 */
	private String sayComments(double dProb) {
		String text = "";
		if (dProb < dSig) {
			text = text + "Reject the null hypothesis at the "+Myfu.wDD(dSig)+" significance level. "+"\u2234 The data are not randomly allocated into two samples."+"\r\n";
		} else {
			text = text + "Fail to reject the null hypothesis at the "+Myfu.wDD(dSig)+" significance level. \u2234 No statistically significant evidence to support the alternative hypothesis."+"\r\n";
		}
		text = text + "\r\n";
		text = text + "\r\n";
		return text;
	}

	private String showTooBigSize() {
		String text = "";
		text = text + "Did not calculate probability using binomial distribution."+"\r\n";
		text = text + "\r\n";
		text = text + "\r\n";
		return text;
	}

	/**
	 * Uses the run-count mean and variance for n1 and n2, with n1+n2 held in jN1MinusN2. For n1=8,
	 * n2=7 the mean is 112/15+1 ≈ 8.467, the variance is 112·97/(225·14) ≈ 3.449 and the SD ≈
	 * 1.857. The 2.0 literals keep the divisions in floating point, and dProb is twice the right
	 * tail beyond |Z|.
	 */
	private void findExpRunVarSD() {
		int jN1MinusN2 = jN1+jN2;
		dExpRun = 2.0 * jN1 * jN2/jN1MinusN2 + 1;
		dVar = 2.0 * jN1 * jN2 * (2.0 * jN1 * jN2 - jN1MinusN2)/Math.pow(jN1MinusN2, 2)/(jN1MinusN2 - 1.0);
		dSD = Math.sqrt(dVar);
		dZ = (jRun - dExpRun)/dSD;
		dProb = Stat.findRightFromZ(Math.abs(dZ))*2;
	}

	private String showNormalApproximation() {
		String text = "";
		text = text + "USING NORMAL APPROXIMATION"+"\r\n";
		text = text + "\r\n";
		text = text + "Z = (Run - ExpectedRun) / SD"+"\r\n";
		text = text + "  = ("+jRun+" - "+Myfu.wDD(dExpRun)+") / "+Myfu.wDD(dSD)+"\r\n";
		text = text + "  = "+Myfu.wDD(dZ)+"\r\n";
		text = text + "\r\n";
		text = text + "where\r\n";
		text = text + "\r\n";
		text = text + "ExpectedRun = 2n1n2/(n1+n2) + 1"+"\r\n";
		text = text + "\r\n";
		text = text + "SD = \u221a(2n1n2(2n1n2-n1-n2) / "+"\r\n";
		text = text + "     (n1+n2)\u00b2(n1+n2-1))"+"\r\n";
		text = text + "\r\n";
		text = text + "P(>|Z|) = "+Myfu.wProbDE(dProb)+"\r\n";
		text = text + "\r\n";
		text = text + "\r\n";
		return text;
	}

	/**
	 * Permutation test: the pooled original values are shuffled and split back into groups of the
	 * original sizes. Each split then goes through the same merge, sort and count chain on the
	 * shared fields. After the loop, jRun, jN1, jN2 and the merged arrays hold the last
	 * simulation, which is why showRandomTwo builds every earlier section first.
	 */
	private String doMonteCarlo() {
		String text = "";
		
		jSimul = 0;
		jRunOld = jRun;
		
		int jSmall = 0;
		int jLarge = 0;

		combineDataMonte();
		
		for (int i = 0; i < jMonte; i++) {
			// Each shuffle starts from the previous iteration's order.
			dataPool = Myfu.shuffleArray(dataPool);
			allocateDataAfterShuffling();
			combineData();
			sortCombinedData();
			sortSampleNumber();
			countN1N2();
			countRuns();
			// A simulated count equal to the observed one counts toward both tails.
			if (jRun <= jRunOld) {
				jSmall++;
			}
			if (jRun >= jRunOld) {
				jLarge++;
			}
			jSimul++;
		}

		// The smaller tail count gives the p-value. jSimul equals jMonte, which is positive here,
		// so the division is defined; e.g. 40 smaller and 980 larger out of 1000 give 40/1000 =
		// 0.04.
		if (jSmall < jLarge) {
			jSuccess = jSmall;
		} else {
			jSuccess = jLarge;
		}

		permuP = (double)jSuccess/(double)jSimul;
		
		text = text + "MONTE CARLO SIMULATIONS"+"\r\n";
		text = text + "PERMUTATION TEST"+"\r\n";
		text = text + "(Shuffling the data)"+"\r\n";
		text = text + "\r\n";
		text = text + "  critical runs = "+jRunOld+"\r\n";
		text = text + "  simulation: N = "+jSimul+"\r\n";
		if (jSmall < jLarge) {
			text = text + "  success: n(runs \u2264 "+(jRunOld)+") = "+jSuccess+"\r\n";
		} else {
			text = text + "  success: n(runs \u2265 "+(jRunOld)+") = "+jSuccess+"\r\n";
		}
		text = text + "  p-value = "+jSuccess+" / "+jSimul+"\r\n";
        text = text + "          = "+Myfu.wProbDE(permuP)+"\r\n";
        text = text + "\r\n";
        text = text + "\r\n";

		return text;
	}
	
	/**
	 * Rebuilds the pool from Myvar, not from data, because allocateDataAfterShuffling overwrites
	 * data on every iteration.
	 */
	private void combineDataMonte () {
		jn1n2 = jsize[0] + jsize[1];
		dataPool = new double[jn1n2];
		for (int i = 0; i < jsize[0]; i++) {
			dataPool[i] = Myvar.getElement(0, i);
		}
		for (int i = 0; i < jsize[1]; i++) {
			dataPool[i+jsize[0]] = Myvar.getElement(1, i);
		}
	}
	
	/**
	 * Splits the shuffled pool by position: the first jsize[0] values go to sample 1 and the rest
	 * to sample 2, so group sizes stay fixed.
	 */
	private void allocateDataAfterShuffling() {
		for (int i = 0; i < jsize[0]; i++) {
			data[0][i] = dataPool[i];
		}
		for (int i = 0; i < jsize[1]; i++) {
			data[1][i] = dataPool[i+jsize[0]];
		}
	}


}
