package net.melsafen.amaroidsdk;

import android.content.Context;

import net.melsafen.amaroid.api.AmaroidWebService;
import net.melsafen.amaroidsdk.dto.SonSuccess;

class EventSendTask implements Runnable {

    final AnalyticsManager manager;
    final Context context;
    final Long pushId;
    final String atag;
    final String atag2;
    final String atag3;

    EventSendTask(AnalyticsManager manager, Context context, Long pushId, String atag, String atag2, String
            atag3) {
        this.manager = manager;
        this.context = context;
        this.pushId = pushId;
        this.atag = atag;
        this.atag2 = atag2;
        this.atag3 = atag3;
    }

    @Override
    public void run() {
        // Runs on the manager's executor; getSessionId may post a session request first when none
        // is stored. atag, atag2 and atag3 fill pushAction, pushTarget and userAction.
        SonSuccess success = AmaroidWebService.getInstance().sendPushEvent(manager.getSessionId
                (context), pushId, atag, atag2, atag3, context.getResources
                ().getString(R.string.amaroidId));
        // Codes 100 and 101 get exactly one retry, and the retry's result is not checked.
        if (success.getErrorCode() == 101 || success.getErrorCode() == 100) {
            // Drop the stored session so that the retry creates a new one
            manager.clearSessionId(context);
            // Calling send event again
            AmaroidWebService.getInstance().sendPushEvent(manager.getSessionId
                    (context), pushId, atag, atag2, atag3, context.getResources
                    ().getString(R.string.amaroidId));
        }
    }
}
