package torvavik;

/**
 *  Integrales elípticas de Legendre de primera y segunda especie, calculadas
 *  mediante las funciones de Carlson RF y RD.
 */
public class Eliptica
    {

    /**
     *  Integral elíptica de Legendre de segunda especie E(phi, k).
     *
     * @param phi Amplitud, en radianes
     * @param ak  Módulo k
     * @return Valor de la integral
     */
    public static double segunda(double phi,double ak)
            {    
			double rf,rd;
            double st = Math.sin(phi);
            double cs = Math.cos(phi)*Math.cos(phi);
			// q = 1 - (k sin phi)^2, written as a factored product.
			double q=(1-st*ak)*(1+st*ak);
			rf=RF.rf(cs,q,1);
			rd=RD.rd(cs,q,1);
			// E = sin(phi)·RF - (k sin phi)^2·sin(phi)·RD/3; phi = 0 gives 0.
			return st*(rf-st*ak*(st*ak)*rd/3);
            }

    /**
     *  Integral elíptica de Legendre de primera especie F(phi, k).
     *
     * @param phi Amplitud, en radianes
     * @param ak Módulo k
     * @return Valor de la integral
     */
    public static double primera(double phi,double ak)
            {    
			double rf;
			double st = Math.sin(phi);
			// F = sin(phi)·RF(cos^2 phi, 1 - k^2 sin^2 phi, 1); for k = 0 and phi = pi/2 this is
			// pi/2.
			rf=RF.rf(Math.cos(phi)*Math.cos(phi),(1-st*ak)*(1+st*ak),1);
            return st*rf;
            }
    }
