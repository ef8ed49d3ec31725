package com.lorretra.manridyblelib.EventBean;

/**
 * Base for event objects: clone makes a shallow field copy, and if copying is refused it prints
 * the error and returns null.
 */
public class EventBean implements Cloneable{
    @Override
    public EventBean clone() {
        EventBean object = null;
        try {
            object = (EventBean) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return object;
    }
}
