/*
 * Computes Carlson's symmetric elliptic integral R_D(x, y, z) by repeated duplication steps. The
 * steps run until all three scaled arguments lie within ERRTOL of their weighted mean. A series in
 * the relative deviations then finishes the result.
 */
package torvavik;

public class RD {

	static final double ERRTOL = 0.05, TINY = 1.0E-25, BIG = 4.5E21,
   C1 = 3/14.0, C2 = 1/6.0, C3 = 9/22.0, C4 = 3/26.0, C5 = 0.25*C3, C6 = 1.5*C4;


   public static double rd(double x, double y, double z) {

   // Bad arguments are only reported; the computation still runs.
   if (Math.min(x,y) < 0.0 || Math.min(x+y,z) < TINY || Math.max(Math.max(x,y),z) > BIG)
      System.out.println("invalid arguments in rd");

		double xt = x, yt = y, zt = z;
		double sum = 0.0, fac = 1.0;
		double ave, delx, dely,delz, sqrtx,sqrty,sqrtz, alamb;
		do {
			sqrtx=Math.sqrt(xt);
			sqrty=Math.sqrt(yt);
			sqrtz=Math.sqrt(zt);
			alamb=sqrtx*(sqrty+sqrtz)+sqrty*sqrtz;
			sum +=fac/(sqrtz*(zt+alamb));
			fac *=0.25;
			xt=0.25*(xt+alamb);
			yt=0.25*(yt+alamb);
			zt=0.25*(zt+alamb);
			ave=0.2*(xt+yt+3.0*zt);
			delx=(ave-xt)/ave;
			dely=(ave-yt)/ave;
			delz=(ave-zt)/ave;
		} while (Math.max(Math.max(Math.abs(delx),Math.abs(dely)),Math.abs(delz)) > ERRTOL);
		double ea=delx*dely;
		double eb=delz*delz;
		double ec=ea-eb;
		double ed=ea-6.0*eb;
		double ee=ed+ec+ec;
		return 3.0*sum+fac*(1.0+ed*(-C1+C5*ed-C6*delz*ee)+
			delz*(C2*ee+delz*(-C3*ec+delz*C4*ea)))/(ave*Math.sqrt(ave));
	}
	
}
