/*
 * Builds a text table of right-tail F critical values at the 0.10, 0.05 and 0.01 levels for d1
 * from 1 to 20 and d2 from 1 to 30. Each value comes from Stat.findFfromRight, and the table
 * replaces MainActivity.tvResult before the pager switches to page 2.
 */
package com.miletra.statistics;

public class FTable {

	public void doFtable() {
		String result = makeFtable();

		MainActivity.tvResult.setText(result);
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private String makeFtable() {
		String result;
		double cp;
		int df1, df2;

		result = "CRITICAL VALUES OF F\r\n";
		result += "\r\n";
		result += "|     ___                    \r\n";
		result += "|   --   ---                 \r\n";
		result += "|  -        ----             \r\n";
		result += "| -           |:----         \r\n";
		result += "|-            |:::::---_____ \r\n";
		result += "+-------------+--------------\r\n";
		result += "0             F              \r\n";
		result += "\r\n";
		result += " df1 df2  F(" + Myfu.wDD2(0.10) + ")  F("
				+ Myfu.wDD2(0.05) + ")   F(" + Myfu.wDD2(0.01) + ")\r\n";
		result += "------------------------------------\r\n";

		// The counters are zero-based and 1 is added for each call, so there are 600 rows, one per
		// (d1, d2) pair.
		for (df1 = 0; df1 < 20; df1++) {
			for (df2 = 0; df2 < 30; df2++) {
				cp = Stat.findFfromRight(df1 + 1, df2 + 1, 0.10);
				result += Myfu.wJR(3, df1 + 1)
						+ Myfu.wJR(4, df2 + 1) + Myfu.wDRR2(9, cp);
				cp = Stat.findFfromRight(df1 + 1, df2 + 1, 0.05);
				result += Myfu.wDRR2(9, cp);
				cp = Stat.findFfromRight(df1 + 1, df2 + 1, 0.01);
				result += Myfu.wDRR2(10, cp) + "\r\n";
				// A blank line after d2 = 10, 20 and 30 splits each d1 block into groups of ten.
				if ((df2 + 1) % 10 == 0) {
					result += "\r\n";
				}
			}
		}

		return result;
	}

}
