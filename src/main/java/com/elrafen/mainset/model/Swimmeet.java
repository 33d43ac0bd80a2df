/*
 * The related-video model whose subject is an Event, stored in a package-visible field.
 */
package com.elrafen.mainset.model;

public class Swimmeet extends RelatedVideoModel<Event> {

    Event event;

    @Override
    public Event getModel() {
        return event;
    }

    @Override
    public void setModel(Event event) {
        this.event = event;
    }
}
