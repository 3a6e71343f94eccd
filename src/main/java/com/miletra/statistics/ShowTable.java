/*
 * Builds a plain-text report of per-group tables and shows it in the result view. doShowTable
 * checks the input text first and shows a usage note when the text is rejected. Otherwise
 * makeTable starts with an all-data summary and, for each group in Myvar, appends a deviation
 * table from showBasicTable and a z-score table from showZtable. The table methods are static and
 * read only Myvar, and each cell is padded to a fixed width so columns line up under the headers.
 */
package com.miletra.statistics;

public class ShowTable extends MainActivity {
	//
	// Display table
	//
	public void doShowTable() {
		String strResult;
		String data = etData.getText().toString();
		if (!Myread.checkEligibility(data)) {
			strResult = "TABLE\r\n";
			strResult += "\r\n";
			strResult += "It generates several tables with some information. ";
			strResult += "The data set must be enclosed by a pair of parentheses:\r\n";
			strResult += "\r\n";
			strResult += " ( 1 2 3 4 7 5 4 12 )\r\n";
			strResult += "\r\n";
			tvResult.setText(strResult);
		} else {
			// makeTable reads the groups from Myvar rather than from the text, so it runs only
			// after checkEligibility accepts the input.
			strResult = makeTable();
			tvResult.setText(strResult + "\r\n");
		}
		// Page 2 of the pager is selected in both branches, so the user sees either the usage note
		// or the tables.
		mViewPager.setCurrentItem(2);
	}

	// make a table
	public static String makeTable() {
		String strResult = "" + Mysu.showDataTableAllWithSumMeanMedian();
		// Group numbers are printed 1-based while Myvar indexes them from 0.
		for (int j = 0; j < Myvar.getGroupSu(); j++) {
			strResult += "Group "+ (j+1) + ":\r\n";
			strResult += "\r\n";
			strResult += showBasicTable(j) + "\r\n";
			strResult += showZtable(j) + "\r\n";
		}
		return strResult;
	}

	public static String showBasicTable (int nSample) {
		int k = nSample;
		
		String strResult = "Basic Table\r\n\r\n";
		strResult += "  No       X       X-m      (X-m)\u00b2\r\n";
		strResult += "-----------------------------------\r\n";
		double b, b2;
		// Example for group values 1, 2, 3: the mean is 2, the deviations are -1, 0, 1 and the
		// squares are 1, 0, 1.
		for (int i=0; i<Myvar.getSampleSize(k); i++) {
			b = Myvar.getElement(k, i) - Myvar.getSampleMean(k);
			b2 = Math.pow(b, 2.0);
			strResult += Myfu.wJR(4, i+1);
			strResult += Myfu.wDR(8, Myvar.getElement(k, i));
			strResult += Myfu.wDR(10, b);
			strResult += Myfu.wDR(12, b2) + "\r\n";
		}
		strResult += "-----------------------------------\r\n";
		// Widths 4 + 8 + 22 end at column 34, as 4 + 8 + 10 + 12 do in the rows, so the SSD and
		// the population variance sit under the squared-deviation column.
		strResult += "Sum " + Myfu.wDR(8, Myvar.getSampleSum(k)) + Myfu.wDR(22, Myvar.getSSD(k)) + "\r\n";
		strResult += "Mean" + Myfu.wDR(8, Myvar.getSampleMean(k)) + Myfu.wDR(22, Myvar.getPopVar(k)) + "\r\n";
		return strResult;
	}

	public static String showZtable (int nSample) {
		int k = nSample;

		double b, b2;
		String strResult = "Z-Values\r\n\r\n";
		strResult += "  No       X     Z_pop  Z_sample \r\n";
		strResult += "---------------------------------\r\n";
		for (int i=0; i<Myvar.getSampleSize(k); i++) {
			// Each value gets two z-scores that differ only in the divisor, population SD versus
			// sample SD.
			b = (Myvar.getElement(k, i) - Myvar.getSampleMean(k)) / Myvar.getPopSD(k);
			b2 = (Myvar.getElement(k, i) - Myvar.getSampleMean(k)) / Myvar.getSampleSD(k);
			strResult += Myfu.wJR(4, i+1);
			strResult += Myfu.wDR(8, Myvar.getElement(k, i));
			strResult += Myfu.wDR(10, b);
			strResult += Myfu.wDR(10, b2) + "\r\n";
		}
		strResult += "---------------------------------\r\n";
		strResult += "Sum " + Myfu.wDR(8, Myvar.getSampleSum(k)) + "\r\n";
		strResult += "Mean" + Myfu.wDR(8, Myvar.getSampleMean(k)) + "\r\n";
		strResult += "\r\n";
		return strResult;
	}
}
