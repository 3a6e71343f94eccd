package com.miletra.statistics;

public class CheckData {
	// Check if the input is elligible.
	private static boolean bGood;
	
	public static boolean checkEligibility(String sInput) {
		bGood = true;
		
		// Overrides the initial true, so the parenthesis check alone decides eligibility.
		bGood = isSameParen(sInput);
		
		return bGood;
	}// END of checkEligibility(String sInput) ---------------------------
	
	// Check if left and right parentheses are the same in number
	public static boolean isSameParen(String sData) {
		int length = sData.length();
		int isparen = 0;
		bGood = true;
		for (int iii=0; iii<length; iii++) {
			if ( sData.charAt(iii) == '(' ) {
				isparen = isparen + 1;
			} else if (sData.charAt(iii) == ')') {
				isparen = isparen - 1;
			}
			// Only the count after the last character matters. ")(" and the empty string both
			// return true.
			if (isparen == 0) {
				bGood = true;
			} else {
				bGood = false;
			}
		}
		
		return bGood;
	}// END of public static boolean isSameParen(String sData) ----------
}
