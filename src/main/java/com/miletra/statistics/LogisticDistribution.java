/*
 * Shows a dialog that collects x values, a percentile, a location μ and a scale s, then builds a
 * text report on the logistic distribution and puts it in MainActivity.tvResult. The OK handler
 * parses the four fields into fields of the fragment and clears the flags bInput, bX12 and
 * bPercentile for unusable input. doLogisticDistribution then reads those fields. The report is
 * either the input help text or a chain of the title, the PDF table and star graph, the CDF table
 * and graph, the optional x and percentile results, and the distribution's moments. findPDF must
 * run before findMax, graphPDF and findCDF, since they read the dX and dPDF arrays it fills.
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

public class LogisticDistribution extends DialogFragment {

	/**
	 * Validity flags: bInput is cleared when s is not positive, bX12 when no x could be parsed,
	 * and bPercentile when the percentile is blank, unparsable or not strictly between 0 and 100.
	 */
	private boolean bInput = true, bX12 = true, bPercentile = true;
	/**
	 * dSig holds the percentile as a fraction, so 75 becomes 0.75; onClick orders dX1 and dX2 so
	 * that dX1 is not greater than dX2.
	 */
	private double dMu, dS, dX1, dX2, dSig, dPercentile;
	private double[] dX, dPDF, dCDF;
	/**
	 * jSize is the number of sampled x points in each table; jHigh is the bar length in stars
	 * given to the largest plotted value.
	 */
	private int jSize = 21, jHigh = 20;
	private double dMax;
	View v;

	LayoutInflater inflater;
	EditText etX1;
	EditText etPercentile;
	EditText etMu;
	EditText etS;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    
		// Get the layout inflater
	    inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_logistic, null);

	    // Build the dialog from layout xml
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
	    
		// Add action buttons
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int id) {

				// The views are looked up when OK is pressed, so their current text is read.
				etX1 = (EditText) v.findViewById(R.id.logisticx1);
				etPercentile = (EditText) v.findViewById(R.id.logisticpercentile);
				etMu = (EditText) v.findViewById(R.id.logisticmu);
				etS = (EditText) v.findViewById(R.id.logistics);

				// Get input
				String sX1 = etX1.getText().toString();
				String sPercentile = etPercentile.getText().toString();
				String sMu = etMu.getText().toString();
				String sS = etS.getText().toString();
		
				// Fractions are rewritten as decimals before parsing.
				sX1 = Myfu.changeFractionIntoDecimal(sX1);
				sPercentile = Myfu.changeFractionIntoDecimal(sPercentile);
				sMu = Myfu.changeFractionIntoDecimal(sMu);
				sS = Myfu.changeFractionIntoDecimal(sS);

				// With a comma decimal separator, commas become dots so Double parsing accepts
				// them.
				if (Myfu.isCommaAsDecimalSeparator()) {
					sX1 = sX1.replace(',', '.');
					sPercentile = sPercentile.replace(',', '.');
					sMu = sMu.replace(',', '.');
					sS = sS.replace(',', '.');
				}
			
				//**********************************
				// Process input
				//**********************************
		
				try {
					// Doubling the input lets a single value serve as both x1 and x2
					sX1 = sX1 + " " + sX1;
					// Whitespace runs collapse to single spaces so split gives one token per
					// number. "2 4" becomes "2 4 2 4" and yields x1 = 2, x2 = 4, while "5" gives
					// x1 = x2 = 5. Empty input leaves one empty token, so parseDouble throws and
					// bX12 is cleared.
					sX1 = sX1.trim().replaceAll("\\s+", " ");
					String[] sArray = sX1.split(" ");
					dX1 = Double.parseDouble(sArray[0]);
					dX2 = Double.parseDouble(sArray[1]);
				}	catch (NumberFormatException e){
					bX12 = false;
				}
		
				try {
					if (sPercentile.trim().length() < 1) {
						bPercentile = false;
					} else {
						// The percentile is stored both as typed and divided by 100.
						dPercentile = Myfu.rFrac(sPercentile);
						dSig = dPercentile / 100;
					}
				}	catch (NumberFormatException e){
					bPercentile = false;
				}

				try {
					// A blank μ defaults to 0 and a blank s to 1; text that fails to parse falls
					// back to the same values.
					if (sMu.trim().length() < 1) {sMu = "0";}
					dMu = Myfu.rFrac(sMu);
				}	catch (NumberFormatException e){
					dMu = 0;
				}

				try {
					if (sS.trim().length() < 1) {sS = "1";}
					dS = Myfu.rFrac(sS);
				}	catch (NumberFormatException e){
					dS = 1;
				}

				// Ordering x1 ≤ x2 lets showCDF treat x1 as the left bound.
				if (dX1 > dX2) {
					double dTemp = dX1;
					dX1 = dX2;
					dX2 = dTemp;
				}

				if (bPercentile) {
					// The fraction must lie strictly between 0 and 1, because showCriticalValue
					// takes log(1/p - 1), which is infinite at p = 0 and p = 1.
					if ((dSig <= 0) || (dSig >= 1)) { bPercentile = false; }
				}
		
				// A scale of zero or below leaves the formulas undefined, so only the help text is
				// shown.
				if (dS <= 0) { bInput = false; }

				doLogisticDistribution();
           } 
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int id) {
           }
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * Writes either the help text or the full report to the shared result view, then switches the
	 * pager to index 2.
	 */
	public void doLogisticDistribution() {

		String strX = "";
		
		if (!bInput) {
		
			strX += inputError();
		
		} else {

			strX += showLogisticDistribution();
		
		}

		MainActivity.tvResult.setText(strX);
		MainActivity.mViewPager.setCurrentItem(2);

	}
	
	/**
	 * Help text shown instead of results when s is not positive; it lists the accepted range of
	 * each input.
	 */
	private String inputError(){
		
		String strX="LOGISTIC DISTRIBUTION\r\n";
		strX += "\r\n";
		strX += "Logistic distribution is a continuous probability distribution whose ";
		strX += "probability density function is\r\n";
		strX += "\r\n";
		strX += "            e^[-(x-μ)/s]\r\n";
		strX += "  f(x) = ------------------\r\n";
		strX += "         s(1+e^[-(x-μ)/s])²\r\n";
		strX += "\r\n";
		strX += "where μ is the location parameter and s is the scale parameter.\r\n";
		strX += "\r\n";
		strX += "It resembles the normal distribution in shape but has heavier tails. \r\n";
		strX += "\r\n";
		strX += "The following values are needed.\r\n";
		strX += "\r\n";
		strX += "  -∞ < x < ∞\r\n";
		strX += "    or\r\n";
		strX += "  0 < percentile < 100\r\n";
		strX += "  -∞ < μ < ∞ (location parameter)\r\n";
		strX += "  s > 0   (scale parameter)\r\n";
		strX += "\r\n";
		strX += "Please check your input.\r\n";
		strX += "\r\n";
		strX += "\r\n";

		return strX;
	}

	/**
	 * Order matters: findMax reads dPDF from findPDF, and findCDF reads the dX grid built there.
	 * The x results and the percentile section are added only when their flags are still set.
	 */
	private String showLogisticDistribution() {

		String strY = "";
		
		strY += showTitle();
		
		findPDF();
		findMax();
		strY += graphPDF();

		if (bX12) { strY += showPDF(); }
		
		findCDF();
		strY += graphCDF();
		
		if (bX12) { strY += showCDF(); }
		
		if (bPercentile) { strY += showCriticalValue(); }
		
		strY += showProperties();

		return strY;
		
	}
	
	private String showTitle(){
		
		String strY="LOGISTIC DISTRIBUTION\r\n";
		strY += "\r\n";
		strY += "Your Input:\r\n";

		// Two values are listed only when x1 < x2; a single typed value gives x1 = x2 and one
		// line. Inputs flagged invalid print with an empty value.
		if (bX12) {
			if (dX1 < dX2) {
				strY += "  Random variables x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
			} else {
				strY += "  Random variable x = " + Myfu.wDD(dX1) + "\r\n";
			}
		} else {
			strY += "  Random variable x = \r\n";
		}

		if (bPercentile) {
			if ((dSig > 0) && (dSig < 1)) {
				strY += "  Percentile = " + Myfu.wDD(dSig * 100) + "%\r\n";
			}
		} else {
			strY += "  Percentile = \r\n";
		}
		
		strY += "  Location parameter μ = " + Myfu.wDD(dMu) + "\r\n";
		strY += "  Scale parameter s = " + Myfu.wDD(dS) + "\r\n";
		strY += "\r\n";
		strY += "\r\n";
		
		return strY;
	}
	
	/**
	 * Samples 21 points spaced one scale unit apart, from μ - 10s to μ + 10s, because h = 20s / 20
	 * = s. With μ = 0 and s = 1 the grid is -10, -9, ..., 10. At x = μ the density reaches its
	 * peak, 1/(4s).
	 */
	private void findPDF(){
		
		dX = new double[jSize];
		dPDF = new double[jSize];
		
		//a
		double dA = dMu - 10 * dS;
		//b
		double dB = dMu + 10 * dS;
		//h
		double dH = (dB - dA) / (jSize-1);
		
		for (int j=0; j<jSize; j++) {
			dX[j] = dA + j * dH;
		}
		
		double dM = dMu;
		double dSi= dS;
				
		for (int j=0; j<jSize; j++) {
			dPDF[j] = Math.exp(-1 * (dX[j] - dM)/dSi) / dSi / Math.pow(Math.exp(-1 * (dX[j] - dM)/dSi) + 1, 2);
		}
	
	}
	
	/**
	 * graphPDF divides by dMax. dMax stays 0 only if no density value is positive.
	 */
	private void findMax(){
		
		dMax=0;
		
		for (int k=0; k<jSize; k++) {
			if (dPDF[k]>dMax) {dMax = dPDF[k];}
		}
		
	}
	
	private String graphPDF(){
		
		String strY = "";
		int jDots=0;
		
		strY += "Probability Density Function (PDF)\r\n";
		strY += "\r\n";

		strY += "                e^[-(x-μ)/s]\r\n";
		strY += "  f(x;μ,s) = ------------------\r\n";
		strY += "             s(1+e^[-(x-μ)/s])²\r\n";
		strY += "\r\n";

		strY += "    x     f(x)\r\n";
		strY += " --------------+-------------------+\r\n";

		for (int k=0; k<jSize; k++) {

			strY += Myfu.wDRR1(6, dX[k]) + "  " + Myfu.wDRR(6, dPDF[k]) + " |";
			
			// Bars are scaled so that the peak row gets jHigh = 20 stars, and adding 0.5 before
			// truncation rounds to the nearest count. For μ = 0 and s = 1, f(1) ≈ 0.1966 against
			// the peak of 0.25 gives 15.7, so the row gets 16 stars.
			jDots = (int) ((dPDF[k] / dMax * jHigh) + 0.5);
		
			for (int j=0; j<jDots; j++){
				strY += "*";
			}
			strY += "\r\n";
		}

		strY += " --------------+-------------------+\r\n";
		strY += "\r\n";
		
		return strY;
	}
	
	private String showPDF(){

		String strY = "";
		
		// Uses |x - μ| because the density is symmetric about μ, and a nonpositive exponent keeps
		// exp from overflowing far in the tail. For μ = 0, s = 1 and x = 0 the result is 1/4 =
		// 0.25.
		double dX1F = Math.exp(-1 * Math.abs((dX1 - dMu)/dS)) / dS / Math.pow((Math.exp(-1 * Math.abs((dX1 - dMu)/dS)) + 1), 2);
		
		double dX2F = 0;
		
		// Prints one line when x1 equals x2, otherwise one line per value.
		if ((!bX12) || (dX1 == dX2)) {

			strY += "  f(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dS) + ") = " + Myfu.wDD(dX1F) + "\r\n";
		
		} else {

			dX2F = Math.exp(-1 * Math.abs((dX2 - dMu)/dS)) / dS / Math.pow((Math.exp(-1 * Math.abs((dX2 - dMu)/dS)) + 1), 2);
			strY += "  f(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dS) + ") = " + Myfu.wDD(dX1F) + "\r\n";			
			strY += "  f(" + Myfu.wDD(dX2) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dS) + ") = " + Myfu.wDD(dX2F) + "\r\n";

		}
		
		strY += "\r\n";
		strY += "\r\n";
		
		return strY;
		
	}
	
	private void findCDF(){
		
		dCDF = new double[jSize];
		
		for (int j=0; j<jSize; j++) {
			// F(x) = 1/(1 + e^{-(x-μ)/s}) is evaluated on the same grid as the PDF, so F(μ) = 0.5.
			dCDF[j] = 1 / (Math.exp(-1 * (dX[j] - dMu)/dS) + 1);
		}
		
	}
	
	private String graphCDF(){
		
		String strY = "";
		int jDots=0;
		
		strY += "Cumulative Distribution Function (CDF)\r\n";
		strY += "\r\n";

		strY += "                    1\r\n";
		strY += "  F(x;μ,s) = --------------\r\n";
		strY += "             1+e^[-(x-μ)/s]\r\n";
		strY += "\r\n";

		strY += "    x     F(x)  \r\n";
		strY += " --------------+-------------------+\r\n";

		for (int k=0; k<jSize; k++) {

			strY += Myfu.wDRR1(6, dX[k]) + "  " + Myfu.wDRR(6, dCDF[k]) + " |";
			
			// Unlike the PDF graph, the CDF is not rescaled because its values already lie between
			// 0 and 1: F(μ) = 0.5 gives 10 stars.
			jDots = (int) ((dCDF[k] * jHigh) + 0.5);
		
			for (int j=0; j<jDots; j++){
				strY += "*";
			}
			strY += "\r\n";
		}

		strY += " --------------+-------------------+\r\n";
		strY += "\r\n";
		strY += "\r\n";
		
		return strY;
	
	}
	
	private String showCDF() {

		String strY = "";

		// dX2 is raised to dX1 if it is smaller, so the range below is never inverted.
		if (dX1 > dX2) {dX2 = dX1;}
		
		double dPl = 1 / (Math.exp(-1 * (dX1 - dMu)/dS) + 1);
		double dPm = 0;
		double dPr = 0;
		
		// Splits the total probability into left, middle and right parts that sum to 1. With μ =
		// 0, s = 1, x1 = 0 and x2 = ln 3 ≈ 1.0986, Pl = 0.5 and F(x2) = 0.75, so Pm = 0.25 and Pr
		// = 0.25.
		if (dX1 < dX2) {
			
			double dPlm = 1 / (Math.exp(-1 * (dX2 - dMu)/dS) + 1);
			dPm = dPlm - dPl;
			dPr = 1 - dPlm;
			
		} else {
			
			dPr = 1 - dPl;
			
		}

		strY += "  Pl = P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wDD(dPl) + "\r\n";

		// The middle line appears only when Pm is positive. Two x values far in one tail whose F
		// values are the same double give Pm = 0 and the single-value form.
		if (dPm > 0){
			strY += "  Pm = P(" + Myfu.wDD(dX1) + " < X < " + Myfu.wDD(dX2) + ") = " + Myfu.wDD(dPm) + "\r\n";
			strY += "  Pr = P(X > " + Myfu.wDD(dX2) + ") = " + Myfu.wDD(dPr) + "\r\n";
		} else {
			strY += "  Pr = P(X > " + Myfu.wDD(dX1) + ") = " + Myfu.wDD(dPr) + "\r\n";
		}
		
		strY += "\r\n";
		strY += "\r\n";
		
		// The sketch is chosen by where the marks fall relative to μ: an interval wholly left of
		// μ, an interval spanning μ, any other interval, then a single x left of μ, or otherwise.
		if ((dPm > 0) && (dX2 < dMu)) {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --   |     --        \r\n";
			strY += "  Pl  --|    |       --      \r\n";
			strY += " ___--  | Pm |  Pr     --___ \r\n";
			strY += "-----------------------------\r\n";
		} else if ((dPm > 0) && (dX1 < dMu) && (dX2 > dMu)) {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --       | --        \r\n";
			strY += "  Pl  --|        |  --  Pr   \r\n";
			strY += " ___--  |   Pm   |    --___  \r\n";
			strY += "-----------------------------\r\n";
		} else if (dPm > 0) {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --      |  --        \r\n";
			strY += "      --        |    --  Pr  \r\n";
			strY += " ___--    Pl    | Pm | --___ \r\n";
			strY += "-----------------------------\r\n";
		} else if (dX1 < dMu) {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        -- |       --        \r\n";
			strY += "      --   |         --      \r\n";
			strY += " ___--  Pl |    Pr     --___ \r\n";
			strY += "-----------------------------\r\n";
		} else {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --      |  --        \r\n";
			strY += "      --        |    --      \r\n";
			strY += " ___--     Pl   |  Pr  --___ \r\n";
			strY += "-----------------------------\r\n";
		}

		strY += "\r\n";
		strY += "\r\n";
		
		return strY;
		
	}

	private String showCriticalValue() {

		String strY = "";

		// Inverse CDF, x0 = μ - s·ln(1/p - 1). For p = 0.75, μ = 0 and s = 1, ln(1/3) ≈ -1.0986,
		// so x0 ≈ 1.0986, which matches F(ln 3) = 0.75.
		double dX0 = dMu - dS*Math.log(1.0/dSig - 1.0);
		
		strY += "  Mu = " + Myfu.wDD(dMu) + "\r\n";
		strY += "  S = " + Myfu.wDD(dS) + "\r\n";
		strY += "  Percentile = " + Myfu.wDD(dPercentile) + "%\r\n";
		strY += "\r\n";
		strY += "  P(X<" + Myfu.wDD(dX0) + ") = " + Myfu.wDD(dSig) + " or\r\n";
		strY += "  The distribution has " + Myfu.wDD(dPercentile) + "% of data \r\n";
		strY += "  which is less than " + Myfu.wDD(dX0) + "\r\n";
		strY += "\r\n";

		// At p = 0.5, x0 equals μ, so the 50th percentile gets the right-hand sketch.
		if (dX0 < dMu) {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --         --        \r\n";
			strY += "      -- |           --      \r\n";
			strY += " ___--   |             --___ \r\n";
			strY += "---------+----+--------------\r\n";
			strY += "         " + Myfu.wDD(dX0) + "\r\n";
			strY += "\r\n";
		} else {
			strY += "             ___             \r\n";
			strY += "          ---   ---          \r\n";
			strY += "        --         --        \r\n";
			strY += "      --           | --      \r\n";
			strY += " ___--             |   --___ \r\n";
			strY += "--------------+----+---------\r\n";
			strY += "                   " + Myfu.wDD(dX0) + "\r\n";
			strY += "\r\n";
		}

		strY += "\r\n";
		strY += "\r\n";
		
		return strY;
		
	}

	private String showProperties() {

		String strY = "";
		
		strY += "Properties of the PDF\r\n";
		strY += "\r\n";

		// Mean, median and mode all equal μ because the density is symmetric and peaks at μ.
		double dMean = dMu;
		strY += "  Mean = " + Myfu.wDD(dMean) + "\r\n";
		strY += "\r\n";
		
		strY += "  Median = " + Myfu.wDD(dMu) + "\r\n";
		strY += "\r\n";
		
		strY += "  Mode = " + Myfu.wDD(dMu) + "\r\n";
		strY += "\r\n";

		// Variance is s²π²/3, so s = 1 gives about 3.2899 and a standard deviation of about
		// 1.8138.
		double dVar = Math.pow(dS,2) * Math.pow(Math.PI,2) / 3;
		double dSD = Math.sqrt(dVar);
		strY += "  Variance: s²π² / 3 = " + Myfu.wBig(dVar) + "\r\n";
		strY += "\r\n";
		
		strY += "  Standard deviation: √" + Myfu.wBig(dVar) + " = " + Myfu.wBig(dSD) + "\r\n";
		strY += "\r\n";
		
		strY += "  Skewness = 0\r\n";
		strY += "\r\n";
		
		strY += "  Ex. kurtosis = 6/5 = 1.2\r\n";
		strY += "\r\n";

		strY += "\r\n";

		return strY;
		
	}

}
