/*
 * Computes probabilities, tail areas, densities and quantiles for the binomial, Poisson, normal,
 * Student t, chi-square, F, gamma, beta, beta-binomial, hypergeometric, multinomial, Mann-Whitney
 * U, Wilcoxon signed-rank and Kolmogorov-Smirnov cases, all as static functions with no shared
 * state. Quantile methods run bisection over the matching tail function, relying on that tail
 * falling as its argument rises. Several exact discrete probabilities are built from lists of
 * factorial factors, multiplying while the running value is below 1 and dividing while above, so
 * it stays near 1 instead of overflowing. Several independent gamma, log-gamma and incomplete-beta
 * routines coexist, and each caller uses one particular variant.
 */
package com.miletra.statistics;

public class Stat {
	/**
	 * Binomial probability C(a,x)·p^x·(1-p)^(a-x) of exactly x successes in a trials. Example a=2,
	 * p=0.5, x=1: cnt=1 makes ans 2, the inner loop multiplies by p (giving 1.0) and by 1-p
	 * (giving 0.5), nothing is left for the tail loops, and 0.5 is returned.
	 */
	public static double findBiProb(int a, double p, int x) {
		double n = a;
		double ch = p; // 성공일 확률
		double ch2 = 1 - p; // 실패일 확률
		int cnt = 1;

		int cc = 1;
		int cc0 = 1;

		double ans = 1.0;

		while (cnt < x + 1) {
			// 조합
			double aa = n + 1 - cnt;
			double bb = x + 1 - cnt;
			// Each ratio (a+1-cnt)/(x+1-cnt) is at least 1 when x ≤ a, so after step cnt ans is
			// the partial coefficient times whatever probability factors were already spent.
			ans = ans * aa / bb;

			// 1보다 큰 경우 처리
			while (ans > 1.0) {
				// Factors of p and 1-p are spent as soon as ans exceeds 1, so the coefficient
				// never grows large before being scaled down. The loop ends only once ans is at
				// most 1, which the available factors reach when p is in [0,1] and 0 ≤ x ≤ a,
				// since the full product is then a probability.
				if (cc <= x) {
					ans *= ch;
					cc++;
				}
				if (cc0 <= a - x) {
					ans *= ch2;
					cc0++;
				}
			}
			cnt++;
		}

		// Spends the factors the main loop did not need, so exactly x factors of p and a - x of
		// 1-p are used in all.
		while (cc < x + 1) {
			ans *= ch;
			cc++;
		}
		while (cc0 < a - x + 1) {
			ans *= ch2;
			cc0++;
		}

		return ans;
	}

	/**
	 * Standard normal density e^(-Z²/2)/√(2π); at Z=0 about 0.3989.
	 */
	public static double findYfromZ(double Z) {
		double e = 2.718281828459045;
		double pi = 3.141592653589793;

		double phi = (1 / Math.sqrt(2 * pi)) * Math.pow(e, -(Math.pow(Z, 2) / 2));

		return phi;
	}

	/**
	 * Approximates P(X ≤ Z) for a standard normal X as 1 minus the density times a fifth-degree
	 * polynomial in t=1/(1+y·|Z|), evaluated at |Z| and reflected to 1 - Φ(|Z|) when Z is
	 * negative.
	 */
	public static double findLeftFromZ(double Z) {
		double fi_left = 0;
		boolean sign;

		if (Z < 0) {
			sign = true;
			Z = Math.abs(Z);
		} else {
			sign = false;
		}

		double z = Z;

		double k1 = 0.31938153;

		double k2 = -0.356563782;
		double k3 = 1.781477937;
		double k4 = -1.821255978;
		double k5 = 1.330274429;
		double y = 0.2316419;

		double temp = 1 / (1 + y * z);
		double temp2 = Math.pow(temp, 2);
		double temp3 = Math.pow(temp, 3);
		double temp4 = Math.pow(temp, 4);
		double temp5 = Math.pow(temp, 5);

		// Example Z=0: t=1, k1..k5 sum to about 1.2533, times the density 0.3989 gives about 0.5,
		// so the result is about 0.5.
		fi_left = 1 - findYfromZ(z) * (k1 * temp + k2 * temp2 + k3 * temp3 + k4 * temp4 + k5 * temp5);

		if (sign) {
			fi_left = 1 - fi_left;
		}

		return fi_left;
	}

	// Right = 1 - Left
	public static double findRightFromZ(double Z) {
		double fi_left = findLeftFromZ(Z);
		double fi_right = 1 - fi_left;

		return fi_right;
	}

	/**
	 * Inverts the upper normal tail by 30 bisection steps on [-12, 12], leaving an interval about
	 * 2.2e-8 wide; the last midpoint is returned, so a p outside the tail's range drives the
	 * answer toward one end.
	 */
	public static double findZfromRight(double p) {
		double z = 0.0;
		double a = -12.0;
		double b = 12.0;

		int i = 0;
		while (i < 30) {
			double m = (a + b) / 2.0;
			double pr = findRightFromZ(m);
			double pm = pr;

			// The upper tail falls as z rises, so a tail below p means the root is left of m and b
			// moves down; a tail above p moves a up.
			if (pm < p) {
				b = m;
			} else if (pm > p) {
				a = m;
			} else {
				z = m;
				break;
			}

			z = m;
			i++;
		}

		return z;
	}

	/**
	 * The left tail at -z equals the right tail at z, so the left quantile is the negated right
	 * quantile.
	 */
	public static double findZfromLeft(double p) {
		return -1 * findZfromRight(p);
	}

	/**
	 * Poisson probability e^(-λ)λ^y/y!, taking the full power first and then dividing by 1..y.
	 * Example λ=2, y=3: e^-2·8/6 ≈ 0.1804; y=0 gives e^(-λ).
	 */
	public static double findPoissonP(double a, int y) {
		double e = 2.718281828459045;
		double lambda = a;

		double prob = Math.pow(e, -1 * lambda) * Math.pow(lambda, y);

		for (int i = 1; i < y + 1; i++) {
			prob /= i;
		}

		return prob;
	}

	/**
	 * Same Poisson probability, but built from e^(-x) one factor x/i at a time, so no separate
	 * power or factorial is formed.
	 */
	public static double findPoissonP2(double x, int y) {
		double prob = 1 / Math.exp(x);

		for (int i = 1; i < y + 1; i++) {
			double numerator = x;
			double denominator = i;
			prob = (prob * numerator) / denominator;
		}

		return prob;
	}

	/**
	 * Student t density with v degrees of freedom using gammaLanczos. Example v=1, t=0:
	 * Γ(1)/(√π·Γ(0.5)) = 1/π ≈ 0.3183.
	 */
	public static double findYfromT(double t, double v) {
		double Y = 0.0;

		Y = (gammaLanczos((v + 1) / 2) / (Math.sqrt(Math.PI * v) * gammaLanczos(v / 2)))
				* Math.pow((1 + (t * t / v)), -1 * ((v + 1) / 2));

		return Y;
	}

	/**
	 * Upper tail P(T > t) for integer degrees of freedom m from finite series in θ=atan(|t|/√m). F
	 * is the central probability P(|T| < |t|), so s = 0.5 - F/2 is the tail beyond |t|, mirrored
	 * to 1 - s when t is negative.
	 */
	public static double findRightFromT(int m, double t) {
		double theta = Math.atan(Math.abs(t) / Math.sqrt(m));
		double F;

		if (m != 1) {
			// Even m: F = sinθ·(1 + (1/2)cos²θ + (1·3)/(2·4)cos⁴θ + …); for m=2 the loop never
			// runs and F is sinθ.
			if (m % 2 != 1) { // even degrees of freedom
				double result = 1.0;
				double prod = 1.0;
				for (int k = 1; k < m - 2; k += 2) {
					prod = prod * k / (k + 1) * Math.pow(Math.cos(theta), 2);
					result += prod;
				}
				F = Math.sin(theta) * result;
			} else { // odd degrees of freedom
				// Odd m ≥ 3: F = (2/π)(θ + sinθ·(cosθ + (2/3)cos³θ + …)); for m=3 the sum is cosθ
				// alone.
				double prod = Math.cos(theta);
				double result = prod;
				for (int k = 2; k < m - 2; k += 2) {
					prod = prod * k / (k + 1) * Math.pow(Math.cos(theta), 2);
					result += prod;
				}
				theta += Math.sin(theta) * result;
				F = 2 / Math.PI * theta;
			}
		} else {
			// One degree of freedom has no series term. Example t=1: θ=π/4, F=0.5, result 0.25.
			F = 2 / Math.PI * theta;
		}

		double s = 0.5 - (0.5 * F);
		return t < 0 ? 1 - s : s;
	}

	public static double findRightFromT(double df, double t) {
		// Rounds df to the nearest integer, so 2.4 is treated as 2 and 2.5 as 3.
		int m = (int) Math.round(df);
		double theta = Math.atan(Math.abs(t) / Math.sqrt(m));
		double F;

		if (m != 1) {
			if (m % 2 != 1) { // even degrees of freedom
				double result = 1.0;
				double prod = 1.0;
				for (int k = 1; k < m - 2; k += 2) {
					prod = prod * k / (k + 1) * Math.pow(Math.cos(theta), 2);
					result += prod;
				}
				F = result * Math.sin(theta);
			} else { // odd degrees of freedom
				double prod = Math.cos(theta);
				double result = prod;
				for (int k = 2; k < m - 2; k += 2) {
					prod = prod * k / (k + 1) * Math.pow(Math.cos(theta), 2);
					result += prod;
				}
				theta += Math.sin(theta) * result;
				F = 2 / Math.PI * theta;
			}
		} else {
			F = 2 / Math.PI * theta;
		}

		double s = 0.5 - (0.5 * F);
		return t < 0 ? 1 - s : s;
	}

	/**
	 * Finds t with upper tail p by 40 bisection steps on [0, 1200], ending within about 1.1e-9.
	 * Only nonnegative t are searched, so any p of 0.5 or more drives the answer toward 0. An
	 * exact match moves neither bound, so later steps repeat that midpoint.
	 */
	public static double findTfromRight(int m, double p) {
		double T = 0.0;
		double a = 0.0;
		double b = 1200.0;

		int i = 0;
		while (i < 40) {
			double s = (a + b) / 2.0;
			double pr = findRightFromT(m, s);
			double pm = pr;

			if (pm < p) {
				b = s;
			} else if (pm > p) {
				a = s;
			}
			T = s;
			i++;
		}

		return T;
	}

	public static double findTfromRight(double df, double p) {

		double T = 0.0;
		double a = 0.0;
		double b = 1200.0;

		int i = 0;
		while (i < 40) {
			double s = (a + b) / 2.0;
			double pr = findRightFromT(df, s);
			double pm = pr;

			if (pm < p) {
				b = s;
			} else if (pm > p) {
				a = s;
			}
			T = s;
			i++;
		}

		return T;
	}

	public static double findRightFromChi(int v, double X2) {
		double sigma = 0.0;

		double z = Math.sqrt(X2);

		// Odd v: the tail is 2(1-Φ(z)) + 2φ(z)·(z + z³/3 + z⁵/(3·5) + …) with z=√X2 and (v-1)/2
		// terms, each the previous times z²/(2m-1).
		if (v % 2 == 1) { // odd v
			sigma += z + (double) 0.0;

			double a = z;
			for (int m = 2; m < (v - 1) / 2 + 1; m++) {
				double firstTerm = Math.pow(z, 2) / (2 * m - 1);
				a = a * firstTerm;
				sigma += a;
			}

			// One degree of freedom has no series, leaving 2(1-Φ(z)). Example X2=3.8416: z=1.96,
			// upper normal tail about 0.025, result about 0.05.
			if (v == 1)
				sigma = (double) 0.;

			return 2 * findRightFromZ(z) + 2 * findYfromZ(z) * sigma;
		} else { // even v
			// Even v: sigma = 1 + z²/2 + (z²/2)²/2! + … with (v-2)/2 terms after the 1, each the
			// previous times z²/(2m); for v=2 only the 1 remains.
			sigma += 1;

			double a = 1;
			for (int m = 1; m < (v - 2) / 2 + 1; m++) {
				double b = Math.pow(z, 2) / (2 * m);

				a = a * b;
				sigma += a;
			}

			return Math.sqrt(6.283185308) * findYfromZ(z) * sigma;
		}
	}

	/**
	 * Finds the chi-square value with upper tail p by bisection on [0, 1000], at most 35 steps
	 * (about 2.9e-8 wide), stopping on an exact match; T is set before the test so the last
	 * midpoint is returned.
	 */
	public static double findChiFromP(int v, double p) {
		double T = 0.0;
		double a = 0.0;
		double b = 1000.0;

		int i = 0;
		while (i < 35) {
			double s = (a + b) / 2.0;
			double pr = findRightFromChi(v, s);
			double pm = pr;

			T = s;
			if (pm < p) {
				b = s;
			} else if (pm > p) {
				a = s;
			} else {
				break;
			}
			i++;
		}

		return T;
	}

	/**
	 * Largest U whose exact lower cumulative probability, for sample sizes n1 and n2, does not
	 * exceed p. Counts for every U in 0..n1·n2 are built from the larger size n and smaller size
	 * m, then normalized and summed; an empty sample returns 0.
	 */
	public static int findUFromLeft(int n1, int n2, double p) {
		int n;
		int m;

		if (n1 > n2) {
			n = n1;
			m = n2;
		} else {
			n = n2;
			m = n1;
		}

		if (m < 1)
			return 0;
		int k = n * m;
		int u = k + 1;

		double[] mn = new double[u + 1];
		double[] ph = new double[u + 1];
		double[] cf = new double[u + 1];

		int z = u;

		double[] c = new double[(int) (m + 2.0 + k / 2.0) + 1];

		// Start from one element of the smaller sample: each value 0..n occurs once, stored at
		// mn[1..n+1].
		for (int w = 1; w <= n + 1; w++) {
			mn[w] = 1;
		}

		for (int xxx = n + 2; xxx <= z; xxx++) {
			mn[xxx] = 0;
		}

		c[1] = 0;
		int nm = n;

		for (int l = 2; l <= m; l++) {
			c[l] = 0;
			nm = nm + n;
			int j = 2 + nm;
			int idx = l;

			for (int xxxx = 1; xxxx <= 1 + nm / 2; xxxx++) {
				idx = idx + 1;
				j = j - 1;

				// Each pass over l adds one element of the smaller sample. Only the lower half
				// 1..1+nm/2 is visited: each new count s is written to mn[xxxx] and to its mirror
				// mn[j], relying on the table's symmetry, while c carries s - mn[j] forward to
				// position idx.
				double s = mn[xxxx] + c[xxxx];
				mn[xxxx] = s;
				c[idx] = s - mn[j];
				mn[j] = s;
			}
		}

		// Shift down so mn[i] is the count for U = i, i in 0..k.
		for (int i = 0; i < z; i++) {
			k = i + 1;
			mn[i] = mn[k];
		}

		double sum = 0;
		for (int i = 0; i < z; i++) {
			sum += mn[i];
		}

		for (int i = 0; i < z; i++) {
			ph[i] = mn[i] / sum;
		}

		cf[0] = ph[0];
		for (int i = 1; i < z; i++) {
			cf[i] = cf[i - 1] + ph[i];
		}

		int rs_val = 0;
		// Returns one below the first index whose cumulative probability exceeds p. Example
		// n1=n2=1: cf is [0.5, 1.0]; p=0.6 gives 0, p=0.4 gives -1, and p ≥ 1.0 never exceeds,
		// leaving 0.
		for (int j = 0; j < z; j++) {
			if (cf[j] > p) {
				rs_val = j - 1;
				break;
			}
		}

		return rs_val;
	}

	/**
	 * P(U ≤ u) for sizes n1 and n2, read at index u from the same cumulative table as
	 * findUFromLeft. Example n1=n2=1, u=0 gives 0.5.
	 */
	public static double findLeftFromU(int n1, int n2, int u) {
		int n;
		int m;

		if (n1 > n2) {
			n = n1;
			m = n2;
		} else {
			n = n2;
			m = n1;
		}

		if (m < 1)
			return (double) 0;
		int k = n * m;
		int x = k + 1;

		double[] mn = new double[x + 1];
		double[] ph = new double[x + 1];
		double[] cf = new double[x + 1];

		int z = x;

		double[] c = new double[(int) (m + 2.0 + k / 2.0) + 1];

		for (int w = 1; w <= n + 1; w++) {
			mn[w] = 1;
		}

		for (int xxx = n + 2; xxx <= z; xxx++) {
			mn[xxx] = 0;
		}

		c[1] = 0;
		int nm = n;

		for (int l = 2; l <= m; l++) {
			c[l] = 0;
			nm = nm + n;
			int j = 2 + nm;
			int idx = l;

			for (int xxxx = 1; xxxx <= 1 + nm / 2; xxxx++) {
				idx = idx + 1;
				j = j - 1;

				double s = mn[xxxx] + c[xxxx];
				mn[xxxx] = s;
				c[idx] = s - mn[j];
				mn[j] = s;
			}
		}

		for (int i = 0; i < z; i++) {
			k = i + 1;
			mn[i] = mn[k];
		}

		double sum = 0;
		for (int i = 0; i < z; i++) {
			sum += mn[i];
		}

		for (int i = 0; i < z; i++) {
			ph[i] = mn[i] / sum;
		}

		cf[0] = ph[0];
		for (int i = 1; i < z; i++) {
			cf[i] = cf[i - 1] + ph[i];
		}

		double rs_val = 0;
		// An index outside cf's bounds throws inside the try, and 0 is returned.
		try {
			rs_val = cf[u];
		} catch (Throwable t) {

		}

		return rs_val;
	}

	/**
	 * Normal approximation to P(U ≤ u) with mean n1·n2/2 and sd √(n1·n2·(n1+n2+1)/12). Example
	 * n1=n2=10, u=23: mean 50, sd ≈ 13.23, z ≈ -2.04, result ≈ 0.021.
	 */
	public static double findLeftfromUwithNormal(int n1, int n2, double u) {
		double u_mean = n1 * n2;
		u_mean /= 2.0;

		u = u - u_mean;

		double u_std = n1 * n2 * (n1 + n2 + 1);
		u_std /= 12.0;
		u_std = Math.sqrt(u_std);

		return findLeftFromZ(u / u_std);
	}

	/**
	 * Lower critical U under the same approximation: mean minus the upper normal quantile times
	 * sd, lowered by 0.7 when both samples exceed one element. Example n1=n2=10, p_val=0.05: 50 -
	 * 1.645·13.23 ≈ 28.24, then 27.54.
	 */
	public static double findLeftCriticalValueInUwithNormal(int n1, int n2, double p_val) {
		double prod = (double) n1 * (double) n2;
		double rs_val = prod / 2.0;

		double u_std = prod * ((double) n1 + (double) n2 + 1.0);
		u_std /= 12.0;
		u_std = Math.sqrt(u_std);

		double rs_c_val = rs_val - findZfromRight(p_val) * u_std;

		if (n1 > 1 && n2 > 1) {
			rs_c_val -= 0.7;
		}

		return rs_c_val;
	}

	/**
	 * Upper critical U: mean plus the upper quantile times sd, with no adjustment; about 71.76 for
	 * the same example.
	 */
	public static double findRightCriticalValueInUwithNormal(int n1, int n2, double p_val) {
		double rs_val = n1 * n2;
		rs_val /= 2.0;

		double u_std = n1 * n2 * (n1 + n2 + 1);
		u_std /= 12.0;
		u_std = Math.sqrt(u_std);

		double rs_c_val = findZfromRight(p_val) * u_std;

		return rs_val + rs_c_val;
	}

	/**
	 * Exact probability that the Wilcoxon signed-rank sum equals w for s ranks: each of the 2^s
	 * values of g selects a subset of ranks 1..s through its bits, and subsets summing to w are
	 * counted. Example s=3, w=3: {3} and {1,2} match, giving 2/8 = 0.25. Work doubles with each
	 * rank.
	 */
	public static double findWilcoxonPDF(int w, int s) {
		double result = 0.0;

		int iter = (int) (Math.pow(2, s));

		int[] ph = new int[s + 1];
		int sum;

		for (int g = 0; g < iter; g++) {
			sum = 0;
			int g2 = g;

			int k = 1;
			while (k < s + 1) {
				int k2 = g2 / 2;
				int r = g2 % 2;

				ph[k] = r;
				g2 = k2;

				k++;
			}

			for (int j = 1; j < s + 1; j++) {
				sum += ph[j] * j;
			}

			if (w == sum) {
				result += 1;
			}
		}

		return result / (double) iter;
	}

	/**
	 * Fisher exact probability of a table with margins appended: cells in the top-left block, row
	 * totals in the last column, column totals in the last row, grand total N in the corner. The
	 * result is (∏ row totals!)(∏ column totals!)/(N!·∏ cells!).
	 */
	public static double findPfromHyperGeo(int[][] arr) {
		double result;

		int a1 = arr.length;
		int a2 = arr[0].length;

		int e = a1 - 1;
		int f = a2 - 1;
		// With consistent margins the row totals, column totals, cells and N each contribute N
		// factors, so each list holds exactly 2N integers.
		int g = 2 * arr[e][f];

		int[] dec = new int[g];
		int[] divide = new int[g];

		int ct = 0;
		int node, node3, node7, node8;

		// dec: factorials of the row and column totals
		for (int i = 0; i < a1 - 1; i++) {
			node = arr[i][f];
			while (node > 0) {
				dec[ct] = node;
				node -= 1;
				ct++;
			}
		}

		for (int i = 0; i < a2 - 1; i++) {
			node3 = arr[e][i];
			while (node3 > 0) {
				dec[ct] = node3;
				node3 -= 1;
				ct++;
			}
		}

		// divide: factorials of the cells and the grand total
		int yt = 0;
		for (int i = 0; i < a1 - 1; i++) {
			for (int j = 0; j < a2 - 1; j++) {
				node7 = arr[i][j];

				while (node7 > 0) {
					divide[yt] = node7;
					node7 -= 1;
					yt++;
				}
			}
		}

		node8 = arr[e][f];
		while (node8 > 0) {
			divide[yt] = node8;
			node8 -= 1;
			yt++;
		}

		int i2 = 0;
		int j2 = 0;

		result = 1.0;
		// Multiply while below 1, otherwise divide, until one list runs out; the loops below spend
		// the rest. Example cells [[1,1],[1,1]] with all totals 2 and N=4: 16/24 ≈ 0.667.
		while (i2 < g && j2 < g) {

			if (result < 1.0 && i2 < g) {

				result *= (double) dec[i2];
				i2++;
			} else {
				result /= (double) divide[j2];
				j2++;
			}
		}
		while (i2 < g) {
			result *= (double) dec[i2];
			i2++;
		}
		while (j2 < g) {
			result /= (double) divide[j2];
			j2++;
		}

		return result;
	}

	/**
	 * Computes C(s1[0],s1[1])·C(s2[0],s2[1])/C(s3[0],s3[1]), each array holding a total and a
	 * chosen count; this is the hypergeometric probability when s3 is the sum of s1 and s2.
	 * Example {3,1}, {2,1}, {5,2}: 3·2/10 = 0.6.
	 */
	public static double findHypergeoPfromThreeCombination(int[] s1, int[] s2, int[] s3) {
		double result;

		// dec gets the factors of s1[0]!, s2[0]!, s3[1]! and (s3[0]-s3[1])!; divide gets those of
		// s1[1]!, (s1[0]-s1[1])!, s2[1]!, (s2[0]-s2[1])! and s3[0]!; each list totals
		// s1[0]+s2[0]+s3[0] entries, filling hol exactly.
		int hol = s1[0] + s2[0] + s3[0];

		int[] dec = new int[hol];
		int[] divide = new int[hol];

		int ct = 0;
		int node, node2, node3, node4, node5, node6, node7, node8;

		// dec
		node = s1[0];
		while (node > 0) {
			dec[ct] = node;
			node -= 1;
			ct++;
		}
		node2 = s2[0];
		while (node2 > 0) {
			dec[ct] = node2;
			node2 -= 1;
			ct++;
		}
		node3 = s3[1];
		while (node3 > 0) {
			dec[ct] = node3;
			node3 -= 1;
			ct++;
		}
		node4 = s3[0] - s3[1];
		while (node4 > 0) {
			dec[ct] = node4;
			node4 -= 1;
			ct++;
		}

		int yt = 0;

		node5 = s1[1];
		while (node5 > 0) {
			divide[yt] = node5;
			node5 -= 1;
			yt++;
		}
		node6 = s1[0] - s1[1];
		while (node6 > 0) {
			divide[yt] = node6;
			node6 -= 1;
			yt++;
		}
		node7 = s2[1];
		while (node7 > 0) {
			divide[yt] = node7;
			node7 -= 1;
			yt++;
		}
		node8 = s2[0] - s2[1];
		while (node8 > 0) {
			divide[yt] = node8;
			node8 -= 1;
			yt++;
		}
		int node9 = s3[0];
		while (node9 > 0) {
			divide[yt] = node9;
			node9 -= 1;
			yt++;
		}

		int i2 = 0;
		int j2 = 0;

		result = 1.0;
		while (i2 < hol && j2 < hol) {

			if (result < 1.0 && i2 < hol) {

				result *= (double) dec[i2];
				i2++;
			} else {
				result /= (double) divide[j2];
				j2++;
			}
		}
		while (i2 < hol) {
			result *= (double) dec[i2];
			i2++;
		}
		while (j2 < hol) {
			result /= (double) divide[j2];
			j2++;
		}

		return result;
	}

	/**
	 * Fisher exact probability for bare cells: any negative cell returns -1; otherwise row totals,
	 * column totals and the grand total are appended and the same product as findPfromHyperGeo is
	 * computed.
	 */
	public static double findPfromHyperGeoWithoutSum(int[][] ex_mat) {

		int pl = ex_mat.length;
		int ss = ex_mat[0].length;

		double result;
		int xj = 0;

		for (int j = 0; j < pl; j++) {
			for (int r = 0; r < ss; r++) {
				// The break leaves only the inner loop, but xj stays 1, so the result is still -1.
				if (ex_mat[j][r] < 0) {
					xj = 1;
					break;
				}
			}
		}

		if (xj == 1) {
			return -1;
		}

		pl += 1;
		ss += 1;

		int[][] arr = new int[pl][ss]; // 기존 arr에 0으로 채우고 아래 끝과 맨 끝열에 값, 시그마까지 채워줌
		int ex_pl = pl;
		int ex_ss = ss;

		for (int i = 0; i < ex_pl; i++) {
			for (int j = 0; j < ex_ss; j++) {
				arr[i][j] = 0;
			}
		}

		// ex_pl and ex_ss are the enlarged sizes, so these bounds cover exactly the original
		// cells; each cell is added to its row total, column total and the corner.
		for (int i = 0; i < ex_pl - 1; i++) {
			for (int j = 0; j < ex_ss - 1; j++) {
				arr[i][j] = ex_mat[i][j];
				arr[i][ex_ss - 1] += ex_mat[i][j];
				arr[ex_pl - 1][j] += ex_mat[i][j];
				arr[ex_pl - 1][ex_ss - 1] += ex_mat[i][j];
			}
		}

		int a1 = arr.length;
		int a2 = arr[0].length;

		int e = a1 - 1;
		int f = a2 - 1;
		int g = 2 * arr[e][f];

		int[] dec = new int[g];
		int[] divide = new int[g];

		int ct = 0;
		int node, node3, node7, node8;

		// dec: factorials of the row and column totals
		for (int i = 0; i < a1 - 1; i++) {
			node = arr[i][f];
			while (node > 0) {
				dec[ct] = node;
				node -= 1;
				ct++;
			}
		}

		for (int i = 0; i < a2 - 1; i++) {
			node3 = arr[e][i];
			while (node3 > 0) {
				dec[ct] = node3;
				node3 -= 1;
				ct++;
			}
		}

		// divide: factorials of the cells and the grand total
		int yt = 0;
		for (int i = 0; i < a1 - 1; i++) {
			for (int j = 0; j < a2 - 1; j++) {
				node7 = arr[i][j];

				while (node7 > 0) {
					divide[yt] = node7;
					node7 -= 1;
					yt++;
				}
			}
		}

		node8 = arr[e][f];
		while (node8 > 0) {
			divide[yt] = node8;
			node8 -= 1;
			yt++;
		}

		int i2 = 0;
		int j2 = 0;

		result = 1.0;
		while (i2 < g && j2 < g) {

			if (result < 1.0 && i2 < g) {

				result *= (double) dec[i2];
				i2++;
			} else {
				result /= (double) divide[j2];
				j2++;
			}
		}
		while (i2 < g) {
			result *= (double) dec[i2];
			i2++;
		}
		while (j2 < g) {
			result /= (double) divide[j2];
			j2++;
		}

		return result;

	}

	/**
	 * CDF of a gamma distribution with integer shape k and scale theta as 1 - Σ_{i<k} Poisson(x/θ,
	 * i). Example k=1, θ=2, x=2: 1 - e^-1 ≈ 0.632; k=0 returns 1.
	 */
	public static double findCDFfromGammaDistribution(int k, double theta, double x) {
		double result = 0.0;

		double lambda = 1 / theta;
		double a = x * lambda;

		for (int i = 0; i < k; i++) {
			result += findPoissonP2(a, i);
		}

		result = 1 - result;

		return result;

	}

	/**
	 * Beta function (α-1)!(β-1)!/(α+β-1)! for positive integers, with arguments below 1 returning
	 * -1. dec holds 1..α-1 then 1..β-1, divide holds 1..α+β-1. Example α=2, β=3: 1·1·2 over
	 * 1·2·3·4 gives 1/12.
	 */
	public static double findBeta(int alpha, int beta) {
		double result = -1.0;

		int al = alpha;
		int be = beta;

		if (al < 1 || be < 1) {
			return result;
		}

		result = 1.0;

		int total = al + be;
		int c1 = total - 2;
		int c2 = total - 1;

		int div1 = 0;
		int div2 = 0;
		int[] dec = new int[c1];
		int[] divide = new int[c2];

		int node, node2, node3;

		node = al - 1;
		int var = 0;
		while (var < node) {
			dec[var] = var + 1;
			var += 1;
			div1 += 1;
		}

		node2 = be - 1;
		int var2 = 0;
		while (var2 < node2) {
			dec[var2 + node] = var2 + 1;
			var2 += 1;
			div1 += 1;
		}

		node3 = c2;
		int var3 = 0;
		while (var3 < node3) {
			divide[var3] = var3 + 1;
			var3 += 1;
			div2 += 1;
		}

		int i2 = 0;
		int j2 = 0;

		while (i2 < div1 && j2 < div2) {

			if (result < 1.0) {

				result *= (double) dec[i2];
				i2++;
			} else {
				result /= (double) divide[j2];
				j2++;
			}
		}
		while (i2 < div1) {
			result *= (double) dec[i2];
			i2++;
		}
		while (j2 < div2) {
			result /= (double) divide[j2];
			j2++;
		}

		return result;
	}

	/**
	 * Beta density x^(al-1)(1-x)^(be-1)/B(al,be), with B from exp(betaLn). Example x=0.5, al=be=2:
	 * 0.25/(1/6) = 1.5.
	 */
	public static double findBetaPDF(double x, double al, double be) {
		double exp = betaLn(al, be);

		exp = Math.exp(exp);

		double fi = Math.pow(x, al - 1) * Math.pow(1 - x, be - 1) / exp;

		return fi;
	}

	/**
	 * Beta density for parameters truncated to integers, as
	 * (a+b-1)!/((a-1)!(b-1)!)·x^(a-1)(1-x)^(b-1): v multiplies in 1..a+b-1, while divisors and
	 * powers are spent only while the value exceeds 1; the trailing loops spend the rest.
	 */
	public static double findBetaPDFmy(double x, double al, double be) {
		int a = (int) al;
		int b = (int) be;
		double result = 1.0;

		int t1 = 1;
		int t2 = 1;
		int t3 = 1;
		int t4 = 1;

		int v = 1;

		// Example a=b=2, x=0.5: v=2 gives 2, then ×0.5 gives 1; v=3 gives 3, then ×0.5 gives 1.5,
		// which is returned.
		while (v < a + b) {
			result *= v;

			if (result > 1.0 && t1 < a) {
				result /= t1;
				t1++;
			}

			if (result > 1.0 && t2 < b) {
				result /= t2;
				t2++;
			}

			if (result > 1.0 && t3 < a) {
				result *= x;
				t3++;
			}

			if (result > 1.0 && t4 < b) {
				result *= (1 - x);
				t4++;
			}

			v++;
		}

		while (t1 < a) {
			result /= t1;
			t1++;
		}

		while (t2 < b) {
			result /= t2;
			t2++;
		}

		while (t3 < a) {
			result *= x;
			t3++;
		}

		while (t4 < b) {
			result *= (1 - x);
			t4++;
		}

		return result;
	}

	/**
	 * Regularized incomplete beta I_x(a,b) by a power series summed until a term is negligible,
	 * with no iteration cap. Invalid parameters, x outside [0,1] and the endpoints return x, which
	 * is correct at 0 and 1.
	 */
	public static double findBetaCDF(double x, double a, double b) {
		if (a <= 0.0 || b <= 0.0)
			return x;

		if (x < 0 || 1 < x)
			return x;

		if (x == 0 || x == 1)
			return x;

		double psq = a + b;
		double cx = 1.0 - x;
		double xx;
		double pp;
		double qq;
		boolean indx;

		// work on the tail where the series converges faster
		if (a < psq * x) {
			xx = cx;
			cx = x;
			pp = b;
			qq = a;
			indx = true;
		} else {
			xx = x;
			pp = a;
			qq = b;
			indx = false;
		}

		// n counts the terms using the finite factor qq-ai before temp switches to the growing
		// psq; r changes from xx/cx to xx when n reaches 0.
		int n = (int) (qq + cx * psq);
		double r = xx / cx;
		double bm1 = qq - 1.0;
		if (n == 0) {
			r = xx;
		}

		double lbeta = betaLn(a, b);

		double t = 1.0;
		double ai = 1.0;
		double sum = 1.0;
		double temp = bm1;

		// Example a=b=1, x=0.3: no swap, bm1=0 makes the first term 0, the sum is 1, and d = 0.3,
		// the uniform CDF.
		while (true) {
			t = t * temp * r / (pp + ai);
			sum += t;

			double abs = Math.abs(t);
			if (abs <= 1.0E-14 && abs <= 1.0E-14 * sum) {
				double d = sum * Math.exp(Math.log(xx) * pp + bm1 * Math.log(cx) - lbeta) / pp;
				return indx ? 1.0 - d : d;
			}

			ai += 1.0;
			n--;
			if (n >= 0) {
				temp = qq - ai;
				if (n == 0) {
					r = xx;
				}
			} else {
				temp = psq;
				psq += 1.0;
			}
		}
	}

	/**
	 * ln Γ(x) by raising x to at least 7 through Γ(x+1)=x·Γ(x), then an asymptotic series in 1/x²;
	 * nonpositive x returns 0. Example x=3: z=3·4·5·6=360, x becomes 7, and ln 720 - ln 360 = ln
	 * 2.
	 */
	public static double gammaLn(double x) {
		double adj = 0;
		if (x <= 0) {
			return 0;
		} else if (x < 7) {
			double z = 1;
			while (x < 7) {
				z *= x;
				x++;
			}
			adj = -Math.log(z);
		}
		double xx = 1 / x / x;
		return adj + (x - 0.5) * Math.log(x) - x + 0.918938533204673
				+ (((-0.000595238095238 * xx + 0.000793650793651) * xx - 0.002777777777778) * xx + 0.083333333333333)
						/ x;
	}

	public static double alogam(double x) {
		return gammaLn(x);
	}

	public static double betaLn(double al, double be) {
		return gammaLanczosLn(al) + gammaLanczosLn(be) - gammaLanczosLn(al + be);
	}

	/**
	 * Regularized incomplete beta I_x(a,b) by a continued fraction with modified Lentz steps. x
	 * outside [0,1], or no convergence within 201 steps, returns positive infinity. acomb is
	 * x^a(1-x)^b/(a·B(a,b)).
	 */
	public static double incbeta(double x, double a, double b) {
		if (x < 0 || x > 1) {
			return Double.POSITIVE_INFINITY;
		}
		if (x > (a + 1) / (2 + a + b)) { // Use the fact that beta is symmetrical.
			return 1 - incbeta(1 - x, b, a);
		}
		final double gammaLn = gammaLanczosLn(a) + gammaLanczosLn(b) - gammaLanczosLn(a + b);
		// Find the first part before the continued fraction.
		double acomb = Math.exp(Math.log(x) * a + Math.log(1 - x) * b - gammaLn) / a;

		final double EPS = 0.00000001;
		final int MAXIT = 200;

		// Continued fraction
		double qap;
		double qam = 0.0;
		double qab = 1.0;
		double az = 1.0;
		// dj is 1 at m=0, then alternates between k(b-k)x/((a+2k-1)(a+2k)) for even m and
		// -(a+k)(a+b+k)x/((a+2k)(a+2k+1)) for odd m, with k=m/2.
		for (int m = 0; m <= MAXIT; m++) {
			int m2 = m / 2;
			final double dj;
			if (m == 0) {
				dj = 1.0;
			} else if (m % 2 == 0) {
				dj = (m2 * (b - (double) m2) * x) / ((a + (double) m2 * 2 - 1) * (a + (double) m2 * 2));
			} else {
				dj = -((a + (double) m2) * (a + b + (double) m2) * x) / ((a + (double) m2 * 2) * (a + (double) m2 * 2 + 1));
			}
			qap = qam * dj + 1.0;
			// Magnitudes below 1e-30 are replaced so the next reciprocal or division is never by
			// zero.
			if (Math.abs(qap) < 1.e-30) {
				qap = 1.e-30;
			}
			qam = 1.0 / qap;
			qab = dj / qab + 1.0;
			if (Math.abs(qab) < 1.e-30) {
				qab = 1.e-30;
			}
			double cd = qab * qam;
			az *= cd;
			// az includes the fraction's leading 1, so az - 1 is the fraction. Example a=b=1,
			// x=0.3: acomb=0.21, az - 1 reaches 1/0.7, cd hits 1 at m=2, returning 0.3.
			if (Math.abs(1.0 - cd) < EPS) {
				return acomb * (az - 1.0);
			}
		}
		return Double.POSITIVE_INFINITY;
	}

	/**
	 * Same series as findBetaCDF, but using the table-based beta, a 1e-15 tolerance and at most
	 * 1000 terms; nonpositive parameters and x at or outside 0 and 1 return x.
	 */
	public static double betain(double x, double al, double be) {
		if (al <= 0 || be <= 0 || x <= 0 || x >= 1) {
			return x;
		}
		double st = Math.log(beta(al, be));
		double psq = al + be;
		double cx = 1.0 - x;
		double xx;
		double pp;
		double qq;
		boolean swi;
		if (al < psq * x) {
			xx = cx;
			cx = x;
			pp = be;
			qq = al;
			swi = true;
		} else {
			xx = x;
			pp = al;
			qq = be;
			swi = false;
		}

		int ns = (int) (qq + cx * psq);
		double rx = xx / cx;
		double qm1 = qq - 1.0;
		if (ns == 0) {
			rx = xx;
		}

		double temp = qm1;
		double term = 1.0;
		double ai = 1.0;
		double value = 1.0;

		for (int i4 = 0; i4 < 1000; i4++) {
			term = term * temp * rx / (pp + ai);
			value += term;

			double abs = Math.abs(term);
			if (abs <= 1.0E-15 && abs <= 1.0E-15 * value) {
				value = value * Math.exp(Math.log(xx) * pp + qm1 * Math.log(cx) - st) / pp;
				if (swi) {
					value = 1 - value;
				}
				break;
			}

			ai += 1.0;
			ns--;
			if (ns >= 0) {
				temp = qq - ai;
				if (ns == 0) {
					rx = xx;
				}
			} else {
				temp = psq;
				psq += 1.0;
			}
		}

		return value;
	}

	/**
	 * Beta-binomial probability C(n,x)·B(x+a, n-x+b)/B(a,b) for integer a and b, expanded into
	 * factorials; x outside 0..n returns 0.
	 */
	public static double findBetaBiPMF(int x, int n, int a, int b) {
		if (x < 0 || x > n)
			return 0.0;

		int v1 = 1;
		int v2 = 1;
		int v3 = 1;
		int v4 = 1;
		int v5 = 1;
		int v6 = 1;
		int v7 = 1;
		int v8 = 1;

		// Multipliers run 1..n (v1), 1..x+a-1 (v3), 1..n-x+b-1 (v5), 1..a+b-1 (v7); divisors run
		// 1..x (v2), 1..n-x (v4), 1..a-1 (v6), 1..b-1 (v8), and i supplies 1..n+a+b-1.
		int p1 = n + 1;
		int p2 = x + a;
		int p3 = n - x + b;
		int p4 = a + b;
		int p5 = x + 1;
		int p6 = n - x + 1;
		int p7 = n + a + b;
		int p8 = a;
		int p9 = b;

		int i = 1;

		double result = 1.0;

		// Each pass divides by i, then takes from each list, multiplying while below 1 and
		// dividing while above. Example n=1, x=0, a=b=1: the passes leave 0.5 and the trailing
		// loops only apply factors of 1.
		while (i < p7) {
			result /= i;

			if (result < 1.0 && v1 < p1) {
				result *= v1;
				v1++;
			}

			if (result > 1.0 && v2 < p5) {
				result /= v2;
				v2++;
			}

			if (result < 1.0 && v3 < p2) {
				result *= v3;
				v3++;
			}

			if (result > 1.0 && v4 < p6) {
				result /= v4;
				v4++;
			}

			if (result < 1.0 && v5 < p3) {
				result *= v5;
				v5++;
			}

			if (result > 1.0 && v6 < p8) {
				result /= v6;
				v6++;
			}

			if (result < 1.0 && v7 < p4) {
				result *= v7;
				v7++;
			}

			if (result > 1.0 && v8 < p9) {
				result /= v8;
				v8++;
			}
			i++;
		}

		while (v1 < p1) {
			result *= v1;
			v1++;
		}

		while (v2 < p5) {
			result /= v2;
			v2++;
		}

		while (v3 < p2) {
			result *= v3;
			v3++;
		}

		while (v4 < p6) {
			result /= v4;
			v4++;
		}

		while (v5 < p3) {
			result *= v5;
			v5++;
		}

		while (v6 < p8) {
			result /= v6;
			v6++;
		}

		while (v7 < p4) {
			result *= v7;
			v7++;
		}

		while (v8 < p9) {
			result /= v8;
			v8++;
		}

		return result;
	}

	/**
	 * Binomial coefficient in int arithmetic; r outside 0..n returns 0. The first loop multiplies
	 * by each u while dividing by v=u for the first n-r steps, leaving n!/(n-r)!, which must fit
	 * an int; dividing by 1..r in order stays exact. Example n=5, r=2: 20, then 20/1/2 = 10.
	 */
	public static int nCr(int n, int r) {
		int result = 0;
		if (n < r || r < 0)
			return result;
		result = 1;
		int v = 1;

		for (int u = 1; u < n + 1; u++) {
			result *= u;
			if (v < n - r + 1) {
				result /= v;
				v++;
			}
		}

		for (int i = 1; i < r + 1; i++) {
			result /= i;
		}

		return result;
	}

	/**
	 * F density with a and b degrees of freedom in logs: ½(a·ln(ax) + b·ln b - (a+b)·ln(ax+b)) -
	 * ln x - ln B(a/2, b/2). Example x=1, a=b=2: the exponent is -2 ln 2, giving 0.25.
	 */
	public static double fPDF(double x, double a, double b) {
		double c;
		c = x * a;
		double r = (Math.log(c) * a + Math.log(b) * b - (a + b) * Math.log(c + b)) * 0.5
				- (Math.log(x) + betaLn(a / 2, b / 2));

		r = Math.exp(r);

		return r;
	}

	/**
	 * P(F > x) as I_w(dfden/2, dfnum/2) with w = dfden/(x·dfnum + dfden). Example dfnum=dfden=2,
	 * x=1: I_0.5(1,1) = 0.5.
	 */
	public static double findRightFromF(double dfnum, double dfden, double x) {
		double b = dfden / (x * dfnum + dfden);
		double result = betai(dfden / 2, dfnum / 2, b);
		return result;
	}

	/**
	 * Finds F with upper tail p by bisection on [0, 1e6], at most 40 steps (final width about
	 * 9.1e-7), stopping on an exact match.
	 */
	public static double findFfromRight(int u, int v, double p) {
		double dfnum = (double) u * 1;
		double dfden = (double) v * 1;
		double F = 0.0;
		double a = 0.0;
		double b = 1000000.0;
		int i = 0;
		while (i < 40) {
			double s = (a + b) / 2.0;
			double pr = findRightFromF(dfnum, dfden, s);
			double pm = pr;

			F = s;
			if (pm < p) {
				b = s;
			} else if (pm > p) {
				a = s;
			} else {
				break;
			}
			i++;
		}
		return F;
	}

	public static double findFfromRight(double dfnum, double dfden, double p) {
		double F = 0.0;
		double a = 0.0;
		double b = 1000000.0;
		int i = 0;
		while (i < 40) {
			double s = (a + b) / 2.0;
			double pr = findRightFromF(dfnum, dfden, s);
			double pm = pr;

			F = s;
			if (pm < p) {
				b = s;
			} else if (pm > p) {
				a = s;
			} else {
				break;
			}
			i++;
		}
		return F;
	}

	/**
	 * Regularized incomplete beta from betacf; x outside [0,1] returns 0, and since bt is 0 at the
	 * endpoints, x=0 gives 0 and x=1 gives 1.
	 */
	public static double betai(double a, double b, double x) {
		double bt;
		if (x < 0.0 || x > 1.0)
			return 0.0;
		if (x == 0.0 || x == 1.0) {
			bt = 0.0;
		} else {
			bt = Math.exp(gammln(a + b) - gammln(a) - gammln(b) + Math.log(x) * a + Math.log(1.0 - x) * b);
		}
		// Below (a+1)/(a+b+2) the fraction is used directly; above it, through I_x(a,b) = 1 -
		// I_{1-x}(b,a).
		if (x < (a + 1.0) / (a + b + 2.0)) {
			return bt * betacf(a, b, x) / a;
		} else {
			return 1.0 - bt * betacf(b, a, 1.0 - x) / b;
		}
	}

	/**
	 * ln Γ(xx) from a six-coefficient series over x+1..x+6 with x = xx-1, combined with the log
	 * term in tmp.
	 */
	private static double gammln(double xx) {
		double[] cof = { 76.18009173, -86.50532033, 24.01409822, -1.231739516, 0.00120858003, -0.00000536382 };
		double stp = 2.50662827465;
		double fpf = 5.5;
		double x = xx - 1.0;
		double tmp = x + fpf;
		tmp = tmp - (x + 0.5) * Math.log(tmp);
		double ser = 1;
		for (int i = 0; i < 6; i++) {
			x = x + 1.0;
			ser = ser + cof[i] / x;
		}
		return -tmp + Math.log(stp * ser);
	}

	/**
	 * Incomplete-beta continued fraction by modified Lentz steps, one even and one odd per
	 * iteration; it stops when del is within 3e-7 of 1 or after 100 iterations, returning h either
	 * way. Tiny d and c are replaced by 1e-30 before reciprocals.
	 */
	private static double betacf(double a, double b, double x) {
		double aa, c, d, del, h, qab, qam, qap;
		int m;
		qab = a + b;
		qap = a + 1.0;
		qam = a - 1.0;
		c = 1.0;
		d = 1.0 - qab * x / qap;
		if (Math.abs(d) < 1.e-30)
			d = 1.e-30;
		d = 1.0 / d;
		h = d;
		for (m = 1; m <= 100; m++) {
			int m2 = 2 * m;
			aa = m * (b - m) * x / ((qam + (double) m2) * (a + (double) m2));
			d = 1.0 + aa * d;
			if (Math.abs(d) < 1.e-30)
				d = 1.e-30;
			c = 1.0 + aa / c;
			if (Math.abs(c) < 1.e-30)
				c = 1.e-30;
			d = 1.0 / d;
			h = h * d * c;
			aa = -(a + (double) m) * (qab + (double) m) * x / ((a + (double) m2) * (qap + (double) m2));
			d = 1.0 + aa * d;
			if (Math.abs(d) < 1.e-30)
				d = 1.e-30;
			c = 1.0 + aa / c;
			if (Math.abs(c) < 1.e-30)
				c = 1.e-30;
			d = 1.0 / d;
			del = d * c;
			h = h * del;
			if (Math.abs(del - 1.0) < 3.e-7)
				break;
		}
		return h;
	}

	/**
	 * Γ(al): positive integers give (al-1)! directly and zero or negative integers return 1e300.
	 * Otherwise, for |al| > 1, r = (|al|-1)…(|al|-ng) reduces to the fractional part z; z·gr,
	 * evaluated from the gam table by Horner's rule, gives 1/Γ(z). Negative non-integers are then
	 * reflected with sin(π·al). Example al=4: r = 2·3 = 6.
	 */
	public static double gamma(double al) {
		double gam[] = { 1.0000000000000000, +0.5772156649015329, -0.6558780715202538, -0.0420026350340952,
				+0.1665386113822915, -0.0421977345555443, -0.0096219715278770, +0.0072189432466630, -0.0011651675918591,
				-0.0002152416741149, +0.0001280502823882, -0.0000201348547807, -0.0000012504934821, +0.0000011330272320,
				-0.0000002056338417, +0.0000000061160950, +0.0000000050020075, -0.0000000011812746, +0.0000000001043427,
				+0.0000000000077823, -0.0000000000036968, +0.0000000000005100, -0.0000000000000206, -0.0000000000000054,
				+0.0000000000000014, +0.0000000000000001 };

		double gaml;

		int ng = (int) al;
		double r = 1.0;

		if (al == ng) {
			if (0.0 < al) {
				for (int k = 2; k < (ng - 1) + 1; k++) {
					r = r * k;
				}
				gaml = r;
			} else {
				gaml = 1.0E+300;
			}
		} else {
			double z;
			if (1.0 < Math.abs(al)) {
				double abs = Math.abs(al);
				ng = (int) abs;
				for (int k = 1; k < ng + 1; k++) {
					r = r * (abs - k);
				}
				z = abs - ng;
			} else {
				z = al;
			}
			double gr = gam[25];
			for (int k = 24; k > -1; k--) {
				gr = gr * z + gam[k];
			}
			gaml = 1.0 / (gr * z);
			if (1.0 < Math.abs(al)) {
				gaml = gaml * r;
				if (al < 0.0)
					gaml = -Math.PI / (al * gaml * Math.sin(Math.PI * al));
			}
		}

		return gaml;
	}

	public static double beta(double x, double y) {
		return gamma(x) * gamma(y) / gamma(x + y);
	}

	/**
	 * Γ(z) in Lanczos form with g=7; the loop adds c[1]..c[8]. z=1 gives about 1. Below 0.5, 1-z
	 * is above 0.5, so the reflection recurses only once.
	 */
	public static double gammaLanczos(double z) {
		double g = 7;
		double[] c = { 0.9999999999998099, 676.5203681218851, -1259.1392167224028, 771.32342877765313,
				-176.61502916214059, 12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6,
				1.5056327351493116e-7 };
		if (z < 0.5)
			return Math.PI / (Math.sin(Math.PI * z) * gammaLanczos(1 - z)); // Reflection formula
		else {
			z -= 1;

			double a = c[0];
			double t = z + g + 0.5;
			for (int i = 1; i < g + 2; i++)
				a += c[i] / (z + i);

			return Math.sqrt(2 * Math.PI) * Math.pow(t, z + 0.5) * Math.exp(-t) * a;
		}
	}

	public static double gammaLanczosLn(double z) {
		double g = 7;
		double[] c = { 0.9999999999998099, 676.5203681218851, -1259.1392167224028, 771.32342877765313,
				-176.61502916214059, 12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6,
				1.5056327351493116e-7 };
		if (z < 0.5)
			return Math.log(Math.PI / Math.sin(Math.PI * z)) - gammaLanczosLn(1 - z); // Reflection formula
		else {
			z -= 1;
			double x = c[0];
			for (int i = 1; i < g + 2; i++)
				x += c[i] / (z + i);
			double t = z + g + .5;
			return .5 * Math.log(2 * Math.PI) + (z + .5) * Math.log(t) - t + Math.log(x);
		}
	}

	/**
	 * Kolmogorov-Smirnov p-value 2Σ(-1)^(k-1)e^(-2k²t²) over at most 100 terms. Example t=1:
	 * 0.2707 - 0.00067 + a negligible third term ≈ 0.270.
	 */
	public static double FindPvalueForKS(double t) {

		double result = 0.0;

		double a = 2;
		double b = -2 * (Math.pow(t, 2));

		double c_val = 0;
		boolean converged = false;

		double prev = 0;
		int cc = 1;

		while (cc < 101) {

			double exp = Math.exp(b * Math.pow(cc, 2));
			c_val = exp * a;

			result += c_val;

			// Stops when a term falls below 0.001 of the previous one or 1e-8 of the sum; prev is
			// 0 on the first pass, so only the second test applies there.
			if ((Math.abs(c_val) < (prev * 0.001)) || (Math.abs(c_val) < result * 0.00000001)) {
				converged = true;
				break;
			}

			prev = Math.abs(c_val);
			a *= -1;
			cc++;
		}
		// Without convergence, as at t=0 where every term has magnitude 2, 1.0 is returned.
		return converged ? result : 1.0;
	}

	public static double incGammaRatio(double a, double x) { // a=shape parameter, x=upper limit of integration
		return findIncGamma(x, a);
	}

	/**
	 * Regularized lower incomplete gamma P(a,x): a power series when x ≤ 1 or x < a, otherwise a
	 * continued fraction for the complement; nonpositive a and x return 0.
	 */
	public static double findIncGamma(double x, double a) {
		double[] dif = new double[7];

		if (a <= 0)
			return 0;
		if (x < 0)
			return 0;
		if (x == 0)
			return 0;

		// Normal approximation for large a
		if (a > 1000) {
			// Above a=1000 a cube-root transform of x/a is treated as standard normal, and its
			// lower tail is returned.
			double suma = Math.pow((x / a), 1.0 / 3.0) + (1 / (9 * a)) - 1;
			suma = Math.sqrt(a) * 3 * suma;
			suma = alnorm(suma, false);
			return suma;
		}

		// factor is x^a·e^(-x)/Γ(a) computed in logs; below 1e-37 the answer is 0 or 1 according
		// to the branch that would have run.
		double temp = alngam(a);
		double arg = Math.log(x) * a - x - temp;

		// too small
		if (arg < Math.log(1e-37)) {
			return (x <= 1 || x < a) ? 0 : 1;
		}

		double factor = Math.exp(arg);

		// Use a Taylor series
		if (x <= 1 || (x < a)) {
			// Sums x^k/((a+1)…(a+k)) until a term is at most 1e-8. Example a=1, x=0.5: factor ≈
			// 0.3033, sum ≈ 1.2974, result ≈ 0.3935 = 1 - e^(-0.5).
			double a1 = a;
			double term = 1;
			double sum = 1;
			for (int i = 0; i < 1001; i++) {
				a1 += 1;
				term = term * x / a1;
				sum += term;
				if (term <= 1e-8) {
					break;
				}
			}
			return sum * factor / a;

		} else {
			// continued fraction
			double a2 = 1 - a;
			double a3 = a2 + x + 1;

			// dif[1..4] hold the two previous numerator/denominator pairs of the convergents;
			// dif[5] and dif[6] receive the next pair.
			dif[1] = 1;
			dif[2] = x;

			dif[3] = x + 1;
			dif[4] = x * a3;

			double temp3 = dif[3] / dif[4];
			double cnt = 0;
			double rs = 0;

			for (int i = 0; i < 1001; i++) {
				a2 += 1;
				a3 += 2;
				cnt += 1;

				double an = a2 * cnt;
				for (int j = 1; j < 3; j++) {
					dif[j + 4] = dif[j + 2] * a3 - dif[j] * an;
				}

				// rs uses the previous convergent temp3, which on the accepted step differs from
				// ratio by at most 1e-8.
				if (dif[6] != 0) {
					double ratio = dif[5] / dif[6];
					double diff = Math.abs(temp3 - ratio);
					rs = 1 - temp3 * factor;
					if (diff <= 1e-8 && diff <= 1e-8 * ratio) {
						return rs;
					}
					temp3 = ratio;
				}

				for (int j = 1; j < 5; j++) {
					dif[j] = dif[j + 2];
				}

				// ReScale
				if (1E37 <= Math.abs(dif[5])) {
					// All four stored values shrink by the same factor, leaving the convergent
					// unchanged.
					for (int j = 1; j < 5; j++) {
						dif[j] = dif[j] / 1E37;
					}
				}
			}

			return rs;
		}
	}

	/**
	 * ln Γ(x) by piecewise rational approximations: r1 below 1.5, r2 below 4 (times x-2, so
	 * exactly 0 at 2), r3 below 12, and beyond that asymptotic terms plus an r4 correction up to
	 * 510000. x ≤ 0 or ≥ 1e30 returns 0.
	 */
	public static double alngam(double x) {

		final double[] r1 = { -2.66685511495, -24.4387534237, -21.9698958928, 11.1667541262, 3.13060547623,
				0.607771387771, 11.9400905721, 31.4690115749, 15.234687407 };
		final double[] r2 = { -78.3359299449, -142.046296688, 137.519416416, 78.6994924154, 4.16438922228,
				47.066876606, 313.399215894, 263.505074721, 43.3400022514 };
		final double[] r3 = { -212159.572323, 230661.510616, 27464.7644705, -40262.1119975, -2296.6072978,
				-116328.495004, -146025.937511, -24235.7409629, -570.691009324 };
		final double[] r4 = { 0.279195317918525, 0.4917317610505968, 0.0692910599291889, 3.350343815022304,
				6.012459259764103 };

		double alngam;
		if (1e30 <= x || 0 >= x)
			return 0;

		else if (x < 1.5) {
			double y;
			double xm1;
			if (x < 0.5) {
				alngam = -Math.log(x);
				y = x + 1;
				// When x+1 rounds to 1, -ln x is returned alone.
				if (y == 1)
					return alngam;
				xm1 = x;
			} else {
				alngam = 0;
				y = x;
				xm1 = (x - 0.5) - 0.5;
			}

			return alngam + xm1 * ((((r1[4] * y + r1[3]) * y + r1[2]) * y + r1[1]) * y + r1[0])
					/ ((((r1[8] + y) * y + r1[7]) * y + r1[6]) * y + r1[5]);
		} else if (x < 4) {
			double xm2 = x - 1 - 1;
			alngam = xm2 * ((((r2[4] * x + r2[3]) * x + r2[2]) * x + r2[1]) * x + r2[0])
					/ ((((x + r2[8]) * x + r2[7]) * x + r2[6]) * x + r2[5]);
		} else if (x < 12) {
			alngam = ((((r3[4] * x + r3[3]) * x + r3[2]) * x + r3[1]) * x + r3[0])
					/ ((((x + r3[8]) * x + r3[7]) * x + r3[6]) * x + r3[5]);
		} else {
			double y0 = Math.log(x);
			alngam = 0.918938533204673 + ((y0 - 1) * x - y0 * 0.5);
			if (x <= 510000) {
				double p = 1 / x;
				double q = p * p;
				alngam += p * ((r4[2] * q + r4[1]) * q + r4[0]) / ((r4[4] + q) * q + r4[3]);
			}
		}
		return alngam;
	}

	/**
	 * Regularized lower incomplete gamma with a 1e-14 tolerance, in log space. Nonpositive x or a
	 * return 0, a above 1000 uses the normal approximation, and x above 1e8 returns 1.
	 */
	public static double gammainc(double x, double a) {
		if (x <= 0)
			return 0;
		if (a <= 0)
			return 0;
		if (1000 < a)
			return alnorm(Math.sqrt(a) * 3.0 * (Math.pow(x / a, 1.0 / 3.0) + 1.0 / (9.0 * a) - 1.0), false);
		if (1E8 < x)
			return 1;
		// The series uses ln Γ(a+1) and increments the parameter a itself per term; a log result
		// below -88 returns 0.
		if (x <= 1 || x < a) {
			// series
			double g = Math.log(x) * a - x - alngam(a + 1);
			double del = 1;
			double sum = 1;
			do {
				a += 1;
				del = del * x / a;
				sum += del;
			} while (del > 1E-14);
			double f = g + Math.log(sum);
			return -88 <= f ? Math.exp(f) : 0;
		} else {
			// continued fraction
			double g = Math.log(x) * a - x - alngam(a);
			double an = 1 - a;
			double az = an + x + 1;
			double p1 = x + 1;
			double q1 = x * az;
			double q0 = x;
			double a2m = 0;
			double p0 = 1;
			double ratio = p1 / q1;
			for (int i = 0; i < 1000; i++) {
				an += 1;
				az += 2;
				a2m += 1;
				double an2m = an * a2m;
				double p2 = az * p1 - p0 * an2m;
				double q2 = az * q1 - an2m * q0;
				if (q2 != 0) {
					double w = p2 / q2;
					if (Math.abs(ratio - w) <= Math.min(1E-14, 1E-14 * w)) {
						break;
					}
					ratio = w;
				}
				// p1, q1, p2 and q2 shrink by the same factor, so the convergents are unchanged.
				if (1E37 <= Math.abs(p2)) {
					p1 /= 1E37;
					q1 /= 1E37;
					q2 /= 1E37;
					p2 /= 1E37;
				}
				q0 = q1;
				q1 = q2;
				p0 = p1;
				p1 = p2;
			}
			double f = g + Math.log(ratio);
			// The fraction gives the upper part, so the lower part is 1 minus it; a log below -88
			// gives 1.
			return -88 <= f ? 1 - Math.exp(f) : 1;
		}
	}

	/**
	 * Standard normal tail: P(Z > z) when upper is true, P(Z < z) otherwise; negative z is handled
	 * as the opposite tail at |z|.
	 */
	public static double alnorm(double z, boolean upper) {
		final double con = 1.28, ltone = 7, utzero = 18.66;
		if (z < 0) {
			upper = !upper;
			z = -z;
		}
		// Beyond 7 a lower-tail request returns 1, and beyond 18.66 an upper-tail request returns
		// 0.
		if (ltone < z && (!upper || utzero < z))
			return !upper ? 1 : 0;
		double y = z * 0.5 * z;
		double alnorm;
		// Up to 1.28 a rational form in y gives the upper tail; beyond it a continued-fraction
		// form times e^(-y) is used. Example z=0: alnorm=0.5, so either tail returns 0.5.
		if (z <= con) {
			alnorm = 0.5 - z * (0.398942280444 - 0.39990348504 * y
					/ (5.75885480458 + y + -29.8213557807 / (y + 2.62433121679 + 48.6959930692 / (y + 5.92885724438))));
		} else {
			alnorm = 0.398942280385 * Math.exp(-y) / (-3.8052e-08 + z + 1.00000615302 / (0.000398064794 + z
					+ 1.98615381364 / (-0.151679116635 + z + 5.29330324926 / (4.8385912808 + z
							+ -15.1508972451 / (0.742380924027 + z + 30.789933034 / (z + 3.99019417011))))));
		}
		return !upper ? 1 - alnorm : alnorm;
	}

	/**
	 * Log of the chi-square density: (n/2-1)ln x - x/2 - (n/2)ln 2 - ln Γ(n/2).
	 */
	public static double chiHighLn(double x, double n) {
		if (x == 0) {
			// At x=0 the density is infinite for n=1 and 0.5 for n=2; other n fall through to
			// Math.log(0).
			if (n == 1)
				return Math.log(Double.POSITIVE_INFINITY);
			else if (n == 2)
				return Math.log(0.5);
		}
		return (n / 2 - 1) * Math.log(x) + x * -0.5 - Math.log(2) * (n / 2) - gammaLanczosLn(n / 2);
	}

	/**
	 * Error function as 1 - t·exp(-x² + polynomial in t) with t=1/(1+|x|/2); negative x returns
	 * the negated value, since erf is odd.
	 */
	public static double erf(double x) {
		double t = 1 / (1 + 0.5 * Math.abs(x));

		double tau = t * Math.exp(-x * x - 1.26551223 + ((((((((0.17087277 * t + -0.82215223) * t + 1.48851587) * t
				+ -1.13520398) * t + 0.27886807) * t + -0.18628806) * t + 0.09678418) * t + 0.37409196) * t
				+ 1.00002368) * t);

		if (x >= 0) {
			return 1 - tau;
		} else {
			return tau - 1;
		}

	}

	/**
	 * Shorter three-term error function in t=1/(1+0.47047|x|), with the same sign handling.
	 */
	public static double erf2(double x) {
		double t = 1 / (1 + 0.47047 * Math.abs(x));

		double tau = t * (0.3480242 + t * (-0.0958798 + t * (0.7478556))) * Math.exp(-x * x);

		if (x >= 0) {
			return 1 - tau;
		} else {
			return tau - 1;
		}

	}

	public static double Phi(double x) {
		return 0.5 * (erf(x / Math.sqrt(2)) + 1);
	}

	// Calculates the Gauss Hypergeometric function 2F1[a,b;c;x]
	public static double hygfx(double a, double b, double c, double z) {
		// l0..l5 flag nonpositive-integer c, a, b, c-a and c-b, and z within 1e-15 of 1 with c-a-b
		// ≤ 0; the int casts require values within int range.
		boolean l0 = c == (int) c && c < 0.0;
		double y = 1.0 - z;
		boolean l1 = y < 1e-15 && c - a - b <= 0.0;
		boolean l2 = a == (int) a && a < 0.0;
		boolean l3 = b == (int) b && b < 0.0;
		double ca = c - a;
		boolean l4 = ca == (int) ca && ca <= 0.0;
		double cb = c - b;
		boolean l5 = cb == (int) cb && cb <= 0.0;

		// c is a negative integer, or z is 1 with c-a-b <= 0
		if (l0 || l1) {
			return 0.0;
		}

		double eps = 0.95 < z ? 1e-8 : 1e-15;

		// series is one when z, a or b = 0
		if (z == 0 || a == 0 || b == 0) {
			return 1.0;
		}

		if (y == 0.0) {
			double gabc = ca - b;
			if (0.0 < gabc) {
				return gamma(c) * gamma(gabc) / (gamma(ca) * gamma(cb));
			}
		}

		if (z + 1.0 <= eps && Math.abs(ca + b - 1.0) <= eps) {
			return Math.sqrt(Math.PI) * Math.pow(2.0, -a) * gamma(c)
					/ (gamma(a / 2.0 + 1.0 - b) * gamma(a * 0.5 + 0.5));
		}

		// a or b is a negative integer: the series terminates
		if (l2 || l3) {
			// A negative-integer a or b ends the series after |a| or |b| terms, b taking
			// precedence. Example a=-2, b=1, c=1, z=0.5: terms -1 and 0.25 give 0.25 = (1-z)².
			int nm = l2 ? (int) Math.abs(a) : 0;
			if (l3) {
				nm = (int) Math.abs(b);
			}
			double hf = 1.0;
			double r = 1.0;
			for (int k = 1; k < nm + 1; k++) {
				r = r * (a + k - 1.0) * (b + k - 1.0) / (k * (c + k - 1.0)) * z;
				hf += r;
			}
			return hf;
		}

		// c-a or c-b is a negative integer
		if (l4 || l5) {
			// Nonpositive-integer c-a or c-b: a finite series in c-a and c-b, scaled by
			// (1-z)^(c-a-b).
			int nm = l4 ? (int) Math.abs(ca) : 0;
			if (l5) {
				nm = (int) Math.abs(cb);
			}
			double hf = 1.0;
			double r = 1.0;
			for (int k = 1; k < nm + 1; k++) {
				r = r * (ca + k - 1.0) * (cb + k - 1.0) / (k * (c + k - 1.0)) * z;
				hf += r;
			}
			return Math.pow(y, ca - b) * hf;
		}

		double aa = a;
		double bb = b;
		double x;
		// for z < 0 use the transformation z/(z-1)
		if (z < 0.0) {
			// Negative z maps to x = z/(z-1) in [0,1), with one parameter replaced by c minus
			// itself; the return line divides by (1-z) raised to the kept parameter.
			x = z / (z - 1.0);
			if (a < c && b < a && 0.0 < b) {
				aa = b;
				bb = a;
			}
			bb = c - bb;
		} else {
			x = z;
		}

		double hf;
		if (!(x >= 0.75)) {
			double gm = 1.0;
			// When both parameters lie between c/2 and c they become c-aa and c-bb, and the sum is
			// multiplied by (1-x)^(c-aa-bb).
			if (aa < c && c < aa * 2.0 && bb < c && c < bb * 2.0) {
				aa = c - aa;
				gm = Math.pow(1.0 - x, aa - bb);
				bb = c - bb;
			}
			double r = 1.0;
			double hw = 1.0;
			hf = 1.0;
			for (int k = 1; k < 251; k++) {
				r = r * (aa + k - 1.0) * (bb + k - 1.0) / (k * (c + k - 1.0)) * x;
				hf += r;
				if (Math.abs(hf - hw) <= Math.abs(hf) * eps) {
					break;
				}
				hw = hf;
			}
			hf = gm * hf;
		} else {
			// large argument: expand around 1 - x
			double gca = c - aa;
			// For x ≥ 0.75 the function is expanded in powers of 1-x; whether gabc = c-aa-bb is an
			// integer chooses between the two-series and digamma forms.
			double gabc = gca - bb;
			int m = (int) gabc;
			double md = m;
			// Non-integer c-a-b: one series starts at Γ(c)Γ(c-a-b)/(Γ(c-a)Γ(c-b)), the other at a
			// gamma ratio times (1-x)^(c-a-b), both summed to 250 terms or eps.
			if (!(Math.abs(gabc - md) < 1e-15)) {
				// c-a-b is not an integer
				double ga = gamma(aa);
				double gb = gamma(bb);
				double gc = gamma(c);
				double gam = gamma(gca);
				double cbb = c - bb;
				double gbm = gamma(cbb);
				double gcab = gamma(gabc);
				double abc = aa + bb - c;
				double gabc2 = gamma(abc);
				double c0 = gcab * gc / (gam * gbm);
				double x1 = 1.0 - x;
				double c1 = gc * gabc2 / (ga * gb) * Math.pow(x1, gabc);
				double r1 = c1;
				double hw = 1.0;
				double r0 = c0;
				double sum = 0.0;
				for (int k = 1; k < 251; k++) {
					r0 = r0 * (aa + k - 1.0) * (bb + k - 1.0) / ((abc + k) * k) * x1;
					r1 = r1 * (gca + k - 1.0) * (cbb + k - 1.0) / (k * (gabc + k)) * x1;
					sum = sum + r0 + r1;
					if (Math.abs(sum - hw) < Math.abs(sum) * eps) {
						break;
					}
					hw = sum;
				}
				hf = sum + c0 + c1;
			} else {
				// c-a-b is an integer m
				double ga = gamma(aa);
				double gb = gamma(bb);
				double gc = gamma(c);
				double am = aa + md;
				double gam = gamma(am);
				double bm = bb + md;
				double gbm = gamma(bm);
				double pa = psi(aa);
				double pb = psi(bb);

				// (|m| - 1)!
				double fm1 = m != 0 ? 1.0 : 0.0;
				for (int k = 1; k < Math.abs(m); k++) {
					fm1 *= k;
				}
				// |m|!
				double fm = 1.0;
				for (int k = 1; k < Math.abs(m) + 1; k++) {
					fm *= k;
				}

				// Integer m: a finite sum f0 plus a logarithmic series f1 built from psi, each
				// times a gamma coefficient; the sign of m decides which gamma values enter c0 and
				// c1.
				if (m >= 0) {
					double c0 = fm1 * gc / (gam * gbm);
					double c1 = -gc * Math.pow(x - 1.0, md) / (ga * gb * fm);
					double r0 = 1.0;
					double f0 = 1.0;
					for (int k = 1; k < m; k++) {
						r0 = r0 * (aa + k - 1.0) * (bb + k - 1.0) / ((k - m) * k) * (1.0 - x);
						f0 += r0;
					}
					double sp0 = 0.0;
					for (int k = 1; k < m + 1; k++) {
						sp0 = sp0 + 1.0 / (aa + k - 1.0) + 1.0 / (bb + k - 1.0) - 1.0 / k;
					}
					double pab = pa + pb;
					double x1 = 1.0 - x;
					double f1 = pab + sp0 + 1.1544313298030657 + Math.log(x1);
					double r1 = 1.0;
					double sm = 0.0;
					for (int k = 1; k < 251; k++) {
						double ra = 1.0 - aa;
						sm = sm + ra / ((aa + k - 1.0) * k) + (1.0 - bb) / ((bb + k - 1.0) * k);
						double sp = 0.0;
						for (int j = 1; j < m + 1; j++) {
							sp = sp + ra / ((j + k) * (aa + j + k - 1.0)) + 1.0 / (bb + j + k - 1.0);
						}
						double rm = pab + 1.1544313298030657 + sm + sp + Math.log(x1);
						r1 = r1 * (am + k - 1.0) * (bm + k - 1.0) / ((m + k) * k) * x1;
						double f2 = f1 + rm * r1;
						if (Math.abs(f2 - f1) < Math.abs(f2) * eps) {
							f1 = f2;
							break;
						}
						f1 = f2;
					}
					hf = f0 * c0 + f1 * c1;
				} else if (m < 0) {
					int mm = -m;
					double x1 = 1.0 - x;
					double mmd = mm;
					double c0 = fm1 * gc / (ga * gb * Math.pow(x1, mmd));
					double c1 = Math.pow(-1.0, mmd) * -1.0 * gc / (gam * gbm * fm);
					double r0 = 1.0;
					double f0 = 1.0;
					for (int k = 1; k < mm; k++) {
						r0 = r0 * (aa - mmd + k - 1.0) * (bb - mmd + k - 1.0) / ((k - mm) * k) * x1;
						f0 += r0;
					}
					double sp0 = 0.0;
					for (int k = 1; k < mm + 1; k++) {
						sp0 += 1.0 / k;
					}
					double pab = pa + pb;
					double f1 = pab - sp0 + 1.1544313298030657 + Math.log(x1);
					double r1 = 1.0;
					double hw = 1.0;
					double sm = 0.0;
					for (int k = 1; k < 251; k++) {
						double ak = aa + k - 1.0;
						double bk = bb + k - 1.0;
						sm = sm + (1.0 - aa) / (k * ak) + (1.0 - bb) / (k * bk);
						double sp = 0.0;
						for (int j = 1; j < mm + 1; j++) {
							sp += 1.0 / (j + k);
						}
						double rm = pab + 1.1544313298030657 + sm - sp + Math.log(x1);
						r1 = r1 * ak * bk / ((mm + k) * k) * x1;
						f1 += rm * r1;
						if (Math.abs(f1 - hw) < Math.abs(f1) * eps) {
							break;
						}
						hw = f1;
					}
					hf = f0 * c0 + f1 * c1;
				} else {
					hf = 1.0;
				}
			}
		}

		// Applies the factor from the negative-z mapping, repeating the earlier swap test to pick
		// b or a.
		return z < 0.0 ? hf * (1.0 / Math.pow(y, a < c && b < a && 0.0 < b ? b : a)) : hf;
	}

	/**
	 * Digamma ψ(v): nonpositive integers return 1e300; integers and half-integers use closed sums,
	 * other arguments are shifted to at least 10 for an asymptotic series, and negative v is
	 * reflected at the end. Example v=3: -euler + 1 + 1/2 ≈ 0.9228.
	 */
	public static double psi(double v) {
		double euler = 0.5772156649015329;
		double x = Math.abs(v);
		if (v == (int) v && v <= 0)
			return (1.0e300);

		int n = (int) x;
		double psi;
		if (x == n) {
			double s = 0.0;
			for (int j = 1; j < n; j++)
				s += 1.0 / j;
			psi = -euler + s;
		} else if (x + .5 == (int) (x + .5)) {
			int n2 = (int) (x - 0.5);
			double s = 0.0;
			for (int j = 1; j < n2 + 1; j++) {
				s += 1.0 / (j * 2.0 - 1.0);
			}
			psi = -euler + s * 2.0 - 1.386294361119891;
		} else {
			double s = 0.0;
			// Each shift adds 1/(x+j) to s, which is subtracted after the series, since ψ(x) =
			// ψ(x+nn) - s.
			if (x < 10.0) {
				int nn = 10 - n;
				for (int j = 0; j < nn; j++) {
					s += 1.0 / (j + x);
				}
				x += nn;
			}

			// asymptotic series
			double r = 1.0 / (x * x);
			psi = Math.log(x) - 0.5 / x + r * (((((((0.4432598039215686 * r + -0.08333333333333333) * r
					+ 0.021092796092796094) * r + -0.007575757575757576) * r + 0.004166666666666667) * r
					+ -0.003968253968253968) * r + 0.008333333333333333) * r + -0.08333333333333333) - s;
		}
		// reflection for negative arguments
		if (v < 0) {
			double pv = Math.PI * v;
			psi = psi - Math.PI * Math.cos(pv) / Math.sin(pv) - 1.0 / v;
		}
		return psi;

	}

	/**
	 * Student t CDF: 1/2 plus x·Γ((n+1)/2)/(√(πn)Γ(n/2)) times 2F1(1/2, (n+1)/2; 3/2; -x²/n); x=0
	 * gives 0.5.
	 */
	public static double tcdf(double x, double n) {
		double h = (1 + n) / 2.0;
		double result = hygfx(0.5, h, 1.5, -x * x / n) / Math.sqrt(Math.PI * n) / gamma(n / 2.0) * x * gamma(h)
				+ 0.5;
		return result;
	}

	/**
	 * Regularized incomplete beta as x^a/(a·B(a,b))·2F1(a, 1-b; a+1; x). Example a=b=1: 1-b=0
	 * makes the hypergeometric value 1, so the result is x.
	 */
	public static double betadist(double x, double a, double b) {
		double result = Math.pow(x, a) / a * hygfx(a, 1 - b, a + 1, x) / (gamma(a) * gamma(b) / gamma(a + b));
		return result;

	}

	/**
	 * Multinomial probability of counts obs under probabilities ph; returns 0 when lengths differ,
	 * any probability exceeds 1, or the probabilities miss a sum of 1 by more than 1e-4.
	 */
	public static double multipmf(int[] obs, double[] ph) {

		int error = 0;
		if (!(obs.length == ph.length)) {
			return 0.0;
		}
		int n = obs.length;

		double total_ph = 0;
		for (int i = 0; i < ph.length; i++) {
			if (ph[i] > 1.0)
				error = 1;
			total_ph += ph[i];
		}

		if (error == 1) {
			return 0.0;
		} else if (Math.abs(total_ph - 1.0) > 0.0001) {
			return 0.0;
		}

		int cnt = 0;
		// cnt runs 1..N across all observations while g restarts per category, so the product is
		// N!/∏obs[i]!·∏ph[i]^obs[i] without large factorials. Example obs={1,1}, ph={0.5,0.5}:
		// 0.5, then 0.5·2·0.5 = 0.5.
		double result = 1.0;
		for (int i = 0; i < n; i++) {
			int g = 0;
			for (int j = 0; j < obs[i]; j++) { // 확률질량함수
				cnt++;
				g++;
				result = result * cnt / g * ph[i];
			}
		}

		return result;

	}

	public static double fCDF(double x2, double m, double n) {
		return 1.0;
	}

	public static double findBetaBiPMF2(int x, int n, int a, int b) // x=번째 수 찾기,n=시행횟수,a=성공,b=실패
	{
		if (x < 0 || x > n)
			return 0.0;

		int p1 = n + 1;
		int p2 = x + a;
		int p3 = n - x + b;
		int p4 = a + b;
		int p5 = x + 1;
		int p6 = n - x + 1;
		int p7 = n + a + b;
		int p8 = a;
		int p9 = b;

		int i = 1;

		while (i < p1 || i < p2 || i < p3 || i < p4 || i < p5 || i < p6 || i < p7 || i < p8 || i < p9) {
			i++;
		}
		return 1.0;

	}

}
