/*
 * Hosts FemApplet14 in a plain Frame; one instance serves as both AppletStub and AppletContext,
 * answering only WIDTH, HEIGHT, the base URL and images.
 */
package torvavik;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 *  Sustituto del visor de applets (el anfitrión), que no existe en el JDK 17.
 *  Hace sólo lo que haría el anfitrión: crea FemApplet14, le da los parámetros
 *  WIDTH y HEIGHT de la etiqueta applet y la dirección de la página (la de
 *  marcaDcha.gif en el class path), llama a init(), lo muestra en una ventana y
 *  llama a start(). Al cerrar la ventana llama a stop() y destroy() y termina.
 */
public class VisorApplet implements AppletStub, AppletContext
    {
    static final int ANCHO=640, ALTO=400;

    public static void main(String[] args)
        {
        final FemApplet14 applet=new FemApplet14();
        applet.setStub(new VisorApplet());
        applet.init();
        Frame marco=new Frame("FemApplet14");
        marco.add(applet);
        applet.setPreferredSize(new Dimension(ANCHO,ALTO));
        marco.pack();
        marco.addWindowListener(new WindowAdapter()
            {
            public void windowClosing(WindowEvent e)
                {
                applet.stop();
                applet.destroy();
                System.exit(0);
                }
            });
        marco.setVisible(true);
        applet.start();
        }

    //  Parámetros de la etiqueta applet; el nombre no distingue mayúsculas.
    public String getParameter(String nombre)
        {
        if(nombre.equalsIgnoreCase("WIDTH"))
            return String.valueOf(ANCHO);
        if(nombre.equalsIgnoreCase("HEIGHT"))
            return String.valueOf(ALTO);
        return null;
        }

    public URL getDocumentBase()
        {
        return VisorApplet.class.getResource("marcaDcha.gif");
        }

    public URL getCodeBase()
        {
        return getDocumentBase();
        }

    public boolean isActive()
        {
        return true;
        }

    public AppletContext getAppletContext()
        {
        return this;
        }

    public Image getImage(URL url)
        {
        return Toolkit.getDefaultToolkit().getImage(url);
        }

    //  El resto no hace nada.
    public void appletResize(int ancho, int alto) {}
    /**
     * Every audio clip is null here, where a real applet context loads the clip from the URL.
     */
    public AudioClip getAudioClip(URL url) {return null;}
    public Applet getApplet(String nombre) {return null;}
    public Enumeration<Applet> getApplets() {return Collections.emptyEnumeration();}
    public void showDocument(URL url) {}
    public void showDocument(URL url, String destino) {}
    public void showStatus(String estado) {}
    public void setStream(String clave, InputStream flujo) {}
    public InputStream getStream(String clave) {return null;}
    public Iterator<String> getStreamKeys() {return Collections.emptyIterator();}
    }
