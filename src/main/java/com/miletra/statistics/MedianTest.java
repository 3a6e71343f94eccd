package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * This dialog asks for a number of Monte Carlo shuffles, then runs Mood's median test on the
 * groups held in Myvar and writes the report to the result view.
 */
public class MedianTest extends DialogFragment {
    /********************************************************************************/
    /* 1. Preliminary stage.                                                    */
    /********************************************************************************/

    View v;
    LayoutInflater inflater;
		
	// Integer
	private int iGroupSu, iTotalElement;
	private int kDF ;
	private int[] jsize;
	private int[] kRowSum, kColSum;
	private int[][] kCount;
	
	// Double
	private double dOverallMedian, dChi, dProb, dSig, dCrit;
	private double[][] data, dCount;
	

	// Boolean
	private boolean bInput, bDataOK;	
	
	// EditText
	EditText etMonteCarlo;
	
    // Integer
	private int jMonte, jSimul, jSuccess;
	
	// Double
	private double[] dataPool;
	private double dChiOld, dChiYates;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Find out the data availability	
    	bDataOK = isDataOK();
    	    	
    	// Get an instance of LayoutInflater
    	inflater = getActivity().getLayoutInflater();

 	    // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
    	v = inflater.inflate(R.layout.dialog_median, null);
    	
    	// Set up the input
    	jMonte = 0;

    	// Set up the buttons
        builder.setView(v)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   try{
                		   // The field is read when OK is clicked, so the entered text is current.
                		   etMonteCarlo = v.findViewById(R.id.medianmontecarlo);
                		   // Fractions are converted to decimals first, and a comma decimal
                		   // separator is accepted by turning it into a point.
                		   double dMonte = Double.parseDouble(Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString()).replace(',', '.'));
                		   // The cast truncates toward zero. The count is then clamped to
                		   // 0..50000, and 0 means no simulation. An unparsable entry also yields
                		   // 0.
                		   jMonte =(int) dMonte; 
                		   if(jMonte<0){jMonte = 0;}
                		   if(jMonte>50000){jMonte = 50000;}
                		} catch (NumberFormatException e) {jMonte = 0;}	  
            		
                		bInput = true;
                    	// Perform Moods Median test
                		doMedianTest(); 
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // User cancelled the dialog
                   }
               });    
 
        // Create the AlertDialog object and return it
        return builder.create();

    } // End onCreateDialog
        
    /********************************************************************************/
    /* 2. Perform Moods Median Test.                                                */
    /********************************************************************************/
    public void doMedianTest() {

    	// If data insufficient, show error legend    	
    	if(!isDataOK()){
    		// Show error	
    		String sText = showDataError();
    		MainActivity.tvResult.setText(sText);   		

        } // End isDataOK

        // If data available    	
        else {   		
    		// Show results
    		String sText = showMedianTest();
    		MainActivity.tvResult.setText(sText + "\r\n");    	

    		} // End if else
        
	    // Tab index 2 is the Results tab.
	    MainActivity.mViewPager.setCurrentItem(2);	//Go to Results Tab
	
    } // End  doMedianTest
    
    
    /*****************************************************************************/
    /* 3. Is Data OK ?                                                           */
    /*****************************************************************************/
    private boolean isDataOK() {
    	// 3.1 Is there any data input
    	boolean bTemp = Myread.checkEligibility(MainActivity.etData.getText().toString());
    	// This needs at least one readable data entry and at least two groups.
    	if(!bTemp){return false;}

    	// 3.2 Are there at least two groups
		if(Myvar.getGroupSu()<2) {return false;}    	
    	
    	// bTemp is always true at this point.
    	return bTemp;
    } // End isDataOK
    
    /*****************************************************************************/
    /* 4. Show Data Error Message.                                               */
    /*****************************************************************************/
    private String showDataError() {  	
		String sText = "MOOD'S MEDIAN TEST or CHI-SQUARE MEDIAN TEST\r\n\r\n";
    	sText += "Median test is a nonparametric method that tests the null hypothesis that ";
    	sText += "the medians of the populations from which two or more samples are drawn are identical. ";
    	sText += "For Median Test, the following can be an ";
    	sText += "acceptable data format:\r\n";
    	sText += "\r\n";
    	sText += " ( 44 88 46 48 50 79 54 64 72 )\r\n";
    	sText += " ( 84 47 49 76 56 70 63 66 )\r\n";
    	sText += " ( 80 53 86 89 68 57 63 73 95 )\r\n";
       	return sText;
    	
    } // End showDataError

	/*****************************************************************************/
	/* 5. Perform Moods Median Test.                                            */
	/*****************************************************************************/
	private String showMedianTest() {
		String sMood = "";
		sMood += Mysu.showDataTableAllWithMedian();
		//..............................................................................
		sMood += showOverallMedian();
        // Boxplot
        sMood += Mybox.drawBoxWAll();
    	// Calculate data features
		sayArraySize();
		// copyData relies on jsize having been allocated by sayArraySize.
		copyData();		
		// Counts and sums are accumulated with "+=", so they must be zeroed before every counting
		// pass. This matters inside the Monte Carlo loop, not just here where the arrays are new.
		initializeCount();
		// This relies on dOverallMedian having been loaded by showOverallMedian above, so the call
		// order here matters.
		countLessGreater();
		findRowColSum();
		findExpectedValues();
    	// Find Chi-square
		findChiSquare();
		//..............................................................................
		sMood += showTitle();
		sMood += showHypothesis();
		// showSigLevel sets dSig and showDF sets kDF. showCritical and showPvalue read both, and
		// sayComments reads dProb from showPvalue, so these calls must keep this order.
		sMood += showSigLevel();
		sMood += showMoodsTable();
		sMood += showDF();
		sMood += showCritical();
		sMood += showChiSquare();
		sMood += showPvalue();
		
   		sMood += sayComments();
   		//..............................................................................
   		// Moods Median Test with Continuity Correction for 2x2 table
   		if(iGroupSu==2) {
   			// Yates' correction is applied only to the 2×2 case. It reuses kCount and dCount of
   			// the observed data, so it must run before the simulation.
   			findChiSquareYates();
			sMood += showChiSquareYates();
			// This replaces dProb with the corrected p-value, so the following sayComments reports
			// the decision for the Yates statistic.
			sMood += showPvalueYates();
   			
   			sMood += sayComments();   			
   		} //end if
   		//..............................................................................
   		// Monte Carlo Simulation if necessary
   		if(jMonte>0) {
   			// This must stay the last step. The simulation overwrites data, kCount, kRowSum,
   			// kColSum, dCount and dChi, so afterwards dChi holds the statistic of the final
   			// shuffle rather than the observed one.
   			sMood += doMonteCarlo();
   	   		}
   		//..............................................................................

		return sMood;

	} // End showMedianTest    
	
	private String showOverallMedian() {
		String sMedian = "";
		
		dOverallMedian = Myvar.getdOverallMedian();

		sMedian = "  Overall Median = " + Myfu.wDD(dOverallMedian) + "\r\n";
		
		// Line skip
		sMedian = sMedian + "\r\n";
		
		// Line skip
		sMedian = sMedian + "\r\n";
		
		return sMedian;

	} // End showOverallMedian

	/*****************************************************************************/
	/* 5.5 Say Array Size.                                                       */
	/*****************************************************************************/
	private void sayArraySize () {  
       // The number of groups 
		iGroupSu = Myvar.getGroupSu(); 
	   
    	// Array size
	    jsize = new int[iGroupSu];
	    
	    // The total number of elements
	    iTotalElement = Myvar.getTotalSize();
	    
	    // iGroupSu x 2 Array
		kCount = new int[iGroupSu][2];
		// dCount holds the expected counts, in the same layout as the observed kCount.
		dCount = new double[iGroupSu][2];
		
		// Row sum
		kRowSum = new int[iGroupSu];
		
		// Column sum
		kColSum = new int[2];
		
	} // End sayArraySize

	/*****************************************************************************/
	/* 5.6 Copy data.                                                            */
	/*****************************************************************************/
	private void copyData() {
		
		// Copy sample sizes
		for(int i=0; i<iGroupSu; i++) {jsize[i] = Myvar.getSampleSize(i) ;}
		
		// Find the max size for array declaration
		int jMax = Myfu.findMax(jsize);
		
		// Matrix data declaration
		data = new double [iGroupSu][jMax];

		// Matrix data assign
	       for(int i=0; i<iGroupSu; i++) {
	    	   // Rows are sized to the largest group. Only the first jsize[i] entries of row i
	    	   // hold data; the rest stay 0 and are never read.
	    	   for(int j=0; j<jsize[i]; j++) {
		    	   data[i][j] = Myvar.getElement(i,j);
	    	   } //end j	    	   
	       } // end i
	            
	} // End copyData
	
	/*****************************************************************************/
	/* 5.4.1 Initialize kCount for less greater.                                */
	/*****************************************************************************/
	private void initializeCount() {
		for(int i=0; i<iGroupSu; i++) {
			kCount[i][0] = 0;
			kCount[i][1] = 0;
			kRowSum[i] = 0;
		} //end i
		
		kColSum[0] = 0;
		kColSum[1] = 0;
		
	} // end initializeCount

	
	/*****************************************************************************/
	/* 5.4.2 Count Less, Greater Than Median.                                   */
	/*****************************************************************************/
	private void countLessGreater() {
       for(int i=0; i<iGroupSu; i++) {
    	   for(int j=0; j<jsize[i]; j++) {
    		   // Values equal to the overall median go into the LE column (index 0). Only values
    		   // strictly above the median count as GT.
    		   if(data[i][j] > dOverallMedian) {
    			   kCount[i][1] += 1;
    		   }
    		   else {
    			   kCount[i][0] += 1;
    		   } //end if else
    	   } //end j    	   
       } // end i
 
	} // End countLessGreater

	/*****************************************************************************/
	/* 5.4.3 Find Row Sum and Column Sum.                                        */
	/*****************************************************************************/
	private void findRowColSum() {
	       for(int i=0; i<iGroupSu; i++) {
	    	   kColSum[0] += kCount[i][0];
	    	   kColSum[1] += kCount[i][1];
	    	   
	    	   // The row sum is the group's sample size, since every value lands in exactly one
	    	   // column.
	    	   kRowSum[i] += (kCount[i][0] + kCount[i][1]);    	   
	       } // end i
	}
	
	/*****************************************************************************/
	/* 5.4.4 Expected values                                                     */
	/*****************************************************************************/
	private void findExpectedValues() {
	       for(int i=0; i<iGroupSu; i++) {
	    	   for(int j=0; j<2; j++) {
	    	   // Expected count = row total × column total / grand total. For example, a group of
	    	   // 9 with an LE column total of 13 out of 26 values gives 9 × 13 / 26 = 4.5. The
	    	   // product is taken in int before the cast.
	    	   dCount[i][j] = (double)(kRowSum[i]*kColSum[j])/(double)(iTotalElement);
	    	   } //end j
	       } // end i
	}
	
	/*****************************************************************************/
	/* 5.4.7 Find Chi Square.                                                   */
	/*****************************************************************************/
	private void findChiSquare() {
		dChi = 0;
	       for(int i=0; i<iGroupSu; i++) {
	    	   for(int j=0; j<2; j++) {
	    	   // If all values fall in one column, the other column's expected counts are 0, and
	    	   // its terms become 0/0, which is NaN.
	    	   dChi += Math.pow(kCount[i][j] - dCount[i][j], 2)/dCount[i][j];
	    	   } //end j
	       } // end i	
	   
	} // end findChiSquare()
	
	/*****************************************************************************/
	/* 5.4.8 Show Title                                                          */
	/*****************************************************************************/
	private String showTitle() {
		
		String sKruskal = "";
		
		sKruskal = "MOOD'S MEDIAN TEST or CHI-SQUARE MEDIAN TEST" + "\r\n";

		// Line skip
		sKruskal = sKruskal + "\r\n";

		return sKruskal;

	} // End showTitle
	
	/*****************************************************************************/
	/* 5.4.9 Show Hypotheses.                                                   */
	/*****************************************************************************/
	private String showHypothesis() {
		String sHypo = "";

		sHypo = "Ho: All population medians are equal.\r\n";
		sHypo += "Ha: At least one population median is different.\r\n";

		// Line skip
		sHypo = sHypo + "\r\n";
		
		// Line skip
		sHypo = sHypo + "\r\n";
		
		return sHypo;

	} // End showHypotheses
	
	/*****************************************************************************/
	/* 5.5.0 Show Significance Level                                             */
	/*****************************************************************************/
	private String showSigLevel() {
		String sSig = "";
		
		dSig = Myvar.getdSigLevel();

		sSig = "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
		
		// Line skip
		sSig = sSig + "\r\n";
		
		// Line skip
		sSig = sSig + "\r\n";
		
		return sSig;		

	} // End showSigLevel

	/*****************************************************************************/
	/* 5.5.1 Show Moods Table                                                   */
	/*****************************************************************************/
	private String showMoodsTable() {
		String sTable = "";
		
		sTable = sTable + " Gr |" + "  LE (Expect)  GT (Expect)" + " Sum" + "\r\n";
		sTable = sTable + "----+-------------------------------" + "\r\n";
		
		for (int i=0; i<iGroupSu; i++) {
			// Groups are numbered from 1 in the table.
			sTable = sTable + Myfu.wJR(3, i+1) + " |" ;
			sTable = sTable + Myfu.wJR(4, kCount[i][0]) + " ("
		               + Myfu.wDR2(6, dCount[i][0]) + ")" ;
			sTable = sTable + Myfu.wJR(4, kCount[i][1]) + " ("
		               + Myfu.wDR2(6, dCount[i][1]) + ")" ;
			
			sTable = sTable + Myfu.wJR(4, kRowSum[i]) + "\r\n" ;			
		} // end for i	
		
		sTable = sTable + "----+-------------------------------" + "\r\n";
		sTable = sTable + "Sum |" + Myfu.wJR(4, kColSum[0]) 
			            + "         " ;
		sTable = sTable + Myfu.wJR(4, kColSum[1]) 
	                    + "         " ;
		sTable = sTable + Myfu.wJR(4, iTotalElement) 
	                    + "\r\n" ;
		
		// Line skip
		sTable = sTable + "\r\n";
		
		sTable = sTable + "  LE: Number of data less than or" + "\r\n";
		sTable = sTable + "      equal to the overall median." + "\r\n";
		sTable = sTable + "  GT: Number of data greater than" + "\r\n";
		sTable = sTable + "      the overall median." + "\r\n";

		// Line skip
		sTable = sTable + "\r\n";
		
		// Line skip
		sTable = sTable + "\r\n";		
				
		return sTable;

	} // End showMoodsTable

	/*****************************************************************************/
	/* 5.5.2 Show degrees of freedom.                                           */
	/*****************************************************************************/
	private String showDF() {
		String sDF = "";
		
		// For a k×2 table, DF = (k − 1)(2 − 1) = k − 1. Two groups give DF = 1, which the Yates
		// p-value also uses.
		kDF = iGroupSu-1;
		
		sDF = "  Degree of freedom:" + "\r\n";
		sDF = sDF + "  DF = (" + iGroupSu + " - 1)(2 - 1) = " + kDF + "\r\n" ;
		
		// Line skip
		sDF = sDF + "\r\n";
		
		return sDF;

	} // End showDF
	
	/*****************************************************************************/
	/* 5.5.3 Show Critical Value                                                */
	/*****************************************************************************/
	private String showCritical() {
		String sCritical = "";
		
		// The critical value is the chi-square quantile for kDF degrees of freedom at the chosen
		// significance level.
		dCrit = Stat.findChiFromP(kDF, dSig);		
		sCritical = "  Critical value:" + "\r\n";
		sCritical += "  \u03C7\u00B2(" + kDF + ", " + Myfu.wDD(dSig) 
		            + ") = " + Myfu.wDD(dCrit)  + "\r\n"; 			
		
		// Line skip
		sCritical = sCritical + "\r\n";
		
		return sCritical;

	} // End showCritical

	/*****************************************************************************/
	/* 5.5.7 Show Chi-square.                                                   */
	/*****************************************************************************/
	private String showChiSquare() {
		String sChi = "";
		
		sChi = "  Test statistic:" + "\r\n";
		sChi = sChi + "  \u03C7\u00B2 = " ;
		
		for (int i=0; i<iGroupSu; i++) {
	    	   for(int j=0; j<2; j++) {
	    		   // Only the first term is printed without indentation, so the continuation lines
	    		   // align under it.
	    		   if(i==0 && j==0) {sChi += "";} else {sChi += "       ";} //end if
	    		   sChi += "(" + kCount[i][j] + " - " + Myfu.wDD(dCount[i][j]) + ")\u00B2"
	    			      + " / " + Myfu.wDD(dCount[i][j]);
           	    	   // The last term (last group, GT column) ends without a trailing "+".
           	    	   if(i==iGroupSu-1 && j==1) {sChi = sChi + "\r\n";} else {sChi = sChi + " +" + "\r\n";} // End if
	    	   } // End for j
		} // End for i
		
		sChi = sChi + "     = " + Myfu.wDD(dChi) + "\r\n";
		
		// Line skip
		sChi = sChi + "\r\n";
				
		return sChi;

	} // End showChiSquare
	
	/*****************************************************************************/
	/* 5.5.8 Show P-value.                                                      */
	/*****************************************************************************/
	private String showPvalue() {
		String sProb = "";
		
		// This is the right-tail probability of the chi-square distribution with kDF degrees of
		// freedom beyond the observed statistic.
		dProb = Stat.findRightFromChi(kDF, dChi);
		
		sProb = "  P(>\u03C7\u00B2)" + Myfu.sayProb(dProb) + "\r\n";
		
		// Line skip
		sProb = sProb + "\r\n";
		
		// Line skip
		sProb = sProb + "\r\n";
		
		return sProb;

	} // End showPvalue
    
	/*****************************************************************************/
	/* 5.5.9 Say Comments.                                                      */
	/*****************************************************************************/
	private String sayComments() {
		String sComments = "";
		
		// The null hypothesis is rejected only when p is strictly below the significance level; p
		// equal to it fails to reject.
		if (dProb < dSig) {
		sComments = "Reject the null hypothesis at " + Myfu.wDD(dSig) 
	                + " significance level. ";
		sComments = sComments + "\u2234 At least one population median is different." + "\r\n";
		} else {
		sComments = "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) 
	                + " significance level. ";
		sComments = sComments + "\u2234 No statistically significant evidence to support Ha." + "\r\n" ;	
		}	// end if else
		
		// Line skip
		sComments = sComments + "\r\n";
		
		// Line skip
		sComments = sComments + "\r\n";
		
		return sComments;

	} // End sayComments
    
	/*****************************************************************************/
	/* 5.6.6 Find Chi Square for 2x2 table.                                    */
	/*****************************************************************************/
	private void findChiSquareYates() {
		double dTemp; 
		
		dChiYates = 0;
	       for(int i=0; i<iGroupSu; i++) {
	    	   for(int j=0; j<2; j++) {
	    	   // Each term is (|O − E| − 0.5)² / E. For example, O = 6 and E = 4.5 gives (1.5 −
	    	   // 0.5)² / 4.5 ≈ 0.222.
	    	   dTemp = Math.abs(kCount[i][j] - dCount[i][j]) - 0.5;
	    	   dChiYates += Math.pow(dTemp, 2)/dCount[i][j];
	    	   } //end j
	       } // end i	
	   
	} // end findChiSquareYates()	

	/*****************************************************************************/
	/* 5.6.7 Show Chi-square for 2x2 table.                                    */
	/*****************************************************************************/
	private String showChiSquareYates() {
		String sChi = "";
		
		sChi = "Yates' Correction for Continuity" + "\r\n";
		sChi = sChi + "\r\n";	
		sChi = sChi + "  Test statistic:" + "\r\n";
		sChi = sChi + "  \u03C7\u00B2 = " ;
		
		for (int i=0; i<iGroupSu; i++) {
	    	   for(int j=0; j<2; j++) {
	    		   if(i==0 && j==0) {sChi += "";} else {sChi += "       ";} //end if
	    		   sChi += "(|" + kCount[i][j] + "-" 
					        + Myfu.wDD2(dCount[i][j]) + "| - " 
					        + Myfu.wDD(0.5) 
					        + ")\u00B2" + " / " + Myfu.wDD2(dCount[i][j]);
           	    	   if(i==iGroupSu-1 && j==1) {sChi = sChi + "\r\n";} else {sChi = sChi + " +" + "\r\n";} // End if
	    	   } // End for j
		} // End for i
		
		sChi = sChi + "     = " + Myfu.wDD(dChiYates) + "\r\n";
		
		// Line skip
		sChi = sChi + "\r\n";
				
		return sChi;

	} // End showChiSquareYates

	/*****************************************************************************/
	/* 5.6.8 Show P-value.                                                      */
	/*****************************************************************************/
	private String showPvalueYates() {
		String sProb = "";
		
		dProb = Stat.findRightFromChi(kDF, dChiYates);		
		sProb = "  P(>\u03C7\u00B2)" + " = " + Myfu.wProbDE(dProb) + "\r\n";
		
		// Line skip
		sProb = sProb + "\r\n";
		
		// Line skip
		sProb = sProb + "\r\n";
		
		return sProb;

	} // End showPvalueYates
    
/********************************************************************************/
/********************************************************************************/	
/* . Monte Carlo Simulation                                                     */ 	
/********************************************************************************/  	
    /*****************************************************************************/
	/* 8.1 Do Monte Carlo Simulation.                                            */
	/*****************************************************************************/
	private String doMonteCarlo() {
		
		String sMonte = "";
		
		// The observed statistic is lowered by 0.000001 so that the strict "greater than" test in
		// the loop also counts shuffles whose statistic equals the observed one, up to
		// floating-point rounding. This matches the "≥" shown in the report.
		dChiOld = dChi - 0.000001;
		jSimul = 0;
		jSuccess = 0;
		
		// Combine data
		combineDataMonte();
            
//==========================================================================================
		// Main simulation
		for(int i=0; i<jMonte; i++) {
			// Suffle the combined data 
			dataPool = Myfu.shuffleArray(dataPool);
			
			// Allocate the data after shuffling
			allocateDataAfterShuffling();
		   	// Initialize kCount for less greater
			initializeCount();
		   	// Count Less, Greater Than Median
			countLessGreater();
		   	// Find row sum, column sum and expected
			findRowColSum();
			// Shuffling only relabels the pooled values. The overall median, row sums (group
			// sizes) and column sums are therefore the same every iteration, and so are the
			// expected counts. The median is deliberately not recomputed.
			findExpectedValues();
	    	// Find Chi-square
			findChiSquare();
				
			// Compare chi-value
			if(dChi>dChiOld) {jSuccess += 1;} //end if
			// The number of simulations actually run; it is the denominator of the p-value.
			jSimul += 1;
			
			} // end for  i
//==========================================================================================

		double dPvalue = 0.0;
		// jSimul equals jMonte here. The simulation only runs when jMonte > 0, so the divisor is
		// never zero.
		dPvalue = (double)(jSuccess)/(double)(jSimul);
		
		sMonte = "MONTE CARLO SIMULATIONS\r\n";
		sMonte += "PERMUTATION TEST\r\n";
		sMonte += "(Shuffling the data)\r\n";

		// Line skip
		sMonte = sMonte + "\r\n";

		sMonte += "  critical \u03C7\u00B2 = " + Myfu.wDD(dChiOld) + "\r\n";
		sMonte += "  simulation: N = " + jSimul + "\r\n";
		sMonte += "  success: n(\u03C7\u00B2 \u2265 " + Myfu.wDD(dChiOld) + ") = " + jSuccess + "\r\n";
		sMonte += "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
		sMonte += "          = " + Myfu.wProbDE(dPvalue) + "\r\n";
		
		// Line skip
		sMonte = sMonte + "\r\n";
			
		// Line skip
		sMonte = sMonte + "\r\n";
		
		return sMonte;

	} // End doMonteCarlo

	/*****************************************************************************/
	/* 8.1.1 Combine data.                                                       */
	/*****************************************************************************/
	private void combineDataMonte() {
		int js = 0;
		int jPool = 0;
		
		// The pool size must equal the sum of the group sizes. Groups are concatenated in order,
		// group 0 first.
		dataPool = new double [iTotalElement];

		for(int i=0; i<iGroupSu; i++) {
			
			js = 0;

			while (js < jsize[i]) {
				dataPool[jPool] = Myvar.getElement(i, js);
				js++;  
				jPool++;
			} // end while
				
		} // end for i
		
	} // End combineDataMonte

	/*****************************************************************************/
	/* 8.1.2 Allocate data after shuffling.                                      */
	/*****************************************************************************/
	private void allocateDataAfterShuffling() {

        int js = 0;
        int jPool = 0;
        
        // The shuffled pool is cut back into groups of the original sizes, so each iteration is a
        // permutation that preserves group sizes.
        for (int j = 0; j < iGroupSu; j++) {
        	
        	js = 0;
        	
			while (js < jsize[j]) {
                double dTemp = dataPool[jPool];
                data[j][js] = dTemp;	
                js++;
                jPool++;
                
			} // end while
			
        } // end for j
		
	} // End allocateDataAfterShuffling    

}//end of MedianTest
