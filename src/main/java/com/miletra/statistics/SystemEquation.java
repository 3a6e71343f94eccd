package com.miletra.statistics;

import Jama.Matrix;

/**
 * Solves a square linear system A·x = b typed as rows of coefficients followed by the constant,
 * and builds the whole worked answer as one text block.
 */
public class SystemEquation 
{
 private int jN;
 private int jGr;
 private double [][] dMatrix;
 private double [][] dValue;
 private double [][] dAnswer;
 private double [][] dInverse;
 private double dDet;
 private boolean bManySol=true;
 //***************************************************************
public void solveSystemEquation()
{String mySt;
 // isDataOK sets jGr, which every later step uses for its sizes, so it must run before
 // solveSystem.
 if( !isDataOK() )
 { mySt=showDataError();
   MainActivity.tvResult.setText( mySt );
 }
 else
 { mySt=solveSystem(); 
   MainActivity.tvResult.setText( mySt+"\r\n" );
 }
 // Page 2 is shown whether the output is the help text or the solution.
 MainActivity.mViewPager.setCurrentItem(2);
}
//*************************************************
private boolean isDataOK( )
{
 //take data in the array
 String st=MainActivity.etData.getText().toString();
 boolean isGood=Myread.checkEligibility(st);
 
 if( !isGood )
 {return false;}

 // jGr is the number of equations. Each row must then hold jGr+1 values, so 3 equations need 4
 // values per row.
 jGr = Myvar.getGroupSu();//Number of rows
 //there should be at least 2 rows
 if(jGr<2)
 {return false;}
 
 //check all dimension the matrix
 for(int jj=0; jj<jGr; jj++)
 { if(jGr!=Myvar.getSampleSize(jj)-1)
   {return false;}
 }//
 // isGood is true here. Any failed check has already returned false.
 return isGood;

}//boolean isDataOK()
//***************************
private String showDataError( )
{
 String st="";
 st+="SYSTEM OF EQUATION\r\n";
 st+="\r\n";
 st+="This function solve the system of linear equation:\r\n";
 st+="\r\n";
 st+="\r\n";
 st+="To solve the system of equation\r\n";
 st+="\r\n";
 st+="  2a + 3b +  c = 13\r\n";
 st+="   a - 2b      = -5\r\n";
 st+="  3a      + 4c = 11\r\n";
 st+="\r\n";
 st+="The following data set must be used:\r\n";
 st+="\r\n";
 st+="  ( 2  3  1  13 )\r\n";
 st+="  ( 1 -2  0  -5 )\r\n";
 st+="  ( 3  0  4  11 )\r\n";
 st+="\r\n";
 st+="\r\n";


 return st;
}//END String showDataError( )
//****************************************************************
private String solveSystem()
{String st="";

 makeDimension();
 st+=showSystemEquation();
 st+=showMatrixEquation();

 // A zero determinant, or one that rounding left tiny on a singular matrix, takes the singular
 // branch, as in MatrixInverse. Any other value goes on to the inverse.
 dDet=Mymat.findDeterminant( dMatrix );
 if( dDet==0 || new Matrix(dMatrix).rank()<jGr )
 {bManySol=isManySolution( );
  if( !bManySol )
   {st+=sayNoInverse();}
  else
   {st+=sayManySolutions();}
 }
 else
 { //Inverse the Matrix
   // This replaces the matrix allocated in makeDimension with the returned inverse.
   dInverse=Mymat.returnInverseMatrix(dMatrix);
   //Write the Inverse
   st+=showInverse( );
   //Find Solution
   dAnswer=Mymat.returnMultiplication( dInverse, dValue );
   // This shows det·inverse and det·inverse·b before dividing by det. It needs dInverse and dDet
   // already set.
   st+=findingSolution( );
   //Show Solution
   st+=showSolution( );
 }

 return st;
}//END String solveSystem()
//****************************************
private void makeDimension()
{int jj, jk;

 // jN is the number of values in one data row.
 jN=jGr+1;
 //Define the dimension of various matrix
 //Matrix A. a matrix N x N
 dMatrix=new double[jGr][jGr];

 //Inverse of A. a matrix N x N
 dInverse=new double[jGr][jGr];

 //Vector B'. a vector of dimension N x 1
 dValue=new double[jGr][1];

 //Vector X'. a vector of dimension N x 1
 dAnswer=new double[jGr][1];


 //GET A MATRIX AND B PRIME VECTOR from DATA
 for(jj=0; jj<jGr; jj++)
 {//take the N columns
  // Columns 0..jGr-1 are coefficients and column jGr is the constant. Row (2 3 1 13) gives
  // coefficients 2, 3, 1 and value 13.
  for(jk=0; jk<jGr; jk++)
  {dMatrix[jj][jk]=Myvar.getElement(jj, jk);
  }
  //Take the (N+1) column for B Prime
  dValue[jj][0]=Myvar.getElement(jj, jGr);
 }
}//END void makeDimension()
//**********************************************************
private String showSystemEquation()
{String st="";
 int jj, jk;

 st+="SYSTEM OF EQUATIONS\r\n";
 st+="\r\n";
 for( jj=0; jj<jGr; jj++)
 {if( dMatrix[jj][0]!=0 )
  {st+="  "+Myfu.wDD( dMatrix[jj][0] )+"a";}
  else
  {st+="  ";}

  // Column jk is named by letter (char)(jk+97): 0 is a, 1 is b, 2 is c. Zero terms are left out.
  // Positive terms after the first get an explicit "+".
  for( jk=1; jk<jGr; jk++)
  {if( dMatrix[jj][jk]!=0 )
   { if(dMatrix[jj][jk]>0)
     {st+="+"+Myfu.wDD( dMatrix[jj][jk] )+(char)(jk+97);}
     else
     {st+=Myfu.wDD( dMatrix[jj][jk] )+(char)(jk+97);}
   }
  }
  st+=" = "+Myfu.wDD( dValue[jj][0] )+"\r\n";
 }//

 st+="\r\n";
 st+="\r\n";
 return st;

}//END String showSystemEquation( )
//********************************************************

private String showMatrixEquation( )
{String st="";
 int jj, jk;
 int jMax=0;

 // These are references to the same arrays, not copies.
 double [][] MatrixA=dMatrix;
 double [][] MatrixB=dValue;

 //find max Matrix A
 for(jj=0; jj<jGr; jj++)
  { for(jk=0; jk<jGr; jk++)
   {if( Myfu.findLen( MatrixA[jj][jk] )>jMax)
    {jMax=Myfu.findLen( MatrixA[jj][jk] );}
   }//
  }//

 //find max Matrix B
 int jMaxB=0;
 for(jj=0; jj<jGr; jj++)
 { if( Myfu.findLen( MatrixB[jj][0] )>jMaxB)
    {jMaxB=Myfu.findLen( MatrixB[jj][0] );}
  }//



 st+="MATRIX EQUATION\r\n";
 st+="\r\n";
 //Write the matrix equation
 for( jj=0; jj<jGr; jj++)
 {//
  if( jj%2==0 )
  {st+="  [ ";}
  else
  { st+="  [ ";}

  for( jk=0; jk<jGr; jk++)
  {st+=Myfu.wDR( jMax, MatrixA[jj][jk] )+" ";}
  st+="]";

  st+=" [ "+(char)(jj+97)+" ]";

  // The "=" goes on row jGr/2, so row 1 for both 2 and 3 equations. Other rows are padded to keep
  // the columns aligned.
  if( jj==jGr/2 )
  {st+=" = ";}
  else
  {st+="   ";}
  st+="[ "+Myfu.wDR( jMaxB, MatrixB[jj][0] )+" ]";
  st+="\r\n";
 }//

 st+="\r\n";
 st+="\r\n";
 return st;

}//END String showMatrixEquation( )
//********************************************************

private String sayNoInverse()
{String st="";
 st+="No inverse matrix exists.\r\n";
 st+="\r\n";
 st+="The Systems of equations cannot be solved.\r\n";
 st+="\r\n";
 st+="\r\n";
 return st;
}//END String sayNoInverse( )
//*************************************************
private String sayManySolutions()
{String st="";
 st+="No inverse matrix exists.\r\n";
 st+="\r\n";
 st+="There are infinitely many solutions.\r\n";
 st+="\r\n";
 st+="\r\n";
 return st;
}//END String sayManySolutions( )
//******************************************************************
//The isManySolution(  ) if is true there are a infinitely
//many solutions
private boolean isManySolution( )
{bManySol=true;
 // The singular system is solvable (with infinitely many solutions) exactly when the rank of
 // the coefficient matrix equals the rank of the matrix extended with the constants. Jama finds
 // both ranks; the extended matrix is transposed because its SVD expects no more columns than
 // rows.
 Matrix mCoef=new Matrix(dMatrix);
 Matrix mExtended=new Matrix(jGr, jGr+1);
 mExtended.setMatrix(0, jGr-1, 0, jGr-1, mCoef);
 mExtended.setMatrix(0, jGr-1, jGr, jGr, new Matrix(dValue));
 if( mCoef.rank()==mExtended.transpose().rank() )
 {bManySol=true;}
 else
 {bManySol=false;}

 return bManySol;
}//END boolean isManySolution()
//******************************************************************
private String showInverse( )
{String st="";
 int jj, jk;
 int jMax=0;
 // The "1 / det" prefix sits on the middle row. Other rows get spaces of the same width so the
 // brackets line up.
 int jRow=jGr/2;
 String sInv=" 1 / "+Myfu.wDD( dDet )+" ";
 int jInv=sInv.length();


 //Find max len of number
 for( jj=0; jj<jGr; jj++)
 {//
  for( jk=0; jk<jGr; jk++)
  {
   // Entries are shown as inverse·det, the adjugate. For [[2,0],[0,4]], det is 8 and this prints
   // [[4,0],[0,2]].
   if( Myfu.findLen( dInverse[jj][jk]*dDet )>jMax)
   {jMax=Myfu.findLen( dInverse[jj][jk]*dDet );}
  }//

 }

 st+="INVERSE MATRIX FOR COEFFICIENTS\r\n";
 st+="\r\n";
 //Write the Inverse Matrix
 for( jj=0; jj<jGr; jj++)
 {//
  if( jj==jRow )
  {st+=sInv;}
  else
  {st+=Myfu.wSL( jInv, " " );}

  st+="[ ";
  for( jk=0; jk<jGr; jk++)
  {st+=Myfu.wDR( jMax, dInverse[jj][jk]*dDet )+" ";}
  st+="]";



  st+="\r\n";
 }//

 st+="\r\n";
 st+="\r\n";
 return st;
}//END String showInverse( )
//***********************************************************
private String findingSolution( )
{String st="";
 int jj, jk;
 int jMax=0;
 int jMaxB=0;
 double [][] MatrixB=dValue;

 int jRow=jGr/2;
 String sInv=" 1 / "+Myfu.wDD( dDet )+" ";
 int jInv=sInv.length();


 //Find max len of number
 for( jj=0; jj<jGr; jj++)
 {//
  for( jk=0; jk<jGr; jk++)
  { if( Myfu.findLen( dInverse[jj][jk]*dDet )>jMax)
    {jMax=Myfu.findLen( dInverse[jj][jk]*dDet );}
  }//

 }//



 //Find max Matrix B
 for(jj=0; jj<jGr; jj++)
 {if( Myfu.findLen( MatrixB[jj][0] )>jMaxB)
  {jMaxB=Myfu.findLen( MatrixB[jj][0] );}
 }//



 st+="FINDING SOLUTION\r\n";
 st+="\r\n";
 //Write the Inverse Matrix
 for( jj=0; jj<jGr; jj++)
 {//

  if( jj==jRow )
  {st+=sInv;}
  else
  {st+=Myfu.wSL( jInv, " " );}

  st+="[ ";
  for( jk=0; jk<jGr; jk++)
  {st+=Myfu.wDR( jMax, dInverse[jj][jk]*dDet )+" ";}
  st+="] ";

  st+="[ ";
  st+=Myfu.wDR( jMaxB, MatrixB[jj][0] );
  st+=" ]";


  st+="\r\n";

 }//

 st+="\r\n";


 // This is the adjugate times b. With the example above and b = (2, 8), it gives (8, 16), and
 // dividing by det 8 gives the answer (1, 2).
 double [] dArrayX=new double[jGr];
 int im, in;
 //multiply the scaled inverse by the value vector
 for( im=0; im<jGr; im++)
 {dArrayX[im]=0;
  for( in=0; in<jGr; in++)
  {dArrayX[im]+=(dInverse[im][in]*dDet)*MatrixB[in][0];}
 }

 int jMaxX=0;
 for(jj=0; jj<jGr; jj++)
 {  if( Myfu.findLen( dArrayX[jj] )>jMaxX)
    {jMaxX=Myfu.findLen( dArrayX[jj] );}
 }//

 st+=" or\r\n";
 st+="\r\n";
 for( jj=0; jj<jGr; jj++)
 {//

  if( jj==jRow )
  {st+=sInv;}
  else
  {st+=Myfu.wSL( jInv, " " );}

  st+="[ ";
  st+=Myfu.wDR( jMaxX, dArrayX[jj] );
  st+=" ]";
  st+="\r\n";

 }//

 st+="\r\n";
 st+="\r\n";


 return st;
}//END String findingSolution( )
//***********************************************************
private String showSolution( )
{String st="";
 int jj;
 int jMax=0;

 //find max len of number
 for( jj=0; jj<jGr; jj++)
 {if( Myfu.findLen( dAnswer[jj][0] )>jMax)
  {jMax=Myfu.findLen( dAnswer[jj][0] );}
 }

 st+="SOLUTION\r\n";
 st+="\r\n";
 //Write the solution vector
 for( jj=0; jj<jGr; jj++)
 {
  st+="  [ "+(char)(jj+97)+" ]";
  // The "=" is placed on the middle row, matching the matrix equation layout.
  if( jj==jGr/2 )
  {st+=" = ";}
  else
  {st+="   ";}
  st+="[ "+Myfu.wDR( jMax, dAnswer[jj][0] )+" ]";
  st+="\r\n";
 }//

 st+="\r\n";
 st+="\r\n";
 return st;

}///END String showSolution( )
//***********************************************************
//***********************************************************
}//END CLASS
