/*
 * Collects x, the limits L and U and the shape parameters α and β of a four-parameter beta
 * distribution from a dialog, and writes a text report into the main activity's result view.
 * Pressing OK reads the five text fields, normalises them, stores them in this fragment's fields
 * and checks them, then calls doBeta. doBeta outputs either the how-to text or the full report.
 * The report methods share state and must run in order: setDomain fills the 21 x values, findPDF
 * and findCDF fill the matching density and cumulative arrays, and the graph methods read those
 * arrays. The flags bElligibleX and bInput, set while parsing, decide which sections appear.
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

/**
 * For the beta distribution, dialog box for interval (min & max) of x variable and
 * distribution parameters alpha and beta.
 *
 */
public class BetaDistribution extends DialogFragment {
    LayoutInflater inflater;
    /**
     * The inflated dialog layout; it is kept as a field because the OK listener looks up the
     * EditTexts from it when pressed.
     */
    View v;

    /**
     * The x field may hold one value or two values separated by whitespace; they become dX1 and
     * dX2.
     */
    EditText etX12;					// x
    EditText etLower;				// L
    EditText etUpper;				// U
    EditText etSuccess;				// alpha
    EditText etFailure;				// beta

    /**
     * Number of evenly spaced sample points over [L, U], so the graphs have 20 intervals; it sizes
     * dX, dPDF and dCDF.
     */
    private int  jgraph = 21;
    /**
     * Widest bar in stars: a point at the largest interior density, or at cumulative probability
     * 1, gets 20 stars.
     */
    private int  jhigh = 20;
    private double dLower;
    private double dUpper;
    private double dSuccess;
    private double dFailure;
    private double dStep;
    /**
     * dX, dPDF and dCDF are parallel arrays of length jgraph; index j of each describes the same
     * sample point.
     */
    private double[] dX;
    private double[] dPDF;
    private double[] dCDF;
    /**
     * After parsing, dX1 is never above dX2; a single entered value sets both to the same number.
     */
    private double dX1;
    private double dX2;
    /**
     * Both flags start true and are only ever set to false, by the checks in the OK listener.
     */
    private boolean bElligibleX = true;
    private boolean bInput = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        // Inflated without a parent and handed to the builder as the dialog's content.
        v = inflater.inflate(R.layout.dialog_beta, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   // All parsing and validation happens here, before doBeta runs; Cancel does
                   // nothing, so no result is written in that case.
                   public void onClick(DialogInterface dialog, int id) {
                       // x
                       etX12    = ((EditText)v.findViewById(R.id.betax));
                       // L and U
                       etLower    = ((EditText)v.findViewById(R.id.betalower));
                       etUpper    = ((EditText)v.findViewById(R.id.betaupper));
                       // Success and failure
                       etSuccess    = ((EditText)v.findViewById(R.id.betasuccess));
                       etFailure    = ((EditText)v.findViewById(R.id.betafailure));

                       // x
                       String sX12 = etX12.getText().toString();
                       // L and U
                       String sMin = etLower.getText().toString();
                       String sMax = etUpper.getText().toString();
                       // Success and failure
                       String sSuccess = etSuccess.getText().toString();
                       String sFailure = etFailure.getText().toString();

                       // Change fraction into decimal fraction
                       sX12 = Myfu.changeFractionIntoDecimal(sX12);
                       sMin = Myfu.changeFractionIntoDecimal(sMin);
                       sMax = Myfu.changeFractionIntoDecimal(sMax);
                       sSuccess = Myfu.changeFractionIntoDecimal(sSuccess);
                       sFailure = Myfu.changeFractionIntoDecimal(sFailure);
                       // Comma decimals become dots so the Java number parsers can read them; the
                       // two values in x must therefore be separated by whitespace, not commas.
                       if (Myfu.isCommaAsDecimalSeparator()) {
                           sX12 = sX12.replaceAll(",", ".");
                           sMin = sMin.replace(",", ".");
                           sMax = sMax.replace(",", ".");
                           sSuccess = sSuccess.replace(",", ".");
                           sFailure = sFailure.replace(",", ".");
                       }

						try {
							// Appending the text to itself guarantees a second token: "0.3"
							// becomes "0.3 0.3", so dX1 = dX2 = 0.3, while "0.3 0.5" becomes "0.3
							// 0.5 0.3 0.5" and only the first two tokens are used. Empty input
							// leaves one empty token, whose parse throws and clears bElligibleX.
							sX12 = (sX12 + " " + sX12).trim().replaceAll("\\s+", " ");
							String[] sX12Sub = sX12.split(" ");
							dX1 = Double.parseDouble(sX12Sub[0]);
							dX2 = Double.parseDouble(sX12Sub[1]);
						} catch (NumberFormatException nfe) {
							bElligibleX = false;
                        }

						// L
						if (sMin.trim().length() == 0) {
							sMin = "0";
                        }
						try {
							dLower = Myfu.rFrac(sMin);
                        } catch (NumberFormatException nfe) {
							dLower = 0;
                        }

						// U
						if (sMax.trim().length() == 0) {
							sMax = "1";
                        }
						try {
							dUpper = Myfu.rFrac(sMax);
                        } catch (NumberFormatException nfe) {
							dUpper = 0;
                        }

						// Alpha
						if (sSuccess.trim().length() == 0) {
							sSuccess = "2";
                        }
						try {
							dSuccess = Myfu.rFrac(sSuccess);
                        } catch (NumberFormatException nfe) {
							dSuccess = 2;
                        }

						// Beta
						if (sFailure.trim().length() == 0) {
							sFailure = "2";
                        }
						try {
							dFailure = Myfu.rFrac(sFailure);
                        } catch (NumberFormatException nfe) {
							dFailure = 2;
                        }

                       // Switch if dX1 > dX2
                       if (dX1 > dX2) {
                           double switchVar = dX1;
                           dX1 = dX2;
                           dX2 = switchVar;
                       }

                       // X has to be inside the domain range.
                       if (dX1 < dLower || dX2 > dUpper) {
                           bElligibleX = false;
                       }

                       // U has to be a higher value than L.
                       if (dLower >= dUpper) {
                           bInput = false;
                       }

                       // The density needs both shape parameters to be positive; failing here
                       // switches the output to the how-to text.
                       if (dSuccess <= 0 || dFailure <= 0) {
                           bInput = false;
                       }

                       // Do the calculation.
                       doBeta();

                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   }
               });
        return builder.create();
    }

    // The beta distribution
    public void doBeta() {
        // Builds the whole output as one string and writes it into MainActivity's shared result
        // view, then moves the main pager to page index 2.
        String sOutputHeaderRow = "";

        // Output formatting is done here.
        if (!bInput) {
            sOutputHeaderRow = sOutputHeaderRow + showHowTo();
        } else {
            // Beta distribution
            sOutputHeaderRow = sOutputHeaderRow + showBeta();
        }

        // Show the results
        MainActivity.tvResult.setText(sOutputHeaderRow);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    // Instruction (How to)
    private String showHowTo() {
        // Shown instead of the report when bInput is false. The examples format x with Myfu.wDD,
        // so it is printed the same way as the results.
        String sHowTo = "";
        sHowTo = sHowTo + "BETA DISTRIBUTION" + "\r\n";
        sHowTo = sHowTo + "\r\n";

        sHowTo = sHowTo + "For beta distribution, one random variable x and 4 parameters are needed:" + "\r\n";
        sHowTo = sHowTo + "\r\n";
        sHowTo = sHowTo + "  Random variable: L \u2264 x \u2264 U" + "\r\n";
        sHowTo = sHowTo + "  Lower limit L" + "\r\n";
        sHowTo = sHowTo + "  Upper limit U" + "\r\n";
        sHowTo = sHowTo + "  Shape parameter: \u03b1 > 0" + "\r\n";
        sHowTo = sHowTo + "  Shape parameter: \u03b2 > 0" + "\r\n";
        sHowTo = sHowTo + "\r\n";
        sHowTo = sHowTo + "Please check your input." + "\r\n";
        sHowTo = sHowTo + "\r\n";

        sHowTo = sHowTo + "\r\n";
        sHowTo = sHowTo + "The following questions can be solved with beta distribution:" + "\r\n";
        sHowTo = sHowTo + "\r\n";

        sHowTo = sHowTo +
                "1. A basketball player insists that he can make at least 80% success in free draw shots."
                + " Of the last 100 shots he made 72 were successes."
                + " Based on this sample, what is the probability that the player's insist is true."
                + " (x = " + Myfu.wDD(0.80) + ", L = 0, U = 1, \u03b1 = 72, \u03b2 = 28)"
                + "\r\n";
        sHowTo = sHowTo + "\r\n";

        sHowTo = sHowTo +
                "2. Suppose that an online store claims that their shipment has less than 5% of defective."
                + " On the last 400 shipments, 30 were defective."
                + " What is the probability that the store's claim is true?"
                + " (x = " + Myfu.wDD(0.05) + ", L = 0, U = 1, \u03b1 = 30, \u03b2 = 370)"
                + "\r\n";
        sHowTo = sHowTo + "\r\n";

        sHowTo = sHowTo + "\r\n";
        return sHowTo;
    }

    // Beta distribution
    private String showBeta() {
        // The order matters: setDomain must run before findPDF and findCDF, which read dX, and
        // each find method must run before the graph method that reads its array.
        String sBeta = "";
        // Title
        sBeta = sBeta + showTitle();

        // Probability Density Function (PDF) - Graph
        setDomain();
        findPDF();
        // Graphical representation of PDF
        sBeta = sBeta + graphPDF();

        // PDF for 1 or 2 values
        if (bElligibleX) {
            // Point values for the entered x are added only when x parsed and lies inside [L, U].
            sBeta = sBeta + showPDF();
        }

        // Cumulative Distribution Function (CDF) - Graph
        findCDF();
        sBeta = sBeta + graphCDF();

        // Cumulative probability
        if (bElligibleX) {
            sBeta = sBeta + showCDF();
        }

        // Properties of Probability Density Function (PDF)
        sBeta = sBeta + showProperties();

        return sBeta;
    }

    // Title
    private String showTitle() {
        String sTitle = "";
        sTitle = sTitle + "BETA DISTRIBUTION"	+ "\r\n";
        sTitle = sTitle + "\r\n";

        // Your input
        sTitle = sTitle + "Your Input:"	+ "\r\n";
        sTitle = sTitle + "\r\n";

        // dX1 < dX2 means two distinct values were given; equal values, including a single entry,
        // are printed once as x. An invalid x leaves the line blank.
        if (bElligibleX) {
            if (dX1 < dX2) {
                sTitle = sTitle + "  x1 = " + Myfu.wDD(dX1) + "\r\n";
                sTitle = sTitle + "  x2 = " + Myfu.wDD(dX2) + "\r\n";
            } else {
                sTitle = sTitle + "  x = " + Myfu.wDD(dX1) + "\r\n";
            }
        } else {
            sTitle = sTitle + "  x = " +
                    "\r\n";
        }

        sTitle = sTitle + "  Lower limit L = " + Myfu.wDD(dLower) + "\r\n";
        sTitle = sTitle + "  Upper limit U = " + Myfu.wDD(dUpper) + "\r\n";
        sTitle = sTitle + "  Shape parameter \u03b1 = "	+ Myfu.wDD(dSuccess)	+ "\r\n";
        sTitle = sTitle + "  Shape parameter \u03b2 = "	+ Myfu.wDD(dFailure)	+ "\r\n";
        sTitle = sTitle + "\r\n";

        // new paragraph
        sTitle = sTitle + "\r\n";
        return sTitle;
    }

    // Probability Density Function (PDF) - Graph
    private void setDomain() {
        dX = new double[jgraph];

        // Example: L = 0, U = 1 gives dStep = 1/20 = 0.05 and x = 0, 0.05, ..., 1.0. The last
        // point is L + 20·dStep, which equals U up to rounding.
        dStep = (dUpper - dLower) / ((double) jgraph - 1);

        int j = 0;
        while (j < jgraph) {
            dX[j] = dLower + ((double) j) * dStep;
            j++;
        }
    }

    /**
     * Fills dPDF point by point from dX; at the two endpoints the density may be 0 or infinite
     * depending on α and β, as findOnePDF explains.
     */
    private void findPDF() {
        dPDF = new double[jgraph];
        for  (int j = 0; j < jgraph; j++) {
            dPDF[j] = findOnePDF(dX[j], dLower, dUpper, dSuccess, dFailure);
            // Negative densities are clamped to zero.
            if (dPDF[j] < 0) {
                dPDF[j] = 0;
            }
        }
    }

    private double findOnePDF(double dXK, double dLower, double dUpper, double dAlpha, double dBeta) {
        // The density is evaluated as exp of a sum of logs so that large shape values (e.g. α =
        // 30, β = 370) do not overflow the beta function. At x = L or x = U the log is -infinity.
        // That gives density 0 when the exponent factor is above 0, infinity when it is below 0,
        // and the term is left out when it is exactly 0 (α or β equal to 1).
        double dPDF = Math.exp((dAlpha == 1 ? 0 : (dAlpha - 1) * Math.log(dXK - dLower))
                + (dBeta == 1 ? 0 : (dBeta - 1) * Math.log(dUpper - dXK))
                - Stat.betaLn(dAlpha, dBeta)
                - (dAlpha + dBeta - 1) * Math.log(dUpper - dLower));
        // Example: L = 0, U = 1, α = β = 2, x = 0.5 gives exp(ln 0.5 + ln 0.5 − ln(1/6) − 3·ln 1)
        // = 0.25·6 = 1.5.
        return dPDF;
    }

    private String graphPDF() {
        String sGraph = "";
        double dMaxpdf = 0;

        // The scale maximum skips the first and last points because the density there can be
        // infinite when α or β is below 1, which would flatten every other bar.
        for (int i = 1; i < (jgraph - 1); i = i + 1) {
            if (dPDF[i] > dMaxpdf) {
                dMaxpdf = dPDF[i];
            }
        }

        sGraph = sGraph + "Probability Density Function (PDF)" + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "                 (x-L)^(\u03b1-1)\u00b7(U-x)^(\u03b2-1)" + "\r\n";
        sGraph = sGraph + "  f(x;L,U,\u03b1,\u03b2) = -----------------------" + "\r\n";
        sGraph = sGraph + "                  B(\u03b1,\u03b2)\u00b7(U-L)^(\u03b1+\u03b2-1)" + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "  where B(\u03b1,\u03b2) is the beta function." + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "       x   f(x)" + "\r\n";
        sGraph = sGraph + "  ---------------+-------------------+" + "\r\n";

        for (int i = 0; i < jgraph; i = i + 1) {
            int nHash = 0;
            sGraph = sGraph + Myfu.wRR(8, 2, dX[i]) + " ";
            sGraph = sGraph + Myfu.wDRR(7, dPDF[i]) + " |";
            // Bars are scaled to jhigh and rounded: a point at the maximum gives 0.5 + 20 = 20.5,
            // so 20 stars, and half the maximum gives 10. An infinite endpoint density casts to
            // the largest int and is then capped at jgraph. A 0/0 ratio is NaN and casts to 0
            // stars.
            nHash = (int) (0.5 + (dPDF[i] / dMaxpdf) * ((double) jhigh));
            if (nHash > jgraph) {
                nHash = jgraph;
            }
            for (int j = 0; j < nHash; j = j + 1) {
                sGraph = sGraph + "*";
            }
            sGraph = sGraph + "\r\n";
        }
        sGraph = sGraph + "  ---------------+-------------------+" + "\r\n";
        sGraph = sGraph + "\r\n";
        return sGraph;
    }

    // PDF for 1 or 2 values
    private String showPDF() {
        String sPDF = "";

        double dPDF1 = 0;
        double dPDF2 = 0;

        // Recomputes the density at the entered x rather than reading dPDF, since x need not be
        // one of the grid points.
        dPDF1 = findOnePDF(dX1, dLower, dUpper, dSuccess, dFailure);
        dPDF2 = findOnePDF(dX2, dLower, dUpper, dSuccess, dFailure);

        sPDF = sPDF + "  f(x = " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dPDF1) + "\r\n";
        // The second line appears only for two distinct values; otherwise dPDF2 equals dPDF1.
        if (dX1 < dX2) {
            sPDF = sPDF + "  f(x = " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dPDF2) + "\r\n";
        }
        sPDF = sPDF + "\r\n";

        // new paragraph
        sPDF = sPDF + "\r\n";
        return sPDF;
    }

    // Cumulative Distribution Function (CDF) - Graph
    private void findCDF() {
        dCDF = new double[jgraph];
        for  (int j = 0; j < jgraph; j++) {
            // The graph uses these values without rescaling, because findOneCDF keeps each one in
            // [0, 1].
            dCDF[j] = findOneCDF(dX[j], dLower, dUpper, dSuccess, dFailure);
        }
    }

    private double findOneCDF(double dXK, double dLower, double dUpper, double dAlpha, double dBeta) {
        double dCDF = 0;
        // Maps x onto r = (x − L)/(U − L) in [0, 1] and evaluates the standard beta CDF there with
        // the fields dSuccess and dFailure; results outside [0, 1] are clamped. Example: L = 2, U
        // = 6, x = 4 gives r = 0.5.
        dCDF = Stat.findBetaCDF((dXK - dLower) / (dUpper - dLower), dSuccess, dFailure);
        if (dCDF < 0) {
            dCDF = 0;
        } else if (dCDF > 1) {
            dCDF = 1;
        }
        return dCDF;
    }

    private String graphCDF() {
        String sGraph = "";

        sGraph = sGraph + "Cumulative Distribution Function (CDF)" + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "              B(r;\u03b1,\u03b2)" + "\r\n";
        sGraph = sGraph + "  F(x;\u03b1,\u03b2) = ----------" + "\r\n";
        sGraph = sGraph + "               B(\u03b1,\u03b2)" + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "  where" + "\r\n";
        sGraph = sGraph + "  r = (x-L) / (U-L)" + "\r\n";
        sGraph = sGraph + "  B(r;\u03b1,\u03b2) is the incomplete beta function" + "\r\n";
        sGraph = sGraph + "  B(\u03b1,\u03b2) is the beta function" + "\r\n";
        sGraph = sGraph + "\r\n";
        sGraph = sGraph + "       x    F(x)" + "\r\n";
        sGraph = sGraph + "  ---------------+-------------------+" + "\r\n";

        for (int i = 0; i < jgraph; i=i+1) {
            int nHash = 0;
            sGraph = sGraph + Myfu.wRR(8, 2, dX[i]) + " ";
            sGraph = sGraph + Myfu.wRR(7, 4, dCDF[i]) + " |";
            // F(x) = 0.5 gives 0.5 + 10 = 10.5, so 10 stars; since F never exceeds 1, a bar has at
            // most 20 stars and needs no cap.
            nHash = (int) (0.5 + (dCDF[i]) * ((double) jhigh));
            for (int j = 0; j < nHash; j = j + 1) {
                sGraph = sGraph + "*";
            }
            sGraph = sGraph + "\r\n";
        }
        sGraph = sGraph + "  ---------------+-------------------+" + "\r\n";

        // new paragraph
        sGraph = sGraph + "\r\n";
        return sGraph;
    }

    // Cumulative probability
    private String showCDF() {
        String sCDF = "";

        double dCDF1 = 0;
        double dCDF2 = 0;
        double dCDF3 = 0;

        dCDF1 = findOneCDF(dX1, dLower, dUpper, dSuccess, dFailure);
        dCDF2 = findOneCDF(dX2, dLower, dUpper, dSuccess, dFailure);

        // For two values the result is F(x2) − F(x1). A single value instead reports P(X < x) =
        // F(x) and its complement. Example: α = β = 2 on [0, 1] with x = 0.5 gives 0.5 for both.
        dCDF3 = dCDF2 - dCDF1;
        if (dX1 < dX2) {
            sCDF = sCDF + "  P(" + Myfu.wDD(dX1) + " < X < " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dCDF3) + "\r\n";
        } else {
            sCDF = sCDF + "  P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dCDF1) + "\r\n";
            dCDF3 = 1 -dCDF1;
            sCDF = sCDF + "  P(X > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dCDF3) + "\r\n";
        }
        sCDF = sCDF + "\r\n";

        // new paragraph
        sCDF = sCDF + "\r\n";
        return sCDF;
    }

    // Properties of Probability Density Function (PDF)
    private String showProperties() {
        String sProperties = "";

        sProperties = sProperties + "Properties of the PDF" + "\r\n";
        sProperties = sProperties + "\r\n";

        // Mean
        double dMean = 0.0;
        // This is the mean on [0, 1]. Other limits scale it as L + mean·(U − L); with α = β = 2, L
        // = 2, U = 6 that is 2 + 0.5·4 = 4.
        dMean = dSuccess / (dSuccess + dFailure);
        if (dLower == 0 && dUpper == 1) {
            sProperties = sProperties + "  Mean = \u03b1/(\u03b1+\u03b2) = " +
                    Myfu.wDD(dMean) + "\r\n";
        } else {
            sProperties = sProperties + "  Mean = " +
                    Myfu.wDD(dLower + dMean * (dUpper - dLower)) + "\r\n";
        }

        // new paragraph
        sProperties = sProperties + "\r\n";

        // Median
        double dMedian = 0.0;
        // The approximate median and the mode are printed only when α and β both exceed 1, which
        // also keeps α + β − 2 in the mode's denominator positive.
        if (dSuccess > 1 && dFailure > 1) {
            dMedian = (dSuccess - 1.0 / 3.0) / (dSuccess + dFailure - (2.0 / 3.0));
            if (dLower == 0 && dUpper == 1) {
                sProperties = sProperties + "  Median \u2248 (\u03b1-1/3) / (\u03b1+\u03b2-2/3) = " +
                        Myfu.wDD(dMedian) + "\r\n";
            } else {
                sProperties = sProperties + "  Median \u2248 " +
                        Myfu.wDD(dLower + dMedian * (dUpper - dLower)) + "\r\n";
            }

            // new paragraph
            sProperties = sProperties + "\r\n";
        }

        // Mode
        double dMode = 0.0;
        if (dSuccess > 1 && dFailure > 1) {
            // Example: α = 72, β = 28 gives 71/98 ≈ 0.7245, scaled to [L, U] like the mean when
            // the limits are not 0 and 1.
            dMode = (dSuccess - 1.0) / (dSuccess + dFailure - 2.0);
            if (dLower == 0 && dUpper == 1) {
                sProperties = sProperties + "  Mode = (\u03b1-1)/(\u03b1+\u03b2-2) = " +
                        Myfu.wDD(dMode) + "\r\n";
            } else {
                sProperties = sProperties + "  Mode = " +
                        Myfu.wDD(dLower + dMode * (dUpper - dLower)) + "\r\n";
            }

            // new paragraph
            sProperties = sProperties + "\r\n";
        }

        // Variance
        double dVariance = 0.0;
        // Variance, skewness and excess kurtosis are printed only for the standard interval L = 0,
        // U = 1. Example α = β = 2: 4/16/5 = 0.05.
        if (dLower == 0 && dUpper == 1) {
            dVariance = (dSuccess * dFailure) /
                    Math.pow((dSuccess + dFailure), 2) / (dSuccess + dFailure + 1);
            sProperties = sProperties + "  Variance = \u03b1\u03b2 / (\u03b1+\u03b2)\u00b2(\u03b1+\u03b2+1) = " +
                    Myfu.wDD(dVariance) + "\r\n";

            // new paragraph
            sProperties = sProperties + "\r\n";
        }

        // Skewness
        double dSkewness = 0.0;
        if (dLower == 0 && dUpper == 1) {
            // Symmetric shapes (α = β) give skewness 0, and α < β gives a positive value.
            dSkewness = 2 * (dFailure - dSuccess) * Math.pow((dSuccess + dFailure + 1), 0.5)
                    / (dSuccess + dFailure + 2)
                    / Math.pow(dSuccess * dFailure, 0.5);
            sProperties = sProperties + "  Skewness = " +
                    Myfu.wDD(dSkewness) + "\r\n";

            // new paragraph
            sProperties = sProperties + "\r\n";
        }

        // Kurtosis
        double dKurtosis = 0.0;
        if (dLower == 0 && dUpper == 1) {
            // Example α = β = 2: 6·(0·5 − 4·6)/4/6/7 = −144/168 ≈ −0.857.
            dKurtosis = 6 * (Math.pow((dSuccess - dFailure), 2) * (dSuccess + dFailure + 1)
                    - dSuccess * dFailure * (dSuccess + dFailure + 2))
                    / (dSuccess * dFailure)
                    / (dSuccess + dFailure + 2)
                    / (dSuccess + dFailure + 3);
            sProperties = sProperties + "  Ex. Kurtosis = " +
                    Myfu.wDD(dKurtosis) + "\r\n";

            // new paragraph
            sProperties = sProperties + "\r\n";
        }

        // new paragraph
        sProperties = sProperties + "\r\n";
        return sProperties;
    }
}
