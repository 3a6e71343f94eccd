package com.miletra.statistics;

//-------------------------------------------------------------------
//
//		Class: ScatterPlot
//
//		 1. startScatterPlot()
//
//-------------------------------------------------------------------
public class ScatterPlot extends MainActivity {

    //-------------------------------------------------------------------
    //
    //		startScatterPlot(): For Scatter Plots
    //
    //-------------------------------------------------------------------
    public void startScatterPlot() {

        // An invalid input writes the usage text instead of plots. Either way, the view switches
        // to page 2 below.
        if (!isDataOK()) {
            String strOut = "";

            strOut += showDataError();

            tvResult.setText(strOut);

        }
        // if data OK
        else {
            String strOut = "";

            strOut += Mysu.showDataTableAllWithSumMeanMedian();


            // Plots every unordered pair of groups, i < j. Three groups give 3 pairs, and each
            // pair adds two plots.
            for(int i=0 ; i<Myvar.getGroupSu()-1 ; i++){
                for(int j=i+1 ; j<Myvar.getGroupSu() ; j++){
                    String xG = "Gr" + (i+1);
                    String yG = "Gr" + (j+1);
                    strOut += Mysu.makeScatter(i, j, xG, yG);
                    // A second plot of the same pair is drawn by makeScatterFromZero.
                    strOut += Mysu.makeScatterFromZero(i, j, "Gr" + (i+1), "Gr" + (j+1));
                }
            }

            tvResult.setText(strOut);

        } // if data OK

        mViewPager.setCurrentItem(2);

    } // end of startScatterPlot()


    //-------------------------------------------------------------------
    //
    //		Check Data OK:
    //          Group Must be 2 or more;
    // 			the first two groups must have the same number of obs
    //
    //-------------------------------------------------------------------
    private boolean isDataOK() {

        boolean bDataOKorNot = true;
        String temp = etData.getText().toString();

        bDataOKorNot = Myread.checkEligibility(temp);
        if (!bDataOKorNot) return false;

        // More check on data
        int iGrSu = Myvar.getGroupSu();
        // At least two groups are required, and only groups 0 and 1 are checked for equal size.
        if (iGrSu < 2) {

            return false;

        } else {

            // check the first two groups have the same no of elements
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {

                return false;
            }
        }

        return bDataOKorNot;
    }


    //-------------------------------------------------------------------
    //
    //		Show Data Error
    //
    //      Eligible Data:
    //         	Each data set should be enclosed by parentheses, "()".
    //         	Each group should have the same number of elements.
    //
    //-------------------------------------------------------------------
    private String showDataError(){

        String strOut = "";

        strOut += "SCATTER PLOT" + "\r\n";

        strOut += "\r\n";

        strOut += "It gives scatter plot. Each data set must be enclosed by ";
        strOut += "a pair of parentheses and each group should have the same number of elements:" + "\r\n";

        strOut += "\r\n";

        strOut += " ( 1 2 3 4 6 7 9 ) " + "\r\n";
        strOut += " ( 4 5 6 5 6 7 9 ) " + "\r\n";

        strOut += "\r\n";

        strOut += "\r\n";

        return strOut;

    }


}
