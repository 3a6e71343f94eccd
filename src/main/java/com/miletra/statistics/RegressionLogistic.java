/*
 * Fits a binary logistic model by regressing the empirical log-odds of each distinct x value on x
 * with ordinary least squares, then builds a plain-text report. The first group supplies x and the
 * second the 0/1 outcome. Values are sorted and grouped into categories of equal x, then counted
 * and turned into proportions and log-odds. A category with only 0s or only 1s gets the substitute
 * odds 1/d or d. Here d is picked by a narrowing search that reruns the whole regression for each
 * trial value and keeps the value giving the smallest weighted gap between observed and fitted
 * proportions. All stages share instance fields, so they must run in the order
 * doBinaryLogisticRegression calls them; the report then adds a text plot, a category table, an
 * ANOVA F test, t tests and confidence intervals.
 */
package com.miletra.statistics;

/**
 * Reads input from etData and writes the report to MainActivity's static result view and pager;
 * data access, formatting, matrix inversion and distribution tails come from Myvar, Myread, Myfu,
 * Mymat and Stat.
 */
public class RegressionLogistic extends MainActivity {

    /**
     * Number of paired observations, taken from the size of group 0.
     */
    private int iLess;
    /**
     * Number of distinct x values, counted by howManyCat.
     */
    private int iCat;
    /**
     * dLow and dHigh bound the search for the substitute odds d; dMid and dMid2 are the two probe
     * points 0.001 apart, and dMidSS and dMid2SS are their fit errors.
     */
    private double dSig, dMid, dMid2, dMid2SS, dMidSS, dLow=2, dHigh=2000;
    private double dCatData[], dCatPro[], dCatProFromEq[], dCatOdd[], dDataPro[], dDataOdd[];
    /**
     * i01Su[c][0] counts outcomes of 0 and i01Su[c][1] counts outcomes of 1 for category c.
     */
    private int i01Su[][];
    /**
     * Row 0 holds x and row 1 the outcome, paired by index.
     */
    private double dData[][];
    /**
     * Row 0 holds x and row 1 the log-odds used as the response; the means are per row.
     */
    private double dDataForReg[][], dMeanOfDataForReg[];
    /**
     * Upper limit on iterations of the search in findBestMid.
     */
    private int jRepeat = 24;
    private boolean bInverseMatrix = true;
    private double dMinDomain, dMaxDomain;
    private double dSSD;
    /**
     * Number of coefficients, set to 2 in copyDataForReg; every matrix size depends on it, so it
     * must be set before setMatrixDimension.
     */
    private int iBetaSu;
    /**
     * Least-squares matrices: dX is iLess by 2 with a leading column of ones, dY the log-odds, and
     * dYp the fitted log-odds.
     */
    private double dX[][], dXt[][], dXtX[][], dXtY[][], dBeta[][], dXtXinverse[][], dY[][], dYp[][];
    private double dHapSS;
    private double dYhat[];
    private double SST, SSR, SSE, MST, MSR, MSE, F, P, dVar;
    private int DFE, DFR, DFT;
    private double dSE[], dCoef[], dT[], dP[];
    private String sVar[];

    /**
     * Shows either the help text or the full report, and selects pager page 2 in both cases.
     */
    public void doLogisticRegression() {
        String sReport;

        if (isDataOK() == false) {
            sReport = showDataError();
            MainActivity.tvResult.setText(sReport);
        } else {
            sReport = doBinaryLogisticRegression();
            MainActivity.tvResult.setText(sReport);
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private boolean isDataOK() {
        boolean bDataOK=false;
        int i,iZeroSu,iOneSu,iOtherSu;

        // Only this check returns early; the later checks just clear the flag and keep going.
        bDataOK = Myread.checkEligibility(etData.getText().toString());
        if (bDataOK==false) {
            return false;
        }
        // Check if there are at least two groups
        if (Myvar.getGroupSu()<2) {
            bDataOK=false;
        }
        // Check if each group has equal number of elements
        if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {
            bDataOK = false;
        }
        // Check if the second group has only 0 and 1
        iZeroSu=0;iOneSu=0;iOtherSu=0;
        for (i=0; i < Myvar.getSampleSize(1); i++) {
            if (Myvar.getElement(1,i) == 0) {
                iZeroSu++;
            } else if (Myvar.getElement(1,i) == 1) {
                iOneSu++;
            } else {
                iOtherSu++;
            }
        }
        // Both outcomes must occur and nothing else may appear.
        if (iZeroSu==0 || iOneSu==0 || iOtherSu>0) {
            bDataOK = false;
        }
        return bDataOK;
    }

    private String showDataError() {
        String sData="";

        sData = sData + "BINARY LOGISTIC REGRESSION\r\n";
        sData = sData + "\r\n";
        sData = sData + "Binary logistic regression is a regression " +
                "model where the dependent variable is categorical. " +
                "Each data set must be enclosed by a pair of parentheses and " +
                "each group should have the same number of elements. " +
                "The second data set must have elements of 0 and 1 ONLY and BOTH:\r\n";
        sData = sData + "\r\n";
        sData = sData + "( 22 23 24 27 28 30 30 32 33 35 38 40 41 46 47 48 49 49 50 51 " +
                "52 54 55 58 69 60 62 65 67 71 77 81 )\r\n";
        sData = sData + "\r\n";
        sData = sData + "( 0 0 0 0 0 0 0 0 0 1 0 0 1 0 0 0 1 0 1 1 " +
                "0 0 1 1 1 0 1 1 1 1 1 1 )\r\n";
        sData = sData + "\r\n";
        sData = sData + "\r\n";
        return sData;
    }

    /**
     * Each stage reads fields that earlier stages fill, so this order must be kept.
     */
    public String doBinaryLogisticRegression(){
        String sData="";

        readSigLevel();
        readValues();
        howManyCat();
        makeReDim();
        ReadData();
        sortData();
        fillCatData();
        fill01Su();
        findProb();
        // findBestMid runs the whole pipeline for every trial d and leaves the fields from its
        // last trial. The next lines rerun it with the chosen dMid so that the odds, matrices and
        // coefficients all match that value.
        dMid = findBestMid();
        findOdds(dMid);
        findDataProOdds();
        copyDataForReg();
        findMeanOfDataForReg();
        setMatrixDimension();
        setMatrixInitialValues();
        findXtX();
        findXtY();

        bInverseMatrix = true;
        try {
            // If the inverse throws, XtX is treated as singular and only a message is produced.
            dXtXinverse = Mymat.returnInverseMatrix(dXtX);
        } catch (Exception e) {
            bInverseMatrix=false;
        }

        if (bInverseMatrix) {
            findBeta();
            makeYp();
            findCatProFromEq();
            dSSD = findYSSD();
            sData = sData + showTitle();
            sData = sData + showLogisticRegEq();
            sData = sData + drawRegPlotsAndLogistic();
            sData = sData + showXYYp();
            // calcANOVA must come before testCoefficients, because MSE feeds the standard errors;
            // testCoefficients in turn fills the arrays that showComments and showCI read.
            calcANOVA();
            sData = sData + showANOVA();
            sData = sData + testCoefficients();
            sData = sData + showComments();
            sData = sData + showCI();
        } else {
            sData = sData + showNoInverse();
        }

        return sData;

    }

    private void readSigLevel() {
        dSig = Myvar.getdSigLevel();
    }

    private void readValues() {
        // isDataOK makes this equal to the size of group 1. The min and max set the x range of the
        // plot.
        iLess = Myvar.getSampleSize(0);
        dMinDomain  = Myvar.getMin(0);
        dMaxDomain  = Myvar.getMax(0);
    }

    /**
     * Counts the runs of equal values in sorted order. For example, 22 30 30 32 gives 3
     * categories; one observation still gives 1.
     */
    private void howManyCat(){
        // Note that the data sets should have been sorted

        int i;

        iCat=1;
        for (i=0; i < (iLess-1); i++) {
            if (Myvar.getSortedData(0,i) != Myvar.getSortedData(0,i+1)) {
                iCat = iCat + 1;
            }
        }
    }

    private void makeReDim() {
        // Note that dCatData, i01Su, dCatPro, dCatProFromEq and dCatOdd
        // all have iCat rows

        dCatData = new double[iCat];
        i01Su = new int[iCat][2];
        dCatPro = new double[iCat];
        dCatProFromEq = new double[iCat];
        dCatOdd = new double[iCat];
        dDataPro = new double[iLess];
        dDataOdd = new double[iLess];
        dData = new double[2][iLess];

    }

    private void ReadData(){
        int i,j;

        for (i=0; i < 2; i++) {
            for (j=0; j < iLess; j++) {
                dData[i][j] = Myvar.getElement(i,j);
            }
        }
    }

    /**
     * Exchange sort in ascending order of x that swaps the outcome too, so pairs stay together.
     * For example, x (30,22) with y (1,0) becomes x (22,30) with y (0,1).
     */
    private void sortData(){
        int i,j;
        double dHappen;

        for (i=0; i < iLess-1; i++) {
            for (j=i+1; j < iLess; j++) {
                if ( dData[0][i] > dData[0][j] ) {
                    dHappen = dData[0][i];
                    dData[0][i] = dData[0][j];
                    dData[0][j] = dHappen;
                    dHappen = dData[1][i];
                    dData[1][i] = dData[1][j];
                    dData[1][j] = dHappen;
                }
            }
        }
    }

    /**
     * Records the first value of each run in Myvar's sorted copy; j advances exactly where
     * howManyCat counted a new category, so iCat ascending entries are filled.
     */
    private void fillCatData(){
        int i, j;

        // Save the smallest value
        dCatData[0] = Myvar.getSortedData(0,0);

        j = 0;
        // j is the index for categories
        for (i=1; i < iLess; i++) {
            if (Myvar.getSortedData(0,i) != Myvar.getSortedData(0,i-1)) {
                j = j + 1;
                dCatData[j] =  Myvar.getSortedData(0,i);
            }
        }

    }

    /**
     * Matches observations to categories by exact equality of x; an outcome of 0 goes to column 0
     * and any other value to column 1.
     */
    private void fill01Su() {
        int i,j;

        for (i=0; i < iCat; i++) {
            i01Su[i][0] = 0;
            i01Su[i][1] = 0;
        }
        for (i=0; i < iCat; i++) {
            for (j=0; j < iLess; j++) {
                if ( dCatData[i]==dData[0][j]) {
                    if ( dData[1][j]==0) {
                        i01Su[i][0]++;
                    } else {
                        i01Su[i][1]++;
                    }
                }
            }
        }

    }

    private void findProb() {
        int i;

        for (i = 0; i < iCat; i++) {
            // Every category has at least one observation, so the denominator is never zero. For
            // example, 1 one and 3 zeros give 0.25.
            dCatPro[i] = i01Su[i][1]/((double) i01Su[i][1]+ (double) i01Su[i][0]);
        }
    }

    /**
     * Narrows [dLow, dHigh] toward the d with the smallest findSS. The first probe is (2+2000)/2 =
     * 1001 against 1001.001; if the error rises between them, dHigh becomes 1001.001 and the next
     * probe is 501.5005, otherwise dLow becomes 1001 and the next is 1500.5.
     */
    private double findBestMid() {

        dMid = (dLow + dHigh)/2;
        dMid2 = dMid + 0.001;

        int i;

        for (i = 0; i < jRepeat; i++) {
            // dMid2 passes dHigh once the range is narrower than 0.002, which ends the search
            // before jRepeat runs out.
            if (dMid2 > dHigh) {
                return dMid;
            }

            dMidSS = findSS(dMid);
            dMid2SS = findSS(dMid2);

            // A rise from dMid to dMid2 places the minimum below dMid2. A singular trial returns
            // -1, which compares as the smaller error.
            if (dMidSS<dMid2SS) {
                dHigh = dMid2;
            } else {
                dLow = dMid;
            }

            dMid = (dLow + dHigh)/2;
            dMid2 = dMid + 0.001;

        }

        return dMid;

    }

    /**
     * Runs the full fit for trial odds d and returns the weighted squared gap from findYSSD, or -1
     * if XtX cannot be inverted. It overwrites all shared regression fields.
     */
    private double findSS(double d) {

        // A subprogram of findBestMid
        double dSS;
        findOdds(d);
        findDataProOdds();
        copyDataForReg();
        findMeanOfDataForReg();
        setMatrixDimension();
        setMatrixInitialValues();
        findXtX();
        findXtY();

        bInverseMatrix = true;
        try {
            dXtXinverse = Mymat.returnInverseMatrix(dXtX);
        } catch (Exception e) {
            bInverseMatrix=false;
        }

        if (bInverseMatrix) {
            findBeta();
            makeYp();
            findCatProFromEq();
            dSS = findYSSD();
        } else {
            dSS = -1;
        }

        return dSS;

    }

    /**
     * Categories with no 1s get odds 1/d and those with no 0s get d, keeping the logarithm finite.
     * For example, 3 ones and 1 zero give ln 3 ≈ 1.0986, and all zeros with d = 1001 give
     * ln(1/1001) ≈ -6.909.
     */
    private void findOdds(double d) {

        int i;

        for (i = 0; i < iCat; i++) {
            if (i01Su[i][1]  == 0) {
                dCatOdd[i] = 1/d;
            } else if (i01Su[i][0] == 0 ) {
                dCatOdd[i] = d;
            }  else {
                dCatOdd[i] = (double) i01Su[i][1]/ (double) i01Su[i][0];
            }
        }

        for (i = 0; i < iCat; i++) {
            dCatOdd[i] =  Math.log(dCatOdd[i]);
        }
    }

    /**
     * Gives each sorted observation the proportion and log-odds of the category with the same x,
     * stopping at the first match.
     */
    private void findDataProOdds() {
        int i,j;

        for (i=0; i<iLess; i++) {
            for (j=0; j<iCat; j++) {
                if (Myvar.getSortedData(0,i)== dCatData[j]) {
                    dDataPro[i] = dCatPro[j];
                    dDataOdd[i] = dCatOdd[j];
                    break;
                }
            }
        }
    }

    private void copyDataForReg() {
        iBetaSu=2;
        int i;

        dDataForReg = new double[iBetaSu][iLess];
        dMeanOfDataForReg = new double[iBetaSu];

        for (i=0; i<iLess; i++) {
            dDataForReg[0][i] = Myvar.getSortedData(0,i);
            dDataForReg[1][i] = dDataOdd[i];
        }
    }

    private void findMeanOfDataForReg() {
        int i, j;
        double dSum[] = new double[iBetaSu];

        for (i=0; i<iBetaSu; i++) {
            dSum[i]=0;
            for (j=0; j<iLess; j++) {
                dSum[i] = dSum[i] + dDataForReg[i][j];
            }
            // The row 1 mean is the mean log-odds that calcANOVA measures deviations from.
            dMeanOfDataForReg[i] = dSum[i]/iLess;
        }
    }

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

    private void setMatrixInitialValues() {

        int i,j;

        for (i = 0; i < iLess; i++) {
            // Row of ones for the intercept.
            dXt[0][i] = 1;
        }
        // With iBetaSu at 2, only x from dDataForReg row 0 is copied into dXt row 1.
        for (i = 1; i < iBetaSu; i++) {
            for (j = 0; j < iLess; j++) {
                dXt[i][j] = dDataForReg[i-1][j];
            }
        }
        for (i = 0; i < iBetaSu; i++) {
            for (j = 0; j < iLess; j++) {
                dX[j][i] = dXt[i][j];
            }
        }
        for (i = 0; i < iLess; i++) {
            // The response is the last row of dDataForReg, the log-odds.
            dY[i][0] = dDataForReg[iBetaSu - 1][i];
        }
    }

    /**
     * With the column of ones this yields [n, Σx; Σx, Σx²].
     */
    private void findXtX() {
        int i,j,k;

        for (i=0; i < iBetaSu; i++) {
            for (j=0; j < iBetaSu; j++) {
                dXtX[i][j] = 0;
                for (k=0; k < iLess; k++) {
                    dXtX[i][j] = dXtX[i][j] + dXt[i][k] * dX[k][j];
                }
            }
        }
    }

    /**
     * Yields [Σy, Σxy] with y the log-odds.
     */
    private void findXtY() {
        int i,j;

        for (i=0; i < iBetaSu; i++) {
            dXtY[i][0] = 0;
            for (j=0; j < iLess; j++) {
                dXtY[i][0] = dXtY[i][0] + dXt[i][j] * dY[j][0];
            }
        }
    }


    /**
     * Solves the normal equations as (XtX)⁻¹XtY; dBeta[0] is the intercept and dBeta[1] the slope.
     */
    private void findBeta() {
        int i,j;

        for (i=0; i < iBetaSu; i++) {
            dBeta[i][0] = 0;
            for (j=0; j < iBetaSu; j++) {
                dBeta[i][0] = dBeta[i][0] + dXtXinverse[i][j] * dXtY[j][0];
            }
        }
    }

    private void makeYp() {
        int i;

        for (i=0; i<iLess; i++) {
            // dX[i][1] is the x of observation i.
            dYp[i][0] = dBeta[0][0] + dBeta[1][0] * dX[i][1];
        }
    }

    private void findCatProFromEq(){
        int i;

        for (i = 0; i < iCat; i++) {
            // Logistic probability at each category value. For example, intercept -3, slope 0.1
            // and x = 30 give an exponent of 0 and p = 0.5.
            dCatProFromEq[i] = 1/(Math.exp(-1*(dBeta[0][0] + dBeta[1][0] * dCatData[i]))+1);
        }

    }

    /**
     * Sums n·(P − EqP)² over categories, so larger categories weigh more. For example, n = 4, P =
     * 0.75 and EqP = 0.5 add 0.25.
     */
    private double findYSSD(){
        int i, n;

        dHapSS=0;
        dYhat = new double[iLess];
        dYhat = new double[iCat];
        for (i = 0; i < iCat; i++) {
            n = i01Su[i][0] + i01Su[i][1];
            dHapSS = dHapSS + (double) n * Math.pow(( dCatPro[i] - dCatProFromEq[i]),2);
        }

        return dHapSS;
    }

    private String showTitle() {
        String sData = "";

        sData = sData + "BINARY LOGISTIC REGRESSION\r\n";
        sData = sData + "\r\n";
        sData = sData + "\r\n";
        return sData;

    }

    private String showLogisticRegEq() {
        String sData = "";

        double dAlfa = dBeta[0][0];
        double dBeta1 = dBeta[1][0];

        sData = sData + "Simple Logistic Regression Equation\r\n";
        sData = sData + "\r\n";

        // The sign is printed separately with the absolute slope, so a negative slope reads "-
        // 0.1x" rather than "+ -0.1x".
        if ( dBeta1<0 ) {
            sData = sData + "Ln[p/(1-p)] = " + Myfu.wDD(dBeta[0][0]) + " - " +
                    Myfu.wDD(Math.abs(dBeta1)) + "x\r\n";
        } else {
            sData = sData + "Ln[p/(1-p)] = " + Myfu.wDD(dBeta[0][0]) + " + " +
                    Myfu.wDD(Math.abs(dBeta1)) + "x\r\n";
        }

        // Both coefficients are negated for the exponent form p = 1/(1+e^(−α−βx)).
        double dNotBeta0 = -1*dAlfa;
        double dNotBeta1 = -1*dBeta1;
        sData = sData + "or\r\n";
        if ( dNotBeta1<0 ) {
            sData = sData + "p = 1 / [1 + e^(" + Myfu.wDD(dNotBeta0) + " - " +
                    Myfu.wDD(Math.abs(dNotBeta1)) + "x)]\r\n";
        } else {
            sData = sData + "p = 1 / [1 + e^(" + Myfu.wDD(dNotBeta0) + " + " +
                    Myfu.wDD(Math.abs(dNotBeta1)) + "x)]\r\n";
        }
        sData = sData + "\r\n";
        sData = sData + "\r\n";

        return sData;

    }

    private String drawRegPlotsAndLogistic() {
        String sData="";
        double dMinX,dMaxX;
        double dUnitX,dUnitY;

        int i;
        int iRow=17, iCol=33;

        // Pads the x range by 10% on each side. For example, data from 22 to 81 give 16.1 to 86.9,
        // and dUnitX = 70.8/32 = 2.2125.
        dMinX = dMinDomain - (dMaxDomain-dMinDomain)*0.1;
        dMaxX = dMaxDomain + (dMaxDomain-dMinDomain)*0.1;

        int[][] iGrapArray = new int[iRow][iCol];
        String[][] sGrapArray = new String[iRow][iCol];
        int j, iX, iY;

        for (i=0; i<=iRow-1; i++) {
            for (j=0; j<=iCol-1; j++) {
                iGrapArray[i][j]=0;
            }
        }

        // Size of one grid cell on each axis
        dUnitX = (dMaxX - dMinX) / (iCol - 1);
        // Sixteen steps put y = 0 in row 0 and y = 1 in row 16.
        dUnitY = 1.0 / (iRow - 1);

        for (i = 0; i < iLess; i++) {
            // For example, x = 22 gives (22 − 16.1)/2.2125 ≈ 2.67, which rounds to column 3, and
            // an outcome of 1 gives row 16.
            iX = (int) Math.round( (dData[0][i]- dMinX)/ dUnitX );
            iY = (int) Math.round(dData[1][i] / dUnitY );
            // A point beyond either edge is counted in the top-right cell.
            if (iX > iCol-1 || iY > iRow-1) {
                iX=iCol-1;
                iY=iRow-1;
            }
            iGrapArray[iY][iX]++;
        }

        // An empty cell is a space, a count above 9 is "*", and any other count is its digit.
        for (i=0; i<=iRow-1; i++) {
            for (j=0; j<=iCol-1; j++) {
                if (iGrapArray[i][j]==0) {
                    sGrapArray[i][j]=" ";
                } else if (iGrapArray[i][j]>9) {
                    sGrapArray[i][j]="*";
                } else {
                    sGrapArray[i][j] = Integer.toString(iGrapArray[i][j]);
                }
            }
        }

        double dEquP;
        for (i=0; i<=iCol-1; i++) {
            // Fitted probability at each column's x, rounded to the nearest row.
            dEquP = 1/(Math.exp(-1*(dBeta[0][0] + dBeta[1][0] * (dMinX + i*dUnitX))) + 1);
            iY = (int) Math.round( (dEquP- 0)/ dUnitY );
            // The curve is drawn only in blank cells, so counts are never hidden.
            if ( ( iY>=0 ) && ( iY <=iRow-1 ) && (sGrapArray[iY][i] == " ") ) {
                sGrapArray[iY][i] = "-";
            }
        }

        sData=sData+"Binary Logistic Regression Curve\r\n";
        sData=sData+"\r\n";

        sData=sData+"  +-------+-------+-------+-------+\r\n";
        // Prints from row 16 down. Rows divisible by 4 get a "+" tick on the left, and row 1
        // carries the "y" label.
        for (i=iRow-1; i>=0; i--) {
            if (i % 4 == 0) {
                sData=sData+" +";
            }else if (i == 1){
                sData=sData+"y|";
            } else {
                sData=sData+" |";
            }
            for (j=0; j<=iCol-1; j++) {
                    sData = sData + sGrapArray[i][j];
            }

            // The right edge marks 1 at the top, 0 at the bottom and ticks at rows 12, 8 and 4.
            if (i == iRow-1) {
                sData=sData+"+1\r\n";
            } else if (i == 0) {
                sData=sData+"+0\r\n";
            } else if (i == 12 || i == 8 || i == 4) {
                sData=sData+"+\r\n";
            } else {
                sData=sData+"|\r\n";
            }
        }

        sData=sData+"  +-------+-------+-------+-------+\r\n";
        // Both labels get iCol/2 = 16 as their width argument, so together they span the plot.
        sData=sData+"  " + Myfu.wDL(iCol/2,dMinX) + " "
                + Myfu.wDR2(iCol/2,dMaxX) + "\r\n";
        sData=sData+"   x" + "\r\n";
        sData=sData+"\r\n";

        sData=sData+"The numbers in the box represent the frequency of data. " +
                "The mark * represent the frequency greater than 9. " +
                "The - represent the graph of predicted curve\r\n";
        sData=sData+"\r\n";
        sData=sData+"\r\n";

        return sData;
    }

    private String showXYYp() {
        String sData="";
        int i;

        sData=sData+"DATA TABLE\r\n";
        sData=sData+"\r\n";
        sData=sData+" Row      X   N  #1      P    EqP " + "\r\n";

        sData=sData+" ---------------------------------\r\n";
        // Columns are the row number, x, the category size, the count of 1s, the observed
        // proportion and the fitted probability.
        for (i=0; i<iCat; i++) {
            sData=sData+ Myfu.wJR(4, i+1) + " ";
            sData=sData+ Myfu.wDR(6,dCatData[i]) + " ";
            sData=sData+ Myfu.wJR(3, i01Su[i][0]+i01Su[i][1]) + " ";
            sData=sData+ Myfu.wJR(3, i01Su[i][1]) + " ";
            sData=sData+ Myfu.wDR(6,dCatPro[i]) + " ";
            sData=sData+ Myfu.wDRR(6,dCatProFromEq[i]) + "\r\n";
        }

        sData=sData+" ---------------------------------\r\n";

        sData=sData+"         N\u2211(P-EqP)\u00B2 = "
            +Myfu.wDD(dSSD)+"\r\n";
        sData=sData+"\r\n";

        sData=sData+"\r\n";

        return sData;
    }

    /**
     * Works on observation-level log-odds, so SSE = SST − SSR holds for this least-squares fit
     * with an intercept. With 32 observations, DFT = 31, DFR = 1 and DFE = 30.
     */
    private void calcANOVA(){

        // Total sum of squares

        int i;
        SST=0;
        for (i = 0; i < iLess; i++) {
            SST = SST + Math.pow((dY[i][0] - dMeanOfDataForReg[iBetaSu - 1]), 2);
        }

        // Regression sum of squares
        SSR=0;
        for (i = 0; i < iLess; i++) {
            SSR = SSR + Math.pow((dYp[i][0] - dMeanOfDataForReg[iBetaSu - 1]), 2);
        }

        // Error sum of squares
        SSE=SST-SSR;

        // Degrees of freedom
        DFT=iLess-1;
        DFR=iBetaSu-1;
        DFE=DFT-DFR;

        // Mean squares
        MSR = SSR / (double) DFR;
        MSE = SSE / (double) DFE;
        MST = SST / (double) DFT;

        // F statistic
        F = MSR/MSE;

    }

    private String showANOVA() {

        String sData = "";

        // Right-tail probability of F with DFR and DFE degrees of freedom.
        P=Stat.findRightFromF(DFR,DFE,F);

        sData = sData + "TEST FOR THE VALIDITY OF THE MODEL"+"\r\n";
        sData = sData + "  Ln(p/(1-p)) = \u03B1 + \u03B2x" + "\r\n";
        sData = sData + "\r\n";
        sData = sData + "  Ho: All coefficients are zeros." + "\r\n";
        sData = sData + "  Ha: Not Ho" + "\r\n";
        sData = sData + "      (Significance level = "+Myfu.wDD(dSig)+")" + "\r\n";
        sData = sData + "\r\n";

        // Global test
        sData = sData + " ANOVA Table"+"\r\n";
        sData = sData + "\r\n";
        sData = sData + " Src |      SS  DF       MS       F " + "\r\n";
        sData = sData + "-----+------------------------------" + "\r\n";
        sData = sData + " Reg |" + Myfu.wDR2(8,SSR) + " "
                + Myfu.wJR(3,DFR) + " " + Myfu.wDR2(8,MSR) + " "
                + Myfu.wDR2(7,F) + "\r\n";

        sData = sData + " Err |" + Myfu.wDR2(8,SSE) + " "
                + Myfu.wDR2(3,DFE) + " " + Myfu.wDR2(8,MSE) + "\r\n";
        sData = sData + "-----+------------------------------" + "\r\n";
        sData = sData + " Tot |" + Myfu.wDR2(8,SST) + " "
                + Myfu.wDR2(3,DFT) + "\r\n";
        sData = sData + "\r\n";
        sData = sData + "  P(>F) = " + Myfu.wProbDE(P) + "\r\n";
        sData = sData + "\r\n";

        // Rejects only when P is strictly below the significance level.
        if ( P<dSig ){
            sData = sData + "Reject Ho at " + Myfu.wDD(dSig)+
                    " significance level. \u2234 At least one coefficient is not equal to zero.\r\n";
        } else {
            sData = sData + "Fail to reject Ho at " + Myfu.wDD(dSig)+
                    " significance level. \u2234 Not enough evidence to support Ha.\r\n";
        }

        sData = sData + "\r\n";
        sData = sData + "\r\n";

        return sData;

    }

    /**
     * Fills dCoef, dSE, dT, dP and sVar, which showComments and showCI read afterwards.
     */
    private String testCoefficients(){
        String sData = "";
        int i;

        sVar = new String[iBetaSu];
        sVar[0] = "const";
        sVar[1] = "slope";

        // Degrees of freedom are n minus the number of coefficients, e.g. 32 − 2 = 30.
        int iTValue = iLess-iBetaSu;

        dCoef = new double[iBetaSu];
        dSE = new double[iBetaSu];
        dT = new double[iBetaSu];
        dP = new double[iBetaSu];

        // Here, MSE is the var from the residuals
        dVar = MSE;

        for (i=0; i<iBetaSu; i++) {
            dCoef[i]=dBeta[i][0];
            // SE is the square root of MSE times the matching diagonal entry of (XtX)⁻¹.
            dSE[i]=Math.sqrt(dVar * dXtXinverse[i][i] );
            dT[i]=dCoef[i]/dSE[i];
            // findRightFromT gives one tail only, so it is doubled
            dP[i] = Stat.findRightFromT(iTValue,Math.abs(dT[i]))*2;
        }

        sData = sData + "TEST OF THE COEFFICIENTS a AND b"+"\r\n";
        sData = sData + "of the Ln(p/(1-p)) = \u03B1 + \u03B2x"+"\r\n";
        sData = sData + "\r\n";
        sData = sData + "Ho1: \u03B1 = 0" + "\r\n";
        sData = sData + "Ha1: \u03B1 \u2260 0" + "\r\n";
        sData = sData + "\r\n";
        sData = sData + "Ho2: \u03B2 = 0" + "\r\n";
        sData = sData + "Ha2: \u03B2 \u2260 0" + "\r\n";
        sData = sData + "\r\n";
        sData = sData + "  (significance level = "+Myfu.wDD(dSig)+")" + "\r\n";
        sData = sData + "\r\n";

        sData = sData + "       |    Coef       SE      T " + "\r\n";
        sData = sData + " ------+-------------------------" + "\r\n";
        for (i=0; i<iBetaSu; i++) {
            // Both labels are five characters long, so the columns line up.
            sData = sData + " " + sVar[i] + " |";
            sData = sData + Myfu.wDR2(8,dCoef[i]) + " ";
            sData = sData + Myfu.wDR2(8,dSE[i]) + " ";
            sData = sData + Myfu.wDR2(6,dT[i]) + "\r\n";
        }
        sData = sData + "\r\n";

        return sData;

    }
    /**
     * Needs the arrays filled by testCoefficients; index 0 is the intercept and index 1 the slope.
     */
    private String showComments(){
        String sData = "";

        sData = sData + "For constant (a)" + "\r\n";
        sData = sData + "  \u03B1 = " + Myfu.wDD(dCoef[0]) + "\r\n";
        sData = sData + "  T = " + Myfu.wDD(dT[0]) + "\r\n";
        sData = sData + "  P(>|T|) = " + Myfu.wProbDE(dP[0]) + "\r\n";
        if ( dP[0]<dSig ){
            sData = sData + "Reject Ho1 at " + Myfu.wDD(dSig) + " significance level. \u2234 a \u2260 0\r\n";
        } else {
            sData = sData + "Fail to reject Ho1 at "
                    + Myfu.wDD(dSig)
                    + " significance level. " +
                    "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
        }

        sData = sData + "\r\n";
        sData = sData + "For slope (b)" + "\r\n";
        sData = sData + "  \u03B2 = " + Myfu.wDD(dCoef[1]) + "\r\n";
        sData = sData + "  T = " + Myfu.wDD(dT[1]) + "\r\n";
        sData = sData + "  P(>|T|) = " + Myfu.wProbDE(dP[1]) + "\r\n";
        if ( dP[1]<dSig ){
            sData = sData + "Reject Ho2 at " + Myfu.wDD(dSig) + " significance level. \u2234 b \u2260 0\r\n";
        } else {
            sData = sData + "Fail to reject Ho2 at "
                    + Myfu.wDD(dSig)
                    + " significance level. " +
                    "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
        }
        sData = sData + "\r\n";
        sData = sData + "\r\n";

        return sData;
    }

    private String showCI(){
        String sData="";
        int i;

        // Two-sided critical t with n − 2 degrees of freedom; each interval is coef ± SE·t.
        double dTValue = Stat.findTfromRight(iLess-iBetaSu,dSig/2);

        // For example, a significance level of 0.05 prints 95.
        sData = sData + Myfu.wDD((1-dSig)*100)+" PERCENT CONFIDENCE INTERVALS FOR COEFFICIENTS\r\n";
        sData = sData + "\r\n";
        for (i=0; i<iBetaSu; i++) {
            sData = sData + " " + sVar[i] + " : (";
            sData = sData + Myfu.wDD(dCoef[i]-dSE[i]*dTValue) + "  ";
            sData = sData + Myfu.wDD(dCoef[i]+dSE[i]*dTValue) + ")\r\n";
        }

        sData = sData + "\r\n";
        sData = sData + "\r\n";

        return sData;

    }

    /**
     * Shown instead of the report when XtX cannot be inverted.
     */
    private String showNoInverse(){
        String sData = "";

        sData = sData + "Logistic regression is not possible because the inverse matrix cannot be found." +  "\r\n";
        sData = sData + "\r\n";
        sData = sData + "\r\n";

        return sData;

    }

}
