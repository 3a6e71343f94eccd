package com.miletra.statistics;

/*
Fisher exact test

The data must be counts. Each row represents one group.
Tables from 2 x 2 up to 2 x 5, 5 x 2, 3 x 3, 3 x 4 and 4 x 3 are handled.

	Ho: There is no association between rows and columns.
	Ha: There is a significant association between rows and columns.

Step 1: Find the hypergeometric probability for the given data set.

Step 2: Enumerate all tables with the same row and column sums.
	For 2 x 2, 2 x 3 and 3 x 2 the probabilities of all possible data sets
	are listed. *: <= given. **: the given data set.
	P for the given data set is included in the two-sided P.

Step 3: Sum the probabilities and report the results.
	For 2 x 2 both the two-sided and the one-sided P are reported.
	(The smaller of the two sums for the one-sided test when no table is greater.)
	If P < sig. level, there is an association between the rows and columns.

Input matrix			RC[i][j]
Row sum					RC[i][jLess]
Column sum				RC[jGroupSu][j]
Grand sum				RC[jGroupSu][jLess]
*/

public class FisherExact {
	private int jRow; // jGroupSu + 1
	private int jCol; // jLess + 1
	private int jGroupSu; // = Myvar.getGroupSu()
	private int jLess; // = Myvar.getSampleSize(0)
	private int[][] jRC; // working table with row and column sums
	private int[][] jRCOri; // the given table with row and column sums
	private double dT1;
	private double dT2;
	private double dP1;
	private double dP2;
	private double dSigLevel; // significance level
	private double dLeft; // sum of P for the * tables before the given table
	private double dRight; // sum of P for the * tables after the given table
	private double dTwo; // Sum of all P reported as <=
	private int jPosExact;
	private int jPosGreater;
	private int jHowManyTables;
	private int jTableForP;

    public void doFisherExact() {
		if (!isDataOK()) {
			String bug = showDataError();
			MainActivity.tvResult.setText(bug);
		}
		else {
			String report = showFisherExact();
			MainActivity.tvResult.setText(report + "\r\n");
		}
		// The result page is shown whether the data passed the check or not.
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private boolean isDataOK() {
		boolean ok = true;
		String sUsersData=MainActivity.etData.getText().toString();
		ok = Myread.checkEligibility(sUsersData); // ok is false for illegal data
		if (!ok) return ok;

		// At least two rows are needed. Every row must hold the same number of values, since that
		// number becomes the column count.
		if (Myvar.getGroupSu() < 2) ok = false;
		for (int k = 0; k < Myvar.getGroupSu(); k++) // sample sizes must be equal
			if (Myvar.getSampleSize(0) != Myvar.getSampleSize(k) )
				return ok = false;
		return ok;
	}

	private String showDataError() {
		String sError = "FISHER EXACT TEST" + "\r\n" + "\r\n";
		sError+="Fisher exact test is used when you have two nominal variables."
			  +" Fisher exact test is more accurate than the chi-square test of independence."
			  +" The null hypothesis is that the rows and columns are independent."
			  + "\r\n";
		sError += " ( 12  3 )\r\n";
		sError += " (  6 14 )\r\n";
		sError += "\r\n";
		return sError;
	}

/******************************************************************************
*									FisherExact
******************************************************************************/
	private String showFisherExact() {
		String sResult = "";
		readSigLevel();
		fillZeros();
		makeOriMatrix(); // need jRC[jRow][jCol] = jRCOri[jRow][jCol]
		// showTable prints jRC, so it must also run before any doFisher method. Enumeration
		// overwrites the cells of jRC and leaves them holding the last table tried, not the given
		// one.
		sResult += showTable(); // showTable must come after makeOriMatrix()
		sResult += showTitle();
		if (jGroupSu == 2 && jLess == 2) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher2by2();
			sResult += showProbTwo();
			sResult += showProbOne();
		}
		else if (areAllExpFive() ) {
			sResult += sayUseChiSquareInde();
		}
		else if (jGroupSu == 2 && jLess == 3) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher2By3();
			sResult += showProbThree();
		}
		else if (jGroupSu == 2 && jLess == 4) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher2By4();
			sResult += showProbThree();
		}
		else if (jGroupSu == 2 && jLess == 5) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher2By5();
			sResult += showProbThree();
		}
		else if (jGroupSu == 3 && jLess == 2) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher3By2();
			sResult += showProbThree();
		}
		else if (jGroupSu == 4 && jLess == 2) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher4By2();
			sResult += showProbThree();
		}
		else if (jGroupSu == 5 && jLess == 2) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher5By2();
			sResult += showProbThree();
		}
		else if (jGroupSu == 3 && jLess == 3) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher3By3();
			sResult += showProbThree();
		}
		else if (jGroupSu == 3 && jLess == 4) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher3By4();
			sResult += showProbThree();
		}
		else if (jGroupSu == 4 && jLess == 3) {
			sResult += showHyperGeo(); // need to findPfromHyperGeo(): dT1
			sResult += doFisher4By3();
			sResult += showProbThree();
		}
		else sResult += sayTooBigDimension();
		return sResult;
	}

/*****************************************************************************
*									readSigLevel
*****************************************************************************/
	private void readSigLevel() {
		dSigLevel = Myvar.getdSigLevel();
	}

/*****************************************************************************
*									fillZeros
*****************************************************************************/
	private void fillZeros() {
		// Fields keep their values between runs, and doFisher2by2 never clears dLeft, dRight,
		// jPosExact, jPosGreater or jTableForP itself, so the 2 x 2 path depends on this reset.
		dT1 = 0.0;
		dT2 = 0.0;
		dP1 = 0.0;
		dP2 = 0.0;
		dLeft = 0.0;
		dRight = 0.0;
		dTwo = 0.0;
		jPosExact = -1;
		jPosGreater = 0;
		jHowManyTables = 0;
		jTableForP = 0;

		// get jRow, jCol and set others
		jGroupSu = Myvar.getGroupSu();
		jLess = Myvar.getSampleSize(0);
		jRow = jGroupSu + 1;
		jCol = jLess + 1;
		// The extra row and column hold the sums: RC[i][jLess] is a row sum, RC[jGroupSu][j] a
		// column sum and RC[jGroupSu][jLess] the grand sum.
		jRCOri = new int[jRow][jCol];
		jRC = new int[jRow][jCol];
	}

/*****************************************************************************
*									makeOriMatrix
*****************************************************************************/
	private void makeOriMatrix() {
		// copy all raw data
		for (int i = 0; i < jGroupSu; i++) // i < jRow-1
			for (int j = 0; j < jLess; j++) // j < jCol-1
				jRCOri[i][j] = (int) Myvar.getElement(i, j);

		// find row sum
		int k;
		// The cells were copied with an int cast, which drops any fraction, so the sums are built
		// from the truncated values.
		for (int i = 0; i < jGroupSu; i++) { // i < jRow-1
			k = 0;
			for (int j = 0; j < jLess; j++) // j < jCol-1
				k += jRCOri[i][j];
			jRCOri[i][jLess] = k;
		}

		// find column sum, the last one is the grand sum
		for (int j = 0; j < jCol; j++) {
			// j also reaches jLess, so the last pass adds up the row sums and stores the grand sum
			// in the corner.
			k = 0;
			for (int i = 0; i < jGroupSu; i++) // i < jRow-1
				k += jRCOri[i][j];
			jRCOri[jGroupSu][j] = k;
		}

		// jRC starts as a copy, while jRCOri stays untouched so that dT1 and the ** match still
		// refer to the given table after enumeration changes jRC.
		for (int i = 0; i < jRow; i++)
			for (int j = 0; j < jCol; j++)
				jRC[i][j] = jRCOri[i][j];
	}

/*******************************************************************************
*									showTable
*******************************************************************************/
	private String showTable() {
		String str = "CONTINGENCY TABLE" + "\r\n";
		str += "\r\n";
		// column header
		str += "     |";
		int iMax = jLess; // jCol = jLess + 1;
		for (int i = 0; i < iMax; i++) {
			str += " C" + (i + 1) + " ";
			if (i < iMax - 1) str += " ";
		}
		str += "| Sum " + "\r\n";
		// row border
		str += " ----+";
		iMax = jLess; // jCol = jLess + 1;
		for (int i = 0; i < iMax; i++)
			str += "----+";
		str += "-----" + "\r\n";

		for (int i = 0; i < jGroupSu; i++) { // i < jRow - 1)
			// row label
			str += "  R" + (i + 1) + " |";
			// cell values
			iMax = jLess;
			for (int j = 0; j < iMax; j++) { // j < jCol - 1
				str += Myfu.wJR(3, jRC[i][j]) + " ";
				if (j < iMax - 1) str += " ";
			}
			// row sum
			str += "|" + Myfu.wJR(4, jRC[i][iMax]) + "\r\n"; // jCol-1
		}
		// row border
		str += " ----+";
		iMax = jLess; // jCol = jLess + 1;
		for (int i = 0; i < iMax; i++)
			str += "----+";
		str += "-----" + "\r\n";
		// column sums
		str += " Sum |";
		iMax = jLess;
		for (int j = 0; j < iMax; j++) { // j < jCol - 1
			str += Myfu.wJR(3, jRC[jGroupSu][j]) + " ";
			if (j < iMax - 1) str += " ";
		}
		str += "|" + Myfu.wJR(4, jRC[jGroupSu][jLess]) + "\r\n";

		str += "\r\n";
		str += "\r\n";

		return str;
	}

/*******************************************************************************
*									showTitle
*******************************************************************************/
	private String showTitle() {
		String sTitle = "FISHER EXACT TEST" + "\r\n";
		sTitle += "\r\n";
		sTitle += "Ho: There is no association between rows and columns." + "\r\n";
		sTitle += "Ha: There is a significant association between rows and columns." + "\r\n";
		sTitle += "\r\n";
		sTitle += "  (significance level = " + Myfu.wDD(dSigLevel) + ")" + "\r\n";
		sTitle += "\r\n";
		sTitle += "\r\n";

		return sTitle;
	}

/*******************************************************************************
*									showHyperGeo
*******************************************************************************/
	private String showHyperGeo() {
		String str = "Probability for the given data set:" + "\r\n";
		str += "\r\n";

		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()

		// p = (row sums! column sums!) / (cells! grand sum!)
		str += " p = (";
		// For the table 12 3 / 6 14 this prints (15!20!18!17!) / (12!3!6!14!35!).
		int iMax = jGroupSu; // jRow - 1;
		for (int i = 0; i < iMax; i++)
			str += jRCOri[i][jLess] + "!";
		iMax = jLess;
		for (int i = 0; i < iMax; i++)
			str += jRCOri[jGroupSu][i] + "!";
		str += ") /" + "\r\n";
		str += "     (";
		iMax = jGroupSu;
		for (int i = 0; i < iMax; i++) {
			for (int j = 0; j < jLess; j++)
				str += jRCOri[i][j] + "!";
		}
		str += jRCOri[jGroupSu][jLess] + "!)" + "\r\n";
		str += "   = " + Myfu.wD6(dT1) + "\r\n";
		str += "\r\n";

		return str;
	}

/*******************************************************************************
*									doFisher(2,2)
*******************************************************************************/
	private String doFisher2by2() {
		String str = "Probabilities for all possible data sets:" + "\r\n";
		str += "\r\n";

		dT1 = Stat.findPfromHyperGeo(jRCOri);

		// fill the table systematically. 
		for (int i = 0; i < jRC[0][jLess]+1; i++) {
			// a runs from 0 to the first row sum
			jRC[0][0] = i;
			// Only a = jRC[0][0] is free, and b, c and d follow from the sums. With row sums 15,
			// 20 and column sums 18, 17, a runs 0..15, b = 15 - a, c = 18 - a and d = 2 + a, so
			// all 16 tables are valid.
			jRC[0][1] = jRC[0][jLess]-jRC[0][0];
			// A negative cell means no table with these sums exists for this a. The cells already
			// written are left as they are and get overwritten on the next pass.
			if (jRC[0][1] < 0) continue;
			jRC[1][0] = jRC[jGroupSu][0]-jRC[0][0];
			if (jRC[1][0] < 0) continue;
			jRC[1][1] = jRC[jGroupSu][1]-jRC[0][1];
			if (jRC[1][1] < 0) continue;

			jHowManyTables = 1 + jHowManyTables;
			dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
			str += " p = " + Myfu.wD6(dT2);
			// One free cell fixes a whole 2 x 2 table, so comparing a alone finds the given table.
			// It is marked ** and counted in jTableForP, but its p enters the sums later as dT1,
			// never through dLeft or dRight.
			if (jRCOri[0][0] == jRC[0][0]) {
				str += " **"; // same as the original data
				jTableForP = 1 + jTableForP;
				jPosExact = i; // a
			}
			else if (Math.abs(dT2-dT1) < 0.0000001) { // dT2 == dT1
				str += " * "; // <= given values
				jTableForP = 1 + jTableForP;
				// jPosExact >= 0 is read as "the given table has been passed". Tables met before it
				// are summed into dLeft and those after it into dRight.
				if (jPosExact >= 0) dRight += dT2; // after the given table
				else dLeft += dT2; // before the given table
			}
			else if (dT2 < dT1) {
				str += " * "; // <= given values
				jTableForP = 1 + jTableForP;
				if (jPosExact >= 0) dRight += dT2; // after the given table
				else dLeft += dT2; // before the given table
			}
			else {
				str += "   "; // > given values
				// Keeps the a of the last table more probable than the given one. showProbOne
				// reads 0 as no such table.
				jPosGreater = i;
			}

			// show the data matrix
			str += " [";
			for (int ii = 0; ii < jGroupSu; ii++) { // jRow -1
				for (int jj = 0; jj < jLess; jj++ ) { // jCol -1
					str += jRC[ii][jj];
					if (jj < jLess-1) str += " ";
				}
				if (ii < jGroupSu-1) str += " / ";
			}
			str += "]" + "\r\n";
		}

		str += "\r\n";
		str += "               " + jHowManyTables + " tables examined" + "\r\n";
		str += "\r\n";

		return str;
	}

/*******************************************************************************
*									showProbTwo
*******************************************************************************/
	private String showProbTwo() {
		String str;
		// The given table is added once through dT1, because the loop put only the other * tables
		// into dLeft and dRight.
		double dP = dLeft + dT1 + dRight;
		str = "Two-sided P = " + Myfu.wProbDE(dP) + "\r\n";
		str += "(" + jTableForP + " tables are used to find P.)" + "\r\n";
		str += "= Sum of all P for * and **" + "\r\n";
		str += "\r\n";
		str += sayComments(dP);
		return str;
	}

/*******************************************************************************
*									showProbOne
* No need to make matrix.
*******************************************************************************/
	private String showProbOne() {
		String str;
		double dP;
		double dLeftP = dLeft + dT1; // Sum of P below and including the given data
		double dRightP = dT1 + dRight; // Sum of P above and including the given data
		// With no more probable table recorded, the one-sided P is the smaller tail, and each tail
		// includes the given table.
		if (jPosGreater == 0) {
			if (dLeftP < dRightP) dP = dLeftP;
			else dP = dRightP;
			str = "One-sided P = " + Myfu.wProbDE(dP) + "\r\n";
			str += "\r\n";
			str += sayComments(dP);
		}
		else {
			// The given table comes before the last more probable table, so the lower tail (a up
			// to the given value) is used; otherwise the upper tail is used.
			if (jPosExact < jPosGreater) {
				dP = dLeftP;
				str = "One-sided P = " + Myfu.wProbDE(dP) + "\r\n";
				// This is integer division, so an odd count is rounded down: 5 / 2 prints 2.
				str += "(" + jTableForP/2 + " tables are used to find P.)" + "\r\n";
				str += "= Sum of all P for the first group of * and **" + "\r\n";
				str += "\r\n";
				str += sayComments(dP);
			}
			else {
				dP = dRightP;
				str = "One-sided P = " + Myfu.wProbDE(dP) + "\r\n";
				str += "(" + jTableForP/2 + " tables are used to find P.)" + "\r\n";
				str += "= Sum of all P for the second group of * and **" + "\r\n";
				str += "\r\n";
				str += sayComments(dP);
			}
		}
		return str;
	}

/*******************************************************************************
*									sayComments
*******************************************************************************/
	private String sayComments(double d) {
		String str;
		// The comparison is strict, so a P exactly equal to the significance level does not reject
		// Ho.
		if (d < dSigLevel) {
			str = "Reject the null hypothesis at the " + Myfu.wDD(dSigLevel) + " significance level. ";
			str += "∴ There is a significant association between rows and columns." + "\r\n";
		}
		else {
			str = "Fail to reject the null hypothesis at the " + Myfu.wDD(dSigLevel) + " significance level. ";
			str += "∴ No statistically significant evidence to support the alternative hypothesis." + "\r\n";
		}
		str += "\r\n";
		return str + "\r\n";
	}

/*******************************************************************************
*									areAllExpFive
*******************************************************************************/
	private boolean areAllExpFive() {
		double dExpect = 0;
		for (int ii = 0; ii < jGroupSu; ii++) { // jRow-1
			for (int jj = 0; jj < jLess; jj++ ) { // jCol-1
				// Expected count = row sum × column sum / grand sum. With rows 15, 20 and columns
				// 18, 17 (grand 35), cell [0][0] expects 15 × 18 / 35 ≈ 7.71. The first cell below
				// 5 ends the check.
				dExpect = (double)jRC[ii][jLess] * (double)jRC[jGroupSu][jj] / (double)jRC[jGroupSu][jLess];
				if (dExpect < 5) return false;
			}
		}
		return true;
	}

	private String sayUseChiSquareInde() {
	String sSay = "When sample size is big, chi-square independence test is recommended instead of Fisher Exact Test." + "\r\n";
	sSay += "\r\n" + "\r\n";
	return sSay;
	}

/*******************************************************************************
*									doFisher_2 x 3
*******************************************************************************/
	private String doFisher2By3() {
		// A 2 x 3 table has two free cells, jRC[0][0] and jRC[0][1], each bounded by its column
		// sum, and the rest follow from the sums. The given table is recognised by matching those
		// two cells.
		String str = "";
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		// fill the table systematically.
		for (int i = 0; i < jRC[jGroupSu][0]+1; i++) {
			for (int j = 0; j < jRC[jGroupSu][1]+1; j++) {
				// Only interior cells are written here. The sum row and column stay as given, and
				// both the loop bounds and the derived cells rely on that.
				jRC[0][0] = i;
				jRC[0][1] = j;
				jRC[0][2] = jRC[0][jLess]-i-j;
				if (jRC[0][2] < 0) continue;
				jRC[1][0] = jRC[jGroupSu][0]-i;
				if (jRC[1][0] < 0) continue;
				jRC[1][1] = jRC[jGroupSu][1]-j;
				if (jRC[1][1] < 0) continue;
				jRC[1][2] = jRC[jGroupSu][2]-jRC[0][2];
				if (jRC[1][2] < 0) continue;

				jHowManyTables = 1 + jHowManyTables;
				dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
				// The given table is itself enumerated and its p equals dT1, so dTwo already
				// includes it.
				if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
					dTwo += dT2;
					jTableForP = 1 + jTableForP;
				}

				str += " p = " + Myfu.wD6(dT2);
				if (jRC[0][0] == jRCOri[0][0] && jRC[0][1] == jRCOri[0][1]) str += " **";
				else if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) str += " * ";
				else str += "   ";
				// show the data matrix
				str += " [";
				for (int ii = 0; ii < jGroupSu; ii++) { // jRow -1
					for (int jj = 0; jj < jLess; jj++ ) { // jCol -1
						str += jRC[ii][jj];
						if (jj < jLess-1) str += " ";
					}
					if (ii < jGroupSu-1) str += " / ";
				}
				str += "]" + "\r\n";
			}
		}
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_2 x 4
*******************************************************************************/
	private String doFisher2By4() {
		// Three free cells lie in row 0, bounded by their column sums; the tables are summed, not
		// listed.
		String str = "";
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[jGroupSu][0]+1; i++) {
			for (int j = 0; j < jRC[jGroupSu][1]+1; j++) {
				for (int k = 0; k < jRC[jGroupSu][2]+1; k++) {
					jRC[0][0] = i;
					jRC[0][1] = j;
					jRC[0][2] = k;
					jRC[0][3] = jRC[0][jLess]-i-j-k;
					if (jRC[0][3] < 0) continue;
					jRC[1][0] = jRC[jGroupSu][0]-i;
					if (jRC[1][0] < 0) continue;
					jRC[1][1] = jRC[jGroupSu][1]-j;
					if (jRC[1][1] < 0) continue;
					jRC[1][2] = jRC[jGroupSu][2]-k;
					if (jRC[1][2] < 0) continue;
					jRC[1][3] = jRC[jGroupSu][3]-jRC[0][3];
					if (jRC[1][3] < 0) continue;

					jHowManyTables = 1 + jHowManyTables;
					dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
					if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
						dTwo += dT2;
						jTableForP = 1 + jTableForP;
					}
				}
			}
		}
		str += "";
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_2 x 5
*******************************************************************************/
	private String doFisher2By5() {
		// Four free cells lie in row 0, bounded by their column sums; the tables are summed, not
		// listed.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[jGroupSu][0]+1; i++) {
			for (int j = 0; j < jRC[jGroupSu][1]+1; j++) {
				for (int k = 0; k < jRC[jGroupSu][2]+1; k++) {
					for (int m = 0; m < jRC[jGroupSu][3]+1; m++) {
						jRC[0][0] = i;
						jRC[0][1] = j;
						jRC[0][2] = k;
						jRC[0][3] = m;
						jRC[0][4] = jRC[0][jLess]-i-j-k-m;
						if (jRC[0][4] < 0) continue;
						jRC[1][0] = jRC[jGroupSu][0]-i;
						if (jRC[1][0] < 0) continue;
						jRC[1][1] = jRC[jGroupSu][1]-j;
						if (jRC[1][1] < 0) continue;
						jRC[1][2] = jRC[jGroupSu][2]-k;
						if (jRC[1][2] < 0) continue;
						jRC[1][3] = jRC[jGroupSu][3]-m;
						if (jRC[1][3] < 0) continue;
						jRC[1][4] = jRC[jGroupSu][4]-jRC[0][4];
						if (jRC[1][4] < 0) continue;

						jHowManyTables = 1 + jHowManyTables;
						dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
						if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
							dTwo += dT2;
							jTableForP = 1 + jTableForP;
						}
					}
				}
			}
		}
		String str = "";
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_3 x 2
*******************************************************************************/
	private String doFisher3By2() {
		// The free cells are the first-column cells of rows 0 and 1, bounded by their row sums.
		// Row 2's first cell and all of column 1 follow from the sums, and matching those two free
		// cells finds the given table.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		int i; // first cell of row 1
		int j; // first cell of row 2
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		String str = "";
		for (i = 0; i < jRC[0][jLess]+1; i++) {
			for (j = 0; j < jRC[1][jLess]+1; j++) {
				jRC[0][0] = i;
				jRC[1][0] = j;
				jRC[2][0] = jRC[jGroupSu][0]-i-j;
				if (jRC[2][0] < 0) continue;
				jRC[0][1] = jRC[0][jLess]-jRC[0][0];
				if (jRC[0][1] < 0) continue;
				jRC[1][1] = jRC[1][jLess]-jRC[1][0];
				if (jRC[1][1] < 0) continue;
				jRC[2][1] = jRC[2][jLess]-jRC[2][0];
				if (jRC[2][1] < 0) continue;

				jHowManyTables = 1 + jHowManyTables;
				dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
				if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
					dTwo += dT2;
					jTableForP = 1 + jTableForP;
				}
				str += " p = " + Myfu.wD6(dT2);
				if (jRC[0][0] == jRCOri[0][0] && jRC[1][0] == jRCOri[1][0]) str += " **"; // same as the original data
				else if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) str += " * "; // <= given values
				else str += "   "; // > given values
				// show the data matrix
				str += " [";
				for (int ii = 0; ii < jGroupSu; ii++) { // jRow -1
					for (int jj = 0; jj < jLess; jj++ ) { // jCol -1
						str += jRC[ii][jj];
						if (jj < jLess-1) str += " ";
					}
					if (ii < jGroupSu-1) str += " / ";
				}
				str += "]" + "\r\n";
			}
		}
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_4 x 2
*******************************************************************************/
	private String doFisher4By2() {
		// Three free cells lie in column 0 of rows 0 to 2, bounded by their row sums; the tables
		// are summed, not listed.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[0][jLess]+1; i++) {
			for (int j = 0; j < jRC[1][jLess]+1; j++) {
				for (int k = 0; k < jRC[2][jLess]+1; k++) {
					jRC[0][0] = i;
					jRC[1][0] = j;
					jRC[2][0] = k;
					jRC[3][0] = jRC[jGroupSu][0]-i-j-k;
					if (jRC[3][0] < 0) continue;
					jRC[0][1] = jRC[0][jLess]-jRC[0][0];
					if (jRC[0][1] < 0) continue;
					jRC[1][1] = jRC[1][jLess]-jRC[1][0];
					if (jRC[1][1] < 0) continue;
					jRC[2][1] = jRC[2][jLess]-jRC[2][0];
					if (jRC[2][1] < 0) continue;
					jRC[3][1] = jRC[3][jLess]-jRC[3][0];
					if (jRC[3][1] < 0) continue;

					jHowManyTables = 1 + jHowManyTables;
					dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
					if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
						dTwo += dT2;
						jTableForP = 1 + jTableForP;
					}
				}
			}
		}
		String str = "";
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_5 x 2
*******************************************************************************/
	private String doFisher5By2() {
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[0][jLess]+1; i++) {
			for (int j = 0; j < jRC[1][jLess]+1; j++) {
				for (int k = 0; k < jRC[2][jLess]+1; k++) {
					for (int m = 0; m < jRC[3][jLess]+1; m++) {
						jRC[0][0] = i;
						jRC[1][0] = j;
						jRC[2][0] = k;
						jRC[3][0] = m;
						jRC[4][0] = jRC[jGroupSu][0]-i-j-k-m;
						if (jRC[4][0] < 0) continue;
						jRC[0][1] = jRC[0][jLess]-jRC[0][0];
						if (jRC[0][1] < 0) continue;
						jRC[1][1] = jRC[1][jLess]-jRC[1][0];
						if (jRC[1][1] < 0) continue;
						jRC[2][1] = jRC[2][jLess]-jRC[2][0];
						if (jRC[2][1] < 0) continue;
						jRC[3][1] = jRC[3][jLess]-jRC[3][0];
						if (jRC[3][1] < 0) continue;
						jRC[4][1] = jRC[4][jLess]-jRC[4][0];
						if (jRC[4][1] < 0) continue;

						jHowManyTables = 1 + jHowManyTables;
						dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
						if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
							dTwo += dT2;
							jTableForP = 1 + jTableForP;
						}
					}
				}
			}
		}
		String str = "";
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*									doFisher_3 x 3
*******************************************************************************/
	private String doFisher3By3() {
		// Four free cells form the top-left 2 x 2 block: i and k are bounded by row 0's sum, j and
		// m by row 1's. That is (r0+1)²(r1+1)² passes, so row sums 10 and 10 give 14,641 passes
		// before the negative-cell checks.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[0][jLess]+1; i++) {
			for (int j = 0; j < jRC[1][jLess]+1; j++) {
				for (int k = 0; k < jRC[0][jLess]+1; k++) {
					for (int m = 0; m < jRC[1][jLess]+1; m++) {
						jRC[0][0] = i;
						jRC[1][0] = j;
						jRC[0][1] = k;
						jRC[1][1] = m;
						jRC[2][0] = jRC[jGroupSu][0]-i-j;
						if (jRC[2][0] < 0) continue;
						jRC[2][1] = jRC[jGroupSu][1]-k-m;
						if (jRC[2][1] < 0) continue;
						jRC[0][2] = jRC[0][jLess]-i-k;
						if (jRC[0][2] < 0) continue;
						jRC[1][2] = jRC[1][jLess]-j-m;
						if (jRC[1][2] < 0) continue;
						// This cell is taken from row 2's sum. It also agrees with column 2's sum,
						// because rows 0 and 1 already meet their own sums and the grand sum is
						// fixed.
						jRC[2][2] = jRC[2][jLess]-jRC[2][0]-jRC[2][1];
						if (jRC[2][2] < 0) continue;

						jHowManyTables = 1 + jHowManyTables;
						dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
						if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
							dTwo += dT2;
							jTableForP = 1 + jTableForP;
						}
					}
				}
			}
		}
		String str = "";
		str += "\r\n";
		return str;
	}

/*******************************************************************************
*							doFisher_3 x 4
*******************************************************************************/
	private String doFisher3By4() {
		// Six free cells, the first three columns of rows 0 and 1, are each bounded by a column
		// sum. The loop runs (c0+1)²(c1+1)²(c2+1)² times, so column sums 10, 10, 10 give 11^6 =
		// 1,771,561 passes.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[jGroupSu][0]+1; i++) {
			for (int j = 0; j < jRC[jGroupSu][1]+1; j++) {
				for (int k = 0; k < jRC[jGroupSu][2]+1; k++) {
					for (int m = 0; m < jRC[jGroupSu][0]+1; m++) {
						for (int n = 0; n < jRC[jGroupSu][1]+1; n++) {
							for (int p = 0; p < jRC[jGroupSu][2]+1; p++) {
								jRC[0][0] = i;
								jRC[0][1] = j;
								jRC[0][2] = k;
								jRC[1][0] = m;
								jRC[1][1] = n;
								jRC[1][2] = p;
								jRC[0][3] = jRC[0][jLess]-i-j-k;
								if (jRC[0][3] < 0) continue;
								jRC[1][3] = jRC[1][jLess]-m-n-p;
								if (jRC[1][3] < 0) continue;
								jRC[2][0] = jRC[jGroupSu][0]-i-m;
								if (jRC[2][0] < 0) continue;
								jRC[2][1] = jRC[jGroupSu][1]-j-n;
								if (jRC[2][1] < 0) continue;
								jRC[2][2] = jRC[jGroupSu][2]-k-p;
								if (jRC[2][2] < 0) continue;
								// The last cell comes from column 3's sum, and it matches row 2's
								// sum because rows 0 and 1 already meet theirs.
								jRC[2][3] = jRC[jGroupSu][3]-jRC[0][3]-jRC[1][3];
								if (jRC[2][3] < 0) continue;

								jHowManyTables = 1 + jHowManyTables;
								dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
								if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
									dTwo += dT2;
									jTableForP = 1 + jTableForP;
								}
							}
						}
					}
				}
			}
		}
		String str = "";
		str += "\r\n";

		return str;
	}

/*******************************************************************************
*							doFisher_4 x 3
*******************************************************************************/
	private String doFisher4By3() {
		// Six free cells lie in columns 0 and 1 of rows 0 to 2, each bounded by a column sum. The
		// pass count grows as (c0+1)³(c1+1)³.
		dT1 = Stat.findPfromHyperGeo(jRCOri); // jRC[][] may be changed by doFisher()
		dTwo = 0.0;
		jHowManyTables = 0;
		jTableForP = 0;
		for (int i = 0; i < jRC[jGroupSu][0]+1; i++) {
			for (int j = 0; j < jRC[jGroupSu][1]+1; j++) {
				for (int k = 0; k < jRC[jGroupSu][0]+1; k++) {
					for (int m = 0; m < jRC[jGroupSu][1]+1; m++) {
						for (int n = 0; n < jRC[jGroupSu][0]+1; n++) {
							for (int p = 0; p < jRC[jGroupSu][1]+1; p++) {
								jRC[0][0] = i;
								jRC[0][1] = j;
								jRC[1][0] = k;
								jRC[1][1] = m;
								jRC[2][0] = n;
								jRC[2][1] = p;
								jRC[0][2] = jRC[0][jLess]-i-j;
								if (jRC[0][2] < 0) continue;
								jRC[1][2] = jRC[1][jLess]-k-m;
								if (jRC[1][2] < 0) continue;
								jRC[2][2] = jRC[2][jLess]-n-p;
								if (jRC[2][2] < 0) continue;
								jRC[3][0] = jRC[jGroupSu][0]-i-k-n;
								if (jRC[3][0] < 0) continue;
								jRC[3][1] = jRC[jGroupSu][1]-j-m-p;
								if (jRC[3][1] < 0) continue;
								jRC[3][2] = jRC[3][jLess]-jRC[3][0]-jRC[3][1];
								if (jRC[3][2] < 0) continue;

								jHowManyTables = 1 + jHowManyTables;
								dT2 = Stat.findPfromHyperGeo(jRC); // jRC[][] may be changed by doFisher()
								if (dT2 < dT1 || Math.abs(dT2-dT1) < 0.0000001) {
									dTwo += dT2;
									jTableForP = 1 + jTableForP;
								}
							}
						}
					}
				}
			}
		}
		String str = "";
		str += "\r\n";

		return str;
	}

/*******************************************************************************
*									showProbThree
*******************************************************************************/
	private String showProbThree() {
		String str = "Sum of Probabilities" + "\r\n";
		str += "\r\n";
		// Only tables with no negative cell are counted here; loop passes that were skipped are
		// not included.
		str += "  " + jHowManyTables + " tables are examined." + "\r\n";
		str += "  " + jTableForP + " tables have the p-values ≤ " + Myfu.wD6(dT1) + "\r\n";
		str += "  and their Σp = " + Myfu.wD6(dTwo) + "\r\n";
		str += "\r\n";
		str += "Two-sided P = " + Myfu.wProbDE(dTwo) + "\r\n";
		str += "\r\n";
		str += sayComments(dTwo);
		return str;
	}

	private String sayTooBigDimension() {
		String str = "This version cannot handle " + jGroupSu + " rows and " + jLess + " columns.";
		str+= "You may use chi-square independence test." + "\r\n";
		str += "\r\n" + "\r\n";
		return str;
	}

}
