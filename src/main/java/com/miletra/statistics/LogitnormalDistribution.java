/*
 * Collects a quantile x, a location μ and a scale σ from a dialog and renders a text report of the
 * logit-normal distribution into the main activity's result view. The OK listener parses and
 * checks the three fields into instance state, then calls doLogitnormalDist, which prints either
 * usage help (σ ≤ 0) or the full report from showLogitnormalDist. That report needs its steps in a
 * fixed order: decideGraphDomain allocates the arrays that findPDF and findCDF fill, findMaxPDF
 * scales graphPDF, and each step returns text appended to one string. Densities come from
 * findHeight and cumulative probabilities from findLeft, which both evaluate a normal distribution
 * on logit(x).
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
 * Keeps the parsed input and the sampled curves as fields, so the methods called after onClick
 * share state instead of passing arguments.
 */
public class LogitnormalDistribution extends DialogFragment {
        // Fields
        LayoutInflater inflater;
        /**
         * The inflated dialog view, in which the OK listener looks up the three input fields.
         */
        View v;
        EditText etX, etMu, etSigma;
        /**
         * jgraph is the number of sample points on [0,1] (21 gives steps of 0.05), and jhigh is
         * the star count of the tallest bar.
         */
        private int jgraph = 21, jhigh = 20;
        /**
         * After the swap in onClick dX1 ≤ dX2, and the two are equal when only one x was entered.
         */
        private double dX1, dX2, dMu, dSigma;
        private double dX[], dPDF[], dCDF[];
        private double dMaxPDF;
        /**
         * bElligibleX only controls whether the per-x lines are printed, while bInput (σ > 0)
         * decides between the report and the help text.
         */
        private boolean bElligibleX = true;
        private boolean bInput = true;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the layout inflater
            inflater = getActivity().getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            v = inflater.inflate(R.layout.dialog_logitnormal, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(v)
                    // Add action buttons
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Get parms from dialog box and perform sanity checks
                            etX = (EditText) v.findViewById(R.id.logitnormalx);
                            etMu = (EditText) v.findViewById(R.id.logitnormalmu);
                            etSigma = (EditText) v.findViewById(R.id.logitnormalsigma);
                            String strX = etX.getText().toString();
                            String strMu = etMu.getText().toString();
                            String strSigma = etSigma.getText().toString();
                            String strSX = Myfu.changeFractionIntoDecimal(strX);
                            String strSMu = Myfu.changeFractionIntoDecimal(strMu);
                            String strSSigma = Myfu.changeFractionIntoDecimal(strSigma);

                            // Change the comma to dot as decimal separator
                            if (Myfu.isCommaAsDecimalSeparator()) {
                                strSX = strSX.replace(',','.');
                                strSMu = strSMu.replace(',','.');
                                strSSigma = strSSigma.replace(',','.');
                            }

                            // Trap errors on quantile x
                            try {
                                // Change all spaces to 1 space
                                strX = strSX + " " + strSX;
                                strX = strX.trim().replaceAll("\\s+"," ");

                                String[] strParts = strX.split(" ");
                                dX1 = Double.parseDouble(strParts[0]);
                                dX2 = Double.parseDouble(strParts[1]);
                            }
                            catch (NumberFormatException e) {
                                // A blank or non-numeric entry lands here, since an empty string
                                // repeated and trimmed splits into one empty part that parseDouble
                                // rejects.
                                bElligibleX = false;
                            }

                            // Trap errors on mu
                            try {
                                // A blank μ defaults to 0 and an unparsable one also falls back to
                                // 0, so μ never stops the report.
                                if (strSMu.trim().length() < 1) strSMu = "0";
                                dMu = Myfu.rFrac(strSMu);
                            } catch (NumberFormatException e) {
                                dMu = 0;
                            }

                            // Trap errors on sigma
                            try {
                                // σ likewise defaults to 1; a value that parses but is ≤ 0 is
                                // caught by the bInput check below.
                                if (strSSigma.trim().length() < 1) strSSigma = "1";
                                dSigma = Myfu.rFrac(strSSigma);
                            } catch (NumberFormatException e) {
                                dSigma = 1;
                            }

                            // Swap x1 and x2 if x1 is larger than x2
                            if (dX1 > dX2) {
                                double dTemp;
                                dTemp = dX1;
                                dX1 = dX2;
                                dX2 = dTemp;
                            }

                            // Check your input
                            if (dX1>0 && dX2<1) bElligibleX = true;
                            else bElligibleX = false;

                            // σ must be positive because findHeight and findLeft divide by it; a
                            // non-positive σ switches the output to the help text.
                            if (dSigma > 0) bInput = true;
                            else bInput = false;

                            // Perform the calculations
                            doLogitnormalDist();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            return builder.create();
        }

        // Main method from here
        public void doLogitnormalDist() {
            // Publishes through MainActivity's static tvResult and mViewPager, so it relies on
            // onClick having filled the fields first; the pager is moved to page 2 to show the
            // result.
            String strOut = "";
            if (!bInput) strOut += showHowTo();
            else strOut += showLogitnormalDist();
            MainActivity.tvResult.setText(strOut);
            MainActivity.mViewPager.setCurrentItem(2);
        }

        /**
         * Returned instead of the report when σ ≤ 0, restating the valid ranges of x, μ and σ.
         */
        private String showHowTo() {
            // Vars
            String strOut = "";

            strOut += "LOGIT-NORMAL DISTRIBUTION\r\n";
            strOut += "\r\n";
            strOut += "A logit-normal distribution is a probability distribution of a random variables whose logit, log(x/(1-x)), has a normal distribution. In logit-normal distribution, we need 1 random variable and 2 parameters.\r\n";
            strOut += "\r\n";
            strOut += "  Random variable x (0 < x < 1)\r\n";
            strOut += "  Location parameter \u03BC\r\n";
            strOut += "  Scale parameter \u03c3 (> 0)\r\n";
            strOut += "\r\n";
            strOut += "Please check your input:\r\n";
            strOut += "\r\n";

            // Reminders
            strOut += "\r\n";

            return strOut;
        }

        private String showLogitnormalDist() {
            // Vars
            String strOut = "";

            // The order of these calls matters: the arrays must exist before they are filled,
            // dMaxPDF must be known before graphPDF scales bars by it, and findCDF must fill dCDF
            // before graphCDF reads it.
            strOut += showTitle();
            decideGraphDomain();
            findPDF();
            findMaxPDF();
            strOut += graphPDF();
            findCDF();
            strOut += graphCDF();
            strOut += showProperties();

            return strOut;
        }

        private String showTitle() {
            // Vars
            String strOut = "";

            strOut += "LOGIT-NORMAL DISTRIBUTION\r\n";
            strOut += "\r\n";
            strOut += "Your Input\r\n";
            strOut += "\r\n";
            // With two distinct values both are echoed; when dX1 equals dX2 the single value
            // entered is shown once.
            if (bElligibleX) {
                if (dX1<dX2) strOut += "  Random variable x = " +
                        Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
                else strOut += "  Random variable x = " +
                        Myfu.wDD(dX1) + "\r\n";
            }
            else strOut += "  Random variable x = " + "\r\n";
            strOut += "  Location parameter \u03BC = " + Myfu.wDD(dMu) + "\r\n";
            strOut += "  Scale parameter \u03c3 = " + Myfu.wDD(dSigma) + "\r\n";
            strOut += "\r\n";
            strOut += "\r\n";

            return strOut;
        }

        private void decideGraphDomain() {
            dX = new double[jgraph];
            dPDF = new double[jgraph];
            dCDF = new double[jgraph];

            // A spacing of 1/(21 − 1) = 0.05 yields x = 0, 0.05, …, 1.0, including both endpoints.
            double dWidth = 1.0 / (double) ((double) jgraph - 1.0);
            for (int j=0; j<jgraph; j++) dX[j] = (double) j * dWidth;
        }

        /**
         * Logit-normal density: 1/(σ√(2π)) · exp(−(logit x − μ)²/(2σ²)) · 1/(x(1−x)). Points at or
         * beyond 0 and 1 return 0, which keeps the endpoint samples finite. Example x = 0.5, μ =
         * 0, σ = 1: logit 0, dL1 ≈ 0.3989, dL2 = 1, dL3 = 4, density ≈ 1.5958.
         */
        private double findHeight(double dXI, double dMean, double dStDev) {
            // Vars
            double dLogx, dL1, dL2, dL3;

            if (dXI <= 0.0 || dXI >= 1.0) return 0.0;
            else {
                dLogx = Math.log(dXI/(1.0-dXI));
                dL1 = 1.0 / dStDev / Math.sqrt(2.0 * Math.PI);
                dL2 = Math.exp(-1.0 * Math.pow((dLogx - dMean),2.0) / 2.0 / dStDev / dStDev);
                dL3 = 1.0 / dXI / (1.0-dXI);
                return dL1 * dL2 * dL3;
            }
        }

        private void findPDF() {
            for (int j=0; j<jgraph; j++)
                dPDF[j] = findHeight(dX[j],dMu,dSigma);
        }

        private void findMaxPDF() {
            // Starting at 0 works because densities are never negative, and the first and last
            // samples are 0 under findHeight's edge rule.
            dMaxPDF = 0.0;
            for (int j=0; j<jgraph; j++) if (dPDF[j] > dMaxPDF) dMaxPDF = dPDF[j];
        }

        private String graphPDF() {
            // Vars
            String strOut = "";
            int kx, i;

            // Catch the attention
            strOut += "Probability Density Function (PDF)\r\n";

            // Show column headers
            strOut += "\r\n";
            strOut += "  f(x;\u03BC,\u03c3)\r\n";
            strOut += "\r\n";
            strOut += "      x    f(x)\r\n";
            strOut += " ----------------+-------------------+\r\n";

            // Show the graph
            for (int j=0; j<jgraph; j++) {
                strOut += Myfu.wRR(8, 2, dX[j]) + "  ";
                strOut += Myfu.wRR(6, 4, dPDF[j]) + " |";

                // Plot the graph
                kx = (int) ((dPDF[j] / dMaxPDF) * (double) jhigh + 0.5);
                // Caps the bar length at jgraph stars.
                if (kx > jgraph) kx = jgraph;
                for (i = 0; i < kx; i++) strOut += "*";
                strOut += "\r\n";
            }

            // Draw the horizontal line
            strOut += " ----------------+-------------------+\r\n";

            // Fills up vertical spaces for next output
            strOut += "\r\n";

            // Show the note if x is elligible
            if (bElligibleX) {
                // Show the first variable
                strOut += "  f(" + Myfu.wDD(dX1) + ") = " +
                        Myfu.wProbDE(findHeight(dX1, dMu, dSigma)) + "\r\n";

                // Show the second variable if it exists
                if (dX1<dX2) strOut += "  f(" + Myfu.wDD(dX2) + ") = " +
                        Myfu.wProbDE(findHeight(dX2, dMu, dSigma)) + "\r\n";

                // Fills up vertical spaces for next output
                strOut += "\r\n";
            }

            // Fills up vertical spaces for next output
            strOut += "\r\n";

            return strOut;
        }

        /**
         * At x = 0 and x = 1 the logit is infinite, so the loop's values at both ends are replaced
         * directly by 0 and 1.
         */
        private void findCDF() {
            for (int j=0; j<jgraph; j++) dCDF[j] = findLeft(dX[j],dMu,dSigma);
            dCDF[0] = 0.0;
            dCDF[jgraph-1] = 1.0;
        }

        /**
         * Dividing by √(2σ²) = σ√2 scales logit(x) − μ for the error function, and (erf + 1)/2
         * maps its range of −1 to 1 onto a probability, giving P(X < x). Example x = 0.5, μ = 0:
         * logit 0, z = 0, and since erf(0) = 0 the result is 0.5.
         */
        private double findLeft(double dX, double dMu, double dSigma) {
            // Vars
            double dLogit, dZ, dErf;

            // Compute
            dLogit = Math.log(dX/(1.0-dX));
            dZ = (dLogit - dMu) / Math.sqrt(2.0 * dSigma * dSigma);
            dErf = Stat.erf(dZ);

            // Return left hand
            return ((dErf + 1.0) / 2.0);
        }

        private String graphCDF() {
            // Vars
            String strOut = "";
            double dLeft, dRight1, dBetween;
            int kx, i;

            // Catch the attention
            strOut += "Cumulative Distribution Function (CDF)\r\n";

            // Show column headers
            strOut += "\r\n";
            strOut += "  F(x;\u03BC,\u03c3)\r\n";
            strOut += "\r\n";
            strOut += "      x    F(x) = P(< x)\r\n";
            strOut += " ----------------+-------------------+\r\n";

            // Show the graph
            for (int j = 0; j < jgraph; j++) {
                strOut += Myfu.wRR(8, 2, dX[j]) + "  ";
                strOut += Myfu.wRR(6, 4, dCDF[j]) + " |";

                // Plot the graph
                kx = (int) (dCDF[j] * (double) jhigh + 0.5);
                for (i = 0; i < kx; i++) strOut += "*";
                strOut += "\r\n";
            }

            // Draw the horizontal line
            strOut += " ----------------+-------------------+\r\n";

            // Fills up vertical spaces for next output
            strOut += "\r\n";

            // Show the note if x is elligible
            if (bElligibleX) {
                // Split the probability at x1 (and x2)
                if (dX1<dX2) {
                    // The three parts sum to 1: below dX1, between dX1 and dX2, and above dX2.
                    dLeft = findLeft(dX1,dMu,dSigma);
                    dBetween = findLeft(dX2,dMu,dSigma) - dLeft;
                    dRight1 = 1.0 - dLeft - dBetween;
                }
                else {
                    // With a single value the middle band is empty and only the two tails are
                    // reported.
                    dLeft = findLeft(dX1,dMu,dSigma);
                    dBetween = 0.0;
                    dRight1 = 1.0 - dLeft;
                }

                if (dX1<dX2) {
                    strOut += "  P(x < " + Myfu.wDD(dX1) + ") = " +
                            Myfu.wProbDE(dLeft) + "\r\n";
                    strOut += "  P(" + Myfu.wDD(dX1) + " < x < " +
                            Myfu.wDD(dX2) + ") = " +
                            Myfu.wProbDE(dBetween) + "\r\n";
                    strOut += "  P(x > " + Myfu.wDD(dX2) + ") = " +
                            Myfu.wProbDE(dRight1) + "\r\n";
                } else {
                    strOut += "  P(x < " + Myfu.wDD(dX1) + ") = " +
                            Myfu.wProbDE(dLeft) + "\r\n";
                    strOut += "  P(x > " + Myfu.wDD(dX1) + ") = " +
                            Myfu.wProbDE(dRight1) + "\r\n";
                }
            }

            // Fills up vertical spaces for next output
            strOut += "\r\n";

            // Fills up vertical spaces for next output
            strOut += "\r\n";

            return strOut;
        }

        private String showProperties() {
            // Vars
            String strOut = "";

            // Adds only a trailing blank line to the report.
            strOut += "\r\n";

            return strOut;
        }

    }
