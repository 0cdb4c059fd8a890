package android.de.pelroro.dlf.util;

import android.app.Activity;
import android.content.Intent;
import android.de.pelroro.dlf.R;

/**
 * Help for sharing.
 * Starts a chooser which share way to take.
 */
public class ShareHelper {

    /**
     * Always shows the system chooser, even when a default app for text/plain is set.
     */
    public static void shareIt(Activity activity, ShareDTO shareDTO) {

        // Fire share intent
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        if(shareDTO.subject != null) {
            // Null fields are left out of the intent instead of being sent as empty extras.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareDTO.subject);
        }

        if(shareDTO.message != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareDTO.message);
        }

        activity.startActivity(Intent.createChooser(shareIntent, activity.getText(R.string.share_via)));
    }

    public static class ShareDTO {
        String subject = null;
        String message = null;

        public ShareDTO(String subject, String message) {
            this.subject = subject;
            this.message = message;
        }
    }

}
