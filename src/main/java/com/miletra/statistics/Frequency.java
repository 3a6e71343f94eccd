/*
 * Shows a dialog that asks for a class start value and a class width, then, on OK, builds a text
 * report for each data group and puts it into the main activity's result view. The OK listener
 * parses and normalises both inputs into dStart and dInterval, then calls showFreqTable.
 * makeFreqTable loops over the groups. For each group, findBasic, findFrequency and findStartEnd
 * fill the shared fields jClass, jFreq, jStart and jEnd, and the show methods then read them.
 * Those three must run in that order, once per group, before any table is drawn.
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class Frequency extends DialogFragment {

    /**
     * dStart and dInterval are set by the OK handler and define the classes [dStart + k*dInterval,
     * dStart + (k+1)*dInterval); dMin and dMax are refreshed per group by findBasic.
     */
    private double dStart, dInterval, dMin, dMax;
    /**
     * jClass is the class count for the current group; jStart is the first class with a nonzero
     * count and jEnd is one past the last such class, so the table loops cover [jStart, jEnd).
     */
    private int jStart, jClass, jN, jEnd;
    private int[] jFreq;
    /**
     * Computed once in onCreateDialog, so the OK handler uses the data check made when the dialog
     * opened, not when OK is pressed.
     */
    private boolean bDataOK;
    private String[] sClass;
    LayoutInflater inflater;
    View v;
    EditText editText;
    EditText etStart;
    EditText etInterval;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Runs before the dialog is built; editing the data while the dialog is open does not redo
        // the check.
        bDataOK = isDataOK();

        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_frequency, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Both fields are looked up in the inflated view v at click time, so they are
                    // read with whatever the user typed.
                    etStart = (EditText) v.findViewById(R.id.startvalue);
                    etInterval = (EditText) v.findViewById(R.id.interval);

                    String strStart = etStart.getText().toString();
                    String strInterval = etInterval.getText().toString();

                    String strStartDec = Myfu.changeFractionIntoDecimal(strStart);
                    String strIntervalDec = Myfu.changeFractionIntoDecimal(strInterval);

                    try {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        // Formatting pi in the default locale shows whether that locale writes a
                        // comma as its decimal separator; if so, the comma is turned into a dot,
                        // because Double.valueOf only accepts a dot, e.g. "2,5" becomes "2.5".
                        if (numberFormat.format(Math.PI).indexOf(",") > -1) {
                            strStartDec = strStartDec.replace(',','.');
                        }
                        dStart = Double.valueOf(strStartDec);
                        // the start point must not lie above the smallest value
                        if (dStart > Myvar.getdGlobalMin()) {
                            // Example: a smallest value of 12.7 with a typed start of 15 gives a
                            // start of 12.0, so the first class still holds the smallest value.
                            dStart = Math.floor(Myvar.getdGlobalMin());
                        }
                    } catch (NumberFormatException nfe) {
                        // Example: a smallest value of -3.4 gives min(0, -4) = -4, while a
                        // smallest value of 5.2 gives 0.
                        dStart = Math.min(0, Math.floor(Myvar.getdGlobalMin()));
                    }
                    try {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        if (numberFormat.format(Math.PI).indexOf(",") > -1) {
                            strIntervalDec = strIntervalDec.replace(',','.');
                        }
                        dInterval = Double.valueOf(strIntervalDec);
                    } catch (NumberFormatException nfe) {
                        // An unparsable width falls back to 10, and an unparsable start falls back
                        // to 0, or to the floor of the smallest value when that is below 0.
                        dInterval = 10;
                    }

                    // A negative width is mirrored, so -5 becomes 5. A zero width is replaced,
                    // because with width 0 the class-count loop in findBasic would run to its cap
                    // of 500, and the BigDecimal division in findFrequency would throw.
                    if (dInterval<0) {
                        dInterval*=(-1);
                    }
                    if (dInterval==0) {
                        dInterval = 10;
                    }
                    showFreqTable(dStart,dInterval);
                }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // No value for the start point and interval is needed if 'Cancel' is pressed
                }
        });
        return builder.create();
    }

    /**
     * Reads the raw text of the main activity's data field and returns Myread.checkEligibility's
     * verdict on it.
     */
    private boolean isDataOK() {

        inflater = getActivity().getLayoutInflater();
        String dataElem = MainActivity.etData.getText().toString();
        boolean temp = Myread.checkEligibility(dataElem);
        return temp;
    }

    /**
     * When the data check failed, a help text with an example data set is shown instead of the
     * tables; in both cases the pager then moves to page index 2.
     */
    private void showFreqTable(double dStart,double dInterval) {

        String strErrorMsg,strFreqTable;

        if (!bDataOK) {

            strErrorMsg = "FREQUENCY TABLE\r\n";
            strErrorMsg += "\r\n";
            strErrorMsg += "It generates frequency table and cumulative frequency table for each group of your data. ";
            strErrorMsg += "Each data set must be enclosed by a pair of parentheses:\r\n";
            strErrorMsg += "\r\n";
            strErrorMsg += " ( 14 17 16 14 16 19 11 17 21 12 22 11 18 16 15 14 18 12 13 16 17 15 )\r\n";
            strErrorMsg += "\r\n";
            MainActivity.tvResult.setText(strErrorMsg);
        } else {
            strFreqTable = makeFreqTable();
            MainActivity.tvResult.setText(strFreqTable+"\r\n");
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * The three find methods overwrite the shared per-group fields, so each group's sections must
     * be appended before the next group's find calls; the seven sections follow in a fixed order.
     */
    private String makeFreqTable() {

        int j;
        String strFreqTable = "";

        j  = Myvar.getGroupSu();

        for (int jIndex=0;jIndex<j;jIndex++) {

            findBasic(jIndex);
            findFrequency(jIndex);
            findStartEnd(jIndex);

            strFreqTable += showLinePlot(jIndex);
            strFreqTable += showStemAndLeafPlot(jIndex);
            strFreqTable += showFrequencyTable(jIndex);
            strFreqTable += showHistogram(jIndex);
            strFreqTable += showKaroHistogram(jIndex);
            strFreqTable += showCumulativeTable(jIndex);
            strFreqTable += showCumulativeHistogram(jIndex);
        }
        return strFreqTable;
    }

    /**
     * Counts the classes whose lower bound dStart + k*dInterval does not exceed dMax, for k from 0
     * up to a cap of 500. BigDecimal keeps widths such as 0.1 from drifting. Example: start 10,
     * width 5, max 27 gives bounds 10, 15, 20, 25 (all ≤ 27); 30 > 27 stops the loop, so jClass =
     * 4.
     */
    private void findBasic(int jIndex) {

        jN = Myvar.getSampleSize(jIndex);
        dMin = Myvar.getMin(jIndex);
        dMax = Myvar.getMax(jIndex);

        jClass = 0;
        for (int jElem=0;jElem<500;jElem++) {
            if (BigDecimal.valueOf(dInterval).multiply(BigDecimal.valueOf(jElem)).add(BigDecimal.valueOf(dStart))
                    .compareTo(BigDecimal.valueOf(dMax)) > 0) {
                break;
            }
            jClass++;
        }

        // A new jFreq is allocated for each group, so counts never carry over from the previous
        // group.
        jFreq = new int[jClass];
        for (int j=0;j<jClass;j++) {
            jFreq[j] = 0;
        }
        sClass = new String[jClass];
    }

    /**
     * Each value's class is (x - dStart) / dInterval, cut to scale 0 with RoundingMode.DOWN
     * (toward zero). Example: x = 23, start 10, width 5 gives 13 / 5 = 2.6, so 2, the class [20,
     * 25).
     */
    private void findFrequency(int jIndex) {

        int j;
        j = Myvar.getSampleSize(jIndex);

        for (int jElem=0;jElem<j;jElem++) {

            int jClass = BigDecimal.valueOf(Myvar.getElement(jIndex,jElem)).subtract(BigDecimal.valueOf(dStart))
                    .divide(BigDecimal.valueOf(dInterval), 0, RoundingMode.DOWN).intValue();

            // The local jClass shadows the field, so this.jClass is the class count; any index
            // outside 0..jClass-1 is not counted.
            if (jClass>=0 && jClass< this.jClass) {
                int jSu = jFreq[jClass];
                jFreq[jClass] = ++jSu;
            }
        }
    }

    /**
     * Scans from the front for the first occupied class and from the back for the last one; jEnd
     * is stored one past it, as an exclusive bound.
     */
    private void findStartEnd(int jIndex) {

        for (int j=0;j<jClass;j++) {
            if (jFreq[j]>0) {
                jStart = j;
                break;
            }
        }

        for (int j=jClass-1;j>-1;j--) {
            if (jFreq[j]>0) {
                jEnd = j+1;
                break;
            }
        }
    }

    /**
     * Values are cut to int by the cast, and each distinct integer gets one row with an X per
     * occurrence; sData[0] is read, so the group needs at least one value.
     */
    private String showLinePlot (int jIndex) {

        int j;
        String strLinePlot;

        j = Myvar.getSampleSize(jIndex);
        double[] sData = new double[j];
        for (int jElem=0;jElem<j;jElem++) {
            sData[jElem] =  Myvar.getSortedData(jIndex,jElem);
        }

        strLinePlot = "LINE PLOT (group " + (jIndex+1) + ")\r\n";
        strLinePlot += "\r\n";

        // For a range over 100, only integers that occur get rows; otherwise every integer between
        // them gets a row, so gaps show as empty rows.
        if ((Myvar.getMax(jIndex)-Myvar.getMin(jIndex))>100) {

            int iRefValue, iCurrentValue;

            iRefValue = (int) sData[0];
            strLinePlot += Myfu.wJR(4,iRefValue) + " | X";

            for (int jElem = 1;jElem<j;jElem++) {
                iCurrentValue = (int) sData[jElem];
                if (iRefValue==iCurrentValue) {
                    strLinePlot += "X";
                } else {
                    strLinePlot += "\r\n";
                    strLinePlot += Myfu.wJR(4,iCurrentValue) + " | X";
                }
                iRefValue = iCurrentValue;
            }
        } else {

            int iRefValue, iCurrentValue;

            iRefValue = (int) sData[0];
            strLinePlot += Myfu.wJR(4,iRefValue) + " | X";

            for (int jElem = 1;jElem<j;jElem++) {
                iCurrentValue = (int) sData[jElem];
                if (iRefValue==iCurrentValue) {
                    strLinePlot += "X";
                } else if ((iCurrentValue-iRefValue)==1) {
                    strLinePlot += "\r\n";
                    strLinePlot += Myfu.wJR(4, iCurrentValue) + " | X";
                } else {
                    // Example: going from 3 to 6 prints rows 4 and 5 empty, then row 6 with its
                    // first X, since the loop runs from ref+1 up to and including the current
                    // value.
                    for (int jIndex1=iRefValue+1;jIndex1<iCurrentValue+1;jIndex1++) {
                        strLinePlot += "\r\n";
                        if (jIndex1 == iCurrentValue) {
                            strLinePlot += Myfu.wJR(4, jIndex1) + " | X";
                        } else {
                            strLinePlot += Myfu.wJR(4, jIndex1) + " | ";
                        }
                    }
                }
                iRefValue = iCurrentValue;
            }
        }

        strLinePlot += "\r\n";
        strLinePlot += "\r\n";
        strLinePlot += "\r\n";

        return strLinePlot;
    }

    private String showStemAndLeafPlot(int jIndex) {

        // The plot is drawn only when the group maximum lies between 10 and 1000; otherwise this
        // section adds nothing to the report.
        if (Myvar.getMax(jIndex)<10 || Myvar.getMax(jIndex)>1000) {
            return "";
        }

        int j;
        j = Myvar.getSampleSize(jIndex);

        double[] sRawData = new double[j];
        int[] sStem = new int[j];
        int[] sLeaf = new int[j];
        int[] sStemDraft = new int[j];
        int[] sStemKey;

        for (int jElem = 0;jElem<j;jElem++) {
            sRawData[jElem] = Myvar.getElement(jIndex, jElem);
        }

        // Exchange sort into ascending order on a local copy, so leaves are appended in increasing
        // order later.
        for (int jIndex1 = 0;jIndex1<j-1;jIndex1++) {
            for (int jIndex3 = jIndex1+1;jIndex3<j;jIndex3++) {
                if (sRawData[jIndex1] > sRawData[jIndex3]) {
                    double dMinimum = sRawData[jIndex1];
                    sRawData[jIndex1] = sRawData[jIndex3];
                    sRawData[jIndex3] = dMinimum;
                }
            }

        }

        for (int jElem = 0;jElem<j;jElem++) {
            // The stem is the tens part and the leaf is the units digit, both cut by the int cast;
            // e.g. 47.8 gives stem 4 and leaf 7 (47.8 - 40 = 7.8, cut to 7).
            sStem[jElem] = (int) (sRawData[jElem]/10);
            sLeaf[jElem] = (int) (sRawData[jElem]-sStem[jElem]*10);
        }

        for (int jIndex1 = 0;jIndex1<j;jIndex1++) {
            sStemDraft[jIndex1] = sStem[jIndex1];
        }

        for (int jIndex1 = 0;jIndex1<j-1;jIndex1++) {
            for (int jIndex3 = jIndex1+1;jIndex3<j;jIndex3++) {
                if (sStemDraft[jIndex1] > sStemDraft[jIndex3]) {
                    int dTemp = sStemDraft[jIndex1];
                    sStemDraft[jIndex1] = sStemDraft[jIndex3];
                    sStemDraft[jIndex3] = dTemp;
                }
            }
        }

        int iMax = sStemDraft[j-1];
        int iMin = sStemDraft[0];
        // The keys cover every integer from the lowest stem to the highest, so stems without
        // values still print as empty rows; e.g. stems 1 and 4 give keys 1, 2, 3, 4.
        sStemKey = new int[iMax-iMin+1];
        sStemKey[0] = iMin;
        for (int jIndex1=1;jIndex1<sStemKey.length;jIndex1++) {
            sStemKey[jIndex1] = sStemKey[jIndex1-1]+1;
        }

        String[] sLeafNo = new String[sStemKey.length];

        for (int jIndex1=0;jIndex1<sLeafNo.length;jIndex1++) {
            sLeafNo[jIndex1] = "";
        }

        for (int jIndex1=0;jIndex1<sLeafNo.length;jIndex1++) {
            for (int jElem=0;jElem<j;jElem++) {
                if (sStemKey[jIndex1]==sStem[jElem]) {
                    sLeafNo[jIndex1] += sLeaf[jElem];
                }
            }
        }

        String strStemAndLeafPlot = "STEM-AND-LEAF PLOTS (group "+(jIndex+1)+")\r\n";
        strStemAndLeafPlot += "\r\n";
        strStemAndLeafPlot += "  Stem | Leaf\r\n";
        for (int jElem=0;jElem<sLeafNo.length;jElem++) {
            strStemAndLeafPlot += Myfu.wJR(6,sStemKey[jElem]) + " | ";
            strStemAndLeafPlot += sLeafNo[jElem] + "\r\n";
        }
        strStemAndLeafPlot += "\r\n";
        // The key line is built from the smallest value; e.g. for 12 it reads "1 | 2 = 12".
        strStemAndLeafPlot += "     " + sStemDraft[0] + " | " + sLeaf[0]+ " = "+ sStemDraft[0] + sLeaf[0] +"\r\n";
        strStemAndLeafPlot += "\r\n";
        strStemAndLeafPlot += "\r\n";
        return strStemAndLeafPlot;
    }

    private String showFrequencyTable(int jIndex) {

        String strFreqTable ="";
        strFreqTable = "FREQUENCY TABLE (group "+(jIndex+1)+")\r\n";
        strFreqTable += "\r\n";
        strFreqTable += "   Interval   Frequency   Rel.Freq.\r\n";
        strFreqTable += "-----------------------------------\r\n";

        // Each row is a half-open class from dStart + k*dInterval to the next bound. The relative
        // frequency is count / sample size, e.g. 3 of 20 gives 0.15.
        for (int jElem=jStart;jElem<jEnd;jElem++) {

            double dRawClass = dStart+jElem*dInterval;
            double dNewEnd = dRawClass+dInterval;
            strFreqTable += Myfu.wDR(4,dRawClass);
            strFreqTable += "≤ X <";
            strFreqTable += Myfu.wDL(4,dNewEnd);
            strFreqTable += "|";
            strFreqTable += Myfu.wJR(6,jFreq[jElem]);
            double dRelFreq = jFreq[jElem]/(double)Myvar.getSampleSize(jIndex);
            strFreqTable += Myfu.wDRR(12,dRelFreq)+"\r\n";
        }
        strFreqTable += "-----------------------------------\r\n";
        strFreqTable += "   Sum        ";
        // The Sum row prints the group's sample size as reported by Myvar, not a total added up
        // from the printed rows.
        strFreqTable += Myfu.wJR(6,Myvar.getSampleSize(jIndex))+"\r\n";
        strFreqTable += "\r\n";
        strFreqTable += "\r\n";

        return strFreqTable;
    }

    private String showHistogram(int jIndex) {

        // The bar length is floor(20 * count / largest count), so the fullest class gets 20 stars.
        // Example: largest count 8 and count 3 give 60 / 8 = 7.5, so 7 stars padded with spaces to
        // 20.
        int iMax = jFreq[0];
        for (int jElem=0;jElem<jClass;jElem++) {
            if (jFreq[jElem]>iMax) {
                iMax = jFreq[jElem];
            }
        }

        int[] iStar = new int[jClass];
        for (int jElem=0;jElem<jClass;jElem++) {
            iStar[jElem] = (int) ((20*jFreq[jElem])/(double)iMax);
        }

        String[][] sStar = new String[jClass][20];
        for (int jIndex1=0;jIndex1<jClass;jIndex1++) {
            for (int jElem=0;jElem<20;jElem++) {
                if (jElem<iStar[jIndex1]) {
                    sStar[jIndex1][jElem] = "*";
                } else {
                    sStar[jIndex1][jElem] = " ";
                }
            }
        }

        String strHistogram ="";
        strHistogram = "HISTOGRAM (group "+(jIndex+1)+")\r\n";
        strHistogram += "\r\n";
        strHistogram += "   Interval   Histogram            \r\n";
        strHistogram += "-----------------------------------\r\n";

        for (int jElem=jStart;jElem<jEnd;jElem++) {

            double dRawClass = dStart+jElem*dInterval;
            double dNewEnd = dRawClass+dInterval;
            strHistogram += Myfu.wDR(4,dRawClass);
            strHistogram += "≤ X <";
            strHistogram += Myfu.wDL(4,dNewEnd);
            strHistogram += "|";
            for (int jIndex1=0;jIndex1<20;jIndex1++) {
                strHistogram += sStar[jElem][jIndex1];
            }
            strHistogram += "\r\n";
        }

        strHistogram += "-----------------------------------\r\n";
        strHistogram += "\r\n";
        strHistogram += "\r\n";

        return strHistogram;
    }

    public String showKaroHistogram(int jIndex) {

        // A vertical histogram of 25 bins drawn inside a box

        int iGroupNo = jIndex+1;
        int iN = Myvar.getSampleSize(jIndex);
        double dMin = Myvar.getMin(jIndex);
        double dMax = Myvar.getMax(jIndex);
        Myvar.getSampleMean(jIndex);
        double dRange = dMax-dMin;

        int iInterval = 24;
        // Uses 25 bins of its own, spanning min to max with width range/24, independent of the
        // user's start and width.
        double dInterval = dRange/iInterval;
        double dHalfInterval = dInterval/2;

        int[] sClass = new int[iInterval+1];

        for (int jIndex1=0;jIndex1<iInterval+1;jIndex1++) {
            sClass[jIndex1] = 0;
        }

        for (int jElem=0;jElem<iN;jElem++) {
            // Shifting by half a bin centres min in bin 0 and max in bin 24. Example: min 0, max
            // 48, width 2: x = 5 gives (5 + 1) / 2 = 3.
            int iClass = (int) ((Myvar.getElement(jIndex,jElem)-dMin+dHalfInterval)/dInterval);
            if (iClass>=0 && iClass<=iInterval) {
                int iSu = sClass[iClass];
                sClass[iClass] = ++iSu;
            }
        }

        // find out the max frequency in the histogram

        int iMax = sClass[0];
        for (int jElem=0;jElem<iInterval+1;jElem++) {
            if (sClass[jElem]>iMax) {
                iMax = sClass[jElem];
            }
        }

        // scale frequencies into the range of 0 to 12

        for (int jElem=0;jElem<iInterval+1;jElem++) {
            // Heights are scaled so the fullest bin reaches 12 rows; e.g. counts 6 of a largest 9
            // give 8 rows.
            sClass[jElem] = (int) ((sClass[jElem]/(double)iMax)*12);
        }

        String[][] sStar = new String[iInterval+1][12];

        for (int jIndex1=0;jIndex1<iInterval+1;jIndex1++) {
            for (int jElem=0;jElem<12;jElem++) {
                if (jElem<sClass[jIndex1]) {
                    sStar[jIndex1][jElem] = "*";
                } else {
                    sStar[jIndex1][jElem] = " ";
                }
            }
        }

        String strKaroHistogram ="";

        // draw top borderline

        strKaroHistogram = "HISTOGRAM (group "+iGroupNo+")\r\n";
        strKaroHistogram += "\r\n";

        // The border has 27 dashes, matching a space, 25 bin columns and a space, so the box lines
        // up with the rows below.
        strKaroHistogram += "  +---------------------------+\r\n";

        // draw main content

        for (int jElem=11;jElem>-1;jElem--) {

            strKaroHistogram += "  | ";

            for (int jIndex1=0;jIndex1<iInterval+1;jIndex1++) {
                strKaroHistogram += sStar[jIndex1][jElem];
            }
            strKaroHistogram += " |\r\n";
        }

        // draw bottom borderline

        strKaroHistogram += "  +-+-----------+-----------+-+\r\n";
        // The axis labels mark the minimum, the midpoint (dMin+dMax)/2 and the maximum under the
        // box.
        strKaroHistogram += "    " + Myfu.wDL2(7,dMin) + " ";
        strKaroHistogram += Myfu.wDM(8,(dMin+dMax)/2) + " ";
        strKaroHistogram += Myfu.wDR2(8,dMax)+"\r\n";

        strKaroHistogram += "\r\n";
        strKaroHistogram += "\r\n";

        return strKaroHistogram;
    }

    private String showCumulativeTable(int jIndex) {

        String strCumFreqTable ="";
        strCumFreqTable = "CUMULATIVE FREQUENCY TABLE (group "+(jIndex+1)+")\r\n";
        strCumFreqTable += "\r\n";
        strCumFreqTable += "   Interval   C.Freq.     C.R.Freq.\r\n";
        strCumFreqTable += "-----------------------------------\r\n";

        // The running sum starts at jStart; classes before it hold zero, so each row still shows
        // the total of all classes up to that row.
        int jCumFreq = 0;
        for (int jElem=jStart;jElem<jEnd;jElem++) {

            double dRawClass = dStart+jElem*dInterval;
            double dNewEnd = dRawClass+dInterval;
            strCumFreqTable += Myfu.wDR(4,dRawClass);
            strCumFreqTable += "≤ X <";
            strCumFreqTable += Myfu.wDL(4,dNewEnd);
            jCumFreq = jCumFreq + jFreq[jElem];
            strCumFreqTable += "|" + Myfu.wJR(6,jCumFreq);
            // The cumulative relative frequency is the running count over the sample size, e.g. 12
            // of 20 gives 0.6.
            double dRelFreq = (double) jCumFreq/(double) Myvar.getSampleSize(jIndex);
            strCumFreqTable += Myfu.wDRR(12,dRelFreq)+"\r\n";
        }
        strCumFreqTable += "-----------------------------------\r\n";
        strCumFreqTable += "\r\n";
        strCumFreqTable += "\r\n";
        return strCumFreqTable;
    }

    /**
     * Sums over every class from index 0 and scales by the last cumulative total, so the final
     * class gets 20 stars; e.g. cumulative counts 2, 5, 10 give 4, 10 and 20 stars. Only rows
     * jStart to jEnd-1 are printed.
     */
    private String showCumulativeHistogram(int jIndex) {

        int iEnd = jClass;
        int[] iCumFreq = new int[iEnd];
        iCumFreq[0] = jFreq[0];
        for (int jElem=1;jElem<iEnd;jElem++) {
            iCumFreq[jElem] = iCumFreq[jElem-1] + jFreq[jElem];
        }
        int iMax = iCumFreq[iEnd-1];


        int[] iStar = new int[iEnd];
        for (int jElem=0;jElem<iEnd;jElem++) {
            iStar[jElem] = (int) ((20*iCumFreq[jElem])/(double)iMax);
        }

        String[][] sStar = new String[iEnd][20];
        for (int jIndex1=0;jIndex1<iEnd;jIndex1++) {
            for (int jElem=0;jElem<20;jElem++) {
                if (jElem<iStar[jIndex1]) {
                    sStar[jIndex1][jElem] = "*";
                } else {
                    sStar[jIndex1][jElem] = " ";
                }
            }
        }

        String strCumHistogram = "";
        // This section begins directly with its column header, with no title line of its own.
        strCumHistogram = "   Interval   Cumulative Histogram "+"\r\n";
        strCumHistogram += "-----------------------------------\r\n";

        for (int jElem=jStart;jElem<jEnd;jElem++) {

            double dRawClass = dStart+jElem*dInterval;
            double dNewEnd = dRawClass+dInterval;
            strCumHistogram += Myfu.wDR(4,dRawClass);
            strCumHistogram += "≤ X <";
            strCumHistogram += Myfu.wDL(4,dNewEnd);
            strCumHistogram += "|";
            for (int jIndex1=0;jIndex1<20;jIndex1++) {
                strCumHistogram += sStar[jElem][jIndex1];
            }
            strCumHistogram += "\r\n";
        }

        strCumHistogram += "-----------------------------------\r\n";
        strCumHistogram += "\r\n";
        strCumHistogram += "\r\n";

        return strCumHistogram;
    }
}
