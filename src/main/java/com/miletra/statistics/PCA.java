package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * This dialog reads the PCA options and writes the full PCA report as text to the result tab.
 */
public class PCA extends DialogFragment {

	// Private fields for global use within Class
	// Declare & initialise variables
	// ---------------------------------------------//
	private int groupCount; // group count
	private int sampleSize; // sample size

	private double[][] dData; // dData[g][i] to hold data values
	private double[][] dDataOri;
	// result for each group
	private double[] dMean, dSD, dProp, dCumul; // mean, sd,
												// proportion,
												// cumulative proportion
	private double[] eVal; // eigenvalues (d precision)
	private double[] dMin, dMax; // min and max values of groups and
									// rows
	private double[][] covarianceMatrix, correlationMatrix, eVec; // covariance matrix, correlation matrix, eigenvector

	private double[][] eigenResult;
	private double[][] dPC;

	private int jSuggest = 1;
	// boolean variables
	private boolean bZscore, bCorrelation;

	// Controls on PCA dialog
	private RadioButton radioZscore, radioCorrelation;
	EditText etPC; // type in text
	private int pcCount; // for number of principle components

	private RadioGroup firstRadioGroup, secondRadioGroup;

	private double epsilon = 0.0000000001;
	LayoutInflater inflater;
	View dialogView;

	/**
	 * This class shows PCA dialog.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		inflater = getActivity().getLayoutInflater();
		dialogView = inflater.inflate(R.layout.dialog_pca, null);
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView)
				// Add action buttons
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						radioZscore = (RadioButton) dialogView
								.findViewById(R.id.radioWithZscores);
						if (radioZscore.isChecked()) {
							bZscore = true;
						} else {
							bZscore = false;
						}
						radioCorrelation = (RadioButton) dialogView
								.findViewById(R.id.radioWithCorrelation);
						if (radioCorrelation.isChecked()) {
							bCorrelation = true;
						} else {
							bCorrelation = false;
						}
						// get number of PCs
						etPC = (EditText) dialogView
								.findViewById(R.id.howmanypc);
						String sPC = etPC.getText().toString();
						sPC = Myfu.changeFractionIntoDecimal(sPC);
						// check whether comma is used as a decimal separator
						if(Myfu.isCommaAsDecimalSeparator()) {
							// Double.valueOf accepts only '.' as the decimal separator, so a comma
							// is converted before parsing.
							sPC = sPC.replace(',', '.');
						}
						//
						try {
							double pc = Double.valueOf(sPC);
							// Fractional input is rounded, so "2.6" gives 3. Text that cannot be
							// parsed falls back to 2.
							pcCount = (int) Math.round(pc);
						} catch (NumberFormatException nfe) {
							pcCount = 2;
						}

						startPCA();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		//
		return builder.create();
	}

	// startPCA
	public void startPCA() {
		// Check eligibility
		if (!isDataOK()) {
			String sData = showDataError();
			// show on Result Tab
			MainActivity.tvResult.setText(sData);
		} else {
			String sData = makePCA();
			// show on Result Tab
			MainActivity.tvResult.setText(sData);
		}
		//
		MainActivity.mViewPager.setCurrentItem(2);
		//
	}

	// isDataOK() checks whether data entered are OK for PCA or not...
	private boolean isDataOK() {
		boolean bOK = true;
		// Check data eligibility
		if (!Myread.checkEligibility(MainActivity.etData.getText().toString())) {
			// If the data fails the eligibility check, the method returns before any groups are
			// counted.
			return false;
		}
		//
		// PCA must have at least 2 group
		int gCount = Myvar.getGroupSu();
		if (gCount < 2) {
			bOK = false;
		}
		// PCA needs to see if all group has the same sample size
		for (int g = 0; g < Myvar.getGroupSu(); g++) {
			// Every group is compared with group 0 because the data is stored as a rectangular
			// [group][sample] array, and the covariance pairs values by sample index.
			if (Myvar.getSampleSize(0) != Myvar.getSampleSize(g)) {
				bOK = false;
				return bOK;
			}
		} // end of for g
		//
		return bOK;
	} // end of isDataOK

	// showDataError() shows error message
	private String showDataError() {
		String sText = "";
		sText += "PRINCIPAL COMPONENT ANALYSIS" + "\r\n";
		sText += "\r\n";
		sText += "Principal Component Analysis, PCA, reduces the number of observed variables to a smaller number of principal components which account for most of the variance of the observed variables. It is used when variables are highly correlated and tries to re-express the data as a sum of uncorrelated components. PCA is a powerful tool for analysing data. The other main advantage of PCA is that once you have found these patterns in the data, and you compress the data by reducing the number of dimensions, without much loss of information." + "\r\n";
		sText += "\r\n";
		sText += "For PCA, the following can be an acceptable data format:" + "\r\n";
		sText += "\r\n";
		String sSample = "";
		sSample += "Popul = (5.935 1.523 2.599 4.009 4.687 8.044 2.766 6.538 6.451 3.314 3.777 1.53 2.768 6.585)" + "\r\n";
		sSample += "SchYrs = (14.2 13.1 12.7 15.2 14.7 15.6 13.3 17 12.9 12.2 13 13.8 13.6 14.9)" + "\r\n";
		sSample += "Employ = (2.265 0.597 1.237 1.649 2.312 3.641 1.244 2.618 3.147 1.606 2.119 0.798 1.336 2.763)" + "\r\n";
		sSample += "Health = (2.27 0.75 1.11 0.81 2.5 4.51 1.03 2.39 5.52 2.18 2.83 0.84 1.75 1.91)" + "\r\n";
		sSample += "HomeVal = (2.91 2.62 1.72 3.02 2.22 2.36 1.97 1.85 2.01 1.82 1.8 4.25 2.64 3.17)" + "\r\n";
		// check whether comma is used as a decimal separator (sample data only)
		if(Myfu.isCommaAsDecimalSeparator()) {
			// Only the sample rows are converted, so the periods in the explanation text stay as
			// they are.
			sSample = sSample.replace('.', ',');
		}
		sText += sSample;
		sText += "\r\n";
		sText += "\r\n";
		//
		return sText;
	} // end of showDataError

	// make everything together
	public String makePCA() {
		// set dimensions
		setReDim();
		// Copy data
		copyData(); // transfer to dData
		String sData = "";
		sData += Mysu.showDataTableAll("DATA", dData);
		// Mean and SD
		sData += showMeanSd();
		if (bZscore) {
			// make Z scores
			makeZdata();
			sData += Mysu.showDataTableAll("STANDARDIZED DATA (Z-SCORES)", dData);
		} else {
			makeDifference(); // (x - Mean)
			sData += Mysu.showDataTableAll("DATA ADJUST (X - Mu)", dData);
		}
		//
		if (bCorrelation) {
			findCorrelation();
			sData += showCorrelation();
		} else {
			findCovariance();
			sData += showCovariance();
		}
		//
		findEigenValueAndVector();
		sData += showEigenvalues();
		sData += showScreePlot();
		sData += showEigenvector();
		sData += suggestPrinName();
		//
		findPC(); // find principle components
		sData += showPC();
        sData += showPC2();
		sData += showScatterPlotForPC();
		//
		return sData;
		// Done
	}// end of makePCA

	// set dimensions for arrays
	private void setReDim() {
		int groupCount = Myvar.getGroupSu(); // number of rows
		this.groupCount = groupCount;
		// store mean and sd for each group
		dMean = new double[groupCount];
		dSD = new double[groupCount];
		dMin = new double[groupCount];
		dMax = new double[groupCount];
		//
		covarianceMatrix = new double[groupCount][groupCount];
		correlationMatrix = new double[groupCount][groupCount];
		eigenResult = new double[groupCount + 1][groupCount + 1];
		eVec = new double[groupCount][groupCount];
		eVal = new double[groupCount];
		//
		if(pcCount > groupCount) {
			pcCount = groupCount; 
		}
	} // end of setReDim()

	// copy data Myvar.getElement to dData used for future
	private void copyData() {
		int sampleSize = Myvar.getSampleSize(0);
		this.sampleSize = sampleSize;
		dDataOri = new double[groupCount][sampleSize];
		dData = new double[groupCount][sampleSize];
		for (int g = 0; g < groupCount; g++) {
			for (int i = 0; i < sampleSize; i++) {
				dDataOri[g][i] = Myvar.getElement(g, i);
				dData[g][i] = Myvar.getElement(g, i);
			}
		}
	} // end of copyData

	// get mean and sd and show
	// Mean and SD
	private String showMeanSd() {
		String sText = "";
		for (int g = 0; g < groupCount; g++) {
			dMean[g] = Myvar.getSampleMean(g);
			dSD[g] = Myvar.getSampleSD(g);
		} // end of for g
		// show
		sText += "MEAN AND SAMPLE SD" + "\r\n";
		sText += "\r\n";
		sText += "  Gr       Mean         SD" + "\r\n";
		sText += " -------------------------" + "\r\n";
		for (int g = 0; g < groupCount; g++) {
			sText += Myfu.wJR(4, g + 1) + " ";
			sText += Myfu.wR(10, 4, dMean[g]) + " ";
			sText += Myfu.wR(10, 4, dSD[g]) + "\r\n";
		} // end of for g
		sText += " -------------------------" + "\r\n";
		sText += "\r\n";
		sText += "\r\n";
		// done
		return sText;
	} // end of showMeanSd()

	// makeZdata() converts x to Z values
	// STANDARDIZED DATA (Z-SCORES)
	private void makeZdata() {
		// Find Z-scores
		for (int g = 0; g < groupCount; g++) {
			for (int i = 0; i < sampleSize; i++) {

				// An SD within 1e-10 of zero counts as zero. Such a group's values are set to
				// 0 (they all equal the mean) instead of being divided.
				if(Math.abs(dSD[g]) < epsilon) {
					dData[g][i] = 0;
					//
				} else {
					dData[g][i] = (dData[g][i] - dMean[g]) / dSD[g];
				}
			} // end of for i
		} // end of for g

		// Adjust dMean and dSD to get min and max
		// m = 0, SD = 1
		for (int g = 0; g < groupCount; g++) {
			// Once standardized, every group has mean 0 and SD 1. Resetting the arrays lets the
			// correlation and covariance code subtract a mean of 0 from the adjusted data.
			dMean[g] = 0;
			dSD[g] = 1;
		}
		// find max and min
		for (int g = 0; g < groupCount; g++) {
			// The minimum and maximum start from the first sample, so at least one sample is
			// required.
			dMin[g] = dData[g][0];
			dMax[g] = dData[g][0];
			//
			for (int i = 0; i < sampleSize; i++) {
				if (dData[g][i] < dMin[g]) {
					dMin[g] = dData[g][i];
				} else if (dData[g][i] > dMax[g]) {
					dMax[g] = dData[g][i];
				}
			}
		} // end of for g
	} // end of makeZdata

	private void makeDifference() {
		// Make x - Mean
		for (int g = 0; g < groupCount; g++) {
			for (int i = 0; i < sampleSize; i++) {
				dData[g][i] = dData[g][i] - dMean[g];
			} // end of for i
		} // end of for g
			// Adjust dMean to get min and max
			// m = 0
		for (int g = 0; g < groupCount; g++) {
			// After centering the mean is 0, so later steps that subtract dMean leave the data
			// unchanged.
			dMean[g] = 0;
		}
		// find max and min
		for (int g = 0; g < groupCount; g++) {
			dMin[g] = dData[g][0];
			dMax[g] = dData[g][0];
			//
			for (int i = 0; i < sampleSize; i++) {
				if (dData[g][i] < dMin[g]) {
					dMin[g] = dData[g][i];
				} else if (dData[g][i] > dMax[g]) {
					dMax[g] = dData[g][i];
				}
			}
		} // end of for g
	} // end of makeDifference

	// compute correlation coefficients to store in correlationMatrix
	private void findCorrelation() {
		double r;
		double s1, s2, s3;

		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < groupCount; j++) {
				s1 = 0.0;
				s2 = 0.0;
				s3 = 0.0;
				for (int k = 0; k < sampleSize; k++) {
					s3 += (dData[i][k] - dMean[i]) * (dData[j][k] - dMean[j]);
					s1 += Math.pow(dData[i][k] - dMean[i], 2);
					s2 += Math.pow(dData[j][k] - dMean[j], 2);
				}
				// The n - 1 factors of covariance and SD cancel here, so the sums of squares are
				// used directly. The diagonal entries come out as 1.
				r = s3 / Math.sqrt(s1) / Math.sqrt(s2);
				//
				correlationMatrix[i][j] = r;
			} // end of for j
		} // end of for i
	} // end of findCorrelation

	private String showCorrelation() {
		String sText = "";
		int len = 5;
		//
		sText += "CORRELATION MATRIX" + "\r\n";
		sText += "\r\n";
		// header
		sText += "     |";
		for (int g = 0; g < groupCount; g++) {
			sText += Myfu.wSR(len + 2, "Gr" + (g + 1));
		}
		sText += "\r\n";
		sText += "-----+";
		for (int g = 0; g < groupCount; g++) {
			sText += "-------";
		}
		sText += "\r\n";
		// body
		for (int g1 = 0; g1 < groupCount; g1++) {
			sText += " Gr" + (g1 + 1) + " |";
			for (int g2 = 0; g2 < groupCount; g2++) {
				sText += Myfu.wRR(len + 2, 3,
						correlationMatrix[g1][g2]);
			}
			sText += "\r\n";
		}
		sText += "\r\n";
		//
		sText += "\r\n";
		//
		return sText;
	} // end of showCorrelation

	private void findCovariance() {
		double s3;
		for (int g1 = 0; g1 < groupCount; g1++) {
			for (int g2 = 0; g2 < groupCount; g2++) {
				s3 = 0;
				for (int k = 0; k < sampleSize; k++) {
					s3 += (dData[g1][k] - dMean[g1]) * (dData[g2][k] - dMean[g2]);
				}
				// Sample covariance divides by n - 1. Example: centred values (-1, 1) and (-2, 2)
				// give 4 / 1 = 4.
				covarianceMatrix[g1][g2] = s3 / (sampleSize - 1);
			} // end of for g2
		} // end of for g1
	} // end of findCovariance()

	// COVARIANCE MATRIX
	private String showCovariance() {
		String sText = "";
		int len = 5;
		//
		sText += "COVARIANCE MATRIX" + "\r\n";
		sText += "\r\n";
		// header
		sText += "     |";
		for (int g = 0; g < groupCount; g++) {
			sText += Myfu.wSR(len + 2, "Gr" + (g + 1));
		}
		sText += "\r\n";
		sText += "-----+";
		for (int g = 0; g < groupCount; g++) {
			sText += "-------";
		}
		sText += "\r\n";
		// body
		for (int g1 = 0; g1 < groupCount; g1++) {
			sText += " Gr" + (g1 + 1) + " |";
			for (int g2 = 0; g2 < groupCount; g2++) {
				sText += Myfu.wRR(len + 2, 3,
						covarianceMatrix[g1][g2]);
			}
			sText += "\r\n";
		}
		sText += "\r\n";
		//
		sText += "\r\n";
		//
		return sText;
	} // end of showCovariance()

	// EIGENVALUES (in descending order)
	// make a copy of either covarianceMatrix or correlationMatrix
	private void findEigenValueAndVector() {
		double[][] tempM = new double[groupCount][groupCount];
		// copy
		if (bCorrelation) {
			for (int g1 = 0; g1 < groupCount; g1++) {
				for (int g2 = 0; g2 < groupCount; g2++) {
					tempM[g1][g2] = correlationMatrix[g1][g2];
				}
			}
		} else {
			for (int g1 = 0; g1 < groupCount; g1++) {
				for (int g2 = 0; g2 < groupCount; g2++) {
					tempM[g1][g2] = covarianceMatrix[g1][g2];
				}
			}
		} // end of else
			//
		// Find eigenvalues and vectors:
		// row 0 holds the eigenvalues, rows 1.. the eigenvectors (1-based)
		eigenResult = Mymat.jacobi_eigenvalue(tempM);
		// assign eigenvectors
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < groupCount; j++) {
				eVec[i][j] = eigenResult[i + 1][j + 1];
			}
		}

		// assign eigenvalues
		for (int i = 0; i < groupCount; i++) {
			eVal[i] = eigenResult[0][i + 1];
		}

	}

	private String showEigenvalues() {
		String[] sStar = new String[groupCount];
		//
		dProp = new double[groupCount];
		dCumul = new double[groupCount];

		//
		final double TOTAL = 0.8; // Total is 0.8 (80%)

		// find total
		double dProp0 = 0;
		double total = 0;
		for (int g = 0; g < groupCount; g++) {
			total += eVal[g]; // sum of eigenvalues
		}
		// Find proportion
		dProp0 = eVal[0] / total;
		dProp[0] = dProp0; // proportion of the eigenvalue 1
		dCumul[0] = dProp0; // cumulative prop. of the eigenvalue 1
		// find proportion and cumulative prop. of other eigenvalues
		for (int g = 1; g < groupCount; g++) {
			dProp0 = eVal[g] / total;
			dProp[g] = dProp0; // proportion of the eigenvalue g
			dCumul[g] = dProp0 + dCumul[g - 1]; // cumulative prop. of the
												// eigenvalue g
		} // end of for g

		// add * to find the position of eigenvalue for PCA
		for (int g = 0; g < groupCount - 1; g++) {
			if (dCumul[g] < TOTAL) {
				sStar[g] = "*";
				sStar[g + 1] = "*";

			} else {
				sStar[g + 1] = " ";
			}
		} // end of for g
		sStar[0] = "*";
		// find that starts " " first...
		for (int g = 0; g < groupCount; g++) {
			if (sStar[g] == " ") {
				jSuggest = g;
				break;
			}
		} // end of for g

		//
		String sText = "";
		sText += "EIGENVALUES (in descending order)" + "\r\n";
		sText += "\r\n";
		sText += " No    Eigen     Prop   CumulP  " + "\r\n";
		sText += " -------------------------------" + "\r\n";
		for (int g = 0; g < groupCount; g++) {
			sText += Myfu.wJR(3, g + 1) + " ";
			sText += Myfu.wR(8, 4,
					eVal[g]) + " ";
			sText += Myfu.wR(8, 4,
					dProp[g]) + " ";
			sText += Myfu.wR(8, 4,
					dCumul[g]) + " ";
			sText += sStar[g];
			sText += "\r\n";
		} // end of for g
		sText += " -------------------------------" + "\r\n";
		sText += " Sum" + Myfu.wR(8, 4,
				total) + "\r\n";
		sText += "\r\n";
		//
		sText += "\r\n";
		//
		return sText;
	} // end of showEigenvalues

	//
	// Scree Plot
	private String showScreePlot() {
		int i, j, k;
		int width = groupCount * 4 + 4;
		String[][] s = new String[21][width];
		double d;
		double e = 4; // interval of eVal[0]
		//
		// blanks
		for (i = 0; i < 21; i++) {
			for (j = 0; j < width; j++) {
				s[i][j] = " ";
			}
		}
		// a number
		e = eVal[0] / e;
		e = (int) e + 1;
		//
		for (i = 0; i < groupCount; i++) {
			d = eVal[i] * 21 / 5 / e;
			j = (int) d;
			// The component number is written at column i*4+1, which matches the '+' ticks on the
			// bottom axis. Numbers past 10 wrap back to 1.
			s[j][i * 4 + 1] = Integer.toString(i % 10 + 1);
		}
		//
		String sText = "";
		sText += "SCREE PLOT OF EIGENVALUES" + "\r\n";
		sText += "\r\n";
		for (j = 20; j >= 0; j--) {
			if (j % 4 == 0) {
				k = j / 4 * (int) e;
				sText += Myfu.wJR(3, k) + "+";
			} else {
				sText += "   |";
			}
			//
			for (i = 0; i < width; i++) {
				sText += s[j][i];
			}
			sText += "\r\n";
		}
		//
		sText += "    ";
		for (i = 0; i < width; i++) {
			// Ticks fall at columns 1, 5, 9, and so on, the same columns used for the component
			// marks.
			if ((i + 3) % 4 == 0) {
				sText += "+";
			} else {
				sText += "-";
			}
		} // end of for i
		sText += "\r\n";
		//
		sText += "\r\n";
		sText += "     Component Numbers" + "\r\n";
		sText += "\r\n";
		//
		sText += "\r\n";
		return sText;
	} // end of showScreePlot

	private String showEigenvector() {
		//
		String sText = "";
		sText += "EIGENVECTORS" + "\r\n";
		sText += "\r\n";

		//
		for (int i = 0; i < groupCount; i++) {
			sText += "  For eigenvalue = "
					+ Myfu.wD(eVal[i]) + "\r\n";
			//
			for (int j = 0; j < groupCount; j++) {
				// An eigenvector's sign is arbitrary, so each one is listed together with its
				// negation. showPC2 does the same for the component scores.
				sText += "    [ "
						+ Myfu.wRR(7, 4, eVec[j][i])
						+ " ] ";
				if (j == 0) {
					sText += " or ";
				} else {
					sText += "    ";
				}
				sText += "[ "
						+ Myfu.wRR(7, 4, -1.0 * eVec[j][i])
						+ " ] ";
				sText += "\r\n";
			} // end of for j
			sText += "\r\n";
		}
		sText += "\r\n";
		//
		return sText;
	} // end of showEigenvector()

	private String suggestPrinName() {
		int i, j, k;
		//
		double[][] eVecTemp = new double[groupCount][groupCount];
		String[][] eVecGroupNum = new String[groupCount][groupCount];
		double temp;
		// Copy to eVecTemp
		for (i = 0; i < groupCount; i++) {
			for (j = 0; j < groupCount; j++) {
				eVecTemp[i][j] = eVec[i][j];
				eVecGroupNum[j][i] = "Gr" + (j + 1);
			}
		} // end of for i

		// sort
		for (i = 0; i < groupCount; i++) {
			for (j = 0; j < groupCount - 1; j++) {
				for (k = j + 1; k < groupCount; k++) {
					if (Math.abs(eVecTemp[j][i]) < Math.abs(eVecTemp[k][i])) {
						temp = eVecTemp[j][i];
						eVecTemp[j][i] = eVecTemp[k][i];
						eVecTemp[k][i] = temp;
						//
						String sTemp = eVecGroupNum[j][i];
						eVecGroupNum[j][i] = eVecGroupNum[k][i];
						eVecGroupNum[k][i] = sTemp;
					}
				} // end of for k
			} // end of for j
		} // end of for i
			//
		String sText = "";
		sText += "GUIDE FOR NAMING THE PRICIPAL COMPONENTS" + "\r\n";
		sText += "\r\n";
		for (i = 0; i < groupCount; i++) {
			sText += "  PC" + (i + 1) + ": ";
			for (j = 0; j < groupCount; j++) {
				// A leading minus marks a loading that is negative after sorting.
				if (eVecTemp[j][i] < 0) {
					sText += "-";
				}
				sText += eVecGroupNum[j][i];
				if (j < groupCount - 1) {
					sText += " > ";
				}
			} // end of for j
			sText += "\r\n";
		} // end of for i
		sText += "\r\n";
		sText += "\r\n";
		//
		//
		return sText;
	} // end of suggestPrinName

	private void findPC() {
		// make proper storage
		int groupCount = this.groupCount;
		int sampleSize = this.sampleSize;
		//
		dPC = new double[groupCount][sampleSize];
		// calculate dPC
		double sum;
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < sampleSize; j++) {
				sum = 0.0;
				for (int k = 0; k < groupCount; k++) {
					// The score of sample j on component i projects that sample onto eigenvector
					// column i. dData has already been centred or standardized at this point, so
					// the scores are relative to the group means.
					sum += eVec[k][i] * dData[k][j];
				}
				dPC[i][j] = sum;
			}
		}
		//
	} // end of findPC

	private String showPC() {
		final int len = 6;
		final int ndigit = 3;
		// Print out
		//
		String sText = "";
		sText += "PRINCIPAL COMPONENTS" + "\r\n";
		sText += "\r\n";
		// header
		sText += "  ID";
		for (int i = 0; i < groupCount; i++) {
			sText += "    PC" + (i + 1);
		}
		sText += "\r\n";
		sText += " ---";
		for (int i = 0; i < groupCount; i++) {
			sText += "-------";
		}
		sText += "\r\n";
		// body
		for (int j = 0; j < sampleSize; j++) {
			sText += Myfu.wJR(4, j + 1);
			for (int i = 0; i < groupCount; i++) {
				sText += Myfu.wRR(len + 1, ndigit,
						dPC[i][j]);
			}
			sText += "\r\n";
		}
		sText += "\r\n";
		// tail
		sText += " ---";
		for (int i = 0; i < groupCount; i++) {
			sText += "-------";
		}
		sText += "\r\n";
		sText += "  P ";
		for (int i = 0; i < groupCount; i++) {
			sText += Myfu.wRR(len + 1, ndigit, dProp[i]);
		}
		sText += "\r\n";
		sText += "  CP";
		for (int i = 0; i < groupCount; i++) {
			sText += Myfu.wRR(len + 1, ndigit, dCumul[i]);
		}
		sText += "\r\n";
		sText += "\r\n";
		sText += "  P : Proportion" + "\r\n";
		sText += "  CP: Cumulative Proportion" + "\r\n";
		//
		sText += "\r\n";
		//
		return sText;
	} // end of showPC


   private String showPC2() {
        String sText = "";
        sText += "TRANSFORMED DATA SET"
                + "\r\n";
        // jSuggest is set by showEigenvalues, which makePCA runs before this.
        sText += "(You may use first " + jSuggest + " data set.)" + "\r\n";
        sText += "\r\n";
        //
        for (int i = 0; i < groupCount; i++) {
            sText += "PC" + (i + 1) + ": "
                    + Myfu.wDD(1, dProp[i] * 100)
                    + "% information" + "\r\n";
            sText += "(";
            for (int j = 0; j < sampleSize; j++) {
                sText += " " + Myfu.wD(dPC[i][j]);

            }
            sText += " )" + "\r\n";
            //
            sText += "  or" + "\r\n";
            sText += "(";
            for (int j = 0; j < sampleSize; j++) {
                sText += " "
                        + Myfu.wD(-1.0 * dPC[i][j]);
            }
            sText += " )" + "\r\n";
            //
            sText += "\r\n";
        }
        sText += "\r\n";
        //
        return sText;
    } // end of showPC2

    private String showScatterPlotForPC() {
		String sText = "";
		//
		double[][] xy = new double[2][sampleSize];
		//
		
		if(pcCount > groupCount || pcCount < 2) {
			pcCount = 2;
		}

		for (int g = 0; g < pcCount - 1; g++) {
			for (int i = 0; i < sampleSize; i++) {
				// The single xy buffer is refilled for each pair before it is plotted.
				xy[0][i] = dPC[g][i];
				xy[1][i] = dPC[g + 1][i];
			} // end of for i
			sText += arrayScatterPlot(xy, g, g + 1);
		} // end of for g
		return sText;
	} // end of showScatterPlotForPC

	private String arrayScatterPlot(double[][] xy, int xPC, int yPC) {
		// store x.y coordinate for *
		int[][] map = new int[18][34];
		// cell[][] to store the characters of the plot
		String[][] cell = new String[18][34];
		//
		double xMin, xMax;
		double yMin, yMax;
		double xyMax;
		double xyMin;
		int xy10;
		double xw, yw;
		//
		// part 1 locate * on map
		// initiate 'map' with 0's
		for (int i = 0; i <= 16; i++) {
			for (int j = 0; j <= 32; j++) {
				map[i][j] = 0;
			}
		} // end of for i
			// find x min and x max
		xMin = xy[0][0];
		xMax = xy[0][0];
		for (int i = 0; i < sampleSize; i++) {
			if (xy[0][i] < xMin) {
				xMin = xy[0][i];
			} else if (xy[0][i] > xMax) {
				xMax = xy[0][i];
			}
		}
		// find y min and y max
		yMin = xy[1][0];
		yMax = xy[1][0];
		for (int i = 0; i < sampleSize; i++) {
			if (xy[1][i] < yMin) {
				yMin = xy[1][i];
			} else if (xy[1][i] > yMax) {
				yMax = xy[1][i];
			}
		}
		if (xMax > yMax) {
			xyMax = xMax;
		} else {
			xyMax = yMax;
		}
		if (xMin < yMin) {
			xyMin = xMin;
		} else {
			xyMin = yMin;
		}
		//
		xyMin = (int) Math.floor(xyMin);
		xyMax = (int) Math.ceil(xyMax);
		// Now y min = x min and y max = x max
		if (Math.abs(xyMin) > Math.abs(xyMax)) {
			xyMax = Math.abs(xyMin);
		} else {
			xyMin = -1.0 * Math.abs(xyMax);
		}
		// Both axes share one value range, split into 33 column steps and 17 row steps. For the
		// range -3 to 3, xw is 6/33 and yw is 6/17.
		xw = xyMax - xyMin;
		xy10 = 33;
		//
		xw = xw / xy10;
		yw = (xyMax - xyMin) / 17;
		// putting x on map
		for (int i = 0; i < sampleSize; i++) {
			int m = (int) ((xy[0][i] - xyMin) / xw);
			int n = (int) ((xy[1][i] - xyMin) / yw);
			// If a point falls past either upper bound, both indexes move to the corner cell (33,
			// 17). map is sized 18 by 34 so that this index stays inside the array.
			if ((m > xy10) || (n > 17)) {
				m = xy10;
				n = 17;
			}
			map[n][m] = i + 1;
		} // end of for i
		//
		// fill cell with blanks
		for (int i = 0; i < 17; i++) {
			for (int j = 0; j < 33; j++) {
				cell[i][j] = " ";
			}
		}
		// add 17 | (vertical axis)
		for (int i = 0; i < 17; i++) {
			cell[i][16] = "|";
		}
		// next; add 33 _ (horizontal axis)
		for (int j = 0; j < 33; j++) {
			cell[8][j] = "-";
		}
		// add + at row 8
		cell[8][16] = "+";
		//
		// Put every data on cell (* for every sample case)
		for (int i = 0; i < 17; i++) {
			for (int j = 0; j < 33; j++) {
				if (map[i][j] > 0) {
					cell[i][j] = "*";
				}
			} // end of for j
		} // end of for i
			// Put each group's eigenvector loadings on cell marked as A, B, C
		for (int i = 0; i < groupCount; i++) {
			double d = eVec[i][xPC] + 1.0;
			int n = (int) Math.round(xy10 * d / 2.0);
			d = eVec[i][yPC] + 1.0;
			int m = (int) Math.round(17 * d / 2.0);
			//
			if (n > 32) {
				n = 32;
			}
			if (n < 0) {
				n = 0;
			}
			if (m > 16) {
				m = 16;
			}
			if (m < 0) {
				m = 0;
			}
			cell[m][n] = Character.toString((char) (i + 65));
		} // end of for i
			// origin
		cell[8][16] = "+";
		//
		// plot off map
		//
		int iPCx = xPC + 1;
		int iPCy = yPC + 1;
		String sText = "";
		sText += "PRINCIPAL COMPONENTS ANALYSIS (PC" + iPCx + " VS. PC" + iPCy + ")"
				+ "\r\n";
		sText += "\t\n";
		sText += "   +-------+-------+-------+-------+" + "\r\n";
		//
		for (int i = 16; i > -1; i--) {
			if (i % 4 == 0) {
				sText += "  +";
			} else {
				sText += "  |";
			}
			for (int j = 0; j < 33; j++) {
				sText += cell[i][j];
			} // end for j
			if (i % 4 == 0) {
				sText += "+";
			} else {
				sText += "|";
			}
			sText += "\r\n";
		} // end of for int i
		sText += "   +-------+-------+-------+-------+" + "\r\n";
		// show P.C. axis and labels
		sText += "\r\n";
		sText += "  PC" + iPCx + ": horizontal(X) axis" + "\r\n";
		sText += "  PC" + iPCy + ": vertical(Y) axis" + "\r\n";
		sText += "  Each * represents the subjects." + "\r\n";
		sText += "\r\n";
		for (int g = 0; g < groupCount; g++) {
			String c = Character.toString((char) (g + 65));
			sText += "  " + c + ": Group " + (g + 1) + "\r\n";
		}
		sText += "\r\n";
		sText += "\r\n";
		//
		//
		return sText;
	} // end of arrayScatterPlot

}
