/*
 * Runs the simulation on its own thread: buttons post a mode through putMsg, and run blocks in
 * wait while the mode is 0 and otherwise calls the applet canvas's mover, then sleeps 20 ms.
 */
package torvavik;

/**
 *  Hebra que ejecuta la simulación. Según el último mensaje recibido la
 *  detiene (0), avanza un solo paso (1) o avanza paso a paso de forma continua (2).
 */
class Hilo extends Thread
    {
    FemApplet14 applet;
    int msg=0;


    /**
     *  Constructor
     *
     *@param  applet  Applet cuyo lienzo se anima
     */
    public Hilo(FemApplet14 applet)
        {
        this.applet=applet;
        }

    /**
     *  Recibe un mensaje de los botones; puede llegar en cualquier momento.
     *
     *@param  msg  0 detiene, 1 un solo paso, 2 simulación continua.
     */
    synchronized void putMsg(int msg)
        {
        this.msg=msg;
        notify();
        }

    /**
     *  Avanza la simulación mientras el mensaje lo pida.
     */
    public void run()
        {
        // An interrupt, whether in wait or in sleep, ends run and the thread for good.
        try
            {
            while(true)
                {
                synchronized(this)
                    {
                    // Detenida, espera al siguiente mensaje; un paso se da una sola vez.
                    while(msg==0)
                        wait();
                    if(msg==1)
                        msg=0;
                    }
                // Called outside the lock, so putMsg never waits on a step; a 0 posted meanwhile
                // stops the loop after this step.
                applet.canvas.mover();
                // 20 ms por paso: una ventana de 0.05 s (200 pasos de dt) dura unos 4 s.
                sleep(20);
                }
            }
        catch(InterruptedException e)
            {}
        }
    }
