/*
 * Shows a dialog for choosing one of twelve regression models and which data group is X, and on OK
 * fits that model to the first two data groups and writes a plain-text report into
 * MainActivity.tvResult. The linear model is worked from closed-form sums, while every other model
 * fills dDataForReg with transformed rows, builds a design matrix and solves the normal equations
 * beta = (XᵗX)⁻¹Xᵗy. All intermediate results live in instance fields, so each model method calls
 * its helpers in a fixed order: copy and transform, size and fill the matrices, solve, fit, then
 * ANOVA before the coefficient tests that read MSE. Transformed models test coefficients on the
 * linearized scale but show predictions and residuals in original y units.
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
import android.widget.RadioGroup;

/**
 * Holds the dialog widgets and the intermediate quantities of a fit as fields; a fresh report
 * relies on the copy and sizing methods overwriting data, jN, iLess and the matrices before they
 * are read.
 */
public class RegressionSimple extends DialogFragment {
	/**
	 * Residual spreads at or below this value are treated as zero, so the residuals are plotted
	 * unscaled instead of being divided by a near-zero number.
	 */
	private static final double EPS = 1e-06;
	/**
	 * F values in the ANOVA table and t values in the rational model's table at or above this size
	 * are written with Myfu.wDEx2 instead of Myfu.wDR2.
	 */
	private static final double HUGE = 1.0E6;
	/**
	 * Column indices handed to the Mysu table and plot routines; 0 and 1 by default, set to 1 and
	 * 0 when the Y-X radio button is checked.
	 */
	private int kX, kY;
	/**
	 * 1 when the first group is X and 2 for Y-X; copyData treats any value other than 1, including
	 * the initial 0, as the swapped order.
	 */
	private int jXY;
	/**
	 * Model code from the radio buttons: 2, 3 and 13 are polynomial degrees 2 to 4, 40 and 41 the
	 * two square-root forms, 5 exponential, 6 logarithmic, 7 power, 8 reciprocal, 81 rational, 9
	 * sigmoid; any other value, including 1 and the initial 0, runs the linear fit.
	 */
	private int jModel;
	/**
	 * jN is the number of pairs, set by copyData and again by each copy...ForReg method; iLess is
	 * the design-matrix row count, set to jN by each setMatrixBeta method; iBetaSu is both the
	 * coefficient count and the row count of dDataForReg, because the intercept's column of ones
	 * takes the slot the response row uses.
	 */
	private int jN, iLess, iBetaSu;
	/**
	 * Sample means of X and Y, set by makeTable and read by showIntercept and computeSumOfSquare.
	 */
	private double dMeanX, dMeanY;
	private double dR, dK;
	/**
	 * Means of XY, X² and Y², set by makeTable alongside the plain means.
	 */
	private double dMeanXY, dMeanX2, dMeanY2;
	/**
	 * Corrected sums of squares and cross products for the linear fit, set by findSS: Sxx = ΣX² −
	 * (ΣX)²/n, and Syy and Sxy likewise.
	 */
	private double Sxx, Sxy, Syy;
	private double dVar;
	/**
	 * Total, regression and error sums of squares; raw-scale for the linear fit,
	 * transformed-response scale for the matrix models.
	 */
	private double SST, SSE, SSR;
	/**
	 * Mean squares; MSE and MST feed showCoefDetermination, and MSE is the variance estimate
	 * behind each coefficient standard error.
	 */
	private double MST, MSE, MSR;
	/**
	 * Degrees of freedom for the matrix models: DFT = n − 1, DFR = iBetaSu − 1 and DFE = DFT −
	 * DFR.
	 */
	private int DFT, DFR, DFE;
	/**
	 * Linear-fit coefficients and their standard errors; seReg is the square root of SSE/(n − 2).
	 */
	private double dIntercept, dSlope, seIntercept, seSlope, seReg;
	private double dLower;
	/**
	 * Raised by the transforming copy methods when a pair cannot be transformed, such as a
	 * nonpositive value under a logarithm; each transformed model checks it right after the data
	 * table and stops with a message before any matrix work.
	 */
	private boolean bBadPair = false;
	/**
	 * Sigmoid upper limit K typed by the user; 0, which is also the value after a parse failure,
	 * leads doSigmoidReg to search for K with findMaxLimit.
	 */
	private double dSigmoidMax = 0;

	/**
	 * Model in original units, printed in the ANOVA heading.
	 */
	private String sModel;
	/**
	 * Linearized form the coefficients belong to, printed in the coefficient-test heading; for y =
	 * e^(a + bx) it is Ln(y) = a + bx.
	 */
	private String sLinearModel; 
	/**
	 * data is 2 × jN with X in row 0 and Y in row 1 after copyData; dDataForReg has iBetaSu rows,
	 * the regressor rows first and the possibly transformed response row last.
	 */
	private double[][] data, dDataForReg;
	/**
	 * Design matrix with a leading column of ones, its transpose, the product XᵗX and its inverse,
	 * all sized by setMatrixDimension.
	 */
	private double[][] dX, dXt, dXtX, dXtXinverse;
	/**
	 * Response column, Xᵗy, the solved coefficient column with the intercept first, and the fitted
	 * values, all on the transformed scale.
	 */
	private double[][] dY, dXtY, dBeta, dYp;
	/**
	 * Mean of each dDataForReg row; the last entry is the response mean used as the centre for SSR
	 * and SST.
	 */
	private double[] dMeanOfDataForReg;

	private double[][] dDataPart; // x and y values kept for square root regression
	/**
	 * Copies of X and Y sorted together by X, and the standardized residuals in that same order
	 * for showResidualPlot.
	 */
	private double[] dXs, dYs, dResidual;
	LayoutInflater inflater;
	View v;
	private RadioGroup radioGroup, radioGroupXY;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton13;
	private RadioButton radioButton40;
	private RadioButton radioButton41;
	private RadioButton radioButton5;
	private RadioButton radioButton6;
	private RadioButton radioButton7;
	private RadioButton radioButton8;
	private RadioButton radioButton81;
	private RadioButton radioButton9;
	private RadioButton radioButtonXY;
	private RadioButton radioButtonYX;
	EditText etSigmoidMax;

	/**
	 * Starts with X in column 0 and Y in column 1 for the Mysu display routines.
	 */
	public RegressionSimple() {
		kX = 0;
		kY = 1;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The layout is inflated once and kept in v, so the OK handler can look up the radio
		// buttons and text field the user changed.
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_regression, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
				// Add action buttons
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// Choices are read when OK is clicked, not as the buttons change, so only
						// the dialog's final state matters.
						radioButtonXY = (RadioButton) v.findViewById(R.id.radioXY);
						if (radioButtonXY.isChecked()){
							jXY = 1;
						}
						radioButtonYX = (RadioButton) v.findViewById(R.id.radioYX);
						if (radioButtonYX.isChecked()){
							jXY = 2;
							// Y-X also swaps the display indices so Mysu prints the second group
							// as X, matching the swap copyData makes in data.
							kX = 1;
							kY = 0;
						}
							
						// Later tests overwrite earlier ones, so if several buttons were checked
						// the last one in this list would win; if none is checked, jModel keeps
						// its earlier value, which on a new instance is 0 and means linear.
						radioButton1 = (RadioButton) v.findViewById(R.id.radioLinear);
						if (radioButton1.isChecked()){
							jModel = 1;
						}
						radioButton2 = (RadioButton) v.findViewById(R.id.radioQuadratic);
						if (radioButton2.isChecked()){
							jModel = 2;
						}
						radioButton3 = (RadioButton) v.findViewById(R.id.radioCubic);
						if (radioButton3.isChecked()){
							jModel = 3;
						}
						radioButton13 = (RadioButton) v.findViewById(R.id.radioQuartic);
						if (radioButton13.isChecked()){
							jModel = 13;
						}
						radioButton40 = (RadioButton) v.findViewById(R.id.radioSquareRoot);
						if (radioButton40.isChecked()){
							jModel = 40;
						}
						radioButton41 = (RadioButton) v.findViewById(R.id.radioSquareRoot2);
						if (radioButton41.isChecked()){
							jModel = 41;
						}
						radioButton5 = (RadioButton) v.findViewById(R.id.radioExp);
						if (radioButton5.isChecked()){
							jModel = 5;
						}
						radioButton6 = (RadioButton) v.findViewById(R.id.radioLn);
						if (radioButton6.isChecked()){
							jModel = 6;
						}
						radioButton7 = (RadioButton) v.findViewById(R.id.radioPower);
						if (radioButton7.isChecked()){
							jModel = 7;
						}
						radioButton8 = (RadioButton) v.findViewById(R.id.radioReciprocal);
						if (radioButton8.isChecked()){
							jModel = 8;
						}
						radioButton81 = (RadioButton) v.findViewById(R.id.radioRational);
						if (radioButton81.isChecked()){
							jModel = 81;
						}
						radioButton9 = (RadioButton) v.findViewById(R.id.radioSigmoid);
						if (radioButton9.isChecked()) {
							jModel = 9;
						}
						
						etSigmoidMax = (EditText) v.findViewById(R.id.sigmoidMax);
						String strM = String.valueOf(etSigmoidMax.getText().toString());
						// When Myfu reports a comma decimal separator, the comma becomes a point
						// because Double.valueOf only parses a point.
						if (Myfu.isCommaAsDecimalSeparator()) {
							strM = strM.replace(',', '.');
						}
						try {
							dSigmoidMax = Double.valueOf(strM);
						} catch (NumberFormatException e) {
							dSigmoidMax = 0;
						}				
						
						// The whole analysis runs inside the click handler on the UI thread, and
						// its text replaces the result view's contents.
						startSimpleRegression();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					// Cancel changes no field; the AlertDialog dismisses itself.
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		return builder.create();
	}
	
	/**
	 * Validates the parsed data, writes either the full report or the usage text to
	 * MainActivity.tvResult, and in both cases moves the pager to page index 2 so the output is
	 * shown.
	 */
	public void startSimpleRegression(){ 
		String strMain;
		StringBuilder sbMain = new StringBuilder();
		if (isDataOK()) {
			sbMain.append(makeSimpleRegression());
			strMain = new String(sbMain);
			// A line break is appended after a report but not after the usage text.
			MainActivity.tvResult.setText(strMain + "\r\n");
		} else {
			sbMain.append(showDataError());
			strMain = new String(sbMain);
			MainActivity.tvResult.setText(strMain);
		}
		MainActivity.mViewPager.setCurrentItem(2);
	}

	/**
	 * Accepts the input when Myread.checkEligibility passes, there are at least two groups, and
	 * groups 0 and 1 have equal size; groups after the second are ignored. The group-count test
	 * comes first so group 1 exists when its size is read.
	 */
	private boolean isDataOK() {
		boolean bOK = Myread.checkEligibility(MainActivity.etData.getText()
				.toString());
		if (!bOK) {
			return false;
		}
		if (Myvar.getGroupSu() < 2) {
			return false;
		}

		// if there are more than 1 group:
		if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {
			return false;
		}
		return bOK;
	}

	/**
	 * Usage text shown in place of a report, with a seven-pair example of the bracketed input
	 * format.
	 */
	private String showDataError() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE REGRESSION ANALYSIS\r\n");
		sb.append("\r\n");
		sb.append("It gives simple regression analysis. ");
		sb.append("Each data set must be enclosed by a pair of parentheses and each group should have the same number of elements:\r\n");
		sb.append("\r\n");
		sb.append(" ( 1 2 3 4 6 7 9 ) for X\r\n");
		sb.append(" ( 4 5 6 5 6 7 9 ) for Y\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * copyData runs first for every model, refilling data from Myvar in the chosen orientation;
	 * jModel then picks the model method, and an unlisted code falls through to the linear fit.
	 */
	public String makeSimpleRegression() {
		copyData();
		if (jModel == 2) { // quadratic
			return doQuadraticReg();
		} else if (jModel == 3) { // cubic
			return doCubicReg();
		} else if (jModel == 13) { // quartic
			return doQuarticReg();
		} else if (jModel == 40) { // square root
			StringBuilder sb = new StringBuilder();
			sb.append(doSquareRootReg());
			return new String(sb);
		} else if (jModel == 41) { // square root 2
			StringBuilder sb = new StringBuilder();
			sb.append(doSquareRootReg2());
			return new String(sb);
		} else if (jModel == 5) { // Exponential
			return doExpReg();
		} else if (jModel == 6) { // logarithmic
			return doLnReg();
		} else if (jModel == 7) { // power
			return doPowerReg();
		} else if (jModel == 8) { // reciprocal
			return doReciprocalReg();
		} else if (jModel == 81) { // rational
			return doRationalReg();
		} else if (jModel == 9) { // sigmoid
			return doSigmoidReg();
		}
		// if linear
		return doLinearReg();
	}

	/**
	 * Fills data[0] with X and data[1] with Y in the order chosen by jXY.
	 */
	private void copyData() { // called from makeSimpleRegression()
		// n comes from group 0; isDataOK has already checked that group 1 has the same size.
		jN = Myvar.getSampleSize(0);
		data = new double[2][jN];
		if (jXY == 1) {
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < jN; j++) {
					data[i][j] = Myvar.getElement(i, j);
				}
			}
		} else {
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < jN; j++) {
					// 1 − i sends group 0 to row 1 and group 1 to row 0, making the second group
					// X.
					data[1-i][j] = Myvar.getElement(i, j);
				}
			}
		}
	}

	/**
	 * Closed-form linear fit whose call order carries state: makeTable sets dMeanX and dMeanY,
	 * findSS sets Sxx and Sxy, showSlope sets dSlope, showIntercept needs both, computeSumOfSquare
	 * needs the line, showANOVA sets MSE and MST for showCoefDetermination, and
	 * showConfidenceIntervals reads SSE. Moving a show call ahead of its setter prints stale or
	 * zero values.
	 */
	private String doLinearReg() {
		sModel = "y = a + bx";
		sLinearModel = "y = a + bx";
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle());
		// kX and kY tell Mysu which Myvar group to print as X and which as Y.
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		sb.append(showMeans());
		sb.append(makeTable());
		findSS();
		sb.append(showSS());
		sb.append(showSlope());
		sb.append(showIntercept());
		sb.append(showLinearEquation());
		computeSumOfSquare();
		sb.append(showSumOfSquare());
		sb.append(showANOVA());
		sb.append(showCoefDetermination());
		sb.append(showConfidenceIntervals());
		sb.append(Mysu.showRegressionLine(kX,kY,dIntercept,dSlope));
		findLinearYp();
		// Residuals are computed before showResidualPlot because the plot reads dXs and dResidual.
		makeStandardizedResidualsLinear();
		sb.append(showResidualPlot());
		sb.append(showPredictedValues());
		return new String(sb);
	}

	private String showTitle() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE LINEAR REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Prints ΣX / n and ΣY / n straight from data; it sets no fields, so the means used later come
	 * from makeTable.
	 */
	private String showMeans() {
		StringBuilder sb = new StringBuilder();
		sb.append("Sample Means\r\n");
		sb.append("  x\u0305 = \u03a3X / n = "
				+ Myfu
						.wDD(Myfu
								.findSum(data[0])) + " / " + jN + " = "
				+ Myfu.wDD(Myfu.findMean(data[0]))
				+ "\r\n");
		sb.append("  y\u0305 = \u03a3Y / n = "
				+ Myfu
						.wDD(Myfu
								.findSum(data[1])) + " / " + jN + " = "
				+ Myfu.wDD(Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Besides printing the X², Y² and XY table, sets jN from data and the mean fields dMeanX,
	 * dMeanY, dMeanXY, dMeanX2 and dMeanY2; showIntercept and computeSumOfSquare depend on the
	 * first two.
	 */
	private String makeTable() {
		int j;
		StringBuilder sb = new StringBuilder();
		// The row length equals the group-0 size that copyData used.
		jN = data[0].length;
		dMeanX = Myfu.findMean(data[0]);
		dMeanY = Myfu.findMean(data[1]);
		dMeanXY = Myfu.findMeanXY(data);
		dMeanX2 = Myfu.findMean2(data[0]);
		dMeanY2 = Myfu.findMean2(data[1]);
		sb.append(" No         X\u00B2         Y\u00B2         XY\r\n");
		sb.append("------------------------------------\r\n");

		// Rows are numbered from 1 while the arrays are indexed from 0.
		for (int i = 0; i < jN; i++) {
			j = i + 1;
			sb.append(Myfu.wJR(3, j) + " ");
			sb.append(Myfu.wDR2(10, Math.pow(data[0][i], 2))
					+ " ");
			sb.append(Myfu.wDR2(10, Math.pow(data[1][i], 2))
					+ " ");
			sb.append(Myfu.wDR2(10, data[0][i] * data[1][i])
					+ "\r\n");
		}
		sb.append("------------------------------------\r\n");
		sb.append("Sum ");
		sb.append(Myfu.wDR2(10, Myfu.findSquareSum(data[0]))
				+ " ");
		sb.append(Myfu.wDR2(10, Myfu.findSquareSum(data[1]))
				+ " ");
		sb.append(Myfu.wDR2(10, Myfu.findSumXY(data))
				+ " ");
		sb.append("\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Corrected sums from raw totals. With the sample X = 1 2 3 4 6 7 9 and Y = 4 5 6 5 6 7 9 (n =
	 * 7): ΣX = 32, ΣY = 42, ΣX² = 196, ΣY² = 268 and ΣXY = 218, so Sxx = 196 − 32²/7 ≈ 49.714, Syy
	 * = 268 − 42²/7 = 16 and Sxy = 218 − 32·42/7 = 26.
	 */
	private void findSS() {
		double sumX, sumY, sumXY, sumX2, sumY2;
		sumX = Myfu.findSum(data[0]);
		sumY = Myfu.findSum(data[1]);
		sumXY = Myfu.findSumXY(data);
		sumX2 = Myfu.findSquareSum(data[0]);
		sumY2 = Myfu.findSquareSum(data[1]);
		// Math.pow and the double sums make these divisions floating-point, so n does not truncate
		// the quotient.
		Sxx = sumX2 - Math.pow(sumX, 2) / jN;
		Syy = sumY2 - Math.pow(sumY, 2) / jN;
		Sxy = sumXY - (sumX * sumY) / jN;
	}

	/**
	 * Recomputes the raw sums only for the printed working; the result lines show the Sxx and Sxy
	 * that findSS stored, so findSS must run first.
	 */
	private String showSS() {
		StringBuilder sb = new StringBuilder();
		double sumX, sumY, sumXY;
		sumX = Myfu.findSum(data[0]);
		sumY = Myfu.findSum(data[1]);
		sumXY = Myfu.findSumXY(data);
		sb.append("Sxx = \u03A3X\u00B2 - (\u03A3X)\u00B2 / n\r\n");
		sb.append("    = " + Myfu.wDD(Myfu.findSquareSum(data[0]))
				+ " - (" + Myfu.wDD(sumX) + ")\u00B2 / " + jN + "\r\n");
		sb.append("    = " + Myfu.wDD(Sxx) + "\r\n");
		sb.append("\r\n");
		sb.append("Sxy = \u03A3XY - (\u03A3X)(\u03A3Y) / n\r\n");
		sb.append("    = " + Myfu.wDD(sumXY) + " - ("
				+ Myfu.wDD(sumX) + " \u00D7 " + Myfu.wDD(sumY)
				+ ") / " + jN + "\r\n");
		sb.append("    = " + Myfu.wDD(Sxy) + "\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Sets dSlope as a side effect, so it must run before showIntercept. Sample: b = 26 / 49.714 ≈
	 * 0.5230. If every X is equal, Sxx is 0 and the double division gives Infinity or NaN rather
	 * than an exception.
	 */
	private String showSlope() {
		StringBuilder sb = new StringBuilder();
		dSlope = Sxy / Sxx;
		sb.append("  Slope\r\n");
		sb.append("   b = Sxy / Sxx\r\n");
		sb.append("     = " + Myfu.wDD(Sxy) + " / "
				+ Myfu.wDD(Sxx) + "\r\n");
		sb.append("     = " + Myfu.wDD(dSlope) + "\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Sets dIntercept so the line passes through the two means. Sample: a = 6 − 0.5230 × 4.5714 ≈
	 * 3.609.
	 */
	private String showIntercept() {
		StringBuilder sb = new StringBuilder();
		dIntercept = dMeanY - dSlope * dMeanX;
		sb.append("  Y-intercept\r\n");
		sb.append("   a = y\u0305 - b \u00D7 x\u0305\r\n");
		sb.append("     = " + Myfu.wDD(dMeanY) + " - "
				+ Myfu.wDD(dSlope) + " \u00D7 " + Myfu.wDD(dMeanX)
				+ "\r\n");
		sb.append("     = " + Myfu.wDD(dIntercept) + "\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	private String showLinearEquation() {
		StringBuilder sb = new StringBuilder();
		sb.append("  Regression equation:\r\n");
		sb.append("  Yp = " + Myfu.wDD(dIntercept));
		// Sign and magnitude are printed apart so a negative slope reads "− 0.52X" rather than "+
		// -0.52X".
		if (dSlope < 0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dSlope)) + "X" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Accumulates SST, SSR and SSE in one pass over the raw pairs using the fitted line. Least
	 * squares makes SST = SSR + SSE up to rounding; the sample gives 16 ≈ 13.598 + 2.402.
	 */
	private void computeSumOfSquare() {
		SST = 0;
		SSR = 0;
		SSE = 0;
		for (int i = 0; i < jN; i++) {
			SST = SST + Math.pow(data[1][i] - dMeanY, 2);
			double dYp = dIntercept + dSlope * data[0][i];
			SSR = SSR + Math.pow(dYp - dMeanY, 2);
			SSE = SSE + Math.pow(data[1][i] - dYp, 2);
		}
	}

	private String showSumOfSquare() {
		StringBuilder sb = new StringBuilder();
		sb.append("  SST = Total sum of squares\r\n");
		sb.append("      = \u03A3(Y - My)\u00B2\r\n");
		sb.append("      = " + Myfu.wDD(SST) + "\r\n");
		sb.append("\r\n");
		sb.append("  SSR = Regression sum of squares\r\n");
		sb.append("      = \u03A3(Yp - My)\u00B2\r\n");
		sb.append("      = " + Myfu.wDD(SSR) + "\r\n");
		sb.append("\r\n");
		sb.append("  SSE = Error sum of squares\r\n");
		sb.append("      = \u03A3(Y - Yp)\u00B2\r\n");
		sb.append("      = " + Myfu.wDD(SSE) + "\r\n");
		sb.append("\r\n");
		sb.append("  SST = SSR + SSE\r\n");
		sb.append("  " + Myfu.wDD(SST) + " = "
				+ Myfu.wDD(SSR) + " + " + Myfu.wDD(SSE)
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * One-predictor ANOVA with dfR = 1, dfE = n − 2 and dfT = n − 1. Sample: MSR = 13.598, MSE =
	 * 2.402/5 ≈ 0.480, F ≈ 28.3, and the value printed as P(>F) comes from Stat.findRightFromF
	 * with (1, 5). MSE and MST stay in their fields for showCoefDetermination.
	 */
	private String showANOVA() {
		double dF, dP;
		int dfT = jN - 1;
		int dfR = 1;
		int dfE = jN - dfR - 1;
		MSR = SSR / dfR;
		// With n = 2 the line passes through both points and dfE is 0, so MSE becomes NaN or
		// Infinity under double arithmetic.
		MSE = SSE / dfE;
		MST = SST / dfT;
		dF = MSR / MSE;
		dP = Stat.findRightFromF(dfR, dfE, dF);
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE VALIDITY OF THE MODEL\r\n");
		sb.append("for " + sModel + "\r\n");
		sb.append("\r\n");
		sb.append("  ANOVA\r\n");
		sb.append("\r\n");
		sb.append("    |  DF        SS       MS      F \r\n");
		sb.append("----+-------------------------------\r\n");
		sb.append(" Reg|" + Myfu.wJR(4, dfR) + " "
				+ Myfu.wDR2(9, SSR) + " "
				+ Myfu.wDR2(8, MSR) + " "
				+ Myfu.wDR2(6, dF) + "\r\n");
		sb.append(" Err|" + Myfu.wJR(4, dfE) + " "
				+ Myfu.wDR2(9, SSE) + " "
				+ Myfu.wDR2(8, MSE) + "\r\n");
		sb.append("----+-------------------------------\r\n");
		sb.append(" Tot|" + Myfu.wJR(4, dfT) + " "
				+ Myfu.wDR2(9, SST) + "\r\n");
		sb.append("\r\n");
		sb.append("  P(>F) = " + Myfu.wProbDE(dP) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Standard errors, t tests and confidence intervals for the linear coefficients; dVx
	 * recomputes Σ(X − x̄)², which equals Sxx. Sample: SEr = √0.480 ≈ 0.693 and SE(b) ≈
	 * 0.693/√49.714 ≈ 0.0983, so t(b) ≈ 5.32, the square root of the ANOVA F, as expected with one
	 * predictor.
	 */
	private String showConfidenceIntervals() {
		// A local mean shadows the dMeanX field here; both come from the same data row.
		double dMeanX = Myfu.findMean(data[0]);
		double dVx = 0;
		for (int i = 0; i < jN; i++) {
			dVx = dVx + Math.pow(data[0][i] - dMeanX, 2);
		}
		seReg = Math.sqrt(SSE / (jN - 2)); // standard error of regression
		seSlope = seReg / Math.sqrt(dVx);
		// SE(a) = SEr · √(ΣX² / (n·Σ(X − x̄)²)); the sample gives 0.693 × √(196/7/49.714) ≈ 0.520.
		seIntercept = seReg
				* Math.sqrt(Myfu.findSquareSum(data[0]) / jN / dVx);
		StringBuilder sb = new StringBuilder();
		sb.append("Standard Erros(SE)\r\n");
		sb.append("\r\n");
		sb.append("  SE of the regression (SEr)\r\n");
		sb.append("  = \u221A[SSE / (N - 2)]\r\n");
		sb.append("  = " + Myfu.wDD(seReg) + "\r\n");
		sb.append("\r\n");
		sb.append("  SE of the slope\r\n");
		sb.append("  = SEr / \u221A\u03A3(X - x\u0305)\u00B2\r\n");
		sb.append("  = " + Myfu.wDD(seSlope) + "\r\n");
		sb.append("\r\n");
		sb.append("  SE of the intercept\r\n");
		sb.append("  = SEr \u00D7 \u221A[\u03A3X\u00B2 / (n\u03A3(X - x\u0305)\u00B2)]\r\n");
		sb.append("  = " + Myfu.wDD(seIntercept) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");

		double tIntercept, tSlope, pIntercept, pSlope;
		tIntercept = dIntercept / seIntercept;
		tSlope = dSlope / seSlope;
		// Twice Stat.findRightFromT of |t| with n − 2 degrees of freedom is printed as the
		// two-sided P(>|T|).
		pIntercept = 2 * Stat.findRightFromT(jN - 2, Math.abs(tIntercept));
		pSlope = 2 * Stat.findRightFromT(jN - 2, Math.abs(tSlope));
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("    |     Coef     SE      T  P(>|T|)\r\n");
		sb.append("----+--------------------------------\r\n");
		sb.append(" a  |" + Myfu.wDR3(9, dIntercept) + " "
				+ Myfu.wDR3(6, seIntercept) + " "
				+ Myfu.wDR3(6, tIntercept) + " " + Myfu.wDRR(7, pIntercept)
				+ "\r\n");
		sb.append(" b  |" + Myfu.wDR3(9, dSlope) + " "
				+ Myfu.wDR3(6, seSlope) + " "
				+ Myfu.wDR3(6, tSlope) + " " + Myfu.wDRR(7, pSlope)
				+ "\r\n");
		sb.append("\r\n");
		sb.append("  a: intercept\r\n");
		sb.append("  b: slope\r\n");
		sb.append("\r\n");
		sb.append("\r\n");

		double aIntercept, bIntercept, aSlope, bSlope;
		// A significance level of 0.05 prints a 95% heading, and dTvalue comes from
		// Stat.findTfromRight with half that level, 0.025, and n − 2 degrees of freedom.
		double dPercentage = (1 - Myvar.getdSigLevel()) * 100;
		double dTvalue = Stat.findTfromRight(jN - 2, Myvar.getdSigLevel() / 2);
		sb.append(Myfu.wDD(dPercentage) + "% Confidence Interval(CI)\r\n");
		sb.append("\r\n");

		// aIntercept and bIntercept are just the estimate and its SE; the interval is estimate ±
		// t·SE.
		aIntercept = dIntercept;
		bIntercept = seIntercept;
		sb.append("  CI for the intercept\r\n");
		sb.append("  = " + Myfu.wDD(dIntercept) + " \u00B1 ("
				+ Myfu.wDD(dTvalue) + ")("
				+ Myfu.wDD(seIntercept) + ")\r\n");
		sb.append("  = " + Myfu.wDD(dIntercept) + " \u00B1 "
				+ Myfu.wDD(bIntercept * dTvalue) + "\r\n");
		sb.append("  = ("
				+ Myfu.wDD(aIntercept - dTvalue * bIntercept)
				+ ", "
				+ Myfu.wDD(aIntercept + bIntercept * dTvalue)
				+ ")\r\n");
		sb.append("\r\n");

		aSlope = dSlope;
		bSlope = seSlope;
		sb.append("  CI for the slope\r\n");
		sb.append("  = " + Myfu.wDD(dSlope) + " \u00B1 ("
				+ Myfu.wDD(dTvalue) + ")("
				+ Myfu.wDD(seSlope) + ")\r\n");
		sb.append("  = " + Myfu.wDD(dSlope) + " \u00B1 "
				+ Myfu.wDD(bSlope * dTvalue) + "\r\n");
		sb.append("  = ("
				+ Myfu.wDD(aSlope - dTvalue * bSlope) + ", "
				+ Myfu.wDD(aSlope + bSlope * dTvalue) + ")\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	private void findLinearYp () {
		for (int i=0; i<iLess; i++){
			dYp[i][0] = dIntercept;
			dYp[i][0] = dYp[i][0] + dSlope * data[0][i];
		}
	}

	/**
	 * Standardized residuals for the linear plot: the pairs are copied, sorted together by X,
	 * turned into Y − (a + bX), and then scaled by Myfu.findSampleSD of those residuals.
	 */
	private void makeStandardizedResidualsLinear() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			// After pass i, position i holds the smallest remaining X; each X swap is mirrored on
			// Y so pairs stay intact, and equal X values are never swapped.
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			double dYp = dIntercept + dXs[i] * dSlope; 
			dResidual[i] = dYs[i] - dYp;
		}
		double dStandardDeviationOfResidual
			= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			// When the spread is at or below EPS, as when every point lies on the line, the raw
			// residuals are kept instead of being divided by a near-zero value.
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * Draws the residuals as text on a 13-row by 33-column grid. Row 6 is residual 0 and each row
	 * step is 2/3 of a standard deviation, so rows 0, 3, 6, 9 and 12 carry the labels −4, −2, 0, 2
	 * and 4. Columns span X from its smallest to its largest value, and points outside the grid
	 * are clamped onto its edge.
	 */
	private String showResidualPlot(){
		int i, j;
		int jW = 13;
		int jL = 33;
		String[][] array = new String[jW][jL];
		double dXmax = Myfu.findMax(data[0]);
		double dXmin = Myfu.findMin(data[0]);
		double dXRange = dXmax - dXmin;
		double x, y;
		// first, fill the array with blanks:
		for (i=jW-1; i>-1; i--){
			for (j=0; j<jL; j++){
				array[i][j] = " ";
			}
		}
		// calculate x locations and y locations
		// and plot:
		for (i=0; i<jN; i++){
			// Maps X linearly onto columns 0 to 32, adding 0.5 so truncation rounds: with X from 1
			// to 9, X = 4 gives 3/8 × 32 + 0.5 = 12.5, column 12. If every X is equal the range is
			// 0, the quotient is NaN, and (int) NaN is 0, so every point lands in column 0.
			x = (dXs[i] - dXmin) / dXRange * (jL - 1) + 0.5;
			// Scales a residual by 1.5 rows and centres it on row 6, with +0.5 for rounding:
			// residual 1.2 gives 8.3, row 8; residual −4 gives 0.5, row 0; lower values still end
			// in row 0 through truncation or the clamp below.
			y = dResidual[i] * 3 / 2 + (6) + 0.5;
			int ix = (int) x;
			int iy = (int) y;
			if (ix<0) {
				ix = 0;
			}
			if (ix>jL-1) {
				ix = jL-1;
			}
			if (iy<0) {
				iy = 0; 
			}	
			if (iy>jW-1) {
				iy = jW-1;
			}
			// A second point in an occupied cell just rewrites "O", so overlapping points show as
			// one.
			array[iy][ix] = "O";
		}
		// put horizontal axis
		for (j=0; j<jL; j++){
			// Blank cells of row 6 become the zero axis while plotted points there are kept; the
			// == test matches because every blank cell holds the same interned " " literal.
			if (array[6][j] == " "){
				array[6][j] = "-";
			}
		}
		// write the Plot:
		StringBuilder sb = new StringBuilder();
		sb.append("STANDARDIZED RESIDUAL PLOT\r\n");
		sb.append("\r\n");
		// The border's + marks sit over grid columns 0, 8, 16, 24 and 32, one eighth of the X
		// range apart.
		String b = " +-------+-------+-------+-------+";
		sb.append(b + "\r\n");
		String s;
		for (i=jW-1; i>-1; i--){
			// Rows are written from 12 down to 0 so positive residuals appear at the top; every
			// third row gets + frame marks and the label i/3·2 − 4.
			int iRem = i%3;
			if (iRem == 0) {
				s = "+";
			} else {
				s = "|";
			}
			for (j=0; j<jL; j++) {
				s = s + array[i][j];
			}
			if (iRem ==0) {
				s = s + "+" + (i/3*2 - 4);
			} else {
				s = s + "|";
			}
			sb.append(s + "\r\n");
		}
		sb.append(b + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Predictions are recomputed as a + bX for each original pair in input order rather than read
	 * from dYp.
	 */
	private String showPredictedValues() {
		StringBuilder sb = new StringBuilder();
		sb.append("PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp\r\n");
		sb.append("----------------------------------\r\n");
		for (int i = 0; i < jN; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, dIntercept + data[0][i]
					* dSlope)
					+ "\r\n");
		}
		sb.append("----------------------------------\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Each setMatrixBeta method sets its model's coefficient count and makes every pair a
	 * design-matrix row; it must run before the copy method, which sizes dDataForReg from iBetaSu
	 * and iLess.
	 */
	private void setMatrixBetaThree() {
		iBetaSu = 3;
		iLess = jN;
	}

	/**
	 * Four coefficients, a to d, for the cubic.
	 */
	private void setMatrixBetaFour() {
		iBetaSu = 4;
		iLess = jN;
	}

	/**
	 * Five coefficients, a, b, c, d and f, for the quartic.
	 */
	private void setMatrixBetaFive() {
		iBetaSu = 5;
		iLess = jN;
	}

	/**
	 * Two coefficients, intercept and slope, for every transformed straight-line model.
	 */
	private void setMatrixBetaTwo() {
		iBetaSu = 2;
		iLess = jN;
	}
	
	/**
	 * Fitted values on the transformed scale: β0 plus each coefficient times its regressor row,
	 * with dDataForReg row k pairing with dBeta[k + 1].
	 */
	private void findYpBetaThree() {
		for (int i=0; i<iLess; i++){
			dYp[i][0] = dBeta[0][0];
			dYp[i][0] = dYp[i][0] + dBeta[1][0] * dDataForReg[0][i];
			dYp[i][0] = dYp[i][0] + dBeta[2][0] * dDataForReg[1][i];
		}		
	}

	/**
	 * Cubic version: regressor rows x, x² and x³ pair with dBeta[1] to dBeta[3].
	 */
	private void findYpBetaFour() {
		for (int i=0; i<iLess; i++){
			dYp[i][0] = dBeta[0][0];
			dYp[i][0] = dYp[i][0] + dBeta[1][0] * dDataForReg[0][i];
			dYp[i][0] = dYp[i][0] + dBeta[2][0] * dDataForReg[1][i];
			dYp[i][0] = dYp[i][0] + dBeta[3][0] * dDataForReg[2][i];
		}		
	}

	/**
	 * Quartic version with four regressor rows.
	 */
	private void findYpBetaFive() {
		for (int i=0; i<iLess; i++){
			dYp[i][0] = dBeta[0][0];
			dYp[i][0] = dYp[i][0] + dBeta[1][0] * dDataForReg[0][i];
			dYp[i][0] = dYp[i][0] + dBeta[2][0] * dDataForReg[1][i];
			dYp[i][0] = dYp[i][0] + dBeta[3][0] * dDataForReg[2][i];
			dYp[i][0] = dYp[i][0] + dBeta[4][0] * dDataForReg[3][i];
		}		
	}

	/**
	 * Two-coefficient version; the fitted value stays on whatever scale the copy method
	 * transformed y to.
	 */
	private void findYpBetaTwo() {
		for (int i=0; i<iLess; i++){
			dYp[i][0] = dBeta[0][0];
			dYp[i][0] = dYp[i][0] + dBeta[1][0] * dDataForReg[0][i];
		}		
	}

	/**
	 * Averages each dDataForReg row over iLess pairs; testValidityOfModelWithANOVA uses the last,
	 * response, mean as ȳ, so this must run after the copy method fills dDataForReg.
	 */
	private void findMeanOfDataForReg(){
		dMeanOfDataForReg = new double[iBetaSu];
		double dSum;
		int i, j;
		for (i=0; i<iBetaSu; i++){
			dSum = 0;
			for (j=0; j<iLess; j++){
				dSum += dDataForReg[i][j];
			}
			dMeanOfDataForReg[i] = dSum/iLess;
		}
	}

	/**
	 * Allocates fresh matrices from iLess and iBetaSu; it must follow the setMatrixBeta call and
	 * precede setMatrixInitialValues, which fills them.
	 */
	private void setMatrixDimension() {
		dX = new double[iLess][iBetaSu];
		dXt = new double[iBetaSu][iLess];
		dXtX = new double[iBetaSu][iBetaSu];
		dXtXinverse = new double[iBetaSu][iBetaSu];
		dY = new double[iLess][1];
		dXtY = new double[iBetaSu][1];
		dBeta = new double[iBetaSu][1];
		dYp = new double[iLess][1];
	}

	/**
	 * Builds Xᵗ with a row of ones for the intercept followed by the regressor rows, mirrors it
	 * into X, and copies the last dDataForReg row into y. For a quadratic, the pair X = 2, Y = 5
	 * gives the design row (1, 2, 4) and the y entry 5.
	 */
	private void setMatrixInitialValues() {
		for (int j=0; j<iLess; j++){
			dXt[0][j] = 1;
		}
		for (int i=1; i<iBetaSu; i++){
			for (int j=0; j<iLess; j++){
				dXt[i][j]=dDataForReg[i-1][j];
			}
		}
		for (int i=0; i<iBetaSu; i++){
			for (int j=0; j<iLess; j++){
				dX[j][i]=dXt[i][j];
			}
		}
		for (int j=0; j<iLess; j++){
			dY[j][0] = dDataForReg[iBetaSu-1][j];
		}
	}

	/**
	 * Triple loop for the symmetric iBetaSu × iBetaSu product XᵗX; because of the intercept
	 * column, entry [0][0] equals n.
	 */
	private void findXtX() {
		for (int i=0; i<iBetaSu; i++){
			for (int j=0; j<iBetaSu; j++){
				dXtX[i][j] = 0;
				for (int k=0; k<iLess; k++){
					dXtX[i][j] += dXt[i][k] * dX[k][j];
				}
			}
		}
	}

	/**
	 * Xᵗy, one entry per coefficient; entry 0 is the sum of the response row.
	 */
	private void findXtY() {
		for (int i=0; i<iBetaSu; i++){
			dXtY[i][0] = 0;
			for (int k=0; k<iLess; k++){
				dXtY[i][0] += dXt[i][k] * dY[k][0];
			}
		}
	}

	/**
	 * Solves the normal equations by multiplying the stored inverse with Xᵗy, so dXtXinverse must
	 * already hold Mymat's inverse of dXtX.
	 */
	private void findBeta() {
		for (int i=0; i<iBetaSu; i++){
			dBeta[i][0] = 0;
			for (int k=0; k<iBetaSu; k++){
				double a = dXtXinverse[i][k] * dXtY[k][0];
				dBeta[i][0] = dBeta[i][0] + a; 
			}
		}	
	}

	/**
	 * Prints the original X and Y beside the polynomial fitted values in dYp, which need no
	 * back-transformation, then the X and Y means.
	 */
	private String showXYYp() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, dYp[i][0]) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * ANOVA on the transformed response: SSR and SST are centred on the mean of the last
	 * dDataForReg row, and SSE compares y with dYp. A quadratic with 7 pairs gives DFT = 6, DFR =
	 * 2 and DFE = 4. MSE stays in its field for the testCoefficients methods, so this must run
	 * before them.
	 */
	private String testValidityOfModelWithANOVA() {
		SSR = 0;
		SSE = 0;
		SST = 0;
		for (int i=0; i<iLess; i++) {
			SSR = SSR + Math.pow(dYp[i][0] - dMeanOfDataForReg[iBetaSu-1], 2.0);
			SSE = SSE + Math.pow(dY[i][0] - dYp[i][0], 2.0);
			SST = SST + Math.pow(dY[i][0] - dMeanOfDataForReg[iBetaSu-1] , 2.0);
		}
		DFT = jN - 1;
		DFR = iBetaSu - 1;
		DFE = DFT - DFR;
		// A zero product means n = 1 or as many coefficients as points (DFE = 0), where MSE would
		// divide by zero; the method then returns a note without setting the mean squares.
		if ((DFT * DFR * DFE) == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("ANOVA table cannot be constructed.\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		MSR = SSR / DFR;
		MSE = SSE / DFE;
		MST = SST / DFT;
		dVar = MSE;
		double dF = MSR / MSE;
		double dP = Stat.findRightFromF(DFR, DFE, dF);
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE VALIDITY OF THE MODEL\r\n");
		sb.append("for " + sModel + "\r\n");
		sb.append("\r\n");
		sb.append(" Src|  DF        SS       MS      F \r\n");
		sb.append("----+-------------------------------\r\n");
		sb.append(" Reg|" + Myfu.wJR(4, DFR) + " "
				+ Myfu.wDR2(9, SSR) + " "
				+ Myfu.wDR2(8, MSR) + " ");
		// F at or above HUGE, as from a near-exact fit, goes through a different Myfu writer than
		// ordinary values.
		if ( dF < HUGE) {
			sb.append(Myfu.wDR2(6, dF) + "\r\n");
		} else {
			sb.append(Myfu.wDEx2(dF) + "\r\n");
		}
		sb.append(" Err|" + Myfu.wJR(4, DFE) + " "
				+ Myfu.wDR2(9, SSE) + " "
				+ Myfu.wDR2(8, MSE) + "\r\n");
		sb.append("----+-------------------------------\r\n");
		sb.append(" Tot|" + Myfu.wJR(4, DFT) + " "
				+ Myfu.wDR2(9, SST) + "\r\n");
		sb.append("\r\n");
		sb.append("     P(>F) = " + Myfu.wProbDE(dP) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * R² and adjusted R² from the fields left by the preceding ANOVA. Linear sample: R² = 1 −
	 * 2.402/16 ≈ 85.0% and adjusted R² = 1 − 0.480/2.667 ≈ 82.0%. For transformed models both are
	 * on the linearized scale.
	 */
	private String showCoefDetermination() {
		double r2 = 1 - SSE/SST; 
		double ar2 = 1 - MSE/MST; 
		StringBuilder sb = new StringBuilder();
		sb.append("     R\u00B2 = 1 - SSE/SST = "
				+ Myfu.wDD2(r2*100) + "%\r\n");
		sb.append(" Adj R\u00B2 = 1 - MSE/MST = "
				+ Myfu.wDD2(ar2*100) + "%\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// From here quadratic regression follows:
	
	private String doQuadraticReg() {
		// Quadratic least-squares fit on the columns x and x². The steps run in order: coefficient
		// count, transformed rows, row means, matrix sizes, matrix contents, XᵗX and Xᵗy, and the
		// determinant check before inverting.
		sModel = "y = a + bx + cx\u00B2";
		sLinearModel = "y = a + bx + cx\u00B2";
		setMatrixBetaThree();
		copyDataForReg2();
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		// Only an exactly zero determinant is rejected; fewer than three distinct X values make
		// XᵗX singular in exact arithmetic, but anything else returned by Mymat is inverted
		// however small.
		if (deter == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!");
			return new String(sb);
		}
		// findBeta and findYpBetaThree must run before any output, since the equation writer,
		// residuals and tables read dBeta and dYp.
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaThree();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle2());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		sb.append(writeQuadraticRegEq());
		sb.append(Mysu.showRegressionQuadratic(kX,kY,dBeta));
		makeStandardizedResidualsQuadratic();
		sb.append(showResidualPlot());
		sb.append(showXYYp());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients2());
		return new String(sb);
	}

	/**
	 * Rows are x, x² and y for each pair; jN then comes from the row length, which equals iLess.
	 */
	private void copyDataForReg2() { // for quadratic regression:
		int i;
		dDataForReg = new double[iBetaSu][iLess];
		for (i=0; i < iLess; i++){
			dDataForReg[0][i] = data[0][i];
			dDataForReg[1][i] = Math.pow(data[0][i], 2.0);
			dDataForReg[2][i] = data[1][i];
		}
		jN = dDataForReg[0].length;
    }
	
	private String showTitle2() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE QUADRATIC REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Builds "Yp = a ± |b|X ± |c|X²", printing each sign apart from its magnitude.
	 */
	private String writeQuadraticRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("QUADRATIC REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X");
		if (dBeta[2][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[2][0])) + "X\u00B2" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Quadratic residuals y − (β0 + β1x + β2x²) at the sorted X, scaled by their Myfu.findSampleSD
	 * unless that is at or below EPS.
	 */
	private void makeStandardizedResidualsQuadratic() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] = dYs[i] - (dBeta[0][0] + dBeta[1][0] * dXs[i] + dBeta[2][0] * Math.pow(dXs[i], 2.0));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}

	/**
	 * Each SE is √(MSE · [(XᵗX)⁻¹]ii), t = coefficient / SE, and the printed p-value is twice
	 * Stat.findRightFromT of |t| with n − 3 degrees of freedom here. Confidence limits are
	 * coefficient ± t(α/2)·SE. MSE comes from testValidityOfModelWithANOVA, which must run first.
	 */
	private String testCoefficients2() {
		int  i, df = iLess - iBetaSu;
		// Fixed labels for exactly three coefficients, matching iBetaSu = 3.
		String[] s = {"    a ", "    b ", "    c "};
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			// MSE times the i-th diagonal of (XᵗX)⁻¹ is that coefficient's estimated variance.
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// from here cubic regression follows:

	private String doCubicReg() {
		// Cubic fit on x, x² and x³ with the quadratic's step order and four coefficients; fewer
		// than four distinct X values make XᵗX singular in exact arithmetic.
		sModel = "y = a + bx + cx\u00B2 + dx\u00B3";
		sLinearModel = "y = a + bx + cx\u00B2 + dx\u00B3";
		setMatrixBetaFour();
		copyDataForReg3();
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaFour();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle3());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		sb.append(writeCubicRegEq());
		sb.append(Mysu.showRegressionCubic(kX,kY,dBeta));
		makeStandardizedResidualsCubic();
		sb.append(showResidualPlot());
		sb.append(showXYYp());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients3());
		return new String(sb);
	}

	/**
	 * Rows are x, x², x³ and y.
	 */
	private void copyDataForReg3() { // for cubic regression:
		int i;
		dDataForReg = new double[iBetaSu][iLess];
		for (i=0; i < iLess; i++){
			dDataForReg[0][i] = data[0][i];
			dDataForReg[1][i] = Math.pow(data[0][i], 2.0);
			dDataForReg[2][i] = Math.pow(data[0][i], 3.0);
			dDataForReg[3][i] = data[1][i];
		}
		jN = dDataForReg[0].length;
    }

	private String showTitle3() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE CUBIC REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	private String writeCubicRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("CUBIC REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X");
		if (dBeta[2][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[2][0])) + "X\u00B2");
		if (dBeta[3][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[3][0])) + "X\u00B3" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Cubic residuals at the sorted X, scaled as in the other residual methods.
	 */
	private void makeStandardizedResidualsCubic() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] = dYs[i] - (dBeta[0][0] + dBeta[1][0] * dXs[i] + dBeta[2][0] * Math.pow(dXs[i], 2.0) + dBeta[3][0] * Math.pow(dXs[i], 3.0));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * Same tests as the quadratic with four labels and n − 4 degrees of freedom; the labels are
	 * written inside the loop but hold the same four strings whichever pass writes them.
	 */
	private String testCoefficients3() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "   a ";
			s[1] = "   b ";
			s[2] = "   c ";
			s[3] = "   d ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// from here quartic regression follows:
	
	private String doQuarticReg() {
		// Quartic fit on x through x⁴ with five coefficients, labelled a, b, c, d and f in the
		// printed model and tests; the step order matches the quadratic.
		sModel = "y = a + bx + cx\u00B2 + dx\u00B3 + fx\u2074";
		sLinearModel = "y = a + bx + cx\u00B2 + dx\u00B3 + fx\u2074";
		setMatrixBetaFive();
		copyDataForReg13();
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaFive();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle13());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		sb.append(writeQuarticRegEq());
		sb.append(Mysu.showRegressionQuartic(kX,kY,dBeta));
		makeStandardizedResidualsQuartic();
		sb.append(showResidualPlot());
		sb.append(showXYYp());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients13());
		return new String(sb);
	}

	/**
	 * Rows are x, x², x³, x⁴ and y.
	 */
	private void copyDataForReg13() { // for quartic regression:
		int i;
		dDataForReg = new double[iBetaSu][iLess];
		for (i=0; i < iLess; i++){
			dDataForReg[0][i] = data[0][i];
			dDataForReg[1][i] = Math.pow(data[0][i], 2.0);
			dDataForReg[2][i] = Math.pow(data[0][i], 3.0);
			dDataForReg[3][i] = Math.pow(data[0][i], 4.0);
			dDataForReg[4][i] = data[1][i];
		}
		jN = dDataForReg[0].length;
    }

	private String showTitle13() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE QUARTIC REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Same sign-then-magnitude layout as the lower-degree writers, extended to the X⁴ term.
	 */
	private String writeQuarticRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("QUARTIC REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X");
		if (dBeta[2][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[2][0])) + "X\u00B2");
		if (dBeta[3][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[3][0])) + "X\u00B3" );
		if (dBeta[4][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[4][0])) + "X\u2074" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Quartic residuals at the sorted X.
	 */
	private void makeStandardizedResidualsQuartic() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] = dYs[i] - (dBeta[0][0] + dBeta[1][0] * dXs[i] + dBeta[2][0] * Math.pow(dXs[i], 2.0) + dBeta[3][0] * Math.pow(dXs[i], 3.0) + dBeta[4][0] * Math.pow(dXs[i], 4.0));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * Five labels and n − 5 degrees of freedom; otherwise the same tests as the quadratic.
	 */
	private String testCoefficients13() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "   a ";
			s[1] = "   b ";
			s[2] = "   c ";
			s[3] = "   d ";
			s[4] = "   f ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	// from here square root regression follows:
	
	private String doSquareRootReg() {
		// Square-root model y = √(a + bx), fitted as the straight line y² = a + bx, so the
		// coefficient tests belong to the squared form named in sLinearModel.
		sModel = "y = \u221A(a + bx)";
		sLinearModel = "y\u00B2 = a + bx";
		setMatrixBetaTwo();
		copyDataForReg40();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle40());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		// The report stops after the data table when any y is negative, since √(a + bx) cannot
		// produce a negative y.
		if (bBadPair) {
			sb.append("Negative y value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeSquareRootRegEq());
		sb.append(Mysu.showRegressionSquareRoot(kX,kY,dBeta));
		makeStandardizedResidualsSquareRoot();
		sb.append(showResidualPlot());
		sb.append(showXYYp40());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients40());
		return new String(sb);
	}
		
	/**
	 * Squares each nonnegative y into the response row and keeps the original pair in dDataPart
	 * for the prediction table and residuals; a negative y raises bBadPair and leaves that column
	 * at 0.
	 */
	private void copyDataForReg40() { // for square root regression (40):
		dDataForReg = new double[iBetaSu][iLess];
		dDataPart = new double[iBetaSu][iLess];
		dLower = 0;
		for (int i=0; i < iLess; i++){
			if (data[1][i] < 0 ) {
				bBadPair = true;
			} else {
				dDataPart[0][i] = data[0][i];
				dDataPart[1][i] = data[1][i];
				dDataForReg[0][i] = data[0][i];
				dDataForReg[1][i] = Math.pow(data[1][i], 2.0);
			}
		}
		jN = dDataForReg[0].length;
	}
	
	private String showTitle40() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE SQUARE ROOT REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Prints the fit both in the linear y² form and as the square root that gives y in original
	 * units.
	 */
	private String writeSquareRootRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("SQUARE ROOT REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp\u00B2 = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X, or\r\n");
		sb.append("Yp = \u221A(" + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X)" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Takes the pairs from dDataPart rather than data.
	 */
	private void makeStandardizedResidualsSquareRoot() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = dDataPart[0][i];
			dYs[i] = dDataPart[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			// a + bx at the sorted X is the fitted y², so its square root is the predicted y. A
			// negative fitted a + bx makes Math.sqrt return NaN.
			dResidual[i] =  dYs[i] - Math.sqrt(dBeta[0][0] + dBeta[1][0] * dXs[i]);
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * dYp holds fitted y², so its square root is the predicted y; a negative fitted y² prints as
	 * NaN.
	 */
	private String showXYYp40() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < jN; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, dDataPart[0][i]) + " ");
			sb.append(Myfu.wDR(8, dDataPart[1][i]) + " ");
			sb.append(Myfu.wDR(12, Math.sqrt(dYp[i][0])) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Two-coefficient tests on the y² scale with n − 2 degrees of freedom, after which both
	 * p-values are written again through Myfu.wProbDE.
	 */
	private String testCoefficients40() {
		int  i, df = jN - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR(8,b[i]) + " "
			+Myfu.wDR(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// from here square root regression 2 follows:
	
	private String doSquareRootReg2() {
		// Fits y = a + b√x as a straight line in √x; only x is transformed, so fitted values and
		// residuals are already in y units.
		sModel = "y = a + b\u221Ax";
		sLinearModel = "y = a + b\u221Ax";
		setMatrixBetaTwo();
		copyDataForReg41();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle41());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		// A negative x has no real square root.
		if (bBadPair) {
			sb.append("Negative x value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeSquareRootRegEq2());
		sb.append(Mysu.showRegressionSquareRoot2(kX,kY,dBeta));
		makeStandardizedResidualsSquareRoot2();
		sb.append(showResidualPlot());
		sb.append(showXYYp41());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients41());
		return new String(sb);
	}
		
	/**
	 * The regressor row is √x and the response is y unchanged; a negative x raises bBadPair
	 * instead.
	 */
	private void copyDataForReg41() { // for square root regression (41):
		dDataForReg = new double[iBetaSu][iLess];
		dLower = 0;
		for (int i=0; i < iLess; i++){
			if (data[0][i] < 0 ) {
				bBadPair = true;
			} else {
				dDataForReg[0][i] = Math.sqrt(data[0][i]);
				dDataForReg[1][i] = data[1][i];
			}
		}
		jN = dDataForReg[0].length;
	}
	private String showTitle41() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE SQUARE ROOT REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
		
	private String writeSquareRootRegEq2() {
		StringBuilder sb = new StringBuilder();
		sb.append("SQUARE ROOT REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "\u221AX" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Residuals y − (a + b√x) at the sorted X.
	 */
	private void makeStandardizedResidualsSquareRoot2() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] = dYs[i] - (dBeta[0][0] + dBeta[1][0] * Math.sqrt(dXs[i]));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * y is not transformed, so dYp is printed as it is.
	 */
	private String showXYYp41() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, dYp[i][0]) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Two-coefficient tests for y = a + b√x with n − 2 degrees of freedom.
	 */
	private String testCoefficients41() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR(8,b[i]) + " "
			+Myfu.wDR(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	
	// from here exponential regression follows:
	
	private String doExpReg() {
		// Exponential model y = e^(a + bx), fitted as ln y = a + bx; a and b in the tests are the
		// log-scale coefficients.
		sModel = "y = e^(a + bx)";
		sLinearModel = "Ln(y) = a + bx";
		setMatrixBetaTwo();
		copyDataForReg5();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle5());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		// The logarithm needs every y above 0.
		if (bBadPair) {
			sb.append("Nonpositive y value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeExpRegEq());
		sb.append(Mysu.showRegressionExp(kX,kY,dBeta));
		makeStandardizedResidualsExp();
		sb.append(showResidualPlot());
		sb.append(showXYYp5());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients5());
		return new String(sb);
	}

	/**
	 * The response row is ln y; a y at or below 0 raises bBadPair.
	 */
	private void copyDataForReg5() { // for exponential regression:
		dDataForReg = new double[iBetaSu][iLess];
		dLower = 0;
		for (int i=0; i < iLess; i++){
			if (data[1][i] > 0 ) {
				dDataForReg[0][i] = data[0][i];
				dDataForReg[1][i] = Math.log(data[1][i]);
			} else {
				bBadPair = true;
			}
		}
		jN = dDataForReg[0].length;
    }

	private String showTitle5() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE EXPONENTIAL REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Shows the fit in four equivalent forms.
	 */
	private String writeExpRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("EXPONENTIAL REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Ln(Yp) = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X, or\r\n");
		sb.append("Yp = e ^ (" + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X), or\r\n");
		// e^a and e^b rewrite the fit as Yp = e^a · (e^b)^x; with a = 0.5 and b = 0.2 that is Yp ≈
		// 1.6487 · 1.2214^x.
		double b0 = Math.exp(dBeta[0][0]);
		double b1 = Math.exp(dBeta[1][0]);
		sb.append("Yp = " + Myfu.wDD(b0) + " * e ^ (" + Myfu.wDD(dBeta[1][0]) +
				"x),  or\r\n");
		sb.append("Yp = " + Myfu.wDD(b0) + " * " + Myfu.wDD(b1) + "^x\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Residuals use the original y, so their spread is in y units even though the fit minimised
	 * errors in ln y.
	 */
	private void makeStandardizedResidualsExp() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			// a + bx is on the ln(y) scale; exp brings it back to y before the residual is taken.
			dResidual[i] =  dYs[i] - Math.exp(dBeta[0][0] + dBeta[1][0] * dXs[i]);
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * dYp holds fitted ln y, so exp recovers the predicted y.
	 */
	private String showXYYp5() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, Math.exp(dYp[i][0])) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Coefficient tests on the ln y scale, where b is the change in ln y per unit of x; n − 2
	 * degrees of freedom.
	 */
	private String testCoefficients5() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR(8,b[i]) + " "
			+Myfu.wDR(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	// from here logarithmic regression follows:
	
	private String doLnReg() {
		// Logarithmic model y = a + b·ln x; only X is transformed.
		sModel = "y = a + b\u00B7Ln(x)";
		sLinearModel = "y = a + b\u00B7Ln(x)";
		setMatrixBetaTwo();
		copyDataForReg6();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle6());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		if (bBadPair) {
			sb.append("Nonpositive x value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeLnRegEq());
		sb.append(Mysu.showRegressionLn(kX,kY,dBeta));
		makeStandardizedResidualsLn();
		sb.append(showResidualPlot());
		sb.append(showXYYp6());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients6());
		return new String(sb);
	}
	
	/**
	 * The regressor row is ln x; an x at or below 0 raises bBadPair. The flag is cleared first so
	 * a rejection from an earlier run does not carry over.
	 */
	private void copyDataForReg6() { // for logarithmic regression:
		dDataForReg = new double[iBetaSu][iLess];
		bBadPair = false;
		for (int i=0; i < iLess; i++){
			if (data[0][i] > 0 ) {
				dDataForReg[0][i] = Math.log(data[0][i]);
				dDataForReg[1][i] = data[1][i];
			} else {
				bBadPair = true;
			}
		}
		jN = dDataForReg[0].length;
    }
	
	private String showTitle6() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE LOGARITHMIC REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	private String writeLnRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("LOGARITHMIC REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "Ln(X)" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Residuals y − (a + b·ln x) at the sorted X; the bBadPair check in doLnReg has already ruled
	 * out nonpositive x.
	 */
	private void makeStandardizedResidualsLn() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] =  dYs[i] - (dBeta[0][0] + dBeta[1][0] * Math.log(dXs[i]));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * ln x sits only on the regressor side, so dYp is already a predicted y.
	 */
	private String showXYYp6() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, dYp[i][0]) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Tests for a and b of y = a + b·ln x with n − 2 degrees of freedom.
	 */
	private String testCoefficients6() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// from here Power regression follows:
	
	private String doPowerReg() {
		// Power model y = a·x^b fitted as ln y = a + b·ln x, so the printed multiplier is e^a
		// while the exponent is b itself.
		sModel = "y = ax^b";
		sLinearModel = "Ln(y) = a + b\u00B7Ln(x)";
		setMatrixBetaTwo();
		copyDataForReg7();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle7());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		// Both logarithms need positive values, so one nonpositive x or y rejects the data.
		if (bBadPair) {
			sb.append("Nonpositive x and y value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writePowerRegEq());
		sb.append(Mysu.showRegressionPower(kX,kY,dBeta));
		makeStandardizedResidualsPower();
		sb.append(showResidualPlot());
		sb.append(showXYYp7());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients7());
		return new String(sb);
	}

	/**
	 * Both rows are logarithms; the flag is cleared first and raised when either value of a pair
	 * is nonpositive.
	 */
	private void copyDataForReg7() { // for power regression:
		dDataForReg = new double[iBetaSu][iLess];
		bBadPair = false;
		for (int i=0; i < iLess; i++){
			if (data[0][i] > 0 && data[1][i] > 0 ) {
				dDataForReg[0][i] = Math.log(data[0][i]);
				dDataForReg[1][i] = Math.log(data[1][i]);
			} else {
				bBadPair = true;
			}
		}
		jN = dDataForReg[0].length;
    }
	
	private String showTitle7() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE POWER REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	private String writePowerRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("POWER REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Ln(Yp) = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "Ln(X)" + ", or\r\n");
		// Example: a = 0.7 and b = 1.5 print as Yp = 2.0138X^1.5.
		double b0 = Math.exp(dBeta[0][0]);
		double b1 = dBeta[1][0];
		sb.append("Yp = " + Myfu.wDD(b0) + "X^" + Myfu.wDD(b1) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * The predicted y is e^(a + b·ln x) = e^a·x^b.
	 */
	private void makeStandardizedResidualsPower() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] =  dYs[i] - Math.exp(dBeta[0][0] + dBeta[1][0] * Math.log(dXs[i]));
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * exp turns the fitted ln y back into a predicted y.
	 */
	private String showXYYp7() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, Math.exp(dYp[i][0])) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Tests the intercept of ln y = a + b·ln x, the log of the multiplier, and the exponent b.
	 */
	private String testCoefficients7() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	// from here reciprocal regression follows:
	
	private String doReciprocalReg() {
		// Reciprocal model y = a + b/x; the regressor row is 1/x and y is untransformed.
		sModel = "y = a + b/x";
		sLinearModel = "y = a + b(1/x)";
		setMatrixBetaTwo();
		copyDataForReg8();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle8());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		if (bBadPair) {
			sb.append("Zero(s) for x cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeReciprocalRegEq());
		sb.append(Mysu.showRegressionReciprocal(kX,kY,dBeta));
		makeStandardizedResidualsReciprocal();
		sb.append(showResidualPlot());
		sb.append(showXYYp8());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients8());
		return new String(sb);
	}

	/**
	 * x = 0 raises bBadPair because 1/x would be infinite; the flag is cleared before the scan.
	 */
	private void copyDataForReg8() { // for reciprocal regression:
		dDataForReg = new double[iBetaSu][iLess];
		bBadPair = false;
		for (int i=0; i < iLess; i++){
			if (data[0][i] == 0 ) {
				bBadPair = true;
			} else {
				dDataForReg[0][i] = 1 / data[0][i];
				dDataForReg[1][i] = data[1][i];
			}
		}
		jN = dDataForReg[0].length;
    }
	
	private String showTitle8() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE RECIPROCAL REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Prints the fit as a ± |b|/X.
	 */
	private String writeReciprocalRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("RECIPROCAL REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "/X" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Residuals y − (a + b/x) at the sorted X.
	 */
	private void makeStandardizedResidualsReciprocal() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			dResidual[i] =  dYs[i] - (dBeta[0][0] + dBeta[1][0] / dXs[i]);
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}

	/**
	 * y is untransformed, so dYp is printed directly.
	 */
	private String showXYYp8() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, dYp[i][0]) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Tests on the untransformed y scale with n − 2 degrees of freedom.
	 */
	private String testCoefficients8() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	// from here rational regression follows:
	
	private String doRationalReg() {
		sModel = "y = ax / (b+x)";
		sLinearModel = "1/y = a + b(1/x)";
		setMatrixBetaTwo();
		copyDataForReg81();
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle81());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		if (bBadPair) {
			sb.append("Zero(s) for x or y cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeRationalRegEq());
		sb.append(Mysu.showRegressionRational(kX,kY,dBeta));
		makeStandardizedResidualsRational();
		sb.append(showResidualPlot());
		sb.append(showXYYp81());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients81());
		return new String(sb);
	}
	
	private void copyDataForReg81() { // for rational regression:
		dDataForReg = new double[iBetaSu][iLess];
		bBadPair = false;
		for (int i=0; i < iLess; i++){
			if (data[0][i] == 0 || data[1][i] == 0) {
				bBadPair = true;
			} else {
				dDataForReg[0][i] = 1 / data[0][i];
				dDataForReg[1][i] = 1 / data[1][i];
			}
		}
		jN = dDataForReg[0].length;
    }
	
	private String showTitle81() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE RATIONAL REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	private String writeRationalRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("RATIONAL REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("1/Yp = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "/X  or\r\n");
		double a, b;
		// Converts the line back: 1/y = β0 + β1/x gives y = x/(β0x + β1) = (1/β0)x / (β1/β0 + x).
		// With β0 = 0.5 and β1 = 2 it prints Yp = 2X / (4 + X); β0 = 0 makes a infinite.
		a = 1/dBeta[0][0];
		b = a * dBeta[1][0];
		sb.append("Yp = " + Myfu.wDD(a) + "X / (");
		if (b<0) {
			sb.append("-");
		} 
		sb.append(Myfu.wDD(Math.abs(b)) + " + X)" + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Residuals are taken in y units at the sorted X.
	 */
	private void makeStandardizedResidualsRational() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			// a + b/x is the fitted 1/y, so its reciprocal is the predicted y.
			dResidual[i] =  dYs[i] - 1/(dBeta[0][0] + dBeta[1][0] / dXs[i]);
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * 1/dYp converts the fitted 1/y back to y; a fitted value of 0 prints as infinite.
	 */
	private String showXYYp81() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			sb.append(Myfu.wDR(12, 1/dYp[i][0]) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Tests on the 1/y scale with n − 2 degrees of freedom; a t at or above HUGE, as from a
	 * near-exact fit, is written with Myfu.wDEx2.
	 */
	private String testCoefficients81() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " ");
			if (bT[i] < HUGE ) {
				sb.append(Myfu.wDR2(5,bT[i]) + " ");
			} else {
				sb.append(Myfu.wDEx2(bT[i]) + " ");
			}
			sb.append(Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	// from here sigmoid regression follows:
	
	private String doSigmoidReg() {
		// Sigmoid model y = K/(1 + e^(a + bx)), made linear as ln(K/y − 1) = a + bx once K is
		// fixed. K is the user's value when it exceeds the largest y and otherwise comes from
		// findMaxLimit; both choices put K above every y, keeping K/y − 1 positive when y is
		// positive.
		sModel = "y = K / (1 + e^(a+bx))";
		sLinearModel = "ln(K/y - 1) = a + bx";
		double dXHighest;
		double dMax =  Myfu.findMax(data[1]);
		if (dSigmoidMax > dMax) {
			dXHighest = dSigmoidMax;
		} else {
			dXHighest = findMaxLimit();
		}
		setMatrixBetaTwo();
		// Besides the rows, copyDataForReg9 stores K in the dK field that the equation, plot and
		// prediction table read.
		copyDataForReg9(dXHighest);
		StringBuilder sb = new StringBuilder();
		sb.append(showTitle9());
		sb.append(Mysu.showDataTableTwoXYWithSum(kX,kY));
		if (bBadPair) {
			sb.append("Nonpositive y value(s) cannot be handled in this regression.\r\n");
			sb.append("\r\n");
			sb.append("\r\n");
			return new String(sb);
		}
		findMeanOfDataForReg();
		setMatrixDimension();
		setMatrixInitialValues();
		findXtX();
		findXtY();
		double deter = Mymat.findDeterminant(dXtX);
		if (deter == 0) {
			sb.append("Since inverse matrix does not exist, regression analysis is not possible!\r\n");
			return new String(sb);
		}
		dXtXinverse = Mymat.returnInverseMatrix(dXtX);
		findBeta();
		findYpBetaTwo();
		sb.append(writeSigmoidRegEq());
		sb.append(Mysu.showRegressionSigmoid(kX,kY,dK,dBeta));
		makeStandardizedResidualsSigmoid();
		sb.append(showResidualPlot());
		sb.append(showXYYp9());
		sb.append(testValidityOfModelWithANOVA());
		sb.append(showCoefDetermination());
		sb.append(testCoefficients9());
		return new String(sb);
	}
	
	// bisection search for the K that gives the smaller squared error
	private double findMaxLimit( ) {
		// Bisection on K between 1.001 and 2.002 times the largest y. Each of 24 rounds fits the
		// line at K and at K + 0.001 and compares original-scale squared errors: if the error
		// grows with K the upper bound drops to K, otherwise the lower bound rises. With largest y
		// 9 the bracket starts at 9.009 to 18.018 with first K 13.5135, and after 24 halvings it
		// is about 5.4·10⁻⁷ wide.
		double dLower = Myfu.findMax(data[1]) * 1.001;
		double dUpper = 2 * dLower;
		double dLim = (dLower + dUpper)/2;
		double dDelta = 0.001;
		double dErrorSquare1, dErrorSquare2;
		// Each round overwrites dK, the matrices, dBeta and dYp, so doSigmoidReg refits at the
		// returned K afterwards.
		for (int i=0; i<24; i++){
			setMatrixBetaTwo();
			copyDataForReg9(dLim);
			findMeanOfDataForReg();
			setMatrixDimension();
			setMatrixInitialValues();
			findXtX();
			findXtY();
			dXtXinverse = Mymat.returnInverseMatrix(dXtX);
			findBeta();
			findYpBetaTwo();
			// findSumSq must follow findYpBetaTwo directly, since it reads the dYp just produced.
			dErrorSquare1 = findSumSq(dLim);
			setMatrixBetaTwo();
			copyDataForReg9(dLim + dDelta);
			findMeanOfDataForReg();
			setMatrixDimension();
			setMatrixInitialValues();
			findXtX();
			findXtY();
			dXtXinverse = Mymat.returnInverseMatrix(dXtX);
			findBeta();
			findYpBetaTwo();
			dErrorSquare2 = findSumSq(dLim + dDelta);
			// Comparing the errors at K and K + 0.001 gives the sign of a forward difference,
			// which decides the half to keep.
			if (dErrorSquare1 < dErrorSquare2){
				dUpper = dLim;
			} else {
				dLower = dLim;
			}
			dLim = (dLower + dUpper)/2;
		}
			return dLim;
	}

	/**
	 * Sum of squared errors in y units: each fitted ln(K/y − 1) in dYp becomes K/(1 + e^fit) with
	 * the given K and is compared with the raw y.
	 */
	private double findSumSq( double dLim) {
		double dYps, dSumSq = 0;
		for (int i=0; i<jN; i++){
			dYps = dLim / ( 1 + Math.exp(dYp[i][0]));
			dSumSq = dSumSq + Math.pow(data[1][i] - dYps, 2.0);
		}
		return dSumSq;
	}
	
	/**
	 * The parameter shadows the dK field, which is set through this; a K of 0 falls back to 1.01
	 * times the largest y.
	 */
	private void copyDataForReg9(double dK) { // for sigmoid regression:
		dDataForReg = new double[iBetaSu][iLess];
		bBadPair = false;
		if (dK == 0) {
			this.dK = Myfu.findMax(data[1]) * 1.01; // temporary K
		} else {
			this.dK = dK;
		}
		for (int i=0; i < iLess; i++){
			// Nonpositive y raises bBadPair; a y at or above K would make Math.log return
			// −Infinity or NaN rather than throw.
			if (data[1][i] <= 0) { 
				bBadPair = true;
			} else {
				dDataForReg[0][i] = data[0][i];
				dDataForReg[1][i] = Math.log(this.dK/data[1][i] - 1);
			}
		}
		jN = dDataForReg[0].length;
	}
	
	private String showTitle9() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIMPLE SIGMOID REGRESSION\r\n");
		sb.append("\r\n");
		sb.append("  X: the first data set\r\n");
		sb.append("  Y: the second data set\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	/**
	 * Writes the fit in its linear form and in sigmoid form, plus a third form with e^a pulled out
	 * as a factor.
	 */
	private String writeSigmoidRegEq() {
		StringBuilder sb = new StringBuilder();
		sb.append("SIGMOID REGRESSION EQUATION:\r\n");
		sb.append("\r\n");
		sb.append("Ln(" + Myfu.wDD(dK));
		sb.append("/Yp - 1) = " + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X," + " ");
		sb.append(" or\r\n");
		sb.append("Yp = " + Myfu.wDD(dK) + " / (1 + e^(" + Myfu.wDD(dBeta[0][0]));
		if (dBeta[1][0]<0) {
			sb.append(" - ");
		} else {
			sb.append(" + ");
		}
		sb.append(Myfu.wDD(Math.abs(dBeta[1][0])) + "X))" + "\r\n");
		// The factored form is left out when |a| > 5, where e^a is below about 0.0067 or above
		// about 148.
		if (Math.abs(dBeta[0][0])>5) {
			sb.append("\r\n");
		} else {
			sb.append(",  or\r\n");
			double b0 = Math.exp(dBeta[0][0]);
			sb.append("Yp = " + Myfu.wDD(dK) + " / (1 + (" + Myfu.wDD(b0) + ")e^(" +
					Myfu.wDD(dBeta[1][0]) +
					"X))\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
	
	private void makeStandardizedResidualsSigmoid() {
		int i, j;
		dXs = new double[jN];
		dYs = new double[jN];
		for (i = 0; i < jN; i++) {
			dXs[i] = data[0][i];
			dYs[i] = data[1][i];
		}
		// Sort in X value using Bubble Sort:
		for (i = 0; i < jN-1; i++) {
			for (j = i+1; j < jN; j++) {
				if (dXs[i] > dXs[j]) {
					double dTempX = dXs[i];
					dXs[i] = dXs[j];
					dXs[j] = dTempX;
					double dTempY = dYs[i];
					dYs[i] = dYs[j];
					dYs[j] = dTempY;
				}
			}
		}
		dResidual = new double[jN];
		for (i = 0; i < jN; i++) {
			// Residuals y − K/(1 + e^(a + bx)) at the sorted X.
			dResidual[i] =  dYs[i] - dK / ( 1 + Math.exp(dBeta[0][0] + dBeta[1][0] * dXs[i]) );
		}
		
		double dStandardDeviationOfResidual
		= Myfu.findSampleSD(dResidual);
		for (i = 0; i < jN; i++) {
			if ( dStandardDeviationOfResidual > EPS) {
				dResidual[i] /= dStandardDeviationOfResidual;
			}
		}
	}
	
	/**
	 * Converts each fitted value back to y with K and totals Σ(Y − Yp)², the same original-scale
	 * error that findSumSq compares during the K search.
	 */
	private String showXYYp9() {
		StringBuilder sb = new StringBuilder();
		sb.append("DATA TABLE AND PREDICTED VALUES\r\n");
		sb.append("\r\n");
		sb.append(" No        X        Y           Yp \r\n");
		sb.append("-----------------------------------\r\n");
		double dSum = 0;
		for (int i = 0; i < iLess; i++) {
			sb.append(Myfu.wJR(3, i + 1) + " ");
			sb.append(Myfu.wDR(8, data[0][i]) + " ");
			sb.append(Myfu.wDR(8, data[1][i]) + " ");
			double dSigmoidYp = dK / ( 1 + Math.exp(dYp[i][0]));
			dSum = dSum + Math.pow(data[1][i] - dSigmoidYp, 2);
			sb.append(Myfu.wDR(12, dSigmoidYp) + "\r\n");
		}
		sb.append("-----------------------------------\r\n");
		sb.append("Mean");
		sb.append(Myfu.wDR2(8,Myfu.findMean(data[0]))
				+ " " + Myfu.wDR2(8,Myfu.findMean(data[1]))
				+ "\r\n");
		sb.append("\r\n");
		sb.append("\u2211(Y-Yp)\u00B2 = "
			+Myfu.wDD(dSum)+ "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}

	/**
	 * Tests on the ln(K/y − 1) scale with K held fixed; n − 2 degrees of freedom.
	 */
	private String testCoefficients9() {
		int  i, df = iLess - iBetaSu;
		String[] s = new String[iBetaSu];
		double[] b = new double[iBetaSu];
		double[] bSE = new double[iBetaSu];
		double[] bT = new double[iBetaSu];
		double[] bP = new double[iBetaSu];
		dVar = MSE;
		for (i=0; i<iBetaSu; i++) {
			b[i] = dBeta[i][0];
			bSE[i] = Math.sqrt(dVar * dXtXinverse[i][i]);
			bT[i] = b[i]/bSE[i];
			bP[i] = 2 * Stat.findRightFromT(df, Math.abs(bT[i]));
			s[0] = "  a  ";
			s[1] = "  b  ";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("TEST FOR THE COEFFICIENTS\r\n");
		sb.append("for " + sLinearModel + "\r\n");
		sb.append("\r\n");
		sb.append("     |    Coef      SE     T   P>|T|\r\n");
		sb.append("-----+------------------------------\r\n");
		for (i=0; i<iBetaSu; i++) {
			sb.append(s[i]+"|"
			+Myfu.wDR2(8,b[i]) + " "
			+Myfu.wDR2(7,bSE[i]) + " "
			+Myfu.wDR2(5,bT[i]) + " "
			+Myfu.wDR(7,bP[i]) + "\r\n");
		}
		sb.append("\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[0]) + "\r\n");
		sb.append("     P(>|T|) = " + Myfu.wProbDE(bP[1]) + "\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		double dSig = Myvar.getdSigLevel();
		double dPC = (1 - dSig) * 100;
		sb.append(Myfu.wDD(dPC) + "% CONFIDENCE INTERVAL FOR COEFFICIENTS\r\n");
		sb.append("\r\n");
		double bT2 = Stat.findTfromRight( iLess - iBetaSu, dSig / 2);
		for (i=0; i<iBetaSu; i++) {
			sb.append("  " + s[i] + ": (" +
			Myfu.wDD(b[i] - bT2 * bSE[i]) + ", " +
			Myfu.wDD(b[i] + bT2 * bSE[i]) + ")\r\n");
		}
		sb.append("\r\n");
		sb.append("\r\n");
		return new String(sb);
	}
}
