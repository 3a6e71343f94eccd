/*
 * Builds a text table of chi-square critical values for degrees of freedom 1 through 100 and shows
 * it in the shared result view. makeChitable writes two blocks, each a sketch plus a three-column
 * table, one for p = 0.99, 0.95, 0.90 and one for p = 0.10, 0.05, 0.01, with every value taken
 * from Stat.findChiFromP.
 */
package com.miletra.statistics;

public class ChiTable {

    /**
     * Builds the whole text first, then switches the pager to page 2, the same page
     * ChiIndependence uses for its output.
     */
    public void doChitable() {
		String strChi;

		strChi = makeChitable();
		MainActivity.tvResult.setText(strChi);
		MainActivity.mViewPager.setCurrentItem(2);

    }	// End of doChitable()

    /** 
     * Make Chi-Square Table
     * 
     * @return 
     */
    private String makeChitable() {
		String str1, str2;
		int df;
	    double p99, p95, p90;
	    double p10, p05, p01;

		str1 = "CRITICAL VALUES OF CHI SQUARE(χ\u00B2)" + "\r\n\r\n";
	    str1 += "|     ___                    " + "\r\n";
	    str1 += "|   --:::---                 " + "\r\n";
		str1 += "|  -|:::::::----             " + "\r\n";
		str1 += "| - |:::::::::::----         " + "\r\n";
	    str1 += "|-  |:::::::::::::::---_____ " + "\r\n";
	    str1 += "+---+------------------------" + "\r\n";
	    str1 += "0   χ\u00B2                     " + "\r\n";
	    str1 += "" + "\r\n";

	    str1 += "  df  χ\u00B2(" + Myfu.wDD2(0.99) + ")"
	        	+ " χ\u00B2(" + Myfu.wDD2(0.95) + ")"
	        	+ " χ\u00B2(" + Myfu.wDD2(0.90) + ")\r\n";
	    str1 += "--------------------------------" + "\r\n";
	    df = 0;
	    // df is incremented at the top of the loop, so rows run from 1 to 100 and there is no df =
	    // 0 row.
	    while(df < 100) {
		    df++;
		    // Each row makes three separate lookups, so each table makes 300 calls.
		    p99 = Stat.findChiFromP(df, 0.99);	// p = α		
		    p95 = Stat.findChiFromP(df, 0.95);	// p = α		
		    p90 = Stat.findChiFromP(df, 0.90);	// p = α		
		    str1 += Myfu.wJR(4, df)
		    	+ " " + Myfu.wDRR3(8, p99)
		    	+ " " + Myfu.wDRR3(8, p95)
		    	+ " " + Myfu.wDRR3(8, p90) + "\r\n";
		    // The test holds at 10, 20, …, 100, so a blank line follows every tenth row, including
		    // the last.
		    if((df % 10) == 0) {str1 += "\r\n";}
		}
		str1 += "\r\n";

		str1 += "\r\n";
	    str1 += "|     ___                    " + "\r\n";
	    str1 += "|   --   ---                 " + "\r\n";
		str1 += "|  -        ----             " + "\r\n";
		str1 += "| -           |:----         " + "\r\n";
	    str1 += "|-            |:::::---_____ " + "\r\n";
	    str1 += "+-------------+--------------" + "\r\n";
	    str1 += "0             χ\u00B2           " + "\r\n";
	    str1 += "" + "\r\n";

	    str1 += "  df  χ\u00B2(" + Myfu.wDD2(0.10) + ")"
        		+ " χ\u00B2(" + Myfu.wDD2(0.05) + ")"
        		+ " χ\u00B2(" + Myfu.wDD2(0.01) + ")\r\n";
	    str1 += "--------------------------------" + "\r\n";
	    // The reset is required because the first loop leaves df at 100; otherwise the second
	    // table would get no rows.
	    df = 0;
	    while(df < 100) {
		    df++;
		    p10 = Stat.findChiFromP(df, 0.10);	// p = α		
		    p05 = Stat.findChiFromP(df, 0.05);	// p = α		
		    p01 = Stat.findChiFromP(df, 0.01);	// p = α		
		    str1 += Myfu.wJR(4, df)
		    	+ " " + Myfu.wDRR3(8, p10)
		    	+ " " + Myfu.wDRR3(8, p05)
		    	+ " " + Myfu.wDRR3(8, p01) + "\r\n";
		    if((df % 10) == 0) {str1 += "\r\n";}
		}
		return(str1);	
    }
}	// End of class ChiTable
