/*
 * Static helpers for a statistics program, in three groups: number-to-text formatters that pad to
 * a fixed width and follow locales that use a decimal comma; report builders that compare a test
 * statistic or p-value with a critical value at the significance level read from Myvar and write
 * the hypothesis-test conclusion; and numeric routines for ranks, run and binomial probabilities,
 * summary statistics and fraction parsing. The class has no fields, so nothing is shared between
 * calls. Every formatter is built fresh inside its method, and the significance level is read
 * again on each report. So a changed level or default locale takes effect on the next call. Report
 * lines end in CRLF and are built from wDD, pm and therefore.
 */
package com.miletra.statistics;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Myfu{

  /**
   * Writes scientific notation with one or two mantissa fraction digits, e.g. 0.000256 gives
   * 2.56E-4; unlike the next three methods it does no comma swap afterwards.
   */
  public static String wSciN(double number){
String strNumber;
strNumber=new java.text.DecimalFormat("0.0#E0").format(number);
return strNumber;}


  public static String wDEx2(double number){
String strNumber;
strNumber=new java.text.DecimalFormat("0.0#E0").format(number);
// In a locale whose decimal separator is a comma, any '.' in the result becomes ','.
if(isCommaAsDecimalSeparator())strNumber=strNumber.replace('.', ',');
return strNumber;}


  /**
   * Same as wDEx2 but keeps up to four mantissa fraction digits; wDEx6 below keeps up to six.
   */
  public static String wDEx(double number){
String strNumber;
strNumber=new java.text.DecimalFormat("0.0###E0").format(number);
if(isCommaAsDecimalSeparator())strNumber=strNumber.replace('.', ',');
return strNumber;}


  public static String wDEx6(double number){
String strNumber;
strNumber=new java.text.DecimalFormat("0.0#####E0").format(number);
if(isCommaAsDecimalSeparator())strNumber=strNumber.replace('.', ',');
return strNumber;}


  /**
   * Plain form keeps up to six fraction digits, so a probability under 0.0000005 shows as 0; the
   * scientific copy keeps such values readable.
   */
  public static String wProbDE(double prob){
String strNumber, strNumber2;
java.text.DecimalFormat formatter1   = new java.text.DecimalFormat("0.######");
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00E0");
strNumber=formatter1.format(prob);
// Below 0.01 a scientific copy is appended: 0.00123 gives "0.00123 (1.23E-3)", while 0.05 stays
// "0.05".
if(prob<0.01){
  strNumber2=formatter2.format(prob);
  strNumber=strNumber+" ("+strNumber2+")";
}
if(isCommaAsDecimalSeparator())strNumber=strNumber.replace('.', ',');
return strNumber;}


  public static String sayProb(double prob){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
// Any value under 0.0001, negatives included, is reported as the bound " < 0.0001" rather than its
// own digits; otherwise " = " plus up to four fraction digits.
if(prob<0.0001)return " < "+formatter.format(0.0001);
return " = "+formatter.format(prob);}



  /**
   * Locale-aware number with at most decimalPlaces fraction digits (trailing zeros dropped),
   * padded with spaces on the left to len; a longer string is returned whole, never cut.
   */
  public static String wR(int len, int decimalPlaces, double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(decimalPlaces);
// Pi-like 3.14 has no grouping, so a comma in its output can only be the decimal separator.
boolean bComma=formatter.format(3.14).indexOf(',')>-1;
// With grouping off in comma locales, the replace below finds no grouping dots to turn into extra
// decimal commas.
if(bComma)formatter.setGroupingUsed(false);
strNumber=formatter.format(number);
if(bComma)strNumber=strNumber.replace('.', ',');
while(strNumber.length() < len)
strNumber=" "+strNumber;
return strNumber;}



  /**
   * Same as wR but pads on the right, giving left-justified columns.
   */
  public static String wL(int len, int decimalPlaces, double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(decimalPlaces);
boolean bComma=formatter.format(3.14).indexOf(',')>-1;
if(bComma)formatter.setGroupingUsed(false);
strNumber=formatter.format(number);
if(bComma)strNumber=strNumber.replace('.', ',');
while(strNumber.length() < len)
strNumber=strNumber+" ";
return strNumber;}



  /**
   * Unlike wR, always shows exactly decimalPlaces fraction digits through a DecimalFormat pattern,
   * then right-justifies to len.
   */
  public static String wRR(int len, int decimalPlaces, double number){
String strNumber;
String strZeros="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(decimalPlaces);
while(strZeros.length()<decimalPlaces)strZeros+="0";
String pattern="0."+strZeros;
DecimalFormat  formatter2 = new DecimalFormat(pattern);
strNumber=formatter2.format(number);
// The default-locale formatter is only used to detect a decimal comma; the number itself comes
// from the pattern formatter.
if(formatter.format(3.14).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
while(strNumber.length() < len)
strNumber=" "+strNumber;
return strNumber;}



  /**
   * Fixed-digit counterpart of wRR that pads on the right instead.
   */
  public static String wLL(int len, int decimalPlaces, double number){
String strNumber;
String strZeros="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(decimalPlaces);
while(strZeros.length()<decimalPlaces)strZeros+="0";
String pattern="0."+strZeros;
DecimalFormat  formatter2 = new DecimalFormat(pattern);
strNumber=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
while(strNumber.length() < len)
strNumber=strNumber+" ";
return strNumber;}


  /**
   * Default-locale number with grouping and at most four fraction digits, trailing zeros dropped:
   * in a US locale 12345.678901 gives "12,345.6789" and 2.5 gives "2.5". wDD and the overloads
   * taking n behave the same, n setting the digit limit.
   */
  public static String wD(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
strNumber=formatter.format(number);
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00E0");
return strNumber;}


  public static String wD(int n, double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(n);
strNumber=formatter.format(number);
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00E0");
return strNumber;}


  public static String wDD(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
strNumber=formatter.format(number);
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00E0");
return strNumber;}


  public static String wDD(int n, double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(n);
strNumber=formatter.format(number);
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00E0");
return strNumber;}


  /**
   * Always four fraction digits, e.g. 2.5 gives "2.5000"; wD6, wDD1 and wDD2 below do the same
   * with six, one and two digits.
   */
  public static String wD4(double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strNumber;
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.0000");
strNumber=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
return strNumber;}


  public static String wD6(double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strNumber;
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.000000");
strNumber=formatter2.format(number);
if(formatter.format(3.141592653589793).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
return strNumber;}


  public static String wDD1(double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(2);
String strNumber;
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.0");
strNumber=formatter2.format(number);
if(formatter.format(3.141592653589793).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
return strNumber;}


  public static String wDD2(double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(2);
String strNumber;
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00");
strNumber=formatter2.format(number);
if(formatter.format(3.141592653589793).indexOf(',')>-1)strNumber=strNumber.replace('.', ',');
return strNumber;}


  /**
   * Like wD with a limit of three fraction digits; wDD5, wDD6 and wD8 use five, six and eight.
   */
  public static String wDD3(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(3);
strNumber=formatter.format(number);
return strNumber;}


  public static String wDD5(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(5);
strNumber=formatter.format(number);
return strNumber;}


  public static String wDD6(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(6);
strNumber=formatter.format(number);
return strNumber;}


  public static String wD8(double number){
String strNumber;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(8);
strNumber=formatter.format(number);
return strNumber;}


  /**
   * Chooses between a plain form with up to four fraction digits and a scientific form with
   * exactly three mantissa digits.
   */
  public static String wBig(double number){
String strNumber;
java.text.DecimalFormat formatter1   = new java.text.DecimalFormat("0.####");
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.000E0");
// Values above 999.9 or below 0.001 go scientific, 1500 giving "1.500E3"; every negative number,
// being below 0.001, takes this form too.
if(number>999.9 || number<0.001)strNumber=formatter2.format(number);
else strNumber=formatter1.format(number);
if(isCommaAsDecimalSeparator())strNumber=strNumber.replace('.', ',');
return strNumber;
}


  /**
   * Left-justifies the four-digit locale form to len with trailing spaces; wDL2 and wDL3 use two
   * and three digits.
   */
  public static String wDL(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=strLen + " ";
return (strLen);
}


  public static String wDL2(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(2);
String strLen="";
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=strLen + " ";
return (strLen);
}


  public static String wDL3(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(3);
String strLen="";
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=strLen + " ";
return (strLen);
}



  /**
   * Right-justifies the four-digit locale form to len; wDR6 does the same with six digits.
   */
  public static String wDR(int len, double number){
String strLen="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
formatter.format(number);
DecimalFormat  formatter3 = new DecimalFormat("0.00E0");
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);}



  public static String wDR6(int len, double number){
String strLen="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(6);
formatter.format(number);
DecimalFormat  formatter3 = new DecimalFormat("0.00E0");
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);}



  /**
   * Right-justified like wDR, but magnitudes under 0.0005, zero included, switch to two-digit
   * exponent notation: 0.00012 becomes "1.20E-04", 0 becomes "0.00E00".
   */
  public static String wDREx(int len, double number){
String strLen="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
strLen=formatter.format(number);
DecimalFormat  formatter2 = new DecimalFormat("0.00E00");
if(Math.abs(number)<0.0005)strLen=formatter2.format(number);
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);}



  /**
   * Right-justified with at most three fraction digits; wDR2 below uses two.
   */
  public static String wDR3(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(3);
String strLen="";
strLen=formatter.format(number);
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);
}



  /**
   * Right-justified with exactly four fraction digits and a comma swap in comma locales; wDRR1,
   * wDRR2 and wDRR3 fix one, two and three digits.
   */
  public static String wDRR(int len, double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.0000");
strLen=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strLen=strLen.replace('.', ',');
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);
}



  public static String wDRR1(int len, double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.0");
strLen=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strLen=strLen.replace('.', ',');
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);
}



  public static String wDRR2(int len, double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.00");
strLen=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strLen=strLen.replace('.', ',');
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);
}


  public static String wDRR3(int len, double number){
java.text.NumberFormat formatter;
formatter = java.text.NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
java.text.DecimalFormat formatter2   = new java.text.DecimalFormat("0.000");
strLen=formatter2.format(number);
if(formatter.format(3.14).indexOf(',')>-1)strLen=strLen.replace('.', ',');
while(strLen.length() < len)
  strLen=" "+strLen;
return (strLen);
}



  public static String wDR2(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(2);
String strLen="";
strLen=formatter.format(number);
while(strLen.length() < len){
  strLen=" "+strLen;
    }
return (strLen);}



  /**
   * Centres the text, the first space going left, so an odd shortfall puts the extra space on the
   * left: "12.5" at width 7 becomes "  12.5 ". wDM2 does the same with two fraction digits.
   */
  public static String wDM(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen="";
strLen=formatter.format(number);
boolean btwo=false;
// pad alternately on the left and on the right
while(strLen.length() < len){
  if(btwo){
    strLen=strLen + " ";
    btwo=false;
  }
  else {
    strLen=" "+strLen;
    btwo=true;
    }
}
return (strLen);}



  public static String wDM2(int len, double number){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(2);
String strLen="";
strLen=formatter.format(number);
boolean btwo=false;
// pad alternately on the left and on the right
while(strLen.length() < len){
  if(btwo){
    strLen=strLen + " ";
    btwo=false;
  }
  else {
    strLen=" "+strLen;
    btwo=true;
    }
}
return (strLen);}



  /**
   * Integer padded on the left to len; wJL pads on the right. Longer values are not cut.
   */
  public static String wJR(int len, int number){
String strLen="";
strLen=Integer.toString(number);
while(strLen.length() < len){
    strLen=" "+strLen;
}
return (strLen);}



  public static String wJL(int len, int number){
String strLen="";
strLen=Integer.toString(number);
while(strLen.length() < len){
    strLen=strLen+" ";
}
return (strLen);}



  /**
   * String versions of the same right and left padding.
   */
  public static String wSR(int len, String strNumber){
String strLen=strNumber;
while(strLen.length() < len){
    strLen=" "+strLen;
}
return (strLen);}



  public static String wSL(int len, String strNumber){
String strLen=strNumber;
while(strLen.length() < len){
    strLen=strLen+" ";
}
return (strLen);}



/**
 * Concatenates strSymbol number times; zero or a negative count returns an empty string.
 */
public static String writeSymbol(int number, String strSymbol){
String strTemp="";
for(int ii=0; ii<number; ii++){
  strTemp=strTemp+strSymbol;
}
return strTemp;}


/**
 * Two-tailed z report: states the critical value as ± and rejects when the statistic's magnitude
 * is beyond it.
 */
public static String sayTwoTailedZ(double testStatZ, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
// Half the significance level goes to each tail, so a level of 0.05 asks Stat for the upper-tail
// point at 0.025.
double z=Stat.findZfromRight(dSigLevel/2.0);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+pm()+" "+wDD(z)+"\r\n";
// Comparison is strict, so a statistic exactly equal to the critical value is not rejected.
if(Math.abs(testStatZ)>Math.abs(z)){
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
  return reportStr+"\r\n";
}else
  reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}


/**
 * Same two-tailed test as sayTwoTailedZ with the critical value taken from Stat's t routine for df
 * degrees of freedom.
 */
public static String sayTwoTailedT(int df, double testStatT, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double t=Stat.findTfromRight(df, dSigLevel/2.0);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+pm()+" "+wDD(t)+"\r\n";
if(Math.abs(testStatT)>Math.abs(t)){
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
  return reportStr+"\r\n";
}else
  reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}


/**
 * The lower-tail critical value is used when the alternative lies below the null value, otherwise
 * the upper one. The statistic must lie beyond the critical value on that side.
 */
public static String sayOneTailedZ(double testStatZ, double probAlternative, double probNull, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double z=0.0;
double dTemp1=100*(1-dSigLevel);
// Direction of the alternative picks the tail; the full significance level, not half, goes into
// the one tail.
if((probAlternative < probNull)){
  z=Stat.findZfromLeft(dSigLevel);
}else{
  z=Stat.findZfromRight(dSigLevel);
}
// No ± here, as a one-tailed critical value carries its own sign.
reportStr=wDD(dTemp1)+"% critical value = "+wDD(z)+"\r\n";
if((z<0 ? testStatZ<z : testStatZ>z)){
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
  return reportStr+"\r\n";
}else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";
}



/**
 * One-tailed t report with the same rules as sayOneTailedZ.
 */
public static String sayOneTailedT(int df, double testStatT, double probAlternative, double probNull, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double t=0.0;
double dTemp1=100*(1-dSigLevel);
if((probAlternative < probNull)){
  // Lower-tail critical value is the upper-tail value negated, which relies on the t distribution
  // being symmetric about zero.
  t=-1.0*Stat.findTfromRight(df, dSigLevel);
}else{
  t=Stat.findTfromRight(df, dSigLevel);
}
reportStr=wDD(dTemp1)+"% critical value = "+wDD(t)+"\r\n";
if((t<0 ? testStatT<t : testStatT>t)){
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
  return reportStr+"\r\n";
}else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";
}



/**
 * Uses the whole significance level in the upper tail and rejects when the statistic's magnitude
 * exceeds the critical F.
 */
public static String sayTwoTailedF(int ndf, int ddf, double testStat, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double f=Stat.findFfromRight(ndf, ddf, dSigLevel);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+wDD(f)+"\r\n";
if(Math.abs(testStat)>Math.abs(f))reportStr=reportStr+rejectNullHypothesis2(strConclusion);
else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}



/**
 * Upper-tail chi-square test at the whole significance level; only a statistic strictly above the
 * critical value rejects.
 */
public static String sayChiSqTest(int df, double testStat, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double chiSq=Stat.findChiFromP(df, dSigLevel);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+wDD(chiSq)+"\r\n";
if(testStat>chiSq)
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}



/**
 * Two-tailed U report: small U is the rejection side, so the critical value comes from the lower
 * tail at half the level.
 */
public static String sayTwoTailedU(int n1, int n2, double testStatU, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double u=Stat.findUFromLeft(n1, n2, dSigLevel/2.0);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+wDD(u)+"\r\n";
// Inclusive bound: a U equal to the critical value rejects, unlike the strict comparisons in the
// z, t, F and chi-square reports.
if(testStatU<=u)
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}



/**
 * One-tailed U report, same as sayTwoTailedU but with the whole level in the lower tail.
 */
public static String sayOneTailedU(int n1, int n2, double testStatU, String strConclusion){
String reportStr="";
double dSigLevel=Myvar.getdSigLevel();
double u=Stat.findUFromLeft(n1, n2, dSigLevel);
reportStr=wDD(100*(1-dSigLevel))+"% critical value = "+wDD(u)+"\r\n";
if(testStatU<=u)
  reportStr=reportStr+rejectNullHypothesis2(strConclusion);
else reportStr=reportStr+doNotRejectNullHypothesis();
return reportStr+"\r\n";}



/**
 * P-value report: rejects only when prob is strictly below the level, so a p-value equal to it
 * does not reject.
 */
public static String sayRejectOrNot(double prob){
String reportStr="";
if(prob < Myvar.getdSigLevel())reportStr=reportStr+rejectNullHypothesis();
else reportStr=reportStr+doNotRejectNullHypothesis();
// Adds a blank line after the verdict, giving two CRLFs in all.
reportStr=reportStr+"\r\n";
return reportStr+"\r\n";}



/**
 * Verdict without a conclusion line; the level is printed with the locale's default NumberFormat,
 * e.g. 0.05 as "0.05".
 */
private static String rejectNullHypothesis(){
double dSigLevel=Myvar.getdSigLevel();
String reportStr="";
NumberFormat formatter;
formatter = NumberFormat.getInstance();
reportStr="Reject Ho at "+formatter.format(dSigLevel)+" significance level.\r\n";
return reportStr;}



/**
 * Verdict followed by a second line starting with the therefore sign and the caller's conclusion
 * text.
 */
private static String rejectNullHypothesis2(String strConclusion){
double dSigLevel=Myvar.getdSigLevel();
NumberFormat formatter;
formatter = NumberFormat.getInstance();
String reportStr;
reportStr="Reject Ho at "+formatter.format(dSigLevel)+" significance level.\r\n";
reportStr=reportStr+therefore()+strConclusion+"\r\n";
return reportStr;}



/**
 * Keeps the verdict and the fixed no-evidence sentence on one line, joined by a space and the
 * therefore sign.
 */
private static String doNotRejectNullHypothesis(){
double dSigLevel=Myvar.getdSigLevel();
String reportStr;
NumberFormat formatter;
formatter = NumberFormat.getInstance();
reportStr="Do not reject Ho at "+formatter.format(dSigLevel)+" significance level. ";
reportStr=reportStr+therefore()+"No statistically significant evidence to support the alternative hypothesis.\r\n";
return reportStr;}



/**
 * Unlike the private verdict helpers, these take the level as an argument instead of reading
 * Myvar, and format it with wDD.
 */
public static String rejectNull(double dSigLevel){
String reportStr="Reject the null hypothesis at "+wDD(dSigLevel)+" significance level.\r\n";
return reportStr+"\r\n";}



public static String failToReject(double dSigLevel){
String reportStr="Fail to reject the null hypothesis at "+wDD(dSigLevel)+" significance level. ";
reportStr=reportStr+therefore()+"No statistically significant evidence ";
reportStr=reportStr+"to support the alternative hypothesis.\r\n";
return reportStr+"\r\n";}



public static String showSigLevel(){
double dSigLevel=Myvar.getdSigLevel();
String reportStr="  Significance Level = "+wDD(dSigLevel)+"\r\n";
return reportStr+"\r\n";}



/**
 * Returns ranks for the first len values, lowest value ranked 1 and tied values sharing the mean
 * of their positions. dNumber is left unchanged and len must be at least 1 and no more than its
 * length. E.g. {3, 1, 3} gives {2.5, 1, 2.5}.
 */
public static double[] findRankOfArray(int len, double [] dNumber){
double[] dHighestRank=new double[len];
double[] dTemp       =new double[len];
double[] dRank       =new double[len];
int      iTies[]     =new int[len];
for(int ii=0; ii<len; ii++)dHighestRank[ii]=dNumber[ii];
// Exchange sort of the copy into ascending order: each pass leaves the smallest remaining value at
// position ii.
for(int ii=0; ii<len-1; ii++){
  double dBiggerNumber=0.0;
  for(int jj=ii+1; jj<len; jj++){
    if(dHighestRank[ii]>dHighestRank[jj]){
      dBiggerNumber=dHighestRank[ii];
      dHighestRank[ii]=dHighestRank[jj];
      dHighestRank[jj]=dBiggerNumber;
    }
  }
}
// count the equal values that directly follow each sorted value
for(int ii=0; ii<len-1; ii++){
 // iTies[ii] counts the equal values after position ii, so a run of m ties holds m-1, m-2, ..., 0;
 // for {1, 3, 3} it is {0, 1, 0}.
 for(int jj=ii+1; jj<len; jj++){
   if(dHighestRank[ii]!=dHighestRank[jj]){
     iTies[ii]=jj-ii-1;
     break;
   }
   if(jj==len-1){
     iTies[ii]=jj-ii;
   }
 }
}
// The last position never has a later tie.
iTies[len-1]=0;
// A tie run starting at position 0 gets the mean of ranks 1 to m, i.e. 1 + (m-1)/2.
dRank[0]=1+(iTies[0]/2.0);
for(int ii=1; ii<len; ii++){
  // A falling count means the same tie run, so the rank is copied; a rise starts a new run with
  // rank ii+1+(m-1)/2; equal counts (both 0) mean an untied value with rank ii+1. In {1, 3, 3}:
  // ranks 1, 2.5, 2.5.
  if(iTies[ii-1]>iTies[ii])dRank[ii]=dRank[ii-1];
  else if(iTies[ii-1]<iTies[ii])dRank[ii]=ii+1+(iTies[ii]/2.0);
  else dRank[ii]=ii+1;
}
// Each original value is matched with its first equal entry in the sorted copy, so every member of
// a tie run gets the run's shared rank.
for(int ii=0; ii<len; ii++){
  for(int jj=0; jj<len; jj++){
    if(dNumber[ii]==dHighestRank[jj]){
      dTemp[ii]=dRank[jj];
      break;
      }
    }
  }
return dTemp;
}



/**
 * Probability that b items of one kind and a of another, in random order, form exactly iRun runs.
 * The factorial ratio is built one factor per step, multiplying while the running value is below 1
 * and dividing otherwise, so it stays near 1 instead of overflowing. E.g. b=2, a=2, iRun=2 gives
 * 1/3.
 */
public static double findProbOfRuns(int b, int a, final int iRun){
double p=0.0;
int n=b+a;
// k is half the run count, rounded down for odd counts; b and a must both be at least k, else 0 is
// returned.
int k=iRun/2;
// 4b+4a-4 equals the number of factors on both sides of the fraction, in the even case and in each
// odd term, so the loop has one step per factor.
int dRun=b*4+a*4-4;
if((b<1)||(a<1)||(k<1)||(b<k)||(a<k)) return p;
if(iRun%2 == 0){ 		//2k
	// Even case starts at the leading 2, so the first step divides. In the b=2, a=2 trace the
	// divisions by b-k, a-k and n=4 give 0.5, then multiplications and divisions alternate to end
	// at 1/3.
	p=2.0;
	int m1=b-1;
	int m2=a-1;
	int m3=k-1;
	int m4=a-k;
	int m5=m3;
	int m6=b-k;
	boolean atob1=false;
	for(int ii=1; ii<dRun+1; ii++){
		// atob1 is set once the a! part is spent; from then on only divisions remain.
		if(p<1.0 && !atob1){
			if(m1>0){p=p*m1;m1--;}
			else if(m2>0){p=p*m2;m2--;}
			else if(b>0){p=p*b;b--;}
			else if(a>0){p=p*a;a--;if(a==0)atob1=true;}
		}
		else {
			if(m3>0){p=p/m3;m3--;}
			else if(m6>0){p=p/m6;m6--;}
			else if(m5>0){p=p/m5;m5--;}
			else if(m4>0){p=p/m4;m4--;}
			else if(n>0){p=p/n;n--;}
		}
	}
}
else { 				//2k+1
	// Odd run counts are the sum of two terms, one for each kind starting the sequence, each built
	// with its own counters in the same loop.
	double p1, p2;
	// counters for the first term
	int w7=b-1;
	int w6_w6=a-1;
	int w5=b;
	int a1=a;
	int k1=k;
	int w2_w2=b-k-1;
	int w3=k-1;
	int w4=a-k;
	int n1=n;
	// counters for the second term
	int w7_w7=b-1;
	int w1=a-1;
	int w5_w5=b;
	int w6=a;
	int k2=k;
	int w4_w4=a-k-1;
	int w3_w3=k-1;
	int w2=b-k;
	p1=1.0;
	p2=1.0;
	boolean atob=false;
	boolean atob2=false;
        int ii;
	for(ii=1; ii<dRun+1; ii++){
		// first term: (b-1)!(a-1)!b!a! / k!(b-1-k)!(k-1)!(a-k)!(b+a)!
		if((p1<1.0)&&(!atob)){
			if(w7>0){p1=p1*w7;w7--;}		//(b-1)!
			else if(w6_w6>0){p1=p1*w6_w6;w6_w6--;}	//(a-1)!
			else if(w5>0){p1=p1*w5;w5--;}	//b!
			else if(a1>0){p1=p1*a1;a1--;	//a!
			if(a1==0)atob=true;}
		}
		else {
			if(k1>0){p1=p1/k1;k1--;}		//k!
			else if(w2_w2>0){p1=p1/w2_w2;w2_w2--;}	//(b-k-1)!
			else if(w3>0){p1=p1/w3;w3--;}	//(k-1)!
			else if(w4>0){p1=p1/w4;w4--;}	//(a-k)!
			else if(n1>0){p1=p1/n1;n1--;}	//(b+a)!
		}
		// Term p1 needs at least k+1 items of the first kind, so it is held at 0 when b is too
		// small.
		if(b<k+1){p1=0.0;}
		// second term: (a-1)!(b-1)!b!a! / k!(a-1-k)!(k-1)!(b-k)!(b+a)!
		if((p2<1.0)&&(!atob2)){
			if(w7_w7>0){p2=p2*w7_w7;w7_w7--;}	//(b-1)!
			else if(w1>0){p2=p2*w1;w1--;}	//(a-1)!
			else if(w5_w5>0){p2=p2*w5_w5;w5_w5--;}	//b!
			else if(w6>0){p2=p2*w6;w6--;	//a!
			if(w6==0)atob2=true;}
		}
		else {
			if(k2>0){p2=p2/k2;k2--;}		//k!
			else if(w4_w4>0){p2=p2/w4_w4;w4_w4--;}	//(a-k-1)!
			else if(w3_w3>0){p2=p2/w3_w3;w3_w3--;}	//(k-1)!
			else if(w2>0){p2=p2/w2;w2--;}	//(b-k)!
			else if(n>0){p2=p2/n;n--;}	//(b+a)!
		}
		// Same rule for p2 and the second kind. For b=2, a=1, iRun=3, p2 stays 0 and p1 ends at
		// 1/3, the chance of the one layout with three runs among three.
		if(a<k+1){p2=0.0;}
		// p is refreshed every step, so only the value after the last step is returned.
		p=p1+p2;
	}
}
return p;
}



/**
 * Builds a fixed text explanation of the run-count formulas for the even and odd cases.
 */
public static String howToFindProbOfRuns(int b, int a){
String reportStr="";
String tempStr="When Run = 2k,\r\n";
tempStr=tempStr+"Prob(b, a, Run)\r\n";
tempStr=tempStr+"= 2C(b-1,k-1)C(a-1,k-1) / C(b+a,b)\r\n";
tempStr=tempStr+"= 2(b-1)!(a-1)!b!a! / (k-1)!(b-k)!(k-1)!(a-k)!(b+a)!\r\n";
tempStr=tempStr+"\r\n";
tempStr=tempStr+"When Run = 2k + 1,\r\n";
tempStr=tempStr+"Prob(b, a, Run)\r\n";
tempStr=tempStr+"= [C(b-1,k)C(a-1,k-1) + C(a-1,k)C(b-1,k-1)] / C(b+a,b)\r\n";
tempStr=tempStr+
  "= (b-1)!(a-1)!b!a! / k!(b-1-k)!(k-1)!(a-k)!(b+a)!"+
  " + (a-1)!(b-1)!b!a! / k!(a-1-k)!(k-1)!(a-k)!(b+a)!\r\n";
tempStr=tempStr+"\r\n";
reportStr=reportStr+tempStr+"\r\n";
return reportStr;}



/**
 * Binomial probability C(n,x)·p^x·(1-p)^(n-x). The coefficient is built one ratio at a time, and p
 * and (1-p) factors are applied as soon as the product passes 1. E.g. n=4, x=2, p=0.5 gives 0.375.
 * With x=0 the result is just (1-p)^n.
 */
public static double findPfromNPX(int n, double p, int x){
double dTemp=1.0;
int njXX=1;
int iXX=1;
for(int iL=1; iL<x+1; iL++){
	// Ratios (n+1-iL)/(x+1-iL) multiply to C(n,x): for n=4, x=2 they are 4/2 and 3/1, product 6.
	dTemp=dTemp*(n+1.0-iL)/(x+1.0-iL); 
	// apply p and (1-p) factors early to keep the product small
	while(dTemp>1.0){
		if(njXX<=x){dTemp=dTemp*p; njXX++;}
		if(iXX<=n-x){dTemp=dTemp*(1.0-p); iXX++;}
	}
}
// Applies whichever of the x factors of p and n-x factors of (1-p) were not used inside the loop.
while(njXX<x+1){
  dTemp=dTemp*p;
  njXX++;
}
while(iXX<n-x+1){
  dTemp=dTemp*(1.0-p);
  iXX++;
}
return dTemp;}



/**
 * Detects a decimal comma by formatting pi with the default locale; pi is below 1000, so no
 * grouping separator can appear and any comma must be the decimal separator.
 */
public static boolean isCommaAsDecimalSeparator(){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
double dNumber=3.141592653589793;
String strResult=formatter.format(dNumber);
return strResult.indexOf(',')>-1;}



/**
 * Sample standard deviation from the one-pass formula sqrt((Σx² − (Σx)²/n)/(n−1)): {2, 4, 6} gives
 * sqrt((56 − 48)/2) = 2. A single value gives 0/0, which is NaN.
 */
public static double findSampleSD(double[]dNumber){
int iLen=dNumber.length;
double dSum1=0.0;
double dSum2=0.0;
for(int ii=0; ii<iLen; ii++){
  double dTemp=dNumber[ii];
  dSum1=dSum1+dTemp;
  dSum2=dSum2+Math.pow(dTemp, 2.0);
}
double dSum1_2=Math.pow(dSum1, 2.0);
double dSD=Math.sqrt((dSum2-(dSum1_2/iLen))/(iLen-1));
return dSD;}



/**
 * Width of the number in its default-locale, four-fraction-digit form, e.g. for sizing columns.
 */
public static int findLen(final double dNumber){
NumberFormat formatter;
formatter = NumberFormat.getInstance();
formatter.setMaximumFractionDigits(4);
String strLen=formatter.format(dNumber);
DecimalFormat  formatter2   = new DecimalFormat("0.00E0");
return strLen.length();}



/**
 * Ordinal suffix from the last digit: 21 gives "21st", 22 "22nd", 24 "24th".
 */
public static String changeToOrdinal(int iNumber){
String strTemp;
  // 11, 12 and 13 are matched first, since the last-digit rules would give 11st, 12nd and 13rd.
  if(iNumber==11)strTemp="11th";
  else if(iNumber==12)strTemp="12th";
  else if(iNumber==13)strTemp="13th";
  else if(iNumber%10==1){
    strTemp=String.valueOf(iNumber)+"st";
  }else if(iNumber%10==2){
    strTemp=String.valueOf(iNumber)+"nd";
  }else if(iNumber%10==3){
    strTemp=String.valueOf(iNumber)+"rd";
  }else strTemp=String.valueOf(iNumber)+"th";
return strTemp;}



/**
 * Parses either a decimal or one fraction such as "3/4", giving 0.75; more than one slash or any
 * parse failure gives 0.0.
 */
public static double rFrac(String strFrac){
String[] strTemp;
if(strFrac.contains("/")){
  strTemp=strFrac.split("/");
  if(strTemp.length!=2)return 0.0;
  try{
    double d1, d2;
    d1=Double.parseDouble(strTemp[0]);
    d2=Double.parseDouble(strTemp[1]);
    // Double division, so a zero denominator gives an infinite or NaN result, not an exception.
    return d1/d2;
  }catch(Exception e){
    return 0;}
}else try{
  return Double.parseDouble(strFrac);
  } catch (Exception e) { 
    return 0.0;
  }
}



  /**
   * Replaces each a/b term in a space-separated expression with its decimal value, keeping the
   * other tokens. "(1 / 2)" becomes "( 0.5 )".
   */
  public static String changeFractionIntoDecimal(String strTemp){
    // Spaces around parentheses and removed spaces beside '/' turn each fraction into one token
    // and each bracket into its own token.
    strTemp=strTemp.replaceAll("\\(", "( ");
    strTemp=strTemp.replaceAll("\\)", " )");
    strTemp=strTemp.replaceAll("  ", " ");
    strTemp=strTemp.replaceAll("\\ /", "/");
    strTemp=strTemp.replaceAll("\\/ ", "/");
    String[] strTemp2=strTemp.split(" ");
    for(int ii=0; ii<strTemp2.length; ii++)
      if(strTemp2[ii].indexOf("/")>-1){
        String[] strFrac=strTemp2[ii].split("/");
        // A part that is not a number throws NumberFormatException to the caller; only the first
        // two parts of "a/b/c" are used.
        double n1=Double.parseDouble(strFrac[0]);
        double n2=Double.parseDouble(strFrac[1]);
        // a zero denominator leaves the numerator as it is
        double n4=n1;
        if(n2!=0)n4=n1/n2;
        
        strTemp2[ii]=Double.toString(n4);
      }
    strTemp=strTemp2[0];
    for(int ii=1; ii<strTemp2.length; ii++)
      strTemp=strTemp+" "+strTemp2[ii];
    return strTemp;}



public static double findSum(double[]dNumber){
double dSum=0.0;
for(double dFind: dNumber)dSum=dSum+ dFind;
return dSum;}



/**
 * Arithmetic mean; an empty array gives 0/0, which is NaN.
 */
public static double findMean(double[]dNumber){
double dSum1=0.0;
int nnn=dNumber.length;
for(int ii=0; ii<nnn; ii++)dSum1=dSum1+ dNumber[ii];
double dMean=dSum1/(double)nnn;
return dMean;}



/**
 * Row 0 holds x and row 1 holds y; the length comes from row 0, so row 1 must be at least as long.
 * findMeanXY divides the same sum by that length.
 */
public static double findSumXY(double[][]dNumber){
double dSum1=0.0;
for(int ii=0, nnn=dNumber[0].length; ii<nnn; ii++)dSum1=dSum1+ dNumber[0][ii]*dNumber[1][ii];
return dSum1;}



public static double findMeanXY(double[][]dNumber){
double dMean=0.0;
double dSum1=0.0;
for(int ii=0, nnn=dNumber[0].length; ii<nnn; ii++)dSum1=dSum1+ dNumber[0][ii]*dNumber[1][ii];
dMean=dSum1/(double)dNumber[0].length;
return dMean;}



public static double findSquareSum(double[]dNumber){
double dSum1=0.0;
for(double dFind: dNumber)dSum1=dSum1 + dFind*dFind;
return dSum1;}



/**
 * Mean of the squared values, not the square of the mean.
 */
public static double findMean2(double[]dNumber){
double dSum1=0.0;
for(double dFind: dNumber)dSum1=dSum1 + dFind*dFind;
double dMean=dSum1/(double)dNumber.length;
return dMean;}



/**
 * Median of a sorted copy, so the caller's array keeps its order; an even count averages the two
 * middle values, {5, 1, 3, 2} giving 2.5. An empty array throws an index error.
 */
public static double findMedian(double[]dNumber){
int iLen=dNumber.length;
double [] dTemp=new double[iLen];
for(int ii=0; ii<iLen; ii++)dTemp[ii]=dNumber[ii];
for(int ii=0; ii<iLen-1; ii++)
  for(int jj=ii+1; jj<iLen; jj++){
  double dBiggerNumber=0.0;
  if(dTemp[ii]>dTemp[jj]){
    dBiggerNumber=dTemp[ii];
    dTemp[ii]=dTemp[jj];
    dTemp[jj]=dBiggerNumber;
  }
}
double dMedian=0.0;
if(iLen%2==1)dMedian=dTemp[(iLen-1)/2];
else dMedian=(dTemp[(iLen/2)-1]+dTemp[iLen/2])/2;
return dMedian;}



  /**
   * The first element seeds the search, so an empty array throws instead of returning a default;
   * findMax below works the same way.
   */
  public static double findMin(double[]dNumber){
double dTemp=dNumber[0];
for(double dFind: dNumber)
if(dFind<dTemp)dTemp=dFind;
return dTemp;}



  public static double findMax(double[]dNumber){
double dTemp=dNumber[0];
for(double dFind: dNumber)
if(dFind>dTemp)dTemp=dFind;
return dTemp;}



  public static int findMax(int[]iNumber){
int iTemp=iNumber[0];
for(int iFind: iNumber)
if(iFind>iTemp)iTemp=iFind;
return iTemp;}



  /**
   * Shuffles in place; the returned array is the argument itself. Each position swaps with itself
   * or a later position, so every order is equally likely.
   */
  public static double[] shuffleArray(double[] array){
    int index;
    int len=array.length;
    java.util.Random random = new java.util.Random();
    for(int ii=0; ii<len; ii++){
      index=ii+random.nextInt(len-ii);
      double a = array[index];  
      array[index] = array[ii];  
      array[ii] = a; 
    }
    return array;
  }



/**
 * The symbol helpers below return Unicode characters; those used between operands (∼, ÷, ≥, ≤, ≠,
 * ×) come with a space on each side.
 */
public static String approx(){
return " "+"\u223C"+" ";}



  public static String chiSq(){
return "\u03C7"+"\u00B2";}



  public static String chisq(){
return "\u03C7"+"\u00B2"+" ";}



public static String div(){
return " "+"\u00F7"+" ";}



  public static String dot(){
String chDot="\u00B7";
return chDot;}



  /**
   * Product 2·3·…·n in int arithmetic; n of 1 or less gives 1, and beyond 12! the value exceeds
   * int range and wraps without error.
   */
  public static int factorial(int n){
int result=1;
for(int ii=2; ii<=n; ii++)
    result=result*ii;
return result;}



public static String ge(){
return " "+"\u2265"+" ";}



  public static String le(){
return " "+"\u2264"+" ";}



  public static String ne(){
return " "+"\u2260"+" ";}



  /**
   * Plus, three middle dots, plus, for writing sums such as x1+···+xn.
   */
  public static String pdddp(){
return "+"+"\u00B7"+"\u00B7"+"\u00B7"+"+";}



  public static String pm(){
return "\u00B1";}



  public static String prod(){
return " "+"\u00D7"+" ";}



  public static String sq(){
return "\u00B2";}



  public static String sqrt(){
return "\u221A";}



  /**
   * Therefore sign with a trailing space so the conclusion text can follow directly.
   */
  public static String therefore(){
return "\u2234 ";}

}
