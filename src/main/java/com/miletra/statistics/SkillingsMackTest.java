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

import java.lang.reflect.Array;

/**
 * SkillingsMackTest implements the Skillings-Mack test
 * for analyzing the unbalanced two-way block design.
 */
public class SkillingsMackTest extends DialogFragment {

    private int iBlock;        // the number of blocks
    private int iTreat;        // the number of treatment levels
    private int iDF;           // the degree of freedom
    private int iPerson;       // the number of participants
    private double dProb;      // the probability value for chi-square distribution; p-probability
    private double[] dataPool;
    private double[][] dataX;  // raw data: Participant x Treatment
    private double[][] dataS;  // raw data: Participant x Treatment but sorted
    private double[] sRankSum;  // the rank sum for each treatment over all blocks
    private double[] sRankMean;  // the mean of sRankSum for each treatment over all blocks
    private double[] treatMean;  // per-treatment means; allocated only
    private double[] dOriRankSum;  // the weighted sum of centered ranks for each treatment over all blocks
    private double[] dRankSum;  // the weighted sums for the first (n-1) treatments
    private double[][] sRank;  // raw data turned into a rank
    private double[][] dCovVar;  // the covariance matrix with (n-1) x (n-1)
    private double[][] dOriCovVar;  // the covariance matrix with n x n
    private double[][] dInvCovVar;  // the inversed covariance matrix with (n-1) x (n-1)
    private double dTS;                  // the test statistic value
    private double dDet;       // the determinant
    private double dCrit;      // the critical chi-square
    private double dSSRankSum;      // the sqr sum of the rank sums for each treatment; used for MonteCarlo for Skillings-Mack test
    private double dSSRankSumOld;   // the sqr sum of the rank sums for each treatment; from the original data for Skillings-Mack test

    private int[] iSi;  // each row i of Si represents the number of observed values for block i
    private int[][] bData;  // 0 for missing values; otherwise 1; Participant x Treatment
    private int[][] iTie;  // the size of the tie group each sorted value belongs to
    private int iMissing;       // the number of missing data
    private double dEmpty;      // the value substituted for the # symbol (missing values) in the data
    private double dGlobalMin;  // for checking minimum value of the data

    private double dSig;
    private int jMonte;         // the number of simulations for Monte Carlo
    private int jNetN;          // the actual number of non-missing response
    private int jSimul;         // the number of simulations for Monte Carlo
    private int jSuccess;       // the number of simulations where the simulated rank-sum statistic is larger than the one from the original data
    private double dPMonte;     // Monte Carlo simulated p value
    private boolean isSetForSubject;  // check if the data are set for participants

    EditText etMonteCarlo;
    LayoutInflater inflater;
    View v;
    private RadioGroup radioGroup;
    private RadioButton radioButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_blockdesign, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder
                .setView(v)
                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // When "subject" is checked, the input groups are read as blocks rather
                        // than as treatments.
                        radioButton = (RadioButton) v.findViewById(R.id.radioSubject);
                        if (radioButton.isChecked())
                            isSetForSubject = true;
                        else
                            isSetForSubject = false;

                        try {
                            etMonteCarlo = (EditText) v.findViewById(R.id.blockdesignmontecarlo);
                            // A decimal comma is accepted by turning it into a point before
                            // parsing.
                            double dM = Double.parseDouble(Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString()).replace(',', '.'));
                            // The cast drops any fraction. The count is then clamped to 0..50000,
                            // and unparseable input also gives 0, which skips the simulation.
                            jMonte = (int) dM;
                            if (jMonte < 0)
                                jMonte = 0;
                            if (jMonte > 50000)
                                jMonte = 50000;
                        } catch (NumberFormatException e) {
                            jMonte = 0;
                        }
                        doSkillingsMackTest();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();
    }

    public void doSkillingsMackTest() {
        String str = "";
        if (!isDataOK()) {
            str = showDataError();
            // The result goes into the shared result view, and the pager then switches to page
            // index 2.
            MainActivity.tvResult.setText(str);
        } else {
            str = doSMTest();
            MainActivity.tvResult.setText(str + "\r\n");
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private boolean isDataOK() {
        // The first pass substitutes an arbitrary number for "#" only so the text parses and a
        // global minimum can be read; the real placeholder is chosen from that minimum below.
        dEmpty = 12.0;
        String sE = Double.toString(dEmpty);
        boolean isIt = true;
        String strData = MainActivity.etData.getText().toString();
        strData = strData.replaceAll("#", sE);
        isIt = Myread.checkEligibility(strData);
        if (!isIt)
            return false;
        dGlobalMin = Myvar.getdGlobalMin();
        // The placeholder is moved to at least 1 below every real value, so the test "value <
        // dEmpty + 0.5" separates missing cells from observed ones. Example: smallest real value 3
        // gives dEmpty = 2 and a cut-off of 2.5. Any "#" entered 12.0 into the minimum, so it
        // never exceeds 12, and a minimum of 12 or more gives dEmpty = 11.
        if (dGlobalMin < dEmpty)
            dEmpty = dGlobalMin - 1.0;
        else
            dEmpty = dEmpty - 1.0;
        sE = Double.toString(dEmpty);
        strData = MainActivity.etData.getText().toString();
        strData = strData.replaceAll("#", sE);
        isIt = Myread.checkEligibility(strData);
        // At least two groups are needed.
        if (Myvar.getGroupSu() < 2)
            isIt = false;
        // make sure that each treatment group has the same size
        for (int i = 0; i < Myvar.getGroupSu(); i++) {
            // Every group must have the same length because the data are read as a full
            // rectangular Participant x Treatment grid. Missing cells must be written as "#"
            // rather than left out.
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(i)) {
                isIt = false;
                break;
            }
        }
        return isIt;
    }

    private String showDataError() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("SKILLINGS-MACK TEST\r\n\r\n");
        sbTemp.append("It is used to detect differences in the treatments across multiple test subjects. It can be used for the data set with missing values. With no missing values, Skillings-Mack test provides the same result as the Friedman test.\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + " Tr1 ( 45 #  49 49 47 48 )\r\n";
        strTemp = strTemp + " Tr2 ( 54 51 50 #  45 48 )\r\n";
        strTemp = strTemp + " Tr3 ( 52 49 48 47 48 42 )\r\n";

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "  # represents a missing value.";
        return strTemp;
    }

    private String doSMTest() {
        String strTemp = "";
        // show the title
        strTemp = strTemp + showTitle();
        // show the significance level
        readSigLevel();
        strTemp = strTemp + showHypothesis();

        // set the array data[][] with data set up for subject.
        if (!isSetForSubject)
            setValues1();
        else
            setValues2();
        // set the initial values for the variables
        setInitialValues();
        // sort within the subset, the data of Participant x Treatment for each treatment
        sortWithinSubset();
        // find Vector of Si
        findVectorSi();
        // find out how many ties there are
        findHowManyTies();
        // find ranks
        findRank();
        //adjust ranks for the missing values
        adjustRank();
        // find the average rank for all treatment
        findRankSumMean();
        // find the sum of weighted ranks for all treatment
        findRankSum();
        // find the original covariance matrix
        findOriginalCovarianceMatrix();
        // find the covariance matrix
        findCovarianceMatrix();
        // find the determinant
        dDet = Mymat.findDeterminant(dCovVar);
        // The determinant is compared exactly to zero. If a treatment in the first n-1 shares no
        // observed block with any other, its whole row and column are zero and the inverse is
        // skipped, which leaves dTS at 0.
        if (dDet != 0) {
            // find an inverse matrix of dCovVar
            dInvCovVar = Mymat.returnInverseMatrix(dCovVar);
            // compute the Test statistic
            findTestStatistic();
            // find a probability
            dProb = Stat.findRightFromChi(iDF, dTS);
        }
        // show raw data
        strTemp = strTemp + showDataTableSubjectTreatmentWithEmpty();
        // show Si
        strTemp = strTemp + showVector();
        // show ranks
        strTemp = strTemp + showRanks();
        // show weighted rank sums
        strTemp = strTemp + showWeightedRankSum();
        // show the covariance matrix: S
        strTemp = strTemp + showCovarianceMatrix();
        // find whether the inverse matrix is obtained or not
        if (dDet == 0) {
            strTemp = strTemp + sayNoInverseMatrix();
        } else {
            // display the inverse matrix
            strTemp = strTemp + showInverseMatrix();
            // show critical value
            strTemp = strTemp + showCritical();
            // show test statistic
            strTemp = strTemp + showTestStatistic();
            // show p-value
            strTemp = strTemp + showPvalue();
            // say comments
            strTemp = strTemp + sayComments(dProb);
        }

        // do Monte Carlo simulations
        if (jMonte > 0) {
            // This must run after every table is built, because the simulation overwrites dataX,
            // dataS, sRank, iSi and the rank sums with shuffled data.
            strTemp = strTemp + doMonteCarlo();
        }

        return strTemp;
    }

    private String showTitle() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("SKILLINGS-MACK TEST\r\n");
        sbTemp.append("(Unbalanced Two-Way Block Design)\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    private void readSigLevel() {
        dSig = Myvar.getdSigLevel();
    }

    // It shows Null hypothesis.
    private String showHypothesis() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Ho: Treatments are equally effective.\r\n");
        sbTemp.append("Ha: There is a difference in effectiveness among treatments.\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "    Significiance level = " + Myfu.wDD(dSig) + "\r\n";
        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // set the values of X[][] with iPerson and iTreat
    private void setValues1() {
        // rows are subjects and columns are treatments
        iPerson = Myvar.getSampleSize(0);
        iTreat = Myvar.getGroupSu();
        iDF = iTreat - 1;
        dataX = new double[iPerson][iTreat]; //dataX is for displaying the raw data
        dataS = new double[iPerson][iTreat]; //dataS is for sorting the raw data
        for (int i = 0; i < iPerson; i++) {
            for (int j = 0; j < iTreat; j++) {
                // getElement(j, i) reads element i of group j, so each input group becomes a
                // treatment column and each position within a group becomes a block.
                double dValue = Myvar.getElement(j, i);
                dataX[i][j] = dValue; // store the value into dataX
                dataS[i][j] = dValue; // store the value into dataS
            }
        }
        dSig = Myvar.getdSigLevel();
    }

    // set the values of X[][] with iPerson and iTreat
    private void setValues2() {
        // In this layout each input group is one block and each position within a group is a
        // treatment.
        iPerson = Myvar.getGroupSu();
        iTreat = Myvar.getSampleSize(0);
        iDF = iTreat - 1;
        dataX = new double[iPerson][iTreat]; //dataX is for displaying the raw data
        dataS = new double[iPerson][iTreat]; //dataS is for sorting the raw data
        for (int i = 0; i < iPerson; i++) {
            for (int j = 0; j < iTreat; j++) {
                double dValue = Myvar.getElement(i, j);
                dataX[i][j] = dValue; // store the value into dataX
                dataS[i][j] = dValue; // store the value into dataS
            }
        }
        dSig = Myvar.getdSigLevel();
    }

    // sort within the subset, the data of Participant x Treatment
    private void sortWithinSubset() {
        // For each subject
        for (int i = 0; i < iPerson; i++) {
            // For each treatment
            for (int j = 0; j < (iTreat - 1); j++) {
                // Sorts each block ascending. Tie detection and ranking depend on this order, and
                // missing cells, which are the smallest values, end up first.
                for (int k = j + 1; k < iTreat; k++) {
                    if (dataS[i][j] > dataS[i][k]) {
                        double tempData = dataS[i][j];
                        dataS[i][j] = dataS[i][k];
                        dataS[i][k] = tempData;
                    }
                }
            }
        }// end of i
    }

    // set the initial values for the variables
    private void setInitialValues() {
        // Each participant is one block. Arrays for the reduced statistic have iTreat - 1 entries.
        iBlock = iPerson;
        dTS = 0.0;
        iTie = new int[iBlock][iTreat];
        iSi = new int[iBlock];
        treatMean = new double[iTreat];
        sRank = new double[iBlock][iTreat];
        dOriRankSum = new double[iTreat];
        dRankSum = new double[iTreat - 1];
        dOriCovVar = new double[iTreat][iTreat];
        dCovVar = new double[iTreat - 1][iTreat - 1];
        dInvCovVar = new double[iTreat - 1][iTreat - 1];
    }

    // find Vector of Si
    private void findVectorSi() {
        for (int i = 0; i < iBlock; i++) {
            iSi[i] = 0;
        }
        iMissing = 0;
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                // Observed values sit at least 1 above dEmpty, so a half-unit margin classifies
                // each cell without depending on exact equality to the placeholder.
                double dE = dEmpty + 0.5;
                if (dataX[i][j] < dE)
                    iMissing++;
                else
                    iSi[i]++;
            }
        }
    }

    // find ties
    private void findHowManyTies() {
        double[][] tempData = new double[iBlock][iTreat + 1];
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                tempData[i][j] = dataS[i][j];
            }
            // The sentinel is one greater than the block's largest value, so the last comparison
            // is always unequal and the final tie run is flushed.
            tempData[i][iTreat] = dataS[i][iTreat - 1] + 1;
        }
        // find out how many ties there are
        for (int i = 0; i < iBlock; i++) {
            int numTie = 0;
            for (int j = 0; j < iTreat; j++) {
                if (tempData[i][j] == tempData[i][j + 1]) {
                    numTie++;
                } else {
                    // Walks back over the numTie + 1 cells of the run that ends at j and gives
                    // each of them the run length.
                    for (int k = j; k > j - numTie - 1; k--) {
                        iTie[i][k] = numTie + 1;
                    }
                    numTie = 0;
                }
            }
        }// end of i
    }

    // find Rank
    private void findRank() {
        double[][] tempRank1 = new double[iBlock][iTreat];
        double[][] tempRank2 = new double[iBlock][iTreat];
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                tempRank1[i][j] = j + 1; // e.g., 1 2 3
            }
        }
        for (int i = 0; i < iBlock; i++) {
            // A tie run starting at sorted position p with length t gets the average rank p + (t -
            // 1) / 2. Example: sorted 3 5 5 7 gives ranks 1, 2.5, 2.5, 4.
            tempRank2[i][0] = tempRank1[i][0] + 0.5 * (double) (iTie[i][0] - 1);
            for (int j = 1; j < iTreat; j++) {
                // Later members of a tie run copy the run's first rank, because the formula above
                // only holds at the run's start.
                if (dataS[i][j] == dataS[i][j - 1]) {
                    tempRank2[i][j] = tempRank2[i][j - 1];
                } else {
                    tempRank2[i][j] = tempRank1[i][j] + 0.5 * (double) (iTie[i][j] - 1);
                }
            }
        }
        // store ranks which correspond to data
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                for (int k = 0; k < iTreat; k++) {
                    // dataS holds the same doubles as dataX, only reordered, so exact equality
                    // finds the cell. Tied cells share one rank, so the first match is enough.
                    if (dataX[i][j] == dataS[i][k]) {
                        sRank[i][j] = tempRank2[i][k];
                        break;
                    }
                }
            }
        }
    }

    // adjust ranks for the missing values
    private void adjustRank() {
        int iM[] = new int[iBlock];
        for (int i = 0; i < iBlock; i++) {
            iM[i] = 0;
        }
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                double dE = dEmpty + 0.5;
                if (dataX[i][j] < dE)
                    iM[i]++;
            }
        }
        for (int i = 0; i < iBlock; i++) {
            if (iM[i] != 0) {
                for (int j = 0; j < iTreat; j++) {
                    double dE = dEmpty + 0.5;
                    // Missing cells sorted first and held ranks 1..m, so subtracting m = iM[i]
                    // turns the observed ranks into 1..Si. Missing cells get the mid-rank (Si + 1)
                    // / 2, which adds zero to the centered sums. Example: a block 45, #, 49 ranks
                    // 2, 1, 3, which becomes 1, 1.5, 2.
                    if (dataX[i][j] < dE)
                        sRank[i][j] = (double) (iSi[i] + 1) / 2.0;
                    else
                        sRank[i][j] = sRank[i][j] - iM[i];
                }
            }
        }
    }

    // find RankSum
    private void findRankSum() {
        // initialize the array of sums of the ranks
        for (int i = 0; i < iTreat; i++) {
            dOriRankSum[i] = 0.0;
        }
        for (int i = 0; i < iTreat; i++) {
            for (int j = 0; j < iBlock; j++) {
                // Ranks are centered at (Si + 1) / 2 and weighted by sqrt(12 / (Si + 1)). Example:
                // Si = 3 and rank 3 give sqrt(3) * (3 - 2) = 1.732. A block with Si of 0 or 1
                // contributes zero.
                dOriRankSum[i] = dOriRankSum[i] + Math.sqrt(12.0 / (double) (iSi[j] + 1)) * (sRank[j][i] - ((double) (iSi[j] + 1) / 2.0));
            }
        }
        // The last treatment is dropped because the centered sums over all treatments total zero
        // in every block, so it adds no information. Dropping it also removes the singularity of
        // the full covariance matrix.
        for (int i = 0; i < (iTreat - 1); i++) {
            dRankSum[i] = dOriRankSum[i];
        }
    }

    // find the Original Covariance Matrix
    private void findOriginalCovarianceMatrix() {
        // initialize the matrix of dOriCovVar
        for (int i = 0; i < iTreat; i++) {
            for (int j = 0; j < iTreat; j++) {
                dOriCovVar[i][j] = 0.0;
            }
        }
        for (int i = 0; i < iTreat; i++) {
            for (int j = 0; j < iTreat; j++) {
                if (i != j) {
                    double dE = dEmpty + 0.5;
                    // handling missing data
                    for (int k = 0; k < iBlock; k++) {
                        // Each off-diagonal entry is minus the number of blocks where both
                        // treatments i and j are observed.
                        if (dataX[k][i] > dE && dataX[k][j] > dE) {
                            dOriCovVar[i][j] = dOriCovVar[i][j] - 1.0;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < iTreat; i++) {
            double dSum = 0.0;
            for (int j = 0; j < iTreat; j++) {
                if (i != j)
                    dSum = dSum + dOriCovVar[i][j];
            }
            // The diagonal is the negated sum of the row's off-diagonal entries, so every row sums
            // to zero and the full matrix is singular. Example: 3 treatments all observed in 6
            // blocks give off-diagonals of -6 and diagonals of 12.
            dOriCovVar[i][i] = (-1) * dSum;
        }
    }

    // find the Covariance Matrix
    private void findCovarianceMatrix() {
        // store the upper-left (n-1) x (n-1) part of the matrix into dCovVar
        for (int i = 0; i < (iTreat - 1); i++) {
            for (int j = 0; j < (iTreat - 1); j++) {
                // Keeps only the upper-left (n-1) x (n-1) block, matching the dropped last
                // treatment in dRankSum.
                dCovVar[i][j] = dOriCovVar[i][j];
            }
        }
    }

    // find the Test Statistic
    private void findTestStatistic() {
        double dInterMediate[] = new double[iTreat];
        for (int i = 0; i < iTreat; i++) {
            dInterMediate[i] = 0.0;
        }
        for (int i = 0; i < (iTreat - 1); i++) {
            for (int j = 0; j < (iTreat - 1); j++) {
                // Builds the row vector A' * S^-1 from the first iTreat - 1 treatments. The last
                // slot of dInterMediate is never used.
                dInterMediate[i] = dInterMediate[i] + dRankSum[j] * dInvCovVar[j][i];
            }
        }
        dTS = 0.0;
        for (int i = 0; i < (iTreat - 1); i++) {
            // dTS = A' S^-1 A, which is compared with a chi-square distribution with iTreat - 1
            // degrees of freedom.
            dTS = dTS + dInterMediate[i] * dRankSum[i];
        }
    }

    // show all data
    private String showDataTableSubjectTreatmentWithEmpty() {
        String strTemp = "";
        int jj;
        int iInner = 0;
        // Columns are printed four treatments per table. Example: 6 treatments give two tables of
        // 4 and 2, and 8 give two tables of 4 because the remainder is 0.
        int iRemainder = iTreat % 4;
        int iOuter = ((iTreat - 1) / 4) + 1;

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("DATA TABLE\r\n");
        sbTemp.append("\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        for (int jOU = 0; jOU < (iOuter); jOU++) {
            if ((iOuter > 1 && jOU < (iOuter - 1)) || iRemainder == 0)
                iInner = 4;
            else
                iInner = iRemainder;
            strTemp = strTemp + " Bl ";
            for (int jIN = 0; jIN < iInner; jIN++) {
                jj = 4 * jOU + jIN;
                // Labels Tr10 and above are one character wider, so they get one less leading
                // space to keep the columns aligned.
                if (jj < 9) {
                    strTemp = strTemp + "    Tr" + Myfu.wJR(1, jj + 1) + " ";
                } else {
                    strTemp = strTemp + "   Tr" + Myfu.wJR(1, jj + 1) + " ";
                }
            } // end of jIN
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "----";
            for (int j = 0; j < iInner; j++) {
                strTemp = strTemp + "--------";
            }
            strTemp = strTemp + "\r\n";

            for (int i = 0; i < iPerson; i++) {
                strTemp = strTemp + Myfu.wJR(3, i + 1) + " ";
                for (int jIN = 0; jIN < iInner; jIN++) {
                    jj = 4 * jOU + jIN;
                    double dE = dEmpty + 0.5;
                    // Missing cells print as 8 blanks, the width of a 7-wide value plus its
                    // separator.
                    if (dataX[i][jj] > dE) {
                        strTemp = strTemp + Myfu.wDR(7, dataX[i][jj]) + " ";
                    } else {
                        strTemp = strTemp + "        ";
                    }
                } // end of jIN
                strTemp = strTemp + "\r\n";
            } // end of i (Subject)
            strTemp = strTemp + "----";
            for (int j = 0; j < iInner; j++) {
                strTemp = strTemp + "--------";
            }
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "\r\n";
        }// end of jOU
        strTemp = strTemp + "  Bl: Block (Subject)\r\n";
        strTemp = strTemp + "  Tr: Treatment\r\n";

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // show vector of Si
    private String showVector() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Vector of Si\r\n");
        sbTemp.append("(Number of observed values per block)\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "\r\n";

        // Si counts the observed cells in block i. Missing cells are not included.
        strTemp = strTemp + "S' = [";
        for (int i = 0; i < iBlock; i++) {
            strTemp = strTemp + " " + iSi[i];
        }
        strTemp = strTemp + " ]\r\n";
        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";

        return strTemp;
    }

    // find RankSumMean
    private void findRankSumMean() {
        sRankSum = new double[iTreat];
        sRankMean = new double[iTreat];

        // initialize the array of sums of the ranks
        for (int i = 0; i < iTreat; i++) {
            sRankSum[i] = 0.0;
        }
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                sRankSum[j] = sRankSum[j] + sRank[i][j];
            }
        }
        for (int i = 0; i < iTreat; i++) {
            // The mean divides by all blocks, including blocks where this treatment is missing.
            sRankMean[i] = sRankSum[i] / (double) iBlock;
        }
        dSSRankSum = 0.0;
        for (int i = 0; i < iTreat; i++) {
            // The Monte Carlo comparison uses this sum of squared plain rank sums, with missing
            // cells counted at their mid-rank.
            dSSRankSum = dSSRankSum + Math.pow(sRankSum[i], 2.0);
        }
    }

    // show ranks
    private String showRanks() {
        String strTemp = "";
        int jj;
        int iInner = 0;
        int iRemainder = iTreat % 4;
        int iOuter = ((iTreat - 1) / 4) + 1;

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("RANK TABLE\r\n");
        sbTemp.append("\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        for (int jOU = 0; jOU < iOuter; jOU++) {
            if ((iOuter > 1 && jOU < (iOuter - 1)) || iRemainder == 0)
                iInner = 4;
            else
                iInner = iRemainder;
            strTemp = strTemp + " Bl ";
            for (int jIN = 0; jIN < iInner; jIN++) {
                jj = 4 * jOU + jIN;
                if (jj < 9) {
                    strTemp = strTemp + "    Tr" + Myfu.wJR(1, jj + 1) + " ";
                } else {
                    strTemp = strTemp + "   Tr" + Myfu.wJR(1, jj + 1) + " ";
                }
            } // end of jIN
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "----";
            for (int i = 0; i < iInner; i++) {
                strTemp = strTemp + "--------";
            }
            strTemp = strTemp + "\r\n";

            for (int i = 0; i < iPerson; i++) {
                strTemp = strTemp + Myfu.wJR(3, i + 1) + " ";
                for (int jIN = 0; jIN < iInner; jIN++) {
                    jj = 4 * jOU + jIN;
                    strTemp = strTemp + Myfu.wDR(7, sRank[i][jj]) + " ";
                } // end of jIN
                strTemp = strTemp + "\r\n";
            } // end of i (Subject)
            strTemp = strTemp + "----";
            for (int j = 0; j < iInner; j++) {
                strTemp = strTemp + "--------";
            }
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "Sum ";
            for (int jIN = 0; jIN < iInner; jIN++) {
                jj = 4 * jOU + jIN;
                strTemp = strTemp + Myfu.wDR2(7, sRankSum[jj]) + " ";
            }
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "Mean";
            for (int jIN = 0; jIN < iInner; jIN++) {
                jj = 4 * jOU + jIN;
                strTemp = strTemp + Myfu.wDR2(7, sRankMean[jj]) + " ";
            }
            strTemp = strTemp + "\r\n";

            strTemp = strTemp + "\r\n";
        } // end of jOU
        strTemp = strTemp + "  Bl: Block (Subject)\r\n";
        strTemp = strTemp + "  Tr: Treatment\r\n";
        strTemp = strTemp + "  (Si + 1) / 2 are used for missing values.\r\n";

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // show weighted rank sums
    private String showWeightedRankSum() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Weighted Sum of Centered Ranks\r\n");
        sbTemp.append("\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "  A' = [";
        for (int i = 0; i < iTreat; i++) {
            strTemp = strTemp + " " + Myfu.wDD2(dOriRankSum[i]);
        }
        strTemp = strTemp + "  ]\r\n";

        strTemp = strTemp + "  Final A' = [";
        for (int i = 0; i < (iDF); i++) {
            strTemp = strTemp + " " + Myfu.wDD2(dRankSum[i]);
        }
        strTemp = strTemp + " ]\r\n";

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // show the covariance matrix: S
    private String showCovarianceMatrix() {
        String strTemp = "";
        String str = "";
        int iL = 0;

        for (int i = 0; i < iTreat; i++) {
            for (int j = 0; j < iTreat; j++) {
                str = Myfu.wDD(dOriCovVar[i][j]);
                if (str.length() > iL)
                    iL = str.length();
            }
        }
        iL = iL + 2;

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Covariance Matrix\r\n");
        sbTemp.append("S = \r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        for (int i = 0; i < iTreat; i++) {
            strTemp = strTemp + " [";
            for (int j = 0; j < iTreat; j++) {
                strTemp = strTemp + Myfu.wDR(iL, dOriCovVar[i][j]);
            }
            strTemp = strTemp + " ]\r\n";
        }
        strTemp = strTemp + "\r\n";

        // Final S matrix
        strTemp = strTemp + "Final S = \r\n";
        for (int i = 0; i < iDF; i++) {
            strTemp = strTemp + " [";
            for (int j = 0; j < iDF; j++) {
                strTemp = strTemp + Myfu.wDR(iL, dCovVar[i][j]);
            }
            strTemp = strTemp + " ]\r\n";
        }
        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    private String sayNoInverseMatrix() {
        String strTemp = "";

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Inverse matrix cannot be obtained!\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "The test is stopped!\r\n";
        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // display the inverse matrix
    private String showInverseMatrix() {
        String strTemp = "";

        // Adjust the width of the table
        String str = "";
        int iL = 0;
        for (int i = 0; i < iDF; i++) {
            for (int j = 0; j < iDF; j++) {
                str = Myfu.wDD(dInvCovVar[i][j] * dDet);
                if (str.length() > iL)
                    iL = str.length();
            }
        }
        iL = iL + 2;

        //STRBUILDER
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(strTemp);
        sbTemp.append("Inverse Matrix for S: S(-1) =\r\n");
        sbTemp.append("   (1 / " + Myfu.wDD(dDet) + ") \u00D7 " + "\r\n");
        strTemp = sbTemp.toString();
        //STRBUILDER

        for (int i = 0; i < iDF; i++) {
            strTemp = strTemp + " [";
            for (int j = 0; j < iDF; j++) {
                // Printing S^-1 scaled by the determinant shows it as (1 / det) times this matrix,
                // matching the header line above.
                strTemp = strTemp + Myfu.wDR(iL, dInvCovVar[i][j] * dDet);
            }
            strTemp = strTemp + " ]\r\n";
        }
        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "  or \r\n";
        strTemp = strTemp + "\r\n";

        // Adjust the width of the table
        iL = 0;
        for (int i = 0; i < iDF; i++) {
            for (int j = 0; j < iDF; j++) {
                // This second table is sized from the inverse's own formatted entries.
                str = Myfu.wDD(dInvCovVar[i][j]);
                if (str.length() > iL)
                    iL = str.length();
            }
        }
        iL = iL + 1;

        for (int i = 0; i < iDF; i++) {
            strTemp = strTemp + " [";
            for (int j = 0; j < iDF; j++) {
                strTemp = strTemp + Myfu.wDR(iL, dInvCovVar[i][j]);
            }
            strTemp = strTemp + " ]\r\n";
        }
        strTemp = strTemp + "\r\n";

        strTemp = strTemp + "\r\n";

        return strTemp;
    }

    // show critical
    private String showCritical() {
        String strTemp = "";
        // The critical value uses the same degrees of freedom as the p-value.
        dCrit = Stat.findChiFromP(iDF, dSig);

        strTemp = strTemp + "  Critical value\r\n";
        strTemp = strTemp + "  \u03C7" + "\u00b2" +
                "(" + iDF + ", " + Myfu.wDD(dSig) + ") = " +
                Myfu.wDD(dCrit) + "\r\n";

        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // show test statistic
    private String showTestStatistic() {
        String strTemp = "";

        strTemp = strTemp + "  Test Statistic:\r\n";
        strTemp = strTemp + "  \u03C7" + "\u00b2" +
                " = A'S(-1)A = " +
                Myfu.wDD(dTS) + "\r\n";

        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // show p-value
    private String showPvalue() {
        String strTemp = "";

        strTemp = strTemp + "  P(>\u03C7\u00b2) = " +
                Myfu.wProbDE(dProb) + "\r\n";

        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // say Comments
    private String sayComments(double prob) {
        String strTemp = "";
        // The null hypothesis is rejected only when p is strictly below the significance level.
        if (prob < dSig) {
            strTemp = strTemp + "Reject the null hypothesis at \r\n";
            strTemp = strTemp + Myfu.wDD(dSig) + " significance level. ";
            strTemp = strTemp + "\u2234 There is a difference in effectiveness among treatments.\r\n";
        } else {
            strTemp = strTemp + Myfu.failToReject(dSig);
        }

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    // do Monte Carlo simulation
    private String doMonteCarlo() {
        String strTemp = "";

        double dOrigTS = dTS;
        // Subtracting 1e-6 lets a simulated value equal to the original, up to floating-point
        // error, count as a success.
        dSSRankSumOld = dSSRankSum - 0.000001; // To handle small error.
        jSimul = 0;
        jSuccess = 0;

        // find the true number of data points
        findNetN();

        // find if the data exist or not
        whichCellHasData();

        // combine all data into a row
        combineDataMonte();

        for (int i = 0; i < jMonte; i++) {
            // shuffle the data in dataPool[]
            dataPool = Myfu.shuffleArray(dataPool);
            // allocate the shuffled data to dataX[]
            allocateDataAfterShuffling();

            // sort within the subset, the data of Participant x Treatment
            sortWithinSubset();
            // find Vector of Si
            findVectorSi();
            // find out how many ties there are
            findHowManyTies();
            // find ranks
            findRank();
            //adjust ranks for the missing values
            adjustRank();
            // find the rank sums and their sum of squares
            findRankSumMean();

            // The permutation statistic is the sum of squared plain rank sums, not dTS. The
            // reference was lowered by 1e-6, so a strict ">" also counts shuffles that equal the
            // original despite rounding.
            if (dSSRankSum > dSSRankSumOld)
                jSuccess++;

            jSimul++;
        }

        // jSimul equals jMonte here, and this method only runs when jMonte > 0, so the divisor is
        // never zero.
        dPMonte = (double) jSuccess / (double) jSimul;

        strTemp = strTemp + "MONTE CARLO SIMULATIONS\r\n";
        strTemp = strTemp + "PERMUTATION TEST\r\n";
        strTemp = strTemp + "(Shuffling the data)\r\n";
        strTemp = strTemp + "\r\n";

        strTemp = strTemp + "  critical \u03C7\u00b2 = " + Myfu.wDD(dOrigTS) + "\r\n";
        strTemp = strTemp + "  simulation: N = " + jSimul + "\r\n";
        strTemp = strTemp + "  success: n(\u03C7\u00b2 \u2265 " + Myfu.wDD(dOrigTS) + ") = " + jSuccess + "\r\n";
        strTemp = strTemp + "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
        strTemp = strTemp + "          = " + Myfu.wProbDE(dPMonte) + "\r\n";

        strTemp = strTemp + "\r\n";
        strTemp = strTemp + "\r\n";
        return strTemp;
    }

    private void findNetN() {
        jNetN = 0;
        for (int i = 0; i < iPerson; i++) {
            for (int j = 0; j < iTreat; j++) {
                double dE = dEmpty + 0.5;
                if (dataX[i][j] > dE) {
                    jNetN++;
                }
            }
        }
    }

    private void whichCellHasData() {
        bData = new int[iBlock][iTreat];
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                double dE = dEmpty + 0.5;
                if (dataX[i][j] > dE) {
                    // The observed/missing map is fixed from the original data before shuffling
                    // begins.
                    bData[i][j] = 1;
                } else {
                    bData[i][j] = 0; // No data
                }
            }
        }
    }

    // combine all data into one row
    private void combineDataMonte() {
        // The pool holds only observed values, so its size is jNetN, and shuffling moves values
        // across blocks as well as treatments.
        dataPool = new double[jNetN];
        int k = 0;
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                if (bData[i][j] > 0) {
                    dataPool[k] = dataX[i][j];
                    k++;
                }
            }
        }
    }

    // allocate the shuffled data to dataX[]
    private void allocateDataAfterShuffling() {
        int k = 0;
        for (int i = 0; i < iBlock; i++) {
            for (int j = 0; j < iTreat; j++) {
                if (bData[i][j] > 0) { // Take out the portion with data from dataPool[]
                    // Cells are visited in the same order as in combineDataMonte. The shuffled
                    // values therefore go back only into originally observed cells, and the
                    // missing pattern and every Si stay fixed.
                    dataX[i][j] = dataPool[k];
                    dataS[i][j] = dataX[i][j];
                    k++;
                } else {
                    // Missing cells are reset to the placeholder so the missing-value tests still
                    // treat them as missing.
                    dataX[i][j] = dEmpty;
                    dataS[i][j] = dataX[i][j];  // Missing values
                }
            }
        }
    }

}
