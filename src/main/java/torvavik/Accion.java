package torvavik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Clase que asigna un escuchador de acciones a los botones del applet, según el
 *  texto de título del botón que hayamos pulsado.
 */
class Accion implements ActionListener
    {
    FemApplet14 applet;


    /**
     *  Constructor
     *
     *@param  applet  Applet padre donde residen los botones
     */
    public Accion(FemApplet14 applet)
        {
        this.applet=applet;
        }

    /**
     *  Redirecciona la pulsación de cada botón al suscriptor apropiado.
     *
     *@param  e  Evento de acción sobre el botón.
     */
    public void actionPerformed(ActionEvent e)
        {
		// The action command is the button label, so renaming a label changes where its click
		// goes.
		String titulo=e.getActionCommand();
		// Any command other than the three below, including "  Pausa  " and "Continua", goes to
		// the pause handler.
		if(titulo.equals("Empieza"))
			applet.btnEmpieza_actionPerformed(e);
		else if(titulo.equals("Paso"))
			applet.btnPaso_actionPerformed(e);
		else if(titulo.equals("Inicio"))
			applet.btnInicio_actionPerformed(e);
		else 
			applet.btnPausa_actionPerformed(e);
		}
    }
