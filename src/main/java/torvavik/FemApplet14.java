package torvavik;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 *
 *  Applet principal. Esta clase se encarga de configurar las ventanas del
 *  formulario y las ventanas que contienen el lienzo de dibujo. También
 *   es el asignador de las rutinas manejadoras (suscriptores) de sucesos.
 *   <p>
 *   Contiene a las clases Hilo (gestor de hebras de ejecución) y a la clase
 *   MiCanvas, donde se dibuja la simulación.
 */
public class FemApplet14 extends Applet
    {
    Panel bevelPanel1 = new Panel();
    Panel bevelPanel2 = new Panel();
    Panel bevelPanel6 = new Panel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    Label label1 = new Label();
    Panel bevelPanel3 = new Panel();
    Label label2 = new Label();
    TextField textIntensidad = new TextField();
    FlowLayout flowLayout2 = new FlowLayout();
    Button btnEmpieza = new Button();
    Button btnPausa = new Button();
    Button btnPaso = new Button();
    Panel bevelPanel4 = new Panel();
    Panel bevelPanel5 = new Panel();
    Panel bevelPanel7 = new Panel();
    FlowLayout flowLayout3 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    TextField textFrecuencia = new TextField();
    Panel bevelPanel8 = new Panel();
    Panel bevelPanel9 = new Panel();
    Panel bevelPanel10 = new Panel();
    Label label3 = new Label();
    TextField textResistencia = new TextField();
    FlowLayout flowLayout5 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    Button btnInicio = new Button();
    Label label5 = new Label();
    TextField textAutoinduccion = new TextField();
    Checkbox chkVectores = new Checkbox();
    Label label4 = new Label();
    Choice chEscalas = new Choice();
    MiCanvas canvas;
    Hilo hilo;
    boolean bPausa=true;
    Image marca1;
    final String escalas[] = {"1/10","1/5","1/4","1/3","1/2","1","2","3","4","5"};

    /**
     *  Inicializa el applet
     */
    public void init()
        {
        // Any failure while building the interface is only printed, so the applet may be left half
        // built and without a running thread.
        try
            {
            jbInit();
            }
        catch(Exception e)
            {
            e.printStackTrace();
            }
        }

    /**
     *  Define todo el interfaz (AWT).
     *
     *@exception  Exception  Previsto por si falla la construcción del interfaz ...
     */
    public void jbInit() throws Exception
        {
        
        //  Establecemos el tamaño del panel base
        int ancho = Integer.parseInt(getParameter("WIDTH"));
        // Both parameters must be present and integer, or parseInt throws and the rest of jbInit
        // is skipped.
        int alto = Integer.parseInt(getParameter("HEIGHT"));
        this.setSize(new Dimension(ancho, alto));
        canvas = new MiCanvas(this); //Lienzo de dibujo

        //  Creamos la clase que genera y controla la simulacion
        hilo = new Hilo(this);

        //  Damos estilo a los paneles
        bevelPanel1.setBackground(new Color(192, 192, 192));
        bevelPanel2.setBackground(Color.gray);
        bevelPanel2.setLayout(flowLayout1);
        bevelPanel1.setLayout(borderLayout4);
        bevelPanel6.setLayout(flowLayout4);
        flowLayout1.setVgap(1);
        flowLayout4.setAlignment(FlowLayout.RIGHT);
        flowLayout4.setVgap(1);
        setLayout(borderLayout5);
        
        //Escalas
        for(int i=0;i<escalas.length;i++)
			chEscalas.addItem(escalas[i]);
        // Index 6 is "2" in escalas.
        chEscalas.select(6);
        
        
        //Objetos que validan la entrada de cada textField
        ValidaDouble valDouble=new ValidaDouble();
        // Frequency gets the integer validator because btnEmpieza reads it with Integer.parseInt;
        // the other fields are read as doubles.
        textIntensidad.addFocusListener(valDouble);
        textResistencia.addFocusListener(valDouble);
        ValidaInt valInt=new ValidaInt();
        textFrecuencia.addFocusListener(valInt);
        textAutoinduccion.addFocusListener(valDouble);

        //objetos que gestionan los sucesos Los botones.
        Accion accion=new Accion(this);
        btnEmpieza.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnInicio.addActionListener(accion);

        //  Valores iniciales
        btnPaso.setLabel("Paso");
        textFrecuencia.setText("50");
        textFrecuencia.setColumns(4);
        bevelPanel4.setLayout(borderLayout2);
        bevelPanel5.setLayout(borderLayout1);
        bevelPanel7.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        flowLayout3.setVgap(1);
        label1.setText("Frecuencia (Hz)");
        bevelPanel3.setLayout(flowLayout2);
        label2.setText("Intensidad (A)");
        textIntensidad.setText("10.0");
        textIntensidad.setColumns(4);
        bevelPanel8.setLayout(borderLayout3);
        bevelPanel10.setLayout(flowLayout6);
        bevelPanel9.setLayout(flowLayout5);
        label3.setText("Resistencia (mOhm)");
        textResistencia.setText("0.36");
        textResistencia.setColumns(4);
        btnInicio.setLabel("Inicio");
        flowLayout5.setAlignment(FlowLayout.RIGHT);
        flowLayout5.setVgap(1);
        flowLayout6.setAlignment(FlowLayout.RIGHT);
        flowLayout6.setVgap(1);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setVgap(1);
        btnEmpieza.setLabel("Empieza");
        
        //Empezamos a añadir contenedores mas internos
        add(canvas, BorderLayout.CENTER);
        add(bevelPanel1, BorderLayout.SOUTH);
        bevelPanel1.add(bevelPanel4, BorderLayout.WEST);
        bevelPanel4.add(bevelPanel6, BorderLayout.CENTER);
        bevelPanel6.add(label1, null);
        bevelPanel6.add(textFrecuencia, null);
        bevelPanel4.add(bevelPanel3, BorderLayout.SOUTH);
        bevelPanel3.add(label2, null);
        bevelPanel3.add(textIntensidad, null);
        bevelPanel1.add(bevelPanel5, BorderLayout.EAST);
        bevelPanel5.add(bevelPanel2, BorderLayout.SOUTH);
        bevelPanel2.add(btnInicio, null);
        bevelPanel2.add(btnEmpieza, null);
        bevelPanel2.add(btnPausa, null);
        bevelPanel2.add(btnPaso, null);
        bevelPanel5.add(bevelPanel10, BorderLayout.CENTER);
        bevelPanel10.add(label4, null);
        bevelPanel10.add(chEscalas, null);
        bevelPanel10.add(chkVectores, null);
        bevelPanel7.add(label5, null);
        bevelPanel7.add(textAutoinduccion, null);
        bevelPanel1.add(bevelPanel8, BorderLayout.CENTER);
        bevelPanel8.add(bevelPanel9, BorderLayout.CENTER);
        bevelPanel9.add(label3, null);
        bevelPanel9.add(textResistencia, null);
        bevelPanel8.add(bevelPanel7, BorderLayout.SOUTH);
        // Only Inicio starts enabled; it enables Empieza, and Empieza in turn enables Pausa and
        // Paso.
        btnPausa.setEnabled(false);
        btnEmpieza.setEnabled(false);
        btnPausa.setLabel("  Pausa  ");
        btnPaso.setEnabled(false);
        textAutoinduccion.setText("0.65");
        textAutoinduccion.setColumns(4);
        label5.setText("Autoinducción (\u00b5H)");
        chkVectores.setLabel("Intensidades");
        label4.setText("Escalas");
        chkVectores.setState(true);

        //  Imagenes
        MediaTracker tracker=new MediaTracker(this);
        marca1=getImage(this.getDocumentBase(),"marcaDcha.gif");
        tracker.addImage(marca1,0);
        try
            {
            // Blocks until the image is loaded before the thread starts; an interrupted wait is
            // ignored and startup continues.
            tracker.waitForID(0);
            }
        catch (InterruptedException e)
            {}

        //Empezamos la ejecución de las hebras
        hilo.start();
        }

    /**
     *  Acción realizada si apretamos el boton de inicio.
     *
     *@param  e  Evento de acción.
     */
    void btnInicio_actionPerformed(ActionEvent e)
        {
        // Message codes used here are 0 to stop, 1 for a single step and 2 for continuous running.
        hilo.putMsg(0); //Detiene la simulación
        btnEmpieza.setEnabled(true);
        canvas.setInicio();
        }

    /**
     *ACción realizada si apretamos el botón de empieza simulación.
     *
     *@param  e  Evento de acción.
     */
    void btnEmpieza_actionPerformed(ActionEvent e)
        {
        btnPausa.setEnabled(true);
        btnPaso.setEnabled(true);
        btnPausa.setLabel("  Pausa  ");
        // bPausa true means the button shows "Pausa" and the next press will stop the run.
        bPausa=true;
        //Recuperamos los parámetros iniciales.
		int frecuencia=Integer.parseInt(textFrecuencia.getText());
		double intensidad=Double.valueOf(textIntensidad.getText()).doubleValue();
        double resistencia=Double.valueOf(textResistencia.getText()).doubleValue();
		double autoinduccion=Double.valueOf(textAutoinduccion.getText()).doubleValue();
		// The index into escalas is passed, not the scale value itself.
		int iEscala=chEscalas.getSelectedIndex();
		boolean bVector=chkVectores.getState();
		// Resistance goes from milliohm to ohm and inductance from microhenry to henry, e.g. 0.36
		// becomes 3.6e-4 and 0.65 becomes 6.5e-7.
		canvas.setNuevo(frecuencia,intensidad,resistencia*1.e-3,autoinduccion*1.e-6,bVector,iEscala);
		hilo.putMsg(2); //Simulación continua
        }

    /**
     *Acción realizada si apretamos el botón de pausa.
     *
     *@param  e  Evento de acción
     */
    void btnPausa_actionPerformed(ActionEvent e)
        {
        // Each press toggles between stopping and resuming, keeping the label and bPausa in step.
        if (bPausa) //Congelamos la simulación
            {
            hilo.putMsg(0);
            btnPausa.setLabel("Continua");
            bPausa=false;
            }
        else  //Continuamos la simulación
            {
            btnPausa.setLabel("  Pausa  ");
            hilo.putMsg(2);
            bPausa=true;
            }
        }

    /**
     *  Acción realizada si apretamos el botón paso individual.
     *
     *@param  e  Evento de acción.
     */
    void btnPaso_actionPerformed(ActionEvent e)
        {
        // After a single step the button reads "Continua", so the next press of it resumes
        // continuous running.
        hilo.putMsg(1); //Un solo paso
        btnPausa.setLabel("Continua");
        bPausa=false;
        }

    /**
     *Datos del applet
     *
     *@return    Información acerca del autor.
     */
    public String getAppletInfo()
        {
        return "(C) Pedro Ejemplo Ruiz. Instituto Ficticio (Ejemplolandia)";
        }
    }
