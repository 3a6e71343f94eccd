/*
 * Runs a log-rank test comparing the survival of at least two groups, each given as death times
 * and censored times, and writes the report as text into the shared result view. After
 * startLogrank validates the input, showLogrank calls a fixed chain of steps, each filling
 * instance arrays that the next one reads: merge and sort times, collapse ties, build a life
 * table, compute Kaplan–Meier probabilities, draw a character chart, pool death times across
 * groups, and total observed and expected deaths. The chi-square result is printed twice, once
 * from summary tables and once from per-time 2×2 tables.
 */
package com.miletra.statistics;

/**
 * Uses MainActivity's static widgets etData, tvResult and mViewPager; every result lives in
 * instance fields that are meaningful only after showLogrank has run its steps in order.
 */
public class LogRank extends MainActivity {


    /**
     * Read from Myvar in showTitleHypothesis; showCrit and showComments use it afterwards, so that
     * call must come first.
     */
    private double dSig; //significance level
    /**
     * jRow is the number of groups and jCol the data columns used (at most 2: deaths, censored);
     * jCellSize holds each group's list lengths and jN their sum; jY and jYmax count distinct
     * times per group including time 0; jT is the number of pooled distinct death times; gRow and
     * gCol are the chart's last row and column indices; jCurve holds one chart grid per group.
     */
    private int jRow, jCol, jMaxCell, jDF, gRow, gCol, jT, jYtot, jYmax, jCellSize[][], jCurve[][][], jN[];


    /**
     * dChi is overwritten by both statistic methods and pvalue by each showPvalue call; dCrit
     * holds the critical value printed by showCrit.
     */
    private double dChi, dCrit, pvalue;
    /**
     * dX[group][0 or 1][i] holds raw death or censored times, dXX each group's merged and sorted
     * times led by a 0, dY the distinct times starting at 0, dSS the survival probability at each
     * dY entry, dTime the pooled death times, dEE expected deaths per group and pooled time, dMax
     * the largest time in any group.
     */
    private double dMax, dTime[], dX[][][], dXX[][], dY[][], dSS[][], dEE[][];



    /**
     * Overlay of all group grids: a group number, 12 where curves overlap, 0 where empty.
     */
    private int[][] jCurveAll;
    /**
     * Indexed by pooled death time: Ot is total deaths and Nt total at risk; jY is per group;
     * jumOt holds each group's observed-death sum.
     */
    private int[] Ot, Nt, jY, jumOt;
    /**
     * NNt, OOt and CCt are per group and pooled time (at risk, deaths, at risk minus deaths); jNN,
     * jDD and jCC are per group and the group's own distinct time (the life table).
     */
    private int[][] NNt, OOt, CCt, jNN, jDD, jCC;
    /**
     * Column totals of CCt for the 2×2 tables.
     */
    private int[] Ct;
    /**
     * Each group's expected-death sum, paired with jumOt.
     */
    private double[] sumEt;
    /**
     * Printable characters of jCurveAll, one string per chart cell.
     */
    private String [][] cCurve;


    /**
     * Entry point: validates the typed data, shows either the format help or the full report, then
     * moves the pager to page index 2 on both paths.
     */
    public void startLogrank(){

        String showResult = "";

        if (!isDataOK()){
            showResult = showDataError();
            MainActivity.tvResult.setText(showResult);
        }
        else{
            showResult = showLogrank();
            MainActivity.tvResult.setText(showResult + "\r\n");
        }

        MainActivity.mViewPager.setCurrentItem(2);
    }


    /**
     * Accepts input only when Myread2's check passes and Myvar2 reports at least two rows, since a
     * comparison needs two groups and the degrees of freedom jRow - 1 would otherwise be 0.
     */
    private boolean isDataOK(){
        String dataVectorCSV = MainActivity.etData.getText().toString();

        boolean eligibilityCheck1 = Myread2.checkEligibilityLogrank(dataVectorCSV);
        if (!eligibilityCheck1){
            return false;
        }

        boolean eligibilityCheck2 = true;
        if (Myvar2.getRowSu() < 2){
            eligibilityCheck2 = false;
        }

        return eligibilityCheck2;
    }


    /**
     * Returns usage text showing an example input of two treatments, each with two time lists.
     */
    private String showDataError(){

        String strShow = "";

        strShow = strShow + "LOGRANK TEST" + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "The logrank test is a hypothesis test to compare the survival distribution of two treatments. ";
        strShow = strShow + "For logrank test, the following can be an acceptable data format:" + "\r\n";

        strShow = strShow + "" + "\r\n";
        strShow = strShow + " Treatment 1" + "\r\n";
        strShow = strShow + " Time of A (( 8 12 26 14 21 27 )" + "\r\n";
        strShow = strShow + " Time of B  ( 8 32 20 40       ))" + "\r\n";

        strShow = strShow + "" + "\r\n";
        strShow = strShow + " Treatment 2" + "\r\n";
        strShow = strShow + " Time of A (( 33 28 41             )" + "\r\n";
        strShow = strShow + " Time of B  ( 48 48 25 37 48 25 43 ))" + "\r\n";

        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }


    /**
     * Logrank Test (Method 1)
     */
    public String showLogrank(){

        // Calculation steps must run in this order, as each reads arrays the previous one
        // allocated; the output calls also depend on order, since showTitleHypothesis sets dSig
        // and showCrit sets jDF for the p-value.
        String strShow = "";

        setData();
        combineData();
        sortData();
        handleTie();
        fillTable();
        findSurvivalProbability();
        makeSurvivalCurve();
        connectSurvivalCurve();
        combineAllCurves();
        changeToCharacter();

        // Method 1 arrays: pooled death times and, per group, at-risk, death and expected-death
        // counts at each of them.
        makeTimeArray();
        setNewArray();
        fillNNOOt();
        findEEt();
        findSumOEt();

        /**
         * Printing Results
         */
        strShow = strShow + showDataTable();
        strShow = strShow + showSurvivalProbabilities();
        strShow = strShow + showSurvivalCurves();

        strShow = strShow + showTitleHypothesis();
        strShow = strShow + showCrit();

        strShow = strShow + showNOE();
        strShow = strShow + showTestStatistic();
        strShow = strShow + showPvalue();
        strShow = strShow + showComments(pvalue);

        /**
         * Logrank Test (Method 2)
         */
        setnewArray();
        // Relies on CCt and Ct filled by setnewArray just before, plus the Method 1 arrays NNt,
        // OOt, Ot, Nt and dEE.
        strShow = strShow + showContingencyTables();
        // Recomputes dChi, so the showPvalue after it reads the Method 2 value, which equals
        // Method 1's because the same arrays are summed with the same formula.
        strShow = strShow + showSumOtEtChi();
        strShow = strShow + showPvalue();
        strShow = strShow + showComments(pvalue);

         return strShow;
    }


    //---------------------------Calculation---------------------------

    /**
     * Handling Data
     */
    private void setData(){
        // Group count comes from Myvar2's rows; each cell's list length is read first so the
        // arrays can be sized before copying.
        jRow = Myvar2.getRowSu();
        jCol = Myvar2.getColSu();

        if (jCol > 2){ jCol = 2; } //only two columns (death and censored times)

        jCellSize = new int[jRow][jCol];
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jCol; jCol0++){
                jCellSize[jRow0][jCol0] = Myvar2.getSpotSize(jRow0, jCol0);
            }
        }

        // The largest list length sizes the third dimension of dX; shorter lists leave trailing
        // zeros that later loops skip by stopping at jCellSize.
        jMaxCell = 0;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jCol; jCol0++){
                if (jCellSize[jRow0][jCol0] > jMaxCell){
                    jMaxCell = jCellSize[jRow0][jCol0]; //highest frequency
                }
            }
        }

        // Column 0 holds death times and column 1 censored times, as fillTable counts deaths from
        // [0] and censorings from [1].
        dX = new double[jRow][2][jMaxCell];
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < 2; jCol0++){
                for (int jSpot0 = 0; jSpot0 < jCellSize[jRow0][jCol0]; jSpot0++){
                    dX[jRow0][jCol0][jSpot0] = Myvar2.getElement(jRow0, jCol0, jSpot0);
                }
            }
        }
    }

    /**
     * Builds one merged time list per group: index 0 holds 0.0 as the start, followed by all death
     * times, then all censored times, so a row length of jMaxN+1 fits the largest group. Example:
     * deaths {8,12} and censored {8} give [0, 8, 12, 8]; unused slots of smaller groups stay 0 and
     * are never read, because later loops stop at index jN.
     */
    private void combineData(){
        jN = new int[jRow]; //total sample number in each treatment group
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            jN[jRow0] = jCellSize[jRow0][0] + jCellSize[jRow0][1];
        }

        int jMaxN = 0;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            if (jN[jRow0] > jMaxN){
                jMaxN = jN[jRow0];
            }
        }

        dXX = new double[jRow][jMaxN+1];
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            dXX[jRow0][0] = 0.0f;

            for (int jSpot0 = 0; jSpot0 < jCellSize[jRow0][0]; jSpot0++){
                dXX[jRow0][jSpot0+1] = dX[jRow0][0][jSpot0];
            }

            for (int jSpot0 = 0; jSpot0 < jCellSize[jRow0][1]; jSpot0++){
                dXX[jRow0][jCellSize[jRow0][0] + 1 + jSpot0] = dX[jRow0][1][jSpot0];
            }
        }
    }

    /**
     * Exchange sort of indices 0..jN of each group's merged list into ascending order; with
     * nonnegative times the leading 0.0 stays first. Example: [0, 8, 12, 8] becomes [0, 8, 8, 12].
     */
    private void sortData(){
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jFrom = 0; jFrom < jN[jRow0]; jFrom = jFrom + 1){
                for (int jTo = jFrom + 1; jTo < jN[jRow0] + 1; jTo = jTo + 1){
                    if (dXX[jRow0][jFrom] > dXX[jRow0][jTo]){
                        double dTmp = dXX[jRow0][jFrom];
                        dXX[jRow0][jFrom] = dXX[jRow0][jTo];
                        dXX[jRow0][jTo] = dTmp;
                    }
                }
            }
        }
    }

    /**
     * Collapses each sorted list to distinct times: jY starts at 1 for time 0 and rises at every
     * strict increase between neighbours, and dY stores the value just after each increase.
     * Example: [0, 8, 8, 12] gives jY = 3 and dY = [0, 8, 12]; an input time equal to 0 merges
     * into the starting entry.
     */
    private void handleTie(){

        jY = new int[jRow]; //number of distinct times in each treatment group (including time 0)
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            jY[jRow0] = 1;
            for (int jFrom = 0; jFrom < jN[jRow0]; jFrom = jFrom + 1){
                if (dXX[jRow0][jFrom] < dXX[jRow0][jFrom + 1]){
                    jY[jRow0] = jY[jRow0] + 1;
                }
            }
        }

        jYmax = 0;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            if (jY[jRow0] > jYmax){
                jYmax = jY[jRow0];
            }
        }

        // Rows share length jYmax; entries past jY[g] in shorter groups are never read.
        dY = new double[jRow][jYmax];
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            dY[jRow0][0] = 0.0f;

            int jCon = 1;
            for (int jSpot0 = 0; jSpot0 < jN[jRow0]; jSpot0++){
                if (dXX[jRow0][jSpot0] < dXX[jRow0][jSpot0+1]){
                    dY[jRow0][jCon] = dXX[jRow0][jSpot0+1];
                    jCon = jCon + 1;
                }
            }
        }
    }

    /**
     * Builds a life table over each group's distinct times: the at-risk count starts at the group
     * size and drops by the previous entry's deaths and censorings, and events are matched by
     * exact double equality against the raw lists. Example with deaths {8,12,14,21,26,27} and
     * censored {8,20,32,40}: at time 8, N=10, D=1, C=1; at 12, N=10-1-1=8, D=1.
     */
    private void fillTable(){
        //Table
        jNN = new int[jRow][jYmax]; //initial: jN[jRow0]
        jDD = new int[jRow][jYmax]; //how many deaths at dY[jRow0][jCol0]
        jCC = new int[jRow][jYmax]; //how many censored at dY[jRow0][jCol0]

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            // Time 0 has everyone at risk and no events.
            jNN[jRow0][0] = jN[jRow0];
            jDD[jRow0][0] = 0;
            jCC[jRow0][0] = 0;
        }

        for (int jRow0=0; jRow0<jRow; jRow0=jRow0+1){
            for (int jCol0=1; jCol0<jY[jRow0]; jCol0=jCol0+1){

                //How many at Risk
                jNN[jRow0][jCol0] = jNN[jRow0][jCol0-1] - jDD[jRow0][jCol0-1] - jCC[jRow0][jCol0-1];
                //How many Deaths
                int num1 = 0;
                for (int jSpot = 0; jSpot<jCellSize[jRow0][0]; jSpot=jSpot+1){
                    if (dY[jRow0][jCol0] == dX[jRow0][0][jSpot]){
                        num1++;
                    }
                }
                jDD[jRow0][jCol0] = num1;
                //How many Censored
                int num2 = 0;
                for (int jSpot = 0; jSpot<jCellSize[jRow0][1]; jSpot=jSpot+1){
                    if (dY[jRow0][jCol0] == dX[jRow0][1][jSpot]){
                        num2++;
                    }
                }
                jCC[jRow0][jCol0] = num2;

            }
        }
    }

    /**
     * Kaplan–Meier estimate: S starts at 1 at time 0 and at each time is multiplied by (N−D)/N, so
     * times with only censorings keep S unchanged. Example: N=10, D=1 gives 0.9; then N=8, D=1
     * gives 0.9×7/8 = 0.7875.
     */
    private void findSurvivalProbability(){

        //Survival Probability
        dSS = new double[jRow][jYmax];
        for (int jRow0=0; jRow0<jRow; jRow0=jRow0+1){
            dSS[jRow0][0] = 1.0f;
            for (int jCol0=1; jCol0<jY[jRow0]; jCol0=jCol0+1){
                dSS[jRow0][jCol0] = (dSS[jRow0][jCol0 - 1] * (double)(jNN[jRow0][jCol0] - jDD[jRow0][jCol0]))
                                             / (double)jNN[jRow0][jCol0];
            }
        }

    }

    /**
     * Plots each group's (time, S) points on a 16×33 grid: row = (int)(S×15+0.5), so row 15 is
     * probability 1, and column = (int)(t/dMax×32+0.5). Example with dMax = 48: S = 0.9 at t = 8
     * gives row (int)(14.0) = 14 and column (int)(5.83) = 5. Marks add the 1-based group number so
     * connectSurvivalCurve can find them.
     */
    private void makeSurvivalCurve(){

        int rstep;
        //Probability [0.0, 1.0]
        gRow = 15;
        //Time [0.0, dMax]
        gCol = 32;
        // dMax is the largest last distinct time over all groups, which scales the time axis.
        dMax = 0.0f;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            if (dY[jRow0][jY[jRow0] - 1] > dMax){
                dMax = dY[jRow0][jY[jRow0] - 1];
            }
        }


        jCurve = new int[jRow][gRow+1][gCol+1];
        //Setting Initial
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int gRow0 = 0; gRow0 < gRow + 1; gRow0++){
                for (int gCol0 = 0; gCol0 < gCol + 1; gCol0++){
                    jCurve[jRow0][gRow0][gCol0] = 0;
                }
            }
        }
        //Setting Table
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jY[jRow0]; jCol0++){

                rstep = (int)((dSS[jRow0][jCol0] * (double)gRow) + 0.5);
                int cstep = (int)((dY[jRow0][jCol0]/dMax * (double)gCol) + 0.5);;
                //Keep the point inside the graph
                if (rstep > gRow){
                    rstep = gRow;
                }
                if (cstep > gCol){
                    cstep = gCol;
                }

                jCurve[jRow0][rstep][cstep] = jCurve[jRow0][rstep][cstep] + (jRow0 + 1);
            }
        }
    }


    /**
     * Turns plotted points into a step curve: walking columns from 0 to the group's last time, a
     * marked column gets a vertical line from its lowest marked row up to the previous level
     * maxstep, which then drops to that row; an unmarked column repeats maxstep, drawing the flat
     * part. Example: marks at row 15 in column 0 and row 14 in column 5 give row 15 over columns
     * 0–4, rows 14–15 in column 5, then row 14 onward.
     */
    private void connectSurvivalCurve(){
        /**
         * In case there are spots in the graph
         * Example: [0,0|1,1] [0,0|1,2] [0,0|1,3] but [0,0|2,1]
         */
        int rstep, cstep;
        int maxstep = gRow;

        for (int jRow0=0; jRow0<jRow; jRow0++){
            // Each group's curve starts from the top row, probability 1.
            maxstep = gRow;

            cstep = (int)((dY[jRow0][jY[jRow0] - 1]/dMax * (double)gCol) + 0.5);
            for (int gCol0=0; gCol0<cstep + 1; gCol0++){
                boolean fill = false;
                // Scanning upward from row 0 finds the lowest probability marked in this column,
                // so the drop reaches the final S when several times round to the same column.
                for (rstep=0; rstep<gRow+1; rstep++){
                    if (jCurve[jRow0][rstep][gCol0] > 0) {
                        fill = true;
                        break;
                    }
                }

                if (fill == true){
                    for (int gRow0 = rstep; gRow0 < maxstep+1; gRow0++) {
                        jCurve[jRow0][gRow0][gCol0] = jRow0 + 1;
                    }
                    maxstep = rstep;
                }
                else{
                    jCurve[jRow0][maxstep][gCol0] = jRow0 + 1;
                }
            }

        }

    }

    /**
     * Overlays the group grids in group order: an empty cell takes the group's value, and a cell
     * already set that the current group also marks becomes 12, which changeToCharacter shows as
     * '*'.
     */
    private void combineAllCurves(){
        jCurveAll = new int[gRow+1][gCol+1];
        for (int gRow0 = 0; gRow0 < gRow + 1; gRow0++){
            for (int gCol0 = 0; gCol0 < gCol + 1; gCol0++){
                jCurveAll[gRow0][gCol0] = 0;
            }
        }

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int gRow0 = 0; gRow0 < gRow + 1; gRow0++){
                for (int gCol0 = 0; gCol0 < gCol + 1; gCol0++) {
                    // Spots where curves overlap are marked with 12
                    if (jCurveAll[gRow0][gCol0] > 0) {
                        if (jCurve[jRow0][gRow0][gCol0] > 0) {
                            jCurveAll[gRow0][gCol0] = 12;
                        }
                    }
                    else {
                        jCurveAll[gRow0][gCol0] = jCurve[jRow0][gRow0][gCol0];
                    }
                }
            }
        }
    }



    /**
     * Maps each overlay cell to one character: values above 9 (overlaps, or group numbers of 10 or
     * more) become '*', 1–9 become that digit, and 0 a blank.
     */
    private void changeToCharacter(){

        cCurve = new String[gRow+1][gCol+1];
        for (int gRow0 = 0; gRow0 < gRow + 1; gRow0++){
            for (int gCol0 = 0; gCol0 < gCol + 1; gCol0++) {

                int jNumber = jCurveAll[gRow0][gCol0];

                if (jNumber > 9) {
                    cCurve[gRow0][gCol0] = "*";
                } else if (jNumber > 0) {
                    cCurve[gRow0][gCol0] = Integer.toString(jNumber);
                } else {
                    cCurve[gRow0][gCol0] = " ";
                }
            }
        }
    }

    /**
     * Arrays for Computation for Method 1
     */
    private void makeTimeArray(){

        // Pools every distinct time that has at least one death in any group, sorts the pool, then
        // drops duplicates; dWorkingTime is sized to the total distinct-time count as an upper
        // bound.
        jYtot = 0;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            jYtot = jYtot + jY[jRow0];
        }

        double[] dWorkingTime = new double[jYtot];
        jT = 0;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jY[jRow0]; jCol0++){

                if (jDD[jRow0][jCol0] > 0){
                    dWorkingTime[jT++] = dY[jRow0][jCol0];
                }
            }
        }

        double[] dtmp = new double[jT];
        double dXXtmp;
        for (int jFill=0; jFill<jT; jFill++){
            dtmp[jFill] = dWorkingTime[jFill];
        }

        //Sort
        for (int jFrom = 0; jFrom < jT-1; jFrom=jFrom+1){
            for (int jTo = jFrom + 1; jTo < jT; jTo++){
                if (dtmp[jFrom] > dtmp[jTo]){
                    dXXtmp = dtmp[jFrom];
                    dtmp[jFrom] = dtmp[jTo];
                    dtmp[jTo] = dXXtmp;
                }
            }
        }

        // Each equal neighbour pair removes one slot. Example: sorted [8, 8, 12] keeps jTimes = 3
        // but jT becomes 2, and the copy below yields dTime = [8, 12].
        int jTimes = jT; //number of death times before removing ties
        for (int jRow0=0; jRow0<jTimes-1; jRow0++){
            if (dtmp[jRow0] == dtmp[jRow0+1]){
                jT--;
            }
        }

        //Fill in dTime[]
        int jPtr = 0;
        // The copy starts with the first element and appends a value only when it differs from the
        // last one kept.
        dTime = new double[jT];
        dTime[jPtr] = dtmp[0];
        for (int jRow0=1; jRow0<jTimes; jRow0++){
            if (dTime[jPtr] != dtmp[jRow0]){
                jPtr++;
                dTime[jPtr] = dtmp[jRow0];
            }
        }
    }

    /**
     * Allocates per-time arrays sized by jT; Java zero-fills them, and fillNNOOt relies on those
     * zeros for groups that have no entry at a pooled time.
     */
    private void setNewArray(){
        NNt = new int[jRow][jT];
        Nt = new int[jT];
        OOt = new int[jRow][jT];
        Ot = new int[jT];
        dEE = new double[jRow][jT];
    }


    /**
     * Fills each group's at-risk and death counts at every pooled death time: exact time matches
     * copy the life-table row, deaths elsewhere stay 0, and Ot and Nt sum over groups.
     */
    private void fillNNOOt(){
        //Fill in NNt, OOt
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jT; jCol0++){

                for (int jTime0 = 0; jTime0 < jY[jRow0] ; jTime0++){
                    if (dTime[jCol0] == dY[jRow0][jTime0]){
                        NNt[jRow0][jCol0] = jNN[jRow0][jTime0];
                        OOt[jRow0][jCol0] = jDD[jRow0][jTime0] ;
                        break;
                    }
                }
            }
        }

        //Add up
        for (int jCol0 = 0; jCol0 < jT; jCol0++){
            Ot[jCol0] = 0;
            for (int jRow0 = 0; jRow0 < jRow; jRow0++){
                Ot[jCol0] = Ot[jCol0] + OOt[jRow0][jCol0];
            }
        }

        //Fill zero spot
        for (int jRow0 = 0; jRow0 < jRow; jRow0++) {
            for (int jCol0 = 0; jCol0 < jT; jCol0++) {
                // A zero at-risk count means the group has no entry at this time, so the count
                // becomes what remained after the group's last time strictly before it (N−D−C
                // there). Example: a group with times 0 (N=10) and 25 has 10 at risk at pooled
                // time 8, taken from the time-0 row.
                if (NNt[jRow0][jCol0] < 1) {
                    double dTm = dTime[jCol0];
                    //Find from the nearest time
                    for (int diCol = jY[jRow0] - 1; diCol > -1; diCol--) {
                        if (dY[jRow0][diCol] < dTm) {
                            NNt[jRow0][jCol0] = jNN[jRow0][diCol] - jDD[jRow0][diCol] - jCC[jRow0][diCol];
                            break;
                        }
                    }
                }
            }
        }

        //add up
        for (int jCol0 = 0; jCol0 < jT; jCol0++){
            Nt[jCol0] = 0;
            for (int jRow0 = 0; jRow0 < jRow; jRow0++){
                Nt[jCol0] = Nt[jCol0] + NNt[jRow0][jCol0];
            }
        }
    }




    /**
     * Expected deaths for a group at a time are the total deaths there shared in proportion to the
     * group's part of those at risk: E = Ot×NNt/Nt. Example: Ot = 1, NNt = 10, Nt = 20 gives 0.5.
     */
    private void findEEt(){
        for (int jRow0=0; jRow0<jRow; jRow0++){
            for (int jCol0=0; jCol0<jT; jCol0++){
                dEE[jRow0][jCol0] = (double)Ot[jCol0] * (double)NNt[jRow0][jCol0] / (double)Nt[jCol0];
            }
        }
    }



    /**
     * Totals observed (jumOt) and expected (sumEt) deaths per group over all pooled times; these
     * feed showNOE and showTestStatistic.
     */
    private void findSumOEt(){
        jumOt = new int[jRow];
        sumEt = new double[jRow];

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            jumOt[jRow0] = 0;
            sumEt[jRow0] = 0.0f;
        }

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jT; jCol0++){
                jumOt[jRow0] = jumOt[jRow0] + OOt[jRow0][jCol0];
                sumEt[jRow0] = sumEt[jRow0] + dEE[jRow0][jCol0];
            }
        }
    }




    //----------------------------Output----------------------------

    private String showDataTable(){

        // Prints each group's death (D) and censored (C) times side by side in input order,
        // padding the shorter column with blanks so the rows stay aligned.
        String strShow = "";

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            strShow = strShow + "DATA TABLE (Group " + (jRow0+1) + ")" + "\r\n";
            strShow = strShow + "" + "\r\n";
            strShow = strShow + "   No      Time D     Time C" + "\r\n";
            strShow = strShow + " ---------------------------" + "\r\n";

            int jmaxCell = Math.max(jCellSize[jRow0][0], jCellSize[jRow0][1]);

            for (int jLine = 0; jLine < jmaxCell; jLine++){
                strShow = strShow + Myfu.wJR(5, (jLine+1));
                if (jLine < jCellSize[jRow0][0]){
                    strShow = strShow + " " + Myfu.wDR(10, dX[jRow0][0][jLine]);
                }
                else{
                    strShow = strShow + "           ";
                }

                if (jLine < jCellSize[jRow0][1]){
                    strShow = strShow + " " + Myfu.wDR(10, dX[jRow0][1][jLine]);
                }
                else{
                    strShow = strShow + "           ";
                }
                strShow = strShow + "\r\n";
            }
            strShow = strShow + " ---------------------------" + "\r\n";
            strShow = strShow + "" + "\r\n";
            strShow = strShow + "" + "\r\n";
        }

        return strShow;
    }


    /**
     * Prints the life table and Kaplan–Meier probability at each distinct time, leaving D and C
     * blank when they are zero.
     */
    private String showSurvivalProbabilities(){

        String strShow = "";

        for (int jRow0=0; jRow0<jRow; jRow0++){
            strShow = strShow + "SURVIVAL PROBABILITY (Group " + (jRow0+1) + ")" + "\r\n";
            strShow = strShow + "" + "\r\n";
            strShow = strShow + "    Time   Nt   Dt   Ct   St    " + "\r\n";
            strShow = strShow + "  ------------------------------" + "\r\n";

            for (int jLine=0; jLine<jY[jRow0]; jLine++){
                strShow = strShow + Myfu.wDR(7, dY[jRow0][jLine]);
                strShow = strShow + Myfu.wJR(6, jNN[jRow0][jLine]);

                if (jDD[jRow0][jLine] > 0){
                    strShow = strShow + Myfu.wJR(5, jDD[jRow0][jLine]);
                }
                else{
                    strShow = strShow + "     ";
                }

                if (jCC[jRow0][jLine] > 0){
                    strShow = strShow + Myfu.wJR(5, jCC[jRow0][jLine]);
                }
                else{
                    strShow = strShow + "     ";
                }

                strShow = strShow + "   ";
                strShow = strShow + Myfu.wDL3(8, dSS[jRow0][jLine]);
                strShow = strShow + "\r\n";
            }

            strShow = strShow + "  ------------------------------" + "\r\n";
            strShow = strShow + "" + "\r\n";
            strShow = strShow + "" + "\r\n";

        }

        return strShow;
    }


    /**
     * Survival Curves
     */
    private String showSurvivalCurves(){

        // Prints grid rows from row 15 (probability 1) down to row 0 so the chart reads upward.
        String strShow = "";

        strShow = strShow + "SURVIVAL CURVES" + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "    +-------------------------------+" + "\r\n";

        for (int jRow0 = gRow; jRow0 > -1; jRow0--){

            // Every third row gets the label row/15, e.g. row 12 gives 0.8 and row 0 gives 0.
            if (jRow0%3 == 0){
                strShow = strShow + Myfu.wDR(3, (double) jRow0
                        / 15.0) + "+";
            }
            else{
                strShow = strShow + "   " + "|";
            }


            for (int gCol0 = 0; gCol0 < gCol + 1; gCol0++){
                strShow = strShow + cCurve[jRow0][gCol0];
            }

            strShow = strShow + "|" + "\r\n";

        }

        strShow = strShow + "    +---------------+---------------+" + "\r\n";
        // Axis labels mark time 0, dMax/2 and dMax, matching columns 0, 16 and 32.
        strShow = strShow + "    0" + Myfu.wDR(16, (dMax/2)) + Myfu.wDR(16, dMax) + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }



    /**
     * Logrank Test
     */
    private String showTitleHypothesis(){
        // dSig is set here; showCrit, showComments and the p-value decision all depend on this
        // running first.
        dSig = Myvar.getdSigLevel();
        String strShow = "";

        strShow = strShow + "LOGRANK TEST (Method 1)" + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "Ho: The " + jRow + " survival curves are identical." + "\r\n";
        strShow = strShow + "Ha: Not Ho" + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "  (significance level = " + Myfu.wDD(dSig)+ ")" + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }


    /**
     * Degrees of freedom are groups − 1 (1 for two groups), and jDF is kept for showPvalue; the
     * critical value is printed for reference, while showComments decides by p-value.
     */
    private String showCrit(){

        String strShow = "";
        jDF = jRow - 1; //degrees of freedom
        dCrit = Stat.findChiFromP(jDF, dSig);

        strShow = strShow + "Critical value:" + "\r\n";
        strShow = strShow + "  \u03c7\u00B2(" + jDF + ", " + Myfu.wDD(dSig)+ ") = " + Myfu.wDD(dCrit) + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }



    /**
     * Prints, per group, the Method 1 table over pooled death times with group and total at-risk
     * and death counts and expected deaths, followed by the group's sums.
     */
    private String showNOE(){
        String strShow = "";

        strShow = strShow + "TABLE TO COMPARE SURVIVAL CURVES" + "\r\n";
        strShow = strShow + "" + "\r\n";

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            strShow = strShow + " Sample " + (jRow0+1) + "\r\n";
            strShow = strShow + "  Time  N" + (jRow0+1) + "t   Nt  O" + (jRow0+1) + "t   Ot      E" + (jRow0+1) + "t" + "\r\n";
            strShow = strShow + " -----------------------------------" + "\r\n";

            for (int jCol0 = 0; jCol0 < jT; jCol0++){
                strShow = strShow + Myfu.wDR(6, dTime[jCol0]) + " ";
                strShow = strShow + Myfu.wJR(4, NNt[jRow0][jCol0]) + " ";
                strShow = strShow + Myfu.wJR(4, Nt[jCol0]) + " ";
                strShow = strShow + Myfu.wJR(4, OOt[jRow0][jCol0]) + " ";
                strShow = strShow + Myfu.wJR(4, Ot[jCol0]) + " ";
                strShow = strShow + Myfu.wDR3(8, dEE[jRow0][jCol0]) + "\r\n";

            }

            strShow = strShow + " -----------------------------------" + "\r\n";
            strShow = strShow + "   Sum" + Myfu.wJR(15, jumOt[jRow0])
                    + "      " + Myfu.wDR3(8, sumEt[jRow0]) + "\r\n";
            strShow = strShow + "" + "\r\n";
            strShow = strShow + "" + "\r\n";

        }

        return strShow;
    }


    /**
     * Chi-square = Σ over groups of (ΣO − ΣE)²/ΣE. Example: O = 6 and E = 3.5 contribute 2.5²/3.5
     * ≈ 1.786. The result is stored in dChi for showPvalue.
     */
    private String showTestStatistic(){
        String strShow = "";
        dChi = 0.0f;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            dChi = dChi + Math.pow((double)jumOt[jRow0] - sumEt[jRow0], 2.0f) / sumEt[jRow0];
        }

        strShow = strShow + "Test Statistic: \u03C7\u00B2" + "\r\n";
        strShow = strShow + "      (\u2211Ojt - \u2211Ejt)\u00B2" + "\r\n";
        strShow = strShow + "  = \u2211--------------- " + "\r\n";
        strShow = strShow + "           \u2211Ejt" + "\r\n";
        strShow = strShow + "" + "\r\n";

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            if (jRow0 == 0){
                strShow = strShow + "  = (";
            }
            else{
                strShow = strShow + "    (";
            }
            strShow = strShow + jumOt[jRow0] + " - " + Myfu.wDD(sumEt[jRow0]) + ")\u00B2 / "
                    + Myfu.wDD(sumEt[jRow0]);
            if (jRow0 < jRow-1){
                strShow = strShow + " +";
            }
            strShow = strShow + "\r\n";
        }

        strShow = strShow + "  =  " + Myfu.wDD(dChi);
        strShow = strShow + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }


    /**
     * Reads jDF and dChi, so it must follow showCrit and a statistic method; it is called once per
     * method with that method's dChi.
     */
    private String showPvalue(){
        String strShow = "";

        pvalue = Stat.findRightFromChi(jDF, dChi);

        strShow = strShow + "  P(>\u03C7\u00B2) = " + Myfu.wProbDE(pvalue) + "\r\n";
        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }


    /**
     * Rejects Ho only when the p-value is strictly below dSig; equality falls to the
     * fail-to-reject branch.
     */
    private String showComments(double Pvalue){

        String strShow = "";

        if (Pvalue < dSig){
            strShow = strShow + "Reject Ho at alpha = " + Myfu.wDD(dSig) + ". ";
            strShow = strShow + "\u2234 The survival curves are not identical." + "\r\n";
        }
        else{
            strShow = strShow + "Fail to reject Ho at alpha = " + Myfu.wDD(dSig) + ". ";
            strShow = strShow + "\u2234 No statistically significant evidence to support Ha." + "\r\n";
        }

        strShow = strShow + "" + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }


    /**
     * For the 2×2 tables, column C is the number at risk who did not die at that time (NNt − OOt),
     * summed across groups into Ct. Example: NNt = 10 and OOt = 1 give 9. Its name differs from
     * setNewArray only by letter case.
     */
    private void setnewArray(){
        CCt = new int[jRow][jT];

        Ct = new int[jT];
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            for (int jCol0 = 0; jCol0 < jT; jCol0++){
                CCt[jRow0][jCol0] = NNt[jRow0][jCol0] - OOt[jRow0][jCol0];
            }
        }

        //add up
        for (int jCol0 = 0; jCol0 < jT; jCol0++){
            Ct[jCol0] = 0;
            for (int jRow0 = 0; jRow0 < jRow; jRow0++){
                Ct[jCol0] = Ct[jCol0] + CCt[jRow0][jCol0];
            }
        }
    }

    /**
     * Logrank Test (Method 2)
     */
    private String showContingencyTables(){
        // For each pooled death time, prints a table of groups by died, survived and at risk with
        // totals, then each group's expected deaths as at-risk × total deaths / total at risk.
        String strShow = "";

        strShow = strShow + "LOGRANK TEST (Method 2)\r\n";
        strShow = strShow + "  - with 2 x 2 contingency table\r\n";
        strShow = strShow + "\r\n";

        for (int jCol0=0; jCol0<jT; jCol0++) {
            strShow = strShow + "Time = " + Myfu.wDD(dTime[jCol0]) + "\r\n";
            strShow = strShow + "              O     C    Sum \r\n";
            strShow = strShow + "  ---------------------------\r\n";

            for (int jRow0 = 0; jRow0 < jRow; jRow0++){

                strShow = strShow + "  Group " + (jRow0 + 1) + "  ";
                strShow = strShow + Myfu.wJR(4, OOt[jRow0][jCol0]) + Myfu.wJR(6, CCt[jRow0][jCol0]) + "   "
                        + Myfu.wJR(4, NNt[jRow0][jCol0]) + "\r\n";

            }

            strShow = strShow + "  ---------------------------\r\n";
            strShow = strShow + "           " + Myfu.wJR(4, Ot[jCol0])
                    + Myfu.wJR(6, Ct[jCol0]) + "   " + Myfu.wJR(4, Nt[jCol0]) + "\r\n";
            strShow = strShow + "\r\n";

            for (int jRow0 = 0; jRow0 < jRow; jRow0++){
                // The label joins group and time numbers as digits, e.g. group 1 at the third time
                // prints E13.
                strShow = strShow + "  E" + String.valueOf(jRow0 + 1) + String.valueOf(jCol0+1) + " = (" + NNt[jRow0][jCol0]
                        + ")(" + Ot[jCol0] + ") / " + Nt[jCol0] + " = "
                        + Myfu.wDD(dEE[jRow0][jCol0]) + "\r\n";
            }
            strShow = strShow + "\r\n";
            strShow = strShow + "\r\n";
        }

        return strShow;
    }



    /**
     * Recomputes per-group sums into locals that shadow the fields of the same names, then
     * recomputes dChi with the Method 1 formula; the fields jumOt and sumEt are left unchanged.
     */
    private String showSumOtEtChi(){

        int jumOt[] = new int[jRow];
        double sumEt[] = new double[jRow];

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            jumOt[jRow0] = 0;
            sumEt[jRow0] = 0.0f;

            for (int jCol0 = 0; jCol0 < jT; jCol0++){
                jumOt[jRow0] = jumOt[jRow0] + OOt[jRow0][jCol0];
                sumEt[jRow0] = sumEt[jRow0] + dEE[jRow0][jCol0];
            }
        }

        String strShow = "";

        strShow = strShow + "Sum of Observed and Expected Values for Each Group" + "\r\n";
        strShow = strShow + "" + "\r\n";

        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            strShow = strShow + "  \u03a3O" + (jRow0+1) + "t = " + jumOt[jRow0] + "\r\n";
            strShow = strShow + "  \u03a3E" + (jRow0+1) + "t = " + Myfu.wDD(sumEt[jRow0]) + "\r\n";
            strShow = strShow + "\r\n";
        }

        strShow = strShow + "\r\n";


        // Overwrites dChi so the showPvalue call that follows uses this value.
        dChi = 0.0f;
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            dChi = dChi + Math.pow((double)jumOt[jRow0] - sumEt[jRow0], 2.0f) / sumEt[jRow0];
        }

        strShow = strShow + "Test Statistic: \u03C7\u00B2" + "\r\n";
        for (int jRow0 = 0; jRow0 < jRow; jRow0++){
            if (jRow0 == 0){
                strShow = strShow + "  = (";
            }
            else{
                strShow = strShow + "    (";
            }
            strShow = strShow + jumOt[jRow0] + " - " + Myfu.wDD(sumEt[jRow0]) + ")\u00B2 / "
                    + Myfu.wDD(sumEt[jRow0]);
            if (jRow0 < jRow-1){
                strShow = strShow + " +";
            }
            strShow = strShow + "\r\n";
        }

        strShow = strShow + "  =  " + Myfu.wDD(dChi);
        strShow = strShow + "\r\n";
        strShow = strShow + "" + "\r\n";

        return strShow;
    }






}
