package com.miletra.statistics;

/**
 * A complex number re + im·i, for the 2x2 eigenvectors with complex eigenvalues.
 */
public class Complex {

    private final double re;
    private final double im;

    private Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public static Complex set(double re, double im) {
        return new Complex(re, im);
    }

    public static Complex multiply(Complex a, Complex b) {
        return new Complex(a.re * b.re - a.im * b.im, a.re * b.im + a.im * b.re);
    }

    public static Complex divide(Complex a, double d) {
        return new Complex(a.re / d, a.im / d);
    }

    public Complex conjugate() {
        return new Complex(re, -im);
    }

    public double getRe() {
        return re;
    }

    // The imaginary part keeps its own minus sign; otherwise a "+" joins the parts, e.g. 0+1i.
    public String toString(int decimals) {
        String sIm = Myfu.wD(decimals, im);
        return Myfu.wD(decimals, re) + (sIm.startsWith("-") ? "" : "+") + sIm + "i";
    }
}
