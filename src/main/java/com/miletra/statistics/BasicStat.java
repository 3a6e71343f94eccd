/*
 * Presents basic descriptive statistics in a dialog fragment. The OK button reads which input mode
 * is selected, validates the data, and writes a multi-section report into MainActivity.tvResult
 * before switching MainActivity.mViewPager to page 2. Plain data is checked once through
 * Myread.checkEligibility. In either frequency-table mode the table is then validated, copied into
 * dFreqTable, expanded into a repeated-value data set and passed through checkEligibility again
 * before the report is built. The report comes from showBasic, which reads per-group values from
 * Myvar and chains its show methods through shared fields, so the raw moment, central moment,
 * z-value, skewness and kurtosis steps must run in their present order.
 */
package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the chosen input mode and one report's intermediate results as instance fields, so the
 * show methods rely on being called in showBasic's order.
 */
public class BasicStat extends DialogFragment {
	// Class for doing basic statistics
	
	LayoutInflater inflater;
	/**
	 * The inflated dialog layout is kept as a field so the OK listener can look up the radio
	 * buttons in it when clicked.
	 */
	View v;
	
    private RadioButton radioFreq, radioFreq2;
    private RadioGroup radioGroup;
    /**
     * Mode flags set on OK, with at most one true; both false means plain data. In mode 1 each
     * group is one (value, frequency) row; in mode 2 the first group holds values and the second
     * holds frequencies.
     */
    private boolean bFrequencyTable, bFrequencyTable2;
    
    // Frequency table
    private double[][] dFreqTable;
    
    // Central and standardized moments
    private double dm1, dm2, dm3, dm4, da1, da2, da3, da4;
    
    // For moment
    private double dM1, dM2, dM3, dM4;
    
    // For skewness and kurtosis
    private double[] dZp, dZs, dSkew, dSampleSkew, dKurtosis, dExcessKurtosis, dSampleKurtosis;
    
    /**
     * Builds an AlertDialog around the dialog_basic layout; all work happens in the OK handler,
     * and Cancel only closes the dialog.
     */
    @Override
	// Show UI
	public Dialog onCreateDialog(Bundle savedInstanceState) {
    	inflater = getActivity().getLayoutInflater();
    	// Inflated with no parent, since the view is handed to AlertDialog.Builder.setView rather
    	// than attached here.
    	v = inflater.inflate(R.layout.dialog_basic, null);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
        	    // The buttons are found and read at click time, so the mode reflects the selection
        	    // when OK is pressed, not when the dialog opened.
        	    radioFreq = (RadioButton) v.findViewById(R.id.radioFrequencyTable);
        	    radioFreq2 = (RadioButton) v.findViewById(R.id.radioFrequencyTable2);
               	// The first button wins if both report checked; neither checked falls through to
               	// plain data mode.
               	if (radioFreq.isChecked()) {
               		bFrequencyTable = true;
               		bFrequencyTable2 = false;
               	} else if (radioFreq2.isChecked()) {
               		bFrequencyTable = false;
               		bFrequencyTable2 = true;
           		} else {
           			bFrequencyTable = false;
           			bFrequencyTable2 = false;
               	}
               	
               	// Runs the whole analysis synchronously inside the click, writing MainActivity's
               	// result view directly.
               	doBasicStat();
	           }
	       })
	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	       		// do nothing
	       	}
       });
        
        // Create the AlertDialog object and return it
        return builder.create();
    }

	/**
	 * Picks one of three paths from the mode flags. In every path a failed check replaces the
	 * result text with a format help message, and a pass replaces it with showBasic's report plus
	 * a line break. The page switch at the end runs on success and failure alike.
	 */
	public void doBasicStat() {
		// Method for handling basic statistics
		String strResult;
		// The raw text is checked first in all modes; the frequency-mode table checks then read
		// Myvar after this call has run.
		boolean bOkay = isDataOK();
		
		if (bFrequencyTable) {
    		if (bOkay) {
    			bOkay = isWholeNumber();
   				if (bOkay) {
   					// The table is copied into dFreqTable before the expanded data set is checked,
   					// because showBasic prints dFreqTable and reads Myvar after that second
   					// checkEligibility call; the boolean that call returns is not used here.
   					copyFreqTable();
   					Myread.checkEligibility(makeNewDataSet());
   					strResult = showBasic();
   	    			MainActivity.tvResult.setText(strResult + "\r\n");
   				} else {
	    			// Both failure branches of a mode show the same help text, whether the text
	    			// check or the table check failed.
	    			strResult = "";
	    			strResult = strResult + showFreqTableError();
	    			MainActivity.tvResult.setText(strResult);
   				}
   			} else {
   				strResult = "";
   				strResult = strResult + showFreqTableError();
   				MainActivity.tvResult.setText(strResult);
   			}
    	} else if (bFrequencyTable2) {
    		if (bOkay) {
    			// Same flow as mode 1, but with the two-group layout: values in the first group,
    			// frequencies in the second.
    			bOkay = isWholeNumber2();
   				if (bOkay) {
   					copyFreqTable2();
   					Myread.checkEligibility(makeNewDataSet2());
   					strResult = showBasic();
   	    			MainActivity.tvResult.setText(strResult + "\r\n");
   				} else {
	    			strResult = "";
	    			strResult = strResult + showFreqTableError2();
	    			MainActivity.tvResult.setText(strResult);
   				}
   			} else {
   				strResult = "";
   				strResult = strResult + showFreqTableError2();
   				MainActivity.tvResult.setText(strResult);
   			}
    	} else	{
			if (bOkay) {
				// Plain mode never fills dFreqTable; showBasic prints it only when a frequency
				// flag is set.
				strResult = showBasic();
				MainActivity.tvResult.setText(strResult + "\r\n");
			} else {
				strResult = "";
				strResult = strResult + showDataError();
				MainActivity.tvResult.setText(strResult);
			} 
    	}
		
		// Set current fragment to RESULT
		MainActivity.mViewPager.setCurrentItem(2);
	} // doBasicStat()

	/**
	 * Returns checkEligibility's verdict on the current text of MainActivity.etData; the initial
	 * true is always overwritten.
	 */
	private boolean isDataOK(){
		// Check the data
		boolean bOkay = true;
		
	    // Input data set
		bOkay = Myread.checkEligibility(MainActivity.etData.getText().toString());
			
		return (bOkay);
	} // isDataOK()

	/**
	 * Help text for plain mode, showing a parenthesised example list.
	 */
	private String showDataError() {
		// Show error message
		String strResult = "";
		strResult = strResult + "BASIC\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "It shows some basic statistics. ";
		strResult = strResult + "The data set must be enclosed by a pair of parentheses:\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + " ( 1 2 3 4 7 5 4 12 )\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showDataError()

	/**
	 * Validates mode 1, where each group is one table row. Every group must hold exactly two
	 * values, and the second value (the frequency) must be non-negative and whole. Each loop stops
	 * at its first failure, but the later loops still run; the result is false if any loop failed.
	 * With zero groups all loops are skipped and the table passes.
	 */
	private boolean isWholeNumber() {
		// Check if the data set are whole numbers given it as a frequency table
		int i;
		boolean bOkay = true;
		// Validation
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			if (Myvar.getSampleSize(i) != 2) {
				bOkay = false;
				break;
			}
		}
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			if (Myvar.getElement(i, 1) < 0) {
				bOkay = false;
				break;
			}
		}
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			// A frequency counts as whole if its fractional part is at most 0.000001, so 3.0000005
			// passes and 3.00001 fails. A value just below an integer, such as 2.9999999, fails
			// because floor drops it to 2.
			if (Myvar.getElement(i, 1) - Math.floor(Myvar.getElement(i, 1)) > 0.000001) {
				bOkay = false;
				break;
			}
		}
		// return
		return (bOkay);		
	} // isWholeNumber()
	
	/**
	 * Validates mode 2, where the first group holds the data values and the second the
	 * frequencies. It requires at least two groups, equal lengths, and every frequency
	 * non-negative and whole by the same 0.000001 tolerance. Only groups 0 and 1 are inspected.
	 */
	private boolean isWholeNumber2() {
		// Check if the data set are whole numbers given it as a frequency table
		int j;
		boolean bOkay = true; 
		
		// Validation
		if (Myvar.getGroupSu() < 2) bOkay = false;
		
		if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1))  bOkay = false;
		
		for (j = 0; j < Myvar.getSampleSize(1); j++) {
			if (Myvar.getElement(1, j) < 0) {
				bOkay = false;
				break;
			}
		}
		
		for (j = 0; j < Myvar.getSampleSize(1); j++) {
			if (Myvar.getElement(1, j) - Math.floor(Myvar.getElement(1, j)) > 0.000001) {
				bOkay = false;
				break;
			}
		}
		
		// return
		return (bOkay);		
	} // isWholeNumber2()
	
	/**
	 * Copies mode 1 rows so that row i of dFreqTable is group i's (value, frequency) pair, the
	 * layout showFrequencyTable prints.
	 */
	private void copyFreqTable() {
		// Method for copying the original frequency table to the working array
		int i, j;
		
		// Set the dimension of arrays for Frequency Table
		dFreqTable = new double[Myvar.getGroupSu()][2];
		
		// Copy the original table
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			for (j = 0; j < 2; j++) {
				dFreqTable[i][j] = Myvar.getElement(i, j);
			}
		}
	} // copyFreqTable()
	
	/**
	 * Transposes mode 2 input: element j of the first group becomes dFreqTable[j][0] and element j
	 * of the second becomes dFreqTable[j][1], so both modes leave the same row layout. The row
	 * count comes from the first group, which isWholeNumber2 has required to match the second.
	 */
	private void copyFreqTable2() {
		// Method for copying the original frequency table to the working array
		int i, j;
		
		// Set the dimension of arrays for Frequency Table
		dFreqTable = new double[Myvar.getSampleSize(0)][2];
		
		// Copy the original table
		for (i = 0; i < 2; i++) {
			for (j = 0; j < Myvar.getSampleSize(0); j++) {
				dFreqTable[j][i] = Myvar.getElement(i, j);
			}
		}
	} // copyFreqTable2()
	
	/**
	 * Expands mode 1 rows into a flat list for checkEligibility, repeating each value as many
	 * times as its frequency; rows (5, 2) and (10, 1) give the three entries 5, 5, 10 between "( "
	 * and ")". The (int) cast truncates a frequency such as 2.0000005, which passed the tolerance
	 * check, to 2, and a zero frequency contributes nothing.
	 */
	private String makeNewDataSet() {
		// Method for making up data set expressed in full sentence
		String strData = "( ";
		int i, j;
		
		
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			for (j = 0; j < (int) Myvar.getElement(i, 1); j++) {
				strData += Myvar.getElement(i, 0) + " ";
			}
		}
		strData += ")";
		return(strData);
	} // makeNewDataSet()
	
	/**
	 * Same expansion for mode 2, pairing value i of the first group with frequency i of the
	 * second; the loop length comes from the second group.
	 */
	private String makeNewDataSet2() {
		// Method for making up data set expressed in full sentence
		String strData = "( ";
		int i, j;
		
		for (i = 0; i < Myvar.getSampleSize(1); i++) {
			for (j = 0; j < (int) Myvar.getElement(1, i); j++) {
				strData += Myvar.getElement(0, i) + " ";
			}
		}
		strData += ")";
		return(strData);
	} // makeNewDataSet2()
	
	/**
	 * Help text for mode 1, one (value frequency) pair per row.
	 */
	private String showFreqTableError() {
		// Show error message
		String strResult = "";
		strResult = strResult + "BASIC\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "It shows some basic statistics. ";
		strResult = strResult + "To handle frequency table, the data set must have the following format: \r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "  data frequency\r\n";
		strResult = strResult + " ---------------\r\n";
		strResult = strResult + " (  5    2 )\r\n";
		strResult = strResult + " ( 10    4 )\r\n";
		strResult = strResult + " ( 15    7 )\r\n";
		strResult = strResult + " ( 20    3 )\r\n";
		strResult = strResult + " ( 25    1 )\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showFreqTableError()

	/**
	 * Help text for mode 2: values on one line, matching frequencies on the next.
	 */
	private String showFreqTableError2() {
		// Show error message
		String strResult = "";
		strResult = strResult + "BASIC\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "It shows some basic statistics. ";
		strResult = strResult + "To handle frequency table, the data set must have the following format: \r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "Data:      (5 10 15 20 25)\r\n";
		strResult = strResult + "Frequency: (2  4  7  3  1)\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showFreqTableError2()
	
	/**
	 * Builds one report section per group in Myvar by concatenating the show methods. The sequence
	 * matters: showRawMoment1-4 store dM1-dM4 for the central moments, the central moments store
	 * dm2-dm4 for the standardized ones, showZvalues fills dZp for the standardized sums, and
	 * showSkewness and showKurtosis feed the sample versions after them.
	 */
	public String showBasic() {
		// Show the basic statistics
		String strResult = "";
		int i;
				
		for (i = 0; i < Myvar.getGroupSu(); i++) {
			strResult += showTitle(i);
			// The same dFreqTable is printed under every group heading, since it does not depend
			// on i.
			if (bFrequencyTable || bFrequencyTable2) strResult += showFrequencyTable();
			strResult += showDataSorted(i);
			strResult += showSampleSize(i);
			strResult += showSampleSum(i);
			strResult += showSampleSumOfSquare(i);
			strResult += showSampleMean(i);
			strResult += showSampleSumOfSquaredDeviation(i);
			strResult += showPopulationVariance(i);
			strResult += showPopulationSD(i);
			strResult += showSampleVariance(i);
			strResult += showSampleSD(i);
			strResult += showSampleSE(i);
			strResult += showMininum(i);
			strResult += showQuartiles(i);
			strResult += showMaximum(i);
			strResult += showRange(i);
			strResult += showIQR(i);
			strResult += showMAD(i);
			strResult += showMode(i);
			// Recreates the skewness and kurtosis arrays, one slot per group, before showSkewness
			// writes into them; because this runs on each pass, every group starts with freshly
			// zeroed arrays.
			setDimension();
			strResult += showRawMoment1(i);
			strResult += showRawMoment2(i);
			strResult += showRawMoment3(i);
			strResult += showRawMoment4(i);
			strResult += showCentralMoment1(i);
			strResult += showCentralMoment2(i);
			strResult += showCentralMoment3(i);
			strResult += showCentralMoment4(i);
			strResult += showZvalues(i);
			strResult += showStandardizedMoment1(i);
			strResult += showStandardizedMoment2(i);
			strResult += showStandardizedMoment3(i);
			strResult += showStandardizedMoment4(i);
			strResult += showSkewness(i);
			strResult += showSampleSkewness(i);
			strResult += showKurtosis(i);
			strResult += showExcessKurtosis(i);
			strResult += showSampleExcessKurtosis(i);
		}
		
		// return
		return (strResult);
	} // showBasic()

	/**
	 * Group numbers are shown from 1 although the index starts at 0.
	 */
	private String showTitle(int i) {
		// Show title
		String strResult = "";
		strResult += "BASIC STATISTICS\r\n";
		strResult += "\r\n";
		strResult += "Group " + (i + 1) + ":\r\n";
		strResult += "\r\n";
		return (strResult);
	} // showTitle()

	/**
	 * Reads dFreqTable, so it must only run after copyFreqTable or copyFreqTable2; showBasic
	 * guards it with the mode flags. Each row prints the value and then the frequency, formatted
	 * by Myfu.wDR.
	 */
	private String showFrequencyTable() {
		// Show frequency table
		String strResult = "";
		int i;

		strResult = strResult + "Frequency Table\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "      Data Frequency \r\n";
		strResult = strResult + "---------------------\r\n";
		for (i = 0; i < dFreqTable.length; i++) {
			strResult += Myfu.wDR(10, dFreqTable[i][0]);
			strResult += Myfu.wDR(6, dFreqTable[i][1]);
			strResult = strResult + "\r\n";
		}
		strResult = strResult + "---------------------\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showFrequencyTable()

	/**
	 * Lists the group's values in the order returned by Myvar.getSortedData, with the count taken
	 * from getSampleSize.
	 */
	private String showDataSorted(int group) {
		// Show data which are sorted
		String strResult = "";
		int i;
		strResult = strResult + "Data sorted = (";
		for (i = 0; i < Myvar.getSampleSize(group); i++) {
			strResult = strResult + " " + Myfu.wDD(Myvar.getSortedData(group, i));
		}
		strResult = strResult + " )\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showDataSorted()

	private String showSampleSize(int group) {
		// Show sample size
		String strResult = "";
		strResult = strResult + "N = " + Myvar.getSampleSize(group) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSize()

	private String showSampleSum(int group) {
		// Show sample sum
		String strResult = "";
		strResult = strResult + "Sum = \u2211x = " + Myfu.wDD(Myvar.getSampleSum(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSum()

	private String showSampleSumOfSquare(int group) {
		// Show sum of square
		String strResult = "";
		strResult = strResult + "Sum of square = \u2211x\u00b2 = " + Myfu.wDD(Myvar.getSumSquare(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSumOfSquare()

	private String showSampleMean(int group) {
		// Show sample mean
		String strResult = "";
		strResult = strResult + "Mean(m) = \u2211x / n = " + Myfu.wDD(Myvar.getSampleMean(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleMean()

	/**
	 * Both lines print the same getSSD value; the second formula is shown as an equivalent form
	 * and is not computed separately here.
	 */
	private String showSampleSumOfSquaredDeviation(int group) {
		// Show sum of squared deviation
		String strResult = "";
		strResult = strResult + "Sum of squared deviation (SSD)\r\n= \u2211(x-m)\u00b2 = " + Myfu.wDD(Myvar.getSSD(group)) + " or\r\n";
		strResult = strResult + "= \u2211x\u00b2 - (\u2211x)\u00b2/n = " + Myfu.wDD(Myvar.getSSD(group)) + " \r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSumOfSquaredDeviation()

	private String showPopulationVariance(int group) {
		// Show population variance
		String strResult = "";
		strResult = strResult + "Population variance (\u03c3\u00b2)\r\n= SSD / n = " + Myfu.wDD(Myvar.getPopVar(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showPopulationVariance()

	private String showPopulationSD(int group) {
		// Show population standard deviation
		String strResult = "";
		strResult = strResult + "Population standard deviation (\u03c3)\r\n= \u221a(\u03c3\u00b2) = " + Myfu.wDD(Myvar.getPopSD(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showPopulationSD()

	private String showSampleVariance(int group) {
		// Show sample variance
		String strResult = "";
		strResult = strResult + "Sample variance (s\u00b2)\r\n= SSD / (n-1) = " + Myfu.wDD(Myvar.getSampleVar(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleVariance()

	private String showSampleSD(int group) {
		// Show sample standard deviation
		String strResult = "";
		strResult = strResult + "Sample standard deviation (s)\r\n= \u221a(s\u00b2) = " + Myfu.wDD(Myvar.getSampleSD(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSD()

	private String showSampleSE(int group) {
		// Show standard error of the mean
		String strResult = "";
		strResult = strResult + "Standard error of the mean (SE)\r\n= s / \u221an = " + Myfu.wDD(Myvar.getSEM(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSE()

	private String showMininum(int group) {
		// Show minimum
		String strResult = "";
		strResult = strResult + "Minimum (min) = " + Myfu.wDD(Myvar.getMin(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showMininum()

	/**
	 * Prints three quartile variants from getQWo, getQ and getQQu, using the shared getMedian
	 * value as Q2 in each.
	 */
	private String showQuartiles(int group) {
		// Show quartiles
		String strResult = "";
		strResult = strResult + "Quartiles\r\n";
		strResult = strResult + "  (See the Study - Quartiles)\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "  Method 1:\r\n";
		strResult = strResult + "    Q1 = " + Myfu.wDD(Myvar.getQWo(group, 1)) + "\r\n";
		strResult = strResult + "    Q2 = " + Myfu.wDD(Myvar.getMedian(group)) + "\r\n";
		strResult = strResult + "    Q3 = " + Myfu.wDD(Myvar.getQWo(group, 3)) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "  Method 2:\r\n";
		strResult = strResult + "    Q1 = " + Myfu.wDD(Myvar.getQ(group, 1)) + "\r\n";
		strResult = strResult + "    Q2 = " + Myfu.wDD(Myvar.getMedian(group)) + "\r\n";
		strResult = strResult + "    Q3 = " + Myfu.wDD(Myvar.getQ(group, 3)) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "  Method 3:\r\n";
		strResult = strResult + "    Q1 = " + Myfu.wDD(Myvar.getQQu(group, 1)) + "\r\n";
		strResult = strResult + "    Q2 = " + Myfu.wDD(Myvar.getMedian(group)) + "\r\n";
		strResult = strResult + "    Q3 = " + Myfu.wDD(Myvar.getQQu(group, 3)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showQuartiles()

	private String showMaximum(int group) {
		// Show maximum
		String strResult = "";
		strResult = strResult + "Maximum (max) = " + Myfu.wDD(Myvar.getMax(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showMaximum()

	private String showRange(int group) {
		// Show range
		String strResult = "";
		strResult = strResult + "Range = max - min = " + Myfu.wDD(Myvar.getRange(group)) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showRange()

	/**
	 * The label ties this value to Method 1, whose quartiles come from getQWo.
	 */
	private String showIQR(int group) {
		// Show inter quartile range
		String strResult = "";
		strResult = strResult + "Inter quartile range (IQR)\r\n= Q3 - Q1 = " + Myfu.wDD(Myvar.getIQRwo(group)) + " (by Method 1)\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showIQR()

	/**
	 * Computes the median absolute deviation locally. Deviations from the group median are taken
	 * in element order, printed, sorted ascending, printed again, and their median is taken. For 1
	 * 2 3 4 100 the median is 3, the deviations are 2 1 0 1 97, sorted 0 1 1 2 97, so MAD is 1.
	 */
	private String showMAD(int group) {
		// Show the median absolute deviation (MAD)
		int i, j;
		double tmp;
		int N = Myvar.getSampleSize(group);
		double[] d = new double[N];
		String strResult = "";
		
		for (i = 0; i < N; i++) {
			// getMedian is called once per element and returns the same group median each time.
			d[i] = Math.abs(Myvar.getElement(group, i) - Myvar.getMedian(group));
		}
		strResult = strResult + "Median absolute deviation (MAD):\r\n";
		strResult = strResult + "= median(|Xi - median(X)|)\r\n";
		strResult = strResult + "= median( ";
		for (i = 0; i < N; i++) strResult = strResult + Myfu.wD(d[i]) + " ";
		strResult = strResult + ")\r\n";
		// Sort the data
		for (i = 0; i < N-1; i++) {
			for (j = i+1; j < N; j++) {
				if (d[i] > d[j]) {
					// swap data points
					tmp = d[i];
					d[i] = d[j];
					d[j] = tmp;							
				} // if
			} // j
		} // i
		strResult = strResult + "= median( ";
		for (i = 0; i < N; i++) strResult = strResult + Myfu.wD(d[i]) + " ";
		strResult = strResult + ")\r\n";
		
		// Odd N takes the middle entry (N=5 reads d[2]); even N averages the two middle ones (N=4
		// gives (d[1]+d[2])/2).
		if (N % 2 == 1) {
			j = (int) (N /2);
			strResult = strResult + "= " + Myfu.wDD(d[j]) + "\r\n";
		} else {
			j = (int) (N / 2);
			strResult = strResult + "= " + Myfu.wDD((d[j-1] + d[j]) / 2) + "\r\n";
		}
		strResult = strResult + "\r\n";
		return (strResult);
	} // showMAD()

	/**
	 * The mode is whatever getMode returns, concatenated without Myfu formatting.
	 */
	private String showMode(int group) {
		// Show mode
		String strResult = "";
		strResult = strResult + "Mode = " + Myvar.getMode(group) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showMode()

	/**
	 * Sizes the per-group result arrays by Myvar.getGroupSu so showSkewness, showKurtosis and the
	 * sample versions can index them by group.
	 */
	private void setDimension() {
		// Set dimension of array
		dSkew = new double[Myvar.getGroupSu()];
		dSampleSkew = new double[Myvar.getGroupSu()];
		dKurtosis = new double[Myvar.getGroupSu()];
		dExcessKurtosis = new double[Myvar.getGroupSu()];
		dSampleKurtosis = new double[Myvar.getGroupSu()];
	} // setDimension()
	
	/**
	 * Stores the mean in dM1 for the central moment formulas below.
	 */
	private String showRawMoment1(int group) {
		// Show 1st raw moment
		dM1 = Myvar.getSampleMean(group);
		
		String strResult = "";
		strResult = strResult + "Moments about the origin\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "1st Raw Moment (M1, mean)\r\n";
		strResult = strResult + "= \u03a3X / N = " + Myfu.wDD(dM1) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showRawMoment1()

	/**
	 * Mean of squares over the group's elements; dValue is a double, so the division by N is
	 * floating point. For 1, 2, 3 this is 14/3, about 4.667.
	 */
	private String showRawMoment2(int group) {
		// Show 2nd raw moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(Myvar.getElement(group, i), 2);
		}

		dM2 = (double)dValue / N;
		strResult = strResult + "2nd Raw Moment (M2)\r\n";
		strResult = strResult + "= \u03a3x\u00b2 / n = " + Myfu.wDD(dM2) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showRawMoment2()

	/**
	 * Mean of cubes, kept in dM3 for showCentralMoment3 and showCentralMoment4; for 1, 2, 3 it is
	 * 36/3 = 12.
	 */
	private String showRawMoment3(int group) {
		// Show 3rd raw moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(Myvar.getElement(group, i), 3);
		}
		dM3 = (double)dValue / N;
		strResult = strResult + "3rd Raw Moment (M3)\r\n";
		strResult = strResult + "= \u03a3x\u00b3 / n = " + Myfu.wDD(dM3) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showRawMoment3()

	/**
	 * Mean of fourth powers, kept in dM4 for showCentralMoment4; for 1, 2, 3 it is 98/3.
	 */
	private String showRawMoment4(int group) {
		// Show 4th raw moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(Myvar.getElement(group, i), 4);
		}
		dM4 = (double)dValue / N;
		strResult = strResult + "4th Raw Moment (M4)\r\n";
		strResult = strResult + "= \u03a3x\u2074 / n = " + Myfu.wDD(dM4) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showRawMoment4()

	/**
	 * Prints the identity that deviations from the mean sum to zero; nothing is computed from the
	 * data.
	 */
	private String showCentralMoment1(int group) {
		// Show 1st central moment (should be zero by definition)
		dm1 = 0;
		
		String strResult = "";
		strResult = strResult + "Moments about the mean\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "1st Central Moment (m1)\r\n";
		strResult = strResult + "= \u03a3(x - mean) / n = 0\r\n";
		strResult = strResult + "\r\n";
		
		return (strResult);
	} // showCentralMoment1()

	/**
	 * Shows m2 two ways: the value from Myvar.getMoment2, stored in dm2, and M2 - M1² from the raw
	 * moment fields, which must already hold this group's values. For 1, 2, 3 this gives 14/3 - 2²
	 * = 2/3, the same as Σ(x-2)²/3.
	 */
	private String showCentralMoment2(int group) {
		// Show variance, the 2nd central moment
		double dm2d = dM2 - Math.pow(dM1, 2);
		dm2 = Myvar.getMoment2(group);
		
		String strResult = "";
		strResult = strResult + "2nd Central Moment (m2, variance)\r\n";
		strResult = strResult + "= \u03a3(x - mean)\u00b2 / n = " + Myfu.wDD(dm2) + " or\r\n";
		strResult = strResult + "= M2 - M1\u00b2 = " + Myfu.wDD(dm2d) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showCentralMoment2()

	/**
	 * Expanding Σ(x - M1)³/n gives M3 - 3M1M2 + 2M1³, and dm3 from Myvar is kept for
	 * showStandardizedMoment3. For 1, 2, 3 the expansion gives 12 - 28 + 16 = 0.
	 */
	private String showCentralMoment3(int group) {
		// Show 3rd central moment
		double dm3d = dM3 - 3 * dM1 * dM2 + 2 * Math.pow(dM1, 3);
		dm3 = Myvar.getMoment3(group);

		String strResult = "";
		strResult = strResult + "3rd Central Moment (m3)\r\n";
		strResult = strResult + "= \u03a3(x - mean)\u00b3 / n = " + Myfu.wDD(dm3) + " or\r\n";
		strResult = strResult + "= M3 - 3M1M2 + 2M1\u00b3 = " + Myfu.wDD(dm3d) + "\r\n";
		strResult = strResult + "\r\n";		return (strResult);
	} // showCentralMoment3()

	/**
	 * Fourth-power expansion of Σ(x - M1)⁴/n, with dm4 from Myvar kept for
	 * showStandardizedMoment4. For 1, 2, 3 it gives 98/3 - 96 + 112 - 48 = 2/3, matching (1 + 0 +
	 * 1)/3.
	 */
	private String showCentralMoment4(int group) {
		// Show 4th central moment
		double dm4d = dM4 - 4 * dM1 * dM3 + 6 * Math.pow(dM1, 2) * dM2 - 3 * Math.pow(dM1, 4);
		dm4 = Myvar.getMoment4(group);

		String strResult = "";
		strResult = strResult + "4th Central Moment (m4)\r\n";
		strResult = strResult + "= \u03a3(x - mean)\u2074 / n = " + Myfu.wDD(dm4) + " or\r\n"; 
		strResult = strResult + "= M4 - 4M1M3 + 6M1\u00b2M2 - 3M1\u2074 = " + Myfu.wDD(dm4d) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showCentralMoment4()
	
	/**
	 * Fills dZp with z-values using the population SD and dZs using the sample SD; only dZp is
	 * read later, by the standardized moments. For 1, 2, 3 with mean 2, a population SD of √(2/3)
	 * ≈ 0.816 gives about -1.225, 0, 1.225, while a sample SD of 1 gives -1, 0, 1.
	 */
	private String showZvalues(int group) {
		// Show z-values for each data point
		int i;
		String strResult = "";
		int N = Myvar.getSampleSize(group);
		
		dZp = new double[N];
		dZs = new double[N];
		for (i = 0; i < N; i++) {
			dZp[i] = (Myvar.getElement(group, i) - Myvar.getSampleMean(group)) / Myvar.getPopSD(group);
		}
		strResult = strResult + "Z-values = (x - mean) / \u03c3:\r\n";
		strResult = strResult + "( ";
		for (i = 0; i < N; i++) strResult = strResult + Myfu.wDD(dZp[i]) + " ";
		strResult = strResult + ")\r\n";
		
		for (i = 0; i < N; i++) {
			dZs[i] = (Myvar.getElement(group, i) - Myvar.getSampleMean(group)) / Myvar.getSampleSD(group);
		}
		strResult = strResult + "or\r\n";
		strResult = strResult + "Z-values = (x - mean) / s:\r\n";
		strResult = strResult + "( ";
		for (i = 0; i < N; i++) strResult = strResult + Myfu.wDD(dZs[i]) + " ";
		strResult = strResult + ")\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showZvalues()
	
	/**
	 * Prints the identity Σz/n = 0; nothing is summed.
	 */
	private String showStandardizedMoment1(int group) {
		// Show 1st standardized moment (should be zero by definition)
		da1 = 0;
				
		String strResult = "";
		strResult = strResult + "Standardized Moments\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "1st Standardized Moment (a1)\r\n";
		strResult = strResult + "= \u03a3z / n = 0\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showStandardizedMoment1()

	/**
	 * Mean of squared population z-values from dZp, so it depends on showZvalues having run for
	 * the same group just before.
	 */
	private String showStandardizedMoment2(int group) {
		// Show 2nd standardized moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(dZp[i], 2);
		}
		da2 = (double)dValue / N;
		strResult = strResult + "2nd Standardized Moment (a2)\r\n";
		strResult = strResult + "= \u03a3z\u00b2 / n = " + Myfu.wDD(da2) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showStandardizedMoment2()

	/**
	 * Shows skewness two ways: the mean of the cubed dZp values, and m3 / m2^1.5 from the dm3 and
	 * dm2 stored by the central moment methods.
	 */
	private String showStandardizedMoment3(int group) {
		// Show 3rd standardized moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(dZp[i], 3);
		}
		da3 = (double)dValue / N;
		double dSkewness = dm3 / Math.pow(dm2, 1.5);
		strResult = strResult + "3rd Standardized Moment (a3, skewness)\r\n";
		strResult = strResult + "= \u03a3z\u00b3 / n = " + Myfu.wDD(da3) + " or\r\n";
		strResult = strResult + "= m3 / \u221a(m2\u00b3) = " + Myfu.wDD(dSkewness) + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showStandardizedMoment3()

	private String showStandardizedMoment4(int group) {
		// Show 4th standardized moment
		int N = Myvar.getSampleSize(group);
		double dValue = 0;
		String strResult = "";
		int i;

		for (i = 0; i < N ; i++) {
			dValue += Math.pow(dZp[i], 4);
		}
		da4 = (double)dValue / N;
		// This local dKurtosis hides the field array of the same name, so the field is not written
		// here.
		double dKurtosis = dm4 / Math.pow(dm2, 2);
		strResult = strResult + "4th Standardized Moment (a4, kurtosis)\r\n";
		strResult = strResult + "= \u03a3z\u2074 / n = " + Myfu.wDD(da4) + " or\r\n";
		strResult = strResult + "= m4 / m2\u00b2 = " + Myfu.wDD(dKurtosis) + "\r\n";
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showStandardizedMoment4()

	/**
	 * Recomputes g1 directly from Myvar's moments rather than from the dm fields, and stores it in
	 * dSkew[group] for showSampleSkewness.
	 */
	private String showSkewness(int group) {
		// Show skewness
		String strResult = "";
		dSkew[group] = Myvar.getMoment3(group) / Math.pow(Myvar.getMoment2(group), 1.5);
		strResult = strResult + "Skewness (g1)\r\n";
		strResult = strResult + "= m3 / \u221a(m2\u00b3) = " + Myfu.wDD(dSkew[group]) + "\r\n";
		strResult = strResult + "(Normal distribution has g1 = 0)\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSkewness()

	/**
	 * Scales g1 by √[n(n-1)]/(n-2); N=3 gives √6 ≈ 2.449 times g1, and N=10 gives √90/8 ≈ 1.186
	 * times g1. The N > 2 guard avoids a zero or negative divisor. Casting N to double makes the
	 * product under the root floating point.
	 */
	private String showSampleSkewness(int group) {
		// Show sample skewness
		String strResult = "";
		int N = Myvar.getSampleSize(group);
		
		if (N > 2) { 
			dSampleSkew[group] = Math.sqrt((double) N * (N-1)) / (N-2) * dSkew[group];
			strResult = strResult + "Sample skewness (G1)= \u221a[n(n-1)] / (n-2) \u00d7 g1 = " + Myfu.wDD(dSampleSkew[group]) + "\r\n";
		} else {
			strResult = strResult + "Sample skewness (G1)= \u221a[n(n-1)] / (n-2) \u00d7 g1 = ";
			strResult = strResult + "Cannot be calculated.\r\n";
		}
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleSkewness()

	/**
	 * Computes a4 = m4 / m2² from Myvar and stores it in dKurtosis[group] for showExcessKurtosis.
	 */
	private String showKurtosis(int group) {
		// Show kurtosis
		String strResult = "";
		dKurtosis[group] = Myvar.getMoment4(group) / Math.pow(Myvar.getMoment2(group), 2);
		strResult = strResult + "Kurtosis (a4)\r\n";
		strResult = strResult + "= m4 / m2\u00b2 = " + Myfu.wDD(dKurtosis[group]) + "\r\n";
		strResult = strResult + "(Normal distribution has a4 = 3)\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showKurtosis()

	/**
	 * Depends on showKurtosis having filled dKurtosis[group] earlier in the same pass.
	 */
	private String showExcessKurtosis(int group) {
		// Show excess kurtosis
		String strResult = "";
		dExcessKurtosis[group] = dKurtosis[group] - 3;
		strResult = strResult + "Excess kurtosis (g2)\r\n";
		strResult = strResult + "= a4 - 3 = " + Myfu.wDD(dExcessKurtosis[group]) + "\r\n";
		strResult = strResult + "(Normal distribution has g2 = 0)\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showExcessKurtosis()

	/**
	 * Applies (n-1)/[(n-2)(n-3)] × [(n+1)g2 + 6] using dExcessKurtosis from showExcessKurtosis;
	 * N=4 gives 3/2 × (5g2 + 6). For N of 3 or less the text reports that the value cannot be
	 * calculated.
	 */
	private String showSampleExcessKurtosis(int group) {
		// Show sample excess kurtosis
		String strResult = "";
		int N = Myvar.getSampleSize(group);
		strResult = strResult + "Sample excess kurtosis (G2)\r\n";
		strResult = strResult + "= (n-1) / [(n-2)(n-3)] \u00d7 [(n+1)g2+6]\r\n";
		strResult = strResult + "= ";
		if (N > 3) {
			// The (double) cast makes the leading quotient floating point; without it, N=5 would
			// give 4/6 = 0 by integer division.
			dSampleKurtosis[group] = (N-1) / (double) ((N-2) * (N-3)) * ((N+1) * dExcessKurtosis[group] + 6);
			strResult = strResult + Myfu.wDD(dSampleKurtosis[group]) + "\r\n";
		} else {
			strResult = strResult + "Cannot be calculated.\r\n";
		}
		strResult = strResult + "\r\n";
		strResult = strResult + "\r\n";
		return (strResult);
	} // showSampleExcessKurtosis()

}
