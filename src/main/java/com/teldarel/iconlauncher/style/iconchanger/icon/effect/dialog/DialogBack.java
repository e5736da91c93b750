/*
 * Shows a two-button dialog from the dialog_back layout and forwards each button press to the
 * OnButtonClicked callback given at construction. The ok button maps to okClicked and the
 * underlined cancel text maps to cancelClicked.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;

public class DialogBack extends AlertDialog {
    private OnButtonClicked onButtonClicked;

    public DialogBack(@NonNull Context context, OnButtonClicked onButtonClicked) {
        super(context);
        this.onButtonClicked = onButtonClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back);

        TextView btnCancel = findViewById(R.id.btn_cancel);
        // OR-ing in the underline flag keeps the text's existing paint flags and only adds
        // underlining.
        btnCancel.setPaintFlags(btnCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each handler dismisses the dialog before calling back, so the dialog closes whichever
        // button is pressed.
        btnCancel.setOnClickListener(view -> {
            dismiss();
            onButtonClicked.cancelClicked();
        });
        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            dismiss();
            onButtonClicked.okClicked();
        });
    }

    public interface OnButtonClicked{
        void okClicked();
        void cancelClicked();
    }
}
