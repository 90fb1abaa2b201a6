/*
 * Boxed integer codes with aliases: the idle, read, default and initial names all equal 0, running
 * and write equal 1, and the timeout is 4000 milliseconds.
 */
package app.constants;

public interface ResultCodes {
    Integer STATUS_IDLE = 0;
    Integer MODE_READ = ResultCodes.STATUS_IDLE;
    Integer TIMEOUT_MS = 4000;
    Integer DEFAULT_MODE = ResultCodes.MODE_READ;
    Integer STATUS_RUNNING = 1;
    Integer MODE_WRITE = ResultCodes.STATUS_RUNNING;
    Integer DEFAULT_STATUS = ResultCodes.DEFAULT_MODE;
    Integer INITIAL_STATUS = ResultCodes.DEFAULT_STATUS;
}
