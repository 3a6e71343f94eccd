package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Dialog that asks whether to rank by judge or by object and how many permutation runs to make. It
 * then computes Kendall's W with its tie correction and writes the report into
 * MainActivity.tvResult. All intermediate results live in fields, so the steps in doKendall depend
 * on running in their current order.
 */
public class KendallW extends DialogFragment {

	// members (local) regarding basic statistics
	private int iPerson, iTreat, iBlock, iDF;
	private double[][] dataX, dataS;
	// data, dataX is the original; dataS shows the sorted individual subset

	// members regarding rank
	private double[][] rankS, Rank;
	private int jGrandGr, jRemainder;
	private double[] rankSum;
	private double[] rankSum2;
	private double[] rankSS;
	private double dRankSumHap;
	private double dRankSum2Hap;
	private double dRankSShap;
	private double dRankSumMean;
	private double dTie;
	private double dNum, dDen;

	private double dNum2, dDen2;

	// members regarding final result
	private double dW, dW2;
	private double dProbChi, dProbF, dSig;

	// members regarding the Monte Carlo simulations
	private int jMonte;

	// members for the block design dialog
	private boolean isObject;
	private RadioButton radioButton;
	private double[] scoreSum, scoreMean;
	View v;
	LayoutInflater inflater;
	EditText etMonteCarlo;

	// Builds the dialog that asks for the ranking direction and the number
	// of Monte Carlo simulations.
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog
		// layout
		v = inflater.inflate(R.layout.dialog_blockdesign2, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
		// Add action buttons
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// what to do when OK is clicked
						radioButton = (RadioButton) v
								.findViewById(R.id.radioObject);
						if (radioButton.isChecked()) {
							// analyze data by the method of "object"
							isObject = true;
						} else {
							// analyze data by the method of "judges"
							isObject = false;
						}

						// read the text in EditText to get # of MC
						try {
							etMonteCarlo = (EditText) v
									.findViewById(R.id.blockdesign2montecarlo);
							double ddMonte = Double.parseDouble(Myfu
									.changeFractionIntoDecimal(etMonteCarlo
											.getText().toString()).replace(',',
											'.'));
							// The cast truncates, so "12.7" gives 12. NaN casts to 0 and the
							// infinities to the int limits, and the checks below clamp the result
							// to 0 to 50000.
							jMonte = (int) ddMonte;
							if (jMonte < 0) {
								jMonte = 0;
							}

							// If the user wants to run "too many", we will
							// restrict at 50,000
							if (jMonte > 50000) {
								jMonte = 50000;
							}
						} catch (NumberFormatException ex) {
							// Unreadable text means no simulations, but the analysis itself still
							// runs.
							jMonte = 0;
						}

						// run the function
						doKendallCoefficient();
					}
				}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
							}
						});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * Every outcome, including the error reports, replaces the result text and moves the pager to
	 * page index 2.
	 */
	public void doKendallCoefficient() {
		// The method I use here is the one that most textbooks follow, i.e.
		// using chi square distribution to test whether the value is
		// statistically significant.

		// check if there are missing values in the imported text
		boolean b1 = isDataEmpty();
		boolean b2 = isDataOK();
		if (b1) {
			// There are missing values, and the data is unusable
			String strAll = showDataEmpty();
			MainActivity.tvResult.setText(strAll);
		} else {
			if (!b2) {
				// If the data is not appropriate, I will show the report
				// on the form of data.
				String strAll = showDataError();
				MainActivity.tvResult.setText(strAll);
			} else {
				String strAll = doKendall();
				MainActivity.tvResult.setText(strAll + "\r\n");
			}
		}
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private boolean isDataEmpty() {
		boolean b = false;
		// A '#' anywhere in the data text marks a missing value and rejects the whole data set.
		if (MainActivity.etData.getText().toString().indexOf("#") != -1) {
			b = true;
		}
		return b;
	}

	private String showDataEmpty() {
		String strAll = "";
		strAll = "KENDALL'S COEFFICIENT OF CONCORDANCE\r\n\r\n";
		strAll += "Each data set must be complete.\r\n";
		strAll += "\r\n";
		return strAll;
	}

	/**
	 * These are the preconditions for the rectangular tables: readable data, at least two groups,
	 * and the same sample size in every group.
	 */
	private boolean isDataOK() {
		boolean b = true;
		b = Myread.checkEligibility(MainActivity.etData.getText().toString());
		if (!b) {
			return false;
		}
		// judge has to be more than one
		if (Myvar.getGroupSu() < 2) {
			return false;
		} else {
			for (int i = 0; i < Myvar.getGroupSu(); i++) {
				// check to see if each judge has n objects
				if (Myvar.getSampleSize(0) != Myvar.getSampleSize(i))
					return false;
			}
		}
		return b;
	}

	private String showDataError() {
		String strAll = "";
		strAll = "KENDALL'S COEFFICIENT OF CONCORDANCE\r\n\r\n";
		strAll += "Kendall's coefficient of concordance, W, is a measure of the agreement among ";
		strAll += "m raters that are assessing a set of n objects of interest.\r\n";
		strAll += "\r\n";
		strAll += " Rater1: ( 5 7 1 3 4 2 8 6 )\r\n";
		strAll += " Rater2: ( 4 5 2 3 6 1 7 8 )\r\n";
		strAll += " Rater3: ( 5 7 1 2 4 3 8 6 )\r\n";
		strAll += " Rater4: ( 4 5 3 1 6 2 8 7 )\r\n";

		return strAll;
	}

	private String doKendall() {
		String strAll = "";
		String str = "";

		readSigLevel();

		// In judge mode the table rows are sample positions and the columns are groups. Object
		// mode transposes this, so the rows are groups. Ranking always runs down a column, across
		// the iPerson rows.
		if (!isObject) {
			// analyze by "judge"
			setValues1();
		} else {
			// analyze by "object"
			setValues2();
		}
		findDataSumMean();

		sortWithinSubset();

		setBasicRank();

		handleTieRank();

		findCorrespondingRank();

		findRankSumMean();

		findTieCorrection();

		findW();

		findW2();

		// output
		str = showRankTable();
		strAll += str;
		str = showRankSums();
		strAll += str;
		str = showValues();
		strAll += str;
		str = showKendallCoef();
		strAll += str;
		str = showTitleForTest();
		strAll += str;
		str = showUsingChiSq();
		strAll += str;

		String strRes = sayComment(dProbChi);
		strAll += strRes;

		// run the Monte Carlo simulations
		if (jMonte > 0) {
			// This must stay the last step of the report. The simulation shuffles Rank in place
			// and overwrites rankSum, rankSS, dW and dW2, so every value shown above has to be
			// formatted before it runs.
			strAll += showMonteCarlo();
		}
		return strAll;
	}

	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();
	}

	/**
	 * Column j is group j, so each group is ranked over its sample entries. iPerson is the size of
	 * group 0, and isDataOK has checked that all groups share it.
	 */
	private void setValues1() {
		// The rank concerns "judge".
		// If you interchange the groups and subsets for this,
		// you have to handle this method.

		iPerson = Myvar.getSampleSize(0);
		iTreat = Myvar.getGroupSu();
		iBlock = iPerson;
		iDF = iTreat - 1;

		// initialize arrays
		dataX = new double[iPerson][iTreat];
		dataS = new double[iPerson][iTreat];

		for (int i = 0; i < iPerson; i++) {
			for (int j = 0; j < iTreat; j++) {
				dataX[i][j] = Myvar.getElement(j, i);
				dataS[i][j] = dataX[i][j];
			}
		}
	}

	/**
	 * Here column j is sample position j, so each position is ranked across the groups.
	 */
	private void setValues2() {
		// The rank concerns "object".
		// If you interchange the groups and subsets for this,
		// you have to handle this method.

		iPerson = Myvar.getGroupSu();
		iTreat = Myvar.getSampleSize(0);
		iBlock = iPerson;
		iDF = iTreat - 1;

		// initialize arrays
		dataX = new double[iPerson][iTreat];
		dataS = new double[iPerson][iTreat];

		for (int i = 0; i < iPerson; i++) {
			for (int j = 0; j < iTreat; j++) {
				dataX[i][j] = Myvar.getElement(i, j);
				dataS[i][j] = dataX[i][j];
			}
		}
	}

	private void findDataSumMean() {
		scoreSum = new double[iTreat];
		scoreMean = new double[iTreat];

		for (int j = 0; j < iTreat; j++) {
			scoreSum[j] = 0.;
			for (int i = 0; i < iPerson; i++) {
				scoreSum[j] += dataX[i][j];
			}
			scoreMean[j] = scoreSum[j] / iTreat;
		}
	}

	/**
	 * Each column is sorted on its own by swapping values only. Rows of dataS therefore no longer
	 * line up with rows of dataX, and findCorrespondingRank links them back by value. dd1 and dd2
	 * refer to rows of dataS, so the swaps write into dataS itself.
	 */
	private void sortWithinSubset() {
		// This sorts within the subset.
		// Say, # of groups is three and # of blocks is four.
		// Then, in each time, you sort (1, 2, 3) with respect to cell1/1, cell1/2
		// and cell1/3, where the first subscript means the group number
		// and the second subscript does the block number.

		// ranking within the same subset / block
		int jMin;
		double ddMark, dd4;

		for (int iT = 0; iT < iTreat; iT++) {
			for (int i = 0; i < iPerson - 1; i++) {
				// arrays to be exchanged
				double[] dd1 = dataS[i];
				jMin = i + 1;

				for (int ix = jMin; ix < iPerson; ix++) {
					double[] dd2 = dataS[ix];
					if (dd1[iT] > dd2[iT]) {
						// exchange dd1 and dd2
						ddMark = dd1[iT];
						dd4 = dd2[iT];
						dd1[iT] = dd4;
						dd2[iT] = ddMark;
					}
				}
			}
		}
	}

	/**
	 * These are the sorted positions 1..n in each column. handleTieRank averages the tied ones
	 * afterwards.
	 */
	private void setBasicRank() {
		rankS = new double[iPerson][iTreat];

		for (int j = 0; j < iTreat; j++) {
			for (int i = 0; i < iPerson; i++) {
				// we can straightforwardly assign the values
				rankS[i][j] = i + 1;
			}
		}
	}

	/**
	 * Requires each column of dataS to be sorted ascending and rankS to hold plain positions.
	 * Equal values then form contiguous runs, and each run is replaced by its average rank.
	 */
	private void handleTieRank() {
		// Handle the regular cases first; handle the extreme cases
		// (i.e. the first or last number has duplicates)
		int jS;
		double ddR1;

		for (int iT = 0; iT < iTreat; iT++) {
			jS = 0;

			for (int j = 0; j < iPerson - 1; j++) {
				// Positions before jS already belong to a finished run and are skipped. The last
				// run never meets a larger value, so it is closed after this loop. If a whole
				// column is tied, jS stays 0 and every entry gets (1+n)/2.
				if (j >= jS) {
					for (int jx = j + 1; jx < iPerson; jx++) {
						// go to next block
						if (dataS[j][iT] < dataS[jx][iT]) {
							// At this point ranks are still the positions 1..n, so the mean of a
							// run's first and last position is its average rank. For example,
							// sorted 3, 5, 5, 5, 8 gives ranks 1, 3, 3, 3, 5, since the run at
							// positions 2 to 4 gets (2+4)/2 = 3.
							ddR1 = (rankS[j][iT] + rankS[jx - 1][iT]) / 2.00;
							// assign ddR1
							for (int jj = j; jj < jx; jj++) {
								rankS[jj][iT] = ddR1;
							}
							jS = jx;
							break;
						}
					}
				}
			}

			// For j= iPerson -1, there is no jx to move on.
			// You have to work on j= iPerson -1 in here.
			ddR1 = (rankS[jS][iT] + rankS[iPerson - 1][iT]) / 2.00;
			// assign ddR1
			for (int jj = jS; jj < iPerson; jj++) {
				rankS[jj][iT] = ddR1;
			}
		}
	}

	private void findCorrespondingRank() {
		Rank = new double[iPerson][iTreat];

		for (int iT = 0; iT < iTreat; iT++) {
			for (int ix = 0; ix < iPerson; ix++) {
				for (int i = 0; i < iPerson; i++) {
					// Equal values always carry the same averaged rank, so a later match
					// overwriting an earlier one gives the same result. Exact comparison works
					// because dataS holds copies of the same doubles.
					if (dataX[ix][iT] == dataS[i][iT]) {
						Rank[ix][iT] = rankS[i][iT];
					}
				}
			}
		}
	}

	private void findRankSumMean() {
		rankSum = new double[iPerson];
		rankSum2 = new double[iPerson];
		rankSS = new double[iPerson];

		// ===================================================
		// 1. find rankSum

		// for each block
		for (int i = 0; i < iPerson; i++) {
			// reset
			rankSum[i] = 0.0;

			// Take account of all treatments.
			// (Rank for group #0, rank for group #1, . . . , etc)
			// Sum them up, respectively.
			for (int iT = 0; iT < iTreat; iT++) {
				rankSum[i] += Rank[i][iT];
			}
		}

		// ===================================================
		// 2. find dRankSumMean
		dRankSumHap = 0.;

		// find the sum
		for (int iT = 0; iT < iPerson; iT++) {
			// Every judge's ranks sum to n(n+1)/2, even with averaged ties, so the mean rank sum
			// is m(n+1)/2. For example, m = 4 and n = 8 give 18.
			dRankSumHap += rankSum[iT];
		}

		// find dRankSumMean
		dRankSumMean = dRankSumHap * 1.0 / iPerson;

		// ===================================================
		// 3. find rankSS
		// rankSS in each subset
		for (int iT = 0; iT < iPerson; iT++) {
			rankSS[iT] = Math.pow(rankSum[iT] - dRankSumMean, 2.);
		}

		// ===================================================
		// 4. find dRankSShap
		dRankSShap = 0;

		// find the sum
		for (int iT = 0; iT < iPerson; iT++) {
			dRankSShap += rankSS[iT];
		}

		// ===================================================
		// find sum2
		for (int i = 0; i < iPerson; i++) {
			rankSum2[i] = Math.pow(rankSum[i], 2.);
		}

		// find the sum
		dRankSum2Hap = 0;

		for (int iC = 0; iC < iPerson; iC++) {
			dRankSum2Hap += rankSum2[iC];
		}
	}

	/**
	 * Reads the sorted rankS, where equal ranks are adjacent. Each run of t equal ranks adds t³−t:
	 * a run of 3 adds 27−3 = 24, and a pair adds 6.
	 */
	private void findTieCorrection() {
		int iP;

		dTie = 0.0;

		// In the first loop, pick a number in each vertical group
		for (int iT = 0; iT < iTreat; iT++) {
			// reset par
			iP = 1;

			// In the second loop (skim each row step by step)
			for (int iR = 0; iR < iPerson - 1; iR++) {
				if (rankS[iR][iT] == rankS[iR + 1][iT]) {
					iP++;

				} else {
					// iP only rises above 1 during a run of equal ranks, so the counter needs
					// resetting only then.
					if (iP > 1.5) {
						// add t^3 - t for this tie of width t
						dTie += Math.pow(iP, 3.0) - iP;
						iP = 1;
					}
				}
			}

			// Take care of the last case for each iter-group
			if (iP > 1.5) {
				dTie += Math.pow(iP, 3.0) - iP;
			}
		}
	}

	private void findW() {
		int iK, iN;

		iK = iTreat;
		iN = iPerson;
		dNum = 12.0 * dRankSShap;
		// If every judge ties all objects, S is 0 and T = m(n³−n), so the denominator is zero and
		// W is NaN. With a single object, n³−n is 0 as well.
		dDen = Math.pow(iK, 2.0) * (Math.pow(iN, 3.0) - iN) - iK * dTie;

		dW = dNum / dDen;

		// This equals 12S. Since S = ΣR² − n·(m(n+1)/2)², multiplying by 12 gives 12S' −
		// 3m²n(n+1)², so Method 2 reproduces Method 1.
		dNum2 = 12.0 * dRankSum2Hap - 3.0 * Math.pow(iK, 2.0) * iN
				* Math.pow(iN + 1, 2.0);

		dDen2 = Math.pow(iK, 2.0) * (Math.pow(iN, 3.0) - iN) - iK * dTie;

		dW2 = dNum2 / dDen2;
	}

	private void findW2() {
		int iK, iN;
		iK = iTreat;
		iN = iPerson;

		dNum2 = 12.0 * dRankSum2Hap - 3.0 * Math.pow(iK, 2.0) * iN
				* Math.pow(iN + 1, 2.0);

		dDen2 = Math.pow(iK, 2.0) * (Math.pow(iN, 3.0) - iN) - iK * dTie;

		dW2 = dNum2 / dDen2;
	}

	private String showRankTable() {
		String strAll = "";
		String strMark = "";

		int ix;
		// Columns are printed four at a time. For example, m = 10 gives three pages of 4, 4 and 2
		// columns. With m = 8 the remainder is 0, so the last page still holds 4.
		jGrandGr = (iTreat - 1) / 4 + 1;
		jRemainder = iTreat % 4;

		strAll = "DATA TABLE (RANK TABLE)\r\n";
		strAll += "\r\n";

		// show the table, four rankers at a time
		for (int jGr = 0; jGr < jGrandGr; jGr++) {
			if (jGrandGr > 1) {
				// when jGr < jGrandGr-1, you will use 4
				if (jGr < jGrandGr - 1) ix = 4;
				else {
					ix = jRemainder;
					if (jRemainder == 0) ix = 4;
				}
			} else {
				// when there are at most four groups.
				ix = jRemainder;
				if (jRemainder == 0) ix = 4;
			}

			// display subscript
			strAll += "  O ";
			for (int i = 0; i < ix; i++) {
				strMark = "   R" + (jGr * 4 + i + 1) + " ";
				strAll += strMark;
			}
			strAll += "\r\n";

			// display line
			strAll += "----";
			for (int i = 0; i < ix; i++) {
				strAll += "------";
			}
			strAll += "\r\n";

			// display data
			for (int i = 0; i < iPerson; i++) {
				strMark = Myfu.wJR(3, i + 1) + " ";
				strAll += strMark;
				for (int j = 0; j < ix; j++) {
					strMark = Myfu.wDR(5, Rank[i][jGr * 4 + j]) + " ";
					strAll += strMark;
				}

				strAll += "\r\n";
			}

			// display line
			strAll += "----";
			for (int i = 0; i < ix; i++) {
				strAll += "------";
			}
			strAll += "\r\n";

			strAll += "\r\n";
		}

		strMark = "  R: Rankers or judges (m = " + iTreat + ")\r\n";
		strAll += strMark;
		strMark = "  O: Objects           (n = " + iPerson + ")\r\n";
		strAll += strMark;
		strAll += "\r\n";

		strAll += "\r\n";

		return strAll;
	}

	private String showRankSums() {
		String strAll = "";
		String strMark = "";

		strAll = "RANK SUM" + "\r\n";
		strAll += "\r\n";
		strAll += " Obj   Sum    Sum²      SS" + "\r\n";
		strAll += "--------------------------" + "\r\n";

		// display data
		for (int i = 0; i < iPerson; i++) {
			strMark = Myfu.wJR(3, i + 1) + " ";
			strAll += strMark;
			strMark = Myfu.wDR(6, rankSum[i]);
			strAll += strMark;
			strMark = Myfu.wDR(8, rankSum2[i]);
			strAll += strMark;
			strMark = Myfu.wDR(8, rankSS[i]);
			strAll += strMark;

			strAll += "\r\n";
		}

		strAll += "--------------------------" + "\r\n";

		strMark = "Sum " + Myfu.wDR(6, dRankSumHap);
		strAll += strMark;
		strMark = Myfu.wDR(8, dRankSum2Hap);
		strAll += strMark;
		strMark = Myfu.wDR(8, dRankSShap);
		strAll += strMark;
		// line feed
		strAll += "\r\n";

		strMark = "Mean" + Myfu.wDR(6, dRankSumMean);
		strAll += strMark + "\r\n";

		strAll += "\r\n";
		strAll += "\r\n";

		return strAll;
	}

	private String showValues() {
		String strAll = "";
		String strMark = "";

		strAll = "  SS = (Sum - Mean)²" + "\r\n";
		strAll += "  S = ΣSS = " + Myfu.wDD(dRankSShap) + "\r\n";
		strAll += "  S' = ΣSum² = " + Myfu.wDD(dRankSum2Hap) + "\r\n";
		strAll += "  m = " + iTreat + "\r\n";
		strAll += "  n = " + iPerson + "\r\n";
		strAll += "  T = Σ(t³-t) = " + Myfu.wDD(dTie) + "\r\n";
		strMark = "    where t is the number of" + "\r\n";
		strAll += strMark;
		strMark = "    tied ranks in each group" + "\r\n";
		strAll += strMark;

		strAll += "\r\n";
		strAll += "\r\n";

		return strAll;
	}

	private String showKendallCoef() {
		String strAll = "";
		String strMark = "";

		strAll = "KENDALL COEFFICIENT OF CONCORDANCE\r\n";
		strAll += "\r\n";

		// using value W
		strAll += "Method 1:\r\n";
		strAll += "\r\n";
		strAll += "  W = 12S / [m²(n³-n) - mT]\r\n";
		strAll += "    = 12·" + Myfu.wDD(dRankSShap) + " / ["
				+ iTreat + "²(" + iPerson + "³-"
				+ iPerson + ") - " + iTreat + "·"
				+ Myfu.wDD(dTie) + "]\r\n";
		strAll += "    = " + Myfu.wDD(dNum) + " / " + Myfu.wDD(dDen)
				+ "\r\n";
		strAll += "    = " + Myfu.wDD(dW) + "\r\n";
		strAll += "\r\n";
		strAll += "\r\n";

		// using value W2
		strAll += "Method 2:\r\n";
		strAll += "\r\n";
		strMark = "  W = [12S'-3m²n(n+1)²] / [m²(n³-n)-mT]" + "\r\n";
		strAll += strMark;
		strMark = "    = [12·" + Myfu.wDD(dRankSum2Hap) + "-3·"
				+ iTreat + "²·" + iPerson + "(" + iPerson
				+ "+1)²] / [";
		strAll += strMark;
		strAll += iTreat + "²(" + iPerson + "³-" + iPerson
				+ ")-" + iTreat + "·" + Myfu.wDD(dTie)
				+ "]\r\n";
		strAll += "    = " + Myfu.wDD(dNum2) + " / "
				+ Myfu.wDD(dDen2) + "\r\n";
		strAll += "    = " + Myfu.wDD(dW2) + "\r\n";
		strAll += "\r\n";
		strAll += "\r\n";

		return strAll;
	}

	private String showTitleForTest() {
		String strAll = "";

		strAll = "TEST OF SIGNIFICANCE FOR W\r\n";
		strAll += "\r\n";
		strAll += "Ho: There is no agreement among the rankers.\r\n";

		strAll += "Ha: There is significant agreement among the rankers.\r\n";
		strAll += "\r\n";
		strAll += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		strAll += "\r\n";

		strAll += "\r\n";

		return strAll;
	}

	private String showUsingChiSq() {
		double ddChi, ddPCri;

		String strAll = "";
		String strTitle = "Milton Friedman's χ² Test\r\n";
		double ddSig = dSig;

		// Degrees of freedom come from the number of objects and replace the value set in
		// setValues1 or setValues2. For example, m = 4, n = 8 and W = 0.8 give χ² = 4·7·0.8 = 22.4
		// on 7 degrees of freedom.
		iDF = iPerson - 1;
		ddChi = iTreat * iDF * dW;

		// find critical value
		ddPCri = Stat.findChiFromP(iDF, ddSig);

		// This is the right-tail probability of the statistic; sayComment compares it with dSig.
		dProbChi = Stat.findRightFromChi(iDF, ddChi);

		// report the critical value
		strAll = strTitle;
		strAll += "\r\n";

		strAll += "  Critical value: " + "\r\n";
		strAll += "    χ²(" + iDF + ", " + Myfu.wDD(dSig) + ") = "
				+ Myfu.wDD(ddPCri) + "\r\n";

		// report the test statistic
		strAll += "  Test statistic:" + "\r\n";
		strAll += "    χ² = m(n-1)W = " + iTreat + "(" + iPerson + "-1)"
				+ Myfu.wDD(dW) + "\r\n";
		strAll += "       = " + Myfu.wDD(ddChi) + "\r\n";

		strAll += "  P(>χ²) = " + Myfu.wProbDE(dProbChi) + "\r\n";

		strAll += "\r\n";
		return strAll;
	}

	private String showUsingF() {
		int iDF1, iDF2;
		double ddF, ddPCri;
		String strAll = "";
		String strTitle = "Using F Distribution\r\n";

		iDF1 = iPerson - 1;
		iDF2 = (iTreat - 1) * (iPerson - 1);
		ddF = (iTreat - 1) * dW / (1 - dW);

		// find critical value
		ddPCri = Stat.findFfromRight(iDF1, iDF2, dSig);

		dProbF = Stat.findRightFromF(iDF1, iDF2, ddF);

		// report the critical value
		strAll = strTitle;
		strAll += "\r\n";

		strAll += "  Critical value: " + "\r\n";
		strAll += "    F(" + iDF1 + ", " + iDF2 + ", " + Myfu.wDD(dSig)
				+ ") = " + Myfu.wDD(ddPCri) + "\r\n";

		// report the test statistic
		strAll += "  Test statistic:" + "\r\n";
		strAll += "    F = (m-1)W / (1-W)" + "\r\n";
		strAll += "      = (" + iTreat + "-1)" + Myfu.wDD(dW) + " / (1-"
				+ Myfu.wDD(dW) + ")" + "\r\n";
		strAll += "      = " + Myfu.wDD(ddF) + "\r\n";

		strAll += "  P(>F) = " + Myfu.wProbDE(dProbF) + "\r\n";

		strAll += "\r\n";
		return strAll;
	}

	private String sayComment(double dProb) {
		String strMark = "";
		String str = "";

		// A p-value exactly equal to the significance level does not reject.
		if (dProb < dSig) {
			str = "Reject the null hypothesis at " + Myfu.wDD(dSig)
					+ " significance level. ";

			str += "∴ There is significant agreement among rankers.\r\n";
		} else {
			str = "Fail to reject the null hypothesis at " + Myfu.wDD(dSig)
					+ " significance level. ";
			str += "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
		}

		strMark = str + "\r\n";
		return strMark + "\r\n";
	}

	private String showMonteCarlo() {
		int numSuccess, jMonteStored;
		double realRatio, criW, tmp;

		realRatio = dW;
		criW = realRatio;
		numSuccess = 0;
		jMonteStored = 0;

		// Each pass keeps the observed design. dTie comes out the same because findTieCorrection
		// reads rankS, which the shuffle never touches, and a permutation within one judge keeps
		// the same tied ranks anyway.
		for (int i = 0; i < jMonte; i++) {
			// Because the number of judges (iTreat) and
			// the number of objects (iPerson) are constant,
			// the difference comes from the numerator, rankSS
			this.shuffleArray();
			findRankSumMean();
			findTieCorrection();
			findW();

			tmp = dW;
			// A shuffle whose W equals the observed W counts as a success, so the p-value is the
			// share of shuffles with W ≥ the observed value.
			if (tmp < criW) {
				// nothing new happens
			} else {
				numSuccess += 1;
			}
			jMonteStored += 1;
		}

		// jMonte is at least 1 here, so jMonteStored is never zero. For example, 37 successes in
		// 1000 shuffles give p = 0.037.
		double ddP = numSuccess * 1.0 / jMonteStored * 1.0;

		String str = "MONTE CARLO SIMULATIONS\r\n";
		str += "PERMUTATION TEST\r\n";
		str += "(Shuffling the data)\r\n";

		str += "\r\n";
		str += "  critical W = " + Myfu.wDD(criW) + "\r\n";
		str += "  simulation: N = " + jMonteStored + "\r\n";
		str += "  success: n(W ≥ " + Myfu.wDD(criW) + ") = " + numSuccess
				+ "\r\n";
		str += "  p-value = " + numSuccess + " / " + jMonteStored + "\r\n";
		str += "          = " + Myfu.wProbDE(ddP) + "\r\n";

		str += "\r\n";

		str += "\r\n";
		return str;
	}

	// randomly shuffle the ranks within each ranker
	private void shuffleArray() {
		Random rand = new Random();

		// Swaps stay inside one judge's column. Each judge keeps the same multiset of ranks, and
		// only the pairing of ranks with objects changes.
		for (int iT = 0; iT < iTreat; iT++) {
			for (int i = 0; i < iPerson; i++) {
				int randomPosition = i + rand.nextInt(iPerson - i);
				double temp = Rank[i][iT];
				Rank[i][iT] = Rank[randomPosition][iT];
				Rank[randomPosition][iT] = temp;
			}
		}
	}
}
