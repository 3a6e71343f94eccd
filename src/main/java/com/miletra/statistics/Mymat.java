package com.miletra.statistics;

/**
 * Static helpers for square double[][] matrices; the public methods read their arguments and never
 * write to them.
 */
public class Mymat {

	/**
	 * 
	 * 이 함수는 역행렬을 구하는 부분이다. 즉, Invert Matrix interface function이다.
	 * 
	 */
	public static double[][] returnInverseMatrix(double[][] arrays) {

		// Assumes an n by n input, with n taken from the row count; arr is a working copy, so the
		// caller's matrix is left as it was.
		int iSize = arrays.length;

		double[][] arr = new double[iSize][iSize];
		double[][] inverseArr = new double[iSize][iSize];

		// 1. Gauss-Jordan Elimination 알고리즘을 사용하여 역행렬을 구한다.
		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				arr[i][j] = arrays[i][j];

				if (i == j) {
					inverseArr[i][j] = 1;
				} else {
					inverseArr[i][j] = 0;
				} // end if
			} // end j
		} // end i

		/**
		 * 
		 * Gauss-Jordan Elimination 알고리즘을 사용하기 위해 먼저 [A:I] 를 만든다. 여기서 A 는 n by n
		 * 행렬이고 I 는 n by n 단위행렬이다. 그리고 행렬 A 를 Gauss-Jordan Elimination
		 * 알고리즘을 사용하여 [I:Inverse of A] 의 형태로 변환시킨다. 즉 행렬 A 에다가
		 * n by n 단위행렬 I 를 augment 시키고, augment 시킨 행렬에다 Gauss-Jordan Elimination 을
		 * 사용하면 inverse of A 라는 역행렬이 유도되는 것이다.
		 * 
		 */

		// 2. 하나씩 Gauss-JordanElimination 알고리즘을 적용한다.
		double dMultiplier = 0;
		int iVar = 0;

		for (int i = 0; i < iSize; i++) {
			// 2.1 arr 의 대각 성분이 0 이면 아래 row 들을 더해 leading coefficient 가 0 이 아니게 만든다.
			if (arr[i][i] == 0) {
				for (iVar = i + 1; iVar < iSize; iVar++) {
					for (int j = 0; j < iSize; j++) {
						arr[i][j] += arr[iVar][j];
						inverseArr[i][j] += inverseArr[iVar][j];
					}

					// Stops at the first added row that leaves the pivot nonzero; if none does,
					// the pivot stays 0 and step 2.2 is skipped.
					if (arr[i][i] != 0) {
						break;
					}
				}
			}

			// 2.2 Leading Coefficient 가 1 이 아니면 1로 만든다.
			if (arr[i][i] != 0) {
				// Scaling the row makes the pivot 1: row (2,4) becomes (1,2). This is skipped
				// while the pivot is 0, so there is no division by zero.
				dMultiplier = arr[i][i];

				for (int j = 0; j < iSize; j++) {
					arr[i][j] = arr[i][j] / dMultiplier;
					inverseArr[i][j] = inverseArr[i][j] / dMultiplier;
				}
			}

			// 현재 Leading Diagonal element 를 추출한다.
			double dVal = arr[i][i];

			// 2.3 자신의 아래 row의 선두 항의 값이 0이 될때까지 연산을 실행한다.
			for (int ii = i; ii < iSize; ii++) {
				// dVal is 1 once the pivot has been scaled, so this subtracts dMultiplier times
				// the pivot row. Pivot row (1,2) applied to row (3,5) with multiplier 3 gives
				// (0,-1).
				if (ii != i && arr[ii][i] != 0) {
					dMultiplier = arr[ii][i]; // Multiplier

					for (int j = 0; j < iSize; j++) {
						arr[ii][j] = arr[ii][j] * dVal - arr[i][j] * dMultiplier;
						inverseArr[ii][j] = inverseArr[ii][j] * dVal
								- inverseArr[i][j] * dMultiplier;
					} // end j
				} // end if
			} // end ii
		} // end i

		// Back substitution clears the entries above the diagonal, column by column, from the last
		// column to column 1, using row i+1, whose leading entry is already 1. For n=3, i=1 clears
		// column 2 in rows 1 and 0, then i=0 clears column 1 in row 0.
		for (int i = iSize - 2; i > -1; i--) {
			for (int ii = i; ii > -1; ii--) {
				dMultiplier = arr[ii][i + 1];

				for (int j = 0; j < iSize; j++) {
					arr[ii][j] -= arr[i + 1][j] * dMultiplier;
					inverseArr[ii][j] -= inverseArr[i + 1][j] * dMultiplier;
				} // end j
			} // end ii
		} // end i

		return inverseArr;
	}

	/**
	 * Flattens the matrix row by row, so computeDet can recover n as the square root of the
	 * length; for 3 by 3, entry (i,j) goes to i*3+j.
	 */
	public static double findDeterminant(double[][] arrays) {

		int iSize = arrays.length;
		double[] det = new double[iSize * iSize];
		double dResult;

		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				det[i * iSize + j] = arrays[i][j];
			}
		}

		dResult = computeDet(det);

		return dResult;
	}

	private static double computeDet(double[] a) {
		int n = (int) Math.sqrt(a.length);
		double det = 0;

		if (n == 1)
			return a[0];

		// 차수가 2일때 행렬식 계산.
		if (n == 2)
			return a[0] * a[3] - a[1] * a[2];

		double[] da = new double[(n - 1) * (n - 1)];
		int k;

		// Cofactor expansion along row 0. Each minor drops row 0 and column c, and the signs
		// alternate +,-,+. The cost grows factorially with n.
		for (int c = 0; c < n; c++) {
			k = 0;
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++) {
					if (j == c || i == 0)
						continue;
					da[k++] = a[i * n + j];
				}
			// da is refilled for each c only after the recursive call has finished reading it.
			double ddet = computeDet(da);
			if (c % 2 != 0)
				ddet = -ddet;
			// a[c] is the row 0 entry of column c in the flat layout.
			det += a[c] * ddet;
		}
		return det;
	}

	/**
	 * This method calculates the matrix multiplication
	 */
	public static double[][] returnMultiplication(double[][] a, double[][] b) {
		int m1 = a.length; // row of the result matrix
		// b needs at least n1 rows; the result is m1 by n2, with n2 taken from b's first row.
		int n1 = a[0].length;
		int m2 = b.length;
		int n2 = b[0].length;

		double[][] matReturn = new double[m1][n2];

		for (int i = 0; i < m1; i++) {
			for (int j = 0; j < n2; j++) {
				double prod = 0;
				for (int k = 0; k < n1; k++) {
					prod += a[i][k] * b[k][j];
				}
				matReturn[i][j] = prod;
			}
		}

		return matReturn;
	}

	/**
	 * 
	 * 대각성분들의 합을 구해주는 방식
	 * 
	 */
	public static double getTrace(double[][] arrays) {
		int iSize = arrays.length;
		double dTrace = 0;

		for (int i = 0; i < iSize; i++) {
			dTrace += arrays[i][i];
		}

		return dTrace;
	}

	/**
	 * 
	 * Householder QR 반복(1000회)으로 Square Matrix의 대각성분에 Eigen값들을 모아 돌려준다.
	 * 
	 */
	public static double[] findEigenFromSquareMatrix(double[][] a) {

		// Runs a fixed 1000 QR iterations with no convergence test; the eigenvalues come back in
		// diagonal order, not sorted.
		int iSize = a.length;

		double[] dfoundEigens = new double[iSize];

		double[][] t = new double[iSize][iSize];
		double[][] tt = new double[iSize][iSize];
		double[][] rt = new double[iSize][iSize];
		double[][] rq = new double[iSize][iSize];
		double[][] q = new double[iSize][iSize];
		double[][] hh = new double[iSize][iSize];
		double[][] qr = new double[iSize][iSize];
		double[][] qq = new double[iSize][iSize];
		double[][] rr = new double[iSize][iSize];
		double[][] ss = new double[iSize][iSize];
		double[][] r = new double[iSize][iSize];
		double[][] uu = new double[iSize][iSize];
		double[] column = new double[iSize];
		double[] u = new double[iSize];
		double[] v = new double[iSize];
		double[][] qTotal = makeIdentifyMatrix(iSize);
		double[][] xx = makeIdentifyMatrix(iSize);
		double[][] temp = makeIdentifyMatrix(iSize);
		double w;
		double alpha;
		double R;

		for (int iter = 0; iter < 1000; iter++) {

			// 각 열마다 Householder 행렬을 만들어 a = Q*R 분해를 진행한다.
			for (int k = 0; k < iSize - 1; k++) {

				double dSum = 0;
				for (int i = 0; i < iSize; i++) {
					column[i] = a[i][k];
					dSum += Math.pow(column[i], 2);
				} // end i

				// A column of zeros makes w zero, and u then fills with NaN.
				w = Math.sqrt(dSum);

				double dNorm = 0;
				for (int i = 0; i < iSize; i++) {
					u[i] = column[i] / w;
					if (i >= k) {
						dNorm += Math.pow(u[i], 2);
					}
				} // end for i

				// alpha takes the sign opposite to u[k], so u[k]/alpha is at most 0 and R is at
				// least 1/2; v[k] is therefore never 0 when it is used as a divisor below.
				if (u[k] > 0) {
					alpha = Math.sqrt(dNorm) * -1;
				} else {
					alpha = Math.sqrt(dNorm);
				} // end if

				for (int i = 0; i < iSize; i++) {
					if (i < k) {
						v[i] = 0;
					} else if (i == k) {
						R = 1 - u[i] / alpha;
						R /= 2;
						v[i] = Math.sqrt(R);
					} else {
						v[i] = u[i] / (-2 * alpha * v[k]);
					} // end if
				} // end for i

				for (int i = 0; i < iSize; i++) {
					for (int j = 0; j < iSize; j++) {
						// q = I - 2vv^T is a Householder reflector; xx stays the identity.
						q[i][j] = xx[i][j] - 2 * v[i] * v[j];
					} // end for j
				} // end for i

				// temp accumulates the reflectors applied so far, and r becomes the reflected
				// matrix.
				temp = findSquareMatrixProduct(q, temp);
				r = findSquareMatrixProduct(q, a);

				a = r;
				qq = temp;
			} // end for k

			// a = R * Q^T 로 다음 반복 행렬을 만든다.
			double[][] qTrans = findTransposeMatrix(qq);
			// qq is the product of reflectors H_{n-2}...H_0, so its transpose is Q with a = QR;
			// R*Q is similar to a and keeps its eigenvalues.
			a = findSquareMatrixProduct(r, qTrans);
			qTotal = findSquareMatrixProduct(qTotal, qTrans);
			// Resets the reflector product before the next iteration.
			temp = makeIdentifyMatrix(iSize);
		} // end for iter

		for (int i = 0; i < iSize; i++) {
			dfoundEigens[i] = a[i][i];
		}

		return dfoundEigens;
	}

	private static double[][] makeIdentifyMatrix(int iSize) {
		// make identity matrix
		double[][] xx = new double[iSize][iSize];
		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				if (i == j) {
					xx[i][j] = 1;
				} else {
					xx[i][j] = 0;
				} // end if
			} // end j
		} // end i

		return xx;
	}

	private static double[][] findSquareMatrixProduct(double[][] a, double[][] b) {
		int m = a.length;
		// Both sizes come from a, so a and b must be square and the same size.
		int n = a.length;

		double[][] matReturn = new double[m][n];

		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				double prod = 0;
				for (int k = 0; k < n; k++) {
					prod += a[i][k] * b[k][j];
				}
				matReturn[i][j] = prod;
			}
		}

		return matReturn;
	}

	private static double[][] fillAllZeros(double[][] a) {
		int iSize = a.length;

		double[][] returnMatrix = new double[iSize][iSize];

		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				returnMatrix[i][j] = 0;
			}
		}

		return returnMatrix;
	}

	private static double[][] findTransposeMatrix(double[][] arrays) {
		int iSize = arrays.length;

		double[][] r = new double[iSize][iSize];

		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				r[i][j] = arrays[j][i];
			} // end for j
		} // end for i

		return r;
	}

	/**
	 * 
	 * This is the Jacobi Eigenvalue Decomposition Method for Symmetric Matrix.
	 * The result is 1-indexed: row 0 holds the eigenvalues (descending) and
	 * columns 1..n hold the matching eigenvectors.
	 * 
	 */
	public static double[][] jacobi_eigenvalue(double[][] a) {

		// Working arrays are 1-based with size n+1. Row and column 0 stay unused until row 0
		// receives the eigenvalues.
		int n = a.length;
		int iSize = n + 1;

		double[][] aa = new double[iSize][iSize];
		double[][] v = new double[iSize][iSize];
		double[] b = new double[iSize];
		double[] d = new double[iSize];
		double[] w = new double[iSize];
		double[] z = new double[iSize];

		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= n; j++) {
				aa[i][j] = a[i - 1][j - 1];
			}
		}

		// set identity matrix
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= n; j++) {
				v[j][i] = 0;
			}
			v[i][i] = 1;
		}

		// d holds the current diagonal estimates, b the diagonal at the start of the sweep, and z
		// the changes within the sweep, folded into b at the sweep's end.
		for (int i = 1; i <= n; i++) {
			d[i] = aa[i][i];
		}

		for (int i = 1; i <= n; i++) {
			b[i] = d[i];
			z[i] = 0;
		}

		int iter = 0;
		while (iter < 100) {
			iter++;

			// 비대각 성분의 제곱합
			double dVal = 0;
			for (int q = 1; q <= n; q++) {
				for (int p = 1; p <= q - 1; p++) {
					dVal += aa[p][q] * aa[p][q];
				}
			}

			// Stops once the off-diagonal norm divided by 4n falls below 1e-8, or after 100
			// sweeps.
			double tresh = Math.sqrt(dVal) / (n * 4);

			if (Math.abs(tresh) < 1e-08) {
				break;
			}

			for (int p = 1; p <= n; p++) {
				for (int q = p + 1; q <= n; q++) {
					double gscale = Math.abs(aa[p][q]) * 10;
					double termP = gscale + Math.abs(d[p]);
					double termQ = gscale + Math.abs(d[q]);

					// After 4 sweeps, an element that is negligible even at ten times its size
					// against both diagonal entries is zeroed without a rotation.
					if (4 < iter && Math.abs(termP - Math.abs(d[p])) < 1e-08
							&& Math.abs(termQ - Math.abs(d[q])) < 1e-08) {
						aa[p][q] = 0;
					} else if (tresh <= Math.abs(aa[p][q])) {
						double h = d[q] - d[p];
						double t;

						// When h dwarfs the element, t is approximated by aa[p][q]/h, so theta is
						// never squared.
						if (Math.abs(Math.abs(h) + gscale - Math.abs(h)) < 1e-08) {
							t = aa[p][q] / h;
						} else {
							double theta = h * 0.5 / aa[p][q];
							// t is the smaller root of t^2+2*theta*t-1=0, which keeps the rotation
							// angle within pi/4.
							t = 1 / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
							if (theta < 0) {
								t *= -1;
							}
						}

						double c = 1 / Math.sqrt(t * t + 1);
						double s = t * c;
						// tau = s/(1+c) gives the update form g - s*(h + g*tau).
						double tau = s / (c + 1);
						double value = t * aa[p][q];

						z[p] -= value;
						z[q] += value;
						d[p] -= value;
						d[q] += value;
						aa[p][q] = 0;

						// jacobi rotation
						for (int j = 1; j <= p - 1; j++) {
							double g = aa[j][p];
							double hh = aa[j][q];
							aa[j][p] = g - (hh + g * tau) * s;
							aa[j][q] = hh + (g - hh * tau) * s;
						}

						for (int j = p + 1; j <= q - 1; j++) {
							double g = aa[p][j];
							double hh = aa[j][q];
							aa[p][j] = g - (hh + g * tau) * s;
							aa[j][q] = hh + (g - hh * tau) * s;
						}

						for (int j = q + 1; j <= n; j++) {
							double g = aa[p][j];
							double hh = aa[q][j];
							aa[p][j] = g - (hh + g * tau) * s;
							aa[q][j] = hh + (g - hh * tau) * s;
						}

						// v accumulates the rotations; its columns become the eigenvectors.
						for (int j = 1; j <= n; j++) {
							double g = v[j][p];
							double hh = v[j][q];
							v[j][p] = g - (hh + g * tau) * s;
							v[j][q] = hh + (g - hh * tau) * s;
						}
					}
				}
			}

			for (int p = 1; p <= n; p++) {
				b[p] += z[p];
				d[p] = b[p];
				z[p] = 0;
			}
		}

		for (int j = 1; j <= n - 1; j++) {
			for (int i = 1; i <= j - 1; i++) {
				aa[i][j] = aa[j][i];
			}
		}

		// sort the eigenvalues (and eigenvectors) in descending order
		for (int p = 1; p <= n - 1; p++) {
			int m = p;
			for (int q = p + 1; q <= n; q++) {
				if (d[q] > d[m]) {
					m = q;
				}
			}

			if (m != p) {
				double dTmp = d[m];
				d[m] = d[p];
				d[p] = dTmp;

				for (int j = 1; j <= n; j++) {
					w[j] = v[j][m];
					v[j][m] = v[j][p];
					v[j][p] = w[j];
				}
			}
		}

		// Row 0 receives the eigenvalues; v[0][0] stays 0.
		for (int j = 1; j <= n; j++) {
			v[0][j] = d[j];
		}

		return v;
	}

	/**
	 * 
	 * First, check the matrix whether it is symmertic or not.
	 */
	public static boolean isSymmetric(double[][] a) {

		int iSize = a.length;

		boolean bisSymmetric = true;

		// Uses exact == comparison with no tolerance, and stops at the first mismatch.
		for (int i = 0; i < iSize; i++) {
			for (int j = 0; j < iSize; j++) {
				if (a[i][j] != a[j][i]) {
					bisSymmetric = false;
					break;
				} // end if
			} // end j

			if (!bisSymmetric) {
				break;
			} // end if
		} // end i

		return bisSymmetric;
	}
}
