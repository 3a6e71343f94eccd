package com.miletra.statistics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is static and overwritten by each checkEligibility call, so one check must finish
 * before the next one starts.
 */
public class Myread {

	private static int iGrSu; // The number of groups

	private static double[][] dData;

	private static String[] sSubData; // 그룹별 문자열

	private static boolean bGood;

	/**
	 * 
	 * This method is the checking interface that allows to check whether the
	 * data is eligible to perform a various statistical methods and also
	 * calculation of other statistical procedures.
	 * 
	 */
	public static boolean checkEligibility(String sData) {

		sData = changeBracletToParenthesis(sData);
		
		//US형태로 변환
		if(NumberFormat.getInstance().format(Math.PI).indexOf(",") > -1) {
			sData 	= sData.replace('.', (char)(32));	//  소숫점 빈공란 대체
			sData 	= sData.replace(',', '.'); 			//  , => .
		}else {
			sData 	= sData.replace(',', (char)(32));	//  , => 빈공란
		}
		// Myvar gets the text after the separator rewrite but before newline flattening and
		// fraction conversion.
		Myvar.setOriData(sData);
		
		sData = sData.replace("\n", " ").replace("\r", " ");

		bGood = true;

		// 1 - Null check
		if (sData.trim() == "") {
			bGood = false;
		} // end if

		// 2-0 - "(" 존재 여부 체크
		if (sData.indexOf("(") < 0) {
			bGood = false;
		}

		// 2-1-1 :: 분수 구분자가 있는 경우 변경
		if (bGood) {
			sData = Myfu.changeFractionIntoDecimal(sData);
		}

		// 2-1-2 :: 처음 발견되는 "(" 부터 String 추출
		if (bGood) {
			// Text before the first "(" is dropped.
			sData = doExtractString(sData);
		}

		// 2-2 - Same Paren check (즉, 그룹핑 된 자식들의 수가 일치하는지)
		if (bGood) {
			// Passes only balanced groups with depth at most one: "(1 2)(3 4)" passes, while
			// "((1))" and ")(" fail.
			bGood = isSameParen(sData);
		}

		// 2-3 - group conut
		if (bGood) {
			iGrSu = countGroupSu(sData);
			Myvar.setGroupSu(iGrSu);
		} // end if

		// 2-4 - divide string
		if (bGood) {
			bGood = divideString(sData);
		} // end if

		// 2-6 - isEachStringHaveNumber
		if (bGood) {
			bGood = isEachStringHaveNumber(sSubData);
		} // end if

		// 3-1 - Make number data
		if (bGood) {
			makeNumberData();
		} // end if

		// 3-2 - At least two values are entered.
		if (bGood) {
			bGood = atLeastTwoValues();
		} // end if

		return bGood;
	}

	/**
	 * 
	 * Replace the paren into parentheses
	 * 
	 */
	private static String changeBracletToParenthesis(String sData) {

		sData = sData.replaceAll("\\{", "(");
		sData = sData.replaceAll("\\}", ")");
		sData = sData.replaceAll("\\[", "(");
		sData = sData.replaceAll("\\]", ")");

		return sData;
	}

	/**
	 * 
	 * The function doEXtractString help to extract the string from index of
	 * "(".
	 * 
	 */

	private static String doExtractString(String sData) {

		int iIndex;

		// 최초 발견되는 "(" 부터
		iIndex = sData.indexOf("(");

		sData = sData.substring(iIndex);

		return sData;
	}

	/**
	 * 
	 * The method isSameParen allow to check whether the string has equal number
	 * of "(", ")" and no nested parens.
	 * 
	 */
	public static boolean isSameParen(String sData) {
		int iDataLength = sData.length();
		int iSubFigure = 0;

		bGood = true;

		for (int i = 0; i < iDataLength; i++) {
			if (sData.charAt(i) == '(') {
				iSubFigure++;

				if (iSubFigure > 1) {
					bGood = false;
				} // end if
			} else if (sData.charAt(i) == ')') {
				iSubFigure--;

				if (iSubFigure < 0) {
					bGood = false;
				} // end if
			} // end if
		} // end i

		// checking that every paren is closed
		if (bGood && iSubFigure == 0) {
			bGood = true;
		} else {
			bGood = false;
		} // end if

		return bGood;
	}

	/**
	 * 
	 * The method countGroupSu returns total number of groups that are entered
	 * on data.
	 * 
	 */
	public static int countGroupSu(String sData) {
		int iDataLength = sData.length();
		int iGroupSu = 0;

		for (int i = 0; i < iDataLength; i++) {
			if (sData.charAt(i) == '(') {
				iGroupSu++;
			} // end if
		} // end for

		return iGroupSu;
	}

	/**
	 * 
	 * The method divide() allow to divide the 2D array String into i 1D array
	 * 
	 */
	public static boolean divideString(String sData) {
		// Each group string gathers the characters from its "(" up to the next ")"; text between
		// groups is skipped.
		sSubData = new String[iGrSu];

		boolean bSuc = false;
		int iGrp = -1;
		int iDataLength = sData.length();
		boolean bInputCh = true;

		try {
			for (int i = 0; i < iDataLength; i++) {
				if (sData.charAt(i) == '(') {
					bInputCh = true;
					iGrp++;
				} else if (sData.charAt(i) == ')') {
					bInputCh = false;
				} // end if

				if (bInputCh == true) {
					sSubData[iGrp] += sData.charAt(i);
				} // end if
			} // end for
			bSuc = true;
		}
		catch (Error e) {
			bSuc = false;
		}

		return bSuc;
	}

	/**
	 * 
	 * 각 그룹 문자열에 숫자가 하나 이상 있는지 확인한다.
	 * 
	 */
	public static boolean isEachStringHaveNumber(String[] sTmpSubData) {

		boolean bHave = false;

		for (int iLoop = 0; iLoop < iGrSu; iLoop++) {

			char[] charArr = sTmpSubData[iLoop].toCharArray();
			int charArrLength = charArr.length;

			bHave = false;

			for (int iSubLoop = 0; iSubLoop < charArrLength; iSubLoop++) {

				if (Character.isDigit(charArr[iSubLoop]) == true) {
					bHave = true;
					break;
				} // end if

			} // end iSubLoop

			if (bHave) {
				bHave = true;
			} else {
				bHave = false;
				break;
			} // end if

		} // end iloop

		return bHave;
	}

	/**
	 * 
	 * make number data into arraylist
	 * 
	 */
	public static void makeNumberData() {

		String[] sTmpSubData = sSubData;
		ArrayList<ArrayList<Double>> dSubData = new ArrayList();

		for (int iLoop = 0; iLoop < iGrSu; iLoop++) {

			dSubData.add(new ArrayList<Double>());
			// Optional sign, then an integer or decimal, then an optional exponent: "(1.5 -2e3
			// .5)" yields 1.5, -2000.0 and 0.5, and "(3-4)" yields 3 and -4.
			Pattern p = Pattern.compile("[+-]?(\\d+(\\.\\d+)?|\\.\\d+)([eE][+-]?\\d+)?");
			Matcher m = p.matcher(sTmpSubData[iLoop]);

			while (m.find()) {
				Double dtmp = Double.parseDouble(m.group());
				dSubData.get(iLoop).add(dtmp);
			} // end while
		} // end for iLoop

		// Myvar receives one inner list per group, in group order.
		Myvar.setList(dSubData);
	}

	/**
	 * 
	 * 각 그룹 데이터가 최소한 2개 이상의 값을 포함하는지 체크하기 위한 함수. <br>
	 * null 체크는 별도로 하고, 해당 함수에서는 1개만의 값으로 구성된 경우에 대해서만 체크한다.
	 * 
	 */
	public static boolean atLeastTwoValues() {

		boolean bAtLeat = true;
		// Every group must hold at least two values; all groups are checked.
		for (int iLoop = 0; iLoop < iGrSu; iLoop++) {
			int iSize = Myvar.getSampleSize(iLoop);

			if (iSize < 2) {
				bAtLeat = false;
			}
		}

		return bAtLeat;
	}

}
