/*
 * Shows a two-button dialog from the dialog_rate layout and forwards the choice to the
 * OnButtonClicked callback given at construction. The rate button calls rateClicked, and the
 * underlined cancel text calls laterClicked.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;

public class DialogRate extends AlertDialog {
    private OnButtonClicked onButtonClicked;

    public DialogRate(@NonNull Context context, OnButtonClicked onButtonClicked) {
        super(context);
        this.onButtonClicked = onButtonClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        TextView btnCancel = findViewById(R.id.btn_cancel);
        // OR-ing in the underline flag keeps the existing paint flags and only adds underlining.
        btnCancel.setPaintFlags(btnCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Both handlers dismiss first and then call back, so the dialog is closed before the
        // callback runs its work.
        btnCancel.setOnClickListener(view -> {
            dismiss();
            onButtonClicked.laterClicked();
        });
        findViewById(R.id.btn_rate).setOnClickListener(view -> {
            dismiss();
            onButtonClicked.rateClicked();
        });
    }

    public interface OnButtonClicked{
        void rateClicked();
        void laterClicked();
    }
}
