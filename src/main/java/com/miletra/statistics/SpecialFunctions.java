/*
 * Numerical special functions for statistics: log-gamma, gamma, the regularized incomplete beta
 * function, and F and Student t distribution helpers built on them. logGamma feeds betai and
 * student_c. betai evaluates betacf's continued fraction. fDist and findRightFromF turn betai into
 * an F right-tail probability, which findFfromRight inverts by bisection. stDist integrates
 * student_tDen numerically. The class keeps no state between calls.
 */
package com.miletra.statistics;

public class SpecialFunctions {
    
    /**
     * Sets x = xx-1 and adds (x+0.5)ln(x+5.5)-(x+5.5) to the log of a fixed six-term series, so
     * large gamma values stay in log form.
     */
    public double logGamma(double xx){
        double[] cof={76.18009173, -86.50532033, 24.01409822,
                      -1.231739516, 0.00120858003, -0.00000536382};
        double stp=2.50662827465;
        double half=0.5;
        double one=1.0;
        double fpf=5.5;
        double x=xx-one;
        double tmp=x+fpf;
        tmp=(x+half)*Math.log(tmp)-tmp;
        double ser=one;
        // x rises by one before each division, so coefficient i is divided by xx+i for i from 0 to
        // 5.
        for (int i=0;i<=5;++i){
            x=x+one;
            ser=ser+cof[i]/x;
        }
        return  tmp+Math.log(stp*ser);
    }
    
     public double gamma(double x)
    {
        double xx=x;
        Double gam=new Double(0.0);
        double res,arg,sum;
       
            // Zero and negative arguments fall to the else branch and return positive infinity.
            if(xx>0){
                // shift the argument up to at least 3, keeping the product for later division
                res=1.0;
                // For x=1.5 this multiplies 1.5*2.5=3.75 and stops at xx=3.5, so Gamma(3.5)/3.75
                // gives Gamma(1.5).
                for(;xx<3.0;xx+=1.0){
                    res*=xx;
                }
                // Stirling series
                arg=1.0-2.0/(Math.pow(xx, 2.0)*7.0)*(1.0-2.0/(Math.pow(xx, 2.0)*3.0));
                sum=(1.0-arg/(Math.pow(xx, 2.0)*30.0))/(12.0*xx)+(Math.log(xx)-1.0)*xx;
                gam=new Double(Math.exp(sum)/res*Math.sqrt(2.0*Math.PI/xx));
            }else
                gam=new Double(Double.POSITIVE_INFINITY);
            
            return gam;
    }
 
    
    
    double betacf(double a,double b, double x)
    {
        final int itmax=50;
        final double eps=3.0E-5;
        double az,qq,qap,qam,bz,em,d,bm,am,aold;
        qap=a+1;
        qq=a+b;
        qam=a-1;
        am=1.0;
        bm=1.0;
        aold=0.0;
        az=1.0; //direct evaluation of the continued fraction
        bz=1.0-qq*x/qap;
        // Runs at most 49 steps, stopping sooner once the relative change in az drops below 3e-5.
        for(int tt=1;tt<itmax&&Math.abs(az-aold)>=eps*Math.abs(az);tt++)
        {
            em=tt;
            double tem=em+em;
            d=em*(b-em)*x/((qam+tem)*(a+tem));
            double ap=az+d*am; //one step of the recerrence
            double bp=bz+d*bm; //and evaluation CF approximant
            d=-(a+em)*(qq+em)*x/((a+tem)*(qap+tem));
            double app=ap+d*az;
            double bpp=bp+d*bz;                   
            // Dividing by bpp rescales every term, which is why bz can be reset to 1 and the
            // recurrence values do not grow without bound.
            am=ap/bpp;
            aold=az;
            az=app/bpp;
            bm=bp/bpp;
            bz=1.0;
        }        
        return az;
                         
    }
    
    
    public double betai(double a,double b,double x)
    {
        double bt;
         Double gln=new Double(0.0);
        // bt is 0 at both endpoints and outside (0,1), so x=0 returns 0 and x=1 returns 1 through
        // the branches below.
        if(x==0.0||x==1.0)
        {
            bt=0.0;
        }
        else if(x>0.0&&x<1.0)
        {
            bt=Math.exp(logGamma(a+b)-logGamma(a)-logGamma(b)+a*Math.log(x)+b*Math.log(1.0-x));
            
        }
        else
            bt=0.0;
        // The continued fraction is used directly below (a+1)/(a+b+2), and through the symmetry
        // I_x(a,b)=1-I_{1-x}(b,a) above it; for a=2, b=3 the switch is at 3/7.
        if(x<((a+1.0)/(a+b+2.0)))
        {
            return bt*betacf(a, b, x)/a;
        }
        else
       
        return 1.0-bt*betacf(b, a, 1.0-x)/b;
    }
    
    public double fDist(double ndf, double ddf, double F)
    {
        double df1=ndf;
        double df2=ddf;
        // F=0 gives x=1, so the right-tail probability is 1, and it falls toward 0 as F grows.
        double x=df2/(df1*F+df2);
        double alpha=df2/2;
        double beta=df1/2;
        return (betai(alpha, beta, x));
    }
    
    public double findRightFromF(double df1, double df2, double F)
    {
        // Same computation as fDist, written inline.
        return (betai(df2/2.0, df1/2.0, df2/(df1*F+df2)));
    }
    
     public double findFfromRight(int df1, int df2, double p)
    {
        double Lf=0.0;
        double Rf=1000000.0;
        double fNext = 500000.0;
        double df1d = 1.0*df1;
        double df2d = 1.0*df2;
        
        // bisection on F for the given right tail probability
        int i = 0;
        // Forty halvings shrink the initial width of 1e6 to about 9.1e-7.
        while(i<40)
        {
            fNext = (Lf+Rf)/(double)2.0;
            // The tail falls as F grows, so a tail below p means fNext is too large and the right
            // bound moves down.
            if (fDist(df1d, df2d, fNext) < p)
                Rf=fNext;
            else
            if (fDist(df1d, df2d, fNext) > p)
                Lf = fNext;
            else
                return fNext;
            i++;
        }
        return fNext;
    }
    
    
    public double student_c(double df)
    {
        double c=0.0;
        // Normalizing constant of the t density, with the gamma ratio taken through logGamma.
        c=Math.exp(logGamma((1.0+df)/2))/(Math.sqrt(Math.PI*df)*Math.exp(logGamma(df/2)));
        return c;
    }
    
    public double student_tDen(double df, double t)
    {
        double c=0.0;
        c=student_c(df)*Math.pow((t*t)/df+1,-0.5*(df+1.0));
        return c;
        
    }
    
     public double stDist(double df,double t)
    { 
        double c=0.0;
        double pw= 1.0;
        double sum=0.5;
        if (t<0.0)
            pw=-1.0;
        // integrate the density from 0 to |t| in 5000 steps
        double step=pw*t/5000.0;
        // Sums rectangles at left endpoints; for t=0 the step is 0, the loop is skipped, and the
        // result is 0.5.
        double t_c=0.0;
        while (step>0.0&&t_c<=pw*t){
            c=student_tDen(df, t_c);
            sum+=c*step;
            t_c+=step;
        }
        // 1 - sum is the tail beyond |t|, which is P(T < t) for a negative t by symmetry.
        sum=1.0-sum;
        // Clamps to [0,1] against integration error.
        if (sum<0)
                sum=0;
        else 
             if (sum>1.0)
                sum=1.0;
            return sum;
    }
}
