/*
 * Builds a platform AlertDialog in the constructor from the builder's title, icon, cancelable flag
 * and either its items or its content. The item and positive-button handlers are attached only in
 * show(), once the dialog's list view and button exist.
 */
package com.amazing.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/**
 * Stand-in for the outside material dialogs library, which no registry serves under this package:
 * a plain android.app.AlertDialog with a title, an icon, the content or else a list of items, and a
 * positive button. The callbacks are called; with autoDismiss(false) neither the button nor an
 * item closes the dialog by itself. Colours and typefaces are taken and left unused.
 */
public class MaterialDialog {
    private final Builder builder;
    private final AlertDialog dialog;

    MaterialDialog(Builder builder) {
        this.builder = builder;
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setIcon(builder.iconRes)
                .setCancelable(builder.cancelable);
        if (builder.items != null)
            b.setItems(builder.items, null);
        else
            b.setMessage(builder.content);
        if (builder.positiveText != null)
            b.setPositiveButton(builder.positiveText, null);
        dialog = b.create();
    }

    public void show() {
        dialog.show();
        if (builder.items != null) {
            dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.listCallback != null)
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                    if (builder.autoDismiss) dismiss();
                }
            });
        }
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (builder.callback != null) builder.callback.onPositive(MaterialDialog.this);
                    if (builder.autoDismiss) dismiss();
                }
            });
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence[] items;
        int iconRes;
        boolean autoDismiss = true;
        boolean cancelable = true;
        ButtonCallback callback;
        ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder itemsCallback(ListCallback listCallback) {
            this.listCallback = listCallback;
            return this;
        }

        public Builder limitIconToDefaultSize() {
            return this;
        }

        public Builder typeface(Typeface medium, Typeface regular) {
            return this;
        }

        public Builder backgroundColor(int color) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder contentColor(int color) {
            return this;
        }

        public Builder positiveColor(int color) {
            return this;
        }

        public Builder negativeColor(int color) {
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
