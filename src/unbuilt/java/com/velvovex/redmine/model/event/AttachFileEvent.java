package com.velvovex.redmine.model.event;

import java.util.ArrayList;

public class AttachFileEvent {

    public enum Type {
        DELETE_ITEM,
        UPLOAD_FILES
    }

    private int position;

    private Type eventType;

    private ArrayList<String> files = new ArrayList<>();

    public AttachFileEvent(int position, Type eventType) {
        this.position = position;
        this.eventType = eventType;
    }

    public AttachFileEvent(ArrayList<String> files, Type eventType) {
        this.files = files;
        this.eventType = eventType;
    }

    public ArrayList<String> getFiles() {
        return files;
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
