/*
 * Shows a dialog that reads a success count or range k, a trial count n and a success probability
 * p. It then fills the app's shared result text with a binomial report and switches the app's
 * pager to page 2. The OK handler parses the three fields into this fragment's fields and applies
 * defaults and range checks. It then calls doBinomial, which shows either help text or the
 * sections built by the show* methods. showCDF reads the dPMF array that showPMF fills, so showPMF
 * must run first.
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

public class BinomialDistribution extends DialogFragment {

	/**
	 * Bound to the dialog's input fields only when OK is pressed; the inflated view v is kept so
	 * the click handler can reach them.
	 */
	EditText etLower, etN, etProb;
	View v;
	LayoutInflater inflater;

	/**
	 * Becomes false when the k field cannot be parsed; it then suppresses range markers, the k
	 * listing, the interval probabilities and the normal approximation. Nothing in this class sets
	 * it back to true.
	 */
	private boolean bElligibleK = true;
	/**
	 * Reset to true on each OK press and cleared by any out-of-range input, which switches the
	 * output to the help text.
	 */
	private boolean bInput = true;
	/**
	 * jhigh is the full width, in characters, of a bar in the PMF and CDF charts; jLast is n+1,
	 * the length of the per-k arrays.
	 */
	private int jLast, jLower, jUpper, jTrial, jhigh = 20;
	private double[] dPMF;
	private double[] dCDF;
	private double dOneProb;

	/**
	 * Builds the dialog from R.layout.dialog_binomial; all parsing and output happen inside the OK
	 * listener, and Cancel only dismisses.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		inflater = getActivity().getLayoutInflater();

		v = inflater.inflate(R.layout.dialog_binomial, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						etLower = (EditText) v.findViewById(R.id.lowerbound);
						etN = (EditText) v.findViewById(R.id.howmanytrial);
						etProb = (EditText) v.findViewById(R.id.oneprob);

						String stringLower, stringN, stringProb;
						stringLower = etLower.getText().toString();
						stringN = etN.getText().toString();
						stringProb = etProb.getText().toString();

						// Fraction text is turned into a decimal and comma separators into dots
						// before any number parsing, so inputs such as "1/2" or "0,5" can be read.
						stringLower = Myfu.changeFractionIntoDecimal(stringLower);
						stringN = Myfu.changeFractionIntoDecimal(stringN);
						stringProb = Myfu.changeFractionIntoDecimal(stringProb);

						if (Myfu.isCommaAsDecimalSeparator()) {
							stringLower = stringLower.replace(',', '.');
							stringN = stringN.replace(',', '.');
							stringProb = stringProb.replace(',', '.');
						}

						int pos = 0;
						bInput = true;

						try {
							// test lower bound
							String stringLowerTemp = stringLower + " "
									+ stringLower;
							// Appending a copy of the k text guarantees a second token: "3"
							// becomes "3 3", giving k1=k2=3, while "0 2" becomes "0 2 0 2", giving
							// k1=0, k2=2. Blank input leaves a single empty token, whose parse
							// throws.
							stringLowerTemp = stringLowerTemp.trim();
							stringLowerTemp = stringLowerTemp.replaceAll(
									"\\s+", " ");
							String[] arrayLower = stringLowerTemp.split(" ");
							double temp = Double.parseDouble(arrayLower[pos]);
							// Non-integer counts are rounded, so 2.6 becomes 3.
							jLower = (int) Math.round(temp);
							temp = Double.parseDouble(arrayLower[pos + 1]);
							jUpper = (int) Math.round(temp);
						} catch (NumberFormatException e) {
							bElligibleK = false;
						}

						try { // test N
							double gobNumber2 = Double.valueOf(stringN);
							jTrial = (int) Math.round(gobNumber2);
						} catch (NumberFormatException e) {
							// An unparsable n falls back to 10 trials.
							jTrial = 10;
						}
						try { // test prob
							// An empty p field is replaced by the fraction "1/2" before parsing; a
							// parse failure sets p to 0.5.
							if (stringProb.trim().length() < 1) {
								stringProb = "1/2";
							}
							dOneProb = Myfu.rFrac(stringProb);
						} catch (NumberFormatException e) {
							dOneProb = 0.5;
						}

						// Bounds entered in reverse order are swapped, so "5 2" is treated as
						// k1=2, k2=5; after this jLower never exceeds jUpper.
						if (jLower > jUpper) {
							int itemp = jLower;
							jLower = jUpper;
							jUpper = itemp;
						}
						// Valid input needs 0 ≤ p ≤ 1 and 0 ≤ k1 ≤ k2 ≤ n; k2 needs no lower check
						// because the swap keeps it at or above k1.
						if (dOneProb < 0 || dOneProb > 1) {
							bInput = false;
						}
						if (jLower < 0 || jLower > jTrial) {
							bInput = false;
						}
						if (jUpper > jTrial) {
							bInput = false;
						}
						doBinomial();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
							}
						});
		// Create the AlertDialog object and return it
		return builder.create();
	}

	// calculate binomial probability
	public void doBinomial() {
		String strInfo = "";
		// The report goes to a static text view owned by MainActivity, so this fragment must run
		// while that activity is set up.
		if (!bInput) {
			strInfo += showHowTo();
		} else
			strInfo += showBinomial();

		MainActivity.tvResult.setText(strInfo);
		MainActivity.mViewPager.setCurrentItem(2);
	}

	/**
	 * Help text for invalid input, ending with two worked questions that give matching k, n and p
	 * values.
	 */
	private String showHowTo() {
		String strOut = "";
		strOut += "BINOMIAL DISTRIBUTION" + "\r\n";
		strOut += "\r\n";
		strOut += "It gives a probability of a binomial distribution."
				+ "\r\n";
		strOut += "\r\n";
		strOut += "  Number of successes k (or k1 k2)" + "\r\n";
		strOut += "  Number of trials n (n" + "\u2265" + "k)" + "\r\n";
		strOut += "  Probability for each success p (0" + "\u2264" + "p"
				+ "\u2264" + "1)" + "\r\n";
		strOut += "\r\n";
		strOut += "Please check your input." + "\r\n";
		strOut += "\r\n";
		strOut += "The following can be the questions you can solve with binomial distribution:"
				+ "\r\n";
		strOut += "\r\n";
		strOut += "1. A medicine is known to be "
				+ (int) (100 * 0.8)
				+ "% effective in cutting certain disease. "
				+ "Therefore, the probability is "
				+ Myfu.wDD(0.8)
				+ " that a person with the disease will be cured by the medicine. "
				+ "If 4 people with the disease are to be given the medicine, "
				+ "find the probability that all " + "of the 4 people are cured."
				+ " (k=4, n=4, p="
				+ Myfu.wD(0.8) + ")" + "\r\n";
		strOut += "\r\n";
		strOut += "2. Toss a fair coin five times. What is the chance of getting less "
				+ "than three heads? (k=0 2, n=5, p="
				+ Myfu.wDD(0.5) + ")" + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	private String showBinomial() { // show Binomial
		String strOut = "";
		strOut += showTitle();
		// The PMF and CDF tables are built only for n up to 200; both use the same test, so dPMF
		// always matches the current n when showCDF reads it.
		if (jTrial < 201) {
			strOut += showPMF();
		}
		if (jTrial < 201) {
			strOut += showCDF();
		}
		// Summing exact terms is limited to n up to 5000, while the normal approximation and
		// properties need no per-k loop.
		if (jTrial < 5001) {
			if (bElligibleK) {
				strOut += showProbability();
			}
		}
		if (bElligibleK) {
			strOut += showNormalApproximation();
		}
		strOut += showProperties();
		return strOut;
	}

	private String showTitle() {
		String strOut = "";
		strOut += "BINOMIAL DISTRIBUTION" + "\r\n";
		strOut += "\r\n";
		strOut += "Your Input:" + "\r\n";
		strOut += "\r\n";
		if (jLower < jUpper) {
			strOut += "  Number of success (k1) = " + jLower + "\r\n";
			strOut += "  Number of success (k2) = " + jUpper + "\r\n";
		} else {
			strOut += "  Number of success (k) = " + jLower + "\r\n";
		}
		strOut += "  Number of trials (n) = " + jTrial + "\r\n";
		strOut += "  Success probability (p) = "
				+ Myfu.wDD(dOneProb) + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	private String showPMF() {
		String strOut = "";

		// Fills f(k) for every k from 0 to n, then finds the largest value so the bars can be
		// scaled against it.
		jLast = jTrial + 1;
		dPMF = new double[jLast];
		for (int i = 0; i < jLast; i++) {
			dPMF[i] = Stat.findBiProb(jTrial, dOneProb, i);
		}
		// find biggest
		double biggest = 0;
		for (int i = 0; i < jLast; i++) {
			if (dPMF[i] > biggest) {
				biggest = dPMF[i];
			}
		}

		strOut += "Probability Mass Function (PMF)" + "\r\n";
		strOut += "\r\n";
		strOut += "  f(k;n,p) = " + "nC" + "k" + "\u00b7" + "p" + "^"
				+ "k" + "\u00b7" + "(1-p)" + "^" + "(n-k)" + "\r\n";
		strOut += "\r\n";
		strOut += "     k    f(k)" + "\r\n";
		strOut += "  -------------+-------------------+" + "\r\n";
		for (int i = 0; i < jLast; i++) {
			strOut += Myfu.wJR(6, i);
			// A star after k marks the values inside the requested range [k1, k2].
			if (!bElligibleK || i < jLower || i > jUpper) {
				strOut += " ";
			} else {
				strOut += "*";
			}
			strOut += Myfu.wDRR(7, dPMF[i]);
			strOut += " |";
			double dR = dPMF[i] / biggest;
			// Bar length is f(k)/max scaled to 20 and rounded: f=0.3 with max 0.4 gives
			// 0.75·20+0.5=15.5, so 15 stars; the largest bar is always 20.
			int iWidth = (int) (dR * jhigh + 0.5);
			if (iWidth <= jhigh) {
				for (int j2 = 0; j2 < iWidth; j2++) {
					strOut += "*";
				}
			}
			strOut += "\r\n";
		}
		strOut += "  -------------+-------------------+" + "\r\n";
		strOut += "  k: Number of observed successes" + "\r\n";
		strOut += "\r\n";

		// list P(k) for each k in the requested range
		if (bElligibleK) {
			// Lists each P(k=i) for k1 ≤ i ≤ k2; indexing is within bounds because valid input
			// keeps k2 ≤ n.
			for (int i = jLower; i < jUpper + 1; i++) {
				strOut += "  P(k = " + i + ") = "
						+ Myfu.wProbDE(dPMF[i]) + "\r\n";
			}
			strOut += "\r\n";
		}
		strOut += "\r\n";

		return strOut;
	}

	private String showCDF() {
		String strOut = "";

		jLast = jTrial + 1; // same as before
		dCDF = new double[jLast];
		// find cdf
		double sum = 0;
		// Running sum of the PMF, so dCDF[i] = P(k ≤ i).
		for (int i = 0; i < jLast; i++) {
			sum += dPMF[i];
			dCDF[i] = sum;
		}

		strOut += "Cumulative Distribution Function (CDF)" + "\r\n";
		strOut += "\r\n";
		strOut += "  F(k) = " + "\u03a3" + "f(k)" + "\r\n";
		strOut += "\r\n";
		strOut += "     k   F(k)" + "\r\n";
		strOut += "  -------------+-------------------+" + "\r\n";
		for (int i = 0; i < jLast; i++) {
			strOut += Myfu.wJR(6, i);
			// Unlike the PMF table, only the two endpoints k1 and k2 are marked.
			if (bElligibleK && ((i == jLower) || (i == jUpper))) { // Marker
				strOut += "*";
			} else {
				strOut += " ";
			}
			strOut += Myfu.wDRR(7, dCDF[i]);
			strOut += " |";
			// CDF bars are scaled to 1, not to the maximum: F=0.5 gives 10.5, so 10 stars; any
			// width above 20 gets no bar.
			int iWidth = (int) (dCDF[i] * jhigh + 0.5);
			if (iWidth <= jhigh) {
				for (int j2 = 0; j2 < iWidth; j2++) {
					strOut += "*";
				}
			}
			strOut += "\r\n";
		}
		strOut += "  -------------+-------------------+" + "\r\n";
		strOut += "  k: Number of observed successes" + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	// find probability
	private String showProbability() {
		String strOut = "";
		double probBetween = 0, prob1 = 0, prob3 = 0;
		// Probabilities are recomputed term by term because dPMF exists only for n ≤ 200. Both
		// tails include their bound: for n=5 and k=0 2 the lines are P(k≤0), P(0≤k≤2) and P(k≥2).
		for (int i = 0; i < jLower + 1; i++) {
			prob1 += Stat.findBiProb(jTrial, dOneProb, i);
		}
		// The middle interval is shown only for a true range; with k1=k2 it would equal P(k=k).
		if (jLower < jUpper) {
			for (int i = jLower; i < jUpper + 1; i++) {
				probBetween += Stat.findBiProb(jTrial, dOneProb, i);
			}
		}
		for (int i = jUpper; i < jTrial + 1; i++) {
			prob3 += Stat.findBiProb(jTrial, dOneProb, i);
		}
		strOut += "  P(k " + "\u2264" + " " + jLower + ") = "
				+ Myfu.wProbDE(prob1) + "\r\n";
		if (jLower < jUpper) {
			strOut += "  P(" + jLower + " " + "\u2264" + " k " + "\u2264"
					+ " " + jUpper + ") = "
					+ Myfu.wProbDE(probBetween) + "\r\n";
		}
		strOut += "  P(k " + "\u2265" + " " + jUpper + ") = "
				+ Myfu.wProbDE(prob3) + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";
		return strOut;
	}

	private String showNormalApproximation() {
		String strOut = "";

		double dTauk, dVauk, dRootVauk, dTemp1, dTemp2, dZ1, dZ2, dProb;
		// Mean np and variance np(1-p) define the approximating normal curve.
		dTauk = jTrial * dOneProb;
		dVauk = dTauk * (1 - dOneProb);
		dRootVauk = Math.sqrt(dVauk);
		// Widening the interval by 0.5 on each side is the continuity correction. For n=5, p=0.5
		// and k 0..2: mean 2.5, sd ≈1.118, z1 = (-0.5-2.5)/1.118 ≈ -2.68, z2 = 0.
		dTemp1 = jLower - 0.5;
		dTemp2 = jUpper + 0.5;
		dZ1 = (dTemp1 - dTauk) / dRootVauk;
		dZ2 = (dTemp2 - dTauk) / dRootVauk;
		// The approximate probability is the difference between findLeftFromZ at the upper and at
		// the lower z value.
		dProb = Stat.findLeftFromZ(dZ2) - Stat.findLeftFromZ(dZ1);

		strOut += "Probability Calculation with Normal Approximation"
				+ "\r\n";
		strOut += "\r\n";
		strOut += "  From B(" + jTrial + ", "
				+ Myfu.wDD(dOneProb) + ")" + "\r\n";
		strOut += "\r\n";
		strOut += "  mean = np = " + jTrial + "\u00d7"
				+ Myfu.wDD(dOneProb) + " = "
				+ Myfu.wDD(dTauk) + "\r\n";
		strOut += "  var = npq = " + jTrial + "\u00d7"
				+ Myfu.wDD(dOneProb) + "\u00d7"
				+ Myfu.wDD(1 - dOneProb) + " = "
				+ Myfu.wDD(dVauk) + "\r\n";
		strOut += "  sd = " + "\u221a" + Myfu.wDD(dVauk)
				+ " = " + Myfu.wDD(dRootVauk)
				+ "\r\n";
		strOut += "\r\n";
		strOut += "  " + "\u2234" + " B(" + jTrial + ", "
				+ Myfu.wDD(dOneProb) + ") " + "\u223c"
				+ " N(" + Myfu.wDD(dTauk) + ", "
				+ Myfu.wDD(dRootVauk) + "\u00b2"
				+ ")" + "\r\n";
		strOut += "\r\n";
		strOut += "    P(" + jLower + " " + "\u2264" + " k " + "\u2264" + " "
				+ jUpper + ")" + "\r\n";
		strOut += "  = P(" + Myfu.wDD(dTemp1) + " < k < "
				+ Myfu.wDD(dTemp2) + ")" + "\r\n";
		strOut += "  = P((" + Myfu.wDD(dTemp1) + "-"
				+ Myfu.wDD(dTauk) + ")/"
				+ Myfu.wDD(dRootVauk) + " < k < " + "\r\n";
		strOut += "      (" + Myfu.wDD(dTemp2) + "-"
				+ Myfu.wDD(dTauk) + ")/"
				+ Myfu.wDD(dRootVauk) + ")" + "\r\n";
		strOut += "  = P(" + Myfu.wDD(dZ1) + " < Z < "
				+ Myfu.wDD(dZ2) + ")" + "\r\n";
		strOut += "  = " + Myfu.wProbDE(dProb) + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";

		return strOut;
	}

	private String showProperties() {
		String strOut = "";
		strOut += "Properties of the PMF" + "\r\n";
		strOut += "\r\n";

		double dMean, dVar, dStd, dSkew, dEKurt;

		// Closed-form moments of B(n,p). For n=4, p=0.8: mean 3.2, variance 0.64 and sd 0.8.
		dMean = jTrial * dOneProb;
		strOut += "  Mean (m) " + "\r\n";
		strOut += "    = " + "\u2211" + "kP(k) or np" + "\r\n";
		strOut += "    = " + jTrial + "("
				+ Myfu.wDD(dOneProb) + ")" + "\r\n";
		strOut += "    = " + Myfu.wDD(dMean) + "\r\n";
		strOut += "\r\n";
		dVar = jTrial * dOneProb * (1 - dOneProb);
		strOut += "  Variance (v) " + "\r\n";
		strOut += "    = " + "\u2211" + "(k-m)" + "\u00b2" + "P(k) or np(1-p)"
				+ "\r\n";
		strOut += "    = " + jTrial + "("
				+ Myfu.wDD(dOneProb) + ")("
				+ Myfu.wDD(1 - dOneProb) + ")" + "\r\n";
		strOut += "    = " + Myfu.wDD(dVar) + "\r\n";
		strOut += "\r\n";
		dStd = Math.pow(dVar, 0.5);
		strOut += "  Standard deviation (s)" + "\r\n";
		strOut += "    = " + "\u221a" + "v" + "\r\n";
		strOut += "    = " + "\u221a" + Myfu.wD(dVar)
				+ "\r\n";
		strOut += "    = " + Myfu.wDD(dStd) + "\r\n";
		strOut += "\r\n";
		// Skewness (1-2p)/sd; for n=4, p=0.8 this is (1-1.6)/0.8 = -0.75.
		dSkew = (1 - 2 * dOneProb) / dStd;
		strOut += "  Skewness" + "\r\n";
		strOut += "    = " + "\u2211" + "(k-m)" + "\u00b3" + "P(k) / s"
				+ "\u00b3" + " or" + "\r\n";
		strOut += "      (1-2p) / s" + "\r\n";
		strOut += "    = " + Myfu.wDD(dSkew) + "\r\n";
		strOut += "\r\n";
		// Excess kurtosis [1-6p(1-p)]/variance; for n=4, p=0.8 this is (1-0.96)/0.64 = 0.0625.
		dEKurt = (1 - 6 * dOneProb * (1 - dOneProb)) / dVar;
		strOut += "  Ex. kurtosis" + "\r\n";
		strOut += "    = " + "\u2211" + "(k-m)" + "\u2074" + "P(k) / s" + "\u2074"
				+ " - 3 or" + "\r\n";
		strOut += "      [1-6p(1-p)] / v" + "\r\n";
		strOut += "    = " + Myfu.wDD(dEKurt) + "\r\n";
		strOut += "\r\n";
		strOut += "\r\n";
		return strOut;
	}

}
