/*
 * Turns typed text such as "((1 2)(3 4))((5 6)(7 8))" into a rows × columns grid of number lists
 * and passes the grid, its sizes and the normalized text to Myvar2. checkEligibility and
 * checkEligibilityLogrank run the same chain of checks, and each step runs only while bGood is
 * still true. All helpers share the static fields: countRowSu must set iRowSu before countColSu,
 * and divideString needs both counts. makeNumberData then reads sSubData. Top-level parentheses
 * are rows and nested ones are cells; deeper nesting is rejected.
 */
package com.miletra.statistics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Myread2 {
	/**
	 * Pass/fail flag of the current parse; isSameParen also overwrites it.
	 */
	private static boolean bGood;
	private static double[][][] dData;
	/**
	 * Row and column counts start at 2 until a parse replaces them; countColSu, divideString and
	 * the later loops size their arrays and bounds from these.
	 */
	private static int iRowSu = 2;
	private static int iColSu = 2;
	/**
	 * Raw text of each cell, indexed [row][column], filled by divideString.
	 */
	private static String[][] sSubData;

	public static boolean checkEligibility(String str) {
		str = changeBracletToParenthesis(str);
		// In locales with a decimal comma, drop dots and turn commas into decimal points
		if (NumberFormat.getInstance().format(Math.PI).indexOf(",") > -1) {
			str = str.replace('.', ' ').replace(',', '.');
		} else {
			str = str.replace(',', ' ');
		}
		Myvar2.setOriData(str);
		bGood = true;
		if (str.indexOf("(") < 0)
			bGood = false;
		if (bGood) {
			// Fractions are turned into decimals before the parenthesis checks run on the text.
			str = Myfu.changeFractionIntoDecimal(str);
		}
		if (bGood)
			bGood = isSameParen(str);
		if (bGood)
			str = removeOutsideParen(str);
		// A text with no '(' at depth one gives 0 rows, so countColSu allocates an empty array.
		if (bGood) {
			iRowSu = countRowSu(str);
			Myvar2.setRowSu(iRowSu);
		}
		if (bGood) {
			iColSu = countColSu(str);
			if (iColSu == 0)
				bGood = false;
			else {
				Myvar2.setColSu(iColSu);
			}

		}
		if (bGood)
			bGood = divideString(str);
		if (bGood)
			bGood = isEachStringHaveNumber(sSubData);
		if (bGood) {
			makeNumberData();
		}
		return bGood;
	}

	/**
	 * Same chain as checkEligibility except that cells are not required to contain a digit, so a
	 * cell with no number yields an empty list.
	 */
	public static boolean checkEligibilityLogrank(String str) {
		str = changeBracletToParenthesis(str);
		// In locales with a decimal comma, drop dots and turn commas into decimal points
		if (NumberFormat.getInstance().format(Math.PI).indexOf(",") > -1) {
			str = str.replace('.', ' ').replace(',', '.');
		} else {
			str = str.replace(',', ' ');
		}
		Myvar2.setOriData(str);
		bGood = true;
		if (str.indexOf("(") < 0)
			bGood = false;
		if (bGood) {
			str = Myfu.changeFractionIntoDecimal(str);
		}
		if (bGood)
			bGood = isSameParen(str);
		if (bGood)
			str = removeOutsideParen(str);
		if (bGood) {
			iRowSu = countRowSu(str);
			Myvar2.setRowSu(iRowSu);
		}
		if (bGood) {
			iColSu = countColSu(str);
			if (iColSu == 0)
				bGood = false;
			else {
				Myvar2.setColSu(iColSu);
			}

		}
		if (bGood)
			bGood = divideString(str);

		if (bGood) {
			makeNumberData();
		}
		return bGood;
	}

	private static String changeBracletToParenthesis(String str) {
		str = str.replaceAll("\\{", "(");
		str = str.replaceAll("\\}", ")");
		return str;
	}

	/**
	 * Fails if nesting goes deeper than two or a ')' comes before its '('; "((1)(2))" passes and
	 * "(((1)))" fails; the final depth must also be zero.
	 */
	public static boolean isSameParen(String str) {
		int iLen = str.length();
		int iParen = 0;
		bGood = true;
		for (int i = 0; i < iLen; i++) {
			if (str.charAt(i) == '(') {
				iParen++;
				if (iParen > 2)
					bGood = false;
			} else if (str.charAt(i) == ')') {
				iParen--;
				if (iParen < 0)
					bGood = false;
			}
		}
		return bGood && iParen == 0;
	}

	/**
	 * Keeps the first '(' but cuts off the last ')' and anything after it, so the last row never
	 * returns to depth zero.
	 */
	private static String removeOutsideParen(String str) {
		int iFirst = str.indexOf('(');
		int iLast = str.lastIndexOf(')');
		return str.substring(iFirst, iLast);
	}

	public static int countRowSu(String str) {
		int iLen = str.length();
		int iParen = 0;
		int iCounter = 0;
		for (int i = 0; i < iLen; i++) {
			if (str.charAt(i) == '(')
				iParen++;
			if (str.charAt(i) == ')')
				iParen--;
			// Checked after the increment, so this counts each '(' that opens a row;
			// "((1)(2))((3)(4)" gives 2.
			if (str.charAt(i) == '(' && iParen == 1)
				iCounter++;
		}
		return iCounter;
	}

	/**
	 * Counts cells per row and returns 0 unless every row has the same count; "((1)(2))((3)" gives
	 * counts [2,1] and returns 0.
	 */
	public static int countColSu(String str) {
		int iLen = str.length();
		int iParen = 0;
		int[] iCounter = new int[iRowSu];
		int iSub = 0;
		for (int i = 0; i < iRowSu; i++)
			iCounter[i] = 0;
		for (int i = 0; i < iLen; i++) {
			if (str.charAt(i) == '(')
				iParen++;
			if (str.charAt(i) == ')')
				iParen--;
			if (str.charAt(i) == '(' && iParen == 2)
				iCounter[iSub]++;
			// Moves on to the next row once depth falls back to zero after a row has had cells.
			if (iParen == 0 && iCounter[iSub] > 0)
				iSub++;
		}
		for (int i = 0; i < iRowSu; i++)
			if (iCounter[0] != iCounter[i])
				return 0;
		return iCounter[0];
	}

	/**
	 * Appends only characters read at depth two, so each cell's text includes its opening '(' but
	 * not its ')'; "((1 2)" puts "(1 2" into cell [0][0].
	 */
	public static boolean divideString(String str) {
		sSubData = new String[iRowSu][iColSu];
		for (int i = 0; i < iRowSu; i++)
			for (int j = 0; j < iColSu; j++)
				sSubData[i][j] = "";
		int iLen = str.length();
		boolean bMine = true;
		int iParen = 0;
		int iSub1 = -1;
		int iSub2 = -1;
		boolean bInside;
		try {
			for (int i = 0; i < iLen; i++) {
				if (str.charAt(i) == '(')
					iParen++;
				if (str.charAt(i) == ')')
					iParen--;
				// Resets the column index between rows, so each row starts again at column 0.
				if (iParen == 0)
					iSub2 = -1;
				if (iParen == 1 && str.charAt(i) == '(')
					iSub1++;
				if (iParen == 2 && str.charAt(i) == '(')
					iSub2++;
				bInside = iParen == 2;
				if (bInside)
					sSubData[iSub1][iSub2] += str.charAt(i);
			}
		} catch (Error e) {
			// The result becomes false only when an Error is thrown while filling the cells.
			bMine = false;
		}

		return bMine;
	}

	/**
	 * Passes only if every cell holds at least one digit.
	 */
	public static boolean isEachStringHaveNumber(String[][] sStr) {
		boolean bMine = true;
		for (int i = 0; i < iRowSu; i++) {
			for (int j = 0; j < iColSu; j++)
				if (!sStr[i][j].matches(".*\\d.*")) {
					bMine = false;
				}
		}
		return bMine;
	}

	public static void makeNumberData() {
		String[][] str = sSubData;
		double value;
		String string;
		ArrayList<ArrayList<ArrayList<Double>>> sList = new ArrayList<ArrayList<ArrayList<Double>>>();
		for (int i = 0; i < iRowSu; i++) {
			ArrayList<ArrayList<Double>> mList = new ArrayList<ArrayList<Double>>();
			for (int j = 0; j < iColSu; j++) {
				mList.add(new ArrayList<Double>());
				// Matches signed decimals with an optional exponent; "(1.5 -2e3" yields 1.5 and
				// -2000.0, and "3-4" yields 3 and -4.
				Pattern pattern = Pattern
						.compile("[+-]?(\\d+(\\.\\d+)?|\\.\\d+)([eE][+-]?\\d+)?");
				Matcher m = pattern.matcher(str[i][j]);
				while (m.find()) {
					string = m.group();
					value = Double.parseDouble(string);
					(mList.get(j)).add(value);

				}
			}
			sList.add(mList);
		}
		Myvar2.setList(sList);

	}

	/**
	 * Fails if Myvar2.getSpotSize is below 2 at any row and column index of the current grid.
	 */
	public static boolean atLeastTwoValues() {
		boolean bMine = true;
		for (int i = 0; i < iRowSu; i++)
			for (int j = 0; j < iColSu; j++) {
				if (Myvar2.getSpotSize(i, j) < 2)
					bMine = false;
			}
		return bMine;
	}

}
