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

import java.util.Random;

public class QuadeTest extends DialogFragment {
    private double[][] dataX;
    private double[][] dataS;
    private double dSig, dProb;
    private double dTSF;
    private boolean isSetForSubject;

    private int iPerson, iTreat, iDF, jDF;
    private int nT, jMonte, jSuccess, jSimul;
    private double[][] dWeightedRank;
    private double[] sBlockRank;
    private double[][] sRank;
    private double[] dBlockRange;
    private double[] dRankSum, dRankMean;
    private double[] dTreatSum, dTreatMean;
    private double[][] dPostTS, dPostP;
    private double[] dataPool;
    private double[] dWeightedRankSum;

    private double dBlockRangeSum, dBlockRangeMean;
    private double dBlockRankSum, dBlockRankMean;
    private double dSSTo, dSSTr;
    private double dSqRoot, dPostC;
    private double dFOld, dPMonte, dCrit;
    private String Ha;

    private RadioGroup radioGroup;
    private RadioButton radioButton;

    EditText etMonteCarlo;
    View v;
    LayoutInflater inflater; // Instantiate a layout XML file into its corresponding View objects.

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater.
        inflater = (getActivity()).getLayoutInflater();

        // Use the Builder class for convenient dialog construction.
        // Pass null as the parent view is because its going in the dialog layout.
        v = inflater.inflate(R.layout.dialog_blockdesign, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Pass null as the parent view is because its going in the dialog layout.
        builder.setView(v)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Check whether the subject radio button is selected.
                    radioButton = v.findViewById(R.id.radioSubject);
                    // This picks the data orientation. When checked, each group is a block
                    // (setValues2); otherwise each group is a treatment (setValues1).
                    if (radioButton.isChecked()) isSetForSubject = true;
                    else isSetForSubject = false;

                    // monte carlo
                    try {
                        etMonteCarlo = v.findViewById(R.id.blockdesignmontecarlo);
                        // Consider that the input string might be given in a fractional form.
                        String strCell= etMonteCarlo.getText().toString();
                        strCell= Myfu.changeFractionIntoDecimal(strCell);
                        // Consider that the input string might use a comma as a decimal separator rather than a period.
                        double dCell= Double.parseDouble(strCell.replace(',','.'));
                        // The cast truncates toward zero (12.9 becomes 12, -3.7 becomes -3) and
                        // NaN becomes 0. The clamps then keep the count within 0..50000, so
                        // infinity ends at 50000. Because of the comma replacement, "1,5" reads as
                        // 1.5 and "10,000" reads as 10.000, which is 10.
                        jMonte = (int) dCell;
                        if (jMonte < 0) jMonte = 0;
                        if (jMonte > 50000) jMonte = 50000;

                    } catch (NumberFormatException e) {
                        // Unparsable input means no simulation, because jMonte = 0 skips
                        // doMonteCarlo.
                        jMonte = 0;
                    }
                    doQuadeTest();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        // Create the AlertDialog object and return it.
        return builder.create();
    }

    public void doQuadeTest() {
        boolean isEmpty = isDataEmpty();
        boolean isOK = isDataOK();
        String what;

        // The '#' check takes precedence. isDataOK has already been evaluated, but its result is
        // ignored when the empty message is shown.
        if (isEmpty) {
            what = showDataEmpty();
            MainActivity.tvResult.setText(what);
        }
        else {
            if (!isOK) {
                what = showDataError();
                MainActivity.tvResult.setText(what);
            }
            else {
                what = doQuade();
                MainActivity.tvResult.setText(what+"\r\n");
            }
        }
        // Switches to page index 2 whichever message was written.
        MainActivity.mViewPager.setCurrentItem(2);
    }

    //Read and check if the data sheet is empty.
    private boolean isDataEmpty() {
        boolean isEmpty = true;
        String strCell = MainActivity.etData.getText().toString();
        // "Empty" here means the text contains '#' anywhere. Any other text goes on to isDataOK.
        int idx = strCell.indexOf("#");
        if (idx != -1) isEmpty = true;
        else isEmpty = false;
        return isEmpty;
    }

    //Display an error message when the data sheet is empty.
    private String showDataEmpty() {
        String what = "";
        what += "QUADE TEST"+"\r\n";
        what += "\r\n";
        what += "Each data set must be complete. If you have an incomplete data set, please consider "
                +"the Skillings-Mack test or the Durbin test."+"\r\n";
        what += "\r\n";
        return what;
    }

    private boolean isDataOK() {
        boolean isOK = true;
        // Check the number format issue first, to filter out '#', etc..
        isOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!isOK) return false;
        // There must be at least 2 groups.
        int nSu = Myvar.getGroupSu();
        // Fewer than two groups fails, but the size loop still runs. With zero groups the loop
        // does not run and false is returned.
        if (nSu < 2) isOK = false;
        // There must be the same number of elements in each group.
        for (int g=0; g < nSu; g++) {
            // Every group must match group 0 in size, so the data form a complete block ×
            // treatment table.
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(g)) {
                isOK = false;
                return isOK;
            }
        }
        return isOK;
    }

    private String showDataError() {
        String what = "";
        what += "QUADE TEST"+"\r\n";
        what += "\r\n";
        what += "It is used to detect differences in the treatments across multiple test subjects. ";
        what += "For Quade Test, each data set should have the same number of elements:"+"\r\n";
        what += "\r\n";
        what += " Tr1 ( 52 63 45 53 47 62 49 )"+"\r\n";
        what += " Tr2 ( 45 79 57 51 50 72 52 )"+"\r\n";
        what += " Tr3 ( 38 50 39 43 56 49 40 )"+"\r\n";
        what += "     by Quade, 1979"+"\r\n";
        what += "\r\n";
        what += "\r\n";
        return what;
    }

    /*
    Compute Quade test and generate a report text.
     */
    private String doQuade() {
        String what = "";
        what += showTitle();
        // Read the significance level.
        readSigLevel();
        // Describe the hypothesis
        what += showHypothesis();
        // Set up data sets.
        if (!isSetForSubject) setValues1();
        else setValues2();
        setInitialValues();
        // Find weighted ranks for each item.
        findBlockRange();
        // Blocks are ranked by their range, so findBlockRange must fill dBlockRange first. This
        // replaces the array allocated in setInitialValues.
        sBlockRank = Myfu.findRankOfArray(iPerson,dBlockRange);
        findBlockRank();
        // findAverages reads sRank, dBlockRange and sBlockRank, so the ranges and both kinds of
        // ranks must be ready before it.
        findAverages();
        findQuadeRanks();
        findQuadeRanksSum();
        findSSvalues();
        findTSandP();
        findCrit();
        what += showDataTableSubjectTreatment();
        what += showBlockRange();
        what += showBlockRank();
        // Display weighted ranks.
        what += showQuadeRanks();
        what += showCritical();
        what += showSStotal();
        what += showSStreatment();
        what += showTestStatistic();
        what += showPvalue();
        what += sayComments(dProb);
        // Post-hoc runs only after rejection and reads sums still holding the observed data. Monte
        // Carlo comes after it because the simulation overwrites them.
        if (dProb < dSig) {
            // If reject H0, do post-hoc
            findNewCriticalValue();
            findNewTestStatistic();
            findNewPvalues();
            what += doPostHocTest();
        }
        if (jMonte > 0) {
            what += doMonteCarlo();
        }
        return what;
    }

    private String showTitle() {
        String what = "";
        what += "QUADE TEST"+"\r\n";
        what += "(Weighted Rankings for Complete Blocks)"+"\r\n";
        what += "\r\n";
        return what;
    }

    // Read the significance level.
    private void readSigLevel() {
        dSig = Myvar.getdSigLevel();
    }

    private String showHypothesis() {
        String what = "";
        // Describe the hypothesis
        Ha = "There is a difference in effectiveness among treatments.";
        what += "Ho: Treatments are equally effective."+"\r\n"+"Ha: "+Ha+"\r\n";
        what += "\r\n";
        //Show the significance level used in this analysis.
        what += "    Significance level = "+ Myfu.wDD(dSig)+"\r\n";
        what += "\r\n";
        what += "\r\n";
        return what;
    }

    /*
    Display original data in Block & Treatment format.
     */
    private String showDataTableSubjectTreatment() {
        String what = "";
        // If there are too many treatments, the layout should be separate into 4 pieces.
        int cu = 4; // number of max. columns per block
        int bu; // number of blocks
        int tt; // number of columns (<= 4)
        // Find number of blocks, and fractional columns to fill up.
        bu = (iTreat-1)/cu + 1;
        tt = iTreat % cu;
        what += "DATA TABLE"+"\r\n";
        what += "\r\n";
        // Consider multiple blocks.
        for (int b=0; b < bu; b++) {
            int areaCol; // number of columns in an area
            if ((bu > 1 && b < bu-1) || (tt == 0)) areaCol = cu;
            else areaCol = tt;
            // Write down treatment IDs on the table header.
            what += " Bl ";
            for (int a = 0; a < areaCol; a++) {
                // Treatment numbers 1 to 9 get one more leading space than 10 and above, so the
                // labels keep the same width.
                if (b * cu + a < 9) what += "    Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
                else what += "   Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
            }
            what += "\r\n";
            // Display variables with rulers.
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            for (int p = 0; p < iPerson; p++) {
                // Put row number (index corresponds to Subjects).
                what += Myfu.wJR(3, p + 1) + " ";
                for (int a = 0; a < areaCol; a++) {
                    what += Myfu.wDR(7, dataX[p][b * cu + a]) + " ";
                }
                what += "\r\n";
            }
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            // Display treatment sum and treatment mean.
            what += "Sum ";
            for (int a = 0; a < areaCol; a++) {
                what += Myfu.wDR2(7, dTreatSum[b * cu + a]) + " ";
            }
            what += "\r\n";
            what += "Mean";
            for (int a = 0; a < areaCol; a++) {
                what += Myfu.wDR2(7, dTreatMean[b * cu + a]) + " ";
            }
            what += "\r\n";
            what += "\r\n";
            what += "  Bl: Block (Subject)" + "\r\n";
            what += "  Tr: Treatment" + "\r\n";
            what += "\r\n";
            what += "\r\n";
        }
        return what;
    }

    // Read data and find number of data elements in each treatment.
    private void setValues1() {
        // #Subjects = #Blocks = iPerson.
        iPerson = Myvar.getSampleSize(0);
        // #Treatments = iTreat.
        iTreat = Myvar.getGroupSu();
        // find the degree of freedom.
        iDF = iTreat-1;
        // Set up data tables.
        dataX  = new double[iPerson][iTreat];
        this.dataS  = new double[iPerson][iTreat];
        // Read data and find number of data elements in each treatment.
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                // Group t, element p becomes block p, treatment t, so the table is transposed
                // relative to setValues2.
                this.dataX[p][t] = Myvar.getElement(t,p);
                dataS[p][t] = dataX[p][t];
            }
        }
        dSig= Myvar.getdSigLevel();
    }

    // Read data and find number of data elements in each treatment.
    private void setValues2() {
        // #Subjects = #Blocks = iPerson.
        iPerson = Myvar.getGroupSu();
        // #Treatments = iTreat.
        iTreat = Myvar.getSampleSize(0);
        // find the degree of freedom.
        iDF = iTreat-1;
        // Set up data tables.
        dataX  = new double[iPerson][iTreat];
        this.dataS  = new double[iPerson][iTreat];
        // Read data and find number of data elements in each treatment.
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                // Group p, element t is taken as block p, treatment t without transposing.
                this.dataX[p][t] = Myvar.getElement(p,t);
                dataS[p][t] = dataX[p][t];
            }
        }
        dSig= Myvar.getdSigLevel();
    }

    // A rearrangement may be needed with a non-ascending order.
    private void sortWithinSubset() {
        // Simple exchange sort
        for (int p = 0; p < iPerson; p++) {
            for (int i = 0; i < iTreat - 1; i++) {
                for (int j = i + 1; j < iTreat; j++) {
                    double cellK = dataS[p][i], cellL = dataS[p][j];
                    if (cellK > cellL) {
                        dataS[p][i] = cellL;
                        dataS[p][j] = cellK;
                    }
                }
            }
        }
    }

    // Initialize arrays for later use.
    private void setInitialValues() {
        dTreatSum = new double[iTreat];
        dTreatMean = new double[iTreat];
        sRank = new double[iPerson][iTreat];
        dRankSum = new double[iTreat];
        dRankMean = new double[iTreat];
        dWeightedRank = new double[iPerson][iTreat];
        dBlockRange = new double[iPerson];
        sBlockRank = new double[iPerson];
        dWeightedRankSum = new double[iTreat];
    }

    //Find rank (1,2,3,4,...) within each block.
    private void findBlockRank() {
        double[] dTemp = new double[iTreat];
        double[] iRank = new double[iTreat];

        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) dTemp[t] = dataX[p][t];
            iRank = Myfu.findRankOfArray(iTreat,dTemp);
            for (int t=0; t < iTreat; t++) sRank[p][t] = iRank[t];
        }
    }

    // Compute treatment sums and treatment means from raw data.
    private void findAverages() {
        for (int t=0; t < iTreat; t++) {
            // Sums are reset because the Monte Carlo loop calls this repeatedly on the same
            // arrays.
            dTreatSum[t] = 0;
            dRankSum[t] = 0;
        }
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dTreatSum[t] += this.dataX[p][t];
                dRankSum[t] += sRank[p][t];
            }
        }
        for (int t=0; t < iTreat; t++) {
            dTreatMean[t] = dTreatSum[t]/iPerson;
            dRankMean[t] = (double) dRankSum[t]/iPerson;
        }
        dBlockRangeSum = 0.0;
        dBlockRankSum = 0.0;
        for (int p=0; p < iPerson; p++) {
            dBlockRangeSum += dBlockRange[p];
            dBlockRankSum += sBlockRank[p];
        }
        dBlockRangeMean = dBlockRangeSum/iPerson;
        dBlockRankMean = dBlockRankSum/iPerson;
    }

    private void findBlockRange() {
        double maxVal, minVal;
        for (int p=0; p < iPerson; p++) {
            maxVal = minVal = dataX[p][0];
            for (int t=0; t < iTreat; t++) {
                if (dataX[p][t] < minVal) minVal = dataX[p][t];
                if (dataX[p][t] > maxVal) maxVal = dataX[p][t];
            }
            // A range is never negative; a block whose values are all equal has range 0.
            dBlockRange[p] = maxVal - minVal;
        }
    }

    private String showBlockRange() {
        String what = "";
        what = "BLOCK RANGE"+"\r\n";
        what += "\r\n";
        what += " Block       Range   Rank "+"\r\n";
        what += "--------------------------"+"\r\n";
        for (int p = 0; p < iPerson; p++) {
            what += Myfu.wJR(5,p+1) + " ";
            what += Myfu.wDR(12,dBlockRange[p]) +" ";
            what += Myfu.wDR(6,sBlockRank[p]) + "\r\n";
        }
        what += "--------------------------"+"\r\n";
        what += " Sum  "+Myfu.wDR(12,dBlockRangeSum)+" "+
                        Myfu.wDR(6,dBlockRankSum)+"\r\n";
        what += " Mean "+Myfu.wDR(12,dBlockRangeMean)+" "+
                         Myfu.wDR(6,dBlockRankMean)+"\r\n";
        what += "\r\n";
        what += "\r\n";
        return what;
    }

    /*
    Display ranks in Block & Treatment format.
     */
    private String showBlockRank() {
        String what = "";
        // If there are too many treatments, the layout should be separate into 4 pieces.
        int cu = 4; // number of max. columns per block
        int bu; // number of blocks
        int tt; // number of columns (<= 4)
        // Find number of blocks, and fractional columns to fill up.
        bu = (iTreat-1)/cu + 1;
        tt = iTreat % cu;
        what = "RANK WITHIN EACH BLOCK"+"\r\n";
        what += "\r\n";
        // Consider multiple blocks.
        for (int b=0; b < bu; b++) {
            int areaCol; // number of columns in an area
            if ((bu > 1 && b < bu-1) || (tt == 0)) areaCol = cu;
            else areaCol = tt;
            // Write down treatment IDs on the table header.
            what += " Bl ";
            for (int a = 0; a < areaCol; a++) {
                if (b * cu + a < 9) what += "    Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
                else what += "   Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
            }
            what += "\r\n";
            // Display variables with rulers.
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            for (int p = 0; p < iPerson; p++) {
                // Put row number (index corresponds to Subjects).
                what += Myfu.wJR(3, p + 1) + " ";
                for (int a = 0; a < areaCol; a++) {
                    what += Myfu.wDR(7, sRank[p][b * cu + a]) + " ";
                }
                what += "\r\n";
            }
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            // Display treatment sum and treatment mean.
            what += "Sum ";
            for (int a = 0; a < areaCol; a++) {
                what += Myfu.wDR2(7, dRankSum[b * cu + a]) + " ";
            }
            what += "\r\n";
            what += "Mean";
            for (int a = 0; a < areaCol; a++) {
                what += Myfu.wDR2(7, dRankMean[b * cu + a]) + " ";
            }
            what += "\r\n";
            what += "\r\n";
            what += "  Bl: Block (Subject)" + "\r\n";
            what += "  Tr: Treatment" + "\r\n";
            what += "\r\n";
            what += "\r\n";
        }
        return what;
    }

    /*
    In each block, a Block Rank is multiplied to each treatment Rank.
     */
    private void findQuadeRanks() {
        // Centering on (t+1)/2 makes a middle rank weigh 0. For example, with t = 3, block rank 5
        // and treatment ranks 3, 1, 2 give weighted ranks 5, -5, 0.
        double avgRank = (double) (iTreat + 1) / 2.0;

        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dWeightedRank[p][t] = ((double) sRank[p][t] - avgRank) * (double) sBlockRank[p];
            }
        }
    }

    /*
    Treatment sums are recomputed from Quade Rankings.
     */
    private void findQuadeRanksSum() {
        // Reset for the same reason as in findAverages: the simulation reuses this array.
        for (int t=0; t < iTreat; t++) dWeightedRankSum[t] = 0.0;
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dWeightedRankSum[t] += dWeightedRank[p][t];
            }
        }
    }

    private String showQuadeRanks() {
        String what = "";
        // If there are too many treatments, the layout should be separate into 4 pieces.
        int cu = 4; // number of max. columns per block
        int bu; // number of blocks
        int tt; // number of columns (<= 4)
        // Find number of blocks, and fractional columns to fill up.
        bu = (iTreat - 1) / cu + 1;
        tt = iTreat % cu;
        what = "WEIGHTED RANKS (QUADE RANKS)" + "\r\n";
        what += "\r\n";
        // Consider multiple blocks.
        for (int b = 0; b < bu; b++) {
            int areaCol; // number of columns in an area
            if ((bu > 1 && b < bu - 1) || (tt == 0)) areaCol = cu;
            else areaCol = tt;
            // Write down treatment IDs on the table header.
            what += " Bl ";
            for (int a = 0; a < areaCol; a++) {
                if (b * cu + a < 9) what += "    Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
                else what += "   Tr" + Myfu.wJR(1, b * cu + a + 1) + " ";
            }
            what += "\r\n";
            // Display variables with rulers.
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            for (int p = 0; p < iPerson; p++) {
                // Put row number (index corresponds to Subjects).
                what += Myfu.wJR(3, p + 1) + " ";
                for (int a = 0; a < areaCol; a++) {
                    what += Myfu.wDR(7, dWeightedRank[p][b * cu + a]) + " ";
                }
                what += "\r\n";
            }
            what += "----";
            for (int a = 0; a < areaCol; a++) what += "--------";
            what += "\r\n";
            // Display treatment sum.
            what += "Sum ";
            for (int a = 0; a < areaCol; a++) {
                what += Myfu.wDR2(7, dWeightedRankSum[b * cu + a]) + " ";
            }
            what += "\r\n";
            what += "\r\n";
            what += "  Bl: Block (Subject)" + "\r\n";
            what += "  Tr: Treatment" + "\r\n";
            what += "  Number of blocks: b = " + iPerson + "\r\n";
            what += "  Number of treatments: t = " + iTreat + "\r\n";
            what += "\r\n";
            what += "\r\n";
        }
        return what;
    }

    /*
    Compute SStotal (total sum of square), SStreatment (treatment sum of square).
     */
    private void findSSvalues() {
        dSSTo = 0;
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dSSTo += Math.pow(this.dWeightedRank[p][t],2);
            }
        }
        dSSTr = 0;
        for (int t=0; t < iTreat; t++) {
            dSSTr += Math.pow(this.dWeightedRankSum[t],2);
        }
        // SStr is the sum of squared weighted-rank totals divided by the number of blocks b.
        dSSTr /= (double) iPerson;
    } // end findSSvalues

    /*
     Find the test statistic, the P-value and the critical value.
     */
    private void findTSandP() {
        int df1 = iTreat-1;
        int df2 = (iTreat-1)*(iPerson-1);

        // If every weighted rank is zero, SSt and SStr are both zero. This branch is tested first,
        // so the F formula never divides zero by zero, and F is reported as 0.
        if (dSSTo == 0.0) {
            dTSF = 0.0;
            dProb = Stat.findRightFromF(df1, df2, dTSF);
        }
        else if (dSSTo == dSSTr) {
            double dFact = 1.0;
            for (int k = 2; k <= iTreat; k++) dFact *= k;
            dProb = Math.pow(((double) 1.0/ dFact), (double)(iPerson-1));
            dTSF = Stat.findFfromRight(df1, df2, dProb);
        }
        else {
            // Example with b = 7 and t = 3: df1 = 2 and df2 = 12. SStr = 10 and SSt = 40 give F =
            // 6 × 10 / 30 = 2.
            dTSF = (iPerson-1)*dSSTr /(dSSTo-dSSTr);
            dProb = Stat.findRightFromF(df1, df2, dTSF);
        }
        // dCrit depends only on the degrees of freedom and dSig, so computing it here, in findCrit
        // and in showCritical yields the same value.
        dCrit = Stat.findFfromRight(df1, df2, dSig);
    } // end findTSandP

    private void findCrit() {
        int d1 = iTreat-1;
        int d2 = (iTreat-1)*(iPerson-1);
        dCrit = Stat.findFfromRight(d1, d2, dSig);
    } // end findCrit

    private String showCritical() {
        String what = "";
        // iDF and jDF are set again for the printed label and match the degrees of freedom used in
        // findTSandP.
        iDF = iTreat-1;
        jDF = (iTreat-1)*(iPerson-1);
        dCrit = Stat.findFfromRight(iDF,jDF,dSig);
        what += "  Critical value:"+"\r\n";
        what += "  F("+iDF+", "+jDF+", "+ Myfu.wDD(dSig)+") = "+ Myfu.wDD(dCrit)+"\r\n";
        what += "\r\n";
        return what;
    }

    private String showSStotal() {
        String what = "";
        what += "  SStotal:"+"\r\n";
        what += "  SSt = \u03A3QuadeRank\u00B2 = "+Myfu.wDD(dSSTo)+"\r\n";
        what += "\r\n";
        return what;
    }

    private String showSStreatment() {
        String what = "";
        what += "  SStreatment:"+"\r\n";
        what += "  SStr = 1/b \u00D7 \u03A3QuadeRankSum\u00B2 = "+Myfu.wDD(dSSTr)+"\r\n";
        what += "\r\n";
        return what;
    }

    private String showTestStatistic() {
        String what = "";
        // The formula is printed only when F came from it; in the two special cases of findTSandP
        // only the value is shown.
        if (dSSTo > dSSTr) {
            what += "  Test Statistic:"+"\r\n";
            what += "  F = (b - 1)(SStr) / (SSt - SStr)"+"\r\n";
            what += "    = "+ Myfu.wDD(dTSF)+"\r\n";
        }
        else {
            what += "  Test Statistic:"+"\r\n";
            what += "  F = " + Myfu.wDD(dTSF) +"\r\n";
        }
        what += "\r\n";
        return what;
    }

    private String showPvalue() {
        String what = "";
        what += "  P(>F) = " + Myfu.wProbDE(dProb) + "\r\n";
        what += "\r\n";
        return what;
    }

    private String sayComments(double dProb) {
        String what = "";
        // The comparison is strict, so a P-value exactly equal to the significance level does not
        // lead to rejection.
        if (dProb < dSig) {
            what += "Reject the null hypothesis"+" at "+ Myfu.wDD(dSig)+" significance level. ";
            what += "\u2234 "+Ha+"\r\n";
        }
        else {
            what += Myfu.failToReject(dSig);
        }
        what += "\r\n";
        what += "\r\n";
        return what;
    }

    private void findNewCriticalValue() {
        int d = (iTreat-1)*(iPerson-1);
        // The level is split over two tails; for example, 0.05 gives 0.025 per tail.
        double dOneTail = (double) dSig/2.0;
        double dTCrit = Stat.findTfromRight(d, dOneTail);
        double dTemp1 = (double) (iPerson*2)*(dSSTo-dSSTr);
        double dTemp2 = (double) (d);
        // Example with b = 7 and t = 3 (d = 12): SSt - SStr = 30 gives sqrt(2 × 7 × 30 / 12) =
        // sqrt(35) ≈ 5.92, which is then scaled by the t critical value.
        dSqRoot = (double) Math.sqrt(dTemp1/dTemp2);
        dPostC = dTCrit * dSqRoot;
    }

    private void findNewTestStatistic() {
        // The lower-left triangular table (above the diagonal cells) is a subtract-table,
        // containing subtract results regarding the two associated treatments. The
        // upper-right triangular table (below the diagonal cells) is a mirror of the
        // lower-left one, with reverse signs.
        dPostTS = new double[iTreat][iTreat];
        for (int a=0; a < iTreat; a++) {
            for (int b = 0; b < iTreat; b++) {
                // dPostTS[a][b] equals -dPostTS[b][a] and the diagonal is 0, so each pair is
                // listed twice in the report with opposite signs.
                dPostTS[a][b] = (double) dWeightedRankSum[a] - (double) dWeightedRankSum[b];
            }
        }
    } // end findNewTestStatistic

    private void findNewPvalues() {
        int d = (iTreat-1)*(iPerson-1);
        double dTP, dTS;

        dPostP = new double[iTreat][iTreat];
        for (int a=0; a < iTreat; a++) {
            for (int b = 0; b < iTreat; b++) {
                // Dividing the absolute difference by dSqRoot gives the t statistic. Doubling the
                // right tail makes the P-value two-sided, matching the ± critical value.
                dTS = Math.abs(dPostTS[a][b]);
                dTS /= dSqRoot;
                dTP = Stat.findRightFromT(d, dTS);
                dPostP[a][b] = dTP*2.0;
            }
        }
    } // end findNewPvalues

    /*
    For every pair of distinct treatments, treatment names, TS and P's are shown.
     */
    private String doPostHocTest() {
        String what = "";
        boolean isDiff = false;

        what = "POST-HOC TEST"+"\r\n";
        what += "(with t-distribution)"+"\r\n";
        what += "\r\n";
        what += "  Significance level = "+ Myfu.wDD(dSig)+"\r\n";
        what += "  Critical value = \u00B1"+ Myfu.wDD(dPostC)+"\r\n";
        what += "\r\n";
        // Table header
        what += " Tr  Tr       TS        P "+"\r\n";
        what += "--------------------------"+"\r\n";
        for (int a=0; a < iTreat; a++) {
            for (int b = 0; b < iTreat; b++) {
                if (a!=b) {
                    what += Myfu.wJR(3, a + 1);
                    // A difference exactly equal to the critical value is not marked as unequal.
                    if (Math.abs(dPostTS[a][b]) > dPostC) {
                        what += " \u2260";
                        isDiff = true;
                    }
                    else  what += "  ";
                    what += Myfu.wJR(2, b + 1);
                    what += " ";
                    what += Myfu.wDR(8, dPostTS[a][b]);
                    what += " ";
                    what += Myfu.wDR(8, dPostP[a][b]);
                    what += "\r\n";
                }
            }
            what += "\r\n";
        }
        what += "--------------------------"+"\r\n";
        what += "\r\n";
        what += "  Tr: Treatment"+"\r\n";
        // The legend line appears only when at least one pair was flagged.
        if (isDiff == true) what += "  \u2260 : not equal to"+"\r\n";
        what += "  TS: Test statistic"+"\r\n";
        what += "  P : Probability"+"\r\n";
        what += "\r\n";
        what += "\r\n";
        return what;
    }

    // Shuffle the data, recompute F and count up jSuccess if F reaches the
    // observed F. The Monte Carlo p-value is jSuccess/jSimul.
    private String doMonteCarlo() {
        String what = "";
        // Keep the observed F; the simulation overwrites dTSF.
        double dTSFObserved = dTSF;
        // Figure out the criterion which reveals a statistically significant difference.
        dFOld = dTSFObserved - 0.000001;
        jSuccess = jSimul = 0;
        // Preset a data pool with data sets for easy shuffling.
        combineDataMonte();
        // Each pass overwrites dataX, dataS, the rank tables, the sums of squares, dTSF, dProb and
        // dCrit. This must therefore run after every report step that reads them, which is why
        // doQuade calls it last.
        for (int m=0; m < jMonte; m++) {
            // selecting a block without replacement, and getting b sets of samples.
            dataPool = Myfu.shuffleArray(dataPool);
            allocateDataAfterShuffling();
            // Test the data to see if there is a statistically significant difference.
            findBlockRange();
            sBlockRank = Myfu.findRankOfArray(iPerson,dBlockRange);
            findBlockRank();
            findAverages();
            findQuadeRanks();
            findQuadeRanksSum();
            findSSvalues();
            findTSandP();
            // Accumulate the number of success for analytical evaluation.
            if (dTSF > dFOld) jSuccess++;
            jSimul++;
        }
        // Monte Carlo: P-value
        dPMonte = (double) jSuccess/jSimul;
        what += "MONTE CARLO SIMULATIONS" + "\r\n";
        what += "PERMUTATION TEST" + "\r\n";
        what += "(Shuffling the data)" + "\r\n";
        what += "\r\n";
        what += "  critical F = " + Myfu.wDD(dTSFObserved)+"\r\n";
        what += "  simulation: N = " + jSimul + "\r\n";
        what += "  success: n(F \u2265 " + Myfu.wDD(dTSFObserved) + ") = " + jSuccess + "\r\n";
        what += "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
        what += "          = " + Myfu.wProbDE(dPMonte) + "\r\n";
        what += "\r\n";
        return what;
    }

    private void combineDataMonte() {
        int k=0;
        // The loop writes iPerson × iTreat values block by block, so the pool length from
        // getTotalSize must be at least that. allocateDataAfterShuffling reads them back in the
        // same order.
        dataPool= new double[(nT=Myvar.getTotalSize())];
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dataPool[k++] = dataX[p][t];
            }
        }
    }
    // To approximate multinomial sampling, generate a random whole number in
    // the range of [0, N) and search the spot in data pool to extract the numeric value.
    private void resamplingMonte() {
        Random rand = new Random();
        int kth;
        double dVal;
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                kth = rand.nextInt(nT);
                dVal = dataPool[kth];
                dataX[p][t] = dVal;
                dataS[p][t] = dVal;
            }
        }
    }
    /**
     * Reads the pool in the same block-by-block order combineDataMonte wrote it, and keeps dataS
     * equal to dataX.
     */
    private void allocateDataAfterShuffling() {
        int kth=0;
        for (int p=0; p < iPerson; p++) {
            for (int t=0; t < iTreat; t++) {
                dataX[p][t] = dataPool[kth];
                dataS[p][t] = dataPool[kth];
                // Since corresponding pool member was extracted and used, increment will
                // update the location to an appropriate one.
                kth++;
            }
        }
    }
}
