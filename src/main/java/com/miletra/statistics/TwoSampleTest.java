/*
 * Runs a two-sample test of population means in a dialog and writes the result as a text report.
 * Sizes, means and standard deviations come from the dialog's three fields, or from the loaded
 * data for any field that does not parse. The OK handler parses the fields and then calls
 * doTwoSampleTest, which shows either a how-to guide or the full report in MainActivity's result
 * view. The report methods share instance fields: findBasicValues fills in the variances, the
 * pooled SD and both degrees of freedom. Each statistic method overwrites dTS, each probability
 * method overwrites dProb, and the verdict methods compare dProb with dSig, so the calls must stay
 * in the order showTwoSampleTest uses.
 */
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
 * Used as a dialog fragment. Every computed value lives in a field so that the chained report
 * methods can read what earlier methods stored.
 */
public class TwoSampleTest extends DialogFragment {
	
	/**
	 * bDataOK is true when the main data box holds at least two eligible groups. bInput stays true
	 * only when all three typed fields parse.
	 */
	private boolean bDataOK, bInput;
	private  double dSig, dMean1, dMean2, dSD1, dSD2;
	/**
	 * dTS, dProb and dCrit are scratch values that each section of the report overwrites. dSp is
	 * the pooled SD and dPercent is the confidence level in percent.
	 */
	private  double dV1, dV2, dCrit, dSp, dTS, dProb, dPercent;
	/**
	 * iDF is the equal-variance degrees of freedom and jDF is the truncated unequal-variance
	 * approximation.
	 */
	private  int iDF, jDF, jN1, jN2;
	private String hypothesisNull, hypothesisAlt; 
	LayoutInflater inflater;
	View dialogView;
	EditText etN12, etMean12, etSD12;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Eligibility is checked once, when the dialog is built, so data edited while the dialog
		// is open is not seen.
		bDataOK = isDataOK();
		// Use the Builder class for convenient dialog construction
		inflater = getActivity().getLayoutInflater();
		 
		dialogView = inflater.inflate(R.layout.dialog_twomeans, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Button clicks dismiss the AlertDialog on their own. Only OK runs the test.
		builder.setView(dialogView)
	           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int drawableId) {
					   
					   // The views are looked up at click time from the inflated layout, so they
					   // hold whatever the user typed.
					   etN12 = (EditText) dialogView.findViewById(R.id.two12n);
					   etMean12 = (EditText) dialogView.findViewById(R.id.two12mean);
					   etSD12 = (EditText) dialogView.findViewById(R.id.two12sd);
					   
					   String sNumber1 = etN12.getText().toString();
					   String sNumber2 = etMean12.getText().toString();
					   String sNumber3 = etSD12.getText().toString();
					   
					   sNumber1 = Myfu.changeFractionIntoDecimal(sNumber1);
					   sNumber2 = Myfu.changeFractionIntoDecimal(sNumber2);
					   sNumber3 = Myfu.changeFractionIntoDecimal(sNumber3);
					   
					   // With comma decimals the commas become dots, because Double.parseDouble
					   // accepts only dots.
					   if(Myfu.isCommaAsDecimalSeparator() == true){
						   sNumber1 = sNumber1.replace(',', '.');
						   sNumber2 = sNumber2.replace(',', '.');
						   sNumber3 = sNumber3.replace(',', '.');
					   }
					   
					   // Set to true before parsing. Any of the three catch blocks below may clear
					   // it, which switches the report to the data-table path.
					   bInput = true;
					   double dN1, dN2;					  
					   
			           //read User Input (N)
			           try{
			        	   // The string is concatenated with itself so that array[1] always
			        	   // exists. "12 15" becomes "12 15 12 15" and gives 12 and 15, while a
			        	   // single "12" gives 12 for both groups.
			        	   String s2 = (sNumber1 + " " + sNumber1);
			        	   s2 = s2.trim();
			        	   s2 = s2.replaceAll("\\s+", " ");	
			        	   // Empty input trims to "", and splitting that gives a single empty
			        	   // token, so parseDouble throws NumberFormatException and the fallback
			        	   // runs.
			        	   String array[] = s2.split(" ");        				        	 
			        	   dN1 = (double)( Double.parseDouble(array[0]) );
			        	   // A size is rounded to the nearest whole number, so 12.6 becomes 13.
			        	   dN1 = (double) Math.round(dN1);
			        	   jN1 = (int) Math.round(dN1);
	
			        	   dN2 = (double)( Double.parseDouble(array[1]) );
			        	   dN2 = (double) Math.round(dN2);
			        	   jN2 = (int) Math.round(dN2);
	
			        	   
			           }catch(NumberFormatException nFE){
			        	   // Without valid data, jN1 and jN2 keep their earlier values, which are
			        	   // 0 on a new fragment. doTwoSampleTest then shows the guide.
			        	   bInput = false;
			        	   if(bDataOK == true) {
			        		   jN1 = Myvar.getSampleSize(0);
				        	   jN2 = Myvar.getSampleSize(1);
			        	   }
			           }			   
	
			           //read User Input (Mean)
			           
			           try{
			        	   // Uses the same self-concatenation trick as the sizes, so one typed
			        	   // mean is used for both groups.
			        	   String s2 = (sNumber2 + " " + sNumber2);
			        	   s2 = s2.trim();
			        	   s2 = s2.replaceAll("\\s+", " ");	
			        	   String array[] = s2.split(" ");        				        	 
				           dMean1 = (double)( Double.parseDouble(array[0]) );
				           dMean2 = (double)( Double.parseDouble(array[1]) );	
			        	   
			           }catch(NumberFormatException nFE){
			        	   bInput = false;
			        	   if(bDataOK == true) {
				        	   dMean1 = Myvar.getSampleMean(0);
				        	   dMean2 = Myvar.getSampleMean(1);
			        	   }
			           }		   
	
			           //read User Input (SD)
	
			           try{
			        	   // Same parsing as above. Each of the three fields falls back to the
			        	   // data on its own, so typed and data values can be mixed.
			        	   String s2 = (sNumber3 + " " + sNumber3);
			        	   s2 = s2.trim();
			        	   s2 = s2.replaceAll("\\s+", " ");	
			        	   String array[] = s2.split(" ");        				        	 
				           dSD1 = (double)( Double.parseDouble(array[0]) );
				           dSD2 = (double)( Double.parseDouble(array[1]) );
				    
			           }catch(NumberFormatException nFE){
			           	   bInput = false;
				        	  if(bDataOK == true) {
					           dSD1 = Myvar.getSampleSD(0);
					           dSD2 = Myvar.getSampleSD(1);
					        }
			           }					         		            		        	   
		               // Runs only after all three fields have either parsed or fallen back.
		               doTwoSampleTest();			  
			   }
	       })
	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	           }
	       });
		
		return builder.create();
	}
	
	/**
	 * Returns false when the main data text fails Myread's eligibility check or when Myvar reports
	 * fewer than two groups.
	 */
	private boolean isDataOK() {
		inflater = getActivity().getLayoutInflater();
		String test = MainActivity.etData.getText().toString();
		boolean checkInputs = Myread.checkEligibility(test);
		if(checkInputs == false) return false;
	
		//check how many groups
		if(Myvar.getGroupSu() < 2) return false;
		
		// checkInputs must be true when this line is reached.
		return checkInputs;
	}


	/**
	 * The guide condition also catches sizes below 2, which would make n-1 zero in the
	 * degrees-of-freedom divisions.
	 */
	public void doTwoSampleTest(){
		String statText = "";
		// && binds tighter than ||. The guide is shown when neither data nor typed input is
		// usable, or when either size is below 2.
		if( (this.bDataOK == false) && (this.bInput == false) ||
			(this.jN1 < 2) || (this.jN2 < 2)){
			statText += showHowTo();
		}else{
			statText += showTwoSampleTest();
		}
		
		// Writes straight into MainActivity's static result view and moves the pager to page index
		// 2.
		MainActivity.tvResult.setText(statText);
		MainActivity.mViewPager.setCurrentItem(2);	        
	}
	
	private String showHowTo(){
		String statText = "TEST FOR TWO POPULATION MEANS\r\n";
		statText += "\r\n";
		
		statText += "The two sample t-test is used for the significance of the differences between ";
		statText += "the means of two independent samples. ";
		statText += "Please check your data or input. The data set should be enclosed by a pair of parentheses.";
		statText += "\r\n";
		statText += "For example,\r\n";
		statText += "\r\n";
		statText += "(7 7 8 7 7 7 6 8 7 8 8 6 6 5)\r\n";
		statText += "(9 7 9 7 8 9 6 8 6 8 9 12 6 7 11)\r\n";
		statText += "\r\n";
		statText += "If you want to test without dataset, you must input the following information:\r\n";
		statText += "\r\n";
		statText += "N1 N2 (ex: 12 15)\r\n";
		statText += "Mean1 Mean2 (ex: 78 85)\r\n";
		statText += "SD1 SD2 (ex: 4 5)\r\n";
		statText += "\r\n";
		statText += "\r\n";
		
		return statText;	
	}
	
	/**
	 * The section order matters. showSigLevel sets dSig before any critical value is found, and
	 * each probability method reads the dTS left by the statistic method just before it.
	 */
	public String showTwoSampleTest(){
		String statText = "";

		// With bInput false the values came from the data set, so the raw data table and the box
		// plot are added first.
		if(this.bInput == false){
			statText += Mysu.showDataTableTwoWithSumMean(0, 1);
			statText += Mybox.drawBoxWTwo();
		}
		
		// Must run before any section, because every statistic reads dV1, dV2, dSp, iDF or jDF.
		findBasicValues();
		statText += showTitle();
		statText += showSmallTable();

		statText += showTwoTailedTitle();
		statText += showTwoTailedHypothesis();		
		statText += showSigLevel();

		statText += showCriticalTwoTailedZ();
		statText += showTSwithZ();
		statText += showProbWithTwoTailedZ();		
		statText += sayCommentsTwoTailed();
		
		statText += showTwoTailedEqualSDCritical();
		statText += showPooledSD();		
		statText += showEqualSdTS();
		statText += showTwoTEqualSDProb();
		statText += sayCommentsTwoTailed();

		statText += showTwoTailedUnequalSDCritical();
		statText += showUnequalSdTS();		
		statText += showTwoTUnequalSDProb();
		statText += sayCommentsTwoTailed();
		
		// showSigLevel is called again here and reloads the same dSig from Myvar.
		statText += showOneTailedTitle();
		statText += showOneTailedHypothesis();
		statText += showSigLevel();
		
		statText += showOneTailedZCritical();
		statText += showTSwithZ();		
		statText += showOneTailedZProb();
		statText += sayCommentsOneTailed();
	
		statText += showOneTailedEqualSDCritical();
		statText += showPooledSD();		
		statText += showEqualSdTS();
		statText += showOneTEqualSDProb();
		statText += sayCommentsOneTailed();
	
		statText += showOneTailedUnequalSDCritical();
		statText += showUnequalSdTS();		
		statText += showOneTUnequalSDProb();
		statText += sayCommentsOneTailed();
	
		
		// Confidence intervals are drawn from the data set, or from the six typed values when all
		// of them parsed.
		if(bInput == false){
			statText += Mysu.drawTwoCIWithZ();
			statText += Mysu.drawTwoCIWithT();
		}else{
			statText += Mysu.drawTwoCIFromValuesWithZ(jN1, dMean1, dSD1, jN2, dMean2, dSD2);
			statText += Mysu.drawTwoCIFromValuesWithT(jN1, dMean1, dSD1, jN2, dMean2, dSD2);		
		}
		
		
		statText += showCIForDifference();
		
		return statText;	
	}
	
	/**
	 * Example with n1=12, n2=15, SD1=4, SD2=5: v1=16 and v2=25. Sp = sqrt((11·16 + 14·25)/25) =
	 * sqrt(21.04) ≈ 4.587, and iDF=25.
	 */
	private void findBasicValues(){
		
		dV1 = Math.pow(dSD1,2D);
		dV2 = Math.pow(dSD2,2D);
		dSp = ( (jN1-1)*dV1 + (jN2-1)*dV2 ) / 
		      (double)(jN1 + jN2 - 2);
		dSp = Math.sqrt(dSp);
	      
		//degree of freedom assuming equal variance
		iDF = jN1 + jN2 - 2;
       
        //approximated degree of freedom for unequal variances
        double dZ = Math.pow( (dV1/(double)jN1) + (dV2/(double)jN2) ,2D);	
        // Welch–Satterthwaite approximation. Continuing the example, v1/n1 ≈ 1.333 and v2/n2 ≈
        // 1.667, so the numerator is 3² = 9. The denominator is 1.778/11 + 2.778/14 ≈ 0.3600.
        double dN = Math.pow( (dV1/(double)jN1) ,2D) / (double)(jN1-1);
           	dN +=      Math.pow( (dV2/(double)jN2) ,2D) / (double)(jN2-1);
        // The int cast truncates rather than rounds, so 9/0.3600 ≈ 24.998 gives jDF=24.
        jDF = (int) (dZ / dN);
	}

	private String showTitle(){
		String statText = "TEST FOR TWO POPULATION MEANS\r\n";
		statText += "\r\n";
	
		return statText;
	}

	/**
	 * The columns are padded to width 8 by Myfu, with three spaces between the groups.
	 */
	private String showSmallTable(){
		String statText = "";
		statText += "          |  Group1     Group2 \r\n";	
		statText += " ---------+--------------------\r\n";		
		
		statText += "  N       |";
		statText += Myfu.wJR(8, jN1);
		statText += "   " + Myfu.wJR(8, jN2);
		statText += "\r\n";
		
		statText += "  Mean    |";
		statText += Myfu.wDR(8, dMean1);
		statText += "   " + Myfu.wDR(8, dMean2);
		statText += "\r\n";
		
		statText += "  Var     |";
		statText += Myfu.wDR(8, dV1);
		statText += "   " + Myfu.wDR(8, dV2);
		statText += "\r\n";

		statText += "  SD      |";
		statText += Myfu.wDR(8, dSD1);
		statText += "   " + Myfu.wDR(8, dSD2);
		
		
		statText += "\r\n";
		statText += "\r\n";
		statText += "\r\n";

		return statText;
		
	}
	
	private String showTwoTailedTitle(){
		String statText = "TWO-TAILED TEST\r\n";
		statText += "\r\n";
	
		return statText;
	}
	
	private String showTwoTailedHypothesis(){
		
		String statText = "  Ho: mu1 = mu2\r\n";
		statText +=       "  Ha: mu1 \u2260 mu2\r\n";
		statText += "\r\n";
		statText +=       "  mu1: population 1 mean\r\n";
		statText +=       "  mu2: population 2 mean\r\n";
		statText += "\r\n";
		
		return statText;
	}

	/**
	 * Also stores dSig for the critical-value, verdict and confidence-interval methods that run
	 * after it.
	 */
	private String showSigLevel(){
		dSig = Myvar.getdSigLevel();		
		String statText =       
				"  Significance level = " + Myfu.wDD(dSig) + "\r\n";		
		
		statText += "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showCriticalTwoTailedZ(){	
		String statText = "Using Normal Distribution\r\n";
		statText +=       "\r\n";
		
		statText += 	  "  Critical value:\r\n";			
		// The two-tailed cutoff puts half of dSig in each tail, so 0.05 looks up a right-tail area
		// of 0.025.
		dCrit = Stat.findZfromRight(dSig/2D);
		statText += 	 "  \u00B1Z(" + Myfu.wDD(dSig/2D) + ")"
                          + " = "		
                          + "\u00B1" + Myfu.wDD(dCrit) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showTSwithZ(){
		
		// Unpooled standard error. In the example, (78-85)/sqrt(16/12 + 25/15) = -7/sqrt(3) ≈
		// -4.041. This value is overwritten by later statistics.
		dTS = dMean1 - dMean2;
		dTS /= Math.sqrt( 		dV1/(double)jN1 +
								dV2/(double)jN2 );
		
		String statText = 	   "  Test statistic(z):\r\n"
							 + "  ("
							 + Myfu.wDD(dMean1)
							 + " - "
							 + Myfu.wDD(dMean2)
							 + ") / \r\n";
		
		statText += "  \u221a(" + Myfu.wDD(dSD1) + "\u00B2/" + jN1 + " + "; 
		statText +=        Myfu.wDD(dSD2) + "\u00B2/" + jN2 + ")\r\n"; 
		statText += "  = " + Myfu.wDD(dTS) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	
	private String showProbWithTwoTailedZ(){
		
		// The two-tailed p-value is twice the right tail beyond |z|, so the sign of the difference
		// does not matter.
		dProb = Stat.findRightFromZ(Math.abs(dTS));
	
		dProb *= 2D;
	
		String statText =   "  P(>|z|) = " + Myfu.wProbDE(dProb) + "\r\n";
		statText += "\r\n";
		
		return statText;		
	}
		
	private String sayCommentsTwoTailed(){
		String statText = "";
		
		// The verdict reads the dProb left by the latest probability method. A p-value equal to
		// dSig does not reject.
		if(dProb < dSig){
		    statText += "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
		    statText += "\u2234 The population 1 mean is not equal to the population 2 mean.\r\n";
		}else{
		    statText += Myfu.failToReject(dSig);
		}
			
		statText +=             "\r\n";
		
		return statText + "\r\n";
	}

	private String showTwoTailedEqualSDCritical(){	
		String statText = "Using t-Distribution\r\n";
		statText +=       "(assuming equal variance)\r\n";
		statText +=       "\r\n";
		
		statText +=       "  Degree of Freedom:\r\n";
		statText +=       "  " + jN1 + " + " + jN2 + " - 2 = " + iDF + 
									"\r\n";		
		
		statText += "\r\n";
		
		// Uses the pooled degrees of freedom iDF with half of dSig per tail.
		dCrit = Stat.findTfromRight(iDF, Math.abs(dSig/2D));
		statText += 	  "  Critical value:\r\n";			
		statText += 	 "  \u00B1t(" + iDF + ", " + Myfu.wDD(dSig/2D) + ")"
                          + " = "		
                          + "\u00B1" + Myfu.wDD(dCrit) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showPooledSD(){
		String statText;
		
		//dSp is computed in findBasicValues()
		statText = "  Pooled standard deviation(Sp):\r\n";
		statText += "  Sp = \u221A([(n1 - 1)v1 + (n2 - 1)v2] /\r\n"; 
		statText += "         [n1 + n2 - 2])\r\n";		
		statText += "     = " + Myfu.wDD(dSp) + "\r\n";
		
		statText += "\r\n";
		
		return statText;		
	}
	
	private String showEqualSdTS(){
	
		// Pooled statistic. In the example, -7/(4.587 × sqrt(1/12 + 1/15)) = -7/(4.587 × 0.3873) ≈
		// -3.940.
		dTS = (dMean1 - dMean2) / dSp;
		dTS /= Math.sqrt( 	  1/(double)jN1 + 
							  1/(double)jN2 );
		
		String statText = "  Test statistic(t):\r\n";
		statText += "  (" + Myfu.wDD(dMean1) + " - " + Myfu.wDD(dMean2) + ") / \r\n"; 
		statText += "  (" + Myfu.wDD(dSp) + " \u00D7 \u221A(1/" + jN1 + " + 1/" + jN2 + "))\r\n";
		
		statText += "  = " + Myfu.wDD(dTS) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showTwoTEqualSDProb(){	
		double dTT = Math.abs(dTS);
		
		dProb = Stat.findRightFromT(iDF, dTT);		

		dProb *= 2D;
				
		String statText =   "  P(>|t|) = " + Myfu.wProbDE(dProb) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}
	
	private String showTwoTailedUnequalSDCritical(){
		String statText = "Using t-Distribution\r\n";
		statText +=       "(not assuming equal variance)\r\n";
		statText +=       "\r\n";
		
		statText +=       "  Degree of Freedom = " + jDF + "\r\n";
		statText += "\r\n";
		
		// Same two-tailed lookup, but with the truncated Welch degrees of freedom jDF.
		dCrit = Stat.findTfromRight(jDF, Math.abs(dSig/2D));
		statText += 	  "  Critical value:\r\n";			
		statText += 	 "  \u00B1t(" + jDF + ", " + Myfu.wDD(dSig/2D) 
				              + ")"
                          + " = "		
                          + "\u00B1" + Myfu.wDD(dCrit) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showUnequalSdTS(){
	
		// Same formula as showTSwithZ. It is recomputed here because showEqualSdTS overwrote dTS
		// in between.
		dTS = dMean1 - dMean2;
		dTS /= Math.sqrt( 		dV1/(double)jN1 +
								dV2/(double)jN2 );
		
		String statText = "  Test statistic(t)\r\n"; 
		statText += "  (" + Myfu.wDD(dMean1) + " - " + Myfu.wDD(dMean2) + ") /\r\n";
		statText += "  \u221a(" + Myfu.wDD(dSD1) + "\u00B2/" + jN1 + " + ";
		statText +=        Myfu.wDD(dSD2) + "\u00B2/" + jN2 + ")\r\n";			

		
		statText += "  = " + Myfu.wDD(dTS) + "\r\n";
		statText += "\r\n";
		
		return statText;
	}

	private String showTwoTUnequalSDProb(){
		double dTT = Math.abs(dTS);
		
		dProb = Stat.findRightFromT(jDF, dTT);
	
		dProb *= 2D;		
		
		String statText =   "  P(>|t|) = " + Myfu.wProbDE(dProb) + "\r\n";
		statText += "\r\n";
		
		return statText;		
	}
		
	
	private String showOneTailedTitle(){
		String statText = "ONE-TAILED TEST\r\n";
		statText += "\r\n";
		
		return statText;		
	}
	
	private String showOneTailedHypothesis(){
		String nullHypothesis, altHypothesis;
		// The one-sided alternative follows the sample means. Equal means take the "greater than"
		// branch.
		if(dMean1 < dMean2){
			nullHypothesis = "  Ho: mu1 = mu2\r\n";
			altHypothesis  = "  Ha: mu1 < mu2\r\n";
		}else{
			nullHypothesis = "  Ho: mu1 = mu2\r\n";
			altHypothesis  = "  Ha: mu1 > mu2\r\n";
		}
		
		String statText = nullHypothesis;
		statText += altHypothesis;
		statText += "\r\n";
		statText +=       "  mu1: population 1 mean\r\n";
		statText +=       "  mu2: population 2 mean\r\n";
		statText += "\r\n";
								
		return statText;
	}


	private String showOneTailedZCritical(){
		String statText =  "Using Normal Distribution\r\n";
		statText +=        "\r\n";
				
		// The one-tailed cutoff puts all of dSig in one tail. Only the displayed sign follows the
		// direction of the means.
		dCrit = Stat.findZfromRight(dSig);
		statText += 	  "  Critical value:\r\n";					
		
		if(dMean1 < dMean2){
			statText += 	 "  -Z(" + Myfu.wDD(dSig) + ")"
					          + " = "		
					          + "-" + Myfu.wDD(dCrit) + "\r\n";
		}else{
			statText += 	 "  Z(" + Myfu.wDD(dSig) + ")"
					          + " = "		
					          + Myfu.wDD(dCrit) + "\r\n";							
		}
		statText += "\r\n";

		return statText;  
	}


	private String showOneTailedZProb(){
		
		// Uses the right tail beyond |dTS|, which equals the tail in the direction the means
		// point, because the alternative was chosen from that same direction.
		dProb = Stat.findRightFromZ(Math.abs(dTS));	
		
		String statText = "";
				
		if(dMean1 < dMean2){
			statText += "  P(<z) = " + Myfu.wProbDE(dProb) + "\r\n";
		}else{
			statText += "  P(>z) = " + Myfu.wProbDE(dProb) + "\r\n";
		}
		statText += "\r\n";
		
		return statText;		
	}
	
	private String sayCommentsOneTailed(){
		String statText = "";
		
		// The wording of the conclusion follows the same mean comparison that chose the one-sided
		// alternative.
		if(dProb < dSig){
		    statText += "Reject the null hypothesis at "
		                + Myfu.wDD(dSig)
		                +" significance level. ";
		    statText += "\u2234 The population 1 mean is ";
			if(dMean1 < dMean2){
		    statText += "less than the population 2 mean.\r\n";
			}else{
		    statText += "greater than the population 2 mean.\r\n";
			}
	
		}else{
		    statText += Myfu.failToReject(dSig);
		}

		statText +=             "\r\n";
		
		return statText + "\r\n";		
	}
	
		private String showOneTailedEqualSDCritical(){
		String statText	= "Using t-Distribution\r\n";
		statText +=        "(assuming equal variance)\r\n";
		statText +=        "\r\n";
		
		statText +=       "  Degree of Freedom:\r\n";
		statText +=       "  " + jN1 + " + " + jN2 + " - 2 = " + iDF + 
																"\r\n";		
		statText += "\r\n";
		
		// The one-tailed t cutoff uses the pooled degrees of freedom with the full dSig.
		dCrit = Stat.findTfromRight(iDF, Math.abs(dSig));
		statText += "  Critical value:\r\n";			

		if(dMean1 < dMean2){
			statText += "  -t(" + iDF + ", " + Myfu.wDD(dSig) + ")"
		                          + " = "		
		                          + "-" + Myfu.wDD(dCrit) + "\r\n";					
		}else{
			statText += 	  "  t(" + iDF + ", " + Myfu.wDD(dSig) + ")"
		                          + " = "		
		                          + Myfu.wDD(dCrit) + "\r\n";							
			}		statText += "\r\n";
		
		return statText;
	}
	
	private String showOneTEqualSDProb(){
		double dTT = Math.abs(dTS);
		
		dProb = Stat.findRightFromT(iDF, dTT);				
		
		String statText = "";		
		
		if(dMean1 < dMean2){
			statText +=   "  P(<t) = " + Myfu.wProbDE(dProb) + "\r\n";
		}else{
			statText +=   "  P(>t) = " + Myfu.wProbDE(dProb) + "\r\n";
		}
		statText += "\r\n";
		
		return statText;		
	}
	
	private String showOneTailedUnequalSDCritical(){
		String statText =  "Using t-Distribution\r\n";
		statText +=        "(not assuming equal variance)\r\n";
		statText +=        "\r\n";
		
		statText +=       "  Degree of Freedom = " + jDF + "\r\n";
		statText += "\r\n";
		
		// The one-tailed Welch cutoff uses jDF with the full dSig.
		dCrit = Stat.findTfromRight(jDF, Math.abs(dSig));
		statText += "  Critical value:\r\n";			
		if(dMean1 < dMean2){
			statText += "  -t(" + jDF + ", " + Myfu.wDD(dSig) + ")"
                         + " = "		
                         + "-" + Myfu.wDD(dCrit) + "\r\n";			
		}else{
			statText += "  t(" + jDF + ", " + Myfu.wDD(dSig) + ")"
                         + " = "		
                         + Myfu.wDD(dCrit) + "\r\n";			
		}
		
		statText += "\r\n";
		
		return statText;
	}


	private String showOneTUnequalSDProb(){
		double dTT = Math.abs(dTS);
		
		dProb = Stat.findRightFromT(jDF, dTT);				
		
		String statText = "";		
		
		if(dMean1 < dMean2){
			statText +=   "  P(<t) = " + Myfu.wProbDE(dProb) + "\r\n";
		}else{
			statText +=   "  P(>t) = " + Myfu.wProbDE(dProb) + "\r\n";
		}
		statText += "\r\n";
		
		return statText;		
	
	}
	
	/**
	 * Uses the unpooled standard error with the Welch degrees of freedom jDF, whatever the dTS
	 * sections computed.
	 */
	private String showCIForDifference(){
		String statText = "";		
	
		// For example, dSig=0.05 gives a 95% interval.
		dPercent = 100D * (1D - dSig);
		
		double dChange = (dMean1 - dMean2);
		// The value of dSig here is the one stored by the last showSigLevel call. The lookup takes
		// half of it, as in the two-tailed cutoffs.
		double dTV = Stat.findTfromRight(jDF, dSig/2D);
		double dSE = Math.sqrt(  	dV1/(double)jN1 +
		                            dV2/(double)jN2 );

		double dCI = dTV * dSE;
	
	statText =	Myfu.wDD(dPercent)
	          + "% CONFIDENCE INTERVAL FOR THE DIFFERENCE IN MEANS (\u03BC1-\u03BC2)\r\n";
	statText += "\r\n";
	statText +=        "= (m1-m2) \u00B1 t*\u221A(s1\u00B2/n1 + s2\u00B2/n2)\r\n";
	statText +=        "= " + Myfu.wDD(dChange) 
	                        + " \u00B1 (" 
	                        + Myfu.wDD(dTV) 
	                        + ")(" 
	                        + Myfu.wDD(dSE) 
	                        + ")\r\n";
	statText +=        "= " + Myfu.wDD(dChange) 
	                        + " \u00B1 " 
	                        + Myfu.wDD(dCI) 
	                        + "\r\n";
	statText +=        "= (" + Myfu.wDD(dChange-dCI) 
	                         + "  "
	                         + Myfu.wDD(dChange+dCI) 
	                         + ")\r\n";
	statText += "\r\n";
	
		return statText + "\r\n";
	}
	
}
