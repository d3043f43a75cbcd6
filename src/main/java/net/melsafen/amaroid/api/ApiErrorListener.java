package net.melsafen.amaroid.api;

import c.a.c.a_2;
import c.a.c.b_2;
import c.a.c.c_2;

class ApiErrorListener implements c_2 {

    final AmaroidWebService service;

    ApiErrorListener(AmaroidWebService service) {
        this.service = service;
    }

    /**
     * Throws only for outcome b_2.c, with the request's g as message.
     */
    @Override
    public void a(a_2 amaroidRequest, b_2 amaroidExecution) {
        if (b_2.c.equals(amaroidExecution)) {
            throw new RuntimeException(amaroidRequest.g);
        }
    }
}
