/*
 * Builds a text report of the covariance between the first two data groups and, when every group
 * has the same size, a variance/covariance matrix across all groups, then shows it in the result
 * view. doCovariance validates the input first and then calls showCovariance, which runs the
 * calculation and formatting steps in a fixed order. These private methods pass values to each
 * other through instance fields rather than return values, so a step that reads a field must run
 * after the step that fills it. Either way, the pager then moves to page index 2.
 */
package com.miletra.statistics;

public class Covariance extends MainActivity
{
    /**
     * Elements of groups 0 and 1 and their element-wise products, each sized jN by setValues.
     */
    private double[] dX, dY, dXY;
    /**
     * Sums and means of X, Y and XY; dCov is the shortcut form E(XY) - E(X)E(Y).
     */
    private double dXsum, dYsum, dXYsum, dEx, dEy, dExy, dCov;
    /**
     * jN is the size of group 0, set in setValues and set again in isRectangularMatrix; jGrSu is
     * the group count, set only in isRectangularMatrix and read by showCovarianceMatrix.
     */
    private int jN, jGrSu;
    /**
     * Deviations from the means and their products, filled by findSumOfDeviation after the means
     * exist.
     */
    private double[] dXdev, dYdev, dXYdev;
    /**
     * dCovP divides the deviation-product sum by jN, dCovS by jN - 1.
     */
    private double dXYdevSum, dCovP, dCovS;

    //#######################################
    public void doCovariance( )
    {
        boolean bDataOK = isDataOK( );
        if( !bDataOK )
        {
            String S = showDataError( );
            MainActivity.tvResult.setText( S );
        }
        else
        {
            String S = showCovariance( );
            S += "\r\n";
            MainActivity.tvResult.setText( S );
        }

        // Runs after both branches, so the result page is shown even when the data is rejected.
        MainActivity.mViewPager.setCurrentItem( 2 );
        return;
    }
    //#######################################
    private boolean isDataOK( )
    {
        String S = MainActivity.etData.getText( ).toString( );
        boolean bCorrect = Myread.checkEligibility( S );
        if( bCorrect == false )
            return( false );
        
        int iGrSu = Myvar.getGroupSu( );
        // Only groups 0 and 1 are compared here; sizes of any further groups are checked later by
        // isRectangularMatrix and only decide whether the matrix section appears.
        if( iGrSu < 2 || Myvar.getSampleSize( 0 ) !=Myvar.getSampleSize( 1 ) )
            return( false );
        
        return( bCorrect );
    }
    //#######################################
    private String showDataError( )
    {
        String S = "COVARIANCE\r\n\r\n";
        S += "Covariance measures the degree to which two variables change together. ";
        S += "The covariance of two variables is positive if they vary together in the same direction. ";
        S += "Each data set must be enclosed by a pair of parentheses "
                + "and each group should have the same number of elements:\r\n";
        S += "\r\n";
        S += " ( 1 2 3 4 6 7 9 ) \r\n";
        S += " ( 4 5 6 5 6 7 9 ) \r\n";
        S += "\r\n";
        return( S );
    }
    //#######################################
    private String showCovariance( )
    {
        // Must run first: the tables and findSumOfDeviation read the arrays, sums and means that
        // setValues fills.
        setValues( ); //static values if two groups: X dan Y
        String S = "" + showTable( ); // Table of X and Y, X*Y
        S += findCovariance( ); // Calculate Covariance
        // Depends on dEx and dEy from setValues and must precede showSecondTable and
        // findSecondCovariance, which read its results.
        findSumOfDeviation(); 
        S += showSecondTable( ); // Table: X-e(X) times Y-e(Y)
        S += findSecondCovariance( );
        // The matrix section is added only when every group has jN elements and jN is greater than
        // 1.
        boolean bMatrix = isRectangularMatrix( );
        if( bMatrix == true )
            S += showCovarianceMatrix( );
        
        return( S );
    }
    //#######################################
    private void setValues( )
    {
        jN = Myvar.getSampleSize( 0 );
        dX = new double[ jN ];
        dY = new double[ jN ];
        dXY = new double[ jN ];
        dXsum = Myvar.getSampleSum( 0 );
        dYsum = Myvar.getSampleSum( 1 );
        dXYsum = 0.0f;
        for( int i = 0; i< jN; i++ )
        {
            dX[ i ] = Myvar.getElement( 0, i );
            dY[ i ] = Myvar.getElement( 1, i );
            dXY[ i ] = dX[ i ] * dY[ i ];
            dXYsum += dXY[ i ];
        }
        dEx = Myvar.getSampleMean( 0 );
        dEy = Myvar.getSampleMean( 1 );
        // Example: X=(1,2,3), Y=(2,4,6) gives XY=(2,8,18) and dXYsum=28, so E(XY)=9.333; with
        // E(X)=2 and E(Y)=4, dCov=9.333-8=1.333.
        dExy = dXYsum / jN;
        dCov = dExy - dEx*dEy;
        return;
    }
    //#######################################
    private String showTable( )
    {
        String S = "COVARIANCE (Gr1 vs Gr2)\r\n\r\n";
        S += "  No        X        Y         XY\r\n";
        S += "---------------------------------\r\n";
        for( int i = 0; i< jN; i++ )
        {
            S += Myfu.wJR( 4, i+1 ) + " ";
            S += Myfu.wDR( 8, dX[ i ] ) + " ";
            S += Myfu.wDR( 8, dY[ i ] ) + " ";
            S += Myfu.wDR( 10, dXY[ i ] ) + "\r\n";
        }
        S += "---------------------------------\r\n";
        S += " Sum ";
        S += Myfu.wDR( 8, dXsum ) + " ";
        S += Myfu.wDR( 8, dYsum ) + " ";
        S += Myfu.wDR( 10, dXYsum ) + "\r\n";
        S += "Mean ";
        // These means are recomputed from the sums here instead of reusing dEx and dEy.
        S += Myfu.wDR( 8, dXsum / jN ) + " ";
        S += Myfu.wDR( 8, dYsum / jN ) + " ";
        S += Myfu.wDR( 10, dXYsum / jN ) + "\r\n"; 
        S += "\r\n";
        return( S );
    }
    //#######################################
    private String findCovariance( )
    {
        String S = "E(X) = " + Myfu.wDD( dXsum ) + " / " + jN +
                " = " + Myfu.wDD( dEx ) + "\r\n";
        S += "E(Y) = " + Myfu.wDD( dYsum ) + " / " + jN +
                " = " + Myfu.wDD( dEy ) + "\r\n";
        S += "E(XY) = " + Myfu.wDD( dXYsum ) + " / " + jN +
                " = " + Myfu.wDD( dExy ) + "\r\n";
        S += "\r\n";
        S += "Population Covariance, Cov(X, Y)\r\n";
        S += " = " + Myfu.wDD( dExy ) + " - " +
                Myfu.wDD( dEx ) + " \u00D7 " +
                Myfu.wDD( dEy ) + "\r\n";
        S += " = " + Myfu.wDD( dCov ) + "\r\n";
        S += "\r\n";
        S += "or\r\n";
        S += "\r\n";
        return( S );
    }
    //#######################################
    private void findSumOfDeviation( )
    {
        dXdev = new double[ jN ];
        dYdev = new double[ jN ];
        dXYdev = new double[ jN ];
        dXYdevSum = 0.0f;
        for( int i = 0; i<jN; i++ )
        {
            // Same example: deviations are (-1,0,1) and (-2,0,2), so the products are (2,0,2) and
            // dXYdevSum=4, giving 4/3=1.333 to match dCov, and a sample covariance of 4/2=2.
            dXdev[ i ] = dX[ i ] - dEx;
            dYdev[ i ] = dY[ i ] - dEy;
            dXYdev[ i ] = dXdev[ i ] * dYdev[ i ];
            dXYdevSum += dXYdev[ i ];
        }
        return;
    }
    //#######################################
    private String showSecondTable( )
    {
        String S = "\r\n  No       DX       DY      DX*DY\r\n";
        S += "---------------------------------\r\n";
        for( int i = 0; i< jN; i++ )
        {
            S += Myfu.wJR( 4, i+1 ) + " ";
            S += Myfu.wDR( 8, dXdev[ i ] ) + " ";
            S += Myfu.wDR( 8, dYdev[ i ] ) + " ";
            S += Myfu.wDR( 10, dXYdev[ i ] ) + "\r\n";
        }
        S += "---------------------------------\r\n";
        S += " Sum ";
        S += Myfu.wDR( 28, dXYdevSum ) + "\r\n";
        S += "Mean ";
        S += Myfu.wDR( 28, dXYdevSum / jN ) + "\r\n"; 
        S += "\r\n";
        S += "  DX = X - E(X)\r\n";
        S += "  DY = Y - E(Y)\r\n";
        S += "  DX*DY = [X - E(X)] \u00D7 [Y - E(Y)]\r\n";
        S += "\r\n";
        return( S );
    }
//#######################################
    private String findSecondCovariance( )
    {
        // The sample covariance divides by n - 1 and the population covariance by n, so the same
        // sum yields both.
        int iN1 = jN - 1;
        dCovP = dXYdevSum / jN;
        dCovS = dXYdevSum / iN1;
        String S = "Population covariance\r\n = " + 
                Myfu.wDD( dXYdevSum ) +" / " +
                 jN + " = " + Myfu.wDD( dCovP ) + "\r\n";
        S += "\r\n";
        S += "Sample covariance\r\n";
        S += " = " + Myfu.wDD( dXYdevSum ) + " / " + iN1 +
                " = " + Myfu.wDD( dCovS ) + "\r\n";
        S += "\r\n";
        S += "\r\n";
        return( S );
    }
    //#######################################
    private boolean isRectangularMatrix( )
    {
        boolean bA = true;
        jGrSu = Myvar.getGroupSu( );
        // Resets jN to the size of group 0, the same value setValues stored, and every group is
        // then compared against it.
        jN = Myvar.getSampleSize( 0 );
        for( int i = 0; i<jGrSu; i++ )
        {
            // Rejecting a size of 1 keeps the jN - 1 divisor in showCovarianceMatrix nonzero.
            if( jN == 1 || jN != Myvar.getSampleSize( i ) )
            {
                bA = false;
                break;
            }
        }
        return( bA );
    }
    //#######################################
    private String showCovarianceMatrix( )
    {
        // Entry [i][j] collects products of deviations for groups i and j; both orders of each
        // pair are computed, so the matrix is symmetric.
        double dSum[ ][ ] = new double[ jGrSu ][ jGrSu ];
        double dPop[ ][ ] = new double[ jGrSu ][ jGrSu ];
        double dSam[ ][ ] = new double[ jGrSu ][ jGrSu ];

        // reset the sums of products for all group pairs to 0:
        for( int i = 0; i<jGrSu; i++ )
            for( int j=0; j<jGrSu; j++ )
                dSum[ i ][ j ] = 0.0f;

        // find sum of product of deviations:
        for( int i = 0; i<jGrSu; i++ )
        {
            for( int j=0; j<jGrSu; j++ )
            {
                for( int k=0; k<jN; k++ )
                {
                    // When i equals j this adds squared deviations, so the diagonal becomes each
                    // group's variance.
                    dSum[ i ][ j ] += ( ( Myvar.getElement( i, k ) -
                            Myvar.getSampleMean( i ) ) *
                            ( Myvar.getElement( j, k ) -
                                    Myvar.getSampleMean( j ) ) );
                }
            }
        }

        // find population and sample covariances:
        for( int i = 0; i<jGrSu; i++ )
        {
            for( int j=0; j<jGrSu; j++ )
            {
                dPop[ i ][ j ] = dSum[ i ][ j ] / jN;
                // jN - 1 is at least 1 here because isRectangularMatrix excluded single-element
                // groups.
                dSam[ i ][ j ] = dSum[ i ][ j ] / (jN - 1);
            }
        }

        // write all values to S:
        String S = "VARIANCE AND COVARIANCE\r\n";
        S += "\r\n";
        S += " Groups    Population   Sample\r\n";
        S += " -----------------------------\r\n";
        // Lists every ordered pair of groups, including both (i,j) and (j,i), numbered from 1.
        for( int i = 0; i<jGrSu; i++ )
        {
            for( int j=0; j<jGrSu; j++ )
            {
                S += Myfu.wJR( 3, i+1 ) +
                        Myfu.wJR( 3, j+1 ) + "       ";
                S += Myfu.wDR( 8, dPop[ i ][ j ] ) + " ";
                S += Myfu.wDR( 8, dSam[ i ][ j ] ) + "\r\n";
            }
            S += "\r\n";
        }
        S += "\r\n";
        S += "\r\n";

        S += "COVARIANCE MATRIX (POPULATION)\r\n";
        S += "\r\n";
        // Prints one matrix row per group with a fixed width of 8 per entry.
        for( int i = 0; i<jGrSu; i++ )
        {
            S += " [ ";
            for( int k=0; k<jGrSu; k++ )
                S += Myfu.wDR2( 8, dPop[ i ][ k ] );
            S += " ] \r\n";
        }
        S += "\r\n";
        S += "\r\n";

        S += "COVARIANCE MATRIX (SAMPLE)\r\n";
        S += "\r\n";
        // Same layout as the population matrix, using the n - 1 results.
        for( int i = 0; i<jGrSu; i++ )
        {
            S += " [ ";
            for( int k=0; k<jGrSu; k++ )
                S += Myfu.wDR2( 8, dSam[ i ][ k ] );
            S += " ] \r\n";
        }
        S += "\r\n";
        S += "\r\n";
        return( S );
    }
//#######################################
}
