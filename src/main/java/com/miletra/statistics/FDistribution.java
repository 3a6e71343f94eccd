/*
 * A dialog that collects an F value or interval, a percentile and two degrees of freedom, then
 * writes a plain-text F distribution report into MainActivity.tvResult and switches the pager to
 * page 2. The OK handler parses the four inputs into shared fields and validity flags, then calls
 * doFdist. doFdist either shows input help or runs showFdist. showFdist fills dX, then dPDF and
 * dCDF, before each graph reads them, then adds tail probabilities or a critical value, and
 * finally the moments. Stat does the numerical work and Myfu does the formatting.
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

public class FDistribution extends DialogFragment {

	/**
	 * After a successful OK the order is dFval <= dFval2, and the two are equal when a single
	 * value was entered.
	 */
	private double dFval, dFval2; // random variable "F"
	// normally x is positive.
	// x value can be an interval,such as 2.23 4.15
	private double dPer; // percentile (%)
	/**
	 * Derived from the percentile, so a percentile of 95 gives 0.05.
	 */
	private double dRight; // right side probability
							// (same as "significance
	// level" of the confidence interval)
	private double DF1; // degree of freedom 1
	private double DF2; // degree of freedom 2
	/**
	 * The three flags start true and are only ever set to false by the OK handler; nothing sets
	 * them back to true.
	 */
	private boolean bElligibleF = true; // x value is OK
	private boolean bElligibleSig = true; // percentile value is OK
	/**
	 * False when either degree of freedom is zero or negative; doFdist then shows only the help
	 * text.
	 */
	private boolean bInput = true;
	LayoutInflater inflater;
	EditText etFval, etPer, etDF1, etDF2;
	View v;

	// All points of the pdf-F curve
	double[] dX;

	// Heights of the PDF(Probability Density
	// Function)-F curve
	double[] dPDF;

	// Heights of the CDF(Cumulative Distribution
	// Function)-F curve
	double[] dCDF;

	/**
	 * Also used as the upper limit on bar length in graphPDF.
	 */
	int jgraph = 21; // the number of dots to draw
	int jhigh = 20; // the number of stars

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_f, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(v)
		// Add action buttons

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// Views are looked up in the inflated layout v only when OK is pressed, so the
					// values read are the ones typed at that moment.
					public void onClick(DialogInterface dialog, int id) {
						etFval = (EditText) v.findViewById(R.id.fval);
						etPer = (EditText) v.findViewById(R.id.fright);
						etDF1 = (EditText) v.findViewById(R.id.fdf1);
						etDF2 = (EditText) v.findViewById(R.id.fdf2);
						String sFval = etFval.getText().toString();
						String sPer = etPer.getText().toString();
						String sDF1 = etDF1.getText().toString();
						String sDF2 = etDF2.getText().toString();

						sFval = Myfu.changeFractionIntoDecimal(sFval);
						sPer = Myfu.changeFractionIntoDecimal(sPer);
						sDF1 = Myfu.changeFractionIntoDecimal(sDF1);
						sDF2 = Myfu.changeFractionIntoDecimal(sDF2);

						if (Myfu.isCommaAsDecimalSeparator()) {
							sFval = sFval.replace(',', '.');
							sPer = sPer.replace(',', '.');
							sDF1 = sDF1.replace(',', '.');
							sDF2 = sDF2.replace(',', '.');
						}

						try {
                            // The text is joined to itself so a single entry still gives two
                            // tokens: "2.5" becomes "2.5 2.5", and dFval equals dFval2. An
                            // interval "2.23 4.15" becomes "2.23 4.15 2.23 4.15", and only the
                            // first two tokens are read. An empty entry gives [""], which makes
                            // parseDouble throw.
                            String strTemp  = (sFval +" "+sFval).trim();
                            String strTemp2 = strTemp.replaceAll("\\s+", " ");
                            String[] strArray = strTemp2.split(" ");
							dFval = Double.parseDouble(strArray[0]); // random values
							dFval2 = Double.parseDouble(strArray[1]);
						} catch (NumberFormatException e) {
							bElligibleF = false;
						}

						try {
							// If this throws, dRight keeps its earlier value; bElligibleSig is set
							// to false anyway.
							dPer = Myfu.rFrac(sPer);
							dRight = (100.0 - dPer)/100.0;
						} catch (NumberFormatException e) {
							bElligibleSig = false;
						}

						try {
							// An empty or unparsable d1 falls back to 12, and d2 below falls back
							// to 10, so the report can still be drawn.
							if (sDF1.trim().length() < 1) {
								sDF1 = "12";
							}
							DF1 = Myfu.rFrac(sDF1);
						} catch (NumberFormatException e) {
							DF1 = 12;
						}

						try {
							if (sDF2.trim().length() < 1) {
								sDF2 = "10";
							}
							DF2 = Myfu.rFrac(sDF2);
						} catch (NumberFormatException e) {
							DF2 = 10;
						}

						// Puts the interval in ascending order so every later step can treat dFval
						// as the left bound.
						if (dFval > dFval2) {
							double d = dFval;
							dFval = dFval2;
							dFval2 = d;
						}

						if (dFval < 0 || dFval2 < 0) {
							bElligibleF = false;
						}
						// The percentile must leave a right tail strictly between 0 and 1, which
						// means dPer must lie strictly between 0 and 100.
						if (dRight <= 0 || dRight >= 1){
							bElligibleSig = false;
						}

						if (DF1 <= 0 || DF2 <= 0) {
							bInput = false;
						}

                        // Runs even when flags are false; doFdist and showFdist pick which
                        // sections to print from the flags.
                        doFdist();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * The text replaces the contents of the shared result view, and the pager moves to page 2 to
	 * show it.
	 */
	public void doFdist() {
		String result = "";

		if (!bInput) {
			result = showHowTo();
		} else {
			result += showFdist();
		}

		MainActivity.tvResult.setText(result);
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private String showHowTo() {
		String result;

		result = "Please check your input. \r\n";
		result += "\r\n";

		result += "Random value x must be positive. ";
		result += "Percentile must be a number between 1 and 99. ";
		result += "Degree of freedom, d1 and d2, must be positive integers. ";
		result += "\r\n";
		result += "\r\n";
		return result;
	}

	private String showFdist() {
		String result = "";
		result += showTitle(); // title
		// Order matters: setDomain must run before findPDF and findCDF, because both index dX, and
		// each graph reads the array built just before it.
		setDomain(); // initialize x values
		findPDF(); // initialize heights and PDF
		result += graphPDF();
		findCDF(); // initialize CDF
		result += graphCDF();
		// A valid x input takes priority; the critical value is shown only when x is invalid and
		// the percentile is valid.
		if (bElligibleF) {
			result += showLeftRight();
		} else if (bElligibleSig) {
			result += showFvalue();
		}
		result += showProperties();
		return result;
	}

	private String showTitle() {
		String result;

		// *************** F distribution ***************
		result = "F DISTRIBUTION\r\n";
		result += "\r\n";
		result += "Your Input:\r\n";
		result += "\r\n";
		if (bElligibleF) {
			// Equal bounds mean a single value was entered, so only one x is printed.
			if (dFval < dFval2) {
				result += "  Random variables x = " + Myfu.wDD(dFval)
						+ " and " + Myfu.wDD(dFval2) + "\r\n";
			} else {
				result += "  Random variable x = " + Myfu.wDD(dFval)
						+ "\r\n";
			}
		} else {
			result += "  Random variable x = \r\n";
		}
		if (bElligibleSig) {
			result += "  Percentile = " + Myfu.wDD(dPer) + "\r\n";
		} else {
			result += "  Percentile = \r\n";
		}
		result += "  Degree of freedom d1 = " + Myfu.wDD(DF1)
				+ "\r\n";
		result += "  Degree of freedom d2 = " + Myfu.wDD(DF2)
				+ "\r\n";
		result += "\r\n";
		result += "\r\n";

		return result;
	}

	private void setDomain() {
		int i;

		dX = new double[jgraph];
		for (i = 0; i < jgraph; i++) {
			// This gives 21 grid points, 0.0, 0.2, up to 4.0.
			dX[i] = i * 0.2;
		}
	}

	private void findPDF() {
		int i;

		dPDF = new double[jgraph];
		for (i = 0; i < jgraph; i++) {
			dPDF[i] = findHeight(dX[i], DF1, DF2);
		}
	}

	private double findHeight(double x, double df1, double df2) {
		return Stat.fPDF(x, df1, df2);
	}

	private String graphPDF() {
		double highest;
		int i, j;
		int nStar;
		String result;

		result = "";
		// *************** PDF graph ***************
		// to find the highest dot
		highest = 0.0;
		// The search starts at i = 1, so the density at x = 0 does not set the scale. A larger bar
		// at x = 0 is capped by the check below.
		for (i = 1; i < jgraph; i++) {
			if (dPDF[i] > highest) {
				highest = dPDF[i];
			}
		}

		result += "Probability Density Funcdtion (PDF)\r\n";
		result += "\r\n";
		result += "   x    f(x)\r\n";
		result += " -------------+-------------------+\r\n";

		for (i = 0; i < jgraph; i++) {
			result += Myfu.wDRR1(5, dX[i]) + "  ";
			result += Myfu.wDRR(6, dPDF[i]) + " |";

			// scale the height relative to the highest dot
			nStar = (int) (dPDF[i] / highest * jhigh + 0.5);
			// Limits any bar to jgraph (21) stars, one more than the nominal height of 20.
			if (nStar > jgraph) {
				nStar = jgraph;
			}

			for (j = 0; j < nStar; j++) {
				result += "*";

			}
			result += "\r\n";
		}

		result += " -------------+-------------------+\r\n";

		// Points
		result += "\r\n";
		if (bElligibleF) {
			double y, y2;

			y = Stat.fPDF(dFval, DF1, DF2); // PDF value at dFval
			y2 = Stat.fPDF(dFval2, DF1, DF2); // PDF value at dFval2
			result += "  f(" + Myfu.wDD(dFval) + ", " + Myfu.wDD(DF1)
					+ ", " + Myfu.wDD(DF2) + ") = " + Myfu.wDD(y)
					+ "\r\n";
			if (dFval < dFval2) {
				result += "  f(" + Myfu.wDD(dFval2) + ", "
						+ Myfu.wDD(DF1) + ", " + Myfu.wDD(DF2) + ") = "
						+ Myfu.wDD(y2) + "\r\n";
			}
			result += "\r\n";
		}
		result += "\r\n";

		return result;
	}

	private void findCDF() {
		int i;
		double a, b, x;

		// find a and b from v1/2 and v2/2;
		a = DF1 / 2;
		b = DF2 / 2;

		dCDF = new double[jgraph];
		for (i = 0; i < jgraph; i++) {
			// Uses the standard relation F-CDF(x) = I_z(d1/2, d2/2) with z = d1*x/(d1*x + d2). For
			// d1 = 12, d2 = 10 and x = 1.0, z = 12/22 ≈ 0.545.
			x = DF1 * dX[i] / (DF1 * dX[i] + DF2);
			dCDF[i] = Stat.betai(a, b, x); // incomplete beta function
		}
	}

	private String graphCDF() {
		double graphFactor; // to convert probability to characters.
		int i, j;
		int nStar;
		String result;
		double a, b, x, y;
		double y1, y2;

		result = "";
		// *************** CDF graph ***************
		result += "Cumulative Distribution Function (CDF)\r\n";
		result += "\r\n";
		result += "   x    F(x)\r\n";
		result += " -------------+-------------------+\r\n";

		graphFactor = ((double) jhigh);
		for (i = 0; i < jgraph; i++) {
			result += Myfu.wDRR1(5, dX[i]) + "  ";
			result += Myfu.wDRR(6, dCDF[i]) + " |";

			// The cumulative probability maps straight onto jhigh stars without a maximum search,
			// so 0.5 gives (int)(10.5) = 10 stars.
			nStar = (int) (dCDF[i] * graphFactor + 0.5);

			for (j = 0; j < nStar; j++) {
				result += "*";

			}
			result += "\r\n";
		}

		result += " -------------+-------------------+\r\n";

		// Points
		result += "\r\n";
		if (bElligibleF) {
			a = DF1;
			b = DF2;
			x = dFval;
			y = dFval2;
			// Same beta relation as findCDF, applied to the entered bounds instead of the grid.
			y1 = Stat.betai(a / 2, b / 2, a * x / (a * x + b));
			y2 = Stat.betai(a / 2, b / 2, a * y / (a * y + b));
			result += "  F(" + Myfu.wDD(dFval) + ", " + Myfu.wDD(DF1)
					+ ", " + Myfu.wDD(DF2) + ") = P(< "
					+ Myfu.wDD(dFval) + ") = " + Myfu.wDD(y1) + "\r\n";
			if (dFval < dFval2) {
				result += "  F(" + Myfu.wDD(dFval2) + ", "
						+ Myfu.wDD(DF1) + ", " + Myfu.wDD(DF2)
						+ ") = P(< " + Myfu.wDD(dFval2) + ") = "
						+ Myfu.wDD(y2) + "\r\n";
			}
			result += "\r\n";
		}
		result += "\r\n";

		return result;
	}

	private String showLeftRight() {
		double FF1; // probability of greater than F1
		double PL, // probability of less than F1
				PLR, // prob. b/w F1 and F2
				PR; // prob. of greater than F2
		String result;
		result = "";

		// Both calls return right-tail areas. The middle area is their difference and the left
		// area is the complement of the first. For example, FF1 = 0.4 and PR = 0.1 give PLR = 0.3
		// and PL = 0.6.
		if (dFval < dFval2) {
			PR = Stat.findRightFromF(DF1, DF2, dFval2);
			FF1 = Stat.findRightFromF(DF1, DF2, dFval);
			PLR = FF1 - PR;
			PL = 1 - FF1;
		} else {
			// With a single value there is no middle region, so PLR is 0 and the two tails sum to
			// 1.
			PR = Stat.findRightFromF(DF1, DF2, dFval);
			PLR = 0.0;
			PL = 1 - PR;
		}

		if (dFval < dFval2) {
			result += " |     ___       v1 = " + Myfu.wDD(DF1) + "\r\n";
			result += " |   --   ---    v2 = " + Myfu.wDD(DF2) + "\r\n";
			result += " |  -        ----             \r\n";
			result += " | -          |  ----         \r\n";
			result += " |-           |    | ---_____ \r\n";
			result += " +------------+----+----------\r\n";
			result += " 0            F1   F2         \r\n";
			result += "    F1 = " + Myfu.wDD(dFval) + "\r\n";
			result += "    F2 = " + Myfu.wDD(dFval2) + "\r\n";
			result += "\r\n";

			result += "    P(F < " + Myfu.wDD(dFval) + ") = "
					+ Myfu.wProbDE(PL) + "\r\n";

			result += "    P(" + Myfu.wDD(dFval) + " < F < "
					+ Myfu.wDD(dFval2) + ") = " + Myfu.wProbDE(PLR) + "\r\n";

			result += "    P(F > " + Myfu.wDD(dFval2) + ") = "
					+ Myfu.wProbDE(PR) + "\r\n";
		} else {
			result += " |     ___       v1 = " + Myfu.wDD(DF1) + "\r\n";
			result += " |   --   ---    v2 = " + Myfu.wDD(DF2) + "\r\n";
			result += " |  -        ----             \r\n";
			result += " | -           | ----         \r\n";
			result += " |-            |     ---_____ \r\n";
			result += " +-------------+--------------\r\n";
			result += " 0             F              \r\n";
			result += "    F = " + Myfu.wDD(dFval) + "\r\n";
			result += "\r\n";

			result += "    P(F < " + Myfu.wDD(dFval) + ") = "
					+ Myfu.wProbDE(PL) + "\r\n";

			result += "    P(F > " + Myfu.wDD(dFval) + ") = "
					+ Myfu.wProbDE(PR) + "\r\n";
		}
		result += "\r\n";
		result += "\r\n";

		return result;
	}

	private String showFvalue() {
		// when left probability is given
		String result;
		double P1, P2, F;

		result = "Critical value\r\n";
		result += "\r\n";

		// The percentile is the left area. For example, 95 gives P1 = 0.95 and P2 = 0.05, and F is
		// the point whose right tail equals dRight = 0.05.
		P1 = dPer; // P(F < dF)
		P2 = 100.0 - dPer; // P(F > dF)
		P1 = P1 / 100.0;
		P2 = P2 / 100.0;

		// At or beyond the ends of the range the lookup is skipped; F is 0.0 when dRight >= 1 and
		// -1.0 when dRight <= 0.
		if (dRight >= 1) {
			F = 0.0;
		} else if (dRight <= 0.0) {
			F = -1.0;
		} else {
			F = Stat.findFfromRight(DF1, DF2, dRight);
		}

		result += " |     ___        v1 = " + Myfu.wDD(DF1) + "\r\n";
		result += " |   --   ---     v2 = " + Myfu.wDD(DF2) + "\r\n";
		result += " |  -     |  ----             \r\n";
		result += " | -      |      ----         \r\n";
		result += " |-   P1  |  P2      ---_____ \r\n";
		result += " +--------+-------------------\r\n";
		result += " 0        F\r\n";
		result += "\r\n";

		result += "  P1 = " + Myfu.wDD(dPer) + "% ("
				+ Myfu.wDD(P1) + ")\r\n";

		result += "  P2 = " + Myfu.wDD(100.0 - dPer) + "% (" + Myfu.wDD(P2)
				+ ")\r\n";
		result += "  F  = " + Myfu.wDD(F) + "\r\n";
		result += "\r\n";
		result += "\r\n";

		return result;
	}

	// *******************************************************
	// * Statistics
	// *******************************************************

	private String showProperties() {
		String result = "";
		double m, v, sk, k, df1, df2;

		df1 = DF1;
		df2 = DF2;
		result += "Properties of the PDF\r\n";
		result += "\r\n";

		// Each moment is printed only when d2 (or d1, for the mode) is large enough for its
		// formula to be defined. With d1 = 12 and d2 = 10, the mean is 10/8 = 1.25 and the mode is
		// (10/12)·(10/12) ≈ 0.694.
		if (df2 > 2) {
			m = df2 / (df2 - 2);
			result += "  Mean = d2/(d2-2) = " + Myfu.wDD(m) + "\r\n";
			result += "\r\n";
		}
		if (df1 > 2) {
			// m is reused here to hold the mode after the mean has been printed.
			m = ((df1 - 2) / df1) * df2 / (df2 + 2);
			result += "  Mode = (d1-2)/d1 \u00B7 d2/(d2+2) = " + Myfu.wDD(m)
					+ "\r\n";
			result += "\r\n";
		}
		if (df2 > 4) {
			// With d1 = 12 and d2 = 10 this gives 2·100·20/12/64/6 ≈ 0.868.
			v = (2 * Math.pow(df2, 2) * (df1 + df2 - 2)) / df1
					/ Math.pow(df2 - 2, 2) / (df2 - 4);
			result += "  Variance = " + Myfu.wDD(v) + "\r\n";
			result += "\r\n";
		}
		if (df2 > 6) {
			sk = Math.sqrt(8 * (df2 - 4)) * (2 * df1 + df2 - 2)
					/ (df2 - 6) / Math.sqrt(df1 * (df1 + df2 - 2));
			result += "  Skewness = " + Myfu.wDD(sk) + "\r\n";
			result += "\r\n";
		}
		if (df2 > 8) {
			k = ((5 * df2 - 22) * df1 * (df1 + df2 - 2) + (df2 - 4)
					* Math.pow(df2 - 2, 2))
					/ df1 / (df2 - 6) / (df2 - 8) / (df1 + df2 - 2) * 12;
			result += "  Ex. kurtosis = " + Myfu.wDD(k) + "\r\n";
			result += "\r\n";
		}
		result += "\r\n";

		return result;
	}

}
