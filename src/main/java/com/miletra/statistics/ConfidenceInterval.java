/*
 * A dialog that takes a sample size, mean and SD, works out z- and t-based confidence intervals
 * for the mean, writes the text into MainActivity.tvResult and moves the pager to the result page.
 * onCreateDialog first checks the main data field, then the OK handler parses the three fields
 * into the shared fields jN, dMean and dSD and calls doConfidenceInterval. If any field fails to
 * parse, the intervals are built for every stored group instead. showCI and showCIfromT read
 * whatever values are in the shared fields, so those must be set first.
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

public class ConfidenceInterval extends DialogFragment {

	// Get sample size, mean and SD for data input
	EditText etN, etMean, etSD;

	// Set for dialog
	LayoutInflater inflater;
	/**
	 * Kept as a field so the OK listener can look up the EditTexts inside this inflated layout
	 * after the dialog is shown.
	 */
	View v;

	/**
	 * bDataOK holds Myread's verdict on the main data field; bInput stays true only when all three
	 * dialog fields parse as numbers.
	 */
	private boolean bDataOK, bInput;
	/**
	 * dPercent is the confidence level in percent, derived from dSig in showConfidenceInterval,
	 * e.g. dSig 0.05 gives 95.
	 */
	private double dSig, dPercent, dMean, dSD;
	private int jN;

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Check eligibility of input
		bDataOK = isDataOK();

		// Get the layout inflater
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_cinterval,
				null);

		// Create AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(v)
				// Add action buttons
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								etN = (EditText) v.findViewById(R.id.size);
								etMean = (EditText) v.findViewById(R.id.mean);
								etSD = (EditText) v.findViewById(R.id.sd);

								// Get text values
								String N = etN.getText().toString();
								String sMean = etMean.getText().toString();
								String sSD = etSD.getText().toString();

								// Modify values if fraction
								N = Myfu
										.changeFractionIntoDecimal(N);
								sMean = Myfu
										.changeFractionIntoDecimal(sMean);
								sSD = Myfu
										.changeFractionIntoDecimal(sSD);

								// Use dot as decimal separator
								if (Myfu.isCommaAsDecimalSeparator()) {
									N = N.replace(',', '.');
									sMean = sMean.replace(',', '.');
									sSD = sSD.replace(',', '.');
								}
								// Reset on every OK press; any failed parse below clears it, which
								// makes showConfidenceInterval use the stored groups instead of
								// the typed values.
								bInput = true;
								try {
									double d = Double.valueOf(N);
									// Rounded to the nearest whole number, e.g. "30.6" becomes 31.
									jN = (int) Math.round(d);
								} catch (NumberFormatException e) {
									bInput = false;
									// Falls back to group 0 only when the data passed the check;
									// otherwise jN keeps its earlier value, which is 0 for a new
									// fragment.
									if (bDataOK)
										jN = Myvar.getSampleSize(0);
								}
								try {
									dMean = Double.valueOf(sMean);
								} catch (NumberFormatException e) {
									bInput = false;
									if (bDataOK)
										dMean = Myvar.getSampleMean(0);
								}
								try {
									dSD = Double.valueOf(sSD);
								} catch (NumberFormatException e) {
									bInput = false;
									if (bDataOK)
										dSD = Myvar.getSampleSD(0);
								}

								doConfidenceInterval();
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
	 * The inflater assigned here is replaced in onCreateDialog, so only the eligibility result
	 * matters.
	 */
	private boolean isDataOK() {

		// Get the layout inflater
		inflater = getActivity().getLayoutInflater();

		final String sData = MainActivity.etData.getText().toString();
		boolean bDataOK = Myread.checkEligibility(sData);

		return bDataOK;

	}

	public void doConfidenceInterval() {

		// How-to text is chosen only when the data check failed and all three values are still
		// zero, e.g. blank fields and no earlier values.
		String sResult = "";

		// Show how to if there is no data and no input, otherwise show
		// confidence intervals
		if (!bDataOK && jN == 0 && dMean == 0 && dSD == 0)
			sResult += showHowTo();
		else
			sResult += showConfidenceInterval();

		// Show CI in results

		MainActivity.tvResult.setText(sResult);

		// Open result tab
		MainActivity.mViewPager.setCurrentItem(2);

	}

	private String showHowTo() {
		String sResult = "";

		// Show title
		sResult += "CONFIDENCE INTERVAL FOR THE MEAN\r\n";
		sResult += "\r\n";

		// Show data input type
		sResult += "It shows confidence interval for the mean. ";
		sResult += "The data set must be enclosed by a pair of parentheses:\r\n";
		sResult += "\r\n";
		sResult += "Example: \r\n";
		sResult += "(4 5 6 7 8 7 6 5 6 5 6 3 8)\r\n";
		sResult += "\r\n";
		sResult += "Or you can input the following information on the pop-up window:\r\n";
		sResult += "\r\n";
		sResult += "  N: ex. 30\r\n";
		sResult += "  Mean: ex. 84\r\n";
		sResult += "  SD: ex. 5\r\n";
		sResult += "\r\n";
		sResult += "\r\n";

		return sResult;

	}

	private String showConfidenceInterval() {
		String sResult = "";

		dSig = Myvar.getdSigLevel();
		// For example, a significance level of 0.05 gives (1 - 0.05) * 100 = 95.
		dPercent = (1 - dSig) * 100;

		// On failed input, each group overwrites jN, dMean and dSD in turn, so showCI and
		// showCIfromT use that group's figures.
		if (!bInput) {
			for (int i = 0; i < Myvar.getGroupSu(); i++) {

				jN = Myvar.getSampleSize(i);
				dMean = Myvar.getSampleMean(i);
				dSD = Myvar.getSampleSD(i);
				
				sResult += showTitleForDataSet(i);

				// Show confidence intervals with z
				sResult += showCI();

				// Show confidence intervals with t
				sResult += showCIfromT();
			}
			// The drawings for all groups are added once, after every group's text.
			sResult += Mysu.drawAllCIWithZ();
			sResult += Mysu.drawAllCIWithT();

		} else {
			sResult += showTitleForInput();

			// Show confidence intervals with z
			sResult += showCI();

			// Show confidence intervals with t
			sResult += showCIfromT();

			sResult += Mysu.drawOneCIFromValuesWithZ(jN, dMean, dSD);
			
			sResult += Mysu.drawOneCIFromValuesWithT(jN, dMean, dSD);

		}

		return sResult;
	}

	private String showTitleForDataSet(int idx) {
		String sResult = "";

		// Show title
		sResult += "CONFIDENCE INTERVAL FOR THE MEAN\r\n";
		// Groups are shown counting from 1, so index 0 prints as Group 1.
		sResult += "(Group " + (idx+1) + ")\r\n";
		sResult += "(using z-table)\r\n";
		sResult += "\r\n";

		// Show sample size, mean and SD
		sResult += "  N = " + jN + "\r\n";
		sResult += "  Mean = " + Myfu.wDD(dMean)
				+ "\r\n";
		sResult += "  SD = " + Myfu.wDD(dSD) + "\r\n";
		sResult += "\r\n";

		return sResult;
	}

	private String showTitleForInput() {
		String sResult = "";

		// Show title
		sResult += "CONFIDENCE INTERVAL FOR THE MEAN\r\n";
		sResult += "(using z-table)\r\n";
		sResult += "\r\n";

		// Show sample size, mean and SD
		sResult += "  N = " + jN + "\r\n";
		sResult += "  Mean = " + Myfu.wDD(dMean)
				+ "\r\n";
		sResult += "  SD = " + Myfu.wDD(dSD) + "\r\n";
		sResult += "\r\n";
		sResult += "\r\n";

		return sResult;
	}

	private String showCI() {
		String sResult = "";

		// The tail area comes from the confidence level, e.g. 95 gives 5, then 0.05, then 0.025 in
		// each tail.
		double dZ = 100 - dPercent;
		dZ = dZ / 100;
		double dArea = dZ / 2;
		dZ = Stat.findZfromRight(dArea);

		// Margin is z * SD / √N, e.g. z 1.96, SD 5 and N 25 give 1.96. With N 0, double division
		// makes the margin infinite or NaN rather than throwing.
		double interval = dZ * dSD / Math.sqrt(jN);
		double LL = dMean - interval;
		double UL = dMean + interval;
		sResult += Myfu.wDD(dPercent)
				+ "% Confidence Interval\r\n";
		sResult += " = " + Myfu.wDD(dMean) + " \u00b1 "
				+ "(" + Myfu.wDD(dZ) + ")("
				+ Myfu.wDD(dSD) + ") / \u221a" + jN
				+ "\r\n";
		sResult += " = " + Myfu.wDD(dMean) + " \u00b1 "
				+ Myfu.wDD(interval) + "\r\n";
		sResult += " = (" + Myfu.wDD(LL) + "  "
				+ Myfu.wDD(UL) + ")\r\n";
		sResult += "\r\n";
		sResult += "\r\n";

		return sResult;

	}

	private String showCIfromT() {
		String sResult = "";

		double dZ = 100 - dPercent;
		dZ = dZ / 100;
		double dArea = dZ / 2;
		// Uses N - 1 degrees of freedom, e.g. N 25 gives 24, with the same tail area as the z
		// case.
		dZ = Stat.findTfromRight(jN - 1, dArea);

		double interval = dZ * dSD / Math.sqrt(jN);
		double LL = dMean - interval;
		double UL = dMean + interval;

		sResult += "(using t-table)\r\n";
		sResult += "\r\n";
		sResult += Myfu.wDD(dPercent)
				+ "% Confidence Interval\r\n";
		sResult += " = " + Myfu.wDD(dMean) + " \u00b1 "
				+ "(" + Myfu.wDD(dZ) + ")("
				+ Myfu.wDD(dSD) + ") / \u221a" + jN
				+ "\r\n";
		sResult += " = " + Myfu.wDD(dMean) + " \u00b1 "
				+ Myfu.wDD(interval) + "\r\n";
		sResult += " = (" + Myfu.wDD(LL) + "  "
				+ Myfu.wDD(UL) + ")\r\n";
		sResult += "\r\n";
		sResult += "\r\n";

		return sResult;

	}

}
