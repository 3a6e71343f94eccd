/*
 * Runs Page's L trend test on the block-design data held by Myvar and writes a text report to
 * MainActivity.tvResult. The dialog's OK button records the layout choice and a Monte Carlo count.
 * doPageLTest then validates the input, and doPageL runs a fixed pipeline: copy the data into
 * block-by-treatment tables, sort each block, count ties, assign mid-ranks, sum ranks per
 * treatment, reorder treatments by ascending rank sum, then compute L, rho, Z, critical L and
 * chi-square. The stages pass results through instance fields, so each step needs the arrays
 * filled by the one before it. The optional permutation test reruns the ranking stages on shuffled
 * data and overwrites those same fields.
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
import android.widget.RadioButton;

import java.util.Random;

/**
 * Holds every intermediate result as a field, so one instance serves one run at a time; the data
 * arrays are reallocated by the next setValues call.
 */
public class PageLTest extends DialogFragment {
	/**
	 * True when the subject radio button was checked; it selects setValues2 over setValues1 and
	 * makes isDataOK also require at least two values per group.
	 */
	private boolean isSubject;

	private int iTreat;				// number of treatments
	private int iBlock;				// number of subjects
	/**
	 * Both setValues methods set this equal to iBlock.
	 */
	private int iPerson;			// number of subjects
	/**
	 * Both setValues methods fix this at 1; it is passed as the degrees of freedom for the
	 * chi-square probability.
	 */
	private int jDF;				// degree of freedom

	private double[][] dataX;		// data in original order
	private double[][] dataS;		// data sorted within each block

	private double[][] rankX;		// rank in original order
	private double[][] rankS;		// rank in ascending rank order sum
	private double[] dRankSum;		// rank sum of each treatment
	private double[] dRankSumS;		// rank sums in ascending order

	/**
	 * For each block, the length of the tie run that contains each sorted position, e.g. sorted
	 * 1,2,2,5 gives 1,2,2,1.
	 */
	private int[][] iTie;
	/**
	 * The 0-based original treatment index at each position of the ascending rank-sum order; it
	 * drives column headers and the hypothesis text.
	 */
	private int[] jTreatNo;

	/**
	 * Read from Myvar; used to derive critical L and to decide reject or fail to reject.
	 */
	private double dSig;
	private double dL;				// Page's L
	private double dCritL;			// critical L
	private double dRho;			// correlation
	private double dZ;				// Z value
	private double dChi;			// chi-square value
	private double dProbZ;			// probability value
	/**
	 * One-sided chi-square probability: half of the value returned by Stat.findRightFromChi.
	 */
	private double dProbChi;

	private RadioButton radioButton;
	EditText etMonteCarlo;

	// for Monte Carlo Simulations
	private int jMonte;

	/**
	 * Row-major flattening of dataX with nT slots, shuffled in place each simulation round.
	 */
	private double[] dataPool;	// pooled data in a vector
	private int nT;

	/**
	 * Snapshots taken before the simulation overwrites the working arrays.
	 */
	private double[][] dDataOld;
	private double[] dRanksGroupSumOld;
	private double[][] dRankOld;
	/**
	 * Starts as a copy of L, then becomes the observed L minus 0.000001 and serves as the success
	 * threshold.
	 */
	private double dLOld;
	/**
	 * Observed L from the real data.
	 */
	private double dLOri;
	/**
	 * Fraction of simulation rounds whose L reached the observed L.
	 */
	private double dPGE;

	View v;
	LayoutInflater inflater;

	/**
	 * Inflates the block-design layout and builds an OK/Cancel dialog; all work happens in the OK
	 * listener, and Cancel only closes the dialog.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_blockdesign, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				radioButton = (RadioButton) v.findViewById(R.id.radioSubject);

				// Must be set before doPageLTest, since isDataOK and doPageL both branch on it.
				if (radioButton.isChecked()) {
					isSubject = true;
				} else {
					isSubject = false;
				}

				// Monte Carlo simulations?
				try {
					etMonteCarlo = (EditText)v.findViewById(R.id.blockdesignmontecarlo);
					// The text is normalised by Myfu.changeFractionIntoDecimal and commas become
					// dots before parsing; the int cast truncates, so 12.9 yields 12 rounds.
					String strNew = Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString());
					double defaultMax = Double.parseDouble(strNew.replace(',', '.'));
					jMonte = (int)defaultMax;
					// Clamps the count to 0..50000; 0 turns the permutation test off.
					if (jMonte < 0) jMonte = 0;
					if (jMonte > 50000) jMonte = 50000;


				} catch (NumberFormatException e) {
					// Unparsable input disables the simulation instead of aborting the test.
					jMonte = 0;
				}

				doPageLTest();
			}
		})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		return builder.create();
	}

	/**
	 * Chooses one of three reports (missing data, bad shape, full result), shows it in the result
	 * view and switches the pager to page index 2 in every case.
	 */
	public void doPageLTest() {
		// Both checks run up front, but the missing-data report takes precedence over the size
		// check.
		boolean isEmpty = isDataEmpty();
		boolean isSizeOK = isDataOK();
		String strToPrint;

		if (isEmpty) {
			strToPrint = showDataEmpty();
			MainActivity.tvResult.setText(strToPrint);
		} else {
			if (!isSizeOK) {
				strToPrint = showDataError();
				MainActivity.tvResult.setText(strToPrint);
			} else {
				strToPrint = doPageL();
				MainActivity.tvResult.setText(strToPrint);
			}
		}

		MainActivity.mViewPager.setCurrentItem(2);
	}

	/**
	 * A '#' anywhere in the raw data text marks a missing value, and one such mark rejects the
	 * whole set.
	 */
	private boolean isDataEmpty() {
		// look for missing data
		String origData = MainActivity.etData.getText().toString();
		boolean isEmpty = (origData.indexOf('#') != -1);
		return isEmpty;
	}

	private String showDataEmpty() {
		String strOut = "";

		strOut += "PAGE'S L TEST\r\n";
		strOut += "\r\n";
		strOut += "Each data set must be complete. If you have an incomplete data set, please consider ";
		strOut += "the Skillings-Mack test or the Durbin test.\r\n";
		strOut += "\r\n";

		return strOut;
	}

	/**
	 * Fails when Myread.checkEligibility fails, when there are fewer than two groups, or (in
	 * subject layout) fewer than two values per group, and when the groups differ in size, because
	 * the ranking needs a complete rectangular table.
	 */
	private boolean isDataOK() {
		// returns TRUE if data are OK

		// data eligible?
		boolean check5points = Myread.checkEligibility(MainActivity.etData.getText().toString());
		if (!check5points) return false;

		boolean isEqual = true;

		// need at least 2 treatments
		if (Myvar.getGroupSu() < 2 || (isSubject && Myvar.getSampleSize(0) < 2)) {
			isEqual = false;
		}

		// equal observation?
		for (int i = 0; i < Myvar.getGroupSu(); i++) {
			// Each group is compared with group 0, so one mismatch is enough to fail.
			if (Myvar.getSampleSize(0) != Myvar.getSampleSize(i)) {
				isEqual = false;
				break;
			}
		}
		if (!isEqual) return false;

		return true;
	}

	private String showDataError() {
		String strOut = "";

		strOut += "PAGE'S L TEST\r\n";
		strOut += "\r\n";
		strOut += "Page's L test is useful when trends between several variables are examined. ";
		strOut += "The data sets must be arranged so that the rank sum of each treatment, ";

		strOut += "or conditions are in ascending order.\r\n";
		strOut += "\r\n";
		strOut += "The following is an example of data. Page, 1963\r\n";
		strOut += "\r\n";
		strOut += " Tr1 ( 2 1 1 1 3 1 )\r\n";
		strOut += " Tr2 ( 1 3 3 4 1 2 )\r\n";
		strOut += " Tr3 ( 3 4 2 2 2 4 )\r\n";
		strOut += " Tr4 ( 4 2 4 3 4 3 )\r\n";

		return strOut;
	}

	/**
	 * Stage order matters: ranks need sorted data and tie counts, L needs the rank sums already
	 * sorted, and the display methods read jTreatNo and the sorted arrays filled here.
	 */
	private String doPageL() {
		String strOut = "";

		readSigLevel();					// read data
		if (!isSubject) {
			setValues1();
		} else {
			setValues2();
		}
		madeReDim();					// establish dimentions
		sortWithinBlock();				// sort out within block

		findHowManyTies();				// find how many ties in each subject
		findRank();						// find rank in each subject

		findRankSum();					// find rank sum
		copyRankInAscendingOrder();		// establish rank sum in ascending order

		findPageL();					// find L
		findRhoAndZvalue();				// find correlation and Z-value
		findChiSquareAndP();			// compute chi-square and P

		strOut += showDataTable();
		strOut += showRanks();

		if (isRearranged()) strOut += showRearrangedRanks();

		strOut += showTitle();
		strOut += showPageL();			// shows L
		strOut += showOverallCorrelation();	// shows rho
		strOut += showZandP();			// shows Z and P-value
		// showZandP sets dProbZ, so this call must come after it.
		strOut += showComments(dProbZ);	// shows conclusion
		strOut += showChiSquareAndP();	// shows chi-sq
		strOut += showComments(dProbChi);	// shows conclusion


		// Monte Carlo Simulation?
		if (jMonte > 0) {
			strOut += doMonteCarloSimulation();

		}

		return strOut;
	}

	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();
	}

	/**
	 * Default layout: each Myvar group becomes a treatment column and each position within the
	 * groups a block row, so getElement's first argument runs over groups; 3 groups of 6 values
	 * give a 6 x 3 table.
	 */
	private void setValues1() {
		int i, j;

		// establish rows and columns
		iBlock = Myvar.getSampleSize(0);
		iPerson = iBlock;
		iTreat = Myvar.getGroupSu();
		jDF = 1;

		// data points
		dataX = new double[iBlock][iTreat];		// data in original rank
		dataS = new double[iBlock][iTreat];		// data in ascending order

		// copy all data into the table
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				dataX[i][j]	= Myvar.getElement(j, i);
				dataS[i][j]	= Myvar.getElement(j, i);	// for sorting
			}
		}
	}

	/**
	 * Subject layout: each Myvar group becomes a block row and each position within it a treatment
	 * column, the transpose of setValues1.
	 */
	private void setValues2() {
		int i, j;

		// establish rows and columns
		iBlock = Myvar.getGroupSu();
		iPerson = iBlock;
		iTreat = Myvar.getSampleSize(0);
		jDF = 1;

		// data points
		dataX = new double[iBlock][iTreat];		// data in original rank
		dataS = new double[iBlock][iTreat];		// data in ascending order

		// copy all data into the table
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				dataX[i][j]	= Myvar.getElement(i, j);
				dataS[i][j]	= Myvar.getElement(i, j);	// for sorting
			}
		}
	}

	/**
	 * Sizes come from iBlock and iTreat, so this must run after setValues1 or setValues2.
	 */
	private void madeReDim() {
		// data table
		rankX = new double[iBlock][iTreat];		// rank in original order
		rankS = new double[iBlock][iTreat];		// rank in ascending order

		// column total (rank sum) for each treatment
		jTreatNo = new int[iTreat];
		iTie = new int[iBlock][iTreat];
		dRankSum = new double[iTreat];
		dRankSumS = new double[iTreat];
	}

	/**
	 * Exchange sort of each row of dataS into ascending order; dataX keeps the original order so
	 * ranks can be mapped back to it.
	 */
	private void sortWithinBlock() {
		int i, j, k;

		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat - 1; j++) {
				for (k = j + 1; k < iTreat; k++) {
					if (dataS[i][j] > dataS[i][k]) {
						double dTemp = dataS[i][j];
						dataS[i][j] = dataS[i][k];
						dataS[i][k] = dTemp;
					}
				}
			}
		}
	}

	/**
	 * Walks each sorted row counting how many consecutive values equal their successor; when a run
	 * ends at j, positions j-count..j all get the run length count+1.
	 */
	private void findHowManyTies() {
		double[][] dG;
		dG = new double[iBlock][iTreat + 1];

		// copy ordered set
		int i, j, k, count;

		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				dG[i][j] = dataS[i][j];
			}
			// A sentinel one above the row maximum makes the last real value differ from its
			// successor, so the final run is always closed and j+1 stays in bounds.
			dG[i][iTreat] = dataS[i][iTreat-1] + 1;
		}

		// now, find ties
		for (i = 0; i < iBlock; i++) {
			count = 0;

			j = 0;
			while (j < iTreat) {
				if (dG[i][j] == dG[i][j + 1]) {
					count++;
					j++;
				} else {
					for (k = j; k >= j - count; k--) {
						iTie[i][k] = count + 1;
					}
					count = 0;
					j++;
				}
			}
		}
	}

	/**
	 * Gives tied values the mean of the positions they occupy, then maps each original value to
	 * its mid-rank by looking it up in the sorted row.
	 */
	private void findRank() {
		// finds rank in each subject

		int i, j, k;

		double[][] dR0;
		dR0 = new double[iBlock][iTreat];

		double[][] dR1;
		dR1 = new double[iBlock][iTreat];

		double dTemp;

		// number 1 to k in dR0
		for (i = 0; i < iBlock; i++) {
			j = 0;
			while (j < iTreat) {
				dR0[i][j] = j + 1;
				j++;
			}
		}

		// assign means to ties in dR1
		for (i = 0; i < iBlock; i++) {
			// Position plus half of (run length - 1) is the run's average position: sorted 1,2,2,5
			// gives ranks 1, 2.5, 2.5, 4.
			dR1[i][0] = dR0[i][0] + 0.5 * (iTie[i][0] - 1);
			for (j = 1; j < iTreat; j++) {
				// Later members of a run copy the first member's rank, since their own position
				// would give a different average.
				if (dataS[i][j] == dataS[i][j - 1]) {
					dR1[i][j] = dR1[i][j - 1];
				} else {
					dR1[i][j] = dR0[i][j] + 0.5 * (iTie[i][j] - 1);
				}
			}
		}


		// find rank in subject
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				for (k = 0; k < iTreat; k++) {
					dTemp = dataS[i][k];
					// The first equal value found is enough, because all tied values share one
					// rank.
					if (dataX[i][j] == dTemp) {
						rankX[i][j] = dR1[i][k];
						break;
					}
				}
			}
		}
	}

	/**
	 * Column totals of rankX over all blocks; with k blocks and n treatments they add up to
	 * k*n(n+1)/2.
	 */
	private void findRankSum() {
		// finds the rank sum of each treatment
		int i, j;

		// reset
		for (j = 0; j < iTreat; j++) {
			dRankSum[j] = 0;
		}

		// sum up outcomes
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				dRankSum[j] += rankX[i][j];
			}
		}
	}

	/**
	 * Sorts treatments by ascending rank sum, moving the sum, the treatment number and the rankS
	 * column together so all three stay aligned.
	 */
	private void copyRankInAscendingOrder() {
		int i, j, k;
		double dTemp;
		int itempTemp;

		// copy
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				rankS[i][j] = rankX[i][j];
			}
		}

		// copy
		for (i = 0; i < iTreat; i++) {
			dRankSumS[i] = dRankSum[i];
			jTreatNo[i] = i;
		}

		// do sorting
		for (j = 0; j < iTreat - 1; j++) {
			for (k = j + 1; k < iTreat; k++) {
				// Strict comparison leaves equal sums in place.
				if (dRankSumS[j] > dRankSumS[k]) {
					dTemp = dRankSumS[j];
					dRankSumS[j] = dRankSumS[k];
					dRankSumS[k] = dTemp;

					itempTemp = jTreatNo[j];
					jTreatNo[j] = jTreatNo[k];
					jTreatNo[k] = itempTemp;

					for (i = 0; i < iBlock; i++) {
						dTemp = rankS[i][j];
						rankS[i][j] = rankS[i][k];
						rankS[i][k] = dTemp;
					}
				}
			}
		}
	}

	/**
	 * Weights the i-th smallest rank sum by i; with the sums in ascending order this is the
	 * largest L any ordering gives, e.g. sums 3, 4, 5 give 1*3 + 2*4 + 3*5 = 26.
	 */
	private void findPageL() {
		int k;
		dL = 0;
		for (k = 0; k < iTreat; k++) {
			dL += (double)(k+1) * dRankSumS[k];
		}
	}

	/**
	 * With k = iBlock and n = iTreat, rho = 12L/(k(n³-n)) - 3(n+1)/(n-1) and Z = rho*sqrt(k(n-1));
	 * for k=2, n=3, L=26 this gives rho = 312/48 - 6 = 0.5 and Z = 1.
	 */
	private void findRhoAndZvalue() {
		// correlation
		dRho = (12 * dL) / (double)iBlock / ((Math.pow((double)iTreat, 3) - (double)iTreat))
				- (3 * (double)(iTreat + 1) / (double)(iTreat - 1));

		// Z-value
		dZ = dRho * Math.sqrt((double)(iBlock * (iTreat - 1)));

		// critical L, right sided test
		dCritL = Stat.findZfromRight(dSig);
		dCritL /= Math.sqrt(
				(double)(iBlock)
						* (double)(iTreat - 1));
		dCritL += (double)(3 * (iTreat + 1) / (double)(iTreat - 1));
		dCritL = dCritL * iBlock * (Math.pow((double)iTreat, 3) - (double)iTreat) / 12;
	}

	/**
	 * (12L - 3kn(n+1)²)² / (k n²(n²-1)(n+1)) is algebraically Z²: for k=2, n=3, L=26 it is 24²/576
	 * = 1. The Stat value at jDF = 1 is halved to make it one-sided.
	 */
	private void findChiSquareAndP() {
		double dFz;

		dChi = (12 * dL) - 3 * iBlock * iTreat * Math.pow((double)(iTreat + 1), 2);
		dChi = Math.pow(dChi, 2);
		dChi /= iBlock
				* Math.pow((double)iTreat, 2)
				* (Math.pow((double)iTreat, 2) - 1)
				* (double)(iTreat + 1);

		dFz = dChi;
		dProbChi = Stat.findRightFromChi(jDF, dFz) / 2;
	}

	// DISPLAY PARTS FOR DATA **********************************************************

	private String showDataTable() {
		// Prints dataX in the original treatment order, one row per block, with 1-based labels.
		String strOut = "";
		int i, j;

		strOut += "DATA TABLE\r\n";
		strOut += "\r\n";
		strOut += "         ";
		strOut += " Treatment\r\n";
		strOut += " Block";
		for (i = 0; i < iTreat; i++) strOut += Myfu.wJR(6, i+1);
		strOut += "\r\n";
		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";
		for (j = 0; j < iBlock; j++) {
			strOut += Myfu.wJR(4, j+1);
			strOut += " |";
			for (i = 0; i < iTreat; i++) {
				strOut += " " + Myfu.wDR2(5, dataX[j][i]);
			}
			strOut += "\r\n";
		}

		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";

		strOut += "\r\n";

		strOut += "\r\n";

		return strOut;
	}

	/**
	 * Prints mid-ranks in the original treatment order, with a Sum row taken from dRankSum.
	 */
	private String showRanks() {
		String strOut = "";
		int i, j;

		strOut += "RANK IN EACH BLOCK\r\n";
		strOut += "\r\n";
		strOut += "         ";
		strOut += " Treatment\r\n";
		strOut += " Block";
		for (i = 0; i < iTreat; i++) strOut += Myfu.wJR(6, i+1);
		strOut += "\r\n";
		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";
		for (j = 0; j < iBlock; j++) {
			strOut += Myfu.wJR(4, j+1);
			strOut += " |";
			for (i = 0; i < iTreat; i++) {
				strOut += " " + Myfu.wDR2(5, rankX[j][i]);
			}
			strOut += "\r\n";
		}

		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";

		strOut += " Sum  ";
		for (j = 0; j < iTreat; j++) strOut += " " + Myfu.wDR2(5, dRankSum[j]);
		strOut += "\r\n";


		strOut += "\r\n";

		strOut += "\r\n";

		return strOut;
	}

	/**
	 * True when sorting changed at least one position of the rank sums; only then is the reordered
	 * table added.
	 */
	private boolean isRearranged() {
		boolean isReArranged = false;

		int j;
		for (j = 0; j < iTreat; j++) {
			if (dRankSum[j] != dRankSumS[j]) {
				isReArranged = true;
				break;
			}
		}
		return isReArranged;
	}

	/**
	 * Column headers come from jTreatNo, so each column keeps its original treatment number after
	 * reordering.
	 */
	private String showRearrangedRanks() {
		String strOut = "";
		int i, j;

		strOut += "RANK IN EACH BLOCK\r\n";

		strOut += "  - Making ascending rank sums\r\n";
		strOut += "\r\n";

		strOut += "         ";
		strOut += " Treatment\r\n";
		strOut += " Block";
		for (i = 0; i < iTreat; i++) strOut += Myfu.wJR(6, jTreatNo[i] + 1);
		strOut += "\r\n";
		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";
		for (j = 0; j < iBlock; j++) {
			strOut += Myfu.wJR(4, j+1);
			strOut += " |";

			for (i = 0; i < iTreat; i++) {
				strOut += " " + Myfu.wDR2(5, rankS[j][i]);
			}
			strOut += "\r\n";
		}

		strOut += " ------";
		for (j = 0; j < iTreat; j++) strOut += Myfu.writeSymbol(6, "-");
		strOut += "\r\n";

		strOut += " Sum  ";
		for (j = 0; j < iTreat; j++) strOut += " " + Myfu.wDR2(5, dRankSumS[j]);
		strOut += "\r\n";


		strOut += "\r\n";

		strOut += "\r\n";

		return strOut;
	}

	/**
	 * Lists treatments in ascending rank-sum order, so Ha states the trend direction found in the
	 * data rather than the input order.
	 */
	private String showTitle() {
		String strOut = "";
		int i;

		strOut += "PAGE'S L TEST\r\n";
		strOut += "\r\n";

		strOut += "Ho: ";
		for (i = 0; i < iTreat; i++) {
			strOut += "m" + (jTreatNo[i]+1);
			if (i < iTreat-1) strOut += " = ";
		}
		strOut += "\r\n";

		strOut += "Ha: ";
		for (i = 0; i < iTreat; i++) {
			strOut += "m" + (jTreatNo[i]+1);
			if (i < iTreat-1) strOut += " < ";
		}
		strOut += " (At least one of the inequalities is true.)\r\n";

		strOut += "\r\n";
		strOut += "where m is a measure of the central tendency.\r\n";

		strOut += "\r\n";
		strOut += "Significance level = " + Myfu.wDD(dSig) + "\r\n";

		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	private String showPageL() {
		String strOut = "";
		strOut += "Critical L\r\n";
		strOut += "= k(n\u00B3-n)/12 * [Z/\u221Ak(n-1) + 3(n+1)/(n-1)]\r\n";
		strOut += "= " + Myfu.wDD2(dCritL) + "\r\n";

		strOut += "\r\n";
		strOut += "\r\n";

		strOut += "Page's L\r\n";
		strOut += "L = \u2211(i)(RankSum[i])\r\n";
		strOut += "  = " + Myfu.wDD(dL) + "\r\n";

		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	/**
	 * In the printed legend, k corresponds to iBlock and n to iTreat.
	 */
	private String showOverallCorrelation() {
		String strOut = "";
		strOut += "Overall Correlation\r\n";
		strOut += "\r\n";
		strOut += "\u03C1 = 12L / k(n\u00B3-n) - 3(n+1)(n-1)\r\n";
		strOut += "  = " + Myfu.wDD(dRho) + "\r\n";

		strOut += "\r\n";
		strOut += "  k: number of subjects\r\n";
		strOut += "  n: number of conditions\r\n";

		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}


	/**
	 * Sets dProbZ as a side effect; the decision text that follows reads that field.
	 */
	private String showZandP() {
		String strOut = "";

		dProbZ = Stat.findRightFromZ(dZ);

		strOut += "Using Normal Distribution\r\n";
		strOut += "\r\n";
		strOut += "Test statistic:\r\n";
		strOut += "Z = \u03C1\u221A[k(n-1)]\r\n";
		strOut += "  = " + Myfu.wDD(dZ) + "\r\n";
		strOut += "\r\n";
		strOut += "P(>Z) = " + Myfu.wProbDE(dProbZ) + "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	/**
	 * Rejects only when the probability is strictly below dSig; equality fails to reject.
	 */
	private String showComments(double dProb) {
		String strOut = "";

		if (dProb < dSig) {
			strOut += "Reject Ho at " + Myfu.wDD(dSig) + " significance level. \u2234 ";
			for (int i = 0; i < iTreat; i++) {
				strOut += "m" + (jTreatNo[i]+1);
				if (i < iTreat-1) strOut += " < ";
			}
			strOut += " (At least one of the inequalities is true.)\r\n";

		} else {
			strOut += "Fail to reject Ho at " + Myfu.wDD(dSig) + " significance level. ";
			strOut += "\u2234 No statistically significant evidence to support Ha.\r\n";
		}

		strOut += "\r\n";
		strOut += "\r\n";
		
		return strOut;
	}

	private String showChiSquareAndP() {
		String strOut = "";

		strOut += "Using Chi-Square Distribution\r\n";
		strOut += "\r\n";
		strOut += "Test statistic:\r\n";
		strOut += "\u03C7\u00B2 = [12L - 3kn(n+1)\u00B2]\u00B2 /\r\n";
		strOut += "     [kn\u00B2(n\u00B2-1)(n+1)]\r\n";
		strOut += "   = " + Myfu.wDD(dChi) + "\r\n";
		strOut += "\r\n";
		strOut += "P(>\u03C7\u00B2) = " + Myfu.wProbDE(dProbChi) + "\r\n";
		strOut += "\r\n";
		
		return strOut;
	}


	/**
	 * Permutation test: pools all values, reshuffles them, rebuilds the table and reruns the
	 * ranking stages through findPageL, counting the rounds whose L reaches the observed L; the
	 * p-value is that count divided by jMonte.
	 */
	private String doMonteCarloSimulation() {
		String strOut = "";
		int jCount = 0;

		Random rand = new Random();
		int p;

		// store old info
		copyOldStuff();
		dLOri = dL;
		// Setting the threshold just below the observed L means a simulated L equal to it, up to
		// floating-point error, still counts as a success.
		dLOld = dLOri - 0.000001;


		// Pooling happens once; each round reshuffles the pool left by the previous round.
		combineDataMonte();

		// Each round overwrites dataX, dataS, rankX, rankS, the rank sums, jTreatNo and dL, so
		// doPageL builds all report text from the real data before calling this.
		for (p = 0; p < jMonte; p++) {
			shuffleArray();
			resetDataFromPooledData();

			// do exactly the same way on this page
			sortWithinBlock();
			findHowManyTies();
			findRank();
			findRankSum();
			copyRankInAscendingOrder();
			findPageL();

			if (dL > dLOld) {
				jCount++;
			}
		}

		dPGE = (double)jCount / (double)jMonte;

		strOut += "MONTE CARLO SIMULATIONS\r\n";
		strOut += "PERMUTATION TEST\r\n";
		strOut += "(Shuffling the data)\r\n";
		strOut += "\r\n";
		strOut += "  critical L = " + Myfu.wDD(dLOld) + "\r\n";
		strOut += "  simulations: N = " + jMonte + "\r\n";
		strOut += "  successes: n(L \u2265 " + Myfu.wD(dLOld) + ") = " + jCount + "\r\n";
		strOut += "  p-value = " + jCount + " / " + jMonte + "\r\n";
		strOut += "          = " + Myfu.wProbDE(dPGE) + "\r\n";

		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	/**
	 * Copies the sorted data, reordered ranks and rank sums into the Old arrays before the
	 * simulation overwrites them.
	 */
	private void copyOldStuff() {
		int nRows, nColumns;
		int i, j;

		nRows = iBlock;
		nColumns = iTreat;

		dDataOld = new double[nRows][nColumns];
		dRankOld = new double[nRows][nColumns];
		dRanksGroupSumOld = new double[nColumns];

		for (i = 0; i < nRows; i++) {
			for (j = 0; j < nColumns; j++) {
				dDataOld[i][j] = dataS[i][j];
				dRankOld[i][j] = rankS[i][j];
			}
		}

		for (i = 0; i < nColumns; i++) {
			dRanksGroupSumOld[i] = dRankSumS[i];
		}

		dLOld = dL;
	}

	/**
	 * Flattens dataX row by row; the pool length comes from Myvar.getTotalSize, while the loop
	 * writes iBlock*iTreat entries.
	 */
	private void combineDataMonte() {
		int i, j, k;

		nT = Myvar.getTotalSize();

		dataPool = new double[nT];

		k = 0;
		for (i = 0; i < iBlock; i++) {
			for (j = 0; j < iTreat; j++) {
				dataPool[k] = dataX[i][j];
				k++;
			}
		}
	}

	/**
	 * Creates a new Random on each call; j is drawn from i to nT-1, so the last slot only swaps
	 * with itself.
	 */
	private void shuffleArray() {
		// randomly shuffle elements
		Random rand = new Random();
		int i, j;
		double dTemp;
		i = 0;
		// Each slot is swapped with an index drawn uniformly from itself and the slots after it.
		while (i < nT) {
			j = i + rand.nextInt(nT - i);
			dTemp = dataPool[i];
			dataPool[i] = dataPool[j];
			dataPool[j] = dTemp;
			i++;
		}
	}

	/**
	 * Reverses the pooling order with slot k = i*iTreat + j, e.g. with 3 treatments slot 5 goes to
	 * block 1, treatment 2; dataS gets a copy too because sortWithinBlock sorts it in place.
	 */
	private void resetDataFromPooledData() {
		int i, j, k;

		i = 0;
		while (i < iBlock) {
			j = 0;
			while (j < iTreat) {
				k = i * iTreat + j;
				dataX[i][j] = dataPool[k];
				dataS[i][j] = dataPool[k];
				j++;
			}
			i++;
		}
	}
}
