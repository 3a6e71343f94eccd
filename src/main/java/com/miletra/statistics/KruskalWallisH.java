/*
 * Runs a Kruskal-Wallis H test on the grouped data held by Myvar, from a dialog that also asks how
 * many Monte Carlo shuffles to run. Pressing OK parses that count and calls doKruskalWallis, which
 * writes either a data-format help text or a full report to MainActivity.tvResult. To build the
 * report, all values are pooled and sorted, ranked with tied runs given their average rank, and
 * the ranks are mapped back to their groups by value. H is then computed two ways: as a
 * tie-corrected ratio of sums of squares and with the 12/(N(N+1)) formula. The computing steps and
 * the text builders pass results through fields, so they must run in the order showKruskalWallis
 * uses; the optional permutation test reruns the ranking steps on shuffled data and overwrites
 * those fields.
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
 * The statistics are computed only when OK is clicked, not when the dialog is created, so every
 * field below stays unset until doKruskalWallis runs.
 */
public class KruskalWallisH extends DialogFragment {

    private int nT; // total number of data items
    private int iGroup; // number of groups
    private int[] nX; //number of data in each ith group
    /**
     * Values of each group, sized [iGroup][nMax]; slots past nX[i] stay 0 and are never read.
     */
    private double[][] numberX;
    /**
     * After sortDataTotal this holds the pooled values in ascending order, aligned index by index
     * with sRank.
     */
    private double[] dataT; // total data list
    private double[] median; // median of ith group
    private double[] dataSum; // sum of ith group
    private double[] dataMean; // mean of ith group
    private double[] rankSum; // rank sum of ith group
    private double[] rankMean; // rank mean of ith group
    private double sumRjSqOverNi; // sum of rank square (i) over N(i)
    private double rankTotMean;
    /**
     * Rank of each original value, same shape and padding as numberX.
     */
    private double[][] rank;
    private double dNum; // first method nume
    private double dDen;// first method deno
    private double dHnotie;// second method, H value with no tie
    /**
     * Ranks aligned with the sorted dataT: 1..nT at first, then averaged over tied runs.
     */
    private double[] sRank; // total Rank
    /**
     * Right-tail p-value of dH, set in showPvalue and read by sayComments.
     */
    private double dProb;
    /**
     * Tie-corrected H from findHvalue; it is the statistic the report uses, and each Monte Carlo
     * shuffle overwrites it.
     */
    private double dH;
    private double dCrit; 
    private double dSig;  

    private int iDF;

    private int nMax; // The number of members of the largest group

    /**
     * Number of shuffles requested, clamped to 0..50000; 0 skips the permutation test.
     */
    private int jMonte; // Monte Carlo simulation times
    private int jSimul;
    private int jSuccess;
    /**
     * Threshold of observed H minus 1e-6, so that shuffled H values equal to the observed one
     * within rounding count as successes.
     */
    private double dHOld;
    /**
     * Pooled original values that are shuffled and dealt back into the groups on each simulation.
     */
    private double [] dataPool;
    /**
     * Number of rank tables of up to four groups each, and how many groups the last table has (0
     * means it is full).
     */
    private int jGrandGr;
    private int jRemainder;
     
    // Text Box
    EditText etMonteCarlo;

    private boolean bDataOK;
    private boolean bInput;

    LayoutInflater inflater;
    /**
     * Kept in a field so the OK listener can find the EditText after the dialog has been built.
     */
    View dialogView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bDataOK = isDataOK();

        inflater = getActivity().getLayoutInflater();
        View view1 = inflater.inflate(R.layout.dialog_kruskalwallis, null);
        dialogView = view1;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reset so that a blank or invalid entry means no simulation.
        jMonte =0;

       builder.setView(view1)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The text may be written as a fraction or with a decimal comma; both
                            // are normalised before parsing, and the cast truncates, so "12.7"
                            // gives 12 shuffles.
                            etMonteCarlo = (EditText)dialogView.findViewById(R.id.kruskalwallismontecarlo);
                            String stringMonte = etMonteCarlo.getText().toString();
                            stringMonte = Myfu.changeFractionIntoDecimal(stringMonte);
                            stringMonte = stringMonte.replace(',', '.');
                            double dMonte = Double.parseDouble(stringMonte);
                            jMonte = (int)dMonte;
                            if (jMonte < 0 ) jMonte = 0; // cannot be a negative double
                            if (jMonte > 50000) jMonte = 50000;
                        }
                        catch(NumberFormatException nfe)
                        {
                            // Unparseable input falls back to 0 and disables the permutation test
                            // instead of cancelling the run.
                            jMonte = 0;
                        }
                        bInput = true;
                        doKruskalWallis();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If cancel the test, do nothing
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void doKruskalWallis() {

        // Validity is checked again here because the data box may have changed since the dialog
        // was created.
        if (isDataOK() == false) {
            String strHotellingError = showDataError();
            MainActivity.tvResult.setText(strHotellingError);
        } else {
            String strKruskalWallis = showKruskalWallis();
            MainActivity.tvResult.setText(strKruskalWallis + "\r\n");
        }
        // Switches the pager to the page at index 2 after the result text has been set.
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private boolean isDataOK() {
        boolean bEligible = true;

        // The raw text of the data box must pass Myread's format check before any group counts are
        // trusted.
        bEligible = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (bEligible == false) {
            return false;
        }

        // The test compares groups, so fewer than two is treated as bad data.
        if ( Myvar.getGroupSu() < 2) {
            return false;
        }

        return true;
    }

    private String showDataError() {
        String strError = "KRUSKAL-WALLIS H TEST" + "\r\n\r\n";
        strError = strError + "It is the non-parametric analogue of a one-way ANOVA. ";
        strError = strError + "Kruskall-Wallis H Test does not make assumptions about normality. ";
        strError = strError + "For Kruskal-Wallis H Test, the following can be an ";
        strError = strError + "acceptable data format:" + "\r\n";
        strError = strError + "\r\n";
        strError = strError + " ( 55 60 59 59 57 )" + "\r\n";
        strError = strError + " ( 54 51 50 56 45 62 48 )" + "\r\n";
        strError = strError + " ( 56 65 72 74 64 59 )" + "\r\n";
        return strError;
    }

    // This is the main function, which calls all the sub-routines
    private String showKruskalWallis() {
        // Initialize the variables,sort the data and calculate
        setValues();
        // Each step below reads fields set by the step before it: sorting must precede ranking,
        // and the tie adjustment must precede mapping ranks back to groups.
        sortDataTotal();
        giveBasicRank();
        adjustRankAccordingToTies();
        rearrangeRank();
        findRankSumMean();
        findHvalue();
        findHvalueNoTie();
        copySumMean();
        copyMedian();
        
        // Start printing
        String strShow = "";
        // The text builders also set state: showSigLevel sets dSig for showCriticalValue and
        // sayComments, showSumNiAvgRankSq sets sumRjSqOverNi for showHvalueNoTie, and showPvalue
        // sets dProb.
        strShow = strShow + Mysu.showDataTableAllWithSumMeanMedian();
        strShow = strShow + Mybox.drawBoxWAll();
        strShow = strShow + showTitle();
        strShow = strShow + showHypothesis();
        strShow = strShow + showSigLevel();

        
        strShow = strShow + showRankTable();
        strShow = strShow + showDF();
        strShow = strShow + showCriticalValue();
        strShow = strShow + showHvalue();
        strShow = strShow + showSumNiAvgRankSq();
        strShow = strShow + showHvalueNoTie();
        strShow = strShow + showPvalue();
        strShow = strShow + sayComments(dProb);

        // Runs last because it overwrites dH, the ranks and the per-group values that were printed
        // above.
        if (jMonte > 0) {
            strShow = strShow + doMonteCarlo();
        }
                
        return strShow;
    }

    /**
     * Reads group sizes and values from Myvar into nX, numberX and the flat list dataT (group by
     * group), and finds nMax, which sizes both 2-D arrays.
     */
    private void setValues( ) {
        nT = 0;
        iGroup = Myvar.getGroupSu();
        nX = new int[iGroup];
        for (int i = 0; i < iGroup; i++) {
            nT = nT + Myvar.getSampleSize(i);
            nX[i] = Myvar.getSampleSize(i); 
        }

        // Kruskal-Wallis degrees of freedom: number of groups minus one.
        iDF = iGroup - 1; 
        
        nMax = 0; // The number of members of the largest group
        for (int i = 0; i < iGroup; i++) {
            if ( nMax < nX[i] ) nMax= nX[i]; 
        }
        
        numberX = new double[iGroup][nMax];

        for (int i = 0; i < iGroup; i++) {
            for (int j = 0; j < nX[i]; j++) {
                numberX[i][j] = Myvar.getElement(i, j);
            }
        }

        dataT = new double[nT];
        int count;
        count = 0;
        for (int i = 0; i < iGroup; i++) {
            for (int j = 0; j < nX[i]; j++) {
                dataT[count] = Myvar.getElement(i, j);
                count++;
            }
        }
    } // setValues()


    /**
     * Exchange sort in place, O(nT²); it compares each position with every later one and swaps
     * whenever the later value is smaller.
     */
    private void sortDataTotal( ) {
        // Sort the data in dataT[] in ascending order
        for (int i = 0; i < nT-1; i++) {
            int j;
            for (j = i + 1; j < nT; j++) {
                if (dataT[i] > dataT[j]) {
                    double dTemp = dataT[i];
                    dataT[i] = dataT[j];
                    dataT[j] = dTemp;
                }
            }
        }
    } // sortDataTotal()

    /**
     * Starting ranks equal sorted position plus one; ties are handled afterwards.
     */
    private void giveBasicRank() {
        sRank = new double[nT];
        for (int i = 0; i < nT; i++) {
            sRank[i] = i + 1;
        }
    }// giveBasicRank()

    /**
     * Walks runs of equal sorted values and gives each run the mean of its consecutive ranks,
     * computed as (first + last) / 2. Sorted values 3,5,5,7 start as ranks 1,2,3,4: at i=0 the run
     * is {3}, so it keeps rank 1 and j becomes 1; at i=1 the run is {5,5}, which gets (2+3)/2 =
     * 2.5, and j becomes 3. The final run is never closed by a larger value, so the code after the
     * loop gives it rank 4, for a result of 1, 2.5, 2.5, 4.
     */
    private void adjustRankAccordingToTies( ) {
        int i;
        int j = 0; // start of the next run of equal values not yet ranked
        for (i = 0; i < nT-1; i++) {
            // Positions below j already belong to a ranked run and are skipped; sRank[i] and
            // sRank[k-1] are still basic ranks because only positions below j have been changed.
            if ( i >= j) { // if not searched for ties
                for (int k = i + 1; k < nT; k++) {
                    if (dataT[i] < dataT[k]) {
                        // Give the average rank to the run of equal values
                        double dAvg = (sRank[i] + sRank[k - 1]) / 2.0;
                        for (int m = i; m < k; m++) {
                            sRank[m] =  dAvg;
                        }
                        j = k;
                        break;
                    }
                }
            }
        }
         // Give the average rank to the last run of values
         double dAvg = (sRank[j] + sRank[nT - 1]) / 2.0;
         for (int k = j; k < nT; k++) {
             sRank[k] = dAvg;
         }
    }

    /**
     * Finds each original value's first exact match in the sorted list; tied values share one
     * rank, so the first match gives the right rank even for duplicates.
     */
    private void rearrangeRank() {
        // Now, find which group this rank belongs to
        rank = new double[iGroup][nMax]; 
        for (int i = 0; i < iGroup; i++) {
            for (int j = 0; j < nX[i]; j++) {
                for (int k = 0; k < nT; k++) {
                    if(numberX[i][j] == dataT[k]) {
                        rank[i][j] = sRank[k];
                        break;
                    }
                }
            }
        }
    } // rearrangeRank()

    private void findRankSumMean() {
        // Sum and mean of the ranks of each group
        rankSum = new double[iGroup];
        rankMean = new double[iGroup];
        for (int i = 0; i < iGroup; i++) {
            rankSum[i] = 0;
            for (int j = 0; j < nX[i]; j++) {
                rankSum[i] = rankSum[i] + rank[i][j];
             }
            // nX[i] is at least 1 for any group that reaches here; a 0 would give NaN in double
            // division.
            rankMean[i] = rankSum[i] / nX[i];
        }
    } // findRankSumMean()

    /**
     * Computes H = (N−1)·Nu/De, where Nu = Σ nᵢ(r̄ᵢ − r̄)² and De = ΣΣ(rᵢⱼ − r̄)², with r̄ =
     * (N+1)/2; this form stays correct when ranks are tied. For groups {1,2} and {3,4}: r̄ = 2.5,
     * Nu = 2·1² + 2·1² = 4, De = 2.25+0.25+0.25+2.25 = 5, so H = 3·4/5 = 2.4.
     */
    private void findHvalue() {
        double i;
        rankTotMean = (nT + 1) / (double)2.0;
        dNum = (double)0.0;
        dDen = (double)0.0;
        // Numerator,Nu
        for (i = 0; i < iGroup; i++) {
            dNum = dNum + nX[(int)i]* Math.pow(rankMean[(int)i] - rankTotMean, 2);
        }
        // Denominator, De
        for (i = 0; i < iGroup; i++) {
            for (int j = 0; j < Myvar.getSampleSize((int)i); j++) {
                dDen = dDen + Math.pow(rank[(int)i][j] - rankTotMean, 2);
            }
        }
        // H
        dH = (nT-1) * dNum /  dDen;
    }//findHvalue()


    /**
     * The tie-free formula H = 12/(N(N+1))·Σ nᵢr̄ᵢ² − 3(N+1). For groups {1,2} and {3,4}: 12/20 =
     * 0.6, Σ = 2·1.5² + 2·3.5² = 29, and 0.6·29 − 15 = 2.4, the same as method 1 because there are
     * no ties.
     */
    private void findHvalueNoTie( ) {
        // Now let's do the second, without tie part
        dHnotie = (double)12.0 / (nT*(nT+1) );
        double dTemp = (double)0.0;
        for (int i = 0; i < iGroup; i++) {
            dTemp = dTemp + nX[i] * Math.pow(rankMean[i], 2);
        }
        // Now get H
        dHnotie =  dHnotie * dTemp - 3 * (nT +1);
    } // findHvalueNoTie()

    /**
     * The raw-data sums, means and medians come from Myvar rather than from the ranks.
     */
    private void copySumMean( ) {
        dataSum = new double[iGroup];
        dataMean = new double[iGroup];

        for (int i = 0; i < iGroup; i++) {
            dataSum[i] = Myvar.getSampleSum(i);
            dataMean[i] = Myvar.getSampleMean(i);
        }
    } // copySumMean()

    private void copyMedian( ) {
        median = new double[iGroup];
        
        for (int i = 0; i < iGroup; i++) {
            median[i] = Myvar.getMedian(i);
        }
    } // copyMedian();

    // Start writing texts here
    private String showTitle() {
        String strTitle = "KRUSKAL-WALLIS H TEST" + "\r\n";
        strTitle = strTitle + "\r\n";
        return strTitle;
    } // showTitle()

    private String showHypothesis() {
        String strHypo = "";
        strHypo = strHypo + "Ho: Samples came from the same distribution." + "\r\n";
        strHypo = strHypo + "Ha: Samples came from different distributions." + "\r\n";
        strHypo = strHypo + "\r\n";
        return strHypo;
    } // showHypothesis


    /**
     * Sets dSig, which the critical value and the final decision depend on, so this must run
     * before showCriticalValue and sayComments.
     */
    private String showSigLevel() {
        String strSigLevel = "";
        dSig = Myvar.getdSigLevel( );
        strSigLevel = strSigLevel + "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        strSigLevel = strSigLevel + "\r\n";
        strSigLevel = strSigLevel + "\r\n";
        return strSigLevel;
    } // showSigLevel


    // Print the rank table
    private String showRankTable() {
        String strShow = "";
        int jCols = 4; // 4 columns per table

        // Splits the groups into tables of four columns; for 6 groups this gives 2 tables with
        // remainder 2, so the first table shows groups 1–4 and the second shows groups 5–6.
        jGrandGr = (iGroup-1)/4 + 1; // Calculate how many tables need to be printed
        jRemainder = iGroup%4;
        
        strShow = strShow + "Rank Table" + "\r\n";
        strShow = strShow + "\r\n";
        
        for (int jGr = 0; jGr < jGrandGr; jGr++) {
            // Every table but the last is full; the last is full only when the group count is a
            // multiple of 4.
            if (jGrandGr > 1 && jGr < jGrandGr - 1) {
                jCols = 4;
            } else if (jRemainder == 0) {
                jCols = 4;
            } else {
                jCols = jRemainder;
            }
            // Label column labels
            strShow = strShow + " No ";
            for (int i = 0; i < jCols; i++) {
                // Column labels are 1-based group numbers that continue across tables.
                int jCol = 4*jGr + i + 1;
                strShow = strShow + "    Gr" + Myfu.wJR(1, jCol ) + " ";
            }
            strShow = strShow + "\r\n";
            // Label underline
            strShow = strShow + "----";
            for (int i = 0; i < jCols; i++) {
                strShow = strShow + "--------";
            }
            strShow = strShow + "\r\n";
            // Now print the rank numbers
            for (int j = 0; j <  nMax; j++) {
                strShow = strShow + Myfu.wJR(3, j+1) + " ";
                for (int i = 0; i < jCols; i++) {
                    int k = i + jGr*4;
                    if (j < nX[k]) {
                        strShow = strShow + Myfu.wDR(7,rank[k][j]) + " ";
                    } else {
                        strShow = strShow + "        ";
                    }
                }
                strShow = strShow + "\r\n";
            }
            // Now print the lowest labels
            strShow = strShow + "----";
            for (int i = 0; i < jCols; i++) {
                strShow = strShow + "--------";
            }
            strShow = strShow + "\r\n";
            // Now sum
            strShow = strShow + "Sum ";
            for (int i = 0; i < jCols; i++) {
                int k = i + jGr*4;
                strShow = strShow + Myfu.wDR2(7, rankSum[k]) + " ";
            }
            strShow = strShow + "\r\n";
            // Now print N(i)
            strShow = strShow + "N   ";
            for (int i = 0; i < jCols; i++) {
                int k = i + jGr*4;
                strShow = strShow + Myfu.wJR(7, nX[k]) + " ";
            }
            strShow = strShow + "\r\n";
            // Now print mean
            strShow = strShow + "Mean";
            for (int i = 0; i < jCols; i++) {
                int k = i + jGr*4;
                strShow = strShow + Myfu.wDR2(7, rankMean[k]) + " ";
            }
            strShow = strShow + "\r\n";
            strShow = strShow + "\r\n";
            strShow = strShow + "\r\n";
        }
        return strShow;
    } // showRankTable()


    /**
     * Recomputes iDF, so the value shown always matches the current group count.
     */
    private String showDF() {
        iDF = iGroup - 1;
        String strDF = "";
        strDF = strDF + "  Degree of freedom:" + "\r\n" ;
        strDF = strDF + "  DF = " + iGroup + " - 1" + " = " + iDF + "\r\n";
        strDF = strDF + "\r\n";
        return strDF;
    } // showDF


   private String showCriticalValue() {
        // Looks up the χ² value for iDF degrees of freedom at level dSig, which is printed as the
        // critical value.
        dCrit = Stat.findChiFromP(iDF, dSig);
        String strCritical = "";
        strCritical = strCritical + "  Critical value:" + "\r\n" ;
        strCritical = strCritical + "  \u03C7\u00B2(" + iDF + ", "  ;
        strCritical = strCritical + Myfu.wDD(dSig) + ") = ";
        strCritical = strCritical + Myfu.wDD(dCrit)  + "\r\n";
        strCritical = strCritical + "\r\n";
        strCritical = strCritical + "\r\n";
        return strCritical;
    } // showCriticalValue()


    private String showHvalue() {
        String strT = "";
        strT = strT + "Test Statistic (H)" + "\r\n";
        strT = strT + "\r\n";
        strT = strT + "Method 1:" + "\r\n";
        strT = strT + "\r\n";

        strT = strT + "  Nu = \u03A3Ni" + "(r\u0305i\u00B7 - r\u0305)\u00B2 = " + "\r\n";
        for (int i = 0; i < iGroup; i++) {
            strT = strT + "    " + nX[i] + "\u00B7(";
            strT = strT + Myfu.wDD(rankMean[i]) + " - ";
            strT = strT + Myfu.wDD(rankTotMean)  + ")\u00B2";
            if (i < iGroup - 1) {
                strT = strT + " + " + "\r\n";
            } else {
                strT = strT + "\r\n";
            }
        }
        strT = strT + "    = " + Myfu.wDD(dNum) + "\r\n";
        strT = strT + "\r\n";
        strT = strT + "  Ni = the number of observations" + "\r\n" ;
        strT = strT + "       in ith group" + "\r\n" ;
        strT = strT + "  r\u0305i\u00B7 = rank mean of the ith group" + "\r\n" ;
        strT = strT + "  r\u0305 = overall rank mean" + "\r\n" ;
        strT = strT + "\r\n";
        strT = strT + "  De = \u03A3\u03A3(rij - r\u0305)\u00B2" + " = " + "\r\n";

        // Prints one squared term per observation and omits the trailing " +" only after the last
        // observation of the last group.
        for (int i = 0; i < iGroup; i++) {
            for (int j = 0; j < Myvar.getSampleSize(i); j++) {
                strT = strT + "    (" + Myfu.wDD(rank[i][j]) + " - "; 
                strT = strT + Myfu.wDD(rankTotMean ) + ")\u00B2";
                if (i >= iGroup - 1 && j >= Myvar.getSampleSize(i)- 1) {
                    strT = strT + "\r\n";
                } else {
                    strT = strT + " +" + "\r\n";
                }
            }
        }
        strT = strT + "    = " + Myfu.wDD(dDen) + "\r\n";
        strT = strT + "\r\n";
        strT = strT + "  rij = rank of the jth observation" + "\r\n" ;
        strT = strT + "        in the ith group" + "\r\n" ;
        strT = strT + "\r\n";
        strT = strT + "  H = (N - 1)\u00B7Nu / De" + "\r\n";
        strT = strT + "    = (" + nT + " - 1)\u00B7";
        strT = strT + Myfu.wDD(dNum) + " / ";
        strT = strT + Myfu.wDD(dDen) + "\r\n";
        strT = strT + "    = " + Myfu.wDD(dH) + "\r\n";
        strT = strT + "\r\n";
        strT = strT + "\r\n";
        return strT;
    } // showHvalue()


    /**
     * Σ Rᵢ²/nᵢ equals Σ nᵢr̄ᵢ² from findHvalueNoTie; it is computed here because showHvalueNoTie
     * prints it.
     */
    private String showSumNiAvgRankSq() {
        String strShow = "";
        strShow = strShow + "Method 2: (valid only when there is no tie in ranks)" + "\r\n";
        strShow = strShow + "\r\n";
        // Calculate sum of (rank sum)squared over Ni
        sumRjSqOverNi = 0;
        for (int i = 0; i < iGroup; i++) {
            sumRjSqOverNi = sumRjSqOverNi + Math.pow(rankSum[i], 2 ) / (double) nX[i];
        }
        strShow = strShow + "  \u03A3[(rank sum(i))\u00B2 / Ni]" + "\r\n" ;
        for (int i = 0; i < iGroup; i++) {
            strShow = strShow + "  = " + Myfu.wDD(rankSum[i]);
            strShow = strShow + "\u00B2 / " + nX[i];
            if (i < iGroup - 1) {
                strShow = strShow + " +" + "\r\n";
            } else {
                strShow = strShow + "\r\n";
            }
        }
        strShow = strShow + "  = " + Myfu.wDD(sumRjSqOverNi) + "\r\n";
        strShow = strShow + "\r\n";
        return strShow;
    } // showSumNiAvgRankSq()


    private String showHvalueNoTie() {
        String strShow = "";
        strShow = strShow +"  H = 12 / (" +  nT + " \u00D7 ("; 
        strShow = strShow + nT + " + 1))" + "\r\n";
        strShow = strShow +"      \u00D7 " + Myfu.wDD(sumRjSqOverNi) + "\r\n";
        strShow = strShow +"      - 3 \u00D7 (" + nT + " + 1)" + "\r\n";
        strShow = strShow +"    = " + Myfu.wDD(dHnotie) + "\r\n";
        strShow = strShow + "\r\n";
        strShow = strShow + "\r\n";

        // The two H values agree within 1e-6 only when no ranks are tied; either way the
        // tie-corrected dH is reported.
        if ( Math.abs(dH - dHnotie) < (double) 0.000001 ) {
            strShow = strShow + "When there is no tie in ranks, the two H's are equal:" + "\r\n";
        } else {
            strShow = strShow + "When there is tie in ranks, choose the first H:" + "\r\n";
        }
        strShow = strShow + "\r\n";
        strShow = strShow + "\u2234 Test statistic:"+ "\r\n" ;
        strShow = strShow + "   H = " +  Myfu.wDD(dH) +"\r\n";
        strShow = strShow + "\r\n";
        strShow = strShow + "\r\n";
        return strShow;
    } // showHvalueNoTie()


    private String showPvalue() {
        // The p-value is the right-tail χ² probability of dH with iDF degrees of freedom.
        dProb = Stat.findRightFromChi(iDF, dH);
        String strP = "";
        strP = strP + "  P(>H) = " + Myfu.wProbDE(dProb)+ "\r\n";
        strP = strP + "  (using \u03C7\u00B2-distribution)"+ "\r\n";
        strP = strP + "\r\n";
        return strP;
    } // showPvalue()


    private String sayComments(double dProb) {
        String strComment = "";
        // Rejects only when the p-value is strictly below the significance level; a p-value equal
        // to it fails to reject.
        if (dProb < dSig) {
            strComment = strComment + "Reject the null hypothesis at " ;
            strComment = strComment + Myfu.wDD(dSig) + " significance level. ";
            strComment = strComment + "\u2234 Samples came from different distributions."+ "\r\n";
        } else {
            strComment = strComment + "Fail to reject the null hypothesis at ";
            strComment = strComment + Myfu.wDD(dSig) + " significance level. ";
            strComment = strComment + "\u2234 No statistically significant evidence to support the alternative hypothesis." + "\r\n";
        }
        strComment = strComment + "\r\n";
        strComment = strComment + "\r\n";
        return strComment;
    } // sayComments( )

    /**
     * Permutation test: keeps each group's size, deals the shuffled pooled values back into the
     * groups, reranks, and counts how often the new H reaches the observed one. The p-value is
     * successes / simulations; jMonte > 0 here, so the division is never by zero.
     */
    private String doMonteCarlo() {
        // Now shuffle the data group and re-do the H test
        String strMonte;
        // Saved because findHvalue overwrites dH on every iteration.
        double dHCritical = dH; // H of the original data
        dHOld = dHCritical - (double) 0.000001; // if the difference is smaller than this then equal
        jSimul = 0;
        jSuccess = 0;
        combineDataMonte();
        for (int i = 0; i < jMonte; i++) {
            dataPool = Myfu.shuffleArray(dataPool);
            allocateDataAfterShuffling();
            // The full ranking pipeline must be rerun on each shuffle because the tie pattern and
            // the value-to-group mapping change; only the tie-corrected H is recomputed.
            sortDataTotal();
            giveBasicRank();
            adjustRankAccordingToTies();
            rearrangeRank();
            findRankSumMean();
            findHvalue();
            if (dH > dHOld) {
                jSuccess++;
            }
            jSimul++;
        }
        double dMonte = (double) jSuccess;
        double dSimul = (double) jSimul;
        strMonte = "MONTE CARLO SIMULATIONS" + "\r\n";
        strMonte = strMonte + "PERMUTATION TEST" + "\r\n";
        strMonte = strMonte + "(Shuffling the data)" + "\r\n";
        strMonte = strMonte + "\r\n";
        strMonte = strMonte + "  critical H = " + Myfu.wDD(dHCritical)+ "\r\n";
        strMonte = strMonte + "  simulation: N = " + jSimul + "\r\n";
        strMonte = strMonte + "  success: N(H \u2265 " + Myfu.wDD(dHCritical) + ") = " + jSuccess + "\r\n";
        strMonte = strMonte + "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
        strMonte = strMonte + "          = " + Myfu.wProbDE(dMonte / dSimul) + "\r\n";
        strMonte = strMonte + "\r\n";
        strMonte = strMonte + "\r\n";
        return strMonte;
    } // doMonteCarlo( )

    /**
     * Pools the original values from Myvar in group order; numberX cannot serve as the source
     * because it is overwritten on each shuffle.
     */
    private void combineDataMonte( ) {
        dataPool = new double[nT];
        int l = 0;
        for (int k= 0; k < iGroup; k++) {
            for (int m = 0; m < (int) nX[k]; m++) {
                dataPool[l] = Myvar.getElement(k, m);
                l++;
            }
        }
    } // combineDataMonte()

    /**
     * Refills numberX and the flat dataT from the shuffled pool, group by group, with the original
     * sizes nX; dataT is rewritten in full so the next sort starts from the shuffled order.
     */
    private void allocateDataAfterShuffling() {
        int l = 0;
        for (int k= 0; k < iGroup; k++) {
            for (int m = 0; m < nX[k]; m++) {
                double dTemp = dataPool[l];
                numberX[k][m] = dTemp;
                dataT[l] = dTemp;
                l++;
            }
        }
    } // allocateDataAfterShuffling()
} // End: public class KruskalWallisH extends DialogFragment
