/*
 * Double-buffered AWT canvas that draws a coil with a ring above it on a 0–10 cm ruler, and plots
 * the coil current, the ring current and their product force against time. setNuevo turns the
 * parameters into an amplitude, a phase and a force factor, and clears the traces. Each mover call
 * advances time by dt, updates the currents and force, and repaints. update redraws everything
 * offscreen using the scale fields that the last paint left. Dragging the left marker changes
 * zAnillo, but the coefficients only change at the next setNuevo, which also switches dragging off
 * until setInicio.
 */
package torvavik;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class MiCanvas extends Canvas implements MouseListener, MouseMotionListener {

	FemApplet14 parent;
   int wAncho, wAlto;
   int cAlto, cAncho;
	int orgX, orgY;
	int orgXGrafica, orgYGrafica;
	double escala;
	/**
	 * Divisors for the plot's vertical range: half the plot height spans 20/zoom[iZoom] current
	 * units and 0.002/zoom[iZoom] force units, so index 4 (0.5) gives ±40.
	 */
	final double zoom[]={0.1, 0.2, 0.25, 1/3., 0.5,1,2,3,4,5};
	int iZoom = 4;
	final double radioBobina = 0.035;
	final double rAnillo = 0.015;
	double intensidadIniBobina = 10;
	double intensidadBobina = 0;
	double frecAngular = 100*2*Math.PI;
	int nBobina = 100;
	Polygon polBobina = new Polygon();
	double arcoBobina;
	double zAnillo= 0.05;
	double intensidadIniEspira =0, intensidadEspira = 0;
	double desfase;
	double moduloFuerza;
	double fuerza, fuerzaMedia, campoRadial;
	Polygon polAnillo = new Polygon();
	Polygon polFuerza = new Polygon();
	double arcoEspira;
	final double lonRegla = 0.1;
	double t =0;
	/**
	 * Time step per mover call; one 0.05 s plot window holds 200 steps.
	 */
	double dt = 0.00025;
	double tInicial;
	/**
	 * Count of completed 0.05 s windows, used to offset the time-axis labels.
	 */
	int multiplicar;
	boolean bVector = false;
	boolean bArrastrarIzq = false;
	/**
	 * 16x8 hit box of the draggable marker at the left edge, centred on the ring's height.
	 */
	Rectangle marcaIzq = new Rectangle();
	int yMarca;

	Image imag;
	Graphics gBuffer;
   Dimension dim;

   public MiCanvas(FemApplet14 applet) {
		super();
		parent=applet;
		setBackground(Color.white);
		marcaIzq.setSize(16,8);
	}

	/**
	 * Lengths are in metres and escala is pixels per metre, fitting the 0.1 m ruler into the
	 * height minus three font heights; e.g. height 400 and font height 15 give escala 3550 and
	 * orgY 370. Resets the marker, so a resize snaps it back to zAnillo.
	 */
	void origenEscalas(Graphics g) {		
      wAncho=getSize().width;
      wAlto=getSize().height;
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		escala = (wAlto - 3*cAlto)/lonRegla;
		orgY = wAlto-2*cAlto;
		orgX = cAlto+(int)(escala*radioBobina);
		orgXGrafica = 3*cAlto+(int)(escala*2*radioBobina);
		orgYGrafica = wAlto/2;
		posicionInicialMarcas();
	}

	void setNuevo(int frecuencia, double intensidad, double resistenciaEspira, double autoinduccion, boolean bVector, int iZoom) {
		this.iZoom = iZoom;
		frecAngular = frecuencia*Math.PI*2;
		intensidadIniBobina = intensidad;
		this.bVector = bVector;
		t = 0;
		posicionInicialMarcas();
		bArrastrarIzq = false;
      // Dragging stays off until setInicio adds the listeners again.
      removeMouseListener(this);
      removeMouseMotionListener(this);
		double m = 4*radioBobina*rAnillo/(Math.pow(radioBobina+rAnillo,2.)+zAnillo*zAnillo);
		double induccionMutua = 4E-7*Math.PI*nBobina*0.5
			*Math.sqrt(Math.pow(radioBobina+rAnillo,2.)+zAnillo*zAnillo)
			*((2-m)*Eliptica.primera(Math.PI/2,Math.sqrt(m))-2*Eliptica.segunda(Math.PI/2,Math.sqrt(m)));
		// Ring current amplitude is mutual inductance times I0·ω over the impedance sqrt(R²+ω²L²).
		intensidadIniEspira=induccionMutua*intensidadIniBobina*frecAngular/Math.sqrt(
			resistenciaEspira*resistenciaEspira+frecAngular*autoinduccion*frecAngular*autoinduccion);
		// With R = 0 and L > 0 the division gives infinity and atan returns π/2.
		desfase = Math.atan(frecAngular*autoinduccion/resistenciaEspira);
		double z=zAnillo/radioBobina;
		double y =rAnillo/radioBobina;	
		m = 2/(1+(z*z+y*y+1)/(2*y));
		campoRadial = nBobina*2E-7*Math.PI/radioBobina*z
			*(- Math.sqrt(2*m)*Eliptica.primera(Math.PI/2,Math.sqrt(m))
			+(2-m)*Math.sqrt(2*m)*Eliptica.segunda(Math.PI/2,Math.sqrt(m))/(2-2*m))
			/(2*Math.PI*y*Math.sqrt(2*y));
		moduloFuerza = 2*Math.PI*rAnillo*campoRadial;
		// Equals the time average of fuerza: the mean of sin(ωt)cos(ωt−desfase) is sin(desfase)/2,
		// and sin(desfase) = ωL/sqrt(R²+ω²L²).
		fuerzaMedia = Math.PI*rAnillo
			*campoRadial*induccionMutua*intensidadIniBobina*intensidadIniBobina*frecAngular*frecAngular*autoinduccion
			/(resistenciaEspira*resistenciaEspira+frecAngular*frecAngular*autoinduccion*autoinduccion);

		polBobina.npoints=0;
		polAnillo.npoints=0;
		polFuerza.npoints=0;
		arcoBobina = 0;
		arcoEspira = 0;
		tInicial=0;
		multiplicar = 0;
	}

	/**
	 * Removing first ensures repeated calls never register the listeners twice.
	 */
	void setInicio() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		addMouseListener(this);
      addMouseMotionListener(this);
		repaint();
	}

	void posicionInicialMarcas() {
		int y1 = orgY - (int)(escala*zAnillo);
		marcaIzq.x = 0;
		marcaIzq.y = y1-marcaIzq.height/2;
	}
	
	void dispositivo(Graphics g) {
		solenoide(g);
		dibujaMarcas(g);
	}

	void solenoide(Graphics g) {
		int rEspira = (int)(radioBobina*escala);
		int lonBobina = cAlto;
		g.setColor(Color.lightGray);
		g.fillRect(orgX-rEspira,orgY,2*rEspira,lonBobina);
		for (int i=5; i>0; i--) {
			int y1 = orgY+i*cAlto/5;
			g.setColor(Color.lightGray);
			g.fillArc(orgX-rEspira,y1-cAlto,2*rEspira,2*cAlto,0,-180);
			g.setColor(Color.black);
			g.drawArc(orgX-rEspira,y1-cAlto,2*rEspira,2*cAlto,0,-180);
		}
		g.setColor(getBackground());
		// Filling the top ellipse with the background hides the inner halves of the stacked arcs.
		g.fillOval(orgX-rEspira,orgY-cAlto,2*rEspira,2*cAlto);
		g.setColor(Color.black);
		g.drawOval(orgX-rEspira,orgY-cAlto,2*rEspira,2*cAlto);
		g.drawLine(orgX-rEspira,orgY,orgX-rEspira,orgY+lonBobina);
		g.drawLine(orgX-rEspira-1,orgY,orgX-rEspira-1,orgY+lonBobina);
		g.drawLine(orgX+rEspira,orgY,orgX+rEspira,orgY+lonBobina);
		g.drawLine(orgX+rEspira+1,orgY,orgX+rEspira+1,orgY+lonBobina);
			
		
		g.drawLine(orgX,orgY,orgX,0);
		g.drawLine(orgX-cAlto,orgY,orgX+cAlto,orgY);
		for (int i=0; i<=10; i++) {
			int y1 = orgY-(int)(i*escala/100);
			g.drawLine(orgX-cAncho,y1,orgX,y1);
		   String texto =String.valueOf(i);
			g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/2);
			for (int j=1; j<5; j++) {
				y1 = orgY-(int)((i+(double)j/5)*escala/100);
				g.drawLine(orgX-cAncho/2,y1,orgX,y1);
			}
		}
		rEspira = (int)(rAnillo*escala);
		// Scales the vertical semi-axis by the radius ratio so the ring has the same perspective
		// as the coil's top ellipse.
		int radio1 = (int)(cAlto*rAnillo/radioBobina);
		int y1 = orgY - (int)(zAnillo*escala);
		g.drawOval(orgX-rEspira,y1-radio1,2*rEspira,2*radio1);
		// Metres to centimetres with one decimal: 0.05 → 50 → 5.0.
		String texto =String.valueOf((double)Math.round(zAnillo*1000)/10);
		g.drawString("z(cm) "+texto,cAncho,cAlto);
	}

	void dibujaIntensidades(Graphics g) {
		double escalaX =(wAncho-orgXGrafica-2*cAncho)/0.05;
		double escalaY = (wAlto/2)/(20/zoom[iZoom]);
		double escalaF = (wAlto/2)/(0.002/zoom[iZoom]);
		g.setColor(Color.black);
		g.drawLine(orgXGrafica,orgYGrafica,wAncho,orgYGrafica);
		g.drawLine(orgXGrafica,0,orgXGrafica,wAlto);
		for (int i=0; i<=5; i++) {
			int x1 = orgXGrafica+(int)(i*escalaX/100);
			g.drawLine(x1,orgYGrafica+cAncho/2,x1,orgYGrafica);
		   // Labels show absolute time; with multiplicar 2, tick 3 reads 0.13.
		   String texto =String.valueOf((double)Math.round(100*(i*0.01+multiplicar*0.05))/100);
			g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgYGrafica+cAlto);
		}
		int max = (int)(20/zoom[iZoom]);
		// Every zoom entry gives an incr of at least 1 (zoom 5 gives max 4, incr 1), so the loop
		// ends.
		int incr = (int)(5/zoom[iZoom]);
		for (int i=-max; i<max; i=i+incr) {
			int y1 = orgYGrafica - (int)(i*escalaY);
			g.drawLine(orgXGrafica-cAncho/2,y1,orgXGrafica+cAncho/2,y1);
		   String texto =String.valueOf(i);
			g.drawString(texto,orgXGrafica-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/2);
		}
		g.drawString("i, F",orgXGrafica+cAncho,cAlto);
		g.drawString("t (s)",wAncho-4*cAncho,orgYGrafica-cAncho);

		int x1 = orgXGrafica +(int)(escalaX*(t-tInicial));
		// Current traces grow only when bVector is set; the force trace always grows.
		if (bVector) {	
			int y1 = orgYGrafica - (int)(escalaY*intensidadBobina);
			polBobina.addPoint(x1,y1);
			y1 = orgYGrafica - (int)(escalaY*intensidadEspira);
			polAnillo.addPoint(x1,y1);			
			g.setColor(Color.blue);
			g.drawPolyline( polBobina.xpoints, polBobina.ypoints, polBobina.npoints);
			g.setColor(Color.red);
			g.drawPolyline( polAnillo.xpoints, polAnillo.ypoints, polAnillo.npoints);
		}
		int y1 = orgYGrafica - (int)(escalaF*fuerza);
		polFuerza.addPoint(x1,y1);
		g.setColor(Color.black);
		g.drawPolyline( polFuerza.xpoints, polFuerza.ypoints, polFuerza.npoints);
		int longitud = (int)(escalaF*fuerza);
		int rEspira = (int)(rAnillo*escala);
		y1 =orgY - (int)(zAnillo*escala);
		// Arrow points up for positive force; dibujaFlecha flips it for negative values.
		dibujaFlecha(g,Math.PI/2,orgX-rEspira-cAncho,y1,longitud,Color.black);
		double a = rAnillo*escala;
		double b = cAlto*rAnillo/radioBobina;
		// Eccentricity of the ring's ellipse; assumes the horizontal semi-axis a exceeds b.
		double ex = Math.sqrt(a*a-b*b)/a;
		g.setColor(Color.red);
		for (int i=0; i<10; i++) {
			double ang = angulo(-arcoEspira+i*Math.PI*b/5, rAnillo);
			// Polar form about the focus lying sqrt(a²−b²) right of the centre, so after adding
			// that offset the points sit on the ellipse centred at orgX.
			double r=b*b/a/(1+ex*Math.cos(-ang));
			x1=orgX+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(-ang));
			// The ring's dots use negated angles and arc, so they run in the opposite sense to the
			// coil's.
			y1=orgY-(int)(zAnillo*escala+r*Math.sin(-ang));
			g.fillOval(x1-2,y1-2,4,4);
		}
		g.setColor(Color.blue);
		a = radioBobina*escala;
		b = cAlto;
		ex = Math.sqrt(a*a-b*b)/a;
		for (int i=0; i<10; i++) {
			double ang = angulo(arcoBobina+i*Math.PI*b/5, radioBobina);
			double r=b*b/a/(1+ex*Math.cos(ang));
			x1=orgX+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(ang));
			y1=orgY-(int)(r*Math.sin(ang));
			g.fillOval(x1-2,y1-2,4,4);
		}

		g.setColor(Color.red);
		g.fillRect(orgXGrafica+cAncho, wAlto-(cAlto/2), 2*cAncho,cAlto/4);
		g.setColor(Color.blue);
		g.fillRect(orgXGrafica+12*cAncho, wAlto-(cAlto/2), 2*cAncho,cAlto/4);
		g.setColor(Color.black);
		g.fillRect(orgXGrafica+24*cAncho, wAlto-(cAlto/2), 2*cAncho,cAlto/4);
		g.drawString("fuerza sobre el anillo",orgXGrafica+27*cAncho, wAlto-(cAlto/4));
		g.drawString("i. anillo",orgXGrafica+4*cAncho, wAlto-(cAlto/4));
		g.drawString("i. bobina",orgXGrafica+15*cAncho, wAlto-(cAlto/4));

		Font oldFont = g.getFont();
		Font fuente = new Font("Times",Font.BOLD,14);
		g.setFont(fuente);
	   // Newtons to millinewtons with three decimals: 0.0012345 → 1235 → 1.235.
	   String texto =String.valueOf((double)Math.round(fuerzaMedia*1E6)/1000);
		g.drawString("Fuerza media (mN) "+texto,orgXGrafica+15*cAncho, g.getFontMetrics().getHeight());
		g.setFont(oldFont);
	}

	/**
	 * Treats s/b, reduced modulo one turn, as the eccentric anomaly and converts it to the angle
	 * about the focus with tan(θ/2) = sqrt((1+e)/(1−e))·tan(E/2). Arcs past half a turn are
	 * mirrored to keep atan in range. A negative s keeps its sign under %, takes the first branch
	 * and yields a negative angle.
	 */
	double angulo(double s,double r) {
		double a = r*escala;
		double b = cAlto*r/radioBobina;
		double ex = Math.sqrt(a*a-b*b)/a;
		double arco = s%(2*Math.PI*b);
		double ang = 0;
		if (arco<Math.PI*b)
			ang = 2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/(2*b)));
		else {
			arco=2*Math.PI*b-arco;
			ang = 2*Math.PI-2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/(2*b)));
		}
		return ang;
	}

	void mover() {
		intensidadBobina = intensidadIniBobina*Math.sin(frecAngular*t);
		intensidadEspira = -intensidadIniEspira*Math.cos(frecAngular*t-desfase);
		fuerza = -moduloFuerza*intensidadBobina*intensidadEspira;
		// Dots advance in proportion to the current, so they slow down and reverse as the current
		// changes sign.
		arcoBobina += 100*intensidadBobina*dt;
		arcoEspira += 100*intensidadEspira*dt;
		t +=dt;
		// After each 0.05 s window the traces restart at the left edge with the axis shifted.
		if (t>0.05*(multiplicar+1)) {
			tInicial = t;
			multiplicar++;
			polBobina.npoints=0;
			polAnillo.npoints=0;
			polFuerza.npoints=0;
		}
		repaint();
	}

	void dibujaMarcas(Graphics g) {
		g.drawImage(parent.marca1,marcaIzq.x,marcaIzq.y,this);
	}

	/**
	 * fi is counter-clockwise with screen y flipped; a negative length flips fi, so π/2 becomes
	 * straight down. Lengths shorter than the width of "0" draw nothing, and the head has two
	 * barbs of that width at 30° either side.
	 */
	void dibujaFlecha(Graphics g, double fi, int x1, int y1, int longitud, Color color) {
		int cap=g.getFontMetrics().stringWidth("0");
		if (longitud <0) {
			longitud=-longitud;
			fi=-fi;
		}
		if (longitud < cap)
			return;
		int x2=x1+(int)(longitud*Math.cos(fi));
		int y2=y1-(int)(longitud*Math.sin(fi));
		g.setColor(color);
		g.fillOval(x1-2,y1-2,4,4);
		if (longitud == 0) return;
		g.drawLine(x1,y1,x2,y2);
		int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6));
		int y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
		g.drawLine(x2,y2,x3,y3);
		x3=x2-(int)(cap*Math.sin(-fi+Math.PI/3));
		y3=y2+(int)(cap*Math.cos(-fi+Math.PI/3));
		g.drawLine(x2,y2,x3,y3);
	}
   
   /**
    * Recomputes the layout but draws only the device; the plots come from update.
    */
   public void paint(Graphics g) {
		origenEscalas(g);
		dispositivo(g);
	}

	public void update(Graphics g) {
      Dimension d = getSize();
      // The short-circuit on gBuffer keeps dim from being read before it is set; the buffer is
      // rebuilt on a size change.
      if (gBuffer==null || d.width!=dim.width || d.height!=dim.height) {
         dim = d;
         imag=createImage(d.width,d.height);
         gBuffer=imag.getGraphics();
      }
      gBuffer.setColor(getBackground());
      gBuffer.fillRect(0,0,d.width,d.height);
		dispositivo(gBuffer);
		dibujaIntensidades(gBuffer);
      g.drawImage(imag,0,0,null);
	}
   
	public void mousePressed(MouseEvent ev) {
		// A drag starts only when the press lands inside the marker.
		if (marcaIzq.contains(ev.getX(),ev.getY())) {
			yMarca = ev.getY();
			bArrastrarIzq = true;
		}
	}
	public void mouseReleased(MouseEvent ev) {
		if (bArrastrarIzq) {
			bArrastrarIzq = false;
			marcaIzq.y += ev.getY()-yMarca;
			// Converts the marker centre to a height and clamps it to 0.5–10 cm, snapping the
			// marker. E.g. escala 3550, orgY 370, centre at 353 gives 0.0048, clamped to 0.005
			// with marker y 349.
			zAnillo = (orgY-marcaIzq.y-marcaIzq.height/2)/escala;
			if (zAnillo<0.005) {
				zAnillo = 0.005;
				marcaIzq.y = orgY - (int)(escala*zAnillo)-marcaIzq.height/2;				
			}
			if (zAnillo>0.1) {
				zAnillo = 0.1;
				marcaIzq.y = orgY - (int)(escala*zAnillo)-marcaIzq.height/2;				
			}
		}
		yMarca = ev.getY();
		repaint();
	}
	public void mouseDragged(MouseEvent ev) {
		int y1 = orgY - (int)(escala*0.005);
		int y2 = orgY - (int)(escala*0.1);
		// Moves only while the marker centre is within the 0.5–10 cm pixel band; once outside,
		// later drags are ignored until release clamps it. yMarca is updated every time, so motion
		// is relative.
		if (bArrastrarIzq && (marcaIzq.y+marcaIzq.height/2>=y2) && (marcaIzq.y+marcaIzq.height/2<=y1)) {
			marcaIzq.y += ev.getY()-yMarca;
			zAnillo = (orgY-marcaIzq.y-marcaIzq.height/2)/escala;
		}
		yMarca = ev.getY();
		repaint();
	}
	public void mouseClicked(MouseEvent ev) {;}
	public void mouseEntered(MouseEvent ev) {;}
	public void mouseExited(MouseEvent ev) {;}
	public void mouseMoved(MouseEvent ev) {;}
}
