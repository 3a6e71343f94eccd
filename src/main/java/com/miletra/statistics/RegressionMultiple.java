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

public class RegressionMultiple extends DialogFragment {

    /**
     * Defaults to true, so Y is taken as the last group unless the Y-first radio button is checked
     * when OK is pressed.
     */
    private boolean bYlast = true;
    private int iBetaSu, iLess, jY, DFT, DFR, DFE; // jY[0 or Last]: position of Y
    private double SST, MST, SSR, MSR, SSE, MSE, dVar;
    /**
     * After copyDataForReg, dDataForReg always holds X1..Xp in rows 0..iBetaSu-2 and Y in row
     * iBetaSu-1, whichever input order was chosen; the matrix code below relies on this layout.
     */
    private double[][] dDataForReg, dX, dXt, dXtX, dXtXinverse, dY, dXtY, dBeta, dYp, d95LowHigh;

    private double[] dMeanOfDataForReg, dInterval;
    private String sVariables[];

    private RadioGroup radioWhichAreY;
    private RadioButton radioButtonXXY, radioButtonYXX;

    LayoutInflater inflater;
    // The View to use as the layout for the dialog
    View v;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();

        v = inflater.inflate(R.layout.dialog_regressionmultiple, null);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The radio buttons are read only when OK is clicked; if neither is
                        // checked, bYlast keeps its previous value.
                        radioButtonXXY = (RadioButton)v.findViewById(R.id.radioXXY);
                        if(radioButtonXXY.isChecked()) {
                            bYlast = true;
                        }

                        radioButtonYXX = (RadioButton)v.findViewById(R.id.radioYXX);
                        if(radioButtonYXX.isChecked()) {
                            bYlast = false;
                        }

                        startMultipleRegression();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        return builder.create();
    }


    public void startMultipleRegression() {

        if (!isDataOK()) {
            String sData = showDataError();
            MainActivity.tvResult.setText(sData);
        }
        // if data OK
        else {
            String strOut = makeMultipleRegression();
            MainActivity.tvResult.setText(strOut + "\r\n");
        }

        // Both the error text and the results end on page 2, so the user always lands on the
        // output page.
        MainActivity.mViewPager.setCurrentItem(2);

    }


    //-------------------------------------------------------------------
    //
    //		Check Data:
    //          Group Must be 2 or more;
    //          the first two groups must have the same number of obs
    //
    //-------------------------------------------------------------------
    private boolean isDataOK() {

        boolean bDataOKorNot = true;
        String temp = MainActivity.etData.getText().toString();

        // The group counts below are read only after the text passes checkEligibility.
        bDataOKorNot = Myread.checkEligibility(temp);
        if (!bDataOKorNot) return false;

        // More check on data Structure for REGRESSION analysis!
        int iGrSu = Myvar.getGroupSu();
        // Needs at least one X and one Y. Groups 0 and 1 must match in size, no later group may be
        // smaller than group 0, and iLess is taken from group 0, so every group is read up to that
        // many elements.
        if (iGrSu < 2) {
            return false;

        } else {

            // check the first two groups have the same no of elements
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {
                return false;
            }

            for (int g = 2; g < iGrSu; g++) {
                if (Myvar.getSampleSize(g) < Myvar.getSampleSize(0)) {
                    return false;
                }
            }
        }

        return bDataOKorNot;
    }


    //-------------------------------------------------------------------
    //
    //		Show data error with a data sample for multiple linear regression:
    //             Each data set should be enclosed by a pair of parentheses.
    //             Each group should have same number of elements.
    //             The last data set is for Y.
    //
    //-------------------------------------------------------------------
    private String showDataError(){
        // data error
        String strOut = "";

        strOut += "MULTIPLE LINEAR REGRESSION\r\n";
        strOut += "\r\n";

        strOut += "It gives multiple linear regression analysis. ";
        strOut += "Each data set must be enclosed by a pair of parentheses and each group should have the same number of elements. The last dataset is for Y, the dependant variable.\r\n";

        strOut += "\r\n";
        strOut += " ( 1 2 3 4 6 7 9 ) for X1\r\n";
        strOut += " ( 6 5 4 4 3 3 2 ) for X1\r\n";
        strOut += " ......\r\n";
        strOut += " ( 4 5 6 5 6 7 9 ) for Y \r\n";

        strOut += "\r\n";

        strOut += "\r\n";

        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		Multiple Linear Regression
    //
    //-------------------------------------------------------------------

    public String makeMultipleRegression() {

        // The order matters: data must be copied before means are taken, dimensions set before
        // initial values, X'X inverted before beta, and dYp built before findSSandMS, which fills
        // MSE for the intervals and tests.
        initializeData();
        copyDataForReg();
        findMeanOfDataForReg();

        String strOut = "";

        strOut += showTitle();

        strOut += showDataSet();

        strOut += showScatters();


        setMatrixDimension();
        setMatrixInitialValues();
        setVarName();


        findXtX();

        findXtY();

        // A zero determinant means X'X has no inverse and beta has no unique solution. The partial
        // output (title, data, scatters) is returned with a note.
        if (Mymat.findDeterminant(dXtX) == 0) {
            strOut += "Since inverse matrix does not exist, regression analysis is not possible!";
            return strOut;
        }

        dXtXinverse = Mymat.returnInverseMatrix(dXtX);

        findBeta();     // beta: regression coefficients
        strOut += writeMultipleLinearRegEq();

        // predicted values
        makeYp();
        strOut += showDataAndYp();


        // SS and DF and MS: for ANOVA
        // 1. SST=SS total
        // 2. SSR=SS Reg
        // 3. SSE SS Error
        // 4. DFT = n - 1 : n is the total # of observation
        // 5. DFR : number of independent Variables
        // 6. DFE = n - (p+1) : p is the number of independent variables
        findSSandMS();

        // 95% CI for Yp
        find95CIforYp();
        // find95CIforYp above reads MSE, so it must run after findSSandMS.
        strOut += show95CIforYp();

        // Test for validity of the model
        strOut += testValidityOfModelWithANOVA();

        // S, R-Sq, R-Sq(adj) : coefficient of determination : R-Sq
        strOut += showCoefDetermination();
        // Test Coefficients
        strOut += testCoefficients();


        return strOut;
    }

    private void initializeData() {
        // iBetaSu is the number of groups. With one Y group, it equals the coefficient count: the
        // intercept plus one per X. For example, 4 groups give b0..b3.
        iBetaSu = Myvar.getGroupSu();
        iLess = Myvar.getSampleSize(0);
    }


    //-------------------------------------------------------------------
    //
    //		Copy data for regression: independent variables first, Y last
    //
    //-------------------------------------------------------------------
    private void copyDataForReg() {
        dDataForReg = new double[iBetaSu][iLess];

        dMeanOfDataForReg = new double[iBetaSu];

        // Y first: group 0 is moved to the last row, and groups 1.. shift up one row.
        if (bYlast){
            jY = Myvar.getGroupSu()-1;      // Last!

            // array must be col X1 col Y
            for (int i = 0; i < iBetaSu; i++) {
                for (int j = 0; j < iLess; j++) {
                    dDataForReg[i][j] = Myvar.getElement(i, j);
                }
            }
        }
        else{
            jY = 0;

            // array must be col X1 col Y
            for (int i = 1; i < iBetaSu; i++) {
                for (int j = 0; j < iLess; j++) {
                    dDataForReg[i-1][j] = Myvar.getElement(i, j);
                }
            }

            for (int k = 0; k < iLess; k++) {
                dDataForReg[iBetaSu-1][k] = Myvar.getElement(0, k);
            }

        }


    } // end of copyDataForReg()


    private void findMeanOfDataForReg() {

        // find x bar & ybar;
        dMeanOfDataForReg = new double[iBetaSu];

        for (int i = 0; i < iBetaSu; i++) {
            dMeanOfDataForReg[i] = Myfu.findMean(dDataForReg[i]);
        }

    }


    //-------------------------------------------------------------------
    //
    //		Show Title
    //
    //-------------------------------------------------------------------
    private String showTitle (){

        String strOut = "";

        strOut += "MULTIPLE LINEAR REGRESSION\r\n";
        strOut += "\r\n";

        for(int i=1 ; i<iBetaSu+1 ; i++){
            int n = bYlast ? i : i+1;
            if(i==iBetaSu){
                strOut += bYlast ? " Y : the last data set\r\n" : " Y : the 1st data set\r\n";
            }
            else{
                if(n==1){
                    strOut += " X" + i + ": the 1st data set\r\n";
                }
                else if(n==2){
                    strOut += " X" + i + ": the 2nd data set\r\n";
                }
                else if(n==3){
                    strOut += " X" + i + ": the 3rd data set\r\n";
                }
                else{
                    strOut += " X" + i + ": the " + n + "th data set\r\n";
                }
            }
        }

        strOut += "\r\n";
        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		Show Data Set: up to 3 columns side by side per block
    //
    //-------------------------------------------------------------------
    private String showDataSet(){

        String strOut = "";
        // Number of 3-column blocks, that is iBetaSu/3 rounded up. Example: iBetaSu = 5 gives 4/3
        // + 1 = 2 blocks.
        int groupSu = (iBetaSu-1)/3+1;

        for(int groupSerial=0 ; groupSerial<groupSu ; groupSerial++){

            int columnSu=0;
            if(groupSerial < (groupSu-1)){
                columnSu = 3;
            }
            else{
                // The last block holds the remainder. With iBetaSu = 5 this is 5 - 3 = 2 columns.
                columnSu = iBetaSu-(groupSu-1)*3;
            }

            // header
            strOut += " Obs";
            for(int i=0 ; i<columnSu ; i++){
                int iCol = groupSerial*3+i+1;
                // Column numbers run 1..iBetaSu, and only the last one, iBetaSu, is labelled Y.
                if(iCol<iBetaSu){
                    strOut += "        X" + iCol;
                }
                else{
                    strOut += "         Y ";
                }
            }
            strOut += "\r\n";
            strOut += "----";
            for(int i=0 ; i<columnSu ; i++){
                strOut += "----------";
            }
            strOut += "\r\n";


            // body
            for(int i=0 ; i<iLess ; i++){

                strOut += Myfu.wJR(4, i+1);    // serial

                for(int j=0; j<columnSu ; j++) {
                    int iCol = groupSerial*3+j;
                    strOut += " " + Myfu.wDR(9, dDataForReg[iCol][i]);
                }
                strOut += "\r\n";
            }

            strOut += "----";
            for(int i=0 ; i<columnSu ; i++){
                strOut += "----------";
            }
            strOut += "\r\n";

            strOut += "Mean";
            for(int j=0; j<columnSu ; j++) {
                int iCol = groupSerial*3+j;

                strOut += " " + Myfu.wDR2(9, Myfu.findMean(dDataForReg[iCol]));

            }
            strOut += "\r\n";
            strOut += "\r\n";
        }

        strOut += "\r\n";
        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		Show Scatter Plots
    //
    //-------------------------------------------------------------------
    private String showScatters (){

        String strOut = "";

        if(bYlast){

            // Scatter indices follow the input group order, not dDataForReg. With Y last, X(i+1)
            // is group i and Y is group iBetaSu-1.
            for(int i=0 ; i<iBetaSu-1 ; i++){
                String xG2 ="X" +(i+1);

                strOut += Mysu.makeScatter(i, iBetaSu-1, xG2, "Y");
            }
        }
        else{
            // With Y first, X(i+1) is input group i+1 and Y is group 0.
            for(int i=0 ; i<iBetaSu-1 ; i++){
                String xG2 ="X" +(i+1);

                strOut += Mysu.makeScatter((i+1), 0, xG2, "Y");
            }
        }

        return strOut;

    }


    private void setMatrixDimension() {

        // set dimension for each matrix
        dX = new double[iLess][iBetaSu];

        dXt = new double[iBetaSu][iLess];

        dXtX = new double[iBetaSu][iBetaSu];

        dXtXinverse = new double[iBetaSu][iBetaSu];

        dY = new double[iLess][1];

        dXtY = new double[iBetaSu][1];

        dBeta = new double[iBetaSu][1];

        dYp = new double[iLess][1];

        sVariables = new String[iBetaSu];

        dInterval = new double[iLess];
        d95LowHigh = new double[iLess][2];

    }

    private void setMatrixInitialValues() {

        // Set Initial Values for matrix

        // dXt:iBetaSu*iLess
        for (int k = 0; k < iLess; k++) {
            // Row 0 of X' is all ones, so beta[0] is the intercept.
            dXt[0][k] = 1;
        }

        // set Xis for 2 or more  Independent variables case!
        for (int l = 1; l < iBetaSu; l++) {
            for (int m = 0; m < iLess; m++) {
                // Row l of X' holds variable X_l, stored in dDataForReg row l-1. The last
                // dDataForReg row (Y) is never copied here.
                dXt[l][m] = dDataForReg[l-1][m];	// independent variable start from col 0
            }
        }


        // dX:iLess*iBetaSu
        for (int m = 0; m < iBetaSu; m++) {
            for (int k = 0; k < iLess; k++) {
                // dX is the transpose of dXt, n rows by iBetaSu columns.
                dX[k][m] = dXt[m][k];
            }
        }

        // dY;iLess*1
        for (int l = 0; l < iLess; l++ )  {
            // Y is read from the last row of dDataForReg, which copyDataForReg guarantees.
            dY[l][0] = dDataForReg[iBetaSu-1][l];	// Dependent Variable is Last Column!!!

        }

    } // end of setMatrixInitialValues()


    //-------------------------------------------------------------------
    //
    //		setVarName()
    //
    //					// e.g.,
    //					// "",  "X1",    "X2",   "X3",   "X4",   "X5"
    //					// dim(sVariables) = [iBetaSu]
    //
    //-------------------------------------------------------------------
    private void setVarName() {

        // set variable Name
        sVariables[0] = "";
        sVariables[1] = "";

        for (int i = 1; i < iBetaSu; i++) {

            sVariables[i] = "X" + i;

        }

    }	// end of setVarName()



    //-------------------------------------------------------------------
    //
    //	dXtX
    //
    //-------------------------------------------------------------------
    private void findXtX() {
        for (int i = 0; i < iBetaSu; i++) {
            for (int j = 0 ; j < iBetaSu ; j++ ) {
                dXtX[i][j] = 0;
                for (int k = 0; k < iLess; k++) {
                    // X'X is iBetaSu by iBetaSu and symmetric. Entry [0][0] equals n because
                    // column 0 is all ones.
                    dXtX[i][j] += dXt[i][k]*dX[k][j];
                }

            }   // for (int j = 0 ; j < iBetaSu ; j++ )
        }   // for (int i = 0; i < iBetaSu; i++)


    }   // end of findXtX()


    //-------------------------------------------------------------------
    //
    //	dXtY
    //
    //-------------------------------------------------------------------
    private void findXtY() {
        for (int i = 0; i < iBetaSu; i++) {
            dXtY[i][0] = 0;
            for (int j = 0; j < iLess; j++) {
                dXtY[i][0] += dXt[i][j]*dY[j][0];
            }
        }   // for (int i = 0; i < iBetaSu; i++)

    }   // end of findXtY()


    //-------------------------------------------------------------------
    //
    //	dBeta : (X'X)^(-1)X'Y
    //
    //-------------------------------------------------------------------
    private void findBeta() {
        double dTemp;

        for (int i = 0; i < iBetaSu; i++) {
            dBeta[i][0] = 0;
            for (int j = 0; j < iBetaSu; j++) {
                // beta = (X'X)^-1 X'Y, the least-squares solution of the normal equations.
                dTemp = dXtXinverse[i][j] * dXtY[j][0];
                dBeta[i][0] += dTemp;
            }
        }   // for (int i = 0; i < iBetaSu; i++)

    }   // end of findBeta()


    //-------------------------------------------------------------------
    //
    //		Write Linear Regression Equation:
    //          Y = b0 + (-) b1(X1) + ....
    //
    //-------------------------------------------------------------------
    private String writeMultipleLinearRegEq() {

        String strOut = "";

        strOut += "Multiple Regression Line\r\n";
        strOut += "\r\n";

        strOut += "Y = " + Myfu.wDD(dBeta[0][0]);

        // start form 1 : the 2nd col to last col
        for(int i=1 ; i<iBetaSu ; i++){
            // The sign is printed separately from the absolute value, so a negative coefficient
            // reads "- 2.1(X1)" rather than "+ -2.1(X1)".
            if(dBeta[i][0]>=0){
                strOut += " + " + Myfu.wDD(Math.abs(dBeta[i][0])) + "(" + sVariables[i] + ")";
            }
            else{
                strOut += " - " + Myfu.wDD(Math.abs(dBeta[i][0])) + "(" + sVariables[i] + ")";
            }
        }   // end of for
        strOut += "\r\n";


        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;

    }   // end of writeMultipleLinearRegEq()


    //-------------------------------------------------------------------
    //
    //	make dYp : X*dBeta, dYp[iLess][1]
    //
    //	dBeta = dBeta[iBetaSu][1]
    //-------------------------------------------------------------------
    private void makeYp() {


        for (int k = 0; k < iLess; k++) {

            // Starts from the intercept, because dX column 0 is the constant 1. The loop then adds
            // b_i times X_i.
            dYp[k][0] = dBeta[0][0];

            for (int i = 1; i < iBetaSu; i++) {
                dYp[k][0] += dBeta[i][0]*dX[k][i];
            }

        } // end of for (int k = 0; k < iLess; k++)

    }   // end of makeYp()



    //-------------------------------------------------------------------
    //
    //		Show Data and Yp
    //
    //-------------------------------------------------------------------
    private String showDataAndYp() {

        String strOut = "";


        strOut += "Predicted Values (Yp)\r\n";
        strOut += "\r\n";

        strOut += " Obs            Y           Yp \r\n";
        strOut += "-------------------------------\r\n";

        for (int k = 0; k < iLess; k++) {

            strOut += Myfu.wJR(4, k+1) + " ";

            strOut += Myfu.wDR(12, dY[k][0]) + " ";

            strOut += Myfu.wDR(12, dYp[k][0]) + " \r\n";

        }
        strOut += "-------------------------------\r\n";


        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		Sums of squares, degrees of freedom and mean squares for ANOVA
    //
    //-------------------------------------------------------------------
    private void findSSandMS() {

        // SST = SS total
        SST = 0; // total sum of square
        for (int k = 0; k < iLess; k++) {
            // SST is taken about the mean of Y, found in the last slot of dMeanOfDataForReg.
            SST += Math.pow(dY[k][0] - dMeanOfDataForReg[iBetaSu-1], 2);
        }

        SSR = 0; // Regression sum of square
        for (int k = 0; k < iLess; k++) {
            // SSR is the spread of the fitted values about the mean of Y, and SSE is found below
            // as SST - SSR rather than from residuals. This split holds for least squares with an
            // intercept.
            SSR += Math.pow(dYp[k][0] - dMeanOfDataForReg[iBetaSu-1], 2);
        }


        // we know SST and SSR
        SSE = SST - SSR;


        DFT = iLess - 1;
        DFR = iBetaSu - 1 ;
        // DFE = (n-1) - (iBetaSu-1) = n - iBetaSu. Example: n = 7 with two X's gives DFT 6, DFR 2,
        // DFE 4.
        DFE = DFT - DFR;

        MSE = 0;
        MSR = 0;
        MST = 0;

        // A zero degree of freedom leaves the matching mean square at 0 instead of dividing by
        // zero.
        if (DFR!=0) MSR = SSR / DFR;
        if (DFE!=0) MSE = SSE / DFE;
        dVar = MSE ;    // error variance, used for the coefficient tests
        if (DFT!=0) MST = SST / DFT;

    }


    private void find95CIforYp() {

        double [][] dDic = new double [iBetaSu][iBetaSu];
        double [] dStar = new double[iBetaSu];

        double dt = 0;

        double dSum = 0;

        // Upper 2.5% t point with n - iBetaSu degrees of freedom, giving a two-sided 95% interval.
        dt = Stat.findTfromRight(iLess - iBetaSu, 0.025);

        for(int i=0 ; i<iBetaSu ; i++){
            for(int j=0 ; j<iBetaSu ; j++){
                // MSE times (X'X)^-1 is the estimated covariance matrix of the coefficients.
                dDic[i][j] = MSE * dXtXinverse[i][j];
            }
        }

        for (int k = 0; k < iLess; k++) {

            dSum = 0;
            for (int l = 0; l < iBetaSu-1; l++) {
                // dStar is observation k's row of X: 1 for the intercept, then X1..Xp.
                dStar[l+1] = dDataForReg[l][k];
            }
            dStar[0] = 1;


            for (int i = 0; i < iBetaSu; i++) {
                for (int j = 0; j < iBetaSu; j++) {
                    // Computes x' C x for the symmetric matrix C. Diagonal terms are added once,
                    // and each off-diagonal pair is taken from the lower triangle and doubled.
                    if(i==j){
                        dSum += Math.pow(dStar[i], 2)* dDic[i][j] ;
                    }
                    else if(i>j){
                        dSum += dStar[i]
                                * dStar[j]
                                * dDic[i][j] *2 ;
                        }



                }   // for (int j = 0; j < iBetaSu; j++)
            }   // for (int i = 0; i < iBetaSu; i++)

            // Half-width = t times the standard error of the fitted mean at observation k. The
            // interval is centred on Yp.
            dInterval[k] = Math.pow(dSum, 0.5) * dt;
            d95LowHigh[k] [0] = dYp[k][0] - dInterval[k];
            d95LowHigh[k] [1] = dYp[k][0] + dInterval[k];

        }   // for (int k = 0; k < iLess; k++)

    }


    private String show95CIforYp() {
        String strOut = "";

        strOut += "95% Confidence Interval for Yp\r\n";
        strOut += "\r\n";

        strOut += " Obs         95% CI for Yp      \r\n";
        strOut += "--------------------------------\r\n";

        for (int k = 0; k < iLess; k++) {
            strOut += Myfu.wJR(4, k+1);

            strOut += "     (";

            strOut += " " + Myfu.wDL(10, d95LowHigh[k][0]) + " ";
            strOut += Myfu.wDD(d95LowHigh[k][1]) + " )\r\n";
        }


        strOut += "--------------------------------\r\n";

        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		testValidityOfModelWithANOVA()
    //
    //-------------------------------------------------------------------
    private String testValidityOfModelWithANOVA() {

        // Java double division does not throw. If MSE is 0 (a perfect fit or DFE = 0), F becomes
        // Infinity, or NaN when MSR is also 0.
        double F = MSR / MSE; // F for ref MSR/MSE

        double dFp = Stat.findRightFromF(DFR, DFE, F);

        String strOut = "";

        strOut += "Test for the Validity of the Model\r\n";
        strOut += "\r\n";

        strOut += " ANOVA Table\r\n";
        strOut += "\r\n";

        strOut += " Src |      SS  DF       MS       F \r\n";
        strOut += "-----+------------------------------\r\n";

        strOut += " Reg |" + Myfu.wDR2(8, SSR) + " " + Myfu.wJR(3, DFR) + " "
                + Myfu.wDR2(8, MSR) + " " + Myfu.wDR2(7, F) + "\r\n";

        strOut += " Err |" + Myfu.wDR2(8, SSE) + " " + Myfu.wDR2(3, DFE) + " "
                + Myfu.wDR2(8, MSE) + "\r\n";

        strOut += "-----+------------------------------\r\n";

        strOut += " Tot |" + Myfu.wDR2(8, SST) + " " + Myfu.wDR2(3, DFT) + "\r\n";

        strOut += "\r\n";

        strOut += " P(>F) = " + Myfu.wProbDE(dFp) + "\r\n";

        strOut += "\r\n";

        strOut += "\r\n";

        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		Show Coefficient of Determination:  R-Sq
    //          SST, SSR are from findSSandMS()
    //
    //          S = sqrt(MS error)
    //          R-Sq = 100 * (1 - SSE/SST) : coefficient of determination, R-sq: % of variations explained by model
    //          R-Sq(adj) = 100 * (1 - (MSE/MST))  : R-sq adjusted for degrees of freedom, useful in comparing models
    //              MS total: square of Std dev of Y!!
    //
    //-------------------------------------------------------------------
    private String showCoefDetermination() {

        double S = Math.pow(MSE, 0.5);
        // R-Sq = 1 - SSE/SST. Example: SSE 2 and SST 10 print 80%. If every Y is equal, SST is 0
        // and the result is not finite.
        double R_sq = 1.0 - SSE/SST;
        // This uses mean squares, so it can drop below zero when the X's add little.
        double R_sq_Adj = 1.0 - MSE/MST;

        String strOut = "";

        // S, R-Sq, R-Sq(adj) : coefficient of determination : R-Sq
        strOut += " SE       = " + Myfu.wDD(S) + "\r\n";
        strOut += " R Sq     = " + Myfu.wDD2(R_sq * 100) + "%\r\n";
        strOut += " Adj R Sq = " + Myfu.wDD2(R_sq_Adj * 100) + "%\r\n";

        strOut += "\r\n";

        strOut += "\r\n";

        return strOut;

    }


    //-------------------------------------------------------------------
    //
    //		testCoefficients()
    //
    //		Coef, SE, T and two-sided P for the constant and each X
    //
    //-------------------------------------------------------------------
    private String testCoefficients() {

        int TOTALn = iLess;
        int p = iBetaSu ;
        // Same value as DFE, n - iBetaSu.
        int inDF = TOTALn - p;

        double [] dBetas = new double[p];
        double [] dVarOfBetas = new double[p];
        double [] dX_minus_Mu_divide_Sigma = new double[p];
        double [] dProbability = new double[p];

        for(int i=0 ; i<iBetaSu ; i++){
            dBetas[i] = dBeta[i][0];
            // SE of b_i is the square root of MSE times the i-th diagonal of (X'X)^-1. The name
            // says variance, but the value is a standard deviation.
            dVarOfBetas[i] = Math.pow(dVar * dXtXinverse[i][i], 0.5);
            dX_minus_Mu_divide_Sigma[i] = dBetas[i] / dVarOfBetas[i];

            // Two-sided p-value: twice the right tail beyond |T|.
            dProbability[i] = Stat.findRightFromT(inDF, Math.abs(dX_minus_Mu_divide_Sigma[i])) * 2;


        }

        String strOut = "";

        strOut += "Test for the Coefficients\r\n";
        strOut += "\r\n";

        // header
        strOut += "      |  Coef     SE      T  P(>|T|)\r\n";
        strOut += "------+-----------------------------\r\n";

        // body
        for(int i=0 ; i<iBetaSu ; i++){

            if(i==0){
                strOut += " Const|";
            }
            else{
                strOut += "   X" + i + " |";
            }

            strOut += Myfu.wDR2(6, dBetas[i]);
            strOut += " " + Myfu.wDR2(6, dVarOfBetas[i]);
            strOut += " " + Myfu.wDR3(6, dX_minus_Mu_divide_Sigma[i]);

            strOut += " " + Myfu.wDR(7, dProbability[i]) + "\r\n";



        }
        strOut += "\r\n";

        strOut += "\r\n";

        return strOut;

    }

}
