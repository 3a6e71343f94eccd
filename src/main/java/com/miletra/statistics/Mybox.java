/*
 * Builds plain-text box-and-whisker plots on a 33-column character grid and writes them to the
 * app's result view. doBoxWhisker validates the input text, then calls showBoxW, which walks every
 * group held by Myvar: it prints the sorted values, a single-group plot when the range is nonzero,
 * and the quartile summary, then adds a combined plot when there are several groups. Each plot
 * maps a value to a column by cutting the min–max span into 32 intervals, each centred on a
 * column, so the minimum lands in column 0 and the maximum in column 32. drawBoxWAllY computes its
 * own quartiles from raw arrays instead of Myvar, and drawBoxWTwo plots only the first two groups.
 */
package com.miletra.statistics;

public class Mybox {
	/**
	 * Three rows by 33 columns for one group, reallocated on each drawBoxW call, so its content
	 * only means something during that call.
	 */
	private static String[][]	box;
	/**
	 * Per-group grids shared by drawBoxWAll, drawBoxWAllY and drawBoxWTwo; each of them
	 * reallocates it before drawing.
	 */
	private static String[][][]	boxAll;

	/**
	 * Entry point: reads the raw input text, writes either the full report or the usage text into
	 * tvResult, then shows the result page.
	 */
	public static void doBoxWhisker() {
		String temp;
		String strData = MainActivity.etData.getText().toString();
		// Only input that passes Myread.checkEligibility is plotted; otherwise the user sees the
		// format help from showDataError.
		if (Myread.checkEligibility(strData)) {
			temp = showBoxW();
			MainActivity.tvResult.setText(temp +"\r\n");
		}
		else {
			temp = showDataError();
			MainActivity.tvResult.setText(temp);
		}
		// The pager switches to page index 2 in both cases, so the user always lands on the
		// output.
		MainActivity.mViewPager.setCurrentItem(2);
	}
	
	/**
	 * Usage text shown for rejected input, with two example data sets in the parenthesised format.
	 */
	public static String showDataError() {
		String temp = "BOX-AND-WHISKER PLOT\r\n\r\n";
		temp += "It shows a simple box and whiskers of the data. ";
		temp += "Each data set must be enclosed by a pair of parentheses:\r\n";
		temp += "\r\n";
		temp += " ( 1 2 3 4 7 5 4 12 )\r\n";
		temp += " ( 3 4 5 4 7 6 9 )\r\n";
		temp += "\r\n";
		return temp;
	}
	
	/**
	 * Reads sorted data, range and quartiles for each group from Myvar, so that state must already
	 * be filled for the current input.
	 */
	public static String showBoxW() {
		String temp = "";
		
		temp += "BOX-AND-WHISKER PLOT\r\n\r\n";
		
		// Each group
		for (int i=0; i<Myvar.getGroupSu(); i++) {
			// input
			temp += "Group "+(i+1)+", Sorted\r\n";
			temp += "( ";
			for (int j=0; j<Myvar.getSampleSize(i); j++) {
				temp += Myfu.wDD(Myvar.getSortedData(i, j))+" ";
			}
			temp += ")\r\n";
			temp += "\r\n";
			
			// drawBoxW divides the range by 32. A zero range would give a zero interval, so no
			// column's half-open span could hold any value, and this guard skips the plot.
			if (Myvar.getRange(i)>0) {
				temp += drawBoxW(i);
				temp += "\r\n";
			}
			else
				temp += "Since all elements are equal, box-and-whisker plot cannot be made.\r\n\r\n";
			temp += showQvalues(i);
			temp += "\r\n";
		}
		
		// plotting all involved data sets
		if (Myvar.getGroupSu()>1) {
			// The combined plot uses one scale for all groups, so boxes can be compared column by
			// column.
			temp += drawBoxWAll();
		}
		
		return temp;
	}

	/**
	 * Precondition: max is greater than min for group idx. Q1 and Q3 come from getQWo and the
	 * median from getQ(idx, 2).
	 */
	public static String drawBoxW(int idx) {
		String temp = "";
		box = new String[3][33];
		
		// set all to blank
		for (int i=0; i<3; i++) {
			for (int j=0; j<=32; j++)
				box[i][j] = " ";
		}
		
		// Example: min 1, max 33 gives interval 1.0 and dMin 0.5, so column i covers [0.5+i,
		// 1.5+i) and is centred on value 1+i.
		double dInterval = (Myvar.getMax(idx)-Myvar.getMin(idx))/32.0;
		double dMin = Myvar.getMin(idx) - dInterval/2.0;
		double dQ1 = Myvar.getQWo(idx, 1);
		double dQ2 = Myvar.getQ(idx, 2);
		double dQ3 = Myvar.getQWo(idx, 3);
		double dMean = Myvar.getSampleMean(idx);

		// Sentinels that are replaced by whichever column's span contains each value.
		int iLower = -1;
		int iMedian = -1;
		int iUpper = -1;
		int iMean = -1;
		// The spans are half-open, so a value on a boundary goes to the right-hand column. With
		// the example above, 4.5 falls in column 4, not column 3.
		for (int i=0; i<=32; i++) {
			if (dQ1>=(dMin+i*dInterval) && dQ1<(dMin+(i+1)*dInterval)) {
				iLower = i;
			}
			if (dQ2>=(dMin+i*dInterval) && dQ2<(dMin+(i+1)*dInterval)) {
				iMedian = i;
			}
			if (dQ3>=(dMin+i*dInterval) && dQ3<(dMin+(i+1)*dInterval)) {
				iUpper = i;
			}
			if (dMean>=(dMin+i*dInterval) && dMean<(dMin+(i+1)*dInterval)) {
				iMean = i;
			}
		}

		temp += "\r\n";
		// Rows 0 and 2 are the box's top and bottom edges: '+' at Q1, median and Q3, with dashes
		// between them.
		box[0][iLower] = "+";
		box[0][iMedian] = "+";
		box[0][iUpper] = "+";
		for (int i=(iLower+1); i<iMedian; i++) {
			box[0][i] = "-";
		}
		for (int i=(iMedian+1); i<iUpper; i++) {
			box[0][i] = "-";
		}
		// In the middle row, columns 0 and 32 are the whisker ends, because min and max always map
		// to those edge columns on this group's own scale.
		box[1][0] = "|";
		box[1][iLower] = "+";
		box[1][iMedian] = "|";
		box[1][iUpper] = "+";
		box[1][32] = "|";
		for (int i=1; i<iLower; i++) {
			box[1][i] = "-";
		}
		for (int i=iUpper+1; i<32; i++) {
			box[1][i] = "-";
		}
		// The mean mark is written last, so it overwrites a median bar or box corner in the same
		// column.
		box[1][iMean] = "m";
		box[2][iLower] = "+";
		box[2][iMedian] = "+";
		box[2][iUpper] = "+";
		for (int i=(iLower+1); i<iMedian; i++) {
			box[2][i] = "-";
		}
		for (int i=(iMedian+1); i<iUpper; i++) {
			box[2][i] = "-";
		}
		
		for (int i=0; i<3; i++) {
			for (int j=0; j<=32; j++) {
				temp += box[i][j];
			}
			temp += "\r\n";
		}
		
		return temp;
	}
	
	/**
	 * Text summary of the five-number values plus the mean. The 'm' label matches the mean mark in
	 * the plots.
	 */
	public static String showQvalues(int idx) {
		String temp = "";
		
		temp += "Minimum = "+Myfu.wDD(Myvar.getMin(idx))+"\r\n";
		temp += "Q1      = "+Myfu.wDD(Myvar.getQWo(idx, 1))+"\r\n";
		temp += "Median  = "+Myfu.wDD(Myvar.getMedian(idx))+" / ";
		temp += "Mean(m) = "+Myfu.wDD(Myvar.getSampleMean(idx))+"\r\n";
		temp += "Q3      = "+Myfu.wDD(Myvar.getQWo(idx, 3))+"\r\n";
		temp += "Maximum = "+Myfu.wDD(Myvar.getMax(idx))+"\r\n";
		temp += "\r\n";
		// The note appears only for odd sample sizes, such as 7, where a middle element exists to
		// be left out.
		if ((Myvar.getSampleSize(idx))%2==1) {
			temp += "(The median is not included to find Q1 and Q3.)\r\n";
			temp += "\r\n";
		}
		return temp;
	}
	
	/**
	 * Every group is drawn against the global min and max, so a group's whiskers end at its own
	 * min and max columns rather than at the edges.
	 */
	public static String drawBoxWAll() {
		String temp = "";
		boxAll = new String[Myvar.getGroupSu()][3][33];
		
		// set all to blank
		for (int k=0; k<Myvar.getGroupSu(); k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<=32; j++)
					boxAll[k][i][j] = " ";
			}
		}
		
		// The same centred-interval scheme as drawBoxW, using the global extremes from Myvar.
		double dInterval = (Myvar.getdGlobalMax()-Myvar.getdGlobalMin())/32.0;
		double dMin = Myvar.getdGlobalMin() - dInterval/2.0;
		int iMin[] = new int[Myvar.getGroupSu()];
		int iQ1[] = new int[Myvar.getGroupSu()];
		int iQ2[] = new int[Myvar.getGroupSu()];
		int iQ3[] = new int[Myvar.getGroupSu()];
		int iMax[] = new int[Myvar.getGroupSu()];
		int iMean[] = new int[Myvar.getGroupSu()];

		for (int k=0; k<Myvar.getGroupSu(); k++) {
			// Group min and max come from getQ positions 0 and 4, because the whisker ends are no
			// longer fixed at the edge columns.
			double dTempMin = Myvar.getQ(k, 0);
			double dTempQ1 = Myvar.getQWo(k, 1);
			double dTempQ2 = Myvar.getQ(k, 2);
			double dTempQ3 = Myvar.getQWo(k, 3);
			double dTempMax = Myvar.getQ(k, 4);
			double dTempMean = Myvar.getSampleMean(k);
			for (int i=0; i<=32; i++) {
				if (dTempMin>=(dMin+i*dInterval) && dTempMin<(dMin+(i+1)*dInterval)) {
					iMin[k] = i;
				}
				if (dTempQ1>=(dMin+i*dInterval) && dTempQ1<(dMin+(i+1)*dInterval)) {
					iQ1[k] = i;
				}
				if (dTempQ2>=(dMin+i*dInterval) && dTempQ2<(dMin+(i+1)*dInterval)) {
					iQ2[k] = i;
				}
				if (dTempQ3>=(dMin+i*dInterval) && dTempQ3<(dMin+(i+1)*dInterval)) {
					iQ3[k] = i;
				}
				if (dTempMax>=(dMin+i*dInterval) && dTempMax<(dMin+(i+1)*dInterval)) {
					iMax[k] = i;
				}
				if (dTempMean>=(dMin+i*dInterval) && dTempMean<(dMin+(i+1)*dInterval)) {
					iMean[k] = i;
				}
			}
		}
		// The drawing is the same as in drawBoxW, except that the middle row's bars go at iMin and
		// iMax and the whiskers span between them and the box.
		for (int i=0; i<Myvar.getGroupSu(); i++) {
			boxAll[i][0][iQ1[i]] = "+";
			boxAll[i][0][iQ2[i]] = "+";
			boxAll[i][0][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			boxAll[i][1][iMin[i]] = "|";
			boxAll[i][1][iQ1[i]] = "+";
			boxAll[i][1][iQ2[i]] = "|";
			boxAll[i][1][iQ3[i]] = "+";
			boxAll[i][1][iMax[i]] = "|";
			for (int j=(iMin[i]+1); j<iQ1[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			for (int j=(iQ3[i]+1); j<iMax[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			boxAll[i][1][iMean[i]] = "m";
			boxAll[i][2][iQ1[i]] = "+";
			boxAll[i][2][iQ2[i]] = "+";
			boxAll[i][2][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][2][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][2][j] = "-";
			}
		}
		
		temp += "BOX-AND-WHISKER PLOTS\r\n\r\n";
		// A 33-character frame with '+' ticks at columns 0, 8, 16, 24 and 32, matching the five
		// axis labels printed below.
		temp += "+-------+-------+-------+-------+\r\n";
		for (int k=0; k<Myvar.getGroupSu(); k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<33; j++) {
					temp += boxAll[k][i][j];
				}
				if (i==1) {
					// The group label goes only on the middle row, beside the whiskers.
					temp += " S"+(k+1)+"\r\n";
				}
				else {
					temp += "\r\n";
				}
			}
		}
		temp += "+-------+-------+-------+-------+\r\n";
		// Labels sit at the quarter points of the global range. Example: min 0, max 32 gives 0, 8,
		// 16, 24, 32.
		double d1 = Myvar.getdGlobalMin();
		double d5 = Myvar.getdGlobalMax();
		double d3 = 0.5*(d1+d5);
		double d2 = 0.5*(d1+d3);
		double d4 = 0.5*(d3+d5);
		temp += Myfu.wDL(8, d1);
		temp += Myfu.wDL(8, d2);
		temp += Myfu.wDL(8, d3);
		temp += Myfu.wDL(8, d4);
		temp += Myfu.wDD(d5);
		temp += "\r\n";
		temp += "\r\n";
		temp += "\r\n";

		return temp;
	}

	/**
	 * Works from raw arrays, one per group, and needs at least one value in dInput[0] to seed the
	 * extremes.
	 */
	public static String drawBoxWAllY(double[][] dInput) {
		String temp = "";
		boxAll = new String[dInput.length][3][33];
		
		// set all to blank
		for (int k=0; k<dInput.length; k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<=32; j++)
					boxAll[k][i][j] = " ";
			}
		}
		
		// Extremes are taken over every value of every group, giving one shared scale.
		double dMaxi = dInput[0][0];
		double dMini = dInput[0][0];
		for (int k=0; k<dInput.length; k++) {
			for (int i=0; i<dInput[k].length; i++) {
				if (dInput[k][i]>dMaxi)
					dMaxi = dInput[k][i];
				if (dInput[k][i]<dMini)
					dMini = dInput[k][i];
			}
		}

		double dInterval = (dMaxi-dMini)/32.0;
		double dMin = dMini - dInterval/2.0;
		
		// An exchange sort in place: each later element smaller than position i is swapped into
		// it, so the caller's arrays come back sorted ascending.
		for (int k=0; k<dInput.length; k++) {
			for (int i=0; i<dInput[k].length-1; i++) {
				int Small = i;
				for (int j=i+1; j<dInput[k].length; j++) {
					if (dInput[k][Small]>dInput[k][j]) {
						double tempDouble = dInput[k][Small];
						dInput[k][Small] = dInput[k][j];
						dInput[k][j] = tempDouble;
					}
				}
			}
		}
		// Find Min, Q1, Q2, Q3, and Max
		double[][] dQuartile = new double[dInput.length][5];
		for (int k=0; k<dInput.length; k++) {
			// Quartiles are medians of the lower and upper halves, with the overall median left
			// out when n is odd. For n = 5, Q1 = (x0+x1)/2 and Q3 = (x3+x4)/2.
			if (dInput[k].length%4==1) {
				dQuartile[k][1] = 0.5*dInput[k][dInput[k].length/4 - 1] + 0.5*dInput[k][dInput[k].length/4];
				dQuartile[k][3] = 0.5*dInput[k][dInput[k].length*3/4] + 0.5*dInput[k][dInput[k].length*3/4 + 1];
			}
			else if (dInput[k].length%4==2) {
				// For n = 6, the halves are x0..x2 and x3..x5, so Q1 = x1 and Q3 = x4. Here
				// length/4*3 divides first: 6/4*3 = 3.
				dQuartile[k][1] = dInput[k][dInput[k].length/4];
				dQuartile[k][3] = dInput[k][dInput[k].length/4*3 + 1];
			}
			else if (dInput[k].length%4==3) {
				// For n = 7, with x3 excluded, the halves are x0..x2 and x4..x6, so Q1 = x1 and Q3
				// = x5.
				dQuartile[k][1] = dInput[k][dInput[k].length/4];
				dQuartile[k][3] = dInput[k][dInput[k].length/4*3 + 2];
			}
			else {
				// For a multiple of four, such as n = 8, Q1 = (x1+x2)/2 and Q3 = (x5+x6)/2.
				dQuartile[k][1] = 0.5*dInput[k][dInput[k].length/4 - 1] + 0.5*dInput[k][dInput[k].length/4];
				dQuartile[k][3] = 0.5*dInput[k][dInput[k].length*3/4 - 1] + 0.5*dInput[k][dInput[k].length*3/4];
			}
			// find Q2
			if (dInput[k].length%2==1) {
				// The plain median of the sorted row; even sizes average the two middle elements.
				dQuartile[k][2] = dInput[k][dInput[k].length/2];
			}
			else {
				dQuartile[k][2] = (dInput[k][dInput[k].length/2 - 1]+dInput[k][dInput[k].length/2])/2.0;
			}
			// min / max
			dQuartile[k][0] = dInput[k][0];
			dQuartile[k][4] = dInput[k][dInput[k].length-1];
		}

		int iMin[] = new int[dInput.length];
		int iQ1[] = new int[dInput.length];
		int iQ2[] = new int[dInput.length];
		int iQ3[] = new int[dInput.length];
		int iMax[] = new int[dInput.length];
		int iMean[] = new int[dInput.length];

		// Unlike the other drawing methods, this one computes no mean, so no 'm' mark is placed.
		for (int k=0; k<dInput.length; k++) {
			double dTempMin = dQuartile[k][0];
			double dTempQ1 = dQuartile[k][1];
			double dTempQ2 = dQuartile[k][2];
			double dTempQ3 = dQuartile[k][3];
			double dTempMax = dQuartile[k][4];
			for (int i=0; i<=32; i++) {
				if (dTempMin>=(dMin+i*dInterval) && dTempMin<(dMin+(i+1)*dInterval)) {
					iMin[k] = i;
				}
				if (dTempQ1>=(dMin+i*dInterval) && dTempQ1<(dMin+(i+1)*dInterval)) {
					iQ1[k] = i;
				}
				if (dTempQ2>=(dMin+i*dInterval) && dTempQ2<(dMin+(i+1)*dInterval)) {
					iQ2[k] = i;
				}
				if (dTempQ3>=(dMin+i*dInterval) && dTempQ3<(dMin+(i+1)*dInterval)) {
					iQ3[k] = i;
				}
				if (dTempMax>=(dMin+i*dInterval) && dTempMax<(dMin+(i+1)*dInterval)) {
					iMax[k] = i;
				}
			}
		}
		for (int i=0; i<dInput.length; i++) {
			// line 1
			boxAll[i][0][iQ1[i]] = "+";
			boxAll[i][0][iQ2[i]] = "+";
			boxAll[i][0][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			// line 2
			boxAll[i][1][iMin[i]] = "|";
			boxAll[i][1][iQ1[i]] = "+";
			boxAll[i][1][iQ2[i]] = "|";
			boxAll[i][1][iQ3[i]] = "+";
			boxAll[i][1][iMax[i]] = "|";
			for (int j=(iMin[i]+1); j<iQ1[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			for (int j=(iQ3[i]+1); j<iMax[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			// line 3
			boxAll[i][2][iQ1[i]] = "+";
			boxAll[i][2][iQ2[i]] = "+";
			boxAll[i][2][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][2][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][2][j] = "-";
			}
		}
		
		temp += "BOX-AND-WHISKER PLOTS\r\n\r\n";
		temp += "+-------+-------+-------+-------+\r\n";
		for (int k=0; k<dInput.length; k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<33; j++) {
					temp += boxAll[k][i][j];
				}
				if (i==1) {
					// Groups are labelled G here, while the other combined plots use S.
					temp += " G"+(k+1)+"\r\n";
				}
				else {
					temp += "\r\n";
				}
			}
		}

		temp += "+-------+-------+-------+-------+\r\n";
		// d1 holds the maximum and d5 the minimum, so the labels are printed in reverse variable
		// order to run from min on the left to max on the right.
		double d1 = dMaxi;
		double d5 = dMini;
		double d3 = 0.5*(d1+d5);
		double d2 = 0.5*(d1+d3);
		double d4 = 0.5*(d3+d5);
		temp += Myfu.wDL(8, d5);
		temp += Myfu.wDL(8, d4);
		temp += Myfu.wDL(8, d3);
		temp += Myfu.wDL(8, d2);
		temp += Myfu.wDD(d1);
		temp += "\r\n";
		temp += "\r\n";
		temp += "\r\n";
		
		return temp;
	}
	
	/**
	 * Plots groups 0 and 1 from Myvar on a scale spanning both groups' extremes.
	 */
	public static String drawBoxWTwo() {
		String temp = "";
		boxAll = new String[2][3][33];
		
		// set all to blank
		for (int k=0; k<2; k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<=32; j++)
					boxAll[k][i][j] = " ";
			}
		}
		
		// The columns are scaled from the extremes of groups 0 and 1. The axis labels below use
		// the same extremes.
		double dTempMax = Myvar.getMax(0);
		double dTempMin = Myvar.getMin(0);
		if (Myvar.getMax(1)>dTempMax)
			dTempMax = Myvar.getMax(1);
		if (Myvar.getMin(1)<dTempMin)
			dTempMin = Myvar.getMin(1);
		
		double dInterval = (dTempMax-dTempMin)/32.0;
		double dMin = dTempMin - dInterval/2.0;
		int iMin[] = new int[2];
		int iQ1[] = new int[2];
		int iQ2[] = new int[2];
		int iQ3[] = new int[2];
		int iMax[] = new int[2];
		int iMean[] = new int[2];

		for (int k=0; k<2; k++) {
			// dTempMin and dTempMax are reused here for each group's own min and max, so after the
			// loop they no longer hold the shared extremes.
			dTempMin = Myvar.getQ(k, 0);
			double dTempQ1 = Myvar.getQWo(k, 1);
			double dTempQ2 = Myvar.getQ(k, 2);
			double dTempQ3 = Myvar.getQWo(k, 3);
			dTempMax = Myvar.getQ(k, 4);
			double dTempMean = Myvar.getSampleMean(k);
			for (int i=0; i<=32; i++) {
				if (dTempMin>=(dMin+i*dInterval) && dTempMin<(dMin+(i+1)*dInterval)) {
					iMin[k] = i;
				}
				if (dTempQ1>=(dMin+i*dInterval) && dTempQ1<(dMin+(i+1)*dInterval)) {
					iQ1[k] = i;
				}
				if (dTempQ2>=(dMin+i*dInterval) && dTempQ2<(dMin+(i+1)*dInterval)) {
					iQ2[k] = i;
				}
				if (dTempQ3>=(dMin+i*dInterval) && dTempQ3<(dMin+(i+1)*dInterval)) {
					iQ3[k] = i;
				}
				if (dTempMax>=(dMin+i*dInterval) && dTempMax<(dMin+(i+1)*dInterval)) {
					iMax[k] = i;
				}
				if (dTempMean>=(dMin+i*dInterval) && dTempMean<(dMin+(i+1)*dInterval)) {
					iMean[k] = i;
				}
			}
		}
		for (int i=0; i<2; i++) {
			boxAll[i][0][iQ1[i]] = "+";
			boxAll[i][0][iQ2[i]] = "+";
			boxAll[i][0][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][0][j] = "-";
			}
			boxAll[i][1][iMin[i]] = "|";
			boxAll[i][1][iQ1[i]] = "+";
			boxAll[i][1][iQ2[i]] = "|";
			boxAll[i][1][iQ3[i]] = "+";
			boxAll[i][1][iMax[i]] = "|";
			for (int j=(iMin[i]+1); j<iQ1[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			for (int j=(iQ3[i]+1); j<iMax[i]; j++) {
				boxAll[i][1][j] = "-";
			}
			boxAll[i][1][iMean[i]] = "m";
			boxAll[i][2][iQ1[i]] = "+";
			boxAll[i][2][iQ2[i]] = "+";
			boxAll[i][2][iQ3[i]] = "+";
			for (int j=(iQ1[i]+1); j<iQ2[i]; j++) {
				boxAll[i][2][j] = "-";
			}
			for (int j=(iQ2[i]+1); j<iQ3[i]; j++) {
				boxAll[i][2][j] = "-";
			}
		}
		
		temp += "BOX-AND-WHISKER PLOTS\r\n\r\n";
		temp += "+-------+-------+-------+-------+\r\n";
		for (int k=0; k<2; k++) {
			for (int i=0; i<3; i++) {
				for (int j=0; j<33; j++) {
					temp += boxAll[k][i][j];
				}
				if (i==1) {
					temp += " S"+(k+1)+"\r\n";
				}
				else {
					temp += "\r\n";
				}
			}
		}
		temp += "+-------+-------+-------+-------+\r\n";
		// The labels are rebuilt from dMin and dInterval because the extreme variables were
		// overwritten above. d1 recovers the shared minimum and d5 the shared maximum.
		double d1 = dMin + dInterval/2.0;
		double d5 = d1 + 32.0*dInterval;
		double d3 = 0.5*(d1+d5);
		double d2 = 0.5*(d1+d3);
		double d4 = 0.5*(d3+d5);
		temp += Myfu.wDL(8, d1);
		temp += Myfu.wDL(8, d2);
		temp += Myfu.wDL(8, d3);
		temp += Myfu.wDL(8, d4);
		temp += Myfu.wDD(d5);
		temp += "\r\n";
		temp += "\r\n";
		temp += "\r\n";
		
		return temp;
	}
}
