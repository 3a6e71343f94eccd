/*
 * Builds a plain-text eigenvalue and eigenvector report for a square matrix entered in the app,
 * and puts it in MainActivity's result view. doEigenvalues first validates the input through
 * Myread and Myvar. showEigen then copies the entries into matrixData and a Jama Matrix and
 * branches: a 2×2 matrix is solved in closed form from its characteristic polynomial, including
 * complex conjugate pairs, while any larger size uses Jama's EigenvalueDecomposition, with the
 * cubic polynomial also printed for 3×3. Each branch reports the eigenvalue sum beside the trace,
 * the product beside the determinant, and A·V beside λV. The methods share results only through
 * instance fields, so they must run in the order showEigen calls them.
 */
package com.miletra.statistics;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/**
 * Uses eigenvalues and eigenvectors for a matrix (Jama or char. polynomial)
 */
public class Eigenvalues {

    // variables
    private double tolerance = 1.0e-6;
    /**
     * Starting value for the smallest-entry search in makeEigenvectorsClone; any real entry
     * magnitude is below it.
     */
    private double infinity = 1.0e36;
    /**
     * Always set equal to groupCount by makeDimension, so the matrix is dimension × dimension.
     */
    private int dimension;
    private int groupCount;
    /**
     * Set only by show2by2Eigen (ad − bc) and read by test2by2EigenProduct; the larger-matrix path
     * uses matrix.det() instead.
     */
    private double dDeterminant;
    private double[][] matrixData;
    /**
     * Allocated in makeDimension and filled by show2by2Eigen for 2×2, or replaced by Jama's own
     * arrays in findEigenvaluesAndEigenvectors; index k is the k-th eigenvalue.
     */
    private double realParts[];
    private double imagParts[];
    /**
     * Used only on the 2×2 path, indexed [component][eigenvalue], so each column is one
     * eigenvector.
     */
    private double vectorReal[][];
    private double vectorImag[][];
    private Matrix matrix;
    /**
     * vNormalized holds unit-length eigenvectors and vScaled the same vectors rescaled so their
     * smallest nonzero entry has magnitude 1; both are filled only for real eigenvalues.
     */
    private Matrix vScaled;
    private Matrix vNormalized;
    private Matrix eigenvectors;
    private EigenvalueDecomposition decomposition;
    private Matrix matrixD;

    // constructor
    public Eigenvalues() {
    }

    /**
     * On bad input the result text is only the help message; otherwise it is the full report. In
     * both cases the pager is then switched to item 2.
     */
    public void doEigenvalues() {
        if (isDataOK() == false) {
            String sMessage = showDataError();
            MainActivity.tvResult.setText(sMessage);
        } else {
            String sMessage = showEigen();
            MainActivity.tvResult.setText(sMessage + "\r\n");
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    // check data
    private boolean isDataOK() {
        String sText = MainActivity.etData.getText().toString();
        boolean bIsDataOK = false;
        // groupCount and the sample sizes are read from Myvar only after checkEligibility accepts
        // the text.
        bIsDataOK = Myread.checkEligibility(sText);  // method in Myread
        if (bIsDataOK == false) {
            return false;
        }
        groupCount = Myvar.getGroupSu();
        // A single group cannot form a useful matrix, so at least 2 groups (a 2×2 matrix) are
        // required.
        if (groupCount < 2) {
            return false;
        }
        // Each group is one row, and every row must hold exactly groupCount values. For example, 3
        // groups of 3 pass, while 3 groups with one of size 2 fail.
        for (int i = 0; i < groupCount; i++) {
            if (groupCount != Myvar.getSampleSize(i)) {
                return false;
            }
        }
        // if no error, return true
        return bIsDataOK;
    }

    /**
     * Help text shown when validation fails; it explains that a square matrix is needed and gives
     * a 3×3 example.
     */
    private String showDataError() {
        String sReport = "";
        sReport += "EIGENVALUES AND EIGENVECTORS\r\n";
        sReport += "\r\n";
        sReport += "This function find the real eigenvalues and the eigenvectors if possible. ";
        sReport += "For eigenvalues and eigenvectors, a square matrix is needed:";
        sReport += "\r\n";
        sReport += " ( -2 -4  2 )" + "\r\n";
        sReport += " ( -2  1  2 )" + "\r\n";
        sReport += " (  4  2  5 )" + "\r\n";
        return sReport;
    }

    private String showEigen() {
        String sReport = "";
        // makeDimension must run first because every later step reads matrixData, matrix,
        // decomposition or the arrays it allocates.
        makeDimension();
        sReport += showMatrix();
        // A 2×2 matrix uses the closed-form quadratic solution and never reads decomposition;
        // every larger size takes the Jama path.
        if (dimension == 2) {
            sReport += show2by2CharPoly();   // method here
            sReport += show2by2Eigen();
            sReport += show2by2AVlambdaV();
        } else {
            if (dimension == 3) {
                sReport += show3by3CharPoly();   // method here
            }
            // The value steps fill realParts, imagParts and eigenvectors; the sum and product
            // tests read them, makeEigenvectorsClone then builds vNormalized and vScaled, and
            // showEigenvectors and showTests print from those.
            findEigenvaluesAndEigenvectors();
            sReport += showEigenvalues();
            sReport += testSumOfEigenvalues();
            sReport += testProductOfEigenvalues();
            makeEigenvectorsClone();
            sReport += showEigenvectors();
            sReport += showTests();
        }
        return sReport;
    }

    private void makeDimension() {
        // Row i comes from group i and column j from element j of that group, as returned by
        // Myvar.getElement.
        dimension = groupCount;
        matrixData = new double[dimension][dimension];

        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < dimension; j++) {
                matrixData[i][j] = Myvar.getElement(i, j);
            }
        }
        vectorReal = new double[dimension][dimension];
        vectorImag = new double[dimension][dimension];
        matrix = new Matrix(matrixData);
        eigenvectors = new Matrix(dimension, dimension);
        matrixD = new Matrix(dimension, dimension);
        realParts = new double[dimension];
        imagParts = new double[dimension];
        // The Jama decomposition is computed here for every size, but only the non-2×2 path reads
        // it.
        decomposition = new EigenvalueDecomposition(matrix);
    }


    private String showMatrix() {
        String sReport = "";
        // The largest findLen result over all entries is passed to every wDR call, so all entries
        // are formatted with the same setting and the rows line up.
        int decimal0 = 0;
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < groupCount; j++) {
                int decimal1 = Myfu.findLen(matrixData[i][j]);
                if (decimal1 > decimal0) {
                    decimal0 = decimal1;
                }
            }
        }
        sReport += "ORIGINAL MATRIX" + "\r\n";
        sReport += "\r\n";
        sReport += "  A =" + "\r\n";
        for (int i = 0; i < groupCount; i++) {
            sReport += "  [ ";
            for (int j = 0; j < dimension; j++) {
                sReport += Myfu.wDR(decimal0, matrixData[i][j]) + " ";
            }
            sReport += "]" + "\r\n";
        }
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // method here (2 by 2)
    private String show2by2CharPoly() {
        // (a - lambda)(d - lambda) - bc = 0
        //
        // lambda^2 - (a + d)lambda + (ad - bc) = 0
        //
        // trace of A = tr(A) = sum of the diagonal elements = a + d
        // determinant of A = |A| = ad - bc = a*d + (-b*c)
        double dTraceA     = Mymat.getTrace(matrixData);
        // For a 2×2 matrix the polynomial is λ² − tr(A)λ + det(A). For [[1,2],[3,4]], tr = 5 and
        // det = −2, so the line reads "λ² - 5λ - 2".
        double dDeterminantA = Mymat.findDeterminant(matrixData);
        String sReport = "";
        sReport += "CHARACTERISTIC POLYNOMIAL" + "\r\n";
        sReport += "\r\n";
        sReport += "  \u03BB\u00B2 ";
        // A zero coefficient is left out entirely. For [[0,1],[1,0]], tr = 0 and det = −1, so only
        // "λ² - 1" is printed.
        if (dTraceA != 0) {
            // The printed sign is the opposite of the trace's sign because the term is −tr(A)λ;
            // the magnitude is printed separately.
            if (dTraceA < 0) {
                sReport += "+ " + Myfu.wD(Math.abs(dTraceA)) + "\u03BB ";
            } else {
                sReport += "- " + Myfu.wD(Math.abs(dTraceA)) + "\u03BB ";
            }
        }
        if (dDeterminantA != 0) {
            if (dDeterminantA < 0) {
                sReport += "- " + Myfu.wD(Math.abs(dDeterminantA));
            } else {
                sReport += "+ " + Myfu.wD(Math.abs(dDeterminantA));
            }
        }
        sReport += "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    private String show2by2Eigen() {
        // lambda^2 - (a + d)lambda + (ad - bc) = 0
        // find the real eigenvalues by the quadratic formula
        // b^2 - 4ac < 0 results in complex eigenvalues with
        // the real parts = -b/2a and imaginary parts = +/-( sqrt(|b^2 - 4ac|) )
        // do the above in normal statistical notation:
        // b^2 - 4ac < 0 results in complex eigenvalues with
        // the real parts = B/2A and imaginary parts = +/-( sqrt(|B^2 - 4AC|) )
        // A=1   B=-(a + d)   C=ad - bc
        double equationB = -1.0 * (matrixData[0][0] + matrixData[1][1]);
        // C = ad − bc is also kept in dDeterminant, because test2by2EigenProduct runs later and
        // reads it.
        double equationC = (matrixData[0][0] * matrixData[1][1]) - (matrixData[0][1] * matrixData[1][0]);
        dDeterminant = equationC;
        // (a − d)² + 4bc equals (a + d)² − 4(ad − bc), the discriminant of the characteristic
        // polynomial, written without the subtraction of two large squares. For [[1,2],[3,4]], 9 +
        // 24 = 33.
        double radical = Math.pow(matrixData[0][0] - matrixData[1][1], 2.0) + 4.0 * matrixData[0][1] * matrixData[1][0];
        double discriminant = Math.sqrt(Math.abs(radical));
        // A negative discriminant gives a conjugate pair (a + d)/2 ± i·√|r|/2. For [[0,-1],[1,0]],
        // r = −4, giving 0 ± 1i. This case needs bc < 0, so b is never zero here.
        if (radical < 0) {
            realParts[0] = -1.0 * equationB * 0.5;
            realParts[1] = realParts[0];
            imagParts[0] = 0.5 * discriminant;
            imagParts[1] = -0.5 * discriminant;
        } else {
            // Real roots ((a + d) ± √r)/2, larger one first. For [[1,2],[3,4]], (5 ± 5.745)/2
            // gives 5.372 and −0.372.
            realParts[0] = (-1.0 * equationB + discriminant) * 0.5;
            realParts[1] = (-1.0 * equationB - discriminant) * 0.5;
            imagParts[0] = 0.0;
            imagParts[1] = 0.0;
        }
        for (int i = 0; i < dimension; i++) {
            // Real parts within tolerance of zero are set to exactly 0.0, so rounding noise does
            // not print as a tiny nonzero value.
            if (Math.abs(realParts[i]) < tolerance) {
                realParts[i] = 0.0;
            }
        }
        // find the eigenvectors by solving (a-lambda)v1 - bv2 = 0
        //                                    (c)v1 + (d-lambda)v2 = 0
        // set v1 = 1.0 then solve for v2
        if (radical < 0) {
            // Each column is (−b, a − λ), which makes the first row (a − λ)v1 + b·v2 vanish. With
            // λ = re ± i·disc/2, the second entry's imaginary part is −disc/2 for the first root
            // and +disc/2 for the second.
            vectorReal[0][0] = -1.0 * matrixData[0][1];
            vectorReal[1][0] = matrixData[0][0] - 0.5 * (matrixData[0][0] + matrixData[1][1]);
            vectorReal[0][1] = -1.0 * matrixData[0][1];
            vectorReal[1][1] = matrixData[0][0] - 0.5 * (matrixData[0][0] + matrixData[1][1]);
            vectorImag[0][0] = 0.0;
            vectorImag[1][0] = -0.5 * discriminant;
            vectorImag[0][1] = 0.0;
            vectorImag[1][1] = 0.5 * discriminant;
        } else if (matrixData[0][1] == 0) {
            // With b = 0 the first row gives no constraint, so the second row c·v1 + (d - λ)v2 = 0
            // is used, giving (λ - d, c). If that is zero, a unit vector is taken instead.
            for (int j = 0; j < dimension; j++) {
                // Example [[2,0],[1,3]] with λ = 3, 2: column 0 gives (0, 1) and column 1 gives
                // (−1, 1). A·(−1, 1) = (−2, 2) = 2·(−1, 1).
                double dFirst = realParts[j] - matrixData[1][1];
                vectorReal[0][j] = (Math.abs(dFirst) < tolerance) ? 0.0 : dFirst;
                vectorReal[1][j] = matrixData[1][0];
                if (vectorReal[0][j] == 0.0 && vectorReal[1][j] == 0.0) {
                    // Only a zero vector reaches here, which needs c = 0 and λ = d. For a repeated
                    // diagonal like [[2,0],[0,2]], column 0 becomes (1, 0) and column 1 becomes
                    // (0, 1). For [[2,0],[0,5]], column 0 (λ = 5) becomes (0, 1).
                    vectorReal[0][j] = (j == 0 && Math.abs(matrixData[0][0] - matrixData[1][1]) < tolerance) ? 1.0 : 0.0;
                    vectorReal[1][j] = 1.0 - vectorReal[0][j];
                }
                vectorImag[0][j] = 0.0;
                vectorImag[1][j] = 0.0;
            }
        } else {
            // General real case with b ≠ 0. For [[1,2],[3,4]], column 0 is (−2, 1 − 5.372) = (−2,
            // −4.372), which the division below turns into (1, 2.186).
            vectorReal[0][0] = -1.0 * matrixData[0][1];
            vectorReal[1][0] = matrixData[0][0] - realParts[0];
            vectorReal[0][1] = -1.0 * matrixData[0][1];
            vectorReal[1][1] = matrixData[0][0] - realParts[1];
            vectorImag[0][0] = 0.0;
            vectorImag[1][0] = 0.0;
            vectorImag[0][1] = 0.0;
            vectorImag[1][1] = 0.0;
        }
        // divide each column by its original first element
        double dDivisor0 = vectorReal[0][0];
        // The first element is saved before it is overwritten, and the whole column, imaginary
        // parts included, is divided by it so the first component becomes 1. A column whose first
        // element is 0 is left unscaled.
        if (dDivisor0 != 0) {
            vectorReal[0][0] = dDivisor0 / dDivisor0;
            vectorReal[1][0] = vectorReal[1][0] / dDivisor0;
            vectorImag[0][0] = vectorImag[0][0] / dDivisor0;
            vectorImag[1][0] = vectorImag[1][0] / dDivisor0;
        }
        double dDivisor1 = vectorReal[0][1];
        if (dDivisor1 != 0) {
            vectorReal[0][1] = dDivisor1 / dDivisor1;
            vectorReal[1][1] = vectorReal[1][1] / dDivisor1;
            vectorImag[0][1] = vectorImag[0][1] / dDivisor1;
            vectorImag[1][1] = vectorImag[1][1] / dDivisor1;
        }
        // Only the real parts are snapped to zero here; vectorImag keeps its values.
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (Math.abs(vectorReal[i][j]) < tolerance) {
                    vectorReal[i][j] = 0.0;
                }
            }
        }
        Complex complexEigenVectors[][] = new Complex[dimension][dimension];
        Complex complexEigenVectorsNormalized[][] = new Complex[dimension][dimension];
        if (radical < 0) {
            for (int i = 0; i < dimension; i++) {
                for (int j = 0; j < dimension; j++) {
                    complexEigenVectors[i][j] = Complex.set(vectorReal[i][j], vectorImag[i][j]);
                }
            }
            // Multiplying a column by the conjugate of its second entry and then dividing by the
            // real part of that entry's product, |v2|², gives (v1/v2, 1). For [[0,-1],[1,0]], (1,
            // −i) becomes (i, 1).
            complexEigenVectorsNormalized[0][0] = Complex.multiply(complexEigenVectors[0][0], complexEigenVectors[1][0].conjugate());
            complexEigenVectorsNormalized[1][0] = Complex.multiply(complexEigenVectors[1][0], complexEigenVectors[1][0].conjugate());
            complexEigenVectorsNormalized[0][1] = Complex.multiply(complexEigenVectors[0][1], complexEigenVectors[1][1].conjugate());
            complexEigenVectorsNormalized[1][1] = Complex.multiply(complexEigenVectors[1][1], complexEigenVectors[1][1].conjugate());
            complexEigenVectorsNormalized[0][0] = Complex.divide(complexEigenVectorsNormalized[0][0], complexEigenVectorsNormalized[1][0].getRe());
            complexEigenVectorsNormalized[1][0] = Complex.divide(complexEigenVectorsNormalized[1][0], complexEigenVectorsNormalized[1][0].getRe());
            complexEigenVectorsNormalized[0][1] = Complex.divide(complexEigenVectorsNormalized[0][1], complexEigenVectorsNormalized[1][1].getRe());
            complexEigenVectorsNormalized[1][1] = Complex.divide(complexEigenVectorsNormalized[1][1], complexEigenVectorsNormalized[1][1].getRe());
        }
        String[] strNumbersEigenvalues = new String[dimension];
        String[][] strNumbersEigenvectors = new String[dimension][dimension];
        if (radical < 0) {
            // The second eigenvalue's imaginary part is negative here, so no "+" is inserted and
            // its own sign separates the two parts.
            strNumbersEigenvalues[0] = Myfu.wD(realParts[0]) + "+" + Myfu.wD(imagParts[0]) + "i";
            strNumbersEigenvalues[1] = Myfu.wD(realParts[1]) + Myfu.wD(imagParts[1]) + "i";
            strNumbersEigenvectors[0][0] = Myfu.wD(3, vectorReal[0][0]);
            strNumbersEigenvectors[1][0] = Myfu.wD(3, vectorReal[1][0]);
            // A "+" is added only for non-negative imaginary parts; a negative value supplies its
            // own minus sign.
            if (vectorImag[1][0] >= 0.0) {
                strNumbersEigenvectors[1][0] += "+";
            }
            strNumbersEigenvectors[1][0] += Myfu.wD(3, vectorImag[1][0]) + "i";
            strNumbersEigenvectors[0][1] = Myfu.wD(3, vectorReal[0][1]);
            strNumbersEigenvectors[1][1] = Myfu.wD(3, vectorReal[1][1]);
            if (vectorImag[1][1] >= 0.0) {
                strNumbersEigenvectors[1][1] += "+";
            }
            strNumbersEigenvectors[1][1] += Myfu.wD(3, vectorImag[1][1]) + "i";
        } else {
            strNumbersEigenvalues[0] = Myfu.wD(realParts[0]);
            strNumbersEigenvalues[1] = Myfu.wD(realParts[1]);
            strNumbersEigenvectors[0][0] = Myfu.wD(3, vectorReal[0][0]);
            strNumbersEigenvectors[1][0] = Myfu.wD(3, vectorReal[1][0]);
            strNumbersEigenvectors[0][1] = Myfu.wD(3, vectorReal[0][1]);
            strNumbersEigenvectors[1][1] = Myfu.wD(3, vectorReal[1][1]);
        }
        String sReport = "";
        sReport += "EIGENVALUES:" + "\r\n";
        sReport += "\r\n";
        sReport += "  \u03BB = " + strNumbersEigenvalues[0] + "\r\n";
        sReport += "  \u03BB = " + strNumbersEigenvalues[1] + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        // These tests read realParts, imagParts and dDeterminant, which must be set earlier in
        // this method.
        sReport += test2by2EigenSum();          // method here
        sReport += test2by2EigenProduct();      // method here
        sReport += "EIGENVECTORS:" + "\r\n";
        sReport += "\r\n";
        sReport += "  for \u03BB = " + strNumbersEigenvalues[0] + "\r\n";
        if (radical < 0) {
            // The alternative form's second row always normalizes to 1, so only its real part is
            // printed there.
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[0][0]) + " ] or [ " + complexEigenVectorsNormalized[0][0].toString(3) + " ]" + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[1][0]) + " ]    [ " + Myfu.wD(3, complexEigenVectorsNormalized[1][0].getRe()) + " ]" + "\r\n";
            sReport += "\r\n";
            sReport += "  for \u03BB = " + strNumbersEigenvalues[1] + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[0][1]) + " ] or [ " + complexEigenVectorsNormalized[0][1].toString(3) + " ]" + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[1][1]) + " ]    [ " + Myfu.wD(3, complexEigenVectorsNormalized[1][1].getRe()) + " ]" + "\r\n";
        } else {
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[0][0]) + " ]" + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[1][0]) + " ]" + "\r\n";
            sReport += "\r\n";
            sReport += "  for \u03BB = " + strNumbersEigenvalues[1] + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[0][1]) + " ]" + "\r\n";
            sReport += "    [ " + Myfu.wSL(12, strNumbersEigenvectors[1][1]) + " ]" + "\r\n";
        }
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }


    // method here
    private String test2by2EigenSum() {
        String sReport = "";
        // trace of the matrix = elements on the main diagonal (upper left to lower right) summed
        //                     = tr(A) = a + d
        double eigenSum = realParts[0] + realParts[1];
        double traceOfMatrix = matrixData[0][0] + matrixData[1][1];
        sReport += "TEST FOR SUM OF EIGENVALUES = tr(A)" + "\r\n";
        sReport += "\r\n";
        sReport += "  Sum of all eigenvalues = " + Myfu.wD(eigenSum) + "\r\n";
        sReport += "  Trace of matrix A = " + Myfu.wD(traceOfMatrix) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // method here
    private String test2by2EigenProduct() {
        String sReport = "";
        // This is the real part of λ0·λ1, r0r1 − i0i1. For a conjugate pair, i0i1 = −y², giving r²
        // + y². For [[0,-1],[1,0]]: 0 − (1·−1) = 1 = det.
        double eigenProduct = (realParts[0] * realParts[1]) + (imagParts[0] * (-1.0) * imagParts[1]);
        double determinantOfMatrix = dDeterminant; // defined in show2by2Eigen();
        sReport += "TEST FOR PRODUCT OF EIEGENVALUES = det(A)" + "\r\n";
        sReport += "\r\n";
        sReport += "  Product of all eigenvalues = " + Myfu.wD(eigenProduct) + "\r\n";
        sReport += "  Determinant of matrix A = " + Myfu.wD(determinantOfMatrix) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // method here
    // must do for both real and complex lambda
    private String show2by2AVlambdaV() {
        // AV = aV1   +  bV2 for both rows of 2x2 matrix = | AV11 AV12 |
        //    = cV1   +  dV2                             | AV21 AV22 |
        // lambdaV = | lambda1*V11  lambda2*V12 |
        //           | lambda1*V21  lambda2*V22 |
        double dAV[][] = new double[dimension][dimension];
        double dlambdaV[][] = new double[dimension][dimension];
        double dAV_i[][] = new double[dimension][dimension];
        double dlambdaV_i[][] = new double[dimension][dimension];
        // real
        dAV[0][0] = (matrixData[0][0] * vectorReal[0][0]) + (matrixData[0][1] * vectorReal[1][0]);
        dAV[1][0] = (matrixData[1][0] * vectorReal[0][0]) + (matrixData[1][1] * vectorReal[1][0]);
        dAV[0][1] = (matrixData[0][0] * vectorReal[0][1]) + (matrixData[0][1] * vectorReal[1][1]);
        dAV[1][1] = (matrixData[1][0] * vectorReal[0][1]) + (matrixData[1][1] * vectorReal[1][1]);
        dlambdaV[0][0] = realParts[0] * vectorReal[0][0];
        dlambdaV[1][0] = realParts[0] * vectorReal[1][0];
        dlambdaV[0][1] = realParts[1] * vectorReal[0][1];
        dlambdaV[1][1] = realParts[1] * vectorReal[1][1];
        // correct round-off errors
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (Math.abs(dAV[i][j]) < tolerance) {
                    dAV[i][j] = 0.0;
                }
                if (Math.abs(dlambdaV[i][j]) < tolerance) {
                    dlambdaV[i][j] = 0.0;
                }
            }
        }

        String sReport = "";
        sReport += "TEST FOR AV = \u03BBV" + "\r\n";
        sReport += "\r\n";
        // The real layout is used only when both imaginary parts are within tolerance. A row gets
        // a check mark when AV and λV agree within tolerance, and "?" otherwise.
        if (Math.abs(imagParts[0]) < tolerance && Math.abs(imagParts[1]) < tolerance) {
            for (int i = 0; i < dimension; i++) {
                sReport += "  for \u03BB = " + Myfu.wD(realParts[i]) + "\r\n";
                sReport += "    ----------+----------" + "\r\n";
                sReport += "        AV    |    \u03BBV    " + "\r\n";
                sReport += "    ----------+----------" + "\r\n";
                for (int j = 0; j < dimension; j++) {
                    sReport += Myfu.wR(13,4,dAV[j][i]) + " | ";
                    sReport += Myfu.wR(8,4,dlambdaV[j][i]);
                    if (Math.abs(dAV[j][i] - dlambdaV[j][i]) < tolerance) {
                        sReport += "  \u2713" + "\r\n";
                    } else {
                        sReport += "  ?" + "\r\n";
                    }
                }
                sReport += "    ----------+----------" + "\r\n";
                sReport += "\r\n";
            }
        } else {
            // imaginary part of AV (the imaginary part of V1 is zero)
            dAV_i[0][0] = matrixData[0][1] * vectorImag[1][0];
            dAV_i[1][0] = matrixData[1][1] * vectorImag[1][0];
            dAV_i[0][1] = matrixData[0][1] * vectorImag[1][1];
            dAV_i[1][1] = matrixData[1][1] * vectorImag[1][1];
            // imaginary part of lambdaV = lambda_real * V_imaginary + lambda_imaginary * V_real
            dlambdaV_i[0][0] = (imagParts[0] * vectorReal[0][0]);
            dlambdaV_i[1][0] = (imagParts[0] * vectorReal[1][0]) + (realParts[0] * vectorImag[1][0]);
            dlambdaV_i[0][1] = (imagParts[1] * vectorReal[0][1]);
            dlambdaV_i[1][1] = (imagParts[1] * vectorReal[1][1]) + (realParts[1] * vectorImag[1][1]);
            // real part of lambdaV also gets - lambda_imaginary * V_imaginary
            dlambdaV[1][0] = dlambdaV[1][0] - (imagParts[0] * vectorImag[1][0]);
            dlambdaV[1][1] = dlambdaV[1][1] - (imagParts[1] * vectorImag[1][1]);
            for (int i = 0; i < dimension; i++) {
                sReport += "  for \u03BB = " + Myfu.wD(realParts[i]);
                if (imagParts[i] > 0) {
                    sReport += "+";
                }
                sReport += Myfu.wD(imagParts[i]) + "i\r\n";
                sReport += "    ----------+------------" + "\r\n";
                sReport += "        AV    |    \u03BBV    " + "\r\n";
                sReport += "    ----------+------------" + "\r\n";
                for (int j = 0; j < dimension; j++) {
                    String sData0 = Complex.set(dAV[j][i], dAV_i[j][i]).toString(2);
                    sReport += Myfu.wSR(13,sData0) + " | ";
                    sData0 = Complex.set(dlambdaV[j][i], dlambdaV_i[j][i]).toString(2);
                    sReport += Myfu.wSR(10,sData0);
                    // A complex entry passes only when both its real and imaginary parts agree
                    // within tolerance.
                    if ( Math.abs(dAV[j][i] - dlambdaV[j][i]) < tolerance &&
                         Math.abs(dAV_i[j][i] - dlambdaV_i[j][i]) < tolerance) {
                        sReport += "  \u2713" + "\r\n";
                    } else {
                        sReport += "  ?" + "\r\n";
                    }
                }
                sReport += "    ----------+------------" + "\r\n";
                sReport += "\r\n";
            }
        }
        sReport += "\r\n";
        return sReport;
    }


    // method here
    private String show3by3CharPoly() {
        // lambda^3 - (a + e + i)lambda^2 + ((ae + ei + ia) - (bd + ch + fg))lambda - (|A|) = 0
        //        | (a-lambda)   b          c         |
        // |A - lambda*I| =     | d          (e-lambda)  f         | = 0
        //                      | g          h          (i-lambda) |
        // trace of A = tr(A) = sum of the diagonal elements = a + e + i
        // determinant of A = |A| = a*(ei-fh) - b*(di-fg) + c*(dh-eg)
        double dTraceA            = Mymat.getTrace(matrixData);
        double dTraceAXA          = Mymat.getTrace(Mymat.returnMultiplication(matrixData, matrixData));
        // (tr(A²) − tr(A)²)/2 is the negative of the sum of the principal 2×2 minors, so the λ
        // term prints with the opposite sign. For diag(1,2,3): tr = 6, tr(A²) = 14, giving −11,
        // printed "+ 11λ".
        double dMiddleHigherOrder = (dTraceAXA - Math.pow(dTraceA,2.0))/2.0;
        double dDeterminantA      = Mymat.findDeterminant(matrixData);
        String sReport = "";
        sReport += "CHARACTERISTIC POLYNOMIAL" + "\r\n";
        sReport += "\r\n";
        sReport += "  \u03BB\u00B3 ";
        // The printed signs follow λ³ − tr(A)λ² + e2·λ − det(A). diag(1,2,3) prints "λ³ - 6λ² +
        // 11λ - 6", which factors as (λ−1)(λ−2)(λ−3).
        if (dTraceA != 0) {
            if (dTraceA < 0) {
                sReport += "+ " + Myfu.wD(Math.abs(dTraceA)) + "\u03BB\u00B2 ";
            } else {
                sReport += "- " + Myfu.wD(dTraceA) + "\u03BB\u00B2 ";
            }
        }
        if (dMiddleHigherOrder != 0) {
            if (dMiddleHigherOrder < 0) {
                sReport += "+ " + Myfu.wD(Math.abs(dMiddleHigherOrder)) + "\u03BB";
            } else {
                sReport += "- " + Myfu.wD(dMiddleHigherOrder) + "\u03BB";
            }
        }
        if (dDeterminantA != 0) {
            if (dDeterminantA < 0) {
                sReport += "+ " + Myfu.wD(Math.abs(dDeterminantA));
            } else {
                sReport += "- " + Myfu.wD(Math.abs(dDeterminantA));
            }
        }
        sReport += "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }


    // method invoked
    private void findEigenvaluesAndEigenvectors() {
        // These replace the arrays allocated in makeDimension with Jama's results. Later steps
        // skip any eigenvector column whose eigenvalue has a nonzero imaginary part.
        realParts = decomposition.getRealEigenvalues();
        imagParts = decomposition.getImagEigenvalues();
        eigenvectors = decomposition.getV();
    }


    // method here
    private String showEigenvalues() {
        String sReport = "";
        sReport += "EIGENVALUES:" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < dimension; i++) {
            sReport += "  \u03BB = ";
            // For an essentially pure imaginary eigenvalue, only the imaginary part is printed
            // with its sign; a zero imaginary part adds nothing after the real part.
            if (Math.abs(realParts[i]) < tolerance && Math.abs(imagParts[i]) > tolerance) {
                // do nothing
            } else {
                sReport += Myfu.wD(realParts[i]);
            }
            if (imagParts[i] > 0.0) {
                sReport += "+" + Myfu.wD(imagParts[i]) + "i ";
            } else if (imagParts[i] < 0.0) {
                sReport += Myfu.wD(imagParts[i]) + "i ";
            }
            sReport += "\r\n";
        }
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }


    // method here
    private String testSumOfEigenvalues() {
        String sReport = "";
        double dSumOfEigvalues = 0.0;
        double dTraceOfA       = matrix.trace();
        for (int i = 0; i < dimension; i++) {
            // Only real parts are summed because the imaginary parts of conjugate pairs cancel.
            dSumOfEigvalues += realParts[i];
        }
        if (Math.abs(dSumOfEigvalues) < tolerance) {
            dSumOfEigvalues = 0.0;
        }
        sReport += "TEST FOR SUM OF EIGENVALUES = tr(A)" + "\r\n";
        sReport += "\r\n";
        sReport += "  Sum of all eigenvalues = " + Myfu.wD(dSumOfEigvalues) + "\r\n";
        sReport += "  Trace of matrix A = " + Myfu.wD(dTraceOfA) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }


    // method here
    private String testProductOfEigenvalues() {
        String sReport = "";
        double dDet            = matrix.det();
        double dProdOfEigvalues = 1.0;
        int signOfProd = 1;
        // absolute value of product of all eigenvalues is sqrt(product of real part^2 + imaginary part^2)
        // sign of product of all eigenvalues is (-1)^s where s is an integer and counts how many negative
        //       real parts are in the list of real parts (if none, then s = 0, if one, s = 1, etc)
        for (int i = 0; i < dimension; i++) {
            // |product| = √Π(re² + im²), and its sign flips once per negative real part. For
            // eigenvalues 2 and −1 ± i: √(4·2·2) = 4, and two flips give +4. A conjugate pair
            // always flips twice, so its positive product keeps the sign.
            dProdOfEigvalues *= (Math.pow(realParts[i], 2.0) + Math.pow(imagParts[i], 2.0));
            if (realParts[i] < 0) {
                signOfProd *= -1;
            }
        }
        dProdOfEigvalues = Math.sqrt(dProdOfEigvalues);
        dProdOfEigvalues *= signOfProd;
        sReport += "TEST FOR PRODUCT OF EIEGENVALUES = det(A)" + "\r\n";
        sReport += "\r\n";
        sReport += "  Product of all eigenvalues = " + Myfu.wD(dProdOfEigvalues) + "\r\n";
        sReport += "  Determinant of matrix A = " + Myfu.wD(dDet) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }


    // method invoked
    private void makeEigenvectorsClone() {
        // The decomposition's V is copied element by element so it can be normalized without
        // changing eigenvectors, which test still prints raw.
        vNormalized = new Matrix(dimension, dimension);
        vScaled = new Matrix(dimension, dimension);
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                vNormalized.set(j, i, eigenvectors.get(j, i));
            }
        }
        for (int j = 0; j < dimension; j++) {
            // Only columns for exactly real eigenvalues are normalized; complex columns stay as
            // copied in vNormalized and stay zero in vScaled.
            if (imagParts[j] == 0.0) {
                double dSumTemp = 0.0;
                for (int i = 0; i < dimension; i++) {
                    dSumTemp += Math.pow(vNormalized.get(i, j), 2.0);
                }
                for (int i = 0; i < dimension; i++) {
                    // Each entry becomes √(x²/Σx²) with x's sign restored, so the column has unit
                    // length. For example, (3, −4, 0) gives (0.6, −0.8, 0).
                    double dTemp = Math.sqrt(Math.pow(vNormalized.get(i, j), 2.0) / dSumTemp);
                    if (dTemp < tolerance) {
                        dTemp = 0.0;
                    } else {
                        if (vNormalized.get(i, j) < 0) {
                            dTemp *= -1.0;
                        }
                    }
                    vNormalized.set(i, j, dTemp);
                }
            }
        }
        // Rescales each real column by the reciprocal of its smallest entry magnitude above
        // tolerance, so that entry becomes ±1.
        for (int j = 0; j < dimension; j++) {
            if (imagParts[j] == 0.0) {
                double dSmallest     = infinity;
                double dReciprocal = 1.0;
                double dTemp       = 0.0;
                for (int i = 0; i < dimension; i++) {
                    if (Math.abs(vNormalized.get(i, j)) < dSmallest) {
                        if (Math.abs(vNormalized.get(i, j)) > tolerance) {
                            dSmallest     = Math.abs(vNormalized.get(i, j));
                            // The sign factor comes from the column's first entry, so whenever
                            // that entry is nonzero it ends up positive. (−0.6, 0.8) is multiplied
                            // by −1/0.6 and becomes (1, −1.333).
                            if (vNormalized.get(0, j) < 0) {
                                dReciprocal = -1.0;
                            } else {
                                dReciprocal =  1.0;
                            }
                        }
                    }
                }
                if (dSmallest == 0.0) {
                    dTemp = 0.0;
                } else {
                    // dSmallest is only ever assigned values above tolerance. If no entry
                    // qualifies, it stays at infinity, the factor is about 1e-36, and the whole
                    // column snaps to zero below.
                    dTemp = dReciprocal / dSmallest;
                }
                for (int i = 0; i < dimension; i++) {
                    double dTemp2 = vNormalized.get(i, j) * dTemp;
                    if (Math.abs(dTemp2) < tolerance) {
                        dTemp2 = 0.0;
                    }
                    vScaled.set(i, j, dTemp2);
                }
            }
        }
    }





    // method here
    private String showEigenvectors() {
        String sReport = "";
        sReport += "EIGENVECTORS FOR REAL \u03BB:" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < dimension; i++) {
            // Only eigenvectors of real eigenvalues are listed, each shown both as the unit vector
            // and as the rescaled vector.
            if (imagParts[i] == 0.0) {
                sReport += "  for \u03BB = " + Myfu.wD(realParts[i]) + "\r\n";
                for (int j = 0; j < dimension; j++) {
                    if (j == 0) {
                        sReport += "  V = [" + Myfu.wR(8,4,vNormalized.get(j, i));
                    } else {
                        sReport += "      [" + Myfu.wR(8,4,vNormalized.get(j, i));
                    }
                    if (j == 0) {
                        sReport += " ] or [" + Myfu.wR(8,3,vScaled.get(j, i)) +" ]"+ "\r\n";
                    } else {
                        sReport += " ]    [" + Myfu.wR(8,3,vScaled.get(j, i)) +" ]"+ "\r\n";
                    }
                }
                sReport += "\r\n";
                sReport += "\r\n";
            }
        }
        sReport += "\r\n";
        return sReport;
    }


    // method here
    private String showTests() {
        String sReport = "";
        sReport += "TEST FOR AV = \u03BBV" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < dimension; i++) {
            if (imagParts[i] == 0.0) {
                sReport += "  for \u03BB = " + Myfu.wD(realParts[i]) + "\r\n";
                sReport += "    ----------+----------" + "\r\n";
                sReport += "        AV    |    \u03BBV    " + "\r\n";
                sReport += "    ----------+----------" + "\r\n";
                for (int j = 0; j < dimension; j++) {
                    double dAV = 0.0;
                    for (int k = 0; k < dimension; k++) {
                        // Row j of A·v is the dot product of A's row j with the vScaled column.
                        // The test uses the rescaled vector, so tolerance applies to values of
                        // that size.
                        dAV += matrix.get(j, k) * vScaled.get(k, i);
                    }
                    if (Math.abs(dAV) < tolerance) {
                        dAV = 0.0;
                    }
                    sReport += Myfu.wR(13,4,dAV) + " | ";
                    double dlambdaV = realParts[i] * vScaled.get(j, i);
                    if (Math.abs(dlambdaV) < tolerance) {
                        dlambdaV = 0.0;
                    }
                    sReport += Myfu.wR(8,4,dlambdaV);
                    // A row gets a check mark when AV and λV agree within the absolute tolerance,
                    // and "?" otherwise.
                    if (Math.abs(dAV - dlambdaV) < tolerance) {
                        sReport += "  \u2713" + "\r\n";
                    } else {
                        sReport += "  ?" + "\r\n";
                    }
                }
                sReport += "    ----------+----------" + "\r\n";
                sReport += "\r\n";
            }
        }
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // testing
    private String test() {
        String sReport = "";
        sReport += "testing..." + "\r\n";
        sReport += "\r\n";
        // Dumps Jama's D followed by the raw V, row by row. It stores D in matrixD and uses the
        // eigenvectors fetched by findEigenvaluesAndEigenvectors.
        matrixD = decomposition.getD();
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                sReport += Myfu.wD(2,matrixD.get(i, j))+" ";
            }
            sReport += "\r\n";
        }
        sReport += "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                sReport += Myfu.wD(2,eigenvectors.get(i, j))+" ";
            }
            sReport += "\r\n";
        }
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

}
