/*
 * Shows a dialog that asks whether covariances should be divided by n (population) or n - 1. When
 * OK is pressed it reads that choice into bPop and runs startFA, which checks the data typed on
 * the main screen. If the data passes, the result is a report of the data table with means, the
 * covariance matrix between groups and a closing section; if not, it is a format hint. The text
 * goes to MainActivity.tvResult and the pager moves to page 2 either way. iGroupSu and the arrays
 * are sized in setReDim, so every later step depends on it running first.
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

public class FactorAnalysis extends DialogFragment {
    View dialogView;
    LayoutInflater inflater;
    private int iLess, iGroupSu;
    private double[][] dDataOri;
    private double[][] dData;
    private double[] dMean;
    private double[][] COV;
    private double epsi = 1.0e-10;
    private boolean bPop;
    private RadioGroup radioGroup;
    private RadioButton radioPop;

    // Basic Stat
    private double[] dSD;
    private double[] dMax;
    private double[] dMin;

    // Eigen
    private double[][] COR;
    private double[][] EE;

    // Common Method
    private int jPC, jSuggest = 1;
    private double[][] eVec; // eigen vector
    private double[] eVal; // eigen value
    private double[][] dPC; // principal component
    private double[] dProp, dCumul; // the proportions and cumulative proportions

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();

        // No parent is passed here; the builder's setView below attaches the inflated layout to
        // the dialog.
        dialogView = inflater.inflate(R.layout.dialog_fa, null);

        // build the dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setView(dialogView)
                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The radio button is read only when OK is pressed, so bPop holds the
                        // choice made at that moment; Cancel leaves bPop and the result view
                        // unchanged.
                        radioPop = (RadioButton) dialogView.findViewById(R.id.radioWithPopulation);

                        if (radioPop.isChecked()) {
                            bPop = true;
                        } else {
                            bPop = false;
                        }

                        // go to the start
                        startFA();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nothing
                    }
                });

        return builder.create();
    }

    public void startFA() {

        // Start the method
        if (!isDataOK()) {
            String strResultDataInadequate = showDataError();
            MainActivity.tvResult.setText(strResultDataInadequate);
        } else {
            String strResultFA = makeFA();
            MainActivity.tvResult.setText(strResultFA);
        }
        // view result
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Returns true only when the typed text passes Myread.checkEligibility, there are at least two
     * groups, and every group has the same sample size as group 0.
     */
    private boolean isDataOK() {
        // index of the first group
        int jStartGroup = 0;
        int i;

        // validate the data
        boolean bRightFormat = Myread.checkEligibility(MainActivity.etData.getText().toString());

        // normal case where all are met
        if (bRightFormat) {
            bRightFormat = true;
        } else {
            bRightFormat = false;
        }

        // group number should be at least two
        if (Myvar.getGroupSu() < 2) {
            bRightFormat = false;
        }

        // each group should have equal sample size
        for (i = jStartGroup; i < Myvar.getGroupSu(); i++) {
            // Each group is compared with group 0, so a single mismatch is enough; setting i to
            // the group count then ends the loop on the next test.
            if (Myvar.getSampleSize(jStartGroup) != Myvar.getSampleSize(i)) {
                bRightFormat = false;
                // to quit the loop
                i = Myvar.getGroupSu();
            }
        }

        return bRightFormat;

    }

    private String showDataError() {
        String strResult = "";
        strResult += "FACTOR ANALYSIS, FA" + "\r\n";
        strResult += "\r\n";
        strResult += "For FA, the following can be an acceptable data format:" + "\r\n";
        strResult += "\r\n";

        strResult += " ( 3  7 10  3 10 )" + "\r\n";
        strResult += " ( 6  3  9  9  6 )" + "\r\n";
        strResult += " ( 5  3  8  7  5 )" + "\r\n";

        if (Myfu.isCommaAsDecimalSeparator()) {
            strResult = strResult.replace('.', ',');
        }

        strResult += "\r\n";
        strResult += "\r\n";


        return strResult;
    }

    /**
     * The order matters: setReDim allocates dMean and COV, handleData fills dMean and dData, and
     * findCovariance reads both together with bPop.
     */
    public String makeFA() {
        String strResultTest = "";

        setReDim();
        handleData();

        // show data with mean summary
        strResultTest += Mysu.showDataTableAllWithSumMean();

        // covariance matrix to COV
        findCovariance();

        strResultTest += showCovariance();

        strResultTest += testing();

        return strResultTest;
    }

    private void setReDim() {
        iGroupSu = Myvar.getGroupSu();

        dMean = new double[iGroupSu];
        COV = new double[iGroupSu][iGroupSu];
        EE = new double[iGroupSu + 1][iGroupSu + 1];
        eVec = new double[iGroupSu][iGroupSu];
        eVal = new double[iGroupSu];

        // Caps jPC so it never exceeds the number of groups.
        if (jPC > iGroupSu) {
            jPC = iGroupSu;
        }

    }

    private void handleData() {
        int i, j;

        // store the data and find the means
        iLess = Myvar.getSampleSize(0);

        dDataOri = new double[iGroupSu][iLess];
        dData = new double[iGroupSu][iLess];

        for (i = 0; i < iGroupSu; i++) {
            // Means come from Myvar rather than being recomputed from the copied values.
            dMean[i] = Myvar.getSampleMean(i);
            for (j = 0; j < iLess; j++) {
                dDataOri[i][j] = Myvar.getElement(i, j);
                dData[i][j] = Myvar.getElement(i, j);
            }
        }
    }

    /**
     * Each entry is the sum of products of deviations from each group's mean over the paired
     * observations. For example, A = (2, 4) and B = (1, 5), both with mean 3, give (-1)(-2) +
     * (1)(2) = 4, so COV is 4 with the n - 1 divisor and 2 with n. The matrix comes out symmetric.
     */
    private void findCovariance() {
        int i, j, k;

        // get the covariance
        for (i = 0; i < iGroupSu; i++) {
            for (j = 0; j < iGroupSu; j++) {
                double dddCumul = 0.0;
                for (k = 0; k < iLess; k++) {
                    dddCumul += (dData[i][k] - dMean[i]) * (dData[j][k] - dMean[j]);
                }

                if (bPop) {
                    COV[i][j] = dddCumul / iLess;
                } else {
                    // With a single observation per group this divides by zero; the diagonal sums
                    // are then 0, so 0.0 / 0.0 gives NaN.
                    COV[i][j] = dddCumul / (iLess - 1.0);
                }
            }
        }
    }

    private String showCovariance() {
        String strResultCOV = "";
        int i, j;

        strResultCOV += "COVARIANCE MATRIX" + "\r\n";
        strResultCOV += "\r\n";

        // The header labels columns Gr1 to GrN, and the separator adds seven dashes per column to
        // match the width of 7 passed to Myfu.wSR and Myfu.wRR.
        strResultCOV += "     |";
        for (i = 0; i < iGroupSu; i++) {
            strResultCOV += Myfu.wSR(7, "Gr" + (i + 1));
        }
        strResultCOV += "\r\n";

        strResultCOV += "-----+";
        for (i = 0; i < iGroupSu; i++) {
            strResultCOV += "-------";
        }
        strResultCOV += "\r\n";

        for (i = 0; i < iGroupSu; i++) {
            strResultCOV += " Gr" + (i + 1) + " |";
            for (j = 0; j < iGroupSu; j++) {
                strResultCOV += Myfu.wRR(7, 3, COV[i][j]);
            }
            strResultCOV += "\r\n";
        }

        strResultCOV += "\r\n";
        strResultCOV += "\r\n";


        return strResultCOV;
    }

    /**
     * Adds a fixed "testing..." line followed by two blank lines as the closing section of the
     * report.
     */
    private String testing() {
        String strResultT = "";

        strResultT += "testing...\r\n";

        strResultT += "\r\n";
        strResultT += "\r\n";


        return strResultT;
    }


}
