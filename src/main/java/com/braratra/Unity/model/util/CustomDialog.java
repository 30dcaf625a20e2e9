/*
 * Builds a title-less dialog from the dialog_custom layout. The Builder collects the title, the
 * message, and the text and listener of each button. create inflates the layout, fills the two
 * text views, and wires or hides the positive and negative buttons. Setters return the Builder so
 * calls chain; the dialog is only created, not shown.
 */
package com.braratra.Unity.model.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.Unity.R;

/**
 * Confirm dialog with a title, a message and up to two buttons. A button closes the dialog, then
 * calls its listener.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Either listener may be null; the button then only dismisses the dialog.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Stores the positive button's text and listener.
         */
        public Builder setPositionButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The no-title feature has to be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom);

            TextView titleTV = dialog.findViewById(R.id.dialog_title);
            TextView messageTV = dialog.findViewById(R.id.dialog_message);
            titleTV.setText(title);
            messageTV.setText(message);

            // Each button reports its DialogInterface constant as which, so one listener can serve
            // both buttons and tell them apart.
            setButton(dialog, dialog.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, dialog.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * A button without text is hidden.
         */
        private void setButton(final CustomDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs with the dialog already closed, so
                    // it can open another dialog or finish the screen.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
