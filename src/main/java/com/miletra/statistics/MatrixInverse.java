package com.miletra.statistics;

import Jama.Matrix;

/**
 * Reads a square matrix from the data field and reports the matrix and its determinant. When the
 * determinant is not zero it also reports the inverse, in two forms.
 */
public class MatrixInverse {
/*
  Assume that A is a square matrix.
 0  Make dimension N
 1  Original matrix A: two dimension dMatrix[N][N]
 2  Now we calculate det(A): Det
 3  if det(A)=0 then no inverse matrix, return;
    else do step 4.
 4  Inverse matrix of A (A)^-1: dInverse[N][N]
*/

  private static final String nl="\r\n"; // line break of the report

  private int N, Gr;
  private double Det;
  private double[][] dMatrix; // dimension NxN or GrxGr
  private double[][] dInverse; // dimension NxN or GrxGr
  private double[] eVal, eVal2;
  private double[][] eVV;
  private double[][] eVec;

  public void doInverseMatrix(){
    String sAll="";
    if(!isDataOK()){
      sAll=showDataError();
      MainActivity.tvResult.setText(sAll);
    }
    else {
      sAll = showInverseMatrix();
      MainActivity.tvResult.setText(sAll+nl);
    }
    // Page 2 of the pager is the result view, so it is shown both after an error and after a
    // result.
    MainActivity.mViewPager.setCurrentItem(2); // Result.
  }// end doInverseMatrix

  private boolean isDataOK(){ // check if a square matrix is given
    boolean bOK=true;
    bOK=Myread.checkEligibility(MainActivity.etData.getText().toString());
    if(!bOK) return false;// we need at least the data, ok.
    Gr=Myvar.getGroupSu();
    // A group count below 2 is rejected, so the calculation always works on at least a 2x2 matrix.
    if(Gr<2) return false;
    // every row needs Gr elements
    for(int i=0;i<Gr;i++) {
      // A row whose length differs from the number of rows makes the input non-square, and it is
      // rejected.
      if (Gr != Myvar.getSampleSize(i)) return false;
    }
    return bOK;
  }

  private String showDataError(){
    String sAll="";
    sAll="DETERMINANT and INVERSE MATRIX"+nl+nl;
    sAll+="This function find the determinant and the inverse matrix if possible. ";
    sAll+="For Inverse Matrix, a square matrix is needed:"+nl;
    sAll+=" ( 5 4 9 )"+nl+" ( 4 1 0 )"+nl+" ( 2 7 8 )"+nl;
    return sAll;
  }

  // main calculation for det and inv matrix
  private String showInverseMatrix(){
    String sAll="";
    // This must run before showMatrix and the determinant, because both read dMatrix.
    makeDimension(); // Gr for both N and Gr, copy matrix
    sAll+=showMatrix();
    Det=Mymat.findDeterminant(dMatrix);
    sAll+=showDeterminant();
    // A rounding residue can leave the determinant non-zero, so a numerical rank below N also skips the inverse.
    if(Det==0 || new Matrix(dMatrix).rank()<N) sAll+=sayNoInverse(); // means no inverse matrix exists
    else {
      dInverse=Mymat.returnInverseMatrix(dMatrix); // Use dInverse.
      sAll+=showInverse();
    }// end if
    return sAll;
  } // end showInverseMatrix

  private void makeDimension(){
    // N and Gr are kept equal, so the loops below use either one as the bound.
    N=Gr;
    dMatrix=new double[N][N];dInverse=new double[N][N];
    eVal=new double[N];eVal2=new double[N];
    for(int i=0;i<Gr;i++){
      for(int j=0;j<N;j++){
        dMatrix[i][j]=Myvar.getElement(i,j);
      }// end for j
    }// end for i
  }// end makeDimension

  private String showMatrix(){
    String sAll="";
    int len=0; // widest element
    for(int i=0;i<Gr;i++){
      for(int j=0;j<Gr;j++){
        int lenT=Myfu.findLen(dMatrix[i][j]);
        if(lenT>len) len=lenT;
      }// end for j
    }// end for i
    sAll+="ORIGINAL MATRIX"+nl+nl;
    for(int i=0;i<Gr;i++){
      sAll+="  [ ";
      for(int j=0;j<N;j++){
        sAll+=Myfu.wDR(len,dMatrix[i][j])+" ";
      }// end for j
      sAll+="]"+nl;
    }// end for i
    sAll+=nl; // one empty
    sAll+=nl; // one empty
    return sAll;
  }// end showMatrix

  private String showDeterminant(){
    String sAll="";
    sAll+="DETERMINANT = "+Myfu.wDD(Det)+nl;
    sAll+=nl;
    sAll+=nl;
    return sAll;
  }// end showDeterminant

  private String sayNoInverse(){
    String sAll="";
    sAll+="No inverse matrix exists."+nl;
    sAll+=nl; // one empty
    sAll+=nl;
    return sAll;
  }// end sayNoInverse

  private String showInverse(){
    String sAll="";
    // The first form prints Det times each inverse entry after a 1/Det prefix. With Det = 2 and an
    // entry of 0.5, the row shows 1.
    String sTemp=" 1 / "+Myfu.wDD(Det)+" ";
    int lenT=sTemp.length();
    int len=0;
    for(int i=0;i<Gr;i++){
      for(int j=0;j<Gr;j++){
        int lenTT=Myfu.findLen(Det*dInverse[i][j]);
        if(lenTT>len) len=lenTT;
      }// end for j
    }// end for i
    sAll+="INVERSE MATRIX"+nl+nl;
    sAll+=sTemp;
    for(int i=0;i<Gr;i++){
      if(i==0) sAll+="[ ";
      else sAll+=Myfu.wSL(lenT," ")+"[ ";
      for(int j=0;j<N;j++){
        sAll+=Myfu.wDR(len,Det*dInverse[i][j])+" ";
      }// end for j
      sAll+="]"+nl;
    }// end for i
    sAll+=nl; // one empty
    sAll+="  or"+nl;
    sAll+=nl; // one empty
    // The width is recomputed because the unscaled entries can be a different length from the
    // scaled ones.
    len=0;
    for(int i=0;i<Gr;i++){
      for(int j=0;j<Gr;j++){
        int lenTT=Myfu.findLen(dInverse[i][j]);
        if(lenTT>len) len=lenTT;
      }// end for j
    }// end for i
    for(int i=0;i<Gr;i++){
      sAll+="[ ";
      for(int j=0;j<N;j++){
        sAll+=Myfu.wDR(len,dInverse[i][j])+" ";
      }// end for j
      sAll+="]"+nl;
    }// end for i
    sAll+=nl; // one empty
    sAll+=nl;
    return sAll;
  }// end showInverse

  // test of the package Jama
  private String test(){
    String sAll="";
    Matrix a=new Matrix(N,N); // original matrix
    Matrix ainv= new Matrix(N,N); // inverse matrix
    for(int i=0;i<N;i++){
      for(int j=0;j<N;j++){
        a.set(i,j,dMatrix[i][j]);
      }
    }
    double det2;
    det2=a.det();
    sAll+=det2+nl;
    sAll+=nl;
    ainv=a.inverse();
    for(int i=0;i<N;i++){
      for(int j=0;j<N;j++){
        sAll+=ainv.get(i,j)+"  ";
      }
      sAll+=nl;
    }
    sAll+=nl; // one empty
    sAll+=nl;
    return sAll;
  }// end test

}// end MatrixInverse
