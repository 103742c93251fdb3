/*
 * Starts the applet through VisorApplet.main, takes the showing frame, and drives buttons, mouse
 * and focus listeners by dispatching events with invokeAndWait, so every handler has returned
 * before the next assertion. Simulation steps run on Hilo's thread, so timing checks rely on
 * polling with espera and on fixed sleeps.
 */
package torvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Abre el applet en el visor, como lo abre un usuario, y maneja sus controles con los mismos
 * sucesos que envía AWT. Necesita pantalla (xvfb-run).
 */
public class FemApplet14Test {

	Frame marco;
	FemApplet14 applet;
	MiCanvas canvas;

	@Before
	public void abre() throws Exception {
		VisorApplet.main(new String[0]);
		// Frames disposed by earlier tests stay in getFrames but no longer show, so only this
		// test's window is picked.
		for (Frame f : Frame.getFrames())
			if (f.isShowing())
				marco = f;
		// The applet is the frame's only component, added first by VisorApplet.main.
		applet = (FemApplet14)marco.getComponent(0);
		canvas = applet.canvas;
		// Las escalas del lienzo se fijan al pintarlo por primera vez.
		espera(() -> canvas.escala > 0);
	}

	@After
	public void cierra() throws Exception {
		applet.hilo.putMsg(0);
		// dispose does not send windowClosing, so VisorApplet's System.exit is not reached and the
		// next test can open its own window.
		EventQueue.invokeAndWait(() -> marco.dispose());
	}

	void espera(BooleanSupplier condicion) throws Exception {
		// At most 250 polls of 20 ms, about 5 s; the final assert turns a timeout into a test
		// failure.
		for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue(condicion.getAsBoolean());
	}

	void pulsa(Button boton) throws Exception {
		EventQueue.invokeAndWait(() -> boton.dispatchEvent(
			new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getActionCommand())));
	}

	void raton(int id, int y) throws Exception {
		// Presses with button 1 at x = 8; only y changes between press, drag and release.
		EventQueue.invokeAndWait(() -> canvas.dispatchEvent(
			new MouseEvent(canvas, id, System.currentTimeMillis(), 0, 8, y, 1, false, MouseEvent.BUTTON1)));
	}

	// Arrastra la marca desde su centro dy píxeles y la suelta allí.
	void arrastra(int dy) throws Exception {
		int y = canvas.marcaIzq.y + canvas.marcaIzq.height/2;
		raton(MouseEvent.MOUSE_PRESSED, y);
		raton(MouseEvent.MOUSE_DRAGGED, y + dy);
		raton(MouseEvent.MOUSE_RELEASED, y + dy);
	}

	// Espera a que el paso en curso, si lo hay, termine.
	double tQuieto() throws Exception {
		// 100 ms is five times Hilo's 20 ms pause between steps.
		Thread.sleep(100);
		return canvas.t;
	}

	@Test
	public void arranque() {
		assertEquals("50", applet.textFrecuencia.getText());
		assertEquals("10.0", applet.textIntensidad.getText());
		assertEquals("0.36", applet.textResistencia.getText());
		assertEquals("0.65", applet.textAutoinduccion.getText());
		assertEquals("2", applet.chEscalas.getSelectedItem());
		assertTrue(applet.chkVectores.getState());
		assertTrue(applet.btnInicio.isEnabled());
		assertFalse(applet.btnEmpieza.isEnabled() || applet.btnPausa.isEnabled() || applet.btnPaso.isEnabled());
		assertTrue(applet.hilo.isAlive());
		assertEquals(0.05, canvas.zAnillo, 0);
		// La marca se carga desde la dirección de la página que da el visor.
		assertEquals(16, applet.marca1.getWidth(null));
	}

	@Test
	public void inicio() throws Exception {
		pulsa(applet.btnInicio);
		pulsa(applet.btnInicio);
		assertTrue(applet.btnEmpieza.isEnabled());
		pulsa(applet.btnEmpieza);
		espera(() -> canvas.t > 0);
		// Durante la simulación la marca no se arrastra, aunque se pulsara Inicio dos veces.
		assertEquals(0, canvas.getMouseListeners().length);
		// Inicio detiene la simulación en curso y vuelve a dejar arrastrar la marca.
		pulsa(applet.btnInicio);
		double t = tQuieto();
		// Zero tolerance: no mover call may happen in these 200 ms, about ten steps' worth of
		// pauses.
		Thread.sleep(200);
		assertEquals(t, canvas.t, 0);
		assertEquals(1, canvas.getMouseListeners().length);
	}

	@Test
	public void alturaAnillo() throws Exception {
		// Antes de Inicio la marca no se arrastra.
		arrastra(-30);
		assertEquals(0.05, canvas.zAnillo, 0);
		pulsa(applet.btnInicio);
		arrastra(-30);
		// escala turns model units into pixels, so 30 px up is 30/escala higher; the tolerance
		// allows 1.5 px.
		assertEquals(0.05 + 30/canvas.escala, canvas.zAnillo, 1.5/canvas.escala);
		arrastra(-1000);
		// Drags far past the ends pin zAnillo to its limits, 0.1 at the top and 0.005 at the
		// bottom.
		assertEquals(0.1, canvas.zAnillo, 0);
		arrastra(1000);
		assertEquals(0.005, canvas.zAnillo, 0);
	}

	@Test
	public void empieza() throws Exception {
		pulsa(applet.btnInicio);
		pulsa(applet.btnEmpieza);
		assertTrue(applet.btnPausa.isEnabled() && applet.btnPaso.isEnabled());
		assertEquals(6, canvas.iZoom);
		assertTrue(canvas.bVector);
		assertTrue(canvas.intensidadIniEspira > 0 && canvas.fuerzaMedia > 0);
		espera(() -> canvas.t > 10*canvas.dt);
		// Los puntos del anillo recorren su propia elipse: a un cuarto del arco quedan sobre el centro.
		double a = canvas.rAnillo*canvas.escala, b = canvas.cAlto*canvas.rAnillo/canvas.radioBobina;
		// The expected angle is acos(−c/a), with c = √(a²−b²) the focal distance of that ellipse.
		assertEquals(Math.acos(-Math.sqrt(a*a-b*b)/a), canvas.angulo(Math.PI*b/2, canvas.rAnillo), 1e-9);
	}

	@Test
	public void pausaYContinua() throws Exception {
		pulsa(applet.btnInicio);
		pulsa(applet.btnEmpieza);
		espera(() -> canvas.t > 0);
		pulsa(applet.btnPausa);
		assertEquals("Continua", applet.btnPausa.getLabel());
		double t = tQuieto();
		Thread.sleep(200);
		assertEquals(t, canvas.t, 0);
		pulsa(applet.btnPausa);
		assertEquals("  Pausa  ", applet.btnPausa.getLabel());
		espera(() -> canvas.t > t);
	}

	@Test
	public void paso() throws Exception {
		pulsa(applet.btnInicio);
		pulsa(applet.btnEmpieza);
		pulsa(applet.btnPausa);
		double t = tQuieto();
		pulsa(applet.btnPaso);
		assertEquals("Continua", applet.btnPausa.getLabel());
		// Mode 1 is cleared after one mover call, so t grows by exactly one dt and then stays put.
		assertEquals(t + canvas.dt, tQuieto(), 0);
		Thread.sleep(200);
		assertEquals(t + canvas.dt, canvas.t, 0);
	}

	// Deja el campo con el texto dado y dice si quedó seleccionado entero.
	boolean rechaza(TextField campo, String texto) throws Exception {
		EventQueue.invokeAndWait(() -> {
			campo.setText(texto);
			// AWT sólo entrega la pérdida del foco real, así que se avisa a los escuchadores del campo.
			for (FocusListener l : campo.getFocusListeners())
				l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
		});
		assertEquals(texto, campo.getText());
		// Only text that some focus listener rejected ends up selected from start to end.
		return campo.getSelectionStart() == 0 && campo.getSelectionEnd() == texto.length();
	}

	@Test
	public void validaEntradas() throws Exception {
		assertTrue(rechaza(applet.textIntensidad, "diez"));
		assertFalse(rechaza(applet.textResistencia, " 0.5"));
		assertFalse(rechaza(applet.textFrecuencia, "60"));
		// '60' passes but '12.5' is rejected, so the frequency field is checked beyond parsing as
		// a double.
		assertTrue(rechaza(applet.textFrecuencia, "12.5"));
	}
}
