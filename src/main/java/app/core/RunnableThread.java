/*
 * Thread that runs the given Runnable and has a public running flag.
 */
package app.core;

public class RunnableThread extends Thread {
    public boolean running;

    public RunnableThread(Runnable runnable) {
        super(runnable);
    }
}
