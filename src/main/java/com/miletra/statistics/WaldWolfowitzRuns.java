/*
 * Runs a Wald-Wolfowitz runs test on the first two samples held in Myvar, from a dialog whose OK
 * button reads a shuffle count, and writes the text report to MainActivity.tvResult.
 * showWaldWolfowitz builds the report in a fixed order. Both samples are merged with labels 1 and
 * 2 and sorted by value, and equal values are numbered as tie groups. The labels inside each group
 * are then arranged once for the fewest runs (minWhichSample) and once for the most
 * (maxWhichSample). showCombinedData counts both run totals into shared fields that the exact
 * distribution, the normal approximations and the permutation test read, and the distribution
 * table and each approximation overwrite dPmin or dPmax before the sayComments call that follows.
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

import java.util.Stack;

public class WaldWolfowitzRuns extends DialogFragment
    {
        View v;
    	LayoutInflater inflater;
        EditText etMonteCarlo;
    	/**
    	 * Number of permutation shuffles, kept between 0 and 50000; 0 skips the permutation test.
    	 */
    	private int jMonte;
    	private boolean bDataOK;
    	private boolean bInput;
    	private double[][] data;
    	private double[] dataPool;
        private double[] dCombinedData;
        /**
         * Tie group per sorted position: 0 for a value that occurs once, otherwise a group number
         * that starts at 1 and grows along the sorted order, so a rise between neighbours marks a
         * group start.
         */
        private int jTie[];
    	boolean bTie;
    	/**
    	 * Sample label (1 or 2) per sorted position, arranged for the fewest runs; since labels
    	 * are only 1 or 2, the product of two neighbours is 2 exactly when they differ, which is
    	 * how every run count here detects a new run.
    	 */
    	private int minWhichSample[];
    	/**
    	 * Copy of minWhichSample in which each tie group is relabelled in alternating order for
    	 * the most runs.
    	 */
    	private int maxWhichSample[];
    	private int jN1, jN2, jTotal, jn1n2;
        private int jSuccessMin, jSuccessMax;
        private int jSimul;
        private int minRunOld, maxRunOld;
    	private int minRun, maxRun, jmax;
    	private double dSig;
    	/**
    	 * Left-tail p-values P(runs ≤ r) for the min and max run counts; set first from the exact
    	 * distribution, then replaced by the continuity-corrected normal values.
    	 */
    	private double dPmin, dPmax;
    	private double permuPmin, permuPmax;
        
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            bDataOK = isDataOK();
            
            inflater = getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.dialog_waldruns, null);
            
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            jMonte=0;
            builder.setView(v)
            .setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {       
                	try
                	{    
                		etMonteCarlo = (EditText)v.findViewById(R.id.waldrunsmontecarlo);
                		// Myfu.changeFractionIntoDecimal is applied and commas become dots before
                		// parsing; the value is truncated and clamped, so 2500.7 gives 2500, -3
                		// gives 0, anything above 50000 gives 50000, and text that does not parse
                		// gives 0.
                		String strMonteCarlo = Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString());
                		double dMonteCarlo = Double.parseDouble(strMonteCarlo.replace(',', '.'));
                		jMonte = (int)(dMonteCarlo);
                		if (jMonte < 0)
                			jMonte = 0;
                		if (jMonte > 50000)
                			jMonte = 50000;
                	}
                	catch(NumberFormatException e)
                	{
                		jMonte = 0;
                	}  
                	bInput = true;
                	// jMonte is set before this call because showWaldWolfowitz decides from it
                	// whether to run the permutation test.
                	doWaldWolfowitz();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });
            return builder.create();
        }
        
        public void doWaldWolfowitz()
    	{
        	String strResult;
        	 
        	// The data check is repeated at OK time instead of relying on bDataOK; either way the
        	// pager moves to page 2 to show the text.
        	if (!isDataOK())
        	{
        		strResult = showDataError();
        		MainActivity.tvResult.setText(strResult);
        	}
        	else
        	{
        		strResult = showWaldWolfowitz();
        		MainActivity.tvResult.setText(strResult + "\r\n");
        	}
        	MainActivity.mViewPager.setCurrentItem(2);
    	}
        
    	/**
    	 * Valid only when Myread.checkEligibility accepts the data text and Myvar reports at least
    	 * two groups; only groups 0 and 1 are tested.
    	 */
    	private boolean isDataOK()
    	{
    		boolean returnValue;
    		String strData = MainActivity.etData.getText().toString();
    		returnValue = Myread.checkEligibility(strData);
    		if (!returnValue) return false;
    		if (Myvar.getGroupSu() < 2)
    			returnValue = false;
    		return returnValue;
    	}
        
    	private String showDataError( )
        {
        	String s = "";
        	
        	s = s + "WALD-WOLFOWITZ RUNS TEST" + "\r\n\r\n";
        	s = s + "Wald-Wolfowitz runs test is a nonparametric test that examines whether" +
        			" two populations differ in centeral tendency, variance, skewness, or any" +
        			" other distribution pattern. The following can be an acceptable data format: " + "\r\n";
        	s = s + "\r\n";
        	s = s + " ( 35 44 39 50 48 29 60 75 49 66 )" + "\r\n";
        	s = s + " ( 17 23 13 24 33 21 18 16 32 )" + "\r\n";
        	return s;	
        }
               
    	private String showWaldWolfowitz( )
        {
        	String s = "";
        	
        	// dSig must be read before sayHypothesis prints it and before any sayComments compares
        	// against it.
        	readSigLevel();
        	s = s + Mysu.showDataTableTwoWithSumMeanMedian(0, 1);
        	s = s + Mybox.drawBoxWTwo();
        	s = s + showTitle();
            s = s + sayHypothesis();
        	// The labeling steps depend on each other's output in this order: merge, sort by
        	// value, sort labels inside tie blocks, number tie groups, then rearrange.
        	copyDataToUse();
        	combineData();
        	sortCombinedData();
        	sortSampleNumber();
        	findTie( );
        	isTieExist( );
        	if (bTie)
        	{
        		rearrangeSampleNumberForMin();
        		updateFirstTieForMin();
        		rearrangeSampleNumberForMax();
        	}
        	else
        	{
        		copySampleNumberForMax();
        	}
        	// showCombinedData also sets minRun and maxRun, which every later step reads.
        	s = s + showCombinedData();
        	s = s + showProbabilityDistribution();
        	// These two calls use the exact cumulative p-values just set; the next two use the
        	// normal values each approximation writes into dPmin or dPmax.
        	s = s + sayComments(1);
        	s = s + sayComments(2);
        	s = s + showNormalApproxMin();
    		s = s + sayComments(1);
        	s = s + showNormalApproxMax();
    		s = s + sayComments(2);
        	// Runs last because it overwrites the labels, run counts and data arrays with shuffled
        	// versions.
        	if (jMonte > 0)
        	{
        		s = s + doMonteCarlo();
        	}
            return s;	
        }
        
    	private void readSigLevel()
    	{
    		dSig = Myvar.getdSigLevel();
    	}
        
    	private String showTitle( )
    	{
    		String s = "";
    		
    		s = s + "WALD-WOLFOWITZ RUNS TEST FOR TWO SAMPLES" + "\r\n";
    		s = s + "\r\n";

    		return s;
    	}
    	
    	private String sayHypothesis( )
    	{
    		String s = "";
    		
    		s = s + "Ho: The two populations have the same distribution." + "\r\n";
    		s = s + "Ha: The two populations have different distribution. " +
    				"(They differ in central tendency, variance, skewness, " +
    				"or any other distribution pattern.)" + "\r\n";
    		s = s + "\r\n";
    		s = s + "    (significance level = " + Myfu.wDD(dSig) + ")" + "\r\n";
    		s = s + "\r\n";
    		s = s + "\r\n";
    		
    		return s;
    	}
    	
    	
    	private void copyDataToUse()
    	{
    		jN1 = Myvar.getSampleSize(0);
    		jN2 = Myvar.getSampleSize(1);
    		jmax = (jN1 > jN2) ? jN1 : jN2;
    		// Both rows get the larger sample's length; the shorter row keeps trailing zeros that
    		// are never read, since each loop stops at its own sample size.
    		data = new double[2][jmax];	
        	for (int i=0; i<jN1; i++)
        		data[0][i] = Myvar.getElement(0,i);
        	for (int i=0; i<jN2; i++)
        		data[1][i] = Myvar.getElement(1,i);
    	}
    	
    	/**
    	 * Value i of sample 0 goes to index i with label 1 and value i of sample 1 to index jN1+i
    	 * with label 2, so sizes 3 and 2 give labels 1,1,1,2,2.
    	 */
    	private void combineData()
    	{
    		jTotal = jN1 + jN2;
    		
    		dCombinedData = new double[jTotal];
    		minWhichSample = new int [jTotal];
    		for (int i=0; i<jN1; i++)
    		{
    			dCombinedData[i] = data[0][i];
    			minWhichSample[i] = 1;
    		}
    		for (int i=0; i<jN2; i++)
    		{
    			dCombinedData[i+jN1] = data[1][i];
    			minWhichSample[i+jN1] = 2;
    		}
    	}
    	
    	/**
    	 * Exchange sort over all pairs that swaps each label with its value, so every value keeps
    	 * its sample label; pairs of equal values are never swapped with each other, so label
    	 * order inside a tie is left to sortSampleNumber.
    	 */
    	private void sortCombinedData()
        {
    		double dMin;
    		int jSampleMin;

    		for (int i=0; i<jTotal-1; i++)
    		{
    			for(int j=i+1; j<jTotal; j++)
    			{
    				if (dCombinedData[i] > dCombinedData[j])
    				{
	                	dMin = dCombinedData[i];
	                	dCombinedData[i] = dCombinedData[j];
	                	dCombinedData[j] = dMin;
	                	jSampleMin = minWhichSample[i];
	                	minWhichSample[i] = minWhichSample[j];
	                	minWhichSample[j] = jSampleMin;
    				}
    			}
    		}
        }
    	
    	/**
    	 * Within each block of equal values, sorts the labels so 1s come before 2s. For values
    	 * 3,5,5,5,7 with labels 1,2,1,2,2, the block at indices 1 to 3 becomes 1,2,2, grouping
    	 * each sample's copies together so the block adds at most one run.
    	 */
    	private void sortSampleNumber()
        {
    		int nStart = 0;
    		int jSampleMin;
    		
    		for (int i=1; i<jTotal; i++)
    		{
    			if (dCombinedData[i-1]<dCombinedData[i])
        		{
    				// A block ends where the next value is larger; only blocks of two or more,
    				// indices nStart to i-1, need sorting.
    				if (nStart<i-1)
    				{
    					for (int k=nStart; k<i-1; k++)
    					{
    						for (int j=k+1; j<i; j++)
    						{
    							if (minWhichSample[k] > minWhichSample[j])
    	    					{
    			                	jSampleMin = minWhichSample[k];
    			                	minWhichSample[k] = minWhichSample[j];
    			                	minWhichSample[j] = jSampleMin;
    	    					}
    						}
    					}
	            	}
        			nStart = i;    				
        		}
    		}
    		// The final block is never closed by the loop, so it is sorted here up to the last
    		// index.
    		if (nStart<jTotal)
    		{
    			for (int k=nStart; k<jTotal-1; k++)
				{
					for (int j=k+1; j<jTotal; j++)
					{
						if (minWhichSample[k] > minWhichSample[j])
    					{
		                	jSampleMin = minWhichSample[k];
		                	minWhichSample[k] = minWhichSample[j];
		                	minWhichSample[j] = jSampleMin;
    					}
					}
				}
    		}
        }
    	
    	/**
    	 * Needs at least two values because it reads indices 0 and 1. For 2,4,4,6,6,6,9 the result
    	 * is 0,1,1,2,2,2,0: a value equal to its left neighbour copies that group, a value equal
    	 * only to its right neighbour opens the next number, and any other value gets 0.
    	 */
    	private void findTie()
        {
    		int jTieIndex;
    		
    		jTie = new int[jTotal];
    		if (dCombinedData[0] < dCombinedData[1])
    			jTie[0] = 0;
    		else
    			jTie[0] = 1;
    		jTieIndex = jTie[0];
    		for (int i=1; i<jTotal-1; i++)
    		{
    			if (dCombinedData[i-1] == dCombinedData[i])
    			{
    				jTie[i] = jTie[i-1];
    			}
    			else if (dCombinedData[i] == dCombinedData[i+1])
        		{
    				jTieIndex++;
    				jTie[i] = jTieIndex;
        		}
    			else
    			{
    				jTie[i] = 0;
    			}
    		}
    		if (dCombinedData[jTotal-2] == dCombinedData[jTotal-1])
    			jTie[jTotal-1] = jTie[jTotal-2];
    		else
    			jTie[jTotal-1] = 0;
        }
    	
    	private void isTieExist()
        {
    		bTie=false;
    		for (int i=0; i<jTotal; i++)
    		{
    			if (jTie[i]>0)
    			{
    				bTie=true;
    				break;
    			}
    		}
        }
    	
    	/**
    	 * Makes each tie group join the run before it. Labels in a group are already 1s then 2s,
    	 * so when the label just before the group differs from the group's first label, the group
    	 * is reversed by pushing onto the stack and popping. A label 2 before a group 1,1,2 turns
    	 * the group into 2,1,1, which continues the run of 2s and saves one run.
    	 */
    	private void rearrangeSampleNumberForMin()
        {
    		Stack<Integer> stack = new Stack<Integer>();
    		int nFirst=-1;
    		int nLast=-1;
    		
    		for (int i=0; i<jTotal-1; i++)
    		{
    			nFirst=-1;
        		// A group starts at index 0 if that value is tied, or wherever the tie number
        		// rises to a positive value.
        		if (i==0)
        		{
        			if (jTie[0]>0)
        				nFirst=0;
        			else
        				nFirst=-1;
        		}
        		else if (jTie[i-1]<jTie[i] && jTie[i]>0)
        			nFirst=i;
        		else
        			nFirst=-1;
        		if (nFirst>-1)
        		{
        			// nLast is the group's last index, found by scanning back from the end for the
        			// same tie number.
        			for (int k=jTotal-1; k>nFirst-1; k--)
    	    		{
        				if (jTie[i] == jTie[k])
        				{
        					nLast=k;
        					break;
        				}
    	    		}
        		}
            	// Index 0 has no left neighbour, so a leading group is left to
            	// updateFirstTieForMin.
            	if (nFirst != 0 && nFirst>0)
            	{
 	            	if (minWhichSample[nFirst-1] != minWhichSample[nFirst])
	            	{
		            	for (int k=nFirst; k<nLast+1; k++)
		            	{
		            		stack.push(minWhichSample[k]);
		            	}
		            	for (int k=nFirst; k<nLast+1; k++)
		            	{
		            		minWhichSample[k] = stack.pop();
		            	}
	            	}
            	}
    		}
    		for (int i=jTotal-1; i>0; i--)
    		{
    			nFirst=-1;
        		if (i==jTotal-1)
        		{
        			if (jTie[jTotal-1]>0)
        				nFirst=jTotal-1;
        			else
        				nFirst=-1;
        		}
        		else if (jTie[i]<jTie[i+1] && jTie[i]>0)
        			nFirst=i;
        		else
        			nFirst=-1;
        		if (nFirst>-1)
        		{
        			for (int k=0; k<nFirst; k++)
    	    		{
        				if (jTie[i] == jTie[k])
        				{
        					nLast=k;
        					break;
        				}
    	    		}	            	
        		}
            	if (nFirst != jTotal-1 && nFirst>0)
            	{
 	            	if (minWhichSample[nFirst+1] != minWhichSample[nFirst])
	            	{
		            	for (int k=nFirst; k<nLast+1; k++)
		            	{
		            		stack.push(minWhichSample[k]);
		            	}
		            	for (int k=nFirst; k<nLast+1; k++)
		            	{
		            		minWhichSample[k] = stack.pop();
		            	}
	            	}
            	}
    		}
        }
    	
    	/**
    	 * Does for a leading tie group what the forward pass of rearrangeSampleNumberForMin does
    	 * for other groups, but toward the right neighbour. If the group's last label differs from
    	 * the one just after it, indices 0 to nFirst are reversed, so a leading 1,1,2 followed by
    	 * label 1 becomes 2,1,1 and its last 1 joins the next run. Nothing changes if index 0 is
    	 * untied or if the whole array is one group.
    	 */
    	private void updateFirstTieForMin()
        {
    		Stack<Integer> stack = new Stack<Integer>();
    		int nFirst=0;
    		int nLast=0;
    		
    		if (jTie[0] == 0)
    			return;
    		
    		// end of the leading tie group: first index whose tie number differs from the next one
    		nFirst=-1;
    		for (int i=1; i<jTotal-1; i++)
    		{
				if (jTie[i] != jTie[i+1])
				{
					nFirst=i;
					break;
				}
    		}
    		if (nFirst>-1)
    		{
    			nLast=nFirst+1;
    			if (minWhichSample[nFirst]!=minWhichSample[nLast])
    			{
	            	for (int k=0; k<nLast; k++)
	            	{
	            		stack.push(minWhichSample[k]);
	            	}
	            	for (int k=0; k<nLast; k++)
	            	{
	            		minWhichSample[k] = stack.pop();
	            	}					
    			}
    		}
        }
    	
    	/**
    	 * Starts from the min labels and relabels each tie group in alternating order for the most
    	 * runs. The counts of 1s and 2s come from minWhichSample, whose earlier steps only reorder
    	 * labels inside a group, so each group keeps the same mix of samples.
    	 */
    	private void rearrangeSampleNumberForMax()
        {
    		int nFirst=-1;
    		int nLast=-1;
    		int nA = 0;
    		int nB = 0;
    		int nSA = 0;

    		maxWhichSample = new int[jTotal];
    		for (int i=0; i<jTotal; i++)
    			maxWhichSample[i] = minWhichSample[i];
    		if (jTie[0]>0)
    			nFirst=0;
    		else
    			nFirst=-1;
    		// nFirst marks a group start where the tie number rises; nLast marks the next index
    		// where it changes, or the final index when the last value is tied. A group is handled
    		// once both are set with nFirst below nLast, and both are cleared afterwards.
    		for (int i=1; i<jTotal-1; i++)
    		{
    			if (jTie[i-1]<jTie[i])
    				nFirst=i;
    			if (jTie[i]!=jTie[i+1])
    				nLast=i;
    			if (i==jTotal-2 && jTie[i+1]>0)
    			{
    				nLast=i+1;
    			}
    			if (nFirst<nLast && nFirst!=-1 && nLast!=-1)
    			{
    				nA=0;
    				nB=0;
    				for (int k=nFirst; k<nLast+1; k++)
        			{	
    					if (minWhichSample[k] == 1)
        					nA++;
        				else
        					nB++;
        			}
    				// A leading group has no left neighbour, so it starts with its more common
    				// label, which lets it alternate for as long as possible.
    				if (nFirst==0)
    				{
    					if (nA > nB)
    					{
    						// nSA says which label comes next, 0 for 1 and 1 for 2; once one label
    						// runs out, the rest get the other. Three 1s and one 2 become 1,2,1,1.
    						nSA=0;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nA>0 && nSA==0)
    							{
    								maxWhichSample[k] = 1;
    								nA--;
    								nSA=1;
    							}
    							else if (nB>0 && nSA==1)
    							{
    								maxWhichSample[k] = 2;
    								nB--;
    								nSA=0;
    							}
    							else if (nA>0 && nB==0)
    								maxWhichSample[k] = 1;
    							else if (nA==0 && nB>0)
    								maxWhichSample[k] = 2;
    		    			}
    					}
    					else if (nA < nB)
    					{
    						nSA=1;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nA>0 && nSA==0)
    							{
    								maxWhichSample[k] = 1;
    								nA--;
    								nSA=1;
    							}
    							else if (nB>0 && nSA==1)
    							{
    								maxWhichSample[k] = 2;
    								nB--;
    								nSA=0;
    							}
    							else if (nA>0 && nB==0)
    								maxWhichSample[k] = 1;
    							else if (nA==0 && nB>0)
    								maxWhichSample[k] = 2;
    		    			}
    					}
    					else if (minWhichSample[i+1] == 1)
    					{
    						nSA=0;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nSA == 0)
    							{
    								maxWhichSample[k] = 1;
    								nSA=1;
    							}
    							else
    							{
    								maxWhichSample[k] = 2;
    								nSA=0;
    							}
    		    			}
    					}
    					else
    					{
    						nSA=1;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nSA == 0)
    							{
    								maxWhichSample[k] = 1;
    								nSA=1;
    							}
    							else
    							{
    								maxWhichSample[k] = 2;
    								nSA=0;
    							}
    		    			}
    					}
    				}
    				else
    				{
    					// A later group starts with the label opposite to the one just before it,
    					// read from maxWhichSample so that an adjacent group just relabelled is
    					// taken into account, and then alternates while both labels remain.
    					if (maxWhichSample[nFirst-1] == 2)
    					{
    						nSA=0;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nA>0 && nSA==0)
    							{
    								maxWhichSample[k] = 1;
    								nA--;
    								nSA=1;
    							}
    							else if (nB>0 && nSA==1)
    							{
    								maxWhichSample[k] = 2;
    								nB--;
    								nSA=0;
    							}
    							else if (nA>0 && nB==0)
    								maxWhichSample[k] = 1;
    							else if (nA==0 && nB>0)
    								maxWhichSample[k] = 2;
    		    			}
    					}
    					else
    					{
    						nSA=1;
    						for (int k=nFirst; k<nLast+1; k++)
    		    			{
    							if (nA>0 && nSA==0)
    							{
    								maxWhichSample[k] = 1;
    								nA--;
    								nSA=1;
    							}
    							else if (nB>0 && nSA==1)
    							{
    								maxWhichSample[k] = 2;
    								nB--;
    								nSA=0;
    							}
    							else if (nA>0 && nB==0)
    								maxWhichSample[k] = 1;
    							else if (nA==0 && nB>0)
    								maxWhichSample[k] = 2;
    		    			}
    					}
    				}
        			nFirst=-1;
        			nLast=-1;
    			}	
    		}
        }
    	
    	/**
    	 * Without ties the sorted order fixes every label, so the fewest and the most runs come
    	 * from the same arrangement.
    	 */
    	private void copySampleNumberForMax()
        {
    		maxWhichSample = new int[jTotal];
    		for (int i=0; i<jTotal; i++)
    			maxWhichSample[i] = minWhichSample[i];
        }

    	/**
    	 * Counts runs as one plus the number of neighbour pairs whose labels differ, for both
    	 * arrangements; the permutation loop uses this, while showCombinedData does the same count
    	 * as it prints.
    	 */
    	private void findMinRunsMaxRuns()
        {
    		minRun=0;
        	maxRun=0;
    		for (int i=0; i<jTotal; i++)
    		{
    			if (i==0)
    				minRun++;
    			else if (minWhichSample[i-1]*minWhichSample[i] == 2)
    				minRun++;
    			if (i==0)
    				maxRun++;
    			else if (maxWhichSample[i-1]*maxWhichSample[i] == 2)
    				maxRun++;
    		}
        }
    	
    	private String showCombinedData( )
    	{
    		String s = "";
    		
            s = s + "Combined Data Table (sorted)" + "\r\n";
    		s = s + "\r\n";
    		s = s + "------------------------------------" + "\r\n";
            s = s + "              Mini. Runs  Maxi. Runs" + "\r\n";
            s = s + "              ----------  ----------" + "\r\n";
    		s = s + " No     Data  Sample Run  Sample Run" + "\r\n";
    		s = s + "------------------------------------" + "\r\n";

    		// These counts are the observed run totals kept in minRun and maxRun for the
    		// distribution, the normal approximations and the permutation test.
    		minRun=0;
        	maxRun=0;
        	for (int i=0; i<this.jTotal; i++)
        	{
        		s = s + Myfu.wJR(3, i+1) + " " + 
        				Myfu.wDR(8, this.dCombinedData[i]);
            	// Label 1 is printed in the first sample column and label 2 in the second; a run
            	// number appears only on rows that start a new run.
            	if (this.minWhichSample[i] == 1)
            		s = s + "   1    ";
            	else
            		s = s + "      2 ";
            	if (i==0)
            	{
            		minRun++;
            		s = s + Myfu.wJR(4, minRun);
            	}
            	else if (this.minWhichSample[i-1]*this.minWhichSample[i] == 2)
            	{
            		minRun++;
            		s = s + Myfu.wJR(4, minRun);
            	}
            	else
            		s = s + "    ";
            	if (this.maxWhichSample[i] == 1)
            		s = s + "   1    ";
            	else
            		s = s + "      2 ";
            	if (i==0)
            	{
            		maxRun++;
            		s = s + Myfu.wJR(4, maxRun);
            	}
            	else if (this.maxWhichSample[i-1]*this.maxWhichSample[i] == 2)
            	{
            		maxRun++;
            		s = s + Myfu.wJR(4, maxRun);
            	}
            	else
            		s = s + "    ";
            	s = s + "\r\n";
        	}
    		s = s + "------------------------------------" + "\r\n";

    		s = s + Myfu.wJR(16, jN1);
    		s = s + Myfu.wJR(3, jN2);
    		s = s + Myfu.wJR(5, minRun);
    		s = s + Myfu.wJR(4, jN1);
    		s = s + Myfu.wJR(3, jN2);
    		s = s + Myfu.wJR(5, maxRun);
    		s = s + "\r\n";
    		s = s + "\r\n";
    		s = s + "  mininum possible runs = " + minRun + "\r\n";
    		s = s + "  maximum possible runs = " + maxRun + "\r\n";
    		s = s + "\r\n";
    		s = s + "\r\n";
    		
    		return s;
    	}
    	
    	private String showProbabilityDistribution()
        {
        	String s = "";
            double dProb;
            double dCumulative;
            
            dCumulative=0.0;
        	dPmin=0.0;
        	dPmax=0.0;
        	int jvMin;
        	// Runs can number at most twice the smaller sample plus one, and never more than the
        	// total, so the table stops at 11 for N1=10 and N2=5, and at 19 for 10 and 9.
        	if (Math.min(jN1, jN2)*2+1 < jN1+jN2)
        		jvMin = Math.min(jN1, jN2)*2+1;
        	else
        		jvMin = jN1+jN2;
            s = s + "  Probability Distribution" + "\r\n";
            s = s + "  (N1 = " + jN1 + ", N2 = " + jN2 + ")"  + "\r\n";
            s = s + "\r\n";
            s = s + " Run     Prob       CP " + "\r\n";
            s = s + "-----------------------"  + "\r\n";
            for (int i=1; i<jvMin+1; i++)
            {
                // Each row adds the probability of exactly i runs from Myfu.findProbOfRuns, so the
                // cumulative column at the observed count is the left-tail p-value P(runs ≤ r).
                dProb = Myfu.findProbOfRuns(jN1, jN2, i);
                dCumulative = dCumulative + dProb;
                s = s + Myfu.wJR(4, i) + " ";
    			s = s + Myfu.wDRR(8, dProb) + " ";
                s = s + Myfu.wDRR(8, dCumulative) + " ";
                // When both arrangements give the same count, one row sets both p-values.
                if (i==this.minRun && i==this.maxRun)
                {
                	dPmin = dCumulative;
                	dPmax = dCumulative;
                	s = s + "= Pmin, Pmax";
                }
                else if (i==this.minRun && i<this.maxRun)
                {
                	dPmin = dCumulative;
                	s = s + "= Pmin";
                }
                else if (i==this.maxRun)
                {
                	dPmax = dCumulative;
                	s = s + "= Pmax";
                }
                s = s+ "\r\n";
            }
            s = s + "-----------------------"  + "\r\n";
            s = s + "\r\n";
            s = s + "  Prob: probability of each run" + "\r\n";
            s = s + "  CP  : cumulative probability" + "\r\n";
            s = s + "\r\n";
            s = s + "  Pmin = P(run " + "\u2264" + " " + this.minRun + ") = " + 
            		Myfu.wProbDE(dPmin) + "\r\n";
            s = s + "  Pmax = P(run " + "\u2264" + " " + this.maxRun + ") = " + 
            		Myfu.wProbDE(dPmax) + "\r\n";
            s = s + "\r\n";
            
            
            return s;
        }
    	
    	private String sayComments(int mixmax)
    	{
    		String s = "";
    		double dPvalue;
    		
    		// mixmax 1 reads dPmin and any other value reads dPmax; the null hypothesis is
    		// rejected only when that p-value is strictly below dSig.
    		if( mixmax == 1)
    		{
    			dPvalue = dPmin;
    			s = s + "With minimum possible runs," + "\r\n";
    		}
    		else
    		{
    			dPvalue = dPmax;
    			s = s + "With maximum possible runs," + "\r\n";
    		}
     		if (dPvalue < dSig)
    		{
    	    	s = s + "Reject the null hypothesis at the " + 
    	    			Myfu.wDD(dSig) + " significance level. ";
    	    	s = s + "\u2234" + " The two populations have different distributions." + "\r\n";
    		}
    		else
    		{
    	    	s = s + "Fail to reject the null hypothesis at the " + 
    	    			Myfu.wDD(dSig) + " significance level. ";
    	    	s = s + "\u2234" + " No statistically significant evidence to support " +
    	    			"the alternative hypothesis." + "\r\n";
    		}
    		s = s + "\r\n";
    		s = s + "\r\n";
    		
    		return s;
    	}
    	
    	private String showNormalApproxMin( )
        {
        	String s = "";
        	double Mu, Var, sd, Z, pLeft, pLeftClshifted, Zclshifted;
        	
        	// Mean and variance of the run count under the null hypothesis: for m=10 and n=9,
        	// 2mn=180, so Mu = 180/19 + 1 ≈ 10.47, Var = 180·161/(361·18) ≈ 4.46 and sd ≈ 2.11.
        	Mu = (double)jN1+jN2 ;
        	Mu = ((((double)jN1 * (double)jN2) * 2.0) / Mu) + 1.0;
        	Var = (double)jN1 + (double)jN2 ;
        	Var = ((((double)jN1 * (double)jN2) * 2.0) * ((((double)jN1 * (double)jN2) * 2.0) - Var)) / ((Var * Var) * (Var - 1.0));
        	sd = Math.sqrt(Var);
        	// For 7 runs, Z ≈ (7 − 10.47)/2.11 ≈ −1.64; adding 0.5 for the left tail gives ≈
        	// −1.41.
        	Z = (double)this.minRun - Mu;
        	Z = Z / sd;
        	pLeft = Stat.findLeftFromZ(Z);
        	Zclshifted = (double)this.minRun - Mu + 0.5;
        	Zclshifted = Zclshifted / sd;
        	pLeftClshifted = Stat.findLeftFromZ(Zclshifted);
        	// Only the uncorrected value is clamped to 0..1; dPmin takes the continuity-corrected
        	// value, which the following sayComments(1) compares against dSig.
        	if (pLeft > 1.0)
        		pLeft = 1.0;
        	if (pLeft < 0.0)
        		pLeft = 0.0;
        	dPmin = pLeftClshifted;
			
			s = s + "Normal Approximation" + "\r\n";
        	s = s + "(with minimum possible runs)" + "\r\n";
			s = s + "\r\n";
            s = s + "  N1: m = " + this.jN1 + "\r\n";
            s = s + "  N2: n = " + this.jN2 + "\r\n";
            s = s + "  Runs  = " + this.minRun + "\r\n";
            s = s + "  Mu  = 1 + 2mn/(m+n) = " + Myfu.wDD(Mu) + "\r\n";
            s = s + "  Var = 2mn(2mn-m-n) / (m+n)" + "\u00b2" + "(m+n-1)" + "\r\n";
            s = s + "      = " + Myfu.wDD(Var) + "\r\n";
            s = s + "  sd  = " + "\u221a" + "Var = " + Myfu.wDD(sd) + "\r\n";
            s = s + "  Z     = (Runs - Mu) / sd" + "\r\n";
            s = s + "        = " + Myfu.wDD(Z) + "\r\n";
            s = s + "  P(<Z) = " + Myfu.wProbDE(pLeft) + "\r\n";
			s = s + "\r\n";
			s = s + "  With continuity correction" + "\r\n";
	        s = s + "  Z     = (Runs - Mu + " + Myfu.wDD(0.5) + ") / sd" + "\r\n";
	        s = s + "        = " + Myfu.wDD(Zclshifted) + "\r\n";
	        s = s + "  P(<Z) = " + Myfu.wProbDE(pLeftClshifted) + "\r\n";
			s = s + "\r\n";
					
    	    return s;
        }

    	/**
    	 * Same computation as showNormalApproxMin but with maxRun; the corrected left-tail value
    	 * replaces dPmax for the following sayComments(2).
    	 */
    	private String showNormalApproxMax( )
        {
        	String s = "";
        	double Mu, Var, sd, Z, pLeft, pLeftClshifted, Zclshifted;
        	
        	Mu = (double)jN1+jN2 ;
        	Mu = ((((double)jN1 * (double)jN2) * 2.0) / Mu) + 1.0;
        	Var = (double)jN1 + (double)jN2 ;
        	Var = ((((double)jN1 * (double)jN2) * 2.0) * ((((double)jN1 * (double)jN2) * 2.0) - Var)) / ((Var * Var) * (Var - 1.0));
        	sd = Math.sqrt(Var);
        	Z = (double)this.maxRun - Mu;
        	Z = Z / sd;
        	pLeft = Stat.findLeftFromZ(Z);
        	Zclshifted = (double)this.maxRun - Mu + 0.5;
        	Zclshifted = Zclshifted / sd;
        	pLeftClshifted = Stat.findLeftFromZ(Zclshifted);
        	if (pLeft > 1.0)
        		pLeft = 1.0;
        	if (pLeft < 0.0)
        		pLeft = 0.0;
        	dPmax = pLeftClshifted;
			
			s = s + "Normal Approximation" + "\r\n";
        	s = s + "(with maximum possible runs)" + "\r\n";
			s = s + "\r\n";
            s = s + "  N1: m = " + this.jN1 + "\r\n";
            s = s + "  N2: n = " + this.jN2 + "\r\n";
            s = s + "  Runs  = " + this.maxRun + "\r\n";
            s = s + "  Mu  = 1 + 2mn/(m+n) = " + Myfu.wDD(Mu) + "\r\n";
            s = s + "  Var = 2mn(2mn-m-n) / (m+n)" + "\u00b2" + "(m+n-1)" + "\r\n";
            s = s + "      = " + Myfu.wDD(Var) + "\r\n";
            s = s + "  sd  = " + "\u221a" + "Var = " + Myfu.wDD(sd) + "\r\n";
            s = s + "  Z     = (Runs - Mu) / sd" + "\r\n";
            s = s + "        = " + Myfu.wDD(Z) + "\r\n";
            s = s + "  P(<Z) = " + Myfu.wProbDE(pLeft) + "\r\n";
			s = s + "\r\n";
			s = s + "  With continuity correction" + "\r\n";
	        s = s + "  Z     = (Runs - Mu + " + Myfu.wDD(0.5) + ") / sd" + "\r\n";
	        s = s + "        = " + Myfu.wDD(Zclshifted) + "\r\n";
	        s = s + "  P(<Z) = " + Myfu.wProbDE(pLeftClshifted) + "\r\n";
			s = s + "\r\n";
    	    return s;
        }
 
    	/**
    	 * The observed run counts are saved, then the pooled values are shuffled jMonte times and
    	 * split back into samples of the original sizes. Each shuffle goes through the same
    	 * labeling steps as the observed data. The p-value is the share of shuffles whose run
    	 * count is at or below the observed one, so 37 of 1000 gives 0.037; jSimul is at least 1
    	 * here because this runs only when jMonte is above 0.
    	 */
    	private String doMonteCarlo()
    	{ 
    		String s = "";
            
        	this.jSimul = 0;
        	// Every shuffle overwrites minRun and maxRun, so the observed values must be saved
        	// first.
        	minRunOld = this.minRun;
    		maxRunOld = this.maxRun;
    		this.jSuccessMin=0;
    		this.jSuccessMax=0;
        	combineDataMonte();
            while (this.jSimul < jMonte) {
            	dataPool = Myfu.shuffleArray(dataPool);      	
            	// Writes into data, which copyDataToUse has already sized during
            	// showWaldWolfowitz.
            	allocateDataAfterShuffling();
	        	combineData();
	        	sortCombinedData();
	        	sortSampleNumber();
	        	findTie( );
	        	isTieExist( );
	        	if (bTie)
	        	{
	        		rearrangeSampleNumberForMin();
	        		updateFirstTieForMin();
	        		rearrangeSampleNumberForMax();
	        	}
	        	else
	        	{
	        		copySampleNumberForMax();
	        	}
	        	findMinRunsMaxRuns();
		        if (this.minRun <= minRunOld)
		    		this.jSuccessMin++;
		        if (this.maxRun <= maxRunOld)
		    		this.jSuccessMax++;
		        this.jSimul++;
		    }
			permuPmin = (double)this.jSuccessMin / (double)this.jSimul;
			permuPmax = (double)this.jSuccessMax / (double)this.jSimul;
            
        
            s = s + "MONTE CARLO SIMULATIONS" + "\r\n";
    		s = s + "PERMUTATION TEST" + "\r\n";
    		s = s + "(Shuffling the data)" + "\r\n";
    		s = s + "\r\n";
    		s = s + "  critical min runs = " + minRunOld + "\r\n";
            s = s + "  simulation: N = " + this.jSimul + "\r\n";
            s = s + "  success: n(min runs " + "\u2264" + " " + minRunOld + ") = " + this.jSuccessMin + "\r\n";
            s = s + "  p-value = " + this.jSuccessMin + " / " + this.jSimul + "\r\n";
            s = s + "          = " + Myfu.wProbDE(permuPmin) + "\r\n";
            s = s + "\r\n";
    		s = s + "  critical max runs = " + maxRunOld + "\r\n";
            s = s + "  simulation: N = " + this.jSimul + "\r\n";
            s = s + "  success: n( max runs " + "\u2264" + " " + maxRunOld + ") = " + this.jSuccessMax + "\r\n";
            s = s + "  p-value = " + this.jSuccessMax + " / " + this.jSimul + "\r\n";
    		s = s + "          = " + Myfu.wProbDE(permuPmax) + "\r\n";
            s = s + "\r\n"; 
    		s = s + "\r\n";        	    	
            return s;
    	}
    	
    	/**
    	 * Pools both samples from Myvar, sample 0 first; jn1n2 equals the jTotal used elsewhere.
    	 */
    	private void combineDataMonte()
    	{
    		jn1n2 = jN1 + jN2;
    		
    		dataPool = new double[jn1n2];
    		
    		for (int i=0; i<jN1; i++)
    		{
    			dataPool[i] = Myvar.getElement(0, i);
    		}
    		for (int i=0; i<jN2; i++)
    		{
    			dataPool[i+jN1] = Myvar.getElement(1, i);
    		}
    	}
    	
    	/**
    	 * The first jN1 shuffled values become sample 0 and the rest sample 1, keeping the
    	 * original sizes so only the assignment of values to samples changes.
    	 */
    	private void allocateDataAfterShuffling()
    	{  		
    		for (int i=0; i<jN1; i++)
    		{
    			data[0][i] = dataPool[i];      	              			
    		}
    		for (int i=0; i<jN2; i++)
    		{
    			data[1][i] = dataPool[i+jN1];
    		}
    	}
       
    }
