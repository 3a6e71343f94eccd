/*
 * Computes Spearman's rank correlation between the first two parsed groups and builds a plain-text
 * report that works the coefficient out three ways. doSpearmanCorr validates the input, then shows
 * either usage text or the output of doSpearmanCorrelation. That method fills instance fields in a
 * fixed chain: sizes, copied data, sorted copies, tie-averaged ranks, ranks mapped back to the
 * original order, and rank deviations. Each show method reads those fields. showCoefficient2 and
 * showCoefficient3 also read sums that the table method called just before them sets, so the call
 * order inside doSpearmanCorrelation must stay as it is.
 */
package com.miletra.statistics;

import java.lang.reflect.Array;

public class CorrelationSpearman extends MainActivity {


    //=============================
    //    <<<Spearman Rank Correlation Coefficient>>>
    //=============================

    public void doSpearmanCorr() {
        String strShow;

        // On any failed check the usage text with a sample input replaces the report; nothing is
        // computed.
        if(!isDataOK()){
            strShow= showDataError();
            tvResult.setText(strShow);

        }else {
            strShow= doSpearmanCorrelation();
            tvResult.setText(strShow+"\r\n");
        }
        // Runs in both branches, so the pager moves to item 2 whether the report or the error text
        // was set.
        mViewPager.setCurrentItem(2);
    }

    /**
     * Passes only when checkEligibility accepts the raw text, at least two groups exist, and
     * groups 0 and 1 have equal sizes; any groups after the second are ignored by the calculation.
     */
    private boolean isDataOK(){
        boolean b;
        String strInput;

        strInput= etData.getText().toString();
        b= Myread.checkEligibility(strInput);
        if (b==false) return false;

        // Equal sizes are required because ranks are paired by index; with unequal sizes the rank
        // loops, which run to group 0's size, would read past group 1's end.
        if (Myvar.getGroupSu()<2
                || (Myvar.getSampleSize(0)!=Myvar.getSampleSize(1)))
            return false;

        return b;
    }

    private String showDataError(){
        String str;

        str="SPEARMAN RANK CORRELATION\r\n" +"\r\n";
        str+="It gives Spearman rank correlation. \r\n";
        str+="Each data set must be enclosed by a pair of parentheses and each group should have the same number of elements:\r\n";
        str+="\r\n";
        str+=" ( 60 96 74 86 92 90 72 67 77 ) \r\n";
        str+=" ( 52 97 48 80 86 95 49 71 73 ) \r\n";
        str+="\r\n";

        return str;
    }

    //Main Module
    private int xLen, yLen;
    private int[][] scatter;
    private double xMax, xMin, yMax, yMin;
    private double xRange, yRange;
    private double xOneStep, yOneStep;

    private double[] dMean;
    private double[] dMedian;
    private double[] dSum;
    private double[][] dX;
    private double[][] dSortX;
    private double[][] rank;
    /**
     * iSize and jN both hold group 0's sample size; after isDataOK this equals group 1's size.
     */
    private int iSize;
    private double[][] sRank;
    private int jN;
    private double rankSum;
    private double rankMean;
    private double rankDevSqXSum;
    private double rankDevSqYSum;
    private double rankDevXYSum;
    private double[] rankDevX;
    private double[] rankDevY;
    private double[] rankDevSqX;
    private double[] rankDevSqY;
    private double[] rankDevXY;
    private double dCoef;
    private double dCoef2;
    private double dSumR;
    private double dSumS;
    private double dSumRS;
    private double dSumR2;
    private double dSumS2;
    private double dSumD2;
    private double dCoef3;
    private boolean bGreaterThanTen;

    private String[][] plot;

    /**
     * Each step leaves its results in fields for the next step, so calling the helpers in any
     * other order would read null or stale arrays.
     */
    public String doSpearmanCorrelation(){

        String strShow;


        //SET VALUES
        doSetValues();

        //INITIALIZE SCATTER GRID
        doInitialize();



        //COPY SAMPLE DATA, SUM, MEAN, MEDIAN
        copyDataSumMeanMedian();

        //FIND THE RANK
        //SORT DATA IN ASCENDING ORDER
        sortData();
        //GIVE BASIC RANK
        giveBasicRank();
        //ADJUST RANKS ACCORDING TO TIES
        adjustRankAccordingToTies();
        //REARRANGE RANK TO CORRESPOND WITH ORIGINAL DATA ELEMENTS
        rearrangeRank();

        //FIND RANK SUM, MEAN and DEVIATIONS
        findRankSumMean();


        //OUTPUT RESULTS

        strShow="";

        strShow+=showTitle();
        strShow+=showDataRankTable();

        strShow+=showRankMinusMean();
        strShow+=showCoefficient();

        strShow+=showRankSquare();
        strShow+=showCoefficient2();

        strShow+=showRankDifference();
        strShow+=showCoefficient3();

        return strShow;
    }

    /**
     * Example: group X ranging from 48 to 97 gives xRange 49 and xOneStep 49/32 = 1.53125; if
     * every value is equal, the range and step are both 0.
     */
    private void doSetValues() {
        //SAMPLE SIZE=jN
        jN=Myvar.getSampleSize(0);

        //FIND MAX AND MIN, RANGE
        xMin=Myvar.getMin(0);
        xMax=Myvar.getMax(0);
        yMin=Myvar.getMin(1);
        yMax=Myvar.getMax(1);

        //SET GRAPH SIZE AND RANGE
        iSize=Myvar.getSampleSize(0);
        xRange=xMax-xMin;
        yRange=yMax-yMin;

        //SET SCATTER PLOT SIZE
        //X=32 * Y=16
        //GRAPH SIZE: ADJUST CHART SIZE
        xLen=32;
        yLen=16;
        xOneStep=xRange/(double)xLen;
        yOneStep=yRange/(double)yLen;
    }

    private void doInitialize(){
        // One extra row and column let indices 0..yLen and 0..xLen both be used, that is 17 rows
        // by 33 columns.
        scatter=new int[yLen+1][xLen+1];
        for(int y=0;y<yLen+1;y++){
            for(int x= 0;x<xLen+1;x++){
                scatter[y][x]=0;
            }
        }
    }

    /**
     * dX keeps the original order; sorting works on a separate copy, so rearrangeRank can still
     * match each original value to its sorted position.
     */
    private void copyDataSumMeanMedian(){
        dX =new double[2][iSize];
        dSum=new double[2];
        dMean=new double[2];
        dMedian=new double[2];
        for(int i=0;i<2;i++) {
            dSum[i] = Myvar.getSampleSum(i);
            dMean[i] = Myvar.getSampleMean(i);
            dMedian[i] = Myvar.getMedian(i);
            for (int j = 0; j < iSize; j++) {
                dX[i][j] = Myvar.getElement(i, j);
            }
        }
    }


    /**
     * Exchange sort into ascending order, O(n²): each position j is swapped with any later smaller
     * value, so after pass j the slot holds the minimum of the rest. Example: 5 3 5 becomes 3 5 5.
     */
    private void sortData() {
        dSortX=new double[2][iSize];
        for(int i=0;i<2;i++) {
            for (int j = 0; j < iSize; j++) {
                dSortX[i][j] = dX[i][j];
            }
        }
        //SORT
        for(int k=0;k<2;k++) {


            for (int j = 0; j < jN - 1; j++) {
                for (int i = j + 1; i < jN; i++) {
                    if (dSortX[k][j] > dSortX[k][i]) {
                        double dTemp = dSortX[k][j];
                        dSortX[k][j] = dSortX[k][i];
                        dSortX[k][i] = dTemp;
                    }
                }
            }
        }

    }

    /**
     * Ranks start as 1..n by sorted position; ties are averaged in the next step.
     */
    private void giveBasicRank(){
        sRank=new double[2][jN];
        for(int i=0;i<2;i++) {
            for (int j = 0; j < jN; j++) {
                sRank[i][j] = j + 1;
            }
        }
    }

    /**
     * Walks each sorted group in runs of equal values. For a run starting at i, it finds the first
     * j with a larger value and gives slots i..j-1 the mean of their first and last basic ranks.
     * For consecutive integers this equals the average rank. Example: sorted 3 5 5 7 has basic
     * ranks 1 2 3 4 and becomes 1 2.5 2.5 4.
     */
    private void adjustRankAccordingToTies(){
        for(int kj=0;kj<2;kj++) {
            int iBegin = 0;
            for (int i = 0; i < jN - 1; i++) {
                // Positions inside a run already handled (i < iBegin) are skipped. A run of length
                // one gets (r+r)/2, so its rank is unchanged.
                if (i >= iBegin) {
                    for (int j = i + 1; j < jN; j++) {
                        if (dSortX[kj][i] < dSortX[kj][j]) {
                            double dMean = (sRank[kj][i] + sRank[kj][j - 1]) / 2.0;
                            for (int k = i; k < j; k++) {
                                sRank[kj][k] = dMean;
                            }
                            iBegin = j;
                            break;
                        }
                    }
                }
            }
            //FOR THE LAST SERIES OF TIES
            double dMean = (sRank[kj][iBegin] + sRank[kj][jN - 1]) / 2.0;
            for (int i = iBegin; i < jN; i++) {
                sRank[kj][i] = dMean;
            }
        }
    }

    /**
     * Maps ranks back to the original element order by searching the sorted copy for an equal
     * value. Taking the first match is enough, because every tied value now carries the same
     * averaged rank.
     */
    private void rearrangeRank(){
        //ADJUST RANK
        rank=new double[2][jN];
        for(int ki=0;ki<2;ki++) {
            for (int i = 0; i < jN; i++) {
                for (int j = 0; j < jN; j++) {
                    if (dX[ki][i] == dSortX[ki][j]) {
                        rank[ki][i] = sRank[ki][j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Tie averaging keeps the total of ranks at n(n+1)/2, so the sum and mean come from n alone.
     * Example: n=9 gives rankSum 45 and rankMean 5.
     */
    private void findRankSumMean(){
        rankSum=(jN+1)*jN/(double)2.0;
        rankMean=(jN+1)/(double)2.0;
        rankDevSqXSum=0.0;
        rankDevSqYSum=0.0;
        rankDevXYSum=0.0;
        rankDevX=new double[jN];
        rankDevY=new double[jN];
        rankDevSqX=new double[jN];
        rankDevSqY=new double[jN];
        rankDevXY=new double[jN];
        // A and B are each rank minus the common mean; their products and squares feed method 1.
        for(int i=0;i<jN; i++){
            rankDevX[i]=rank[0][i]-rankMean;
            rankDevY[i]=rank[1][i]-rankMean;
            rankDevSqX[i]=Math.pow(rankDevX[i],2.0);
            rankDevSqY[i]=Math.pow(rankDevY[i],2.0);
            rankDevXY[i]=rankDevX[i]*rankDevY[i];
            rankDevSqXSum=rankDevSqXSum+rankDevSqX[i];
            rankDevSqYSum=rankDevSqYSum+rankDevSqY[i];
            rankDevXYSum=rankDevXYSum+rankDevXY[i];
        }
    }

    private String showTitle(){
        String str="";
        str+="SPEARMAN RANK CORRELATION"+"\r\n";
        str+="\r\n";
        return str;
    }

    private String showDataRankTable(){
        String str="";
        str+="DATA AND RANK"+"\r\n";
        str+="\r\n";
        str+="         Data     Data  Rank  Rank"+"\r\n";
        str+=" No        X        Y     R     S "+"\r\n";
        str+="----------------------------------"+"\r\n";
        for(int i=0;i<jN;i++){
            int j=i+1;
            str+=Myfu.wJR(3,j)+" ";
            str+= Myfu.wDR(8, Myvar.getElement(0,i))+" ";
            str+=Myfu.wDR(8,Myvar.getElement(1,i))+" ";
            str+=Myfu.wDR(5,rank[0][i])+" ";
            str+=Myfu.wDR(5,rank[1][i])+"\r\n";
        }
        str+="----------------------------------"+"\r\n";
        // rankSum is printed under both rank columns because each group's ranks add up to
        // n(n+1)/2.
        str+="Sum "+Myfu.wDR(8, Myvar.getSampleSum(0))+" "
                +Myfu.wDR(8,Myvar.getSampleSum(1))+" ";
        str+=Myfu.wDR(5,rankSum)+" "
                +Myfu.wDR(5,rankSum)+"\r\n";
        str+="\r\n";
        str+="  X: the first group"+"\r\n";
        str+="  Y: the second group"+"\r\n";
        str+="  R: ranks of group X (mean r\u0305 = "+ Myfu.wDD(rankMean)+")"+"\r\n";
        str+="  S: ranks of group Y (mean s\u0305 = "+ Myfu.wDD(rankMean)+")"+"\r\n";
        str+="\r\n";

        return str;
    }


    private String showRankMinusMean(){
        String str="";
        str+="METHOD 1"+"\r\n";
        str+="\r\n";
        str+=" No     A     B     AB      A\u00B2     B\u00B2"+"\r\n";
        str+="-------------------------------------"+"\r\n";
        for(int i=0;i<jN;i++){
            int j=i+1;
            str+=Myfu.wJR(3,j)+" ";
            str+=Myfu.wDR(5,rankDevX[i])+" "
            +Myfu.wDR(5,rankDevY[i])+" ";
            str+=Myfu.wDR(6,rankDevXY[i])+" "
            +Myfu.wDR(6,rankDevSqX[i])+" ";
            str+=Myfu.wDR(6,rankDevSqY[i])+"\r\n";
        }
        str+="-------------------------------------"+"\r\n";
        str+="Sum(\u03A3)          "+Myfu.wDR(6, rankDevXYSum)+" ";
        str+=Myfu.wDR(6, rankDevSqXSum)+" ";
        str+=Myfu.wDR(6, rankDevSqYSum)+"\r\n";
        str+="\r\n";
        str+="  A = R - r\u0305"+"\r\n";
        str+="  B = S - s\u0305"+"\r\n";
        str+="\r\n";

        return str;
    }

    /**
     * Pearson correlation applied to the ranks. If one group's values are all equal, every
     * deviation is 0 and this evaluates 0/0, giving NaN.
     */
    private String showCoefficient(){
        String str="";

        dCoef=rankDevXYSum/Math.sqrt(rankDevSqXSum*rankDevSqYSum);

        str+="Spearman Rank Correlation Coefficient"+"\r\n";
        str+="rho(\u03C1) = \u03A3AB / \u221A(\u03A3A\u00B2 \u00D7 \u03A3B\u00B2)"+"\r\n";
        str+="       = "+ Myfu.wDD(rankDevXYSum)
                +" / \u221A("+ Myfu.wDD(rankDevSqXSum)
                +" \u00D7 "+ Myfu.wDD(rankDevSqYSum)+")"+"\r\n";
        str+="       = "+ Myfu.wDD(dCoef)+"\r\n";

        str+="\r\n";
        str+="\r\n";

        return str;
    }

    /**
     * Besides building the table, this sets dSumR, dSumS, dSumRS, dSumR2 and dSumS2.
     * showCoefficient2 relies on those fields, so this must run first.
     */
    private String showRankSquare(){
        String str="";

        double[] dRx=new double[jN];
        double[] dSx=new double[jN];
        double[] dRxSx=new double[jN];

        for(int i=0;i<jN;i++){
            dRx[i]=Math.pow(rank[0][i],2.0);
            dSx[i]=Math.pow(rank[1][i],2.0);
            dRxSx[i]=rank[0][i]*rank[1][i];
        }

        // The sums are reset on every call; otherwise a second report would add onto the previous
        // totals.
        dSumR=0.0;dSumS=0.0;dSumRS=0.0;dSumR2=0.0;dSumS2=0.0;
        for(int i=0;i<jN;i++){
            dSumR=dSumR+rank[0][i];
            dSumS=dSumS+rank[1][i];
            dSumRS=dSumRS+dRxSx[i];
            dSumR2=dSumR2+dRx[i];
            dSumS2=dSumS2+dSx[i];
        }


        str+="METHOD 2"+"\r\n";
        str+="\r\n";
        str+="      Rank  Rank                     "+"\r\n";
        str+=" No     R     S     RS      R\u00B2     S\u00B2 "+"\r\n";
        str+="-------------------------------------"+"\r\n";
        for(int i=0;i<jN;i++){
            int j=i+1;
            str+=Myfu.wJR(3,j)+" ";
            str+=Myfu.wDR(5,rank[0][i])+" "
                    +Myfu.wDR(5,rank[1][i])+" ";
            str+= Myfu.wDR(6,dRxSx[i])+" "
                    + Myfu.wDR(6,dRx[i])+" ";
            str+=Myfu.wDR(6,dSx[i])+"\r\n";
        }
        str+="-------------------------------------"+"\r\n";
        str+="  \u03A3 ";
        str+=Myfu.wDR(5,dSumR)+" "
                +Myfu.wDR(5,dSumS)+" ";
        str+=Myfu.wDR(6,dSumRS)+" "
                +Myfu.wDR(6,dSumR2)+" "
                +Myfu.wDR(6,dSumS2)+"\r\n";
        str+="\r\n";

        return  str;
    }

    /**
     * Single-pass form of the same Pearson-on-ranks correlation, so it matches method 1 up to
     * rounding. Example: n=4, ΣR=ΣS=10, ΣR²=ΣS²=30, ΣRS=29 gives (116-100)/(√20·√20) = 0.8.
     */
    private String showCoefficient2(){
        String str="";

        double n=jN;

        double dCorAll=(n*dSumRS-dSumR*dSumS)
                /Math.sqrt(n*dSumR2-Math.pow(dSumR,2.0))
                /Math.sqrt(n*dSumS2-Math.pow(dSumS,2.0));
        dCoef2=dCorAll;

        str+="Spearman Rank Correlation Coefficient"+"\r\n";
        str+="  \u03C1 = (n\u03A3RS - \u03A3R\u03A3S) / "+"\r\n";
        str+="      (\u221A[n\u03A3R\u00B2-(\u03A3R)\u00B2]"
                +"\u00B7\u221A[n\u03A3S\u00B2-(\u03A3S)\u00B2])"+"\r\n";
        str+="    = ("+jN+"\u00B7"+Myfu.wDD(dSumRS)+" - "
                + Myfu.wDD(dSumR)+"\u00B7"
                + Myfu.wDD(dSumS)+" / \r\n";
        str+="      (\u221A["+jN+"\u00B7"
                + Myfu.wDD(dSumR2)+" - "
                + Myfu.wDD(dSumR)+"\u00B2]"
                +"\u00B7\u221A["+jN+"\u00B7"
                + Myfu.wDD(dSumS2)+" - "
                + Myfu.wDD(dSumS)+"\u00B2])"+"\r\n";
        str+="    = "+Myfu.wDD(dCoef2)+"\r\n";

        str+="\r\n";
        str+="\r\n";

        return str;
    }

    /**
     * Sets dSumD2, which showCoefficient3 reads, so this must run before it.
     */
    private String showRankDifference(){
        String str="";
        double[] D=new double[jN];
        double[] DSquare=new double[jN];

        for(int i=0;i<jN;i++){
            // D is the per-element rank difference; its squares are summed for the shortcut
            // formula.
            D[i]= rank[0][i]-rank[1][i];
            DSquare[i]= Math.pow(D[i],2.0);
        }

        dSumD2=0.0;
        for(int i=0;i<jN;i++){
            dSumD2=dSumD2+DSquare[i];
        }

        str+="METHOD 3"+"\r\n";
        str+="\r\n";
        str+="      Rank  Rank               "+"\r\n";
        str+=" No     R     S      D      D\u00B2 "+"\r\n";
        str+="-------------------------------"+"\r\n";
        for(int i=0;i<jN;i++){
            int j=i+1;
            str+=Myfu.wJR(3,j)+" ";
            str+=Myfu.wDR(5, rank[0][i])+" "
            +Myfu.wDR(5, rank[1][i])+" ";
            str+=Myfu.wDR(6,D[i])+" "
            +Myfu.wDR(6,DSquare[i])+"\r\n";
        }
        str+="-------------------------------"+"\r\n";
        str+="  \u03A3";
        str+="                    ";
        str+=Myfu.wDR(6,dSumD2)+"\r\n";

        str+="\r\n";
        str+="  D = R - S"+"\r\n";
        str+="\r\n";

        return str;
    }

    /**
     * Shortcut formula 1 - 6ΣD²/(n(n²-1)). It agrees with methods 1 and 2 only when neither group
     * has ties; with ties it can differ. With n=1 the denominator is 0.
     */
    private String showCoefficient3(){
        String str="";


        double n=jN;
        // Example: n=4 and ΣD²=2 give 1 - 12/60 = 0.8; with identical rankings ΣD² is 0 and the
        // result is exactly 1.
        dCoef3=1.0-6.0*dSumD2/(n*(Math.pow(jN,2.0)-1.0));

        str+="Spearman Rank Correlation Coefficient"+"\r\n";
        str+="  \u03C1 = 1 - 6\u03A3D\u00B2 /  n(n\u00B2 - 1)"+"\r\n";
        str+="    = 1 - 6\u00B7"+ Myfu.wDD(dSumD2)+" / "
                +jN+"("+jN+"\u00B2 - 1)"+"\r\n";
        str+="    = "+Myfu.wDD(dCoef3)+"\r\n";

        str+="\r\n";
        str+="\r\n";
        return str;
    }

}
