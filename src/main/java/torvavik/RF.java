/*
 * Computes Carlson's symmetric elliptic integral RF(x, y, z) by duplication: the loop pulls the
 * three arguments toward their mean until they agree within ERRTOL, then a short series in the
 * final deviations gives the value.
 */
package torvavik;

public class RF {

	static final double ERRTOL = 0.0025, TINY = 1.0E-25, BIG = 4.5E21,
   C1 = 1/24.0, C2 = 0.1, C3 = 3/44.0, C4 = 1/14.0;


   public static double rf(double x, double y, double z) {

   // Out-of-range arguments are only reported on standard output; the computation still runs.
   if (Math.min(Math.min(x,y),z) < 0.0 || Math.min(Math.min(x+y,x+z),y+z) < TINY
      || Math.max(Math.max(x,y),z) > BIG)
      System.out.println("invalid arguments in rf");

		double xt = x, yt = y, zt = z;
		double ave, delx, dely, delz, sqrtx, sqrty, sqrtz, alamb;
		// Each pass moves x, y and z toward a common value by (v+λ)/4, which leaves RF unchanged.
		// It stops when all relative deviations from ave are at most ERRTOL.
		do {
			sqrtx=Math.sqrt(xt);
			sqrty=Math.sqrt(yt);
			sqrtz=Math.sqrt(zt);
			alamb=sqrtx*(sqrty+sqrtz)+sqrty*sqrtz;
			xt=0.25*(xt+alamb);
			yt=0.25*(yt+alamb);
			zt=0.25*(zt+alamb);
			ave=(xt+yt+zt)/3.0;
			delx=(ave-xt)/ave;
			dely=(ave-yt)/ave;
			delz=(ave-zt)/ave;
		} while (Math.max(Math.max(Math.abs(delx),Math.abs(dely)),Math.abs(delz)) > ERRTOL);
		// For x=y=z=4 the first pass has λ=12 and leaves all three at 4 with zero deviations, so
		// e2=e3=0 and the result is 1/√4=0.5.
		double e2=delx*dely-delz*delz;
		double e3=delx*dely*delz;
		// Series 1 - e2/10 + e3/14 + e2²/24 - 3·e2·e3/44 in the final deviations, over √ave.
		return (1.0+(C1*e2-C2-C3*e3)*e2+C4*e3)/Math.sqrt(ave);
	}
	
}
