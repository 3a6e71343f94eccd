/*
 * Shows a dialog that asks for a confidence level, a standard deviation and a margin of error,
 * then writes the minimum sample size for estimating a mean to the shared result view. The OK
 * listener reads and normalises the three texts. Unparsable entries fall back to defaults, and
 * out-of-range values clear bInput. doMeanSampleSize then picks either the usage text or the
 * computed report. In the report, the critical z is computed first, and the sample size after
 * that.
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
 * MeanSampleSize class creates a dialog to input confidence level,
 * standard deviation, and margin of error. The input is used to
 * find the sample size.
 */

public class MeanSampleSize extends DialogFragment {

    /**
     * The inflater and the inflated view are kept so that the OK listener can look up the three
     * inputs when it is clicked.
     */
    LayoutInflater inflater;
    View v;
    EditText etConfiLevel;
    EditText etGamma;
    EditText etME;

    private double dConfiLevel;
    private double dGamma;
    private double dME;

    /**
     * Set only in the OK listener; if doMeanSampleSize runs before any click, the field's default
     * of false selects the usage text.
     */
    private boolean bInput;
    
    private double dCritZ;
    private double dSize;


    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_meansamplesize, null);
        AlertDialog.Builder builder = new  AlertDialog.Builder(getActivity());
        builder.setView(v)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick (DialogInterface dialog, int id) {
                    etConfiLevel = (EditText) v.findViewById(R.id.meansamplesizeconfilevel);
                    etGamma = (EditText) v.findViewById(R.id.meansamplesizesd);
                    etME = (EditText) v.findViewById(R.id.meansamplesizeme);

                    String ConfiLevelVal, GammaVal, MEVal;
                    // The confidence level is entered as a percentage, so a trailing "%" is
                    // dropped; the margin of error gets the same treatment.
                    ConfiLevelVal = etConfiLevel.getText().toString().replace("%", ""); /* remove % */
                    GammaVal = etGamma.getText().toString(); /* standard deviation */
                    MEVal = etME.getText().toString().replace("%", ""); /* remove % */
                    /* if fraction, change into decimal */
                    ConfiLevelVal = Myfu.changeFractionIntoDecimal(ConfiLevelVal);
                    GammaVal = Myfu.changeFractionIntoDecimal(GammaVal);
                    MEVal = Myfu.changeFractionIntoDecimal(MEVal);
                    // Fractions are converted before the comma check, so the comma swap applies to
                    // the converted text.
                    if (Myfu.isCommaAsDecimalSeparator()) { /* if comma is a decimal separator */
                        ConfiLevelVal = ConfiLevelVal.replace(',', '.');
                        GammaVal = GammaVal.replace(',', '.');
                        MEVal = MEVal.replace(',', '.');
                    }
                    bInput = true;
                    /* input confidence level */
                    try {
                        dConfiLevel = Double.valueOf(ConfiLevelVal);
                    } catch (NumberFormatException e) {
                        // A blank or unreadable entry takes the default rather than failing, so
                        // empty fields yield the sample result for 95, 16 and 5.
                        dConfiLevel = 95.0;
                    }
                    // The confidence level must lie strictly between 0 and 100, because
                    // prepareForTest turns it into a tail area.
                    if ( (dConfiLevel <= 0) || (dConfiLevel >= 100.0) ) bInput = false;
                    /* input sample SD */
                    try {
                        dGamma = Double.valueOf(GammaVal);
                    } catch (NumberFormatException e) {
                        dGamma = 16;
                    }
                    if (dGamma <= 0) bInput = false;
                    /* input margin of error */
                    try {
                        dME = Double.valueOf(MEVal);
                    } catch (NumberFormatException e) {
                        dME = 5;
                    }
                    if (dME <= 0) bInput = false;
                    /* output result */
                    doMeanSampleSize();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick (DialogInterface dialog, int id) {
                    /* do nothing */
                }
            });

        return builder.create();
    }

    /**
     * Always switches to result page 2 after writing either the usage text or the report.
     */
    public void doMeanSampleSize () {
        String sap = "";
        if (bInput == false) { /* invalid input */
            sap += showHowTo();
        } else { /* bInput = true */
            sap += showMeanSampleSize();
        }
        MainActivity.tvResult.setText(sap);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    public String showHowTo () { /* how to */
        String sap = "FIND SAMPLE SIZE\r\n";
        sap += "\r\n";
        sap += "It can be used to decide the sample size as a preliminary step for the estimation of a mean. ";
        sap += "Please check your input. ";
        sap += "\r\n";
        sap += "Confidence Level (default 95)\r\n";
        sap += "Standard Deviation (default 16)\r\n";
        sap += "Margin of Error (default 5)\r\n";
        sap += "\r\n";
        sap += "\r\n";
        return sap;
    }

    /**
     * prepareForTest must run before showBasic, which prints dCritZ, and findSampleSize must run
     * before showSampleSize.
     */
    public String showMeanSampleSize () {
        String sap = "";

        prepareForTest();

        /* make a sentence */
        sap += showTitle();
        sap += showBasic();
        findSampleSize();
        sap += showSampleSize();

        return sap;
    }

    /**
     * The area outside the interval is split into two tails and converted from percent; for 95
     * this gives (100 − 95)/2/100 = 0.025 in the right tail.
     */
    private void prepareForTest () {
        /* critical value z */
        dCritZ = Stat.findZfromRight((100 - dConfiLevel)/2/100);
    }

    private String showTitle () { /* title */
        String sap = "FIND SAMPLE SIZE FOR ESTIMATION OF A MEAN\r\n";
        sap += "\r\n";
        return sap;
    }

    private String showBasic () { /* information */
        String sap = "  Confidence Level: " + Myfu.wDD(dConfiLevel) + "\r\n";
        sap += "  Critical z-value (z): " + Myfu.wDD(dCritZ) + "\r\n";
        sap += "  Standard Deviation (\u03C3): " + Myfu.wDD(dGamma) + "\r\n";
        sap += "  Margin of Error (m): " + Myfu.wDD(dME) + "\r\n";
        sap += "\r\n";
        sap += "\r\n";

        return sap;
    }

    /**
     * n = (zσ/m)²; with the defaults, 1.96·16/5 = 6.272, which squared is about 39.34.
     */
    private void findSampleSize () { /* find sample size */
        dSize = Math.pow( (dCritZ * dGamma / dME), 2);
    }

    private String showSampleSize () {  /* show sample size */
        // Rounding up keeps the margin within m; 39.34 becomes 40, while a plain int cast would
        // give 39.
        int iSize = (int) Math.ceil(dSize); /* round up */
        String sap = "";
        sap += "  From z\u00B7\u03C3/\u221An \u2264 m, or\r\n";
        sap += "       n \u2265 z\u00B2\u03C3\u00B2/m\u00B2\r\n";
        sap += "\r\n";
        sap += "  n \u2265 " + Myfu.wDD(dSize) + "\r\n";
        sap += "\r\n";
        sap += "  Sample size should be " + iSize + " or more.\r\n";
        sap += "\r\n";
        sap += "\r\n";
        return sap;
    }
}
