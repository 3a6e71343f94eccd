/*
 * Runs a one-sample sign test from a dialog. The OK handler parses the hypothesized median.
 * doSignTest then reads sample 0 from Myvar, counts the values above and below that median, builds
 * exact binomial tail probabilities with p = 0.5, and writes a two-tailed and a one-tailed report
 * into MainActivity.tvResult. The fields carry state from step to step, so the calculation methods
 * must run in the order doSignTest calls them: arrays sized from jEle, then filled with
 * probabilities, then read by the report methods.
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

public class SignTest extends DialogFragment {
	/**
	 * Taken once when the dialog is created from Myread.checkEligibility on the main data box;
	 * when false, the output is the usage text instead of the test.
	 */
	private boolean bDataOK;
	/**
	 * Values exactly equal to this median count as neither positive nor negative.
	 */
	private double dHypoMedian;
	private int jN;
	private double[] data;
	private int jPositive;
	private int jNegative;
	/**
	 * Number of non-tied values (jPositive + jNegative), the n of the binomial; every probability
	 * array is indexed by success count 0..jEle.
	 */
	private int jEle;
	/**
	 * Per count s: P(S=s), P(S≤s), P(S≥s) and the smaller of the two tails; the sum arrays get an
	 * extra slot so the backward sum can start from a zero at jEle + 1.
	 */
	private double[] dProb, dProbSumForward, dProbSumBackward,dProbSumN;
	/**
	 * Working level that the critical-value finders overwrite with achieved tail probabilities,
	 * which is why the report code uses dSigOri.
	 */
	private double dSigLevel;
	private boolean bInput;
	EditText etMedianForTest;
	private int jCriticalValueLeft;
	private int jCriticalValueRight;
	/**
	 * Significance level as read from Myvar; every reject mark and conclusion compares against it.
	 */
	private double dSigOri;
	private double dSampleMedian;
	private double dProbLeft, dProbRight, dProbBoth;
	/**
	 * Normal-approximation p-values without and with continuity correction; only the corrected one
	 * feeds the conclusion lines.
	 */
	private double dProbNormal,dProbNormal5;
	
	View v;
	LayoutInflater inflater;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		bDataOK = isDataOK();
		inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		v = inflater.inflate(R.layout.dialog_signone, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Use the Builder class for convenient dialog construction
		dHypoMedian=0;
		builder.setView(v)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								etMedianForTest = (EditText) v.findViewById(R.id.mediantotest);
								String smedian = etMedianForTest.getText().toString();
								smedian = Myfu.changeFractionIntoDecimal(smedian);
								if (Myfu.isCommaAsDecimalSeparator())
									// Replace decimal separator with '.' to be recognized by Double.valueOf()
									smedian = smedian.replace(',', '.');
								
								if(smedian==""){
									bInput=false;
								}
								// Unparseable text falls back to 0 when the data are not eligible,
								// otherwise to Myvar.getQ(0, 2).
								try {
									dHypoMedian = Double.valueOf(smedian);
								} catch (NumberFormatException nfe) {
									if (!bDataOK)
										dHypoMedian = 0;
									else
										dHypoMedian = Myvar.getQ(0, 2);
								}
								// Whatever the parse result, bInput ends true here, so the choice
								// in doSignTestOne rests on bDataOK.
								bInput=true;
								doSignTestOne();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog

							}
						});

		return builder.create();
	}

	private boolean isDataOK() {
		inflater = getActivity().getLayoutInflater();
		// Eligibility is judged on the raw text of MainActivity.etData, not on what Myvar holds.
		return Myread.checkEligibility(MainActivity.etData.getText().toString());

	}

	public void doSignTestOne() {
		String s = "";
		if (bDataOK&&bInput)
			s = s + doSignTest();
		else
			s = s + showErrorMessage();
		// The report replaces the shared result view, and the pager moves to page index 2 to show
		// it.
		MainActivity.tvResult.setText(s);
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private String showErrorMessage() {
		String s = "";
		if (bDataOK&&bInput)
			s = s;
		else {
			// Explains the test and gives a sample input when the data box fails the eligibility
			// check.
			s += "ONE SAMPLE SIGN TEST" + "\r\n";
			s += "\r\n";
			s += "It tests whether the median of your sample is greater than, or less than or equal to, a specific value. ";
			s += "Your data set should be enclosed by a pair of parentheses. " + "\r\n";
			s += "\r\n";
			s += "(1 2 3 4 3 4 5 3 4 9 12 17 25 32 45)" + "\r\n";
		}
		return s;
	}

	private String doSignTest() {
		String s = "";
		s += Mysu.showDataTableAllWithSumMeanMedian();
		copyData();
		countGreaterThanMedian();
		setArraySize();
		findEachProb();

		findSigLevel();
		
		// The three finders chain through dSigLevel, each starting from the value the previous one
		// left; findCriticalsWhenNE runs last, so its bounds are the ones kept in the fields.
		findCriticalsWhenGT();
		findCriticalsWhenLT();
		findCriticalsWhenNE();
		
		s += sayTitleHypothesisTwo();
		s += showDistribution(1);
		s += showTableTitle();
		s += showNEResult();
		s += sayCommentsNotEqual(dProbBoth);
		s += showNormalApproxTwoTailed();
		s += sayCommentsNotEqual(dProbNormal5);

		// sayTitleHypothesisOne must run before showDistribution(2) and the branch below, since it
		// sets dSampleMedian.
		s += sayTitleHypothesisOne();
		s += showDistribution(2);
		if (dSampleMedian < dHypoMedian) {
			s += showTableTitle();
			s += showLTResult();
			s += sayCommentsLessThan(dProbLeft);
			s += showNormalApproxOneTailed();
			s += sayCommentsLessThan(dProbNormal5);
		} else {
			s += showTableTitle();
			s += showGTResult();
			s += sayCommentsGreaterThan(dProbRight);
			s += showNormalApproxOneTailed();
			s += sayCommentsGreaterThan(dProbNormal5);
		}
		return s;
	}

	private void copyData() {
		int i;
		// Copies sample 0 from Myvar so the counting loop works on a local array.
		jN = Myvar.getSampleSize(0);
		data = new double[jN];
		for (i = 0; i < jN; i++) {
			data[i] = Myvar.getElement(0, i);
		}
	}

	private void countGreaterThanMedian() {
		int i;
		jPositive = 0;
		jNegative = 0;
		// Ties are skipped: data (1 5 5 7) against median 5 give jPositive 1, jNegative 1 and jEle
		// 2.
		for (i = 0; i < jN; i++) {
			if (data[i] > dHypoMedian)
				jPositive++;
			else if (data[i] < dHypoMedian)
				jNegative++;
		}
		// total effective sample size
		jEle = jPositive + jNegative;
	}

	private void setArraySize() {
		// dProb needs jEle + 1 slots for s = 0..jEle.
		dProb = new double[jEle + 1];
		dProbSumForward = new double[jEle + 2];
		dProbSumBackward = new double[jEle + 2];
		dProbSumN = new double[jEle + 2];

	}

	private void findEachProb() {
		int i;
		dProbSumN[0] = 0;
		dProbSumForward[0] = 0;
		dProbSumBackward[jEle + 1] = 0;
		// Walking s downward lets each backward sum reuse the one above it: for jEle = 4 the
		// P(S=s) are 1,4,6,4,1 over 16, giving P(S≥s) of 16,15,11,5,1 over 16.
		for (i = jEle; i > -1; i--) {
			// p is fixed at 0.5
			// single probability
			dProb[i] = Myfu.findPfromNPX(jEle, 0.5, i);
			// cumulative backward probability
			dProbSumBackward[i] = dProbSumBackward[i + 1] + dProb[i];
		}
		// With p = 0.5 the distribution is symmetric, so P(S≤i) equals P(S≥jEle−i) and is read
		// from the backward sums; for jEle = 4 this gives 1,5,11,15,16 over 16.
		for (i = 0; i < jEle + 1; i++) {
			// cumulative forward probability
			dProbSumForward[i] = dProbSumBackward[jEle - i];
		}
		// For jEle = 4 the smaller tail is 1,5,11,5,1 over 16; the two-tailed table and p-value
		// read it.
		for (i = 0; i < jEle + 1; i++) {
			// probability value used to compare with significance level
			dProbSumN[i] = Math.min(dProbSumBackward[i], dProbSumForward[i]);
		}
	}

	private void findSigLevel() {
		dSigLevel = Myvar.getdSigLevel();
	}

	private void findCriticalsWhenGT() {
		jCriticalValueLeft = 0;
		// Scans down for the first upper tail above the level, then keeps whichever of i and i + 1
		// lies closer to it. For jEle = 4 and a level of 0.2, i = 3 gives 0.3125, which is 0.1125
		// away against 0.1375 for 0.0625 at i = 4. The right bound becomes 3 and the level becomes
		// 0.3125.
		for (int i = jEle; i > -1; i--) {
			if (dProbSumBackward[i] > dSigLevel) {
				if (i < jEle) {
					//there exists dProbSumBackward[i+1]
					if (dProbSumBackward[i] - dSigLevel > dSigLevel
							- dProbSumBackward[i + 1]) {
						dSigLevel = dProbSumBackward[i+1];
						jCriticalValueRight = i + 1;
					} else {
						dSigLevel = dProbSumBackward[i];
						jCriticalValueRight = i;
					}
				//there is no dProbSumBackward[i + 1]
				} else {
					// Even the single top outcome exceeds the level, so the bound sits one past
					// the largest possible count.
					jCriticalValueRight = i + 1;
				}
				break;
			}
		}
	}

	private void findCriticalsWhenLT() {
	// dProbSumForward[i-1]    X    dProbSumForward[i]
	// jCriticalValueLeft     critical    jCriticalValueRight
		jCriticalValueRight = jEle;
		// Mirror of the upper-tail search on the lower tail, starting from the level
		// findCriticalsWhenGT left; if i = 0 already exceeds it, the left bound is −1, below any
		// count.
		for (int i = 0; i < jEle + 1; i++) {
			if (dProbSumForward[i] > dSigLevel) {
				if (i > 0) {
					if (dProbSumForward[i] - dSigLevel > dSigLevel
							- dProbSumForward[i - 1]) {
						dSigLevel = dProbSumForward[i-1];
						jCriticalValueLeft = i - 1;
					} else {
						dSigLevel = dProbSumForward[i];
						jCriticalValueLeft = i;
					}
				} else {
					jCriticalValueLeft = i - 1;
				}
				break;
			}
		}
	}
	
	private void findCriticalsWhenNE() {
		int i;
		// Each tail gets half the level and only the lower tail is searched; by symmetry the right
		// bound is then jEle minus the left one.
		double acceptSig = dSigLevel / 2.0;
		// dProbSumForward[i-1]    X    dProbSumForward[i]
		// jCriticalValueLeft     acceptSig    jCriticalValueRight
		for (i = 0; i < jEle + 1; i++) {
			if (dProbSumForward[i] > acceptSig) {
				if (i > 0 && i < jEle) {
					if (dProbSumForward[i] - acceptSig > acceptSig
							- dProbSumForward[i - 1]) {
						jCriticalValueLeft = i - 1;
						acceptSig = dProbSumForward[i - 1];
					} else {
						jCriticalValueLeft = i;
						acceptSig = dProbSumForward[i];
					}
				} else if (i == 0) {
					// −1 when even S = 0 exceeds the half level, and jEle + 1 when the scan first
					// succeeds at the top count.
					jCriticalValueLeft = i - 1;
				} else if (i == jEle) {
					jCriticalValueLeft = i + 1;
				}
				break;
			}
		}
		// Twice the chosen lower-tail probability, i.e. the achieved two-tailed size.
		dSigLevel = acceptSig * 2;
		jCriticalValueRight = jEle - jCriticalValueLeft;
	}

	private String sayTitleHypothesisTwo() {
		String s = "";
		// Re-read from Myvar because the finders have already altered dSigLevel.
		dSigOri = Myvar.getdSigLevel();

		s += "SIGN TEST FOR THE SAMPLE 1" + "\r\n";
		s += "(two-tailed)" + "\r\n";
		s += "\r\n";
		//Hypothesis Result
		s += "Ho: Median = " + Myfu.wDD(dHypoMedian) + "\r\n";
		s += "Ha: Median \u2260 " + Myfu.wDD(dHypoMedian) + "\r\n";
		s += "\r\n";
		s += "  (significance level = " + Myfu.wDD(dSigOri) + ")" + "\r\n";
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showDistribution(int nTailed) {
		String s = "";
		int jNLT = 0;
		int jNEQ = 0;
		int jNGT = 0;
		int i;
		double val;
		int nNumber = Myvar.getSampleSize(0);

		// get distribution from original data sample
		for (i = 0; i < nNumber; i++) {
			val = Myvar.getElement(0, i);
			if (val < dHypoMedian) {
				jNLT = jNLT + 1;
			} else if (val > dHypoMedian) {
				jNGT = jNGT + 1;
			} else {
				jNEQ = jNEQ + 1;
			}
		}
		//Distribution of original data sample
		s += "Distribution of Data" + "\r\n";
		s += "\r\n";
		s += "   Data(X)     | Frequency   " + "\r\n";
		s += "  -------------+-------------" + "\r\n";
		s += "   X < " + Myfu.wDL(8, dHypoMedian) + "|"
				+ Myfu.wJR(8, jNLT) + "\r\n";
		s += "   X = " + Myfu.wDL(8, dHypoMedian) + "|"
				+ Myfu.wJR(8, jNEQ) + "\r\n";
		s += "   X > " + Myfu.wDL(8, dHypoMedian) + "|"
				+ Myfu.wJR(8, jNGT) + "\r\n";
		s += "  -------------+-------------" + "\r\n";
		s += "               |" + Myfu.wJR(8, nNumber) + "\r\n";
		s += "\r\n";

		// show number for test median positive and negative
		// or just greater or less
		if (nTailed == 1) {
			s += "  Test statistic = " + jNegative + " and " + jPositive
					+ "\r\n";
		} else if (dSampleMedian < dHypoMedian) {
			s += "  Test statistic = " + jNegative + "\r\n";
		} else {
			s += "  Test statistic = " + jPositive + "\r\n";
		}
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showTableTitle() {
		String s = "";

		s += "Probability Distribution" + "\r\n";
		s += "\r\n";
		s += "  P(s) = C(n, s)\u00B7(1/2)^s\u00B7(1/2)^(n-s)" + "\r\n";
		s += "       = C(n, s)\u00B7(1/2)^n" + "\r\n";
		s += "\r\n";

		return s;
	}

	private String showNEResult() {
		String s = "";

		s += "   S      P(S)      CP        " + "\r\n";
		s += " -----------------------------" + "\r\n";

		for (int i = 0; i < jEle + 1; i++) {
			s += Myfu.wJR(4, i) + " |";
			s += Myfu.wDRR(8, dProb[i]);
			s += Myfu.wDRR(8, dProbSumN[i]);
			// A row is marked reject when its smaller tail is under half the level, one half per
			// side.
			if (dProbSumN[i] < dSigOri / 2.0) {
				s += " reject";
			} else {
				s += "       ";
			}
			// mark the data elements by asterisk
			if (i == jPositive || i == jNegative) {
				s += " **";
			}
			s += "\r\n";
		}
		s += " -----------------------------" + "\r\n";
		s += "\r\n";
		s += "  S: number of success in " + jEle + " trials" + "\r\n";
		s += "     with binomial distribution" + "\r\n";
		s += "  P(S): probability for S with" +"\r\n";
		s += "        p = " + Myfu.wDD(0.5) + " for one trial" + "\r\n";
		s += "  CP: cumulative probability from" +"\r\n";
		s += "      both sides" +"\r\n";
		s += "\r\n";
		int nSmall, nBig;
		if (jPositive < jNegative) {
			nSmall = jPositive;
			nBig = jNegative;
		} else {
			nSmall = jNegative;
			nBig = jPositive;
		}
		//Cumulative Probability both sides
		dProbBoth = dProbSumN[jPositive] + dProbSumN[jNegative];
		if(dProbBoth>1) dProbBoth=1;
		
		s += "P(S\u2264" + nSmall + " or S\u2265" + nBig + ") = ";		
		s += Myfu.wProbDE(dProbBoth);
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String sayCommentsNotEqual(double dProb) {
		String s = "";

		// The value passed in is already two-tailed, so it is compared with the full level.
		if (dProb < dSigOri) {
			s += "Reject the null hypothesis at the " + Myfu.wDD(dSigOri)
					+ " significance level. ";
			s += "\u2234 Median is not equal to " + Myfu.wDD(dHypoMedian) + ".\r\n";
		} else {
			s += "Fail to reject the null hypothesis at the "
					+ Myfu.wDD(dSigOri) + " significance level. ";
			s += "\u2234 There is not enough evidence to support the alternative hypothesis.\r\n";
		}
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showNormalApproxTwoTailed() {
		//normal approximation
		String s = "";
		// Uses the larger count: for jEle = 16 with counts 12 and 4, Z = (12 − 8)·2/4 = 2.0 and
		// the corrected Z = (11.5 − 8)·2/4 = 1.75.
		int nJ = Math.max(jPositive, jNegative);
		double dZ = ((double) nJ - (double) jEle / 2.0) * 2.0
				/ Math.sqrt((double) jEle);
		double dZCC = ((double) nJ - 0.5 - (double) jEle / 2.0) * 2.0
				/ Math.sqrt((double) jEle);

		dProbNormal = Stat.findRightFromZ(dZ) * 2.0;
		// Doubles the value Stat.findRightFromZ gives for each Z; with equal counts such as 2 and
		// 2 the corrected Z is (1.5 − 2)·2/2 = −0.5, so its doubled value is capped at 1.
		dProbNormal5 = Math.min(Stat.findRightFromZ(dZCC) * 2.0, 1.0);
		s += "NORMAL APPROXIMATION" + "\r\n";
		s += "\r\n";
		s += "Z = (s - n/2) / \u221A(n\u00B71/2\u00B71/2)" + "\r\n";
		s += "  = (" + nJ + " - " + jEle + "/2) / (\u221A" + jEle + " / 2)"
				+ "\r\n";
		s += "  = " + Myfu.wDD(dZ) + "\r\n";
		s += "\r\n";
		s += "P(>|Z|) = " + Myfu.wProbDE(dProbNormal) + "\r\n";

		s += "\r\n";
		
		s += "NORMAL APPROXIMATION" + "\r\n";
		s += "(continuity correction)" + "\r\n";
		s += "\r\n";
		s += "Z = (s - 1/2 - n/2) / \u221A(n\u00B71/2\u00B71/2)" + "\r\n";
		s += "  = (" + nJ + " - 1/2 - " + jEle + "/2) / (\u221A" + jEle + " / 2)"
				+ "\r\n";
		s += "  = " + Myfu.wDD(dZCC) + "\r\n";
		s += "\r\n";
		s += "P(>|Z|) = " + Myfu.wProbDE(dProbNormal5) + "\r\n";
		s += "\r\n";
		return s;
	}

	private String sayTitleHypothesisOne() {
		String s = "";

		dSigOri = Myvar.getdSigLevel();
		// Sets dSampleMedian, which showDistribution(2) and the branch in doSignTest read
		// afterwards.
		dSampleMedian = Myvar.getMedian(0);

		s += "SIGN TEST FOR THE SAMPLE 1" + "\r\n";
		s += "(one-tailed)" + "\r\n";
		s += "\r\n";
		s += "Ho: Median = " + Myfu.wDD(dHypoMedian) + "\r\n";
		// A sample median equal to the hypothesized one takes the greater-than alternative.
		if (dSampleMedian < dHypoMedian) {
			s += "Ha: Median < " + Myfu.wDD(dHypoMedian)
					+ "\r\n";
		} else {
			s += "Ha: Median > " + Myfu.wDD(dHypoMedian)
					+ "\r\n";
		}
		s += "\r\n";
		s += "  (significance level = " + Myfu.wDD(dSigOri) + ")"
				+ "\r\n";
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showLTResult() {
		String s = "";

		s += "   S      P(S)     BCP        " + "\r\n";
		s += " -----------------------------" + "\r\n";

		for (int i = 0; i < jEle + 1; i++) {
			s += Myfu.wJR(4, i) + " |";
			s += Myfu.wDRR(8, dProb[i]);
			s += Myfu.wDRR(8, dProbSumBackward[i]);
			// One-tailed rows are marked reject when the tail is under the full level.
			if (dProbSumBackward[i] < dSigOri) {
				s += " reject";
			} else {
				s += "       ";
			}
			if (i == jNegative) {
				s += " **";
			}
			s += "\r\n";
		}
		s += " -----------------------------" + "\r\n";
		s += "\r\n";
		s += "  S: number of success in " + jEle + " trials" + "\r\n";
		s += "     with binomial distribution" + "\r\n";
		s += "  P(S): probability for S with" +"\r\n";
		s += "        p = " + Myfu.wDD(0.5) + " for one trial" + "\r\n";
		s += "  BCP: backward cumulative probability"+"\r\n";
		s += "\r\n";
		// The one-tailed p-value is the upper tail at the count of values below the median; with p
		// = 0.5 this is the chance of that many or more negatives.
		dProbLeft = dProbSumBackward[jNegative];
		s += "P(S \u2265 " + jNegative + ") = ";
		s += Myfu.wProbDE(dProbLeft);
		s += "\r\n";
		s += "\r\n";
		return s;
	}

	private String sayCommentsLessThan(double dProb) {
		String s = "";

		if (dProb < dSigOri) {
			s += "Reject the null hypothesis at the " + Myfu.wDD(dSigOri)
					+ " significance level. ";
			s += "\u2234 Median is less than " + Myfu.wDD(dHypoMedian) + ".\r\n";
		} else {
			s += "Fail to reject the null hypothesis at the "
					+ Myfu.wDD(dSigOri) + " significance level. ";
			s += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showGTResult() {
		String s = "";
		s += "   S      P(S)     BCP        " + "\r\n";
		s += " -----------------------------" + "\r\n";

		for (int i = 0; i < jEle + 1; i++) {
			s += Myfu.wJR(4, i) + " |";
			s += Myfu.wDRR(8, dProb[i]);
			s += Myfu.wDRR(8, dProbSumBackward[i]);
			if (dProbSumBackward[i] < dSigOri) {
				s += " reject";
			} else {
				s += "       ";
			}
			if (i == jPositive) {
				s += " **";
			}
			s += "\r\n";
		}
		s += " -----------------------------" + "\r\n";
		s += "\r\n";
		s += "  S: number of success in " + jEle + " trials" + "\r\n";
		s += "     with binomial distribution" + "\r\n";
		s += "  P(S): probability for S with" +"\r\n";
		s += "        p = " + Myfu.wDD(0.5) + " for one trial" + "\r\n";
		s += "  BCP: backward cumulative probability"+"\r\n";
		s += "\r\n";
		// Same as showLTResult but at the count of values above the median; for jEle = 4 and
		// jPositive = 3 this is 5/16 = 0.3125.
		dProbRight = dProbSumBackward[jPositive];
		s += "P(S \u2265 " + jPositive + ") = ";
		s += Myfu.wProbDE(dProbRight);
		s += "\r\n";
		s += "\r\n";
		return s;
	}

	private String sayCommentsGreaterThan(double dProb) {
		String s = "";

		if (dProb < dSigOri) {
			s += "Reject the null hypothesis at the " + Myfu.wDD(dSigOri)
					+ " significance level. ";
			s += "\u2234 Median is greater than " + Myfu.wDD(dHypoMedian)
					+ ".\r\n";
		} else {
			s += "Fail to reject the null hypothesis at the "
					+ Myfu.wDD(dSigOri) + " significance level. ";
			s += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s += "\r\n";
		s += "\r\n";

		return s;
	}

	private String showNormalApproxOneTailed() {
		//normal approximation
		String s = "";
		// Same Z values as the two-tailed version, built from the larger count, but the tail value
		// is neither doubled nor capped.
		int nJ = Math.max(jPositive, jNegative);
		double dZ = ((double) nJ - (double) jEle / 2.0) * 2.0
				/ Math.sqrt((double) jEle);
		double dZCC = ((double) nJ - 0.5 - (double) jEle / 2.0) * 2.0
				/ Math.sqrt((double) jEle);

		dProbNormal = Stat.findRightFromZ(dZ);
		dProbNormal5 = Stat.findRightFromZ(dZCC);
		s += "NORMAL APPROXIMATION" + "\r\n";
		s += "\r\n";
		s += "Z = (s - n/2) / \u221A(n\u00B71/2\u00B71/2)" + "\r\n";
		s += "  = (" + nJ + " - " + jEle + "/2) / (\u221A" + jEle + " / 2)"
				+ "\r\n";
		s += "  = " + Myfu.wDD(dZ) + "\r\n";
		s += "\r\n";
		s += "P(>Z) = " + Myfu.wProbDE(dProbNormal) + "\r\n";

		s += "\r\n";
		
		s += "NORMAL APPROXIMATION" + "\r\n";
		s += "(continuity correction)" + "\r\n";
		s += "\r\n";
		s += "Z = (s - 1/2 - n/2) / \u221A(n\u00B71/2\u00B71/2)" + "\r\n";
		s += "  = (" + nJ + " - 1/2 - " + jEle + "/2) / (\u221A" + jEle + " / 2)"
				+ "\r\n";
		s += "  = " + Myfu.wDD(dZCC) + "\r\n";
		s += "\r\n";
		s += "P(>Z) = " + Myfu.wProbDE(dProbNormal5) + "\r\n";
		s += "\r\n";
		return s;
	}

}
