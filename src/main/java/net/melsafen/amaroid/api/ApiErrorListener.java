/*
 * Turns request outcomes into exceptions for AmaroidWebService.send: a FAILURE outcome raises a
 * RuntimeException, and any other outcome does nothing.
 */
package net.melsafen.amaroid.api;

import c.a.c.HttpRequest;
import c.a.c.Outcome;
import c.a.c.RequestListener;

class ApiErrorListener implements RequestListener {

    final AmaroidWebService service;

    /**
     * send creates a new listener bound to the service for each call.
     */
    ApiErrorListener(AmaroidWebService service) {
        this.service = service;
    }

    /**
     * Throws only for outcome FAILURE, with the request's errorMessage as message.
     */
    @Override
    public void onFinished(HttpRequest amaroidRequest, Outcome amaroidExecution) {
        if (Outcome.FAILURE.equals(amaroidExecution)) {
            throw new RuntimeException(amaroidRequest.errorMessage);
        }
    }
}
