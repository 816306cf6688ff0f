/*
 * Carries one attachment action (deleting an item, uploading files or deleting from the server)
 * along with the payload it needs. Each constructor fills one payload, either a list position, a
 * server id or a list of file paths, and leaves the others at their defaults.
 */
package com.velvovex.redmine.domain.vo.event;

import java.util.ArrayList;

public class AttachFileEvent {

    public enum Type {
        DELETE_ITEM,
        UPLOAD_FILES,
        DELETE_FROM_SERVER
    }

    private int position;

    private Integer id;

    private Type eventType;

    /**
     * Starts empty, so the first two constructors leave getFiles non-null; the third constructor
     * and setFiles store whatever list is passed, null included.
     */
    private ArrayList<String> files = new ArrayList<>();

    public AttachFileEvent(int position, Type eventType) {
        this.position = position;
        this.eventType = eventType;
    }

    /**
     * Position is left at 0 here, so it cannot tell this event apart from one aimed at the first
     * item.
     */
    public AttachFileEvent(Type eventType, Integer id) {
        this.eventType = eventType;
        this.id = id;
    }

    public AttachFileEvent(ArrayList<String> files, Type eventType) {
        this.files = files;
        this.eventType = eventType;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public Integer getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public Type getType() {
        return eventType;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(Type eventType) {
        this.eventType = eventType;
    }
}
