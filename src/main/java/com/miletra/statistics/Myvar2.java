package com.miletra.statistics;

import java.util.ArrayList;

public class Myvar2 {
	//Definition of variables. All variables are static, we don't need more than
	//one instance of this class.
	//Total group number
	private static int iRowSu;
	private static int iColSu;
	//Original data.
	private static String sOriData;
	//Raw data is stored in this array list.
	private static ArrayList<ArrayList<ArrayList<Double>>> dData;
	//Size of every spot: each array represents a row of spots, and every number in the
	//array represents the size of each column(samples) in that row.
	private static int[][] iSpotSize;
	//Size of every row: one single row is treated as a double array(which is a sequence
	//of all the spots in every column), and here the size of the row is stored: one number
	//for each array, and as total we have "iRowSu" elements in the array.
	private static int[] iRowSize;
	//Similar to the above variable, size of every column: One number for one column.
	private static int[] iColSize;
	//Total size of data: The sum of the size of all the samples.
	private static int iTotSize;
	//Spot summary: In every spot's double array we have "iSpotSize[i][j]" elements,
	//we thus have a two dimentional array("iRowSu * iColSu") to store them.
	private static double[][] dSpotSum;
	//Row summary: Every row's sum. One number for one row. We need iRowSu numbers in total.
	private static double[] dRowSum;
	//Column summary: Same as above. The sum for every column. iColSu elements.
	private static double[] dColSum;
	//Total summary: The sum of all the samples together, only one number this time.
	private static double dTotSum;
	//Spot mean
	private static double[][] dSpotMean;
	//Spot sum of squares
	private static double[][] dSpotSS;
	//Spot sum of squared deviations
	private static double[][] dSpotSSD;
	//Spot variance
	private static double[][] dSpotVar;
	//Spot standard deviation
	private static double[][] dSpotSD;
	//Row mean
	private static double[] dRowMean;
	//Column mean
	private static double[] dColMean;
	//Total mean
	private static double dTotMean;
	
	//User defined methods. All of them are static, we need just one instance of 
	//the class.
	//Assign the original data.
	public static void setOriData(String oriData){
		sOriData = oriData;
	}
	//Since all the methods of the class are static, we don't need to create an instance 
	//before using "get" methods, just use the following methods like this: Myvar2.getOriData()
	public static String getOriData(){
		return sOriData;
	}
	public static void setRowSu(int rowSu){
		// Changing this after setList leaves the stored arrays sized for the old count, so setList
		// has to be called again.
		iRowSu = rowSu;
	}
	public static int getRowSu(){
		return iRowSu;
	}
	public static void setColSu(int colSu){
		iColSu = colSu;
	}
	public static int getColSu(){
		return iColSu;
	}
	//Assign the user defined data, then all the following calculations are performed 
	//in the function.
	public static void setList(ArrayList<ArrayList<ArrayList<Double>>> data){
		// The row and column counts must be set before this call, because every loop below runs to
		// iRowSu and iColSu rather than the sizes of the data. Fewer rows or cells than that
		// throws IndexOutOfBoundsException, and extra ones are ignored. Only the outer list is
		// copied, so the inner lists stay shared with the caller.
		dData = new ArrayList<ArrayList<ArrayList<Double>>>(data);
		//Size of spots
		findSampleSize();
		//Size of rows
		findRowSize();
		//Size of columns
		findColSize();
		//Total size of the data
		findTolSize();
		//Summary of spots
		findSpotSum();
		//Summary of rows
		findRowSum();
		//Summary of columns
		findColSum();
		//Summary of the total data
		findTotSum();
		//Mean of spots
		findSpotMean();
		//Mean of rows
		findRowMean();
		//Mean of columns
		findColMean();
		//Mean of the total data
		findTotMean();
		//Sumsquare of spots
		findSpotSS();
		//Sum of squared deviations of spots
		findSpotSSD();
		//Variance of spots
		findSpotVar();
		//Standard deviation of spots
		findSpotSD();
	}
	//Get the raw data from the class, like this: Myvar2.getList(); it returns
	//the copy of the data assigned by setList.
	public static ArrayList<ArrayList<ArrayList<Double>>> getList(){
		// Returns the stored list itself. Changes made through it do not update any of the
		// computed statistics until setList is called again.
		return dData;
	}
	//Returns a single element of the data.
	public static double getElement(int i_row, int i_col, int i_sam){
		return dData.get(i_row).get(i_col).get(i_sam);
	}
	//Calculate every spot's sample size and store it in the "iSpotSize" variable.
	private static void findSampleSize(){
		//We have iRowSu rows and iColSu columns of spots, so we'll need arrays of iRowSu*iColSu elements.
		iSpotSize = new int[iRowSu][iColSu];
		//Use LOOP to calculate the size of the complete double array.
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				iSpotSize[i][j] = dData.get(i).get(j).size();
			}
		}
	}
	//Get the double array size of any spot (the i row j column one).
	public static int getSpotSize(int i_row, int i_col){
		// Every getter reads arrays built by setList; called before it, they throw
		// NullPointerException.
		return iSpotSize[i_row][i_col];
	}
	//The same concept to find total size of every row. We just need to sum up the spots' size
	//along every row.
	private static void findRowSize(){
		//Initialize the row size array.
		iRowSize = new int[iRowSu];
		for(int i=0;i<iRowSu;i++){
			iRowSize[i] = 0;
		}
		for(int r=0;r<iRowSu;r++){
			for(int c=0;c<iColSu;c++){
				iRowSize[r] += iSpotSize[r][c];
			}
		}
	}
	//return the total sizes of the rows.
	public static int getRowSize(int i_row){
		return iRowSize[i_row];
	}
	//Calculate the sizes of the columns.
	private static void findColSize(){
		iColSize = new int[iColSu];
		//Initialize
		for(int i=0;i<iColSu;i++){
			iColSize[i] = 0;
		}
		//Calculate.
		for(int c=0;c<iColSu;c++){
			for(int r=0;r<iRowSu;r++){
				iColSize[c] += iSpotSize[r][c];
			}
		}
	}
	//Get any column size.
	public static int getColSize(int i_col){
		return iColSize[i_col];
	}
	private static void findTolSize(){
		iTotSize = 0;
		//The total size of all the data is equal to the sum of all the row sizes.
		for(int i=0;i<iRowSu;i++){
			iTotSize += iRowSize[i];
		}
	}
	public static int getTotSize(){
		return iTotSize;
	}
	//Sum up every spot's values.
	private static void findSpotSum(){
		//A 2-D array for spot sums
		dSpotSum = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				dSpotSum[i][j] = 0;
				for(int k=0;k<iSpotSize[i][j];k++){
					dSpotSum[i][j] += dData.get(i).get(j).get(k);
				}
			}
		}
	}
	//Get the summary of a spot.
	public static double getSpotSum(int i_row, int i_col){
		return dSpotSum[i_row][i_col];
	}
	//Find spot mean value by mean = SUM/SIZE
	private static void findSpotMean(){
		dSpotMean = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				// An empty spot gives 0.0 / 0.0 = NaN here, and that NaN then carries into its
				// SSD, variance and SD.
				dSpotMean[i][j] = (double) dSpotSum[i][j] / (double) iSpotSize[i][j];
			}
		}
	}
	//Get spot mean value
	public static double getSpotMean(int i_row, int i_col){
		return dSpotMean[i_row][i_col];
	}
	//Spot sum square: the sum of squared scores
	private static void findSpotSS(){
		dSpotSS = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				dSpotSS[i][j] = 0;
				for(int k=0;k<iSpotSize[i][j];k++){
					// These are raw squares, not deviations. For 2, 4 and 6 the result is 4 + 16 +
					// 36 = 56, while the SSD is 8.
					dSpotSS[i][j] += Math.pow(dData.get(i).get(j).get(k), 2);
				}
			}
		}
	}
	//Get spot SS value
	public static double getSpotSS(int i_row, int i_col){
		return dSpotSS[i_row][i_col];
	}
	//Sum of squared deviations
	private static void findSpotSSD(){
		dSpotSSD = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				dSpotSSD[i][j] = 0;
				for(int k=0;k<iSpotSize[i][j];k++){
					// This uses dSpotMean, so findSpotMean must already have run.
					dSpotSSD[i][j] += Math.pow(dData.get(i).get(j).get(k)-dSpotMean[i][j], 2);
				}
			}
		}
	}
	//Get SSD value
	public static double getSpotSSD(int i_row, int i_col){
		return dSpotSSD[i_row][i_col];
	}
	//Variance
	private static void findSpotVar(){
		dSpotVar = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				// This divides by n - 1, so it is the sample variance. For values 2, 4 and 6 the
				// mean is 4, the SSD is 8, the variance is 8 / 2 = 4 and the SD is 2. With one
				// value it gives 0 / 0 = NaN.
				dSpotVar[i][j] = dSpotSSD[i][j] / ((double) iSpotSize[i][j] - 1);
			}
		}
	}
	//Get variance value
	public static double getSpotVar(int i_row, int i_col){
		return dSpotVar[i_row][i_col];
	}
	//SD
	private static void findSpotSD(){
		dSpotSD = new double[iRowSu][iColSu];
		for(int i=0;i<iRowSu;i++){
			for(int j=0;j<iColSu;j++){
				dSpotSD[i][j] = Math.sqrt(dSpotVar[i][j]);
			}
		}
	}
	//Get SD value
	public static double getSpotSD(int i_row, int i_col){
		return dSpotSD[i_row][i_col];
	}
	//Calculate group row summary by simply adding up the spots' summaries in every row together.
	private static void findRowSum(){
		dRowSum = new double[iRowSu];
		for(int j=0;j<iRowSu;j++){
			dRowSum[j] = 0;
			for(int i=0;i<iColSu;i++){
				dRowSum[j] += dSpotSum[j][i];
			}
		}
	}
	//Get a single row summary
	public static double getRowSum(int i_row){
		return dRowSum[i_row];
	}
	//Calculate column summary the same as above.
	private static void findColSum(){
		dColSum = new double[iColSu];
		for(int j=0;j<iColSu;j++){
			dColSum[j] = 0;
			for(int i=0;i<iRowSu;i++){
				dColSum[j] += dSpotSum[i][j];
			}
		}
	}
	//Get column summary
	public static double getColSum(int i_col){
		return dColSum[i_col];
	}
	//Same method for total summary
	private static void findTotSum(){
		dTotSum = 0;
		for(int i=0;i<iRowSu;i++){
			dTotSum += dRowSum[i];
		}
	}
	//Get total summary (one number)
	public static double getdTotSum(){
		return dTotSum;
	}
	//Calculate row means by dividing row sums by row size
	private static void findRowMean(){
		dRowMean = new double[iRowSu];
		for(int i=0;i<iRowSu;i++){
			// This is weighted by sample counts, not the mean of spot means. For spots with sum 6
			// over 3 values and sum 10 over 2 values, the result is 16 / 5 = 3.2, not (2 + 5) / 2
			// = 3.5. An empty row gives NaN.
			dRowMean[i] = (double) dRowSum[i] / (double) iRowSize[i];
		}
	}
	//Get any row's mean value
	public static double getRowMean(int i_row){
		return dRowMean[i_row];
	}
	//Calculate column means
	private static void findColMean(){
		dColMean = new double[iColSu];
		for(int i=0;i<iColSu;i++){
			// Weighted the same way as the row means, and an empty column gives NaN.
			dColMean[i] = (double) dColSum[i] / (double) iColSize[i];
		}
	}
	//Get any column's mean
	public static double getColMean(int i_col){
		return dColMean[i_col];
	}
	//Calculate total mean
	private static void findTotMean(){
		// Gives NaN when no samples were loaded at all.
		dTotMean = dTotSum / (double) iTotSize;
	}
	//Get the total mean
	public static double getdTotMean(){
		return dTotMean;
	}
}
