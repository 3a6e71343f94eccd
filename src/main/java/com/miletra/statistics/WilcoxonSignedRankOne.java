package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

// Wilcoxon signed rank test for one sample

public class WilcoxonSignedRankOne extends DialogFragment {

	  private int			jN, iW, iNforTest, maxW, iSmall, iBig;
	  private double[]		dPW, dPWforw, dPWback, dDiff, rank;
	  private double[]		dAbsDiff, dRank, dSortAD;
	  private double		dMedian, dMedianTest, tsW, dProbW1, dProbW2;
	  private double		dSig, dProb, dEx, dVarX, dSdX, dZ, dCrit;
	  private double		dSmall, dBig, tPlus, tMinus;
	  private String[]		sSign;
	  private boolean		bDataOK, bInput;
	    
	   LayoutInflater inflater;
	   View v;
	   EditText etMedianForTest;
	    	
	  
	 @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
    	 
    	 // Eligibility is checked once, when the dialog is created, not when OK is pressed.
    	 bDataOK=isDataOK();
         // Use the Builder class for convenient dialog construction
         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
         inflater = this.getActivity().getLayoutInflater();
         v=inflater.inflate(R.layout.dialog_signonerank, null);
         
         builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   
                	  etMedianForTest=(EditText) v.findViewById(R.id.mediantotest);
         			
                 	String s= String.valueOf(etMedianForTest.getText());
                 		
                 	// parse equations or fractions if necessary
         			s=Myfu.changeFractionIntoDecimal(s);
                 		
                 	// replace comma with period when comma is used as decimal separator.
                 	if (Myfu.isCommaAsDecimalSeparator())
                 		s=s.replace(',', '.');
         				
         			// bInput and dMedianTest are read later by doSignTestOne and the display
         			// methods.
         			bInput=true;
         			
         			// if something wrong in the input field
         			if (s.equals("")) 
         				bInput=false;
         			
         			// get test value; if it is not a number, use 0 or Q(0,2)
         			try {
         					dMedianTest=Double.valueOf(s);       				
         			}				
         			catch (NumberFormatException e) {
         					if (!bDataOK)
         						dMedianTest=0;
         					else	// if data is OK, set dMedianTest as Q(0,2)
         						dMedianTest=Myvar.getQ(0, 2);
         			}
                 	doSignTestOne(dMedianTest);
                   }
               })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // User cancelled the dialog
                   }
               });
        // Create the AlertDialog object and return it
        return builder.create();
        
    }
         	
        private boolean isDataOK () {
        	
 			inflater = this.getActivity().getLayoutInflater();
 			return (Myread.checkEligibility(MainActivity.etData.getText().toString()));

        }         
        
	/*  doSignTestOne calculates & sets test statistic W, p-value,
		and exact probability for small sample size. It writes the result
		and indicates the viewpager to show result.
		
		This method doesn't return any value.
		*/
	
	    public void doSignTestOne(double testValue)
	    {
	
		// sets error message when data does not pass eligibility test 
		if ((!bDataOK) || (!bInput)) {
		    showErrorMessage();
			return;
	    }

		// When all data are ready, do main calculation.		
		setValues();			// set median
		// Each step reads the arrays set by the one before it. findProbW needs iW from
		// decideTestStatistic and maxW from findNforTest.
		findDifference();		// find difference X - test value & set jN
		setSign();				// find and set sign of difference
		sortAbsDiff();			// sort abs(difference) into dSortAD
		setBasicRank();			// assign ranks to each element of dSortAD
		adjustRank();			// adjust tied ranks
		rearrangeRank();		// rearrange rank to map to element of original array.
		findRankSum();			// find rank sums - tPlus and tMinus
		decideTestStatistic();	// decide the test statistic (W) & find W+ or W-
		findNforTest();			// count non-zero differences & set maxW
		
		
		// concatenate all messages and present it.

		String s="";
		// The order of these calls matters because they share fields. showSigLevel sets dSig
		// before any sayComments call reads it. showMeanVarSD sets dEx and dSdX before
		// showTSNormal uses them. dProb is overwritten by showOneTailPvalue, so the two-tailed
		// comments must be built before it runs.
		s=s + showTitle();
		s=s + showTable();
		s=s + showTPlusMinus();	
		
		// show exact permutation if sample size is less than 15
		
			if (iNforTest<15) {
				findProbW();
				s=s + showProbW();
			}
		
		//set message for two-tail test.
		
			s=s + sayTwoTailHypo();
			s=s + showSigLevel();
			if (iNforTest<15) {
				s=s + showProbW2();
				s=s + sayCommentsTwoExact();
			}
			else {
				s=s + sayExcuse();	
			}
			
			// set message for two-tail test with normal approx.
			s=s + showMeanVarSD();
			s=s + showCriticalTwoNormal();
			s=s + showTSNormal();
			s=s + showTwoTailPvalue();
			s=s + sayCommentsTwoNormal();
			
			//set message for one-tail test.
			s=s + sayOneTailHypo();
			s=s + showSigLevel();
			if (iNforTest<15) {
				s=s + showProbW1();
				s=s + sayCommentsOneExact();
			}
			else {
				s=s + sayExcuse();	
			}
			
			// set message for one-tail test with normal approx.
			s=s + showMeanVarSD();
			s=s + showCriticalOneNormal();
			s=s + showTSNormal();
			s=s + showOneTailPvalue();
			s=s + sayCommentsOneNormal();
			
		
		// compute complete. all results are concatenated into one string
		// present the final string on the tab separator.
		
		MainActivity.tvResult.setText(s);
	    MainActivity.mViewPager.setCurrentItem(2);
	    
	    } //end of doSignTestOne

    	    
  	private void showErrorMessage() {
		String s="";
		s=s + "WILCOXON SIGNED-RANK TEST with one sample\r\n";
		s=s + "\r\n";
		s=s + "It tests whether the median of your sample is greater than, or less than or equal to, a specific value. ";
		s=s + "Your data set should be enclosed by a pair of parentheses. \r\n";
		s=s + "\r\n";
		s=s + " ( 1 2 3 4 3 4 5 3 4 6 )\r\n";
		
		MainActivity.tvResult.setText(s);
	    MainActivity.mViewPager.setCurrentItem(2);
	    return;
	}
    

    
/*****************************************************
*                                                    *  
*       Methods for setting values and adjusting     *
*                                                    *
******************************************************/

    private void setValues() {		// set median of the sample
    	dMedian=Myvar.getMedian(0);
    }
    
	private void findDifference() {
	// find difference (X-test value) 	
		jN=Myvar.getSampleSize(0);
		dDiff=new double[jN];
		dAbsDiff=new double[jN];
		
		for (int i=0;i<jN;i++) {
			dDiff[i]=Myvar.getElement(0, i)-dMedianTest;
			dAbsDiff[i]=Math.abs(dDiff[i]);
		}
	}
	
	private void setSign() {	// set sign of difference
		sSign=new String[jN];
		
		for (int i=0;i<jN;i++)
			if (dDiff[i]>0)
				sSign[i]="+";
			else if (dDiff[i]<0)
				sSign[i]="-";
			else
				sSign[i]=" ";
	}
	
	private void sortAbsDiff() {
	// make dSortAD array and store sorted dAbsDiff.
	// exchange sort
			
		dSortAD=new double[jN];
		// Copied so that dAbsDiff keeps the original order, which rearrangeRank needs to map ranks
		// back.
		for (int g=0;g<jN;g++)
			dSortAD[g]=dAbsDiff[g];
		
	    for (int i=0;i<jN-1; i++)
	      for (int j=i+1; j<jN; j++)
	        if (dSortAD[i]>dSortAD[j]){
	          final double t=dSortAD[i];   // exchange dSortAD[i] and dSortAD[j]
	          dSortAD[i] =dSortAD[j];
	          dSortAD[j]=t;
	        } // End of for j and for i and if        
	}
	
	private void setBasicRank() {	
	// basic rank starts with one for non-zero values; zero values get rank 0
		dRank=new double[jN];
		int jCount=0;
		for (int i=0;i<jN;i++) {
			if (dSortAD[i]>0) {
				// Since |D| is never negative, zero differences sort to the front. Nonzero values
				// are ranked from 1 after them, so 0,0,1,2 gets the ranks 0,0,1,2. An all-zero tie
				// group averages back to 0.
				dRank[i]=jCount+1;
				jCount++;
			}
			else {
				dRank[i]=0;
			}
		}		
	}	
		
	private void adjustRank() {	
	// adjust rank when ties exist in the dSortAD
		
		int i=0;						// initial index for searching ties
		int h=0;						// starting index for adjusting the adjacent ties
		int k;							// dummy index

		for (i=0;i<jN-1;i++) {
			// Indices below h are already inside a tie group that has been averaged, so the search
			// restarts only at the first index of the next group.
			if (i>=h) {
				k=i+1;
				while (k<jN) {
					// A tie group runs from i up to the first strictly larger value at k. For
					// example, sorted |D| = 1,2,2,3 with ranks 1,2,3,4 gives the group at indices
					// 1..2 the rank (2+3)/2 = 2.5.
					if (dSortAD[i]<dSortAD[k]) {
						double dAvRank=(dRank[i]+dRank[k-1])/2;
						for (int m=i;m<k;m++)
							dRank[m]=dAvRank;
						h=k;					// h is the index for the start value of tied ranks
						break;					// break from "while" loop
					}
					else 
						k=k+1;
				}							// end of while
			}							// end of if
		}								// end of for
		// check ties at last element
		double dAvRank=(dRank[h]+dRank[jN-1])/2;
		for (int m=h;m<jN;m++)
			dRank[m]=dAvRank;
	}


	private void rearrangeRank() {
	// dRank was made in the order of the dSortAD. Now match it with original dAbsDiff array.
		rank=new double[jN];
		for (int i=0;i<jN;i++) {
			for (int j=0;j<jN;j++) {
				// Tied values share one averaged rank after adjustRank, so taking the first equal
				// entry in dSortAD gives the right rank even when several entries match.
				if (dAbsDiff[i]==dSortAD[j]) {
					rank[i]=dRank[j];
					break;
				}
			}
		}
	}
	
	private void findRankSum() {
	// find rank sum of negative and positive difference
		tPlus=0;
		tMinus=0;
		for (int i=0;i<jN; i++) {
			// Zero differences add to neither sum, and their rank is 0 in any case.
			if (dDiff[i]>0) {
				tPlus=tPlus+rank[i];
			}
			else if (dDiff[i]<0) {
				tMinus=tMinus+rank[i];
			}
		}
	}
	
	private void decideTestStatistic() {
	// decide the test statistic and its rounded values
		tsW=tPlus;
		// dSmall =the smaller, dBig = the bigger of two sums of rank
		if (tPlus>tMinus) {
			dSmall=tMinus;
			dBig=tPlus;
		}
		else {
			dSmall=tPlus;
			dBig=tMinus;
		}
		// iW is T+ rounded toward the tail being tested
		if (tMinus>tPlus)
			iW=(int) Math.floor(tPlus);
		else
			iW=(int) Math.ceil(tPlus);
		
		// When T+ is the larger sum, iBig equals iW, and when it is the smaller or equal sum,
		// iSmall equals iW. This keeps the two-tailed labels consistent with dProbW1.
		iSmall=(int) Math.floor(dSmall);
		iBig=(int) Math.ceil(dBig);
	}
	
	private void findNforTest() {
	//decide iNforTest = jN - 'the number of zero' and 
	// find maxW = iNforTest * (iNforTest+1) / 2
		iNforTest=jN;
		// Exact zero differences are dropped from n. For n = 5, maxW = 15, the largest possible
		// W+.
		for (int i=0;i<jN;i++)
			if (dDiff[i]==0)
				iNforTest=iNforTest-1;
		
		maxW=iNforTest*(iNforTest+1)/2;
	}
		
	
	private void findProbW() {
	// find exact probability of the test statistic
		
		dPW=new double[maxW+1];
		dPWforw=new double[maxW+1];
		dPWback=new double[maxW+1];
		
		// fill dPW
		for (int i=0;i<maxW+1;i++) {
				dPW[i]=Stat.findWilcoxonPDF (i, iNforTest);
		}
		// fill dPWforw with cumulative probabilities from the left
		dPWforw[0]=dPW[0];
		for (int i=1;i<maxW+1;i++) {
			dPWforw[i]=dPWforw[i-1]+dPW[i];
		}
		
		// fill dPWback with cumulative probabilities from the right
		dPWback[maxW]=dPW[maxW];
		for (int i=maxW-1;i>-1;i--) {
			dPWback[i]=dPWback[i+1]+dPW[i];
		}
		
		
		
		// one-tailed probability in the direction of the smaller rank sum
		dProbW1=0;
		// This condition must match the one in showProbW, which marks the same rows with "*".
		if (tMinus>tPlus) {
			for (int i=0;i<iW+1;i++)
				dProbW1=dProbW1+dPW[i];			
		}
		else {
			for (int i=iW;i<maxW+1;i++)
				dProbW1=dProbW1+dPW[i];
		}
		// Doubling can go above 1 when T+ lies near the centre, so it is capped at 1.
		dProbW2=dProbW1*2;
		if (dProbW2>1)
			dProbW2=1;
	}
	
	
/********************************************************
*                                                       *  
*       Methods for displaying the test results         *
*                                                       *
*********************************************************/
	
	private String showTitle()
	{
		String s="";		
		
		s=s + "WILCOXON SIGNED-RANK TEST (ONE SAMPLE)\r\n";
		s=s + "\r\n";
		return s;
	}// end of showTitle
	
	private String showTable() {
		String s="";
				
		s=s + " No        X        D Sign       |D|\r\n";
		s=s + "------------------------------------\r\n";
		
		// show basic table
		for (int i=0;i<jN;i++) {
			s=s + Myfu.wJR(3, i+1) + " ";
			s=s + Myfu.wDR(8, Myvar.getElement(0, i)) + " ";
			s=s + Myfu.wDR(8, dDiff[i])+" ";
			s=s + "  "+sSign[i]+"  ";
			s=s + Myfu.wDR(8, dAbsDiff[i])+"\r\n";
		}
		s=s + "------------------------------------\r\n";
		// This row shows the sample size, the sample median and the count of nonzero differences.
		s=s + Myfu.wJR(3, jN) + Myfu.wDR(9, dMedian)+" = Med " + Myfu.wJR(6, iNforTest) + "\r\n";
		s=s + "\r\n";
		s=s + "  D = X - " + Myfu.wDD(dMedianTest) + "\r\n";
		s=s + "\r\n";
		s=s + "\r\n";
		s=s + " No   Rank   Rank+   Rank-\r\n";
		s=s + "--------------------------\r\n";
		
		//show rank table
		for (int i=0;i<jN;i++) {
			s=s + Myfu.wJR(3, i+1) + " ";
			s=s + Myfu.wDR(6, rank[i]) + " ";
			if (dDiff[i]>0) {
				s=s + Myfu.wDR(6, rank[i]) + "       \r\n";		
			}
			else if (dDiff[i]<0) {
				s=s + "        ";
				s=s + Myfu.wDR2(6, rank[i])+"\r\n";
			}		
			else {
				s=s+"\r\n";
			}
		}
		s=s + "--------------------------\r\n";
		s=s + "Sum " + Myfu.wDR2(6, tPlus+tMinus) + " ";
		s=s + Myfu.wDR2(6, tPlus) + "  ";
		s=s + Myfu.wDR2(6, tMinus)+"\r\n";		
		s=s + "\r\n";
		s=s + "\r\n";
		
		return s;
	}
	
	private String showTPlusMinus() {
		
	// display sum of positive and negative rank.
		String s="";
		
				
		s=s + "  T+ = " + Myfu.wDD(tPlus) + "\r\n";
		s=s + "  T- = " + Myfu.wDD(tMinus) + "\r\n";
		s=s + "\r\n";
		s=s + "  n  = " + iNforTest + "\r\n";
		s=s + "  k  = n(n + 1) / 2 = " + maxW + "\r\n";

		s=s + "\r\n";
		s=s + "\r\n";
		return s;
	}

	private String showProbW() {
				
		int iSize=maxW;

		String s="";
		s=s + "Wilcoxon Probability Distribution\r\n";
		s=s + "(Exact Permutation)\r\n";
		s=s + "\r\n";
			
		s=s + "   W      P(W)        CP \r\n";
		s=s + " ------------------------\r\n";
		for (int i=0;i<iSize+1;i++) {
			s=s + Myfu.wJR(4,i)+"  ";
			s=s + Myfu.wDRR(8, dPW[i]);
			
			// Lower tail: cumulative values from the left are shown for W ≤ iW. Upper tail:
			// cumulative values from the right are shown for W ≥ iW.
			if (tPlus<tMinus) {
				if (i<=iW)
					s=s + " * "+Myfu.wDRR(8, dPWforw[i]);
			}
			else {
				if (i>=iW)
					s=s + " * "+Myfu.wDRR(8, dPWback[i]);		
			}
			s=s + "\r\n";
		}
		s=s + " ------------------------\r\n";
		s=s + " Sum  " +Myfu.wDRR(8, dProbW1) + " *\r\n";
		s=s + "\r\n";		
		s=s + " S    = W+ + W-\r\n";
		s=s + " P(S) = Probability of S\r\n";	
		s=s + " CP   = cumulative probability\r\n";	
		s=s + "\r\n";
		s=s + "\r\n";
				
		return s;
	}
    
	private String sayTwoTailHypo() {
		String s="";
		
		s=s+"TWO-TAILED TEST\r\n";
		s=s+"\r\n";
		
		s=s+"  Ho: Population median = " + Myfu.wDD(dMedianTest) + "\r\n";
		s=s+"  Ha: Population median \u2260 " + Myfu.wDD(dMedianTest) + "\r\n";
		
		s=s+"\r\n";
		return s;
	} // sayTwohypo
	
	private String showSigLevel() {
		String s="";
		
			dSig=Myvar.getdSigLevel();
			s=s+"  Significance level = " + Myfu.wDD(dSig) + "\r\n";
			s=s+"\r\n";
			s=s + "\r\n";
			
			return s;
	}
	
	private String showProbW2() {
		String s="";
		s=s + "Exact Permutation\r\n";
		s=s + "\r\n";
		s=s + "  n for Test = " + iNforTest + "\r\n";
		s=s + "  Test Statistic W = T+ = " + Myfu.wDD(tsW) + "\r\n";
		s=s + "\r\n";
		
		if (tPlus>tMinus) {
			s=s + "  2\u00b7P(\u2265" + iBig + ") = " + Myfu.wProbDE(dProbW2) + "\r\n";
		}
		else {
			s=s + "  2\u00b7P(\u2264" + iSmall + ") = " + Myfu.wProbDE(dProbW2) + "\r\n";
		}
					
		s=s + "\r\n";
		
		return s;
	}
	
	private String sayCommentsTwoExact() {
		String s="";
		
		// set message for two-tail test.		
		if (dProbW2<dSig) {
			s=s + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			s=s + "\u2234 Population median is not equal to " + Myfu.wDD(dMedianTest)+".\r\n";
		}
		else {
			s=s + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			s=s + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s=s+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String sayCommentsOneExact() {
		String s="";
		
		// set message for one-tail test.		
		if (dProbW1<dSig) {
			s=s + "  Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level.";
			if (dMedian<dMedianTest)
				s=s + " \u2234 Population median is less than " + Myfu.wDD(dMedianTest) + ".\r\n";
			else
				s=s + " \u2234 Population median is greater than " + Myfu.wDD(dMedianTest) + ".\r\n";
		}
		else {
			s=s + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			s=s + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s=s+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String sayExcuse() {
		String s="";
		
		s=s + "Calculation of exact p-value was skipped because the sample size is big enough.\r\n";
		s=s + "\r\n";
		s=s + "\r\n";
		
		return s;
	}
	
	private String showMeanVarSD() {
		String s="";
		
		// Dividing by 4.0 keeps the fraction. For n = 10, E = 27.5.
		dEx=iNforTest*(iNforTest+1)/4.0;
		// The cast applies to the first factor, so the whole product is computed in double. For n
		// = 10, Var = 10·11·21/24 = 96.25.
		dVarX=(double) iNforTest*(iNforTest+1)*(2*iNforTest+1)/24.0;
		dSdX=Math.sqrt(dVarX);
		dZ=(tPlus-dEx)/dSdX;
		
		s=s+"Normal Approximation\r\n";
		s=s+"\r\n";
		s=s+"  E(X) = n(n + 1) / 4\r\n";							
		s=s+"       = " + iNforTest + "(" + iNforTest 
				+" + 1) / 4 = " + Myfu.wDD(dEx) + "\r\n";
		s=s+"\r\n";
		s=s+"  Var(X) = n(n + 1)(2n + 1) / 24\r\n";
		s=s+"         = " + iNforTest + "(" + iNforTest +" + 1)(2\u00b7" 
				+iNforTest + " + 1) / 24\r\n";
		s=s+"         = " + Myfu.wDD(dVarX)+"\r\n";
		s=s+"\r\n";
		
		s=s+"  Sd(X) = \u221a(" + Myfu.wDD(dVarX) + ") = " 
				+ Myfu.wDD(dSdX)+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String showCriticalTwoNormal() {
		String s="";
		
		// The two-tailed critical value puts dSig/2 in each tail.
		dCrit=Stat.findZfromRight(dSig/2);
		s=s+"  Critical value: \u00b1Z(" + Myfu.wDD(dSig/2) + ") = \u00b1" 
				+ Myfu.wDD(dCrit)+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String showTSNormal() {
		String s="";
		
		// dZ is recomputed here from the dEx and dSdX that the last showMeanVarSD call set.
		dZ=(tPlus-dEx)/dSdX;
		s=s+"  Test statistic:\r\n";
		s=s+"  Z = (W - E(X)) / Sd(X)\r\n";
		s=s+"    = (" + Myfu.wDD(tPlus) + " - " + Myfu.wDD(dEx) 
				+ ") / " + Myfu.wDD(dSdX)+"\r\n";
		s=s+"    = " + Myfu.wDD(dZ)+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String showTwoTailPvalue() {
		String s="";
		
		// The area to the right of |Z| is doubled for a symmetric two-tailed p-value.
		dProb=Stat.findRightFromZ(Math.abs(dZ))*2;
		s=s+"  P(>|Z|) = " + Myfu.wProbDE(dProb)+"\r\n";
		s=s+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	
	private String sayCommentsTwoNormal() {
		String s="";
		
		if (dProb<dSig) {
			s=s + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			s=s + "\u2234 Population median is not equal to " + Myfu.wDD(dMedianTest)+".\r\n";
		}
		else {
			s=s + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			s=s + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s=s+"\r\n";
		s=s+"\r\n";
		
		return s;
	}
	
	private String sayOneTailHypo() {
		String s="";
		
		s=s+"ONE-TAILED TEST\r\n";
		s=s+"\r\n";
		
		s=s+"  Ho: Population median = " + Myfu.wDD(dMedianTest) + "\r\n";
		if (dMedian<dMedianTest)
			s=s+"  Ha: Population median < " + Myfu.wDD(dMedianTest) + "\r\n";
		else			
			s=s+"  Ha: Population median > " + Myfu.wDD(dMedianTest) + "\r\n";
		s=s+"\r\n";
		return s;
	} // sayOnehypo
	
	private String showProbW1() {
		String s="";
				
		s=s + "Exact Permutation\r\n";
		s=s + "\r\n";
		s=s + "  n for Test = " + iNforTest + "\r\n";
		s=s + "  Test Statistic W = T+ = " + Myfu.wDD(tsW) + "\r\n";
		s=s + "\r\n";
		
		if (dMedian<dMedianTest) {
			dProbW1=dPWforw[(int) Math.floor(tPlus)];
			s=s + "  P(\u2264" + (int) Math.floor(tPlus) + ") = " + Myfu.wProbDE(dProbW1) + "\r\n";
		}
		else {
			dProbW1=dPWback[(int) Math.ceil(tPlus)];
			s=s + "  P(\u2265" + (int) Math.ceil(tPlus) + ") = " + Myfu.wProbDE(dProbW1) + "\r\n";
		}
		
		s=s + "\r\n";
		
		return s;
	}
	
		private String showCriticalOneNormal() {
		String s="";
		
		dCrit=Stat.findZfromRight(dSig);
		if (dMedian<dMedianTest) 
			s=s+"  Critical value: -Z(" + Myfu.wDD(dSig) + ") = -" 
					+ Myfu.wDD(dCrit)+"\r\n";
		else
			s=s+"  Critical value: Z(" + Myfu.wDD(dSig) + ") = " 
					+ Myfu.wDD(dCrit)+"\r\n";
		
		s=s+"\r\n";
		return s;
	}

		private String showOneTailPvalue() {
			String s="";
			
			// The one-sided area beyond |Z| is used when Z points in the direction of the
			// alternative, and its complement otherwise.
			dProb=Stat.findRightFromZ(Math.abs(dZ));
			if ((dMedian<dMedianTest)==(dZ>0))
				dProb=1-dProb;
			if (dMedian<dMedianTest)
				s=s+"  P(<Z) = " + Myfu.wProbDE(dProb)+"\r\n";
			else
				s=s+"  P(>Z) = " + Myfu.wProbDE(dProb)+"\r\n";
			s=s+"\r\n";
			
			return s;
		}
		private String sayCommentsOneNormal() {
			String s="";
			
			// set message for one-tail test.		
			if (dProb<dSig) {
				s=s + "  Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level.";
				if (dMedian<dMedianTest)
					s=s + " \u2234 Population median is less than " + Myfu.wDD(dMedianTest) + ".\r\n";
				else
					s=s + " \u2234 Population median is greater than " + Myfu.wDD(dMedianTest) + ".\r\n";
			}
			else {
				s=s + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
				s=s + "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
			}
			s=s+"\r\n";
			s=s+"\r\n";
			
			return s;
		}

    }
