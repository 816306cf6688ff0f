/*
 * Reports a timer state change: whether a timer is running, the id of the timer now running and,
 * when given, the id of a timer that was stopped.
 */
package com.velvovex.redmine.domain.vo.event;

public class TimerEvent {

    /**
     * Defaults to false, so the no-argument and id-only constructors describe a timer that is not
     * running.
     */
    private boolean running = false;

    private String idRunnableTimer;
    /**
     * Only the three-argument constructor sets this, and no setter exists, so it stays null
     * otherwise.
     */
    private String idStoppedTimer;

    public TimerEvent() {
    }

    public TimerEvent(String idRunnableTimer) {
        this.idRunnableTimer = idRunnableTimer;
    }

    public TimerEvent(boolean running) {
        this.running = running;
    }

    public TimerEvent(boolean running, String idRunnableTimer) {
        this.running = running;
        this.idRunnableTimer = idRunnableTimer;
    }

    public TimerEvent(boolean running, String idRunnableTimer, String idStoppedTimer) {
        this.running = running;
        this.idRunnableTimer = idRunnableTimer;
        this.idStoppedTimer = idStoppedTimer;
    }

    public String getIdStoppedTimer() {
        return idStoppedTimer;
    }

    /**
     * getTimerId and setIdTimer read and write the same field.
     */
    public String getTimerId() {
        return idRunnableTimer;
    }

    public boolean isRunning() {
        return running;
    }

    public void setIdTimer(String idRunnableTimer) {
        this.idRunnableTimer = idRunnableTimer;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
